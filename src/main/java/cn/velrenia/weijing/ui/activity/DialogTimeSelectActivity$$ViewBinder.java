/*
 * Binds the views of the time-picker dialog to its activity. bind hands the work to an
 * InnerUnbinder, whose constructor looks up seven required views by id in source and stores each
 * in the matching target field. unbind later nulls those same fields. The unbinder's only state is
 * its reference to the target, so each binding can be released once.
 */
package cn.velrenia.weijing.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.sponnerwheel.WheelVerticalView;

public class DialogTimeSelectActivity$$ViewBinder<T extends DialogTimeSelectActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogTimeSelectActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each view is looked up by id within source and cast to the field's declared type. The
      // quoted label names the field in the error the finder raises when a required view is
      // missing.
      target.cancel_tv = finder.findRequiredViewAsType(source, R.id.cancel_date_tv, "field 'cancel_tv'", TextView.class);
      target.confirm_tv = finder.findRequiredViewAsType(source, R.id.confirm_date_tv, "field 'confirm_tv'", TextView.class);
      target.month = finder.findRequiredViewAsType(source, R.id.wvv_month, "field 'month'", WheelVerticalView.class);
      target.day = finder.findRequiredViewAsType(source, R.id.wvv_day, "field 'day'", WheelVerticalView.class);
      target.hour = finder.findRequiredViewAsType(source, R.id.wvv_hour, "field 'hour'", WheelVerticalView.class);
      target.minute = finder.findRequiredViewAsType(source, R.id.wvv_minute, "field 'minute'", WheelVerticalView.class);
      target.week_tv = finder.findRequiredViewAsType(source, R.id.week_tv, "field 'week_tv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder stops here, because the first call already cleared
      // target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cancel_tv = null;
      target.confirm_tv = null;
      target.month = null;
      target.day = null;
      target.hour = null;
      target.minute = null;
      target.week_tv = null;

      // Dropping the target reference is what lets the check above catch a repeated unbind.
      this.target = null;
    }
  }
}
