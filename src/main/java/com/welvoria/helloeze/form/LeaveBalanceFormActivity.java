/*
 * Shows a user's leave balances for a group, with a balance tab and an application history tab,
 * each rendered as a fragment in ln_fragment. onCreate reads the form title, message and group id
 * from the intent, wires the UI and requests the balance. The handler passes the reply to
 * parseLeaveBalanceResponse, which fills leaveBalanceList, totalLeaveBalance and the min and max
 * dates. Those fields then feed the balance fragment and applyLeave, which opens
 * LeaveLetterActivity for one leave type. A static field exposes the live instance to other code.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.LeaveBalanceDto;
import com.welvoria.helloeze.fragment.LeaveApplicationFragment;
import com.welvoria.helloeze.fragment.LeaveBalanceFragment;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An activity which holds leave list, leave application list
 */
public class LeaveBalanceFormActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = LeaveBalanceFormActivity.class.getSimpleName();
    private Context context = this;
    private MessageDto messageDto;
    private HelloEzeFormDto formDto;
    private ArrayList<LeaveBalanceDto> leaveBalanceList;
    /**
     * Taken from messageDto. A non-blank value shows the lnOldForm banner and is passed on when
     * the banner is tapped.
     */
    private String learnMessageId;
    private LinearLayout lnOldForm;
    private ImageView ivClear;
    /**
     * Defaults to 0 when the intent has no groupId. It is sent with the balance request and passed
     * to the history fragment and the leave letter intent.
     */
    private int groupId;
    /**
     * Starts as "0" so the balance fragment has a value before any reply, and it keeps its last
     * value if a later reply has no leaveTypes.
     */
    private String totalLeaveBalance = "0";
    private String formTitle;

    private String date;
    /**
     * Null until companyConfig supplies them, and passed as they are to LeaveLetterActivity, which
     * can therefore receive null extras.
     */
    private Calendar minDate, maxDate;
    /**
     * Static field that holds the most recently created instance. It keeps that activity
     * referenced until it is overwritten or that activity is destroyed.
     */
    public static Activity fa;

    @Bind(R.id.ln_fragment)
    LinearLayout lnFragment;

    @Bind(R.id.tv_balance)
    TextView tvBalance;

    @Bind(R.id.tv_history)
    TextView tvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_balance_form);
        ButterKnife.bind(this);
        // The intent must carry helloEzeFormDto, because this cast and call sit outside any try
        // and a missing extra throws here. formTitle is read before initToolbar, which shows it.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        fa = this;
        initToolbar();
        // Must run before getIntentValue, which sets lnOldForm's visibility, and before
        // handleUiElement, which attaches listeners to it.
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        // The request is sent last, once groupId has been read.
        getLeaveBalance();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so destroying an
        // older activity does not wipe a newer one's entry.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * initilalise toolbar
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title is parsed as HTML, so markup in the form name is rendered.
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            //show back button
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            //show back button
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
     * initilalise all ui component
     */
    private void initialiseUiElement() {
        try {
            lnOldForm = (LinearLayout) findViewById(R.id.ln_old_form);
            ivClear = (ImageView) findViewById(R.id.iv_clear);
            lnFragment = (LinearLayout) findViewById(R.id.ln_fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * handle all ui component
     */
    private void handleUiElement() {
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form list with the current group and learn message id through the base
                // class, then closes this screen.
                openFormListActivity(groupId, learnMessageId);
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; nothing else changes.
                lnOldForm.setVisibility(View.GONE);
            }
        });

        tvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab tap rebuilds that tab's fragment through setCurrentItem.
                setCurrentItem(1);
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(2);
            }
        });

    }

    /**
     * get Activity Intent values
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            formDto = (HelloEzeFormDto) intent.getSerializableExtra("helloEzeFormDto");
            groupId = intent.getIntExtra("groupId", 0);
            // messageDto is required. If it is absent this line throws, the catch swallows it, and
            // date and the banner's visibility are left unset.
            learnMessageId = messageDto.getLearnMessageId();

            if (intent.hasExtra("date")) {
                date = intent.getStringExtra("date");
            }

            // A blank id such as "  " trims to length 0 and hides the banner.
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
     * call API to leave balance list
     */
    private void getLeaveBalance() {
        // Offline, nothing happens: there is no toast, no dialog and no tab fragment.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                showProgressDialog("Loading..");
                // FORM_LEAVE_BALANCE names the form type for the request, together with the group.
                NetworkHandler.getLeaveBalance(TAG, handler, token, groupId, HelloEzeConstant.FORM_LEAVE_BALANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handler to manage network communication
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the outcome code; on success obj is treated as the JSON response.
            switch (msg.arg1) {
                case Constant.MessageState.GET_LEAVE_BALANCE_SUCCESS:
                    dismissProgressDialog();
                    parseLeaveBalanceResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_LEAVE_BALANCE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 ends the session and closes the screen; other failures leave it open
     * silently.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * parse leave balnce from web response
     */
    private void parseLeaveBalanceResponse(JSONObject response) {
        Log.e(TAG, String.valueOf(response));
        if (response != null) {
            try {
                // Needs status true and non-null data; anything else leaves all fields as they
                // were.
                if (response.getBoolean("status") && !response.isNull("data")) {
                    // The list is replaced before decryption, so a reply that fails to decrypt
                    // leaves an empty list rather than the old one.
                    leaveBalanceList = new ArrayList<>();
                    // WelvoRiaCommonClass decrypts and decompresses the whole response, and all
                    // reads below use the decoded object.
                    JSONObject hmDecodeCommon = WelvoRiaCommonClass.decryptDecompress(context, response);
                    Log.i("Tag",hmDecodeCommon.toString());

                        if (hmDecodeCommon.has("leaveTypes")
                                && !hmDecodeCommon.isNull("leaveTypes")) {
                            JSONArray leaveArray = hmDecodeCommon.getJSONArray("leaveTypes");
                            // totalLeaves is required once leaveTypes is present; without it
                            // getString throws and no entries are added.
                            totalLeaveBalance = hmDecodeCommon.getString("totalLeaves");

                            for (int i = 0; i < leaveArray.length(); i++) {
                                JSONObject object = leaveArray.getJSONObject(i);
                                LeaveBalanceDto leaveBalanceDto = new LeaveBalanceDto();
                                // leaveTypeId, leaveType, leaveLimit and calculationType are
                                // required. A missing one throws and ends the parse, including
                                // companyConfig, while entries already added stay in the list.
                                leaveBalanceDto.setLeaveTypeId(object.getInt("leaveTypeId"));
                                // available, negativeLeaves and minMultiplier default to "0", and
                                // backdatePeriod to 0, when absent or JSON null, so this parse
                                // never leaves them unset.
                                if (object.has("available") && !object.isNull("available")) {
                                    leaveBalanceDto.setAvailableLeave(object.getString("available"));
                                } else {
                                    leaveBalanceDto.setAvailableLeave("0");
                                }
                                if (object.has("negativeLeaves") && !object.isNull("negativeLeaves")) {
                                    leaveBalanceDto.setNegativeLeave(object.getString("negativeLeaves"));
                                } else {
                                    leaveBalanceDto.setNegativeLeave("0");
                                }
                                leaveBalanceDto.setLeaveType(object.getString("leaveType"));
                                leaveBalanceDto.setLeaveLimit(object.getString("leaveLimit"));
                                leaveBalanceDto.setCalculationType(object.getInt("calculationType"));
                                if (object.has("backdatePeriod") && !object.isNull("backdatePeriod")) {
                                    leaveBalanceDto.setBackdatePeriod(object.getInt("backdatePeriod"));
                                } else {
                                    leaveBalanceDto.setBackdatePeriod(0);
                                }
                                if (object.has("minMultiplier") && !object.isNull("minMultiplier")) {
                                    leaveBalanceDto.setMinMultiplier(object.getString("minMultiplier"));
                                } else {
                                    leaveBalanceDto.setMinMultiplier("0");
                                }
                                leaveBalanceList.add(leaveBalanceDto);
                                // With an empty leaveTypes array this is never reached, so no tab
                                // fragment is shown until a tab is tapped.
                                setCurrentItem(1);
                            }
                        }

                    // companyConfig is optional. minDate and maxDate are parsed with
                    // dateFormateForShow and keep their previous value, null at first, when
                    // absent.
                    if (hmDecodeCommon.has("companyConfig") && !hmDecodeCommon.isNull("companyConfig")) {
                        JSONObject object = hmDecodeCommon.getJSONObject("companyConfig");
                        if (object.has("minDate") && !object.isNull("minDate")) {
                            minDate = CommonClass.getCalendarObject(object.getString("minDate"), HelloEzeConstant.dateFormateForShow);
                        }
                        if (object.has("maxDate") && !object.isNull("maxDate")) {
                            maxDate = CommonClass.getCalendarObject(object.getString("maxDate"), HelloEzeConstant.dateFormateForShow);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * work while click on apply leave button
     */
    public void applyLeave(int position) {
        // position indexes leaveBalanceList; if the list is null or the index is out of range, the
        // exception is caught and nothing opens.
        try {
            LeaveBalanceDto leaveBalanceDto = leaveBalanceList.get(position);
            Intent intent = new Intent(context, LeaveLetterActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("messageDto", messageDto);
            intent.putExtra("leaveBalanceDto", leaveBalanceDto);
            // The leave letter form's details are read from the local MessageDbHelper database by
            // form type and group.
            intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_LEAVE_LETTER, groupId));
            // Either date may be null if the balance reply had no companyConfig.
            intent.putExtra("minDate", minDate);
            intent.putExtra("maxDate", maxDate);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handle all tab selection
     *
     * @param page 1 for the balance tab, 2 for the history tab
     */
    public void setCurrentItem(int page) {
        // Page 1 highlights the balance tab and page 2 the history tab; any other value changes
        // nothing. Each call builds a new fragment and replaces the container, even when that tab
        // is already shown.
        switch (page) {
            case 1:
                tvBalance.setBackgroundResource(R.color.amber_900);
                tvHistory.setBackgroundResource(R.drawable.event_boundary);
                tvBalance.setTextColor(getResources().getColor(R.color.white));
                tvHistory.setTextColor(getResources().getColor(R.color.black));

                launchLeaveBalanceFragment();
                break;
            case 2:
                tvBalance.setBackgroundResource(R.drawable.event_boundary);
                tvHistory.setBackgroundResource(R.color.amber_900);
                tvBalance.setTextColor(getResources().getColor(R.color.black));
                tvHistory.setTextColor(getResources().getColor(R.color.white));

                launchLeaveApplicationFragment();
                break;
        }
    }

    /**
     * launch leave balance list fragment
     */
    private void launchLeaveBalanceFragment() {
        try {
            LeaveBalanceFragment leaveBalanceFragment = new LeaveBalanceFragment();
            Bundle args = new Bundle();
            // Passes leaveBalanceList as it is at call time, which is null before the first
            // successful reply, along with totalLeaveBalance.
            args.putSerializable("leaveBalanceList", leaveBalanceList);
            args.putString("totalLeaveBalance", totalLeaveBalance);
            leaveBalanceFragment.setArguments(args);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // replace removes whatever fragment currently fills ln_fragment.
            transaction.replace(R.id.ln_fragment, leaveBalanceFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * launch user applied leave list fragment
     */
    private void launchLeaveApplicationFragment() {
        try {
            LeaveApplicationFragment leaveApplicationFragment = new LeaveApplicationFragment();
            Bundle args = new Bundle();
            // The history fragment receives only groupId.
            args.putInt("groupId", groupId);
            leaveApplicationFragment.setArguments(args);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.ln_fragment, leaveApplicationFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
