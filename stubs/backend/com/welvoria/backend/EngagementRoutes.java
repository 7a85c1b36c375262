package com.welvoria.backend;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of HelloEZE engagement (surveys, quizzes, advocacy, rewards, onboarding), the
 * company transaction feed; event.
 *
 * <p>Surveys and quizzes ("surveys", "quizzes" in the seed) are listed per company with the
 * caller's own status (1 once the caller has saved answers) and the days left until their end
 * date; the answers saved go to "surveyAnswers" / "quizAnswers", a quiz's with its score counted
 * from the options marked isCorrect.
 */
final class EngagementRoutes {

	/** HelloEzeConstant.FORM_ONBOARDING */
	private static final int ONBOARDING_FORM = 1046;

	private EngagementRoutes() {
	}

	static void add(BackendServer server) {
		server.route("GET v1.1/helloEZE/employeeSurvey/surveyList", call -> questionnaires(call, "surveys", "surveyAnswers", "surveyMasterId", "surveyList"));
		server.route("POST v1.1/helloEZE/employeeSurvey/surveySaveByUsers", call -> saveAnswers(call, "surveys", "surveyAnswers", "surveyMasterId"));
		server.route("GET v1.1/helloEZE/quiz/quizList", call -> questionnaires(call, "quizzes", "quizAnswers", "quizMasterId", "quizList"));
		server.route("POST v1.1/helloEZE/quiz/quizSaveByUsers", call -> saveAnswers(call, "quizzes", "quizAnswers", "quizMasterId"));
		// the company's social links (EmployeeAdvocacyActivity)
		server.route("GET v1.1/helloEZE/app/media/icons", Routes.list("advocacyLinks", "socialMediaList").where("heMasterId"));
		server.route("GET v1.1/helloEZE/app/greeting/rewardandrecognition", EngagementRoutes::rewards);
		server.route("GET v1.1/helloEZE/app/onBoardingForm", EngagementRoutes::onBoardingForm);
		server.route("GET v1.1/helloEZE/app/tracker", EngagementRoutes::onBoardingTracker);
		// the transaction feed: likes and comments, archive and restore
		server.route("POST v1.1/helloEZE/app/LSComment/LSC", EngagementRoutes::likeOrComment);
		server.route("POST v1.1/helloEZE/app/LSComment/likecommentusers", EngagementRoutes::likersAndComments);
		server.route("POST v1.1/helloEZE/app/Archive", EngagementRoutes::archive);
		server.route("GET v1.1/helloEZE/app/list", EngagementRoutes::archiveList);
		// the event pages (EventFragment's tabs; the session feedback is AccountRoutes' eventFeedback)
		server.route("GET v1.1/helloEZE/app/event/homePageData", EngagementRoutes::eventHome);
		server.route("POST v1.1/helloEZE/app/event/selfCheckIn", EngagementRoutes::selfCheckIn);
		server.route("GET v1.1/helloEZE/app/event/agenda", EngagementRoutes::agenda);
		server.route("GET v1.1/helloEZE/app/event/speakers", EngagementRoutes::speakers);
		server.route("GET v1.1/helloEZE/app/event/speaker/details", EngagementRoutes::speakerDetails);
		server.route("GET v1.1/helloEZE/app/event/agenda/details", EngagementRoutes::sessionDetails);
		server.route("GET v1.1/helloEZE/app/event/questions", EngagementRoutes::questions);
		server.route("POST v1.1/helloEZE/app/event/question", EngagementRoutes::askQuestion);
		server.route("POST v1.1/helloEZE/app/event/question/changeStatus", EngagementRoutes::moderateQuestion);
		server.route("POST v1.1/helloEZE/app/event/question/answer", EngagementRoutes::answerQuestion);
		server.route("POST v1.1/helloEZE/app/event/question/reply", EngagementRoutes::markReplied);
		// event admin (EventAdminFragment, which names the event by its tile's wmId)
		server.route("GET v1.1/helloEZE/app/event/users", EngagementRoutes::eventMembers);
		server.route("POST v1.1/helloEZE/app/event/user/changeStatus", EngagementRoutes::changeMember);
		server.route("GET v1.1/helloEZE/app/event/feedback/notification", EngagementRoutes::feedbackNotified);
		server.route("POST v1.1/helloEZE/app/event/feedback/notification", EngagementRoutes::notifyFeedback);
		// the admin's messages to the members (EventMessageActivity, NewMessageActivity, EventMessageEditActivity)
		server.route("GET v1.1/helloEZE/app/event/messages", EngagementRoutes::eventMessages);
		server.route("POST v1.1/helloEZE/app/event/message", EngagementRoutes::saveEventMessage);
		server.route("DELETE v1.1/helloEZE/app/event/message", EngagementRoutes::deleteEventMessage);
		server.route("POST v1.1/helloEZE/app/event/sendMessage", EngagementRoutes::sendEventMessage);
		server.route("GET v1.1/helloEZE/app/event/messageLog", EngagementRoutes::eventMessageLog);
		// bulk update of transactions (BulkUpdateFilterActivity, BulkUpdateTransactionActivity)
		server.route("GET v1.1/helloEZE/app/master/formList", Routes.list("forms", "formTypeList").where("groupId"));
		server.route("GET v1.1/helloEZE/app/formType/formWiseStatusList", EngagementRoutes::formStatuses);
		server.route("POST v1.1/helloEZE/app/master/welvoriaTransactionList", EngagementRoutes::bulkTransactions);
	}

	/**
	 * GET formType/formWiseStatusList?heMasterId=&formId= (encrypted {formTypeList: [{statusId,
	 * statusTitle}]}): the statuses of that form ("formStatuses" of its formId), else the common
	 * ones (formId 0).
	 */
	private static Reply formStatuses(Call call) throws Exception {
		call.session();
		List<JSONObject> found = call.store.find("formStatuses", "formId", call.param("formId"));
		if (found.isEmpty()) {
			found = call.store.find("formStatuses", "formId", 0);
		}
		JSONArray list = new JSONArray();
		for (JSONObject status : found) {
			list.put(new JSONObject().put("statusId", status.optInt("statusId")).put("statusTitle", status.optString("statusTitle")));
		}
		return call.encrypted("", new JSONObject().put("formTypeList", list));
	}

