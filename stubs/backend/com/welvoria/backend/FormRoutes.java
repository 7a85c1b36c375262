package com.welvoria.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The endpoints of HelloEZE core (form list, submission, shared form screens); HR; tasks,
 * announcements, greetings, process updates.
 *
 * <p>A submitted form (HelloEzeMethod.submitForm -> FormSubmitTask, or NetworkChangeReceiver's
 * resend) becomes a transaction message (messageType 5) of the group in the "messages" resource,
 * so that the message sync and the transaction lists show it. The first form of a chain takes its
 * own transId as parentId; a later one (approval, update) carries that parentId, and the
 * currentStatus/currentTransId of the whole chain follow it.
 */
public final class FormRoutes {

	/** The submit path of each form (StaticClass.getFormUrl), to the form id it is for. */
	static final Map<String, Integer> SUBMIT_PATHS = new LinkedHashMap<>();

	static {
		String app = "v1.1/helloEZE/app/";
		Object[][] paths = {{"task/saveTaskNew", 1000}, {"meeting", 1001}, {"attendance", 1002},
				{"leaveBalance", 1003}, {"leaveLetter", 1004}, {"expenseClaim", 1005}, {"travelRequest", 1006},
				{"travelClaim", 1007}, {"stationary", 1008}, {"pantry", 1009}, {"asset", 1018}, {"docHR", 1022},
				{"query/HR", 1023}, {"query/accounts", 1024}, {"query/admin", 1025}, {"query/frontOffice", 1026},
				{"ITHelpdesk", 1027}, {"visitorGatePass", 1028}, {"visitorAssetPass", 1029},
				{"visitorInternet", 1030}, {"guestHospitality", 1032}, {"sendMessage", 1033},
				{"sendSOSMessage", 1034}, {"transport", 1036}, {"generalRequest", 1037},
				{"sendMessage/processUpdate", 1044}, {"onBoarding", 1046}, {"meetingRoom", 2004},
				{"contactUs", 2006}, {"saveSupportRequestNew", 2001}, {"saveSaleRequestNew", 2000}, {"", 0}};
		for (Object[] path : paths) {
			SUBMIT_PATHS.put(app + path[0], (Integer) path[1]);
		}
		SUBMIT_PATHS.put("v1.1/WM/job/saveRequirement", 1010);
		SUBMIT_PATHS.put("v1.1/WM/cv/interviewSchedule", 1011);
		SUBMIT_PATHS.put("v1.1/WM/cv/referFriend", 1012);
		SUBMIT_PATHS.put("v1.1/WM/cv/interviewScheduleForDirectApplicant", 1014);
	}

	private FormRoutes() {
	}

	static void add(BackendServer server) {
		for (Map.Entry<String, Integer> path : SUBMIT_PATHS.entrySet()) {
			int formId = path.getValue();
			server.route("POST " + path.getKey(), call -> submit(call, formId));
		}
		server.route("GET v1.1/helloEZE/app/messageDetails", FormRoutes::messageDetails);
		// the words a user typed before picking a form (HelloEzeFormActivity.sendLearnMessage)
		server.route("POST v1.1/helloEZE/app/learnKeywords", Routes.add("learnedKeywords", "learnId").owner("userId").stamp("createdDate"));
		server.route("GET v1.1/helloEZE/app/leaveBalance", FormRoutes::leaveBalance);
		server.route("GET v1.1/helloEZE/app/userData", FormRoutes::myInfo);
		server.route("GET v1.1/helloEZE/app/master/users", FormRoutes::users);
		server.route("GET v1.1/helloEZE/app/changeLog", FormRoutes::changeLog);
		server.route("GET v1.1/helloEZE/app/sendMessage/master/announcementTypes", Routes.get("announcementConfig", "groupId", "groupId"));
		server.route("POST v1.1/helloEZE/app/sendMessage/draft", Routes.add("announcementDrafts", "draftId").owner("senderId").stamp("createdDate"));
		server.route("GET v1.1/helloEZE/app/sendMessage/announcementList", FormRoutes::announcements);
		server.route("GET v1.1/helloEZE/app/sendMessage/announcement/detailedReport", FormRoutes::readReport);
		server.route("POST v1.1/helloEZE/app/sendMessage/unReadUserAnnouncements", FormRoutes::remindUnread);
		server.route("GET v1.1/helloEZE/app/sendMessage/userConfiguration", FormRoutes::audiences);
		server.route("POST v1.1/helloEZE/app/sendMessage/memberCount", FormRoutes::audienceCount);
		server.route("GET v1.1/helloEZE/app/greeting/greetingMaster", FormRoutes::greetings);
		server.route("GET v1.1/helloEZE/app/salaryLedger", FormRoutes::salaryLedger);
		server.route("GET v1.1/helloEZE/app/form16", Routes.list("form16", "form16").where("HEMasterId", "heMasterId").mine("userId"));
		server.route("GET v1.1/helloEZE/app/sendMessage/processUpdateTracker", FormRoutes::processUpdates);
		server.route("POST v1.1/helloEZE/app/ProcessUpdate/feedback", FormRoutes::processUpdateFeedback);
		server.route("GET v1.1/helloEZE/contentManager/docFeedback", FormRoutes::documentFeedback);
		server.route("POST v1.1/helloEZE/contentManager/docFeedback", Routes.add("documentFeedback", "feedbackId").owner("userId").stamp("createdDate"));
		server.route("GET v1.1/helloEZE/app/speechContent", Routes.get("speechContents", "fileName", "fileName"));
		server.route("GET v1.1/helloEZE/app/feedback", FormRoutes::feedback);
		server.route("GET v1.1/helloEZE/app/informationFinder", FormRoutes::informationFinder);
		server.route("POST v1.1/helloEZE/app/document/readStatus", Routes.add("documentReads", "readId").owner("userId").stamp("readDate"));
		server.route("GET v1.1/helloEZE/app/tax/declarations", FormRoutes::taxDeclarations);
		server.route("POST v1.1/helloEZE/app/tax/plannedAmount", FormRoutes::plannedAmount);
		server.route("GET v1.1/helloEZE/app/tax/item", FormRoutes::taxItems);
		server.route("POST v1.1/helloEZE/app/tax/item", FormRoutes::saveTaxItem);
		server.route("DELETE v1.1/helloEZE/app/tax/item", FormRoutes::deleteTaxItem);
		server.route("GET v1.1/helloEZE/app/tax/questions", FormRoutes::taxQuestions);
		server.route("POST v1.1/helloEZE/app/tax/questions", FormRoutes::saveTaxAnswers);
		server.route("GET v1.1/helloEZE/app/master/workGroups", FormRoutes::workGroups);
		server.route("GET v1.1/helloEZE/app/master/HRDocTypes", Routes.list("hrDocumentTypes", "documentTypeList").where("groupId"));
		server.route("GET v1.1/helloEZE/app/task", FormRoutes::tasks);
		server.route("POST v1.1/helloEZE/app/task/status", FormRoutes::taskStatus);
		server.route("GET v1.1/helloEZE/app/leaveBalance/applications", FormRoutes::leaveApplications);
	}

