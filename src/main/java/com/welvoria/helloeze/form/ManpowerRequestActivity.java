/*
 * Builds a manpower request, or shows a stored one for review. onCreate binds views, sets sender
 * access and pending status, attaches listeners, and requests master data. The master reply fills
 * every spinner and then, once, loads the stored transaction from the local database. With stored
 * data, setUpStoredForm swaps inputs for read-only text, and disableLayout opens only the section
 * the user's role may edit. Picker screens return their choices to onActivityResult. When the form
 * is sent, saveTaskService either copies the stored JSON with a new status and notes or builds a
 * new request from the fields, then adds the flow fields and submits. One handler routes every
 * network reply.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.SegmentedGroup;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.form.manpower.ManpowerBranchListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerContactListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerEducationListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerInterviewPanelActivity;
import com.welvoria.helloeze.form.manpower.ManpowerLocationListActivity;
import com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity;
import com.welvoria.helloeze.form.manpower.ManpowerTeamMembersActivity;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.InterviewPanelMembersDto;
import com.welvoria.helloeze.dto.InterviewRoundsDto;
import com.welvoria.helloeze.dto.JobTitleDto;
import com.welvoria.helloeze.dto.JobTypeDto;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.TeamMemberDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerBranchDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manpower request form (id 1010): the requirement of a job (template, client or internal,
 * branch, job title and type, organisation lookups, positions, experience, skills, salary,
 * education, locations, contacts, interview panel, team, attachments) built as in
 * FormManpowerTemplateActivity and sent through the form flow to v1.1/WM/job/saveRequirement. A
 * stored request opens read-only; the approver sets its status and notes, the recruiting receiver
 * its progress, the positions filled and notes.
 */
public class ManpowerRequestActivity extends FormScreenActivity {

    /**
     * Request codes for the picker screens; onActivityResult uses them to tell which selection
     * came back.
     */
    private static final int INTENT_CONTACT_SIZE = 1003;
    private static final int INTENT_BRANCH_SIZE = 1004;
    private static final int INTENT_EDUCATION_SIZE = 1005;
    private static final int INTENT_LOCATION_SIZE = 1006;
    private static final int INTENT_SKILLS = 1007;
    private static final int INTENT_SECONDARY_SKILLS = 1008;
    private static final int INTENT_INTERVIEW_PANEL = 1009;
    private static final int INTENT_TEAM_MEMBERS = 1010;

    private String TAG = ManpowerRequestActivity.class.getSimpleName();
    private Context context = ManpowerRequestActivity.this;
    /**
     * Company id from the intent. It goes with the master data, branch list and job code requests
     * and with several pickers.
     */
    private String heMasterId;
    /**
     * The client or department picked in spinner sp_client_title, starting at 1. It is sent with
     * the branch request and the pickers and written to heDepartment on save.
     */
    private int heDepartmentId = 1;
    private String heDepartmentTitle = "";
    /**
     * 0 for Internal and 1 for Client, set by the purpose toggle. Master data and the education,
     * contact, panel and team pickers receive it.
     */
    private int purposeId;
    /**
     * Word used in the client spinner prompt, giving "<--Select Internal-->" or "<--Select
     * Client-->".
     */
    private String title = "Internal";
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
    private ArrayList<ManpowerContactDto> contactList;
    private ArrayList<ManpowerContactDto> selectedContactsList;
    private ArrayList<ManpowerContactDto> branchContactList;
    private ArrayList<ManpowerBranchDto> branchList;
    private ArrayList<ManpowerBranchDto> selectedBranchesList;
    private ArrayList<ManpowerLocationDto> selectedLocationList;
    private ArrayList<ManpowerEducationDto> selectedEducationList;
    private ArrayList<ManpowerRequestDto> selectedSkillsList;
    private ArrayList<ManpowerRequestDto> selectedSecondarySkillsList;
    private ArrayList<InterviewPanelMembersDto> selectedPanelMembersList;
    private ArrayList<TeamMemberDto> selectedTeamMembersList;
    private ArrayList<ManpowerContactDto> selectedRolesList;
    /**
     * These stay null until their spinner reports a selection; the new-request save reads them
     * directly.
     */
    private JobTitleDto selectedJobTitleDto;
    private JobTypeDto selectedJobTypeDto;
    private CurrencyDto selectedCurrencyDto;
    private CurrencyUnitDto selectedCurrencyUnitDto;
    private CurrencyMonthYearDto selectedCurrencyMonthYearDto;
    private ArrayList<InterviewRoundsDto> interviewRoundsList;
    private ModuleDto selectedModuleDto;
    /**
     * 1 while the extended section is open. It decides which extra fields validate checks and
     * which fields saveTaskService adds.
     */
    private int extendedFlag;
    /**
     * Each id/title pair holds the entry picked in one master spinner. An id of 0 means nothing
     * was picked, and getModuleObject then writes an empty object.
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
    private int workLocationId;
    private String workLocationTitle;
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
    private int branchId;
    private String branchName;
    /**
     * Tells the skills picker which list it edits: 0 for primary, 1 for secondary.
     */
    int flag;
    /**
     * Read from the stored request; the approver may edit only while this is 0.
     */
    private int submittedToNextLevel;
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
    EditText etJobTemplate;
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
    TextView tvBranch;
    @Bind(R.id.sp_branch)
    Spinner spBranch;
    @Bind(R.id.tv_alt_branch)
    TextView tvAltBranch;
    TextView tvTitle;
    @Bind(R.id.ln_title)
    LinearLayout lnTitle;
    @Bind(R.id.tv_client)
    TextView tvClient;
    @Bind(R.id.ln_client_title)
    LinearLayout lnClientTitle;
    @Bind(R.id.sp_client_title)
    Spinner spClientUnit;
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
    TextView tvValidateJobCode;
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
    SegmentedGroup segmentedGroup;
    @Bind(R.id.rb_high)
    RadioButton rbClient;
    @Bind(R.id.rb_normal)
    RadioButton rbInternal;
    @Bind(R.id.tv_alt_priority)
    TextView tvAltPurpose;
    @Bind(R.id.ln_sub)
    LinearLayout lnSub;
    @Bind(R.id.ln_extended)
    LinearLayout lnExtended;
    @Bind(R.id.tv_extended)
    TextView tvExtended;
    @Bind(R.id.ln_industry_main)
    LinearLayout lnIndustryMain;
    TextView tvIndustriesTitle;
    @Bind(R.id.tv_select_industries)
    TextView tvIndustryType;
    @Bind(R.id.tv_alt_industries)
    TextView tvAltIndustries;
    LinearLayout lnPrimarySkills;
    @Bind(R.id.tv_key_skills)
    TextView tvKeySkills;
    @Bind(R.id.tv_alt_key_skills)
    TextView tvAltKeySkills;
    LinearLayout lnSecondarySkills;
    @Bind(R.id.tv_secondary_skills)
    TextView tvSecondarySkills;
    @Bind(R.id.tv_alt_secondary_skills)
    TextView tvAltSecondarySkills;
    @Bind(R.id.ln_other_skills)
    LinearLayout lnOtherSkills;
    @Bind(R.id.et_other_skills)
    EditText etOtherskills;
    @Bind(R.id.tv_alt_other_skills)
    TextView tvAltOtherSkills;
    @Bind(R.id.ln_salary_main)
    LinearLayout lnSalaryMain;
    @Bind(R.id.tv_salary_detail)
    TextView tvSalaryDetail;
    @Bind(R.id.In_currency)
    LinearLayout InCurrency;
    @Bind(R.id.sp_currency_type)
    Spinner spCurrency;
    @Bind(R.id.tv_alt_currency_type)
    TextView tvAltCurrenctType;
    @Bind(R.id.et_min_salary)
    EditText etMinSalary;
    @Bind(R.id.In_Currency_Unit)
    LinearLayout INCurrencyUnit;
    @Bind(R.id.sp_currency_unit)
    Spinner spCurrencyUnit;
    @Bind(R.id.tv_alt_currency_unit)
    TextView tvAltCurrencyUnit;
    @Bind(R.id.In_Currency_Month_Year)
    LinearLayout InCurrencyMonthYear;
    @Bind(R.id.sp_currency_month_year)
    Spinner spCurrencyMonthYear;
    @Bind(R.id.tv_alt_currrency_month_year)
    TextView tvAltCurrencyMonthYear;
    @Bind(R.id.et_max_salary)
    EditText etMaxSalary;
    @Bind(R.id.ln_salary_range)
    LinearLayout lnSalaryRange;
    @Bind(R.id.ln_job_description_main)
    LinearLayout lnJobDescription;
    @Bind(R.id.tv_job_description_title)
    TextView tvDescriptionTitle;
    @Bind(R.id.et_job_description)
    EditText etJobDescription;
    @Bind(R.id.tv_alt_job_description)
    TextView tvAltDescription;
    @Bind(R.id.ln_education_main)
    LinearLayout lnEducationMain;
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
    TextView tvInterviewPanel;
    @Bind(R.id.ln_team_assign)
    LinearLayout lnTeamAssign;
    @Bind(R.id.tv_team_members)
    TextView tvTeamMember;
    @Bind(R.id.tv_attachment_title)
    TextView tvAttachmentTitle;
    @Bind(R.id.ln_sender)
    LinearLayout lnSender;
    @Bind(R.id.tv_sender_title)
    TextView tvSenderNoteTitle;
    @Bind(R.id.ln_sender_note)
    LinearLayout lnSenderNote;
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
    TextView tvGetJobCode;
    @Bind(R.id.ln_job_code_main)
    LinearLayout lnJobCodeMain;
    @Bind(R.id.ln_job_description)
    LinearLayout lnDescription;

