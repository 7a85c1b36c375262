/*
 * Holds the messaging module's shared numeric codes and names, plus static helpers for attachment
 * storage, timestamp conversion and distance. createImageDirectoryInStorage, getImageStoragePath
 * and checkAttachmentInMemory all build on the STORAGE root and IMAGE_DIR name, so they refer to
 * one directory. getImageDirectoryInStorage returns a separate app-private directory. The two
 * timestamp helpers take epoch milliseconds as text, format them in the device's default time zone
 * and pass the result to CommonClass. getDistance stands alone and needs no prior calls.
 */
package com.welvoria.messaging.model;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.welvoria.utils.CommonClass;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Has only static members and no state beyond constants fixed at class load. Several groups reuse
 * the same small integers (STATUS_NO, STATUS_PENDING, NORMAL_MESSAGE and TYPE_GROUP are all 0), so
 * a stored value has meaning only next to the group it is compared against.
 */
public class MessageConstant {
    public static final int MESSAGE_LIMIT = 100;
    public static final String IMAGE_DIR = "WELVORIA_DOCS";
    public static final String TN_IMAGE_DIR = "THUMBNAIL_IMAGE";
    public static final int NORMAL_MESSAGE = 0;
    public static final int TASK = 1;
    public static final int LOCATION = 2;
    public static final int ATTACHMENT = 3;
    public static final int HELLOEZE_MESSAGE = 4;
    public static final int HELLOEZE_TRANSACTION = 5;
    /**
     * Resolved once, when the class is first loaded, and every path helper below reuses this
     * value.
     */
    public static final File STORAGE = Environment.getExternalStorageDirectory();
    public static final int MESSAGE_NOT_SENT = 0;
    public static final int MESSAGE_SENT = 1;
    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_REJECTED = 2;
    public static final int STATUS_LEAVE_GROUP = 3;
    public static final int STATUS_REMOVED = 4;

    /**
     * Negative, so it cannot collide with the 0 to 4 relation statuses above.
     */
    public static final int STATUS_NO_RELATION = -1;
    public static final int TASK_COMPLETE_STATUS = 4;
    public static final int IS_REQUESTER = 1;
    public static final int IS_NOT_REQUESTER = 2;
    public static final int IS_LUUSER = 1;
    public static final int IS_NOT_LUUSER = 2;
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;
    public static final int STATUS_NOT_DELETE = 0;
    public static final int STATUS_DELETE = 1;
    public static final int DELETE_STATUS = 3;
    public static final int READ_STATUS = 1;
    public static final int UNREAD_STATUS = 2;


    public static final int TYPE_GROUP = 0;
    public static final int TYPE_INDIVIDUAL = 1;
    public static final int TYPE_HELLOEZE = 2;
    public static final String TEMP_IMAGE = "welvoria_temp.jpg";
    public static final String mqttUserName = "mqtt_user";
    public static final String mqttPassword = "MQTT_PASSWORD";

    public static final int LIST_TYPE_EZEONE = 1;
    public static final int LIST_TYPE_PHONE = 2;
    public static final int LIST_TYPE_CALL_LOG = 3;

    /**
     * Does nothing when the folder already exists; mkdirs also creates any missing parent folders.
     */
    public static void createImageDirectoryInStorage() {
        File directory = new File(STORAGE, IMAGE_DIR);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * getDir returns the app-private folder named TN_IMAGE_DIR and creates it when absent. The
     * folder sits in the app's internal data, not under STORAGE, so checkAttachmentInMemory never
     * looks here. Wrapping the application context makes the result independent of which Activity
     * or other Context is passed in.
     */
    public static File getImageDirectoryInStorage(Context context) {
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        File directory = cw.getDir(TN_IMAGE_DIR, Context.MODE_PRIVATE);
        return directory;
    }

    /**
     * Joins with "/" to give the same location createImageDirectoryInStorage creates, without
     * creating it or checking that it exists.
     */
    public static String getImageStoragePath() {
        String storagePath = STORAGE.getAbsolutePath() + "/" + IMAGE_DIR;
        return storagePath;
    }

    /**
     * Null input returns null, and non-numeric text makes Long.parseLong throw
     * NumberFormatException, which is not caught. The millis are rendered in the device's default
     * zone as two-digit day, month and year with a 12-hour clock and AM/PM marker. The English
     * locale keeps that marker text the same on every device before CommonClass.getUTCDate
     * receives it.
     */
    public static String getUtcDateFromMilisecond(String createdDate){
        String date = null;
        if (createdDate != null) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yy hh:mm a", Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(createdDate));
            final String date2 = inputFormat.format(cal.getTime());
            date = CommonClass.getUTCDate(date2);
        }
        return date;
    }

    /**
     * Same flow as getUtcDateFromMilisecond, but with dashes, a four-digit year, a 24-hour clock
     * and seconds, and the text goes to CommonClass.getUTCDateForAttendance instead.
     */
    public static String getUtcDateFromMilisecondForAttendance(String createdDate){
        String date = null;
        if (createdDate != null) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(createdDate));
            final String date2 = inputFormat.format(cal.getTime());
            date = CommonClass.getUTCDateForAttendance(date2);
        }
        return date;
    }

    /**
     * Returns the full path when the file exists in the attachment folder, else an empty string,
     * never null, so test the result for emptiness. For example, "a.pdf" yields STORAGE's absolute
     * path + "/WELVORIA_DOCS/a.pdf" only if that file is present.
     */
    public static String checkAttachmentInMemory(String fileName){
        String memory = "";
        String path = MessageConstant.getImageStoragePath() + File.separator + fileName;
        File file = new File(path);
        if(file.exists()){
            memory = path;
        }
        return memory;
    }

    // Haversine distance between the two points, in meters
    public static float getDistance(float latMessaging, float lonMessaging, float currentLatitude, float currentLongitude){

        try {
            double latDiff = Math.toRadians(currentLatitude - latMessaging);
            double lonDiff = Math.toRadians(currentLongitude - lonMessaging);
            // Haversine term a, which lies between 0 and 1 for real coordinates; c below is the
            // central angle in radians.
            double a = Math.sin(latDiff / 2) * Math.sin(latDiff / 2)
                    + Math.cos(Math.toRadians(latMessaging)) * Math.cos(Math.toRadians(currentLatitude))
                    * Math.sin(lonDiff / 2) * Math.sin(lonDiff / 2);
            // The radius is in miles, so radius times c gives miles, and 1609 meters per mile then
            // converts to meters. Example: two points one degree of latitude apart on one meridian
            // give latDiff ≈ 0.017453 rad, c ≈ 0.017453, about 69.09 miles, times 1609 ≈ 111,170
            // meters.
            final double EARTH_RADIUS = 3958.75;
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            double distanceInMiles = EARTH_RADIUS * c; //miles
            final int METER_CONVERSION = 1609;
            // The double is narrowed to float, keeping about seven significant digits, and then
            // unboxed on return.
            Float distance = new Float(distanceInMiles * METER_CONVERSION);
            return distance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so a result of 0 means either identical points or
        // a failure.
        return 0;
    }

}
