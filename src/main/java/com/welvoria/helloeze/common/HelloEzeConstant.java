/*
 * Holds the app's shared integer codes and date formatters, plus lookups that turn a form id (and
 * sometimes a status code) into an icon, a title, a status label or a launched screen.
 * launchFormActivity reads the form id from a MessageDto and starts the matching activity, passing
 * the group id, the message, the form DTO and, for some forms, the master id as Intent extras.
 * getFormIcon, getFormTitle, getStatusIcon and getStatusTitle are plain switch lookups over the
 * same FORM_ and STATUS_ constants, so a new form id needs a case in each of them. The storage
 * helpers share one static STORAGE root and the IMAGE_DIR folder name.
 */
package com.welvoria.helloeze.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.welvoria.R;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.AnnouncementListActivity;
import com.welvoria.helloeze.form.AssetRequestActivity;
import com.welvoria.helloeze.form.AttendanceFormActivity;
import com.welvoria.helloeze.form.ContactUsFormActivity;
import com.welvoria.helloeze.form.DocumentRequestHRFormActivity;
import com.welvoria.helloeze.form.ExpenseClaimActivity;
import com.welvoria.helloeze.form.GeneralRequestFormActivity;
import com.welvoria.helloeze.form.GeneralRequestListForm;
import com.welvoria.helloeze.form.GreetingsActivity;
import com.welvoria.helloeze.form.HelpdeskFormActivity;
import com.welvoria.helloeze.form.HrQueryActivity;
import com.welvoria.helloeze.form.InformationFinderActivity;
import com.welvoria.helloeze.form.InterviewCalendarActivity;
import com.welvoria.helloeze.form.InterviewWalkInHomeActivity;
import com.welvoria.helloeze.form.InterviewWalkInJobsLIstActivity;
import com.welvoria.helloeze.form.InvestmentDeclarationFormActivity;
import com.welvoria.helloeze.form.LeaveBalanceFormActivity;
import com.welvoria.helloeze.form.LeaveLetterActivity;
import com.welvoria.helloeze.form.ManpowerRequestActivity;
import com.welvoria.helloeze.form.ManpowerRequestStatusActivity;
import com.welvoria.helloeze.form.MeetingRoomBookedViewActivity;
import com.welvoria.helloeze.form.MeetingRoomBookingActivity;
import com.welvoria.helloeze.form.NewInterviewSchedularActivity;
import com.welvoria.helloeze.form.PantryRequestActivity;
import com.welvoria.helloeze.form.ProcessUpdateFormActivity;
import com.welvoria.helloeze.form.ProcessUpdateTrackerFormActivity;
import com.welvoria.helloeze.form.ReferResumeActivity;
import com.welvoria.helloeze.form.ReferalResumStatusActivity;
import com.welvoria.helloeze.form.SalaryLedgerFormActivity;
import com.welvoria.helloeze.form.SalesEnquiryActivity;
import com.welvoria.helloeze.form.SalesTrackerActivity;
import com.welvoria.helloeze.form.SendMessageActivity;
import com.welvoria.helloeze.form.StationaryRequestActivity;
import com.welvoria.helloeze.form.SupportTrackerActivity;
import com.welvoria.helloeze.form.TaskFormActivity;
import com.welvoria.helloeze.form.TaskListActivity;
import com.welvoria.helloeze.form.TransportRequestActivity;
import com.welvoria.helloeze.form.TravelClaimActivity;
import com.welvoria.helloeze.form.TravelRequestActivity;
import com.welvoria.helloeze.form.VipRequestActivity;
import com.welvoria.helloeze.form.VisitorAssetPassRequestActivity;
import com.welvoria.helloeze.form.VisitorGatePassRequestActivity;
import com.welvoria.helloeze.form.VisitorInternetRequestActivity;
import com.welvoria.helloeze.form.newdesigns.EmployeeAdvocacyActivity;
import com.welvoria.helloeze.form.newdesigns.EmployeeQuizActivity;
import com.welvoria.helloeze.form.newdesigns.EmployeeSurveyActivity;
import com.welvoria.helloeze.form.newdesigns.OnBoardingActivity;
import com.welvoria.helloeze.form.newdesigns.OnBoardingTrackerActivity;
import com.welvoria.helloeze.form.newdesigns.RewardsAndRecognitionActivity;
import com.welvoria.helloeze.form.sales.dto.ReminderDto;
import com.welvoria.helloeze.form.walkinvisitor.WalkInVisitorTrackerActvity;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * Every member is static, so callers use the class name and never need an instance. The
 * suppression only turns off the IDE inspection that suggests narrower access for public members;
 * it changes nothing at runtime.
 */
@SuppressWarnings("WeakerAccess")
public class HelloEzeConstant
{
    /**
     * Base prefix for files kept in remote storage. It already ends in a slash, so callers append
     * a relative object name directly and must not add another separator.
     */
    public final static String SERVER_STORAGE_PATH = "https://storage.googleapis.com/sample-bucket/";
    /**
     * Fixed file names for a temporary captured image and video. Because they are constants, every
     * caller that uses one of them in the same folder refers to the same single file.
     */
    public final static String TEMP_IMAGE = "ezeone_temp.jpg";
    public final static String TEMP_VIDEO = "video_temp.mp4";
    /**
     * Folder name under STORAGE. createDirectoryInStorage creates this folder and getStoragePath
     * returns its absolute path, so renaming it moves the target of both together.
     */
    public final static String IMAGE_DIR = "EZEONE_DOCS";

    /**
     * Role codes start at 1, while the USER_TYPE_ codes below start at 0. launchFormActivity sends
     * USER_TYPE_EMPLOYEE or USER_TYPE_PUBLIC as the userType extra, and only to the two interview
     * walk-in screens.
     */
    public final static int ROLE_HIRING_MANAGER = 1;
    public final static int ROLE_EMPLOYEE_REFERRAL = 2;
    public final static int ROLE_HELPDESK = 3;
    public final static int USER_TYPE_EMPLOYEE = 0;
    public final static int USER_TYPE_ALUMINI = 1;
    public final static int USER_TYPE_CUSTOMER = 2;
    public final static int USER_TYPE_VENDER = 3;
    public final static int USER_TYPE_PUBLIC = 4;

    /**
     * All codes here are plain ints. TASK_TYPE_NORMAL shares the value 0 with STATUS_ALL,
     * USER_TYPE_EMPLOYEE and many other zero codes, so the compiler cannot catch a code from one
     * group passed where another group is expected.
     */
    public final static int TASK_TYPE_NORMAL = 0;
    public final static int TASK_TYPE_SALES = 1;
    public final static int TASK_TYPE_SUPPORT = 2;

    /**
     * Status codes are shared by every form, but their wording depends on the form id. For
     * example, getStatusTitle renders STATUS_OUT_RESOLVED as Out, Selected, Closed, Released,
     * Resolved, Processed, Hired, Arranged or Delivered depending on the form. STATUS_ALL (0) is
     * shown as Pending for most forms. No constant is defined for 5 or 6, so such a value matches
     * no case in any inner switch; it yields an empty title and a null icon wherever that switch
     * has no default.
     */
    public final static int STATUS_ALL = 0;
    public final static int STATUS_PENDING = 1;
    public final static int STATUS_ON_HOLD = 2;
    public final static int STATUS_APPROVE_CLOSE = 3;
    public final static int STATUS_REJECT_DROP = 4;
    /**
     * STATUS_IN starts a second range after the gap above. STATUS_CLOSE and STATUS_REVOKE appear
     * only in the default branches of getStatusIcon and getStatusTitle. A form with its own branch
     * therefore shows nothing for them, or falls into that branch's default: Assigned for the
     * helpdesk, Received for contact-us and CV referral.
     */
    public final static int STATUS_IN  = 7;
    public final static int STATUS_OUT_RESOLVED  = 8;
    public final static int STATUS_NO_SHOW = 9;
    public final static int STATUS_CLOSE = 10;
    public final static int STATUS_REVOKE = 11;

    public final static int PURPOSE_OFFICIAL = 0;
    public final static int PURPOSE_PERSONAL = 1;
    public final static int PURPOSE_COMP_OFF = 2;
    public final static int PURPOSE_OT = 3;

