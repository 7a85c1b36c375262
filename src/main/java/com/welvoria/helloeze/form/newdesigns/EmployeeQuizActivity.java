/*
 * Shows a user's quizzes, fetched from the network, in three lists (pending, upcoming, completed)
 * and puts one pending quiz on a banner. onCreate reads the intent, sets up the toolbar and views,
 * then requests the data. The reply comes back through handler, and parseeEmployeeQuizData turns
 * the JSON into quizList. makeList sorts quizList into the three lists and dateDiffList by date
 * and status, then fills each list view. populateUiElement picks the banner quiz from
 * dateDiffList. Tapping a pending row, the banner or the start button opens the quiz screen, and a
 * successful return repeats the whole fetch.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.EmployeeQuizAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.dto.DateDiffQuizDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeQuizQuestionDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeQuizActivity extends HelloEzeFormModuleActivity{

    /**
     * Held so the anonymous listeners and adapters can use the activity as a Context.
     */
    Context context = this;
    /**
     * Passed as the first argument of the network request.
     */
    private String TAG = EmployeeQuizActivity.class.getSimpleName();
    private ArrayList<EmployeeQuizDto> quizList;
    private ArrayList<EmployeeQuizDto> pendingList;
    private ArrayList<EmployeeQuizDto> upcomingList;
    private ArrayList<EmployeeQuizDto> completedList;
    /**
     * Holds one entry per pending quiz, pairing the quiz with how long ago it started. The banner
     * and the start button read entry 0 of this list.
     */
    private ArrayList<DateDiffQuizDto> dateDiffList;
    private MessageDto messageDto;
    private String heMasterId,formTitle;
    private int groupId;
    /**
     * Request code for the quiz screen. onActivityResult reloads only for this code.
     */
    private static final int SUCCESS_REQUEST_CODE = 1;
    /**
     * Reassigned for every quiz and every question during parsing, so each quiz and each question
     * gets its own list.
     */
    private ArrayList<EmployeeQuizQuestionDto> quizQuestionList;
    private ArrayList<EmployeeQuizOptionDto> quizOptionList;
    private EmployeeQuizAdapter pendingSurveyAdapter;
    private EmployeeQuizAdapter upcomingSurveyAdapter;
    private EmployeeQuizAdapter completedSurveyAdapter;

    @Bind(R.id.tv_no_pending)
    TextView tvNoPending;
    @Bind(R.id.tv_no_upcoming)
    TextView tvNoUpcoming;
    @Bind(R.id.tv_no_completed)
    TextView tvNoCompleted;
    @Bind(R.id.lv_pending_list)
    ExpandableHeightListView lvPending;
    @Bind(R.id.lv_upcoming_list)
    ExpandableHeightListView lvUpcoming;
    @Bind(R.id.lv_completed_list)
    ExpandableHeightListView lvCompleted;
    @Bind(R.id.ln_banner)
    LinearLayout lnBanner;
    @Bind(R.id.tv_survey_title)
    TextView tvSurveyTitle;
    @Bind(R.id.tv_due_days)
    TextView tvDueDays;
    @Bind(R.id.tv_click_survey)
    TextView tvClickSurvey;
    @Bind(R.id.tv_pending_title)
    TextView tvPendingTitle;
    @Bind(R.id.ln_pending_table)
    LinearLayout lnPendingTable;
    @Bind(R.id.ln_upcoming_table)
    LinearLayout lnUpcomingTable;
    @Bind(R.id.ln_completed_table)
    LinearLayout lnCompletedTable;
    @Bind(R.id.btn_quiz_start)
    Button quizStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. The layout and the ButterKnife binding must exist before any
        // @Bind field is touched. formTitle must be set before initToolbar uses it.
        // getIntentValues must set heMasterId before getEmployeeQuizData sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_quiz);
        ButterKnife.bind(this);
        // Unlike the steps after it, this line is not inside a try, so the activity expects the
        // intent to carry a helloEzeFormDto.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = helloEzeFormDto.getFormName();
        adjustBannerLayout();
        initToolbar();
        initializeUiElements();
        getIntentValues();
        getEmployeeQuizData();
        handleUiElement();
    }

    /**
     * Receives the result of the network call. The outcome is in arg1 and the payload in obj. Both
     * handled outcomes first dismiss the progress dialog that getEmployeeQuizData showed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_EMPLOYEE_QUIZ_DATA_SUCCESS:
                    dismissProgressDialog();
                    // On success, obj is cast to the response JSONObject.
                    parseeEmployeeQuizData((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_EMPLOYEE_QUIZ_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A failure with arg2 equal to 401 logs the session out and closes this screen. Any other
     * failure code leaves the screen as it was, after the dialog has been dismissed.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // banner height follows the screen width
    private void adjustBannerLayout() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            lnBanner.requestLayout();
            // The height is the screen width divided by 2.4. For example, a width of 1080 px gives
            // a banner 450 px high.
            lnBanner.getLayoutParams().height = (int) (width/2.4);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // initialise toolbar
    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            // The form name is run through Html.fromHtml, so any HTML markup in it is rendered in
            // the title rather than shown as raw tags.
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow only closes this activity. It does not set a result.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
        try {
            quizQuestionList = new ArrayList<>();
            quizOptionList = new ArrayList<>();
            // OR-ing in the underline flag keeps the paint flags the text view already has.
            tvClickSurvey.setPaintFlags(tvClickSurvey.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent i = getIntent();
            // groupId falls back to 0 when the extra is absent. It is only passed on to the quiz
            // screen.
            groupId = i.getIntExtra("groupId",0);
            messageDto = (MessageDto) i.getSerializableExtra("messageDto");
            heMasterId = i.getStringExtra("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getEmployeeQuizData() {
        try{
            // With no connection the method does nothing at all: no dialog, no request and no
            // message. Whatever lists are on screen stay as they are.
            if(EZEOneUtil.isConnectedToInternet(context)){
                showProgressDialog("Loading...");
                // The request runs asynchronously and reports back through handler with
                // GET_EMPLOYEE_QUIZ_DATA_SUCCESS or GET_EMPLOYEE_QUIZ_DATA_FAIL. token is not set
                // in this class.
                NetworkHandler.getEmployeeQuizData(TAG,handler,token,heMasterId);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void parseeEmployeeQuizData(JSONObject json) {
        try{
            // The parse runs only when status is true and data is present and not null. Otherwise
            // nothing changes and the previous lists stay on screen.
            if(json!=null && json.getBoolean("status") && json.has("data") && !json.isNull("data")) {
                // if data found or successfull
                json = WelvoRiaCommonClass.decryptDecompress(context,json);
                // Building a new quizList on every response means a reload replaces the old
                // quizzes instead of adding to them.
                quizList = new ArrayList<>();

                if(json.has("quizList") && !json.isNull("quizList"))
                {
                    JSONArray quizArray = json.getJSONArray("quizList");
                    for (int i=0;i<quizArray.length();i++){
                        JSONObject quizObj = quizArray.getJSONObject(i);
                        EmployeeQuizDto empQuizDto = new EmployeeQuizDto();
                        // getInt and getString throw if a key is missing or has the wrong type.
                        // The exception is caught at the end of this method, so one bad quiz,
                        // question or option skips makeList and populateUiElement for the whole
                        // response.
                        empQuizDto.setQuizMasterId(quizObj.getInt("quizMasterId"));
                        empQuizDto.setQTemplateId(quizObj.getInt("QTemplateId"));
                        empQuizDto.setStatus(quizObj.getInt("status"));
                        empQuizDto.setTemplateTitle(quizObj.getString("templateTitle"));
                        empQuizDto.setTemplateBanner(quizObj.getString("templateBanner"));
                        empQuizDto.setStartDate(quizObj.getString("startDate"));
                        empQuizDto.setEndDate(quizObj.getString("endDate"));
                        empQuizDto.setDueDays(quizObj.getInt("dueDays"));

                        quizQuestionList = new ArrayList<>();
                        if(quizObj.has("questionDetails") && !quizObj.isNull("questionDetails"))
                        {
                            JSONArray questionArray= quizObj.getJSONArray("questionDetails");
                            quizQuestionList = new ArrayList<>();

                            for (int j=0;j<questionArray.length();j++){
                                JSONObject questionObj = questionArray.getJSONObject(j);
                                EmployeeQuizQuestionDto quizQuestionDto = new EmployeeQuizQuestionDto();
                                quizQuestionDto.setQMasterId(questionObj.getInt("QMasterId"));
                                quizQuestionDto.setQuestion(questionObj.getString("question"));
                                quizQuestionDto.setTypeOneView(questionObj.getInt("typeOneView"));
                                quizQuestionDto.setIntegerDigitsLimit(questionObj.getInt("integerDigitsLimit"));
                                // The value comes from the key decimalLength, not
                                // decimalDigitsLimit.
                                quizQuestionDto.setDecimalDigitsLimit(questionObj.getInt("decimalLength"));
                                quizQuestionDto.setQuestionOptionType(questionObj.getInt("questionOptionType"));
                                // A new option list for every question. Reusing one list would let
                                // all questions share the same options.
                                quizOptionList = new ArrayList<>();

                                if(questionObj.has("options") && !questionObj.isNull("options"))
                                {
                                    JSONArray optionArray = questionObj.getJSONArray("options");
                                    for (int k=0;k<optionArray.length();k++){
                                        JSONObject optionObj = optionArray.getJSONObject(k);
                                        EmployeeQuizOptionDto quizOptionDto = new EmployeeQuizOptionDto();
                                        quizOptionDto.setOptionId(optionObj.getInt("optionId"));
                                        quizOptionDto.setOptionTitle(optionObj.getString("optionTitle"));
                                        quizOptionDto.setOptionSequenceNumber(optionObj.getInt("optionSequenceNumber"));
                                        quizOptionList.add(quizOptionDto);
                                    }
                                }

                                quizQuestionDto.setOptionsList(quizOptionList);
                                quizQuestionList.add(quizQuestionDto);

                            }

                        }


                        // A quiz without questionDetails still gets an empty question list,
                        // because quizQuestionList is reset just before the check.
                        empQuizDto.setQuestionList(quizQuestionList);
                        quizList.add(empQuizDto);


                    }
                }

                // makeList must run before populateUiElement, because populateUiElement reads the
                // dateDiffList that makeList rebuilds.
                makeList();

               populateUiElement();

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts each quiz in at most one list, checking in this order. Pending: started, not yet ended
     * and status 0, with flag 10. Upcoming: start date still in the future, with flag 11, whatever
     * the status. Completed: status 1 or already ended, with flag 12. A quiz that is running now
     * with a status other than 0 or 1 matches none of these and is not shown at all.
     */
    private void makeList() {

        try{
            pendingList = new ArrayList();
            upcomingList= new ArrayList();
            completedList = new ArrayList<>();
            dateDiffList = new ArrayList<>();

            for(int i=0;i<quizList.size();i++)
            {
                EmployeeQuizDto quizDto = quizList.get(i);
                // Both dates are parsed with HelloEzeConstant.dateFormateForShow. If either one
                // fails to parse, the catch below skips all remaining quizzes and all three
                // populate calls.
                Date fromDate = HelloEzeConstant.dateFormateForShow.parse(quizDto.getStartDate());
                Date toDate = HelloEzeConstant.dateFormateForShow.parse(quizDto.getEndDate());

                // pending
                if(fromDate.getTime() <= new Date().getTime() && quizDto.getStatus() == 0 && toDate.getTime() >= new Date().getTime())
                {
                    quizDto.setStatusFlag(10);
                    pendingList.add(quizDto);
                    // Milliseconds since the quiz opened, which cannot be negative for a pending
                    // quiz. A quiz that started two days ago gives 172,800,000.
                    long difference = new Date().getTime() - fromDate.getTime();
                    DateDiffQuizDto diffQuizDto = new DateDiffQuizDto();
                    diffQuizDto.setDateDiff(difference);
                    diffQuizDto.setSurveyDto(quizDto);
                    dateDiffList.add(diffQuizDto);

                }
                else if(fromDate.getTime() > new Date().getTime())
                {
                    quizDto.setStatusFlag(11);
                    upcomingList.add(quizDto);
                }
                else if(quizDto.getStatus()== 1 || toDate.getTime() < new Date().getTime())
                {
                    quizDto.setStatusFlag(12);

                    if(quizDto.getStatus()==1)
                    {
                        // Only quizzes the server marks with status 1 are flagged as complete.
                        // Quizzes that merely expired go into the completed list without this
                        // flag.
                        quizDto.setIsComplete(1);
                    }
                    completedList.add(quizDto);

                }
            }

            populatePendingList();
            populateUpcomingList();
            populateCompletedList();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each populate method swaps between its list and its "no items" text. The pending one is
     * different: when empty, it hides the "no pending" text as well, together with the table and
     * the title.
     */
    private void populatePendingList() {

        try{
            if(pendingList != null && !pendingList.isEmpty()) {
                lnPendingTable.setVisibility(View.VISIBLE);
                tvPendingTitle.setVisibility(View.VISIBLE);
                tvNoPending.setVisibility(View.GONE);
                // adapter to populate quiz list view
                pendingSurveyAdapter = new EmployeeQuizAdapter(context, R.layout.expense_list_item_tmpl, pendingList);
                lvPending.setAdapter(pendingSurveyAdapter);
                lvPending.setExpanded(true);
                pendingSurveyAdapter.notifyDataSetChanged();

                lvPending.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tapped row's position is turned back into its quiz through the
                        // adapter, and that quiz is what gets opened.
                        EmployeeQuizDto quizDto = pendingSurveyAdapter.getItemAtPosition(i);
                        launchQuizListActivity(quizDto);

                    }
                });

            }
            else {
                lnPendingTable.setVisibility(View.GONE);
                tvPendingTitle.setVisibility(View.GONE);
                tvNoPending.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void populateUpcomingList() {

        try{
            if(upcomingList != null && !upcomingList.isEmpty()) {

                lnUpcomingTable.setVisibility(View.VISIBLE);
                tvNoUpcoming.setVisibility(View.GONE);

                // adapter to populate quiz list view
                upcomingSurveyAdapter = new EmployeeQuizAdapter(context, R.layout.expense_list_item_tmpl, upcomingList);
                lvUpcoming.setAdapter(upcomingSurveyAdapter);
                lvUpcoming.setExpanded(true);
                upcomingSurveyAdapter.notifyDataSetChanged();

            }
            else {
                lnUpcomingTable.setVisibility(View.GONE);
                tvNoUpcoming.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void populateCompletedList() {
        try{
            if(completedList != null && !completedList.isEmpty()) {

                lnCompletedTable.setVisibility(View.VISIBLE);
                tvNoCompleted.setVisibility(View.GONE);

                // adapter to populate quiz list view
                completedSurveyAdapter = new EmployeeQuizAdapter(context, R.layout.expense_list_item_tmpl, completedList);
                lvCompleted.setAdapter(completedSurveyAdapter);
                lvCompleted.setExpanded(true);
                completedSurveyAdapter.notifyDataSetChanged();


            }
            else {
                lnCompletedTable.setVisibility(View.GONE);
                tvNoCompleted.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * dateDiffList always has one entry per pending quiz, so a non-empty dateDiffList means
     * something is pending.
     */
    private void populateUiElement() {

        try{
            if(dateDiffList != null && !dateDiffList.isEmpty()) {
                tvSurveyTitle.setVisibility(View.VISIBLE);

                // sort by ascending date difference
                Collections.sort(dateDiffList, new Comparator<DateDiffQuizDto>() {
                    @Override
                    public int compare(DateDiffQuizDto csatDto1, DateDiffQuizDto csatDto2) {
                        if (csatDto1.getDateDiff() > csatDto2.getDateDiff())
                            return 1;
                        else if (csatDto1.getDateDiff() < csatDto2.getDateDiff())
                            return -1;

                        return 0;
                    }
                });


                // The banner shows the first entry of the sorted dateDiffList.
                EmployeeQuizDto quizDto = dateDiffList.get(0).getSurveyDto();
                // A due-days value of 0 hides the closing notice. Any other value, negative
                // included, is shown as "*Closing in N days".
                if(quizDto.getDueDays() != 0) {
                    tvDueDays.setVisibility(View.VISIBLE);
                    tvDueDays.setText("*Closing in " + quizDto.getDueDays() + " days");
                }else {
                    tvDueDays.setVisibility(View.GONE);
                }
                tvSurveyTitle.setText(quizDto.getTemplateTitle());

            }else {
                tvSurveyTitle.setVisibility(View.GONE);
                tvDueDays.setVisibility(View.GONE);
                // With nothing pending, the banner is hidden, and this method never makes it
                // visible again.
                lnBanner.setVisibility(View.GONE);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {

        try{
            lnBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        // Before the first load pendingList is null. Because dateDiffList holds
                        // one entry per pending quiz, a non-empty pendingList guarantees that
                        // entry 0 below exists.
                        if(pendingList == null || pendingList.size() == 0){ return;}

                        // Opens the same quiz the banner shows, because populateUiElement has
                        // already sorted dateDiffList.
                        EmployeeQuizDto quizDto = dateDiffList.get(0).getSurveyDto();
                        launchQuizListActivity(quizDto);


                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            });

            quizStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{

                        // When dateDiffList is null or empty this throws, and the catch swallows
                        // it, so the click does nothing.
                        EmployeeQuizDto quizDto = dateDiffList.get(0).getSurveyDto();
                        launchQuizListActivity(quizDto);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void launchQuizListActivity(EmployeeQuizDto quizDto) {

        try{
            // A null quiz opens nothing.
            if(quizDto==null){ return;}
            Intent intent = new Intent(context,EmployeeQuizListActivity.class);
            // The quiz is passed as a whole object, together with the same heMasterId, groupId and
            // formTitle this screen received. The quiz screen therefore needs no extra lookup.
            intent.putExtra("quizDto",quizDto);
            intent.putExtra("heMasterId",heMasterId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("formTitle", formTitle);
            startActivityForResult(intent, SUCCESS_REQUEST_CODE);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for SUCCESS_REQUEST_CODE triggers a new fetch. A back press or any other
        // result leaves the lists as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == SUCCESS_REQUEST_CODE) {
                getEmployeeQuizData();
            }
        }
    }


}
