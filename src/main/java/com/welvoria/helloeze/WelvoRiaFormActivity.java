/*
 * Screen listing the forms available to one group. onCreate sets up the toolbar and search box and
 * reads groupId and learnMessageId from the intent. getFormList then loads the group's forms from
 * the local database and sorts them by form id into category lists. When local rows exist, it
 * shows them and requests updates since the last sync, unless a request was already sent since the
 * last pause. When none exist, it raises a loading dialog and requests them. The handler parses
 * the reply, replaces the group's stored forms with the active ones and calls getFormList again,
 * and serviceFlag keeps that second pass from sending another request.
 */
package com.welvoria.helloeze;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelvoRiaFormActivity extends HelloEzeFormModuleActivity {

    private Toolbar toolbar;
    /**
     * Holds database rows after getFormList and parsed server rows during parseFormListResponse;
     * launchFormActivity indexes into whichever list is current.
     */
    private ArrayList<HelloEzeFormDto> formList;
    private LinearLayout lnFieldForce;
    private NonScrollableGridView gridFieldForce;
    private LinearLayout lnPeople;
    private NonScrollableGridView gridPeople;
    private LinearLayout lnAdmin;
    private NonScrollableGridView gridAdmin;
    private NonScrollableGridView gridMessaging;
    private Context context=this;
    /**
     * This private field hides the parent's public preferenceHelper, so code in this class uses
     * this copy while inherited methods such as onReceive use the parent's.
     */
    private PreferenceHelper preferenceHelper;
    private ProgressDialog pDialog;
    private String token;
    /**
     * Category lists, recreated on every createFormGroup call so a reload does not keep entries
     * from the previous pass.
     */
    ArrayList<HelloEzeFormDto> customerSupportList;
    ArrayList<HelloEzeFormDto> vendorList;
    ArrayList<HelloEzeFormDto> salesForceList;
    ArrayList<HelloEzeFormDto> messagingList;
    ArrayList<HelloEzeFormDto> officeAdminList;
    ArrayList<HelloEzeFormDto> peopleManagementList;
    ArrayList<HelloEzeFormDto> fieldForceList;
    private MessageDbHelper messageDbHelper;
    private int groupId;
    private String learnMessageId;
    /**
     * Sync time read from the database before each request and passed to getUtcDateFromMilisecond;
     * null means no earlier sync is stored.
     */
    private String lastSyncDate = null;
    /**
     * Set when a request is sent and cleared in onPause; while set, getFormList does not send
     * another request.
     */
    private boolean serviceFlag;
    /**
     * Static reference to the live instance; onDestroy clears it only if it still points to this
     * instance.
     */
    public static Activity fa;
    private Button btnClear;
    private EditText etSearch;
    private static final String TAG = WelvoRiaFormActivity.class.getSimpleName();
    private NonScrollableGridView gridCustomer;
    private LinearLayout lnCustomer;
    private LinearLayout lnSalesForce;
    private NonScrollableGridView gridSalesForce;
    private LinearLayout lnVendor;
    private NonScrollableGridView gridVendor;
    /**
     * Set only when no local forms exist, so the loading dialog appears just for an empty load;
     * getFormListService clears it once the dialog is shown.
     */
    private boolean dialogFlag;
    private LinearLayout lnMessaging;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_mate_form);
        // Published before setup so other code can reach this instance as soon as it is created.
        fa = this;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views and helpers must exist before handleUiElement attaches listeners, and groupId must
        // be read before getFormList queries by it.
        initToolbar();
        initialiseUiElement();
        initClassReference();
        getIntentValue();
        handleUiElement();
        getFormList();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("WelvoRia Form"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initialiseUiElement() {
        try{
            etSearch = (EditText) findViewById(R.id.et_search);
            btnClear = (Button) findViewById(R.id.btnClear);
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
            lnSalesForce= (LinearLayout) findViewById(R.id.ln_salesforce);
            gridSalesForce = (NonScrollableGridView) findViewById(R.id.gd_salesforce);
            lnVendor = (LinearLayout) findViewById(R.id.ln_vendor);
            gridVendor = (NonScrollableGridView) findViewById(R.id.gd_vendor);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            messageDbHelper=new MessageDbHelper(getApplicationContext());
            preferenceHelper=new PreferenceHelper(context);
            token=preferenceHelper.GetValueFromSharedPrefs("Token");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try{
            Intent intent=getIntent();
            // A missing groupId defaults to 0, and learnMessageId stays null if the extra is
            // absent.
            groupId=intent.getIntExtra("groupId",0);
            learnMessageId=intent.getStringExtra("learnMessageId");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getFormList() {
        formList=messageDbHelper.getFormList(groupId,0);
        // With local rows, they are grouped right away; the server is asked again only if no
        // request has gone out since the last pause.
        if(!formList.isEmpty()){
            createFormGroup();
            if(!serviceFlag)
                getFormListService();
        }else{
            // With no local rows, the loading dialog is flagged before the request so the user
            // sees progress.
            dialogFlag=true;
            getFormListService();
        }
    }

    private void createFormGroup() {
        fieldForceList=new ArrayList<HelloEzeFormDto>();
        peopleManagementList =new ArrayList<HelloEzeFormDto>();
        officeAdminList=new ArrayList<HelloEzeFormDto>();
        messagingList=new ArrayList<HelloEzeFormDto>();
        customerSupportList=new ArrayList<HelloEzeFormDto>();
        salesForceList=new ArrayList<HelloEzeFormDto>();
        vendorList=new ArrayList<HelloEzeFormDto>();
        // Group the forms by their form type id
        for (HelloEzeFormDto dto:formList) {
            switch (dto.getFormId()) {
                case HelloEzeConstant.FORM_ATTENDANCE:
                case HelloEzeConstant.FORM_LEAVE_BALANCE:
                case HelloEzeConstant.FORM_LEAVE_LETTER:
                case HelloEzeConstant.FORM_TRAVEL_REQUEST:
                case HelloEzeConstant.FORM_TRAVEL_CLAIM:
                    fieldForceList.add(dto);
                    break;
                case HelloEzeConstant.FORM_MANPOWER_REQUEST:
                case HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS:
                case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL:
                case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS:
                case HelloEzeConstant.FORM_INTERVIEW_SCHEDULE:
                case HelloEzeConstant.FORM_STATUS_UPDATE:
                case HelloEzeConstant.FORM_PAY_LEDGER:
                case HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR:
                case HelloEzeConstant.FORM_INVESTMENT_DECLARATION:
                case HelloEzeConstant.FORM_INTERVIEW_WALK_IN:
                case HelloEzeConstant.FORM_VISITOR_TRACKER:
                case HelloEzeConstant.FORM_REWARDS_RECOGNITION:
                    peopleManagementList.add(dto);
                    break;
                case HelloEzeConstant.FORM_TASK:
                case HelloEzeConstant.FORM_MEETING:
                case HelloEzeConstant.FORM_EXPENCE_CLAIM:
                case HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT:
                case HelloEzeConstant.FORM_STATIONARY_REQUEST:
                case HelloEzeConstant.FORM_PANTRY_REQUEST:
                case HelloEzeConstant.FORM_ASSET_REQUEST:
                case HelloEzeConstant.FORM_TRANSPORT_REQUEST:
                case HelloEzeConstant.FORM_MEETING_ROOM_BOOKING:
                case HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST:
                case HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST:
                case HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST:
                case HelloEzeConstant.FORM_VIP_WELCOME_REQUEST:
                case HelloEzeConstant.FORM_CONTACT_US:
                case HelloEzeConstant.FORM_EMPLOYEE_ADVOCACY:
                case HelloEzeConstant.FORM_EMPLOYEE_SENTIMENT:
                    officeAdminList.add(dto);
                    break;
                case HelloEzeConstant.FORM_SEND_MESSAGE:
                case HelloEzeConstant.FORM_ANNOUNCEMENT_LIST:
                case HelloEzeConstant.FORM_GREETINGS:
                case HelloEzeConstant.FORM_INFORMATION_FINDER:
                case HelloEzeConstant.FORM_HR_QUERY:
                case HelloEzeConstant.FORM_ACCOUNTS_QUERY:
                case HelloEzeConstant.FORM_ADMIN_QUERY:
                case HelloEzeConstant.FORM_FRONT_OFFICE_QUERY:
                    messagingList.add(dto);
                    break;
                case HelloEzeConstant.FORM_HELPDESK:
                case HelloEzeConstant.FORM_INCIDENT_LIST:
                    customerSupportList.add(dto);
                    break;
                case HelloEzeConstant.FORM_SALES_ENQUIRY:
                case HelloEzeConstant.FORM_SALES_LIST:
                    salesForceList.add(dto);
                    break;
            }
        }
        populateFieldForceGrid();
        populatePeopleGrid();
        populateAdminGrid();
        populateMessagingGrid();
        populateCustomerGrid();
        populateSalesForceGrid();
        populateVendorGrid();
    }

    private void populateCustomerGrid() {
    }

    private void populateSalesForceGrid() {
    }

    private void populateVendorGrid() {
    }

    private void populateMessagingGrid() {
    }

    private void populateAdminGrid() {
    }

    private void populatePeopleGrid() {
    }

    private void populateFieldForceGrid() {
    }

    private void launchFormActivity(int position) {
        // position must be an index into formList as currently held.
        HelloEzeFormDto dto=formList.get(position);
        MessageDto messageDto=new MessageDto();
        messageDto.setLearnMessageId(learnMessageId);
        messageDto.setFormId(dto.getFormId());
        // The MessageDto carries learnMessageId and the chosen form id, and HelloEzeConstant
        // receives it together with the form to launch the matching screen.
        HelloEzeConstant.launchFormActivity(context,groupId,"",messageDto,dto);
    }

    private void getFormListService() {
        // Without a connection nothing is requested and no dialog appears, so an empty first load
        // stays empty.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            // Set before sending, so the getFormList call made after saving the reply does not
            // request again.
            serviceFlag=true;
            String afterDate=null;
            lastSyncDate=messageDbHelper.getLastSyncDateForFormList(groupId);
            // With no stored sync time afterDate stays null and becomes "", otherwise it is the
            // converted UTC date; a null conversion also falls back to "".
            if(lastSyncDate!=null){
                afterDate=MessageConstant.getUtcDateFromMilisecond(lastSyncDate);
            }
            if(afterDate==null){
                afterDate="";
            }
            if(dialogFlag) {
                dialogFlag=false;
                showProgressDialog("Loading...");
            }
            // The reply comes back through handler, keyed by msg.arg1.
            NetworkHandler.GetFormList(TAG, handler,token, groupId, afterDate);
        }
    }

    /**
     * Created while the activity is constructed on the UI thread, so its callbacks run there and
     * may touch dialogs and views; arg1 values other than 375 and 376 are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int flag = msg.arg1;
            switch (flag) {
                case 375:
                    dismissProgressDialog();
                    // The dialog is closed before parsing, so it never stays open if parsing
                    // throws.
                    parseFormListResponse((JSONObject) msg.obj);
                    break;
                case 376:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    private void parseFormListResponse(JSONObject object) {
        if (null != object) {
            try {
                // Requires status true and a non-null data object; otherwise no forms change, but
                // the sync date below is still updated.
                if (object.getBoolean("status") && !object.isNull("data")) {
                    // Replaces formList, so the local rows previously held in memory are dropped
                    // once parsing starts.
                    formList =new ArrayList<HelloEzeFormDto>();
                    JSONArray jsonArray=object.getJSONObject("data").getJSONArray("formTypeList");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        HelloEzeFormDto dto=new HelloEzeFormDto();
                        dto.setGroupId(groupId);
                        dto.setFormId(jsonObject.getInt("formTypeId"));
                        dto.setFormName(jsonObject.getString("formTitle"));
                        dto.setStatus(jsonObject.getInt("status"));
                        dto.setApproverCount(jsonObject.getInt("approverCount"));
                        dto.setReceiverCount(jsonObject.getInt("receiverCount"));
                        // like, comment and share default to 0 when absent or null; every other
                        // key is required, and a missing one throws, skipping the rest of the loop
                        // and the sync date update.
                        if(jsonObject.has("like")&&!jsonObject.isNull("like"))
                            dto.setLike(jsonObject.getInt("like"));
                        else
                            dto.setLike(0);
                        if(jsonObject.has("comment")&&!jsonObject.isNull("comment"))
                            dto.setComment(jsonObject.getInt("comment"));
                        else
                            dto.setComment(0);
                        if(jsonObject.has("share")&&!jsonObject.isNull("share"))
                            dto.setShare(jsonObject.getInt("share"));
                        else
                            dto.setShare(0);
                        dto.setArchiveEnabled(jsonObject.getInt("archiveEnabled"));
                        dto.setCommentList(jsonObject.getJSONArray("commentList").toString());
                        // Only entries with status 0 are kept: for statuses 0, 1, 0, two entries
                        // are stored.
                        if(dto.getStatus()==0)
                            formList.add(dto);
                    }
                    // If no entry is kept, the stored forms are left as they were.
                    if(!formList.isEmpty()){
                        doLocalDatabaseChanges();
                    }
                }
                // Recorded after a successful parse even when the reply carried no data, so the
                // next request asks only for later changes.
                messageDbHelper.updateLastSyncDateForFormList(groupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the group's stored forms if any exist, inserts the fresh list and reloads through
     * getFormList; unless onPause ran since the request, serviceFlag is still true, so no new
     * request follows.
     */
    private void doLocalDatabaseChanges() {
        if(!messageDbHelper.getAllFormId(groupId).isEmpty()){
            messageDbHelper.deleteForm(groupId);
        }
        messageDbHelper.insertFormList(formList);
        // Cleared before the reload because getFormList reassigns formList from the database.
        formList.clear();
        getFormList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag allows the next getFormList call to request from the server again.
        serviceFlag=false;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that has
        // already set fa keeps it.
        if (fa == this)
            fa = null;
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(String message) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setTitle(message);
        pDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if(pDialog!=null)
            if (pDialog.isShowing())
                pDialog.dismiss();
    }

    private void handleUiElement() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Consumes the search action by hiding the keyboard; other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                etSearch.setText("");

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Clear is shown only when the trimmed text is non-empty, so text made only of
                // spaces keeps it hidden; INVISIBLE keeps its layout space.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard
        // window to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
