package com.welvoria.backend;

/** The endpoints of messaging (inbox, chat, groups, compose); video meeting; admin. */
final class MessagingRoutes {

	private MessagingRoutes() {
	}

	static void add(BackendServer server) {
	}
}
