/*
 * Drives the home page from one search request. onResume settles latitude and longitude from a
 * stored place or the device, and searchService sends the query. NetworkHandler answers through
 * the shared handler, which dispatches to a parse method. parseSearchResult rebuilds banners, list
 * and grid, then replays any pending tile or notification jump. A tap leads to handleLandingPage,
 * which switches the activity's page at once or first requests tile details for
 * parseHomeTileDetails. The flags searchFlag, speakerFlag and fromSpeaker keep typed search, voice
 * input and the resume cycle from triggering duplicate requests, and preferences carry event,
 * meeting and tile state across screens.
 */
package com.welvoria.home.fragment;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.animations.slider.Animations.DescriptionAnimation;
import com.ezeonelib.animations.slider.SliderLayout;
import com.ezeonelib.animations.slider.SliderTypes.BaseSliderView;
import com.ezeonelib.animations.slider.SliderTypes.TextSliderView;
import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.helpers.Constant;
import com.welvoria.home.adapter.HomeGridAdapter;
import com.welvoria.home.adapter.HomeListAdapter;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.location.LocationFinder;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.AttendanceTrackingDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.EventJoinActivity;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen: a banner slider plus list and grid tiles loaded from a location-aware search, voice
 * input for the query, and a one-time event feedback dialog. Tapping a tile or banner records it
 * in the host activity's selectedTile. It then either switches pages directly or fetches tile
 * details first. The host activity must be WelvoRiaHomeActivity, since every cast below assumes
 * it.
 */
