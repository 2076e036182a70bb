/*
 * Shows one published post, chosen by the u_pub_id intent extra, and lets the user like it, follow
 * it and comment on it. onCreate binds the views, initData sends the detail request, initView
 * reads the screen size and initListener wires the controls. Replies arrive through
 * getSuccessResult, getFailResult and getErrorResult, keyed by request code. The detail reply
 * (request_1) fills the header, sets the like and follow boxes without triggering requests, shows
 * either a video thumbnail or an image grid, and builds the two-tab pager from the stored detail
 * bean. Like, follow and comment requests disable their control until a reply or a failure turns
 * it back on.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.DetailFragmentBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.bean.PubPageDetailBean;
import cn.velrenia.weijing.bean.PubPageDetailDataBean;
import cn.velrenia.weijing.bean.RCommentBean;
import cn.velrenia.weijing.bean.ZambiaBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.ui.fragment.HotDetailFragment;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.HoveringScrollView;
import cn.velrenia.weijing.ui.view.PagerSlidingTabStrip;
import cn.velrenia.weijing.ui.view.PullToRefreshLayout;
import cn.velrenia.weijing.ui.view.RoundImageView;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.SystemConfigUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.utils.log.debug.ShowInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * imageLoader, mLog and context are used here but not declared here, so they come from
 * BaseActivity; the three result callbacks receive the replies to the AllDao requests this class
 * sends with itself as listener.
 */
public class HotPhotoDetailActivity extends BaseActivity {

    private static final boolean DEBUG  = true;
    private static final boolean IS_SHOW = true;
    private static final String TAG     = "activity.HotPhotoDetailActivity";

    @BindView(R.id.view_root_layout)
    RelativeLayout rootLayout;

    //--------------------------------------顶部--------------------------------------
    @BindView(R.id.id_ly_bottom)
    RelativeLayout id_ly_bottom;
    @BindView(R.id.detail_user_head_img)
    RoundImageView detail_user_head_img;  //用户头像
    @BindView(R.id.detail_user_name_tv)
    TextView detail_user_name_tv;  //用户昵称
    @BindView(R.id.detail_time_address_tv)
    TextView detail_time_address_tv;  //时间地址
    @BindView(R.id.detail_distance_tv)
    TextView detail_distance_tv; //距离
    @BindView(R.id.detail_txt_tv)
    TextView detail_txt_tv; //文字描述
    @BindView(R.id.detail_zambia_cb)
    CheckBox detail_zambia_cb;
    @BindView(R.id.detail_collection_cb)
    CheckBox detail_collection_cb;

    //--------------------------------------中间图片--------------------------------------
    @BindView(R.id.linear_one_bg_view)
    LinearLayout linearOneBgView;  //1
    @BindView(R.id.linear_more_bg_view)
    LinearLayout linearMoreBgView;  //1。。。n
    @BindView(R.id.mRadioGroup_content)
    LinearLayout mRadioGroupContent;
    @BindView(R.id.img_news_content)
    ImageView imgNewsContent;

    @BindView(R.id.detail_img_grid)
    GridView detail_img_grid;

