/*
 * Prints log lines to standard output for runs without Android, in the file logger's layout of
 * timestamp, type marker, tag and message, without the CRLF. Each level method checks a flag read
 * once from OutLogByLevel, and the overloads taking a boolean also need the caller's flag to be
 * true.
 */
package cn.velrenia.weijing.utils.log.debug;

import cn.velrenia.weijing.utils.log.Util;

/**
 * System.out 输出日志到终端
 */
public class JavaSystemPrintLog implements LogInterface {

	private final static String dType = "d====", eType = "e****", iType = "i>>>>", vType = "v----", wType = "w####";

	private static final String FOUR_SPACE = "    ", TWO_SPACE = "  ";

	/**
	 * Computed once when the class initialises; with LEVEL at RELEASE all are false.
	 */
	private static boolean vFlg = OutLogByLevel.isOutV();
	private static boolean dFlg = OutLogByLevel.isOutD();
	private static boolean iFlg = OutLogByLevel.isOutI();
	private static boolean wFlg = OutLogByLevel.isOutW();
	private static boolean eFlg = OutLogByLevel.isOutE();

	@Override
	public void v(String TAG, String msg) {
		if (vFlg) {
			outPrintLog(vType, TAG, msg);
		}
	}

	@Override
	public void v(boolean flg, String TAG, String msg) {
		// Prints only when both the caller's flag and the level flag are true.
		if (flg) {
			if (vFlg) {
				outPrintLog(vType, TAG, msg);
			}
		}
	}

	@Override
	public void d(String TAG, String msg) {
		if (dFlg) {
			outPrintLog(dType, TAG, msg);
		}
	}

	@Override
	public void d(boolean flg, String TAG, String msg) {
		if (flg) {
			if (dFlg) {
				outPrintLog(dType, TAG, msg);
			}
		}
	}

	@Override
	public void i(String TAG, String msg) {
		if (iFlg) {
			outPrintLog(iType, TAG, msg);
		}
	}

	@Override
	public void i(boolean flg, String TAG, String msg) {
		if (flg) {
			if (iFlg) {
				outPrintLog(iType, TAG, msg);
			}
		}
	}

	@Override
	public void w(String TAG, String msg) {
		if (wFlg) {
			outPrintLog(wType, TAG, msg);
		}
	}

	@Override
	public void w(boolean flg, String TAG, String msg) {
		if (flg) {
			if (wFlg) {
				outPrintLog(wType, TAG, msg);
			}
		}
	}

	@Override
	public void e(String TAG, String msg) {
		if (eFlg) {
			outPrintLog(eType, TAG, msg);
		}
	}

	@Override
	public void e(boolean flg, String TAG, String msg) {
		if (flg) {
			if (eFlg) {
				outPrintLog(eType, TAG, msg);
			}
		}
	}

    /**
     * Nothing to release here.
     */
    @Override
    public void close() {
    }

//=======================  内部方法 =======================

	private void outPrintLog(String type, String TAG, String msg) {
		// For type d, tag "Net" and message "ok" this prints the timestamp followed by "
		// d====:Net,  ok".
		String content = Util.Time.getTimeMs() + TWO_SPACE + type + ":" + TAG + ",  " + msg;
		System.out.println(content);
	}

}
