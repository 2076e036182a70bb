/*
 * Wires NearPubSearchActivity's annotated fields to its layout and resources for ButterKnife. bind
 * reads the Resources and Theme from the source's Context and passes them, with the Finder, to
 * InnerUnbinder. Its constructor then assigns four views, two drawables and one string in one
 * step. The Unbinder it returns later clears only the four view fields.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.Unbinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseGridView;

public class NearPubSearchActivity$$ViewBinder<T extends cn.velrenia.weijing.ui.activity.NearPubSearchActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    // The Context comes from the source through the Finder, so resources and theme match whatever
    // the views are bound against.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new cn.velrenia.weijing.ui.activity.NearPubSearchActivity$$ViewBinder.InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Binds the views and resources of the target and clears the view bindings on unbind.
   */
  protected static class InnerUnbinder<T extends cn.velrenia.weijing.ui.activity.NearPubSearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, butterknife.internal.Finder finder, Object source,
        Resources res, Resources.Theme theme) {
      this.target = target;

      // Each lookup fails when the id is absent or the view has another type, and the quoted field
      // name is used to describe that failure.
      target.greyBgRL = finder.findRequiredViewAsType(source, R.id.nearSearchGreyBgRL, "field 'greyBgRL'", RelativeLayout.class);
      target.searchView = finder.findRequiredViewAsType(source, R.id.nearSearchView, "field 'searchView'", SearchView.class);
      target.martialLL = finder.findRequiredViewAsType(source, R.id.nearSearMartialLL, "field 'martialLL'", LinearLayout.class);
      target.rangeGv = finder.findRequiredViewAsType(source, R.id.nearSearMartRangeGv, "field 'rangeGv'", BaseGridView.class);
      // Drawables and the string come from resources rather than the view tree, so they are
      // resolved against the passed Resources and Theme and are not cleared by unbind.
      target.act_search_item_unselect = butterknife.internal.Utils.getDrawable(res, theme, R.drawable.act_search_item_unselect);
      target.act_search_item_selected = butterknife.internal.Utils.getDrawable(res, theme, R.drawable.act_search_item_selected);
      target.kilometer = res.getString(R.string.kilometer);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.greyBgRL = null;
      target.searchView = null;
      target.martialLL = null;
      target.rangeGv = null;

      // Dropping the reference releases the activity and marks this binder as spent.
      this.target = null;
    }
  }
}
