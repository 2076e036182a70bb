/*
 * Binds the five views of the password-reset screen to its activity. bind creates an
 * InnerUnbinder, whose constructor finds three text fields and two buttons by id in source and
 * assigns them to the target. unbind nulls those fields and then drops the target, which it holds
 * as its only state.
 */
package cn.velrenia.weijing.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each view is found by id within source and cast to the field's type. The label names the
      // field in the error raised when the view is missing.
      target.firstEt = finder.findRequiredViewAsType(source, R.id.registerFirstEt, "field 'firstEt'", EditText.class);
      target.secondEt = finder.findRequiredViewAsType(source, R.id.registerSecondEt, "field 'secondEt'", EditText.class);
      target.thirdEt = finder.findRequiredViewAsType(source, R.id.registerThirdEt, "field 'thirdEt'", EditText.class);
      target.registerBtn = finder.findRequiredViewAsType(source, R.id.registerBtn, "field 'registerBtn'", Button.class);
      target.verificationCodeBtn = finder.findRequiredViewAsType(source, R.id.registerVerificationCodeBtn, "field 'verificationCodeBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeated unbind fails here, since the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.firstEt = null;
      target.secondEt = null;
      target.thirdEt = null;
      target.registerBtn = null;
      target.verificationCodeBtn = null;

      this.target = null;
    }
  }
}
