/*
 * Lists places near the current location to pick from and returns the chosen one as an
 * AddressItemBean in the martial_select_addr_key extra. add keeps items and titles in step, so a
 * row index maps to its bean, and titles also backs the list adapter. The optional no-show row is
 * added at once. Nearby places are looked up on a background thread and added back on the UI
 * thread.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.bean.martial.AddressItemBean;
import cn.velrenia.weijing.helper.vendor.AMapHelper;

/**
 * 选择位置：当前位置附近的地点；noShowAddrKey 为 true 时第一项是“不显示位置”
 * 选中的地点以 martial_select_addr_key 返回
 */
public class SearchAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Upper limit on the number of nearby places requested from AMapHelper.
     */
    private static final int MAX_RESULTS = 20;

    ListView addrLv;
    List<AddressItemBean> items = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_addr_list);
        addrLv = (ListView) findViewById(R.id.search_addr_lv);
        // initView runs before initData here because add, which initData calls, notifies the
        // adapter that initView creates.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.select_addr_title));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        addrLv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        final String location = AMapHelper.getInstance().getLocation();
        if (getIntent().getBooleanExtra("noShowAddrKey", false)) {
            // 不显示地址，但仍带上当前位置
            add(getString(R.string.no_show_addr), location);
        }
        // Without a current location no lookup is made, which leaves only the no-show row or an
        // empty list.
        if (TextUtils.isEmpty(location)) {
            return;
        }
        // The lookup runs off the main thread. Adding rows is posted back to the main thread
        // because titles backs the adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Address> list = AMapHelper.getInstance().getNearAddressList(MAX_RESULTS);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Address a : list) {
                            // The title falls back from the feature name to the street to the
                            // first address line. An address with none of these gives null and is
                            // skipped, as is any title already listed.
                            String title = !TextUtils.isEmpty(a.getFeatureName()) ? a.getFeatureName()
                                    : !TextUtils.isEmpty(a.getThoroughfare()) ? a.getThoroughfare()
                                    : a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                            if (!TextUtils.isEmpty(title) && !titles.contains(title)) {
                                // The location is stored as latitude#longitude, for example
                                // 30.1#120.2, or as the current location when the address has no
                                // coordinates.
                                add(title, a.hasLatitude() && a.hasLongitude()
                                        ? a.getLatitude() + "#" + a.getLongitude() : location);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void add(String title, String location) {
        AddressItemBean item = new AddressItemBean();
        item.setTitle(title);
        item.setLocation(location);
        items.add(item);
        titles.add(title);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        addrLv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("martial_select_addr_key", items.get(position));
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
