/*
 * Binds the three picker lists and the cancel and confirm texts of a DialogCitySelectActivity, and
 * clears them again. bind only constructs InnerUnbinder; its constructor does every required
 * lookup, and unbind nulls the same five fields. A second unbind throws.
 */
package cn.velrenia.weijing.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class DialogCitySelectActivity$$ViewBinder<T extends DialogCitySelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogCitySelectActivity> implements Unbinder {
    protected T target;

    /**
     * Each required lookup throws if its id is missing from the layout, so binding fails as soon
     * as the activity binds.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.leftList = finder.findRequiredViewAsType(source, R.id.left_list, "field 'leftList'", ListView.class);
      target.middleList = finder.findRequiredViewAsType(source, R.id.middle_list, "field 'middleList'", ListView.class);
      target.rightList = finder.findRequiredViewAsType(source, R.id.right_list, "field 'rightList'", ListView.class);
      target.cancel_city_tv = finder.findRequiredViewAsType(source, R.id.cancel_city_tv, "field 'cancel_city_tv'", TextView.class);
      target.confirm_city_tv = finder.findRequiredViewAsType(source, R.id.confirm_city_tv, "field 'confirm_city_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.leftList = null;
      target.middleList = null;
      target.rightList = null;
      target.cancel_city_tv = null;
      target.confirm_city_tv = null;

      // Clearing the target makes any later unbind call fail at the check above.
      this.target = null;
    }
  }
}
