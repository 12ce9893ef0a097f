/*
 * Stand-in for the Google Maps renderer (it cannot run here): only the members this project calls.
 * It draws nothing; it keeps what it is given. See README.md.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null);
    }
}
