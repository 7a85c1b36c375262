/*
 * Shows a server-defined assessment questionnaire for one applicant, collects the answers and
 * posts them back. Loading is a chain driven by the handler: the question list is fetched and
 * parsed, then the status master list is fetched and parsed, and only then is the form built. The
 * form has one card per question, and an overall status and feedback card plus a Submit button
 * follow the last one. Every input widget is stored in a map keyed by its question's index in
 * assessmentList, and validate reads those maps to copy answers into the DTOs. onClick sends those
 * DTO values encrypted, and a successful reply ends the activity with RESULT_OK.
 */
package com.welvoria.helloeze.form.applicant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.applicant.dto.FeedbackAssessmentDetailDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MaterialSpinner;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields token and preferenceHelper and the progress dialog methods used below are not
 * declared here, so they come from the parent activity.
 */
public class ApplicantFeedbackAssessmentDetailsActivity extends HelloEzeFormModuleActivity implements
        View.OnClickListener {


    /**
     * Passed as the first argument of every NetworkHandler call made here.
     */
    private static final String TAG = "ApplicantFeedbackAssessmentDetailsActivity";

    /**
     * Points at this activity and serves as the Context for every view created in code.
     */
    private Context context = this;

    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    /**
     * Holds the last chosen dropdown label. The spinner listener sets it on each selection, and
     * validate reassigns it from spinnerListSelectedValues before each dropdown check. The map,
     * not this field, decides what reaches the request.
     */
    private String saluateSelected = "";

    /**
     * Exists only when the status master returned at least one entry, and is created while the
     * last question is being built.
     */
    private MaterialSpinner statusSpinner;


    /**
     * StatusID of the chosen overall status as a decimal string; it stays empty until a status is
     * picked and is sent as InterviewStatus.
     */
    private String statusSelected = "";
    /**
     * Read from the launching Intent. heMasterId and reqApplicantId go to all three requests,
     * InvAssessmentTmplId only to the detail fetch, and RID only to the submit.
     */
    private String InvAssessmentTmplId;
    private String RID;
    private String heMasterId;
    private int reqApplicantId;



    /**
     * Every map here is keyed by the question's index in assessmentList, the same index that
     * validate loops over. Each map holds entries only for questions whose control type created
     * that kind of widget.
     */
    private HashMap<Integer, MaterialSpinner> spinnerList = new HashMap<>();
    /**
     * Filled by each spinner's listener. A question with nothing selected has no entry, and
     * validate sees that as the text "null" after String.valueOf.
     */
    private HashMap<Integer, String> spinnerListSelectedValues = new HashMap<>();
    private List<EditText> editTextList = new ArrayList<>();
    private List<EditText> noteseditTextList = new ArrayList<>();
    /**
     * Answer field of each text-like question, filled by editText.
     */
    private HashMap<Integer, EditText> edList = new HashMap<>();
    /**
     * Notes field of each question whose notes are visible, filled by notesEditText. validate
     * reads it only for those questions, so each lookup it makes finds an entry.
     */
    private HashMap<Integer, EditText> notesedList = new HashMap<>();
    private HashMap<Integer, RadioButton> radioList = new HashMap<>();
    /**
     * Group of each radio question; validate reads the checked button's label from here.
     */
    private HashMap<Integer, RadioGroup> radioGroupList = new HashMap<>();
    /**
     * Column of CheckBoxes for each checkbox question; validate scans its children for ticked
     * boxes.
     */
    private HashMap<Integer, LinearLayout> checkBoxList = new HashMap<>();

    /**
     * Questions in server order. Index i is the key into every widget map, and validate stores the
     * collected answer and notes back into each DTO for onClick to send.
     */
    private ArrayList<FeedbackAssessmentDetailDto> assessmentList;
    /**
     * Overall status choices from the status master. It is null before any parse and empty when
     * the server listed none.
     */
    private ArrayList<ModuleDto> statusList;

    private Button btnSubmit;

    /**
     * Group of the radio question being built right now; each new radio question replaces it,
     * while radioGroupList keeps every group by index.
     */
    private RadioGroup rgp;
    /**
     * Column of the checkbox question being built right now; checkBoxList keeps every column by
     * index.
     */
    private LinearLayout checkBoxLayout;

    /**
     * Created with the last question's card; onClick sends its trimmed text as OverAllFeedBack.
     */
    private EditText edOverallFeedback;

    /**
     * True only when the last parsed status master reply carried a non-empty statusList; in that
     * case validate demands an overall status.
     */
    private boolean statusPresent;
    /**
     * Index of the radio or checkbox question built most recently, overwritten by each such
     * question.
     */
    private int radioposition;

    /**
     * Receives the results of the three network calls and switches on msg.arg1, and each case
     * first dismisses the progress dialog. Success cases pass msg.obj to the matching parser as
     * the JSON reply. Failure cases only check for an expired session, so a failed detail or
     * status fetch never leads to the form being built. Messages whose arg1 matches no case are
     * ignored.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("static-access")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.ASSESSMENT_DETAIL_SUCCESS:
                    dismissProgressDialog();
                    parseAssessmentDetails((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.ASSESSMENT_DETAIL_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_STATUS_MASTER_SUCCESS:
                    dismissProgressDialog();
                    parseStatusMaster((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_STATUS_MASTER_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.ASSESSMENT_SUBMIT_SUCCESS:
                    dismissProgressDialog();
                    parseAssessmentSubmit((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.ASSESSMENT_SUBMIT_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    /**
     * A 401 in msg.arg2 logs the user out and closes the screen; any other failure code leaves the
     * screen as it is and shows no message.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The order matters: views must be bound before any parser touches lnMain, and the Intent
     * extras must be read before getAssessmentDetails puts them into the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_feedback_assessment_details);
        ButterKnife.bind(this);

        initToolbar();
        getIntentExtras();
        getAssessmentDetails();
        handleUiElements();

    }

    /**
     * Sets the title and a back arrow that finishes the activity without setting any result.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Assessment Details"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElements() {

    }

    /**
     * A missing string extra leaves its field null, and a missing reqApplicantId becomes 0.
     */
    private void getIntentExtras() {
        try {
            Intent intent = getIntent();
            InvAssessmentTmplId = intent.getStringExtra("InvAssessmentTmplId");
            RID = intent.getStringExtra("RID");
            heMasterId = intent.getStringExtra("heMasterId");
            reqApplicantId = intent.getIntExtra("reqApplicantId",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the load chain, sending the isTallint and HCUserId values saved in shared preferences
     * along with the Intent values. Without a connection nothing is sent, no dialog or message is
     * shown, and the form stays empty. The reply arrives on handler as ASSESSMENT_DETAIL_SUCCESS
     * or ASSESSMENT_DETAIL_FAIL.
     */
    private void getAssessmentDetails() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");

                NetworkHandler.getFeedbackAssessmentDetails(TAG, handler, token, heMasterId, reqApplicantId,
                        preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                        preferenceHelper.GetValueFromSharedPrefs("HCUserId"),
                        InvAssessmentTmplId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the detail reply into assessmentList and adds the title header to lnMain. The payload
     * is read only after decryptDecompress has decoded it. The decoded assessmentData object holds
     * Title and a Details array with one entry per question.
     */
    private void parseAssessmentDetails(JSONObject response) {
        try {
            if (response != null) {
                if (response.getBoolean("status")) {
                    // Earlier form views are cleared only on a successful reply, so a repeated
                    // load does not stack duplicate cards under the header.
                    lnMain.removeAllViews();
                    if (response.has("data") && !response.isNull("data")) {
                        // The whole response goes to the helper, and the question fields are read
                        // from its result, not from the raw data value.
                        JSONObject decryptedJson = WelvoRiaCommonClass.decryptDecompress(context, response);
                        JSONObject dataDecryptedJson = decryptedJson.getJSONObject("assessmentData");

                        TextView Title = new TextView(context);
                        Title.setText(dataDecryptedJson.getString("Title"));
                        Title.setTextSize(18);
                        Title.setPadding(10, 0, 0, 0);
                        Title.setTextColor(getResources().getColor(R.color.black));
                        Title.setTypeface(Title.getTypeface(), Typeface.BOLD);
                        Title.setEllipsize(TextUtils.TruncateAt.END);
                        Title.setAllCaps(true);
                        Title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        titleParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                        titleParam.setMargins(5, 20, 5, 10);
                        Title.setLayoutParams(titleParam);
                        lnMain.addView(Title);
                        // A full-width view one pixel high sits under the title.
                        View view = new View(this);
                        view.setLayoutParams(new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, 1)
                        );
                        lnMain.addView(view);

                        assessmentList = new ArrayList<>();
                        JSONArray detailsArray = dataDecryptedJson.getJSONArray("Details");
                        // Each key is copied only when present and not null; otherwise this method
                        // leaves that DTO field unset.
                        for (int i = 0; i < detailsArray.length(); i++) {
                            JSONObject detailObject = detailsArray.getJSONObject(i);
                            FeedbackAssessmentDetailDto model = new FeedbackAssessmentDetailDto();

                            // A question without AnswerChoice gets an empty list, so the dropdown,
                            // radio and checkbox builders simply create no choices.
                            ArrayList<String> choices = new ArrayList<>();
                            if (detailObject.has("AnswerChoice") && !detailObject.isNull("AnswerChoice")) {
                                JSONArray choiceArray = detailObject.getJSONArray("AnswerChoice");
                                for (int c = 0; c < choiceArray.length(); c++) {
                                    choices.add(choiceArray.getString(c));
                                }
                            }
                            model.setAnswerChoice(choices);

                            if (detailObject.has("IsNotesVisible") && !detailObject.isNull("IsNotesVisible")) {
                                model.setNotesVisible(detailObject.getBoolean("IsNotesVisible"));
                            }
                            if (detailObject.has("IsNotesMandatory") && !detailObject.isNull("IsNotesMandatory")) {
                                model.setNotesMandatory(detailObject.getBoolean("IsNotesMandatory"));
                            }
                            if (detailObject.has("Mandatory") && !detailObject.isNull("Mandatory")) {
                                model.setMandatory(detailObject.getBoolean("Mandatory"));
                            }
                            if (detailObject.has("Question") && !detailObject.isNull("Question")) {
                                model.setQuestion(detailObject.getString("Question"));
                            }
                            if (detailObject.has("RID") && !detailObject.isNull("RID")) {
                                model.setRid(detailObject.getString("RID"));
                            }
                            // The control type is the Title inside a nested ControlType object. It
                            // decides which widget populateview builds and which branch validate
                            // takes.
                            if (detailObject.has("ControlType") && !detailObject.isNull("ControlType")) {
                                JSONObject controlTypeObject = detailObject.getJSONObject("ControlType");
                                if (controlTypeObject.has("Title") && !controlTypeObject.isNull("Title")) {
                                    model.setControlType(controlTypeObject.getString("Title"));
                                }
                            }
                            assessmentList.add(model);
                        }
                    }
                }
            }
            // Reached on any path that does not throw, including a null reply or a status of
            // false, so the status master is requested in all those cases.
            getStatusMaster();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the load chain; its reply arrives as GET_STATUS_MASTER_SUCCESS or
     * GET_STATUS_MASTER_FAIL. Without a connection nothing is sent and designForm never runs.
     */
    private void getStatusMaster() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");

                NetworkHandler.getStatusMaster(TAG, handler, token, heMasterId, reqApplicantId,
                        preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                        preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills statusList, sets statusPresent, and then builds the form. A null response leaves
     * statusPresent as it was. A status of false, a missing data value, a missing statusList or an
     * empty array each leave it false. Each entry maps StatusID to the module id and StatusTitle
     * to the module title.
     */
    private void parseStatusMaster(JSONObject response) {
        try {
            if (response != null) {
                if (response.getBoolean("status")) {
                    statusPresent = false;
                    if (response.has("data") && !response.isNull("data")) {
                        JSONObject decryptedJson = WelvoRiaCommonClass.decryptDecompress(context, response);

                        statusList = new ArrayList<>();
                        if (decryptedJson.has("statusList") && !decryptedJson.isNull("statusList")) {
                            statusPresent = true;
                            JSONArray statusListArray = decryptedJson.getJSONArray("statusList");
                            if (statusListArray.length() > 0) {
                                statusPresent = true;
                                for (int i = 0; i < statusListArray.length(); i++) {
                                    JSONObject statusObject = statusListArray.getJSONObject(i);
                                    ModuleDto model = new ModuleDto();

                                    if (statusObject.has("StatusID") && !statusObject.isNull("StatusID")) {
                                        model.setModuleId(statusObject.getInt("StatusID"));
                                    }
                                    if (statusObject.has("StatusTitle") && !statusObject.isNull("StatusTitle")) {
                                        model.setModuleTitle(statusObject.getString("StatusTitle"));
                                    }
                                    statusList.add(model);
                                }
                            } else {
                                statusPresent = false;
                            }
                        } else {
                            statusPresent = false;
                        }
                    }
                } else {
                    statusPresent = false;
                }
            }
            // Called on every path that does not throw, so the form is built even when no statuses
            // came back; the status section is then left out.
            designForm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one card per question in list order and passes the index that becomes the key in
     * every widget map. With a null or empty list nothing is built at all. Neither the overall
     * card nor the Submit button then appears, because both are added together with the last
     * question.
     */
    private void designForm() {
        try {
            if (assessmentList != null && !assessmentList.isEmpty()) {
                for (int i = 0; i < assessmentList.size(); i++) {
                    FeedbackAssessmentDetailDto model = assessmentList.get(i);
                    populateview(model, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the card for the question at position and adds it to lnMain. Dropdown gives a
     * spinner, the ten text-like types give an EditText, the radio types give a RadioGroup, and
     * the checkbox types give a column of CheckBoxes. Any other type shows only the question
     * label. When position is the last index, the overall card and the Submit button follow.
     */
    private void populateview(final FeedbackAssessmentDetailDto model, final int position) {
        try {
            CardView cardView = new CardView(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(15, 0, 15, 0);
            cardView.setLayoutParams(param);
            cardView.setRadius(8);
            cardView.setContentPadding(5, 5, 5, 5);
            cardView.setMaxCardElevation(5);
            cardView.setCardElevation(3);
            cardView.setUseCompatPadding(true);


            LinearLayout relativeLayout = new LinearLayout(context);
            relativeLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 10);
            relativeLayout.setLayoutParams(layoutParams);


            TextView tv = new TextView(context);

            // Mandatory questions get a red asterisk after the question text.
            if (model.isMandatory()) {
                tv.setText(Html.fromHtml("<font color='#000000'>" + model.getQuestion() + "</font><b><font color='#FF0000'> * </font></b>"));
            } else {
                tv.setText(Html.fromHtml("<font color='#000000'>" + model.getQuestion() + "</font>"));
            }
            tv.setPadding(10, 0, 0, 20);
            tv.setTextSize(16);
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            tvParam.setMargins(15, 0, 15, 0);
            tv.setLayoutParams(tvParam);
            relativeLayout.addView(tv);

            // Type names are matched without regard to case, so "Dropdown" and "DROPDOWN" take the
            // same branch.
            if (model.getControlType().equalsIgnoreCase("dropdown")) {
                MaterialSpinner spinner = new MaterialSpinner(context);
                spinner.setTag(Integer.valueOf(position));
                spinner.setHint("Select");
                spinner.setHintColor(getResources().getColor(R.color.black));
                LinearLayout.LayoutParams spinnerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
                spinnerParam.setMargins(15, 5, 15, 0);
                spinner.setLayoutParams(spinnerParam);
                spinner.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                spinner.setBackgroundResource(R.drawable.spinner_bg);
                spinner.setDripDownHintView(R.layout.dropdown_hint_item);
                final ArrayList<String> answerChoice = model.getAnswerChoice();
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, answerChoice);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinnerList.put(position, spinner);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int tempPosition, long id) {
                        // A position of -1 only clears saluateSelected, and an answer already
                        // stored for this question stays in the map. Otherwise the chosen label is
                        // stored under this question's index. For example, picking the second
                        // choice of question 2 stores answerChoice.get(1) under key 2.
                        if (tempPosition == -1) {
                            saluateSelected = "";
                        } else {
                            saluateSelected = answerChoice.get(tempPosition);
                            spinnerListSelectedValues.put(position, saluateSelected);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                relativeLayout.addView(spinner);
                // Notes fields are created only for questions with notes visible, and each goes
                // into notesedList under the same position.
                if (model.isNotesVisible()) {
                    relativeLayout.addView(notesEditText(position));
                }
            } else if (model.getControlType().equalsIgnoreCase("text")
                    || model.getControlType().equalsIgnoreCase("dob")
                    || model.getControlType().equalsIgnoreCase("doby")
                    || model.getControlType().equalsIgnoreCase("hcEmail")
                    || model.getControlType().equalsIgnoreCase("hcPhone")
                    || model.getControlType().equalsIgnoreCase("hcPhoneWithISDCode")
                    || model.getControlType().equalsIgnoreCase("user-edit-address")
                    || model.getControlType().equalsIgnoreCase("resume-education")
                    || model.getControlType().equalsIgnoreCase("number")
                    || model.getControlType().equalsIgnoreCase("decimal")) {

                relativeLayout.addView(editText(model, position));
                if (model.isNotesVisible()) {
                    relativeLayout.addView(notesEditText(position));
                }
            } else if (model.getControlType().equalsIgnoreCase("radio")
                    || model.getControlType().equalsIgnoreCase("multiradiobutton")) {
                ArrayList<String> answerChoice = model.getAnswerChoice();
                // Assigned before addRadioButtons is called, because that method adds buttons to
                // this field rather than to a parameter.
                rgp = new RadioGroup(context);
                radioposition = position;
                rgp.setTag(radioposition);
                rgp.setOrientation(RadioGroup.VERTICAL);
                rgp.setPadding(5,8,5,8);
                LinearLayout.LayoutParams paramradio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                paramradio.setMargins(0,0,0,0);
                rgp.setLayoutParams(paramradio);
                addRadioButtons(answerChoice,position);
                radioGroupList.put(position, rgp);

                relativeLayout.addView(rgp);


                // Records the checked button in radioList under radioposition. validate takes the
                // answer from the group itself through radioGroupList.
                rgp.setOnCheckedChangeListener(
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                // getCheckedRadioButtonId returns -1 while nothing is checked, so
                                // no entry is stored then.
                                if(group.getCheckedRadioButtonId() != -1){
                                    int childIds = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
                                    RadioButton b = (RadioButton) group.getChildAt(childIds);
                                    radioList.put(radioposition, b);
                                }

                            }
                        });

                if (model.isNotesVisible()) {
                    relativeLayout.addView(notesEditText(position));
                }


            } else if (model.getControlType().equalsIgnoreCase("checkbox") || model.getControlType().equalsIgnoreCase("multicheckbox")) {
                ArrayList<String> answerChoice = model.getAnswerChoice();
                // As with rgp, this field must be assigned before addCheckBoxButtons runs, since
                // that method fills the field.
                checkBoxLayout = new LinearLayout(context);
                radioposition = position;
                checkBoxLayout.setTag(radioposition);
                checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
                checkBoxLayout.setPadding(5,8,5,8);
                LinearLayout.LayoutParams paramcheckboxlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
                paramcheckboxlayout.setMargins(0,0,0,0);
                checkBoxLayout.setLayoutParams(paramcheckboxlayout);
                addCheckBoxButtons(answerChoice,position);
                checkBoxList.put(position, checkBoxLayout);

                relativeLayout.addView(checkBoxLayout);


                if (model.isNotesVisible()) {
                    relativeLayout.addView(notesEditText(position));
                }
            }


            cardView.addView(relativeLayout);
            lnMain.addView(cardView);
            // The overall card and Submit button are appended only while the last question is
            // built, which places them below every question card.
            if (position == assessmentList.size() - 1) {
                CardView cardView1 = new CardView(this);
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param1.setMargins(15, 30, 15, 0);
                cardView1.setLayoutParams(param1);
                cardView1.setRadius(8);
                cardView1.setContentPadding(5, 5, 5, 5);
                cardView1.setMaxCardElevation(5);
                cardView1.setCardElevation(3);
                cardView1.setUseCompatPadding(true);


                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams paramll =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramll.setMargins(0, 10, 0, 10);
                ll.setLayoutParams(paramll);
                // The status section appears only when the status master gave at least one entry;
                // otherwise the card holds just the feedback field.
                if (statusList != null && !statusList.isEmpty()) {
                    TextView tv1 = new TextView(context);

                    tv1.setText(Html.fromHtml("<font color='#000000'>Overall Status</font>"));

                    tv1.setPadding(10, 0, 0, 20);
                    tv1.setTextSize(16);
                    tv1.setTypeface(tv1.getTypeface(), Typeface.BOLD);
                    tv1.setEllipsize(TextUtils.TruncateAt.END);
                    tv1.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    tv1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams tv1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv1Param.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    tv1Param.setMargins(15, 0, 15, 0);
                    tv1.setLayoutParams(tv1Param);
                    ll.addView(tv1);


                    statusSpinner = new MaterialSpinner(context);
                    statusSpinner.setTag(Integer.valueOf(position));
                    statusSpinner.setHint("Select");
                    statusSpinner.setHintColor(getResources().getColor(R.color.black));
                    LinearLayout.LayoutParams statusSpinnerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
                    statusSpinnerParam.setMargins(15, 10, 15, 0);
                    statusSpinner.setLayoutParams(statusSpinnerParam);
                    statusSpinner.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    statusSpinner.setBackgroundResource(R.drawable.spinner_bg);
                    statusSpinner.setDripDownHintView(R.layout.dropdown_hint_item);
                    // ArrayAdapter shows each ModuleDto through its toString.
                    ArrayAdapter<ModuleDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, statusList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    statusSpinner.setAdapter(adapter);
                    statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int tempPosition, long id) {
                            if (tempPosition == -1) {
                                statusSelected = "";
                            } else {
                                // Stores the StatusID, not the shown title; for example, an entry
                                // with StatusID 12 makes statusSelected "12".
                                statusSelected = String.valueOf(((ModuleDto) parent.getItemAtPosition(tempPosition)).getModuleId());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    ll.addView(statusSpinner);
                }

                edOverallFeedback = new EditText(context);
                edOverallFeedback.setHint("Overall feedback");
                edOverallFeedback.setBackgroundResource(R.drawable.bondary);
                edOverallFeedback.setTextColor(getResources().getColor(R.color.black));
                edOverallFeedback.setTextSize(14);
                edOverallFeedback.setPadding(15, 20, 10, 0);
                // setFilters replaces the whole filter array, so the limit set last, 300
                // characters, is the one in force.
                InputFilter nlInputFilter = new InputFilter.AllCaps();
                edOverallFeedback.setFilters(new InputFilter[]{nlInputFilter});
                InputFilter maxLength = new InputFilter.LengthFilter(300);
                edOverallFeedback.setFilters(new InputFilter[]{maxLength});
                edOverallFeedback.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                edOverallFeedback.setMinLines(3);
                edOverallFeedback.setGravity(Gravity.TOP | Gravity.START);
                edOverallFeedback.setHintTextColor(getResources().getColor(R.color.disabled_color));
                edOverallFeedback.setPadding(15, 18, 5, 18);
                LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                nameParam.setMargins(15, 15, 15, 20);
                edOverallFeedback.setLayoutParams(nameParam);
                ll.addView(edOverallFeedback);

                cardView1.addView(ll);
                lnMain.addView(cardView1);

                // The button sends its clicks to this activity's onClick, which validates and
                // submits.
                btnSubmit = new Button(context);
                btnSubmit.setText("Submit");
                btnSubmit.setTextSize(14);
                btnSubmit.setGravity(Gravity.CENTER);
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.button));
                btnSubmit.setTextColor(getResources().getColor(R.color.white));
                btnSubmit.setTypeface(btnSubmit.getTypeface(), Typeface.BOLD);
                btnSubmit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonParam.setMargins(25, 20, 25, 0);
                btnSubmit.setLayoutParams(buttonParam);
                btnSubmit.setOnClickListener(this);
                lnMain.addView(btnSubmit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the answer field for a text-like question and registers it in edList under position.
     * Text, address and education allow 30 characters and are at least three lines tall. Email
     * allows 30 with an email keyboard, and the phone types get a numeric keyboard and 15
     * characters. Number allows 2 characters, so values up to 99. Decimal allows a sign and a
     * point within 5 characters, such as "-12.5". dob and doby get no type-specific input type or
     * limit.
     */
    @SuppressLint("NewApi")
    private EditText editText(FeedbackAssessmentDetailDto model, int position) {
        EditText edText = new EditText(this);
        edText.setTag(position);
        edText.setHint("Write here...");
        edText.setBackgroundResource(R.drawable.bondary);
        edText.setTextColor(getResources().getColor(R.color.black));
        edText.setTextSize(14);
        edText.setPadding(15, 0, 10, 0);
        if (model.getControlType().equalsIgnoreCase("text") || model.getControlType().equalsIgnoreCase("user-edit-address") || model.getControlType().equalsIgnoreCase("resume-education")) {
            InputFilter nlInputFilter1 = new InputFilter.AllCaps();
            edText.setFilters(new InputFilter[]{nlInputFilter1});
            InputFilter maxLength1 = new InputFilter.LengthFilter(30);
            edText.setFilters(new InputFilter[]{maxLength1});
            edText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

            edText.setMinLines(3);
        } else if (model.getControlType().equalsIgnoreCase("hcEmail")) {

            edText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            InputFilter maxLength = new InputFilter.LengthFilter(30);
            edText.setFilters(new InputFilter[]{maxLength});
        } else if (model.getControlType().equalsIgnoreCase("hcPhone") || model.getControlType().equalsIgnoreCase("hcPhoneWithISDCode")) {
            edText.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter maxLength = new InputFilter.LengthFilter(15);
            edText.setFilters(new InputFilter[]{maxLength});
        } else if (model.getControlType().equalsIgnoreCase("number") || model.getControlType().equalsIgnoreCase("decimal")) {
            if (model.getControlType().equalsIgnoreCase("number")) {
                edText.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter maxLength = new InputFilter.LengthFilter(2);
                edText.setFilters(new InputFilter[]{maxLength});
            } else if (model.getControlType().equalsIgnoreCase("decimal")) {
                edText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);
                InputFilter maxLength = new InputFilter.LengthFilter(5);
                edText.setFilters(new InputFilter[]{maxLength});
            }
        }
        edText.setGravity(Gravity.TOP | Gravity.START);
        edText.setHintTextColor(getResources().getColor(R.color.disabled_color));
        edText.setPadding(15, 18, 5, 18);
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParam.setMargins(15, 5, 15, 0);
        edText.setLayoutParams(nameParam);
        editTextList.add(edText);
        edList.put(position, edText);
        return edText;
    }

    /**
     * Builds a notes field for the question at position, capped at 300 characters and at least
     * three lines tall, and registers it in notesedList so validate can read it by the same index.
     */
    @SuppressLint("NewApi")
    private EditText notesEditText(int position) {
        EditText edText = new EditText(this);
        edText.setTag(position);
        edText.setHint("Notes...");
        edText.setBackgroundResource(R.drawable.bondary);
        edText.setTextColor(getResources().getColor(R.color.black));
        edText.setTextSize(14);
        edText.setPadding(15, 0, 10, 0);
        InputFilter nlInputFilter1 = new InputFilter.AllCaps();
        edText.setFilters(new InputFilter[]{nlInputFilter1});
        InputFilter maxLength1 = new InputFilter.LengthFilter(300);
        edText.setFilters(new InputFilter[]{maxLength1});
        edText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edText.setMinLines(3);
        edText.setGravity(Gravity.TOP | Gravity.START);

        edText.setHintTextColor(getResources().getColor(R.color.disabled_color));
        edText.setPadding(15, 18, 5, 18);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 25, 15, 0);
        edText.setLayoutParams(params);
        noteseditTextList.add(edText);
        notesedList.put(position, edText);
        return edText;
    }

    /**
     * Removes any children of rgp and then adds one RadioButton per choice. Each id is built from
     * the question and choice indexes; for question 3, the third choice gets id 32. With no
     * choices the group stays empty, and a mandatory question built that way can never pass
     * validate.
     */
    public  void addRadioButtons(ArrayList<String> answerChoice, int radioposition) {
        rgp.removeAllViews();
        for (int i = 0; i < answerChoice.size(); i++) {
            RadioButton rB = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT,1.0f);
            int color = getResources().getColor(R.color.app_color);

            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[] {
                            color
                    }
            );
            // The id joins the question position and the choice index as digits
            rB.setId(Integer.parseInt(String.valueOf(radioposition).concat(String.valueOf(i))));
            rB.setText(answerChoice.get(i));
            rB.setMaxLines(1);
            rB.setEllipsize(TextUtils.TruncateAt.END);
            rB.setLayoutParams(params);
            rgp.addView(rB, params);

        }
    }

    /**
     * Works like addRadioButtons but puts CheckBoxes into checkBoxLayout, and these can be ticked
     * in any combination.
     */
    public void addCheckBoxButtons(ArrayList<String> answerChoice, int position) {
        checkBoxLayout.removeAllViews();
        for (int i = 0; i < answerChoice.size(); i++) {
            CheckBox rB = new CheckBox(this);
            LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
            int color = getResources().getColor(R.color.app_color);

            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[] {
                            color
                    }
            );
            // For question 4, the first box gets id 40 and the second gets id 41.
            rB.setId(Integer.parseInt(String.valueOf(position).concat(String.valueOf(i))));
            rB.setText(answerChoice.get(i));
            rB.setMaxLines(1);
            rB.setEllipsize(TextUtils.TruncateAt.END);
            rB.setLayoutParams(params);
            checkBoxLayout.addView(rB, params);
        }
    }


    /**
     * Handles Submit, the only view wired to this listener. validate runs first because it copies
     * the current widget values into each DTO, and the request below reads those DTO fields, not
     * the widgets. Without a connection only a toast appears and nothing is sent.
     */
    @Override
    public void onClick(View view) {
        try {
            boolean Validate = validate();
            if (Validate) {
                hideKeyboard();
                if (EZEOneUtil.isConnectedToInternet(context)) {
                    showProgressDialog("Loading...");
                    // FeedBack holds the trimmed overall feedback and the chosen StatusID string.
                    // Assessment holds one object per question in list order, with its RID as Id,
                    // the answer, the notes as Remarks, the question text, and a fixed Type of 0.
                    JSONObject requestObject = new JSONObject();
                    JSONObject feedBack = new JSONObject();
                    feedBack.put("OverAllFeedBack", edOverallFeedback.getText().toString().trim());
                    feedBack.put("InterviewStatus", statusSelected);
                    requestObject.put("FeedBack", feedBack);
                    JSONArray assessmentArray = new JSONArray();
                    for (int i = 0; i < assessmentList.size(); i++) {
                        FeedbackAssessmentDetailDto model = assessmentList.get(i);
                        JSONObject assessmentDetailsObject = new JSONObject();
                        assessmentDetailsObject.put("Id", model.getRid());
                        assessmentDetailsObject.put("Answer", model.getSelectedAnswer());
                        // Null or blank notes, including those of questions without a notes field,
                        // are sent as an empty Remarks.
                        if (model.getSelectedNotes() != null && model.getSelectedNotes().trim().length() > 0) {
                            assessmentDetailsObject.put("Remarks", model.getSelectedNotes());
                        } else {
                            assessmentDetailsObject.put("Remarks", "");
                        }


                        assessmentDetailsObject.put("Question", model.getQuestion());
                        assessmentDetailsObject.put("Type", 0);

                        assessmentArray.put(assessmentDetailsObject);
                    }
                    requestObject.put("Assessment", assessmentArray);

                    // The whole request is encrypted before sending; the reply returns as
                    // ASSESSMENT_SUBMIT_SUCCESS or ASSESSMENT_SUBMIT_FAIL.
                    JSONObject encryptedObject = CommonClass.getEncryptedObject(context, requestObject);

                    NetworkHandler.postFeedbackAssessmentDetails(TAG, handler, token, heMasterId, reqApplicantId,
                            preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                            preferenceHelper.GetValueFromSharedPrefs("HCUserId"),
                            RID,encryptedObject);
                } else {
                    Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message in both cases. Only a status of true closes the screen with
     * RESULT_OK; otherwise the form stays so the user can change answers and submit again.
     */
    private void parseAssessmentSubmit(JSONObject response) {
        try {
            if (response != null) {
                if (response.getBoolean("status")) {
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    handleResponse();
                } else {
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every question by index, checks the mandatory rules, and stores each accepted answer
     * and notes text in its DTO as a side effect. A failing question shows a toast and sets the
     * result to false. Most failures let the loop go on, so several toasts can queue. Any
     * exception also makes the result false.
     */
    private boolean validate() {
        boolean isValid = false;
        try {
            isValid = true;
            for (int i = 0; i < assessmentList.size(); i++) {
                FeedbackAssessmentDetailDto model = assessmentList.get(i);

                if (model.getControlType().equalsIgnoreCase("dropdown")) {
                    // String.valueOf turns a missing map entry into the text "null", which is why
                    // that word counts as no selection below.
                    saluateSelected = String.valueOf(spinnerListSelectedValues.get(i));
                    if (model.isMandatory()) {
                        if (saluateSelected.equalsIgnoreCase("") || saluateSelected.equalsIgnoreCase("null") || saluateSelected.equals(null)) {
                            Toast.makeText(context, "Please select choice for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                            isValid = false;
                        } else {
                            model.setSelectedAnswer(saluateSelected);
                        }

                    } else {
                        // An optional dropdown with nothing chosen is sent with an empty answer.
                        if (saluateSelected.equalsIgnoreCase("null") || saluateSelected.equals(null)) {
                            model.setSelectedAnswer("");

                        } else {
                            model.setSelectedAnswer(saluateSelected);
                        }
                    }
                    if (model.isNotesVisible()) {
                        // An empty notesedList means no question has a notes field. Otherwise the
                        // entry for i exists, because one was created for every question with
                        // notes visible.
                        if (notesedList == null || notesedList.isEmpty()) {
                            model.setSelectedNotes("");
                        } else {
                            EditText edittext = notesedList.get(i);
                            if (model.isNotesMandatory()) {
                                if (edittext.getText().toString().trim().length() == 0) {
                                    Toast.makeText(context, "Please provide notes for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                                    isValid = false;
                                } else {
                                    model.setSelectedNotes(edittext.getText().toString().trim());
                                }
                            } else {
                                model.setSelectedNotes(edittext.getText().toString().trim());
                            }
                        }
                    }
                } else if (model.getControlType().equalsIgnoreCase("text")
                        || model.getControlType().equalsIgnoreCase("dob")
                        || model.getControlType().equalsIgnoreCase("doby")
                        || model.getControlType().equalsIgnoreCase("hcEmail")
                        || model.getControlType().equalsIgnoreCase("hcPhone")
                        || model.getControlType().equalsIgnoreCase("hcPhoneWithISDCode")
                        || model.getControlType().equalsIgnoreCase("user-edit-address")
                        || model.getControlType().equalsIgnoreCase("resume-education")
                        || model.getControlType().equalsIgnoreCase("number")
                        || model.getControlType().equalsIgnoreCase("decimal")) {
                    // edList has an entry for i because editText ran for this same control type.
                    // The trimmed text becomes the answer, and a mandatory field that is blank
                    // after trimming fails.
                    EditText edittext = edList.get(i);
                    if (model.isMandatory()) {
                        if (edittext.getText().toString().trim().length() == 0) {
                            Toast.makeText(context, "Please provide input for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                            isValid = false;
                        } else {
                            model.setSelectedAnswer(edittext.getText().toString().trim());
                        }
                    } else {
                        model.setSelectedAnswer(edittext.getText().toString().trim());
                    }
                    if (model.isNotesVisible()) {
                        if (notesedList == null || notesedList.isEmpty()) {
                            model.setSelectedNotes("");
                        } else {
                            EditText edittext2 = notesedList.get(i);
                            if (model.isNotesMandatory()) {
                                if (edittext2.getText().toString().trim().length() == 0) {
                                    Toast.makeText(context, "Please provide notes for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                                    isValid = false;
                                } else {
                                    model.setSelectedNotes(edittext2.getText().toString().trim());
                                }
                            } else {
                                model.setSelectedNotes(edittext2.getText().toString().trim());
                            }
                        }
                    }
                } else if (model.getControlType().equalsIgnoreCase("radio") || model.getControlType().equalsIgnoreCase("multiradiobutton")) {
                    // An unanswered mandatory radio question breaks out of the loop at once. Later
                    // questions then get neither checks nor copied answers, though the overall
                    // status check below still runs.
                    if (model.isMandatory()) {
                        RadioGroup rg = radioGroupList.get(i);
                        if (rg.getCheckedRadioButtonId() == -1) {
                            Toast.makeText(context, "Please choose option for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                            isValid = false;
                            break;
                        } else {

                            int selectedId = rg.getCheckedRadioButtonId();
                            // The checked id is mapped back to its child button, and that button's
                            // trimmed label becomes the answer.
                            int childIds = rg.indexOfChild(rg.findViewById(selectedId));
                            RadioButton b = (RadioButton) rg.getChildAt(childIds);
                            String selection = b.getText().toString().trim();
                            model.setSelectedAnswer(selection);
                        }
                    } else {
                        RadioGroup rg = radioGroupList.get(i);
                        if (rg.getCheckedRadioButtonId() != -1) {
                            int selectedId = rg.getCheckedRadioButtonId();
                            int childIds = rg.indexOfChild(rg.findViewById(selectedId));
                            RadioButton b = (RadioButton) rg.getChildAt(childIds);
                            String selection = b.getText().toString().trim();
                            model.setSelectedAnswer(selection);
                        } else {
                            model.setSelectedAnswer("");
                        }
                    }
                    if (model.isNotesVisible()) {
                        if (notesedList == null || notesedList.isEmpty()) {
                            model.setSelectedNotes("");
                        } else {
                            EditText edittext = notesedList.get(i);
                            if (model.isNotesMandatory()) {
                                if (edittext.getText().toString().trim().length() == 0) {
                                    Toast.makeText(context, "Please provide notes for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                                    isValid = false;
                                } else {
                                    model.setSelectedNotes(edittext.getText().toString().trim());
                                }
                            } else {
                                model.setSelectedNotes(edittext.getText().toString().trim());
                            }
                        }
                    }
                } else if (model.getControlType().equalsIgnoreCase("checkbox") || model.getControlType().equalsIgnoreCase("multicheckbox")) {

                    // Ticked boxes are joined in display order with ", ", and the trailing
                    // separator is cut off. For example, ticking "Calm" and "Clear" builds "Calm,
                    // Clear, " and stores "Calm, Clear". An optional question with nothing ticked
                    // stores an empty answer.
                    LinearLayout layout = checkBoxList.get(i);

                    String checkBoxSelected = "";
                    int count = 0;
                    for (int x = 0; x < layout.getChildCount(); x++) {
                        View v = layout.getChildAt(x);
                        if (v instanceof CheckBox) {
                            if(((CheckBox)v).isChecked()){
                                count++;
                                checkBoxSelected=checkBoxSelected + ((CheckBox) v).getText().toString().trim() + ", ";
                            }
                        }
                    }
                    // At least one box must be ticked when the question is mandatory.
                    if(count == 0 && model.isMandatory()){
                        Toast.makeText(context, "Please choose option for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                        isValid = false;

                    }else{
                        model.setSelectedAnswer(checkBoxSelected.replaceAll(", $", ""));
                    }
                    if (model.isNotesVisible()) {
                        if (notesedList == null || notesedList.isEmpty()) {
                            model.setSelectedNotes("");
                        } else {
                            EditText edittext = notesedList.get(i);
                            if (model.isNotesMandatory()) {
                                if (edittext.getText().toString().trim().length() == 0) {
                                    Toast.makeText(context, "Please provide notes for " + model.getQuestion(), Toast.LENGTH_SHORT).show();
                                    isValid = false;
                                } else {
                                    model.setSelectedNotes(edittext.getText().toString().trim());
                                }
                            } else {
                                model.setSelectedNotes(edittext.getText().toString().trim());
                            }
                        }
                    }
                }
            }
            // The overall status is required only when the status master listed statuses, and
            // statusSelected must then be non-blank.
            if (statusPresent) {
                if (statusSelected.trim().length() == 0 || statusSelected.equalsIgnoreCase("null") || statusSelected.equals(null)) {
                    Toast.makeText(context, "Please select the overall status", Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Hides the soft keyboard using the focused view's window; with nothing focused it does
     * nothing.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns RESULT_OK with an empty Intent to the launching activity and closes this screen.
     */
    private void handleResponse() {
        try {
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
