/*
 * Lets the user move one or more selected applicants to a new stage and status, then posts that
 * change. onCreate binds views, reads the stages, applicants and reasons from the launching
 * intent, fills two horizontal pickers, and then attaches the arrow buttons and picker listeners.
 * Those controls all update the shared stagePosition and statusPosition fields and pass the chosen
 * status's progress value to makeFieldVisible. OK builds an encrypted JSON request from the two
 * positions. The handler receives the reply, and sendDataBack returns isChanged to the caller and
 * closes the screen.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wefika.horizontalpicker.HorizontalPicker;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStatusDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicantChangeStatusActivity extends HelloEzeFormModuleActivity {

    @Bind(R.id.iv_stage_left)
    ImageView ivStageLeft;
    @Bind(R.id.hp_stage)
    HorizontalPicker hpStage;
    @Bind(R.id.iv_stage_right)
    ImageView ivStageRight;
    @Bind(R.id.iv_status_left)
    ImageView ivStatusLeft;
    @Bind(R.id.hp_status)
    HorizontalPicker hpStatus;
    @Bind(R.id.iv_status_right)
    ImageView ivStatusRight;
    @Bind(R.id.ln_reason_main)
    LinearLayout lnReasonMain;
    @Bind(R.id.ln_reason)
    LinearLayout lnReason;
    @Bind(R.id.sp_reason)
    Spinner spReason;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Set when the activity is constructed. It is used for the connection check, the encryption
     * call and logout.
     */
    Context context = this;
    private String TAG = ApplicantChangeStatusActivity.class.getSimpleName();

    private ArrayList<ApplicantTrackerDto> selectedApplicantList;
    private ArrayList<ManpowerRequestStageDto> stageList;
    private ArrayList<ManpowerRequestStatusDto> statusList;
    private ArrayList<ModuleDto> reasonList;
    private String heMasterId;
    /**
     * stage and status are written only in saveStageChangeDetails, just before they go into the
     * request.
     */
    private int stage;
    private int status;
    private int progressValue;
    /**
     * Index into stageList of the stage shown in hpStage. It starts at 0 and is updated by the
     * arrows and the stage picker listener.
     */
    private int stagePosition;
    /**
     * Index into the current stage's status list. It is reset to 0 on every stage change and read
     * together with stagePosition when saving.
     */
    private int statusPosition;
    /**
     * Becomes true only after a reply whose status flag is true. It is returned to the caller as
     * the isChanged extra.
     */
    private boolean isChanged;
    /**
     * Null until the reason spinner reports a selection. While it is null the request carries no
     * reason object.
     */
    private ModuleDto selectedReasonDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_change_status);
        // Views must be bound first, because getIntentExtras calls populateReasonSpinner, which
        // touches lnReasonMain and spReason.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        // Replaces the empty lists created just above with the intent's lists. setUpUiElement
        // reads stageList, so this call must come before it.
        getIntentExtras();
        setUpUiElement();
        // Listeners are attached only after the pickers have been filled and positioned.
        handleUiElement();
    }

    private void initToolbar() {
        // If R.id.toolbar is absent or any call fails, the exception is printed and the screen
        // opens without this title or back arrow.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Change Status"));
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

    private void initializeUiElements() {
        try {
            // Empty defaults. getIntentExtras replaces stageList and selectedApplicantList, while
            // statusList stays empty until the user changes stage. reasonList is not set here and
            // stays null until the intent is read.
            stageList = new ArrayList<>();
            statusList = new ArrayList<>();
            selectedApplicantList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentExtras() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            // The unchecked casts assume the caller stored ArrayLists of these types. An absent
            // extra yields null here.
            stageList = (ArrayList<ManpowerRequestStageDto>) intent.getSerializableExtra("stageList");
            selectedApplicantList = (ArrayList<ApplicantTrackerDto>) intent.getSerializableExtra("selectedApplicantList");
            reasonList = (ArrayList<ModuleDto>) intent.getSerializableExtra("reasonList");

            // Runs only now, because it depends on reasonList, which has just been read.
            populateReasonSpinner();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateReasonSpinner() {
        // With no reasons the whole reason section is hidden. Otherwise it starts visible until a
        // later makeFieldVisible call sets it from a status.
        if (reasonList == null || reasonList.isEmpty()) {
            lnReasonMain.setVisibility(View.GONE);
        } else {
            lnReasonMain.setVisibility(View.VISIBLE);
            // The adapter shows each ModuleDto through its toString. Spinner positions match
            // reasonList indexes, and the spReason listener relies on that.
            ArrayAdapter<ModuleDto> reasonAdapter = new ArrayAdapter<>(ApplicantChangeStatusActivity.this,
                    android.R.layout.simple_spinner_item, reasonList);
            reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spReason.setAdapter(reasonAdapter);
        }
    }

    private void setUpUiElement() {
        try {

            // Collects the stage titles and, only when exactly one applicant is selected, finds
            // that applicant's stage. For example, with stage ids 5, 7 and 9 and an applicant at
            // stage 7, stagePosition becomes 1. With several applicants or no match it stays 0.
            String[] stages = new String[stageList.size()];
            for (int x = 0; x < stageList.size(); x++) {
                stages[x] = stageList.get(x).getStageTitle();
                if (selectedApplicantList.size() == 1) {
                    if (stageList.get(x).getStageId() == selectedApplicantList.get(0).getStageId()) {
                        stagePosition = x;
                    }
                }
            }

            hpStage.setValues(stages);
            hpStage.setSideItems(0);
            hpStage.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            hpStage.setSelectedItem(stagePosition);

            // An empty stageList makes this get throw, and the catch leaves the status picker
            // unfilled. A stage with no statuses also skips filling it.
            if (stageList.get(stagePosition).getStatusList().size() != 0) {
                String[] status = new String[stageList.get(stagePosition).getStatusList().size()];
                for (int z = 0; z < stageList.get(stagePosition).getStatusList().size(); z++) {
                    status[z] = stageList.get(stagePosition).getStatusList().get(z).getStatusName();
                    int statusId = stageList.get(stagePosition).getStatusList().get(z).getStatusId();
                    // A status is matched, and makeFieldVisible called, only for a single
                    // applicant whose status is found. Otherwise statusPosition stays 0 and the
                    // reason section keeps the visibility that populateReasonSpinner gave it.
                    if (selectedApplicantList.size() > 0) {
                        if (selectedApplicantList.size() == 1) {
                            if (statusId == selectedApplicantList.get(0).getStatusId()) {
                                statusPosition = z;
                                progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                                makeFieldVisible(progressValue);
                            }
                        }
                    }
                }

                hpStatus.setValues(status);
                hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                hpStatus.setSideItems(0);
                hpStatus.setSelectedItem(statusPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {

            // Steps one stage back, rebuilds the status picker from that stage's statuses and
            // moves to the first status. At index 0 nothing happens.
            ivStageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (stagePosition > 0) {
                            stagePosition = stagePosition - 1;
                            hpStage.setSelectedItem(stagePosition);
                            statusList = stageList.get(stagePosition).getStatusList();
                            String[] items = new String[statusList.size()];
                            for (int j = 0; j < statusList.size(); j++) {
                                items[j] = statusList.get(j).getStatusName();
                            }

                            hpStatus.setValues(items);
                            hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                            statusPosition = 0;
                            hpStatus.setSelectedItem(statusPosition);
                            // For a stage with no statuses, the reason section keeps its previous
                            // visibility and statusPosition 0 points at no status.
                            if (!statusList.isEmpty()) {
                                makeFieldVisible(statusList.get(statusPosition).getProgressValue());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Handles a stage chosen directly in the picker. index is used as an index into
            // stageList, the same as stagePosition, and the status is reset to the first one as
            // with the arrows.
            hpStage.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
                @Override
                public void onItemSelected(int index) {

                    statusList = stageList.get(index).getStatusList();
                    String[] items = new String[statusList.size()];
                    for (int j = 0; j < statusList.size(); j++) {
                        items[j] = statusList.get(j).getStatusName();
                    }

                    hpStatus.setValues(items);
                    hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    hpStatus.setSelectedItem(0);

                    statusPosition = 0;
                    stagePosition = index;
                    if (!statusList.isEmpty()) {
                        makeFieldVisible(statusList.get(0).getProgressValue());
                    }
                }
            });

            // Mirrors the left arrow. The bound size - 1 stops at the last stage: with 4 stages,
            // stagePosition never goes past 3.
            ivStageRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (stagePosition < stageList.size() - 1) {
                            stagePosition = stagePosition + 1;
                            hpStage.setSelectedItem(stagePosition);
                            statusList = stageList.get(stagePosition).getStatusList();
                            String[] items = new String[statusList.size()];
                            for (int j = 0; j < statusList.size(); j++) {
                                items[j] = statusList.get(j).getStatusName();
                            }

                            hpStatus.setValues(items);
                            hpStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                            statusPosition = 0;
                            hpStatus.setSelectedItem(statusPosition);
                            if (!statusList.isEmpty()) {
                                makeFieldVisible(statusList.get(statusPosition).getProgressValue());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The status controls read statuses straight from stageList rather than from the
            // statusList field, so they work before any stage change has filled that field.
            ivStatusLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (statusPosition > 0) {
                            statusPosition = statusPosition - 1;
                            hpStatus.setSelectedItem(statusPosition);
                            progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                            makeFieldVisible(progressValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Keeps statusPosition in step when a status is picked directly. progressValue then
            // decides whether the reason section shows.
            hpStatus.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
                @Override
                public void onItemSelected(int index) {
                    try {
                        statusPosition = index;
                        progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                        makeFieldVisible(progressValue);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            ivStatusRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With 3 statuses, positions run from 0 to 2, and at 2 this arrow does
                        // nothing.
                        if (statusPosition < stageList.get(stagePosition).getStatusList().size() - 1) {
                            statusPosition = statusPosition + 1;
                            hpStatus.setSelectedItem(statusPosition);
                            progressValue = stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue();
                            makeFieldVisible(progressValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveStageChangeDetails();

                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes reasonList directly, because the adapter was built from
                    // that same list.
                    selectedReasonDto = reasonList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The reason section is only shown for statuses with a progress value of -100
    private void makeFieldVisible(int progressValue) {
        try {
            if (progressValue == -100) {
                lnReasonMain.setVisibility(View.VISIBLE);
            } else {
                lnReasonMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveStageChangeDetails() {
        try {
            // With no connection nothing happens: no dialog, no request and no message.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // The handler dismisses this dialog on reply code 791 or 792; a failure before
                // sending dismisses it in the catch below.
                showProgressDialog("Loading...");

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // One object per selected applicant. For example, two applicants give
                // [{"reqApplicantId":a},{"reqApplicantId":b}].
                for (int i = 0; i < selectedApplicantList.size(); i++) {
                    JSONObject job = new JSONObject();
                    job.put("reqApplicantId", selectedApplicantList.get(i).getReqApplicantId());
                    jsonArray.put(job);
                }

                // The user's flags come from shared preferences rather than from the intent.
                jsonObject.put("isTallint", preferenceHelper.GetIntFromSharedPrefs("isTallint"));
                jsonObject.put("HCUserId", preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                jsonObject.put("reqApplicants", jsonArray);

                // Stage and status ids come from the current positions. If the current stage has
                // no statuses, get(statusPosition) throws and the catch closes the dialog without
                // sending anything.
                stage = stageList.get(stagePosition).getStageId();
                status = stageList.get(stagePosition).getStatusList().get(statusPosition).getStatusId();

                jsonObject.put("stage", stage);
                jsonObject.put("status", status);

                // The reason is added only when one has been picked and the current status's
                // progress value is -100.
                if (selectedReasonDto != null && stageList.get(stagePosition).getStatusList().get(statusPosition).getProgressValue() == -100) {
                    JSONObject reason = new JSONObject();
                    reason.put("reasonId", selectedReasonDto.getModuleId());
                    reason.put("reasonName", selectedReasonDto.getModuleTitle());
                    jsonObject.put("reason", reason);
                }

                // Trimmed notes are always sent, as an empty string when the comment box is blank.
                jsonObject.put("notes", etComment.getText().toString().trim());

                // The plain payload is encrypted and compressed, then sent wrapped as a single
                // data field.
                String encryptedRequest = WelvoRiaCommonClass.encryptCompress(context, jsonObject);
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("data", encryptedRequest);

                // Sends the request with the session token and the heMasterId from the intent. The
                // reply comes back asynchronously through handler.
                NetworkHandler.saveApplicantChangeStatusDetails(TAG, handler, token, heMasterId, jsonRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    private void parseApplicantChangeStatusResponse(JSONObject response) {
        try {
            // A null response or a false status skips the toast but still reaches sendDataBack, so
            // the caller gets isChanged false. A response without a status or message key throws
            // before sendDataBack, and the screen stays open.
            if (response != null && response.getBoolean("status")) {
                Toast.makeText(ApplicantChangeStatusActivity.this, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                isChanged = true;
            }
            sendDataBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendDataBack() {
        // RESULT_OK is returned in every case, so the caller tells success from failure only by
        // isChanged.
        Intent intent = new Intent();
        intent.putExtra("isChanged", isChanged);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Created in a field initializer on the UI thread, so the no-argument Handler binds to that
     * thread's Looper and its callbacks can touch views. It dispatches on arg1 and ignores any
     * other code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // change status saved
                case Constant.MessageState.SAVE_APPLICANT_STATUS_SUCCESS:
                    dismissProgressDialog();
                    parseApplicantChangeStatusResponse((JSONObject) msg.obj);
                    break;
                // error response
                case Constant.MessageState.SAVE_APPLICANT_STATUS_FAIL:
                    dismissProgressDialog();
                    // On failure the user sees nothing unless handleInvalidToken acts, and the
                    // screen stays open for another try.
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // 401: session token is no longer valid
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
