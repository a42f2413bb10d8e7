// Stand-in for the AMap location SDK's AMapLocationClient (not served by any registry): the device.
// Each startLocation() reports once, on the main looper, the last known location of an enabled
// provider of Android's LocationManager, or an error location (code 13) when none is known.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The device reports its last known fix whatever the options. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null) {
                return new AMapLocation(fix);
            }
        }
        return new AMapLocation(ERROR_NO_FIX, "定位失败，没有可用的定位信息");
    }
}
