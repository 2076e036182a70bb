/*
 * Defines HTTP result codes 256 to 259, state and message strings, and request ids offset from
 * HTTP_EXCEPTION.
 */
package cn.velrenia.weijing.config;

public class HttpConfig {
    public static final int HTTP_SUCCESS = 256;
    public static final int HTTP_FAIL = 257;
    public static final int HTTP_WRONG = 258;
    public static final int HTTP_EXCEPTION = 259;

    public static final String STATE_SUCCESS = "SUCCESS";
    public static final String STATE_FAIL = "FAIL";

    /**
     * Each id is HTTP_EXCEPTION (259) plus an offset. request_1 is 259 + 16 = 275, request_default
     * 281, request_authentication 282 and request_10 286, so no id collides with the result codes
     * 256 to 259 or with Global's 0x100 to 0x109 (256 to 265).
     */
    public static final int request_1 = HTTP_EXCEPTION + 16;
    public static final int request_2 = HTTP_EXCEPTION + 17;
    public static final int request_3 = HTTP_EXCEPTION + 18;
    public static final int request_4 = HTTP_EXCEPTION + 19;
    public static final int request_5 = HTTP_EXCEPTION + 20;
    public static final int request_6 = HTTP_EXCEPTION + 21;
    public static final int request_default = HTTP_EXCEPTION + 22;

    public static final int request_authentication = HTTP_EXCEPTION + 23;
    public static final int request_7 = HTTP_EXCEPTION + 24;
    public static final int request_8 = HTTP_EXCEPTION + 25;
    public static final int request_9 = HTTP_EXCEPTION + 26;
    public static final int request_10 = HTTP_EXCEPTION + 27;

    /**
     * MSG_SUCCESS and STATE_SUCCESS both hold "SUCCESS", so equals treats them as the same value.
     */
    public static final String MSG_SUCCESS = "SUCCESS";

}
