/*
 * Stand-in for Umeng's social SDK (com.umeng.socialize.UMAuthListener): the answer of a sign-in or profile request.
 * action 0 = authorize, 2 = profile.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
