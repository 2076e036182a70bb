/*
 * Binds the search-result screen. bind reads the Resources and Theme from the source's context,
 * and InnerUnbinder's constructor looks up three required views by id and loads the two gender
 * drawables onto the activity's fields. unbind later clears the view fields and drops its target,
 * so it can run only once.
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
import cn.velrenia.weijing.ui.widget.LoadMoreListView;

import com.baoyz.widget.PullRefreshLayout;

public class ActSearchResultActivity$$ViewBinder<T extends ActSearchResultActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends ActSearchResultActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
      // the quoted text names the field in that message.
      target.actRefreshLayout = finder.findRequiredViewAsType(source, R.id.actSearchRefreshLayout, "field 'actRefreshLayout'", PullRefreshLayout.class);
      target.actRefreshLv = finder.findRequiredViewAsType(source, R.id.actSearchRefreshLv, "field 'actRefreshLv'", LoadMoreListView.class);
      target.actSearchEmptyTv = finder.findRequiredViewAsType(source, R.id.actSearchEmptyTv, "field 'actSearchEmptyTv'", TextView.class);
      target.gender_man = Utils.getDrawable(res, theme, R.drawable.gender_man);
      target.gender_woman = Utils.getDrawable(res, theme, R.drawable.gender_woman);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the three view fields are reset here; the two drawables stay set on the activity.
      target.actRefreshLayout = null;
      target.actRefreshLv = null;
      target.actSearchEmptyTv = null;

      this.target = null;
    }
  }
}
