package com.welvoria.backend;

import java.util.Map;

import org.json.JSONObject;

/** One request as a handler sees it: method, path, query, body, and the caller's session. */
public class Call {

	public final String method;
	public final String path;
	public final Map<String, String> query;
	/** The body as sent: an empty object for none. */
	public final JSONObject body;
	public final Store store;
	public final Sessions sessions;
	private final Sessions.Session session;

	Call(String method, String path, Map<String, String> query, JSONObject body, Store store,
			Sessions sessions, Sessions.Session session) {
		this.method = method;
		this.path = path;
		this.query = query;
		this.body = body;
		this.store = store;
		this.sessions = sessions;
		this.session = session;
	}

	public String param(String name) {
		return query.get(name);
	}

	/** The caller's session; a call that carried no valid token is refused with 401. */
	public Sessions.Session session() throws Reply.Refused {
		if (session == null) {
			throw new Reply.Refused(401, "Invalid token");
		}
		return session;
	}

	public JSONObject user() throws Reply.Refused {
		return session().user;
	}

	/**
	 * The request's own fields: a {"data": ...} body is decrypted with the session's secretKey
	 * (CommonClass.getEncryptedObject builds it), any other body is taken as it is.
	 */
	public JSONObject input() throws Exception {
		if (body.length() == 1 && body.opt("data") instanceof String && session != null) {
			return Protocol.decrypt(body.getString("data"), session.secretKey);
		}
		return body;
	}

	/** An ok reply whose data is encrypted with the session's secretKey. */
	public Reply encrypted(String message, JSONObject data) throws Exception {
		return Reply.encrypted(message, data, session().secretKey);
	}
}
