/*
 * Wires the settings screen's views and strings onto a SettingActivity and removes them again.
 * bind reads the Resources from the source's context and passes them to an InnerUnbinder. Its
 * constructor finds each required view, stores it in the activity's field where one exists, and
 * gives it a click listener that forwards to itemClick or displayDebugInfoOnClick. The binder
 * keeps its own reference to every clickable view so that unbind can detach those listeners after
 * nulling the activity fields.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Held here rather than on the activity, because the exit button has no activity field and its
     * listener must still be removed on unbind.
     */
    private View settingShieldedView;
    private View settingModifyView;
    private View settingClearView;
    private View settingAboutView;
    private View settingDisplayDebugView;
    private View settingExitView;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing, and castView throws if the view is not a
      // RelativeLayout. The quoted text names the field and method in those errors.
      view = finder.findRequiredView(source, R.id.setting_shielded_relativeLay, "field 'setting_shielded_relativeLay' and method 'itemClick'");
      target.setting_shielded_relativeLay = (RelativeLayout) finder.castView(view, R.id.setting_shielded_relativeLay, "field 'setting_shielded_relativeLay'");
      settingShieldedView = view;
      // DebouncingOnClickListener drops a click that follows another in quick succession, so a
      // rapid double tap calls itemClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.itemClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_modify_relativeLay, "field 'setting_modify_relativeLay' and method 'itemClick'");
      target.setting_modify_relativeLay = (RelativeLayout) finder.castView(view, R.id.setting_modify_relativeLay, "field 'setting_modify_relativeLay'");
      settingModifyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.itemClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_clear_relativeLay, "field 'setting_clear_relativeLay' and method 'itemClick'");
      target.setting_clear_relativeLay = (RelativeLayout) finder.castView(view, R.id.setting_clear_relativeLay, "field 'setting_clear_relativeLay'");
      settingClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.itemClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting_about_relativeLay, "field 'setting_about_relativeLay' and method 'itemClick'");
      target.setting_about_relativeLay = (RelativeLayout) finder.castView(view, R.id.setting_about_relativeLay, "field 'setting_about_relativeLay'");
      settingAboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.itemClick(p0);
        }
      });
      // Same pattern as the rows above, but this button is cast to Button and forwards to
      // displayDebugInfoOnClick.
      view = finder.findRequiredView(source, R.id.settingDisplayDebugIntoBtn, "field 'settingDisplayDebugIntoBtn' and method 'displayDebugInfoOnClick'");
      target.settingDisplayDebugIntoBtn = (Button) finder.castView(view, R.id.settingDisplayDebugIntoBtn, "field 'settingDisplayDebugIntoBtn'");
      settingDisplayDebugView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.displayDebugInfoOnClick(p0);
        }
      });
      // The exit button is bound for its click only; no activity field receives it.
      view = finder.findRequiredView(source, R.id.setting_exit_btn, "method 'itemClick'");
      settingExitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.itemClick(p0);
        }
      });

      // Both strings are read once, at bind time, from the Resources obtained in bind.
      target.versionInfo = res.getString(R.string.setting_version_info);
      target.confirm = res.getString(R.string.confirm);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws rather than touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.setting_shielded_relativeLay = null;
      target.setting_modify_relativeLay = null;
      target.setting_clear_relativeLay = null;
      target.setting_about_relativeLay = null;
      target.settingDisplayDebugIntoBtn = null;

      // Each listener is cleared before the reference is dropped, so a view that outlives the
      // binding no longer calls back into the activity.
      settingShieldedView.setOnClickListener(null);
      settingShieldedView = null;
      settingModifyView.setOnClickListener(null);
      settingModifyView = null;
      settingClearView.setOnClickListener(null);
      settingClearView = null;
      settingAboutView.setOnClickListener(null);
      settingAboutView = null;
      settingDisplayDebugView.setOnClickListener(null);
      settingDisplayDebugView = null;
      settingExitView.setOnClickListener(null);
      settingExitView = null;

      this.target = null;
    }
  }
}
