/* Stand-in for the EaseMob chat SDK's com.easemob.EMCallBack (not served by Maven Central): the answer to a login or logout. */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
