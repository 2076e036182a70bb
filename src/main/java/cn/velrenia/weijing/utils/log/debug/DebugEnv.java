package cn.velrenia.weijing.utils.log.debug;

/**
 * Debug环境
 */
public enum DebugEnv {
	/** 开发者环境, 日志输出: adb, 显示: Toast + Dialog */
	DEVELOPER,	
	/** java测试环境, 无Android, 输出方式: System.out */
	JAVA_TEST,						
	/** 测试负责人版本(APK), 日志输出: adb */
	TEST_PROF,		
	/** 测试者版本(apk), 日志输出到文件 */
	TESE_PART,	
	/** 用户版本(apk), 无日志, 所有日志不显示 */
	USER
}
