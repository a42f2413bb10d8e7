package com.security.huzhou.bean;

import java.util.List;

/**
 * The account's other insured persons and how many it may have in all.
 */
public class OthersList extends Base {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int canInsured;
        private List<InsuListStatus> insuList;

        public int getCanInsured() {
            return canInsured;
        }

        public List<InsuListStatus> getInsuList() {
            return insuList;
        }
    }
}
