/*
 * Shows an organisation's profile screen. It takes a GroupContactsDto from the launching intent
 * and a token from preferences, requests the group details, and gets the reply through handler.
 * The reply is decrypted and parsed into groupDetailsDto, branchList and the review fields;
 * populateUiElement then fills the header, about and address sections, branch list, stars and map
 * markers. Markers need both the parsed coordinates and the GoogleMap from onMapReady, so
 * implementMap runs from both paths. Branch rows call back to dial, navigate or chat, and the chat
 * reply launches MessageChatActivity.
 */
package com.welvoria.profile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.activities.MessageChatActivity;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.profile.adapter.CompanyBranchListAdapter;
import com.welvoria.profile.dto.CompanyBranchDto;
import com.welvoria.profile.dto.GroupDetailsDto;
import com.welvoria.profile.dto.LatLngDto;
import com.welvoria.profile.dto.LocationDto;
import com.welvoria.profile.dto.ReviewsDto;
import com.welvoria.home.listener.BranchInterface;
import com.welvoria.reviews.ReviewsPage;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as three callbacks at once: the map-ready callback for the map fragment, the marker click
 * listener set in implementMap, and the BranchInterface passed to CompanyBranchListAdapter, whose
 * rows report their position back here.
 */
public class ProfileDetailsActivity extends HelloEzeFormModuleActivity implements GoogleMap.OnMarkerClickListener, BranchInterface, OnMapReadyCallback {
    private static final String TAG = "ProfileDetailsActivity";
    @Bind(R.id.sc_main)
    ScrollView scMain;
    @Bind(R.id.rl_main_pic)
    RelativeLayout rlMainPic;
    @Bind(R.id.iv_profile_pic)
    ImageView ivProfilePic;
    @Bind(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @Bind(R.id.ln_about)
    LinearLayout lnAbout;
    @Bind(R.id.tv_about)
    TextView tvAbout;
    @Bind(R.id.ln_address)
    LinearLayout lnAddress;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_map)
    RelativeLayout rlMap;
    /**
     * Receives only the lifecycle calls forwarded from onCreate, onResume, onPause, onDestroy and
     * onLowMemory.
     */
    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.ln_branch)
    LinearLayout lnBranch;
    @Bind(R.id.lv_branch)
    ListView lvBranch;
    @Bind(R.id.ln_reviews)
    LinearLayout lnReviews;
    @Bind(R.id.tv_write)
    TextView tvWriteReview;
    @Bind(R.id.tv_reviews_no)
    TextView tvReviewsNo;
    @Bind(R.id.tv_average_rating)
    TextView tvAverageRating;
    @Bind(R.id.iv_review_star)
    ImageView ivReviewStar;
    @Bind(R.id.iv_star_1)
    ImageView ivFeedbackStarOne;
    @Bind(R.id.iv_star_2)
    ImageView ivFeedbackStarTwo;
    @Bind(R.id.iv_star_3)
    ImageView ivFeedbackStarThree;
    @Bind(R.id.iv_star_4)
    ImageView ivFeedbackStarFour;
    @Bind(R.id.iv_star_5)
    ImageView ivFeedbackStarFive;
    @Bind(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    /**
     * Replaced with a new instance on each successful profile reply. Its string fields are set to
     * "" or "0" rather than null, and populateUiElement relies on that when it trims them.
     */
    private GroupDetailsDto groupDetailsDto;
    /**
     * Row order here matches the adapter rows, so the pos given to doCall and doNavigation indexes
     * straight into this list.
     */
    private ArrayList<CompanyBranchDto> branchList;
    /**
     * Set in the field initialiser to the activity itself, so it is available before onCreate
     * runs.
     */
    private Context context = this;
    private int reviewsCount;
    /**
     * Kept as the raw string from the reply. handleReviewsPart parses it as a float both to
     * display it and to choose how many stars to fill.
     */
    private String averageRating;
    private ArrayList<ReviewsDto> reviewList;
    /**
     * Read once in onCreate and sent with both network requests; a reply with arg2 401 logs the
     * session out.
     */
    private String token;
    /**
     * Supplies the group id for the profile request and the admin id for reviews and chat.
     */
    private GroupContactsDto groupContactsDto;
    /**
     * Stays null until onMapReady, and implementMap does nothing while it is null.
     */
    private GoogleMap googleMap;
    /**
     * Holds only the branches whose coordinates are not both "0". It stays null until a reply is
     * parsed, which stops an early onMapReady from placing markers.
     */
    private ArrayList<LatLngDto> latLongList;
    /**
     * Links each placed Marker to its coordinates and address, so onMarkerClick can find the
     * location behind a tapped marker.
     */
    private ArrayList<LocationDto> markerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        // Must come before any use of the bound fields, including mMapView on the next line.
        ButterKnife.bind(this);
        // The MapView needs the saved state and lifecycle calls forwarded to it by hand.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        setUpToolBar();
        // The intent extra and the token must be loaded before getProfileDetails, which sends both
        // of them.
        getIntentValue();
        getPreferenceValue();
        handleUiElement();
        // Starts the asynchronous map request before the profile request, so either result may
        // arrive first. Both paths end in implementMap.
        initializeMap();
        getProfileDetails();
    }

    private void setUpToolBar() {
        // If anything fails here, for example the toolbar id is missing, the exception is only
        // printed and the screen stays open without the custom toolbar.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Profile");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes only this screen and returns to the one that launched it.
                    ProfileDetailsActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPreferenceValue() {
        try {
            PreferenceHelper pref = new PreferenceHelper(context);
            token = pref.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            // Uses the same key "groupContactDto" that launchMessageChatActivity writes. If the
            // cast fails, the field keeps its previous value, which is null on first creation.
            groupContactsDto=(GroupContactsDto)getIntent().getSerializableExtra("groupContactDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getProfileDetails() {
        // When there is no connection, a toast is shown, no request is sent and no progress dialog
        // opens, so the layout keeps its inflated defaults.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            // The result arrives later as a Message on handler, with arg1 set to the success or
            // failure state.
            NetworkHandler.getGroupDetails(TAG, handler, token,groupContactsDto.getGroupId());
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views. The profile request and the chat request both report through this one handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any arg1 not listed below is ignored and leaves the progress dialog showing.
            switch (msg.arg1) {
                // group details: success / failure
                case Constant.MessageState.GET_GROUP_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseProfileDetails((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_GROUP_DETAILS_FAIL:
                    dismissProgressDialog();
                    // A failure closes the dialog, but only a 401 code in arg2 leads to any
                    // further action.
                    handleInvalidToken(msg);
                    break;
                // suggested group list: success / failure
                case Constant.MessageState.SUGGESTIONS_AVAILABLE:
                    dismissProgressDialog();
                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // The 401 status is taken as an expired session: the session is logged out and this screen
        // closes. Any other failure code leaves the screen as it is, with no message.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    private void parseProfileDetails(JSONObject object) {
        try {
            if (object != null) {
                // getBoolean throws when "status" is missing. The outer catch then prints the
                // error and nothing is shown.
                boolean status = object.getBoolean("status");
                if (status && !object.isNull("data")) {
                    // The encrypted reply is replaced by its decrypted form, and profileDetails,
                    // branchList and reviews are all read from this new object.
                    object = WelvoRiaCommonClass.decryptDecompress(context,object);
                    JSONObject jsonObject = object.getJSONObject("profileDetails");
                    groupDetailsDto = new GroupDetailsDto();
                    // idType is read without a presence check, so a reply without it aborts the
                    // whole parse.
                    groupDetailsDto.setIdTypeId(jsonObject.getInt("idType"));
                    // A missing or null coordinate becomes the string "0". That is the value
                    // populateUiElement checks to leave a location off the map.
                    if (jsonObject.has("latitude")&&!jsonObject.isNull("latitude"))
                    {
                        groupDetailsDto.setLatitude(jsonObject.getString("latitude"));
                    }else {
                        groupDetailsDto.setLatitude("0");
                    }
                    if (jsonObject.has("longitude")&&!jsonObject.isNull("longitude"))
                    {
                        groupDetailsDto.setLongitude(jsonObject.getString("longitude"));
                    }else {
                        groupDetailsDto.setLongitude("0");
                    }
                    if (jsonObject.has("address")&&!jsonObject.isNull("address"))
                    {
                        groupDetailsDto.setAddress(jsonObject.getString("address"));
                    }else {
                        groupDetailsDto.setAddress("");
                    }
                    if (jsonObject.has("displayName")&&!jsonObject.isNull("displayName"))
                    {
                        groupDetailsDto.setDisplayName(jsonObject.getString("displayName"));
                    }else {
                        groupDetailsDto.setDisplayName("");
                    }
                    if (jsonObject.has("aboutCompany")&&!jsonObject.isNull("aboutCompany"))
                    {
                        groupDetailsDto.setAboutCompany(jsonObject.getString("aboutCompany"));
                    }else {
                        groupDetailsDto.setAboutCompany("");
                    }
                    if (jsonObject.has("mobile")&&!jsonObject.isNull("mobile"))
                    {
                        groupDetailsDto.setMobile(jsonObject.getString("mobile"));
                    }else {
                        groupDetailsDto.setMobile("");
                    }
                    if (jsonObject.has("emailId")&&!jsonObject.isNull("emailId"))
                    {
                        groupDetailsDto.setEmailId(jsonObject.getString("emailId"));
                    }else {
                        groupDetailsDto.setEmailId("");
                    }
                    // A missing tileStyle becomes 0, which handleProfilePic treats like any other
                    // unlisted style, keeping the base picture size.
                    if (jsonObject.has("tileStyle")&&!jsonObject.isNull("tileStyle"))
                    {
                        groupDetailsDto.setTileStyle(jsonObject.getInt("tileStyle"));
                    }else {
                        groupDetailsDto.setTileStyle(0);
                    }
                    if (jsonObject.has("pictureUrl")&&!jsonObject.isNull("pictureUrl"))
                    {
                        groupDetailsDto.setPictureUrl(jsonObject.getString("pictureUrl"));
                    }else {
                        groupDetailsDto.setPictureUrl("");
                    }
                    // Rebuilt on every reply, so it is empty rather than null when the reply has
                    // no branchList.
                    branchList = new ArrayList<>();
                    if (object.has("branchList")&&!object.isNull("branchList")) {
                        JSONArray jsonArray = object.getJSONArray("branchList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            CompanyBranchDto companyBranchDto = new CompanyBranchDto();
                            // name, parkingStatus, parkingDetails and workingHourDetails are read
                            // without checks. One branch missing any of them aborts the whole
                            // parse, and populateUiElement is never reached.
                            companyBranchDto.setName(jsonObject1.getString("name"));
                            if (jsonObject1.has("phone")&&!jsonObject1.isNull("phone"))
                            {
                                companyBranchDto.setPhone(jsonObject1.getString("phone"));
                            }else {
                                companyBranchDto.setPhone("");
                            }
                            if (jsonObject1.has("latitude")&&!jsonObject1.isNull("latitude"))
                            {
                                companyBranchDto.setLatitude(jsonObject1.getString("latitude"));
                            }else {
                                companyBranchDto.setLatitude("0");
                            }
                            if (jsonObject1.has("longitude")&&!jsonObject1.isNull("longitude"))
                            {
                                companyBranchDto.setLongitude(jsonObject1.getString("longitude"));
                            }else {
                                companyBranchDto.setLongitude("0");
                            }
                            if (jsonObject1.has("address")&&!jsonObject1.isNull("address"))
                            {
                                companyBranchDto.setAddress(jsonObject1.getString("address"));
                            }else {
                                companyBranchDto.setAddress("");
                            }
                            companyBranchDto.setParkingStatus(jsonObject1.getInt("parkingStatus"));
                            companyBranchDto.setParkingDetails(jsonObject1.getString("parkingDetails"));
                            companyBranchDto.setWorkingHoursDetails(jsonObject1.getString("workingHourDetails"));
                            branchList.add(companyBranchDto);
                        }
                    }
                    // The reviews object and its count, avgRating and reviewList are all required;
                    // reviewList may be empty.
                    JSONObject reviewsObject = object.getJSONObject("reviews");
                    reviewsCount = reviewsObject.getInt("count");
                    averageRating = reviewsObject.getString("avgRating");
                    reviewList = new ArrayList<>();
                    JSONArray jsonArray = reviewsObject.getJSONArray("reviewList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        ReviewsDto reviewsDto = new ReviewsDto();
                        reviewsDto.setRating(jsonObject1.getString("rating"));
                        reviewsDto.setDisplayName(jsonObject1.getString("displayName"));
                        reviewsDto.setComment(jsonObject1.getString("comments"));
                        reviewsDto.setReviewDate(jsonObject1.getString("reviewDate"));
                        reviewList.add(reviewsDto);
                    }
                    // Runs only after every part of the reply has parsed, so the screen is never
                    // filled from a half-read reply.
                    populateUiElement();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the screen from the fields set by parseProfileDetails. All steps share one try block,
     * so an exception in an earlier step skips every later one, including the map markers.
     */
    private void populateUiElement() {
        try {
            // A blank URL hides the picture area completely instead of showing the placeholder
            // image.
            if (groupDetailsDto.getPictureUrl() != null && groupDetailsDto.getPictureUrl().trim().length() > 0) {
                rlMainPic.setVisibility(View.VISIBLE);
                handleProfilePic();
            } else {
                rlMainPic.setVisibility(View.GONE);
            }
            tvCompanyTitle.setText(groupDetailsDto.getDisplayName());
            latLongList = new ArrayList<>();
            // The parse stores "" for a missing value, so trimming here cannot hit null, and a
            // value made only of spaces hides the section.
            if (groupDetailsDto.getAboutCompany().trim().length() > 0) {
                lnAbout.setVisibility(View.VISIBLE);
                tvAbout.setText(groupDetailsDto.getAboutCompany());
            }else {
                lnAbout.setVisibility(View.GONE);
            }
            if (groupDetailsDto.getAddress().trim().length() > 0) {
                lnAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(groupDetailsDto.getAddress());
            }else {
                lnAddress.setVisibility(View.GONE);
            }
            for (CompanyBranchDto dto:branchList){
                // A branch is dropped only when both strings equal exactly "0". For example, "0"
                // and "77.5" is kept, while "0.0" and "0.0" is also kept because neither matches
                // the string test.
                if (!(dto.getLatitude().equals("0")&&dto.getLongitude().equals("0"))) {
                    // These parses throw on text that is not a number, which ends
                    // populateUiElement before the branch list, reviews and map are set up.
                    double lat = Double.parseDouble(dto.getLatitude());
                    double lng = Double.parseDouble(dto.getLongitude());
                    LatLng l = new LatLng(lat, lng);
                    LatLngDto latLngDto = new LatLngDto(l, dto.getAddress());
                    latLongList.add(latLngDto);
                }
            }
            // The branch list is filled before the review stars, and implementMap runs last so
            // that latLongList is complete when markers are placed.
            populateBranchList();
            handleReviewsPart();
            implementMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the picture from the display width. On a display 1080 pixels wide, the base is 1070 by
     * (int)(1080 / 2.4) = 450.
     */
    private void handleProfilePic() {
        try {

            // get screen dimensions
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;


            ivProfilePic.requestLayout();
            // base size derived from the screen width, then adjusted by tile style
            int picWidth = width - 10;
            int picHeight = (int) (width / 2.4);
            ivProfilePic.getLayoutParams().width = picWidth;
            ivProfilePic.getLayoutParams().height = picHeight;
            // Style 1 halves the width (535), style 2 halves the height (225), style 4 doubles the
            // height (900), and any other value keeps 1070 by 450.
            if (groupDetailsDto.getTileStyle() == 1) {
                ivProfilePic.getLayoutParams().width = picWidth / 2;
            } else if (groupDetailsDto.getTileStyle() == 2) {
                ivProfilePic.getLayoutParams().height = picHeight / 2;
            } else if (groupDetailsDto.getTileStyle() == 4) {
                ivProfilePic.getLayoutParams().height = picHeight * 2;
            }
            // Picasso loads the image asynchronously, showing no_media while it loads and also if
            // loading fails.
            Picasso.with(context).load(Uri.parse(groupDetailsDto.getPictureUrl())).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(ivProfilePic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the review count and average, and fills stars from the average. It has no try of its
     * own, so a non-numeric averageRating throws into populateUiElement's catch.
     */
    private void handleReviewsPart() {
        tvReviewsNo.setText(reviewsCount+" reviews");
        // With the "#.#" pattern, for example, 3.46 becomes "3.5" and 4.0 becomes "4".
        tvAverageRating.setText(new DecimalFormat("#.#").format(Float.parseFloat(averageRating)));
        IconicsDrawable blankFeedbackIcon = new IconicsDrawable(context, Ionicons.Icon.ion_android_star).sizeDp(28).color(ContextCompat.getColor(context, R.color.gray));
        // An empty review list hides all five stars, while the count and average text above are
        // still set.
        if (reviewList!=null&&!reviewList.isEmpty()) {
            IconicsDrawable feedbackIcon = new IconicsDrawable(context, Ionicons.Icon.ion_android_star).sizeDp(28).color(ContextCompat.getColor(context, R.color.search_result1));;
            // The cast truncates, so an average of 3.9 fills three stars, not four.
            int rating = (int) Float.parseFloat(averageRating);
            if (rating == 1) {
                ivFeedbackStarOne.setImageDrawable(feedbackIcon);
                ivFeedbackStarTwo.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarThree.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarFour.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarFive.setImageDrawable(blankFeedbackIcon);
            } else if (rating == 2) {
                ivFeedbackStarOne.setImageDrawable(feedbackIcon);
                ivFeedbackStarTwo.setImageDrawable(feedbackIcon);
                ivFeedbackStarThree.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarFour.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarFive.setImageDrawable(blankFeedbackIcon);
            } else if (rating == 3) {
                ivFeedbackStarOne.setImageDrawable(feedbackIcon);
                ivFeedbackStarTwo.setImageDrawable(feedbackIcon);
                ivFeedbackStarThree.setImageDrawable(feedbackIcon);
                ivFeedbackStarFour.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarFive.setImageDrawable(blankFeedbackIcon);
            } else if (rating == 4) {
                ivFeedbackStarOne.setImageDrawable(feedbackIcon);
                ivFeedbackStarTwo.setImageDrawable(feedbackIcon);
                ivFeedbackStarThree.setImageDrawable(feedbackIcon);
                ivFeedbackStarFour.setImageDrawable(feedbackIcon);
                ivFeedbackStarFive.setImageDrawable(blankFeedbackIcon);
            } else if (rating == 5) {
                ivFeedbackStarOne.setImageDrawable(feedbackIcon);
                ivFeedbackStarTwo.setImageDrawable(feedbackIcon);
                ivFeedbackStarThree.setImageDrawable(feedbackIcon);
                ivFeedbackStarFour.setImageDrawable(feedbackIcon);
                ivFeedbackStarFive.setImageDrawable(feedbackIcon);
            }else {
                ivFeedbackStarOne.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarTwo.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarThree.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarFour.setImageDrawable(blankFeedbackIcon);
                ivFeedbackStarFive.setImageDrawable(blankFeedbackIcon);
            }
        }else {
            ivFeedbackStarOne.setVisibility(View.GONE);
            ivFeedbackStarTwo.setVisibility(View.GONE);
            ivFeedbackStarThree.setVisibility(View.GONE);
            ivFeedbackStarFour.setVisibility(View.GONE);
            ivFeedbackStarFive.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when there are no branches, so the branch list keeps no adapter.
     */
    private void populateBranchList() {
        if (branchList != null && !branchList.isEmpty()) {
            CompanyBranchListAdapter companyBranchListAdapter = new CompanyBranchListAdapter(context, R.layout.expense_list_item_tmpl, branchList,this);
            lvBranch.setAdapter(companyBranchListAdapter);
            // Called after setAdapter so that the helper works with the rows the adapter has just
            // supplied for lvBranch.
            HelloEzeMethod.setListViewHeightBasedOnChildren(lvBranch);
            companyBranchListAdapter.notifyDataSetChanged();
            // Moves the enclosing ScrollView back to the top once the branch rows have been added.
            scMain.smoothScrollTo(0, 0);
        }
    }

    /**
     * The "write review" text and the whole reviews block open the same reviews screen.
     */
    private void handleUiElement() {
        tvWriteReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateUserStatusReview();
            }
        });
        lnReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateUserStatusReview();
            }
        });
    }

    private void initializeMap() {
        try {
            // Initialises the Maps library before BitmapDescriptorFactory and CameraUpdateFactory
            // are used in implementMap.
            MapsInitializer.initialize(this.getApplicationContext());
            // Asks for a map only if none is held yet. The cast fails with an exception, which is
            // then printed, if the layout has no MapFragment with id map1.
            if (googleMap == null) {
                ((MapFragment) getFragmentManager().findFragmentById(R.id.map1)).getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            implementMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Markers go on the GoogleMap delivered by the fragment with id map1, not on mMapView.
     * If the profile response arrives before onMapReady, markers are placed once the map arrives. markerList is
     * rebuilt on every call, so marker clicks match only markers from the latest response.
     */
    private void implementMap() {
        try {
            markerList = new ArrayList<>();
            // Markers are placed only when the map has arrived and at least one branch passed the
            // zero-coordinate filter. Otherwise markerList stays empty.
            if (googleMap!=null&&latLongList!=null&&!latLongList.isEmpty()) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLngDto dto:latLongList) {
                    LatLng latLng = dto.getLatLng();
                    MarkerOptions options = new MarkerOptions().position(latLng);
                    options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
                    Marker marker = googleMap.addMarker(options);
                    LocationDto locationdto = new LocationDto(marker, latLng.latitude, latLng.longitude);
                    locationdto.setAddress(dto.getAddress());
                    markerList.add(locationdto);
                    builder.include(latLng);
                }
                LatLngBounds bounds = builder.build();
                // Fits the camera to every marker with 20 pixels of padding around the bounds.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                googleMap.setOnMarkerClickListener(this);
                // Pan, zoom and other gestures are turned off, leaving the map as a fixed preview
                // where only taps on markers do anything.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            for (LocationDto dto : markerList) {
                if (marker.equals(dto.getMarker())) {
                    // The doubles are joined with "" to make strings, so a latitude of 10.5 is
                    // passed as "10.5".
                    openMap(dto.getLatitude() + "", dto.getLongitude() + "", dto.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Opens the reviews screen with the current user's id from preferences as sender and the group
     * admin's id as receiver.
     */
    private void validateUserStatusReview() {
        try {
            Intent intent=new Intent(context, ReviewsPage.class);
            PreferenceHelper pref=new PreferenceHelper(context);
            intent.putExtra("SenderEzeOneId",pref.GetValueFromSharedPrefs("EZEID"));
            intent.putExtra("ReceiverEzeOneId",groupContactsDto.getAdminEzeId());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeCall(String phone) {
        try {
            // The parse stores "" for a missing phone, which gives the toast here instead of a
            // call attempt.
            if (!phone.isEmpty()) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                // ACTION_CALL dials at once and needs the call permission. Without it, the
                // SecurityException is caught and only printed.
                startActivity(callIntent);
            } else {
                Toast.makeText(context, "Invalid number.", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * These overrides pass each activity lifecycle event on to mMapView, as the MapView API
     * requires.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void doCall(int pos) {
        // pos comes from the adapter row and indexes branchList, because the adapter was built
        // from that same list.
        makeCall(branchList.get(pos).getPhone());
    }

    @Override
    public void doChat(int pos) {
        try{
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("PleaseWait");
                NetworkHandler.GetSuggestedGroupList(TAG, handler, groupContactsDto.getAdminEzeId(),token);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void doNavigation(int pos) {
        // Passes the stored coordinate strings, which are "0" when the reply lacked them.
        CompanyBranchDto dto=branchList.get(pos);
        openMap(dto.getLatitude(),dto.getLongitude(),dto.getAddress());
    }
    private void openMap(String latitude, String longitude, String address) {
        String uri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + Uri.encode(address) + ")";
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(myIntent);
    }

    /**
     * Handles the reply to the doChat request: builds a GroupContactsDto from it and opens the
     * chat screen.
     */
    private void parseGroupSuggestionList(JSONObject responseValue) {
        try{
            if(responseValue.has("status") && responseValue.getBoolean("status"))
            {
                JSONObject dataObject=WelvoRiaCommonClass.decryptDecompress(context, responseValue);
                JSONArray jsonArray=dataObject.getJSONArray("contactSuggestionList");
                // Only the first suggestion is used. An empty list throws here, so no chat opens.
                JSONObject object=jsonArray.getJSONObject(0);
                // This local shadows the field, so the groupContactsDto held by this screen is not
                // changed.
                GroupContactsDto groupContactsDto=new GroupContactsDto();
                groupContactsDto.setGroupId(object.getInt("groupId"));
                groupContactsDto.setAdminEzeId(object.getString("adminEzeId"));
                groupContactsDto.setAdminId(object.getInt("adminId"));
                groupContactsDto.setGroupName(object.getString("groupName"));
                groupContactsDto.setGroupStatus(object.getInt("groupStatus"));
                groupContactsDto.setGroupRelationStatus(object.getInt("groupRelationStatus"));
                groupContactsDto.setGroupType(object.getInt("groupType"));
                groupContactsDto.setIsAdmin(object.getInt("isAdmin"));
                // isNull is also true when the key is absent, so a missing or empty luDate leaves
                // the DTO's date unset.
                if(!object.isNull("luDate") && !object.getString("luDate").equals("")) {
                    groupContactsDto.setLuDate(CommonClass.getResponseDateInMilisecond(object.getString("luDate")));
                }
                // The fields read without a has check are required. Any one of them missing aborts
                // the method before the chat screen opens.
                groupContactsDto.setAreMembersVisible(object.getInt("areMembersVisible"));
                groupContactsDto.setIsReplyRestricted(object.getInt("isReplyRestricted"));
                groupContactsDto.setIsAutoJoin(object.getInt("autoJoin"));
                groupContactsDto.setIsRequester(object.getInt("isRequester"));
                groupContactsDto.setUnreadCount(object.getInt("unreadCount"));
                if(object.has("aboutGroup"))
                    groupContactsDto.setAboutGroup(object.getString("aboutGroup"));
                groupContactsDto.setMemberCount(object.getInt("memberCount"));
                groupContactsDto.setLuUser(object.getInt("luUser"));
                if(object.has("thumbnailImage"))
                    groupContactsDto.setThumbnailLink(object.getString("thumbnailImage"));
                else
                    groupContactsDto.setThumbnailLink("");
                groupContactsDto.setUserType(object.getInt("userType"));
                if(object.has("employeeTimeTracking"))
                    groupContactsDto.setTimeTracking(object.getInt("employeeTimeTracking"));
                else
                    groupContactsDto.setTimeTracking(0);
                if(object.has("employeeLocationTracking"))
                    groupContactsDto.setLocationTracking(object.getInt("employeeLocationTracking"));
                else
                    groupContactsDto.setLocationTracking(0);

                if(object.has("toleranceTime") && !object.isNull("toleranceTime"))
                    groupContactsDto.setToleranceTime(object.getInt("toleranceTime"));
                else
                    groupContactsDto.setToleranceTime(0);
                if(object.has("proximity") && !object.isNull("proximity"))
                    groupContactsDto.setProximity(object.getInt("proximity"));
                else
                    groupContactsDto.setProximity(0);
                if(object.has("latitude") && !object.isNull("latitude"))
                    groupContactsDto.setLatitude(object.getString("latitude"));
                else
                    groupContactsDto.setLatitude("");
                if(object.has("longitude") && !object.isNull("longitude"))
                    groupContactsDto.setLongitude(object.getString("longitude"));
                else
                    groupContactsDto.setLongitude("");

                if(object.has("locationTrackingProximity") && !object.isNull("locationTrackingProximity"))
                    groupContactsDto.setLocationTrackingProximity(object.getInt("locationTrackingProximity"));
                else
                    groupContactsDto.setLocationTrackingProximity(0);

                // Launched only after every required field has parsed.
                launchMessageChatActivity(groupContactsDto);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void launchMessageChatActivity(GroupContactsDto groupContactsDto)
    {
        // Passes the DTO under the same "groupContactDto" key that getIntentValue reads, with
        // fromInbox set to 0.
        Intent intent=new Intent(context,MessageChatActivity.class);
        intent.putExtra("groupContactDto",groupContactsDto);
        intent.putExtra("fromInbox",0);
        startActivity(intent);
    }
}
