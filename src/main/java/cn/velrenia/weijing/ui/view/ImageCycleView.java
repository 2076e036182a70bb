/*
 * A carousel that pages through banner images in a ViewPager and moves on one page every three
 * seconds, with a row of dots over the bottom centre marking the current page. setImageResources
 * is the entry point: it stores the list, builds one dot per item, installs a fresh pager adapter
 * and restarts the timer. The list mData is shared by the adapter, which creates one ImageView per
 * page, and by the timer task, which wraps to the first page after the last. Page changes from
 * swiping and from the timer both update the dots through the page listener.
 */
package cn.velrenia.weijing.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.NewCarouselDateBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager逐页显示各图片，每3秒自动翻到下一页，底部圆点标出当前页，点图片回调位置
 */
public class ImageCycleView extends LinearLayout {

    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mDotGroup;
    private final List<ImageView> mDots = new ArrayList<>();
    /**
     * Bound to the main looper, so the timer task runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<NewCarouselDateBean> mData = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private int mDefaultImgRes;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task stops without reposting; otherwise it advances and
            // schedules itself again. For 4 images on page 3, (3 + 1) % 4 gives page 0.
            if (mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout frame = new FrameLayout(context);
        mViewPager = new ViewPager(context);
        // Gives the pager a unique id at runtime, since it is created in code rather than inflated
        // from a layout.
        mViewPager.setId(View.generateViewId());
        frame.addView(mViewPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDotGroup = new LinearLayout(context);
        // Converts 8 dp to pixels; at density 3.0 that is 24 px of padding on each side.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mDotGroup.setPadding(pad, pad, pad, pad);
        frame.addView(mDotGroup, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setDefaultImgResource(int resId) {
        mDefaultImgRes = resId;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setImageResources(List<NewCarouselDateBean> data, ImageCycleViewListener listener, Context context) {
        // A null list is treated as empty, which leaves no dots and no pages.
        mData = data == null ? new ArrayList<NewCarouselDateBean>() : data;
        mListener = listener;
        mDotGroup.removeAllViews();
        mDots.clear();
        // Each dot is 8 dp square with 4 dp margins on the left and right, so neighbouring dots
        // sit 8 dp apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            mDotGroup.addView(dot, lp);
            mDots.add(dot);
        }
        // A new adapter instance makes the pager rebuild its pages from the new list.
        mViewPager.setAdapter(new CyclePagerAdapter());
        showDot(0);
        // Removing any pending task first stops repeated calls from running several timers at
        // once.
        mHandler.removeCallbacks(mCycleTask);
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setBackgroundResource(i == position ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves the window; only setImageResources starts it again.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(mScaleType);
            // The placeholder, if set, shows until ImageLoader finishes. The scale type and
            // placeholder are read as each page is created, so later setter calls affect only
            // pages made afterwards.
            if (mDefaultImgRes != 0) {
                imageView.setImageResource(mDefaultImgRes);
            }
            ImageLoader.getInstance().displayImage(mData.get(position).getAd_idx_img_url(), imageView);
            // The final position captured here is the index the listener receives on click.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
