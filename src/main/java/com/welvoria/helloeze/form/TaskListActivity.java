/*
 * Shows one group's tasks from the server as a paged list, filtered by pending (1), completed (2)
 * or all (0), and opens a form for the task the user taps. A change of filter resets the list and
 * calls getTaskList, which sends a page request. Its reply arrives on the main-thread handler, and
 * parseTaskListResponse appends the tasks and rebuilds the adapter. Scrolling to the last row
 * while idle asks for the next page until the server's count is reached, and serviceFlag keeps a
 * second request from starting while one is open. Tapping a task resolves its MessageDto, from the
 * local database or from the server, then starts TaskFormActivity or SalesNewTaskActivity by
 * taskType. The adapter calls changeStatus to save a status, and the list then reloads from page
 * 1.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.TaskListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.dto.TaskListDto;
import com.welvoria.helloeze.form.sales.SalesNewTaskActivity;
import com.welvoria.helloeze.form.sales.dto.BusinessTaskFormDto;
import com.welvoria.helloeze.listener.TaskListInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListActivity extends HelloEzeFormModuleActivity implements TaskListInterface {

    // Reference to the running instance, reachable from other screens
    public static Activity fa;
    /**
     * Tag for every network request from this screen. cancelPendingRequests uses it, so only
     * requests carrying this tag are dropped.
     */
    private static final String TAG = TaskListActivity.class.getSimpleName();
    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    @Bind(R.id.rg_filter)
    RadioGroup rgFilter;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.rb_completed)
    RadioButton rbCompleted;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    /**
     * The activity itself, used as the context for helpers, the database and starting activities.
     */
    private Context context = this;
    private TaskListAdapter taskListAdapter;
    private String formTitle;
    private String learnMessageId;
    /**
     * Group from the intent, 0 if absent. It is sent with each list request and passed to every
     * form this screen opens.
     */
    private int groupId;
    /**
     * Starts as the message from the intent. Opening a task replaces it: a fresh object for a new
     * task, the local database copy, or one built from server details. It is then passed on as the
     * "messageDto" extra.
     */
    private MessageDto messageDto;
    /**
     * The group's task form definition from the local database. While it is null,
     * onPrepareOptionsMenu hides the New item.
     */
    private HelloEzeFormDto formDto;

    /**
     * Copied from the tapped task. openActivityWithData and launchSalesNewTaskActivity use it to
     * choose the form screen and the isSupport flag. A new task (null item) keeps the previous
     * value.
     */
    private int taskType;
    /**
     * 1-based page number derived from how many tasks are already loaded.
     */
    private int pageNo;

    /**
     * True while a list request is in flight, which blocks getTaskList. A successful reply with
     * data clears it, and so do a filter change and a status save.
     */
    private boolean serviceFlag;

    /**
     * Tasks accumulated across pages. A filter change or status save replaces it with a new empty
     * list. It stays null until the first filter change.
     */
    private ArrayList<TaskListDto> taskList;

    /**
     * Server filter code: 1 pending, 2 completed, 0 all, as set by the radio listener.
     */
    private int filterValue = 1;
    /**
     * Page size sent to the server. getTaskList derives the page number from a literal 10, so the
     * two values go together.
     */
    private int limit = 10;
    /**
     * Total task count the server reported for the current filter. 0 means not yet known, which
     * lets getTaskList fetch regardless of list size. It is public, so other code can read it.
     */
    public int totalCount;
    /**
     * First visible row, recorded on scroll. populateListView restores it after rebuilding the
     * adapter, so appending a page does not jump back to the top.
     */
    private int scrollSelectedPosition;
    /**
     * Item count the list view last reported in onScroll. The paging check compares it with the
     * rows on screen and with totalCount.
     */
    private int preLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);

        // The form DTO extra is used only for its name, which becomes the toolbar title.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        fa = this;

        // Must run after ButterKnife.bind, because it sets lnOldForm's visibility.
        getIntentValue();

        handleUiElement();

        // If this changes the group's checked button, the filter listener runs, sets filter 1,
        // creates taskList and requests the first page.
        rbPending.setChecked(true);
    }

    /**
     * Reads messageDto and groupId from the intent and shows the old-form banner only when
     * learnMessageId is not blank. It then loads formDto for the task form of this group. Any
     * exception, such as a missing messageDto extra, is printed and skips the remaining steps. In
     * that case formDto stays null and the New menu item stays hidden.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();

            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);

            learnMessageId = messageDto.getLearnMessageId();

            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }

            MessageDbHelper messageDbHelper = new MessageDbHelper(context);

            formDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_TASK, groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the banner, the clear icon, the filter radios and the scroll paging. The filter
     * listener also starts the first load.
     */
    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form list for this group and learnMessageId, then closes this screen
                // so it is not left under it.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; nothing else changes.
                lnOldForm.setVisibility(View.GONE);
            }
        });

        // Each case resets taskList, serviceFlag and totalCount before fetching, so the request
        // starts at page 1 for the new filter. For example, after 20 pending tasks are loaded,
        // choosing "completed" gives pageNo 0/10+1 = 1 with filter 2.
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pending:
                        filterValue = 1;
                        taskList = new ArrayList<>();
                        serviceFlag = false;
                        totalCount = 0;
                        getTaskList();
                        break;
                    case R.id.rb_completed:
                        filterValue = 2;
                        taskList = new ArrayList<>();
                        serviceFlag = false;
                        totalCount = 0;
                        getTaskList();
                        break;
                    case R.id.rb_all:
                        filterValue = 0;
                        taskList = new ArrayList<>();
                        serviceFlag = false;
                        totalCount = 0;
                        getTaskList();
                        break;
                }
            }
        });

        // Requests the next page when the user stops scrolling with the last row on screen. The
        // listener's fields keep the latest values from onScroll for that check.
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentVisibleItemCount;
            private int currentScrollState;
            private int currentFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;

                preLast = totalItemCount;

                scrollSelectedPosition = firstVisibleItem;
            }

            // Fetches when the last row is visible, the list is idle and not every task is loaded
            // yet. For example, with 10 rows, the first visible at 4 and 6 rows shown, 10-4 equals
            // 6, so page 2 is requested if totalCount is not 10. getTaskList's own guard still
            // blocks a second request while one is open.
            private void isScrollCompleted() {
                taskListAdapter.notifyDataSetChanged();
                if (((preLast - currentFirstVisibleItem) == this.currentVisibleItemCount) && (this.currentScrollState == SCROLL_STATE_IDLE) && (preLast != totalCount)) {
                    getTaskList();
                }
            }

        });
    }

    /**
     * Runs after each page is parsed. The title shows how many tasks are loaded so far, for
     * example "Tasks (20)", not the server total, and shows the bare form name when none are
     * loaded.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            if (taskList != null && taskList.size() > 0) {
                toolbar.setTitle(formTitle + " (" + taskList.size() + ")");
            } else {
                toolbar.setTitle(formTitle);
            }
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

    /**
     * Sends one page request for the current filter. Nothing happens when offline, while a request
     * is open, or when every task is already loaded. A totalCount of 0 always allows the request.
     */
    private void getTaskList() {
        try {
            boolean isConnected = EZEOneUtil.isConnectedToInternet(context);

            if (isConnected) {
                if (!serviceFlag && (taskList.size() < totalCount || totalCount == 0)) {
                    serviceFlag = true;

                    // Next page after the loaded tasks. For example, 20 loaded gives 20/10 = 2, so
                    // page 3 is requested.
                    pageNo = (taskList.size() / (10));
                    pageNo++;
                    showProgressDialog("Loading...");

                    // A request still in flight from before a filter change or status save is
                    // cancelled, so its tasks are not appended to the list reset for this one.
                    EZEOneManagerApplication.getInstance().cancelPendingRequests(TAG);
                    NetworkHandler.getTaskList(TAG, handler, token, groupId, filterValue, pageNo, limit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a reply with status true and non-null data. It decrypts the payload, stores the
     * total count and appends one TaskListDto per entry. A missing key in an entry throws and
     * stops the loop: the earlier entries stay added and the toolbar and list are not refreshed.
     */
    private void parseTaskListResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                boolean status = jsonObject.getBoolean("status");

                if (status && !jsonObject.isNull("data")) {
                    // Cleared before parsing, so a parse failure below still lets the next scroll
                    // or filter change request again.
                    serviceFlag = false;

                    JSONObject jsonData = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    totalCount = jsonData.getInt("count");
                    JSONArray taskArray = jsonData.getJSONArray("taskList");

                    for (int i = 0; i < taskArray.length(); i++) {
                        JSONObject jsonTask = taskArray.getJSONObject(i);
                        TaskListDto taskListDto = new TaskListDto();

                        taskListDto.setTransId(jsonTask.getInt("transId"));
                        taskListDto.setParentId(jsonTask.getString("parentId"));
                        taskListDto.setScheduledId(jsonTask.getString("scheduledId"));
                        taskListDto.setMemberId(jsonTask.getString("memberId"));
                        taskListDto.setScheduledDateTime(jsonTask.getString("scheduledDateTime"));
                        taskListDto.setStatus(jsonTask.getInt("status"));
                        taskListDto.setCreatedUser(jsonTask.getString("createdUser"));
                        taskListDto.setType(jsonTask.getInt("type"));
                        taskListDto.setDescription(jsonTask.getString("description"));
                        taskListDto.setTaskType(jsonTask.getInt("taskType"));

                        taskList.add(taskListDto);
                    }
                    initToolbar();
                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no tasks, shows the empty-state text instead of the list. Otherwise it builds a new
     * adapter over the whole list on every page, then restores the saved scroll position so the
     * user keeps their place.
     */
    private void populateListView() {
        if (taskList == null || taskList.isEmpty()) {
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        } else {
            lvList.setVisibility(View.VISIBLE);
            tvNoItem.setVisibility(View.GONE);

            taskListAdapter = new TaskListAdapter(context, R.layout.leave_balance_list_item_tmpl, taskList, this);
            lvList.setAdapter(taskListAdapter);
            lvList.setSelection(scrollSelectedPosition);
            taskListAdapter.notifyDataSetChanged();

            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Takes the task from the adapter at the clicked position.
                    TaskListDto taskListDto = taskListAdapter.getItemAtPosition(i);
                    launchTaskFormActivity(taskListDto, false);
                }
            });
        }
    }

    /**
     * A new task opens TaskFormActivity with an empty message. An existing task uses the locally
     * stored message for its transId if one exists, and otherwise fetches the details from the
     * server. The server path ends in parseMessageDetailsSuccess. A local hit always opens
     * TaskFormActivity without form data, whatever the task type.
     */
    private void launchTaskFormActivity(TaskListDto taskListDto, boolean isTaskNew) {
        try {
            // A new task has no list entry to take the type from
            if (taskListDto != null) {
                taskType = taskListDto.getTaskType();
            }
            if (isTaskNew) {
                messageDto = new MessageDto();
                openActivity();
            } else {
                MessageDbHelper messageDbHelper = new MessageDbHelper(context);

                messageDto = messageDbHelper.getServerMessage(taskListDto.getTransId());

                if (messageDto == null) {
                    getMessageDetailsActivity(taskListDto);
                } else {
                    openActivity();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the message for the task's transId and parentId. Offline, nothing happens and no
     * form opens.
     */
    private void getMessageDetailsActivity(TaskListDto taskListDto) {
        try {
            boolean isConnected = EZEOneUtil.isConnectedToInternet(context);

            if (isConnected) {
                showProgressDialog("Loading...");
                NetworkHandler.getMessageDetails(TAG, handler, token, taskListDto.getTransId(), taskListDto.getParentId(), HelloEzeConstant.FORM_TASK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens TaskFormActivity with the group, the current messageDto and the form definition, but
     * no formData extra.
     */
    private void openActivity() {
        try {
            Intent intent = new Intent(context, TaskFormActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("messageDto", messageDto);
            intent.putExtra("helloEzeFormDto", formDto);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A normal task opens TaskFormActivity and passes the form data as a JSON string. Any other
     * taskType is parsed into a BusinessTaskFormDto for SalesNewTaskActivity.
     */
    private void openActivityWithData(JSONObject formData) {
        try {
            if (taskType == HelloEzeConstant.TASK_TYPE_NORMAL) {
                Intent intent = new Intent(context, TaskFormActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("messageDto", messageDto);
                if (formData != null) {
                    intent.putExtra("formData", formData.toString());
                }
                intent.putExtra("helloEzeFormDto", formDto);
                context.startActivity(intent);
            } else {
                getTaskDtoFromFormObject(formData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the server form JSON onto a BusinessTaskFormDto. parentId and groupId are required, and
     * either one missing throws and cancels the launch. Optional string fields default to "",
     * while optional int fields and the created date stay unset when absent. The member, expense
     * and attachment lists default to empty, but inside each entry every key read is required.
     */
    private void getTaskDtoFromFormObject(JSONObject formData) {
        try {
            BusinessTaskFormDto taskFormDto = new BusinessTaskFormDto();

            taskFormDto.setParentId(formData.getString("parentId"));
            taskFormDto.setGroupId(formData.getString("groupId"));
            if (formData.has("latitude") && !formData.isNull("latitude")) {
                taskFormDto.setLatitude(formData.getString("latitude"));
            } else {
                taskFormDto.setLatitude("");
            }

            if (formData.has("longitude") && !formData.isNull("longitude")) {
                taskFormDto.setLongitude(formData.getString("longitude"));
            } else {
                taskFormDto.setLongitude("");
            }
            if (formData.has("address") && !formData.isNull("address")) {
                taskFormDto.setAddress(formData.getString("address"));
            } else {
                taskFormDto.setAddress("");
            }

            if (formData.has("meetingAddLatitude") && !formData.isNull("meetingAddLatitude")) {
                taskFormDto.setMeetingLatitude(formData.getString("meetingAddLatitude"));
            } else {
                taskFormDto.setMeetingLatitude("");
            }

            if (formData.has("meetingAddLongitude") && !formData.isNull("meetingAddLongitude")) {
                taskFormDto.setMeetingLongitude(formData.getString("meetingAddLongitude"));
            } else {
                taskFormDto.setMeetingLongitude("");
            }

            if (formData.has("meetingAddress") && !formData.isNull("meetingAddress")) {
                taskFormDto.setMeetingAddress(formData.getString("meetingAddress"));
            } else {
                taskFormDto.setMeetingAddress("");
            }
            if (formData.has("isTravelAlert") && !formData.isNull("isTravelAlert")) {
                taskFormDto.setIsTravelAlert(formData.getInt("isTravelAlert"));
            }
            if (formData.has("durationHour") && !formData.isNull("durationHour")) {
                taskFormDto.setDurationHour(formData.getString("durationHour"));
            } else {
                taskFormDto.setDurationHour("");
            }
            if (formData.has("durationMinute") && !formData.isNull("durationMinute")) {
                taskFormDto.setDurationMinute(formData.getString("durationMinute"));
            } else {
                taskFormDto.setDurationMinute("");
            }

            if (formData.has("isReminderEnabled") && !formData.isNull("isReminderEnabled")) {
                taskFormDto.setIsReminderEnabled(formData.getInt("isReminderEnabled"));
            }

            if (formData.has("reminder") && !formData.isNull("reminder")) {
                taskFormDto.setReminder(formData.getString("reminder"));
            } else {
                taskFormDto.setReminder("");
            }
            if (formData.has("starts") && !formData.isNull("starts")) {
                // "starts" is used twice: parsed here with the server date format into the created
                // date, and stored below as the raw string.
                taskFormDto.setCreatedDate(CommonClass.getCalendarObject(formData.getString("starts"), HelloEzeConstant.serverDateFormat));
            }

            if (formData.has("title") && !formData.isNull("title")) {
                taskFormDto.setTitle(formData.getString("title"));
            } else {
                taskFormDto.setTitle("");
            }
            if (formData.has("description") && !formData.isNull("description")) {
                taskFormDto.setDescription(formData.getString("description"));
            } else {
                taskFormDto.setDescription("");
            }
            if (formData.has("starts") && !formData.isNull("starts")) {
                taskFormDto.setStarts(formData.getString("starts"));
            } else {
                taskFormDto.setStarts("");
            }
            if (formData.has("status") && !formData.isNull("status")) {
                taskFormDto.setStatus(formData.getInt("status"));
            }

            if (formData.has("notes") && !formData.isNull("notes")) {
                taskFormDto.setSenderNotes(formData.getString("notes"));
            } else {
                taskFormDto.setSenderNotes("");
            }

            if (formData.has("createdUserName") && !formData.isNull("createdUserName")) {
                taskFormDto.setCreatedUserName(formData.getString("createdUserName"));
            } else {
                taskFormDto.setCreatedUserName("");
            }

            if (formData.has("phoneNo") && !formData.isNull("phoneNo")) {
                taskFormDto.setPhoneNo(formData.getString("phoneNo"));
            } else {
                taskFormDto.setPhoneNo("");
            }

            if (formData.has("emailId") && !formData.isNull("emailId")) {
                taskFormDto.setEmailId(formData.getString("emailId"));
            } else {
                taskFormDto.setEmailId("");
            }

            if (formData.has("type") && !formData.isNull("type")) {
                taskFormDto.setType(formData.getInt("type"));
            }
            if (formData.has("taskType") && !formData.isNull("taskType")) {
                taskFormDto.setTaskType(formData.getInt("taskType"));
            }

            ArrayList<MemberDto> memberList = new ArrayList<>();
            if (formData.has("memberList") && !formData.isNull("memberList")) {
                JSONArray memberArray = formData.getJSONArray("memberList");

                for (int i = 0; i < memberArray.length(); i++) {
                    JSONObject jsonObject = memberArray.getJSONObject(i);
                    MemberDto memberDto = new MemberDto();

                    // The member id comes from the "HEUserId" key.
                    memberDto.setMemberId(jsonObject.getInt("HEUserId"));
                    memberDto.setJobTitle(jsonObject.getString("jobTitle"));
                    memberDto.setName(jsonObject.getString("name"));
                    memberList.add(memberDto);
                }
            }
            taskFormDto.setMemberList(memberList);

            ArrayList<ExpenseDto> expenseList = new ArrayList<>();
            if (formData.has("expenseList") && !formData.isNull("expenseList")) {
                JSONArray expenseArray = formData.getJSONArray("expenseList");

                for (int i = 0; i < expenseArray.length(); i++) {
                    JSONObject jsonObject = expenseArray.getJSONObject(i);
                    ExpenseDto expenseDto = new ExpenseDto();

                    expenseDto.setAmount(jsonObject.getString("amount"));
                    // The expense date is kept both as the raw string and as a Calendar parsed
                    // with the server date format.
                    expenseDto.setUtcDate(jsonObject.getString("expDate"));
                    expenseDto.setDate(CommonClass.getCalendarObject(jsonObject.getString("expDate"), HelloEzeConstant.serverDateFormat));
                    expenseDto.setTypeId(jsonObject.getInt("expTypeId"));
                    expenseDto.setCurrencyId(jsonObject.getInt("currencyId"));
                    expenseDto.setParticular(jsonObject.getString("particulars"));
                    expenseDto.setCurrencyTitle(jsonObject.getString("currencyTitle"));
                    expenseDto.setTypeTitle(jsonObject.getString("expTypeTitle"));

                    ArrayList<AttachmentDto> expAttachmentList = new ArrayList<>();
                    if (jsonObject.has("attachmentList") && !jsonObject.isNull("attachmentList")) {
                        JSONArray attachmentArray = jsonObject.getJSONArray("attachmentList");

                        for (int k = 0; k < attachmentArray.length(); k++) {
                            JSONObject attachmentobject = attachmentArray.getJSONObject(k);
                            AttachmentDto attachmentDto = new AttachmentDto();

                            // The "CDNPath" value is stored as the attachment's file URL, here and
                            // for task-level attachments below.
                            attachmentDto.setFileUrl(attachmentobject.getString("CDNPath"));
                            attachmentDto.setFileName(attachmentobject.getString("fileName"));
                            expAttachmentList.add(attachmentDto);
                        }
                    }
                    expenseDto.setAttachmentList(expAttachmentList);
                    expenseList.add(expenseDto);
                }
            }
            taskFormDto.setExpenseList(expenseList);

            ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
            if (formData.has("attachmentList") && !formData.isNull("attachmentList")) {
                JSONArray attachmentArray = formData.getJSONArray("attachmentList");

                for (int i = 0; i < attachmentArray.length(); i++) {
                    JSONObject jsonObject = attachmentArray.getJSONObject(i);
                    AttachmentDto attachmentDto = new AttachmentDto();

                    attachmentDto.setFileUrl(jsonObject.getString("CDNPath"));
                    attachmentDto.setFileName(jsonObject.getString("fileName"));
                    attachmentList.add(attachmentDto);
                }
            }
            taskFormDto.setAttachmentList(attachmentList);

            launchSalesNewTaskActivity(taskFormDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends isSupport 0 for sales tasks and 1 for any other non-normal type. isExpenseClaim is
     * always 1 from this screen.
     */
    private void launchSalesNewTaskActivity(BusinessTaskFormDto taskFormDto) {
        try {
            Intent intent = new Intent(context, SalesNewTaskActivity.class);
            intent.putExtra("groupId", groupId);
            if (taskType == HelloEzeConstant.TASK_TYPE_SALES) {
                intent.putExtra("isSupport", 0);
            } else {
                intent.putExtra("isSupport", 1);
            }
            intent.putExtra("isExpenseClaim", 1);
            intent.putExtra("taskFormDto", taskFormDto);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a 401 in arg2 ends the session and closes the screen. Any other failure just leaves the
     * dismissed dialog and the current list.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Called back from the adapter. A checked box saves status 2 and an unchecked one saves 1, the
     * same codes the completed and pending filters use. A position outside the list throws, and
     * the exception is printed.
     */
    @Override
    public void changeStatus(int position, boolean isChecked) {
        int status = 1;

        if (isChecked) {
            status = 2;
        }

        try {
            TaskListDto taskListDto = taskList.get(position);

            saveStatusService(status, taskListDto.getScheduledId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {scheduledId, status}, encrypted by CommonClass.getEncryptedObject. Offline, nothing
     * is sent and no dialog is shown.
     */
    private void saveStatusService(int status, String scheduleId) {
        try {
            boolean isConnected = EZEOneUtil.isConnectedToInternet(context);

            if (isConnected) {
                showProgressDialog("Loading...");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("scheduledId", scheduleId);
                jsonObject.put("status", status);

                JSONObject finalObject = CommonClass.getEncryptedObject(context, jsonObject);

                NetworkHandler.saveTaskStatus(TAG, handler, token, finalObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it drops the loaded pages and reloads page 1 with the current filter, so the list
     * shows the server's view after the change. A false status leaves the list as it is.
     */
    private void parseChangeStatusResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                boolean status = jsonObject.getBoolean("status");

                if (status) {
                    serviceFlag = false;
                    totalCount = 0;
                    taskList = new ArrayList<>();
                    getTaskList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a MessageDto from the decrypted details, filling absent optional fields with 0 or "".
     * The updated date is taken from createdDate as well. A parentId inside formData overrides the
     * top-level one. formData is read again at the end with getJSONObject, which throws when it is
     * absent, so no form opens in that case.
     */
    private void parseMessageDetailsSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                boolean status = jsonObject.getBoolean("status");

                if (status && !jsonObject.isNull("data")) {
                    JSONObject jsonData = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    messageDto = new MessageDto();

                    messageDto.setGroupId(groupId);
                    messageDto.setMessageId(jsonData.getInt("messageId"));
                    messageDto.setMessageStatus(jsonData.getInt("messageStatus"));
                    messageDto.setPriority(jsonData.getInt("priority"));
                    messageDto.setSenderId(jsonData.getInt("senderId"));
                    messageDto.setSenderName(jsonData.getString("senderName"));
                    messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                    messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(jsonData.getString("createdDate")));
                    messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(jsonData.getString("createdDate")));
                    messageDto.setMessageType(jsonData.getInt("messageType"));
                    messageDto.setMessage(jsonData.getString("message"));
                    if (jsonData.has("messageLink") && !jsonData.isNull("messageLink")) {
                        messageDto.setMessageLink(jsonData.getString("messageLink"));
                    } else {
                        messageDto.setMessageLink("");
                    }
                    if (jsonData.has("formId")) {
                        messageDto.setFormId(jsonData.getInt("formId"));
                    } else {
                        messageDto.setFormId(0);
                    }
                    if (jsonData.has("transId")) {
                        messageDto.setServerTransactionId(jsonData.getString("transId"));
                    } else {
                        messageDto.setServerTransactionId("0");
                    }
                    if (jsonData.has("currentStatus")) {
                        messageDto.setCurrentStatus(jsonData.getInt("currentStatus"));
                    } else {
                        messageDto.setCurrentStatus(0);
                    }
                    if (jsonData.has("currentTransId")) {
                        messageDto.setCurrentTransId(jsonData.getInt("currentTransId"));
                    } else {
                        messageDto.setCurrentTransId(0);
                    }

                    if (jsonData.has("accessUserType")) {
                        messageDto.setUserAccessType(jsonData.getInt("accessUserType"));
                    } else {
                        messageDto.setUserAccessType(0);
                    }

                    if (jsonData.has("parentId") && !jsonData.isNull("parentId")) {
                        messageDto.setParentId(jsonData.getInt("parentId"));
                    } else {
                        messageDto.setParentId(0);
                    }

                    if (jsonData.has("formData") && !jsonData.isNull("formData")) {
                        JSONObject objectFormData = jsonData.getJSONObject("formData");
                        messageDto.setFormData(objectFormData.toString());

                        if (objectFormData.has("parentId") && !objectFormData.isNull("parentId")) {
                            messageDto.setParentId(objectFormData.getInt("parentId"));
                        } else {
                            messageDto.setParentId(0);
                        }
                        if (objectFormData.has("status") && !objectFormData.isNull("status")) {
                            messageDto.setFormStatus(objectFormData.getInt("status"));
                        } else {
                            messageDto.setFormStatus(0);
                        }
                    } else {
                        messageDto.setFormData("");
                    }
                    if (jsonData.has("receiverId") && !jsonData.isNull("receiverId") && !jsonData.getString("receiverId").equals("")) {
                        messageDto.setReceiverId(jsonData.getString("receiverId"));
                    }

                    // Continues the tap flow started in launchTaskFormActivity, now with
                    // messageDto set.
                    openActivityWithData(jsonData.getJSONObject("formData"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity, so it runs on the main thread and may touch views. It dispatches
     * on arg1, and each known case dismisses the progress dialog before handling the reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // task list loaded
                case Constant.MessageState.GET_TASK_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseTaskListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_TASK_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // task status saved
                case Constant.MessageState.SAVE_TASK_STATUS_SUCCESS:
                    dismissProgressDialog();
                    parseChangeStatusResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_TASK_STATUS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // message details loaded
                case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS:
                    dismissProgressDialog();

                    parseMessageDetailsSuccess((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    /**
     * The New item is offered only when the group's task form definition was found.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuNew = menu.findItem(R.id.menu_new);

        if (formDto == null) {
            menuNew.setVisible(false);
        } else {
            menuNew.setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.menu_new:
                // No list item goes with a new task, so taskType keeps its last value.
                launchTaskFormActivity(null, true);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the static reference only if it still points to this instance, so a newer instance is
     * not cleared.
     */
    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }
}
