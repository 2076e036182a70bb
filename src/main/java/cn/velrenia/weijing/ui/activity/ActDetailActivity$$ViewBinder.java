/*
 * Binds an ActDetailActivity to its layout with ButterKnife. bind reads the Resources and Theme
 * from the source's context and hands them to a new InnerUnbinder. The InnerUnbinder constructor
 * looks up each required view, stores it in the activity's field, and attaches click or item-click
 * listeners that call back into the activity's handler methods. It then loads one drawable and the
 * screen's strings. The unbinder keeps every view it gave a listener, so that unbind can detach
 * those listeners and null the activity's view fields; after one unbind the target is cleared, and
 * a second call throws.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds no state of its own. Each bind call returns a separate InnerUnbinder, which owns that
 * binding's view references.
 */
public class ActDetailActivity$$ViewBinder<T extends cn.velrenia.weijing.ui.activity.ActDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Context, resources and theme are read once from the source and passed to the
        // constructor, which uses res for every string and res with theme for the drawable.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new InnerUnbinder<>(target, finder, source, res, theme);
    }

    /**
     * Remembers the target and each view that got a listener, so unbind can reach them after the
     * target's own fields are nulled. The applyRL and addressLL views have no matching field on
     * the target, so these references are the only way to reach their listeners.
     */
    protected static class InnerUnbinder<T extends cn.velrenia.weijing.ui.activity.ActDetailActivity> implements  Unbinder {
        protected T target;

        /**
         * These eight references are set in the constructor and stay non-null until unbind clears
         * them.
         */
        private View introduce1View;
        private View introduce2View;
        private View introduce3View;
        private View introduceExpandBtnView;
        private View applyGvView;
        private View applyBtnView;
        private View applyRLView;
        private View addressLLView;

        /**
         * Every lookup is a required one. ButterKnife's findRequiredView throws when the id is
         * absent from the source, with the description string naming the field or method, so a
         * layout missing any of these ids fails at bind time instead of leaving a null field.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
            this.target = target;

            target.actDetailTopBgImg = finder.findRequiredViewAsType(source, R.id.actDetailTopBgImg, "field 'actDetailTopBgImg'", ImageView.class);
            target.actDetailTitleImage = finder.findRequiredViewAsType(source, R.id.actDetailTitleImage, "field 'actDetailTitleImage'", ImageView.class);
            target.actDetailTitleText = finder.findRequiredViewAsType(source, R.id.actDetailTitleText, "field 'actDetailTitleText'", TextView.class);
            target.actDetailPeopleNum = finder.findRequiredViewAsType(source, R.id.actDetailPeopleNum, "field 'actDetailPeopleNum'", TextView.class);
            target.actDetailDate = finder.findRequiredViewAsType(source, R.id.actDetailDate, "field 'actDetailDate'", TextView.class);
            target.actDetailType = finder.findRequiredViewAsType(source, R.id.actDetailType, "field 'actDetailType'", TextView.class);
            target.actDetailGender = finder.findRequiredViewAsType(source, R.id.actDetailGender, "field 'actDetailGender'", TextView.class);
            target.actDetailAddress = finder.findRequiredViewAsType(source, R.id.actDetailAddress, "field 'actDetailAddress'", TextView.class);
            target.actDetailDistance = finder.findRequiredViewAsType(source, R.id.actDetailDistance, "field 'actDetailDistance'", TextView.class);
            target.actDetailIntroduceText = finder.findRequiredViewAsType(source, R.id.actDetailIntroduceText, "field 'actDetailIntroduceText'", TextView.class);
            target.actDetailIntroduceImageLL = finder.findRequiredViewAsType(source, R.id.actDetailIntroduceImageLL, "field 'actDetailIntroduceImageLL'", LinearLayout.class);
            // Views that are both a field and a click target are fetched untyped first, then cast
            // for the field. The same View object can then be kept for unbind and given its
            // listener.
            View view = finder.findRequiredView(source, R.id.actDetailIntroduce_1, "field 'actDetailIntroduce_1' and method 'showBigImage'");
            target.actDetailIntroduce_1 = (ImageView) finder.castView(view, R.id.actDetailIntroduce_1, "field 'actDetailIntroduce_1'");
            introduce1View = view;
            // DebouncingOnClickListener drops further clicks until the re-enable step it posts
            // after the first click has run, so a quick double tap reaches showBigImage once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The tapped view is passed through because showBigImage picks the image index
                    // from its id.
                    target.showBigImage(v);
                }
            });
            view = finder.findRequiredView(source, R.id.actDetailIntroduce_2, "field 'actDetailIntroduce_2' and method 'showBigImage'");
            target.actDetailIntroduce_2 = (ImageView) finder.castView(view, R.id.actDetailIntroduce_2, "field 'actDetailIntroduce_2'");
            introduce2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.showBigImage(v);
                }
            });
            view = finder.findRequiredView(source, R.id.actDetailIntroduce_3, "field 'actDetailIntroduce_3' and method 'showBigImage'");
            target.actDetailIntroduce_3 = (ImageView) finder.castView(view, R.id.actDetailIntroduce_3, "field 'actDetailIntroduce_3'");
            introduce3View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.showBigImage(v);
                }
            });
            // The expand button's handler takes no view; it reads the button's label itself.
            view = finder.findRequiredView(source, R.id.actDetailIntroduceExpandBtn, "field 'actDetailIntroduceExpandBtn' and method 'textExpandOrCollapseOnClick'");
            target.actDetailIntroduceExpandBtn = (Button) finder.castView(view, R.id.actDetailIntroduceExpandBtn, "field 'actDetailIntroduceExpandBtn'");
            introduceExpandBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.textExpandOrCollapseOnClick();
                }
            });
            target.act_detail_connection_he_tv = finder.findRequiredViewAsType(source, R.id.act_detail_connection_he_tv, "field 'act_detail_connection_he_tv'", TextView.class);
            target.actDetailConvenePortrait = finder.findRequiredViewAsType(source, R.id.actDetailConvenePortrait, "field 'actDetailConvenePortrait'", CircleImageView.class);
            target.actDetailConveneNameTv = finder.findRequiredViewAsType(source, R.id.actDetailConveneNameTv, "field 'actDetailConveneNameTv'", TextView.class);
            target.actDetailPeopleNum_2 = finder.findRequiredViewAsType(source, R.id.actDetailPeopleNum_2, "field 'actDetailPeopleNum_2'", TextView.class);
            // The grid gets an item-click listener, not a click listener. The handler ignores
            // parent, position and id, so a tap on any cell behaves the same as a tap on the apply
            // row bound below.
            view = finder.findRequiredView(source, R.id.actDetailApplyGv, "field 'actDetailApplyGv' and method 'toMoreApplyOnClick'");
            target.actDetailApplyGv = (BaseGridView) finder.castView(view, R.id.actDetailApplyGv, "field 'actDetailApplyGv'");
            applyGvView = view;
            ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    target.toMoreApplyOnClick();
                }
            });
            view = finder.findRequiredView(source, R.id.actDetailApplyBtn, "field 'actDetailApplyBtn' and method 'applyBtnOnClick'");
            target.actDetailApplyBtn = (Button) finder.castView(view, R.id.actDetailApplyBtn, "field 'actDetailApplyBtn'");
            applyBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.applyBtnOnClick();
                }
            });
            // This row and the address row are bound only for their clicks. The activity has no
            // field for them, so they exist here only as applyRLView and addressLLView.
            view = finder.findRequiredView(source, R.id.actDetailApplyRL, "method 'toMoreApplyOnClick'");
            applyRLView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.toMoreApplyOnClick();
                }
            });
            view = finder.findRequiredView(source, R.id.actDetailAddressLL, "method 'toAddressMapOnClick'");
            addressLLView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.toAddressMapOnClick();
                }
            });

            // Resources are bound after all views. The drawable lookup uses the theme captured in
            // bind; each string comes straight from res.
            target.icon_more_content = Utils.getDrawable(res, theme, R.drawable.icon_more_content);
            target.unknown_people_apply = res.getString(R.string.unknown_people_apply);
            target.only_man = res.getString(R.string.only_man);
            target.only_woman = res.getString(R.string.only_woman);
            target.both_man_woman = res.getString(R.string.both_man_woman);
            target.expand_more = res.getString(R.string.expand_more);
            target.collapse = res.getString(R.string.collapse);
            target.act_detail = res.getString(R.string.act_detail);
            target.report = res.getString(R.string.report);
            target.block = res.getString(R.string.block);
            target.delete = res.getString(R.string.delete);
        }

        /**
         * Nulls the activity's view fields first, then detaches each stored listener before
         * dropping its view, and clears target last. That final null is what makes a repeat call
         * throw at the check below.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.actDetailTopBgImg = null;
            target.actDetailTitleImage = null;
            target.actDetailTitleText = null;
            target.actDetailPeopleNum = null;
            target.actDetailDate = null;
            target.actDetailType = null;
            target.actDetailGender = null;
            target.actDetailAddress = null;
            target.actDetailDistance = null;
            target.actDetailIntroduceText = null;
            target.actDetailIntroduceImageLL = null;
            target.actDetailIntroduce_1 = null;
            target.actDetailIntroduce_2 = null;
            target.actDetailIntroduce_3 = null;
            target.actDetailIntroduceExpandBtn = null;
            target.act_detail_connection_he_tv = null;
            target.actDetailConvenePortrait = null;
            target.actDetailConveneNameTv = null;
            target.actDetailPeopleNum_2 = null;
            target.actDetailApplyGv = null;
            target.actDetailApplyBtn = null;

            // The anonymous listeners capture target, so clearing them stops a view that outlives
            // the activity from keeping the activity reachable.
            introduce1View.setOnClickListener(null);
            introduce1View = null;
            introduce2View.setOnClickListener(null);
            introduce2View = null;
            introduce3View.setOnClickListener(null);
            introduce3View = null;
            introduceExpandBtnView.setOnClickListener(null);
            introduceExpandBtnView = null;
            ((AdapterView<?>) applyGvView).setOnItemClickListener(null);
            applyGvView = null;
            applyBtnView.setOnClickListener(null);
            applyBtnView = null;
            applyRLView.setOnClickListener(null);
            applyRLView = null;
            addressLLView.setOnClickListener(null);
            addressLLView = null;

            this.target = null;
        }
    }
}
