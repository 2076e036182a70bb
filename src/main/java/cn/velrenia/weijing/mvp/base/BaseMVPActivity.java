/*
 * Wraps each subclass layout with the shared title bar: setContentView(int), reached from the base
 * onCreate, builds a ToolBarHelper, copies its views into fields, installs the frame as content
 * and makes the toolbar the support action bar. The onCreateCustomToolBar hook runs last, once the
 * toolbar is installed.
 */
package cn.velrenia.weijing.mvp.base;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenia.weijing.helper.view.ToolBarHelper;

public abstract class BaseMVPActivity extends BaseMVPMainActivity {
    public Toolbar toolbar;
    private TextView mTitleTv;
    public TextView leftText;
    public TextView rightText;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView rightShareImage;

    public ToolBarHelper mToolBarHelper;

    @Override
    public void setContentView(int layoutResID) {
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        toolbar = mToolBarHelper.getToolbar();
        mTitleTv = mToolBarHelper.titleTv;
        leftText = mToolBarHelper.leftText;
        rightText = mToolBarHelper.rightText;
        leftImage = mToolBarHelper.backImg;
        rightImage = mToolBarHelper.rightImg;
        rightShareImage = mToolBarHelper.rightShareImg;

        // Calls the View overload, not this method, so there is no recursion.
        setContentView(mToolBarHelper.getContentView());

        //替换actionbar
        setSupportActionBar(toolbar);
        //去除默认的标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        onCreateCustomToolBar(toolbar);
    }

    /**
     * Zero insets let the toolbar's custom views reach both edges.
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    public void setTitle(String titleText){
        mTitleTv.setText(titleText);
    }
}
