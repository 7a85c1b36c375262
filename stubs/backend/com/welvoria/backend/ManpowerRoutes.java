package com.welvoria.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of HelloEZE manpower requisition; employee referral. Employee referral: the
 * company's jobs open for referral ("erJobs"), its settings ("erMasters": like/comment/share
 * flags, the job-link base), its referral stages with the points each earns ("erStages") and its
 * rewards ("erRewardTypes") come from the seed; likes, comments, referrals and reward claims are
 * kept as the app posts them. All replies are plain, as the referral screens read them.
 */
final class ManpowerRoutes {

	private ManpowerRoutes() {
	}

	static void add(BackendServer server) {
		// manpower requisition
		server.route("POST v1.1/WM/master/requirementView", ManpowerRoutes::requirementView);
		server.route("GET v1.1/WM/master/requirement", ManpowerRoutes::requirementMasters);
		server.route("GET v1.1/WM/master/branchlist", ManpowerRoutes::branchList);
		server.route("POST v1.1/WM/master/clientbranches", ManpowerRoutes::addBranch);
		server.route("POST v1.1/WM/job/branches", ManpowerRoutes::deleteBranches);
		server.route("GET v1.1/WM/master/generateJobCodeMobile", ManpowerRoutes::generateJobCode);
		server.route("GET v1.1/WM/master/skills", ManpowerRoutes::skills);
		server.route("GET v1.1/WM/master/location", ManpowerRoutes::locations);
		server.route("GET v1.1/WM/master/specialization", ManpowerRoutes::educations);
		server.route("POST v1.1/WM/job/saveEducation", ManpowerRoutes::saveEducation);
		server.route("POST v1.1/WM/job/saveContact", ManpowerRoutes::saveContact);
		server.route("POST v1.1/WM/job/contacts", ManpowerRoutes::deleteContacts);
		server.route("GET v1.1/WM/master/contactMaster", ManpowerRoutes::contactMaster);
		// employee referral (EmployeeReferralActivity's tabs and the screens they open)
		server.route("GET v1.1/WM/tallint_ER_jobList", ManpowerRoutes::erJobList);
		server.route("POST v1.1/WM/tallint_ER_Like", ManpowerRoutes::erLike);
		server.route("GET v1.1/WM/tallint_ER_Link", ManpowerRoutes::erLink);
		server.route("GET v1.1/WM/tallint_ER_JobDEtails", ManpowerRoutes::erJobDetails);
		server.route("GET v1.1/WM/tallint_ER_CommentDetails", ManpowerRoutes::erComments);
		server.route("POST v1.1/WM/tallint_ER_Comment", ManpowerRoutes::erComment);
		server.route("POST v1.1/WM/tallint_ER_Resume", ManpowerRoutes::erRefer);
		server.route("GET v1.1/WM/tallint_ER_Dashboard", ManpowerRoutes::erDashboard);
		server.route("GET v1.1/WM/tallint_ER_ClaimReward", ManpowerRoutes::erClaimReward);
	}

	// ---------------------------------------------------------------- manpower requisition

	/**
	 * GET v1.1/WM/master/requirement?heMasterId=&purpose= (encrypted): the company's manpower
	 * masters ("manpowerMasters": job titles, job types, currencies, scales, durations, team
	 * members, interview rounds...) and, as heDepartment, its departments of that purpose
	 * ("manpowerDepartments": 0 internal, 1 client).
	 */
	static Reply requirementMasters(Call call) throws Exception {
		call.session();
		JSONObject masters = call.store.first("manpowerMasters", "heMasterId", company(call));
		JSONObject data = masters == null ? new JSONObject() : Store.copy(masters);
		data.remove("heMasterId");
		JSONArray departments = new JSONArray();
		for (JSONObject department : call.store.find("manpowerDepartments", "heMasterId", company(call))) {
			if (department.optInt("purpose") == parseInt(call.param("purpose"), 0)) {
				departments.put(new JSONObject().put("heDepartmentId", department.opt("heDepartmentId"))
						.put("heDepartmentName", department.optString("heDepartmentName")));
			}
		}
		data.put("heDepartment", departments);
		return call.encrypted("", data);
	}

