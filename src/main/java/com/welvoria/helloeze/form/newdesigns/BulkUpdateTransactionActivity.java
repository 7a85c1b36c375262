/*
 * Shows the messages that match a form, status and date filter in a paged checkbox list, so
 * several can be picked for a bulk update. onCreate reads the filter from the launching intent and
 * requests page 1. The reply comes back through handler, is decrypted and appended to messageList,
 * and the list view is rebuilt over every row loaded so far. Scrolling to the end requests the
 * next page, with serviceFlag keeping one request in flight and totalCount stopping the paging
 * once all rows are loaded. Selection is kept in count, each row's selected flag and
 * selectedMessageList, shared between the select-all box and the adapter callback isChecked. A
 * confirmed result from BulkUpdateFilterActivity replaces the filter, resets paging and selection,
 * and loads from page 1 again.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.adapter.BulkTransactionAdapter;
import com.welvoria.helloeze.listener.BulkTransactionInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BulkUpdateTransactionActivity extends HelloEzeFormModuleActivity implements BulkTransactionInterface{

    private Context context=this;
    /**
     * Passed to NetworkHandler with each list request.
     */
    private String TAG=BulkUpdateTransactionActivity.class.getSimpleName();
    @Bind(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.ln_filter)
    RelativeLayout lnFilter;
    @Bind(R.id.ln_header)
    LinearLayout lnHeader;
    @Bind(R.id.lv_inbox_msg)
    RecyclerView lvInboxMsg;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    /**
     * Every row loaded so far across pages. The adapter is built over this same list object, so a
     * row changed here shows in the view after a notify.
     */
    private ArrayList<MessageDto> messageList;
    /**
     * Rows currently ticked. The select-all box rebuilds it, and isChecked updates it one row at a
     * time.
     */
    private ArrayList<MessageDto> selectedMessageList;
    /**
     * Server total for the current filter. 0 means not yet known, which lets getTransactionList
     * ask for the first page.
     */
    public int totalCount;
    private BulkTransactionAdapter bulkTransactionAdapter;
    /**
     * limit is the page size sent to the server and the row count needed before scrolling asks for
     * more. count is the number of ticked rows; it decides the select-all text and whether submit
     * is enabled.
     */
    private int limit = 40,count=0;
    /**
     * scrollPosition is the row to show after the next rebuild, set to the first row of the page
     * being requested.
     */
    private int preLast,scrollPosition,scrollSelectedPosition;
    /**
     * serviceFlag is true while a list request is in flight. onTouchFlag tells the select-all
     * listener whether a check change came from a user tap or from code.
     */
    private boolean serviceFlag,onTouchFlag;
    private int pageNo;
    private LinearLayoutManager linearLayoutManager;
    @Bind(R.id.fab_filter)
    FloatingActionButton fabFilter;
    @Bind(R.id.ln_footer)
    LinearLayout lnFooter;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Request code that links the filter screen's result to onActivityResult.
     */
    private static final int INTENT_FILTER = 1001;
    /**
     * The current filter. It is sent with each request and handed to the filter screen.
     */
    private int groupId,formId,statusId;
    private String heMasterId,fromDate,toDate;
    private ArrayList<HelloEzeFormDto> formList;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Receives network results on the thread that created the activity. msg.arg1 tells success
     * from failure, and on success msg.obj carries the response.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_BULK_TRANSACTION_LIST_BY_FORM_SUCCESS:
                    dismissProgressDialog();
                    parseBulkTransactionListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_BULK_TRANSACTION_LIST_BY_FORM_FAIL:
                    dismissProgressDialog();
                    // Clearing the busy flag lets a later scroll or filter change send the request
                    // again.
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Any status other than 401 leaves the screen open with the rows already loaded.
     */
    private void handleInvalidToken(Message msg) {
        try{
            // 401: session token rejected by the server
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_update_transaction);
        // Views must be bound before any of the steps below touch them.
        ButterKnife.bind(this);
        initToolbar();
        // The filter must be read before the first request. messageList must be created in
        // initClassReference before getTransactionList reads its size.
        getIntentValues();
        initClassReference();
        getTransactionList();
        // Listeners are attached after the first request is sent. The scroll listener uses
        // linearLayoutManager, which is assigned when a response is first shown.
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Bulk Update Transaction"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
            // The back arrow behaves like the system back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getIntentValues() {
        try {
            Intent intent=getIntent();
            // Missing int extras default to 0. The end date travels under the key endDate.
            groupId=intent.getIntExtra("groupId",0);
            heMasterId=intent.getStringExtra("heMasterId");
            formId=intent.getIntExtra("formId",0);
            statusId=intent.getIntExtra("statusId",0);
            fromDate=intent.getStringExtra("fromDate");
            toDate=intent.getStringExtra("endDate");
            formList= (ArrayList<HelloEzeFormDto>) intent.getSerializableExtra("formList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("NewApi")
    private void initClassReference() {
        try {
            messageList=new ArrayList<>();
            selectedMessageList=new ArrayList<>();
            // count is still 0 when onCreate reaches here, so the box reads Select All and submit
            // starts disabled and grey.
            if(count==0) {
                cbSelectAll.setText("Select All");
                btnSubmit.setEnabled(false);
                btnSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_grey_400)));
            }
            else {
                cbSelectAll.setText("Unselect All");
                btnSubmit.setEnabled(true);
                btnSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            lvInboxMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Counts come from the layout manager. The first visible position plus the
                    // visible count shows whether the last loaded row has come on screen.
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    Rect scrollBounds = new Rect();
                    lvInboxMsg.getGlobalVisibleRect(scrollBounds);
                    // Example: with 40 rows loaded, first visible 32 and 8 visible, 32 + 8 = 40 is
                    // at least 40, so this branch is taken.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                        if(pastVisiblesItems>=0) {
                            // No further request is made while fewer than limit rows are loaded.
                            // scrollPosition becomes the first row of the next page (40 in the
                            // example) for the rebuild to scroll to. Repeated scroll events are
                            // stopped by the guards in getTransactionList.
                            if (totalItemCount >= limit) {
                                scrollPosition = lastVisibleItem + 1;
                                getTransactionList();
                            }
                        }
                    }
                }
            });

            cbSelectAll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // ACTION_UP is seen here before the click that toggles the box, so onTouchFlag
                    // is true only when the change comes from a user tap. Returning false lets the
                    // checkbox still handle the touch itself.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            onTouchFlag = true;
                            break;
                        case MotionEvent.ACTION_DOWN:
                            onTouchFlag = false;
                            break;
                    }
                    return false;
                }
            });

            cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The per-row loop runs only for a user tap. Code that calls setChecked clears
                    // onTouchFlag first, so in that case only the label and button are refreshed.
                    if(onTouchFlag==true) {
                        if (!messageList.isEmpty()) {
                            // When checked, every row is marked and added, ending with count equal
                            // to the list size. When unchecked, every row is cleared and count
                            // ends at 0.
                            selectedMessageList=new ArrayList<>();
                            count=0;
                            for (int i = 0; i < messageList.size(); i++) {
                                if (cbSelectAll.isChecked()) {
                                    messageList.get(i).setSelected(cbSelectAll.isChecked());
                                    selectedMessageList.add(messageList.get(i));
                                    count++;
                                } else {
                                    messageList.get(i).setSelected(cbSelectAll.isChecked());
                                    selectedMessageList.remove(messageList.get(i));
                                    count=0;
                                }
                                bulkTransactionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Label and button rule, shared with isChecked. With 0 ticked: Select All and
                    // a grey, disabled submit. With some but not all, e.g. 39 of 40: Select All
                    // with submit enabled. With all ticked: Unselect All.
                    if(count==0) {
                        cbSelectAll.setText("Select All");
                        btnSubmit.setEnabled(false);
                        btnSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_grey_400)));
                    }
                    else {
                        if(count<messageList.size())
                            cbSelectAll.setText("Select All");
                        else
                            cbSelectAll.setText("Unselect All");
                        btnSubmit.setEnabled(true);
                        btnSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button)));
                    }
                }
            });

            lnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchBulkUpdateFilterActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchBulkUpdateFilterActivity() {
        try {
            // Hands the current filter to the filter screen under the same keys that
            // onActivityResult reads back. REORDER_TO_FRONT brings an existing instance of that
            // screen forward instead of starting another.
            Intent intent=new Intent(context,BulkUpdateFilterActivity.class);
            intent.putExtra("groupId",groupId);
            intent.putExtra("heMasterId",heMasterId);
            intent.putExtra("formId",formId);
            intent.putExtra("statusId",statusId);
            intent.putExtra("fromDate",fromDate);
            intent.putExtra("endDate",toDate);
            intent.putExtra("formList",formList);
            intent.putExtra("callBack",true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent,INTENT_FILTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen replaces the filter; any other result
        // keeps the list already loaded.
        if(resultCode == RESULT_OK && requestCode== INTENT_FILTER){
            groupId=data.getIntExtra("groupId",0);
            heMasterId=data.getStringExtra("heMasterId");
            formId=data.getIntExtra("formId",0);
            statusId=data.getIntExtra("statusId",0);
            fromDate=data.getStringExtra("fromDate");
            toDate=data.getStringExtra("endDate");
            formList= (ArrayList<HelloEzeFormDto>) data.getSerializableExtra("formList");
            // The reset must come first. getTransactionList derives the page from
            // messageList.size() and skips the request once totalCount rows are loaded, so without
            // the reset the old rows would remain.
            resetPagination();
            getTransactionList();
        }
    }

    @SuppressLint("NewApi")
    private void resetPagination() {
        try{
            // The selection belongs to the rows of the old filter, so it is dropped with them.
            count=0;
            selectedMessageList.clear();
            // onTouchFlag is cleared before setChecked so the select-all listener skips its
            // per-row loop. The lines after set the label and button directly for the case where
            // the box was already unchecked and no change fires.
            onTouchFlag=false;
            cbSelectAll.setChecked(false);
            cbSelectAll.setText("Select All");
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_grey_400)));
            pageNo=0;
            scrollSelectedPosition=0;
            scrollPosition=0;
            // An empty list with totalCount 0 makes the next request ask for page 1.
            totalCount=0;
            messageList.clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getTransactionList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // Only one request runs at a time. The flag is cleared when a response or an
                // error arrives.
                if (serviceFlag == false) {
                    // Requests only while rows remain or the total is unknown. Example: limit 40
                    // with 80 of 95 rows loaded gives page 80/40 + 1 = 3.
                    if(messageList.size()<totalCount || totalCount==0) {
                        serviceFlag = true;
                        pageNo = messageList.size()/limit;
                        pageNo++;
                        showProgressDialog("Loading...");
                        JSONObject transactionJson=new JSONObject();
                        transactionJson.put("groupId",groupId);
                        // Date strings are parsed with Date(String) and reformatted with
                        // dateFormateForShow. A null or blank date sends null for that field.
                        if(fromDate!=null && fromDate.trim().length()>0) {
                            transactionJson.put("fromDate",HelloEzeConstant.dateFormateForShow.format(new Date(fromDate).getTime()));
                        } else{
                            transactionJson.put("fromDate",null);
                        }
                        if(toDate!=null && toDate.trim().length()>0)
                            transactionJson.put("toDate",HelloEzeConstant.dateFormateForShow.format(new Date(toDate).getTime()));
                         else
                            transactionJson.put("toDate",null);
                        // The single form id and status id are each sent as a one-element array.
                        JSONArray formIdArray=new JSONArray();
                        formIdArray.put(formId);
                        transactionJson.put("formId",formIdArray);

                        JSONArray statusIdArray=new JSONArray();
                        statusIdArray.put(statusId);
                        transactionJson.put("status",statusIdArray);
                        transactionJson.put("startPage",pageNo);
                        transactionJson.put("limit",limit);
                        // The payload is encrypted before sending, the result is delivered to
                        // handler, and token comes from the superclass.
                        JSONObject dataObject= CommonClass.getEncryptedObject(context,transactionJson);
                        NetworkHandler.getBulkTransactionList(TAG, handler, token, dataObject);
                    }
                }
            }else {
                // When offline only a toast is shown and serviceFlag is untouched, so a later
                // scroll or filter change can try again.
                Toast.makeText(context,"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseBulkTransactionListResponse(JSONObject jsonObject) {
        try {
            // Cleared before parsing, so the next page can be requested even if this response
            // cannot be used.
            serviceFlag = false;
            if (jsonObject != null) {
                boolean status = jsonObject.getBoolean("status");
                if (status == true) {
                    // A false status or null data adds no rows, but the list is still redrawn
                    // below.
                    if(!jsonObject.isNull("data")) {
                        JSONObject dataObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                        // The server total for the filter; it feeds the paging guard in
                        // getTransactionList.
                        totalCount=dataObject.getInt("count");
                        JSONArray jsonArray = dataObject.getJSONArray("messageList");
                        // Rows are appended, so messageList grows by one page per response. The
                        // fields messageId, messageStatus, priority, senderId, senderName,
                        // createdDate, messageType and message are required. If one is missing it
                        // throws, and the catch skips the redraw while the rows already parsed
                        // stay in the list.
                        for(int i=0;i<jsonArray.length();i+=1){
                            JSONObject msgJson=jsonArray.getJSONObject(i);
                            MessageDto messageDto = new MessageDto();
                            messageDto.setGroupId(groupId);
                            messageDto.setMessageId(msgJson.getInt("messageId"));
                            messageDto.setMessageStatus(msgJson.getInt("messageStatus"));
                            messageDto.setPriority(msgJson.getInt("priority"));
                            messageDto.setSenderId(msgJson.getInt("senderId"));
                            messageDto.setSenderName(msgJson.getString("senderName"));
                            messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                            messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(msgJson.getString("createdDate")));
                            // The updated date is also taken from createdDate.
                            messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(msgJson.getString("createdDate")));
                            messageDto.setMessageType(msgJson.getInt("messageType"));
                            messageDto.setMessage(msgJson.getString("message"));
                            // Optional fields fall back to empty text, to 0, or to the string "0"
                            // for the transaction id.
                            if (msgJson.has("messageLink") && !(msgJson.isNull("messageLink")))
                                messageDto.setMessageLink(msgJson.getString("messageLink"));
                            else
                                messageDto.setMessageLink("");

                            if (msgJson.has("formId"))
                                messageDto.setFormId(msgJson.getInt("formId"));
                            else
                                messageDto.setFormId(0);

                            if (msgJson.has("transId"))
                                messageDto.setServerTransactionId(msgJson.getString("transId"));
                            else
                                messageDto.setServerTransactionId("0");

                            if (msgJson.has("currentStatus"))
                                messageDto.setCurrentStatus(msgJson.getInt("currentStatus"));
                            else
                                messageDto.setCurrentStatus(0);

                            if (msgJson.has("currentTransId"))
                                messageDto.setCurrentTransId(msgJson.getInt("currentTransId"));
                            else
                                messageDto.setCurrentTransId(0);

                            if (msgJson.has("accessUserType"))
                                messageDto.setUserAccessType(msgJson.getInt("accessUserType"));
                            else
                                messageDto.setUserAccessType(0);

                            if (msgJson.has("parentId") && !(msgJson.isNull("parentId")))
                                messageDto.setParentId(msgJson.getInt("parentId"));
                            else
                                messageDto.setParentId(0);

                            if (msgJson.has("readStatus") && !(msgJson.isNull("readStatus")))
                                messageDto.setReadStatus(msgJson.getInt("readStatus"));
                            else
                                messageDto.setReadStatus(0);

                            if (msgJson.has("readSyncStatus") && !(msgJson.isNull("readSyncStatus")))
                                messageDto.setReadSyncStatus(msgJson.getInt("readSyncStatus"));
                            else
                                messageDto.setReadSyncStatus(0);

                            // With no read time, the current time in milliseconds is stored as
                            // text.
                            if (msgJson.has("readDateTime") && !(msgJson.isNull("readDateTime")))
                                messageDto.setReadDate((CommonClass.getResponseDateInMilisecond(msgJson.getString("readDateTime"))) + "");
                            else
                                messageDto.setReadDate(new Date().getTime() + "");

                            // When formData is present, the whole object is kept as a JSON string.
                            // Its parentId replaces the one read above, or sets 0 if formData has
                            // none.
                            if (msgJson.has("formData") && !(msgJson.isNull("formData"))) {
                                JSONObject formJson = msgJson.getJSONObject("formData");
                                messageDto.setFormData(formJson.toString());
                                if (formJson.has("parentId") && !(formJson.isNull("parentId")))
                                    messageDto.setParentId(formJson.getInt("parentId"));
                                else
                                    messageDto.setParentId(0);

                                if (formJson.has("status") && !(formJson.isNull("status")))
                                    messageDto.setFormStatus(formJson.getInt("status"));
                                else
                                    messageDto.setFormStatus(0);
                            } else {
                                messageDto.setFormData("");
                            }
                            // receiverId is set only when present, non-null and non-empty.
                            // Otherwise the MessageDto keeps its own default.
                            if (msgJson.has("receiverId") && !(msgJson.isNull("receiverId")) && !msgJson.getString("receiverId").equals(""))
                                messageDto.setReceiverId(msgJson.getString("receiverId"));
                            messageList.add(messageDto);
                        }
                    }
                }
            }
            // Runs after a failed or empty response as well, so an empty list still shows the
            // no-items text.
            populateTransactionList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each response builds a new adapter and layout manager over the whole accumulated list, then
     * scrolls to the first row of the new page. The scroll listener reads linearLayoutManager,
     * which is assigned only here.
     */
    private void populateTransactionList() {
        try {
            // The main layout is made visible on every call, whether or not there are rows.
            rlMain.setVisibility(View.VISIBLE);
            if(messageList!=null && !messageList.isEmpty()) {
                lvInboxMsg.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // this is passed as the BulkTransactionInterface, so row taps in the adapter reach
                // isChecked.
                bulkTransactionAdapter = new BulkTransactionAdapter(context, messageList,groupId,heMasterId,this);
                lvInboxMsg.setAdapter(bulkTransactionAdapter);
                lvInboxMsg.setNestedScrollingEnabled(false);
                bulkTransactionAdapter.notifyDataSetChanged();
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvInboxMsg.setLayoutManager(linearLayoutManager);
                // Clamped to the last row: scrollPosition 40 with only 40 rows scrolls to row 39.
                // For the first page scrollPosition is 0.
                linearLayoutManager.scrollToPosition(Math.min(scrollPosition, messageList.size() - 1));
            }
            else {
                lvInboxMsg.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Row-tap callback from the adapter. It toggles the row at position and keeps count,
     * selectedMessageList and the select-all box in step.
     */
    @Override
    @SuppressLint("NewApi")
    public void isChecked(int position) {
        MessageDto messageDto=messageList.get(position);
        if (!messageDto.isSelected()) {
            messageDto.setSelected(true);
            count++;
            // When this tick selects every row, e.g. the 40th of 40, the box is checked from code
            // with onTouchFlag false. Its listener then refreshes the label without running the
            // select-all loop again.
            if (messageList.size() == count) {
                onTouchFlag=false;
                cbSelectAll.setChecked(true);
            }
            selectedMessageList.add(messageDto);
        } else {
            messageDto.setSelected(false);
            selectedMessageList.remove(messageDto);
            count--;
            // Unticking a row always clears the select-all box. If the box was already unchecked
            // no change fires, so the label and button are also set below.
            onTouchFlag=false;
            cbSelectAll.setChecked(false);
        }
        messageList.set(position,messageDto);
        bulkTransactionAdapter.notifyDataSetChanged();
        // Same label and button rule as the select-all listener.
        if (count == 0) {
            cbSelectAll.setText("Select All");
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_grey_400)));
        } else {
            if(count<messageList.size())
                cbSelectAll.setText("Select All");
            else
                cbSelectAll.setText("Unselect All");
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button)));
        }
    }
}
