/*
 * Builds a filter screen from three string arrays, shows each array as a grid of single-choice
 * cells, and gathers the choices into one ActSearchConditionBean. The toolbar's submit text sends
 * that bean to ActSearchResultActivity. onCreate binds fields first, then initData builds the
 * PairBean lists, initView attaches adapters over them, and initListener wires the taps. A tap
 * resets the matching condition field to Config.errorIdNegativeValue, toggles selection in the
 * list and refreshes that grid. The adapter's convert then writes the selected item's id back into
 * the condition as each cell is drawn.
 */
package cn.velrenia.weijing.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import cn.velrenia.weijing.utils.ActivityUtil;
import cn.velrenia.weijing.utils.ExceptionUtil;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter screen with three single-choice grids (gender, range, type). Taps update the shared
 * mSearchCondition, and the toolbar submit button passes it to ActSearchResultActivity.
 */
public class ActSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Key under which the condition travels in the Bundle; the receiving screen reads the bean
     * back with this key.
     */
    public static final String SearchConditionKey = "SearchConditionKey";

    /**
     * Passed to mLog calls to switch this class's logging on or off.
     */
    private static final boolean DEBUG = true;           // 日志总开关
    /**
     * Passed to showToast in itemClickOperation to decide whether the tap toast appears.
     */
    private static final boolean IS_SHOW = true;         // Toast
    private static final String TAG = "ui.ActSearchActivity";          // 类标识

    // region ---------------------------------- 成员变量 -----------------------------------------
    @BindDrawable(R.drawable.act_search_item_unselect)
    Drawable act_search_item_unselect;

    // 数据成员
    private QuickAdapter<PairBean> genderAdapter;
    private QuickAdapter<PairBean> rangAdapter;
    private QuickAdapter<PairBean> typeAdapter;

    /**
     * itemClickOperation flips the select flags on the PairBean objects in these lists, and the
     * adapters receive these same objects through addAll in initView.
     */
    private List<PairBean> genderDataList = new ArrayList<>();
    private List<PairBean> rangDataList = new ArrayList<>();
    private List<PairBean> typeDataList = new ArrayList<>();

    /**
     * A single condition lives as long as the activity. It is reset in onItemClick and filled from
     * the convert callbacks, and submit sends it as it stands at the moment of the tap.
     */
    private ActSearchConditionBean mSearchCondition = new ActSearchConditionBean();

    @BindView(R.id.actSearchGenderGv)
    BaseGridView actSearchGenderGv;
    @BindView(R.id.actSearchRangeGv)
    BaseGridView actSearchRangeGv;
    @BindView(R.id.actSearchTypeGv)
    BaseGridView actSearchTypeGv;
    @BindString(R.string.kilometer)
    String kilometer;
    @BindString(R.string.filter)
    String filter;
    @BindString(R.string.submit)
    String submit;
    @BindDrawable(R.drawable.act_search_item_selected)
    Drawable act_search_item_selected;
    @BindString(R.string.filter_result)
    String filter_result;

    // endregion

    // region ---------------------------------- 生命周期 -----------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_search);
        // Binding has to come before initData, which reads the bound kilometer and filter_result
        // strings.
        ButterKnife.bind(this);

        // The lists must be filled before initView hands them to the adapters, and listeners are
        // attached only once the grids have their adapters.
        initData();
        initView();
        initListener();
    }

    // endregion

    // region ---------------------------------- 初始化视图 ---------------------------------------
    @Override
    public void initData() {
        mShow = LogTool.getShowType(this);

        String[] rangeArr = getResources().getStringArray(R.array.near_pub_distance_arr);
        String[] genderArr = getResources().getStringArray(R.array.act_select_gender);
        String[] typeArr = getResources().getStringArray(R.array.act_select_type);
        // Each range entry must parse as an integer. An entry of 5 becomes the label 5 followed by
        // the kilometer string, with id 5; a non-numeric entry makes parseInt throw
        // NumberFormatException.
        for (String rang : rangeArr) {
            rangDataList.add(new PairBean(rang + kilometer, Integer.parseInt(rang)));
        }
        mLog.d(DEBUG, TAG, "rangDataList = " + rangDataList);

        // The gender array needs at least three entries, read in order as man, woman and all.
        genderDataList.add(new PairBean(genderArr[0], Config.actTargetMan));
        genderDataList.add(new PairBean(genderArr[1], Config.actTargetWoman));
        genderDataList.add(new PairBean(genderArr[2], Config.actTargetAll));

        // Display order differs from array order: entries 0, 1, 3, 4, 2, 5 are shown in that
        // sequence, so grid position 2 is typeArr[3] with id actActTypeFood. The array needs at
        // least six entries.
        typeDataList.add(new PairBean(typeArr[0], Config.actActTypeFriend));
        typeDataList.add(new PairBean(typeArr[1], Config.actActTypeSport));
        typeDataList.add(new PairBean(typeArr[3], Config.actActTypeFood));
        typeDataList.add(new PairBean(typeArr[4], Config.actActTypeTravel));
        typeDataList.add(new PairBean(typeArr[2], Config.actActTypeAd));
        typeDataList.add(new PairBean(typeArr[5], Config.actActTypeOther));
        // The title is set once here, so every submitted condition carries the filter_result text.
        mSearchCondition.setTitle(filter_result);
    }

    @Override
    public void initView() {
        // convert runs each time a cell is drawn. Besides choosing the background, it copies the
        // selected item's id into the gender field, which is how a tap reaches the condition after
        // onItemClick has reset that field.
        genderAdapter = new QuickAdapter<PairBean>(this, R.layout.item_act_search_grid_view) {
            @Override
            protected void convert(BaseAdapterHelper helper, PairBean item) {
                TextView actSearchName = (TextView) helper.getView().findViewById(R.id.actSearchName);
                if (item.isSelect()) {
                    mSearchCondition.setGender(item.getId());
                    actSearchName.setBackground(act_search_item_selected);
                } else {
                    actSearchName.setBackground(act_search_item_unselect);
                }
                actSearchName.setText(item.getName());
            }
        };
        actSearchGenderGv.setAdapter(genderAdapter);
        genderAdapter.addAll(genderDataList);

        // Same pattern as the gender grid, but the selected item's id, the parsed range number,
        // goes into the km field.
        rangAdapter = new QuickAdapter<PairBean>(this, R.layout.item_act_search_grid_view) {
            @Override
            protected void convert(BaseAdapterHelper helper, PairBean item) {
                TextView actSearchName = (TextView) helper.getView().findViewById(R.id.actSearchName);
                if (item.isSelect()) {
                    mSearchCondition.setKm(item.getId());
                    actSearchName.setBackground(act_search_item_selected);
                } else {
                    actSearchName.setBackground(act_search_item_unselect);
                }
                actSearchName.setText(item.getName());
            }
        };
        actSearchRangeGv.setAdapter(rangAdapter);
        rangAdapter.addAll(rangDataList);

        // Same pattern again; the selected item's Config type id goes into the type field.
        typeAdapter = new QuickAdapter<PairBean>(this, R.layout.item_act_search_grid_view) {
            @Override
            protected void convert(BaseAdapterHelper helper, PairBean item) {
                TextView actSearchName = (TextView) helper.getView().findViewById(R.id.actSearchName);
                if (item.isSelect()) {
                    mSearchCondition.setType(item.getId());
                    actSearchName.setBackground(act_search_item_selected);
                } else {
                    actSearchName.setBackground(act_search_item_unselect);
                }
                actSearchName.setText(item.getName());
            }
        };
        actSearchTypeGv.setAdapter(typeAdapter);
        typeAdapter.addAll(typeDataList);

        setTitle(filter);
        // The toolbar's right text is reused as the submit button and made visible here.
        mToolBarHelper.rightText.setText(submit);
        mToolBarHelper.rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        actSearchGenderGv.setOnItemClickListener(this);
        actSearchRangeGv.setOnItemClickListener(this);
        actSearchTypeGv.setOnItemClickListener(this);

        mToolBarHelper.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each submit builds a fresh Bundle around the current condition; fields with no
                // selection still hold Config.errorIdNegativeValue if a tap cleared them.
                Bundle bundle = new Bundle();
                bundle.putSerializable(SearchConditionKey, mSearchCondition);
                ActivityUtil.startActivityWithBundle(ActSearchActivity.this, ActSearchResultActivity.class, bundle);
                mLog.v(DEBUG, TAG, "submit() -> mSearchCondition = " + mSearchCondition);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mLog.v(DEBUG, TAG, "view.getId = " + view.getId() + "\tposition=" + position);
        // The switch dispatches on the grid that was tapped (parent), not on the cell view.
        switch (parent.getId()) {
            case R.id.actSearchTypeGv:
                // The field is cleared before toggling. If the tap deselects the item, no selected
                // cell writes an id back and the field stays at Config.errorIdNegativeValue; if an
                // item ends up selected, its convert stores its id again when the grid redraws.
                mSearchCondition.setType(Config.errorIdNegativeValue);
                itemClickOperation(typeDataList, position);
                typeAdapter.notifyDataSetChanged();
                break;

            case R.id.actSearchGenderGv:
                mSearchCondition.setGender(Config.errorIdNegativeValue);
                itemClickOperation(genderDataList, position);
                genderAdapter.notifyDataSetChanged();
                break;

            case R.id.actSearchRangeGv:
                mSearchCondition.setKm(Config.errorIdNegativeValue);
                itemClickOperation(rangDataList, position);
                rangAdapter.notifyDataSetChanged();
                break;

            default:
                // Only the three grids register this listener, so this branch is reached only if
                // another view is given it.
                mLog.e(TAG, "onItemClick() should not click this");
                break;
        }

    }

    // endregion

    // region ---------------------------------- 自定义函数 ---------------------------------------
    private void itemClickOperation(List<PairBean> list, int position) {
        // A position at or past the list size gets a toast and is passed to
        // ExceptionUtil.throwRuntimeException with the list and position before list.get runs.
        if (list.size() <= position) {
            mShow.showToast("itemClickOperation() ");
            ExceptionUtil.throwRuntimeException(TAG, "list=" + list + "\t position=" + position);
        }
        mLog.d(DEBUG, TAG, "itemClickOperation() -> " + list.get(position));
        mShow.showToast(IS_SHOW, "cilick() " + list.get(position).getName());
        // Single choice with toggle: with flags [false, true, false], tapping position 1 gives all
        // false, while tapping position 2 gives [false, false, true].
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setSelect(!list.get(i).isSelect());
            } else {
                list.get(i).setSelect(false);
            }
        }
    }
    // endregion
}
