package cn.velrenia.weijing.ui.view.sponnerwheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * Wheel view hierarchy uses Observer design pattern. It means that any scrolling wheel is a
 * Wheel change subject, while all other wheels, which
 * wants to track of the first wheel changes - are Wheel changed listeners.</p>
 *
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param oldValue the old value of wheel
     * @param newValue the new value of wheel
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
