package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.SalesTrackerAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.SalesInventoryDto;
import com.welvoria.helloeze.dto.SalesTrackerDto;
import com.welvoria.helloeze.form.salestracker.SalesPerformanceByProbabilityActivity;
import com.welvoria.helloeze.form.salestracker.SalesPerformanceByTimelineActivity;
import com.welvoria.helloeze.form.salestracker.SalesSummaryActivity;
import com.welvoria.helloeze.form.salestracker.SalesSummaryDto;
import com.welvoria.helloeze.listener.SalesTrackerListener;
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
 * Sales tracker (form 2002): the group's sales leads, a page at a time, filtered by a probability,
 * a timeline or a member picked on the summary screens. A lead opens in the sales enquiry form
 * after its message details are fetched; the menu starts a new lead.
 */
public class SalesTrackerActivity extends HelloEzeFormModuleActivity implements SalesTrackerListener {
    private static final String TAG = SalesTrackerActivity.class.getSimpleName();
    private static final int REQUEST_SUMMARY = 101;
    private static final int REQUEST_PROBABILITY = 102;
    private static final int REQUEST_TIMELINE = 103;

    RecyclerView rvList;
    TextView tvNoItem;
    TextView tvFilter;
    TextView tvClearFilter;
    TextView tvSummary;
    TextView tvByProbability;
    TextView tvByTimeline;

