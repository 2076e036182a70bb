/*
 * Wires LoginActivity's view fields and its two social-login click handlers to the views found in
 * a layout source, and undoes that wiring on demand. bind creates an InnerUnbinder whose
 * constructor looks up each required view, casts it into the matching target field, and attaches a
 * debouncing click listener to the two image views that calls the target's loginClick. unbind
 * later nulls those fields and detaches the listeners, and may run only once.
 */
package cn.velrenia.weijing.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.widget.CustomProgressBar;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned unbinder holds the target, so the caller must keep it and call unbind to
    // release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;
    /**
     * Keeps the view that carries the first click listener so unbind can remove that listener; the
     * next field does the same for the second view.
     */
    private View view2131689896;
    private View view2131689897;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
       this.target = target;

      View view;
      // Each required lookup fails with the quoted description if the id is missing or the view
      // has the wrong type, so the layout must contain all eight ids.
      target.userNameEt = finder.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", EditText.class);
      target.passwordEt = finder.findRequiredViewAsType(source, R.id.loginPasswordEt, "field 'passwordEt'", EditText.class);
      target.loginBtn = finder.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
      target.registerBtn = finder.findRequiredViewAsType(source, R.id.loginRegisterBtn, "field 'registerBtn'", Button.class);
      target.forgetBtn = finder.findRequiredViewAsType(source, R.id.loginForgetBtn, "field 'forgetBtn'", Button.class);
      target.xmlProgressBar = finder.findRequiredViewAsType(source, R.id.xmlProgressBar, "field 'xmlProgressBar'", CustomProgressBar.class);
      view = finder.findRequiredView(source, R.id.qq_login, "field 'qq_login' and method 'loginClick'");
      target.qq_login = finder.castView(view, R.id.qq_login, "field 'qq_login'");
      view2131689896 = view;
      // The debouncing listener drops repeat clicks that arrive in quick succession and forwards
      // one click to loginClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.we_login, "field 'we_login' and method 'loginClick'");
      target.we_login = finder.castView(view, R.id.we_login, "field 'we_login'");
      view2131689897 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws instead of touching cleared
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userNameEt = null;
      target.passwordEt = null;
      target.loginBtn = null;
      target.registerBtn = null;
      target.forgetBtn = null;
      target.xmlProgressBar = null;
      target.qq_login = null;
      target.we_login = null;

      view2131689896.setOnClickListener(null);
      view2131689896 = null;
      view2131689897.setOnClickListener(null);
      view2131689897 = null;

      this.target = null;
    }
  }
}
