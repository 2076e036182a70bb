/*
 * Shows a list of city entries with name-based selection highlighting, and can find which city
 * owns a given area code. A single click listener, built once in init, reads the row index from
 * the tapped view's tag, selects that row with a redraw and then passes the click to the
 * registered OnItemClickListener. Selection is held as an index plus the selected city's name;
 * convert compares each row's name with that name to choose the red or grey style, and
 * getSelectedText exposes the name.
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

import java.util.Iterator;
import java.util.List;

public class CityListAdapter extends CommonAdapter<ProvinceBean.city> {
    private OnItemClickListener mOnItemClickListener;
    private int selectedPos = -1;
    private String selectedText = "";
    private View.OnClickListener onClickListener;

    public CityListAdapter(Context context, List<ProvinceBean.city> datas, int layoutId) {
        super(context, datas, layoutId);
        init();
    }

    /**
     * Must run in the constructor before any row is bound, because convert attaches this listener
     * to every label.
     */
    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    /**
     * 设置选择的item坐标
     * @param selectedPos
     */
    public void setSelectedPosition(int selectedPos) {
        // A null list or an index at or past the list size leaves the current selection and skips
        // the redraw.
        if (mDatas != null && selectedPos < mDatas.size()) {
            this.selectedPos = selectedPos;
            selectedText = mDatas.get(selectedPos).getName();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the data and redraws; the remembered city name survives, so the highlight follows
     * that name into the new list.
     */
    public void setCityList(List<ProvinceBean.city> mCityList) {
        this.mDatas = mCityList;
        notifyDataSetChanged();
    }

    /**
     * 设置选择的item下表，不刷新
     *
     * @param selectedPos
     */
    public void setSelectedPositionNoNotify(int selectedPos) {
        // Stores the index even when it is out of range, keeping the old name in that case;
        // nothing is redrawn until the caller refreshes.
        this.selectedPos = selectedPos;
        if (mDatas != null && selectedPos < mDatas.size()) {
            selectedText = mDatas.get(selectedPos).getName();
        }
    }

    /**
     * 查找包含该区域编码的城市下标
     *
     * @param areaCode 区域编码
     * @return int    城市下标，找不到时返回0
     */
    public int getPositionByCode(String areaCode) {
        // Scans cities in order and returns the index of the first one whose area list holds an
        // area with this id. With cities [A: areas 101, 102; B: area 201], code 201 gives 1 and
        // code 999 gives 0, the same result as a match in the first city. The list, every city's
        // area list and every area id must be non-null.
        int selectedPos = 0;
        ProvinceBean.city city;
        ProvinceBean.area area;
        for (int i = 0; i < mDatas.size(); i++) {
            city = mDatas.get(i);
            List<ProvinceBean.area> areaList = city.getArea();
            for (Iterator iterator = areaList.iterator(); iterator.hasNext(); ) {
                area = (ProvinceBean.area) iterator.next();
                if (area.getId().equals(areaCode)) {
                    return selectedPos = i;
                }
            }
        }
        return selectedPos;
    }

    /**
     * Name of the city last chosen through setSelectedPosition or setSelectedPositionNoNotify;
     * empty before any selection.
     */
    public String getSelectedText() {
        return this.selectedText;
    }

    /**
     * 得到选择的item坐标
     * @return
     */
    public int getSelectedPosition() {
        // Gives -1 when there is no list or the stored index lies past its end.
        return (mDatas != null && selectedPos < mDatas.size()) ? selectedPos : -1;
    }

    @Override
    public void convert(ViewHolder helper, ProvinceBean.city city) {
        TextView textView = helper.getView(R.id.txtArea);
        int position = helper.getPosition();
        String text = "";
        if (mDatas != null && position < mDatas.size()) {
            text = mDatas.get(position).getName();
        }
        // The tag carries the row index that the click listener reads back.
        textView.setTag(position);
        textView.setText(text);
        // Matching is by name, not by index, so after setCityList the highlight lands on the same
        // city name even if it sits at another position.
        if (selectedText != null && selectedText.equals(text)) {
            textView.setBackgroundResource(R.drawable.shape_left_border_bg);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            textView.setBackgroundResource(R.drawable.shape_right_border_bg);
            textView.setTextColor(Color.parseColor("#666666"));
        }
        textView.setOnClickListener(onClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped view and its row index after the adapter has already updated its
     * selection.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
