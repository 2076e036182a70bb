package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.nereo.multi_image_selector.bean.ImageBean;

/**
 * Stand-in for MultiImageSelector's builder (not served by Maven Central): opens
 * MultiImageSelectorActivity, which answers with the chosen images under "select_result".
 */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    private int count = 9;
    private boolean multi = true;
    private boolean showCamera = true;
    private ArrayList<ImageBean> origin;

    public static MultiImageSelector create(Activity activity) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public MultiImageSelector origin(ArrayList<ImageBean> images) {
        origin = images;
        return this;
    }

    /**
     * Opens the picker at once, with no storage-permission check; the library's start checks that
     * permission first and only shows a toast when it is missing.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count : 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        if (origin != null) {
            intent.putParcelableArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
