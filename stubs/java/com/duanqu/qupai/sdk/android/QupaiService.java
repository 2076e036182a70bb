package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.recorder.RecorderActivity;

/**
 * Stand-in for the QuPai video SDK's service (not served by Maven Central): opens the stand-in
 * record page for a result; the guide flag is handed on and shown there as a hint.
 */
public class QupaiService {

    public void showRecordPage(Activity activity, int requestCode, Boolean isGuideShow) {
        Intent intent = new Intent(activity, RecorderActivity.class);
        intent.putExtra(RecorderActivity.EXTRA_GUIDE, isGuideShow != null && isGuideShow);
        activity.startActivityForResult(intent, requestCode);
    }
}
