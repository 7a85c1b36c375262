package com.welvoria.backend;

/** The endpoints of HelloEZE engagement, the company transaction feed; event. */
final class EngagementRoutes {

	private EngagementRoutes() {
	}

	static void add(BackendServer server) {
	}
}
