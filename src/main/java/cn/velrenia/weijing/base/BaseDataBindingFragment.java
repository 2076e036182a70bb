package cn.velrenia.weijing.base;

import android.support.v4.app.Fragment;

/**
 *带布局viewdatabinding的Fragment的基类
 */


public abstract class BaseDataBindingFragment extends Fragment {
    /**初始化监听*/
    public abstract void initListener();
    /**初始化数据*/
    public abstract void initData();
    /**初始化布局*/
    public abstract void initView();
}
