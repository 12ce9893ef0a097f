/*
 * Calls PasswordApi and ProductApi directly against a local PriceServer and checks their results.
 * Each call is given the same Runnable, which counts its runs in followUps. Success is shown by
 * that count rising, and failure by a dialog with the count unchanged. serve swaps in a server
 * with custom data, and the stored address is updated to the new port on each restart.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;

import com.example.adgsystems.TestSupport;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import priceserver.PriceServer;

import static com.example.adgsystems.TestSupport.idleUntil;
import static com.example.adgsystems.TestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private HttpServer server;
    /**
     * Counts how many times the follow-up has run; a failed call must leave it unchanged.
     */
    private final AtomicInteger followUps = new AtomicInteger();
    private final Runnable followUp = followUps::incrementAndGet;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        startServer(null);
    }

    /**
     * A null dataFile starts the server on its default data, as in setUp.
     */
    private void startServer(String dataFile) throws Exception {
        server = PriceServer.start(0, dataFile);
        GlobalSettingsCrud.setIp(activity, "127.0.0.1:" + server.getAddress().getPort());
    }

    /** Restarts the server on a data file with this password and these products. */
    private void serve(String password, JsonArray products) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("password", password);
        data.add("functions", new JsonObject());
        data.add("products", products);
        File file = folder.newFile();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The old server is stopped before the new one starts, and startServer stores the new
        // port, because port 0 gives a different one each time.
        server.stop(0);
        startServer(file.getPath());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void passwordRightRunsFollowUpWrongShowsDialog() throws Exception {
        // The wrong password shows the wrong-password dialog and never runs the follow-up.
        PasswordApi.GetPassword(activity, "0000", followUp);
        idleUntil(() -> shownDialog(activity.getString(R.string.wrong_pass_tittle)) != null);
        assertEquals(0, followUps.get());

        PasswordApi.GetPassword(activity, "1234", followUp);
        idleUntil(() -> followUps.get() == 1);

        // Characters with a meaning in a URL reach the server as typed.
        serve("12 #4", new JsonArray());
        PasswordApi.GetPassword(activity, "12 #4", followUp);
        idleUntil(() -> followUps.get() == 2);
    }

    @Test
    public void serverDownShowsTheErrorDialog() throws Exception {
        // With the server stopped, the request cannot connect, so the generic password error
        // dialog is shown instead of a wrong-password one.
        server.stop(0);
        PasswordApi.GetPassword(activity, "1234", followUp);
        idleUntil(() -> shownDialog(activity.getString(R.string.password_sync_error)) != null);
        assertEquals(0, followUps.get());
    }

    @Test
    public void syncFetchesEveryPageThenRunsFollowUpOnce() throws Exception {
        JsonArray products = new JsonArray();
        // 250 products need three pages of 100, and the last page is only partly filled.
        for (int i = 0; i < 250; i++) {
            JsonObject product = new JsonObject();
            product.addProperty("product_reference", "R" + i);
            products.add(product);
        }
        serve("1234", products);

        ProductApi.GetProducts(activity, followUp);
        idleUntil(() -> followUps.get() == 1);

        // Pages of 100 at offsets 0, 100, 200: every product came once before the follow-up ran.
        Field received = ProductApi.class.getDeclaredField("products_count");
        received.setAccessible(true);
        assertEquals(250, received.get(null));
        assertEquals(1, followUps.get());
    }

    @Test
    public void productByReferenceAndByFunction() throws Exception {
        ProductApi.GetProductByReference(activity, "REF-002", followUp);
        idleUntil(() -> followUps.get() == 1);
        // A fetched product is left in the static FullscreenActivity.product.
        assertEquals("REF-002", FullscreenActivity.product.getProduct_reference());

        // An unknown reference makes the server answer 404; the dialog carries that status, and
        // the follow-up count stays at 1.
        ProductApi.GetProductByReference(activity, "NO-EXISTE", followUp);
        idleUntil(() -> shownDialog(activity.getString(R.string.product_sync_error)) != null);
        assertEquals("Error del servidor: 404", shadowOf(shownDialog(activity.getString(R.string.product_sync_error))).getMessage());
        assertEquals(1, followUps.get());

        // In the default data, function "2" resolves to REF-003, priced at 189.95.
        ProductApi.GetProductWithFunction(activity, "2", followUp);
        idleUntil(() -> followUps.get() == 2);
        assertEquals("REF-003", FullscreenActivity.product.getProduct_reference());
        assertEquals(189.95, FullscreenActivity.product.getProduct_price_one(), 0);
    }
}
