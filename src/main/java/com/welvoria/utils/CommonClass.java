package com.welvoria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.welvoria.R;
import com.welvoria.dto.CountryDto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Shared helpers: the encrypted request body, chat text encoding, dates, countries, files and
 * colours.
 * <p>
 * Dates: the server writes and reads date-times as "yyyy-MM-dd HH:mm:ss". Methods with "UTC" or
 * "Utc" in their name, and the display methods of server time stamps (getDate, getHelloEzeDate,
 * getHelloEzeOnlyDate, getLocalDate, getLocalTimeFromUTCDate, getEventDate, getDaysCount,
 * getResponseDateInMilisecond, getMilliSecondFromDate), take that text as UTC and show it in the
 * device's zone; the "FromServer"/"ServerDateFrom" pairs (getDateFromServer, getServerDateFromDate,
 * getLocal*FromServerDate) and getOnlyDate keep the text in the device's zone, without
 * conversion. The screens show dates as "dd-MMM-yyyy hh:mm a" or "dd-MMM-yyyy" (the patterns of
 * HelloEzeConstant.dateFormat and formatDate). A text that cannot be read gives "" (Strings), null
 * (Calendars) or 0 (milliseconds).
 */
public class CommonClass {

    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_DATE_TIME_FORMAT = "dd-MMM-yyyy hh:mm a";
    private static final String DISPLAY_DATE_FORMAT = "dd-MMM-yyyy";
    private static final String DISPLAY_TIME_FORMAT = "hh:mm a";
    private static final String UTC = "UTC";

    /** The folder SendComposeMessageActivity.getImageUri reads (HelloEzeConstant.getStoragePath()). */
    private static final String IMAGE_DIR = "EZEONE_DOCS";

    /** Colour resources of the contact-circle backgrounds, used in turn by list position. */
    private static final int[] SEARCH_COLORS = {R.color.search_result1, R.color.blue_500, R.color.green_700,
            R.color.deep_orange_700, R.color.amber_900, R.color.red_600, R.color.md_red_900, R.color.green_900};

    // ---------------------------------------------------------------- request body

    /**
     * The encrypted request body {"data": Base64(AES(gzip(json)))}, the same wrapper the screens
     * build around WelvoRiaCommonClass.encryptCompress.
     */
    public static JSONObject getEncryptedObject(Context context, JSONObject jsonObject) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("data", WelvoRiaCommonClass.encryptCompress(context, jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestObject;
    }

    // ---------------------------------------------------------------- chat text

    /** Chat text as sent to the server: URL-encoded UTF-8 (so emoji and line breaks survive). */
    public static String encodeMessage(String message) {
        try {
            return URLEncoder.encode(message, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /** The shown form of a chat text from encodeMessage; a text that is not encoded comes back as it is. */
    public static String decodeMessage(String message) {
        try {
            return URLDecoder.decode(message, "UTF-8");
        } catch (Exception e) {
            return message;
        }
    }

    // ---------------------------------------------------------------- dates

    private static SimpleDateFormat dateFormat(String pattern, TimeZone timeZone) {
        SimpleDateFormat format;
        if (SERVER_DATE_FORMAT.equals(pattern)) {
            format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        } else {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            // the screens write the marker as "AM"/"PM" whatever the locale
            DateFormatSymbols symbols = format.getDateFormatSymbols();
            symbols.setAmPmStrings(new String[]{"AM", "PM"});
            format.setDateFormatSymbols(symbols);
        }
        format.setTimeZone(timeZone);
        return format;
    }

    private static Date parse(String text, String pattern, TimeZone timeZone) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return dateFormat(pattern, timeZone).parse(text.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String convert(String text, String fromPattern, TimeZone fromZone, String toPattern, TimeZone toZone) {
        Date date = parse(text, fromPattern, fromZone);
        return date == null ? "" : dateFormat(toPattern, toZone).format(date);
    }

    private static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** Server UTC date-time to "dd-MMM-yyyy hh:mm a" in the device's zone. */
    public static String getDate(String serverDate) {
        return getHelloEzeDate(serverDate);
    }

    /** Server UTC date-time to "dd-MMM-yyyy hh:mm a" in the device's zone. */
    public static String getHelloEzeDate(String serverDate) {
        return convert(serverDate, SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC), DISPLAY_DATE_TIME_FORMAT, TimeZone.getDefault());
    }

    /**
     * Server UTC date-time to "dd-MMM-yyyy hh:mm a" in the device's zone: the visitor screens
     * compare it with the date label that getHelloEzeDate or the pickers wrote, so it gives the
     * same text.
     */
    public static String getHelloEzeOnlyDate(String serverDate) {
        return getHelloEzeDate(serverDate);
    }

    /** Server UTC date-time to "dd-MMM-yyyy" in the device's zone. */
    public static String getLocalDate(String serverDate) {
        return convert(serverDate, SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC), DISPLAY_DATE_FORMAT, TimeZone.getDefault());
    }

    /** Server date-time to "dd-MMM-yyyy", without zone conversion. */
    public static String getOnlyDate(String serverDate) {
        return convert(serverDate, SERVER_DATE_FORMAT, TimeZone.getDefault(), DISPLAY_DATE_FORMAT, TimeZone.getDefault());
    }

    /** Server date-time to "dd-MMM-yyyy hh:mm a", without zone conversion (as getDateFromServer). */
    public static String getLocalDateFromServerDate(String serverDate) {
        return convert(serverDate, SERVER_DATE_FORMAT, TimeZone.getDefault(), DISPLAY_DATE_TIME_FORMAT, TimeZone.getDefault());
    }

    /** Server date to "dd-MMM-yyyy", without zone conversion (a date of birth). */
    public static String getLocalOnlyDateFromServerDate(String serverDate) {
        return convert(serverDate, SERVER_DATE_FORMAT, TimeZone.getDefault(), DISPLAY_DATE_FORMAT, TimeZone.getDefault());
    }

    /** Server UTC date-time to "hh:mm a" in the device's zone. */
    public static String getLocalTimeFromUTCDate(String serverDate) {
        return convert(serverDate, SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC), DISPLAY_TIME_FORMAT, TimeZone.getDefault());
    }

    /** Server UTC date-time of an event item to "dd-MMM-yyyy hh:mm a" in the device's zone. */
    public static String getEventDate(String serverDate) {
        return getHelloEzeDate(serverDate);
    }

    /** "dd-MMM-yyyy hh:mm a" text in the device's zone (as the date pickers write it) to server UTC. */
    public static String getHelloEzeUTCDate(String localDate) {
        return convert(localDate, DISPLAY_DATE_TIME_FORMAT, TimeZone.getDefault(), SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC));
    }

    /** "dd-MMM-yyyy" text in the device's zone to server UTC (the start of that day). */
    public static String getHelloEzeUTCOnlyDate(String localDate) {
        return convert(localDate, DISPLAY_DATE_FORMAT, TimeZone.getDefault(), SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC));
    }

