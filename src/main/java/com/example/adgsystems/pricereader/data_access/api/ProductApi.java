/*
 * Fetches products from the price-reader server over Volley and hands the results to the screens.
 * A full sync runs in two stages: GetProducts asks for the total count and works out the number of
 * pages. GetProductsWithLimit then fetches one page at a time, each response queueing the next
 * until the last, after which the stored action runs. The lookups by barcode, reference and
 * function fetch a single product and either open the price screen or store it in
 * FullscreenActivity.product before running the action. All methods share the static dialog,
 * request, URL and queue fields, so a new call replaces the dialog and request that earlier
 * callbacks and cancel buttons refer to.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.adgsystems.myutilities.volley.BaseVolley;
import com.example.adgsystems.myutilities.volley.GsonRequest;
import com.example.adgsystems.myutilities.volley.VolleyErrorMsg;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.activities.FullscreenActivity;
import com.example.adgsystems.pricereader.activities.openActivity;
import com.example.adgsystems.pricereader.dialogs.CreateDialog;
import com.example.adgsystems.pricereader.models.Product;
import com.example.adgsystems.pricereader.models.ProductsCount;

public class ProductApi {

    /**
     * Paging state for a full sync. page is the 1-based page being fetched and pageCount the pages
     * needed. products_count is the number of products received so far and doubles as the offset
     * of the next page.
     */
    private static int page, products_count, pageCount;

    private static ProgressDialog progressDialog;
    private static BaseVolley baseVolley;
    private static GsonRequest<ProductsCount> getProductsCount;
    private static GsonRequest<Product[]> getProducts;
    private static GsonRequest<Product> getProduct;
    private static URL url;

    /**
     * Action to run after the last page of a full sync; set by GetProducts and read when
     * GetProductsWithLimit finishes.
     */
    private static Runnable runnable;

    public static void GetProducts(final Activity activity, final Runnable runnable){

        ProductApi.runnable = runnable;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the count request exists at this point, so only it is cancelled.
                getProductsCount.cancel();
            }
        });
        progressDialog.show();

        // url and baseVolley are created lazily on first use and shared by every method of this
        // class.
        if(url == null)
            url = new URL(activity);

        products_count = 0; // RESET TO 0

        if(baseVolley == null)
            baseVolley = new BaseVolley(activity);

        getProductsCount  = new GsonRequest<>(Request.Method.GET,
                url.getUrlProductsCount(),
                ProductsCount.class,
                null,
                new Response.Listener<ProductsCount>() {
                    @Override
                    public void onResponse(ProductsCount counter) {
                        progressDialog.dismiss();

                        if(counter != null) {

                            // Rounds the page count up. A total of 250 with a page size of 100
                            // leaves a remainder of 50, so pageCount is 250 / 100 + 1 = 3. A total
                            // of 200 gives exactly 2.
                            if( (int) counter.getProducts_count() % GetLimit.getLimit(counter.getProducts_count()) == 0)
                                pageCount = (int) (counter.getProducts_count() / (GetLimit.getLimit(counter.getProducts_count()) ) );
                            else
                                pageCount = (int) (counter.getProducts_count() / GetLimit.getLimit(counter.getProducts_count()) + 1);

                            // Replaces the spinner with a horizontal bar whose maximum is the
                            // product total, so progress is counted in products.
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setMessage(activity.getString(R.string.products_sync));
                            progressDialog.setMax((int) counter.getProducts_count());
                            progressDialog.setCancelable(false);
                            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancels both the count request and the page request current
                                    // at that moment.
                                    getProductsCount.cancel();
                                    getProducts.cancel();
                                }
                            });
                            progressDialog.show();

                            // Starts the page loop at page 1 with offset 0. Both must be set
                            // before the first GetProductsWithLimit call, which reads them.
                            products_count = 0;
                            page = 1;

                            GetProductsWithLimit(activity, GetLimit.getLimit(counter.getProducts_count()));

                        } else{
                            CreateDialog.Message(activity, activity.getString(R.string.ui_error), activity.getString(R.string.products_sync_error), R.mipmap.ic_alert);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.products_sync_error));
                if(progressDialog != null)
                    progressDialog.dismiss();
            }

        });

        baseVolley.addToQueue(getProductsCount);

    }

    /**
     * Fetches one page of limit products starting at offset products_count. It expects GetProducts
     * to have set page, pageCount, the progress dialog and the final action. Each successful
     * response queues the next page, so only one page request is in flight at a time.
     */
    public static void GetProductsWithLimit(final Activity activity, final long limit) {

        if(url == null)
            url = new URL(activity);

        if(baseVolley == null)
            baseVolley = new BaseVolley(activity);

        getProducts = new GsonRequest<>(Request.Method.GET,
                url.getUrlProductsLimit(limit, products_count),
                Product[].class,
                null,
                new Response.Listener<Product[]>() {
                    @Override
                    public void onResponse(Product[] response) {

                        // Adds the number of products in this page, which moves the offset of the
                        // next request forward. With limit 100, after page 1 the next URL asks for
                        // offset 100.
                        for(Product product : response){
                            products_count++; // ADD TOTAL (+1)
                        }

                        // Progress is set from the page number rather than the received count:
                        // after page 2 with limit 100 the bar is at 200.
                        progressDialog.setProgress(page * (int) limit);

                        // With pageCount 3, pages 1 and 2 each queue the next request and page 3
                        // ends the loop.
                        if(page < pageCount){
                            page++;
                            GetProductsWithLimit(activity, limit); // TO CONTINUE
                        }
                        else{
                            // The dialog is closed and the action run only after the last page has
                            // arrived.
                            progressDialog.dismiss();

                            if(runnable != null)
                                runnable.run();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed page stops the loop. No further pages are requested and the action is
                // not run.
                VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.products_sync_error));
                if(progressDialog != null)
                    progressDialog.dismiss();
            }

        });

        baseVolley.addToQueue(getProducts);

    }

    /**
     * Looks up one product by barcode and opens the price screen with the response.
     */
    public static void GetProductByBarcode(final Activity activity, String barcode, final Runnable runnable){

        if(url == null)
            url = new URL(activity);

        if(baseVolley == null)
            baseVolley = new BaseVolley(activity);


        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getProduct.cancel();
            }
        });
        progressDialog.show();

        getProduct = new GsonRequest<Product>(Request.Method.GET,
                url.getUrlProductByBarcode(barcode),
                Product.class,
                null,
                new Response.Listener<Product>() {
                    @Override
                    public void onResponse(Product response) {

                        // The price screen is opened before the spinner is dismissed.
                        openActivity.priceActivity(activity, response);

                        progressDialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.product_sync_error));
                        if(progressDialog != null)
                            progressDialog.dismiss();
                    }

                }

        );

        baseVolley.addToQueue(getProduct);

    }

    /**
     * Looks up one product by reference and stores it in FullscreenActivity.product for the action
     * to use.
     */
    public static void GetProductByReference(final Activity activity, String reference, final Runnable runnable){

        if(url == null)
            url = new URL(activity);

        if(baseVolley == null)
            baseVolley = new BaseVolley(activity);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.ui_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getProduct.cancel();
            }
        });
        progressDialog.show();

        getProduct = new GsonRequest<Product>(Request.Method.GET,
                url.getUrlProductByReference(reference),
                Product.class,
                null,
                new Response.Listener<Product>() {
                    @Override
                    public void onResponse(Product response) {

                        // A null result shows an error dialog instead and does not run the action.
                        if(response != null){
                            FullscreenActivity.product = response;
                            progressDialog.dismiss();
                            if(runnable != null)
                                runnable.run();
                        } else{
                            progressDialog.dismiss();
                            CreateDialog.Message(activity, activity.getString(R.string.product_sync_error), activity.getString(R.string.product_sync_error_message), R.mipmap.ic_alert);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.product_sync_error));
                        if(progressDialog != null)
                            progressDialog.dismiss();
                    }

                }

        );

        baseVolley.addToQueue(getProduct);

    }

    /**
     * Looks up one product through a function id. Unlike the other lookups, it first closes any
     * dialog left from an earlier call and offers no cancel button.
     */
    public static void GetProductWithFunction(final Activity activity, String function, final Runnable runnable){

        if(url == null)
            url = new URL(activity);

        if(baseVolley == null)
            baseVolley = new BaseVolley(activity);

        if(progressDialog != null)
            progressDialog.dismiss();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        getProduct = new GsonRequest<Product>(Request.Method.GET,
                url.getUrlProductWithFunction(function),
                Product.class,
                null,
                new Response.Listener<Product>() {
                    @Override
                    public void onResponse(Product response) {

                        // Stores whatever is received, including null, before running the action.
                        FullscreenActivity.product = response;

                        progressDialog.dismiss();

                        if(runnable != null)
                            runnable.run();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.product_sync_error));
                        if(progressDialog != null)
                            progressDialog.dismiss();
                    }

                }

        );

        baseVolley.addToQueue(getProduct);

    }
}
