/*
 * Binds the phone-binding screen: two edit texts are looked up as fields, and the code text and
 * bind button are each found once, stored on the activity and given a click listener that calls
 * initClick. The unbinder keeps its own references to those two views so that unbind can detach
 * their listeners before it clears the activity's fields; a second unbind throws.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view after the activity's field
     * is cleared.
     */
    private View getVerifyCodeTvView;

    private View bindPhoneBtnView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.verifyPhoneEt = finder.findRequiredViewAsType(source, R.id.verify_phone_et, "field 'verifyPhoneEt'", EditText.class);
      target.verifyCodeEt = finder.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
      View view;
      // The same view object serves both as the field, through castView, and as the click target,
      // so one lookup covers both and a missing id fails with a message naming the field and the
      // method.
      view = finder.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv' and method 'initClick'");
      target.getVerifyCodeTv = finder.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'");
      getVerifyCodeTvView = view;
      // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in rapid succession, so
      // a quick double tap calls initClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.initClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bind_phone_btn, "field 'bindPhoneBtn' and method 'initClick'");
      target.bindPhoneBtn = finder.castView(view, R.id.bind_phone_btn, "field 'bindPhoneBtn'");
      bindPhoneBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.initClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.verifyPhoneEt = null;
      target.verifyCodeEt = null;
      target.getVerifyCodeTv = null;
      target.bindPhoneBtn = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity.
      getVerifyCodeTvView.setOnClickListener(null);
      getVerifyCodeTvView = null;
      bindPhoneBtnView.setOnClickListener(null);
      bindPhoneBtnView = null;

      this.target = null;
    }
  }
}
