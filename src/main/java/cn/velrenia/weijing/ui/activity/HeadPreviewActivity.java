/*
 * Shows a head image full size from the head_url extra, with the default face when none is given,
 * and closes on tap. initView runs before initData because initData draws into the ImageView that
 * initView finds.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;

/**
 * 头像大图 {head_url}，点击关闭
 */
public class HeadPreviewActivity extends BaseMainActivity {
    private ImageView head_preview_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_preview);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        head_preview_img = (ImageView) findViewById(R.id.head_preview_img);
    }

    @Override
    public void initData() {
        String headUrl = getIntent().getStringExtra("head_url");
        // Null or empty URLs show the bundled default face instead of loading.
        if (TextUtils.isEmpty(headUrl)) {
            head_preview_img.setImageResource(R.drawable.default_user_face);
        } else {
            imageLoader.displayImage(headUrl, head_preview_img);
        }
    }

    @Override
    public void initListener() {
        head_preview_img.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        finish();
    }
}
