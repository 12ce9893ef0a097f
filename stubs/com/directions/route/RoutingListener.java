/*
 * Replacement for the directions library and the directions server behind it (neither is served
 * here): each leg is computed from its two waypoints, as a great-circle line driven at a steady
 * speed. See README.md.
 */
package com.directions.route;

import com.google.android.gms.maps.model.PolylineOptions;

public interface RoutingListener {
    void onRoutingFailure();

    void onRoutingStart();

    void onRoutingSuccess(PolylineOptions polylineOptions, Route route);

    void onRoutingCancelled();
}
