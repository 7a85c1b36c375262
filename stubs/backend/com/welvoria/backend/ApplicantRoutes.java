package com.welvoria.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The endpoints of HelloEZE applicant tracking and interviews; police. */
final class ApplicantRoutes {

	private ApplicantRoutes() {
	}

	static void add(BackendServer server) {
		// police (PoliceHomeFragment, PoliceMapFragment, PoliceIncidentFragment, IncidentEditActivity, PoliceAboutFragment)
		server.route("GET v1.1/helloEZE/app/police/stations", ApplicantRoutes::policeStations);
		server.route("GET v1.1/helloEZE/app/police/map", ApplicantRoutes::policeStations);
		server.route("POST v1.1/helloEZE/app/police/incident", ApplicantRoutes::saveIncident);
		server.route("GET v1.1/helloEZE/app/police/incidents", ApplicantRoutes::incidents);
		server.route("POST v1.1/helloEZE/app/police/public/notification", ApplicantRoutes::policeNotification);
		server.route("GET v1.1/helloEZE/app/police/about", ApplicantRoutes::policeAbout);
		// applicant tracker (ApplicantTrackerActivity, ApplicantChangeStatusActivity, ApplicantTrackerDetailsActivity)
		server.route("POST v1.1/WM/cv/applicantList", ApplicantRoutes::applicantList);
		server.route("POST v1.1/WM/cv/stagestatus", ApplicantRoutes::changeStageStatus);
		server.route("GET v1.1/WM/cv/stagestatus", ApplicantRoutes::stageStatusHistory);
		server.route("GET v1.1/WM/cv/getFeebackAssessmentList", Routes.list("interviewAssessments", "interviewData").where("reqApplicantId"));
		// mailers to applicants and clients (ManpowerPaceScreeningMailerActivity): 1 screening, 2 submission, 3 interview
		server.route("GET v1.1/WM/master/mailtemplate", ApplicantRoutes::mailTemplates);
		server.route("POST v1.1/WM/cv/screenMailPreview", call -> mailer(call, false));
		server.route("POST v1.1/WM/cv/submissionMailerPreview", call -> mailer(call, false));
		server.route("POST v1.1/WM/cv/interviewMailPreview", call -> mailer(call, false));
		server.route("POST v1.1/WM/cv/sendScreenMailMobile", call -> mailer(call, true));
		server.route("POST v1.1/WM/cv/sendSubmissionMailerMobile", call -> mailer(call, true));
		server.route("POST v1.1/WM/cv/sendInterviewMailForMobile", call -> mailer(call, true));
		// offers (ActionApplicantPreOfferProcessActivity)
		// the offer made to the applicant so far; none is a refusal
		server.route("GET v1.1/WM/cv/offerManager", Routes.get("offers", "reqAppId", "reqAppId"));
		server.route("POST v1.1/WM/cv/offerManager", ApplicantRoutes::saveOffer);
		// interview feedback (ApplicantFeedbackAssessmentDetailsActivity)
		server.route("GET v1.1/WM/cv/getFeebackAssessmentDetails", ApplicantRoutes::assessmentDetails);
		server.route("GET v1.1/WM/cv/AssessmentFeedBackPageStatusList", ApplicantRoutes::feedbackStatuses);
		server.route("POST v1.1/WM/cv/hiringManagerFeedbackSubmit", ApplicantRoutes::submitFeedback);
		// CV search and tagging (ManpowerPaceCvSearchActivity, ApplicantSearchResultFragment)
		server.route("POST v1.1/WM/cv/resumeSearch", ApplicantRoutes::resumeSearch);
		server.route("POST v1.1/WM/cv/reqappMap", ApplicantRoutes::tagToRequirement);
		server.route("POST v1.1/WM/job/requirementListForMobile", ApplicantRoutes::requirements);
		// interview schedule (NewInterviewSchedularActivity, form 1014) and calendar (InterviewCalendarActivity, form 1015)
		server.route("GET v1.1/helloEZE/app/interviewScheduler/master", Routes.get("interviewSchedulerMasters", "groupId", "groupId"));
		server.route("GET v1.1/WM/cv/interviewApplicants", ApplicantRoutes::interviewApplicants);
		// interview scheduler of tracked applicants (ApplicantInterviewSchedulerActivity); the schedule
		// itself goes to cv/interviewSchedule, which FormRoutes keeps as form 1011
		server.route("GET v1.1/WM/cv/masterInterviewScheduler", ApplicantRoutes::masterInterviewScheduler);
		server.route("POST v1.1/WM/job/contactlist", ApplicantRoutes::departmentContacts);
	}

