package com.welvoria.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The endpoints of messaging (inbox, chat, groups, compose); video meeting; admin.
 *
 * <p>Chats are the "groups" records (members: the userIds in it, adminId, requests: userIds that
 * asked to join); a person stands in a chat list as a row of groupType 1 whose groupId is the
 * person's userId (the user's own group). Messages are the "messages" records; clearedBy and
 * deletedBy hold the users that cleared or deleted them for themselves, readBy those that read
 * them. A hide or delete of a chat from the inbox is kept in "groupStates" {groupId, userId,
 * groupState}.
 */
final class MessagingRoutes {

	private static final int TYPE_GROUP = 0;
	private static final int TYPE_INDIVIDUAL = 1;

	private MessagingRoutes() {
	}

	static void add(BackendServer server) {
		server.route("GET v1.1/mbox/contact/query", MessagingRoutes::contactQuery);
		server.route("POST v1.1/mbox/contact/archieveDelete", MessagingRoutes::hideOrDeleteChat);
		server.route("POST v1.1/mbox/message/delete/all", MessagingRoutes::clearChat);
		server.route("POST v1.1/mbox/message/sync", MessagingRoutes::syncMessages);
		server.route("POST v1.1/mbox/message", MessagingRoutes::sendMessage);
		server.route("POST v1.1/mbox/message/delete", MessagingRoutes::deleteMessages);
		server.route("POST v1.1/mbox/contact/addressBook", MessagingRoutes::composeMessage);
		server.route("PUT v1.1/mbox/group/leave", MessagingRoutes::leaveGroup);
		server.route("POST v1.1/mbox/group/join", MessagingRoutes::joinGroup);
		server.route("GET v1.1/mbox/group/validate", MessagingRoutes::validateGroupName);
		server.route("POST v1.1/mbox/group", MessagingRoutes::saveGroup);
		server.route("GET v1.1/mbox/group/members", MessagingRoutes::groupMembers);
		server.route("POST v1.1/mbox/group/members", MessagingRoutes::addGroupMembers);
		server.route("POST v1.1/mbox/group/change_admin", MessagingRoutes::changeAdmin);
		server.route("DELETE v1.1/mbox/group/*", MessagingRoutes::deleteGroup);
		server.route("GET validate_groupname", MessagingRoutes::findUser);
		server.route("GET validate_group_member", MessagingRoutes::findMember);
		server.route("POST v1.1/invite", MessagingRoutes::inviteFriends);
		server.route("POST association_invite", MessagingRoutes::inviteToAssociation);
		// video meeting
		server.route("POST v1.1/helloEZE/app/zoom/meeting", MessagingRoutes::createMeeting);
		server.route("GET v1.1/helloEZE/app/zoom/meeting", MessagingRoutes::meetings);
		server.route("POST v1.1/user/invite/public", MessagingRoutes::invitePublicUser);
		server.route("GET v1.1/helloEZE/app/zoom/latestMeeting", MessagingRoutes::latestMeeting);
		// admin: who may send announcements
		server.route("GET v1.1/helloEZE/app/master/companies", MessagingRoutes::configCompanies);
		server.route("GET v1.1/helloEZE/app/sendMessage/config/msgMapUserList", MessagingRoutes::configMembers);
		server.route("GET v1.1/helloEZE/app/sendMessage/masterData", MessagingRoutes::configMasters);
		server.route("DELETE v1.1/helloEZE/app/sendMessage/config/user", MessagingRoutes::deleteConfigMember);
		server.route("GET v1.1/helloEZE/app/sendMessage/config/searchUser", MessagingRoutes::searchConfigUsers);
		server.route("POST v1.1/helloEZE/app/sendMessage/config/msgMapData", MessagingRoutes::saveConfigMember);
	}

	// ------------------------------------------------------------------ helpers

	private static JSONObject group(Call call, Object groupId) {
		return call.store.first("groups", "groupId", groupId);
	}

	private static boolean isMember(JSONObject group, long userId) {
		return Store.matches(group, "members", String.valueOf(userId));
	}

	/** The group the caller is a member of, or a refusal to answer with. */
	private static JSONObject memberGroup(Call call, Object groupId) throws Exception {
		JSONObject group = group(call, groupId) == null ? personGroup(call, groupId) : group(call, groupId);
		if (group == null || !isMember(group, call.session().userId())) {
			throw new Refusal("You are not a member of this group");
		}
		return group;
	}

	/** The own group of a person of the caller's company whose userId is groupId (no chat has that id); else null. */
	static JSONObject personGroup(Call call, Object groupId) throws Exception {
		JSONObject user = userById(call, groupId);
		if (group(call, groupId) != null || user == null
				|| !String.valueOf(user.opt("heMasterId")).equals(String.valueOf(call.user().opt("heMasterId")))) {
			return null;
		}
		return new JSONObject().put("groupId", user.opt("userId")).put("members", new JSONArray().put(user.opt("userId")));
	}

	/** A chat row as the inbox, its search and the contact pickers parse it. */
	private static JSONObject chatRow(Call call, JSONObject group, long userId) throws Exception {
		JSONObject row = Store.copy(group);
		row.remove("members");
		row.remove("requests");
		boolean member = isMember(group, userId);
		row.put("isAdmin", group.optLong("adminId") == userId ? 1 : 0);
		row.put("memberCount", group.optJSONArray("members") == null ? 0 : group.getJSONArray("members").length());
		row.put("groupRelationStatus", member ? 1 : Store.matches(group, "requests", String.valueOf(userId)) ? 0 : -1);
		row.put("isRequester", member ? 0 : 1);
		row.put("groupUserId", String.valueOf(group.opt("groupId")));
		JSONObject state = groupState(call, group.opt("groupId"), userId);
		row.put("groupState", state == null ? 0 : state.optInt("groupState"));
		row.put("unreadCount", member ? unreadCount(call, group, userId) : 0);
		return row;
	}

