/*
 * A vertical wheel that draws the items around mCurrentItem in rows, shifted by a drag offset.
 * Dragging adds to offset, and each whole row of offset becomes an index step through
 * setCurrentItem. On release the leftover offset is rounded to the nearest row. A press that
 * barely moves selects the row under the finger, counted from the centre.
 */
package cn.velrenia.weijing.ui.view.sponnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖直滚轮：上下拖动换项，松手停在最近的一项；点上下的项直接选中它
 */
public class WheelVerticalView extends AbstractWheel {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40dp is used only for the preferred height; drawn rows are the actual height divided by the
     * visible count.
     */
    private final int itemHeight;
    private float downY;
    private float lastY;
    /**
     * Drag in pixels not yet turned into index steps; positive means dragged down.
     */
    private float offset;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 5 visible items at density 2, 400px is requested, limited by the parent's spec.
        int height = resolveSize(itemHeight * mVisibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private int rowHeight() {
        // The guards avoid dividing by zero when there are no visible items and give at least 1px
        // rows when the view is very short.
        return Math.max(1, getHeight() / Math.max(1, mVisibleItems));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int row = rowHeight();
        // Top of the centre row; a height of 400 with rows of 80 gives 160.
        int centerTop = (getHeight() - row) / 2;
        // One extra row on each side fills the gap a partial drag opens; 5 visible items draw i
        // from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mIsCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = mViewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float top = centerTop + i * row + offset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Ascent is negative, so this centres the text's height within the row.
            float baseline = top + (row - paint.descent() - paint.ascent()) / 2;
            canvas.drawText(text.toString(), getWidth() / 2f, baseline, paint);
        }
        if (mSelectionDivider != null) {
            // Draws lines at the top and bottom edges of the centre row, each at least 1px thick.
            int h = Math.max(1, mSelectionDivider.getIntrinsicHeight());
            mSelectionDivider.setBounds(0, centerTop, getWidth(), centerTop + h);
            mSelectionDivider.draw(canvas);
            mSelectionDivider.setBounds(0, centerTop + row - h, getWidth(), centerTop + row);
            mSelectionDivider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // With rows of 80 and offset 170, moved is 2: the index drops by 2 and 10px
                // remain. If a non-cyclic wheel is at its end, the offset is dropped so the items
                // cannot be dragged past it.
                int moved = (int) (offset / row);
                if (moved != 0) {
                    int before = mCurrentItem;
                    setCurrentItem(mCurrentItem - moved);
                    if (mCurrentItem != before) {
                        offset -= moved * row;
                    } else {
                        offset = 0;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A leftover 50px on 80px rows rounds to 1 step back. For a tap at y 330 in a
                // 400px view, (330-200)/80 rounds to 2, so the index rises by 2.
                int steps = Math.round(offset / row);
                if (Math.abs(event.getY() - downY) < row / 4f) {
                    // 点击：选中被点的那一项
                    steps = -Math.round((event.getY() - getHeight() / 2f) / row);
                }
                offset = 0;
                setCurrentItem(mCurrentItem - steps);
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }
}
