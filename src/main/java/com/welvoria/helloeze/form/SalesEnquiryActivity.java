/*
 * Builds and submits a sales lead form on top of the inherited client form base, adding a
 * requirement, a stage, a product list and two estimates that share one inner class. Stage and
 * probability lists come from the sales masters request and replace the empty lists held here. On
 * setup the spinners and pickers are filled first, then a stored lead is filled in, then each
 * section is made editable or read-only from the user's access type and whether the lead is
 * closed. fillFields and putFields use the same JSON keys, with the internal estimate's keys
 * prefixed by "internal". Products are chosen in SalesInventoryActivity and come back through
 * onActivityResult.
 */
package com.welvoria.helloeze.form;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.wefika.horizontalpicker.HorizontalPicker;
import com.welvoria.R;
import com.welvoria.helloeze.adapter.SelectedInventoryListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.SalesInventoryDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sales enquiry (form 2000): a lead for a client with the products asked for, the requirement,
 * category, stage and status, two amounts with currencies, a forecast (target date, probability,
 * whether to count it) and attachments. The sender enters the lead and its estimate; the sales
 * team (receivers and approvers) move its stage and status and keep their own internal estimate.
 * A saved lead also carries its tasks (the latest is shown; more opens the task list) and offers
 * new task, business proposal and expenses. Sent through HelloEzeMethod.submitForm.
 */
public class SalesEnquiryActivity extends SalesClientFormActivity {
    /**
     * Passed as the request tag when the sales masters are fetched.
     */
    private static final String TAG = SalesEnquiryActivity.class.getSimpleName();
    /**
     * Lets onActivityResult tell the product picker's result apart from other results.
     */
    private static final int REQUEST_INVENTORY = 301;

