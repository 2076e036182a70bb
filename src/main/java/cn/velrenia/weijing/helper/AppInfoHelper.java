/*
 * Supplies the fixed platform name "android" to callers.
 */
package cn.velrenia.weijing.helper;

public class AppInfoHelper {
    public static String getPlatform() {
        return "android";
    }
}