    private Context context = this;
    private int groupId;
    private String heMasterId;
    private String formTitle;
    private MessageDto messageDto;
    private ArrayList<SalesTrackerDto> salesList = new ArrayList<>();
    private SalesTrackerAdapter salesTrackerAdapter;
    private int startPage = 1;
    private final int limit = 20;
    private boolean isLoading, hasMore = true;
    private String probabilityId = "0";
    private String timeLine = "";
    private String userId = "0";
    private String probabilityTitle = "";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // tracker page
                case 637:
                    dismissProgressDialog();
                    parseSalesTrackerList((JSONObject) msg.obj);
                    break;
                case 638:
                    dismissProgressDialog();
                    isLoading = false;
                    handleInvalidToken(msg);
                    break;
                // message details of a lead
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
        setContentView(R.layout.activity_sales_tracker);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvNoItem = (TextView) findViewById(R.id.tv_no_item);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        tvClearFilter = (TextView) findViewById(R.id.tv_clear_filter);
        tvSummary = (TextView) findViewById(R.id.tv_summary);
        tvByProbability = (TextView) findViewById(R.id.tv_by_probability);
        tvByTimeline = (TextView) findViewById(R.id.tv_by_timeline);
        getIntentValue();
        initToolbar();
        handleUiElement();
        showFilter();
        getSalesTrackerList();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId", 0);
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            formTitle = helloEzeFormDto != null ? helloEzeFormDto.getFormName() : "Sales Tracker";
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        salesTrackerAdapter = new SalesTrackerAdapter(context, salesList, this);
        rvList.setAdapter(salesTrackerAdapter);
        // The next page is asked for when the last row comes into view.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !isLoading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= salesList.size() - 1) {
                    startPage++;
                    getSalesTrackerList();
                }
            }
        });
        tvSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSummaryActivity(SalesSummaryActivity.class, REQUEST_SUMMARY);
            }
        });
        tvByProbability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSummaryActivity(SalesPerformanceByProbabilityActivity.class, REQUEST_PROBABILITY);
            }
        });
        tvByTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSummaryActivity(SalesPerformanceByTimelineActivity.class, REQUEST_TIMELINE);
            }
        });
        tvClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                probabilityId = "0";
                timeLine = "";
                userId = "0";
                showFilter();
                reload();
            }
        });
    }

    private void launchSummaryActivity(Class<?> activityClass, int requestCode) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("heMasterId", heMasterId);
        startActivityForResult(intent, requestCode);
    }

    private void showFilter() {
        String filter = "";
        if (!probabilityId.equals("0")) {
            filter = filter + "Probability: " + probabilityTitle + "  ";
        }
        if (timeLine.length() > 0) {
            filter = filter + "Timeline: " + timeLine + "  ";
        }
        if (!userId.equals("0")) {
            filter = filter + "Member filter on";
        }
        if (filter.length() > 0) {
            tvFilter.setText(filter.trim());
            tvClearFilter.setVisibility(View.VISIBLE);
        } else {
            tvFilter.setText("All leads");
            tvClearFilter.setVisibility(View.GONE);
        }
    }

    private void reload() {
        startPage = 1;
        hasMore = true;
        salesList.clear();
        salesTrackerAdapter.notifyDataSetChanged();
        getSalesTrackerList();
    }

    private void getSalesTrackerList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject body = new JSONObject();
                body.put("probabilityId", probabilityId);
                body.put("timeLine", timeLine);
                body.put("userId", userId);
                isLoading = true;
                showProgressDialog("Loading...");
                NetworkHandler.getSalesTrackerList(TAG, handler, token, groupId, body, startPage, limit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the page to the list. A page shorter than limit is the last one.
     */
    private void parseSalesTrackerList(JSONObject response) {
        isLoading = false;
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray array = data.optJSONArray("salesList");
                int count = array != null ? array.length() : 0;
                for (int i = 0; i < count; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    SalesTrackerDto dto = new SalesTrackerDto();
                    dto.setTransId(obj.optInt("transId", 0));
                    dto.setParentId(obj.optString("parentId", "0"));
                    dto.setClientName(obj.optString("clientName", ""));
                    dto.setCompany(obj.optString("clientCompany", ""));
                    dto.setClientISDMobile(obj.optString("clientISDMobile", ""));
                    dto.setClientMobile(obj.optString("clientMobile", ""));
                    dto.setClientEmail(obj.optString("clientEmail", ""));
                    dto.setRequirement(obj.optString("requirement", ""));
                    dto.setCategory(obj.optString("categoryTitle", ""));
                    dto.setStage(obj.optString("stageTitle", ""));
                    dto.setStatus(obj.optString("statusTitle", ""));
                    dto.setCreatedDateTime(obj.isNull("createdDate") ? "" : CommonClass.getDate(obj.optString("createdDate", "")));
                    dto.setNetAmount(obj.optString("netAmount", ""));
                    dto.setNetAmtCurrencySymbol(obj.optString("netAmtCurrencySymbol", ""));
                    ArrayList<SalesInventoryDto> itemList = new ArrayList<>();
                    JSONArray itemArray = obj.optJSONArray("itemList");
                    if (itemArray != null) {
                        for (int j = 0; j < itemArray.length(); j++) {
                            JSONObject itemObj = itemArray.getJSONObject(j);
                            SalesInventoryDto item = new SalesInventoryDto();
                            item.setItemName(itemObj.optString("itemName", ""));
                            item.setQuantity(itemObj.optInt("quantity", 0));
                            item.setItemAmount(itemObj.optString("amount", ""));
                            item.setCurrencySymbol(itemObj.optString("currencySymbol", ""));
                            itemList.add(item);
                        }
                    }
                    dto.setItemList(itemList);
                    salesList.add(dto);
                }
                hasMore = count >= limit;
            } else {
                hasMore = false;
            }
            salesTrackerAdapter.notifyDataSetChanged();
            tvNoItem.setVisibility(salesList.isEmpty() ? View.VISIBLE : View.GONE);
            rvList.setVisibility(salesList.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSalesLead(SalesTrackerDto dto) {
        try {
            MessageDto storedMessage = new MessageDbHelper(context).getServerMessage(dto.getTransId());
            if (storedMessage != null) {
                openSalesEnquiry(storedMessage, null);
            } else if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getMessageDetails(TAG, handler, token, dto.getTransId(), dto.getParentId(), HelloEzeConstant.FORM_SALES_ENQUIRY);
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
                dto.setFormId(object.optInt("formId", HelloEzeConstant.FORM_SALES_ENQUIRY));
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
                openSalesEnquiry(dto, formData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSalesEnquiry(MessageDto dto, JSONObject formData) {
        Intent intent = new Intent(context, SalesEnquiryActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("messageDto", dto);
        if (formData != null) {
            intent.putExtra("formData", formData.toString());
        }
        intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_SALES_ENQUIRY, groupId));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        SalesSummaryDto salesSummaryDto = (SalesSummaryDto) data.getSerializableExtra("salesSummaryDto");
        if (requestCode == REQUEST_SUMMARY) {
            String line = data.getStringExtra("timeLine");
            if (salesSummaryDto != null) {
                probabilityId = salesSummaryDto.getId();
                probabilityTitle = salesSummaryDto.getProbability();
                timeLine = "";
            } else if (line != null) {
                timeLine = line;
                probabilityId = "0";
            }
            userId = "0";
        } else if (requestCode == REQUEST_PROBABILITY || requestCode == REQUEST_TIMELINE) {
            // A member row gives only the member; a cell gives the member and its bucket.
            probabilityId = "0";
            timeLine = "";
            if (salesSummaryDto != null && requestCode == REQUEST_PROBABILITY) {
                probabilityId = salesSummaryDto.getId();
                probabilityTitle = salesSummaryDto.getProbability();
            } else if (salesSummaryDto != null) {
                timeLine = salesSummaryDto.getProbability();
            }
            userId = data.getStringExtra("userId") != null ? data.getStringExtra("userId") : "0";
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
            openSalesEnquiry(new MessageDto(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
