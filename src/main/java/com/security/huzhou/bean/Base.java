package com.security.huzhou.bean;

/**
 * The answer every request gets: code 0 for success, otherwise msg says why.
 */
public class Base {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
