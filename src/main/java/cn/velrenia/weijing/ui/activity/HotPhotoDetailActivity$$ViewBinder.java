/*
 * Binds the activity's view fields to views in its layout, and later clears them. bind hands the
 * finder, the activity and the view source to InnerUnbinder, whose constructor looks up each id
 * and assigns the typed view to the matching field. unbind sets each of those fields back to null
 * and drops its own reference to the activity. unbind can run only once, because a second call
 * finds the reference null and throws IllegalStateException.
 */
package cn.velrenia.weijing.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.view.HoveringScrollView;
import cn.velrenia.weijing.ui.view.PagerSlidingTabStrip;
import cn.velrenia.weijing.ui.view.PullToRefreshLayout;
import cn.velrenia.weijing.ui.view.RoundImageView;

/**
 * Bounding T by the activity lets one binder fill the same fields for the activity or any
 * subclass, since every assignment goes through T.
 */
public class HotPhotoDetailActivity$$ViewBinder<T extends cn.velrenia.weijing.ui.activity.HotPhotoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the constructor, so the returned Unbinder already has every field
    // set; the caller must keep it in order to call unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends cn.velrenia.weijing.ui.activity.HotPhotoDetailActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if source has no view with this id or the view
      // is not of the given class, and the quoted text names the field in that error. A layout
      // missing any of these ids therefore fails here rather than leaving a null field to fail
      // later.
      target.rootLayout = finder.findRequiredViewAsType(source, R.id.view_root_layout, "field 'rootLayout'", RelativeLayout.class);
      target.id_ly_bottom = finder.findRequiredViewAsType(source, R.id.id_ly_bottom, "field 'id_ly_bottom'", RelativeLayout.class);
      target.detail_user_head_img = finder.findRequiredViewAsType(source, R.id.detail_user_head_img, "field 'detail_user_head_img'", RoundImageView.class);
      target.detail_user_name_tv = finder.findRequiredViewAsType(source, R.id.detail_user_name_tv, "field 'detail_user_name_tv'", TextView.class);
      target.detail_time_address_tv = finder.findRequiredViewAsType(source, R.id.detail_time_address_tv, "field 'detail_time_address_tv'", TextView.class);
      target.detail_distance_tv = finder.findRequiredViewAsType(source, R.id.detail_distance_tv, "field 'detail_distance_tv'", TextView.class);
      target.detail_txt_tv = finder.findRequiredViewAsType(source, R.id.detail_txt_tv, "field 'detail_txt_tv'", TextView.class);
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
      // Custom view classes are checked the same way, so the layout must declare exactly these
      // view types, not just views with matching ids.
      target.detail_scroll = finder.findRequiredViewAsType(source, R.id.detail_scroll, "field 'detail_scroll'", HoveringScrollView.class);
      target.lineLay_page = finder.findRequiredViewAsType(source, R.id.lineLay_page, "field 'lineLay_page'", FrameLayout.class);
      target.id_send_msg = finder.findRequiredViewAsType(source, R.id.id_send_msg, "field 'id_send_msg'", TextView.class);
      target.id_input_msg = finder.findRequiredViewAsType(source, R.id.id_input_msg, "field 'id_input_msg'", EditText.class);
      target.refresh_layout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one after the bindings were cleared, is rejected here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field stops the activity from holding these views once the layout is torn
      // down.
      target.rootLayout = null;
      target.id_ly_bottom = null;
      target.detail_user_head_img = null;
      target.detail_user_name_tv = null;
      target.detail_time_address_tv = null;
      target.detail_distance_tv = null;
      target.detail_txt_tv = null;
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

      // Cleared last, so the guard above only trips on a later call, after all fields are already
      // null.
      this.target = null;
    }
  }
}
