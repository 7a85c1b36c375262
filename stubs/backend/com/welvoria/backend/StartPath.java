/*
 * Static handlers that each take a Call, read the shared store, its config and the session, and
 * build a JSON reply in the field names the calling screen parses. Both logins find the user by
 * userName or ezeoneId, ignoring case, with an exact password match. They then record the gcmId
 * under the store's lock and issue a session, which ends any earlier session of that user. Their
 * reply is encrypted with the secretKey sent in the request. The other handlers need a signed-in
 * call and reuse session, company, companyDetails and legacyProfile to shape the user's data. The
 * contact and message syncs filter the user's groups by membership, date and visibility before
 * reshaping each record.
 */
package com.welvoria.backend;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of the app's start path (MainActivity, the two logins, the first-login password
 * change, the sign-up config and the contact, message and form syncs), each shaped as its caller
 * parses it.
 */
final class StartPath {

	/** The fields of the legacy `login` reply's userDetails entry (PopupLoginActivity). */
	private static final String[] LEGACY_PROFILE = {"MasterID", "LocationID", "IDTypeID", "EZEID",
			"EZEIDVerifiedID", "EZEIDVerifiedByID", "ParentMasterID", "StatusID", "FirstName", "LastName",
			"CompanyName", "CategoryID", "FunctionID", "RoleID", "JobTitle", "NameTitleID", "AboutCompany",
			"company_tagline", "LanguageID", "Keywords", "LocTitle", "Latitude", "Longitude", "AddressLine1",
			"AddressLine2", "CityID", "StateID", "CountryID", "PostalCode", "PIN", "EMailID", "PhoneNumber",
			"MobileNumber", "LaptopSLNO", "VehicleNumber", "Website", "Picture", "PictureFileName", "CityTitle",
			"CountryTitle", "StateTitle", "ParkingStatus", "TemplateID", "CategoryTitle", "Icon", "IconFileName",
			"ISDPhoneNumber", "ISDMobileNumber", "Gender", "DOB", "SelectionType", "isappliedforjob", "VE", "VM",
			"VP", "VA", "img_count", "isHelloEZE", "isConfigManager", "displayName", "headerImageFlag",
			"isCommunity"};

	private StartPath() {
	}

	/** GET WelvoRia/version_code?versionCode=: 2 forces an update, 1 offers one, 0 goes on. */
	static Reply versionCode(Call call) throws Exception {
		int versionCode = Integer.parseInt(call.param("versionCode"));
		JSONObject config = call.store.config();
		int versionStatus = 0;
		if (versionCode < config.optInt("minVersionCode")) {
			versionStatus = 2;
		} else if (versionCode < config.optInt("latestVersionCode")) {
			versionStatus = 1;
		}
		JSONObject data = new JSONObject();
		data.put("versionStatus", versionStatus);
		data.put("versionMessage", config.optString("versionMessage"));
		return Reply.ok("", data);
	}

	/** GET sysConfig: the sign-up settings. */
	static Reply sysConfig(Call call) throws Exception {
		JSONObject data = new JSONObject();
		data.put("isOTPRequired", call.store.config().optInt("isOTPRequired"));
		return Reply.ok("", data);
	}

	/** The user whose userName or ezeoneId is the given login, with that password; else null. */
	static JSONObject authenticate(Store store, String login, String password) {
		if (login == null || password == null) {
			return null;
		}
		for (JSONObject user : store.list("users")) {
			if ((login.equalsIgnoreCase(user.optString("userName")) || login.equalsIgnoreCase(user.optString("ezeoneId")))
					&& password.equals(user.optString("password"))) {
				return user;
			}
		}
		return null;
	}

	static JSONObject company(Store store, JSONObject user) {
		return store.first("companies", "heMasterId", user.opt("heMasterId"));
	}

	/** POST latestLogin {userName, password, gcmId, secretKey} (NewLoginActivity). */
	static Reply latestLogin(Call call) throws Exception {
		JSONObject input = call.body;
		JSONObject user = authenticate(call.store, input.optString("userName", null), input.optString("password", null));
		String secretKey = input.optString("secretKey", "");
		if (user == null) {
			return Reply.fail("Invalid user name or password");
		}
		if (secretKey.isEmpty()) {
			return Reply.fail("Could not sign in from this device");
		}
		Sessions.Session session = signIn(call, user, input.optString("gcmId"), secretKey);
		JSONObject company = company(call.store, user);
		JSONObject data = session(session, user);
		data.put("isNewUser", user.optInt("isNewUser"));
		data.put("pendingViewCount", user.optInt("pendingViewCount"));
		data.put("attachmentCount", user.optInt("attachmentCount"));
		if (company != null && company.optInt("isTermsAndConditionEnabled") == 1) {
			data.put("termsAndCondition", company.optString("termsAndCondition"));
		}
		if (company != null && company.has("brandingPageUrl")) {
			data.put("brandingPageUrl", company.get("brandingPageUrl"));
		}
		return Reply.encrypted("Logged in successfully", data, secretKey);
	}

