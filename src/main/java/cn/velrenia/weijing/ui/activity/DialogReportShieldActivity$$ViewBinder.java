/*
 * Binds DialogReportShieldActivity's shield, report and cancel LinearLayouts by id and routes a
 * click on any of them to the target's clickItem with the clicked view. The constructor finds,
 * casts and assigns each view, attaches a debouncing listener, and keeps the view in its own
 * field. unbind uses those fields to clear the listeners after nulling the target fields, and it
 * may run only once.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class DialogReportShieldActivity$$ViewBinder<T extends DialogReportShieldActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogReportShieldActivity> implements Unbinder {
    protected T target;

    private View view2131689820;

    private View view2131689821;

    private View view2131689810;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id or a wrong view type fails here, and the quoted field and method names appear
      // in the error.
      view = finder.findRequiredView(source, R.id.shield_ll, "field 'shield_ll' and method 'clickItem'");
      target.shield_ll = (LinearLayout) finder.castView(view, R.id.shield_ll, "field 'shield_ll'");
      // Stored so that unbind can detach this listener.
      view2131689820 = view;
      // Quick repeated taps are filtered by the debouncing listener before clickItem runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickItem(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.report_ll, "field 'report_ll' and method 'clickItem'");
      target.report_ll = (LinearLayout) finder.castView(view, R.id.report_ll, "field 'report_ll'");
      view2131689821 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickItem(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cancel_ll, "field 'cancel_ll' and method 'clickItem'");
      target.cancel_ll = (LinearLayout) finder.castView(view, R.id.cancel_ll, "field 'cancel_ll'");
      view2131689810 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickItem(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shield_ll = null;
      target.report_ll = null;
      target.cancel_ll = null;

      // Detaching the listeners releases the target they captured, as well as the views.
      view2131689820.setOnClickListener(null);
      view2131689820 = null;
      view2131689821.setOnClickListener(null);
      view2131689821 = null;
      view2131689810.setOnClickListener(null);
      view2131689810 = null;

      this.target = null;
    }
  }
}
