/*
 * Checks a password against the server and runs a caller-supplied action only when the server
 * answers true. GetPassword lazily builds the shared URL builder and Volley queue wrapper and
 * shows a blocking spinner. It then enqueues a GET whose listeners close that spinner and either
 * run the action, show a wrong-password dialog, or report the network error.
 */
package com.example.adgsystems.pricereader.data_access.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.adgsystems.myutilities.volley.BaseVolley;
import com.example.adgsystems.myutilities.volley.GsonRequest;
import com.example.adgsystems.myutilities.volley.VolleyErrorMsg;
import com.example.adgsystems.pricereader.R;
import com.example.adgsystems.pricereader.dialogs.CreateDialog;

public class PasswordApi {

    public static BaseVolley baseVolley;
    public static ProgressDialog progressDialog;
    /**
     * Created once from the first Activity passed in and reused afterwards, so later calls build
     * addresses through that first Activity.
     */
    public static URL url;
    public static GsonRequest<Boolean> getPassword;

    public static void GetPassword(final Activity activity, String password, final Runnable runnable){

        if(url == null)
            url = new URL(activity);

        if(baseVolley == null)
            baseVolley = new BaseVolley(activity);

        // Closes a spinner left from an earlier call before the static field is pointed at a new
        // one.
        if(progressDialog != null)
            progressDialog.dismiss();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getString(R.string.ui_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        getPassword = new GsonRequest<Boolean>(Request.Method.GET,
                url.getPass(password),
                Boolean.class,
                null,
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {

                        progressDialog.dismiss();

                        // The body is parsed as a Boolean. True runs the action; false shows the
                        // wrong-password alert and leaves the action unrun.
                        if(response){
                            if(runnable != null)
                                runnable.run();
                        } else{
                            CreateDialog.Message(activity, activity.getString(R.string.wrong_pass_tittle), activity.getString(R.string.wrong_pass_message), R.mipmap.ic_alert);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The listeners read the static field when they fire, so they dismiss
                        // whichever dialog it holds at that moment.
                        VolleyErrorMsg.onErrorResponse(error, activity, activity.getString(R.string.password_sync_error));
                        if(progressDialog != null)
                            progressDialog.dismiss();
                    }

                }

        );

        baseVolley.addToQueue(getPassword);

    }
}
