/*
 * Binds the views, click handlers, drawable and strings of an ActDetailActivity, and later clears
 * the view fields and listeners again. bind takes the Context from the source through the Finder
 * and passes its Resources and Theme to InnerUnbinder. The InnerUnbinder constructor does every
 * lookup in a fixed order. It also keeps each view that gets a listener in its own field, so that
 * unbind can detach those listeners. unbind may run only once per binder; a second call throws
 * IllegalStateException.
 */
package cn.velrenia.weijing.mvp.ui.activity;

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
 * Works for any subclass of ActDetailActivity, because it only reads and writes the fields and
 * handler methods that class declares.
 */
public class ActDetailActivity$$ViewBinder<T extends ActDetailActivity> implements ViewBinder<T> {
  /**
   * Resources and Theme are read once here and handed to the unbinder, which needs them for the
   * drawable and string lookups at the end of its constructor.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Owns the bindings for one target, from construction until unbind; a null target means the
   * bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends ActDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each viewNNN field keeps one view that was given a listener, so unbind can remove that
     * listener; the number in the name is used only as it stands.
     */
    private View view2131689740;

    private View view2131689741;

    private View view2131689742;

    private View view2131689743;

    private View view2131689753;

    private View view2131689748;

    private View view2131689734;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // Scratch variable reused for every lookup that needs both a field assignment and a
      // listener.
      View view;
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
      // findRequiredView plus castView is used here instead of findRequiredViewAsType, because the
      // raw View is also stored and given a listener; the description string names both the field
      // and the handler for the missing-view error.
      view = finder.findRequiredView(source, R.id.actDetailIntroduce_1, "field 'actDetailIntroduce_1' and method 'showBigImage'");
      target.actDetailIntroduce_1 = finder.castView(view, R.id.actDetailIntroduce_1, "field 'actDetailIntroduce_1'");
      view2131689740 = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks; showBigImage gets the clicked
      // view so it can work out which of the three images was tapped.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showBigImage(v);
        }
      });
      view = finder.findRequiredView(source, R.id.actDetailIntroduce_2, "field 'actDetailIntroduce_2' and method 'showBigImage'");
      target.actDetailIntroduce_2 = finder.castView(view, R.id.actDetailIntroduce_2, "field 'actDetailIntroduce_2'");
      view2131689741 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showBigImage(v);
        }
      });
      view = finder.findRequiredView(source, R.id.actDetailIntroduce_3, "field 'actDetailIntroduce_3' and method 'showBigImage'");
      target.actDetailIntroduce_3 = finder.castView(view, R.id.actDetailIntroduce_3, "field 'actDetailIntroduce_3'");
      view2131689742 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showBigImage(v);
        }
      });
      // The expand button's handler takes no argument, so the clicked view is not forwarded.
      view = finder.findRequiredView(source, R.id.actDetailIntroduceExpandBtn, "field 'actDetailIntroduceExpandBtn' and method 'textExpandOrCollapseOnClick'");
      target.actDetailIntroduceExpandBtn = finder.castView(view, R.id.actDetailIntroduceExpandBtn, "field 'actDetailIntroduceExpandBtn'");
      view2131689743 = view;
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
      // The grid gets an item-click listener, not a click listener. The cast works only because
      // the bound view is an AdapterView, and every item position leads to the same handler with
      // its arguments ignored.
      view = finder.findRequiredView(source, R.id.actDetailApplyGv, "field 'actDetailApplyGv' and method 'toMoreApplyOnClick'");
      target.actDetailApplyGv = finder.castView(view, R.id.actDetailApplyGv, "field 'actDetailApplyGv'");
      view2131689753 = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
       @Override
       public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
         target.toMoreApplyOnClick();
       }
      });
      target.actDetailApplyBtn = finder.findRequiredViewAsType(source, R.id.actDetailApplyBtn, "field 'actDetailApplyBtn'", Button.class);
      // actDetailApplyRL has no field on the target, only a listener. Tapping this row or any grid
      // item therefore runs the same toMoreApplyOnClick.
      view = finder.findRequiredView(source, R.id.actDetailApplyRL, "method 'toMoreApplyOnClick'");
      view2131689748 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.toMoreApplyOnClick();
        }
      });
      // Like the apply row, the address row is bound for its click only.
      view = finder.findRequiredView(source, R.id.actDetailAddressLL, "method 'toAddressMapOnClick'");
      view2131689734 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.toAddressMapOnClick();
        }
      });
      // Resource values are bound after all the views. Utils.getDrawable takes the theme so that
      // themed drawables resolve against the activity's theme.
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

    @Override
    public void unbind() {
      // A local copy is checked and then used, so a second unbind fails fast instead of writing to
      // a null target.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the view fields are nulled; the drawable and string fields stay set on the target
      // after unbind.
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

      // Listeners are detached before the references are dropped, so the views no longer reach the
      // target through the anonymous listeners.
      view2131689740.setOnClickListener(null);
      view2131689740 = null;
      view2131689741.setOnClickListener(null);
      view2131689741 = null;
      view2131689742.setOnClickListener(null);
      view2131689742 = null;
      view2131689743.setOnClickListener(null);
      view2131689743 = null;
      ((AdapterView<?>) view2131689753).setOnItemClickListener(null);
      view2131689753 = null;
      view2131689748.setOnClickListener(null);
      view2131689748 = null;
      view2131689734.setOnClickListener(null);
      view2131689734 = null;

      // Clearing target marks this binder as spent, which the check at the top of unbind relies
      // on.
      this.target = null;
    }
  }
}
