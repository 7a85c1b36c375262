/*
 * Fetches sales figures per user for each timeline period, and returns the user's choice to the
 * caller. onCreate binds views, reads the master id from the intent and starts the request. The
 * network reply comes back through the handler, which parses it into one SalesTimelineDto per
 * user, each carrying one summary per timeline title, then fills the list or shows the empty
 * message. Tapping a user row or a period cell ends the activity with RESULT_OK, the user id and,
 * for a cell, that period's summary.
 */
package com.welvoria.helloeze.form.salestracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.SalesPerformanceInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesPerformanceByTimelineActivity extends HelloEzeFormModuleActivity implements SalesPerformanceInterface {

    @Bind(R.id.lv_list)
    ListView lvList;

    @Bind(R.id.tv_no_item)
    TextView tvNoItem;

    private Context context = this;
    private static final String TAG = SalesPerformanceByTimelineActivity.class.getSimpleName();
    private SalesTimeLineListAdapter salesTimeLineListAdapter;
    private String heMasterId;
    /**
     * Rebuilt on each successful parse and null until then, which populateTimelineListView treats
     * like an empty list.
     */
    private ArrayList<SalesTimelineDto> salesTimelineList;

    /**
     * arg1 carries the outcome and obj the JSON reply. Any other arg1 value is ignored, and the
     * progress dialog is not dismissed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_SALES_TIMELINE_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseSalesTimelineListResponse((JSONObject) message.obj);
                    break;

                // A failure shows nothing to the user; the screen only closes when arg2 holds 401.
                case Constant.MessageState.GET_SALES_TIMELINE_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * Other arg2 values are ignored, and the activity stays open with whatever the list already
     * shows.
     */
    private void handleInvalidToken(Message message) {
        // 401: session token rejected by the server
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_performance_by_timeline);
        // Views must be bound before a reply can populate them, and heMasterId must be read before
        // the request that sends it.
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        getSalesTimelineList();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Performance By Timeline");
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
     * A missing extra leaves heMasterId null, and the request is still sent with it.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a connection nothing happens: no dialog, no message, and the list and empty text
     * keep their layout state.
     */
    private void getSalesTimelineList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // token is not declared in this class, so it is inherited. handler is passed so
                // the outcome can be posted back to handleMessage.
                NetworkHandler.getSalesTimelineList(TAG, handler, token, heMasterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a reply with status true and non-null data is decrypted and parsed. Timeline titles
     * become zero-valued templates, each user gets fresh copies, and matching timeLineData entries
     * overwrite count and amount. Example: titles ["Q1","Q2"] and a user with
     * [{title:"Q2",count:"3",amount:"500"}] give Q1 total 0, amount 0 and Q2 total 3, amount 500.
     * A title not in timeLineMaster is dropped. A missing key throws, and the catch skips
     * populating the list.
     */
    private void parseSalesTimelineListResponse(JSONObject result) {
        try {
            if (result != null && result.getBoolean("status")
                    && !result.isNull("data")) {
                // The rest of the parse reads the decrypted object, not the raw reply.
                result = WelvoRiaCommonClass.decryptDecompress(context, result);
                ArrayList<SalesSummaryDto> tempSummaryList = new ArrayList<SalesSummaryDto>();
                if (result.has("timeLineMaster") && !result.isNull("timeLineMaster")) {
                    JSONArray timeLineMaster = result.getJSONArray("timeLineMaster");
                    for (int i = 0; i < timeLineMaster.length(); i++) {
                        JSONObject data = timeLineMaster.getJSONObject(i);
                        SalesSummaryDto salesSummaryDto = new SalesSummaryDto();
                        salesSummaryDto.setProbability(data.getString("title"));
                        // A user with no entry for a title keeps these zero values.
                        salesSummaryDto.setAmount("0");
                        salesSummaryDto.setTotal("0");
                        tempSummaryList.add(salesSummaryDto);
                    }
                }
                salesTimelineList = new ArrayList<SalesTimelineDto>();
                if (result.has("transactionData") && !result.isNull("transactionData")) {
                    JSONArray transactionData = result.getJSONArray("transactionData");
                    for (int i = 0; i < transactionData.length(); i++) {
                        JSONObject data = transactionData.getJSONObject(i);
                        SalesTimelineDto salesTimelineDto = new SalesTimelineDto();
                        salesTimelineDto.setUserId(data.getString("HEUserId"));
                        salesTimelineDto.setName(data.getString("name"));
                        // Each user needs its own DTO copies, because sharing the template objects
                        // would let one user's counts overwrite another's.
                        ArrayList<SalesSummaryDto> salesSummaryDtoList = getSalesSummaryList(tempSummaryList);
                        if (data.has("timeLineData") && !data.isNull("timeLineData")) {
                            JSONArray timeLineData = data.getJSONArray("timeLineData");
                            for (int j = 0; j < timeLineData.length(); j++) {
                                JSONObject timelineData = timeLineData.getJSONObject(j);
                                for (int k = 0; k < salesSummaryDtoList.size(); k++) {
                                    SalesSummaryDto salesSummaryDto = salesSummaryDtoList.get(k);
                                    // Matching is by exact title string, so two templates with the
                                    // same title both receive the same values.
                                    if (timelineData.getString("title").equals(salesSummaryDto.getProbability())) {
                                        salesSummaryDto.setProbability(timelineData.getString("title"));
                                        salesSummaryDto.setTotal(timelineData.getString("count"));
                                        salesSummaryDto.setAmount(timelineData.getString("amount"));
                                        salesSummaryDtoList.set(k, salesSummaryDto);
                                    }
                                }
                            }
                        }

                        salesTimelineDto.setSalesSummaryList(salesSummaryDtoList);
                        salesTimelineList.add(salesTimelineDto);
                    }
                }
                // Also reached when transactionData is absent, so an empty result switches to the
                // no-item message.
                populateTimelineListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the four fields into a new DTO per entry, keeping order, so setters called on the
     * copies leave the templates unchanged.
     */
    private ArrayList<SalesSummaryDto> getSalesSummaryList(ArrayList<SalesSummaryDto> salesSummaryDtoList) {
        ArrayList<SalesSummaryDto> tempSalesSummaryList = new ArrayList<SalesSummaryDto>();
        for (SalesSummaryDto salesSummaryDto : salesSummaryDtoList) {
            SalesSummaryDto tempSalesSummaryDto = new SalesSummaryDto();
            tempSalesSummaryDto.setStatus(salesSummaryDto.getStatus());
            tempSalesSummaryDto.setProbability(salesSummaryDto.getProbability());
            tempSalesSummaryDto.setTotal(salesSummaryDto.getTotal());
            tempSalesSummaryDto.setAmount(salesSummaryDto.getAmount());
            tempSalesSummaryList.add(tempSalesSummaryDto);
        }
        return tempSalesSummaryList;
    }

    /**
     * Builds a fresh adapter on every call. The list is shown only when there is at least one
     * user.
     */
    private void populateTimelineListView() {
        try {
            if (salesTimelineList != null && !salesTimelineList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // this is passed as the SalesPerformanceInterface so adapter clicks reach
                // selectItem.
                salesTimeLineListAdapter = new SalesTimeLineListAdapter(context, R.layout.leave_balance_list_item_tmpl, salesTimelineList, this);
                lvList.setAdapter(salesTimeLineListAdapter);
                salesTimeLineListAdapter.notifyDataSetChanged();
                // A whole-row tap returns the user id with a null summary.
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SalesTimelineDto salesTimelineDto = salesTimeLineListAdapter.getItemAtPosition(position);
                        handleResponse(salesTimelineDto.getUserId(), null);
                    }
                });
            } else {
                lvList.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both extras are always set, so the caller sees a null salesSummaryDto when a user rather
     * than a period was chosen.
     */
    private void handleResponse(String userId, SalesSummaryDto salesSummaryDto) {
        try {
            Intent intent = new Intent();
            intent.putExtra("salesSummaryDto", salesSummaryDto);
            intent.putExtra("userId", userId);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for adapter clicks; a null summary means the user row was chosen.
     */
    @Override
    public void selectItem(SalesSummaryDto salesSummaryDto, String userId) {
        handleResponse(userId, salesSummaryDto);
    }
}
