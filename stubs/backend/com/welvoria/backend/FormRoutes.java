package com.welvoria.backend;

/** The endpoints of HelloEZE core (form list, submission, shared form screens); HR; tasks, announcements, greetings, process updates. */
final class FormRoutes {

	private FormRoutes() {
	}

	static void add(BackendServer server) {
	}
}
