/*
 * Lets the user pick message recipients from three sources: group and contact records in the local
 * message database, the device's phone contacts and the device call log. It then either opens a
 * chat, opens a compose screen, or sends an invite request. onCreate loads the database entries at
 * once, then chains the contacts and call log permission requests, which end in an AsyncTask that
 * reads both device sources off the main thread and attaches their adapters. The adapters report
 * each check and uncheck through addItem and removeItem, which keep the per-list maps and the
 * shared selection maps. Every change invalidates the options menu, so the visible action follows
 * the selection. The chosen menu action turns the selection maps into a ComposeMessageContactDto
 * list, and invite results come back through the Handler.
 */
package com.welvoria.messaging.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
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

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.adapter.CallLogListAdapter;
import com.welvoria.messaging.adapter.EzeoneContactListAdapter;
import com.welvoria.messaging.adapter.PhoneContactListAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.ComposeMessageInterface;
import com.welvoria.messaging.listeners.InviteInterface;
import com.welvoria.messaging.model.ComposeMessageContactDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.PhoneContactDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so the three list adapters, which receive this activity, can
 * report selections back into the maps held here.
 */
public class ComposeMessageActivity extends AppCompatActivity implements ComposeMessageInterface,InviteInterface{

    /**
     * Exposes the most recently created instance through a public static field; onDestroy clears
     * it only while it still points at this instance.
     */
    public static Activity fa;
    private String TAG = ComposeMessageActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Both lists are null until the PhoneContact task assigns them on its background thread; their
     * adapters are only built in onPostExecute.
     */
    private ArrayList<PhoneContactDto> phoneContactList,callLogList;
    private ArrayList<GroupContactsDto> ezeoneContactList;
    private EditText etSearch;
    private LinearLayout lnNewGroup,lnPhoneContact,lnCallLogContact,lnEzeoneContact;
    private ExpandableHeightListView lvPhoneContact,lvCallLogContact,lvEzeoneContact;
    private ImageView ivPhoneContactUp,ivPhoneContactDown,ivCallLogUp,ivCallLogDown,ivEzeoneContactUp,ivEzeoneContactDown;
    private Button btnClear;
    private Cursor cursor;
    /**
     * Keyed by the raw phone number string from getPhoneNo. The two per-list maps go to their
     * adapters, while selectedContactMap merges both lists, so a number checked in both contacts
     * and call log is counted once.
     */
    private Map<String, PhoneContactDto> phoneContactMap,callLogContactMap,selectedContactMap;
    /**
     * Keyed by group id. The ezeone adapter gets ezeoneContactMap, and selectedEzeoneContactMap
     * drives the menu and the recipient list.
     */
    private Map<Integer, GroupContactsDto> ezeoneContactMap,selectedEzeoneContactMap;
    private PhoneContactListAdapter phoneContactListAdapter;
    private CallLogListAdapter callLogListAdapter;
    private EzeoneContactListAdapter ezeoneContactListAdapter;
    private static final int REQUEST_READ_PHONE_CONTACT = 1001;
    private static final int REQUEST_READ_CALL_LOG = 1002;
    /**
     * Expansion state of the three sections, where true means the list is shown. All start false,
     * and the search watcher forces all three to true.
     */
    private boolean phoneContactFlag, callLogContactFlag,ezeoneContactFlag,fromCommunity;
    private MessageDbHelper messageDbHelper;
    /**
     * Set to each ezeone entry in turn by setComposeMessageContactDto, so it ends up holding the
     * last one iterated; launchMessageChatActivity relies on it when exactly one ezeone entry is
     * the whole selection.
     */
    private GroupContactsDto groupContactsDto;
    private ProgressDialog pDialog;
    private String serviceMasterId;
    private MenuItem menuNext;
    private ArrayList<ComposeMessageContactDto> composeMessageContactList;
    /**
     * Raw numbers already added from the call log, used to keep only one row per number.
     */
    private ArrayList<String> callLogPhoneList;
    /**
     * Uppercase ISO region used as the default region when parsing numbers that carry no
     * international prefix.
     */
    private String simCountryCode;


