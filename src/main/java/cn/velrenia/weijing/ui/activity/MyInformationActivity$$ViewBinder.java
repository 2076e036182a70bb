/*
 * Binds the six text fields of MyInformationActivity and sends clicks on two views to its
 * initClick method. The constructor looks up each required view on the source. For the two
 * clickable views, it keeps the view in the unbinder and installs a DebouncingOnClickListener
 * whose doClick passes the clicked view to target.initClick. unbind nulls the text fields,
 * detaches both listeners and clears the target, so a second call throws IllegalStateException.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class MyInformationActivity$$ViewBinder<T extends cn.velrenia.weijing.ui.activity.MyInformationActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that holds references to views. */
  protected static class InnerUnbinder<T extends cn.velrenia.weijing.ui.activity.MyInformationActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the listener it set on this view.
     */
    private View txtRightView;
    private View bindPhoneLinearLayView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.info_user_name_tv = finder.findRequiredViewAsType(source, R.id.info_user_name_tv, "field 'info_user_name_tv'", TextView.class);
      target.info_name_tv = finder.findRequiredViewAsType(source, R.id.info_name_tv, "field 'info_name_tv'", TextView.class);
      target.info_sex_tv = finder.findRequiredViewAsType(source, R.id.info_sex_tv, "field 'info_sex_tv'", TextView.class);
      target.info_birthday_tv = finder.findRequiredViewAsType(source, R.id.info_birthday_tv, "field 'info_birthday_tv'", TextView.class);
      target.info_local_city_tv = finder.findRequiredViewAsType(source, R.id.info_local_city_tv, "field 'info_local_city_tv'", TextView.class);
      target.info_bind_phone_tv = finder.findRequiredViewAsType(source, R.id.info_bind_phone_tv, "field 'info_bind_phone_tv'", TextView.class);
      // The description names the method that the view feeds, and it appears in the failure if the
      // view is missing.
      View view = finder.findRequiredView(source, R.id.txt_right_tv, "method 'initClick'");
      txtRightView = view;
      // The anonymous listener captures target, so the view keeps a reference to the activity
      // until unbind removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.initClick(p0);
        }
      });
      // The same view variable is reused for the second click target; only the stored field keeps
      // the first view.
      view = finder.findRequiredView(source, R.id.info_bind_phone_linearLay, "method 'initClick'");
      bindPhoneLinearLayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.initClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first call leaves target null, so any repeated unbind stops here before touching views
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.info_user_name_tv = null;
      target.info_name_tv = null;
      target.info_sex_tv = null;
      target.info_birthday_tv = null;
      target.info_local_city_tv = null;
      target.info_bind_phone_tv = null;

      // Removing the listeners drops the captured target from both views before the references are
      // released.
      txtRightView.setOnClickListener(null);
      txtRightView = null;
      bindPhoneLinearLayView.setOnClickListener(null);
      bindPhoneLinearLayView = null;

      this.target = null;
    }
  }
}