	/**
	 * GET v1.1/WM/master/branchlist?heDepartmentId=&heMasterId= (plain, as the request form reads
	 * it): the department's branches ("manpowerBranches") with their contacts ("manpowerContacts":
	 * those of the branch, and those added to the department, which every branch of it offers),
	 * as {branch_contacts: [{branchId, businessLocationTitle, location, contactList}]}.
	 */
	static Reply branchList(Call call) throws Exception {
		call.session();
		JSONArray branches = new JSONArray();
		for (JSONObject branch : call.store.find("manpowerBranches", "heDepartmentId", call.param("heDepartmentId"))) {
			if (branch.optBoolean("deleted")) {
				continue;
			}
			JSONArray contacts = new JSONArray();
			for (JSONObject contact : call.store.list("manpowerContacts")) {
				if (!contact.optBoolean("deleted") && (contact.has("branchId") ? String.valueOf(contact.opt("branchId")).equals(String.valueOf(branch.opt("branchId")))
						: contact.optInt("heDepartmentId") == branch.optInt("heDepartmentId"))) {
					contacts.put(Store.copy(contact));
				}
			}
			branches.put(new JSONObject().put("branchId", branch.opt("branchId"))
					.put("businessLocationTitle", branch.optString("branchName")).put("location", branch.optString("cityName"))
					.put("contactList", contacts));
		}
		return Reply.ok("", new JSONObject().put("branch_contacts", branches));
	}

	/**
	 * POST v1.1/WM/master/clientbranches {tid, heDepartmentId, branchName, branchCode,
	 * BillingAddress, LandMark, EntryProcedure} (ManpowerBranchDetailsActivity): adds the branch to
	 * the department; a name the department already has is refused. Replies, encrypted,
	 * {clientbranchId: [{branchId}]}.
	 */
	static Reply addBranch(Call call) throws Exception {
		call.session();
		JSONObject input = call.input();
		String name = input.optString("branchName").trim();
		if (name.isEmpty()) {
			return Reply.fail("Branch name is required");
		}
		JSONObject branch;
		synchronized (call.store) {
			for (JSONObject held : call.store.find("manpowerBranches", "heDepartmentId", input.opt("heDepartmentId"))) {
				if (!held.optBoolean("deleted") && held.optString("branchName").equalsIgnoreCase(name)) {
					return Reply.fail("This branch is already listed");
				}
			}
			branch = call.store.add("manpowerBranches", "branchId", new JSONObject().put("heDepartmentId", input.optInt("heDepartmentId"))
					.put("branchName", name).put("branchCode", input.optString("branchCode"))
					.put("cityName", input.optString("BillingAddress")).put("landMark", input.optString("LandMark"))
					.put("entryProcedure", input.optString("EntryProcedure")));
		}
		JSONArray ids = new JSONArray().put(new JSONObject().put("branchId", branch.get("branchId")));
		return call.encrypted("Branch saved successfully", new JSONObject().put("clientbranchId", ids));
	}

	/**
	 * POST v1.1/WM/job/branches {heDepartmentId, branches: [{branchId}]} (ManpowerBranchListActivity):
	 * marks those branches of the department deleted, so the branch list leaves them out.
	 */
	static Reply deleteBranches(Call call) throws Exception {
		call.session();
		JSONObject input = call.input();
		JSONArray branches = input.optJSONArray("branches");
		int deleted = 0;
		for (int i = 0; branches != null && i < branches.length(); i++) {
			for (JSONObject branch : call.store.find("manpowerBranches", "branchId", branches.getJSONObject(i).opt("branchId"))) {
				if (branch.optInt("heDepartmentId") == input.optInt("heDepartmentId")) {
					branch.put("deleted", true);
					deleted++;
				}
			}
		}
		return deleted == 0 ? Reply.fail("No such branch") : Reply.ok("Branches deleted successfully", JSONObject.NULL);
	}

