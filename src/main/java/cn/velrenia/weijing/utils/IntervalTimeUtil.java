/*
 * Throttle checks with two independent static timestamps, one for HTTP prompts and one for view
 * clicks, each with a default interval from Config. Both checks record the current time on every
 * call, so a call is judged short only relative to the previous call of the same kind. These
 * methods are not synchronized, and their click timestamp is separate from ClickUtil's.
 */
package cn.velrenia.weijing.utils;

import cn.velrenia.weijing.config.Config;

/**
 * @描述：间隔时间工具类
 */
public class  IntervalTimeUtil{


    /**
     * 上次记录的时间
     */
    private static long lastHttpTime = 0;
    private static long lastClickTime = 0;

    public static boolean isHttpToShort(){
        return isHttpToShort(Config.httpMsgPromptIntervalTime);
    }

    public static boolean isHttpToShort(long intervalTime){
        long time = System.currentTimeMillis();
        boolean isShort=false;
        if (time - lastHttpTime < intervalTime) {
            isShort = true;
            lastHttpTime = time;
        }else{
            lastHttpTime = time;
        }
        return isShort;
    }

    public static boolean isClickToFast(){
        return isClickToFast(Config.viewOnClickMinInterval);
    }
    public static boolean isClickToFast(long intervalTime){
        long time = System.currentTimeMillis();
        boolean isShort=false;
        if (time - lastClickTime < intervalTime) {
            isShort = true;
            lastClickTime = time;
        }else{
            lastClickTime = time;
        }
        return isShort;
    }

}
