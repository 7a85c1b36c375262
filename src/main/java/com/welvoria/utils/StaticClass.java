/*
 * Holds relative endpoint paths for a backend service, each beginning with the shared version
 * segment and carrying no scheme or host. It also maps a numeric form identifier to the path that
 * form is submitted to. All members are static, so the class is only used through its class name
 * and keeps no state. getFormUrl starts from the helloEZE app base path and usually appends a
 * per-form suffix. A few forms replace the whole path with one under the WM segment, and several
 * forms, as well as any unknown identifier, get back just the bare base path.
 */
package com.welvoria.utils;

import com.welvoria.helloeze.common.HelloEzeConstant;

public class StaticClass {

  /**
   * Ends with a slash, so every constant built as VERSION_PART + "..." gets a separator without
   * adding one itself. The two constants below spell "v1.1/" out literally, so they do not follow
   * a change made here.
   */
  public static final String VERSION_PART = "v1.1/";
  public static final String URL_VALIDATE_GROUP = "v1.1/mbox/group/validate";
  public static final String URL_GET_MESSAGES = "v1.1/mbox/message/sync";

  /**
   * Concatenation of compile-time constants, so the value is fixed at compile time, for example
   * "v1.1/mbox/contact".
   */
  public static final String URL_GET_GROUPS_CONTACTS = VERSION_PART + "mbox/contact";
  /**
   * Create, delete and update all resolve to the same string "v1.1/mbox/group", so the path alone
   * does not tell these three operations apart.
   */
  public static final String URL_CREATE_GROUP = VERSION_PART + "mbox/group";
  public static final String URL_DELETE_GROUP = VERSION_PART + "mbox/group";
  public static final String URL_UPDATE_GROUP = VERSION_PART + "mbox/group";
  /**
   * Same value as URL_ADD_GROUP_MEMBERS further down, "v1.1/mbox/group/members".
   */
  public static final String URL_GET_GROUP_MEMBER_LIST = VERSION_PART + "mbox/group/members";

  public static final String URL_MESSAGE_COMPOSE = VERSION_PART + "mbox/message";
  public static final String URL_DELETE_MESSAGES = VERSION_PART + "mbox/message/delete";
  public static final String URL_DELETE_ALL_MESSAGES = VERSION_PART + "mbox/message/delete/all";
  public static final String URL_DELETE_HIDE = VERSION_PART + "mbox/contact/archieveDelete";

  public static final String URL_ADD_GROUP_MEMBERS = VERSION_PART +"mbox/group/members";
  public static final String URL_CHANGE_GROUP_ADMIN = VERSION_PART +"mbox/group/change_admin";
  /**
   * Same value as URL_UPDATE_GROUP_MEMBER_STATUS further down, "v1.1/mbox/contact/status".
   */
  public static final String URL_UPDATE_USER_STATUS = VERSION_PART +"mbox/contact/status";

  public static final String URL_HELLOEZE_MESSAGE_COMPOSE = VERSION_PART+"helloEZE/app/send";
  public static final String URL_HELLOEZE_MEMBER_LIST = VERSION_PART+"helloEZE/app/master/users";
  public static final String URL_HELLOEZE_WORK_GROUP_LIST = VERSION_PART+"helloEZE/app/master/workGroups";
  public static final String URL_GET_SALARY_SLIP = VERSION_PART+"helloEZE/app/salaryLedger";
  public static final String URL_HELLOEZE_FORM_LIST = VERSION_PART+"helloEZE/app/formType";
  public static final String URL_HELLOEZE_FORM_LIST_FILTER = VERSION_PART+"helloEZE/app/master/formList";

  public static final String URL_SEND_ATTENDANCE = VERSION_PART+"helloEZE/app/logInOutNew";
  public static final String URL_MAN_POWER_REQUEST_FORM_MASTER = VERSION_PART+"helloEZE/app/manpowerRequest/list";
  public static final String URL_GATE_PASS_ASSET_REQUEST_FORM = VERSION_PART+"helloEZE/app/visitor/list";
  public static final String URL_GUEST_LIST = VERSION_PART+"helloEZE/app/visitor/search";

  public static final String URL_INTERVIEW_SCHEDULAR_MASTER = VERSION_PART+"helloEZE/app/interviewScheduler/master";
  public static final String URL_TRAVEL_REQUEST_MASTER = VERSION_PART+"helloEZE/app/travelRequest/master";
  public static final String URL_TRAVEL_REQUEST_CURRENCY_LIST = VERSION_PART+"helloEZE/app/master/currencyList";
  public static final String URL_ASSESSMENT_MASTER = VERSION_PART+"helloEZE/app/assessmentList";

  public static final String URL_GET_INFORMATION_LIST = VERSION_PART+"helloEZE/app/informationFinder";

