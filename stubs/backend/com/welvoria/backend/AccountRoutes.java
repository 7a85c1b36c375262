package com.welvoria.backend;

/** The endpoints of start, login and sign-up; home, landing and profile; settings, help and language; Tallint. */
final class AccountRoutes {

	private AccountRoutes() {
	}

	static void add(BackendServer server) {
	}
}
