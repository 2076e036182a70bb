/*
 * Callback interface whose single method receives a SwipeMenu to build.
 */
package cn.velrenia.weijing.ui.widget.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