    @Bind(R.id.et_approver_note)
    EditText etApproverNote;
    @Bind(R.id.et_filled)
    EditText etPositionFilled;
    @Bind(R.id.et_receiver_note)
    EditText etReceiverNotes;
    @Bind(R.id.ln_approver_note)
    LinearLayout lnApproverNote;
    @Bind(R.id.ln_filled_decrease)
    LinearLayout lnPositionFilledDecrease;
    @Bind(R.id.ln_filled_increase)
    LinearLayout lnPositionFilledIncrease;
    @Bind(R.id.ln_position_filled)
    LinearLayout lnPositionFilled;
    @Bind(R.id.ln_receiver_note)
    LinearLayout lnReceiverNote;
    @Bind(R.id.ln_receiver_status)
    LinearLayout lnReceiverStatus;
    @Bind(R.id.ln_status)
    LinearLayout lnStatus;
    @Bind(R.id.rb_approve)
    RadioButton rbApprove;
    @Bind(R.id.rb_in_process)
    RadioButton rbInProcess;
    @Bind(R.id.rb_onhold)
    RadioButton rbOnHold;
    @Bind(R.id.rb_pending)
    RadioButton rbPending;
    @Bind(R.id.rb_receiver_approve)
    RadioButton rbReceiverApprove;
    @Bind(R.id.rb_receiver_reject)
    RadioButton rbReceiverReject;
    @Bind(R.id.rb_reject)
    RadioButton rbReject;
    @Bind(R.id.rb_update)
    RadioButton rbUpdate;
    @Bind(R.id.rg_receiver_status)
    RadioGroup rgReceiverStatus;
    @Bind(R.id.rg_status)
    RadioGroup rgStatus;
    @Bind(R.id.tv_alt_approver_note)
    TextView tvAltApproverNote;
    @Bind(R.id.tv_alt_position_filled)
    TextView tvAltPositionFilled;
    @Bind(R.id.tv_alt_receiver_note)
    TextView tvAltReceiverNote;
    @Bind(R.id.tv_alt_status)
    TextView tvAltStatus;
    @Bind(R.id.tv_alt_update)
    TextView tvAltReceiverStatus;
    @Bind(R.id.tv_approver_title)
    TextView tvApproverTitle;
    @Bind(R.id.tv_rec_interview_pannel)
    TextView tvRecInterviewPanel;
    @Bind(R.id.tv_rec_team_members)
    TextView tvRecTeamMember;
    @Bind(R.id.tv_receiver_title)
    TextView tvReceiverNoteTitle;

