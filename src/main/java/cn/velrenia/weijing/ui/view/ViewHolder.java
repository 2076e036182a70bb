/*
 * Wraps a row's root view and stores itself as that view's tag so a recycled row can find it
 * again. Child views are looked up by id through helper.ViewHolder.get. mPosition is
 * package-visible so the adapter can set it.
 */
package cn.velrenia.weijing.ui.view;

import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter的行holder：一行的根布局、当前位置，子View按id缓存（helper.ViewHolder）
 */
public class ViewHolder {

    private final View mConvertView;
    int mPosition;

    protected ViewHolder(View convertView) {
        this.mConvertView = convertView;
        convertView.setTag(this);
    }

    public <T extends View> T getView(int viewId) {
        return cn.velrenia.weijing.helper.ViewHolder.get(mConvertView, viewId);
    }

    public void setText(int viewId, CharSequence text) {
        // The id must belong to a TextView, or the cast fails.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public int getPosition() {
        return mPosition;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
