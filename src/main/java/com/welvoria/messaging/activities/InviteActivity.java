/*
 * Lets the user pick phone contacts and recent call-log numbers and sends them to a server as
 * friend invitations. Startup runs a permission chain (contacts, then call log) that ends by
 * loading both sources on a background task, which parses each number with libphonenumber using
 * the SIM country as the default region. Two adapters show the lists and report each tick or
 * untick back through addItem and removeItem, which keep per-list maps plus one combined selection
 * map. The options menu shows the invite action only while that combined map is non-empty; sending
 * posts an encrypted payload and a handler reacts to the network result.
 */
package com.welvoria.messaging.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.adapter.CallLogListAdapter;
import com.welvoria.messaging.adapter.PhoneContactListAdapter;
import com.welvoria.messaging.listeners.InviteInterface;
import com.welvoria.messaging.model.PhoneContactDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteActivity extends AppCompatActivity implements InviteInterface{

    /**
     * Passed to NetworkHandler as the request tag for the invite call.
     */
    private String TAG = ComposeMessageActivity.class.getSimpleName();

    private Context context = this;

    /**
     * Shared between getPhoneContacts and its finally block so the contacts cursor can be closed
     * even when the loop throws.
     */
    private Cursor cursor;

    private MenuItem menuInvite;

    private static final int REQUEST_READ_PHONE_CONTACT = 1001;

    private static final int REQUEST_READ_CALL_LOG = 1002;

    private EditText etSearch;

    private Button btnClear;

    private LinearLayout lnPhoneContact, lnCallLogContact;

    private ImageView ivPhoneContactDown,ivPhoneContactUp,ivCallLogDown,ivCallLogUp;

    private ExpandableHeightListView lvPhoneContact,lvCallLogContact;

    private PhoneContactListAdapter phoneContactListAdapter;

    private CallLogListAdapter callLogListAdapter;

    private ArrayList<PhoneContactDto> phoneContactList,callLogList;

    private ArrayList<String> callLogPhoneList;

    /**
     * Track whether each section is expanded; the header click listeners toggle them and typing in
     * the search box forces both to true.
     */
    private boolean phoneContactFlag = false, callLogContactFlag = false;

    /**
     * The first two are handed to the adapters so that selections survive when an adapter is
     * rebuilt; selectedContactMap merges both and is the only source for the invite payload.
     */
    private Map<String, PhoneContactDto> phoneContactMap, callLogContactMap, selectedContactMap;

    private ProgressDialog pDialog;

    /**
     * Upper-case ISO region from the SIM, used as the default region when a stored number has no
     * leading plus sign.
     */
    private String simCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The try only covers status-bar colouring, which uses APIs that exist from Lollipop on;
        // older devices skip it.
        setContentView(R.layout.activity_invite);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Created before the menu is prepared, because onPrepareOptionsMenu reads its size.
        selectedContactMap = new HashMap<>();
        initToolBar();
        // Views must be looked up before handleUiElement attaches listeners to them.
        initialiseUiElement();
        handleUiElement();
        // Must run before the permission chain starts loading, since number parsing reads
        // simCountryCode.
        getSimCountryCode();
        getReadContactPermission();
    }

    private void getSimCountryCode() {
        TelephonyManager teleMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        simCountryCode = teleMgr.getSimCountryIso().toUpperCase();
    }

    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.msg_inbox_toolbar);
            toolbar.setTitle(Html.fromHtml("Invite Friends"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Inflation alone does not decide visibility; onPrepareOptionsMenu hides or shows the invite
     * item afterwards.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invite, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu from addItem or removeItem, so the invite
        // action appears with the first selection and disappears when the last one is removed.
        menuInvite = menu.findItem(R.id.action_invite);
        if (selectedContactMap.size() == 0) {
            menuInvite.setVisible(false);
        } else
            menuInvite.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_invite) {
            sendInviteService();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds {"contactList":[{"mobile":..., "isdMobile":...}, ...]} from every selected entry,
     * encrypts it and sends it with the stored token. For a number parsed as country code 91 and
     * national number 9876543210 the element is {"mobile":"9876543210","isdMobile":"91"}. Without
     * a connection the method returns silently and no dialog is shown.
     */
    private void sendInviteService() {
        try {
            if (EZEOneUtil.isConnectedToInternet(InviteActivity.this)) {
                JSONObject objInviteFriendPayload = new JSONObject();
                JSONArray contactArray = new JSONArray();
                Set<String> keys = selectedContactMap.keySet();
                for (String key : keys) {
                    JSONObject objContact = new JSONObject();
                    // Entries whose number failed to parse still reach here, so their fields are
                    // whatever the DTO holds when no setter was called.
                    PhoneContactDto phoneContactDto = selectedContactMap.get(key);
                    objContact.put("mobile", phoneContactDto.getRequestPhoneNo());
                    objContact.put("isdMobile", phoneContactDto.getCountryCode());
                    contactArray.put(objContact);
                }
                objInviteFriendPayload.put("contactList", contactArray);
                JSONObject encObject = CommonClass.getEncryptedObject(context, objInviteFriendPayload);
                // The dialog is not cancelable; the handler dismisses it on either result code.
                showProgressDialog("Sending.....");
                NetworkHandler.inviteFriends(TAG, handler, new PreferenceHelper(context).GetValueFromSharedPrefs("Token"), encObject);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Receives the network result on the thread that created the activity; message.arg1 chooses
     * the branch and other codes are ignored. Returning false lets the message continue to
     * Handler.handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            switch (message.arg1) {
                // invite friends response
                case Constant.MessageState.INVITE_FRIEND_SUCCESS:
                    dismissProgressDialog();
                    parseInviteFriendResponse((JSONObject) message.obj);
                    break;

                // service error
                case Constant.MessageState.INVITE_FRIEND_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }

            return false;
        }

    });

    /**
     * Only an HTTP 401 in arg2 ends the session and closes the screen; other failures just leave
     * the user on the list with the dialog gone.
     */
    private void handleInvalidToken(Message message) {
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * The server message is shown whatever the status, and the screen closes only when status is
     * true. A missing "message" or "status" key throws into the catch, so no toast or close
     * happens in that case.
     */
    private void parseInviteFriendResponse(JSONObject response) {
        try {
            Toast.makeText(InviteActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
            boolean serviceStatus = response.getBoolean("status");
            if (serviceStatus) {
                finish();
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void initialiseUiElement() {
        try {
            etSearch = findViewById(R.id.et_search);
            btnClear = findViewById(R.id.btnClear);
            lnPhoneContact = findViewById(R.id.ln_phone_contact);
            lnCallLogContact = findViewById(R.id.ln_call_log_contact);
            ivPhoneContactDown = findViewById(R.id.iv_phone_contact_down);
            ivPhoneContactUp = findViewById(R.id.iv_phone_contact_up);
            ivCallLogDown = findViewById(R.id.iv_call_log_down);
            ivCallLogUp = findViewById(R.id.iv_call_log_up);
            lvPhoneContact = findViewById(R.id.lv_phone_contact);
            lvCallLogContact = findViewById(R.id.lv_call_log_contact);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * On API levels below M permissions are granted at install, so the chain goes straight on.
     * Otherwise a request here resumes in onRequestPermissionsResult, which calls
     * getCallLogPermission once contacts are granted.
     */
    private void getReadContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readContactPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
            if (readContactPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InviteActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_PHONE_CONTACT);
            } else {
                getCallLogPermission();
            }
        } else {
            getCallLogPermission();
        }
    }


    /**
     * Second link of the chain: loading starts only after both permissions are held, either
     * directly here or from the permission callback.
     */
    private void getCallLogPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int callLogPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG);
            if (callLogPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InviteActivity.this, new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_READ_CALL_LOG);
            } else {
                getPhoneDetailsList();
            }
        } else {
            getPhoneDetailsList();
        }
    }

    private void getPhoneDetailsList() {
        PhoneContact phoneContact = new PhoneContact();
        phoneContact.execute();
    }

    /**
     * Reads both providers off the main thread and builds the adapters on the main thread in
     * onPostExecute. Any exception from the readers is swallowed, so onPostExecute still runs with
     * whatever lists were built.
     */
    class PhoneContact extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work so the user cannot interact with lists that are not
            // yet filled.
            showProgressDialog("Loading...");
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                getPhoneContacts();
                getCallLogDetails();

            } catch (Exception e) {
                // ignored
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            populatePhoneContactList();
            populateCallLogList();
            dismissProgressDialog();
        }

    }

    /**
     * Walks every contact that has a phone number and adds one DTO per phone row, so a contact
     * with three numbers yields three entries and a number saved under two contacts appears twice.
     * Each number is split by libphonenumber: "(650) 555-0100" with region "US" gives country code
     * 1 and national number 6505550100. A parse failure is printed and the entry is still added,
     * keeping only name, photo and raw number.
     */
    private void getPhoneContacts() {
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts.HAS_PHONE_NUMBER + " != 0", null,null);
            phoneContactList = new ArrayList<>();
            // Starts empty on every load; it only fills as the user ticks contacts through
            // addItem.
            phoneContactMap = new HashMap<>();
            while (cursor.moveToNext()) {
                int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                // The selection already filters on HAS_PHONE_NUMBER, so this re-check is a second
                // guard alongside requiring a positive contact id.
                if (hasPhoneNumber > 0 && contactId > 0) {
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // Looked up once per contact and shared by all of that contact's number
                    // entries.
                    Uri photoUri = getPhotoUri(context, contactId);
                    // Runs one query per contact, so load time grows with the number of contacts.
                    final Cursor phoneCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,null);
                    while (phoneCur.moveToNext()) {
                        String phoneNo = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                        PhoneContactDto phoneContactDto = new PhoneContactDto();
                        try {
                            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                            // The SIM region only matters for numbers written without a leading
                            // plus; a number such as "+44 20 7946 0000" keeps its own country code
                            // 44.
                            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phoneNo, simCountryCode);
                            int countryCode = numberProto.getCountryCode();
                            long mobileNo = numberProto.getNationalNumber();
                            phoneContactDto.setCountryCode(countryCode+"");
                            phoneContactDto.setRequestPhoneNo(mobileNo+"");
                        } catch (NumberParseException e) {
                            System.err.println("NumberParseException was thrown: " + e.toString());
                        }

                        phoneContactDto.setContactName(contactName);
                        phoneContactDto.setImageUrl(photoUri);
                        phoneContactDto.setPhoneNo(phoneNo);
                        phoneContactList.add(phoneContactDto);
                    }
                    phoneCur.close();
                }
            }
            // The finally block closes the same cursor again; closing an already closed cursor has
            // no effect.
            cursor.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the contact's photo URI only when a Photo data row exists and the provider can
     * actually open a photo stream; otherwise, or on any exception, returns null. The stream is
     * opened just to confirm the photo is readable and is closed straight away.
     */
    public Uri getPhotoUri(Context context, int contactId) {

        try {
            Cursor cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID
                            + "="
                            + contactId
                            + " AND "
                            + ContactsContract.Data.MIMETYPE
                            + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                            + "'", null, null);
            if (cursor != null) {
                // moveToFirst is false when the cursor has no rows, meaning the contact has no
                // Photo data row.
                boolean hasPhoto = cursor.moveToFirst();
                cursor.close();
                if (!hasPhoto)
                    return null; // no photo

            } else {
                return null; // error in cursor process
            }

            Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            InputStream photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), person);
            if (photoDataStream == null)
                return null;
            try {
                photoDataStream.close();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }


        return null;
    }

    /**
     * Reads the call log newest first and keeps only the first, most recent, row for each raw
     * number string, so later calls from the same number are skipped. Duplicates are checked by
     * exact string, so "+16505550100" and "6505550100" count as different entries. Only
     * SecurityException is caught here; other failures reach the catch in doInBackground.
     */
    private void getCallLogDetails() {
        try {
            Cursor cursor = getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, android.provider.CallLog.Calls.DATE + " DESC");
            callLogList = new ArrayList<>();
            callLogPhoneList = new ArrayList<>();
            callLogContactMap = new HashMap<>();
            // An empty log skips the loop and leaves callLogList empty but non-null, which the
            // search listener relies on when calling isEmpty.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String contactName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    String phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    String simCountryIso = cursor.getString(cursor.getColumnIndex(CallLog.Calls.COUNTRY_ISO));
                    // contains scans the whole list, so deduplication costs grow with the square
                    // of the distinct number count.
                    if(!callLogPhoneList.contains(phoneNumber)) {
                        PhoneContactDto phoneContactDto = new PhoneContactDto();
                        try {
                            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phoneNumber, simCountryCode);
                            int countryCode = numberProto.getCountryCode();
                            long mobileNo = numberProto.getNationalNumber();
                            phoneContactDto.setCountryCode(countryCode+"");
                            phoneContactDto.setRequestPhoneNo(mobileNo+"");
                        } catch (NumberParseException e) {
                            System.err.println("NumberParseException was thrown: " + e.toString());
                        }

                        // Numbers with no cached name get an empty string so later display and
                        // filtering do not see null.
                        if (contactName == null) {
                            phoneContactDto.setContactName("");
                        } else
                            phoneContactDto.setContactName(contactName);
                        phoneContactDto.setPhoneNo(phoneNumber);
                        callLogList.add(phoneContactDto);
                        callLogPhoneList.add(phoneContactDto.getPhoneNo());
                    }
                }
            }
            cursor.close();
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Wires search, clear and the two section headers; all of them assume the adapters and lists
     * from the background load exist before the user types.
     */
    private void handleUiElement() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard; filtering already happens on every
                // keystroke in the text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which rebuilds both full lists and hides
                // this button.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing always opens both sections so that filter results are visible, and sets
                // the flags so the next header tap collapses them.
                if (!phoneContactFlag) {
                    ivPhoneContactUp.setVisibility(View.VISIBLE);
                    ivPhoneContactDown.setVisibility(View.GONE);
                    lvPhoneContact.setVisibility(View.VISIBLE);
                    phoneContactFlag = true;
                }
                if (!callLogContactFlag) {
                    ivCallLogUp.setVisibility(View.VISIBLE);
                    ivCallLogDown.setVisibility(View.GONE);
                    lvCallLogContact.setVisibility(View.VISIBLE);
                    callLogContactFlag = true;
                }
                // The emptiness test uses trimmed text, but the filter receives the untrimmed
                // text, so leading or trailing spaces still reach the adapters' filters.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (!phoneContactList.isEmpty()) {
                        phoneContactListAdapter.getFilter().filter(charSequence.toString());
                    }
                    if (!callLogList.isEmpty()) {
                        callLogListAdapter.getFilter().filter(charSequence.toString());
                    }
                } else {
                    // Clearing the query rebuilds the adapters from the full lists instead of
                    // resetting the filter; ticks survive because the selection maps are passed
                    // into the new adapters.
                    populatePhoneContactList();
                    populateCallLogList();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Each header toggles its own section: the up arrow and visible list mean expanded, the
        // down arrow and hidden list mean collapsed.
        lnPhoneContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!phoneContactFlag) {
                    ivPhoneContactUp.setVisibility(View.VISIBLE);
                    ivPhoneContactDown.setVisibility(View.GONE);
                    lvPhoneContact.setVisibility(View.VISIBLE);
                    phoneContactFlag = true;
                } else {
                    ivPhoneContactUp.setVisibility(View.GONE);
                    ivPhoneContactDown.setVisibility(View.VISIBLE);
                    lvPhoneContact.setVisibility(View.GONE);
                    phoneContactFlag = false;
                }
            }
        });

        lnCallLogContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!callLogContactFlag) {
                    ivCallLogUp.setVisibility(View.VISIBLE);
                    ivCallLogDown.setVisibility(View.GONE);
                    lvCallLogContact.setVisibility(View.VISIBLE);
                    callLogContactFlag = true;
                } else {
                    ivCallLogUp.setVisibility(View.GONE);
                    ivCallLogDown.setVisibility(View.VISIBLE);
                    lvCallLogContact.setVisibility(View.GONE);
                    callLogContactFlag = false;
                }
            }
        });
    }

    /**
     * Type 2 must match the value checked in addItem and removeItem, otherwise selections from
     * this list would be dropped. setExpanded lets the list size itself to all rows inside the
     * scrolling layout.
     */
    private void populatePhoneContactList() {
        // adapter type 2: phone contacts
        phoneContactListAdapter = new PhoneContactListAdapter(context,R.layout.ezeone_contact_list_item_tmpl,phoneContactList, 2,this,phoneContactMap);
        lvPhoneContact.setAdapter(phoneContactListAdapter);
        lvPhoneContact.setExpanded(true);
        phoneContactListAdapter.notifyDataSetChanged();
    }

    /**
     * Type 3 must match the call-log branch in addItem and removeItem.
     */
    private void populateCallLogList() {
        // adapter type 3: call log
        callLogListAdapter = new CallLogListAdapter(context,R.layout.ezeone_contact_list_item_tmpl,callLogList, 3,this,callLogContactMap);
        lvCallLogContact.setAdapter(callLogListAdapter);
        lvCallLogContact.setExpanded(true);
        callLogListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_PHONE_CONTACT:
                // An interrupted request delivers an empty array, which is treated as a denial. A
                // denial asks for the same permission again, unless the system will no longer
                // show the request.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCallLogPermission();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(InviteActivity.this, Manifest.permission.READ_CONTACTS)) {
                    getReadContactPermission();
                }
                break;
        }

        // A separate switch for the second request code; the two codes never overlap, so at most
        // one case runs per callback.
        switch (requestCode) {
            case REQUEST_READ_CALL_LOG:
                // Same rule as the contacts case: grant starts loading, a denial asks again while
                // the system still shows the rationale, and a permanent denial leaves both lists
                // empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhoneDetailsList();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(InviteActivity.this, Manifest.permission.READ_CALL_LOG)) {
                    getCallLogPermission();
                }
                break;

        }
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Each call creates a new dialog and replaces the reference, so dismissProgressDialog can only
     * close the most recent one.
     */
    public void showProgressDialog(String strMessage) {
        pDialog = new ProgressDialog(InviteActivity.this);
        pDialog.setCancelable(false);
        pDialog.setTitle(strMessage);
        pDialog.show();
    }

    public void dismissProgressDialog() {
        // The null and isShowing checks allow a result to arrive when no dialog was shown or it is
        // already gone.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void addItem(String key, PhoneContactDto phoneContactDto, int adapterType) {
        if (adapterType == 2) {
            phoneContactMap.put(phoneContactDto.getPhoneNo(), phoneContactDto);
            selectedContactMap.put(phoneContactDto.getPhoneNo(), phoneContactDto);
        } else if (adapterType == 3) {
            callLogContactMap.put(phoneContactDto.getPhoneNo(), phoneContactDto);
            selectedContactMap.put(phoneContactDto.getPhoneNo(), phoneContactDto);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void removeItem(String key, int adapterType) {
        if (adapterType == 2) {
            phoneContactMap.remove(key);
            selectedContactMap.remove(key);
        } else if (adapterType == 3) {
            callLogContactMap.remove(key);
            selectedContactMap.remove(key);
        }
        invalidateOptionsMenu();
    }
}
