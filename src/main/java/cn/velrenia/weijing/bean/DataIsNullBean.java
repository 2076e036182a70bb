package cn.velrenia.weijing.bean;

import cn.velrenia.weijing.base.BaseBean;

/**
 * Response without data: only code and msg are read.
 */
public class DataIsNullBean extends BaseBean {
}
