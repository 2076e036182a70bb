/*
 * Builds shared pieces of the app's HTTP requests. A singleton sends a device-authentication POST
 * through AllDao at most once until forced again. Key derives a per-day signature over request
 * parameters, ErrCode lists error code strings, and AppCode holds one app code value in memory.
 * ForcePostDeviceAuthentication resets the once-only flag and then calls postDeviceAuthentication,
 * so the request goes out again.
 */
package cn.velrenia.weijing.helper;

import cn.velrenia.weijing.base.BaseBean;
import cn.velrenia.weijing.callback.IResultCallBack;
import cn.velrenia.weijing.dao.AllDao;
import cn.velrenia.weijing.utils.Base64;
import cn.velrenia.weijing.utils.Md5Util;
import cn.velrenia.weijing.utils.TimeUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
    private static String TAG="HttpHelper";
    private final static boolean DEBUG=false;
    private HttpHelper(){

    }
    private static HttpHelper ourInstance = new HttpHelper();

    public static HttpHelper getInstance() {
        return ourInstance;
    }
    /**
     * Gates postDeviceAuthentication. It starts true, so the first call sends, and it is cleared
     * after sending, so later calls do nothing until ForcePostDeviceAuthentication sets it back.
     */
    private boolean isFirstAuthentication=true;
    public void ForcePostDeviceAuthentication(int requestCode,IResultCallBack iResultCallBack){
            isFirstAuthentication = true;
            postDeviceAuthentication(requestCode,iResultCallBack);
    }
    public void postDeviceAuthentication(int requestCode,IResultCallBack iResultCallBack){
        if(isFirstAuthentication){
            Map<String, String>params=new HashMap<String, String>();
            params.put("device",getDeviceString());
            params.put("version",getVersion());
            // The request is handed to postAsyn and the flag is cleared right after, without
            // waiting for a response, so the flag does not depend on whether the request succeeds.
            AllDao.getInstance().postAsyn(requestCode, UrlHelper.getDeviceAuthentication(), params, iResultCallBack, BaseBean.class);
            isFirstAuthentication=false;
        }
    }
    public static String getDeviceString(){
        return "android";
    }
    public static String getVersion(){
        return "1";
    }
    /** 请求通用参数 **/
    public static class Key {

        private final static String TAG = "HttpHelper.Key";

        private static LogInterface mLog = LogTool.getLogType();

        /**
         * Signs a parameter map. Names are sorted in natural String order, which is
         * case-sensitive, so uppercase sorts before lowercase. They are joined as name=value pairs
         * with & between them and hashed as MD5(MD5(secret + joined) + secret). For {b=2, a=1} the
         * joined text is "a=1&b=2". An empty map gives empty joined text, and a null value appears
         * as "null".
         */
        public static String getKey(Map<String, String> params) {
            String secretKey = getSecretKey();
            Object[] objs = params.keySet().toArray();
            Arrays.sort(objs);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < objs.length; i++) {
                sb.append(objs[i].toString());
                sb.append("=");
                sb.append(params.get(objs[i]));
                // Stops before appending & after the last pair so the joined string has no
                // trailing separator.
                if (objs.length - 1 == i)
                    break;
                sb.append("&");
            }
            String key = Md5Util.getMD5Str32(Md5Util.getMD5Str32(secretKey
                    + sb.toString()) + secretKey);
            mLog.d(DEBUG, TAG, "secretKey = " + secretKey + "\t key = " + key);
            return key;
        }

        /**
         * The secret is the Base64 of today's date as formatted by TimeUtil with pattern yyyyMMdd,
         * so every signature changes when the date changes and depends on the device's date.
         */
        private static String getSecretKey() {
            String timeString = TimeUtil.getTime("yyyyMMdd");
            return Base64.encode(timeString.getBytes());
        }
    }
    /** 错误码 **/
    public static class ErrCode {
        /**
         * Each constant's value equals its own name.
         */
        public final static String ERROR_HTTP_PARSM_ERROR = "ERROR_HTTP_PARSM_ERROR";// 参数错误
        public final static String ERROR_CODE_FAIL = "ERROR_CODE_FAIL";// 验证码错误
        public final static String ERROR_USER_NAME_IS_EXIST = "ERROR_USER_NAME_IS_EXIST";// 用户名已存在
        public final static String ERROR_USER_PHONE_IS_EXIST = "ERROR_USER_PHONE_IS_EXIST";// 手机号已存在
        public final static String ERROR_USER_NAME_NOT_FOUND = "ERROR_USER_NAME_NOT_FOUND";// 用户名未找到
        public final static String ERROR_USER_PHONE_NOT_FOUND = "ERROR_USER_PHONE_NOT_FOUND";// 手机号未找到
        public final static String ERROR_USER_NOT_LOGIN = "ERROR_USER_NOT_LOGIN";
        public final static String ERROR_USER_PWD_EXCEPTION = "ERROR_USER_PWD_EXCEPTION";
        public final static String ERROR_PARAMS_FORMAT_EXCEPTION = "ERROR_PARAMS_FORMAT_EXCEPTION";
        public final static String ERROR_SERVICE_EXCEPTION = "ERROR_SERVICE_EXCEPTION";
        public final static String ERROR_DUPLICATE_COPY_NEAR_TO_HOT = "ERROR_DUPLICATE_COPY_NEAR_TO_HOT";
        public final static String ERROR_SERVICE_CHECK_ACT_EXCEPTION = "ERROR_SERVICE_CHECK_ACT_EXCEPTION";
        public final static String ERROR_ACT_ID_EXCEPTION = "ERROR_ACT_ID_EXCEPTION";
        public final static String ERROR_ACT_NOT_FOUND_EXCEPTION = "ERROR_ACT_NOT_FOUND_EXCEPTION";
        public final static String ERROR_ACT_WAS_JOIN_EXCEPTION = "ERROR_ACT_WAS_JOIN_EXCEPTION";
        public final static String ERROR_ACT_TIMEOUT_EXCEPTION = "ERROR_ACT_TIMEOUT_EXCEPTION";
        public final static String ERROR_ACT_TERM_EXCEPTION = "ERROR_ACT_TERM_EXCEPTION";
        public final static String ERROR_PHONE_CODE_FAIL = "ERROR_PHONE_CODE_FAIL";
        public final static String ERROR_NUMBER_IS_FULL = "ERROR_NUMBER_IS_FULL";
        public final static String ERROR_SEND_MSG_TOO_FAST = "ERROR_SEND_MSG_TOO_FAST";
        public final static String ERROR_DO_FOLLOW_FAILED = "ERROR_DO_FOLLOW_FAILED";
        public final static String ERROR_QUERY_RESULT_IS_NULL = "ERROR_QUERY_RESULT_IS_NULL";
        public final static String ERROR_QUERY_RESULT_IS_EXISTS = "ERROR_QUERY_RESULT_IS_EXISTS";
        public final static String ERROR_DO_LIKE_FAILED= "ERROR_DO_LIKE_FAILED";
        public final static String ERROR_KEYWORD_FAIL = "ERROR_KEYWORD_FAIL";
    }

    /** 鉴权码 **/
    public static class AppCode {

        /**
         * Created eagerly. app_code starts null and lives only in memory, so it is gone when the
         * process ends.
         */
        private static AppCode ourInstance = new AppCode();

        public static AppCode getInstance() {
            return ourInstance;
        }

        private AppCode() {

        }

        private String app_code = null;

        public String getApp_code() {
            return app_code;
        }

        public void setApp_code(String app_code) {
            this.app_code = app_code;
        }

        @Override
        public String toString() {
            return "AppCode{" +
                    "app_code='" + app_code + '\'' +
                    '}';
        }
    }

}
