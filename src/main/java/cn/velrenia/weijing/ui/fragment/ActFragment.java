/*
 * Shows a paged list of nearby activities with a header of category shortcuts, a search box and
 * pull-to-refresh. onCreateView binds the fields, then initData posts the first list request,
 * initView builds the header and the row adapter, and initListener wires refresh, load-more,
 * header, search and row clicks. Every list request goes through postServerForInfo with the shared
 * query fields, mainly page. getSuccessResult appends the filtered rows, while failures roll page
 * back. Category taps, searches and row taps open other activities with a Bundle instead of
 * changing this list.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.ActBean;
import cn.velrenia.weijing.bean.ActDataBean;
import cn.velrenia.weijing.bean.ActSearchConditionBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.config.Global;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.MartialHelper;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;
import cn.velrenia.weijing.helper.vendor.QiNiuHelper;
import cn.velrenia.weijing.ui.activity.ActDetailActivity;
import cn.velrenia.weijing.ui.activity.ActSearchActivity;
import cn.velrenia.weijing.ui.activity.ActSearchResultActivity;
import cn.velrenia.weijing.ui.activity.HeadPreviewActivity;
import cn.velrenia.weijing.ui.activity.MainActivity;
import cn.velrenia.weijing.ui.widget.LoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;
import cn.velrenia.weijing.config.HttpConfig;

import com.baoyz.widget.PullRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActFragment extends BaseFragment {

	private static final boolean DEBUG = true;
	private static final boolean IS_SHOW = true;
	private static final String TAG = "ui.ActFragment";

	@BindView(R.id.actRefreshLayout) PullRefreshLayout actRefreshLayout;
	@BindView(R.id.actRefreshLv) LoadMoreListView actRefreshLv;
	@BindView(R.id.actRefreshSearchView) SearchView actRefreshSearchView;

	@BindDrawable(R.drawable.gender_man) Drawable gender_man;
	@BindDrawable(R.drawable.gender_woman) Drawable gender_woman;
	@BindString(R.string.act_friend) String act_friend;
	@BindString(R.string.act_sport) String act_sport;
	@BindString(R.string.act_advertisement) String act_part_time;
	@BindString(R.string.act_food) String act_food;
	@BindString(R.string.act_travel) String act_travel;
	@BindString(R.string.act_other) String act_other;

	private TextView actHeadFriendTv;
	private TextView actHeadSportTv;
	private TextView actHeadAdTv;
	private TextView actHeadFoodTv;
	private TextView actHeadTravelTv;
	private TextView actHeadOtherTv;
	private TextView actHeadNearActivityTv;
	private ImageView actHeadFilterImg;

	private View headView;
	private QuickAdapter<ActDataBean> refreshAdapter;

	/**
	 * Query values sent by postServerForInfo; within this class only page is reassigned, starting
	 * at 1 and rising by one per load-more.
	 */
	private int target = 0;
	private String km = "100";	//默认100公里之内
	private int act_type = 0;
	private String key_word = null;
	private int page = 1;

	private boolean isNormalRefresh = true;

    MainActivity mainActivity;

	@Override
    protected void onCreateView(Bundle savedInstanceState) {
		// ButterKnife must bind before the init calls, since all three use the bound views and
		// strings.
		super.onCreateView(savedInstanceState);

		setContentView(R.layout.fragment_act);
		ButterKnife.bind(this, getContentView());
		initData();
		initView();
		initListener();
	}


    @Override
	public void initData() {
        mShow = LogTool.getShowType(getActivity());

        postServerForInfo();
	}

    @Override
	public void initView() {
		// Looks up the SearchView's internal text field by its platform resource name, so its text
		// can be set to 12sp.
		int svId = actRefreshSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
		TextView searchText = (TextView)actRefreshSearchView.findViewById(svId); //获取到TextView的ID
		searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		if(getActivity() != null){
			mainActivity = (MainActivity) getActivity();
		}

		// The header is inflated without a parent and later added as a selectable list header,
		// which shifts every row position by the header count.
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headView = inflater.inflate(R.layout.act_refresh_view_header, null);
		actHeadFriendTv = (TextView) headView.findViewById(R.id.actHeadFriendTv);
		actHeadSportTv = (TextView) headView.findViewById(R.id.actHeadSportTv);
		actHeadAdTv = (TextView) headView.findViewById(R.id.actHeadAdTv);
		actHeadFoodTv = (TextView) headView.findViewById(R.id.actHeadFoodTv);
		actHeadTravelTv = (TextView) headView.findViewById(R.id.actHeadTravelTv);
		actHeadOtherTv = (TextView) headView.findViewById(R.id.actHeadOtherTv);
		actHeadNearActivityTv = (TextView) headView.findViewById(R.id.actHeadNearActivityTv);
		actHeadFilterImg = (ImageView) headView.findViewById(R.id.actHeadFilterImg);

		refreshAdapter = new QuickAdapter<ActDataBean>(getActivity(), R.layout.item_act_refresh_view) {
			@Override
			protected void convert(BaseAdapterHelper helper, final ActDataBean item) {
				View view = helper.getView();

				CircleImageView actItemPortrait = (CircleImageView) view.findViewById(R.id.actItemPortrait);
				TextView actItemName = (TextView) view.findViewById(R.id.actItemName);
				ImageView actItemGender = (ImageView) view.findViewById(R.id.actItemGender);
				TextView actItemAge = (TextView) view.findViewById(R.id.actItemAge);
				TextView actItemMyLocation = (TextView) view.findViewById(R.id.actItemMyLocation);
				// The portrait keeps its head URL as a tag, and the click reads it back from the
				// clicked view to open the full preview.
				actItemPortrait.setTag(item.getUser_head());
				actItemPortrait.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String headUrl = (String) v.getTag();
						Bundle bundle = new Bundle();
						bundle.putString("head_url", headUrl);
						ActivityUtil.startActivityWithBundle(getActivity(), HeadPreviewActivity.class, bundle);
					}
				});

				ImageView actItemTitleImage = (ImageView) view.findViewById(R.id.actItemTitleImage);
				TextView actItemTitleText = (TextView) view.findViewById(R.id.actItemTitleText);
				TextView actItemActLocation = (TextView) view.findViewById(R.id.actItemActLocation);
				TextView actItemAddress = (TextView) view.findViewById(R.id.actItemAddress);
				TextView actItemDate = (TextView) view.findViewById(R.id.actItemDate);
				TextView actItemPeople = (TextView) view.findViewById(R.id.actItemPeople);
				ImageView actItemAdImage = (ImageView) view.findViewById(R.id.actItemAdImage);
				TextView actItemLabel_1 = (TextView) view.findViewById(R.id.actItemLabel_1);
				TextView actItemLabel_2 = (TextView) view.findViewById(R.id.actItemLabel_2);
				TextView actItemLabel_3 = (TextView) view.findViewById(R.id.actItemLabel_3);

				// All three labels are hidden first so that only those filled below show; a null
				// list, an empty list or a list with more than three points shows none.
				actItemLabel_1.setVisibility(View.INVISIBLE);
				actItemLabel_2.setVisibility(View.INVISIBLE);
				actItemLabel_3.setVisibility(View.INVISIBLE);
				List<String> activityPointList = item.getActivityPointList();
				mLog.d(IS_SHOW, TAG, "activityPointList = " + activityPointList);
				if (activityPointList != null) {
					switch (activityPointList.size()) {
						case 0:
							break;
						case 1:
							actItemLabel_1.setText(activityPointList.get(0));
							actItemLabel_1.setVisibility(View.VISIBLE);
							break;
						// Case 3 falls through into case 2: for [a, b, c], label 3 gets c, then
						// labels 2 and 1 get b and a.
						case 3:
							actItemLabel_3.setText(activityPointList.get(2));
							actItemLabel_3.setVisibility(View.VISIBLE);
						case 2:
							actItemLabel_2.setText(activityPointList.get(1));
							actItemLabel_2.setVisibility(View.VISIBLE);
							actItemLabel_1.setText(activityPointList.get(0));
							actItemLabel_1.setVisibility(View.VISIBLE);
							break;
						default:
							mLog.e(TAG, "refreshAdapter....  activityPointList = " + activityPointList);
							break;
					}
				}


				imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getUser_head(), 52),
						actItemPortrait, ImageLoaderUtil.getImageOptionSmallImg());
				
				actItemName.setText(item.getUser_name());
				// Only sex 1 shows the man drawable; any other value, 0 included, shows the woman
				// drawable.
				if (item.getSex() == 1) {
					actItemGender.setBackground(gender_man);
				} else {
					actItemGender.setBackground(gender_woman);
				}
				actItemAge.setText(String.valueOf(item.getAge()));

				actItemMyLocation.setText(AMapHelper.getInstance().getLineDistanceStr(item.getAct_location()));

				imageLoader.displayImage(QiNiuHelper.getDefaultSizeImageUrl(item.getTitle_img(), 50),
						actItemTitleImage, ImageLoaderUtil.getDefaultOption());

				actItemTitleText.setText(item.getTitle());
				actItemActLocation.setText(AMapHelper.getInstance().getLineDistanceStr(item.getAdd_location()));
				actItemAddress.setText(item.getAct_address());
				// The start time is shown as month-day and hour:minute, with two spaces between
				// them.
				actItemDate.setText(TimeUtil.timeStamp2Date(item.getStart_time(),"MM-dd  HH:mm"));
				actItemPeople.setText(String.valueOf(item.getJoin_num()));

				// type 8: advertisement
				if (item.getType() == 8) {
					actItemAdImage.setVisibility(View.VISIBLE);
				} else {
					actItemAdImage.setVisibility(View.GONE);
				}
			}
		};

		actRefreshLv.setAdapter(refreshAdapter);
		// The header is selectable, so row clicks must subtract getHeaderViewsCount, as the item
		// listener does.
		actRefreshLv.addHeaderView(headView, null, true);
		actRefreshLv.setHeaderDividersEnabled(false);

		// The spinner only shows here. initData has already posted the first request, and the
		// refresh listener is attached later in initListener, so no second request starts. A
		// success or a failure response turns the spinner off.
		actRefreshLayout.setRefreshStyle(Global.PullRefreshLayout_PullTheme);
		//第一次打开，自动刷新一次，无需手动刷新
		actRefreshLayout.setRefreshing(true);

		actRefreshSearchView.setSubmitButtonEnabled(true);		//显示提交按钮
		actRefreshSearchView.setIconifiedByDefault(false);		//设置搜索图标是否显示在搜索框内
	}

    @Override
	public void initListener() {
		// A pull restarts from page 1 through downRefresh.
		actRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mLog.d(IS_SHOW, TAG, "下拉");
				downRefresh();
			}
		});

		actRefreshLv.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				mLog.d(IS_SHOW, TAG, "上拉");
				// page is advanced before posting; a failed load rolls it back.
				page++;
				postServerForInfo();
			}
		});
		
		// The fragment itself listens to the six category texts; onNoFastClick tells them apart by
		// view id.
		actHeadFriendTv.setOnClickListener(this);
		actHeadSportTv.setOnClickListener(this);
		actHeadAdTv.setOnClickListener(this);
		actHeadFoodTv.setOnClickListener(this);
		actHeadTravelTv.setOnClickListener(this);
		actHeadOtherTv.setOnClickListener(this);
		actHeadFilterImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(getActivity(), ActSearchActivity.class);
			}
		});

        //设置监听
        actRefreshSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The debug toast shows even for an empty query, which otherwise does nothing. A
                // non-empty query opens the result screen with only the keyword set and leaves
                // this list's own key_word untouched.
                mShow.showToast(IS_SHOW, "query"+query);
				if (!TextUtils.isEmpty(query)){
					ActSearchConditionBean mSearchCondition = new ActSearchConditionBean();
					mSearchCondition.setKey_word(query);
					startSearchResultActivity(mSearchCondition);
				}
                return true;	//返回true,系统不会处理事件;返回false,系统会处理事件。
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //当输入字符的时候调用
                return false;
            }
        });

		actRefreshLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {
				// Positions count the header: with one header, position 0 gives -1 and is ignored,
				// and position 3 opens adapter item 2.
				int headCount = actRefreshLv.getHeaderViewsCount();
				int actualPosition = position - headCount;
				mLog.d(IS_SHOW, TAG, "actRefreshLv ItemClick headCount = " + headCount + "\t actualPosition = " + actualPosition);
				if (actualPosition < 0) return;
				ActDataBean actDataBean = refreshAdapter.getItem(actualPosition);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ActDataBeanKey", actDataBean);
				ActivityUtil.startActivityWithBundle(getActivity(), ActDetailActivity.class, bundle);
			}
		});
	}

	/**
	 * Relies on mainActivity, which initView sets from getActivity().
	 */
	public void setClickListener(){
		mainActivity.getRightItemImg().setOnClickListener(rightClick);
	}

    /**
     * Opens the same filter screen as the header's filter image.
     */
    private View.OnClickListener rightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == mainActivity.getRightItemImg()){
                ActivityUtil.startActivity(getActivity(), ActSearchActivity.class);
            }
        }


    };

	@Override
	public void onResume() {
		super.onResume();
		// A flag in MartialHelper asks for a fresh list on return; it is reset after the reload,
		// so one request causes one refresh.
		if (MartialHelper.getInstance().isShouldRefreshActList) {
			downRefresh();
			MartialHelper.getInstance().setShouldRefreshActList(false);
		}
		// Keeps the search box from taking focus when the page comes back.
		actRefreshSearchView.setFocusable(false);
	}

	@Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The right item image belongs to MainActivity, so this fragment holds its click listener
        // only while visible and drops it when hidden.
        if (hidden) {
            mainActivity.getRightItemImg().setOnClickListener(null);
        } else {
            //添加右Item点击事件
            setClickListener();
        }
    }

	private void downRefresh() {
		// Success responses only append, so clearing the rows here is what makes a pull replace
		// the list instead of repeating it.
		page = 1;
		refreshAdapter.clearData();
		postServerForInfo();
	}

	private void postServerForInfo(){
		// Example with the defaults on the second page: location, target 0, km 100, act_type 0 and
		// page 2; key_word is left out while it is null or empty.
		Map<String, String> map = new HashMap<>();
		map.put("location", AMapHelper.getInstance().getLocation());
		map.put("target", String.valueOf(target));
		map.put("km", km);
		map.put("act_type", String.valueOf(act_type));
		if (!TextUtils.isEmpty(key_word)){
			map.put("key_word", key_word);
		}
		map.put("page", String.valueOf(page));

		// request_7 is the request code; getSuccessResult() matches on it to route this response.
		AllDao.getInstance().postAsyn(
				HttpConfig.request_7,
				UrlHelper.getActList(), map, this, ActBean.class);
	}

	@Override
	public void onNoFastClick(View view) {
		//避免空对象
		ActSearchConditionBean mSearchCondition = new ActSearchConditionBean();
		// Category type codes: friend 1, sport 2, food 4, travel 5, part time 8, other 6; the
		// title is the matching string resource. An unknown id still opens the result screen with
		// an empty condition.
		switch (view.getId()) {
			case R.id.actHeadFriendTv:
				mShow.showToast(IS_SHOW, "Friend");
				mSearchCondition.setType(1);
				mSearchCondition.setTitle(act_friend);
				break;
			case R.id.actHeadSportTv:
				mShow.showToast(IS_SHOW, "sport");
				mSearchCondition.setType(2);
				mSearchCondition.setTitle(act_sport);
				break;
			case R.id.actHeadFoodTv:
				mShow.showToast(IS_SHOW, "food");
				mSearchCondition.setType(4);
				mSearchCondition.setTitle(act_food);
				break;
			case R.id.actHeadTravelTv:
				mShow.showToast(IS_SHOW, "travel");
				mSearchCondition.setType(5);
				mSearchCondition.setTitle(act_travel);
				break;
			// This is the same type 8 that rows mark with the ad image.
			case R.id.actHeadAdTv:
				mShow.showToast(IS_SHOW, "part time");
				mSearchCondition.setType(8);
				mSearchCondition.setTitle(act_part_time);
				break;
			case R.id.actHeadOtherTv:
				mShow.showToast(IS_SHOW, "other");
				mSearchCondition.setType(6);
				mSearchCondition.setTitle(act_other);
				break;
			default:
				break;
		}
		startSearchResultActivity(mSearchCondition);
		mLog.v(IS_SHOW, TAG, "submit() -> mSearchCondition = " + mSearchCondition);
	}

	private void startSearchResultActivity(ActSearchConditionBean mSearchCondition){
		Bundle bundle =new Bundle();
		bundle.putSerializable("SearchConditionKey", mSearchCondition);
		ActivityUtil.startActivityWithBundle(getActivity(), ActSearchResultActivity.class, bundle);
	}

	@Override
	public void getSuccessResult(int requestCode, Object object){
		mLog.d(IS_SHOW, TAG, "getSuccessResult()  -> object = " + object);
		switch (requestCode) {
			// Only request_7, the list request, is handled; other codes are ignored.
			case HttpConfig.request_7:
				ActBean actBean = (ActBean) object;
				// Results are appended, never replacing existing rows; clearing is done only by
				// downRefresh(). The filtered list is the same object as actBean.getData(), so the
				// page's size is read before filtering.
				int size = actBean.getData().size();
				refreshAdapter.addAllNotClear(filterData(actBean.getData()));
				mLog.d(IS_SHOW, TAG, "getSuccessResult() -> data size = " + size);
				// A page with fewer than 20 items from the server is taken as the last one, and
				// load-more stops; removed type 3/7 entries still count towards a full page.
				actRefreshLv.isLoadingFinish(size < Config.onePageContainNum);
				// Stops the spinner whichever path posted the request: the first load, a pull or a
				// load-more.
				actRefreshLayout.setRefreshing(false);
				// Runs after appending, so the header count includes this page's rows.
				modifyUiDependResult();
				break;
			default:
				break;
		}
	}

	@Override
	public void getFailResult(int requestCode, int resultCode, Object object){
		super.getFailResult(requestCode, resultCode, object);
		// A failed load-more gives its page back and lets the list ask for it again; the spinner
		// stops as on success.
		if (page > 1) {
			page--;
			actRefreshLv.isLoadingFinish(false);
		}
		actRefreshLayout.setRefreshing(false);
	}

	@Override
	public void getErrorResult(int requestCode, Object object){
		super.getErrorResult(requestCode, object);
		// This is the same rollback as in getFailResult. An error on page 3 sets page back to 2,
		// so the next load-more asks for page 3 again. An error on page 1 has nothing to roll
		// back.
		if (page > 1) {
			page--;
			actRefreshLv.isLoadingFinish(false);
		}
		actRefreshLayout.setRefreshing(false);
	}

	private void modifyUiDependResult() {
		mLog.d(IS_SHOW, TAG, "modifyUiDependResult() -> refreshAdapter.getCount() = " + refreshAdapter.getCount());
		// The header text shows the rows kept after filtering, across all loaded pages, formatted
		// into near_activity_s.
		actHeadNearActivityTv.setText(getResources().getString(R.string.near_activity_s, refreshAdapter.getCount()));
	}

	// drops entries of type 3 and 7 from the list
	private List<ActDataBean> filterData(List<ActDataBean> srcList) {
		// Removes entries in place from the server's list, and i-- rechecks index i after the
		// shift. Example with types [3, 7, 1]: i=0 removes 3, i=0 again removes 7, then 1 stays.
		for (int i = 0; i < srcList.size(); i++) {
			if (srcList.get(i).getType() == 3 || srcList.get(i).getType() == 7) {
				srcList.remove(i);
				i--;
			}
		}
		return srcList;
	}
}
