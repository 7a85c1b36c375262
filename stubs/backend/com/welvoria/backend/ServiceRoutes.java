package com.welvoria.backend;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of the app's background services: the calendar event ids reported
 * after a task push, the legacy user-details download and the file uploads.
 */
final class ServiceRoutes {

	private ServiceRoutes() {
	}

	static void add(BackendServer server) {
		server.route("POST v1.1/helloEZE/app/updateEvent", Routes.add("taskEvents", null).owner("userId").plain());
		server.route("GET ewtGetUserDetails", ServiceRoutes::userDetails);
		server.route("POST service_attachment", ServiceRoutes::attachment);
		server.route("POST v1.1/mbox/message/attachment", ServiceRoutes::chatAttachment);
	}

	/** Keeps the record of an uploaded file part under a name of its own; returns that name. */
	private static JSONObject upload(Call call) throws Exception {
		JSONObject file = call.body.optJSONObject("file");
		if (file == null) {
			throw new Reply.Refused(400, "No file sent");
		}
		file.put("url", "uploads/" + UUID.randomUUID() + "_" + file.getString("fileName"));
		call.store.add("uploads", null, file);
		return file;
	}

	/** POST service_attachment (multipart, MultipartServiceRequest): {a_url, a_fn}. */
	static Reply attachment(Call call) throws Exception {
		JSONObject file = upload(call);
		return Reply.ok("Uploaded", new JSONObject().put("a_url", file.getString("url")).put("a_fn", file.getString("fileName")));
	}

	/** POST v1.1/mbox/message/attachment (multipart, MessagingMultipartServiceRequest). */
	static Reply chatAttachment(Call call) throws Exception {
		call.session();
		JSONObject file = upload(call);
		return Reply.ok("Uploaded", new JSONObject().put("fileName", file.getString("fileName"))
				.put("attachmentLink", file.getString("url")).put("mimeType", file.getString("mimeType"))
				.put("thumbnailLink", file.getString("url")));
	}

	/**
	 * GET ewtGetUserDetails?versionCode=&Token=&GCMID= (UserDetailsService): a one-entry array of
	 * the legacy profile with the service keys of the config and the company details.
	 */
	static Reply userDetails(Call call) throws Exception {
		JSONObject user = call.user();
		JSONObject company = StartPath.company(call.store, user);
		JSONObject profile = StartPath.legacyProfile(user, company);
		JSONObject keys = call.store.config().optJSONObject("serviceKeys");
		for (Iterator<String> names = keys.keys(); names.hasNext(); ) {
			String name = names.next();
			profile.put(name, keys.get(name));
		}
		profile.put("attachmentCount", user.optInt("attachmentCount"));
		profile.put("isNewUser", user.optInt("isNewUser"));
		profile.put("companyDetails", company == null ? JSONObject.NULL : StartPath.companyDetails(company));
		return Reply.raw(new JSONArray().put(profile));
	}
}
