// Stand-in for the AMap SDK's UiSettings (not served by any registry): the map's controls; the
// stand-in map draws none.
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
