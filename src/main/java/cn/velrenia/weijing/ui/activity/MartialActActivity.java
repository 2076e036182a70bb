/*
 * Shows one team's activities in a pull-to-refresh list and lets the user recommend each one or
 * cancel its recommendation. The team id, title and entry flag come from the launching intent.
 * postServerForData asks for the current page, and the reply, under request_9, is appended to
 * refreshAdapter. Pull-down resets to page 1 and clears the list, pull-up advances the page, and
 * failures roll the page back. Each row's button posts a recommend or cancel request, a SUCCESS
 * reply reloads from page 1, and tapping a row opens ActDetailActivity with that row's
 * ActDataBean.
 */
package cn.velrenia.weijing.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.base.BaseBean;
import cn.velrenia.weijing.bean.ActBean;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ExceptionUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MartialActActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private final static String TAG = "ui.MartialActActivity";
	private final static boolean DEBUG = true;


	private final static boolean IS_SHOW = true;

	@BindView(R.id.martActListView)
	PullToRefreshOrLoadMoreListView actListView;
	@BindView(R.id.martActNoDataTv)
	TextView martActNoDataTv;
	@BindDrawable(R.drawable.gender_man)
	Drawable gender_man;
	@BindDrawable(R.drawable.gender_woman)
	Drawable gender_woman;
	@BindString(R.string.recommend)
	String recommend;
	@BindString(R.string.cancel_recommend)
	String cancel_recommend;

	/**
	 * The first page number. The rollback code in the failure handlers never takes page below this
	 * value.
	 */
	private static final int defaultPage = 1;


	private int page = defaultPage;
	/**
	 * Sent only when non-empty. Nothing in this class assigns it, so list requests carry only page
	 * and team_id unless it is set elsewhere.
	 */
	private String key_word;
	private String team_id;

	private String team_name;

	private QuickAdapter<ActDataBean> refreshAdapter;

	/**
	 * Starts as an empty string so the equals check in convert has a non-null receiver when the
	 * intent carries no "from" extra. The value "FROM_PUB" hides the recommend button and shows
	 * the recommended marker instead.
	 */
	private String fromFlag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_martial_act);
		ButterKnife.bind(this);
		// initData runs before initView so team_name is already read from the intent when initView
		// sets it as the title.
		initData();
		initView();
		initListener();
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			team_id = bundle.getString("team_id");
			// Missing team_name and from extras fall back to empty strings. A missing team_id
			// stays null and is still put into the request map.
			team_name = bundle.getString("team_name","");
			fromFlag = bundle.getString("from","");
		}else {
			ExceptionUtil.throwRuntimeException(TAG,"bundle = null");
		}

		postServerForData();
	}

	@Override
	public void initView() {
		setTitle(team_name);
		// convert fills one row from an ActDataBean. It sets every view's state on each call, so a
		// row view that showed another item before is fully overwritten.
		refreshAdapter = new QuickAdapter<ActDataBean>(this,R.layout.item_martial_act) {
			@Override
			protected void convert(BaseAdapterHelper helper, ActDataBean item) {
				View view = helper.getView();
				CircleImageView actItemPortrait = (CircleImageView) view.findViewById(R.id.actItemPortrait);
				TextView actItemName = (TextView) view.findViewById(R.id.actItemName);
				ImageView actItemGender = (ImageView) view.findViewById(R.id.actItemGender);
				TextView actItemAge = (TextView) view.findViewById(R.id.actItemAge);
				TextView actItemMyLocation = (TextView) view.findViewById(R.id.actItemMyLocation);
				ImageView actItemTitleImage = (ImageView) view.findViewById(R.id.actItemTitleImage);
				TextView actItemTitleText = (TextView) view.findViewById(R.id.actItemTitleText);
				TextView actItemActLocation = (TextView) view.findViewById(R.id.actItemActLocation);
				TextView actItemAddress = (TextView) view.findViewById(R.id.actItemAddress);
				TextView actItemDate = (TextView) view.findViewById(R.id.actItemDate);
				TextView actItemPeople = (TextView) view.findViewById(R.id.actItemPeople);
				TextView actItemLabel_1 = (TextView) view.findViewById(R.id.actItemLabel_1);
				TextView actItemLabel_2 = (TextView) view.findViewById(R.id.actItemLabel_2);
				TextView actItemLabel_3 = (TextView) view.findViewById(R.id.actItemLabel_3);
				// All three labels are hidden first, and the switch below reveals only as many as
				// the point list holds. For example, a list of two leaves label 3 hidden.
				actItemLabel_1.setVisibility(View.INVISIBLE);
				actItemLabel_2.setVisibility(View.INVISIBLE);
				actItemLabel_3.setVisibility(View.INVISIBLE);
				TextView actItemRecommendBtn = (TextView) view.findViewById(R.id.actItemRecommendBtn);
				// The button is made visible on every bind because the FROM_PUB branch below may
				// have hidden it on this row view earlier.
				actItemRecommendBtn.setVisibility(View.VISIBLE);

				TextView martActOverTv = (TextView) view.findViewById(R.id.martActOverTv);

				ImageView martActRecommendImg = (ImageView) view.findViewById(R.id.martActRecommendImg);


				List<String> activityPointList = item.getActivityPointList();
				mLog.d(IS_SHOW, TAG,"activityPointList = " + activityPointList);
				if (activityPointList != null){
					// Cases fall through with no break. For a size of 3, labels 3, 2 and 1 are all
					// set. For a size of 2, labels 2 and 1 are set. Sizes above 3 reach default,
					// which only logs, so every label stays hidden.
					switch (activityPointList.size()){
						case 3:
							actItemLabel_3.setText(activityPointList.get(2));
							actItemLabel_3.setVisibility(View.VISIBLE);
						case 2:
							actItemLabel_2.setText(activityPointList.get(1));
							actItemLabel_2.setVisibility(View.VISIBLE);
						case 1:
							actItemLabel_1.setText(activityPointList.get(0));
							actItemLabel_1.setVisibility(View.VISIBLE);
							break;
						case 0:

							break;
						default:
							mLog.e(TAG,"refreshAdapter....  activityPointList = " + activityPointList);
							break;
					}
				}



				imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(),52)  , actItemPortrait, ImageLoaderUtil.getImageOptionSmallImg());
				actItemName.setText(item.getUser_name() );
				// Only a sex equal to Config.sexMan gets the man drawable. Every other value,
				// including unknown ones, gets the woman drawable.
				if (item.getSex() == Config.sexMan){
					actItemGender.setBackground(gender_man);
				}else{
					actItemGender.setBackground(gender_woman);
				}
				actItemAge.setText(String.valueOf(item.getAge()));
				actItemMyLocation.setText(AMapHelper.getInstance().getLineDistanceStr(item.getAct_location()));

				imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getTitle_img(),50)   , actItemTitleImage, ImageLoaderUtil.getDefaultOption());

				actItemTitleText.setText(item.getTitle());

				actItemActLocation.setText(AMapHelper.getInstance().getLineDistanceStr( item.getAdd_location()));
				actItemAddress.setText(item.getAct_address());

				actItemDate.setText(TimeUtil.timeStamp2Date(item.getStart_time(),"MM-dd  HH:mm"));
				actItemPeople.setText(String.valueOf(item.getJoin_num()));

				// A final copy of item lets the anonymous click listeners below capture it.
				final ActDataBean itemData = item;
				// A rcm_flag of "T" means the activity is currently recommended. The click
				// listener is replaced on every bind, so the button always acts on the item this
				// row shows now.
				if (item.getRcm_flag().equals("T")){ //是推荐 就显示取消推荐
					actItemRecommendBtn.setText(cancel_recommend);
					actItemRecommendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelRecommendOperation(itemData);
						}
					});
				}else {	//不是推荐 就显示推荐
					actItemRecommendBtn.setText(recommend);
					actItemRecommendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							recommendOperation(itemData);
						}
					});
				}

				// From the publish page the button is hidden, and the marker image shows the
				// recommended state. From any other entry, the marker is always hidden and the
				// button stays visible.
				if (fromFlag.equals("FROM_PUB")){ //从发布页进入时隐藏推荐按钮
					actItemRecommendBtn.setVisibility(View.GONE);
					if (item.getRcm_flag().equals("T")){ //是推荐 就显示推荐标记
						martActRecommendImg.setVisibility(View.VISIBLE);
					}else {	//不是推荐 就隐藏推荐标记
						martActRecommendImg.setVisibility(View.GONE);
					}
				}else {
					martActRecommendImg.setVisibility(View.GONE);
				}

				//已过期提示
				Long endTime =Long.parseLong(item.getEnd_time());
				Long nowTime = TimeUtil.getNowUnixTimestamp();
				mLog.d(IS_SHOW,TAG,"endTime=" + endTime + "\t nowTime=" + nowTime);
				// An activity still counts as running at exactly its end time. With endTime 1000,
				// a nowTime of 1000 hides the expired text and a nowTime of 1001 shows it.
				if(nowTime <= endTime ){
					martActOverTv.setVisibility(View.GONE);

				}else {
					martActOverTv.setVisibility(View.VISIBLE);
				}

			}
		};
		actListView.setAdapter(refreshAdapter);
		// Load-more starts enabled. An empty page turns it off, and only downToRefresh turns it
		// back on.
		actListView.setPullLoadEnable(true);
		actListView.setPullRefreshEnable(true);



	}

	@Override
	public void initListener() {
		// Row taps go to onItemClick, and pull gestures are routed to downToRefresh or to the
		// page-advancing load below.
		actListView.setOnItemClickListener(this);
		actListView.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
			@Override
			public void onPullDownToRefresh() {
				mLog.d(IS_SHOW, TAG, "下拉 ");
				mShow.showToast(IS_SHOW, "下拉");
				downToRefresh();
			}

			@Override
			public void onPullDownFinish() {

			}

			@Override
			public void onPullUpToRefresh() {
				mLog.d(IS_SHOW, TAG, "上拉");
				mShow.showToast(IS_SHOW, "上拉");
				// The page number is advanced before the request is sent. A failed load-more
				// puts it back, so the next pull-up asks for that page again.
				page ++;
				postServerForData();
			}

			@Override
			public void onPullUpFinish() {

			}
		});
	}

	/**
	 * Resets to page 1, turns load-more back on and clears the list before fetching, so that
	 * addAllNotClear in the success handler does not append onto stale rows.
	 */
	private void downToRefresh() {
		page = defaultPage;
		actListView.setPullLoadEnable(true);
		// The clear is skipped when the adapter is already empty.
		if (refreshAdapter != null && refreshAdapter.getCount() > 0)
			refreshAdapter.clearData();

		postServerForData();
	}

	/**
	 * Builds the team activity list request for the current page. key_word is sent only when
	 * non-empty. team_id comes from the intent and may be null. The response comes back as request
	 * code request_9.
	 */
	private void postServerForData() {
		Map<String, String> map = new HashMap<>();
		if (!TextUtils.isEmpty(key_word))
			map.put("key_word", key_word);
		map.put("page", String.valueOf(page));
		map.put("team_id",team_id);
		// The reply is parsed as an ActBean and delivered to getSuccessResult, getFailResult or
		// getErrorResult with this request code.
		AllDao.getInstance().postAsyn(HttpConfig.request_9, UrlHelper.Martial.getTeamActs(), map, this, ActBean.class);
	}

	/**
	 * @param u_act_id  推荐活动
	 */
	private void postServerForRecommed(int u_act_id) {
		Map<String, String> map = new HashMap<>();
		map.put("u_act_id",String.valueOf(u_act_id));
		// The reply is parsed as a DataIsNullBean under request_1, and getSuccessResult checks its
		// msg.
		AllDao.getInstance().postAsyn(HttpConfig.request_1, UrlHelper.Martial.setTeamActRcm(), map, this, DataIsNullBean.class);
	}
	/**
	 * @param u_act_id  取消推荐活动
	 */
	private void postServerForCancelRecommend(int u_act_id) {
		Map<String, String> map = new HashMap<>();
		map.put("u_act_id",String.valueOf(u_act_id));
		// The reply is parsed as a DataIsNullBean under request_2, and it is handled like the
		// recommend reply.
		AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.Martial.setTeamActUnRcm(), map, this, DataIsNullBean.class);
	}


	@Override
	public void getSuccessResult(int requestCode, Object object) {
		super.getSuccessResult(requestCode, object);
		// Request code request_9 is the list load. Both refresh and load-more indicators are stopped on
		// every success.
		if (requestCode == HttpConfig.request_9) {
			// The cast holds because request_9 is only posted by postServerForData, which asks for
			// ActBean.
			ActBean actBean = (ActBean) object;
			List<ActDataBean> dataList = actBean.getData();
			actListView.stopRefresh();
			actListView.stopLoadMore();
			// An empty page turns off load-more until the next refresh. The "no more" toast is
			// shown only when the whole list is empty.
			if (dataList == null || dataList.size() == 0) {
				actListView.setPullLoadEnable(false);
				if (refreshAdapter.getCount() == 0)
					ToastUtil.showToast(this, "没有更多内容了");
			} else {
				// Pages accumulate. If page 1 returns 10 rows and page 2 returns 10 more, the
				// adapter holds 20, because a refresh clears the list before page 1 is fetched
				// again.
				refreshAdapter.addAllNotClear(dataList);
			}
			mLog.d(IS_SHOW, TAG, "getSuccessResult() -> data size = " + (dataList == null ? 0 : dataList.size()));

			// The empty-state text follows the adapter's total count, not the size of this page. A
			// later empty page therefore keeps earlier rows on screen and the text hidden.
			if(refreshAdapter.getCount() == 0){
				martActNoDataTv.setVisibility(View.VISIBLE);
			}else{
				martActNoDataTv.setVisibility(View.GONE);
			}


		}
		// Request codes request_1 and request_2 are recommend and cancel. Only a msg of "SUCCESS" counts as
		// success, and it triggers a full reload from page 1 so the flags and buttons are redrawn.
		if (requestCode == HttpConfig.request_1) {
			DataIsNullBean data = (DataIsNullBean) object;
			// A reload from page 1 also re-enables load-more and redraws every row with its new
			// rcm_flag.
			if (data.getMsg().equals("SUCCESS")){
				ToastUtil.showToast(this,"推荐成功");
				downToRefresh();
			}else {
				ToastUtil.showToast(this,"推荐失败");
			}
		}
		if (requestCode == HttpConfig.request_2) {
			DataIsNullBean data = (DataIsNullBean) object;
			if (data.getMsg().equals("SUCCESS")){
				ToastUtil.showToast(this,"取消成功");
				downToRefresh();
			}else {
				ToastUtil.showToast(this,"取消失败");
			}
		}
	}

	@Override
	public void getFailResult(int requestCode, int resultCode, Object object) {
		// A failed list load stops both indicators and takes back a load-more's page.
		if (requestCode == HttpConfig.request_9) {
			if (page > defaultPage) page--;
			actListView.onRefreshFinish();
		}
		// A non-null failure payload is the BaseBean AllDao parses a failed reply into. Any msg not
		// handled here is passed on to the base handler.
		if(object != null){
			BaseBean data = (BaseBean) object;
			// These three server codes get their own messages here and are not passed to the base
			// handler.
			switch (data.getMsg()){
				case "ERROR_PARAMS_FORMAT_EXCEPTION":
					ToastUtil.showToast(this,"参数格式错误--操作人不是宗主");
					break;
				case "ERROR_QUERY_RESULT_IS_NULL":
					ToastUtil.showToast(this,"数据不存在");
					break;
				case "ERROR_NUMBER_IS_FULL":
					ToastUtil.showToast(this,"单一宗派同时最多只能推荐3个活动");
					break;
				default:
					super.getFailResult(requestCode,resultCode,object);
					break;
			}
		}else {
			super.getFailResult(requestCode,resultCode,object);
		}
	}

	/**
	 * Network-level errors get the same page rollback as failures. If a request for page 3 errors,
	 * page drops back to 2, and the next pull-up asks for 3 again. The base handler then always
	 * runs.
	 */
	@Override
	public void getErrorResult(int requestCode, Object object) {
		if (requestCode == HttpConfig.request_9) {
			if (page > defaultPage) page--;
			actListView.onRefreshFinish();
		}
		super.getErrorResult(requestCode, object);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mLog.d(IS_SHOW, TAG, "ItemOnClick () position = " + position);
		// The position is shifted down by one before the adapter is indexed. A tap at position 1
		// opens adapter item 0, and position 0 opens nothing.
		position --;
		if (position >= 0){
			ActDataBean actDataBean = refreshAdapter.getItem(position);
			if (actDataBean != null){
				Bundle bundle = new Bundle();
				// The detail screen receives the whole ActDataBean under the key "ActDataBeanKey",
				// so it needs no extra request to show the row's data.
				bundle.putSerializable("ActDataBeanKey", actDataBean);
				ActivityUtil.startActivityWithBundle(this, ActDetailActivity.class, bundle);
			}

		}
	}

	/**
	 * Only sends the request. The list and button change only after the server replies SUCCESS and
	 * getSuccessResult reloads.
	 */
	private void cancelRecommendOperation(final ActDataBean data){
		mShow.showToast(IS_SHOW, "取消推荐\n" + data.getTitle());
		postServerForCancelRecommend(data.getU_act_id());
	}

	/**
	 * Like cancelRecommendOperation, it posts by the item's u_act_id. A refused reply such as
	 * ERROR_NUMBER_IS_FULL ends up in getFailResult.
	 */
	private void recommendOperation(final ActDataBean data) {
		mShow.showToast(IS_SHOW, "推荐\n" + data.getTitle());
		postServerForRecommed(data.getU_act_id());
	}
}
