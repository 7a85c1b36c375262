package com.welvoria.backend;

import org.json.JSONObject;

/**
 * A reply in the app's {status, message, data} form, with its HTTP status code. The data is
 * either plain JSON or, through {@link #encrypted}, the encoded string the callers pass to
 * WelvoRiaCommonClass.decryptDecompress.
 */
public class Reply {

	final int code;
	final Object json;

	private Reply(int code, Object json) {
		this.code = code;
		this.json = json;
	}

	public static Reply ok(String message, Object data) throws Exception {
		JSONObject json = new JSONObject();
		json.put("status", true);
		json.put("message", message);
		json.put("data", data == null ? JSONObject.NULL : data);
		return new Reply(200, json);
	}

	/** A bare JSON body, for the few callers that read an array or their own shape. */
	public static Reply raw(Object body) {
		return new Reply(200, body);
	}

	public static Reply encrypted(String message, JSONObject data, String secretKey) throws Exception {
		return ok(message, Protocol.encrypt(data, secretKey));
	}

	/** A refusal the app reads from the body (status false and a message to show). */
	public static Reply fail(String message) throws Exception {
		return error(200, message);
	}

	public static Reply error(int code, String message) throws Exception {
		JSONObject json = new JSONObject();
		json.put("status", false);
		json.put("message", message);
		json.put("data", JSONObject.NULL);
		return new Reply(code, json);
	}

	/** Thrown by a handler to end the call with an HTTP error (401 for a bad token). */
	public static class Refused extends Exception {
		final int code;

		public Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
