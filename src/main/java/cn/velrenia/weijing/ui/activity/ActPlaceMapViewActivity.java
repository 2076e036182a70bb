/*
 * Builds a list of places to choose from for a new activity: the current address first, then up to
 * ten Geocoder results near the current fix. All of it is loaded in initView while the screen is
 * built; picking a row returns its text and "lat#lng" coordinates under result code 0 and closes.
 */
package cn.velrenia.weijing.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.helper.adapter.BaseAdapterHelper;
import cn.velrenia.weijing.helper.adapter.QuickAdapter;
import cn.velrenia.weijing.helper.vendor.AMapHelper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择活动地点
 * Lists the current place (AMapHelper's fix and address) and the addresses around it (Geocoder) as text,
 * the map renderer not being part of this build; a tap returns place_txt and place_latLng ("lat#lng") to
 * ReleaseActActivity (request 8).
 */
public class ActPlaceMapViewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Row 0 is the current place when AMapHelper knows an address, followed by the Geocoder
     * results; onItemClick indexes this adapter directly with the tapped position.
     */
    private QuickAdapter<Address> placeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_place_map_view);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.act_place));
        placeAdapter = new QuickAdapter<Address>(this, R.layout.item_act_place) {
            @Override
            protected void convert(BaseAdapterHelper helper, Address item) {
                ((TextView) helper.getView().findViewById(R.id.act_place_item_tv)).setText(addressText(item));
            }
        };
        ListView placeLv = (ListView) findViewById(R.id.act_place_lv);
        placeLv.setAdapter(placeAdapter);
        // The empty view shows whenever no row was added, for instance with no fix or no Geocoder
        // results.
        placeLv.setEmptyView(findViewById(R.id.act_place_empty_tv));
        // The fix comes as "lat#lng"; fewer than two parts means there is no fix, so the list is
        // left empty.
        String[] here = AMapHelper.getInstance().getLocation().split("#");
        if (here.length < 2) {
            return;
        }
        double lat = Double.parseDouble(here[0]), lng = Double.parseDouble(here[1]);
        // 第一项是当前位置
        if (!TextUtils.isEmpty(AMapHelper.getInstance().getAddress())) {
            // The current place is wrapped in an Address so that it and the Geocoder results share
            // one adapter, one row text rule and one result path.
            Address current = new Address(Locale.CHINA);
            current.setAddressLine(0, AMapHelper.getInstance().getAddress());
            current.setLatitude(lat);
            current.setLongitude(lng);
            // addAllNotClear appends, which keeps the current place ahead of the Geocoder results
            // added below.
            placeAdapter.addAllNotClear(Collections.singletonList(current));
        }
        // Without a Geocoder backend on the device only the current place is offered.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            // At most 10 addresses are asked for around the current fix.
            List<Address> list = new Geocoder(this, Locale.CHINA).getFromLocation(lat, lng, 10);
            if (list != null) {
                placeAdapter.addAllNotClear(list);
            }
        } catch (Exception e) {
            // A failed lookup is only logged; rows already added stay.
            mLog.e("ui.ActPlaceMapViewActivity", "getFromLocation() " + e);
        }
    }

    @Override
    public void initListener() {
        ((ListView) findViewById(R.id.act_place_lv)).setOnItemClickListener(this);
    }

    /**
     * Uses the first address line when the Address has any line (getMaxAddressLineIndex is -1 when
     * it has none), otherwise its feature name.
     */
    private static String addressText(Address a) {
        return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Address a = placeAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("place_txt", addressText(a));
        // Coordinates carried by the Address are used when both are set, e.g. 39.9 and 116.4 give
        // "39.9#116.4"; otherwise the current fix string is returned instead.
        data.putExtra("place_latLng", a.hasLatitude() && a.hasLongitude()
                ? a.getLatitude() + "#" + a.getLongitude() : AMapHelper.getInstance().getLocation());
        setResult(0, data);
        finish();
    }
}
