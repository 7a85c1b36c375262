package com.welvoria.messaging.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone of the tests: an Indian SIM, a phone book of two people (one number each) and a call
 * log of one unsaved number, served to the app's ContactsContract / CallLog queries; where set up
 * for MediaStore, a gallery of pictures.
 */
public class PhoneBook extends ContentProvider {

    /** Installs the phone book and call log, grants reading them and sets the SIM's country. */
    static void install() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            cursor.addRow(new Object[]{1, "1", "Asha Rao"});
            cursor.addRow(new Object[]{2, "1", "Ravi Kumar"});
            return cursor;
        }
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{selection.endsWith(" 1") ? "+91 98450 12345" : "080 2222 3333"});
            return cursor;
        }
        if (uri.equals(CallLog.Calls.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, "countryiso"});
            cursor.addRow(new Object[]{null, "9900011122", "IN"});
            return cursor;
        }
        if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            // the gallery: picture n is the file n.jpg in the temporary folder
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{System.getProperty("java.io.tmpdir") + "/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }
        // no photos
        return new MatrixCursor(new String[]{ContactsContract.Data._ID});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
