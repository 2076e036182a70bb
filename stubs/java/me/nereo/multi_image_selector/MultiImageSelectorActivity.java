package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.velrenia.weijing.R;
import me.nereo.multi_image_selector.bean.ImageBean;

/**
 * Stand-in for MultiImageSelector's picker screen (not served by Maven Central): lists the image
 * files really present in the device's pictures folder (newest first), lets the user tick up to
 * the allowed count and returns them as ImageBeans (path and pixel size) under "select_result".
 * The camera tile of the library is left out: the host has no camera.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_selector);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        // Images come from a recursive scan of the public pictures folder, where the library
        // queries the media store for them.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        listView = (ListView) findViewById(R.id.mis_image_lv);
        // A checkable list of file names stands in for the library's thumbnail grid.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<ImageBean> origin = getIntent().getParcelableArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null) {
            for (ImageBean b : origin) {
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).getAbsolutePath().equals(b.p_url)) listView.setItemChecked(i, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.mis_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageBean> result = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < files.size(); i++) {
                    if (checked.get(i)) result.add(bean(files.get(i)));
                }
                Intent data = new Intent();
                // The library answers with a list of path strings under this key; here each entry
                // is an ImageBean.
                data.putParcelableArrayListExtra(MultiImageSelector.EXTRA_RESULT, result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void collect(File dir) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                files.add(f);
            }
        }
    }

    private static ImageBean bean(File f) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
        ImageBean b = new ImageBean();
        b.p_url = f.getAbsolutePath();
        b.p_width = opts.outWidth;
        b.p_height = opts.outHeight;
        return b;
    }
}