	/**
	 * GET v1.1/WM/master/generateJobCodeMobile (plain): the company's next job code, its prefix
	 * ("manpowerMasters".jobCodePrefix) and a running number; a code once given is not given again.
	 */
	static Reply generateJobCode(Call call) throws Exception {
		call.session();
		JSONObject masters = call.store.first("manpowerMasters", "heMasterId", company(call));
		String code;
		synchronized (call.store) {
			int number = call.store.find("manpowerJobCodes", "heMasterId", company(call)).size() + 1;
			code = String.format("%s%04d", masters == null ? "JC" : masters.optString("jobCodePrefix", "JC"), number);
			call.store.add("manpowerJobCodes", null, new JSONObject().put("heMasterId", company(call)).put("jobCode", code));
		}
		return Reply.ok("Job code generated", new JSONObject().put("newJobcode", code));
	}

	/** GET v1.1/WM/master/skills (encrypted): {skillList: [{skillId, skillName}]} of the caller's company. */
	static Reply skills(Call call) throws Exception {
		JSONArray skills = new JSONArray();
		for (JSONObject skill : call.store.find("manpowerSkills", "heMasterId", call.user().opt("heMasterId"))) {
			skills.put(new JSONObject().put("skillId", skill.opt("skillId")).put("skillName", skill.optString("skillName")));
		}
		return call.encrypted("", new JSONObject().put("skillList", skills));
	}

	/**
	 * GET v1.1/WM/master/location?keyword= (encrypted): the work locations ("manpowerLocations")
	 * whose name holds the keyword, as {locationList: [{locationId, locationName, latitude, longitude}]}.
	 */
	static Reply locations(Call call) throws Exception {
		call.session();
		String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
		JSONArray locations = new JSONArray();
		for (JSONObject location : call.store.list("manpowerLocations")) {
			if (location.optString("locationName").toLowerCase().contains(keyword)) {
				locations.put(Store.copy(location));
			}
		}
		return call.encrypted("", new JSONObject().put("locationList", locations));
	}

	/**
	 * GET v1.1/WM/master/specialization (encrypted): the educations ("manpowerEducation") with their
	 * specialisations, as {educationList: [{educationId, educationTitle, specialization: [{id, title}]}]}.
	 */
	static Reply educations(Call call) throws Exception {
		call.session();
		JSONArray educations = new JSONArray();
		for (JSONObject education : call.store.list("manpowerEducation")) {
			JSONArray specializations = new JSONArray();
			JSONArray held = education.optJSONArray("specialization");
			for (int i = 0; held != null && i < held.length(); i++) {
				specializations.put(new JSONObject().put("id", held.getJSONObject(i).opt("id")).put("title", held.getJSONObject(i).optString("title")));
			}
			educations.put(new JSONObject().put("educationId", education.opt("educationId"))
					.put("educationTitle", education.optString("educationTitle")).put("specialization", specializations));
		}
		return call.encrypted("", new JSONObject().put("educationList", educations));
	}

	/**
	 * POST v1.1/WM/job/saveEducation {education, educationAlternateName, level, specialization,
	 * specializationAlternateName} (plain): adds the specialisation to the education of that name,
	 * or a new education with it; a specialisation the education already has is refused. Replies
	 * {educationSpecialization: [{educationspecializationmapId}]}.
	 */
	static Reply saveEducation(Call call) throws Exception {
		call.session();
		JSONObject input = call.input();
		String title = input.optString("education").trim();
		String specialization = input.optString("specialization").trim();
		if (title.isEmpty() || specialization.isEmpty()) {
			return Reply.fail("Education and specialization are required");
		}
		long mapId;
		synchronized (call.store) {
			JSONObject education = null;
			long lastSpecialization = 0;
			for (JSONObject held : call.store.list("manpowerEducation")) {
				if (held.optString("educationTitle").equalsIgnoreCase(title)) {
					education = held;
				}
				JSONArray specializations = held.optJSONArray("specialization");
				for (int i = 0; specializations != null && i < specializations.length(); i++) {
					lastSpecialization = Math.max(lastSpecialization, specializations.getJSONObject(i).optLong("id"));
				}
			}
			if (education == null) {
				education = call.store.add("manpowerEducation", "educationId", new JSONObject().put("educationTitle", title)
						.put("alternateName", input.optString("educationAlternateName")).put("level", input.optString("level"))
						.put("specialization", new JSONArray()));
			}
			JSONArray specializations = education.getJSONArray("specialization");
			for (int i = 0; i < specializations.length(); i++) {
				if (specializations.getJSONObject(i).optString("title").equalsIgnoreCase(specialization)) {
					return Reply.fail("This specialization is already listed");
				}
			}
			mapId = lastSpecialization + 1;
			specializations.put(new JSONObject().put("id", mapId).put("title", specialization)
					.put("alternateName", input.optString("specializationAlternateName")));
		}
		JSONArray map = new JSONArray().put(new JSONObject().put("educationspecializationmapId", mapId));
		return Reply.ok("Education saved successfully", new JSONObject().put("educationSpecialization", map));
	}

