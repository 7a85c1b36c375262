/*
 * Shows the user's contacts and groups as an inbox list, read from the local message database and
 * kept in step with the server. Every reload goes through getContactsFromLocal, which refreshes
 * the attendance header, rebuilds contactList with unread counts and may ask NetworkHandler for
 * changes since the last sync. The server reply comes back through the Handler field, is parsed,
 * merged into the database and then reloaded. onCreate must read preferences and intent extras
 * before it builds the toolbar and views, and onResume registers the broadcast receivers, wires
 * the listeners and loads the list. An attendance switch or popup records sign-in state with the
 * device location, and a drawer offers profile, settings and sign-out.
 */
package com.welvoria.messaging.activities;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ezeonelib.widgets.CircleImageView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;
import com.welvoria.ContactUsActivity;
import com.welvoria.HelpPage;
import com.welvoria.MainActivity;
import com.welvoria.R;
import com.welvoria.WelvoRiaModuleActivity;
import com.welvoria.attendance.AttendanceCalendarActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.messaging.adapter.HelloezeContactListAdapter;
import com.welvoria.messaging.adapter.MessageInboxContactAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.AttendanceSubmitTask;
import com.welvoria.messaging.listeners.AutoAttendanceService;
import com.welvoria.messaging.listeners.EmployeeLocationGpsTracker;
import com.welvoria.messaging.listeners.HelloezeAttendanceInterface;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ProfileEditActivity;
import com.welvoria.services.Settings;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.LoadingProgress;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.views.UtilsDevice;
import com.welvoria.views.UtilsMiscellaneous;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class MessageInboxActivity extends WelvoRiaModuleActivity implements NavigationView.OnNavigationItemSelectedListener, HelloezeAttendanceInterface {

    /**
     * Passed to MaterialShowcaseSequence as the sequence id in presentShowcaseSequence.
     */
    private static final String SHOWCASE_ID = "sequence example";

    /**
     * Used both as the request tag passed to NetworkHandler and to the application request queue
     * during sign-out.
     */
    private String TAG = MessageInboxActivity.class.getSimpleName();
    private FloatingActionButton btnEditProfile;
    private EditText etSearchInput;
    private NavigationView navigationView;
    private CircleImageView ivProfilePic;
    private Context context = this;
    private ListView lvContact, lvHelloEzeContact;
    private Switch sLogin;
    private MenuItem createGroup, cancel;
    private TextView tvName, tvEmail, tvNoContacts, tvEzeone, tvEmployeeName, tvLogout, tvLogin;
    private LinearLayout lnSearchBtn, lnAttendance, lnHeader, lnLogin, lnMessageMain;
    private RelativeLayout rlDrawerMain;
    private DrawerLayout drawer;
    private View navHeaderView;
    private com.ezeonelib.floatingaction.FloatingActionButton fabComposeMessage;
    private Parcelable mUserProfile;
    private PreferenceHelper preferenceHelper;
    /**
     * token is read once in initClassReference and sent with every server call. lastSyncDate is
     * set in serviceForGetGroupsAndContacts just before a sync request. The reply parser then
     * reads it to decide whether to take unread counts from the server and whether to insert or
     * update the sync-date row.
     */
    private String token, lastSyncDate = null;
    /**
     * forwordFlag puts the screen in forward mode, so a tap on a contact asks for confirmation.
     * dialogFlag asks the next sync to show a progress dialog and is consumed by that sync.
     * serviceFlag marks that a sync was already requested during this resumed period and is reset
     * in onPause. isLogin is held true while setUpHeader sets the switch in code, so the switch
     * listener does not record attendance. attendanceFlag makes checkForAutoAttendance run once
     * per activity instance.
     */
    private boolean forwordFlag, dialogFlag, serviceFlag, isLogin, fromNotification, attendanceFlag;
    private ArrayList<GroupContactsDto> contactList, helloEzeContactList;
    private MessageInboxContactAdapter adapter;
    private Button btnClear;
    /**
     * typingGroupId is handed to the list adapter on the next populateListView and then reset to
     * 0, so it affects only that one rebuild. selectContactPosition is the last tapped row, and
     * the list scrolls back to it when it is rebuilt. forwardMessageId comes from the intent and
     * goes to the chat screen.
     */
    private int userId, typingGroupId, selectContactPosition, forwardMessageId;
    /**
     * selectedGroupContactDto is the row last tapped in the inbox list. selectedHelloEzeContact is
     * set by setUpHeader only when the database holds exactly one such contact. The switch, the
     * attendance calendar and the location tracker all read it.
     */
    private GroupContactsDto selectedGroupContactDto, selectedHelloEzeContact;
    private MessageDbHelper messageDbHelper;
    private LoadingProgress loadingProgress;
    private long lastPress;
    private Handler handlerDialog;
    private Runnable runnableDialog;
    private EZEOneReceiver receiver;
    private TextView btnLogin;
    private HelloezeContactListAdapter helloezeContactListAdapter;
    private AlertDialog helloEzeContactDialog;
    /**
     * Holds the string "1" when the intent carried helloEze=true and "0" otherwise. Toolbar and
     * header setup compare against these strings.
     */
    private String isHelloeze;
    /**
     * Created in a field initializer, so it runs its callback on the thread that builds the
     * activity, which is the main thread. Network replies arrive as messages whose arg1 holds the
     * outcome and whose obj holds the JSONObject response.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.SUGGESTIONS_AVAILABLE:
                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                    // No suggestions only closes the progress dialog, with no message to the user,
                    // unlike the contacts-not-found case below.
                    dismissEzeidDialog();
                    break;
                case Constant.MessageState.GROUPS_CONTACTS_LIST_AVAILABLE:
                    parseGroupContactsList((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GROUPS_CONTACTS_LIST_NOT_AVAILABLE:
                    dismissEzeidDialog();
                    showToast("Searched contact or group is not found, Try with Different search.");
                    break;

            }
            // Returning false hands the message on to Handler.handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    /**
     * An "attendance" broadcast re-reads the attendance contacts and redraws the header, so a
     * change made elsewhere shows up while this screen is open.
     */
    private BroadcastReceiver attendanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setUpHeader();
        }
    };
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_inbox);

        try {
            // setStatusBarColor exists only from API 21, so older devices keep the theme's status
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //set your desired color


                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the keyboard closed on entry even though the search box is the first editable
        // view.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Order matters here. initClassReference creates preferenceHelper, which getIntentValue
        // uses. getIntentValue sets isHelloeze, which initToolBar and initUiComponents read.
        // initToolBar finds navigationView, which initUiComponents inflates the drawer header
        // into.
        initClassReference();
        getIntentValue();
        initToolBar();
        initUiComponents();


    }


    /**
     * Resets flagKey to false on every creation, and getIntentValue may set it back to true right
     * after. userId is parsed from the "GroupID" preference, and a missing or non-numeric value is
     * caught, leaving userId at 0.
     */
    private void initClassReference() {

        try {
            messageDbHelper = new MessageDbHelper(this);
            preferenceHelper = new PreferenceHelper(this);

            preferenceHelper.SaveBooleanValueToSharedPrefs("flagKey", false);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            userId = Integer.parseInt(preferenceHelper.GetValueFromSharedPrefs("GroupID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the launch options: helloEze mode, forward mode with the message id to forward (0 when
     * absent), and whether the screen was opened from a notification. Any failure is caught,
     * leaving the defaults.
     */
    private void getIntentValue() {

        try {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("helloEze", false)) {
                isHelloeze = "1";
            } else {
                isHelloeze = "0";
            }

            forwordFlag = intent.getBooleanExtra("forward", false);
            forwardMessageId = intent.getIntExtra("messageId", 0);

            // hasExtra is checked first so equals is not called on the null that getStringExtra
            // returns for an absent key.
            if (intent.hasExtra("from") && intent.getStringExtra("from").equals("notification")) {
                fromNotification = true;
                preferenceHelper.SaveBooleanValueToSharedPrefs("flagKey", true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The layout holds two toolbars. helloEze mode uses the helloeze toolbar with the navigation
     * drawer toggle. The inbox mode hides the drawer's view and uses the other toolbar with a back
     * arrow that acts like the system back button.
     */
    private void initToolBar() {

        try {
            navigationView = (NavigationView) findViewById(R.id.nav_view);

            if (isHelloeze.equals("1")) {
                try {

                    navigationView.setVisibility(View.VISIBLE);

                    mToolbar = (Toolbar) findViewById(R.id.helloeze_toolbar);

                    mToolbar.setTitle("");
                    setSupportActionBar(mToolbar);

                    // The drawer field is assigned only on this path, inside
                    // setupNavigationDrawer.
                    setupNavigationDrawer();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                navigationView.setVisibility(View.GONE);
                mToolbar = (Toolbar) findViewById(R.id.msg_inbox_toolbar);
                mToolbar.setTitle(Html.fromHtml("INBOX"));
                setSupportActionBar(mToolbar);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

            }
            mToolbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Looks up every view used later. The drawer header is inflated into navigationView even when
     * the drawer is hidden, because handleUiElement and populateDrawerElement use the header views
     * in both modes.
     */
    private void initUiComponents() {
        try {

            lnHeader = (LinearLayout) findViewById(R.id.ln_header);
            tvEmployeeName = (TextView) findViewById(R.id.tv_employee_name);
            tvLogin = (TextView) findViewById(R.id.tv_in);
            tvLogout = (TextView) findViewById(R.id.tv_out);
            lnLogin = (LinearLayout) findViewById(R.id.ln_login);
            sLogin = (Switch) findViewById(R.id.s_login);
            btnLogin = (TextView) findViewById(R.id.btn_login);

            lnAttendance = (LinearLayout) findViewById(R.id.ln_attendance);


            navHeaderView = navigationView.inflateHeaderView(R.layout.layout_landing_navigation_header);
            rlDrawerMain = (RelativeLayout) navHeaderView.findViewById(R.id.navigation_drawer_account_view_l);

            ivProfilePic = (CircleImageView) navHeaderView.findViewById(R.id.navigation_drawer_user_account_picture_profile);
            tvName = (TextView) navHeaderView.findViewById(R.id.navigation_drawer_account_information_display_name);
            tvEmail = (TextView) navHeaderView.findViewById(R.id.navigation_drawer_account_information_email);
            btnEditProfile = (FloatingActionButton) navHeaderView.findViewById(R.id.edit_profile);

            tvEzeone = (TextView) findViewById(R.id.tv_ezeone);
            etSearchInput = (EditText) findViewById(R.id.search_input);
            lnSearchBtn = (LinearLayout) findViewById(R.id.ln_search_btn);
            btnClear = (Button) findViewById(R.id.btnClear);

            tvNoContacts = (TextView) findViewById(R.id.tv_no_contacts);
            fabComposeMessage = (com.ezeonelib.floatingaction.FloatingActionButton) findViewById(R.id.fab_compose);

            btnClear.setVisibility(View.INVISIBLE);
            lvContact = (ListView) findViewById(R.id.lv_contact);
            lnMessageMain = (LinearLayout) findViewById(R.id.ln_message_main);

            // tvEzeone is hidden in both modes. lnHeader's visibility set here is replaced by
            // setUpHeader on every list load, based on whether any attendance contacts exist.
            if (isHelloeze.equals("1")) {
                lnHeader.setVisibility(View.VISIBLE);
                tvEzeone.setVisibility(View.GONE);
            } else {
                lnHeader.setVisibility(View.GONE);
                tvEzeone.setVisibility(View.GONE);
            }

            fabComposeMessage.setColorNormal(getResources().getColor(R.color.highlightColorOrangeLight));
            fabComposeMessage.setColorPressed(getResources().getColor(R.color.blue));
            fabComposeMessage.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_message).sizeDp(20).color(ContextCompat.getColor(context, R.color.white)));
            fabComposeMessage.setButtonSize(0);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches all click, editor, text and switch listeners. It is called from onResume, after
     * initUiComponents has found the views, so the listeners are attached again on each resume.
     */
    private void handleUiElement() {


        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchEditProfile();

            }
        });

        lnAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAttendanceCalendarActivity();
            }


        });
        rlDrawerMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchEditProfile();
            }
        });

        lnSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();


            }
        });
        // The keyboard's search action runs the same search as the search button. Returning true
        // consumes that action, and other actions fall through to the default handling.
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();

                    return true;
                }

                return false;
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchInput.setText("");
            }
        });

        // Typing filters the list that is already shown through the adapter's filter. Emptying the
        // box reloads the full list from the database and hides the clear button.
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (etSearchInput.getText().toString().trim().length() > 0) {

                    btnClear.setVisibility(View.VISIBLE);
                    // Skips filtering when nothing is listed. The adapter is only created by
                    // populateListView, which runs only for a non-empty list.
                    if (!contactList.isEmpty()) {

                        adapter.getFilter().filter(s.toString());

                    }


                } else {
                    getContactsFromLocal();

                    btnClear.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelloEzeContactPopup();
            }
        });

        // Only user changes are recorded, since setUpHeader sets isLogin while it checks the
        // switch in code. Checking the switch records status 1, stores the current location and
        // starts the location tracker. Unchecking it records status 0 and stops the tracker.
        sLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isLogin) {
                    if (isChecked) {
                        tvLogin.setVisibility(View.VISIBLE);
                        tvLogout.setVisibility(View.GONE);
                        insertAttendanceToDatabase(1, selectedHelloEzeContact);
                        insertLocationToLocalDatabase(selectedHelloEzeContact);

                    } else {
                        tvLogin.setVisibility(View.GONE);
                        tvLogout.setVisibility(View.VISIBLE);
                        insertAttendanceToDatabase(0, selectedHelloEzeContact);
                        stopTrackingLocation();


                    }

                }
            }
        });

        fabComposeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchComposeMessageActivity();
            }
        });

    }

    /**
     * Opens the calendar for the single attendance contact. lnAttendance is shown only when
     * setUpHeader found exactly one such contact and set selectedHelloEzeContact.
     */
    private void launchAttendanceCalendarActivity() {
        Intent groupAttendanceIntent = new Intent(this, AttendanceCalendarActivity.class);
        groupAttendanceIntent.putExtra("groupId", selectedHelloEzeContact.getGroupId());
        startActivity(groupAttendanceIntent);
    }

    private void launchComposeMessageActivity() {

        startActivity(new Intent(this, NewComposeActivity.class));
    }


    private void stopTrackingLocation() {

        stopService(new Intent(this, EmployeeLocationGpsTracker.class));
    }

    /**
     * Records an attendance change only when some provider has a last known location. When none
     * does, nothing is stored and no upload service starts, although the caller has already
     * changed the on-screen state. The row stores coordinates and the current time in milliseconds
     * since the epoch as decimal text. The contact's status is updated before the
     * AttendanceSubmitTask service is started. A SecurityException from missing location
     * permission is caught.
     */
    private void insertAttendanceToDatabase(int status, GroupContactsDto groupContact) {
        try {
            LocationManager locationManager = (LocationManager) MessageInboxActivity.this.getSystemService(MessageInboxActivity.this.LOCATION_SERVICE);
            Location location = getLastKnownLocation(locationManager);

            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                AttendanceDto attendanceDto = new AttendanceDto();
                attendanceDto.setGroupId(groupContact.getGroupId());
                attendanceDto.setAttendanceStatus(status);
                attendanceDto.setLatitude(latitude + "");
                attendanceDto.setLongitude(longitude + "");
                attendanceDto.setTimeStamp(new Date().getTime() + "");


                messageDbHelper.insertAttendance(attendanceDto);
                messageDbHelper.updateAttendance(status, groupContact.getGroupId());

                insertAttendanceService();


            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the latest location in two ways: as the employeeLat and employeeLong preferences, and
     * as a location row in the database. It then starts the tracking service. Like the attendance
     * insert, it does nothing when no last known location is available.
     */
    private void insertLocationToLocalDatabase(GroupContactsDto groupContact) {

        try {
            LocationManager locationManager = (LocationManager) MessageInboxActivity.this.getSystemService(MessageInboxActivity.this.LOCATION_SERVICE);
            Location location = getLastKnownLocation(locationManager);

            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                preferenceHelper.SaveValueToSharedPrefs("employeeLat", location.getLatitude() + "");
                preferenceHelper.SaveValueToSharedPrefs("employeeLong", location.getLongitude() + "");

                AttendanceDto attendanceDto = new AttendanceDto();
                attendanceDto.setGroupId(groupContact.getGroupId());
                attendanceDto.setLatitude(latitude + "");
                attendanceDto.setLongitude(longitude + "");
                attendanceDto.setTimeStamp(new Date().getTime() + "");


                messageDbHelper.insertLocation(attendanceDto);

                insertLocationService();


            }

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the selected contact's location tracking proximity under the key "proxymity". The
     * tracker service reads it by that exact spelling, so the key must not be renamed on one side
     * only.
     */
    private void insertLocationService() {
        try {
            Intent intent = new Intent(this, EmployeeLocationGpsTracker.class);
            intent.putExtra("proxymity", selectedHelloEzeContact.getLocationTrackingProximity());
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks only enabled providers for their cached fix and keeps the one with the smallest
     * accuracy radius. For example, a GPS fix of 12 m beats a network fix of 40 m. It returns null
     * when no provider has a cached fix or when permission is missing, in which case the
     * SecurityException is caught.
     */
    private Location getLastKnownLocation(LocationManager mLocationManager) {
        List<String> providers = null;
        Location bestLocation = null;

        try {
            providers = mLocationManager.getProviders(true);

            for (String provider : providers) {
                Location l = mLocationManager.getLastKnownLocation(provider);

                if (l == null) {
                    continue;
                }

                // keep the most accurate of the last known locations
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    /**
     * Starts AttendanceSubmitTask as a service after each attendance row is written.
     */
    private void insertAttendanceService() {
        Intent serviceIntent = new Intent(context, AttendanceSubmitTask.class);
        context.startService(serviceIntent);
    }

    /**
     * Shown when the user has several attendance contacts. Any popup already showing is dismissed
     * first so only one is open. The list is filled before the dialog is created, and OK only
     * closes it. Per-row sign-in and sign-out come back through logInItem and logOutItem.
     */
    private void openHelloEzeContactPopup() {

        if (helloEzeContactDialog != null && helloEzeContactDialog.isShowing()) {
            helloEzeContactDialog.dismiss();
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder alertDialogBuilder = null;
        View dialogView = inflater.inflate(R.layout.helloeze_attendance_dialog_layout, null);

        alertDialogBuilder = new AlertDialog.Builder(this);

        // set the dialog layout to the alert dialog builder
        alertDialogBuilder.setView(dialogView);

        lvHelloEzeContact = (ListView) dialogView.findViewById(R.id.lv_helloeze_contact);

        populateHelloEzeContactListView();

        Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helloEzeContactDialog.dismiss();
            }
        });

        // create alert dialog
        helloEzeContactDialog = alertDialogBuilder.create();

        // show it
        helloEzeContactDialog.show();
    }

    /**
     * The adapter is given helloEzeContactList and this activity as its
     * HelloezeAttendanceInterface. logInItem and logOutItem change the same list and then call
     * notifyDataSetChanged on this adapter.
     */
    private void populateHelloEzeContactListView() {

        helloezeContactListAdapter = new HelloezeContactListAdapter(this, R.layout.helloeze_contact_list_item_tmpl, helloEzeContactList, this);
        lvHelloEzeContact.setAdapter(helloezeContactListAdapter);
        helloezeContactListAdapter.notifyDataSetChanged();

    }

    /**
     * Blocks an empty query and a query equal to the user's own stored EZEID, compared ignoring
     * case. Any other text is sent to the server search.
     */
    private void performSearch() {
        if (etSearchInput.getText().toString().length() == 0) {
            showToast("Search field cannot be left blank");

        } else if (etSearchInput.getText().toString().equalsIgnoreCase(preferenceHelper.GetValueFromSharedPrefs("EZEID"))) {
            showToast("You can not connect to yourself.");
        } else {

            groupSearchService();
        }
    }

    /**
     * typingGroupId is reset so the first rebuild shows no typing marker. A new message receiver
     * is registered each time and unregistered in onPause. Clearing the search box and reloading
     * means a returning user always sees the full database list.
     */
    @Override
    protected void onResume() {
        super.onResume();

        typingGroupId = 0;
        receiver = new EZEOneReceiver();
        IntentFilter intentFilter = new IntentFilter("com.ezeone.EzeoneMessagingService.MESSAGE_RECD");
        registerReceiver(receiver, intentFilter);
        registerReceiver(attendanceReceiver, new IntentFilter("attendance"));


        populateDrawerElement();
        handleUiElement();
        etSearchInput.setText("");
        getContactsFromLocal();

    }

    /**
     * Forwards each message broadcast to doRefresh, which decides between a local reload, a typing
     * marker or a server sync.
     */
    public class EZEOneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            doRefresh(intent);
        }
    }

    /**
     * Drops the main layout's background drawable while the screen is not visible.
     */
    @Override
    protected void onStop() {

        lnMessageMain.setBackground(null);

        super.onStop();
    }

    /**
     * The attendance receiver is unregistered here and the field is set to null, so the check
     * guards against a second unregister.
     */
    @Override
    protected void onDestroy() {
        lnMessageMain.setBackground(null);
        if (attendanceReceiver != null) {

            unregisterReceiver(attendanceReceiver);

            attendanceReceiver = null;

        }
        super.onDestroy();
    }
    /**
     * Fetching contacts and groups from local database.
     */

    private void getContactsFromLocal() {


        // The flow splits three ways. With stored contacts, it shows them and starts one sync per
        // resumed period. With none and no sync yet, it starts a sync with a progress dialog. With
        // none after a sync, it shows the empty message. serviceFlag also stops a loop: a sync
        // reply reloads through this method, which then does not sync again.
        ArrayList<GroupContactsDto> tempList = messageDbHelper.getAllgroupsAndContacts();
        setUpHeader();

        setUnreadCount(tempList);
        if (!contactList.isEmpty()) {
            tvNoContacts.setVisibility(View.GONE);
            populateListView();
            if (!serviceFlag) {

                serviceForGetGroupsAndContacts();

            }
        } else {
            if (!serviceFlag) {
                dialogFlag = true;
                serviceForGetGroupsAndContacts();
            } else {
                tvNoContacts.setVisibility(View.VISIBLE);

            }
        }


    }

    /**
     * Re-reads the attendance contacts on every call. With none, the header is hidden. With
     * exactly one, the switch and calendar link are shown and the switch is set from the stored
     * status. With several, only a button that opens the popup is shown. For example, a stored
     * status of 0 shows the out label with the switch off, and any other value shows the in label
     * with the switch on.
     */
    private void setUpHeader() {

        helloEzeContactList = messageDbHelper.getHelloEzeGroupsAndContacts();


        if (helloEzeContactList.isEmpty()) {
            lnHeader.setVisibility(View.GONE);


        } else {

            lnHeader.setVisibility(View.VISIBLE);
            if (preferenceHelper.GetValueFromSharedPrefs("USER_NAME") != null) {

                // capitalizeFully lowercases each word and then uppercases its first letter, so
                // "aBC dEF" becomes "Abc Def".
                tvEmployeeName.setText(WordUtils.capitalizeFully(preferenceHelper.GetValueFromSharedPrefs("USER_NAME")) + "");
            }
            if (helloEzeContactList.size() == 1) {

                selectedHelloEzeContact = helloEzeContactList.get(0);

                lnLogin.setVisibility(View.VISIBLE);

                btnLogin.setVisibility(View.GONE);

                lnAttendance.setVisibility(View.VISIBLE);

                int status = messageDbHelper.getAttendanceStatus(selectedHelloEzeContact.getGroupId());
                if (status == 0) {
                    // isLogin is raised around setChecked so the switch listener skips recording
                    // attendance for this programmatic change, and it is lowered again right
                    // after.
                    isLogin = true;
                    tvLogin.setVisibility(View.GONE);
                    tvLogout.setVisibility(View.VISIBLE);
                    sLogin.setChecked(false);
                    isLogin = false;
                } else {
                    isLogin = true;

                    tvLogin.setVisibility(View.VISIBLE);
                    tvLogout.setVisibility(View.GONE);

                    sLogin.setChecked(true);
                    isLogin = false;

                }
                // Auto attendance is started at most once per activity instance, even though the
                // header is rebuilt on every reload and broadcast.
                if (!attendanceFlag) {
                    attendanceFlag = true;
                    checkForAutoAttendance();
                }
            } else {

                lnLogin.setVisibility(View.GONE);

                btnLogin.setVisibility(View.VISIBLE);

                lnAttendance.setVisibility(View.GONE);

            }
        }


    }

    /**
     * Starts AutoAttendanceService only when the contact has both a tolerance time and a proximity
     * above 0. The whole contact is passed as the "contact" extra, which compiles only because
     * GroupContactsDto is Parcelable or Serializable.
     */
    private void checkForAutoAttendance() {

        if (selectedHelloEzeContact.getToleranceTime() > 0 && selectedHelloEzeContact.getProximity() > 0) {
            try {
                Intent proxymityIntent = new Intent(this, AutoAttendanceService.class);
                proxymityIntent.putExtra("contact", selectedHelloEzeContact);
                startService(proxymityIntent);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * Count the unread messages for each group.
     *
     * @param tempList List of groups or contacts
     */

    private void setUnreadCount(ArrayList<GroupContactsDto> tempList) {

        contactList = new ArrayList<>();

        for (GroupContactsDto groupContactsDto : tempList) {

            int unreadCount = messageDbHelper.getServerUnreadMessageCount(groupContactsDto.getGroupId()) + messageDbHelper.getUnreadMessageCount(userId, groupContactsDto.getGroupId());
            groupContactsDto.setUnreadCount(unreadCount);
            contactList.add(groupContactsDto);
        }


        if (!contactList.isEmpty()) {
            Collections.sort(contactList, new Comparator<GroupContactsDto>() {
                @Override
                public int compare(GroupContactsDto dto1, GroupContactsDto dto2) {

                    if (dto1.getUpdateDate() > dto2.getUpdateDate()) {
                        return -1;
                    } else if (dto1.getUpdateDate() < dto2.getUpdateDate()) {
                        return 1;
                    } else {

                        return 0;
                    }

                }
            });


        }
    }

    /**
     * Display all the contacts or groups in listview.
     */

    private void populateListView() {
        // A new adapter is built on every call. typingGroupId goes to this adapter and is then
        // reset, so a typing marker lasts only until the next rebuild. The click handler reads the
        // row from the adapter rather than contactList, so after a filter the position matches the
        // filtered rows.
        adapter = new MessageInboxContactAdapter(this, R.layout.contact_list_item_tmpl, contactList, typingGroupId);
        lvContact.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvContact.setSelection(selectContactPosition);
        typingGroupId = 0;
        lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectContactPosition = position;
                selectedGroupContactDto = adapter.getItemAtPosition(position);
                handleGroupContact();

            }
        });

    }

    /**
     * Asks for confirmation when forwarding a message, otherwise opens the chat of the selected contact.
     */

    private void handleGroupContact() {
        if (forwordFlag) {
            showForwardConfirmDialog();

        } else {
            launchMessageChatActivity();

        }
    }

    /**
     * On OK, forward mode is left and the menu is rebuilt before the chat opens. forwardMessageId
     * is cleared only after launchMessageChatActivity has put it into the intent, so the chat
     * still receives the id. Cancel leaves forward mode on.
     */
    private void showForwardConfirmDialog() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);


        alertDialog.setMessage("Are you sure to forward message to " + selectedGroupContactDto.getGroupName() + " ?");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                forwordFlag = false;
                invalidateOptionsMenu();
                launchMessageChatActivity();
                forwardMessageId = 0;

                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.create().show();
    }

    /**
     * Launches the chat screen of the selected contact.
     */

    private void launchMessageChatActivity() {

        // Stores the chosen group's id under the "userType" preference before opening the chat.
        // forwordMessageId is 0 unless a forward was just confirmed.
        preferenceHelper.SaveIntValueToSharedPrefs("userType", selectedGroupContactDto.getGroupId());
        Intent chatIntent = new Intent(this, MessageChatActivity.class);
        chatIntent.putExtra("groupContactDto", selectedGroupContactDto);
        chatIntent.putExtra("fromInbox", 1);
        chatIntent.putExtra("forwordMessageId", forwardMessageId);
        startActivity(chatIntent);

    }

    /**
     * Get all the contacts and groups from server for syncing purpose.
     */

    private void serviceForGetGroupsAndContacts() {
        // Does nothing offline, and then serviceFlag stays false so a later load can try again.
        // The last sync time is converted to a UTC string, and an empty string is sent when no
        // sync row exists yet. The progress dialog appears only when dialogFlag was set, and the
        // flag is cleared here.
        if (EZEOneUtil.isConnectedToInternet(this)) {
            serviceFlag = true;
            String lastupdate = null;

            lastSyncDate = messageDbHelper.getLastSyncDate();
            if (lastSyncDate != null) {
                lastupdate = MessageConstant.getUtcDateFromMilisecond(lastSyncDate);

            }
            if (lastupdate == null) {
                lastupdate = "";
            }
            if (dialogFlag) {
                dialogFlag = false;
                showEzeidDialog("Synchronizing...");

            }
            NetworkHandler.getSynchingGroupsAndContacts(TAG, handler, token, lastupdate);

        }
    }

    /**
     * Parsing contact or group list from the server.
     *
     * @param jsonObject json object
     */

    private void parseGroupContactsList(JSONObject jsonObject) {
        // Does nothing unless the response's status is true, but the dialog is always closed in
        // finally. Required keys are read with getInt or getString, so one missing key throws and
        // aborts the whole batch, leaving the database and sync date unchanged. Optional keys fall
        // back to 0 or "".
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {

                ArrayList<GroupContactsDto> contactList = new ArrayList<>();

                JSONArray jsonArray = WelvoRiaCommonClass.decryptDecompress(this, jsonObject)
                        .getJSONArray("contactList");

                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject contactObject = jsonArray.getJSONObject(index);
                    GroupContactsDto groupContactsDto = new GroupContactsDto();
                    groupContactsDto.setGroupId(contactObject.getInt("groupId"));
                    groupContactsDto.setAdminEzeId(contactObject.getString("adminEzeId"));
                    groupContactsDto.setAdminId(contactObject.getInt("adminId"));
                    groupContactsDto.setGroupName(contactObject.getString("groupName"));
                    groupContactsDto.setGroupStatus(contactObject.getInt("groupStatus"));
                    groupContactsDto.setGroupRelationStatus(contactObject.getInt("groupRelationStatus"));
                    groupContactsDto.setGroupType(contactObject.getInt("groupType"));

                    groupContactsDto.setIsAdmin(contactObject.getInt("isAdmin"));
                    groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(contactObject.getString("luDate")));
                    groupContactsDto.setAreMembersVisible(contactObject.getInt("areMembersVisible"));
                    groupContactsDto.setIsReplyRestricted(contactObject.getInt("isReplyRestricted"));
                    groupContactsDto.setIsAutoJoin(contactObject.getInt("autoJoin"));
                    groupContactsDto.setIsRequester(contactObject.getInt("isRequester"));

                    // Server unread counts are used only on the first sync. Later unread counts
                    // come from the database in setUnreadCount.
                    if (lastSyncDate == null) {

                        groupContactsDto.setUnreadCount(contactObject.getInt("unreadCount"));

                    }

                    groupContactsDto.setAboutGroup(contactObject.getString("aboutGroup"));
                    groupContactsDto.setMemberCount(contactObject.getInt("memberCount"));
                    groupContactsDto.setLuUser(contactObject.getInt("luUser"));

                    if (contactObject.has("thumbnailImage")) {
                        groupContactsDto.setThumbnailLink(contactObject.getString("thumbnailImage"));

                    } else {

                        groupContactsDto.setThumbnailLink("");
                    }

                    groupContactsDto.setUserType(contactObject.getInt("userType"));

                    if (contactObject.has("employeeTimeTracking"))
                        groupContactsDto.setTimeTracking(contactObject.getInt("employeeTimeTracking"));
                    else
                        groupContactsDto.setTimeTracking(0);

                    if (contactObject.has("employeeLocationTracking"))
                        groupContactsDto.setLocationTracking(contactObject.getInt("employeeLocationTracking"));
                    else
                        groupContactsDto.setLocationTracking(0);


                    if (contactObject.has("toleranceTime") && !contactObject.isNull("toleranceTime"))
                        groupContactsDto.setToleranceTime(contactObject.getInt("toleranceTime"));
                    else
                        groupContactsDto.setToleranceTime(0);

                    if (contactObject.has("proximity") && !contactObject.isNull("proximity"))
                        groupContactsDto.setProximity(contactObject.getInt("proximity"));
                    else
                        groupContactsDto.setProximity(0);

                    if (contactObject.has("latitude") && !contactObject.isNull("latitude"))
                        groupContactsDto.setLatitude(contactObject.getString("latitude"));
                    else
                        groupContactsDto.setLatitude("");

                    if (contactObject.has("longitude") && !contactObject.isNull("longitude"))
                        groupContactsDto.setLongitude(contactObject.getString("longitude"));
                    else
                        groupContactsDto.setLongitude("");

                    if (contactObject.has("locationTrackingProximity") && !contactObject.isNull("locationTrackingProximity"))
                        groupContactsDto.setLocationTrackingProximity(contactObject.getInt("locationTrackingProximity"));
                    else
                        groupContactsDto.setLocationTrackingProximity(0);


                    contactList.add(groupContactsDto);
                }


                if (!contactList.isEmpty()) {


                    doLocalDatabaseChanges(contactList);
                }

                // The sync date row is inserted on the first sync and updated afterwards, once the
                // contacts are stored. This happens even when the response lists no changes.
                if (lastSyncDate == null) {

                    messageDbHelper.insertLastSyncDateForContact();
                } else {
                    messageDbHelper.updateLastSyncDateForContact();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissEzeidDialog();
        }
    }

    /**
     * Updates all the contacts and groups in local database which is synced from the server.
     *
     * @param contactList List of groups or contacts
     */

    private void doLocalDatabaseChanges(ArrayList<GroupContactsDto> contactList) {
        // Splits the server list by whether each group id is already stored. For example, stored
        // ids 4 and 7 with server ids 7 and 9 mean 7 is updated and 9 is inserted. The list is
        // then cleared and reloaded from the database so the screen shows the merged data.
        ArrayList<Integer> localgroupIdList = messageDbHelper.getAllgroupsAndContactsGroupId();

        if (localgroupIdList.isEmpty()) {
            messageDbHelper.insertContacts(contactList);
        } else {
            ArrayList<GroupContactsDto> insertGroupIdList = new ArrayList<>();
            ArrayList<GroupContactsDto> updateGroupIdList = new ArrayList<>();

            for (GroupContactsDto dto : contactList) {

                if (localgroupIdList.contains(dto.getGroupId())) {

                    updateGroupIdList.add(dto);
                    GroupContactsDto contactsDto = messageDbHelper.getGroupDetails(dto.getGroupId());
                    // When a stored group's user type differs from the server's, its stored
                    // messages are deleted before the row is updated.
                    if (contactsDto.getUserType() != dto.getUserType()) {
                        messageDbHelper.deleteMessagesForGroup(contactsDto.getGroupId());
                    }
                } else {
                    insertGroupIdList.add(dto);
                }
            }
            if (!insertGroupIdList.isEmpty()) {
                messageDbHelper.insertContacts(insertGroupIdList);
            }

            if (!updateGroupIdList.isEmpty()) {
                messageDbHelper.updateContacts(updateGroupIdList);
            }
        }
        this.contactList.clear();
        getContactsFromLocal();
    }

    /**
     * Search for extra contacts or groups using ezeid from the server.
     */

    private void groupSearchService() {
        if (EZEOneUtil.isConnectedToInternet(this)) {

            showEzeidDialog("Getting Contacts...");

            NetworkHandler.GetSuggestedGroupList(TAG, handler, etSearchInput.getText().toString(), token);
        }

    }

    /**
     * Parsing the contact suggestion list from the server search response.
     *
     * @param jsonObject json object
     */

    private void parseGroupSuggestionList(JSONObject jsonObject) {
        // Replaces contactList with the search results and shows them. The results are not written
        // to the database, so clearing the search box brings back the stored list. Unlike the sync
        // parser, luDate and aboutGroup are optional here, and unreadCount always comes from the
        // server. An empty result set leaves the rows already shown in place.
        try {


            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                JSONArray jsonArray = WelvoRiaCommonClass.decryptDecompress(this, jsonObject).getJSONArray("contactSuggestionList");
                contactList = new ArrayList<>();
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject contactObject = jsonArray.getJSONObject(index);
                    GroupContactsDto groupContactsDto = new GroupContactsDto();
                    groupContactsDto.setGroupId(contactObject.getInt("groupId"));
                    groupContactsDto.setAdminEzeId(contactObject.getString("adminEzeId"));
                    groupContactsDto.setAdminId(contactObject.getInt("adminId"));
                    groupContactsDto.setGroupName(contactObject.getString("groupName"));
                    groupContactsDto.setGroupStatus(contactObject.getInt("groupStatus"));
                    groupContactsDto.setGroupRelationStatus(contactObject.getInt("groupRelationStatus"));
                    groupContactsDto.setGroupType(contactObject.getInt("groupType"));
                    groupContactsDto.setIsAdmin(contactObject.getInt("isAdmin"));
                    //setting Lu Date
                    if (!contactObject.isNull("luDate") && !contactObject.getString("luDate").equals("")) {
                        groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(contactObject.getString("luDate")));
                    }
                    groupContactsDto.setAreMembersVisible(contactObject.getInt("areMembersVisible"));
                    groupContactsDto.setIsReplyRestricted(contactObject.getInt("isReplyRestricted"));
                    groupContactsDto.setIsAutoJoin(contactObject.getInt("autoJoin"));
                    groupContactsDto.setIsRequester(contactObject.getInt("isRequester"));
                    groupContactsDto.setUnreadCount(contactObject.getInt("unreadCount"));

                    if (contactObject.has("aboutGroup")) {
                        groupContactsDto.setAboutGroup(contactObject.getString("aboutGroup"));
                    }
                    groupContactsDto.setMemberCount(contactObject.getInt("memberCount"));
                    groupContactsDto.setLuUser(contactObject.getInt("luUser"));

                    if (contactObject.has("thumbnailImage")) {
                        groupContactsDto.setThumbnailLink(contactObject.getString("thumbnailImage"));

                    } else {

                        groupContactsDto.setThumbnailLink("");
                    }

                    groupContactsDto.setUserType(contactObject.getInt("userType"));

                    if (contactObject.has("employeeTimeTracking"))
                        groupContactsDto.setTimeTracking(contactObject.getInt("employeeTimeTracking"));
                    else
                        groupContactsDto.setTimeTracking(0);

                    if (contactObject.has("employeeLocationTracking"))
                        groupContactsDto.setLocationTracking(contactObject.getInt("employeeLocationTracking"));
                    else
                        groupContactsDto.setLocationTracking(0);

                    if (contactObject.has("toleranceTime") && !contactObject.isNull("toleranceTime"))
                        groupContactsDto.setToleranceTime(contactObject.getInt("toleranceTime"));
                    else
                        groupContactsDto.setToleranceTime(0);

                    if (contactObject.has("proximity") && !contactObject.isNull("proximity"))
                        groupContactsDto.setProximity(contactObject.getInt("proximity"));
                    else
                        groupContactsDto.setProximity(0);


                    if (contactObject.has("latitude") && !contactObject.isNull("latitude"))
                        groupContactsDto.setLatitude(contactObject.getString("latitude"));
                    else
                        groupContactsDto.setLatitude("");

                    if (contactObject.has("longitude") && !contactObject.isNull("longitude"))
                        groupContactsDto.setLongitude(contactObject.getString("longitude"));
                    else
                        groupContactsDto.setLongitude("");

                    if (contactObject.has("locationTrackingProximity") && !contactObject.isNull("locationTrackingProximity"))
                        groupContactsDto.setLocationTrackingProximity(contactObject.getInt("locationTrackingProximity"));
                    else
                        groupContactsDto.setLocationTrackingProximity(0);


                    contactList.add(groupContactsDto);
                }

                if (!contactList.isEmpty()) {
                    tvNoContacts.setVisibility(View.GONE);
                    populateListView();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissEzeidDialog();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_message_inbox, menu);


        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        createGroup = menu.findItem(R.id.action_create_group);
        cancel = menu.findItem(R.id.action_cancel);

        if (!forwordFlag) {

            createGroup.setVisible(true);
            fabComposeMessage.setVisibility(View.VISIBLE);
            cancel.setVisible(false);

        } else {
            createGroup.setVisible(false);
            fabComposeMessage.setVisibility(View.GONE);
            cancel.setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_cancel:

                // Leaves forward mode. The item and button changes are applied directly and the
                // menu is invalidated, so onPrepareOptionsMenu applies the same state again.
                forwardMessageId = 0;
                createGroup.setVisible(true);
                fabComposeMessage.setVisibility(View.VISIBLE);
                cancel.setVisible(false);
                forwordFlag = false;
                invalidateOptionsMenu();

                return true;
            case R.id.action_create_group:
                // Resets the remembered row so the list is scrolled to the top after returning
                // from group creation.
                selectContactPosition = 0;
                Intent intent = new Intent(this, GroupCreationActivity.class);
                intent.putExtra("newGroup", true);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Chooses by the broadcast's type. Type 31 only reloads from the database. Type 100 marks the
     * given group in the next rebuild. Any other type, including a missing one read as 0, starts a
     * server sync.
     */
    private void doRefresh(Intent intent) {
        if (intent != null) {
            try {


                if (intent.hasExtra("type") && intent.getIntExtra("type", 0) == 31) {

                    typingGroupId = 0;

                    getContactsFromLocal();

                } else if (intent.getIntExtra("type", 0) == 100) {

                    int groupId = intent.getIntExtra("groupId", 0);
                    handleTypingNotification(groupId);


                } else {

                    typingGroupId = 0;
                    serviceForGetGroupsAndContacts();

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Stores the group id for populateListView to pass to the adapter, then reloads so the marker
     * appears.
     */
    private void handleTypingNotification(int groupId) {
        typingGroupId = groupId;
        getContactsFromLocal();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Resetting serviceFlag lets the next resume sync again. Unregistering is wrapped because
        // unregisterReceiver throws for a receiver that is not registered.
        serviceFlag = false;


        try {

            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates a fresh LoadingProgress for each call, replacing the reference to any earlier one.
     * runnableDialog is not posted here, and dismissEzeidDialog removes any pending run of it.
     */
    private void showEzeidDialog(String loadingText) {
        try {
            loadingProgress = new LoadingProgress(this, loadingText);
            handlerDialog = new Handler();
            runnableDialog = new Runnable() {
                @Override
                public void run() {
                    if (loadingProgress != null && loadingProgress.isShowing()) {

                        loadingProgress.dismiss();
                    }

                }
            };
            loadingProgress.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was ever created. When loadingProgress exists, handlerDialog was
     * created with it, so removeCallbacks has a handler to act on.
     */
    private void dismissEzeidDialog() {
        try {
            if (loadingProgress != null) {
                handlerDialog.removeCallbacks(runnableDialog);
                if (loadingProgress.isShowing()) {

                    loadingProgress.dismiss();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows a short Snackbar, not a Toast, on the content view. The Snackbar gets the dark primary
     * background and centered white text. snackbar_text is the design library's own id for the
     * message view.
     */
    private void showToast(String message) {
        Snackbar snackbar;
        try {

            snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.white));
            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the popup's adapter through HelloezeAttendanceInterface. position indexes
     * helloEzeContactList. The row is marked signed in, the popup list is redrawn and status 1 is
     * recorded with the current location.
     */
    @Override
    public void logInItem(int position) {
        GroupContactsDto groupContactsDto = helloEzeContactList.get(position);
        groupContactsDto.setAttendance(1);
        helloEzeContactList.set(position, groupContactsDto);
        helloezeContactListAdapter.notifyDataSetChanged();
        insertAttendanceToDatabase(1, groupContactsDto);
    }

    /**
     * Same as logInItem but records status 0. It does not stop the location tracker, unlike
     * unchecking the header switch.
     */
    @Override
    public void logOutItem(int position) {
        GroupContactsDto groupContactsDto = helloEzeContactList.get(position);
        groupContactsDto.setAttendance(0);
        helloEzeContactList.set(position, groupContactsDto);
        helloezeContactListAdapter.notifyDataSetChanged();
        insertAttendanceToDatabase(0, groupContactsDto);
    }

    /**
     * Sets the drawer width to the screen width minus one action bar height, capped by the phone
     * or tablet maximum. For example, a 1080 px screen with a 168 px action bar gives 912 px, and
     * a 840 px cap then yields 840.
     */
    private void setupNavigationDrawer() {


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                mToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();



        int actionBarHeight = UtilsMiscellaneous.getThemeAttributeDimensionSize(MessageInboxActivity.this, android.R.attr.actionBarSize);
        int maxWidth = EZEOneUtil.isTablet(context)
                ? getResources().getDimensionPixelSize(R.dimen.navigation_drawer_max_width_tab) :
                getResources().getDimensionPixelSize(R.dimen.navigation_drawer_max_width);

        int minWidthNavigation = UtilsDevice.getScreenWidth(this) - actionBarHeight;
        int width = Math.min(minWidthNavigation, maxWidth);

        navigationView.getLayoutParams().width = width;
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Fills the drawer header from stored preferences. The profile picture loads through Picasso
     * with the default icon shown as placeholder and on error. The name line shows the EZEID or is
     * hidden. The second line shows USER_NAME when IDTypeID is "1" and COMPANY_NAME otherwise.
     */
    private void populateDrawerElement() {
        btnEditProfile.setVisibility(View.VISIBLE);



        /*   Populate UI with user profile information */
        // Set profile picture from server or default icon
        if (!preferenceHelper.GetValueFromSharedPrefs("PROFILE_PICTURE").equalsIgnoreCase("")) {
            Uri imageUri = Uri.parse(preferenceHelper.GetValueFromSharedPrefs("PROFILE_PICTURE"));
            Picasso.with(context).load(imageUri)
                    .placeholder(R.drawable.ic_account_circle_white_64dp)
                    .error(R.drawable.ic_account_circle_white_64dp)
                    .into(ivProfilePic);
        } else {
            ivProfilePic.setImageResource(R.drawable.ic_account_circle_white_64dp);
        }
        // Set user account information
        if (!preferenceHelper.GetValueFromSharedPrefs("EZEID").equalsIgnoreCase("")) {
            tvName.setText(preferenceHelper.GetValueFromSharedPrefs("EZEID"));
        } else {
            tvName.setVisibility(View.GONE);
        }


        if (preferenceHelper.GetValueFromSharedPrefs("IDTypeID").equalsIgnoreCase("1")) {
            tvEmail.setText(preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
        } else {
            tvEmail.setText(preferenceHelper.GetValueFromSharedPrefs("COMPANY_NAME"));
        }
    }


    /**
     * Any item, including one not matched here, closes the drawer and is reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_contact) {
            launchContact();
        } else if (id == R.id.nav_help) {
            launchHelp();
        } else if (id == R.id.nav_setting) {
            launchSettingsActivity();
        } else if (id == R.id.nav_signout) {
            signOut();

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void launchSettingsActivity() {
        startActivity(new Intent(this, Settings.class));
    }

    private void launchContact() {
        try {
            Intent intent = new Intent(context, ContactUsActivity.class);
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    private void launchHelp() {
        try {
            Intent intent = new Intent(context, HelpPage.class);
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    private void launchInvite() {
        Intent intent = new Intent(context, InviteActivity.class);
        startActivity(intent);
    }

    /**
     * Opens profile editing only when a token is stored, and the drawer is closed first either
     * way.
     */
    private void launchEditProfile() {

        try {
            drawer.closeDrawer(GravityCompat.START);
            if (!token.equals("")) {

                Intent intent = new Intent(getApplicationContext(), ProfileEditActivity.class);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * After confirmation, sends a GET logout request carrying the stored token. The retry policy
     * starts with a 5000 ms timeout, allows 3 retries and uses a backoff multiplier of 1, so
     * Volley doubles the timeout each time: 5, 10, 20 and 40 seconds over up to four attempts. The
     * dialog is closed on both success and error.
     */
    private void signOut() {
        AlertDialog.Builder builderConfirmAttendanceLogout = new AlertDialog.Builder(MessageInboxActivity.this, R.style.AppCompatAlertDialogStyle);
        builderConfirmAttendanceLogout.setTitle("WelvoRia");
        builderConfirmAttendanceLogout.setMessage("Are you sure want to signout ?");
        builderConfirmAttendanceLogout.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                showEzeidDialog("Sign Out...");

                String userToken = preferenceHelper.GetValueFromSharedPrefs("Token");

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, EZEIDUrlManager.getAPIUrl() + "ewLogout?Token=" + userToken,
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissEzeidDialog();
                        handleLogoutResponse(response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissEzeidDialog();
                        // TimeoutError is tested first and gets its own message. Server and
                        // authentication errors share one message, and network or no-connection
                        // errors share another.
                        if (error instanceof TimeoutError) {
                            showToast("Connection timeout. Please try again");

                        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                            showToast("Unable to connect server. Please try later");
                        } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                            showToast("Network is unreachable");
                        } else {
                            showToast("No Results");
                        }

                    }
                });

                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
                EZEOneManagerApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
            }
        });

        builderConfirmAttendanceLogout.setNegativeButton("NO", null);
        builderConfirmAttendanceLogout.show();
    }

    /**
     * Logout succeeds only when the reply has an empty Token and IsAuthenticate equal to "false",
     * ignoring case. Then notifications are cancelled, preferences are cleared, the message tables
     * are dropped and both tracking services are stopped. MainActivity starts in a new task with
     * the stack above it cleared. A reply missing either key throws, and the exception is caught
     * with no message shown.
     */
    private void handleLogoutResponse(JSONObject response) {
        try {
            String userToken = response.getString("Token");
            String isAuthenticate = response.getString("IsAuthenticate");
            if (userToken.equalsIgnoreCase("") && isAuthenticate.equalsIgnoreCase("false")) {

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();

                preferenceHelper.SaveValueToSharedPrefs("Token", "");
                preferenceHelper.SaveValueToSharedPrefs("FirstName", "");
                preferenceHelper.SaveValueToSharedPrefs("IDTypeID", "1");
                preferenceHelper.SaveBooleanValueToSharedPrefs("GroupsLoaded", false);
                preferenceHelper.clear();

                EZEOneManagerApplication.userDetailsObj = null;
                messageDbHelper.dropTables();
                stopTrackingLocation();

                stopService(new Intent(this, AutoAttendanceService.class));
                Intent intent = new Intent(getApplication(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                showToast("Unable to logout");

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Walks the user through the attendance switch and then the search box. Each step waits half a
     * second, and a toast shows each step's position as it appears.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
                Toast.makeText(itemView.getContext(), "Item #" + position, Toast.LENGTH_SHORT).show();
            }
        });

        sequence.setConfig(config);

        sequence.addSequenceItem(sLogin,
                "This is button one", "GOT IT");

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(etSearchInput)
                .setDismissText("GOT IT")
                .setContentText("This is button two")
                .withRectangleShape(true)
                .build()
        );


        sequence.start();
    }

}
