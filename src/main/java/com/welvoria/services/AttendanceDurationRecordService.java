/*
 * Counts about one tick per second from service creation and writes the running count to the
 * shared preference "attendance_duration_time" on each tick. onCreate builds the preference helper
 * and starts a Timer whose first tick runs at once. onDestroy cancels the timer and writes 0. Both
 * the tick and the teardown lock the service instance, and the destroyed flag stops a tick that
 * was already running from writing a count over that 0.
 */
package com.welvoria.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.welvoria.utils.PreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

public class AttendanceDurationRecordService extends Service {
    private Timer myTimer;
    private long startTime;
    private Context context= this;
    private PreferenceHelper preferenceHelper;
    private boolean destroyed;

    public AttendanceDurationRecordService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed. The new
        // instance's onCreate then counts again from 0.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            setTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            synchronized (this) {
                destroyed = true;
                myTimer.cancel();
                startTime = 0;
                preferenceHelper.SaveValueToSharedPrefs("attendance_duration_time", startTime+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // counts elapsed seconds and stores them in preferences every second
    private void setTimer() {
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    synchronized (AttendanceDurationRecordService.this) {
                        if (destroyed) {
                            return;
                        }
                        startTime += 1;
                        preferenceHelper.SaveValueToSharedPrefs("attendance_duration_time", startTime+"");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
    }
}
