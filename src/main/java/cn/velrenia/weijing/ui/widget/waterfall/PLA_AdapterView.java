/*
 * A list type whose click callback passes the list itself as parent, so XMultiListView can forward
 * item clicks with itself as the source.
 */
package cn.velrenia.weijing.ui.widget.waterfall;

import android.view.View;
import android.widget.Adapter;

/**
 * 瀑布流列表的公共类型：点击回调带出列表本身
 */
public interface PLA_AdapterView<T extends Adapter> {

    interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }
}
