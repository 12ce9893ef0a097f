/*
 * Launcher screen that reads a barcode from a text field and asks ProductApi for that product when
 * the editor action fires. On creation it opens the server-address dialog if no address is stored.
 * The menu reaches that dialog only through the password dialog, and the address dialog then
 * starts a product sync, as the sync item does directly. Each dialog gets its follow-up step
 * through a public runnable field set before show.
 */
package com.example.adgsystems.pricereader.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.data_access.api.ProductApi;
import com.example.adgsystems.pricereader.data_access.crud.GlobalSettingsCrud;
import com.example.adgsystems.pricereader.dialogs.IpDialog;
import com.example.adgsystems.pricereader.dialogs.PasswordDialog;
import com.example.adgsystems.pricereader.models.Product;

/**
 * Launcher: a scanned barcode (typed, then Enter) opens the product's price. The menu sets the
 * server address, behind the password, and syncs the products.
 */
public class FullscreenActivity extends AppCompatActivity {

    /**
     * Static, so it outlives the activity. The tests reset it between runs.
     */
    public static Product product;

    EditText barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        barcode = findViewById(R.id.barcode);
        barcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter sends a down and an up event, and only the down event reads the
                // field, so one scan makes one lookup. Soft-keyboard actions arrive with a null
                // event and are read too. Returning true consumes every event.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                String code = barcode.getText().toString().trim();
                // Cleared before the lookup so the next scan starts on an empty field.
                barcode.setText("");
                // Blank input, such as Enter alone, only clears the field and sends no request.
                if (!code.isEmpty())
                    ProductApi.GetProductByBarcode(FullscreenActivity.this, code, null);
                return true;
            }
        });

        // Sin dirección del servidor no se puede leer ningún precio.
        if (GlobalSettingsCrud.getIp(this).equals(""))
            showIpDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_ip: {
                PasswordDialog passwordDialog = new PasswordDialog();
                // Handed to PasswordDialog as the step it runs. The address dialog is opened from
                // there, not directly.
                passwordDialog.runnable = new Runnable() {
                    @Override
                    public void run() {
                        showIpDialog();
                    }
                };
                passwordDialog.show(getFragmentManager(), "password");
                return true;
            }
            case R.id.action_sync: {
                syncProducts();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showIpDialog() {
        IpDialog ipDialog = new IpDialog();
        // When the address dialog runs this, products are synced from the server.
        ipDialog.runnable = new Runnable() {
            @Override
            public void run() {
                syncProducts();
            }
        };
        ipDialog.show(getFragmentManager(), "ip");
    }

    private void syncProducts() {
        ProductApi.GetProducts(this, null);
    }
}
