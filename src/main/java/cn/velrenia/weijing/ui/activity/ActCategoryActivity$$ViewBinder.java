/*
 * Fills an ActCategoryActivity with its grid view, two item drawables and a string, and returns an
 * Unbinder that later drops the grid view. bind gets Resources and Theme from the source's context
 * and passes them to InnerUnbinder, whose constructor makes every assignment.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseGridView;

public class ActCategoryActivity$$ViewBinder<T extends ActCategoryActivity> implements ViewBinder<T> {
  /**
   * The theme is passed along so the drawables resolve against the activity's current theme
   * attributes.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends ActCategoryActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // Throws with the field name in the message if the layout lacks this id or the view is not a
      // BaseGridView.
      target.actSearchTypeGv = finder.findRequiredViewAsType(source, R.id.actSearchTypeGv, "field 'actSearchTypeGv'", BaseGridView.class);
      target.act_search_item_unselect = Utils.getDrawable(res, theme, R.drawable.act_search_item_unselect);
      target.act_search_item_selected = Utils.getDrawable(res, theme, R.drawable.act_search_item_selected);
      target.filter_result = res.getString(R.string.filter_result);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call sets target to null; only the grid view is
      // cleared, and the drawables and string stay set.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.actSearchTypeGv = null;

      this.target = null;
    }
  }
}