	/**
	 * POST &lt;form path&gt;?token= with an encrypted form: stores it as a transaction message and
	 * replies {messageList: {messageId, message, messageLink, transId, formId, parentId, groupId,
	 * localMessageId, formData}}. The same form sent again (a resend of the same localMessageId and
	 * timestamp) is answered with what was stored the first time. formId 0 (the bare path) takes the
	 * form's own formId.
	 */
	public static Reply submit(Call call, int formId) throws Exception {
		JSONObject user = call.user();
		JSONObject form = call.input();
		if (formId == 0) {
			formId = form.optInt("formId");
		}
		JSONObject message;
		synchronized (call.store) {
			message = resent(call.store, user, form);
			if (message == null) {
				message = store(call, user, form, formId);
			}
		}
		JSONObject messageList = new JSONObject();
		for (String field : new String[] {"messageId", "message", "messageLink", "transId", "formId", "parentId", "groupId", "formData"}) {
			messageList.put(field, message.get(field));
		}
		messageList.put("localMessageId", form.optInt("localMessageId"));
		return call.encrypted("Submitted successfully", new JSONObject().put("messageList", messageList));
	}

	private static JSONObject resent(Store store, JSONObject user, JSONObject form) {
		for (JSONObject message : store.find("messages", "senderId", user.optLong("userId"))) {
			JSONObject sent = message.optJSONObject("formData");
			if (sent != null && form.has("localMessageId") && sent.optInt("localMessageId") == form.optInt("localMessageId")
					&& sent.optLong("timestamp") == form.optLong("timestamp")) {
				return message;
			}
		}
		return null;
	}

	private static JSONObject store(Call call, JSONObject user, JSONObject form, int formId) throws Exception {
		long transId = 0;
		for (JSONObject message : call.store.list("messages")) {
			transId = Math.max(transId, message.optLong("transId"));
		}
		transId++;
		long parentId = form.optLong("parentId");
		if (parentId == 0) {
			parentId = transId;
		}
		int status = form.optInt("status");
		JSONObject formData = Store.copy(form);
		formData.put("parentId", parentId);
		formData.put("status", status);
		formData.put("formId", formId);
		formData.put("transId", transId);
		formData.put("createdDate", Store.now());
		List<JSONObject> earlier = chain(call.store, parentId);
		formData.put("senderName", earlier.isEmpty() ? user.optString("displayName") : earlier.get(0).optString("senderName"));

		JSONObject message = new JSONObject();
		message.put("groupId", form.optLong("groupId"));
		message.put("senderId", user.optLong("userId"));
		message.put("senderName", user.optString("displayName"));
		message.put("messageType", 5);
		message.put("message", title(call, form, formId));
		message.put("messageLink", "");
		message.put("priority", 1);
		message.put("messageStatus", 0);
		message.put("createdDate", Store.now());
		message.put("formId", formId);
		message.put("transId", transId);
		message.put("parentId", parentId);
		message.put("accessUserType", 0);
		message.put("formData", formData);
		message.put("readBy", new org.json.JSONArray());
		call.store.add("messages", "messageId", message);
		for (JSONObject other : chain(call.store, parentId)) {
			other.put("currentStatus", status);
			other.put("currentTransId", transId);
		}
		return message;
	}

	/** The form's own title when it sent one, else the title the company gave the form. */
	private static String title(Call call, JSONObject form, int formId) {
		if (!form.optString("formTitle").isEmpty()) {
			return form.optString("formTitle");
		}
		JSONObject type = setting(call.store, formId, form.opt("groupId"));
		return type != null ? type.optString("formTitle") : "Form " + formId;
	}

	/** The company's setting of a form in a group (its title, its approver count), or null. */
	private static JSONObject setting(Store store, Object formId, Object groupId) {
		for (JSONObject type : store.find("forms", "formTypeId", formId)) {
			if (Store.matches(type, "groupId", String.valueOf(groupId))) {
				return type;
			}
		}
		return null;
	}

	/** The transaction messages of one chain, oldest first. */
	static List<JSONObject> chain(Store store, Object parentId) {
		List<JSONObject> chain = store.find("messages", "parentId", parentId);
		chain.removeIf(message -> message.optInt("messageType") != 5);
		return chain;
	}

	/**
	 * GET v1.1/helloEZE/app/messageDetails?transId=&amp;parentId=&amp;formId=: the latest message of the
	 * transaction's chain, as the caller sees it (accessUserType 0 for the sender, 1 for an
	 * approver while the form waits for approval, 2 for a receiver).
	 */
	static Reply messageDetails(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject found = null;
		synchronized (call.store) {
			String parentId = call.param("parentId");
			for (JSONObject message : call.store.find("messages", "transId", call.param("transId"))) {
				parentId = message.optString("parentId");
			}
			for (JSONObject message : chain(call.store, parentId)) {
				found = Store.copy(message);
			}
		}
		if (found == null) {
			return Reply.fail("Transaction not found");
		}
		found.put("accessUserType", accessUserType(call.store, found.opt("parentId"), userId));
		found.remove("readBy");
		return call.encrypted("", found);
	}

	/**
	 * The caller's part in a transaction chain: 0 for its sender, 1 for an approver while the
	 * latest form waits for approval (status up to 2) and the company's form has approvers, 2 for
	 * a receiver.
	 */
	static int accessUserType(Store store, Object parentId, long userId) {
		List<JSONObject> chain = chain(store, parentId);
		if (chain.get(0).optLong("senderId") == userId) {
			return 0;
		}
		JSONObject latest = chain.get(chain.size() - 1);
		JSONObject type = setting(store, latest.opt("formId"), chain.get(0).opt("groupId"));
		return type != null && type.optInt("approverCount") > 0 && latest.optJSONObject("formData").optInt("status") <= 2 ? 1 : 2;
	}

	/** The latest transaction message of each chain of one form, newest chain first. */
	static List<JSONObject> latest(Store store, int formId) {
		Map<Object, JSONObject> chains = new LinkedHashMap<>();
		for (JSONObject message : store.find("messages", "formId", formId)) {
			if (message.optInt("messageType") == 5) {
				chains.remove(message.optString("parentId"));
				chains.put(message.optString("parentId"), message);
			}
		}
		List<JSONObject> latest = new java.util.ArrayList<>(chains.values());
		latest.sort((a, b) -> Long.compare(b.optLong("parentId"), a.optLong("parentId")));
		return latest;
	}

	/** The sender of a chain (the sender of its first message). */
	static long sender(Store store, JSONObject message) {
		return chain(store, message.opt("parentId")).get(0).optLong("senderId");
	}

