/*
 * Binds DialogDeleteItemActivity's three LinearLayouts by id and sends clicks on each of them to
 * the target's clickItem. The clicked view is passed along so that clickItem can tell the rows
 * apart. The constructor looks up, casts and stores each view in a field of the target, and also
 * keeps it in a field of its own so that unbind can detach the click listener later. unbind clears
 * the target fields, removes the listeners and may run only once.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class DialogDeleteItemActivity$$ViewBinder<T extends DialogDeleteItemActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DialogDeleteItemActivity> implements Unbinder {
    protected T target;

    private View view2131689818;

    private View view2131689819;

    private View view2131689810;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent, castView checks the type, and the quoted
      // text names the field and the method in any error.
      view = finder.findRequiredView(source, R.id.delete_item_ll, "field 'deleteItemLl' and method 'clickItem'");
      target.deleteItemLl = (LinearLayout) finder.castView(view, R.id.delete_item_ll, "field 'deleteItemLl'");
      // The view is kept only so that unbind can remove this listener.
      view2131689818 = view;
      // The debouncing listener filters out rapid repeated clicks before doClick forwards the view
      // to clickItem.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickItem(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.delete_ll, "field 'deleteLl' and method 'clickItem'");
      target.deleteLl = (LinearLayout) finder.castView(view, R.id.delete_ll, "field 'deleteLl'");
      view2131689819 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickItem(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cancel_ll, "field 'cancelLl' and method 'clickItem'");
      target.cancelLl = (LinearLayout) finder.castView(view, R.id.cancel_ll, "field 'cancelLl'");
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
      // A second call throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.deleteItemLl = null;
      target.deleteLl = null;
      target.cancelLl = null;

      // Removing the listeners also drops the references to target that they captured, not just
      // the field values.
      view2131689818.setOnClickListener(null);
      view2131689818 = null;
      view2131689819.setOnClickListener(null);
      view2131689819 = null;
      view2131689810.setOnClickListener(null);
      view2131689810 = null;

      this.target = null;
    }
  }
}
