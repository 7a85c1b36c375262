package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.SupportTrackerAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.SupportTrackerDto;
import com.welvoria.helloeze.form.supporttracker.SalesPerformanceByPriorityActivity;
import com.welvoria.helloeze.form.supporttracker.SupportPerformanceByStatusActivity;
import com.welvoria.helloeze.form.supporttracker.SupportSummaryActivity;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Support tracker (form 2003): the group's support requests, a page at a time, filtered by a
 * priority, a status or a member picked on the summary screens. A request opens in the helpdesk
 * form after its message details are fetched; the menu starts a new request.
 */
public class SupportTrackerActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = SupportTrackerActivity.class.getSimpleName();
    private static final int REQUEST_SUMMARY = 101;
    private static final int REQUEST_PRIORITY = 102;
    private static final int REQUEST_STATUS = 103;

    ListView lvList;
    TextView tvNoItem;
    TextView tvFilter;
    TextView tvClearFilter;
    TextView tvSummary;
    TextView tvByPriority;
    TextView tvByStatus;

    private Context context = this;
    private int groupId;
    private String heMasterId;
    private String formTitle;
    private ArrayList<SupportTrackerDto> supportList = new ArrayList<>();
    private SupportTrackerAdapter supportTrackerAdapter;
    private int startPage = 1;
    private final int limit = 20;
    private boolean isLoading, hasMore = true;
    /**
     * Filters sent in the request body; "" means not filtered.
     */
    private String priority = "";
    private String status = "";
    private String userId = "";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // tracker page
                case 647:
                    dismissProgressDialog();
                    parseSupportTrackerList((JSONObject) msg.obj);
                    break;
                case 648:
                    dismissProgressDialog();
                    isLoading = false;
                    handleInvalidToken(msg);
                    break;
                // message details of a request
                case 573:
                    dismissProgressDialog();
                    parseMessageDetails((JSONObject) msg.obj);
                    break;
                case 574:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_tracker);
        lvList = (ListView) findViewById(R.id.lv_list);
        tvNoItem = (TextView) findViewById(R.id.tv_no_item);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        tvClearFilter = (TextView) findViewById(R.id.tv_clear_filter);
        tvSummary = (TextView) findViewById(R.id.tv_summary);
        tvByPriority = (TextView) findViewById(R.id.tv_by_priority);
        tvByStatus = (TextView) findViewById(R.id.tv_by_status);
        getIntentValue();
        initToolbar();
        handleUiElement();
        showFilter();
        getSupportTrackerList();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId", 0);
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            formTitle = helloEzeFormDto != null ? helloEzeFormDto.getFormName() : "Support Tracker";
            heMasterId = intent.getStringExtra("heMasterId");
            if (heMasterId == null || heMasterId.trim().length() == 0) {
                GroupContactsDto groupContactsDto = new MessageDbHelper(context).getGroupDetails(groupId);
                heMasterId = groupContactsDto != null ? groupContactsDto.getHeMasterId() : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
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

    private void handleUiElement() {
        supportTrackerAdapter = new SupportTrackerAdapter(context, R.layout.support_tracker_list_item_tmpl, supportList);
        lvList.setAdapter(supportTrackerAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSupportRequest(supportTrackerAdapter.getItemAtPosition(position));
            }
        });
        // The next page is asked for when the last row comes into view.
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startPage++;
                    getSupportTrackerList();
                }
            }
        });
        tvSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSummaryActivity(SupportSummaryActivity.class, REQUEST_SUMMARY);
            }
        });
        tvByPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSummaryActivity(SalesPerformanceByPriorityActivity.class, REQUEST_PRIORITY);
            }
        });
        tvByStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSummaryActivity(SupportPerformanceByStatusActivity.class, REQUEST_STATUS);
            }
        });
        tvClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priority = "";
                status = "";
                userId = "";
                showFilter();
                reload();
            }
        });
    }

    private void launchSummaryActivity(Class<?> activityClass, int requestCode) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("heMasterId", heMasterId);
        intent.putExtra("filterValue", 0);
        startActivityForResult(intent, requestCode);
    }

    private void showFilter() {
        String filter = "";
        if (priority.length() > 0) {
            filter = filter + "Priority: " + priorityTitle(priority) + "  ";
        }
        if (status.length() > 0) {
            filter = filter + "Status filter on  ";
        }
        if (userId.length() > 0) {
            filter = filter + "Member filter on";
        }
        if (filter.length() > 0) {
            tvFilter.setText(filter.trim());
            tvClearFilter.setVisibility(View.VISIBLE);
        } else {
            tvFilter.setText("All requests");
            tvClearFilter.setVisibility(View.GONE);
        }
    }

    private String priorityTitle(String priority) {
        if (priority.equals("0")) {
            return "Low";
        } else if (priority.equals("1")) {
            return "Normal";
        } else if (priority.equals("2")) {
            return "High";
        }
        return priority;
    }

    private void reload() {
        startPage = 1;
        hasMore = true;
        supportList.clear();
        supportTrackerAdapter.notifyDataSetChanged();
        getSupportTrackerList();
    }

    private void getSupportTrackerList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject body = new JSONObject();
                body.put("priority", priority);
                body.put("status", status);
                body.put("userId", userId);
                isLoading = true;
                showProgressDialog("Loading...");
                NetworkHandler.getSupportTrackerList(TAG, handler, token, groupId, body, startPage, limit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the page to the list. A page shorter than limit is the last one.
     */
    private void parseSupportTrackerList(JSONObject response) {
        isLoading = false;
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray array = data.optJSONArray("supportList");
                int count = array != null ? array.length() : 0;
                for (int i = 0; i < count; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    SupportTrackerDto dto = new SupportTrackerDto();
                    dto.setTransId(obj.optInt("transId", 0));
                    dto.setParentId(obj.optString("parentId", "0"));
                    dto.setClientName(obj.optString("clientName", ""));
                    dto.setCompany(obj.optString("clientCompany", ""));
                    dto.setClientISDMobile(obj.optString("clientISDMobile", ""));
                    dto.setClientMobile(obj.optString("clientMobile", ""));
                    dto.setClientEmail(obj.optString("clientEmail", ""));
                    dto.setDescription(obj.optString("description", ""));
                    dto.setStatus(obj.optString("statusTitle", ""));
                    dto.setPriority(obj.optInt("priority", 1));
                    dto.setCreatedDateTime(obj.isNull("createdDate") ? "" : CommonClass.getDate(obj.optString("createdDate", "")));
                    supportList.add(dto);
                }
                hasMore = count >= limit;
            } else {
                hasMore = false;
            }
            supportTrackerAdapter.notifyDataSetChanged();
            tvNoItem.setVisibility(supportList.isEmpty() ? View.VISIBLE : View.GONE);
            lvList.setVisibility(supportList.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSupportRequest(SupportTrackerDto dto) {
        try {
            MessageDto storedMessage = new MessageDbHelper(context).getServerMessage(dto.getTransId());
            if (storedMessage != null) {
                openHelpdeskForm(storedMessage, null);
            } else if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getMessageDetails(TAG, handler, token, dto.getTransId(), dto.getParentId(), HelloEzeConstant.FORM_HELPDESK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseMessageDetails(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject object = WelvoRiaCommonClass.decryptDecompress(context, response);
                MessageDto dto = new MessageDto();
                dto.setGroupId(groupId);
                dto.setMessageId(object.getInt("messageId"));
                dto.setMessageStatus(object.optInt("messageStatus", 0));
                dto.setPriority(object.optInt("priority", 0));
                dto.setSenderId(object.optInt("senderId", 0));
                dto.setSenderName(object.optString("senderName", ""));
                dto.setSentStatus(1);
                dto.setCreatedDate(CommonClass.getResponseDateInMilisecond(object.getString("createdDate")));
                dto.setUpdatedDate(dto.getCreatedDate());
                dto.setMessageType(object.optInt("messageType", 0));
                dto.setMessage(object.optString("message", ""));
                dto.setMessageLink(object.optString("messageLink", ""));
                dto.setFormId(object.optInt("formId", HelloEzeConstant.FORM_HELPDESK));
                dto.setServerTransactionId(object.optString("transId", "0"));
                dto.setUserAccessType(object.optInt("accessUserType", 0));
                JSONObject formData = object.optJSONObject("formData");
                if (formData != null) {
                    dto.setFormData(formData.toString());
                    dto.setParentId(formData.optInt("parentId", 0));
                    dto.setFormStatus(formData.optInt("status", 0));
                } else {
                    dto.setFormData("");
                    dto.setParentId(object.optInt("parentId", 0));
                }
                openHelpdeskForm(dto, formData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openHelpdeskForm(MessageDto dto, JSONObject formData) {
        Intent intent = new Intent(context, HelpdeskFormActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("messageDto", dto);
        if (formData != null) {
            intent.putExtra("formData", formData.toString());
        }
        intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_HELPDESK, groupId));
        startActivity(intent);
    }

    /**
     * The summary gives a status or a priority; the member screens give a member and maybe one of
     * the two.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String resultStatus = data.getStringExtra("status");
        String resultPriority = data.getStringExtra("priority");
        status = resultStatus != null ? resultStatus : "";
        priority = resultPriority != null ? resultPriority : "";
        if (requestCode == REQUEST_SUMMARY) {
            userId = "";
        } else {
            String resultUserId = data.getStringExtra("userId");
            userId = resultUserId != null ? resultUserId : "";
        }
        showFilter();
        reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new) {
            openHelpdeskForm(new MessageDto(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
