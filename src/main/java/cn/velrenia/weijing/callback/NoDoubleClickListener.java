package cn.velrenia.weijing.callback;

import android.view.View;

import cn.velrenia.weijing.utils.IntervalTimeUtil;

/**
 * Drops clicks that come within 700 ms of the previous one, so a double tap runs the action only
 * once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The 700 literal matches Config.viewOnClickMinIntervalForOne; change both together.
        if (!IntervalTimeUtil.isClickToFast(700)) {
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
