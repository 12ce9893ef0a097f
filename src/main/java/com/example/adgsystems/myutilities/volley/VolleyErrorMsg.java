/*
 * Turns a Volley failure into a message dialog. The caller's text is the title, and the body names
 * the failure: no connection, timeout, the HTTP status code, or else the error's own text.
 */
package com.example.adgsystems.myutilities.volley;

import android.app.Activity;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.example.adgsystems.myutilities.dialogs.CreateMessageDialog;

public class VolleyErrorMsg {

    /**
     * Shows the message, as the title, and what went wrong with the request.
     */
    public static void onErrorResponse(VolleyError error, Activity activity, String message) {
        String detail;
        // The two specific error types are tested before the status code. Any other error falls
        // back to its toString.
        if (error instanceof NoConnectionError)
            detail = "No hay conexión con el servidor.";
        else if (error instanceof TimeoutError)
            detail = "El servidor no respondió a tiempo.";
        else if (error.networkResponse != null)
            detail = "Error del servidor: " + error.networkResponse.statusCode;
        else
            detail = String.valueOf(error);
        CreateMessageDialog.create(activity, message, detail);
    }
}
