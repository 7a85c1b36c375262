/*
 * Builds a screen for creating a manpower job template and saving it to the server. onCreate binds
 * the views, reads the token and heMasterId, shows one of two field sets chosen by the isTallint
 * preference, attaches listeners and requests master data. Network replies return through a
 * main-thread handler that dispatches on arg1 to parsers, and the parsers fill the lists behind
 * the spinners. Picking a client or department requests its branches; the chosen branch's contacts
 * then feed the contact, interview panel and team member pickers, and onActivityResult stores each
 * picker's result in a selected list. The save menu item runs validate, then saveFormTemplate
 * turns the spinner fields, selected lists and text boxes into one encrypted JSON request, and a
 * successful reply that holds a messageList closes the screen. Attachments come from the camera,
 * the gallery or a PDF chooser, are uploaded as multipart requests and are shown in a horizontal
 * strip.
 */
package com.welvoria.helloeze.form.manpower;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ezeonelib.widgets.SegmentedGroup;
import com.ezeonelib.widgets.dialog.FileChooserDialog;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.EducationSpecializationDto;
import com.welvoria.helloeze.dto.InterviewPanelMembersDto;
import com.welvoria.helloeze.dto.InterviewRoundsDto;
import com.welvoria.helloeze.dto.JobTitleDto;
import com.welvoria.helloeze.dto.JobTypeDto;
import com.welvoria.helloeze.dto.ManPowerDto;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.form.AttachmentActivity;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.TeamMemberDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerBranchDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormManpowerTemplateActivity extends HelloEzeFormModuleActivity{

    /**
     * Request codes for the attachment camera intent and the gallery picker. onActivityResult
     * matches them to compress the chosen image and start its upload, so they must stay distinct
     * from the picker codes below.
     */
    private static final int CAPTURE_ATTACHMENT = 10;
    private static final int SELECT_IMAGE = 11;
    private static final int INTENT_SELECTED_MEMBERS = 1;
    /**
     * Request codes for the picker screens started with startActivityForResult. Each one selects
     * the branch of onActivityResult that reads that screen's extra back into the matching
     * selected list and refreshes its count label.
     */
    private static final int INTENT_ATTACHMENT = 1002;
    private static final int INTENT_CONTACT_SIZE = 1003;
    private static final int INTENT_BRANCH_SIZE = 1004;
    private static final int INTENT_EDUCATION_SIZE = 1005;
    private static final int INTENT_LOCATION_SIZE = 1006;
    private static final int INTENT_SKILLS = 1007;
    private static final int INTENT_SECONDARY_SKILLS = 1008;
    private static final int INTENT_INTERVIEW_PANEL = 1009;
    private static final int INTENT_TEAM_MEMBERS = 1010;
    /**
     * Permission request codes passed to requestPermissions in getWriteStoragePermission, one for
     * the camera and one for writing to external storage.
     */
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;

    /**
     * Tag passed with every NetworkHandler call in this class and used as the queue tag for
     * attachment uploads.
     */
    private String TAG = FormManpowerTemplateActivity.class.getSimpleName();
    /**
     * Initialised when the activity object is constructed, so it refers to this activity; it is
     * the context for toasts, intents, dialogs and the network connectivity checks.
     */
    private Context context = FormManpowerTemplateActivity.this;
    /**
     * Read from the launching intent's heMasterId extra and null when that extra is missing. It
     * goes with the master data, branch and job code requests, into the save payload, and to the
     * education, contact, team and panel pickers.
     */
    private String heMasterId;
    /**
     * Client or department chosen in spClientTitle. The id is sent to the branch request and to
     * the pickers, and id and name together form the heDepartment object of the save payload.
     */
    private String heDepartmentName = "";
    private int heDepartmentId = 1;
    private String heDepartmentTitle = "";
    /**
     * 0 for Internal and 1 for Client, set by the purpose segmented group; the default of 0
     * matches the Internal text in title. It is sent with the master data request, to several
     * pickers, and saved as purpose.
     */
    private int purposeId;
    /**
     * Word inserted into the client spinner placeholder, so "Client" gives "<--Select Client-->".
     * The purpose listener changes it before the master data reload that rebuilds that spinner.
     */
    private String title = "Internal";
    /**
     * Sent as parentId in the save payload; nothing in this class changes it from "0".
     */
    private String parentId = "0";
    /**
     * Master data lists, replaced on each parseMasterDataResponse call. The populate methods
     * insert a placeholder at index 0 before wrapping a list in an adapter, so a spinner position
     * equals the list index used by the listeners.
     */
    private ArrayList<JobTitleDto> jobTitleList;
    private ArrayList<JobTypeDto> jobTypeList;
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;
    private ArrayList<CurrencyUnitDto> currencyUnitList;
    private ArrayList<ModuleDto> clientList;
    private ArrayList<ModuleDto> locationList;
    private ArrayList<ModuleDto> axisOrganizationList;
    private ArrayList<ModuleDto> gradeList;
    private ArrayList<ModuleDto> verticalList;
    private ArrayList<ModuleDto> departmentList;
    private ArrayList<ModuleDto> subDepartmentList;
    private ArrayList<ModuleDto> teamAssignList;
    private ArrayList<ModuleDto> assessmentAttributeList;
    private ArrayList<ModuleDto> businessUnitList;
    private ArrayList<ModuleDto> regionList;
    private ArrayList<ModuleDto> circleList;
    private ArrayList<ModuleDto> stateList;
    private ArrayList<ModuleDto> cityList;
    private ArrayList<ModuleDto> postedBranchList;
    private ArrayList<ModuleDto> requesterList;
    /**
     * Working list rebuilt for each branch while the branch reply is parsed, so each branch DTO
     * keeps its own contact list instance.
     */
    private ArrayList<ManpowerContactDto> contactList;
    /**
     * Contacts returned by the contact picker. validate refuses to save while it is empty, and it
     * is cleared when the client selection or the purpose changes.
     */
    private ArrayList<ManpowerContactDto> selectedContactsList;
    /**
     * Contacts of the branch chosen in spBranch. The contact label, interview panel and team
     * member launchers check it for null or empty before opening, and it is passed to those
     * pickers as their source list.
     */
    private ArrayList<ManpowerContactDto> branchContactList;
    /**
     * Branch rows for spBranch, with a placeholder at index 0 once populateBranchSpinner has run.
     * Both the master data parser and the branch parser replace it.
     */
    private ArrayList<ManpowerBranchDto> branchList;
    /**
     * Filled from the teamMembers array of the master data reply, one DTO per member with its
     * display name and id.
     */
    private ArrayList<TeamMemberDto> teamMemberList;
    /**
     * Selections returned by the picker screens. initializeElements creates them empty, so the
     * size checks in validate, saveFormTemplate and the launchers work before any picker has
     * returned.
     */
    private ArrayList<ManpowerBranchDto> selectedBranchesList;
    private ArrayList<AttachmentDto> attachmentList;
    private ArrayList<ManpowerLocationDto> selectedLocationList;
    private ArrayList<ManpowerEducationDto> selectedEducationList;
    private ArrayList<ManpowerRequestDto> selectedSkillsList;
    private ArrayList<ManpowerRequestDto> selectedSecondarySkillsList;
    private ArrayList<InterviewPanelMembersDto> selectedInterviewPanelMembersList;
    /**
     * Panel members paired with interview rounds by the panel picker. It is handed back to that
     * picker as selectedInterviewPanelMembersList, and each entry becomes one memberInterviewRound
     * object when saving.
     */
    private ArrayList<InterviewPanelMembersDto> selectedPanelMembersList;
    /**
     * Team members and roles returned together by the team members picker; saveFormTemplate
     * attaches the whole roles list to every member.
     */
    private ArrayList<TeamMemberDto> selectedTeamMembersList;
    private ArrayList<ManpowerContactDto> selectedRolesList;
    /**
     * Current rows of the job title, job type and currency spinners. The job title row is copied
     * into jobTitleId and jobTitle; saveFormTemplate reads the job type row on every save and the
     * three currency rows only while the extended section is open.
     */
    private JobTitleDto selectedJobTitleDto;
    private JobTypeDto selectedJobTypeDto;
    private ArrayList<EducationSpecializationDto> selectedSpecializationList;
    private CurrencyDto selectedCurrencyDto;
    private CurrencyUnitDto selectedCurrencyUnitDto;
    private CurrencyMonthYearDto selectedCurrencyMonthYearDto;
    /**
     * Interview rounds from the master data reply, passed to the panel picker as roundsList.
     */
    private ArrayList<InterviewRoundsDto> interviewRoundsList;
    /**
     * Client row last picked in spClientTitle.
     */
    private ModuleDto selectedModuleDto;
    ArrayAdapter<ManpowerBranchDto> spinnerAdapter;
    /**
     * Starts at 0, so the extended fields stay out of validation and the payload until lnExtended
     * is tapped to open the section.
     */
    private int extendedFlag;
    /**
     * Id and title pairs for the organisation spinners. An id stays 0 until a row other than the
     * placeholder is picked, and saveFormTemplate then sends an empty object under that key in
     * place of the pair.
     */
    private int verticalId;
    private String verticalTitle;
    private int departmentId;
    private String departmentTitle;
    private int subDepartmentId;
    private String subDepartmentTitle;
    private int businessUnitId;
    private String businessUnitTitle;
    private int regionId;
    private String regionTitle;
    private int circleId;
    private String circleTitle;
    private int stateId;
    private String stateTitle;
    private int cityId;
    private String cityTitle;
    private int postedBranchId;
    private String postedBranchTitle;
    private int axisOrganizationId;
    private String axisOrganizationTitle;
    private int gradeId;
    private String gradeTitle;
    private int requesterId;
    private String requesterTitle;
    private int assesmentId;
    private String assesmentTitle;
    private int jobTitleId;
    private String jobTitle;
    private int teamId;
    private String teamTitle;
    /**
     * Branch picked in spBranch; a placeholder row gives id 0. The pair forms the single entry of
     * the saved branchList and is passed to the contact picker.
     */
    private int branchId;
    private String branchName;
    /**
     * Path of the latest image source: the camera target file or the gallery file resolved from
     * its content URI.
     */
    private String selectedImagePath;
    /**
     * Set to 1 by the add attachment button. setAttachment shows the source chooser for 1 and
     * opens the camera otherwise, and an upload reply is added to attachmentList only when it is
     * 1.
     */
    private int isAttachment;
    /**
     * Camera target path set by getImageUri and read back when the capture returns; the PDF
     * chooser also stores the picked file's path here.
     */
    private String filePath;
    private int userAccessType;
    /**
     * Kept so the chooser grid's item clicks can dismiss the dialog they belong to.
     */
    private AlertDialog attachmentDialog;
    private boolean isSender = false;
    private boolean isReceiver = false;
    private boolean isApprover = false;
    /**
     * 0 on this screen. It is forwarded to the pickers and the attachment screen, and a value of 1
     * would hide the remove control on each attachment row.
     */
    private int isOnlyView = 0;
    /**
     * Work location picked in spWorkLocation; when non-zero it becomes the first entry of the
     * saved locations array.
     */
    private int workLocationId;
    private String workLocationTitle;
    private String learnMessageId;
    /**
     * Set to the pending status in onCreate and sent as the status of the saved template.
     */
    private int taskStatus;
    private String taskStatusTitle;
    /**
     * Skills mode sent to the skills picker: 0 for primary skills, 1 for secondary skills.
     */
    int flag;
    private MessageDbHelper messageDbHelper;
    private MessageDto messageDto;
    private ManPowerDto manPowerDto;
    private String formTitle;
    private int groupId;
    private int submittedToNextLevel;
    /**
     * ButterKnife fills these view fields during the bind call in onCreate; they are null before
     * it, so no code may touch them earlier.
     */
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.ln_attachment)
    LinearLayout lnAttachment;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.ln_template)
    LinearLayout lnTemplate;
    @Bind(R.id.tv_template)
    TextView tvTemplate;
    @Bind(R.id.et_template)
    EditText etTemplate;
    @Bind(R.id.ln_purpose)
    LinearLayout lnPurpose;
    @Bind(R.id.ln_jd_template)
    LinearLayout lnJdTemplate;
    @Bind(R.id.sp_jd_template)
    Spinner spJdTemplate;
    @Bind(R.id.tv_alt_jd_template)
    TextView tvAltJdTemplate;
    @Bind(R.id.ln_segment)
    LinearLayout lnSegment;
    @Bind(R.id.tv_internal)
    TextView tvInternal;
    @Bind(R.id.ln_internal)
    LinearLayout lnInternal;
    @Bind(R.id.ln_internal_btn)
    LinearLayout lnInternalBtn;
    @Bind(R.id.ln_branch_main)
    LinearLayout lnBranchMain;
    @Bind(R.id.tv_branches)
    TextView tvBranches;
    @Bind(R.id.tv_contacts)
    TextView tvContacts;
    @Bind(R.id.ln_contact_branch)
    LinearLayout lnContactBranch;
    @Bind(R.id.ln_branch)
    LinearLayout lnBranch;
    @Bind(R.id.tv_branch)
    TextView tvBranch;
    @Bind(R.id.sp_branch)
    Spinner spBranch;
    @Bind(R.id.tv_alt_branch)
    TextView tvAltBranch;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ln_title)
    LinearLayout lnTitle;
    @Bind(R.id.tv_client)
    TextView tvClient;
    @Bind(R.id.ln_client_title)
    LinearLayout lnClientTitle;
    @Bind(R.id.sp_client_title)
    Spinner spClientTitle;
    @Bind(R.id.tv_alt_internal_client)
    TextView tvAltInternalClient;
    @Bind(R.id.ln_positiontype_main)
    LinearLayout lnPositiontypeMain;
    @Bind(R.id.tv_job_type)
    TextView tvJobType;
    @Bind(R.id.sp_job_type)
    Spinner spJobType;
    @Bind(R.id.tv_alt_job_type)
    TextView tvAltJobType;
    @Bind(R.id.ln_vertical_main)
    LinearLayout lnVerticalMain;
    @Bind(R.id.tv_vertical)
    TextView tvVertical;
    @Bind(R.id.sp_vertical)
    Spinner spVertical;
    @Bind(R.id.tv_alt_vertical)
    TextView tvAltVertical;
    @Bind(R.id.ln_department_main)
    LinearLayout lnDepartmentMain;
    @Bind(R.id.ln_department)
    LinearLayout lnDepartment;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.sp_department)
    Spinner spDepartment;
    @Bind(R.id.tv_alt_department)
    TextView tvAltDepartment;
    @Bind(R.id.ln_sub_department_main)
    LinearLayout lnSubDepartmentMain;
    @Bind(R.id.ln_sub_department)
    LinearLayout lnSubDepartment;
    @Bind(R.id.tv_sub_department)
    TextView tvSubDepartment;
    @Bind(R.id.sp_sub_department)
    Spinner spSubDepartment;
    @Bind(R.id.tv_alt_sub_department)
    TextView tvAltSubDepartment;
    @Bind(R.id.ln_business_unit_main)
    LinearLayout lnBusinessUnitMain;
    @Bind(R.id.tv_business_unit)
    TextView tvBusinessUnit;
    @Bind(R.id.sp_business_unit)
    Spinner spBusinessUnit;
    @Bind(R.id.tv_alt_business_unit)
    TextView tvAltBusinessUnit;
    @Bind(R.id.ln_region_main)
    LinearLayout lnRegionMain;
    @Bind(R.id.tv_region)
    TextView tvRegion;
    @Bind(R.id.sp_region)
    Spinner spRegion;
    @Bind(R.id.tv_alt_region)
    TextView tvAltRegion;
    @Bind(R.id.ln_circle_main)
    LinearLayout lnCircleMain;
    @Bind(R.id.tv_circle)
    TextView tvCircle;
    @Bind(R.id.sp_circle)
    Spinner spCircle;
    @Bind(R.id.tv_alt_circle)
    TextView tvAltCircle;
    @Bind(R.id.ln_city_main)
    LinearLayout lnCityMain;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.sp_city)
    Spinner spCity;
    @Bind(R.id.tv_alt_city)
    TextView tvAltCity;
    @Bind(R.id.ln_work_location_main)
    LinearLayout lnWorkLocationMain;
    @Bind(R.id.ln_work_location)
    LinearLayout lnWorkLocation;
    @Bind(R.id.tv_work_location)
    TextView tvWorkLocation;
    @Bind(R.id.sp_work_location)
    Spinner spWorkLocation;
    @Bind(R.id.tv_alt_work_location)
    TextView tvAltWorkLocation;
    @Bind(R.id.ln_state_main)
    LinearLayout lnStateMain;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.sp_state)
    Spinner spState;
    @Bind(R.id.tv_alt_state)
    TextView tvAltState;
    @Bind(R.id.ln_posted_branch_main)
    LinearLayout lnPostedBranchMain;
    @Bind(R.id.tv_posted_branch)
    TextView tvPostedBranch;
    @Bind(R.id.sp_posted_branch)
    Spinner spPostedBranch;
    @Bind(R.id.tv_alt_posted_branch)
    TextView tvAltPostedBranch;
    @Bind(R.id.ln_select_contact)
    LinearLayout lnSelectContact;
    @Bind(R.id.tv_contact_title)
    TextView tvContactTitle;
    @Bind(R.id.tv_select_contact)
    TextView tvSelectContact;
    @Bind(R.id.ln_requester_main)
    LinearLayout lnRequesterMain;
    @Bind(R.id.tv_requester)
    TextView tvRequester;
    @Bind(R.id.sp_requester)
    Spinner spRequester;
    @Bind(R.id.tv_alt_requester)
    TextView tvAltRequester;
    @Bind(R.id.ln_requester)
    LinearLayout lnRequester;
    @Bind(R.id.ln_job_type)
    LinearLayout lnJobType;
    @Bind(R.id.ln_experience_main)
    LinearLayout lnExperienceMain;
    @Bind(R.id.ln_experience)
    LinearLayout lnExperience;
    @Bind(R.id.tv_experience_title)
    TextView tvExperienceTitle;
    @Bind(R.id.et_from_experience)
    EditText etFromExperience;
    @Bind(R.id.et_to_experience)
    EditText etToExperience;
    @Bind(R.id.tv_alt_experience)
    TextView tvAltExperience;
    @Bind(R.id.ln_access_org_main)
    LinearLayout lnAccessOrgMain;
    @Bind(R.id.tv_access_org)
    TextView tvAccessOrg;
    @Bind(R.id.sp_access_org)
    Spinner spAccessOrg;
    @Bind(R.id.tv_alt_access_org)
    TextView tvAltAccessOrg;
    @Bind(R.id.ln_grade_main)
    LinearLayout lnGradeMain;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.sp_grade)
    Spinner spGrade;
    @Bind(R.id.tv_alt_grade)
    TextView tvAltGrade;
    @Bind(R.id.ln_role_main)
    LinearLayout lnRoleMain;
    @Bind(R.id.tv_job_title)
    TextView tvJobTitle;
    @Bind(R.id.sp_job_title)
    Spinner spJobTitle;
    @Bind(R.id.tv_alt_title)
    TextView tvAltTitle;
    @Bind(R.id.tv_add_job_title)
    TextView tvAddJobTitle;
    @Bind(R.id.tv_validate_code)
    TextView tvValidateCode;
    @Bind(R.id.ln_vacancy_main)
    LinearLayout lnVacancyMain;
    @Bind(R.id.ln_position_increase)
    LinearLayout lnPositionIncrease;
    @Bind(R.id.ln_position)
    LinearLayout lnPosition;
    @Bind(R.id.et_position)
    EditText etPosition;
    @Bind(R.id.ln_position_decrease)
    LinearLayout lnPositionDecrease;
    @Bind(R.id.tv_alt_position)
    TextView tvAltPosition;
    @Bind(R.id.rg_priority)
    SegmentedGroup rgPriority;
    @Bind(R.id.rb_high)
    RadioButton rbHigh;
    @Bind(R.id.rb_normal)
    RadioButton rbNormal;
    @Bind(R.id.tv_alt_priority)
    TextView tvAltPriority;
    @Bind(R.id.ln_sub)
    LinearLayout lnSub;
    @Bind(R.id.ln_extended)
    LinearLayout lnExtended;
    @Bind(R.id.tv_extended)
    TextView tvExtended;
    @Bind(R.id.ln_industry_main)
    LinearLayout lnIndustryMain;
    @Bind(R.id.tv_industries_title)
    TextView tvIndustriesTitle;
    @Bind(R.id.tv_select_industries)
    TextView tvSelectIndustries;
    @Bind(R.id.tv_alt_industries)
    TextView tvAltIndustries;
    @Bind(R.id.ln_primary_skills)
    LinearLayout lnPrimarySkills;
    @Bind(R.id.tv_key_skills)
    TextView tvKeySkills;
    @Bind(R.id.tv_alt_key_skills)
    TextView tvAltKeySkills;
    @Bind(R.id.ln_secondary_skills)
    LinearLayout lnSecondarySkills;
    @Bind(R.id.tv_secondary_skills)
    TextView tvSecondarySkills;
    @Bind(R.id.tv_alt_secondary_skills)
    TextView tvAltSecondarySkills;
    @Bind(R.id.ln_other_skills)
    LinearLayout lnOtherSkills;
    @Bind(R.id.et_other_skills)
    EditText etOtherSkills;
    @Bind(R.id.tv_alt_other_skills)
    TextView tvAltOtherSkills;
    @Bind(R.id.ln_salary_main)
    LinearLayout lnSalaryMain;
    @Bind(R.id.tv_salary_detail)
    TextView tvSalaryDetail;
    @Bind(R.id.In_currency)
    LinearLayout InCurrency;
    @Bind(R.id.sp_currency_type)
    Spinner spCurrencyType;
    @Bind(R.id.tv_alt_currency_type)
    TextView tvAltCurrencyType;
    @Bind(R.id.et_min_salary)
    EditText etMinSalary;
    @Bind(R.id.In_Currency_Unit)
    LinearLayout InCurrencyUnit;
    @Bind(R.id.sp_currency_unit)
    Spinner spCurrencyUnit;
    @Bind(R.id.tv_alt_currency_unit)
    TextView tvAltCurrencyUnit;
    @Bind(R.id.In_Currency_Month_Year)
    LinearLayout InCurrencyMonthYear;
    @Bind(R.id.sp_currency_month_year)
    Spinner spCurrencyMonthYear;
    @Bind(R.id.tv_alt_currrency_month_year)
    TextView tvAltCurrrencyMonthYear;
    @Bind(R.id.et_max_salary)
    EditText etMaxSalary;
    @Bind(R.id.ln_salary_range)
    LinearLayout lnSalaryRange;
    @Bind(R.id.ln_job_description_main)
    LinearLayout lnJobDescriptionMain;
    @Bind(R.id.tv_job_description_title)
    TextView tvJobDescriptionTitle;
    @Bind(R.id.et_job_description)
    EditText etJobDescription;
    @Bind(R.id.tv_alt_job_description)
    TextView tvAltJobDescription;
    @Bind(R.id.ln_education_main)
    LinearLayout lnEducationMain;
    @Bind(R.id.tv_education_title)
    TextView tvEducationTitle;
    @Bind(R.id.ln_edu_location)
    LinearLayout lnEduLocation;
    @Bind(R.id.tv_education_type_normal)
    TextView tvEducationTypeNormal;
    @Bind(R.id.tv_location_normal)
    TextView tvLocationNormal;
    @Bind(R.id.tv_education_type)
    TextView tvEducationType;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_alt_min_salary)
    TextView tvAltMinSalary;
    @Bind(R.id.tv_alt_max_salary)
    TextView tvAltMaxSalary;
    @Bind(R.id.et_sender_note)
    EditText etSenderNote;
    @Bind(R.id.tv_alt_sender_note)
    TextView tvAltSenderNote;
    @Bind(R.id.ln_assesment_main)
    LinearLayout lnAssesmentMain;
    @Bind(R.id.tv_assesment)
    TextView tvAssesment;
    @Bind(R.id.sp_assesment)
    Spinner spAssesment;
    @Bind(R.id.tv_alt_assesment)
    TextView tvAltAssesment;
    @Bind(R.id.ln_team_assign_main)
    LinearLayout lnTeamAssignMain;
    @Bind(R.id.tv_team_assign)
    TextView tvTeamAssign;
    @Bind(R.id.sp_team_assign)
    Spinner spTeamAssign;
    @Bind(R.id.tv_alt_team_assign)
    TextView tvAltTeamAssign;
    @Bind(R.id.tv_interview_pannel)
    TextView tvInterviewPannel;
    @Bind(R.id.ln_team_assign)
    LinearLayout lnTeamAssign;
    @Bind(R.id.tv_team_members)
    TextView tvTeamMembers;
    @Bind(R.id.tv_attachment_title)
    TextView tvAttachmentTitle;
    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    @Bind(R.id.tv_sender_title)
    TextView tvSenderTitle;
    @Bind(R.id.ln_sender_note)
    LinearLayout lnSenderNote;
    @Bind(R.id.sc_main)
    ScrollView scMain;
    @Bind(R.id.ln_access_org)
    LinearLayout lnAccessOrg;
    @Bind(R.id.ln_grade)
    LinearLayout lnGrade;
    @Bind(R.id.ln_key_skills)
    LinearLayout lnKeySkills;
    @Bind(R.id.ln_expiry_date)
    LinearLayout lnExpiryDate;
    @Bind(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @Bind(R.id.ln_assesment)
    LinearLayout lnAssesment;
    @Bind(R.id.ln_vertical)
    LinearLayout lnVertical;
    @Bind(R.id.ln_circle)
    LinearLayout lnCircle;
    @Bind(R.id.ln_business_unit)
    LinearLayout lnBusinessUnit;
    @Bind(R.id.ln_city)
    LinearLayout lnCity;
    @Bind(R.id.ln_region)
    LinearLayout lnRegion;
    @Bind(R.id.ln_posted_branch)
    LinearLayout lnPostedBranch;
    @Bind(R.id.ln_state)
    LinearLayout lnState;
    @Bind(R.id.ln_job_code)
    LinearLayout lnJobCode;
    @Bind(R.id.et_job_code)
    EditText etJobCode;
    @Bind(R.id.tv_alt_job_code)
    TextView tvAltJobCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.ln_job_code_main)
    LinearLayout lnJobCodeMain;
    @Bind(R.id.ln_job_description)
    LinearLayout lnJobDescription;

    /**
     * Setup order matters: views are bound before any method reads them, the preference helper and
     * token exist before initializeElements and the network calls use them, and heMasterId is read
     * before the first master data request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_manpower_template);
        ButterKnife.bind(this);

        // Defaults for a new template: the status starts as pending and the user acts as sender.
        taskStatus = HelloEzeConstant.STATUS_PENDING;
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        initToolbar();
        initClassReference();
        // Runs after initClassReference because it reads the isTallint preference through the
        // helper created there, and after bind because it writes into the bound labels.
        initializeElements();

        getIntentValues();
        // Listeners are attached before getManPowerMasterData, so the selection callback a spinner
        // fires for its first row once an adapter is set reaches them and seeds the selected DTOs
        // and ids.
        handleUiElement();
        getManPowerMasterData();
    }

    /**
     * Reads heMasterId from the launching intent; a missing extra leaves it null, and that null
     * then travels with every request and picker that sends it.
     */
    private void getIntentValues() {
        try {
            heMasterId = getIntent().getStringExtra("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar as the action bar titled Template with a back arrow; tapping the arrow
     * closes the screen and nothing is saved.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Template"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the message database helper and the preference helper, then reads the session token
     * stored under Token, which every NetworkHandler call in this class sends.
     */
    private void initClassReference() {
        try {
            messageDbHelper = new MessageDbHelper(getApplicationContext());
            preferenceHelper = new PreferenceHelper(context);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the selection and working lists empty, writes zero counts into the member, location
     * and education labels, and then shows one of two field sets.
     */
    private void initializeElements() {
        try {
            selectedBranchesList = new ArrayList<>();
            selectedEducationList = new ArrayList<>();
            selectedSpecializationList = new ArrayList<>();
            selectedSkillsList = new ArrayList<>();
            selectedLocationList = new ArrayList<>();
            selectedSecondarySkillsList = new ArrayList<>();
            selectedPanelMembersList = new ArrayList<>();
            selectedTeamMembersList = new ArrayList<>();
            selectedRolesList = new ArrayList<>();
            selectedContactsList = new ArrayList<>();
            selectedInterviewPanelMembersList = new ArrayList<>();
            branchList = new ArrayList<>();
            interviewRoundsList = new ArrayList<>();
            attachmentList = new ArrayList<>();
            contactList = new ArrayList<>();
            branchContactList = new ArrayList<>();
            teamMemberList = new ArrayList<>();
            // The lists were just created, so these labels read 0 Members, 0 Locations and 0
            // Educations as underlined, colored HTML.
            tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + selectedContactsList.size() + " Members " + "</u></font>"));
            tvLocation.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedLocationList.size() + " Locations " + "</u></font>"));
            tvLocationNormal.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedLocationList.size() + " Locations " + "</u></font>"));
            tvEducationType.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedEducationList.size() + " Educations " + "</u></font>"));
            tvEducationTypeNormal.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedEducationList.size() + " Educations " + "</u></font>"));

            // isTallint 1 shows the organisation fields (vertical down to posted branch, access
            // organization, grade, requester, assessment and team assignment) and hides the
            // purpose, internal and branch sections and the job code. Any other value shows
            // purpose, branch, job code and the second education and location row while hiding
            // those organisation fields. Labels also change with the mode, such as Line Manager
            // against Contacts.
            if (preferenceHelper.GetIntFromSharedPrefs("isTallint") == 1) {
                lnPurpose.setVisibility(View.GONE);
                lnInternal.setVisibility(View.GONE);
                lnBranchMain.setVisibility(View.GONE);
                lnVerticalMain.setVisibility(View.VISIBLE);
                lnDepartmentMain.setVisibility(View.VISIBLE);
                lnSubDepartmentMain.setVisibility(View.VISIBLE);
                lnBusinessUnitMain.setVisibility(View.VISIBLE);
                lnRegionMain.setVisibility(View.VISIBLE);
                lnCircleMain.setVisibility(View.VISIBLE);
                lnWorkLocationMain.setVisibility(View.VISIBLE);
                lnCityMain.setVisibility(View.VISIBLE);
                lnStateMain.setVisibility(View.VISIBLE);
                lnPostedBranchMain.setVisibility(View.VISIBLE);
                lnSelectContact.setVisibility(View.VISIBLE);
                tvContactTitle.setText("Line Manager");
                lnPositiontypeMain.setVisibility(View.VISIBLE);
                tvJobType.setText("Postition Type");
                lnAccessOrgMain.setVisibility(View.VISIBLE);
                lnGradeMain.setVisibility(View.VISIBLE);
                lnRoleMain.setVisibility(View.VISIBLE);
                tvJobTitle.setText("Role/Function *");
                lnVacancyMain.setVisibility(View.VISIBLE);
                lnExperienceMain.setVisibility(View.VISIBLE);
                lnEducationMain.setVisibility(View.VISIBLE);
                lnEduLocation.setVisibility(View.GONE);
                lnRequesterMain.setVisibility(View.VISIBLE);
                lnSalaryMain.setVisibility(View.VISIBLE);
                lnJobCodeMain.setVisibility(View.GONE);
                lnJobDescription.setVisibility(View.VISIBLE);
                lnAssesmentMain.setVisibility(View.VISIBLE);
                lnTeamAssignMain.setVisibility(View.VISIBLE);
            } else {
                lnPurpose.setVisibility(View.VISIBLE);
                lnInternal.setVisibility(View.VISIBLE);
                lnBranchMain.setVisibility(View.VISIBLE);
                lnVerticalMain.setVisibility(View.GONE);
                lnDepartmentMain.setVisibility(View.GONE);
                lnSubDepartmentMain.setVisibility(View.GONE);
                lnBusinessUnitMain.setVisibility(View.GONE);
                lnRegionMain.setVisibility(View.GONE);
                lnCircleMain.setVisibility(View.GONE);
                lnWorkLocationMain.setVisibility(View.GONE);
                lnCityMain.setVisibility(View.GONE);
                lnStateMain.setVisibility(View.GONE);
                lnPostedBranchMain.setVisibility(View.GONE);
                lnSelectContact.setVisibility(View.VISIBLE);
                tvContactTitle.setText("Contacts");
                lnPositiontypeMain.setVisibility(View.VISIBLE);
                tvJobType.setText("Job Type");
                lnAccessOrgMain.setVisibility(View.GONE);
                lnGradeMain.setVisibility(View.GONE);
                lnRoleMain.setVisibility(View.VISIBLE);
                tvJobTitle.setText("Job Title");
                lnVacancyMain.setVisibility(View.VISIBLE);
                lnExperienceMain.setVisibility(View.VISIBLE);
                lnEducationMain.setVisibility(View.GONE);
                lnEduLocation.setVisibility(View.VISIBLE);
                lnRequesterMain.setVisibility(View.GONE);
                lnSalaryMain.setVisibility(View.VISIBLE);
                lnJobCodeMain.setVisibility(View.VISIBLE);
                lnJobDescription.setVisibility(View.VISIBLE);
                lnAssesmentMain.setVisibility(View.GONE);
                lnTeamAssignMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the purpose toggle, the spinner listeners, the position stepper, the picker labels,
     * the extended section toggle, the attachment button and the job code button. The spinner
     * callbacks copy the chosen row into fields that saveFormTemplate reads later.
     */
    private void handleUiElement() {
        rgPriority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_high means Client (purpose 1) and rb_normal means Internal (purpose 0). Both
                // refetch master data with the new purposeId and reset the contact selection;
                // title changes first because populateClientSpinner reads it when the reply
                // arrives.
                switch (i) {
                    //Client
                    case R.id.rb_high:
                        purposeId = 1;
                        tvInternal.setVisibility(View.GONE);
                        tvClient.setVisibility(View.VISIBLE);
                        title = "Client";
                        getManPowerMasterData();
                        setTvSelectContact();
                        break;
                    //Internal
                    case R.id.rb_normal:
                        purposeId = 0;
                        tvInternal.setVisibility(View.VISIBLE);
                        tvClient.setVisibility(View.GONE);
                        title = "Internal";
                        getManPowerMasterData();
                        setTvSelectContact();
                        break;
                }
            }
        });

        spJobTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes jobTitleList directly, which matches because the adapter
                // wraps that same list with its placeholder at 0. Unlike the organisation
                // spinners, position 0 is not skipped, so picking the placeholder sets jobTitleId
                // back to 0.
                selectedJobTitleDto = jobTitleList.get(position);
                jobTitleId = selectedJobTitleDto.getJobTitleId();
                jobTitle = selectedJobTitleDto.getJobTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spJobType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Keeps the whole row, placeholder included; saveFormTemplate reads its id and
                // name for the jobType object, so the placeholder saves id 0.
                selectedJobTypeDto = jobTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spClientTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // heDepartmentId starts at 1 and is replaced here on every selection. The
                // placeholder carries id 0: it resets the member label and the contact selection
                // but keeps the other selections and skips the branch request.
                selectedModuleDto = clientList.get(position);
                heDepartmentId = selectedModuleDto.getModuleId();
                heDepartmentTitle = selectedModuleDto.getModuleTitle();
                tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + " 0 Members " + "</u></font>"));
                selectedContactsList.clear();
                if (heDepartmentId != 0) {
                    selectedEducationList.clear();
                    selectedLocationList.clear();
                    tvEducationType.setText("Education Types");
                    tvEducationTypeNormal.setText("Education Types");
                    tvLocation.setText("Locations");
                    tvLocationNormal.setText("Locations");
                    // The branch reply rebuilds branchList and the branch spinner; until it
                    // arrives, branchId, branchName and branchContactList still describe the
                    // previous branch.
                    getBranchesBasedOnDepartment();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the row from the adapter. Picking a branch replaces branchContactList with
                // that branch's contacts, which the contact, panel and team launchers then use.
                ManpowerBranchDto branchDto = (ManpowerBranchDto) adapterView.getItemAtPosition(position);
                branchId = branchDto.getBranchId();
                branchName = branchDto.getBranchName();
                branchContactList = branchDto.getBranchContactList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spCurrencyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The currency spinners carry no placeholder, so the first row counts as chosen as
                // soon as its adapter is set.
                selectedCurrencyDto = currencyList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spCurrencyUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selectedCurrencyUnitDto = currencyUnitList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spCurrencyMonthYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selectedCurrencyMonthYearDto = currencyMonthYearList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spVertical.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder and returns early, so going back to it keeps the
                // previous id and title, which are still saved. The other organisation spinners
                // below follow the same pattern.
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                verticalId = dto.getModuleId();
                verticalTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                departmentId = dto.getModuleId();
                departmentTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSubDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                subDepartmentId = dto.getModuleId();
                subDepartmentTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spBusinessUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                businessUnitId = dto.getModuleId();
                businessUnitTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                regionId = dto.getModuleId();
                regionTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spCircle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                circleId = dto.getModuleId();
                circleTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                cityId = dto.getModuleId();
                cityTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spWorkLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Kept apart from the picked location list: saveFormTemplate puts this location
                // first in the locations array.
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                workLocationId = dto.getModuleId();
                workLocationTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                stateId = dto.getModuleId();
                stateTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spPostedBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                postedBranchId = dto.getModuleId();
                postedBranchTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spAccessOrg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Fills the pair that saveFormTemplate sends under axisOrganizations with the key
                // orgId.
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                axisOrganizationId = dto.getModuleId();
                axisOrganizationTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                gradeId = dto.getModuleId();
                gradeTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spRequester.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                requesterId = dto.getModuleId();
                requesterTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spAssesment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                assesmentId = dto.getModuleId();
                assesmentTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spTeamAssign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                teamId = dto.getModuleId();
                teamTitle = dto.getModuleTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lnPositionIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank field is treated as 1 before stepping, so the first tap on an empty
                // field shows 2. Text that is not a number makes parseInt throw; the error is
                // printed and the text stays. At 2147483647 the int sum wraps to -2147483648.
                if (etPosition.getText().toString().trim().length() == 0) {
                    etPosition.setText("1");
                }
                try {
                    etPosition.setText(String.valueOf((Integer.parseInt(etPosition.getText().toString()) + 1)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        lnPositionDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same blank rule as the increment. The count only goes down while it is above 1,
                // so 3 becomes 2, 1 stays 1, and 0 or a negative value is left as it is.
                if (etPosition.getText().toString().trim().length() == 0) {
                    etPosition.setText("1");
                }
                try {
                    if (Integer.parseInt(etPosition.getText().toString()) > 1) {
                        etPosition.setText(String.valueOf((Integer.parseInt(etPosition.getText().toString()) - 1)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvKeySkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag 0 asks the picker for primary skills. The current picks go along under
                // selectedSkillList only when there are some, and the reply comes back with
                // INTENT_SKILLS.
                flag = 0;
                if (selectedSkillsList.size() > 0) {
                    Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                    skillsIntent.putExtra("flag", flag);
                    skillsIntent.putExtra("activityFlag", 1);
                    skillsIntent.putExtra("selectedSkillList", selectedSkillsList);
                    startActivityForResult(skillsIntent, INTENT_SKILLS);
                } else {
                    Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                    skillsIntent.putExtra("flag", flag);
                    skillsIntent.putExtra("activityFlag", 1);
                    startActivityForResult(skillsIntent, INTENT_SKILLS);
                }
            }
        });
        tvSecondarySkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag 1 asks for secondary skills; the current picks travel as
                // secondarySelectedSkillList and come back as selectedSecondarySkillList.
                flag = 1;
                if (selectedSecondarySkillsList.size() > 0) {
                    Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                    skillsIntent.putExtra("flag", flag);
                    skillsIntent.putExtra("activityFlag", 1);
                    skillsIntent.putExtra("secondarySelectedSkillList", selectedSecondarySkillsList);
                    startActivityForResult(skillsIntent, INTENT_SECONDARY_SKILLS);
                } else {
                    Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                    skillsIntent.putExtra("activityFlag", 1);
                    skillsIntent.putExtra("flag", flag);
                    startActivityForResult(skillsIntent, INTENT_SECONDARY_SKILLS);
                }

            }
        });

        tvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while branchList is null or empty, which holds until a master data
                // or branch reply has filled it.
                if (branchList == null || branchList.isEmpty()) {
                    return;
                }
                launchManpowerContactActivity();
            }
        });

        tvEducationType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both education labels open the same picker, and its result updates both labels.
                launchManpowerEducationActivity();
            }
        });
        tvEducationTypeNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchManpowerEducationActivity();
            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both location labels open the same picker with flag 1, and its result updates
                // both.
                launchManpowerLocationActivity();
            }
        });
        tvLocationNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchManpowerLocationActivity();
            }
        });
        tvBranches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the branch picker with the current branchList; its result sets
                // selectedBranchesList and the branch count label.
                launchManpowerBranchActivity();
            }
        });

        tvInterviewPannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel picker draws its members from the chosen branch's contacts, so without
                // a branch that has contacts only a toast is shown.
                if (branchContactList == null || branchContactList.isEmpty()) {
                    Toast.makeText(context, "No Panel Members Available", Toast.LENGTH_SHORT).show();
                } else {
                    launchManpowerInterviewPanel();
                }
            }
        });

        tvTeamMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Team members also come from the chosen branch's contacts, with the same empty
                // check and its own toast.
                if (branchContactList == null || branchContactList.isEmpty()) {
                    Toast.makeText(context, "No Team Members Available", Toast.LENGTH_SHORT).show();
                } else {
                    launchTeamMembersActivity();
                }
            }
        });

        lnExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // extendedFlag mirrors whether lnSub is open. validate and saveFormTemplate
                    // look at the extended fields only while it is 1, so collapsing the section
                    // drops salary, notes, education, the location list's picks and attachments
                    // from both the checks and the payload, even if they hold text.
                    if (lnSub.getVisibility() == View.VISIBLE) {
                        lnSub.setVisibility(View.GONE);
                        tvExtended.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icons_plus, 0, 0, 0);
                        extendedFlag = 0;
                    } else {
                        lnSub.setVisibility(View.VISIBLE);
                        tvExtended.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icons_minus, 0, 0, 0);
                        extendedFlag = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAttachment is set before the permission check so setAttachment shows the
                // source chooser in place of the direct camera path.
                isAttachment = 1;
                getWriteStoragePermission();
            }
        });
        tvSelectContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contact picker for the chosen branch; a branch without contacts shows
                // a toast instead.
                if(branchContactList == null || branchContactList.isEmpty()){
                    Toast.makeText(context, "No Contacts Available", Toast.LENGTH_SHORT).show();
                } else {
                    launchManpowerContactActivity();
                }
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server for a new job code; the reply fills etJobCode and disables this
                // button.
                getManpowerRequestJobCode();
            }
        });
    }

    /**
     * Requests the branches and their contacts for heDepartmentId. Offline it does nothing and
     * shows no message; online the progress dialog stays until the handler gets the success or
     * fail message.
     */
    private void getBranchesBasedOnDepartment() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getManPowerBranchList(TAG, handler, token, heDepartmentId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"), heMasterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the branch reply into branchList. Each entry of data.branch_contacts becomes a
     * ManpowerBranchDto with its own contact list, and an empty array gives one No Branches row.
     * The spinner is rebuilt only when branch_contacts is present, and a false status or null data
     * leaves the old branches in place.
     */
    private void parseManPowerBranchList(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    JSONObject dataObject = response.getJSONObject("data");
                    branchList = new ArrayList<>();
                    JSONArray contactArray;
                    try {
                        if (dataObject.has("branch_contacts") && !dataObject.isNull("branch_contacts")) {
                            JSONArray branchArray = dataObject.getJSONArray("branch_contacts");
                            if (branchArray.length() > 0) {
                                for (int i = 0; i < branchArray.length(); i++) {
                                    JSONObject branchObject = branchArray.getJSONObject(i);
                                    ManpowerBranchDto branchDto = new ManpowerBranchDto();
                                    branchDto.setBranchId(branchObject.getInt("branchId"));
                                    branchDto.setBranchName(branchObject.getString("businessLocationTitle"));
                                    branchDto.setCityName(branchObject.getString("location"));
                                    contactList = new ArrayList<>();
                                    if (branchObject.has("contactList") && !branchObject.isNull("contactList")) {
                                        contactArray = branchObject.getJSONArray("contactList");
                                        for (int j = 0; j < contactArray.length(); j++) {
                                            JSONObject contactObject = contactArray.getJSONObject(j);
                                            ManpowerContactDto contactDto = new ManpowerContactDto();
                                            // displayPicture is optional. The other contact keys
                                            // are read with getInt or getString, which throw when
                                            // a key is missing; the inner catch then ends the
                                            // parse before the spinner is rebuilt.
                                            if (contactObject.has("displayPicture") && !contactObject.isNull("displayPicture")) {
                                                contactDto.setPictureUri(contactObject.getString("displayPicture"));
                                            }
                                            contactDto.setContactId(contactObject.getInt("contactId"));
                                            contactDto.setFirstName(contactObject.getString("FirstName"));
                                            contactDto.setLastName(contactObject.getString("LastName"));
                                            contactDto.setJobTitle(contactObject.getString("jobTitle"));
                                            contactDto.setMobileNo(contactObject.getString("mobileNumber"));
                                            contactDto.setPhoneNo(contactObject.getString("phoneNumber"));
                                            contactDto.setEmailId(contactObject.getString("emailId"));
                                            contactList.add(contactDto);
                                            // The contact label is enabled as soon as any branch
                                            // in the reply has a contact.
                                            tvSelectContact.setEnabled(true);
                                        }
                                    }
                                    branchDto.setBranchContactList(contactList);
                                    branchList.add(branchDto);
                                }
                            } else {
                                // populateBranchSpinner then puts its placeholder in front, so the
                                // spinner shows Select Branch above No Branches, both with id 0.
                                branchList.add(new ManpowerBranchDto("<--No Branches-->", 0));
                            }
                            populateBranchSpinner();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the Select Branch placeholder into branchList itself and wraps that list in a new
     * adapter, so it must run once per freshly built list; parseMasterDataResponse checks isEmpty
     * to avoid a second call in the same reply.
     */
    private void populateBranchSpinner() {
        try {
            branchList.add(0, new ManpowerBranchDto("<--Select Branch-->", 0));
            ArrayAdapter<ManpowerBranchDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, branchList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spBranch.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests master data for the current purposeId together with the isTallint flag and the
     * HCUserId preference. It runs at start and on each purpose change, and does nothing offline.
     */
    private void getManPowerMasterData() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getManPowerMasterData(TAG, handler, token, heMasterId, purposeId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every master data list, decodes the reply, fills the lists from their keys, then
     * hands each list to its populate method so each spinner gets a new adapter.
     */
    private void parseMasterDataResponse(JSONObject response) {
        try {
            JobTitleDto jobTitleDto;
            JobTypeDto jobTypeDto;
            ModuleDto verticalModuleDto, departmentModuleDto, subDepartmentModuleDto, teamAssignDto, requesterDto, assessmentDto, businessUnitDto, regionDto, circleDto, cityDto, stateDto, postedBranchDto, axisOrganizationDto, gradeDto;

            jobTitleList = new ArrayList<>();
            jobTypeList = new ArrayList<>();
            clientList = new ArrayList<>();
            branchList = new ArrayList<>();
            currencyList = new ArrayList<>();
            currencyMonthYearList = new ArrayList<>();
            currencyUnitList = new ArrayList<>();
            businessUnitList = new ArrayList<>();
            regionList = new ArrayList<>();
            circleList = new ArrayList<>();
            stateList = new ArrayList<>();
            cityList = new ArrayList<>();
            locationList = new ArrayList<>();
            postedBranchList = new ArrayList<>();
            axisOrganizationList = new ArrayList<>();
            gradeList = new ArrayList<>();
            verticalList = new ArrayList<>();
            departmentList = new ArrayList<>();
            subDepartmentList = new ArrayList<>();
            teamAssignList = new ArrayList<>();
            assessmentAttributeList = new ArrayList<>();
            requesterList = new ArrayList<>();
            interviewRoundsList = new ArrayList<>();
            teamMemberList = new ArrayList<>();


            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    // The payload arrives encrypted and compressed under data; after this call the
                    // arrays below are read straight from the decoded object.
                    response = WelvoRiaCommonClass.decryptDecompress(context, response);
                    if (response.has("jobTitle") && !response.isNull("jobTitle")) {
                        // Each array is optional: a missing or null key leaves its list empty, so
                        // that spinner shows just its placeholder.
                        JSONArray jobTitleArray = response.getJSONArray("jobTitle");
                        for (int i = 0; i < jobTitleArray.length(); i++) {
                            JSONObject jobTitleObject = jobTitleArray.getJSONObject(i);
                            jobTitleDto = new JobTitleDto();
                            jobTitleDto.setJobTitleId(jobTitleObject.getInt("jobTitleId"));
                            jobTitleDto.setJobTitle(jobTitleObject.getString("jobTitle"));
                            jobTitleList.add(jobTitleDto);
                        }
                    }
                    if (response.has("jobType") && !response.isNull("jobType")) {
                        JSONArray jobTypeArray = response.getJSONArray("jobType");
                        for (int i = 0; i < jobTypeArray.length(); i++) {
                            JSONObject jobTypeObject = jobTypeArray.getJSONObject(i);
                            jobTypeDto = new JobTypeDto();
                            jobTypeDto.setJobTypeId(jobTypeObject.getInt("jobTypeId"));
                            jobTypeDto.setJobType(jobTypeObject.getString("jobType"));
                            jobTypeList.add(jobTypeDto);
                        }
                    }
                    // heDepartment feeds the client spinner. An empty array instead adds a No
                    // branches row and builds the branch spinner right away.
                    if (response.has("heDepartment") && !response.isNull("heDepartment")) {
                        JSONArray hrmsClientArray = response.getJSONArray("heDepartment");
                        if (hrmsClientArray.length() > 0) {
                            for (int j = 0; j < hrmsClientArray.length(); j++) {
                                JSONObject deptObject = hrmsClientArray.getJSONObject(j);
                                ModuleDto dto = new ModuleDto();
                                dto.setModuleId(deptObject.getInt("heDepartmentId"));
                                dto.setModuleTitle(deptObject.getString("heDepartmentName"));
                                clientList.add(dto);
                            }
                        } else {
                            branchList.add(new ManpowerBranchDto("<--No branches-->", 0));
                            populateBranchSpinner();
                        }
                    }
                    if (response.has("currency") && !response.isNull("currency")) {
                        JSONArray currencyArray = response.getJSONArray("currency");
                        for (int s = 0; s < currencyArray.length(); s++) {
                            JSONObject currencyObject = currencyArray.getJSONObject(s);
                            CurrencyDto currencyDto = new CurrencyDto();
                            currencyDto.setCurrencySymbol(currencyObject.getString("currencySymbol"));
                            currencyDto.setCurrencyId(currencyObject.getInt("currencyId"));
                            currencyList.add(currencyDto);
                        }
                    }
                    if (response.has("scale") && !response.isNull("scale")) {
                        JSONArray scaleArray = response.getJSONArray("scale");
                        for (int a = 0; a < scaleArray.length(); a++) {
                            JSONObject scaleObject = scaleArray.getJSONObject(a);
                            CurrencyUnitDto currencyUnitDto = new CurrencyUnitDto();
                            currencyUnitDto.setScale(scaleObject.getString("scale"));
                            currencyUnitDto.setScaleId(scaleObject.getInt("scaleId"));
                            currencyUnitList.add(currencyUnitDto);
                        }
                    }
                    if (response.has("duration") && !response.isNull("duration")) {
                        JSONArray durationArray = response.getJSONArray("duration");
                        for (int a = 0; a < durationArray.length(); a++) {
                            CurrencyMonthYearDto currencyMonthYearDto = new CurrencyMonthYearDto();
                            JSONObject durationObject = durationArray.getJSONObject(a);
                            currencyMonthYearDto.setDuration(durationObject.getString("duration"));
                            currencyMonthYearDto.setDurationId(durationObject.getInt("durationId"));
                            currencyMonthYearList.add(currencyMonthYearDto);
                        }
                    }
                    if (response.has("teamMembers") && !response.isNull("teamMembers")) {
                        JSONArray teamMemberArray = response.getJSONArray("teamMembers");
                        for (int i = 0; i < teamMemberArray.length(); i++) {
                            JSONObject teamObject = teamMemberArray.getJSONObject(i);
                            TeamMemberDto teamMemberDto = new TeamMemberDto();
                            teamMemberDto.setMemberName(teamObject.getString("displayName"));
                            teamMemberDto.setMemberId(teamObject.getInt("memberId"));
                            teamMemberList.add(teamMemberDto);
                        }
                    }
                    // Each round keeps its name, id and stage type id, and the list is passed to
                    // the panel picker.
                    if (response.has("interviewRoundList") && !response.isNull("interviewRoundList")) {
                        JSONArray interviewRoundArray = response.getJSONArray("interviewRoundList");
                        for (int i = 0; i < interviewRoundArray.length(); i++) {
                            InterviewRoundsDto interviewRoundsDto = new InterviewRoundsDto();
                            JSONObject interviewObject = interviewRoundArray.getJSONObject(i);
                            interviewRoundsDto.setStageName(interviewObject.getString("interviewRound"));
                            interviewRoundsDto.setStageId(interviewObject.getInt("interviewRoundId"));
                            interviewRoundsDto.setStageTypeId(interviewObject.getInt("stageTypeId"));
                            interviewRoundsList.add(interviewRoundsDto);
                        }
                    }
                    if (response.has("businessunits") && !response.isNull("businessunits")) {
                        JSONArray businessUnitArray = response.getJSONArray("businessunits");
                        for (int i = 0; i < businessUnitArray.length(); i++) {
                            businessUnitDto = new ModuleDto();
                            JSONObject businessUnitObject = businessUnitArray.getJSONObject(i);
                            businessUnitDto.setModuleId(businessUnitObject.getInt("businessId"));
                            businessUnitDto.setModuleTitle(businessUnitObject.getString("businessUnit"));
                            businessUnitList.add(businessUnitDto);
                        }
                    }

                    if (response.has("region") && !response.isNull("region")) {
                        JSONArray regionArray = response.getJSONArray("region");
                        for (int i = 0; i < regionArray.length(); i++) {
                            regionDto = new ModuleDto();
                            JSONObject regionObject = regionArray.getJSONObject(i);
                            regionDto.setModuleId(regionObject.getInt("regionId"));
                            regionDto.setModuleTitle(regionObject.getString("regionTitle"));
                            regionList.add(regionDto);
                        }
                    }

                    if (response.has("circles") && !response.isNull("circles")) {
                        JSONArray circleArray = response.getJSONArray("circles");
                        for (int i = 0; i < circleArray.length(); i++) {
                            circleDto = new ModuleDto();
                            JSONObject circleObject = circleArray.getJSONObject(i);
                            circleDto.setModuleId(circleObject.getInt("circleId"));
                            circleDto.setModuleTitle(circleObject.getString("circle"));
                            circleList.add(circleDto);
                        }
                    }
                    if (response.has("state") && !response.isNull("state")) {
                        JSONArray stateArray = response.getJSONArray("state");
                        for (int i = 0; i < stateArray.length(); i++) {
                            stateDto = new ModuleDto();
                            JSONObject stateObject = stateArray.getJSONObject(i);
                            stateDto.setModuleId(stateObject.getInt("stateId"));
                            stateDto.setModuleTitle(stateObject.getString("state"));
                            stateList.add(stateDto);
                        }
                    }
                    // The location array feeds two lists with the same DTO objects: cityList for
                    // spCity and locationList for spWorkLocation. Each list later gets its own
                    // placeholder at index 0.
                    if (response.has("location") && !response.isNull("location")) {
                        JSONArray cityArray = response.getJSONArray("location");
                        for (int i = 0; i < cityArray.length(); i++) {
                            cityDto = new ModuleDto();
                            JSONObject cityObject = cityArray.getJSONObject(i);
                            cityDto.setModuleId(cityObject.getInt("locationId"));
                            cityDto.setModuleTitle(cityObject.getString("locationTitle"));
                            cityList.add(cityDto);
                            locationList.add(cityDto);
                        }
                    }

                    if (response.has("postedBranches") && !response.isNull("postedBranches")) {
                        JSONArray postedBranchArray = response.getJSONArray("postedBranches");
                        for (int i = 0; i < postedBranchArray.length(); i++) {
                            postedBranchDto = new ModuleDto();
                            JSONObject postedBranchObject = postedBranchArray.getJSONObject(i);
                            postedBranchDto.setModuleId(postedBranchObject.getInt("branchId"));
                            postedBranchDto.setModuleTitle(postedBranchObject.getString("postedBranch"));
                            postedBranchList.add(postedBranchDto);
                        }
                    }

                    if (response.has("accessOrganizations") && !response.isNull("accessOrganizations")) {
                        JSONArray axisOrganizationArray = response.getJSONArray("accessOrganizations");
                        for (int i = 0; i < axisOrganizationArray.length(); i++) {
                            axisOrganizationDto = new ModuleDto();
                            JSONObject axisOrganizationObject = axisOrganizationArray.getJSONObject(i);
                            axisOrganizationDto.setModuleId(axisOrganizationObject.getInt("orgId"));
                            axisOrganizationDto.setModuleTitle(axisOrganizationObject.getString("accessOrganization"));
                            axisOrganizationList.add(axisOrganizationDto);
                        }
                    }
                    if (response.has("grade") && !response.isNull("grade")) {
                        JSONArray gradeArray = response.getJSONArray("grade");
                        for (int i = 0; i < gradeArray.length(); i++) {
                            gradeDto = new ModuleDto();
                            JSONObject gradeObject = gradeArray.getJSONObject(i);
                            gradeDto.setModuleId(gradeObject.getInt("gradeId"));
                            gradeDto.setModuleTitle(gradeObject.getString("grade"));
                            gradeList.add(gradeDto);
                        }
                    }
                    if (response.has("vertical") && !response.isNull("vertical")) {
                        JSONArray verticleArray = response.getJSONArray("vertical");
                        for (int i = 0; i < verticleArray.length(); i++) {
                            verticalModuleDto = new ModuleDto();
                            JSONObject verticalObject = verticleArray.getJSONObject(i);
                            verticalModuleDto.setModuleId(verticalObject.getInt("verticalId"));
                            verticalModuleDto.setModuleTitle(verticalObject.getString("vertical"));
                            verticalList.add(verticalModuleDto);
                        }
                    }
                    if (response.has("department") && !response.isNull("department")) {
                        JSONArray departmentArray = response.getJSONArray("department");
                        for (int i = 0; i < departmentArray.length(); i++) {
                            departmentModuleDto = new ModuleDto();
                            JSONObject departmentObject = departmentArray.getJSONObject(i);
                            departmentModuleDto.setModuleId(departmentObject.getInt("departmentId"));
                            departmentModuleDto.setModuleTitle(departmentObject.getString("department"));
                            departmentList.add(departmentModuleDto);
                        }
                    }
                    if (response.has("subDepartment") && !response.isNull("subDepartment")) {
                        JSONArray subDepartmentArray = response.getJSONArray("subDepartment");
                        for (int i = 0; i < subDepartmentArray.length(); i++) {
                            subDepartmentModuleDto = new ModuleDto();
                            JSONObject subDepartmentObject = subDepartmentArray.getJSONObject(i);
                            subDepartmentModuleDto.setModuleId(subDepartmentObject.getInt("subDepartmentId"));
                            subDepartmentModuleDto.setModuleTitle(subDepartmentObject.getString("subDepartment"));
                            subDepartmentList.add(subDepartmentModuleDto);
                        }
                    }
                    if (response.has("teamAssigns") && !response.isNull("teamAssigns")) {
                        JSONArray teamAssignArray = response.getJSONArray("teamAssigns");
                        for (int i = 0; i < teamAssignArray.length(); i++) {
                            teamAssignDto = new ModuleDto();
                            JSONObject subDepartmentObject = teamAssignArray.getJSONObject(i);
                            teamAssignDto.setModuleId(subDepartmentObject.getInt("teamAssignId"));
                            teamAssignDto.setModuleTitle(subDepartmentObject.getString("teamAssignName"));
                            teamAssignList.add(teamAssignDto);
                        }
                    }
                    if (response.has("assessmentAttributes") && !response.isNull("assessmentAttributes")) {
                        JSONArray assessmentAttributeArray = response.getJSONArray("assessmentAttributes");
                        for (int i = 0; i < assessmentAttributeArray.length(); i++) {
                            assessmentDto = new ModuleDto();
                            JSONObject assessmentAttributeObject = assessmentAttributeArray.getJSONObject(i);
                            assessmentDto.setModuleId(assessmentAttributeObject.getInt("attributeId"));
                            assessmentDto.setModuleTitle(assessmentAttributeObject.getString("attributeTitle"));
                            assessmentAttributeList.add(assessmentDto);
                        }
                    }
                    if (response.has("requesters") && !response.isNull("requesters")) {
                        JSONArray requestersArray = response.getJSONArray("requesters");
                        for (int i = 0; i < requestersArray.length(); i++) {
                            requesterDto = new ModuleDto();
                            JSONObject requestersObject = requestersArray.getJSONObject(i);
                            requesterDto.setModuleId(requestersObject.getInt("requesterId"));
                            requesterDto.setModuleTitle(requestersObject.getString("requesterName"));
                            requesterList.add(requesterDto);
                        }
                    }
                    // Each populate call inserts its placeholder at index 0 of its list and sets a
                    // new adapter; the three currency lists get no placeholder.
                    populateJobTypeSpinner();
                    populateJobTitleSpinner();
                    // Skips the call when the empty heDepartment case above already built the
                    // spinner, which would otherwise get a second placeholder.
                    if (branchList.isEmpty()) {
                        populateBranchSpinner();
                    }
                    populateClientSpinner();
                    populateCurrencySpinner();
                    populateCurrencyUnitSpinner();
                    populateCurrencyMonthYearSpinner();
                    populateVerticalLineSpinner();
                    populateDepartmentSpinner();
                    populateSubDepartmentSpinner();
                    populateBusinessUnitSpinner();
                    populateRegionSpinner();
                    populateCircleSpinner();
                    populateCitySpinner();
                    populateLocationSpinner();
                    populateStateSpinner();
                    populatePostedBranchSpinner();
                    populateAxisOrganizationSpinner();
                    populateGradeSpinner();
                    populateAssesmentSpinner();
                    populateTeamAssignSpinner();
                    populateRequesterSpinner();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a Select Vertical row with id 0 at the front of verticalList and shows the list in
     * spVertical. The listener ignores position 0, and saveFormTemplate treats id 0 as no choice.
     * The populate methods below follow the same steps for their own lists.
     */
    private void populateVerticalLineSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Vertical-->");
            moduleDto.setModuleId(0);
            verticalList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, verticalList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spVertical.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateDepartmentSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Department-->");
            moduleDto.setModuleId(0);
            departmentList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, departmentList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDepartment.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateSubDepartmentSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Sub Department-->");
            moduleDto.setModuleId(0);
            subDepartmentList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, subDepartmentList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spSubDepartment.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateBusinessUnitSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Business Unit-->");
            moduleDto.setModuleId(0);
            businessUnitList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, businessUnitList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spBusinessUnit.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRegionSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Region-->");
            moduleDto.setModuleId(0);
            regionList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, regionList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spRegion.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateCircleSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Circle-->");
            moduleDto.setModuleId(0);
            circleList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, circleList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCircle.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateCitySpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select City-->");
            moduleDto.setModuleId(0);
            cityList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, cityList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCity.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds spWorkLocation from locationList; the location labels use their own picker instead of
     * this spinner.
     */
    private void populateLocationSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Location-->");
            moduleDto.setModuleId(0);
            locationList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, locationList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spWorkLocation.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateStateSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select State-->");
            moduleDto.setModuleId(0);
            stateList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, stateList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spState.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populatePostedBranchSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Posted Branch-->");
            moduleDto.setModuleId(0);
            postedBranchList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, postedBranchList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPostedBranch.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds spAccessOrg, whose listener fills axisOrganizationId and axisOrganizationTitle.
     */
    private void populateAxisOrganizationSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Axis Organization-->");
            moduleDto.setModuleId(0);
            axisOrganizationList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, axisOrganizationList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spAccessOrg.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGradeSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Grade-->");
            moduleDto.setModuleId(0);
            gradeList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, gradeList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spGrade.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateAssesmentSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Assessment Test-->");
            moduleDto.setModuleId(0);
            assessmentAttributeList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, assessmentAttributeList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spAssesment.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateTeamAssignSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Team Assign -->");
            moduleDto.setModuleId(0);
            teamAssignList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, teamAssignList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spTeamAssign.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRequesterSpinner() {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select Requester-->");
            moduleDto.setModuleId(0);
            requesterList.add(0, moduleDto);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, requesterList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spRequester.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Job type and job title placeholders come from the DTO constructors with id 0, and their
     * listeners do not skip position 0.
     */
    private void populateJobTypeSpinner() {
        try {
            jobTypeList.add(0, new JobTypeDto("<--Select Job Type-->", 0));
            ArrayAdapter<JobTypeDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, jobTypeList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spJobType.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateJobTitleSpinner() {
        try {
            jobTitleList.add(0, new JobTitleDto("<--Select Job Title-->", 0));
            ArrayAdapter<JobTitleDto> arrayAdapter = new ArrayAdapter<>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, jobTitleList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spJobTitle.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placeholder text includes title, so Internal gives <--Select Internal-->. Its id 0 tells
     * the client listener not to fetch branches.
     */
    private void populateClientSpinner() {
        try {
            ModuleDto clientObject = new ModuleDto(0, "<--Select " + title + "-->");
            clientList.add(0, clientObject);
            ArrayAdapter<ModuleDto> arrayAdapter = new ArrayAdapter<ModuleDto>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, clientList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spClientTitle.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The currency, scale and duration spinners have no placeholder, so their first row is the
     * value saved when the user picks nothing.
     */
    private void populateCurrencyUnitSpinner() {
        try {
            ArrayAdapter<CurrencyUnitDto> arrayAdapter = new ArrayAdapter<CurrencyUnitDto>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, currencyUnitList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrencyUnit.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateCurrencyMonthYearSpinner() {
        try {
            ArrayAdapter<CurrencyMonthYearDto> arrayAdapter = new ArrayAdapter<CurrencyMonthYearDto>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, currencyMonthYearList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrencyMonthYear.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateCurrencySpinner() {
        try {
            ArrayAdapter<CurrencyDto> arrayAdapter = new ArrayAdapter<CurrencyDto>(FormManpowerTemplateActivity.this, android.R.layout.simple_spinner_item, currencyList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrencyType.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the attachment list screen with the current attachments and view mode;
     * INTENT_ATTACHMENT replaces attachmentList with what it returns.
     */
    private void launchAttachmentActivity() {
        Intent attachmentIntent = new Intent(context, AttachmentActivity.class);
        attachmentIntent.putExtra("attachmentList", attachmentList);
        attachmentIntent.putExtra("isOnlyView", isOnlyView);
        startActivityForResult(attachmentIntent, INTENT_ATTACHMENT);
    }

    /**
     * Opens the location picker with flag 1; the current picks go along as
     * SelectedLocationListTemplate only when there are some.
     */
    private void launchManpowerLocationActivity() {
        if (selectedLocationList.size() > 0) {
            Intent intent = new Intent(context, ManpowerLocationListActivity.class);
            intent.putExtra("SelectedLocationListTemplate", (Serializable) selectedLocationList);
            intent.putExtra("flag", 1);
            startActivityForResult(intent, INTENT_LOCATION_SIZE);
        } else {
            Intent intent = new Intent(context, ManpowerLocationListActivity.class);
            intent.putExtra("flag", 1);
            startActivityForResult(intent, INTENT_LOCATION_SIZE);
        }
    }

    /**
     * Opens the education picker with the purpose, heMasterId and the current picks, sent even
     * when that list is empty.
     */
    private void launchManpowerEducationActivity() {
        Intent manpowerEducationIntent = new Intent(context, ManpowerEducationListActivity.class);
        manpowerEducationIntent.putExtra("purpose", purposeId);
        manpowerEducationIntent.putExtra("heMasterId", heMasterId);
        manpowerEducationIntent.putExtra("flag", 1);
        manpowerEducationIntent.putExtra("selectedEducationlist", (Serializable) selectedEducationList);
        startActivityForResult(manpowerEducationIntent, INTENT_EDUCATION_SIZE);
    }

    private void launchManpowerBranchActivity() {
        Intent branchIntent = new Intent(context, ManpowerBranchListActivity.class);
        branchIntent.putExtra("heDepartmentId", heDepartmentId);
        // branchList is passed as it stands, placeholder row included.
        branchIntent.putExtra("branchList", branchList);
        startActivityForResult(branchIntent, INTENT_BRANCH_SIZE);
    }

    /**
     * Sends the chosen branch and its contacts with activityFlag 0. Earlier picks go along only
     * when present, and the reply lands in INTENT_CONTACT_SIZE.
     */
    private void launchManpowerContactActivity() {
        Intent contactIntent = new Intent(context, ManpowerContactListActivity.class);
        contactIntent.putExtra("purposeId", purposeId);
        contactIntent.putExtra("heMasterId", heMasterId);
        contactIntent.putExtra("heDepartmentId", heDepartmentId);
        contactIntent.putExtra("isOnlyView", isOnlyView);
        contactIntent.putExtra("branchId", branchId);
        contactIntent.putExtra("branchName", branchName);
        contactIntent.putExtra("activityFlag", 0);
        contactIntent.putExtra("branchContactList", (Serializable) branchContactList);
        if (selectedContactsList.size() > 0) {
            contactIntent.putExtra("selectedContactListTemplate", (Serializable) selectedContactsList);
        }
        startActivityForResult(contactIntent, INTENT_CONTACT_SIZE);

    }

    /**
     * Passes the chosen branch's contacts as the member source together with the current member
     * and role picks; the reply lands in INTENT_TEAM_MEMBERS.
     */
    private void launchTeamMembersActivity() {
        try {
            Intent teamMembersIntent = new Intent(context, ManpowerTeamMembersActivity.class);
            teamMembersIntent.putExtra("heMasterId", heMasterId);
            teamMembersIntent.putExtra("heDepartmentId", heDepartmentId);
            teamMembersIntent.putExtra("purposeId", purposeId);
            teamMembersIntent.putExtra("isOnlyView", isOnlyView);
            teamMembersIntent.putExtra("contactList", (Serializable) branchContactList);
            teamMembersIntent.putExtra("selectedTeamMembersList", (Serializable) selectedTeamMembersList);
            teamMembersIntent.putExtra("selectedRolesList", selectedRolesList);
            startActivityForResult(teamMembersIntent, INTENT_TEAM_MEMBERS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the branch contacts as possible panel members, the master data rounds, buttonId 2 and
     * the current panel picks; the reply lands in INTENT_INTERVIEW_PANEL.
     */
    private void launchManpowerInterviewPanel() {
        try {
            Intent interviewPanelIntent = new Intent(context, ManpowerInterviewPanelActivity.class);
            interviewPanelIntent.putExtra("heMasterId", heMasterId);
            interviewPanelIntent.putExtra("heDepartmentId", heDepartmentId);
            interviewPanelIntent.putExtra("purposeId", purposeId);
            interviewPanelIntent.putExtra("isOnlyView", isOnlyView);
            interviewPanelIntent.putExtra("buttonId", 2);
            interviewPanelIntent.putExtra("interviewPanelMembers", (Serializable) branchContactList);
            interviewPanelIntent.putExtra("roundsList", (Serializable) interviewRoundsList);
            interviewPanelIntent.putExtra("selectedInterviewPanelMembersList", (Serializable) selectedPanelMembersList);
            startActivityForResult(interviewPanelIntent, INTENT_INTERVIEW_PANEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the previous selection and
        // labels as they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CAPTURE_ATTACHMENT:
                        // filePath was set by getImageUri when the camera intent was built.
                        // compressImage returns a new path, and the compressed file is uploaded in
                        // place of the original.
                        if (filePath != null) {
                            File file = new File(filePath);
                            String newFilePath = CommonUtils.compressImage(filePath);
                            file = new File(newFilePath);
                            uploadImage(file);
                        }
                        break;
                    case SELECT_IMAGE:
                        // Resolves the gallery URI to a file path through the MediaStore DATA
                        // column; a null path skips the upload.
                        selectedImagePath = getAbsolutePath(data.getData());
                        if (selectedImagePath != null) {
                            File file = new File(selectedImagePath);
                            String newFilePath = CommonUtils.compressImage(selectedImagePath);
                            file = new File(newFilePath);
                            uploadImage(file);
                        }
                        break;
                    case INTENT_ATTACHMENT:
                        // The attachment screen returns the full list, which replaces the current
                        // one.
                        attachmentList = (ArrayList<AttachmentDto>) data.getSerializableExtra("attachmentList");
                        break;

                    case INTENT_CONTACT_SIZE:
                        // The count goes into both contact labels, so two picks show 2 Contacts
                        // and 2 Members.
                        selectedContactsList = (ArrayList<ManpowerContactDto>) data.getSerializableExtra("selectedContactList");
                        tvContacts.setText(selectedContactsList.size() + " Contacts");
                        tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + selectedContactsList.size() + " Members " + "</u></font>"));
                        break;

                    case INTENT_BRANCH_SIZE:
                        // Sets the branch count label from the returned picks.
                        selectedBranchesList = (ArrayList<ManpowerBranchDto>) data.getSerializableExtra("selectedBranchesList");
                        tvBranches.setText(selectedBranchesList.size() + " Branches");
                        break;

                    case INTENT_EDUCATION_SIZE:
                        // Both education labels open this picker, so both show the new count.
                        selectedEducationList = (ArrayList<ManpowerEducationDto>) data.getSerializableExtra("selectedEducationList");
                        tvEducationType.setText(selectedEducationList.size() + " Education Types");
                        tvEducationTypeNormal.setText(selectedEducationList.size() + " Education Types");
                        break;

                    case INTENT_LOCATION_SIZE:
                        selectedLocationList = (ArrayList<ManpowerLocationDto>) data.getSerializableExtra("selectedLocationList");
                        tvLocation.setText(selectedLocationList.size() + " Location");
                        tvLocationNormal.setText(selectedLocationList.size() + " Location");
                        break;

                    case INTENT_SKILLS:
                        // setSkills rewrites tvKeySkills from the new list, and validate checks
                        // that label.
                        selectedSkillsList = (ArrayList<ManpowerRequestDto>) data.getSerializableExtra("selectedSkillList");
                        setSkills();
                        break;

                    case INTENT_SECONDARY_SKILLS:
                        selectedSecondarySkillsList = (ArrayList<ManpowerRequestDto>) data.getSerializableExtra("selectedSecondarySkillList");
                        setSecondarySkills();
                        break;

                    case INTENT_INTERVIEW_PANEL:
                        // The label shows how many member and round pairs came back.
                        selectedPanelMembersList = (ArrayList<InterviewPanelMembersDto>) data.getSerializableExtra("selectedMembers");
                        tvInterviewPannel.setText(selectedPanelMembersList.size() + " Interview Panel");
                        break;

                    case INTENT_TEAM_MEMBERS:
                        // Members and roles come back together and are stored side by side for the
                        // save payload.
                        selectedTeamMembersList = (ArrayList<TeamMemberDto>) data.getSerializableExtra("selectedTeamMembersList");
                        selectedRolesList = (ArrayList<ManpowerContactDto>) data.getSerializableExtra("selectedRolesList");
                        tvTeamMembers.setText(selectedTeamMembersList.size() + " Team Members");
                        break;
                }
                break;
        }
    }

    /**
     * Writes the primary skill names into tvKeySkills, joined by " , ", so two skills A and B
     * give "A , B". An empty selection sets the label to "", which
     * validate then reports as Required.
     */
    private void setSkills() {
        try {
            tvKeySkills.setText("");
            if (selectedSkillsList.size() > 0) {
                for (int j = 0; j < selectedSkillsList.size(); j++) {
                    if (tvKeySkills.getText().length() != 0) {
                        tvKeySkills.setText(tvKeySkills.getText() + " , " + selectedSkillsList.get(j).getSkillName());
                    } else {
                        tvKeySkills.setText("" + selectedSkillsList.get(j).getSkillName());
                    }
                }
            } else {
                tvKeySkills.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the secondary skill names into tvSecondarySkills, joined by "," with no spaces.
     * A and B give "A,B". validate checks this label's text.
     */
    private void setSecondarySkills() {
        try {
            tvSecondarySkills.setText("");
            for (int j = 0; j < selectedSecondarySkillsList.size(); j++) {
                if (tvSecondarySkills.getText().length() != 0) {
                    tvSecondarySkills.setText(tvSecondarySkills.getText() + "," + selectedSecondarySkillsList.get(j).getSkillName());
                } else {
                    tvSecondarySkills.setText("" + selectedSecondarySkillsList.get(j).getSkillName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs validate and, when it passes, builds one JSON object from the template title, purpose,
     * spinner selections, picked lists and text fields, encrypts it and sends it with the token.
     * The reply comes back through the handler as SAVE_REQUIREMENT_SUCCESS or
     * SAVE_REQUIREMENT_FAIL. An exception while building the object is printed and nothing is
     * sent.
     */
    private void saveFormTemplate() {
        try {
            if (validate()) {
                JSONObject messageObject = new JSONObject();
                messageObject.put("heMasterId", heMasterId);
                messageObject.put("jdTemplateTitle", etTemplate.getText().toString());
                messageObject.put("parentId", parentId);
                messageObject.put("purpose", purposeId);
                // jdTemplateFlag 1 and the jdTemplateTitle from etTemplate mark this payload as a
                // template.
                messageObject.put("jdTemplateFlag", 1);

                JSONObject heDepartmentObject = new JSONObject();
                heDepartmentObject.put("heDepartmentId", heDepartmentId);
                heDepartmentObject.put("heDepartmentName", heDepartmentTitle);
                // heDepartment carries the id and name of the client spinner's current row; the
                // placeholder gives id 0.
                messageObject.put("heDepartment", heDepartmentObject);

                JSONObject jobTitltObject = new JSONObject();
                jobTitltObject.put("jobTitleId", jobTitleId);
                jobTitltObject.put("jobTitle", jobTitle);
                messageObject.put("jobTitle", jobTitltObject);

                JSONObject jobTypeObject = new JSONObject();
                jobTypeObject.put("jobTypeId", selectedJobTypeDto.getJobTypeId());
                jobTypeObject.put("jobType", selectedJobTypeDto.getJobType());
                messageObject.put("jobType", jobTypeObject);

                JSONObject verticalObject = new JSONObject();
                // With no vertical picked the key is still sent, holding an empty object; the
                // organisation fields below do the same.
                if(verticalId != 0) {
                    verticalObject.put("verticalId", verticalId);
                    verticalObject.put("verticalTitle", verticalTitle);
                }
                messageObject.put("vertical", verticalObject);

                JSONObject departmentObject = new JSONObject();
                if(departmentId != 0) {
                    departmentObject.put("departmentId", departmentId);
                    departmentObject.put("deaprtment", departmentTitle);
                }
                messageObject.put("department", departmentObject);

                JSONObject subDepartmentObject = new JSONObject();
                if(subDepartmentId != 0) {
                    subDepartmentObject.put("subDepartmentId", subDepartmentId);
                    subDepartmentObject.put("subDepartment", subDepartmentTitle);
                }
                messageObject.put("subDepartments", subDepartmentObject);

                JSONObject businessUnitObject = new JSONObject();
                if(businessUnitId != 0) {
                    businessUnitObject.put("businessId", businessUnitId);
                    businessUnitObject.put("businessUnit", businessUnitTitle);
                }
                messageObject.put("businessUnits", businessUnitObject);

                JSONObject regionObject = new JSONObject();
                if(regionId != 0) {
                    regionObject.put("regionId", regionId);
                    regionObject.put("regionTitle", regionTitle);
                }
                messageObject.put("region", regionObject);

                JSONObject circleObject = new JSONObject();
                if(circleId != 0) {
                    circleObject.put("circleId", circleId);
                    circleObject.put("circle", circleTitle);
                }
                messageObject.put("circles", circleObject);

                JSONObject cityObject = new JSONObject();
                if(cityId != 0) {
                    // The city goes under location with locationId and locationTitle, the key
                    // names parseMasterDataResponse reads for cities.
                    cityObject.put("locationId", cityId);
                    cityObject.put("locationTitle", cityTitle);
                }
                messageObject.put("location", cityObject);

                JSONObject stateObject = new JSONObject();
                if(stateId != 0) {
                    stateObject.put("stateId", stateId);
                    stateObject.put("state", stateTitle);
                }
                messageObject.put("state", stateObject);

                JSONObject postedBranchesObject = new JSONObject();
                if(postedBranchId != 0) {
                    postedBranchesObject.put("branchId", postedBranchId);
                    postedBranchesObject.put("postedBranch", postedBranchTitle);
                }
                messageObject.put("postedBranches", postedBranchesObject);

                JSONObject axisOrganizationsObject = new JSONObject();
                if(axisOrganizationId != 0) {
                    axisOrganizationsObject.put("orgId", axisOrganizationId);
                    axisOrganizationsObject.put("axisOrganization", axisOrganizationTitle);
                }
                messageObject.put("axisOrganizations", axisOrganizationsObject);

                JSONObject gradesObject = new JSONObject();
                if(gradeId != 0) {
                    gradesObject.put("gradeId", gradeId);
                    gradesObject.put("grade", gradeTitle);
                }
                messageObject.put("grade", gradesObject);

                JSONObject requestersObject = new JSONObject();
                if(requesterId != 0) {
                    requestersObject.put("requesterId", requesterId);
                    requestersObject.put("requesterName", requesterTitle);
                }
                messageObject.put("requesters", requestersObject);

                JSONObject assessmentObject = new JSONObject();
                if(assesmentId != 0) {
                    assessmentObject.put("attributeId", assesmentId);
                    assessmentObject.put("attributeTitle", assesmentTitle);
                }
                messageObject.put("assessmentAttributes", assessmentObject);

                JSONObject teamAssignObject = new JSONObject();
                if(teamId != 0) {
                    teamAssignObject.put("teamAssignId", teamId);
                    teamAssignObject.put("teamAssignName", teamTitle);
                }
                messageObject.put("teamAssigns", teamAssignObject);

                //Contact List Array
                JSONArray contactListJsonArray = new JSONArray();
                if (selectedContactsList.size() != 0) {
                    for (int i = 0; i < selectedContactsList.size(); i++) {
                        JSONObject contactObject = new JSONObject();
                        int contactId = selectedContactsList.get(i).getContactId();
                        // contactName is the first and last name joined with a space: first "A"
                        // and last "B" give "A B".
                        String contactName = selectedContactsList.get(i).getFirstName() + " " + selectedContactsList.get(i).getLastName();
                        contactObject.put("contactId", contactId);
                        contactObject.put("contactName", contactName);
                        contactListJsonArray.put(contactObject);
                    }
                }
                messageObject.put("contactList", contactListJsonArray);

                //Branch List Array
                JSONArray branchListJsonArray = new JSONArray();
                // Exactly one branch entry is sent, built from branchId and branchName; with the
                // placeholder chosen that is id 0 and the placeholder text.
                JSONObject branchObject = new JSONObject();
                branchObject.put("branchId", branchId);
                branchObject.put("branchName", branchName);
                branchListJsonArray.put(branchObject);
                messageObject.put("branchList", branchListJsonArray);

                // These Editable values are stored as objects and written out as their text when
                // the object is serialized, so a position count of 3 goes out as the string "3".
                messageObject.put("jobCode", etJobCode.getText());
                messageObject.put("positions", etPosition.getText());
                messageObject.put("expFrom", etFromExperience.getText());
                messageObject.put("expTo", etToExperience.getText());
                // org.json removes a key whose value is put as null, so targetDate does not appear
                // in the sent object.
                messageObject.put("targetDate", null);


                //Primary Skills Array
                JSONArray primarySkillsJsonArray = new JSONArray();
                if (selectedSkillsList.size() != 0) {
                    for (int i = 0; i < selectedSkillsList.size(); i++) {
                        JSONObject primarySkillObject = new JSONObject();
                        int skillId = selectedSkillsList.get(i).getSkillId();
                        String skillName = selectedSkillsList.get(i).getSkillName();
                        primarySkillObject.put("skillId", skillId);
                        primarySkillObject.put("skillName", skillName);
                        primarySkillsJsonArray.put(primarySkillObject);
                    }
                }
                messageObject.put("primarySkills", primarySkillsJsonArray);


                //Secondary Skills Array
                JSONArray secondarySkillsJsonArray = new JSONArray();
                if (selectedSecondarySkillsList.size() != 0) {
                    for (int i = 0; i < selectedSecondarySkillsList.size(); i++) {
                        JSONObject secondarySkillObject = new JSONObject();
                        int skillId = selectedSecondarySkillsList.get(i).getSkillId();
                        String skillName = selectedSecondarySkillsList.get(i).getSkillName();
                        secondarySkillObject.put("skillId", skillId);
                        secondarySkillObject.put("skillName", skillName);
                        secondarySkillsJsonArray.put(secondarySkillObject);
                    }
                }
                messageObject.put("secondarySkills", secondarySkillsJsonArray);

                //Locations Array: the work location picked in the spinner leads it, extended details or not
                JSONArray locationsJsonArray = new JSONArray();
                // With work location 5 and two locations picked in the extended section, the array
                // holds three entries with location 5 first. With no work location and the section
                // closed, no locations key is sent.
                if (workLocationId != 0) {
                    JSONObject workLocationObject = new JSONObject();
                    workLocationObject.put("locationId", workLocationId);
                    workLocationObject.put("locationName", workLocationTitle);
                    locationsJsonArray.put(workLocationObject);
                    messageObject.put("locations", locationsJsonArray);
                }

                //Extended Form Fields
                if (extendedFlag == 1) {
                    // These fields are saved only while the extended section is open, the same
                    // case in which validate checked them.
                    messageObject.put("jobDescription", etJobDescription.getText().toString());

                    if (etOtherSkills.getText().length() != 0) {
                        messageObject.put("keywords", etOtherSkills.getText().toString());
                    } else {
                        messageObject.put("keywords", null);
                    }

                    //Education Specialization Array
                    JSONArray educationSpecializationJsonArray = new JSONArray();
                    // Each picked education becomes one object holding its education id and title
                    // and its specialization id and title.
                    for (int i = 0; i < selectedEducationList.size(); i++) {
                        ManpowerEducationDto educationDto = new ManpowerEducationDto();
                        JSONObject educationSpecializationObject = new JSONObject();
                        educationDto = selectedEducationList.get(i);
                        int educationId = educationDto.getEducationId();
                        String educationTitle = educationDto.getEducationTitle();
                        int specializationId = educationDto.getSpecializationId();
                        String specializationTitle = educationDto.getSpecializationTitle();
                        educationSpecializationObject.put("educationId", educationId);
                        educationSpecializationObject.put("educationTitle", educationTitle);
                        educationSpecializationObject.put("specializationId", specializationId);
                        educationSpecializationObject.put("specializationTitle", specializationTitle);
                        educationSpecializationJsonArray.put(educationSpecializationObject);
                    }
                    messageObject.put("educationSpecialization", educationSpecializationJsonArray);
                    if (etMinSalary.getText().length() != 0) {
                        messageObject.put("minSalary", etMinSalary.getText());
                    } else {
                        messageObject.put("minSalary", 0);
                    }
                    if (etMaxSalary.getText().length() != 0) {
                        messageObject.put("maxSalary", etMaxSalary.getText());
                    } else {
                        messageObject.put("maxSalary", etMaxSalary.getText());
                    }

                    JSONObject currencyObject = new JSONObject();
                    // The currency, scale and duration objects come from the rows the three
                    // currency spinners show, their first rows by default.
                    currencyObject.put("currencyId", selectedCurrencyDto.getCurrencyId());
                    currencyObject.put("currencySymbol", selectedCurrencyDto.getCurrencySymbol());
                    messageObject.put("currency", currencyObject);

                    JSONObject scaleObject = new JSONObject();
                    scaleObject.put("scaleId", selectedCurrencyUnitDto.getScaleId());
                    scaleObject.put("scale", selectedCurrencyUnitDto.getScale());
                    messageObject.put("scale", scaleObject);

                    JSONObject durationObject = new JSONObject();
                    durationObject.put("durationId", selectedCurrencyMonthYearDto.getDurationId());
                    durationObject.put("duration", selectedCurrencyMonthYearDto.getDuration());
                    messageObject.put("duration", durationObject);

                    //Locations Array
                    for (int i = 0; i < selectedLocationList.size(); i++) {
                        JSONObject locationsObject = new JSONObject();
                        int locationId = selectedLocationList.get(i).getLocationId();
                        String locationName = selectedLocationList.get(i).getLocationName();
                        locationsObject.put("locationId", locationId);
                        locationsObject.put("locationName", locationName);
                        locationsJsonArray.put(locationsObject);
                    }
                    messageObject.put("locations", locationsJsonArray);

                    // An empty note is sent as an empty string rather than left out.
                    if (etSenderNote.getText().toString().length() != 0) {
                        messageObject.put("senderNotes", etSenderNote.getText().toString());
                    } else {
                        messageObject.put("senderNotes", "");
                    }

                    // Attachments are saved only with the extended section open; each sends its
                    // file name and its stored file URL under CDNPath.
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        //Attachment Array
                        JSONArray attachmentListJsonArray = new JSONArray();
                        for (AttachmentDto attachmentDto : attachmentList) {
                            JSONObject attachmentObject = new JSONObject();
                            String fileName = attachmentDto.getFileName();
                            String filePath = attachmentDto.getFileUrl();
                            attachmentObject.put("fileName", fileName);
                            attachmentObject.put("CDNPath", filePath);
                            attachmentListJsonArray.put(attachmentObject);
                        }
                        messageObject.put("attachmentList", attachmentListJsonArray);
                    }
                }

                //Interview Panel Members Array
                JSONArray interviewPanelMembersListJsonArray = new JSONArray();
                // Each returned pair becomes one entry with the contact id as memberId, the first
                // name, and the interview round id and title.
                for (int i = 0; i < selectedPanelMembersList.size(); i++) {
                    JSONObject panelMembersObject = new JSONObject();
                    int contactId = selectedPanelMembersList.get(i).getContactId();
                    String memberName = selectedPanelMembersList.get(i).getFirstName();
                    int roundId = selectedPanelMembersList.get(i).getInterviewRoundId();
                    String roundName = selectedPanelMembersList.get(i).getInterviewRound();
                    panelMembersObject.put("memberId", contactId);
                    panelMembersObject.put("FirstName", memberName);
                    panelMembersObject.put("interviewRoundId", roundId);
                    panelMembersObject.put("interviewRound", roundName);
                    interviewPanelMembersListJsonArray.put(panelMembersObject);
                }
                messageObject.put("memberInterviewRound", interviewPanelMembersListJsonArray);

                //Team Members Array
                JSONArray teamMembersArray = new JSONArray();
                for (int i = 0; i < selectedTeamMembersList.size(); i++) {
                    JSONObject teamMemberObject = new JSONObject();
                    TeamMemberDto teamMemberDto = selectedTeamMembersList.get(i);
                    int memberId = teamMemberDto.getMemberId();
                    String memberName = teamMemberDto.getMemberName();

                    //Contact List Roles Array
                    JSONArray rolesListJsonArray = new JSONArray();
                    // The same roles list is attached to each member, so two members and three
                    // roles give three role objects under each member. Both targets are sent as 0.
                    for (int j = 0; j < selectedRolesList.size(); j++) {
                        JSONObject rolesObject = new JSONObject();
                        ManpowerContactDto roleDto = selectedRolesList.get(j);
                        int roleId = roleDto.getRoleId();
                        String role = roleDto.getRoles();
                        rolesObject.put("roleId", roleId);
                        rolesObject.put("roles", role);
                        rolesListJsonArray.put(rolesObject);
                    }
                    teamMemberObject.put("memberId", memberId);
                    teamMemberObject.put("memberName", memberName);
                    teamMemberObject.put("roles", rolesListJsonArray);
                    teamMemberObject.put("cvTarget", 0);
                    teamMemberObject.put("hiringTarget", 0);
                    teamMembersArray.put(teamMemberObject);
                }
                messageObject.put("members", teamMembersArray);
                // taskStatus is the pending status set in onCreate.
                messageObject.put("status", taskStatus);
                messageObject.put("statusTitle", taskStatusTitle);

                // The whole object is encrypted before sending, and the isTallint flag and
                // HCUserId preference go alongside it.
                messageObject = CommonClass.getEncryptedObject(context, messageObject);
                int isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
                String hcUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");
                NetworkHandler.saveRequirement(TAG, handler, token, messageObject, isTallint, hcUserId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first gap, marking that field with an error
     * or showing a toast, so one problem shows per save attempt. Skills are judged by their label
     * text, which setSkills and setSecondarySkills write. Other skills, salary, notes, experience,
     * education and location are checked only when extendedFlag is 1.
     */
    private boolean validate() {
        try {
            if (etTemplate.getText().toString().length() == 0) {
                etTemplate.setError("Required...");
                return false;
            } else if (etJobCode.getText().toString().length() == 0) {
                etJobCode.setError("Required...");
                return false;
            } else if (tvSecondarySkills.getText().toString().length() == 0) {
                tvSecondarySkills.setError("Required...");
                return false;
            } else if (tvKeySkills.getText().toString().length() == 0) {
                tvKeySkills.setError("Required...");
                return false;
            } else if (selectedContactsList.size() == 0) {
                Toast.makeText(context,"select contacts to submit",Toast.LENGTH_SHORT).show();
                return false;
            } else if (extendedFlag == 1) {
                if (etOtherSkills.getText().toString().length() == 0) {
                    etOtherSkills.setError("Required...");
                    return false;
                } else if (etMinSalary.getText().toString().length() == 0) {
                    etMinSalary.setError("Required...");
                    return false;
                } else if (etMaxSalary.getText().toString().length() == 0) {
                    etMaxSalary.setError("Required...");
                    return false;
                } else if (etSenderNote.getText().toString().length() == 0) {
                    etSenderNote.setError("Required...");
                    return false;
                } else if (etFromExperience.getText().toString().trim().length() == 0) {
                    etFromExperience.setError(getResources().getString(R.string.required));
                    return false;
                } else if (etToExperience.getText().toString().trim().length() == 0) {
                    etToExperience.setError(getResources().getString(R.string.required));
                    return false;
                } else if (selectedEducationList.size() == 0) {
                    Toast.makeText(context,"select education to submit",Toast.LENGTH_SHORT).show();
                    return false;
                } else if (selectedLocationList.size() == 0) {
                    Toast.makeText(context,"select location to submit",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Requests a new job code for heMasterId with the isTallint flag and HCUserId; offline it does
     * nothing.
     */
    private void getManpowerRequestJobCode() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getManpowerRequestJobCode(TAG, handler, token, heMasterId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a true status it toasts the server message, writes newJobcode into etJobCode, greys and
     * disables the get code button, and clears the Required error validate may have set.
     */
    private void parseManpowerJobCodeResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObject = response.getJSONObject("data");
                    if (dataObject.has("newJobcode") && !dataObject.isNull("newJobcode")) {
                        etJobCode.setText(dataObject.getString("newJobcode"));
                        // Once a code has arrived the button is disabled, so no second code can be
                        // fetched on this screen.
                        tvGetCode.setEnabled(false);
                        tvGetCode.setBackgroundColor(getResources().getColor(R.color.md_grey_200));
                        etJobCode.setError(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // arg1 carries the network response code; arg2 the HTTP status for token errors
    Handler handler = new Handler() {
        // A Handler built without a Looper binds to the thread that creates it, here the main
        // thread while the activity is constructed, so these parsers may touch views. Each case
        // dismisses the progress dialog first; fail cases go on to handleInvalidToken, and
        // GET_DEFAULT_SUCCESS does nothing more.
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_DEFAULT_SUCCESS:
                    dismissProgressDialog();
                    break;

                case Constant.MessageState.SAVE_REQUIREMENT_SUCCESS:
                    dismissProgressDialog();
                    parseSaveRequirementResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.GET_DEFAULT_FAIL:
                case Constant.MessageState.SAVE_REQUIREMENT_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseMasterDataResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.GET_MANPOWER_JOB_CODE_SUCCESS:
                    dismissProgressDialog();
                    parseManpowerJobCodeResponse((JSONObject) message.obj);
                    break;

                case Constant.MessageState.GET_MANPOWER_JOB_CODE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.GET_MAN_POWER_BRANCH_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseManPowerBranchList((JSONObject) message.obj);
                    break;

                case Constant.MessageState.GET_MAN_POWER_BRANCH_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * Toasts the server message whatever the status. On success the reply is decoded and must hold
     * a messageList object: getJSONObject throws otherwise, the catch prints it, and the screen
     * stays open. With the object present the screen closes.
     */
    private void parseSaveRequirementResponse(JSONObject response) {
        if (response != null) {
            try {
                Toast.makeText(context, "" + response.get("message"), Toast.LENGTH_SHORT).show();
                if (response.getBoolean("status")) {
                    response = WelvoRiaCommonClass.decryptDecompress(context, response);
                    response.getJSONObject("messageList");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only an HTTP 401 in arg2 logs the session out and closes the screen; other failures end once
     * the progress dialog is dismissed.
     */
    private void handleInvalidToken(Message message) {
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the save action.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem_) {

        // Handle item selection
        int itemId = menuItem_.getItemId();
        switch (itemId) {
            // Saving from the menu runs validation and, if it passes, sends the template.
            case R.id.menu_save:
                saveFormTemplate();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem_);
        }

    }

    /**
     * From Android 6.0 (API 23) these permissions are granted at run time: storage is asked first,
     * then camera, one request per tap, and setAttachment runs here only when both are granted.
     * Older versions grant them at install, so the code goes straight to setAttachment.
     */
    private void getWriteStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasWriteExternalStoragePermission = ActivityCompat.checkSelfPermission(FormManpowerTemplateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FormManpowerTemplateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(FormManpowerTemplateActivity.this, Manifest.permission.CAMERA);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FormManpowerTemplateActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        setAttachment();
                    }
                }
            } else {
                setAttachment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code and media type for the direct camera path in openCamera.
     */
    private static final int ACTION_TAKE_PHOTO = 1004;
    private static final int MEDIA_TYPE_IMAGE = 1006;
    private Uri fileUri;

    /**
     * Starts the camera with its output going to a new timestamped file in the public Pictures
     * folder; getOutputMediaFile also stores that path in selectedImagePath.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, ACTION_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isAttachment 1 shows the camera, gallery or file chooser; any other value goes straight to
     * openCamera.
     */
    private void setAttachment() {
        try {
            if (isAttachment == 1) {
                showAttachmentDialog();
            } else {
                openCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a dialog with a grid of sources: position 0 opens the camera, 1 the gallery and 2 the
     * PDF chooser, and each closes the dialog. attachmentDialog is assigned before show, so it is
     * set by the time a grid item can be tapped.
     */
    private void showAttachmentDialog() {
        try {
            LayoutInflater li = LayoutInflater.from(FormManpowerTemplateActivity.this);
            View promptsView = li.inflate(R.layout.attachment_dialog_layout, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setView(promptsView);
            GridView gridview = (GridView) promptsView.findViewById(R.id.gridview);
            FormAttachmentGridviewAdapter formAttachmentGridviewAdapter = new FormAttachmentGridviewAdapter(context);
            formAttachmentGridviewAdapter.notifyDataSetChanged();
            gridview.setAdapter(formAttachmentGridviewAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    switch (position) {
                        case 0:
                            openCameraAction();
                            attachmentDialog.dismiss();
                            break;
                        case 1:
                            selectImageFromGallery();
                            attachmentDialog.dismiss();
                            break;
                        case 2:
                            showFileSystem();
                            attachmentDialog.dismiss();
                            break;

                    }
                }
            });
            attachmentDialog = dialog.create();
            attachmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openCameraAction() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getImageUri points the capture at a fixed file name in the app storage path and records
        // that path in filePath, so each capture overwrites the last one.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("ezeone_temp.jpg"));
        startActivityForResult(cameraIntent, CAPTURE_ATTACHMENT);
    }

    private void selectImageFromGallery() {
        // Picks one image from the shared media store; the result arrives as SELECT_IMAGE with a
        // content URI.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_IMAGE);
    }

    private void showFileSystem() {
        if (attachmentDialog != null && attachmentDialog.isShowing())
            attachmentDialog.dismiss();

        FileChooserDialog dialog = new FileChooserDialog(context);
        // The filter pattern accepts names ending in pdf or PDF, and browsing starts at the
        // external storage root.
        dialog.setFilter(".*pdf|.*PDF");
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();

        // The listener is added after show; only the single-file callback acts, and the
        // folder-and-name callback is empty.
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog source, File file) {

                try {
                    source.hide();
                    // Files of 10,000,000 bytes or more are refused with a toast; smaller ones
                    // have their path kept in filePath and are uploaded.
                    if (file.length() < 10000000) {
                        try {
                            filePath = file.getAbsolutePath();
                            uploadImage(file);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Could not open file", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(context, "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFileSelected(Dialog source, File folder, String name) {

            }
        });
    }

    /**
     * Builds a file URI under the storage path and, as a side effect, stores the file's path in
     * filePath and selectedImagePath for the capture result handler.
     */
    private Uri getImageUri(String fileName) {
        Uri uri = null;
        try {
            File file = new File(HelloEzeConstant.getStoragePath(), fileName);
            uri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
            selectedImagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * Wraps getOutputMediaFile in a file URI; when no file could be made, Uri.fromFile throws on
     * null, the catch prints it and the method returns null.
     */
    private Uri getOutputMediaFileUri(int mediaType) {
        Uri storageUri = null;
        try {
            storageUri = Uri.fromFile(getOutputMediaFile(mediaType));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return storageUri;
    }

    /**
     * Makes sure an Android File Upload folder exists under the public Pictures directory and
     * names the file IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg. It returns null if the folder
     * cannot be created or the media type is not MEDIA_TYPE_IMAGE.
     */
    private File getOutputMediaFile(int mediaType) {
        String appName = "Android File Upload";
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = null;
        if (mediaType == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            selectedImagePath = mediaFile.getAbsolutePath();
        }

        return mediaFile;
    }

    //UploadImage
    private void uploadImage(File file) {
        try {

            showProgressDialog("Loading...");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            String mainUrl = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            String fileName = "";
            MultipartServiceRequest multipartServiceRequest = new MultipartServiceRequest(mainUrl, imageUploadFail(), imageUploadSuccess(), file, fileName);
            multipartServiceRequest.setShouldCache(false);
            // Volley retry policy: a 5000 ms timeout, up to 3 retries, and a backoff multiplier of
            // 1.0 so the timeout stays at 5000 ms for each try.
            multipartServiceRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartServiceRequest, TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the upload reply: on a true status, data.a_url and data.a_fn become an attachment,
     * which is added and the strip redrawn when isAttachment is 1.
     */
    private Response.Listener<String> imageUploadSuccess() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response_) {
                try {
                    dismissProgressDialog();

                    // A reply that is not valid JSON throws here and is only printed, after the
                    // progress dialog has already gone.
                    JSONObject jsonObject = new JSONObject(response_);
                    if (response_ != null) {
                        try {
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                jsonObject = jsonObject.getJSONObject("data");

                                // Only a data object with a_url yields an attachment; a_fn is then
                                // read with getString, which throws if it is absent.
                                if (jsonObject.has("a_url")) {
                                    AttachmentDto attachmentDto = new AttachmentDto();
                                    attachmentDto.setFileUrl(jsonObject.getString("a_url"));
                                    attachmentDto.setFileName(jsonObject.getString("a_fn"));

                                    if (isAttachment == 1) {
                                        attachmentList.add(attachmentDto);
                                        populateHorizontalView();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Dismisses the progress dialog and maps the Volley error type to a toast; server and auth
     * failures share one message, network and no-connection errors another, and any other error
     * gets a generic one.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDialog();
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. please try again later", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError || volleyError instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect to server please try later", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError || volleyError instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Redraws the attachment strip from attachmentList: an empty list hides it, and otherwise
     * every row is inflated again from scratch.
     */
    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // lnMain is taken out of hsvMain and emptied, then refilled and added back; adding
                // a view that still has a parent throws IllegalStateException.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                for (int i = 0; i < attachmentList.size(); i++) {
                    LinearLayout llChild = null;
                    AttachmentDto attachmentDto = attachmentList.get(i);
                    llChild = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);
                    final CardView cvAttachmentParent = (CardView) llChild.findViewById(R.id.cv_main);
                    ImageView imgFileType = (ImageView) llChild.findViewById(R.id.iv_file);
                    ImageView attachmentImage = (ImageView) llChild.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) llChild.findViewById(R.id.ln_remove);

                    // isOnlyView 1 hides the remove control on each row; this screen passes 0, so
                    // rows can be removed.
                    if (isOnlyView == 1) {
                        lnRemove.setVisibility(View.GONE);
                    } else {
                        lnRemove.setVisibility(View.VISIBLE);
                    }
                    // Rows with a name and a non-blank URL choose a preview: jpg, jpeg or png
                    // names in lower or upper case load the image from the storage base URL with
                    // Picasso, and other files show a generic file icon.
                    if (attachmentDto.getFileName() != null && attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {
                        if (attachmentDto.getFileName().contains(".jpg") || attachmentDto.getFileName().contains(".JPG") || attachmentDto.getFileName().contains(".jpeg") || attachmentDto.getFileName().contains(".JPEG") || attachmentDto.getFileName().contains(".png") || attachmentDto.getFileName().contains(".PNG")) {
                            imgFileType.setVisibility(View.GONE);
                            attachmentImage.setVisibility(View.VISIBLE);
                            String Url = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
                            attachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            Picasso.with(context).load(Uri.parse(Url))
                                    .placeholder(R.drawable.noimage)
                                    .error(R.drawable.noimage)
                                    .into(attachmentImage);
                        } else {
                            attachmentImage.setVisibility(View.GONE);
                            imgFileType.setVisibility(View.VISIBLE);
                            imgFileType.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imgFileType.setImageResource(R.drawable.attachment_file);
                        }
                        attachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    // The index is stored as the tag so the click and remove handlers find the
                    // item; redrawing after a removal refreshes these indices.
                    cvAttachmentParent.setTag(i);
                    cvAttachmentParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag set while building the row gives the index into
                            // attachmentList.
                            int position = (Integer.valueOf(v.getTag().toString()));
                            AttachmentDto attachmentDto = attachmentList.get(position);
                            redirectUrl(attachmentDto);
                        }
                    });

                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer.valueOf(v.getTag().toString()));
                            removeAttachmentItem(position);
                        }
                    });

                    lnMain.addView(llChild);
                }
                hsvMain.addView(lnMain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Opens an attachment by type: images in the image viewer, PDFs in the viewer screen, and
     * anything else through openFile.
     */
    private void redirectUrl(AttachmentDto attachmentDto) {
        try {
            String Url = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
            // Image extensions match in any case, as in the preview. The PDF match is lower case
            // only, so a name containing .PDF in capitals falls through to CommonClass.openFile.
            if (Url.toLowerCase().contains(".jpg") || Url.toLowerCase().contains(".jpeg") || Url.toLowerCase().contains(".png")) {
                openImage(attachmentDto);
            } else if (Url.toString().contains(".pdf")) {
                openPdfFile(Url);
            } else {
                CommonClass.openFile(context, Url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the item at the tapped index and redraws the strip, which hides it once the list is
     * empty.
     */
    public void removeAttachmentItem(int position_) {
        try {
            attachmentList.remove(position_);
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
            }
            populateHorizontalView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a PDF URL in SalaryLedgerViewActivity through its url extra.
     */
    private void openPdfFile(String url) {
        try {
            Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes a one-item attachment list to the image viewer.
     */
    private void openImage(AttachmentDto attachmentDto) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> attachmentArrayList = new ArrayList<AttachmentDto>();
            attachmentArrayList.add(attachmentDto);

            intent.putExtra("attachmentList", attachmentArrayList);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the DATA column value of the first row for a content URI, or null when the query
     * returns no cursor or an exception is thrown.
     */
    private String getAbsolutePath(Uri uri) {
        String result = null;
        try {
            String[] contentURI = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, contentURI, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Shows 0 Members, clears the picked contacts and enables the contact label when the current
     * branch still has contacts.
     */
    private void setTvSelectContact() {
        tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + " 0 Members " + "</u></font>"));
        selectedContactsList.clear();
        if (branchContactList == null || branchContactList.isEmpty()) {
            return;
        }
        tvSelectContact.setEnabled(true);
    }

}
