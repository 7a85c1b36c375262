/*
 * Shows an employee's surveys in three tables (pending, upcoming and completed) plus a banner for
 * one pending survey. onCreate reads the form title and intent extras, then asks NetworkHandler
 * for the survey data. The reply comes back through the Handler, which parses the JSON into
 * survey, question and option DTOs, sorts each survey into a list by its dates and status, and
 * fills the tables and the banner. Tapping a pending row or the banner opens
 * EmployeeSurveyListActivity. A RESULT_OK return from that screen fetches and rebuilds all lists,
 * adapters and the banner again.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.EmployeeSurveyAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.dto.DateDiffDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyQuestionDto;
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

/**
 * Relies on showProgressDialog, dismissProgressDialog and token, none of which is declared in this
 * class.
 */
public class EmployeeSurveyActivity extends HelloEzeFormModuleActivity
{

    /**
     * The activity itself as a Context, used for the connection check, the adapters, the drawable
     * lookup and the launch intent.
     */
    Context context = this;
    /**
     * Passed as the first argument of the survey request.
     */
    private String TAG = EmployeeSurveyActivity.class.getSimpleName();
    /**
     * Read from the intent with a default of 0 and forwarded unchanged to the survey list screen.
     */
    private int groupId;

    @Bind(R.id.ln_banner)
    LinearLayout lnBanner;           //Ln for banner layout
    @Bind(R.id.tv_survey_title)
    TextView tvSurveyTitle;                 //Tv for display title survey name of banner
    @Bind(R.id.tv_due_days)
    TextView tvDueDays;                     //Tv for display due date on banner
    @Bind(R.id.tv_click_survey)
    TextView tvClickSurvey;                 //Tv for click on survey
    @Bind(R.id.tv_pending_title)
    TextView tvPendingTitle;                //Tv for pending title
    @Bind(R.id.ln_pending_table)
    LinearLayout lnPendingTable;            //Ln for display pending table
    @Bind(R.id.lv_pending_list)
    ExpandableHeightListView lvPending;     //Lv for display pending list
    @Bind(R.id.tv_no_pending)
    TextView tvNoPending;                   //Tv for pending
    @Bind(R.id.ln_upcoming_table)
    LinearLayout lnUpcomingTable;           //Ln for display upcoming table
    @Bind(R.id.lv_upcoming_list)
    ExpandableHeightListView lvUpcoming;    //Lv for display upcoming list
    @Bind(R.id.tv_no_upcoming)
    TextView tvNoUpcoming;                  //Tv for no upcoming title
    @Bind(R.id.ln_completed_table)
    LinearLayout lnCompletedTable;          //Ln for display completed table
    @Bind(R.id.lv_completed_list)
    ExpandableHeightListView lvCompleted;   //Lv for display completed list
    @Bind(R.id.tv_no_completed)
    TextView tvNoCompleted;                 //Tv for no completed


    private ArrayList<EmployeeSurveyDto> surveyList;    //Arraylist for survey data list
    private ArrayList<EmployeeSurveyDto> pendingList;    //Arraylist for pending list
    private ArrayList<EmployeeSurveyDto> upcomingList;    //Arraylist for upcoming list
    private ArrayList<EmployeeSurveyDto> completedList;    //Arraylist for completed list
    private ArrayList<EmployeeSurveyQuestionDto> surveyQuestionList;    //Arraylist for survey question list
    private ArrayList<EmployeeSurveyOptionDto> surveyOptionList;    //Arraylist for survey option list
    /**
     * Holds one entry per pending survey, pairing the survey with the time since its start.
     * populateUiElement sorts it so that index 0 is the banner survey, and the banner click reads
     * the same index.
     */
    private ArrayList<DateDiffDto> dateDiffList;

    private MessageDto messageDto;
    /**
     * heMasterId comes from the intent and is sent with the survey request and to the next screen.
     * formTitle is the form name from the helloEzeFormDto extra; it is shown in the toolbar and
     * forwarded to the next screen.
     */
    private String heMasterId,formTitle;
    private EmployeeSurveyAdapter pendingSurveyAdapter;
    private EmployeeSurveyAdapter upcomingSurveyAdapter;
    private EmployeeSurveyAdapter completedSurveyAdapter;

    /**
     * Request code for the survey list screen; onActivityResult reloads only for this code
     * combined with RESULT_OK.
     */
    private static final int SUCCESS_REQUEST_CODE          = 1;

