/*
 * Shows a hiring dashboard: it fetches a configuration from the server and turns it into counters,
 * a logo, a color theme and a list of activity rows, then routes taps on them to other screens.
 * onCreate reads the Intent and preferences, wires the click listeners, may start a background
 * form sync, creates empty master-data lists and sends one network request. The reply comes back
 * through handler, which closes the progress dialog and then either parses the JSON or, on a 401
 * failure, logs out. parseConfigSuccess fills the DTOs and lists that populateUiElement and the
 * launch methods read afterwards, so until a full reply is parsed these objects are empty or
 * unset.
 */
package com.welvoria.tallint.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.WelvoRiaModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.JobTitleDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.dto.ManpowerStatusDto;
import com.welvoria.helloeze.form.ManpowerRequestActivity;
import com.welvoria.helloeze.form.ManpowerRequestStatusActivity;
import com.welvoria.helloeze.form.applicant.ApplicantResumeSearchActivity;
import com.welvoria.helloeze.form.applicant.ApplicantTrackerActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.CvSearchMasterDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.CvSourceDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.GradeDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.ManpowerFunctionalAreasDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.NationalityDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStatusDto;
import com.welvoria.helloeze.form.manpower.action.dto.OfferAttachmentDto;
import com.welvoria.helloeze.form.manpower.action.dto.OfferMasterDto;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.ActivtiesDto;
import com.welvoria.home.dto.TallintConfigDto;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.FormSyncService;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * preferenceHelper and token are not declared here, so they come from WelvoRiaModuleActivity.
 * showProgressDialog and dismissProgressDialog override methods of that parent.
 */
public class TallintActivity extends WelvoRiaModuleActivity{