    /**
     * Holds the internal estimate; shown only on a stored lead to users who are not the sender.
     */
    @Bind(R.id.ln_internal)
    LinearLayout lnInternal;
    /**
     * The views whose names carry an "s" after the type prefix are handed to internalEstimate in
     * initialiseUiElement.
     */
    @Bind(R.id.ln_s_amount)
    LinearLayout lnsAmount;
    @Bind(R.id.tv_s_amount)
    TextView tvSAmount;
    @Bind(R.id.sp_s_currency)
    Spinner spsCurrency;
    @Bind(R.id.et_s_amount)
    EditText etsAmount;
    @Bind(R.id.ln_s2_amount)
    LinearLayout lns2Amount;
    @Bind(R.id.tv_s2_amount)
    TextView tvS2Amount;
    @Bind(R.id.sp_s2_currency)
    Spinner sps2Currency;
    @Bind(R.id.et_s2_amount)
    EditText ets2Amount;
    @Bind(R.id.ln_s_forecast)
    LinearLayout lnsForecast;
    @Bind(R.id.cb_s_target_date)
    CheckBox cbSTargetDate;
    @Bind(R.id.ln_s_target_date)
    LinearLayout lnsTargetDate;
    @Bind(R.id.tv_s_target_date)
    TextView tvsTargetDate;
    @Bind(R.id.tv_alt_s_target_date)
    TextView tvAltsTargetDate;
    @Bind(R.id.cb_s_consider)
    CheckBox cbsConsider;
    @Bind(R.id.ln_s_probability)
    LinearLayout lnsProbability;
    @Bind(R.id.iv_s_probability_left)
    ImageView ivsProbabilityLeft;
    @Bind(R.id.iv_s_probability_right)
    ImageView ivsProbabilityRight;
    @Bind(R.id.hp_s_probability)
    HorizontalPicker hpsProbability;
    /**
     * These views without the "s" are handed to senderEstimate.
     */
    @Bind(R.id.ln_amount)
    LinearLayout lnAmount;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.sp_currency)
    Spinner spCurrency;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.ln_2_amount)
    LinearLayout ln2Amount;
    @Bind(R.id.tv_2_amount)
    TextView tv2Amount;
    @Bind(R.id.sp_2_currency)
    Spinner sp2Currency;
    @Bind(R.id.et_2_amount)
    EditText et2Amount;
    @Bind(R.id.ln_forecast)
    LinearLayout lnForecast;
    @Bind(R.id.cb_target_date)
    CheckBox cbTargetDate;
    @Bind(R.id.ln_target_date)
    LinearLayout lnTargetDate;
    @Bind(R.id.tv_target_date)
    TextView tvTargetDate;
    @Bind(R.id.tv_alt_target_date)
    TextView tvAltTargetDate;
    @Bind(R.id.cb_consider)
    CheckBox cbConsider;
    @Bind(R.id.ln_probability)
    LinearLayout lnProbability;
    @Bind(R.id.iv_probability_left)
    ImageView ivProbabilityLeft;
    @Bind(R.id.iv_probability_right)
    ImageView ivProbabilityRight;
    @Bind(R.id.hp_probability)
    HorizontalPicker hpProbability;
    /**
     * Shows the chosen products; hidden when none are chosen.
     */
    @Bind(R.id.lv_item_list)
    RecyclerView lvItemList;
    /**
     * Opens the product picker; shown only while the sender's part is editable.
     */
    @Bind(R.id.btn_select_product)
    TextView btnSelectItem;

    /**
     * Looked up with findViewById in initialiseUiElement rather than bound.
     */
    private EditText etRequirement;
    private Spinner spStage;

    /**
     * As the code reads them, index 0 of each entry is the id and index 1 the title; both lists
     * stay empty until parseMoreMasters replaces them.
     */
    private ArrayList<String[]> stageList = new ArrayList<>();
    private ArrayList<String[]> probabilityList = new ArrayList<>();

    /**
     * Never null: it starts empty and is only replaced by a new list, by a picker result or by an
     * empty list.
     */
    private ArrayList<SalesInventoryDto> selectedInventoryList = new ArrayList<>();
    /**
     * Null until the picker first returns; it is then handed back to the picker each time it
     * opens.
     */
    private ArrayList<SalesInventoryDto> salesInventoryList;

    /**
     * Both use the same Estimate code, each bound to its own set of views.
     */
    private Estimate senderEstimate, internalEstimate;

    /**
     * The views and values of one estimate: the sender's, or the sales team's internal one.
     */
    private class Estimate {
        /**
         * These view fields start null and are assigned from outside in initialiseUiElement, so
         * setUp, populate and fill must not run before that.
         */
        Spinner spCurrency, sp2Currency;
        EditText etAmount, et2Amount;
        TextView tvAmount, tv2Amount, tvTargetDate, tvAltTargetDate;
        CheckBox cbTargetDate, cbConsider;
        LinearLayout lnTargetDate;
        HorizontalPicker hpProbability;
        ImageView ivLeft, ivRight;
        /**
         * Null until the box is first checked, a date is picked or a stored date is read;
         * unchecking the box keeps it, and only put leaves it out.
         */
        Calendar targetDate;
        /**
         * Starts at 0, the first probability entry, so an untouched picker still submits the first
         * probability.
         */
        int probabilityIndex;

        void setUp() {
            cbTargetDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    lnTargetDate.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    // Only the first check fills in today; checking again after unchecking keeps
                    // the date chosen before.
                    if (isChecked && targetDate == null) {
                        targetDate = Calendar.getInstance();
                        showTargetDate();
                    }
                }
            });
            tvTargetDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens on the chosen date, or on today when none is set.
                    final Calendar calendar = targetDate != null ? targetDate : Calendar.getInstance();
                    new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // The chosen calendar is changed in place; when no date was set this
                            // assigns the new instance, and the time of day stays as it was.
                            calendar.set(year, month, dayOfMonth);
                            targetDate = calendar;
                            showTargetDate();
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
            // One neighbouring value is shown on each side of the selected one.
            hpProbability.setSideItems(1);
            hpProbability.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
                @Override
                public void onItemSelected(int index) {
                    // Kept in step with the picker so the arrow buttons and put read the current
                    // choice.
                    probabilityIndex = index;
                }
            });
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveProbability(-1);
                }
            });
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveProbability(1);
                }
            });
        }

        /**
         * Moves the selection by one and ignores steps off either end: at index 0 a step of -1
         * gives -1 and is dropped; with 5 entries, index 4 plus 1 gives 5 and is dropped too.
         */
        void moveProbability(int step) {
            int index = probabilityIndex + step;
            if (index >= 0 && index < probabilityList.size()) {
                probabilityIndex = index;
                hpProbability.setSelectedItem(index);
            }
        }

        void showTargetDate() {
            // Shown with formatDate, while put and fill use dateFormateForShow; an unset date
            // shows as empty text in both views.
            String text = targetDate != null ? HelloEzeConstant.formatDate.format(targetDate.getTime()) : "";
            tvTargetDate.setText(text);
            tvAltTargetDate.setText(text);
        }

        void populate() {
            // Built in currencyList order, so a spinner position equals the currency's index,
            // which selectedCurrency and selectCurrency rely on.
            ArrayList<String> symbols = new ArrayList<>();
            for (CurrencyDto currencyDto : currencyList) {
                symbols.add(currencyDto.getCurrencySymbol());
            }
            spCurrency.setAdapter(currencyAdapter(symbols));
            sp2Currency.setAdapter(currencyAdapter(symbols));
            // The loop does not stop at a match, so if several currencies are flagged as default
            // the last one is selected.
            for (int i = 0; i < currencyList.size(); i++) {
                if (currencyList.get(i).getDefaultCurrency() == 1) {
                    spCurrency.setSelection(i);
                    sp2Currency.setSelection(i);
                }
            }
            // The picker shows the titles; put looks the id up again by index.
            CharSequence[] values = new CharSequence[probabilityList.size()];
            for (int i = 0; i < probabilityList.size(); i++) {
                values[i] = probabilityList.get(i)[1];
            }
            hpProbability.setValues(values);
            // Restores the stored index after the picker's values are replaced.
            hpProbability.setSelectedItem(probabilityIndex);
        }

        void fill(JSONObject form, String prefix) {
            // A missing id reads as 0, and selectCurrency then leaves the default currency
            // selected unless some currency has id 0.
            selectCurrency(spCurrency, form.optInt(key(prefix, "currencyId"), 0));
            selectCurrency(sp2Currency, form.optInt(key(prefix, "currencyId2"), 0));
            etAmount.setText(form.optString(key(prefix, "amount"), ""));
            et2Amount.setText(form.optString(key(prefix, "amount2"), ""));
            String date = form.optString(key(prefix, "targetDate"), "");
            // An empty date leaves targetDate as it was, null on a lead that never had one.
            if (date.length() > 0) {
                targetDate = CommonClass.getCalendarObject(date, HelloEzeConstant.dateFormateForShow);
            }
            cbTargetDate.setChecked(targetDate != null);
            // Visibility is set here directly as well as by the checkbox listener.
            lnTargetDate.setVisibility(targetDate != null ? View.VISIBLE : View.GONE);
            showTargetDate();
            cbConsider.setChecked(form.optInt(key(prefix, "isConsider"), 0) == 1);
            // Matched by id as a string; with no match the index is left as it was, and with
            // duplicates the last match wins.
            String probabilityId = form.optString(key(prefix, "probabilityId"), "");
            for (int i = 0; i < probabilityList.size(); i++) {
                if (probabilityList.get(i)[0].equals(probabilityId)) {
                    probabilityIndex = i;
                }
            }
            hpProbability.setSelectedItem(probabilityIndex);
        }

        /**
         * Writes each currency's id and its symbol as the title, or 0 and "" when no currency is
         * selected.
         */
        void put(JSONObject form, String prefix) throws Exception {
            CurrencyDto currency = selectedCurrency(spCurrency);
            CurrencyDto currency2 = selectedCurrency(sp2Currency);
            form.put(key(prefix, "currencyId"), currency != null ? currency.getCurrencyId() : 0);
            form.put(key(prefix, "currencyTitle"), currency != null ? currency.getCurrencySymbol() : "");
            form.put(key(prefix, "amount"), etAmount.getText().toString().trim());
            form.put(key(prefix, "currencyId2"), currency2 != null ? currency2.getCurrencyId() : 0);
            form.put(key(prefix, "currencyTitle2"), currency2 != null ? currency2.getCurrencySymbol() : "");
            form.put(key(prefix, "amount2"), et2Amount.getText().toString().trim());
            // A date is written only while the box is checked and a date exists, in the same
            // format fill parses.
            form.put(key(prefix, "targetDate"), cbTargetDate.isChecked() && targetDate != null
                    ? HelloEzeConstant.dateFormateForShow.format(targetDate.getTime()) : "");
            form.put(key(prefix, "isConsider"), cbConsider.isChecked() ? 1 : 0);
            // Guards against an empty probability list, where the index is 0 but the list size is
            // 0; both fields are then written as "".
            boolean hasProbability = probabilityIndex >= 0 && probabilityIndex < probabilityList.size();
            form.put(key(prefix, "probabilityId"), hasProbability ? probabilityList.get(probabilityIndex)[0] : "");
            form.put(key(prefix, "probabilityTitle"), hasProbability ? probabilityList.get(probabilityIndex)[1] : "");
        }

        /**
         * Editable: entry views; read-only: the amounts as text and the target date as text.
         */
        void setEditable(boolean editable) {
            spCurrency.setVisibility(editable ? View.VISIBLE : View.GONE);
            sp2Currency.setVisibility(editable ? View.VISIBLE : View.GONE);
            etAmount.setVisibility(editable ? View.VISIBLE : View.GONE);
            et2Amount.setVisibility(editable ? View.VISIBLE : View.GONE);
            tvAmount.setText(amountText(spCurrency, etAmount));
            tv2Amount.setText(amountText(sp2Currency, et2Amount));
            tvAmount.setVisibility(editable ? View.GONE : View.VISIBLE);
            tv2Amount.setVisibility(editable ? View.GONE : View.VISIBLE);
            cbTargetDate.setEnabled(editable);
            tvTargetDate.setVisibility(editable ? View.VISIBLE : View.GONE);
            tvAltTargetDate.setVisibility(editable ? View.GONE : View.VISIBLE);
            cbConsider.setEnabled(editable);
            ivLeft.setEnabled(editable);
            ivRight.setEnabled(editable);
            hpProbability.setEnabled(editable);
        }

        /**
         * "amount" for the sender's estimate, "internalAmount" for the internal one.
         */
        private String key(String prefix, String name) {
            // With prefix "internal", "currencyId2" becomes "internalCurrencyId2"; name must not
            // be empty when a prefix is given, because charAt(0) is read.
            return prefix.length() == 0 ? name : prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }

        private String amountText(Spinner spinner, EditText editText) {
            CurrencyDto currency = selectedCurrency(spinner);
            // Symbol "$" and text "250" give "$ 250"; with no currency only the typed text is
            // shown.
            return (currency != null ? currency.getCurrencySymbol() + " " : "") + editText.getText().toString();
        }
    }

    /**
     * Hands the form type constant, layout, screen title and "lead" label to the inherited form
     * base.
     */
    public SalesEnquiryActivity() {
        super(0, HelloEzeConstant.FORM_SALES_ENQUIRY, R.layout.activity_sales_enquiry, "Sales Enquiry", "lead");
    }

    @Override
    protected void initialiseUiElement() {
        // Runs the base setup first; the Estimate objects below copy the bound view references, so
        // those fields must already be set.
        super.initialiseUiElement();
        etRequirement = (EditText) findViewById(R.id.et_requirement);
        spStage = (Spinner) findViewById(R.id.sp_stage);

        senderEstimate = new Estimate();
        senderEstimate.spCurrency = spCurrency;
        senderEstimate.sp2Currency = sp2Currency;
        senderEstimate.etAmount = etAmount;
        senderEstimate.et2Amount = et2Amount;
        senderEstimate.tvAmount = tvAmount;
        senderEstimate.tv2Amount = tv2Amount;
        senderEstimate.cbTargetDate = cbTargetDate;
        senderEstimate.lnTargetDate = lnTargetDate;
        senderEstimate.tvTargetDate = tvTargetDate;
        senderEstimate.tvAltTargetDate = tvAltTargetDate;
        senderEstimate.cbConsider = cbConsider;
        senderEstimate.hpProbability = hpProbability;
        senderEstimate.ivLeft = ivProbabilityLeft;
        senderEstimate.ivRight = ivProbabilityRight;

        internalEstimate = new Estimate();
        internalEstimate.spCurrency = spsCurrency;
        internalEstimate.sp2Currency = sps2Currency;
        internalEstimate.etAmount = etsAmount;
        internalEstimate.et2Amount = ets2Amount;
        internalEstimate.tvAmount = tvSAmount;
        internalEstimate.tv2Amount = tvS2Amount;
        internalEstimate.cbTargetDate = cbSTargetDate;
        internalEstimate.lnTargetDate = lnsTargetDate;
        internalEstimate.tvTargetDate = tvsTargetDate;
        internalEstimate.tvAltTargetDate = tvAltsTargetDate;
        internalEstimate.cbConsider = cbsConsider;
        internalEstimate.hpProbability = hpsProbability;
        internalEstimate.ivLeft = ivsProbabilityLeft;
        internalEstimate.ivRight = ivsProbabilityRight;

        // The RecyclerView lays out no rows without a layout manager.
        lvItemList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void requestMasterData() {
        // The reply comes back through handler, with the token and group of the current user.
        NetworkHandler.getSalesMasterData(TAG, handler, token, groupId);
    }

    @Override
    protected void parseMoreMasters(JSONObject data) throws Exception {
        // Only the stage and probability lists are parsed here; category, status and currency
        // lists are held by the base class.
        stageList = parsePairs(data, "stageList", "stageId", "stageTitle");
        probabilityList = parsePairs(data, "probabilityList", "probabilityId", "probabilityTitle");
    }

    /**
     * Each spinner gets its own adapter over the same symbol list.
     */
    private ArrayAdapter<String> currencyAdapter(ArrayList<String> symbols) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, symbols);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Leaves the spinner unchanged when no currency has the id, and the last one wins when ids
     * repeat.
     */
    private void selectCurrency(Spinner spinner, int currencyId) {
        for (int i = 0; i < currencyList.size(); i++) {
            if (currencyList.get(i).getCurrencyId() == currencyId) {
                spinner.setSelection(i);
            }
        }
    }

    private CurrencyDto selectedCurrency(Spinner spinner) {
        // Returns null when nothing is selected (position -1) or when the currency list is empty.
        int position = spinner.getSelectedItemPosition();
        return position >= 0 && position < currencyList.size() ? currencyList.get(position) : null;
    }

    /**
     * Fills the spinners from the masters, then the stored lead, and decides what is editable.
     */
    @Override
    protected void setUpUiElement() {
        populatePairSpinner(spCategory, categoryList);
        populatePairSpinner(spStage, stageList);
        populatePairSpinner(spStatus, statusList);
        // The spinners and pickers are filled before the stored lead so that fill has items to
        // select among.
        senderEstimate.populate();
        internalEstimate.populate();
        if (isStored) {
            fillStoredForm();
        }
        showClient();
        populateItemList();
        populateHorizontalView();

        // A new lead is editable by whoever opens it; a stored one only by its sender and only
        // while open. The team edits only stored, open leads, so on a closed lead both flags are
        // false, as are the add row and every input.
        boolean senderEdits = !isStored || (userAccessType == HelloEzeConstant.ACCESS_TYPE_SENDER && !isClosed());
        boolean teamEdits = isStored && userAccessType != HelloEzeConstant.ACCESS_TYPE_SENDER && !isClosed();
        btnSelectClient.setVisibility(senderEdits ? View.VISIBLE : View.GONE);
        btnSelectItem.setVisibility(senderEdits ? View.VISIBLE : View.GONE);
        etRequirement.setEnabled(senderEdits);
        spCategory.setEnabled(senderEdits);
        etSenderNote.setEnabled(senderEdits);
        senderEstimate.setEditable(senderEdits);
        // The add row stays visible while either party may edit.
        lnAdd.setVisibility(senderEdits || teamEdits ? View.VISIBLE : View.GONE);
        // Unlike teamEdits this does not check isClosed, so on a closed lead the team still sees
        // the internal estimate, read-only.
        lnInternal.setVisibility(isStored && userAccessType != HelloEzeConstant.ACCESS_TYPE_SENDER ? View.VISIBLE : View.GONE);
        internalEstimate.setEditable(teamEdits);
        spStage.setEnabled(teamEdits);
        spStatus.setEnabled(teamEdits);
        etReceiverNote.setEnabled(teamEdits);
        findViewById(R.id.ln_team).setVisibility(isStored ? View.VISIBLE : View.GONE);
        btnAction.setVisibility(isStored ? View.VISIBLE : View.GONE);
        // The meeting list appears only when the stored lead has at least one task id.
        lnMeetingList.setVisibility(isStored && !taskIdList.isEmpty() ? View.VISIBLE : View.GONE);
        tvStatusMessage.setVisibility(isStored ? View.VISIBLE : View.GONE);
        if (isStored) {
            // Shows "stage (status)"; stage A with status B reads "A (B)", and a missing title
            // leaves its part empty.
            tvStatusMessage.setText(storedForm.optString("stageTitle", "") + " (" + storedForm.optString("statusTitle", "") + ")");
            getTaskList();
        }
        // Rebuilds the options menu for the stored or new state just set.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void fillFields(JSONObject form) throws Exception {
        // Reads the same keys putFields writes, so the two must change together.
        etRequirement.setText(form.optString("requirement", ""));
        selectPair(spStage, stageList, form.optString("stageId", ""));
        senderEstimate.fill(form, "");
        // The internal estimate's keys are read with the "internal" prefix, for example
        // "internalAmount".
        internalEstimate.fill(form, "internal");
        // A new list is built so that filling twice does not append the products again.
        selectedInventoryList = new ArrayList<>();
        JSONArray itemArray = form.optJSONArray("itemList");
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemObject = itemArray.getJSONObject(i);
                SalesInventoryDto item = new SalesInventoryDto();
                item.setItemId(itemObject.optString("itemId", ""));
                item.setItemName(itemObject.optString("itemName", ""));
                item.setItemImage(itemObject.optString("itemImage", ""));
                // A missing rate reads as "0.00" and a missing quantity as 0.
                item.setItemRate(itemObject.optString("itemRate", "0.00"));
                item.setQuantity(itemObject.optInt("quantity", 0));
                // Stored products are marked selected, as the picker expects for chosen items.
                item.setSelected(1);
                selectedInventoryList.add(item);
            }
        }
    }

    private void populateItemList() {
        CurrencyDto currencyDto = selectedCurrency(spCurrency);
        // A placeholder with an empty symbol is used when no currency is selected, so the adapter
        // never gets null.
        if (currencyDto == null) {
            currencyDto = new CurrencyDto();
            currencyDto.setCurrencySymbol("");
        }
        lvItemList.setAdapter(new SelectedInventoryListAdapter(context, selectedInventoryList, currencyDto, isStored ? 1 : 0));
        // Hides the list when no products are chosen, for example on a new lead.
        lvItemList.setVisibility(selectedInventoryList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void handleUiElement() {
        super.handleUiElement();
        // The estimates' listeners are set here, after the base class has set its own.
        senderEstimate.setUp();
        internalEstimate.setUp();
        btnSelectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SalesInventoryActivity.class);
                intent.putExtra("groupId", groupId);
                // The currency may be null when none is selected; the current selection and the
                // cached catalogue, null before the first return, are passed along.
                intent.putExtra("currencyDto", selectedCurrency(spCurrency));
                intent.putExtra("selectedInventoryList", selectedInventoryList);
                intent.putExtra("salesInventoryList", salesInventoryList);
                intent.putExtra("isOnlyView", 0);
                startActivityForResult(intent, REQUEST_INVENTORY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for the product picker is used; a cancelled pick keeps the
        // earlier selection.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_INVENTORY) {
            ArrayList<SalesInventoryDto> selected = (ArrayList<SalesInventoryDto>) data.getSerializableExtra("selectedInventoryList");
            salesInventoryList = (ArrayList<SalesInventoryDto>) data.getSerializableExtra("salesInventoryList");
            // A missing list becomes an empty one, so later loops and isEmpty checks still work.
            selectedInventoryList = selected != null ? selected : new ArrayList<SalesInventoryDto>();
            populateItemList();
        }
    }

    @Override
    protected boolean validateFields() {
        // Either requirement text or at least one product is enough: blank text with one product
        // passes, while blank text with no products fails and marks the requirement field.
        if (etRequirement.getText().toString().trim().length() == 0 && selectedInventoryList.isEmpty()) {
            etRequirement.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    @Override
    protected void putFields(JSONObject form) throws Exception {
        form.put("requirement", etRequirement.getText().toString().trim());
        String[] stage = selectedPair(spStage, stageList);
        // A stored lead keeps the stage chosen in the spinner; a new lead gets the first master
        // stage, or "0" and "" when there are none.
        form.put("stageId", isStored ? stage[0] : stageList.isEmpty() ? "0" : stageList.get(0)[0]);
        form.put("stageTitle", isStored ? stage[1] : stageList.isEmpty() ? "" : stageList.get(0)[1]);
        senderEstimate.put(form, "");
        // The internal estimate is written on every submit, even when its section is hidden, under
        // keys prefixed with "internal".
        internalEstimate.put(form, "internal");
        // Each product is written with the same keys fillFields reads back.
        JSONArray itemArray = new JSONArray();
        for (SalesInventoryDto item : selectedInventoryList) {
            JSONObject itemObject = new JSONObject();
            itemObject.put("itemId", item.getItemId());
            itemObject.put("itemName", item.getItemName());
            itemObject.put("itemImage", item.getItemImage());
            itemObject.put("itemRate", item.getItemRate());
            itemObject.put("quantity", item.getQuantity());
            itemArray.put(itemObject);
        }
        form.put("itemList", itemArray);
    }
}
