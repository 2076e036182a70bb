/*
 * Wraps every subclass layout together with a toolbar built by ToolBarHelper, copies the toolbar's
 * title, text and image views into public fields for subclasses, and installs that toolbar as the
 * support action bar. Subclasses must call setContentView with a layout id before using setTitle
 * or any of those fields, since they stay null until then.
 */
package cn.velrenia.weijing.base;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenia.weijing.helper.view.ToolBarHelper;

/**
 * 不带ViewDataBinding的Activity
 */
public abstract class BaseActivity extends BaseMainActivity {
    private TextView mTitleTv;
    public ToolBarHelper mToolBarHelper;

    public Toolbar toolbar;
    public TextView leftText;
    public TextView rightText;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView rightShareImage;


    /**
     * 绑定布局文件
     * 这个方法约定了所有的Activity布局必须包含Toolbar
     * @param layoutResID :layout布局
     */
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

        // This call passes a View, so it resolves to the framework overload and does not recurse
        // into this method.
        setContentView(mToolBarHelper.getContentView());
        setSupportActionBar(toolbar);
        // The default action bar title is turned off so that only mTitleTv shows the title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        onCreateCustomToolBar(toolbar);
    }

    /**
     * 创建自用定义toolbar
     *
     * @param toolbar :toolbar
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    /**
     * 设置标题内容
     *
     * @param titleText :标题的String
     */
    public void setTitle(String titleText) {
        // A String argument picks this overload over the framework setTitle(CharSequence), so the
        // text lands in mTitleTv.
        mTitleTv.setText(titleText);
    }

}
