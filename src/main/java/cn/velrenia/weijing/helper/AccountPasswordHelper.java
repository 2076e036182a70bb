/*
 * Checks account and password input lengths against Config minimums, checks verification codes
 * with NumberUtil, and saves or reads the user name and password in the app's shared preferences
 * through MainApplication's SpUtil. The password is Base64-encoded on save and decoded as UTF-8 on
 * read, so savePassword and getPassword must stay paired on the same key and encoding.
 */
package cn.velrenia.weijing.helper;

import android.text.TextUtils;

import cn.velrenia.weijing.app.MainApplication;
import cn.velrenia.weijing.config.Config;
import cn.velrenia.weijing.utils.Base64;
import cn.velrenia.weijing.utils.NumberUtil;
import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

public class AccountPasswordHelper {
    private static final String TAG = "helper.AccountPasswordHelper";
    private static final boolean DEBUG = true;

    private static final LogInterface mLog = LogTool.getLogType();

    public static final int ACCOUNT_OK = 33; //账号长度正确
    public static final int ACCOUNT_SHORT = 34; //账号长度太短
    public static final int ACCOUNT_LONG = 35; //账号长度太长

    public static final int PASSWORD_OK = 49; //密码长度正确
    public static final int PASSWORD_SHORT = 50; //密码长度太短
    public static final int PASSWORD_LONG = 51; //密码长度太长

    /**
     * 账号校验
     *
     * @param account
     * @return
     */
    public static int accountVerify(String account) {
        int state;
        // Null and empty strings both count as too short. If Config.accountMinLength were 6,
        // "abcde" would give ACCOUNT_SHORT and "abcdef" ACCOUNT_OK. No upper limit is checked, so
        // only these two codes come back.
        if (!TextUtils.isEmpty(account)) {
            if (account.length() >= Config.accountMinLength) {
                state = ACCOUNT_OK;
            } else {
                state = ACCOUNT_SHORT;
            }
        } else {
            state = ACCOUNT_SHORT;
        }
        return state;
    }

    /**
     * 密码校验
     *
     * @param password
     * @return
     */
    public static int passwordVerify(String password) {
        int state;
        // Same rule as accountVerify but with Config.passwordMinLength: null or empty gives
        // PASSWORD_SHORT, and a length at or above the minimum gives PASSWORD_OK.
        if (!TextUtils.isEmpty(password)) {
            if (password.length() >= Config.passwordMinLength) {
                state = PASSWORD_OK;
            } else {
                state = PASSWORD_SHORT;
            }
        } else {
            state = PASSWORD_SHORT;
        }
        return state;
    }

    public static boolean verificationCodeVerify(String verification) {
        boolean result = false;
        // The result is just NumberUtil.isNumber's answer; no length is checked here.
        if (NumberUtil.isNumber(verification)) {
            result = true;
        }
        return result;
    }

    public static final String userNameKey = "user_name";

    /**
     * 保存用户名
     *
     * @param userName
     */
    public static void saveUserName(String userName) {
        MainApplication app = MainApplication.getInstance();
        app.getSpUtil().putString(userNameKey, userName);
    }

    /**
     * 获得用户名
     *
     * @return
     */
    public static String getUserName() {
        MainApplication app = MainApplication.getInstance();
        // Null is the default passed in, so this returns null when no name has been saved.
        String userName = app.getSpUtil().getString(userNameKey, null);
        mLog.d(DEBUG, TAG, "getUserName = " + userName);
        return userName;
    }

    public final static String passwordKey = "nicai789";

    /**
     * 保存密码
     *
     * @param password
     */
    public static void savePassword(String password) {
        mLog.d(DEBUG, TAG, "savePassowrd");
        MainApplication app = MainApplication.getInstance();
        // password must be non-null, since getBytes on null throws NullPointerException; the
        // stored value is the Base64 text of its bytes.
        String encode = Base64.encode(password.getBytes());
        app.getSpUtil().putString(passwordKey, encode);
    }

    /**
     * 获得密码
     *
     * @return
     */
    public static String getPassword() {
        String save = null;
        try {
            MainApplication app = MainApplication.getInstance();
            // Any exception thrown while reading or decoding is caught below, leaving save null as
            // the result.
            String password = app.getSpUtil().getString(passwordKey, null);
            byte[] decode = Base64.decode(password);
            save = new String(decode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return save;
    }
}
