/*
 * Name and status pair of String values that Psnl keeps in its insuDetailList; both are set
 * together through the only constructor and can be changed later through setters.
 */
package com.security.huzhou.bean;

public class InsuDetailList {
    private String insuName;
    private String insuStatus;

    public String getInsuName() {
        return insuName;
    }

    public void setInsuName(String insuName) {
        this.insuName = insuName;
    }

    public String getInsuStatus() {
        return insuStatus;
    }

    public void setInsuStatus(String insuStatus) {
        this.insuStatus = insuStatus;
    }

    public InsuDetailList(String insuName, String insuStatus) {
        this.insuName = insuName;
        this.insuStatus = insuStatus;
    }
}