    /** "dd/MM/yy hh:mm a" text in the device's zone to server UTC. */
    public static String getUTCDate(String localDate) {
        return convert(localDate, "dd/MM/yy hh:mm a", TimeZone.getDefault(), SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC));
    }

    /** "dd-MM-yyyy HH:mm:ss" text in the device's zone to server UTC. */
    public static String getUTCDateForAttendance(String localDate) {
        return convert(localDate, "dd-MM-yyyy HH:mm:ss", TimeZone.getDefault(), SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC));
    }

    /** Milliseconds to server UTC date-time. */
    public static String getHelloEzeUTCDateFromMilliSecond(long milliSecond) {
        return dateFormat(SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC)).format(new Date(milliSecond));
    }

    /** Now as server UTC date-time. */
    public static String getCurrentDateInUTC() {
        return getHelloEzeUTCDateFromMilliSecond(System.currentTimeMillis());
    }

    /** Server UTC date-time to milliseconds. */
    public static long getResponseDateInMilisecond(String serverDate) {
        Date date = parse(serverDate, SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC));
        return date == null ? 0 : date.getTime();
    }

    /** Server UTC date-time to milliseconds. */
    public static long getMilliSecondFromDate(String serverDate) {
        return getResponseDateInMilisecond(serverDate);
    }

    /** Milliseconds to "dd-MMM-yyyy hh:mm a" in the device's zone. */
    public static String getFormattedDate(long milliSecond) {
        return dateFormat(DISPLAY_DATE_TIME_FORMAT, TimeZone.getDefault()).format(new Date(milliSecond));
    }

    /** Whole days from a server UTC date-time to now. */
    public static long getDaysCount(String serverDate) {
        long then = getResponseDateInMilisecond(serverDate);
        if (then == 0) {
            return 0;
        }
        return (System.currentTimeMillis() - then) / (24L * 60 * 60 * 1000);
    }

    /** A duration in minutes as "45 mins", "1 hr" or "2 hrs 30 mins". */
    public static String getTime(String minutes) {
        try {
            int total = Integer.parseInt(minutes.trim());
            int hours = total / 60;
            int mins = total % 60;
            String text = "";
            if (hours > 0) {
                text = hours + (hours == 1 ? " hr" : " hrs");
            }
            if (mins > 0 || hours == 0) {
                text = (text + " " + mins + (mins == 1 ? " min" : " mins")).trim();
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The text read with the given format; null when it cannot be read. */
    public static Calendar getCalendarObject(String date, SimpleDateFormat format) {
        try {
            return toCalendar(format.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Server date-time to a Calendar, without zone conversion (the reverse of getServerDateFromDate). */
    public static Calendar getDateFromServer(String serverDate) {
        return toCalendar(parse(serverDate, SERVER_DATE_FORMAT, TimeZone.getDefault()));
    }

    /** Server UTC date-time to a Calendar (the reverse of getServerUtcDateFromDate). */
    public static Calendar getDateFromUtc(String serverDate) {
        return toCalendar(parse(serverDate, SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC)));
    }

    /** A Calendar as server date-time, without zone conversion. */
    public static String getServerDateFromDate(Calendar calendar) {
        return calendar == null ? "" : dateFormat(SERVER_DATE_FORMAT, TimeZone.getDefault()).format(calendar.getTime());
    }

    /** A Calendar as server UTC date-time. */
    public static String getServerUtcDateFromDate(Calendar calendar) {
        return calendar == null ? "" : dateFormat(SERVER_DATE_FORMAT, TimeZone.getTimeZone(UTC)).format(calendar.getTime());
    }

    /** A Calendar written with the given format. */
    public static String getServerDateFromCalendar(Calendar calendar, SimpleDateFormat format) {
        return format.format(calendar.getTime());
    }

    // ---------------------------------------------------------------- countries

    /** Every country with its name (English) and ISD code such as "+91", sorted by name. */
    public static ArrayList<CountryDto> getCountryList() {
        return buildCountryList(false);
    }

    /** As getCountryList, with the number of digits of a mobile number there in length. */
    public static ArrayList<CountryDto> getCountryListWithLength() {
        return buildCountryList(true);
    }

    private static ArrayList<CountryDto> buildCountryList(boolean withLength) {
        ArrayList<CountryDto> countryList = new ArrayList<>();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            CountryDto countryDto = new CountryDto();
            countryDto.setCountryName(new Locale("", region).getDisplayCountry(Locale.ENGLISH));
            countryDto.setCountryCode("+" + phoneNumberUtil.getCountryCodeForRegion(region));
            if (withLength) {
                Phonenumber.PhoneNumber example = phoneNumberUtil.getExampleNumberForType(region, PhoneNumberUtil.PhoneNumberType.MOBILE);
                if (example != null) {
                    countryDto.setLength(phoneNumberUtil.getNationalSignificantNumber(example).length());
                }
            }
            countryList.add(countryDto);
        }
        Collections.sort(countryList, new Comparator<CountryDto>() {
            @Override
            public int compare(CountryDto first, CountryDto second) {
                return first.getCountryName().compareTo(second.getCountryName());
            }
        });
        for (int i = 0; i < countryList.size(); i++) {
            countryList.get(i).setCountryId(i + 1);
        }
        return countryList;
    }

    // ---------------------------------------------------------------- files

    /** The file's bytes in Base64; "" when it cannot be read. */
    public static String getBase64FromPath(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The extension of the file name, without the dot ("jpg"); "" when it has none. */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The MIME type of the file from its name; "application/octet-stream" when unknown. */
    public static String getMimeType(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(new File(path).getName());
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    /** Opens the document at the URL in an app that shows its type. */
    public static void openFile(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), getMimeType(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the local file in an app that shows its type. */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Writes the compressed copy of the image at filePath (CommonUtils.compressImage) under
     * fileName in the app's image folder, where the compose screen then picks it up.
     */
    public static void getCompressImage(String filePath, String fileName, Activity activity) {
        try {
            File compressed = new File(CommonUtils.compressImage(filePath));
            File folder = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
            folder.mkdirs();
            File target = new File(folder, fileName);
            if (compressed.getAbsolutePath().equals(target.getAbsolutePath())) {
                return;
            }
            try (InputStream in = new FileInputStream(compressed);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
            if (!compressed.getAbsolutePath().equals(new File(filePath).getAbsolutePath())) {
                compressed.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- views

    /** A colour (ARGB) for the item at the position, from WelvoRiaCommonClass.getRandomColorList. */
    public static int getColorCode(int position) {
        ArrayList<String> colors = WelvoRiaCommonClass.getRandomColorList();
        return Color.parseColor(colors.get(position % colors.size()));
    }

    /** A colour resource for the item at the position in a list of the given kind ("search"). */
    public static int getColorCode(int position, String listType) {
        return SEARCH_COLORS[position % SEARCH_COLORS.length];
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.bottomMargin = bottomMargin;
            view.requestLayout();
        }
    }
}
