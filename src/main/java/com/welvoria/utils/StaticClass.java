package com.welvoria.utils;

/**
 * Holds the server endpoint paths and picks the submit path for a form id. Every path is relative,
 * with no leading slash.
 */
public class StaticClass {

  /**
   * Most paths below are built from this prefix, so changing it moves those endpoints to another
   * version.
   */
  public static final String VERSION_PART = "v1.1/";
  /**
   * These two spell out "v1.1/" instead of using VERSION_PART, so a change to VERSION_PART does
   * not reach them.
   */
  public static final String URL_VALIDATE_GROUP = "v1.1/mbox/group/validate";
  public static final String URL_GET_MESSAGES = "v1.1/mbox/message/sync";

  public static final String URL_GET_GROUPS_CONTACTS = VERSION_PART + "mbox/contact";
  /**
   * Create, delete and update share one path string, so these three constants cannot be told apart
   * by their value.
   */
  public static final String URL_CREATE_GROUP = VERSION_PART + "mbox/group";
  public static final String URL_DELETE_GROUP = VERSION_PART + "mbox/group";
  public static final String URL_UPDATE_GROUP = VERSION_PART + "mbox/group";
  public static final String URL_GET_GROUP_MEMBER_LIST = VERSION_PART + "mbox/group/members";

  public static final String URL_MESSAGE_COMPOSE = VERSION_PART + "mbox/message";
  public static final String URL_DELETE_MESSAGES = VERSION_PART + "mbox/message/delete";
  public static final String URL_DELETE_ALL_MESSAGES = VERSION_PART + "mbox/message/delete/all";
  public static final String URL_DELETE_HIDE = VERSION_PART + "mbox/contact/archieveDelete";

  /**
   * This is the same path as URL_GET_GROUP_MEMBER_LIST.
   */
  public static final String URL_ADD_GROUP_MEMBERS = VERSION_PART +"mbox/group/members";
  public static final String URL_CHANGE_GROUP_ADMIN = VERSION_PART +"mbox/group/change_admin";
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

  public static final String URL_SUPPORT = VERSION_PART + "helloEZE/app/master";
  public static final String URL_SALES = VERSION_PART + "helloEZE/app/sales";
  public static final String URL_SALES_COMPANY_LIST = VERSION_PART + "helloEZE/app/companySearchForSaleSupport";
  public static final String URL_CLIENT_LIST = VERSION_PART + "helloEZE/app/sales/client";

  public static final String URL_REQUEST_JOIN_GROUP = VERSION_PART + "mbox/group/join";
  public static final String URL_RQUEST_TO_GROUP = VERSION_PART + "group_members";

  /**
   * This is the same path as URL_UPDATE_USER_STATUS.
   */
  public static final String URL_UPDATE_GROUP_MEMBER_STATUS = VERSION_PART + "mbox/contact/status";
  public static final String URL_GET_GROUP_SUGGETION = VERSION_PART + "mbox/contact/query";
  public static final String URL_LEAVE_GROUP = VERSION_PART + "mbox/group/leave";
  public static final String URL_LIST_LSC = VERSION_PART+"helloEZE/app/LSComment/likecommentusers";
  public static final String URL_SUBMIT_LSC = VERSION_PART +"helloEZE/app/LSComment/LSC";

  /**
   * Returns the path that a form with the given id is sent to. It never returns null. An id with
   * no case, such as 0 or a negative number, gets the bare helloEZE base "v1.1/helloEZE/app/".
   */
  public static String getFormUrl(int formId) {

    // This is the default result, and most cases append to it. For example, 1003 gives
    // "v1.1/helloEZE/app/leaveBalance".
    String url = VERSION_PART + "helloEZE/app/";

    switch (formId) {
      //HelloEZE Forms
      case 1000: // daily task report
        url = url + "task/saveTaskNew";
        break;
      case 1001: // meeting
        url = url + "meeting";
        break;
      case 1002: // attendance
        url = url + "attendance";
        break;
      case 1003: // leave balance
        url = url + "leaveBalance";
        break;
      case 1004: // leave letter
        url = url + "leaveLetter";
        break;
      case 1005: // expense claim
        url = url + "expenseClaim";
        break;
      case 1006: // travel request
        url = url + "travelRequest";
        break;
      case 1007: // travel claim
        url = url + "travelClaim";
        break;
      case 1008: // stationary
        url = url + "stationary";
        break;
      case 1009: // pantry
        url = url + "pantry";
        break;


      //WorkoMate Forms
      case 1010: // job opening
        // The WorkoMate cases replace the base instead of appending to it. For example, 1010 gives
        // "v1.1/WM/job/saveRequirement", with no "helloEZE/app/" part.
        url = VERSION_PART + "WM/" + "job/saveRequirement";
        break;
      case 1011: // interview scheduler
        url = VERSION_PART + "WM/" + "cv/interviewSchedule";
        break;
      case 1012: // refer a friend
        url = VERSION_PART + "WM/" + "cv/referFriend";
        break;
      // This case and 1015–1017, 1019–1021, 1031 and 1035 append an empty string, so they return
      // the same bare base as an unknown id.
      case 1013:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case 1014: // interview for a direct applicant
        url = VERSION_PART + "WM/" + "cv/interviewScheduleForDirectApplicant";
        break;
      case 1015:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case 1016:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case 1017:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case 1018: // asset request
        url = url + "asset";
        break;

      case 1019:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;

      case 1020:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;

      // Cases are matched by value, so their order does not matter. The ids 1022 before 1021, and
      // 2001 before 2000, behave the same in any order.
      case 1022: // HR document
        url = url + "docHR";
        break;

      case 1021:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;

      case 1023: // HR query
        url = url + "query/HR";
        break;
      case 1024: // accounts query
        url = url + "query/accounts";
        break;
      case 1025: // administrative query
        url = url + "query/admin";
        break;

      case 1026: // front office query
        url = url + "query/frontOffice";
        break;
      case 1027: // IT helpdesk
        url = url + "ITHelpdesk";
        break;
      case 1028: // visitor gate pass
        url = url + "visitorGatePass";
        break;
      case 1029: // visitor asset pass
        url = url + "visitorAssetPass";
        break;
      case 1030: // visitor internet
        url = url + "visitorInternet";
        break;
      case 1031:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case 1032: // guest hospitality
        url = url + "guestHospitality";
        break;
      case 1033: // query to HR
        url = url + "sendMessage";
        break;
      case 1034: // emergency
        url = url + "sendSOSMessage";
        break;
      case 1035:
        url = VERSION_PART +"helloEZE/app/"+ "";
        break;
      case 1036: // transport request
        url = url + "transport";
        break;
      case 1037: // general request
        url = url + "generalRequest";
        break;
      case 1044: // chat with HR
        url = url + "sendMessage/processUpdate";
        break;
      case 1046: // onboarding
        url = url + "onBoarding";
        break;
      case 2004: // meeting room
        url = url + "meetingRoom";
        break;
      case 2006: // contact us
        url = url + "contactUs";
        break;
      //Sale and Support Form Urls
      case 2001: // support request
        url = url + "saveSupportRequestNew";
        break;
      case 2000: // sales request
        url = url + "saveSaleRequestNew";
        break;
      // Ids that are not listed fall through here and keep the bare helloEZE base.
      default:
        break;
    }

    return url;
  }

}
