package com.welvoria.backend;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of the app's background services (part P18): the calendar event ids reported
 * after a task push, and the legacy user-details download.
 */
final class ServiceRoutes {

	private ServiceRoutes() {
	}

	static void add(BackendServer server) {
		server.route("POST v1.1/helloEZE/app/updateEvent", Routes.add("taskEvents", null).owner("userId").plain());
		server.route("GET ewtGetUserDetails", ServiceRoutes::userDetails);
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
