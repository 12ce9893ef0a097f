/*
 * Gets the device's last known location from the Google Play services fused location provider and
 * announces it as a broadcast. The constructor checks for Play services, then builds and connects
 * a GoogleApiClient. When the connection completes, onConnected calls getLocation. getLocation
 * reads the last location and sends an Intent with action ACTION_GEOLOCATION to the app's own
 * package. The Intent carries the coordinates as double extras under LATITUDE and LONGITUDE.
 * Receivers that register for that action get each reading.
 */
package com.example.adgsystems.myutilities.geolocation;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

public class Geolocation implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private GoogleApiClient googleApiClient;
    private Location lastLocation;
    /**
     * Request code for the Play services error dialog; the dialog's result comes back to the
     * activity's onActivityResult under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    LocationRequest locationRequest;
    /**
     * UPDATE_INTERVAL and FASTEST_INTERVAL are in milliseconds, and DISPLACEMENT is in metres.
     */
    static int UPDATE_INTERVAL = 10000; //10sec;
    static int FASTEST_INTERVAL = 5000; // 5seg;
    static int DISPLACEMENT = 10;
    Activity activity;
    Intent broadcastIntent;
    ArrayList<Double> location;

    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";

    public static final String ACTION_GEOLOCATION = "action.GEOLOCATION";

    /**
     * If Play services is unavailable, no client is built or connected, so this instance never
     * reports a location.
     */
    public Geolocation(Activity activity) {
        this.activity = activity;
        if (checkPlayServices(activity)) {
            buildGoogleApiClient(activity);
            createLocationRequest();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }

    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        getLocation();
    }

    /**
     * Reconnects the same client; the next onConnected fetches and broadcasts the location again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A changed location is only stored and shown as a toast; it is broadcast only if
        // getLocation runs later.
        lastLocation = location;
        Toast.makeText(activity, "La localización cambió!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("Error", String.valueOf(connectionResult.getErrorMessage()));
    }

    /**
     * A user-recoverable error shows the Play services dialog, while any other error shows a
     * toast. Both cases return false.
     */
    private boolean checkPlayServices(Activity activity) {
        int resultado = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultado != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultado))
                GooglePlayServicesUtil.getErrorDialog(resultado, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            else {
                Toast.makeText(activity, "Dispositivo no compatible con GooglePlayServices", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Registers this object as both the connection callback and the failure listener, so
     * onConnected and onConnectionFailed fire here.
     */
    protected synchronized void buildGoogleApiClient(Activity activity) {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Asks for high-accuracy fixes about every 10 seconds, no faster than every 5 seconds, and
     * only after a move of 10 metres.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(DISPLACEMENT);
    }

    /**
     * The list is rebuilt on each call, with latitude at index 0 and longitude at index 1. If
     * getLastLocation throws a SecurityException, lastLocation keeps its earlier value, so an
     * older fix can still be broadcast.
     */
    public void getLocation() {
        location = new ArrayList<>();
        try {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (lastLocation != null) {
            location.add(lastLocation.getLatitude());
            location.add(lastLocation.getLongitude());
            Log.e("Latitude - Longitude", location.get(0) + " - " + location.get(1));
            sendBroadCast(lastLocation.getLatitude(), lastLocation.getLongitude());
        } else {
            Toast.makeText(activity, "No se pudo obtener. Asegúrese que la Localización está activada en el dispositivo",
                    Toast.LENGTH_LONG).show();
            Log.e("Error", "No se pudo obtener. Asegúrese que la Localización está activada en el dispositivo");
        }
    }

    private void sendBroadCast(double latitude, double longitude) {
        broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_GEOLOCATION);
        // Restricting the package limits delivery to receivers in this app, which read the values
        // with getDoubleExtra.
        broadcastIntent.setPackage(activity.getPackageName());
        broadcastIntent.putExtra(LATITUDE, latitude);
        broadcastIntent.putExtra(LONGITUDE, longitude);
        activity.sendBroadcast(broadcastIntent);
    }
}
