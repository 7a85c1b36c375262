/*
 * Shows the forms available to one group as tappable grids sorted into categories, first from the
 * local database and then refreshed from a server. onCreate reads the token and intent extras,
 * then getFormList loads the cached forms. If any exist, they are split by form id into
 * per-category lists and each list is bound to its grid, with empty categories hidden; a fresh
 * list is also requested unless one was already requested since the last onPause. If the cache is
 * empty, a progress dialog is shown while the list is requested. The reply reaches the handler,
 * the active forms replace the group's cached rows, and getFormList runs again to redraw, while
 * checkItem lets each category hide itself when its adapter's count drops to zero.
 */
package com.welvoria.helloeze;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.adapter.FormGridViewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.listener.FormInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelvoRiaFormModuleActivity extends AppCompatActivity implements FormInterface {
    /**
     * Passed as the first argument of the form list request in getFormListService.
     */
    private static final String TAG = WelvoRiaFormModuleActivity.class.getSimpleName();

    private Context context = this;
    public final int HEADER_TIMEOUT = 10000;
    /**
     * progressDialog is replaced on every showProgressDialog call, so dismissProgressDialog can
     * only reach the most recent one.
     */
    public ProgressDialog progressDialog, pDialog;

    public TextView tvNewForm;
    /**
     * Each LinearLayout wraps one category's title and grid and is the view whose visibility is
     * switched; the grid alone is never hidden.
     */
    public LinearLayout lnFieldForce, lnPeople, lnAdmin, lnMessaging, lnCustomer, lnSalesForce, lnVendor;
    public NonScrollableGridView gridFieldForce, gridPeople, gridAdmin, gridMessaging, gridCustomer, gridSalesForce, gridVendor;

    public PreferenceHelper preferenceHelper;
    public MessageDbHelper messageDbHelper;
    /**
     * Read from the intent extra "groupId", defaulting to 0, and used as the key for every
     * database query and server request on this screen.
     */
    public int groupId;
    /**
     * lastSyncDate holds the group's last stored sync time, read just before each form list
     * request.
     */
    public String token, learnMessageId, lastSyncDate = null;
    /**
     * serviceFlag becomes true once a request is sent while online and is cleared in onPause;
     * dialogFlag is set only when the cache is empty and is consumed by the next request, so the
     * loading dialog appears at most once per empty load.
     */
    public boolean serviceFlag, dialogFlag;

    /**
     * formList holds whichever list was loaded last, either the cached rows from the database or
     * the active forms parsed from the server reply.
     */
    public ArrayList<HelloEzeFormDto> formList, fieldForceList, peopleManagementList, officeAdminList, messagingList, customerSupportList, salesForceList, vendorList;

    /**
     * Each adapter is built with a category index from 1 (field force) to 7 (vendor), and
     * checkItem uses that same index to find the matching section.
     */
    public FormGridViewAdapter fieldForceAdapter, peopleAdapter, adminAdapter, messagingAdapter, customerAdapter, salesAdapter, vendorAdapter;

    public WelvoRiaFormModuleActivity() {

    }

    /**
     * A no-argument Handler attaches to the looper of the thread that builds the activity, so
     * replies are handled on the UI thread. It dispatches on msg.arg1, and any other code is
     * ignored. Both outcomes close the loading dialog, but only success parses msg.obj, which must
     * be a JSONObject or the cast throws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_FORM_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseFormListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_FORM_LIST_FAIL:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    /**
     * The order matters: initialiseUiElement must bind tvNewForm before getIntentValue sets its
     * visibility, and initClassReference must create messageDbHelper and the empty category lists
     * before getFormList reads the cache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_mate_form_module);

        setUpScreen();

        getPreferenceValues();
        initialiseUiElement();
        initClassReference();
        getIntentValue();
        getFormList();
    }

    /**
     * On API 21 and above, the window draws its own status bar background, and clearing the
     * translucent flag lets the primary_dark color show. Failures are only printed, so the screen
     * still opens with the default bar.
     */
    private void setUpScreen() {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved "Token" used to sign the server calls; initClassReference reads the same
     * value again.
     */
    private void getPreferenceValues() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until the handler receives a
     * success or fail message.
     */
    public void showProgressDialog(String title) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or when the current one is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the form screen for the given group and learn message with the flag extra set to
     * false. After starting it, finish is called on the static fa reference whenever that
     * reference is non-null.
     */
    public void openFormListActivity(int groupId, String learnMessage) {
        Intent intent = new Intent(getApplication(), HelloEzeFormActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("learnMessage", learnMessage);
        intent.putExtra("flag", false);
        startActivity(intent);
        if (HelloEzeFormActivity.fa != null)
            HelloEzeFormActivity.fa.finish();
    }

    /**
     * All views are looked up in one try block, so if one lookup throws, the fields after it stay
     * null and the error is only printed.
     */
    public void initialiseUiElement() {
        try {
            tvNewForm = (TextView) findViewById(R.id.tv_new_form);

            lnFieldForce = (LinearLayout) findViewById(R.id.ln_field_force);
            gridFieldForce = (NonScrollableGridView) findViewById(R.id.gd_field_force);

            lnPeople = (LinearLayout) findViewById(R.id.ln_people);
            gridPeople = (NonScrollableGridView) findViewById(R.id.gd_people);

            lnAdmin = (LinearLayout) findViewById(R.id.ln_admin);
            gridAdmin = (NonScrollableGridView) findViewById(R.id.gd_admin);

            lnMessaging = (LinearLayout) findViewById(R.id.ln_messaging);
            gridMessaging = (NonScrollableGridView) findViewById(R.id.gd_messaging);

            lnCustomer = (LinearLayout) findViewById(R.id.ln_customer);
            gridCustomer = (NonScrollableGridView) findViewById(R.id.gd_customer);

            lnSalesForce = (LinearLayout) findViewById(R.id.ln_salesforce);
            gridSalesForce = (NonScrollableGridView) findViewById(R.id.gd_salesforce);

            lnVendor = (LinearLayout) findViewById(R.id.ln_vendor);
            gridVendor = (NonScrollableGridView) findViewById(R.id.gd_vendor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The category lists start empty here so that checkItem's isEmpty checks have a list to test
     * before the first grouping runs.
     */
    public void initClassReference() {
        try {
            messageDbHelper = new MessageDbHelper(getApplicationContext());
            preferenceHelper = new PreferenceHelper(context);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            fieldForceList = new ArrayList<HelloEzeFormDto>();
            peopleManagementList = new ArrayList<HelloEzeFormDto>();
            officeAdminList = new ArrayList<HelloEzeFormDto>();
            messagingList = new ArrayList<HelloEzeFormDto>();
            customerSupportList = new ArrayList<HelloEzeFormDto>();
            salesForceList = new ArrayList<HelloEzeFormDto>();
            vendorList = new ArrayList<HelloEzeFormDto>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * groupId falls back to 0 when the extra is absent. The boolean extra "flag" shows tvNewForm
     * only when it is true, and a missing extra hides it.
     */
    public void getIntentValue() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = intent.getStringExtra("learnMessage");
            if (intent.getBooleanExtra("flag", false))
                tvNewForm.setVisibility(View.VISIBLE);
            else
                tvNewForm.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached forms for the group. When the cache has rows, the grids are drawn at once
     * and a refresh is requested unless serviceFlag is set; when it is empty, dialogFlag asks for
     * the loading dialog. After a refresh, doLocalDatabaseChanges calls this method again with
     * serviceFlag still true, so the redraw does not start a second request.
     */
    public void getFormList() {
        formList = messageDbHelper.getFormList(groupId, 0);
        if (!formList.isEmpty()) {
            createFormGroup();
            if (!serviceFlag)
                getFormListService();
        } else {
            dialogFlag = true;
            getFormListService();
        }
    }

    /**
     * Fresh lists are made on every call, so redrawing after a refresh does not add rows twice.
     */
    private void createFormGroup() {
        fieldForceList = new ArrayList<HelloEzeFormDto>();
        peopleManagementList = new ArrayList<HelloEzeFormDto>();
        officeAdminList = new ArrayList<HelloEzeFormDto>();
        messagingList = new ArrayList<HelloEzeFormDto>();
        customerSupportList = new ArrayList<HelloEzeFormDto>();
        salesForceList = new ArrayList<HelloEzeFormDto>();
        vendorList = new ArrayList<HelloEzeFormDto>();

        // Each form goes into the first category whose id set contains its id. For example, a form
        // with id FORM_HELPDESK lands only in customerSupportList, and an id that matches no set
        // is not shown in any grid.
        for (HelloEzeFormDto formDto : formList) {
            int formId = formDto.getFormId();
            if (formId == HelloEzeConstant.FORM_ATTENDANCE ||
                    formId == HelloEzeConstant.FORM_LEAVE_BALANCE ||
                    formId == HelloEzeConstant.FORM_LEAVE_LETTER ||
                    formId == HelloEzeConstant.FORM_TRAVEL_REQUEST ||
                    formId == HelloEzeConstant.FORM_TRAVEL_CLAIM) {
                fieldForceList.add(formDto);
            } else if (formId == HelloEzeConstant.FORM_MANPOWER_REQUEST ||
                    formId == HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS ||
                    formId == HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL ||
                    formId == HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS ||
                    formId == HelloEzeConstant.FORM_INTERVIEW_SCHEDULE ||
                    formId == HelloEzeConstant.FORM_STATUS_UPDATE ||
                    formId == HelloEzeConstant.FORM_PAY_LEDGER ||
                    formId == HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR ||
                    formId == HelloEzeConstant.FORM_INVESTMENT_DECLARATION ||
                    formId == HelloEzeConstant.FORM_INTERVIEW_WALK_IN) {
                peopleManagementList.add(formDto);
            } else if (formId == HelloEzeConstant.FORM_TASK ||
                    formId == HelloEzeConstant.FORM_MEETING ||
                    formId == HelloEzeConstant.FORM_EXPENCE_CLAIM ||
                    formId == HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT ||
                    formId == HelloEzeConstant.FORM_STATIONARY_REQUEST ||
                    formId == HelloEzeConstant.FORM_PANTRY_REQUEST ||
                    formId == HelloEzeConstant.FORM_ASSET_REQUEST ||
                    formId == HelloEzeConstant.FORM_TRANSPORT_REQUEST ||
                    formId == HelloEzeConstant.FORM_GENERAL_REQUEST ||
                    formId == HelloEzeConstant.FORM_GENERAL_REQUEST_LIST ||
                    formId == HelloEzeConstant.FORM_MEETING_ROOM_BOOKING ||
                    formId == HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST ||
                    formId == HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST ||
                    formId == HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST ||
                    formId == HelloEzeConstant.FORM_VIP_WELCOME_REQUEST ||
                    formId == HelloEzeConstant.FORM_CONTACT_US) {
                officeAdminList.add(formDto);
            } else if (formId == HelloEzeConstant.FORM_SEND_MESSAGE ||
                    formId == HelloEzeConstant.FORM_ANNOUNCEMENT_LIST ||
                    formId == HelloEzeConstant.FORM_GREETINGS ||
                    formId == HelloEzeConstant.FORM_INFORMATION_FINDER ||
                    formId == HelloEzeConstant.FORM_HR_QUERY ||
                    formId == HelloEzeConstant.FORM_ACCOUNTS_QUERY ||
                    formId == HelloEzeConstant.FORM_ADMIN_QUERY ||
                    formId == HelloEzeConstant.FORM_FRONT_OFFICE_QUERY) {
                messagingList.add(formDto);
            } else if (formId == HelloEzeConstant.FORM_HELPDESK || formId == HelloEzeConstant.FORM_INCIDENT_LIST) {
                customerSupportList.add(formDto);
            } else if (formId == HelloEzeConstant.FORM_SALES_ENQUIRY || formId == HelloEzeConstant.FORM_SALES_LIST) {
                salesForceList.add(formDto);
            }
        }
        // Every category is repopulated, including those that got no forms, so stale sections from
        // an earlier draw are hidden.
        populateFieldForceGrid();
        populatePeopleGrid();
        populateAdminGrid();
        populateMessagingGrid();
        populateCustomerGrid();
        populateSalesForceGrid();
        populateVendorGrid();
    }

    /**
     * A non-empty list shows the section and binds a new adapter with category index 1; an empty
     * list hides the section. The click listener reads the fieldForceAdapter field at tap time, so
     * it always uses the adapter bound most recently.
     */
    public void populateFieldForceGrid() {
        try {
            if (!fieldForceList.isEmpty()) {
                lnFieldForce.setVisibility(View.VISIBLE);
                fieldForceAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, fieldForceList, this, 1);
                fieldForceAdapter.notifyDataSetChanged();
                gridFieldForce.setAdapter(fieldForceAdapter);

                gridFieldForce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        HelloEzeFormDto formDto = fieldForceAdapter.getItemAtPosition(position);
                        launchFormActivity(formDto);
                    }
                });
            } else
                lnFieldForce.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the people category, using index 2; an empty list hides lnPeople.
     */
    public void populatePeopleGrid() {
        try {
            if (!peopleManagementList.isEmpty()) {
                lnPeople.setVisibility(View.VISIBLE);
                peopleAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, peopleManagementList, this, 2);
                peopleAdapter.notifyDataSetChanged();
                gridPeople.setAdapter(peopleAdapter);

                gridPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        HelloEzeFormDto formDto = peopleAdapter.getItemAtPosition(position);
                        launchFormActivity(formDto);
                    }
                });
            } else
                lnPeople.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the office admin category, using index 3; an empty list hides lnAdmin.
     */
    public void populateAdminGrid() {
        try {
            if (!officeAdminList.isEmpty()) {
                lnAdmin.setVisibility(View.VISIBLE);
                adminAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, officeAdminList, this, 3);
                adminAdapter.notifyDataSetChanged();
                gridAdmin.setAdapter(adminAdapter);

                gridAdmin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        HelloEzeFormDto formDto = adminAdapter.getItemAtPosition(position);
                        launchFormActivity(formDto);
                    }
                });
            } else
                lnAdmin.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the messaging category, using index 4; an empty list hides lnMessaging.
     */
    public void populateMessagingGrid() {
        try {
            if (!messagingList.isEmpty()) {
                lnMessaging.setVisibility(View.VISIBLE);
                messagingAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, messagingList, this, 4);
                messagingAdapter.notifyDataSetChanged();
                gridMessaging.setAdapter(messagingAdapter);

                gridMessaging.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        HelloEzeFormDto formDto = messagingAdapter.getItemAtPosition(position);
                        launchFormActivity(formDto);
                    }
                });
            } else
                lnMessaging.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the customer support category, using index 5; an empty list hides lnCustomer.
     */
    public void populateCustomerGrid() {
        try {
            if (!customerSupportList.isEmpty()) {
                lnCustomer.setVisibility(View.VISIBLE);
                customerAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, customerSupportList, this, 5);
                customerAdapter.notifyDataSetChanged();
                gridCustomer.setAdapter(customerAdapter);

                gridCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        HelloEzeFormDto formDto = customerAdapter.getItemAtPosition(position);
                        launchFormActivity(formDto);
                    }
                });
            } else
                lnCustomer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the sales category, using index 6; an empty list hides lnSalesForce.
     */
    public void populateSalesForceGrid() {
        try {
            if (!salesForceList.isEmpty()) {
                lnSalesForce.setVisibility(View.VISIBLE);
                salesAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, salesForceList, this, 6);
                salesAdapter.notifyDataSetChanged();
                gridSalesForce.setAdapter(salesAdapter);

                gridSalesForce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        HelloEzeFormDto formDto = salesAdapter.getItemAtPosition(position);
                        launchFormActivity(formDto);
                    }
                });
            } else
                lnSalesForce.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps for the vendor category, using index 7; an empty list hides lnVendor.
     */
    public void populateVendorGrid() {
        try {
            if (!vendorList.isEmpty()) {
                lnVendor.setVisibility(View.VISIBLE);
                vendorAdapter = new FormGridViewAdapter(context, R.layout.form_grid_item_tmpl_layout, vendorList, this, 7);
                vendorAdapter.notifyDataSetChanged();
                gridVendor.setAdapter(vendorAdapter);

                gridVendor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                        HelloEzeFormDto formDto = vendorAdapter.getItemAtPosition(position);
                        launchFormActivity(formDto);
                    }
                });
            } else
                lnVendor.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tapped form in every case. When a learn message id came with the intent, the learn
     * message request is sent first without waiting for its reply.
     */
    private void launchFormActivity(HelloEzeFormDto formDto) {
        // Whitespace-only ids count as absent, so no learn message is sent for them.
        if (learnMessageId.trim().length() > 0) {
            //call service to send new learn message based on form id
            sendLearnMessage(formDto.getFormId());
        }

        // The MessageDto carries both the learn message id and the form id to the form screen.
        MessageDto messageDto = new MessageDto();
        messageDto.setLearnMessageId(learnMessageId);
        messageDto.setFormId(formDto.getFormId());
        HelloEzeConstant.launchFormActivity(context, groupId, "", messageDto, formDto);
    }

    /**
     * Builds a JSON body with formId, message and groupId, encrypts it with
     * CommonClass.getEncryptedObject, and sends it with the token and this activity's handler. Any
     * exception is caught here, so launchFormActivity still opens the form.
     */
    private void sendLearnMessage(int formId) {
        try {
            JSONObject object = new JSONObject();
            object.put("formId", formId);
            object.put("message", learnMessageId);
            object.put("groupId", groupId);
            JSONObject sendObject = CommonClass.getEncryptedObject(context, object);
            NetworkHandler.sendLearnMessage("", handler, token, sendObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //============================================ service calling start
    private void getFormListService() {
        // When offline, nothing is sent and serviceFlag stays false, so the next getFormList call
        // tries again. Any pending dialogFlag also stays set, so the dialog still appears on the
        // later attempt.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            serviceFlag = true;
            String syncDate = null;
            // A null stored date or a failed conversion both become an empty string, so the
            // request is never sent with a null sync date.
            lastSyncDate = messageDbHelper.getLastSyncDateForFormList(groupId);
            if (lastSyncDate != null)
                syncDate = MessageConstant.getUtcDateFromMilisecond(lastSyncDate);
            if (syncDate == null)
                syncDate = "";
            // The flag is cleared before the dialog is shown, so later requests on this screen run
            // without a dialog.
            if (dialogFlag) {
                dialogFlag = false;
                showProgressDialog("Loading...");
            }
            // The reply comes back asynchronously through the handler, where parseFormListResponse
            // runs on success.
            NetworkHandler.GetFormList(TAG, handler, token, groupId, syncDate);
        }
    }

    /**
     * Only a reply with status true and a non-null data field is decrypted and parsed. Entries
     * whose status is not 0 are dropped; for example, entries with statuses 0, 1 and 0 leave two
     * forms. If none survive, the cached rows stay as they were. The last sync date is then
     * updated even when status was false. A missing key throws, and the catch skips both the cache
     * update and the sync date update.
     */
    private void parseFormListResponse(JSONObject response) {
        if (response != null) {
            try {
                boolean status = response.getBoolean("status");
                if (status && !response.isNull("data")) {
                    formList = new ArrayList<HelloEzeFormDto>();
                    JSONObject dataObject = WelvoRiaCommonClass.decryptDecompress(context, response);
                    JSONArray formArray = dataObject.getJSONArray("formTypeList");

                    for (int i = 0; i < formArray.length(); i++) {
                        JSONObject formObject = formArray.getJSONObject(i);

                        HelloEzeFormDto formDto = new HelloEzeFormDto();
                        formDto.setGroupId(groupId);
                        formDto.setFormId(formObject.getInt("formTypeId"));
                        formDto.setFormName(formObject.getString("formTitle"));
                        formDto.setStatus(formObject.getInt("status"));
                        formDto.setApproverCount(formObject.getInt("approverCount"));
                        formDto.setReceiverCount(formObject.getInt("receiverCount"));
                        formDto.setHelpTitle(formObject.getString("helpTitle"));
                        formDto.setHelpCode(formObject.getString("keywords"));

                        if (formDto.getStatus() == 0)
                            formList.add(formDto);
                    }
                    // The cache is replaced only when at least one active form came back, so an
                    // empty reply never wipes the stored forms.
                    if (!formList.isEmpty())
                        doLocalDatabaseChanges();
                }
                messageDbHelper.updateLastSyncDateForFormList(groupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deleting the group's rows before inserting makes the server list replace the cache instead
     * of adding to it. formList is cleared and getFormList reloads from the database, so the grids
     * show the stored rows. Because serviceFlag is still true, that reload does not send another
     * request.
     */
    private void doLocalDatabaseChanges() {
        if (!messageDbHelper.getAllFormId(groupId).isEmpty())
            messageDbHelper.deleteForm(groupId);
        messageDbHelper.insertFormList(formList);
        formList.clear();
        getFormList();
    }
    //============================================ service calling end

    @Override
    public void onPause() {
        super.onPause();
        serviceFlag = false;
    }

    /**
     * Hides the soft keyboard only when some view has focus, since its window token is needed;
     * HIDE_NOT_ALWAYS leaves alone a keyboard the user opened explicitly.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void checkItem(int position) {
        switch (position) {
            case 1:
                if (!fieldForceList.isEmpty()) {
                    if (fieldForceAdapter.getCount() == 0)
                        lnFieldForce.setVisibility(View.GONE);
                    else
                        lnFieldForce.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (!peopleManagementList.isEmpty()) {
                    if (peopleAdapter.getCount() == 0)
                        lnPeople.setVisibility(View.GONE);
                    else
                        lnPeople.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (!officeAdminList.isEmpty()) {
                    if (adminAdapter.getCount() == 0)
                        lnAdmin.setVisibility(View.GONE);
                    else
                        lnAdmin.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (!messagingList.isEmpty()) {
                    if (messagingAdapter.getCount() == 0)
                        lnMessaging.setVisibility(View.GONE);
                    else
                        lnMessaging.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (!customerSupportList.isEmpty()) {
                    if (customerAdapter.getCount() == 0)
                        lnCustomer.setVisibility(View.GONE);
                    else
                        lnCustomer.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (!salesForceList.isEmpty()) {
                    if (salesAdapter.getCount() == 0)
                        lnSalesForce.setVisibility(View.GONE);
                    else
                        lnSalesForce.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (!vendorList.isEmpty()) {
                    if (vendorAdapter.getCount() == 0)
                        lnVendor.setVisibility(View.GONE);
                    else
                        lnVendor.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }
}
