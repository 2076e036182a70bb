/*
 * Rejects taps that follow the previous one too closely: each public method, synchronized on the
 * class, funnels into one private check against a single static timestamp shared by all callers.
 * The variants differ only in the interval used and in whether a toast is shown when a tap is
 * rejected.
 */
package cn.velrenia.weijing.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.velrenia.weijing.R;
import cn.velrenia.weijing.config.Config;

/**
 * @描述：控制快速点击
 *
 */
public class ClickUtil {
    /**
     * Starts at 0, so the first check in a process is never judged fast.
     */
    private static long lastClickTime;

    /**
     * 快速点击判定
     * 默认时间800ms
     * @return
     */
    public static synchronized boolean isFastClick(){
        return isFastClickFunction(null,null,Config.defaultMinTwoClickInterval);
    }

    /**
     * 快速点击判定
     * @param intervalTime 间隔时间
     * @return
     */
    public static synchronized boolean isFastClick(int intervalTime){
        return isFastClickFunction(null,null,intervalTime);
    }

    /**
     * 快速点击判定
     * 带提示上下文对象
     * 默认时间800ms
     * @param context
     * @return
     */
    public static synchronized boolean isFastClickWithToast(Context context){
        // The context must be non-null here because the message is read from it before the check
        // runs.
        String noticeMsg=context.getString(R.string.your_click_to_fast);
        return isFastClickFunction(context,noticeMsg,Config.defaultMinTwoClickInterval);
    }
    /**
     * 快速点击判定
     * 带提示上下文对象
     * @param noticeMsg 提示消息
     * @param context
     * @return
     */
    public static synchronized boolean isFastClickWithToast(Context context,String noticeMsg){
        return isFastClickFunction(context,noticeMsg,Config.defaultMinTwoClickInterval);
    }
    /**
     * 快速点击判定
     * 带提示上下文对象
     * @param noticeMsg
     * @param intervalTime
     * @param context
     * @return
     */
    public static synchronized boolean isFastClickWithToast(Context context,String noticeMsg, int intervalTime){
        return isFastClickFunction(context,noticeMsg,intervalTime);
    }

    /**
     * @param noticeMsg 提示消息
     * @param intervalTime 间隔时间
     * @return
     */
    private static boolean  isFastClickFunction(Context context,String noticeMsg,int intervalTime){
        boolean isFast=false;
        long time = System.currentTimeMillis();
        // The timestamp is refreshed on both branches, so a burst keeps extending the block: with
        // an interval of 800, calls at 1000 and 1500 give a gap of 500, which is fast, and a call
        // only passes again at 2300 or later.
        if (time - lastClickTime < intervalTime) {
            isFast = true;
            lastClickTime = time;
            if(context!=null&&!TextUtils.isEmpty(noticeMsg)){
                ToastUtil.showToast(context,noticeMsg);
            }
        }else{
            lastClickTime = time;
        }
        return isFast;

    }
}
