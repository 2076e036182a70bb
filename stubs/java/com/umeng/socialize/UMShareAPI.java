/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize.UMShareAPI): QQ/WeChat sign-in. The real service (and the
 * QQ/WeChat apps it goes through) can't be reached here, so by default every sign-in is refused through onError.
 * Only a profile given by a test's own call to setProfile is answered with: authorization returns its openid, the
 * profile request returns the whole profile. Answers arrive later on the main thread, as the SDK's do.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0, ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, Map<String, String>> profiles = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** The account the platform signs in with (openid, screen_name, gender, profile_image_url); null takes it away. */
    public static synchronized void setProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) profiles.remove(platform);
        else profiles.put(platform, new HashMap<>(profile));
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = profile(platform);
        Map<String, String> auth = null;
        if (profile != null) {
            auth = new HashMap<>();
            auth.put("openid", profile.get("openid"));
            auth.put("access_token", Integer.toHexString(profile.hashCode()));
        }
        answer(platform, ACTION_AUTHORIZE, auth, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, profile(platform), listener);
    }

    /** Whether the platform's app is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Any platform but WeChat is checked against the QQ package here, whatever its own app is.
        String pkg = platform == SHARE_MEDIA.WEIXIN ? "com.tencent.mm" : "com.tencent.mobileqq";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Empty in this stub; the SDK hands the result on to the sign-in in progress.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static synchronized Map<String, String> profile(SHARE_MEDIA platform) {
        Map<String, String> p = profiles.get(platform);
        return p == null ? null : new HashMap<>(p);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) listener.onError(platform, action, new IllegalStateException("no " + platform + " account on this device"));
                else listener.onComplete(platform, action, data);
            }
        });
    }
}
