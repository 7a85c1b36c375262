/*
 * Shows a list of onboarding tracker entries fetched from the server and filtered by a status
 * radio group. It also opens OnBoardingActivity for a tapped row, or for a new entry from the
 * menu. Network replies come back through one Handler, which dispatches on msg.arg1 to the list
 * parser or the message-details parser. The parsers refill the shared fields onBoardingTrackerList
 * and messageDto, and later taps and launches read those fields. onCreate must run its setup in
 * its set order, because the intent values and views read by later steps are stored by the earlier
 * ones.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.OnBoardingTrackerAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ApplicantInterviewScheduledListDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InterviewScheduleDto;
import com.welvoria.helloeze.dto.OnboardingTrackerDto;
import com.welvoria.helloeze.listener.SalesInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SalesInterface so the list adapter, which is given this activity, can call openForm
 * with the tapped row's position.
 */
public class OnBoardingTrackerActivity extends HelloEzeFormModuleActivity implements SalesInterface {
    private static final String TAG = OnBoardingTrackerActivity.class.getSimpleName();
    private String heMasterId;
    private int groupId;
    private MessageDto messageDto;
    /**
     * Static handle to the live instance. onCreate sets it, and onDestroy clears it only if it
     * still points to the instance being destroyed, so an older screen that closes late cannot
     * clear a newer one.
     */
    public static Activity fa;
    /**
     * Rows behind the list view. openForm indexes this list by adapter position, so it must be the
     * list last passed to populateListView.
     */
    private ArrayList<OnboardingTrackerDto> onBoardingTrackerList;


    private LinearLayout lnOldForm;
    private String learnMessageId;

    private ListView lvList;
    private TextView tvNoItem;

    private RadioButton rbPending,rbApproved,rbAll;

    private RadioGroup rgFilter;

    private ImageView ivClear;

    private ArrayList<InterviewScheduleDto> calendarList;
    private ArrayList<InterviewScheduleDto> calendarListOpen;
    private ArrayList<InterviewScheduleDto> calendarListClose;
    private ArrayList<InterviewScheduleDto> calendarListAll;
    private String formTitle;
    /**
     * Status filter sent with each list request: the pending button sets 1, approved sets 3 and
     * all sets 0. It starts at 1, so the first load in onCreate asks for the same rows as choosing
     * pending.
     */
    private int statusId= 1;
    private Context context = this;
    ArrayList<ApplicantInterviewScheduledListDto> referResumeLists;

