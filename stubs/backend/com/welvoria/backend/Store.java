package com.welvoria.backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's data: a list of JSON records per resource name, started from the seed file
 * (every top-level array of the seed is a resource, "config" holds the settings). Records are
 * kept as the live objects; callers that change one do it inside {@code synchronized (store)}.
 */
public class Store {

	/** The date form the app's server dates take (HelloEzeConstant.serverDateFormat), in UTC. */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private final Map<String, List<JSONObject>> resources = new LinkedHashMap<>();
	private final JSONObject config;

	Store(Path seed) throws Exception {
		JSONObject root = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
		config = root.optJSONObject("config") != null ? root.getJSONObject("config") : new JSONObject();
		for (Iterator<String> it = root.keys(); it.hasNext(); ) {
			String name = it.next();
			JSONArray array = root.optJSONArray(name);
			if (array != null) {
				List<JSONObject> records = resource(name);
				for (int i = 0; i < array.length(); i++) {
					records.add(array.getJSONObject(i));
				}
			}
		}
	}

	public JSONObject config() {
		return config;
	}

	private List<JSONObject> resource(String name) {
		return resources.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** All records of a resource, in the order they were added. */
	public synchronized List<JSONObject> list(String name) {
		return new ArrayList<>(resource(name));
	}

	/** The records whose field equals the value (as text), or whose array field holds it. */
	public synchronized List<JSONObject> find(String name, String field, Object value) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject record : resource(name)) {
			if (matches(record, field, String.valueOf(value))) {
				found.add(record);
			}
		}
		return found;
	}

	public synchronized JSONObject first(String name, String field, Object value) {
		List<JSONObject> found = find(name, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Adds a record; a record without idField gets the next number after the largest one held.
	 * Returns the stored record.
	 */
	public synchronized JSONObject add(String name, String idField, JSONObject record) throws Exception {
		List<JSONObject> records = resource(name);
		if (idField != null && !record.has(idField)) {
			long max = 0;
			for (JSONObject other : records) {
				max = Math.max(max, other.optLong(idField, 0));
			}
			record.put(idField, max + 1);
		}
		records.add(record);
		return record;
	}

	static boolean matches(JSONObject record, String field, String value) {
		Object held = record.opt(field);
		if (held instanceof JSONArray) {
			JSONArray array = (JSONArray) held;
			for (int i = 0; i < array.length(); i++) {
				if (String.valueOf(array.opt(i)).equals(value)) {
					return true;
				}
			}
			return false;
		}
		return held != null && String.valueOf(held).equals(value);
	}

	public static String now() {
		return format(new Date());
	}

	public static String format(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/** Reads a date the app sent or the store holds; null when it is empty or in no known form. */
	public static Date parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		for (String pattern : new String[] {DATE_FORMAT, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "dd-MM-yyyy HH:mm:ss", "dd/MM/yy hh:mm a", "yyyy-MM-dd"}) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, java.util.Locale.ENGLISH);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				format.setLenient(false);
				return format.parse(text.trim());
			} catch (java.text.ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/** A copy of the record that the reply can change freely. */
	public static JSONObject copy(JSONObject record) throws Exception {
		return new JSONObject(record.toString());
	}
}
