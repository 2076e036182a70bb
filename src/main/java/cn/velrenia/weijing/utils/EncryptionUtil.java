package cn.velrenia.weijing.utils;

import java.util.Map;

import cn.velrenia.weijing.helper.HttpHelper;

/**
 * Request signing: the same key the form posts carry.
 */
public class EncryptionUtil {

    public static String getSign(Map<String, String> params) {
        // Same function as HttpHelper.Key.getKey, so a change there changes these signatures too.
        return HttpHelper.Key.getKey(params);
    }
}
