/*
 * Routes SplashActivity's permission requests. Each WithCheck method calls the activity's granted
 * method when the permission is already held; otherwise it asks the system or, for write settings,
 * opens the system settings screen. Replies come back through onRequestPermissionsResult and
 * onActivityResult, which match the request code and call the activity's granted, denied or
 * never-ask method. Only location has rationale, denied and never-ask handling; a refusal of phone
 * state or write settings leads to no call.
 */
package cn.velrenia.weijing.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {

    /**
     * Request codes 0 to 2 tell the replies apart; the location code is reused when the rationale
     * request proceeds.
     */
    private static final int REQUEST_REQUESTLOCATIONPERMISSION = 0;

    private static final int REQUEST_REQUESTPHONESTATEPERMISSION = 1;

    private static final int REQUEST_REQUESTWRITESETTINGPERMISSION = 2;

    private static final String[] PERMISSION_REQUESTLOCATIONPERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final String[] PERMISSION_REQUESTPHONESTATEPERMISSION = new String[]{Manifest.permission.READ_PHONE_STATE};

    private static final String[] PERMISSION_REQUESTWRITESETTINGPERMISSION = new String[]{Manifest.permission.WRITE_SETTINGS};

    private SplashActivityPermissionsDispatcher() {
    }

    static void requestLocationPermissionWithCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
            target.requestLocationPermission();
        } else {
            // When a rationale is due, the activity's explain dialog comes first, and its
            // PermissionRequest sends the same system request on proceed.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
                target.showExplainDialog(new RequestLocationPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION, REQUEST_REQUESTLOCATIONPERMISSION);
            }
        }
    }

    static void requestPhoneStatePermissionWithCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHONESTATEPERMISSION)) {
            target.requestPhoneStatePermission();
        } else {
            // Phone state has no rationale step; the reply goes to onRequestPermissionsResult with
            // code 1.
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHONESTATEPERMISSION, REQUEST_REQUESTPHONESTATEPERMISSION);
        }
    }

    static void requestWriteSettingPermissionWithCheck(SplashActivity target) {
        // WRITE_SETTINGS is granted on the system settings screen rather than in the runtime
        // dialog, so this opens that screen for this package and expects onActivityResult with
        // code 2.
        if (!(PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITESETTINGPERMISSION) || android.provider.Settings.System.canWrite(target))) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + target.getPackageName()));
            target.startActivityForResult(intent, REQUEST_REQUESTWRITESETTINGPERMISSION);
        } else {
            target.requestWriteSettingPermission();
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTLOCATIONPERMISSION:
                // When the app targets an SDK below 23, grantResults are not consulted; the
                // current permission state decides, and a missing permission counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
                    target.showDeniedForLocation();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocationPermission();
                } else {
                    // No rationale after a refusal means the user chose never ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
                        target.showNeverAskForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            case REQUEST_REQUESTPHONESTATEPERMISSION:
                // A refused phone state permission calls nothing, so the activity's flag keeps its
                // value.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHONESTATEPERMISSION)) || !PermissionUtils.verifyPermissions(grantResults)) {
                    break;
                }
                target.requestPhoneStatePermission();
                break;
            default:
                break;
        }
    }

    static void onActivityResult(SplashActivity target, int requestCode) {
        switch (requestCode) {
            case REQUEST_REQUESTWRITESETTINGPERMISSION:
                // The settings screen returns no grant result, so the permission is checked again
                // on return.
                if (!(PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITESETTINGPERMISSION) || android.provider.Settings.System.canWrite(target))) {
                    break;
                }
                target.requestWriteSettingPermission();
                break;
            default:
                break;
        }
    }

    private static final class RequestLocationPermissionPermissionRequest implements PermissionRequest {

        /**
         * A weak reference means a dialog that outlives the activity does not keep it alive; once
         * the activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private RequestLocationPermissionPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<SplashActivity>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION, REQUEST_REQUESTLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
