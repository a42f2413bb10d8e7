/*
 * Holds one organization's detail response, reached through getDetailInfo: name, address,
 * introduction, phone, coordinates, registration flag, picture and labels.
 */
package com.security.huzhou.bean;

import java.util.List;

/**
 * One organization's detail page.
 */
public class InstDetailInfo extends Base {
    private DetailInfo data;

    public DetailInfo getDetailInfo() {
        return data;
    }

    public static class DetailInfo {
        private String regFlag;
        /**
         * Text here, whereas HospDetailsInfo entries keep picUrl as an int drawable id.
         */
        private String picUrl;
        private String instName;
        private String address;
        private String introduce;
        private String phoneNo;
        /**
         * Coordinates are kept as strings, not numbers.
         */
        private String latitude;
        private String longitude;
        private List<LabelDetailsEntity> labelDetails;

        public String getRegFlag() {
            return regFlag;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getInstName() {
            return instName;
        }

        public String getAddress() {
            return address;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<LabelDetailsEntity> getLabelDetails() {
            return labelDetails;
        }

        /**
         * Same fields as HospDetailsInfo's label type but a distinct class, so a list of one
         * cannot be assigned to a list of the other.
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