	/** The group's messages from others that the user has not read, but for those his syncs leave out (FormRoutes.hiddenFrom). */
	static int unreadCount(Call call, JSONObject group, long userId) throws Exception {
		int unread = 0;
		for (JSONObject message : call.store.find("messages", "groupId", group.opt("groupId"))) {
			if (message.optLong("senderId") != userId && !Store.matches(message, "readBy", String.valueOf(userId))
					&& !FormRoutes.hiddenFrom(call.store, message, userId)) {
				unread++;
			}
		}
		return unread;
	}

	/** A person as a chat row of groupType 1: the person's own group. */
	private static JSONObject personRow(JSONObject user) throws Exception {
		JSONObject row = new JSONObject();
		row.put("heMasterId", String.valueOf(user.opt("heMasterId")));
		row.put("groupId", user.optLong("userId"));
		row.put("adminEzeId", user.optString("ezeoneId"));
		row.put("adminId", user.optLong("userId"));
		row.put("groupName", user.optString("displayName"));
		row.put("aboutGroup", user.optString("ezeoneId"));
		row.put("groupStatus", 1);
		row.put("groupRelationStatus", -1);
		row.put("groupType", TYPE_INDIVIDUAL);
		row.put("isAdmin", 0);
		row.put("luDate", "");
		row.put("areMembersVisible", 0);
		row.put("isReplyRestricted", 0);
		row.put("autoJoin", 0);
		row.put("isRequester", 0);
		row.put("unreadCount", 0);
		row.put("memberCount", 1);
		row.put("luUser", user.optLong("userId"));
		row.put("userType", 0);
		row.put("thumbnailImage", user.optString("profilePictureUrl"));
		return row;
	}

	private static JSONObject groupState(Call call, Object groupId, long userId) {
		for (JSONObject state : call.store.find("groupStates", "groupId", groupId)) {
			if (state.optLong("userId") == userId) {
				return state;
			}
		}
		return null;
	}

	private static boolean contains(String text, String query) {
		return text != null && text.toLowerCase().contains(query);
	}

	/** A member of a group as the member lists parse it; its groupId is the person's own group. */
	private static JSONObject memberRow(JSONObject user, int relationStatus, int requester) throws Exception {
		JSONObject row = new JSONObject();
		row.put("groupId", user.optLong("userId"));
		row.put("userGroupId", user.optLong("userId"));
		row.put("fullName", user.optString("displayName"));
		row.put("groupName", user.optString("ezeoneId"));
		row.put("groupStatus", 1);
		row.put("groupRelationStatus", relationStatus);
		row.put("isRequester", requester);
		row.put("luDate", Store.now());
		return row;
	}

	private static JSONObject userById(Call call, Object userId) {
		return call.store.first("users", "userId", userId);
	}

	/** A refusal ends a handler with {status: false, message}. */
	static class Refusal extends Exception {
		Refusal(String message) {
			super(message);
		}
	}

	private interface Work {
		Reply run(Call call) throws Exception;
	}

	private static Reply refusing(Call call, Work work) throws Exception {
		try {
			return work.run(call);
		} catch (Refusal refusal) {
			return Reply.fail(refusal.getMessage());
		}
	}

	// ------------------------------------------------------------------ inbox

	/**
	 * GET v1.1/mbox/contact/query?q=&isWelvoRia=1&searchType=: the groups and people whose name
	 * (or EZEOne id) holds q, as encrypted {contactSuggestionList}. searchType 0 keeps those of
	 * the caller's company, 1 those of other companies; without it, all.
	 */
	static Reply contactQuery(Call call) throws Exception {
		JSONObject me = call.user();
		long userId = call.session().userId();
		String query = call.param("q") == null ? "" : call.param("q").trim().toLowerCase();
		String searchType = call.param("searchType");
		String company = String.valueOf(me.opt("heMasterId"));
		JSONArray list = new JSONArray();
		for (JSONObject group : call.store.list("groups")) {
			boolean own = company.equals(String.valueOf(group.opt("heMasterId")));
			if ((contains(group.optString("groupName"), query) || contains(group.optString("aboutGroup"), query))
					&& keeps(searchType, own)) {
				list.put(chatRow(call, group, userId));
			}
		}
		for (JSONObject user : call.store.list("users")) {
			boolean own = company.equals(String.valueOf(user.opt("heMasterId")));
			if (user.optLong("userId") != userId
					&& (contains(user.optString("displayName"), query) || contains(user.optString("ezeoneId"), query))
					&& keeps(searchType, own)) {
				list.put(personRow(user));
			}
		}
		return call.encrypted(list.length() == 0 ? "No results found" : "", new JSONObject().put("contactSuggestionList", list));
	}

	private static boolean keeps(String searchType, boolean ownCompany) {
		if ("0".equals(searchType)) {
			return ownCompany;
		}
		if ("1".equals(searchType)) {
			return !ownCompany;
		}
		return true;
	}

