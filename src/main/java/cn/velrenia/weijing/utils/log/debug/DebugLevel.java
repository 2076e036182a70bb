package cn.velrenia.weijing.utils.log.debug;

/**
 * 提供给外部接口读取(日志输出级别)
 */
public enum DebugLevel {
	/** 前端 */
	FRONT,
	/** 服务端 */
	SERVER,
	/** 普通调试 */
	NORMAL_DEBUG,
	/** 个人测试 */
	TEST_PERSON,
	/** 内部测试最小全面 */
	TEST_MIN,
	/** 内部测试最大全面 */
	TEST_MASS,
	/** 发布预览版: 无Log */
	RELEASE_PRE,
	/** 发布版本: 无Log */
	RELEASE
}
