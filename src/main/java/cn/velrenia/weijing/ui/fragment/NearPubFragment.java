/*
 * Shows a waterfall list of nearby posts, fetched page by page from the server and narrowed by a
 * distance and a condition picked from a drop-down popup. onCreateView binds the views. It then
 * runs initData, which builds both option lists and sends the first request, initView, which sets
 * up the list and popup adapters, and initListener, which attaches the handlers. Every request
 * goes through postServerForData, which advances currentPage. Replies reach getSuccessResult or
 * the fail and error callbacks, where the isDownRefresh and isLoadMoreRefresh flags decide what
 * happens. A pull-down, a popup choice or the first load replaces the list, a pull-up appends to
 * it, and a failure rolls the page number back.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.DetailImgDataBean;
import cn.velrenia.weijing.bean.HotThingsBean;
import cn.velrenia.weijing.bean.HotThingsDataBean;
import cn.velrenia.weijing.bean.PairBean;
import cn.velrenia.weijing.bean.PubThingDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.ImageGridAdapter;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.ui.activity.HotBaseDetailActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.widget.CustomProgressBar;
import cn.velrenia.weijing.ui.widget.waterfall.PLA_AdapterView;
import cn.velrenia.weijing.ui.widget.waterfall.XMultiListView;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.utils.log.debug.ShowInterface;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the list's pull listener and as the popup ListView's item listener; taps on the two
 * condition buttons arrive through onNoFastClick.
 */
