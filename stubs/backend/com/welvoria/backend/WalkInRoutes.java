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
 * visitors in "walkInVisitors", register mails in "visitorRegisterMails".
 */
final class WalkInRoutes {

	/** The day form the visitor screens send (HelloEzeConstant.dateFormateForShow). */
	private static final String DAY_FORMAT = "yyyy-MM-dd";

	private static final Random RANDOM = new Random();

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
		return Reply.ok("Registered successfully", new JSONObject().put("token", token));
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
				if (Store.matches(other, "heMasterId", heMasterId) && other.optInt("checkInOut") == 1) {
					return Reply.fail("This visitor is already checked in");
				}
			}
			visitor.put("heMasterId", heMasterId);
			visitor.put("HEParentId", 0);
			visitor.put("checkInTime", Store.now());
			visitor.put("checkInOut", 1);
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
					&& visitor.optInt("checkInOut") == 1) {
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
			checkOut(visitor);
		}
		return Reply.ok("Checked out successfully", null);
	}

	private static void checkOut(JSONObject visitor) throws Exception {
		visitor.put("checkInOut", 2);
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
			if (visitor.optInt("checkInOut") != 1) {
				return Reply.fail("The visitor has already checked out");
			}
			checkOut(visitor);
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
}
