/*
 * Binds HotBaseDetailActivity's annotated view fields to views looked up by id in a source, and
 * later clears them again. bind returns an InnerUnbinder, and that constructor does all the
 * lookups: it fetches each required view through the Finder, assigns it to the target's field and
 * gives the head image a debounced click listener that calls viewClick. The unbinder keeps the
 * target and the head image view, so unbind can null every field, remove that listener and then
 * reject any second call.
 */
package cn.velrenia.weijing.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.CustomeScrollView;
import cn.velrenia.weijing.ui.view.PagerSlidingTabStrip;
import cn.velrenia.weijing.ui.view.PullToRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class HotBaseDetailActivity$$ViewBinder<T extends HotBaseDetailActivity> implements ViewBinder<T> {
  /**
   * The returned Unbinder must be kept by the caller to clear the fields later; the fields are
   * already assigned when this returns.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HotBaseDetailActivity> implements Unbinder {
    /**
     * Stays set from construction until unbind, which nulls it to mark the bindings as cleared.
     */
    protected T target;

    /**
     * Kept apart from the target's field because unbind nulls that field before it removes the
     * listener from this view.
     */
    private View detailUserHeadImgView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call throws, naming the quoted field, when source has no view with that
      // id or, in the AsType form, when the view is of another type; the constructor then stops,
      // and fields bound before that point stay set.
      target.rootLayout = finder.findRequiredViewAsType(source, R.id.view_root_layout, "field 'rootLayout'", RelativeLayout.class);
      target.id_ly_bottom = finder.findRequiredViewAsType(source, R.id.id_ly_bottom, "field 'id_ly_bottom'", RelativeLayout.class);
      // The head image is fetched untyped once because it serves both the field and the click
      // binding; castView then gives the field its type.
      view = finder.findRequiredView(source, R.id.detail_user_head_img, "field 'detail_user_head_img' and method 'viewClick'");
      target.detail_user_head_img = finder.castView(view, R.id.detail_user_head_img, "field 'detail_user_head_img'");
      detailUserHeadImgView = view;
      // The debouncing listener ignores taps that arrive before its posted reset runs, so a quick
      // double tap calls viewClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
      target.detail_user_name_tv = finder.findRequiredViewAsType(source, R.id.detail_user_name_tv, "field 'detail_user_name_tv'", TextView.class);
      target.detail_time_tv = finder.findRequiredViewAsType(source, R.id.detail_time_tv, "field 'detail_time_tv'", TextView.class);
      target.detail_distance_tv = finder.findRequiredViewAsType(source, R.id.detail_distance_tv, "field 'detail_distance_tv'", TextView.class);
      target.detail_txt_tv = finder.findRequiredViewAsType(source, R.id.detail_txt_tv, "field 'detail_txt_tv'", TextView.class);
      target.detail_address_tv = finder.findRequiredViewAsType(source, R.id.detail_address_tv, "field 'detail_address_tv'", TextView.class);
      target.detail_zambia_cb = finder.findRequiredViewAsType(source, R.id.detail_zambia_cb, "field 'detail_zambia_cb'", CheckBox.class);
      target.detail_collection_cb = finder.findRequiredViewAsType(source, R.id.detail_collection_cb, "field 'detail_collection_cb'", CheckBox.class);
      target.linearOneBgView = finder.findRequiredViewAsType(source, R.id.linear_one_bg_view, "field 'linearOneBgView'", LinearLayout.class);
      target.linearMoreBgView = finder.findRequiredViewAsType(source, R.id.linear_more_bg_view, "field 'linearMoreBgView'", LinearLayout.class);
      target.mRadioGroupContent = finder.findRequiredViewAsType(source, R.id.mRadioGroup_content, "field 'mRadioGroupContent'", LinearLayout.class);
      target.imgNewsContent = finder.findRequiredViewAsType(source, R.id.img_news_content, "field 'imgNewsContent'", ImageView.class);
      target.detail_img_grid = finder.findRequiredViewAsType(source, R.id.detail_img_grid, "field 'detail_img_grid'", GridView.class);
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager_detail, "field 'viewPager'", ViewPager.class);
      target.detail_video_relative = finder.findRequiredViewAsType(source, R.id.detail_video_relative, "field 'detail_video_relative'", RelativeLayout.class);
      target.detail_thum_img = finder.findRequiredViewAsType(source, R.id.detail_thum_img, "field 'detail_thum_img'", ImageView.class);
      target.detail_scroll = finder.findRequiredViewAsType(source, R.id.detail_scroll, "field 'detail_scroll'", CustomeScrollView.class);
      target.lineLay_page = finder.findRequiredViewAsType(source, R.id.lineLay_page, "field 'lineLay_page'", FrameLayout.class);
      target.id_send_msg = finder.findRequiredViewAsType(source, R.id.id_send_msg, "field 'id_send_msg'", TextView.class);
      target.id_input_msg = finder.findRequiredViewAsType(source, R.id.id_input_msg, "field 'id_input_msg'", EditText.class);
      target.refresh_layout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", PullToRefreshLayout.class);
      target.id_frame = finder.findRequiredViewAsType(source, R.id.id_frame, "field 'id_frame'", FrameLayout.class);
      target.detail_share_img = finder.findRequiredViewAsType(source, R.id.detail_share_img, "field 'detail_share_img'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of working on a target it has already let go.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Drops the target's references to its views; code that reads these fields after unbind gets
      // null.
      target.rootLayout = null;
      target.id_ly_bottom = null;
      target.detail_user_head_img = null;
      target.detail_user_name_tv = null;
      target.detail_time_tv = null;
      target.detail_distance_tv = null;
      target.detail_txt_tv = null;
      target.detail_address_tv = null;
      target.detail_zambia_cb = null;
      target.detail_collection_cb = null;
      target.linearOneBgView = null;
      target.linearMoreBgView = null;
      target.mRadioGroupContent = null;
      target.imgNewsContent = null;
      target.detail_img_grid = null;
      target.tabs = null;
      target.viewPager = null;
      target.detail_video_relative = null;
      target.detail_thum_img = null;
      target.detail_scroll = null;
      target.lineLay_page = null;
      target.id_send_msg = null;
      target.id_input_msg = null;
      target.refresh_layout = null;
      target.id_frame = null;
      target.detail_share_img = null;

      // The listener closes over target, so it is removed from the kept view to stop the view from
      // holding the activity.
      detailUserHeadImgView.setOnClickListener(null);
      detailUserHeadImgView = null;

      // Cleared last so that the guard at the top trips on any later call.
      this.target = null;
    }
  }
}