	/**
	 * POST job/requirementListForMobile?heMasterId= {keywords, startPage, limit}
	 * (ApplicantRequirementListActivity): one page of the company's requirements whose job title,
	 * code, client or keywords hold the keywords, and their count (plain).
	 */
	static Reply requirements(Call call) throws Exception {
		JSONObject input = call.input();
		String keywords = input.optString("keywords").trim().toLowerCase(java.util.Locale.ROOT);
		List<JSONObject> matches = new ArrayList<>();
		for (JSONObject requirement : call.store.find("requirements", "heMasterId", company(call))) {
			String text = (requirement.optString("jobTitle") + " " + requirement.optString("jobCode") + " " + requirement.optString("clientName")
					+ " " + requirement.optString("keywords")).toLowerCase(java.util.Locale.ROOT);
			if (text.contains(keywords)) {
				matches.add(requirement);
			}
		}
		int limit = Math.max(1, input.optInt("limit", 10));
		int first = (Math.max(1, input.optInt("startPage", 1)) - 1) * limit;
		JSONArray page = new JSONArray();
		for (int i = first; i < matches.size() && i < first + limit; i++) {
			page.put(Store.copy(matches.get(i)));
		}
		return Reply.ok("", new JSONObject().put("count", matches.size()).put("requirementList", page));
	}

	/**
	 * POST job/contactlist?heMasterId=&heDepartmentId= (ManpowerInterviewPanelActivity): the
	 * department's contacts (of its branches, or added to it) not deleted, as plain {contactList}.
	 */
	static Reply departmentContacts(Call call) throws Exception {
		call.session();
		JSONArray contacts = new JSONArray();
		for (JSONObject contact : call.store.list("manpowerContacts")) {
			JSONObject branch = contact.has("branchId") ? call.store.first("manpowerBranches", "branchId", contact.opt("branchId")) : null;
			Object department = branch != null ? branch.opt("heDepartmentId") : contact.opt("heDepartmentId");
			if (!contact.optBoolean("deleted") && String.valueOf(department).equals(call.param("heDepartmentId"))) {
				contacts.put(Store.copy(contact));
			}
		}
		return Reply.ok("", new JSONObject().put("contactList", contacts));
	}

	/* ============================== mailers ============================== */

	/** GET master/mailtemplate?heMasterId=: the company's mail templates and tracker templates (encrypted). */
	static Reply mailTemplates(Call call) throws Exception {
		JSONArray templates = new JSONArray();
		for (JSONObject template : call.store.find("mailTemplates", "heMasterId", company(call))) {
			templates.put(new JSONObject().put("templateId", template.opt("templateId")).put("title", template.opt("title"))
					.put("type", template.opt("type")));
		}
		JSONArray trackers = new JSONArray(call.store.find("trackerTemplates", "heMasterId", company(call)).toString());
		return call.encrypted("", new JSONObject().put("templateList", templates).put("trackerTemplateList", trackers));
	}

	/**
	 * The mails of a mailer {templateId, mailerType, reqApplicants: [{reqApplicantId, applicantName,
	 * emailId}], clientContacts, cc, bcc}: one per applicant (screening, interview) or one to the
	 * client contacts listing every applicant (submission), the template's [name] and [job] filled
	 * in. A preview answers them (encrypted); a send keeps them as sent mails (plain).
	 */
	static Reply mailer(Call call, boolean send) throws Exception {
		JSONObject input = call.input();
		JSONObject template = call.store.first("mailTemplates", "templateId", input.opt("templateId"));
		JSONArray applicants = input.optJSONArray("reqApplicants");
		if (template == null || applicants == null || applicants.length() == 0) {
			return Reply.fail("Please select the mail template and the applicants");
		}
		List<JSONObject> mails = new ArrayList<>();
		List<String> names = new ArrayList<>();
		String job = "";
		for (int i = 0; i < applicants.length(); i++) {
			JSONObject applicant = applicants.getJSONObject(i);
			JSONObject record = call.store.first("reqApplicants", "reqApplicantId", applicant.opt("reqApplicantId"));
			job = record == null ? job : record.optString("jobTitle");
			names.add(applicant.optString("applicantName"));
			if (input.optInt("mailerType") != 2) {
				mails.add(mail(template, applicant.optString("applicantName"), job, new JSONArray().put(applicant.optString("emailId"))));
			}
		}
		if (input.optInt("mailerType") == 2) {
			JSONArray to = new JSONArray();
			JSONArray clients = input.optJSONArray("clientContacts");
			for (int i = 0; clients != null && i < clients.length(); i++) {
				to.put(clients.getJSONObject(i).optString("emailId"));
			}
			mails.add(mail(template, String.join(", ", names), job, to));
		}
		if (!send) {
			return call.encrypted("", new JSONObject().put("previewList", new JSONArray(mails)));
		}
		for (JSONObject mail : mails) {
			mail.put("mailerType", input.optInt("mailerType"));
			mail.put("requirementId", input.opt("requirementId"));
			mail.put("cc", input.optJSONArray("cc"));
			mail.put("bcc", input.optJSONArray("bcc"));
			mail.put("sentBy", call.session().userId());
			mail.put("sentDate", Store.now());
			call.store.add("sentMails", "mailId", mail);
		}
		return Reply.ok(mails.size() + " mail(s) sent", JSONObject.NULL);
	}

