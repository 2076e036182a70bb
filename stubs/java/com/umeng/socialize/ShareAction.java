/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize.ShareAction): sharing to QQ/WeChat. It stands for the
 * platform's app taking the share: it keeps the platform, text and image it is given (lastShared() reads the last
 * one) and answers the listener's onResult later on the main thread, as the SDK answers.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private static String lastShared;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMShareListener listener;

    /**
     * The activity is ignored in this stub, unlike the SDK, which opens the platform's share
     * screen through it.
     */
    public ShareAction(Activity activity) {
    }

    /** The last share the platforms took: "PLATFORM text image-url" (null parts as "null"); null if none. */
    public static synchronized String lastShared() {
        return lastShared;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA p = platform;
        final UMShareListener l = listener;
        final String taken = p + " " + text + " " + (image == null ? null : image.url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (ShareAction.class) {
                    lastShared = taken;
                }
                if (l != null) l.onResult(p);
            }
        });
    }
}
