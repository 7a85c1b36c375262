/*
 * Lets a user pick a company and open the member messaging screen for it. On create, if the device
 * is online, it shows a progress dialog and asks NetworkHandler for the company list using the
 * inherited token. The result comes back through the handler, which switches on msg.arg1. On
 * success the response is decrypted, parsed into CompanyDto records and put into the spinner. The
 * spinner selection is stored in selectedCompany, and the button passes its id to
 * MapMessagingMemberActivity. A failed request carrying 401 logs the session out and closes the
 * screen.
 */
package com.welvoria.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.admin.dto.CompanyDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Configuration activity responsible for listing the company records and opening the member screen for the selected company.
 */
public class Configuration extends HelloEzeFormModuleActivity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "Configuration";
    /**
     * Holds this activity for the toast, drawable and network calls.
     */
    private Context context = this;
    @Bind(R.id.sp_company)
    Spinner spCompany;
    @Bind(R.id.btn_message)
    Button btnMessage;
    private ArrayList<CompanyDto> companyList;
    private ArrayAdapter<CompanyDto> companySpinnerAdapter;
    private CompanyDto selectedCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        // Binding must come before handleUiElement, which uses btnMessage and would fail on a null
        // field.
        ButterKnife.bind(this);
        initToolbar();
        getCompanyList();
        handleUiElement();
    }

    /**
     * Initialize Toolbar of the Activity.
     */
    private void initToolbar() {
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            final CharSequence title = Html.fromHtml("Configuration");
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finish();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the list of company from remote server which is further to be rendered on screen.
     */
    private void getCompanyList() {
        try {
            // When offline, nothing is requested and no dialog appears, so the spinner stays
            // empty.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The handler field is already set here because instance initializers run before
                // onCreate.
                NetworkHandler.getConfigCompanyList(TAG, handler, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse the company list response obtained from remote server.
     *
     * @param jObjRes remote server response containing company records.
     */
    private void parseCompanyListResponse(JSONObject jObjRes) {
        try {
            // Only a response whose status is true and whose data is present gets parsed; any
            // other response is ignored.
            if (jObjRes != null && jObjRes.getBoolean("status")
                    && !jObjRes.isNull("data")) {
                // The decrypted object replaces the response, and the companies are read from its
                // "companyList" array.
                jObjRes = WelvoRiaCommonClass.decryptDecompress(context, jObjRes);
                // Each successful parse builds a fresh list, replacing earlier results.
                this.companyList = new ArrayList<>();
                JSONArray jsonCompanyArray = jObjRes.getJSONArray("companyList");
                for (int i = 0; i < jsonCompanyArray.length(); i++) {
                    JSONObject jsonObject = jsonCompanyArray.getJSONObject(i);
                    CompanyDto company = new CompanyDto();
                    // A missing key in any entry throws, which abandons the whole parse before the
                    // spinner is filled.
                    company.setId(jsonObject.getString("HEMasterId"));
                    company.setDisplayName(jsonObject.getString("displayName"));
                    companyList.add(company);
                }
                populateSpinner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Responsible for populating the spinner with company records.
     */
    private void populateSpinner() {
        // An empty list leaves the spinner without an adapter, so nothing can be selected.
        if (companyList != null && !companyList.isEmpty()) {
            // ArrayAdapter shows each CompanyDto through its toString.
            companySpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, companyList);
            companySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCompany.setAdapter(companySpinnerAdapter);
            spCompany.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int pos, final long l) {
        // The chosen entry is kept until another is picked; onNothingSelected leaves it unchanged.
        selectedCompany = (CompanyDto) adapterView.getItemAtPosition(pos);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }

    /**
     * Handle the click event occurred on a UI element.
     */
    private void handleUiElement() {
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // selectedCompany stays null until the list has loaded and an item has been
                // selected, so an earlier click only shows the toast.
                if (selectedCompany != null) {
                    launchMapMessagingMember();
                } else {
                    Toast.makeText(context, "Please select a member.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Launch the MapMessagingMemberActivity from the current activity.
     */
    private void launchMapMessagingMember() {
        try {
            Intent intent = new Intent(context, MapMessagingMemberActivity.class);
            intent.putExtra("companyId", selectedCompany.getId());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the service responses on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message states not listed below are ignored. Both listed cases close the progress
            // dialog first.
            switch (msg.arg1) {
                case Constant.MessageState.GET_CONFIG_COMPANY_SUCCESS: {
                    dismissProgressDialog();
                    parseCompanyListResponse((JSONObject) msg.obj);
                    break;
                }
                case Constant.MessageState.GET_CONFIG_COMPANY_FAIL: {
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                }
            }
        }
    };

    /**
     * If token is invalid the session is cleared and the activity is closed.
     *
     * @param msg contains the data related to service response.
     */
    private void handleInvalidToken(final Message msg) {
        // Only a 401 ends the session. Other failures just close the dialog and leave the screen
        // open with an empty spinner.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }
}
