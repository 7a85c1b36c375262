package com.welvoria.utils;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * The application class: holds the one Volley request queue that every server call goes through,
 * tagged by the caller so that it can cancel its own requests, and the companion app's shared
 * preferences that MainActivity hands over.
 */
public class EZEOneManagerApplication extends Application {

    /** The logged-in user's details; cleared on logout. */
    public static JSONObject userDetailsObj;

    private static EZEOneManagerApplication mInstance;

    private RequestQueue mRequestQueue;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized EZEOneManagerApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(String tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /** The shared preferences of the companion app, as set by MainActivity; null until then. */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
