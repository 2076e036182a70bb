/*
 * Adapts a list of provinces into tappable text rows and keeps one selected entry, tracked both by
 * position and by the selected name. A tap reads the row position from the view tag, updates the
 * selection and redraws, then forwards the position to an optional OnItemClickListener. Rows are
 * highlighted by comparing their name with the selected name.
 */
package cn.velrenia.weijing.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.ProvinceBean;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ViewHolder;

import java.util.List;

public class ProvinceListAdapter extends CommonAdapter<ProvinceBean.Province> {
	
	/**
	 * -1 means nothing is selected; getSelectedPosition also returns -1 when the stored position
	 * is past the end of the data.
	 */
	private int selectedPos = -1;
	private String selectedText = "";
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;
	
	public ProvinceListAdapter(Context context, List<ProvinceBean.Province> datas,
			            int itemLayoutId) {
		super(context, datas, itemLayoutId);
		
		init();
	}
	
	private void init() {
		this.onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPos = (Integer) view.getTag();
				setSelectedPosition(selectedPos);
				if ( mOnItemClickListener != null ) {
					mOnItemClickListener.onItemClick(view, selectedPos);
				}
			}
		};
	}
	
	public void setSelectedPosition(int pos) {
		// A position at or past the end leaves both the position and the text unchanged and skips
		// the redraw.
		if ( mDatas != null && pos < mDatas.size() ) {
			this.selectedPos = pos;
			this.selectedText = mDatas.get(pos).getName();
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike setSelectedPosition, this stores the position even when it is out of range and
	 * requests no redraw.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		this.selectedPos = pos;
		if ( mDatas != null && pos < mDatas.size() ) {
			this.selectedText = mDatas.get(pos).getName();
		}
	}
	
	public int getPositionById(String provinceId) {
		for ( int i=0; i<mDatas.size(); i++ ) {
			if ( mDatas.get(i).getId().equals(provinceId) ) {
				return i;
			}
		}
		// An unknown id maps to 0, the first province, not to -1.
		return 0;
	}
	
	
	public String getSelectedText() {
		return selectedText;
	}	
	
	public int getSelectedPosition(){
		if( mDatas != null && selectedPos < mDatas.size() ) {
		   return this.selectedPos;
		}
		return -1;
	}
	
	@Override
	public void convert(ViewHolder holder, ProvinceBean.Province e) {
		final TextView txtArea = (TextView) holder.getView(R.id.txtArea);
		
		final int pos = holder.getPosition();
		
		String itemText = "";
		if ( mDatas != null && pos < mDatas.size() ) {
			itemText = mDatas.get(pos).getName();
		}
		
		// The position stored as the tag is what the shared click listener reads back.
		txtArea.setTag(pos);
		txtArea.setText(itemText);
		
		// The highlight is decided by name, so every row whose name equals the selected name is
		// drawn as selected.
		if ( selectedText != null && selectedText.equals(itemText) ) {
				txtArea.setBackgroundResource(R.drawable.shape_left_border_bg);
				txtArea.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			txtArea.setBackgroundResource(R.drawable.shape_right_border_bg);
			txtArea.setTextColor(Color.parseColor("#666666"));
		}
		
		txtArea.setOnClickListener(onClickListener);
	}
	
	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}
	
	public interface OnItemClickListener {
		public void onItemClick(View view, int pos);
	}
}
