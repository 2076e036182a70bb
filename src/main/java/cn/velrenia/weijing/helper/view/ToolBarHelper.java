/*
 * Builds a full-screen FrameLayout holding an inflated user layout with the shared title bar over
 * it, so an activity can set both as its content at once. The constructor runs in a fixed order:
 * create the frame, add the user view offset by the theme's toolbar height, inflate the title bar
 * into the same frame, then wire the back button. Callers read the toolbar and its text and image
 * views from public fields or getters after construction.
 */
package cn.velrenia.weijing.helper.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenia.weijing.R;

/**
 * 自定义toolbar
 */
public class ToolBarHelper {
    /**
     * 将要被加载到主线中去的视图
     */
    private View mUserView;
    /**
     * 主界面的内容框架
     */
    private FrameLayout mContentView;

    /**
     * The styled array is read by position, so index 0 is the overlay flag and index 1 the action
     * bar size.
     */
    private static int[] ATTRS = {R.attr.windowActionBarOverlay,
            R.attr.actionBarSize};

    private LayoutInflater mInflater;
    private Context mContext;
    private View toolbarView;
    private Toolbar toolbar;
    /**
     * Set only when the context passed in is an Activity; the back button handler finishes it.
     */
    private Activity activity = null;

    public TextView titleTv;
    public TextView leftText;
    public TextView rightText;
    public ImageView backImg;
    public ImageView rightImg;
    public ImageView rightShareImg;

    public ToolBarHelper(Context context, int userLayout) {
        this.mContext = context;

        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

        this.mInflater = LayoutInflater.from(context);

        initContentView();
        initUserView(userLayout);
        // Inflated after the user view, so the title bar is added later to the frame and draws on
        // top of it.
        initToolBar();

        // Must follow initToolBar, which assigns backImg.
        initListener();
    }

    public void initContentView() {

        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    public void initToolBar(){
        // With a non-null root, inflate attaches the title bar to mContentView and returns that
        // root, so the lookups below search the whole frame.
        toolbarView = mInflater.inflate(R.layout.layout_title_bar, mContentView);
        toolbar = (Toolbar) toolbarView.findViewById(R.id.id_tool_bar);
        titleTv = (TextView) toolbarView.findViewById(R.id.txt_title_view);
        leftText = (TextView) toolbarView.findViewById(R.id.txt_left_tv);
        rightText = (TextView) toolbarView.findViewById(R.id.txt_right_tv);
        backImg = (ImageView) toolbarView.findViewById(R.id.left_back_img);
        rightImg = (ImageView) toolbarView.findViewById(R.id.right_item_img);
        rightShareImg = (ImageView) toolbarView.findViewById(R.id.right_share_img);
    }

    private void initUserView(int userLayout) {
        mUserView = mInflater.inflate(userLayout, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overlay = typedArray.getBoolean(0,false);
        //获取主题中定义的toolbar的高度
        int toolBarHeight = (int) typedArray.
                getDimension(1, (int) mContext.getResources()
                        .getDimension(R.dimen.abc_action_bar_default_height_material));
        typedArray.recycle();

        // With overlay on, the user view starts at the top under the toolbar; otherwise a theme
        // size of 168 pixels gives a top margin of 168.
        params.topMargin = overlay ? 0 : toolBarHeight;
        mContentView.addView(mUserView, params);
    }

    public FrameLayout getContentView(){
        return mContentView;
    }
    public Toolbar getToolbar(){
        return toolbar;
    }

    private void initListener(){
        //设置默认返回事件
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 是否显示左侧返回视图
     *
     * @param isDisplay
     */
    public void displayLeftBack(boolean isDisplay) {
        if (isDisplay) {
            backImg.setVisibility(View.VISIBLE);
        }else{
            // GONE, unlike INVISIBLE, also frees the space the icon took in the title bar.
            backImg.setVisibility(View.GONE);
        }
    }
}
