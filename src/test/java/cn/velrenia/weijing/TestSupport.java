package cn.velrenia.weijing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import cn.velrenia.weijing.helper.vendor.AMapHelper;

/** What the job tests share: running the main looper until the stand-in server's replies have arrived; the device's place. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until cond holds (replies come on OkHttp's threads, then are posted to it); fails after 10 s. */
    public static void until(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            Thread.sleep(20);
        }
    }

    /**
     * The device as the app finds it: location permission granted, a GPS fix at lat/lng and the geocoder's address
     * for it (city, place), then AMapHelper started on it as SplashActivity does. Location strings are "lat#lng".
     */
    public static void device(double lat, double lng, String city, String place) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AMapHelper helper = AMapHelper.getInstance();
        helper.init(app);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setFeatureName(place);
        address.setAddressLine(0, city + place);
        address.setLatitude(lat);
        address.setLongitude(lng);
        Field geocoder = AMapHelper.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(helper)).setFromLocation(Collections.singletonList(address));
        helper.configOption();
        helper.startLocation();
    }
}
