/*
 * Fetches per-user sales counts and amounts grouped by probability level, shows one row per user,
 * and returns the user's choice to the caller as an activity result. onCreate binds views, reads
 * heMasterId from the intent and starts the request. The NetworkHandler reply arrives on handler,
 * which closes the progress dialog and then either parses the data or, on a 401, logs out. Parsing
 * builds a template of every probability title with zeroed figures, gives each user a separate
 * copy of it, and fills in the levels the server reports for that user.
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

public class SalesPerformanceByProbabilityActivity extends HelloEzeFormModuleActivity
        implements SalesPerformanceInterface {

    private static final String TAG = SalesPerformanceByProbabilityActivity.class.getSimpleName();
    private Context context = this;
    private String heMasterId;
    private ArrayList<SalesTimelineDto> salesTimelineList;
    private SalesPerformanceProbabilityListAdapter salesTimeLineListAdapter;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;

    /**
     * Messages are dispatched on msg.arg1. A success message carries the JSON response in msg.obj,
     * and a fail message carries a status code in msg.arg2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                case Constant.MessageState.GET_SALES_PROBABILITY_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseSalesProbabilityListResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_SALES_PROBABILITY_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }

    };

    /**
     * Only status 401 ends the session and closes the screen; any other failure leaves the screen
     * open with nothing loaded.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_performance_by_probability);
        // lvList and tvNoItem stay null until this bind, so it must come before anything touches
        // them.
        ButterKnife.bind(this);

        initToolbar();
        // heMasterId is read before the request because the request sends it.
        getIntentValue();
        getSalesProbabilityList();
    }

    private void initToolbar() {
        try {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            String toolbarTitle = "Performance By Probability";
            myToolbar.setTitle(toolbarTitle);
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            myToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void getIntentValue() {

        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSalesProbabilityList() {

        try {
            // Without a connection no request is made and no progress dialog appears.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getSalesProbabilityList(TAG, handler, token, heMasterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSalesProbabilityListResponse(JSONObject response) {

        try {
            if (response != null) {
                // The data is used only when status is true and data is present; otherwise the
                // views are not touched.
                boolean isSuccess = response.getBoolean("status");
                if (isSuccess && !response.isNull("data")) {
                    // The payload is turned into a JSONObject by
                    // WelvoRiaCommonClass.decryptDecompress before any field is read.
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                    ArrayList<SalesSummaryDto> arrayList = new ArrayList<>();


                    // Each probability title becomes a template entry with amount, total and id
                    // all "0", so a level with no activity for a user still appears with zero
                    // figures.
                    if (data.has("probabilities") &&
                            !data.isNull("probabilities")) {
                        JSONArray jsonArray = data.getJSONArray("probabilities");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SalesSummaryDto salesSummaryDto = new SalesSummaryDto();
                            salesSummaryDto.setProbability(jsonObject.getString("title"));
                            salesSummaryDto.setAmount("0");
                            salesSummaryDto.setTotal("0");
                            salesSummaryDto.setId("0");
                            arrayList.add(salesSummaryDto);
                        }

                    }

                    salesTimelineList = new ArrayList<>();
                    if (data.has("transactionData") &&
                            !data.isNull("transactionData")) {
                        JSONArray jsonArray = data.getJSONArray("transactionData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SalesTimelineDto salesTimelineDto = new SalesTimelineDto();
                            salesTimelineDto.setUserId(jsonObject.getString("HEUserId"));
                            salesTimelineDto.setName(jsonObject.getString("name"));

                            // Each user gets a fresh copy of the template; filling in the shared
                            // template itself would make one user's figures appear under every
                            // later user.
                            ArrayList<SalesSummaryDto> copyList = getSalesSummaryList(arrayList);
                            if (jsonObject.has("probabilityData") &&
                                    !jsonObject.isNull("probabilityData")) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("probabilityData");
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                    // Entries are matched by exact title string. A probabilityData
                                    // item whose probability equals a template title overwrites
                                    // that entry's id, count and amount, and an item with no
                                    // matching title is dropped. Example: titles 10% and 50%, with
                                    // data only for 50% giving count 3 and amount 900, yield 10%
                                    // with 0 and 0 and 50% with 3 and 900.
                                    for (int k = 0; k < copyList.size(); k++) {
                                        SalesSummaryDto salesSummaryDto = copyList.get(k);
                                        if (jsonObject1.getString("probability").equals(
                                                salesSummaryDto.getProbability())) {
                                            salesSummaryDto.setId(jsonObject1.getString("probabilityId"));
                                            salesSummaryDto.setTotal(jsonObject1.getString("count"));
                                            salesSummaryDto.setAmount(jsonObject1.getString("amount"));
                                            copyList.set(k, salesSummaryDto);
                                        }
                                    }
                                }


                            }
                            salesTimelineDto.setSalesSummaryList(copyList);
                            salesTimelineList.add(salesTimelineDto);
                        }
                    }

                    // This runs even when no users came back, so the empty-state text is shown in
                    // that case.
                    populateTimelineListView();
                }
            }

        } catch (Exception e) {
            // A missing key or a wrongly typed value aborts the parse here, before the list view
            // is refreshed.
            e.printStackTrace();
        }
    }

    /**
     * Copies each entry field by field, including status, so edits to the copy never reach the
     * template.
     */
    private ArrayList<SalesSummaryDto> getSalesSummaryList(ArrayList<SalesSummaryDto> salesSummaryList) {

        // Make a copy of the array list
        ArrayList<SalesSummaryDto> copySalesSummaryList = new ArrayList<>();
        for (SalesSummaryDto salesSummaryDto : salesSummaryList) {
            SalesSummaryDto salesSummaryDto1 = new SalesSummaryDto();
            salesSummaryDto1.setStatus(salesSummaryDto.getStatus());
            salesSummaryDto1.setProbability(salesSummaryDto.getProbability());
            salesSummaryDto1.setTotal(salesSummaryDto.getTotal());
            salesSummaryDto1.setAmount(salesSummaryDto.getAmount());
            salesSummaryDto1.setId(salesSummaryDto.getId());
            copySalesSummaryList.add(salesSummaryDto1);
        }

        return copySalesSummaryList;
    }


    private void populateTimelineListView() {

        try {
            // The adapter is rebuilt from salesTimelineList on every refresh; a null or empty list
            // hides the ListView and shows the no-item text instead.
            if (salesTimelineList != null && !salesTimelineList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                salesTimeLineListAdapter = new SalesPerformanceProbabilityListAdapter(context,
                        R.layout.leave_balance_list_item_tmpl, salesTimelineList,
                        this);
                lvList.setAdapter(salesTimeLineListAdapter);
                salesTimeLineListAdapter.notifyDataSetChanged();
                // A row tap returns the user id with a null summary, selecting the whole user
                // rather than one probability level.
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
     * Puts both extras into the result intent and finishes with RESULT_OK; salesSummaryDto is null
     * when a whole row was chosen.
     */
    private void handleResponse(String hemasterId, SalesSummaryDto salesSummaryDto) {

        try {
            Intent intent = new Intent();
            intent.putExtra("salesSummaryDto", salesSummaryDto);
            intent.putExtra("userId", hemasterId);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback for one probability entry of a user; it returns both the entry and the user
     * id to the caller.
     */
    @Override
    public void selectItem(SalesSummaryDto salesSummaryDto, String userId) {
        handleResponse(userId, salesSummaryDto);
    }
}