    /**
     * Built during activity construction, so it is bound to that thread and its messages run
     * there, where views may be touched. msg.arg1 carries the result state and msg.obj carries the
     * JSON response.
     */
    Handler handler = new Handler()
    {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            // Messages with any other arg1 value are ignored.
            switch (msg.arg1)
            {
                case Constant.MessageState.GET_EMPLOYEE_SURVEY_DATA_SUCCESS:
                    dismissProgressDialog();
                    // The progress dialog opened in getEmployeeSurveyData is closed before
                    // anything else, on both the success and the failure path.
                    parseeEmployeeSurveyData((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_EMPLOYEE_SURVEY_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Acts only on a 401 in msg.arg2: the session is logged out and this screen is closed. Any
     * other failure leaves the screen unchanged, apart from the dismissed dialog.
     */
    private void handleInvalidToken(Message msg)
    {
        try
        {
            if (msg.arg2 == 401)
            {
                WelvoRiaCommonClass.logoutSession(EmployeeSurveyActivity.this);
                finish();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**Called when the activity is first created.  This is where you should do all of your normal static
     * set up: create views, bind data to lists, and so on.  This method is passed a Bundle object containing the activity's previous state, if that state was captured.
     * @param savedInstanceState if the activity is being re-initialized afterpreviously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState method..
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_survey);
        // Must follow setContentView so the layout's views exist. It must also come before every
        // helper below, since they all use the bound fields.
        ButterKnife.bind(this);
        // Requires the helloEzeFormDto extra, which is cast and dereferenced with no null check.
        // It is read before initToolbar because the toolbar title uses it.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        adjustBannerLayout();
        initToolbar();
        initializeUiElements();
        // Must run before getEmployeeSurveyData, which sends heMasterId with the request.
        getIntentValues();
        getEmployeeSurveyData();
        // The banner listener is attached before any data arrives; its own pendingList check
        // covers taps made before the first load.
        handleUiElement();
    }

    /**
     * Sets the banner height to the screen width divided by 2.4, truncated to an int. For example,
     * a display 1080 pixels wide gives a 450-pixel banner.
     */
    private void adjustBannerLayout()
    {
        try
        {
            Display display = getWindowManager().getDefaultDisplay();
            Point size      = new Point();
            display.getSize(size);
            int width       = size.x;
            int height      = size.y;
            lnBanner.requestLayout();
            lnBanner.getLayoutParams().height = (int) (width / 2.4);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**Method called to initialize toolbar**/
    private void initToolbar()
    {
        try
        {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml renders any markup or entities contained in the form name.
            toolbar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));

            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The back arrow only finishes this screen and sets no result for the caller.
                    EmployeeSurveyActivity.this.finish();
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**Method called to initialize ui element**/
    private void initializeUiElements()
    {
        try
        {
            // These are only starting values: parseeEmployeeSurveyData replaces both lists for
            // every survey and every question.
            surveyQuestionList  = new ArrayList<>();
            surveyOptionList    = new ArrayList<>();
            // ORs the underline flag into the existing paint flags, so the flags already set are
            // kept.
            tvClickSurvey.setPaintFlags(tvClickSurvey.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**Method called to get intent data**/
    private void getIntentValues()
    {
        try
        {
            Intent intent   = getIntent();
            groupId         = intent.getIntExtra("groupId",0);
            messageDto      = (MessageDto) intent.getSerializableExtra("messageDto");
            heMasterId      = intent.getStringExtra("heMasterId");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**Method called to get my employee survey data**/
    private void getEmployeeSurveyData()
    {
        try
        {
            // Without a connection nothing is requested and no dialog is shown, so the tables keep
            // their current content.
            if (EZEOneUtil.isConnectedToInternet(context))
            {
                showProgressDialog("Loading...");
                // The reply arrives later through handler, which is also where the dialog is
                // dismissed.
                NetworkHandler.getEmployeeSurveyData(TAG, handler,token,heMasterId);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method used to parse the response got from the api fired and creates an object of the class to which data should be mapped.
     * @param jsonResult
     */
    private void parseeEmployeeSurveyData(JSONObject jsonResult)
    {
        try
        {
            // Parses only when the response is non-null, its status is true and data is present
            // and non-null; otherwise nothing on screen changes.
            if (jsonResult != null && jsonResult.getBoolean("status") && jsonResult.has("data") && !jsonResult.isNull("data"))
            {
                // Survey fields are read from the object returned by decryptDecompress, not from
                // jsonResult itself.
                JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonResult);
                // A fresh list on each load, so a reload triggered by onActivityResult replaces
                // the surveys rather than appending to them.
                surveyList = new ArrayList<>();
                // Without a surveyList key the list stays empty. makeList then hides the pending
                // table, shows the no-upcoming and no-completed messages, and populateUiElement
                // hides the banner.
                if (jsonObject.has("surveyList") && !jsonObject.isNull("surveyList"))
                {
                    JSONArray surveyArray = jsonObject.getJSONArray("surveyList");
                    for(int i = 0 ; i<surveyArray.length() ; i++)
                    {
                        JSONObject surveyObject = surveyArray.getJSONObject(i);
                        EmployeeSurveyDto surveyDto = new EmployeeSurveyDto();
                        // Each getInt or getString throws if its key is missing or of the wrong
                        // type. The catch at the end then abandons the whole parse, so makeList
                        // and populateUiElement do not run and the screen keeps its previous
                        // state.
                        surveyDto.setSurveyMasterId(surveyObject.getInt("surveyMasterId"));
                        surveyDto.setQTemplateId(surveyObject.getInt("QTemplateId"));
                        surveyDto.setStatus(surveyObject.getInt("status"));
                        surveyDto.setTemplateTitle(surveyObject.getString("templateTitle"));
                        surveyDto.setTemplateBanner(surveyObject.getString("templateBanner"));
                        surveyDto.setStartDate(surveyObject.getString("startDate"));
                        surveyDto.setEndDate(surveyObject.getString("endDate"));
                        surveyDto.setDueDays(surveyObject.getInt("dueDays"));

                        // A new question list for each survey keeps every DTO's questions
                        // separate; a survey without questionDetails gets an empty list.
                        surveyQuestionList = new ArrayList<>();
                        if(surveyObject.has("questionDetails") && !surveyObject.isNull("questionDetails"))
                        {
                            JSONArray questionListArray = surveyObject.getJSONArray("questionDetails");
                            surveyQuestionList          = new ArrayList<>();
                            for(int j = 0 ; j<questionListArray.length() ; j++)
                            {
                                JSONObject questionObject = questionListArray.getJSONObject(j);
                                EmployeeSurveyQuestionDto surveyQuestionDto = new EmployeeSurveyQuestionDto();
                                surveyQuestionDto.setQMasterId(questionObject.getInt("QMasterId"));
                                surveyQuestionDto.setQuestion(questionObject.getString("question"));
                                surveyQuestionDto.setTypeOneView(questionObject.getInt("typeOneView"));
                                surveyQuestionDto.setIntegerDigitsLimit(questionObject.getInt("integerDigitsLimit"));
                                // The response key decimalLength supplies the decimal digits
                                // limit.
                                surveyQuestionDto.setDecimalDigitsLimit(questionObject.getInt("decimalLength"));
                                surveyQuestionDto.setQuestionOptionType(questionObject.getInt("questionOptionType"));

                                // Likewise, a new option list for each question, so no two
                                // questions share one; a question without options gets an empty
                                // list.
                                surveyOptionList = new ArrayList<>();
                                if(questionObject.has("options") && !questionObject.isNull("options"))
                                {
                                    JSONArray optionListArray = questionObject.getJSONArray("options");
                                    for(int k = 0 ; k<optionListArray.length(); k++)
                                    {
                                        JSONObject optionObject = optionListArray.getJSONObject(k);
                                        EmployeeSurveyOptionDto optionDto = new EmployeeSurveyOptionDto();
                                        optionDto.setOptionId(optionObject.getInt("optionId"));
                                        optionDto.setOptionTitle(optionObject.getString("optionTitle"));
                                        optionDto.setOptionSequenceNumber(optionObject.getInt("optionSequenceNumber"));
                                        surveyOptionList.add(optionDto);
                                    }
                                }
                                surveyQuestionDto.setOptionsList(surveyOptionList);
                                surveyQuestionList.add(surveyQuestionDto);
                            }
                        }
                        surveyDto.setQuestionList(surveyQuestionList);
                        surveyList.add(surveyDto);
                    }
                }
                // makeList must run first, because populateUiElement reads dateDiffList, which
                // makeList builds.
                makeList();
                populateUiElement();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits surveyList by comparing the current time with each survey's parsed start and end
     * dates. For example, a status 0 survey that started two days ago and ends tomorrow is pending
     * (flag 10) with a date difference of 172,800,000 ms. A survey starting next week is upcoming
     * (flag 11). A survey with status 1, or whose end date has passed, is completed (flag 12).
     */
    private void makeList()
    {
        try
        {
            pendingList     = new ArrayList<>();
            upcomingList    = new ArrayList<>();
            completedList   = new ArrayList<>();
            dateDiffList    = new ArrayList<>();

            for(int i = 0 ; i<surveyList.size() ; i++)
            {
                EmployeeSurveyDto surveyDto     = surveyList.get(i);
                Date currentDate                = new Date();
                // Both dates must parse with HelloEzeConstant.dateFormateForShow. A parse failure
                // leaves the loop, and none of the three populate calls below runs.
                Date startDate                  = HelloEzeConstant.dateFormateForShow.parse(surveyDto.getStartDate());
                Date endDate                    = HelloEzeConstant.dateFormateForShow.parse(surveyDto.getEndDate());

                // Start and end are inclusive, so a status 0 survey starting or ending exactly now
                // counts as pending. Each comparison takes a fresh new Date().
                if(startDate.getTime()<=new Date().getTime() && surveyDto.getStatus() == 0 && endDate.getTime()>= new Date().getTime())
                {
                    surveyDto.setStatusFlag(10);
                    pendingList.add(surveyDto);
                    // Milliseconds elapsed since the start; a smaller value means the survey
                    // started more recently.
                    long highestDateTimeStamp = new Date().getTime() - startDate.getTime();

                    DateDiffDto dateDiffDto = new DateDiffDto();
                    dateDiffDto.setDateDiff(highestDateTimeStamp);
                    dateDiffDto.setSurveyDto(surveyDto);
                    dateDiffList.add(dateDiffDto);
                }
                else if(startDate.getTime()>new Date().getTime())
                {
                    surveyDto.setStatusFlag(11);
                    upcomingList.add(surveyDto);
                }
                else if(surveyDto.getStatus() == 1 || endDate.getTime() < new Date().getTime())
                {
                    surveyDto.setStatusFlag(12);
                    // isComplete is set only for status 1. A survey placed here only because its
                    // end date passed keeps whatever isComplete value it already had.
                    if(surveyDto.getStatus() == 1)
                    {
                        surveyDto.setIsComplete(1);
                    }
                    completedList.add(surveyDto);
                }
            }

            populatePendingList();
            populateUpcomingList();
            populateCompletedList();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With pending surveys, shows the table and its title and attaches a new adapter over
     * pendingList; only this list gets a row click handler. With none, both the table and the
     * title are hidden.
     */
    private void populatePendingList()
    {
        try
        {
            if(pendingList!=null && !pendingList.isEmpty())
            {
                lnPendingTable.setVisibility(View.VISIBLE);
                tvPendingTitle.setVisibility(View.VISIBLE);
                tvNoPending.setVisibility(View.GONE);
                pendingSurveyAdapter = new EmployeeSurveyAdapter(context, R.layout.expense_list_item_tmpl, pendingList);
                lvPending.setAdapter(pendingSurveyAdapter);
                lvPending.setExpanded(true);
                pendingSurveyAdapter.notifyDataSetChanged();

                lvPending.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> listView, View row, int position, long id)
                    {
                        // The tapped row position is turned back into its survey DTO through the
                        // adapter.
                        EmployeeSurveyDto employeeSurveyDto = pendingSurveyAdapter.getItemAtPosition(position);
                        launchSurveyListActivity(employeeSurveyDto);
                    }
                });
            }
            else
            {
                lnPendingTable.setVisibility(View.GONE);
                tvPendingTitle.setVisibility(View.GONE);
                tvNoPending.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the upcoming table, or the tvNoUpcoming message when the list is empty. Upcoming rows
     * have no click action.
     */
    private void populateUpcomingList()
    {
        try
        {
            if(upcomingList!=null && !upcomingList.isEmpty())
            {
                lnUpcomingTable.setVisibility(View.VISIBLE);
                tvNoUpcoming.setVisibility(View.GONE);
                upcomingSurveyAdapter = new EmployeeSurveyAdapter(context, R.layout.expense_list_item_tmpl, upcomingList);
                lvUpcoming.setAdapter(upcomingSurveyAdapter);
                lvUpcoming.setExpanded(true);
                upcomingSurveyAdapter.notifyDataSetChanged();
            }
            else
            {
                lnUpcomingTable.setVisibility(View.GONE);
                tvNoUpcoming.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for completed surveys, with tvNoCompleted as the empty state and no row click
     * action.
     */
    private void populateCompletedList()
    {
        try
        {
            if(completedList!=null && !completedList.isEmpty())
            {
                lnCompletedTable.setVisibility(View.VISIBLE);
                tvNoCompleted.setVisibility(View.GONE);
                completedSurveyAdapter = new EmployeeSurveyAdapter(context, R.layout.expense_list_item_tmpl, completedList);
                lvCompleted.setAdapter(completedSurveyAdapter);
                lvCompleted.setExpanded(true);
                completedSurveyAdapter.notifyDataSetChanged();
            }
            else
            {
                lnCompletedTable.setVisibility(View.GONE);
                tvNoCompleted.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the banner from the pending survey with the smallest date difference, that is, the one
     * that started most recently. With no pending survey, the banner and both of its texts are
     * hidden.
     */
    private void populateUiElement()
    {
        try
        {
            if(dateDiffList!=null && !dateDiffList.isEmpty())
            {
                tvSurveyTitle.setVisibility(View.VISIBLE);

                // Sorts in ascending order of elapsed time: of two pending surveys started 3 days
                // and 1 day ago, the one from 1 day ago comes first. Comparing the longs, rather
                // than subtracting them, keeps the sign correct for any difference.
                Collections.sort(dateDiffList, new Comparator<DateDiffDto>()
                {
                    @Override
                    public int compare(DateDiffDto dateDiffDto1, DateDiffDto dateDiffDto2)
                    {
                        if(dateDiffDto1.getDateDiff() > dateDiffDto2.getDateDiff())
                        {
                            return 1;
                        }
                        else if(dateDiffDto1.getDateDiff() < dateDiffDto2.getDateDiff())
                        {
                            return -1;
                        }
                        return 0;
                    }
                });

                // The banner shows the first entry of the sorted dateDiffList.
                EmployeeSurveyDto employeeSurveyDto = dateDiffList.get(0).getSurveyDto();
                // A dueDays of 0 hides the closing notice; any other value, for example 5, shows
                // "*Closing in 5 days".
                if(employeeSurveyDto.getDueDays()!=0)
                {
                    tvDueDays.setVisibility(View.VISIBLE);
                    tvDueDays.setText("*Closing in "+employeeSurveyDto.getDueDays()+" days");
                }
                else
                {
                    tvDueDays.setVisibility(View.GONE);
                }
                tvSurveyTitle.setText(employeeSurveyDto.getTemplateTitle());
            }
            else
            {
                tvSurveyTitle.setVisibility(View.GONE);
                tvDueDays.setVisibility(View.GONE);
                lnBanner.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Makes a banner tap open the same survey the banner shows, index 0 of the sorted
     * dateDiffList.
     */
    private void handleUiElement()
    {
        try
        {
            lnBanner.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // pendingList and dateDiffList gain entries together in makeList, so a
                    // non-empty pendingList means dateDiffList.get(0) exists. Before the first
                    // load pendingList is null, and the tap is ignored.
                    if(pendingList!=null && pendingList.size()!=0)
                    {
                        EmployeeSurveyDto employeeSurveyDto = dateDiffList.get(0).getSurveyDto();
                        launchSurveyListActivity(employeeSurveyDto);
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a null survey; otherwise opens the survey list screen with the survey plus
     * heMasterId, groupId and formTitle, expecting a result under SUCCESS_REQUEST_CODE.
     */
    private void launchSurveyListActivity(EmployeeSurveyDto employeeSurveyDto)
    {
        if(employeeSurveyDto!=null)
        {
            try
            {
                Intent employeeSurveyIntent = new Intent(context, EmployeeSurveyListActivity.class);
                employeeSurveyIntent.putExtra("surveyDto",employeeSurveyDto);
                employeeSurveyIntent.putExtra("heMasterId",heMasterId);
                employeeSurveyIntent.putExtra("groupId",groupId);
                employeeSurveyIntent.putExtra("formTitle",formTitle);
                startActivityForResult(employeeSurveyIntent, SUCCESS_REQUEST_CODE);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * A RESULT_OK from the survey list screen fetches everything from the server again, rebuilding
     * all lists, adapters and the banner. Any other result leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK)
        {
            if (requestCode == SUCCESS_REQUEST_CODE)
            {
                getEmployeeSurveyData();
            }
        }
    }
}
