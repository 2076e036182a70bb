/*
 * Shows a pull-to-refresh list of hot posts with a carousel header and an optional full-screen
 * advert popup. It loads further pages as the user scrolls. On creation it sends requests for
 * device statistics, carousel items, the first hot-list page and the advert. The hot-list,
 * carousel and advert answers come back through getSuccessResult, getFailResult and
 * getErrorResult, which branch on the request code. The page, isLoadMore and isLastData fields
 * coordinate paging: a refresh resets them and clears the adapter, load-more raises page, and
 * failed load-more requests lower it again. Taps on rows, carousel images and the advert open a
 * web page, a post detail or an activity detail, and the hosting MainActivity's right title image
 * opens the message list only while this fragment is shown.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.AdvAlertDataBean;
import cn.velrenia.weijing.bean.AdvertisementAlert;
import cn.velrenia.weijing.bean.CarouselBean;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.bean.NewCarouselBean;
import cn.velrenia.weijing.bean.NewCarouselDateBean;
import cn.velrenia.weijing.bean.TurnPageBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.HttpHelper;
import cn.velrenia.weijing.helper.JsonHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.ActDetailActivity;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.activity.MyMessageActivity;
import cn.velrenia.weijing.ui.activity.WebViewActivity;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.ImageCycleView;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.ui.widget.CustomSwipeRefreshLayout;
import cn.velrenia.weijing.ui.widget.ximageview.XImageView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.SystemConfigUtil;
import cn.velrenia.weijing.config.HttpConfig;

import com.google.gson.internal.LinkedTreeMap;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Its three ViewPager page-change callbacks do nothing; the swipe-refresh callback onRefresh is
 * the one that reloads data.
 */
