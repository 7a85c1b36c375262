/*
 * Shows a list of sales expenses fetched from the server for one group. onCreate binds the views,
 * sets up the toolbar, reads the group, parent and support values from the launching intent, and
 * then posts a request whose reply comes back to the handler on the main thread. A successful
 * reply is decoded by WelvoRiaCommonClass.decryptDecompress and parsed into ExpenseDto objects
 * with their attachments. These fill the RecyclerView, or the empty-state text is shown when none
 * arrive. Tapping an item opens AddExpenseActivity for that expense and passes the currency list,
 * group id and isOnlyView along.
 */
package com.welvoria.helloeze.form.sales;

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
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.form.AddExpenseActivity;
import com.welvoria.helloeze.form.sales.adapter.SalesExpenseListAdapter;
import com.welvoria.helloeze.listener.ExpenseInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesExpenseTrackerActivity extends HelloEzeFormModuleActivity implements ExpenseInterface {

    private static final String TAG = SalesExpenseTrackerActivity.class.getSimpleName();
    private Context context = this;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.lv_expense_list)
    RecyclerView lvExpenseList;
    @Bind(R.id.tv_no_expense)
    TextView tvNoExpense;


    private ArrayList<ExpenseDto> expenseList;
    private ArrayList<CurrencyDto> currencyList;
    private int groupId;
    /**
     * Read from the intent and sent to the server under the key taskType.
     */
    private int isSupport;

    /**
     * Fixed at 1 in this class and handed unchanged to both the list adapter and
     * AddExpenseActivity.
     */
    private int isOnlyView = 1;
    /**
     * The default is replaced in getIntentValue by the intent's parentId extra, and getStringExtra
     * returns null when that extra is absent.
     */
    private String parentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_expense_tracker);
        ButterKnife.bind(this);
        initToolbar();
        // The intent values must be read before getExpenseList, because the request body is built
        // from groupId, parentId and isSupport.
        getIntentValue();
        getExpenseList();
    }

    private void initToolbar() {
        try {
            Toolbar mToolbar = findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml("Expense List"));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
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
            // This is an unchecked cast of the serialized extra; the list is not used here and is
            // only forwarded to AddExpenseActivity.
            currencyList = (ArrayList<CurrencyDto>) intent.getSerializableExtra("currencyList");
            groupId = intent.getIntExtra("groupId", 0);
            parentId = intent.getStringExtra("parentId");
            isSupport = intent.getIntExtra("isSupport", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getExpenseList() {
        try {
            // With no connection, no request is sent and no dialog is shown, so the list and
            // empty-state views keep their layout defaults.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject data = new JSONObject();
                data.put("groupId", groupId);
                data.put("parentId", parentId);
                data.put("taskType", isSupport);
                // The plain request object is wrapped by CommonClass.getEncryptedObject before it
                // is sent.
                JSONObject finalJson = CommonClass.getEncryptedObject(context, data);
                // The dialog is shown before the call, and both handler outcomes dismiss it.
                showProgressDialog("Loading....");
                // token is not declared in this class and comes from the superclass. The result is
                // delivered to handler as a Message whose arg1 holds the outcome.
                NetworkHandler.getSalesExpenseList(TAG, handler, token, finalJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during activity construction without an explicit Looper, so it binds to the main
     * thread and its callbacks may touch views. It switches on msg.arg1 and ignores other codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_SALES_EXPENSE_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseTaskListSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_SALES_EXPENSE_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };


    private void handleInvalidToken(Message msg) {
        try {
            // Only a 401 status in arg2 ends the session and closes the screen; any other failure
            // just removes the dialog and shows nothing further.
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseTaskListSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // When status is false nothing happens at all; the toast below only fires when
                // status is true but data is null.
                if (jsonObject.getBoolean("status")) {
                    if (!jsonObject.isNull("data")) {
                        // The decoded object replaces the reply, so the expenseList key is read
                        // from the decoded payload and not from the outer envelope.
                        jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                        // A fresh list is built on each success. If the payload has no
                        // expenseList, it stays empty and populateExpenseList shows the
                        // empty-state text.
                        expenseList = new ArrayList<>();
                        if (jsonObject.has("expenseList") && !jsonObject.isNull("expenseList")) {
                            JSONArray taskArray = jsonObject.getJSONArray("expenseList");
                            for (int i = 0; i < taskArray.length(); i++) {
                                JSONObject object = taskArray.getJSONObject(i);
                                ExpenseDto expenseDto = new ExpenseDto();
                                // getString and getInt throw when a key is missing. One bad entry
                                // aborts the whole parse in the catch, and populateExpenseList is
                                // then never reached.
                                expenseDto.setAmount(object.getString("amount"));
                                // The raw expDate text is kept as-is, and the same value is also
                                // parsed into a Calendar using HelloEzeConstant.serverDateFormat.
                                expenseDto.setUtcDate(object.getString("expDate"));
                                expenseDto.setDate(CommonClass.getCalendarObject(object.getString("expDate"), HelloEzeConstant.serverDateFormat));
                                expenseDto.setTypeId(object.getInt("expTypeId"));
                                expenseDto.setCurrencyId(object.getInt("currencyId"));
                                expenseDto.setParticular(object.getString("particulars"));
                                expenseDto.setCurrencyTitle(object.getString("currencyTitle"));
                                expenseDto.setTypeTitle(object.getString("expTypeTitle"));
                                ArrayList<AttachmentDto> attachmentList = new ArrayList<>();

                                // Attachments are optional per entry; an absent or null array
                                // leaves an empty list rather than null on the DTO.
                                if (object.has("attachmentList") && !object.isNull("attachmentList")) {
                                    JSONArray attachmentArray = object.getJSONArray("attachmentList");
                                    for (int j = 0; j < attachmentArray.length(); j++) {
                                        JSONObject jsonObj = attachmentArray.getJSONObject(j);
                                        AttachmentDto attachmentDto = new AttachmentDto();
                                        attachmentDto.setFileUrl(jsonObj.getString("CDNPath"));
                                        attachmentDto.setFileName(jsonObj.getString("fileName"));
                                        attachmentList.add(attachmentDto);
                                    }
                                }
                                expenseDto.setAttachmentList(attachmentList);
                                expenseList.add(expenseDto);
                            }
                        }
                        populateExpenseList();
                    } else {
                        // Shows the server's message when a successful reply carries no data.
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateExpenseList() {
        try {
            // Treats a null list the same as an empty one, so both show tvNoExpense.
            if (expenseList != null && !expenseList.isEmpty()) {
                lvExpenseList.setVisibility(View.VISIBLE);
                tvNoExpense.setVisibility(View.GONE);
                // The activity is passed as the ExpenseInterface, so taps in the adapter come back
                // through selectItem with the row position.
                SalesExpenseListAdapter taskListAdapter = new SalesExpenseListAdapter(context, expenseList, this, isOnlyView);
                lvExpenseList.setAdapter(taskListAdapter);
                // Nested scrolling is turned off and a vertical LinearLayoutManager is attached; a
                // new adapter and manager are created on every populate.
                lvExpenseList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvExpenseList.setLayoutManager(layoutManager);
            } else {
                lvExpenseList.setVisibility(View.GONE);
                tvNoExpense.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void launchExpenseAddActivity(ExpenseDto expenseDto, int position) {
        try {
            Intent intent = new Intent(context, AddExpenseActivity.class);
            intent.putExtra("currencyList", currencyList);
            intent.putExtra("groupId", groupId);
            intent.putExtra("expenseDto", expenseDto);
            intent.putExtra("position", position);
            intent.putExtra("isOnlyView", isOnlyView);
            // The child is started with request code INTENT_ADD_EXPENSE (1001), along with the
            // expense, its list position and isOnlyView.
            startActivityForResult(intent, INTENT_ADD_EXPENSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int INTENT_ADD_EXPENSE = 1001;

    @Override
    public void selectItem(int position) {
        try {
            // position indexes expenseList directly; an out-of-range index or a null list throws,
            // and the catch swallows it, so nothing opens.
            launchExpenseAddActivity(expenseList.get(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void editItem(int position) {

    }

    @Override
    public void removeItem(int position) {

    }

    @Override
    public void openAttachment(int position) {

    }
}
