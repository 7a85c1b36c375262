/*
 * Shows a five-field branch form that can be prefilled from a ManpowerBranchDto passed in the
 * launching intent, and saves it from the toolbar's add menu item. Saving first checks that every
 * field is non-blank. If the device is online, it builds a JSON body that includes heDepartmentId
 * from the intent and sends it through NetworkHandler.addBranchDetails, with the handler field as
 * the callback. The handler reads message.arg1: on success it hides the progress dialog and parses
 * the response; on failure it hides the dialog and ends the session when arg2 is 401.
 */
package com.welvoria.helloeze.form.manpower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.manpower.dto.ManpowerBranchDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerBranchDetailsActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = "ManpowerBranchDetailsActivity";
    /**
     * Refers to the activity itself and is used for toasts, the back icon drawable, the
     * connectivity check and logout.
     */
    private Context context = this;

    /**
     * Stays null when the intent has no branchDto extra, and then the form starts empty.
     */
    private ManpowerBranchDto branchDto;
    /**
     * Defaults to 0 when the intent has no heDepartmentId extra, and is sent unchanged in the save
     * request.
     */
    private int heDepartmentId;

    @Bind(R.id.et_branch_name) EditText etBranchName;
    @Bind(R.id.et_branch_short_code) EditText etBranchShortCode;
    @Bind(R.id.et_branch_address) EditText etBranchAddress;
    @Bind(R.id.et_branch_landmark) EditText etBranchLandMark;
    @Bind(R.id.et_branch_interview_job_description) EditText etBranchInterviewJobDescription;

    /**
     * Created in a field initializer on the activity's thread, so handleMessage runs on that
     * thread's looper and can touch views and dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // arg1 carries the result state, and any value other than the two save states is
            // ignored.
            switch (message.arg1) {

                case Constant.MessageState.SAVE_BRANCH_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseBranchResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.SAVE_BRANCH_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        // Only an arg2 of 401 logs out and closes the screen. Any other failure just dismisses the
        // dialog and shows no message.
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_branch_details);
        ButterKnife.bind(this);
        initToolbar();
        // Runs after ButterKnife.bind and initToolbar, so populateUiElement can write into the
        // bound EditTexts.
        getIntentValue();
    }

    private void parseBranchResponse(JSONObject jsonObject) {
        try {
            // getBoolean throws if status is missing or not boolean, so the catch runs and no
            // toast appears.
            boolean status = jsonObject.getBoolean("status");

            if (status) {
                String message = (String) jsonObject.get("message");
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();

                // The payload is decrypted and decompressed only when a non-null data key exists,
                // and then each entry of its clientbranchId array is read for branchId.
                if (!jsonObject.isNull("data")) {
                    JSONObject jsDncrypt = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    JSONArray jsonArray = jsDncrypt.getJSONArray("clientbranchId");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        int branchId = object.getInt("branchId");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Branch Details"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow closes the activity without saving.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            heDepartmentId = intent.getIntExtra("heDepartmentId", 0);
            branchDto = (ManpowerBranchDto) intent.getSerializableExtra("branchDto");

            if (branchDto != null) {
                populateUiElement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            etBranchName.setText(branchDto.getBranchName());
            etBranchShortCode.setText(branchDto.getShortCode());
            etBranchAddress.setText(branchDto.getBranchAddress());
            etBranchLandMark.setText(branchDto.getLandMark());
            etBranchInterviewJobDescription.setText(branchDto.getBranchInterviewJobDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem save = menu.findItem(R.id.add);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item acts as save, and every other item goes to the base implementation.
        switch (item.getItemId()) {
            case R.id.add:
                handleSave();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean validate() {
        // Starts false so that an exception thrown during the checks also makes the form count as
        // invalid.
        boolean valid = false;

        try {
            // The checks run in field order and return at the first blank field, so only one error
            // shows at a time. For example, if both the name and the address are blank, only the
            // name is marked.
            if (etBranchName.getText().toString().trim().length() == 0) { etBranchName.setError("Required"); return false;}
            if (etBranchShortCode.getText().toString().trim().length() == 0) { etBranchShortCode.setError("Required"); return false;}
            if (etBranchAddress.getText().toString().trim().length() == 0) { etBranchAddress.setError("Required"); return false;}
            if (etBranchLandMark.getText().toString().trim().length() == 0) { etBranchLandMark.setError("Required"); return false;}
            if (etBranchInterviewJobDescription.getText().toString().trim().length() == 0) { etBranchInterviewJobDescription.setError("Required"); return false;}

            valid = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return valid;
    }

    private void handleSave() {
        try {
            if (validate()) {
                addBranchDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addBranchDetails() {
        try {
            // When offline, nothing is sent and no dialog or message appears, so tapping save has
            // no visible effect.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject json = new JSONObject();
                // The body always carries tid 0, and the form fields go out under different key
                // names: the short code as branchCode, the address as BillingAddress, the landmark
                // as LandMark and the job description as EntryProcedure.
                json.put("tid", 0);
                json.put("heDepartmentId", heDepartmentId);
                json.put("branchName", etBranchName.getText().toString().trim());
                json.put("branchCode", etBranchShortCode.getText().toString().trim());
                json.put("BillingAddress", etBranchAddress.getText().toString().trim());
                json.put("LandMark", etBranchLandMark.getText().toString().trim());
                json.put("EntryProcedure", etBranchInterviewJobDescription.getText().toString().trim());

                // Shown before sending, because both handler result cases call
                // dismissProgressDialog to close it.
                showProgressDialog("saving...");

                // The result is expected back through handler as a SAVE_BRANCH_DETAILS state in
                // arg1. The last two arguments come from shared preferences under the keys
                // isTallint and HCUserId.
                NetworkHandler.addBranchDetails(TAG, handler, token, json,
                        preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                        preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
