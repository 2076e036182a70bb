/*
 * Loads near-pub search results from the server page by page and lists them, letting the user open
 * a result or enlarge its first picture. postServerForData builds each request from the current
 * location, the km and keyword held by the NearPubHelper singleton, and currentPage.
 * getSuccessResult appends each returned page to resultAdapter. Pull-down resets currentPage to 1
 * and clears the list, pull-up increments it, and the success, failure and error callbacks each
 * end the list's refresh state. searchBigImage is an overlay that tapping a row's image area shows
 * and tapping the overlay hides.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.NearPubHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.utils.log.debug.ShowInterface;
import cn.velrenia.weijing.config.HttpConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索-数据结果
 *
 */
public class NearPubSearchResultActivity extends BaseActivity {

    private static final boolean DEBUG = true;
    private static final boolean IS_SHOW = true;
    private static final String TAG = "activity.NearPubSearchResultActivity";
    /**
     * Assigned in initData; the toasts in the listeners below call it, so it has to be set before
     * they fire.
     */
    private ShowInterface mShow;

    /**
     * Pattern passed to TimeUtil to format each row's publish time.
     */
    public static final String timeFormat = "MM-dd  hh:mm";
    /**
     * Page number sent as page, starting at 1; pull-down resets it and pull-up increments it.
     */
    private int currentPage = 1;

    @BindView(R.id.nearSearchResultLv)
    PullToRefreshOrLoadMoreListView searchResultLv;

    @BindView(R.id.nearSearchBigImage)
    ImageView searchBigImage;

    @BindDrawable(R.drawable.loading_bg)
    Drawable loading_bg;

