// Stand-in for the AMap SDK's LocationSource (not served by any registry): what feeds the map's
// location layer; the map activates it when the layer is turned on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
