package com.welvoria.backend;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/** The endpoints of start, login and sign-up; home, landing and profile; settings, help and language; Tallint. */
final class AccountRoutes {

	private static final Random RANDOM = new Random();

	private AccountRoutes() {
	}

	static void add(BackendServer server) {
		// home (HomeFragment) and company profile (ProfileFragment)
		server.route("GET v1.1/helloEZE/app/homePageData", AccountRoutes::homePageData);
		server.route("GET v1.1/helloEZE/app/home/search/details", AccountRoutes::tileDetails);
		server.route("GET searchInformation", AccountRoutes::groupProfile);
		// reviews of a company (ReviewsPage; no NetworkHandler call exists for them)
		server.route("GET v1.1/reviews", AccountRoutes::reviews);
		server.route("POST v1.1/reviews", AccountRoutes::addReview);
		// role landing (CommonLandingFragment)
		server.route("GET v1.1/helloEZE/app/homePageUserRoles", AccountRoutes::userRoles);
		// forgot password (ForgotPasswordActivity)
		server.route("POST v1.1/user/passwordReset", AccountRoutes::resetOtp);
		server.route("POST v1.1/user/passwordReset/phone", AccountRoutes::resetOtp);
		server.route("GET v1.1/user/password/verifyOTP", AccountRoutes::verifyResetOtp);
		server.route("POST v1.1/user/password/change", AccountRoutes::resetPassword);
		// sign-up (LatestSignUpActivity's pages; GET sysConfig is StartPath's)
		server.route("GET v1.1/signup/emailId", AccountRoutes::checkEmail);
		server.route("POST v1.1/signup/otp", AccountRoutes::signUpOtp);
		server.route("POST v1.1/signup/otp/phone", AccountRoutes::signUpOtp);
		server.route("POST v1.1/signup/verifyotp", AccountRoutes::signUp);
		server.route("POST v1.1/signup/password", AccountRoutes::signUpPassword);
		server.route("POST v1.1/user/address", AccountRoutes::saveAddress);
		// first-login gates: the agreement's Disagree signs out; the welcome documents
		server.route("GET ewLogout", AccountRoutes::logout);
		server.route("GET v1.1/user/welcome/attachments", AccountRoutes::welcomeAttachments);
		// feedback on an attended event (HomeFragment's pop-up; EventAgendaFragment per session)
		server.route("POST v1.1/helloEZE/app/event/agenda/feedback", AccountRoutes::eventFeedback);
		// the recruitment dashboard (TallintActivity)
		server.route("GET v1.1/WM/tallint_manpower_dashboard", AccountRoutes::tallintDashboard);
		// joining a company or an event (HomeSearchActivity, CompanyJoinActivity, EventJoinActivity)
		server.route("GET v1.1/helloEZE/app/join/search", AccountRoutes::joinSearch);
		server.route("GET v1.1/helloEZE/app/company/masters", AccountRoutes::companyMasters);
		server.route("POST v1.1/helloEZE/app/company/join", AccountRoutes::joinCompany);
		server.route("POST v1.1/helloEZE/app/event/join", AccountRoutes::joinEvent);
		// my profile (ProfileEditActivity; the OTP comes from v1.1/signup/otp above)
		server.route("GET v1.1/user", AccountRoutes::myProfile);
		server.route("POST v1.1/user", AccountRoutes::saveProfile);
		server.route("POST v1.1/user/verifyMobile", AccountRoutes::verifyMobile);
		server.route("GET v1.1/user/validate_ezeone_id/*", AccountRoutes::validateEzeoneId);
	}

	/** The text the search matches: a tile's title and keywords. */
	private static boolean matches(JSONObject tile, String keyWords) {
		if (keyWords == null || keyWords.trim().isEmpty()) {
			return true;
		}
		String text = (tile.optString("title") + " " + tile.optString("keywords")).toLowerCase(Locale.ROOT);
		for (String word : keyWords.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
			if (!text.contains(word)) {
				return false;
			}
		}
		return true;
	}

	/** A tile as the home page lists it. */
	private static JSONObject tileItem(JSONObject tile) throws Exception {
		JSONObject item = new JSONObject();
		for (String name : new String[] {"wmId", "title", "landingPage", "tileStyle", "groupId", "type", "banner",
				"isTallint", "HCUserId", "heMasterId"}) {
			if (tile.has(name)) {
				item.put(name, tile.get(name));
			}
		}
		return item;
	}

