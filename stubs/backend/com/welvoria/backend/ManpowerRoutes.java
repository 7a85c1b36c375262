package com.welvoria.backend;

/** The endpoints of HelloEZE manpower requisition; employee referral. */
final class ManpowerRoutes {

	private ManpowerRoutes() {
	}

	static void add(BackendServer server) {
	}
}
