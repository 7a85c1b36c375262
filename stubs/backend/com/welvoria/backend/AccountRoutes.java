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
	 */
	static Reply homePageData(Call call) throws Exception {
		call.session();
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
		int unread = 0;
		for (JSONObject message : call.store.find("messages", "groupId", group.opt("groupId"))) {
			if (message.optLong("senderId") != userId && !Store.matches(message, "readBy", String.valueOf(userId))) {
				unread++;
			}
		}
		contact.put("unreadCount", unread);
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
		JSONObject company = StartPath.company(call.store, user);
		JSONObject data = new JSONObject();
		data.put("token", session.token);
		data.put("tId", String.valueOf(session.tId));
		data.put("masterId", String.valueOf(user.opt("heMasterId")));
		data.put("ezeoneId", user.optString("ezeoneId"));
		data.put("groupId", company == null ? "0" : String.valueOf(company.opt("groupId")));
		data.put("displayName", user.optString("displayName"));
		return Reply.encrypted("Password changed successfully", data, secretKey);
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
}
