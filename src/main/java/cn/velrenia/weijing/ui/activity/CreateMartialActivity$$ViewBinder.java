/*
 * Binds the views, a color and a string of a CreateMartialActivity, and clears them again later.
 * bind reads the resources and theme from the finder's context and hands them to InnerUnbinder,
 * whose constructor does every lookup and assignment. The location row gets a single view lookup
 * that serves both its field and its click handler. unbind nulls the view fields and detaches that
 * click listener; calling it a second time throws.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.widget.TextViewAndEditTextGroup;

public class CreateMartialActivity$$ViewBinder<T extends CreateMartialActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends CreateMartialActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set below.
     */
    private View creatMartLocationRLView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      target.creatMartImg = finder.findRequiredViewAsType(source, R.id.creatMartImg, "field 'creatMartImg'", ImageView.class);
      target.creatMartNameGroup = finder.findRequiredViewAsType(source, R.id.creatMartNameGroup, "field 'creatMartNameGroup'", TextViewAndEditTextGroup.class);
      // One required lookup serves both the field and the LocationOnClick handler, so the error
      // text names both of them.
      View view = finder.findRequiredView(source, R.id.creatMartLocationRL, "field 'creatMartLocationRL' and method 'LocationOnClick'");
      target.creatMartLocationRL = finder.castView(view, R.id.creatMartLocationRL, "field 'creatMartLocationRL'");
      creatMartLocationRLView = view;
      // The debouncing listener stops rapid repeat taps from each calling LocationOnClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.LocationOnClick(p0);
        }
      });
      target.creatMartLocationSummary = finder.findRequiredViewAsType(source, R.id.creatMartLocationSummary, "field 'creatMartLocationSummary'", TextView.class);
      target.creatMartHintTv = finder.findRequiredViewAsType(source, R.id.creatMartHintTv, "field 'creatMartHintTv'", TextView.class);
      // The color is resolved through the context theme, so any theme-dependent value matches the
      // activity.
      target.textRed = Utils.getColor(res, theme, R.color.base_text_red);
      target.submit = res.getString(R.string.submit);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of silently running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.creatMartImg = null;
      target.creatMartNameGroup = null;
      target.creatMartLocationRL = null;
      target.creatMartLocationSummary = null;
      target.creatMartHintTv = null;

      // The view can outlive the target, so its listener is detached to drop the anonymous class's
      // reference to the target.
      creatMartLocationRLView.setOnClickListener(null);
      creatMartLocationRLView = null;

      this.target = null;
    }
  }
}
