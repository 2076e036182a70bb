package cn.velrenia.weijing.bean;

/**
 * One entry of the "my activities" list (IActBean); none of its fields is read.
 */
public class IActDataBean {
}
