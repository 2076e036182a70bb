package cn.velrenia.weijing.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files on the device.
 */
public class FileUtil {

    /**
     * The app's folder on external storage, ending with a separator.
     */
    public static String getFileBasePath() {
        // The trailing separator lets callers append a file name directly, as in base + "a.jpg".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "weijing" + File.separator;
    }
}