    /**
     * Form ids are compared against MessageDto.getFormId() and used as case labels in all four
     * lookups and in launchFormActivity. Values must stay distinct, because Java rejects two equal
     * case labels in one switch and a duplicate would stop this class from compiling. Ids run from
     * 1000 to 1049 with no gaps, then come the 2000 to 2006 block and the single 9999.
     */
    public final static int FORM_TASK = 1000;
    public final static int FORM_MEETING = 1001;
    public final static int FORM_ATTENDANCE = 1002;
    public final static int FORM_LEAVE_BALANCE = 1003;
    public final static int FORM_LEAVE_LETTER = 1004;
    public final static int FORM_EXPENCE_CLAIM = 1005;
    public final static int FORM_TRAVEL_REQUEST = 1006;
    public final static int FORM_TRAVEL_CLAIM = 1007;
    public final static int FORM_STATIONARY_REQUEST = 1008;
    public final static int FORM_PANTRY_REQUEST = 1009;
    public final static int FORM_MANPOWER_REQUEST = 1010;
    public final static int FORM_MANPOWER_REQUEST_STATUS = 1011;
    public final static int FORM_EMPLOYEE_CV_REFERAL = 1012;
    public final static int FORM_EMPLOYEE_CV_REFERAL_STATUS = 1013;
    public final static int FORM_INTERVIEW_SCHEDULE = 1014;
    public final static int FORM_STATUS_UPDATE = 1015;
    public final static int FORM_JOINING_FORM = 1016;
    public final static int FORM_INDUCTION_PLAN = 1017;
    public final static int FORM_ASSET_REQUEST = 1018;
    public final static int FORM_PAY_LEDGER = 1019;
    public final static int FORM_INVESTMENT_DECLARATION = 1020;
    public final static int FORM_MEDICAL_BILLS_SUBMISSION = 1021;
    public final static int FORM_DOCUMENT_REQUEST_FROM_HR = 1022;
    public final static int FORM_HR_QUERY = 1023;
    public final static int FORM_ACCOUNTS_QUERY = 1024;
    public final static int FORM_ADMIN_QUERY = 1025;
    public final static int FORM_FRONT_OFFICE_QUERY = 1026;
    public final static int FORM_IT_HELPDESK_INCIDENT = 1027;
    public final static int FORM_SECURITY_GATEPASS_REQUEST = 1028;
    public final static int FORM_GUEST_ASSET_ENTRY_REQUEST = 1029;
    public final static int FORM_GUEST_INTERNATE_REQUEST = 1030;
    public final static int FORM_SECURE_AREA_ACCESS_REQUEST = 1031;
    public final static int FORM_VIP_WELCOME_REQUEST = 1032;
    public final static int FORM_SEND_MESSAGE = 1033;
    public final static int FORM_ANNOUNCEMENT_LIST = 1034;
    public final static int FORM_GREETINGS = 1035;
    public final static int FORM_TRANSPORT_REQUEST = 1036;
    public final static int FORM_GENERAL_REQUEST = 1037;
    public final static int FORM_GENERAL_REQUEST_LIST = 1038;
    public final static int FORM_INTERVIEW_WALK_IN= 1039;
    public final static int FORM_VISITOR_TRACKER = 1040;
    public final static int FORM_REWARDS_RECOGNITION = 1041;
    public final static int FORM_EMPLOYEE_ADVOCACY = 1042;
    public final static int FORM_EMPLOYEE_SENTIMENT = 1043;
    public final static int FORM_PROCESS_UPDATE = 1044;
    public final static int FORM_PROCESS_UPDATE_TRACKER = 1045;
    public final static int FORM_ONBOARDING = 1046;
    public final static int FORM_PUBLIC_INTERVIEW_WALK_IN= 1047;
    public final static int FORM_QUIZ = 1048;
    public final static int FORM_ONBOARDING_TRACKER = 1049;
    /**
     * The 2000-range ids are declared out of numeric order. Only their values matter to the
     * switches; the order in the source has no effect.
     */
    public final static int FORM_CONTACT_US = 2006;
    public final static int FORM_HELPDESK = 2001;
    public final static int FORM_INFORMATION_FINDER = 2005;
    public final static int FORM_MEETING_ROOM_BOOKING = 2004;
    public final static int FORM_SALES_ENQUIRY = 2000;
    public final static int FORM_SALES_LIST = 2002;
    public final static int FORM_INCIDENT_LIST = 2003;
    /**
     * This id builds the same HrQueryActivity Intent as the HR, accounts, admin, front office and
     * IT helpdesk ids, and getFormIcon gives it the HR query icon. getFormTitle has no case for
     * it, so its title is an empty string.
     */
    public static final int FORM_HELPDESK_QUERY = 9999;

    /**
     * Alert and transport-party types count from 1, so a value of 0 matches none of them.
     */
    public final static int ALERT_TYPE_SILENT = 1;
    public final static int ALERT_TYPE_NORMAL = 2;
    public final static int ALERT_TYPE_ALERT = 3;
    public final static int TYPE_TRANSPORT_CLIENT = 1;
    public final static int TYPE_TRANSPORT_POTENTIAL= 2;
    public final static int TYPE_TRANSPORT_OTHER = 3;
    /**
     * Access roles count from 0 to 2.
     */
    public final static int ACCESS_TYPE_SENDER = 0;
    public final static int ACCESS_TYPE_APPROVER = 1;
    public final static int ACCESS_TYPE_RECEIVER = 2;

    /**
     * These two groups reuse the values 0 to 2 already taken by ACCESS_TYPE_SENDER, APPROVER and
     * RECEIVER. All three groups are told apart only by which field or extra carries them, never
     * by value.
     */
    public final static int ACCESS_FROM_MANPOWER = 0;
    public final static int ACCESS_FROM_FORMS = 1;
    public final static int ACCESS_TYPE_FORM_INTERVIEW_SCHEDULE = 0;
    public final static int ACCESS_TYPE_FORM_REQUIREMENT_TRACKER = 1;
    public final static int ACCESS_TYPE_FORM_MANPOWER_REQUEST_TEMPLATE = 2;

    /**
     * Declared out of numeric order: like is 1, comment is 2 and share is 3. The same holds for
     * the mailers below: screening is 1, submission is 2 and interview is 3.
     */
    public final static int TRANSACTION_COMMENT_TYPE = 2;
    public final static int TRANSACTION_LIKE_TYPE = 1;
    public final static int TRANSACTION_SHARE_TYPE = 3;

    public final static int SUBMISSION_MAILER = 2;
    public final static int SCREENING_MAILER = 1;
    public final static int INTERVIEW_MAILER = 3;

    /**
     * TOGGLE_IN and GUEST_ENTERED both use 1 for the entered state and 0 for the other. STATUS_IN
     * (7) and STATUS_OUT_RESOLVED (8) use different numbers, so a toggle value cannot be passed
     * where a status code is expected.
     */
    public final static int TOGGLE_IN = 1;
    public final static int TOGGLE_OUT = 0;

    /**
     * Scope filters count up from the narrowest scope. ALL here is 3, whereas STATUS_ALL is 0, so
     * the two "all" codes cannot be swapped.
     */
    public final static int MY_SELF = 1;
    public final static int MY_TEAM = 2;
    public final static int ALL = 3;

    public final static int GUEST_ENTERED = 1;
    public final static int GUEST_EXITED = 0;

    public final static int LIMIT = 10;
    public final static int ACTION_NORMAL = 0;
    public final static int ACTION_NEW_CONTACT = 1;

    public final static int BY = 1;

    /**
     * EXPENSE_TYPE_ALL comes last at 2, after the two specific values, unlike STATUS_ALL, which
     * comes first at 0.
     */
    public static final int EXPENSE_TYPE_PENDING = 0;
    public static final int EXPENSE_TYPE_CLAIMED = 1;
    public static final int EXPENSE_TYPE_ALL = 2;

    /**
     * These two travel groups both start at 0. TRAVEL_TYPE_FRESH equals TRAVEL_TYPE_RETURN and
     * TRAVEL_TYPE_EXTENSION equals TRAVEL_TYPE_ONEWAY, so comparing a value against the wrong
     * group still matches.
     */
    public static final int TRAVEL_TYPE_FRESH = 0;
    public static final int TRAVEL_TYPE_EXTENSION = 1;

    public static final int TRAVEL_TYPE_RETURN=0;
    public static final int TRAVEL_TYPE_ONEWAY=1;

    /**
     * These are small item-type codes, separate from FORM_TASK (1000) and FORM_MEETING (1001).
     * Passing one where the other is expected matches nothing.
     */
    public static final int TYPE_TASK = 1;
    public static final int TYPE_MEETING = 2;

    public static final int AS_EARLY_AS_POSSIBLE = 0;

    public static final int GROUP_TYPE_SELECT = 1;
    public static final int GROUP_TYPE_ALL = 0;

    /**
     * Declared out of order, but numerically LOW 0 < NORMAL 1 < HIGH 2, so a plain integer
     * comparison ranks priorities by urgency.
     */
    public static final int NORMAL_PRIORITY = 1;
    public static final int LOW_PRIORITY = 0;
    public static final int HIGH_PRIORITY = 2;

    /**
     * Each formatter is one static instance built when the class is first loaded. Formatters
     * created without a Locale argument use the default format locale, just like those given
     * Locale.getDefault(), so month names, weekday names and the AM/PM marker follow the device
     * language. None sets a time zone, so every formatter here formats and parses in the device's
     * default zone. The pattern hh paired with a gives a 12-hour clock, so 14:30 prints as 02:30
     * followed by the marker. MMM gives the abbreviated month name.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a",Locale.getDefault());
    public static final SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy hh:mm", Locale.getDefault());
    /**
     * Numeric year-month-day with a 24-hour clock and fixed-width fields. Strings made with this
     * pattern therefore sort chronologically when compared as text.
     */
    public static final SimpleDateFormat dateFormatput = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * formatTime prints 14:30 as 02:30 plus the AM/PM marker, while formatTime1 prints it as 14:30
     * with no marker.
     */
    public static final SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat formatTime1 = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * These patterns hold dates only. formatOnlyDate has no year field, so a string parsed with it
     * comes back with the formatter's default year, not the current one.
     */
    public static final SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
    public static final SimpleDateFormat formatDate2 = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
    public static final SimpleDateFormat formatOnlyDate = new SimpleDateFormat("dd-MMM", Locale.getDefault());
    /**
     * Day-first, 24-hour, with seconds, so 14:30:05 keeps every field.
     */
    public static final SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
    /**
     * format4 puts a comma after the month. format5 uses a two-digit year, which SimpleDateFormat
     * resolves on parse into a century window around the present rather than reading it literally.
     */
    public static final SimpleDateFormat format4 = new SimpleDateFormat("dd-MMM, hh:mm a");

