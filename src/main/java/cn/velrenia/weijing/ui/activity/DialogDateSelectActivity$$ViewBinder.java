/*
 * Connects DialogDateSelectActivity's cancel and confirm text views and its year, month and day
 * wheels to the matching views in the source, and later releases them. bind builds an
 * InnerUnbinder, whose constructor does every lookup at once and writes the results straight into
 * the target's fields. Its unbind clears the same five fields and may run only once.
 */
package cn.velrenia.weijing.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.sponnerwheel.WheelVerticalView;

public class DialogDateSelectActivity$$ViewBinder<T extends DialogDateSelectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogDateSelectActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is absent or the view is not of the given class, and the
      // quoted field name appears in that error.
      target.cancel_tv = finder.findRequiredViewAsType(source, R.id.cancel_date_tv, "field 'cancel_tv'", TextView.class);
      target.confirm_tv = finder.findRequiredViewAsType(source, R.id.confirm_date_tv, "field 'confirm_tv'", TextView.class);
      target.year = finder.findRequiredViewAsType(source, R.id.wvv_year, "field 'year'", WheelVerticalView.class);
      target.month = finder.findRequiredViewAsType(source, R.id.wvv_month, "field 'month'", WheelVerticalView.class);
      target.day = finder.findRequiredViewAsType(source, R.id.wvv_day, "field 'day'", WheelVerticalView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cancel_tv = null;
      target.confirm_tv = null;
      target.year = null;
      target.month = null;
      target.day = null;

      this.target = null;
    }
  }
}
