package cn.velrenia.weijing.utils;

/**
 * Input checks on numbers.
 */
public class NumberUtil {

    /**
     * A mobile number by the rule of BindPhoneActivity.isMobileNO: 1, then 3 to 9, then 9 digits.
     */
    public static boolean isMobileNumber(String str) {
        // matches needs the whole string to match: exactly 11 digits. Example: "13812345678"
        // passes, "12812345678" fails.
        return str != null && str.matches("[1][3-9]\\d{9}");
    }

    public static boolean isNumber(String str) {
        // One or more ASCII digits: no sign, decimal point or spaces.
        return str != null && str.matches("\\d+");
    }
}