    //--------------------------------------viewpager--------------------------------------
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager_detail)
    ViewPager viewPager;

    //--------------------------------------video--------------------------------------
    @BindView(R.id.detail_video_relative)
    RelativeLayout detail_video_relative;
    @BindView(R.id.detail_thum_img)
    ImageView detail_thum_img;

    @BindView(R.id.detail_scroll)
    HoveringScrollView detail_scroll;
    @BindView(R.id.lineLay_page)
    FrameLayout lineLay_page;

    //发送评论
    @BindView(R.id.id_send_msg)
    TextView id_send_msg;
    @BindView(R.id.id_input_msg)
    EditText id_input_msg;

    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refresh_layout;


    private ShowInterface mShow;

    /**
     * Post id sent with every request. It is 0 when there is no intent at all, and -1 when the
     * intent lacks the extra.
     */
    int u_pub_id;
    /**
     * Detail from the last request_1 reply. DetailPagerAdapter reads it for its tab titles and
     * post id, so the adapter is created only after this is set.
     */
    PubPageDetailDataBean ppddb;
    // true while code, not the user, sets the like or follow box: its listener then sends nothing
    boolean zambiaSet = false;
    boolean collectSet = false;

    /**
     * Display options shared by the video thumbnail, the grid cells and the image strip.
     */
    public DisplayImageOptions options = ImageLoaderUtil.getListOptions();
    DetailPagerAdapter detailPagerAdapter;
    DetailImgAdapter          detailImgAdapter;
    /**
     * Screen size in pixels, read in initView; the grid cells are sized from the width.
     */
    int screenW;
    int screenH;
    /**
     * Side of one grid cell and the row height used to size the grid. For example, a 1080 px wide
     * screen gives 360.
     */
    int imageShowWidth;

    //---------------------------------------- 生命周期 ----------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_photo_detail);

        // Binding must come before the three init calls, because each of them reads bound view
        // fields.
        ButterKnife.bind(this);


        initData();
        initView();
        initListener();
    }

    //---------------------------------------- initXxxx() ----------------------------------------
    @Override
    public void initData() {
        mShow = LogTool.getShowType(this);

        Intent data = getIntent();
        if (null != data) {
            u_pub_id = data.getIntExtra("u_pub_id", -1);
        }

        // The request uses u_pub_id, which is -1 when the extra is absent. The reply arrives
        // through getSuccessResult as request_1.
        getPubPageDetail();

    }

    @Override
    public void initView() {
        // The root layout scrolls so that the bottom input bar stays above the soft keyboard.
        controlKeyboardLayout(rootLayout, id_ly_bottom);

        setTitle("详情");
        screenW = SystemConfigUtil.getScreenWidth(this);
        screenH = SystemConfigUtil.getScreenHeight(this);

        imageShowWidth = screenW / 3;

    }

    /**
     * Heights of zero or less are ignored. A positive height replaces the pager's layout params
     * with new full-width ones of exactly that height.
     */
    public void resetViewPagerHeight(int height) {
        if (height > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = height;
            viewPager.setLayoutParams(lp);
        }
    }

    /**
     * true shows the bottom bar. false makes it INVISIBLE, so it still takes up its space in the
     * layout.
     */
    public void hideBottom(boolean flag){
        if(flag){
            id_ly_bottom.setVisibility(View.VISIBLE);
        }else{
            id_ly_bottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        detail_img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The preview gets the whole image list and the tapped index, so it can open at
                // that image.
                Intent preview = new Intent(HotPhotoDetailActivity.this, ImagePreviewActivity.class);
                preview.putParcelableArrayListExtra("imgs", (ArrayList<? extends Parcelable>) detailImgAdapter.getImgs());
                preview.putExtra("position", position);

                mLog.d(DEBUG, TAG, "detail_img_grid.ItemClick() -- detailImgAdapter.getImgs() ="
                        + detailImgAdapter.getImgs() + "\t position=" + position);
                mShow.showToast(IS_SHOW, "detail_img_grid.ItemClick()");

                startActivity(preview);

            }
        });

        detail_thum_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the video URL and is set only for video posts in the request_1
                // handler; for other posts it stays empty and a tap does nothing.
                String videoUrl = (String) detail_thum_img.getTag();
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent video = new Intent(HotPhotoDetailActivity.this, VideoPlayerActivity.class);
                    video.putExtra("video_path", videoUrl);
                    startActivity(video);
                }
            }
        });


        // The tab container is the view the scroll view treats as its top view. Its offset is
        // refreshed after every layout pass, since the header text and images above it are filled
        // in only when the detail reply arrives.
        detail_scroll.setTopView(R.id.lineLay_page);
        lineLay_page.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                detail_scroll.setTopViewTop(lineLay_page.getTop());
            }
        });

        detail_zambia_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //点赞 取消点赞
                if (!zambiaSet) {
                    // A checked box sends a like (request_2); an unchecked box sends a cancel
                    // (request_3).
                    clickLikePub(isChecked);
                }
            }
        });
        detail_collection_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //关注 取消关注
                if (!collectSet) {
                    clickFollowPub(isChecked);
                }
            }
        });
        id_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends nothing. Text made only of spaces is not empty and is sent.
                String text = id_input_msg.getText().toString();
                if(!TextUtils.isEmpty(text)){
                    releaseComment(text);
                }
            }
        });
        detail_scroll.setScrollListener(new HoveringScrollView.ScrollListener() {
            @Override
            public void onSuccess() {
                // The refresh layout gets the inner scroll view as its pullable view only once the
                // scroll view reports success.
                refresh_layout.setPullableView(detail_scroll.getScrollView());
            }
        });
        refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh and load-more reload nothing here. Each one just ends its animation with
                // result 0 after 3000 ms.
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        refresh_layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0,3000);
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        refresh_layout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0,3000);
            }
        });
    }

    //---------------------------------------- Callback ----------------------------------------
    @Override
    public void getSuccessResult(int requestCode, Object object) {
        super.getSuccessResult(requestCode, object);
        if (null != object) {
            if (HttpConfig.request_1 == requestCode) { //获取当前人的详情数据
                // The cast depends on request_1 being sent with PubPageDetailBean as the reply
                // type, as getPubPageDetail does.
                PubPageDetailBean ppdb = (PubPageDetailBean) object;
                ppddb = ppdb.getData();

                imageLoader.displayImage(ppddb.getUser_head(), detail_user_head_img);
                detail_user_name_tv.setText(ppddb.getName());

                // An empty description hides the text view, so it takes no space.
                if(TextUtils.isEmpty(ppddb.getDetail_txt())){
                    detail_txt_tv.setVisibility(View.GONE);
                }else{
                    detail_txt_tv.setText(ppddb.getDetail_txt());
                }

                // Shows the creation time as month/day hour:minute, followed by two spaces and the
                // address.
                detail_time_address_tv.setText(TimeUtil.timeStamp2Date(ppddb.getCreate_time(), "MM/dd HH:mm") + "  " + ppddb.getAddress());
                detail_distance_tv.setText(AMapHelper.getInstance().getLineDistanceStr(ppddb.getLocation()));

                // setChecked fires the checked-change listeners registered in initListener; the
                // flags keep them from sending a like or follow request for the server's state.
                zambiaSet = true;
                // Only the value 1 counts as liked; any other value leaves the box unchecked.
                if (1 == ppddb.getLike()) {
                    detail_zambia_cb.setChecked(true);
                } else {
                    detail_zambia_cb.setChecked(false);
                }
                zambiaSet = false;
                collectSet = true;
                if (1 == ppddb.getFollow()) {
                    detail_collection_cb.setChecked(true);
                } else {
                    detail_collection_cb.setChecked(false);
                }
                collectSet = false;

                String json = ppddb.getDetail_img();
                if(!TextUtils.isEmpty(json)) { //获取图片或者视频资源
                    // The image and video entries arrive as one JSON string and are parsed into
                    // beans here.
                    List<DetailImgDataBean> list = HotThingsDataBean.getImgsByString(json);
                    // A video post shows the first entry's p_url as the thumbnail and keeps the
                    // video URL in its tag; an empty or null list leaves the views as the layout
                    // set them.
                    if (Config.pubTypeTextVideo == ppddb.getPub_type()) { //视频
                        if(null!=list && list.size()>0) {
                            detail_img_grid.setVisibility(View.GONE);
                            detail_video_relative.setVisibility(View.VISIBLE);

                            DetailImgDataBean bean = list.get(0);
                            imageLoader.displayImage(bean.getP_url(), detail_thum_img, options);
                            detail_thum_img.setTag(ppddb.getDetail_video());
                        }
                    } else {
                        ViewGroup.LayoutParams para = detail_img_grid.getLayoutParams();
                        // Rows are counted for a three-column grid. Size 2 gives 1 row, size 4
                        // gives 4/3+1 = 2 rows, size 6 gives 2 rows, and size 0 gives 0 rows,
                        // since 0%3 is 0.
                        int size = list.size();
                        int line = 1;
                        if(size%3==0){
                            line = size/3;
                        }else if(size>3){
                            line = (size/3)+1;
                        }
                        // Each row adds one vertical spacing. For example, with 360 px cells, 10
                        // px spacing and 2 rows, the height is 740.
                        para.height = (imageShowWidth + detail_img_grid.getVerticalSpacing()) * line;
                        detail_img_grid.setLayoutParams(para);

                        detailImgAdapter = new DetailImgAdapter(this, list, R.layout.image_view);
                        detail_img_grid.setAdapter(detailImgAdapter);
                    }
                }
                // The pager adapter is built here because its tab titles read the comment and like
                // counts from ppddb, which has just been set. The first tab is then selected.
                this.detailPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(detailPagerAdapter);
                tabs.setViewPager(viewPager);
                tabs.setCurrentPosition(0);
                rootLayout.postInvalidate();


            }

            // Requests request_2 to request_6 re-enable the control that started them. It was
            // disabled before sending so a second tap cannot stack requests. request_1 is handled
            // above, and a null result still re-enables the control without a toast.
            switch (requestCode) {
                case HttpConfig.request_2:
                    ToastUtil.showToast(this,"点赞成功");
                    detail_zambia_cb.setEnabled(true);
                    break;
                case HttpConfig.request_3:
                    ToastUtil.showToast(this," 取消点赞成功");
                    detail_zambia_cb.setEnabled(true);
                    break;
                case HttpConfig.request_4:
                    ToastUtil.showToast(this,"收藏成功");
                    detail_collection_cb.setEnabled(true);
                    break;
                case HttpConfig.request_5:
                    ToastUtil.showToast(this,"取消收藏成功");
                    detail_collection_cb.setEnabled(true);
                    break;
                case HttpConfig.request_6:
                    id_send_msg.setClickable(true);
                    id_input_msg.setText("");
                    break;
            }
        } else {
            switch (requestCode) {
                case HttpConfig.request_2:
                    detail_zambia_cb.setEnabled(true);
                    break;
                case HttpConfig.request_3:
                    detail_zambia_cb.setEnabled(true);
                    break;
                case HttpConfig.request_4:
                    detail_collection_cb.setEnabled(true);
                    break;
                case HttpConfig.request_5:
                    detail_collection_cb.setEnabled(true);
                    break;
                case HttpConfig.request_6:
                    id_send_msg.setClickable(true);
                    break;
            }
        }
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        super.getFailResult(requestCode, resultCode, object);
        // Failures and errors both go through recoveryStatus, so the control is restored the same
        // way in either case.
        recoveryStatus(requestCode);
    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
        recoveryStatus(requestCode);
    }

    /**
     * A like, follow or comment request that failed: its control is enabled again, and a box goes
     * back to the state the request could not apply.
     */
    private void recoveryStatus(int requestCode) {
        if (HttpConfig.request_2 == requestCode || HttpConfig.request_3 == requestCode) {
            zambiaSet = true;
            // A failed like (request_2) unchecks the box, and a failed cancel (request_3) checks
            // it again. Setting the flag first keeps the listener from sending a new request.
            detail_zambia_cb.setChecked(HttpConfig.request_3 == requestCode);
            zambiaSet = false;
            detail_zambia_cb.setEnabled(true);
        } else if (HttpConfig.request_4 == requestCode || HttpConfig.request_5 == requestCode) {
            collectSet = true;
            detail_collection_cb.setChecked(HttpConfig.request_5 == requestCode);
            collectSet = false;
            detail_collection_cb.setEnabled(true);
        } else if (HttpConfig.request_6 == requestCode) {
            id_send_msg.setClickable(true);
        }
    }

    //---------------------------------------- method ----------------------------------------
    private void loadImgCard(final List<DetailImgDataBean> newsImageList) {
        // With more than one image, the strip is cleared first so that repeat calls do not stack
        // views. With exactly one image, the single-image view is used. A null or empty list
        // changes nothing.
        if (null != newsImageList && newsImageList.size() > 1) {
            linearOneBgView.setVisibility(View.GONE);
            linearMoreBgView.setVisibility(View.VISIBLE);

            mRadioGroupContent.removeAllViews();
            for (DetailImgDataBean imgDataBean : newsImageList) {
                View imgview = LayoutInflater.from(context).inflate(R.layout.image_view, null, false);

                ImageView imageView = (ImageView) imgview.findViewById(R.id.img_item_more_imgview);
                imageLoader.displayImage(imgDataBean.getP_url(), imageView, options);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mRadioGroupContent.addView(imgview);
            }
        } else if (null != newsImageList && newsImageList.size() > 0) {
            linearOneBgView.setVisibility(View.VISIBLE);
            linearMoreBgView.setVisibility(View.GONE);
            imageLoader.displayImage(newsImageList.get(0).getP_url(), imgNewsContent, options);
        }
    }

    private void getPubPageDetail() { //获取当前人的详情数据
        Map<String, String> map = new HashMap<>();
        // The id is sent as its decimal string, for example "-1" when the extra was missing.
        map.put("u_pub_id", "" + u_pub_id);
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.getPubPageDetail(), map, this, PubPageDetailBean.class);
    }

    /**
     * Send is disabled until the request_6 reply arrives. The input is cleared only on a non-null
     * reply.
     */
    public void releaseComment(String text){
        // Disabled before sending, so repeated taps cannot stack comment requests.
        id_send_msg.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        map.put("detail_text",text);
        AllDao.getInstance().postAsyn(HttpConfig.request_6, UrlHelper.comment(), map, this, RCommentBean.class);
    }

    /**
     * The box stays disabled until the matching request_2 or request_3 reply, or its failure,
     * re-enables it.
     */
    public void clickLikePub(boolean isLike) { //点赞 取消点赞
        // Disabled before the request goes out. Its own listener cannot fire again until the
        // matching reply or failure enables the box again.
        detail_zambia_cb.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        int requestCode;
        String url;
        if(isLike){ //点赞
            requestCode = HttpConfig.request_2;
            url = UrlHelper.likePub();
        }else{ //取消点赞
            requestCode = HttpConfig.request_3;
            url = UrlHelper.cancelLike();
        }
        AllDao.getInstance().postAsyn(requestCode, url, map, this, ZambiaBean.class);
    }

    /**
     * Uses request_4 and request_5; a DataIsNullBean reply is expected.
     */
    public void clickFollowPub(boolean isFollow) { //关注 取消关注
        // A checked box sends a follow (request_4), and an unchecked box sends a cancel
        // (request_5). The box stays disabled until the reply or failure comes back.
        detail_collection_cb.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        int requestCode;
        String url;
        if(isFollow){ //关注
            requestCode = HttpConfig.request_4;
            url = UrlHelper.followPup();
        }else{ //取消关注
            requestCode = HttpConfig.request_5;
            url = UrlHelper.cancelFollow();
        }
        AllDao.getInstance().postAsyn(requestCode, url, map, this, DataIsNullBean.class);
    }
    // 软键盘弹起时滚动根布局，使底部输入框可见
    public void controlKeyboardLayout(final View root, final View editLayout) {

        // After each layout pass, the hidden height is the root view's height minus the bottom of
        // the visible window frame. More than 100 px hidden is taken as the keyboard being open.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // For example, a root view 1920 px high with a visible bottom of 1100 hides 820
                // px, which is more than 100, so the keyboard counts as shown.
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;

                if (rootInvisibleHeight > 100) {
                    //不可视区域高度（高度大部分为键盘，或者虚拟菜单栏）大于100，
                    // 则键盘显示
                    Log.v("kbd", "不可视区域高度大于100，则键盘显示");
                    int[] location = new int[2];
                    // 获取输入框当前的location位置
                    editLayout.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollHeight(底部输入框) 在可见区域
                    int srollHeight = (location[1] + editLayout.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    //不可视区域高度小于等于100，则键盘隐藏
                    Log.v("kbd", "不可视区域高度小于100，则键盘隐藏");
                    // Once the keyboard is gone, the scroll is reset so the layout sits in its
                    // normal place.
                    root.scrollTo(0, 0);

                }
            }
        });
    }

    //---------------------------------------- 内部类 ----------------------------------------
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Two tabs in a fixed order: index 0 is comments (type 1) and index 1 is likes (type 2).
         */
        ArrayList<DetailFragmentBean> titles;

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
            init();
        }

        /**
         * The titles carry the counts, such as "评论  12", only if ppddb is set when the adapter is
         * built; otherwise they are plain labels.
         */
        public void init() {
            this.titles = new ArrayList<>();
            DetailFragmentBean fragmentBean = new DetailFragmentBean();
            if(null != ppddb) {
                fragmentBean.setTitle("评论  " + ppddb.getComment_count());
            }else{
                fragmentBean.setTitle("评论");
            }
            fragmentBean.setType(1); //评论
            titles.add(fragmentBean);
            fragmentBean = new DetailFragmentBean();
            if(null != ppddb) {
                fragmentBean.setTitle("点赞  " + ppddb.getLike_count());
            }else{
                fragmentBean.setTitle("点赞");
            }
            fragmentBean.setType(2); //点赞
            titles.add(fragmentBean);
        }

        @Override
        public Fragment getItem(int position) {
            // Each bean caches its fragment, so a position always returns the same instance. The
            // post id is copied from ppddb before the fragment is first created.
            DetailFragmentBean fragmentBean = titles.get(position);
            HotDetailFragment fragment = fragmentBean.getHotDetailFragment();
            if (null == fragment) {
                fragmentBean.setU_pub_id(ppddb.getU_pub_id());
                fragment = HotDetailFragment.newInstance(fragmentBean);
                fragmentBean.setHotDetailFragment(fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }
    }

    /**
     * Fills each grid cell with one image, sized as a square.
     */
    public class DetailImgAdapter extends CommonAdapter<DetailImgDataBean> {
        ViewGroup.LayoutParams para;

        public DetailImgAdapter(Context context, List<DetailImgDataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, DetailImgDataBean detailImgDataBean) {
            ImageView imageView = holder.getView(R.id.img_item_more_imgview);
            para = imageView.getLayoutParams();
            // screenW / 3 is the same as imageShowWidth, so each cell matches the row height used
            // to size the grid.
            para.width = screenW / 3;
            para.height = screenW / 3;
            imageView.setLayoutParams(para);
            imageLoader.displayImage(detailImgDataBean.getP_url(), imageView, options);


        }

        /**
         * Returns the adapter's own data list, which the grid click handler passes to the preview
         * screen.
         */
        public List<DetailImgDataBean> getImgs() {
            return super.mDatas;
        }
    }
}
