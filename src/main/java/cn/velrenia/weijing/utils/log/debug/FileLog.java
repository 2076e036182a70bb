/*
 * Appends timestamped log lines to one text file through an eagerly created singleton. Creating
 * the instance deletes any existing file and makes an empty one, so each process run starts a
 * fresh log. Every level method checks its load-time flag from OutLogByLevel, then outLogFoFile
 * formats, appends and flushes the line; close() releases the writer.
 */
package cn.velrenia.weijing.utils.log.debug;

import cn.velrenia.weijing.utils.log.Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 输出日志到文件中, 单例模式.请保证关闭Close属性
 */
public class FileLog implements LogInterface {

	private final static String dType = "d====", eType = "e****", iType = "i>>>>", vType = "v----", wType = "w####";
	// start bar 间隔
	private final static String TWO_SPACE = "  ";
	
	private static boolean vFlg = OutLogByLevel.isOutV();
	private static boolean dFlg = OutLogByLevel.isOutD();
	private static boolean iFlg = OutLogByLevel.isOutI();
	private static boolean wFlg = OutLogByLevel.isOutW();
	private static boolean eFlg = OutLogByLevel.isOutE();

	/**
	 * Built when the class initialises, so the old file is deleted at that moment, not on the
	 * first write.
	 */
	private static final FileLog single = new FileLog();
	private File file = null;
	private FileWriter fw = null;

	/**
	 * With no leading slash, File resolves this path against the process's working directory.
	 */
	public static final String FileDir = "storage/sdcard0/app_debug_log.txt";

	/**
	 * Failures are only printed; file is already set while fw may stay null, in which case
	 * outLogFoFile tries to open the writer on each call.
	 */
	private FileLog() {
		try {
			file = new File(FileDir);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fw = new FileWriter(file, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static FileLog getInstance() {
		return single;
	}

	@Override
	public void v(String TAG, String msg) {
		if (vFlg) {
			outLogFoFile(vType, TAG, msg);
		}
	}

	@Override
	public void v(boolean flg, String TAG, String msg) {
		if (flg) {
			if (vFlg) {
				outLogFoFile(vType, TAG, msg);
			}
		}
	}

	@Override
	public void d(String TAG, String msg) {
		if (dFlg) {
			outLogFoFile(dType, TAG, msg);
		}
	}

	@Override
	public void d(boolean flg, String TAG, String msg) {
		if (flg) {
			if (dFlg) {
				outLogFoFile(dType, TAG, msg);
			}
		}
	}

	@Override
	public void i(String TAG, String msg) {
		if (iFlg) {
			outLogFoFile(iType, TAG, msg);
		}
	}

	@Override
	public void i(boolean flg, String TAG, String msg) {
		if (flg) {
			if (iFlg) {
				outLogFoFile(iType, TAG, msg);
			}
		}
	}

	@Override
	public void w(String TAG, String msg) {
		if (wFlg) {
			outLogFoFile(wType, TAG, msg);
		}
	}

	@Override
	public void w(boolean flg, String TAG, String msg) {
		if (flg) {
			if (wFlg) {
				outLogFoFile(wType, TAG, msg);
			}
		}
	}

	@Override
	public void e(String TAG, String msg) {
		if (eFlg) {
			outLogFoFile(eType,TAG, msg);
		}
	}

	@Override
	public void e(boolean flg, String TAG, String msg) {
		if (flg) {
			if (eFlg) {
				outLogFoFile(eType, TAG, msg);
			}
		}
	}

	@Override
	public void close() {
		// fw is cleared only after close() succeeds.
		if (fw != null) {
			try {
				fw.close();	
				fw = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

//============================  内部方法 ============================

	private void outLogFoFile(String type, String TAG, String msg) {
		if (file != null) {
			// This reopens the writer after close(); if reopening fails, the entry is dropped.
			if (fw == null) {
				try {
					fw = new FileWriter(file, true);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			try {
				// For type d, tag "Net" and message "ok": the millisecond timestamp, two spaces,
				// then "d====:Net,  ok" and CRLF.
				String content = Util.Time.getTimeMs() + TWO_SPACE + type + ":" + TAG + ",  " + msg + "\r\n";
				fw.append(content);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// Flushing in finally hands each entry to the file at once, whether or not
					// append succeeded.
					fw.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	
}
