/*
 * Binds the register screen's views onto a RegisterActivity and clears them again. bind returns an
 * InnerUnbinder whose constructor looks up each view by id in the source and assigns it to the
 * matching activity field, so every field is filled as soon as bind returns. unbind nulls the same
 * fields and drops the activity reference.
 */
package cn.velrenia.weijing.ui.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.widget.CustomProgressBar;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is absent from the source or the view is not of the stated
     * class, and the quoted field name appears in that error. A layout missing any of these eight
     * views therefore fails at bind time rather than later with a null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.userNameEt = finder.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", EditText.class);
      target.registerPasswordEt = finder.findRequiredViewAsType(source, R.id.registerPasswordEt, "field 'registerPasswordEt'", EditText.class);
      target.registerGenderRg = finder.findRequiredViewAsType(source, R.id.registerGenderRg, "field 'registerGenderRg'", RadioGroup.class);
      target.manRbtn = finder.findRequiredViewAsType(source, R.id.registerManRbtn, "field 'manRbtn'", RadioButton.class);
      target.womanRbtn = finder.findRequiredViewAsType(source, R.id.registerWomanRbtn, "field 'womanRbtn'", RadioButton.class);
      target.registerBtn = finder.findRequiredViewAsType(source, R.id.registerBtn, "field 'registerBtn'", Button.class);
      target.userAgreeCb = finder.findRequiredViewAsType(source, R.id.registerUserAgreeCb, "field 'userAgreeCb'", CheckBox.class);
      target.xmlProgressBar = finder.findRequiredViewAsType(source, R.id.xmlProgressBar, "field 'xmlProgressBar'", CustomProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userNameEt = null;
      target.registerPasswordEt = null;
      target.registerGenderRg = null;
      target.manRbtn = null;
      target.womanRbtn = null;
      target.registerBtn = null;
      target.userAgreeCb = null;
      target.xmlProgressBar = null;

      this.target = null;
    }
  }
}
