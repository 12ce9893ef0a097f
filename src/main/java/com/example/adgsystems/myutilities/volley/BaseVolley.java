package com.example.adgsystems.myutilities.volley;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley RequestQueue, made on first use from the application context.
 */
public class BaseVolley {

    private static RequestQueue requestQueue;

    public BaseVolley(Activity activity) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
    }

    public <T> void addToQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
