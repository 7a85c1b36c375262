/*
 * Shared base for the tracker lists: it pages the group's records of one form into list, opens a
 * record in its form screen, and starts a new record from the menu. start runs the setup in order:
 * views, intent values, toolbar, the subclass's handleUiElement, the filter line and the first
 * page. Replies come back on one Handler and are told apart by msg.arg1. Page replies feed
 * parseTrackerList, which appends rows through the subclass's parseRow and updates hasMore. Record
 * details feed parseMessageDetails and then openForm. The constructor's values fix which reply
 * codes, JSON key, form and screen class a subclass uses.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ClientTrackerDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the sales and support trackers share: the group's records of one form, a page at a time
 * with the filters the subclass sends, a record opened in its form after its message details are
 * fetched, and a new record from the menu. The subclass starts it with start(list view) from
 * onCreate.
 */
public abstract class FormTrackerActivity<T> extends HelloEzeFormModuleActivity {
    /**
     * Passed to NetworkHandler as the request tag, so it names the concrete subclass.
     */
    private final String tag = getClass().getSimpleName();
    private final int pageCode, formId;
    private final String listKey, defaultTitle, allText;
    private final Class<?> formClass;

    TextView tvNoItem;
    TextView tvFilter;
    TextView tvClearFilter;
    TextView tvSummary;
    private View vList;

    protected Context context = this;
    protected int groupId;
    protected String heMasterId;
    private String formTitle;
    /**
     * Shared with the subclass's adapter; rows are only appended here, and reload empties it.
     */
    protected ArrayList<T> list = new ArrayList<>();
    /**
     * Pages count from 1; reload resets startPage, and this class never advances it.
     */
    protected int startPage = 1;
    protected final int limit = 20;
    /**
     * isLoading is true while a page request is out; hasMore turns false once a short or failed
     * page arrives. Both are for the paging set up in handleUiElement.
     */
    protected boolean isLoading, hasMore = true;

    /**
     * pageCode is the handler code of a page reply (the next code is its failure); listKey names
     * the rows in the reply; allText is shown when nothing filters.
     */
    protected FormTrackerActivity(int pageCode, String listKey, int formId, Class<?> formClass, String defaultTitle, String allText) {
        // For example, with pageCode N the handler treats arg1 N as a page and N+1 as a failed
        // page.
        this.pageCode = pageCode;
        this.listKey = listKey;
        this.formId = formId;
        this.formClass = formClass;
        this.defaultTitle = defaultTitle;
        this.allText = allText;
    }