	/**
	 * POST v1.1/WM/job/saveContact?heMasterId=&heDepartmentId= {contactId, imageUrl, firstName,
	 * lastName, phoneISD, phoneNumber, mobileISD, mobileNumber, emailId, jobtitle, notes, isHiringManager, ...}
	 * (ManpowerContactDetailsActivity, plain): contactId 0 adds a contact to the department, any
	 * other changes that contact; a first name is required. Replies, encrypted, {contacts: [{contactId}]}.
	 */
	static Reply saveContact(Call call) throws Exception {
		call.session();
		JSONObject input = call.input();
		if (input.optString("firstName").trim().isEmpty()) {
			return Reply.fail("First name is required");
		}
		JSONObject contact;
		synchronized (call.store) {
			contact = input.optInt("contactId") == 0 ? null : call.store.first("manpowerContacts", "contactId", input.opt("contactId"));
			if (input.optInt("contactId") != 0 && (contact == null || contact.optBoolean("deleted"))) {
				return Reply.fail("No such contact");
			}
			if (contact == null) {
				contact = call.store.add("manpowerContacts", "contactId", new JSONObject().put("heDepartmentId", parseInt(call.param("heDepartmentId"), 0)));
			}
			contact.put("FirstName", input.optString("firstName")).put("LastName", input.optString("lastName"))
					.put("jobTitle", input.optString("jobtitle")).put("mobileNumber", input.optString("mobileNumber"))
					.put("phoneNumber", input.optString("phoneNumber")).put("emailId", input.optString("emailId"))
					.put("mobileISD", input.optString("mobileISD")).put("phoneISD", input.optString("phoneISD"))
					.put("notes", input.optString("notes"));
			if (!input.optString("imageUrl").isEmpty()) {
				contact.put("displayPicture", input.optString("imageUrl"));
			}
			for (String role : new String[] {"isHiringManager", "isinterviewPanel", "isprocurement", "isTAHead", "isrecruiterSPOC", "ishiringLead"}) {
				contact.put(role, input.optInt(role));
			}
		}
		JSONArray ids = new JSONArray().put(new JSONObject().put("contactId", contact.get("contactId")));
		return call.encrypted("Contact saved successfully", new JSONObject().put("contacts", ids));
	}

	/**
	 * POST v1.1/WM/job/contacts {heDepartmentId, contacts: [{contactId}]} (ManpowerContactListActivity):
	 * marks those contacts of the department (of its branches, or added to it) deleted.
	 */
	static Reply deleteContacts(Call call) throws Exception {
		call.session();
		JSONObject input = call.input();
		JSONArray contacts = input.optJSONArray("contacts");
		int deleted = 0;
		for (int i = 0; contacts != null && i < contacts.length(); i++) {
			JSONObject contact = call.store.first("manpowerContacts", "contactId", contacts.getJSONObject(i).opt("contactId"));
			if (contact == null) {
				continue;
			}
			JSONObject branch = contact.has("branchId") ? call.store.first("manpowerBranches", "branchId", contact.opt("branchId")) : null;
			int department = branch != null ? branch.optInt("heDepartmentId") : contact.optInt("heDepartmentId");
			if (department == input.optInt("heDepartmentId")) {
				contact.put("deleted", true);
				deleted++;
			}
		}
		return deleted == 0 ? Reply.fail("No such contact") : Reply.ok("Contacts deleted successfully", JSONObject.NULL);
	}