public class HomeFragment extends Fragment {
    /**
     * Each bound field below stays null until onCreateView calls ButterKnife.bind, so nothing may
     * touch these views before that call.
     */
    @Bind(R.id.ctl_main)
    CollapsingToolbarLayout ctlMain;
    @Bind(R.id.view_flipper)
    SliderLayout mViewFlipper;
    @Bind(R.id.ln_grid)
    LinearLayout lnGrid;
    @Bind(R.id.lv_main)
    ExpandableHeightListView lvMain;
    @Bind(R.id.gd_main)
    ExpandableHeightGridView gdMain;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.iv_find_location)
    ImageView ivFindLocation;
    @Bind(R.id.tv_location)
    TextView find_location;
    @Bind(R.id.ln_search_btn)
    LinearLayout search_btn;
    @Bind(R.id.btnClear)
    Button btnClear;
    @Bind(R.id.search_input)
    EditText search_input;
    @Bind(R.id.ln_micro_phone)
    LinearLayout lnMicroPhone;
    @Bind(R.id.tv_no_result)
    TextView tvNoResult;
    @Bind(R.id.tv_background)
    TextView tvBackground;

    /**
     * Each adapter is built only when a search returns tiles of its style and is replaced by the
     * next search; the text watcher filters through them.
     */
    private HomeGridAdapter homeGridAdapter;
    private HomeListAdapter homeListAdapter;
    /**
     * Last value reported by the feedback rating bar, cast to int so 3.5 stars becomes 3; it
     * starts at 0 and is sent as is if the bar is never touched.
     */
    private int feedBackRating;
    /**
     * All three lists are replaced wholesale by every successful search. searchGridList holds
     * tiles whose tileStyle is 1 and searchList holds every other tile.
     */
    private ArrayList<HomeSearchDto> bannerList, searchList, searchGridList;
    private PreferenceHelper preferenceHelper;
    /**
     * Coordinates stay as strings because they come from preferences and activity extras and go
     * straight into the search request; "0" is used when no position is known.
     */
    private String longitude, latitude, token, secretKey;
    /**
     * Tile size in pixels, computed once from the screen width in adjustScreenLayout and handed to
     * both adapters.
     */
    private int gridWidth, gridHeight;
    private AlertDialog feedbackDialog;
    private ProgressDialog progressDialog;
    /**
     * searchFlag blocks a second search while one is in flight. speakerFlag tells the next
     * onResume to skip its own search because voice input already started one. fromSpeaker stops
     * the text watcher from searching when voice handling empties the box and is reset by the next
     * successful search.
     */
    private boolean speakerFlag, fromSpeaker, searchFlag;
    private static final String TAG = "HomeFragment";
    /**
     * Request codes for startActivityForResult: REQUEST_CODE marks speech recognition and
     * INTENT_LOCATION the location picker; onActivityResult switches on them.
     */
    private static final int REQUEST_CODE = 1002, INTENT_LOCATION = 1001;
    /**
     * A new receiver is created and registered on every onResume and unregistered in onPause.
     */
    private EZEOneReceiver receiver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen here because onActivityCreated, which runs next, already reads the
        // bound views.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adjustScreenLayout();
        initComponents();
        // This must run before the token check below, since it loads token and creates the
        // preferenceHelper that every later method uses.
        initializeClassReference();
        handleUiElement();
        // The pending-meeting lookup runs once per activity creation and only for a signed-in
        // user, because the request is sent with the token.
        if(token!=null && !token.equals("")) {
            getPendingVideoMeeting();
        }
    }

    private void getPendingVideoMeeting() {
        try {
            // Offline, the lookup is skipped without a message; an online reply comes back through
            // the handler as the pending-meeting success or fail message.
            if(EZEOneUtil.isConnectedToInternet(getActivity())) {
                NetworkHandler.getPendingVideoMeeting(TAG, handler, token);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGetPendingVideoMeeting(JSONObject jsonObject) {
        try {
            if(jsonObject!=null) {
                if(jsonObject.getBoolean("status")) {
                    if(!jsonObject.isNull("data")) {
                        // The data payload is decrypted and decompressed into the meeting object
                        // before any of its fields can be read.
                        JSONObject objVideoMeeting = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                        String meetingId = objVideoMeeting.getString("meetingId");
                        String oldMeetingId = preferenceHelper.GetValueFromSharedPrefs("joinLaterMeetingId");
                        // Comparing with joinLaterMeetingId and then storing the new id means each
                        // meeting id opens the dialog once; a later lookup returning the same id
                        // shows nothing.
                        if(!meetingId.equals(oldMeetingId)){
                            ((WelvoRiaHomeActivity) getActivity()).showMeetingDialog(objVideoMeeting.toString());
                            preferenceHelper.SaveValueToSharedPrefs("joinLaterMeetingId", meetingId);
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustScreenLayout() {
        try {
            // Uses the display size in pixels; only its width feeds the calculations below.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);

            int width = point.x;
            int height = point.y;

            mViewFlipper.requestLayout();
            lnGrid.requestLayout();

            // Slider and tile height follow a 2.4 to 1 width-to-height ratio, and tiles are 10
            // pixels narrower than the screen; on a 1080-pixel-wide screen gridHeight is 450 and
            // gridWidth 1070.
            gridHeight=(int) (width/2.4);
            gridWidth=width-10;

            // Only the slider's height is set directly; gridHeight and gridWidth reach the tiles
            // through the adapters.
            mViewFlipper.getLayoutParams().height =(gridHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponents() {
        try {
            // The label shows underlined placeholder text until an address is resolved from
            // coordinates or returned by the picker.
            find_location.setText(Html.fromHtml("<u>Select Location</u>"));
            // The clear button starts hidden; the text watcher shows it once the box holds text.
            btnClear.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            // token is null or empty for a signed-out user, which the tap handlers use to choose
            // between the landing page and the login popup.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            secretKey= preferenceHelper.GetValueFromSharedPrefs("secretKey");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            hideKeyboard();
            // token is reread on each resume, so a sign-in finished on another screen takes effect
            // when the user comes back here.
            token=preferenceHelper.GetValueFromSharedPrefs("Token");
            rlSearch.setBackground(getResources().getDrawable(R.drawable.mountain));

            // Resumes the slide cycling that onPause paused.
            mViewFlipper.recoverCycle();
            mViewFlipper.startAutoCycle();

            // A stored homeLocation means a place was saved earlier, and its saved coordinates are
            // used instead of the device position. If either saved coordinate is empty, both
            // become "0" and the label keeps its current text.
            if((preferenceHelper.GetValueFromSharedPrefs("homeLocation")!=null) &&(preferenceHelper.GetValueFromSharedPrefs("homeLocation").trim().length()>0)){
                latitude=preferenceHelper.GetValueFromSharedPrefs("homeLatitude");
                longitude=preferenceHelper.GetValueFromSharedPrefs("homeLongitude");
                if((latitude!=null)&&(latitude.trim().length()>0)&&(longitude!=null)&&(longitude.trim().length()>0)){
                    getAddressFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
                }else{
                    latitude="0";
                    longitude="0";
                }
                // onActivityResult is delivered before onResume, so when voice input has set
                // speakerFlag and already started a search, this resume skips its own search once
                // and clears the flag.
                if (!speakerFlag){
                    searchService(false);
                }
                else {
                    speakerFlag=false;
                }
            }else{
                if (!speakerFlag){
                    // Without a stored place, the device's last known position is used, and
                    // getCurrentLocation starts the search itself.
                    getCurrentLocation();
                }
                else {
                    speakerFlag=false;
                }
            }

            // Pending event feedback is checked again on every resume, so the dialog reappears
            // until it is submitted or dismissed.
            checkForEventFeedBack();

            // While the fragment is resumed, a "refresh" broadcast re-runs the feedback check
            // through EZEOneReceiver.
            receiver = new EZEOneReceiver();
            IntentFilter intentFilter = new IntentFilter(
                    "refresh");
            getActivity().registerReceiver(receiver, intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForEventFeedBack() {
        try {
            String eventId = preferenceHelper.GetValueFromSharedPrefs("eventId");
            String eventTitle = preferenceHelper.GetValueFromSharedPrefs("notificationEventTitle");
            // Feedback is asked for only while a non-blank eventId is stored; the stored title may
            // be empty and is shown as given.
            if(eventId!=null&&eventId.trim().length()>0) {
                populateFeedbackDialog(eventId, eventTitle);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateFeedbackDialog(final String eventId, final String eventTitle) {
        try {
            LayoutInflater eventFeedbackInflater = LayoutInflater.from(getActivity());
            View eventFeedbackDialog = eventFeedbackInflater.inflate(R.layout.event_feedback_dialog_tmpl_layout, null);
            final
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setView(eventFeedbackDialog);
            // Not cancelable, so the dialog closes only through a successful submit or the cancel
            // button.
            alertDialogBuilder.setCancelable(false);

            TextView tvTitle = (TextView) eventFeedbackDialog.findViewById(R.id.tv_title);
            TextView tvAdd = (TextView) eventFeedbackDialog.findViewById(R.id.btn_add);
            TextView tvCancel = (TextView) eventFeedbackDialog.findViewById(R.id.btn_cancel);
            final EditText etFeedback = (EditText) eventFeedbackDialog.findViewById(R.id.et_feedback);
            final RatingBar ratingbar = (RatingBar) eventFeedbackDialog.findViewById(R.id.rb_rating);


            tvCancel.setText("Remind me later");

            tvTitle.setText(eventTitle);

            ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    feedBackRating=(int) v;
                }
            });

            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The typed text is trimmed before sending; the rating sent is whatever the
                    // bar last put into feedBackRating.
                    submitFeedbackApi(etFeedback.getText().toString().trim(), eventId);
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing both preferences means checkForEventFeedBack finds no event next
                    // time, so this button ends the prompt for the event just as a successful
                    // submit does.
                    preferenceHelper.SaveValueToSharedPrefs("notificationEventTitle","");
                    preferenceHelper.SaveValueToSharedPrefs("eventId","");
                    feedbackDialog.dismiss();
                }
            });

            // A dialog still open from an earlier check, for example after a refresh broadcast, is
            // dismissed first, so only one feedback dialog is on screen and feedbackDialog always
            // points at it.
            if(feedbackDialog!=null&&feedbackDialog.isShowing()){
                feedbackDialog.dismiss();
            }
            feedbackDialog = alertDialogBuilder.create();
            feedbackDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitFeedbackApi(String feedback, String eventId) {

        if(EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                // The body holds eventId, a sessionId of 0, the rating and the text. CommonClass
                // encrypts it before sending, and the reply returns as the save-feedback success
                // or fail message.
                JSONObject params=new JSONObject();
                params.put("eventId", eventId);
                params.put("sessionId",0);
                params.put("rating",feedBackRating);
                params.put("feedback",feedback);

                JSONObject json = CommonClass.getEncryptedObject(getActivity(),params);

                // The handler closes this progress dialog on either result.
                showProgressDialog("Please wait...");
                NetworkHandler.submitEventSessionFeedback(TAG, handler, token, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseSaveFeedback(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // The server's message is shown whatever the status; only a true status closes the
                // dialog and clears the stored event, so a failed save keeps it open for another
                // try.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if(jsonObject.getBoolean("status")){
                    if(feedbackDialog!=null&&feedbackDialog.isShowing()){
                        feedbackDialog.dismiss();
                    }
                    preferenceHelper.SaveValueToSharedPrefs("notificationEventTitle","");
                    preferenceHelper.SaveValueToSharedPrefs("eventId","");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        lnMicroPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is emptied before listening because onActivityResult appends recognized
                // text to whatever the box already holds.
                search_input.setText("");
                startVoiceRecognitionActivity();
            }
        });

        ivFindLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location icon and the address label both open the picker through the same
                // permission check.
                checkLocationPermission();
            }
        });

        find_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationPermission();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchService(false);
            }
        });

        search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView inputText, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the editor's default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchService(false);
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_input.setText("");
            }
        });

        search_input.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the box reloads unfiltered results from the server unless voice
                // handling did the emptying (fromSpeaker). Non-empty text only filters the loaded
                // tiles locally, with no request.
                if (search_input.getText().toString().equals("")) {
                    if (!fromSpeaker){
                        searchService(false);
                    }
                    btnClear.setVisibility(View.INVISIBLE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                    // A non-empty list means populateListView or populateGridView already built
                    // the matching adapter, so the filter call has an adapter to use.
                    if (searchList!=null&&!searchList.isEmpty()) {
                        homeListAdapter.getFilter().filter(s.toString());
                    }
                    if (searchGridList!=null&&!searchGridList.isEmpty()) {
                        homeGridAdapter.getFilter().filter(s.toString());
                    }
                }
            }
        });
    }


    private void checkLocationPermission() {
        try {
            // On API 23 and above, a missing coarse-location permission only shows a message
            // pointing to phone settings; nothing is requested here. Older versions grant
            // permissions at install, so the picker opens directly.
            if ((Build.VERSION.SDK_INT >= 23) && (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                showLocationWarning();
            }else {
                launchLocationActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showLocationWarning() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Please give the location permission manually from phone settings.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * isSiri is true only for voice searches and collapses runs of whitespace, so "find   cafe "
     * becomes "find cafe"; typed text is only trimmed. The request carries the current latitude
     * and longitude strings, and its reply comes back as the home-search success or fail message.
     */
    private void searchService(boolean isSiri) {
        try {
            hideKeyboard();
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                // While a search is outstanding, further calls do nothing; the handler clears
                // searchFlag in both its search branches.
                if(!searchFlag) {
                    searchFlag=true;
                    String searchString = "";
                    if(isSiri) {
                        searchString = search_input.getText().toString().replaceAll("\\s+", " ").trim();
                    }else {
                        searchString = search_input.getText().toString().trim();
                    }
                    showProgressDialog("Loading...");
                    NetworkHandler.getHomeSearch(TAG, handler, token, searchString, latitude, longitude);
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSearchResult(JSONObject jsonObject) {
        try {
            if(jsonObject!=null) {
                // Only a true status with non-null data changes anything; any other reply leaves
                // the screen as it was.
                if (jsonObject.getBoolean("status")) {
                    if(!jsonObject.isNull("data")) {
                        JSONObject objData = jsonObject.getJSONObject("data");
                        Log.e(TAG, objData.toString());
                        // The banner list is rebuilt from scratch, so banners missing from this
                        // response disappear from the slider.
                        bannerList =new ArrayList<>();
                        // Once a search succeeds, emptying the box by hand may again trigger a
                        // search through the text watcher.
                        fromSpeaker=false;
                        if((objData.has("homeBanners"))&&(!objData.isNull("homeBanners"))) {
                            JSONArray bannerArray = objData.getJSONArray("homeBanners");

                            for(int i=0; i<bannerArray.length(); i++){
                                JSONObject obj = bannerArray.getJSONObject(i);

                                HomeSearchDto detailsObject = new HomeSearchDto();
                                // landingPage, title, groupId, wmId and type are required. A
                                // missing one throws, and the catch abandons the rest of the
                                // parse, so the lists and views below are not refreshed.
                                detailsObject.setLandingPage(obj.getInt("landingPage"));
                                detailsObject.setTitle(obj.getString("title"));
                                detailsObject.setGroupId(obj.getString("groupId"));
                                detailsObject.setWelvoRiaId(obj.getString("wmId"));
                                detailsObject.setType(obj.getInt("type"));
                                // banner is optional and stays unset when the key is absent or
                                // null.
                                if((obj.has("banner"))&&(!obj.isNull("banner"))) {
                                    detailsObject.setBannerImage(obj.getString("banner"));
                                }
                                bannerList.add(detailsObject);

                            }
                        }

                        searchList =new ArrayList<>();
                        searchGridList =new ArrayList<>();
                        if((objData.has("WMList"))&&(!objData.isNull("WMList"))) {
                            JSONArray searchArray = objData.getJSONArray("WMList");

                            for(int i=0; i<searchArray.length(); i++){
                                JSONObject obj = searchArray.getJSONObject(i);

                                HomeSearchDto detailsObject = new HomeSearchDto();
                                detailsObject.setLandingPage(obj.getInt("landingPage"));
                                detailsObject.setTitle(obj.getString("title"));
                                detailsObject.setWelvoRiaId(obj.getString("wmId"));
                                detailsObject.setTileStyle(obj.getInt("tileStyle"));
                                detailsObject.setGroupId(obj.getString("groupId"));
                                detailsObject.setType(obj.getInt("type"));

                                if((obj.has("banner"))&&(!obj.isNull("banner"))) {
                                    detailsObject.setBannerImage(obj.getString("banner"));
                                }

                                // isTallint, HCUserId and heMasterId are optional; the tap
                                // handlers read them later from the tapped tile.
                                if((obj.has("isTallint"))&&(!obj.isNull("isTallint"))) {
                                    detailsObject.setIsTallint(obj.getInt("isTallint"));
                                }

                                if((obj.has("HCUserId"))&&(!obj.isNull("HCUserId"))) {
                                    detailsObject.setHCUserId(obj.getString("HCUserId"));
                                }

                                if((obj.has("heMasterId"))&&(!obj.isNull("heMasterId"))) {
                                    detailsObject.setHeMasterId(obj.getString("heMasterId"));
                                }

                                // tileStyle 1 puts the tile in the grid and any other value puts
                                // it in the list, so each tile appears in exactly one of them.
                                if (obj.getInt("tileStyle") == 1) {
                                    searchGridList.add(detailsObject);
                                } else {
                                    searchList.add(detailsObject);
                                }
                            }
                        }

                        handleBannerImage();

                        // The tile area shows if either list has items; populateListView and
                        // populateGridView then each hide their own view when their list is empty.
                        if (((searchList!=null) && (searchList.size() != 0))||((searchGridList!=null)&&(searchGridList.size()!=0))) {
                            lnGrid.setVisibility(View.VISIBLE);
                            tvNoResult.setVisibility(View.GONE);
                            tvBackground.setVisibility(View.GONE);
                            populateListView();
                            populateGridView();
                        }else {
                            lnGrid.setVisibility(View.GONE);
                            tvNoResult.setVisibility(View.VISIBLE);
                            tvBackground.setVisibility(View.VISIBLE);
                        }

                        // Both run only after a successful search, so any page jump they trigger
                        // happens with the home data already loaded.
                        handleAfterRegistration();
                        handleNotification();
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notificationType comes from the host activity and is not reset here. These branches
     * therefore run after every successful search while it keeps that value. Code 31 leads to page
     * 2 and code 91 to page 5, the inbox, which starts the stored meeting.
     */
    private void handleNotification() {
        try {
            int notificationType = ((WelvoRiaHomeActivity)getActivity()).notificationType;
            if(notificationType==31) {
                // The stored group id is read and then reset to 0, so one notification opens its
                // group at most once. 0 means nothing is pending, and page 2 opens only when the
                // local database returns that group.
                int groupId = preferenceHelper.GetIntFromSharedPrefs("fcmGroupId");
                preferenceHelper.SaveIntValueToSharedPrefs("fcmGroupId",0);
                if(groupId!=0) {
                    ((WelvoRiaHomeActivity)getActivity()).groupContactsDto = new MessageDbHelper(getActivity()).getGroupDetails(groupId);
                    if(((WelvoRiaHomeActivity)getActivity()).groupContactsDto!=null){
                        ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(2);
                    }
                }
            }else if(notificationType==91) {
                String meetingId = preferenceHelper.GetValueFromSharedPrefs("fcmMeetingId");
                // A blank fcmMeetingId leaves the home page showing.
                if((meetingId!=null)&&(meetingId.trim().length()>0)){
                    ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAfterRegistration() {
        try {
            // A tile tapped while signed out stays in selectedTile while the login popup shows;
            // once a token exists, the next successful search resumes that tile's landing flow.
            if(token.trim().length()>0){
                if(((WelvoRiaHomeActivity)getActivity()).selectedTile!=null){
                    handleLandingPage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleBannerImage() {
        if (bannerList!=null&&!bannerList.isEmpty()) {
            ctlMain.setVisibility(View.VISIBLE);
            // Old sliders are removed and cycling stopped before the new set is added, so slides
            // from an earlier search never mix with these.
            mViewFlipper.removeAllSliders();
            mViewFlipper.stopAutoCycle();
            for (final HomeSearchDto bannerDto: bannerList) {
                TextSliderView textSliderView = new TextSliderView(getActivity());
                textSliderView
                        .image(bannerDto.getBannerImage())
                        .setScaleType(BaseSliderView.ScaleType.Fit);

                // A banner tap builds a fresh tile carrying only landingPage, title and wmId;
                // groupId, type and the other banner fields are not copied onto it.
                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {

                        ((WelvoRiaHomeActivity)getActivity()).selectedTile = new HomeSearchDto();
                        ((WelvoRiaHomeActivity)getActivity()).selectedTile.setLandingPage(bannerDto.getLandingPage());
                        ((WelvoRiaHomeActivity)getActivity()).selectedTile.setTitle(bannerDto.getTitle());
                        ((WelvoRiaHomeActivity)getActivity()).selectedTile.setWelvoRiaId(bannerDto.getWelvoRiaId());

                        // welvoRiaId is saved to preferences on every tap, whether or not the user
                        // is signed in.
                        preferenceHelper.SaveValueToSharedPrefs("welvoRiaId", ((WelvoRiaHomeActivity)getActivity()).selectedTile.getWelvoRiaId());

                        // Signed-in users go straight to the landing flow; others get the login
                        // popup, and selectedTile is kept so handleAfterRegistration can continue
                        // after the next search.
                        if((token!=null)&&(!token.isEmpty())) {
                            handleLandingPage();
                        }else {
                            ((WelvoRiaHomeActivity)getActivity()).launchPopupLoginActivity();
                        }

                    }
                });

                mViewFlipper.addSlider(textSliderView);
            }
            // The slider's style is applied after all slides are added, and cycling restarts with
            // the new set.
            handleViewFlipper();
            mViewFlipper.recoverCycle();
            mViewFlipper.startAutoCycle();
        } else {
            // With no banners, the whole collapsing header is hidden rather than left showing an
            // empty slider.
            ctlMain.setVisibility(View.GONE);
        }
    }

    private void populateListView() {
        try {
            if (searchList!=null&&!searchList.isEmpty()) {
                lvMain.setVisibility(View.VISIBLE);
                // A new adapter is built on each search from the new list and the computed tile
                // size, so filtering always starts from the latest results.
                homeListAdapter = new HomeListAdapter(getActivity(), R.layout.home_main_grid_item_tmpl_layout, searchList, gridHeight, gridWidth);
                homeListAdapter.notifyDataSetChanged();
                lvMain.setAdapter(homeListAdapter);
                lvMain.setExpanded(true);
                lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ((WelvoRiaHomeActivity) getActivity()).selectedTile = homeListAdapter.getItemAtPosition(i);
                        // Type 6 tiles are also kept as selectedPoliceTile, with their groupId
                        // saved as tileGroupId.
                        if (homeListAdapter.getItemAtPosition(i).getType() == 6) {
                            ((WelvoRiaHomeActivity) getActivity()).selectedPoliceTile = homeListAdapter.getItemAtPosition(i);
                            preferenceHelper.SaveValueToSharedPrefs("tileGroupId",homeListAdapter.getItemAtPosition(i).getGroupId());
                        }

                        Log.e("GroupId", homeListAdapter.getItemAtPosition(i).getGroupId() + "");
                        // The tapped tile's isTallint and HCUserId go to preferences. The activity
                        // then gets a fresh groupContactsDto holding only heMasterId and the group
                        // id, which must parse as an integer.
                        preferenceHelper.SaveIntValueToSharedPrefs("isTallint", homeListAdapter.getItemAtPosition(i).getIsTallint());
                        preferenceHelper.SaveValueToSharedPrefs("HCUserId", homeListAdapter.getItemAtPosition(i).getHCUserId());

                        ((WelvoRiaHomeActivity)getActivity()).groupContactsDto = new GroupContactsDto();
                        ((WelvoRiaHomeActivity)getActivity()).groupContactsDto.setHeMasterId( homeListAdapter.getItemAtPosition(i).getHeMasterId());
                        ((WelvoRiaHomeActivity)getActivity()).groupContactsDto.setGroupId(Integer.parseInt(homeListAdapter.getItemAtPosition(i).getGroupId()));

                        preferenceHelper.SaveValueToSharedPrefs("welvoRiaId", ((WelvoRiaHomeActivity) getActivity()).selectedTile.getWelvoRiaId());

                        // Same signed-in rule as the banner tap: without a token, the login popup
                        // opens and selectedTile stays set.
                        if ((token != null) && (!token.isEmpty())) {
                            handleLandingPage();
                        } else {
                            ((WelvoRiaHomeActivity) getActivity()).launchPopupLoginActivity();
                        }

                    }
                });

            }else {
                // A search with only grid tiles leaves the list hidden.
                lvMain.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGridView() {
        try {
            if (searchGridList!=null && !searchGridList.isEmpty()) {
                gdMain.setVisibility(View.VISIBLE);
                // Unlike the list, the grid also hides the no-result text when it has items.
                tvNoResult.setVisibility(View.GONE);
                homeGridAdapter = new HomeGridAdapter(getActivity(), R.layout.home_main_grid_item_tmpl_layout, searchGridList, gridHeight, gridWidth);
                homeGridAdapter.notifyDataSetChanged();
                gdMain.setAdapter(homeGridAdapter);
                gdMain.setExpanded(true);
                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ((WelvoRiaHomeActivity) getActivity()).selectedTile = homeGridAdapter.getItemAtPosition(i);
                        // Grid taps follow the same steps as list taps, without the log line.
                        if (homeGridAdapter.getItemAtPosition(i).getType() == 6) {
                            ((WelvoRiaHomeActivity) getActivity()).selectedPoliceTile = homeGridAdapter.getItemAtPosition(i);
                            preferenceHelper.SaveValueToSharedPrefs("tileGroupId",homeGridAdapter.getItemAtPosition(i).getGroupId());
                        }

                        preferenceHelper.SaveIntValueToSharedPrefs("isTallint", homeGridAdapter.getItemAtPosition(i).getIsTallint());
                        preferenceHelper.SaveValueToSharedPrefs("HCUserId", homeGridAdapter.getItemAtPosition(i).getHCUserId());

                        ((WelvoRiaHomeActivity)getActivity()).groupContactsDto = new GroupContactsDto();
                        ((WelvoRiaHomeActivity)getActivity()).groupContactsDto.setHeMasterId( homeGridAdapter.getItemAtPosition(i).getHeMasterId());
                        ((WelvoRiaHomeActivity)getActivity()).groupContactsDto.setGroupId(Integer.parseInt(homeGridAdapter.getItemAtPosition(i).getGroupId()));

                        preferenceHelper.SaveValueToSharedPrefs("welvoRiaId", ((WelvoRiaHomeActivity) getActivity()).selectedTile.getWelvoRiaId());

                        if ((token != null) && (!token.isEmpty())) {
                            handleLandingPage();
                        } else {
                            ((WelvoRiaHomeActivity) getActivity()).launchPopupLoginActivity();
                        }

                    }
                });

            }else {
                gdMain.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Routes the tile in the host activity's selectedTile by its landingPage. Pages 0, 5, 7 and 8
     * switch directly. Pages 1 to 4 request tile details and keep selectedTile for
     * parseHomeTileDetails. Pages 9 and 10 hide footer sections and copy the tile's wmId to the
     * activity first. Any other value only refreshes the footer. Callers must set selectedTile
     * beforehand, since it is dereferenced at once; for example, landingPage 3 sends a details
     * request and ends on page 3 when the reply arrives.
     */
    public void handleLandingPage() {
        ((WelvoRiaHomeActivity)getActivity()).setFooter();
        switch (((WelvoRiaHomeActivity) getActivity()).selectedTile.getLandingPage()) {
            case 0:
                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(0);
                break;
            case 1:
                getTileDetailsActivity();
                break;
            case 2:
                getTileDetailsActivity();
                break;
            case 3:
                getTileDetailsActivity();
                break;
            case 4:
                getTileDetailsActivity();
                break;
            case 5:
                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(5);
                break;
            case 7:
                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(7);
                break;
            case 8:
                ((WelvoRiaHomeActivity) getActivity()).selectedTile = null;
                ((WelvoRiaHomeActivity) getActivity()).setCurrentItem(8);
                break;
            // wmId is copied before selectedTile is cleared; swapping those two steps would
            // dereference null.
            case 9:
                ((WelvoRiaHomeActivity)getActivity()).lnProfile.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).lnEvent.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).wmId=((WelvoRiaHomeActivity)getActivity()).selectedTile.getWelvoRiaId();
                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(9);
                break;
            // Page 10 hides six footer sections, compared with two for page 9.
            case 10:
                ((WelvoRiaHomeActivity)getActivity()).lnProfile.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).lnEvent.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).lnPolice.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).lnPsp.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).lnGuest.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).lnSales.setVisibility(View.GONE);
                ((WelvoRiaHomeActivity)getActivity()).wmId=((WelvoRiaHomeActivity)getActivity()).selectedTile.getWelvoRiaId();
                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(10);
                break;
        }
    }

    /**
     * Reads the wmId of selectedTile, so selectedTile must still be set. Offline, only a toast
     * appears and selectedTile stays set; otherwise the reply comes back as the tile-details
     * success or fail message.
     */
    private void getTileDetailsActivity() {
        if(EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Loading...");
            NetworkHandler.getHomeTileDetails(TAG, handler, token, ((WelvoRiaHomeActivity)getActivity()).selectedTile.getWelvoRiaId());
        }else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the tile-details reply for the tile still held in selectedTile, whose landingPage
     * picks which details are copied to the host activity before the page switch. Each completed
     * branch clears selectedTile, so handleAfterRegistration cannot replay the tap after a later
     * search.
     */
    private void parseHomeTileDetails(JSONObject jsonObject) {
        try {
            if(jsonObject!=null) {
                if (jsonObject.getBoolean("status")) {
                    if(!jsonObject.isNull("data")) {
                        // The data payload is decrypted and decompressed before details can be
                        // read from it.
                        JSONObject objData = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                        JSONObject details = objData.getJSONObject("details");
                        switch (((WelvoRiaHomeActivity)getActivity()).selectedTile.getLandingPage()) {
                            // Pages 1 and 3 need only the group id and ezeoneId, which are stored
                            // as strings on the activity.
                            case 1:
                                String groupId = details.getString("groupId");
                                String ezeoneId = details.getString("ezeoneId");
                                ((WelvoRiaHomeActivity)getActivity()).groupId=groupId;
                                ((WelvoRiaHomeActivity)getActivity()).ezeOneId=ezeoneId;
                                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                ((WelvoRiaHomeActivity)getActivity()).lnEvent.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnPsp.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(1);
                                break;
                            case 2:

                                // Page 2 needs the full group record. Required keys are read
                                // directly, and a missing one throws, so the switch to page 2 does
                                // not happen; optional keys fall back to defaults.
                                String groudId = details.getString("groupId");
                                String admin = details.getString("adminEzeId");
                                ((WelvoRiaHomeActivity) getActivity()).groupId = groudId;
                                ((WelvoRiaHomeActivity) getActivity()).ezeOneId = admin;

                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto = new GroupContactsDto();
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setHeMasterId(details.getString("heMasterId"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setGroupId(details.getInt("groupId"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setAdminEzeId(details.getString("adminEzeId"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setAdminId(details.getInt("adminId"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setGroupName(details.getString("groupName"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setGroupStatus(details.getInt("groupStatus"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setGroupRelationStatus(details.getInt("groupRelationStatus"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setGroupType(details.getInt("groupType"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsAdmin(details.getInt("isAdmin"));

                                // luDate is converted to milliseconds only when it is present and
                                // non-empty; otherwise the record leaves it unset.
                                if ((!details.isNull("luDate")) && (!details.getString("luDate").equals(""))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(details.getString("luDate")));
                                }

                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setAreMembersVisible(details.getInt("areMembersVisible"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsReplyRestricted(details.getInt("isReplyRestricted"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsAutoJoin(details.getInt("autoJoin"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsRequester(details.getInt("isRequester"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setUnreadCount(details.getInt("unreadCount"));
                                // aboutGroup is copied only when the key exists, while a missing
                                // thumbnailImage becomes an empty link.
                                if (details.has("aboutGroup")) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setAboutGroup(details.getString("aboutGroup"));
                                }
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setMemberCount(details.getInt("memberCount"));
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLuUser(details.getInt("luUser"));
                                if (details.has("thumbnailImage")) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setThumbnailLink(details.getString("thumbnailImage"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setThumbnailLink("");
                                }
                                ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setUserType(details.getInt("userType"));
                                // From here on, missing numeric fields default to 0 and missing
                                // text fields to an empty string; most of these checks also treat
                                // a JSON null as missing.
                                if (details.has("employeeTimeTracking")) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setTimeTracking(details.getInt("employeeTimeTracking"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setTimeTracking(0);
                                }

                                if (details.has("employeeLocationTracking")) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLocationTracking(details.getInt("employeeLocationTracking"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLocationTracking(0);
                                }

                                if (details.has("toleranceTime")&&(!details.isNull("toleranceTime"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setToleranceTime(details.getInt("toleranceTime"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setToleranceTime(0);
                                }

                                if (details.has("proximity")&&(!details.isNull("proximity"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setProximity(details.getInt("proximity"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setProximity(0);
                                }

                                if (details.has("latitude")&&(!details.isNull("latitude"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLatitude(details.getString("latitude"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLatitude("");
                                }

                                if (details.has("longitude")&&(!details.isNull("longitude"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLongitude(details.getString("longitude"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLongitude("");
                                }

                                if (details.has("locationTrackingProximity") && (!details.isNull("locationTrackingProximity"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLocationTrackingProximity(details.getInt("locationTrackingProximity"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setLocationTrackingProximity(0);
                                }
                                if (details.has("attendance") && (!details.isNull("attendance"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setAttendance(details.getInt("attendance"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setAttendance(0);
                                }

                                if(details.has("isTopScroll")&&(!details.isNull("isTopScroll"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsTopScroll(details.getInt("isTopScroll"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsTopScroll(0);
                                }
                                if(details.has("isChatBotHide")&&(!details.isNull("isChatBotHide"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsChatBotHide(details.getInt("isChatBotHide"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsChatBotHide(0);
                                }

                                if(details.has("isFormGroupHide")&&(!details.isNull("isFormGroupHide"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsFormGroupHide(details.getInt("isFormGroupHide"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsFormGroupHide(0);
                                }

                                if(details.has("enableHomePageScroll") && (!details.isNull("enableHomePageScroll"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setEnableHomePageScroll(details.getInt("enableHomePageScroll"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setEnableHomePageScroll(0);
                                }

                                if(details.has("showFormsOnHomePage") && (!details.isNull("showFormsOnHomePage"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setShowFormsOnHomePage(details.getInt("showFormsOnHomePage"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setShowFormsOnHomePage(0);
                                }

                                if(details.has("homePageBanner") && (!details.isNull("homePageBanner"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setHomePageBanner(details.getString("homePageBanner"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setHomePageBanner("");
                                }

                                if(details.has("hideDashboard") && (!details.isNull("hideDashboard"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsHideDashboard(details.getInt("hideDashboard"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsHideDashboard(0);
                                }

                                if (details.has("archiveCount")&&(!details.isNull("archiveCount"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setArchivedCount(details.getInt("archiveCount"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setArchivedCount(0);
                                }

                                if (details.has("isHideArchive")&&(!details.isNull("isHideArchive"))) {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsHideArchive(details.getInt("isHideArchive"));
                                }else {
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setIsHideArchive(0);
                                }

                                // userType goes to preferences as well as onto the group record.
                                preferenceHelper.SaveIntValueToSharedPrefs("userType",details.getInt("userType"));

                                // Each tracking template becomes an AttendanceTrackingDto stamped
                                // with the group's numeric id; when the key is missing or null,
                                // the record's tracking list is left unset.
                                if(details.has("trackTemplateDetails")&&(!details.isNull("trackTemplateDetails"))){

                                    ArrayList<AttendanceTrackingDto> attendanceTrackingList= new ArrayList<>();
                                    JSONArray trackingListArray = details.getJSONArray("trackTemplateDetails");

                                    for (int j = 0; j < trackingListArray.length(); j++) {
                                        AttendanceTrackingDto trackingDto = new AttendanceTrackingDto();
                                        JSONObject obj = trackingListArray.getJSONObject(j);

                                        trackingDto.setGroupId(details.getInt("groupId"));
                                        trackingDto.setLatitude(obj.getString("latitude"));
                                        trackingDto.setLongitude(obj.getString("longitude"));
                                        trackingDto.setProximity(obj.getInt("proximity"));
                                        trackingDto.setAttendanceEnable(obj.getInt("isAttendanceEnabled"));
                                        trackingDto.setLocationTrackingType(obj.getInt("locationTrackingType"));

                                        attendanceTrackingList.add(trackingDto);

                                    }
                                    ((WelvoRiaHomeActivity) getActivity()).groupContactsDto.setAttendanceTrackingList(attendanceTrackingList);
                                }


                                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                ((WelvoRiaHomeActivity)getActivity()).lnEvent.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnPsp.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(2);
                                break;
                            case 3:
                                String groupId1 = details.getString("groupId");
                                String ezeoneId1 = details.getString("ezeoneId");
                                ((WelvoRiaHomeActivity)getActivity()).groupId=groupId1;
                                ((WelvoRiaHomeActivity)getActivity()).ezeOneId=ezeoneId1;
                                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                ((WelvoRiaHomeActivity)getActivity()).lnEvent.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnPsp.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(3);
                                break;
                            case 4:
                                ((WelvoRiaHomeActivity)getActivity()).lnProfile.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnPsp.setVisibility(View.GONE);
                                // A details status of -1 sends the user to the join screen instead
                                // of page 4; launchJoinEventActivity hands the tile over and
                                // clears selectedTile itself.
                                if (details.getInt("status") == -1) {
                                    launchJoinEventActivity();
                                } else {
                                    // isNewUser is stored as the string the server sent.
                                    String isNewUser = details.getString("isNewUser");
                                    preferenceHelper.SaveValueToSharedPrefs("isNewUser", isNewUser);
                                    ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                    ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(4);
                                }
                                break;
                            case 5:
                                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(5);
                                break;
                            case 7:
                                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(7);
                                break;
                            case 9:
                                ((WelvoRiaHomeActivity)getActivity()).lnProfile.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnEvent.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(9);
                                break;
                            case 10:
                                ((WelvoRiaHomeActivity)getActivity()).lnProfile.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnEvent.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnPolice.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnPsp.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnGuest.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).lnSales.setVisibility(View.GONE);
                                ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
                                ((WelvoRiaHomeActivity)getActivity()).setCurrentItem(10);
                                break;
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tile is placed in the searchDto extra, with signUp false, before selectedTile is
     * cleared; reversing that order would send a null tile.
     */
    private void launchJoinEventActivity() {
        Intent intent=new Intent(getActivity(), EventJoinActivity.class);
        intent.putExtra("signUp", false);
        intent.putExtra("searchDto",((WelvoRiaHomeActivity)getActivity()).selectedTile);
        startActivity(intent);
        ((WelvoRiaHomeActivity)getActivity()).selectedTile=null;
    }

    /**
     * Sends the current coordinate strings and label text to LocationFinder, with fromHomePage
     * true; the picked place comes back to onActivityResult under INTENT_LOCATION.
     */
    private void launchLocationActivity() {
        Intent i = new Intent( getActivity(),
                LocationFinder.class );
        i.putExtra("Lati", latitude);
        i.putExtra( "Longi", longitude);
        i.putExtra( "Address", find_location.getText().toString());
        i.putExtra("fromHomePage", true);
        startActivityForResult( i, INTENT_LOCATION );
    }

    private void handleViewFlipper() {
        try {
            mViewFlipper.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mViewFlipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mViewFlipper.setCustomAnimation(new DescriptionAnimation());
            // 6000 is passed to the slider as its duration after the transformer, indicator and
            // description animation are set.
            mViewFlipper.setDuration(6000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Cancelled results are ignored for both request codes, so the coordinates and the query
        // text stay unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case INTENT_LOCATION:
                    // The picked coordinates replace the current ones for later searches but are
                    // not saved to preferences here. Only the label changes, so no search starts
                    // until the user asks for one.
                    latitude = result.getStringExtra("Lat");
                    longitude = result.getStringExtra("Longi");
                    find_location.setText(result.getStringExtra("address"));
                    find_location.setError(null);
                    break;
                case REQUEST_CODE:
                    // the last spoken word may be a command: "clear", "delete" or a phrase containing "go"
                    fromSpeaker=true;
                    // fromSpeaker is set first, so the setText("") calls below do not make the
                    // text watcher start a search.
                    ArrayList<String> matches = result.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String firstWord = matches.get(0);
                    // Despite its name, firstWord ends up holding the last word: for "coffee near
                    // me" it is "me". With no space it is the whole phrase, because lastIndexOf
                    // returns -1 and the substring starts at 0.
                    firstWord= firstWord.substring(firstWord.lastIndexOf(" ") + 1);

                    if (firstWord.equals("clear")) {
                        search_input.setText("");
                    } else if (firstWord.equals("delete")) {
                        // Drops "delete" and the word spoken before it, then appends the rest:
                        // "pizza hut delete" appends "pizza", while a phrase of one or two words
                        // empties the box.
                        if((matches.get(0)).contains(" ")){
                            String tempString=((matches.get(0)).substring(0,(matches.get(0)).lastIndexOf(" ")));
                            if(tempString.contains(" ")){
                                String finalString=tempString.substring(0, tempString.lastIndexOf(" "));
                                search_input.setText(search_input.getText().toString()+finalString);
                            }else{
                                search_input.setText("");
                            }
                        }else{
                            search_input.setText("");
                        }
                    } else if ((matches.get(0)).contains("go")) {
                        // Keeps the text before the first "go" and cuts at its last space: "find
                        // pizza go" yields "find pizza " and then appends "find pizza". If the box
                        // ends up non-empty, a voice search starts, and speakerFlag stops the
                        // following onResume from searching again.
                        String tempString=((matches.get(0)).substring(0,(matches.get(0)).indexOf("go")));
                        if(tempString.contains(" ")){
                            String finalString=tempString.substring(0, tempString.lastIndexOf(" "));
                            search_input.setText(search_input.getText().toString()+finalString);
                        }else{
                            search_input.setText("");
                        }
                        if(search_input.getText().toString().trim().length()>0) {
                            speakerFlag=true;
                            searchService(true);
                        }
                        break;

                    } else {
                        // Any other phrase is appended to the existing text with no separator, and
                        // the text watcher then filters the loaded tiles by the result.
                        search_input.setText(search_input.getText().toString() + matches.get(0));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if(receiver!=null) {
                // Balances the registration made in onResume, so each pause and resume pair
                // registers and unregisters exactly one receiver.
                getActivity().unregisterReceiver(receiver);
            }
            // Only pauses cycling; the recoverCycle and startAutoCycle calls in onResume restart
            // it.
            mViewFlipper.pauseAutoCycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the slides and stops cycling when the fragment is destroyed.
        mViewFlipper.removeAllSliders();
        mViewFlipper.stopAutoCycle();
    }

    private void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            // The keyboard is closed through the focused view's window token; with nothing
            // focused, there is nothing to hide.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCurrentLocation() {
        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            Location location = getLastKnownLocation(locationManager);

            // With a fix, both coordinate strings are set, but the address is looked up only when
            // neither value is exactly 0.0. Without a fix, both become "0". The search runs in
            // both cases.
            if (location != null) {
                longitude = "" + location.getLongitude();
                latitude = "" + location.getLatitude();
                if((location.getLatitude()!=0.0)&&(location.getLongitude()!=0.0)) {
                    getAddressFromLocation(location.getLatitude(), location.getLongitude());
                }
            } else {
                latitude="0";
                longitude="0";
            }
            searchService(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void getAddressFromLocation(double latitude, double longitude) {
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            // Only the first match is used. An empty result makes get(0) throw, as does a geocoder
            // IOException, and the catch leaves the label unchanged.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            String state = "", knownName = "", streetAddress = "", city = "", postalCode = "";

            streetAddress = addressList.get(0).getAddressLine(0);
            city = addressList.get(0).getLocality();
            state = addressList.get(0).getAdminArea();
            String country = addressList.get(0).getCountryName();
            postalCode = addressList.get(0).getPostalCode();
            knownName = addressList.get(0).getFeatureName();
            // The label reads street line, city, state and country, separated by commas.
            find_location.setText("" + streetAddress + ", " + city + ", " + state + ", " + country);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Location getLastKnownLocation(LocationManager manager) {
        Location bestLocation = null;
        try {
            // Only enabled providers are asked, and providers with no cached fix are skipped.
            // getAccuracy is a radius in metres, so the smaller value wins: a 5 m fix beats a 30 m
            // one. The result is null when no provider has a fix.
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    public void showProgressDialog(String message) {
        // Each call creates a new non-cancelable dialog and replaces the tracked one, so
        // dismissProgressDialog closes only the most recent.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    private void startVoiceRecognitionActivity() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Asks for free-form speech with a prompt; the recognized phrases return to
            // onActivityResult under REQUEST_CODE.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...");
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every request this class sends passes this handler. Each success and fail branch closes the
     * progress dialog, but only the two search branches clear searchFlag.
     */
    Handler handler = new Handler() {

        // arg1 carries the task result code sent by NetworkHandler
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case Constant.MessageState.GET_HOME_SEARCH_SUCCESS:
                    dismissProgressDialog();
                    searchFlag=false;
                    parseSearchResult((JSONObject)msg.obj);
                    break;
                case Constant.MessageState.GET_HOME_SEARCH_FAIL:
                    dismissProgressDialog();
                    searchFlag=false;
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_HOME_TILE_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseHomeTileDetails((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_HOME_TILE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.SAVE_EVENT_SESSION_FEEDBACK_SUCCESS:
                    dismissProgressDialog();
                    parseSaveFeedback((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_EVENT_SESSION_FEEDBACK_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_PENDING_VIDEO_MEETING_SUCCESS:
                    dismissProgressDialog();
                    parseGetPendingVideoMeeting((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_PENDING_VIDEO_MEETING_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // Only a 401 code in arg2 acts: the session is logged out and the host activity
            // finished. Any other failure leaves the screen as it was with no message.
            if (msg.arg2 == 401) {
                if (getActivity() != null) {
                    WelvoRiaCommonClass.logoutSession(getActivity());
                    getActivity().finish();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the "refresh" broadcast registered in onResume by re-running the feedback check,
     * which replaces any open feedback dialog with a fresh one for the stored event.
     */
    public class EZEOneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkForEventFeedBack();
        }
    }
}
