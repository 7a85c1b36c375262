/*
 * A screen where the user changes their password: old, new and confirm fields, with a submit menu
 * item. On submit, validate checks the input locally first. The request is then encrypted and sent
 * through NetworkHandler, and the reply comes back to handler, which hides the progress dialog and
 * either reads the result or handles a 401. An intent extra named "new" puts the screen into a
 * forced mode. In that mode the info text is shown, there is no back navigation, and success
 * returns RESULT_OK instead of simply closing.
 */
package com.welvoria.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PasswordChangeActivity extends HelloEzeFormModuleActivity {


    private String TAG = PasswordChangeActivity.class.getSimpleName();

    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_old_password)
    EditText etOldPassword;

    /**
     * The activity itself is used as the Context for preferences, toasts, the connectivity check
     * and logout.
     */
    private Context context = this;
    private String name, email, welvoriaId;
    private Pattern pattern;
    private Matcher matcher;

    /**
     * Set only by getUserDetails, when the starting intent carries the "new" extra. It changes the
     * toolbar, the back-press behaviour and what happens after a successful change.
     */
    private boolean newFlag;

    @Bind(R.id.tv_info)
    TextView tvInfo;

    /**
     * Receives network results. msg.arg1 selects the outcome, msg.obj carries the JSON reply and
     * msg.arg2 carries the HTTP status on failure. Both handled cases dismiss the progress dialog
     * shown by changePasswordService.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // password change response
                case Constant.MessageState.PASSWORD_CHANGED:
                    dismissProgressDialog();
                    parsePasswordChange((JSONObject) msg.obj);
                    break;

                // invalid token
                case Constant.MessageState.PASSWORD_CHANGE_FAILED:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {

        // Only a 401 ends the session and closes the screen. Any other failure code just leaves
        // the user on the form with the dialog gone.
        if (msg.arg2 == 401) {

            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        ButterKnife.bind(this);
        // Must run before initToolbar, because initToolbar reads newFlag to decide whether to show
        // the back icon.
        getUserDetails();
        initToolbar();
        // Needs at least one letter and one digit, and allows only letters, digits and the symbols
        // !$%@#£€*?&, with at least 4 characters. For example, "abc1" matches, "abcd" fails for
        // having no digit, and "ab 12" fails because of the space.
        pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d!$%@#\u00a3\u20ac*?&]{4,}$");
    }

    private void getUserDetails() {

        try{

            if (getIntent().hasExtra("new")) {

                newFlag = true;
                tvInfo.setVisibility(View.VISIBLE);

            }

            PreferenceHelper preferenceHelper = new PreferenceHelper(context);
            // These three values are compared with the new password in validate, so a password
            // equal to any of them is rejected.
            name = preferenceHelper.GetValueFromSharedPrefs("USER_NAME");
            email = preferenceHelper.GetValueFromSharedPrefs("EMAIL");
            welvoriaId = preferenceHelper.GetValueFromSharedPrefs("EZEID");

        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    private void initToolbar() {

        try{

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Change Password"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // In forced mode no navigation icon or listener is set, so the toolbar offers no way
            // back.
            if (!newFlag) {

                toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onBackPressed();
                    }
                });
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The shared form menu also has a save item; only submit is used on this screen.
        menu.findItem(R.id.save).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.submit) {

            changePasswordService();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void changePasswordService() {

        // Nothing is sent unless every check passes. A missing connection only shows a toast.
        if (validate()) {

            if (EZEOneUtil.isConnectedToInternet(context)) {

                try {

                    // Both passwords are trimmed before sending, the same way validate trims them.
                    hideKeyboard();
                    JSONObject passwordChange = new JSONObject();
                    passwordChange.put("OldPassword", etOldPassword.getText().toString().trim());
                    passwordChange.put("NewPassword", etNewPassword.getText().toString().trim());
                    passwordChange.put("Token", token);
                    JSONObject encryptedObject = CommonClass.getEncryptedObject(context, passwordChange);

                    // The dialog is shown only after the request object is built and encrypted. If
                    // an exception happens before this point, no dialog is left open.
                    showProgressDialog("Please wait...");
                    NetworkHandler.passwordChangeService(TAG, handler, encryptedObject, token);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {

                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The server's message is shown whether status is true or false. Only status true leaves the
     * screen; otherwise the form stays so the user can try again.
     */
    private void parsePasswordChange(JSONObject json) {

        if (json != null) {

            try {

                Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();

                if (json.getBoolean("status")) {

                    if (newFlag) {

                        handleResponse();

                    } else {

                        finish();
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Setting "newUser" to 0 records that the forced change is done. RESULT_OK with an empty
     * intent tells the caller it succeeded.
     */
    private void handleResponse() {

        try {

            preferenceHelper.SaveIntValueToSharedPrefs("newUser", 0);
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Checks run in order and stop at the first failure, which puts its error on the field
     * concerned. For example, a new password of three spaces passes the untrimmed empty check but
     * has a trimmed length of 0, so it fails the 4 to 24 length check.
     */
    private boolean validate() {

        if (etOldPassword.getText().toString().trim().length() == 0) {

            etOldPassword.setError("Required!");
            return false;

        } else if (etNewPassword.getText().toString().length() == 0) {

            etNewPassword.setError("Required!");
            return false;

        } else if (etNewPassword.getText().toString().trim().length() < 4
                || etNewPassword.getText().toString().trim().length() > 24) {

            etNewPassword.setError("Should be 4 to 24 character");
            return false;

        } else if (!validatePassword(etNewPassword.getText().toString().trim())) {

            etNewPassword.setError("Should be at least a character"
                    + " and numeric.");
            return false;

        } else if (etNewPassword.getText().toString().trim().equals(name)
                || etNewPassword.getText().toString().trim().equals(email)
                || etNewPassword.getText().toString().trim().equals(welvoriaId)) {

            etNewPassword.setError("Should not same as Name or Email Id or WelvoRia Id.");
            return false;

        } else if (etConfirmPassword.getText().toString().length() == 0) {

            etConfirmPassword.setError("Required!");
            return false;

        } else if (!etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {

            etConfirmPassword.setError("New Password and Confirm Password do not match");
            return false;
        }

        return true;

    }

    /**
     * Reuses the pattern compiled in onCreate, so it must not be called before onCreate has run.
     * It also stores its matcher in a field, overwriting the previous one on each call.
     */
    public boolean validatePassword(final String password) {


        matcher = pattern.matcher(password);

        return matcher.matches();

    }

    private void hideKeyboard() {

        try {

            View view = this.getCurrentFocus();

            if (view != null) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the window token of whichever view has focus; if nothing has focus, the
                // keyboard is left as it is.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch(Exception e){

            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {

        // In forced mode, back is blocked with a toast, so the only way to leave is a successful
        // change or a 401 logout.
        if (newFlag) {

            Toast.makeText(context, "Please change your password", Toast.LENGTH_SHORT).show();

        } else {

            super.onBackPressed();
        }
    }
}
