/*
 * Shows the tasks of one group as a vertical list and fetches them from the server again each time
 * the screen resumes. Launch extras such as the group id, task ids, currency list, flags and
 * client are read once in onCreate. They are used to build the request and are forwarded to
 * SalesNewTaskActivity when a row is picked. The server reply comes back through the handler,
 * which dismisses the progress dialog and then either parses the task array into
 * BusinessTaskFormDto objects and rebuilds the adapter, or logs out on a 401. Adapter callbacks
 * look up a row in the taskList field by position to call, email, navigate or open a task, and
 * calling goes through a small permission state kept in permissionAsked.
 */
package com.welvoria.helloeze.form.sales;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.ClientDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.form.sales.adapter.BusinessTaskListAdapter;
import com.welvoria.helloeze.form.sales.dto.BusinessTaskFormDto;
import com.welvoria.helloeze.form.sales.listener.BusinessTaskListener;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BusinessTaskListener so the adapter can report a row position back through doCall,
 * doEmail, doNavigation and selectItem.
 */
public class SalesTaskListActivity extends HelloEzeFormModuleActivity implements BusinessTaskListener {

    /**
     * The simple class name, passed to NetworkHandler as the tag of the list request.
     */
    private static final String TAG = SalesTaskListActivity.class.getSimpleName();

    /**
     * The three view fields are filled by ButterKnife.bind in onCreate, and initToolbar assigns
     * toolbar again from the same id.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.lv_task_list)
    RecyclerView lvTaskList;

    @Bind(R.id.tv_no_task)
    TextView tvNoTask;

    /**
     * The activity itself, used for dialogs, toasts, intents and the request helpers.
     */
    private Context context = this;

    /**
     * The launch extras below are filled by getIntentValue; missing serializable extras stay null,
     * and groupId and isExpenseClaim default to 0.
     */
    private int groupId;
    private ArrayList<String> taskIdList;
    private int isSupport;
    private ArrayList<CurrencyDto> currencyList;
    private int isExpenseClaim;
    private ClientDto selectedClientDto;
    /**
     * Replaced as a whole on each successful parse; the adapter is built on this same list, so the
     * positions passed back by the adapter callbacks index into it directly.
     */
    private ArrayList<BusinessTaskFormDto> taskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the ids resolve. The fetch itself is
        // left to onResume so it also happens on return from SalesNewTaskActivity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_task_list);
        ButterKnife.bind(this);
        initToolbar();

        getIntentValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the task screen show once the user comes
        // back.
        getTaskList();
    }

    /**
     * Sets the title and a back icon that finishes the activity; any failure is only logged, so
     * the screen still opens without a configured action bar.
     */
    private void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html
                    .fromHtml("Task List"));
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
     * The casts on the serializable extras are unchecked; if the wrong type arrives, the exception
     * is logged and the fields read so far keep their values.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // Defaults to 0 when the extra is absent, and that value is then sent to the server.
            groupId = intent.getIntExtra("groupId", 0);
            taskIdList = (ArrayList<String>) intent.getSerializableExtra("taskIdList");
            // Defaults to 1 when absent and is only forwarded to the new-task screen.
            isSupport = intent.getIntExtra("isSupport", 1);
            currencyList = (ArrayList<CurrencyDto>) intent.getSerializableExtra("currencyList");
            isExpenseClaim = intent.getIntExtra("isExpenseClaim", 0);
            selectedClientDto = (ClientDto) intent.getSerializableExtra("clientDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body, for example groupId 7 with task ids "12" and "15" gives
     * {"groupId":7,"taskIdList":["12","15"]}. The body goes through CommonClass.getEncryptedObject
     * and is sent with the inherited token, and the reply arrives later in handler. When offline,
     * nothing is sent and no progress dialog appears, so the list keeps whatever it showed before.
     */
    private void getTaskList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject requestObj = new JSONObject();
                requestObj.put("groupId", groupId);
                JSONArray array = new JSONArray();
                // A null or empty id list still sends taskIdList, as an empty array.
                if (taskIdList != null && !taskIdList.isEmpty()) {
                    for (String taskId : taskIdList) {
                        array.put(taskId);
                    }
                }
                requestObj.put("taskIdList", array);
                JSONObject encryptedObject = CommonClass.getEncryptedObject(context, requestObj);
                // Shown just before the request; the handler dismisses it on both the success and
                // the fail message.
                showProgressDialog("Loading....");
                NetworkHandler.getBusinessTaskList(TAG, handler, token, encryptedObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the reply into task objects only when status is true and data is present; with status
     * true and data null the server message is shown as a toast, and with status false nothing
     * happens. Any missing required key throws, ends the whole parse in the catch, and leaves the
     * previous list on screen.
     */
    private void parseTaskListSuccess(JSONObject resposeObj) {
        try {
            if (resposeObj != null) {
                boolean isSuccess = resposeObj.getBoolean("status");
                if (isSuccess) {
                    if (!resposeObj.isNull("data")) {
                        // A local list that shadows the field; it is assigned to this.taskList
                        // only after every item parsed, so a failure partway through never shows a
                        // partial list.
                        ArrayList<BusinessTaskFormDto> taskList = new ArrayList<>();
                        // The whole response is passed to decryptDecompress, which returns the
                        // object holding the taskList array.
                        JSONObject dataObj = WelvoRiaCommonClass.decryptDecompress(context,
                                resposeObj);
                        JSONArray array = dataObj.getJSONArray("taskList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            BusinessTaskFormDto object = new BusinessTaskFormDto();

                            // parentId and groupId are read with getString and no presence check,
                            // so a task without them aborts the parse.
                            object.setParentId(obj.getString("parentId"));
                            object.setGroupId(obj.getString("groupId"));

                            // Optional text fields are set to an empty string when the key is
                            // absent or JSON null, so later string calls such as replace in
                            // doNavigation get a value rather than null.
                            if (obj.has("latitude") && !obj.isNull("latitude"))
                                object.setLatitude(obj.getString("latitude"));
                            else
                                object.setLatitude("");

                            if (obj.has("longitude") && !obj.isNull("longitude"))
                                object.setLongitude(obj.getString("longitude"));
                            else
                                object.setLongitude("");

                            if (obj.has("address") && !obj.isNull("address"))
                                object.setAddress(obj.getString("address"));
                            else
                                object.setAddress("");
                            //CHECK FOR MEETING LATITUDE, LONGITUDE, ADDRESS IN OBJECT
                            if (obj.has("meetingAddLatitude") && !obj.isNull("meetingAddLatitude"))
                                object.setMeetingLatitude(obj.getString("meetingAddLatitude"));
                            else
                                object.setMeetingLatitude("");

                            if (obj.has("meetingAddLongitude") && !obj.isNull("meetingAddLongitude"))
                                object.setMeetingLongitude(obj.getString("meetingAddLongitude"));
                            else
                                object.setMeetingLongitude("");

                            if (obj.has("meetingAddress") && !obj.isNull("meetingAddress"))
                                object.setMeetingAddress(obj.getString("meetingAddress"));
                            else
                                object.setMeetingAddress("");

                            // Integer flags are set only when present; when absent the setter is
                            // not called and the object keeps its default.
                            if (obj.has("isTravelAlert") && !obj.isNull("isTravelAlert"))
                                object.setIsTravelAlert(obj.getInt("isTravelAlert"));

                            if (obj.has("durationHour") && !obj.isNull("durationHour"))
                                object.setDurationHour(obj.getString("durationHour"));
                            else
                                object.setDurationHour("");

                            if (obj.has("durationMinute") && !obj.isNull("durationMinute"))
                                object.setDurationMinute(obj.getString("durationMinute"));
                            else
                                object.setDurationMinute("");

                            if (obj.has("isReminderEnabled") && !obj.isNull("isReminderEnabled"))
                                object.setIsReminderEnabled(obj.getInt("isReminderEnabled"));

                            if (obj.has("reminder") && !obj.isNull("reminder"))
                                object.setReminder(obj.getString("reminder"));
                            else
                                object.setReminder("");

                            // The start time is parsed with the server date format into a Calendar
                            // stored as the created date, and the same raw string is stored again
                            // as starts further down.
                            if (obj.has("starts") && !obj.isNull("starts")) {
                                String cTime = obj.getString("starts");
                                Calendar cal = CommonClass.getCalendarObject(cTime, HelloEzeConstant.serverDateFormat);
                                object.setCreatedDate(cal);
                            }

                            if (obj.has("title") && !obj.isNull("title"))
                                object.setTitle(obj.getString("title"));
                            else
                                object.setTitle("");

                            if (obj.has("description") && !obj.isNull("description"))
                                object.setDescription(obj.getString("description"));
                            else
                                object.setDescription("");

                            if (obj.has("starts") && !obj.isNull("starts"))
                                object.setStarts(obj.getString("starts"));
                            else
                                object.setStarts("");

                            // The task's own status key, separate from the reply's top-level
                            // status read earlier.
                            if (obj.has("status") && !obj.isNull("status"))
                                object.setStatus(obj.getInt("status"));

                            if (obj.has("notes") && !obj.isNull("notes"))
                                object.setSenderNotes(obj.getString("notes"));
                            else
                                object.setSenderNotes("");

                            if (obj.has("createdUserName") && !obj.isNull("createdUserName"))
                                object.setCreatedUserName(obj.getString("createdUserName"));
                            else
                                object.setCreatedUserName("");

                            if (obj.has("phoneNo") && !obj.isNull("phoneNo"))
                                object.setPhoneNo(obj.getString("phoneNo"));
                            else
                                object.setPhoneNo("");

                            if (obj.has("emailId") && !obj.isNull("emailId"))
                                object.setEmailId(obj.getString("emailId"));
                            else
                                object.setEmailId("");

                            if (obj.has("type") && !obj.isNull("type"))
                                object.setType(obj.getInt("type"));

                            if (obj.has("taskType") && !obj.isNull("taskType"))
                                object.setTaskType(obj.getInt("taskType"));

                            // Always set, possibly empty; each member entry must carry HEUserId,
                            // jobTitle and name or the parse fails.
                            ArrayList<MemberDto> memberList = new ArrayList<>();
                            if (obj.has("memberList") && !obj.isNull("memberList")) {
                                JSONArray memArray = obj.getJSONArray("memberList");
                                for (int a = 0; a < memArray.length(); a++) {
                                    JSONObject memObj = memArray.getJSONObject(a);
                                    MemberDto memberDto = new MemberDto();
                                    memberDto.setMemberId(memObj.getInt("HEUserId"));
                                    memberDto.setJobTitle(memObj.getString("jobTitle"));
                                    memberDto.setName(memObj.getString("name"));
                                    memberList.add(memberDto);
                                }
                            }
                            object.setMemberList(memberList);

                            // Each expense must have every key read here. expDate is kept both as
                            // the raw string and as a Calendar parsed with the server date format.
                            ArrayList<ExpenseDto> expenseList = new ArrayList<>();
                            if (obj.has("expenseList") && !obj.isNull("expenseList")) {
                                JSONArray expArray = obj.getJSONArray("expenseList");
                                for (int b = 0; b < expArray.length(); b++) {
                                    JSONObject expObj = expArray.getJSONObject(b);
                                    ExpenseDto expenseDto = new ExpenseDto();
                                    expenseDto.setAmount(expObj.getString("amount"));
                                    expenseDto.setUtcDate(expObj.getString("expDate"));
                                    String eTime = expObj.getString("expDate");
                                    Calendar cal = CommonClass.getCalendarObject(eTime, HelloEzeConstant.serverDateFormat);
                                    expenseDto.setDate(cal);
                                    expenseDto.setTypeId(expObj.getInt("expTypeId"));
                                    expenseDto.setCurrencyId(expObj.getInt("currencyId"));
                                    expenseDto.setParticular(expObj.getString("particulars"));
                                    expenseDto.setCurrencyTitle(expObj.getString("currencyTitle"));
                                    expenseDto.setTypeTitle(expObj.getString("expTypeTitle"));
                                    //CHECK FOR ATTANCMENTS
                                    ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
                                    if (expObj.has("attachmentList") && !expObj.isNull("attachmentList")) {
                                        JSONArray attachmentArray = expObj.getJSONArray("attachmentList");
                                        for (int j = 0; j < attachmentArray.length(); j++) {
                                            JSONObject attachmentObj = attachmentArray.getJSONObject(j);
                                            AttachmentDto attachmentDto = new AttachmentDto();
                                            attachmentDto.setFileUrl(attachmentObj.getString("CDNPath"));
                                            attachmentDto.setFileName(attachmentObj.getString("fileName"));
                                            attachmentList.add(attachmentDto);
                                        }
                                    }
                                    expenseDto.setAttachmentList(attachmentList);
                                    expenseList.add(expenseDto);
                                }
                            }
                            object.setExpenseList(expenseList);

                            // Attachments of the task itself, kept apart from the per-expense
                            // lists but read with the same CDNPath and fileName mapping.
                            ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
                            if (obj.has("attachmentList") && !obj.isNull("attachmentList")) {
                                JSONArray attachmentArray = obj.getJSONArray("attachmentList");
                                for (int a = 0; a < attachmentArray.length(); a++) {
                                    JSONObject attachmentObj = attachmentArray.getJSONObject(a);
                                    AttachmentDto attachmentDto = new AttachmentDto();
                                    attachmentDto.setFileUrl(attachmentObj.getString("CDNPath"));
                                    attachmentDto.setFileName(attachmentObj.getString("fileName"));
                                    attachmentList.add(attachmentDto);
                                }
                            }
                            object.setAttachmentList(attachmentList);
                            taskList.add(object);
                        }
                        // The field is swapped before populateListView reads it to build the new
                        // adapter.
                        this.taskList = taskList;
                        populateListView();
                    } else
                        Toast.makeText(context, resposeObj.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter and layout manager on each call, with this activity as listener; a null
     * or empty list hides the RecyclerView and shows the no-task text instead.
     */
    private void populateListView() {
        try {
            if (taskList != null && !taskList.isEmpty()) {
                lvTaskList.setVisibility(View.VISIBLE);
                tvNoTask.setVisibility(View.GONE);
                BusinessTaskListAdapter adapter = new BusinessTaskListAdapter(context, taskList, this);
                lvTaskList.setAdapter(adapter);
                lvTaskList.setNestedScrollingEnabled(false);
                LinearLayoutManager llm = new LinearLayoutManager(this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                lvTaskList.setLayoutManager(llm);
            } else {
                lvTaskList.setVisibility(View.GONE);
                tvNoTask.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the extras this screen received, plus the chosen task as taskFormDto and the client
     * as clientDto.
     */
    private void launchSalesNewTaskActivity(BusinessTaskFormDto object) {
        try {
            Intent newTaskIntent = new Intent(context, SalesNewTaskActivity.class);
            newTaskIntent.putExtra("currencyList", currencyList);
            newTaskIntent.putExtra("groupId", groupId);
            newTaskIntent.putExtra("isSupport", isSupport);
            newTaskIntent.putExtra("isExpenseClaim", isExpenseClaim);
            newTaskIntent.putExtra("taskFormDto", object);
            newTaskIntent.putExtra("clientDto", selectedClientDto);
            startActivity(newTaskIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blank or null numbers do nothing. The number is kept in a field because, when permission has
     * to be requested, the call is placed later from onRequestPermissionsResult. Once
     * permissionAsked has reached 3 and the permission is still not held, the settings warning is
     * shown instead of another system prompt.
     */
    @Override
    public void doCall(int position) {
        try {
            BusinessTaskFormDto object = taskList.get(position);
            if (object.getPhoneNo() != null && object.getPhoneNo().trim().length() > 0) {
                phoneNo = object.getPhoneNo();
                // 3 means the permission was denied twice
                if (permissionAsked != 3 || ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                    getCallPermission();
                else
                    showPermissionWarning();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser for a mailto intent addressed to the task's email id.
     */
    @Override
    public void doEmail(int position) {
        try {
            BusinessTaskFormDto object = taskList.get(position);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", object.getEmailId() + "", null));
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map link from the meeting coordinates with the address as a label. For example,
     * latitude 12.9, longitude 77.6 and address "Block #4" become "Block 4", which is encoded to
     * "Block%204", giving ...q=loc:12.9,77.6 (Block%204).
     */
    @Override
    public void doNavigation(int position) {
        try {
            BusinessTaskFormDto object = taskList.get(position);
            String meetingAddress = object.getMeetingAddress().replace("#", "");
            String labeledUri = "http://maps.google.com/maps?q=loc:" + object.getMeetingLatitude() + "," + object.getMeetingLongitude() + " (" + Uri.encode(meetingAddress) + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(labeledUri));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the task screen with the tapped task, and onResume reloads the list when the user
     * returns.
     */
    @Override
    public void selectItem(int position) {
        try {
            BusinessTaskFormDto object = taskList.get(position);
            launchSalesNewTaskActivity(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Phone number waiting to be called once permission is granted.
     */
    private String phoneNo;
    /**
     * Permission state: 0 before any request, 1 after the first request, 2 after the automatic
     * second request, and 3 after a second denial.
     */
    private int permissionAsked;
    /**
     * Request code that links requestPermissions to the result callback.
     */
    private static final int REQUEST_CALL = 1001;

    /**
     * Runtime permission checks apply only from API 23; below that the call is placed at once.
     * Each request made here resets the state to 1.
     */
    private void getCallPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.CALL_PHONE);
            if (permission != PackageManager.PERMISSION_GRANTED) {// Ask permission
                permissionAsked = 1;
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CALL);
            } else {
                makeCall(phoneNo);
            }
        } else {
            makeCall(phoneNo);
        }
    }

    /**
     * A grant calls the stored number. A first denial asks once more straight away and moves the
     * state to 2, and a second denial sets it to 3, which makes doCall show the warning. An empty
     * result array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall(phoneNo);
            } else {
                if (permissionAsked == 1) {
                    permissionAsked = 2;
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                } else if (permissionAsked == 2)
                    permissionAsked = 3;
            }
        }
    }

    /**
     * Shown in place of the system prompt once the state is 3; its only button dismisses it.
     */
    private void showPermissionWarning() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please give the call permission manually from phone settings.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_CALL dials directly without the dialer screen. A missing permission raises
     * SecurityException and the lack of a handling app raises ActivityNotFoundException, and both
     * are only logged; an empty number shows a toast.
     */
    private void makeCall(String phoneNo) {
        try {
            if (!phoneNo.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNo));
                startActivity(intent);
            } else
                Toast.makeText(context, "Invalid number.", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread's looper, and the parsing and view updates therefore run there too. It switches on
     * msg.arg1, and the success case expects a JSONObject in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_BUSINESS_TASK_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseTaskListSuccess((JSONObject) msg.obj);
                    break;
                // On failure only an HTTP 401 in arg2 is handled; any other failure just removes
                // the progress dialog and leaves the list as it was.
                case Constant.MessageState.GET_BUSINESS_TASK_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A 401 ends the session through WelvoRiaCommonClass.logoutSession and closes this screen;
     * other codes are ignored.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

}
