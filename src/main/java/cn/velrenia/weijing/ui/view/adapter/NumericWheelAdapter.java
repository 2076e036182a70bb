/*
 * Presents the integers from minValue to maxValue inclusive as wheel items, with index 0 being
 * minValue.
 */
package cn.velrenia.weijing.ui.view.adapter;

import android.content.Context;

/**
 * 滚轮的数字项：min..max，可带格式（如"%02d"）
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // The range is inclusive, so 1..12 gives 12 items; when max is one below min the count is
        // 0.
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        // An out-of-range index returns null, which the wheel skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With min 0 and "%02d", index 5 gives "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
