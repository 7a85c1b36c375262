package com.welvoria.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** The endpoints of HelloEZE sales and support trackers; attendance; vault. */
final class TrackerRoutes {

	private TrackerRoutes() {
	}

	static void add(BackendServer server) {
		// vault (VaultFragment, VaultMainActivity, VaultFolderActivity, VaultItemActivity, newvault)
		server.route("GET v1.1/vault/list", TrackerRoutes::vaultList);
		server.route("POST v1.1/vault/folder", TrackerRoutes::vaultCreateFolder);
		server.route("GET v1.1/vault/folder", TrackerRoutes::vaultFolder);
		server.route("GET v1.1/vault/item", TrackerRoutes::vaultItem);
		server.route("POST v1.1/vault/item", TrackerRoutes::vaultSaveItem);
		server.route("DELETE v1.1/vault/item", TrackerRoutes::vaultDeleteItem);
		server.route("GET v1.1/vault/archive", TrackerRoutes::vaultArchive);
		// attendance (TransactionFragment's in/out switch, AttendanceSubmitTask, AutoAttendanceService,
		// EmployeeLocationTask, the attendance calendar, register, details and team picker)
		server.route("POST v1.1/helloEZE/app/logInOutNew", TrackerRoutes::logInOut);
		server.route("GET v1.1/helloEZE/app/attendance/inoutStatus", TrackerRoutes::inOutStatus);
		server.route("GET v1.1/helloEZE/app/attendanceRegister", TrackerRoutes::attendanceRegister);
		server.route("GET v1.1/helloEZE/app/attendanceRegister/details", TrackerRoutes::attendanceDetails);
		server.route("GET v1.1/helloEZE/app/teamMembers", TrackerRoutes::teamMembers);
		// sales and support (SalesEnquiryActivity, HelpdeskFormActivity, the trackers; the leads
		// and tickets themselves are the forms 2000 / 2001 that FormRoutes stores as messages)
		server.route("GET v1.1/helloEZE/app/sales/master", TrackerRoutes::salesMaster);
		server.route("GET v1.1/helloEZE/app/sales/client", TrackerRoutes::salesClients);
		server.route("POST v1.1/helloEZE/app/sales/tracker", TrackerRoutes::salesTracker);
		server.route("GET v1.1/helloEZE/app/sales/items", Routes.list("salesItems", "salesItems").where("groupId"));
		server.route("GET v1.1/helloEZE/app/master", TrackerRoutes::supportMaster);
		server.route("GET v1.1/helloEZE/app/companySearchForSaleSupport", TrackerRoutes::salesCompanies);
		server.route("POST v1.1/helloEZE/app/saleTargetPerformance", TrackerRoutes::salesTargets);
		// tasks and meetings of a lead or ticket (SalesNewTaskActivity, TaskSelectMemberActivity, SalesTaskListActivity)
		server.route("POST v1.1/helloEZE/app/getMemberListForSS", call -> taskMembers(call, false));
		server.route("POST v1.1/helloEZE/app/getMemberListForSSWithSelectedMembers", call -> taskMembers(call, true));
		server.route("POST v1.1/helloEZE/app/saveTaskForSS", TrackerRoutes::saveTask);
		server.route("POST v1.1/helloEZE/app/saleSupportTaskList", TrackerRoutes::taskList);
		server.route("POST v1.1/helloEZE/app/saleSupportExpenseTracker", TrackerRoutes::expenseTracker);
		// business proposal mail of a lead or ticket (SendBusinessProposalActivity)
		server.route("POST v1.1/helloEZE/app/saleSupportMailerPreview", TrackerRoutes::proposalPreview);
		server.route("POST v1.1/helloEZE/app/saleSupportSendMail", TrackerRoutes::proposalSend);
		server.route("POST v1.1/helloEZE/app/supportTracker", TrackerRoutes::supportTracker);
		server.route("GET v1.1/helloEZE/app/sales/summary", TrackerRoutes::salesSummary);
		server.route("GET v1.1/helloEZE/app/sales/userPerformance/probability", TrackerRoutes::salesByProbability);
		server.route("GET v1.1/helloEZE/app/sales/userPerformance/timeLine", TrackerRoutes::salesByTimeLine);
		server.route("GET v1.1/helloEZE/app/support/summary", TrackerRoutes::supportSummary);
		server.route("GET v1.1/helloEZE/app/support/priorityData", TrackerRoutes::supportByPriority);
		server.route("GET v1.1/helloEZE/app/support/user", TrackerRoutes::supportByStatus);
	}

	/** GET companySearchForSaleSupport?groupId=&keyword=&isSupport=: the group's client companies whose name holds the keyword. */
	static Reply salesCompanies(Call call) throws Exception {
		String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
		JSONArray list = new JSONArray();
		for (JSONObject company : call.store.find("salesCompanies", "groupId", call.param("groupId"))) {
			if (company.optString("companyName").toLowerCase().contains(keyword)) {
				JSONObject copy = Store.copy(company);
				copy.remove("groupId");
				list.put(copy);
			}
		}
		return call.encrypted("", new JSONObject().put("companyList", list));
	}

	/**
	 * POST saleTargetPerformance {heMasterId, type (1 myself, else the team), fromDate, toDate}
	 * (encrypted; no dates: the current month): each member's target for the months of the range
	 * and what they achieved, the amounts of their leads won (status 4) in it.
	 */
	static Reply salesTargets(Call call) throws Exception {
		JSONObject input = call.input();
		java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
		java.time.LocalDate from = input.optString("fromDate").isEmpty() ? today.withDayOfMonth(1)
				: java.time.LocalDate.parse(input.optString("fromDate").substring(0, 10));
		java.time.LocalDate to = input.optString("toDate").isEmpty() ? today.withDayOfMonth(today.lengthOfMonth())
				: java.time.LocalDate.parse(input.optString("toDate").substring(0, 10));
		long months = java.time.temporal.ChronoUnit.MONTHS.between(from.withDayOfMonth(1), to.withDayOfMonth(1)) + 1;
		JSONArray members = new JSONArray();
		for (JSONObject target : call.store.find("salesTargets", "heMasterId", input.opt("heMasterId"))) {
			long userId = target.optLong("userId");
			if (input.optInt("type") == 1 && userId != call.session().userId()) {
				continue;
			}
			double achieved = 0;
			for (JSONObject lead : FormRoutes.latest(call.store, 2000)) {
				String date = lead.optString("createdDate");
				if (FormRoutes.sender(call.store, lead) == userId && "4".equals(formField(lead, "status")) && date.length() >= 10) {
					java.time.LocalDate won = java.time.LocalDate.parse(date.substring(0, 10));
					if (!won.isBefore(from) && !won.isAfter(to)) {
						achieved += amount(lead);
					}
				}
			}
			JSONObject user = call.store.first("users", "userId", userId);
			members.put(new JSONObject().put("memberId", String.valueOf(userId)).put("name", user == null ? "" : user.optString("displayName"))
					.put("totalTarget", number(target.optDouble("monthlyTarget") * months)).put("totalAchieved", number(achieved)));
		}
		JSONObject data = new JSONObject();
		data.put("fromDate", from.toString());
		data.put("toDate", to.toString());
		data.put("salesMemberList", members);
		return call.encrypted("", data);
	}

