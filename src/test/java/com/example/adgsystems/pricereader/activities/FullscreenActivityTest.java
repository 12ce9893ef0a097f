/*
 * Drives the whole app through Robolectric the way a user would, against a local PriceServer on a
 * free port with its default data. Each test resets static state and points the network at
 * connected Wi-Fi. It then starts FullscreenActivity with or without a stored address and works
 * its dialogs, menu and barcode field. Dialog fragments are looked up by their tags "ip" and
 * "password". The sync counts as finished once its page progress dialog has closed.
 */
package com.example.adgsystems.pricereader.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.adgsystems.TestSupport;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import priceserver.PriceServer;

import static com.example.adgsystems.TestSupport.idleUntil;
import static com.example.adgsystems.TestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app as a user runs it, from the launcher, against the price server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

    /**
     * Started fresh for each test and stopped in tearDown, so no test sees another test's server.
     */
    private HttpServer server;
    private String address;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Port 0 lets the system pick a free port; the real one is read back on the next line to
        // build the address the app is given.
        server = PriceServer.start(0, null);
        address = "127.0.0.1:" + server.getAddress().getPort();
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * With withAddress set, the address is written through a separate plain Activity before the
     * tested activity exists, so its first start finds one stored and skips the address dialog.
     * Statics are reset after that write so that only the stored setting carries over.
     */
    private FullscreenActivity start(boolean withAddress) throws Exception {
        if (withAddress)
            GlobalSettingsCrud.setIp(Robolectric.buildActivity(Activity.class).setup().get(), address);
        TestSupport.resetStatics();
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    /**
     * Gives null in three cases: no fragment with that tag, a fragment whose dialog is not created
     * yet, or a dialog that is not showing. Callers can therefore treat null as "not on screen",
     * both in assertions and in idleUntil conditions.
     */
    private static AlertDialog dialogOf(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing()
                ? null : (AlertDialog) fragment.getDialog();
    }

    /**
     * Works only on dialogs whose layout has an R.id.editText field, which holds for the "ip" and
     * "password" dialogs used here.
     */
    private static void enter(AlertDialog dialog, String text) throws Exception {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * a partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The sync's page progress dialog (its max is the product count) has been closed. */
    private static boolean syncEnded() {
        // getShownDialogs also returns dialogs that were shown and later dismissed, which is what
        // lets this find the progress dialog after it has closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog && ((ProgressDialog) dialog).getMax() == 5 && !dialog.isShowing())
                return true;
        return false;
    }

    @Test
    public void firstStartAsksTheAddressThenSyncs() throws Exception {
        // No address is stored yet, so the app opens the address dialog on its own.
        FullscreenActivity activity = start(false);
        AlertDialog ipDialog = dialogOf(activity, "ip");
        assertNotNull(ipDialog);

        // An address of blank spaces is refused: the invalid-address message appears in the
        // content view and the dialog stays open.
        enter(ipDialog, "  ");
        assertTrue(shows(activity.findViewById(android.R.id.content), activity.getString(R.string.ui_invalid_ip_message)));
        assertTrue(ipDialog.isShowing());

        // A valid address is saved and closes the dialog, and a sync then starts without any
        // further action.
        enter(ipDialog, address);
        assertEquals(address, GlobalSettingsCrud.getIp(activity));
        assertNull(dialogOf(activity, "ip"));
        idleUntil(FullscreenActivityTest::syncEnded);
    }

    @Test
    public void menuAddressIsBehindThePassword() throws Exception {
        // Wrong password "0000" gives the wrong-password dialog and no address dialog; "1234" is
        // the password this server accepts, and the address dialog opens after it.
        FullscreenActivity activity = start(true);
        assertNull(dialogOf(activity, "ip"));

        shadowOf(activity).clickMenuItem(R.id.action_ip);
        idleUntil(() -> dialogOf(activity, "password") != null);
        enter(dialogOf(activity, "password"), "0000");
        idleUntil(() -> shownDialog(activity.getString(R.string.wrong_pass_tittle)) != null);
        assertNull(dialogOf(activity, "ip"));

        shadowOf(activity).clickMenuItem(R.id.action_ip);
        idleUntil(() -> dialogOf(activity, "password") != null);
        enter(dialogOf(activity, "password"), "1234");
        idleUntil(() -> dialogOf(activity, "ip") != null);
    }

    @Test
    public void passwordDialogRefusesEmptyAndNeedsWifi() throws Exception {
        FullscreenActivity activity = start(true);
        shadowOf(activity).clickMenuItem(R.id.action_ip);
        idleUntil(() -> dialogOf(activity, "password") != null);
        AlertDialog password = dialogOf(activity, "password");

        // An empty password is refused on the device itself: the message appears and the dialog
        // stays open.
        enter(password, "");
        assertTrue(shows(activity.findViewById(android.R.id.content), activity.getString(R.string.wrong_pass_message)));
        assertTrue(password.isShowing());

        // Wi-Fi is marked disconnected before the valid password is entered, so the refusal comes
        // from the network check, not from the server.
        TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        enter(password, "1234");
        assertNotNull(shownDialog("Red no disponible"));
        assertNull(dialogOf(activity, "password"));
        // Without Wi-Fi the password is never sent: no request, so no wait dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog instanceof ProgressDialog);
    }

    @Test
    public void scannedBarcodeOpensItsPrice() throws Exception {
        FullscreenActivity activity = start(true);
        EditText barcode = activity.findViewById(R.id.barcode);
        // A barcode scanner types the code and then sends Enter, so both the key-down and key-up
        // events are dispatched.
        barcode.setText("7460001000035");
        barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Robolectric records the started activity instead of launching it, so PriceActivity is
        // built by hand from the recorded intent.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        PriceActivity price = Robolectric.buildActivity(PriceActivity.class, intent).setup().get();
        // Name and price come from the server's default data for this barcode.
        assertEquals("Aceite de soya 32 oz", ((TextView) price.findViewById(R.id.product_name)).getText().toString());
        assertEquals("189.95", ((TextView) price.findViewById(R.id.product_price)).getText().toString());
    }

    @Test
    public void menuSyncRunsToItsEnd() throws Exception {
        FullscreenActivity activity = start(true);
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        idleUntil(FullscreenActivityTest::syncEnded);
    }
}
