package com.security.huzhou.bean;

/**
 * Answer of a face authentication: the authenId that the card photo's upload names.
 */
public class AuthenId extends Base {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String authenId;

        public String getAuthenId() {
            return authenId;
        }
    }
}
