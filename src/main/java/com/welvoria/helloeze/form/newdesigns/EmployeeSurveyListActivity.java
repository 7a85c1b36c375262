/*
 * Shows one survey question at a time from an EmployeeSurveyDto passed in the intent, and posts
 * all the answers once the last question is reached. counter is the index of the question on
 * screen and limitSize is the last valid index. The Next and Back listeners move counter, update
 * the number label and progress bar, and rebuild the list adapter for the new index. The adapter
 * gets this activity as its EmployeeSurveyInterface, and those callbacks write answers into the
 * shared questionList by position. Next on the last question builds a JSON request and sends it
 * through NetworkHandler. The handler then finishes the activity with RESULT_OK on success, or
 * logs out on a 401.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.EmployeeSurveyListAdapter;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyQuestionDto;
import com.welvoria.helloeze.listener.EmployeeSurveyInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeSurveyListActivity extends HelloEzeFormModuleActivity implements EmployeeSurveyInterface {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @Bind(R.id.tv_question_limit)
    TextView tvQuestionLimit;

    /**
     * Zero-based index of the question on screen; it is passed to the adapter and read by
     * validate.
     */
    Context context = this;
    private String TAG = EmployeeSurveyListActivity.class.getSimpleName();
    private int counter = 0;
    int count;
    private ArrayList<EmployeeSurveyQuestionDto> questionList;
    private EmployeeSurveyListAdapter employeeSurveyListAdapter;
    private int screenWidth;
    /**
     * Index of the last question (list size minus one), not the count; labels and progress add one
     * to it.
     */
    private int limitSize;
    private EmployeeSurveyDto surveyDto;
    private String heMasterId;
    private int groupId;
    private String formTitle;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // NetworkHandler reports the outcome in arg1. On success, obj carries the response
            // JSONObject and, on failure, arg2 carries the HTTP status.
            switch (msg.arg1) {
                // save survey succeeded
                case Constant.MessageState.SAVE_EMPLOYEE_SURVEY_SUCCESS:
                    dismissProgressDialog();
                    JSONObject responseSave = (JSONObject) msg.obj;
                    parseEmployeeSurveyResponse(responseSave);
                    break;
                // save survey failed
                case Constant.MessageState.SAVE_EMPLOYEE_SURVEY_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only a 401 status ends the session and closes the screen; any other failure just leaves the
     * user on the last question, with the dialog dismissed.
     */
    private void handleInvalidToken(Message msg) {

        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(EmployeeSurveyListActivity.this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before any of them is touched. The screen width
        // and intent values must be read before the adapter and labels are built, since both
        // depend on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_survey_list);
        ButterKnife.bind(this);
        getScreenWidth();
        initializeUiElements();
        getIntentValues();
        initToolbar();
        setcurrentQuestion();
        populateView(counter);
        handleUiElement();
        // Back starts hidden because the first question has nothing before it.
        btnBack.setVisibility(View.GONE);
        // With a one-question survey, limitSize is 0, so the first screen already offers Save.
        if (counter == limitSize) {
            btnNext.setText("Save");
        }

    }

    private void setcurrentQuestion() {
        try {
            // Labels are one-based. For example, with 5 questions, counter 0 shows "1" of "5", and
            // the bar's maximum is 5.
            tvQuestionNumber.setText(String.valueOf(counter + 1));
            tvQuestionLimit.setText(String.valueOf(limitSize + 1));
            progressBar.setMax(limitSize + 1);
            progressBar.setProgress(counter + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getScreenWidth() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The width is handed to each new adapter in populateView, so it must be set before
            // the first call.
            screenWidth = size.x;
            int height = size.y;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    private void initializeUiElements() {
        try {
            // Gives questionList a non-null empty value in case getIntentValues fails before
            // replacing it.
            questionList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values are read in order, so if surveyDto is absent the call to getQuestionList throws.
     * limitSize and formTitle then stay unset, and questionList stays the empty list.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            surveyDto = (EmployeeSurveyDto) intent.getSerializableExtra("surveyDto");
            heMasterId = intent.getStringExtra("heMasterId");
            // groupId falls back to 0 when the extra is missing. It and heMasterId are only used
            // in the save request.
            groupId = intent.getIntExtra("groupId", 0);
            questionList = surveyDto.getQuestionList();
            limitSize = questionList.size() - 1;
            formTitle = intent.getStringExtra("formTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void populateView(int count) {
        try {
            // A fresh adapter is made on every move, so the given index decides which question it
            // shows. Answers survive because they live in the shared questionList, not in the
            // adapter.
            employeeSurveyListAdapter = new EmployeeSurveyListAdapter(this, android.R.layout.simple_list_item_1, questionList, count, screenWidth, this);
            lvList.setAdapter(employeeSurveyListAdapter);
            employeeSurveyListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first question the click does nothing.
                    if (counter != 0) {
                        // The label and bar are set from the old counter before the decrement. Old
                        // index 3 is shown as question "3", which is the one-based number of the
                        // new index 2.
                        tvQuestionNumber.setText(String.valueOf(counter));
                        progressBar.setProgress(counter);
                        counter--;
                        // Stepping back always leaves a later question, so the button can no
                        // longer read Save.
                        btnNext.setText("Next");
                        populateView(counter);
                        if (counter == 0) {
                            btnBack.setVisibility(View.GONE);
                        } else {
                            btnBack.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // The current question must be answered before the user moves on or saves.
                    if (validate()) {
                        btnBack.setVisibility(View.VISIBLE);
                        // Moving forward while before the last index. For example, with 5
                        // questions, counter goes 3 to 4, the label shows "5", and the button
                        // turns to Save.
                        if (counter < limitSize) {
                            counter++;
                            tvQuestionNumber.setText(String.valueOf(counter + 1));
                            progressBar.setProgress(counter + 1);
                            populateView(counter);
                            if (counter == limitSize) {
                                btnNext.setText("Save");
                            }
                        } else if (counter == limitSize) {
                            saveTaskService();
                        }
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        try {
            // Only a focused view can supply the window token needed to close the soft keyboard,
            // so nothing happens when no view has focus.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        // an error while reading the question lets the user go on; an error while showing the toast does not
        boolean isValidated = true;
        try {
            EmployeeSurveyQuestionDto mainQuestion = questionList.get(counter);
            int questionType = mainQuestion.getQuestionOptionType();
            switch (questionType) {
                case 0:
                    //Slide
                    if (mainQuestion.getSelectedSeekBarOptionId() == 0) {
                        isValidated = false;
                        Toast.makeText(context, "Select your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        isValidated = true;
                    }

                    break;
                case 1:
                    //Multiple
                    if (mainQuestion.getSelectedOptions() == null || mainQuestion.getSelectedOptions().isEmpty()) {
                        isValidated = false;
                        Toast.makeText(context, "Select your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        isValidated = true;
                    }
                    break;
                case 2:
                    // Types 2, 3 and 4 all hold free text and accept any non-empty string.
                    if (mainQuestion.getTextAnswer() == null || mainQuestion.getTextAnswer().length() == 0) {
                        isValidated = false;
                        Toast.makeText(context, "Enter your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        isValidated = true;
                    }
                    break;
                case 3:
                    if (mainQuestion.getTextAnswer() == null || mainQuestion.getTextAnswer().length() == 0) {
                        isValidated = false;
                        Toast.makeText(context, "Enter your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        isValidated = true;
                    }
                    break;
                case 4:
                    if (mainQuestion.getTextAnswer() == null || mainQuestion.getTextAnswer().length() == 0) {
                        isValidated = false;
                        Toast.makeText(context, "Enter your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        isValidated = true;
                    }
                    break;
                // Unknown question types pass without a check.
                default:
                    isValidated = true;
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValidated;
    }

    private void saveTaskService() {
        try {
            // The body carries the survey and template ids plus one entry per question under
            // questionDetails, in list order.
            JSONObject attendaceRequest = new JSONObject();
            attendaceRequest.put("surveyMasterId", surveyDto.getSurveyMasterId());
            attendaceRequest.put("QTemplateId", surveyDto.getQTemplateId());
            JSONArray question = new JSONArray();

            for (int i = 0; i < questionList.size(); i++) {
                EmployeeSurveyQuestionDto mainQuestion = questionList.get(i);
                JSONObject questionReq = new JSONObject();
                questionReq.put("QMasterId", mainQuestion.getQMasterId());
                questionReq.put("questionOptionType", mainQuestion.getQuestionOptionType());
                questionReq.put("typeOneView", mainQuestion.getTypeOneView());
                // Types 0, 2, 3 and 4 send a single object under options, and for the text types
                // the typed answer goes in the optionId field. Type 1 sends an array with one
                // object per selected option. Any other type sends no options key.
                if (mainQuestion.getQuestionOptionType() == 0) {
                    JSONObject optionRequest = new JSONObject();
                    optionRequest.put("optionId", mainQuestion.getSelectedSeekBarOptionId());
                    questionReq.put("options", optionRequest);
                } else if (mainQuestion.getQuestionOptionType() == 1) {
                    // A failure while building the multiple-choice options only drops that
                    // question's options; the question itself is still added below.
                    try {
                        JSONArray optionsArray = new JSONArray();
                        if (mainQuestion.getSelectedOptions() != null) {
                            for (int l = 0; l < mainQuestion.getSelectedOptions().size(); l++) {
                                JSONObject optionRequest = new JSONObject();
                                optionRequest.put("optionId", mainQuestion.getSelectedOptions().get(l).getOptionId());
                                optionsArray.put(optionRequest);
                            }
                        }
                        questionReq.put("options", optionsArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (mainQuestion.getQuestionOptionType() == 2) {
                    JSONObject optionRequest = new JSONObject();
                    optionRequest.put("optionId", mainQuestion.getTextAnswer());
                    questionReq.put("options", optionRequest);
                } else if (mainQuestion.getQuestionOptionType() == 3) {
                    JSONObject optionRequest = new JSONObject();
                    optionRequest.put("optionId", mainQuestion.getTextAnswer());
                    questionReq.put("options", optionRequest);
                } else if (mainQuestion.getQuestionOptionType() == 4) {
                    JSONObject optionRequest = new JSONObject();
                    optionRequest.put("optionId", mainQuestion.getTextAnswer());
                    questionReq.put("options", optionRequest);
                }
                question.put(questionReq);
            }
            attendaceRequest.put("questionDetails", question);
            // The dialog is shown only once the body is complete, so an exception while building
            // it leaves no dialog open. The handler dismisses the dialog in both result cases.
            showProgressDialog("Loading...");
            NetworkHandler.saveEmployeeSurvey(TAG, handler, token, heMasterId, groupId, attendaceRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseEmployeeSurveyResponse(JSONObject responseSave) {
        try {
            if (responseSave != null) {
                // The screen closes only when status is true and data is present and non-null; any
                // other response leaves the user on the last question with nothing shown. A
                // missing status key throws and is caught.
                if (responseSave.getBoolean("status")) {
                    if (responseSave.has("data") && !responseSave.isNull("data")) {
                        Toast.makeText(context, "" + responseSave.getString("message"), Toast.LENGTH_LONG).show();
                        // RESULT_OK tells the calling screen the survey was saved.
                        setResult(RESULT_OK, new Intent());
                        finish();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeValue(int position, String text) {
        try {
            EmployeeSurveyQuestionDto question = questionList.get(position);
            question.setTextAnswer(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addToList(int position, int optionId) {
        try {
            EmployeeSurveyQuestionDto question = questionList.get(position);
            ArrayList<EmployeeSurveyOptionDto> mainList = new ArrayList<>();
            ArrayList<EmployeeSurveyOptionDto> selectedList = question.getSelectedOptions();
            ArrayList<EmployeeSurveyOptionDto> optionsList = question.getOptionsList();
            for (int i = 0; i < optionsList.size(); i++) {
                if (optionId == (optionsList.get(i).getOptionId())) {
                    EmployeeSurveyOptionDto option = optionsList.get(i);
                    if (selectedList != null) {
                        // Whether the option is already selected is decided by the option DTO's
                        // equals, not by comparing option ids.
                        if (selectedList.contains(option)) {
                            question.getSelectedOptions().remove(option);
                        } else {
                            question.getSelectedOptions().add(option);
                        }
                    } else {
                        mainList.add(option);
                        question.setSelectedOptions(mainList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeValueSeekbar(int position, int progress) {
        try {
            EmployeeSurveyQuestionDto question = questionList.get(position);
            // Stores the raw bar progress as the selected option id, which saveTaskService later
            // sends as optionId for type 0 questions.
            question.setSelectedSeekBarOptionId(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