	/**
	 * GET v1.1/helloEZE/app/homePageData?keyWords=&latitude=&longitude= (plain): the tiles whose
	 * title or keywords hold every word typed, as WMList; those with a banner also as homeBanners.
	 * It answers without a session too: a tile tapped then opens the login pop-up.
	 */
	static Reply homePageData(Call call) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray banners = new JSONArray();
		for (JSONObject tile : call.store.list("tiles")) {
			if (matches(tile, call.param("keyWords"))) {
				list.put(tileItem(tile));
				if (tile.has("banner")) {
					banners.put(tileItem(tile));
				}
			}
		}
		return Reply.ok("", new JSONObject().put("WMList", list).put("homeBanners", banners));
	}

	/** The group of a tile as the app's group contact, counted for the caller. */
	static JSONObject groupContact(Call call, JSONObject group) throws Exception {
		long userId = call.session().userId();
		JSONObject contact = Store.copy(group);
		contact.remove("members");
		contact.put("isAdmin", group.optLong("adminId") == userId ? 1 : 0);
		contact.put("memberCount", group.optJSONArray("members") == null ? 0 : group.getJSONArray("members").length());
		contact.put("unreadCount", MessagingRoutes.unreadCount(call, group, userId));
		return contact;
	}

	/**
	 * GET v1.1/helloEZE/app/home/search/details?WMId= (encrypted {details}): what the tile's
	 * landing page needs: the group (with the company's ezeoneId) for pages 1 to 3; for an event,
	 * status -1 when the caller is not yet a member.
	 */
	static Reply tileDetails(Call call) throws Exception {
		JSONObject tile = call.store.first("tiles", "wmId", call.param("WMId"));
		if (tile == null) {
			return Reply.fail("No such tile");
		}
		JSONObject group = call.store.first("groups", "groupId", tile.opt("groupId"));
		JSONObject details = group == null ? new JSONObject() : groupContact(call, group);
		details.put("groupId", tile.opt("groupId"));
		details.put("heMasterId", tile.optString("heMasterId"));
		details.put("ezeoneId", tile.optString("ezeoneId"));
		boolean member = group != null && Store.matches(group, "members", String.valueOf(call.session().userId()));
		details.put("status", member ? 1 : -1);
		details.put("isNewUser", member ? "0" : "1");
		return call.encrypted("", new JSONObject().put("details", details));
	}

	/**
	 * GET searchInformation?groupId= (encrypted): the company's profile, its branches and the
	 * reviews written about it, with their count and average rating.
	 */
	static Reply groupProfile(Call call) throws Exception {
		call.session();
		JSONObject company = call.store.first("companies", "groupId", call.param("groupId"));
		if (company == null) {
			return Reply.fail("No such company");
		}
		JSONObject profile = new JSONObject();
		profile.put("idType", company.optInt("idType", 2));
		profile.put("displayName", company.optString("companyName"));
		for (String name : new String[] {"latitude", "longitude", "address", "aboutCompany", "mobile", "tileStyle", "pictureUrl"}) {
			if (company.has(name)) {
				profile.put(name, company.get(name));
			}
		}
		profile.put("emailId", company.optString("profileEmailId"));
		JSONArray branches = new JSONArray();
		for (JSONObject branch : call.store.find("branches", "groupId", call.param("groupId"))) {
			branches.put(Store.copy(branch));
		}
		List<JSONObject> reviews = call.store.find("reviews", "receiverEzeoneId", company.optString("ezeoneId"));
		JSONArray reviewList = new JSONArray();
		double sum = 0;
		for (JSONObject review : reviews) {
			sum += review.optDouble("rating", 0);
			reviewList.put(new JSONObject().put("rating", review.optString("rating"))
					.put("displayName", review.optString("displayName")).put("comments", review.optString("comments"))
					.put("reviewDate", review.optString("createdDate")));
		}
		JSONObject feedback = new JSONObject();
		feedback.put("count", reviews.size());
		feedback.put("avgRating", reviews.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / reviews.size()));
		feedback.put("reviewList", reviewList);
		JSONObject data = new JSONObject().put("profileDetails", profile).put("branchList", branches).put("reviews", feedback);
		return call.encrypted("", data);
	}

	/** GET v1.1/helloEZE/app/homePageUserRoles?groupId= (encrypted {roleList}): the caller's roles in the group. */
	static Reply userRoles(Call call) throws Exception {
		long userId = call.session().userId();
		JSONArray roles = new JSONArray();
		for (JSONObject role : call.store.find("userRoles", "groupId", call.param("groupId"))) {
			if (role.optLong("userId") == userId) {
				JSONObject copy = Store.copy(role);
				copy.remove("userId");
				roles.put(copy);
			}
		}
		return call.encrypted("", new JSONObject().put("roleList", roles));
	}

	/** The user whose login id (ezeoneId or user name) was typed. */
	private static JSONObject userById(Store store, String id) {
		if (id == null || id.trim().isEmpty()) {
			return null;
		}
		for (JSONObject user : store.list("users")) {
			if (id.trim().equalsIgnoreCase(user.optString("ezeoneId")) || id.trim().equalsIgnoreCase(user.optString("userName"))) {
				return user;
			}
		}
		return null;
	}

	/**
	 * POST v1.1/user/passwordReset and .../phone {WelvoRiaId}: makes a new 4-digit OTP for the user
	 * (sent by SMS or by a call, which the stand-in keeps as the user's resetOtp).
	 */
	static Reply resetOtp(Call call) throws Exception {
		JSONObject user = userById(call.store, call.body.optString("WelvoRiaId"));
		if (user == null) {
			return Reply.fail("No user with this id");
		}
		synchronized (call.store) {
			user.put("resetOtp", String.format("%04d", RANDOM.nextInt(10000)));
		}
		boolean byCall = call.path.endsWith("/phone");
		return Reply.ok(byCall ? "You will get a call with the OTP" : "OTP sent to your registered mobile number", JSONObject.NULL);
	}

	private static boolean otpMatches(JSONObject user, String otp) {
		return user != null && user.has("resetOtp") && user.optString("resetOtp").equals(otp);
	}

	/** GET v1.1/user/password/verifyOTP?WelvoRiaId=&otp=: whether the OTP is the one last sent. */
	static Reply verifyResetOtp(Call call) throws Exception {
		if (!otpMatches(userById(call.store, call.param("WelvoRiaId")), call.param("otp"))) {
			return Reply.fail("Invalid OTP");
		}
		return Reply.ok("OTP verified", JSONObject.NULL);
	}

	/**
	 * POST v1.1/user/password/change {WelvoRiaId, otp, password, gcmId, secretKey}: sets the new
	 * password and signs the user in, replying the session as latestLogin does.
	 */
	static Reply resetPassword(Call call) throws Exception {
		JSONObject input = call.body;
		JSONObject user = userById(call.store, input.optString("WelvoRiaId"));
		String password = input.optString("password");
		String secretKey = input.optString("secretKey");
		if (!otpMatches(user, input.optString("otp"))) {
			return Reply.fail("Invalid OTP");
		}
		if (password.isEmpty() || secretKey.isEmpty()) {
			return Reply.fail("Password could not be changed");
		}
		synchronized (call.store) {
			user.put("password", password);
			user.remove("resetOtp");
			user.put("isNewUser", 0);
			user.put("gcmId", input.optString("gcmId"));
		}
		Sessions.Session session = call.sessions.issue(user, secretKey);
		return Reply.encrypted("Password changed successfully", StartPath.session(session, user), secretKey);
	}

	/** A review as ReviewsPage reads it: who wrote it, the text, the date and the rating. */
	private static JSONObject reviewItem(JSONObject review) throws Exception {
		return new JSONObject().put("ezeoneId", review.optString("senderEzeoneId")).put("comments", review.optString("comments"))
				.put("createdDate", review.optString("createdDate")).put("rating", review.optString("rating"));
	}

	/** GET v1.1/reviews?ezeoneId= (plain): the reviews written about that company, oldest first. */
	static Reply reviews(Call call) throws Exception {
		call.session();
		JSONArray list = new JSONArray();
		for (JSONObject review : call.store.find("reviews", "receiverEzeoneId", call.param("ezeoneId"))) {
			list.put(reviewItem(review));
		}
		return Reply.ok("", list);
	}

	/**
	 * POST v1.1/reviews {senderEzeoneId, receiverEzeoneId, rating, comments}: stores the caller's
	 * review (then counted in the company's profile) and replies it as listed.
	 */
	static Reply addReview(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		int rating = input.optInt("rating");
		if (rating < 1 || rating > 5) {
			return Reply.fail("Please give a rating");
		}
		JSONObject review = new JSONObject();
		review.put("receiverEzeoneId", input.optString("receiverEzeoneId"));
		review.put("senderEzeoneId", user.optString("ezeoneId"));
		review.put("displayName", user.optString("displayName"));
		review.put("rating", String.valueOf(rating));
		review.put("comments", input.optString("comments"));
		review.put("createdDate", Store.now());
		call.store.add("reviews", "reviewId", review);
		return Reply.ok("Review saved", reviewItem(review));
	}

	/** GET v1.1/signup/emailId?emailId=: refused when a user already has that e-mail id. */
	static Reply checkEmail(Call call) throws Exception {
		String email = call.param("emailId");
		for (JSONObject user : call.store.list("users")) {
			if (user.optString("emailId").equalsIgnoreCase(email)) {
				return Reply.fail("This email id is already registered");
			}
		}
		return Reply.ok("", JSONObject.NULL);
	}

	private static JSONObject userByMobile(Store store, String isd, String mobile) {
		for (JSONObject user : store.list("users")) {
			if (user.optString("mobileNo").equals(mobile) && user.optString("isdMobile").equals(isd)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * POST v1.1/signup/otp {mobileNo, isdMobile, displayName, emailId} and .../otp/phone {mobileNo,
	 * isdMobile}: a new 4-digit OTP for that number, sent by SMS ("... WelvoRia ...") or a call;
	 * the stand-in keeps it in signupOtps.
	 */
	static Reply signUpOtp(Call call) throws Exception {
		String isd = call.body.optString("isdMobile");
		String mobile = call.body.optString("mobileNo");
		if (mobile.isEmpty()) {
			return Reply.fail("Mobile number is required");
		}
		JSONObject otp = new JSONObject().put("isdMobile", isd).put("mobileNo", mobile)
				.put("otp", String.format("%04d", RANDOM.nextInt(10000))).put("createdDate", Store.now());
		otp.put("sms", "Your WelvoRia sign up OTP is " + otp.getString("otp"));
		call.store.add("signupOtps", "otpId", otp);
		boolean byCall = call.path.endsWith("/phone");
		return Reply.ok(byCall ? "You will get a call with the OTP" : "OTP sent to " + isd + " " + mobile, JSONObject.NULL);
	}

	/** The OTP last sent to that number, or null. */
	private static String lastOtp(Store store, String isd, String mobile) {
		String otp = null;
		for (JSONObject sent : store.find("signupOtps", "mobileNo", mobile)) {
			if (sent.optString("isdMobile").equals(isd)) {
				otp = sent.optString("otp");
			}
		}
		return otp;
	}

	/** An id for a new user: the letters of the name (at most 8) and the user's number. */
	private static String newEzeoneId(String name, long userId) {
		String letters = name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
		return (letters.length() > 8 ? letters.substring(0, 8) : letters) + userId;
	}

	/**
	 * POST v1.1/signup/verifyotp {mobileNo, isdMobile, isOTPRequired, otp, emailId, pictureURL,
	 * displayName, idTypeId, secretKey, GCM_Id} (plain): checks the OTP when one is required,
	 * creates the user and signs it in. A number already registered gets data {code: -3}.
	 */
	static Reply signUp(Call call) throws Exception {
		JSONObject input = call.body;
		String isd = input.optString("isdMobile");
		String mobile = input.optString("mobileNo");
		if (userByMobile(call.store, isd, mobile) != null) {
			return Reply.ok("This mobile number is already registered. Please sign in.", new JSONObject().put("code", -3));
		}
		if (input.optInt("isOTPRequired") == 1 && !input.optString("otp").equals(lastOtp(call.store, isd, mobile))) {
			return Reply.fail("Invalid OTP");
		}
		if (input.optString("displayName").trim().isEmpty()) {
			return Reply.fail("Name is required");
		}
		JSONObject user = new JSONObject();
		user.put("displayName", input.optString("displayName").trim());
		user.put("firstName", input.optString("displayName").trim());
		user.put("emailId", input.optString("emailId"));
		user.put("isdMobile", isd);
		user.put("mobileNo", mobile);
		user.put("profilePictureUrl", input.optString("pictureURL"));
		user.put("idTypeId", input.optInt("idTypeId", 1));
		user.put("headerImageFlag", "0");
		user.put("isNewUser", 0);
		user.put("isEmployee", "0");
		user.put("gcmId", input.optString("GCM_Id"));
		synchronized (call.store) {
			call.store.add("users", "userId", user);
			user.put("ezeoneId", newEzeoneId(user.getString("displayName"), user.getLong("userId")));
		}
		Sessions.Session session = call.sessions.issue(user, input.optString("secretKey"));
		JSONObject data = new JSONObject();
		data.put("token", session.token);
		data.put("TID", String.valueOf(session.tId));
		data.put("ezeone_id", user.getString("ezeoneId"));
		data.put("CompanyName", "");
		data.put("Type", String.valueOf(user.getInt("idTypeId")));
		data.put("Verified", "1");
		data.put("isHelloEZE", "0");
		data.put("group_id", String.valueOf(user.get("userId")));
		data.put("mobilenumber", mobile);
		data.put("pictureUrl", user.getString("profilePictureUrl"));
		return Reply.ok("Signed up successfully", data);
	}

	/**
	 * POST v1.1/signup/password {EZEOneId, masterId, password, isWelvoRia} (no token): sets the
	 * first password of a user just signed up (one that has none yet); replies the profile.
	 */
	static Reply signUpPassword(Call call) throws Exception {
		JSONObject user = userById(call.store, call.body.optString("EZEOneId"));
		String password = call.body.optString("password");
		synchronized (call.store) {
			if (user == null || user.has("password")) {
				return Reply.fail("Password could not be saved");
			}
			if (password.length() < 4) {
				return Reply.fail("Should be 4 to 24 character");
			}
			user.put("password", password);
		}
		JSONObject profile = new JSONObject().put("ezeoneId", user.optString("ezeoneId"))
				.put("displayName", user.optString("displayName")).put("mobileNo", user.optString("mobileNo"));
		return Reply.ok("Password saved", profile);
	}

	/**
	 * POST v1.1/user/address?token= with an encrypted {address, latitude, longitude, emailId,
	 * aboutCompany, keywords, jobTitle, companyName}: stored on the caller; replies them (plain).
	 */
	static Reply saveAddress(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		JSONObject saved = new JSONObject();
		synchronized (call.store) {
			for (String name : new String[] {"address", "latitude", "longitude", "emailId", "aboutCompany", "keywords", "jobTitle", "companyName"}) {
				if (input.has(name)) {
					user.put(name, input.get(name));
					saved.put(name, input.get(name));
				}
			}
		}
		return Reply.ok("Saved successfully", saved);
	}

	/**
	 * GET ewLogout?Token= (NewUserAgreementActivity, MessageInboxActivity): ends the session and
	 * replies the old-style {Token: "", IsAuthenticate: "false"} at the top level. Sessions has no
	 * call that only ends one, so a fresh session that nobody is told of replaces it.
	 */
	static Reply logout(Call call) throws Exception {
		Sessions.Session session = call.session();
		call.sessions.issue(session.user, session.secretKey);
		return Reply.raw(new JSONObject().put("Token", "").put("IsAuthenticate", "false"));
	}

	/**
	 * GET v1.1/user/welcome/attachments?token= (WelvoRiaHelpActivity): the welcome documents of
	 * the caller's company as {attachmentList: [{title, fileUrl}]}; showing them clears the
	 * user's attachmentCount, so the next login goes straight home.
	 */
	static Reply welcomeAttachments(Call call) throws Exception {
		JSONObject user = call.user();
		JSONArray list = new JSONArray();
		for (JSONObject attachment : call.store.find("welcomeAttachments", "heMasterId", user.opt("heMasterId"))) {
			list.put(new JSONObject().put("title", attachment.optString("title")).put("fileUrl", attachment.optString("fileUrl")));
		}
		synchronized (call.store) {
			user.put("attachmentCount", 0);
			user.put("pendingViewCount", 0);
		}
		return call.encrypted("", new JSONObject().put("attachmentList", list));
	}

	/**
	 * POST v1.1/helloEZE/app/event/agenda/feedback?token= with an encrypted {eventId, sessionId,
	 * rating, feedback} (sessionId 0 for the event as a whole): stored as the caller's feedback;
	 * a rating of 1 to 5 stars is required.
	 */
	static Reply eventFeedback(Call call) throws Exception {
		long userId = call.session().userId();
		JSONObject input = call.input();
		int rating = input.optInt("rating");
		if (rating < 1 || rating > 5) {
			return Reply.fail("Please give a rating");
		}
		JSONObject feedback = new JSONObject();
		feedback.put("eventId", input.optString("eventId"));
		feedback.put("sessionId", input.optString("sessionId", "0"));
		feedback.put("userId", userId);
		feedback.put("rating", rating);
		feedback.put("feedback", input.optString("feedback"));
		feedback.put("createdDate", Store.now());
		call.store.add("eventFeedback", "feedbackId", feedback);
		return Reply.ok("Thank you for your feedback", JSONObject.NULL);
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The applicant stage of a company with that stage type (3 interview, 4 offer, 5 joined), or null. */
	private static JSONObject stageOfType(List<JSONObject> stages, int stageTypeId) {
		for (JSONObject stage : stages) {
			if (stage.optInt("stageTypeId") == stageTypeId) {
				return stage;
			}
		}
		return null;
	}

	static int countAt(List<JSONObject> applicants, JSONObject stage) {
		int count = 0;
		for (JSONObject applicant : applicants) {
			if (stage != null && applicant.optInt("stageId") == stage.optInt("stageId")) {
				count++;
			}
		}
		return count;
	}

	/**
	 * GET v1.1/WM/tallint_manpower_dashboard?heMasterId=&isTallint=&HCUserId= (encrypted): the
	 * company's recruitment counts, worked out from its manpower requests (the latest form of each
	 * request of form 1010: pending or on hold, approved or in process, rejected or closed, as
	 * ManpowerRoutes files them) and its applicants ("reqApplicants" by "applicantStages"), with
	 * a row per stage and status that holds applicants; plus the stages, the offer masters and the
	 * CV-search masters the screens it opens take.
	 */
	static Reply tallintDashboard(Call call) throws Exception {
		JSONObject user = call.user();
		String heMasterId = call.param("heMasterId");
		if (heMasterId == null || heMasterId.isEmpty() || heMasterId.equals("null")) {
			heMasterId = String.valueOf(user.opt("heMasterId"));
		}
		int requests = 0;
		int pending = 0;
		int open = 0;
		int closed = 0;
		int positions = 0;
		int filled = 0;
		synchronized (call.store) {
			for (JSONObject message : FormRoutes.latest(call.store, 1010)) {
				JSONObject form = message.getJSONObject("formData");
				if (!heMasterId.equals(form.optString("heMasterId"))) {
					continue;
				}
				requests++;
				switch (form.optInt("status")) {
					case 3:
					case 7:
						open++;
						positions += number(form.optString("positions"));
						filled += number(form.optString("positionsFilled"));
						break;
					case 4:
					case 8:
					case 10:
						closed++;
						break;
					default:
						pending++;
						break;
				}
			}
		}
		List<JSONObject> stages = call.store.find("applicantStages", "heMasterId", heMasterId);
		List<JSONObject> applicants = call.store.find("reqApplicants", "heMasterId", heMasterId);
		JSONObject interview = stageOfType(stages, 3);
		JSONObject offer = stageOfType(stages, 4);
		JSONObject joined = stageOfType(stages, 5);
		int joinedCount = countAt(applicants, joined);

		JSONObject dashboard = new JSONObject();
		JSONObject settings = call.store.first("tallintSettings", "heMasterId", heMasterId);
		dashboard.put("bgColorCode", settings == null ? "#1565C0" : settings.optString("bgColorCode"));
		Object[][] tiles = {{"ManpowerRequests", "Manpower Requests", requests}, {"ApprovalPending", "Approval Pending", pending},
				{"ApprovedandOpen", "Approved & Open", open}, {"ClosedorDropped", "Closed / Dropped", closed},
				{"Positions", "Positions", positions}, {"Filled", "Filled", filled},
				{"Process", "In Process", applicants.size() - joinedCount}, {"Pending", "Pending", Math.max(0, positions - filled)},
				{"CVs", "CVs", applicants.size()}, {"Interview", "Interview", countAt(applicants, interview)},
				{"Offer", "Offer", countAt(applicants, offer)}, {"Joined", "Joined", joinedCount}};
		for (Object[] tile : tiles) {
			// the title key is the count's key with "code" after it; only the offer's is in lower case
			String code = tile[0].equals("Offer") ? "offercode" : tile[0] + "code";
			dashboard.put(code, tile[1]);
			dashboard.put((String) tile[0], tile[2]);
		}
		for (Object[] stage : new Object[][] {{"interviewStageId", interview}, {"offerStageId", offer}, {"joinedStageId", joined}}) {
			if (stage[1] != null) {
				dashboard.put((String) stage[0], ((JSONObject) stage[1]).optInt("stageId"));
			}
		}
		JSONArray activities = new JSONArray();
		JSONArray stageList = new JSONArray();
		for (JSONObject stage : stages) {
			JSONArray statuses = new JSONArray();
			JSONArray status = stage.optJSONArray("status") == null ? new JSONArray() : stage.getJSONArray("status");
			for (int i = 0; i < status.length(); i++) {
				JSONObject state = status.getJSONObject(i);
				statuses.put(new JSONObject().put("statusId", state.optInt("statusId")).put("statusName", state.optString("statusName")));
				int count = 0;
				for (JSONObject applicant : applicants) {
					if (applicant.optInt("stageId") == stage.optInt("stageId") && applicant.optInt("statusId") == state.optInt("statusId")) {
						count++;
					}
				}
				if (count > 0) {
					activities.put(new JSONObject().put("stageId", stage.optInt("stageId")).put("statusId", state.optInt("statusId"))
							.put("title", stage.optString("stageTitle") + ": " + state.optString("statusName")).put("count", count));
				}
			}
			stageList.put(new JSONObject().put("stageId", stage.optInt("stageId")).put("title", stage.optString("stageTitle")).put("status", statuses));
		}
		dashboard.put("activities", activities);

		JSONObject data = new JSONObject().put("tallintDashboardData", dashboard).put("stageList", stageList);
		JSONObject masters = call.store.first("manpowerMasters", "heMasterId", heMasterId);
		if (masters != null) {
			JSONObject offerMasters = new JSONObject();
			for (String name : new String[] {"currency", "scale", "duration", "attachment", "grade"}) {
				offerMasters.put(name, masters.optJSONArray(name) == null ? new JSONArray() : masters.getJSONArray(name));
			}
			data.put("offerMasterData", offerMasters);
			data.put("cvSearchMasterData", cvSearchMasters(call.store, masters, heMasterId));
		}
		return call.encrypted("", data);
	}

	/** The CV search's masters (cvSearchMasterData): the company's skills, and its job titles as roles. */
	static JSONObject cvSearchMasters(Store store, JSONObject masters, String heMasterId) throws Exception {
		JSONArray roles = new JSONArray();
		JSONArray jobTitles = masters.optJSONArray("jobTitle") == null ? new JSONArray() : masters.getJSONArray("jobTitle");
		for (int i = 0; i < jobTitles.length(); i++) {
			roles.put(new JSONObject().put("jobtitleId", jobTitles.getJSONObject(i).optInt("jobTitleId"))
					.put("title", jobTitles.getJSONObject(i).optString("jobTitle")));
		}
		JSONArray skills = new JSONArray();
		for (JSONObject skill : store.find("manpowerSkills", "heMasterId", heMasterId)) {
			skills.put(new JSONObject().put("skillId", skill.optInt("skillId")).put("skillName", skill.optString("skillName")));
		}
		return new JSONObject().put("skillList", skills).put("roles", roles);
	}

	private static boolean isMember(JSONObject tile, Store store, long userId) {
		JSONObject group = store.first("groups", "groupId", tile.opt("groupId"));
		return group != null && Store.matches(group, "members", String.valueOf(userId));
	}

	/**
	 * GET v1.1/helloEZE/app/join/search?keyWords=&latitude=&longitude= (encrypted): the joinable
	 * tiles whose title or keywords hold every word typed, as WMList; a tile whose group the
	 * caller is already in comes as type 2 (open it from home) and is also listed in joinedList.
	 */
	static Reply joinSearch(Call call) throws Exception {
		long userId = call.session().userId();
		JSONArray list = new JSONArray();
		JSONArray joined = new JSONArray();
		for (JSONObject tile : call.store.list("tiles")) {
			if (tile.optInt("joinable") != 1 || !matches(tile, call.param("keyWords"))) {
				continue;
			}
			JSONObject item = tileItem(tile);
			if (isMember(tile, call.store, userId)) {
				item.put("type", 2);
				joined.put(item);
			}
			list.put(item);
		}
		return call.encrypted("", new JSONObject().put("WMList", list).put("joinedList", joined));
	}

	/**
	 * GET v1.1/helloEZE/app/company/masters?WMId= (encrypted): where one can work in the tile's
	 * company: its branches as locationList and its own departments (not its clients') as
	 * departmentList.
	 */
	static Reply companyMasters(Call call) throws Exception {
		call.session();
		JSONObject tile = call.store.first("tiles", "wmId", call.param("WMId"));
		if (tile == null) {
			return Reply.fail("No such company");
		}
		JSONArray locations = new JSONArray();
		for (JSONObject branch : call.store.find("branches", "groupId", tile.opt("groupId"))) {
			locations.put(new JSONObject().put("locationId", branch.optInt("branchId")).put("title", branch.optString("name")));
		}
		JSONArray departments = new JSONArray();
		for (JSONObject department : call.store.find("manpowerDepartments", "heMasterId", tile.opt("heMasterId"))) {
			if (department.optInt("purpose") == 0) {
				departments.put(new JSONObject().put("departmentId", department.optInt("heDepartmentId"))
						.put("title", department.optString("heDepartmentName")));
			}
		}
		return call.encrypted("", new JSONObject().put("locationList", locations).put("departmentList", departments));
	}

	/** Adds the caller to the group of a joinable tile; null when done, else why not. */
	private static String joinTile(Call call, JSONObject tile, JSONObject user) throws Exception {
		if (tile == null || tile.optInt("joinable") != 1) {
			return "This cannot be joined";
		}
		JSONObject group = call.store.first("groups", "groupId", tile.opt("groupId"));
		synchronized (call.store) {
			if (group == null || Store.matches(group, "members", String.valueOf(user.optLong("userId")))) {
				return "You have already joined " + tile.optString("title");
			}
			group.getJSONArray("members").put(user.optLong("userId"));
			group.put("luDate", Store.now());
		}
		return null;
	}

	/**
	 * POST v1.1/helloEZE/app/company/join?token= {WMId, locationId, departmentId, employeeCode,
	 * jobTitle} (plain): the caller joins the company's group and, having none, becomes its
	 * employee; the request is kept in companyJoins.
	 */
	static Reply joinCompany(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		JSONObject tile = call.store.first("tiles", "wmId", input.optString("WMId"));
		String refused = joinTile(call, tile, user);
		if (refused != null) {
			return Reply.fail(refused);
		}
		synchronized (call.store) {
			if (!user.has("heMasterId")) {
				user.put("heMasterId", tile.optLong("heMasterId"));
				user.put("isEmployee", "1");
			}
			user.put("jobTitle", input.optString("jobTitle"));
		}
		JSONObject join = Store.copy(input);
		join.put("userId", user.optLong("userId"));
		join.put("createdDate", Store.now());
		call.store.add("companyJoins", "joinId", join);
		return Reply.ok("You have joined " + tile.optString("title"), JSONObject.NULL);
	}

	/** POST v1.1/helloEZE/app/event/join?token= with an encrypted {eventId} (the event tile's wmId): the caller joins its group. */
	static Reply joinEvent(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject tile = call.store.first("tiles", "wmId", call.input().optString("eventId"));
		String refused = joinTile(call, tile, user);
		if (refused != null) {
			return Reply.fail(refused);
		}
		return Reply.ok("You have joined " + tile.optString("title"), JSONObject.NULL);
	}

	/** The user as ProfileEditActivity reads it (userData). */
	private static JSONObject userData(Store store, JSONObject user) throws Exception {
		JSONObject company = StartPath.company(store, user);
		JSONObject data = new JSONObject();
		data.put("pictureURL", user.optString("profilePictureUrl"));
		data.put("displayName", user.optString("displayName"));
		data.put("isdMobile", user.optString("isdMobile"));
		data.put("mobileNo", user.optString("mobileNo"));
		data.put("EZEOneId", user.optString("ezeoneId"));
		data.put("emailId", user.optString("emailId"));
		data.put("jobTitle", user.optString("jobTitle"));
		data.put("companyName", company != null ? company.optString("companyName") : user.optString("companyName"));
		data.put("about", user.optString("aboutCompany"));
		data.put("keywords", user.optString("keywords"));
		data.put("address", user.optString("address"));
		if (user.has("latitude")) {
			data.put("latitude", user.optString("latitude"));
			data.put("longitude", user.optString("longitude"));
		}
		return data;
	}

	/** GET v1.1/user?token= (plain): the caller's profile as {userData}. */
	static Reply myProfile(Call call) throws Exception {
		return Reply.ok("", new JSONObject().put("userData", userData(call.store, call.user())));
	}

	/**
	 * POST v1.1/user?token= with an encrypted {displayName, isdMobile, mobileNo, EZEOneId, address,
	 * latitude, longitude, emailId, pictureURL, about, keywords, jobTitle, companyName}: saves the
	 * caller's profile. A new mobile number must be the one last verified by OTP, and a new id
	 * one that no other user has.
	 */
	static Reply saveProfile(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		String name = input.optString("displayName").trim();
		String ezeoneId = input.optString("EZEOneId").trim();
		String isd = input.optString("isdMobile");
		String mobile = input.optString("mobileNo").trim();
		synchronized (call.store) {
			if (name.isEmpty() || ezeoneId.isEmpty()) {
				return Reply.fail("Name and WelvoRia Id are required");
			}
			JSONObject holder = userById(call.store, ezeoneId);
			if (holder != null && holder != user) {
				return Reply.fail("This WelvoRia Id is not available");
			}
			boolean newMobile = !(isd.equals(user.optString("isdMobile")) && mobile.equals(user.optString("mobileNo")));
			if (newMobile && !(isd + " " + mobile).equals(user.optString("verifiedMobile"))) {
				return Reply.fail("Please verify mobile number");
			}
			user.put("displayName", name);
			user.put("ezeoneId", ezeoneId);
			user.put("isdMobile", isd);
			user.put("mobileNo", mobile);
			user.put("profilePictureUrl", input.optString("pictureURL"));
			user.put("aboutCompany", input.optString("about"));
			for (String field : new String[] {"emailId", "keywords", "jobTitle", "companyName", "address", "latitude", "longitude"}) {
				if (input.has(field)) {
					user.put(field, input.get(field));
				}
			}
			user.remove("verifiedMobile");
		}
		return Reply.ok("Profile updated successfully", new JSONObject().put("userData", userData(call.store, user)));
	}

	/**
	 * GET v1.1/user/validate_ezeone_id/{id}?token= (ProfileEditActivity's check): the id is free
	 * when no user but the caller holds it; replies {ezeoneId}.
	 */
	static Reply validateEzeoneId(Call call) throws Exception {
		String ezeoneId = java.net.URLDecoder.decode(call.path.substring(call.path.lastIndexOf('/') + 1), "UTF-8").trim();
		JSONObject holder = userById(call.store, ezeoneId);
		if (holder != null && holder != call.user()) {
			return Reply.fail("This WelvoRia Id is not available");
		}
		return Reply.ok("WelvoRia Id is available", new JSONObject().put("ezeoneId", ezeoneId));
	}

	/**
	 * POST v1.1/user/verifyMobile?token= with an encrypted {mobile, isdMobile, otp}: checks the OTP
	 * last sent to that number; the number may then be saved in the caller's profile.
	 */
	static Reply verifyMobile(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		String isd = input.optString("isdMobile");
		String mobile = input.optString("mobile").trim();
		JSONObject holder = userByMobile(call.store, isd, mobile);
		if (holder != null && holder != user) {
			return Reply.fail("This mobile number is already registered");
		}
		if (!input.optString("otp").equals(lastOtp(call.store, isd, mobile))) {
			return Reply.fail("Invalid OTP");
		}
		synchronized (call.store) {
			user.put("verifiedMobile", isd + " " + mobile);
		}
		return Reply.ok("Mobile number verified", JSONObject.NULL);
	}
}
