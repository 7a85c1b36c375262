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
		server.route("GET v1.1/WM/cv/getFeebackAssessmentList", ApplicantRoutes::feedbackAssessmentList);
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
		return row;
	}

	/**
	 * POST cv/applicantList?heMasterId= {heDepartmentId: [], jobTitleId: [requirement ids], stageId: [],
	 * statusId: [], type (1 my own, 2 my team, 3 all), startPage, limit}: one page of the applicants
	 * that match, their total count, and the stage masters and rejection reasons (plain).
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
				entry.put("transactionFlag", 1);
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

	/** GET cv/getFeebackAssessmentList?reqApplicantId=: the applicant's interviews with their assessment (encrypted). */
	static Reply feedbackAssessmentList(Call call) throws Exception {
		JSONArray interviews = new JSONArray();
		for (JSONObject interview : call.store.find("interviewAssessments", "reqApplicantId", call.param("reqApplicantId"))) {
			interviews.put(Store.copy(interview));
		}
		return call.encrypted("", new JSONObject().put("interviewData", interviews));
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
