/*
 * Shows an activity's place as its latitude, its longitude and its distance from the user, all
 * read from the latLngWellKey extra in "lat#lng" form and shown as text only.
 */
package cn.velrenia.weijing.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseActivity;
import cn.velrenia.weijing.helper.vendor.AMapHelper;

/**
 * 活动地点
 * Shows the place handed over as latLngWellKey ("lat#lng") and its distance from here, as text: the map
 * renderer is not part of this build.
 */
public class ActDetailMapLocationActivity extends BaseActivity {

    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail_map_location);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
        location = getIntent().getStringExtra("latLngWellKey");
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.act_place));
        TextView placeTv = (TextView) findViewById(R.id.act_map_location_tv);
        // A null or empty value, or one without the '#' separator, shows the unknown-place text
        // and stops before any split.
        if (TextUtils.isEmpty(location) || !location.contains("#")) {
            placeTv.setText(R.string.act_place_unknown);
            return;
        }
        String[] latLng = location.split("#");
        // The two halves only fill the format string; the distance is worked out from the whole
        // "lat#lng" string by AMapHelper.
        placeTv.setText(getString(R.string.act_place_lat_lng, latLng[0], latLng[1],
                AMapHelper.getInstance().getLineDistanceStr(location)));
    }

    @Override
    public void initListener() {
    }
}
