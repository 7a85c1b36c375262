/*
 * Shows a hospital's banner slider and its grouped doctor list, and issues queue tokens that can
 * be printed on a Bluetooth printer. Once the host activity exists, the fragment reads wmId from
 * its arguments and the token from preferences, sizes the slider and asks NetworkHandler for the
 * doctor list. Replies come back through handler, which switches on msg.arg1, parses the reply and
 * fills the UI. HospitalListAdapter rows call back through the HospitalListInterface methods:
 * appointment and queue actions start other activities, while token actions either request a token
 * at once or first collect a name and mobile number, with an optional OTP, in a dialog. A returned
 * token number opens a dialog whose Print button renders it to a bitmap, turns Bluetooth on if
 * needed, scans for a device named FK80 and prints on a pool thread.
 */
package com.welvoria.home.fragment;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.animations.slider.Animations.DescriptionAnimation;
import com.ezeonelib.animations.slider.SliderLayout;
import com.ezeonelib.animations.slider.SliderTypes.BaseSliderView;
import com.ezeonelib.animations.slider.SliderTypes.TextSliderView;
import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.IOCallBack;
import com.lvrenyang.io.Pos;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.hospital.DoctorDetailsActivity;
import com.welvoria.hospital.HospitalTimeSlotActivity;
import com.welvoria.hospital.TokenShowActivity;
import com.welvoria.hospital.adapter.HospitalListAdapter;
import com.welvoria.hospital.dto.DoctorDto;
import com.welvoria.hospital.dto.DoctorGroupDto;
import com.welvoria.hospital.dto.HospitalDto;
import com.welvoria.hospital.listener.HospitalListInterface;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalFragment extends Fragment implements HospitalListInterface, IOCallBack, BluetoothAdapter.LeScanCallback {

    /**
     * Passed as the tag argument of every NetworkHandler request made here.
     */
    private static final String TAG = HospitalFragment.class.getSimpleName();
    @Bind(R.id.view_flipper)
    SliderLayout mViewFlipper;
    /**
     * Comes from the "wmId" argument. While it is null, getDoctorList sends nothing. It is also
     * sent as welvoriaId in token requests and passed to DoctorDetailsActivity.
     */
    private String wmId;
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    /**
     * The value stored under "Token" in preferences. It is sent with the doctor-list and
     * print-token requests.
     */
    private String token;
    @Bind(R.id.lv_list)
    ExpandableHeightListView lvList;
    @Bind(R.id.tv_banner)
    TextView tvBanner;
    @Bind(R.id.ctl_main)
    CollapsingToolbarLayout ctlMain;
    @Bind(R.id.ln_doctor_list)
    LinearLayout lnDoctorList;
    @Bind(R.id.sc_doctor_details)
    ScrollView scDoctorDetails;
    @Bind(R.id.tv_appointment)
    TextView tvAppointment;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ln_appointment)
    LinearLayout lnAppointment;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.ln_print_token)
    LinearLayout lnPrintToken;
    @Bind(R.id.ln_special_token)
    LinearLayout lnSpecialToken;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_specialization)
    TextView tvSpecialization;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    private AlertDialog contactInfoDialog;
    /**
     * Full image URLs built while parsing the doctor list. The list is null until the first
     * successful reply, and handleBannerImage hides the header while it is null or empty.
     */
    private ArrayList<String> bannerList;
    private HospitalListAdapter hospitalListAdapter;
    /**
     * Holds the doctor whose token is being requested. printToken and printSpecialToken set it and
     * getTokenService reads it. Parsing also overwrites it with each doctor it builds.
     */
    private DoctorDto doctorDto;
    private HospitalDto hospitalDto;
    /**
     * Holds only the groups that contain at least one doctor.
     */
    private ArrayList<DoctorGroupDto> doctorGroupList;
    /**
     * Incremented once for every doctor parsed, across all groups. When it is zero, setUpUiElement
     * hides both the list and the details panels.
     */
    private int doctorCount;
    private AlertDialog tokenDialog;
    /**
     * Runs the wait for Bluetooth to come on and each TaskTest print job. It is shut down in
     * onDestroy.
     */
    ExecutorService es = Executors.newScheduledThreadPool(30);
    /**
     * Bitmap of the token dialog's content. The Print button sets it just before tokenPrint, and
     * TaskTest.run prints it.
     */
    Bitmap image;
    /**
     * mPos sends its print commands through mBt once Pos.Set attaches the two, which is done again
     * before each print.
     */
    Pos mPos = new Pos();
    BTPrinting mBt = new BTPrinting();
    private EditText etName, etMobile;
    private Button btnSubmit, btnOtp, btnResendOtp;
    /**
     * Ties the permission answer in onRequestPermissionsResult to the request made in
     * getLocationPermission.
     */
    private static final int REQUEST_CODE_LOCATION = 101;
    private TextView tvCountryCode, tvDetail;
    private ListView lvCountry;
    private CountryAdapter countryAdapter;
    private AlertDialog countrySelectDialog;
    private ArrayList<CountryDto> countryList;
    /**
     * Default ISD code. External hospitals replace it with the stored ISD, a country found from
     * location replaces it through getCountryList, and a pick in the country selector replaces it
     * too.
     */
    private String selectedCountryCode = "+91";
    /**
     * Country name from reverse geocoding. It stays empty without a location fix, and then
     * getCountryList leaves selectedCountryCode unchanged.
     */
    private String selectedCountryName = "";
    private LinearLayout lnOtp;
    /**
     * Passed to NetworkHandler.printTokenService. printToken sets it false and printSpecialToken
     * sets it true before any dialog opens, so it keeps its value through the OTP round trips.
     */
    private boolean isSpecialToken;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops any running LE scan before shutting the pool down. shutdown lets a submitted print
     * task finish but accepts no new tasks.
     */
    @Override
    public void onDestroy() {
        stopScan();
        es.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital, container, false);
        // Fills the @Bind fields from this view through HospitalFragment$$ViewBinder. Every view
        // field is null until this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs here because all four steps use getActivity. The order matters: wmId and the token must
     * be read before getDoctorList sends them, and the slider must be sized before any banners
     * arrive.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBundleValue();
        getPreferenceValue();
        adjustScreenLayout();
        getDoctorList();
    }

    /**
     * Sets the slider's height to the screen width divided by 2.4, with the cast dropping the
     * fraction. For example, a width of 1080 gives 450 and a width of 1000 gives 416.
     */
    private void adjustScreenLayout() {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            mViewFlipper.requestLayout();
            mViewFlipper.getLayoutParams().height = (int) (width / 2.4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts cycling and rebuilds the slides on every resume. Before the first reply bannerList
     * is null, so handleBannerImage only hides the header.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            mViewFlipper.recoverCycle();
            mViewFlipper.startAutoCycle();
            handleBannerImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the old slides and stops cycling before adding new ones, so repeated calls from
     * onResume and setUpUiElement never stack duplicate slides. It then sets the transitions and
     * restarts cycling. A null or empty list hides the whole collapsing toolbar.
     */
    private void handleBannerImage() {
        try {
            if (bannerList != null && !bannerList.isEmpty()) {
                ctlMain.setVisibility(View.VISIBLE);
                mViewFlipper.removeAllSliders();
                mViewFlipper.stopAutoCycle();
                TextSliderView sliderView2;
                for (String bannerImage : bannerList) {
                    sliderView2 = new TextSliderView(getActivity());
                    sliderView2
                            .image(bannerImage)
                            .setScaleType(BaseSliderView.ScaleType.Fit);
                    mViewFlipper.addSlider(sliderView2);
                }
                handleViewFlipper();
                mViewFlipper.recoverCycle();
                mViewFlipper.startAutoCycle();
            } else {
                ctlMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBundleValue() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                wmId = bundle.getString("wmId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPreferenceValue() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no wmId, nothing is sent and no message is shown; offline shows a toast instead.
     * handler dismisses the progress dialog on either a success or a fail reply.
     */
    private void getDoctorList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                if (wmId != null) {
                    showProgressDialog("Loading...");
                    NetworkHandler.getDoctorList(TAG, handler, token, wmId);
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only when the reply's status is true. The "data" payload is turned into a JSON object
     * by WelvoRiaCommonClass.decryptDecompress. Optional text fields default to "" so later trim
     * calls never see null. A missing required field, such as entityId or one of the int flags,
     * throws JSONException; the catch swallows it, and setUpUiElement is then skipped.
     */
    private void parseDoctorListSuccess(JSONObject response) {
        try {
            // If the status is true but "data" is null, parsing is skipped and setUpUiElement
            // still runs with whatever state earlier replies left.
            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    JSONObject responseObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), response);
                    if (responseObject.has("hospitalDetails") && !responseObject.isNull("hospitalDetails")) {
                        hospitalDto = new HospitalDto();
                        JSONObject hospitalDetails = responseObject.getJSONObject("hospitalDetails");
                        hospitalDto.setEntityId(hospitalDetails.getString("entityId"));
                        if (hospitalDetails.has("entityName") && !hospitalDetails.isNull("entityName")) {
                            hospitalDto.setEntityName(hospitalDetails.getString("entityName"));
                        } else {
                            hospitalDto.setEntityName("");
                        }
                        if (hospitalDetails.has("bannerText") && !hospitalDetails.isNull("bannerText")) {
                            hospitalDto.setBannerText(hospitalDetails.getString("bannerText"));
                        } else {
                            hospitalDto.setBannerText("");
                        }
                        if (hospitalDetails.has("shortName") && !hospitalDetails.isNull("shortName")) {
                            hospitalDto.setShortName(hospitalDetails.getString("shortName"));
                        } else {
                            hospitalDto.setShortName("");
                        }
                        if (hospitalDetails.has("unitLogo") && !hospitalDetails.isNull("unitLogo")) {
                            hospitalDto.setUnitLogo(hospitalDetails.getString("unitLogo"));
                        } else {
                            hospitalDto.setUnitLogo("");
                        }
                        hospitalDto.setBookingType(hospitalDetails.getInt("bookingType"));
                        hospitalDto.setDisplayType(hospitalDetails.getInt("displayType"));
                        hospitalDto.setIsInternal(hospitalDetails.getInt("isInternal"));
                        hospitalDto.setHeMasterId(hospitalDetails.getString("HEMasterId"));
                        hospitalDto.setIsContactInfoRequired(hospitalDetails.getInt("isContactInforRequired"));
                        hospitalDto.setIsOtpRequired(hospitalDetails.getInt("isOtpRequired"));
                        // Replaced rather than appended, so each reply shows only its own images.
                        // Each entry is a fixed storage prefix followed by the "banner" path.
                        bannerList = new ArrayList<>();
                        if (hospitalDetails.has("bannerImages") && !hospitalDetails.isNull("bannerImages")) {
                            JSONArray bannerArray = hospitalDetails.getJSONArray("bannerImages");
                            for (int i = 0; i < bannerArray.length(); i++) {
                                JSONObject imageObject = bannerArray.getJSONObject(i);
                                String imageUrl = "https://storage.googleapis.com/ezeone/" + imageObject.getString("banner");
                                bannerList.add(imageUrl);
                            }
                        }
                    }
                    // Rebuilt on each reply. A reply without "groups" leaves it empty.
                    doctorGroupList = new ArrayList<>();
                    if (responseObject.has("groups") && !responseObject.isNull("groups")) {
                        JSONArray jsonArray = responseObject.getJSONArray("groups");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            DoctorGroupDto doctorGroupDto = new DoctorGroupDto();
                            doctorGroupDto.setGroupId(jsonObject1.getString("groupId"));
                            doctorGroupDto.setGroupTitle(jsonObject1.getString("groupTitle"));
                            ArrayList<DoctorDto> doctorList = new ArrayList<>();
                            if (jsonObject1.has("doctorList") && !jsonObject1.isNull("doctorList")) {
                                JSONArray doctorArray = jsonObject1.getJSONArray("doctorList");
                                for (int j = 0; j < doctorArray.length(); j++) {
                                    // Counts every doctor, including those in groups that are
                                    // later dropped.
                                    ++doctorCount;
                                    JSONObject jsonObject2 = doctorArray.getJSONObject(j);
                                    doctorDto = new DoctorDto();
                                    // Each doctor copies its group's title, so it still carries
                                    // the group name when it is passed on alone through an Intent.
                                    doctorDto.setGroupName(jsonObject1.getString("groupTitle"));
                                    doctorDto.setResourceId(jsonObject2.getString("resourceId"));
                                    doctorDto.setDoctorName(jsonObject2.getString("doctorName"));
                                    doctorDto.setIsAdmin(jsonObject2.getInt("isAdmin"));
                                    if (jsonObject2.has("jobTitle") && !jsonObject2.isNull("jobTitle")) {
                                        doctorDto.setJobTitle(jsonObject2.getString("jobTitle"));
                                    } else {
                                        doctorDto.setJobTitle("");
                                    }
                                    if (jsonObject2.has("picture") && !jsonObject2.isNull("picture")) {
                                        doctorDto.setPictureUrl(jsonObject2.getString("picture"));
                                    } else {
                                        doctorDto.setPictureUrl("");
                                    }
                                    if (jsonObject2.has("summary") && !jsonObject2.isNull("summary")) {
                                        doctorDto.setSummary(jsonObject2.getString("summary"));
                                    } else {
                                        doctorDto.setSummary("");
                                    }
                                    if (jsonObject2.has("education") && !jsonObject2.isNull("education")) {
                                        doctorDto.setEducation(jsonObject2.getString("education"));
                                    } else {
                                        doctorDto.setEducation("");
                                    }
                                    if (jsonObject2.has("profile") && !jsonObject2.isNull("profile")) {
                                        doctorDto.setDescription(jsonObject2.getString("profile"));
                                    } else {
                                        doctorDto.setDescription("");
                                    }
                                    if (jsonObject2.has("appointment") && !jsonObject2.isNull("appointment")) {
                                        doctorDto.setAppointment(jsonObject2.getString("appointment"));
                                    } else {
                                        doctorDto.setAppointment("");
                                    }
                                    doctorList.add(doctorDto);
                                }
                                doctorGroupDto.setDoctorList(doctorList);
                            }
                            // Groups with an empty doctor list are dropped, so every group that is
                            // kept has a first doctor for the row click's get(0).
                            if (!doctorGroupDto.getDoctorList().isEmpty()) {
                                doctorGroupList.add(doctorGroupDto);
                            }
                        }
                    }
                }
                setUpUiElement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner text is shown only when it is non-blank after trim, and a null hospitalDto hides it.
     * A doctorCount of zero hides both panels; otherwise the list is shown and the details panel
     * stays hidden.
     */
    private void setUpUiElement() {
        try {
            handleBannerImage();
            if (hospitalDto != null && hospitalDto.getBannerText().trim().length() > 0) {
                tvBanner.setText(hospitalDto.getBannerText());
                tvBanner.setVisibility(View.VISIBLE);
            } else {
                tvBanner.setVisibility(View.GONE);
            }
            if (doctorCount == 0) {
                lnDoctorList.setVisibility(View.GONE);
                scDoctorDetails.setVisibility(View.GONE);
            } else {
                lnDoctorList.setVisibility(View.VISIBLE);
                scDoctorDetails.setVisibility(View.GONE);
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // Passes this fragment as the HospitalListInterface, so the buttons in each row call
            // back into printToken, bookAppointment and the other methods. hospitalDto and
            // doctorCount go to the adapter as well.
            hospitalListAdapter = new HospitalListAdapter(getActivity(), R.layout.leave_balance_list_item_tmpl, doctorGroupList, this, hospitalDto, doctorCount);
            lvList.setAdapter(hospitalListAdapter);
            lvList.setExpanded(true);
            hospitalListAdapter.notifyDataSetChanged();
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The position is looked up through the adapter, so the row index maps to a
                // DoctorGroupDto.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A row is a group: its first doctor opens. The doctor rows inside it open their own.
                    openDoctorDetailsActivity(hospitalListAdapter.getItemAtPosition(i).getDoctorList().get(0));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends both DTOs as extras. To match a putExtra overload, each must be Serializable or
     * Parcelable.
     */
    private void openDoctorDetailsActivity(DoctorDto doctorDto) {
        try {
            Intent intent = new Intent(getActivity(), DoctorDetailsActivity.class);
            intent.putExtra("doctorDto", doctorDto);
            intent.putExtra("hospitalDto", hospitalDto);
            intent.putExtra("wmId", wmId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the transformer, the bottom-centre indicator, the description animation and a
     * duration value of 6000 in one place. handleBannerImage calls it after adding the slides.
     */
    private void handleViewFlipper() {
        try {
            mViewFlipper.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mViewFlipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mViewFlipper.setCustomAnimation(new DescriptionAnimation());
            mViewFlipper.setDuration(6000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new non-cancelable dialog on every call and overwrites progressDialog, so
     * dismissProgressDialog can reach only the most recent one.
     */
    public void showProgressDialog(String msg) {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setTitle(msg);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no dialog exists or the dialog is already hidden.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the hospital needs contact details or an OTP, the contact dialog opens and a location
     * lookup starts to fill in the country code. Otherwise a token is requested at once with
     * valueAdded 0, which leaves the empty contact fields out of the request.
     */
    @Override
    public void printToken(DoctorDto doctorDto) {
        this.doctorDto = doctorDto;
        isSpecialToken = false;
        if (hospitalDto.getIsContactInfoRequired() == 1 || hospitalDto.getIsOtpRequired() == 1) {
            openContactInfoDialog();
            getLocationPermission();
        } else {
            getTokenService("", "", "", 0);
        }
    }

    /**
     * Follows the same flow as printToken, except that the token request goes out with
     * isSpecialToken true.
     */
    @Override
    public void printSpecialToken(DoctorDto doctorDto) {
        this.doctorDto = doctorDto;
        isSpecialToken = true;
        if (hospitalDto.getIsContactInfoRequired() == 1 || hospitalDto.getIsOtpRequired() == 1) {
            openContactInfoDialog();
            getLocationPermission();
        } else {
            getTokenService("", "", "", 0);
        }
    }

    /**
     * Opens HospitalTimeSlotActivity with isBooked 0. showAppointment opens the same screen with
     * 1.
     */
    @Override
    public void bookAppointment(DoctorDto doctorDto) {
        launchAppointmentActivity(doctorDto, 0);
    }

    /**
     * Opens TokenShowActivity for this doctor together with the current hospitalDto.
     */
    @Override
    public void displayQueue(DoctorDto doctorDto) {
        try {
            launchTokenShowActivity(doctorDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAppointment(DoctorDto doctorDto) {
        launchAppointmentActivity(doctorDto, 1);
    }

    private void launchTokenShowActivity(DoctorDto doctorDto) {
        try {
            Intent intent = new Intent(getActivity(), TokenShowActivity.class);
            intent.putExtra("doctorDto", doctorDto);
            intent.putExtra("hospitalDto", hospitalDto);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isAppBooked arrives as the "isBooked" extra. It is 0 from bookAppointment and 1 from
     * showAppointment.
     */
    private void launchAppointmentActivity(DoctorDto doctorDto, int isAppBooked) {
        try {
            Intent intent = new Intent(getActivity(), HospitalTimeSlotActivity.class);
            intent.putExtra("doctorDto", doctorDto);
            intent.putExtra("hospitalDto", hospitalDto);
            intent.putExtra("isBooked", isAppBooked);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and stores its views in fields, so the OTP callbacks and
     * submitContactInfo work on whichever dialog opened last. Hospitals whose isInternal is 0 are
     * prefilled with the user's name, ISD and mobile number from preferences; others start with
     * empty fields.
     */
    private void openContactInfoDialog() {
        try {
            LayoutInflater li = LayoutInflater.from(getActivity());
            View promptsView = li.inflate(R.layout.hospital_contact_info_dialog_layout, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setView(promptsView);
            etName = (EditText) promptsView.findViewById(R.id.et_name);
            tvCountryCode = (TextView) promptsView.findViewById(R.id.tv_isd);
            etMobile = (EditText) promptsView.findViewById(R.id.et_mobile);
            lnOtp = (LinearLayout) promptsView.findViewById(R.id.ln_otp);
            tvDetail = (TextView) promptsView.findViewById(R.id.tv_detail);
            EditText etOtp = (EditText) promptsView.findViewById(R.id.et_otp);
            btnResendOtp = (Button) promptsView.findViewById(R.id.btn_resend_otp);
            Button btnCancel = (Button) promptsView.findViewById(R.id.btn_cancel);
            btnSubmit = (Button) promptsView.findViewById(R.id.btn_submit);
            btnOtp = (Button) promptsView.findViewById(R.id.btn_otp);
            if (hospitalDto.getIsInternal() == 0) {
                etName.setText(preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
                tvCountryCode.setText(preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE"));
                etMobile.setText(preferenceHelper.GetValueFromSharedPrefs("USER_MOBILE"));
                selectedCountryCode = preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE");
            }
            // Overwrites the prefilled code with selectedCountryCode. For external hospitals both
            // hold the stored ISD; otherwise this is the default, the code found from location, or
            // the last code picked.
            tvCountryCode.setText(selectedCountryCode);
            // With an OTP required, Submit stays hidden until parseGenerateOTP receives a true
            // status.
            if (hospitalDto.getIsOtpRequired() == 1) {
                btnSubmit.setVisibility(View.GONE);
                btnOtp.setVisibility(View.VISIBLE);
            } else {
                btnSubmit.setVisibility(View.VISIBLE);
                btnOtp.setVisibility(View.GONE);
            }
            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCountrySelectDialog();
                }
            });
            btnOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in this order: name, country code, mobile present, then mobile at
                    // least four characters after trim. The first failure marks that field and
                    // stops.
                    if (etName.getText().toString().trim().length() > 0) {
                        if (tvCountryCode.getText().toString().trim().length() > 0) {
                            if (etMobile.getText().toString().trim().length() > 0) {
                                if (etMobile.getText().toString().trim().length() >= 4) {
                                    // Offer a resend after ten seconds
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            btnResendOtp.setVisibility(View.VISIBLE);
                                            btnResendOtp.setEnabled(true);
                                        }
                                    }, 10 * 1000);
                                    // Sends the untrimmed code and number as they appear in the
                                    // fields.
                                    generateOTP(tvCountryCode.getText().toString(), etMobile.getText().toString());
                                } else {
                                    etMobile.setError("Wrong Entry");
                                }
                            } else {
                                etMobile.setError("Required");
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please Select Country Code", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etName.setError("Required");
                    }
                }
            });
            btnResendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (etName.getText().toString().trim().length() > 0) {
                        if (tvCountryCode.getText().toString().trim().length() > 0) {
                            if (etMobile.getText().toString().trim().length() > 0) {
                                if (etMobile.getText().toString().trim().length() >= 4) {
                                    // The button is hidden at once and shown again after the same
                                    // 10-second delay, so it cannot be tapped again within that
                                    // time.
                                    btnResendOtp.setVisibility(View.GONE);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            btnResendOtp.setVisibility(View.VISIBLE);
                                            btnResendOtp.setEnabled(true);
                                        }
                                    }, 10 * 1000);
                                    generateOTP(tvCountryCode.getText().toString(), etMobile.getText().toString());
                                } else {
                                    etMobile.setError("Wrong Entry");
                                }
                            } else {
                                etMobile.setError("Required");
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please Select Country Code", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etName.setError("Required");
                    }
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hospitalDto.getIsOtpRequired() == 1) {
                        // The OTP must be exactly four characters after trim. verifyOtpService
                        // then parses it as an int, so "0123" is sent as 123.
                        if (etOtp.getText().toString().trim().length() == 4) {
                            verifyOtpService(etOtp.getText().toString().trim());
                        } else {
                            etOtp.setError("Wrong OTP");
                        }
                    } else {
                        // Without an OTP requirement, Submit goes straight to validation and the
                        // token request.
                        submitContactInfo();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contactInfoDialog.dismiss();
                }
            });
            contactInfoDialog = alertDialogBuilder.create();
            contactInfoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same four checks as the OTP button, then requests a token with valueAdded 1 so the
     * contact details are included. It is reached directly from Submit, or after a successful OTP
     * verification.
     */
    private void submitContactInfo() {
        try {
            if (etName.getText().toString().trim().length() > 0) {
                if (tvCountryCode.getText().toString().trim().length() > 0) {
                    if (etMobile.getText().toString().trim().length() > 0) {
                        if (etMobile.getText().toString().trim().length() >= 4) {
                            getTokenService(tvCountryCode.getText().toString(), etMobile.getText().toString(), etName.getText().toString(), 1);
                        } else {
                            etMobile.setError("Wrong Entry");
                        }
                    } else {
                        etMobile.setError("Required");
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Select Country Code", Toast.LENGTH_SHORT).show();
                }
            } else {
                etName.setError("Required");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends mobileNo and isdMobile as plain JSON, without the encryption used for token requests.
     */
    private void generateOTP(String isd, String mobile) {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject OTPObject = new JSONObject();
                OTPObject.put("mobileNo", mobile);
                OTPObject.put("isdMobile", isd);
                showProgressDialog("Loading...");
                NetworkHandler.generateGeneralOtp(TAG, handler, OTPObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server message and reveals the OTP row whatever the status. Only a true status
     * switches to Submit and locks the mobile and code fields, so the verification goes out for
     * the same number the OTP was sent to.
     */
    private void parseGenerateOTP(JSONObject response) {
        try {
            String message = response.getString("message");
            tvDetail.setText(message);
            lnOtp.setVisibility(View.VISIBLE);
            if (response.getBoolean("status")) {
                btnOtp.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                etMobile.setEnabled(false);
                tvCountryCode.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline does nothing and shows no toast. Non-digit text makes parseInt throw
     * NumberFormatException, which is caught here, and no request is sent.
     */
    private void verifyOtpService(String otp) {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                int otpCode = Integer.parseInt(otp);
                JSONObject OTPObject = new JSONObject();
                OTPObject.put("mobileNo", etMobile.getText().toString());
                OTPObject.put("isdMobile", tvCountryCode.getText().toString());
                OTPObject.put("otp", otpCode);
                showProgressDialog("Loading...");
                NetworkHandler.verifyGeneralOtp(TAG, handler, OTPObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, submitContactInfo checks the fields again and requests the token. On failure,
     * the message replaces the text in tvDetail.
     */
    private void parseSuccessVerifyOTP(JSONObject response) {
        try {
            String message = response.getString("message");
            if (response.getBoolean("status")) {
                submitContactInfo();
            } else {
                tvDetail.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request, encrypts it with CommonClass.getEncryptedObject and sends it with the
     * token and isSpecialToken. valueAdded 1 adds name, mobileISD and mobileNumber. Every request
     * carries the doctor's resourceId, HEMasterId, type 0, wmId and the current time formatted by
     * HelloEzeConstant.dateFormatput. Offline does nothing and shows no toast.
     */
    private void getTokenService(String mobileISD, String mobileNo, String name, int valueAdded) {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                JSONObject tokenObject = new JSONObject();
                String currentDateAndTime = HelloEzeConstant.dateFormatput.format(new Date().getTime());
                if (valueAdded == 1) {
                    tokenObject.put("name", name);
                    tokenObject.put("mobileISD", mobileISD);
                    tokenObject.put("mobileNumber", mobileNo);
                }
                tokenObject.put("resourceId", doctorDto.getResourceId());
                tokenObject.put("HEMasterId", hospitalDto.getHeMasterId());
                tokenObject.put("type", 0);
                tokenObject.put("welvoriaId", wmId);
                tokenObject.put("currentDatetime", currentDateAndTime);
                JSONObject encryptedObject = CommonClass.getEncryptedObject(getActivity(), tokenObject);
                showProgressDialog("Please Wait...");
                NetworkHandler.printTokenService(TAG, handler, encryptedObject, token, isSpecialToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true status decrypts the payload and reads tokenNumber. A false status shows the server
     * message and closes the contact dialog. A null response is ignored.
     */
    private void parsePrintTokenSuccess(JSONObject response) {
        if (response != null) {
            try {
                if (response.getBoolean("status")) {
                    JSONObject responseObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), response);
                    String tokenNo = responseObject.getString("tokenNumber");
                    openPrintTokenDialog(tokenNo);
                } else {
                    Toast.makeText(getActivity(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                    if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
                        contactInfoDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the contact dialog first so that only the token dialog stays on screen. The logo URL
     * is the same storage prefix plus unitLogo, with the noimage drawable shown while it loads and
     * on error.
     */
    private void openPrintTokenDialog(final String tokenNo) {
        try {
            if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
                contactInfoDialog.dismiss();
            }

            LayoutInflater li = LayoutInflater.from(getActivity());
            View promptsView = li.inflate(R.layout.hospital_token_dialog_layout, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setView(promptsView);
            final LinearLayout lnView = (LinearLayout) promptsView.findViewById(R.id.ln_view);
            ImageView ivLogo = (ImageView) promptsView.findViewById(R.id.iv_logo);
            TextView tvToken = (TextView) promptsView.findViewById(R.id.tv_token);
            TextView tvDate = (TextView) promptsView.findViewById(R.id.tv_date);
            Button btnClose = (Button) promptsView.findViewById(R.id.btn_close);
            Button btnPrint = (Button) promptsView.findViewById(R.id.btn_print);
            tvToken.setText(tokenNo);
            tvDate.setText(HelloEzeConstant.format5.format(new Date().getTime()));
            if (hospitalDto.getUnitLogo() != null && hospitalDto.getUnitLogo().trim().length() > 0) {
                ivLogo.setVisibility(View.VISIBLE);
                String logoUrl = "https://storage.googleapis.com/ezeone/" + hospitalDto.getUnitLogo();
                Picasso.with(getActivity()).load(Uri.parse(logoUrl)).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivLogo);
            } else {
                ivLogo.setVisibility(View.GONE);
            }
            btnPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bitmap is taken from lnView at tap time, so it captures the token, date
                    // and logo as they are drawn then.
                    image = WelvoRiaCommonClass.getBitmapFromView(lnView);
                    tokenPrint();
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tokenDialog.dismiss();
                }
            });
            tokenDialog = alertDialogBuilder.create();
            tokenDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 23 permissions are granted at install, so the lookup goes straight to getLocation.
     * When permission is missing, the answer arrives in onRequestPermissionsResult.
     */
    private void getLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_LOCATION);
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A latitude or longitude of exactly 0 is treated as no fix, and the country name is then left
     * as it was. countryList is loaded only on the first call, so a country found on a later call
     * does not change selectedCountryCode here.
     */
    private void getLocation() {
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            if (latitude != 0 && longitude != 0) {
                selectedCountryName = getAddressFromLatLng(latitude, longitude);
            }
        } else {
            gpsTracker.showSettingsAlert();
        }
        if (countryList == null) {
            getCountryList();
        }
    }

    /**
     * An empty result or a denial calls getLocationPermission again straight away. A grant
     * re-checks fine or coarse location before looking up the location, and only on API 23 and
     * above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getLocationPermission();
            }
        }
    }

    /**
     * Returns "" when the geocoder throws or finds no address, because get(0) on an empty list
     * throws and is caught. Address.getCountryName can return null, which getCountryList checks
     * for.
     */
    private String getAddressFromLatLng(double latitude, double longitude) {
        String countryName = "";
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses;
            addresses = geocoder.getFromLocation(latitude,
                    longitude, 1);
            Address obj = addresses.get(0);
            countryName = obj.getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryName;
    }

    /**
     * Matches country names without regard to case; the first match wins and ends the loop. A null
     * or blank selectedCountryName leaves selectedCountryCode unchanged.
     */
    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();
            for (CountryDto countryDto : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0) {
                    if (selectedCountryName.equalsIgnoreCase(countryDto.getCountryName())) {
                        selectedCountryCode = countryDto.getCountryCode();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads countryList when getLocation has not loaded it yet. Any earlier selector dialog is
     * closed so only one is open.
     */
    private void openCountrySelectDialog() {
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View promptsView = inflater.inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(promptsView);
        EditText etSearchInput = (EditText) promptsView.findViewById(R.id.et_search_input);
        lvCountry = (ListView) promptsView.findViewById(R.id.lv_country);
        Button btnCancel = (Button) promptsView.findViewById(R.id.btn_cancel);
        populateCountrySelectListView();
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A blank search builds a fresh unfiltered adapter instead of clearing the filter
                // on the current one.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (countryList != null && !countryList.isEmpty()) {
                        // Android's Filter runs asynchronously, so the list updates after this
                        // returns. countryAdapter exists here because
                        // populateCountrySelectListView created it whenever countryList is
                        // non-empty.
                        countryAdapter.getFilter().filter(charSequence.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countrySelectDialog.dismiss();
            }
        });
        countrySelectDialog = builder.create();
        countrySelectDialog.show();
    }

    /**
     * Builds a new adapter over countryList on every call. Picking a row writes its code to the
     * field and to selectedCountryCode, closes the selector and hides the keyboard.
     */
    private void populateCountrySelectListView() {
        if (countryList == null) getCountryList();
        if (countryList != null && !countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(getActivity(), R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    CountryDto countryDto = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(countryDto.getCountryCode());
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }
                    hideKeyboard();
                }
            });
        }
    }

    /**
     * Does nothing when no view has focus, because the keyboard is hidden through the focused
     * view's window token.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * With no adapter, it closes the token dialog and stops. With the adapter off, it asks
     * enable(). If the request is accepted, the scan starts only after the pool task sees the
     * adapter on. If it is refused, it closes the token dialog and falls through to startScan,
     * which shows the dialog but does not scan while the adapter is off.
     */
    private void tokenPrint() {
        try {
            // Attaches mPos to mBt and sets this fragment as mBt's IOCallBack, so connect results
            // reach OnOpen and OnOpenFailed.
            mPos.Set(mBt);
            mBt.SetCallBack(this);
            final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                if (tokenDialog != null && tokenDialog.isShowing()) {
                    tokenDialog.dismiss();
                }
                return;
            }
            if (!mBluetoothAdapter.isEnabled()) {
                boolean is_on = mBluetoothAdapter.enable();
                if (is_on) {
                    // Wait on a pool thread until the adapter reports that it is on, so the screen
                    // stays live, then start the scan on the UI thread
                    es.submit(new Runnable() {
                        public void run() {
                            while (true) {
                                if (mBluetoothAdapter.isEnabled() != false) break;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    startScan();
                                }
                            });
                        }
                    });
                    return;
                } else {
                    if (tokenDialog != null && tokenDialog.isShowing()) {
                        tokenDialog.dismiss();
                    }
                }
            }
            startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startScan() {
        try {
            // This dialog stays up until TaskTest.run dismisses it after the print attempt, or
            // until the user cancels it, which stops the scan.
            showProgressDialog("Printing....");
            // Overrides the non-cancelable default that showProgressDialog set, so that back or an
            // outside tap can cancel the scan.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopScan();
                }
            });
            // Scan results arrive in onLeScan because this fragment is the callback.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.startLeScan(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the UI thread before reading the device. A missing name, or a name equal to the
     * address, becomes "BT", so such devices never match the printer name below.
     */
    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (device == null)
                    return;

                String address = device.getAddress();
                String name = device.getName();
                if (name == null)
                    name = "BT";
                else {
                    if (name.equals(address))

                        name = "BT";
                }
                // Print only on the FK80 printer
                if (name.equals("FK80")) {
                    // The print runs on the pool rather than the UI thread. The task's context is
                    // taken from getActivity at match time.
                    es.submit(new TaskTest(mPos, mBt, address, getActivity()));
                    // Stops scanning right after submitting, so the scan does not keep running
                    // while the print goes out.
                    stopScan();
                }
            }
        });
    }

    private void stopScan() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.stopLeScan(this);
        }
    }

    /**
     * Opens a connection to the matched address, prints the current image as a picture, cuts the
     * paper and schedules the close. Both the progress and the token dialogs are dismissed whether
     * or not the connection opened.
     */
    public class TaskTest implements Runnable {
        Pos pos = null;
        BTPrinting bt = null;
        String address = null;
        Context context = null;

        public TaskTest(Pos pos, BTPrinting bt, String address, Context context) {
            super();
            this.pos = pos;
            this.bt = bt;
            this.address = address;
            this.context = context;
            // Attaches pos to bt again, so this task's pos writes through the bt it was given.
            pos.Set(bt);
        }

        @Override
        public void run() {
            // Makes exactly one connection attempt.
            for (int i = 0; i < 1; i++) {
                if (bt.Open(address, context)) {
                    pos.POS_PrintPicture(image, 576, 1, 0);
                    pos.POS_CutPaper();
                    closeBt(bt);
                }
            }
            dismissProgressDialog();
            if (tokenDialog != null && tokenDialog.isShowing()) {
                tokenDialog.dismiss();
            }
        }

        /**
         * Sleeps 3000 ms on a new thread, then closes mBt in finally, so an interrupted sleep
         * still closes it. mBt is the same object that onLeScan passed in as bt.
         */
        private void closeBt(final BTPrinting bt) {
            new Thread() {
                public void run() {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        mBt.Close();
                    }
                }
            }.start();
        }
    }

    /**
     * IOCallBack reports from mBt: an open shows "Connected" and a failed open shows "Failed".
     * OnClose reports are ignored.
     */
    @Override
    public void OnOpen() {
        Toast.makeText(getActivity(), "Connected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnOpenFailed() {
        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnClose() {
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so every reply is
     * handled there. Each success and fail pair dismisses the progress dialog first, then either
     * parses the reply or checks for a logout. Any other arg1 is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // doctor list
                case Constant.MessageState.GET_PSP_DOCTOR_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseDoctorListSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_PSP_DOCTOR_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // print token
                case Constant.MessageState.PRINT_TOKEN_SUCCESS:
                    dismissProgressDialog();
                    parsePrintTokenSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.PRINT_TOKEN_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // generate OTP
                case Constant.MessageState.GENERATE_GENERAL_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseGenerateOTP((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GENERATE_GENERAL_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // verify OTP
                case Constant.MessageState.VERIFY_GENERAL_OTP_SUCCESS:
                    dismissProgressDialog();
                    parseSuccessVerifyOTP((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.VERIFY_GENERAL_OTP_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * When arg2 is 401, it logs out the session and finishes the host activity. Any other failure
     * code shows nothing to the user. The getActivity null check skips this once the fragment is
     * detached.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                if (getActivity() != null) {
                    WelvoRiaCommonClass.logoutSession(getActivity());
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
