/*
 * Lets the user choose an ID and checks it with the server before moving on. onResume fills the
 * field and a details text from the host LatestSignUpActivity's signUpDto. Next runs local checks,
 * then sends the typed ID and the stored token through NetworkHandler.ChangeEzeId. The reply
 * arrives as a Message on the handler field, which closes the wait dialog. It then either toasts
 * the server text or parses the JSON; on success the returned ezeoneId goes back into signUpDto
 * and the activity switches to fragment 4. Every step casts getActivity() to LatestSignUpActivity,
 * so the fragment must be hosted by that activity.
 */
package com.welvoria.newsignup.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.LatestSignUpActivity;
import com.welvoria.utils.EZEOneUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpEzeoneIdFragment extends Fragment {
    private static final String TAG = "SignUpEzeoneIdFragment";
    private Button btnNext, btnCancel;
    /**
     * Holds the ID without its first character, and also shows error text and an outline that
     * marks whether the ID is available.
     */
    private EditText etEzeoneId;
    private TextView tvDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_ezeoneid, container, false);
        initializeUiElement(view);
        // Listeners are wired once per view creation, while the field values are filled in
        // onResume, so they are reloaded each time the fragment comes back to the front.
        handleUiElement();
        return view;
    }

    private void initializeUiElement(View view) {
        try {
            etEzeoneId = view.findViewById(R.id.et_ezeone_id);
            tvDetails = view.findViewById(R.id.tv_details);
            btnCancel = view.findViewById(R.id.btn_cancel);
            btnNext = view.findViewById(R.id.btn_next);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        showEzeoneId();
    }

    public void showEzeoneId() {
        String ezeoneId = ((LatestSignUpActivity) getActivity()).signUpDto.getEzeoneId();
        // A null or whitespace-only stored ID leaves the field as it is; otherwise a
        // four-character stored ID shows as its last three characters.
        if (ezeoneId != null && ezeoneId.trim().length() > 0) {
            // drop the leading prefix character
            ezeoneId = ezeoneId.substring(1, ezeoneId.length());
            etEzeoneId.setText(ezeoneId);
        }
        // Reset on every resume, which clears any red outline left by an earlier rejected ID.
        etEzeoneId.setBackground(getResources().getDrawable(R.drawable.available_bondary));

        String profileDetails = ((LatestSignUpActivity) getActivity()).signUpDto.getProfileDetails();
        if (profileDetails != null) {
            // Double quotes become single quotes before the text is parsed as HTML.
            profileDetails = profileDetails.replace("\"", "'");
            tvDetails.setText(Html.fromHtml(profileDetails));
        }
    }

    private void handleUiElement() {
        etEzeoneId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action so the editor takes no default step; any
                // other action returns false and keeps its default handling.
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
                checkEzeoneId();
            }
        });
    }

    private void hideKeyboard() {
        try {
            // The keyboard is hidden through the focused view's window token, so with nothing
            // focused nothing happens.
            View focus = getActivity().getCurrentFocus();
            if (focus != null) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchNextFragment() {
        ((LatestSignUpActivity) getActivity()).changeFragment(4);
    }

    private void checkEzeoneId() {
        // The request is sent only when the local checks pass and a connection is present; the
        // wait dialog opened here is closed only in the handler.
        if (check()) {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                ((LatestSignUpActivity) getActivity()).ShowEzeidDialog("Please Wait...");
                // The text goes out as typed, untrimmed and without the first character that
                // signUpDto stores.
                NetworkHandler.ChangeEzeId(TAG, handler, etEzeoneId.getText().toString(),
                        ((LatestSignUpActivity) getActivity()).signUpDto.getToken());
            } else {
                ((LatestSignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");
            }
        }
    }

    /**
     * The default Handler constructor binds to the Looper of the thread that creates the fragment,
     * so handleMessage runs there; arg1 carries the result state and obj the payload.
     */
    android.os.Handler handler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has been detached is dropped, since the
            // activity casts and resource lookups below need an attached activity.
            if (getActivity() == null) {
                return;
            }
            // Any other arg1 value is ignored here.
            switch (msg.arg1) {
                case Constant.MessageState.EZEID_CHANGED:
                    etEzeoneId.setError(null);
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    // For this state the payload is a JSONObject; in the other state obj + ""
                    // turns whatever payload arrives into toast text.
                    JSONObject resp = (JSONObject) msg.obj;
                    parseAvailabilityResponse(resp);
                    break;
                case Constant.MessageState.EZEID_NOT_CHANGED:
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    ((LatestSignUpActivity) getActivity()).showToast(msg.obj + "");
                    break;
            }
        }
    };


    private void parseAvailabilityResponse(JSONObject jsonObject) {
        try {
            // A missing status throws JSONException, which is only printed, so the field keeps its
            // current outline and error.
            if (jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    etEzeoneId.setBackground(getResources().getDrawable(R.drawable.available_bondary));
                    // The data value is read as a string and parsed again, so it works whether the
                    // server sends a nested object or a JSON-encoded string.
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                    ((LatestSignUpActivity) getActivity()).signUpDto.setEzeoneId(dataObject.getString("ezeoneId"));
                    launchNextFragment();
                } else {
                    etEzeoneId.setBackground(getResources().getDrawable(R.drawable.bondary));
                    etEzeoneId.setError("This Id is not available");
                }
            } else {
                etEzeoneId.setBackground(getResources().getDrawable(R.drawable.bondary));
                etEzeoneId.setError("This Id is not available");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean check() {
        // Trimming makes whitespace-only input count as empty.
        if (etEzeoneId.getText().toString().trim().length() == 0) {
            etEzeoneId.setError("Enter WelvoRia ID");
            return false;
        } else if (etEzeoneId.getText().toString().length() < 2 || etEzeoneId.getText().toString().length() > 15) {
            etEzeoneId.setError("WelvoRia ID should be atleast 2 characters and can be maximum 15 character");
            return false;
        } else {
            String ezeId = etEzeoneId.getText().toString();
            // For example "ab_cd" is rejected because the underscore is in the pattern's class,
            // while "ab-cd" passes because the hyphen is not.
            if (checkEzeIdHasDot(ezeId)) {
                etEzeoneId.setError(getResources().getString(R.string.special_character_warning));
                return false;
            }
        }
        return true;
    }

    // true if the id contains a space or any special character
    private boolean checkEzeIdHasDot(String mobileNumber) {
        // The pattern is compiled again on every call; a single match of any listed character is
        // enough.
        Pattern p = Pattern.compile("[\\\\!\"#$%&()@_*+,./:;<=>?\\[\\]^{|}~`']+");
        Matcher m = p.matcher(mobileNumber);
        if (mobileNumber.contains(" ")) {
            return true;
        } else {
            return m.find();
        }
    }
}
