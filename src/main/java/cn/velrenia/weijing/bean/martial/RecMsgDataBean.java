package cn.velrenia.weijing.bean.martial;

import java.io.Serializable;

/**
 * One received team message of RecMsgBean; Serializable like its list wrapper. None of its fields
 * is read.
 */
public class RecMsgDataBean implements Serializable {
}
