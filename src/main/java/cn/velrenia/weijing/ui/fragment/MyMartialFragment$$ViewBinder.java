/*
 * Binds the fragment's two views, two drawables and two strings, using the Context from the finder
 * and source to get the Resources and Theme. The inner unbinder sets every field in its
 * constructor. unbind nulls only the two view fields and then its own target. A second unbind call
 * throws IllegalStateException, and the drawables and strings stay set on the fragment.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;

public class MyMartialFragment$$ViewBinder<T extends MyMartialFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends MyMartialFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      target.myMartialListView = finder.findRequiredViewAsType(source, R.id.myMartialListView, "field 'myMartialListView'", PullToRefreshOrLoadMoreListView.class);
      target.myMartialNoDataTv = finder.findRequiredViewAsType(source, R.id.myMartialNoDataTv, "field 'myMartialNoDataTv'", TextView.class);
      target.bg_red_cir_30_20 = Utils.getDrawable(res, theme, R.drawable.bg_red_cir_30_20);
      target.bg_green_cir_30_20 = Utils.getDrawable(res, theme, R.drawable.bg_green_cir_30_20);
      target.exit_martial = res.getString(R.string.exit_martial);
      target.manager = res.getString(R.string.manager);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.myMartialListView = null;
      target.myMartialNoDataTv = null;

      // Clearing target makes a repeated unbind fail the check above instead of touching the
      // fragment again.
      this.target = null;
    }
  }
}
