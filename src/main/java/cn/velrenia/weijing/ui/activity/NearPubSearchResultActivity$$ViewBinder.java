/*
 * ButterKnife binder for NearPubSearchResultActivity. bind pulls the Resources and Theme from the
 * source's Context and passes them to InnerUnbinder, whose constructor fills the result list, the
 * big image view and the loading_bg drawable. Its unbind clears the two view fields and then its
 * own target reference.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;

public class NearPubSearchResultActivity$$ViewBinder<T extends cn.velrenia.weijing.ui.activity.NearPubSearchResultActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new cn.velrenia.weijing.ui.activity.NearPubSearchResultActivity$$ViewBinder.InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Binds the views and resources of the target and clears the view bindings on unbind.
   */
  protected static class InnerUnbinder<T extends cn.velrenia.weijing.ui.activity.NearPubSearchResultActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, butterknife.internal.Finder finder, Object source,
        Resources res, Resources.Theme theme) {
      this.target = target;

      // A missing id or a view of another type makes these lookups fail, with the field named in
      // the message.
      target.searchResultLv = finder.findRequiredViewAsType(source, R.id.nearSearchResultLv, "field 'searchResultLv'", PullToRefreshOrLoadMoreListView.class);
      target.searchBigImage = finder.findRequiredViewAsType(source, R.id.nearSearchBigImage, "field 'searchBigImage'", ImageView.class);
      // The drawable is resolved from resources with the theme and is left in place by unbind.
      target.loading_bg = butterknife.internal.Utils.getDrawable(res, theme, R.drawable.loading_bg);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the target reference is already null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchResultLv = null;
      target.searchBigImage = null;

      this.target = null;
    }
  }
}
