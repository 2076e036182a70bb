/*
 * Declares an empty public class that has no fields or methods.
 */
package cn.velrenia.weijing.receiver;

public class MsgReceiver {}