	/** POST login {UserName, Password, GCM_Id, secretKey}: the older login (PopupLoginActivity). */
	static Reply login(Call call) throws Exception {
		JSONObject input = call.body;
		JSONObject user = authenticate(call.store, input.optString("UserName", null), input.optString("Password", null));
		String secretKey = input.optString("secretKey", "");
		if (user == null || secretKey.isEmpty()) {
			return Reply.fail("Invalid user name or password");
		}
		Sessions.Session session = signIn(call, user, input.optString("GCM_Id"), secretKey);
		JSONObject company = company(call.store, user);
		JSONObject data = new JSONObject();
		data.put("Token", session.token);
		data.put("TID", String.valueOf(session.tId));
		data.put("MasterID", String.valueOf(user.opt("heMasterId")));
		data.put("Verified", user.optString("verified", "1"));
		data.put("Type", user.optString("type", "1"));
		data.put("ezeone_id", user.optString("ezeoneId"));
		data.put("group_id", String.valueOf(user.opt("userId")));
		data.put("IsAuthenticate", true);
		data.put("isEmployee", user.optString("isEmployee", "0"));
		data.put("companyDetails", company == null ? JSONObject.NULL : companyDetails(company));
		data.put("userDetails", new JSONArray().put(legacyProfile(user, company)));
		data.put("pendingViewCount", user.optInt("pendingViewCount"));
		data.put("attachmentCount", user.optInt("attachmentCount"));
		data.put("isNewUser", user.optInt("isNewUser"));
		return Reply.encrypted("Logged in successfully", data, secretKey);
	}

	/**
	 * The session fields of a login-style reply (latestLogin, a password reset that signs in). The
	 * groupId is the user's own id: the app keeps it as "GroupID" and takes it for the sender id of
	 * the user's messages and forms.
	 */
	static JSONObject session(Sessions.Session session, JSONObject user) throws Exception {
		JSONObject data = new JSONObject();
		data.put("token", session.token);
		data.put("tId", String.valueOf(session.tId));
		data.put("masterId", String.valueOf(user.opt("heMasterId")));
		data.put("ezeoneId", user.optString("ezeoneId"));
		data.put("groupId", String.valueOf(user.opt("userId")));
		data.put("displayName", user.optString("displayName"));
		return data;
	}

	private static Sessions.Session signIn(Call call, JSONObject user, String gcmId, String secretKey) throws Exception {
		synchronized (call.store) {
			user.put("gcmId", gcmId);
		}
		return call.sessions.issue(user, secretKey);
	}

	/** The user as the legacy profile names it; a field the user record holds under the legacy name wins. */
	static JSONObject legacyProfile(JSONObject user, JSONObject company) throws Exception {
		JSONObject profile = new JSONObject();
		for (String name : LEGACY_PROFILE) {
			profile.put(name, "");
		}
		profile.put("MasterID", String.valueOf(user.opt("heMasterId")));
		profile.put("ParentMasterID", String.valueOf(user.opt("heMasterId")));
		profile.put("EZEID", user.optString("ezeoneId"));
		profile.put("FirstName", user.optString("firstName"));
		profile.put("LastName", user.optString("lastName"));
		profile.put("displayName", user.optString("displayName"));
		profile.put("CompanyName", company == null ? "" : company.optString("companyName"));
		profile.put("EMailID", user.optString("emailId"));
		profile.put("MobileNumber", user.optString("mobileNo"));
		profile.put("ISDMobileNumber", user.optString("isdMobile"));
		profile.put("Picture", user.optString("profilePictureUrl"));
		profile.put("headerImageFlag", user.optString("headerImageFlag", "0"));
		profile.put("isConfigManager", String.valueOf(user.optInt("isConfigManager")));
		profile.put("isHelloEZE", "1");
		profile.put("isCommunity", "0");
		for (String name : LEGACY_PROFILE) {
			if (user.has(name)) {
				profile.put(name, String.valueOf(user.get(name)));
			}
		}
		return profile;
	}

	static JSONObject companyDetails(JSONObject company) throws Exception {
		JSONObject details = new JSONObject();
		details.put("heMasterId", company.opt("heMasterId"));
		details.put("companyName", company.optString("companyName"));
		details.put("isTermsAndConditionEnabled", company.optInt("isTermsAndConditionEnabled"));
		if (company.has("brandingPageUrl")) {
			details.put("brandingPageUrl", company.get("brandingPageUrl"));
		}
		return details;
	}

