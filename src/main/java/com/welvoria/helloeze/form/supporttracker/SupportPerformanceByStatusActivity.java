/*
 * Shows, for each user, how many support items are in each of three statuses, and returns the
 * user's choice to the calling screen. onCreate binds the views, reads heMasterId and filterValue
 * from the launching intent and starts a request, passing handler so the outcome can reach
 * handleMessage. A successful reply is decrypted and turned into one SalesTimelineDto per user,
 * holding Assigned, Resolved and Dropped counts, which lvList then shows. Tapping a row or a count
 * sets RESULT_OK with the user id and status and closes the screen. A 401 failure logs the session
 * out.
 */
package com.welvoria.helloeze.form.supporttracker;

import android.app.Activity;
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
import com.welvoria.helloeze.form.salestracker.SalesPerformanceProbabilityListAdapter;
import com.welvoria.helloeze.form.salestracker.SalesSummaryDto;
import com.welvoria.helloeze.form.salestracker.SalesTimelineDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportPerformanceByStatusActivity extends HelloEzeFormModuleActivity implements SalesPerformanceInterface {
    private static final String TAG = SupportPerformanceByStatusActivity.class.getSimpleName();

    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;

    /**
     * Refers to this same activity instance and is used for the connectivity check, the drawable,
     * decryption, logout and the adapter.
     */
    private Context context = SupportPerformanceByStatusActivity.this;
    private String heMasterId;
    /**
     * Sent with the request as it is; it is 0 when the launching intent has no filterValue extra.
     */
    private int filterValue;

    /**
     * Rebuilt on each accepted reply and given to the adapter; it stays null until the first reply
     * is parsed.
     */
    private ArrayList<SalesTimelineDto> salesTimelineList;
    private SalesPerformanceProbabilityListAdapter salesTimeLineListAdapter;

    /**
     * Chooses the path from msg.arg1. On success msg.obj is cast to the JSON reply; on failure
     * msg.arg2 is read as the HTTP status. Both paths first dismiss the dialog that
     * getSalesProbabilityList opened, and any other arg1 value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_SUPPORT_STATUS_LIST_SUCCESS: {
                    dismissProgressDialog();
                    parseSupportPriorityListResponse((JSONObject) msg.obj);
                }
                break;

                case Constant.MessageState.GET_SUPPORT_STATUS_LIST_FAIL: {
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                }
                break;
            }
        }
    };

    /**
     * Only HTTP 401 ends the session and closes the screen; any other failure leaves the screen
     * open with the list not filled.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_performance_by_status);
        ButterKnife.bind(this);

        // getIntentValue has to run before the request because heMasterId and filterValue are sent
        // with it. ButterKnife.bind has already run, so lvList and tvNoItem are set before any
        // reply is shown.
        initToolbar();
        getIntentValue();
        getSalesProbabilityList();
    }

    private void initToolbar() {
        // Any exception here is printed and swallowed, so the screen still opens even if the
        // toolbar setup does not finish.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Performance By Status");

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

    private void getIntentValue() {
        try {
            // heMasterId is null when the extra is absent and is still sent in that state.
            heMasterId = getIntent().getStringExtra("heMasterId");
            filterValue = getIntent().getIntExtra("filterValue", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSalesProbabilityList() {
        try {
            // When offline nothing is requested and no dialog appears, so both views keep the
            // visibility the layout gives them.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // token is not declared in this class; handler is passed so the success or failure
                // message comes back to handleMessage.
                NetworkHandler.getSupportStatusList(TAG, handler, token, heMasterId, filterValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSupportPriorityListResponse(JSONObject jsonRootObject) {
        try {
            // Only a reply with status true and a non-null data field is used. Otherwise nothing
            // is rebuilt and populateTimelineListView is not called, so the views stay as they
            // were. The decrypted object then replaces the root, and transactionData is read from
            // it, not from the raw reply.
            if ((jsonRootObject != null) && jsonRootObject.getBoolean("status") && (!jsonRootObject.isNull("data"))) {
                jsonRootObject = WelvoRiaCommonClass.decryptDecompress(context, jsonRootObject);
                SalesSummaryDto salesSummaryDto;

                // Fixed columns: assigned (3), resolved (8), dropped (9)
                ArrayList<SalesSummaryDto> salesSummaryList = new ArrayList<>();
                // The loop index only fixes the column position: i = 0, 1 and 2 become status 3, 8
                // and 9. Each column starts at total "0", so a status missing from a user's data
                // still shows as zero.
                for (int i = 0; i < 3; i++) {
                    salesSummaryDto = new SalesSummaryDto();
                    if (i == 0) {
                        salesSummaryDto.setProbability(getStatusTitle(3));
                        salesSummaryDto.setStatus(3);
                    } else if (i == 1) {
                        salesSummaryDto.setProbability(getStatusTitle(8));
                        salesSummaryDto.setStatus(8);
                    } else if (i == 2) {
                        salesSummaryDto.setProbability(getStatusTitle(9));
                        salesSummaryDto.setStatus(9);
                    }
                    salesSummaryDto.setTotal("0");
                    salesSummaryList.add(salesSummaryDto);
                }

                // A missing or null transactionData leaves this list empty, and
                // populateTimelineListView then shows the no-item text.
                salesTimelineList = new ArrayList<>();

                JSONObject jsonObject;
                if (jsonRootObject.has("transactionData") && !jsonRootObject.isNull("transactionData")) {
                    JSONArray transactionDataArray = jsonRootObject.getJSONArray("transactionData");
                    for (int i = 0; i < transactionDataArray.length(); i++) {
                        jsonObject = transactionDataArray.getJSONObject(i);

                        SalesTimelineDto salesTimelineDto = new SalesTimelineDto();
                        salesTimelineDto.setUserId(jsonObject.getString("HEUserId"));
                        salesTimelineDto.setName(jsonObject.getString("name"));

                        // Each user gets fresh copies of the template; if the template objects
                        // were shared, each user's counts would overwrite the others'.
                        ArrayList<SalesSummaryDto> salesSummary = getSalesSummaryList(salesSummaryList);

                        // Each supportData entry goes to the column whose status equals its
                        // integer status, and that column gets id set to the status string and
                        // total set to count. A status other than 3, 8 or 9 matches no column and
                        // is dropped, and a repeated status keeps the last count. Example:
                        // [{status:8,count:4},{status:5,count:2}] gives Assigned 0, Resolved 4 and
                        // Dropped 0, and only Resolved has id "8".
                        if (jsonObject.has("supportData") && !jsonObject.isNull("supportData")) {
                            JSONArray statusDataArray = jsonObject.getJSONArray("supportData");
                            JSONObject statusObj;
                            for (int j = 0; j < statusDataArray.length(); j++) {
                                statusObj = statusDataArray.getJSONObject(j);

                                for (int s = 0; s < salesSummary.size(); s++) {
                                    SalesSummaryDto salesStages = salesSummary.get(s);
                                    if (statusObj.getInt("status") == salesStages.getStatus()) {
                                        salesStages.setId(statusObj.getString("status"));
                                        salesStages.setTotal(statusObj.getString("count"));
                                        salesSummary.set(s, salesStages);
                                        break;
                                    }
                                }
                            }
                        }

                        salesTimelineDto.setSalesSummaryList(salesSummary);
                        salesTimelineList.add(salesTimelineDto);
                    }
                }
                populateTimelineListView();
            }
        } catch (Exception e) {
            // A missing HEUserId, name, status or count throws and ends the whole parse before
            // populateTimelineListView runs.
            e.printStackTrace();
        }
    }

    /**
     * Copies status, title and total into new objects in the same order. id is not copied, so each
     * copy has no id until the parse loop matches and sets one.
     */
    private ArrayList<SalesSummaryDto> getSalesSummaryList(ArrayList<SalesSummaryDto> salesSummaryList) {
        SalesSummaryDto salesSummary;
        ArrayList<SalesSummaryDto> salesSummaryArrayList = new ArrayList<>();
        for (SalesSummaryDto salesSummaryDto : salesSummaryList) {
            salesSummary = new SalesSummaryDto();
            salesSummary.setStatus(salesSummaryDto.getStatus());
            salesSummary.setProbability(salesSummaryDto.getProbability());
            salesSummary.setTotal(salesSummaryDto.getTotal());
            salesSummaryArrayList.add(salesSummary);
        }
        return salesSummaryArrayList;
    }

    private void populateTimelineListView() {
        try {
            // Null or empty data shows tvNoItem in place of the list.
            if (salesTimelineList == null || salesTimelineList.isEmpty()) {
                lvList.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            } else {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);

                // A new adapter is built on each call. Passing this as the
                // SalesPerformanceInterface is what lets the adapter call selectItem.
                salesTimeLineListAdapter = new SalesPerformanceProbabilityListAdapter(context, R.layout.leave_balance_list_item_tmpl, salesTimelineList, this);
                lvList.setAdapter(salesTimeLineListAdapter);
                salesTimeLineListAdapter.notifyDataSetChanged();
                // Tapping a whole row returns that row's user id with an empty status.
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SalesTimelineDto salesTimelineDto = salesTimeLineListAdapter.getItemAtPosition(position);
                        handleResponse(salesTimelineDto.getUserId(), "");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the choice to the caller as the userId and status extras with RESULT_OK, then closes
     * the screen; the probability parameter carries the status id.
     */
    private void handleResponse(String salesUserId, String probability) {
        try {
            Intent intent = new Intent();
            intent.putExtra("userId", salesUserId);
            intent.putExtra("status", probability);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called through SalesPerformanceInterface. A non-null summary sends its id, which is the
     * status string only for a column that a supportData entry matched; a null summary sends an
     * empty status.
     */
    @Override
    public void selectItem(SalesSummaryDto salesSummaryDto, String salesUserId) {
        try {
            if (salesSummaryDto != null)
                handleResponse(salesUserId, salesSummaryDto.getId());
            else
                handleResponse(salesUserId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 3, 8 and 9 to Assigned, Resolved and Dropped; any other value gives an empty title.
     */
    private String getStatusTitle(int status) {
        String title = "";
        switch (status) {
            case 3:
                title = "Assigned";
                break;

            case 8:
                title = "Resolved";
                break;

            case 9:
                title = "Dropped";
                break;
        }
        return title;
    }
}
