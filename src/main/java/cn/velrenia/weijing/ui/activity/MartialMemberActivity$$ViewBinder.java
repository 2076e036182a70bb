/*
 * Binds a MartialMemberActivity's views and resources. bind reads the Resources and Theme from the
 * source's context and hands them to InnerUnbinder. Its constructor sets the member-count label,
 * the member list, two drawables and three colors on the activity. unbind clears only the two view
 * fields and the target, and the drawable and color fields keep their values. A second unbind
 * throws because the target is already null.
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

public class MartialMemberActivity$$ViewBinder<T extends MartialMemberActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // The Theme is passed along so that Utils can resolve theme-dependent drawables and
        // colors.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new InnerUnbinder<>(target, finder, source, res, theme);
    }

    protected static class InnerUnbinder<T extends MartialMemberActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
                Resources.Theme theme) {
            this.target = target;

            target.martMemberQuantityTv = finder.findRequiredViewAsType(source, R.id.martMemberQuantityTv, "field 'martMemberQuantityTv'", TextView.class);
            target.martMemberLv = finder.findRequiredViewAsType(source, R.id.martMemberLv, "field 'martMemberLv'", PullToRefreshOrLoadMoreListView.class);
            // These fill the activity's @BindDrawable and @BindColor fields. Its list rows later
            // use them to style the leader label and the kick button.
            target.bg_red_cir_30_20 = Utils.getDrawable(res, theme, R.drawable.bg_red_cir_30_20);
            target.bg_trans_cir_30_20 = Utils.getDrawable(res, theme, R.drawable.bg_trans_cir_30_20);
            target.transparentColor = Utils.getColor(res, theme, R.color.transparent);
            target.redColor = Utils.getColor(res, theme, R.color.red);
            target.whiteColor = Utils.getColor(res, theme, R.color.white_text);
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target means unbind has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.martMemberQuantityTv = null;
            target.martMemberLv = null;

            this.target = null;
        }
    }
}