public class NearPubFragment extends BaseFragment implements
		XMultiListView.IXListViewListener, AdapterView.OnItemClickListener {

	private static final boolean DEBUG = true;

	private static final String TAG = "fragment.NearPubFragment";

	private static final boolean IS_SHOW = true;
	
	private ShowInterface mShow ;
	
	MainActivity mainActivity;
	
	private static final String refreshTimeFormat = "HH:mm:ss";

	@BindView(R.id.nearPubPopupLocationView)
	View popupLocationView;
	
	@BindView(R.id.nearWaterList)
	XMultiListView nearWaterList;

	@BindView(R.id.nearConditionDistanceBtn)
	Button distanceBtn;
	
	@BindView(R.id.nearConditionFilterBtn)
	Button filterBtn;
	
	@BindView(R.id.nearWaterConditionLL)
	LinearLayout nearWaterConditionLL;
	
	@BindView(R.id.xmlProgressBar)
	CustomProgressBar xmlProgressBar;

	@BindString(R.string.kilometer)
	String kilometer;
	
	@BindColor(R.color.near_pub_popup_item_textcolor_red)
	ColorStateList redTextColor;
	
	 @BindColor(R.color.near_pub_popup_item_textcolor_black)
     int blackColor ;
 	
 	 @BindColor(R.color.near_pub_popup_item_textcolor_red)
     int redColor ;

	/**
	 * The popup adapter is filled from one of these lists, so a popup row position is also an
	 * index into that list.
	 */
	private List<PairBean> distanceDataList = new ArrayList<PairBean>();
	private List<PairBean> filterDataList = new ArrayList<PairBean>();

	public static final int popupDistanceFlag = 1;
	public static final int popupFliterFlag = 2;
	/**
	 * Holds popupDistanceFlag or popupFliterFlag once a button is tapped, and -1 before that;
	 * itemClickPopupLv reads it to pick which list a row position indexes.
	 */
	private int displayPopupType = -1;

	/**
	 * Non-null means a popup is treated as open; displayPopupWindow toggles on this, and
	 * itemClickPopupLv clears it.
	 */
	private PopupWindow mPopupWindow = null;

	private View popupView = null;
	private ListView popupListView = null;
	
	private QuickAdapter<PairBean> popupAdapter = null;
	
	private String filterCondition = null;	//筛选的条件

	private static final int defaultPage = 0;
	
	/**
	 * Holds the last page number sent; postServerForData increments it before sending, so pages
	 * start at 1.
	 */
	private int currentPage = defaultPage;		 //当前的页码数，默认为0
	
	private String key_word = null;	//关键字
	
	private String kmValue = null;	//当前的距离值
	
	private List<HotThingsDataBean> thingDataList = null;
	
	private ImageGridAdapter adapter = null ;
	
	
	private boolean isDownRefresh = false;	//是否下拉刷新的标记

	private boolean isLoadMoreRefresh = false; //是否上拉刷新的标记
	
	private String lastRefrshTime = ""; //上次刷新的时间
	
	private ColorStateList originalTextColor;	//按钮的原始字体颜色
	
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		// The layout is set before binding, and binding must come before initData, which reads
		// kilometer and distanceBtn's text colors.
		setContentView(R.layout.fragment_near_pub);
		// 注解框架
		ButterKnife.bind(this, getContentView());
		//初始化数据
		initData();
		//初始化视图
		initView();
		//初始化监听
		initListener();
	}
	
	@Override
	public void initData() {
		
		// Reset so that the first postServerForData sends page 1.
		currentPage = defaultPage;
		
		//初始化下拉框的距离数据
		String[] distanceArr = getResources().getStringArray(R.array.near_pub_popup_distance_arr);
		// Each row shows the array value followed by the kilometer string, while the bare value is
		// what gets sent as km. No row starts selected, so none is highlighted until the user
		// picks one.
		for(int i = 0 ; i < distanceArr.length ;i++){
			PairBean pairBean = new PairBean();
			pairBean.setName(distanceArr[i] + kilometer);
			pairBean.setContent(distanceArr[i]);
			pairBean.setSelect(false);
			distanceDataList.add(pairBean);
		}
		
		//初始化下拉框的筛选数据
		String[] filterName = getResources().getStringArray(R.array.near_pub_popup_filter_name_arr);
		String[] filterValue = getResources().getStringArray(R.array.near_pub_popup_filter_value_arr);
		// Names and values are paired by index, so the value array needs at least as many entries
		// as the name array.
		for(int i = 0 ; i < filterName.length ;i++){
			PairBean pairBean = new PairBean();
			pairBean.setName(filterName[i]);
			pairBean.setContent(filterValue[i]);
			pairBean.setSelect(false);
			filterDataList.add(pairBean);
		}
		
		//初始化距离和条件的默认值
		kmValue = distanceDataList.get(4).getContent();
		// The distance default above uses index 4, so that array needs at least five entries; the
		// filter default is its first entry.
		filterCondition = filterDataList.get(0).getContent();
		
		//获得按钮原始字体颜色
		originalTextColor = distanceBtn.getTextColors();

		//向服务器请求数据
		postServerForData();
	}
	@Override
	public void initView() {
		if(getActivity() != null){
			mainActivity = (MainActivity) getActivity();
		}
		
		// The spinner keeps running until a matching reply, a failure or an error stops it.
		xmlProgressBar.spin();
		
		mShow = LogTool.getShowType(getActivity());
		
		adapter = new ImageGridAdapter(getActivity()) ;
		nearWaterList.setAdapter(adapter);
		// Enables pull-up loading so that onLoadMore can fire.
		nearWaterList.setPullLoadEnable(true);
		
		// 弹窗的布局及数据初始化
		popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.near_pub_fragment_popup_view, null);
		popupListView = (ListView) popupView.findViewById(R.id.nearPubPopupLv);
		// A selected row gets a visible marker and red text; other rows get black text and an
		// INVISIBLE marker, which still keeps its space so every row lines up the same.
		popupAdapter = new QuickAdapter<PairBean>(getActivity(),
				R.layout.item_near_pub_fragment_popup) {
			@Override
			protected void convert(BaseAdapterHelper helper, PairBean item) {
				View view = helper.getView();
				TextView nearPubPopupTv = (TextView) view
						.findViewById(R.id.nearPubPopupTv);
				ImageView nearPubRedImg = (ImageView) view
						.findViewById(R.id.nearPubRedImg);
				if (item.isSelect()) {
					nearPubRedImg.setVisibility(View.VISIBLE);
					nearPubPopupTv.setTextColor(redColor);
				} else {
					nearPubRedImg.setVisibility(View.INVISIBLE);
					nearPubPopupTv.setTextColor(blackColor);
				}
				nearPubPopupTv.setText(item.getName());
			}
		};
		popupListView.setAdapter(popupAdapter);
	}
	@Override
	public void initListener() {
		nearWaterList.setXListViewListener(this);
		//item监听(其中位置减1 , 因为加入了头布局)
		nearWaterList.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				// The cast holds because the adapter is filled only with PubThingDataBean lists
				// from pubThingFormatParse; the tapped post's u_pub_id goes to the detail screen.
				PubThingDataBean itemData = (PubThingDataBean) adapter.getItem(position - 1);
				mLog.d(DEBUG, TAG, "nearWaterList->nearWaterList.ItemClick(), itemData = " + itemData);
				Intent intent = new Intent(getActivity(), HotBaseDetailActivity.class);
				intent.putExtra("u_pub_id", itemData.getU_pub_id());
				startActivity(intent);
			}
		});
		
		//弹窗点击监听
		distanceBtn.setOnClickListener(this);
		filterBtn.setOnClickListener(this);
		popupListView.setOnItemClickListener(this);
	}

	@Override
	public void onNoFastClick(View view) {
		super.onNoFastClick(view);
		// Both buttons record which popup is wanted before calling displayPopupWindow, which reads
		// displayPopupType only when it builds a new window.
		switch (view.getId()) {
		case R.id.nearConditionDistanceBtn: // 点击距离按钮弹窗
			displayPopupType = popupDistanceFlag;
			displayPopupWindow();
			break;
		case R.id.nearConditionFilterBtn: // 点击筛选按钮弹窗
			displayPopupType = popupFliterFlag;
			displayPopupWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹窗位置监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		itemClickPopupLv(position);
	}
	

	/**
	 * Marks exactly one row of the active list as selected and stores its content as the request
	 * value. It then restarts from page 1 as a pull-down refresh, so the list is replaced. The
	 * popup is dismissed, and its listener restores both buttons; the reference is dropped so the
	 * next button tap builds a new popup.
	 */
	private void itemClickPopupLv(int position){
		if (displayPopupType == popupDistanceFlag) { // 距离弹窗
			mShow.showToast(IS_SHOW ,"距离  -> " + distanceDataList.get(position).getName());
			
			//设置数据状态
			for(int i = 0; i < distanceDataList.size() ; i++){
				distanceDataList.get(i).setSelect(false);
			}
			distanceDataList.get(position).setSelect(true);
			
			//设置请求的值
			kmValue = distanceDataList.get(position).getContent();
			
			//刷新
			isDownRefresh = true;
			// Setting isDownRefresh just above makes the later success or failure callback stop
			// the list's refresh header.
			startDownRefresh();

		} else if (displayPopupType == popupFliterFlag) { // 筛选弹窗
			//设置数据状态
			for(int i = 0; i < filterDataList.size() ; i++){
				filterDataList.get(i).setSelect(false);
			}
			mShow.showToast(IS_SHOW ,"筛选  ->" + filterDataList.get(position).getName());
			filterDataList.get(position).setSelect(true);
			
			//设置请求的值
			filterCondition = filterDataList.get(position).getContent();
			
			//刷新
			isDownRefresh = true;
			startDownRefresh();
		}
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		mPopupWindow = null;
	}
	
	@Override
	public void getSuccessResult(int requestCode, Object object) {
		// request_4 is the request code postServerForData sends, so only replies to this fragment's own
		// request are handled here.
		if (requestCode == HttpConfig.request_4 && object instanceof HotThingsBean) {
			// Any other reply leaves the spinner and the list untouched.
			xmlProgressBar.stopSpinning();
			if(DEBUG){
				thingDataList = ((HotThingsBean)object).getData();
				for(int i = 0; i < thingDataList.size() ;i++){
				}
			}
			// A pull-up appends this page and ends the footer. Any other load replaces the list
			// and stores the time for the next pull-down's header; for example, a reply at
			// 14:05:09 shows that text on the next refresh.
			List<PubThingDataBean> destList = pubThingFormatParse(thingDataList);
			
			//判断上拉加载还是下拉刷新或者直接加载数据
			if(isLoadMoreRefresh){
				adapter.add(destList);
				isLoadMoreRefresh = false ;
				nearWaterList.stopLoadMore();
			}else{
				lastRefrshTime = TimeUtil.getTime(refreshTimeFormat);
				adapter.clearAndAdd(destList);
				// The first load from initData has neither flag set, so it only replaces the list.
				if (isDownRefresh) {
					endDownRefresh();
				}
			}
		}
	}
	
	/**
	 * 向服务端请求数据
	 */
	private void postServerForData() {
		// The location is read from AMapHelper at send time, and key_word is included only when it
		// is non-empty.
		Map<String, String> map = new HashMap<String, String>();
		map.put("location", AMapHelper.getInstance().getLocation()) ;
		map.put("km", kmValue);
		map.put("conditions", filterCondition);
		if (!TextUtils.isEmpty(key_word)) {
			map.put("key_word", key_word);
		}
		// Example: after a refresh currentPage is 0, so this sends page 1; each onLoadMore then
		// sends 2, 3 and so on, and givePageBack lowers the number again after a failure so the
		// same page is retried.
		currentPage++;
		map.put("page", String.valueOf(currentPage));
		AllDao.getInstance().postAsyn(
				HttpConfig.request_4,
				UrlHelper.getNearPub(), map, this, HotThingsBean.class);
	}

	/**
	 * 开始下拉刷新
	 */
	private void startDownRefresh() {
		// Page 0 plus the increment in postServerForData sends page 1. The adapter is emptied
		// before the request, so the list stays empty until the reply arrives.
		currentPage = 0;
		nearWaterList.setRefreshTime(lastRefrshTime);
		adapter.clear();
		postServerForData();
	}
	
	/**
	 * 下拉刷新结束后的方法
	 */
	private void endDownRefresh() {
		isDownRefresh = false;
		nearWaterList.stopRefresh();
	}

	/**
	 * 开始上拉刷新
	 */
	private void startLoadMoreRefresh() {
		postServerForData();
	}

	@Override
	public void onRefresh() {
		// The flag makes the reply replace the list and stop the refresh header.
		isDownRefresh = true;
		startDownRefresh();
	}

	@Override
	public void onLoadMore() {
		// The flag makes the reply append and stop the footer; it is cleared on success and on
		// failure.
		isLoadMoreRefresh = true;
		startLoadMoreRefresh();
	}


	

	@Override
	public void getFailResult(int requestCode, int resultCode, Object object) {
		super.getFailResult(requestCode, resultCode, object);
		// Both failure paths stop the spinner and roll back the page number the same way.
		xmlProgressBar.stopSpinning();
		givePageBack();
	}
	@Override
	public void getErrorResult(int requestCode, Object object) {
		super.getErrorResult(requestCode, object);
		xmlProgressBar.stopSpinning();
		givePageBack();
	}

	/** The failed page is given back and the pull ended, so the next request asks for it again. */
	private void givePageBack() {
		// Example: a load-more that asked for page 3 fails, currentPage drops from 3 to 2, and the
		// next load-more asks for 3 again; after a failed refresh it drops from 1 to 0.
		currentPage--;
		if (isLoadMoreRefresh) {
			isLoadMoreRefresh = false;
			nearWaterList.stopLoadMore();
		}
		if (isDownRefresh) {
			endDownRefresh();
		}
	}
	

	/**
	 * 弹窗显示的方法
	 */
	private void displayPopupWindow() {
		// Works as a toggle. With no popup, it builds one for displayPopupType and shows it under
		// the condition bar. With one open, any button tap only dismisses it, so switching between
		// the popups takes two taps.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(
					popupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// 弹窗监听当窗口消失时，恢复按钮的箭头和字体颜色
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					distanceBtn.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							ContextCompat.getDrawable(getActivity(),
									R.drawable.icon_small_down_grey_arrow), null);
					filterBtn.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							ContextCompat.getDrawable(getActivity(),
									R.drawable.icon_small_down_grey_arrow), null);
					
					distanceBtn.setTextColor(originalTextColor);
					filterBtn.setTextColor(originalTextColor);
				}
			});

			// 对应的数据item填充显示
			popupAdapter.clear();
			// The adapter is cleared and refilled each time a popup is built, so selections made
			// since the last opening are shown.
			switch (displayPopupType) {
			case popupDistanceFlag:
				popupAdapter.addAll(distanceDataList);
				// The active button gets the red up arrow and red text, and the other button gets
				// the grey down arrow and its original color.
				distanceBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						ContextCompat.getDrawable(getActivity(),
								R.drawable.icon_small_up_red_arrow), null);
				filterBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						ContextCompat.getDrawable(getActivity(),
								R.drawable.icon_small_down_grey_arrow), null);
				distanceBtn.setTextColor(redTextColor);
				filterBtn.setTextColor(originalTextColor);
				break;
			case popupFliterFlag:
				popupAdapter.addAll(filterDataList);
				filterBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						ContextCompat.getDrawable(getActivity(),
								R.drawable.icon_small_up_red_arrow), null);
				distanceBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						ContextCompat.getDrawable(getActivity(),
								R.drawable.icon_small_down_grey_arrow), null);
				filterBtn.setTextColor(redTextColor);
				distanceBtn.setTextColor(originalTextColor);
				
				break;
			default:
				mLog.w(DEBUG, TAG, "displayPopupWindow() should not exit this values, displayPopupType="+displayPopupType);
				break;
			}

			mPopupWindow.setTouchable(true);
			// Outside touches together with a background drawable let a touch outside the popup
			// close it, which also runs the dismiss listener.
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.color.little_grey));

			// 注意要加在这个控件的下面
			mPopupWindow.showAsDropDown(nearWaterConditionLL);
		} else {
			mPopupWindow.dismiss();
			mPopupWindow = null ;
		}
	}
	
	
	
	@SuppressWarnings("unchecked")
	private List<PubThingDataBean> pubThingFormatParse(List<HotThingsDataBean> originalThingList){
		List<PubThingDataBean> destList = new ArrayList<PubThingDataBean>();
		for(HotThingsDataBean data : originalThingList){
			PubThingDataBean destData = new PubThingDataBean();
			destData.setU_pub_id(data.getU_pub_id());
			destData.setPub_type(data.getPub_type());
			destData.setContentString(data.getDetail_txt());
			destData.setUserHeadImageUrl(data.getUser_head());
			destData.setName(data.getName());
			destData.setDistance(AMapHelper.getInstance().getLineDistanceStr(data.getLocation()));
			destData.setTimeDesString(data.getTime_des());
			
			String detailVideo = data.getDetail_video();
			if(!TextUtils.isEmpty(detailVideo)){
				destData.setDetailVideoUrl(detailVideo);
			}
			String detailImgJson = data.getDetail_img();
			if(!TextUtils.isEmpty(detailImgJson)){
				List<DetailImgDataBean> detailImageList = HotThingsDataBean.getImgsByString(detailImgJson);
				if(detailImageList != null && detailImageList.size() > 0 ){
					destData.setDetailImageUrl(detailImageList.get(0).getP_url());
				}
			}
			
			destList.add(destData);
		}
		for(int i = 0 ; i < destList.size() ;i++){
		}
		mLog.i(DEBUG, TAG, "pubThingFormatParse() ->destList = " + destList);
		return destList;
	}

}
