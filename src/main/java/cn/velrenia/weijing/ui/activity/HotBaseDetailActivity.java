/*
 * Shows one nearby or hot post in detail and lets the user like, follow, comment, reply, share,
 * report, shield or delete it. onCreate binds the views, shows a loading dialog and calls
 * initData, which reads the post id from the intent and posts request_1. Its response reaches
 * getSuccessResult, which stores ppddb and calls setDataToView to fill the header, the images or
 * the video, and a new DetailPagerAdapter with comment and like tabs. Each server action posts
 * through AllDao with its own request code, and getSuccessResult or recoveryStatus completes it. A
 * horizontal fling over the refresh layout loads the previous or next post from hotList, and
 * scrollPosition and fling hold that move until setDataToView commits it.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.CommentDataBean;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.DetailFragmentBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.bean.PubPageDetailBean;
import cn.velrenia.weijing.bean.PubPageDetailDataBean;
import cn.velrenia.weijing.bean.RCommentBean;
import cn.velrenia.weijing.bean.TurnPageBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.bean.ZambiaBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.fragment.HotDetailFragment;
import cn.velrenia.weijing.ui.fragment.LoadingDialogFragment;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.CustomeScrollView;
import cn.velrenia.weijing.ui.view.PagerSlidingTabStrip;
import cn.velrenia.weijing.ui.view.PullToRefreshLayout;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.ui.widget.ximageview.XImageView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.SystemConfigUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：热点 附近事详情
 */
public class HotBaseDetailActivity extends BaseActivity implements HotDetailFragment.LoadDataListener, HotDetailFragment.CommentLongPressedListener {
    /* 标签 */
    private static final String TAG = "ui.HotBaseDetailActivity";
    /* 日志工具类对象 */
    private static LogInterface mLog = LogTool.getLogType();

