package com.welvoria.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of HelloEZE walk-in interview and visitor desk; hospital.
 *
 * <p>Walk-in: a company's kiosk settings ("walkInSettings"), banners, open jobs and masters
 * (locations, vendors, skills, industries, education, salary units) come from the seed; the
 * referral contacts are the company's users. OTPs sent are kept in "walkInOtps" (what the SMS
 * would carry), registered candidates in "walkInCandidates" (each given the day's next token),
 * visitors in "walkInVisitors", register mails in "visitorRegisterMails". The general OTP
 * endpoints (v1.1/otp/...) of the visitor desk and the hospital share "walkInOtps".
 *
 * <p>Hospital: a tile's hospital ("hospitals", by wmId), its doctor groups and doctors come from
 * the seed; queue tokens and appointments are kept in "hospitalVisitors".
 */
final class WalkInRoutes {

	/** The day form the visitor screens send (HelloEzeConstant.dateFormateForShow). */
	private static final String DAY_FORMAT = "yyyy-MM-dd";

	private static final Random RANDOM = new Random();

	/** A visitor's checkInOut as WalkInVisitorAdapter reads it: in, checked out, forced out. */
	private static final int IN = 7;
	private static final int OUT = 8;
	private static final int FORCED_OUT = 9;

	private WalkInRoutes() {
	}

	static void add(BackendServer server) {
		String walkIn = "v1.1/WM/walkInCV/";
		server.route("GET " + walkIn + "bannerList", WalkInRoutes::master);
		server.route("GET " + walkIn + "publicWalkInMasterData", WalkInRoutes::master);
		server.route("GET " + walkIn + "masterData", WalkInRoutes::master);
		server.route("GET " + walkIn + "skillindustryData", WalkInRoutes::skillIndustry);
		server.route("POST " + walkIn + "sendOtp", call -> sendOtp(call, "mobileNo", "isdMobile"));
		server.route("POST " + walkIn + "verifyOtp", WalkInRoutes::verifyWalkInOtp);
		server.route("POST " + walkIn + "candidateData", WalkInRoutes::candidate);
		server.route("POST v1.1/otp/sendOtp", call -> sendOtp(call, "mobileNo", "isdMobile"));
		server.route("POST v1.1/otp/verifyOtp", WalkInRoutes::verifyOtp);
		server.route("POST " + walkIn + "visitorCheckIn", WalkInRoutes::visitorCheckIn);
		server.route("POST " + walkIn + "userData", WalkInRoutes::visitorSearch);
		server.route("POST " + walkIn + "visitorCheckOut", WalkInRoutes::visitorCheckOut);
		server.route("GET " + walkIn + "visitor", WalkInRoutes::visitors);
		server.route("GET " + walkIn + "visitorForceCheckOut", WalkInRoutes::forceCheckOut);
		server.route("POST " + walkIn + "visitorListPdf", WalkInRoutes::visitorRegister);
		String tokens = "v1.1/helloEZE/app/tokenManagement/";
		server.route("GET v1.1/helloEZE/app/doctorsList", WalkInRoutes::doctors);
		server.route("POST " + tokens + "printToken", call -> token(call, false));
		server.route("POST " + tokens + "printSpecialToken", call -> token(call, true));
		server.route("GET " + tokens + "appointmentSlots", WalkInRoutes::slots);
		server.route("POST " + tokens + "bookAppointment", WalkInRoutes::book);
		server.route("POST " + tokens + "updateStatus", WalkInRoutes::updateStatus);
		server.route("GET v1.1/helloEZE/app/doctorwithVisitorList", WalkInRoutes::queue);
	}

	/**
	 * GET bannerList / publicWalkInMasterData / masterData ?heMasterId= (encrypted): the company's
	 * kiosk settings with its banners, jobs, referral contacts and masters.
	 */
	static Reply master(Call call) throws Exception {
		String heMasterId = call.param("heMasterId");
		JSONObject settings = call.store.first("walkInSettings", "heMasterId", heMasterId);
		if (settings == null) {
			return Reply.fail("Walk-in is not set up for this company");
		}
		JSONObject data = Store.copy(settings);
		data.remove("heMasterId");
		data.put("bannerList", of(call, "walkInBanners", heMasterId));
		data.put("walkInJobs", of(call, "walkInJobs", heMasterId));
		data.put("locationList", of(call, "walkInLocations", heMasterId));
		data.put("vendorDetails", of(call, "walkInVendors", heMasterId));
		data.put("skillList", of(call, "walkInSkills", heMasterId));
		data.put("industryList", of(call, "walkInIndustries", heMasterId));
		String[][] masters = {{"currency", "walkInCurrencies"}, {"scale", "walkInScales"},
				{"duration", "walkInDurations"}, {"ugEducationList", "walkInUgEducation"},
				{"pgEducationList", "walkInPgEducation"}};
		for (String[] master : masters) {
			data.put(master[0], new JSONArray(call.store.list(master[1])));
		}
		JSONArray contacts = new JSONArray();
		for (JSONObject user : call.store.find("users", "heMasterId", heMasterId)) {
			contacts.put(new JSONObject().put("userId", String.valueOf(user.opt("userId")))
					.put("userName", user.optString("displayName"))
					.put("departmentName", user.optString("departmentName"))
					.put("jobTitle", user.optString("jobTitle")));
		}
		data.put("referedNameList", contacts);
		return call.encrypted("", data);
	}

	/** The records of a walk-in resource that belong to the company, without that field. */
	private static JSONArray of(Call call, String resource, String heMasterId) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject record : call.store.find(resource, "heMasterId", heMasterId)) {
			JSONObject copy = Store.copy(record);
			copy.remove("heMasterId");
			array.put(copy);
		}
		return array;
	}

	/**
	 * GET skillindustryData?heMasterId=&keyword=&type= (encrypted): {searchResult: [...]}, the
	 * company's skills (type 1) or industries (type 2) whose title holds the keyword.
	 */
	static Reply skillIndustry(Call call) throws Exception {
		boolean skills = !"2".equals(call.param("type"));
		String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
		String title = skills ? "skillTitle" : "industryTitle";
		JSONArray result = new JSONArray();
		JSONArray all = of(call, skills ? "walkInSkills" : "walkInIndustries", call.param("heMasterId"));
		for (int i = 0; i < all.length(); i++) {
			JSONObject record = all.getJSONObject(i);
			if (record.optString(title).toLowerCase().contains(keyword)) {
				result.put(record);
			}
		}
		return call.encrypted("", new JSONObject().put("searchResult", result));
	}

	/** POST sendOtp {mobileNo, isdMobile}: keeps a fresh 4-digit OTP for the number (plain). */
	static Reply sendOtp(Call call, String mobileField, String isdField) throws Exception {
		JSONObject input = call.input();
		String mobile = input.optString(mobileField);
		if (mobile.trim().isEmpty()) {
			return Reply.fail("Enter the mobile number");
		}
		JSONObject otp = new JSONObject();
		otp.put("mobileNo", mobile);
		otp.put("isdMobile", input.optString(isdField));
		otp.put("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
		otp.put("sentDate", Store.now());
		call.store.add("walkInOtps", null, otp);
		return Reply.ok("OTP sent to " + input.optString(isdField) + " " + mobile, null);
	}

	/** Whether the last OTP sent to the number is this one (as a number: the app drops leading zeros). */
	private static boolean otpMatches(Store store, String mobile, String otp) {
		JSONObject last = null;
		for (JSONObject sent : store.find("walkInOtps", "mobileNo", mobile)) {
			last = sent;
		}
		try {
			return last != null && otp != null && Integer.parseInt(last.optString("otp")) == Integer.parseInt(otp.trim());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * POST verifyOtp?mobileNo=&otp= {heMasterId, firstName, ...} (plain): on a match, data carries
	 * applicantDetails when a candidate with that number has registered before.
	 */
	static Reply verifyWalkInOtp(Call call) throws Exception {
		String mobile = call.param("mobileNo");
		if (!otpMatches(call.store, mobile, call.param("otp"))) {
			return Reply.fail("Invalid OTP");
		}
		JSONObject data = new JSONObject();
		JSONObject input = call.input();
		for (JSONObject candidate : call.store.find("walkInCandidates", "mobileNumber", mobile)) {
			if (Store.matches(candidate, "heMasterId", input.optString("heMasterId"))) {
				JSONObject details = Store.copy(candidate);
				details.put("heParentId", candidate.opt("candidateId"));
				data.put("applicantDetails", details);
			}
		}
		return Reply.ok("OTP verified", data);
	}

	/** POST v1.1/otp/verifyOtp {mobileNo, isdMobile, otp} (plain). */
	static Reply verifyOtp(Call call) throws Exception {
		JSONObject input = call.input();
		if (!otpMatches(call.store, input.optString("mobileNo"), input.optString("otp"))) {
			return Reply.fail("Invalid OTP");
		}
		return Reply.ok("OTP verified", null);
	}

	/**
	 * POST candidateData (plain): stores the registration and gives the candidate the company's
	 * next token of the day when the kiosk issues tokens; replies {token}.
	 */
	static Reply candidate(Call call) throws Exception {
		JSONObject candidate = Store.copy(call.input());
		candidate.remove("token");
		String heMasterId = candidate.optString("heMasterId");
		if (candidate.optString("firstName").trim().isEmpty() || candidate.optString("mobileNumber").trim().isEmpty()) {
			return Reply.fail("Name and mobile number are required");
		}
		JSONObject settings = call.store.first("walkInSettings", "heMasterId", heMasterId);
		String token = "";
		synchronized (call.store) {
			if (settings != null && settings.optInt("tokenGeneration") == 1) {
				String today = day(new Date());
				int count = 0;
				for (JSONObject other : call.store.find("walkInCandidates", "heMasterId", heMasterId)) {
					if (today.equals(day(Store.parse(other.optString("createdDate"))))) {
						count++;
					}
				}
				token = String.valueOf(count + 1);
			}
			candidate.put("walkInToken", token);
			candidate.put("createdDate", Store.now());
			call.store.add("walkInCandidates", "candidateId", candidate);
		}
		// a registration queued offline (WalkInRegistrationService) names its local row: handed back so
		// that the row is taken off the queue
		return Reply.ok("Registered successfully", new JSONObject().put("token", token).put("localId", candidate.opt("localId")));
	}

	/** The day of a date in the form the visitor screens send, in this machine's time zone. */
	private static String day(Date date) {
		return date == null ? "" : new SimpleDateFormat(DAY_FORMAT).format(date);
	}

	/** POST visitorCheckIn?heMasterId= {firstName, ..., toMeetWhom, signInHere} (plain). */
	static Reply visitorCheckIn(Call call) throws Exception {
		JSONObject visitor = Store.copy(call.input());
		String heMasterId = call.param("heMasterId");
		synchronized (call.store) {
			for (JSONObject other : call.store.find("walkInVisitors", "mobileNumber", visitor.optString("mobileNumber"))) {
				if (Store.matches(other, "heMasterId", heMasterId) && other.optInt("checkInOut") == IN) {
					return Reply.fail("This visitor is already checked in");
				}
			}
			visitor.put("heMasterId", heMasterId);
			visitor.put("HEParentId", 0);
			visitor.put("checkInTime", Store.now());
			visitor.put("checkInOut", IN);
			visitor.put("signIncdnPath", visitor.optString("signInHere"));
			call.store.add("walkInVisitors", "transId", visitor);
		}
		return Reply.ok("Checked in successfully", null);
	}

	/** The visitor of the company with this number who is checked in now, or null. */
	private static JSONObject checkedIn(Store store, JSONObject input) {
		for (JSONObject visitor : store.find("walkInVisitors", "mobileNumber", input.optString("mobileNumber"))) {
			if (Store.matches(visitor, "heMasterId", input.optString("heMasterId"))
					&& Store.matches(visitor, "mobileISD", input.optString("mobileISD"))
					&& visitor.optInt("checkInOut") == IN) {
				return visitor;
			}
		}
		return null;
	}

	/** POST userData {heMasterId, mobileISD, mobileNumber} (plain): {visitorData} of the one checked in. */
	static Reply visitorSearch(Call call) throws Exception {
		JSONObject visitor = checkedIn(call.store, call.input());
		if (visitor == null) {
			return Reply.fail("No visitor is checked in with this number");
		}
		JSONObject data = new JSONObject();
		data.put("name", (visitor.optString("firstName") + " " + visitor.optString("lastName")).trim());
		data.put("checkInTime", visitor.optString("checkInTime"));
		data.put("pictureUrl", visitor.optString("pictureUrl"));
		return Reply.ok("", new JSONObject().put("visitorData", data));
	}

	/** POST visitorCheckOut {heMasterId, mobileISD, mobileNumber} (plain). */
	static Reply visitorCheckOut(Call call) throws Exception {
		synchronized (call.store) {
			JSONObject visitor = checkedIn(call.store, call.input());
			if (visitor == null) {
				return Reply.fail("No visitor is checked in with this number");
			}
			checkOut(visitor, OUT);
		}
		return Reply.ok("Checked out successfully", null);
	}

	private static void checkOut(JSONObject visitor, int status) throws Exception {
		visitor.put("checkInOut", status);
		visitor.put("checkOutTime", Store.now());
	}

	/** GET visitor?heMasterId=&date=yyyy-MM-dd (plain): {visitorData: [...]} checked in that day. */
	static Reply visitors(Call call) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject visitor : call.store.find("walkInVisitors", "heMasterId", call.param("heMasterId"))) {
			if (day(Store.parse(visitor.optString("checkInTime"))).equals(call.param("date"))) {
				list.put(Store.copy(visitor));
			}
		}
		return Reply.ok("", new JSONObject().put("visitorData", list));
	}

	/** GET visitorForceCheckOut?heMasterId=&transId= (plain). */
	static Reply forceCheckOut(Call call) throws Exception {
		synchronized (call.store) {
			JSONObject visitor = call.store.first("walkInVisitors", "transId", call.param("transId"));
			if (visitor == null || !Store.matches(visitor, "heMasterId", call.param("heMasterId"))) {
				return Reply.fail("Visitor not found");
			}
			if (visitor.optInt("checkInOut") != IN) {
				return Reply.fail("The visitor has already checked out");
			}
			checkOut(visitor, FORCED_OUT);
		}
		return Reply.ok("Checked out", null);
	}

	/**
	 * POST visitorListPdf {heMasterId, startDate, endDate, toMailId: [...]} (plain): keeps the mail
	 * of the register with the visitors checked in between the two days.
	 */
	static Reply visitorRegister(Call call) throws Exception {
		JSONObject input = call.input();
		String start = input.optString("startDate");
		String end = input.optString("endDate");
		JSONArray to = input.optJSONArray("toMailId");
		if (to == null || to.length() == 0) {
			return Reply.fail("Enter an email id");
		}
		JSONArray visitors = new JSONArray();
		for (JSONObject visitor : call.store.find("walkInVisitors", "heMasterId", input.optString("heMasterId"))) {
			String day = day(Store.parse(visitor.optString("checkInTime")));
			if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
				visitors.put(visitor.opt("transId"));
			}
		}
		JSONObject mail = new JSONObject();
		mail.put("heMasterId", input.optString("heMasterId"));
		mail.put("startDate", start);
		mail.put("endDate", end);
		mail.put("toMailId", to);
		mail.put("visitors", visitors);
		mail.put("sentDate", Store.now());
		call.store.add("visitorRegisterMails", null, mail);
		return Reply.ok("Visitor register sent to " + to.length() + " email id(s)", null);
	}

	// ---- hospital: doctors, queue tokens and appointments ("hospitalVisitors": one record a
	// token or appointment; type 0 token, 1 appointment; status 0 waiting, 1 seen, 3 cancelled)

	/** A patient's status as TokenShowActivity and the slot screen send it. */
	private static final int CANCELLED = 3;

	/**
	 * GET doctorsList?WMId= (encrypted): the hospital of the tile and its doctor groups. A doctor
	 * is admin for the callers it names; "appointment" is the caller's next booking with it.
	 */
	static Reply doctors(Call call) throws Exception {
		String wmId = call.param("WMId");
		JSONObject hospital = call.store.first("hospitals", "wmId", wmId);
		if (hospital == null) {
			return Reply.fail("No hospital for this tile");
		}
		JSONObject details = Store.copy(hospital);
		details.remove("wmId");
		long userId = call.session().userId();
		JSONArray groups = new JSONArray();
		for (JSONObject group : call.store.find("doctorGroups", "wmId", wmId)) {
			JSONArray doctors = new JSONArray();
			for (JSONObject doctor : call.store.find("doctors", "groupId", group.opt("groupId"))) {
				JSONObject item = Store.copy(doctor);
				item.put("isAdmin", Store.matches(doctor, "adminUserIds", String.valueOf(userId)) ? 1 : 0);
				item.put("appointment", nextAppointment(call.store, doctor.optString("resourceId"), userId));
				for (String field : new String[] {"adminUserIds", "groupId", "sessionStart", "sessionEnd", "slotMinutes"}) {
					item.remove(field);
				}
				doctors.put(item);
			}
			groups.put(new JSONObject().put("groupId", group.optString("groupId")).put("groupTitle", group.optString("groupTitle"))
					.put("doctorList", doctors));
		}
		return call.encrypted("", new JSONObject().put("hospitalDetails", details).put("groups", groups));
	}

	/** The caller's next appointment with the doctor as "yyyy-MM-dd HH:mm:ss", or "". */
	private static String nextAppointment(Store store, String resourceId, long userId) {
		String next = "";
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		for (JSONObject patient : store.find("hospitalVisitors", "resourceId", resourceId)) {
			String at = patient.optString("appointmentDateTime");
			if (patient.optInt("type") == 1 && patient.optInt("status") != CANCELLED && patient.optLong("bookedBy") == userId
					&& at.compareTo(now) >= 0 && (next.isEmpty() || at.compareTo(next) < 0)) {
				next = at;
			}
		}
		return next.isEmpty() ? "" : next + ":00";
	}

	/**
	 * POST printToken / printSpecialToken (encrypted {resourceId, HEMasterId, currentDatetime,
	 * name?, mobileISD?, mobileNumber?}): the doctor's next token of the day; special tokens are
	 * numbered apart with an "S". Replies {tokenNumber} (encrypted).
	 */
	static Reply token(Call call, boolean special) throws Exception {
		JSONObject input = call.input();
		String resourceId = input.optString("resourceId");
		if (call.store.first("doctors", "resourceId", resourceId) == null) {
			return Reply.fail("Doctor not found");
		}
		String day = input.optString("currentDatetime").length() >= 10 ? input.optString("currentDatetime").substring(0, 10) : day(new Date());
		String tokenNumber;
		synchronized (call.store) {
			int count = 0;
			for (JSONObject patient : call.store.find("hospitalVisitors", "resourceId", resourceId)) {
				if (patient.optInt("type") == 0 && patient.optString("day").equals(day) && patient.optBoolean("special") == special) {
					count++;
				}
			}
			tokenNumber = (special ? "S" : "") + (count + 1);
			JSONObject patient = new JSONObject();
			patient.put("resourceId", resourceId);
			patient.put("HEMasterId", input.optString("HEMasterId"));
			patient.put("type", 0);
			patient.put("special", special);
			patient.put("day", day);
			patient.put("tokenNumber", tokenNumber);
			patient.put("appointmentDateTime", input.optString("currentDatetime"));
			patient.put("name", input.optString("name"));
			patient.put("mobileISD", input.optString("mobileISD"));
			patient.put("mobileNumber", input.optString("mobileNumber"));
			patient.put("status", 0);
			patient.put("bookedBy", call.session().userId());
			call.store.add("hospitalVisitors", "patientId", patient);
		}
		return call.encrypted("Token issued", new JSONObject().put("tokenNumber", tokenNumber));
	}

	/** The appointment taken at the doctor's time ("yyyy-MM-dd HH:mm"), or null. */
	private static JSONObject booked(Store store, String resourceId, String at) {
		for (JSONObject patient : store.find("hospitalVisitors", "resourceId", resourceId)) {
			if (patient.optInt("type") == 1 && patient.optInt("status") != CANCELLED && at.equals(patient.optString("appointmentDateTime"))) {
				return patient;
			}
		}
		return null;
	}

	/** "HH:mm:ss" or "HH:mm" as "HH:mm". */
	private static String hourMinute(String time) {
		return time.length() >= 5 ? time.substring(0, 5) : time;
	}

	/**
	 * GET appointmentSlots?resourceId=&sessionDate=yyyy-MM-dd (encrypted): the doctor's session of
	 * that day cut into slots; status 1 free, 2 taken, 3 taken by the caller.
	 */
	static Reply slots(Call call) throws Exception {
		JSONObject doctor = call.store.first("doctors", "resourceId", call.param("resourceId"));
		if (doctor == null) {
			return Reply.fail("Doctor not found");
		}
		String date = call.param("sessionDate");
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
		Date start = time.parse(doctor.optString("sessionStart", "09:00:00"));
		Date end = time.parse(doctor.optString("sessionEnd", "12:00:00"));
		long step = doctor.optInt("slotMinutes", 30) * 60000L;
		JSONArray slots = new JSONArray();
		for (long at = start.getTime(); at + step <= end.getTime(); at += step) {
			String from = time.format(new Date(at));
			JSONObject patient = booked(call.store, doctor.optString("resourceId"), date + " " + hourMinute(from));
			int status = patient == null ? 1 : patient.optLong("bookedBy") == call.session().userId() ? 3 : 2;
			slots.put(new JSONObject().put("sessionDate", date).put("startTime", from)
					.put("endTime", time.format(new Date(at + step))).put("status", status));
		}
		return call.encrypted("", new JSONObject().put("slots", slots));
	}

	/**
	 * POST bookAppointment (encrypted {appointmentDate, startTime, resourceId, HEMasterId, name,
	 * mobileISD, mobileNumber}) (plain): refused when that time is taken.
	 */
	static Reply book(Call call) throws Exception {
		JSONObject input = call.input();
		String resourceId = input.optString("resourceId");
		String at = input.optString("appointmentDate") + " " + hourMinute(input.optString("startTime"));
		synchronized (call.store) {
			if (booked(call.store, resourceId, at) != null) {
				return Reply.fail("This slot is already booked");
			}
			JSONObject patient = new JSONObject();
			patient.put("resourceId", resourceId);
			patient.put("HEMasterId", input.optString("HEMasterId"));
			patient.put("type", 1);
			patient.put("day", input.optString("appointmentDate"));
			patient.put("appointmentDateTime", at);
			patient.put("name", input.optString("name"));
			patient.put("mobileISD", input.optString("mobileISD"));
			patient.put("mobileNumber", input.optString("mobileNumber"));
			patient.put("status", 0);
			patient.put("bookedBy", call.session().userId());
			call.store.add("hospitalVisitors", "patientId", patient);
		}
		return Reply.ok("Appointment booked for " + at, null);
	}

	/**
	 * POST updateStatus (encrypted) (plain): {resourceId, patientId, status} from the queue, or
	 * {resourceId, appointmentDate, startTime, status} for the caller's own booking.
	 */
	static Reply updateStatus(Call call) throws Exception {
		JSONObject input = call.input();
		synchronized (call.store) {
			JSONObject patient;
			if (input.has("patientId")) {
				patient = call.store.first("hospitalVisitors", "patientId", input.optString("patientId"));
			} else {
				patient = booked(call.store, input.optString("resourceId"),
						input.optString("appointmentDate") + " " + hourMinute(input.optString("startTime")));
				if (patient != null && patient.optLong("bookedBy") != call.session().userId()) {
					patient = null;
				}
			}
			if (patient == null || !Store.matches(patient, "resourceId", input.optString("resourceId"))) {
				return Reply.fail("Not found");
			}
			patient.put("status", input.optInt("status"));
		}
		return Reply.ok(input.optInt("status") == CANCELLED ? "Cancelled" : "Status updated", null);
	}

	/**
	 * GET doctorwithVisitorList?heMasterId=&resourceId=&currentDatetime=yyyy-MM-dd HH:mm
	 * (encrypted): the doctor's tokens and appointments of that day, in order, without the
	 * cancelled ones.
	 */
	static Reply queue(Call call) throws Exception {
		String current = call.param("currentDatetime");
		String day = current != null && current.length() >= 10 ? current.substring(0, 10) : day(new Date());
		JSONArray list = new JSONArray();
		for (JSONObject patient : call.store.find("hospitalVisitors", "resourceId", call.param("resourceId"))) {
			if (patient.optString("day").equals(day) && patient.optInt("status") != CANCELLED) {
				JSONObject item = new JSONObject();
				for (String field : new String[] {"patientId", "type", "appointmentDateTime", "tokenNumber", "status", "name"}) {
					item.put(field, patient.opt(field) == null ? "" : patient.opt(field));
				}
				item.put("patientId", String.valueOf(patient.opt("patientId")));
				list.put(item);
			}
		}
		return call.encrypted("", new JSONObject().put("visitorList", list));
	}
}
