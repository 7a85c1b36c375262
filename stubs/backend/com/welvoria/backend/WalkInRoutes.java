package com.welvoria.backend;

/** The endpoints of HelloEZE walk-in interview and visitor desk; hospital. */
final class WalkInRoutes {

	private WalkInRoutes() {
	}

	static void add(BackendServer server) {
	}
}