	/**
	 * POST master/welvoriaTransactionList with an encrypted {groupId, fromDate, toDate (yyyy-MM-dd,
	 * optional), formId: [..], status: [..] (0 for any), startPage, limit} (encrypted {count,
	 * messageList}): the latest message of each transaction chain of the group and forms, in that
	 * status and date range, newest first, one page; the caller must belong to the group.
	 */
	private static Reply bulkTransactions(Call call) throws Exception {
		JSONObject input = call.input();
		JSONObject group = call.store.first("groups", "groupId", input.opt("groupId"));
		if (group == null || !Store.matches(group, "members", String.valueOf(call.session().userId()))) {
			return Reply.fail("You are not a member of this group");
		}
		JSONArray forms = input.optJSONArray("formId");
		JSONArray statuses = input.optJSONArray("status");
		String statusText = statuses == null ? "" : "," + statuses.join(",") + ",";
		String from = input.optString("fromDate", "");
		String to = input.optString("toDate", "");
		List<JSONObject> matching = new java.util.ArrayList<>();
		for (int i = 0; forms != null && i < forms.length(); i++) {
			for (JSONObject message : FormRoutes.latest(call.store, forms.getInt(i))) {
				String day = message.optString("createdDate").length() >= 10 ? message.optString("createdDate").substring(0, 10) : "";
				int status = message.optJSONObject("formData") == null ? 0 : message.getJSONObject("formData").optInt("status");
				if (Store.matches(message, "groupId", String.valueOf(input.opt("groupId")))
						&& (statusText.contains(",0,") || statusText.contains("," + status + ","))
						&& (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
					matching.add(message);
				}
			}
		}
		matching.sort((a, b) -> b.optString("createdDate").compareTo(a.optString("createdDate")));
		int limit = Math.max(1, input.optInt("limit", 10));
		int page = Math.max(1, input.optInt("startPage", 1));
		JSONArray list = new JSONArray();
		for (JSONObject message : matching.subList(Math.min(matching.size(), (page - 1) * limit), Math.min(matching.size(), page * limit))) {
			JSONObject row = shown(call, message);
			row.put("currentStatus", message.getJSONObject("formData").optInt("status")).put("currentTransId", message.optLong("transId"))
					.put("readStatus", Store.matches(message, "readBy", String.valueOf(call.session().userId())) ? 1 : 0);
			list.put(row);
		}
		return call.encrypted("", new JSONObject().put("count", matching.size()).put("messageList", list));
	}

	private static final String[] MESSAGE_FIELDS = {"message", "isSelectAll", "users", "userCount", "isSpeaker", "isUser",
		"isModerator", "isEventAdmin", "status", "alarmType"};

	/** GET event/messages?eventId= (admins only; encrypted {messageList}): the event's saved messages, newest first. */
	private static Reply eventMessages(Call call) throws Exception {
		JSONObject event = administered(call, call.param("eventId"));
		if (event == null) {
			return Reply.fail("Only the event admin can do this");
		}
		JSONArray list = new JSONArray();
		List<JSONObject> messages = call.store.find("eventMessages", "eventId", event.optString("eventId"));
		messages.removeIf(message -> message.optBoolean("deleted"));
		java.util.Collections.reverse(messages);
		for (JSONObject message : messages) {
			JSONObject row = Store.copy(message);
			row.put("userCount", String.valueOf(message.opt("userCount")));
			list.put(row);
		}
		return call.encrypted("", new JSONObject().put("messageList", list));
	}

	/** The event's message of that id, or null. */
	private static JSONObject eventMessage(Call call, JSONObject event, Object messageId) {
		for (JSONObject message : call.store.find("eventMessages", "messageId", messageId)) {
			if (message.optString("eventId").equals(event.optString("eventId")) && !message.optBoolean("deleted")) {
				return message;
			}
		}
		return null;
	}

	/**
	 * POST event/message with an encrypted {eventId, messageId, message, isSelectAll, users,
	 * userCount, role flags, status (member statuses "0,1"), alarmType} (admins only): messageId 0
	 * saves a new message, another id changes that one. It is sent by sendMessage.
	 */
	private static Reply saveEventMessage(Call call) throws Exception {
		JSONObject input = call.input();
		if (input.optString("message").trim().isEmpty()) {
			return Reply.fail("Enter a message");
		}
		synchronized (call.store) {
			JSONObject event = administered(call, input.optString("eventId"));
			if (event == null) {
				return Reply.fail("Only the event admin can do this");
			}
			boolean isNew = input.optLong("messageId") == 0;
			JSONObject message = isNew ? new JSONObject() : eventMessage(call, event, input.opt("messageId"));
			if (message == null) {
				return Reply.fail("No such message");
			}
			for (String field : MESSAGE_FIELDS) {
				if (input.has(field)) {
					message.put(field, input.get(field));
				}
			}
			message.put("message", input.optString("message").trim());
			message.put("userCount", message.optJSONArray("users") == null ? 0 : message.getJSONArray("users").length());
			if (isNew) {
				message.put("eventId", event.optString("eventId")).put("createdBy", call.session().userId()).put("createdDate", Store.now());
				call.store.add("eventMessages", "messageId", message);
			}
			return Reply.ok(isNew ? "Message saved" : "Message updated", JSONObject.NULL);
		}
	}

	/** DELETE event/message?eventId=&messageId= (admins only): the message is marked deleted. */
	private static Reply deleteEventMessage(Call call) throws Exception {
		synchronized (call.store) {
			JSONObject event = administered(call, call.param("eventId"));
			JSONObject message = event == null ? null : eventMessage(call, event, call.param("messageId"));
			if (message == null) {
				return Reply.fail(event == null ? "Only the event admin can do this" : "No such message");
			}
			message.put("deleted", true);
		}
		return Reply.ok("Message deleted", JSONObject.NULL);
	}

	/**
	 * The members a message goes to: the users it names, or (for all) the event group's members
	 * who hold one of the ticked roles (none ticked: any) and one of the ticked statuses (0
	 * registered, 2 checked in; none ticked: any).
	 */
	private static JSONArray recipients(Call call, JSONObject event, JSONObject message) throws Exception {
		JSONArray users = message.optJSONArray("users");
		if (message.optInt("isSelectAll") != 1 && users != null && users.length() > 0) {
			return users;
		}
		JSONObject tile = call.store.first("tiles", "wmId", event.optString("wmId"));
		JSONArray members = call.store.first("groups", "groupId", tile.opt("groupId")).optJSONArray("members");
		List<String> statuses = java.util.Arrays.asList(message.optString("status").split(","));
		String[] flags = {"isUser", "isModerator", "isSpeaker", "isEventAdmin"};
		boolean anyRole = true;
		for (String flag : flags) {
			anyRole &= message.optInt(flag) != 1;
		}
		JSONArray found = new JSONArray();
		for (int i = 0; members != null && i < members.length(); i++) {
			String userId = String.valueOf(members.opt(i));
			boolean checkedIn = false;
			for (JSONObject checkIn : call.store.find("eventCheckIns", "eventId", event.optString("eventId"))) {
				checkedIn |= String.valueOf(checkIn.opt("userId")).equals(userId);
			}
			if (!message.optString("status").isEmpty() && !statuses.contains(checkedIn ? "2" : "0")) {
				continue;
			}
			int[] roles = {0, Store.matches(event, "moderators", userId) ? 1 : 0, speaks(call, event, userId) ? 1 : 0,
					Store.matches(event, "admins", userId) ? 1 : 0};
			roles[0] = roles[1] + roles[2] + roles[3] == 0 ? 1 : 0;
			boolean chosen = anyRole;
			for (int r = 0; r < flags.length; r++) {
				chosen |= roles[r] == 1 && message.optInt(flags[r]) == 1;
			}
			if (chosen) {
				found.put(Long.parseLong(userId));
			}
		}
		return found;
	}

	/**
	 * POST event/sendMessage with an encrypted {eventId, messageId} (admins only): sends the saved
	 * message now to its recipients; the sending is kept in eventMessageLogs.
	 */
	private static Reply sendEventMessage(Call call) throws Exception {
		JSONObject input = call.input();
		synchronized (call.store) {
			JSONObject event = administered(call, input.optString("eventId"));
			JSONObject message = event == null ? null : eventMessage(call, event, input.opt("messageId"));
			if (message == null) {
				return Reply.fail(event == null ? "Only the event admin can do this" : "No such message");
			}
			JSONArray to = recipients(call, event, message);
			if (to.length() == 0) {
				return Reply.fail("No member matches this message");
			}
			JSONObject log = new JSONObject().put("eventId", event.optString("eventId")).put("messageId", message.opt("messageId"))
					.put("message", message.optString("message")).put("alarmType", message.optInt("alarmType"))
					.put("name", call.user().optString("displayName")).put("recipients", to)
					.put("userCount", String.valueOf(to.length())).put("createdDate", Store.now());
			call.store.add("eventMessageLogs", "logId", log);
			return Reply.ok("Message sent to " + to.length() + " member(s)", JSONObject.NULL);
		}
	}

	/** GET event/messageLog?eventId= (admins only; encrypted {messageLogList}): the messages sent, newest first. */
	private static Reply eventMessageLog(Call call) throws Exception {
		JSONObject event = administered(call, call.param("eventId"));
		if (event == null) {
			return Reply.fail("Only the event admin can do this");
		}
		JSONArray list = new JSONArray();
		List<JSONObject> logs = call.store.find("eventMessageLogs", "eventId", event.optString("eventId"));
		java.util.Collections.reverse(logs);
		for (JSONObject log : logs) {
			JSONObject row = Store.copy(log);
			row.remove("recipients");
			list.put(row);
		}
		return call.encrypted("", new JSONObject().put("messageLogList", list));
	}

	/** The event named by its eventId or by its tile's wmId, or null. */
	private static JSONObject eventNamed(Store store, String id) {
		JSONObject event = store.first("events", "eventId", id);
		return event != null ? event : store.first("events", "wmId", id);
	}

	/** The event if the caller is one of its admins, else null. */
	private static JSONObject administered(Call call, String id) throws Exception {
		JSONObject event = eventNamed(call.store, id);
		return event != null && Store.matches(event, "admins", String.valueOf(call.session().userId())) ? event : null;
	}

	/** Whether a member speaks at the event: named a speaker of the event or of one of its sessions. */
	private static boolean speaks(Call call, JSONObject event, String userId) {
		boolean speaks = Store.matches(event, "speakers", userId);
		for (JSONObject session : call.store.find("eventSessions", "eventId", event.optString("eventId"))) {
			speaks |= Store.matches(session, "speakers", userId);
		}
		return speaks;
	}

	/**
	 * GET event/users?WMId=&keywords=&isUser=&isModerator=&isSpeaker=&isEventAdmin=&status= (admins
	 * only; encrypted {memberList}): the event group's members whose name holds the keywords and,
	 * when role boxes are ticked, who hold one of those roles (isUser: none of the others).
	 */
	private static Reply eventMembers(Call call) throws Exception {
		JSONObject event = administered(call, call.param("WMId"));
		if (event == null) {
			return Reply.fail("Only the event admin can do this");
		}
		JSONObject tile = call.store.first("tiles", "wmId", event.optString("wmId"));
		JSONObject group = call.store.first("groups", "groupId", tile.opt("groupId"));
		String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim().toLowerCase(java.util.Locale.ROOT);
		String[] filters = {"isUser", "isModerator", "isSpeaker", "isEventAdmin"};
		boolean filtered = false;
		for (String filter : filters) {
			filtered |= "1".equals(call.param(filter));
		}
		JSONArray list = new JSONArray();
		JSONArray members = group.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			String userId = String.valueOf(members.opt(i));
			JSONObject user = call.store.first("users", "userId", userId);
			if (user == null || !user.optString("displayName").toLowerCase(java.util.Locale.ROOT).contains(keywords)) {
				continue;
			}
			int[] roles = {0, Store.matches(event, "moderators", userId) ? 1 : 0, speaks(call, event, userId) ? 1 : 0,
					Store.matches(event, "admins", userId) ? 1 : 0};
			roles[0] = roles[1] + roles[2] + roles[3] == 0 ? 1 : 0;
			boolean shown = !filtered;
			for (int r = 0; r < filters.length; r++) {
				shown |= roles[r] == 1 && "1".equals(call.param(filters[r]));
			}
			if (!shown) {
				continue;
			}
			JSONArray notes = new JSONArray();
			for (JSONObject note : call.store.find("eventMemberNotes", "eventId", event.optString("eventId"))) {
				if (String.valueOf(note.opt("userId")).equals(userId)) {
					notes.put(new JSONObject().put("note", note.optString("note")).put("createdDate", note.optString("createdDate")));
				}
			}
			list.put(new JSONObject().put("userId", userId).put("userMasterId", userId).put("name", user.optString("displayName"))
					.put("status", Store.matches(event, "inactive", userId) ? 0 : 1).put("isUser", roles[0]).put("isModerator", roles[1])
					.put("isSpeaker", roles[2]).put("isAdmin", roles[3]).put("noteList", notes));
		}
		return call.encrypted("", new JSONObject().put("memberList", list));
	}

