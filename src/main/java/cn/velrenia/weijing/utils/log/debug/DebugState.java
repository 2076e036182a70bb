package cn.velrenia.weijing.utils.log.debug;

/** 
 * debug状态配置 <br/>
 * 输出日志类型:
 * adb Log	
 * 系统System out
 * Toast 消息
 * Dialog 消息
 */
public class DebugState {
	
	/** 总开关, 输出日志 DEBUG */
	public final static boolean DEBUG = false; 
	
	/** 总开关, Vendor调试 */
	public final static boolean Vendor_DEBUG = false; 
	
	/** 级别: 打包请选择RELEASE级别 */
	public final static DebugLevel LEVEL = DebugLevel.RELEASE;
	
	/** 环境: 打包请选择 USER 环境 */
	public final static DebugEnv ENV = DebugEnv.USER;
	
	/** 总 开关: 显示Toast */
	public final static boolean SHOW_TOAST = false;
	
	/** 总 开关: 显示对话框 */
	public final static boolean SHOW_DIALOG = false;
	
	/** 日志标识, 过滤使用 */
	public final static String LOG_PREFIX = "appDebugLog, ";
}
