/*
 * Shows a company profile screen: a header picture, name, about text, address, a map of branch
 * locations, a branch list and a review summary with stars. onCreateView binds the views and
 * starts the MapView. onActivityCreated then reads groupId and ezeId from the arguments and the
 * token from preferences, wires the review links, asks for the map asynchronously and requests the
 * group details. Replies arrive on the handler, which parses them into groupDetailsDto, branchList
 * and the review fields and then fills the views. Markers are placed only once both the parsed
 * data and the GoogleMap exist. Branch rows call back to place a call (with a runtime permission
 * flow), start a chat through a suggested-group lookup, or open navigation.
 */
package com.welvoria.home.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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
import com.welvoria.helpers.Constant;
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
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.whatmatetransaction.TransactionActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own marker-click listener, branch-row callback and map-ready callback, so
 * all three paths share branchList, markerList and googleMap.
 */
public class ProfileFragment extends Fragment implements GoogleMap.OnMarkerClickListener, BranchInterface, OnMapReadyCallback {

    /**
     * Passed as the tag argument of both NetworkHandler requests.
     */
    private static final String TAG = "ProfileFragment";
    /**
     * Request code used by both CALL_PHONE permission requests; onRequestPermissionsResult ignores
     * any other code.
     */
    private static final int REQUEST_CALL = 1001;

    /**
     * These fields are package-private so that ProfileFragment$$ViewBinder can assign them
     * directly; each annotation's id must match the id that binder looks up.
     */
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
    @Bind(R.id.map)
    MapView mMapView;

    @Bind(R.id.ln_branch)
    LinearLayout lnBranch;
    @Bind(R.id.lv_branch)
    ExpandableHeightListView lvBranch;

    @Bind(R.id.ln_reviews)
    LinearLayout lnReviews;
    @Bind(R.id.tv_write)
    TextView tvWriteReview;
    @Bind(R.id.tv_reviews_no)
    TextView tvReviewsNo;
    @Bind(R.id.tv_average_rating)
    TextView tvAverageRating;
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
     * The token is read from shared preferences in getPreferenceValue and sent with the
     * group-details and suggestion requests.
     */
    private String token, secretKey;
    private ProgressDialog progressDialog;
    private GoogleMap googleMap;
    /**
     * Both come from the fragment arguments. groupId must hold an integer string because
     * getProfileDetails passes it to Integer.parseInt; ezeId identifies the profile owner for
     * reviews and chat.
     */
    private String groupId, ezeId;
    private GroupDetailsDto groupDetailsDto;
    /**
     * Holds only the branches whose coordinates are not both the "0" default. It is built in
     * populateUiElement and turned into markers by implementMap.
     */
    private ArrayList<LatLngDto> latLongList;
    private ArrayList<CompanyBranchDto> branchList;
    /**
     * Pairs each Marker added to the map with its coordinates and address, so that onMarkerClick
     * can recover the address of the tapped marker.
     */
    private ArrayList<LocationDto> markerList;
    private ArrayList<ReviewsDto> reviewList;
    /**
     * Both come from the reviews object. averageRating stays a string and is parsed to a float
     * each time handleReviewsPart uses it.
     */
    private int reviewsCount;
    private String averageRating;
    /**
     * Remembers the number picked in doCall while a permission request is pending, because
     * onRequestPermissionsResult only gets the request code and results.
     */
    private String phoneNo;

    /**
     * 0 means not asked yet. 1 means asked once. 2 means asked again after the first denial. 3
     * means denied twice, and from then on doCall only shows the settings warning while the
     * permission is still missing.
     */
    private int permissionAsked;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment.
     * NetworkHandler replies are therefore handled there, where they can touch views. msg.arg1
     * selects the reply state and msg.obj carries the JSON response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // group suggestion list received
                case Constant.MessageState.SUGGESTIONS_AVAILABLE:
                    dismissProgressDialog();
                    parseGroupSuggestionList((JSONObject) msg.obj);
                    break;

                // group details received
                case Constant.MessageState.GET_GROUP_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseProfileDetails((JSONObject) msg.obj);
                    break;

