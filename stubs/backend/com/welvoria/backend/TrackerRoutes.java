package com.welvoria.backend;

/** The endpoints of HelloEZE sales and support trackers; attendance; vault. */
final class TrackerRoutes {

	private TrackerRoutes() {
	}

	static void add(BackendServer server) {
	}
}
