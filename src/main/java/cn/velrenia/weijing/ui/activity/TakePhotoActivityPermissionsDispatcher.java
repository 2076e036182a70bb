/*
 * Gets the camera permission for TakePhotoActivity. If it is held, requestCameraPermission is
 * called at once; otherwise the system is asked and the method is called only when the reply
 * grants it. A refusal, or a missing permission when the app targets an SDK below 23, ends with no
 * call.
 */
package cn.velrenia.weijing.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TakePhotoActivityPermissionsDispatcher {

    /**
     * Code 3 differs from the splash dispatcher's codes 0 to 2.
     */
    private static final int REQUEST_REQUESTCAMERAPERMISSION = 3;

    private static final String[] PERMISSION_REQUESTCAMERAPERMISSION = new String[]{Manifest.permission.CAMERA};

    private TakePhotoActivityPermissionsDispatcher() {
    }

    static void requestCameraPermissionWithCheck(TakePhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) {
            target.requestCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION, REQUEST_REQUESTCAMERAPERMISSION);
        }
    }

    static void onRequestPermissionsResult(TakePhotoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCAMERAPERMISSION:
                // The pre-23 check reads the current permission state instead of grantResults, and
                // any refusal simply breaks out.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERAPERMISSION)) || !PermissionUtils.verifyPermissions(grantResults)) {
                    break;
                }
                target.requestCameraPermission();
                break;
            default:
                break;
        }
    }
}
