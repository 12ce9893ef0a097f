/*
 * Replacement for the directions library and the directions server behind it (neither is served
 * here): each leg is computed from its two waypoints, as a great-circle line driven at a steady
 * speed. See README.md.
 */
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

public class Routing extends AbstractRouting {

    private Routing(Builder builder) {
        super(builder.listener, builder.waypoints);
    }

    public static class Builder {

        private RoutingListener listener;
        private LatLng[] waypoints = new LatLng[0];

        /** Every leg is driven: the mode is not used otherwise. */
        public Builder travelMode(TravelMode travelMode) {
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
