/*
 * Three-column province, city and area picker, loaded from JSON asset files through Gson.
 * initProvinces fills the left column from province.txt, then initAreaData loads one province file
 * into the city and area columns. Tapping a province or a city refills the columns below it and
 * clears the current pick, while tapping an area builds preffixAddress and addressCode from the
 * names selected so far. Confirm returns both values with result code 3; cancel, a touch-down that
 * reaches the activity, and Back all close the picker with a slide animation.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.bean.ProvinceBean;
import cn.velrenia.weijing.bean.ProvinceBean.Province;
import cn.velrenia.weijing.bean.ProvinceBean.area;
import cn.velrenia.weijing.bean.ProvinceBean.city;
import cn.velrenia.weijing.ui.adapter.AreaListAdapter;
import cn.velrenia.weijing.ui.adapter.CityListAdapter;
import cn.velrenia.weijing.ui.adapter.ProvinceListAdapter;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DialogCitySelectActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.left_list)
    ListView leftList;
    @BindView(R.id.middle_list)
    ListView middleList;
    @BindView(R.id.right_list)
    ListView rightList;
    @BindView(R.id.cancel_city_tv)
    TextView cancel_city_tv;
    @BindView(R.id.confirm_city_tv)
    TextView confirm_city_tv;

    /**
     * Adapters are rebuilt on each initAreaData call; the click handlers refill them in place.
     */
    CityListAdapter cityListAdapter;    //市区标签 ListView 数据邦定 适配器
    AreaListAdapter areaAdapter;
    List<city> citys;
    List<area> areas;       //区域
    List<Province> provinces;
    String cityName;
    /**
     * Together with preffixAddress, this is the picker's result; both are set only by an area tap.
     */
    String addressCode;
    String preffixAddress;

    String provinceId;
    String provinceName;
    /**
     * Index of the selected city; it stays 0 unless initAreaData finds a city for addressCode.
     */
    int cityPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_city_select);
        ButterKnife.bind(this);
        setListener();
        initProvinces();
    }

    private void setListener() {
        confirm_city_tv.setOnClickListener(this);
        cancel_city_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_city_tv:
                close();
                break;
            case R.id.confirm_city_tv:
                Intent intent = new Intent();
                // Both extras stay null if no area was tapped since the picker opened or since the
                // last province or city switch.
                intent.putExtra("city", preffixAddress);
                intent.putExtra("city_code", addressCode);
                // Result code 3 is what the caller sees on confirm; cancel sets no result.
                setResult(3, intent);
                close();
                break;
        }
    }

    private void initProvinces() {
        ProvinceBean p = loadProvinces();
        // If the province file parses to null, the picker stays empty.
        if (p != null) {
            provinces = p.getProvinceList();
            final ProvinceListAdapter provinceAdapter = new ProvinceListAdapter(this, provinces, R.layout.list_item_choose_area_left);
            leftList.setAdapter(provinceAdapter);

            provinceAdapter.setOnItemClickListener(new ProvinceListAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    Province pro = provinces.get(position);
                    provinceName = pro.getName();
                    // The clicked province is reloaded from its own asset file by id to get its
                    // city list.
                    Province p = getProvince(pro.getId());
                    citys = p.getCity();

                    // Switching province resets the city column to its first city and the area
                    // column to that city's areas, without a full notify, and drops the area picked
                    // in the previous province.
                    preffixAddress = null;
                    addressCode = null;
                    cityListAdapter.setCityList(citys);
                    cityListAdapter.setSelectedPositionNoNotify(0);
                    cityName = cityListAdapter.getSelectedText();

                    areas = citys.get(0).getArea();
                    areaAdapter.setmAreaList(areas);

                }
            });


            // The else branch needs initAreaData to run first, because that call sets provinceId,
            // which getPositionById then uses.
            if (addressCode == null || "".equals(addressCode)) {
                provinceAdapter.setSelectedPositionNoNotify(0);
                initAreaData(provinces.get(0).getId());
            } else {
                initAreaData(addressCode);
                provinceAdapter.setSelectedPositionNoNotify(provinceAdapter.getPositionById(provinceId));
            }
            // Read after the selection is set; the area handler builds addresses from it.
            provinceName = provinceAdapter.getSelectedText();
        }
    }

    private void initAreaData(String id) {
        Province pro = getProvince(id);
        if (pro != null) {
            citys = pro.getCity();
            provinceId = pro.getId();

            // With no code, the first city's areas are shown; otherwise the city that contains the
            // code is found first.
            if (addressCode == null || "".equals(addressCode)) {
                areas = citys.get(0).getArea();
            } else {
                cityPosition = getAreasByCode(addressCode);//根据市区码定位区域
                areas = citys.get(cityPosition).getArea();
            }

            // A city without an area list gets an empty area column.
            cityName = citys.get(cityPosition).getName();
            // areaAdapter is created before the city listener below is attached, because that
            // listener refills it.
            areaAdapter = new AreaListAdapter(this, areas, R.layout.list_item_choose_area_left);
            rightList.setAdapter(areaAdapter);
            cityListAdapter = new CityListAdapter(this, citys, R.layout.list_item_choose_area_left);
            cityListAdapter.setSelectedPositionNoNotify(cityPosition);
            middleList.setAdapter(cityListAdapter);


            cityListAdapter.setOnItemClickListener(new CityListAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    cityName = citys.get(position).getName();
                    areas = citys.get(position).getArea();
                    // A city without an area list empties the area column; the area picked in
                    // the previous city is dropped.
                    areaAdapter.setmAreaList(areas);
                    preffixAddress = null;
                    addressCode = null;
                }
            });


            areaAdapter.setOnItemClickListener(new ProvinceListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    area a = areas.get(position);
                    // Row 0 stands for the whole city, so the area name is left out. For example,
                    // 浙江+杭州 at row 0 gives 浙江杭州, and 西湖 at row 2 gives 浙江杭州西湖; when the province
                    // and city names match, such as 北京/北京, the province is not repeated.
                    if (position == 0) {
                        if (provinceName.equals(cityName)) {
                            preffixAddress = cityName;
                        } else {
                            preffixAddress = provinceName + cityName;
                        }
                    } else {
                        if (provinceName.equals(cityName)) {
                            preffixAddress = cityName + a.getName();
                        } else {
                            preffixAddress = provinceName + cityName + a.getName();
                        }
                    }

                    // The code is the tapped area's id, also for row 0.
                    addressCode = a.getId();

                }
            });
        }
    }


    /**
     * 根据区域返回市区位置
     *
     * @param areaCode 区域码
     * @return 返回位置
     */
    public int getAreasByCode(String areaCode) {
        List<area> areas;
        // Returns the index of the first city whose areas contain the code, or 0 if none do.
        for (int i = 0; i < citys.size(); i++) {
            areas = citys.get(i).getArea();
            for (area a : areas) {
                if (a.getId().equals(areaCode)) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * 根据编码载入省份数据文件
     */
    public Province getProvince(String id) {
        String path = null;
        if (id != null && !"".equals(id)) {
            // The asset name is the id's first three characters plus "000.txt"; for example,
            // "123456" gives "123000.txt".
            path = id.substring(0, 3);
        } else {
            path = id;
        }
        byte buffer[] = null;
        try {
            AssetManager assets = getResources().getAssets();
            InputStream is = assets.open(path + "000.txt");
            // The whole asset is read in one call into a buffer sized by available().
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fromJson(new String(buffer), Province.class);
    }


    /**
     * 载入省市数据文件
     */
    public ProvinceBean loadProvinces() {
        byte buffer[] = null;
        try {
            AssetManager assets = getResources().getAssets();
            InputStream is = assets.open("province.txt");
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fromJson(new String(buffer), ProvinceBean.class);
    }


    /*
     * JSON 解析为指定类型的对象。
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // A new Gson is created on each call.
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    private void close() {
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-downs not consumed by the picker's views reach here and close it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            close();
        }
        return super.onTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press closes with the slide animation, and the key is still passed on to
        // super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

}
