/*
 * Shows interview applicants fetched from the server for one status filter (1 open, 4 closed, 0
 * all, per the field note), and opens the interview schedule form for a tapped row or for a new
 * entry. A request goes out through NetworkHandler, and its reply comes back to the handler, which
 * parses it into applicant DTOs and binds them to an adapter. Tapping a row reaches openForm
 * through the SalesInterface callback. The stored server message for that row is used if one
 * exists; otherwise message details are fetched first. The shared messageDto field must be set
 * before openActivity runs, because openActivity forwards whatever that field holds at the time.
 */
package com.welvoria.helloeze.form;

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
import com.welvoria.helloeze.adapter.InterviewCalendarAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ApplicantInterviewScheduledListDto;
import com.welvoria.helloeze.dto.FormTransactionDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InterviewScheduleDto;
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
 * Implements SalesInterface so the list adapter can report row taps back here as positions into
 * applicantInterviewScheduledList.
 */
public class InterviewCalendarActivity extends HelloEzeFormModuleActivity implements SalesInterface {
    /**
     * VIEWS
     **/

    private LinearLayout lnOldForm;
    private ImageView ivClear;
    private ListView lvList;
    private TextView tvNoItem;
    private RadioGroup rgFilter;
    private RadioButton rbOpen, rbClose, rbAll;

    /**
     * CLASS
     **/

