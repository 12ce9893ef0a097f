package com.example.adgsystems;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.adgsystems.myutilities.volley.BaseVolley;
import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.data_access.api.PasswordApi;
import com.example.adgsystems.pricereader.data_access.api.ProductApi;
import com.example.adgsystems.pricereader.data_access.crud.DeviceSettingCrud;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: fresh app state, waiting for answers, finding the dialog shown. */
public class TestSupport {

    /**
     * The app keeps its managers, URL builder and request queue in static fields made from the
     * first Activity; every test has a new application, so they are made anew.
     */
    public static void resetStatics() throws Exception {
        Object[][] fields = {
                {ProductApi.class, "url"}, {ProductApi.class, "baseVolley"},
                {PasswordApi.class, "url"}, {PasswordApi.class, "baseVolley"},
                {DeviceSettingCrud.class, "databaseManager"}, {GlobalSettingsCrud.class, "databaseManager"},
                {BaseVolley.class, "requestQueue"}, {FullscreenActivity.class, "product"}};
        for (Object[] field : fields) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds; answers from other threads arrive there. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The message dialog (not a progress dialog) showing with this title, or null. */
    public static AlertDialog shownDialog(CharSequence title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                    && title.toString().equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
                return (AlertDialog) dialog;
        }
        return null;
    }

    /** Sets the network of this type, as the app's ConnectivityManager reports it, connected or not. */
    public static void setNetwork(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
    }
}
