package com.welvoria.backend;

/** The endpoints of HelloEZE requests (queries, travel, expense, office requests, visitors, meeting rooms); OFS. */
final class RequestRoutes {

	private RequestRoutes() {
	}

	static void add(BackendServer server) {
	}
}