	/**
	 * Fills the array with the user's company leave types and what is left of each (the opening
	 * leaves less the days of the user's leave letters of that type that were not rejected);
	 * returns the total left.
	 */
	static double leaveTypes(Store store, JSONObject user, org.json.JSONArray leaveTypes) throws Exception {
		long userId = user.optLong("userId");
		double total = 0;
		synchronized (store) {
			for (JSONObject type : store.find("leaveTypes", "heMasterId", user.opt("heMasterId"))) {
				double taken = 0;
				for (JSONObject letter : latest(store, 1004)) {
					JSONObject form = letter.getJSONObject("formData");
					int status = form.optInt("status");
					if (sender(store, letter) == userId && form.optInt("leaveType") == type.optInt("leaveTypeId")
							&& status != 4 && status != 9) {
						taken += Double.parseDouble(form.optString("leaveDays", "0"));
					}
				}
				double available = type.optDouble("openingLeaves") - taken;
				total += available;
				JSONObject leaveType = Store.copy(type);
				leaveType.remove("heMasterId");
				leaveType.remove("openingLeaves");
				leaveType.put("available", String.valueOf(available));
				leaveTypes.put(leaveType);
			}
		}
		return total;
	}

	/**
	 * GET v1.1/helloEZE/app/userData?heMasterId=&amp;groupId= (MyInfoActivity): what the company holds
	 * about the caller: name, ids, contact, company, and the leave left in total.
	 */
	static Reply myInfo(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject company = StartPath.company(call.store, user);
		double leaves = leaveTypes(call.store, user, new org.json.JSONArray());
		JSONObject data = new JSONObject().put("name", user.optString("displayName")).put("ezeoneId", user.optString("ezeoneId"))
				.put("email", user.optString("emailId")).put("mobile", user.optString("isdMobile") + " " + user.optString("mobileNo"))
				.put("company", company == null ? "" : company.optString("companyName")).put("leaveBalance", String.valueOf(leaves));
		return call.encrypted("", data);
	}

	/**
	 * GET v1.1/helloEZE/app/leaveBalance?groupId= (LeaveBalanceFormActivity): the company's leave
	 * types with what is left of each for the caller (the opening leaves less the days of the
	 * caller's leave letters of that type that were not rejected), their total, and the leave year
	 * as companyConfig {minDate, maxDate}.
	 */
	static Reply leaveBalance(Call call) throws Exception {
		JSONObject data = new JSONObject();
		org.json.JSONArray leaveTypes = new org.json.JSONArray();
		double total = leaveTypes(call.store, call.user(), leaveTypes);
		data.put("leaveTypes", leaveTypes);
		data.put("totalLeaves", String.valueOf(total));
		int year = java.time.LocalDate.now().getYear();
		data.put("companyConfig", new JSONObject().put("minDate", year + "-01-01").put("maxDate", year + "-12-31"));
		return call.encrypted("", data);
	}

	/** The page (startPage from 1, limit rows) of the list, as {key: [...], count: total}. */
	static JSONObject page(Call call, String key, List<JSONObject> rows) throws Exception {
		int limit = Integer.parseInt(call.param("limit") == null ? "10" : call.param("limit"));
		int startPage = Math.max(1, Integer.parseInt(call.param("startPage") == null ? "1" : call.param("startPage")));
		org.json.JSONArray array = new org.json.JSONArray();
		for (int i = (startPage - 1) * limit; i < rows.size() && i < startPage * limit; i++) {
			array.put(rows.get(i));
		}
		return new JSONObject().put(key, array).put("count", rows.size());
	}

	static final String[] STATUS = {"", "Pending", "On-Hold", "Approved", "Rejected", "", "", "", "Processed", "Rejected"};

	/**
	 * GET v1.1/helloEZE/app/leaveBalance/applications?groupId=&amp;isMySelf=&amp;keywords=&amp;startPage=&amp;limit=
	 * (LeaveApplicationFragment): the caller's leave letters (isMySelf=1) or those of the rest of
	 * the group (0), newest first, filtered by keywords, as {leaveApplications: [{leaveData,
	 * justification, parentId, transId}], count}.
	 */
	static Reply leaveApplications(Call call) throws Exception {
		long userId = call.session().userId();
		boolean mySelf = "1".equals(call.param("isMySelf"));
		String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim().toLowerCase();
		List<JSONObject> rows = new java.util.ArrayList<>();
		synchronized (call.store) {
			for (JSONObject letter : latest(call.store, 1004)) {
				JSONObject form = letter.getJSONObject("formData");
				JSONObject first = chain(call.store, letter.opt("parentId")).get(0);
				if ((first.optLong("senderId") == userId) != mySelf
						|| !Store.matches(letter, "groupId", String.valueOf(call.param("groupId")))) {
					continue;
				}
				String leaveData = (mySelf ? "" : first.optString("senderName") + ": ") + form.optString("leaveTypeTitle")
						+ ", " + form.optString("leaveDays") + " day(s) from " + form.optString("leaveStartDate")
						+ " (" + STATUS[Math.min(form.optInt("status"), 9)] + ")";
				if (!keywords.isEmpty() && !(leaveData + " " + form.optString("justification")).toLowerCase().contains(keywords)) {
					continue;
				}
				rows.add(new JSONObject().put("leaveData", leaveData).put("justification", form.optString("justification"))
						.put("parentId", String.valueOf(letter.opt("parentId"))).put("transId", String.valueOf(letter.opt("transId"))));
			}
		}
		return call.encrypted("", page(call, "leaveApplications", rows));
	}

	/**
	 * GET v1.1/helloEZE/app/master/users?groupId=&amp;name= (SelectMemberActivity): the members of the
	 * group whose name holds the text, as {userList: [{HEUserId, name, jobTitle}]}.
	 */
	static Reply users(Call call) throws Exception {
		call.session();
		String name = call.param("name") == null ? "" : call.param("name").trim().toLowerCase();
		org.json.JSONArray userList = new org.json.JSONArray();
		JSONObject group = call.store.first("groups", "groupId", call.param("groupId"));
		for (JSONObject user : call.store.list("users")) {
			if (group != null && Store.matches(group, "members", user.optString("userId"))
					&& user.optString("displayName").toLowerCase().contains(name)) {
				userList.put(new JSONObject().put("HEUserId", user.optLong("userId"))
						.put("name", user.optString("displayName")).put("jobTitle", user.optString("jobTitle"))
						.put("pictureUrl", user.optString("profilePictureUrl")));
			}
		}
		return call.encrypted("", new JSONObject().put("userList", userList));
	}