	/**
	 * GET v1.1/WM/master/contactMaster (encrypted, ManpowerContactFilterActivity): what contacts can
	 * be filtered by, {locationList: [{locationId, locationName}], roles: [{roleId, roles}]}: the
	 * work locations and the company's contact roles ("manpowerMasters".roleList).
	 */
	static Reply contactMaster(Call call) throws Exception {
		call.session();
		JSONArray locations = new JSONArray();
		for (JSONObject location : call.store.list("manpowerLocations")) {
			locations.put(new JSONObject().put("locationId", location.opt("locationId")).put("locationName", location.optString("locationName")));
		}
		JSONObject masters = call.store.first("manpowerMasters", "heMasterId", company(call));
		JSONArray roles = masters == null || masters.optJSONArray("roleList") == null ? new JSONArray() : masters.getJSONArray("roleList");
		return call.encrypted("", new JSONObject().put("locationList", locations).put("roles", roles));
	}

	/**
	 * The status filter of a requirement (1 planned, 3 open, 4 closed) from its manpower request's
	 * form status: pending or on hold is planned, approved or in process is open, rejected or
	 * closed is closed.
	 */
	private static int requirementStatus(int formStatus) {
		switch (formStatus) {
			case 3:
			case 7:
				return 3;
			case 4:
			case 8:
			case 10:
				return 4;
			default:
				return 1;
		}
	}

	/**
	 * POST v1.1/WM/master/requirementView?heMasterId=&status=&search=&startPage=&limit=
	 * (ManpowerRequestStatusActivity): the company's manpower requests (the latest form of each
	 * submitted request, form 1010) of that status (0 all), whose title, job code or keywords hold
	 * the search text, newest first, one page of them, each with the applicant count per stage
	 * (its "reqApplicants" by "applicantStages") and the stages with their statuses; plus the
	 * count of all that match.
	 */
	static Reply requirementView(Call call) throws Exception {
		call.session();
		String heMasterId = company(call);
		int status = parseInt(call.param("status"), 0);
		String search = call.param("search") == null || call.param("search").equals("null") ? "" : call.param("search").trim().toLowerCase();
		java.util.List<JSONObject> rows = new java.util.ArrayList<>();
		synchronized (call.store) {
			for (JSONObject message : FormRoutes.latest(call.store, 1010)) {
				JSONObject form = message.getJSONObject("formData");
				if (!heMasterId.equals(form.optString("heMasterId"))) {
					continue;
				}
				if (status != 0 && requirementStatus(form.optInt("status")) != status) {
					continue;
				}
				JSONObject jobTitle = form.optJSONObject("jobTitle");
				String title = jobTitle == null ? "" : jobTitle.optString("jobTitle");
				if (!search.isEmpty() && !(title + " " + form.optString("jobCode") + " " + form.optString("keywords")).toLowerCase().contains(search)) {
					continue;
				}
				rows.add(requirementRow(call, message, form, title));
			}
		}
		int limit = parseInt(call.param("limit"), 10);
		int from = (parseInt(call.param("startPage"), 1) - 1) * limit;
		JSONArray page = new JSONArray();
		for (int i = Math.max(from, 0); i < rows.size() && i < from + limit; i++) {
			page.put(rows.get(i));
		}
		return Reply.ok("", new JSONObject().put("requirementCount", rows.size()).put("requirementView", page));
	}

