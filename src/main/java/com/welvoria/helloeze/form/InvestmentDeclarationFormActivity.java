/*
 * Shows one year's investment declaration for a group, lets the user move between years, edit
 * planned amounts per tax group and save them. Every load goes through setDate, which formats
 * currentDate and requests the details through NetworkHandler. The reply reaches handler, which
 * parses it into groupList and the link and lock fields, then fills the views and the RecyclerView
 * adapter. The adapter calls back through launchInvestmentItemActivity and changeItem, and
 * changeItem edits the shared groupList in place. Saving sends groupList with savingMasterId and
 * groupId, guarded by submitFlag, and a successful save reloads the same year.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.InvestmentGroupListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InvestmentDto;
import com.welvoria.helloeze.dto.InvestmentGroupDto;
import com.welvoria.helloeze.dto.InvestmentGroupItemDto;
import com.welvoria.helloeze.listener.InvestmentGroupInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentDeclarationFormActivity extends HelloEzeFormModuleActivity implements InvestmentGroupInterface {
    private static final String TAG = InvestmentDeclarationFormActivity.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult for the item screen. When the user comes back,
     * onResume reloads the details.
     */
    private static final int INTENT_INVESTMENT = 1001;

    private Context context = this;

    /**
     * Starts at the current date and is shifted only by whole years, by the previous and next
     * buttons. Its formatted value picks which year's declaration is loaded, and a save reloads
     * that same year.
     */
    private Calendar currentDate = Calendar.getInstance();


    private String formTitle;
    private InvestmentGroupListAdapter investmentGroupListAdapter;
    /**
     * True while a save request is outstanding. It is set in onOptionsItemSelected and cleared on
     * every save outcome: a success or failure message, no connection, or an exception while the
     * request is built.
     */
    private boolean submitFlag;

    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;

    /**
     * Replaced with a new list on each successful load and handed to the adapter by reference.
     * Planned amounts edited through changeItem are therefore the ones saveTaxDeclaration sends.
     */
    private ArrayList<InvestmentGroupDto> groupList;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.iv_previous)
    ImageView ivPrevious;
    @Bind(R.id.tv_date_title)
    TextView tvDateTitle;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.tv_form_16)
    TextView tvForm16;

    @Bind(R.id.ln_main)
    LinearLayout lnMain;

    @Bind(R.id.tv_help)
    TextView tvHelp;

    @Bind(R.id.tv_cutoff_date)
    TextView tvCutoffDate;

    @Bind(R.id.tv_planned_amount)
    TextView tvPlannedAmount;

    @Bind(R.id.tv_total_saving)
    TextView tvTotalSaving;

    @Bind(R.id.lv_list)
    RecyclerView lvList;

    private String form16Link;
    /**
     * Optional in the reply. When a reply omits them, the values from the previous load are kept,
     * and they are 0 before any load. Both go to the adapter, and uploadLockStatus also goes to
     * the item screen.
     */
    private int plannedLockStatus;
    private int uploadLockStatus;
    private String helpLink;
    private MessageDto messageDto;

    private String learnMessageId;

    /**
     * Read from the launching intent, defaulting to 0. It is sent with every details request and
     * every save, and forwarded as a string to the item screen.
     */
    private int groupId;

    /**
     * Taken from the last successful details reply and null until then. Used by both the save
     * request and the item screen.
     */
    private String savingMasterId;


    /**
     * Created on the activity's main thread with no explicit looper, so its messages run on that
     * thread and may update views. msg.arg1 selects the outcome, and msg.obj carries the JSON
     * reply on success.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // investment details loaded
                case Constant.MessageState.GET_TAX_DECLARATION_SUCCESS:
                    dismissProgressDialog();
                    parseInvestmentDeclarationDetails((JSONObject) msg.obj);
                    break;

                // investment details request failed
                case Constant.MessageState.GET_TAX_DECLARATION_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // investment saved
                case Constant.MessageState.SAVE_INVESTMENT_SUCCESS:
                    dismissProgressDialog();
                    // Cleared before parsing, so save becomes available again whatever the reply
                    // contains.
                    submitFlag = false;
                    parseSaveInvestment((JSONObject) msg.obj);
                    break;

                // investment save request failed
                case Constant.MessageState.SAVE_INVESTMENT_FAIL:
                    dismissProgressDialog();
                    submitFlag = false;
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts only when arg2 is 401: it logs the session out and closes this screen. Any other
     * failure ends with the progress dialog dismissed and no message to the user.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before getIntentValue and handleUiElement,
        // because both use the bound views. formTitle must be set before initToolbar reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_declaration_form);
        ButterKnife.bind(this);

        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();

        initToolbar();
        getIntentValue();

        handleUiElement();
    }

    /**
     * Shows formTitle rendered as HTML and makes the back arrow finish the activity. Any failure,
     * such as a missing toolbar view, is printed and the screen carries on without a toolbar.
     */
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


    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);

            // A null messageDto or learnMessageId throws here and is caught, leaving lnOldForm at
            // its layout visibility. groupId has already been read by this point.
            learnMessageId = messageDto.getLearnMessageId();
            // A learnMessageId made only of spaces counts as empty, so "  " hides lnOldForm.
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only wires listeners and loads no data, since onResume calls setDate right after onCreate.
     */
    private void handleUiElement() {
        try {

            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves back exactly one calendar year, keeping the day and month, then
                    // reloads for that year. ivNext mirrors this going forward.
                    currentDate.add(Calendar.YEAR, -1);
                    setDate();
                }
            });

            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDate.add(Calendar.YEAR, 1);
                    setDate();
                }
            });

            tvHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // tvHelp is made visible only when helpLink is non-empty. If no app can
                        // open the link, the exception is caught and printed.
                        Uri webpage = Uri.parse(helpLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvForm16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes form16Link, which may be empty, to the ledger view screen under the
                    // key url.
                    Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
                    intent.putExtra("url", form16Link);
                    context.startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, including the first one after onCreate and each return from the
        // item screen, so the totals reflect changes made there.
        setDate();
    }

    private void setDate() {
        try {
            // dateFormat3 decides the string form of the date. getUTCDateForAttendance converts it
            // before it goes into the request.
            getInvestmentDetails(HelloEzeConstant.dateFormat3.format(currentDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getInvestmentDetails(String financialYear) {
        // Without a connection only a toast appears: no dialog, no request, and the views keep the
        // previously loaded year's data.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {

                showProgressDialog("Loading...");
                String utcDate = CommonClass.getUTCDateForAttendance(financialYear);
                // The handler cases for GET_TAX_DECLARATION_SUCCESS and GET_TAX_DECLARATION_FAIL
                // dismiss the dialog shown above.
                NetworkHandler.getInvestmentDetails(TAG, handler, token, groupId, utcDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null reply is ignored. startDate, endDate, totalPlannedAmount, actualAmount and
     * savingMasterId are required. If one is missing, the exception is caught and printed and
     * populateUiElement is never reached, although lnMain may already be visible. form16,
     * helpUrlLink and the two lock statuses are optional.
     */
    private void parseInvestmentDeclarationDetails(JSONObject object) {
        if (object != null) {
            try {
                boolean status = object.getBoolean("status");
                if (status) {
                    lnMain.setVisibility(View.VISIBLE);
                    JSONObject dataObject = object.getJSONObject("data");

                    InvestmentDto investmentDto = new InvestmentDto();
                    investmentDto.setStartDate(dataObject.getString("startDate"));

                    if (dataObject.has("form16") && !dataObject.isNull("form16")) {
                        investmentDto.setForm16(dataObject.getString("form16"));
                        form16Link = dataObject.getString("form16");
                    } else {
                        // Reset so that a link from an earlier year does not carry over into a
                        // year without one.
                        form16Link = "";
                    }

                    if (dataObject.has("plannedLockStatus") && !dataObject.isNull("plannedLockStatus")) {
                        plannedLockStatus = dataObject.getInt("plannedLockStatus");
                    }

                    if (dataObject.has("uploadLockStatus") && !dataObject.isNull("uploadLockStatus")) {
                        uploadLockStatus = dataObject.getInt("uploadLockStatus");
                    }

                    if (dataObject.has("helpUrlLink") && !dataObject.isNull("helpUrlLink")) {
                        investmentDto.setHelpUrlLink(dataObject.getString("helpUrlLink"));
                        helpLink = dataObject.getString("helpUrlLink");
                    } else {
                        helpLink = "";
                    }

                    investmentDto.setEndDate(dataObject.getString("endDate"));
                    investmentDto.setPlannedAmount(dataObject.getString("totalPlannedAmount"));
                    investmentDto.setSavingAmount(dataObject.getString("actualAmount"));
                    investmentDto.setSavingMasterId(dataObject.getString("savingMasterId"));

                    savingMasterId = dataObject.getString("savingMasterId");

                    InvestmentGroupDto investmentGroupDto;
                    // A fresh list on each load. If a group or item is malformed, parsing stops
                    // with only the earlier groups in groupList, and the views are not refreshed.
                    groupList = new ArrayList<>();

                    if (dataObject.has("groupList") && !dataObject.isNull("groupList")) {
                        JSONArray groupArray = dataObject.getJSONArray("groupList");
                        for (int i = 0; i < groupArray.length(); i++) {
                            JSONObject groupObject = groupArray.getJSONObject(i);
                            investmentGroupDto = new InvestmentGroupDto();
                            investmentGroupDto.setTaxGroupId(groupObject.getString("taxGroupId"));
                            investmentGroupDto.setGroupName(groupObject.getString("groupName"));
                            investmentGroupDto.setPlannedAmount(groupObject.getString("plannedAmount"));
                            // A missing or null actualAmount becomes "0", while plannedAmount and
                            // the items array are required for every group.
                            if (groupObject.has("actualAmount") && !groupObject.isNull("actualAmount")) {
                                investmentGroupDto.setActualAmount(groupObject.getString("actualAmount"));
                            } else {
                                investmentGroupDto.setActualAmount("0");
                            }

                            InvestmentGroupItemDto investmentGroupItemDto;
                            ArrayList<InvestmentGroupItemDto> investmentGroupItemDtoArrayList = new ArrayList<>();

                            JSONArray itemArray = groupObject.getJSONArray("items");
                            for (int j = 0; j < itemArray.length(); j++) {
                                JSONObject itemObject = itemArray.getJSONObject(j);
                                investmentGroupItemDto = new InvestmentGroupItemDto();
                                investmentGroupItemDto.setItemId(itemObject.getString("savingsItemId"));
                                // Each item records its parent group's taxGroupId.
                                investmentGroupItemDto.setGroupId(groupObject.getString("taxGroupId"));
                                investmentGroupItemDto.setItemName(itemObject.getString("itemName"));
                                investmentGroupItemDto.setEntryNo(itemObject.getInt("savingEntries"));
                                investmentGroupItemDto.setTotalAmount(itemObject.getString("totalAmount"));
                                investmentGroupItemDto.setQuestionCount(itemObject.getInt("questionCount"));
                                investmentGroupItemDto.setMandatoryQuestionCount(itemObject.getInt("mandatoryQuestionCount"));

                                investmentGroupItemDtoArrayList.add(investmentGroupItemDto);
                            }
                            investmentGroupDto.setItemList(investmentGroupItemDtoArrayList);

                            groupList.add(investmentGroupDto);

                        }
                    }
                    populateUiElement(investmentDto);
                } else {
                    // A false status hides the whole main section and shows the server's message.
                    // If the message key is missing, the exception is caught after the section is
                    // already hidden.
                    lnMain.setVisibility(View.GONE);
                    Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateUiElement(InvestmentDto investmentDto) {
        try {

            if (form16Link != null && form16Link.length() > 0) {
                tvForm16.setVisibility(View.GONE);
            } else {
                tvForm16.setVisibility(View.GONE);
            }

            if (helpLink != null && helpLink.length() > 0) {
                tvHelp.setVisibility(View.VISIBLE);
            } else {
                tvHelp.setVisibility(View.GONE);
            }

            String startDate = CommonClass.getOnlyDate(investmentDto.getStartDate());
            String endDate = CommonClass.getOnlyDate(investmentDto.getEndDate());

            tvDateTitle.setText(startDate + " to " + endDate);
            // Amounts arrive as strings and are shown with two decimals in the default locale:
            // "1500" shows as 1500.00 and "12.5" as 12.50. A non-numeric value throws
            // NumberFormatException, which is caught, and the list is not repopulated.
            tvPlannedAmount.setText("" + (String.format("%.2f", Float.parseFloat(investmentDto.getPlannedAmount()))));
            tvTotalSaving.setText("" + (String.format("%.2f", Float.parseFloat(investmentDto.getSavingAmount()))));
            populateListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over groupList on each load, with the current lock statuses and this
     * activity as the callback. Nested scrolling is turned off so the list scrolls with its
     * parent, and the layout manager set last is a vertical LinearLayoutManager.
     */
    private void populateListView() {
        try {
            if (groupList != null) {
                investmentGroupListAdapter = new InvestmentGroupListAdapter(context, groupList, this, plannedLockStatus, uploadLockStatus);
                lvList.setLayoutManager(new LinearLayoutManager(context));
                lvList.setAdapter(investmentGroupListAdapter);
                lvList.setNestedScrollingEnabled(false);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(layoutManager);


                investmentGroupListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void justifyListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * The parameter groupId shadows the field. The field, which holds the intent's group, is sent
     * as groupId in string form, and the parameter is sent as taxGroupId. groupName is sent under
     * the key itemName, and itemList travels as a Serializable ArrayList.
     */
    @Override
    public void launchInvestmentItemActivity(String groupId, String itemId, ArrayList<InvestmentGroupItemDto> itemList, String groupName) {
        try {
            Intent intent = new Intent(context, InvestmentItemActivity.class);
            intent.putExtra("groupId", "" + this.groupId);
            intent.putExtra("taxGroupId", groupId);
            intent.putExtra("savingMasterId", savingMasterId);
            intent.putExtra("itemId", itemId);
            intent.putExtra("itemList", itemList);
            intent.putExtra("itemName", groupName);
            intent.putExtra("uploadLockStatus", uploadLockStatus);
            startActivityForResult(intent, INTENT_INVESTMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pos indexes groupList, and the DTO at that position is edited in place; set stores the same
     * reference back. An out-of-range pos throws and is caught, leaving all amounts unchanged.
     */
    @Override
    public void changeItem(int pos, String amount) {
        try {
            InvestmentGroupDto dto = groupList.get(pos);
            dto.setPlannedAmount(amount);
            groupList.set(pos, dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_save) {
            // submitFlag is set before the request is built. Until the request finishes, further
            // taps on save send nothing.
            if (!submitFlag) {
                submitFlag = true;
                saveTaxDeclaration();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds {groupId, savingMasterId, taxGroupList:[{taxGroupId, plannedAmount}]}, leaving
     * taxGroupList out when groupList is null or empty. The body goes through getEncryptedObject
     * and is then sent. The progress dialog is shown only once the body is built, so a failure
     * before that leaves no dialog to dismiss.
     */
    private void saveTaxDeclaration() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject requestObject = new JSONObject();
                requestObject.put("groupId", groupId);
                requestObject.put("savingMasterId", savingMasterId);

                if (groupList != null && !groupList.isEmpty()) {
                    JSONArray groupArray = new JSONArray();
                    for (InvestmentGroupDto investmentGroupDto : groupList) {
                        JSONObject groupObject = new JSONObject();
                        groupObject.put("taxGroupId", investmentGroupDto.getTaxGroupId());
                        groupObject.put("plannedAmount", investmentGroupDto.getPlannedAmount());
                        groupArray.put(groupObject);
                    }
                    requestObject.put("taxGroupList", groupArray);
                }

                JSONObject finalObject = CommonClass.getEncryptedObject(context, requestObject);
                showProgressDialog("Saving...");
                // The handler cases for SAVE_INVESTMENT_SUCCESS and SAVE_INVESTMENT_FAIL dismiss
                // the dialog and clear submitFlag.
                NetworkHandler.saveInvestment(TAG, handler, token, finalObject);
            } else {
                // Reset here because no reply will arrive to clear it.
                submitFlag = false;
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            submitFlag = false;
            e.printStackTrace();
        }
    }


    /**
     * The server's message is shown whether or not status is true. Only a true status reloads the
     * same year, so the totals reflect the save. A missing message key throws before status is
     * read, so no reload happens in that case.
     */
    private void parseSaveInvestment(JSONObject object) {
        if (object != null) {
            try {
                Toast.makeText(context, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                if (object.getBoolean("status")) {
                    getInvestmentDetails(HelloEzeConstant.dateFormat3.format(currentDate.getTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
