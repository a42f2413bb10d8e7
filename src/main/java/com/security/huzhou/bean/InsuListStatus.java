package com.security.huzhou.bean;

/**
 * One insured person in the account's list; status is the authentication state as in
 * AuthenStatus.
 */
public class InsuListStatus {
    private String name;
    private String siCardNo;
    private String avatar;
    private int status;

    public String getName() {
        return name;
    }

    public String getSiCardNo() {
        return siCardNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }
}
