/*
 * Shows a list of area entries as text labels and marks one as selected with a red bordered style
 * while the rest stay grey. The selection is stored both as an index and as the chosen entry's
 * name, and convert highlights rows by comparing names, so the name decides what is drawn. One
 * shared click listener reads the row index from the view's tag, updates the selection with a
 * redraw, then forwards the click to the registered ProvinceListAdapter.OnItemClickListener.
 */
package cn.velrenia.weijing.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.ProvinceBean;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ViewHolder;

import java.util.List;

public class AreaListAdapter extends CommonAdapter<ProvinceBean.area> {
    private ProvinceListAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Index of the last selected row; -1 until something is selected, and
     * setSelectedPositionNoNotify may leave it out of range.
     */
    private int selectedPos = -1;
    /**
     * Name of the selected entry; every row whose name equals it is highlighted, so two entries
     * sharing a name would both show as selected.
     */
    private String selectedText = "";
    private View.OnClickListener onClickListener;

    public AreaListAdapter(Context context, List<ProvinceBean.area> datas, int layoutId) {
        super(context, datas, layoutId);
        init();
    }

    /**
     * Swaps in a new list and redraws; the stored name is kept, so an entry with the same name in
     * the new list stays highlighted.
     */
    public void setmAreaList(List<ProvinceBean.area> mAreaList) {
        this.mDatas = mAreaList;
        notifyDataSetChanged();
    }

    /**
     * 设置每个Item的文字、选中状态与点击监听
     *
     * @param helper ViewHolder对象
     * @param area   每个Item的实体类
     */
    @Override
    public void convert(ViewHolder helper, ProvinceBean.area area) {
        TextView textView = helper.getView(R.id.txtArea);
        int position = helper.getPosition();
        String text = "";
        if (mDatas != null && position < mDatas.size()) {
            text = mDatas.get(position).getName();
        }
        // The row index is kept in the tag so the shared click listener can tell which row was
        // tapped.
        textView.setTag(position);
        textView.setText(text);
        if (selectedText != null && selectedText.equals(text)) {
            textView.setBackgroundResource(R.drawable.shape_left_border_bg);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            textView.setBackgroundResource(R.drawable.shape_right_border_bg);
            textView.setTextColor(Color.parseColor("#666666"));
        }
        textView.setOnClickListener(onClickListener);
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is updated before the outside listener runs, so the listener sees
                // the new selection.
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    /**
     * 设置选择的item下表
     *
     * @param selectedPos
     */
    public void setSelectedPosition(int selectedPos) {
        // A null list or an index at or past the list size is ignored, and the previous selection
        // stays.
        if (mDatas != null && selectedPos < mDatas.size()) {
            this.selectedPos = selectedPos;
            selectedText = mDatas.get(selectedPos).getName();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置选择的item下表，不刷新
     *
     * @param selectedPos
     */
    public void setSelectedPositionNoNotify(int selectedPos) {
        // Unlike setSelectedPosition, the index is stored even when out of range and nothing is
        // redrawn; the caller must refresh the list to show the change.
        this.selectedPos = selectedPos;
        if (mDatas != null && selectedPos < mDatas.size()) {
            selectedText = mDatas.get(selectedPos).getName();
        }
    }

    /**
     * 得到选择的item下表
     *
     * @return
     */
    public int getSelectedPosition() {
        // Returns -1 when there is no list or the stored index is past the end, e.g. index 5 with
        // 3 entries.
        return (mDatas != null && selectedPos < mDatas.size()) ? selectedPos : -1;
    }

    public void setOnItemClickListener(ProvinceListAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
