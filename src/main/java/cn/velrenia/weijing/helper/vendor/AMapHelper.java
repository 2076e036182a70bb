/*
 * Tracks the device's latest location and turns it into city, address and distance strings. init
 * must run first to get the LocationManager and Geocoder, then configOption picks the provider,
 * and then startLocation seeds the fix from the newest last-known location and subscribes for
 * updates. Each new fix clears the cached city, address and street and geocodes again, and the
 * getters retry the lookup while their value is still missing. Distances parse two 'lat#lng'
 * strings and format the straight-line distance in metres or kilometres.
 */
package cn.velrenia.weijing.helper.vendor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

/**
 * 定位：当前位置、城市、地址，以及到其他位置的距离
 * Reads the device's fix from the platform LocationManager and its address from the Geocoder.
 * Locations are "lat#lng" strings, the form the app sends and parses ("x#y").
 */
public class AMapHelper implements LocationListener {
    private static final boolean DEBUG = true;
    private static final String TAG = "vendor.AMapHelper";
    /**
     * Eager singleton; the state below is shared by every caller.
     */
    private static AMapHelper ourInstance = new AMapHelper();
    private static LogInterface mLog = LogTool.getLogType();

    private Context context;
    private LocationManager locationManager;
    private Geocoder geocoder;
    private String provider;
    private Location location;
    private String city;
    private String address;
    private String street;

    public static AMapHelper getInstance() {
        return ourInstance;
    }

    private AMapHelper() {
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Created only once; a later init keeps the first Geocoder but refreshes the context and
        // LocationManager.
        if (geocoder == null) geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    /** 定位参数：精度优先，可用网络定位 */
    public void configOption() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Only enabled providers are considered; when none matches, the network provider is used
        // by name.
        provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) provider = LocationManager.NETWORK_PROVIDER;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        try {
            // Picks the newest last-known fix among enabled providers by timestamp, keeping an
            // existing fix if it is newer.
            for (String name : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(name);
                if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
            }
            // Reporting the seeded fix at once makes city and address available before the first
            // live update.
            if (location != null) onLocationChanged(location);
            // Updates come at most every 60 seconds and after at least 50 metres of movement,
            // delivered on the main looper; provider must already be set by configOption.
            locationManager.requestLocationUpdates(provider, 60000, 50, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing location permission or an unusable provider is logged, and any seeded fix
            // stays in place.
            mLog.e(TAG, "startLocation() " + e);
        }
    }

    @Override
    public void onLocationChanged(Location loc) {
        location = loc;
        // 地址随位置更新，取不到时留空，下次再查
        city = null;
        address = null;
        street = null;
        geocode();
    }

    private void geocode() {
        // Without a fix, a Geocoder, or platform geocoding support, the cached fields simply stay
        // null.
        if (location == null || geocoder == null || !Geocoder.isPresent()) return;
        try {
            List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address place = list.get(0);
                // Falls back from the locality to the administrative area when the locality is
                // empty.
                city = !TextUtils.isEmpty(place.getLocality()) ? place.getLocality() : place.getAdminArea();
                // getMaxAddressLineIndex is -1 when the address has no lines, which leaves address
                // null.
                address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
                // The feature name is preferred over the thoroughfare for the street part.
                street = !TextUtils.isEmpty(place.getFeatureName()) ? place.getFeatureName() : place.getThoroughfare();
            }
        } catch (Exception e) {
            // Any failure, including a network error from the geocoder, is logged and leaves the
            // fields null, so the next getter call retries.
            mLog.e(TAG, "geocode() " + e);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** 当前位置 "lat#lng"，未定位时为 "" */
    public String getLocation() {
        if (location == null) return "";
        // Latitude comes first, joined with '#', for example '30.25#120.16'.
        return location.getLatitude() + "#" + location.getLongitude();
    }

    public String getCity() {
        // Retries geocoding only while no city is cached; the result is never null.
        if (city == null) geocode();
        return city == null ? "" : city;
    }

    public String getAddress() {
        if (address == null) geocode();
        return address == null ? "" : address;
    }

    /** 发布用的地址 "城市·地点" */
    public String getReleaseAddress() {
        if (city == null) geocode();
        // For example, city 'A' with no street gives 'A·', and when neither is known the result is
        // ''.
        if (city == null && street == null) return "";
        return (city == null ? "" : city) + "·" + (street == null ? "" : street);
    }

    /** 当前位置到 location 的直线距离 */
    public String getLineDistanceStr(String location) {
        // Measures from the given location to the current fix; with no fix, getLocation is '' and
        // so the result is ''.
        return getLineDistanceStr(location, getLocation());
    }

    /** 两个 "lat#lng" 位置之间的直线距离，如 "800m"、"2.5km"；未知时为 "" */
    public String getLineDistanceStr(String from, String to) {
        double[] fromLatLng = parse(from), toLatLng = parse(to);
        if (fromLatLng == null || toLatLng == null) return "";
        float[] result = new float[1];
        // distanceBetween writes the distance in metres into result[0].
        Location.distanceBetween(fromLatLng[0], fromLatLng[1], toLatLng[0], toLatLng[1], result);
        float meters = result[0];
        // The check uses the unrounded value: 850.4 gives '850m', 999.6 gives '1000m', and 2500
        // gives '2.5km'.
        if (meters < 1000) return Math.round(meters) + "m";
        // Locale.CHINA fixes the decimal separator as '.' in the kilometre figure.
        return String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }

    private static double[] parse(String loc) {
        if (TextUtils.isEmpty(loc)) return null;
        // Only the first two parts are used, so '30.2#120.1#x' still parses; a string without '#'
        // yields null.
        String[] parts = loc.split("#");
        if (parts.length < 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            // A non-numeric part makes the whole location unknown instead of throwing.
            return null;
        }
    }

    /** 当前位置附近的地点（最多 max 个），未定位或查不到时为空 */
    public List<Address> getNearAddressList(int max) {
        List<Address> list = null;
        if (location != null && geocoder != null && Geocoder.isPresent()) {
            try {
                // The geocoder may return fewer than max entries.
                list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), max);
            } catch (Exception e) {
                mLog.e(TAG, "getNearAddressList() " + e);
            }
        }
        // The result is always a list, empty when there is no fix, no geocoder, or the lookup
        // failed.
        return list == null ? new ArrayList<Address>() : list;
    }
}
