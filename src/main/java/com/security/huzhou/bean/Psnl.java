/*
 * Data holder for one person's record: names and card numbers with their display forms, card
 * status and auth value, balance, last payment time, area, payment flags, selection state and a
 * list of InsuDetailList entries. PsnlInfo carries one of these as its data. It can be built empty
 * and filled through setters, or built from thirteen values through the long constructor, which
 * leaves the remaining fields at their defaults.
 */
package com.security.huzhou.bean;

import java.util.List;

public class Psnl {

    private String name;
    private String insuGroup;
    private String siCardStatus;
    private String idCardNo;
    private String siCardNo;
    private String siCardNoShow;
    private int siCardAuth;
    private String medicInsuBalance;
    private String lastPaymentTime;
    /**
     * Keeps whatever list reference is passed to the constructor or setter without copying, so
     * later changes the caller makes to that list show through getInsuDetailList.
     */
    private List<InsuDetailList> insuDetailList;
    private String nameShow;
    private String avatar;
    /**
     * Both selection flags default to false, and neither constructor sets them.
     */
    private boolean isChoiced;
    private boolean canChoiced;

    private String areaCode;
    private String areaName;

    /**
     * Defaults to false and is set only through setDis.
     */
    private boolean dis;
    /**
     * These payment flags are held as String rather than boolean; payCanSet, unlike the other two,
     * is not taken by the long constructor.
     */
    private String mobilePayFlag;
    private String payPassFlag;
    private String payCanSet;

    /**
     * Leaves every field at its default: null references, 0 for siCardAuth and false for the
     * booleans.
     */
    public Psnl() {
    }

    /**
     * Parameter order differs from field order: nameShow comes right after name, and idCardNo
     * after siCardNoShow, so positional arguments must follow this signature. areaCode, areaName,
     * avatar, isChoiced, canChoiced, dis and payCanSet are not set here.
     */
    public Psnl(List<InsuDetailList> insuDetailList, String name,String nameShow , String insuGroup,
                String siCardStatus, String siCardNo, String siCardNoShow,String idCardNo,
                int siCardAuth, String medicInsuBalance, String lastPaymentTime,
                String mobilePayFlag, String payPassFlag) {
        this.insuDetailList = insuDetailList;
        this.name = name;
        this.nameShow = nameShow;
        this.insuGroup = insuGroup;
        this.siCardStatus = siCardStatus;
        this.siCardNo = siCardNo;
        this.siCardNoShow = siCardNoShow;
        this.idCardNo = idCardNo;
        this.siCardAuth = siCardAuth;
        this.medicInsuBalance = medicInsuBalance;
        this.lastPaymentTime = lastPaymentTime;
        this.mobilePayFlag = mobilePayFlag;
        this.payPassFlag = payPassFlag;
    }

    public String getPayCanSet() {
        return payCanSet;
    }

    public void setPayCanSet(String payCanSet) {
        this.payCanSet = payCanSet;
    }

    public String getMobilePayFlag() {
        return mobilePayFlag;
    }

    public void setMobilePayFlag(String mobilePayFlag) {
        this.mobilePayFlag = mobilePayFlag;
    }

    public String getPayPassFlag() {
        return payPassFlag;
    }

    public void setPayPassFlag(String payPassFlag) {
        this.payPassFlag = payPassFlag;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isDis() {
        return dis;
    }

    public void setDis(boolean dis) {
        this.dis = dis;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getSiCardNo() {
        return siCardNo;
    }

    public void setSiCardNo(String siCardNo) {
        this.siCardNo = siCardNo;
    }

    public String getSiCardNoShow() {
        return siCardNoShow;
    }

    public void setSiCardNoShow(String siCardNoShow) {
        this.siCardNoShow = siCardNoShow;
    }

    public boolean isCanChoiced() {
        return canChoiced;
    }

    public void setCanChoiced(boolean canChoiced) {
        this.canChoiced = canChoiced;
    }

    /**
     * The field is named isChoiced, but its accessors are isChoiced and setChoiced, so the setter
     * drops the prefix.
     */
    public boolean isChoiced() {
        return isChoiced;
    }

    public void setChoiced(boolean choiced) {
        isChoiced = choiced;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInsuGroup() {
        return insuGroup;
    }

    public void setInsuGroup(String insuGroup) {
        this.insuGroup = insuGroup;
    }

    public String getSiCardStatus() {
        return siCardStatus;
    }

    public void setSiCardStatus(String siCardStatus) {
        this.siCardStatus = siCardStatus;
    }

    public int getSiCardAuth() {
        return siCardAuth;
    }

    public void setSiCardAuth(int siCardAuth) {
        this.siCardAuth = siCardAuth;
    }

    /**
     * Balance and last payment time are kept as String, so no numeric or date parsing happens in
     * this class.
     */
    public String getMedicInsuBalance() {
        return medicInsuBalance;
    }

    public void setMedicInsuBalance(String medicInsuBalance) {
        this.medicInsuBalance = medicInsuBalance;
    }

    public String getLastPaymentTime() {
        return lastPaymentTime;
    }

    public void setLastPaymentTime(String lastPaymentTime) {
        this.lastPaymentTime = lastPaymentTime;
    }

    public List<InsuDetailList> getInsuDetailList() {
        return insuDetailList;
    }

    public void setInsuDetailList(List<InsuDetailList> insuDetailList) {
        this.insuDetailList = insuDetailList;
    }
}