    private QuickAdapter<HotThingsDataBean> resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_pub_search_result);
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        mShow = LogTool.getShowType(this);
        //从服务器端获取数据
        postServerForData();
    }

    @Override
    public void initView() {
        //初始化适配器
        resultAdapter = new QuickAdapter<HotThingsDataBean>(this, R.layout.item_near_pub_search_result) {
            @Override
            protected void convert(BaseAdapterHelper helper, final HotThingsDataBean item) {
                // Views are looked up by id on every call because the row view may be a recycled
                // one.
                View view = helper.getView();
                CircleImageView portrati = (CircleImageView) view.findViewById(R.id.nearSearchPortrait);
                TextView name = (TextView) view.findViewById(R.id.nearSearchName);
                TextView time = (TextView) view.findViewById(R.id.nearSearchTime);
                TextView distance = (TextView) view.findViewById(R.id.nearSearchDistance);
                TextView textContent = (TextView) view.findViewById(R.id.nearSearchTextContent);
                RelativeLayout imageRL = (RelativeLayout) view.findViewById(R.id.nearSearchImageRL);
                ImageView imageContent = (ImageView) view.findViewById(R.id.nearSearchImageContent);
                ImageView bofangBg = (ImageView) view.findViewById(R.id.nearSearchBoFangBg);
                TextView commentTv = (TextView) view.findViewById(R.id.nearSearchCommentTv);
                TextView likeTv = (TextView) view.findViewById(R.id.nearSearchLikeTv);

                imageLoader.displayImage(
                        QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 52),
                        portrati,
                        ImageLoaderUtil.getImageOptionSmallImg()
                );
                name.setText(item.getName());
                time.setText(TimeUtil.timeStamp2Date(item.getPublish_time(), timeFormat));
                //设置距离
                distance.setText(AMapHelper.getInstance().getLineDistanceStr(item.getLocation()));
                if (!TextUtils.isEmpty(item.getDetail_txt())) {
                    textContent.setText(item.getDetail_txt());
                    textContent.setVisibility(View.VISIBLE);
                } else {
                    // Rows are recycled: hidden here, shown again above for an item with text.
                    textContent.setVisibility(View.GONE);
                }
                // picUrl stays null unless detail_img is non-empty JSON whose parsed list has at
                // least one entry, and only the first image is used.
                String picUrl = null;
                String detailImgJson= item.getDetail_img();
                if(!TextUtils.isEmpty(detailImgJson)){
                    List<DetailImgDataBean> detailImageList= HotThingsDataBean.getImgsByString(detailImgJson);
                    if(detailImageList!=null&&detailImageList.size()>0){
                        picUrl= detailImageList.get(0).getP_url();
                    }
                }
                // Without a picture the image view gets the loading_bg background instead of a
                // loaded image.
                if(!TextUtils.isEmpty(picUrl)){
                    imageLoader.displayImage(
                            QiNiuHelper.getDefaultSizeImageUrl(picUrl,50),
                            imageContent,
                            ImageLoaderUtil.getDefaultOption()
                    );
                }else{
                    imageContent.setBackground(loading_bg);
                }
                // Text posts hide the image area, image posts show it without the play overlay,
                // and video posts show both; any other type is logged and the row's visibility is
                // left untouched.
                switch (item.getPub_type()){
                    case Config.pubTypeText:
                        imageRL.setVisibility(View.GONE);
                        break;
                    case Config.pubTypeTextImage:
                        imageRL.setVisibility(View.VISIBLE);
                        bofangBg.setVisibility(View.GONE);
                        break;
                    case Config.pubTypeTextVideo:
                        imageRL.setVisibility(View.VISIBLE);
                        bofangBg.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mLog.e(TAG,"adapter convert view error, item = "+item);
                        break;
                }
                commentTv.setText(item.getComment_count());
                likeTv.setText(item.getLike_count());
                // A final copy is needed because picUrl is reassigned above and the anonymous
                // listener can only capture a final or effectively final local.
                final String tmpPicUrl= picUrl;
                imageRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLog.d(DEBUG, TAG, "convert() onClick() item = " + String.valueOf(item));
                        mShow.showToast(IS_SHOW, "convert OnClick() ");
                        // Only image posts open the overlay, loading the picture at default size;
                        // video posts only show a toast.
                        switch (item.getPub_type()){
                            case Config.pubTypeText:
                                //not happen in here.
                                break;
                            case Config.pubTypeTextImage:
                                searchBigImage.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(
                                        QiNiuHelper.getDefaultSizeImageUrl(tmpPicUrl),
                                        searchBigImage,
                                        ImageLoaderUtil.getImageOptionBigImg()
                                );
                                break;
                            case Config.pubTypeTextVideo:
                                mShow.showToast(IS_SHOW,"播放视频");
                                break;
                        }
                    }
                });
            }
        };
        searchResultLv.setAdapter(resultAdapter);
        // Enables pull-up, which triggers onPullUpToRefresh to fetch the next page.
        searchResultLv.setPullLoadEnable(true);
    }

    @Override
    public void initListener() {
        searchResultLv.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
            @Override
            public void onPullDownToRefresh() {
                mShow.showToast(IS_SHOW, "下拉");
                //下拉刷新加载数据
                currentPage = 1;
                // Clearing before the request lets the refreshed first page replace the old rows,
                // because getSuccessResult adds with addAllNotClear.
                if (resultAdapter != null && resultAdapter.getCount() > 0) {
                    resultAdapter.clearData();
                }
                postServerForData();
            }

            @Override
            public void onPullDownFinish() {

            }

            @Override
            public void onPullUpFinish() {

            }

            @Override
            public void onPullUpToRefresh() {
                mShow.showToast(IS_SHOW, "上拉");
                //上拉刷新加载数据
                currentPage++;
                postServerForData();
            }
        });
        searchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one ahead of the adapter index, so position 1 reads adapter
                // item 0.
                HotThingsDataBean itemInfo= resultAdapter.getItem(position-1);
                mLog.d(DEBUG,TAG,"onItemClick() -> position ="+ position+"\t item ="+itemInfo);
                mShow.showToast(IS_SHOW,"OnItemClick()");
                Intent intent = new Intent(NearPubSearchResultActivity.this, HotPhotoDetailActivity.class);
                // Only the u_pub_id is handed to the detail screen.
                intent.putExtra("u_pub_id",itemInfo.getU_pub_id());
                startActivity(intent);
            }
        });
        // The activity itself is the listener, and onNoFastClick hides the overlay for this view's
        // id.
        searchBigImage.setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()){
            case R.id.nearSearchBigImage:
                searchBigImage.setVisibility(View.GONE);
                break;
        }
    }

    private void postServerForData() {
        Map<String, String> map = new HashMap<>();
        //设置筛选条件
        map.put("location", AMapHelper.getInstance().getLocation());
        map.put("km", NearPubHelper.getInstance().getKm());
        // When the keyword is empty the key is left out of the map, and the request carries only
        // location, km and page.
        if (!TextUtils.isEmpty(NearPubHelper.getInstance().getKey_word())) {
            map.put("key_word", NearPubHelper.getInstance().getKey_word());
        } else {
            mLog.e(TAG, "postServerForData() key_word is null");
        }
        map.put("page", String.valueOf(currentPage));
        // request_1 is the request code that getSuccessResult checks for this request.
        AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.getNearPub(), map, this, HotThingsBean.class);
    }

    @Override
    public void getSuccessResult(int requestCode, Object object) {
        // Responses with another request code or another type are ignored here.
        if (requestCode == HttpConfig.request_1) {
            if (object instanceof HotThingsBean) {
                HotThingsBean mHotThingsBean = ((HotThingsBean) object);
                mLog.d(DEBUG, TAG, "getSueecessResult() -> mHotThingsBean.getData() = " + mHotThingsBean.getData());
                // Appends this page to the existing rows; for a fresh first page, pull-down has
                // already cleared them.
                resultAdapter.addAllNotClear(mHotThingsBean.getData());
                searchResultLv.onRefreshFinish();
            }
        }
    }

    @Override
    public void getFailResult(int requestCode, int resultCode, Object object) {
        super.getFailResult(requestCode, resultCode, object);
        // Failure and error still end the list's refresh state after the base class has handled
        // them, and currentPage is left as it was.
        searchResultLv.onRefreshFinish();
    }

    @Override
    public void getErrorResult(int requestCode, Object object) {
        super.getErrorResult(requestCode, object);
        searchResultLv.onRefreshFinish();
    }
}
