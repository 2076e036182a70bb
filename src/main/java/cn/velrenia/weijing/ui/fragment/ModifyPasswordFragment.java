/*
 * Hosts the password-change layout in a fragment: onCreateView sets fragment_modify_password, then
 * runs initData, initView and initListener in that order, and initView and initListener have empty
 * bodies here.
 */
package cn.velrenia.weijing.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;

public class ModifyPasswordFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    /**
     * Attaches an empty argument bundle; initData reads the arguments but takes nothing from them.
     */
    public static ModifyPasswordFragment newInstance() {
        ModifyPasswordFragment modifyPasswordFragment = new ModifyPasswordFragment();
        Bundle bundle = new Bundle();
        modifyPasswordFragment.setArguments(bundle);
        return modifyPasswordFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_modify_password);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        getArguments();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The page-change callbacks have empty bodies, so page scrolls and selections cause no work in
     * this fragment.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
