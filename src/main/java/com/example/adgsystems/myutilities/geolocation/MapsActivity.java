package com.example.adgsystems.myutilities.geolocation;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * @class MapsActivity
 * @brief Activity para mostrar en un mapa la ubicación actual del dispositivo entre otras cosas.
 */

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback,
                                                              RoutingListener,
                                                              GoogleApiClient.OnConnectionFailedListener,
                                                              GoogleApiClient.ConnectionCallbacks
{
    /**
     * @param LOG_TAG TAG para el Log.
     * @param googleMap Objeto GoogleMap para usar el mapa.
     * @param value Variable para almacenar el valor de iteración entre los markers cuando se crea una ruta.
     * @param geolocation Objeto Geolocation para ubicar en tiempo real al usuario y mostrarlo en el mapa.
     * @param latLng Objeto LatLng para definir la ubicación de un punto.
     * @param polylines Objeto ArrayList de Polyline para definir una serie de rutas.
     * @param polyline Objeto Polyline para definir una ruta.
     * @param progressDialog Objeto ProgressDialog para observar un proceso y mostrar el progreso.
     * @param broadcastReceiver Objeto BroadcastReceiver para recibir los broadcaster para publicar.
     * @param intentFilter Objeto IntentFilter para filtros los intent dependiendo de la acción.
     * @param location Objeto LocationModel para definir una nueva dirección.
     * @param newLatLng Objeto LatLng para definir una nueva ubicación.
     * @param locationModels Objeto ArrayList de LocationModel para definir una serie de datos con ubicación.
     * @param routing Objeto Routing para permitirme el ruteo de mi posición hacia otros puntos.
     */

    String LOG_TAG = "MapsActivity";
    /**
     * This is null until onMapReady assigns it.
     */
    GoogleMap googleMap;
    Geolocation geolocation;
    LatLng latLng;
    ArrayList<Polyline> polylines;
    Polyline polyline;
    ProgressDialog progressDialog;
    BroadcastReceiver broadcastReceiver;
    IntentFilter intentFilter;
    LocationModel location;
    LatLng newLatLng;
    ArrayList<LocationModel> locationModels;
    Routing routing;
    /**
     * This is the index into locationModels of the waypoint whose route result comes next.
     */
    int value;

    /**
     * @fn onCreate
     * @param savedInstanceState Objeto Bundle que almacena un estado.
     * @brief Metodo principal del activity.
     *         Carga el mapa relacionado con Google Maps.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // googleMap stays null until onMapReady runs, so all map use starts from that callback.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
    }

    /**
     * @fn onCreateOptionsMenu
     * @param menu Objeto Menu para mostrar un menú en el activity.
     * @return true siempre, para que el menú se muestre.
     * @brief Muestra el menú definido para el activity.
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_map, menu);
        return true;
    }

    /**
     * @fn onOptionsItemSelected
     * @param item Objeto Menu con la información indicada cuando es seleccionado.
     * @return El resultado de la implementación de la clase padre.
     * @brief Método que se ejecuta cuando un ítem del menú es seleccionado.
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the map-type item is handled here. The call is still passed to the parent class,
        // whose result is returned.
        switch (item.getItemId())
        {
            case R.id.action_map_type:
            {
                changeMapType();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * @fn onBackPressed
     * @brief Método que se ejecuta cuando se presiona el botón global back.
     */

    @Override
    public void onBackPressed()
    {
        // This closes the activity directly instead of using the default back handling.
        finish();
    }

    /**
     * @fn onMapReady
     * @param googleMap Objeto que permite el uso de GoogleMap.
     * @brief Método que se ejecuta cuando el mapa está disponible.
     */

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        this.googleMap = googleMap;

        try
        {
            // setMyLocationEnabled throws SecurityException when location permission is not
            // granted. Catching it lets the map load without the my-location layer.
            this.googleMap.setMyLocationEnabled(true);
        }
        catch(SecurityException securityException)
        {
            securityException.printStackTrace();
        }

        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The list is created before createRoute and zoomToLocation run, because their route
        // callbacks append to it.
        polylines = new ArrayList<>();

        // Markers are set first. When "Markers" is present, setMarkers also starts centering on
        // the current position.
        setMarkers();

        createRoute();

        // This only acts when the intent carries a "locationToZoom" parcelable.
        zoomToLocation();
    }

    /**
     * @fn moveToLocation
     * @param latLng Objeto LatLng para definir un punto para mover el mapa.
     * @brief Permite mover la cámara del mapa a otro punto.
     */

    private void moveToLocation(LatLng latLng)
    {
        // The camera jumps straight to zoom 15 first. The zoomIn animation is then replaced by a
        // 2000 ms animation back to zoom 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
    }

    /**
     * @fn setMarkers
     * @brief Metodo que agregar markers al mapa.
     */

    private void setMarkers()
    {
        // getExtras() returns null when the intent has no extras. Every extras lookup in this
        // class is guarded this way.
        if(getIntent().getExtras() != null)
        {
            if(getIntent().getExtras().getParcelableArrayList("Markers") != null)
            {
                // The markers stay local: the locationModels field holds only the waypoints that
                // onRoutingSuccess labels.
                ArrayList<LocationModel> locationModels = getIntent().getExtras().getParcelableArrayList("Markers");

                if(locationModels != null)
                {
                    for(LocationModel location : locationModels)
                    {
                        MarkerOptions markerOptions;

                        latLng = new LatLng(location.getLatitude(), location.getLongitude());

                        markerOptions = new MarkerOptions().position(latLng).title(location.getName());

                        googleMap.addMarker(markerOptions);
                    }
                }

                // Centering on the device position happens only when a "Markers" list was
                // supplied.
                zoomMyLocation();
            }
        }
    }

    /**
     * @fn createRoute
     * @brief Traza rutas desde la ubicación actual pasando por los puntos recibidos en "Route".
     */

    private void createRoute()
    {
        if(getIntent().getExtras() != null)
        {
            if(getIntent().getExtras().getParcelableArrayList("Route") != null)
            {
                progressDialog = ProgressDialog.show(MapsActivity.this, getString(R.string.ui_map_route_title),
                                                                        getString(R.string.ui_map_route_description),
                                                                        true);
                broadcastReceiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        if(intent.getAction().equals(Geolocation.ACTION_GEOLOCATION))
                        {
                            // The route chain starts at the current position reported by the
                            // broadcast. Each leg then starts where the previous one ended.
                            latLng = new LatLng(intent.getExtras().getDouble(Geolocation.LATITUDE), intent.getExtras().getDouble(Geolocation.LONGITUDE));

                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

                            // onRoutingSuccess reads locationModels to title and place the marker
                            // for each finished leg.
                            locationModels = getIntent().getExtras().getParcelableArrayList("Route");

                            // This resets the waypoint index so that the first successful route in
                            // this chain labels the first element of "Route".
                            value = 0;

                            if(locationModels != null)
                            {
                                for(LocationModel models : locationModels)
                                {
                                    newLatLng = new LatLng(models.getLatitude(), models.getLongitude());

                                    route(latLng, newLatLng);

                                    // This moves the start of the next leg to this leg's
                                    // destination. With position P and "Route" holding [A, B, C],
                                    // the loop requests three legs: P→A, A→B and B→C.
                                    latLng = newLatLng;
                                }
                            }

                            // The receiver is unregistered after the first "action.GEOLOCATION"
                            // broadcast, so the route is built from a single position fix and is
                            // not rebuilt on later updates.
                            unregisterReceiver(this);
                        }
                    }
                };

                intentFilter = new IntentFilter();
                intentFilter.addAction(Geolocation.ACTION_GEOLOCATION);
                // The receiver is registered before Geolocation is constructed on the next line.
                registerReceiver(broadcastReceiver, intentFilter);

                geolocation = new Geolocation(MapsActivity.this);
            }
        }
    }

    /**
     * @fn zoomMyLocation
     * @brief Centra el mapa en la ubicación actual del dispositivo.
     */

    private void zoomMyLocation()
    {
        broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if(intent.getAction().equals(Geolocation.ACTION_GEOLOCATION))
                {
                    latLng = new LatLng(intent.getExtras().getDouble(Geolocation.LATITUDE), intent.getExtras().getDouble(Geolocation.LONGITUDE));

                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

                    // This only reacts to the first position fix. The camera is centered once and
                    // does not follow later updates.
                    unregisterReceiver(this);
                }
            }
        };

        intentFilter = new IntentFilter();
        intentFilter.addAction(Geolocation.ACTION_GEOLOCATION);
        registerReceiver(broadcastReceiver, intentFilter);

        geolocation = new Geolocation(MapsActivity.this);
    }

    /**
     * @fn zoomToLocation
     * @brief Traza la ruta desde la ubicación actual hasta el punto recibido en "locationToZoom".
     */

    private void zoomToLocation()
    {
        // Both conditions are needed: there must be extras, and they must hold a "locationToZoom"
        // parcelable.
        if(getIntent().getExtras() != null && getIntent().getExtras().getParcelable("locationToZoom") != null)
        {
            progressDialog = ProgressDialog.show(MapsActivity.this, getString(R.string.ui_map_route_title),
                                                                    getString(R.string.ui_map_route_description),
                                                                    true);
            broadcastReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    if (intent.getAction().equals(Geolocation.ACTION_GEOLOCATION))
                    {
                        latLng = new LatLng(intent.getExtras().getDouble(Geolocation.LATITUDE), intent.getExtras().getDouble(Geolocation.LONGITUDE));

                        location = getIntent().getExtras().getParcelable("locationToZoom");

                        if (location != null)
                        {
                            newLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                            route(latLng, newLatLng);

                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15));
                        }

                        // The receiver is removed after one fix, so only one route to
                        // "locationToZoom" is requested.
                        unregisterReceiver(this);
                    }
                }
            };

            intentFilter = new IntentFilter();
            intentFilter.addAction(Geolocation.ACTION_GEOLOCATION);
            registerReceiver(broadcastReceiver, intentFilter);

            geolocation = new Geolocation(MapsActivity.this);
        }
    }

    /**
     * @fn addPolyline
     * @param latLng1 Objeto LatLng para definir el primer punto de la ruta.
     * @param latLng2 Objeto LatLng para definir el segundo punto de la ruta.
     * @brief Dibuja una línea geodésica entre los dos puntos.
     */

    private void addPolyline(LatLng latLng1, LatLng latLng2)
    {
        polyline = googleMap.addPolyline(new PolylineOptions().add
        (
            latLng1,
            latLng2
        )
        .geodesic(true));
    }

    /**
     * @fn changeMapType
     * @brief Metodo para cambiar el tipo de mapa del mapa.
     */

    private void changeMapType()
    {
        // Each call advances one step in the cycle NORMAL → HYBRID → SATELLITE → TERRAIN → NONE →
        // NORMAL. Any other map type is left unchanged.
        switch (googleMap.getMapType())
        {
            case GoogleMap.MAP_TYPE_SATELLITE:
            {
                googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                break;
            }

            case GoogleMap.MAP_TYPE_HYBRID:
            {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                break;
            }

            case GoogleMap.MAP_TYPE_TERRAIN:
            {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);

                break;
            }

            case GoogleMap.MAP_TYPE_NONE:
            {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                break;
            }

            case GoogleMap.MAP_TYPE_NORMAL:
            {
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                break;
            }
        }
    }

    /**
     * @fn route
     * @param start Objeto LatLng con el punto de inicio.
     * @param end Objeto LatLng con el punto de destino.
     * @brief Solicita una ruta en auto entre los dos puntos.
     */

    private void route(LatLng start, LatLng end)
    {
        // A null end point is reported with a toast and a log entry, and no routing request is
        // made.
        if(start == null)
        {
            Toast.makeText(this, "Inicio incorrecto.", Toast.LENGTH_SHORT).show();

            Log.e(LOG_TAG, "Inicio incorrecto.");
        }
        else if(end == null)
        {
            Toast.makeText(this, "Destino incorrecto.", Toast.LENGTH_SHORT).show();

            Log.e(LOG_TAG, "Destino incorrecto.");
        }
        else
        {
            // This requests a driving route between exactly two waypoints. The results arrive
            // through the RoutingListener callbacks of this activity.
            routing = new Routing.Builder().travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(this)
                    .waypoints(start, end)
                    .build();

            routing.execute();
        }
    }

    /**
     * @fn onConnected
     * @param bundle Objecto Bundle que almacena un estado.
     * @brief Metodo que se ejecuta cuando se está conectado.
     */

    @Override
    public void onConnected(Bundle bundle)
    {

    }

    /**
     * @fn onConnectionSuspended
     * @param i Integer que almacena el id para una conexión.
     * @brief Metodo que se ejecuta cuando la conexión está suspendida.
     */

    @Override
    public void onConnectionSuspended(int i)
    {

    }

    /**
     * @fn onConnectionFailed
     * @param connectionResult Objeto ConnectionResult que almacena el resultado de una conexión.
     * @brief Metodo que se ejecuta cuando la conexión fallo.
     */

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        // The connection result is shown to the user and also written to the error log.
        Toast.makeText(this, connectionResult.toString(), Toast.LENGTH_SHORT).show();
        Log.e(LOG_TAG, connectionResult.toString());
    }

    /**
     * @fn onRoutingFailure
     * @brief Metodo que se ejecuta si el ruteo falla.
     */

    @Override
    public void onRoutingFailure()
    {
        // The failed leg's waypoint is skipped, so the next result labels the waypoint after it.
        value++;
        progressDialog.dismiss();
        Toast.makeText(this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
        Log.e(LOG_TAG, "Something went wrong, Try again");
    }

    /**
     * @fn onRoutingStart
     * @brief Metodo que se ejecuta cuando el ruteo comienza.
     */

    @Override
    public void onRoutingStart()
    {

    }

    /**
     * @fn onRoutingSuccess
     * @param polylineOptions Objeto PolylineOptions para definir una ruta.
     * @param route Objeto Route para definir una ruta entre dos puntos.
     * @brief Metodo que se ejecuta cuando el ruteo fue hecho exitosamente.
     */

    @Override
    public void onRoutingSuccess(PolylineOptions polylineOptions, Route route)
    {
        // The dialog shown by createRoute or zoomToLocation is closed here on success. With
        // several legs, this runs once per finished leg.
        progressDialog.dismiss();

        PolylineOptions options = new PolylineOptions();

        // Each successful leg is drawn in dark holo blue, 10 pixels wide, from the points returned
        // by the routing library.
        options.color(ContextCompat.getColor(this, android.R.color.holo_blue_dark));
        options.width(10);
        options.addAll(route.getPoints());

        polyline = googleMap.addPolyline(options);

        // Polylines are kept in the list created in onMapReady. That list must exist before any
        // route can succeed.
        polylines.add(polyline);

        // The number of route polylines drawn so far is written to the error log under the tag
        // "polylines".
        Log.e("polylines", String.valueOf(polylines.size()));

        MarkerOptions markerOptions;

        if(locationModels != null)
        {
            // value selects the waypoint whose leg just finished. After legs P→A and A→B succeed,
            // value is 2 and points at C.
            LatLng latLng = new LatLng(locationModels.get(value).getLatitude(),
                                       locationModels.get(value).getLongitude());

            String title = locationModels.get(value).getName();

            String snippet = "Distancia: " + route.getDistanceText()
                             + " - Duración: " + route.getDurationText();

            markerOptions = new MarkerOptions().position(latLng).title(title).snippet(snippet);

            googleMap.addMarker(markerOptions);

            // The index advances once per leg; onRoutingFailure advances it for a failed one.
            value++;
        }
        else
        {
            // This branch is used when no list was loaded, so the single "locationToZoom"
            // destination set by zoomToLocation gets the marker.
            if(location != null)
            {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                String title = location.getName();

                String snippet = "Distancia: " + route.getDistanceText()
                        + " - Duración: " + route.getDurationText();

                markerOptions = new MarkerOptions().position(latLng).title(title).snippet(snippet);

                googleMap.addMarker(markerOptions);
            }
        }
    }

    /**
     * @fn onRoutingCancelled
     * @brief Metodo que se ejecuta cuando el ruteo es cancelado.
     */

    @Override
    public void onRoutingCancelled()
    {
        progressDialog.dismiss();

        Toast.makeText(this, "Ruteo cancelado.", Toast.LENGTH_SHORT).show();

        Log.e(LOG_TAG, "Ruteo cancelado.");
    }

    /**
     * @fn getAirDistance
     * @param init Objeto LatLng para definir el primer punto de la distancia.
     * @param end Objeto LatLng para definir el segundo punto de la distancia.
     * @return Un valor float que representa la distancia en metros entre los dos puntos.
     * @brief Obtiene la distancia en línea recta entre dos puntos.
     */

    public float getAirDistance(LatLng init, LatLng end)
    {
        // The provider strings are only labels. distanceTo compares the two points and returns the
        // distance in meters.
        Location myLocation = new Location("point A");
        Location myDestination = new Location("point B");
        myLocation.setLatitude(init.latitude);
        myLocation.setLongitude(init.longitude);
        myDestination.setLatitude(end.latitude);
        myDestination.setLongitude(end.longitude);
        return myLocation.distanceTo(myDestination);
    }
}
