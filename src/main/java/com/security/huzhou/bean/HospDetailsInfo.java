/*
 * Holds one page of organization listings: DataInfo carries a next value and the entries, and each
 * entry has identity, place, contact and label fields. Entries can also be built in code through
 * the constructor, which fills every field except distance and labelDetails.
 */
package com.security.huzhou.bean;

import java.util.List;

/**
 * A page of organizations (hospitals, pharmacies or service branches).
 */
public class HospDetailsInfo extends Base {
    private DataInfo data;

    /**
     * The getter name differs from the field's; it returns data.
     */
    public DataInfo getDataInfo() {
        return data;
    }

    public static class DataInfo {
        private String next;
        private List<InstDetailListEntity> instDetailList;

        public String getNext() {
            return next;
        }

        public List<InstDetailListEntity> getInstDetailList() {
            return instDetailList;
        }

        public static class InstDetailListEntity {
            private String instId;
            private String instType;
            private String areaCode;
            private String regFlag;
            private String instName;
            private String address;
            private String introduce;
            private String latitude;
            private String longitude;
            private String phoneNo;
            /**
             * Never set by the constructor, so entries built in code return null from getDistance.
             */
            private String distance;
            /**
             * Drawable ids: picUrl is the detail page's picture, picsUrl (as text) the list's.
             */
            private int picUrl;
            /**
             * Holds the decimal text of the int given to the constructor, so 42 becomes "42".
             */
            private String picsUrl;
            /**
             * The constructor also leaves this null.
             */
            private List<LabelDetailsEntity> labelDetails;

            /**
             * Parameter order differs from field order: address comes first, and the two drawable
             * ids come last.
             */
            public InstDetailListEntity(String address, String instId, String instType, String areaCode,
                                        String regFlag, String instName, String introduce, String latitude,
                                        String longitude, String phoneNo, int picUrl, int picsUrl) {
                this.address = address;
                this.instId = instId;
                this.instType = instType;
                this.areaCode = areaCode;
                this.regFlag = regFlag;
                this.instName = instName;
                this.introduce = introduce;
                this.latitude = latitude;
                this.longitude = longitude;
                this.phoneNo = phoneNo;
                this.picUrl = picUrl;
                this.picsUrl = String.valueOf(picsUrl);
            }

            /**
             * instType, areaCode, regFlag, introduce and phoneNo have no getters in this class.
             */
            public String getInstId() {
                return instId;
            }

            public String getInstName() {
                return instName;
            }

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getDistance() {
                return distance;
            }

            /**
             * Returns the int id as given, while getPicsUrl returns text.
             */
            public int getPicUrl() {
                return picUrl;
            }

            public String getPicsUrl() {
                return picsUrl;
            }

            public List<LabelDetailsEntity> getLabelDetails() {
                return labelDetails;
            }

            /**
             * A label's text and color string; same fields as InstDetailInfo's label type, but a
             * separate class.
             */
            public static class LabelDetailsEntity {
                private String label;
                private String labColor;

                public String getLabel() {
                    return label;
                }

                public String getLabColor() {
                    return labColor;
                }
            }
        }
    }
}
