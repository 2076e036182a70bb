/*
 * Wires the publish-activity screen's views into a ReleaseActActivity. bind creates an
 * InnerUnbinder, and its constructor looks up each required view by id through the Finder and
 * stores it in the matching field of the target. For eleven of those views (the title image and
 * the clickable rows) it also installs a debouncing listener that forwards the click to
 * target.clickLay. The unbinder keeps its own references to those eleven views so unbind can later
 * detach their listeners. Calls must go bind, then unbind once: unbind clears every target field
 * and the target reference, and a second call throws.
 */
package cn.velrenia.weijing.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

/**
 * Entry point that binds a ReleaseActActivity or a subclass; the Finder decides how source is
 * searched for views.
 */
public class ReleaseActActivity$$ViewBinder<T extends ReleaseActActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens in the constructor, so the returned Unbinder already holds a fully bound
    // target; a missing required view makes the constructor throw, so no Unbinder is returned and
    // the target may be left partly bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the link between the views and the target for one bind; its state is the target plus one
   * View for each click-bound view.
   */
  protected static class InnerUnbinder<T extends ReleaseActActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker unbind checks to reject a second
     * call.
     */
    protected T target;

    /**
     * Each of these private View fields keeps one click-bound view so unbind can still remove its
     * listener after the target's own field has been nulled.
     */
    private View titleImgView;

    private View addEndTimeView;

    private View startTimeView;

    private View endTimeView;

    private View objView;

    private View categoryView;

    private View placeView;

    private View introduceView;

    private View characteristicView;

    private View editorContentView;

    private View sectarianView;

    /**
     * Lookups run in a fixed order. Each required lookup throws if source has no view with that
     * id, and the quoted description names the field or method in the error message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Looks up and casts in one call; used for views that need only a field and no listener.
      target.actTitleTextEt = finder.findRequiredViewAsType(source, R.id.act_title_text_et, "field 'actTitleTextEt'", EditText.class);
      View view;
      // Two-step form for click-bound views: the untyped View is kept for the listener and the
      // unbinder, while castView narrows it to the field's declared type and throws if the view
      // has another type.
      view = finder.findRequiredView(source, R.id.act_title_img, "field 'actTitleImg' and method 'clickLay'");
      target.actTitleImg = finder.castView(view, R.id.act_title_img, "field 'actTitleImg'");
      titleImgView = view;
      // ButterKnife's debouncing listener ignores a quick second tap until the first has been
      // handled; the anonymous class captures the final target, which is why unbind later removes
      // it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_add_end_time_relativeLay, "field 'actAddEndTimeRelativeLay' and method 'clickLay'");
      target.actAddEndTimeRelativeLay = finder.castView(view, R.id.act_add_end_time_relativeLay, "field 'actAddEndTimeRelativeLay'");
      addEndTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_start_time_relativeLay, "field 'actStartTimeRelativeLay' and method 'clickLay'");
      target.actStartTimeRelativeLay = finder.castView(view, R.id.act_start_time_relativeLay, "field 'actStartTimeRelativeLay'");
      startTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_end_time_relativeLay, "field 'actEndTimeRelativeLay' and method 'clickLay'");
      target.actEndTimeRelativeLay = finder.castView(view, R.id.act_end_time_relativeLay, "field 'actEndTimeRelativeLay'");
      endTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_obj_relativeLay, "field 'actObjRelativeLay' and method 'clickLay'");
      target.actObjRelativeLay = finder.castView(view, R.id.act_obj_relativeLay, "field 'actObjRelativeLay'");
      objView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_category_relativeLay, "field 'actCategoryRelativeLay' and method 'clickLay'");
      target.actCategoryRelativeLay = finder.castView(view, R.id.act_category_relativeLay, "field 'actCategoryRelativeLay'");
      categoryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_place_relativeLay, "field 'actPlaceRelativeLay' and method 'clickLay'");
      target.actPlaceRelativeLay = finder.castView(view, R.id.act_place_relativeLay, "field 'actPlaceRelativeLay'");
      placeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_introduce_relativeLay, "field 'actIntroduceRelativeLay' and method 'clickLay'");
      target.actIntroduceRelativeLay = finder.castView(view, R.id.act_introduce_relativeLay, "field 'actIntroduceRelativeLay'");
      introduceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.act_characteristic_relativeLay, "field 'actCharacteristicRelativeLay' and method 'clickLay'");
      target.actCharacteristicRelativeLay = finder.castView(view, R.id.act_characteristic_relativeLay, "field 'actCharacteristicRelativeLay'");
      characteristicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      // editor_base_content gets the same clickLay listener as the rows, so clickLay also receives
      // this id.
      view = finder.findRequiredView(source, R.id.editor_base_content, "field 'editorBaseContent' and method 'clickLay'");
      target.editorBaseContent = finder.castView(view, R.id.editor_base_content, "field 'editorBaseContent'");
      editorContentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      // These text views are display-only, so they are looked up and cast without listeners.
      target.actAddEndTimeTv = finder.findRequiredViewAsType(source, R.id.act_add_end_time_tv, "field 'actAddEndTimeTv'", TextView.class);
      target.actStartTimeTv = finder.findRequiredViewAsType(source, R.id.act_start_time_tv, "field 'actStartTimeTv'", TextView.class);
      target.actEndTimeTv = finder.findRequiredViewAsType(source, R.id.act_end_time_tv, "field 'actEndTimeTv'", TextView.class);
      target.actObjTv = finder.findRequiredViewAsType(source, R.id.act_obj_tv, "field 'actObjTv'", TextView.class);
      target.actCategoryTv = finder.findRequiredViewAsType(source, R.id.act_category_tv, "field 'actCategoryTv'", TextView.class);
      target.actPlaceTv = finder.findRequiredViewAsType(source, R.id.act_place_tv, "field 'actPlaceTv'", TextView.class);
      target.actIntroduceTv = finder.findRequiredViewAsType(source, R.id.act_introduce_tv, "field 'actIntroduceTv'", TextView.class);
      target.actCharacteristicTv = finder.findRequiredViewAsType(source, R.id.act_characteristic_tv, "field 'actCharacteristicTv'", TextView.class);
      view = finder.findRequiredView(source, R.id.act_sectarian_relativeLay, "field 'act_sectarian_relativeLay' and method 'clickLay'");
      target.act_sectarian_relativeLay = finder.castView(view, R.id.act_sectarian_relativeLay, "field 'act_sectarian_relativeLay'");
      sectarianView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickLay(p0);
        }
      });
      target.act_sectarian_tv = finder.findRequiredViewAsType(source, R.id.act_sectarian_tv, "field 'act_sectarian_tv'", TextView.class);
      // The field is a plain View, so no cast is needed.
      target.id_sectarian_line = finder.findRequiredView(source, R.id.id_sectarian_line, "field 'id_sectarian_line'");
    }

    /**
     * Releases the bindings in three steps: target fields first, then the listeners through the
     * saved views, then the target itself.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind; after the first call this.target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the activity drop its view references; code in the activity that
      // touches them after unbind gets null.
      target.actTitleTextEt = null;
      target.actTitleImg = null;
      target.actAddEndTimeRelativeLay = null;
      target.actStartTimeRelativeLay = null;
      target.actEndTimeRelativeLay = null;
      target.actObjRelativeLay = null;
      target.actCategoryRelativeLay = null;
      target.actPlaceRelativeLay = null;
      target.actIntroduceRelativeLay = null;
      target.actCharacteristicRelativeLay = null;
      target.editorBaseContent = null;
      target.actAddEndTimeTv = null;
      target.actStartTimeTv = null;
      target.actEndTimeTv = null;
      target.actObjTv = null;
      target.actCategoryTv = null;
      target.actPlaceTv = null;
      target.actIntroduceTv = null;
      target.actCharacteristicTv = null;
      target.act_sectarian_relativeLay = null;
      target.act_sectarian_tv = null;
      target.id_sectarian_line = null;

      // Clearing the listeners removes the views' references back to the target held by the
      // listener classes.
      titleImgView.setOnClickListener(null);
      titleImgView = null;
      addEndTimeView.setOnClickListener(null);
      addEndTimeView = null;
      startTimeView.setOnClickListener(null);
      startTimeView = null;
      endTimeView.setOnClickListener(null);
      endTimeView = null;
      objView.setOnClickListener(null);
      objView = null;
      categoryView.setOnClickListener(null);
      categoryView = null;
      placeView.setOnClickListener(null);
      placeView = null;
      introduceView.setOnClickListener(null);
      introduceView = null;
      characteristicView.setOnClickListener(null);
      characteristicView = null;
      editorContentView.setOnClickListener(null);
      editorContentView = null;
      sectarianView.setOnClickListener(null);
      sectarianView = null;

      // Marks this unbinder as spent, so another unbind call reaches the exception above.
      this.target = null;
    }
  }
}