    /**
     * Also passed as the first argument of the config request.
     */
    private static final String TAG = TallintActivity.class.getSimpleName();
    /**
     * The Handler is built without a Looper argument, so it binds to the looper of the thread that
     * constructs the activity, which is the main thread. handleMessage therefore runs there and
     * may touch views. Only msg.arg1 picks the case. Any other value falls through the switch and
     * is ignored, which leaves a shown progress dialog open.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // config request succeeded
                case Constant.MessageState.GET_TALLINT_CONFIG_SUCCESS:
                    // The dialog is dismissed before parsing, so it still closes when parsing
                    // throws.
                    dismissProgressDialog();
                    parseConfigSuccess((JSONObject) msg.obj);
                    break;

                // config request failed
                case Constant.MessageState.GET_TALLINT_CONFIG_FAIL:
                    dismissProgressDialog();
                    // On failure, msg.arg2 carries a status code, and handleInvalidToken acts only
                    // on 401.
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    @Bind(R.id.cv_header)
    CardView cvHeader;
    @Bind(R.id.tv_1st_title)
    TextView tv1stTitle;
    @Bind(R.id.tv_1st_val)
    TextView tv1stVal;
    @Bind(R.id.tv_2nd_title)
    TextView tv2ndTitle;
    @Bind(R.id.tv_2nd_val)
    TextView tv2ndVal;
    @Bind(R.id.tv_3rd_title)
    TextView tv3rdTitle;
    @Bind(R.id.tv_3rd_val)
    TextView tv3rdVal;
    @Bind(R.id.tv_4th_title)
    TextView tv4thTitle;
    @Bind(R.id.tv_4th_val)
    TextView tv4thVal;
    @Bind(R.id.cv_footer)
    CardView cvFooter;
    @Bind(R.id.tv_5th_title)
    TextView tv5thTitle;
    @Bind(R.id.tv_5th_val)
    TextView tv5thVal;
    @Bind(R.id.tv_6th_title)
    TextView tv6thTitle;
    @Bind(R.id.tv_6th_val)
    TextView tv6thVal;
    @Bind(R.id.tv_7th_title)
    TextView tv7thTitle;
    @Bind(R.id.tv_7th_val)
    TextView tv7thVal;
    @Bind(R.id.tv_8th_title)
    TextView tv8thTitle;
    @Bind(R.id.tv_8th_val)
    TextView tv8thVal;
    @Bind(R.id.tv_9th_title)
    TextView tv9thTitle;
    @Bind(R.id.tv_9th_val)
    TextView tv9thVal;
    @Bind(R.id.tv_10th_title)
    TextView tv10thTitle;
    @Bind(R.id.tv_10th_val)
    TextView tv10thVal;
    @Bind(R.id.tv_11th_title)
    TextView tv11thTitle;
    @Bind(R.id.tv_11th_val)
    TextView tv11thVal;
    @Bind(R.id.tv_12th_title)
    TextView tv12thTitle;
    @Bind(R.id.tv_12th_val)
    TextView tv12thVal;
    @Bind(R.id.tv_activities_message)
    TextView tvActivitiesMessage;
    @Bind(R.id.ln_activities)
    LinearLayout lnActivities;
    @Bind(R.id.ln_activities_main)
    LinearLayout lnActivitiesMain;
    @Bind(R.id.cv_activities)
    CardView cvActivities;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.ln_logo)
    LinearLayout lnLogo;
    @Bind(R.id.btn_new)
    Button btnNew;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.sc_main)
    ScrollView scMain;

    /**
     * The activity itself, used where a Context is needed for the back-icon drawable lookup.
     */
    private Context context=this;
    private String groupId;
    /**
     * Read from shared preferences as an int and forwarded unchanged to the config request.
     */
    private int isTallint;
    private MessageDbHelper messageDbHelper;
    /**
     * Taken from the Intent. It goes into the config request and into every Intent this screen
     * launches.
     */
    private String heMasterId;
    /**
     * Null until a successful reply contains tallintDashboardData. populateUiElement and the
     * listeners on the tenth to twelfth values read it.
     */
    private TallintConfigDto tallintConfigDto;
    private String HCUserId;
    private ProgressDialog progressDialog;
    /**
     * Carries stageList to ApplicantTrackerActivity. The same object goes into every tracker
     * Intent.
     */
    private ManpowerStatusDto manpowerStatusdto;
    private OfferMasterDto offerMasterDto;
    /**
     * One list object is shared by manpowerStatusdto, offerMasterDto and the tracker Intents, so
     * entries added during parsing are seen through all of them.
     */
    private ArrayList<ManpowerRequestStageDto> stageList;
    /**
     * The currency, unit and duration lists are replaced by fresh lists when offerMasterData is
     * present. Both offerMasterDto and cvSearchMasterDto receive whichever list object the field
     * holds when their setters run.
     */
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<CurrencyUnitDto> currencyUnitList;
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;
    private ArrayList<OfferAttachmentDto> offerAttachmentList;
    private ArrayList<GradeDto> gradeList;
    /**
     * Bundles the search lookups together with the currency lists from the offer data, and is the
     * only lookup object passed to ApplicantResumeSearchActivity.
     */
    private CvSearchMasterDto cvSearchMasterDto;
    private ArrayList<ManpowerRequestDto> skillList;
    private ArrayList<JobTitleDto> rolesList;
    private ArrayList<InterviewWalkInIndustryTypesDto> industryList;
    private ArrayList<ManpowerFunctionalAreasDto> functionalAreasList;
    private ArrayList<CvSourceDto> cvSourceList;
    private ArrayList<NationalityDto> nationalityList;
    /**
     * Toolbar title from the Intent, rendered as HTML.
     */
    private String formTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.fragment_tallint);
        ButterKnife.bind(this);

        // Runs first because groupId and heMasterId, read here, are used by the form-sync check,
        // the request and the listeners.
        getBundleValue();
        // Creates messageDbHelper, which checkForFormSync needs two steps later.
        initClassReference();
        // Attaches listeners to bound views, so it must follow ButterKnife.bind.
        handleUiElement();
        checkForFormSync();

        // The lists must exist before the request is sent, because parsing appends to several of
        // them when the reply arrives.
        initializeUiElements();
        // The request is asynchronous. The counters, logo and activity rows only appear once the
        // reply has been parsed.
        getconfigDetails();

    }

    /**
     * The back arrow closes the activity with finish. Any exception, such as a layout without a
     * toolbar view, is printed and skipped, so onCreate continues without a toolbar.
     */
    private void initToolbar() {
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // formTitle may contain HTML markup, which fromHtml turns into styled text.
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

    private void getBundleValue() {
        try {
            Intent intent=getIntent();
            heMasterId=intent.getStringExtra("heMasterId");
            groupId=intent.getStringExtra("groupId");
            formTitle=intent.getStringExtra("title");
            // Called last so the toolbar title can use formTitle. Missing extras leave the three
            // fields null.
            initToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each read comes from shared preferences. MessageDbHelper is created on this activity, and
     * the form-sync check and both manpower launch methods then use it.
     */
    private void initClassReference() {
        try {
            isTallint=preferenceHelper.GetIntFromSharedPrefs("isTallint");
            HCUserId=preferenceHelper.GetValueFromSharedPrefs("HCUserId");
            messageDbHelper=new MessageDbHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the empty holders that parseConfigSuccess fills. The stage, grade, skill, role,
     * industry, functional-area, CV-source and nationality lists are appended to during parsing
     * rather than replaced, so they have to exist beforehand.
     */
    private void initializeUiElements() {
        try {
            manpowerStatusdto=new ManpowerStatusDto();
            stageList=new ArrayList<>();
            offerMasterDto=new OfferMasterDto();
             currencyList=new ArrayList<>();
             currencyUnitList=new ArrayList<>();
             currencyMonthYearList=new ArrayList<>();
             offerAttachmentList=new ArrayList<>();
             gradeList=new ArrayList<>();
            cvSearchMasterDto=new CvSearchMasterDto();
            skillList=new ArrayList<>();
            rolesList=new ArrayList<>();
             industryList=new ArrayList<>();
            functionalAreasList=new ArrayList<>();
            cvSourceList=new ArrayList<>();
             nationalityList=new ArrayList<>();
        } catch (Exception e) {
        e.printStackTrace();
    }
    }

    /**
     * When offline, only a toast is shown and no request is sent, so the screen gets no content.
     * Otherwise a dialog that cannot be cancelled is shown first, and then the request goes out.
     * Its reply arrives in handler.
     */
    private void getconfigDetails() {
        try {
            if (EZEOneUtil.isConnectedToInternet(this)) {
                 showProgressDialog("Loading..." );
                NetworkHandler.getTallintConfig(TAG, handler, token, heMasterId, isTallint,HCUserId);
            } else {
                Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Proceeds only when status is true and data is not null. Each of the three sections is read
     * only when present and not null. Inside the stage, offer and search arrays, ids and names are
     * read with getInt and getString, which throw JSONException when a key is missing. The catch
     * at the end then skips all remaining work, including populateUiElement.
     */
    private void parseConfigSuccess(JSONObject resultJson) {

        try {
            if (resultJson != null) {
                if (resultJson.getBoolean("status")) {
                    if (!resultJson.isNull("data")) {

                        // The whole response is handed to decryptDecompress, not just the data
                        // field, and the decoded object it returns is what the rest of the method
                        // reads.
                        JSONObject dataObj = WelvoRiaCommonClass.decryptDecompress(this, resultJson);
                        // Logs the full decoded payload at info level.
                        Log.i("Res",""+dataObj.toString());

                        if (dataObj.has("tallintDashboardData") && !dataObj.isNull("tallintDashboardData")) {

                            JSONObject tallintData=dataObj.getJSONObject("tallintDashboardData");

                            // A new DTO is built for each reply, so no title or count carries over
                            // from an earlier one.
                            tallintConfigDto=new TallintConfigDto();

                            // A missing color is stored as an empty string, so the trim() calls in
                            // populateUiElement have a value to work on. The logo below, by
                            // contrast, stays null when missing, and populateUiElement checks for
                            // that separately.
                            if (tallintData.has("bgColorCode") && !tallintData.isNull("bgColorCode") ) {
                                tallintConfigDto.setBgColor(tallintData.getString("bgColorCode"));
                            } else {
                                tallintConfigDto.setBgColor("");
                            }

                            if (tallintData.has("companyLogo") && !tallintData.isNull("companyLogo") ) {
                                tallintConfigDto.setLogo(tallintData.getString("companyLogo"));
                            }

                            // The same pattern repeats for all twelve pairs. The key ending in
                            // code gives the title, stored as an empty string when absent. The
                            // matching count key gives an int, and when it is absent the setter is
                            // skipped, so the DTO keeps its default. Example: ManpowerRequestscode
                            // "Requests" with ManpowerRequests 5 gives title1 "Requests" and val1
                            // 5.
                            if (tallintData.has("ManpowerRequestscode") &&
                                    !tallintData.isNull("ManpowerRequestscode") ) {
                                tallintConfigDto.setTitle1(tallintData.getString("ManpowerRequestscode"));
                            } else {
                                tallintConfigDto.setTitle1("");
                            }

                            if (tallintData.has("ManpowerRequests") && !tallintData.isNull("ManpowerRequests") ) {
                                tallintConfigDto.setVal1(tallintData.getInt("ManpowerRequests"));
                            }


                            if (tallintData.has("ApprovalPendingcode") && !tallintData.isNull("ApprovalPendingcode") ) {
                                tallintConfigDto.setTitle2(tallintData.getString("ApprovalPendingcode"));
                            } else {
                                tallintConfigDto.setTitle2("");
                            }

                            if (tallintData.has("ApprovalPending") && !tallintData.isNull("ApprovalPending") ) {
                                tallintConfigDto.setVal2(tallintData.getInt("ApprovalPending"));
                            }


                            if (tallintData.has("ApprovedandOpencode") && !tallintData.isNull("ApprovedandOpencode") ) {
                                tallintConfigDto.setTitle3(tallintData.getString("ApprovedandOpencode"));
                            } else {
                                tallintConfigDto.setTitle3("");
                            }

                            if (tallintData.has("ApprovedandOpen") && !tallintData.isNull("ApprovedandOpen") ) {
                                tallintConfigDto.setVal3(tallintData.getInt("ApprovedandOpen"));
                            }

                            if (tallintData.has("ClosedorDroppedcode") && !tallintData.isNull("ClosedorDroppedcode") ) {
                                tallintConfigDto.setTitle4(tallintData.getString("ClosedorDroppedcode"));
                            } else {
                                tallintConfigDto.setTitle4("");
                            }

                            if (tallintData.has("ClosedorDropped") && !tallintData.isNull("ClosedorDropped") ) {
                                tallintConfigDto.setVal4(tallintData.getInt("ClosedorDropped"));
                            }

                            if (tallintData.has("Positionscode") && !tallintData.isNull("Positionscode") ) {
                                tallintConfigDto.setTitle5(tallintData.getString("Positionscode"));
                            } else {
                                tallintConfigDto.setTitle5("");
                            }

                            if (tallintData.has("Positions") && !tallintData.isNull("Positions") ) {
                                tallintConfigDto.setVal5(tallintData.getInt("Positions"));
                            }

                            if (tallintData.has("Filledcode") && !tallintData.isNull("Filledcode") ) {
                                tallintConfigDto.setTitle6(tallintData.getString("Filledcode"));
                            } else {
                                tallintConfigDto.setTitle6("");
                            }

                            if (tallintData.has("Filled") && !tallintData.isNull("Filled") ) {
                                tallintConfigDto.setVal6(tallintData.getInt("Filled"));
                            }


                            if (tallintData.has("Processcode") && !tallintData.isNull("Processcode") ) {
                                tallintConfigDto.setTitle7(tallintData.getString("Processcode"));
                            } else {
                                tallintConfigDto.setTitle7("");
                            }

                            if (tallintData.has("Process") && !tallintData.isNull("Process") ) {
                                tallintConfigDto.setVal7(tallintData.getInt("Process"));
                            }


                            if (tallintData.has("Pendingcode") && !tallintData.isNull("Pendingcode") ) {
                                tallintConfigDto.setTitle8(tallintData.getString("Pendingcode"));
                            } else {
                                tallintConfigDto.setTitle8("");
                            }

                            if (tallintData.has("Pending") && !tallintData.isNull("Pending") ) {
                                tallintConfigDto.setVal8(tallintData.getInt("Pending"));
                            }


                            if (tallintData.has("CVscode") && !tallintData.isNull("CVscode") ) {
                                tallintConfigDto.setTitle9(tallintData.getString("CVscode"));
                            } else {
                                tallintConfigDto.setTitle9("");
                            }

                            if (tallintData.has("CVs") && !tallintData.isNull("CVs") ) {
                                tallintConfigDto.setVal9(tallintData.getInt("CVs"));
                            }

                            if (tallintData.has("Interviewcode") && !tallintData.isNull("Interviewcode") ) {
                                tallintConfigDto.setTitle10(tallintData.getString("Interviewcode"));
                            } else {
                                tallintConfigDto.setTitle10("");
                            }

                            if (tallintData.has("Interview") && !tallintData.isNull("Interview") ) {
                                tallintConfigDto.setVal10(tallintData.getInt("Interview"));
                            }

                            // JSONObject keys are case-sensitive. The title key here is lowercase
                            // offercode, while its count key below is Offer.
                            if (tallintData.has("offercode") && !tallintData.isNull("offercode") ) {
                                tallintConfigDto.setTitle11(tallintData.getString("offercode"));
                            } else {
                                tallintConfigDto.setTitle11("");
                            }

                            if (tallintData.has("Offer") && !tallintData.isNull("Offer") ) {
                                tallintConfigDto.setVal11(tallintData.getInt("Offer"));
                            }


                            if (tallintData.has("Joinedcode") && !tallintData.isNull("Joinedcode") ) {
                                tallintConfigDto.setTitle12(tallintData.getString("Joinedcode"));
                            } else {
                                tallintConfigDto.setTitle12("");
                            }

                            if (tallintData.has("Joined") && !tallintData.isNull("Joined") ) {
                                tallintConfigDto.setVal12(tallintData.getInt("Joined"));
                            }

                            // These three stage ids feed the taps on the tenth, eleventh and
                            // twelfth counters. When a key is absent, its getter returns the DTO's
                            // default.
                            if (tallintData.has("interviewStageId") && !tallintData.isNull("interviewStageId") ) {
                                tallintConfigDto.setInterviewStageId(tallintData.getInt("interviewStageId"));
                            }

                            if (tallintData.has("offerStageId") && !tallintData.isNull("offerStageId") ) {
                                tallintConfigDto.setOfferStageId(tallintData.getInt("offerStageId"));
                            }

                            if (tallintData.has("joinedStageId") && !tallintData.isNull("joinedStageId") ) {
                                tallintConfigDto.setJoinedStageId(tallintData.getInt("joinedStageId"));
                            }

                            // Created even when activities is absent, so the DTO always gets a
                            // list, possibly empty. populateUiElement hides the activities card
                            // when the list is empty.
                            ArrayList<ActivtiesDto> activitiesList=new ArrayList<>();


                            if (tallintData.has("activities") && !tallintData.isNull("activities")) {
                                JSONArray statusArray=tallintData.getJSONArray("activities");
                                // Each entry becomes one row. Any of its four fields that is
                                // missing or null stays unset on the DTO.
                                for (int j=0;j<statusArray.length();j++) {
                                    JSONObject statusJson=statusArray.getJSONObject(j);
                                    ActivtiesDto activtiesDto=new ActivtiesDto();

                                    if (statusJson.has("stageId") && !statusJson.isNull("stageId") ){
                                        activtiesDto.setStageId(statusJson.getInt("stageId"));
                                    }


                                    if (statusJson.has("statusId") && !statusJson.isNull("statusId") ){
                                        activtiesDto.setStatusId(statusJson.getInt("statusId"));
                                    }

                                    if (statusJson.has("title") && !statusJson.isNull("title") ){
                                        activtiesDto.setTitle(statusJson.getString("title"));
                                    }

                                    if (statusJson.has("count") && !statusJson.isNull("count") ){
                                        activtiesDto.setCount(statusJson.getInt("count"));
                                    }

                                    activitiesList.add(activtiesDto);

                                }
                            }

                            // Set only inside the tallintDashboardData branch, together with the
                            // rest of tallintConfigDto.
                            tallintConfigDto.setActivitiesList(activitiesList);

                        }

                        // Entries are appended to the list made in initializeUiElements, and
                        // nothing here clears it first.
                        if (dataObj.has("stageList") && !dataObj.isNull("stageList")) {
                            JSONArray stageArray = dataObj.getJSONArray("stageList");
                            for (int i = 0; i < stageArray.length(); i++) {
                                JSONObject stageJson = stageArray.getJSONObject(i);
                                ManpowerRequestStageDto manpowerRequestStageDto = new ManpowerRequestStageDto();
                                // stageId and title are read without a has check, so a stage
                                // lacking either one throws and ends parsing.
                                manpowerRequestStageDto.setStageId(stageJson.getInt("stageId"));
                                manpowerRequestStageDto.setStageTitle(stageJson.getString("title"));

                                ArrayList<ManpowerRequestStatusDto> statusList = new ArrayList<>();

                                // A stage without a status array still gets an empty status list
                                // rather than null.
                                if (stageJson.has("status") && !stageJson.isNull("status")) {
                                    JSONArray statusArray = stageJson.getJSONArray("status");
                                    for (int j = 0; j < statusArray.length(); j++) {
                                        JSONObject statusJson = statusArray.getJSONObject(j);
                                        ManpowerRequestStatusDto manpowerRequestStatusDto = new ManpowerRequestStatusDto();
                                        manpowerRequestStatusDto.setStatusId(statusJson.getInt("statusId"));
                                        manpowerRequestStatusDto.setStatusName(statusJson.getString("statusName"));

                                        statusList.add(manpowerRequestStatusDto);
                                    }


                                }

                                manpowerRequestStageDto.setStatusList(statusList);
                                stageList.add(manpowerRequestStageDto);

                            }

                            // manpowerStatusdto receives the same list object that the tracker
                            // Intents also send on their own.
                            manpowerStatusdto.setStageList(stageList);
                        }

                        // Once offerMasterData is present, all five arrays are required. A missing
                        // one throws and ends parsing before populateUiElement runs.
                        if (dataObj.has("offerMasterData") && !dataObj.isNull("offerMasterData") ) {

                            JSONObject offerMasterDataJson = dataObj.getJSONObject("offerMasterData");

                            // Replaces the empty list from initializeUiElements with a new one.
                            // The unit and duration lists below are replaced the same way.
                            currencyList = new ArrayList<>();
                            JSONArray currencyJsonArray = offerMasterDataJson.getJSONArray("currency");
                            for (int i = 0; i < currencyJsonArray.length(); i++) {
                                JSONObject innerChildInnerMasterJson = currencyJsonArray.getJSONObject(i);
                                CurrencyDto currencyDto = new CurrencyDto();
                                currencyDto.setCurrencyId(innerChildInnerMasterJson.getInt("currencyId"));
                                currencyDto.setCurrencySymbol(innerChildInnerMasterJson.getString("currencySymbol"));
                                currencyList.add(currencyDto);
                            }

                            currencyUnitList = new ArrayList<>();
                            JSONArray scaleJsonArray = offerMasterDataJson.getJSONArray("scale");
                            for (int i = 0; i < scaleJsonArray.length(); i++) {
                                JSONObject scaleJson = scaleJsonArray.getJSONObject(i);
                                CurrencyUnitDto currencyUnitDto = new CurrencyUnitDto();
                                currencyUnitDto.setScaleId(scaleJson.getInt("scaleId"));
                                currencyUnitDto.setScale(scaleJson.getString("scale"));
                                currencyUnitList.add(currencyUnitDto);
                            }

                            currencyMonthYearList = new ArrayList<>();
                            JSONArray durationJsonArray = offerMasterDataJson.getJSONArray("duration");
                            for (int i = 0; i < durationJsonArray.length(); i++) {
                                JSONObject durationJson = durationJsonArray.getJSONObject(i);
                                CurrencyMonthYearDto currencyMonthYearDto = new CurrencyMonthYearDto();
                                currencyMonthYearDto.setDuration(durationJson.getString("duration"));
                                currencyMonthYearDto.setDurationId(durationJson.getInt("durationId"));
                                currencyMonthYearList.add(currencyMonthYearDto);
                            }

                            // A placeholder with id 0 is put at index 0, so the attachment choices
                            // always start with a no-attachment entry, followed by the server's
                            // entries. Example: two attachments from the server give a list of
                            // size 3.
                            offerAttachmentList = new ArrayList<>();
                            OfferAttachmentDto offerAttachmentDto=new OfferAttachmentDto();
                            offerAttachmentDto.setAttachmentId(0);
                            offerAttachmentDto.setAttachmentName("<--None-->");
                            offerAttachmentList.add(0,offerAttachmentDto);
                            JSONArray attachmentJsonArray = offerMasterDataJson.getJSONArray("attachment");
                            for (int i = 0; i < attachmentJsonArray.length(); i++) {
                                JSONObject attachmentJson = attachmentJsonArray.getJSONObject(i);
                                OfferAttachmentDto offerAttachmentDto1 = new OfferAttachmentDto();
                                offerAttachmentDto1.setAttachmentId(attachmentJson.getInt("attachmentId"));
                                offerAttachmentDto1.setAttachmentName(attachmentJson.getString("attachmentName"));
                                offerAttachmentList.add(offerAttachmentDto1);
                            }

                            // Grades are appended to the list created in initializeUiElements;
                            // unlike the three lists above, this one is not replaced.
                            JSONArray gradeJsonArray = offerMasterDataJson.getJSONArray("grade");
                            for (int i = 0; i < gradeJsonArray.length(); i++) {
                                JSONObject gradeJson = gradeJsonArray.getJSONObject(i);
                                GradeDto gradeDto=new GradeDto();
                                gradeDto.setGradeId(gradeJson.getInt("gradeId"));
                                gradeDto.setGradeName(gradeJson.getString("gradeName"));
                                gradeList.add(gradeDto);
                            }
                        }

                        // Runs whether or not offerMasterData came, so offerMasterDto always
                        // points at the current list objects, which are empty when the section was
                        // absent.
                        offerMasterDto.setStageList(stageList);
                        offerMasterDto.setCurrencyList(currencyList);
                        offerMasterDto.setCurrencyUnitList(currencyUnitList);
                        offerMasterDto.setCurrencyMonthYearList(currencyMonthYearList);
                        offerMasterDto.setOfferAttachmentList(offerAttachmentList);
                        offerMasterDto.setGradeDto(gradeList);


                        // Each of the six subsections is optional. Within an entry, the id and
                        // name keys are required.
                        if (dataObj.has("cvSearchMasterData") && !dataObj.isNull("cvSearchMasterData") ){
                            JSONObject cvSearchMasterDataJsonObj=dataObj.getJSONObject("cvSearchMasterData");

                            if (cvSearchMasterDataJsonObj.has("skillList") && !cvSearchMasterDataJsonObj.isNull("skillList") ){
                                 JSONArray skillArray=cvSearchMasterDataJsonObj.getJSONArray("skillList");
                                for (int i=0;i<skillArray.length();i++) {
                                    JSONObject skillJson=skillArray.getJSONObject(i);
                                    ManpowerRequestDto skillDto=new ManpowerRequestDto();
                                    skillDto.setSkillId(skillJson.getInt("skillId"));
                                    skillDto.setSkillName(skillJson.getString("skillName"));
                                    skillList.add(skillDto);
                                }
                            }

                            if (cvSearchMasterDataJsonObj.has("roles") && !cvSearchMasterDataJsonObj.isNull("roles") ){
                                JSONArray rolesArray=cvSearchMasterDataJsonObj.getJSONArray("roles");
                                for (int i=0;i<rolesArray.length();i++) {
                                    JSONObject roleJson=rolesArray.getJSONObject(i);
                                    JobTitleDto jobTitleDto=new JobTitleDto();
                                    // The id key is jobtitleId with a lowercase t. The name comes
                                    // from title.
                                    jobTitleDto.setJobTitleId(roleJson.getInt("jobtitleId"));
                                    jobTitleDto.setJobTitle(roleJson.getString("title"));
                                    rolesList.add(jobTitleDto);
                                }
                            }

                            // Industry names also come from the title key, the same as roles.
                            if (cvSearchMasterDataJsonObj.has("industry") && !cvSearchMasterDataJsonObj.isNull("industry") ){
                                JSONArray rolesArray=cvSearchMasterDataJsonObj.getJSONArray("industry");
                                for (int i=0;i<rolesArray.length();i++) {
                                    JSONObject indJson=rolesArray.getJSONObject(i);
                                    InterviewWalkInIndustryTypesDto industryDto=new InterviewWalkInIndustryTypesDto();
                                    industryDto.setId(indJson.getInt("industryId"));
                                    industryDto.setIndustryName(indJson.getString("title"));
                                    industryList.add(industryDto);
                                }
                            }

                            if (cvSearchMasterDataJsonObj.has("functionalAreas") && !cvSearchMasterDataJsonObj.isNull("functionalAreas") ){
                                JSONArray rolesArray=cvSearchMasterDataJsonObj.getJSONArray("functionalAreas");
                                for (int i=0;i<rolesArray.length();i++) {
                                    JSONObject indJson=rolesArray.getJSONObject(i);
                                    ManpowerFunctionalAreasDto areasDto=new ManpowerFunctionalAreasDto();
                                    areasDto.setFunctionalAreaId(indJson.getInt("functionalAreaId"));
                                    areasDto.setFunctionalAreaName(indJson.getString("functionalAreaName"));

                                    functionalAreasList.add(areasDto);
                                }
                            }

                            if (cvSearchMasterDataJsonObj.has("cvSource") && !cvSearchMasterDataJsonObj.isNull("cvSource") ){
                                JSONArray rolesArray=cvSearchMasterDataJsonObj.getJSONArray("cvSource");
                                for (int i=0;i<rolesArray.length();i++) {
                                    JSONObject indJson=rolesArray.getJSONObject(i);
                                    CvSourceDto areasDto=new CvSourceDto();
                                    areasDto.setSourceId(indJson.getInt("sourceId"));
                                    areasDto.setSourceName(indJson.getString("sourceName"));

                                    cvSourceList.add(areasDto);
                                }
                            }

                            if (cvSearchMasterDataJsonObj.has("nationality") && !cvSearchMasterDataJsonObj.isNull("nationality") ){
                                JSONArray rolesArray=cvSearchMasterDataJsonObj.getJSONArray("nationality");
                                for (int i=0;i<rolesArray.length();i++) {
                                    JSONObject indJson=rolesArray.getJSONObject(i);
                                    NationalityDto areasDto=new NationalityDto();
                                    areasDto.setNationalityId(indJson.getInt("nationalityId"));
                                    areasDto.setNationality(indJson.getString("nationality"));

                                    nationalityList.add(areasDto);
                                }
                            }
                        }

                        // The search DTO reuses the currency, unit and duration lists parsed from
                        // the offer data, so both DTOs share these list objects.
                        cvSearchMasterDto.setCurrencyList(currencyList);
                        cvSearchMasterDto.setCurrencyUnitList(currencyUnitList);
                        cvSearchMasterDto .setCurrencyMonthYearList(currencyMonthYearList);
                        cvSearchMasterDto.setSkillList(skillList);
                        cvSearchMasterDto.setRolesList(rolesList);
                        cvSearchMasterDto.setCvSourceList(cvSourceList);
                        cvSearchMasterDto.setIndustryList(industryList);
                        cvSearchMasterDto.setFuncationalAreasList(functionalAreasList);
                        cvSearchMasterDto.setNationalityList(nationalityList);

                        // Reached only when every step above finished without an exception. A
                        // false status or null data leaves the screen unchanged.
                        populateUiElement();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies tallintConfigDto to the views: theme color, logo, the two counter cards, the
     * new-request button and the activity rows. An exception at any step is printed, and the steps
     * after it are skipped.
     */
    private void populateUiElement() {
        try {
            // The button is made visible here before the title checks, which may hide it again
            // below.
            rlMain.setVisibility(View.VISIBLE);
            scMain.setVisibility(View.VISIBLE);
            btnNew.setVisibility(View.VISIBLE);

            // An empty color keeps the layout's own colors. Color.parseColor accepts forms such as
            // #FF5722, but any other text throws IllegalArgumentException, and the catch then
            // skips the rest of this method.
            if (tallintConfigDto.getBgColor().trim().length() > 0) {
                // SRC_ATOP tints only the pixels of the button background the drawable already
                // draws, so the background keeps its shape.
                btnNew.getBackground().setColorFilter(Color.parseColor(tallintConfigDto.getBgColor()), PorterDuff.Mode.SRC_ATOP);
                cvHeader.setCardBackgroundColor(Color.parseColor(tallintConfigDto.getBgColor()));
                cvFooter.setCardBackgroundColor(Color.parseColor(tallintConfigDto.getBgColor()));
                cvActivities.setCardBackgroundColor(Color.parseColor(tallintConfigDto.getBgColor()));
            }

            // A null or blank logo hides the whole logo row.
            if (tallintConfigDto.getLogo() != null && tallintConfigDto.getLogo().trim().length() > 0) {
                lnLogo.setVisibility(View.VISIBLE);
                // The stored logo value is appended to a fixed storage base address, so the server
                // is expected to send a path relative to it.
                String logoUrl= "https://storage.googleapis.com/ezeone/"+tallintConfigDto.getLogo();
                // Picasso loads the image asynchronously and shows the same boundary drawable
                // while loading and when loading fails.
                Picasso
                        .with(this)
                        .load(Uri.parse(logoUrl))
                        .placeholder(R.drawable.boundary_white)
                        .error(R.drawable.boundary_white)
                        .into(ivLogo);

            } else {
                lnLogo.setVisibility(View.GONE);
            }

            // True when at least one of the twelve titles is non-blank. When all are blank, the
            // else branch hides both cards and the button.
            if ((tallintConfigDto.getTitle1()!=null && tallintConfigDto.getTitle1().trim().length()!=0) ||
                    (tallintConfigDto.getTitle2()!=null && tallintConfigDto.getTitle2().trim().length()!=0) ||
                    (tallintConfigDto.getTitle3()!=null && tallintConfigDto.getTitle3().trim().length()!=0) ||
                    (tallintConfigDto.getTitle4()!=null && tallintConfigDto.getTitle4().trim().length()!=0) ||
                    (tallintConfigDto.getTitle5()!=null && tallintConfigDto.getTitle5().trim().length()!=0) ||
                    (tallintConfigDto.getTitle6()!=null && tallintConfigDto.getTitle6().trim().length()!=0) ||
                    (tallintConfigDto.getTitle7()!=null && tallintConfigDto.getTitle7().trim().length()!=0) ||
                    (tallintConfigDto.getTitle8()!=null && tallintConfigDto.getTitle8().trim().length()!=0) ||
                    (tallintConfigDto.getTitle9()!=null && tallintConfigDto.getTitle9().trim().length()!=0) ||
                    (tallintConfigDto.getTitle10()!=null && tallintConfigDto.getTitle10().trim().length()!=0) ||
                    (tallintConfigDto.getTitle11()!=null && tallintConfigDto.getTitle11().trim().length()!=0) ||
                    (tallintConfigDto.getTitle12()!=null && tallintConfigDto.getTitle12().trim().length()!=0)) {



                // The header appears when any of the first four titles is non-blank. All four
                // pairs are then filled, so a blank title still shows its count.
                if ((tallintConfigDto.getTitle1()!=null && tallintConfigDto.getTitle1().trim().length()!=0) ||
                        (tallintConfigDto.getTitle2()!=null && tallintConfigDto.getTitle2().trim().length()!=0) ||
                        (tallintConfigDto.getTitle3()!=null && tallintConfigDto.getTitle3().trim().length()!=0) ||
                        (tallintConfigDto.getTitle4()!=null && tallintConfigDto.getTitle4().trim().length()!=0)) {
                    cvHeader.setVisibility(View.VISIBLE);
                    tv1stTitle.setText(tallintConfigDto.getTitle1());
                    tv2ndTitle.setText(tallintConfigDto.getTitle2());
                    tv3rdTitle.setText(tallintConfigDto.getTitle3());
                    tv4thTitle.setText(tallintConfigDto.getTitle4());

                    // Prefixing an empty string turns the int count into text. A count missing
                    // from the reply shows the DTO default.
                    tv1stVal.setText("" + tallintConfigDto.getVal1());
                    tv2ndVal.setText("" + tallintConfigDto.getVal2());
                    tv3rdVal.setText("" + tallintConfigDto.getVal3());
                    tv4thVal.setText("" + tallintConfigDto.getVal4());

                } else {
                    cvHeader.setVisibility(View.GONE);
                }

                // The footer follows the same rule for titles five to twelve. Example: with only
                // title 9 set to CVs, the header is hidden, the footer is shown and the button
                // stays visible.
                if ((tallintConfigDto.getTitle5()!=null && tallintConfigDto.getTitle5().trim().length()!=0) ||
                        (tallintConfigDto.getTitle6()!=null && tallintConfigDto.getTitle6().trim().length()!=0) ||
                        (tallintConfigDto.getTitle7()!=null && tallintConfigDto.getTitle7().trim().length()!=0) ||
                        (tallintConfigDto.getTitle8()!=null && tallintConfigDto.getTitle8().trim().length()!=0) ||
                        (tallintConfigDto.getTitle9()!=null && tallintConfigDto.getTitle9().trim().length()!=0) ||
                        (tallintConfigDto.getTitle10()!=null && tallintConfigDto.getTitle10().trim().length()!=0) ||
                        (tallintConfigDto.getTitle11()!=null && tallintConfigDto.getTitle11().trim().length()!=0) ||
                        (tallintConfigDto.getTitle12()!=null && tallintConfigDto.getTitle12().trim().length()!=0)
                        ) {
                    cvFooter.setVisibility(View.VISIBLE);
                    tv5thTitle.setText(tallintConfigDto.getTitle5());
                    tv6thTitle.setText(tallintConfigDto.getTitle6());
                    tv7thTitle.setText(tallintConfigDto.getTitle7());
                    tv8thTitle.setText(tallintConfigDto.getTitle8());
                    tv9thTitle.setText(tallintConfigDto.getTitle9());
                    tv10thTitle.setText(tallintConfigDto.getTitle10());
                    tv11thTitle.setText(tallintConfigDto.getTitle11());
                    tv12thTitle.setText(tallintConfigDto.getTitle12());

                    tv5thVal.setText("" + tallintConfigDto.getVal5());
                    tv6thVal.setText("" + tallintConfigDto.getVal6());
                    tv7thVal.setText("" + tallintConfigDto.getVal7());
                    tv8thVal.setText("" + tallintConfigDto.getVal8());
                    tv9thVal.setText("" + tallintConfigDto.getVal9());
                    tv10thVal.setText("" + tallintConfigDto.getVal10());
                    tv11thVal.setText("" + tallintConfigDto.getVal11());
                    tv12thVal.setText("" + tallintConfigDto.getVal12());

                    // The underline marks these four counts as tappable; their listeners act only
                    // when the text is not 0. The bitwise OR keeps the paint flags already set.
                    tv9thVal.setPaintFlags(tv9thVal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tv10thVal.setPaintFlags(tv10thVal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tv11thVal.setPaintFlags(tv11thVal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tv12thVal.setPaintFlags(tv12thVal.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    cvFooter.setVisibility(View.GONE);
                }
                // Shown whenever at least one title is non-blank, which is only the case inside
                // this branch.
                btnNew.setVisibility(View.VISIBLE);
            } else {
                cvHeader.setVisibility(View.GONE);
                cvFooter.setVisibility(View.GONE);
                btnNew.setVisibility(View.GONE);
            }

            // Declared final so the row click listeners can read the list.
            final ArrayList<ActivtiesDto> activitiesList=tallintConfigDto.getActivitiesList();
            if (activitiesList != null && !activitiesList.isEmpty()) {
                cvActivities.setVisibility(View.VISIBLE);
                // Existing rows are removed first, so a repeat call replaces the rows instead of
                // adding to them.
                lnActivities.removeAllViews();
                // The same inflater is used for every row inflated in the loop.
                LayoutInflater layoutInflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i<activitiesList.size();i++) {
                    ActivtiesDto activtiesDto=activitiesList.get(i);
                    // Inflated with no parent, so the root layout parameters from the row XML are
                    // not applied. addView later gives the row the container's default parameters.
                    LinearLayout lnView=(LinearLayout)layoutInflater.inflate(R.layout.tallint_activities_view,null);
                    final LinearLayout lnDynamic=(LinearLayout)lnView.findViewById(R.id.ln_main);
                    // Each row gets the boundary_primary drawable and then a 2 px white stroke.
                    // The cast below expects that drawable to be a GradientDrawable, and any other
                    // type throws ClassCastException, which ends the loop in the catch.
                    lnDynamic.setBackground(getResources().getDrawable(R.drawable.boundary_primary));
                    ((GradientDrawable)lnDynamic.getBackground()).setStroke(2,getResources().getColor(R.color.white));

                    TextView tvTitle=(TextView) lnView.findViewById(R.id.tv_title);
                    TextView tvCount=(TextView) lnView.findViewById(R.id.tv_count);
                    // Title text and count background use the configured color, when one is set.
                    if (tallintConfigDto.getBgColor().trim().length() > 0) {
                        tvTitle.setTextColor(Color.parseColor(tallintConfigDto.getBgColor()));
                        tvCount.setBackgroundColor(Color.parseColor(tallintConfigDto.getBgColor()));
                    }
                    // Underlined to show that the count is tappable.
                    tvCount.setPaintFlags(tvCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    // Concatenating with an empty string turns a title missing from the reply,
                    // which is null here, into the literal text null. The count shows the DTO
                    // default.
                    tvTitle.setText(""+activtiesDto.getTitle());
                    tvCount.setText(""+activtiesDto.getCount());
                    // The row index is stored as the tag. The listener reads it back to find its
                    // DTO, because the loop variable i is not effectively final and cannot be
                    // captured.
                    lnView.setTag(i);

                    lnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View onClickView) {
                            // Example: tapping the third row reads tag 2, takes
                            // activitiesList.get(2) and opens the tracker with that entry's
                            // stageId and statusId.
                            int currPos=(Integer) onClickView.getTag();
                            ActivtiesDto activtiesDto1=activitiesList.get(currPos);
                            launchActivitiesApplicantTrackerActivity(activtiesDto1.getStageId(),activtiesDto1.getStatusId());

                        }
                    });

                    lnActivities.addView(lnView);

                }
            } else {
                // With no activities, the whole card is hidden and the rows from any earlier call
                // stay inside it.
                cvActivities.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new dialog that cannot be cancelled and overwrites progressDialog, so
     * only the most recent dialog can be dismissed through the field. The message is shown as the
     * dialog title.
     */
    @Override
    public void showProgressDialog(String message) {


        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was created or it has already closed, so both handler branches
     * can call it without checking.
     */
    @Override
    public void dismissProgressDialog() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a 401 code logs the session out and closes this screen. Any other failure leaves the
     * screen open with no content and no message.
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

    /**
     * Listeners are set once in onCreate and read the counter text at tap time, so each tap acts
     * on whatever populateUiElement last wrote.
     */
    private void handleUiElement() {
        try {
            btnNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchManpowerRequestActivity();
                }
            });

            // The first counter always opens the status screen with status 0, whatever its count.
            tv1stVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchManpowerRequestStatusActivity(0);
                }
            });

            tv2ndVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count of "0" opens the status screen with 0, the same as the first
                    // counter. Any other text opens it with 1. Example: a count of 7 sends status
                    // 1.
                    if (tv2ndVal.getText().toString().equalsIgnoreCase("0")) {
                        launchManpowerRequestStatusActivity(0);
                    } else {
                        launchManpowerRequestStatusActivity(1);
                    }
                }
            });

            tv3rdVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv3rdVal.getText().toString().equalsIgnoreCase("0")) {
                        launchManpowerRequestStatusActivity(0);
                    } else {
                        // A non-zero count sends 3 here. The third and fourth counters use 3 and
                        // 4, and no counter sends 2.
                        launchManpowerRequestStatusActivity(3);
                    }
                }
            });

            tv4thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv4thVal.getText().toString().equalsIgnoreCase("0")) {
                        launchManpowerRequestStatusActivity(0);
                    } else {
                        // A non-zero count sends status 4. A count of "0" falls back to 0, as for
                        // the second and third counters.
                        launchManpowerRequestStatusActivity(4);

                    }
                }
            });

            tv5thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            tv6thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            tv7thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            tv8thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // A count of "0" does nothing. Any other count opens the CV search screen.
            tv9thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv9thVal.getText().toString().equalsIgnoreCase("0")) {
                           openApplicantResumeSearchActivity();
                    }
                }
            });

            tv10thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv10thVal.getText().toString().equalsIgnoreCase("0")) {

                        // The stage id comes from interviewStageId in the last parsed reply.
                        int interviewStageId = tallintConfigDto.getInterviewStageId();
                        launchApplicantTrackerActivity(interviewStageId);
                    }
                }
            });


            tv11thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv11thVal.getText().toString().equalsIgnoreCase("0")) {
                        // The stage id comes from offerStageId in the last parsed reply.
                        int offerStageId = tallintConfigDto.getOfferStageId();
                        launchApplicantTrackerActivity(offerStageId);
                    }
                }
            });

            tv12thVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tv12thVal.getText().toString().equalsIgnoreCase("0")) {
                        // The stage id comes from joinedStageId in the last parsed reply.
                        int joinedStageId = tallintConfigDto.getJoinedStageId();
                        launchApplicantTrackerActivity(joinedStageId);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * groupId is parsed as an int. A null or non-numeric value throws NumberFormatException, the
     * catch swallows it, and no sync starts. When a sync date exists, nothing happens.
     */
    private void checkForFormSync(){
        try {
            // start a form sync when this group's form list was never synced
            if (messageDbHelper.getLastSyncDateForFormList(Integer.parseInt(groupId)) == null) {


                // The service receives the group id as an int extra, not as the string held in
                // groupId.
                Intent intent = new Intent(this, FormSyncService.class);
                intent.putExtra("groupId", Integer.parseInt(groupId));
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the new manpower request form for this group. It passes the form definition read from
     * the local database, a MessageDto holding only the manpower form id and an empty learn
     * message id, and heMasterId.
     */
    private void launchManpowerRequestActivity() {
        try {

            // The form definition is looked up by the manpower form constant and the numeric group
            // id, the same lookup the status screen uses.
            HelloEzeFormDto manpowerFormDetails= messageDbHelper.getFormDetails(HelloEzeConstant.FORM_MANPOWER_REQUEST,Integer.parseInt(groupId));
            MessageDto messageDto = new MessageDto();
            messageDto.setLearnMessageId("");
            messageDto.setFormId(HelloEzeConstant.FORM_MANPOWER_REQUEST);


            Intent callActivityIntent = new Intent(this, ManpowerRequestActivity.class);
            callActivityIntent.putExtra("groupId", Integer.parseInt(groupId));
            callActivityIntent.putExtra("messageDto", messageDto);
            callActivityIntent.putExtra("helloEzeFormDto", manpowerFormDetails);
            callActivityIntent.putExtra("heMasterId",(heMasterId));
            startActivity(callActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument travels as the status extra. The counter listeners pass 0, 1, 3 or 4.
     */
    private void launchManpowerRequestStatusActivity(int position){
        try {

            HelloEzeFormDto manpowerFormDetails= messageDbHelper.getFormDetails(HelloEzeConstant.FORM_MANPOWER_REQUEST,Integer.parseInt(groupId));
            MessageDto messageDto = new MessageDto();
            messageDto.setLearnMessageId("");
            messageDto.setFormId(HelloEzeConstant.FORM_MANPOWER_REQUEST);

            Intent callActivityIntent = new Intent(this, ManpowerRequestStatusActivity.class);
            callActivityIntent.putExtra("status", position);
            callActivityIntent.putExtra("groupId", Integer.parseInt(groupId));
            callActivityIntent.putExtra("messageDto", messageDto);
            callActivityIntent.putExtra("helloEzeFormDto", manpowerFormDetails);
            callActivityIntent.putExtra("heMasterId", (heMasterId));
            startActivity(callActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tracker filtered by stage only. The stage list is sent twice: once inside
     * manpowerStatusdto and once as its own extra.
     */
    private void launchApplicantTrackerActivity(int stageId) {
        try {
            Intent intent = new Intent(this, ApplicantTrackerActivity.class);
            // The adapter reference on the shared DTO is set to null before the DTO goes into the
            // Intent, and it stays null on this object afterwards.
            manpowerStatusdto.setManpowerRequestStatusRecyclerviewAdapter(null);
            intent.putExtra("manpowerStatusDto", manpowerStatusdto);
            intent.putExtra("heMasterId", (heMasterId));
            intent.putExtra("stageId", stageId);
            intent.putExtra("groupId", Integer.parseInt(groupId));
            intent.putExtra("stageList", stageList);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works like launchApplicantTrackerActivity, but also sends the row's status id and type 4.
     * Example: stageId 3 with statusId 12 sends stageId 3, statusId [12] and type 4.
     */
    private void launchActivitiesApplicantTrackerActivity(int stageId, int statusId) {
        try {
            // The single status id is wrapped in a one-element list, so the statusId extra is a
            // list rather than a single int.
            ArrayList<Integer> statusIdList=new ArrayList<>();
            statusIdList.add(statusId);
            Intent intent = new Intent(this, ApplicantTrackerActivity.class);
            manpowerStatusdto.setManpowerRequestStatusRecyclerviewAdapter(null);
            intent.putExtra("manpowerStatusDto", manpowerStatusdto);
            intent.putExtra("heMasterId", (heMasterId));
            intent.putExtra("stageId", stageId);
            intent.putExtra("statusId", statusIdList);
            intent.putExtra("groupId", Integer.parseInt(groupId));
            intent.putExtra("stageList", stageList);
            intent.putExtra("type",4);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends cvSearchMasterDto with requirementId 0. The DTO's lists are set only at the end of a
     * fully parsed reply, so before that it carries none of them.
     */
    private void openApplicantResumeSearchActivity(){
        try {
            Intent   intent=new Intent(this, ApplicantResumeSearchActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("cvSearchMasterDto", cvSearchMasterDto);
            intent.putExtra("requirementId", 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
