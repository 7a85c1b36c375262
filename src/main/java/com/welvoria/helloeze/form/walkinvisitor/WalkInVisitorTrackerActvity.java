/*
 * Shows the walk-in visitors recorded for one day and lets the user step between days, force a
 * visitor's check-out, open a visitor's gate pass request or go to an email screen. onCreate binds
 * views, builds the calendar, reads intent extras, derives the date strings and starts the first
 * list request. Every network call reports back through the handler, whose success branches parse
 * the JSON and either redraw the list or open the next screen. The calendar, the server-format
 * date string and the visitor list are shared by these steps, and messageDto carries the chosen
 * request from lookup or parsing into openActivity.
 */
package com.welvoria.helloeze.form.walkinvisitor;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.VisitorGatePassRequestActivity;
import com.welvoria.helloeze.form.walkinvisitor.adapter.WalkInVisitorAdapter;
import com.welvoria.helloeze.form.walkinvisitor.dto.WalkInVisitorTrackerDto;
import com.welvoria.helloeze.listener.WalkInVisitorInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalkInVisitorTrackerActvity extends HelloEzeFormModuleActivity implements WalkInVisitorInterface, DatePickerDialog.OnDateSetListener {
    /**
     * Context used for toasts, intents and database helpers; it is the activity itself.
     */
    Context context = this;
    /**
     * Passed as the tag of each network request.
     */
    private String TAG = WalkInVisitorTrackerActvity.class.getSimpleName();
    private String formTitle;


    @Bind(R.id.lv_list)
    ListView lvList;
    /**
     * Recreated by populateLIstView after each load; item clicks read rows from it.
     */
    private WalkInVisitorAdapter walkInVisitorAdapter;
    /**
     * Rows of the day shown. A new empty list replaces it before each request,
     * parseVisitorTrackerList fills it, and the adapter is built on this same list object, so
     * ForceCheckOut positions index into it.
     */
    private ArrayList<WalkInVisitorTrackerDto> visitorList;
    @Bind(R.id.btn_generate_email)
    Button btnGenerateEmail;
    /**
     * date1 holds the shown day in the server date format; updateDate and setDate rewrite it and
     * getVisitorList reads it.
     */
    private String date1, visitorCheckListDate;
    @Bind(R.id.iv_date_left)
    ImageView ivDateLeft;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_date_right)
    ImageView ivDateRight;
    /**
     * Day currently shown; arrow taps and the date picker move it.
     */
    private Calendar calendar;
    /**
     * heMasterId and groupId come from the launching intent; groupId is 0 when absent.
     */
    private String heMasterId;
    private int groupId;
    /**
     * Message handed to the gate pass screen; set from the intent, the local database or a parsed
     * server response.
     */
    private MessageDto messageDto;

    /**
     * Built without a Looper, so it runs on the thread that creates the activity; each non-default
     * branch first closes the progress dialog opened before its request.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 carries the network request result code
            switch (msg.arg1) {
                // Success results arrive in obj as the parsed JSON response; this case leads on to
                // the gate pass screen.
                case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseMessageDetailsSuccess((JSONObject) msg.obj);
                    break;


                // Failures act only on a 401 in arg2; any other failure leaves the screen as it
                // was.
                case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.WALK_IN_VISITOR_TRACKER_LIST_SUCCESS:

                    dismissProgressDialog();
                    parseVisitorTrackerList((JSONObject) msg.obj);
                    break;


                case Constant.MessageState.WALK_IN_VISITOR_TRACKER_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.WALK_IN_VISITOR_FORCE_CHECK_OUT_SUCCESS:
                    dismissProgressDialog();
                    parseVisitorForceCheckOutResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.WALK_IN_VISITOR_FORCE_CHECK_OUT_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * A 401 in arg2 logs the session out and closes this screen; other codes are ignored.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(WalkInVisitorTrackerActvity.this);
                finish();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_in_visitior_tracker);
        // Views must be bound before getIntentValues, since updateDate writes to tvDate.
        ButterKnife.bind(this);
        // The caller must supply the helloEzeFormDto extra; getFormName is called on it with no
        // null check and outside any try block.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        initToolbar();
        // Order matters: the calendar must exist before getIntentValues formats it into date1, and
        // date1 must be set before getVisitorList parses it.
        initializeUiElements();
        getIntentValues();
        getVisitorList();
        handleUiElement();

    }

    private void initToolbar() {
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Visitor Tracker"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // The back arrow simply closes the activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void initializeUiElements() {

        try {
            // The calendar starts at the device's current date and time, so the first list is for
            // today.
            calendar = Calendar.getInstance();
            visitorList = new ArrayList<>();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            // messageDto may be absent here; openVisitorGatePassRequest replaces it before any
            // screen is opened.
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            heMasterId = intent.getStringExtra("heMasterId");
            groupId = intent.getIntExtra("groupId", 0);
            updateDate();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same formatting as setDate but without reloading, because onCreate requests the list itself
     * right afterwards.
     */
    private void updateDate() {
        try {
            date1 = HelloEzeConstant.serverDateFormat.format(calendar.getTime());
            String dateText = HelloEzeConstant.formatDate.format(calendar.getTime());
            tvDate.setText(dateText);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void getVisitorList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(WalkInVisitorTrackerActvity.this)) {
                // A fresh list is assigned before the request so the parser appends only this
                // day's rows; when offline the old list and adapter stay as they were.
                visitorList = new ArrayList<>();
                showProgressDialog("Loading...");
                // date1 is parsed back into a Calendar and reformatted with dateFormateForShow,
                // which is the form the list request sends.
                Calendar selectedDate = CommonClass.getDateFromServer(date1);
                String checkListDate = HelloEzeConstant.dateFormateForShow.format(selectedDate.getTime());
                NetworkHandler.getVisitorTrackerList(TAG, handler, token, heMasterId, checkListDate);
            } else {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void parseVisitorTrackerList(JSONObject object) {
        try {

            if (object != null) {
                boolean status = object.getBoolean("status");
                // A false status, or a missing or null data object, never reaches
                // populateLIstView, so the ListView keeps its previous adapter.
                if (status && (object.has("data")) && !object.isNull("data")) {
                    JSONObject data = object.getJSONObject("data");
                    // visitorData must be present, otherwise getJSONArray throws and the catch
                    // skips populating; an empty array still reaches populateLIstView and shows an
                    // empty list.
                    JSONArray houseRules = data.getJSONArray("visitorData");
                    for (int i = 0; i < houseRules.length(); i++) {
                        JSONObject childObj = houseRules.getJSONObject(i);
                        WalkInVisitorTrackerDto dto = new WalkInVisitorTrackerDto();
                        // Each field is copied only when its key is present and non-null, so
                        // absent values keep the DTO's defaults; transId, HEParentId and
                        // checkInOut are read as ints, the rest as strings.
                        if (childObj.has("transId") && !childObj.isNull("transId")) {
                            dto.setTransId(childObj.getInt("transId"));
                        }
                        if (childObj.has("HEParentId") && !childObj.isNull("HEParentId")) {
                            dto.setHeParentId(childObj.getInt("HEParentId"));
                        }
                        if (childObj.has("pictureUrl") && !childObj.isNull("pictureUrl")) {
                            dto.setPictureUrl(childObj.getString("pictureUrl"));
                        }
                        if (childObj.has("firstName") && !childObj.isNull("firstName")) {
                            dto.setFirstName(childObj.getString("firstName"));
                        }
                        if (childObj.has("middleName") && !childObj.isNull("middleName")) {
                            dto.setMiddleName(childObj.getString("middleName"));
                        }
                        if (childObj.has("lastName") && !childObj.isNull("lastName")) {
                            dto.setLastName(childObj.getString("lastName"));
                        }
                        if (childObj.has("companyName") && !childObj.isNull("companyName")) {
                            dto.setCompanyName(childObj.getString("companyName"));
                        }
                        if (childObj.has("mobileISD") && !childObj.isNull("mobileISD")) {
                            dto.setMobileISD(childObj.getString("mobileISD"));
                        }
                        if (childObj.has("mobileNumber") && !childObj.isNull("mobileNumber")) {
                            dto.setMobileNumber(childObj.getString("mobileNumber"));
                        }
                        if (childObj.has("assetDetails") && !childObj.isNull("assetDetails")) {
                            dto.setAssestDetails(childObj.getString("assetDetails"));
                        }
                        if (childObj.has("IDNumber") && !childObj.isNull("IDNumber")) {
                            dto.setIDNumber(childObj.getString("IDNumber"));
                        }
                        if (childObj.has("IDType") && !childObj.isNull("IDType")) {
                            dto.setIDType(childObj.getString("IDType"));
                        }
                        if (childObj.has("checkInTime") && !childObj.isNull("checkInTime")) {
                            dto.setCheckInTime(childObj.getString("checkInTime"));
                        }
                        if (childObj.has("checkOutTime") && !childObj.isNull("checkOutTime")) {
                            dto.setCheckOutTime(childObj.getString("checkOutTime"));
                        }
                        if (childObj.has("purposeOfGuest") && !childObj.isNull("purposeOfGuest")) {
                            dto.setPurposeOfGuest(childObj.getString("purposeOfGuest"));
                        }
                        if (childObj.has("signIncdnPath") && !childObj.isNull("signIncdnPath")) {
                            dto.setSignIncdnPath(childObj.getString("signIncdnPath"));
                        }
                        if (childObj.has("checkInOut") && !childObj.isNull("checkInOut")) {
                            dto.setCheckInOut(childObj.getInt("checkInOut"));
                        }
                        // If a later row throws, rows added so far remain in visitorList but the
                        // list view is not refreshed.
                        visitorList.add(dto);
                    }
                    populateLIstView();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void populateLIstView() {
        try {
            // Passing this as the listener lets adapter callbacks such as ForceCheckOut reach the
            // activity; a new adapter is built on each load instead of updating the old one.
            walkInVisitorAdapter = new WalkInVisitorAdapter(WalkInVisitorTrackerActvity.this, android.R.layout.simple_list_item_1, visitorList, this);
            lvList.setAdapter(walkInVisitorAdapter);
            walkInVisitorAdapter.notifyDataSetChanged();
            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A row tap opens an existing request, so isNewRequest is false.
                    WalkInVisitorTrackerDto dto = walkInVisitorAdapter.getItemAtPosition(i);
                    openVisitorGatePassRequest(dto, false);
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void handleUiElement() {
        try {
            ivDateLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calendar.add rolls across month and year bounds, so the first day of a month
                    // minus one day gives the last day of the previous month; setDate then reloads
                    // for that day.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    setDate();
                }
            });

            ivDateRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    setDate();
                }
            });

            btnGenerateEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGenerateEmailActivity();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private void openGenerateEmailActivity() {
        try {
            // Only heMasterId is passed; the email screen gets no date.
            Intent intent = new Intent(context, WalkInVisitorGenerateEmailActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            startActivity(intent);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Rewrites date1 and the label from the moved calendar, then reloads the list for that day.
     */
    private void setDate() {
        try {
            date1 = HelloEzeConstant.serverDateFormat.format(calendar.getTime());
            String dateText = HelloEzeConstant.formatDate.format(calendar.getTime());
            tvDate.setText(dateText);
            getVisitorList();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Moves the calendar and the label only; date1 and the list stay on the previous day until
     * setDate runs.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        tvDate.setText(HelloEzeConstant.formatDate.format(calendar.getTime()));
    }

    @Override
    public void selectItem(int position) {

    }

    /**
     * Adapter callback; position indexes visitorList, the list the adapter was built with, and an
     * out-of-range position ends in the catch.
     */
    @Override
    public void ForceCheckOut(int position) {
        try {
            WalkInVisitorTrackerDto dto = visitorList.get(position);
            ForceCheckOut(dto);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Offline, nothing happens and no message is shown; the result arrives in the handler as the
     * force check-out success or fail code.
     */
    private void ForceCheckOut(WalkInVisitorTrackerDto dto) {
        try {
            if (EZEOneUtil.isConnectedToInternet(WalkInVisitorTrackerActvity.this)) {
                showProgressDialog("Loading...");
                int visitorTransId = dto.getTransId();
                NetworkHandler.WalkInVisitorForceCheckOut(TAG, handler, token, heMasterId, visitorTransId);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void parseVisitorForceCheckOutResponse(JSONObject response) {
        try {


            if (response != null) {
                boolean status = response.getBoolean("status");
                // Success reloads the list for the current date1 so the rows reflect the server; a
                // false status changes nothing.
                if (status) {
                    getVisitorList();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * isNewRequest true starts from an empty MessageDto; the only caller here passes false.
     */
    private void openVisitorGatePassRequest(WalkInVisitorTrackerDto dto, boolean isNewRequest) {
        try {
            if (isNewRequest) {
                messageDto = new MessageDto();
                openActivity(null);

            } else {
                MessageDbHelper messageDbHelper = new MessageDbHelper(context);
                // A message cached under the visitor's transId opens at once; when none is stored
                // the details are fetched and the screen opens later from
                // parseMessageDetailsSuccess.
                messageDto = messageDbHelper.getServerMessage(dto.getTransId());
                if (messageDto == null) {
                    getMessageDetailsActivity(dto);
                } else {
                    openActivity(null);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * heParentId is sent as a string; offline the tap does nothing.
     */
    private void getMessageDetailsActivity(WalkInVisitorTrackerDto dto) {
        try {

            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getMessageDetails(TAG, handler, token, dto.getTransId(), "" + dto.getHeParentId(), HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * joFormData is null for cached or new requests, so formData is added only after a server
     * fetch; the form details come from the local database for the gate pass form and groupId.
     */
    private void openActivity(JSONObject joFormData) {
        try {

            Intent intent = new Intent(context, VisitorGatePassRequestActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("messageDto", messageDto);
            if (joFormData != null) {
                intent.putExtra("formData", joFormData.toString());
            }
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);
            HelloEzeFormDto helloEzeFormDto = messageDbHelper.getFormDetails(HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST, groupId);
            intent.putExtra("helloEzeFormDto", helloEzeFormDto);
            context.startActivity(intent);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void parseMessageDetailsSuccess(JSONObject messageDetailsObject) {
        try {

            if (messageDetailsObject != null) {
                boolean status = messageDetailsObject.getBoolean("status");
                if (status && !messageDetailsObject.isNull("data")) {
                    // decryptDecompress turns the whole response into the message object read
                    // below.
                    JSONObject object1 = WelvoRiaCommonClass.decryptDecompress(context, messageDetailsObject);

                    messageDto = new MessageDto();
                    messageDto.setGroupId(groupId);
                    // messageId, messageStatus, priority, senderId, senderName, createdDate,
                    // messageType and message are required; a missing one throws and the catch
                    // keeps the screen from opening.
                    messageDto.setMessageId(object1.getInt("messageId"));
                    messageDto.setMessageStatus(object1.getInt("messageStatus"));
                    messageDto.setPriority(object1.getInt("priority"));
                    messageDto.setSenderId(object1.getInt("senderId"));
                    messageDto.setSenderName(object1.getString("senderName"));
                    messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                    messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(object1.getString("createdDate")));
                    // updatedDate is also taken from createdDate.
                    messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(object1.getString("createdDate")));
                    messageDto.setMessageType(object1.getInt("messageType"));
                    messageDto.setMessage(object1.getString("message"));

                    if (object1.has("messageLink") && !object1.isNull("messageLink")) {
                        messageDto.setMessageLink(object1.getString("messageLink"));
                    } else {
                        messageDto.setMessageLink("");
                    }
                    // formId, currentStatus, currentTransId and accessUserType are checked for
                    // presence only, so an absent key gives 0 while a null value makes getInt
                    // throw and ends parsing.
                    if (object1.has("formId")) {
                        messageDto.setFormId(object1.getInt("formId"));
                    } else {
                        messageDto.setFormId(0);
                    }
                    if (object1.has("transId")) {
                        messageDto.setServerTransactionId(object1.getString("transId"));
                    } else {
                        messageDto.setServerTransactionId("0");
                    }
                    if (object1.has("currentStatus")) {
                        messageDto.setCurrentStatus(object1.getInt("currentStatus"));
                    } else {
                        messageDto.setCurrentStatus(0);
                    }
                    if (object1.has("currentTransId")) {
                        messageDto.setCurrentTransId(object1.getInt("currentTransId"));
                    } else {
                        messageDto.setCurrentTransId(0);
                    }
                    if (object1.has("accessUserType")) {
                        messageDto.setUserAccessType(object1.getInt("accessUserType"));
                    } else {
                        messageDto.setUserAccessType(0);
                    }


                    if (object1.has("parentId") && !object1.isNull("parentId")) {
                        messageDto.setParentId(object1.getInt("parentId"));
                    } else {
                        messageDto.setParentId(0);
                    }

                    // When formData exists, its parentId overrides the top-level one even with 0:
                    // a top-level parentId of 7 and a formData without parentId gives 0.
                    if (object1.has("formData") && !object1.isNull("formData")) {
                        JSONObject formDataObject = object1.getJSONObject("formData");
                        messageDto.setFormData(formDataObject.toString());

                        if (formDataObject.has("parentId") && !formDataObject.isNull("parentId")) {
                            messageDto.setParentId(formDataObject.getInt("parentId"));
                        } else {
                            messageDto.setParentId(0);
                        }

                        if (formDataObject.has("status") && !formDataObject.isNull("status")) {
                            messageDto.setFormStatus(formDataObject.getInt("status"));
                        } else {
                            messageDto.setFormStatus(0);
                        }
                    } else {
                        messageDto.setFormData("");
                    }
                    // receiverId is left unset when absent, null or empty.
                    if (object1.has("receiverId") && !object1.isNull("receiverId") && !object1.getString("receiverId").equals("")) {
                        messageDto.setReceiverId(object1.getString("receiverId"));
                    }
                    // optJSONObject gives null when formData is missing or not an object, so
                    // openActivity then omits the formData extra.
                    openActivity(object1.optJSONObject("formData"));
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
