package cn.velrenia.weijing.base;

/**
 * 复杂View的基类
 * 项目中，存在多界面复用的情况，那么此类作为复用界面的基类
 * 适用于比较大的复用界面
 */


public class BaseView {
}