	private static JSONObject requirementRow(Call call, JSONObject message, JSONObject form, String title) throws Exception {
		JSONObject first = FormRoutes.chain(call.store, message.opt("parentId")).get(0);
		JSONObject row = new JSONObject();
		row.put("parentId", message.optInt("parentId"));
		row.put("transId", message.optInt("transId"));
		JSONObject department = form.optJSONObject("heDepartment");
		row.put("heDepartmentId", department == null ? 0 : department.optInt("heDepartmentId"));
		row.put("departmentTitle", department == null ? "" : department.optString("heDepartmentName"));
		row.put("positions", parseInt(form.optString("positions"), 0));
		row.put("positionsFilled", parseInt(form.optString("positionsFilled"), 0));
		row.put("jobCode", form.optString("jobCode"));
		JSONObject jobTitle = form.optJSONObject("jobTitle");
		row.put("jobtitleId", jobTitle == null ? 0 : jobTitle.optInt("jobTitleId"));
		row.put("title", title);
		JSONObject jobType = form.optJSONObject("jobType");
		row.put("jobtypeid", jobType == null ? 0 : jobType.optInt("jobTypeId"));
		row.put("jobType", jobType == null ? "" : jobType.optString("jobType"));
		row.put("jobDescription", form.optString("jobDescription"));
		row.put("keywords", form.optString("keywords"));
		row.put("creatorName", first.optString("senderName"));
		row.put("createdDate", first.optString("createdDate"));
		JSONArray stageDetail = new JSONArray();
		JSONArray stageList = new JSONArray();
		java.util.List<JSONObject> applicants = call.store.find("reqApplicants", "requirementId", message.opt("parentId"));
		for (JSONObject stage : call.store.find("applicantStages", "heMasterId", company(call))) {
			stageDetail.put(new JSONObject().put("stageId", stage.optInt("stageId")).put("title", stage.optString("stageTitle"))
					.put("applicant", AccountRoutes.countAt(applicants, stage)).put("colorCode", stage.optString("colorCode")));
			JSONObject listed = Store.copy(stage);
			listed.remove("heMasterId");
			listed.remove("colorCode");
			stageList.put(listed);
		}
		row.put("stageDetail", stageDetail);
		row.put("stageList", stageList);
		return row;
	}

