package com.security.huzhou.bean;

/**
 * A card's holder name and authentication status (-1 failed, 0 none, 1 in review, 2 done).
 */
public class AuthenStatus extends Base {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String siCardNo;
        private String name;
        private int status;

        public String getSiCardNo() {
            return siCardNo;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
