/*
 * Extends Base with one Data payload; Data carries s, mayInsured, maxInsured and siCardNo as
 * String, whereas Info holds mayInsured and maxInsured as int.
 */
package com.security.huzhou.bean;

public class SData extends Base{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing SData, and direct
     * construction needs one, as in outer.new Data().
     */
    public class Data{
        private String s;
        private String mayInsured;
        private String maxInsured;
        private  String siCardNo;

        public String getSiCardNo() {
            return siCardNo;
        }

        public void setSiCardNo(String siCardNo) {
            this.siCardNo = siCardNo;
        }

        public String getMayInsured() {
            return mayInsured;
        }

        public void setMayInsured(String mayInsured) {
            this.mayInsured = mayInsured;
        }

        public String getMaxInsured() {
            return maxInsured;
        }

        public void setMaxInsured(String maxInsured) {
            this.maxInsured = maxInsured;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }
    }


}