  public static final String URL_STATIONARY_REQ_FORM = VERSION_PART + "helloEZE/app/master/stationary";
  public static final String URL_PANTRY_REQUEST_FORM = VERSION_PART + "helloEZE/app/master/pantry";
  public static final String URL_ASSET_REQUEST_FORM = VERSION_PART + "helloEZE/app/master/asset";
  public static final String URL_DOCUMENTHR_REQUEST_FORM = VERSION_PART + "helloEZE/app/master/HRDocTypes";

  public static final String URL_UPLOAD_ATTACHMENT = VERSION_PART +"mbox/message/attachment";
  public static final String URL_GET_ROOM_BOOKING_MASTER = VERSION_PART + "helloEZE/app/meetingRoom/master";
  public static final String URL_GET_MEETING_ROOM = VERSION_PART + "helloEZE/app/meetingRoom";
  public static final String URL_LOCATION_TRACKING = VERSION_PART + "helloEZE/app/locationTrack";

  /**
   * Resolves to "v1.1/helloEZE/app/master", which is also the leading part of the other
   * ".../app/master/..." paths in this class.
   */
  public static final String URL_SUPPORT = VERSION_PART + "helloEZE/app/master";
  public static final String URL_SALES = VERSION_PART + "helloEZE/app/sales";
  public static final String URL_SALES_COMPANY_LIST = VERSION_PART + "helloEZE/app/companySearchForSaleSupport";
  public static final String URL_CLIENT_LIST = VERSION_PART + "helloEZE/app/sales/client";

  public static final String URL_REQUEST_JOIN_GROUP = VERSION_PART + "mbox/group/join";
  /**
   * Unlike the other group paths, this one has no "mbox/" segment and resolves to
   * "v1.1/group_members".
   */
  public static final String URL_RQUEST_TO_GROUP = VERSION_PART + "group_members";

  public static final String URL_UPDATE_GROUP_MEMBER_STATUS = VERSION_PART + "mbox/contact/status";
  public static final String URL_GET_GROUP_SUGGETION = VERSION_PART + "mbox/contact/query";
  public static final String URL_LEAVE_GROUP = VERSION_PART + "mbox/group/leave";
  public static final String URL_LIST_LSC = VERSION_PART+"helloEZE/app/LSComment/likecommentusers";
  public static final String URL_SUBMIT_LSC = VERSION_PART +"helloEZE/app/LSComment/LSC";

