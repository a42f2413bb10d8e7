/*
 * Holds a response whose data carries a single resetId string, read through
 * getData().getResetId().
 */
package com.security.huzhou.bean;

public class ResetId extends Base {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String resetId;

        public String getResetId() {
            return resetId;
        }
    }
}
