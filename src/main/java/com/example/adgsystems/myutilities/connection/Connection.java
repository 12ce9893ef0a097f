/*
 * Checks the device's network state through the Android ConnectivityManager and WifiManager
 * services and looks up a local IP address. Results are reported as log lines, console output,
 * toasts or a message dialog. Each check uses the passed Activity both to reach system services
 * and to show UI. isConnected also stores its findings in public static fields, so other code can
 * read networkInfo, connectivityManager and isWifi after calling it. The dialog title and text are
 * public static strings that can be replaced before a check runs.
 */
package com.example.adgsystems.myutilities.connection;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.example.adgsystems.myutilities.dialogs.CreateMessageDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Connection {
    /**
     * Snapshot of every network taken by the latest isConnected call; null until that method has
     * run.
     */
    public static NetworkInfo[] networkInfo;
    public static ConnectivityManager connectivityManager;
    public static String connection_dialog_title = "Red no disponible";
    public static String wifi_connection_false = "La red inalámbrica no está disponible. No es posible actualizar.";
    /**
     * Set only when isConnected finds a connected network, so it keeps its old value when none is
     * connected.
     */
    public static boolean isWifi = false;

    /**
     * Returns true only when the wifi network is connected, and logs its address first. In any
     * other case it logs the failure, opens the message dialog with the two static strings and
     * returns false.
     */
    public static boolean checkWifiState(Activity activity) {

        ConnectivityManager mConnectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifi.isConnected()) {
            WifiManager myWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
            // WifiInfo gives the IPv4 address as a packed int, which Formatter.formatIpAddress
            // turns into dotted text.
            int myIp = myWifiInfo.getIpAddress();
            System.out.println("WiFi address is " + Formatter.formatIpAddress(myIp));
            Log.e("WiFi address is ", Formatter.formatIpAddress(myIp));
            return true;
        } else {
            Log.e("Error: ", "No Network Available");
            CreateMessageDialog.create(activity, connection_dialog_title, wifi_connection_false);

        }
        return false;
    }

    /**
     * Returns true as soon as it finds any network of any type in the CONNECTED state. It returns
     * false when the service or the list is null, or when nothing is connected.
     */
    public static boolean isConnected(Activity activity) {
        boolean result = false;
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null) {

                for (NetworkInfo anInfo : networkInfo) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        // The break means isWifi describes the first connected entry in the order
                        // the system returns them, not all of them.
                        isWifi = anInfo.getType() == ConnectivityManager.TYPE_WIFI;
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reports mobile availability only through a toast. Both branches fall through to the same
     * false return.
     */
    public static boolean checkMobileNetwork(Activity activity) {
        ConnectivityManager mConnectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (mobile.isAvailable()) {
            GetLocalIpAddress();
            Toast.makeText(activity, "3G Available", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "No Network Available", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Wifi takes priority: when it is available, only its address is printed and no toast is
     * shown. The mobile network is checked only when wifi is not available.
     */
    public static void checkAvailableConnection(Activity activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifi.isAvailable()) {
            WifiManager myWifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
            int myIp = myWifiInfo.getIpAddress();
            System.out.println("WiFi address is " + Formatter.formatIpAddress(myIp));
        } else {
            if (mobile.isAvailable()) {
                GetLocalIpAddress();
                Toast.makeText(activity, "3G Available", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "No Network Available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Walks every interface and every address in enumeration order and returns the first
     * non-loopback one, which may be IPv4 or IPv6. If only loopback addresses exist it returns "No
     * IP Available"; a SocketException yields "ERROR Obtaining IP".
     */
    public static String GetLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf
                        .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            return "ERROR Obtaining IP";
        }

        return "No IP Available";
    }

    /**
     * Resolves the host, which may need a DNS lookup, then waits up to 6000 ms for a reply. The
     * port only appears in the log message. An unknown host is an IOException, so it is logged and
     * the method returns false.
     */
    public static boolean isIpReachable(final String host, int port) {
        try {
            InetAddress ia = InetAddress.getByName(host);
            return ia.isReachable(6000);
        } catch (IOException ex) {
            Log.e("Exception: ", host + ":" + port);
        }
        return false;
    }
}
