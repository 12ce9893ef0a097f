/*
 * Replacement for the directions library and the directions server behind it (neither is served
 * here): each leg is computed from its two waypoints, as a great-circle line driven at a steady
 * speed. See README.md.
 */
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class Route {

    /** The stated driving speed, in km/h, that gives the duration. */
    static final double SPEED_KMH = 50;

    private final List<LatLng> points;
    private final int length;

    Route(List<LatLng> points) {
        this.points = points;
        double metres = 0;
        for (int i = 1; i < points.size(); i++)
            metres += distance(points.get(i - 1), points.get(i));
        length = (int) Math.round(metres);
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371009 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** Length in metres. */
    public int getLength() {
        return length;
    }

    public String getDistanceText() {
        return length < 1000 ? length + " m" : String.format(Locale.US, "%.1f km", length / 1000.0);
    }

    public String getDurationText() {
        long minutes = Math.round(length / (SPEED_KMH * 1000 / 60));
        return minutes < 60 ? minutes + " min" : minutes / 60 + " h " + minutes % 60 + " min";
    }
}
