/*
 * Extends Base and adds one Psnl held in its data field.
 */
package com.security.huzhou.bean;

public class PsnlInfo extends Base{

    private Psnl data;

    public Psnl getData() {
        return data;
    }

    public void setData(Psnl data) {
        this.data = data;
    }
}
