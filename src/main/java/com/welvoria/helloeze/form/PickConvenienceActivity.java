/*
 * Lets the user pick conveyance expenses from a server list and returns the picks to the calling
 * screen. onCreate reads the group id and the caller's earlier picks from the intent, wires the
 * filter controls, defaults the range to the last month with Pending status, and requests the
 * list. The reply reaches the Handler and is parsed into ExpenseDto rows that exclude the caller's
 * picks. It is merged with picks made here and shown through ConvenienceListAdapter, whose
 * callbacks addItem and removeItem keep selectedExpenseList in step. The OK menu item returns that
 * list.
 */
package com.welvoria.helloeze.form;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.ConvenienceListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.listener.ExpenseVaultItemInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickConvenienceActivity
    extends HelloEzeFormModuleActivity implements ExpenseVaultItemInterface, com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener
{

    /**
     * Sets defaults that exist before onCreate. context points at this activity and the status
     * filter starts at Pending. The Handler is built without a Looper argument, so it is tied to
     * the thread that creates the activity, and its callbacks run where views can be changed.
     */
    public PickConvenienceActivity()
    {
        context = this;
        expenseType = HelloEzeConstant.EXPENSE_TYPE_PENDING;
        handler = new Handler() {

            public void handleMessage(Message message)
            {
                // arg1 carries the outcome of the list request. Both known outcomes close the
                // progress dialog that getExpenseList opened, and any other code is ignored.
                switch (message.arg1)
                {
                case Constant.MessageState.GET_SALES_EXPENSE_LIST_SUCCESS:
                    dismissProgressDialog();
                    // On success obj holds the response JSON.
                    parseTaskListSuccess((JSONObject)message.obj);
                    return;

                case Constant.MessageState.GET_SALES_EXPENSE_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    return;

                default:
                    return;
                }
            }
        };
    }

    /**
     * arg2 carries the status code of the failed call. A 401 ends the session and closes this
     * screen; any other failure only leaves the dialog dismissed and the current list in place.
     */
    private void handleInvalidToken(Message message)
    {
        try
        {
            if (message.arg2 == 401)
            {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }

    /**
     * Builds the default range: the end is now and the start is one calendar month earlier (field
     * 2 is Calendar.MONTH). On the 20th the range starts on the 20th of the previous month, and on
     * the 31st it clamps to the last day of a shorter month. Checking rbPending fires the listener
     * set in handleUiElement, which keeps expenseType at Pending. Both Calendars must exist before
     * getExpenseList or showDatePickerDialog reads them.
     */
    private void setUpUiElement()
    {
        try
        {
            endDate = Calendar.getInstance();
            startDate = Calendar.getInstance();
            startDate.add(2, -1);
            tvStartDate.setText(HelloEzeConstant.formatDate.format(startDate.getTime()));
            tvEndDate.setText(HelloEzeConstant.formatDate.format(endDate.getTime()));
            rbPending.setChecked(true);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * The order matters. Views are bound before any method touches them, the intent is read before
     * the request uses groupId, and the listeners are set before setUpUiElement checks rbPending.
     * As a result the first request uses the default range and Pending status.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pick_convenience);
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        handleUiElement();
        setUpUiElement();
        getExpenseList();
    }

    /**
     * Sets up the toolbar, looked up again by id, with a fixed title and a back icon. Tapping the
     * icon finishes the screen without setting a result.
     */
    private void initToolbar()
    {
        try
        {
            android.support.v7.widget.Toolbar toolbar1 = (android.support.v7.widget.Toolbar)findViewById(R.id.toolbar);
            toolbar1.setTitle(Html.fromHtml("Conveyance"));
            setSupportActionBar(toolbar1);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar1.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar1.setNavigationOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    finish();
                }
            });
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void getIntentValue()
    {
        try
        {
            Intent intent = getIntent();
            // groupId falls back to 0 when the extra is absent.
            groupId = intent.getIntExtra("groupId", 0);
            // selectedList holds expenses the caller already picked and may be null, which
            // parseTaskListSuccess handles.
            selectedList = (ArrayList)intent.getSerializableExtra("expenseList");
            // Starts empty and collects only the picks made on this screen.
            selectedExpenseList = new ArrayList();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Changing the radio buttons or the dates only updates fields; nothing is fetched until Apply
     * is tapped.
     */
    private void handleUiElement()
    {
        try
        {
            lnSelectFilter.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    // 0 is View.VISIBLE and 8 is View.GONE, so each tap toggles the filter panel.
                    if (lnFilter.getVisibility() == 0)
                    {
                        lnFilter.setVisibility(8);
                        return;
                    } else
                    {
                        lnFilter.setVisibility(0);
                        return;
                    }
                }

            });
            rgType.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

                public void onCheckedChanged(RadioGroup radiogroup, int i)
                {
                    switch (i)
                    {
                    default:
                        return;

                    case R.id.rb_pending: 
                        expenseType = HelloEzeConstant.EXPENSE_TYPE_PENDING;
                        return;

                    case R.id.rb_claimed: 
                        expenseType = HelloEzeConstant.EXPENSE_TYPE_CLAIMED;
                        return;

                    case R.id.rb_all: 
                        expenseType = HelloEzeConstant.EXPENSE_TYPE_ALL;
                        return;
                    }
                }

            });
            tvStartDate.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    // isFromDate tells showDatePickerDialog and onDateSet which of the two
                    // Calendars the open picker edits.
                    isFromDate = true;
                    showDatePickerDialog(startDate);
                }

            });
            tvEndDate.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    isFromDate = false;
                    showDatePickerDialog(endDate);
                }

            });
            btnApply.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    lnFilter.setVisibility(8);
                    getExpenseList();
                }

            });
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the group, the status filter and the date range, encrypted by
     * CommonClass.getEncryptedObject, together with the session token. The reply arrives later
     * through handler as a GET_SALES_EXPENSE_LIST message. Without a connection no request is
     * made, no dialog opens and the current list stays on screen.
     */
    private void getExpenseList()
    {
        try
        {
            if (EZEOneUtil.isConnectedToInternet(context))
            {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("groupId", groupId);
                jsonobject.put("status", expenseType);
                jsonobject.put("expenseFromDate", CommonClass.getServerDateFromCalendar(startDate, HelloEzeConstant.dateFormateForShow));
                jsonobject.put("expenseToDate", CommonClass.getServerDateFromCalendar(endDate, HelloEzeConstant.dateFormateForShow));
                JSONObject jsonobject1 = CommonClass.getEncryptedObject(context, jsonobject);
                showProgressDialog("Loading....");
                NetworkHandler.getConvenienceExpenseList(TAG, handler, token, jsonobject1);
                return;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Turns a successful reply into the list to show. A null body or a false status does nothing.
     * A null data field shows the server message as a short toast (duration 0) and keeps the old
     * list. Otherwise the payload is decrypted, and each entry must have every key read below,
     * because a missing key throws and the catch drops the whole reply.
     */
    private void parseTaskListSuccess(JSONObject jsonobject)
    {
        try
        {
            if (jsonobject != null && jsonobject.getBoolean("status"))
            {
                if (jsonobject.isNull("data"))
                {
                    Toast.makeText(context, jsonobject.getString("message"), 0).show();
                    return;
                }
                JSONObject jsonobject1 = WelvoRiaCommonClass.decryptDecompress(context, jsonobject);
                ArrayList<ExpenseDto> arraylist2 = new ArrayList();
                if (jsonobject1.has("expenseList") && !jsonobject1.isNull("expenseList"))
                {
                    JSONArray jsonarray = jsonobject1.getJSONArray("expenseList");
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                        ExpenseDto expensedto = new ExpenseDto();
                        expensedto.setExpenseId(jsonobject2.getString("expenseId"));
                        expensedto.setAmount(jsonobject2.getString("amount"));
                        // expDate is kept both as the raw server string and as a Calendar parsed
                        // with the server format.
                        expensedto.setUtcDate(jsonobject2.getString("expDate"));
                        expensedto.setDate(CommonClass.getCalendarObject(jsonobject2.getString("expDate"), HelloEzeConstant.serverDateFormat));
                        expensedto.setTypeId(jsonobject2.getInt("expTypeId"));
                        expensedto.setCurrencyId(jsonobject2.getInt("currencyId"));
                        expensedto.setConversionRate(jsonobject2.getString("conversionRate"));
                        expensedto.setParticular(jsonobject2.getString("particulars"));
                        expensedto.setCurrencyTitle(jsonobject2.getString("currencyTitle"));
                        expensedto.setTypeTitle(jsonobject2.getString("expTypeTitle"));
                        expensedto.setTaskType(jsonobject2.getInt("type"));
                        expensedto.setExpenseStatus(jsonobject2.getInt("status"));
                        expensedto.setNotes(jsonobject2.getString("notes"));
                        expensedto.setCategoryType(jsonobject2.getInt("categoryType"));
                        // An entry without attachmentList gets an empty list rather than null.
                        ArrayList arraylist = new ArrayList();
                        if (jsonobject2.has("attachmentList") && !jsonobject2.isNull("attachmentList"))
                        {
                            JSONArray jsonarray1 = jsonobject2.getJSONArray("attachmentList");
                            for (int l = 0; l < jsonarray1.length(); l++)
                            {
                                JSONObject jsonobject3 = jsonarray1.getJSONObject(l);
                                AttachmentDto attachmentdto = new AttachmentDto();
                                attachmentdto.setFileUrl(jsonobject3.getString("CDNPath"));
                                attachmentdto.setFileName(jsonobject3.getString("fileName"));
                                arraylist.add(attachmentdto);
                            }

                        }
                        expensedto.setAttachmentList(arraylist);
                        // Skip expenses the caller has already picked
                        boolean flag = false;
                        // Matching is by expenseId. If the caller passed ids 7 and 9 and the
                        // server returns 5, 7 and 8, arraylist2 keeps 5 and 8.
                        if (selectedList != null && !selectedList.isEmpty())
                        {
                            Iterator iterator = selectedList.iterator();
                            do
                            {
                                if (!iterator.hasNext())
                                {
                                    break;
                                }
                                if (((ExpenseDto)iterator.next()).getExpenseId().equals(expensedto.getExpenseId()))
                                {
                                    flag = true;
                                    break;
                                }
                            } while (true);
                        }
                        if (!flag)
                        {
                            arraylist2.add(expensedto);
                        }
                    }

                }
                // The list is replaced only after the whole reply has parsed, so a failure part
                // way through leaves the earlier list showing.
                expenseList = arraylist2;
                checkForSelectedItem();
                return;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Puts the picks made on this screen back into a freshly loaded list so they stay visible and
     * marked. Each pick replaces the row with the same expenseId, or is appended when the server
     * did not return it. With loaded ids 5 and 8 and picks 8 and 11, the result is 5, the picked
     * 8, then 11. The Claimed filter skips this merge, and populateExpenseList runs in every case.
     */
    private void checkForSelectedItem()
    {
        try
        {
            if (expenseType != HelloEzeConstant.EXPENSE_TYPE_CLAIMED && selectedExpenseList != null && !selectedExpenseList.isEmpty())
            {
                for (int i = 0; i < selectedExpenseList.size(); i++)
                {
                    ExpenseDto expensedto1 = selectedExpenseList.get(i);
                    boolean flag = false;
                    for (int k = 0; k < expenseList.size(); k++)
                    {
                        ExpenseDto expensedto2 = expenseList.get(k);
                        if (!expensedto1.getExpenseId().equals(expensedto2.getExpenseId()))
                        {
                            continue;
                        }
                        flag = true;
                        // Storing the picked instance itself, which carries isSelected 1, puts the
                        // same object in both this row and selectedExpenseList, which removeItem
                        // relies on.
                        expenseList.set(k, expensedto1);
                        break;
                    }

                    if (!flag)
                    {
                        expenseList.add(expensedto1);
                    }
                }

            }
            populateExpenseList();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * A new adapter and a vertical layout manager (orientation 1) are attached on every load. An
     * empty or null list hides the RecyclerView and shows tvNoExpense instead.
     */
    private void populateExpenseList()
    {
        try
        {
            if (expenseList != null && !expenseList.isEmpty())
            {
                lvExpenseList.setVisibility(0);
                tvNoExpense.setVisibility(8);
                convenienceListAdapter = new ConvenienceListAdapter(context, expenseList, this);
                lvExpenseList.setAdapter(convenienceListAdapter);
                lvExpenseList.setNestedScrollingEnabled(false);
                LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
                linearlayoutmanager.setOrientation(1);
                lvExpenseList.setLayoutManager(linearlayoutmanager);
                return;
            } else
            {
                lvExpenseList.setVisibility(8);
                tvNoExpense.setVisibility(0);
                return;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Called with the position of a tapped row. It marks the row selected, redraws, records the
     * row in selectedExpenseList and invalidates the menu so onPrepareOptionsMenu can show OK.
     */
    public void addItem(int i)
    {
        try
        {
            ExpenseDto expensedto = expenseList.get(i);
            expensedto.setIsSelected(1);
            expenseList.set(i, expensedto);
            convenienceListAdapter.notifyDataSetChanged();
            selectedExpenseList.add(expensedto);
            invalidateOptionsMenu();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Reverses addItem for the row at position i. remove(Object) looks for an equal element, and
     * addItem and the merge in checkForSelectedItem store the same row objects in both lists.
     */
    public void removeItem(int i)
    {
        try
        {
            ExpenseDto expensedto = expenseList.get(i);
            expensedto.setIsSelected(0);
            expenseList.set(i, expensedto);
            selectedExpenseList.remove(expensedto);
            convenienceListAdapter.notifyDataSetChanged();
            invalidateOptionsMenu();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    /**
     * OK is shown only while at least one pick exists. addItem and removeItem trigger this through
     * invalidateOptionsMenu.
     */
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem menuitem = menu.findItem(R.id.ok);
        if (selectedExpenseList != null && !selectedExpenseList.isEmpty())
        {
            menuitem.setVisible(true);
        } else
        {
            menuitem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        if (menuitem.getItemId() == R.id.ok)
        {
            // submitFlag is never reset, so repeated taps before the activity closes call
            // handleSave only once.
            if (!submitFlag)
            {
                submitFlag = true;
                handleSave();
            }
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    /**
     * Returns only the picks made here, under the key itemList, with RESULT_OK (-1); the caller's
     * own selectedList is not part of the result.
     */
    private void handleSave()
    {
        try
        {
            Intent intent = new Intent();
            intent.putExtra("itemList", selectedExpenseList);
            setResult(-1, intent);
            finish();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the picker on the Calendar's current year, month and day (fields 1, 2 and 5). The
     * month stays zero-based, as Calendar uses it.
     */
    private void showDatePickerDialog(Calendar calendar)
    {
        try
        {
            DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(this, calendar.get(1), calendar.get(2), calendar.get(5));
            datepickerdialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            // The start picker is capped at the current endDate, so a start date cannot be set after
            // the end date. The end picker is capped at today.
            datepickerdialog.setMaxDate(isFromDate ? endDate : Calendar.getInstance());
            datepickerdialog.show(getFragmentManager(), "DatePickerDialog");
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Writes year i, zero-based month j and day k into the Calendar that isFromDate names, keeping
     * its time of day, and refreshes its label. The list reloads only when Apply is tapped.
     */
    public void onDateSet(DatePickerDialog datepickerdialog, int i, int j, int k)
    {
        try
        {
            if (isFromDate)
            {
                startDate.set(i, j, k);
                tvStartDate.setText(HelloEzeConstant.formatDate.format(startDate.getTime()));
                return;
            } else
            {
                endDate.set(i, j, k);
                tvEndDate.setText(HelloEzeConstant.formatDate.format(endDate.getTime()));
                return;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private static final String TAG = PickConvenienceActivity.class.getSimpleName();
    @Bind(R.id.btn_apply)
    Button btnApply;
    private ConvenienceListAdapter convenienceListAdapter;
    private Context context;
    /**
     * endDate and startDate bound the range shown in tvEndDate and tvStartDate and are changed in
     * place by onDateSet.
     */
    private Calendar endDate;
    private ArrayList<ExpenseDto> expenseList;
    /**
     * One of the HelloEzeConstant EXPENSE_TYPE values. It is sent as status and decides whether
     * checkForSelectedItem merges the picks.
     */
    private int expenseType;
    Handler handler;
    private int groupId;
    private boolean isFromDate;
    @Bind(R.id.ln_filter)
    LinearLayout lnFilter;
    @Bind(R.id.ln_select_filter)
    LinearLayout lnSelectFilter;
    @Bind(R.id.lv_expense_list)
    RecyclerView lvExpenseList;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.rb_claimed)
    RadioButton rbClaimed;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    /**
     * Picks made on this screen, returned as the result.
     */
    private ArrayList<ExpenseDto> selectedExpenseList;
    /**
     * Expenses the caller picked before this screen opened; they are left out of every load.
     */
    private ArrayList<ExpenseDto> selectedList;
    private Calendar startDate;
    private boolean submitFlag;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_no_expense)
    TextView tvNoExpense;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;

}