    /**
     * Dispatches network results on arg1. Both branches close the progress dialog before handling
     * the outcome, and returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.ASSOCIATION_INVITE_FRIEND_SUCCESS:
                    dismissProgressDialog();
                    parseInviteFriendResponse((JSONObject)msg.obj);
                    break;
                case Constant.MessageState.ASSOCIATION_INVITE_FRIEND_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

            }

            return false;
        }
    });

    /**
     * Creates a fresh dialog on each call and replaces the stored reference. It is not cancelable,
     * so the user cannot dismiss it while contacts load or an invite is being sent.
     */
    public void showProgressDialog(String message){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setTitle(message);
        pDialog.show();
    }


    /**
     * Does nothing when no dialog was ever created or the current one is already hidden.
     */
    public void dismissProgressDialog(){

        if(pDialog!=null && pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    private void handleInvalidToken(Message msg) {
        // Only an arg2 of 401 ends the session and closes the screen; other failures leave the
        // user here with the dialog dismissed.
        if(msg.arg2==401){
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_message);

        // setStatusBarColor exists from API 21. Any failure is caught so that colouring problems
        // do not abort onCreate.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        fa = this;
        messageDbHelper = new MessageDbHelper(this);
        selectedContactMap = new HashMap<>();
        selectedEzeoneContactMap = new HashMap<>();

        // The mere presence of the extra selects community mode, and its value is not read. The
        // serviceMasterId extra is only used later in the invite request body.
        if(getIntent().hasExtra("fromCommunity")){
            fromCommunity = true;
            serviceMasterId = getIntent().getStringExtra("serviceMasterId");
        }

        // Order matters here: views must be looked up before setupUi and handleUiElement use them.
        // The SIM region must be set before the background parse runs. The permission chain goes
        // last because it ends by starting the contact load.
        initToolBar();

        initialiseUiElement();

        setupUi();

        handleUiElement();

        getSimCountryCode();

        // Database entries load synchronously on the main thread, so the ezeone section is filled
        // before any permission dialog appears.
        getEzeoneContactList();

        getReadContactPermission();
    }

    private void getSimCountryCode() {
        // getSimCountryIso gives a lowercase code such as "us", which is uppercased to "US" before
        // being passed as the PhoneNumberUtil default region.
        simCountryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();

    }

    /**
     * First step of the chain contacts → call log → load. Below API 23 permissions are granted at
     * install time, so the chain skips straight on. If the request is shown, the next step
     * continues from onRequestPermissionsResult.
     */
    private void getReadContactPermission() {

        if(Build.VERSION.SDK_INT>= 23) {
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},REQUEST_READ_PHONE_CONTACT);
            }else{ getCallLogPermission(); }

        }else{
            getCallLogPermission();
        }
    }

    /**
     * Second step. Once READ_CALL_LOG is held it starts the background load; otherwise it asks and
     * waits for onRequestPermissionsResult.
     */
    private void getCallLogPermission() {
        if(Build.VERSION.SDK_INT>= 23) {
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CALL_LOG},REQUEST_READ_CALL_LOG);
            }else{getPhoneDetailsList();}

        }else{
            getPhoneDetailsList();
        }
    }

    private void getPhoneDetailsList() {
        // An AsyncTask instance can execute only once, so each load creates a new one.
        new PhoneContact().execute();
    }

    private void initToolBar() {

        // A failure while setting up the toolbar is caught and printed, leaving the screen without
        // the title or back arrow but still usable.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.msg_inbox_toolbar);
            toolbar.setTitle(Html.fromHtml("Select Contact"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_action_back);
            toolbar.setNavigationIcon(upArrow);

            // The navigation arrow behaves like the system Back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initialiseUiElement() {

        try {

            etSearch = (EditText) findViewById(R.id.et_search);
            btnClear = (Button) findViewById(R.id.btnClear);


            lnNewGroup = (LinearLayout) findViewById(R.id.ln_new_group);
            lnEzeoneContact = (LinearLayout) findViewById(R.id.ln_ezeone_contact);
            lnPhoneContact = (LinearLayout) findViewById(R.id.ln_phone_contact);
            lnCallLogContact = (LinearLayout) findViewById(R.id.ln_call_log_contact);


            ivEzeoneContactDown = (ImageView) findViewById(R.id.iv_ezeone_contact_down);
            ivEzeoneContactUp = (ImageView) findViewById(R.id.iv_ezeone_contact_up);

            ivPhoneContactDown = (ImageView) findViewById(R.id.iv_phone_contact_down);
            ivPhoneContactUp = (ImageView) findViewById(R.id.iv_phone_contact_up);

            ivCallLogDown = (ImageView) findViewById(R.id.iv_call_log_down);
            ivCallLogUp = (ImageView) findViewById(R.id.iv_call_log_up);


            lvEzeoneContact = (ExpandableHeightListView) findViewById(R.id.lv_ezeone_contact);
            lvPhoneContact = (ExpandableHeightListView) findViewById(R.id.lv_phone_contact);
            lvCallLogContact = (ExpandableHeightListView) findViewById(R.id.lv_call_log_contact);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void setupUi() {

        // Community mode is invite-only, so the entry point for creating a new group is hidden.
        if(fromCommunity){
            lnNewGroup.setVisibility(View.GONE);
        }else{
            lnNewGroup.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_compose_message, menu);
        return true;
    }

    /**
     * Runs again after every invalidateOptionsMenu call from addItem and removeItem. Attachment is
     * always hidden. In community mode only Invite can appear, and only with a selection;
     * otherwise only Next can appear, and only with a selection.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem attachment = menu.findItem(R.id.action_attachment);
        MenuItem invite = menu.findItem(R.id.action_invite);
        menuNext = menu.findItem(R.id.action_next);
        attachment.setVisible(false);

        if(fromCommunity){
            menuNext.setVisible(false);
            if(selectedContactMap.size()==0 && selectedEzeoneContactMap.size()==0){
                invite.setVisible(false);
            }else{
                invite.setVisible(true);
            }

        }else{
            invite.setVisible(false);
            if(selectedContactMap.size()==0 && selectedEzeoneContactMap.size()==0){
                menuNext.setVisible(false);
            }else{
                menuNext.setVisible(true);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){

            case R.id.action_invite:
                setComposeMessageContactDto();
                sendInviteService();
                return true;

            case R.id.action_next:

                setComposeMessageContactDto();
                // With no phone numbers and exactly one ezeone entry, the chat opens directly with
                // that entry. Any other mix, such as two ezeone entries or one entry plus one
                // number, goes to the compose screen. The earlier call to
                // setComposeMessageContactDto is what sets groupContactsDto.
                if(selectedContactMap.size()==0 && selectedEzeoneContactMap.size()==1){
                    launchMessageChatActivity();
                }else{
                    launchSendComposeMessageActivity();
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a body of serviceMasterId plus a contactList array with one object per selected
     * recipient, and posts it with the token stored under "Token". Without connectivity nothing is
     * sent and no dialog is shown. Any JSON error is caught before the dialog appears.
     */
    private void sendInviteService() {

        try{
            if (EZEOneUtil.isConnectedToInternet(this)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("serviceMasterId", serviceMasterId);
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject1;
                for(ComposeMessageContactDto contactDto: composeMessageContactList){
                    jsonObject1 = new JSONObject();
                    jsonObject1.put("mobile",contactDto.getRequestPhoneNo());
                    jsonObject1.put("isdMobile",contactDto.getCountryCode());
                    jsonObject1.put("firstName",contactDto.getContactName());
                    jsonObject1.put("lastName",contactDto.getContactName());
                    jsonObject1.put("ezeoneId",contactDto.getEzeoneId());
                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("contactList",jsonArray);

                showProgressDialog("Sending.....");
                NetworkHandler.inviteAssociationFriends(TAG,handler,new PreferenceHelper(context).GetValueFromSharedPrefs("Token"),jsonObject);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects "message" and "status" keys. The message is always shown as a toast, and the screen
     * closes only when status is true. A missing key throws, which is caught, leaving the screen
     * open.
     */
    private void parseInviteFriendResponse(JSONObject jsonObject) {

        try{

            Toast.makeText(this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

            if(jsonObject.getBoolean("status")){
                finish();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the chat for the single selected entry with fromInbox 1 and forwordMessageId 0, then
     * finishes so Back from the chat does not return to this picker.
     */
    private void launchMessageChatActivity() {
        Intent intent = new Intent(this,MessageChatActivity.class);
        intent.putExtra("groupContactDto",groupContactsDto);
        intent.putExtra("fromInbox",1);
        intent.putExtra("forwordMessageId",0);
        startActivity(intent);
        finish();

    }

    /**
     * Rebuilds the recipient list from scratch on each call, with ezeone entries first and phone
     * numbers after them. Within each group the order follows HashMap iteration and is not
     * defined.
     */
    private void setComposeMessageContactDto() {

        composeMessageContactList = new ArrayList<>();

        //////////////// for ezeone //////////////
        ComposeMessageContactDto contactDto;
        for (int i : selectedEzeoneContactMap.keySet()) {
            groupContactsDto = selectedEzeoneContactMap.get(i);

            contactDto = new ComposeMessageContactDto();
            contactDto.setContactName(groupContactsDto.getGroupName());
            contactDto.setGroupId(groupContactsDto.getGroupId());
            contactDto.setThumbnailUrl(groupContactsDto.getThumbnailLink());
            contactDto.setGroupType(groupContactsDto.getGroupType());
            // For ezeone entries the group name is sent as the ezeoneId, and no phone or country
            // code is set.
            contactDto.setEzeoneId(groupContactsDto.getGroupName());
            composeMessageContactList.add(contactDto);
        }

        ///////////// for phone /////////////
        PhoneContactDto contactDto1;
        for (String strNumber : selectedContactMap.keySet()) {

            contactDto1 = selectedContactMap.get(strNumber);

            contactDto = new ComposeMessageContactDto();
            contactDto.setCountryCode(contactDto1.getCountryCode());
            // Uses the parsed national number when one was set. When parsing failed it falls back
            // to the raw stored number, and the country code stays unset.
            contactDto.setRequestPhoneNo(contactDto1.getRequestPhoneNo() != null ? contactDto1.getRequestPhoneNo() : contactDto1.getPhoneNo());

            contactDto.setContactName(contactDto1.getContactName());
            contactDto.setPhoneNo(contactDto1.getPhoneNo());
            contactDto.setGroupType(MessageConstant.TYPE_INDIVIDUAL);
            contactDto.setEzeoneId("");
            composeMessageContactList.add(contactDto);

        }

    }

    /**
     * Does not finish, so Back returns to this picker with the selection intact.
     */
    private void launchSendComposeMessageActivity() {
        Intent intent = new Intent(this,SendComposeMessageActivity.class);
        intent.putExtra("contactList",composeMessageContactList);
        startActivity(intent);
    }

    /**
     * Replaces ezeoneContactMap with an empty map on each load. Community mode lists contacts
     * only, and the normal mode lists groups and contacts together.
     */
    private void getEzeoneContactList() {
        ezeoneContactMap = new HashMap<>();
        if(fromCommunity){
            ezeoneContactList = messageDbHelper.getAllContacts();
        }else {
            ezeoneContactList = messageDbHelper.getAllgroupsAndContacts();
        }
        populateEzeoneContactList();
    }

    private void getCallLogDetails() {

        try {
            // Queries the call log sorted newest first, so the first row seen for a number, the
            // one that is kept, is its most recent call.
            Cursor reader = this.getApplicationContext().getContentResolver()
                    .query(CallLog.Calls.CONTENT_URI, //Table used
                            null, //Columns from table used
                            null, //No parameters expected as string parameters
                            null, //No parameters expected as string parameters
                            CallLog.Calls.DATE + " DESC"); //descending order

            callLogList = new ArrayList<>();
            callLogPhoneList = new ArrayList<>();
            callLogContactMap = new HashMap<>();

            if (reader.getCount() > 0) {
                while (reader.moveToNext()) {
                    String contactName = reader.getString(reader.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    String phoneNumber = reader.getString(reader.getColumnIndex(CallLog.Calls.NUMBER));
                    String countryISO = reader.getString(reader.getColumnIndex("countryiso"));

                    // Deduplicates on the raw number string, so "+1 202 555 0143" and "2025550143"
                    // count as two entries.
                    if(!callLogPhoneList.contains(phoneNumber)) {

                        PhoneContactDto tempCustContact = new PhoneContactDto();

                        try {
                            // For example, "+1 202 555 0143" parses to country code 1 and national
                            // number 2025550143, which are stored as the strings "1" and
                            // "2025550143". A number that fails to parse keeps only its raw form.
                            Phonenumber.PhoneNumber phnNumber = PhoneNumberUtil.getInstance().parse(phoneNumber, simCountryCode);
                            int countryNumCode = phnNumber.getCountryCode();
                            long actualNumber = phnNumber.getNationalNumber();

                            tempCustContact.setCountryCode(countryNumCode + "");
                            tempCustContact.setRequestPhoneNo(actualNumber + "");

                        } catch (NumberParseException e) {
                            System.err.println("NumberParseException was thrown: " + e.toString());
                        }

                        // Calls with no cached name get an empty string, so the name is never null
                        // for call log rows.
                        if (contactName == null) {
                            tempCustContact.setContactName("");
                        } else {
                            tempCustContact.setContactName(contactName);
                        }
                        tempCustContact.setPhoneNo(phoneNumber);
                        callLogList.add(tempCustContact);
                        callLogPhoneList.add(tempCustContact.getPhoneNo());
                    }
                }

            }
            reader.close();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads contacts that have a phone number, then queries each contact's phone rows, producing
     * one PhoneContactDto per number. A contact with two numbers therefore appears twice, sharing
     * one name and one photo URI. Numbers are not deduplicated across contacts.
     */
    private void getPhoneContacts() {

        try {

            ContentResolver cr = context.getContentResolver(); // Content resolver object for getting the contact information & content
            cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,null, ContactsContract.Contacts.HAS_PHONE_NUMBER + " != 0", null, null);
            phoneContactList = new ArrayList<>();
            phoneContactMap = new HashMap<>();

            while (cursor.moveToNext()) {
                int contactId = cursor.getInt(cursor.getColumnIndex( ContactsContract.Contacts._ID));

                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                    if (contactId <= 0) {
                        continue;
                    }
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // The photo lookup runs once per contact, before its numbers are read, and the
                    // result is reused for every number of that contact.
                    Uri thumbNail = getPhotoUri(context, contactId);

                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = "+contactId, null, null);

                    while(pCur.moveToNext()){

                        String phoneNum =  pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        PhoneContactDto tempContact = new PhoneContactDto();
                        try {
                            // Parsed the same way as call log numbers, using the SIM region for
                            // numbers written without a leading +.
                            Phonenumber.PhoneNumber ezeoneNumber = PhoneNumberUtil.getInstance().parse(phoneNum, simCountryCode);
                            int countryCode = ezeoneNumber.getCountryCode();
                            long number = ezeoneNumber.getNationalNumber();
                            tempContact.setCountryCode(countryCode + "");
                            tempContact.setRequestPhoneNo(number + "");

                        } catch (NumberParseException e) {
                            System.err.println("NumberParseException was thrown: " + e.toString());
                        }

                        tempContact.setContactName(contactName);
                        tempContact.setImageUrl(thumbNail);
                        tempContact.setPhoneNo(phoneNum);

                        phoneContactList.add(tempContact);

                    }
                    pCur.close();

                }
            }
            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the contact's photo sub-directory URI only when a Photo data row exists and a photo
     * stream actually opens; otherwise it returns null. The stream is opened just to test that a
     * photo is there and is closed straight away.
     */
    public Uri getPhotoUri(Context context, int contactId) {

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);

            Cursor cursor = contentResolver.query(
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
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return null; // no photo
                }


            } else {
                cursor.close();
                return null; // error in cursor process
            }

            Uri person = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, contactId);
            InputStream input = ContactsContract.Contacts
                    .openContactPhotoInputStream(context.getContentResolver(),
                            person);

            if(input ==null){
                // THERE IS NO BITMAP
                cursor.close();
                return null;
            }

            input.close();
            cursor.close();
            return Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wires the search box, the clear button, the new group entry and the three section headers.
     */
    private void handleUiElement() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
               // The keyboard's search action only hides the keyboard, because filtering already
               // happens on every text change.
               if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                   return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher's blank branch, which restores the full
                // lists.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text change expands all three sections first, so filtered matches are never
                // hidden inside a collapsed list.
                if(!ezeoneContactFlag){
                    ivEzeoneContactUp.setVisibility(View.VISIBLE);
                    ivEzeoneContactDown.setVisibility(View.GONE);
                    lvEzeoneContact.setVisibility(View.VISIBLE);
                    ezeoneContactFlag=true;
                }
                if(!phoneContactFlag){
                    ivPhoneContactUp.setVisibility(View.VISIBLE);
                    ivPhoneContactDown.setVisibility(View.GONE);
                    lvPhoneContact.setVisibility(View.VISIBLE);
                    phoneContactFlag=true;
                }
                if(!callLogContactFlag){
                    ivCallLogUp.setVisibility(View.VISIBLE);
                    ivCallLogDown.setVisibility(View.GONE);
                    lvCallLogContact.setVisibility(View.VISIBLE);
                    callLogContactFlag=true;
                }

                // Text that is blank after trimming, such as "  ", counts as empty and rebuilds
                // all three adapters from the full lists, passing the same selection maps.
                // Otherwise each non-empty list is filtered through its adapter's filter.
                // INVISIBLE keeps the clear button's space in the layout.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if(!ezeoneContactList.isEmpty()) {
                        ezeoneContactListAdapter.getFilter().filter(s.toString());
                    }
                    if(!phoneContactList.isEmpty()) {
                        phoneContactListAdapter.getFilter().filter(s.toString());
                    }if(!callLogList.isEmpty()) {
                        callLogListAdapter.getFilter().filter(s.toString());
                    }
                }
                else{
                    populateEzeoneContactList();
                    populatePhoneContactList();
                    populateCallLogList();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        lnNewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNewGroupActivity();
            }
        });

        // Each header toggles its section: it swaps the up and down arrows, shows or hides the
        // list, and flips the matching flag so the next tap reverses it.
        lnEzeoneContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ezeoneContactFlag) {
                    ivEzeoneContactUp.setVisibility(View.VISIBLE);
                    ivEzeoneContactDown.setVisibility(View.GONE);
                    lvEzeoneContact.setVisibility(View.VISIBLE);
                    ezeoneContactFlag = true;
                } else {
                    ivEzeoneContactUp.setVisibility(View.GONE);
                    ivEzeoneContactDown.setVisibility(View.VISIBLE);
                    lvEzeoneContact.setVisibility(View.GONE);
                    ezeoneContactFlag = false;
                }
            }
        });

        lnPhoneContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
     * Opens group creation flagged as a new group; this picker stays open underneath.
     */
    private void launchNewGroupActivity() {
        Intent intent = new Intent(this,GroupCreationActivity.class);
        intent.putExtra("newGroup",true);
        startActivity(intent);
    }

    private void populateEzeoneContactList() {
        // The integer passed to each adapter, 1, 2 or 3, is the type code the adapter reports back
        // through addItem and removeItem: 1 is ezeone, 2 is phone contacts, 3 is call log.
        ezeoneContactListAdapter = new EzeoneContactListAdapter(this, R.layout.ezeone_contact_list_item_tmpl, ezeoneContactList, 1, this,ezeoneContactMap);
        lvEzeoneContact.setAdapter(ezeoneContactListAdapter);
        lvEzeoneContact.setExpanded(true);
        ezeoneContactListAdapter.notifyDataSetChanged();
    }

    private void populatePhoneContactList() {
        phoneContactListAdapter = new PhoneContactListAdapter(this, R.layout.ezeone_contact_list_item_tmpl, phoneContactList, 2,this,phoneContactMap);
        lvPhoneContact.setAdapter(phoneContactListAdapter);
        lvPhoneContact.setExpanded(true);
        phoneContactListAdapter.notifyDataSetChanged();
    }

    private void populateCallLogList() {
        callLogListAdapter = new CallLogListAdapter(this, R.layout.ezeone_contact_list_item_tmpl, callLogList, 3, this,callLogContactMap);
        lvCallLogContact.setAdapter(callLogListAdapter);
        lvCallLogContact.setExpanded(true);
        callLogListAdapter.notifyDataSetChanged();
    }

    /**
     * Type 2 records the number in the phone contact map and type 3 in the call log map; both also
     * add it to the shared selection keyed by raw number. Any other type changes nothing, but the
     * menu is still refreshed.
     */
    @Override
    public void addItem(String key, PhoneContactDto contactDto,int type) {

        if(type == 2){
            phoneContactMap.put(contactDto.getPhoneNo(),contactDto);
            selectedContactMap.put(contactDto.getPhoneNo(),contactDto);
        }else if(type == 3){
            callLogContactMap.put(contactDto.getPhoneNo(),contactDto);
            selectedContactMap.put(contactDto.getPhoneNo(),contactDto);
        }

        invalidateOptionsMenu();
    }

    /**
     * Keyed by group id in both maps; the type argument is not used.
     */
    @Override
    public void addItem(GroupContactsDto contactDto,int type) {
        ezeoneContactMap.put(contactDto.getGroupId(),contactDto);
        selectedEzeoneContactMap.put(contactDto.getGroupId(),contactDto);
        invalidateOptionsMenu();
    }

    /**
     * Removes the key from the matching per-list map and from the shared selection, then refreshes
     * the menu so Next or Invite can disappear when nothing is left.
     */
    @Override
    public void removeItem(String key,int type) {

        if(type == 2){
            phoneContactMap.remove(key);
            selectedContactMap.remove(key);
        }
        else if(type == 3){
            callLogContactMap.remove(key);
            selectedContactMap.remove(key);
        }
        else if(type == 1){
            ezeoneContactMap.remove(key);
            selectedEzeoneContactMap.remove(key);
        }
        invalidateOptionsMenu();
    }

    /**
     * Only groupId is used for the removal; the other arguments are ignored.
     */
    @Override
    public void removeItem(GroupContactsDto contactDto,int groupId,int removedById) {
        ezeoneContactMap.remove(groupId);
        selectedEzeoneContactMap.remove(groupId);
        invalidateOptionsMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // A denial asks for the same permission again only while the system will still show the
        // request. The load only starts once both contacts
        // and call log access are granted. The request codes differ, so at most one branch runs.
        if (requestCode == REQUEST_READ_PHONE_CONTACT) {
            // Exactly one result is expected because each request asks for a single permission. An
            // empty array, given when the request is interrupted, counts as not granted.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCallLogPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                getReadContactPermission();
            }
        }if (requestCode == REQUEST_READ_CALL_LOG) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhoneDetailsList();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALL_LOG)) {
                getCallLogPermission();
            }
        }


    }

    /**
     * Hides the soft keyboard using the focused view's window token; nothing happens if no view
     * has focus.
     */
    private void hideKeyboard() {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground reads contacts and then the
     * call log, and onPostExecute builds both adapters and dismisses the dialog back on the UI
     * thread. Adapters are created only after the lists exist.
     */
    class PhoneContact extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("Loading...");
        }

        @Override
        protected String doInBackground(String... params) {

            // Exceptions are swallowed here, so onPostExecute still runs with whatever the lists
            // hold at that point.
            try {
                getPhoneContacts();
                getCallLogDetails();
            }catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            populatePhoneContactList();
            populateCallLogList();
            dismissProgressDialog();

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if no newer instance has replaced it in the meantime.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
