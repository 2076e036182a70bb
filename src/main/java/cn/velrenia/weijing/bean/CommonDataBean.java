package cn.velrenia.weijing.bean;

/**
 * Payload shared by the like and comment replies; none of its fields is read.
 */
public class CommonDataBean {
}