	/**
	 * GET v1.1/helloEZE/app/task?groupId=&amp;status=&amp;startPage=&amp;limit= (TaskListActivity): one row a
	 * task or meeting (form 1000) for each of the caller's schedules (the tasks the caller made or
	 * is a member of), with status 1 pending or 2 completed: the caller's own mark when made,
	 * else the task's status (closed or cancelled count as completed). The status filter 1 or 2
	 * keeps those rows, 0 keeps all.
	 */
	static Reply tasks(Call call) throws Exception {
		long userId = call.session().userId();
		String filter = call.param("status") == null ? "0" : call.param("status");
		List<JSONObject> rows = new java.util.ArrayList<>();
		synchronized (call.store) {
			for (JSONObject task : latest(call.store, 1000)) {
				JSONObject form = task.getJSONObject("formData");
				JSONObject first = chain(call.store, task.opt("parentId")).get(0);
				boolean member = first.optLong("senderId") == userId;
				org.json.JSONArray members = form.optJSONArray("memberList");
				for (int i = 0; members != null && i < members.length(); i++) {
					member |= members.getJSONObject(i).optLong("HEUserId") == userId;
				}
				if (!member || !Store.matches(task, "groupId", String.valueOf(call.param("groupId")))) {
					continue;
				}
				String scheduledId = task.opt("parentId") + "-" + userId;
				JSONObject mark = call.store.first("taskSchedules", "scheduledId", scheduledId);
				int taskStatus = form.optInt("status");
				int status = mark != null ? mark.optInt("status") : taskStatus == 2 || taskStatus == 3 ? 2 : 1;
				if (!"0".equals(filter) && !filter.equals(String.valueOf(status))) {
					continue;
				}
				String description = form.optString("title");
				if (!form.optString("description").isEmpty()) {
					description += ": " + form.optString("description");
				}
				rows.add(new JSONObject().put("transId", task.optLong("transId")).put("parentId", String.valueOf(task.opt("parentId")))
						.put("scheduledId", scheduledId).put("memberId", String.valueOf(userId))
						.put("scheduledDateTime", form.optString("starts")).put("status", status)
						.put("createdUser", first.optString("senderName")).put("type", form.optInt("type") + 1)
						.put("description", description).put("taskType", form.optInt("taskType")));
			}
		}
		return call.encrypted("", page(call, "taskList", rows));
	}

	/** POST v1.1/helloEZE/app/task/status with an encrypted {scheduledId, status}: the caller's mark. */
	static Reply taskStatus(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		String scheduledId = input.optString("scheduledId");
		if (!scheduledId.endsWith("-" + userId)) {
			return Reply.fail("Not your task");
		}
		synchronized (call.store) {
			JSONObject mark = call.store.first("taskSchedules", "scheduledId", scheduledId);
			if (mark == null) {
				mark = call.store.add("taskSchedules", null, new JSONObject().put("scheduledId", scheduledId));
			}
			mark.put("status", input.optInt("status"));
			mark.put("luDate", Store.now());
		}
		return Reply.ok("Status updated", JSONObject.NULL);
	}

	/**
	 * GET v1.1/helloEZE/app/changeLog?parentId=&amp;formId= (FormChangeLogActivity): the changes each
	 * later submission of the transaction (parentId alone names it) told (its changeLog text), newest first, as
	 * {changeLog: [{name, changeLog, createdDate}]}.
	 */
	static Reply changeLog(Call call) throws Exception {
		call.session();
		List<JSONObject> changes = new java.util.ArrayList<>();
		synchronized (call.store) {
			for (JSONObject message : chain(call.store, call.param("parentId"))) {
				String change = message.getJSONObject("formData").optString("changeLog");
				if (!change.trim().isEmpty()) {
					changes.add(0, new JSONObject().put("name", message.optString("senderName")).put("changeLog", change)
							.put("createdDate", message.optString("createdDate")));
				}
			}
		}
		org.json.JSONArray changeLog = new org.json.JSONArray(changes);
		return call.encrypted("", new JSONObject().put("changeLog", changeLog));
	}

	/** Whether the announcement (its formData) is addressed to the user: by name, or to groups. */
	static boolean addressedTo(JSONObject form, long userId) throws Exception {
		org.json.JSONArray users = form.optJSONArray("userList");
		if (form.optInt("groupType") == 1) {
			return true;
		}
		for (int i = 0; users != null && i < users.length(); i++) {
			if (users.getJSONObject(i).optLong("HEUserId") == userId) {
				return true;
			}
		}
		return false;
	}

	/** Whether the message is an announcement (form 1033) neither sent by nor addressed to the user, kept from him. */
	static boolean heldBack(Store store, JSONObject message, long userId) throws Exception {
		return message.optInt("formId") == 1033 && !addressedTo(message.getJSONObject("formData"), userId) && sender(store, message) != userId;
	}

	/** Whether the user's syncs leave the message out: he cleared or deleted it for himself, or it is held back from him. */
	static boolean hiddenFrom(Store store, JSONObject message, long userId) throws Exception {
		String me = String.valueOf(userId);
		return Store.matches(message, "clearedBy", me) || Store.matches(message, "deletedBy", me) || heldBack(store, message, userId);
	}

	/**
	 * GET v1.1/helloEZE/app/sendMessage/announcementList?groupId=&amp;type=&amp;startPage=&amp;limit=
	 * (AnnouncementListActivity): the announcements (form 1033) the caller sent, with the caller's
	 * drafts (type 1), those sent to the caller (type 2), or both (0), newest first, with how many
	 * of the recipients have read each; and the group's announcement kinds (isNormal, isTaxSaving).
	 */
	static Reply announcements(Call call) throws Exception {
		long userId = call.session().userId();
		String type = call.param("type") == null ? "0" : call.param("type");
		String groupId = String.valueOf(call.param("groupId"));
		List<JSONObject> rows = new java.util.ArrayList<>();
		synchronized (call.store) {
			if (!"2".equals(type)) {
				for (JSONObject draft : call.store.find("announcementDrafts", "senderId", userId)) {
					if (Store.matches(draft, "groupId", groupId)) {
						rows.add(announcement(draft, draft.optLong("draftId"), draft.optString("parentId", "0"), draft.optString("createdDate"),
								call.user().optString("displayName"), true, 1, draft.optInt("memberCount"), 0));
					}
				}
			}
			for (JSONObject message : latest(call.store, 1033)) {
				JSONObject form = message.getJSONObject("formData");
				JSONObject first = chain(call.store, message.opt("parentId")).get(0);
				boolean sender = first.optLong("senderId") == userId;
				boolean mine = "1".equals(type) ? sender : "2".equals(type) ? !sender && addressedTo(form, userId) : sender || addressedTo(form, userId);
				if (!mine || !Store.matches(message, "groupId", groupId)) {
					continue;
				}
				Map<JSONObject, Boolean> recipients = recipients(call, message.opt("parentId"));
				rows.add(announcement(form, message.optLong("transId"), String.valueOf(message.opt("parentId")), first.optString("createdDate"),
						first.optString("senderName"), sender, 0, recipients.size(), java.util.Collections.frequency(recipients.values(), true)));
			}
		}
		rows.sort((a, b) -> b.optString("createdDate").compareTo(a.optString("createdDate")));
		JSONObject config = call.store.first("announcementConfig", "groupId", groupId);
		JSONObject data = page(call, "announcementList", rows);
		data.put("isNormal", config == null ? 0 : config.optInt("isNormal"));
		data.put("isTaxSaving", config == null ? 0 : config.optInt("isTaxSaving"));
		return call.encrypted("", data);
	}

