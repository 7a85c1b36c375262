package com.welvoria.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The tokens the stand-in has issued. A login ends the user's earlier session, as the app's
 * "Session expired, because you Signed on another device." tells.
 */
public class Sessions {

	/** One signed-in user: the token, its tId and the secretKey that keys its encrypted bodies. */
	public static class Session {
		public final String token;
		public final int tId;
		public final JSONObject user;
		public final String secretKey;

		Session(String token, int tId, JSONObject user, String secretKey) {
			this.token = token;
			this.tId = tId;
			this.user = user;
			this.secretKey = secretKey;
		}

		public long userId() {
			return user.optLong("userId");
		}
	}

	private final Map<String, Session> byToken = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int lastTId;

	public synchronized Session issue(JSONObject user, String secretKey) {
		for (Iterator<Session> it = byToken.values().iterator(); it.hasNext(); ) {
			if (it.next().user == user) {
				it.remove();
			}
		}
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			token.append(String.format("%02x", random.nextInt(256)));
		}
		Session session = new Session(token.toString(), ++lastTId, user, secretKey);
		byToken.put(session.token, session);
		return session;
	}

	/** The session of a token, or null for one the stand-in never issued or has ended. */
	public synchronized Session get(String token) {
		return token == null ? null : byToken.get(token);
	}
}
