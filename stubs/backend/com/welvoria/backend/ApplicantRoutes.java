package com.welvoria.backend;

/** The endpoints of HelloEZE applicant tracking and interviews; police. */
final class ApplicantRoutes {

	private ApplicantRoutes() {
	}

	static void add(BackendServer server) {
	}
}
