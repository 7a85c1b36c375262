/*
 * Shows the group's sales leads in a paged list by filling in the hooks of a generic tracker
 * screen: the page request body, the parsing of each row, the filter label and the adapter
 * refresh. Four filter fields (probabilityId, probabilityTitle, timeLine, userId) are shared by
 * every hook. "0" or an empty string in a field means that filter is off. Three summary screens
 * are opened for a result. onActivityResult rewrites the filter fields from what comes back, then
 * calls showFilter and reload, so the next request and the label both use the new values.
 */
package com.welvoria.helloeze.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.SalesTrackerAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.SalesInventoryDto;
import com.welvoria.helloeze.dto.SalesTrackerDto;
import com.welvoria.helloeze.form.salestracker.SalesPerformanceByProbabilityActivity;
import com.welvoria.helloeze.form.salestracker.SalesPerformanceByTimelineActivity;
import com.welvoria.helloeze.form.salestracker.SalesSummaryActivity;
import com.welvoria.helloeze.form.salestracker.SalesSummaryDto;
import com.welvoria.helloeze.listener.SalesTrackerListener;
import com.welvoria.networkhandler.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sales tracker (form 2002): the group's sales leads, a page at a time, filtered by a probability,
 * a timeline or a member picked on the summary screens. A lead opens in the sales enquiry form
 * after its message details are fetched; the menu starts a new lead.
 */
public class SalesTrackerActivity extends FormTrackerActivity<SalesTrackerDto> implements SalesTrackerListener {
    private static final String TAG = SalesTrackerActivity.class.getSimpleName();
    private static final int REQUEST_SUMMARY = 101;
    private static final int REQUEST_PROBABILITY = 102;
    private static final int REQUEST_TIMELINE = 103;

    RecyclerView rvList;
    TextView tvByProbability;
    TextView tvByTimeline;

    private SalesTrackerAdapter salesTrackerAdapter;
    private String probabilityId = "0";
    private String timeLine = "";
    private String userId = "0";
    private String probabilityTitle = "";

    public SalesTrackerActivity() {
        super(637, "salesList", HelloEzeConstant.FORM_SALES_ENQUIRY, SalesEnquiryActivity.class, "Sales Tracker", "All leads");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_tracker);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvByProbability = (TextView) findViewById(R.id.tv_by_probability);
        tvByTimeline = (TextView) findViewById(R.id.tv_by_timeline);
        // start is handed the list only after all three views are bound, because the overrides
        // below read these fields.
        start(rvList);
    }

    @Override
    protected void handleUiElement() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        salesTrackerAdapter = new SalesTrackerAdapter(context, list, this);
        rvList.setAdapter(salesTrackerAdapter);
        // The next page is asked for when the last row comes into view.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // All four conditions must hold: the list scrolls down, no request is in flight,
                // more pages remain, and the last row is visible. For example, with 20 rows the
                // request fires once index 19 shows. startPage is raised before getTrackerList, so
                // requestPage sends the new page number.
                if (dy > 0 && !isLoading && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= list.size() - 1) {
                    startPage++;
                    getTrackerList();
                }
            }
        });
        // Each screen is opened with its own request code, and onActivityResult uses that code to
        // decide how to read the returned extras.
        openSummaryOnClick(tvSummary, SalesSummaryActivity.class, REQUEST_SUMMARY);
        openSummaryOnClick(tvByProbability, SalesPerformanceByProbabilityActivity.class, REQUEST_PROBABILITY);
        openSummaryOnClick(tvByTimeline, SalesPerformanceByTimelineActivity.class, REQUEST_TIMELINE);
    }

    @Override
    protected String filterText() {
        // The label is built from whichever filters are on. With probability "High" and timeline
        // "This week" it reads "Probability: High  Timeline: This week  ". With no filter it is an
        // empty string.
        String filter = "";
        // The title is shown only while an id is set, so the probabilityTitle that clearFilter
        // leaves behind never appears.
        if (!probabilityId.equals("0")) {
            filter = filter + "Probability: " + probabilityTitle + "  ";
        }
        if (timeLine.length() > 0) {
            filter = filter + "Timeline: " + timeLine + "  ";
        }
        if (!userId.equals("0")) {
            filter = filter + "Member filter on";
        }
        return filter;
    }

    @Override
    protected void clearFilter() {
        // Puts back the values that filterText and requestPage treat as "no filter".
        // probabilityTitle can stay as it is, because it only shows alongside a non-"0" id.
        probabilityId = "0";
        timeLine = "";
        userId = "0";
    }

    @Override
    protected void notifyListChanged() {
        salesTrackerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void requestPage() throws Exception {
        // All three keys are always sent, with "0" or "" standing for an unused filter; paging
        // goes by startPage and limit.
        JSONObject body = new JSONObject();
        body.put("probabilityId", probabilityId);
        body.put("timeLine", timeLine);
        body.put("userId", userId);
        NetworkHandler.getSalesTrackerList(TAG, handler, token, groupId, body, startPage, limit);
    }

    @Override
    protected SalesTrackerDto parseRow(JSONObject obj) throws Exception {
        // readClient fills the fields shared by the tracker rows. Missing strings become "", a
        // missing itemList gives an empty list rather than null, and a missing quantity becomes 0.
        // An itemList entry that is not an object throws out of parseRow.
        SalesTrackerDto dto = readClient(new SalesTrackerDto(), obj);
        dto.setRequirement(obj.optString("requirement", ""));
        dto.setCategory(obj.optString("categoryTitle", ""));
        dto.setStage(obj.optString("stageTitle", ""));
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
        return dto;
    }

    @Override
    public void openSalesLead(SalesTrackerDto dto) {
        // A lead is opened by its transaction id and parent id.
        openRecord(dto.getTransId(), dto.getParentId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the summary screen was cancelled or returned no intent, the filters stay as they were
        // and nothing is reloaded.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        SalesSummaryDto salesSummaryDto = (SalesSummaryDto) data.getSerializableExtra("salesSummaryDto");
        if (requestCode == REQUEST_SUMMARY) {
            String line = data.getStringExtra("timeLine");
            // A probability bucket clears the timeline, and a timeline line clears the
            // probability. If neither is returned, both keep their old values, but the member
            // filter is still cleared below.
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
                // On the timeline screen the dto's probability field holds the timeline label,
                // which becomes timeLine.
                timeLine = salesSummaryDto.getProbability();
            }
            // Without a userId extra the member filter goes back to "0", its off value.
            userId = data.getStringExtra("userId") != null ? data.getStringExtra("userId") : "0";
        }
        // The label is refreshed first, then the list is requested again with the new filter
        // values.
        showFilter();
        reload();
    }
}
