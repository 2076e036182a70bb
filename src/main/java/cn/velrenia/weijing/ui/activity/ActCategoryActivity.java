/*
 * Lets the user pick one activity type from a grid and returns the choice to the calling screen.
 * onCreate binds views first. initData then builds name and id pairs and reads the previously
 * chosen name from the intent. initView attaches an adapter that highlights the selected entry,
 * and initListener wires clicks. One click updates the selection flags, puts the clicked item's
 * name and id into the result intent and finishes the activity at once.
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
import cn.velrenia.weijing.utils.log.debug.LogTool;

import java.util.ArrayList;
import java.util.List;

public class ActCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindString(R.string.filter_result)
    String filter_result;

    @BindDrawable(R.drawable.act_search_item_unselect)
    Drawable act_search_item_unselect;

    @BindDrawable(R.drawable.act_search_item_selected)
    Drawable act_search_item_selected;

    @BindView(R.id.actSearchTypeGv)
    BaseGridView actSearchTypeGv;

    private QuickAdapter<PairBean> typeAdapter;

    /**
     * Holds the same PairBean objects the adapter draws; itemClickOperation changes their
     * selection flags, and notifyDataSetChanged redraws them.
     */
    private List<PairBean> typeDataList = new ArrayList<PairBean>();

    private ActSearchConditionBean mSearchCondition = new ActSearchConditionBean();

    /**
     * Name sent by the caller under the extra "text"; it is compared with item names to preselect
     * an entry.
     */
    private String selectText;

    /******************************
     * 系统方法 **
     ******************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_category);

        // Binding must come before initData, which reads the bound filter_result string, and
        // before initView, which uses the grid.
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
        mShow = LogTool.getShowType(this);

        // The array must hold at least six entries, since index 5 is read.
        String[] typeArr = getResources()
                .getStringArray(R.array.act_select_type);
        typeDataList.add(new PairBean(typeArr[0], Config.actActTypeFriend));
        typeDataList.add(new PairBean(typeArr[1], Config.actActTypeSport));
        typeDataList.add(new PairBean(typeArr[3], Config.actActTypeFood));
        typeDataList.add(new PairBean(typeArr[4], Config.actActTypeTravel));
        typeDataList.add(new PairBean(typeArr[5], Config.actActTypeOther));

        mSearchCondition.setTitle(filter_result);

        Intent data=getIntent();
        if(data!=null){
            selectText=data.getStringExtra("text");
        }
    }

    @Override
    public void initView() {
        // 类型
        typeAdapter = new QuickAdapter<PairBean>(this,
                R.layout.item_act_search_grid_view) {

            @Override
            protected void convert(BaseAdapterHelper helper, PairBean item) {
                TextView actSearchName = (TextView) helper.getView().findViewById(
                        R.id.actSearchName);
                // An entry whose name equals the passed-in text is marked selected on every bind;
                // for example, text "X" preselects the pair named "X", so the caller's earlier
                // choice shows highlighted.
                if(!TextUtils.isEmpty(selectText)&& selectText.equals(item.getName())){
                    item.setSelect(true);
                }
                // A selected item also writes its id into mSearchCondition, so the stored type
                // follows whichever selected item was bound last.
                if (item.isSelect()) {
                    mSearchCondition.setType(item.getId());
                    actSearchName
                            .setBackground(act_search_item_selected);
                } else {
                    actSearchName
                            .setBackground(act_search_item_unselect);
                }
                actSearchName.setText(item.getName());
            }
        };
        actSearchTypeGv.setAdapter(typeAdapter);
        typeAdapter.addAll(typeDataList);

        setTitle("活动类型");
    }

    @Override
    public void initListener() {
        actSearchTypeGv.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.actSearchTypeGv:
                // Clears the stored type to the error value before the new selection is applied.
                mSearchCondition.setType(Config.errorIdNegativeValue);
                itemClickOperation(typeDataList, position);
                typeAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /*
     * 类型、性别
     */
    private void itemClickOperation(List<PairBean> list, int position) {
        // Flips only the clicked item and clears all others; for example, clicking position 2 of
        // five leaves items 0, 1, 3 and 4 unselected and toggles item 2.
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setSelect(!list.get(i).isSelect());
            } else {
                list.get(i).setSelect(false);
            }
        }

        //解耦：拿结果，不主动更新UI数据
        Intent data = new Intent();
        // Name and id come from the clicked item whatever its new flag is, so clicking an already
        // selected item turns it off yet still returns it.
        data.putExtra("category_txt", list.get(position).getName());
        data.putExtra("category_id", list.get(position).getId());
        // Passes result code 0 with the intent, then finish closes the screen, so each click ends
        // the selection.
        setResult(0, data);
        finish();
    }
}
