/*
 * An empty class with no fields, methods or state.
 */
package cn.velrenia.weijing.helper.adapter;

public class BaseRecyclerViewHolder {
}