	/**
	 * POST v1.1/mbox/contact/archieveDelete with an encrypted {groupUserId, groupId, groupState}:
	 * groupState 2 hides the chat for the caller, 1 deletes it; replies the same fields.
	 */
	static Reply hideOrDeleteChat(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			long userId = c.session().userId();
			memberGroup(c, input.opt("groupId"));
			int groupState = input.optInt("groupState");
			synchronized (c.store) {
				JSONObject state = groupState(c, input.opt("groupId"), userId);
				if (state == null) {
					state = c.store.add("groupStates", null, new JSONObject().put("groupId", input.opt("groupId")).put("userId", userId));
				}
				state.put("groupState", groupState);
			}
			JSONObject data = new JSONObject();
			data.put("groupUserId", input.optString("groupUserId"));
			data.put("groupId", input.opt("groupId"));
			data.put("groupState", groupState);
			return Reply.ok(groupState == 1 ? "Chat deleted" : "Chat hidden", data);
		});
	}

	/** POST v1.1/mbox/message/delete/all?groupId=: clears the chat's messages for the caller. */
	static Reply clearChat(Call call) throws Exception {
		return refusing(call, c -> {
			String groupId = c.param("groupId");
			memberGroup(c, groupId);
			long userId = c.session().userId();
			synchronized (c.store) {
				for (JSONObject message : c.store.find("messages", "groupId", groupId)) {
					mark(message, "clearedBy", userId);
				}
			}
			return Reply.ok("Chat cleared", new JSONObject().put("groupId", groupId));
		});
	}

	private static void mark(JSONObject record, String field, long userId) throws Exception {
		if (!Store.matches(record, field, String.valueOf(userId))) {
			if (record.optJSONArray(field) == null) {
				record.put(field, new JSONArray());
			}
			record.getJSONArray(field).put(userId);
		}
	}

	// ------------------------------------------------------------------ chat

	/**
	 * POST v1.1/mbox/message/sync?groupId=&lastSyncTimeStamp=&currentTimeStamp=&limit=: the
	 * chat's messages written after lastSyncTimeStamp (milliseconds or a server date; empty for
	 * all) that the caller has not cleared or deleted, leaving out announcements (form 1033) neither
	 * sent by nor addressed to the caller, the latest `limit` of them, as encrypted
	 * {messageList}. All of the chat's messages that the caller may see, older ones too, count as
	 * read by him from then on.
	 */
	static Reply syncMessages(Call call) throws Exception {
		return refusing(call, c -> {
			String groupId = c.param("groupId");
			memberGroup(c, groupId);
			long userId = c.session().userId();
			Date since = parseTime(c.param("lastSyncTimeStamp"));
			int limit = c.param("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(c.param("limit"));
			List<JSONObject> seen = new ArrayList<>();
			List<JSONObject> kept = new ArrayList<>();
			synchronized (c.store) {
				for (JSONObject message : c.store.find("messages", "groupId", groupId)) {
					Date created = Store.parse(message.optString("createdDate", null));
					if (FormRoutes.hiddenFrom(c.store, message, userId)) {
						continue;
					}
					seen.add(message);
					if (since == null || created == null || created.after(since)) {
						kept.add(message);
					}
				}
				JSONArray messageList = new JSONArray();
				for (JSONObject message : kept.subList(Math.max(0, kept.size() - limit), kept.size())) {
					JSONObject copy = Store.copy(message);
					copy.remove("readBy");
					copy.remove("clearedBy");
					copy.remove("deletedBy");
					copy.put("readStatus", message.optLong("senderId") == userId
							|| Store.matches(message, "readBy", String.valueOf(userId)) ? 1 : 0);
					if (message.optInt("messageType") == 5) {
						copy.put("accessUserType", FormRoutes.accessUserType(c.store, message.opt("parentId"), userId));
					}
					messageList.put(copy);
				}
				for (JSONObject message : seen) {
					mark(message, "readBy", userId);
				}
				return c.encrypted("", new JSONObject().put("messageList", messageList));
			}
		});
	}

	private static Date parseTime(String text) {
		if (text != null && text.matches("\\d+")) {
			return new Date(Long.parseLong(text));
		}
		return Store.parse(text);
	}

	/**
	 * POST v1.1/mbox/message with an encrypted {localMessageId, message, messageType, priority,
	 * receiverGroupId, attachmentLink, ...}: stores the message in the chat (a member's only; a
	 * chat whose replies are restricted takes the admin's only), or in the own group of a person
	 * of the caller's company whose userId is receiverGroupId, and replies {messageId,
	 * localMessageId}. The other members' (the person's) syncs bring it.
	 */
	static Reply sendMessage(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			long userId = c.session().userId();
			JSONObject person = personGroup(c, input.opt("receiverGroupId"));
			JSONObject group = person != null ? person : memberGroup(c, input.opt("receiverGroupId"));
			if (group.optInt("isReplyRestricted") == 1 && group.optLong("adminId") != userId) {
				throw new Refusal("Only the admin can post in this group");
			}
			String text = input.optString("message");
			if (text.trim().isEmpty() && input.optString("attachmentLink").isEmpty()) {
				throw new Refusal("Message is empty");
			}
			JSONObject message = storeMessage(c, group, input);
			JSONObject data = new JSONObject();
			data.put("messageId", message.get("messageId"));
			data.put("localMessageId", input.optString("localMessageId"));
			return Reply.ok("Message sent", data);
		});
	}

	/** Stores a message of the caller in the chat from the fields sent; the chat's luDate moves. */
	private static JSONObject storeMessage(Call call, JSONObject group, JSONObject input) throws Exception {
		long userId = call.session().userId();
		JSONObject message = new JSONObject();
		message.put("groupId", group.opt("groupId"));
		message.put("senderId", userId);
		message.put("senderName", call.user().optString("displayName"));
		message.put("messageType", input.optInt("messageType"));
		message.put("message", input.optString("message"));
		message.put("priority", input.optInt("priority", 1));
		message.put("messageStatus", 0);
		message.put("createdDate", Store.now());
		for (String field : new String[] {"attachmentLink", "thumbnailLink", "fileName", "mimeType", "latitude", "longitude"}) {
			if (!input.optString(field).isEmpty()) {
				message.put(field, input.optString(field));
			}
		}
		message.put("readBy", new JSONArray());
		call.store.add("messages", "messageId", message);
		synchronized (call.store) {
			group.put("luDate", message.getString("createdDate"));
			group.put("luUser", userId);
		}
		return message;
	}

	/**
	 * POST v1.1/mbox/contact/addressBook with an encrypted message (as the chat sends it) and
	 * contactList [{groupId, groupType, mobile, isdMobile, firstName}]: the message goes to each
	 * chat of the caller's that is named; a phone contact (no chat) gets an invitation, kept in
	 * "invites". Replies {messageIds}.
	 */
	static Reply composeMessage(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			JSONArray contacts = input.optJSONArray("contactList");
			if (contacts == null || contacts.length() == 0) {
				throw new Refusal("Pick the people to send to");
			}
			if (input.optString("message").trim().isEmpty() && input.optString("attachmentLink").isEmpty()) {
				throw new Refusal("Enter message");
			}
			JSONArray messageIds = new JSONArray();
			for (int i = 0; i < contacts.length(); i++) {
				JSONObject contact = contacts.getJSONObject(i);
				JSONObject group = group(c, contact.opt("groupId"));
				if (group != null && isMember(group, c.session().userId())) {
					messageIds.put(storeMessage(c, group, input).get("messageId"));
				} else if (!contact.optString("mobile").isEmpty()) {
					JSONObject invite = Store.copy(contact);
					invite.put("invitedBy", c.session().userId());
					invite.put("createdDate", Store.now());
					c.store.add("invites", "inviteId", invite);
				}
			}
			return Reply.ok("Message sent successfully", new JSONObject().put("messageIds", messageIds));
		});
	}

	/**
	 * POST v1.1/invite with an encrypted {contactList: [{mobile, isdMobile}]} (InviteActivity):
	 * each number picked from the phone book or call log gets an invitation, kept in "invites".
	 */
	static Reply inviteFriends(Call call) throws Exception {
		return refusing(call, c -> {
			JSONArray contacts = c.input().optJSONArray("contactList");
			if (contacts == null || contacts.length() == 0) {
				throw new Refusal("Pick the friends to invite");
			}
			for (int i = 0; i < contacts.length(); i++) {
				JSONObject invite = Store.copy(contacts.getJSONObject(i));
				invite.put("invitedBy", c.session().userId());
				invite.put("createdDate", Store.now());
				c.store.add("invites", "inviteId", invite);
			}
			return Reply.ok(contacts.length() + " friend(s) invited", new JSONObject());
		});
	}

	/**
	 * POST association_invite with a plain {serviceMasterId, contactList: [{mobile, isdMobile,
	 * firstName, lastName, ezeoneId}]} (ComposeMessageActivity in community mode): each person
	 * picked is invited to the association, kept in "associationInvites".
	 */
	static Reply inviteToAssociation(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			JSONArray contacts = input.optJSONArray("contactList");
			if (input.optString("serviceMasterId").isEmpty()) {
				throw new Refusal("Choose the association to invite to");
			}
			if (contacts == null || contacts.length() == 0) {
				throw new Refusal("Pick the people to invite");
			}
			for (int i = 0; i < contacts.length(); i++) {
				JSONObject invite = Store.copy(contacts.getJSONObject(i));
				invite.put("serviceMasterId", input.optString("serviceMasterId"));
				invite.put("invitedBy", c.session().userId());
				invite.put("createdDate", Store.now());
				c.store.add("associationInvites", "inviteId", invite);
			}
			return Reply.ok(contacts.length() + " people invited", new JSONObject());
		});
	}

	/** POST v1.1/mbox/message/delete with an encrypted {groupId, messageIdList: [{messageId}]}. */
	static Reply deleteMessages(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			memberGroup(c, input.opt("groupId"));
			long userId = c.session().userId();
			JSONArray ids = input.optJSONArray("messageIdList");
			synchronized (c.store) {
				for (int i = 0; ids != null && i < ids.length(); i++) {
					JSONObject message = c.store.first("messages", "messageId", ids.getJSONObject(i).opt("messageId"));
					if (message != null && String.valueOf(message.opt("groupId")).equals(String.valueOf(input.opt("groupId")))) {
						mark(message, "deletedBy", userId);
					}
				}
			}
			return Reply.ok("Messages deleted", new JSONObject().put("groupId", input.opt("groupId")));
		});
	}

	/** PUT v1.1/mbox/group/leave {groupId}: the admin must hand the group on first. */
	static Reply leaveGroup(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject group = memberGroup(c, c.input().opt("groupId"));
			long userId = c.session().userId();
			if (group.optLong("adminId") == userId) {
				throw new Refusal("Change the admin before you leave the group");
			}
			synchronized (c.store) {
				remove(group.getJSONArray("members"), userId);
				group.put("luDate", Store.now());
			}
			return Reply.ok("You left the group", new JSONObject().put("groupId", group.opt("groupId")));
		});
	}

	/**
	 * DELETE v1.1/mbox/group/{groupId}: only the admin deletes; the group keeps no members, so it
	 * leaves every member's chat list.
	 */
	static Reply deleteGroup(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject group = memberGroup(c, c.path.substring(c.path.lastIndexOf('/') + 1));
			if (group.optLong("adminId") != c.session().userId()) {
				throw new Refusal("Only the admin can delete this group");
			}
			synchronized (c.store) {
				group.put("members", new JSONArray());
				group.put("groupStatus", 0);
				group.put("luDate", Store.now());
			}
			return Reply.ok("Group deleted", new JSONObject().put("groupId", group.opt("groupId")));
		});
	}

	private static void remove(JSONArray array, long userId) {
		for (int i = array.length() - 1; i >= 0; i--) {
			if (String.valueOf(array.opt(i)).equals(String.valueOf(userId))) {
				array.remove(i);
			}
		}
	}

	/** POST v1.1/mbox/group/join {groupId}: joins an auto-join group, else asks its admin. */
	static Reply joinGroup(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject group = group(c, c.input().opt("groupId"));
			long userId = c.session().userId();
			if (group == null) {
				throw new Refusal("Group not found");
			}
			if (isMember(group, userId)) {
				throw new Refusal("You are already a member of this group");
			}
			synchronized (c.store) {
				if (group.optInt("autoJoin") == 1) {
					mark(group, "members", userId);
					group.put("luDate", Store.now());
					return Reply.ok("You joined the group", new JSONObject().put("groupId", group.opt("groupId")));
				}
				mark(group, "requests", userId);
			}
			return Reply.ok("Your request has been sent to the admin", new JSONObject().put("groupId", group.opt("groupId")));
		});
	}

	// ------------------------------------------------------------------ groups

	/** GET v1.1/mbox/group/validate?groupName=: {isAvailable: 1} when no group has that name. */
	static Reply validateGroupName(Call call) throws Exception {
		String name = call.param("groupName") == null ? "" : call.param("groupName").trim();
		if (name.isEmpty()) {
			return Reply.fail("Enter Group Name");
		}
		return Reply.ok("", new JSONObject().put("isAvailable", nameTaken(call, name, null) ? 0 : 1));
	}

	private static boolean nameTaken(Call call, String name, Object exceptGroupId) {
		for (JSONObject group : call.store.list("groups")) {
			if (group.optString("groupName").equalsIgnoreCase(name)
					&& !String.valueOf(group.opt("groupId")).equals(String.valueOf(exceptGroupId))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * POST v1.1/mbox/group with an encrypted {groupId, groupName, aboutGroup, showMembers,
	 * restrictedReply, autoJoin}: groupId 0 creates a group of the caller's company with the
	 * caller as admin and only member, another id updates that group (its admin only). Replies
	 * the group.
	 */
	static Reply saveGroup(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			JSONObject user = c.user();
			long userId = c.session().userId();
			String name = input.optString("groupName").trim();
			String groupId = input.optString("groupId", "0");
			if (name.isEmpty()) {
				throw new Refusal("Enter Group Name");
			}
			JSONObject group;
			synchronized (c.store) {
				if (groupId.equals("0") || groupId.isEmpty()) {
					if (nameTaken(c, name, null)) {
						throw new Refusal("Group Name Exists");
					}
					group = new JSONObject();
					group.put("heMasterId", String.valueOf(user.opt("heMasterId")));
					group.put("adminId", userId);
					group.put("adminEzeId", user.optString("ezeoneId"));
					group.put("groupStatus", 1);
					group.put("groupRelationStatus", 1);
					group.put("groupType", TYPE_GROUP);
					group.put("isRequester", 0);
					group.put("userType", 0);
					group.put("members", new JSONArray().put(userId));
				} else {
					group = group(c, groupId);
					if (group == null || group.optLong("adminId") != userId) {
						throw new Refusal("Only the admin can edit this group");
					}
					if (nameTaken(c, name, groupId)) {
						throw new Refusal("Group Name Exists");
					}
				}
				group.put("groupName", name);
				group.put("aboutGroup", input.optString("aboutGroup"));
				group.put("areMembersVisible", input.optInt("showMembers"));
				group.put("isReplyRestricted", input.optInt("restrictedReply"));
				group.put("autoJoin", input.optInt("autoJoin"));
				group.put("luDate", Store.now());
				group.put("luUser", userId);
				if (!group.has("groupId")) {
					c.store.add("groups", "groupId", group);
					group.put("groupUserId", String.valueOf(group.get("groupId")));
				}
			}
			JSONObject data = chatRow(c, group, userId);
			return Reply.ok(groupId.equals("0") ? "Group created successfully" : "Group updated successfully", data);
		});
	}

	/**
	 * GET v1.1/mbox/group/members?groupId=&timeStamp=: the members (and the people asking to
	 * join, for the admin) as {groupMemberList}; hidden from non-admins when the group does not
	 * show its members.
	 */
	static Reply groupMembers(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject group = memberGroup(c, c.param("groupId"));
			long userId = c.session().userId();
			boolean admin = group.optLong("adminId") == userId;
			JSONArray list = new JSONArray();
			if (admin || group.optInt("areMembersVisible", 1) == 1) {
				JSONArray members = group.getJSONArray("members");
				for (int i = 0; i < members.length(); i++) {
					JSONObject user = userById(c, members.opt(i));
					if (user != null) {
						list.put(memberRow(user, 1, 0));
					}
				}
			}
			JSONArray requests = group.optJSONArray("requests");
			for (int i = 0; admin && requests != null && i < requests.length(); i++) {
				JSONObject user = userById(c, requests.opt(i));
				if (user != null) {
					list.put(memberRow(user, 0, 1));
				}
			}
			return Reply.ok("", new JSONObject().put("groupMemberList", list));
		});
	}

	/**
	 * POST v1.1/mbox/group/members with an encrypted {groupId, memberList: [{groupId}]}: the
	 * admin adds people (by their own group id) to the group; replies the last one added.
	 */
	static Reply addGroupMembers(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			JSONObject group = memberGroup(c, input.opt("groupId"));
			if (group.optLong("adminId") != c.session().userId()) {
				throw new Refusal("Only the admin can add members");
			}
			JSONArray picks = input.optJSONArray("memberList");
			JSONObject added = null;
			synchronized (c.store) {
				for (int i = 0; picks != null && i < picks.length(); i++) {
					JSONObject user = userById(c, picks.getJSONObject(i).opt("groupId"));
					if (user != null) {
						mark(group, "members", user.optLong("userId"));
						if (group.optJSONArray("requests") != null) {
							remove(group.getJSONArray("requests"), user.optLong("userId"));
						}
						added = user;
					}
				}
				group.put("luDate", Store.now());
			}
			if (added == null) {
				throw new Refusal("Pick the people to add");
			}
			return Reply.ok("Members added", memberRow(added, 1, 0));
		});
	}

	/**
	 * POST v1.1/mbox/group/change_admin with an encrypted {groupId, ezeoneId}: the admin hands
	 * the group to a member.
	 */
	static Reply changeAdmin(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			JSONObject group = memberGroup(c, input.opt("groupId"));
			if (group.optLong("adminId") != c.session().userId()) {
				throw new Refusal("Only the admin can change the admin");
			}
			JSONObject user = c.store.first("users", "ezeoneId", input.optString("ezeoneId").toUpperCase());
			if (user == null || !isMember(group, user.optLong("userId"))) {
				throw new Refusal("The new admin must be a member of the group");
			}
			synchronized (c.store) {
				group.put("adminId", user.optLong("userId"));
				group.put("adminEzeId", user.optString("ezeoneId"));
				group.put("luDate", Store.now());
			}
			return Reply.ok("Admin changed", new JSONObject().put("groupId", group.opt("groupId")));
		});
	}

	/**
	 * GET validate_groupname?group_name=&group_type=1: the person with that EZEOne id (written
	 * with or without its leading "@") as [{status, EZEID, name}], status -2 when there is none.
	 */
	static Reply findUser(Call call) throws Exception {
		String ezeId = call.param("group_name") == null ? "" : call.param("group_name").trim().replaceFirst("^@", "");
		JSONObject user = null;
		for (JSONObject candidate : call.store.list("users")) {
			if (candidate.optString("ezeoneId").equalsIgnoreCase(ezeId)) {
				user = candidate;
			}
		}
		JSONObject row = new JSONObject();
		if (user == null) {
			row.put("status", "-2");
		} else {
			row.put("status", "1");
			row.put("EZEID", user.optString("ezeoneId"));
			row.put("name", user.optString("displayName"));
		}
		return Reply.ok("", new JSONArray().put(row));
	}

	/**
	 * GET validate_group_member?group_id=&ezeone_id= (AddGroupMemberActivity): the person with that
	 * EZEOne id as {status, name, masterid, userstatus}: status -1 when not in the group yet, 1
	 * with userstatus 1 when a member already, -2 when there is no such person.
	 */
	static Reply findMember(Call call) throws Exception {
		call.session();
		String ezeId = call.param("ezeone_id") == null ? "" : call.param("ezeone_id").trim().replaceFirst("^@", "");
		JSONObject data = new JSONObject().put("status", "-2");
		for (JSONObject user : call.store.list("users")) {
			if (user.optString("ezeoneId").equalsIgnoreCase(ezeId)) {
				JSONObject group = call.store.first("groups", "groupId", call.param("group_id"));
				boolean member = group != null && Store.matches(group, "members", String.valueOf(user.opt("userId")));
				data.put("status", member ? "1" : "-1").put("userstatus", member ? 1 : 0)
						.put("name", user.optString("displayName")).put("masterid", user.optLong("userId"));
			}
		}
		return Reply.ok("", data);
	}

	// ------------------------------------------------------------------ video meeting

	/**
	 * POST v1.1/helloEZE/app/zoom/meeting with an encrypted {meetingId?, memberList: [{groupId}]}:
	 * without meetingId starts a meeting hosted by the caller, with it invites more people to
	 * that meeting. A groupId names a chat group (its members are invited) or a person's own
	 * group. Replies encrypted {meetingId}.
	 */
	static Reply createMeeting(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			long userId = c.session().userId();
			JSONArray picks = input.optJSONArray("memberList");
			if (picks == null || picks.length() == 0) {
				throw new Refusal("Pick the people to meet");
			}
			JSONObject meeting;
			synchronized (c.store) {
				String meetingId = input.optString("meetingId");
				if (meetingId.isEmpty()) {
					meeting = new JSONObject();
					meeting.put("hostId", userId);
					meeting.put("createdUser", c.user().optString("displayName"));
					meeting.put("startDate", Store.now());
					meeting.put("status", 1);
					meeting.put("members", new JSONArray());
					c.store.add("meetings", "meetingId", meeting);
				} else {
					meeting = c.store.first("meetings", "meetingId", meetingId);
					if (meeting == null || meeting.optInt("status") != 1) {
						throw new Refusal("The meeting has ended");
					}
				}
				for (int i = 0; i < picks.length(); i++) {
					Object groupId = picks.getJSONObject(i).opt("groupId");
					JSONObject group = group(c, groupId);
					if (group != null) {
						JSONArray members = group.getJSONArray("members");
						for (int m = 0; m < members.length(); m++) {
							if (members.optLong(m) != meeting.optLong("hostId")) {
								mark(meeting, "members", members.optLong(m));
							}
						}
					} else if (userById(c, groupId) != null) {
						mark(meeting, "members", Long.parseLong(String.valueOf(groupId)));
					}
				}
			}
			return c.encrypted("Meeting invitation sent", new JSONObject().put("meetingId", String.valueOf(meeting.get("meetingId"))));
		});
	}

	/**
	 * GET v1.1/helloEZE/app/zoom/meeting?status=: the meetings the caller hosted (type 1) or was
	 * invited to (type 2), newest first, as encrypted {meetingList}; status 0 gives all, another
	 * value those of that status.
	 */
	static Reply meetings(Call call) throws Exception {
		long userId = call.session().userId();
		String status = call.param("status");
		JSONArray meetingList = new JSONArray();
		List<JSONObject> all = call.store.list("meetings");
		for (int i = all.size() - 1; i >= 0; i--) {
			JSONObject meeting = all.get(i);
			boolean host = meeting.optLong("hostId") == userId;
			if ((host || Store.matches(meeting, "members", String.valueOf(userId)))
					&& (status == null || status.equals("0") || status.equals(String.valueOf(meeting.opt("status"))))) {
				JSONObject row = new JSONObject();
				row.put("meetingId", String.valueOf(meeting.get("meetingId")));
				row.put("type", host ? 1 : 2);
				row.put("startDate", meeting.optString("startDate"));
				row.put("endDate", meeting.optString("endDate"));
				row.put("status", meeting.optInt("status"));
				row.put("createdUser", meeting.optString("createdUser"));
				row.put("memberCount", meeting.getJSONArray("members").length());
				meetingList.put(row);
			}
		}
		return call.encrypted("", new JSONObject().put("meetingList", meetingList));
	}

	/**
	 * GET v1.1/helloEZE/app/zoom/latestMeeting: the latest ongoing meeting the caller is invited
	 * to (not hosting) as encrypted {meetingId, message, startDate, members}; data null when there
	 * is none.
	 */
	static Reply latestMeeting(Call call) throws Exception {
		long userId = call.session().userId();
		List<JSONObject> all = call.store.list("meetings");
		for (int i = all.size() - 1; i >= 0; i--) {
			JSONObject meeting = all.get(i);
			if (meeting.optInt("status") == 1 && Store.matches(meeting, "members", String.valueOf(userId))) {
				StringBuilder names = new StringBuilder();
				JSONArray members = meeting.getJSONArray("members");
				for (int m = 0; m < members.length(); m++) {
					JSONObject user = userById(call, members.opt(m));
					if (user != null) {
						names.append(names.length() == 0 ? "" : ", ").append(user.optString("displayName"));
					}
				}
				JSONObject data = new JSONObject();
				data.put("meetingId", String.valueOf(meeting.get("meetingId")));
				data.put("message", meeting.optString("createdUser") + " invited you to a video meeting");
				data.put("startDate", meeting.optString("startDate"));
				data.put("members", names.toString());
				return call.encrypted("", data);
			}
		}
		return Reply.ok("", JSONObject.NULL);
	}

	/**
	 * POST v1.1/user/invite/public {meetingId, name, isdMobile, mobile, emailId}: invites someone
	 * outside the app to an ongoing meeting of the caller's; kept in "publicInvites".
	 */
	static Reply invitePublicUser(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			JSONObject meeting = c.store.first("meetings", "meetingId", input.optString("meetingId"));
			if (meeting == null || meeting.optInt("status") != 1) {
				throw new Refusal("The meeting has ended");
			}
			if (input.optString("name").trim().isEmpty()
					|| (input.optString("mobile").trim().isEmpty() && input.optString("emailId").trim().isEmpty())) {
				throw new Refusal("Enter the name and a mobile number or an email id");
			}
			JSONObject invite = Store.copy(input);
			invite.put("invitedBy", c.session().userId());
			invite.put("createdDate", Store.now());
			c.store.add("publicInvites", "inviteId", invite);
			return Reply.ok("Invitation sent to " + input.optString("name"), new JSONObject().put("inviteId", invite.get("inviteId")));
		});
	}

	// ------------------------------------------------------------------ admin

	/** The caller's company when the caller configures it; else a refusal. */
	private static String managedCompany(Call call, String heMasterId) throws Exception {
		JSONObject user = call.user();
		if (user.optInt("isConfigManager") != 1
				|| (heMasterId != null && !heMasterId.equals(String.valueOf(user.opt("heMasterId"))))) {
			throw new Refusal("You are not allowed to configure this company");
		}
		return String.valueOf(user.opt("heMasterId"));
	}

	/** GET v1.1/helloEZE/app/master/companies: the companies the caller configures, encrypted {companyList}. */
	static Reply configCompanies(Call call) throws Exception {
		JSONObject user = call.user();
		JSONArray companyList = new JSONArray();
		if (user.optInt("isConfigManager") == 1) {
			JSONObject company = StartPath.company(call.store, user);
			if (company != null) {
				companyList.put(new JSONObject().put("HEMasterId", String.valueOf(company.opt("heMasterId")))
						.put("displayName", company.optString("companyName")));
			}
		}
		return call.encrypted("", new JSONObject().put("companyList", companyList));
	}

	private static JSONObject configRow(JSONObject user, JSONObject config) throws Exception {
		JSONObject row = new JSONObject();
		row.put("HEUserId", String.valueOf(user.opt("userId")));
		row.put("name", user.optString("displayName"));
		row.put("deptTitle", user.optString("deptTitle"));
		row.put("isNormal", config == null ? 0 : config.optInt("isNormal"));
		row.put("isTaxSaving", config == null ? 0 : config.optInt("isTaxSaving"));
		row.put("isSMSEnabled", config == null ? 0 : config.optInt("isSMSEnabled"));
		for (String list : new String[] {"branches", "departments", "grades", "RMGroups"}) {
			row.put(list, config == null || config.optJSONArray(list) == null ? new JSONArray() : config.getJSONArray(list));
		}
		return row;
	}

	/**
	 * GET v1.1/helloEZE/app/sendMessage/config/msgMapUserList?HEMasterId=&keywords=&startPage=&limit=:
	 * the configured members whose name holds keywords, page startPage (from 1) of them, as
	 * encrypted {count, userData}.
	 */
	static Reply configMembers(Call call) throws Exception {
		return refusing(call, c -> {
			String company = managedCompany(c, c.param("HEMasterId"));
			String keywords = c.param("keywords") == null ? "" : c.param("keywords").trim().toLowerCase();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject config : c.store.find("messageConfigs", "HEMasterId", company)) {
				JSONObject user = userById(c, config.opt("HEUserId"));
				if (user != null && contains(user.optString("displayName"), keywords)) {
					rows.add(configRow(user, config));
				}
			}
			int limit = c.param("limit") == null ? Math.max(1, rows.size()) : Integer.parseInt(c.param("limit"));
			int start = c.param("startPage") == null ? 0 : (Integer.parseInt(c.param("startPage")) - 1) * limit;
			JSONArray page = new JSONArray();
			for (int i = start; i < Math.min(rows.size(), start + limit); i++) {
				page.put(rows.get(i));
			}
			return c.encrypted("", new JSONObject().put("count", rows.size()).put("userData", page));
		});
	}

	/** GET v1.1/helloEZE/app/sendMessage/masterData?HEMasterId=: the company's branches, departments, grades and RM groups. */
	static Reply configMasters(Call call) throws Exception {
		return refusing(call, c -> {
			String company = managedCompany(c, c.param("HEMasterId"));
			JSONObject masters = c.store.first("messageMasters", "HEMasterId", company);
			JSONObject data = new JSONObject();
			for (String list : new String[] {"branches", "departments", "grades", "RMGroups"}) {
				data.put(list, masters == null || masters.optJSONArray(list) == null ? new JSONArray() : masters.getJSONArray(list));
			}
			return c.encrypted("", data);
		});
	}

	/** DELETE v1.1/helloEZE/app/sendMessage/config/user?HEUserId=: the member may no longer send. */
	static Reply deleteConfigMember(Call call) throws Exception {
		return refusing(call, c -> {
			String company = managedCompany(c, null);
			boolean removed = false;
			synchronized (c.store) {
				for (JSONObject config : c.store.find("messageConfigs", "HEUserId", c.param("HEUserId"))) {
					if (company.equals(String.valueOf(config.opt("HEMasterId")))) {
						config.put("HEMasterId", "deleted");
						removed = true;
					}
				}
			}
			if (!removed) {
				throw new Refusal("Member not found");
			}
			return Reply.ok("Member deleted successfully", JSONObject.NULL);
		});
	}

	/**
	 * GET v1.1/helloEZE/app/sendMessage/config/searchUser?HEMasterId=&keywords=: the company's
	 * people whose name or EZEOne id holds keywords, with their rights so far, as encrypted
	 * {userData}.
	 */
	static Reply searchConfigUsers(Call call) throws Exception {
		return refusing(call, c -> {
			String company = managedCompany(c, c.param("HEMasterId"));
			String keywords = c.param("keywords") == null ? "" : c.param("keywords").trim().toLowerCase();
			JSONArray userData = new JSONArray();
			for (JSONObject user : c.store.find("users", "heMasterId", company)) {
				if (contains(user.optString("displayName"), keywords) || contains(user.optString("ezeoneId"), keywords)) {
					userData.put(configRow(user, config(c, company, user.opt("userId"))));
				}
			}
			return c.encrypted(userData.length() == 0 ? "No user found" : "", new JSONObject().put("userData", userData));
		});
	}

	private static JSONObject config(Call call, String company, Object userId) {
		for (JSONObject config : call.store.find("messageConfigs", "HEUserId", userId)) {
			if (company.equals(String.valueOf(config.opt("HEMasterId")))) {
				return config;
			}
		}
		return null;
	}

	/**
	 * POST v1.1/helloEZE/app/sendMessage/config/msgMapData with an encrypted {HEMasterId,
	 * HEUserId, isNormal, isTaxSaving, isSMSEnabled, branches, departments, grades, RMGroups}:
	 * sets the member's rights (normal or tax-saving messages to at least one audience).
	 */
	static Reply saveConfigMember(Call call) throws Exception {
		return refusing(call, c -> {
			JSONObject input = c.input();
			String company = managedCompany(c, input.optString("HEMasterId"));
			JSONObject user = userById(c, input.opt("HEUserId"));
			if (user == null || !company.equals(String.valueOf(user.opt("heMasterId")))) {
				throw new Refusal("Pick a member of the company");
			}
			if (input.optInt("isNormal") != 1 && input.optInt("isTaxSaving") != 1) {
				throw new Refusal("Choose normal or tax saving messages");
			}
			synchronized (c.store) {
				JSONObject config = config(c, company, user.opt("userId"));
				if (config == null) {
					config = c.store.add("messageConfigs", null, new JSONObject().put("HEMasterId", company).put("HEUserId", user.opt("userId")));
				}
				for (String field : new String[] {"isNormal", "isTaxSaving", "isSMSEnabled"}) {
					config.put(field, input.optInt(field));
				}
				for (String list : new String[] {"branches", "departments", "grades", "RMGroups"}) {
					config.put(list, input.optJSONArray(list) == null ? new JSONArray() : input.getJSONArray(list));
				}
			}
			return Reply.ok("Member saved successfully", JSONObject.NULL);
		});
	}
}
