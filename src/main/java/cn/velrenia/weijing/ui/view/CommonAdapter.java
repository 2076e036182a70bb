/*
 * Adapts a list of items to rows built from one layout. getView reuses or creates a ViewHolder for
 * each row, records the row position in it, and hands it with the item to the subclass's convert.
 * The data list is held by reference, so setData swaps it, and clearData empties the caller's own
 * list; both then refresh the view.
 */
package cn.velrenia.weijing.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用适配器：一个item布局，子类在convert(ViewHolder, T)里绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;
    /** 各位置的item是否还没播放过进入动画 */
    protected Map<Integer, Boolean> isFirstMap = new HashMap<>();
    /** item进入动画 */
    protected Animation animation;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
        this.animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    }

    public void setData(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be shown before any data is set.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 位置越界（如点到列表头）时返回null
     */
    @Override
    public T getItem(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when its tag is a ViewHolder. Otherwise a new row is
        // inflated without attaching it, because the list attaches the returned view itself.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = createViewHolder(mInflater.inflate(mItemLayoutId, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is set on every bind, because a reused holder still carries the previous
        // row's position.
        holder.mPosition = position;
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    public abstract void convert(ViewHolder holder, T item);
}
