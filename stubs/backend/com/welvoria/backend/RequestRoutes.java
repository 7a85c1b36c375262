package com.welvoria.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of HelloEZE requests (queries, travel, expense, office requests, visitors, meeting
 * rooms); OFS. The masters come from the seed's request* resources; the lists built from submitted
 * forms (general requests, travel requests to claim, visitors, room bookings) read the transaction
 * messages that FormRoutes.submit stores, taking the latest form of each chain.
 */
final class RequestRoutes {

	private static final String APP = "v1.1/helloEZE/app/";

	private RequestRoutes() {
	}

	static void add(BackendServer server) {
		server.route("GET " + APP + "master/expenseMasterData", RequestRoutes::expenseMaster);
		server.route("GET " + APP + "master/currencyList", RequestRoutes::currencyList);
		server.route("GET " + APP + "master/stationary", call -> items(call, "itemList", "stationary"));
		server.route("GET " + APP + "master/pantry", call -> items(call, "itemList", "pantry"));
		server.route("GET " + APP + "master/asset", call -> items(call, "itemList", "asset"));
		server.route("GET " + APP + "travelRequest/master", RequestRoutes::travelMaster);
		server.route("GET " + APP + "travelClaim/travelRequest", RequestRoutes::claimableTravel);
		server.route("GET " + APP + "expenseClaim/vault", RequestRoutes::vault);
		server.route("POST " + APP + "expensetrackerAll", RequestRoutes::conveyance);
		server.route("GET " + APP + "query/querytypes", Routes.list("requestQueryTypes", "queryTypeList").where("heMasterId"));
		server.route("GET " + APP + "generalRequest/master", RequestRoutes::generalRequestMaster);
		server.route("GET " + APP + "generalRequest", RequestRoutes::generalRequests);
		server.route("GET " + APP + "meetingRoom/master", Routes.get("requestRoomSettings", "groupId", "groupId"));
		server.route("GET " + APP + "meetingRoom", RequestRoutes::rooms);
		server.route("GET " + APP + "visitor/search", RequestRoutes::searchVisitors);
		server.route("GET " + APP + "visitor/list", RequestRoutes::visitors);
	}

	/** The group's currencies: {currencyList}, plus the default one as {defaultUserCurrency}. */
	private static JSONObject currencies(Call call) throws Exception {
		JSONArray list = new JSONArray();
		JSONObject fallback = null;
		JSONObject data = new JSONObject();
		for (JSONObject currency : call.store.find("requestCurrencies", "groupId", call.param("groupId"))) {
			JSONObject copy = Store.copy(currency);
			list.put(copy);
			if (fallback == null) {
				fallback = copy;
			}
			if (currency.optInt("isDefault") == 1) {
				data.put("defaultUserCurrency", copy);
			}
		}
		if (!data.has("defaultUserCurrency") && fallback != null) {
			data.put("defaultUserCurrency", fallback);
		}
		data.put("currencyList", list);
		return data;
	}

	/** GET master/expenseMasterData?groupId=: {defaultUserCurrency, currencyList, expenseTypeList}. */
	static Reply expenseMaster(Call call) throws Exception {
		JSONObject data = currencies(call);
		JSONArray types = new JSONArray();
		for (JSONObject type : call.store.find("requestExpenseTypes", "groupId", call.param("groupId"))) {
			types.put(Store.copy(type));
		}
		data.put("expenseTypeList", types);
		return call.encrypted("", data);
	}

	/** GET master/currencyList?groupId=: {currencyList}. */
	static Reply currencyList(Call call) throws Exception {
		return call.encrypted("", new JSONObject().put("currencyList", currencies(call).getJSONArray("currencyList")));
	}