	/** Puts the user into the event's array field or takes them out. */
	private static void setIn(JSONObject event, String field, String userId, boolean in) throws Exception {
		JSONArray old = event.optJSONArray(field);
		JSONArray kept = new JSONArray();
		for (int i = 0; old != null && i < old.length(); i++) {
			if (!String.valueOf(old.opt(i)).equals(userId)) {
				kept.put(old.opt(i));
			}
		}
		if (in) {
			kept.put(Long.parseLong(userId));
		}
		event.put(field, kept);
	}

	/**
	 * POST event/user/changeStatus {eventId, userId, isUser, isModerator, isSpeaker, isAdmin,
	 * status} (admins only): sets the member's roles and whether they are active; an admin cannot
	 * take their own admin role.
	 */
	private static Reply changeMember(Call call) throws Exception {
		JSONObject input = call.input();
		synchronized (call.store) {
			JSONObject event = administered(call, input.optString("eventId"));
			if (event == null) {
				return Reply.fail("Only the event admin can do this");
			}
			String userId = input.optString("userId");
			if (userId.equals(String.valueOf(call.session().userId())) && input.optInt("isAdmin") != 1) {
				return Reply.fail("You cannot remove yourself as admin");
			}
			setIn(event, "moderators", userId, input.optInt("isModerator") == 1);
			setIn(event, "speakers", userId, input.optInt("isSpeaker") == 1);
			setIn(event, "admins", userId, input.optInt("isAdmin") == 1);
			setIn(event, "inactive", userId, input.optInt("status") != 1);
		}
		return Reply.ok("Member updated", JSONObject.NULL);
	}