public class HotPubFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = HotPubFragment.class.getSimpleName();
    private static final boolean DEBUG = true;
    @BindView(R.id.hot_list_view)
    ListView hotListView;

    @BindView(R.id.swipe_refresh_view)
    CustomSwipeRefreshLayout swipe_refresh_view;

    private View header;
    private List<HotThingsDataBean> hotThingsList;
    private HotAdapter hotAdapter;

    private ImageCycleView imageCycleView;
    private View hot_carousel_line;
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Carousel entries from the latest non-empty request_4 answer. Each such answer replaces the
     * list rather than appending to it, and the carousel click listener indexes into it by image
     * position.
     */
    private List<NewCarouselDateBean> carousels = new ArrayList<>();

    /**
     * 1-based page number sent with every hot-list request. onRefresh resets it to 1, load-more
     * raises it, and a failed or errored hot-list request lowers it only while isLoadMore is true.
     */
    private int page = 1;
    /**
     * Set when a hot-list answer is null or has no items. While it is true, load-more only stops
     * the footer spinner, and only onRefresh clears it.
     */
    boolean isLastData = false;
    /**
     * Becomes true on the first load-more and stays true until onRefresh. The result handlers use
     * it to decide whether to stop the footer spinner and roll back page.
     */
    boolean isLoadMore = false;
    /**
     * Assigned in initView only when the fragment is attached; setClickListener and
     * onHiddenChanged dereference it.
     */
    MainActivity mainActivity;

    private int screenW;
    private int screenH;
    /**
     * Width in pixels of one of the three side-by-side thumbnails, leaving four 10dp gaps. It is
     * also used for the time label under them.
     */
    private int imageShowW;

    /**
     * A single instance reused for every row click; its position and origin are overwritten just
     * before it is put into the detail Intent.
     */
    TurnPageBean turnPageBean;


    /**
     * initData sends its requests before initView creates the adapter and carousel views. The
     * result handlers therefore depend on the answers arriving after this method has returned.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_hot_pub);
        ButterKnife.bind(this, getContentView());
        initData();
        initView();
        initListener();

    }


    @Override
    public void initData() {

        //添加统计到后台
        HttpHelper.getInstance().postDeviceAuthentication(HttpConfig.request_1, this);
        //分类-轮播图
        getNewCarousels();
        //某一分类下的热区列表
        getHotList();
        //获取广告
        getAdv();
        // Created after the requests are sent; it is only read when a list row is clicked.
        turnPageBean = new TurnPageBean();

    }


    @Override
    public void initView() {
        if (getActivity() != null) {
            mainActivity = (MainActivity) getActivity();
        }

        /** 头部*/
        header = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_hot_header, null);
        imageCycleView = (ImageCycleView) header.findViewById(R.id.hot_carousel_img);
        hot_carousel_line = header.findViewById(R.id.hot_carousel_line);
        imageCycleView.setDefaultImgResource(R.drawable.loading_bg);
        imageCycleView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        final View defaultview = header.findViewById(R.id.imgv_ad_view_default);
        // The carousel is resized once real layout has happened. The listener removes itself on
        // its first call, so the sizing runs only once.
        ViewTreeObserver vto = imageCycleView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageCycleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Available width is the full display width minus the carousel's own left and
                // right padding.
                int width = dm.widthPixels - imageCycleView.getPaddingLeft() - imageCycleView.getPaddingRight();

                float ww = getActivity().getResources()
                        .getDimension(R.dimen.main_adv_width);
                float hh = getActivity().getResources()
                        .getDimension(R.dimen.main_adv_height);
                // Height keeps the main_adv_width to main_adv_height ratio. For example, width
                // 1040 with dimensions 360 and 150 gives (int)(1040*150/360) = 433. The default
                // placeholder view gets the same size so it lines up with the carousel.
                imageCycleView
                        .setLayoutParams(new LinearLayout.LayoutParams(width,
                                (int) (width * hh / ww)));
                defaultview
                        .setLayoutParams(new LinearLayout.LayoutParams(width,
                                (int) (width * hh / ww)));
            }
        });

        // Hidden until initCarousels receives a non-empty carousel answer and makes it visible.
        imageCycleView.setVisibility(View.GONE);
        // The header goes in before setAdapter; ListView on older Android versions requires header
        // views to be added before the adapter.
        hotListView.addHeaderView(header);

        hotThingsList = new ArrayList();
        hotAdapter = new HotAdapter(getActivity(), hotThingsList, R.layout.item_hot_list);
        hotListView.setAdapter(hotAdapter);

        screenW = SystemConfigUtil.getScreenWidth(getActivity());
        screenH = SystemConfigUtil.getScreenHeight(getActivity());

        // Example: screenW 1080 and dip2px(10) = 30 give (1080 - 120) / 3 = 320 pixels per
        // thumbnail.
        imageShowW = (screenW - (SystemConfigUtil.dip2px(getActivity(), 10) * 4)) / 3;

    }

    @Override
    public void initListener() {
        swipe_refresh_view.setOnRefreshListener(this);
        // Registered after the refresh listener, on the same layout instance that it configures.
        swipe_refresh_view.initSwipeRefreshLayout(swipe_refresh_view);

        //加载更多
        swipe_refresh_view.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Waits one second before deciding, so the footer spinner stays visible briefly
                // even when nothing is fetched.
                swipe_refresh_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once the server has returned an empty page, no more requests are sent;
                        // the spinner is just hidden.
                        if (isLastData) {
                            swipe_refresh_view.setLoading(false);
                        } else {
                            isLoadMore = true;
                            // The page number goes up before the request is sent. A failed request
                            // rolls it back, so the next attempt asks for the same page again.
                            page++;
                            getHotList();
                        }
                    }
                }, 1000);

            }
        });

        hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so the header count is subtracted to get
                // the adapter index. With one header, position 3 maps to item 2, and a tap on the
                // header gives -1 and is ignored.
                int count = hotListView.getHeaderViewsCount();
                int i = position - count;
                if (i >= 0) {
                    HotThingsDataBean htdBean = hotAdapter.getItem(i);
                    Intent pdaIntent = new Intent(getActivity(), HotBaseDetailActivity.class);
                    pdaIntent.putExtra("u_pub_id", htdBean.getU_pub_id());
                    // The list index and an origin of 0 travel to the detail screen inside the
                    // shared turnPageBean.
                    turnPageBean.setPosition(i);
                    turnPageBean.setFrom(0); //来自热点列表
                    pdaIntent.putExtra("turn_page_bean", turnPageBean);
                    startActivity(pdaIntent);
                }
            }
        });

        // This needs mainActivity, which initView has already assigned earlier in onCreateView.
        setClickListener();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Created at most once: every later initAdvDialog call finds it non-null and does nothing.
     */
    PopupWindow advPopup;

    /**
     * Builds the popup on the first call only. The popup appears only after the advert image
     * finishes loading, centred over the list, with its corners rounded.
     */
    private void initAdvDialog(final AdvAlertDataBean advBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_adv_dialog, null);
        if (advPopup == null) {
            advPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final ImageView advImg = (ImageView) view.findViewById(R.id.adv_detail_img);
            String imgUrl = advBean.getDetail_img();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Loading is asynchronous. The popup is shown from the completion callback, so a
                // failed image load means the popup never appears.
                imageLoader.loadImage(imgUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        advImg.setImageBitmap(getRoundedCornerBitmap(loadedImage));
                        advPopup.showAtLocation(hotListView, Gravity.CENTER, 0, 0); //相对hotListView居中显示
                    }
                });

                if (advPopup.isShowing()) {
                    advPopup.dismiss();
                }
            }
            // The image box is set to 80% of the screen width and 50% of its height. For example,
            // a 1080x1920 screen gives 864x960.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) advImg.getLayoutParams();  //取控件当前的布局参数
            if (param == null) {
                param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            param.width = (int) (screenW * 0.8);
            param.height = (int) (screenH * 0.5);
            advImg.setLayoutParams(param);

            TextView rightTv = (TextView) view.findViewById(R.id.adv_right_tv);

            // Both the text button and the close icon only dismiss the popup, with no navigation.
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advPopup.dismiss();
                }
            });

            ImageView closeImg = (ImageView) view.findViewById(R.id.adv_close_img);

            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advPopup.dismiss();
                }
            });

            // Routes by alert_type: 1 opens the detail string as a web page, 4 opens an activity
            // detail, and any other value is treated as a single post whose id is in the detail
            // map.
            advImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = advBean.getAlert_type();
                    if (1 == type) {
                        //弹出的是连接内容，进入新的URL内容
                        String url = (String) advBean.getDetail();
                        String title = advBean.getTitle();
                        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                        webIntent.putExtra("url_string", url);
                        webIntent.putExtra("title_string", title);
                        startActivity(webIntent);
                    } else if (4 == type) {
                        //活动
                        Object obj = advBean.getDetail();
                        // Gson gives untyped JSON objects as LinkedTreeMap. The map is flattened
                        // to JSON with join_user and detail_img blanked, parsed into ActDataBean,
                        // and then those two fields are copied back from the map.
                        if (obj != null && (obj instanceof LinkedTreeMap)) {
                            LinkedTreeMap<String, String> treeMap = (LinkedTreeMap) obj;
                            String jsonStr = simpleMapToJsonStr(treeMap);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                ActDataBean actDataBean = JsonHelper.getInstance().fromJson(jsonStr, ActDataBean.class);
                                if (actDataBean != null) {
                                    actDataBean.setJoin_user(treeMap.get("join_user"));
                                    actDataBean.setDetail_img(treeMap.get("detail_img"));
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ActDataBeanKey", actDataBean);
                                    ActivityUtil.startActivityWithBundle(getActivity(), ActDetailActivity.class, bundle);
                                }
                            }
                        }
                    } else {
                        //直接进入热点详情
                        Object obj = advBean.getDetail();
                        if (obj != null && (obj instanceof LinkedTreeMap)) {
                            // The post id arrives as a string inside the map and is parsed to the
                            // int that HotBaseDetailActivity receives.
                            String uPubId = (String) ((LinkedTreeMap) obj).get("u_pub_id");
                            if (!TextUtils.isEmpty(uPubId)) {
                                Intent thingIntent = new Intent(getActivity(), HotBaseDetailActivity.class);
                                thingIntent.putExtra("u_pub_id", Integer.parseInt(uPubId));
                                startActivity(thingIntent);
                            }
                        }
                    }
                    //延迟消失
                    advImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            advPopup.dismiss();
                        }
                    }, 1000);

                }
            });
        }
    }

    /**
     * Draws an opaque rounded rectangle with 20px radius into a new ARGB_8888 bitmap of the same
     * size, then draws the source over it with SRC_IN. Only the source pixels inside the rounded
     * shape are kept. On any exception, including a null bitmap, the input is returned as it is.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            // Only the alpha of this colour matters: SRC_IN keeps source pixels where this shape
            // is opaque.
            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));
            final float roundPx = 20;

            paint.setAntiAlias(true); // 设置画笔无锯齿
            // Clears the new bitmap to fully transparent, so the corners outside the rounded shape
            // stay transparent.
            canvas.drawARGB(0, 0, 0, 0); // 填充整张图片(这里是透明色)

            paint.setColor(color);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint); // 画圆角

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); // 设置两张图片相交时的模式
            canvas.drawBitmap(bitmap, null, rect, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的圆角矩形

            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }


    /**
     * Points MainActivity's shared right title image at the message list.
     */
    public void setClickListener() {
        mainActivity.getRightItemImg().setOnClickListener(rightClick);
    }

    private View.OnClickListener rightClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            /**
             *  进入消息列表
             * */
            Intent in = new Intent(getActivity(), MyMessageActivity.class);
            startActivity(in);

        }
    };


    /**
     * The title image is shared by the whole activity. It is detached when this fragment is hidden
     * and reattached when the fragment is shown, so it opens messages only while this tab is
     * visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mainActivity.getRightItemImg().setOnClickListener(null);
        } else {
            setClickListener();
        }
    }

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
    public void getSuccessResult(int requestCode, Object object) {
        // request_2 answers the hot list request. Results are appended, and an empty or null page marks
        // the end of the data.
        if (HttpConfig.request_2 == requestCode) {
            if (object != null) {
                HotThingsBean htb = (HotThingsBean) object;
                List<HotThingsDataBean> data = htb.getData();
                if (data != null && data.size() > 0) {
                    // setData appends, so each new page is added after the rows already shown.
                    hotAdapter.setData(data);
                } else {
                    isLastData = true;
                }
            } else {
                isLastData = true;
            }
            // Both spinners are stopped on every hot-list answer; the footer spinner is touched
            // only during load-more.
            swipe_refresh_view.setRefreshing(false);
            if (isLoadMore) {
                swipe_refresh_view.setLoading(false);
            }
        }

        if (HttpConfig.request_3 == requestCode) {
            if (object != null) {
                CarouselBean cb = (CarouselBean) object;
                String[] array = cb.getData();
                if (array != null && array.length > 0) {
                    urls.clear();
                    // The request_3 result fills urls, but initCarousels shows the carousels list, not
                    // urls.
                    Collections.addAll(urls, array);
                    initCarousels();
                }
            }
        }

        // A null or empty carousel answer leaves the current carousel items and visibility
        // unchanged.
        if (HttpConfig.request_4 == requestCode) {
            if (object != null) {
                NewCarouselBean ncb = (NewCarouselBean) object;
                List<NewCarouselDateBean> data = ncb.getData();
                if (data != null && data.size() > 0) {
                    carousels.clear();
                    carousels.addAll(data);
                    initCarousels();
                }
            }
        }

        // Only big_alert is used. It is serialised and parsed back into a fresh AdvAlertDataBean,
        // and the popup is built only when that copy has a non-empty detail_img.
        if (HttpConfig.request_5 == requestCode && object != null) {
            AdvertisementAlert advertisementAlert = (AdvertisementAlert) object;
            if (advertisementAlert != null && advertisementAlert.getData() != null) {
                AdvAlertDataBean data = advertisementAlert.getData().getBig_alert();
                AdvAlertDataBean alert = null;
                if (data != null) {
                    String json = JsonHelper.getInstance().toJson(data);
                    if (!TextUtils.isEmpty(json)) {
                        alert = JsonHelper.getInstance().fromJson(json, AdvAlertDataBean.class);
                    }
                }
                if (alert != null && !TextUtils.isEmpty(alert.getDetail_img())) {
                    initAdvDialog(alert);
                }
            }
        }
    }

    /**
     * Handles only the hot-list request: it stops the refresh spinner and, during load-more, also
     * the footer spinner, undoing the page increment.
     */
    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        super.getFailResult(requestCode, resultCode, object);
        if (HttpConfig.request_2 == requestCode) {
            swipe_refresh_view.setRefreshing(false);
            if (isLoadMore) {
                swipe_refresh_view.setLoading(false);
                page--;
            }
        }
    }

    /**
     * Same handling as getFailResult for the hot-list request: it stops the spinners and rolls
     * page back during load-more.
     */
    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
        if (HttpConfig.request_2 == requestCode) {
            swipe_refresh_view.setRefreshing(false);
            if (isLoadMore) {
                swipe_refresh_view.setLoading(false);
                page--;
            }
        }
    }


    /**
     * Sends request_3 with no parameters; its answer fills urls and redraws the carousel.
     */
    private void getCarousels() {
        Map<String, String> map = new HashMap<String, String>();
        AllDao.getInstance().postAsyn(HttpConfig.request_3, UrlHelper.GET_CAROUSEL, map, this, CarouselBean.class);
    }

    /**
     * Sends request_4 with no parameters; its answer replaces carousels and redraws the carousel.
     */
    private void getNewCarousels() {
        Map<String, String> map = new HashMap<String, String>();
        AllDao.getInstance().postAsyn(HttpConfig.request_4, UrlHelper.adCarousel(), map, this, NewCarouselBean.class);
    }


    /**
     * Reads page at call time, so callers must set page first; onRefresh and load-more both do so
     * before calling.
     */
    public void getHotList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("location", AMapHelper.getInstance().getLocation());
        map.put("page", String.valueOf(page));
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.HOT_THINGS_LIST, map, this, HotThingsBean.class);
    }


    public void getAdv() {
        Map<String, String> map = new HashMap<String, String>();
        // Screen size is sent as width x height, for example "1080x1920".
        map.put("p_size", screenW + "x" + screenH);
        AllDao.getInstance().postAsyn(HttpConfig.request_5, UrlHelper.initandpopup(), map, this, AdvertisementAlert.class);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns the adapter's own backing list, the same object that rows are rendered from.
     */
    public List<HotThingsDataBean> getHotThingsList() {
        return hotAdapter.getData();
    }


    /**
     * Renders each post either as a row of up to three thumbnails or as one large image with text.
     * Very tall images go to an XImageView instead of the normal ImageView.
     */
    public class HotAdapter extends CommonAdapter<HotThingsDataBean> {
        AMapHelper aMapHelper;

        public HotAdapter(Context context, List<HotThingsDataBean> datas, int layoutId) {
            super(context, datas, layoutId);
            aMapHelper = AMapHelper.getInstance();
        }

        /**
         * Exposes the backing list itself, so changes made through it affect the rows that are
         * displayed.
         */
        public List<HotThingsDataBean> getData() {
            return mDatas;
        }

        /**
         * Appends rather than replaces; clearDatas is the only way the list shrinks.
         */
        @Override
        public void setData(List<HotThingsDataBean> datas) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        public void clearDatas() {
            mDatas.clear();
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder holder, HotThingsDataBean item) {
            holder.setText(R.id.hot_item_time_tv, item.getTime_des());
            holder.setText(R.id.hot_item_title_tv, item.getDetail_txt());
            holder.setText(R.id.hot_item_address_tv, item.getAddress());
            // Distance runs from the post's location to the device's current location, both as
            // AMapHelper location values.
            holder.setText(R.id.hot_item_distance_tv, aMapHelper.getLineDistanceStr(item.getLocation(), aMapHelper.getLocation()));
            ImageView imageView = (ImageView) holder.getView(R.id.hot_item_img);
            final XImageView xImageView = (XImageView) holder.getView(R.id.hot_item_large_img);
            String json = item.getDetail_img();
            if (!TextUtils.isEmpty(json)) {
                // detail_img holds a serialised image list that is decoded into beans here.
                List<DetailImgDataBean> list = HotThingsDataBean.getImgsByString(json);
                if (list != null && list.size() > 0) {
                    LinearLayout mRadioGroupContent = (LinearLayout) holder.getView(R.id.mRadioGroup_content);

                    // Grid mode is for pub_type 1 posts with no text. Any other post with images
                    // gets the single-image layout.
                    if (1 == item.getPub_type() && TextUtils.isEmpty(item.getDetail_txt())) {
                        mRadioGroupContent.removeAllViews();
                        for (int i = 0; i < list.size(); i++) {
                            // Stops after index 2, so at most three thumbnails are added even when
                            // more images exist.
                            if (i > 2) {
                                break;
                            }
                            DetailImgDataBean bean = list.get(i);
                            ImageView innerIv = new ImageView(mContext);
                            innerIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            LinearLayout.LayoutParams para;
                            para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            para.width = imageShowW;
                            // The first two thumbnails get a 10dp right margin; the third sits
                            // flush at the end.
                            if (i != 2) {
                                para.setMargins(0, 0, SystemConfigUtil.dip2px(getActivity(), 10), 0);
                            }
                            innerIv.setLayoutParams(para);

                            // Each thumbnail URL asks for a square imageShowW by imageShowW image.
                            imageLoader.displayImage(QiNiuHelper.getSizeImageUrl(bean.getP_url(), para.width, para.width)
                                    , innerIv, options);
                            // The recycled container was emptied above, so a reused row shows only
                            // this post's thumbnails.
                            mRadioGroupContent.addView(innerIv);
                        }

                        TextView hot_content_time_tv = (TextView) holder.getView(R.id.hot_content_time_tv);
                        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) hot_content_time_tv.getLayoutParams();  //取控件textView当前的布局参数
                        if (para == null) {
                            para = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // The time label is narrowed to one thumbnail's width.
                        para.width = imageShowW;
                        hot_content_time_tv.setLayoutParams(para);

                        holder.setText(R.id.hot_content_time_tv, item.getTime_des());
                        mRadioGroupContent.setVisibility(View.VISIBLE);
                        holder.getView(R.id.normal_linear).setVisibility(View.GONE);
                        holder.getView(R.id.pic_linear).setVisibility(View.VISIBLE);
                    } else {
                        // The single image is requested at full screen size.
                        String url = QiNiuHelper.getSizeImageUrl(list.get(0).getP_url(), screenW, screenH);
                        imageView.setTag(url);
                        String tag = (String) xImageView.getTag();

                        // An image taller than twice the screen height goes to the XImageView, but
                        // only while that view has no tag yet. For example, with screenH 1920, a
                        // height of 4000 exceeds 3840. A recycled row whose XImageView is already
                        // tagged takes the normal ImageView branch.
                        if (list.get(0).getP_height() > screenH * 2 && TextUtils.isEmpty(tag)) {
                            imageLoader.loadImage(url, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    xImageView.setTag(url);
                                    xImageView.setImage(loadedImage);
                                    xImageView.setVisibility(View.VISIBLE);
                                }
                            });
                            imageView.setVisibility(View.GONE);
                        } else {
                            imageLoader.displayImage(url, imageView, options);
                            xImageView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                        }
                        holder.getView(R.id.normal_linear).setVisibility(View.VISIBLE);
                        mRadioGroupContent.setVisibility(View.GONE);
                        holder.getView(R.id.pic_linear).setVisibility(View.GONE);
                    }
                } else {
                    // Image data that decodes to nothing falls back to the default hot image in
                    // the normal layout.
                    holder.getView(R.id.pic_linear).setVisibility(View.GONE);
                    holder.getView(R.id.normal_linear).setVisibility(View.VISIBLE);

                    imageLoader.displayImage("drawable://" + R.drawable.hot_default_img, imageView, options);
                }
            } else {
                holder.getView(R.id.pic_linear).setVisibility(View.GONE);
                holder.getView(R.id.normal_linear).setVisibility(View.VISIBLE);

                imageLoader.displayImage("drawable://" + R.drawable.hot_default_img, imageView, options);
            }

            // pub_type 2 posts show the play icon.
            if (2 == item.getPub_type()) {
                holder.getView(R.id.hot_play_icon_img).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.hot_play_icon_img).setVisibility(View.GONE);
            }

            //动画加载
            int position = holder.getPosition();
            // Each position animates only the first time it is bound, tracked in isFirstMap; later
            // rebinds of that position skip the animation.
            if (isFirstMap.get(position) == null || isFirstMap.get(position)) {
                holder.getConvertView().startAnimation(animation);
                isFirstMap.put(position, false);
            }
        }

    }

    @Override
    public void onRefresh() {
        // After a 500ms delay it resets paging and empties the list, then reloads page 1 and the
        // carousel. The advert is not requested again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadMore = false;
                isLastData = false;
                page = 1;
                hotAdapter.clearDatas();
                getHotList();
                getNewCarousels();
            }
        }, 500);
    }


    /**
     * Hands the current carousels list to the view and shows the carousel together with its
     * divider line.
     */
    private void initCarousels() {
        imageCycleView.setImageResources(carousels, mAdCycleViewListener, getActivity().getApplication());
        imageCycleView.setVisibility(View.VISIBLE);
        hot_carousel_line.setVisibility(View.VISIBLE);
    }

    /**
     * 轮播图 监听
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            // Positions at or beyond the current carousels size are ignored.
            if (position < carousels.size()) {
                NewCarouselDateBean newCarouselDateBean = carousels.get(position);
                int idxType = newCarouselDateBean.getAd_idx_type();
                // 1、网页连接   2、单条热点   3、多条热点   4、活动
                if (1 == idxType) {
                    String imgUrl = (String) newCarouselDateBean.getDetail();
                    String title = newCarouselDateBean.getAd_idx_title();
                    // A null or empty link opens nothing.
                    if (imgUrl != null && !"".equals(imgUrl)) {
                        // 弹出的是连接内容，轮播图内容
                        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                        webIntent.putExtra("url_string", imgUrl);
                        webIntent.putExtra("title_string", title);
                        startActivity(webIntent);
                    }
                }
                // Types 2 and 3 are handled the same way: both open the single post named by
                // u_pub_id in the detail map.
                if (2 == idxType || 3 == idxType) {
                    Object obj = newCarouselDateBean.getDetail();
                    if (obj != null && (obj instanceof LinkedTreeMap)) {
                        String uPubId = (String) ((LinkedTreeMap) obj).get("u_pub_id");
                        if (!TextUtils.isEmpty(uPubId)) {
                            Intent thingIntent = new Intent(getActivity(), HotBaseDetailActivity.class);
                            thingIntent.putExtra("u_pub_id", Integer.parseInt(uPubId));
                            startActivity(thingIntent);
                        }
                    }
                }
                // Builds ActDataBean the same way the advert popup does, from the map with
                // join_user and detail_img patched back in.
                if (4 == idxType) {
                    Object obj = newCarouselDateBean.getDetail();
                    if (obj != null && (obj instanceof LinkedTreeMap)) {
                        LinkedTreeMap<String, String> treeMap = (LinkedTreeMap) obj;
                        String jsonStr = simpleMapToJsonStr(treeMap);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            ActDataBean actDataBean = JsonHelper.getInstance().fromJson(jsonStr, ActDataBean.class);
                            if (actDataBean != null) {
                                actDataBean.setJoin_user(treeMap.get("join_user"));
                                actDataBean.setDetail_img(treeMap.get("detail_img"));
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ActDataBeanKey", actDataBean);
                                ActivityUtil.startActivityWithBundle(getActivity(), ActDetailActivity.class, bundle);
                            }
                        }
                    }
                }
            }
        }

    };


    /**
     * Builds a flat JSON object in which every value is written as a quoted string of
     * map.get(key). join_user and detail_img are always written as empty strings. Example: {id=5,
     * join_user=[...]} becomes {"id":"5","join_user":""}.
     */
    public static String simpleMapToJsonStr(LinkedTreeMap map) {
        String jsonStr = "{";
        Set<?> keySet = map.keySet();
        for (Object key : keySet) {
            if ("join_user".equals(key) || "detail_img".equals(key)) {
                jsonStr = jsonStr + "\"" + key + "\":" + "\"\",";
            } else {
                jsonStr = jsonStr + "\"" + key + "\":" + "\"" + map.get(key) + "\",";
            }
        }
        // Drops the trailing comma left by the last entry before the closing brace is added.
        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        jsonStr = jsonStr + "}";
        return jsonStr;
    }

}
