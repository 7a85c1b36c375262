/*
 * Keeps running in the background and automatically records check-in and check-out by comparing
 * the device's position with a saved group location. The contact passed by intent is saved to
 * preferences as JSON, so a sticky restart with a null intent can still restore it. A Timer runs
 * checkDistance every tolerance period, and each time the device crosses the proximity boundary it
 * inserts a row, updates the group's status, broadcasts "attendance" and tries to upload the
 * pending rows. When the server confirms, rows up to the returned id are deleted.
 */
package com.welvoria.messaging.listeners;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoAttendanceService extends Service {
    private Timer myTimer;
    private Context context = this;
    private PreferenceHelper preferenceHelper;
    private MessageDbHelper dbHelper;
    private String token;
    private GroupContactsDto contactDto;

    @Override
    public void onCreate() {

        // Runs once before any onStartCommand, so preferenceHelper and dbHelper exist when
        // commands arrive.
        getPreferenceValue();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            GroupContactsDto dto = (GroupContactsDto) intent.getSerializableExtra("contact");
            if (dto != null) {
                Gson gson = new Gson();
                String contactJson = gson.toJson(dto);
                // Saving the contact lets the service restore it after it is restarted without the
                // original intent.
                preferenceHelper.SaveValueToSharedPrefs("contactDto1", contactJson);
            }

        }
        // Always read back from preferences, so a null intent reuses the last saved contact.
        contactDto = new Gson().fromJson(preferenceHelper.GetValueFromSharedPrefs("contactDto1"), GroupContactsDto.class);
        setTimer();
        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }

    private void getPreferenceValue() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            dbHelper = new MessageDbHelper(context);

            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTimer() {
        // Tolerance is in minutes and converted to milliseconds, for example 5 gives 5 × 60 × 1000
        // = 300000 ms. A value of 0 makes Timer.schedule throw, because the period must be
        // positive.
        long time = Long.valueOf(contactDto.getToleranceTime()) * 60 * 1000;
        // Cancels the old timer first, so repeated start commands never stack several checking
        // loops.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkDistance();
            }
        }, 0, time);

    }

    private void checkDistance() {
        try {

            Location location = getLocation();
            // With no known location the check is skipped until the next tick.
            if (location != null) {
                double lattitude = Double.parseDouble(contactDto.getLatitude());
                double longitude = Double.parseDouble(contactDto.getLongitude());
                double distance = getDistance(lattitude, longitude, location.getLatitude(), location.getLongitude());
                int attendanceStatus = dbHelper.getAttendanceStatus(contactDto.getGroupId());
                // getDistance returns kilometres, so × 1000 gives metres to compare with
                // proximity. For example, 0.25 km is 250 m, which exceeds a proximity of 200, so a
                // status of 1 changes to 0. A row is inserted only when the state changes, either
                // from 1 to 0 going outside or from 0 to 1 coming back in range.
                if (distance * 1000 > contactDto.getProximity() && attendanceStatus == 1) {
                    // The coordinates recorded are the contact's configured point, not the device
                    // fix.
                    insertAttendanceToDb(0, lattitude, longitude);

                } else if (distance * 1000 <= contactDto.getProximity() && attendanceStatus == 0) {
                    insertAttendanceToDb(1, lattitude, longitude);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a state change, then updates the group status, notifies listeners and tries an
     * upload, in that order, so the upload includes the new row.
     */
    private void insertAttendanceToDb(int status, double lattitude, double longitude) {
        AttendanceDto attendanceDto = new AttendanceDto();
        attendanceDto.setGroupId(contactDto.getGroupId());
        attendanceDto.setAttendanceStatus(status);
        attendanceDto.setLatitude(lattitude + "");
        attendanceDto.setLongitude(longitude + "");
        // The current epoch milliseconds are stored as a string, which the upload later converts
        // to UTC.
        attendanceDto.setTimeStamp(new Date().getTime() + "");
        dbHelper.insertAttendance(attendanceDto);
        dbHelper.updateAttendance(status, contactDto.getGroupId());
        sendNotificationToInbox();
        insertAttendanceService();
    }

    private void insertAttendanceService() {
        try {

            ArrayList<AttendanceDto> attendanceDtoList = dbHelper.getAttendanceList();
            if (!attendanceDtoList.isEmpty()) {
                serviceForAttendanceSend(attendanceDtoList);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the same batch as AttendanceSubmitTask but without the address and holdDuration
     * fields.
     */
    public void serviceForAttendanceSend(ArrayList<AttendanceDto> attendanceDtoList) {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                String token = preferenceHelper.GetValueFromSharedPrefs("Token");
                JSONObject jObject = new JSONObject();
                jObject.put("maxAttendanceId", attendanceDtoList.get(attendanceDtoList.size() - 1).getId());
                JSONArray attendanceList = new JSONArray();
                for (AttendanceDto attendanceDto : attendanceDtoList) {

                    JSONObject attendanceObject = new JSONObject();
                    attendanceObject.put("groupId", attendanceDto.getGroupId());
                    attendanceObject.put("type", attendanceDto.getAttendanceStatus());
                    attendanceObject.put("TITOTime", MessageConstant.getUtcDateFromMilisecondForAttendance(attendanceDto.getTimeStamp()));
                    attendanceObject.put("latitude", attendanceDto.getLatitude());
                    attendanceObject.put("longitude", attendanceDto.getLongitude());
                    attendanceObject.put("isWithInRange", attendanceDto.getIsInRange());
                    attendanceObject.put("duration", attendanceDto.getDuration());
                    attendanceObject.put("addline1", attendanceDto.getAddline1());
                    attendanceObject.put("addline2", attendanceDto.getAddline2());
                    attendanceObject.put("city", attendanceDto.getCity());
                    attendanceObject.put("state", attendanceDto.getState());
                    attendanceObject.put("country", attendanceDto.getCountry());
                    attendanceObject.put("zipCode", attendanceDto.getZipCode());
                    attendanceList.put(attendanceObject);
                }
                jObject.put("attendenceList", attendanceList);
                JSONObject enObject= CommonClass.getEncryptedObject(context, jObject);
                // The result arrives later on the handler, not through a return value.
                NetworkHandler.submitAttendance("", handler, token, enObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.SEND_ATTENDANCE_SUCCESS:
                    parseAttendanceSendResponse((JSONObject) msg.obj);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Unlike AttendanceSubmitTask, success here only deletes rows up to the returned id and does
     * not touch the duration service.
     */
    private void parseAttendanceSendResponse(JSONObject response) {

        try {
            if (response.has("status") && response.getBoolean("status")) {
                JSONObject dataObject = response.getJSONObject("data");
                int maxNumber = dataObject.getInt("maxAttendanceId");
                dbHelper.deleteAttendance(maxNumber);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses only cached last-known fixes from the enabled providers, so it never waits for a fresh
     * fix and may return an old position.
     */
    private Location getLocation() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        float bestAccuracy = Float.MAX_VALUE;
        try {
            // Pick the most accurate last known location across enabled providers
            for (final String provider : lm.getProviders(true)) {
                final Location l = lm.getLastKnownLocation(provider);

                if (l == null) {
                    continue;
                }

                // A smaller accuracy value means a tighter radius, so the fix with the lowest
                // value wins.
                if (location == null || l.getAccuracy() < bestAccuracy) {
                    bestAccuracy = l.getAccuracy();
                    location = l;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return location;

    }


    /**
     * Spherical law of cosines. The angle in degrees × 60 gives nautical miles, × 1.1515 statute
     * miles and × 1.609344 kilometres. For example, 1° of arc ≈ 111.2 km.
     */
    private double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = radians2deg(dist);
        dist = dist * 60 * 1.1515 * 1.609344;
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double radians2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Haversine distance using a radius of 3958.75 miles × 1609 ≈ 6369629 m, so the result is in
     * metres.
     */
    public Double getDistance1(float latitude, float longitude, float sportLat, float sportLong) {
        double Radius = 3958.75 * 1609; // Radius of the earth
        double latDistance = Math.toRadians(sportLat - latitude);
        double lonDistance = Math.toRadians(sportLong - longitude);
        double a = (Math.sin(latDistance / 2) * Math.sin(latDistance / 2))
                + (Math.cos(Math.toRadians(latitude))) * (Math.cos(Math.toRadians(sportLat)))
                * (Math.sin(lonDistance / 2)) * (Math.sin(lonDistance / 2));
        double c = 2 * (Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));

        return Radius * c;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");


    }

    @Override
    public void onDestroy() {
        // Stops periodic checks so no timer thread outlives the service.
        myTimer.cancel();
    }

    //Sending an attendance broadcast
    private void sendNotificationToInbox() {
        // An implicit broadcast with action "attendance" tells other components that a new
        // attendance row exists.
        Intent intentBroadcast = new Intent("attendance");
        context.sendBroadcast(intentBroadcast);
    }


}
