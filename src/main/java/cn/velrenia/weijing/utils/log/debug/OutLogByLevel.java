/*
 * Maps the compile-time DebugState.LEVEL to one on/off answer per log level, which the loggers
 * read once when they load. Verbose is on for TEST_PERSON, SERVER, FRONT and NORMAL_DEBUG; debug
 * and info add TEST_MIN; warn and error add TEST_MASS as well. RELEASE_PRE and RELEASE turn every
 * level off.
 */
package cn.velrenia.weijing.utils.log.debug;

/**
 * 输出日志级别
 */
class OutLogByLevel {

	/**
	 * 级别判断, 是否输出v级别日志
	 */
	public static boolean isOutV(){
		switch (DebugState.LEVEL) {
		case TEST_PERSON:
			return true;
		case SERVER:
			return true;
		case FRONT:
			return true;
		case NORMAL_DEBUG:
			return true;
			default:break;
		}
		return false;
	}
	
	
	public static boolean isOutD(){
		switch (DebugState.LEVEL) {
		case TEST_PERSON:
			return true;
		case SERVER:
			return true;
		case FRONT:
			return true;
		case NORMAL_DEBUG:
			return true;
		case TEST_MIN:
			return true;
		
			default:break;
		}
		return false;
	}
	
	public static boolean isOutI(){
		switch (DebugState.LEVEL) {
		case TEST_PERSON:
			return true;
		case SERVER:
			return true;
		case FRONT:
			return true;
		case NORMAL_DEBUG:
			return true;
		case TEST_MIN:
			return true;
		
			default:break;
		}
		return false;
	}
	
	/**
	 * TEST_MASS appears only here and in isOutE, so at that level only warnings and errors are
	 * logged.
	 */
	public static boolean isOutW(){
		switch (DebugState.LEVEL) {
		case TEST_PERSON:
			return true;
		case SERVER:
			return true;
		case FRONT:
			return true;
		case NORMAL_DEBUG:
			return true;
		case TEST_MIN:
			return true;
		case TEST_MASS:
			return true;
			default:break;
		}
		return false;
	}
	
	public static boolean isOutE(){
		switch (DebugState.LEVEL) {
		case TEST_PERSON:
			return true;
		case SERVER:
			return true;
		case FRONT:
			return true;
		case NORMAL_DEBUG:
			return true;
		case TEST_MIN:
			return true;
		case TEST_MASS:
			return true;
			default:break;
		}
		return false;
	}
	
}
