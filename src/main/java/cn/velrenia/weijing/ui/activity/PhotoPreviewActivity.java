/*
 * Previews the local images passed in the imgs extra, one per page, opening at the position extra;
 * tapping an image closes the screen. initData keeps only entries that have a path, so a trailing
 * add-button entry is not shown, and then checks the start position against the kept list. The
 * pager adapter loads each page's image from its file path, and the index text follows the
 * selected page.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import me.nereo.multi_image_selector.bean.ImageBean;

/**
 * 发布前预览选中的本地图片（imgs、position）；点击关闭
 */
public class PhotoPreviewActivity extends BaseMainActivity {

    private List<ImageBean> imgs = new ArrayList<>();
    private int position;
    private ViewPager viewPager;
    private TextView indexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        // The pager and the index text are found before initData and initView, because initView
        // uses both.
        viewPager = (ViewPager) findViewById(R.id.photo_preview_pager);
        indexTv = (TextView) findViewById(R.id.photo_preview_index_tv);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        ArrayList<ImageBean> data = getIntent().getParcelableArrayListExtra("imgs");
        position = getIntent().getIntExtra("position", 0);
        if (data != null) {
            // 列表末尾可能是添加按钮（没有图片路径），不预览
            for (ImageBean bean : data) {
                if (!TextUtils.isEmpty(bean.p_url)) {
                    imgs.add(bean);
                }
            }
        }
        // A position past the kept images falls back to the first. For example, four entries whose
        // last has no path leave three images, so position 3 becomes 0.
        if (position >= imgs.size()) {
            position = 0;
        }
    }

    @Override
    public void initView() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PhotoPreviewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Paths are local files, so the file scheme is added in front for the image
                // loader.
                imageLoader.displayImage("file://" + imgs.get(position).p_url, iv);
                // Every page uses the activity's click handler, which finishes the screen.
                iv.setOnClickListener(PhotoPreviewActivity.this);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are created fresh and removed when the pager drops them, so only pages
                // near the current one hold image views.
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // The index is shown one-based: the first of three images reads 1/3.
        indexTv.setText((position + 1) + "/" + imgs.size());
    }

    @Override
    public void onNoFastClick(View view) {
        finish();
    }
}
