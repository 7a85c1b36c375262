/*
 * Shows sales target against achieved figures for a date range, either for oneself (type 1, drawn
 * on a gauge) or for a team (type 2, shown as a list). onCreate binds the views, reads the master
 * id and the manager flag from the intent, and wires the listeners. It then checks the "myself"
 * button, which fires the radio listener and sends the first request. getSalesTargetList sends an
 * encrypted request through NetworkHandler with handler. The reply comes back to handleMessage,
 * which parses it, replaces the date range with the server's, and fills the view for the current
 * type. Picking a date only changes startDate or endDate until Go is pressed.
 */
package com.welvoria.helloeze.form.sales;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.anastr.speedviewlib.SpeedView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.sales.adapter.UserSalesTargetAdapter;
import com.welvoria.helloeze.form.sales.dto.UserSalesTargetDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesTargetActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = SalesTargetActivity.class.getSimpleName();
    private Context context = this;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.rb_myself)
    RadioButton rbMyself;
    @Bind(R.id.rb_my_team)
    RadioButton rbMyTeam;
    @Bind(R.id.tv_from_date)
    TextView tvFromDate;
    @Bind(R.id.tv_to_date)
    TextView tvToDate;
    @Bind(R.id.btn_go)
    TextView btnGo;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    @Bind(R.id.ln_myself)
    LinearLayout lnMySelf;
    @Bind(R.id.tv_total_target)
    TextView tvTotalTarget;
    @Bind(R.id.tv_total_achieved)
    TextView tvTotalAchieved;
    @Bind(R.id.sv_tube)
    SpeedView smTube;
    @Bind(R.id.lv_my_team_list)
    ListView lvMyTeamList;
    /**
     * Both calendars start at the current moment, so startDate is not after endDate before the
     * first reply arrives.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();
    /**
     * isFromDate tells onDateSet which calendar the open picker edits. isFirsCall stays false
     * until a reply carrying data arrives, and until then requests leave the dates out.
     */
    private boolean isFromDate, isFirsCall;
    private String heMasterId;
    /**
     * type is 1 for one's own figures and 2 for the team, and the radio listener sets it. An
     * isReportingManager value of 1 shows the radio group.
     */
    private int type, isReportingManager;
    private ArrayList<UserSalesTargetDto> userSalesTargetList;

    /**
     * Created during activity construction, so it runs on the main thread and may touch views. It
     * switches on arg1, and both outcomes dismiss the progress dialog shown before the request.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_SALES_TARGET_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseSalesTargetListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_SALES_TARGET_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };
    /**
     * Only a 401 in arg2 ends the session and closes the screen; any other failure leaves the
     * screen unchanged and shows no message.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            SalesTargetActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_target);
        ButterKnife.bind(this);
        initToolbar();
        // Must run before the radio button is checked below, because the request it triggers sends
        // heMasterId.
        getIntentValue();
        handleUiElement();
        // Checking this after handleUiElement has wired the listener fires onCheckedChanged, which
        // sets type to 1 and sends the first request.
        rbMyself.setChecked(true);
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Target vs Performance");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            toolbar.setNavigationIcon(drawable);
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
            heMasterId = intent.getStringExtra("heMasterId");
            isReportingManager = intent.getIntExtra("isReportingManager", 0);
            // Any other value, including the default 0 when the extra is absent, hides the choice,
            // so only one's own figures can be viewed.
            if (isReportingManager == 1)
                rgType.setVisibility(View.VISIBLE);
            else rgType.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSalesTargetList() {
        try {
            // after is strict, so equal dates pass, and it compares whole Calendar values, so the
            // time of day counts. When offline, nothing is sent and no message is shown.
            if (startDate.after(endDate))
                Toast.makeText(context, "Return Date should be more than Start Date.", Toast.LENGTH_SHORT).show();
            else if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject plainRequestJson = new JSONObject();
                plainRequestJson.put("heMasterId", heMasterId);
                plainRequestJson.put("type", type);
                // The first request omits the dates, so the range comes from the server's reply;
                // after that, the range shown on screen is sent.
                if (isFirsCall) {
                    plainRequestJson.put("fromDate", CommonClass.getServerDateFromCalendar(startDate, HelloEzeConstant.dateFormateForShow));
                    plainRequestJson.put("toDate", CommonClass.getServerDateFromCalendar(endDate, HelloEzeConstant.dateFormateForShow));
                }
                // The plain object is encrypted before sending, and token comes from the base
                // activity.
                JSONObject requestJson = CommonClass.getEncryptedObject(context, plainRequestJson);
                showProgressDialog("Loading...");
                NetworkHandler.getSalesTargetList(TAG, handler, token, requestJson);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void parseSalesTargetListResponse(JSONObject jsonObject){
        try{
            // A null reply or a false status is dropped silently. A true status with null data
            // shows the server's message instead.
            if (jsonObject != null && jsonObject.getBoolean("status")){
                if (!jsonObject.isNull("data")){
                    isFirsCall = true;
                    // The check above looks at the reply as received, while every field read below
                    // comes from this decrypted object.
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    // The server's dates overwrite any dates the user picked, and setUpUiElement
                    // shows them.
                    startDate = CommonClass.getCalendarObject(jsonObject.getString("fromDate"), HelloEzeConstant.dateFormateForShow);
                    endDate = CommonClass.getCalendarObject(jsonObject.getString("toDate"), HelloEzeConstant.dateFormateForShow);
                    setUpUiElement();
                    userSalesTargetList = new ArrayList<>();
                    // Totals are kept as strings and parsed to numbers only when the gauge is
                    // drawn.
                    JSONArray jsonArray = jsonObject.getJSONArray("salesMemberList");
                    for (int i = 0; i< jsonArray.length(); i++){
                        JSONObject itemObj = (jsonArray.getJSONObject(i));
                        UserSalesTargetDto userSalesTargetDto  = new UserSalesTargetDto();
                        userSalesTargetDto.setMemberId(itemObj.getString("memberId"));
                        userSalesTargetDto.setName(itemObj.getString("name"));
                        userSalesTargetDto.setTotalTarget(itemObj.getString("totalTarget"));
                        userSalesTargetDto.setTotalAchieved(itemObj.getString("totalAchieved"));
                        userSalesTargetList.add(userSalesTargetDto);
                    }
                    // type is read when the reply arrives, so it reflects the radio choice at that
                    // moment rather than when the request was sent.
                    if (type == 1)
                        populateListView();
                    else
                        populateMyTeamListView();
                }else  Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUpUiElement() {
        try{
            tvFromDate.setText(HelloEzeConstant.formatDate.format(startDate.getTime()));
            tvToDate.setText(HelloEzeConstant.formatDate.format(endDate.getTime()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try{
            if (userSalesTargetList != null && !userSalesTargetList.isEmpty()) {
                tvNoItem.setVisibility(View.GONE);
                // Only the first entry drives the gauge; any further entries are ignored for type
                // 1.
                UserSalesTargetDto userSalesTargetDto = userSalesTargetList.get(0);
                // The gauge maximum is the larger of the two totals, so the needle never passes
                // the end. For example, target 500 and achieved 650 give a maximum of 650, while
                // target 500 and achieved 300 give a maximum of 500 with the needle at 300. Text
                // that does not parse ends in the catch below, and the labels are left unchanged.
                if (Double.parseDouble(userSalesTargetDto.getTotalAchieved()) > Double.parseDouble(userSalesTargetDto.getTotalTarget()))
                    smTube.setMaxSpeed(Float.parseFloat(userSalesTargetDto.getTotalAchieved()));
                else
                    smTube.setMaxSpeed(Float.parseFloat(userSalesTargetDto.getTotalTarget()));
                smTube.speedTo(Float.parseFloat(userSalesTargetDto.getTotalAchieved()));
                tvTotalTarget.setText(""+userSalesTargetDto.getTotalTarget());
                tvTotalAchieved.setText(""+userSalesTargetDto.getTotalAchieved());

            } else tvNoItem.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateMyTeamListView() {
        try{
            if (userSalesTargetList != null && !userSalesTargetList.isEmpty()) {
                lvMyTeamList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // A new adapter is built for every reply, so the list always shows only the latest
                // response.
                UserSalesTargetAdapter userTeamLeaveAdapter = new UserSalesTargetAdapter(context, R.layout.leave_balance_list_item_tmpl, userSalesTargetList);
                lvMyTeamList.setAdapter(userTeamLeaveAdapter);
                userTeamLeaveAdapter.notifyDataSetChanged();
            } else {
                lvMyTeamList.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try{
            rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each choice shows its own panel, hides the other and sends a request at once
                    // with the current dates.
                    switch (checkedId) {
                        case R.id.rb_myself:
                            lvMyTeamList.setVisibility(View.GONE);
                            lnMySelf.setVisibility(View.VISIBLE);
                            type = 1;
                            getSalesTargetList();
                            break;
                        case R.id.rb_my_team:
                            lvMyTeamList.setVisibility(View.VISIBLE);
                            lnMySelf.setVisibility(View.GONE);
                            type = 2;
                            getSalesTargetList();
                            break;
                    }
                }
            });
            tvFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the picker opens, because onDateSet relies on this flag to decide
                    // which calendar and label to update.
                    isFromDate = true;
                    showDatePickerDialog(startDate);
                }
            });
            tvToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isFromDate = false;
                    showDatePickerDialog(endDate);
                }
            });
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resends with the current type and the dates on screen, which is the only way
                    // a date pick takes effect.
                    getSalesTargetList();

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //Show me 'From Date and To Date' picker
    private void showDatePickerDialog(Calendar calendar) {
        try {
            // The picker opens at the given calendar's date; both Calendar and this picker count
            // months from zero.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        try {
            if (isFromDate) {
                // set changes only the date and keeps the time of day. Only the label is
                // refreshed, and no request is sent here.
                startDate.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText(HelloEzeConstant.formatDate.format(startDate.getTime()));
            } else {
                endDate.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText(HelloEzeConstant.formatDate.format(endDate.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