	/** POST getUserDetailsNew?token= with an encrypted {versionCode, gcmId} (MainActivity). */
	static Reply userDetails(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		synchronized (call.store) {
			if (input.has("gcmId")) {
				user.put("gcmId", input.optString("gcmId"));
			}
		}
		JSONObject company = company(call.store, user);
		JSONObject data = new JSONObject();
		data.put("isdMobile", user.optString("isdMobile"));
		data.put("mobileNo", user.optString("mobileNo"));
		data.put("profilePictureUrl", user.optString("profilePictureUrl"));
		data.put("ezeId", user.optString("ezeoneId"));
		data.put("displayName", user.optString("displayName"));
		data.put("emailId", user.optString("emailId"));
		data.put("masterId", String.valueOf(user.opt("heMasterId")));
		data.put("headerImageFlag", user.optString("headerImageFlag", "0"));
		data.put("isNewUser", user.optInt("isNewUser"));
		data.put("isConfigManager", user.optInt("isConfigManager"));
		data.put("companyDetails", company == null ? JSONObject.NULL : companyDetails(company));
		data.put("attachmentCount", user.optInt("attachmentCount"));
		return call.encrypted("", data);
	}

	/** POST ewtChangePassword?token= with an encrypted {OldPassword, NewPassword, Token}. */
	static Reply changePassword(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject input = call.input();
		synchronized (call.store) {
			if (!input.optString("OldPassword").equals(user.optString("password"))) {
				return Reply.fail("Old password is not correct");
			}
			String newPassword = input.optString("NewPassword");
			if (newPassword.isEmpty()) {
				return Reply.fail("New password is empty");
			}
			user.put("password", newPassword);
			user.put("isNewUser", 0);
		}
		return Reply.ok("Password changed successfully", JSONObject.NULL);
	}

	/**
	 * GET v1.1/mbox/contact?token=&dateTime= (ContactSyncService): the groups the user belongs to,
	 * changed after dateTime when one is sent, as {contactList: [...]}.
	 */
	static Reply contacts(Call call) throws Exception {
		long userId = call.session().userId();
		java.util.Date since = Store.parse(call.param("dateTime"));
		JSONArray contactList = new JSONArray();
		for (JSONObject group : call.store.find("groups", "members", userId)) {
			java.util.Date changed = Store.parse(group.optString("luDate", null));
			if (since != null && changed != null && !changed.after(since)) {
				continue;
			}
			JSONObject contact = Store.copy(group);
			contact.remove("members");
			contact.put("isAdmin", group.optLong("adminId") == userId ? 1 : 0);
			contact.put("memberCount", group.getJSONArray("members").length());
			contact.put("unreadCount", MessagingRoutes.unreadCount(call, group, userId));
			contactList.put(contact);
		}
		return call.encrypted("", new JSONObject().put("contactList", contactList));
	}

	/**
	 * GET v1.1/mbox/message/loadAllMessages?token= (MessageSyncService): the messages of the
	 * user's groups and own group, leaving out those he cleared or deleted for himself and
	 * announcements (form 1033) neither sent by nor addressed to him, as
	 * {messageList: [{groupId, groupMessageList: [...]}]}.
	 */
	static Reply allMessages(Call call) throws Exception {
		long userId = call.session().userId();
		JSONArray messageList = new JSONArray();
		List<JSONObject> groups = call.store.find("groups", "members", userId);
		groups.add(MessagingRoutes.personGroup(call, userId));
		for (JSONObject group : groups) {
			JSONArray groupMessages = new JSONArray();
			List<JSONObject> messages = call.store.find("messages", "groupId", group.opt("groupId"));
			for (JSONObject message : messages) {
				if (FormRoutes.hiddenFrom(call.store, message, userId)) {
					continue;
				}
				JSONObject copy = Store.copy(message);
				copy.remove("readBy");
				copy.put("readStatus", message.optLong("senderId") == userId
						|| Store.matches(message, "readBy", String.valueOf(userId)) ? 1 : 0);
				int type = message.optInt("messageType");
				if (type == 5) {
					copy.put("accessUserType", FormRoutes.accessUserType(call.store, message.opt("parentId"), userId));
				}
				if (type != 0 && type != 4 && type != 5) {
					// attachments (3) and locations (2) carry their text and links as one object
					JSONObject attachment = new JSONObject().put("text", message.optString("message"));
					for (String field : new String[] {"attachmentLink", "thumbnailLink", "fileName", "mimeType", "latitude", "longitude"}) {
						attachment.put(field, copy.remove(field) == null ? "" : message.get(field));
					}
					copy.put("message", attachment);
				}
				groupMessages.put(copy);
			}
			messageList.put(new JSONObject().put("groupId", group.opt("groupId")).put("groupMessageList", groupMessages));
		}
		return call.encrypted("", new JSONObject().put("messageList", messageList));
	}
}
