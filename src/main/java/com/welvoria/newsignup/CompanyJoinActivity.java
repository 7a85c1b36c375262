/*
 * Joins the user to a company in two network round trips. onCreate fetches the company's master
 * lists, which fill the location and department spinners, and the Join button then posts the
 * chosen ids with the typed fields. Both replies reach one Handler keyed on msg.arg1: the success
 * codes go to parseCompanyMaster or parseJoinCompany, and either fail code ends the session on
 * HTTP 401 or toasts the error. One progress dialog field is shown before each request and
 * dismissed for each of the four codes the Handler handles.
 */
package com.welvoria.newsignup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks to join the company of a search tile (extra searchDto): the user picks a location and a
 * department from the company's masters and may give an employee code and job title. After a
 * sign-up (extra signUp) a successful request opens home with that company's tile.
 */
public class CompanyJoinActivity extends AppCompatActivity {
    private static final String TAG = CompanyJoinActivity.class.getSimpleName();

    /**
     * The activity itself serves as the context for toasts, dialogs, preferences and intents,
     * including inside the Handler callback.
     */
    private Context context = this;
    private HomeSearchDto searchDto;
    private boolean signUp;
    private String token;
    private Spinner spLocation, spDepartment;
    private EditText etEmployeeCode, etJobTitle;
    private ProgressDialog progressDialog;
    /**
     * Backing lists for the two spinners. readMaster clears and refills them, and joinCompany
     * checks them for emptiness before reading a spinner selection.
     */
    private final ArrayList<ModuleDto> locationList = new ArrayList<>();
    private final ArrayList<ModuleDto> departmentList = new ArrayList<>();

    /**
     * Created while the activity is built on the main thread, so its messages, and therefore all
     * UI work in the callback, run on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_COMPANY_MASTER_SUCCESS:
                    dismissProgressDialog();
                    parseCompanyMaster((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.JOIN_COMPANY_SUCCESS:
                    dismissProgressDialog();
                    parseJoinCompany((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_COMPANY_MASTER_FAIL:
                case Constant.MessageState.JOIN_COMPANY_FAIL:
                    dismissProgressDialog();
                    // arg2 carries the reply's HTTP status; 401 ends the session through
                    // logoutSession instead of showing a toast.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                    } else {
                        // Concatenating with "" turns any obj, whether a String, a JSONObject or
                        // null, into text that can be shown.
                        Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_join);
        // This extra is required: a null searchDto makes the getTitle call below throw.
        searchDto = (HomeSearchDto) getIntent().getSerializableExtra("searchDto");
        signUp = getIntent().getBooleanExtra("signUp", false);
        // Read once here, and the same token is used for both the master request and the join
        // request.
        token = new PreferenceHelper(context).GetValueFromSharedPrefs("Token");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Join Company");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_company_name)).setText(searchDto.getTitle());
        spLocation = (Spinner) findViewById(R.id.sp_location);
        spDepartment = (Spinner) findViewById(R.id.sp_department);
        etEmployeeCode = (EditText) findViewById(R.id.et_employee_code);
        etJobTitle = (EditText) findViewById(R.id.et_job_title);
        ((Button) findViewById(R.id.btn_join)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompany();
            }
        });

        // When offline, the spinners get no adapter and the lists stay empty, so a later join
        // sends 0 for both ids.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getCompanyMaster(TAG, handler, token, searchDto.getWelvoRiaId());
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * data (encrypted) holds locationList and departmentList, entries of id and title.
     */
    private void parseCompanyMaster(JSONObject jsonObject) {
        try {
            // On a false status or null data, parsing is skipped but the adapters are still set
            // from the current lists, which are empty on the first load.
            if (jsonObject != null && jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                // The encrypted data is turned into a plain JSON object by decryptDecompress
                // before the arrays are read.
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                // optJSONArray yields null for a missing key, so readMaster leaves that list
                // empty. Each list uses its own id key.
                readMaster(data.optJSONArray("locationList"), "locationId", locationList);
                readMaster(data.optJSONArray("departmentList"), "departmentId", departmentList);
            }
            // ArrayAdapter shows each entry's toString, which is the ModuleDto title.
            spLocation.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, locationList));
            spDepartment.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, departmentList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: [{"locationId":3,"title":"Head office"}] with idKey "locationId" yields one
     * ModuleDto(3, "Head office"). A missing key or a non-numeric id throws a JSONException to the
     * caller.
     */
    private void readMaster(JSONArray array, String idKey, ArrayList<ModuleDto> list) throws Exception {
        // Clearing first keeps a repeated master reply from duplicating entries.
        list.clear();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new ModuleDto(object.getInt(idKey), object.getString("title")));
        }
    }

    private void joinCompany() {
        try {
            if (!EZEOneUtil.isConnectedToInternet(context)) {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WMId", searchDto.getWelvoRiaId());
            // An empty list sends 0, because the spinner would then have no selected item to cast.
            // Otherwise the id of the shown entry is sent.
            jsonObject.put("locationId", locationList.isEmpty() ? 0 : ((ModuleDto) spLocation.getSelectedItem()).getModuleId());
            jsonObject.put("departmentId", departmentList.isEmpty() ? 0 : ((ModuleDto) spDepartment.getSelectedItem()).getModuleId());
            // Both text fields are trimmed and may be sent as empty strings; nothing here requires
            // them.
            jsonObject.put("employeeCode", etEmployeeCode.getText().toString().trim());
            jsonObject.put("jobTitle", etJobTitle.getText().toString().trim());
            // The dialog appears only after the body has been built, so a failure while building
            // it leaves no dialog and sends no request.
            showProgressDialog("Please Wait..");
            NetworkHandler.joinCompany(TAG, handler, token, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseJoinCompany(JSONObject jsonObject) {
        try {
            // The server message is shown whatever the status. A reply without "message" throws
            // here, and then nothing else happens.
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            if (jsonObject.getBoolean("status")) {
                // After a sign-up, the task is cleared and home starts fresh with this tile.
                // Otherwise the activity just finishes and returns to the screen below it.
                if (signUp) {
                    Intent intent = new Intent(context, WelvoRiaHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("helloEze", true);
                    intent.putExtra("selectedTile", searchDto);
                    startActivity(intent);
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check covers a reply that arrives before any dialog has been created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