    /**
     * positionsFilled as stored; checkForEdit compares the current input with it.
     */
    private int positionsFilled;
    /**
     * Purpose switches request master data again. This flag makes sure the stored transaction is
     * loaded only after the first reply, or after the first offline attempt.
     */
    private boolean formDataLoaded;
    /**
     * Null for a new request. When set, it switches saving to the update path and makes the screen
     * read-only.
     */
    private JSONObject storedForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_request);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Requirement documents are PDFs, as on the template screen.
        fileFilter = ".*pdf|.*PDF";
        // The views without @Bind are looked up here, before any setup code touches them.
        bindTemplateViews();

        // The screen starts as the sender of form FORM_MANPOWER_REQUEST; a stored message later
        // replaces the access type with its own.
        formId = HelloEzeConstant.FORM_MANPOWER_REQUEST;
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        getIntentValues();
        initToolbar();
        initClassReference();
        initializeElements();
        handleUiElement();
        handleFormUiElement();
        // A new request is pending until someone changes the status: this checks rbPending and
        // sets taskStatus.
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        // The stored form is not loaded here; it loads only after the master data reply, so its
        // values land on spinners that are already filled.
        getManPowerMasterData();
    }

    /**
     * The form list hands over the group, the message (empty for a new request), the form
     * definition with its approver and receiver counts, and the company's heMasterId.
     */
    private void getIntentValues() {
        heMasterId = getIntent().getStringExtra("heMasterId");
        // formTitle comes from the form definition and goes into every payload through
        // putFormFields.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        getIntentValue();
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            // The token is sent with every NetworkHandler call on this screen.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeElements() {
        try {
            selectedBranchesList = new ArrayList<>();
            selectedEducationList = new ArrayList<>();
            selectedSkillsList = new ArrayList<>();
            selectedLocationList = new ArrayList<>();
            selectedSecondarySkillsList = new ArrayList<>();
            selectedPanelMembersList = new ArrayList<>();
            selectedTeamMembersList = new ArrayList<>();
            selectedRolesList = new ArrayList<>();
            selectedContactsList = new ArrayList<>();
            branchList = new ArrayList<>();
            interviewRoundsList = new ArrayList<>();
            attachmentList = new ArrayList<>();
            contactList = new ArrayList<>();
            branchContactList = new ArrayList<>();
            // Counters start at 0 because the lists were just created. Html.fromHtml renders the
            // labels as underlined, link-coloured text.
            tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + selectedContactsList.size() + " Members " + "</u></font>"));
            tvLocation.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedLocationList.size() + " Locations " + "</u></font>"));
            tvLocationNormal.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedLocationList.size() + " Locations " + "</u></font>"));
            tvEducationType.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedEducationList.size() + " Educations " + "</u></font>"));
            tvEducationTypeNormal.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>"+ selectedEducationList.size() + " Educations " + "</u></font>"));

            // The isTallint preference picks one of two layouts. At 1, the organisation lookups,
            // requester, education, assessment and team spinners show. Otherwise purpose,
            // internal/client, branch, the plain education and location links, and the job code
            // show. Contacts, job type, job title, vacancies, experience, salary and description
            // show in both.
            boolean tallint = preferenceHelper.GetIntFromSharedPrefs("isTallint") == 1;
            int tallintOnly = tallint ? View.VISIBLE : View.GONE;
            int normalOnly = tallint ? View.GONE : View.VISIBLE;
            lnPurpose.setVisibility(normalOnly);
            lnInternal.setVisibility(normalOnly);
            lnBranchMain.setVisibility(normalOnly);
            lnVerticalMain.setVisibility(tallintOnly);
            lnDepartmentMain.setVisibility(tallintOnly);
            lnSubDepartmentMain.setVisibility(tallintOnly);
            lnBusinessUnitMain.setVisibility(tallintOnly);
            lnRegionMain.setVisibility(tallintOnly);
            lnCircleMain.setVisibility(tallintOnly);
            lnWorkLocationMain.setVisibility(tallintOnly);
            lnCityMain.setVisibility(tallintOnly);
            lnStateMain.setVisibility(tallintOnly);
            lnPostedBranchMain.setVisibility(tallintOnly);
            lnSelectContact.setVisibility(View.VISIBLE);
            // The same contact picker is labelled "Line Manager" in one layout and "Contacts" in
            // the other.
            tvContactTitle.setText(tallint ? "Line Manager" : "Contacts");
            lnPositiontypeMain.setVisibility(View.VISIBLE);
            tvJobType.setText(tallint ? "Postition Type" : "Job Type");
            lnAccessOrgMain.setVisibility(tallintOnly);
            lnGradeMain.setVisibility(tallintOnly);
            lnRoleMain.setVisibility(View.VISIBLE);
            // The asterisk marks the job title as required in the isTallint layout only.
            tvJobTitle.setText(tallint ? "Role/Function *" : "Job Title");
            lnVacancyMain.setVisibility(View.VISIBLE);
            lnExperienceMain.setVisibility(View.VISIBLE);
            lnEducationMain.setVisibility(tallintOnly);
            lnEduLocation.setVisibility(normalOnly);
            lnRequesterMain.setVisibility(tallintOnly);
            lnSalaryMain.setVisibility(View.VISIBLE);
            lnJobCodeMain.setVisibility(normalOnly);
            lnDescription.setVisibility(View.VISIBLE);
            lnAssesmentMain.setVisibility(tallintOnly);
            lnTeamAssignMain.setVisibility(tallintOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        // Switching purpose reloads master data with the new purposeId and drops the picked
        // contacts, since the client list and contacts depend on purpose.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_high:
                        // rb_high stands for Client (purposeId 1) and rb_normal for Internal
                        // (purposeId 0).
                        purposeId = 1;
                        tvInternal.setVisibility(View.GONE);
                        tvClient.setVisibility(View.VISIBLE);
                        title = "Client";
                        // This reload rebuilds every spinner with fresh prompts. The stored
                        // transaction is not loaded again, because formDataLoaded is already set.
                        getManPowerMasterData();
                        setTvSelectContact();
                        break;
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
                // The position indexes jobTitleList, whose entry 0 is the "<--Select Job Title-->"
                // prompt with id 0; leaving the prompt selected sends jobTitleId 0.
                selectedJobTitleDto = jobTitleList.get(position);
                jobTitleId = selectedJobTitleDto.getJobTitleId();
                jobTitle = selectedJobTitleDto.getJobTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spClientUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // clientList carries the prompt at index 0 with id 0, so the position maps to the
                // list directly.
                selectedModuleDto = clientList.get(position);
                heDepartmentId = selectedModuleDto.getModuleId();
                heDepartmentTitle = selectedModuleDto.getModuleTitle();
                // The member count is reset on every pick, including the prompt, although only a
                // real client clears selectedContactsList.
                tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + " 0 Members " + "</u></font>"));
                // Only a real client (id not 0) drops the education, location and contact choices
                // and fetches the branches of that client.
                if (heDepartmentId != 0) {
                    selectedEducationList.clear();
                    selectedLocationList.clear();
                    selectedContactsList.clear();
                    // After a reset, the labels lose their counts and become plain titles until
                    // the pickers return again.
                    tvEducationType.setText("Education Types");
                    tvEducationTypeNormal.setText("Education Types");
                    tvLocation.setText("Locations");
                    tvLocationNormal.setText("Locations");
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
                // The branch is read from the adapter. Its contacts become branchContactList,
                // which the contact, interview panel and team pickers choose from.
                ManpowerBranchDto branchDto = (ManpowerBranchDto) adapterView.getItemAtPosition(position);
                branchId = branchDto.getBranchId();
                branchName = branchDto.getBranchName();
                branchContactList = branchDto.getBranchContactList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // One listener serves four spinners and tells them apart by view id. The currency lists
        // have no prompt, so their first real entry is picked as soon as they are laid out.
        AdapterView.OnItemSelectedListener pickedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                switch (adapterView.getId()) {
                    case R.id.sp_job_type:
                        selectedJobTypeDto = jobTypeList.get(position);
                        break;
                    case R.id.sp_currency_type:
                        selectedCurrencyDto = currencyList.get(position);
                        break;
                    case R.id.sp_currency_unit:
                        selectedCurrencyUnitDto = currencyUnitList.get(position);
                        break;
                    case R.id.sp_currency_month_year:
                        selectedCurrencyMonthYearDto = currencyMonthYearList.get(position);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
        spJobType.setOnItemSelectedListener(pickedListener);
        spCurrency.setOnItemSelectedListener(pickedListener);
        spCurrencyUnit.setOnItemSelectedListener(pickedListener);
        spCurrencyMonthYear.setOnItemSelectedListener(pickedListener);

        // The master spinners keep the id and title of the picked entry; entry 0 is the prompt.
        AdapterView.OnItemSelectedListener moduleSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the prompt, so it sets nothing.
                if(position == 0)
                    return;
                ModuleDto dto = (ModuleDto) adapterView.getItemAtPosition(position);
                switch (adapterView.getId()) {
                    // Each spinner id maps to its own id/title pair, which saveTaskService later
                    // turns into objects through getModuleObject.
                    case R.id.sp_vertical:
                        verticalId = dto.getModuleId();
                        verticalTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_department:
                        departmentId = dto.getModuleId();
                        departmentTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_sub_department:
                        subDepartmentId = dto.getModuleId();
                        subDepartmentTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_business_unit:
                        businessUnitId = dto.getModuleId();
                        businessUnitTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_region:
                        regionId = dto.getModuleId();
                        regionTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_circle:
                        circleId = dto.getModuleId();
                        circleTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_city:
                        cityId = dto.getModuleId();
                        cityTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_work_location:
                        workLocationId = dto.getModuleId();
                        workLocationTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_state:
                        stateId = dto.getModuleId();
                        stateTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_posted_branch:
                        postedBranchId = dto.getModuleId();
                        postedBranchTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_access_org:
                        axisOrganizationId = dto.getModuleId();
                        axisOrganizationTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_grade:
                        gradeId = dto.getModuleId();
                        gradeTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_requester:
                        requesterId = dto.getModuleId();
                        requesterTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_assesment:
                        assesmentId = dto.getModuleId();
                        assesmentTitle = dto.getModuleTitle();
                        break;
                    case R.id.sp_team_assign:
                        teamId = dto.getModuleId();
                        teamTitle = dto.getModuleTitle();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
        spVertical.setOnItemSelectedListener(moduleSelectedListener);
        spDepartment.setOnItemSelectedListener(moduleSelectedListener);
        spSubDepartment.setOnItemSelectedListener(moduleSelectedListener);
        spBusinessUnit.setOnItemSelectedListener(moduleSelectedListener);
        spRegion.setOnItemSelectedListener(moduleSelectedListener);
        spCircle.setOnItemSelectedListener(moduleSelectedListener);
        spCity.setOnItemSelectedListener(moduleSelectedListener);
        spWorkLocation.setOnItemSelectedListener(moduleSelectedListener);
        spState.setOnItemSelectedListener(moduleSelectedListener);
        spPostedBranch.setOnItemSelectedListener(moduleSelectedListener);
        spAccessOrg.setOnItemSelectedListener(moduleSelectedListener);
        spGrade.setOnItemSelectedListener(moduleSelectedListener);
        spRequester.setOnItemSelectedListener(moduleSelectedListener);
        spAssesment.setOnItemSelectedListener(moduleSelectedListener);
        spTeamAssign.setOnItemSelectedListener(moduleSelectedListener);

        lnPositionIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is treated as 1 before the increment, so tapping + on an empty
                // field shows 2.
                if (etPosition.getText().toString().trim().length() == 0) {
                    etPosition.setText("1");
                }
                // Text that is not a number makes parseInt throw; the catch leaves the text
                // unchanged.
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
                if (etPosition.getText().toString().trim().length() == 0) {
                    etPosition.setText("1");
                }
                try {
                    // Decrease stops at 1: "3" becomes "2", but "1", or an empty field turned into
                    // "1", stays 1.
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
                // flag 0 tells the picker to edit primary skills. Earlier picks go along only when
                // there are some, and the result returns under INTENT_SKILLS.
                flag = 0;
                Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                skillsIntent.putExtra("flag", flag);
                skillsIntent.putExtra("activityFlag", 1);
                if (selectedSkillsList.size() > 0) {
                    skillsIntent.putExtra("selectedSkillList", selectedSkillsList);
                }
                startActivityForResult(skillsIntent, INTENT_SKILLS);
            }
        });
        tvSecondarySkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Secondary skills use flag 1 and their own extra key, secondarySelectedSkillList,
                // for earlier picks.
                flag = 1;
                Intent skillsIntent = new Intent(context, ManpowerRequestKeySkillsActivity.class);
                skillsIntent.putExtra("flag", flag);
                skillsIntent.putExtra("activityFlag", 1);
                if (selectedSecondarySkillsList.size() > 0) {
                    skillsIntent.putExtra("secondarySelectedSkillList", selectedSecondarySkillsList);
                }
                startActivityForResult(skillsIntent, INTENT_SECONDARY_SKILLS);
            }
        });

        tvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contacts cannot be picked until parseManPowerBranchList has filled branchList.
                if (branchList == null || branchList.isEmpty()) {
                    return;
                }
                launchManpowerContactActivity();
            }
        });

        // Each layout has its own education and location links, so one listener is shared by both
        // views of a pair.
        View.OnClickListener educationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchManpowerEducationActivity();
            }
        };
        tvEducationType.setOnClickListener(educationClickListener);
        tvEducationTypeNormal.setOnClickListener(educationClickListener);

        View.OnClickListener locationClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchManpowerLocationActivity();
            }
        };
        tvLocation.setOnClickListener(locationClickListener);
        tvLocationNormal.setOnClickListener(locationClickListener);
        tvBranches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchManpowerBranchActivity();
            }
        });

        tvInterviewPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Panel and team members are drawn from the contacts of the picked branch, so
                // nothing opens before a branch with contacts is selected.
                if (branchContactList == null || branchContactList.isEmpty()) {
                    Toast.makeText(context, "No Panel Members Available", Toast.LENGTH_SHORT).show();
                } else {
                    launchManpowerInterviewPanel();
                }
            }
        });

        tvTeamMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (branchContactList == null || branchContactList.isEmpty()) {
                    Toast.makeText(context, "No Team Members Available", Toast.LENGTH_SHORT).show();
                } else {
                    launchTeamMembersActivity();
                }
            }
        });

        // Toggles the extended section and keeps extendedFlag in step with its visibility; the
        // icon switches between plus and minus.
        lnExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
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
                // Adding an attachment begins with getWriteStoragePermission of the base screen.
                getWriteStoragePermission();
            }
        });
        tvSelectContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member picker needs the contacts of the chosen branch; an empty or missing
                // list only shows a toast.
                if(branchContactList == null || branchContactList.isEmpty()){
                    Toast.makeText(context, "No Contacts Available", Toast.LENGTH_SHORT).show();
                } else {
                    launchManpowerContactActivity();
                }
            }
        });
        tvGetJobCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The job code comes from the server; parseManpowerJobCodeResponse fills it and
                // disables this link.
                getManpowerRequestJobCode();
            }
        });
    }

    /**
     * Offline, the branch request is skipped without any message, and the branch spinner keeps its
     * old entries.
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
     * Each entry of data.branch_contacts becomes one branch with its own contact list. An empty
     * array gives one "<--No Branches-->" entry. Either way, populateBranchSpinner then puts the
     * prompt in front.
     */
    private void parseManPowerBranchList(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    JSONObject dataObject = response.getJSONObject("data");
                    // branchList is replaced, so the branch and contact pickers opened later see
                    // the new branches.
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
                                    // contactList is rebuilt for each branch and stored in that
                                    // branch, so after the loop the field holds only the last
                                    // branch's contacts.
                                    contactList = new ArrayList<>();
                                    if (branchObject.has("contactList") && !branchObject.isNull("contactList")) {
                                        contactArray = branchObject.getJSONArray("contactList");
                                        for (int j = 0; j < contactArray.length(); j++) {
                                            JSONObject contactObject = contactArray.getJSONObject(j);
                                            ManpowerContactDto contactDto = new ManpowerContactDto();
                                            // displayPicture is optional. The other contact keys
                                            // are required, and a missing one throws to the catch
                                            // below, which also skips populateBranchSpinner, so
                                            // the spinner keeps its old entries.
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
                                            // The member link is turned on once any branch has a
                                            // contact.
                                            tvSelectContact.setEnabled(true);
                                        }
                                    }
                                    branchDto.setBranchContactList(contactList);
                                    branchList.add(branchDto);
                                }
                            } else {
                                // An empty branch array still fills the spinner: the placeholder
                                // plus the prompt gives two rows.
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

    private void populateBranchSpinner() {
        try {
            // The prompt goes in at index 0 of the list object itself, so spinner positions equal
            // list indexes.
            branchList.add(0, new ManpowerBranchDto("<--Select Branch-->", 0));
            setSpinnerList(spBranch, branchList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getManPowerMasterData() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // The request carries heMasterId, purposeId, the isTallint value and HCUserId; the
                // reply returns under GET_MAN_POWER_MASTER_DATA_SUCCESS or
                // GET_MAN_POWER_MASTER_DATA_FAIL.
                NetworkHandler.getManPowerMasterData(TAG, handler, token, heMasterId, purposeId, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            } else if (!formDataLoaded) {
                formDataLoaded = true;
                getFormTransactionData(messageDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseMasterDataResponse(JSONObject response) {
        try {
            JobTitleDto jobTitleDto;
            JobTypeDto jobTypeDto;

            // All lists are replaced, not appended, so a reload after a purpose switch does not
            // double the entries or the prompts.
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

            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    // The encrypted data is decrypted and decompressed, and response is replaced
                    // with the payload, so every key below is read from the payload.
                    response = WelvoRiaCommonClass.decryptDecompress(context, response);
                    if (response.has("jobTitle") && !response.isNull("jobTitle")) {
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
                    // heDepartment fills the client spinner. An empty array puts a "<--No
                    // branches-->" entry into branchList instead, which appears under the branch
                    // prompt.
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
                    // The rounds go to the interview panel picker as roundsList.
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
                    // Each call reads one lookup array by its server key and field names; a
                    // missing or null key leaves that list empty.
                    parseModuleList(response, "businessunits", "businessId", "businessUnit", businessUnitList);
                    parseModuleList(response, "region", "regionId", "regionTitle", regionList);
                    parseModuleList(response, "circles", "circleId", "circle", circleList);
                    parseModuleList(response, "state", "stateId", "state", stateList);
                    parseModuleList(response, "location", "locationId", "locationTitle", cityList);
                    // The work location spinner shows the same entries as the city spinner, but
                    // from a separate list, so each list gets its own prompt at index 0 below.
                    locationList.addAll(cityList);
                    parseModuleList(response, "postedBranches", "branchId", "postedBranch", postedBranchList);
                    parseModuleList(response, "accessOrganizations", "orgId", "accessOrganization", axisOrganizationList);
                    parseModuleList(response, "grade", "gradeId", "grade", gradeList);
                    parseModuleList(response, "vertical", "verticalId", "vertical", verticalList);
                    parseModuleList(response, "department", "departmentId", "department", departmentList);
                    parseModuleList(response, "subDepartment", "subDepartmentId", "subDepartment", subDepartmentList);
                    parseModuleList(response, "teamAssigns", "teamAssignId", "teamAssignName", teamAssignList);
                    parseModuleList(response, "assessmentAttributes", "attributeId", "attributeTitle", assessmentAttributeList);
                    parseModuleList(response, "requesters", "requesterId", "requesterName", requesterList);
                    // Job type and title get prompts with id 0. Currency, scale and duration get
                    // none, so their first real entry is selected by default.
                    jobTypeList.add(0, new JobTypeDto("<--Select Job Type-->", 0));
                    setSpinnerList(spJobType, jobTypeList);
                    jobTitleList.add(0, new JobTitleDto("<--Select Job Title-->", 0));
                    setSpinnerList(spJobTitle, jobTitleList);
                    // branchList is freshly emptied above, so the branch spinner is reset to its
                    // prompt until a client is picked.
                    populateBranchSpinner();
                    // The client prompt follows the purpose, for example "<--Select Client-->"
                    // after switching to Client.
                    populateModuleSpinner(spClientUnit, clientList, title);
                    setSpinnerList(spCurrency, currencyList);
                    setSpinnerList(spCurrencyUnit, currencyUnitList);
                    setSpinnerList(spCurrencyMonthYear, currencyMonthYearList);
                    populateModuleSpinner(spVertical, verticalList, "Vertical");
                    populateModuleSpinner(spDepartment, departmentList, "Department");
                    populateModuleSpinner(spSubDepartment, subDepartmentList, "Sub Department");
                    populateModuleSpinner(spBusinessUnit, businessUnitList, "Business Unit");
                    populateModuleSpinner(spRegion, regionList, "Region");
                    populateModuleSpinner(spCircle, circleList, "Circle");
                    populateModuleSpinner(spCity, cityList, "City");
                    populateModuleSpinner(spWorkLocation, locationList, "Location");
                    populateModuleSpinner(spState, stateList, "State");
                    populateModuleSpinner(spPostedBranch, postedBranchList, "Posted Branch");
                    populateModuleSpinner(spAccessOrg, axisOrganizationList, "Axis Organization");
                    populateModuleSpinner(spGrade, gradeList, "Grade");
                    populateModuleSpinner(spAssesment, assessmentAttributeList, "Assessment Test");
                    populateModuleSpinner(spTeamAssign, teamAssignList, "Team Assign ");
                    populateModuleSpinner(spRequester, requesterList, "Requester");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the {idKey, titleKey} entries of the master array under key to list.
     */
    private void parseModuleList(JSONObject response, String key, String idKey, String titleKey, ArrayList<ModuleDto> list) throws Exception {
        // A missing or null key adds nothing. An entry without idKey or titleKey throws out to
        // parseMasterDataResponse's catch, which then skips filling every spinner.
        if (response.has(key) && !response.isNull(key)) {
            JSONArray array = response.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ModuleDto dto = new ModuleDto();
                dto.setModuleId(object.getInt(idKey));
                dto.setModuleTitle(object.getString(titleKey));
                list.add(dto);
            }
        }
    }

    private <T> void setSpinnerList(Spinner spinner, ArrayList<T> list) {
        // ArrayAdapter shows each item through its toString, so the dto classes decide the text in
        // each spinner row.
        ArrayAdapter<T> arrayAdapter = new ArrayAdapter<>(ManpowerRequestActivity.this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Puts the prompt "<--Select title-->" (id 0) first in list and shows list in spinner.
     */
    private void populateModuleSpinner(Spinner spinner, ArrayList<ModuleDto> list, String title) {
        try {
            ModuleDto moduleDto = new ModuleDto();
            moduleDto.setModuleTitle("<--Select " + title + "-->");
            moduleDto.setModuleId(0);
            // The prompt goes into the list object itself, so position 0 is the prompt in both the
            // list and the spinner; the listener in handleUiElement ignores that position.
            list.add(0, moduleDto);
            setSpinnerList(spinner, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchManpowerLocationActivity() {
        Intent intent = new Intent(context, ManpowerLocationListActivity.class);
        if (selectedLocationList.size() > 0) {
            // Earlier picks go along only when there are some; the result returns under
            // INTENT_LOCATION_SIZE.
            intent.putExtra("SelectedLocationListTemplate", (Serializable) selectedLocationList);
        }
        intent.putExtra("flag", 1);
        startActivityForResult(intent, INTENT_LOCATION_SIZE);
    }

    private void launchManpowerEducationActivity() {
        Intent manpowerEducationIntent = new Intent(context, ManpowerEducationListActivity.class);
        manpowerEducationIntent.putExtra("purpose", purposeId);
        manpowerEducationIntent.putExtra("heMasterId", heMasterId);
        manpowerEducationIntent.putExtra("flag", 1);
        // Unlike the other pickers, education receives the selected list even when it is empty.
        manpowerEducationIntent.putExtra("selectedEducationlist", (Serializable) selectedEducationList);
        startActivityForResult(manpowerEducationIntent, INTENT_EDUCATION_SIZE);
    }

    private void launchManpowerBranchActivity() {
        Intent branchIntent = new Intent(context, ManpowerBranchListActivity.class);
        branchIntent.putExtra("heDepartmentId", heDepartmentId);
        // The branch list goes to the picker as it is, prompt entry included.
        branchIntent.putExtra("branchList", branchList);
        startActivityForResult(branchIntent, INTENT_BRANCH_SIZE);
    }

    private void launchManpowerContactActivity() {
        Intent contactIntent = new Intent(context, ManpowerContactListActivity.class);
        contactIntent.putExtra("purposeId", purposeId);
        contactIntent.putExtra("heMasterId", heMasterId);
        contactIntent.putExtra("heDepartmentId", heDepartmentId);
        contactIntent.putExtra("isOnlyView", isOnlyView);
        contactIntent.putExtra("branchId", branchId);
        contactIntent.putExtra("branchName", branchName);
        contactIntent.putExtra("activityFlag", 0);
        // The contacts offered are those of the picked branch. isOnlyView is 1 only after a stored
        // form has been set up.
        contactIntent.putExtra("branchContactList", (Serializable) branchContactList);
        if (selectedContactsList.size() > 0) {
            contactIntent.putExtra("selectedContactListTemplate", (Serializable) selectedContactsList);
        }
        startActivityForResult(contactIntent, INTENT_CONTACT_SIZE);

    }

    private void launchTeamMembersActivity() {
        try {
            Intent teamMembersIntent = new Intent(context, ManpowerTeamMembersActivity.class);
            teamMembersIntent.putExtra("heMasterId", heMasterId);
            teamMembersIntent.putExtra("heDepartmentId", heDepartmentId);
            teamMembersIntent.putExtra("purposeId", purposeId);
            teamMembersIntent.putExtra("isOnlyView", isOnlyView);
            teamMembersIntent.putExtra("contactList", (Serializable) branchContactList);
            teamMembersIntent.putExtra("selectedTeamMembersList", (Serializable) selectedTeamMembersList);
            // Earlier team members and roles go along, so the picker opens with the current
            // choices.
            teamMembersIntent.putExtra("selectedRolesList", selectedRolesList);
            startActivityForResult(teamMembersIntent, INTENT_TEAM_MEMBERS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        // Only RESULT_OK is handled; a cancelled picker leaves the earlier selection and labels as
        // they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case INTENT_CONTACT_SIZE:
                        selectedContactsList = (ArrayList<ManpowerContactDto>) data.getSerializableExtra("selectedContactList");
                        // tvContacts gets a plain count, while tvSelectContact keeps its
                        // underlined link style.
                        tvContacts.setText(selectedContactsList.size() + " Contacts");
                        tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + selectedContactsList.size() + " Members " + "</u></font>"));
                        break;

                    case INTENT_BRANCH_SIZE:
                        selectedBranchesList = (ArrayList<ManpowerBranchDto>) data.getSerializableExtra("selectedBranchesList");
                        tvBranches.setText(selectedBranchesList.size() + " Branches");
                        break;

                    case INTENT_EDUCATION_SIZE:
                        selectedEducationList = (ArrayList<ManpowerEducationDto>) data.getSerializableExtra("selectedEducationList");
                        tvEducationType.setText(selectedEducationList.size() + " Education Types");
                        tvEducationTypeNormal.setText(selectedEducationList.size() + " Education Types");
                        break;

                    case INTENT_LOCATION_SIZE:
                        selectedLocationList = (ArrayList<ManpowerLocationDto>) data.getSerializableExtra("selectedLocationList");
                        // Both location labels are updated, because only one of them is visible in
                        // each layout.
                        tvLocation.setText(selectedLocationList.size() + " Location");
                        tvLocationNormal.setText(selectedLocationList.size() + " Location");
                        break;

                    case INTENT_SKILLS:
                        selectedSkillsList = (ArrayList<ManpowerRequestDto>) data.getSerializableExtra("selectedSkillList");
                        // The labels are rebuilt from the new list; validate later checks that
                        // label text.
                        setSkills();
                        break;

                    case INTENT_SECONDARY_SKILLS:
                        selectedSecondarySkillsList = (ArrayList<ManpowerRequestDto>) data.getSerializableExtra("selectedSecondarySkillList");
                        setSecondarySkills();
                        break;

                    case INTENT_INTERVIEW_PANEL:
                        selectedPanelMembersList = (ArrayList<InterviewPanelMembersDto>) data.getSerializableExtra("selectedMembers");
                        tvInterviewPanel.setText(selectedPanelMembersList.size() + " Interview Panel");
                        break;

                    case INTENT_TEAM_MEMBERS:
                        selectedTeamMembersList = (ArrayList<TeamMemberDto>) data.getSerializableExtra("selectedTeamMembersList");
                        // Roles come back as one list next to the members, and saveTaskService
                        // gives that list to every member.
                        selectedRolesList = (ArrayList<ManpowerContactDto>) data.getSerializableExtra("selectedRolesList");
                        tvTeamMember.setText(selectedTeamMembersList.size() + " Team Members");
                        break;
                }
                break;
        }
    }

    /**
     * Joins the primary skill names into tvKeySkills with " , " by reading the label back after
     * each name; for example, Java and SQL become "Java , SQL". An empty list leaves the label
     * empty, which validate treats as missing.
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
     * Secondary skills are joined with a bare comma, for example "Java,SQL".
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

    @Override
    protected void saveTaskService() {
        try {
            if (storedForm != null) {
                // The stored JSON is copied through its text, so storedForm itself keeps the old
                // values that checkForEdit compares against.
                JSONObject messageObject = new JSONObject(storedForm.toString());
                messageObject.put("status", taskStatus);
                messageObject.put("statusTitle", HelloEzeConstant.getStatusTitle(HelloEzeConstant.FORM_MANPOWER_REQUEST, taskStatus));
                putFormFields(messageObject);
                submitAndClose(messageObject);
            } else if (validate()) {
                JSONObject messageObject = new JSONObject();
                messageObject.put("heMasterId", heMasterId);
                messageObject.put("jdTemplateTitle", etJobTemplate.getText().toString());
                messageObject.put("parentId", parentId);
                messageObject.put("purpose", purposeId);
                messageObject.put("jdTemplateFlag", 1);

                JSONObject heDepartmentObject = new JSONObject();
                heDepartmentObject.put("heDepartmentId", heDepartmentId);
                heDepartmentObject.put("heDepartmentName", heDepartmentTitle);
                messageObject.put("heDepartment", heDepartmentObject);

                JSONObject jobTitltObject = new JSONObject();
                jobTitltObject.put("jobTitleId", jobTitleId);
                jobTitltObject.put("jobTitle", jobTitle);
                messageObject.put("jobTitle", jobTitltObject);

                JSONObject jobTypeObject = new JSONObject();
                // selectedJobTypeDto is null if master data never arrived. The throw then lands in
                // the catch below, which shows "Unable to submit the request".
                jobTypeObject.put("jobTypeId", selectedJobTypeDto.getJobTypeId());
                jobTypeObject.put("jobType", selectedJobTypeDto.getJobType());
                messageObject.put("jobType", jobTypeObject);

                // Each lookup becomes an object, and an id of 0 gives an empty one. The title keys
                // must match the keys setUpStoredForm reads back, such as "deaprtment".
                messageObject.put("vertical", getModuleObject(verticalId, "verticalId", verticalTitle, "verticalTitle"));
                messageObject.put("department", getModuleObject(departmentId, "departmentId", departmentTitle, "deaprtment"));
                messageObject.put("subDepartments", getModuleObject(subDepartmentId, "subDepartmentId", subDepartmentTitle, "subDepartment"));
                messageObject.put("businessUnits", getModuleObject(businessUnitId, "businessId", businessUnitTitle, "businessUnit"));
                messageObject.put("region", getModuleObject(regionId, "regionId", regionTitle, "regionTitle"));
                messageObject.put("circles", getModuleObject(circleId, "circleId", circleTitle, "circle"));
                messageObject.put("location", getModuleObject(cityId, "locationId", cityTitle, "locationTitle"));
                messageObject.put("state", getModuleObject(stateId, "stateId", stateTitle, "state"));
                messageObject.put("postedBranches", getModuleObject(postedBranchId, "branchId", postedBranchTitle, "postedBranch"));
                messageObject.put("axisOrganizations", getModuleObject(axisOrganizationId, "orgId", axisOrganizationTitle, "axisOrganization"));
                messageObject.put("grade", getModuleObject(gradeId, "gradeId", gradeTitle, "grade"));
                messageObject.put("requesters", getModuleObject(requesterId, "requesterId", requesterTitle, "requesterName"));
                messageObject.put("assessmentAttributes", getModuleObject(assesmentId, "attributeId", assesmentTitle, "attributeTitle"));
                messageObject.put("teamAssigns", getModuleObject(teamId, "teamAssignId", teamTitle, "teamAssignName"));

                JSONArray contactListJsonArray = new JSONArray();
                if (selectedContactsList.size() != 0) {
                    for (int i = 0; i < selectedContactsList.size(); i++) {
                        JSONObject contactObject = new JSONObject();
                        int contactId = selectedContactsList.get(i).getContactId();
                        // Each contact goes out as its id and "First Last" name; the stored view
                        // later lists these names.
                        String contactName = selectedContactsList.get(i).getFirstName() + " " + selectedContactsList.get(i).getLastName();
                        contactObject.put("contactId", contactId);
                        contactObject.put("contactName", contactName);
                        contactListJsonArray.put(contactObject);
                    }
                }
                messageObject.put("contactList", contactListJsonArray);

                // Exactly one branch is sent, the one in the branch spinner; with the prompt still
                // selected it is id 0 and the prompt's name.
                JSONArray branchListJsonArray = new JSONArray();
                JSONObject branchObject = new JSONObject();
                branchObject.put("branchId", branchId);
                branchObject.put("branchName", branchName);
                branchListJsonArray.put(branchObject);
                messageObject.put("branchList", branchListJsonArray);

                // The Editable objects are stored as they are; org.json writes them as their text
                // when the payload is serialized.
                messageObject.put("jobCode", etJobCode.getText());
                messageObject.put("positions", etPosition.getText());
                messageObject.put("expFrom", etFromExperience.getText());
                messageObject.put("expTo", etToExperience.getText());
                // Android's JSONObject.put with a null value removes the key, so targetDate is not
                // in the payload.
                messageObject.put("targetDate", null);

                messageObject.put("primarySkills", getSkillsArray(selectedSkillsList));
                messageObject.put("secondarySkills", getSkillsArray(selectedSecondarySkillsList));

                // the work location picked in the spinner leads the locations, extended details or not
                JSONArray locationsJsonArray = new JSONArray();
                // The work location leads the array. The extended section below appends its picked
                // locations to the same array and writes it again, so location A with picks B and
                // C sends [A, B, C].
                if (workLocationId != 0) {
                    locationsJsonArray.put(getModuleObject(workLocationId, "locationId", workLocationTitle, "locationName"));
                    messageObject.put("locations", locationsJsonArray);
                }

                // Description, keywords, education, salary, currency, scale, duration, the extra
                // locations, sender notes and attachments go out only while the extended section
                // is open.
                if (extendedFlag == 1) {
                    messageObject.put("jobDescription", etJobDescription.getText().toString());

                    if (etOtherskills.getText().length() != 0) {
                        messageObject.put("keywords", etOtherskills.getText().toString());
                    } else {
                        // A null put leaves keywords out of the payload; the stored view treats a
                        // missing key as empty text.
                        messageObject.put("keywords", null);
                    }

                    JSONArray educationSpecializationJsonArray = new JSONArray();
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
                    // An empty minimum salary is sent as the number 0.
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
                    // Currency, scale and duration have no prompt, so any loaded list picks its
                    // first real entry; they are null only when master data never arrived, and
                    // then the catch below runs.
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

                    for (int i = 0; i < selectedLocationList.size(); i++) {
                        JSONObject locationsObject = new JSONObject();
                        int locationId = selectedLocationList.get(i).getLocationId();
                        String locationName = selectedLocationList.get(i).getLocationName();
                        locationsObject.put("locationId", locationId);
                        locationsObject.put("locationName", locationName);
                        locationsJsonArray.put(locationsObject);
                    }
                    messageObject.put("locations", locationsJsonArray);

                    // The sender note is sent as an empty string when blank.
                    if (etSenderNote.getText().toString().length() != 0) {
                        messageObject.put("senderNotes", etSenderNote.getText().toString());
                    } else {
                        messageObject.put("senderNotes", "");
                    }

                    // getAttachmentArray of the base screen turns attachmentList into JSON; with
                    // no attachments the key is left out.
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        messageObject.put("attachmentList", getAttachmentArray(attachmentList));
                    }
                }

                // Panel members are sent whether or not the extended section is open, each with
                // the round it was assigned.
                JSONArray interviewPanelMembersListJsonArray = new JSONArray();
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

                JSONArray teamMembersArray = new JSONArray();
                for (int i = 0; i < selectedTeamMembersList.size(); i++) {
                    JSONObject teamMemberObject = new JSONObject();
                    TeamMemberDto teamMemberDto = selectedTeamMembersList.get(i);
                    int memberId = teamMemberDto.getMemberId();
                    String memberName = teamMemberDto.getMemberName();

                    JSONArray rolesListJsonArray = new JSONArray();
                    // Every member gets the full role list; for example, 2 members and 3 roles
                    // send 3 roles under each member.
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
                    // Each member goes out with CV and hiring targets of 0.
                    teamMemberObject.put("cvTarget", 0);
                    teamMemberObject.put("hiringTarget", 0);
                    teamMembersArray.put(teamMemberObject);
                }
                messageObject.put("members", teamMembersArray);
                // taskStatus is pending unless a status radio changed it.
                messageObject.put("status", taskStatus);
                messageObject.put("statusTitle", HelloEzeConstant.getStatusTitle(HelloEzeConstant.FORM_MANPOWER_REQUEST, taskStatus));
                putFormFields(messageObject);
                submitAndClose(messageObject);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to submit the request", Toast.LENGTH_SHORT).show();
        }
        // submitFlag is cleared after every attempt, whichever path ran, and also when validation
        // failed or an exception was caught.
        submitFlag = false;
    }

    /**
     * A picked master as {idKey: id, titleKey: title}; empty while the prompt is picked.
     */
    private JSONObject getModuleObject(int id, String idKey, String title, String titleKey) throws Exception {
        // Example: regionId 5 with "North" gives {"regionId":5,"regionTitle":"North"}, while id 0
        // gives {}.
        JSONObject object = new JSONObject();
        if (id != 0) {
            object.put(idKey, id);
            object.put(titleKey, title);
        }
        return object;
    }

    /**
     * Skills go out as id and name pairs in list order; an empty list gives an empty array.
     */
    private JSONArray getSkillsArray(ArrayList<ManpowerRequestDto> skillsList) throws Exception {
        JSONArray skillsJsonArray = new JSONArray();
        for (ManpowerRequestDto skillDto : skillsList) {
            JSONObject skillObject = new JSONObject();
            skillObject.put("skillId", skillDto.getSkillId());
            skillObject.put("skillName", skillDto.getSkillName());
            skillsJsonArray.put(skillObject);
        }
        return skillsJsonArray;
    }

    /**
     * Checks run in order and stop at the first failure: template, job code, secondary skills, key
     * skills and contacts; then, with the extended section open, other skills, salaries, sender
     * note, experience, education and locations. An exception during the checks lets the form
     * pass.
     */
    private boolean validate() {
        try {
            // These checks do not trim, so spaces count as filled; only the experience fields are
            // trimmed.
            if (etJobTemplate.getText().toString().length() == 0) {
                etJobTemplate.setError("Required...");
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
                if (etOtherskills.getText().toString().length() == 0) {
                    etOtherskills.setError("Required...");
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
     * Offline, the job code request is skipped without any message.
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

    private void parseManpowerJobCodeResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                // The server message is shown only when the status is true.
                Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObject = response.getJSONObject("data");
                    // Once a code arrives, the field is filled, its error cleared and the link
                    // disabled and greyed, so a code is fetched at most once per screen.
                    if (dataObject.has("newJobcode") && !dataObject.isNull("newJobcode")) {
                        etJobCode.setText(dataObject.getString("newJobcode"));
                        tvGetJobCode.setEnabled(false);
                        tvGetJobCode.setBackgroundColor(getResources().getColor(R.color.md_grey_200));
                        etJobCode.setError(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with no arguments, the handler uses the looper of the thread that creates the
     * activity. Each case dismisses the progress dialog before parsing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_DEFAULT_SUCCESS:
                    dismissProgressDialog();
                    break;

                case Constant.MessageState.GET_DEFAULT_FAIL:
                // A failed save only checks for an expired session; any other error shows nothing
                // here.
                case Constant.MessageState.SAVE_REQUIREMENT_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseMasterDataResponse((JSONObject) message.obj);
                    // Success or failure, the first master reply loads the stored transaction;
                    // later replies only rebuild the spinners.
                    if (!formDataLoaded) {
                        formDataLoaded = true;
                        getFormTransactionData(messageDto);
                    }
                    break;

                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    if (!formDataLoaded) {
                        formDataLoaded = true;
                        getFormTransactionData(messageDto);
                    }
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
     * A 401 logs the session out and closes the screen; other failure codes are ignored.
     */
    private void handleInvalidToken(Message message) {
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }

    }

    /**
     * Called when the purpose switches: the picked members are dropped and the count shows 0. The
     * link is re-enabled only if the current branch still has contacts.
     */
    private void setTvSelectContact() {
        tvSelectContact.setText(Html.fromHtml("<font color='rgb(6,69,173)'><u>" + " 0 Members " + "</u></font>"));
        selectedContactsList.clear();
        if (branchContactList == null || branchContactList.isEmpty()) {
            return;
        }
        tvSelectContact.setEnabled(true);
    }

    /**
     * Views of the template layout that this screen's binder does not bind.
     */
    private void bindTemplateViews() {
        tvBranch = (TextView) findViewById(R.id.tv_branch);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvExperienceTitle = (TextView) findViewById(R.id.tv_experience_title);
        tvIndustriesTitle = (TextView) findViewById(R.id.tv_industries_title);
        lnPrimarySkills = (LinearLayout) findViewById(R.id.ln_primary_skills);
        lnSecondarySkills = (LinearLayout) findViewById(R.id.ln_secondary_skills);
        tvEducationTitle = (TextView) findViewById(R.id.tv_education_title);
        scMain = (ScrollView) findViewById(R.id.sc_main);
    }

    /**
     * Approver radios are wired by handleApproverStatus of the base screen. The receiver radios
     * below map straight onto status constants.
     */
    private void handleFormUiElement() {
        handleFormHeader();
        handleApproverStatus(rgStatus);
        rgReceiverStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_receiver_approve:
                        taskStatus = HelloEzeConstant.STATUS_APPROVE_CLOSE;
                        break;
                    case R.id.rb_in_process:
                        taskStatus = HelloEzeConstant.STATUS_IN;
                        break;
                    case R.id.rb_update:
                        taskStatus = HelloEzeConstant.STATUS_OUT_RESOLVED;
                        break;
                    case R.id.rb_receiver_reject:
                        taskStatus = HelloEzeConstant.STATUS_NO_SHOW;
                        break;
                }
            }
        });
        lnPositionFilledIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons read the field, step it by one and clamp the result; a field that is
                // not a number counts as 0.
                setPositionsFilled(getPositionsFilledInput() + 1);
            }
        });
        lnPositionFilledDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPositionsFilled(getPositionsFilledInput() - 1);
            }
        });
    }

    private int getPositionsFilledInput() {
        try {
            return Integer.parseInt(etPositionFilled.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keeps the positions filled between 0 and the positions of the request.
     */
    private void setPositionsFilled(int filled) {
        // Example: with 5 positions, 7 becomes 5 and -1 becomes 0. With no stored form, or 0
        // positions, there is no upper limit.
        int positions = storedForm != null ? storedForm.optInt("positions") : 0;
        if (filled < 0) {
            filled = 0;
        }
        if (positions > 0 && filled > positions) {
            filled = positions;
        }
        etPositionFilled.setText(String.valueOf(filled));
    }

    /**
     * Checks the radios that match a status. Each receiver status also checks Approve in the
     * approver group, because those states come after approval.
     */
    private void setTaskStatus(int status) {
        switch (status) {
            case HelloEzeConstant.STATUS_PENDING:
                rbPending.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_ON_HOLD:
                rbOnHold.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_APPROVE_CLOSE:
                rbApprove.setChecked(true);
                rbReceiverApprove.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_REJECT_DROP:
                rbReject.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_IN:
                rbApprove.setChecked(true);
                rbInProcess.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_OUT_RESOLVED:
                rbApprove.setChecked(true);
                rbUpdate.setChecked(true);
                break;
            case HelloEzeConstant.STATUS_NO_SHOW:
                rbApprove.setChecked(true);
                rbReceiverReject.setChecked(true);
                break;
        }
        // setChecked may fire the radio listeners, which set taskStatus on their own; assigning it
        // here leaves exactly the requested status.
        taskStatus = status;
        String statusTitle = HelloEzeConstant.getStatusTitle(HelloEzeConstant.FORM_MANPOWER_REQUEST, status);
        // Statuses from STATUS_IN upward appear as "Approved" on the approver side, while the
        // receiver side shows the exact title.
        tvAltStatus.setText(status >= HelloEzeConstant.STATUS_IN ? "Approved" : statusTitle);
        tvAltReceiverStatus.setText(statusTitle);
    }

    /**
     * A message without stored data is a new request: only the sender section shows. Stored data
     * is the request as it was submitted, shown read-only with the sections of the user's role.
     */
    private void getFormTransactionData(MessageDto messageDto) {
        // Finds the local transaction of the message and reads its saved form JSON from the local
        // database; empty or missing data means a new request.
        try {
            learnMessageId = messageDto.getLearnMessageId();
            int transactionId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
            String transactionFormData = messageDbHelper.getTransactionFormData(transactionId);
            if (transactionFormData != null && transactionFormData.trim().length() > 0) {
                storedForm = new JSONObject(transactionFormData);
                lnChangeLog.setVisibility(View.VISIBLE);
                // A null or missing parentId becomes "0", which putFormFields treats as a request
                // with no parent.
                parentId = storedForm.isNull("parentId") ? "0" : storedForm.optString("parentId", "0");
                submittedToNextLevel = storedForm.optInt("submittedToNextLevel");
                // Approver and receiver counts from the stored request are used only when present;
                // otherwise the values set earlier remain.
                if (storedForm.has("approverCount") && !storedForm.isNull("approverCount")) {
                    approverCount = storedForm.getInt("approverCount");
                }
                if (storedForm.has("receiverCount") && !storedForm.isNull("receiverCount")) {
                    receiverCount = storedForm.getInt("receiverCount");
                }
                // Once set up, showUpdate is true; invalidateOptionsMenu below then rebuilds the
                // menu with it.
                setUpStoredForm();
                showUpdate = true;
            } else {
                lnSender.setVisibility(View.VISIBLE);
                lnApprover.setVisibility(View.GONE);
                lnReceiver.setVisibility(View.GONE);
                lnChangeLog.setVisibility(View.GONE);
                checkUserType();
                showUpdate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu is rebuilt on both paths and after a caught failure.
        invalidateOptionsMenu();
    }

    /**
     * Gives "" when the object or the title is missing or null; for example, "grade":{} shows as
     * empty.
     */
    private String getStoredTitle(String objectKey, String titleKey) {
        JSONObject object = storedForm.optJSONObject(objectKey);
        return object != null && !object.isNull(titleKey) ? object.optString(titleKey) : "";
    }

    /**
     * Example: [{"skillName":"Java"},{"skillName":"SQL"}] gives "Java, SQL". A missing array gives
     * "", and entries that are not objects are skipped.
     */
    private String getStoredNames(String arrayKey, String nameKey) {
        StringBuilder names = new StringBuilder();
        JSONArray array = storedForm.optJSONArray(arrayKey);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(object.optString(nameKey));
            }
        }
        return names.toString();
    }

    private int getStoredCount(String arrayKey) {
        JSONArray array = storedForm.optJSONArray(arrayKey);
        return array != null ? array.length() : 0;
    }

    /**
     * Hides the input and shows the stored value as text.
     */
    private void showAlt(View inputView, TextView altView, String value) {
        inputView.setVisibility(View.GONE);
        altView.setVisibility(View.VISIBLE);
        altView.setText(value);
    }

    private void setUpStoredForm() throws Exception {
        // The message's own access type replaces the sender default, so checkUserType and
        // disableLayout act on the viewer's role.
        userAccessType = messageDto.getUserAccessType();
        checkUserType();
        tvStatusMessage.setVisibility(View.VISIBLE);
        // Status defaults to 1 when missing, and the created date is formatted by
        // CommonClass.getDate when present.
        setUpStatusMessage(storedForm.optInt("status", 1), storedForm.isNull("createdDate") ? "" : CommonClass.getDate(storedForm.optString("createdDate")));

        lnTemplate.setVisibility(View.GONE);
        showAlt(lnJdTemplate, tvAltJdTemplate, storedForm.optString("jdTemplateTitle"));
        // Purpose 1 reads back as Client and anything else as Internal.
        showAlt(segmentedGroup, tvAltPurpose, storedForm.optInt("purpose") == 1 ? "Client" : "Internal");
        showAlt(spClientUnit, tvAltInternalClient, getStoredTitle("heDepartment", "heDepartmentName"));
        showAlt(spBranch, tvAltBranch, getStoredNames("branchList", "branchName"));
        showAlt(spJobTitle, tvAltTitle, getStoredTitle("jobTitle", "jobTitle"));
        tvAddJobTitle.setVisibility(View.GONE);
        showAlt(spJobType, tvAltJobType, getStoredTitle("jobType", "jobType"));
        showAlt(spVertical, tvAltVertical, getStoredTitle("vertical", "verticalTitle"));
        showAlt(spDepartment, tvAltDepartment, getStoredTitle("department", "deaprtment"));
        showAlt(spSubDepartment, tvAltSubDepartment, getStoredTitle("subDepartments", "subDepartment"));
        showAlt(spBusinessUnit, tvAltBusinessUnit, getStoredTitle("businessUnits", "businessUnit"));
        showAlt(spRegion, tvAltRegion, getStoredTitle("region", "regionTitle"));
        showAlt(spCircle, tvAltCircle, getStoredTitle("circles", "circle"));
        showAlt(spCity, tvAltCity, getStoredTitle("location", "locationTitle"));
        // The work location shows every stored location name, the extended picks included.
        showAlt(spWorkLocation, tvAltWorkLocation, getStoredNames("locations", "locationName"));
        showAlt(spState, tvAltState, getStoredTitle("state", "state"));
        showAlt(spPostedBranch, tvAltPostedBranch, getStoredTitle("postedBranches", "postedBranch"));
        showAlt(spAccessOrg, tvAltAccessOrg, getStoredTitle("axisOrganizations", "axisOrganization"));
        showAlt(spGrade, tvAltGrade, getStoredTitle("grade", "grade"));
        showAlt(spRequester, tvAltRequester, getStoredTitle("requesters", "requesterName"));
        showAlt(spAssesment, tvAltAssesment, getStoredTitle("assessmentAttributes", "attributeTitle"));
        showAlt(spTeamAssign, tvAltTeamAssign, getStoredTitle("teamAssigns", "teamAssignName"));
        showAlt(etJobCode, tvAltJobCode, storedForm.optString("jobCode"));
        tvGetJobCode.setVisibility(View.GONE);
        tvValidateJobCode.setVisibility(View.GONE);
        showAlt(lnPosition, tvAltPosition, storedForm.optString("positions"));
        lnPositionIncrease.setVisibility(View.GONE);
        lnPositionDecrease.setVisibility(View.GONE);
        // Both experience inputs are hidden, and the text shows the range, for example "2 - 5".
        etFromExperience.setVisibility(View.GONE);
        showAlt(etToExperience, tvAltExperience, storedForm.optString("expFrom") + " - " + storedForm.optString("expTo"));
        showAlt(tvKeySkills, tvAltKeySkills, getStoredNames("primarySkills", "skillName"));
        showAlt(tvSecondarySkills, tvAltSecondarySkills, getStoredNames("secondarySkills", "skillName"));
        showAlt(tvIndustryType, tvAltIndustries, "");
        // isNull is true for a missing key too, so keywords left out on save read back as empty
        // text.
        showAlt(etOtherskills, tvAltOtherSkills, storedForm.isNull("keywords") ? "" : storedForm.optString("keywords"));
        showAlt(etJobDescription, tvAltDescription, storedForm.optString("jobDescription"));
        showAlt(etMinSalary, tvAltMinSalary, storedForm.optString("minSalary"));
        showAlt(etMaxSalary, tvAltMaxSalary, storedForm.optString("maxSalary"));
        showAlt(spCurrency, tvAltCurrenctType, getStoredTitle("currency", "currencySymbol"));
        showAlt(spCurrencyUnit, tvAltCurrencyUnit, getStoredTitle("scale", "scale"));
        showAlt(spCurrencyMonthYear, tvAltCurrencyMonthYear, getStoredTitle("duration", "duration"));
        showAlt(lnSenderNote, tvAltSenderNote, storedForm.optString("senderNotes"));
        // Contacts are shown as their joined names, and the link is disabled so no picker opens.
        tvSelectContact.setEnabled(false);
        tvSelectContact.setText(getStoredNames("contactList", "contactName"));
        tvInterviewPanel.setVisibility(View.GONE);
        tvTeamMember.setVisibility(View.GONE);
        tvRecInterviewPanel.setVisibility(View.VISIBLE);
        // Panel and team show only counts, taken from memberInterviewRound and members.
        tvRecInterviewPanel.setText(getStoredCount("memberInterviewRound") + " Interview Panel");
        tvRecTeamMember.setVisibility(View.VISIBLE);
        tvRecTeamMember.setText(getStoredCount("members") + " Team Members");
        lnAdd.setVisibility(View.GONE);
        // isOnlyView 1 goes to any picker opened afterwards.
        isOnlyView = 1;
        // Attachments are rebuilt from the stored JSON by parseAttachmentList and shown by
        // populateHorizontalView.
        attachmentList = parseAttachmentList(storedForm.optJSONArray("attachmentList"));
        populateHorizontalView();

        // The status radios and labels are restored; pending is used when no status was stored.
        setTaskStatus(storedForm.optInt("status", HelloEzeConstant.STATUS_PENDING));
        String approverNotes = storedForm.isNull("approverNotes") ? "" : storedForm.optString("approverNotes");
        String receiverNotes = storedForm.isNull("receiverNotes") ? "" : storedForm.optString("receiverNotes");
        // Kept as the baseline that checkForEdit compares the edited count against.
        positionsFilled = storedForm.optInt("positionsFilled");
        etApproverNote.setText(approverNotes);
        tvAltApproverNote.setText(approverNotes);
        etReceiverNotes.setText(receiverNotes);
        tvAltReceiverNote.setText(receiverNotes);
        etPositionFilled.setText(String.valueOf(positionsFilled));
        // Read-only text, for example "2 of 5 positions filled".
        tvAltPositionFilled.setText(positionsFilled + " of " + storedForm.optString("positions") + " positions filled");
        disableLayout(approverNotes, receiverNotes);
    }

    /**
     * The approver edits status and notes until the request is passed on; the receiver edits its
     * progress, the positions filled and notes; anyone else only reads.
     */
    private void disableLayout(String approverNotes, String receiverNotes) {
        // An approver edits only until the request has been submitted to the next level, and a
        // receiver edits at any time.
        boolean approverEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_APPROVER && submittedToNextLevel == 0;
        boolean receiverEdit = userAccessType == HelloEzeConstant.ACCESS_TYPE_RECEIVER;
        lnSender.setBackgroundColor(getResources().getColor(R.color.reciever));
        lnApprover.setBackgroundColor(getResources().getColor(approverEdit ? R.color.white : R.color.reciever));
        lnReceiver.setBackgroundColor(getResources().getColor(receiverEdit ? R.color.white : R.color.reciever));

        lnStatus.setVisibility(approverEdit ? View.VISIBLE : View.GONE);
        tvAltStatus.setVisibility(approverEdit ? View.GONE : View.VISIBLE);
        lnApproverNote.setVisibility(approverEdit ? View.VISIBLE : View.GONE);
        tvApproverTitle.setVisibility(approverEdit || approverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        tvAltApproverNote.setVisibility(!approverEdit && approverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        // Once the status is STATUS_APPROVE_CLOSE or higher, the four approver choices are locked,
        // although the notes stay editable.
        if (approverEdit && taskStatus >= HelloEzeConstant.STATUS_APPROVE_CLOSE) {
            rbPending.setEnabled(false);
            rbOnHold.setEnabled(false);
            rbApprove.setEnabled(false);
            rbReject.setEnabled(false);
        }

        lnReceiverStatus.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvAltReceiverStatus.setVisibility(receiverEdit ? View.GONE : View.VISIBLE);
        lnPositionFilled.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvAltPositionFilled.setVisibility(receiverEdit ? View.GONE : View.VISIBLE);
        lnReceiverNote.setVisibility(receiverEdit ? View.VISIBLE : View.GONE);
        tvReceiverNoteTitle.setVisibility(receiverEdit || receiverNotes.length() > 0 ? View.VISIBLE : View.GONE);
        tvAltReceiverNote.setVisibility(!receiverEdit && receiverNotes.length() > 0 ? View.VISIBLE : View.GONE);

        // When the viewer may edit neither section, buttonVisible is set and the menu rebuilt.
        if (!approverEdit && !receiverEdit) {
            buttonVisible = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * The fields of the form flow that every submission of this request carries.
     */
    private void putFormFields(JSONObject messageObject) throws Exception {
        // Only a request without a parent sends keywordList. learnMessageId holds JSON array text;
        // if it does not parse, the throw reaches saveTaskService's catch and its toast.
        if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
            messageObject.put("keywordList", new JSONArray(learnMessageId));
            WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), HelloEzeConstant.FORM_MANPOWER_REQUEST);
        }
        messageObject.put("formTitle", formTitle);
        messageObject.put("approverNotes", etApproverNote.getText().toString().trim());
        messageObject.put("receiverNotes", etReceiverNotes.getText().toString().trim());
        // A new request always sends 0 positions filled; a stored one sends the current input.
        messageObject.put("positionsFilled", storedForm != null ? getPositionsFilledInput() : 0);
        // putFormFlow of the base screen adds the flow fields last, after every other field is in
        // place.
        putFormFlow(messageObject);
    }

    @Override
    protected String getStatusString(int status) {
        return HelloEzeConstant.getStatusTitle(HelloEzeConstant.FORM_MANPOWER_REQUEST, status);
    }

    @Override
    protected void checkForEdit() {
        // Lists each changed value as "<field> : <old> to <new>, "; for example, positions filled
        // moving from 0 to 2 adds "Positions filled : 0 to 2, ". It reads storedForm, so it
        // applies only to stored requests.
        String changeString = "";
        int storedStatus = storedForm.optInt("status", HelloEzeConstant.STATUS_PENDING);
        if (taskStatus != storedStatus) {
            changeString += "Status : " + HelloEzeConstant.getStatusTitle(HelloEzeConstant.FORM_MANPOWER_REQUEST, storedStatus)
                    + " to " + HelloEzeConstant.getStatusTitle(HelloEzeConstant.FORM_MANPOWER_REQUEST, taskStatus) + ", ";
        }
        String approverNotes = storedForm.isNull("approverNotes") ? "" : storedForm.optString("approverNotes");
        if (!etApproverNote.getText().toString().trim().equals(approverNotes)) {
            changeString += "Approver notes : " + approverNotes + " to " + etApproverNote.getText().toString().trim() + ", ";
        }
        String receiverNotes = storedForm.isNull("receiverNotes") ? "" : storedForm.optString("receiverNotes");
        if (!etReceiverNotes.getText().toString().trim().equals(receiverNotes)) {
            changeString += "Receiver notes : " + receiverNotes + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        if (getPositionsFilledInput() != positionsFilled) {
            changeString += "Positions filled : " + positionsFilled + " to " + getPositionsFilledInput() + ", ";
        }
        // The text goes to setChangeLog of the base screen, whose answer becomes isEdit.
        isEdit = setChangeLog(changeString);
    }
}
