/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize.media.UMImage): the image a share carries, by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    /**
     * Umeng's class also takes files, bitmaps and resource ids.
     */
    public UMImage(Context context, String url) {
        this.url = url;
    }
}
