/*
 * Caches findViewById results for each parent view in a SparseArray stored in that view's R.id.tag
 * slot, so repeated lookups search the view tree once per id.
 */
package cn.velrenia.weijing.helper;

import android.util.SparseArray;
import android.view.View;

import cn.velrenia.weijing.R;

public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder;
		View childView = null;
		try {
			viewHolder = (SparseArray<View>) view.getTag(R.id.tag);
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(R.id.tag, viewHolder);
			}
			childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
		}catch (Exception ignored){
		}
		// Any exception, such as another object type stored under R.id.tag, is swallowed, and the
		// method then returns null.
		return (T) childView;
	}
}
