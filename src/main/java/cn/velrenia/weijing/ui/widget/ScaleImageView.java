/*
 * Sizes an image view to the width its parent offers and a height that keeps the drawable's aspect
 * ratio.
 */
package cn.velrenia.weijing.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比定高度的图片：宽度由布局决定，高度 = 宽度 × 图高 / 图宽
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a 400×300 drawable in a 1080 px width spec gives 1080*300/400 = 810, with
        // integer division truncating. With no drawable, a non-positive intrinsic size or a zero
        // width, normal ImageView measuring applies.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && width > 0) {
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