    private int filterValue = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry a HelloEzeFormDto under "helloEzeFormDto". It is read
        // outside any try, so a missing extra throws at getFormName and onCreate fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_tracker);
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        fa = this;
        initToolbar();
        // Views are looked up before getIntentValue, which sets the visibility of lnOldForm, and
        // before handleUiElement, which attaches listeners to them.
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        // Runs last because the request needs heMasterId, which getIntentValue has just read.
        getOnBoardingTrackerList();

    }

    /**
     * @param message
     * logs out and closes the screen when the token is no longer valid
     */
    private void handleInvalidToken(Message message) {
        // 401 is the HTTP Unauthorized status. It ends the session and closes the screen. Any
        // other failure only closes the progress dialog and leaves the current rows on screen.
        if(message.arg2== 401){
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages are
     * handled there and may touch views. An arg1 value that matches no case is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_TRACKER_LIST_SUCCESS: {
                    dismissProgressDialog();
                    parseOnboardingTrackerList ((JSONObject) msg.obj);
                    break;
                }
                case Constant.MessageState.GET_TRACKER_LIST_FAIL:{
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                }

                case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS: {
                    dismissProgressDialog();
                    parseMessageDetailsSuccess((JSONObject)msg.obj);
                    break;
                }
                case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:{
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                }
            }
        }
    };

    private void getOnBoardingTrackerList (){
        try {
            // When offline, no request is sent and no dialog is shown, so the list keeps whatever
            // rows it already had.
            if (EZEOneUtil.isConnectedToInternet(context)) {

                showProgressDialog ("Loading...");

                // The reply is handled later through handler in one of the GET_TRACKER_LIST cases.
                // Each call sends the current statusId, so the filter is applied on the server.
                NetworkHandler.getInterviewTrackerList (
                        TAG,
                        handler,
                        token,
                        heMasterId,
                        statusId,
                        preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                        preferenceHelper.GetValueFromSharedPrefs("HCUserId")
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseOnboardingTrackerList (JSONObject jsonObject) {

        // The list is replaced before parsing and shown afterwards, so the rows on screen are
        // always the ones openForm reads, even when a reply fails the checks below.
        onBoardingTrackerList = new ArrayList<OnboardingTrackerDto> ();

        if(jsonObject != null) {

            try {
                // A false status, or a null "data", leaves the new list empty, so the no-item text
                // is shown.
                if(jsonObject.getBoolean("status")) {
                    if(!jsonObject.isNull("data")) {
                        // Rows sit one level down, inside a "data" array within the "data" object.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                        OnboardingTrackerDto onboardingTrackerDto;

                        for(int i = 0; i < jsonArray.length(); i++) {
                            onboardingTrackerDto = new OnboardingTrackerDto ();
                            JSONObject rowObj = jsonArray.getJSONObject(i);
                            // getString and getInt throw on a missing key. The catch below then
                            // skips the rest of the rows, and only the rows read so far are shown.
                            onboardingTrackerDto.setProfilePicture(rowObj.getString("profilePicture"));
                            onboardingTrackerDto.setDisplayName(rowObj.getString("displayName"));
                            onboardingTrackerDto.setEmailId(rowObj.getString("emailId"));
                            onboardingTrackerDto.setTransId(rowObj.getInt("transId"));
                            onboardingTrackerDto.setParentId(rowObj.getString("heParentId"));

                            onBoardingTrackerList.add(onboardingTrackerDto);
                        }
                    }
                }
            }
            catch (Exception e) {

                e.printStackTrace();
            }

        }
        populateListView(onBoardingTrackerList);

    }
    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form list for this group and learn message, then closes this screen.
                openFormListActivity(groupId,learnMessageId);
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner only on this screen. A new launch decides again from
                // learnMessageId.
                lnOldForm.setVisibility(View.GONE);
            }
        });
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case stores the new filter, then asks the server for rows. The reply can
                // only be handled after this callback returns, so the populateListView call here
                // redraws the previous rows until the reply arrives and parseOnboardingTrackerList
                // repopulates the list. For example, choosing approved sends statusId 3.
                switch (checkedId) {
                    case R.id.rb_pending: {
                        statusId = 1;
                        getOnBoardingTrackerList();
                        populateListView(onBoardingTrackerList);
                        initToolbar();
                        break;
                    }
                    case R.id.rb_approved: {
                        statusId = 3;
                        getOnBoardingTrackerList();
                        populateListView(onBoardingTrackerList);
                        initToolbar();
                        break;
                    }
                    case R.id.rb_all: {
                        statusId = 0;
                        getOnBoardingTrackerList();
                        populateListView(onBoardingTrackerList);
                        initToolbar();
                        break;
                    }
                }
            }
        });

    }


    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            // With a title of "Tracker" and four entries in calendarList, the bar reads "Tracker
            // (4)". An empty or null list shows the title alone.
            if (calendarList != null && calendarList.size() > 0) {
                toolbar.setTitle(formTitle + " (" + calendarList.size() + ")");
            } else {
                toolbar.setTitle(formTitle);
            }
            setSupportActionBar(toolbar);
            // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns
            // it here.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void initialiseUiElement() {
        try {
            lnOldForm    = findViewById(R.id.ln_old_form);
            ivClear      = findViewById(R.id.iv_clear);
            tvNoItem     = findViewById(R.id.tv_no_item);
            lvList       = findViewById(R.id.lv_list);

            rgFilter     =findViewById(R.id.rg_filter);
            rbPending    =findViewById(R.id.rb_pending);
            rbApproved   =findViewById(R.id.rb_approved);
            rbAll        =findViewById(R.id.rb_all);

            // Starts empty so that populateListView and openForm never meet a null list before the
            // first reply arrives.
            onBoardingTrackerList = new ArrayList<OnboardingTrackerDto>();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            // groupId and heMasterId are read before messageDto is used. If the intent has no
            // messageDto, the exception from the next dereference leaves both of them set, and the
            // banner keeps the visibility its layout gives it.
            groupId = intent.getIntExtra("groupId", 0);
            heMasterId = intent.getStringExtra("heMasterId");
            learnMessageId = messageDto.getLearnMessageId();
            // A learn message id that is not blank shows the banner. An id of only spaces counts
            // as blank and hides it.
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView(ArrayList<OnboardingTrackerDto> list) {
        if (list == null || list.isEmpty()) {
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        } else {
            lvList.setVisibility(View.VISIBLE);
            tvNoItem.setVisibility(View.GONE);
            // A new adapter is built for each redraw and given this activity as its
            // SalesInterface, so taps on any row come back to openForm.
            OnBoardingTrackerAdapter adapter = new OnBoardingTrackerAdapter(context,R.layout.onboarding_tracker_tmpl, list,this);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * @param position
     * to open form of selected position data
     */
    @Override
    public void openForm(int position) {
        try {
            // A position outside the current list throws, and the catch drops that tap without
            // opening anything.
            launchTaskFormActivity(onBoardingTrackerList.get(position), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param calendarDto
     * @param isChecklistForm to open selected form
     */
    private void launchTaskFormActivity(OnboardingTrackerDto calendarDto, boolean isChecklistForm) {
        try {
            // A checklist form opens with a fresh, empty MessageDto. Otherwise the stored message
            // for the row's transId is tried first.
            if (isChecklistForm) {
                messageDto = new MessageDto();
                openActivity(null);
            }else{
                messageDto = new MessageDbHelper(context).getServerMessage(calendarDto.getTransId());
                if (messageDto == null) {
                    // No local copy exists, so the details are fetched. The reply reaches
                    // parseMessageDetailsSuccess, which builds messageDto and opens the form with
                    // its formData.
                    getMessageDetailsActivity(calendarDto);
                }else{
                    // A local copy opens at once, but without any formData extra.
                    openActivity(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMessageDetailsActivity(OnboardingTrackerDto calendarDto) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // Sends the row's transId and parentId along with the tracker form constant, and
                // the reply comes back as a GET_MESSAGE_DETAILS message.
                NetworkHandler.getMessageDetails(TAG, handler,token, calendarDto.getTransId(), calendarDto.getParentId(), HelloEzeConstant.FORM_ONBOARDING_TRACKER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param response parse response from server
     */
    private void parseMessageDetailsSuccess(JSONObject response) {
        try {

            if(response != null) {
                if(response.getBoolean ("status")) {
                    if(!response.isNull ("data")) {
                        // All message fields below are read from the object this call returns, not
                        // from response itself.
                        JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, response);
                        messageDto = new MessageDto();
                        messageDto.setGroupId(groupId);
                        messageDto.setMessageId(jsonObject.getInt("messageId"));
                        messageDto.setMessageStatus(jsonObject.getInt("messageStatus"));
                        messageDto.setPriority(jsonObject.getInt("priority"));
                        messageDto.setSenderId(jsonObject.getInt("senderId"));
                        messageDto.setSenderName(jsonObject.getString("senderName"));
                        messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);

                        messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(jsonObject.getString("createdDate")));
                        messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(jsonObject.getString("createdDate")));

                        //Message details
                        messageDto.setMessageType(jsonObject.getInt("messageType"));
                        messageDto.setMessage(jsonObject.getString("message"));
                        // A missing or JSON-null link is stored as an empty string.
                        if(jsonObject.has("messageLink")&&!jsonObject.isNull("messageLink")) {
                            messageDto.setMessageLink(jsonObject.getString("messageLink"));
                        } else {
                            messageDto.setMessageLink("");
                        }


                        //Message details - HE
                        if(jsonObject.has("formId")) {
                            messageDto.setFormId(jsonObject.getInt("formId"));
                        } else {
                            messageDto.setFormId(0);
                        }
                        if(jsonObject.has("transId")) {
                            messageDto.setServerTransactionId(jsonObject.getString("transId"));
                        } else {
                            messageDto.setServerTransactionId("0");
                        }
                        if(jsonObject.has("currentStatus")) {
                            messageDto.setCurrentStatus(jsonObject.getInt("currentStatus"));
                        } else {
                            messageDto.setCurrentStatus(0);
                        }
                        if(jsonObject.has("currentTransId")) {
                            messageDto.setCurrentTransId(jsonObject.getInt("currentTransId"));
                        } else {
                            messageDto.setCurrentTransId(0);
                        }
                        if(jsonObject.has("accessUserType")) {
                            messageDto.setUserAccessType(jsonObject.getInt("accessUserType"));
                        } else {
                            messageDto.setUserAccessType(0);
                        }

                        //Form details
                        if ((jsonObject.has("parentId")) && !(jsonObject.isNull("parentId"))) {
                            messageDto.setParentId(jsonObject.getInt("parentId"));
                        } else {
                            messageDto.setParentId(0);
                        }

                        if(jsonObject.has("formData")&&!jsonObject.isNull("formData")) {

                            JSONObject jsonObjectForm = jsonObject.getJSONObject("formData");
                            messageDto.setFormData(jsonObjectForm.toString());
                            if ((jsonObjectForm.has("parentId")) && !(jsonObjectForm.isNull("parentId"))) {
                                messageDto.setParentId(jsonObjectForm.getInt("parentId"));
                            } else {
                                messageDto.setParentId(0);
                            }
                            if ((jsonObjectForm.has("status")) && !(jsonObjectForm.isNull("status"))) {
                                messageDto.setFormStatus(jsonObjectForm.getInt("status"));
                            } else {
                                messageDto.setFormStatus(0);
                            }
                        } else {
                            messageDto.setFormData("");
                        }
                        if((jsonObject.has("receiverId")) && !(jsonObject.isNull("receiverId"))){
                            // A null or empty receiverId leaves the receiver unset on the new
                            // MessageDto.
                            if(!jsonObject.getString("receiverId").equals("")){
                                messageDto.setReceiverId(jsonObject.getString("receiverId"));
                            }
                        }

                        // optJSONObject gives null when formData is missing or null, so
                        // openActivity then adds no formData extra.
                        openActivity(jsonObject.optJSONObject("formData"));

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param formData to open required activity
     */
    private void openActivity(JSONObject formData) {
        try {
            Intent intent = new Intent(context, OnBoardingActivity.class);
            intent.putExtra("groupId",groupId);
            intent.putExtra("heMasterId",heMasterId);
            intent.putExtra("messageDto",messageDto);
            if (formData!=null) {
                intent.putExtra("formData", formData.toString());
            }
            intent.putExtra("helloEzeFormDto",new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_ONBOARDING,groupId));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_new: {
               // Starts a new entry with the current messageDto, which is the one from the
               // launching intent or the one set by the last row opened.
               openActivity(null);
                return true;


            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Maps a status number to its label, for example 8 to "Selected". Any number not listed, such
     * as 5 or 0, gives an empty string.
     */
    private String getStatusTitle(int statusId) {
        String message = "";
        switch (statusId) {
            case 1: {
                message = "Pending";
                break;
            }
            case 8: {
                message = "Selected";
                break;
            }
            case 9: {
                message = "Rejected";
                break;
            }
            case 2: {
                message = "Scheduled";
                break;
            }
            case 3: {
                message = "Qualified";
                break;
            }
            case 4: {
                message = "Disqualified";
                break;
            }
        }
        return message;
    }

    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
