/*
 * Connects the edit-profile screen's layout to its activity: it looks up each view by id in the
 * given source, stores it in the matching field of the target, and attaches click listeners that
 * all forward to the activity's initClick. The object returned from bind keeps the target and the
 * four clickable views. Calling unbind clears the target's fields, detaches those listeners and
 * drops the references, so the views are no longer tied to the activity.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class UpdateInformationActivity$$ViewBinder<T extends UpdateInformationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the four clickable views so that unbind can detach exactly the listeners
   * that were attached here.
   */
  protected static class InnerUnbinder<T extends UpdateInformationActivity> implements Unbinder {
    protected T target;

    private View infoSexLinearLayView;

    private View infoBirthdayLinearLayView;

    private View infoCityLinearLayView;

    private View txtRightTvView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.info_name_et = finder.findRequiredViewAsType(source, R.id.info_name_et, "field 'info_name_et'", EditText.class);
      // If the id is absent from the layout, findRequiredView fails, and the description string
      // names the field and method in that failure.
      view = finder.findRequiredView(source, R.id.info_sex_linearLay, "field 'info_sex_linearLay' and method 'initClick'");
      target.info_sex_linearLay = (LinearLayout) finder.castView(view, R.id.info_sex_linearLay, "field 'info_sex_linearLay'");
      infoSexLinearLayView = view;
      // Each listener forwards to the single initClick, which tells the views apart by id; the
      // debouncing base class drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.initClick(p0);
        }
      });
      target.info_sex_tv = finder.findRequiredViewAsType(source, R.id.info_sex_tv, "field 'info_sex_tv'", TextView.class);
      view = finder.findRequiredView(source, R.id.info_birthday_linearLay, "field 'info_birthday_linearLay' and method 'initClick'");
      target.info_birthday_linearLay = (LinearLayout) finder.castView(view, R.id.info_birthday_linearLay, "field 'info_birthday_linearLay'");
      infoBirthdayLinearLayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.initClick(p0);
        }
      });
      target.info_birthday_tv = finder.findRequiredViewAsType(source, R.id.info_birthday_tv, "field 'info_birthday_tv'", TextView.class);
      view = finder.findRequiredView(source, R.id.info_city_linearLay, "field 'info_city_linearLay' and method 'initClick'");
      target.info_city_linearLay = (LinearLayout) finder.castView(view, R.id.info_city_linearLay, "field 'info_city_linearLay'");
      infoCityLinearLayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.initClick(p0);
        }
      });
      target.info_city_tv = finder.findRequiredViewAsType(source, R.id.info_city_tv, "field 'info_city_tv'", TextView.class);
      // txt_right_tv gets only a click listener and no target field, so unbind detaches its
      // listener but has no field to clear.
      view = finder.findRequiredView(source, R.id.txt_right_tv, "method 'initClick'");
      txtRightTvView = view;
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
      // The target is nulled at the end of unbind, so a second call finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.info_name_et = null;
      target.info_sex_linearLay = null;
      target.info_sex_tv = null;
      target.info_birthday_linearLay = null;
      target.info_birthday_tv = null;
      target.info_city_linearLay = null;
      target.info_city_tv = null;

      infoSexLinearLayView.setOnClickListener(null);
      infoSexLinearLayView = null;
      infoBirthdayLinearLayView.setOnClickListener(null);
      infoBirthdayLinearLayView = null;
      infoCityLinearLayView.setOnClickListener(null);
      infoCityLinearLayView = null;
      txtRightTvView.setOnClickListener(null);
      txtRightTvView = null;

      this.target = null;
    }
  }
}
