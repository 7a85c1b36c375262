/*
 * Collects a new account password on one step of a signup flow, checks it locally and sends it to
 * the server. onCreateView inflates the layout, binds the views, compiles the password pattern and
 * then attaches the listeners. Pressing Next runs validate, checks connectivity, builds a JSON
 * request from the host activity's shared signUpDto plus the trimmed password, shows a wait dialog
 * and passes the request to NetworkHandler. The reply comes back through handler, which dismisses
 * the dialog and either shows the failure text or stores the returned profile data and asks the
 * activity to change fragment. The host activity must be a LatestSignUpActivity, because every
 * call to it casts getActivity() to that type.
 */
package com.welvoria.newsignup.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.LatestSignUpActivity;
import com.welvoria.utils.EZEOneUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SignUpPasswordFragment extends Fragment {
    private static final String TAG = "SignUpPasswordFragment";

    /* UI elements of the password fragment */
    private EditText etPassword, etConfirmPassword;
    private Button btnCancel, btnNext;

    /**
     * Compiled in initializeUiElement, so validatePassword can only be used after onCreateView has
     * run.
     */
    private Pattern pattern;
    /**
     * Replaced on each validatePassword call, so it only reflects the last password checked.
     */
    private Matcher matcher;

    /*===============================
    CONSTRUCTOR AND LIFECYCLE METHODS
     ===============================*/

    /**
     * Default Constructor.
     * REQUIRED EMPTY CONSTRUCTOR FOR FRAGMENT MANAGER.
     */
    public SignUpPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_signup_password, container, false);
        // This must run before handleUiElement, which calls methods on the views bound here.
        initializeUiElement(rootView);
        handleUiElement();
        return rootView;
    }

    /*===============================
    LAYOUT AND ELEMENT MANAGEMENT
     ===============================*/

    /**
     * Function to initialize all the UI element of the signup screen.
     *
     * @param rootView : Root view of the fragment layout.
     */
    private void initializeUiElement(View rootView) {
        try {
            etPassword = rootView.findViewById(R.id.et_password);
            etConfirmPassword = rootView.findViewById(R.id.et_confirm_password);
            btnCancel = rootView.findViewById(R.id.btn_cancel);
            btnNext = rootView.findViewById(R.id.btn_next);

            // At least one letter and one digit, 4 or more allowed characters
            pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!$%@#\u00a3\u20ac*?&]{4,}$");

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * To manage all the UI elements and their actions.
     */
    private void handleUiElement() {
        etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false for other actions leaves them
                // to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LatestSignUpActivity) getActivity()).cancelConfirmation();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePasswordService();
            }
        });
    }

    /*=====================
    ACTION HANDLERS METHODS
     =====================*/

    /**
     * Function to hide Keyboard
     */
    private void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Make network call to save the password.
     */
    private void savePasswordService() {
        // validate marks the first failing field with an error and returns false, so an invalid
        // form never reaches the network.
        if (validate()) {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                try {
                    JSONObject jsonRequest = new JSONObject();

                    jsonRequest.put("EZEOneId", ((LatestSignUpActivity) getActivity()).signUpDto.getEzeoneId());
                    jsonRequest.put("masterId", ((LatestSignUpActivity) getActivity()).signUpDto.getMasterId());
                    // The password is trimmed the same way as in validate, so the value sent is
                    // the one that was checked, for example "  abc1 " is sent as "abc1".
                    jsonRequest.put("password", etPassword.getText().toString().trim());

                    jsonRequest.put("isWelvoRia", 0);

                    ((LatestSignUpActivity) getActivity()).ShowEzeidDialog("Please Wait..");
                    // The call returns at once; the wait dialog stays open until handler receives
                    // a success or failure message and dismisses it.
                    NetworkHandler.savePassword(TAG, handler, jsonRequest);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                ((LatestSignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");
            }
        }
    }

    /**
     * Created without an explicit looper, so it runs on the looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The fragment may be detached by the time the reply arrives; returning here keeps the
            // casts below from running against a null activity.
            if (getActivity() == null) {
                return;
            }
            // arg1 carries the outcome code and obj the payload. On failure, obj is turned into
            // text by concatenation, so a null payload shows as "null". Other codes are ignored.
            switch (message.arg1) {
                // Save password success
                case Constant.MessageState.SAVE_PASSWORD_SUCCESS:
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    parseSavePasswordResponse((JSONObject) message.obj);
                    break;

                // Save password failure
                case Constant.MessageState.SAVE_PASSWORD_FAIL:
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    ((LatestSignUpActivity) getActivity()).showToast("" + message.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Function to validate all the details.
     *
     * @return true is all the details are correct.
     */
    private boolean validate() {
        // The checks run in order and stop at the first failure, so only one error is shown. For
        // example, "ab" passes this check and then fails the length check.
        if (etPassword.getText().toString().trim().length() == 0) {
            etPassword.setError("Required!");
            return false;
        }

        // The pattern only gives a lower bound of 4, so the upper limit of 24 is enforced here. A
        // 25-character password stops at this check.
        if (etPassword.getText().toString().trim().length() < 4 || etPassword.getText().toString().trim().length() > 24) {
            etPassword.setError("Should be 4 to 24 character");
            return false;
        }

        // For example, "abcd" fails here because it has no digit, and "ab1!" passes. A space
        // inside the password also fails, since only trimmed ends are removed.
        if (!validatePassword(etPassword.getText().toString().trim())) {
            etPassword.setError("Should be at least a " + "character and numeric.");
            return false;
        }

        // Exact, case-sensitive equality, so a password that only contains the name or email still
        // passes.
        if (etPassword.getText().toString().trim().equals(((LatestSignUpActivity) getActivity()).signUpDto.getName())
                || etPassword.getText().toString().trim().equals(((LatestSignUpActivity) getActivity()).signUpDto.getEmailId())
                || etPassword.getText().toString().trim().equals(((LatestSignUpActivity) getActivity()).signUpDto.getEzeoneId())) {
            etPassword.setError("Should not same as Name or Email Id or WelvoRia Id.");
            return false;
        }

        if (etConfirmPassword.getText().toString().trim().length() == 0) {
            etConfirmPassword.setError("Required!");
            return false;
        }

        // Both fields are compared after trimming, so "pass1 " and "pass1" count as matching.
        if (!etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            etConfirmPassword.setError("Passwords do not match");
            return false;
        }

        return true;
    }

    /**
     * Method to parse the JSON response and get values out of it.
     *
     * @param response JSONObject Response
     */
    private void parseSavePasswordResponse(JSONObject response) {
        try {
            // A missing "status" key throws and is caught below. When status is false, nothing
            // further happens here.
            boolean isSuccess = response.getBoolean("status");
            if (isSuccess) {
                String profileDetail = response.getString("data");
                ((LatestSignUpActivity) getActivity()).signUpDto.setProfileDetails(profileDetail);
                // The activity only changes step after the profile details from the reply are
                // stored in signUpDto.
                launchNextScreen();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * matches() must consume the whole string, so the password is checked from end to end against
     * the letter, digit and allowed-character rules.
     */
    public boolean validatePassword(String password) {
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /*==============================
    LAUNCH THE NEXT SCREEN OF SIGNUP
     ==============================*/

    private void launchNextScreen() {
        ((LatestSignUpActivity) getActivity()).changeFragment(3);
    }
}
