/*
 * Shows a support summary as two tappable lists of counts, one by priority and one by status, and
 * returns the tapped entry to the caller. onCreate sets up the layout and toolbar, reads the
 * heMasterId and filterValue extras, then starts a network request whose reply arrives through
 * handler. On success the reply is decrypted and parsed into two lists of SalesSummaryDto, which
 * fill the probability and timeline cards. Tapping a row puts its id in a "priority" or "status"
 * result extra, sets RESULT_OK and closes the screen.
 */
package com.welvoria.helloeze.form.supporttracker;

import android.app.Activity;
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
import com.welvoria.helloeze.form.salestracker.SalesSummaryDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportSummaryActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = SupportSummaryActivity.class.getSimpleName();

    /**
     * Holds the activity itself, passed wherever helpers and adapters need a Context.
     */
    private Context context = this;

    @Bind(R.id.cv_timeline)
    CardView cvTimeline;
    @Bind(R.id.cv_probability)
    CardView cvProbability;
    @Bind(R.id.lv_probability_list)
    ListView lvProbabilityList;
    @Bind(R.id.lv_timeline_list)
    ListView lvTimelineList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    @Bind(R.id.ln_list)
    LinearLayout lnList;

    /**
     * Read from the launching intent and sent with the request; it stays null if the extra is
     * absent.
     */
    private String heMasterId;
    /**
     * Defaults to 0 when the launching intent has no "filterValue" extra.
     */
    private int filterValue;
    /**
     * Rebuilt on each parsed reply: the priority list backs the probability card and the status
     * list backs the timeline card.
     */
    private ArrayList<SalesSummaryDto> supportPriorityList, supportStatusList;

    /**
     * Both adapters use the same class and row layout, and they are kept in fields so the click
     * listeners can read rows back by position.
     */
    private SupportProbabilityListAdapter supportProbabilityListAdapter, supportTimelineListAdapter;

    /**
     * Created without an explicit Looper, so it delivers on the thread that builds the activity,
     * where touching views is allowed. The message state is carried in arg1 and the reply in obj.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_SUPPORT_SUMMARY_LIST_SUCCESS:
                    dismissProgressDialog();
                    // msg.obj is cast to JSONObject, so a success message must carry one or null,
                    // and parsing ignores null.
                    parseSupportSummaryListResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_SUPPORT_SUMMARY_LIST_FAIL:
                    dismissProgressDialog();
                    // Failures close the dialog and then leave the empty layout showing unless the
                    // token check below ends the session.
                    handleInvalidToken(msg);
                    break;

                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // Only a 401 in arg2 logs out through the shared helper and closes the screen; for
        // example, arg2 500 leaves the user here.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_summary);
        // Binding must follow setContentView so the views exist, and the intent values are read
        // before the request because the request sends them.
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        getSalesSummaryList();
    }

    private void initToolbar() {
        // An exception here, such as from a layout without a toolbar, is printed and the screen
        // continues without the toolbar setup.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Support Summary");
            setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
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
            heMasterId = getIntent().getStringExtra("heMasterId");
            filterValue = getIntent().getIntExtra("filterValue", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSalesSummaryList() {
        try {
            // When offline nothing is requested and no dialog appears, so the screen stays on its
            // initial layout with no message.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getSupportSummaryList(TAG, handler, token, heMasterId, filterValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSupportSummaryListResponse(JSONObject responseObject) {
        try {
            // The reply is used only when its status flag is true and its data is present;
            // otherwise the screen is left unchanged. The JSON object that decryptDecompress
            // returns holds the two arrays.
            if (responseObject != null && responseObject.getBoolean("status") && !responseObject.isNull("data")) {
                JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, responseObject);
                JSONArray jsonArray;
                supportPriorityList = new ArrayList<>();
                if (jsonObject.has("priorityData") && !jsonObject.isNull("priorityData")) {
                    jsonArray = jsonObject.getJSONArray("priorityData");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SalesSummaryDto salesSummaryDto = new SalesSummaryDto();
                        // The numeric priority is kept as text for the id and mapped to a label
                        // for display. An entry with priority 2 and count 5 becomes id "2", title
                        // "High" and total "5".
                        salesSummaryDto.setId(jsonObject1.getString("priority"));
                        int priority = jsonObject1.getInt("priority");
                        salesSummaryDto.setProbability(getPriorityTitle(priority));
                        salesSummaryDto.setTotal(jsonObject1.getString("count"));
                        supportPriorityList.add(salesSummaryDto);
                    }
                }

                supportStatusList = new ArrayList<>();
                if (jsonObject.has("statusData") && !jsonObject.isNull("statusData")) {
                    jsonArray = jsonObject.getJSONArray("statusData");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SalesSummaryDto salesSummaryDto = new SalesSummaryDto();
                        // Status rows take their id and title directly from the reply.
                        salesSummaryDto.setId(jsonObject1.getString("statusId"));
                        salesSummaryDto.setProbability(jsonObject1.getString("statusTitle"));
                        salesSummaryDto.setTotal(jsonObject1.getString("count"));
                        supportStatusList.add(salesSummaryDto);
                    }
                }

                // The no-item text appears only if both arrays are missing or empty. If just one
                // list is empty, its card is hidden by its populate method.
                if (supportPriorityList.isEmpty() && supportStatusList.isEmpty()) {
                    tvNoItem.setVisibility(View.VISIBLE);
                    lnList.setVisibility(View.GONE);
                } else {
                    lnList.setVisibility(View.VISIBLE);
                    tvNoItem.setVisibility(View.GONE);
                    populateProbabilityListView();
                    populateTimelineListView();
                }
            }
        } catch (Exception e) {
            // A missing key or a wrong type in any row ends parsing here, and the exception is
            // printed while views not yet updated keep their earlier state.
            e.printStackTrace();
        }
    }

    private void populateProbabilityListView() {
        try {
            if (supportPriorityList != null && !supportPriorityList.isEmpty()) {
                cvProbability.setVisibility(View.VISIBLE);
                // The row layout is shared with the timeline list, so both cards render entries
                // the same way.
                supportProbabilityListAdapter = new SupportProbabilityListAdapter(context, R.layout.leave_balance_list_item_tmpl, supportPriorityList);
                lvProbabilityList.setAdapter(supportProbabilityListAdapter);
                supportProbabilityListAdapter.notifyDataSetChanged();

                lvProbabilityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SalesSummaryDto salesSummaryDto = supportProbabilityListAdapter.getItemAtPosition(position);
                        // A priority row returns its id in the "priority" extra, with "status"
                        // left null.
                        handleResponse(null, salesSummaryDto.getId());

                    }
                });
            } else {
                cvProbability.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void populateTimelineListView() {
        try {
            if (supportStatusList != null && !supportStatusList.isEmpty()) {
                cvTimeline.setVisibility(View.VISIBLE);
                supportTimelineListAdapter = new SupportProbabilityListAdapter(context, R.layout.leave_balance_list_item_tmpl, supportStatusList);
                lvTimelineList.setAdapter(supportTimelineListAdapter);
                supportTimelineListAdapter.notifyDataSetChanged();

                lvTimelineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SalesSummaryDto salesSummaryDto = supportTimelineListAdapter.getItemAtPosition(position);
                        // A status row returns its id in the "status" extra, with "priority" left
                        // null, which is the reverse of the probability list.
                        handleResponse(salesSummaryDto.getId(), null);
                    }
                });
            } else {
                cvTimeline.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen id back to the activity that started this one and closes this one. Exactly
     * one of the two extras holds a value, and the other is a null string.
     */
    private void handleResponse(String status, String priority) {
        try {
            Intent intent = new Intent();
            intent.putExtra("status", status);
            intent.putExtra("priority", priority);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getPriorityTitle(final int priority) {
        // Priorities other than 0, 1 or 2 fall through to the default and give an empty label, so
        // such rows show no title.
        String title = "";
        switch (priority) {

            case 0:
                title = "Low";
                break;
            case 1:
                title = "Normal";
                break;
            case 2:
                title = "High";
                break;
            default:
                break;
        }
        return title;
    }
}
