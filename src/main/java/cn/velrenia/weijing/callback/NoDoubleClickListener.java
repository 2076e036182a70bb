/*
 * Click listener base class that asks IntervalTimeUtil.isClickToFast about each click, using
 * Config.viewOnClickMinIntervalForOne (700). It forwards the click to the subclass's
 * onNoDoubleClick only when that check returns false.
 */
package cn.velrenia.weijing.callback;

import android.view.View;

import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.utils.IntervalTimeUtil;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!IntervalTimeUtil.isClickToFast(Config.viewOnClickMinIntervalForOne)) {
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
