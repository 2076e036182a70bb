/*
 * Wraps the Intent returned by the recording screen and reads the video path and thumbnail paths
 * from its 'path' and 'thumbnail' extras; each is null when its extra is missing.
 */
package cn.velrenia.weijing.helper.qupai;

import android.content.Intent;

/**
 * 趣拍录制页返回的结果：视频路径与缩略图路径
 */
public class RecordResult {
    public static final String RESULT_KEY_PATH = "path";
    public static final String RESULT_KEY_THUMBNAIL = "thumbnail";

    private Intent data;

    public RecordResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra(RESULT_KEY_PATH);
    }

    public String[] getThumbnail() {
        return data.getStringArrayExtra(RESULT_KEY_THUMBNAIL);
    }
}
