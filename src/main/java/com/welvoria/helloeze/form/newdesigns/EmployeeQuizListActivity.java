/*
 * Walks an employee through a quiz one question at a time, then submits every answer in one
 * request. The questions come from a serialized quiz in the launching intent. counter indexes the
 * question on screen, and limitSize is the last valid index; each step rebuilds the list adapter
 * for the current index. The adapter reports input through the EmployeeSurveyInterface callbacks
 * at the bottom, which write answers straight into the shared question DTOs. Next validates the
 * current answer before advancing, and on the last question it builds a JSON payload and sends it
 * through NetworkHandler. The reply returns through handler, which finishes with RESULT_OK on
 * success or logs out on a 401.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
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
import com.welvoria.helloeze.adapter.EmployeeQuizListAdapter;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizQuestionDto;
import com.welvoria.helloeze.listener.EmployeeSurveyInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeQuizListActivity extends HelloEzeFormModuleActivity implements EmployeeSurveyInterface {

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
    int count;
    /**
     * Used as the context for the validation and result toasts.
     */
    Context context = this;
    private ArrayList<EmployeeQuizQuestionDto> questionList;
    private EmployeeQuizDto quizDto;
    private String heMasterId, formTitle;
    /**
     * limitSize is the index of the last question, not a count: five questions give limitSize 4.
     * groupId falls back to 0 when the extra is absent.
     */
    private int limitSize, groupId;
    private EmployeeQuizListAdapter employeeQuizListAdapter;
    private String TAG = EmployeeQuizListActivity.class.getSimpleName();
    /**
     * counter starts at 0, the first question. screenWidth is filled before the first adapter is
     * built and is passed to every adapter.
     */
    private int counter = 0, screenWidth;

    /**
     * Dispatches on msg.arg1. The success message carries the server reply as a JSONObject in
     * msg.obj. Any other arg1 value is ignored and leaves the progress dialog showing.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.SAVE_EMPLOYEE_QUIZ_SUCCESS:
                    dismissProgressDialog();

                    parseEmployeeQuizResponse((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.SAVE_EMPLOYEE_QUIZ_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a failure with arg2 of 401 ends the session and closes the screen. Any other failure
     * just leaves the user on the last question, where they can press Save again.
     */
    private void handleInvalidToken(android.os.Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(EmployeeQuizListActivity.this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: screenWidth must exist before populateView, and getIntentValues must fill
     * formTitle, limitSize and questionList before the toolbar, the counter labels and the first
     * adapter use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_quiz_list);
        ButterKnife.bind(this);
        getScreenWidth();
        initializeUiElements();
        getIntentValues();
        initToolbar();
        setcurrentQuestion();
        populateView(counter);
        handleUiElement();
        // The first question has nothing before it, so Back starts hidden.
        btnBack.setVisibility(View.GONE);
        // With a single-question quiz, limitSize is 0 and equals counter, so the first Next press
        // saves.
        if (counter == limitSize) {
            btnNext.setText("Save");
        }

    }

    /**
     * Shows 1-based positions. For example, counter 0 with limitSize 4 shows "1" of "5", with the
     * progress bar at 1 of max 5.
     */
    private void setcurrentQuestion() {
        try {
            tvQuestionNumber.setText(String.valueOf(counter + 1));
            tvQuestionLimit.setText(String.valueOf(limitSize + 1));
            progressBar.setMax(limitSize + 1);
            progressBar.setProgress(counter + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Of the display size, only the width is kept, for the adapter.
     */
    private void getScreenWidth() {

        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            screenWidth = width;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is parsed as HTML. The navigation arrow closes the screen without saving any
     * answers.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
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
     * The empty list is the fallback when getIntentValues fails before replacing it.
     */
    @SuppressWarnings("unchecked")
    private void initializeUiElements() {
        try {
            questionList = new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            quizDto = (EmployeeQuizDto) intent.getSerializableExtra("quizDto");
            heMasterId = intent.getStringExtra("heMasterId");
            groupId = intent.getIntExtra("groupId", 0);
            questionList = quizDto.getQuestionList();
            limitSize = questionList.size() - 1;
            formTitle = intent.getStringExtra("formTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh adapter is built on every step with the whole list and the index to show. Answers
     * survive this because the callbacks store them in the question DTOs, not in the adapter.
     */
    private void populateView(int counter) {
        try {

            employeeQuizListAdapter = new EmployeeQuizListAdapter(this, android.R.layout.simple_list_item_1, questionList, counter, screenWidth, this);

            lvList.setAdapter(employeeQuizListAdapter);
            employeeQuizListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The number label is set from counter before the decrement, which equals the
                    // new 1-based position. For example, moving back from counter 2 shows "2" and
                    // sets progress to 2, and counter becomes 1. The Save label always reverts to
                    // Next, since the user is no longer on the last question.
                    if (counter != 0) {

                        tvQuestionNumber.setText(String.valueOf(counter));
                        progressBar.setProgress(counter);
                        counter--;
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

                    // An unanswered current question blocks both moving forward and saving.
                    // validate shows its own toast explaining why.
                    if (validate()) {
                        btnBack.setVisibility(View.VISIBLE);
                        // Below the last index, Next advances; at the last index it submits
                        // instead. Reaching the last index relabels the button to Save.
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
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the question at counter, by option type. Type 0 needs a nonzero seek-bar id,
     * type 1 needs at least one selected option, and types 2 to 4 need non-empty text; any other
     * type passes. Because validationStatus starts true, an exception such as an out-of-range
     * index returns true.
     */
    private boolean validate() {
        boolean validationStatus = true;
        try {

            EmployeeQuizQuestionDto questionDto = questionList.get(counter);

            switch (questionDto.getQuestionOptionType()) {

                case 0:

                    // Zero means no selection, so a seek-bar option whose id is 0 can never be
                    // accepted.
                    if (questionDto.getSelectedSeekBarOptionId()
                            != 0) {
                        validationStatus = true;

                    } else {
                        validationStatus = false;

                        Toast.makeText(context, "Select your Answer", Toast.LENGTH_SHORT).show();

                    }
                    break;

                case 1:
                    if (questionDto.getSelectedOptions() == null || questionDto.getSelectedOptions().isEmpty()) {
                        validationStatus = false;
                        Toast.makeText(context, "Select your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        validationStatus = true;
                    }
                    break;

                case 2:
                    if (questionDto.getTextAnswer() == null || questionDto.getTextAnswer().length() == 0) {
                        validationStatus = false;
                        Toast.makeText(context, "Enter your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        validationStatus = true;
                    }
                    break;
                case 3:
                    if (questionDto.getTextAnswer() == null || questionDto.getTextAnswer().length() == 0) {
                        Toast.makeText(context, "Enter your Answer", Toast.LENGTH_SHORT).show();
                        validationStatus = false;
                    } else {
                        validationStatus = true;
                    }
                    break;

                case 4:
                    if (questionDto.getTextAnswer() == null
                            || questionDto.getTextAnswer().length() == 0) {
                        validationStatus = false;
                        Toast.makeText(context, "Enter your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        validationStatus = true;
                    }
                    break;

                default:
                    validationStatus = true;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validationStatus;
    }

    /**
     * Builds one object with quizMasterId, QTemplateId and a questionDetails array holding one
     * entry per question, in list order. Each entry gives QMasterId, questionOptionType,
     * typeOneView and an options value. Type 1 sends an array of {optionId}; types 0, 2, 3 and 4
     * send a single object whose optionId is the seek-bar id or the text answer. Other types get
     * no options key.
     */
    private void saveTaskService() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("quizMasterId", quizDto.getQuizMasterId());
            jsonObject.put("QTemplateId", quizDto.getQTemplateId());
            JSONArray jsonQuestionResponseArray = new JSONArray();
            for (int i = 0; i < questionList.size(); i++) {
                EmployeeQuizQuestionDto questionDto = questionList.get(i);
                JSONObject jsonObjectQuestion = new JSONObject();
                jsonObjectQuestion.put("QMasterId", questionDto.getQMasterId());
                jsonObjectQuestion.put("questionOptionType", questionDto.getQuestionOptionType());
                jsonObjectQuestion.put("typeOneView", questionDto.getTypeOneView());

                if (questionDto.getQuestionOptionType() == 0) {
                    JSONObject jsonSlider = new JSONObject();
                    jsonSlider.put("optionId", questionDto.getSelectedSeekBarOptionId());
                    jsonObjectQuestion.put("options", jsonSlider);

                } else if (questionDto.getQuestionOptionType() == 1) {
                    // This inner catch stops a failure in one question's checkbox options from
                    // abandoning the whole payload. That entry is still added, but without an
                    // options key.
                    try {
                        JSONArray jsonCheckboxOption = new JSONArray();
                        if (questionDto.getSelectedOptions() != null) {
                            for (int j = 0; j < questionDto.getSelectedOptions().size(); j++) {
                                JSONObject jsonOption = new JSONObject();
                                jsonOption.put("optionId", questionDto.getSelectedOptions().get(j).getOptionId());
                                jsonCheckboxOption.put(jsonOption);
                            }
                        }
                        jsonObjectQuestion.put("options", jsonCheckboxOption);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (questionDto.getQuestionOptionType() == 2) {
                    JSONObject jsonNumber = new JSONObject();
                    jsonNumber.put("optionId", questionDto.getTextAnswer());
                    jsonObjectQuestion.put("options", jsonNumber);
                } else if (questionDto.getQuestionOptionType() == 3) {
                    JSONObject jsonDate = new JSONObject();
                    jsonDate.put("optionId", questionDto.getTextAnswer());
                    jsonObjectQuestion.put("options", jsonDate);
                } else if (questionDto.getQuestionOptionType() == 4) {
                    JSONObject jsomOpt = new JSONObject();
                    jsomOpt.put("optionId", questionDto.getTextAnswer());
                    jsonObjectQuestion.put("options", jsomOpt);
                }
                jsonQuestionResponseArray.put(jsonObjectQuestion);
            }
            jsonObject.put("questionDetails", jsonQuestionResponseArray);
            // The dialog is shown just before the request, and both handler outcomes dismiss it.
            showProgressDialog("Loading...");
            NetworkHandler.saveEmployeeQuiz(TAG, handler, token, heMasterId, groupId, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen only when status is true and data is present and non-null, showing the
     * server's message first. A false status or missing data leaves the screen open with no
     * feedback. A missing status key throws and is caught.
     */
    private void parseEmployeeQuizResponse(JSONObject jsonObjectData) {
        try {
            if (jsonObjectData != null) {

                boolean status = jsonObjectData.getBoolean("status");
                if (status) {
                    if (jsonObjectData.has("data") && !jsonObjectData.isNull("data")) {
                        Toast.makeText(context, "" + jsonObjectData.getString("message"), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the typed text for the question at position. validate and the payload read it for
     * types 2 to 4.
     */
    @Override
    public void changeValue(int position, String s) {
        try {
            EmployeeQuizQuestionDto questionDto = questionList.get(position);
            questionDto.setTextAnswer(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the option whose id matches: tapping an already selected option removes it,
     * otherwise it is added. The first selection creates the list. For example, with [3] selected,
     * tapping option 3 leaves an empty list, which then fails validation. Membership uses the
     * list's contains, so it depends on how EmployeeQuizOptionDto defines equality.
     */
    @Override
    public void addToList(int position, int option) {
        try {
            EmployeeQuizQuestionDto questionDto = questionList.get(position);

            ArrayList<EmployeeQuizOptionDto> employeeQuizOptionDtoArrayList = new ArrayList<>();

            ArrayList<EmployeeQuizOptionDto> selectedOptionArrayList = questionDto.getSelectedOptions();

            ArrayList<EmployeeQuizOptionDto> optionArrayList = questionDto.getOptionsList();


            for (int k = 0; k < optionArrayList.size(); k++) {
                if (option == optionArrayList.get(k).getOptionId()) {
                    EmployeeQuizOptionDto optionDTO = optionArrayList.get(k);
                    if (selectedOptionArrayList != null) {
                        if (selectedOptionArrayList.contains(optionDTO)) {
                            questionDto.getSelectedOptions().remove(optionDTO);
                        } else {
                            questionDto.getSelectedOptions().add(optionDTO);
                        }
                    } else {
                        employeeQuizOptionDtoArrayList.add(optionDTO);
                        questionDto.setSelectedOptions(employeeQuizOptionDtoArrayList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the seek-bar value as the selected option id. A value of 0 counts as unanswered in
     * validate.
     */
    @Override
    public void changeValueSeekbar(int position, int value) {
        try {
            EmployeeQuizQuestionDto questionDto = questionList.get(position);

            questionDto.setSelectedSeekBarOptionId(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
