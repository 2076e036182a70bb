/*
 * Scroll bar backed by an inflated layout whose XML width and height set its size, falling back to
 * the tab's size when either is not positive. The view is created once in the constructor and
 * returned as is by getSlideView.
 */
package cn.velrenia.weijing.helper.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 默认布局样式
 */
public class LayoutBar implements ScrollBar{
    protected Context context;
    protected int layoutId;
    protected View view;
    protected int height;
    protected int width;
    private ViewGroup.LayoutParams layoutParams;
    protected ScrollBar.Gravity gravity;

    /**
     * @param context  上下文对象
     * @param layoutId 滚动条的布局id
     */
    public LayoutBar(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    /**
     * @param context  上下文对象
     * @param layoutId 滚动条的布局id
     * @param gravity  滚动条的位置
     */
    public LayoutBar(Context context, int layoutId, ScrollBar.Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // Inflating against a throwaway LinearLayout without attaching keeps the root's
        // layout_width and layout_height as layout params, which the next lines read.
        this.view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        this.layoutParams = view.getLayoutParams();
        this.height = view.getLayoutParams().height;
        this.width = view.getLayoutParams().width;
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        // Covers match_parent (-1), wrap_content (-2) and 0: wrap_content with a 120 px tab sets
        // the view's params to 120 and returns 120, while a 6 px layout returns 6.
        if (height<=0){
            layoutParams.height=tabHeight;
        } else {
            tabHeight = height;
        }
        return tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        if (width<=0){
            layoutParams.width=tabWidth;
        } else {
            tabWidth = width;
        }
        return tabWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
