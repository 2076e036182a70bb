/*
 * Fills ActSearchActivity's bound fields from its view hierarchy and resources. bind takes the
 * Context from the source object and hands its Resources and Theme to InnerUnbinder. The
 * InnerUnbinder constructor then looks up the three grid views, two drawables and four strings.
 * The returned Unbinder clears only the three view fields, and it can be used once.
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

public class ActSearchActivity$$ViewBinder<T extends ActSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Resources and Theme come from the source's own Context, so the drawables below resolve
        // against the theme that Context is currently using.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new InnerUnbinder<>(target, finder, source, res, theme);
    }

    /**
     * Keeps the activity it bound until unbind, and uses that reference as its bound-or-cleared
     * flag.
     */
    protected static class InnerUnbinder<T extends ActSearchActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
            this.target = target;

            // Each lookup needs a view with this id in the inflated layout that is a BaseGridView.
            // The quoted field name is what the lookup's error message reports when the view is
            // missing or has the wrong type.
            target.actSearchGenderGv = finder.findRequiredViewAsType(source, R.id.actSearchGenderGv, "field 'actSearchGenderGv'", BaseGridView.class);
            target.actSearchRangeGv = finder.findRequiredViewAsType(source, R.id.actSearchRangeGv, "field 'actSearchRangeGv'", BaseGridView.class);
            target.actSearchTypeGv = finder.findRequiredViewAsType(source, R.id.actSearchTypeGv, "field 'actSearchTypeGv'", BaseGridView.class);

            target.act_search_item_unselect = Utils.getDrawable(res, theme, R.drawable.act_search_item_unselect);
            target.act_search_item_selected = Utils.getDrawable(res, theme, R.drawable.act_search_item_selected);

            target.kilometer = res.getString(R.string.kilometer);
            target.filter = res.getString(R.string.filter);
            target.submit = res.getString(R.string.submit);
            target.filter_result = res.getString(R.string.filter_result);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Only the view references are dropped; the drawables and strings stay on the
            // activity.
            target.actSearchGenderGv = null;
            target.actSearchRangeGv = null;
            target.actSearchTypeGv = null;

            this.target = null;
        }
    }
}
