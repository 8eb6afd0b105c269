package com.zennoren.bean;

/**
 * The fields every answer has: code ("100100" on success) and msg.
 */
public class BaseHttpBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
