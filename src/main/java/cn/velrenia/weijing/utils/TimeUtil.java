/*
 * Formats the current time, or a Unix timestamp in seconds, with SimpleDateFormat patterns. A new
 * formatter is created on every call and uses the default locale and time zone.
 */
package cn.velrenia.weijing.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getTimeMs() {
        return toTimeString("yyyy-MM-dd-HH:mm:ss SSS");
    }

    public static String getTimeS() {
        return toTimeString("yyyy-MM-dd-HH:mm:ss");
    }

    public static String getTime(String format) {
        return toTimeString(format);
    }

    private static String toTimeString(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date curDate = new Date();
        return sdf.format(curDate);
    }

    /**
     * 获取当前时间毫秒
     * @return
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间秒
     * @return
     */
    public static long getNowUnixTimestamp() {
        // Integer division truncates, so 1999 ms gives 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 通过给定时间戳格式装换为正常格式
     *
     * @param timeStampStr
     * @param formats
     * @return
     */
    public static String timeStamp2Date(String timeStampStr, String formats) {
        // Long.parseLong throws NumberFormatException on non-numeric text.
        long timeStamp = Long.parseLong(timeStampStr);
        return timeStamp2Date(timeStamp, formats);
    }

    /**
     * 通过给定时间戳格式装换为正常格式
     *
     * @param timeStamp
     * @param formats
     * @return
     */
    public static String timeStamp2Date(long timeStamp, String formats) {
        // The input is in seconds, and multiplying by 1000 converts it to the milliseconds Date
        // expects, so 1 becomes 1000 ms.
        return new SimpleDateFormat(formats).format(new Date(timeStamp * 1000));
    }
}