	// ------------------------------------------------------------------ tasks

	/**
	 * POST getMemberListForSS {groupId, name, starts} (encrypted): the group's members whose name
	 * holds the text; ...WithSelectedMembers {groupId, starts, selectedUsers}: those members. Each
	 * with the tasks already scheduled for them on the day of starts, to show their free slots.
	 */
	static Reply taskMembers(Call call, boolean selected) throws Exception {
		JSONObject input = call.input();
		JSONObject group = call.store.first("groups", "groupId", input.opt("groupId"));
		String name = input.optString("name").trim().toLowerCase();
		String day = input.optString("starts").length() >= 10 ? input.optString("starts").substring(0, 10) : "";
		java.util.Set<String> wanted = new java.util.HashSet<>();
		JSONArray selectedUsers = input.optJSONArray("selectedUsers");
		for (int i = 0; selectedUsers != null && i < selectedUsers.length(); i++) {
			wanted.add(String.valueOf(selectedUsers.get(i)));
		}
		JSONArray users = new JSONArray();
		JSONArray members = group == null ? new JSONArray() : group.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			JSONObject user = call.store.first("users", "userId", members.get(i));
			if (user == null || (selected ? !wanted.contains(String.valueOf(user.opt("userId")))
					: !user.optString("displayName").toLowerCase().contains(name))) {
				continue;
			}
			JSONArray schedules = new JSONArray();
			for (JSONObject task : call.store.find("salesTasks", "memberIds", user.opt("userId"))) {
				if (task.optString("starts").startsWith(day)) {
					schedules.put(new JSONObject().put("scheduledDateTime", task.optString("starts"))
							.put("durationHour", task.optString("durationHour")).put("durationMinute", task.optString("durationMinute")));
				}
			}
			users.put(new JSONObject().put("HEUserId", user.optInt("userId")).put("name", user.optString("displayName"))
					.put("jobTitle", user.optString("jobTitle")).put("pictureUrl", user.optString("profilePictureUrl"))
					.put("schedules", schedules));
		}
		return call.encrypted("", new JSONObject().put("userList", users));
	}

	/** POST saveTaskForSS (encrypted task): a new task (parentId 0) or a change to one; replies {taskId}. */
	static Reply saveTask(Call call) throws Exception {
		JSONObject input = call.input();
		if (input.optString("title").trim().isEmpty()) {
			return Reply.fail("Title is required");
		}
		JSONArray memberIds = new JSONArray();
		JSONArray memberList = input.optJSONArray("memberList");
		for (int i = 0; memberList != null && i < memberList.length(); i++) {
			memberIds.put(memberList.getJSONObject(i).opt("HEUserId"));
		}
		synchronized (call.store) {
			JSONObject task = "0".equals(input.optString("parentId", "0")) ? null
					: call.store.first("salesTasks", "taskId", input.optString("parentId"));
			if (task == null) {
				task = new JSONObject();
				task.put("createdBy", call.session().userId());
				call.store.add("salesTasks", "taskId", task);
			}
			for (java.util.Iterator<String> it = input.keys(); it.hasNext(); ) {
				String key = it.next();
				task.put(key, input.get(key));
			}
			task.put("parentId", String.valueOf(task.get("taskId")));
			task.put("memberIds", memberIds);
			return call.encrypted("Task saved", new JSONObject().put("taskId", String.valueOf(task.get("taskId"))));
		}
	}

	/** POST saleSupportTaskList {groupId, taskIdList} (encrypted): those tasks, soonest first. */
	static Reply taskList(Call call) throws Exception {
		JSONObject input = call.input();
		JSONArray ids = input.optJSONArray("taskIdList");
		java.util.List<JSONObject> tasks = new java.util.ArrayList<>();
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject task = call.store.first("salesTasks", "taskId", ids.get(i));
			if (task != null) {
				JSONObject row = Store.copy(task);
				row.remove("memberIds");
				row.put("groupId", String.valueOf(row.opt("groupId")));
				if (!row.has("expenseList")) {
					row.put("expenseList", new JSONArray());
				}
				tasks.add(row);
			}
		}
		tasks.sort((a, b) -> a.optString("starts").compareTo(b.optString("starts")));
		return call.encrypted("", new JSONObject().put("taskList", new JSONArray(tasks)));
	}

	/**
	 * POST saleSupportExpenseTracker {groupId, parentId, taskType} (encrypted): the expenses of a
	 * task (parentId a task) or of all the tasks of a lead or ticket (parentId its chain).
	 */
	static Reply expenseTracker(Call call) throws Exception {
		JSONObject input = call.input();
		java.util.List<JSONObject> tasks = new java.util.ArrayList<>();
		java.util.List<JSONObject> chain = FormRoutes.chain(call.store, input.opt("parentId"));
		if (!chain.isEmpty()) {
			JSONArray ids = chain.get(chain.size() - 1).getJSONObject("formData").optJSONArray("taskIdList");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject task = call.store.first("salesTasks", "taskId", ids.get(i));
				if (task != null) {
					tasks.add(task);
				}
			}
		} else {
			JSONObject task = call.store.first("salesTasks", "taskId", input.opt("parentId"));
			if (task != null) {
				tasks.add(task);
			}
		}
		JSONArray expenses = new JSONArray();
		for (JSONObject task : tasks) {
			JSONArray list = task.optJSONArray("expenseList");
			for (int i = 0; list != null && i < list.length(); i++) {
				expenses.put(list.get(i));
			}
		}
		return call.encrypted("", new JSONObject().put("expenseList", expenses));
	}

	// ------------------------------------------------------------------ proposals

	/** The template's mail body with the lead's (or ticket's) client, requirement and the sender filled in; null for no template. */
	private static String proposalBody(Call call, JSONObject input) throws Exception {
		JSONObject template = call.store.first("proposalTemplates", "templateId", input.opt("templateId"));
		if (template == null) {
			return null;
		}
		JSONObject form = new JSONObject();
		java.util.List<JSONObject> chain = FormRoutes.chain(call.store, input.opt("parentId"));
		if (!chain.isEmpty()) {
			form = chain.get(chain.size() - 1).getJSONObject("formData");
		}
		String requirement = form.optString("requirement", form.optString("description"));
		return template.optString("mailBody")
				.replace("[ClientName]", (form.optString("clientName") + " " + form.optString("clientLastName")).trim())
				.replace("[Requirement]", requirement)
				.replace("[SenderName]", call.user().optString("displayName"));
	}

	/** POST saleSupportMailerPreview {parentId, groupId, templateId} (encrypted): {mailBody}. */
	static Reply proposalPreview(Call call) throws Exception {
		String body = proposalBody(call, call.input());
		if (body == null) {
			return Reply.fail("Template not found");
		}
		return call.encrypted("", new JSONObject().put("mailBody", body));
	}

	/** POST saleSupportSendMail {parentId, groupId, templateId, toEmailId, cc, bcc} (encrypted): the mail is kept as sent. */
	static Reply proposalSend(Call call) throws Exception {
		JSONObject input = call.input();
		String body = proposalBody(call, input);
		if (body == null) {
			return Reply.fail("Template not found");
		}
		JSONArray to = input.optJSONArray("toEmailId");
		if (to == null || to.length() == 0) {
			return Reply.fail("Add a recipient");
		}
		JSONObject mail = Store.copy(input);
		mail.put("mailBody", body);
		mail.put("senderId", call.session().userId());
		mail.put("sentDate", Store.now());
		call.store.add("proposalMails", "mailId", mail);
		return Reply.ok("Proposal sent successfully", null);
	}

	// ------------------------------------------------------------------ summaries

	static final String[] TIME_LINES = {"Overdue", "This Month", "Next Month", "Later", "No Date"};

	/** The latest lead (2000) or ticket (2001) of each chain in the groups of the company HEMasterId. */
	private static java.util.List<JSONObject> companyForms(Call call, int formId) {
		java.util.Set<String> groups = new java.util.HashSet<>();
		for (JSONObject group : call.store.find("groups", "heMasterId", call.param("HEMasterId"))) {
			groups.add(String.valueOf(group.opt("groupId")));
		}
		java.util.List<JSONObject> forms = new java.util.ArrayList<>();
		for (JSONObject message : FormRoutes.latest(call.store, formId)) {
			if (groups.contains(String.valueOf(message.opt("groupId")))) {
				forms.add(message);
			}
		}
		return forms;
	}

	/** The probabilities of the company's sales masters, as [id, title]. */
	private static java.util.List<String[]> probabilities(Call call) {
		java.util.List<String[]> list = new java.util.ArrayList<>();
		for (JSONObject group : call.store.find("groups", "heMasterId", call.param("HEMasterId"))) {
			JSONObject masters = call.store.first("salesMasters", "groupId", group.opt("groupId"));
			JSONArray array = masters == null ? null : masters.optJSONArray("probabilityList");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject probability = array.optJSONObject(i);
				list.add(new String[] {probability.optString("probabilityId"), probability.optString("probabilityTitle")});
			}
		}
		return list;
	}

	private static double amount(JSONObject message) {
		try {
			return Double.parseDouble(message.getJSONObject("formData").optString("amount", "0"));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Count and amount of the leads in each bucket that key gives a lead. */
	private static java.util.Map<String, double[]> tally(java.util.List<JSONObject> leads, java.util.function.Function<JSONObject, String> key) {
		java.util.Map<String, double[]> tally = new java.util.LinkedHashMap<>();
		for (JSONObject lead : leads) {
			double[] sum = tally.computeIfAbsent(key.apply(lead), k -> new double[2]);
			sum[0]++;
			sum[1] += amount(lead);
		}
		return tally;
	}

	private static String formField(JSONObject message, String field) {
		JSONObject form = message.optJSONObject("formData");
		return form == null ? "" : form.optString(field);
	}

	/** The leads (or tickets) of each sender, by sender id, in the order they first appear. */
	private static java.util.Map<Long, java.util.List<JSONObject>> bySender(Call call, java.util.List<JSONObject> forms) {
		java.util.Map<Long, java.util.List<JSONObject>> senders = new java.util.LinkedHashMap<>();
		for (JSONObject message : forms) {
			senders.computeIfAbsent(FormRoutes.sender(call.store, message), k -> new java.util.ArrayList<>()).add(message);
		}
		return senders;
	}

	private static JSONObject member(Call call, long userId) throws Exception {
		JSONObject user = call.store.first("users", "userId", userId);
		return new JSONObject().put("HEUserId", String.valueOf(userId)).put("name", user == null ? "" : user.optString("displayName"));
	}

	private static String number(double value) {
		return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/** GET sales/summary?HEMasterId=: the company's leads counted and summed by probability and by timeline. */
	static Reply salesSummary(Call call) throws Exception {
		java.util.List<JSONObject> leads = companyForms(call, 2000);
		java.util.Map<String, double[]> byProbability = tally(leads, lead -> formField(lead, "probabilityId"));
		JSONArray probabilityData = new JSONArray();
		for (String[] probability : probabilities(call)) {
			double[] sum = byProbability.getOrDefault(probability[0], new double[2]);
			probabilityData.put(new JSONObject().put("probabilityId", probability[0]).put("probabilityTitle", probability[1])
					.put("count", number(sum[0])).put("amount", number(sum[1])));
		}
		java.util.Map<String, double[]> byTimeLine = tally(leads, lead -> timeLine(formField(lead, "targetDate")));
		JSONArray timeLineData = new JSONArray();
		for (String line : TIME_LINES) {
			double[] sum = byTimeLine.getOrDefault(line, new double[2]);
			timeLineData.put(new JSONObject().put("timeLine", line).put("count", number(sum[0])).put("amount", number(sum[1])));
		}
		return call.encrypted("", new JSONObject().put("probabilityData", probabilityData).put("timeLineData", timeLineData));
	}

	/** GET sales/userPerformance/probability?HEMasterId=: each sender's leads by probability. */
	static Reply salesByProbability(Call call) throws Exception {
		JSONArray titles = new JSONArray();
		for (String[] probability : probabilities(call)) {
			titles.put(new JSONObject().put("title", probability[1]));
		}
		JSONArray transactionData = new JSONArray();
		for (java.util.Map.Entry<Long, java.util.List<JSONObject>> sender : bySender(call, companyForms(call, 2000)).entrySet()) {
			JSONArray data = new JSONArray();
			for (java.util.Map.Entry<String, double[]> sum : tally(sender.getValue(), lead -> formField(lead, "probabilityId")).entrySet()) {
				String title = "";
				for (String[] probability : probabilities(call)) {
					title = probability[0].equals(sum.getKey()) ? probability[1] : title;
				}
				data.put(new JSONObject().put("probabilityId", sum.getKey()).put("probability", title)
						.put("count", number(sum.getValue()[0])).put("amount", number(sum.getValue()[1])));
			}
			transactionData.put(member(call, sender.getKey()).put("probabilityData", data));
		}
		return call.encrypted("", new JSONObject().put("probabilities", titles).put("transactionData", transactionData));
	}

	/** GET sales/userPerformance/timeLine?HEMasterId=: each sender's leads by timeline. */
	static Reply salesByTimeLine(Call call) throws Exception {
		JSONArray master = new JSONArray();
		for (String line : TIME_LINES) {
			master.put(new JSONObject().put("title", line));
		}
		JSONArray transactionData = new JSONArray();
		for (java.util.Map.Entry<Long, java.util.List<JSONObject>> sender : bySender(call, companyForms(call, 2000)).entrySet()) {
			JSONArray data = new JSONArray();
			for (java.util.Map.Entry<String, double[]> sum : tally(sender.getValue(), lead -> timeLine(formField(lead, "targetDate"))).entrySet()) {
				data.put(new JSONObject().put("title", sum.getKey()).put("count", number(sum.getValue()[0])).put("amount", number(sum.getValue()[1])));
			}
			transactionData.put(member(call, sender.getKey()).put("timeLineData", data));
		}
		return call.encrypted("", new JSONObject().put("timeLineMaster", master).put("transactionData", transactionData));
	}

	/** GET support/summary?HEMasterId=&type=: the company's tickets counted by priority and by status. */
	static Reply supportSummary(Call call) throws Exception {
		java.util.List<JSONObject> tickets = companyForms(call, 2001);
		JSONArray priorityData = new JSONArray();
		for (java.util.Map.Entry<String, double[]> sum : tally(tickets, ticket -> formField(ticket, "priority")).entrySet()) {
			priorityData.put(new JSONObject().put("priority", Integer.parseInt(sum.getKey())).put("count", number(sum.getValue()[0])));
		}
		JSONArray statusData = new JSONArray();
		java.util.Map<String, String> titles = new java.util.HashMap<>();
		for (JSONObject ticket : tickets) {
			titles.put(formField(ticket, "status"), formField(ticket, "statusTitle"));
		}
		for (java.util.Map.Entry<String, double[]> sum : tally(tickets, ticket -> formField(ticket, "status")).entrySet()) {
			statusData.put(new JSONObject().put("statusId", sum.getKey()).put("statusTitle", titles.get(sum.getKey()))
					.put("count", number(sum.getValue()[0])));
		}
		return call.encrypted("", new JSONObject().put("priorityData", priorityData).put("statusData", statusData));
	}

	/** GET support/priorityData?HEMasterId=&type=: each sender's tickets by priority. */
	static Reply supportByPriority(Call call) throws Exception {
		return supportBySender(call, "priority", "priorityData", "priority");
	}

	/** GET support/user?HEMasterId=&type=: each sender's tickets by status. */
	static Reply supportByStatus(Call call) throws Exception {
		return supportBySender(call, "status", "supportData", "status");
	}

	private static Reply supportBySender(Call call, String field, String key, String name) throws Exception {
		JSONArray transactionData = new JSONArray();
		for (java.util.Map.Entry<Long, java.util.List<JSONObject>> sender : bySender(call, companyForms(call, 2001)).entrySet()) {
			JSONArray data = new JSONArray();
			for (java.util.Map.Entry<String, double[]> sum : tally(sender.getValue(), ticket -> formField(ticket, field)).entrySet()) {
				data.put(new JSONObject().put(name, Integer.parseInt(sum.getKey())).put("count", number(sum.getValue()[0])));
			}
			transactionData.put(member(call, sender.getKey()).put(key, data));
		}
		return call.encrypted("", new JSONObject().put("transactionData", transactionData));
	}

	/** GET master?groupId=: the group's support categories and statuses, with the currencies and templates. */
	static Reply supportMaster(Call call) throws Exception {
		JSONObject masters = call.store.first("supportMasters", "groupId", call.param("groupId"));
		JSONObject data = masters == null ? new JSONObject() : Store.copy(masters);
		data.remove("groupId");
		data.put("currencyList", new JSONArray(call.store.list("trackerCurrencies")));
		return call.encrypted("", data);
	}

	/**
	 * POST supportTracker?groupId=&startPage=&limit= {priority, status, userId}: the group's
	 * tickets, newest first, narrowed to a priority (0 low, 1 normal, 2 high), a status and a
	 * sender when these are sent ("" for all).
	 */
	static Reply supportTracker(Call call) throws Exception {
		JSONObject filter = call.input();
		String priority = filter.optString("priority", "");
		String status = filter.optString("status", "");
		String userId = filter.optString("userId", "");
		java.util.List<JSONObject> rows = new java.util.ArrayList<>();
		for (JSONObject message : latestForms(call, 2001, call.param("groupId"))) {
			JSONObject form = message.getJSONObject("formData");
			if ((!priority.isEmpty() && !priority.equals(form.optString("priority")))
					|| (!status.isEmpty() && !status.equals(form.optString("status")))
					|| (!userId.isEmpty() && !userId.equals(String.valueOf(FormRoutes.sender(call.store, message))))) {
				continue;
			}
			rows.add(message);
		}
		JSONArray list = new JSONArray();
		for (JSONObject message : page(call, rows)) {
			JSONObject form = message.getJSONObject("formData");
			JSONObject row = new JSONObject();
			row.put("transId", message.optLong("transId"));
			row.put("parentId", String.valueOf(message.opt("parentId")));
			for (String field : new String[] {"clientName", "clientCompany", "clientISDMobile", "clientMobile", "clientEmail",
					"description", "statusTitle"}) {
				row.put(field, form.optString(field));
			}
			row.put("priority", form.optInt("priority", 1));
			row.put("createdDate", FormRoutes.chain(call.store, message.opt("parentId")).get(0).optString("createdDate"));
			list.put(row);
		}
		return call.encrypted("", new JSONObject().put("supportList", list));
	}

	// ------------------------------------------------------------------ sales and support

	/** GET sales/master?groupId=: the group's lead categories, stages, statuses, probabilities, templates and currencies. */
	static Reply salesMaster(Call call) throws Exception {
		JSONObject masters = call.store.first("salesMasters", "groupId", call.param("groupId"));
		JSONObject data = masters == null ? new JSONObject() : Store.copy(masters);
		data.remove("groupId");
		data.put("currencyList", new JSONArray(call.store.list("trackerCurrencies")));
		return call.encrypted("", data);
	}

	/** The latest form of each lead (2000) or ticket (2001) chain of the group, newest first. */
	private static java.util.List<JSONObject> latestForms(Call call, int formId, String groupId) {
		java.util.List<JSONObject> forms = new java.util.ArrayList<>();
		for (JSONObject message : FormRoutes.latest(call.store, formId)) {
			if (groupId == null || String.valueOf(message.opt("groupId")).equals(groupId)) {
				forms.add(message);
			}
		}
		return forms;
	}

	/**
	 * GET sales/client?groupId=&keyword=&isSupport=: the group's clients whose name, company,
	 * mobile or email holds the keyword: the seed's and those first entered in a lead or ticket,
	 * each with who updated it last (the sender of the latest lead or ticket naming it).
	 */
	static Reply salesClients(Call call) throws Exception {
		String groupId = call.param("groupId");
		String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
		java.util.Map<String, JSONObject> clients = new java.util.LinkedHashMap<>();
		for (JSONObject client : call.store.find("salesClients", "groupId", groupId)) {
			JSONObject copy = Store.copy(client);
			copy.remove("groupId");
			clients.put(copy.optString("clientId"), copy);
		}
		java.util.List<JSONObject> forms = latestForms(call, 2000, groupId);
		forms.addAll(latestForms(call, 2001, groupId));
		forms.sort((a, b) -> a.optString("createdDate").compareTo(b.optString("createdDate")));
		for (JSONObject message : forms) {
			JSONObject form = message.getJSONObject("formData");
			String key = form.optString("clientId", "0");
			if (key.equals("0")) {
				key = (form.optString("clientName") + "|" + form.optString("clientCompany") + "|" + form.optString("clientMobile")).toLowerCase();
			}
			JSONObject client = clients.get(key);
			if (client == null) {
				client = new JSONObject();
				client.put("clientId", "0");
				client.put("name", form.optString("clientName"));
				client.put("lastName", form.optString("clientLastName"));
				client.put("jobTitle", form.optString("clientJobTitle"));
				client.put("company", form.optString("clientCompany"));
				client.put("isdMobile", form.optString("clientISDMobile"));
				client.put("mobile", form.optString("clientMobile"));
				client.put("email", form.optString("clientEmail"));
				clients.put(key, client);
			}
			JSONObject sender = call.store.first("users", "userId", FormRoutes.sender(call.store, message));
			client.put("updatedDate", message.optString("createdDate"));
			client.put("updatedBy", message.optString("senderName"));
			client.put("updaterGroupId", message.optLong("senderId"));
			client.put("updaterPhone", sender == null ? "" : sender.optString("isdMobile") + sender.optString("mobileNo"));
		}
		JSONArray list = new JSONArray();
		for (JSONObject client : clients.values()) {
			String text = (client.optString("name") + " " + client.optString("lastName") + " " + client.optString("company")
					+ " " + client.optString("mobile") + " " + client.optString("email")).toLowerCase();
			if (text.contains(keyword)) {
				list.put(client);
			}
		}
		return call.encrypted("", new JSONObject().put("clientList", list));
	}

	/** The timeline bucket of a lead's target date (yyyy-MM-dd...): Overdue, This Month, Next Month, Later or No Date. */
	static String timeLine(String targetDate) {
		java.util.Date date = Store.parse(targetDate);
		if (date == null) {
			return "No Date";
		}
		java.time.LocalDate target = date.toInstant().atZone(java.time.ZoneOffset.UTC).toLocalDate();
		java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
		if (target.isBefore(today)) {
			return "Overdue";
		}
		if (target.getYear() == today.getYear() && target.getMonth() == today.getMonth()) {
			return "This Month";
		}
		java.time.LocalDate next = today.plusMonths(1);
		if (target.getYear() == next.getYear() && target.getMonth() == next.getMonth()) {
			return "Next Month";
		}
		return "Later";
	}

	/** The page (startPage from 1, limit rows) of the rows. */
	private static java.util.List<JSONObject> page(Call call, java.util.List<JSONObject> rows) {
		int limit = Integer.parseInt(call.param("limit") == null ? "20" : call.param("limit"));
		int startPage = Math.max(1, Integer.parseInt(call.param("startPage") == null ? "1" : call.param("startPage")));
		int from = Math.min(rows.size(), (startPage - 1) * limit);
		return rows.subList(from, Math.min(rows.size(), from + limit));
	}

	/**
	 * POST sales/tracker?groupId=&startPage=&limit= {probabilityId, timeLine, userId}: the group's
	 * leads, newest first, narrowed to a probability, a timeline bucket of the target date and a
	 * sender when these are sent ("0" / "" for all), with their net amount (the amount of the
	 * lead, else the sum of its items).
	 */
	static Reply salesTracker(Call call) throws Exception {
		JSONObject filter = call.input();
		String probabilityId = filter.optString("probabilityId", "0");
		String timeLine = filter.optString("timeLine", "");
		String userId = filter.optString("userId", "0");
		java.util.List<JSONObject> rows = new java.util.ArrayList<>();
		for (JSONObject message : latestForms(call, 2000, call.param("groupId"))) {
			JSONObject form = message.getJSONObject("formData");
			if ((!"0".equals(probabilityId) && !probabilityId.isEmpty() && !probabilityId.equals(form.optString("probabilityId")))
					|| (!timeLine.isEmpty() && !timeLine.equals(timeLine(form.optString("targetDate"))))
					|| (!"0".equals(userId) && !userId.isEmpty() && !userId.equals(String.valueOf(FormRoutes.sender(call.store, message))))) {
				continue;
			}
			rows.add(message);
		}
		JSONArray list = new JSONArray();
		for (JSONObject message : page(call, rows)) {
			JSONObject form = message.getJSONObject("formData");
			JSONObject row = new JSONObject();
			row.put("transId", message.optLong("transId"));
			row.put("parentId", String.valueOf(message.opt("parentId")));
			for (String field : new String[] {"clientName", "clientCompany", "clientISDMobile", "clientMobile", "clientEmail",
					"requirement", "categoryTitle", "stageTitle", "statusTitle"}) {
				row.put(field, form.optString(field));
			}
			row.put("createdDate", FormRoutes.chain(call.store, message.opt("parentId")).get(0).optString("createdDate"));
			double itemTotal = 0;
			JSONArray items = new JSONArray();
			JSONArray formItems = form.optJSONArray("itemList");
			for (int i = 0; formItems != null && i < formItems.length(); i++) {
				JSONObject item = formItems.getJSONObject(i);
				double amount = item.optDouble("itemRate", 0) * item.optInt("quantity", 0);
				itemTotal += amount;
				items.put(new JSONObject().put("itemName", item.optString("itemName")).put("quantity", item.optInt("quantity"))
						.put("amount", String.valueOf(amount)).put("currencySymbol", form.optString("currencyTitle")));
			}
			row.put("itemList", items);
			String amount = form.optString("amount");
			row.put("netAmount", amount.isEmpty() ? (itemTotal == 0 ? "" : String.valueOf(itemTotal)) : amount);
			row.put("netAmtCurrencySymbol", form.optString("currencyTitle"));
			list.put(row);
		}
		return call.encrypted("", new JSONObject().put("salesList", list));
	}

	// ------------------------------------------------------------------ attendance

	/**
	 * POST v1.1/helloEZE/app/logInOutNew {maxAttendanceId, attendenceList, holdDuration}
	 * (encrypted): in (type 1) / out (type 0) rows with TITOTime, or location rows with trackTime.
	 * Replies the maxAttendanceId (and maxTrackId) the app then deletes up to.
	 */
	static Reply logInOut(Call call) throws Exception {
		JSONObject input = call.input();
		JSONArray rows = input.optJSONArray("attendenceList");
		long userId = call.session().userId();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = Store.copy(rows.getJSONObject(i));
			row.put("userId", userId);
			if (row.has("trackTime")) {
				call.store.add("attendanceTracks", "trackId", row);
			} else {
				row.put("holdDuration", input.opt("holdDuration"));
				call.store.add("attendanceLogs", "attendanceId", row);
			}
		}
		JSONObject data = new JSONObject();
		data.put("maxAttendanceId", input.optInt("maxAttendanceId"));
		data.put("maxTrackId", input.optInt("maxAttendanceId"));
		return Reply.ok("", data);
	}

	/** The user's in/out rows, oldest first. */
	private static java.util.List<JSONObject> logsOf(Call call, Object userId) {
		java.util.List<JSONObject> logs = call.store.find("attendanceLogs", "userId", userId);
		logs.sort((a, b) -> a.optString("TITOTime").compareTo(b.optString("TITOTime")));
		return logs;
	}

	/** GET attendance/inoutStatus?heMasterId=: 1 when the caller's last row is an in. */
	static Reply inOutStatus(Call call) throws Exception {
		java.util.List<JSONObject> logs = logsOf(call, call.session().userId());
		int status = logs.isEmpty() ? 0 : logs.get(logs.size() - 1).optInt("type");
		return call.encrypted("", new JSONObject().put("attendanceStatus", status));
	}

	/** The in/out pairs of one day (yyyy-MM-dd of the UTC TITOTime): TITOTime, outTime and positions. */
	private static JSONArray dayPairs(java.util.List<JSONObject> logs, String day) throws Exception {
		JSONArray pairs = new JSONArray();
		JSONObject open = null;
		for (JSONObject log : logs) {
			if (!log.optString("TITOTime").startsWith(day)) {
				continue;
			}
			if (log.optInt("type") == 1) {
				open = new JSONObject();
				open.put("TITOTime", log.optString("TITOTime"));
				open.put("latitude", log.optString("latitude"));
				open.put("longitude", log.optString("longitude"));
				pairs.put(open);
			} else if (open != null) {
				open.put("outTime", log.optString("TITOTime"));
				open.put("outLatitude", log.optString("latitude"));
				open.put("outLongitude", log.optString("longitude"));
				open = null;
			}
		}
		return pairs;
	}

	/** Hours between in and out, as h:mm; an open pair counts nothing. */
	private static long minutes(JSONObject pair) {
		java.util.Date in = Store.parse(pair.optString("TITOTime"));
		java.util.Date out = Store.parse(pair.optString("outTime", null));
		return in == null || out == null ? 0 : (out.getTime() - in.getTime()) / 60000;
	}

	private static String hours(long minutes) {
		return String.format(java.util.Locale.ENGLISH, "%d:%02d", minutes / 60, minutes % 60);
	}

	/**
	 * GET attendanceRegister?groupId=&date=yyyy-M-d[&HEUserId=]: one entry a day of the month of
	 * date: "P" with the hours for a day with an in, "Weekly off" (dayType 1) on Saturday and
	 * Sunday, "A" for a past working day without one. Without HEUserId (or "0") it is the caller's.
	 */
	static Reply attendanceRegister(Call call) throws Exception {
		String user = call.param("HEUserId");
		Object userId = user == null || user.isEmpty() || "0".equals(user) ? (Object) call.session().userId() : user;
		java.util.List<JSONObject> logs = logsOf(call, userId);
		java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("yyyy-M-d", java.util.Locale.ENGLISH);
		java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.setTime(in.parse(call.param("date")));
		int month = day.get(java.util.Calendar.MONTH);
		String today = iso.format(new java.util.Date());
		JSONArray list = new JSONArray();
		while (day.get(java.util.Calendar.MONTH) == month) {
			String date = iso.format(day.getTime());
			JSONArray pairs = dayPairs(logs, date);
			long minutes = 0;
			for (int i = 0; i < pairs.length(); i++) {
				minutes += minutes(pairs.getJSONObject(i));
			}
			int weekDay = day.get(java.util.Calendar.DAY_OF_WEEK);
			boolean off = weekDay == java.util.Calendar.SATURDAY || weekDay == java.util.Calendar.SUNDAY;
			String attendance = pairs.length() > 0 ? "P" : off ? "Weekly off" : date.compareTo(today) < 0 ? "A" : "";
			JSONObject entry = new JSONObject();
			entry.put("date", in.format(day.getTime()));
			entry.put("day", day.get(java.util.Calendar.DAY_OF_MONTH));
			entry.put("attendance", attendance);
			entry.put("totalHours", hours(minutes));
			entry.put("dayType", off ? 1 : 0);
			entry.put("dayTitle", off ? "Weekly off" : "");
			entry.put("timeInOutList", pairs);
			list.put(entry);
			day.add(java.util.Calendar.DATE, 1);
		}
		return call.encrypted("", new JSONObject().put("attendanceList", list));
	}

	/**
	 * GET attendanceRegister/details?groupId=&date=yyyy-M-d&HEUserId=: the day's in/out pairs
	 * with hours, and the leave and attendance requests the user submitted for that day.
	 */
	static Reply attendanceDetails(Call call) throws Exception {
		String user = call.param("HEUserId");
		Object userId = user == null || user.isEmpty() || "null".equals(user) || "0".equals(user) ? (Object) call.session().userId() : user;
		String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH)
				.format(new java.text.SimpleDateFormat("yyyy-M-d", java.util.Locale.ENGLISH).parse(call.param("date")));
		JSONArray pairs = dayPairs(logsOf(call, userId), date);
		for (int i = 0; i < pairs.length(); i++) {
			pairs.getJSONObject(i).put("totalHours", hours(minutes(pairs.getJSONObject(i))));
		}
		// the leave letters (form 1004) and attendance requests (form 1002) the user sent for the day
		JSONArray leaves = new JSONArray();
		java.time.LocalDate day = java.time.LocalDate.parse(date);
		for (JSONObject message : FormRoutes.latest(call.store, 1004)) {
			JSONObject form = message.getJSONObject("formData");
			String start = form.optString("leaveStartDate");
			if (String.valueOf(FormRoutes.sender(call.store, message)).equals(String.valueOf(userId)) && start.length() >= 10) {
				java.time.LocalDate from = java.time.LocalDate.parse(start.substring(0, 10));
				long days = (long) Math.ceil(Double.parseDouble(form.optString("leaveDays", "0").isEmpty() ? "0" : form.optString("leaveDays")));
				if (!day.isBefore(from) && day.isBefore(from.plusDays(Math.max(1, days)))) {
					leaves.put(new JSONObject().put("leavetype", form.optString("leaveTypeTitle"))
							.put("justification", form.optString("justification")).put("leaveDays", form.optString("leaveDays")));
				}
			}
		}
		JSONArray requests = new JSONArray();
		for (JSONObject message : FormRoutes.latest(call.store, 1002)) {
			JSONObject form = message.getJSONObject("formData");
			if (String.valueOf(FormRoutes.sender(call.store, message)).equals(String.valueOf(userId))
					&& form.optString("attendanceDate").equals(call.param("date"))) {
				requests.put(new JSONObject().put("startTime", form.optString("startTime"))
						.put("endTime", form.optString("endTime")).put("justification", form.optString("justification")));
			}
		}
		JSONObject data = new JSONObject();
		data.put("TITO", pairs);
		data.put("leaveRequest", leaves);
		data.put("attendanceRequest", requests);
		return call.encrypted("", data);
	}

	/** GET teamMembers?HEMasterId=: the other users of the caller's company. */
	static Reply teamMembers(Call call) throws Exception {
		JSONArray users = new JSONArray();
		for (JSONObject user : call.store.find("users", "heMasterId", call.param("HEMasterId"))) {
			if (user.optLong("userId") != call.session().userId()) {
				users.put(new JSONObject().put("HEUserId", String.valueOf(user.get("userId")))
						.put("name", user.optString("displayName")).put("pictureUrl", user.optString("profilePictureUrl")));
			}
		}
		return call.encrypted("", new JSONObject().put("usersList", users));
	}

	// ------------------------------------------------------------------ vault

	/** The caller's own live vault records (folders or items). */
	private static java.util.List<JSONObject> vault(Call call, String resource) throws Exception {
		java.util.List<JSONObject> mine = new java.util.ArrayList<>();
		for (JSONObject record : call.store.find(resource, "ownerId", call.session().userId())) {
			if (record.optInt("deleted") == 0) {
				mine.add(record);
			}
		}
		return mine;
	}

	private static JSONObject tag(Call call, Object tagId) {
		return call.store.first("vaultTags", "id", tagId);
	}

	/** An item's title: its company / title field, else the title of its type. */
	private static String itemTitle(JSONObject item) {
		JSONObject details = item.optJSONObject("details");
		String title = details != null ? details.optString("companyName").trim() : "";
		return title.isEmpty() ? item.optString("tagTitle") : title;
	}

	private static JSONObject entry(Call call, JSONObject record, int isFolder) throws Exception {
		JSONObject entry = new JSONObject();
		entry.put("id", String.valueOf(record.get("id")));
		entry.put("isFolder", isFolder);
		if (isFolder == 1) {
			entry.put("title", record.optString("title"));
		} else {
			entry.put("title", itemTitle(record));
			JSONObject tag = tag(call, record.opt("tagId"));
			entry.put("dataType", tag != null ? tag.optInt("dataType") : 0);
		}
		return entry;
	}

	/**
	 * GET v1.1/vault/list[?type=&keywords=]: the folders and the items outside any folder. The new
	 * vault sends type 0 all, 1 documents, 2 bills, 3 information (the category of the item's type)
	 * and -1 the archived ones; keywords filter the titles.
	 */
	static Reply vaultList(Call call) throws Exception {
		String typeParam = call.param("type");
		int type = typeParam == null || typeParam.isEmpty() ? 0 : Integer.parseInt(typeParam);
		String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim().toLowerCase();
		JSONArray list = new JSONArray();
		for (JSONObject folder : vault(call, "vaultFolders")) {
			if ((type == -1) == (folder.optInt("isArchive") == 1) && type <= 0
					&& folder.optString("title").toLowerCase().contains(keywords)) {
				list.put(entry(call, folder, 1));
			}
		}
		for (JSONObject item : vault(call, "vaultItems")) {
			JSONObject tag = tag(call, item.opt("tagId"));
			boolean inType = type <= 0 || (tag != null && tag.optInt("category") == type);
			boolean shown = typeParam == null ? item.optLong("folderId") == 0 : true;
			if (shown && inType && (type == -1) == (item.optInt("isArchive") == 1)
					&& itemTitle(item).toLowerCase().contains(keywords)) {
				list.put(entry(call, item, 0));
			}
		}
		return Reply.ok("", new JSONObject().put("vaultList", list));
	}

	/** POST v1.1/vault/folder {title, description} (encrypted). */
	static Reply vaultCreateFolder(Call call) throws Exception {
		JSONObject input = call.input();
		String title = input.optString("title").trim();
		if (title.isEmpty()) {
			return Reply.fail("Folder title is required");
		}
		for (JSONObject folder : vault(call, "vaultFolders")) {
			if (folder.optString("title").equalsIgnoreCase(title)) {
				return Reply.fail("A folder of this name exists");
			}
		}
		JSONObject folder = new JSONObject();
		folder.put("title", title);
		folder.put("description", input.optString("description"));
		folder.put("ownerId", call.session().userId());
		folder.put("createdDate", Store.now());
		call.store.add("vaultFolders", "id", folder);
		return Reply.ok("Folder created successfully", new JSONObject().put("id", folder.get("id")));
	}

	/** GET v1.1/vault/folder?folderId=: the items of one folder. */
	static Reply vaultFolder(Call call) throws Exception {
		String folderId = call.param("folderId");
		JSONArray list = new JSONArray();
		for (JSONObject item : vault(call, "vaultItems")) {
			if (String.valueOf(item.opt("folderId")).equals(folderId)) {
				list.put(entry(call, item, 0));
			}
		}
		return Reply.ok("", new JSONObject().put("itemList", list));
	}

	/**
	 * GET v1.1/vault/item?itemId=: the item (itemId 0 for a new one) with the masters the editor
	 * fills its spinners from: currencies, item types and the caller's folders.
	 */
	static Reply vaultItem(Call call) throws Exception {
		String itemId = call.param("itemId");
		JSONObject data = new JSONObject();
		data.put("folderId", "0");
		data.put("tagId", 0);
		data.put("tagTitle", "");
		if (!"0".equals(itemId)) {
			JSONObject item = null;
			for (JSONObject record : vault(call, "vaultItems")) {
				if (String.valueOf(record.get("id")).equals(itemId)) {
					item = record;
				}
			}
			if (item == null) {
				return Reply.fail("Item not found");
			}
			data.put("folderId", String.valueOf(item.opt("folderId")));
			data.put("tagId", item.optInt("tagId"));
			data.put("tagTitle", item.optString("tagTitle"));
			data.put("details", item.optJSONObject("details"));
			data.put("attachments", item.optJSONArray("attachments"));
		}
		data.put("currencyList", new JSONArray(call.store.list("trackerCurrencies")));
		data.put("tagList", new JSONArray(call.store.list("vaultTags")));
		JSONArray folders = new JSONArray();
		for (JSONObject folder : vault(call, "vaultFolders")) {
			folders.put(new JSONObject().put("id", String.valueOf(folder.get("id"))).put("title", folder.optString("title")));
		}
		data.put("folderList", folders);
		return Reply.ok("", data);
	}

	/** POST v1.1/vault/item {itemId (0 new), tagId, folderId, details, attachments} (encrypted). */
	static Reply vaultSaveItem(Call call) throws Exception {
		JSONObject input = call.input();
		JSONObject tag = tag(call, input.opt("tagId"));
		if (tag == null) {
			return Reply.fail("Select the type of the item");
		}
		long folderId = input.optLong("folderId");
		if (folderId != 0 && call.store.first("vaultFolders", "id", folderId) == null) {
			return Reply.fail("Folder not found");
		}
		synchronized (call.store) {
			JSONObject item = null;
			if (input.optLong("itemId") != 0) {
				for (JSONObject record : vault(call, "vaultItems")) {
					if (record.optLong("id") == input.optLong("itemId")) {
						item = record;
					}
				}
				if (item == null) {
					return Reply.fail("Item not found");
				}
			} else {
				item = new JSONObject();
				item.put("ownerId", call.session().userId());
				call.store.add("vaultItems", "id", item);
			}
			item.put("tagId", tag.get("id"));
			item.put("tagTitle", tag.optString("title"));
			item.put("folderId", folderId);
			item.put("details", input.optJSONObject("details"));
			item.put("attachments", input.optJSONArray("attachments") != null ? input.getJSONArray("attachments") : new JSONArray());
			item.put("luDate", Store.now());
			return Reply.ok("Item saved successfully", new JSONObject().put("itemId", item.get("id")));
		}
	}

	private static JSONObject ownVaultRecord(Call call, String resource, String id) throws Exception {
		for (JSONObject record : vault(call, resource)) {
			if (String.valueOf(record.get("id")).equals(id)) {
				return record;
			}
		}
		return null;
	}

	/** DELETE v1.1/vault/item?itemId=. */
	static Reply vaultDeleteItem(Call call) throws Exception {
		synchronized (call.store) {
			JSONObject item = ownVaultRecord(call, "vaultItems", call.param("itemId"));
			if (item == null) {
				return Reply.fail("Item not found");
			}
			item.put("deleted", 1);
		}
		return Reply.ok("Item deleted successfully", null);
	}

	/** GET v1.1/vault/archive?itemId=&isArchive=&isFolder=: archives (1) or restores (0). */
	static Reply vaultArchive(Call call) throws Exception {
		String resource = "1".equals(call.param("isFolder")) ? "vaultFolders" : "vaultItems";
		int isArchive = "1".equals(call.param("isArchive")) ? 1 : 0;
		synchronized (call.store) {
			JSONObject record = ownVaultRecord(call, resource, call.param("itemId"));
			if (record == null) {
				return Reply.fail("Item not found");
			}
			record.put("isArchive", isArchive);
		}
		return Reply.ok(isArchive == 1 ? "Archived successfully" : "Restored successfully", null);
	}
}
