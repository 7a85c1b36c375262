/*
 * Shows a paged list of process-update entries for one group, fetched ten at a time, and opens
 * ProcessUpdateFormActivity for a tapped entry. The message comes from the local database, or from
 * a network details request when it is not stored. Network replies come back through the handler,
 * keyed by msg.arg1. The shared fields processUpdateList, totalCount and serviceFlag let only one
 * page request run at a time and stop paging once every row is loaded. Opening a form sets
 * refreshFlag so that onResume reloads all rows loaded so far.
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AnnouncementListDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.applicant.adapter.ProcessUpdateListAdapter;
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

public class ProcessUpdateTrackerFormActivity extends HelloEzeFormModuleActivity {
    /**
     * Passed as the tag on every NetworkHandler request made here.
     */
    private static final String TAG = ProcessUpdateTrackerFormActivity.class.getSimpleName();
    private Context context = this;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity fa;
    private MessageDto messageDto;
    /**
     * limit is the page size; preLast is the total item count from the last onScroll;
     * scrollSelectedPosition is the first visible row, restored after the adapter is rebuilt.
     */
    private int groupId, pageNo, limit = 10, preLast, scrollSelectedPosition=0;
    /**
     * Server-reported total from the "count" key; it stays 0 until the first successful reply.
     */
    public int totalCount;
    private ArrayList<AnnouncementListDto> processUpdateList;
    private ProcessUpdateListAdapter processUpdateListAdapter;
    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    private String learnMessageId,formTitle;
    /**
     * serviceFlag is true while a page request is in flight; refreshFlag is true after a form was
     * opened and the list must be reloaded.
     */
    private boolean serviceFlag,refreshFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_update_tracker_form);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        // getFormName is called without a null check, so the caller must supply the
        // helloEzeFormDto extra.
        formTitle = helloEzeFormDto.getFormName();
        fa = this;
        // At this point totalCount is still 0, so initToolbar sets the plain form title.
        initToolbar();
        // Runs before handleUiElement and getAnnouncementList because it creates
        // processUpdateList, and getAnnouncementList reads its size.
        getIntentValue();
        handleUiElement();
        getAnnouncementList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshFlag is only set by openActivity, so a reload happens when returning from an
        // opened form.
        if (refreshFlag) {
            refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance, so a reference set
        // by a later instance survives.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    private void refreshList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                int pageLimit;
                // The flag is cleared only when online; offline it stays set, so the next onResume
                // tries again.
                refreshFlag = false;
                // Reloads every row already shown in one request, e.g. 23 loaded rows give page 1
                // with limit 23, while 7 rows give limit 10.
                if (processUpdateList.size() > limit) {
                    pageLimit = processUpdateList.size();
                } else {
                    pageLimit = limit;
                }
                // The list is replaced before the request so that the reply fills an empty list
                // instead of appending duplicates.
                processUpdateList = new ArrayList<>();
                showProgressDialog("Loading...");
                NetworkHandler.getProcessUpdateList(TAG, handler, token, groupId, 1, pageLimit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            learnMessageId = messageDto.getLearnMessageId();
            // A non-empty learnMessageId shows the old-form banner; an empty one hides it.
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            processUpdateList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form list for this group and message, then closes this screen.
                openFormListActivity(groupId,learnMessageId);
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner only for this screen instance; nothing is stored.
                lnOldForm.setVisibility(View.GONE);
            }
        });
        //Pagination
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentVisibleItemCount;
            private int currentScrollState;
            private int currentFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records the new state before checking whether the bottom was reached.
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                // The total row count and the first visible row are kept in activity fields so
                // that isScrollCompleted and populateListView can use them.
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem;
            }

            private void isScrollCompleted() {
                processUpdateListAdapter.notifyDataSetChanged();
                // The bottom is reached when the rows after the first visible one exactly fit on
                // screen, e.g. 10 rows, first visible 4 and 6 visible gives 10 - 4 == 6; the next
                // page is fetched only once scrolling is idle.
                if ((preLast - this.currentFirstVisibleItem == this.currentVisibleItemCount)
                        && (this.currentScrollState == SCROLL_STATE_IDLE)) {
                    // Stops paging once the row count equals the server total.
                    if (preLast != totalCount) {
                        getAnnouncementList();
                    }
                }
            }
        });
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // With a known total, the title reads e.g. "Form (25)".
            if (totalCount > 0) {
                toolbar.setTitle(formTitle + " (" + totalCount + ")");
            } else {
                toolbar.setTitle(formTitle);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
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

    /**
     * Dispatches on msg.arg1; every handled case dismisses the progress dialog shown before its
     * request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject response;
            switch (msg.arg1) {
                // process update list success
                case Constant.MessageState.GET_PROCESS_UPDATE_LIST_SUCCESS:
                    dismissProgressDialog();
                    response = (JSONObject) msg.obj;
                    parseAnnouncementListResponse(response);
                    break;
                // process update list failure
                case Constant.MessageState.GET_PROCESS_UPDATE_LIST_FAIL:
                    dismissProgressDialog();
                    // Clearing the flag on failure lets a later scroll retry the same page.
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;
                // message details success
                case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    response = (JSONObject) msg.obj;
                    parseMessageDetailsSuccess(response);
                    break;
                // message details failure
                case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // arg2 of 401 ends the session and closes this screen; other failure codes only dismiss
        // the dialog.
        if(msg.arg2 == 401){
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    private void getAnnouncementList() {
        try {
            // Requests only when online, with no request in flight, and while rows are still
            // missing; a totalCount of 0 counts as not yet known, so the first page is requested.
            if (EZEOneUtil.isConnectedToInternet(context) && !serviceFlag && (processUpdateList.size() < totalCount || totalCount == 0)) {
                serviceFlag = true;
                // Pages are 1-based, e.g. 20 loaded rows with limit 10 give page 3.
                pageNo = (processUpdateList.size() / limit) + 1;
                showProgressDialog("Loading...");
                NetworkHandler.getProcessUpdateList(TAG, handler, token, groupId, pageNo, limit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAnnouncementListResponse(JSONObject response) {
        // Cleared before parsing so that the next page can be requested even if parsing throws.
        serviceFlag = false;
        try {
            if (response != null) {
                // The payload is decrypted only when the status is true and data is present;
                // otherwise the list is left unchanged.
                if (response.getBoolean("status") && !response.isNull("data")) {
                    response = WelvoRiaCommonClass.decryptDecompress(context, response);
                    // totalCount is overwritten with every reply, which drives both the stop
                    // condition in getAnnouncementList and the check in isScrollCompleted.
                    totalCount = response.getInt("count");
                    JSONArray jsonArray = response.getJSONArray("processList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AnnouncementListDto announcementListDto = new AnnouncementListDto();
                        announcementListDto.setTransId(jsonObject.getInt("transId"));
                        announcementListDto.setParentId(jsonObject.getString("parentId"));
                        announcementListDto.setCreatedDate(CommonClass.getHelloEzeDate(jsonObject.getString("createdDate")));
                        announcementListDto.setTitle(jsonObject.getString("title"));
                        announcementListDto.setSenderName(jsonObject.getString("senderName"));
                        announcementListDto.setReadCount(jsonObject.getInt("read"));
                        announcementListDto.setUnReadCount(jsonObject.getInt("unRead"));
                        announcementListDto.setIsSender(jsonObject.getInt("isSender"));
                        // Rows are appended, so processUpdateList accumulates across pages.
                        processUpdateList.add(announcementListDto);
                    }
                    populateListView();
                    // Asks the system to rebuild the options menu after new data arrives.
                    invalidateOptionsMenu();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // A null or empty list shows the no-item text instead of the list.
            if (processUpdateList != null && !processUpdateList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // A new adapter is built over the whole list each time, and setSelection then
                // restores the saved first visible row so that appending a page does not jump back
                // to the top.
                processUpdateListAdapter = new ProcessUpdateListAdapter(context, R.layout.leave_balance_list_item_tmpl, processUpdateList);
                lvList.setAdapter(processUpdateListAdapter);
                lvList.setSelection(scrollSelectedPosition);
                processUpdateListAdapter.notifyDataSetChanged();
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row is taken from the adapter by position.
                        AnnouncementListDto announcementListDto = processUpdateListAdapter.getItemAtPosition(position);
                        launchAnnouncementFormActivity(announcementListDto, false);
                    }
                });
            } else {
                tvNoItem.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchAnnouncementFormActivity(AnnouncementListDto announcementListDto, boolean isNewAnnouncement) {
        try {
            // The only call in this class passes false, so the list path always goes through the
            // local-database lookup.
            if(isNewAnnouncement){
                messageDto = new MessageDto();
                openActivity(null);
            }else{
                MessageDbHelper messageDbHelper = new MessageDbHelper(context);
                // Looks up the stored message by transId; if none is found, the details are
                // fetched from the server and the form opens from the reply.
                messageDto = messageDbHelper.getServerMessage(announcementListDto.getTransId());
                if (messageDto == null) {
                    getMessageDetailsActivity(announcementListDto);
                } else {
                    openActivity(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openActivity(JSONObject formDataJson) {
        try {
            // Makes onResume reload the list when the user returns from the form.
            refreshFlag = true;
            Intent intent = new Intent(context, ProcessUpdateFormActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("messageDto", messageDto);
            // The formData extra is added only when given; the local-database path passes null.
            if(formDataJson!=null)intent.putExtra("formData",formDataJson.toString());
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);
            // The form details for the process-update form of this group are read from the local
            // database.
            intent.putExtra("helloEzeFormDto", messageDbHelper.getFormDetails(HelloEzeConstant.FORM_PROCESS_UPDATE, groupId));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMessageDetailsActivity(AnnouncementListDto announcementListDto) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The reply arrives in the handler as GET_MESSAGE_DETAILS_SUCCESS or
                // GET_MESSAGE_DETAILS_FAIL.
                NetworkHandler.getMessageDetails(TAG, handler, token, announcementListDto.getTransId(), announcementListDto.getParentId(), HelloEzeConstant.FORM_SEND_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseMessageDetailsSuccess(JSONObject response) {
        try {
            if (response != null) {
                // Uses the same status and data check and decryption as the list reply.
                if (response.getBoolean("status") && !response.isNull("data")) {
                    response = WelvoRiaCommonClass.decryptDecompress(context, response);
                    messageDto = new MessageDto();
                    messageDto.setGroupId(groupId);
                    messageDto.setMessageId(response.getInt("messageId"));
                    messageDto.setMessageStatus(response.getInt("messageStatus"));
                    messageDto.setPriority(response.getInt("priority"));
                    messageDto.setSenderId(response.getInt("senderId"));
                    messageDto.setSenderName(response.getString("senderName"));
                    messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                    messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(response.getString("createdDate")));
                    // The updated date is also taken from createdDate.
                    messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(response.getString("createdDate")));
                    messageDto.setMessageType(response.getInt("messageType"));
                    messageDto.setMessage(response.getString("message"));
                    // Optional keys fall back to defaults: messageLink to "", formId and the
                    // status and id fields to 0, and transId to "0".
                    if (response.has("messageLink") && !response.isNull("messageLink")) {
                        messageDto.setMessageLink(response.getString("messageLink"));
                    } else {
                        messageDto.setMessageLink("");
                    }
                    if (response.has("formId")) {
                        messageDto.setFormId(response.getInt("formId"));
                    } else {
                        messageDto.setFormId(0);
                    }
                    if(response.has("transId")){
                        messageDto.setServerTransactionId(response.getString("transId"));
                    }else{
                        messageDto.setServerTransactionId("0");
                    }
                    if(response.has("currentStatus"))
                        messageDto.setCurrentStatus(response.getInt("currentStatus"));
                    else
                        messageDto.setCurrentStatus(0);
                    if(response.has("currentTransId"))
                        messageDto.setCurrentTransId(response.getInt("currentTransId"));
                    else
                        messageDto.setCurrentTransId(0);
                    if(response.has("accessUserType"))
                        messageDto.setUserAccessType(response.getInt("accessUserType"));
                    else
                        messageDto.setUserAccessType(0);

                    if (response.has("parentId") && !response.isNull("parentId")) {
                        messageDto.setParentId(response.getInt("parentId"));
                    } else {
                        messageDto.setParentId(0);
                    }

                    // A parentId inside formData overrides the top-level one; otherwise the
                    // top-level value or 0 is kept.
                    if (response.has("formData") && !response.isNull("formData")) {
                        JSONObject formDataJson = response.getJSONObject("formData");
                        messageDto.setFormData(formDataJson.toString());
                        if (formDataJson.has("parentId") && !formDataJson.isNull("parentId")) {
                            messageDto.setParentId(formDataJson.getInt("parentId"));
                        } else {
                            messageDto.setParentId(response.has("parentId") && !response.isNull("parentId") ? response.getInt("parentId") : 0);
                        }
                        if (formDataJson.has("status") && !formDataJson.isNull("status")) {
                            messageDto.setFormStatus(formDataJson.getInt("status"));
                        } else {
                            messageDto.setFormStatus(0);
                        }
                    } else {
                        messageDto.setFormData("");
                    }

                    // receiverId is set only when present and non-empty; otherwise the new
                    // MessageDto keeps its default.
                    if (response.has("receiverId") && !response.isNull("receiverId") && !response.getString("receiverId").equals("") ) {
                        messageDto.setReceiverId(response.getString("receiverId"));
                    }
                    // optJSONObject yields null when formData is missing or not an object, so
                    // openActivity then leaves out the formData extra.
                    openActivity(response.optJSONObject("formData"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
