/*
 * Holds the status fields every response bean carries: code, msg, app_code and msg_cn, with
 * subclasses adding a typed data field. BaseMainActivity.getFailResult casts failure values to
 * this type and shows msg.
 */
package cn.velrenia.weijing.base;

import java.io.Serializable;

/**
 * 约定所有bean都必须携带code
 */
public class BaseBean implements Serializable {

    /**code码*/
    private String code;

    /**msg信息*/
    private String msg;

    /**app_code*/
    private String app_code;

    /**msg_cn信息*/
    private String msg_cn;



    /**
     * Sets three of the four fields; msg_cn stays null.
     */
    public BaseBean(String code, String msg, String app_code) {
        this.code = code;
        this.msg = msg;
        this.app_code = app_code;
    }

    /**
     * Leaves every field null.
     */
    public BaseBean() {

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getMsg_cn() {
        return msg_cn;
    }

    public void setMsg_cn(String msg_cn) {
        this.msg_cn = msg_cn;
    }

    @Override
    public String toString() {
        // Prints code, msg and app_code; msg_cn is not included.
        return "BaseBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", app_code='" + app_code + '\'' +
                '}';
    }

}
