/*
 * Dialog that shows the combined size of the internal and external cache directories and, on
 * confirm, empties the image loader's memory and disk caches and the contents of both directories.
 * Confirm and cancel both close it with the bottom slide animation.
 */
package cn.velrenia.weijing.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.utils.ToastUtil;

/**
 * 清理缓存：显示缓存大小，确定后清空图片缓存和应用缓存目录
 */
public class DialogClearCacheActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_clear_cache);
        ((TextView) findViewById(R.id.cache_size_tv)).setText(getString(R.string.cache_size,
                Formatter.formatFileSize(this, size(getCacheDir()) + size(getExternalCacheDir()))));
        findViewById(R.id.clear_cache_confirm_tv).setOnClickListener(this);
        findViewById(R.id.clear_cache_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_cache_confirm_tv) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The image caches are cleared only when ImageLoader was initialised.
            if (imageLoader.isInited()) {
                imageLoader.clearMemoryCache();
                imageLoader.clearDiskCache();
            }
            clear(getCacheDir());
            clear(getExternalCacheDir());
            ToastUtil.showToast(this, "清理完成");
        }
        // Runs for both buttons, so cancel simply closes.
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    /**
     * Adds up file lengths recursively; a null or missing path counts 0, and so does a directory
     * that cannot be listed.
     */
    private static long size(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long total = 0;
        File[] files = f.listFiles();
        if (files != null) for (File c : files) total += size(c);
        return total;
    }

    /** 删除目录下的所有内容，目录本身保留 */
    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File c : files) {
            // Children are cleared before delete is called because File.delete does not remove a
            // directory that still has content; failed deletions are ignored.
            clear(c);
            c.delete();
        }
    }
}