    public static final SimpleDateFormat format5 = new SimpleDateFormat("dd-MMM-yy hh:mm a");
    public static final SimpleDateFormat format6 = new SimpleDateFormat("dd-MMM hh:mm a", Locale.getDefault());
    /**
     * Same numeric orders as dateFormatput, but the date-only form drops the time and the server
     * form adds seconds. Both are built without an explicit locale.
     */
    public static final SimpleDateFormat dateFormateForShow = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The quoted T is matched as a literal letter between date and time. The pattern has no zone
     * suffix, so a trailing offset in the input is not read, and the device's zone is assumed.
     */
    public static final SimpleDateFormat serverDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",new Locale("en"));

    public static final SimpleDateFormat eventDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    /**
     * Same pattern as formatDate, but pinned to English, so month abbreviations are always English
     * whatever the device language. formatDate follows the device language.
     */
    public static final SimpleDateFormat dateFormateForApp = new SimpleDateFormat("dd-MMM-yyyy",new Locale("en"));
    /**
     * Single-letter M and d are not zero-padded: month 3 and day 7 format as 3-7 rather than
     * 03-07. On parse, either form is accepted.
     */
    public static final SimpleDateFormat dateFormatForAttendanceForServer = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);

    /**
     * EEEE gives the full weekday name and d gives the unpadded day. There is no year field. The
     * time formatter next to it uses a 24-hour clock with seconds.
     */
    public static final SimpleDateFormat dateFormatForAttendance = new SimpleDateFormat("EEEE, d MMM");
    public static final SimpleDateFormat timeFormatForAttendance = new SimpleDateFormat("HH:mm:ss");



    /**
     * Resolved once, when the class is initialised, so every later call to the storage helpers
     * works from that same root path.
     */
    public static final File STORAGE = Environment.getExternalStorageDirectory();

    /**
     * Maps a form id to its icon, looking the resource up through the Context on every call. Every
     * FORM_ constant in this class has a case, so null comes back only for ids outside them, such
     * as 0 or a code from another group. For such an id the context is never touched, so even a
     * null context returns null without error. Any matched id needs a non-null context.
     */
    public static Drawable getFormIcon(int formId,Context context)
    {
        Drawable drawable = null;
        switch (formId)
        {
            // The meeting id uses the task-list artwork, while FORM_TASK just below gets the
            // single-task artwork.
            case HelloEzeConstant.FORM_MEETING:
                drawable = context.getResources().getDrawable(R.drawable.form_task_list);
                break;
            case HelloEzeConstant.FORM_TASK:
                drawable = context.getResources().getDrawable(R.drawable.form_task);
                break;
            case HelloEzeConstant.FORM_ATTENDANCE:
                drawable = context.getResources().getDrawable(R.drawable.form_attendance);
                break;
            case HelloEzeConstant.FORM_LEAVE_BALANCE:
                drawable = context.getResources().getDrawable(R.drawable.form_leave_balance);
                break;
            case HelloEzeConstant.FORM_LEAVE_LETTER:
                drawable = context.getResources().getDrawable(R.drawable.form_leave_letter);
                break;
            case HelloEzeConstant.FORM_EXPENCE_CLAIM:
                drawable = context.getResources().getDrawable(R.drawable.form_expense_claim1);
                break;
            case HelloEzeConstant.FORM_TRAVEL_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_travel_request);
                break;
            case HelloEzeConstant.FORM_TRAVEL_CLAIM:
                drawable = context.getResources().getDrawable(R.drawable.form_travel_claim);
                break;
            case HelloEzeConstant.FORM_STATIONARY_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_stationary_request);
                break;
            case HelloEzeConstant.FORM_PANTRY_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_pantry_request);
                break;
            case HelloEzeConstant.FORM_MANPOWER_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_manpower_request);
                break;
            case HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS:
                drawable = context.getResources().getDrawable(R.drawable.form_manpower_request_status);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL:
                drawable = context.getResources().getDrawable(R.drawable.form_employee_referal);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS:
                drawable = context.getResources().getDrawable(R.drawable.form_employee_referal_status);
                break;
            case HelloEzeConstant.FORM_INTERVIEW_SCHEDULE:
                drawable = context.getResources().getDrawable(R.drawable.form_interview_schedule);
                break;
            case HelloEzeConstant.FORM_STATUS_UPDATE:
                drawable = context.getResources().getDrawable(R.drawable.form_status_update);
                break;
            case HelloEzeConstant.FORM_JOINING_FORM:
                drawable = context.getResources().getDrawable(R.drawable.form_joining);
                break;
            case HelloEzeConstant.FORM_INDUCTION_PLAN:
                drawable = context.getResources().getDrawable(R.drawable.form_induction_plan);
                break;
            case HelloEzeConstant.FORM_ASSET_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_asset_request);
                break;
            case HelloEzeConstant.FORM_PAY_LEDGER:
                drawable = context.getResources().getDrawable(R.drawable.form_pay_slips1);
                break;
            case HelloEzeConstant.FORM_INVESTMENT_DECLARATION:
                drawable = context.getResources().getDrawable(R.drawable.form_investment_declaration);
                break;
            case HelloEzeConstant.FORM_MEDICAL_BILLS_SUBMISSION:
                drawable = context.getResources().getDrawable(R.drawable.form_medical_bill_submission);
                break;
            case HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR:
                drawable = context.getResources().getDrawable(R.drawable.form_document_request_from_hr);
                break;
            case HelloEzeConstant.FORM_HR_QUERY:
                drawable = context.getResources().getDrawable(R.drawable.form_hr_query_new);
                break;
            case HelloEzeConstant.FORM_ACCOUNTS_QUERY:
                drawable = context.getResources().getDrawable(R.drawable.form_accounts_query1);
                break;
            case HelloEzeConstant.FORM_ADMIN_QUERY:
                drawable = context.getResources().getDrawable(R.drawable.form_admin_query);
                break;
            case HelloEzeConstant.FORM_FRONT_OFFICE_QUERY:
                drawable = context.getResources().getDrawable(R.drawable.form_front_office_query);
                break;
            case HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT:
                drawable = context.getResources().getDrawable(R.drawable.form_it_helpdesk_incident);
                break;
            case HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_security_gatepass_request);
                break;
            case HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_guest_asset_entry_request);
                break;
            case HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_guest_internet_request);
                break;
            case HelloEzeConstant.FORM_SECURE_AREA_ACCESS_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_secure_area_access_request);
                break;
            case HelloEzeConstant.FORM_VIP_WELCOME_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_vip_welcome_request);
                break;
            case HelloEzeConstant.FORM_SEND_MESSAGE:
                drawable = context.getResources().getDrawable(R.drawable.form_announcements);
                break;
            case HelloEzeConstant.FORM_ANNOUNCEMENT_LIST:
                drawable = context.getResources().getDrawable(R.drawable.announcement_list);
                break;
            case HelloEzeConstant.FORM_GREETINGS:
                drawable = context.getResources().getDrawable(R.drawable.form_greetings);
                break;
            case HelloEzeConstant.FORM_TRANSPORT_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_transport_request);
                break;
            case HelloEzeConstant.FORM_HELPDESK:
                drawable = context.getResources().getDrawable(R.drawable.form_helpdesk);
                break;
            case HelloEzeConstant.FORM_INFORMATION_FINDER:
                drawable = context.getResources().getDrawable(R.drawable.form_information_finder);
                break;
            case HelloEzeConstant.FORM_CONTACT_US:
                drawable = context.getResources().getDrawable(R.drawable.form_contact_us);
                break;
            case HelloEzeConstant.FORM_SALES_ENQUIRY:
                drawable = context.getResources().getDrawable(R.drawable.form_sales_lead1);
                break;
            case HelloEzeConstant.FORM_SALES_LIST:
                drawable = context.getResources().getDrawable(R.drawable.form_sales_lead_list1);
                break;
            case HelloEzeConstant.FORM_GENERAL_REQUEST:
                drawable = context.getResources().getDrawable(R.drawable.form_general_request);
                break;
            case HelloEzeConstant.FORM_GENERAL_REQUEST_LIST:
                drawable = context.getResources().getDrawable(R.drawable.form_general_request_list);
                break;
            // The helpdesk query id reuses the same artwork as FORM_HR_QUERY, matching the way
            // launchFormActivity sends both to HrQueryActivity.
            case HelloEzeConstant.FORM_HELPDESK_QUERY:
                drawable = context.getResources().getDrawable(R.drawable.form_hr_query_new);
                break;
            case HelloEzeConstant.FORM_INCIDENT_LIST:
                drawable = context.getResources().getDrawable(R.drawable.form_incident_list);
                break;
            case HelloEzeConstant.FORM_INTERVIEW_WALK_IN:
                drawable = context.getResources().getDrawable(R.drawable.form_interrview_walk_in);
                break;
            case HelloEzeConstant.FORM_MEETING_ROOM_BOOKING:
                drawable = context.getResources().getDrawable(R.drawable.meeting_room);
                break;
            case HelloEzeConstant.FORM_VISITOR_TRACKER:
                drawable = context.getResources().getDrawable(R.drawable.form_visitor_tracker);
                break;
            case HelloEzeConstant.FORM_REWARDS_RECOGNITION:
                drawable = context.getResources().getDrawable(R.drawable.form_rewards_recognition);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_ADVOCACY:
                drawable = context.getResources().getDrawable(R.drawable.form_employee_advocacy);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_SENTIMENT:
                drawable = context.getResources().getDrawable(R.drawable.form_employee_sentiment);
                break;
            case HelloEzeConstant.FORM_PROCESS_UPDATE:
                drawable = context.getResources().getDrawable(R.drawable.form_process_update);
                break;
            // Onboarding, the process update tracker and the onboarding tracker all share the
            // process update artwork, so these four forms look alike in any icon list.
            case HelloEzeConstant.FORM_ONBOARDING:
                drawable = context.getResources().getDrawable(R.drawable.form_process_update);
                break;
            case HelloEzeConstant.FORM_PROCESS_UPDATE_TRACKER:
                drawable = context.getResources().getDrawable(R.drawable.form_process_update);
                break;
            case HelloEzeConstant.FORM_PUBLIC_INTERVIEW_WALK_IN:
                drawable = context.getResources().getDrawable(R.drawable.form_public_interview_walkin);
                break;
            case HelloEzeConstant.FORM_QUIZ:
                drawable = context.getResources().getDrawable(R.drawable.form_quiz);
                break;
            case HelloEzeConstant.FORM_ONBOARDING_TRACKER:
                drawable = context.getResources().getDrawable(R.drawable.form_process_update);
                break;
        }
        // Null when formId matched no case, so callers that set this on a view must allow a
        // missing icon.
        return  drawable;
    }

    /**
     * Starts the screen for messageDto's form id. Each launching case builds an explicit Intent
     * for one activity class and attaches groupId, messageDto and helloEzeFormDto under those
     * exact keys. It also adds FLAG_ACTIVITY_REORDER_TO_FRONT: if that activity already runs in
     * the task, it is moved to the front and receives the new Intent instead of a second copy
     * being stacked. messageDto must be non-null, because its form id is read before anything else
     * happens.
     */
    public static void launchFormActivity(Context context, int groupId, String heMasterId, MessageDto messageDto,HelloEzeFormDto helloEzeFormDto)
    {
        // The screen is chosen only by messageDto.getFormId(). groupId, heMasterId and
        // helloEzeFormDto are passed through unchanged and never inspected here.
        switch (messageDto.getFormId())
        {
            case HelloEzeConstant.FORM_TASK:
                Intent taskFormIntent = new Intent(context, TaskFormActivity.class);
                // Receiving screens read these values back by key, so the strings groupId,
                // messageDto, helloEzeFormDto and heMasterId must match exactly between this
                // method and every target activity.
                taskFormIntent.putExtra("groupId", groupId);
                taskFormIntent.putExtra("messageDto", messageDto);
                taskFormIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                taskFormIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(taskFormIntent);
                break;
            case HelloEzeConstant.FORM_MEETING:
                Intent taskListActivityIntent = new Intent(context, TaskListActivity.class);
                taskListActivityIntent.putExtra("groupId",groupId);
                taskListActivityIntent.putExtra("messageDto", messageDto);
                taskListActivityIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                taskListActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(taskListActivityIntent);
                break;
            case HelloEzeConstant.FORM_SEND_MESSAGE:
                Intent sendMessageIntent = new Intent(context, SendMessageActivity.class);
                sendMessageIntent.putExtra("groupId",groupId);
                sendMessageIntent.putExtra("messageDto", messageDto);
                sendMessageIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                sendMessageIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(sendMessageIntent);
                break;
            case HelloEzeConstant.FORM_LEAVE_BALANCE:
                Intent leaveBalanceIntent = new Intent(context, LeaveBalanceFormActivity.class);
                leaveBalanceIntent.putExtra("groupId",groupId);
                leaveBalanceIntent.putExtra("messageDto", messageDto);
                leaveBalanceIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                leaveBalanceIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(leaveBalanceIntent);
                break;
            case HelloEzeConstant.FORM_LEAVE_LETTER:
                Intent leaveLetterIntent = new Intent(context, LeaveLetterActivity.class);
                leaveLetterIntent.putExtra("groupId",groupId);
                leaveLetterIntent.putExtra("messageDto", messageDto);
                leaveLetterIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                leaveLetterIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(leaveLetterIntent);
                break;
            case HelloEzeConstant.FORM_EXPENCE_CLAIM:
                Intent expenceClaimIntent = new Intent(context, ExpenseClaimActivity.class);
                expenceClaimIntent.putExtra("groupId",groupId);
                expenceClaimIntent.putExtra("messageDto", messageDto);
                expenceClaimIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                expenceClaimIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(expenceClaimIntent);
                break;
            case HelloEzeConstant.FORM_TRAVEL_REQUEST:
                Intent travelRequestIntent = new Intent(context, TravelRequestActivity.class);
                travelRequestIntent.putExtra("groupId",groupId);
                travelRequestIntent.putExtra("messageDto", messageDto);
                travelRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                travelRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(travelRequestIntent);
                break;
            case HelloEzeConstant.FORM_TRAVEL_CLAIM:
                Intent travelClaimes = new Intent(context, TravelClaimActivity.class);
                travelClaimes.putExtra("groupId",groupId);
                travelClaimes.putExtra("messageDto", messageDto);
                travelClaimes.putExtra("helloEzeFormDto",helloEzeFormDto);
                travelClaimes.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(travelClaimes);
                break;
            case HelloEzeConstant.FORM_STATIONARY_REQUEST:
                Intent stationaryIntent = new Intent(context, StationaryRequestActivity.class);
                stationaryIntent.putExtra("groupId",groupId);
                stationaryIntent.putExtra("messageDto", messageDto);
                stationaryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                stationaryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(stationaryIntent);
                break;
            case HelloEzeConstant.FORM_PANTRY_REQUEST:
                Intent pantryIntent = new Intent(context, PantryRequestActivity.class);
                pantryIntent.putExtra("groupId",groupId);
                pantryIntent.putExtra("messageDto", messageDto);
                pantryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                pantryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(pantryIntent);
                break;
            case HelloEzeConstant.FORM_MANPOWER_REQUEST:
                Intent manpowerIntent = new Intent(context, ManpowerRequestActivity.class);
                manpowerIntent.putExtra("groupId",groupId);
                manpowerIntent.putExtra("messageDto", messageDto);
                manpowerIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                // From the manpower request onward, the recruitment screens also receive
                // heMasterId. A screen that reads that key as a String without having been given
                // it gets null.
                manpowerIntent.putExtra("heMasterId",heMasterId);
                manpowerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(manpowerIntent);
                break;
            case HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS:
                Intent manpowerStatusIntent = new Intent(context, ManpowerRequestStatusActivity.class);
                manpowerStatusIntent.putExtra("groupId",groupId);
                manpowerStatusIntent.putExtra("messageDto", messageDto);
                manpowerStatusIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                manpowerStatusIntent.putExtra("heMasterId",heMasterId);
                manpowerStatusIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(manpowerStatusIntent);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL:
                Intent referResumeIntent = new Intent(context, ReferResumeActivity.class);
                referResumeIntent.putExtra("groupId",groupId);
                referResumeIntent.putExtra("messageDto", messageDto);
                referResumeIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                referResumeIntent.putExtra("heMasterId",heMasterId);
                referResumeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(referResumeIntent);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS:
                Intent referResumeStatusIntent = new Intent(context, ReferalResumStatusActivity.class);
                referResumeStatusIntent.putExtra("groupId",groupId);
                referResumeStatusIntent.putExtra("messageDto", messageDto);
                referResumeStatusIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                referResumeStatusIntent.putExtra("heMasterId",heMasterId);
                referResumeStatusIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(referResumeStatusIntent);
                break;
            // The schedule id opens NewInterviewSchedularActivity, while FORM_STATUS_UPDATE below
            // opens InterviewCalendarActivity. Both receive heMasterId.
            case FORM_INTERVIEW_SCHEDULE:
                Intent interviewSchedularIntent = new Intent(context, NewInterviewSchedularActivity.class);
                interviewSchedularIntent.putExtra("groupId",groupId);
                interviewSchedularIntent.putExtra("messageDto", messageDto);
                interviewSchedularIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                interviewSchedularIntent.putExtra("heMasterId",heMasterId);
                interviewSchedularIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(interviewSchedularIntent);
                break;
            case HelloEzeConstant.FORM_STATUS_UPDATE:
                Intent interviewCalendarActivity = new Intent(context, InterviewCalendarActivity.class);
                interviewCalendarActivity.putExtra("groupId",groupId);
                interviewCalendarActivity.putExtra("messageDto", messageDto);
                interviewCalendarActivity.putExtra("helloEzeFormDto",helloEzeFormDto);
                interviewCalendarActivity.putExtra("heMasterId",heMasterId);
                interviewCalendarActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(interviewCalendarActivity);
                break;
            case HelloEzeConstant.FORM_JOINING_FORM:
                break;
            case FORM_INDUCTION_PLAN:
                break;
            case FORM_ASSET_REQUEST:
                Intent assetRequestIntent = new Intent(context, AssetRequestActivity.class);
                assetRequestIntent.putExtra("groupId",groupId);
                assetRequestIntent.putExtra("messageDto", messageDto);
                assetRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                assetRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(assetRequestIntent);
                break;
            case FORM_PAY_LEDGER:
                // heMasterId is put before messageDto here. The order does not matter, because
                // extras are looked up by key.
                Intent payslipIntent = new Intent(context, SalaryLedgerFormActivity.class);
                payslipIntent.putExtra("groupId",groupId);
                payslipIntent.putExtra("heMasterId",heMasterId);
                payslipIntent.putExtra("messageDto", messageDto);
                payslipIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                payslipIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(payslipIntent);
                break;
            case FORM_INVESTMENT_DECLARATION:
                Intent investmentIntent = new Intent(context, InvestmentDeclarationFormActivity.class);
                investmentIntent.putExtra("groupId",groupId);
                investmentIntent.putExtra("messageDto", messageDto);
                investmentIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                investmentIntent.putExtra("heMasterId",heMasterId);
                investmentIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(investmentIntent);
                break;
            case FORM_MEDICAL_BILLS_SUBMISSION:
                break;
            case FORM_DOCUMENT_REQUEST_FROM_HR:
                Intent documentRequestIntent = new Intent(context, DocumentRequestHRFormActivity.class);
                documentRequestIntent.putExtra("groupId",groupId);
                documentRequestIntent.putExtra("messageDto", messageDto);
                documentRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                documentRequestIntent.putExtra("heMasterId",heMasterId);
                documentRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(documentRequestIntent);
                break;
            // Six query ids share this case pattern: FORM_HELPDESK_QUERY, HR, accounts, admin,
            // front office and IT helpdesk. All build otherwise identical Intents for
            // HrQueryActivity, so only the form id inside messageDto and the contents of
            // helloEzeFormDto can tell that screen which query it serves.
            case FORM_HELPDESK_QUERY:
                Intent helpdeskIntent = new Intent(context, HrQueryActivity.class);
                helpdeskIntent.putExtra("groupId",groupId);
                helpdeskIntent.putExtra("messageDto", messageDto);
                helpdeskIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                helpdeskIntent.putExtra("heMasterId",heMasterId);
                helpdeskIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(helpdeskIntent);
                break;
            case FORM_HR_QUERY:
                Intent hrQueryIntent = new Intent(context, HrQueryActivity.class);
                hrQueryIntent.putExtra("groupId",groupId);
                hrQueryIntent.putExtra("messageDto", messageDto);
                hrQueryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                hrQueryIntent.putExtra("heMasterId",heMasterId);
                hrQueryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(hrQueryIntent);
                break;
            case FORM_ACCOUNTS_QUERY:
                Intent accountQueryIntent = new Intent(context, HrQueryActivity.class);
                accountQueryIntent.putExtra("groupId",groupId);
                accountQueryIntent.putExtra("messageDto", messageDto);
                accountQueryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                accountQueryIntent.putExtra("heMasterId",heMasterId);
                accountQueryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(accountQueryIntent);
                break;
            case FORM_ADMIN_QUERY:
                Intent adminQueryIntent = new Intent(context, HrQueryActivity.class);
                adminQueryIntent.putExtra("groupId",groupId);
                adminQueryIntent.putExtra("messageDto", messageDto);
                adminQueryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                adminQueryIntent.putExtra("heMasterId",heMasterId);
                adminQueryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(adminQueryIntent);
                break;
            case FORM_FRONT_OFFICE_QUERY:
                Intent frontOfficeQueryIntent = new Intent(context, HrQueryActivity.class);
                frontOfficeQueryIntent.putExtra("groupId",groupId);
                frontOfficeQueryIntent.putExtra("messageDto", messageDto);
                frontOfficeQueryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                frontOfficeQueryIntent.putExtra("heMasterId",heMasterId);
                frontOfficeQueryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(frontOfficeQueryIntent);
                break;
            case FORM_IT_HELPDESK_INCIDENT:
                Intent itHelpdeskQueryIntent = new Intent(context, HrQueryActivity.class);
                itHelpdeskQueryIntent.putExtra("groupId",groupId);
                itHelpdeskQueryIntent.putExtra("messageDto", messageDto);
                itHelpdeskQueryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                itHelpdeskQueryIntent.putExtra("heMasterId",heMasterId);
                itHelpdeskQueryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(itHelpdeskQueryIntent);
                break;
            case FORM_SECURITY_GATEPASS_REQUEST:
                // The three visitor requests each open their own activity and, unlike the query
                // forms, are not given heMasterId.
                Intent gatepassRequestIntent= new Intent(context, VisitorGatePassRequestActivity.class);
                gatepassRequestIntent.putExtra("groupId",groupId);
                gatepassRequestIntent.putExtra("messageDto", messageDto);
                gatepassRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                gatepassRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(gatepassRequestIntent);
                break;
            case FORM_GUEST_ASSET_ENTRY_REQUEST:
                Intent visitorAssetPassRequestIntent = new Intent(context, VisitorAssetPassRequestActivity.class);
                visitorAssetPassRequestIntent.putExtra("groupId",groupId);
                visitorAssetPassRequestIntent.putExtra("messageDto", messageDto);
                visitorAssetPassRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                visitorAssetPassRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(visitorAssetPassRequestIntent);
                break;
            case FORM_GUEST_INTERNATE_REQUEST:
                Intent visitorInternetRequestIntent = new Intent(context, VisitorInternetRequestActivity.class);
                visitorInternetRequestIntent.putExtra("groupId",groupId);
                visitorInternetRequestIntent.putExtra("messageDto", messageDto);
                visitorInternetRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                visitorInternetRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(visitorInternetRequestIntent);
                break;
            case FORM_SECURE_AREA_ACCESS_REQUEST:break;
            case FORM_VIP_WELCOME_REQUEST:
                Intent vipRequestIntent = new Intent(context, VipRequestActivity.class);
                vipRequestIntent.putExtra("groupId",groupId);
                vipRequestIntent.putExtra("messageDto", messageDto);
                vipRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                vipRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(vipRequestIntent);
                break;
            case FORM_ANNOUNCEMENT_LIST:
                Intent announcementStatusIntent = new Intent(context, AnnouncementListActivity.class);
                announcementStatusIntent.putExtra("groupId",groupId);
                announcementStatusIntent.putExtra("messageDto", messageDto);
                announcementStatusIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                announcementStatusIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(announcementStatusIntent);
                break;
            case FORM_GREETINGS:
                // Greetings is one of the few non-recruitment screens that receives heMasterId.
                Intent greetingsFormIntent = new Intent(context, GreetingsActivity.class);
                greetingsFormIntent.putExtra("groupId",groupId);
                greetingsFormIntent.putExtra("heMasterId",heMasterId);
                greetingsFormIntent.putExtra("messageDto", messageDto);
                greetingsFormIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                greetingsFormIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(greetingsFormIntent);
                break;
            case FORM_GENERAL_REQUEST:
                Intent generalRequestFormIntent = new Intent(context, GeneralRequestFormActivity.class);
                generalRequestFormIntent.putExtra("groupId",groupId);
                generalRequestFormIntent.putExtra("messageDto", messageDto);
                generalRequestFormIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                generalRequestFormIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(generalRequestFormIntent);
                break;
            case FORM_GENERAL_REQUEST_LIST:
                Intent generalRequestFormListIntent = new Intent(context,GeneralRequestListForm.class);
                generalRequestFormListIntent.putExtra("groupId",groupId);
                generalRequestFormListIntent.putExtra("messageDto", messageDto);
                generalRequestFormListIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                generalRequestFormListIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(generalRequestFormListIntent);
                break;
            case FORM_TRANSPORT_REQUEST:
                Intent transportRequestIntent = new Intent(context, TransportRequestActivity.class);
                transportRequestIntent.putExtra("groupId",groupId);
                transportRequestIntent.putExtra("messageDto", messageDto);
                transportRequestIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                transportRequestIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(transportRequestIntent);
                break;
            case FORM_HELPDESK:
                // FORM_HELPDESK (2001) opens HelpdeskFormActivity, which is separate from the
                // query ids above that all go to HrQueryActivity.
                Intent helpdeskFormIntent = new Intent(context, HelpdeskFormActivity.class);
                helpdeskFormIntent.putExtra("groupId",groupId);
                helpdeskFormIntent.putExtra("messageDto", messageDto);
                helpdeskFormIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                helpdeskFormIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(helpdeskFormIntent);
                break;
            case FORM_CONTACT_US:
                Intent contactUsFormIntent = new Intent(context,ContactUsFormActivity.class);
                contactUsFormIntent.putExtra("groupId",groupId);
                contactUsFormIntent.putExtra("messageDto", messageDto);
                contactUsFormIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                contactUsFormIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(contactUsFormIntent);
                break;
            case FORM_INFORMATION_FINDER:
                Intent informationFinder = new Intent(context,InformationFinderActivity.class);
                informationFinder.putExtra("groupId",groupId);
                informationFinder.putExtra("messageDto", messageDto);
                informationFinder.putExtra("helloEzeFormDto",helloEzeFormDto);
                informationFinder.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(informationFinder);
                break;

            case FORM_SALES_ENQUIRY:
                Intent salesFormIntent = new Intent(context,SalesEnquiryActivity.class);
                salesFormIntent.putExtra("groupId",groupId);
                salesFormIntent.putExtra("messageDto", messageDto);
                salesFormIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                salesFormIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(salesFormIntent);
                break;
            case FORM_SALES_LIST:
                // The sales list opens SalesTrackerActivity and the incident list opens
                // SupportTrackerActivity. Neither receives heMasterId.
                Intent salesList = new Intent(context,SalesTrackerActivity.class);
                salesList.putExtra("groupId",groupId);
                salesList.putExtra("messageDto", messageDto);
                salesList.putExtra("helloEzeFormDto",helloEzeFormDto);
                salesList.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(salesList);
                break;
            case FORM_INCIDENT_LIST:
                Intent incidentList = new Intent(context, SupportTrackerActivity.class);
                incidentList.putExtra("groupId",groupId);
                incidentList.putExtra("messageDto", messageDto);
                incidentList.putExtra("helloEzeFormDto",helloEzeFormDto);
                incidentList.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(incidentList);
                break;
            case HelloEzeConstant.FORM_INTERVIEW_WALK_IN:
                // Only the two walk-in cases set a userType extra. The employee walk-in id sends
                // USER_TYPE_EMPLOYEE (0) to the walk-in home screen, and the public id sends
                // USER_TYPE_PUBLIC (4) to the jobs list screen.
                Intent interviewWalkInIntent = new Intent(context,InterviewWalkInHomeActivity.class);
                interviewWalkInIntent.putExtra("groupId",groupId);
                interviewWalkInIntent.putExtra("messageDto", messageDto);
                interviewWalkInIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                interviewWalkInIntent.putExtra("heMasterId",heMasterId);
                interviewWalkInIntent.putExtra("userType",USER_TYPE_EMPLOYEE);
                interviewWalkInIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(interviewWalkInIntent);
                break;
            case HelloEzeConstant.FORM_PUBLIC_INTERVIEW_WALK_IN:
                Intent publicInterviewWalkInIntent = new Intent(context,InterviewWalkInJobsLIstActivity.class);
                publicInterviewWalkInIntent.putExtra("groupId",groupId);
                publicInterviewWalkInIntent.putExtra("messageDto", messageDto);
                publicInterviewWalkInIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                publicInterviewWalkInIntent.putExtra("heMasterId",heMasterId);
                publicInterviewWalkInIntent.putExtra("userType",USER_TYPE_PUBLIC);
                publicInterviewWalkInIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(publicInterviewWalkInIntent);
                break;
            case HelloEzeConstant.FORM_MEETING_ROOM_BOOKING:
                // This is the only case that picks its target at runtime. A message whose type
                // equals MessageConstant.HELLOEZE_TRANSACTION opens MeetingRoomBookedViewActivity;
                // any other type opens the booking form. Both branches assign the variable before
                // use, so its null start value never reaches putExtra, and both receive the same
                // three extras.
                Intent meetingBookingIntent=null;
                // message type 5 is an already booked meeting room
                if(messageDto.getMessageType()==MessageConstant.HELLOEZE_TRANSACTION)
                {
                    meetingBookingIntent = new Intent(context, MeetingRoomBookedViewActivity.class);
                }
                else
                {
                    meetingBookingIntent = new Intent(context,MeetingRoomBookingActivity.class);
                }
                meetingBookingIntent.putExtra("groupId",groupId);
                meetingBookingIntent.putExtra("messageDto", messageDto);
                meetingBookingIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                meetingBookingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(meetingBookingIntent);
                break;
            case HelloEzeConstant.FORM_VISITOR_TRACKER:
                // The visitor tracker, rewards, advocacy, sentiment, process update, onboarding,
                // quiz and tracker screens from here on all receive heMasterId as well.
                Intent visitorTrackerIntent = new Intent(context,WalkInVisitorTrackerActvity.class);
                visitorTrackerIntent.putExtra("groupId",groupId);
                visitorTrackerIntent.putExtra("messageDto", messageDto);
                visitorTrackerIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                visitorTrackerIntent.putExtra("heMasterId",heMasterId);
                visitorTrackerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(visitorTrackerIntent);
                break;
            case HelloEzeConstant.FORM_REWARDS_RECOGNITION:
                Intent rewardsIntent = new Intent(context,RewardsAndRecognitionActivity.class);
                rewardsIntent.putExtra("groupId",groupId);
                rewardsIntent.putExtra("messageDto", messageDto);
                rewardsIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                rewardsIntent.putExtra("heMasterId",heMasterId);
                rewardsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(rewardsIntent);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_ADVOCACY:
                Intent advocacyIntent = new Intent(context,EmployeeAdvocacyActivity.class);
                advocacyIntent.putExtra("groupId",groupId);
                advocacyIntent.putExtra("messageDto", messageDto);
                advocacyIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                advocacyIntent.putExtra("heMasterId",heMasterId);
                advocacyIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(advocacyIntent);
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_SENTIMENT:
                // The sentiment id opens EmployeeSurveyActivity; no separate sentiment screen is
                // launched.
                Intent sentimentIntent = new Intent(context,EmployeeSurveyActivity.class);
                sentimentIntent.putExtra("groupId",groupId);
                sentimentIntent.putExtra("messageDto", messageDto);
                sentimentIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                sentimentIntent.putExtra("heMasterId",heMasterId);
                sentimentIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(sentimentIntent);
                break;
            case HelloEzeConstant.FORM_PROCESS_UPDATE:
                Intent processUpdateEnquiryIntent = new Intent(context,ProcessUpdateFormActivity.class);
                processUpdateEnquiryIntent.putExtra("groupId",groupId);
                processUpdateEnquiryIntent.putExtra("messageDto", messageDto);
                processUpdateEnquiryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                processUpdateEnquiryIntent.putExtra("heMasterId",heMasterId);
                processUpdateEnquiryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(processUpdateEnquiryIntent);
                break;
            case HelloEzeConstant.FORM_PROCESS_UPDATE_TRACKER:
                Intent processUpdateTrackerIntent = new Intent(context,ProcessUpdateTrackerFormActivity.class);
                processUpdateTrackerIntent.putExtra("groupId",groupId);
                processUpdateTrackerIntent.putExtra("messageDto", messageDto);
                processUpdateTrackerIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                processUpdateTrackerIntent.putExtra("heMasterId",heMasterId);
                processUpdateTrackerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(processUpdateTrackerIntent);
                break;
            case HelloEzeConstant.FORM_ONBOARDING:
                Intent onBoardingEnquiryIntent = new Intent(context,OnBoardingActivity.class);
                onBoardingEnquiryIntent.putExtra("groupId",groupId);
                onBoardingEnquiryIntent.putExtra("messageDto", messageDto);
                onBoardingEnquiryIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                onBoardingEnquiryIntent.putExtra("heMasterId",heMasterId);
                onBoardingEnquiryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(onBoardingEnquiryIntent);
                break;
            case HelloEzeConstant.FORM_QUIZ:
                Intent quizIntent = new Intent(context,EmployeeQuizActivity.class);
                quizIntent.putExtra("groupId",groupId);
                quizIntent.putExtra("messageDto", messageDto);
                quizIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                quizIntent.putExtra("heMasterId",heMasterId);
                quizIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(quizIntent);
                break;
            case HelloEzeConstant.FORM_ONBOARDING_TRACKER:
                Intent onBoardingTrackerIntent = new Intent(context,OnBoardingTrackerActivity.class);
                onBoardingTrackerIntent.putExtra("groupId",groupId);
                onBoardingTrackerIntent.putExtra("messageDto", messageDto);
                onBoardingTrackerIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                onBoardingTrackerIntent.putExtra("heMasterId",heMasterId);
                onBoardingTrackerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(onBoardingTrackerIntent);
                break;

            case HelloEzeConstant.FORM_ATTENDANCE:
                // Attendance comes last in the switch. Case order has no effect on which screen
                // opens, and this case also passes heMasterId.
                Intent attendanceFormIntent = new Intent(context,AttendanceFormActivity.class);
                attendanceFormIntent.putExtra("groupId",groupId);
                attendanceFormIntent.putExtra("heMasterId",heMasterId);
                attendanceFormIntent.putExtra("messageDto", messageDto);
                attendanceFormIntent.putExtra("helloEzeFormDto",helloEzeFormDto);
                attendanceFormIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(attendanceFormIntent);
                break;
        }
    }

    /**
     * Creates the IMAGE_DIR folder under STORAGE, with any missing parent folders, when nothing
     * exists at that path. mkdirs reports failure only through its boolean, which is discarded, so
     * a failed create returns silently. If a plain file already has that name, exists() is true
     * and no directory is made.
     */
    public static void createDirectoryInStorage()
    {
        File ezeOneDirectory = new File(STORAGE, IMAGE_DIR);
        if (!ezeOneDirectory.exists())
            ezeOneDirectory.mkdirs();

    }

    /**
     * Builds the folder path by joining with a forward slash. It only names the folder and does
     * not create it, so call createDirectoryInStorage first when the folder must exist. The result
     * has no trailing slash, so callers add one before a name such as TEMP_IMAGE.
     */
    public static String getStoragePath()
    {
        return  STORAGE.getAbsolutePath()+"/"+IMAGE_DIR;
    }
    /**
     * Reads the whole file into one in-memory byte array, so memory use grows with file size.
     * Try-with-resources closes the stream whether reading finishes or throws. Any IOException,
     * including a missing or unreadable file, is printed and turned into a null return. An empty
     * file gives a zero-length array instead, so callers detect failure by checking for null, not
     * for length zero. A null path throws NullPointerException from the File constructor, which
     * this catch does not handle.
     */
    public static byte[] getFileDataFromFilePath(String filePath)
    {
        File file =new File(filePath);

        try (InputStream inputStream =new FileInputStream(file)) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks. A 20000-byte file typically takes reads of 8192, 8192 and
            // 3616 bytes, after which read returns -1 and the loop stops.
            int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];
            // we need to know how many bytes were read to write them to the byteBuffer
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            return byteBuffer.toByteArray();

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks a status badge from the pair (form id, status): the outer switch picks the form's
     * wording and the inner switch picks the badge. Forms without their own branch, such as
     * FORM_SEND_MESSAGE or FORM_LEAVE_LETTER, use the default branch, the only one covering
     * STATUS_CLOSE and STATUS_REVOKE. Inner switches without a default return null for unlisted
     * statuses; for example, (FORM_TASK, STATUS_IN) gives null. Keep each branch in step with
     * getStatusTitle so the badge and its text agree.
     */
    public static Drawable getStatusIcon(Context context, int formId, int status)  {
        Drawable statusDrawable = null;

        switch (formId)
        {
            // Tasks and meetings only know statuses 0 to 4. STATUS_ALL and STATUS_PENDING share
            // the pending badge, and approve shows as closed.
            case HelloEzeConstant.FORM_TASK:
            case HelloEzeConstant.FORM_MEETING:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;
                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_closed);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_dropped);
                        break;
                }
                break;
            // For gate passes, STATUS_NO_SHOW shows the forced-out badge. The guest asset and
            // internet branch below shows the no-show badge for the same code.
            case HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;
                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_approved);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;
                    case STATUS_IN:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_in);
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_out);
                        break;
                    case STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_forced_out);
                        break;
                }
                break;
            // Internet and asset requests share one icon branch. getStatusTitle gives them
            // separate branches, which differ only in the letter case of In and Out.
            case HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST:
            case HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;

                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_approved);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;
                    case STATUS_IN:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_in);
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_out);
                        break;
                    case STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_no_show);
                        break;

                }
                break;
            // Interviews reuse the generic codes: on-hold means scheduled, approve means
            // qualified, reject means disqualified, out-resolved means selected and no-show means
            // rejected. STATUS_IN has no case here, so it gives null.
            case HelloEzeConstant.FORM_INTERVIEW_SCHEDULE:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;

                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_scheduled);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_qualified);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_disqualified);
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_selected);
                        break;
                    case STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;

                }
                break;
            // Manpower requests use the in-progress range: STATUS_IN shows in-process,
            // STATUS_OUT_RESOLVED shows closed and STATUS_NO_SHOW shows dropped.
            case HelloEzeConstant.FORM_MANPOWER_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;
                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_approved);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;

                    case STATUS_IN:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_in_process);
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_closed);
                        break;
                    case STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_dropped);
                        break;
                }
                break;
            // Meeting rooms recognise only 0, 3 and 8. STATUS_PENDING (1) has no case here and
            // returns null, unlike most other forms.
            case HelloEzeConstant.FORM_MEETING_ROOM_BOOKING:
                switch (status)
                {
                    case STATUS_ALL:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;

                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_booked);
                        break;
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_released);
                        break;
                }
                break;
            // The default case covers every status other than 0, 8 and 9, so pending, on-hold and
            // even undefined codes all show the assigned badge. This branch never returns null.
            case HelloEzeConstant.FORM_HELPDESK:
                switch (status)
                {
                    case STATUS_ALL:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;

                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_resolved);
                        break;
                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_dropped);
                        break;
                    default:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_assigned);
                        break;
                }
                break;
            case HelloEzeConstant.FORM_CONTACT_US:
                // There is no case for 0: STATUS_ALL and every code other than 8 and 9 show the
                // received badge, so this branch never returns null.
                switch (status)
                {
                    case STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_processed);
                        break;
                    case STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_dropped);
                        break;
                    default:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_received);
                        break;
                }
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL:
                // Only 7, 8 and 9 have their own badge. Every other code, including
                // STATUS_PENDING, shows as received.
                switch (status)
                {
                    case HelloEzeConstant.STATUS_IN:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_in_process);
                        break;
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_hired);
                        break;

                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_dropped);
                        break;
                    default:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_received);
                        break;
                }
                break;
            // For transport, STATUS_OUT_RESOLVED shows the selected badge, while getStatusTitle
            // words the same code as Arranged.
            case HelloEzeConstant.FORM_TRANSPORT_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;
                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_approved);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_selected);
                        break;
                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_dropped);
                        break;
                }
                break;
            // Stationary, pantry and asset requests share this branch. Out-resolved shows the
            // resolved badge, and reject and no-show both show the rejected badge.
            case HelloEzeConstant.FORM_STATIONARY_REQUEST:
            case HelloEzeConstant.FORM_PANTRY_REQUEST:
            case HelloEzeConstant.FORM_ASSET_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;
                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_approved);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_resolved);
                        break;
                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;
                }
                break;
            // This is the only branch that covers all ten STATUS_ constants. Reject and no-show
            // both map to rejected, close maps to the approved badge and revoke maps to the
            // on-hold badge.
            default:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_pending);
                        break;
                    case STATUS_ON_HOLD:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_approved);
                        break;
                    case STATUS_REJECT_DROP:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;
                    case STATUS_IN:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_in_process);
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_processed);
                        break;
                    case STATUS_NO_SHOW:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_rejected);
                        break;
                    case STATUS_CLOSE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_approved);
                        break;
                    case STATUS_REVOKE:
                        statusDrawable = context.getResources().getDrawable(R.drawable.status_on_hold);
                        break;
                }
                break;
        }
        return statusDrawable;
    }

    /**
     * Builds a new list on each call, so a caller can modify it without affecting later calls.
     * Each entry pairs a minute count, held as a string, with its label, in ascending order. For
     * example, 240 is 4 × 60 (4 Hours), 1440 is 24 × 60 (1 Days) and 7200 is 5 × 1440 (5 Days).
     * The catch is reached only if a ReminderDto constructor throws.
     */
    public static ArrayList<ReminderDto> getReminderValuesList()
    {
        ArrayList<ReminderDto> reminderDtoArrayList=new ArrayList<>();
        try
        {
            reminderDtoArrayList.add(new ReminderDto("5","5 Minutes"));
            reminderDtoArrayList.add(new ReminderDto("15","15 Minutes"));
            reminderDtoArrayList.add(new ReminderDto("30","30 Minutes"));
            reminderDtoArrayList.add(new ReminderDto("60","1 Hour"));
            reminderDtoArrayList.add(new ReminderDto("240","4 Hours"));
            reminderDtoArrayList.add(new ReminderDto("480","8 Hours"));
            reminderDtoArrayList.add(new ReminderDto("1440","1 Days"));
            reminderDtoArrayList.add(new ReminderDto("7200","5 Days"));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return reminderDtoArrayList;
    }

    /**
     * Returns the English display title for a form id, or an empty string for any id without a
     * case. FORM_CONTACT_US, FORM_GREETINGS, both general request ids, the sales and incident
     * lists, meeting room booking, the visitor tracker, FORM_HELPDESK_QUERY, and the rewards,
     * advocacy, sentiment, process update, process tracker and public walk-in forms all come back
     * empty. getFormIcon and launchFormActivity still handle every one of them.
     */
    public static String getFormTitle(int formId)
    {
        String title = "";
        switch (formId)
        {
            case HelloEzeConstant.FORM_TASK:
                title = "Task Form";
                break;
            case HelloEzeConstant.FORM_SEND_MESSAGE:
                // The send-message id is titled Announcement, matching the announcement artwork
                // getFormIcon gives it.
                title = "Announcement";
                break;
            case HelloEzeConstant.FORM_MEETING:
                title = "Meeting Form";
                break;
            case HelloEzeConstant.FORM_ATTENDANCE:
                title = "Attendance Request";
                break;
            case HelloEzeConstant.FORM_LEAVE_BALANCE:
                title = "Leave Balance";
                break;
            case HelloEzeConstant.FORM_LEAVE_LETTER:
                title = "Leave Letter";
                break;
            case HelloEzeConstant.FORM_EXPENCE_CLAIM:
                title = "Expense Claim";
                break;
            case HelloEzeConstant.FORM_TRAVEL_REQUEST:
                title = "Travel Request";
                break;
            case HelloEzeConstant.FORM_TRAVEL_CLAIM:
                title = "Travel Claim";
                break;
            case HelloEzeConstant.FORM_STATIONARY_REQUEST:
                title = "Stationary Request";
                break;
            case HelloEzeConstant.FORM_PANTRY_REQUEST:
                title = "Pantry Request";
                break;
            case HelloEzeConstant.FORM_MANPOWER_REQUEST:
                title = "Manpower Request";
                break;
            case HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS:
                title = "Manpower Request Status";
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL:
                title = "Employee CV Referral";
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS:
                title = "Employee CV Referral Status";
                break;
            case HelloEzeConstant.FORM_INTERVIEW_SCHEDULE:
                title = "Interview Schedule";
                break;
            // This id is titled as an interview status update and, in launchFormActivity, opens
            // the interview calendar screen.
            case HelloEzeConstant.FORM_STATUS_UPDATE:
                title = "Interview Status Update";
                break;
            case HelloEzeConstant.FORM_JOINING_FORM:
                title = "Joining Form";
                break;
            case HelloEzeConstant.FORM_INDUCTION_PLAN:
                title = "Induction Plan";
                break;
            case HelloEzeConstant.FORM_ASSET_REQUEST:
                title = "Asset Request";
                break;
            case HelloEzeConstant.FORM_PAY_LEDGER:
                title = "Payledger/Payslips";
                break;
            case HelloEzeConstant.FORM_INVESTMENT_DECLARATION:
                title = "Investments Declaration";
                break;
            case HelloEzeConstant.FORM_MEDICAL_BILLS_SUBMISSION:
                title = "Medical Bills Submission";
                break;
            case HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR:
                title = "Document Request from HR";
                break;
            case HelloEzeConstant.FORM_HR_QUERY:
                title = "HR Query";
                break;
            case HelloEzeConstant.FORM_ACCOUNTS_QUERY:
                title = "Accounts Query";
                break;
            case HelloEzeConstant.FORM_ADMIN_QUERY:
                title = "Admin Query";
                break;
            case HelloEzeConstant.FORM_FRONT_OFFICE_QUERY:
                title = "Front Office Query";
                break;
            case HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT:
                title = "IT Helpdesk Incident";
                break;
            case HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST:
                title = "Security Gatepass Request";
                break;
            case HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST:
                title = "Guest Asset Entry Request";
                break;
            case HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST:
                title = "Guest Internet Request";
                break;
            case HelloEzeConstant.FORM_SECURE_AREA_ACCESS_REQUEST:
                title = "Secure Area Access Request";
                break;
            case HelloEzeConstant.FORM_VIP_WELCOME_REQUEST:
                title = "VIP Welcome Request";
                break;
            case HelloEzeConstant.FORM_SALES_ENQUIRY:
                title = "Sales Enquiry";
                break;
            case HelloEzeConstant.FORM_HELPDESK:
                title = "Helpdesk";
                break;
            case HelloEzeConstant.FORM_ANNOUNCEMENT_LIST:
                title = "Announcement List";
                break;
            case HelloEzeConstant.FORM_TRANSPORT_REQUEST:
                title = "Transport Request";
                break;
            case HelloEzeConstant.FORM_INFORMATION_FINDER:
                title = "Information Finder";
                break;
            case FORM_INTERVIEW_WALK_IN:
                title = "Interview Walk In";
                break;
            case FORM_ONBOARDING:
                title = "OnBoarding";
                break;
            case FORM_QUIZ:
                title = "Quiz Form";
                break;
            case FORM_ONBOARDING_TRACKER:
                title = "OnBoarding Tracker";
                break;

        }
        return title;
    }

    /**
     * Text counterpart of getStatusIcon, using the same two-level switch on (form id, status) and
     * returning an empty string where nothing matches. The branches are not identical:
     * FORM_SEND_MESSAGE and FORM_PROCESS_UPDATE have their own title branch here but use the
     * default branch for their icon. Example: (FORM_MANPOWER_REQUEST, STATUS_IN) gives In-Process,
     * while (FORM_TASK, STATUS_IN) gives an empty string.
     */
    public static String getStatusTitle(int formId, int status) {
        String statusTitle  = "";

        switch (formId)
        {
            case HelloEzeConstant.FORM_TASK:
            case HelloEzeConstant.FORM_MEETING:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;
                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Closed";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Dropped";
                        break;
                }
                break;
            case HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;

                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;
                    case STATUS_IN:
                        statusTitle  = "In";
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "Out";
                        break;
                    case STATUS_NO_SHOW:
                        statusTitle  = "Forced Check-OUT";
                        break;

                }
                break;
            // Announcements and process updates have no on-hold or in entries. STATUS_ON_HOLD
            // therefore gives an empty title here, while getStatusIcon, going through its default
            // branch, still shows the on-hold badge.
            case HelloEzeConstant.FORM_SEND_MESSAGE:
            case HelloEzeConstant.FORM_PROCESS_UPDATE:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "Processed";
                        break;
                }
                break;
            case HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;

                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;
                    case STATUS_IN:
                        statusTitle  = "In";
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "Out";
                        break;
                    case STATUS_NO_SHOW:
                        statusTitle  = "No-Show";
                        break;

                }
                break;
            case HelloEzeConstant.FORM_INTERVIEW_SCHEDULE:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;

                    case STATUS_ON_HOLD:
                        statusTitle  = "Scheduled";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Qualified";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Disqualified";
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "Selected";
                        break;
                    case STATUS_NO_SHOW:
                        statusTitle  = "Rejected";
                        break;

                }
                break;
            case HelloEzeConstant.FORM_MANPOWER_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;
                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;

                    case STATUS_IN:
                        statusTitle  = "In-Process";
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "Closed";
                        break;
                    case STATUS_NO_SHOW:
                        statusTitle  = "Dropped";
                        break;
                }
                break;
            // Only 0, 3 and 8 are named for meeting rooms, so STATUS_PENDING (1) gives an empty
            // title, matching the null icon.
            case HelloEzeConstant.FORM_MEETING_ROOM_BOOKING:
                switch (status)
                {
                    case STATUS_ALL:
                        statusTitle  = "Pending";
                        break;

                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Booked";
                        break;
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusTitle  = "Released";
                        break;
                }
                break;
            case HelloEzeConstant.FORM_HELPDESK:
                // Any status other than 0, 8 and 9 reads as Assigned, so this branch never returns
                // an empty string.
                switch (status)
                {
                    case STATUS_ALL:
                        statusTitle  = "Pending";
                        break;
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusTitle  = "Resolved";
                        break;
                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusTitle  = "Dropped";
                        break;
                    default:
                        statusTitle  = "Assigned";
                        break;
                }
                break;
            case HelloEzeConstant.FORM_CONTACT_US:
                // Everything except 8 and 9 reads as Received, including STATUS_ALL, matching the
                // icon branch.
                switch (status)
                {
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "Processed";
                        break;
                    case STATUS_NO_SHOW:
                        statusTitle  = "Dropped";
                        break;
                    default:
                        statusTitle  = "Received";
                        break;
                }
                break;
            case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL:
                // Only 7, 8 and 9 have their own wording; every other code reads as Received.
                switch (status)
                {
                    case HelloEzeConstant.STATUS_IN:
                        statusTitle  = "In-Process";
                        break;
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusTitle  = "Hired";
                        break;

                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusTitle  = "Dropped";
                        break;
                    default:
                        statusTitle  = "Received";
                        break;
                }
                break;
            case FORM_TRANSPORT_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;
                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;
                    // Transport words out-resolved as Arranged, while its icon is the selected
                    // badge.
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusTitle  = "Arranged";
                        break;
                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusTitle  = "Dropped";
                        break;
                }
                break;
            case HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;

                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;
                    case STATUS_IN:
                        statusTitle  = "IN";
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "OUT";
                        break;
                    case STATUS_NO_SHOW:
                        statusTitle  = "No-Show";
                        break;

                }
                break;
            case HelloEzeConstant.FORM_STATIONARY_REQUEST:
            case HelloEzeConstant.FORM_PANTRY_REQUEST:
            case HelloEzeConstant.FORM_ASSET_REQUEST:
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;
                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;
                    // Stationary, pantry and asset requests word out-resolved as Delivered. Reject
                    // and no-show both read as Rejected.
                    case HelloEzeConstant.STATUS_OUT_RESOLVED:
                        statusTitle  = "Delivered";
                        break;
                    case HelloEzeConstant.STATUS_NO_SHOW:
                        statusTitle  = "Rejected";
                        break;
                }
                break;
            default:
                // The fallback branch for every form without its own case. It is the only one that
                // words STATUS_CLOSE as Settled and STATUS_REVOKE as Revoked.
                switch (status)
                {
                    case STATUS_ALL:
                    case HelloEzeConstant.STATUS_PENDING:
                        statusTitle  = "Pending";
                        break;
                    case STATUS_ON_HOLD:
                        statusTitle  = "On-Hold";
                        break;
                    case STATUS_APPROVE_CLOSE:
                        statusTitle  = "Approved";
                        break;
                    case STATUS_REJECT_DROP:
                        statusTitle  = "Rejected";
                        break;
                    case STATUS_IN:
                        statusTitle  = "In-Process";
                        break;
                    case STATUS_OUT_RESOLVED:
                        statusTitle  = "Processed";
                        break;
                    case STATUS_NO_SHOW:
                        statusTitle  = "Rejected";
                        break;
                    case STATUS_CLOSE:
                        statusTitle  = "Settled";
                        break;
                    case STATUS_REVOKE:
                        statusTitle  = "Revoked";
                        break;
                }
                break;
        }
        return statusTitle;
    }
}
