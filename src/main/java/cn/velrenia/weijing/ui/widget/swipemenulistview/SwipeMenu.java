package cn.velrenia.weijing.ui.widget.swipemenulistview;

/**
 * 侧滑菜单，由SwipeMenuCreator.create(SwipeMenu)填充
 */
public class SwipeMenu {
}