                // request failures
                case Constant.MessageState.SUGGESTIONS_NOT_AVAILABLE:
                // Both failure states dismiss the dialog; they only act further when arg2 is 401.
                case Constant.MessageState.GET_GROUP_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;


            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // When arg2 is 401 the session is logged out and the host activity finished. The
            // getActivity check matters because a reply can arrive after the fragment has
            // detached.
            if (msg.arg2 == 401 && getActivity() != null) {
                WelvoRiaCommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment's caller adds
        // the returned view.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before the next lines, because mMapView stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, v);
        // MapView needs its host's lifecycle forwarded to it: onCreate here and then onResume,
        // onPause, onDestroy and onLowMemory in the overrides below.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: groupId and token must be loaded before getProfileDetails uses them. The
        // map request also starts before the network call, so whichever finishes first is handled
        // by implementMap's early return.
        getBundleValue();
        getPreferenceValue();
        handleUiElement();
        initializeMap();
        getProfileDetails();
    }

    private void getBundleValue() {
        try {
            final Bundle bundle = getArguments();
            // With no arguments, groupId stays null and getProfileDetails sends no request.
            if (bundle != null) {
                groupId = bundle.getString("groupId");
                ezeId = bundle.getString("ezeId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPreferenceValue() {
        try {
            PreferenceHelper helper = new PreferenceHelper(getActivity());
            token = helper.GetValueFromSharedPrefs("Token");
            secretKey = helper.GetValueFromSharedPrefs("secretKey");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getProfileDetails() {
        try {
            // When offline, only a toast is shown and the screen stays empty. When online, the
            // dialog shown here is dismissed by the handler once a success or failure state
            // arrives.
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                if (groupId != null) {
                    // A non-numeric groupId makes parseInt throw; the catch below swallows it, so
                    // no request is sent.
                    NetworkHandler.getGroupDetails(TAG, handler, token, Integer.parseInt(groupId));
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills groupDetailsDto, branchList, reviewsCount, averageRating and reviewList from one
     * response, then renders them. Any required key that is missing throws JSONException into the
     * catch, so nothing is rendered for that response.
     */
    private void parseProfileDetails(JSONObject object) {
        try {
            if (object != null) {
                // getBoolean throws if status is absent. A false status or a null data field
                // silently leaves the screen unfilled.
                boolean isSuccess = object.getBoolean("status");
                if (isSuccess) {
                    if (!object.isNull("data")) {
                       // The whole response is passed to decryptDecompress. profileDetails,
                       // branchList and reviews are then read from the object it returns, not from
                       // the raw response.
                       JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), object);
                       JSONObject profileObject = jsonObject.getJSONObject("profileDetails");
                       groupDetailsDto = new GroupDetailsDto();
                       // idType is read without a presence check, so a profile without it aborts
                       // the whole parse.
                       groupDetailsDto.setIdTypeId(profileObject.getInt("idType"));

                        // Optional fields fall back to defaults. Latitude and longitude use the
                        // string "0", which populateUiElement reads as meaning there is no
                        // location.
                        if (profileObject.has("latitude") && !profileObject.isNull("latitude")) {
                            groupDetailsDto.setLatitude(profileObject.getString("latitude"));
                        } else {
                            groupDetailsDto.setLatitude("0");
                        }

                        if (profileObject.has("longitude") && !profileObject.isNull("longitude")) {
                            groupDetailsDto.setLongitude(profileObject.getString("longitude"));
                        } else {
                            groupDetailsDto.setLongitude("0");
                        }

                        if (profileObject.has("address") && !profileObject.isNull("address")) {
                            groupDetailsDto.setAddress(profileObject.getString("address"));
                        } else {
                            groupDetailsDto.setAddress("");
                        }


                        if (profileObject.has("displayName") && !profileObject.isNull("displayName")) {
                            groupDetailsDto.setDisplayName(profileObject.getString("displayName"));
                        } else {
                            groupDetailsDto.setDisplayName("");
                        }


                        if (profileObject.has("aboutCompany") && !profileObject.isNull("aboutCompany")) {
                            groupDetailsDto.setAboutCompany(profileObject.getString("aboutCompany"));
                        } else {
                            groupDetailsDto.setAboutCompany("");
                        }


                        if (profileObject.has("mobile") && !profileObject.isNull("mobile")) {
                            groupDetailsDto.setMobile(profileObject.getString("mobile"));
                        } else {
                            groupDetailsDto.setMobile("");
                        }


                        if (profileObject.has("emailId") && !profileObject.isNull("emailId")) {
                            groupDetailsDto.setEmailId(profileObject.getString("emailId"));
                        } else {
                            groupDetailsDto.setEmailId("");
                        }


                        // The default of 0 matches none of the tileStyle cases in
                        // handleProfilePic, so the picture keeps its full computed size.
                        if (profileObject.has("tileStyle") && !profileObject.isNull("tileStyle")) {
                            groupDetailsDto.setTileStyle(profileObject.getInt("tileStyle"));
                        } else {
                            groupDetailsDto.setTileStyle(0);
                        }


                        if (profileObject.has("pictureUrl") && !profileObject.isNull("pictureUrl")) {
                            groupDetailsDto.setPictureUrl(profileObject.getString("pictureUrl"));
                        } else {
                            groupDetailsDto.setPictureUrl("");
                        }

                        // The list is rebuilt for each response. It stays empty when branchList is
                        // absent or null, and populateBranchList then leaves the list view
                        // untouched.
                        branchList = new ArrayList<>();
                        if (jsonObject.has("branchList") && !jsonObject.isNull("branchList")) {
                           JSONArray jsonArray = jsonObject.getJSONArray("branchList");
                           for (int i = 0; i < jsonArray.length(); i++) {
                               JSONObject objectBranch = jsonArray.getJSONObject(i);
                               CompanyBranchDto dto = new CompanyBranchDto();
                               // name, parkingStatus, parkingDetails and workingHourDetails are
                               // required. Only phone, latitude, longitude and address have
                               // defaults.
                               dto.setName(objectBranch.getString("name"));

                               if (objectBranch.has("phone") && !objectBranch.isNull("phone")) {
                                   dto.setPhone(objectBranch.getString("phone"));
                               } else {
                                   dto.setPhone("");
                               }

                               if (objectBranch.has("latitude") && !objectBranch.isNull("latitude")) {
                                   dto.setLatitude(objectBranch.getString("latitude"));
                               } else {
                                   dto.setLatitude("0");
                               }

                               if (objectBranch.has("longitude") && !objectBranch.isNull("longitude")) {
                                   dto.setLongitude(objectBranch.getString("longitude"));
                               } else {
                                   dto.setLongitude("0");
                               }

                               if (objectBranch.has("address") && !objectBranch.isNull("address")) {
                                   dto.setAddress(objectBranch.getString("address"));
                               } else {
                                   dto.setAddress("");
                               }

                                dto.setParkingStatus(objectBranch.getInt("parkingStatus"));
                                dto.setParkingDetails(objectBranch.getString("parkingDetails"));
                                dto.setWorkingHoursDetails(objectBranch.getString("workingHourDetails"));
                               branchList.add(dto);
                           }
                        }

                        // The reviews object, its count, avgRating and reviewList are all
                        // required, so a profile without reviews data still fails here.
                        JSONObject objectFeedback = jsonObject.getJSONObject("reviews");
                        reviewsCount = objectFeedback.getInt("count");
                        averageRating = objectFeedback.getString("avgRating");
                        reviewList = new ArrayList<>();
                        JSONArray jsonArray = objectFeedback.getJSONArray("reviewList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject objectReview = jsonArray.getJSONObject(i);
                              ReviewsDto dto = new ReviewsDto();
                              dto.setRating(objectReview.getString("rating"));
                              dto.setDisplayName(objectReview.getString("displayName"));
                              dto.setComment(objectReview.getString("comments"));
                              dto.setReviewDate(objectReview.getString("reviewDate"));
                              reviewList.add(dto);
                        }

                        // The views are filled only after every field has parsed, so a failure
                        // earlier in the parse leaves the screen as it was.
                        populateUiElement();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            // The header block is shown only for a picture URL that is not blank after trimming.
            if (groupDetailsDto.getPictureUrl() != null && groupDetailsDto.getPictureUrl().trim().length() > 0) {
                rlMainPic.setVisibility(View.VISIBLE);
                handleProfilePic();
            } else {
                rlMainPic.setVisibility(View.GONE);
            }

            tvCompanyTitle.setText(groupDetailsDto.getDisplayName());

            // This list is rebuilt on each render and consumed by implementMap at the end of this
            // method.
            latLongList = new ArrayList<>();

            if (groupDetailsDto.getAboutCompany().trim().length() > 0) {
                lnAbout.setVisibility(View.VISIBLE);
                tvAbout.setText(groupDetailsDto.getAboutCompany());
            } else {
                lnAbout.setVisibility(View.GONE);
            }

            if (groupDetailsDto.getAddress().trim().length() > 0) {
                lnAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(groupDetailsDto.getAddress());
            } else {
                lnAddress.setVisibility(View.GONE);
            }

            for (CompanyBranchDto dto : branchList) {
                // A branch is skipped only when both coordinates are the "0" default. For example,
                // latitude "12.9" with longitude "0" is kept. A non-numeric coordinate makes
                // parseDouble throw, and the catch then skips the branch list, reviews and map
                // below.
                if (!dto.getLatitude().equals("0") || !dto.getLongitude().equals("0")) {
                    LatLng latLng = new LatLng(Double.parseDouble(dto.getLatitude()), Double.parseDouble(dto.getLongitude()));
                    LatLngDto latLngDto = new LatLngDto(latLng, dto.getAddress());
                    latLongList.add(latLngDto);
                }
            }

            populateBranchList();
            handleReviewsPart();
            implementMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleProfilePic() {
        try {
            // Sizing is derived from the screen width. For a width of 1080 px, the expected width
            // is 1070 and the expected height is (int)(1080 / 2.4) = 450.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            ivProfilePic.requestLayout();
            int expectedWidth = width - 10;
            int expectedHeight = (int) (width / 2.4);
            ivProfilePic.getLayoutParams().width = expectedWidth;
            ivProfilePic.getLayoutParams().height = expectedHeight;

            // tileStyle 1 halves the width (535), 2 halves the height (225) and 4 doubles the
            // height (900); any other value keeps 1070 x 450.
            if (groupDetailsDto.getTileStyle() == 1) {
                ivProfilePic.getLayoutParams().width = expectedWidth / 2;
            } else if (groupDetailsDto.getTileStyle() == 2) {
                ivProfilePic.getLayoutParams().height = expectedHeight / 2;
            } else if (groupDetailsDto.getTileStyle() == 4) {
                ivProfilePic.getLayoutParams().height =  expectedHeight * 2;
            }

            // Picasso loads the image asynchronously and shows no_media both while loading and
            // when the load fails.
            Picasso.with(getActivity())
                    .load(Uri.parse(groupDetailsDto.getPictureUrl()))
                    .placeholder(R.drawable.no_media)
                    .error(R.drawable.no_media)
                    .into(ivProfilePic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the review count, the average rating and five star images. This method has no try
     * block, so a non-numeric averageRating throws to the caller, populateUiElement, whose catch
     * then skips the map step.
     */
    private void handleReviewsPart() {
        tvReviewsNo.setText(reviewsCount + " reviews");
        // The pattern "#.#" keeps at most one decimal and drops a trailing zero: 3.66 shows as
        // "3.7" and 4.0 as "4".
        DecimalFormat df = new DecimalFormat("#.#");
        String formate = df.format(Float.parseFloat(averageRating));
        tvAverageRating.setText(formate);
        IconicsDrawable iconDrawable = new IconicsDrawable(getActivity(), Ionicons.Icon.ion_android_star)
                .sizeDp(28)
                .color(ContextCompat.getColor(getActivity(), R.color.gray));

        // Whether the stars are shown depends on reviewList being non-empty, not on reviewsCount.
        // With no reviews, all five stars are hidden.
        if (reviewList != null && !reviewList.isEmpty()) {
            IconicsDrawable newDrawable = new IconicsDrawable(getActivity(), Ionicons.Icon.ion_android_star)
                    .sizeDp(28)
                    .color(ContextCompat.getColor(getActivity(), R.color.search_result1));
            // The cast truncates, so 3.7 lights three stars. Values below 1 or above 5 (for
            // example 0.5 → 0) fall to the last branch, which leaves all five stars gray.
            int value = (int) Float.parseFloat(averageRating);
            if (value == 1) {
                ivFeedbackStarOne.setImageDrawable(newDrawable);
                ivFeedbackStarTwo.setImageDrawable(iconDrawable);
                ivFeedbackStarThree.setImageDrawable(iconDrawable);
                ivFeedbackStarFour.setImageDrawable(iconDrawable);
                ivFeedbackStarFive.setImageDrawable(iconDrawable);
            } else if (value == 2) {
                ivFeedbackStarOne.setImageDrawable(newDrawable);
                ivFeedbackStarTwo.setImageDrawable(newDrawable);
                ivFeedbackStarThree.setImageDrawable(iconDrawable);
                ivFeedbackStarFour.setImageDrawable(iconDrawable);
                ivFeedbackStarFive.setImageDrawable(iconDrawable);
            } else if (value == 3) {
                ivFeedbackStarOne.setImageDrawable(newDrawable);
                ivFeedbackStarTwo.setImageDrawable(newDrawable);
                ivFeedbackStarThree.setImageDrawable(newDrawable);
                ivFeedbackStarFour.setImageDrawable(iconDrawable);
                ivFeedbackStarFive.setImageDrawable(iconDrawable);
            } else if (value == 4) {
                ivFeedbackStarOne.setImageDrawable(newDrawable);
                ivFeedbackStarTwo.setImageDrawable(newDrawable);
                ivFeedbackStarThree.setImageDrawable(newDrawable);
                ivFeedbackStarFour.setImageDrawable(newDrawable);
                ivFeedbackStarFive.setImageDrawable(iconDrawable);
            } else if (value == 5) {
                ivFeedbackStarOne.setImageDrawable(newDrawable);
                ivFeedbackStarTwo.setImageDrawable(newDrawable);
                ivFeedbackStarThree.setImageDrawable(newDrawable);
                ivFeedbackStarFour.setImageDrawable(newDrawable);
                ivFeedbackStarFive.setImageDrawable(newDrawable);
            } else {
                ivFeedbackStarOne.setImageDrawable(iconDrawable);
                ivFeedbackStarTwo.setImageDrawable(iconDrawable);
                ivFeedbackStarThree.setImageDrawable(iconDrawable);
                ivFeedbackStarFour.setImageDrawable(iconDrawable);
                ivFeedbackStarFive.setImageDrawable(iconDrawable);
            }
        } else {
            ivFeedbackStarOne.setVisibility(View.GONE);
            ivFeedbackStarTwo.setVisibility(View.GONE);
            ivFeedbackStarThree.setVisibility(View.GONE);
            ivFeedbackStarFour.setVisibility(View.GONE);
            ivFeedbackStarFive.setVisibility(View.GONE);
        }
    }

    private void populateBranchList() {
        try {
            if (branchList != null && !branchList.isEmpty()) {
                // The adapter receives the fragment, which implements BranchInterface. The
                // position passed to doCall, doChat and doNavigation indexes this same branchList.
                CompanyBranchListAdapter adapter = new CompanyBranchListAdapter(getActivity(), R.layout.expense_list_item_tmpl,
                        branchList, this);
                lvBranch.setAdapter(adapter);
                lvBranch.setExpanded(true);
                adapter.notifyDataSetChanged();
                // Returns the ScrollView to the top after the list has been filled.
                scMain.smoothScrollTo(0,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The write-review link and the whole reviews row both lead to validateUserStatusReview.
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
            // The maps library is initialized before getMapAsync and before implementMap uses
            // BitmapDescriptorFactory. The map then arrives in onMapReady.
            MapsInitializer.initialize(getActivity().getApplicationContext());
            mMapView.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs googleMap from onMapReady. If the profile response is handled before the map is ready,
     * this returns early and onMapReady places the markers later.
     */
    private void implementMap() {
        try {
            if (googleMap == null) {
                return;
            }
            // markerList is rebuilt on every run that gets past the googleMap check. Markers are
            // added to the map as they are created.
            markerList = new ArrayList<>();
            if (latLongList != null && !latLongList.isEmpty()) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                MarkerOptions markerOptions;
                Marker marker;
                LatLng latLng;

                for (LatLngDto dto : latLongList) {
                    latLng = dto.getLatLng();
                    markerOptions = new MarkerOptions().position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
                    marker = googleMap.addMarker(markerOptions);
                    LocationDto locationDto = new LocationDto(marker, latLng.latitude, latLng.longitude);
                    locationDto.setAddress(dto.getAddress());
                    markerList.add(locationDto);
                    builder.include(latLng);
                }
                // The camera is fitted to the bounds of all branch points with 20 px of padding.
                LatLngBounds bounds = builder.build();
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                googleMap.setOnMarkerClickListener(this);
                // Pan, zoom, tilt and rotate gestures are turned off, so the map works as a fixed
                // preview of the branches.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // The tapped marker is found by comparing it against each stored marker, and its own
            // coordinates and address are opened externally. Returning true marks the click as
            // consumed, so the map's default marker handling does not run.
            for (LocationDto dto : markerList) {
                if (marker.equals(dto.getMarker())) {
                    openMap(dto.getLatitude() + "", dto.getLongitude() + "", dto.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reads the user's own id from preferences under "EZEID" and opens ReviewsPage, with that id
     * as sender and the profile's ezeId as receiver.
     */
    private void validateUserStatusReview() {
        try {
            Intent intent = new Intent(getActivity(), ReviewsPage.class);
            PreferenceHelper helper = new PreferenceHelper(getActivity());
            String myEzeId = helper.GetValueFromSharedPrefs("EZEID");
            intent.putExtra("SenderEzeOneId", myEzeId);
            intent.putExtra("ReceiverEzeOneId", ezeId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a direct dial for a non-empty number and shows a toast for an empty one.
     */
    private void makeCall(String phone) {
        try {
            if (!phone.isEmpty()) {
                Intent call = new Intent(Intent.ACTION_CALL);
                call.setData(Uri.parse("tel:" + phone));
                startActivity(call);
            } else {
                Toast.makeText(getActivity(), "Invalid number.", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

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
    public void doCall(int position) {
        CompanyBranchDto dto = branchList.get(position);
        if (dto.getPhone() != null && dto.getPhone().trim().length() > 0) {
            phoneNo = dto.getPhone();
            if (permissionAsked == 3 && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionWarning();
            } else {
                getCallPermission();
            }
        }
    }

    private void getCallPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // The counter resets to 1 on every request. A new tap after a single denial
                // therefore starts the two-ask sequence again.
                permissionAsked = 1;
                FragmentCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
            } else {
                makeCall(phoneNo);
            }
        } else {
            // Before API level 23, permissions are granted at install time, so the call is placed
            // directly.
            makeCall(phoneNo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL) {
            // An empty grantResults array, which the platform delivers when a request is
            // interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall(phoneNo);
            } else {
                // After the first denial the permission is asked once more. After the second
                // denial the counter becomes 3, so the next doCall shows the settings warning
                // while the permission is still missing.
                if (permissionAsked == 1) {
                    permissionAsked = 2;
                    FragmentCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                } else if (permissionAsked == 2) {
                    permissionAsked = 3;
                }
            }
            return;
        }
    }

    private void showPermissionWarning() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Please give the call permission manually from phone settings.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doChat(int position) {
        try {
           if (EZEOneUtil.isConnectedToInternet(getActivity())) {
               showProgressDialog("PleaseWait");
               // The reply comes back as SUGGESTIONS_AVAILABLE, which leads to
               // parseGroupSuggestionList.
               NetworkHandler.GetSuggestedGroupList(TAG, handler, ezeId, token);
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGroupSuggestionList(JSONObject object) {
        try {
            // A missing or false status ends the parse without opening a chat.
            if (object.has("status") && object.getBoolean("status")) {
                JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), object);
                JSONArray jsonArray = jsonObject.getJSONArray("contactSuggestionList");
                // Only the first suggestion is used. An empty array makes getJSONObject(0) throw,
                // the catch swallows it, and no chat screen opens.
                JSONObject jobj = jsonArray.getJSONObject(0);
                GroupContactsDto dto = new GroupContactsDto();
                dto.setGroupId(jobj.getInt("groupId"));
                dto.setAdminEzeId(jobj.getString("adminEzeId"));
                dto.setAdminId(jobj.getInt("adminId"));
                dto.setGroupName(jobj.getString("groupName"));
                dto.setGroupStatus(jobj.getInt("groupStatus"));
                dto.setGroupRelationStatus(jobj.getInt("groupRelationStatus"));
                dto.setGroupType(jobj.getInt("groupType"));
                dto.setIsAdmin(jobj.getInt("isAdmin"));

                // luDate is converted to milliseconds only when it is present and non-empty;
                // otherwise the dto keeps its own default.
                if (!jobj.isNull("luDate") && !jobj.getString("luDate").equals("")) {
                    long responseDate = CommonClass.getResponseDateInMilisecond(jobj
                            .getString("luDate"));
                    dto.setLuDate(responseDate);

                }
                dto.setAreMembersVisible(jobj.getInt("areMembersVisible"));
                dto.setIsReplyRestricted(jobj.getInt("isReplyRestricted"));
                dto.setIsAutoJoin(jobj.getInt("autoJoin"));
                dto.setIsRequester(jobj.getInt("isRequester"));
                dto.setUnreadCount(jobj.getInt("unreadCount"));

                // aboutGroup, thumbnailImage and the two tracking keys are checked with has only.
                // The later optional keys also reject JSON null.
                if (jobj.has("aboutGroup")) {
                    dto.setAboutGroup(jobj.getString("aboutGroup"));
                }
                dto.setMemberCount(jobj.getInt("memberCount"));
                dto.setLuUser(jobj.getInt("luUser"));

                if (jobj.has("thumbnailImage")) {
                    dto.setThumbnailLink(jobj.getString("thumbnailImage"));
                } else {
                    dto.setThumbnailLink("");
                }

                dto.setUserType(jobj.getInt("userType"));

                if (jobj.has("employeeTimeTracking")) {
                    dto.setTimeTracking(jobj.getInt("employeeTimeTracking"));
                } else {
                    dto.setTimeTracking(0);
                }

                if (jobj.has("employeeLocationTracking")) {
                    dto.setLocationTracking(jobj.getInt("employeeLocationTracking"));
                } else {
                    dto.setLocationTracking(0);
                }


                // Missing or null numeric keys default to 0, and missing or null coordinates
                // default to empty strings.
                if (jobj.has("toleranceTime") && !jobj.isNull("toleranceTime")) {
                    dto.setToleranceTime(jobj.getInt("toleranceTime"));
                } else {
                    dto.setToleranceTime(0);
                }


                if (jobj.has("proximity") && !jobj.isNull("proximity")) {
                    dto.setProximity(jobj.getInt("proximity"));
                } else {
                    dto.setProximity(0);
                }


                if (jobj.has("latitude") && !jobj.isNull("latitude")) {
                    dto.setLatitude(jobj.getString("latitude"));
                } else {
                    dto.setLatitude("");
                }


                if (jobj.has("longitude") && !jobj.isNull("longitude")) {
                    dto.setLongitude(jobj.getString("longitude"));
                } else {
                    dto.setLongitude("");
                }


                if (jobj.has("locationTrackingProximity") && !jobj.isNull("locationTrackingProximity")) {
                    dto.setLocationTrackingProximity(jobj.getInt("locationTrackingProximity"));
                } else {
                    dto.setLocationTrackingProximity(0);
                }

                // The chat screen opens only after every required key has parsed.
                launchMessageChatActivity(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchMessageChatActivity(GroupContactsDto groupContactsDto) {
        try {
            Intent intent = new Intent(getActivity(), TransactionActivity.class);
            // The chat screen receives the built dto and fromInbox set to 0.
            intent.putExtra("groupContactDto", groupContactsDto);
            intent.putExtra("fromInbox", 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doNavigation(int position) {
        // The branch's stored coordinate strings are passed on as they are, including the "0"
        // defaults for a branch without a location.
        CompanyBranchDto dto = branchList.get(position);
        openMap(dto.getLatitude(), dto.getLongitude(), dto.getAddress());
    }

    private void openMap(String lat, String lon, String address) {
        // Builds a maps query of the form loc:lat,lon followed by the URI-encoded address in
        // parentheses, so the address becomes the label of the pin.
        String map = "http://maps.google.com/maps?q=loc:" + lat + "," + lon + " (" + Uri.encode(address) + ")";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(map));
        startActivity(intent);
    }

    /**
     * Each call creates a new dialog that cannot be cancelled, so it stays until the handler
     * dismisses it.
     */
    public void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // The null and isShowing checks let a reply arrive before any dialog was shown, or after
        // the dialog was closed, without error.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // The map is kept for implementMap. If the profile data has already been parsed, the
            // markers are placed now; otherwise implementMap returns without markers and runs
            // again after parsing.
            this.googleMap = googleMap;
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            implementMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
