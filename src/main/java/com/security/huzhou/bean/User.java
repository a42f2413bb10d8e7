/*
 * Keeps the signed-in user's details in one shared, replaceable instance. getInstance hands out
 * whatever object setInstance last stored, starting from an empty User. Screens read and write its
 * fields through plain getters and setters.
 */
package com.security.huzhou.bean;

import java.io.Serializable;

/**
 * The signed-in user's state, shared by every screen; AppContext keeps it in UserInfo.dat across
 * restarts.
 */
public class User implements Serializable {
    /**
     * A static field, so it is not part of the serialized form; a restored object must be put back
     * with setInstance.
     */
    private static User instance = new User();

    private String s;
    private String siCardNo;
    private String cardNo;
    private String mobile;
    /**
     * Has a setter but no getter in this class.
     */
    private String pas;
    private String mainName;
    private String name;
    private String idCardNo;
    private int status;
    /**
     * Coordinates are kept as strings, as in the organization beans.
     */
    private String latitude;
    private String longitude;

    public static User getInstance() {
        return instance;
    }

    public static void setInstance(User user) {
        // References taken from getInstance before this call keep pointing at the old object.
        instance = user;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getSiCardNo() {
        return siCardNo;
    }

    public void setSiCardNo(String siCardNo) {
        this.siCardNo = siCardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPas(String pas) {
        this.pas = pas;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
