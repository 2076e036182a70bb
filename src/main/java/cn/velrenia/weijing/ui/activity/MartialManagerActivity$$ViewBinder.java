/*
 * Wires a MartialManagerActivity to its layout through ButterKnife. bind creates an InnerUnbinder
 * whose constructor looks up five TextViews into the activity's fields and puts a debouncing click
 * listener on five row views, each forwarding to the activity's itemOnClick. The unbinder keeps
 * the target and the row views so that unbind can null the fields, detach each listener and drop
 * its references. unbind is meant to follow bind once, because a second call finds the target
 * already null and throws.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class MartialManagerActivity$$ViewBinder<T extends MartialManagerActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Each call builds a fresh unbinder. The Finder and source decide where views are looked
        // up.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MartialManagerActivity> implements Unbinder {
        protected T target;

        /**
         * The row views are kept here only so that unbind can remove their listeners, because the
         * activity has no fields for them.
         */
        private View nameRlView;
        private View memberRlView;
        private View infoRlView;
        private View actRlView;
        private View msgMangRlView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the id is absent or the view is not a TextView, and
            // the quoted description names the field in that failure.
            target.martialManagerNameTv = finder.findRequiredViewAsType(source, R.id.martialManagerNameTv, "field 'martialManagerNameTv'", TextView.class);
            target.martialManagerMemberTv = finder.findRequiredViewAsType(source, R.id.martialManagerMemberTv, "field 'martialManagerMemberTv'", TextView.class);
            target.martialManagerInfoTv = finder.findRequiredViewAsType(source, R.id.martialManagerInfoTv, "field 'martialManagerInfoTv'", TextView.class);
            target.martialManagerActTv = finder.findRequiredViewAsType(source, R.id.martialManagerActTv, "field 'martialManagerActTv'", TextView.class);
            target.martialManagerMsgMangTv = finder.findRequiredViewAsType(source, R.id.martialManagerMsgMangTv, "field 'martialManagerMsgMangTv'", TextView.class);
            // One local is reused for each row. All five rows route to the single itemOnClick,
            // which tells them apart by view id.
            View view = finder.findRequiredView(source, R.id.martialManagerNameRL, "method 'itemOnClick'");
            nameRlView = view;
            // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
            // has finished with the previous one, so a quick double tap starts only one screen.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.itemOnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.martialManagerMemberRL, "method 'itemOnClick'");
            memberRlView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.itemOnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.martialManagerInfoRL, "method 'itemOnClick'");
            infoRlView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.itemOnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.martialManagerActRL, "method 'itemOnClick'");
            actRlView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.itemOnClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.martialManagerMsgMangRL, "method 'itemOnClick'");
            msgMangRlView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.itemOnClick(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target marks that unbind has already run. It is set at the end of this
            // method.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.martialManagerNameTv = null;
            target.martialManagerMemberTv = null;
            target.martialManagerInfoTv = null;
            target.martialManagerActTv = null;
            target.martialManagerMsgMangTv = null;

            // Listeners capture the target, so removing them breaks the link from the views back
            // to the activity.
            nameRlView.setOnClickListener(null);
            nameRlView = null;
            memberRlView.setOnClickListener(null);
            memberRlView = null;
            infoRlView.setOnClickListener(null);
            infoRlView = null;
            actRlView.setOnClickListener(null);
            actRlView = null;
            msgMangRlView.setOnClickListener(null);
            msgMangRlView = null;

            // This is cleared last so that a second unbind hits the check above.
            this.target = null;
        }
    }
}