  /**
   * Returns a relative submit path for formId and never returns null. The result is built from a
   * local base string in one of three ways: a suffix is appended to it, the whole path is replaced
   * with a WM path, or the base is returned unchanged. An identifier that matches no case gets the
   * base "v1.1/helloEZE/app/".
   */
  public static String getFormUrl(int formId) {

    // Acts as both the starting point for the appended suffixes and the fallback value when no
    // case changes it.
    String url = VERSION_PART + "helloEZE/app/";

    // Case labels must be distinct compile-time int constants; if two HelloEzeConstant values were
    // equal, this switch would not compile.
    switch (formId) {
      //HelloEZE Forms
      case HelloEzeConstant.FORM_TASK: // daily task report
        // Example: FORM_TASK yields "v1.1/helloEZE/app/task/saveTaskNew".
        url = url + "task/saveTaskNew";
        break;
      case HelloEzeConstant.FORM_MEETING: // meeting
        url = url + "meeting";
        break;
      case HelloEzeConstant.FORM_ATTENDANCE: // attendance
        url = url + "attendance";
        break;
      case HelloEzeConstant.FORM_LEAVE_BALANCE: // leave balance
        url = url + "leaveBalance";
        break;
      case HelloEzeConstant.FORM_LEAVE_LETTER: // leave letter
        url = url + "leaveLetter";
        break;
      case HelloEzeConstant.FORM_EXPENCE_CLAIM: // expense claim
        url = url + "expenseClaim";
        break;
      case HelloEzeConstant.FORM_TRAVEL_REQUEST: // travel request
        url = url + "travelRequest";
        break;
      case HelloEzeConstant.FORM_TRAVEL_CLAIM: // travel claim
        url = url + "travelClaim";
        break;
      case HelloEzeConstant.FORM_STATIONARY_REQUEST: // stationary
        url = url + "stationary";
        break;
      case HelloEzeConstant.FORM_PANTRY_REQUEST: // pantry
        url = url + "pantry";
        break;


      //WorkoMate Forms
      case HelloEzeConstant.FORM_MANPOWER_REQUEST: // job opening
        // Assigns rather than appends, discarding the helloEZE base; this case yields
        // "v1.1/WM/job/saveRequirement".
        url = VERSION_PART + "WM/" + "job/saveRequirement";
        break;
      case HelloEzeConstant.FORM_MANPOWER_REQUEST_STATUS: // interview scheduler
        url = VERSION_PART + "WM/" + "cv/interviewSchedule";
        break;
      case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL: // refer a friend
        url = VERSION_PART + "WM/" + "cv/referFriend";
        break;
      case HelloEzeConstant.FORM_EMPLOYEE_CV_REFERAL_STATUS:
        // Adding "" leaves the string unchanged, so this case returns "v1.1/helloEZE/app/", the
        // same value an unknown formId gets from the default branch.
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case HelloEzeConstant.FORM_INTERVIEW_SCHEDULE: // interview for a direct applicant
        // Same WM prefix as the other WM cases, giving
        // "v1.1/WM/cv/interviewScheduleForDirectApplicant".
        url = VERSION_PART + "WM/" + "cv/interviewScheduleForDirectApplicant";
        break;
      case HelloEzeConstant.FORM_STATUS_UPDATE:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case HelloEzeConstant.FORM_JOINING_FORM:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case HelloEzeConstant.FORM_INDUCTION_PLAN:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case HelloEzeConstant.FORM_ASSET_REQUEST: // asset request
        // Appends to the helloEZE base, not the WM one, even though it sits among the WM cases:
        // "v1.1/helloEZE/app/asset".
        url = url + "asset";
        break;

      case HelloEzeConstant.FORM_PAY_LEDGER:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;

      case HelloEzeConstant.FORM_INVESTMENT_DECLARATION:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;

      case HelloEzeConstant.FORM_DOCUMENT_REQUEST_FROM_HR: // HR document
        // Example: FORM_DOCUMENT_REQUEST_FROM_HR yields "v1.1/helloEZE/app/docHR".
        url = url + "docHR";
        break;

      case HelloEzeConstant.FORM_MEDICAL_BILLS_SUBMISSION:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;

      case HelloEzeConstant.FORM_HR_QUERY: // HR query
        // The three query cases share the "query/" segment and differ only in the last part, for
        // example "v1.1/helloEZE/app/query/HR".
        url = url + "query/HR";
        break;
      case HelloEzeConstant.FORM_ACCOUNTS_QUERY: // accounts query
        url = url + "query/accounts";
        break;
      case HelloEzeConstant.FORM_ADMIN_QUERY: // administrative query
        url = url + "query/admin";
        break;

      case HelloEzeConstant.FORM_FRONT_OFFICE_QUERY: // front office query
        url = url + "query/frontOffice";
        break;
      case HelloEzeConstant.FORM_IT_HELPDESK_INCIDENT: // IT helpdesk
        url = url + "ITHelpdesk";
        break;
      case HelloEzeConstant.FORM_SECURITY_GATEPASS_REQUEST: // visitor gate pass
        url = url + "visitorGatePass";
        break;
      case HelloEzeConstant.FORM_GUEST_ASSET_ENTRY_REQUEST: // visitor asset pass
        url = url + "visitorAssetPass";
        break;
      case HelloEzeConstant.FORM_GUEST_INTERNATE_REQUEST: // visitor internet
        url = url + "visitorInternet";
        break;
      case HelloEzeConstant.FORM_SECURE_AREA_ACCESS_REQUEST:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case HelloEzeConstant.FORM_VIP_WELCOME_REQUEST: // guest hospitality
        url = url + "guestHospitality";
        break;
      case HelloEzeConstant.FORM_SEND_MESSAGE: // query to HR
        // FORM_SEND_MESSAGE yields "v1.1/helloEZE/app/sendMessage", which is also the prefix of
        // the FORM_PROCESS_UPDATE path below.
        url = url + "sendMessage";
        break;
      case HelloEzeConstant.FORM_ANNOUNCEMENT_LIST: // emergency
        // FORM_ANNOUNCEMENT_LIST posts to "v1.1/helloEZE/app/sendSOSMessage".
        url = url + "sendSOSMessage";
        break;
      case HelloEzeConstant.FORM_GREETINGS:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case HelloEzeConstant.FORM_TRANSPORT_REQUEST: // transport request
        url = url + "transport";
        break;
      case HelloEzeConstant.FORM_GENERAL_REQUEST: // general request
        url = url + "generalRequest";
        break;
      case HelloEzeConstant.FORM_PROCESS_UPDATE: // chat with HR
        // Nested under the sendMessage path: "v1.1/helloEZE/app/sendMessage/processUpdate".
        url = url + "sendMessage/processUpdate";
        break;
      case HelloEzeConstant.FORM_ONBOARDING: // onboarding
        url = url + "onBoarding";
        break;
      case HelloEzeConstant.FORM_MEETING_ROOM_BOOKING: // meeting room
        url = url + "meetingRoom";
        break;
      case HelloEzeConstant.FORM_CONTACT_US: // contact us
        url = url + "contactUs";
        break;
      //Sale and Support Form Urls
      case HelloEzeConstant.FORM_HELPDESK: // support request
        // Example: FORM_HELPDESK yields "v1.1/helloEZE/app/saveSupportRequestNew".
        url = url + "saveSupportRequestNew";
        break;
      case HelloEzeConstant.FORM_SALES_ENQUIRY: // sales request
        url = url + "saveSaleRequestNew";
        break;
      // No assignment here, so an unmatched formId keeps the base path set before the switch
      // instead of causing an error.
      default:
        break;
    }

    // Every case ends in break, so no case falls through and the returned url is exactly the value
    // set by the single matching case, or the base path.
    return url;
  }

}