    private Context context = this;
    /**
     * Read by initToolbar to append an item count to the title; nothing shown here assigns it.
     */
    private ArrayList<InterviewScheduleDto> calendarList;
    /**
     * Filled by getSalesLeads from locally saved form transactions, split into closed, open and
     * combined lists by each item's status.
     */
    private ArrayList<InterviewScheduleDto> calendarListOpen;
    private ArrayList<InterviewScheduleDto> calendarListClose;
    private ArrayList<InterviewScheduleDto> calendarListAll;
    /**
     * Shared hand-off between openInterviewForm or parseMessageDetailsSuccess and openActivity,
     * which puts the current value into the launch intent.
     */
    private MessageDto messageDto;
    private int groupId;
    private String heMasterId;
    private String learnMessageId;
    private static final String TAG = InterviewCalendarActivity.class.getSimpleName();
    /**
     * Static handle to the live instance, so code elsewhere can reach this screen; onDestroy
     * clears it only if it still points here.
     */
    public static Activity fa;
    private String formTitle;
    private ArrayList<ApplicantInterviewScheduledListDto> applicantInterviewScheduledList;
    /**
     * Sent as the status filter with each list request and changed by the radio group before a
     * refetch.
     */
    private int statusId = 1;// 0 = All, 1 = Open, 4 = Close
    private int filterValue = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interview_calendar);
        // Runs outside any try block, so the launching intent must carry a "helloEzeFormDto" extra
        // or onCreate throws a NullPointerException.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        fa = this;
        initToolbar();
        // Views must be bound before getIntentValue, which toggles lnOldForm, and intent values
        // must be read before the fetch, which needs heMasterId and the filter.
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        getScheduledInterviewList();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference; clearing it
        // unconditionally would drop that newer screen's handle.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /** GET SCHEDULED INTERVIEWER LIST **/
    private void getScheduledInterviewList() {
        try {
            // When offline, no request is made and no dialog or message appears, so the list keeps
            // whatever it showed before.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The result arrives asynchronously on handler, with arg1 set to the list success
                // or fail code.
                NetworkHandler.getScheduledInterviewList(TAG, handler, token, heMasterId, statusId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** PARSE SCHEDULED INTERVIEW LIST **/
    private void parseScheduledInterviewList(JSONObject jsonObjectResponse) {
        // Replaced on every parse, so positions passed to openForm always index the latest
        // response. If the response is null, the list becomes empty but the view is not refreshed.
        applicantInterviewScheduledList = new ArrayList<>();
        if (jsonObjectResponse != null) {
            try {
                // getBoolean throws when "status" is missing; the catch below then swallows it and
                // the view is left unchanged.
                boolean responseStatus = jsonObjectResponse.getBoolean("status");
                if (responseStatus) {
                    if (!jsonObjectResponse.isNull("data")) {
                        // The usable payload is obtained by the helper decrypting and
                        // decompressing the whole response object, not by reading the "data" value
                        // directly.
                        JSONObject dataObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObjectResponse);
                        JSONArray interviewApplicantArray = dataObject.getJSONArray("interviewApplicantList");
                        // Every key is read with getInt or getString, which throw on a missing
                        // key. One incomplete item ends the loop and skips the display call,
                        // leaving earlier items parsed but not shown.
                        for (int i = 0; i < interviewApplicantArray.length(); i++) {
                            JSONObject jsonItemObject = interviewApplicantArray.getJSONObject(i);
                            ApplicantInterviewScheduledListDto applicantInterviewScheduledListDto = new ApplicantInterviewScheduledListDto();
                            applicantInterviewScheduledListDto.setTransId(jsonItemObject.getInt("transId"));
                            applicantInterviewScheduledListDto.setInterviewScheduleId(jsonItemObject.getInt("interviewScheduleId"));
                            applicantInterviewScheduledListDto.setInterviewScheduleId(jsonItemObject.getInt("interviewScheduleId"));
                            applicantInterviewScheduledListDto.setApplicantId(jsonItemObject.getInt("applicantId"));
                            applicantInterviewScheduledListDto.setApplicantName(jsonItemObject.getString("name"));
                            applicantInterviewScheduledListDto.setImageUrl(jsonItemObject.getString("imageUrl"));
                            applicantInterviewScheduledListDto.setCVpath(jsonItemObject.getString("CVpath"));
                            applicantInterviewScheduledListDto.setPhoneIsd(jsonItemObject.getString("phoneIsd"));
                            applicantInterviewScheduledListDto.setPhoneNumber(jsonItemObject.getString("phoneNumber"));
                            applicantInterviewScheduledListDto.setJobTitleId(jsonItemObject.getInt("jobTitleId"));

                            applicantInterviewScheduledListDto.setJobTitle(jsonItemObject.getString("jobTitle"));
                            applicantInterviewScheduledListDto.setHeDepartmentId(jsonItemObject.getInt("heDepartmentId"));
                            applicantInterviewScheduledListDto.setHeDepartmentTitle(jsonItemObject.getString("heDepartmentName"));
                            applicantInterviewScheduledListDto.setInterviewRoundId(jsonItemObject.getInt("interviewRoundId"));
                            applicantInterviewScheduledListDto.setInterviewRound(jsonItemObject.getString("interviewRound"));
                            applicantInterviewScheduledListDto.setReportingDateTime(jsonItemObject.getString("reportingDateTime"));
                            applicantInterviewScheduledListDto.setJobDescription(jsonItemObject.getString("jobDescription"));
                            applicantInterviewScheduledListDto.setNotes(jsonItemObject.getString("notes"));
                            applicantInterviewScheduledList.add(applicantInterviewScheduledListDto);
                        }
                        populateListView(applicantInterviewScheduledList);
                    }
                    // Also reached when "data" is null; the empty list then makes populateListView
                    // show the no-item text.
                    populateListView(applicantInterviewScheduledList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /** HANDLER SENT MESSAGE **/
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each case dismisses the progress dialog before parsing. A message whose arg1 matches
            // no case is ignored and leaves the dialog showing.
            switch (msg.arg1) {
                case Constant.MessageState.GET_INTERVIEW_SCHEDULER_lIST_SUCCESS:
                    dismissProgressDialog();
                    parseScheduledInterviewList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_INTERVIEW_SCHEDULER_lIST_FAIL:
                    dismissProgressDialog();
                    // A failure other than 401 only closes the dialog, and the user sees no error.
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseMessageDetailsSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        // Only arg2 equal to 401 ends the session and closes this screen; any other failure code
        // does nothing here.
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner opens the form list for this group and learn message, then closes
                // this screen so it is not left on the back stack.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner only until the activity is recreated, because nothing stores
                // the dismissal.
                lnOldForm.setVisibility(View.GONE);
            }
        });
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the server filter and refetches. For example, tapping Close
                // sets statusId to 4 and requests closed interviews. initToolbar then rebuilds the
                // title from calendarList.
                switch (checkedId) {
                    case R.id.rb_open:
                        statusId = 1;
                        getScheduledInterviewList();
                        initToolbar();
                        break;
                    case R.id.rb_close:
                        statusId = 4;
                        getScheduledInterviewList();
                        initToolbar();
                        break;
                    case R.id.rb_all:
                        statusId = 0;
                        getScheduledInterviewList();
                        initToolbar();
                        break;
                }
            }
        });
    }

    private void getSalesLeads() {
        // Starts three fresh lists on each call, so repeated calls never accumulate duplicates.
        calendarListOpen = new ArrayList<InterviewScheduleDto>();
        calendarListClose = new ArrayList<InterviewScheduleDto>();
        calendarListAll = new ArrayList<InterviewScheduleDto>();

        ArrayList<FormTransactionDto> dbList = new MessageDbHelper(InterviewCalendarActivity.this).getSalesLeadsList(groupId, HelloEzeConstant.FORM_INTERVIEW_SCHEDULE);
        for (int i = 0; i < dbList.size(); i++) {
            String formData = dbList.get(i).getFormData();
            // Rows with null or whitespace-only form data are skipped. Malformed JSON fails only
            // its own row, through the catch inside the loop.
            if (formData != null && formData.trim().length() > 0) {
                try {
                    InterviewScheduleDto item = new InterviewScheduleDto();
                    JSONObject jsonObject = new JSONObject(formData);
                    item.setLocalTransId(dbList.get(i).getLocalTransactionId());
                    // Each optional key falls back when absent or JSON null: "" for text, 0 for
                    // numbers, and the string "0" for parentId.
                    item.setCreatedDate(jsonObject.has("createdDate") && !jsonObject.isNull("createdDate") ? CommonClass.getDate(jsonObject.getString("createdDate")) : "");
                    item.setTransId(jsonObject.has("transId") && !jsonObject.isNull("transId") ? jsonObject.getInt("transId") : 0);
                    item.setParentId(jsonObject.has("parentId") && !jsonObject.isNull("parentId") ? jsonObject.getString("parentId") : "0");
                    item.setStatus(jsonObject.has("status") && !jsonObject.isNull("status") ? jsonObject.getInt("status") : 0);
                    item.setName(jsonObject.has("name") && !jsonObject.isNull("name") ? jsonObject.getString("name") : "");
                    item.setJobTitle(jsonObject.has("jobTitle") && !jsonObject.isNull("jobTitle") ? jsonObject.getString("jobTitle") : "");
                    item.setStageTitle(jsonObject.has("stageTitle") && !jsonObject.isNull("stageTitle") ? jsonObject.getString("stageTitle") : "");
                    // This local shadows the statusId field, so sorting saved rows never changes
                    // the filter sent to the server. For example, status 8 gives the title
                    // "Selected" and the row goes to the closed and combined lists, while status 2
                    // goes to the open and combined lists.
                    int statusId = jsonObject.has("status") && !jsonObject.isNull("status") ? jsonObject.getInt("status") : 0;
                    item.setStatusTitle(getStatusTitle(statusId));

                    // Disqualified, Rejected and Selected count as closed
                    if (statusId == 4 || statusId == 9 || statusId == 8) {
                        calendarListClose.add(item);
                    } else {
                        calendarListOpen.add(item);
                    }
                    calendarListAll.add(item);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // With three entries in calendarList, the title becomes formTitle followed by " (3)";
            // an empty or null list shows the plain form title.
            if (calendarList != null && calendarList.size() > 0) {
                toolbar.setTitle(formTitle + " (" + calendarList.size() + ")");
            } else {
                toolbar.setTitle(formTitle);
            }
            // Runs again on every filter change, re-registering the toolbar as the action bar and
            // attaching a new back-navigation listener each time.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseUiElement() {
        try {
            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
            ivClear = (ImageView) findViewById(R.id.iv_clear);
            tvNoItem = (TextView) findViewById(R.id.tv_no_item);
            lvList = (ListView) findViewById(R.id.lv_list);
            rgFilter = (RadioGroup) findViewById(R.id.rg_filter);
            rbOpen = (RadioButton) findViewById(R.id.rb_open);
            rbClose = (RadioButton) findViewById(R.id.rb_close);
            rbAll = (RadioButton) findViewById(R.id.rb_all);
            // Starts non-null, so openForm before the first response hits an index error that
            // openForm catches, rather than a null dereference.
            applicantInterviewScheduledList = new ArrayList<ApplicantInterviewScheduledListDto>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // messageDto and its learn message id must be non-null. Otherwise the
            // NullPointerException is caught, the banner's visibility stays at its layout default,
            // and a missing heMasterId simply stays null. A missing groupId defaults to 0.
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            heMasterId = intent.getStringExtra("heMasterId");
            learnMessageId = messageDto.getLearnMessageId();
            // A non-blank learn message id shows the banner that leads back to the older form
            // list; a blank one hides it.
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
    /**
     * Keeps the list most recently passed to populateListView.
     */
    ArrayList<ApplicantInterviewScheduledListDto> referResumeLists;

    private void populateListView(ArrayList<ApplicantInterviewScheduledListDto> referResumeLists) {
        this.referResumeLists = referResumeLists;
        // Exactly one of the list and the no-item text is visible after each call.
        if (this.referResumeLists != null && !this.referResumeLists.isEmpty()) {
            lvList.setVisibility(View.VISIBLE);
            tvNoItem.setVisibility(View.GONE);

            // A new adapter is built on each call over applicantInterviewScheduledList, with this
            // activity as its tap callback.
            InterviewCalendarAdapter adapter = new InterviewCalendarAdapter(context, R.layout.leave_balance_list_item_tmpl, applicantInterviewScheduledList, this);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }
    }

    @Override
    public void openForm(int position) {
        try {
            // The position is used directly as an index into the list the adapter was built from.
            // An out-of-range position is caught and nothing opens.
            openInterviewForm(applicantInterviewScheduledList.get(position), false);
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
        int id = item.getItemId();
        if (id == R.id.menu_new) {
            // The "new" menu action opens the form with no applicant and no server form data.
            openInterviewForm(null, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** OPEN INTERVIEW FORM METHOD **/
    private void openInterviewForm(final ApplicantInterviewScheduledListDto applicantInterviewScheduledListDto, boolean isNewForm) {
        try {
            // A new form gets an empty MessageDto. An existing row looks for a stored server
            // message by transId and opens it directly, without form data. If none is stored, the
            // details are fetched, and the form opens later from parseMessageDetailsSuccess.
            if (isNewForm) {
                messageDto = new MessageDto();
                openActivity(null);
            } else {
                messageDto = new MessageDbHelper(context).getServerMessage(applicantInterviewScheduledListDto.getTransId());
                if (messageDto == null) {
                    getMessageDetailsActivity(applicantInterviewScheduledListDto);
                } else {
                    openActivity(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMessageDetailsActivity(ApplicantInterviewScheduledListDto applicantInterviewScheduledListDto) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // Sends the row's transId and its interview schedule id as a string, tagged with
                // the general request form type. When offline, nothing happens and no form opens.
                NetworkHandler.getMessageDetails(TAG, handler, token, applicantInterviewScheduledListDto.getTransId(), applicantInterviewScheduledListDto.getInterviewScheduleId() + "", HelloEzeConstant.FORM_GENERAL_REQUEST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openActivity(JSONObject formData) {
        try {
            // Every launch carries groupId, heMasterId and the current messageDto. "formData" is
            // added only when server form data was supplied, and the form details come from the
            // local database for the interview schedule form of this group.
            Intent intent = new Intent(context, NewInterviewSchedularActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("messageDto", messageDto);
            if (formData != null) {
                intent.putExtra("formData", formData.toString());
            }
            intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_INTERVIEW_SCHEDULE, groupId));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required keys such as messageId, senderName and createdDate are read with throwing getters.
     * A missing one is caught below and no form opens. Optional keys fall back to 0, "0" or "".
     */
    private void parseMessageDetailsSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                boolean responseStatus = jsonObject.getBoolean("status");
                if (responseStatus) {
                    if (!jsonObject.isNull("data")) {
                        JSONObject dataObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);

                        messageDto = new MessageDto();
                        messageDto.setGroupId(groupId);
                        messageDto.setMessageId(dataObject.getInt("messageId"));
                        messageDto.setMessageStatus(dataObject.getInt("messageStatus"));
                        messageDto.setPriority(dataObject.getInt("priority"));
                        messageDto.setSenderId(dataObject.getInt("senderId"));
                        messageDto.setSenderName(dataObject.getString("senderName"));
                        messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                        // The same server "createdDate" value fills both the created and the
                        // updated timestamp.
                        messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(dataObject.getString("createdDate")));
                        messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(dataObject.getString("createdDate")));
                        messageDto.setMessageType(dataObject.getInt("messageType"));
                        messageDto.setMessage(dataObject.getString("message"));
                        messageDto.setMessageLink(dataObject.has("messageLink") && !dataObject.isNull("messageLink") ? dataObject.getString("messageLink") : "");
                        messageDto.setFormId(dataObject.has("formId") ? dataObject.getInt("formId") : 0);
                        messageDto.setServerTransactionId(dataObject.has("transId") ? dataObject.getString("transId") : "0");
                        messageDto.setCurrentStatus(dataObject.has("currentStatus") ? dataObject.getInt("currentStatus") : 0);
                        messageDto.setCurrentTransId(dataObject.has("currentTransId") ? dataObject.getInt("currentTransId") : 0);
                        messageDto.setUserAccessType(dataObject.has("accessUserType") ? dataObject.getInt("accessUserType") : 0);
                        messageDto.setParentId(dataObject.has("parentId") && !dataObject.isNull("parentId") ? dataObject.getInt("parentId") : 0);

                        if (dataObject.has("formData") && !dataObject.isNull("formData")) {
                            JSONObject formObject = dataObject.getJSONObject("formData");
                            messageDto.setFormData(formObject.toString());
                            // When formData exists, its parentId replaces the one read from the
                            // outer data. For example, an outer value of 5 with an inner value of
                            // 7 gives 7, and formData without parentId gives 0.
                            messageDto.setParentId(formObject.has("parentId") && !formObject.isNull("parentId") ? formObject.getInt("parentId") : 0);
                            messageDto.setFormStatus(formObject.has("status") && !formObject.isNull("status") ? formObject.getInt("status") : 0);
                        } else {
                            messageDto.setFormData("");
                        }

                        // A missing, null or empty receiverId leaves the receiver at whatever a
                        // new MessageDto holds by default.
                        if (dataObject.has("receiverId") && !dataObject.isNull("receiverId") && !dataObject.getString("receiverId").equals("")) {
                            messageDto.setReceiverId(dataObject.getString("receiverId"));
                        }
                        // When "formData" is absent or null, the form screen opens without server
                        // form data.
                        openActivity(dataObject.has("formData") && !dataObject.isNull("formData") ? dataObject.getJSONObject("formData") : null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the same form screen but passes the applicant row itself as an extra instead of server
     * form data, and sends no heMasterId.
     */
    private void launchSalesEnquiryActivity(ApplicantInterviewScheduledListDto applicantInterviewScheduledListDto, boolean isNewForm) {
        Intent intent = new Intent(context, NewInterviewSchedularActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("messageDto", messageDto);
        intent.putExtra("applicantInterviewScheduledList", applicantInterviewScheduledListDto);
        intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_INTERVIEW_SCHEDULE, groupId));
        context.startActivity(intent);
    }

    /**
     * Maps status codes to labels; any code without a case, such as 0 or 5, yields an empty
     * string.
     */
    private String getStatusTitle(int index) {
        String value = "";
        switch (index) {
            case 1:
                value = "Pending";
                break;
            case 2:
                value = "Scheduled";
                break;
            case 3:
                value = "Qualified";
                break;
            case 4:
                value = "Disqualified";
                break;
            case 8:
                value = "Selected";
                break;
            case 9:
                value = "Rejected";
                break;
            default:
                break;
        }
        return value;
    }
}
