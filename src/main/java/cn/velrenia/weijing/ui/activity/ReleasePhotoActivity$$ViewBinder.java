/*
 * Puts the release screen's views into the fields of a ReleasePhotoActivity and routes taps on the
 * address row to its releaseAddrOnClick method. bind passes the work to InnerUnbinder, whose
 * constructor does every lookup at once and keeps the target. unbind clears the same fields,
 * detaches the click listener and drops the target, so each binding can be undone only once.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.EditText;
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

public class ReleasePhotoActivity$$ViewBinder<T extends cn.velrenia.weijing.ui.activity.ReleasePhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends cn.velrenia.weijing.ui.activity.ReleasePhotoActivity> implements Unbinder {
    protected T target;

    private View view2131690060;

    /**
     * Every lookup is required: findRequiredViewAsType and findRequiredView throw, naming the
     * quoted field or method, if the id is missing or the view has another type, so the layout
     * must contain all these ids.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.contentEditText = finder.findRequiredViewAsType(source, R.id.editor_edit_area, "field 'contentEditText'", EditText.class);
      target.picturesGrid = finder.findRequiredViewAsType(source, R.id.pictures_grid, "field 'picturesGrid'", GridView.class);
      target.textNumTv = finder.findRequiredViewAsType(source, R.id.release_text_num_tv, "field 'textNumTv'", TextView.class);
      target.release_address_tv = finder.findRequiredViewAsType(source, R.id.release_address_tv, "field 'release_address_tv'", TextView.class);
      target.release_video_relative = finder.findRequiredViewAsType(source, R.id.release_video_relative, "field 'release_video_relative'", RelativeLayout.class);
      target.release_select_img = finder.findRequiredViewAsType(source, R.id.release_select_img, "field 'release_select_img'", ImageView.class);
      target.del_video_img = finder.findRequiredViewAsType(source, R.id.del_video_img, "field 'del_video_img'", ImageView.class);
      target.photo_linear = finder.findRequiredViewAsType(source, R.id.photo_linear, "field 'photo_linear'", LinearLayout.class);
      target.release_sectarian_relative = finder.findRequiredViewAsType(source, R.id.release_sectarian_relative, "field 'release_sectarian_relative'", RelativeLayout.class);
      target.sectarian_name_tv = finder.findRequiredViewAsType(source, R.id.sectarian_name_tv, "field 'sectarian_name_tv'", TextView.class);
      view2131690060 = finder.findRequiredView(source, R.id.release_address_rl, "method 'releaseAddrOnClick'");
      // DebouncingOnClickListener passes a click to doClick only if no other such click was taken
      // just before, so a quick double tap opens the address picker once.
      view2131690060.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.releaseAddrOnClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here instead of writing nulls into
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.contentEditText = null;
      target.picturesGrid = null;
      target.textNumTv = null;
      target.release_address_tv = null;
      target.release_video_relative = null;
      target.release_select_img = null;
      target.del_video_img = null;
      target.photo_linear = null;
      target.release_sectarian_relative = null;
      target.sectarian_name_tv = null;

      // The listener is removed as well as the field cleared, so a tap on a row that outlives the
      // binding no longer reaches the released activity.
      view2131690060.setOnClickListener(null);
      view2131690060 = null;

      this.target = null;
    }
  }
}
