/*
 * Lets the user choose one target option from a three-entry grid, where each array label is paired
 * with a Config id, and returns the choice to the caller. onCreate binds views, then initData
 * builds the pairs and reads the earlier choice from the "text" extra. initView attaches an
 * adapter that highlights the selected pair, and initListener wires clicks. The first click
 * returns the clicked pair and finishes the activity.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.base.BaseGridView;
import cn.velrenia.weijing.bean.ActSearchConditionBean;
import cn.velrenia.weijing.bean.PairBean;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActObjectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@BindString(R.string.filter_result)
	String filter_result;

	@BindDrawable(R.drawable.act_search_item_unselect)
	Drawable act_search_item_unselect;

	@BindDrawable(R.drawable.act_search_item_selected)
	Drawable act_search_item_selected;

	@BindView(R.id.actSearchGenderGv)
	BaseGridView actSearchGenderGv;

	private QuickAdapter<PairBean> genderAdapter;

	private List<PairBean> genderDataList = new ArrayList<PairBean>();

	private ActSearchConditionBean mSearchCondition = new ActSearchConditionBean();

	private String selectText;

	/******************************
	 * 系统方法 **
	 ******************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_object);
		ButterKnife.bind(this);

		initData();
		initView();
		initListener();
	}

	/******************************
	 * 公共方法 **
	 ******************************/
	@Override
	public void initData() {
		
		// The gender array must hold at least three entries.
		String[] genderArr = getResources().getStringArray(R.array.act_select_gender);
		genderDataList.add(new PairBean(genderArr[0], Config.actTargetMan));
		genderDataList.add(new PairBean(genderArr[1], Config.actTargetWoman));
		genderDataList.add(new PairBean(genderArr[2], Config.actTargetAll));
		// filter_result is already set here because ButterKnife.bind runs before initData.
		mSearchCondition.setTitle(filter_result);

		Intent data=getIntent();
		if(data!=null){
			selectText=data.getStringExtra("text");
		}


	}

	@Override
	public void initView() {
		// 性别
		genderAdapter = new QuickAdapter<PairBean>(this, R.layout.item_act_object) {

			@Override
			protected void convert(BaseAdapterHelper helper, PairBean item) {
				TextView actSearchName = (TextView) helper.getView().findViewById(R.id.actSearchName);
				// A pair whose label equals the passed-in text is marked selected on every bind,
				// which preselects the caller's earlier choice.
				if(!TextUtils.isEmpty(selectText)&& selectText.equals(item.getName())){
					item.setSelect(true);
				}
				// A selected item also stores its id as the condition's gender, so the last
				// selected item bound wins.
				if (item.isSelect()) {
					mSearchCondition.setGender(item.getId());
					actSearchName
							.setBackground(act_search_item_selected);
				} else {
					actSearchName
							.setBackground(act_search_item_unselect);
				}
				actSearchName.setText(item.getName());
			}
		};
		actSearchGenderGv.setAdapter(genderAdapter);
		genderAdapter.addAll(genderDataList);

		setTitle("活动对象");
	}

	@Override
	public void initListener() {
		actSearchGenderGv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {

		case R.id.actSearchGenderGv:
			// Resets the condition's gender to the error value before the selection changes.
			mSearchCondition.setGender(Config.errorIdNegativeValue);
			itemClickOperation(genderDataList, position);
			genderAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

	/*
	 * 类型、性别
	 */
	private void itemClickOperation(List<PairBean> list, int position) {
		// Flips the clicked item and clears the rest; for example, clicking position 1 of three
		// leaves items 0 and 2 unselected.
		for (int i = 0; i < list.size(); i++) {
			if (position == i) {
				list.get(i).setSelect(!list.get(i).isSelect());
			} else {
				list.get(i).setSelect(false);
			}
		}

		//解耦：拿结果，不主动更新UI数据
		Intent data = new Intent();
		// Returns the clicked pair's label and id as obj_txt and obj_id with result code 0, then
		// closes the screen; the id is sent even if this click turned the item off.
		data.putExtra("obj_txt", list.get(position).getName());
		data.putExtra("obj_id", list.get(position).getId());
		setResult(0, data);
		finish();

	}
}
