/*
 * Abstract FragmentStatePagerAdapter base that only forwards the fragment manager; subclasses
 * supply pages and count.
 */
package cn.velrenia.weijing.helper.view.indicator;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class FragmentListPageAdapter extends FragmentStatePagerAdapter{
    public FragmentListPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
