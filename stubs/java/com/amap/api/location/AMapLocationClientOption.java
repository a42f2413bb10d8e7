// Stand-in for the AMap location SDK's AMapLocationClientOption (not served by any registry): the
// location options; the stand-in client reports the device's last known fix whatever they are.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving, Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
