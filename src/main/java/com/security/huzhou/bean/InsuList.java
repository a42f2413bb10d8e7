/*
 * Mutable holder of four String values, insuName, insuStatus, insuGroup and insuStatusColor, with
 * plain accessors.
 */
package com.security.huzhou.bean;

/**
 * With no constructor declared, Java supplies a no-argument one, so every field starts as null
 * until its setter runs; unlike InsuDetailList it also carries a group and a status color.
 */
public class InsuList {
    private String insuName;
    private String insuStatus;
    private String insuGroup;
    private String insuStatusColor;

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

    public String getInsuGroup() {
        return insuGroup;
    }

    public void setInsuGroup(String insuGroup) {
        this.insuGroup = insuGroup;
    }

    public String getInsuStatusColor() {
        return insuStatusColor;
    }

    public void setInsuStatusColor(String insuStatusColor) {
        this.insuStatusColor = insuStatusColor;
    }
}
