/*
 * A CommonAdapter that owns a fresh, initially empty list and lets subclasses bind rows through a
 * BaseAdapterHelper. A single call replaces or appends the data and notifies the list view. Each
 * row holder comes from createViewHolder, which is why the cast in convert holds.
 */
package cn.velrenia.weijing.helper.adapter;

import android.content.Context;
import android.view.View;

import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自带数据列表的CommonAdapter，子类在convert(BaseAdapterHelper, T)里绑定数据
 */
public abstract class QuickAdapter<T> extends CommonAdapter<T> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, new ArrayList<T>(), layoutResId);
    }

    /** 替换为新数据 */
    public void addAll(List<T> list) {
        mDatas.clear();
        // A null list still clears the data and notifies, leaving the view empty.
        addAllNotClear(list);
    }

    /** 追加数据 */
    public void addAllNotClear(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        clearData();
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new BaseAdapterHelper(convertView);
    }

    @Override
    public void convert(ViewHolder holder, T item) {
        convert((BaseAdapterHelper) holder, item);
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);
}