	private static JSONObject mail(JSONObject template, String name, String job, JSONArray to) throws Exception {
		JSONObject mail = new JSONObject();
		mail.put("to", to);
		mail.put("subject", template.optString("subject").replace("[name]", name).replace("[job]", job));
		mail.put("mailBody", template.optString("body").replace("[name]", name).replace("[job]", job));
		return mail;
	}

	/* ============================== offers ============================== */

	/**
	 * POST cv/offerManager with an encrypted offer {reqAppId, offerManagerId (0 for a new one),
	 * grossCTCAmount, ..., expectedJoining}: keeps it and puts the applicant at the first status of
	 * the offer stage (plain).
	 */
	static Reply saveOffer(Call call) throws Exception {
		JSONObject input = call.input();
		synchronized (call.store) {
			JSONObject record = call.store.first("reqApplicants", "reqApplicantId", input.opt("reqAppId"));
			if (record == null) {
				return Reply.fail("No such applicant");
			}
			JSONObject offer = call.store.first("offers", "reqAppId", input.opt("reqAppId"));
			if (offer == null) {
				offer = new JSONObject();
				call.store.add("offers", "offerManagerId", offer);
			}
			for (java.util.Iterator<String> it = input.keys(); it.hasNext(); ) {
				String key = it.next();
				if (!key.equals("offerManagerId")) {
					offer.put(key, input.get(key));
				}
			}
			offer.put("offeredBy", call.user().optString("displayName"));
			offer.put("modifiedDate", Store.now());
			for (JSONObject stage : stages(call)) {
				if (stage.optString("stageTitle").equalsIgnoreCase("Offer") && stage.optJSONArray("status") != null
						&& stage.optJSONArray("status").length() > 0) {
					record.put("stageId", stage.optInt("stageId"));
					record.put("statusId", stage.getJSONArray("status").getJSONObject(0).optInt("statusId"));
				}
			}
		}
		return Reply.ok("Offer saved successfully", JSONObject.NULL);
	}

	/* ============================== interview feedback ============================== */

	/** GET cv/getFeebackAssessmentDetails?InvAssessmentTmplId=: the questions of the assessment template (encrypted). */
	static Reply assessmentDetails(Call call) throws Exception {
		JSONObject template = call.store.first("assessmentTemplates", "InvAssessmentTmplId", call.param("InvAssessmentTmplId"));
		if (template == null) {
			return Reply.fail("No such assessment");
		}
		return call.encrypted("", new JSONObject().put("assessmentData", Store.copy(template)));
	}

	/** GET cv/AssessmentFeedBackPageStatusList?reqApplicantId=: the statuses of the applicant's present stage (encrypted). */
	static Reply feedbackStatuses(Call call) throws Exception {
		JSONObject record = call.store.first("reqApplicants", "reqApplicantId", call.param("reqApplicantId"));
		JSONArray list = new JSONArray();
		JSONArray statuses = record == null ? null : stage(call, record.optInt("stageId")).optJSONArray("status");
		for (int i = 0; statuses != null && i < statuses.length(); i++) {
			list.put(new JSONObject().put("StatusID", statuses.getJSONObject(i).optInt("statusId"))
					.put("StatusTitle", statuses.getJSONObject(i).optString("statusName")));
		}
		return call.encrypted("", new JSONObject().put("statusList", list));
	}

	/**
	 * POST cv/hiringManagerFeedbackSubmit?reqApplicantId=&interviewId= with an encrypted
	 * {FeedBack: {OverAllFeedBack, InterviewStatus}, Assessment: [{Id, Answer, Remarks, Question}]}:
	 * keeps the feedback on the interview, marks it completed and puts the applicant at the status
	 * chosen (plain).
	 */
	static Reply submitFeedback(Call call) throws Exception {
		JSONObject input = call.input();
		synchronized (call.store) {
			JSONObject interview = null;
			for (JSONObject candidate : call.store.find("interviewAssessments", "RID", call.param("interviewId"))) {
				if (Store.matches(candidate, "reqApplicantId", call.param("reqApplicantId"))) {
					interview = candidate;
				}
			}
			if (interview == null) {
				return Reply.fail("No such interview");
			}
			JSONObject feedback = input.optJSONObject("FeedBack");
			interview.put("feedback", feedback);
			interview.put("assessment", input.optJSONArray("Assessment"));
			interview.put("feedbackBy", call.user().optString("displayName"));
			interview.put("IsCompleted", "1");
			JSONObject record = call.store.first("reqApplicants", "reqApplicantId", call.param("reqApplicantId"));
			int statusId = feedback == null ? 0 : feedback.optInt("InterviewStatus");
			if (record != null && statusId != 0) {
				JSONObject stage = stage(call, record.optInt("stageId"));
				interview.put("Status", status(stage, statusId).optString("statusName"));
				interview.put("InterviewStatus", status(stage, statusId).optString("statusName"));
				record.put("statusId", statusId);
			}
		}
		return Reply.ok("Feedback submitted successfully", JSONObject.NULL);
	}

