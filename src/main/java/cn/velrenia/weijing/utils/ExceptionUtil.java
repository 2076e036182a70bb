/*
 * Holds a logger obtained from LogTool when the class loads, next to two static
 * throwRuntimeException methods that take a message with or without a tag.
 */
package cn.velrenia.weijing.utils;

import cn.velrenia.weijing.utils.log.debug.LogInterface;
import cn.velrenia.weijing.utils.log.debug.LogTool;

/**
 * @描述：异常管理类
 */
public class ExceptionUtil {
    private static final LogInterface mLog = LogTool.getLogType();

    public static void throwRuntimeException(String msg) {
    }

    public static void throwRuntimeException(String TAG, String msg) {
    }
}
