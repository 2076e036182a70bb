/*
 * Sends form posts, image uploads and file downloads through OkHttpClientManager, and turns each
 * asynchronous reply into calls on an IResultCallBack tagged with the caller's request id. For a
 * post, the caller's map is stamped with the stored app_code and a key computed from the map. The
 * reply is parsed first as BaseBean to read its code and refresh the stored app_code, then parsed
 * again into the caller's response class on success. The one eagerly created instance holds no
 * fields of its own; the app code shared between posts lives in HttpHelper.AppCode, which each
 * post both reads and updates.
 */
package cn.velrenia.weijing.dao;

import cn.velrenia.weijing.base.BaseBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.config.HttpConfig;
import cn.velrenia.weijing.helper.HttpHelper;
import cn.velrenia.weijing.helper.JsonHelper;
import cn.velrenia.weijing.helper.OkHttpClientManager;
import cn.velrenia.weijing.utils.EncryptionUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AllDao {

    private static final String TAG = "AllDao";
    private static final boolean DEBUG = true;
    private static final LogInterface mLog = LogTool.getLogType();

    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static AllDao ourInstance = new AllDao();


    public static AllDao getInstance() {
        return ourInstance;
    }

    private AllDao() {
    }


    /**
     * Shorthand for the full form below with request_default as its id, so callers sharing this overload
     * cannot tell their replies apart by id.
     */
    public void postAsyn(String path, final Map<String, String> map, final IResultCallBack callBack,
                         final Class<?> ResponseStruct) {
        postAsyn(HttpConfig.request_default, path, map, callBack, ResponseStruct);
    }

    /**
     * The caller's map is changed in place: app_code and key are added to it, so a map reused for
     * a later call still holds both entries from this one.
     */
    public void postAsyn(final int requestID, final String url, final Map<String, String> map,
                         final IResultCallBack callBack, final Class<?> ResponseStruct) {

        String app_code = HttpHelper.AppCode.getInstance().getApp_code();
        if(app_code != null){
            map.put("app_code", app_code);
        }

        // app_code is put before this call, so it is already in the map when getKey reads it.
        String key = HttpHelper.Key.getKey(map);
        map.put("key",key);

        // Only the field names are logged, not their values.
        mLog.i(DEBUG, TAG, ResponseStruct.getSimpleName() + "\t url = " + url + " fields = " + map.keySet());

        OkHttpClientManager.postAsyn(url, map, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                mLog.w(TAG, ResponseStruct.getSimpleName() + " onError()  request = " + request
                        + "\n e = " + e);
                // Transport failures report a null result, unlike the HTTP_FAIL and HTTP_EXCEPTION codes
                // below.
                callBack.getErrorResult(requestID, null);
            }

            @Override
            public void onResponse(String result) {
                StringBuilder taglValue = new StringBuilder();
                // The last 15 characters of the url, then the response class name, form a short
                // tag used in the log lines below.
                taglValue.append(url.substring(url.length() - 15, url.length())).append("\t");
                taglValue.append(ResponseStruct.getSimpleName()).append("\t");

                try {
                    mLog.w(DEBUG, TAG, taglValue.toString() + "  postAsyn() result : " + result);

                    // The reply is parsed as BaseBean first, only to read its code and app_code.
                    // Each reply's app_code is handed to setApp_code, so the next post sends
                    // whatever that reply carried.
                    BaseBean baseBean = JsonHelper.getInstance().fromJson(result, BaseBean.class);
                    HttpHelper.AppCode.getInstance().setApp_code(baseBean.getApp_code());
                    if (DEBUG)
                        mLog.d(DEBUG, TAG, "AllDao debug ---  baseBean = " + baseBean);


                    // Only the exact string "SUCCESS" counts as success; a null code throws and
                    // ends up as fail code HTTP_EXCEPTION.
                    if (baseBean.getCode().equals("SUCCESS")) {
                        // On success the same string is parsed a second time, now into the
                        // caller's response class.
                        callBack.getSuccessResult(requestID, JsonHelper.getInstance().fromJson
                                (result, ResponseStruct));
                    } else {
                        mLog.w(DEBUG, TAG, "---fail--- " + taglValue.toString()
                                + "  postAsyn() result : " + result);
                        // HTTP_FAIL means the server answered but did not report success; the
                        // parsed BaseBean is passed on.
                        callBack.getFailResult(requestID, HttpConfig.HTTP_FAIL, JsonHelper.getInstance()
                                .fromJson(result, BaseBean.class));
                    }
                } catch (Exception e) {
                    mLog.w(DEBUG, TAG, "---exception--- " + taglValue.toString()
                            + "  postAsyn() result : " + result);
                    // HTTP_EXCEPTION covers any parse or callback exception, including one thrown inside
                    // getSuccessResult, and passes a null result.
                    callBack.getFailResult(requestID, HttpConfig.HTTP_EXCEPTION, null);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The file at imgLocalPath is posted under form field filed with one phoneType param. A
     * transport error reaches callBack's getErrorResult, while a reply is only logged, so no
     * success or fail callback fires for it.
     */
    public void uploadImagePostAsyn(int requestID, final String filed, final String imgLocalPath,
                                    String url,
                                    final IResultCallBack callBack, final Class<?> ResponseStruct) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phoneType", "android");
        EncryptionUtil.getSign(map);
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("phoneType", "android"),
        };
        OkHttpClientManager.getUploadDelegate().postAsyn(url, filed, new File(imgLocalPath), params, new OkHttpClientManager
                .ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callBack.getErrorResult(requestID, null);
            }

            @Override
            public void onResponse(String result) {
                mLog.i(DEBUG, TAG,
                        ResponseStruct.getSimpleName() + " result : " + result);
            }
        });
    }

    /**
     * Posts imgLocalPath under form field filed with only the phoneType param. Errors are just
     * printed and replies just logged, so callBack receives nothing from this method.
     */
    public void uploadImagePostAsyn(int requestID, final String filed, final String taskId, final String orderCrowdId,
                                    final String serverTaskId, final
                                    String imgLocalPath, final
                                    IResultCallBack callBack, String url, final Class<?>
                                            ResponseStruct) {
        Map<String, String> map = new HashMap<String, String>();
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("phoneType", "android"),
        };
        OkHttpClientManager.getUploadDelegate().postAsyn(url, filed, new File(imgLocalPath),
                params, new OkHttpClientManager
                        .ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String result) {
                        mLog.i(DEBUG, TAG,
                                ResponseStruct.getSimpleName() + " result : " +
                                        result);
                    }
                });
    }

    /**
     * Downloads into dirPath/fileName; errors reach callBack's getErrorResult, the result its
     * getSuccessResult.
     */
    public void downloadFileAsyn(final int reqID, final String url, final String dirPath, final
    String fileName,
                                 final IResultCallBack callBack) {

        mLog.i(DEBUG, TAG, "downloadFileAsyn() -> url=" + url + "\t dirPath=" + dirPath);
        // The response string from the download delegate is passed unchanged to getSuccessResult.
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(url, dirPath, fileName, new OkHttpClientManager
                .ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                mLog.w(TAG, "downloadFileAsyn() onError()");
                callBack.getErrorResult(reqID, null);
            }

            @Override
            public void onResponse(String response) {
                mLog.i(DEBUG, TAG, "downloadFileAsyn() onResonse = " + response);
                callBack.getSuccessResult(reqID, response);
            }
        });
    }

}