	/** GET event/feedback/notification?eventId= (admins only; encrypted {isNotified}). */
	private static Reply feedbackNotified(Call call) throws Exception {
		JSONObject event = administered(call, call.param("eventId"));
		if (event == null) {
			return Reply.fail("Only the event admin can do this");
		}
		return call.encrypted("", new JSONObject().put("isNotified", event.optInt("isNotified")));
	}

	/** POST event/feedback/notification {eventId, isNotified} (admins only): asks the members for feedback, once. */
	private static Reply notifyFeedback(Call call) throws Exception {
		JSONObject input = call.input();
		synchronized (call.store) {
			JSONObject event = administered(call, input.optString("eventId"));
			if (event == null) {
				return Reply.fail("Only the event admin can do this");
			}
			if (event.optInt("isNotified") == 1) {
				return Reply.fail("Members were already asked for feedback");
			}
			event.put("isNotified", input.optInt("isNotified") == 1 ? 1 : 0);
		}
		return Reply.ok("Members are asked for their feedback", JSONObject.NULL);
	}

	/** The caller's latest feedback on a session, as the agenda screens read it, or null. */
	private static JSONObject myFeedback(Call call, String eventId, String sessionId) throws Exception {
		JSONObject mine = null;
		for (JSONObject feedback : call.store.find("eventFeedback", "eventId", eventId)) {
			if (feedback.optLong("userId") == call.session().userId() && feedback.optString("sessionId").equals(sessionId)) {
				mine = new JSONObject().put("rating", feedback.optInt("rating"))
						.put("feedback", feedback.optString("feedback")).put("createdDate", feedback.optString("createdDate"));
			}
		}
		return mine;
	}

	/** A session of an event, or null. */
	private static JSONObject session(Call call, Object eventId, Object sessionId) {
		for (JSONObject session : call.store.find("eventSessions", "eventId", eventId)) {
			if (session.optString("sessionId").equals(String.valueOf(sessionId))) {
				return session;
			}
		}
		return null;
	}