	private static JSONObject announcement(JSONObject form, long transId, String parentId, String createdDate, String senderName,
			boolean sender, int isDraft, int total, int read) throws Exception {
		return new JSONObject().put("transId", transId).put("parentId", parentId).put("createdDate", createdDate)
				.put("title", form.optString("title")).put("isDraft", isDraft).put("senderName", senderName)
				.put("total", total).put("read", read).put("unRead", Math.max(0, total - read)).put("isSender", sender ? 1 : 0)
				.put("announcementType", form.optInt("announcementType"));
	}

	/** The members of the announcement's group it is addressed to, but for its sender, and whether each has read it. */
	private static Map<JSONObject, Boolean> recipients(Call call, Object parentId) throws Exception {
		Map<JSONObject, Boolean> recipients = new LinkedHashMap<>();
		List<JSONObject> chain = chain(call.store, parentId);
		if (chain.isEmpty()) {
			return recipients;
		}
		JSONObject first = chain.get(0);
		JSONObject form = chain.get(chain.size() - 1).getJSONObject("formData");
		JSONObject group = call.store.first("groups", "groupId", first.opt("groupId"));
		org.json.JSONArray members = group == null ? new org.json.JSONArray() : group.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			JSONObject user = call.store.first("users", "userId", members.get(i));
			if (user != null && members.optLong(i) != first.optLong("senderId") && addressedTo(form, members.optLong(i))) {
				recipients.put(user, Store.matches(first, "readBy", String.valueOf(members.get(i))));
			}
		}
		return recipients;
	}

	/**
	 * GET v1.1/helloEZE/app/sendMessage/announcement/detailedReport?status=&amp;parentId=&amp;transId=
	 * (AnnouncementReadStatusActivity): the recipients who have read the announcement (status 1)
	 * or not yet (0), as encrypted {memberList: [{userName, jobTitle, imageUrl}]}.
	 */
	static Reply readReport(Call call) throws Exception {
		call.session();
		org.json.JSONArray memberList = new org.json.JSONArray();
		synchronized (call.store) {
			for (Map.Entry<JSONObject, Boolean> recipient : recipients(call, call.param("parentId")).entrySet()) {
				if (recipient.getValue() == "1".equals(call.param("status"))) {
					JSONObject user = recipient.getKey();
					memberList.put(new JSONObject().put("userName", user.optString("displayName"))
							.put("jobTitle", user.optString("jobTitle")).put("imageUrl", user.optString("profilePictureUrl")));
				}
			}
		}
		return call.encrypted("", new JSONObject().put("memberList", memberList));
	}

	/**
	 * POST v1.1/helloEZE/app/sendMessage/unReadUserAnnouncements {parentId, transId} (plain): a
	 * reminder to the recipients who have not read the announcement yet, kept as sent.
	 */
	static Reply remindUnread(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		org.json.JSONArray userIds = new org.json.JSONArray();
		synchronized (call.store) {
			for (Map.Entry<JSONObject, Boolean> recipient : recipients(call, input.opt("parentId")).entrySet()) {
				if (!recipient.getValue()) {
					userIds.put(recipient.getKey().opt("userId"));
				}
			}
		}
		if (userIds.length() == 0) {
			return Reply.fail("Everyone has read it");
		}
		call.store.add("announcementReminders", "reminderId", new JSONObject().put("parentId", input.opt("parentId"))
				.put("senderId", userId).put("userIds", userIds).put("createdDate", Store.now()));
		return Reply.ok("Reminder sent to " + userIds.length() + " member(s)", JSONObject.NULL);
	}

	/** The lists of people (branches, departments, grades, RM groups) the caller may address in the group's company. */
	private static JSONObject audience(Call call, Object groupId) throws Exception {
		JSONObject group = call.store.first("groups", "groupId", groupId);
		for (JSONObject config : call.store.find("messageConfigs", "HEUserId", call.session().userId())) {
			if (group != null && Store.matches(config, "HEMasterId", group.optString("heMasterId"))) {
				return config;
			}
		}
		return new JSONObject();
	}

	private static final String[][] AUDIENCES = {{"branchList", "branches", "branchId"}, {"departmentList", "departments", "departmentId"},
			{"gradeList", "grades", "gradeId"}, {"groupList", "RMGroups", "RMGroupId"}};

	/**
	 * GET v1.1/helloEZE/app/sendMessage/userConfiguration?groupId= (MessageFormMemberActivity): what
	 * the caller may address, as encrypted {branchList, departmentList, gradeList, groupList} of
	 * [{id, title}].
	 */
	static Reply audiences(Call call) throws Exception {
		JSONObject config = audience(call, call.param("groupId"));
		JSONObject data = new JSONObject();
		for (String[] list : AUDIENCES) {
			data.put(list[0], config.optJSONArray(list[1]) == null ? new org.json.JSONArray() : config.getJSONArray(list[1]));
		}
		return call.encrypted("", data);
	}

	/**
	 * POST v1.1/helloEZE/app/sendMessage/memberCount with an encrypted {groupId, branchList,
	 * departmentList, gradeList, groupList} of ids: how many of the group's members, but for the
	 * caller, are in every list sent, as plain {memberCount}.
	 */
	static Reply audienceCount(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		JSONObject group = call.store.first("groups", "groupId", input.opt("groupId"));
		int count = 0;
		for (int i = 0; group != null && i < group.getJSONArray("members").length(); i++) {
			JSONObject user = call.store.first("users", "userId", group.getJSONArray("members").get(i));
			boolean kept = user != null && user.optLong("userId") != userId;
			for (String[] list : AUDIENCES) {
				org.json.JSONArray ids = input.optJSONArray(list[0]);
				kept &= ids == null || ids.length() == 0 || user != null && Store.matches(input, list[0], String.valueOf(user.opt(list[2])));
			}
			count += kept ? 1 : 0;
		}
		return Reply.ok("", new JSONObject().put("memberCount", count));
	}

	/**
	 * GET v1.1/helloEZE/app/greeting/greetingMaster?heMasterId= (GreetingsActivity), plain: the
	 * company's greeting cards and its people by their next birthday, soonest first, as
	 * {userList: [{userId, displayName, DOB (dd-MMM-yyyy), picture}], greetingList: [{groupId,
	 * greetingImage}]}.
	 */
	static Reply greetings(Call call) throws Exception {
		call.session();
		String heMasterId = call.param("heMasterId");
		java.time.LocalDate today = java.time.LocalDate.now();
		List<Object[]> people = new java.util.ArrayList<>();
		for (JSONObject user : call.store.find("users", "heMasterId", heMasterId)) {
			JSONObject birthday = call.store.first("birthdays", "userId", user.opt("userId"));
			String dob = user.optString("DOB", birthday == null ? "" : birthday.optString("DOB"));
			if (dob.isEmpty()) {
				continue;
			}
			java.time.LocalDate born = java.time.LocalDate.parse(dob);
			java.time.LocalDate next = born.withYear(today.getYear());
			if (next.isBefore(today)) {
				next = next.plusYears(1);
			}
			people.add(new Object[] {next, new JSONObject().put("userId", String.valueOf(user.opt("userId")))
					.put("displayName", user.optString("displayName")).put("picture", user.optString("profilePictureUrl"))
					.put("DOB", born.format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH)).toUpperCase())});
		}
		people.sort((a, b) -> ((java.time.LocalDate) a[0]).compareTo((java.time.LocalDate) b[0]));
		org.json.JSONArray userList = new org.json.JSONArray();
		for (Object[] person : people) {
			userList.put(person[1]);
		}
		org.json.JSONArray greetingList = new org.json.JSONArray();
		for (JSONObject card : call.store.find("greetingCards", "heMasterId", heMasterId)) {
			greetingList.put(new JSONObject().put("groupId", card.optInt("groupId")).put("greetingImage", card.optString("greetingImage")));
		}
		return Reply.ok("", new JSONObject().put("userList", userList).put("greetingList", greetingList));
	}

	/**
	 * GET v1.1/helloEZE/app/salaryLedger?groupId=&amp;fromDate=&amp;toDate= (SalaryLedgerFragment): the
	 * caller's pay slips dated in the period (both days included), newest first, as
	 * {salaryLedger: [{paySlipDate, paySlip, payAmount, taxFCFile}]}.
	 */
	static Reply salaryLedger(Call call) throws Exception {
		long userId = call.session().userId();
		java.util.Date from = Store.parse(call.param("fromDate"));
		java.util.Date to = Store.parse(call.param("toDate"));
		if (from == null || to == null) {
			return Reply.fail("Choose the period");
		}
		to = new java.util.Date(to.getTime() + 24L * 3600 * 1000 - 1);
		List<JSONObject> slips = new java.util.ArrayList<>();
		for (JSONObject slip : call.store.find("paySlips", "userId", userId)) {
			java.util.Date date = Store.parse(slip.optString("paySlipDate"));
			if (Store.matches(slip, "groupId", String.valueOf(call.param("groupId"))) && date != null
					&& !date.before(from) && !date.after(to)) {
				slips.add(Store.copy(slip));
			}
		}
		slips.sort((a, b) -> b.optString("paySlipDate").compareTo(a.optString("paySlipDate")));
		return call.encrypted("", new JSONObject().put("salaryLedger", new org.json.JSONArray(slips)));
	}

	/**
	 * GET v1.1/helloEZE/app/sendMessage/processUpdateTracker?groupId=&amp;startPage=&amp;limit=
	 * (ProcessUpdateTrackerFormActivity): the process updates (form 1044) the caller sent or was
	 * sent, newest first, with how many of the recipients acknowledged each, as {processList:
	 * [{transId, parentId, createdDate, title, senderName, read, unRead, isSender}], count}.
	 */
	static Reply processUpdates(Call call) throws Exception {
		long userId = call.session().userId();
		List<JSONObject> rows = new java.util.ArrayList<>();
		synchronized (call.store) {
			for (JSONObject message : latest(call.store, 1044)) {
				JSONObject form = message.getJSONObject("formData");
				JSONObject first = chain(call.store, message.opt("parentId")).get(0);
				boolean sender = first.optLong("senderId") == userId;
				if (!(sender || addressedTo(form, userId)) || !Store.matches(message, "groupId", String.valueOf(call.param("groupId")))) {
					continue;
				}
				int read = call.store.find("processUpdateFeedback", "processUpdateId", String.valueOf(message.opt("parentId"))).size();
				rows.add(new JSONObject().put("transId", message.optLong("transId")).put("parentId", String.valueOf(message.opt("parentId")))
						.put("createdDate", first.optString("createdDate")).put("title", form.optString("title"))
						.put("senderName", first.optString("senderName")).put("read", read)
						.put("unRead", Math.max(0, form.optInt("memberCount") - read)).put("isSender", sender ? 1 : 0));
			}
		}
		return call.encrypted("", page(call, "processList", rows));
	}

	/**
	 * POST v1.1/helloEZE/app/ProcessUpdate/feedback with an encrypted {processUpdateId, transId,
	 * groupId, readStatus, signature} (DocumentFeedbackActivity): the caller's acknowledgement,
	 * one a process update (a second one replaces the first).
	 */
	static Reply processUpdateFeedback(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		if (input.optInt("readStatus") != 1 || input.optString("signature").isEmpty()) {
			return Reply.fail("Read the process update and sign it");
		}
		synchronized (call.store) {
			JSONObject feedback = null;
			for (JSONObject given : call.store.find("processUpdateFeedback", "userId", userId)) {
				if (given.optString("processUpdateId").equals(input.optString("processUpdateId"))) {
					feedback = given;
				}
			}
			if (feedback == null) {
				feedback = call.store.add("processUpdateFeedback", "feedbackId", new JSONObject().put("userId", userId));
			}
			for (String field : new String[] {"processUpdateId", "transId", "groupId", "readStatus", "signature"}) {
				feedback.put(field, input.opt(field));
			}
			feedback.put("processUpdateId", input.optString("processUpdateId"));
			feedback.put("createdDate", Store.now());
		}
		return Reply.ok("Acknowledged", JSONObject.NULL);
	}

	/**
	 * GET v1.1/helloEZE/app/feedback?parentId=&amp;transId=&amp;groupId=
	 * (DocumentFeedbackActivity): what the caller gave for the process update: {signature,
	 * readStatus} (empty when nothing yet).
	 */
	static Reply feedback(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject data = new JSONObject();
		for (JSONObject given : call.store.find("processUpdateFeedback", "userId", userId)) {
			if (given.optString("processUpdateId").equals(call.param("parentId"))) {
				data.put("signature", given.optString("signature")).put("readStatus", given.optInt("readStatus"));
			}
		}
		return call.encrypted("", data);
	}

	/**
	 * GET v1.1/helloEZE/contentManager/docFeedback?parentId=&amp;transId=&amp;groupId=
	 * (DocumentFeedbackActivity for a document): the caller's rating, comments, signature and
	 * readStatus given for the document (its docDetailId as transId), empty when none yet.
	 */
	static Reply documentFeedback(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject data = new JSONObject();
		for (JSONObject given : call.store.find("documentFeedback", "userId", userId)) {
			if (given.optString("transId").equals(call.param("transId"))) {
				for (String field : new String[] {"rating", "comments", "signature", "readStatus"}) {
					data.put(field, given.opt(field));
				}
			}
		}
		return call.encrypted("", data);
	}

	/**
	 * GET v1.1/helloEZE/app/informationFinder?groupId=&amp;keywords= (InformationFinderActivity): the
	 * group's documents whose title or keywords hold any of the words sent (all of them for no
	 * word), grouped by their group title, with whether the caller has read each, as
	 * {information: [{groupTitle, docs: [...]}]}, encrypted; for a police unit's group, a plain flat
	 * {information: [...]} (PoliceSearchFragment).
	 */
	static Reply informationFinder(Call call) throws Exception {
		long userId = call.session().userId();
		String keywords = call.param("keywords") == null ? "" : call.param("keywords").toLowerCase();
		List<String> words = new java.util.ArrayList<>();
		for (String word : keywords.split("[\\s,]+")) {
			if (!word.isEmpty()) {
				words.add(word);
			}
		}
		// The police page's Search tab (PoliceSearchFragment) sends this very request (both call
		// NetworkHandler.getDocumentList: same URL, params and headers, no secretKey) but reads a
		// plain flat {information: [doc]}. Only the group tells them apart: the police tab sends its
		// police tile's group, so a police unit's group (policeUnits) gets the police shape.
		boolean police = call.store.first("policeUnits", "groupId", call.param("groupId")) != null;
		org.json.JSONArray flat = new org.json.JSONArray();
		Map<String, org.json.JSONArray> groups = new LinkedHashMap<>();
		for (JSONObject doc : call.store.find("documents", "groupId", call.param("groupId"))) {
			String text = (doc.optString("docTitle") + "," + doc.optString("keywords")).toLowerCase();
			boolean found = words.isEmpty();
			for (String word : words) {
				found |= text.contains(word);
			}
			if (!found) {
				continue;
			}
			JSONObject copy = Store.copy(doc);
			copy.remove("keywords");
			if (police) {
				flat.put(copy);
				continue;
			}
			boolean read = false;
			for (JSONObject mark : call.store.find("documentReads", "userId", userId)) {
				read |= mark.optString("docDetailId").equals(doc.optString("docDetailId"));
			}
			copy.put("readStatus", read ? 1 : 0);
			groups.computeIfAbsent(doc.optString("groupTitle"), k -> new org.json.JSONArray()).put(copy);
		}
		if (police) {
			return Reply.ok("", new JSONObject().put("information", flat));
		}
		org.json.JSONArray information = new org.json.JSONArray();
		for (Map.Entry<String, org.json.JSONArray> group : groups.entrySet()) {
			information.put(new JSONObject().put("groupTitle", group.getKey()).put("docs", group.getValue()));
		}
		return call.encrypted("", new JSONObject().put("information", information));
	}

	/** The financial year (1 April to 31 March) that the date falls in, as its first year. */
	static int financialYear(java.util.Date date) {
		java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
		calendar.setTime(date);
		return calendar.get(java.util.Calendar.MONTH) < java.util.Calendar.APRIL ? calendar.get(java.util.Calendar.YEAR) - 1
				: calendar.get(java.util.Calendar.YEAR);
	}

	/** The caller's entries (tax/item) of one item of the financial year. */
	static List<JSONObject> taxEntries(Store store, long userId, String savingMasterId, Object itemId) {
		List<JSONObject> entries = new java.util.ArrayList<>();
		for (JSONObject entry : store.find("taxEntries", "userId", userId)) {
			if (entry.optString("savingMasterId").equals(savingMasterId) && entry.optString("taxItemId").equals(String.valueOf(itemId))
					&& !entry.optBoolean("deleted")) {
				entries.add(entry);
			}
		}
		return entries;
	}

	/**
	 * GET v1.1/helloEZE/app/tax/declarations?groupId=&amp;taxDate= (InvestmentDeclarationFormActivity),
	 * plain: the group's tax-saving groups and items for the financial year of taxDate, with the
	 * caller's planned amount per group and the proofs entered per item (count and total), and the
	 * year's totals. savingMasterId names the group's year ("groupId-year").
	 */
	static Reply taxDeclarations(Call call) throws Exception {
		long userId = call.session().userId();
		java.util.Date taxDate = Store.parse(call.param("taxDate"));
		if (taxDate == null) {
			return Reply.fail("Choose the financial year");
		}
		int year = financialYear(taxDate);
		String groupId = call.param("groupId");
		String savingMasterId = groupId + "-" + year;
		JSONObject config = call.store.first("taxConfig", "groupId", groupId);
		double planned = 0;
		double actual = 0;
		org.json.JSONArray groupList = new org.json.JSONArray();
		synchronized (call.store) {
			for (JSONObject taxGroup : call.store.find("taxGroups", "groupId", groupId)) {
				String groupPlanned = "0";
				for (JSONObject declaration : call.store.find("taxDeclarations", "userId", userId)) {
					if (declaration.optString("savingMasterId").equals(savingMasterId)
							&& declaration.optString("taxGroupId").equals(taxGroup.optString("taxGroupId"))) {
						groupPlanned = declaration.optString("plannedAmount", "0");
					}
				}
				double groupActual = 0;
				org.json.JSONArray items = new org.json.JSONArray();
				org.json.JSONArray masterItems = taxGroup.getJSONArray("items");
				for (int i = 0; i < masterItems.length(); i++) {
					JSONObject item = Store.copy(masterItems.getJSONObject(i));
					double total = 0;
					List<JSONObject> entries = taxEntries(call.store, userId, savingMasterId, item.opt("savingsItemId"));
					for (JSONObject entry : entries) {
						total += entry.optDouble("amount", 0);
					}
					groupActual += total;
					items.put(item.put("savingEntries", entries.size()).put("totalAmount", amount(total)));
				}
				planned += Double.parseDouble(groupPlanned.isEmpty() ? "0" : groupPlanned);
				actual += groupActual;
				groupList.put(new JSONObject().put("taxGroupId", taxGroup.optString("taxGroupId")).put("groupName", taxGroup.optString("groupName"))
						.put("plannedAmount", groupPlanned).put("actualAmount", amount(groupActual)).put("items", items));
			}
		}
		JSONObject data = new JSONObject().put("startDate", year + "-04-01 00:00:00").put("endDate", (year + 1) + "-03-31 00:00:00")
				.put("totalPlannedAmount", amount(planned)).put("actualAmount", amount(actual))
				.put("savingMasterId", savingMasterId).put("groupList", groupList);
		if (config != null) {
			data.put("plannedLockStatus", config.optInt("plannedLockStatus")).put("uploadLockStatus", config.optInt("uploadLockStatus"))
					.put("helpUrlLink", config.optString("helpUrlLink")).put("form16", config.optString("form16"));
		}
		return Reply.ok("", data);
	}

	/**
	 * POST v1.1/helloEZE/app/tax/plannedAmount with an encrypted {groupId, savingMasterId,
	 * taxGroupList: [{taxGroupId, plannedAmount}]}: the caller's planned amounts of the year,
	 * refused while the group has locked planning.
	 */
	static Reply plannedAmount(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		JSONObject config = call.store.first("taxConfig", "groupId", input.opt("groupId"));
		if (config != null && config.optInt("plannedLockStatus") == 1) {
			return Reply.fail("Planned amounts are locked for this year");
		}
		org.json.JSONArray groups = input.optJSONArray("taxGroupList");
		synchronized (call.store) {
			for (int i = 0; groups != null && i < groups.length(); i++) {
				JSONObject group = groups.getJSONObject(i);
				JSONObject declaration = null;
				for (JSONObject held : call.store.find("taxDeclarations", "userId", userId)) {
					if (held.optString("savingMasterId").equals(input.optString("savingMasterId"))
							&& held.optString("taxGroupId").equals(group.optString("taxGroupId"))) {
						declaration = held;
					}
				}
				if (declaration == null) {
					declaration = call.store.add("taxDeclarations", "declarationId", new JSONObject().put("userId", userId)
							.put("savingMasterId", input.optString("savingMasterId")).put("taxGroupId", group.optString("taxGroupId")));
				}
				declaration.put("plannedAmount", group.optString("plannedAmount"));
			}
		}
		return Reply.ok("Saved successfully", JSONObject.NULL);
	}

	/** An amount as the tax screens read it: whole rupees without a fraction ("1500"), else "12.5". */
	static String amount(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/**
	 * GET v1.1/helloEZE/app/tax/item?groupId=&amp;taxGroupId=&amp;taxItemId= (InvestmentItemActivity): the
	 * caller's proofs entered for the item, as {taxItemList: [{entryId, billDate, amount, notes,
	 * attachmentUrl}]}.
	 */
	static Reply taxItems(Call call) throws Exception {
		long userId = call.session().userId();
		org.json.JSONArray list = new org.json.JSONArray();
		for (JSONObject entry : call.store.find("taxEntries", "userId", userId)) {
			if (!entry.optBoolean("deleted") && entry.optString("taxGroupId").equals(call.param("taxGroupId"))
					&& entry.optString("taxItemId").equals(call.param("taxItemId"))) {
				list.put(new JSONObject().put("entryId", String.valueOf(entry.opt("entryId"))).put("billDate", entry.optString("billDate"))
						.put("amount", entry.optString("amount")).put("notes", entry.optString("notes"))
						.put("attachmentUrl", entry.optString("attachmentUrl")));
			}
		}
		return call.encrypted("", new JSONObject().put("taxItemList", list));
	}

	/**
	 * POST v1.1/helloEZE/app/tax/item with an encrypted {groupId, taxGroupId, taxItemId,
	 * savingMasterId, billDate, amount, notes, attachmentUrl}: a proof of the caller, refused while
	 * uploads are locked or for an amount that is no positive number.
	 */
	static Reply saveTaxItem(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		JSONObject config = call.store.first("taxConfig", "groupId", input.opt("groupId"));
		if (config != null && config.optInt("uploadLockStatus") == 1) {
			return Reply.fail("Proofs are locked for this year");
		}
		double amount;
		try {
			amount = Double.parseDouble(input.optString("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			return Reply.fail("Enter the amount");
		}
		JSONObject entry = Store.copy(input).put("userId", userId).put("createdDate", Store.now());
		call.store.add("taxEntries", "entryId", entry);
		return Reply.ok("Saved successfully", JSONObject.NULL);
	}

	/**
	 * GET v1.1/helloEZE/app/tax/questions?groupId=&amp;itemId= (InvestmentQaActivity): the item's
	 * questions with the caller's last answers, plain {questions: [{questionId, question,
	 * isMandatory, answer}]}.
	 */
	static Reply taxQuestions(Call call) throws Exception {
		long userId = call.session().userId();
		org.json.JSONArray questions = new org.json.JSONArray();
		for (JSONObject question : call.store.find("taxQuestions", "itemId", call.param("itemId"))) {
			JSONObject answer = taxAnswer(call.store, userId, question.opt("questionId"));
			questions.put(Store.copy(question).put("answer", answer == null ? JSONObject.NULL : answer.opt("answer")));
		}
		return Reply.ok("", new JSONObject().put("questions", questions));
	}

	/**
	 * POST v1.1/helloEZE/app/tax/questions with an encrypted {itemId, groupId, questions:
	 * [{questionId, answer}]}: keeps the caller's answers and replies {mandatoryQuestionCount}, the
	 * item's mandatory questions still without an answer.
	 */
	static Reply saveTaxAnswers(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		org.json.JSONArray answers = input.optJSONArray("questions");
		int unanswered = 0;
		synchronized (call.store) {
			for (int i = 0; answers != null && i < answers.length(); i++) {
				JSONObject sent = answers.getJSONObject(i);
				JSONObject answer = taxAnswer(call.store, userId, sent.opt("questionId"));
				if (answer == null) {
					answer = call.store.add("taxAnswers", "answerId", new JSONObject().put("userId", userId)
							.put("questionId", sent.opt("questionId")));
				}
				answer.put("answer", sent.optString("answer").trim());
			}
			for (JSONObject question : call.store.find("taxQuestions", "itemId", input.opt("itemId"))) {
				JSONObject answer = taxAnswer(call.store, userId, question.opt("questionId"));
				if (question.optInt("isMandatory") == 1 && (answer == null || answer.optString("answer").isEmpty())) {
					unanswered++;
				}
			}
		}
		return Reply.ok("Answers saved", new JSONObject().put("mandatoryQuestionCount", unanswered));
	}

	private static JSONObject taxAnswer(Store store, long userId, Object questionId) {
		for (JSONObject answer : store.find("taxAnswers", "userId", userId)) {
			if (answer.optString("questionId").equals(String.valueOf(questionId))) {
				return answer;
			}
		}
		return null;
	}

	/**
	 * GET v1.1/helloEZE/app/master/workGroups?groupId= (SelectGroupActivity): the work groups of the
	 * company group, as {workGroupList: [{workGroupId, workGroupTitle}]}.
	 */
	static Reply workGroups(Call call) throws Exception {
		call.session();
		org.json.JSONArray list = new org.json.JSONArray();
		for (JSONObject group : call.store.find("workGroups", "groupId", call.param("groupId"))) {
			list.put(new JSONObject().put("workGroupId", group.opt("workGroupId")).put("workGroupTitle", group.opt("workGroupTitle")));
		}
		return call.encrypted("", new JSONObject().put("workGroupList", list));
	}

	/** DELETE v1.1/helloEZE/app/tax/item?groupId=&amp;entryId=: removes one of the caller's proofs. */
	static Reply deleteTaxItem(Call call) throws Exception {
		long userId = call.session().userId();
		synchronized (call.store) {
			JSONObject entry = call.store.first("taxEntries", "entryId", call.param("entryId"));
			if (entry == null || entry.optLong("userId") != userId) {
				return Reply.fail("Not found");
			}
			entry.put("deleted", true);
		}
		return Reply.ok("Removed successfully", JSONObject.NULL);
	}
}
