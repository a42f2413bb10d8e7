/*
 * Keeps a response's area data in nested types that have getters only and no setters, so values
 * enter only by assignment to the private fields.
 */
package com.security.huzhou.bean;

import java.util.List;

/**
 * The areas that organizations can be filtered by, and the signed-in user's own area.
 */
public class AreaInfo extends Base {
    private AreaData data;

    public AreaData getData() {
        return data;
    }

    public static class AreaData {
        private String curAreaCode;
        private String curAreaName;
        /**
         * Each entry pairs an area code with the name to show for it.
         */
        private List<AreaListEntity> areaList;

        public String getCurAreaCode() {
            return curAreaCode;
        }

        public String getCurAreaName() {
            return curAreaName;
        }

        public List<AreaListEntity> getAreaList() {
            return areaList;
        }

        public static class AreaListEntity {
            private String areaCode;
            private String areaName;

            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
