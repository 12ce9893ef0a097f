/*
 * Stand-in for the Google Maps renderer (it cannot run here): only the members this project calls.
 * It draws nothing; it keeps what it is given. See README.md.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** Where the camera goes; null for a zoom alone, which draws nothing here. */
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
