/*
 * Shows a sales summary split into two lists, one grouped by probability and one by timeline, and
 * hands the row the user taps back to the screen that opened it. onCreate binds the views, sets up
 * the toolbar, reads the heMasterId extra and starts a network request whose outcome arrives
 * through the handler. On success the response is decrypted and parsed into the two lists. Then
 * either the no-item text is shown, or each non-empty list gets an adapter and a click listener. A
 * tap sets an OK result carrying the choice and closes the screen.
 */
package com.welvoria.helloeze.form.salestracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesSummaryActivity extends HelloEzeFormModuleActivity {
    @Bind(R.id.ln_list)
    LinearLayout lnList;
    @Bind(R.id.cv_probability)
    CardView cvProbability;
    @Bind(R.id.cv_timeline)
    CardView cvTimeline;
    @Bind(R.id.lv_probability_list)
    ListView lvProbabilityList;
    @Bind(R.id.lv_timeline_list)
    ListView lvTimelineList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    /**
     * Holds the activity itself and serves as the Context for the adapters, the connectivity check
     * and the session logout.
     */
    private Context context = this;
    private static final String TAG = SalesSummaryActivity.class.getSimpleName();
    private String heMasterId;

    /**
     * Created while the activity is constructed, so it handles messages on the main thread and its
     * cases may touch views. msg.arg1 selects the case, and on success msg.obj carries the
     * response JSONObject.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // sales summary list response
                case Constant.MessageState.GET_SALES_SUMMARY_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseSalesSummaryListResponse((JSONObject) msg.obj);
                    break;
                // failed request, checked for an expired session
                case Constant.MessageState.GET_SALES_SUMMARY_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };
    /**
     * Replaced with a new list on each successful parse, and the probability adapter wraps this
     * list directly.
     */
    private ArrayList<SalesSummaryDto> salesProbabilityList;
    private SalesProbabilityListAdapter salesSummaryAdapter;
    private SalesProbabilityListAdapter salesSummaryTimeLineAdapter;
    /**
     * Timeline rows reuse SalesSummaryDto: the timeline title is stored through setProbability,
     * and no id is set.
     */
    private ArrayList<SalesSummaryDto> salesTimelineList;

    /**
     * Only an arg2 of 401 logs the session out and closes the screen. Any other failure leaves the
     * screen open with the dialog already dismissed and no message shown.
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
        setContentView(R.layout.activity_sales_summary);
        ButterKnife.bind(this);
        initToolbar();
        // Must run before the request so that heMasterId is set when getSalesSummaryList sends it.
        getIntentValue();
        getSalesSummaryList();
    }

    private void initToolbar() {
        // Any failure here, such as a layout without the toolbar id, is only logged, and the
        // screen carries on without the title and back button.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Sales Summary");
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
            // If the extra is absent, heMasterId stays null and is still passed to the request.
            heMasterId = getIntent().getStringExtra("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSalesSummaryList() {

        try {
            // Without a connection nothing is sent and no dialog appears, so the screen keeps its
            // initial layout and shows no message.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // token is the inherited field. The result comes back later as a message to
                // handler, which dismisses the dialog shown above.
                NetworkHandler.getSalesSummaryList(TAG, handler, token, heMasterId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSalesSummaryListResponse(JSONObject response) {

        try {
            if (response != null) {
                // A false status or a null data field ends parsing without changing any view.
                if (response.getBoolean("status") && !response.isNull("data")) {
                    // decryptDecompress turns the response into the JSONObject that holds
                    // probabilityData and timeLineData.
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);

                    salesProbabilityList = new ArrayList<>();

                    // A missing or null array just leaves this list empty. A missing field inside
                    // an entry throws instead, which skips the rest of parsing, including the
                    // visibility changes below.
                    if (data.has("probabilityData") && !data.isNull("probabilityData")) {
                        JSONArray jsonArray = data.getJSONArray("probabilityData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            SalesSummaryDto salesSummaryDto = new SalesSummaryDto();
                            salesSummaryDto.setProbability(obj.getString("probabilityTitle"));
                            salesSummaryDto.setAmount(obj.getString("amount"));
                            salesSummaryDto.setTotal(obj.getString("count"));
                            salesSummaryDto.setId(obj.getString("probabilityId"));
                            salesProbabilityList.add(salesSummaryDto);
                        }
                    }

                    salesTimelineList = new ArrayList<>();

                    if (data.has("timeLineData") && !data.isNull("timeLineData")) {
                        JSONArray jsonArray = data.getJSONArray("timeLineData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            SalesSummaryDto salesSummaryDto = new SalesSummaryDto();
                            salesSummaryDto.setProbability(obj.getString("timeLine"));
                            salesSummaryDto.setAmount(obj.getString("amount"));
                            salesSummaryDto.setTotal(obj.getString("count"));
                            salesTimelineList.add(salesSummaryDto);
                        }
                    }

                    // The no-item text appears only when both lists are empty. If just one is
                    // empty, the list area is shown and that list's populate method hides its own
                    // card.
                    if (salesProbabilityList.isEmpty() && salesTimelineList.isEmpty()) {
                        tvNoItem.setVisibility(View.VISIBLE);
                        lnList.setVisibility(View.GONE);
                    } else {
                        lnList.setVisibility(View.VISIBLE);
                        tvNoItem.setVisibility(View.GONE);
                        populateProbabilityListView();
                        populateTimelineListView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateProbabilityListView() {

        try {
            if (salesProbabilityList != null && !salesProbabilityList.isEmpty()) {
                cvProbability.setVisibility(View.VISIBLE);
                salesSummaryAdapter = new SalesProbabilityListAdapter(context, R.layout.leave_balance_list_item_tmpl, salesProbabilityList);
                lvProbabilityList.setAdapter(salesSummaryAdapter);
                salesSummaryAdapter.notifyDataSetChanged();

                // The listener reads salesSummaryAdapter when the tap happens, so after a later
                // parse it resolves positions against the new adapter.
                lvProbabilityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SalesSummaryDto salesSummaryDto = salesSummaryAdapter.getItemAtPosition(position);
                        // A probability tap returns the whole DTO with an empty timeline string.
                        handleResponse(salesSummaryDto, "");
                    }
                });
            } else {
                cvProbability.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the choice to a caller that started this screen for a result, then closes. As called
     * here, a probability row sends its DTO with an empty timeline, and a timeline row sends a
     * null DTO with its title.
     */
    private void handleResponse(SalesSummaryDto salesSummaryDto, String timeLine) {
        try {
            Intent intent = new Intent();
            intent.putExtra("salesSummaryDto", salesSummaryDto);
            intent.putExtra("timeLine", timeLine);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateTimelineListView() {

        try {
            if (salesTimelineList != null && !salesTimelineList.isEmpty()) {
                cvTimeline.setVisibility(View.VISIBLE);
                salesSummaryTimeLineAdapter = new SalesProbabilityListAdapter(context, R.layout.leave_balance_list_item_tmpl, salesTimelineList);
                lvTimelineList.setAdapter(salesSummaryTimeLineAdapter);
                salesSummaryTimeLineAdapter.notifyDataSetChanged();

                lvTimelineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SalesSummaryDto salesSummaryDto = salesSummaryTimeLineAdapter.getItemAtPosition(position);
                        // The timeline title, stored through setProbability, is read back and sent
                        // as the timeline extra.
                        handleResponse(null, salesSummaryDto.getProbability());
                    }
                });
            } else {
                cvTimeline.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
