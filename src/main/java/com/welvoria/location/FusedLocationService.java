/*
 * Gets a device location from Google Play services' fused provider and passes it to an
 * OnLocationUpdate callback. The constructor sets up a high-accuracy request, starts a five-second
 * countdown, and begins connecting the client. Once connected, a cached fix younger than five
 * minutes is reported at once. Otherwise live updates are requested and then removed after one
 * minute. Each update is kept and reported only if it is the first fix or a more accurate one, and
 * updates stop early once accuracy falls below fifty metres. If the countdown ends with no fix at
 * all, a dialog offers to open the system location settings.
 */
package com.welvoria.location;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.ezeonelib.widgets.dialog.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.welvoria.R;
import com.welvoria.listeners.OnLocationUpdate;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FusedLocationService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Every request and removal below goes through this entry point, paired with googleApiClient.
     */
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
    private GoogleApiClient googleApiClient;
    private Context context;
    private Activity locationActivity;
    private MaterialDialog locDialog;
    /**
     * Best fix kept so far, or null before the first one; the countdown checks it to decide
     * whether to prompt the user.
     */
    private Location location;
    /**
     * 1000 * 60 * 5 = 300000 ms, so updates are requested about every five minutes;
     * FASTEST_INTERVAL allows them as often as every 120000 ms.
     */
    private static final long INTERVAL = 1000 * 60 * 5;
    private static final long FASTEST_INTERVAL = 1000 * 60 * 2;
    /**
     * A cached fix is only accepted when it is less than 300000 ms old.
     */
    private static final long REFRESH_TIME = 1000 * 60 * 5;
    private static final long ONE_MIN = 1000 * 60 * 1;
    /**
     * Location.getAccuracy is in metres, so a fix better than 50 m ends the live updates.
     */
    private static final float MINIMUM_ACCURACY = 50.0f;
    private LocationRequest locationRequest;
    /**
     * The countdown runs for 5000 ms and ticks each 1000 ms, but only its finish has any effect.
     */
    private long startTime = 5000L;
    private long interval = 1000L;
    private EzeidCountown timer;
    private OnLocationUpdate locationUpdateCallback;

    /**
     * The activity builds the client and launches the settings screen, while context builds the
     * dialog and is cast to Activity when the countdown finishes. Any exception is printed, which
     * can leave the object partly set up.
     */
    public FusedLocationService(Activity activity, Context context, OnLocationUpdate locationUpdate) {

        try {
            // The request is built before connect() because onConnected passes it to
            // requestLocationUpdates.
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(INTERVAL);
            locationRequest.setFastestInterval(FASTEST_INTERVAL);

            locationActivity = activity;
            this.context = context;

            // The countdown starts at construction, not at connection, so the five seconds include
            // the time spent connecting.
            timer = new EzeidCountown(startTime, interval);
            timer.start();

            googleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
            // This is assigned last, so an earlier exception leaves it null; the null checks
            // before each onLocation call then skip reporting.
            this.locationUpdateCallback = locationUpdate;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One-shot timer whose onTick does nothing. Its only job is a check, five seconds after start,
     * for whether any fix has arrived yet.
     */
    private class EzeidCountown extends CountDownTimer {

        public EzeidCountown(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            try {
                // For example, with no fix after 5 s and the activity not finishing, the settings
                // dialog is shown. If context is not an Activity, the cast throws, the exception
                // is printed, and no dialog appears.
                if (location == null) {
                    Activity activity = (Activity)context;
                    if(!activity.isFinishing()) {
                        enableLocationSettings();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            Location mylocation = fusedLocationProviderApi
                    .getLastLocation(googleApiClient);

            // The age is measured against the fix's own timestamp. A fix from 180000 ms ago is
            // under 300000 and is used directly. A fix from 360000 ms ago instead triggers live
            // updates.
            if (mylocation != null && System.currentTimeMillis() - mylocation.getTime() < REFRESH_TIME) {
                location = mylocation;
                if(locationUpdateCallback!=null) {
                    locationUpdateCallback.onLocation(location);
                }
            } else {
                fusedLocationProviderApi.requestLocationUpdates(googleApiClient,
                        locationRequest, this);

                // A single-thread scheduler removes updates after one minute, whether or not an
                // accurate fix came. Calling shutdown() right after scheduling still lets that
                // delayed task run by default, and the thread ends afterwards.
                ScheduledExecutorService worker = Executors.newScheduledThreadPool(1);

                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        fusedLocationProviderApi.removeLocationUpdates(googleApiClient, FusedLocationService.this);
                    }
                }, 1, TimeUnit.MINUTES);
                worker.shutdown();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // A lower accuracy value means a tighter fix. With 80 m stored, a 30 m update replaces
            // it, is reported, and stops updates because 30 < 50. A 100 m update is ignored and
            // not reported.
            if (this.location == null || location.getAccuracy() < this.location.getAccuracy()) {
                this.location = location;
                if(locationUpdateCallback!=null) {
                    locationUpdateCallback.onLocation(this.location);
                }
                if (this.location.getAccuracy() < MINIMUM_ACCURACY) {
                    fusedLocationProviderApi.removeLocationUpdates(googleApiClient,
                            FusedLocationService.this);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the best fix so far, or null if none has arrived yet.
     */
    public Location getLocation() {
        return location;
    }
    /**
     * Request code for the settings screen; the result is delivered to locationActivity's
     * onActivityResult, not to this class.
     */
    private static final int ENABLE_LOCATION_SETTINGS=3;
    /**
     * Shows a dialog that cannot be cancelled by tapping outside. The positive button opens system
     * location settings through locationActivity, and the negative button only closes the dialog.
     */
    private void enableLocationSettings() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            // set title
            alertDialogBuilder.setTitle(R.string.enable_gps);

            // set dialog message
            alertDialogBuilder
                    .setMessage(R.string.enable_gps_dialog)
                    .setCancelable(false)
                    .setPositiveButton(R.string.enable_gps,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            Intent callGPSSettingIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            locationActivity.startActivityForResult(callGPSSettingIntent, ENABLE_LOCATION_SETTINGS);
                        }
                    })
                    .setNegativeButton("No",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a failed connection produces no callback; only the countdown's prompt can
     * follow, if no fix exists.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
