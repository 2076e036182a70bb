/*
 * Sends log lines to Android's Log with the DebugState prefix added to each tag, choosing the Log
 * method by a one-letter code. Each level is gated by a flag read once from OutLogByLevel, and the
 * overloads that take a boolean also require the caller's flag. Messages of 3500 characters or
 * more are cut into numbered pieces of at most 3500 characters.
 */
package cn.velrenia.weijing.utils.log.debug;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * ADB接口输出日志. 自动根据输出日志级别, 判定是否输出日志
 * 
 * 输出字符最大只支持到3500. 
 * 如果最大长度超过此长度, 则分割
 */
public class AdbLog implements LogInterface {

	private final static String V = "v", D = "d", I = "i", W = "w", E = "e";

	private final static String PREFIX = DebugState.LOG_PREFIX;

	/**
	 * Static, so computed once when the class initialises; with DebugState.LEVEL at RELEASE all
	 * five are false and no method here logs.
	 */
	private static boolean vFlg = OutLogByLevel.isOutV();
	private static boolean dFlg = OutLogByLevel.isOutD();
	private static boolean iFlg = OutLogByLevel.isOutI();
	private static boolean wFlg = OutLogByLevel.isOutW();
	private static boolean eFlg = OutLogByLevel.isOutE();
	
	private static int strMaxLength = 3500;

//====================================  log type  ==================================
	
	@Override
	public void v(String TAG, String msg) {
		if (vFlg) {
			log(V, PREFIX + TAG, msg);
		}
	}

	@Override
	public void v(boolean flg, String TAG, String msg) {
		// Logs only when both the caller's flag and the level flag are true.
		if (flg) {
			if (vFlg) {
				log(V, PREFIX + TAG, msg);
			}
		}
	}

	@Override
	public void d(String TAG, String msg) {
		if (dFlg) {
			log(D, PREFIX + TAG, msg);
		}
	}

	@Override
	public void d(boolean flg, String TAG, String msg) {
		if (flg) {
			if (dFlg) {
				log(D, PREFIX + TAG, msg);
			}
		}
	}

	@Override
	public void i(String TAG, String msg) {
		if (iFlg) {
			log(I, PREFIX + TAG, msg);
		}
	}

	@Override
	public void i(boolean flg, String TAG, String msg) {
		if (flg) {
			if (iFlg) {
				log(I, PREFIX + TAG, msg);
			}
		}
	}

	@Override
	public void w(String TAG, String msg) {
		if (wFlg) {
			log(W, PREFIX + TAG, msg);
		}
	}

	@Override
	public void w(boolean flg, String TAG, String msg) {
		if (flg) {
			if (wFlg) {
				log(W, PREFIX + TAG, msg);
			}
		}
	}

	@Override
	public void e(String TAG, String msg) {
		if (eFlg) {
			log(E,PREFIX + TAG, msg);
		}
	}

	@Override
	public void e(boolean flg, String TAG, String msg) {
		if (flg) {
			if (eFlg) {
				log(E, PREFIX + TAG, msg);
			}
		}
	}

	@Override
	public void close() {
		
	}

//======================    end   =============================
	
	private void log(String typeFlg, String TAG, String msg) {
		
		List<String> list = new ArrayList<String>();

		int length = msg.length();				// 数据长度
		// Integer division plus one: 3499 characters gives 1, 3500 gives 2, 7200 gives 3. A null
		// msg throws NullPointerException at length().
		int count = msg.length()/strMaxLength +1;	// 分割为几部分
		
		//不足最大长度, 不分割
		if (count == 1) {
			switch (typeFlg) {
			case V:
				Log.v(TAG, msg);
				break;
			case D:
				Log.d(TAG, msg);
				break;
			case I:
				Log.i(TAG, msg);
				break;
			case W:
				Log.w(TAG, msg);
				break;
			case E:
				Log.e(TAG, msg);
				break;
			default:
				// The string switch compares with equals; only the five constants above are passed
				// in.
				Log.e("ADBLOG.java  1111", " log() -> enter default");
				break;
			}
		} else {
			// Each piece but the last is exactly strMaxLength long, and the last runs to the end:
			// 7200 characters give 0–3500, 3500–7000 and 7000–7200. An exact multiple such as 7000
			// leaves an empty last piece.
			for (int i = 0; i < count; i++) {
				if (i != (count - 1)) {
					list.add(msg.substring(i * strMaxLength, (i + 1) * strMaxLength));
				} else {
					list.add(msg.substring(i*strMaxLength, length));
				}
			}
			
			for (int i = 0; i < list.size(); i++) {
				switch (typeFlg) {
				case V:
					// The index and tab let the pieces be read back in order.
					Log.v(TAG, "i=" + i + "\t" + list.get(i));
					break;
				case D:
					Log.d(TAG, "i=" + i + "\t" +  list.get(i));
					break;
				case I:
					Log.i(TAG, "i=" + i + "\t" + list.get(i));
					break;
				case W:
					Log.w(TAG, "i=" + i + "\t" + list.get(i));
					break;
				case E:
					Log.e(TAG, "i=" + i + "\t" + list.get(i));
					break;
				default:
					Log.e("ADBLOG.java  22222", " log() -> enter default");
					break;
				}
			}
		}
	}
	
}
