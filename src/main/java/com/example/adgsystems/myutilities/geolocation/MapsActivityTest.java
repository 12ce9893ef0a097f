/*
 * Shows a Google map and, once the first geolocation broadcast gives the device position, acts on
 * extras of the launching intent: it places plain markers, builds a multi-stop driving route that
 * visits the nearest remaining stop first, or draws one driving route to a single location.
 * onMapReady registers a one-shot receiver whose handler sends work to setMarkers, createRoute or
 * zoomToLocation. Route requests go out through route(), and the answers come back in
 * onRoutingSuccess. That callback shares value, size, locationModels and the polyline lists with
 * createRoute across rounds. The options menu cycles the map type.
 */
package com.example.adgsystems.myutilities.geolocation;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.example.adgsystems.myutilities.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class MapsActivityTest extends FragmentActivity implements OnMapReadyCallback, RoutingListener, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    String LOG_TAG = "MapsActivity";

    /**
     * Set only in onMapReady; every map call below assumes it is non-null, so none may run before
     * the map is ready.
     */
    GoogleMap googleMap;
    /**
     * latLng holds the device position taken from the broadcast; newLatLng holds the destination
     * of the latest route request.
     */
    LatLng latLng, newLatLng;
    Polyline polyline;
    /**
     * Target of the locationToZoom extra; when locationModels is null, a non-null value here
     * selects the single-route branch of onRoutingSuccess.
     */
    LocationModel location;
    BroadcastReceiver broadcastReceiver;
    IntentFilter intentFilter;
    Geolocation geolocation;
    ProgressDialog progressDialog;

    Routing routing;
    /**
     * Route stops not yet placed in the final order; each round removes the nearest one, so the
     * list shrinks by one per round.
     */
    ArrayList<LocationModel> locationModels;
    /**
     * Legs of the current round, kept index-aligned with locationModels so that entry i is the leg
     * to stop i.
     */
    ArrayList<PolylineOptions> polylineOptionsArrayList;
    /**
     * Stops in visiting order, together with polylineOptionsToShow below, which holds the chosen
     * leg for each of them at the same index.
     */
    ArrayList<LocationModel> locationsInOrder;
    ArrayList<PolylineOptions> polylineOptionsToShow;
    /**
     * value counts responses received in the current round and is also the index of the stop each
     * response is credited to; size is the original stop count, which ends the route build.
     */
    int value, size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, when the map is available; all other setup waits for it.
        mapFragment.getMapAsync(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        if (item.getItemId() == R.id.action_map_type) {
            changeMapType();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of using the default back behaviour.
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // setMyLocationEnabled throws SecurityException when location permission is missing; it is
        // caught so the map still loads, only without the my-location layer.
        try {
            this.googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Created once here rather than per round, because they collect results across every
        // routing round.
        polylineOptionsToShow = new ArrayList<>();
        locationsInOrder = new ArrayList<>();

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Geolocation.ACTION_GEOLOCATION)) {
                    latLng = new LatLng(intent.getExtras().getDouble(Geolocation.LATITUDE),
                            intent.getExtras().getDouble(Geolocation.LONGITUDE));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    // The branches are not exclusive: each extra present on the launching intent
                    // triggers its own action.
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().getParcelableArrayList("Markers") != null) {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                            setMarkers();
                        }
                        if (getIntent().getExtras().getParcelableArrayList("Route") != null) {
                            // Shown before any request starts; onRoutingSuccess dismisses it when
                            // the route is complete, and onRoutingFailure or onRoutingCancelled
                            // dismiss it otherwise.
                            progressDialog = ProgressDialog.show(MapsActivityTest.this,
                                    getString(R.string.ui_map_route_title),
                                    getString(R.string.ui_map_route_description), true);
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                            locationModels = getIntent().getExtras().getParcelableArrayList("Route");
                            if (locationModels != null) {
                                // Stored apart because locationModels shrinks each round, while
                                // completion is judged against the original count.
                                size = locationModels.size();
                                polylineOptionsArrayList = new ArrayList<>();
                                createRoute(latLng);
                            }
                        }
                        if (getIntent().getExtras().getParcelable("locationToZoom") != null) {
                            zoomToLocation(latLng);
                        }
                    }
                    // One-shot: only the first matching broadcast is handled, and nulling the
                    // field stops onDestroy from unregistering a second time, which Android
                    // rejects with an exception.
                    unregisterReceiver(broadcastReceiver);
                    broadcastReceiver = null;
                }
            }
        };

        intentFilter = new IntentFilter();
        intentFilter.addAction(Geolocation.ACTION_GEOLOCATION);
        // The receiver is registered before Geolocation is built, so a broadcast with this action
        // that arrives right after construction is already caught.
        registerReceiver(broadcastReceiver, intentFilter);

        geolocation = new Geolocation(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the first geolocation broadcast: the receiver is still registered.
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }

    /**
     * Jumps to zoom 15 without animation, then starts a zoom-in animation and a two-second
     * animation to level 15.
     */
    private void moveToLocation(LatLng latLng) {
        // Movemos el mapa a nuestra ubicación:
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        // Dirige paulatinamente la vista a tu ubicación:
        googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        // Limita así el nivel de zoom con el que caminas por el mapa:
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
    }

    private void setMarkers() {
        // The markers stay local: the locationModels field holds only the route's stops.
        ArrayList<LocationModel> locationModels = getIntent().getExtras().getParcelableArrayList("Markers");
        if (locationModels != null) {

            // Adds one marker per model, titled with its name and without a snippet; a missing
            // list adds none.
            for (LocationModel location : locationModels) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(location.getName()));
            }
        }
    }

    private void createRoute(LatLng startPoint) {
        // Crear polyline (Lineas en el mapa)

            if (locationModels != null) {
                // Starts a round: value goes back to 0, and one request is sent from startPoint to
                // each remaining stop, all in flight together. With three stops, three requests go
                // out, and the round ends once value reaches 3.
                value = 0;
                for (LocationModel location : locationModels) {
                    newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    route(startPoint, newLatLng);
                }
            }

    }

    private void zoomToLocation(LatLng startPoint) {
        // The dialog covers the single route request; the single-route branch of onRoutingSuccess
        // dismisses it.
        progressDialog = ProgressDialog.show(this,
                getString(R.string.ui_map_route_title),
                getString(R.string.ui_map_route_description), true);
        location = getIntent().getExtras().getParcelable("locationToZoom");
        if (location != null) {
            newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            route(startPoint, newLatLng);
            // The camera moves to the destination at once, before the route answer arrives.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15));
        }
    }

    /**
     * Geodesic makes the two-point line follow the great circle instead of a straight line on
     * screen; the result is kept in polyline.
     */
    private void addPolyline(LatLng start, LatLng end) {
        // Agrega una tira de puntos para mostrarla como una línea en la pantalla
        polyline = googleMap.addPolyline(new PolylineOptions()
                .add(start, end)
                .geodesic(true));
    }

    private void changeMapType() {
        // Cycles NONE, NORMAL, HYBRID, SATELLITE, TERRAIN and back to NONE. The map starts at
        // NORMAL, so one tap gives HYBRID and five taps return to NORMAL.
        switch (googleMap.getMapType()) {
            case GoogleMap.MAP_TYPE_NONE:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            break;
            case GoogleMap.MAP_TYPE_NORMAL:
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            break;
            case GoogleMap.MAP_TYPE_HYBRID:
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            break;
            case GoogleMap.MAP_TYPE_SATELLITE:
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            break;
            case GoogleMap.MAP_TYPE_TERRAIN:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
            break;
        }
    }

    private void route(LatLng start, LatLng end) {
        // A null endpoint sends no request and only reports the problem, so no routing callback
        // follows.
        if (start == null)
        {
            Toast.makeText(this, "Inicio incorrecto.", Toast.LENGTH_SHORT).show();
            Log.e(LOG_TAG, "Inicio incorrecto.");
        }
        else if (end == null)
        {
            Toast.makeText(this, "Destino incorrecto.", Toast.LENGTH_SHORT).show();
            Log.e(LOG_TAG, "Destino incorrecto.");
        }
        else
        {
            // The activity is the listener, so the result arrives through onRoutingStart,
            // onRoutingSuccess, onRoutingFailure or onRoutingCancelled.
            routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .waypoints(start, end)
                    .build();
            routing.execute();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, connectionResult.toString(), Toast.LENGTH_SHORT).show();
        Log.e(LOG_TAG, connectionResult.toString());
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onRoutingFailure() {
        // Assumes a progress dialog was shown, which holds because only the Route and
        // locationToZoom paths send requests.
        progressDialog.dismiss();
        Toast.makeText(this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
        Log.e(LOG_TAG, "Something went wrong, Try again");
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Builds the route greedily. For stops A, B and C with driving lengths 5, 2 and 8 km, round
     * one sorts them to B, A, C and keeps B; round two routes from B to A and C; round three
     * routes the last stop, and the whole route is drawn.
     */
    @Override
    public void onRoutingSuccess(PolylineOptions polyOptions, Route route) {
        // A non-null locationModels means multi-stop mode; otherwise the answer belongs to the
        // single zoomToLocation request.
        if (locationModels != null) {

            PolylineOptions legOptions = new PolylineOptions();
            legOptions.color(ContextCompat.getColor(this, android.R.color.holo_blue_dark));
            legOptions.width(10);
            legOptions.addAll(route.getPoints());
            polylineOptionsArrayList.add(legOptions);

            // Responses are matched to stops by arrival count: the n-th answer to arrive is
            // written to the stop at index n-1.
            locationModels.get(value).setDistance(route.getLength());
            locationModels.get(value).setDistanceText(route.getDistanceText());
            locationModels.get(value).setDurationText(route.getDurationText());
            value++;

            // All answers of this round are in, so the stops can be compared.
            if (locationModels.size() == value) {
                if (locationModels.size() > 1) {
                    // Ordenamos los locationModels por distancia
                    locationModels = sortLocationsByDistance(locationModels, polylineOptionsArrayList);
                }
                // After sorting, index 0 is the stop with the shortest driving length from this
                // round's start, and index 0 of the leg list is its leg.
                locationsInOrder.add(locationModels.get(0));
                polylineOptionsToShow.add(polylineOptionsArrayList.get(0));

                // Every original stop has been placed, so markers and legs are drawn only once, in
                // visiting order, and the dialog closes.
                if (locationsInOrder.size() == size) { //Si ya es el mismo tamaño que el original que se envió
                    Log.e("Tamaño", String.valueOf(locationsInOrder.size()));
                    for (LocationModel locationModel : locationsInOrder) {
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(locationModel.getLatitude(), locationModel.getLongitude()))
                                .title(locationModel.getName())
                                .snippet("Distancia: " + locationModel.getDistanceText() + " - Duración: " + locationModel.getDurationText()
                                        + " - Fecha: " + locationModel.getLocationDateTime()));
                    }

                    for (PolylineOptions polylineOptions : polylineOptionsToShow) {
                        googleMap.addPolyline(polylineOptions);
                    }

                    progressDialog.dismiss();
                } else {
                    // The chosen stop becomes the next start and leaves the pending list, and the
                    // leg list is cleared so its indices realign with the shrunk stop list.
                    if (locationModels.size() > 1) {
                        LatLng startPoint = new LatLng(locationModels.get(0).getLatitude(), locationModels.get(0).getLongitude());
                        locationModels.remove(0);
                        polylineOptionsArrayList = new ArrayList<>();
                        createRoute(startPoint);
                    }
                }
            }

        } else {
            if (location != null) {

                PolylineOptions legOptions = new PolylineOptions();
                legOptions.color(ContextCompat.getColor(this, android.R.color.holo_blue_dark));
                legOptions.width(10);
                legOptions.addAll(route.getPoints());
                googleMap.addPolyline(legOptions);
                // The marker uses a truck icon, and its snippet carries the route distance,
                // duration, timestamp and coordinates on separate lines.
                googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(
                                        getResources(),
                                        R.mipmap.ic_truck_yellow
                                )
                        ))
                        .position(new LatLng(location.getLatitude(), location.getLongitude()))
                        .title(location.getName())
                        .snippet("Distancia: " + route.getDistanceText() + " - Duración: " + route.getDurationText() +
                                "\nFecha: " + location.getLocationDateTime() +
                                "\nUbicación: " + location.getLatitude() + ", " + location.getLongitude()));

                googleMap.setInfoWindowAdapter(new PopupAdapter(getLayoutInflater())); // Clase Popup

                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onRoutingCancelled() {
        // Cancelling dismisses the dialog in the same way as a failure.
        progressDialog.dismiss();
        Toast.makeText(this, "Ruteo cancelado.", Toast.LENGTH_SHORT).show();
        Log.e(LOG_TAG, "Ruteo cancelado.");
    }

    /**
     * Returns the straight-line distance in metres between the two points through
     * Location.distanceTo; the provider names are only labels.
     */
    public float getAirDistance(LatLng start, LatLng end) {
        Location locationA = new Location("point A");
        locationA.setLatitude(start.latitude);
        locationA.setLongitude(start.longitude);
        Location locationB = new Location("point B");
        locationB.setLatitude(end.latitude);
        locationB.setLongitude(end.longitude);
        return locationA.distanceTo(locationB);
    }

    /**
     * Exchange sort in place, ascending by getDistance; every swap is mirrored in the leg list so
     * index i still pairs a stop with its leg. Example: lengths 5, 2, 8 give one swap at x=0 and
     * end as 2, 5, 8. The location field is used as the swap temporary, and the same list object
     * is returned.
     */
    private ArrayList<LocationModel> sortLocationsByDistance(ArrayList<LocationModel> locationModels, ArrayList<PolylineOptions> polylineOptionsArrayList) {
        PolylineOptions polylineOptions;
        for(int x=0; x<locationModels.size(); x++) {
            for(int y=x+1; y<locationModels.size(); y++) {
                if(locationModels.get(x).getDistance() > locationModels.get(y).getDistance()) {
                    location = locationModels.get(x);
                    locationModels.set(x, locationModels.get(y));
                    locationModels.set(y, location);

                    polylineOptions = polylineOptionsArrayList.get(x);
                    polylineOptionsArrayList.set(x, polylineOptionsArrayList.get(y));
                    polylineOptionsArrayList.set(y, polylineOptions);

                }
            }
        }
        return locationModels;
    }
}