	/**
	 * GET event/agenda/details?eventId=&sessionId= (encrypted {status, agendaData, feedback,
	 * speakerList}): one session with the caller's status and feedback and its speakers.
	 */
	private static Reply sessionDetails(Call call) throws Exception {
		JSONObject event = call.store.first("events", "eventId", call.param("eventId"));
		JSONObject session = event == null ? null : session(call, call.param("eventId"), call.param("sessionId"));
		if (session == null) {
			return Reply.fail("No such session");
		}
		JSONObject agenda = Store.copy(session);
		agenda.remove("speakers");
		JSONArray speakers = new JSONArray();
		JSONArray ids = session.optJSONArray("speakers");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject user = call.store.first("users", "userId", ids.getLong(i));
			if (user != null) {
				speakers.put(speaker(call, user));
			}
		}
		JSONObject data = new JSONObject().put("status", attendance(call, event)).put("agendaData", agenda).put("speakerList", speakers);
		JSONObject feedback = myFeedback(call, event.optString("eventId"), session.optString("sessionId"));
		if (feedback != null) {
			data.put("feedback", feedback);
		}
		return call.encrypted("", data);
	}

	/** The caller's roles in a session: {isEventAdmin, isModerator, isSpeaker} as 1 or 0. */
	private static int[] roles(Call call, JSONObject event, JSONObject session) throws Exception {
		String userId = String.valueOf(call.session().userId());
		return new int[] {Store.matches(event, "admins", userId) ? 1 : 0, Store.matches(event, "moderators", userId) ? 1 : 0,
				Store.matches(session, "speakers", userId) ? 1 : 0};
	}

	/**
	 * GET event/questions?eventId=&sessionId= (encrypted): the session's questions with their
	 * answers, the caller's status, roles, how many the caller asked and the event's questionLimit.
	 * Admins, moderators and speakers see every question; others the accepted ones and their own.
	 */
	private static Reply questions(Call call) throws Exception {
		JSONObject event = call.store.first("events", "eventId", call.param("eventId"));
		JSONObject session = event == null ? null : session(call, call.param("eventId"), call.param("sessionId"));
		if (session == null) {
			return Reply.fail("No such session");
		}
		long userId = call.session().userId();
		int[] roles = roles(call, event, session);
		boolean seesAll = roles[0] + roles[1] + roles[2] > 0;
		int asked = 0;
		JSONArray list = new JSONArray();
		for (JSONObject question : call.store.find("eventQuestions", "eventId", event.optString("eventId"))) {
			if (!question.optString("sessionId").equals(session.optString("sessionId"))) {
				continue;
			}
			boolean mine = question.optLong("userId") == userId;
			asked += mine ? 1 : 0;
			if (seesAll || mine || question.optInt("status") == 1) {
				JSONObject row = Store.copy(question);
				row.remove("userId");
				list.put(row);
			}
		}
		JSONObject data = new JSONObject().put("userStatus", attendance(call, event)).put("questionLimit", event.optInt("questionLimit", 3))
				.put("askedQuestionCount", asked).put("isEventAdmin", roles[0]).put("isModerator", roles[1]).put("isSpeaker", roles[2])
				.put("isUser", seesAll ? 0 : 1).put("questions", list);
		return call.encrypted("", data);
	}

	/**
	 * POST event/question with an encrypted {eventId, sessionId, question}: a checked-in member asks,
	 * up to the event's questionLimit (ten times that for moderators and speakers); the question
	 * waits for a moderator (status 0).
	 */
	private static Reply askQuestion(Call call) throws Exception {
		JSONObject input = call.input();
		JSONObject event = call.store.first("events", "eventId", input.optString("eventId"));
		JSONObject session = event == null ? null : session(call, input.optString("eventId"), input.optString("sessionId"));
		if (session == null) {
			return Reply.fail("No such session");
		}
		if (input.optString("question").trim().isEmpty()) {
			return Reply.fail("Enter a question");
		}
		long userId = call.session().userId();
		synchronized (call.store) {
			if (attendance(call, event) != 2) {
				return Reply.fail("Please check in to ask a question");
			}
			int[] roles = roles(call, event, session);
			int limit = event.optInt("questionLimit", 3) * (roles[1] == 1 || roles[2] == 1 ? 10 : 1);
			int asked = 0;
			for (JSONObject question : call.store.find("eventQuestions", "userId", userId)) {
				asked += question.optString("sessionId").equals(session.optString("sessionId")) ? 1 : 0;
			}
			if (asked >= limit) {
				return Reply.fail("Your question limit is crossed");
			}
			JSONObject question = new JSONObject().put("eventId", event.optString("eventId")).put("sessionId", session.optString("sessionId"))
					.put("question", input.optString("question").trim()).put("userId", userId).put("name", call.user().optString("displayName"))
					.put("createdDate", Store.now()).put("status", 0).put("replyStatus", 0).put("answer", new JSONArray());
			call.store.add("eventQuestions", "questionId", question);
		}
		return Reply.ok("Your question has been sent", JSONObject.NULL);
	}

	/** A question of the event (input's eventId, questionId) that the caller may moderate (admin, moderator or speaker), or a refusal. */
	private static Object moderated(Call call, JSONObject input) throws Exception {
		JSONObject event = call.store.first("events", "eventId", input.optString("eventId"));
		JSONObject question = null;
		for (JSONObject found : call.store.find("eventQuestions", "questionId", input.optString("questionId"))) {
			question = found.optString("eventId").equals(input.optString("eventId")) ? found : question;
		}
		if (event == null || question == null) {
			return Reply.fail("No such question");
		}
		int[] roles = roles(call, event, session(call, event.optString("eventId"), question.optString("sessionId")));
		if (roles[0] + roles[1] + roles[2] == 0) {
			return Reply.fail("Only a moderator can do this");
		}
		return question;
	}

	/** POST event/question/changeStatus with an encrypted {eventId, questionId, notes, status}: accepts (1) or rejects (2) a question. */
	private static Reply moderateQuestion(Call call) throws Exception {
		JSONObject input = call.input();
		int status = input.optInt("status");
		if (status != 1 && status != 2) {
			return Reply.fail("Unknown status");
		}
		synchronized (call.store) {
			Object found = moderated(call, input);
			if (found instanceof Reply) {
				return (Reply) found;
			}
			((JSONObject) found).put("status", status).put("notes", input.optString("notes"));
		}
		return Reply.ok(status == 1 ? "Question accepted" : "Question rejected", JSONObject.NULL);
	}

	/** POST event/question/answer with an encrypted {eventId, questionId, answer}: adds the caller's answer. */
	private static Reply answerQuestion(Call call) throws Exception {
		JSONObject input = call.input();
		if (input.optString("answer").trim().isEmpty()) {
			return Reply.fail("Enter an answer");
		}
		synchronized (call.store) {
			Object found = moderated(call, input);
			if (found instanceof Reply) {
				return (Reply) found;
			}
			((JSONObject) found).getJSONArray("answer").put(new JSONObject().put("name", call.user().optString("displayName"))
					.put("answer", input.optString("answer").trim()).put("createdDate", Store.now()));
		}
		return Reply.ok("Answer saved", JSONObject.NULL);
	}

	/** POST event/question/reply with an encrypted {eventId, questionId, replyStatus, ...}: marks a question replied (1) or not (0). */
	private static Reply markReplied(Call call) throws Exception {
		JSONObject input = call.input();
		synchronized (call.store) {
			Object found = moderated(call, input);
			if (found instanceof Reply) {
				return (Reply) found;
			}
			((JSONObject) found).put("replyStatus", input.optInt("replyStatus") == 1 ? 1 : 0);
		}
		return Reply.ok("Updated", JSONObject.NULL);
	}

	/** The event of a tile (WMId), or null. */
	private static JSONObject event(Call call) {
		return call.store.first("events", "wmId", call.param("WMId"));
	}

	/**
	 * The caller's place in an event: 0 not a member of its group, 1 registered, 2 checked in
	 * (then the agenda offers feedback and questions).
	 */
	private static int attendance(Call call, JSONObject event) throws Exception {
		String userId = String.valueOf(call.session().userId());
		JSONObject tile = call.store.first("tiles", "wmId", event.optString("wmId"));
		JSONObject group = tile == null ? null : call.store.first("groups", "groupId", tile.opt("groupId"));
		if (group == null || !Store.matches(group, "members", userId)) {
			return 0;
		}
		for (JSONObject checkIn : call.store.find("eventCheckIns", "eventId", event.optString("eventId"))) {
			if (String.valueOf(checkIn.opt("userId")).equals(userId)) {
				return 2;
			}
		}
		return 1;
	}

	/**
	 * GET event/homePageData?WMId= (encrypted {message, eventData, sponserList}): the event with the
	 * caller's status and isEventAdmin (from its admins); its check-in code only to a registered
	 * member, its announcement as message.
	 */
	private static Reply eventHome(Call call) throws Exception {
		JSONObject event = event(call);
		if (event == null) {
			return Reply.fail("No such event");
		}
		int status = attendance(call, event);
		JSONObject data = Store.copy(event);
		data.remove("admins");
		data.remove("message");
		data.put("status", status);
		data.put("selfCheckInCode", status == 1 ? event.optString("selfCheckInCode") : "");
		data.put("isEventAdmin", Store.matches(event, "admins", String.valueOf(call.session().userId())) ? 1 : 0);
		JSONArray sponsors = new JSONArray();
		for (JSONObject sponsor : call.store.find("eventSponsors", "eventId", event.optString("eventId"))) {
			sponsors.put(Store.copy(sponsor));
		}
		return call.encrypted("", new JSONObject().put("message", event.optString("message"))
				.put("eventData", data).put("sponserList", sponsors));
	}

	/**
	 * POST event/selfCheckIn with an encrypted {eventId, selfCheckInCode}: a registered member who
	 * gives the event's code is checked in (kept in eventCheckIns).
	 */
	private static Reply selfCheckIn(Call call) throws Exception {
		JSONObject input = call.input();
		JSONObject event = call.store.first("events", "eventId", input.optString("eventId"));
		if (event == null) {
			return Reply.fail("No such event");
		}
		synchronized (call.store) {
			int status = attendance(call, event);
			if (status == 0) {
				return Reply.fail("You are not registered for this event");
			}
			if (status == 2) {
				return Reply.fail("You have already checked in");
			}
			if (!event.optString("selfCheckInCode").equals(input.optString("selfCheckInCode"))) {
				return Reply.fail("Invalid code");
			}
			JSONObject checkIn = new JSONObject().put("eventId", event.optString("eventId"))
					.put("userId", call.session().userId()).put("createdDate", Store.now());
			call.store.add("eventCheckIns", "checkInId", checkIn);
		}
		return Reply.ok("Checked in successfully", JSONObject.NULL);
	}

	/**
	 * GET event/agenda?WMId=&date=yyyy-MM-dd (encrypted {eventDetails, agendaData}): the sessions
	 * of that day (the first day when none is given), each with the caller's latest feedback; the
	 * event's days as dateDiff.
	 */
	private static Reply agenda(Call call) throws Exception {
		JSONObject event = event(call);
		if (event == null) {
			return Reply.fail("No such event");
		}
		String eventId = event.optString("eventId");
		String day = call.param("date");
		if (day == null || day.isEmpty()) {
			day = event.optString("startDateTime").substring(0, 10);
		}
		long userId = call.session().userId();
		JSONArray sessions = new JSONArray();
		for (JSONObject session : call.store.find("eventSessions", "eventId", eventId)) {
			if (!session.optString("sessionDate").startsWith(day)) {
				continue;
			}
			JSONObject row = Store.copy(session);
			row.remove("speakers");
			for (JSONObject feedback : call.store.find("eventFeedback", "eventId", eventId)) {
				if (feedback.optLong("userId") == userId && feedback.optString("sessionId").equals(session.optString("sessionId"))) {
					row.put("feedback", new JSONObject().put("rating", feedback.optInt("rating"))
							.put("feedback", feedback.optString("feedback")).put("createdDate", feedback.optString("createdDate")));
				}
			}
			sessions.put(row);
		}
		long days = TimeUnit.MILLISECONDS.toDays(Store.parse(event.optString("endDateTime").substring(0, 10) + " 00:00:00").getTime()
				- Store.parse(event.optString("startDateTime").substring(0, 10) + " 00:00:00").getTime());
		JSONObject details = new JSONObject().put("eventId", eventId).put("status", attendance(call, event))
				.put("startDateTime", event.optString("startDateTime")).put("endDateTime", event.optString("endDateTime"))
				.put("dateDiff", days);
		return call.encrypted("", new JSONObject().put("eventDetails", details).put("agendaData", sessions));
	}

	/** A user as the speaker screens read them: {userMasterId, name, companyName, jobTitle, picture}. */
	private static JSONObject speaker(Call call, JSONObject user) throws Exception {
		JSONObject company = StartPath.company(call.store, user);
		return new JSONObject().put("userMasterId", String.valueOf(user.optLong("userId")))
				.put("name", user.optString("displayName"))
				.put("companyName", company != null ? company.optString("companyName") : user.optString("companyName"))
				.put("jobTitle", user.optString("jobTitle")).put("picture", user.optString("profilePictureUrl"));
	}

	/** GET event/speakers?WMId= (encrypted {speakerList}): the speakers of the event's sessions, once each. */
	private static Reply speakers(Call call) throws Exception {
		call.session();
		JSONObject event = event(call);
		if (event == null) {
			return Reply.fail("No such event");
		}
		Map<Long, JSONObject> found = new LinkedHashMap<>();
		for (JSONObject session : call.store.find("eventSessions", "eventId", event.optString("eventId"))) {
			JSONArray ids = session.optJSONArray("speakers");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject user = call.store.first("users", "userId", ids.getLong(i));
				if (user != null) {
					found.put(ids.getLong(i), speaker(call, user));
				}
			}
		}
		return call.encrypted("", new JSONObject().put("speakerList", new JSONArray(found.values())));
	}

	/** GET event/speaker/details?userMasterId= (encrypted): the speaker with the about text of the user. */
	private static Reply speakerDetails(Call call) throws Exception {
		call.session();
		JSONObject user = call.store.first("users", "userId", call.param("userMasterId"));
		if (user == null) {
			return Reply.fail("No such speaker");
		}
		return call.encrypted("", speaker(call, user).put("about", user.optString("about")));
	}

	/**
	 * POST LSComment/LSC {heMasterId, groupId, formId, transId, heParentId, type, comment} (plain):
	 * type 1 likes the transaction chain heParentId, or takes the caller's like back when there is
	 * one; type 2 adds the comment {commentTitleId, commentUserText}; type 3 shares it (see share). The chain's messages carry
	 * the new likeCount and commentCount (the message sync hands them on).
	 */
	private static Reply likeOrComment(Call call) throws Exception {
		JSONObject input = call.input();
		JSONObject user = call.user();
		long userId = call.session().userId();
		int type = input.optInt("type");
		if (type != 1 && type != 2 && type != 3) {
			return Reply.fail("Unknown type");
		}
		Object parentId = input.opt("heParentId");
		synchronized (call.store) {
			if (FormRoutes.chain(call.store, parentId).isEmpty()) {
				return Reply.fail("Transaction not found");
			}
			String message = "Commented";
			if (type == 3) {
				return share(call, input, parentId);
			}
			if (type == 1) {
				JSONObject mine = null;
				for (JSONObject like : reactions(call.store, parentId, 1)) {
					mine = like.optLong("heUserId") == userId ? like : mine;
				}
				if (mine != null) {
					mine.put("type", 0);
					return counted(call, parentId, "Like removed");
				}
				message = "Liked";
			} else if (input.optJSONObject("comment") == null || input.getJSONObject("comment").optString("commentUserText").trim().isEmpty()) {
				return Reply.fail("Enter a comment");
			}
			JSONObject reaction = new JSONObject();
			for (String field : new String[] {"heMasterId", "groupId", "formId", "transId", "heParentId", "type", "comment"}) {
				reaction.put(field, input.opt(field));
			}
			reaction.put("heUserId", userId);
			reaction.put("name", user.optString("displayName"));
			reaction.put("createdDate", Store.now());
			call.store.add("transactionReactions", "reactionId", reaction);
			return counted(call, parentId, message);
		}
	}

	/**
	 * A share (LSC type 3 with share: [{groupId}]): the transaction's message is posted to each
	 * chosen group the caller belongs to, and each share is kept as a reaction with its group.
	 */
	private static Reply share(Call call, JSONObject input, Object parentId) throws Exception {
		JSONArray targets = input.optJSONArray("share");
		if (targets == null || targets.length() == 0) {
			return Reply.fail("Choose whom to share with");
		}
		String userId = String.valueOf(call.session().userId());
		JSONObject original = null;
		for (JSONObject found : call.store.find("messages", "messageId", input.opt("messageId"))) {
			original = found;
		}
		if (original == null) {
			return Reply.fail("Transaction not found");
		}
		for (int i = 0; i < targets.length(); i++) {
			Object groupId = targets.getJSONObject(i).opt("groupId");
			JSONObject group = call.store.first("groups", "groupId", groupId);
			if (group == null || !Store.matches(group, "members", userId)) {
				return Reply.fail("You can only share with your own groups");
			}
		}
		for (int i = 0; i < targets.length(); i++) {
			Object groupId = targets.getJSONObject(i).opt("groupId");
			JSONObject copy = Store.copy(original);
			copy.remove("messageId");
			copy.put("groupId", groupId).put("senderId", call.session().userId()).put("senderName", call.user().optString("displayName"))
					.put("createdDate", Store.now()).put("readBy", new JSONArray()).put("archivedBy", new JSONArray());
			call.store.add("messages", "messageId", copy);
			JSONObject reaction = new JSONObject();
			for (String field : new String[] {"heMasterId", "formId", "transId", "heParentId", "type"}) {
				reaction.put(field, input.opt(field));
			}
			reaction.put("groupId", groupId).put("heUserId", call.session().userId())
					.put("name", call.user().optString("displayName")).put("createdDate", Store.now());
			call.store.add("transactionReactions", "reactionId", reaction);
		}
		return Reply.ok("Shared successfully", new JSONObject().put("shareCount", reactions(call.store, parentId, 3).size()));
	}

	/** The likes (type 1), comments (type 2) or shares (type 3) of a chain, oldest first. */
	private static List<JSONObject> reactions(Store store, Object parentId, int type) {
		List<JSONObject> found = store.find("transactionReactions", "heParentId", parentId);
		found.removeIf(reaction -> reaction.optInt("type") != type);
		return found;
	}

	private static Reply counted(Call call, Object parentId, String message) throws Exception {
		int likes = reactions(call.store, parentId, 1).size();
		int comments = reactions(call.store, parentId, 2).size();
		for (JSONObject chained : FormRoutes.chain(call.store, parentId)) {
			chained.put("likeCount", likes);
			chained.put("commentCount", comments);
		}
		return Reply.ok(message, new JSONObject().put("likeCount", likes).put("commentCount", comments));
	}

	/**
	 * POST LSComment/likecommentusers {heParentId, type} (plain): who liked the transaction
	 * ({likeList: [{heUserId, name}]}), what was commented ({commentList: [{heUserId, name,
	 * comment}]}) or who shared it when ({shareList: [{heUserId, name, sharedDateTime}]}); data null
	 * when there is none yet.
	 */
	private static Reply likersAndComments(Call call) throws Exception {
		call.session();
		JSONObject input = call.input();
		int type = input.optInt("type");
		JSONArray list = new JSONArray();
		for (JSONObject reaction : reactions(call.store, input.opt("heParentId"), type)) {
			JSONObject row = new JSONObject().put("heUserId", reaction.optLong("heUserId")).put("name", reaction.optString("name"));
			if (type == 2) {
				row.put("comment", reaction.getJSONObject("comment"));
			} else if (type == 3) {
				row.put("sharedDateTime", reaction.optString("createdDate"));
			}
			list.put(row);
		}
		if (list.length() == 0) {
			return Reply.ok("", null);
		}
		return Reply.ok("", new JSONObject().put(type == 1 ? "likeList" : type == 2 ? "commentList" : "shareList", list));
	}

	/**
	 * POST Archive {messageId, groupId, isArchive} (plain): 1 puts the group's message in the
	 * caller's archive, 0 takes it out again and answers with the message (encrypted) for the
	 * feed to show again.
	 */
	private static Reply archive(Call call) throws Exception {
		JSONObject input = call.input();
		String userId = String.valueOf(call.session().userId());
		synchronized (call.store) {
			JSONObject message = null;
			for (JSONObject found : call.store.find("messages", "messageId", input.opt("messageId"))) {
				message = Store.matches(found, "groupId", String.valueOf(input.opt("groupId"))) ? found : message;
			}
			if (message == null) {
				return Reply.fail("Transaction not found");
			}
			JSONArray archivedBy = message.optJSONArray("archivedBy");
			if (archivedBy == null) {
				archivedBy = new JSONArray();
				message.put("archivedBy", archivedBy);
			}
			boolean archived = Store.matches(message, "archivedBy", userId);
			if (input.optInt("isArchive") == 1) {
				if (!archived) {
					archivedBy.put(Long.parseLong(userId));
				}
				return Reply.ok("Archived successfully", null);
			}
			if (!archived) {
				return Reply.fail("This transaction is not archived");
			}
			for (int i = archivedBy.length() - 1; i >= 0; i--) {
				if (String.valueOf(archivedBy.opt(i)).equals(userId)) {
					archivedBy.remove(i);
				}
			}
			return call.encrypted("Restored successfully", shown(call, message));
		}
	}

	/** A message as the feed and the archive list read it. */
	private static JSONObject shown(Call call, JSONObject message) throws Exception {
		JSONObject copy = Store.copy(message);
		copy.remove("readBy");
		copy.remove("archivedBy");
		JSONObject form = call.store.first("forms", "formTypeId", message.opt("formId"));
		copy.put("formTitle", form == null ? "" : form.optString("formTitle"));
		return copy;
	}

	/**
	 * GET list?groupId=&limit=&startPage=: the caller's archived messages of the group, one page,
	 * newest first, as encrypted {count, archiveList}.
	 */
	private static Reply archiveList(Call call) throws Exception {
		String userId = String.valueOf(call.session().userId());
		int limit = Integer.parseInt(call.param("limit"));
		int page = Math.max(1, Integer.parseInt(call.param("startPage")));
		List<JSONObject> archived = call.store.find("messages", "groupId", call.param("groupId"));
		archived.removeIf(message -> !Store.matches(message, "archivedBy", userId));
		java.util.Collections.reverse(archived);
		JSONArray list = new JSONArray();
		for (JSONObject message : archived.subList(Math.min(archived.size(), (page - 1) * limit), Math.min(archived.size(), page * limit))) {
			list.put(shown(call, message));
		}
		return call.encrypted("", new JSONObject().put("count", archived.size()).put("archiveList", list));
	}

	/** GET onBoardingForm?heMasterId=: the company's onboarding form design {controls, dataToLoad} (plain). */
	private static Reply onBoardingForm(Call call) throws Exception {
		call.session();
		JSONObject design = call.store.first("onboardingDesigns", "heMasterId", call.param("heMasterId"));
		if (design == null) {
			return Reply.fail("No onboarding form is set up");
		}
		JSONObject data = Store.copy(design);
		data.remove("heMasterId");
		return Reply.ok("", data);
	}

	/**
	 * GET tracker?heMasterId=&status=: the company's onboardings (form 1046, as submitted through
	 * FormRoutes) by their current status (0 for all), newest first, as {data: [{displayName,
	 * emailId, profilePicture, transId, heParentId}]} (plain).
	 */
	private static Reply onBoardingTracker(Call call) throws Exception {
		call.session();
		int status = Integer.parseInt(call.param("status"));
		JSONArray rows = new JSONArray();
		for (JSONObject message : FormRoutes.latest(call.store, ONBOARDING_FORM)) {
			JSONObject form = message.getJSONObject("formData");
			if (!form.optString("heMasterId").equals(call.param("heMasterId")) || (status != 0 && form.optInt("status") != status)) {
				continue;
			}
			rows.put(new JSONObject().put("displayName", form.optString("displayName")).put("emailId", form.optString("emailId"))
					.put("profilePicture", "").put("transId", message.optLong("transId"))
					.put("heParentId", String.valueOf(message.optLong("parentId"))));
		}
		return Reply.ok("", new JSONObject().put("data", rows));
	}

	/**
	 * GET surveyList / quizList?heMasterId=: the company's records, each with the caller's status
	 * (1 answered, 0 not) and dueDays (whole days from today to its endDate, 0 once passed).
	 */
	private static Reply questionnaires(Call call, String resource, String answers, String idField, String key) throws Exception {
		long userId = call.session().userId();
		JSONArray list = new JSONArray();
		for (JSONObject record : call.store.find(resource, "heMasterId", call.param("heMasterId"))) {
			JSONObject copy = Store.copy(record);
			boolean answered = false;
			for (JSONObject answer : call.store.find(answers, idField, record.get(idField))) {
				answered |= answer.optLong("userId") == userId;
			}
			copy.put("status", answered ? 1 : 0);
			Date end = Store.parse(record.optString("endDate"));
			long days = end == null ? 0 : TimeUnit.MILLISECONDS.toDays(end.getTime() - System.currentTimeMillis());
			copy.put("dueDays", Math.max(0, days));
			list.put(copy);
		}
		return call.encrypted("", new JSONObject().put(key, list));
	}

	/**
	 * POST surveySaveByUsers / quizSaveByUsers?heMasterId=&groupId= with {idField, QTemplateId,
	 * questionDetails: [{QMasterId, questionOptionType, options}]} (plain): stores the answers of
	 * the caller; a second save of the same one is refused. The reply (plain) carries the score,
	 * also told in its message where the questions have right answers: the questions whose chosen
	 * options are exactly the ones marked isCorrect.
	 */
	private static Reply saveAnswers(Call call, String resource, String answers, String idField) throws Exception {
		JSONObject input = call.input();
		long userId = call.session().userId();
		JSONObject record = call.store.first(resource, idField, input.opt(idField));
		if (record == null) {
			return Reply.fail("Not found");
		}
		synchronized (call.store) {
			for (JSONObject answer : call.store.find(answers, idField, input.opt(idField))) {
				if (answer.optLong("userId") == userId) {
					return Reply.fail("You have already answered this");
				}
			}
			JSONObject answer = Store.copy(input);
			answer.put("userId", userId);
			answer.put("groupId", call.param("groupId"));
			answer.put("createdDate", Store.now());
			int[] score = score(record, input.optJSONArray("questionDetails"));
			answer.put("score", score[0]);
			call.store.add(answers, "answerId", answer);
			JSONObject data = new JSONObject().put("answerId", answer.get("answerId"))
					.put("score", score[0]).put("total", score[1]);
			return Reply.ok(score[1] == 0 ? "Saved successfully" : "Your score is " + score[0] + " of " + score[1], data);
		}
	}

	/** {right answers, questions that have a right answer} of the answers sent. */
	private static int[] score(JSONObject record, JSONArray sent) throws Exception {
		Map<Integer, JSONObject> given = new LinkedHashMap<>();
		for (int i = 0; sent != null && i < sent.length(); i++) {
			given.put(sent.getJSONObject(i).optInt("QMasterId"), sent.getJSONObject(i));
		}
		int right = 0;
		int total = 0;
		JSONArray questions = record.optJSONArray("questionDetails");
		for (int i = 0; questions != null && i < questions.length(); i++) {
			JSONObject question = questions.getJSONObject(i);
			StringBuilder correct = new StringBuilder();
			JSONArray options = question.optJSONArray("options");
			for (int j = 0; options != null && j < options.length(); j++) {
				if (options.getJSONObject(j).optInt("isCorrect") == 1) {
					correct.append(options.getJSONObject(j).optInt("optionId")).append(',');
				}
			}
			if (correct.length() == 0) {
				continue;
			}
			total++;
			JSONObject answer = given.get(question.optInt("QMasterId"));
			Object chosen = answer == null ? null : answer.opt("options");
			StringBuilder picked = new StringBuilder();
			if (chosen instanceof JSONObject) {
				picked.append(((JSONObject) chosen).opt("optionId")).append(',');
			} else if (chosen instanceof JSONArray) {
				for (int j = 0; j < ((JSONArray) chosen).length(); j++) {
					picked.append(((JSONArray) chosen).getJSONObject(j).opt("optionId")).append(',');
				}
			}
			if (picked.toString().equals(correct.toString())) {
				right++;
			}
		}
		return new int[] {right, total};
	}

	/**
	 * GET greeting/rewardandrecognition?heMasterId=&type=&startPage=&limit=: the company's rewards
	 * (type 1) or recognitions (type 2), one page of them in rewardRecognitionList, with totalCount
	 * and the count of each kind (title) in typeList.
	 */
	private static Reply rewards(Call call) throws Exception {
		List<JSONObject> all = call.store.find("rewards", "heMasterId", call.param("heMasterId"));
		int page = Math.max(1, Integer.parseInt(call.param("startPage")));
		int limit = Integer.parseInt(call.param("limit"));
		Map<String, Integer> counts = new LinkedHashMap<>();
		JSONArray items = new JSONArray();
		int total = 0;
		for (JSONObject reward : all) {
			if (!String.valueOf(reward.opt("type")).equals(call.param("type"))) {
				continue;
			}
			counts.merge(reward.optString("title"), 1, Integer::sum);
			if (total >= (page - 1) * limit && total < page * limit) {
				items.put(new JSONObject().put("image", reward.optString("image")).put("title", reward.optString("title")));
			}
			total++;
		}
		JSONArray types = new JSONArray();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			types.put(new JSONObject().put("title", count.getKey()).put("count", count.getValue()));
		}
		return call.encrypted("", new JSONObject().put("totalCount", total).put("typeList", types)
				.put("rewardRecognitionList", items));
	}
}
