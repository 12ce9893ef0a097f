/*
 * Orders a list of locations greedily by driving distance, using the Routing library for the
 * distances. Each round requests a route from the current point to every remaining location. Once
 * all of that round's success callbacks have arrived, the list is sorted by distance and the
 * nearest location is appended to locationsInOrder. That location is then removed, and a new round
 * starts from it. The caller's list is the one that is reordered and shrunk. The constructor calls
 * size() on it, so it must not be null.
 */
package com.example.adgsystems.myutilities.geolocation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class CreateRoute implements RoutingListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    Activity activity;
    Routing routing;
    ArrayList<LocationModel> locationModels;
    /**
     * Counts the successful route callbacks in the current round and indexes the location that
     * receives the next result.
     */
    int value;
    /**
     * Original number of locations; the ordering is complete when locationsInOrder reaches this
     * size.
     */
    int size;
    ArrayList<LocationModel> locationsInOrder;
    /**
     * Scratch slot used only for the swap in sortLocationsByDistance.
     */
    LocationModel location;
    LatLng newLatLng;

    public CreateRoute(Activity activity, LatLng currentLocation, ArrayList<LocationModel> locationModels) {
        this.activity = activity;
        this.locationModels = locationModels;
        this.size = locationModels.size();
        locationsInOrder = new ArrayList<>();
        create(currentLocation);
    }

    private void create(LatLng currentLocation) {
        if (locationModels != null) {
            // Resetting the counter lets a later round reuse the same indexes on the now shorter
            // list.
            value = 0;
            for (LocationModel locationModel : locationModels) {
                newLatLng = new LatLng(locationModel.getLatitude(), locationModel.getLongitude());
                route(currentLocation, newLatLng);
            }
        }
    }

    /**
     * When start or end is null, no request is sent, so that location never produces a callback.
     */
    private void route(LatLng start, LatLng end) {
        if (start == null) {
            Toast.makeText(getActivity(), "Inicio incorrecto.", Toast.LENGTH_SHORT).show();
            Log.e("Error", "Inicio incorrecto.");
        } else if (end == null) {
            Toast.makeText(getActivity(), "Destino incorrecto.", Toast.LENGTH_SHORT).show();
            Log.e("Error", "Destino incorrecto.");
        } else {

            // Requests a driving route with two waypoints. The result arrives through this
            // object's RoutingListener methods.
            routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .waypoints(start, end)
                    .build();
            routing.execute();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(getActivity(), connectionResult.toString(), Toast.LENGTH_SHORT).show();
        Log.e("Error", connectionResult.toString());
    }

    @Override
    public void onRoutingFailure() {
        Toast.makeText(getActivity(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
        Log.e("Error", "Something went wrong, Try again");
    }

    @Override
    public void onRoutingStart() {
    }

    @Override
    public void onRoutingSuccess(PolylineOptions polylineOptions, Route route) {
        if (locationModels != null) {
            locationModels.get(value).setDistance(route.getLength());
            locationModels.get(value).setDistanceText(route.getDistanceText());
            locationModels.get(value).setDurationText(route.getDurationText());
            value++;
            // Trace for three locations. Round one routes all three, sorts them, keeps the nearest
            // A and restarts from A with two. Round two keeps B and restarts from B with one.
            // Round three skips sorting, adds C, and locationsInOrder reaches size 3.
            if (locationModels.size() == value) {
                if (locationModels.size() > 1)
                    locationModels = sortLocationsByDistance(locationModels);

                locationsInOrder.add(locationModels.get(0));
                if (locationsInOrder.size() == size)
                    Log.e("Tamaño", String.valueOf(locationsInOrder.size()));
                else {
                    if (locationModels.size() > 1) {
                        LatLng temp = new LatLng(locationModels.get(0).getLatitude(), locationModels.get(0).getLongitude());
                        locationModels.remove(0);
                        create(temp);
                    }
                }
            }
        }
    }

    @Override
    public void onRoutingCancelled() {
        Toast.makeText(getActivity(), "Ruteo cancelado.", Toast.LENGTH_SHORT).show();
        Log.e("Error", "Ruteo cancelado.");
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Swap sort in ascending order of getDistance, done in place and returned as the same list.
     * For example, distances 900, 300, 600 become 300, 600, 900.
     */
    private ArrayList<LocationModel> sortLocationsByDistance(ArrayList<LocationModel> locationModels) {
        for (int x = 0; x < locationModels.size(); x++) {
            for (int y = x + 1; y < locationModels.size(); y++) {
                if (locationModels.get(x).getDistance() > locationModels.get(y).getDistance()) {
                    location = locationModels.get(x);
                    // Realizo el intercambio
                    locationModels.set(x, locationModels.get(y));
                    locationModels.set(y, location);
                }
            }
        }
        return locationModels;
    }
}
