/*
 * Mutable holder of five values: authen, mayInsured and maxInsured as int, siCardNo and avatar as
 * String, each exposed through a plain getter and setter pair with no checks.
 */
package com.security.huzhou.bean;

public class Info {
    /**
     * Unset int fields read as 0 and unset String fields as null, so a 0 here cannot be told apart
     * from a value never set.
     */
    private int authen;
    private int mayInsured;
    private int maxInsured;
    private String siCardNo;
    private String avatar;

    public int getAuthen() {
        return authen;
    }

    public void setAuthen(int authen) {
        this.authen = authen;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSiCardNo() {
        return siCardNo;
    }

    public void setSiCardNo(String siCardNo) {
        this.siCardNo = siCardNo;
    }

    public int getMayInsured() {
        return mayInsured;
    }

    public void setMayInsured(int mayInsured) {
        this.mayInsured = mayInsured;
    }

    public int getMaxInsured() {
        return maxInsured;
    }

    public void setMaxInsured(int maxInsured) {
        this.maxInsured = maxInsured;
    }
}
