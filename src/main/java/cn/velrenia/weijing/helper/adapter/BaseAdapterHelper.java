/*
 * Row holder for QuickAdapter; getView returns the whole row, and only classes in this package can
 * construct it.
 */
package cn.velrenia.weijing.helper.adapter;

import android.view.View;

import cn.velrenia.weijing.ui.view.ViewHolder;

/**
 * QuickAdapter的行holder，getView()为整行布局
 */
public class BaseAdapterHelper extends ViewHolder {

    BaseAdapterHelper(View convertView) {
        super(convertView);
    }

    public View getView() {
        return getConvertView();
    }
}
