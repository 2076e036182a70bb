package cn.velrenia.weijing.bean;

import java.io.Serializable;

/**
 * One system message of SysMsgBean; Serializable like its list wrapper. None of its fields is read.
 */
public class SysMsgDataBean implements Serializable {
}
