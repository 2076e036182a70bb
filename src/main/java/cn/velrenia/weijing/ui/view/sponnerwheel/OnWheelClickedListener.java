package cn.velrenia.weijing.ui.view.sponnerwheel;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked.</p>
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param itemIndex the item index
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
