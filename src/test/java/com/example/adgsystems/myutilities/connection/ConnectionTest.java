/*
 * Tests the Connection helpers against Robolectric's shadow ConnectivityManager, with network
 * state set through TestSupport.setNetwork before each call. The expected behaviour is as follows.
 * A Wi-Fi check returns false and shows a dialog titled connection_dialog_title. Any connected
 * network makes isConnected true and sets isWifi. The local address lies outside loopback.
 */
package com.example.adgsystems.myutilities.connection;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.adgsystems.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void setWifi(NetworkInfo.State state) {
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, state);
    }

    @Test
    public void wifiCheckIsTrueWhenConnectedElseShowsTheDialog() {
        setWifi(NetworkInfo.State.CONNECTED);
        assertTrue(Connection.checkWifiState(activity));
        assertNull(TestSupport.shownDialog(Connection.connection_dialog_title));

        setWifi(NetworkInfo.State.DISCONNECTED);
        assertFalse(Connection.checkWifiState(activity));
        assertNotNull(TestSupport.shownDialog(Connection.connection_dialog_title));
    }

    @Test
    public void anyConnectedNetworkCountsAndSetsIsWifi() {
        // With both network types disconnected, nothing counts as connected.
        TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        setWifi(NetworkInfo.State.DISCONNECTED);
        assertFalse(Connection.isConnected(activity));

        setWifi(NetworkInfo.State.CONNECTED);
        assertTrue(Connection.isConnected(activity));
        assertTrue(Connection.isWifi);
    }

    @Test
    public void localAddressAndReachability() {
        String ip = Connection.GetLocalIpAddress();
        assertFalse(ip.startsWith("127."));
        // Expects loopback port 80 to be reachable in the test environment.
        assertTrue(Connection.isIpReachable("127.0.0.1", 80));
        assertEquals(false, Connection.checkMobileNetwork(activity));
    }
}
