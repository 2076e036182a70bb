/*
 * Lets the user take a photo with the system camera or pick one from the gallery, then writes the
 * chosen image into a new JPEG file in the app's external cache directory. The file goes back to
 * the caller both as a file URI string (imageUri) and as an absolute path (image_path). The camera
 * branch first passes through the runtime-permission dispatcher, which calls
 * requestCameraPermission once CAMERA is granted. Both branches end in onActivityResult, the only
 * place that sets a result and finishes.
 */
package cn.velrenia.weijing.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.base.BaseMainActivity;
import cn.velrenia.weijing.utils.ToastUtil;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 拍照或从相册选择一张图片，返回 imageUri 与 image_path（本地文件）
 */
@RuntimePermissions
public class TakePhotoActivity extends BaseMainActivity {
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.take_photo_camera_btn).setOnClickListener(this);
        findViewById(R.id.take_photo_album_btn).setOnClickListener(this);
        findViewById(R.id.take_photo_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo_camera_btn:
                // The camera is started only after the dispatcher has confirmed or obtained the
                // CAMERA permission.
                TakePhotoActivityPermissionsDispatcher.requestCameraPermissionWithCheck(this);
                break;
            case R.id.take_photo_album_btn:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_ALBUM);
                break;
            case R.id.take_photo_cancel_btn:
                finish();
                break;
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void requestCameraPermission() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the grant results lets the dispatcher call requestCameraPermission when the
        // user allows the camera.
        TakePhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns early without setResult or finish, so this chooser
        // stays open for another try.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The millisecond timestamp gives each capture its own file name, so earlier results are
        // not overwritten.
        File file = new File(getExternalCacheDir(), "take_photo_" + System.currentTimeMillis() + ".jpg");
        try {
            if (REQUEST_CAMERA == requestCode) {
                // 相机未指定输出文件时，结果里带的是照片的 Bitmap
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // JPEG quality is 90 of 100. Try-with-resources closes the stream even when
                // compress fails.
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else if (REQUEST_ALBUM == requestCode) {
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies the picked content in 8 KB chunks until read returns -1 at the end of
                    // the stream.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing Bitmap extra or an unreadable URI, shows a toast and
            // leaves without setting a result.
            ToastUtil.showToast(this, "获取图片失败");
            return;
        }
        Intent result = new Intent();
        result.putExtra("imageUri", Uri.fromFile(file).toString());
        result.putExtra("image_path", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
