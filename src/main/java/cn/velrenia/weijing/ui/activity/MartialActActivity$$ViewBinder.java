/*
 * Wires MartialActActivity to its layout and resources. bind gets the Resources and Theme from the
 * source's Context and passes them to InnerUnbinder. InnerUnbinder's constructor fills the
 * target's list view, empty-state text, two gender drawables and two recommend strings. unbind
 * clears only the two view fields and its own target reference, and a second call throws
 * IllegalStateException.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;

public class MartialActActivity$$ViewBinder<T extends MartialActActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends MartialActActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // Both id lookups are required, so a layout that lacks either view fails here instead of
      // leaving the field null.
      target.actListView = finder.findRequiredViewAsType(source, R.id.martActListView, "field 'actListView'", PullToRefreshOrLoadMoreListView.class);
      target.martActNoDataTv = finder.findRequiredViewAsType(source, R.id.martActNoDataTv, "field 'martActNoDataTv'", TextView.class);
      target.gender_man = Utils.getDrawable(res, theme, R.drawable.gender_man);
      target.gender_woman = Utils.getDrawable(res, theme, R.drawable.gender_woman);
      target.recommend = res.getString(R.string.recommend);
      target.cancel_recommend = res.getString(R.string.cancel_recommend);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.actListView = null;
      target.martActNoDataTv = null;

      // Clearing the stored target is what makes a second unbind hit the null check above.
      this.target = null;
    }
  }
}
