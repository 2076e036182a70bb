/*
 * Binds FindFragment's fields to its layout. bind gets the context from the source through the
 * Finder, and the InnerUnbinder constructor looks up five required views by id, each with its
 * expected type, plus two colors resolved against the current theme. The unbinder keeps the target
 * so that unbind can later null the view fields; the two color ints are left as they are.
 */
package cn.velrenia.weijing.ui.fragment;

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

public class FindFragment$$ViewBinder<T extends FindFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    // All lookups run inside the constructor, so the fields are set by the time bind returns.
    return new InnerUnbinder<>(target, finder, source, context.getResources(), context.getTheme());
  }

  protected static class InnerUnbinder<T extends FindFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      target.findNearPubBtn = finder.findRequiredViewAsType(source, R.id.findNearPubBtn, "field 'findNearPubBtn'", Button.class);
      target.findActBtn = finder.findRequiredViewAsType(source, R.id.findActBtn, "field 'findActBtn'", Button.class);
      target.findMartialBtn = finder.findRequiredViewAsType(source, R.id.findMartialBtn, "field 'findMartialBtn'", Button.class);
      target.findSearchImg = finder.findRequiredViewAsType(source, R.id.findSearchImg, "field 'findSearchImg'", ImageView.class);
      target.findFragmentLayout = finder.findRequiredViewAsType(source, R.id.findFragmentLayout, "field 'findFragmentLayout'", FrameLayout.class);
      target.down_color = Utils.getColor(res, theme, R.color.find_fragment_top_bar_text_down_color);
      target.select_color = Utils.getColor(res, theme, R.color.find_fragment_top_bar_text_select_color);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind, or one after target was cleared, fails here instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.findNearPubBtn = null;
      target.findActBtn = null;
      target.findMartialBtn = null;
      target.findSearchImg = null;
      target.findFragmentLayout = null;

      // Dropping the reference is what makes any later unbind throw.
      this.target = null;
    }
  }
}