	private static int parseInt(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	// ---------------------------------------------------------------- employee referral

	/** The caller's company: the heMasterId sent, else the user's own. */
	private static String company(Call call) throws Exception {
		String heMasterId = call.param("heMasterId");
		if (heMasterId == null || heMasterId.isEmpty() || heMasterId.equals("null")) {
			heMasterId = String.valueOf(call.user().opt("heMasterId"));
		}
		return heMasterId;
	}

	private static JSONObject erMasters(Call call) throws Exception {
		JSONObject masters = call.store.first("erMasters", "heMasterId", company(call));
		return masters == null ? new JSONObject() : masters;
	}

	/** The company's open job of that requirementId, or null. */
	private static JSONObject erJob(Call call, String reqId) throws Exception {
		for (JSONObject job : call.store.find("erJobs", "requirementId", reqId)) {
			if (String.valueOf(job.opt("heMasterId")).equals(company(call))) {
				return job;
			}
		}
		return null;
	}

	/** GET tallint_ER_jobList: {masters: {likeFlag, ...}, list: [job + likeCount, commentCount, isLike]}. */
	static Reply erJobList(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject masters = erMasters(call);
		JSONObject flags = new JSONObject();
		for (String flag : new String[] {"likeFlag", "commentFlag", "shareFlag", "empJobApply", "empResumeSave"}) {
			flags.put(flag, masters.optInt(flag));
		}
		JSONArray list = new JSONArray();
		for (JSONObject job : call.store.find("erJobs", "heMasterId", company(call))) {
			JSONObject row = Store.copy(job);
			String reqId = job.optString("requirementId");
			row.put("likeCount", likeCount(call, reqId));
			row.put("commentCount", call.store.find("erComments", "req_id", reqId).size());
			row.put("isLike", liked(call, reqId, userId) == null ? 0 : 1);
			list.put(row);
		}
		return Reply.ok("", new JSONObject().put("masters", flags).put("list", list));
	}

	/** The caller's like of the job (a record per user and job, like_flag 1 while it holds), or null. */
	private static JSONObject liked(Call call, String reqId, long userId) {
		JSONObject like = likeRecord(call, reqId, userId);
		return like != null && like.optInt("like_flag") == 1 ? like : null;
	}

	private static JSONObject likeRecord(Call call, String reqId, long userId) {
		for (JSONObject like : call.store.find("erLikes", "req_id", reqId)) {
			if (like.optLong("userId") == userId) {
				return like;
			}
		}
		return null;
	}

	private static int likeCount(Call call, String reqId) {
		return call.store.find("erLikes", "req_id", reqId).stream().mapToInt(like -> like.optInt("like_flag")).sum();
	}

	/** POST tallint_ER_Like {req_id, HCUserId, like_flag}: sets or clears the caller's like; {isLike, likeCount}. */
	static Reply erLike(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		String reqId = input.optString("req_id");
		if (erJob(call, reqId) == null) {
			return Reply.fail("Job not found");
		}
		synchronized (call.store) {
			JSONObject like = likeRecord(call, reqId, userId);
			if (like == null) {
				like = call.store.add("erLikes", null, new JSONObject().put("req_id", reqId).put("userId", userId));
			}
			like.put("like_flag", input.optInt("like_flag") == 1 ? 1 : 0);
		}
		JSONObject data = new JSONObject();
		data.put("isLike", liked(call, reqId, userId) == null ? 0 : 1);
		data.put("likeCount", likeCount(call, reqId));
		return Reply.ok("", data);
	}

	/** GET tallint_ER_Link?req_id=: {link}, the job's page with the referring user. */
	static Reply erLink(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject job = erJob(call, call.param("req_id"));
		if (job == null) {
			return Reply.fail("Job not found");
		}
		String link = erMasters(call).optString("jobLinkBase") + job.optString("requirementId") + "?referredBy=" + userId;
		return Reply.ok("", new JSONObject().put("link", link));
	}

	/** GET tallint_ER_JobDEtails?req_id=: the job's fields. */
	static Reply erJobDetails(Call call) throws Exception {
		call.session();
		JSONObject job = erJob(call, call.param("req_id"));
		if (job == null) {
			return Reply.fail("Job not found");
		}
		return Reply.ok("", Store.copy(job));
	}

	/** GET tallint_ER_CommentDetails?req_id=: the job's comments, as a bare array. */
	static Reply erComments(Call call) throws Exception {
		call.session();
		JSONArray comments = new JSONArray();
		for (JSONObject comment : call.store.find("erComments", "req_id", call.param("req_id"))) {
			comments.put(Store.copy(comment));
		}
		return Reply.ok("", comments);
	}

	/** POST tallint_ER_Comment {req_id, HCUserId, comment}: stores the caller's comment. */
	static Reply erComment(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		String reqId = input.optString("req_id");
		if (erJob(call, reqId) == null) {
			return Reply.fail("Job not found");
		}
		if (input.optString("comment").trim().isEmpty()) {
			return Reply.fail("Comment is empty");
		}
		JSONObject comment = new JSONObject();
		comment.put("req_id", reqId);
		comment.put("comment", input.optString("comment"));
		comment.put("user_id", user.opt("userId"));
		comment.put("user_name", user.optString("displayName"));
		comment.put("createdDate", Store.now());
		call.store.add("erComments", "comment_id", comment);
		return Reply.ok("Comment posted", new JSONObject().put("comment_id", comment.get("comment_id")));
	}

	/**
	 * POST tallint_ER_Resume?req_id=: the referred candidate {firstName, lastName, emailId,
	 * mobileCode, mobileNo, resumeDocument?}, kept at the company's first referral stage. A
	 * candidate (by email) already referred for the job is refused.
	 */
	static Reply erRefer(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		String reqId = call.param("req_id");
		if (erJob(call, reqId) == null) {
			return Reply.fail("Job not found");
		}
		synchronized (call.store) {
			for (JSONObject referral : call.store.find("erReferrals", "req_id", reqId)) {
				if (referral.optString("emailId").equalsIgnoreCase(input.optString("emailId"))) {
					return Reply.fail("This candidate has already been referred for this job");
				}
			}
			JSONObject referral = Store.copy(input);
			referral.put("req_id", reqId);
			referral.put("heMasterId", company(call));
			referral.put("referredBy", userId);
			java.util.List<JSONObject> stages = call.store.find("erStages", "heMasterId", company(call));
			referral.put("stage_title", stages.isEmpty() ? "" : stages.get(0).optString("stage_title"));
			referral.put("createdDate", Store.now());
			call.store.add("erReferrals", "referralId", referral);
		}
		return Reply.ok("Candidate referred successfully", JSONObject.NULL);
	}

	/** The points the caller's referrals have earned: each referral earns its stage's points. */
	private static int earnedPoints(Call call, long userId) throws Exception {
		int points = 0;
		for (JSONObject referral : call.store.find("erReferrals", "referredBy", userId)) {
			for (JSONObject stage : call.store.find("erStages", "heMasterId", company(call))) {
				if (stage.optString("stage_title").equals(referral.optString("stage_title"))) {
					points += stage.optInt("points");
				}
			}
		}
		return points;
	}

	private static int claimedPoints(Call call, long userId) throws Exception {
		int points = 0;
		for (JSONObject claim : call.store.find("erClaims", "userId", userId)) {
			if (String.valueOf(claim.opt("heMasterId")).equals(company(call))) {
				points += claim.optInt("points_required");
			}
		}
		return points;
	}

	/**
	 * GET tallint_ER_Dashboard: {details: {requirements: {requirement_count, stagewise_count},
	 * referral_points: {total_referral_points, available_points, claimed_points, reward_type},
	 * claimed_rewards}}, counted from the caller's referrals and claims.
	 */
	static Reply erDashboard(Call call) throws Exception {
		long userId = call.session().userId();
		String heMasterId = company(call);
		JSONArray stagewise = new JSONArray();
		for (JSONObject stage : call.store.find("erStages", "heMasterId", heMasterId)) {
			int count = 0;
			for (JSONObject referral : call.store.find("erReferrals", "referredBy", userId)) {
				if (heMasterId.equals(referral.optString("heMasterId"))
						&& stage.optString("stage_title").equals(referral.optString("stage_title"))) {
					count++;
				}
			}
			stagewise.put(new JSONObject().put("stage_title", stage.optString("stage_title")).put("count", count));
		}
		JSONObject requirements = new JSONObject();
		requirements.put("requirement_count", call.store.find("erJobs", "heMasterId", heMasterId).size());
		requirements.put("stagewise_count", stagewise);

		int total = earnedPoints(call, userId);
		int claimed = claimedPoints(call, userId);
		JSONArray rewardTypes = new JSONArray();
		for (JSONObject reward : call.store.find("erRewardTypes", "heMasterId", heMasterId)) {
			rewardTypes.put(Store.copy(reward));
		}
		JSONObject points = new JSONObject();
		points.put("total_referral_points", total);
		points.put("claimed_points", claimed);
		points.put("available_points", total - claimed);
		points.put("reward_type", rewardTypes);

		JSONArray claims = new JSONArray();
		for (JSONObject claim : call.store.find("erClaims", "userId", userId)) {
			if (heMasterId.equals(String.valueOf(claim.opt("heMasterId")))) {
				claims.put(Store.copy(claim));
			}
		}
		JSONObject details = new JSONObject();
		details.put("requirements", requirements);
		details.put("referral_points", points);
		details.put("claimed_rewards", claims);
		return Reply.ok("", new JSONObject().put("details", details));
	}

	/**
	 * GET tallint_ER_ClaimReward?reward_type_code=&reward_template_code=: claims the company's
	 * reward when the caller's available points cover it.
	 */
	static Reply erClaimReward(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject reward = null;
		for (JSONObject type : call.store.find("erRewardTypes", "heMasterId", company(call))) {
			if (type.optString("reward_type_code").equals(call.param("reward_type_code"))
					&& type.optString("reward_template_code").equals(call.param("reward_template_code"))) {
				reward = type;
			}
		}
		if (reward == null) {
			return Reply.fail("Reward not found");
		}
		synchronized (call.store) {
			if (earnedPoints(call, userId) - claimedPoints(call, userId) < reward.optInt("points_required")) {
				return Reply.fail("You do not have enough points to claim this reward");
			}
			JSONObject claim = new JSONObject();
			claim.put("userId", userId);
			claim.put("heMasterId", company(call));
			claim.put("reward_type_code", reward.opt("reward_type_code"));
			claim.put("reward_template_code", reward.opt("reward_template_code"));
			claim.put("reward_type_title", reward.optString("reward_type_title"));
			claim.put("image", reward.optString("image"));
			claim.put("points_required", reward.optInt("points_required"));
			claim.put("claim_status_code", 1);
			claim.put("claim_status_title", "Claim Received");
			claim.put("createdDate", Store.now());
			call.store.add("erClaims", "claim_id", claim);
		}
		return Reply.ok("Reward claimed successfully", JSONObject.NULL);
	}
}