	/* ============================== CV search ============================== */

	/** The words of a CV that a keyword search looks in. */
	private static String cvText(JSONObject cv) {
		StringBuilder text = new StringBuilder();
		text.append(cv.optString("name")).append(' ').append(cv.optString("jobTitle")).append(' ')
				.append(cv.optString("employer")).append(' ').append(cv.optString("summary"));
		JSONArray skills = cv.optJSONArray("keySkills");
		for (int i = 0; skills != null && i < skills.length(); i++) {
			text.append(' ').append(skills.optJSONObject(i).optString("skillName"));
		}
		return text.toString().toLowerCase();
	}

	/**
	 * POST cv/resumeSearch?heMasterId= {cvKeywords, skills: [{skillId}], start (page from 1), limit, ...}:
	 * the company's CVs holding every keyword and every skill asked for, best score first; the
	 * score is the share of the keywords and skills a CV holds, in percent (plain).
	 */
	static Reply resumeSearch(Call call) throws Exception {
		JSONObject input = call.input();
		String[] words = input.optString("cvKeywords").toLowerCase().trim().split("[\\s,]+");
		JSONArray skills = input.optJSONArray("skills");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject cv : call.store.find("cvBank", "heMasterId", company(call))) {
			String text = cvText(cv);
			boolean all = true;
			for (String word : words) {
				all &= word.isEmpty() || text.contains(word);
			}
			for (int i = 0; skills != null && i < skills.length(); i++) {
				boolean has = false;
				JSONArray held = cv.optJSONArray("keySkills");
				for (int j = 0; held != null && j < held.length(); j++) {
					has |= held.optJSONObject(j).optInt("skillId") == skills.optJSONObject(i).optInt("skillId");
				}
				all &= has;
			}
			if (all) {
				JSONObject hit = Store.copy(cv);
				int asked = (words.length == 1 && words[0].isEmpty() ? 0 : words.length) + (skills == null ? 0 : skills.length());
				int skillCount = cv.optJSONArray("keySkills") == null ? 0 : cv.optJSONArray("keySkills").length();
				hit.put("score", String.valueOf(asked == 0 ? 0 : Math.min(100, 100 * asked / Math.max(asked, skillCount))));
				hits.add(hit);
			}
		}
		hits.sort(Comparator.comparingInt(hit -> -Integer.parseInt(hit.optString("score"))));
		int limit = Math.max(1, input.optInt("limit", 10));
		int first = (Math.max(1, input.optInt("start", 1)) - 1) * limit;
		JSONArray page = new JSONArray();
		for (int i = first; i < hits.size() && i < first + limit; i++) {
			page.put(hits.get(i));
		}
		return Reply.ok("", new JSONObject().put("count", hits.size()).put("applicantList", page));
	}

	/**
	 * POST cv/reqappMap?heMasterId= {reqId, applicant: [{applicantId}]}: adds each CV to the
	 * requirement's applicants (first stage, first status) unless it is there already (plain).
	 */
	static Reply tagToRequirement(Call call) throws Exception {
		JSONObject input = call.input();
		JSONArray applicants = input.optJSONArray("applicant");
		if (applicants == null || applicants.length() == 0) {
			return Reply.fail("Please select the applicants to tag");
		}
		int reqId = input.optInt("reqId");
		JSONObject first = null;
		for (JSONObject stage : stages(call)) {
			if (first == null || stage.optInt("stageId") < first.optInt("stageId")) {
				first = stage;
			}
		}
		// the requirement's job title and client: a seeded requirement's own, else those of the
		// latest form of a requirement made with form 1010 (its department is the client)
		JSONObject requirement = call.store.first("requirements", "requirementId", reqId);
		List<JSONObject> chain = FormRoutes.chain(call.store, reqId);
		if (requirement == null && !chain.isEmpty()) {
			JSONObject form = chain.get(chain.size() - 1).getJSONObject("formData");
			JSONObject jobTitle = form.getJSONObject("jobTitle");
			JSONObject department = form.getJSONObject("heDepartment");
			requirement = new JSONObject().put("jobTitleId", jobTitle.opt("jobTitleId")).put("jobTitle", jobTitle.opt("jobTitle"))
					.put("clientId", department.opt("heDepartmentId")).put("clientName", department.opt("heDepartmentName"));
		}
		int tagged = 0;
		synchronized (call.store) {
			for (int i = 0; i < applicants.length(); i++) {
				int applicantId = applicants.getJSONObject(i).optInt("applicantId");
				JSONObject cv = call.store.first("cvBank", "applicantId", applicantId);
				boolean there = false;
				for (JSONObject record : call.store.find("reqApplicants", "requirementId", reqId)) {
					there |= record.optInt("applicantId") == applicantId;
				}
				if (cv == null || there) {
					continue;
				}
				JSONObject record = new JSONObject();
				record.put("heMasterId", Integer.parseInt(company(call)));
				record.put("requirementId", reqId);
				record.put("applicantId", applicantId);
				record.put("name", cv.optString("name"));
				record.put("emailId", cv.optString("emailId"));
				record.put("mobileIsd", cv.optString("mobileISD"));
				record.put("mobileNo", cv.optString("mobileNumber"));
				if (requirement != null) {
					for (String field : new String[] {"jobTitleId", "jobTitle", "clientId", "clientName"}) {
						record.put(field, requirement.opt(field));
					}
				}
				record.put("stageId", first == null ? 0 : first.optInt("stageId"));
				JSONArray statuses = first == null ? null : first.optJSONArray("status");
				record.put("statusId", statuses == null || statuses.length() == 0 ? 0 : statuses.getJSONObject(0).optInt("statusId"));
				record.put("recruiterId", call.session().userId());
				record.put("history", new JSONArray());
				call.store.add("reqApplicants", "reqApplicantId", record);
				tagged++;
			}
		}
		return Reply.ok(tagged + " applicant(s) tagged to the requirement", JSONObject.NULL);
	}

	/* ============================== interviews ============================== */

	/**
	 * GET cv/masterInterviewScheduler?heMasterId=: the company's interview stage, its rounds and
	 * the people who can sit on a panel (encrypted).
	 */
	static Reply masterInterviewScheduler(Call call) throws Exception {
		JSONObject masters = call.store.first("interviewPanelMasters", "heMasterId", company(call));
		if (masters == null) {
			return Reply.fail("No interview masters for this company");
		}
		JSONObject data = Store.copy(masters);
		data.remove("heMasterId");
		return call.encrypted("", data);
	}

	/** Interview statuses that end an interview (HelloEzeConstant: 4 rejected, 8 selected, 9 no show). */
	private static boolean interviewClosed(int status) {
		return status == 4 || status == 8 || status == 9;
	}

	/**
	 * GET cv/interviewApplicants?heMasterId=&statusId= (1 open, 4 closed, 0 all): the interviews
	 * scheduled with form 1014 for the company, each at its chain's present status (encrypted).
	 */
	static Reply interviewApplicants(Call call) throws Exception {
		int statusId = (int) number(call.param("statusId"));
		String company = company(call);
		JSONArray list = new JSONArray();
		for (JSONObject message : call.store.find("messages", "formId", 1014)) {
			JSONObject form = message.optJSONObject("formData");
			if (form == null || message.optLong("transId") != message.optLong("parentId")
					|| !company.equals(form.optString("heMasterId", company))) {
				continue;
			}
			int status = message.optInt("currentStatus", form.optInt("status"));
			if (statusId != 0 && (statusId == 4) != interviewClosed(status)) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("transId", message.optLong("transId"));
			row.put("interviewScheduleId", message.optLong("parentId"));
			row.put("applicantId", form.optInt("applicantId"));
			row.put("name", (form.optString("firstName") + " " + form.optString("lastName")).trim());
			row.put("imageUrl", form.optString("profilePicture"));
			row.put("CVpath", form.optString("resumeAttachment"));
			row.put("phoneIsd", form.optString("mobileISD"));
			row.put("phoneNumber", form.optString("mobileNumber"));
			row.put("jobTitleId", form.optInt("jobTitleId"));
			row.put("jobTitle", form.optString("jobTitle"));
			row.put("heDepartmentId", form.optInt("heDepartmentId"));
			row.put("heDepartmentName", form.optString("heDepartmentName"));
			row.put("interviewRoundId", form.optInt("interviewRoundId"));
			row.put("interviewRound", form.optString("interviewRound"));
			row.put("reportingDateTime", form.optString("reportingDateTime"));
			row.put("jobDescription", form.optString("jobDescription"));
			row.put("notes", form.optString("notes"));
			list.put(row);
		}
		return call.encrypted("", new JSONObject().put("interviewApplicantList", list));
	}

	/* ============================== applicant tracker ============================== */

	/** The company the call names in heMasterId, else the user's own. */
	private static String company(Call call) throws Exception {
		String heMasterId = call.param("heMasterId");
		if (heMasterId == null || heMasterId.isEmpty() || heMasterId.equals("null")) {
			heMasterId = String.valueOf(call.user().opt("heMasterId"));
		}
		return heMasterId;
	}

	/** The company's stages, each with its statuses ({stageId, stageTitle, status: [{statusId, statusName}]}). */
	private static List<JSONObject> stages(Call call) throws Exception {
		return call.store.find("applicantStages", "heMasterId", company(call));
	}

	private static JSONObject stage(Call call, int stageId) throws Exception {
		for (JSONObject stage : stages(call)) {
			if (stage.optInt("stageId") == stageId) {
				return stage;
			}
		}
		return new JSONObject();
	}

	private static JSONObject status(JSONObject stage, int statusId) throws Exception {
		JSONArray statuses = stage.optJSONArray("status");
		for (int i = 0; statuses != null && i < statuses.length(); i++) {
			if (statuses.getJSONObject(i).optInt("statusId") == statusId) {
				return statuses.getJSONObject(i);
			}
		}
		return new JSONObject();
	}

	private static boolean inFilter(JSONArray filter, int value) {
		if (filter == null || filter.length() == 0) {
			return true;
		}
		for (int i = 0; i < filter.length(); i++) {
			if (filter.optInt(i) == value) {
				return true;
			}
		}
		return false;
	}

	/** An applicant of a requirement as the tracker lists it: the stored record with its stage and status titles. */
	private static JSONObject applicantRow(Call call, JSONObject record) throws Exception {
		JSONObject row = Store.copy(record);
		row.remove("history");
		JSONObject stage = stage(call, record.optInt("stageId"));
		JSONObject status = status(stage, record.optInt("statusId"));
		row.put("stage", stage.optString("stageTitle"));
		row.put("stageTypeId", stage.optInt("stageTypeId"));
		row.put("colorCode", stage.optString("colorCode", "#9A9A9A"));
		row.put("status", status.optString("statusName"));
		row.put("statusTypeId", status.optInt("statusTypeId"));
		JSONObject requirement = call.store.first("requirements", "requirementId", record.opt("requirementId"));
		if (requirement != null) {
			row.put("clientContacts", requirement.opt("clientContacts"));
		}
		return row;
	}

	/**
	 * POST cv/applicantList?heMasterId= {heDepartmentId: [], jobTitleId: [requirement ids], stageId: [],
	 * statusId: [], type (1 my own, 2 my team, 3 all), startPage, limit}: one page of the applicants
	 * that match, their total count, the stage masters, rejection reasons, offer and CV search masters (plain).
	 */
	static Reply applicantList(Call call) throws Exception {
		JSONObject input = call.input();
		long userId = call.session().userId();
		int type = input.optInt("type", 3);
		List<JSONObject> matches = new ArrayList<>();
		for (JSONObject record : call.store.find("reqApplicants", "heMasterId", company(call))) {
			if (inFilter(input.optJSONArray("heDepartmentId"), record.optInt("clientId"))
					&& inFilter(input.optJSONArray("jobTitleId"), record.optInt("requirementId"))
					&& inFilter(input.optJSONArray("stageId"), record.optInt("stageId"))
					&& inFilter(input.optJSONArray("statusId"), record.optInt("statusId"))
					&& (type != 1 || record.optLong("recruiterId") == userId)) {
				matches.add(record);
			}
		}
		int limit = Math.max(1, input.optInt("limit", 10));
		int first = (Math.max(1, input.optInt("startPage", 1)) - 1) * limit;
		JSONArray page = new JSONArray();
		for (int i = first; i < matches.size() && i < first + limit; i++) {
			page.put(applicantRow(call, matches.get(i)));
		}
		JSONArray masters = new JSONArray();
		for (JSONObject stage : stages(call)) {
			masters.put(Store.copy(stage));
		}
		JSONObject data = new JSONObject();
		data.put("count", matches.size());
		data.put("applicantlist", page);
		data.put("master_stages", masters);
		data.put("reasonList", new JSONArray(call.store.find("applicantReasons", "heMasterId", company(call))));
		JSONObject offerMasters = call.store.first("offerMasters", "heMasterId", company(call));
		if (offerMasters != null) {
			data.put("offerMasterData", Store.copy(offerMasters));
		}
		JSONObject manpowerMasters = call.store.first("manpowerMasters", "heMasterId", company(call));
		if (manpowerMasters != null) {
			data.put("cvSearchMasterData", AccountRoutes.cvSearchMasters(call.store, manpowerMasters, company(call)));
		}
		return Reply.ok("", data);
	}

	/**
	 * POST cv/stagestatus?heMasterId= with an encrypted {reqApplicants: [{reqApplicantId}], stage,
	 * status, reason?, notes}: moves each applicant and writes the move into its history.
	 */
	static Reply changeStageStatus(Call call) throws Exception {
		JSONObject input = call.input();
		JSONArray reqApplicants = input.optJSONArray("reqApplicants");
		if (reqApplicants == null || reqApplicants.length() == 0) {
			return Reply.fail("Please select atleast one applicant");
		}
		int stageId = input.optInt("stage");
		int statusId = input.optInt("status");
		JSONObject newStage = stage(call, stageId);
		if (!newStage.has("stageId") || !status(newStage, statusId).has("statusId")) {
			return Reply.fail("Invalid stage or status");
		}
		synchronized (call.store) {
			for (int i = 0; i < reqApplicants.length(); i++) {
				JSONObject record = call.store.first("reqApplicants", "reqApplicantId", reqApplicants.getJSONObject(i).opt("reqApplicantId"));
				if (record == null) {
					continue;
				}
				JSONObject oldStage = stage(call, record.optInt("stageId"));
				JSONObject entry = new JSONObject();
				JSONArray history = record.optJSONArray("history");
				if (history == null) {
					history = new JSONArray();
					record.put("history", history);
				}
				entry.put("transactionFlag", 0);
				entry.put("transactionId", history.length() + 1);
				entry.put("oldStageId", record.optInt("stageId"));
				entry.put("oldStageTitle", oldStage.optString("stageTitle"));
				entry.put("oldStatusId", record.optInt("statusId"));
				entry.put("oldStatusTitle", status(oldStage, record.optInt("statusId")).optString("statusName"));
				entry.put("newStageId", stageId);
				entry.put("newStageTitle", newStage.optString("stageTitle"));
				entry.put("newStatusId", statusId);
				entry.put("newStatusTitle", status(newStage, statusId).optString("statusName"));
				entry.put("notes", input.optString("notes"));
				if (input.has("reason")) {
					entry.put("reason", input.get("reason"));
				}
				entry.put("displayName", call.user().optString("displayName"));
				entry.put("createdDate", Store.now());
				history.put(entry);
				record.put("stageId", stageId);
				record.put("statusId", statusId);
			}
		}
		return Reply.ok("Status changed successfully", JSONObject.NULL);
	}

	/** GET cv/stagestatus?reqApplicantId=: the applicant's moves, its present stage and status, the reasons (encrypted). */
	static Reply stageStatusHistory(Call call) throws Exception {
		JSONObject record = call.store.first("reqApplicants", "reqApplicantId", call.param("reqApplicantId"));
		if (record == null) {
			return Reply.fail("No such applicant");
		}
		JSONObject data = new JSONObject();
		JSONArray history = record.optJSONArray("history");
		data.put("transactionHistory", history == null ? new JSONArray() : new JSONArray(history.toString()));
		data.put("currentScenario", new JSONObject().put("stageId", record.optInt("stageId")).put("statusId", record.optInt("statusId")));
		data.put("reasonList", new JSONArray(call.store.find("applicantReasons", "heMasterId", company(call))));
		return call.encrypted("", data);
	}

	/* ============================== police ============================== */

	/** The station the user serves at, or null for a member of the public. */
	private static JSONObject officer(Call call) throws Exception {
		return call.store.first("policeOfficers", "userId", call.session().userId());
	}

	private static boolean contains(JSONObject record, String keywords, String... fields) {
		if (keywords == null || keywords.trim().isEmpty()) {
			return true;
		}
		String key = keywords.trim().toLowerCase();
		for (String field : fields) {
			if (record.optString(field).toLowerCase().contains(key)) {
				return true;
			}
		}
		return false;
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * GET police/stations?keywords=&latitude=&longitude=&WMId= (and police/map?keywords=&WMId=):
	 * the stations of the tile that match the keywords, nearest first when a position is sent.
	 */
	static Reply policeStations(Call call) throws Exception {
		call.session();
		final double latitude = number(call.param("latitude"));
		final double longitude = number(call.param("longitude"));
		List<JSONObject> stations = new ArrayList<>();
		for (JSONObject station : call.store.list("policeStations")) {
			String wmId = call.param("WMId");
			if ((wmId == null || wmId.isEmpty() || Store.matches(station, "WMId", wmId))
					&& contains(station, call.param("keywords"), "name", "address")) {
				stations.add(Store.copy(station));
			}
		}
		if (latitude != 0 || longitude != 0) {
			stations.sort(Comparator.comparingDouble(station -> distance(latitude, longitude,
					number(station.optString("latitude")), number(station.optString("longitude")))));
		}
		return Reply.ok("", new JSONObject().put("policeStations", new JSONArray(stations)));
	}

	/** Great-circle distance in km. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * POST police/incident: without incidentId a new report (type 1 SOS .. 5 Suggestion) to a
	 * station; with one, the reporter's new text or the police's response, notes and status
	 * (1 Pending, 2 In-Process, 3 On-Hold, 4 Closed).
	 */
	static Reply saveIncident(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		String name = user.optString("displayName");
		synchronized (call.store) {
			if (input.has("incidentId") && !input.optString("incidentId").isEmpty()) {
				JSONObject incident = call.store.first("policeIncidents", "incidentId", input.optString("incidentId"));
				if (incident == null) {
					return Reply.fail("No such incident");
				}
				incident.put("description", input.optString("description", incident.optString("description")));
				if (officer(call) != null) {
					incident.put("response", input.optString("response"));
					incident.put("internalNotes", input.optString("internalNotes"));
					incident.put("status", input.optInt("status", incident.optInt("status")));
				}
				incident.put("modifiedUser", name);
				incident.put("modifiedDate", Store.now());
				return Reply.ok("Incident updated successfully", JSONObject.NULL);
			}
			if (call.store.first("policeStations", "stationId", input.optString("stationId")) == null) {
				return Reply.fail("Please select a police station");
			}
			int type = input.optInt("type");
			JSONObject incident = new JSONObject();
			incident.put("stationId", input.optString("stationId"));
			incident.put("type", type);
			incident.put("description", input.optString("description"));
			incident.put("latitude", number(input.optString("latitude")));
			incident.put("longitude", number(input.optString("longitude")));
			incident.put("createdBy", user.optLong("userId"));
			incident.put("createdUser", name);
			incident.put("isdMobile", user.optString("isdMobile"));
			incident.put("mobile", user.optString("mobileNo"));
			incident.put("createdDate", Store.now());
			incident.put("status", 1);
			// SOS first, incidents and threats next, queries and suggestions last
			incident.put("priority", type == 1 ? 1 : type <= 3 ? 3 : 2);
			incident.put("internalNotes", "");
			incident.put("response", "");
			incident.put("modifiedUser", name);
			incident.put("modifiedDate", incident.get("createdDate"));
			call.store.add("policeIncidents", "incidentId", incident);
		}
		return Reply.ok("Reported successfully", JSONObject.NULL);
	}

	/**
	 * GET police/incidents?keywords=&status= (1 open, 2 closed, 0 all): the police see their
	 * station's incidents, anyone else their own reports; newest first.
	 */
	static Reply incidents(Call call) throws Exception {
		JSONObject officer = officer(call);
		int status = (int) number(call.param("status"));
		JSONArray list = new JSONArray();
		List<JSONObject> incidents = call.store.list("policeIncidents");
		for (int i = incidents.size() - 1; i >= 0; i--) {
			JSONObject incident = incidents.get(i);
			boolean visible = officer != null
					? Store.matches(incident, "stationId", officer.optString("stationId"))
					: Store.matches(incident, "createdBy", String.valueOf(call.session().userId()));
			boolean closed = incident.optInt("status") == 4;
			if (visible && (status == 0 || (status == 1 && !closed) || (status == 2 && closed))
					&& contains(incident, call.param("keywords"), "description", "createdUser", "response")) {
				JSONObject row = Store.copy(incident);
				if (officer == null) {
					row.put("internalNotes", "");
				}
				list.put(row);
			}
		}
		JSONObject data = new JSONObject();
		data.put("isPolice", officer != null ? 1 : 0);
		data.put("incidentList", list);
		return Reply.ok("", data);
	}

	/** POST police/public/notification with an encrypted {type (6 SOS, 7 Alert, 8 Awareness), description}: police only. */
	static Reply policeNotification(Call call) throws Exception {
		JSONObject officer = officer(call);
		if (officer == null) {
			return Reply.fail("Only the police can send alerts");
		}
		JSONObject input = call.input();
		JSONObject notification = new JSONObject();
		notification.put("stationId", officer.optString("stationId"));
		notification.put("type", input.optInt("type"));
		notification.put("description", input.optString("description"));
		notification.put("createdBy", call.session().userId());
		notification.put("createdDate", Store.now());
		call.store.add("policeNotifications", "notificationId", notification);
		return Reply.ok("Alert sent successfully", JSONObject.NULL);
	}

	/** GET police/about: the police unit's page, as HTML. */
	static Reply policeAbout(Call call) throws Exception {
		call.session();
		List<JSONObject> about = call.store.list("policeAbout");
		if (about.isEmpty()) {
			return Reply.fail("No details yet");
		}
		return Reply.ok("", about.get(0).optString("content"));
	}
}
