/*
 * Binds the logo image and the team name and location text views from the layout found through the
 * Finder, along with the red text color and the submit string, and clears the three view fields on
 * unbind. bind reads Resources and Theme from the source's Context once and passes them to
 * InnerUnbinder, whose constructor does every assignment.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

/**
 * butterknife实现 导包
 */
public class MartialModifyActivity$$ViewBinder<T extends MartialModifyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
      
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends MartialModifyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // findRequiredViewAsType takes the id, a description used in its error message, and the
      // expected class, so a missing or wrongly typed view stops binding here.
      target.modifyMartImg = finder.findRequiredViewAsType(source, R.id.modifyMartImg, "field 'modifyMartImg'", ImageView.class);
      target.modifyMartNameTv = finder.findRequiredViewAsType(source, R.id.modifyMartNameTv, "field 'modifyMartNameTv'", TextView.class);
      target.modifyMartLocationTv = finder.findRequiredViewAsType(source, R.id.modifyMartLocationTv, "field 'modifyMartLocationTv'", TextView.class);
      // The theme is passed so that a themed color resource resolves; the resulting int is stored
      // directly.
      target.textRed =  Utils.getColor(res, theme, R.color.base_text_red);
      target.submit = res.getString(R.string.submit);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here because the first call nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.modifyMartImg = null;
      target.modifyMartNameTv = null;
        target.modifyMartLocationTv =null;
    // Dropping target releases the activity and arms the check above.
    this.target = null;
    }
  }
}
