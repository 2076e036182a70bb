/*
 * Fills an ActObjectActivity with its grid view, the selected and unselected item drawables and
 * the filter result string, and returns an Unbinder. bind gets Resources and Theme from the
 * source's context so the drawables resolve against the activity theme, and InnerUnbinder's
 * constructor makes every assignment.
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

public class ActObjectActivity$$ViewBinder<T extends ActObjectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends ActObjectActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // Throws with the field name in the message if the id is missing from the layout or the view
      // is not a BaseGridView.
      target.actSearchGenderGv = finder.findRequiredViewAsType(source, R.id.actSearchGenderGv, "field 'actSearchGenderGv'", BaseGridView.class);
      target.act_search_item_unselect = Utils.getDrawable(res, theme, R.drawable.act_search_item_unselect);
      target.act_search_item_selected = Utils.getDrawable(res, theme, R.drawable.act_search_item_selected);
      target.filter_result = res.getString(R.string.filter_result);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind clears only the grid view; the drawables and string stay on the activity. A second
      // call throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.actSearchGenderGv = null;

      this.target = null;
    }
  }
}
