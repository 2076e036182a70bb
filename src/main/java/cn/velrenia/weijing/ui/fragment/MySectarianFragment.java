/*
 * Shows a pull-to-refresh list of martial teams fetched by an asynchronous POST, with the list
 * chosen by the type read from the fragment arguments. onCreateView runs initData, initView and
 * initListener in that order, so the first request goes out before the list and empty-state views
 * are bound. Replies from both the list request and the quit request arrive in getSuccessResult
 * and are told apart by request code. Every success, failure or error callback ends the refresh
 * indicator. The shared type field decides the request URL, the row button's label and action, and
 * the empty-state message.
 */
package cn.velrenia.weijing.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseFragment;
import cn.velrenia.weijing.bean.DataIsNullBean;
import cn.velrenia.weijing.bean.MySectarianFragmentBean;
import cn.velrenia.weijing.bean.UserInfoDataBean;
import cn.velrenia.weijing.bean.martial.MartialMyTeamBean;
import cn.velrenia.weijing.bean.martial.MartialMyTeamDataBean;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.helper.UserInfoHelper;
import cn.velrenia.weijing.ui.activity.MartialManagerActivity;
import cn.velrenia.weijing.ui.activity.MartialPubsActivity;
import cn.velrenia.weijing.ui.view.CommonAdapter;
import cn.velrenia.weijing.ui.view.PullToRefreshBase;
import cn.velrenia.weijing.ui.view.ViewHolder;
import cn.velrenia.weijing.ui.view.pulltorefresh.PullToRefreshOrLoadMoreListView;
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.DialogUtil;
import cn.velrenia.weijing.utils.ImageLoaderUtil;
import cn.velrenia.weijing.utils.ToastUtil;
import cn.velrenia.weijing.config.HttpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySectarianFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	/**
	 * Bean passed in through the newInstance arguments; only its type is read here.
	 */
	private MySectarianFragmentBean mySectarianFragmentBean;
	private PullToRefreshOrLoadMoreListView listview;
	private MySectarianAdapter mySectarianAdapter;
	private TextView noticTv;//提示“您还没加入宗派”

	/**
	 * Packs the bean under the key "data_bean" so it travels with the fragment's arguments, which
	 * initData reads back.
	 */
	public static MySectarianFragment newInstance(MySectarianFragmentBean mySectarianFragmentBean) {
		MySectarianFragment mySectarianFragment = new MySectarianFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data_bean", mySectarianFragmentBean);
		mySectarianFragment.setArguments(bundle);
		return mySectarianFragment;
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_my_sectarian);
		// initData sends the first request before initView assigns listview and noticTv, and the
		// result callback later uses both views.
		initData();
		initView();
		initListener();
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mySectarianFragmentBean = bundle.getParcelable("data_bean");
            // type keeps its default 0 when there are no arguments, and 0 takes the non-1 branch
            // everywhere type is tested.
            type = mySectarianFragmentBean.getType();
		}
        getDataList(type);
        // userId is cached here and refreshed in onHiddenChanged, and the row click compares it
        // with each team's creator id.
        userInfoDataBean = UserInfoHelper.getInstance().getUserInfo();
        userId = userInfoDataBean.getId();
	}

	@Override
	public void initView() {
		listview = (PullToRefreshOrLoadMoreListView) findViewById(R.id.my_sectarian_fragment_list);
		noticTv = (TextView) findViewById(R.id.none_data_tv);
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            // Re-reads the current user when the fragment is shown again, so the is_main check
            // uses the account that is logged in now.
            userInfoDataBean = UserInfoHelper.getInstance().getUserInfo();;
            userId = userInfoDataBean.getId();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
	public void initListener() {
		listview.setOnPullToRefreshLisenter(new PullToRefreshBase.OnPullToRefreshLisenter() {
			@Override
			public void onPullDownToRefresh() {
                // Both pull directions reissue the same full request. The success handler clears
                // and refills the adapter rather than appending a page.
                getDataList(type);
			}

			@Override
			public void onPullDownFinish() {

			}

			@Override
			public void onPullUpFinish() {

			}

			@Override
			public void onPullUpToRefresh() {
                getDataList(type);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 is skipped and later positions are shifted down by one, so list
				// position 1 maps to adapter item 0.
				int pos = position-1;
				if(pos >= 0){
					MartialMyTeamDataBean martialMyTeamDataBean = mySectarianAdapter.getItem(pos);
					Bundle bundle = new Bundle();
					bundle.putString("team_id", String.valueOf(martialMyTeamDataBean.getTeam_id()));
					bundle.putString("team_name", martialMyTeamDataBean.getTeam_name());
					bundle.putInt("martial_user_do_type", 3);
					// The creator id is turned into a string to compare with userId. For example,
					// creator 57 gives "57", and is_main is true only when userId equals "57".
					String crtId = martialMyTeamDataBean.getCreate_user_id() + "";
                    boolean isMain;
					if (crtId.equals(userId)) {
						isMain = true;
					}else{
						isMain = false;
					}
					bundle.putBoolean("is_main", isMain);
					bundle.putString("team_img", martialMyTeamDataBean.getTeam_img());
					bundle.putString("hx_id", martialMyTeamDataBean.getHx_id());
					// The member total, for example 12 men and 8 women give 20.
					bundle.putInt("chat_count", martialMyTeamDataBean.getSex_man() + martialMyTeamDataBean.getSex_woman());
					bundle.putString("mart_addr", martialMyTeamDataBean.getTeam_adr());
					bundle.putString("mart_master_name", martialMyTeamDataBean.getBoss_nick());
					bundle.putString("mart_man_count", martialMyTeamDataBean.getSex_man()+"");
					bundle.putString("mart_womanman_count", martialMyTeamDataBean.getSex_woman()+"");
					bundle.putString("team_img", martialMyTeamDataBean.getTeam_img());
					ActivityUtil.startActivityWithBundle(getActivity(), MartialPubsActivity.class, bundle);
				}
			}
		});
	}

	/**
	 * Package-private fields that the inner adapter and the click and result callbacks read and
	 * write.
	 */
	int type;
    String userId;
    DialogUtil mDialogUtil;
    private UserInfoDataBean userInfoDataBean;

	/**
	 * A type of 1 selects the joined-teams URL, and any other value selects the created-teams URL.
	 * Both results come back under request code request_1.
	 */
	private void getDataList(int type){
		Map<String, String> map = new HashMap<>();
		String url;
		if(1 == type){
			url = UrlHelper.Martial.getJoinTeams();
		}else{
			url = UrlHelper.Martial.getCreateTeams();
		}
		// Request code request_1 routes the response to the list branch of getSuccessResult.
		AllDao.getInstance().postAsyn(HttpConfig.request_1, url, map, this, MartialMyTeamBean.class);
	}

    /**
     * Sends the team id as the form field team_id.
     */
    private void quitSectarian(String teamId){
        Map<String, String> map = new HashMap<>();
        map.put("team_id", teamId);
        // Request code request_2 routes the response to the quit branch of getSuccessResult.
        AllDao.getInstance().postAsyn(HttpConfig.request_2, UrlHelper.Martial.leaveTeam(), map, this, DataIsNullBean.class);
    }

	@Override
	public void getSuccessResult(int requestCode, Object object) {
		super.getSuccessResult(requestCode, object);
		if(null != object) {
			if (HttpConfig.request_1 == requestCode) {
				MartialMyTeamBean martialMyTeamBean = (MartialMyTeamBean) object;
				List<MartialMyTeamDataBean> data = martialMyTeamBean.getData();
				// Null or empty data hides the list and shows a message chosen by type instead.
				if (data != null && data.size() > 0) {
					if (mySectarianAdapter == null) {
						mySectarianAdapter = new MySectarianAdapter(getActivity(), data, R.layout.item_my_sectarian_frag);
						listview.setAdapter(mySectarianAdapter);
					} else {
						// setData appends, so the old rows are cleared first; without this a
						// refresh would show each team twice.
						mySectarianAdapter.clearData();
						mySectarianAdapter.setData(data);
					}
					noticTv.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
				} else {
					if (1 == type) {
						noticTv.setText("还没加入宗派，赶快加入吧..");
					} else {
						noticTv.setText("还没创建宗派");
					}
					noticTv.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
			}

			// On a non-null quit reply the dialog closes, and a toast reports whether msg equals
			// "SUCCESS". The remembered row is then removed from the list whichever message came
			// back.
			if(HttpConfig.request_2 == requestCode){
				DataIsNullBean dataIsNullBean = (DataIsNullBean) object;
                if(mDialogUtil != null){
                    mDialogUtil.dismiss();
                }
				if (dataIsNullBean.getMsg().equals("SUCCESS")) {
					ToastUtil.showToast(getActivity(), "退出宗派成功");
				}else{
					ToastUtil.showToast(getActivity(), "退出宗派失败");
				}
				mySectarianAdapter.getData().remove(clickBean);
				mySectarianAdapter.notifyDataSetChanged();
			}
		}

		// Runs after every success callback, including a null object, so the refresh indicator is
		// always ended.
		listview.onRefreshFinish();
	}

	@Override
	public void getFailResult(int requestCode, int resultCode, Object object) {
		super.getFailResult(requestCode, resultCode, object);
		// Failure and error paths only end the refresh, which leaves the current rows and views as
		// they were.
		listview.onRefreshFinish();
	}

	@Override
	public void getErrorResult(int requestCode, Object object) {
		super.getErrorResult(requestCode, object);
		listview.onRefreshFinish();
	}

    /**
     * The ViewPager page callbacks have empty bodies, so implementing the listener adds no
     * behaviour here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A non-static inner class, so convert and the button listener can read type, set clickBean
     * and call displayExitDialog on the fragment.
     */
    public class MySectarianAdapter extends CommonAdapter<MartialMyTeamDataBean> {

		public MySectarianAdapter(Context context, List<MartialMyTeamDataBean> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void setData(List<MartialMyTeamDataBean> data){
			mDatas.addAll(data);
			notifyDataSetChanged();
		}

		public List<MartialMyTeamDataBean> getData(){
			return mDatas;
		}

		@Override
		public void convert(ViewHolder holder, final MartialMyTeamDataBean martialMyTeamDataBean) {
			ImageView imageView = holder.getView(R.id.sec_cover_img);
			imageLoader.displayImage(martialMyTeamDataBean.getTeam_img(), imageView, ImageLoaderUtil.getImageOptionSmallImg());
			holder.setText(R.id.sec_name_tv, martialMyTeamDataBean.getTeam_name());

			// With type 1 the button leaves the team after confirmation; otherwise it opens the
			// management screen for that team.
			TextView secBtn = holder.getView(R.id.sec_right_btn);
			if(1 == type){
				secBtn.setText("退派");
				secBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_circle_red_bg));
			}else{
				secBtn.setText("管理");
				secBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_circle_green_bg));
			}
			// Copied into finals so the listener captures the values of the row bound in this
			// call.
			final int teamId = martialMyTeamDataBean.getTeam_id();
			final String teamName = martialMyTeamDataBean.getTeam_name();
			secBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(1 == type){
						// The row is remembered so the request_2 result can remove it from the adapter
						// after the quit request returns.
						clickBean = martialMyTeamDataBean;
						displayExitDialog(teamId, teamName);
					}else{
						Bundle bundle = new Bundle();
						bundle.putString("team_id", String.valueOf(teamId));
						ActivityUtil.startActivityWithBundle(getActivity(), MartialManagerActivity.class, bundle);
					}
				}
			});
		}
	}

	/**
	 * Holds the last row whose leave button was pressed; a later press replaces it.
	 */
	MartialMyTeamDataBean clickBean;

	private void displayExitDialog(int team_id, String team_name) {
		// A new dialog helper is made on each press, and the field keeps the latest one so the
		// request_2 handler can dismiss it.
		mDialogUtil = new DialogUtil(getActivity());
		String info = "你确定要退出\""+team_name+"\"的宗派";
		mDialogUtil.displayDialog(info, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The confirm button sends the quit request, turning the id into a string, so 42
                // becomes "42".
                quitSectarian(team_id+"");
			}
		});
	}

	/**
	 * Only delegates to the superclass and adds no visibility handling of its own.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
