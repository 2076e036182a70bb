/*
 * Wires NearPubFragment's annotated fields to the inflated layout and its resources, and later
 * undoes the view part. bind gets the source's Context from the Finder, takes its Resources and
 * Theme, and hands them to InnerUnbinder, whose constructor does every lookup at once. Views are
 * found by id inside source and cast to each field's type, while the colors are resolved against
 * the theme. unbind nulls only the six view fields, so the colors and the kilometer string stay on
 * the fragment.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.ui.widget.CustomProgressBar;
import cn.velrenia.weijing.ui.widget.waterfall.XMultiListView;

public class NearPubFragment$$ViewBinder<T extends NearPubFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends NearPubFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // Each required lookup fails with an exception naming the quoted field when the id is absent
      // from source, so layout ids and fragment fields must stay in step. popupLocationView is a
      // plain View, so it needs no type argument.
      target.popupLocationView = finder.findRequiredView(source, R.id.nearPubPopupLocationView, "field 'popupLocationView'");
      target.nearWaterList = finder.findRequiredViewAsType(source, R.id.nearWaterList, "field 'nearWaterList'", XMultiListView.class);
      target.distanceBtn = finder.findRequiredViewAsType(source, R.id.nearConditionDistanceBtn, "field 'distanceBtn'", Button.class);
      target.filterBtn = finder.findRequiredViewAsType(source, R.id.nearConditionFilterBtn, "field 'filterBtn'", Button.class);
      target.nearWaterConditionLL = finder.findRequiredViewAsType(source, R.id.nearWaterConditionLL, "field 'nearWaterConditionLL'", LinearLayout.class);
      target.xmlProgressBar = finder.findRequiredViewAsType(source, R.id.xmlProgressBar, "field 'xmlProgressBar'", CustomProgressBar.class);

      // The same red color resource is loaded twice: as a ColorStateList for button text and as a
      // single int for popup row text.
      target.redTextColor = Utils.getColorStateList(res, theme, R.color.near_pub_popup_item_textcolor_red);
      target.blackColor = Utils.getColor(res, theme, R.color.near_pub_popup_item_textcolor_black);
      target.redColor = Utils.getColor(res, theme, R.color.near_pub_popup_item_textcolor_red);
      target.kilometer = res.getString(R.string.kilometer);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same instance throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.popupLocationView = null;
      target.nearWaterList = null;
      target.distanceBtn = null;
      target.filterBtn = null;
      target.nearWaterConditionLL = null;
      target.xmlProgressBar = null;

      this.target = null;
    }
  }
}
