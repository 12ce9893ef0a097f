/*
 * Replacement for the directions library and the directions server behind it (neither is served
 * here): each leg is computed from its two waypoints, as a great-circle line driven at a steady
 * speed. See README.md.
 */
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Arrays;
import java.util.List;

public abstract class AbstractRouting {

    public enum TravelMode {
        BIKING, DRIVING, WALKING, TRANSIT
    }

    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    protected AbstractRouting(RoutingListener listener, LatLng... waypoints) {
        this.listener = listener;
        this.waypoints = Arrays.asList(waypoints);
    }

    /** Computes the route and answers the listener on the main looper, after this returns. */
    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutingStart();
                if (waypoints.size() < 2 || waypoints.contains(null)) {
                    listener.onRoutingFailure();
                    return;
                }
                Route route = new Route(waypoints);
                listener.onRoutingSuccess(new PolylineOptions().addAll(waypoints), route);
            }
        });
    }
}
