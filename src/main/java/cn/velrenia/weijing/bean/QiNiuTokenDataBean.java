package cn.velrenia.weijing.bean;

/**
 * Payload of the QiNiu upload token reply (QiNiuTokenBean); none of its fields is read.
 */
public class QiNiuTokenDataBean {
}