	private static JSONArray itemArray(Call call, String itemType) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject item : call.store.find("requestItems", "groupId", call.param("groupId"))) {
			if (itemType.equals(item.optString("itemType"))) {
				list.put(new JSONObject().put("itemId", item.getInt("itemId")).put("title", item.getString("title")));
			}
		}
		return list;
	}

	/** GET master/stationary|pantry|asset?groupId=: {itemList: [{itemId, title}]}. */
	static Reply items(Call call, String key, String itemType) throws Exception {
		return call.encrypted("", new JSONObject().put(key, itemArray(call, itemType)));
	}

	/** GET travelRequest/master?groupId=: {travelModeList, locationList}. */
	static Reply travelMaster(Call call) throws Exception {
		JSONObject data = new JSONObject();
		data.put("travelModeList", itemArray(call, "travelMode"));
		data.put("locationList", itemArray(call, "location"));
		return call.encrypted("", data);
	}

	/** The latest form of each chain of the form in the group (groupId null: any group), oldest chain first. */
	static List<JSONObject> latest(Store store, int formId, String groupId) {
		Map<String, JSONObject> chains = new LinkedHashMap<>();
		synchronized (store) {
			for (JSONObject message : store.find("messages", "formId", formId)) {
				if (message.optInt("messageType") == 5 && (groupId == null || Store.matches(message, "groupId", groupId))) {
					chains.put(message.optString("parentId"), message);
				}
			}
		}
		return new ArrayList<>(chains.values());
	}

	/** The sender of a chain: the sender of its first form. */
	private static long chainSender(Store store, JSONObject message) {
		List<JSONObject> chain = FormRoutes.chain(store, message.opt("parentId"));
		return chain.isEmpty() ? 0 : chain.get(0).optLong("senderId");
	}

	private static String currencyTitle(Store store, int currencyId) {
		JSONObject currency = store.first("requestCurrencies", "currencyId", currencyId);
		return currency == null ? "" : currency.optString("currencySymbol");
	}

	/**
	 * GET travelClaim/travelRequest?groupId=: the caller's travel requests (form 1006) that were
	 * not rejected, as {travelRequestList: [{travelRequestId, item, travelPurpose, startDate,
	 * endDate, issuedAdvanceAmount, issuedAdvanceCurrencyId, issuedAdvanceCurrencyTitle}]}.
	 */
	static Reply claimableTravel(Call call) throws Exception {
		long userId = call.session().userId();
		JSONArray list = new JSONArray();
		for (JSONObject message : latest(call.store, 1006, call.param("groupId"))) {
			JSONObject form = message.getJSONObject("formData");
			int status = form.optInt("status");
			if (chainSender(call.store, message) != userId || status == 4 || status == 9) {
				continue;
			}
			StringBuilder item = new StringBuilder();
			JSONArray legs = form.optJSONArray("travelList");
			for (int i = 0; legs != null && i < legs.length(); i++) {
				JSONObject leg = legs.getJSONObject(i);
				item.append(item.length() > 0 ? ", " : "").append(leg.optString("fromLocation")).append(" - ").append(leg.optString("toLocation"));
			}
			JSONObject request = new JSONObject();
			request.put("travelRequestId", message.optLong("parentId"));
			request.put("item", item.toString());
			request.put("travelPurpose", form.optString("justification"));
			request.put("startDate", form.optString("starts"));
			request.put("endDate", form.optString("ends"));
			String issued = form.optString("issuedAdvanceAmount");
			request.put("issuedAdvanceAmount", issued.isEmpty() ? "0" : issued);
			request.put("issuedAdvanceCurrencyId", form.optInt("issuedAdvanceCurrencyId"));
			request.put("issuedAdvanceCurrencyTitle", currencyTitle(call.store, form.optInt("issuedAdvanceCurrencyId")));
			list.put(request);
		}
		return call.encrypted("", new JSONObject().put("travelRequestList", list));
	}

	/**
	 * GET expenseClaim/vault?keywords=: the caller's vault folders and bills whose title or an
	 * item's notes hold the keywords, as {vaultData: [{id, title, isFolder, item: [...]}]}.
	 */
	static Reply vault(Call call) throws Exception {
		String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim().toLowerCase(Locale.ROOT);
		JSONArray list = new JSONArray();
		for (JSONObject entry : call.store.find("requestExpenseVault", "userId", call.session().userId())) {
			boolean keep = keywords.isEmpty() || entry.optString("title").toLowerCase(Locale.ROOT).contains(keywords);
			JSONArray items = entry.optJSONArray("item");
			for (int i = 0; !keep && items != null && i < items.length(); i++) {
				keep = items.getJSONObject(i).optString("notes").toLowerCase(Locale.ROOT).contains(keywords);
			}
			if (keep) {
				JSONObject copy = Store.copy(entry);
				copy.remove("userId");
				list.put(copy);
			}
		}
		return call.encrypted("", new JSONObject().put("vaultData", list));
	}

	/**
	 * POST expensetrackerAll {groupId, status (0 pending, 1 claimed, 2 all), expenseFromDate,
	 * expenseToDate} (encrypted): the caller's tracked expenses in the date range, as {expenseList}.
	 */
	static Reply conveyance(Call call) throws Exception {
		JSONObject input = call.input();
		int status = input.optInt("status");
		Date from = Store.parse(input.optString("expenseFromDate"));
		Date to = Store.parse(input.optString("expenseToDate"));
		JSONArray list = new JSONArray();
		for (JSONObject expense : call.store.find("requestConveyance", "userId", call.session().userId())) {
			Date day = Store.parse(expense.optString("expDate").length() >= 10 ? expense.optString("expDate").substring(0, 10) : "");
			if ((status != 2 && expense.optInt("status") != status) || (from != null && day != null && day.before(from))
					|| (to != null && day != null && day.after(to))) {
				continue;
			}
			JSONObject copy = Store.copy(expense);
			copy.remove("userId");
			list.put(copy);
		}
		return call.encrypted("", new JSONObject().put("expenseList", list));
	}

	/** GET generalRequest/master?groupId=: {defaultUserCurrency, generalRequestTypes}. */
	static Reply generalRequestMaster(Call call) throws Exception {
		JSONObject data = new JSONObject();
		data.put("defaultUserCurrency", currencies(call).opt("defaultUserCurrency"));
		JSONArray types = new JSONArray();
		for (JSONObject type : call.store.find("requestGeneralTypes", "groupId", call.param("groupId"))) {
			types.put(Store.copy(type));
		}
		data.put("generalRequestTypes", types);
		return call.encrypted("", data);
	}

	private static String statusTitle(int status) {
		switch (status) {
			case 1:
				return "Pending";
			case 2:
				return "On-Hold";
			case 3:
				return "Approved";
			case 4:
				return "Rejected";
			case 8:
				return "Processed";
			case 9:
				return "Dropped";
			default:
				return "Submitted";
		}
	}

	/**
	 * GET generalRequest?groupId=&amp;startPage=&amp;limit=: the group's general requests (form 1037),
	 * newest first, page startPage (from 1) of limit rows, as {count, generalRequests: [...]}.
	 */
	static Reply generalRequests(Call call) throws Exception {
		List<JSONObject> chains = latest(call.store, 1037, call.param("groupId"));
		int limit = call.param("limit") == null ? 0 : Integer.parseInt(call.param("limit"));
		int page = call.param("startPage") == null ? 1 : Integer.parseInt(call.param("startPage"));
		int start = Math.max(0, page - 1) * limit;
		JSONArray list = new JSONArray();
		for (int i = chains.size() - 1 - start; i >= 0 && (limit <= 0 || list.length() < limit); i--) {
			JSONObject message = chains.get(i);
			JSONObject form = message.getJSONObject("formData");
			JSONObject first = FormRoutes.chain(call.store, message.opt("parentId")).get(0);
			JSONObject row = new JSONObject();
			row.put("typeTitle", form.optString("generalRequestTypeTitle"));
			row.put("sender", first.optString("senderName"));
			row.put("createdDate", first.optString("createdDate"));
			row.put("status", statusTitle(form.optInt("status")));
			row.put("justification", form.optString("justification"));
			row.put("statusBy", message.optString("senderName"));
			row.put("statusUpdatedDate", message.optString("createdDate"));
			row.put("budgetAmount", form.optString("budgetAmount"));
			row.put("budgetCurrency", form.optString("budgetCurrencyTitle"));
			row.put("budgetFrequency", form.optInt("budgetFrequency"));
			row.put("parentId", message.optString("parentId"));
			row.put("transId", message.optLong("transId"));
			list.put(row);
		}
		JSONObject data = new JSONObject();
		data.put("count", chains.size());
		data.put("generalRequests", list);
		return call.encrypted("", data);
	}

	/**
	 * GET meetingRoom?groupId=&amp;startTime=&amp;endTime=: each room of the group, free (status 0) or
	 * with the booking (form 2004, status 3 booked; 8 is released) that overlaps the range, as {meetingRoomList}.
	 */
	static Reply rooms(Call call) throws Exception {
		Date start = Store.parse(call.param("startTime"));
		Date end = Store.parse(call.param("endTime"));
		List<JSONObject> bookings = latest(call.store, 2004, call.param("groupId"));
		JSONArray list = new JSONArray();
		for (JSONObject room : call.store.find("requestRooms", "groupId", call.param("groupId"))) {
			JSONObject row = new JSONObject();
			row.put("roomId", room.getInt("roomId"));
			row.put("title", room.getString("title"));
			row.put("pax", room.getInt("pax"));
			row.put("image", room.optString("image"));
			row.put("status", 0);
			for (String field : new String[] {"bookedFor", "createdDate", "createdBy", "createdUserId", "isdPhone", "notes", "phone", "bookedByPhone"}) {
				row.put(field, "");
			}
			for (JSONObject message : bookings) {
				JSONObject form = message.getJSONObject("formData");
				Date from = Store.parse(form.optString("startTime"));
				Date to = Store.parse(form.optString("endTime"));
				if (form.optInt("roomId") != room.getInt("roomId") || form.optInt("status") != 3 || from == null || to == null
						|| (end != null && !from.before(end)) || (start != null && !to.after(start))) {
					continue;
				}
				JSONObject first = FormRoutes.chain(call.store, message.opt("parentId")).get(0);
				JSONObject booker = call.store.first("users", "userId", first.optLong("senderId"));
				row.put("status", form.optInt("status"));
				row.put("startTime", form.optString("startTime"));
				row.put("endTime", form.optString("endTime"));
				row.put("bookedBy", form.optString("bookedBy"));
				row.put("bookedFor", form.optString("bookedFor"));
				row.put("phone", form.optString("phone"));
				row.put("notes", form.optString("notes"));
				row.put("createdDate", first.optString("createdDate"));
				row.put("createdBy", first.optString("senderName"));
				row.put("createdUserId", String.valueOf(first.optLong("senderId")));
				row.put("isdPhone", booker == null ? "" : booker.optString("isdMobile"));
				row.put("bookedByPhone", booker == null ? "" : booker.optString("mobileNo"));
				row.put("parentId", message.optString("parentId"));
				row.put("transId", message.optLong("transId"));
			}
			list.put(row);
		}
		return call.encrypted("", new JSONObject().put("meetingRoomList", list));
	}

	/**
	 * The group's visitors: the seed's and each guest of a gate pass (form 1028), as {visitorId,
	 * name, isdPhone, isd, phone, emailId, companyName, purposeOfGuest, expectedTime, assetDetails,
	 * pictureUrl}; a gate pass's visitorId is its parentId.
	 */
	private static List<JSONObject> visitorList(Call call) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject visitor : call.store.find("requestVisitors", "groupId", call.param("groupId"))) {
			JSONObject copy = Store.copy(visitor);
			copy.put("isd", copy.optString("isdPhone"));
			list.add(copy);
		}
		for (JSONObject message : latest(call.store, 1028, call.param("groupId"))) {
			JSONObject form = message.getJSONObject("formData");
			String name = (form.optString("firstName") + " " + form.optString("middleName")).trim();
			name = (name + " " + form.optString("lastName")).trim();
			JSONObject visitor = new JSONObject();
			visitor.put("visitorId", message.optLong("parentId"));
			visitor.put("name", name);
			visitor.put("isdPhone", form.optString("isd"));
			visitor.put("isd", form.optString("isd"));
			visitor.put("phone", form.optString("phone"));
			visitor.put("emailId", form.optString("emailId"));
			visitor.put("companyName", form.optString("companyName"));
			visitor.put("purposeOfGuest", form.optInt("purposeOfGuest"));
			visitor.put("expectedTime", form.optString("checkInTime"));
			visitor.put("assetDetails", form.optString("assetDetails"));
			visitor.put("pictureUrl", form.optString("pictureUrl"));
			list.add(visitor);
		}
		return list;
	}

	/** GET visitor/list?groupId=&amp;syncDate=: {visitorList}. */
	static Reply visitors(Call call) throws Exception {
		return call.encrypted("", new JSONObject().put("visitorList", new JSONArray(visitorList(call))));
	}

	/** GET visitor/search?groupId=&amp;searchWord=: the visitors whose name or phone holds the word, as {visitorList}. */
	static Reply searchVisitors(Call call) throws Exception {
		String word = call.param("searchWord") == null ? "" : call.param("searchWord").trim().toLowerCase(Locale.ROOT);
		JSONArray list = new JSONArray();
		for (JSONObject visitor : visitorList(call)) {
			if (visitor.optString("name").toLowerCase(Locale.ROOT).contains(word) || visitor.optString("phone").contains(word)) {
				list.put(visitor);
			}
		}
		return call.encrypted("", new JSONObject().put("visitorList", list));
	}
}