    /**
     * Created with the activity, so replies run on the thread that built it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reaching parseTrackerList clears isLoading, as the failure branch does; neither
            // details branch touches isLoading.
            if (msg.arg1 == pageCode) {
                // tracker page
                dismissProgressDialog();
                parseTrackerList((JSONObject) msg.obj);
            } else if (msg.arg1 == pageCode + 1) {
                dismissProgressDialog();
                isLoading = false;
                handleInvalidToken(msg);
            } else if (msg.arg1 == Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS) {
                // message details of a record
                dismissProgressDialog();
                parseMessageDetails((JSONObject) msg.obj);
            } else if (msg.arg1 == Constant.MessageState.GET_MESSAGE_DETAILS_FAIL) {
                dismissProgressDialog();
                handleInvalidToken(msg);
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // A 401 in arg2 ends the session and closes the list; other failures only dismiss the
        // dialog.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Called from onCreate once the layout is set.
     */
    protected void start(View listView) {
        vList = listView;
        // The views are found first, because showFilter and parseTrackerList use them.
        tvNoItem = (TextView) findViewById(R.id.tv_no_item);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        tvClearFilter = (TextView) findViewById(R.id.tv_clear_filter);
        tvSummary = (TextView) findViewById(R.id.tv_summary);
        // getIntentValue has to run before initToolbar, which needs formTitle.
        getIntentValue();
        initToolbar();
        handleUiElement();
        tvClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes back to page 1 with an empty list, and the line shows allText
                // again.
                clearFilter();
                showFilter();
                reload();
            }
        });
        showFilter();
        getTrackerList();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId", 0);
            HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            // Without the form extra, the subclass's default title is used.
            formTitle = helloEzeFormDto != null ? helloEzeFormDto.getFormName() : defaultTitle;
            heMasterId = intent.getStringExtra("heMasterId");
            // If the intent has no heMasterId, the group's value comes from the local database, or
            // "" when the group is not stored.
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

    /**
     * The list's adapter, paging and the summary buttons.
     */
    protected abstract void handleUiElement();

    /**
     * The filters now set, as shown above the list; "" when none.
     */
    protected abstract String filterText();

    protected abstract void clearFilter();

    protected void showFilter() {
        String filter = filterText();
        // A non-empty filter is shown trimmed with the clear button; an empty one shows allText
        // and hides the button.
        if (filter.length() > 0) {
            tvFilter.setText(filter.trim());
            tvClearFilter.setVisibility(View.VISIBLE);
        } else {
            tvFilter.setText(allText);
            tvClearFilter.setVisibility(View.GONE);
        }
    }

    protected abstract void notifyListChanged();

    protected void reload() {
        startPage = 1;
        hasMore = true;
        // The list is emptied and the adapter told before the request, so old rows do not stay on
        // screen while page 1 loads.
        list.clear();
        notifyListChanged();
        getTrackerList();
    }

    protected void getTrackerList() {
        try {
            // When offline nothing is requested and no dialog shows, so the list stays as it was.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                isLoading = true;
                showProgressDialog("Loading...");
                requestPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for page startPage with the filters; the reply comes to handler as pageCode.
     */
    protected abstract void requestPage() throws Exception;

    /**
     * Appends the page to the list. A page shorter than limit is the last one.
     */
    private void parseTrackerList(JSONObject response) {
        isLoading = false;
        try {
            // A false status or null data counts as the end of the list, but the rows already
            // loaded stay.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray array = data.optJSONArray(listKey);
                // A reply without listKey gives count 0, which also ends paging.
                int count = array != null ? array.length() : 0;
                for (int i = 0; i < count; i++) {
                    list.add(parseRow(array.getJSONObject(i)));
                }
                // With limit 20, a full page of 20 rows keeps hasMore true, while 7 rows mark the
                // last page. When the total is an exact multiple of 20, one more request returns 0
                // rows and ends paging.
                hasMore = count >= limit;
            } else {
                hasMore = false;
            }
            notifyListChanged();
            // The no-item text and the list swap visibility on every reply, including the first
            // empty one.
            tvNoItem.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            vList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract T parseRow(JSONObject obj) throws Exception;

    /**
     * Fills the fields the sales and support rows share.
     */
    protected <D extends ClientTrackerDto> D readClient(D dto, JSONObject obj) {
        // Missing keys fall back to defaults: 0 for transId, "0" for parentId and "" for the text
        // fields.
        dto.setTransId(obj.optInt("transId", 0));
        dto.setParentId(obj.optString("parentId", "0"));
        dto.setClientName(obj.optString("clientName", ""));
        dto.setCompany(obj.optString("clientCompany", ""));
        dto.setClientISDMobile(obj.optString("clientISDMobile", ""));
        dto.setClientMobile(obj.optString("clientMobile", ""));
        dto.setClientEmail(obj.optString("clientEmail", ""));
        dto.setStatus(obj.optString("statusTitle", ""));
        // A JSON null date becomes "" rather than being passed to getDate.
        dto.setCreatedDateTime(obj.isNull("createdDate") ? "" : CommonClass.getDate(obj.optString("createdDate", "")));
        return dto;
    }

    /**
     * A tap on the view opens a summary screen of the group's records; the filter it picks comes
     * back to onActivityResult under requestCode.
     */
    protected void openSummaryOnClick(View view, final Class<?> activityClass, final int requestCode) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // heMasterId is read at tap time, so the value resolved in getIntentValue is the
                // one sent.
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("heMasterId", heMasterId);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Opens the record from the local messages, or fetches its message details first.
     */
    protected void openRecord(int transId, String parentId) {
        try {
            // A message already stored locally opens straight away, without a request and without
            // a formData extra.
            MessageDto storedMessage = new MessageDbHelper(context).getServerMessage(transId);
            if (storedMessage != null) {
                openForm(storedMessage, null);
            } else if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The reply comes back as GET_MESSAGE_DETAILS_SUCCESS or _FAIL on handler.
                NetworkHandler.getMessageDetails(tag, handler, token, transId, parentId, formId);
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
                // messageId and createdDate are read strictly; if either is missing the exception
                // is caught and no form opens.
                dto.setMessageId(object.getInt("messageId"));
                dto.setMessageStatus(object.optInt("messageStatus", 0));
                dto.setPriority(object.optInt("priority", 0));
                dto.setSenderId(object.optInt("senderId", 0));
                dto.setSenderName(object.optString("senderName", ""));
                dto.setSentStatus(MessageConstant.MESSAGE_SENT);
                dto.setCreatedDate(CommonClass.getResponseDateInMilisecond(object.getString("createdDate")));
                // A fetched record has no separate update time, so it takes its creation time.
                dto.setUpdatedDate(dto.getCreatedDate());
                dto.setMessageType(object.optInt("messageType", 0));
                dto.setMessage(object.optString("message", ""));
                dto.setMessageLink(object.optString("messageLink", ""));
                // If the reply has no formId, this tracker's formId is used.
                dto.setFormId(object.optInt("formId", formId));
                dto.setServerTransactionId(object.optString("transId", "0"));
                dto.setUserAccessType(object.optInt("accessUserType", 0));
                JSONObject formData = object.optJSONObject("formData");
                // When formData is present, it supplies parentId and the form status; otherwise
                // parentId comes from the top level and the form status is not set.
                if (formData != null) {
                    dto.setFormData(formData.toString());
                    dto.setParentId(formData.optInt("parentId", 0));
                    dto.setFormStatus(formData.optInt("status", 0));
                } else {
                    dto.setFormData("");
                    dto.setParentId(object.optInt("parentId", 0));
                }
                openForm(dto, formData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openForm(MessageDto dto, JSONObject formData) {
        Intent intent = new Intent(context, formClass);
        intent.putExtra("groupId", groupId);
        intent.putExtra("messageDto", dto);
        if (formData != null) {
            intent.putExtra("formData", formData.toString());
        }
        // The form screen reads its approver and receiver counts and help row from this object, so
        // it is looked up from the local database for every record opened.
        intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(formId, groupId));
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new) {
            // A new record opens with an empty MessageDto and no formData.
            openForm(new MessageDto(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
