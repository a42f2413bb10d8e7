// Stand-in for the AMap SDK's AMap (not served by any registry): the map of a MapView, which keeps
// what it is told. Turning the location layer on activates the location source, whose fixes become
// the map's location; added polylines are kept and drawn by the MapView.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    /** The stand-in map has one location mode: it shows the location it is given. */
    public void setMyLocationType(int type) {
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }
}
