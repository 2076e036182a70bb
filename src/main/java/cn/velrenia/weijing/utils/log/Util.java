/*
 * Shows short Android toasts and formats the current time with a given SimpleDateFormat pattern;
 * the logger classes take their timestamps from Time.getTimeMs.
 */
package cn.velrenia.weijing.utils.log;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Toast 显示与时间字符串工具
 */
public class Util {

	/**
	 * Toast时间, 默认的0
	 */
	public static void Toast(Context con, String value) {
		Toast.makeText(con, value, Toast.LENGTH_SHORT).show();
	}

	public static void Toast(Context con, String value, int time) {
		// Non-positive durations fall back to LENGTH_SHORT (0); LENGTH_LONG (1) and any other
		// positive value reach makeText unchanged.
		if (time <= 0) {
			time = Toast.LENGTH_SHORT;
		}
		Toast.makeText(con, value, time).show();
	}

	public static class Time {

		/**
		 * 获取全时间, 精度ms
		 */
		public static String getTimeMs() {
			return toTimeString("yyyy-MM-dd-HH:mm:ss SSS");
		}

		/**
		 * 获取全时间, 精度s
		 */
		public static String getTimeS() {
			return toTimeString("yyyy-MM-dd-HH:mm:ss");
		}

		public static String getTime(String time) {
			return toTimeString(time);
		}

		/**
		 * 时间转字符串
		 */
		private static String toTimeString(String format) {
			// A new formatter per call, using the default locale and time zone; a malformed
			// pattern makes this constructor throw IllegalArgumentException.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(new Date());
		}
	}
}
