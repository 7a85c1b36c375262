/*
 * Lists support requests through the FormTrackerActivity base. This class supplies the list
 * adapter, the row parsing, the filter header text and a request body built from three filter
 * strings. Those three fields are shared by requestPage, filterText, clearFilter and
 * onActivityResult. A result from a summary screen overwrites them, then showFilter and reload
 * refresh the header and the list.
 */
package com.welvoria.helloeze.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.SupportTrackerAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.SupportTrackerDto;
import com.welvoria.helloeze.form.supporttracker.SalesPerformanceByPriorityActivity;
import com.welvoria.helloeze.form.supporttracker.SupportPerformanceByStatusActivity;
import com.welvoria.helloeze.form.supporttracker.SupportSummaryActivity;
import com.welvoria.networkhandler.NetworkHandler;

import org.json.JSONObject;

/**
 * Support tracker (form 2003): the group's support requests, a page at a time, filtered by a
 * priority, a status or a member picked on the summary screens. A request opens in the helpdesk
 * form after its message details are fetched; the menu starts a new request.
 */
public class SupportTrackerActivity extends FormTrackerActivity<SupportTrackerDto> {
    private static final String TAG = SupportTrackerActivity.class.getSimpleName();
    /**
     * Request codes let onActivityResult tell the summary screen apart from the two member-based
     * screens; only REQUEST_SUMMARY clears the member filter.
     */
    private static final int REQUEST_SUMMARY = 101;
    private static final int REQUEST_PRIORITY = 102;
    private static final int REQUEST_STATUS = 103;

    ListView lvList;
    TextView tvByPriority;
    TextView tvByStatus;

    private SupportTrackerAdapter supportTrackerAdapter;
    /**
     * Filters sent in the request body; "" means not filtered.
     */
    private String priority = "";
    private String status = "";
    private String userId = "";

    public SupportTrackerActivity() {
        // Fixed settings handed to the base: the helpdesk form id and HelpdeskFormActivity class,
        // which is where a tapped request is opened, plus the two display strings.
        super(647, "supportList", HelloEzeConstant.FORM_HELPDESK, HelpdeskFormActivity.class, "Support Tracker", "All requests");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_tracker);
        lvList = (ListView) findViewById(R.id.lv_list);
        tvByPriority = (TextView) findViewById(R.id.tv_by_priority);
        tvByStatus = (TextView) findViewById(R.id.tv_by_status);
        // The views are bound before start, because the list view is passed in and handleUiElement
        // uses lvList and both filter labels.
        start(lvList);
    }

    @Override
    protected void handleUiElement() {
        // The adapter wraps the base's list itself, so rows the base adds show once
        // notifyListChanged runs.
        supportTrackerAdapter = new SupportTrackerAdapter(context, R.layout.support_tracker_list_item_tmpl, list);
        lvList.setAdapter(supportTrackerAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SupportTrackerDto dto = supportTrackerAdapter.getItemAtPosition(position);
                // A row is opened by its transaction id together with its parent id.
                openRecord(dto.getTransId(), dto.getParentId());
            }
        });
        // The next page is asked for when the last row comes into view.
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // isLoading stops a second request while one is pending, and hasMore stops paging
                // at the end. totalItemCount > 0 keeps an empty list, where 0 + 0 >= 0, from
                // paging. Example: with 20 rows, first visible 12 and 8 visible, 20 >= 20, so
                // startPage goes up by one and the next page is fetched.
                if (!isLoading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startPage++;
                    getTrackerList();
                }
            }
        });
        // Each label opens its own summary screen under its own request code.
        openSummaryOnClick(tvSummary, SupportSummaryActivity.class, REQUEST_SUMMARY);
        openSummaryOnClick(tvByPriority, SalesPerformanceByPriorityActivity.class, REQUEST_PRIORITY);
        openSummaryOnClick(tvByStatus, SupportPerformanceByStatusActivity.class, REQUEST_STATUS);
    }

    @Override
    protected String filterText() {
        // Builds the header from the set filters in a fixed order and returns "" when none is set.
        // Example: priority "2" with a member set gives "Priority: High  Member filter on".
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
        return filter;
    }

    /**
     * Maps "0", "1" and "2" to names; any other value is shown exactly as it came.
     */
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

    @Override
    protected void clearFilter() {
        priority = "";
        status = "";
        userId = "";
    }

    @Override
    protected void notifyListChanged() {
        supportTrackerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void requestPage() throws Exception {
        // All three filters are sent on every page, "" when unset, along with the page number and
        // limit held by the base.
        JSONObject body = new JSONObject();
        body.put("priority", priority);
        body.put("status", status);
        body.put("userId", userId);
        NetworkHandler.getSupportTrackerList(TAG, handler, token, groupId, body, startPage, limit);
    }

    @Override
    protected SupportTrackerDto parseRow(JSONObject obj) throws Exception {
        // readClient fills the fields shared with other trackers. A row without a priority
        // defaults to 1, which priorityTitle would show as Normal.
        SupportTrackerDto dto = readClient(new SupportTrackerDto(), obj);
        dto.setDescription(obj.optString("description", ""));
        dto.setPriority(obj.optInt("priority", 1));
        return dto;
    }

    /**
     * The summary gives a status or a priority; the member screens give a member and maybe one of
     * the two.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one with no result, leaves the current filters unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String resultStatus = data.getStringExtra("status");
        String resultPriority = data.getStringExtra("priority");
        // Status and priority are both replaced, so a screen that returns only one of them clears
        // the other.
        status = resultStatus != null ? resultStatus : "";
        priority = resultPriority != null ? resultPriority : "";
        if (requestCode == REQUEST_SUMMARY) {
            userId = "";
        } else {
            String resultUserId = data.getStringExtra("userId");
            userId = resultUserId != null ? resultUserId : "";
        }
        // The header is refreshed before the list is reloaded with the new filters.
        showFilter();
        reload();
    }
}
