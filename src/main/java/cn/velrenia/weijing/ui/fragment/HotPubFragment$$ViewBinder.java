/*
 * Binds HotPubFragment's hotListView and swipe_refresh_view fields to their views in the given
 * source. unbind sets both fields back to null and drops the target.
 */
package cn.velrenia.weijing.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.widget.CustomSwipeRefreshLayout;

/**
 * ButterKnife binder of HotPubFragment (its @BindView fields), in the form of the other $$ViewBinders.
 */
public class HotPubFragment$$ViewBinder<T extends HotPubFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HotPubFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType fails with the quoted field description when the view is missing or
      // has another type.
      target.hotListView = finder.findRequiredViewAsType(source, R.id.hot_list_view, "field 'hotListView'", ListView.class);
      target.swipe_refresh_view = finder.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipe_refresh_view'", CustomSwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.hotListView = null;
      target.swipe_refresh_view = null;
      this.target = null;
    }
  }
}
