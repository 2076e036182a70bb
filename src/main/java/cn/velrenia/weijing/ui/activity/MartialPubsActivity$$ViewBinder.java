/*
 * Binds MartialPubsActivity's views for ButterKnife. On bind, four views are looked up by id and
 * stored straight into the activity's fields, and four top-bar images get debouncing click
 * listeners that forward to the activity's searchOnClick, backOnClick, msgOnClick and
 * shareOnClick. The four clickable views are kept in this binder so unbind can detach their
 * listeners. Unbind also nulls the activity fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;

public class MartialPubsActivity$$ViewBinder<T extends MartialPubsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind creates a new InnerUnbinder, which does all of the binding in its constructor;
        // the returned Unbinder is the only handle for undoing it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MartialPubsActivity> implements Unbinder {
        protected T target;

        /**
         * These four views are held only so unbind can remove their click listeners and drop the
         * references.
         */
        private View view2131689934;
        private View view2131689931;
        private View view2131689932;
        private View view2131689933;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is missing or the view has another type,
            // and its error names the description string, such as "field 'martialPubListView'".
            target.martialPubListView = finder.findRequiredViewAsType(source, R.id.martialPubListView, "field 'martialPubListView'", PullToRefreshOrLoadMoreListView.class);
            target.martialPubJoinBtn = finder.findRequiredViewAsType(source, R.id.martialPubJoinBtn, "field 'martialPubJoinBtn'", Button.class);
            target.martialPubNoDataLL = finder.findRequiredViewAsType(source, R.id.martialPubNoDataLL, "field 'martialPubNoDataLL'", RelativeLayout.class);
            target.martialPubReleaseBtn = finder.findRequiredViewAsType(source, R.id.martialPubReleaseBtn, "field 'martialPubReleaseBtn'", Button.class);
            view2131689934 = finder.findRequiredView(source, R.id.martialPubTopSearchImg, "method 'searchOnClick'");
            // DebouncingOnClickListener ignores taps that come in quick succession, so a double
            // tap on a top-bar image calls the activity method only once.
            view2131689934.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.searchOnClick(p0);
                }
            });
            view2131689931 = finder.findRequiredView(source, R.id.martialPubTopBackImg, "method 'backOnClick'");
            view2131689931.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.backOnClick(p0);
                }
            });
            view2131689932 = finder.findRequiredView(source, R.id.martialPubTopMsgImg, "method 'msgOnClick'");
            view2131689932.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.msgOnClick(p0);
                }
            });
            view2131689933 = finder.findRequiredView(source, R.id.martialPubTopShareImg, "method 'shareOnClick'");
            view2131689933.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.shareOnClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.martialPubListView = null;
            target.martialPubJoinBtn = null;
            target.martialPubNoDataLL = null;
            target.martialPubReleaseBtn = null;

            view2131689934.setOnClickListener(null);
            view2131689934 = null;
            view2131689931.setOnClickListener(null);
            view2131689931 = null;
            view2131689932.setOnClickListener(null);
            view2131689932 = null;
            view2131689933.setOnClickListener(null);
            view2131689933 = null;

            // Clearing the target last makes any repeat call stop at the check above.
            this.target = null;
        }
    }
}
