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
		server.route("GET v1.1/helloEZE/app/master/users", FormRoutes::users);
		server.route("GET v1.1/helloEZE/app/changeLog", FormRoutes::changeLog);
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
		for (JSONObject type : call.store.find("forms", "formTypeId", formId)) {
			if (Store.matches(type, "groupId", String.valueOf(form.opt("groupId")))) {
				return type.optString("formTitle");
			}
		}
		return "Form " + formId;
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
		JSONObject first = chain(call.store, found.opt("parentId")).get(0);
		int accessUserType = 0;
		if (first.optLong("senderId") != userId) {
			accessUserType = found.optJSONObject("formData").optInt("status") <= 2 ? 1 : 2;
		}
		found.put("accessUserType", accessUserType);
		found.remove("readBy");
		return call.encrypted("", found);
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
	 * GET v1.1/helloEZE/app/leaveBalance?groupId= (LeaveBalanceFormActivity): the company's leave
	 * types with what is left of each for the caller (the opening leaves less the days of the
	 * caller's leave letters of that type that were not rejected), their total, and the leave year
	 * as companyConfig {minDate, maxDate}.
	 */
	static Reply leaveBalance(Call call) throws Exception {
		JSONObject user = call.user();
		long userId = user.optLong("userId");
		JSONObject data = new JSONObject();
		org.json.JSONArray leaveTypes = new org.json.JSONArray();
		double total = 0;
		synchronized (call.store) {
			for (JSONObject type : call.store.find("leaveTypes", "heMasterId", user.opt("heMasterId"))) {
				double taken = 0;
				for (JSONObject letter : latest(call.store, 1004)) {
					JSONObject form = letter.getJSONObject("formData");
					int status = form.optInt("status");
					if (sender(call.store, letter) == userId && form.optInt("leaveType") == type.optInt("leaveTypeId")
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
						.put("name", user.optString("displayName")).put("jobTitle", user.optString("jobTitle")));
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
	 * later submission of the transaction told (its changeLog text), newest first, as
	 * {changeLog: [{name, changeLog, createdDate}]}.
	 */
	static Reply changeLog(Call call) throws Exception {
		call.session();
		List<JSONObject> changes = new java.util.ArrayList<>();
		synchronized (call.store) {
			for (JSONObject message : chain(call.store, call.param("parentId"))) {
				String change = message.getJSONObject("formData").optString("changeLog");
				if (!change.trim().isEmpty() && String.valueOf(message.opt("formId")).equals(call.param("formId"))) {
					changes.add(0, new JSONObject().put("name", message.optString("senderName")).put("changeLog", change)
							.put("createdDate", message.optString("createdDate")));
				}
			}
		}
		org.json.JSONArray changeLog = new org.json.JSONArray(changes);
		return call.encrypted("", new JSONObject().put("changeLog", changeLog));
	}
}
