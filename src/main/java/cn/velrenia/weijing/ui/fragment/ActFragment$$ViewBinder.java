/*
 * Fills an ActFragment's view, drawable and string fields from a layout source, and clears the
 * view fields again later. bind() takes the Context from the Finder to get the Resources and the
 * Theme, and the InnerUnbinder constructor makes every assignment at once. unbind() may run only
 * once: it nulls its target and throws on a second call.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.widget.LoadMoreListView;

import com.baoyz.widget.PullRefreshLayout;

@SuppressWarnings("unchecked")
public class ActFragment$$ViewBinder<T extends ActFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder(target, finder, source, res, theme);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ActFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      // Each of these views is required: ButterKnife's finder fails with the quoted field
      // description when the id is missing or the view has another type.
      target.actRefreshLayout = finder.findRequiredViewAsType(source, R.id.actRefreshLayout, "field 'actRefreshLayout'", PullRefreshLayout.class);
      target.actRefreshLv = finder.findRequiredViewAsType(source, R.id.actRefreshLv, "field 'actRefreshLv'", LoadMoreListView.class);
      target.actRefreshSearchView = finder.findRequiredViewAsType(source, R.id.actRefreshSearchView, "field 'actRefreshSearchView'", SearchView.class);
      target.gender_man = Utils.getDrawable(res, theme, R.drawable.gender_man);
      target.gender_woman = Utils.getDrawable(res, theme, R.drawable.gender_woman);
      target.act_friend = res.getString(R.string.act_friend);
      target.act_sport = res.getString(R.string.act_sport);
      target.act_part_time = res.getString(R.string.act_advertisement);
      target.act_food = res.getString(R.string.act_food);
      target.act_travel = res.getString(R.string.act_travel);
      target.act_other = res.getString(R.string.act_other);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the three views are released; the drawables and strings stay on the target.
      target.actRefreshLayout = null;
      target.actRefreshLv = null;
      target.actRefreshSearchView = null;

      this.target = null;
    }
  }
}
