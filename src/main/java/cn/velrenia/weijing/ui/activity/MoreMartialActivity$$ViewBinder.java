/*
 * Binds the six views and two colors that MoreMartialActivity uses, and clears the view fields
 * again on unbind. bind takes resources and the theme from the finder's context and passes them,
 * with the target, to InnerUnbinder. The constructor then does every lookup and color read at
 * once. unbind is meant to run once: it nulls the view fields and drops its own target reference.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class MoreMartialActivity$$ViewBinder<T extends cn.velrenia.weijing.ui.activity.MoreMartialActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Colors are read through this context's resources and theme, so theme-dependent color values
    // resolve against the screen being bound.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /** Simple unbinder that holds references to views. */
  protected static class InnerUnbinder<T extends cn.velrenia.weijing.ui.activity.MoreMartialActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // Each view must exist under its id and have the given class, or the lookup fails; the
      // quoted text names the field in that failure.
      target.moreNearBtn = finder.findRequiredViewAsType(source, R.id.moreNearBtn, "field 'moreNearBtn'", Button.class);
      target.moreMyBtn = finder.findRequiredViewAsType(source, R.id.moreMyBtn, "field 'moreMyBtn'", Button.class);
      target.moreSearchImg = finder.findRequiredViewAsType(source, R.id.moreSearchImg, "field 'moreSearchImg'", ImageView.class);
      target.moreBackImg = finder.findRequiredViewAsType(source, R.id.moreBackImg, "field 'moreBackImg'", ImageView.class);
      target.moreCreateMartBtn = finder.findRequiredViewAsType(source, R.id.moreCreateMartBtn, "field 'moreCreateMartBtn'", Button.class);
      target.moreFragmentLayout = finder.findRequiredViewAsType(source, R.id.moreFragmentLayout, "field 'moreFragmentLayout'", FrameLayout.class);
      // The two colors are plain ints copied into the target, so unbind has nothing to clear for
      // them.
      target.down_color = Utils.getColor(res, theme, R.color.find_fragment_top_bar_text_down_color);
      target.select_color = Utils.getColor(res, theme, R.color.find_fragment_top_bar_text_select_color);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind nulls the target reference, so a second call throws IllegalStateException
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.moreNearBtn = null;
      target.moreMyBtn = null;
      target.moreSearchImg = null;
      target.moreBackImg = null;
      target.moreCreateMartBtn = null;
      target.moreFragmentLayout = null;

      this.target = null;
    }
  }
}
