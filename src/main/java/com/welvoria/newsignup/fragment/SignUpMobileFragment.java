/*
 * Collects and checks the user's mobile number and country dialing code for one step of sign-up,
 * then sends them to the server with or without a one-time code. The host LatestSignUpActivity
 * supplies the shared signUpDto, the progress dialog and the toasts. Every network call goes out
 * through NetworkHandler with the shared handler field, and the reply comes back as a Message
 * whose arg1 chooses the parse method. The dialing code starts at "+91"; on the first location fix
 * it may be replaced by the geocoded country's code, looked up in CommonClass's country list, or
 * the user can pick one from a searchable dialog. A successful sign-up reply is copied into
 * signUpDto before the activity is asked to show its next fragment.
 */
package com.welvoria.newsignup.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.form.newdesigns.listeners.SmsListener;
import com.welvoria.helpers.Constant;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.LatestSignUpActivity;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.SmsReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpMobileFragment extends Fragment {

    private static final String TAG = "SignUpMobileFragment";

    /**
     * Request code for the RECEIVE_SMS prompt; onRequestPermissionsResult only acts on
     * REQUEST_CODE_LOCATION, so nothing runs when this prompt is answered.
     */
    private static final int REQUEST_SMS = 1010;
    /**
     * One code serves both the fine-location request made on creation and the coarse-location
     * request made from a tap on the country code, so onRequestPermissionsResult re-checks both
     * permissions.
     */
    private static final int REQUEST_CODE_LOCATION = 101;

    private TextView tvCountryCode;
    private EditText etMobileNo;
    private LinearLayout lnOtp;
    private Button btnOtp;
    private Button btnCall;
    private EditText etOtp;
    private Button btnVerify;
    private Button btnCancel;
    private Button btnNext;

    /**
     * Sent as isdMobile in all three requests; it changes only through getCountryList's name match
     * or a pick in the country dialog.
     */
    private String selectedCountryCode = "+91";
    /**
     * Filled from the geocoder in getLocation; while it is empty or null, getCountryList matches
     * nothing and keeps the current code.
     */
    private String selectedCountryName = "";
    
    /**
     * Copied from signUpDto in onCreateView; a value of 1 shows the OTP panel and hides Next, and
     * any other value does the reverse.
     */
    private int requireOtp;

    /**
     * Replaced each time the country dialog is built; populateCountrySelectListView always binds
     * to the latest one.
     */
    private ListView lvCountry;

    private AlertDialog countrySelectDialog;
    private CountryAdapter countryAdapter;
    /**
     * Stays null until getCountryList runs; getLocation and the permission callback build it only
     * while it is null, so it is loaded once.
     */
    private ArrayList<CountryDto> countryList;

    private boolean isMessageRead;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_mobile, container, false);
        // Must be read before initializeUi, which picks the visibility of the OTP panel and Next
        // from it; the cast requires the host to be LatestSignUpActivity.
        requireOtp = ((LatestSignUpActivity)getActivity()).signUpDto.getRequireOtp();
        initializeUi(view);
        handleUiElement();
        // Either shows the fine-location prompt or goes straight to getLocation, which also loads
        // the country list and writes the starting code into tvCountryCode.
        getLocationPermission();
        return view;
    }

    /**
     * Only API 23 and above need a runtime grant; the prompt is not waited on, and
     * requestOtpService binds its SMS listener whatever the user answers.
     */
    private void checkSMsPerrmission() {
        try {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS)
                        != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_SMS);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initializeUi(View view) {
        try {
            tvCountryCode = (TextView) view.findViewById(R.id.tv_country_code);
            etMobileNo = (EditText) view.findViewById(R.id.et_mobile_no);
            lnOtp = (LinearLayout) view.findViewById(R.id.ln_otp);
            btnOtp = (Button) view.findViewById(R.id.btn_otp);
            btnCall = (Button) view.findViewById(R.id.btn_call);
            etOtp = (EditText) view.findViewById(R.id.et_otp);
            btnVerify = (Button) view.findViewById(R.id.btn_verify);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            btnNext = (Button) view.findViewById(R.id.btn_next);

            // For example, requireOtp 1 leaves Next invisible but still taking up space, while 0
            // collapses the OTP panel entirely with GONE.
            if (requireOtp==1){
                btnNext.setVisibility(View.INVISIBLE);
                lnOtp.setVisibility(View.VISIBLE);
            }else {
                btnNext.setVisibility(View.VISIBLE);
                lnOtp.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void handleUiElement() {

        // Done on the number field only hides the keyboard; returning true consumes it, and other
        // actions return false and get default handling.
        etMobileNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above without coarse location, the tap only shows the prompt and
                // the dialog does not open; otherwise it re-runs getLocation (the list is not
                // reloaded) and opens the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
                } else {
                    getLocation();
                    openCountrySelectDialog();
                }
            }
        });

        // validate marks the number field with an error and returns false, so no request is sent
        // for bad input.
        btnOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    requestOtpService();
                }
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    callOtpService();
                }
            }
        });

        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A trimmed length of exactly 4 submits at once, so typing "1234" or having it
                // filled from an SMS sends the request; a fifth character hides Verify and Next
                // again.
                if (etOtp.getText().toString().trim().length() == 4) {
                    btnVerify.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);

                    // Fires on every change that lands on four characters, so deleting and
                    // retyping the last digit sends another request.
                    signUpService();

                } else {
                    btnVerify.setVisibility(View.GONE);
                    btnNext.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LatestSignUpActivity) getActivity()).cancelConfirmation();
            }
        });

        // Next and Verify both go through signUpService, which sends whatever etOtp holds as otp,
        // even while the OTP panel is hidden.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpService();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpService();
            }
        });
    }

    /**
     * Disables both buttons the same way as requestOtpService, but sends only the number and
     * dialing code through makeOtpCall, binds no SMS listener and leaves the button labels
     * unchanged.
     */
    private void callOtpService() {
        try {

            btnOtp.setBackground(getActivity().getResources().getDrawable(R.drawable.boundry_button_gray));
            btnOtp.setEnabled(false);
            btnCall.setBackground(getActivity().getResources().getDrawable(R.drawable.boundry_button_gray));
            btnCall.setEnabled(false);
            // The buttons are greyed out before the connection check, so even an offline tap locks
            // them for the full 15000 ms; the runnable re-checks getActivity so a detached
            // fragment's views are not touched.
            Handler NotificationHandler = new Handler();
            // Re-enable the OTP buttons after 15 seconds
            NotificationHandler.postDelayed(new Runnable() {
                public void run() {
                    if (getActivity()!=null){
                        btnOtp.setBackground(getActivity().getResources().getDrawable(R.drawable.bondarybutton));
                        btnOtp.setEnabled(true);
                        btnCall.setBackground(getActivity().getResources().getDrawable(R.drawable.bondarybutton));
                        btnCall.setEnabled(true);
                    }
                }
            }, 15000);

            // The progress dialog shown next is dismissed by the handler on both the success and
            // the fail message.
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                JSONObject object = new JSONObject();
                object.put("mobileNo", etMobileNo.getText().toString());
                object.put("isdMobile", selectedCountryCode);

                ((LatestSignUpActivity) getActivity()).ShowEzeidDialog("Requesting OTP..");
                // The reply comes back on handler with arg1 set to MAKE_OTP_CALL_SUCCESS or
                // MAKE_OTP_CALL_FAIL.
                NetworkHandler.makeOtpCall(TAG, handler, object);
            } else {
                ((LatestSignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the server's "message" text; if that key is missing, getString throws and the
     * exception is only printed, so nothing is shown.
     */
    private void parseCallOtpResponse(JSONObject response) {
        try {
            ((LatestSignUpActivity) getActivity()).showToast(response.getString("message"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing when no view in the activity has focus, since there is no window token to close
     * the keyboard against.
     */
    private void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void requestOtpService() {
        try {
            btnOtp.setBackground(getActivity().getResources().getDrawable(R.drawable.boundry_button_gray));
            btnOtp.setEnabled(false);
            btnCall.setBackground(getActivity().getResources().getDrawable(R.drawable.boundry_button_gray));
            btnCall.setEnabled(false);
            // The label changes on the first request and is never set back.
            btnOtp.setText("Resend OTP");
            // The OTP comes by SMS: SmsReceiver hands its digits to the OTP field, which submits
            // itself at four digits.
            checkSMsPerrmission();
            // The whole message text becomes etOtp's content, so the four-character auto-submit
            // fires only when that text trims to exactly four characters.
            SmsReceiver.bindListener(new SmsListener() {
                @Override
                public void messageReceived(String messageText) {
                    etOtp.setText(messageText);
                }
            });
            Handler NotificationHandler = new Handler();
            // Re-enable the OTP buttons after 15 seconds
            NotificationHandler.postDelayed(new Runnable() {
                public void run() {
                    if (getActivity()!=null){
                        btnOtp.setBackground(getActivity().getResources().getDrawable(R.drawable.bondarybutton));
                        btnOtp.setEnabled(true);
                        btnCall.setBackground(getActivity().getResources().getDrawable(R.drawable.bondarybutton));
                        btnCall.setEnabled(true);
                    }
                }
            }, 15000);

            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                JSONObject object = new JSONObject();
                object.put("mobileNo", etMobileNo.getText().toString());
                object.put("isdMobile", selectedCountryCode);
                // Unlike the call request, this one also carries the display name and email taken
                // from signUpDto.
                object.put("displayName", ((LatestSignUpActivity)getActivity()).signUpDto.getName());
                object.put("emailId", ((LatestSignUpActivity)getActivity()).signUpDto.getEmailId());

                ((LatestSignUpActivity) getActivity()).ShowEzeidDialog("Requesting OTP..");
                // The reply arrives on handler as GENERATE_OTP_SUCCESS or GENERATE_OTP_FAIL.
                NetworkHandler.generateOtp(TAG, handler, object);
            } else {
                ((LatestSignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same handling as parseCallOtpResponse: a missing "message" key is printed and no toast
     * appears.
     */
    private void parseGenerateOtpResponse(JSONObject response) {
        try {
            ((LatestSignUpActivity) getActivity()).showToast(response.getString("message"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * The dialog and its views are rebuilt on every call, and one still showing is dismissed
     * first, so at most one is visible.
     */
    private void openCountrySelectDialog() {
        try {
            if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                countrySelectDialog.dismiss();
            }

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            final View countrySelectDialogView = inflater.inflate(R.layout.country_select_dialog_layout, null);


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setView(countrySelectDialogView);

            final EditText etSearchInput = (EditText) countrySelectDialogView.findViewById(R.id.et_search_input);
            lvCountry = (ListView) countrySelectDialogView.findViewById(R.id.lv_country);
            Button btnCancel = (Button) countrySelectDialogView.findViewById(R.id.btn_cancel);

            // Binds an adapter only when countryList has entries; it must run before the search
            // watcher, which calls this adapter's filter.
            populateCountrySelectListView();
            etSearchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
                    // Non-blank input filters the current adapter; clearing the box rebuilds a
                    // fresh adapter over the full list, which also drops the old filter.
                    if (etSearchInput.getText().toString().trim().length() > 0) {
                        if (!countryList.isEmpty()) {
                            countryAdapter.getFilter().filter(charSequence.toString());
                        }
                    } else {
                        populateCountrySelectListView();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countrySelectDialog.dismiss();
                }
            });

            // The cancel listener reads countrySelectDialog when clicked, and that can only happen
            // after this assignment and show().
            countrySelectDialog = builder.create();
            countrySelectDialog.show();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Makes a new adapter and click listener on every call; the clicked row is read through the
     * adapter's getItemAtPosition, not from countryList, so the adapter shown at that moment
     * decides which country the position means.
     */
    private void populateCountrySelectListView() {
        if (countryList != null && !countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(getActivity(), R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CountryDto countryDto = countryAdapter.getItemAtPosition(position);
                    tvCountryCode.setText(countryDto.getCountryCode());

                    // The stored code is read back from the TextView and trimmed, so it matches
                    // exactly what the user sees.
                    selectedCountryCode = tvCountryCode.getText().toString().trim();
                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }

                    // Closes the keyboard opened by the search box, using the fragment root's
                    // window token.
                    hideDialogKeyboard();
                }
            });



        }
    }

    private void showLocationWarning() {
        try {
            // Uses the framework AlertDialog builder, not the support one used by the other
            // dialogs here.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Please give the location permission manually from phone settings.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void hideDialogKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * FragmentCompat sends the answer to this fragment's onRequestPermissionsResult; below API 23
     * the permission comes with the install, so the location is read at once.
     */
    private void getLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    FragmentCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A new GPSTracker is made on each call; when it cannot give a location it shows its settings
     * alert and the country name stays as it was.
     */
    private void getLocation() {

        GPSTracker gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            double lat = gpsTracker.getLatitude();
            double lng = gpsTracker.getLongitude();
            // A coordinate of exactly 0.0 on either axis counts as no fix, so the geocoder is
            // skipped.
            if (lat != 0.0 && lng != 0.0) {
                selectedCountryName = getAddressFromLatLng(lat, lng);
            }
        } else {
            gpsTracker.showSettingsAlert();
        }

        // Because the list is built only once, a country name found by a later call to getLocation
        // never changes selectedCountryCode.
        if (countryList == null) {
            getCountryList();
        }

    }

    /**
     * The first country whose name equals the geocoded name, ignoring case, supplies the code, so
     * "india" still matches "India"; with no match or an empty name the current code (at first
     * "+91") is kept and shown.
     */
    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();
            for (CountryDto countryDto : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length()>0 && selectedCountryName.equalsIgnoreCase(countryDto.getCountryName())) {
                    selectedCountryCode = countryDto.getCountryCode();
                    break;
                }
            }
            tvCountryCode.setText(selectedCountryCode);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request code is handled; a grant counts only when exactly one result
        // comes back and it is granted, and then either location permission is enough to read the
        // location.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            getLocation();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                // Any other result, including denial, keeps the current country and only builds
                // the country list.
                if (countryList == null) getCountryList();
            }
        }
    }

    /**
     * Asks for at most one address; an empty result makes get(0) throw, which is caught, and "" is
     * returned; getCountryName may give null, which getCountryList checks for.
     */
    private String getAddressFromLatLng(double lat, double lng) {
        String countryName = "";
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

            List<Address> addresses;

            addresses = geocoder.getFromLocation(lat, lng, 1);
            Address address = addresses.get(0);
            countryName = address.getCountryName();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return countryName;
    }

    /**
     * Runs validate again, so a submit from the OTP field or from Next also fails on a bad number;
     * requireOtp and the OTP text are sent together, along with profile fields from signUpDto and
     * two values from the activity's preference helper.
     */
    private void signUpService() {
        if (validate()) {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("mobileNo", etMobileNo.getText().toString());
                    object.put("isdMobile", selectedCountryCode);
                    object.put("isOTPRequired", requireOtp);
                    object.put("otp", etOtp.getText().toString());
                    object.put("emailId", ((LatestSignUpActivity)getActivity()).signUpDto.getEmailId());
                    object.put("pictureURL", ((LatestSignUpActivity)getActivity()).signUpDto.getPictureUrl());
                    object.put("displayName", ((LatestSignUpActivity)getActivity()).signUpDto.getName());
                    object.put("idTypeId", ((LatestSignUpActivity)getActivity()).signUpDto.getIdTypeId());
                    object.put("isOTPRequired", requireOtp);
                    object.put("secretKey", ((LatestSignUpActivity)getActivity()).preferenceHelper.GetValueFromSharedPrefs("secretKey"));
                    object.put("GCM_Id", ((LatestSignUpActivity)getActivity()).preferenceHelper.GetValueFromSharedPrefs("gcmToken"));

                    ((LatestSignUpActivity) getActivity()).ShowEzeidDialog("Please Wait..");
                    NetworkHandler.verifyOtpOrSignUp(TAG, handler, object);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                ((LatestSignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");
            }
        }
    }

    /**
     * With status true, a data.code of -3 only shows the blocking warning; otherwise every listed
     * key must be present, because a missing one throws partway through and leaves signUpDto
     * partly updated with no navigation; with status false the server message is shown as a toast.
     */
    private void parseSignUpResponse(JSONObject response) {
        try {
            boolean success = response.getBoolean("status");
            if (success) {
                JSONObject jsonObject = response.getJSONObject("data");
                if (jsonObject.has("code") && jsonObject.getInt("code")==-3) {
                    showWarningDialog(response.getString("message"));
                } else {
                    ((LatestSignUpActivity)getActivity()).signUpDto.setToken(jsonObject.getString("token"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setMasterId(jsonObject.getString("TID"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setEzeoneId(jsonObject.getString("ezeone_id"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setCompanyName(jsonObject.getString("CompanyName"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setType(jsonObject.getString("Type"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setVerified(jsonObject.getString("Verified"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setIsHelloEze(jsonObject.getString("isHelloEZE"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setGroupId(jsonObject.getString("group_id"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setMobileNo(jsonObject.getString("mobilenumber"));
                    ((LatestSignUpActivity)getActivity()).signUpDto.setPictureUrl(jsonObject.getString("pictureUrl"));

                    // Clearing the field makes the OTP watcher see length 0, which hides Verify
                    // and Next instead of submitting again.
                    etOtp.setText("");
                    launchNextScreen();
                }
            } else {
                ((LatestSignUpActivity) getActivity()).showToast(response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Cannot be cancelled, and its only button finishes the host activity, so dismissing it ends
     * the sign-up screen.
     */
    private void showWarningDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            builder.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Asks the host to switch to its fragment at index 2; the order of fragments is kept by
     * LatestSignUpActivity.
     */
    private void launchNextScreen() {
        ((LatestSignUpActivity) getActivity()).changeFragment(2);
    }

    /**
     * Checked in order: untrimmed text empty, trimmed length under 5, then untrimmed text starting
     * with "0"; for example "1234" fails on length and "0987654" fails on the leading zero.
     */
    private boolean validate() {
        if (etMobileNo.getText().toString().isEmpty()) {
            etMobileNo.setError(getResources().getString(R.string.required));
            return false;
        } else if (etMobileNo.getText().toString().trim().length() < 5) {
            etMobileNo.setError(getResources().getString(R.string.min_character_warning));
            return false;
        } else if (etMobileNo.getText().toString().startsWith("0")) {
            etMobileNo.setError("Should not start with 0");
            return false;
        } else {
            etMobileNo.setError(null);
            return true;
        }
    }
    /**
     * Built when the fragment is constructed, so it is tied to that thread's looper; each reply is
     * dispatched on msg.arg1, and any other value falls through to the empty default.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped, so no
            // dialog or toast call runs on a null activity.
            if (getActivity() == null) {
                return;
            }
            switch (msg.arg1) {
                case Constant.MessageState.MAKE_OTP_CALL_SUCCESS:
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    parseCallOtpResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.MAKE_OTP_CALL_FAIL:
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    ((LatestSignUpActivity)getActivity()).showToast(""+msg.obj);
                    break;

                case Constant.MessageState.VERIFY_OTP_SUCCESS:
                    ((LatestSignUpActivity)getActivity()).DismissEzeidDialog();
                    parseSignUpResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.VERIFY_OTP_FAIL:
                    ((LatestSignUpActivity)getActivity()).DismissEzeidDialog();
                    ((LatestSignUpActivity)getActivity()).showToast(""+msg.obj);
                    break;

                case Constant.MessageState.GENERATE_OTP_SUCCESS:
                    ((LatestSignUpActivity)getActivity()).DismissEzeidDialog();
                    parseGenerateOtpResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GENERATE_OTP_FAIL:
                    ((LatestSignUpActivity)getActivity()).DismissEzeidDialog();
                    ((LatestSignUpActivity)getActivity()).showToast(""+msg.obj);
                    break;

                default:
            }
        }
    };
}
