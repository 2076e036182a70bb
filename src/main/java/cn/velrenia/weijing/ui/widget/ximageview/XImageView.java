/*
 * Shows a bitmap through one Matrix that maps bitmap pixels to view coordinates. fitImage resets
 * it so the bitmap fills the view width; scrolling translates it, and double-tap and scaleImage
 * scale it around a point. After each change, clamp keeps the edges in bounds. setImage defers
 * fitting through pendingFit until the view has a size. Without an OnActionListener, taps and long
 * presses fall back to performClick and performLongClick; the built-in double-tap zoom is skipped
 * only when the listener returns true.
 */
package cn.velrenia.weijing.ui.widget.ximageview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 大图/长图查看：图片按宽度铺满（长图从顶部开始），可拖动，双击放大/还原；
 * 单击、双击、长按、图片设置完成通过OnActionListener回调（未设置时走普通的点击/长按）
 */
public class XImageView extends View {

    public interface OnActionListener {
        void onSingleTapped(XImageView view, MotionEvent event, boolean onImage);

        boolean onDoubleTapped(XImageView view, MotionEvent event);

        void onLongPressed(XImageView view, MotionEvent event);

        void onSetImageFinished(XImageView view, boolean success, Rect image);
    }

    /**
     * Zoom relative to the fit scale that a double tap goes to from the fitted state.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Bitmap filtering smooths the image when the matrix scales it.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;
    /**
     * Set when setImage arrives before layout has given the view a size.
     */
    private boolean pendingFit = false;
    private OnActionListener actionListener;

    public XImageView(Context context) {
        this(context, null);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector delivers scrolls and taps only if the down event is accepted.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (actionListener != null) {
                    // onImage is false for taps on the empty margins beside or above a short
                    // image.
                    actionListener.onSingleTapped(XImageView.this, e, getImageRect().contains(e.getX(), e.getY()));
                } else {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (actionListener == null || !actionListener.onDoubleTapped(XImageView.this, e)) {
                    // Ratio of the current scale to the fit scale. Example: view 1080 wide, bitmap
                    // 540 wide, so fit scale is 2. At fit the ratio is 1, so the view zooms by 2
                    // to scale 4. Tapping again gives a ratio of 2 > 1.01, so it zooms by 1/2 back
                    // to fit. The 1.01 margin absorbs float drift.
                    float current = getScale() / getFitScale();
                    zoomTo(current > 1.01f ? 1f / current : DOUBLE_TAP_SCALE / current, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (actionListener != null) {
                    actionListener.onLongPressed(XImageView.this, e);
                } else {
                    performLongClick();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous minus the current position, so they are negated
                // to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                clamp();
                invalidate();
                return true;
            }
        });
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Fitting needs the view size; before layout it waits for onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            fitImage();
        } else {
            pendingFit = true;
        }
        invalidate();
    }

    /**
     * 以View中心为原点把图片再放大scale倍，animate时在duration毫秒内完成
     */
    public void scaleImage(final float scale, boolean animate, int duration) {
        if (bitmap == null) {
            return;
        }
        // A non-positive duration also applies the zoom at once.
        if (!animate || duration <= 0) {
            zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
            return;
        }
        // The animator runs the total factor from 1 to scale, and each frame applies only
        // value/last. For a scale of 2 with frames 1.5 then 2, the factors are 1.5 and 1.333,
        // whose product is 2.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, scale);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float last = 1f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                zoomTo(value / last, getWidth() / 2f, getHeight() / 2f);
                last = value;
            }
        });
        animator.start();
    }

    private void zoomTo(float factor, float px, float py) {
        matrix.postScale(factor, factor, px, py);
        clamp();
        invalidate();
    }

    private float getFitScale() {
        // The scale at which bitmap width equals view width, or 1 when there is no bitmap or it
        // has zero width.
        return bitmap == null || bitmap.getWidth() == 0 ? 1f : (float) getWidth() / bitmap.getWidth();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the X scale is read; every zoom here scales X and Y equally.
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        RectF rect = new RectF();
        if (bitmap != null) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Maps the bitmap bounds through the current scale and translation into view
            // coordinates.
            matrix.mapRect(rect);
        }
        return rect;
    }

    /** 图片宽度铺满View；比View矮的竖直居中，长图从顶部开始 */
    private void fitImage() {
        pendingFit = false;
        matrix.reset();
        if (bitmap != null) {
            float scale = getFitScale();
            matrix.postScale(scale, scale);
            float h = bitmap.getHeight() * scale;
            // Example: a 1920-high view and an image 1200 high after scaling gives a 360 offset.
            // Images taller than the view start at the top.
            if (h < getHeight()) {
                matrix.postTranslate(0, (getHeight() - h) / 2);
            }
        }
        if (actionListener != null) {
            RectF r = getImageRect();
            // The listener hears of every fit, including a null bitmap, which gives success false
            // and an empty rect. Coordinates are truncated to ints.
            actionListener.onSetImageFinished(this, bitmap != null,
                    new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        }
    }

    /** 图片比View大的方向上不露出空白，比View小的方向上居中 */
    private void clamp() {
        RectF r = getImageRect();
        float dx = 0;
        float dy = 0;
        // Each axis is handled on its own. An image no larger than the view is centred. A larger
        // one has the edge that leaves a gap pulled back: a 1500-wide image at left 100 in a
        // 1080-wide view gets dx = -100.
        if (r.width() <= getWidth()) {
            dx = (getWidth() - r.width()) / 2 - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < getWidth()) {
            dx = getWidth() - r.right;
        }
        if (r.height() <= getHeight()) {
            dy = (getHeight() - r.height()) / 2 - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < getHeight()) {
            dy = getHeight() - r.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change refits while a bitmap is set, so a resize resets zoom and pan. A
        // pending fit with a null bitmap still runs so the listener is told.
        if (w > 0 && h > 0 && (pendingFit || bitmap != null)) {
            fitImage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is skipped because drawing one throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // At each touch down, the parent is barred from intercepting only while zoom exceeds
            // fit by over 1%. At fit, the parent can take the swipes.
            getParent().requestDisallowInterceptTouchEvent(getScale() > getFitScale() * 1.01f);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
