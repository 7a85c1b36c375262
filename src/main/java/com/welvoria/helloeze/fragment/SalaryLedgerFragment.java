/*
 * Shows salary slips for a chosen date range. When the activity is created, it reads the stored
 * token and the groupId argument, fills the start and end labels with a default window, wires both
 * date rows and the Go button, and sends the first request. NetworkHandler.getSalarySlips replies
 * through handler, which dismisses the progress dialog. On success it parses the JSON into
 * SalaryLedgerDto rows for the RecyclerView; on a 401 failure it logs the session out. Each
 * request sends the label text rather than the Calendar fields, so onDateSet updates each calendar
 * and its label together.
 */
package com.welvoria.helloeze.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.adapter.PayLedgerListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.SalaryLedgerDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SalaryLedgerFragment extends Fragment implements DatePickerDialog.OnDateSetListener{
    private static final String TAG = SalaryLedgerFragment.class.getSimpleName();

    @Bind(R.id.ln_from_date)
    LinearLayout lnStartDate;
    @Bind(R.id.tv_from_date)
    TextView tvStartDate;
    @Bind(R.id.ln_to_date)
    LinearLayout lnEndDate;
    @Bind(R.id.tv_to_date)
    TextView tvEndDate;
    @Bind(R.id.ln_go)
    LinearLayout lnGo;
    @Bind(R.id.tv_duration_title)
    TextView tvDurationTitle;
    @Bind(R.id.lv_list)
    RecyclerView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;


    /**
     * Read from shared preferences under "Token" in getBundleValue and sent with every request; it
     * stays null if that read throws.
     */
    public String token;
    /**
     * Taken from the "groupId" argument; it is 0 when the key is missing or getArguments() throws.
     */
    private int groupId;
    /**
     * Rebuilt from scratch on each parsed response, then handed to a new adapter.
     */
    private ArrayList<SalaryLedgerDto> salaryLedgerList;

    private Calendar startDate, endDate;
    private final int START_DATE = 1;
    private final int END_DATE = 2;

    /**
     * Set by the clicked date row just before the picker opens, so the shared onDateSet callback
     * knows which calendar and label to update.
     */
    private int currentlyPicking = START_DATE;

    private ProgressDialog progressDialog;

    /**
     * Only a failure whose arg2 is 401 ends the session and closes the activity. The getActivity()
     * check covers a reply that arrives after the fragment is detached.
     */
    private void handleInvalidToken(Message msg){
        if (msg.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the fragment, where touching
     * the views is allowed. It dispatches on arg1, and any arg1 other than the two slip-list codes
     * is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1){
                case Constant.MessageState.GET_SALARY_SLIP_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseSalarySlips((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_SALARY_SLIP_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };


    public SalaryLedgerFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_salary_ledger, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the token and groupId must be loaded and the labels filled before
        // getSalarySlips reads them, and the calendars must exist before the click listeners can
        // open pickers on them.
        getBundleValue();
        initializeViews();
        handleUiElement();
        getSalarySlips();
    }

    private void getBundleValue() {
        try{
            token = new PreferenceHelper(getActivity()).GetValueFromSharedPrefs("Token");
            groupId = getArguments().getInt("groupId");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initializeViews(){
        try{
            // The default window runs from six months back to one month ahead. If today falls in
            // month 3, the end falls in month 4 and the start in month 9 of the previous year.
            // endDate is cloned before startDate moves, so both start from the same instant.
            startDate = Calendar.getInstance();
            endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MONTH, 1);
            startDate.add(Calendar.MONTH, -6);

            updateDateTime(tvStartDate, startDate);
            updateDateTime(tvEndDate, endDate);

            // The title is built from the label text, so it shows whatever format updateDateTime
            // wrote.
            tvDurationTitle.setText("Salary Slips from "+tvStartDate.getText().toString()+" to "+tvEndDate.getText().toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void updateDateTime(TextView textView, Calendar calendar){
        try{
            // If formatting fails, the exception is only logged and the label keeps its previous
            // text.
            textView.setText(HelloEzeConstant.formatDate.format(calendar.getTime()));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement(){
        lnStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentlyPicking = START_DATE;
                showDatePickerDialog(startDate);
            }
        });

        lnEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentlyPicking = END_DATE;
                showDatePickerDialog(endDate);
            }
        });

        lnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSalarySlips();
            }
        });
    }

    /**
     * The picker opens on the calendar's current date; the calendar itself changes only later, in
     * onDateSet.
     */
    private void showDatePickerDialog(Calendar calendar) {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                SalaryLedgerFragment.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));

        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        switch (currentlyPicking){
            case START_DATE:
                // Only year, month and day are replaced; the time-of-day fields keep their earlier
                // values. Picking a date sends no request until Go is pressed.
                startDate.set(year, monthOfYear, dayOfMonth);
                updateDateTime(tvStartDate, startDate);
                break;
            case END_DATE:
                endDate.set(year, monthOfYear, dayOfMonth);
                updateDateTime(tvEndDate, endDate);
                break;
        }
    }

    private void getSalarySlips(){
        // With no connection, the method does nothing: no dialog, no request and no message.
        if(EZEOneUtil.isConnectedToInternet(getActivity())){
            // The label text, formatted with HelloEzeConstant.formatDate, is converted back here,
            // so CommonClass.getHelloEzeUTCOnlyDate must accept that format.
            String startDt = CommonClass.getHelloEzeUTCOnlyDate(tvStartDate.getText().toString().trim());
            String endDt = CommonClass.getHelloEzeUTCOnlyDate(tvEndDate.getText().toString().trim());
            // The dialog cannot be cancelled by the user. Only a success or failure message, or
            // onDestroy, dismisses it.
            showProgressDialog("Loading...");
            NetworkHandler.getSalarySlips(TAG, handler, token, groupId, startDt, endDt);
        }
    }

    private void parseSalarySlips(JSONObject jsonObject){
        try{
            if (jsonObject!=null){
                // A false status leaves the list and title as they were.
                if (jsonObject.getBoolean("status")){
                    // A null "data" skips the list rebuild but still refreshes the title below.
                    if (!jsonObject.isNull("data")) {
                        // The payload is decrypted and decompressed first, and the rows are read
                        // from its "salaryLedger" array. A missing "paySlipDate" or "paySlip"
                        // throws, which ends the loop before populateListView runs.
                        JSONObject data = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                        JSONArray dataArray = data.getJSONArray("salaryLedger");
                        SalaryLedgerDto salaryLedger;
                        salaryLedgerList = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jObject = dataArray.getJSONObject(i);
                            salaryLedger = new SalaryLedgerDto();
                            salaryLedger.setPaySlipDate(jObject.getString("paySlipDate"));
                            salaryLedger.setPaySlipUrl(jObject.getString("paySlip"));
                            // A missing or null payAmount becomes an empty string, while a missing
                            // taxFCFile leaves the tax URL unset.
                            if (jObject.has("payAmount") && !jObject.isNull("payAmount")) {
                                salaryLedger.setAmount(jObject.getString("payAmount"));
                            } else {
                                salaryLedger.setAmount("");
                            }
                            if (jObject.has("taxFCFile") && !jObject.isNull("taxFCFile")) {
                                salaryLedger.setTaxUrl(jObject.getString("taxFCFile"));
                            }
                            // Rows alternate background colours by index: rows 0 and 2 are white,
                            // and rows 1 and 3 get the tint.
                            if (i % 2 == 0) {
                                salaryLedger.setColorCode("#FFFFFF");
                            } else {
                                salaryLedger.setColorCode("#D8FAF8");
                            }
                            salaryLedgerList.add(salaryLedger);
                        }
                        // An empty "salaryLedger" array reaches here with an empty list, which
                        // shows the no-item text.
                        populateListView();
                    }
                    // The title is refreshed only when status is true, so it can lag behind newly
                    // picked dates until a successful reply arrives.
                    tvDurationTitle.setText("Salary Slips from "+tvStartDate.getText().toString()+" to "+tvEndDate.getText().toString());
                }
            }
        }catch(Exception e){
            // Parse or decrypt failures are only logged, and the views keep their previous state.
            e.printStackTrace();
        }
    }

    private void populateListView(){
        // A null or empty list shows tvNoItem and hides the RecyclerView.
        if (salaryLedgerList != null && !salaryLedgerList.isEmpty()) {
            tvNoItem.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);
            try {
                PayLedgerListAdapter payLadgerListAdapter = new PayLedgerListAdapter(getActivity(), salaryLedgerList);
                lvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                lvList.setAdapter(payLadgerListAdapter);
                lvList.setNestedScrollingEnabled(false);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(llm);
                payLadgerListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new dialog and stores it in progressDialog, which is the only dialog
     * that dismissProgressDialog acts on.
     */
    public void showProgressDialog(String message){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog(){
        // Does nothing if no dialog was ever shown or it is already closed, so repeated calls are
        // harmless.
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Drops messages already queued on handler, so a queued reply is not parsed into views
        // after the fragment is destroyed. The dialog is then closed so it does not outlive the
        // fragment.
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        super.onDestroy();
    }
}
