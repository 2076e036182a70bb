/*
 * Looks up the edit field, character counter, photo grid and content layout in the source and
 * stores them in an ActIntroduceActivity, returning an Unbinder that clears all four references.
 * Only views are bound, so bind needs no Resources or Theme.
 */
package cn.velrenia.weijing.ui.activity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.velrenia.weijing.R;

public class ActIntroduceActivity$$ViewBinder<T extends ActIntroduceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ActIntroduceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws, naming the field, if the id is absent or the view has a different
      // type.
      target.introduceEdit = finder.findRequiredViewAsType(source, R.id.introduce_edit, "field 'introduceEdit'", EditText.class);
      target.introduceTextNumTv = finder.findRequiredViewAsType(source, R.id.introduce_text_num_tv, "field 'introduceTextNumTv'", TextView.class);
      target.introduceGrid = finder.findRequiredViewAsType(source, R.id.introduce_grid, "field 'introduceGrid'", GridView.class);
      target.editorBaseContent = finder.findRequiredViewAsType(source, R.id.editor_base_content, "field 'editorBaseContent'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.introduceEdit = null;
      target.introduceTextNumTv = null;
      target.introduceGrid = null;
      target.editorBaseContent = null;

      // Dropping the target reference lets the activity be released even while this unbinder is
      // still held.
      this.target = null;
    }
  }
}
