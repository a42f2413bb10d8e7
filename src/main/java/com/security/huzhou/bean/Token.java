package com.security.huzhou.bean;

/**
 * The token that a face check gives for setting a card's payment password.
 */
public class Token extends Base {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
