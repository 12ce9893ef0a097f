/*
 * Tests the geolocation library under Robolectric. Geolocation broadcasts a fix. MapsActivity and
 * MapsActivityTest read stops from the Markers, Route or locationToZoom extras and draw markers
 * and route polylines on googleMap. setUp simulates a GPS fix at P (0,0), and stops A, B and C lie
 * 0.1, 0.2 and 0.3 degrees of longitude east, so their order and distances are known. Tests of the
 * waiting path clear every stored fix, start the screen, then restore the fix and create a
 * Geolocation so the broadcast arrives later. MapsActivityTest is expected to order stops by
 * nearness and to use its own marker icon and info window.
 */
package com.example.adgsystems.myutilities.geolocation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.example.adgsystems.TestSupport;
import com.example.adgsystems.myutilities.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's location and map jobs, with the device at P and stops east of it on the equator. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {

    /**
     * On the equator one degree of longitude is about 111.3 km, so 0.1 degree is about 11.1 km.
     */
    private static final LatLng P = new LatLng(0, 0);
    private final LocationModel a = new LocationModel("A", 0, 0.1, "2026-12-16 09:00");
    private final LocationModel b = new LocationModel("B", 0, 0.2, "2026-12-16 10:00");
    private final LocationModel c = new LocationModel("C", 0, 0.3, "2026-12-16 11:00");

    @Before
    public void setUp() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(P.latitude);
        location.setLongitude(P.longitude);
        location.setTime(System.currentTimeMillis());
        // Sets the last known GPS location and notifies listeners. Tests that cleared the fix call
        // this method again.
        shadowOf(locationManager()).simulateLocation(location);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Intent with(Intent intent, String extra, LocationModel... stops) {
        // locationToZoom carries a single stop and the other extras carry a list, so only the
        // first stop is used here.
        if (extra.equals("locationToZoom"))
            intent.putExtra(extra, stops[0]);
        else
            intent.putParcelableArrayListExtra(extra, new ArrayList<>(Arrays.asList(stops)));
        return intent;
    }

    private static Intent intent(Class<? extends Activity> activity, String extra, LocationModel... stops) {
        return with(new Intent(RuntimeEnvironment.getApplication(), activity), extra, stops);
    }

    private static <T extends Activity> T start(Class<T> activity, Intent intent) throws Exception {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        // The always-true condition skips the wait and idles the main looper once, letting posted
        // map and route work finish.
        TestSupport.idleUntil(() -> true);
        return started;
    }

    private static <T extends Activity> T start(Class<T> activity, String extra, LocationModel... stops) throws Exception {
        return start(activity, intent(activity, extra, stops));
    }

    /** The device has no position yet, so a map waits for its first broadcast. */
    private static void noPosition() {
        // With every provider cleared, a map started now must wait for a Geolocation broadcast.
        for (String provider : locationManager().getAllProviders())
            shadowOf(locationManager()).setLastKnownLocation(provider, null);
    }

    /** Runs the main looper's tasks one at a time until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        // Runs one task at a time, so a test can stop between the route request and its answer,
        // which a full idle would run through.
        while (!condition.getAsBoolean())
            shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers())
            titles.add(marker.getTitle());
        return titles;
    }

    private static List<LatLng> ends(GoogleMap map) {
        List<LatLng> ends = new ArrayList<>();
        for (Polyline polyline : map.getPolylines())
            ends.add(polyline.getPoints().get(polyline.getPoints().size() - 1));
        return ends;
    }

    private static LatLng at(LocationModel stop) {
        return new LatLng(stop.getLatitude(), stop.getLongitude());
    }

    @Test
    public void positionIsBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final double[] received = new double[2];
        // Registered before the Geolocation is made, so its first broadcast is caught.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The -1 defaults would expose a missing extra, since the fix is 0, 0.
                received[0] = intent.getDoubleExtra(Geolocation.LATITUDE, -1);
                received[1] = intent.getDoubleExtra(Geolocation.LONGITUDE, -1);
            }
        }, new IntentFilter(Geolocation.ACTION_GEOLOCATION));
        new Geolocation(activity);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(P.latitude, received[0], 0);
        assertEquals(P.longitude, received[1], 0);
    }

    @Test
    public void markersAndCameraOnThePosition() throws Exception {
        // Markers mode expects one marker per stop in list order, with the camera on the device.
        GoogleMap map = start(MapsActivity.class, "Markers", a, b).googleMap;
        assertEquals(Arrays.asList("A", "B"), titles(map));
        assertEquals(P, map.getCameraTarget());
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void routeDrawsOneLegPerStopFromThePosition() throws Exception {
        // Route mode expects legs P to A, A to B and B to C: three polylines, each starting where
        // the previous one ended.
        GoogleMap map = start(MapsActivity.class, "Route", a, b, c).googleMap;
        assertEquals(Arrays.asList(at(a), at(b), at(c)), ends(map));
        assertEquals(P, map.getPolylines().get(0).getPoints().get(0));
        assertEquals(at(a), map.getPolylines().get(1).getPoints().get(0));
        assertEquals(Arrays.asList("A", "B", "C"), titles(map));
        // The snippet is for B, whose leg from A spans 0.1 degree, or 11.1 km.
        assertEquals("Distancia: 11.1 km - Duración: 13 min", map.getMarkers().get(1).getSnippet());
    }

    @Test
    public void routeToOnePlace() throws Exception {
        // A single stop gives one leg from the device to B, one marker, and the camera on B.
        GoogleMap map = start(MapsActivity.class, "locationToZoom", b).googleMap;
        assertEquals(Arrays.asList(at(b)), ends(map));
        assertEquals(Arrays.asList("B"), titles(map));
        assertEquals(at(b), map.getCameraTarget());
    }

    @Test
    public void markersWithARouteToOnePlace() throws Exception {
        // With no stored fix, the markers and the route both wait for the same broadcast.
        noPosition();
        MapsActivity maps = start(MapsActivity.class, with(intent(MapsActivity.class, "Markers", a), "locationToZoom", c));
        // Restores the fix so the Geolocation made next can broadcast it.
        setUp();
        // One position fix reaches both receivers, the markers' and the route's.
        new Geolocation(maps);
        TestSupport.idleUntil(() -> true);
        assertEquals(Arrays.asList("A", "C"), titles(maps.googleMap));
        assertEquals(Arrays.asList(at(c)), ends(maps.googleMap));

        // The same extras on MapsActivityTest, this time with a stored fix. The marker order stays
        // A then C.
        MapsActivityTest ordered = start(MapsActivityTest.class, with(intent(MapsActivityTest.class, "Markers", a), "locationToZoom", c));
        assertEquals(Arrays.asList("A", "C"), titles(ordered.googleMap));
    }

    @Test
    public void aFailedRouteClosesTheProgressDialog() throws Exception {
        noPosition();
        // Both screens wait for a position, since none is stored.
        MapsActivity maps = start(MapsActivity.class, "Route", a, b);
        MapsActivityTest ordered = start(MapsActivityTest.class, "Route", a, b);
        setUp();
        new Geolocation(ordered);
        // The position has arrived and the routes are requested; their answers are still queued.
        runUntil(() -> ordered.progressDialog != null);
        maps.onRoutingFailure();
        ordered.onRoutingFailure();
        assertFalse(maps.progressDialog.isShowing());
        assertFalse(ordered.progressDialog.isShowing());
    }

    @Test
    public void leavingBeforeThePositionFreesTheReceiver() throws Exception {
        noPosition();
        // setup registers the position receiver. With no fix, it is still waiting when the screen
        // is torn down.
        ActivityController<MapsActivityTest> controller = Robolectric.buildActivity(MapsActivityTest.class, intent(MapsActivityTest.class, "Route", a)).setup();
        controller.pause().stop().destroy();
        // No receiver for ACTION_GEOLOCATION may remain on the application after destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Geolocation.ACTION_GEOLOCATION)).isEmpty());
    }

    @Test
    public void mapTypeMenuCyclesAndAirDistance() throws Exception {
        MapsActivity activity = start(MapsActivity.class, "Markers", a);
        // The expected type after each press, starting from the normal map and wrapping back to
        // it.
        int[] cycle = {GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN,
                GoogleMap.MAP_TYPE_NONE, GoogleMap.MAP_TYPE_NORMAL};
        for (int type : cycle) {
            shadowOf(activity).clickMenuItem(R.id.action_map_type);
            assertEquals(type, activity.googleMap.getMapType());
        }
        // One degree of longitude on the equator.
        assertEquals(111319.5, activity.getAirDistance(P, new LatLng(0, 1)), 1);
    }

    @Test
    public void orderedRouteVisitsTheNearestNext() throws Exception {
        // Given C, A, B, the ordered screen visits the nearest remaining stop each time: A at 0.1
        // degree, then B, then C.
        GoogleMap map = start(MapsActivityTest.class, "Route", c, a, b).googleMap;
        assertEquals(Arrays.asList("A", "B", "C"), titles(map));
        assertEquals(Arrays.asList(at(a), at(b), at(c)), ends(map));
        // The first leg still starts at the device position.
        assertEquals(P, map.getPolylines().get(0).getPoints().get(0));
    }

    @Test
    public void truckMarkerWithItsInfoWindow() throws Exception {
        MapsActivityTest activity = start(MapsActivityTest.class, "locationToZoom", b);
        Marker marker = activity.googleMap.getMarkers().get(0);
        assertNotNull(marker.getIcon().getBitmap());

        TextView snippet = activity.googleMap.getInfoWindowAdapter().getInfoContents(marker).findViewById(R.id.snippet);
        // The snippet lines are the P to B leg (0.2 degree, 22.2 km), the stop's date-time text,
        // and its latitude and longitude.
        assertEquals("Distancia: 22.2 km - Duración: 27 min\nFecha: 2026-12-16 10:00\nUbicación: 0.0, 0.2",
                snippet.getText().toString());
    }

    @Test
    public void createRouteOrdersTheStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly, without a map, from stops given as B, C, A.
        CreateRoute createRoute = new CreateRoute(activity, P, new ArrayList<>(Arrays.asList(b, c, a)));
        // Lets any work CreateRoute posts to the main looper run.
        shadowOf(activity.getMainLooper()).idle();
        // Nearest-first from P gives A, B, C.
        assertEquals(Arrays.asList(a, b, c), createRoute.locationsInOrder);
    }
}
