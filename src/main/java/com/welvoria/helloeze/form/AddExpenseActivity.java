/*
 * Builds one expense line on a form that onCreate sets up in order: views, then intent extras with
 * the currency adapter, then listeners and initial values, then an asynchronous request for
 * expense types. The reply reaches the Handler, which fills spType and reselects an edited line's
 * type. Spinner listeners keep selectedType and selectedCurrency current, and the date and time
 * pickers edit one shared Calendar. The save menu runs validate before handleSave copies
 * everything into an ExpenseDto and returns it as the result, and isOnlyView and attachmentList
 * are inherited from AttachmentFormActivity.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.ItemMasterDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds or edits one expense line for an expense claim, a travel claim or a sales task: date and
 * time, expense type, currency, amount, particulars and attachments. The caller passes its
 * currencyList, the expenseDto to edit (null for a new one), the list position (-1 for a new one)
 * and isOnlyView (1 shows the line read-only). On save the line comes back as "expense" with the
 * same "position"; "addedExpenseList" holds the new lines (the saved one when position is -1,
 * none when editing).
 */
public class AddExpenseActivity extends AttachmentFormActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = AddExpenseActivity.class.getSimpleName();

    private Context context = this;
    /**
     * groupId is sent with the expense-type request. position is echoed back in the result so the
     * caller knows which line to replace, with -1 meaning a new line.
     */
    private int groupId, position;
    private ExpenseDto expenseDto;
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<ItemMasterDto> expenseTypeList = new ArrayList<>();
    private CurrencyDto selectedCurrency;
    private ItemMasterDto selectedType;
    /**
     * The single Calendar that the pickers edit and that save copies; it is created in
     * setUpUiElement during onCreate, before the date row can be tapped.
     */
    private Calendar date;
    /**
     * Set on the first save tap so a second tap cannot run handleSave again. It is cleared only
     * when validation fails, since a passing save finishes the activity.
     */
    private boolean saveFlag;

    private LinearLayout lnDate, lnType, lnCurrency;
    private TextView tvDate, tvAltType, tvAltAmount, tvAltParticular;
    private Spinner spType, spCurrency;
    private EditText etAmount, etParticular;
    private LinearLayout lnAdd;

    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * NetworkHandler results run on that thread and can update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_EXPENSE_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseExpenseMasterResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_EXPENSE_LIST_FAIL:
                    dismissProgressDialog();
                    // A 401 ends the session and closes the form. Any other failure only removes
                    // the dialog, leaving spType without types, so validate later stops the save
                    // with the type message.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getIntentValue puts the currency adapter on a view found by
        // initialiseUiElement, and setUpUiElement reads the extras stored by getIntentValue and
        // selects within that adapter. The type request runs last because its reply fills spType
        // later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        setUpUiElement();
        getExpenseMaster();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Expense");
            setSupportActionBar(toolbar);
            // getSupportActionBar can return null; the surrounding catch turns that into a logged
            // stack trace instead of a crash.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseUiElement() {
        lnDate = (LinearLayout) findViewById(R.id.ln_date);
        tvDate = (TextView) findViewById(R.id.tv_date);
        lnType = (LinearLayout) findViewById(R.id.ln_type);
        spType = (Spinner) findViewById(R.id.sp_type);
        tvAltType = (TextView) findViewById(R.id.tv_alt_type);
        lnCurrency = (LinearLayout) findViewById(R.id.ln_currency);
        spCurrency = (Spinner) findViewById(R.id.sp_currency);
        etAmount = (EditText) findViewById(R.id.et_amount);
        tvAltAmount = (TextView) findViewById(R.id.tv_alt_amount);
        etParticular = (EditText) findViewById(R.id.et_particular);
        tvAltParticular = (TextView) findViewById(R.id.tv_alt_particular);
        lnAdd = (LinearLayout) findViewById(R.id.ln_add);
    }

    private void getIntentValue() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", 0);
        position = intent.getIntExtra("position", -1);
        isOnlyView = intent.getIntExtra("isOnlyView", 0);
        expenseDto = (ExpenseDto) intent.getSerializableExtra("expenseDto");
        currencyList = (ArrayList<CurrencyDto>) intent.getSerializableExtra("currencyList");
        // A missing list becomes empty so the adapter and the selection loops still work;
        // selectedCurrency then stays null and validate blocks the save.
        if (currencyList == null) {
            currencyList = new ArrayList<>();
        }
        ArrayAdapter<CurrencyDto> currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencyList);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCurrency.setAdapter(currencyAdapter);
    }

    private void handleUiElement() {
        lnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddExpenseActivity.this,
                        date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                // Keeps the picker to today or earlier; for a new line it opens on today, since
                // date starts as the current moment.
                datePickerDialog.setMaxDate(Calendar.getInstance());
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Holds the chosen ItemMasterDto. spType gets its adapter only once the types
                // arrive, so this stays null until then.
                selectedType = (ItemMasterDto) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedCurrency = (CurrencyDto) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWriteStoragePermission();
            }
        });
    }

    /**
     * Fills the views from the line being edited, or today's date for a new line, and switches to
     * read-only text when isOnlyView is 1.
     */
    private void setUpUiElement() {
        // Starts from the current moment. An edited line with a stored date replaces it with a
        // copy, so moving the pickers does not change that line's own Calendar before save.
        date = Calendar.getInstance();
        if (expenseDto != null) {
            if (expenseDto.getDate() != null) {
                date = (Calendar) expenseDto.getDate().clone();
            }
            etAmount.setText(expenseDto.getAmount());
            // Read-only amount text is the currency title, a space and the stored amount; for
            // example, title INR with amount 12.50 shows INR 12.50.
            tvAltAmount.setText(expenseDto.getCurrencyTitle() + " " + expenseDto.getAmount());
            etParticular.setText(expenseDto.getParticular());
            tvAltParticular.setText(expenseDto.getParticular());
            tvAltType.setText(expenseDto.getTypeTitle());
            // The loop does not stop at a match, so if two currencies share the id, the later one
            // ends up selected.
            for (int i = 0; i < currencyList.size(); i++) {
                if (currencyList.get(i).getCurrencyId() == expenseDto.getCurrencyId()) {
                    spCurrency.setSelection(i);
                }
            }
            if (expenseDto.getAttachmentList() != null) {
                // Copied into the inherited attachmentList, so adding or removing attachments
                // works on that copy until save puts it on the line.
                attachmentList = new ArrayList<>(expenseDto.getAttachmentList());
            }
        } else {
            for (int i = 0; i < currencyList.size(); i++) {
                // For a new line, the currency with defaultCurrency 1 is preselected. With several
                // flagged the last one wins; with none the spinner keeps its first entry.
                if (currencyList.get(i).getDefaultCurrency() == 1) {
                    spCurrency.setSelection(i);
                }
            }
        }
        updateDateTime();
        // View-only mode swaps the type spinner, currency row and particulars field for their text
        // versions and hides the add-attachment row; the save item is hidden in
        // onPrepareOptionsMenu.
        if (isOnlyView == 1) {
            lnDate.setEnabled(false);
            spType.setVisibility(View.GONE);
            tvAltType.setVisibility(View.VISIBLE);
            lnCurrency.setVisibility(View.GONE);
            tvAltAmount.setVisibility(View.VISIBLE);
            etParticular.setVisibility(View.GONE);
            tvAltParticular.setVisibility(View.VISIBLE);
            lnAdd.setVisibility(View.GONE);
        } else {
            tvAltType.setVisibility(View.GONE);
            tvAltAmount.setVisibility(View.GONE);
            tvAltParticular.setVisibility(View.GONE);
        }
        populateHorizontalView();
    }

    private void updateDateTime() {
        tvDate.setText(HelloEzeConstant.dateFormat.format(date.getTime()));
    }

    private void getExpenseMaster() {
        // Without a connection nothing is requested and no dialog appears, so the type spinner
        // stays empty and the form cannot be saved.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getExpenseList(TAG, handler, token, groupId);
        }
    }

    /**
     * Reads the expense types, {"expenseTypeList": [{"expTypeId", "expTypeTitle"}]}, from the
     * expense master.
     */
    private void parseExpenseMasterResponse(JSONObject response) {
        try {
            // A null response, a false status or a null data field skips parsing and keeps the
            // current list. Otherwise the payload is decrypted and decompressed before its array
            // is read.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray typeArray = data.getJSONArray("expenseTypeList");
                expenseTypeList = new ArrayList<>();
                for (int i = 0; i < typeArray.length(); i++) {
                    JSONObject typeObject = typeArray.getJSONObject(i);
                    ItemMasterDto typeDto = new ItemMasterDto();
                    typeDto.setItemId(typeObject.getInt("expTypeId"));
                    typeDto.setTitle(typeObject.getString("expTypeTitle"));
                    expenseTypeList.add(typeDto);
                }
                ArrayAdapter<ItemMasterDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, expenseTypeList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spType.setAdapter(adapter);
                // When editing, the stored typeId is reselected and the spinner listener records
                // it in selectedType; with no match the first type stays selected.
                if (expenseDto != null) {
                    for (int i = 0; i < expenseTypeList.size(); i++) {
                        if (expenseTypeList.get(i).getItemId() == expenseDto.getTypeId()) {
                            spType.setSelection(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or decryption error is only logged, and the spinner keeps whatever it had
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar's month field, so it passes through unchanged.
        // Hour and minute keep their previous values and seed the time picker, whose false
        // argument asks for 12-hour mode.
        date.set(year, monthOfYear, dayOfMonth);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), false);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Only hour and minute change; the picker's second argument is ignored, so seconds keep
        // whatever date already held before the shown text is refreshed.
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        updateDateTime();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides Save for view-only lines so handleSave cannot run on them.
        menu.findItem(R.id.Save_form).setVisible(isOnlyView != 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.Save_form) {
            if (!saveFlag) {
                saveFlag = true;
                handleSave();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleSave() {
        if (!validate()) {
            saveFlag = false;
            return;
        }
        // Editing reuses the passed-in object, so fields this form does not touch, such as its
        // status, are kept.
        ExpenseDto expense = expenseDto != null ? expenseDto : new ExpenseDto();
        expense.setDate((Calendar) date.clone());
        expense.setUtcDate(CommonClass.getServerDateFromDate(date));
        // selectedType and selectedCurrency are non-null here because validate checked both.
        expense.setTypeId(selectedType.getItemId());
        expense.setTypeTitle(selectedType.getTitle());
        expense.setCurrencyId(selectedCurrency.getCurrencyId());
        expense.setCurrencyTitle(selectedCurrency.getCurrencySymbol());
        expense.setConversionRate(selectedCurrency.getConversionRate());
        // Re-parsed and written with two decimals under Locale.US so the separator is a dot: 12.5
        // becomes 12.50 and 3 becomes 3.00.
        expense.setAmount(String.format(Locale.US, "%.2f", Float.parseFloat(etAmount.getText().toString().trim())));
        expense.setParticular(etParticular.getText().toString().trim());
        expense.setAttachmentList(attachmentList);
        // Only a new line gets status 1; an edited one keeps its stored status.
        if (expenseDto == null) {
            expense.setStatus(1);
        }

        ArrayList<ExpenseDto> addedExpenseList = new ArrayList<>();
        // A new line goes into addedExpenseList as its only element; an edit returns that list
        // empty.
        if (position == -1) {
            addedExpenseList.add(expense);
        }
        Intent intent = new Intent();
        intent.putExtra("expense", expense);
        intent.putExtra("position", position);
        intent.putExtra("addedExpenseList", addedExpenseList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean validate() {
        // Checks run in the order type, currency, amount, and the first failure stops with its own
        // message.
        if (selectedType == null) {
            Toast.makeText(context, "Please select the expense type", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedCurrency == null) {
            Toast.makeText(context, "Please select the currency", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            // Empty or non-numeric text throws NumberFormatException, and amounts of zero or below
            // (for example 0 or -5) fail too; both cases mark the amount field as required.
            if (Float.parseFloat(etAmount.getText().toString().trim()) <= 0) {
                etAmount.setError(getResources().getString(R.string.required));
                return false;
            }
        } catch (NumberFormatException e) {
            etAmount.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }
}
