/*
 * Uploads local files to QiNiu storage and builds sized image addresses from stored keys. upload
 * first asks getToken for an upload token. The token comes from SharedPreferences while it is far
 * enough from expiry, and otherwise from one server request through AllDao. Callers that arrive
 * while that request is in flight wait in a list, and flush answers them all with the token or
 * null. The upload itself is a multipart post through OkHttpClientManager whose JSON reply
 * supplies the key, and the static helpers add an imageView2 query only to addresses starting with
 * 'http'.
 */
package cn.velrenia.weijing.helper.vendor;

import android.text.TextUtils;

import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.bean.QiNiuTokenBean;
import cn.velrenia.weijing.bean.QiNiuTokenDataBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.callback.QiNiuCallBack;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.helper.OkHttpClientManager;
import cn.velrenia.weijing.helper.UrlHelper;
import cn.velrenia.weijing.utils.SharePreferenceUtil;
import cn.velrenia.weijing.config.HttpConfig;

import com.squareup.okhttp.Request;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 七牛云存储：上传本地图片（表单上传 token + file，返回 key），以及图片地址（上传的 key 转为媒体地址，并按尺寸取缩略图）。
 * Sized URLs add QiNiu's imageView2 query to the stored address; the media server answers with the stored file.
 */
public class QiNiuHelper implements IResultCallBack {

    /* 只给一个边长时的默认尺寸 */
    private static final int defaultSize = 819;

    /**
     * 上传后的 key 转为完整的媒体地址
     */
    public static String getPicUrl(String key) {
        // The key is appended after '/' exactly as given, with no encoding.
        return UrlHelper.Vendor.qiNiuDomainUrl() + "/" + key;
    }

    public static String getDefaultSizeImageUrl(String url) {
        return getDefaultSizeImageUrl(url, defaultSize);
    }

    /**
     * 等比缩放，长边不超过 size
     */
    public static String getDefaultSizeImageUrl(String url, int size) {
        // Mode 2 fits the image within a size-by-size box, so 819 gives imageView2/2/w/819/h/819.
        return sized(url, "imageView2/2/w/" + size + "/h/" + size);
    }

    /**
     * 裁剪为 w x h 的缩略图
     */
    public static String getSizeImageUrl(String url, int w, int h) {
        // Mode 1 fills exactly w by h, so 200 and 150 give imageView2/1/w/200/h/150.
        return sized(url, "imageView2/1/w/" + w + "/h/" + h);
    }

    private static String sized(String url, String op) {
        // Only remote addresses take the query; empty or local (drawable://, file) ones stay as they are.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        // An address that already has a query gets '&' before the operation; otherwise it gets
        // '?'.
        return url + (url.contains("?") ? "&" : "?") + op;
    }

    /**
     * One shared instance, so every caller sees the same waiting list and the same in-flight token
     * request.
     */
    private static QiNiuHelper ourInstance = new QiNiuHelper();

    /**
     * 等待 token 的上传
     */
    private final List<TokenCallBack> waiting = new ArrayList<>();

    public interface TokenCallBack {
        /**
         * token 为 null 表示获取失败
         */
        void onToken(String token);
    }

    public static QiNiuHelper getInstance() {
        return ourInstance;
    }

    /**
     * 上传 localPath 的文件，成功回调 uploadSuccess(requestCode, key)，失败回调 uploadFail(requestCode, 0)
     */
    public void upload(final int requestCode, String localPath, final QiNiuCallBack callBack) {
        final File file = new File(localPath);
        getToken(new TokenCallBack() {
            @Override
            public void onToken(String token) {
                // A failed token fetch ends the upload with code 0, the same code used for every
                // other failure here.
                if (token == null) {
                    callBack.uploadFail(requestCode, 0);
                    return;
                }
                // The form carries the token as a text field and the file under 'file', posted to
                // the storage domain.
                OkHttpClientManager.getUploadDelegate().postAsyn(UrlHelper.Vendor.qiNiuDomainUrl(), "file", file,
                        new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("token", token)},
                        new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // token 过期或无效时清掉缓存，下次重新获取
                                MainApplication.getInstance().getSpUtil().putString(Config.qiNiuTokenSpKey, "");
                                callBack.uploadFail(requestCode, 0);
                            }

                            @Override
                            public void onResponse(String response) {
                                String key;
                                try {
                                    // A reply that is not JSON, or that has no 'key' string,
                                    // counts as a failure.
                                    key = new JSONObject(response).getString("key");
                                } catch (Exception e) {
                                    callBack.uploadFail(requestCode, 0);
                                    return;
                                }
                                callBack.uploadSuccess(requestCode, key);
                            }
                        });
            }
        });
    }

    /**
     * 缓存的 token 离过期还有 qiNiuTokenMoreTime 秒以上时直接用，否则向服务器取
     */
    public void getToken(TokenCallBack callBack) {
        SharePreferenceUtil sp = MainApplication.getInstance().getSpUtil();
        // An empty token always forces a fetch.
        String token = sp.getString(Config.qiNiuTokenSpKey, "");
        long timeStamp = 0;
        try {
            // The stamp is the token's expiry in seconds; a missing or unparsable value becomes 0,
            // which also forces a fetch.
            timeStamp = Long.parseLong(sp.getString(Config.qiNiuTimeStampSpKey, "0"));
        } catch (NumberFormatException e) {
            timeStamp = 0;
        }
        // For example, with the stamp 1200 seconds ahead of now, the cached token is used only if
        // qiNiuTokenMoreTime is below 1200; in that case the answer comes synchronously.
        if (!TextUtils.isEmpty(token) && timeStamp - System.currentTimeMillis() / 1000 > Config.qiNiuTokenMoreTime) {
            callBack.onToken(token);
            return;
        }
        // Every caller that needs a fetch is queued, and only the first in the queue starts the
        // request, so concurrent callers share one fetch.
        waiting.add(callBack);
        if (waiting.size() == 1) {
            // This object receives the reply through getSuccessResult, getFailResult or
            // getErrorResult, and each of them ends in flush.
            AllDao.getInstance().postAsyn(HttpConfig.request_7, UrlHelper.Vendor.qiniuToKen(), new HashMap<String, String>(), this, QiNiuTokenBean.class);
        }
    }

    private void flush(String token) {
        // The list is copied and cleared before the callbacks run, so a callback that calls
        // getToken again starts a new fetch instead of being dropped.
        List<TokenCallBack> list = new ArrayList<>(waiting);
        waiting.clear();
        for (TokenCallBack callBack : list) {
            callBack.onToken(token);
        }
    }

    @Override
    public void getSuccessResult(int rspCode, Object result) {
        QiNiuTokenDataBean data = ((QiNiuTokenBean) result).getData();
        SharePreferenceUtil sp = MainApplication.getInstance().getSpUtil();
        // The token and its expiry stamp are saved together so the next getToken can reuse them.
        sp.putString(Config.qiNiuTokenSpKey, data.getToken());
        sp.putString(Config.qiNiuTimeStampSpKey, data.getTime_stamp());
        flush(data.getToken());
    }

    @Override
    public void getFailResult(int rspCode, int httpResult, Object result) {
        // null tells every waiting caller that the fetch failed; nothing is cached.
        flush(null);
    }

    @Override
    public void getErrorResult(int rspCode, Object result) {
        flush(null);
    }
}
