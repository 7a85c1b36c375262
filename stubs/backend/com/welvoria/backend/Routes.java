package com.welvoria.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The generic handlers the route table is built from, so that an endpoint that only lists, adds
 * or fetches records of one resource takes one line: for example
 * {@code list("forms", "formTypeList").where("groupId").since("syncDate", "luDate")}.
 * Replies are encrypted with the caller's secretKey unless {@code plain()} is asked for.
 */
public final class Routes {

	private Routes() {
	}

	/** Lists the records of a resource as {key: [...]} (or the bare array for a null key). */
	public static ListRoute list(String resource, String key) {
		return new ListRoute(resource, key);
	}

	/** Adds the request's fields as a record; replies {idField: id}. */
	public static AddRoute add(String resource, String idField) {
		return new AddRoute(resource, idField);
	}

	/** Fetches the record whose idField equals the query parameter param. */
	public static GetRoute get(String resource, String idField, String param) {
		return new GetRoute(resource, idField, param);
	}

	private static Reply answer(Call call, boolean plain, String message, Object data) throws Exception {
		if (plain) {
			return Reply.ok(message, data);
		}
		return call.encrypted(message, (JSONObject) data);
	}

	public static class ListRoute implements Route {
		private final String resource;
		private final String key;
		private final List<String[]> filters = new ArrayList<>();
		private final List<String> owners = new ArrayList<>();
		private String sinceParam;
		private String sinceField;
		private boolean plain;

		ListRoute(String resource, String key) {
			this.resource = resource;
			this.key = key;
		}

		/** Keeps the records whose field of the same name equals the query parameter, when sent. */
		public ListRoute where(String param) {
			return where(param, param);
		}

		public ListRoute where(String param, String field) {
			filters.add(new String[] {param, field});
			return this;
		}

		/** Keeps the records whose date field is later than the date in the query parameter, when sent. */
		public ListRoute since(String param, String field) {
			sinceParam = param;
			sinceField = field;
			return this;
		}

		/** Keeps the records whose field names the caller (the session user's userId). */
		public ListRoute mine(String field) {
			owners.add(field);
			return this;
		}

		public ListRoute plain() {
			plain = true;
			return this;
		}

		@Override
		public Reply handle(Call call) throws Exception {
			Date since = sinceParam == null ? null : Store.parse(call.param(sinceParam));
			JSONArray array = new JSONArray();
			for (JSONObject record : call.store.list(resource)) {
				if (keeps(call, record, since)) {
					array.put(Store.copy(record));
				}
			}
			Object data = array;
			if (key != null) {
				data = new JSONObject().put(key, array);
			}
			return answer(call, plain, "", data);
		}

		private boolean keeps(Call call, JSONObject record, Date since) throws Exception {
			for (String[] filter : filters) {
				String value = call.param(filter[0]);
				if (value != null && !value.isEmpty() && !Store.matches(record, filter[1], value)) {
					return false;
				}
			}
			for (String owner : owners) {
				if (!Store.matches(record, owner, String.valueOf(call.session().userId()))) {
					return false;
				}
			}
			if (since != null) {
				Date date = Store.parse(record.optString(sinceField, null));
				return date == null || date.after(since);
			}
			return true;
		}
	}

	public static class AddRoute implements Route {
		private final String resource;
		private final String idField;
		private final List<String> params = new ArrayList<>();
		private String ownerField;
		private String dateField;
		private boolean plain;

		AddRoute(String resource, String idField) {
			this.resource = resource;
			this.idField = idField;
		}

		/** Copies these query parameters into the record. */
		public AddRoute from(String... names) {
			for (String name : names) {
				params.add(name);
			}
			return this;
		}

		/** Writes the caller's userId into this field. */
		public AddRoute owner(String field) {
			ownerField = field;
			return this;
		}

		/** Writes the time of the call into this field. */
		public AddRoute stamp(String field) {
			dateField = field;
			return this;
		}

		public AddRoute plain() {
			plain = true;
			return this;
		}

		@Override
		public Reply handle(Call call) throws Exception {
			JSONObject record = Store.copy(call.input());
			for (String name : params) {
				if (call.param(name) != null) {
					record.put(name, call.param(name));
				}
			}
			if (ownerField != null) {
				record.put(ownerField, call.session().userId());
			}
			if (dateField != null) {
				record.put(dateField, Store.now());
			}
			call.store.add(resource, idField, record);
			JSONObject data = new JSONObject();
			if (idField != null) {
				data.put(idField, record.get(idField));
			}
			return answer(call, plain, "Saved successfully", data);
		}
	}

	public static class GetRoute implements Route {
		private final String resource;
		private final String idField;
		private final String param;
		private boolean plain;

		GetRoute(String resource, String idField, String param) {
			this.resource = resource;
			this.idField = idField;
			this.param = param;
		}

		public GetRoute plain() {
			plain = true;
			return this;
		}

		@Override
		public Reply handle(Call call) throws Exception {
			JSONObject record = call.store.first(resource, idField, call.param(param));
			if (record == null) {
				return Reply.fail("Not found");
			}
			return answer(call, plain, "", Store.copy(record));
		}
	}
}
