package cn.velrenia.weijing.utils.log.debug;

import android.content.Context;

/**
 * 输出日志工具类, 可根据用户版本选择不同的日志输出
 * 方法: LogTool.getLogType() 获取日志输出方式
 *       LogTool.getShowType() 获取显示方式 Dialog/Toast 
 */
public class LogTool {

	private final static String TAG = "LogTool";
	
	/**
	 * 获取日志输出方式
	 * 
	 * @return Log接口类型
	 * <li>LogInterface li = LogTool.getLogType();
	 * <li>li.i("TAG", "这是打印Log");
	 */
	public static LogInterface getLogType() {
		LogInterface li;
		// Chosen from the compile-time constant DebugState.ENV; USER and any unlisted value both
		// get NullLog.
		if (DebugState.ENV == DebugEnv.DEVELOPER) {
			// Each call builds a new AdbLog, while TESE_PART always returns the shared FileLog
			// singleton.
			li = new AdbLog();
			
		} else if (DebugState.ENV == DebugEnv.JAVA_TEST) {
			li = new JavaSystemPrintLog();
			
		} else if (DebugState.ENV == DebugEnv.TEST_PROF) {
			li = new AdbLog();
			
		} else if (DebugState.ENV == DebugEnv.TESE_PART) {
			li = FileLog.getInstance();	
			
		} else if (DebugState.ENV == DebugEnv.USER) {
			li = new NullLog();	
			
		} else {
			li = new NullLog();	
		}		
		return li;
	}

	/**
	 * 获取显示操作方式. 注意 showDialog/showToast 接口
	 * 
	 * @param context 显示所在的Context
	 * @return ShowInterface 接口类
	 * 
	 * <li>ShowInterface show = LogTool.getShowType(context);
	 * <li>show.showToast("This is a Toast");
	 */
	public static ShowInterface getShowType(Context context){
		ShowInterface si ;
		if (DebugState.ENV == DebugEnv.DEVELOPER) {
			// Only DEVELOPER gets a real display object; every other environment gets NullShow.
			si = new DebugShow(context);
			
		} else if (DebugState.ENV == DebugEnv.JAVA_TEST) {
			si = new NullShow();
			
		} else if (DebugState.ENV == DebugEnv.TEST_PROF) {
			si = new NullShow();
			
		} else if (DebugState.ENV == DebugEnv.TESE_PART) {
			si = new NullShow();
			
		} else if (DebugState.ENV == DebugEnv.USER) {
			si = new NullShow();
			
		} else{
			si = new NullShow();
		}
		return si;
	}
}