    /**
     * ButterKnife.bind in onCreate fills the fields below, and they are null before that; each
     * needs a view with the matching id in activity_hot_base_detail.
     */
    @BindView(R.id.view_root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.id_ly_bottom)
    RelativeLayout id_ly_bottom;           //底部输入框父容器
    @BindView(R.id.detail_user_head_img)
    CircleImageView detail_user_head_img;
    @BindView(R.id.detail_user_name_tv)
    TextView detail_user_name_tv;
    @BindView(R.id.detail_time_tv)
    TextView detail_time_tv;
    @BindView(R.id.detail_distance_tv)
    TextView detail_distance_tv;
    @BindView(R.id.detail_txt_tv)
    TextView detail_txt_tv;
    @BindView(R.id.detail_address_tv)
    TextView detail_address_tv;
    @BindView(R.id.detail_zambia_cb)
    CheckBox detail_zambia_cb;
    @BindView(R.id.detail_collection_cb)
    CheckBox detail_collection_cb;
    @BindView(R.id.linear_one_bg_view)
    LinearLayout linearOneBgView;    //单张图片容器
    @BindView(R.id.linear_more_bg_view)
    LinearLayout linearMoreBgView;   //多张图片容器，单张图片时隐藏
    @BindView(R.id.mRadioGroup_content)
    LinearLayout mRadioGroupContent;
    @BindView(R.id.img_news_content)
    ImageView imgNewsContent;  //新闻图片
    @BindView(R.id.detail_img_grid)
    GridView detail_img_grid;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewPager_detail)
    ViewPager viewPager;
    @BindView(R.id.detail_video_relative)
    RelativeLayout detail_video_relative;
    @BindView(R.id.detail_thum_img)
    ImageView detail_thum_img;
    @BindView(R.id.detail_scroll)
    CustomeScrollView detail_scroll;
    @BindView(R.id.lineLay_page)
    FrameLayout lineLay_page;
    @BindView(R.id.id_send_msg)
    TextView id_send_msg;             //发送消息按钮
    @BindView(R.id.id_input_msg)
    EditText id_input_msg;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refresh_layout;
    @BindView(R.id.id_frame)
    FrameLayout id_frame;
    @BindView(R.id.detail_share_img)
    ImageView detail_share_img;

    /* 详情数据组件类 */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds one bean per tab in tab order: index 0 is comments (type 1) and index 1 is likes
         * (type 2), so the methods find a type's bean with type - 1. Each bean also carries its
         * current page and, once getItem has run, its fragment.
         */
        ArrayList<DetailFragmentBean> titles;

        /**
         * The titles read ppddb at construction, so the counts shown are those of the post that
         * was current when setDataToView built this adapter.
         */
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
            this.init();
        }

        /**
         * With ppddb null the tabs show bare labels; in both cases each tab starts at page 1.
         */
        public void init() {
            titles = new ArrayList<>();
            DetailFragmentBean fragmentBean = new DetailFragmentBean();
            if (ppddb != null) {
                fragmentBean.setTitle("评论  " + ppddb.getComment_count());
            } else {
                fragmentBean.setTitle("评论");
            }
            fragmentBean.setPage(1);
            fragmentBean.setType(1);
            titles.add(fragmentBean);

            fragmentBean = new DetailFragmentBean();
            if (ppddb != null) {
                fragmentBean.setTitle("点赞  " + ppddb.getLike_count());
            } else {
                fragmentBean.setTitle("点赞");
            }
            fragmentBean.setPage(1);
            fragmentBean.setType(2);
            titles.add(fragmentBean);
        }

        /**
         * Adds count to the stored total for type and redraws that tab's text. For example, with
         * comment_count 0 and count -1, temp clamps to 0, so the tab reads 评论  0 and ppddb also
         * stores 0.
         */
        public void refreshTitle(int type, int count) {
            // type must be 1 or 2, because titles has exactly those two entries.
            DetailFragmentBean detailFragmentBean = titles.get(type - 1);
            if (detailFragmentBean != null) {
                HotDetailFragment detailFragment = detailFragmentBean.getHotDetailFragment();
                // Only the visible tab reloads page 1 at once, and its paging starts again there;
                // the other tab keeps its old list until it is shown again.
                if (tabs.getCurrentPosition() == type - 1) {
                    detailFragmentBean.setPage(1);
                    detailFragment.getDataList(type, 1);
                }
                String titleString;
                if (1 == type) {
                    // The new total is written back into ppddb, so the next refreshTitle adds to
                    // it and not to the count from the first load.
                    int temp = ppddb.getComment_count() + count;
                    if (temp < 0) {
                        temp = 0;
                    }
                    titleString = "评论  " + temp;
                    ppddb.setComment_count(temp);
                } else {
                    int temp = ppddb.getLike_count() + count;
                    if (temp < 0) {
                        temp = 0;
                    }
                    titleString = "点赞  " + temp;
                    ppddb.setLike_count(temp);
                }

                detailFragmentBean.setTitle(titleString);
                // The strip's text is changed in place, and the bean keeps the same string for
                // getPageTitle.
                tabs.updateTabText(type - 1, titleString);
            }
        }

        /**
         * Called for the comment tab when a comment has been deleted, before refreshTitle reloads
         * that tab.
         */
        public void clearData(int type) {
            DetailFragmentBean detailFragmentBean = titles.get(type - 1);
            if (detailFragmentBean != null) {
                HotDetailFragment detailFragment = detailFragmentBean.getHotDetailFragment();
                detailFragment.clearData();
            }
        }

        /**
         * Acts on whichever tab is showing. Mode 0 (pull to refresh) goes back to page 1, and any
         * other mode (load more) moves one page on, so page 2 becomes 3. The page is stored before
         * the request so the next load more continues from it.
         */
        public void loadFragmentData(int mode) {
            DetailFragmentBean detailFragmentBean = titles.get(tabs.getCurrentPosition());
            if (detailFragmentBean != null) {
                int page = detailFragmentBean.getPage();
                //0 为刷新，其余为加载更多
                if (mode == 0) {
                    page = 1;
                } else {
                    page = page + 1;
                }

                detailFragmentBean.setPage(page);
                detailFragmentBean.getHotDetailFragment().getDataList(detailFragmentBean.getType(), page);
            }
        }

        /**
         * Creates each tab's fragment once and caches it on its bean, so refreshTitle, clearData
         * and loadFragmentData reach the fragment the pager shows. The fragment gets the post id
         * and this activity as its load and long-press listener.
         */
        @Override
        public Fragment getItem(int position) {
            DetailFragmentBean fragmentBean = titles.get(position);

            HotDetailFragment fragment = fragmentBean.getHotDetailFragment();
            if (fragment == null) {
                fragmentBean.setU_pub_id(ppddb.getU_pub_id());
                fragment = HotDetailFragment.newInstance(fragmentBean);
                fragment.setLoadDataListener(HotBaseDetailActivity.this);
                fragment.setCommentLongPressedListener(HotBaseDetailActivity.this);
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

    /* 详情组件类 */
    DetailPagerAdapter detailPagerAdapter;
    /* 详情图片组件类 */
    DetailImgAdapter detailImgAdapter;
    /* 用户管理类 */
    UserInfoHelper userInfoHelper;
    /* 用户信息 */
    UserInfoDataBean userInfo;

    /**
     * Gives access to the hot list fragment when this screen is opened from it.
     */
    MainApplication application;
    //屏幕宽度
    int screenW;
    //屏幕高度
    int screenH;
    //图片显示宽度
    int imageShowWidth;

    /**
     * The current user's id as text; longPressed compares it with a comment's user id to choose
     * between delete and reply.
     */
    String userId;
    //图片显示配置
    public DisplayImageOptions options = ImageLoaderUtil.getListOptions();
    //是否已经进行过赞的设置
    boolean zambiaSet = false;
    //是否已经进行过收藏的设置
    boolean collectSet = false;

    /**
     * Created on the first long press on the user's own comment and reused after that; onKeyDown
     * closes it on back before leaving the screen.
     */
    PopupWindow delPopup;

    //发布详情的Bean
    PubPageDetailDataBean ppddb;

    //发布ID
    int u_pub_id;
    //标志位，等于true为从启动页跳转过来。默认为false
    boolean fromSplash = false;

    //是否为回复评论
    boolean isRelyComment = false;
    //回复的评论id
    String replyCmtId;
    /**
     * Present when the screen is opened from a list: its position seeds currentPosition, and from
     * 0 selects the hot list for flinging.
     */
    TurnPageBean turnPageBean;

    /**
     * The posts a fling can move through; it stays null unless turnPageBean's from is 0, and while
     * it is null flings do nothing.
     */
    List<HotThingsDataBean> hotList;
    /**
     * Played on refresh_layout when a fling starts: flingRight for the previous post, flingLeft
     * for the next one.
     */
    private Animation flingLeft;
    private Animation flingRight;
    /**
     * Index in hotList of the post on screen; it changes only when setDataToView commits a fling.
     */
    int currentPosition;
    /**
     * Index that a started fling is loading, or -1 when none is pending; setDataToView uses it to
     * tell a fling response from any other detail load.
     */
    int scrollPosition = -1;
    /**
     * showSoft sets this and controlKeyboardLayout clears it when it sees the keyboard open. The
     * reply state is reset only while it is false, so layouts that happen before the keyboard
     * appears do not cancel a reply that has just started.
     */
    boolean showSoft = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_base_detail);
        ButterKnife.bind(this);

        // The dialog stays up until a response hides it: getSuccessResult hides it on success and
        // recoveryStatus on failure or error.
        LoadingDialogFragment.getInstance().cancelable(true);
        LoadingDialogFragment.showLoading(getSupportFragmentManager(), "加载中...");
        // initData starts the detail request; the views that its response fills were bound above.
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        application = MainApplication.getInstance();
        Intent data = getIntent();
        if (data != null) {
            // The id can arrive as an int extra or as a string, and -1 marks it as absent. A
            // string is used only when it is all digits: "1024" gives 1024, while "12a" leaves -1,
            // which is still sent in the request.
            u_pub_id = data.getIntExtra("u_pub_id", -1);
            if (u_pub_id < 0) {
                String temp = data.getStringExtra("u_pub_id");
                if (!TextUtils.isEmpty(temp)) {
                    if (isNumeric(temp)) {
                        u_pub_id = Integer.parseInt(temp);
                    }
                }
            }
            // from_splash makes back and the left image open MainActivity before this screen
            // finishes.
            fromSplash = data.getBooleanExtra("from_splash", false);
            turnPageBean = data.getParcelableExtra("turn_page_bean");
            if (turnPageBean != null) {
                currentPosition = turnPageBean.getPosition();
                if (turnPageBean.getFrom() == 0) {
                    // Only from 0 gets a list, taken from the hot fragment through the
                    // application; other sources leave hotList null, so flinging does nothing.
                    hotList = application.getHotPubFragment().getHotThingsList();
                }
            }
        }
        getPubPageDetail(u_pub_id);

        // longPressed and the right image's menu rely on the userInfo and userId set here.
        userInfoHelper = UserInfoHelper.getInstance();
        userInfo = userInfoHelper.getUserInfo();
        userId = userInfo.getId();
    }

    /**
     * 判断字符串是否为数值型
     *
     * @param str
     * @return
     */
    public boolean isNumeric(String str) {
        // The pattern also accepts zero digits, so an empty string matches; initData excludes that
        // case with isEmpty before calling this.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    @Override
    public void initView() {
        // Shifts rootLayout so that the input bar stays above the soft keyboard; see
        // controlKeyboardLayout.
        controlKeyboardLayout(rootLayout, id_ly_bottom);
        setTitle("详情");

        screenW = SystemConfigUtil.getScreenWidth(this);
        screenH = SystemConfigUtil.getScreenHeight(this);
        // Grid cells are a third of the screen wide, and setDataToView computes the grid height
        // from this value.
        imageShowWidth = screenW / 3;

        // rightImage opens the delete dialog or the report and shield dialog; the click handler is
        // set in initListener.
        rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_detail_right));
        rightImage.setVisibility(View.VISIBLE);
        flingRight = AnimationUtils.loadAnimation(this, R.anim.fling_right);
        flingLeft = AnimationUtils.loadAnimation(this, R.anim.fling_left);

    }

    /**
     * 重新设置ViewPager的高度
     *
     * @param height
     */
    public void resetViewPagerHeight(int height) {
        // A height of 0 or less is ignored. The new params replace the pager's old ones, margins
        // included, and the width is always match parent.
        if (height > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.height = height;
            viewPager.setLayoutParams(lp);
            viewPager.postInvalidate();
        }
    }

    /**
     * true shows the input bar and sets id_frame's bottom margin to 0; false hides the bar but
     * keeps its space (INVISIBLE) and gives id_frame a bottom margin of -50 dp, which stretches
     * the frame 50 dp past its bottom edge.
     */
    public void hideBottom(boolean flag) {
        // The cast requires id_frame's params to be RelativeLayout params; when none exist yet,
        // match-parent params are created.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) id_frame.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        if (flag) {
            id_ly_bottom.setVisibility(View.VISIBLE);
            lp.bottomMargin = 0;
        } else {
            id_ly_bottom.setVisibility(View.INVISIBLE);
            lp.bottomMargin = -SystemConfigUtil.dip2px(this, 50);        //占位
        }
        id_frame.setLayoutParams(lp);

    }

    @Override
    public void initListener() {
        // Taps are ignored while a fling is loading; otherwise the preview opens the adapter's
        // whole image list at the tapped index.
        detail_img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!fling) {
                    Intent preview = new Intent(HotBaseDetailActivity.this, ImagePreviewActivity.class);
                    preview.putParcelableArrayListExtra("imgs", (ArrayList) detailImgAdapter.getImgs());
                    preview.putExtra("position", position);
                    HotBaseDetailActivity.this.startActivity(preview);
                }
            }
        });
        detail_thum_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player only when the post has a video URL; the thumbnail bean tagged
                // in setDataToView supplies the preview image when it is present.
                if (ppddb != null) {
                    if (!fling) {
                        String videoUrl = ppddb.getDetail_video();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            DetailImgDataBean detailImgDataBean = (DetailImgDataBean) detail_thum_img.getTag();
                            Intent video = new Intent(HotBaseDetailActivity.this, VideoPlayerActivity.class);
                            video.putExtra("video_path", videoUrl);
                            if (detailImgDataBean != null) {
                                video.putExtra("thum_img_path", detailImgDataBean.getP_url());
                            }
                            startActivity(video);
                        }
                    }
                }
            }
        });
        // The scroll view receives id_frame and the tab container as its top view. The layout
        // listener keeps reporting lineLay_page's top, because that value is known only after
        // layout and moves when the content above it changes.
        detail_scroll.init(id_frame);
        detail_scroll.setTopView(R.id.lineLay_page);
        lineLay_page.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                detail_scroll.setTopViewTop(lineLay_page.getTop());
            }
        });

        // zambiaSet is true only while code sets the box itself, so a like or unlike request goes
        // out only for a user tap; a change made by code just clears the flag.
        detail_zambia_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!zambiaSet) {
                    clickLikePub(isChecked);
                } else {
                    zambiaSet = false;
                }
            }
        });

        // Uses the same guard as the like box, with collectSet, for follow and unfollow.
        detail_collection_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!collectSet) {
                    clickFollowPub(isChecked);
                } else {
                    collectSet = false;
                }
            }
        });

        // Empty text sends nothing. isRelyComment, set by a long press on another user's comment,
        // sends the text as a reply to replyCmtId instead of as a new comment.
        id_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = id_input_msg.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (isRelyComment) {
                        replyComment(text, replyCmtId);
                    } else {
                        releaseComment(text);
                    }
                }
            }
        });
        // Both gestures act on the tab that is showing; the fragment's refreshFinish or loadFinish
        // callback later ends the gesture.
        refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                detailPagerAdapter.loadFragmentData(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                detailPagerAdapter.loadFragmentData(1);
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                int requestCode = 0;
                // Nothing to delete, shield or report before the post has loaded.
                if (ppddb == null) {
                    return;
                }
                //自己发布不显示屏蔽和举报
                if (userInfo != null && Integer.parseInt(userInfo.getId()) == ppddb.getUser_id()) {
                    intent = new Intent(HotBaseDetailActivity.this, DialogDeleteItemActivity.class);
                    requestCode = 91;
                } else {
                    intent = new Intent(HotBaseDetailActivity.this, DialogReportShieldActivity.class);
                    requestCode = 90;
                }
                // onActivityResult reads the choice back under request code 90 or 91; the parseInt
                // above requires the stored user id to be numeric.
                startActivityForResult(intent, requestCode);
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);

            }
        });

        detail_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to share before the post has loaded.
                if (ppddb == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("share_content", ppddb.getDetail_txt());
                bundle.putString("share_u_pub_id", "" + ppddb.getU_pub_id());
                if (Config.pubTypeTextVideo == ppddb.getPub_type()) {
                    // Video posts share the bean tagged onto the thumbnail, when one was set.
                    if (detail_thum_img.getTag() != null) {
                        bundle.putString("share_img_url", ((DetailImgDataBean) detail_thum_img.getTag()).getP_url());
                    }
                } else {
                    // Image posts share the first image, when the adapter holds any.
                    if (detailImgAdapter != null) {
                        int count = detailImgAdapter.getCount();
                        if (count > 0) {
                            bundle.putString("share_img_url", detailImgAdapter.getItem(0).getP_url());
                        }
                    }
                }
                bundle.putInt("share_type", 1);
                ActivityUtil.startActivityWithBundle(HotBaseDetailActivity.this, ShareActivity.class, bundle);
            }
        });

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When from_splash was set, going back starts MainActivity before finishing;
                // otherwise the screen just finishes.
                if (fromSplash) {
                    ActivityUtil.startActivity(HotBaseDetailActivity.this, MainActivity.class);
                    finish();
                } else {
                    finish();
                }
            }
        });

        refresh_layout.setFlingListener(new PullToRefreshLayout.FlingListener() {
            @Override
            public void doResult(int orientation) {
                boolean flag;
                // orientation 0 moves to the previous post and any other value to the next. With
                // currentPosition 0 and orientation 0, scrollPosition becomes -1, fails the range
                // check and stays -1, so nothing loads.
                if (orientation == 0) {
                    scrollPosition = currentPosition - 1;
                    flag = true;
                } else {
                    scrollPosition = currentPosition + 1;
                    flag = false;
                }
                if (hotList != null && scrollPosition > -1 && scrollPosition < hotList.size()) {
                    HotThingsDataBean hotThingsDataBean = hotList.get(scrollPosition);
                    if (hotThingsDataBean != null) {
                        fling = true;
                        //判断左右滑动方向 ,设置动画
                        if (flag) {
                            refresh_layout.startAnimation(flingRight);
                        } else {
                            refresh_layout.startAnimation(flingLeft);
                        }
                        LoadingDialogFragment.showLoading(getSupportFragmentManager(), "加载中...");
                        // The result comes back as request_1 and is committed in setDataToView,
                        // which also moves u_pub_id to the new post.
                        getPubPageDetail(hotThingsDataBean.getU_pub_id());
                    } else {
                        // A null entry, or an index out of range below, resets scrollPosition so
                        // that a later detail response is not taken for a fling.
                        scrollPosition = -1;
                    }
                } else {
                    scrollPosition = -1;
                }
            }
        });


        id_input_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs through the ViewBinder's debounced listener. It opens the head preview with the full
     * head URL that setDataToView tagged on the view; before the post loads, that tag is null.
     */
    @OnClick(R.id.detail_user_head_img)
    void viewClick(View view) {
        String headUrl = (String) detail_user_head_img.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("head_url", headUrl);
        ActivityUtil.startActivityWithBundle(HotBaseDetailActivity.this, HeadPreviewActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the choice from DialogReportShieldActivity (90) or DialogDeleteItemActivity (91),
        // and a result without data does nothing. ppddb is set here, because rightImage opens
        // these dialogs only when it is.
        switch (requestCode) {
            //屏蔽 举报
            case 90:
                if (data != null) {
                    // type 1 shields the poster and type 2 reports the post; any other value does
                    // nothing.
                    int type = data.getIntExtra("type", -1);
                    if (1 == type) {
                        addBlackUser(ppddb.getUser_id());
                    } else if (2 == type) {
                        reportUser(ppddb.getU_pub_id() + "");
                    }
                }
                break;
            //删除操作
            case 91:
                if (data != null) {
                    // Only type 1 deletes, and on success getSuccessResult closes this screen.
                    int type = data.getIntExtra("type", -1);
                    if (1 == type) {
                        //删除发布
                        deleteThings(ppddb.getU_pub_id());
                    }
                }
                break;
        }
    }

    /**
     * Description 设置数据
     *
     * @param ppddb
     */
    public void setDataToView(PubPageDetailDataBean ppddb) {
        // A null bean leaves the screen as it is.
        if (ppddb != null) {
            // A fling's new position is taken only when its detail arrives, so currentPosition
            // names the post on screen until then.
            if (scrollPosition > -1) {
                currentPosition = scrollPosition;
                scrollPosition = -1;
                fling = false;
            }
            // Likes, follows, comments and reports go to the post on screen, also after a fling.
            u_pub_id = ppddb.getU_pub_id();
            // The head image loads from a resized URL, while the tag keeps the full URL for
            // viewClick's preview.
            imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(ppddb.getUser_head(), 52), detail_user_head_img);
            detail_user_head_img.setTag(ppddb.getUser_head());
            detail_user_name_tv.setText(ppddb.getName());
            // The text view is hidden for empty text and shown again for text, also after a fling.
            if (TextUtils.isEmpty(ppddb.getDetail_txt())) {
                detail_txt_tv.setVisibility(View.GONE);
            } else {
                detail_txt_tv.setText(ppddb.getDetail_txt());
                detail_txt_tv.setVisibility(View.VISIBLE);
            }
            // An empty time leaves the time text as it was.
            String timeStamp = ppddb.getCreate_time();
            if (!TextUtils.isEmpty(timeStamp)) {
                detail_time_tv.setText(TimeUtil.timeStamp2Date(timeStamp, "MM/dd HH:mm"));
            }

            // A stored address is used unless it is empty or just "·"; otherwise the location
            // string is reverse-geocoded, and that fills the address text later.
            String address = ppddb.getAddress();
            String point = ppddb.getLocation();
            if (!TextUtils.isEmpty(address) && !"·".equals(address)) {
                detail_address_tv.setText(address);
            } else if (!TextUtils.isEmpty(point)) {
                pointToAddress(point);
            }

            // The distance text is computed from the same location string.
            if (!TextUtils.isEmpty(point)) {
                detail_distance_tv.setText(AMapHelper.getInstance().getLineDistanceStr(point));
            }

            // Set the flag before setChecked so that the listener it triggers sends no like or
            // follow request, also when a fling unchecks the box; cleared after, as setChecked to
            // the same state calls no listener.
            if (1 == ppddb.getLike()) {
                zambiaSet = true;
                detail_zambia_cb.setChecked(true);
            } else {
                zambiaSet = true;
                detail_zambia_cb.setChecked(false);
            }
            zambiaSet = false;

            if (1 == ppddb.getFollow()) {
                collectSet = true;
                detail_collection_cb.setChecked(true);
            } else {
                collectSet = true;
                detail_collection_cb.setChecked(false);
            }
            collectSet = false;

            // An empty detail_img leaves the grid and the video views as they were.
            String json = ppddb.getDetail_img();
            if (!TextUtils.isEmpty(json)) {
                List<DetailImgDataBean> list = HotThingsDataBean.getImgsByString(json);
                // Video posts show the first image as a thumbnail sized to the screen and tag its
                // bean for the tap and share handlers.
                if (Config.pubTypeTextVideo == ppddb.getPub_type()) {
                    //视频
                    if (list != null && list.size() > 0) {
                        detail_img_grid.setVisibility(View.GONE);
                        detail_video_relative.setVisibility(View.VISIBLE);
                        DetailImgDataBean bean = list.get(0);
                        imageLoader.displayImage(QiNiuHelper.getSizeImageUrl(bean.getP_url(), screenW, screenH), detail_thum_img);
                        detail_thum_img.setTag(bean);
                    }
                } else {
                    //图片
                    if (list != null && list.size() > 0) {
                        detail_video_relative.setVisibility(View.GONE);

                        ViewGroup.LayoutParams para;
                        para = detail_img_grid.getLayoutParams();
                        // Rows: a multiple of 3 divides exactly, more than 3 rounds up, and 1 or 2
                        // images make one row. For 5 images, 5 % 3 = 2 and 5 > 3, so line = 5 / 3
                        // + 1 = 2 and the height is 2 * (imageShowWidth + spacing).
                        int line = 1;
                        int size = list.size();
                        if (size % 3 == 0) {
                            line = size / 3;
                        } else if (size > 3) {
                            line = size / 3 + 1;
                        }
                        para.height = (imageShowWidth + detail_img_grid.getVerticalSpacing()) * line;
                        //若有只有一张图，则设置高度为屏幕宽度
                        if (1 == list.size()) {
                            para.height = screenW;
                        }
                        detail_img_grid.setLayoutParams(para);

                        // A new adapter is made for each load, and the share button and previews
                        // read images from the current one.
                        detailImgAdapter = new DetailImgAdapter(HotBaseDetailActivity.this, list, R.layout.image_view);
                        detail_img_grid.setAdapter(detailImgAdapter);
                        detail_img_grid.setVisibility(View.VISIBLE);
                    } else {
                        // An image post whose list parses empty hides both the grid and the video
                        // views.
                        detail_img_grid.setVisibility(View.GONE);
                        detail_video_relative.setVisibility(View.GONE);
                    }
                }
            }

            // Rebuilt on every detail load so that the tab titles show the new counts and the new
            // fragments get the new post id; setCurrentPosition re-applies the tab that was
            // already selected.
            detailPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(detailPagerAdapter);
            tabs.setViewPager(viewPager);
            tabs.setCurrentPosition(tabs.getCurrentPosition());
            rootLayout.postInvalidate();
        }
    }

    /**
     * Request codes: request_1 detail, request_2/3 like/unlike, request_4/5 follow/unfollow,
     * request_6 comment or reply, request_7 shield, request_8 report, request_9 delete post,
     * request_10 delete comment.
     */
    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // A request_1 response with a null body leaves the screen and the previous ppddb
        // unchanged.
        super.getSuccessResult(requestCode, object);
        if (HttpConfig.request_1 == requestCode) {
            //首次进入，或者重新获取数据
            if (object != null) {
                PubPageDetailBean ppdb = (PubPageDetailBean) object;
                ppddb = ppdb.getData();
                setDataToView(ppddb);

            }
        } else if (HttpConfig.request_2 == requestCode) {
            // Like results re-enable the box that clickLikePub disabled, and add one to or take
            // one from the like tab.
            ToastUtil.showToast(this, "点赞成功");
            detail_zambia_cb.setEnabled(true);
            // These handlers assume detailPagerAdapter exists, which holds only after a request_1
            // response.
            detailPagerAdapter.refreshTitle(2, 1);
        } else if (HttpConfig.request_3 == requestCode) {
            ToastUtil.showToast(this, " 取消点赞");
            detail_zambia_cb.setEnabled(true);
            detailPagerAdapter.refreshTitle(2, -1);
        } else if (HttpConfig.request_4 == requestCode) {
            // Follow results only re-enable the box, since no count tracks follows.
            ToastUtil.showToast(this, "收藏成功");
            detail_collection_cb.setEnabled(true);
        } else if (HttpConfig.request_5 == requestCode) {

            ToastUtil.showToast(this, "取消收藏");
            detail_collection_cb.setEnabled(true);
        } else if (HttpConfig.request_6 == requestCode) {
            // A sent comment or reply clears the input and adds one to the comment tab.
            // isRelyComment and replyCmtId stay set until controlKeyboardLayout sees the keyboard
            // close with the input empty.
            id_send_msg.setClickable(true);
            id_input_msg.setText("");
            detailPagerAdapter.refreshTitle(1, 1);
            id_send_msg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoft(id_send_msg);
                }
            },500);
        } else if (HttpConfig.request_10 == requestCode) {
            // A deleted comment first empties the comment list; refreshTitle then takes one off
            // the count and reloads page 1 if that tab is showing.
            detailPagerAdapter.clearData(1);
            detailPagerAdapter.refreshTitle(1, -1);
        } else if (HttpConfig.request_7 == requestCode) {
            ToastUtil.showToast(this, "屏蔽成功");
        } else if (HttpConfig.request_8 == requestCode) {
            ToastUtil.showToast(this, "举报成功");
        } else if (HttpConfig.request_9 == requestCode) {
            ToastUtil.showToast(this, "删除成功");
            // Once the post is deleted there is nothing left to show, so the screen closes.
            finish();
        }
        // Hidden here on success; recoveryStatus hides it on failure and error.
        LoadingDialogFragment.hideLoading();
    }

    /**
     * Re-enables every control a request may have disabled; a failed like or follow also puts its
     * box back, and a failed load ends its fling and hides the loading dialog.
     */
    private void recoveryStatus(int requestCode) {
        detail_zambia_cb.setEnabled(true);
        detail_collection_cb.setEnabled(true);
        id_send_msg.setClickable(true);
        fling = false;
        LoadingDialogFragment.hideLoading();
        if (HttpConfig.request_2 == requestCode || HttpConfig.request_3 == requestCode) {
            zambiaSet = true;
            // Puts the box back to its state before the tap: a failed like (request_2) unchecks it
            // and a failed unlike (request_3) checks it again, while zambiaSet keeps the listener
            // from sending another request.
            detail_zambia_cb.setChecked(HttpConfig.request_3 == requestCode);
            zambiaSet = false;
        } else if (HttpConfig.request_4 == requestCode || HttpConfig.request_5 == requestCode) {
            collectSet = true;
            // Same for follow: a failed request_4 unchecks the box and a failed request_5 checks
            // it again.
            detail_collection_cb.setChecked(HttpConfig.request_5 == requestCode);
            collectSet = false;
        }
    }

    public void hideSoft(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Asks for the keyboard three ways (showSoftInput, a visible soft-input mode and a forced
     * toggle) and sets showSoft, so controlKeyboardLayout does not reset the reply before the
     * keyboard has opened.
     */
    public void showSoft(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v,0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        showSoft = true;
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        recoveryStatus(requestCode);
    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        recoveryStatus(requestCode);
    }

    @Override
    public void refreshFinish(int type, int dataCount) {
        // Called by a tab fragment when a refresh load ends; it ends the pull gesture whatever the
        // type and count are.
        refresh_layout.refreshFinish(0);
    }

    @Override
    public void loadFinish(int type, int dataCount) {
        // Same for load more: it ends the load-more gesture whatever the type and count are.
        refresh_layout.loadmoreFinish(0);
    }

    @Override
    public void longPressed(final CommentDataBean commentDataBean) {
        // Comments whose user id matches userId as text open the delete popup, and other comments
        // turn the input into a reply. A draft stays when the same comment is pressed again and is
        // cleared when the target changes: pressing comment 7 twice keeps the text, then pressing
        // comment 8 empties it.
        if (commentDataBean != null) {
            //自己的评论，删除
            if (!TextUtils.isEmpty(userId) && userId.equals("" + commentDataBean.getUser_id())) {
                initDelDialog("" + commentDataBean.getId());
            } else {
                String name = commentDataBean.getName();
                if (TextUtils.isEmpty(name)) {
                    name = commentDataBean.getUser_name();
                }
                String hintTxt = "回复" + name + ":";
                id_input_msg.setHint(hintTxt);
                isRelyComment = true;
                String tempId = ""+commentDataBean.getId();
                if (!tempId.equals(replyCmtId)) {
                    id_input_msg.setText("");
                }
                replyCmtId = tempId;
                id_send_msg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求焦点，设置光标位置
                        id_input_msg.requestFocus();
                        showSoft(id_send_msg);
                    }
                }, 200);
            }
        }
    }

    private void initDelDialog(final String cmtPubId) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_delete_dialog, null);//加载删除布局
        // The popup is built once, filling the screen, and kept in delPopup for later presses.
        if (delPopup == null) {
            delPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //每次重新绑定，删除当前长按的评论
        TextView delTv = (TextView) delPopup.getContentView().findViewById(R.id.del_item_tv);
        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletion result returns to getSuccessResult as request_10.
                delPubCmt(cmtPubId);
                delPopup.dismiss();
            }
        });
        delPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    private void loadImgCard(List<DetailImgDataBean> imgList) {
        if (imgList != null && imgList.size() > 1) {
            linearOneBgView.setVisibility(View.GONE);
            linearMoreBgView.setVisibility(View.VISIBLE);
            mRadioGroupContent.removeAllViews();

            for (DetailImgDataBean imgDataBean : imgList) {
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
        } else {
            if (imgList.size() > 0) {
                //单图
                linearOneBgView.setVisibility(View.VISIBLE);
                linearMoreBgView.setVisibility(View.GONE);
                imageLoader.displayImage(imgList.get(0).getP_url(), imgNewsContent, options);
            }
        }
    }

    /**
     * Description 图片gridView adapter
     */
    public class DetailImgAdapter extends CommonAdapter<DetailImgDataBean> {
        /**
         * Set anew in every convert call to the params of the row being bound.
         */
        ViewGroup.LayoutParams para;

        public DetailImgAdapter(Context context, List<DetailImgDataBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, DetailImgDataBean detailImgDataBean) {
            ImageView imageView = holder.getView(R.id.img_item_more_imgview);
            final XImageView xImageView = holder.getView(R.id.img_item_large_view);
            para = imageView.getLayoutParams();

            // One image fills the screen width in a single column; more images use three columns a
            // third wide each, so a 1080 px screen gives 360 px squares. convert also sets the
            // grid's column count.
            if (1 == getCount()) {
                int width = screenW;
                para.width = width;
                para.height = width;
                detail_img_grid.setNumColumns(1);
            } else {
                para.width = screenW / 3;
                para.height = screenW / 3;
                detail_img_grid.setNumColumns(3);
            }

            imageView.setLayoutParams(para);
            xImageView.setLayoutParams(para);

            //超长图用XImageView显示
            if (detailImgDataBean.getP_height() > screenH * 2) {
                xImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // Captured as the start index for the preview opened by this row.
                final int position = holder.getPosition();
                imageLoader.loadImage(detailImgDataBean.getP_url(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A failing setImage is logged with the image URL and the exception is
                        // swallowed.
                        try {
                            xImageView.setImage(loadedImage);
                        } catch (Exception e) {
                            mLog.d(TAG, "imageUrl = " + imageUri);
                            e.printStackTrace();
                        }
                    }
                });
                xImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent preview = new Intent(HotBaseDetailActivity.this, ImagePreviewActivity.class);
                        preview.putParcelableArrayListExtra("imgs", (ArrayList) detailImgAdapter.getImgs());
                        preview.putExtra("position", position);
                        HotBaseDetailActivity.this.startActivity(preview);
                    }
                });
            } else {
                xImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(QiNiuHelper.getSizeImageUrl(detailImgDataBean.getP_url(), screenW, screenH), imageView, options);
            }
        }

        /**
         * Returns mDatas itself, which the previews and the share button read.
         */
        public List<DetailImgDataBean> getImgs() {
            return mDatas;
        }
    }

    /**
     * Description 附近事，热点详情-接口
     *
     * @param u_pub_id
     */
    private void getPubPageDetail(int u_pub_id) {
        // The response arrives in getSuccessResult as request_1; the id is sent as text, including
        // -1 when no id was given.
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.getPubPageDetail(), map, this, PubPageDetailBean.class);
    }

    /**
     * Description 留言-接口
     *
     * @param commentText
     */
    public void releaseComment(String commentText) {
        // The send button stays unclickable until getSuccessResult or recoveryStatus makes it
        // clickable again, so one tap sends one comment.
        id_send_msg.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        map.put("detail_text", commentText);
        AllDao.getInstance().postAsyn(HttpConfig.request_6, UrlHelper.comment(), map, this, RCommentBean.class);

    }

    /**
     * Description 回复评论-接口
     *
     * @param cmtId
     */
    public void replyComment(String replyText, String cmtId) {
        // Uses the same request code as a new comment, so both finish the same way in
        // getSuccessResult; the reply target is sent as cmt_id.
        id_send_msg.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        map.put("cmt_id", cmtId);
        map.put("detail_text", replyText);
        AllDao.getInstance().postAsyn(HttpConfig.request_6, UrlHelper.replyComment(), map, this, RCommentBean.class);
    }

    /**
     * Description 删除留言
     */
    public void delPubCmt(String cmtPubId) {
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        map.put("pub_cmt_id", cmtPubId);
        AllDao.getInstance().postAsyn(HttpConfig.request_10, UrlHelper.delPubCmt(), map, this, DataIsNullBean.class);
    }

    /**
     * description 点赞
     */
    public void clickLikePub(boolean isLike) {
        // The box stays disabled until a result arrives: checked sends a like (request_2, parsed
        // as ZambiaBean) and unchecked sends a cancel (request_3).
        detail_zambia_cb.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        int requestCode;
        String url;
        Class cls;
        if (isLike) {
            requestCode = HttpConfig.request_2;
            url = UrlHelper.likePub();
            cls = ZambiaBean.class;
        } else {
            requestCode = HttpConfig.request_3;
            url = UrlHelper.cancelLike();
            cls = DataIsNullBean.class;
        }
        AllDao.getInstance().postAsyn(requestCode, url, map, this, cls);
    }

    /**
     * Description 关注
     *
     * @param isFollow
     */
    public void clickFollowPub(boolean isFollow) {
        // Follows the same pattern as clickLikePub, with request_4 to follow and request_5 to
        // unfollow.
        detail_collection_cb.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + u_pub_id);
        int requestCode;
        String url;
        if (isFollow) {
            requestCode = HttpConfig.request_4;
            url = UrlHelper.followPup();
        } else {
            requestCode = HttpConfig.request_5;
            url = UrlHelper.cancelFollow();
        }
        AllDao.getInstance().postAsyn(requestCode, url, map, this, DataIsNullBean.class);
    }

    /**
     * Description 屏蔽用户
     *
     * @param user_id
     */
    public void addBlackUser(int user_id) {
        // Shields the poster's user id, not the post; the result comes back as request_7.
        Map<String, String> map = new HashMap<>();
        map.put("black_user_id", "" + user_id);
        AllDao.getInstance().postAsyn(HttpConfig.request_7, UrlHelper.addBlack(), map, this, DataIsNullBean.class);
    }

    /**
     * Description 举报用户
     *
     * @param pub_id
     */
    public void reportUser(String pub_id) {
        // Reports the post with report_type 1 and fixed text and phone fields; the result comes
        // back as request_8.
        Map<String, String> map = new HashMap<>();
        map.put("pub_id", pub_id);
        map.put("report_type", "1");
        map.put("report_text", "举报附近事");
        map.put("phone", "13000000000");
        AllDao.getInstance().postAsyn(HttpConfig.request_8, UrlHelper.addPublic(), map, this, DataIsNullBean.class);
    }

    /**
     * Description 删除发布自己的帖子
     *
     * @param uPubId
     */
    public void deleteThings(int uPubId) {
        // Uses the id it is given, not the field u_pub_id; on success getSuccessResult closes the
        // screen.
        Map<String, String> map = new HashMap<>();
        map.put("u_pub_id", "" + uPubId);
        AllDao.getInstance().postAsyn(HttpConfig.request_9, UrlHelper.offlinePub(), map, this, DataIsNullBean.class);
    }

    /**
     * true from the start of a fling until setDataToView commits it or the load fails; it blocks
     * image and video taps in between.
     */
    boolean fling = false;

    /**
     * description 软件盘弹起后所占高度，阀值
     */
    private final static int keyBoardHeightLimit = 100;

    /**
     * description 设置键盘弹起时，自动滚动到控件的位置
     *
     * @param root   最外层布局，需要调整的布局
     * @param scroll 被键盘遮挡的布局
     */
    public void controlKeyboardLayout(final View root, final View scroll) {
        // Runs on every layout of root. With a 1920 px root and a visible frame ending at 1100,
        // the 820 hidden px exceed the 100 px limit, so the keyboard counts as open and root
        // scrolls up by how far scroll's bottom sits below 1100; otherwise root scrolls back to 0.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInVisibleHeight = root.getRootView().getHeight() - rect.bottom;

                if (rootInVisibleHeight > keyBoardHeightLimit) {
                    //软键盘弹出来的时候
                    int[] location = new int[2];
                    //获取scroll的窗体坐标
                    scroll.getLocationInWindow(location);
                    //计算root滚动高度，使scroll在可见区域
                    int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    root.scrollTo(0, srollHeight);
                    // Marks the keyboard as seen open, so the next layout with the keyboard closed
                    // may end the reply.
                    showSoft = false;
                } else {
                    //软键盘没有弹出来的时候
                    root.scrollTo(0, 0);
                    if (!showSoft) {
                        // Reply mode ends only when the input is empty, so a draft reply survives
                        // the keyboard closing.
                        if (isRelyComment && TextUtils.isEmpty(id_input_msg.getText())) {
                            id_input_msg.setHint("");
                            isRelyComment = false;
                        }

                    }
                }
            }
        });
    }

    /**
     * 点坐标转地址
     *
     * @param point
     */
    public void pointToAddress(String point) {
        GeocodeSearch geocoderSearch;
        try {
            // The served AMap search SDK's constructor declares AMapException (privacy checks); without it no lookup.
            geocoderSearch = new GeocodeSearch(this);
        } catch (com.amap.api.services.core.AMapException e) {
            return;
        }
        // The listener only handles reverse lookups, which are the only kind this method makes,
        // and writes the result into detail_address_tv when it arrives.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A failed lookup brings no address; the view is left as it is.
                if (rCode != com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }
                // An empty formatted address keeps whatever text the view already had.
                String formatAddress = result.getRegeocodeAddress().getFormatAddress();
                if (!TextUtils.isEmpty(formatAddress)) {
                    detail_address_tv.setText(formatAddress);
                }
            }
        });

        // Expects "lat#lng" (AMapHelper's form); fewer parts skip the lookup, and a non-numeric
        // part throws.
        String[] points = point.split("#");
        if (points.length >= 2) {
            double lat = Double.parseDouble(points[0]);
            double lng = Double.parseDouble(points[1]);
            LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
            // 设置异步逆地理编码请求
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back first closes the delete popup when it is showing; otherwise it leaves as the left
        // image does, starting MainActivity first when from_splash was set. Returning true marks
        // back as handled, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (delPopup != null && delPopup.isShowing()) {
                delPopup.dismiss();
            } else {
                if (fromSplash) {
                    ActivityUtil.startActivity(this, MainActivity.class);
                    finish();
                } else {
                    finish();
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
