package cn.velrenia.weijing.helper.view.indicator.slidebar;

import android.view.View;

/**
 * viewpager的滚动条
 */
public interface ScrollBar {
    /**
     * @param tabHeight tab的高度
     * @return 滚动条的高度
     */
    int getHeight(int tabHeight);

    /**
     * @param tabWidth tab的宽度
     * @return 滚动条的宽度
     */
    int getWidth(int tabWidth);

    /**
     * @return 滚动条的view对象
     */
    View getSlideView();

    /**
     * @return 滚动条的显示位置
     */
    Gravity getGravity();

    /**
     * The plain values stay fixed at their place and the _FLOAT ones float there;
     * CENTENT_BACKGROUND shows the bar in the middle as a background.
     */
    enum Gravity{
        TOP,//固定在顶部
        TOP_FLOAT,//浮动在顶部
        BOTTOM,//固定在底部
        BOTTOM_FLOAT,//浮动在底部
        CENTENT,//固定在中间
        CENTENT_BACKGROUND//背景为中间显示
    }

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
