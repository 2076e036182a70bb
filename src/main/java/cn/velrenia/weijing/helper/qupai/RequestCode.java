/*
 * Holds the request code for launching the recording screen for a result.
 */
package cn.velrenia.weijing.helper.qupai;

/**
 * 趣拍录制页的请求码
 */
public class RequestCode {
    public static final int RECORDE_SHOW = 105;
}
