package cn.velrenia.weijing.bean;

/**
 * Payload of the unread-message status reply (UserMsgStatusBean); none of its fields is read.
 */
public class UserMsgStatusDataBean {
}
