/*
 * Keeps the app's data on the device in SQLite. Every public method opens the database for that
 * call. Batch writes run in one transaction, so they commit together or not at all. Records move
 * to and from DTOs through private builders and readers that match columns by name. Integer ids
 * are passed as strings by args. Every message write goes through saveTransaction, so a
 * transaction message gets its own form_transaction row and the message points to it. The queue
 * tables are drained by id or by matching fields. Sync times are kept per list type and group by
 * setSyncDate.
 */
package com.welvoria.messaging.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvoria.dto.UserDto;
import com.welvoria.helloeze.dto.FormTransactionDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InterviewWalkInDto;
import com.welvoria.home.dto.TransactionFooterCountDto;
import com.welvoria.messaging.model.AttendanceDto;
import com.welvoria.messaging.model.FormFeedbackDto;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.GroupMemberDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * The app's local SQLite store. One table per kind of record: groups and contacts, group members,
 * messages, form transactions, the form list of each group, transaction footer counts, queued
 * attendance, queued employee locations, queued feedback, queued walk-in registrations, the
 * user's token and the last sync time of each list. Columns carry the names of the DTO fields.
 * Methods that look up one row return null when there is none, unless noted.
 */
public class MessageDbHelper extends SQLiteOpenHelper {

    /**
     * The name of the file on the device; a different name would open a new, empty store.
     */
    private static final String DATABASE_NAME = "welvoria_message.db";
    /**
     * A higher version makes SQLiteOpenHelper call onUpgrade, which drops every table together
     * with its data.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_GROUP_CONTACTS = "group_contacts";
    private static final String TABLE_GROUP_MEMBER = "group_member";
    private static final String TABLE_MESSAGE = "message";
    private static final String TABLE_FORM_TRANSACTION = "form_transaction";
    // named by the query that TransactionAdapter and TransactionArchiveAdapter pass to fetchQuery
    private static final String TABLE_HELLOEZE_FORM = "helloeze_form";
    private static final String TABLE_TRANSACTION_FOOTER_COUNT = "transaction_footer_count";
    private static final String TABLE_ATTENDANCE = "attendance";
    private static final String TABLE_EMPLOYEE_LOCATION = "employee_location";
    private static final String TABLE_FORM_FEEDBACK = "form_feedback";
    private static final String TABLE_WALK_IN = "walk_in";
    private static final String TABLE_USER_TOKEN = "user_token";
    private static final String TABLE_SYNC_DATE = "sync_date";

    /**
     * Each table must be listed here. onCreate uses plain CREATE TABLE, so a table missing from
     * this list would not be dropped, and recreating it in dropTables or onUpgrade would fail
     * because it already exists.
     */
    private static final String[] TABLES = {TABLE_GROUP_CONTACTS, TABLE_GROUP_MEMBER, TABLE_MESSAGE,
            TABLE_FORM_TRANSACTION, TABLE_HELLOEZE_FORM, TABLE_TRANSACTION_FOOTER_COUNT, TABLE_ATTENDANCE,
            TABLE_EMPLOYEE_LOCATION, TABLE_FORM_FEEDBACK, TABLE_WALK_IN, TABLE_USER_TOKEN, TABLE_SYNC_DATE};

    // syncType values of sync_date; the contact list has one row, the others one row per group
    private static final String SYNC_CONTACTS = "contacts";
    private static final String SYNC_FORMS = "forms";
    private static final String SYNC_MEMBERS = "members";
    private static final String SYNC_MESSAGES = "messages";

    // groupState of a contact hidden from the inbox (the inbox sends 2 to hide, 0 to show again)
    private static final int GROUP_STATE_HIDDEN = 2;

    /**
     * Used only to read the attendance duration preference in updateAttendanceDuration.
     */
    private Context context;

    public MessageDbHelper(Context context) {
        // A null factory means queries return the default SQLite cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // groupId is the primary key, so there is one row per group or contact. attendanceStatus
        // defaults to 0 because groupValues never writes it, and only updateAttendance sets it.
        db.execSQL("CREATE TABLE " + TABLE_GROUP_CONTACTS + " ("
                + "groupId INTEGER PRIMARY KEY, adminEzeId TEXT, adminId INTEGER, groupName TEXT, "
                + "groupStatus INTEGER, groupRelationStatus INTEGER, groupType INTEGER, isAdmin INTEGER, "
                + "luDate INTEGER, areMembersVisible INTEGER, isReplyRestricted INTEGER, isRequester INTEGER, "
                + "unreadCount INTEGER, aboutGroup TEXT, memberCount INTEGER, isAutoJoin INTEGER, luUser INTEGER, "
                + "thumbnailLink TEXT, updateDate INTEGER, userType INTEGER, attendance INTEGER, "
                + "timeTracking INTEGER, locationTracking INTEGER, toleranceTime INTEGER, longitude TEXT, "
                + "latitude TEXT, proximity INTEGER, locationTrackingProximity INTEGER, groupUserId TEXT, "
                + "groupState INTEGER, heMasterId TEXT, isTopScroll INTEGER, isChatBotHide INTEGER, "
                + "isFormGroupHide INTEGER, enableHomePageScroll INTEGER, showFormsOnHomePage INTEGER, "
                + "homePageBanner TEXT, isHideDashboard INTEGER, isHideArchive INTEGER, archivedCount INTEGER, "
                + "attendanceStatus INTEGER DEFAULT 0)");
        // No unique key on groupId plus userGroupId; a member stays single in a group only if
        // checkGroupMemberId is checked before insertGroupMember.
        db.execSQL("CREATE TABLE " + TABLE_GROUP_MEMBER + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, userGroupId INTEGER, groupName TEXT, "
                + "fullName TEXT, groupRelationStatus INTEGER, groupStatus INTEGER, isRequester INTEGER, "
                + "luDate INTEGER)");
        // localMessageId is the device's own key. messageId is the server's id, which
        // updateMessageAfterSend fills in for a message written here. Most lookups and updates go
        // by messageId.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                + "localMessageId INTEGER PRIMARY KEY AUTOINCREMENT, messageId INTEGER, groupId INTEGER, "
                + "message TEXT, createdDate INTEGER, updatedDate INTEGER, messageType INTEGER, "
                + "messageStatus INTEGER, priority INTEGER, thumbnailLink TEXT, messageLink TEXT, "
                + "attachmentLink TEXT, attachmentMimeType TEXT, attachmentPath TEXT, fileName TEXT, "
                + "thumbnailPath TEXT, senderName TEXT, senderId INTEGER, formId INTEGER, formStatus INTEGER, "
                + "receiverId TEXT, sentStatus INTEGER, longitude TEXT, latitude TEXT, learnMessageId TEXT, "
                + "formData TEXT, expiryDate TEXT, readStatus INTEGER, currentStatus INTEGER, "
                + "currentTransId INTEGER, localTransactionId INTEGER, serverTransactionId TEXT, readDate TEXT, "
                + "readSyncStatus INTEGER, parentId INTEGER, userAccessType INTEGER, formTitle TEXT, "
                + "toHCUserId TEXT, reqApplicantId TEXT)");
        // The rowid that is generated here is copied into the message's localTransactionId column,
        // which ties a transaction message to its form data.
        db.execSQL("CREATE TABLE " + TABLE_FORM_TRANSACTION + " ("
                + "localTransactionId INTEGER PRIMARY KEY AUTOINCREMENT, transServerId TEXT, formId INTEGER, "
                + "groupId INTEGER, parentId INTEGER, createdDate TEXT, formData TEXT)");
        // like, comment and share are stored as likeEnabled, commentEnabled and shareEnabled,
        // because LIKE is an SQL keyword
        db.execSQL("CREATE TABLE " + TABLE_HELLOEZE_FORM + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, formId INTEGER, groupId INTEGER, formName TEXT, "
                + "status INTEGER, approverCount INTEGER, receiverCount INTEGER, helpTitle TEXT, helpCode TEXT, "
                + "sequenceNumber INTEGER, likeEnabled INTEGER, commentEnabled INTEGER, shareEnabled INTEGER, "
                + "archiveEnabled INTEGER, commentList TEXT)");
        // No key at all; saveTransactionFooterCount deletes before each insert, which keeps a
        // single row for each formId, groupId and parentId.
        db.execSQL("CREATE TABLE " + TABLE_TRANSACTION_FOOTER_COUNT + " ("
                + "formId INTEGER, groupId INTEGER, parentId INTEGER, likeCount INTEGER, commentCount INTEGER, "
                + "likeStatus INTEGER)");
        // duration starts at 0 and grows each time updateAttendanceDuration runs, until the row is
        // deleted.
        db.execSQL("CREATE TABLE " + TABLE_ATTENDANCE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, attendanceStatus INTEGER, "
                + "latitude TEXT, longitude TEXT, timeStamp TEXT, duration INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_EMPLOYEE_LOCATION + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, latitude TEXT, longitude TEXT, "
                + "timeStamp TEXT)");
        // A new row defaults to sentStatus 0, which is the not-sent state that getFeedbackList(0)
        // asks for.
        db.execSQL("CREATE TABLE " + TABLE_FORM_FEEDBACK + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, parentId INTEGER, groupId INTEGER, formId INTEGER, "
                + "requirement TEXT, feedback TEXT, rating INTEGER, createdDate TEXT, sentStatus INTEGER DEFAULT 0)");
        // Each registration is kept as opaque text; localId is AUTOINCREMENT, so it orders the
        // queue from oldest to newest.
        db.execSQL("CREATE TABLE " + TABLE_WALK_IN + " ("
                + "localId INTEGER PRIMARY KEY AUTOINCREMENT, walkInData TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_USER_TOKEN + " (token TEXT, secretKey TEXT)");
        // No key; setSyncDate's update-then-insert keeps one row for each syncType and groupId.
        db.execSQL("CREATE TABLE " + TABLE_SYNC_DATE + " (syncType TEXT, groupId INTEGER, syncDate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change wipes all local data and starts from an empty schema. Nothing is
        // migrated.
        dropAll(db);
        onCreate(db);
    }

    private void dropAll(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }

    /**
     * Empties the whole store at logout: every table is dropped and created again.
     */
    public void dropTables() {
        // Drops and recreates on the same handle, so the helper stays open and usable right after
        // logout.
        SQLiteDatabase db = getWritableDatabase();
        dropAll(db);
        onCreate(db);
    }

    /**
     * Runs a query given as a whole SQL string; the caller closes the cursor.
     */
    public Cursor fetchQuery(String query) {
        // No bind arguments, so every value has to be written into the SQL string itself.
        return getReadableDatabase().rawQuery(query, null);
    }

    // ---------------------------------------------------------------- groups and contacts

    public boolean checkGroupId(int groupId) {
        // Counts the matching rows instead of loading them; any count above zero means the group
        // is stored.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_GROUP_CONTACTS, "groupId=?",
                args(groupId)) > 0;
    }

    public void insertSingleGroupOrContact(GroupContactsDto dto) {
        // SQLiteDatabase.insert reports an error, such as a groupId that is already stored, by
        // returning -1 rather than throwing.
        getWritableDatabase().insert(TABLE_GROUP_CONTACTS, null, groupValuesForInsert(dto));
    }

    public void insertContacts(ArrayList<GroupContactsDto> list) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole list. A duplicate groupId makes insert return -1 instead
        // of throwing, so that row is skipped and the rest still commit.
        db.beginTransaction();
        try {
            for (GroupContactsDto dto : list) {
                db.insert(TABLE_GROUP_CONTACTS, null, groupValuesForInsert(dto));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the server's fields of each stored group. updateDate (time of the last message)
     * and attendanceStatus are kept.
     */
    public void updateContacts(ArrayList<GroupContactsDto> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GroupContactsDto dto : list) {
                // An update that matches no row changes nothing, so groups not yet stored are not
                // added here.
                db.update(TABLE_GROUP_CONTACTS, groupValues(dto), "groupId=?", args(dto.getGroupId()));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the fields that the group edit reply carries.
     */
    public void updateGroup(GroupContactsDto dto) {
        // Only these seven columns change, so membership, counts and flags stay as they are.
        ContentValues values = new ContentValues();
        values.put("groupName", dto.getGroupName());
        values.put("aboutGroup", dto.getAboutGroup());
        values.put("luDate", dto.getLuDate());
        values.put("areMembersVisible", dto.getAreMembersVisible());
        values.put("isReplyRestricted", dto.getIsReplyRestricted());
        values.put("isAutoJoin", dto.getIsAutoJoin());
        values.put("isRequester", dto.getIsRequester());
        getWritableDatabase().update(TABLE_GROUP_CONTACTS, values, "groupId=?", args(dto.getGroupId()));
    }

    /**
     * After the admin role was handed to another member, the user is no longer admin.
     */
    public void updateGroupAdmin(int groupId) {
        ContentValues values = new ContentValues();
        values.put("isAdmin", 0);
        getWritableDatabase().update(TABLE_GROUP_CONTACTS, values, "groupId=?", args(groupId));
    }

    /**
     * Marks the group as just active, which moves it to the top of the inbox.
     */
    public void updateGroupOrContactUpdateDate(int groupId) {
        ContentValues values = new ContentValues();
        // Milliseconds since the epoch, the same unit that groupValuesForInsert copies from
        // luDate.
        values.put("updateDate", new Date().getTime());
        getWritableDatabase().update(TABLE_GROUP_CONTACTS, values, "groupId=?", args(groupId));
    }

    /**
     * Raises (increase true) or lowers the given member count by one and stores it.
     */
    public void updateMemberCount(int groupId, int memberCount, boolean increase) {
        // For example, memberCount 4 with increase true stores 5, and with increase false stores
        // 3. The caller supplies the current count.
        updateMemberCountInGroup(groupId, increase ? memberCount + 1 : memberCount - 1);
    }

    public void updateMemberCountInGroup(int groupId, int memberCount) {
        ContentValues values = new ContentValues();
        values.put("memberCount", memberCount);
        getWritableDatabase().update(TABLE_GROUP_CONTACTS, values, "groupId=?", args(groupId));
    }

    public GroupContactsDto getGroupDetails(int groupId) {
        ArrayList<GroupContactsDto> list = queryGroups("groupId=?", args(groupId));
        // groupId is the primary key, so the list holds at most one row.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Ids of every stored group and contact, hidden ones included.
     */
    public ArrayList<Integer> getAllgroupsAndContactsGroupId() {
        ArrayList<Integer> list = new ArrayList<>();
        // Reads only the id column. The cursor is closed in finally, so it is released even if
        // reading it fails.
        Cursor cursor = getReadableDatabase().query(TABLE_GROUP_CONTACTS, new String[]{"groupId"}, null, null,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Every group, contact and HelloEze group that is not hidden.
     */
    public ArrayList<GroupContactsDto> getAllgroupsAndContacts() {
        // The IS NULL test is needed because in SQL, NULL<>2 is not true, and without it a row
        // with no groupState would drop out of the inbox.
        return queryGroups("groupState IS NULL OR groupState<>?", args(GROUP_STATE_HIDDEN));
    }

    /**
     * Individual contacts that are not hidden.
     */
    public ArrayList<GroupContactsDto> getAllContacts() {
        // Same test for hidden rows as in getAllgroupsAndContacts, narrowed to one groupType.
        return queryGroups("groupType=? AND (groupState IS NULL OR groupState<>?)",
                args(MessageConstant.TYPE_INDIVIDUAL, GROUP_STATE_HIDDEN));
    }

    /**
     * Accepted individual contacts that are not hidden: the ones that can be added to a group.
     */
    public ArrayList<GroupContactsDto> getIndividualContacts() {
        // Three conditions must all hold: an individual contact, an accepted relation, and not
        // hidden.
        return queryGroups("groupType=? AND groupRelationStatus=? AND (groupState IS NULL OR groupState<>?)",
                args(MessageConstant.TYPE_INDIVIDUAL, MessageConstant.STATUS_ACCEPTED, GROUP_STATE_HIDDEN));
    }

    /**
     * Groups and individual contacts (no HelloEze groups) that are not hidden.
     */
    public ArrayList<GroupContactsDto> getIndividualGroupContacts() {
        // IN (?,?) takes both the group type and the individual type, which leaves out the
        // HelloEze type.
        return queryGroups("groupType IN (?,?) AND (groupState IS NULL OR groupState<>?)",
                args(MessageConstant.TYPE_GROUP, MessageConstant.TYPE_INDIVIDUAL, GROUP_STATE_HIDDEN));
    }

    /**
     * HelloEze (company) groups that are not hidden.
     */
    public ArrayList<GroupContactsDto> getHelloEzeGroupsAndContacts() {
        // groupType is the HelloEze type, with the same test for hidden rows.
        return queryGroups("groupType=? AND (groupState IS NULL OR groupState<>?)",
                args(MessageConstant.TYPE_HELLOEZE, GROUP_STATE_HIDDEN));
    }

    public ArrayList<GroupContactsDto> getHiddenGroupsAndContacts() {
        // Only the value 2 matches, so rows with a NULL or 0 groupState are left out.
        return queryGroups("groupState=?", args(GROUP_STATE_HIDDEN));
    }

    /**
     * Sets the groupState of the contact with this groupUserId (2 hides it, 0 shows it again).
     */
    public void hideOrUnhideContact(String groupUserId, int groupState) {
        ContentValues values = new ContentValues();
        values.put("groupState", groupState);
        // The row is found by groupUserId, not groupId. No matching row means nothing changes.
        getWritableDatabase().update(TABLE_GROUP_CONTACTS, values, "groupUserId=?", new String[]{groupUserId});
    }

    public void deleteGroupOrContact(String groupUserId) {
        // Removes only the group row; its messages, members and sync times stay in their own
        // tables.
        getWritableDatabase().delete(TABLE_GROUP_CONTACTS, "groupUserId=?", new String[]{groupUserId});
    }

    /**
     * The unread count the server gave for the group at the first contact sync.
     */
    public int getServerUnreadMessageCount(int groupId) {
        // The stored server value, which can differ from getUnreadMessageCount, since that one
        // counts the local message rows.
        return queryInt(TABLE_GROUP_CONTACTS, "unreadCount", "groupId=?", args(groupId));
    }

    /**
     * The user's last check-in state in the group: 1 in, 0 out (also when never recorded).
     */
    public int getAttendanceStatus(int groupId) {
        return queryInt(TABLE_GROUP_CONTACTS, "attendanceStatus", "groupId=?", args(groupId));
    }

    public void updateAttendance(int attendanceStatus, int groupId) {
        ContentValues values = new ContentValues();
        values.put("attendanceStatus", attendanceStatus);
        // The only writer of attendanceStatus; updateContacts and the insert builders never write
        // this column.
        getWritableDatabase().update(TABLE_GROUP_CONTACTS, values, "groupId=?", args(groupId));
    }

    public int getArchiveCount(int groupId) {
        // queryInt gives 0 when the group is not stored.
        return queryInt(TABLE_GROUP_CONTACTS, "archivedCount", "groupId=?", args(groupId));
    }

    public void setArchiveCount(int archivedCount, int groupId) {
        ContentValues values = new ContentValues();
        values.put("archivedCount", archivedCount);
        getWritableDatabase().update(TABLE_GROUP_CONTACTS, values, "groupId=?", args(groupId));
    }

    private ContentValues groupValuesForInsert(GroupContactsDto dto) {
        ContentValues values = groupValues(dto);
        // Only inserts write groupId, because updates select the row by it.
        values.put("groupId", dto.getGroupId());
        // a new group sorts by its last update until a message arrives
        values.put("updateDate", dto.getUpdateDate() != 0 ? dto.getUpdateDate() : dto.getLuDate());
        return values;
    }

    private ContentValues groupValues(GroupContactsDto dto) {
        // Shared by insert and update. It leaves out groupId, updateDate and attendanceStatus, so
        // an update keeps whatever those columns hold.
        ContentValues values = new ContentValues();
        values.put("adminEzeId", dto.getAdminEzeId());
        values.put("adminId", dto.getAdminId());
        values.put("groupName", dto.getGroupName());
        values.put("groupStatus", dto.getGroupStatus());
        values.put("groupRelationStatus", dto.getGroupRelationStatus());
        values.put("groupType", dto.getGroupType());
        values.put("isAdmin", dto.getIsAdmin());
        values.put("luDate", dto.getLuDate());
        values.put("areMembersVisible", dto.getAreMembersVisible());
        values.put("isReplyRestricted", dto.getIsReplyRestricted());
        values.put("isRequester", dto.getIsRequester());
        values.put("unreadCount", dto.getUnreadCount());
        values.put("aboutGroup", dto.getAboutGroup());
        values.put("memberCount", dto.getMemberCount());
        values.put("isAutoJoin", dto.getIsAutoJoin());
        values.put("luUser", dto.getLuUser());
        values.put("thumbnailLink", dto.getThumbnailLink());
        values.put("userType", dto.getUserType());
        values.put("attendance", dto.getAttendance());
        values.put("timeTracking", dto.getTimeTracking());
        values.put("locationTracking", dto.getLocationTracking());
        values.put("toleranceTime", dto.getToleranceTime());
        values.put("longitude", dto.getLongitude());
        values.put("latitude", dto.getLatitude());
        values.put("proximity", dto.getProximity());
        values.put("locationTrackingProximity", dto.getLocationTrackingProximity());
        values.put("groupUserId", dto.getGroupUserId());
        values.put("groupState", dto.getGroupState());
        values.put("heMasterId", dto.getHeMasterId());
        values.put("isTopScroll", dto.getIsTopScroll());
        values.put("isChatBotHide", dto.getIsChatBotHide());
        values.put("isFormGroupHide", dto.getIsFormGroupHide());
        values.put("enableHomePageScroll", dto.getEnableHomePageScroll());
        values.put("showFormsOnHomePage", dto.getShowFormsOnHomePage());
        values.put("homePageBanner", dto.getHomePageBanner());
        values.put("isHideDashboard", dto.getIsHideDashboard());
        values.put("isHideArchive", dto.getIsHideArchive());
        values.put("archivedCount", dto.getArchivedCount());
        return values;
    }

    private ArrayList<GroupContactsDto> queryGroups(String selection, String[] selectionArgs) {
        ArrayList<GroupContactsDto> list = new ArrayList<>();
        // No orderBy, so SQLite returns rows in no set order; callers that need an order sort the
        // list themselves.
        Cursor c = getReadableDatabase().query(TABLE_GROUP_CONTACTS, null, selection, selectionArgs, null, null,
                null);
        try {
            while (c.moveToNext()) {
                GroupContactsDto dto = new GroupContactsDto();
                // The helpers look up columns by name, so a missing column throws
                // IllegalArgumentException instead of reading the wrong index.
                dto.setGroupId(getInt(c, "groupId"));
                dto.setAdminEzeId(getString(c, "adminEzeId"));
                dto.setAdminId(getInt(c, "adminId"));
                dto.setGroupName(getString(c, "groupName"));
                dto.setGroupStatus(getInt(c, "groupStatus"));
                dto.setGroupRelationStatus(getInt(c, "groupRelationStatus"));
                dto.setGroupType(getInt(c, "groupType"));
                dto.setIsAdmin(getInt(c, "isAdmin"));
                dto.setLuDate(getLong(c, "luDate"));
                dto.setAreMembersVisible(getInt(c, "areMembersVisible"));
                dto.setIsReplyRestricted(getInt(c, "isReplyRestricted"));
                dto.setIsRequester(getInt(c, "isRequester"));
                dto.setUnreadCount(getInt(c, "unreadCount"));
                dto.setAboutGroup(getString(c, "aboutGroup"));
                dto.setMemberCount(getInt(c, "memberCount"));
                dto.setIsAutoJoin(getInt(c, "isAutoJoin"));
                dto.setLuUser(getInt(c, "luUser"));
                dto.setThumbnailLink(getString(c, "thumbnailLink"));
                dto.setUpdateDate(getLong(c, "updateDate"));
                dto.setUserType(getInt(c, "userType"));
                dto.setAttendance(getInt(c, "attendance"));
                dto.setTimeTracking(getInt(c, "timeTracking"));
                dto.setLocationTracking(getInt(c, "locationTracking"));
                dto.setToleranceTime(getInt(c, "toleranceTime"));
                dto.setLongitude(getString(c, "longitude"));
                dto.setLatitude(getString(c, "latitude"));
                dto.setProximity(getInt(c, "proximity"));
                dto.setLocationTrackingProximity(getInt(c, "locationTrackingProximity"));
                dto.setGroupUserId(getString(c, "groupUserId"));
                dto.setGroupState(getInt(c, "groupState"));
                dto.setHeMasterId(getString(c, "heMasterId"));
                dto.setIsTopScroll(getInt(c, "isTopScroll"));
                dto.setIsChatBotHide(getInt(c, "isChatBotHide"));
                dto.setIsFormGroupHide(getInt(c, "isFormGroupHide"));
                dto.setEnableHomePageScroll(getInt(c, "enableHomePageScroll"));
                dto.setShowFormsOnHomePage(getInt(c, "showFormsOnHomePage"));
                dto.setHomePageBanner(getString(c, "homePageBanner"));
                dto.setIsHideDashboard(getInt(c, "isHideDashboard"));
                dto.setIsHideArchive(getInt(c, "isHideArchive"));
                dto.setArchivedCount(getInt(c, "archivedCount"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- group members

    /**
     * Whether the member with this userGroupId is stored for the group.
     */
    public boolean checkGroupMemberId(int userGroupId, int groupId) {
        // Both ids must match, since the same member can be stored under several groups.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_GROUP_MEMBER,
                "userGroupId=? AND groupId=?", args(userGroupId, groupId)) > 0;
    }

    public void insertGroupMember(GroupMemberDto dto) {
        // Inserts without checking; a member that is already stored gets a second row.
        getWritableDatabase().insert(TABLE_GROUP_MEMBER, null, memberValues(dto));
    }

    public void updateGroupMember(GroupMemberDto dto) {
        getWritableDatabase().update(TABLE_GROUP_MEMBER, memberValues(dto), "userGroupId=? AND groupId=?",
                args(dto.getUserGroupId(), dto.getGroupId()));
    }

    public void insertMemberList(ArrayList<GroupMemberDto> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GroupMemberDto dto : list) {
                db.insert(TABLE_GROUP_MEMBER, null, memberValues(dto));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateMemberList(ArrayList<GroupMemberDto> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GroupMemberDto dto : list) {
                // Matched on userGroupId and groupId. Members not yet stored are not added.
                db.update(TABLE_GROUP_MEMBER, memberValues(dto), "userGroupId=? AND groupId=?",
                        args(dto.getUserGroupId(), dto.getGroupId()));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<GroupMemberDto> getAllGroupMemberList(int groupId) {
        return queryMembers("groupId=?", args(groupId));
    }

    public ArrayList<Integer> getAllgroupMemberId(int groupId) {
        ArrayList<Integer> list = new ArrayList<>();
        // Takes members of every relation status, in insertion order.
        for (GroupMemberDto dto : getAllGroupMemberList(groupId)) {
            list.add(dto.getUserGroupId());
        }
        return list;
    }

    /**
     * Members of the group that are accepted or still pending.
     */
    public ArrayList<GroupMemberDto> getActivePendingGroupMemberList(int groupId) {
        // Example: accepted and pending members are returned, while any other status is left out.
        return queryMembers("groupId=? AND groupRelationStatus IN (?,?)",
                args(groupId, MessageConstant.STATUS_ACCEPTED, MessageConstant.STATUS_PENDING));
    }

    /**
     * Number of accepted members of the group.
     */
    public int getGroupMemberCount(int groupId) {
        // queryNumEntries returns a long; the cast to int is fine for any realistic member count.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_GROUP_MEMBER,
                "groupId=? AND groupRelationStatus=?", args(groupId, MessageConstant.STATUS_ACCEPTED));
    }

    /**
     * The member with this userGroupId, in whichever group it was stored first.
     */
    public GroupMemberDto getGroupMemberDetails(int userGroupId) {
        ArrayList<GroupMemberDto> list = queryMembers("userGroupId=?", args(userGroupId));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Accepted members of the group other than the one with the given userGroupId (the user).
     */
    public ArrayList<GroupMemberDto> getGroupMembersDetails(int groupId, String userGroupId) {
        // The user's own userGroupId arrives as a string and is bound as one, alongside the two
        // ids converted by String.valueOf.
        return queryMembers("groupId=? AND userGroupId<>? AND groupRelationStatus=?",
                new String[]{String.valueOf(groupId), userGroupId, String.valueOf(MessageConstant.STATUS_ACCEPTED)});
    }

    private ContentValues memberValues(GroupMemberDto dto) {
        ContentValues values = new ContentValues();
        values.put("groupId", dto.getGroupId());
        values.put("userGroupId", dto.getUserGroupId());
        values.put("groupName", dto.getGroupName());
        values.put("fullName", dto.getFullName());
        values.put("groupRelationStatus", dto.getGroupRelationStatus());
        values.put("groupStatus", dto.getGroupStatus());
        values.put("isRequester", dto.getIsRequester());
        values.put("luDate", dto.getLuDate());
        return values;
    }

    private ArrayList<GroupMemberDto> queryMembers(String selection, String[] selectionArgs) {
        ArrayList<GroupMemberDto> list = new ArrayList<>();
        // Ordered by the AUTOINCREMENT id, so members come back in the order they were stored.
        Cursor c = getReadableDatabase().query(TABLE_GROUP_MEMBER, null, selection, selectionArgs, null, null,
                "id");
        try {
            while (c.moveToNext()) {
                GroupMemberDto dto = new GroupMemberDto();
                dto.setGroupId(getInt(c, "groupId"));
                dto.setUserGroupId(getInt(c, "userGroupId"));
                dto.setGroupName(getString(c, "groupName"));
                dto.setFullName(getString(c, "fullName"));
                dto.setGroupRelationStatus(getInt(c, "groupRelationStatus"));
                dto.setGroupStatus(getInt(c, "groupStatus"));
                dto.setIsRequester(getInt(c, "isRequester"));
                dto.setLuDate(getLong(c, "luDate"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- messages

    public boolean checkMessageId(int messageId) {
        // Counts rows with this server id; any count above zero means the message is stored.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MESSAGE, "messageId=?",
                args(messageId)) > 0;
    }

    /**
     * Stores a message. A HelloEze transaction message (type 5) also stores its form data as a
     * form transaction, one row per server transaction id, and links to it by localTransactionId.
     */
    public void insertMessage(MessageDto dto) {
        // The transaction covers both the form_transaction write and the message insert, so
        // neither is stored without the other.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            insertMessage(db, dto);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores messages pulled from the server; one already stored (same messageId) is updated.
     */
    public void insertMessages(ArrayList<MessageDto> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageDto dto : list) {
                // Checked on the same db handle inside the transaction, so a messageId that
                // appears twice in one list is inserted once and then updated.
                if (DatabaseUtils.queryNumEntries(db, TABLE_MESSAGE, "messageId=?", args(dto.getMessageId())) > 0) {
                    updateMessage(db, dto);
                } else {
                    insertMessage(db, dto);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the stored message with the same messageId.
     */
    public void updateMessage(MessageDto dto) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Matches by messageId, so a message without a server id cannot be updated this way.
            updateMessage(db, dto);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void insertMessage(SQLiteDatabase db, MessageDto dto) {
        ContentValues values = messageValues(dto);
        // saveTransaction runs first so the message row can store the id of its form_transaction
        // row.
        values.put("localTransactionId", saveTransaction(db, dto));
        db.insert(TABLE_MESSAGE, null, values);
    }

    private void updateMessage(SQLiteDatabase db, MessageDto dto) {
        ContentValues values = messageValues(dto);
        // Also rewrites the linked form_transaction row, or creates one if the message has none
        // yet.
        values.put("localTransactionId", saveTransaction(db, dto));
        // paths of files already downloaded for the message stay
        if (dto.getAttachmentPath() == null) {
            values.remove("attachmentPath");
        }
        if (dto.getThumbnailPath() == null) {
            values.remove("thumbnailPath");
        }
        // Every row with this messageId is rewritten; no matching row means nothing changes.
        db.update(TABLE_MESSAGE, values, "messageId=?", args(dto.getMessageId()));
    }

    /**
     * Stores the form data of a transaction message and returns the local transaction id. Form
     * data that is empty does not replace what is stored.
     */
    private int saveTransaction(SQLiteDatabase db, MessageDto dto) {
        // For any other message type, the dto's own localTransactionId is stored unchanged.
        if (dto.getMessageType() != MessageConstant.HELLOEZE_TRANSACTION) {
            return dto.getLocalTransactionId();
        }
        ContentValues values = new ContentValues();
        values.put("transServerId", dto.getServerTransactionId());
        values.put("formId", dto.getFormId());
        values.put("groupId", dto.getGroupId());
        values.put("parentId", dto.getParentId());
        // Blank form data is left out of values, so an update keeps the stored formData and an
        // insert leaves it NULL.
        if (dto.getFormData() != null && dto.getFormData().trim().length() > 0) {
            values.put("formData", dto.getFormData());
        }
        int localTransactionId = dto.getLocalTransactionId();
        // Looks for a link the stored message already has. For example, message 77 stored with
        // localTransactionId 12 makes this write update row 12.
        if (localTransactionId == 0 && dto.getMessageId() != 0) {
            localTransactionId = queryInt(db, TABLE_MESSAGE, "localTransactionId", "messageId=?",
                    args(dto.getMessageId()));
        }
        // The text "0" counts as no server transaction. For example, "340" finds the transaction
        // row whose transServerId is "340".
        if (localTransactionId == 0 && dto.getServerTransactionId() != null
                && !dto.getServerTransactionId().equals("0")) {
            localTransactionId = queryInt(db, TABLE_FORM_TRANSACTION, "localTransactionId", "transServerId=?",
                    new String[]{dto.getServerTransactionId()});
        }
        // If a row was found by either route, it is updated in place and its id is reused, so no
        // duplicate transaction is created.
        if (localTransactionId != 0) {
            db.update(TABLE_FORM_TRANSACTION, values, "localTransactionId=?", args(localTransactionId));
            return localTransactionId;
        }
        // createdDate is written only when the row is created, so later updates keep the first
        // time.
        values.put("createdDate", String.valueOf(dto.getCreatedDate()));
        // The new rowid becomes the message's localTransactionId.
        return (int) db.insert(TABLE_FORM_TRANSACTION, null, values);
    }

    public void deleteMessages(ArrayList<Integer> messageIds) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Integer messageId : messageIds) {
                // One delete per id, all in one transaction; an id with no stored row deletes
                // nothing.
                db.delete(TABLE_MESSAGE, "messageId=?", new String[]{String.valueOf(messageId)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteMessagesForGroup(int groupId) {
        // Removes messages only; the group's form_transaction rows stay.
        getWritableDatabase().delete(TABLE_MESSAGE, "groupId=?", args(groupId));
    }

    public void deleteAllMessage(String groupId) {
        // Same delete as deleteMessagesForGroup, but the group id arrives as a string.
        getWritableDatabase().delete(TABLE_MESSAGE, "groupId=?", new String[]{groupId});
    }

    /**
     * Drops the transaction messages older than the given server message id, so that the store
     * keeps the latest ones after an archived transaction was restored.
     */
    public void deleteTransactionAfterArchive(int minMessageId) {
        // For example, minMessageId 500 deletes transaction messages with ids 1 to 499.
        // messageId>0 spares rows that have no server id yet.
        getWritableDatabase().delete(TABLE_MESSAGE, "messageType=? AND messageId>0 AND messageId<?",
                args(MessageConstant.HELLOEZE_TRANSACTION, minMessageId));
    }

    /**
     * The latest message stored for the local transaction.
     */
    public MessageDto getMessage(int localTransactionId) {
        // Ordering by localMessageId DESC with a limit of 1 picks the row that was stored last.
        ArrayList<MessageDto> list = queryMessages("localTransactionId=?", args(localTransactionId),
                "localMessageId DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The latest message stored for the server transaction id.
     */
    public MessageDto getServerMessage(int transId) {
        // serverTransactionId is a TEXT column, so the id matches only where the stored text
        // equals its decimal form.
        ArrayList<MessageDto> list = queryMessages("serverTransactionId=?", args(transId), "messageId DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Up to limit messages of the group, newest server message id first.
     */
    public ArrayList<MessageDto> getMessages(int groupId, int limit) {
        // Rows without a server id (0) sort after all others. For example, a limit of 20 gives the
        // 20 highest messageIds.
        return queryMessages("groupId=?", args(groupId), "messageId DESC", String.valueOf(limit));
    }

    public int getMessageCountForGroup(int groupId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MESSAGE, "groupId=?",
                args(groupId));
    }

    /**
     * Messages written on this device that the server has not confirmed yet, oldest first.
     */
    public ArrayList<MessageDto> getUnSendMessages() {
        // Ordered by localMessageId, so messages are sent in the order they were written.
        return queryMessages("sentStatus=?", args(MessageConstant.MESSAGE_NOT_SENT), "localMessageId", null);
    }

    /**
     * Messages of the group from others that are not marked read.
     */
    public int getUnreadMessageCount(int userId, int groupId) {
        // senderId<>userId leaves out the user's own messages. The IS NULL test is needed because
        // NULL<>value is never true, so a NULL readStatus still counts as unread.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MESSAGE,
                "groupId=? AND senderId<>? AND (readStatus IS NULL OR readStatus<>?)",
                args(groupId, userId, MessageConstant.READ_STATUS));
    }

    public void setMessageStatusToRead(int messageId, int groupId) {
        ContentValues values = new ContentValues();
        values.put("readStatus", MessageConstant.READ_STATUS);
        // Both ids must match, so the same messageId in another group is not marked read.
        getWritableDatabase().update(TABLE_MESSAGE, values, "messageId=? AND groupId=?", args(messageId, groupId));
    }

    /**
     * Records the server id of a message sent from this device.
     */
    public void updateMessageAfterSend(MessageDto dto, int localMessageId) {
        ContentValues values = new ContentValues();
        // Writes the server id and the sent state onto the local row, so later lookups by
        // messageId find it.
        values.put("messageId", dto.getMessageId());
        values.put("sentStatus", MessageConstant.MESSAGE_SENT);
        getWritableDatabase().update(TABLE_MESSAGE, values, "localMessageId=?", args(localMessageId));
    }

    /**
     * Records what the server returned for a form message sent from this device.
     */
    public void updateHelloEzeMessageAfterSend(MessageDto dto, int localMessageId) {
        // Besides the server ids, takes the server's text, link and form fields, which can differ
        // from what was sent.
        ContentValues values = new ContentValues();
        values.put("messageId", dto.getMessageId());
        values.put("message", dto.getMessage());
        values.put("messageLink", dto.getMessageLink());
        values.put("serverTransactionId", dto.getServerTransactionId());
        values.put("formId", dto.getFormId());
        values.put("parentId", dto.getParentId());
        values.put("formStatus", dto.getFormStatus());
        values.put("sentStatus", MessageConstant.MESSAGE_SENT);
        getWritableDatabase().update(TABLE_MESSAGE, values, "localMessageId=?", args(localMessageId));
    }

    public void updateAttachmentPath(String attachmentPath, int messageId) {
        ContentValues values = new ContentValues();
        values.put("attachmentPath", attachmentPath);
        // Sets every row with this messageId; updateMessage keeps the path later when the incoming
        // dto has none.
        getWritableDatabase().update(TABLE_MESSAGE, values, "messageId=?", args(messageId));
    }

    public void updateMessageThumbnailPath(int messageId, String thumbnailPath) {
        ContentValues values = new ContentValues();
        values.put("thumbnailPath", thumbnailPath);
        getWritableDatabase().update(TABLE_MESSAGE, values, "messageId=?", args(messageId));
    }

    private ContentValues messageValues(MessageDto dto) {
        ContentValues values = new ContentValues();
        // localMessageId is left out so that an insert gets a new AUTOINCREMENT key and an update
        // never changes it.
        values.put("messageId", dto.getMessageId());
        values.put("groupId", dto.getGroupId());
        values.put("message", dto.getMessage());
        values.put("createdDate", dto.getCreatedDate());
        values.put("updatedDate", dto.getUpdatedDate());
        values.put("messageType", dto.getMessageType());
        values.put("messageStatus", dto.getMessageStatus());
        values.put("priority", dto.getPriority());
        values.put("thumbnailLink", dto.getThumbnailLink());
        values.put("messageLink", dto.getMessageLink());
        values.put("attachmentLink", dto.getAttachmentLink());
        values.put("attachmentMimeType", dto.getAttachmentMimeType());
        values.put("attachmentPath", dto.getAttachmentPath());
        values.put("fileName", dto.getFileName());
        values.put("thumbnailPath", dto.getThumbnailPath());
        values.put("senderName", dto.getSenderName());
        values.put("senderId", dto.getSenderId());
        values.put("formId", dto.getFormId());
        values.put("formStatus", dto.getFormStatus());
        values.put("receiverId", dto.getReceiverId());
        values.put("sentStatus", dto.getSentStatus());
        values.put("longitude", dto.getLongitude());
        values.put("latitude", dto.getLatitude());
        values.put("learnMessageId", dto.getLearnMessageId());
        values.put("formData", dto.getFormData());
        values.put("expiryDate", dto.getExpiryDate());
        values.put("readStatus", dto.getReadStatus());
        values.put("currentStatus", dto.getCurrentStatus());
        values.put("currentTransId", dto.getCurrentTransId());
        values.put("serverTransactionId", dto.getServerTransactionId());
        values.put("readDate", dto.getReadDate());
        values.put("readSyncStatus", dto.getReadSyncStatus());
        values.put("parentId", dto.getParentId());
        values.put("userAccessType", dto.getUserAccessType());
        values.put("formTitle", dto.getFormTitle());
        values.put("toHCUserId", dto.getToHCUserId());
        values.put("reqApplicantId", dto.getReqApplicantId());
        return values;
    }

    private ArrayList<MessageDto> queryMessages(String selection, String[] selectionArgs, String orderBy,
                                                String limit) {
        ArrayList<MessageDto> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE_MESSAGE, null, selection, selectionArgs, null, null, orderBy,
                limit);
        try {
            while (c.moveToNext()) {
                MessageDto dto = new MessageDto();
                dto.setLocalMessageId(getInt(c, "localMessageId"));
                dto.setMessageId(getInt(c, "messageId"));
                dto.setGroupId(getInt(c, "groupId"));
                dto.setMessage(getString(c, "message"));
                dto.setCreatedDate(getLong(c, "createdDate"));
                dto.setUpdatedDate(getLong(c, "updatedDate"));
                dto.setMessageType(getInt(c, "messageType"));
                dto.setMessageStatus(getInt(c, "messageStatus"));
                dto.setPriority(getInt(c, "priority"));
                dto.setThumbnailLink(getString(c, "thumbnailLink"));
                dto.setMessageLink(getString(c, "messageLink"));
                dto.setAttachmentLink(getString(c, "attachmentLink"));
                dto.setAttachmentMimeType(getString(c, "attachmentMimeType"));
                dto.setAttachmentPath(getString(c, "attachmentPath"));
                dto.setFileName(getString(c, "fileName"));
                dto.setThumbnailPath(getString(c, "thumbnailPath"));
                dto.setSenderName(getString(c, "senderName"));
                dto.setSenderId(getInt(c, "senderId"));
                dto.setFormId(getInt(c, "formId"));
                dto.setFormStatus(getInt(c, "formStatus"));
                dto.setReceiverId(getString(c, "receiverId"));
                dto.setSentStatus(getInt(c, "sentStatus"));
                dto.setLongitude(getString(c, "longitude"));
                dto.setLatitude(getString(c, "latitude"));
                dto.setLearnMessageId(getString(c, "learnMessageId"));
                dto.setFormData(getString(c, "formData"));
                dto.setExpiryDate(getString(c, "expiryDate"));
                dto.setReadStatus(getInt(c, "readStatus"));
                dto.setCurrentStatus(getInt(c, "currentStatus"));
                dto.setCurrentTransId(getInt(c, "currentTransId"));
                dto.setLocalTransactionId(getInt(c, "localTransactionId"));
                dto.setServerTransactionId(getString(c, "serverTransactionId"));
                dto.setReadDate(getString(c, "readDate"));
                dto.setReadSyncStatus(getInt(c, "readSyncStatus"));
                dto.setParentId(getInt(c, "parentId"));
                dto.setUserAccessType(getInt(c, "userAccessType"));
                dto.setFormTitle(getString(c, "formTitle"));
                dto.setToHCUserId(getString(c, "toHCUserId"));
                dto.setReqApplicantId(getString(c, "reqApplicantId"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- form transactions

    /**
     * The form transaction id of a local message, 0 when it has none.
     */
    public int getLocalFormTransactionId(int localMessageId) {
        // Returns 0 when the local message is not stored.
        return queryInt(TABLE_MESSAGE, "localTransactionId", "localMessageId=?", args(localMessageId));
    }

    /**
     * The form data JSON of the transaction, or an empty string when none is stored.
     */
    public String getTransactionFormData(int localTransactionId) {
        Cursor c = getReadableDatabase().query(TABLE_FORM_TRANSACTION, new String[]{"formData"},
                "localTransactionId=?", args(localTransactionId), null, null, null);
        try {
            // isNull is checked so a stored NULL formData gives "" rather than null.
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } finally {
            c.close();
        }
        return "";
    }

    public void updateFormTransaction(FormTransactionDto dto, int localTransactionId) {
        ContentValues values = new ContentValues();
        values.put("transServerId", dto.getTransServerId());
        values.put("formId", dto.getFormId());
        values.put("parentId", dto.getParentId());
        values.put("groupId", dto.getGroupId());
        // Unlike saveTransaction, this writes formData even when it is null or blank.
        values.put("formData", dto.getFormData());
        getWritableDatabase().update(TABLE_FORM_TRANSACTION, values, "localTransactionId=?",
                args(localTransactionId));
    }

    /**
     * The stored transactions of one form in the group, newest first.
     */
    public ArrayList<FormTransactionDto> getSalesLeadsList(int groupId, int formId) {
        ArrayList<FormTransactionDto> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE_FORM_TRANSACTION, null, "groupId=? AND formId=?",
                args(groupId, formId), null, null, "localTransactionId DESC");
        try {
            while (c.moveToNext()) {
                FormTransactionDto dto = new FormTransactionDto();
                dto.setLocalTransactionId(getInt(c, "localTransactionId"));
                dto.setTransServerId(getString(c, "transServerId"));
                dto.setFormId(getInt(c, "formId"));
                dto.setGroupId(getInt(c, "groupId"));
                dto.setParentId(getInt(c, "parentId"));
                dto.setCreatedDate(getString(c, "createdDate"));
                dto.setFormData(getString(c, "formData"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Likes and comments of a transaction; all 0 when none are stored.
     */
    public TransactionFooterCountDto getTransactionFooterCount(int formId, int groupId, int parentId) {
        TransactionFooterCountDto dto = new TransactionFooterCountDto();
        Cursor c = getReadableDatabase().query(TABLE_TRANSACTION_FOOTER_COUNT, null,
                "formId=? AND groupId=? AND parentId=?", args(formId, groupId, parentId), null, null, null);
        try {
            // Only the first matching row is read; saveTransactionFooterCount keeps at most one.
            if (c.moveToFirst()) {
                dto.setLikeCount(getInt(c, "likeCount"));
                dto.setCommentCount(getInt(c, "commentCount"));
                dto.setLikeStatus(getInt(c, "likeStatus"));
            }
        } finally {
            c.close();
        }
        return dto;
    }

    /**
     * Keeps the likes and comments of a transaction (and whether the user likes it) where the feed
     * reads them, in place of what was kept before.
     */
    public void saveTransactionFooterCount(int formId, int groupId, int parentId, int likeCount, int commentCount, int likeStatus) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing the old row first is what keeps a single row. Delete and insert are not wrapped
        // in one transaction.
        db.delete(TABLE_TRANSACTION_FOOTER_COUNT, "formId=? AND groupId=? AND parentId=?", args(formId, groupId, parentId));
        ContentValues values = new ContentValues();
        values.put("formId", formId);
        values.put("groupId", groupId);
        values.put("parentId", parentId);
        values.put("likeCount", likeCount);
        values.put("commentCount", commentCount);
        values.put("likeStatus", likeStatus);
        db.insert(TABLE_TRANSACTION_FOOTER_COUNT, null, values);
    }

    // ---------------------------------------------------------------- form list of each group

    public ArrayList<Integer> getAllFormId(int groupId) {
        ArrayList<Integer> list = new ArrayList<>();
        // Ordered by the insertion id, so the form ids come back in the order insertFormList
        // stored them.
        Cursor c = getReadableDatabase().query(TABLE_HELLOEZE_FORM, new String[]{"formId"}, "groupId=?",
                args(groupId), null, null, "id");
        try {
            while (c.moveToNext()) {
                list.add(c.getInt(0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void deleteForm(int groupId) {
        // No unique key on formId and groupId, so a group's list is replaced by deleting it here
        // and then calling insertFormList.
        getWritableDatabase().delete(TABLE_HELLOEZE_FORM, "groupId=?", args(groupId));
    }

    public void insertFormList(ArrayList<HelloEzeFormDto> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (HelloEzeFormDto dto : list) {
                ContentValues values = new ContentValues();
                values.put("formId", dto.getFormId());
                values.put("groupId", dto.getGroupId());
                values.put("formName", dto.getFormName());
                values.put("status", dto.getStatus());
                values.put("approverCount", dto.getApproverCount());
                values.put("receiverCount", dto.getReceiverCount());
                values.put("helpTitle", dto.getHelpTitle());
                values.put("helpCode", dto.getHelpCode());
                values.put("sequenceNumber", dto.getSequenceNumber());
                // The getters' values go to the *Enabled columns, and queryForms reads them back
                // from the same columns.
                values.put("likeEnabled", dto.getLike());
                values.put("commentEnabled", dto.getComment());
                values.put("shareEnabled", dto.getShare());
                values.put("archiveEnabled", dto.getArchiveEnabled());
                values.put("commentList", dto.getCommentList());
                db.insert(TABLE_HELLOEZE_FORM, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The group's forms with the given status, in their sequence order.
     */
    public ArrayList<HelloEzeFormDto> getFormList(int groupId, int status) {
        // A null limit returns every match.
        return queryForms("groupId=? AND status=?", args(groupId, status), null);
    }

    public HelloEzeFormDto getFormDetails(int formId, int groupId) {
        // With more than one match, the limit picks the one that sorts first: the lowest
        // sequenceNumber, then the oldest id.
        ArrayList<HelloEzeFormDto> list = queryForms("formId=? AND groupId=?", args(formId, groupId), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<HelloEzeFormDto> queryForms(String selection, String[] selectionArgs, String limit) {
        ArrayList<HelloEzeFormDto> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE_HELLOEZE_FORM, null, selection, selectionArgs, null, null,
                "sequenceNumber, id", limit);
        try {
            while (c.moveToNext()) {
                HelloEzeFormDto dto = new HelloEzeFormDto();
                dto.setFormId(getInt(c, "formId"));
                dto.setGroupId(getInt(c, "groupId"));
                dto.setFormName(getString(c, "formName"));
                dto.setStatus(getInt(c, "status"));
                dto.setApproverCount(getInt(c, "approverCount"));
                dto.setReceiverCount(getInt(c, "receiverCount"));
                dto.setHelpTitle(getString(c, "helpTitle"));
                dto.setHelpCode(getString(c, "helpCode"));
                dto.setSequenceNumber(getInt(c, "sequenceNumber"));
                dto.setLike(getInt(c, "likeEnabled"));
                dto.setComment(getInt(c, "commentEnabled"));
                dto.setShare(getInt(c, "shareEnabled"));
                dto.setArchiveEnabled(getInt(c, "archiveEnabled"));
                dto.setCommentList(getString(c, "commentList"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- queued attendance and locations

    public void insertAttendance(AttendanceDto dto) {
        ContentValues values = new ContentValues();
        values.put("groupId", dto.getGroupId());
        values.put("attendanceStatus", dto.getAttendanceStatus());
        values.put("latitude", dto.getLatitude());
        values.put("longitude", dto.getLongitude());
        values.put("timeStamp", dto.getTimeStamp());
        // duration is not set here, so it starts at the column default of 0.
        getWritableDatabase().insert(TABLE_ATTENDANCE, null, values);
    }

    /**
     * Queued attendance rows, oldest first, so the last one carries the highest id.
     */
    public ArrayList<AttendanceDto> getAttendanceList() {
        ArrayList<AttendanceDto> list = new ArrayList<>();
        // Ordered by id, which follows the order of insertion.
        Cursor c = getReadableDatabase().query(TABLE_ATTENDANCE, null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                AttendanceDto dto = new AttendanceDto();
                dto.setId(getInt(c, "id"));
                dto.setGroupId(getInt(c, "groupId"));
                dto.setAttendanceStatus(getInt(c, "attendanceStatus"));
                dto.setLatitude(getString(c, "latitude"));
                dto.setLongitude(getString(c, "longitude"));
                dto.setTimeStamp(getString(c, "timeStamp"));
                dto.setDuration(getLong(c, "duration"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Removes the rows the server confirmed: every id up to maxAttendanceId.
     */
    public void deleteAttendance(int maxAttendanceId) {
        // AUTOINCREMENT ids only grow. For example, max 40 deletes rows 1 to 40 and keeps row 41
        // if it was queued during the send.
        getWritableDatabase().delete(TABLE_ATTENDANCE, "id<=?", args(maxAttendanceId));
    }

    /**
     * Adds the seconds counted by AttendanceDurationRecordService since the last confirmed send
     * ("attendance_duration_time") to the hold duration of every row still queued.
     */
    public void updateAttendanceDuration() {
        long holdDuration = 0;
        // A missing or blank preference adds 0 seconds.
        String value = new PreferenceHelper(context).GetValueFromSharedPrefs("attendance_duration_time");
        if (value != null && value.trim().length() > 0) {
            holdDuration = Long.parseLong(value.trim());
        }
        // One UPDATE adds the same amount to every row still queued. For example, 90 turns
        // durations 0 and 30 into 90 and 120.
        getWritableDatabase().execSQL("UPDATE " + TABLE_ATTENDANCE + " SET duration = duration + ?",
                new Object[]{holdDuration});
    }

    public void insertLocation(AttendanceDto dto) {
        ContentValues values = new ContentValues();
        values.put("groupId", dto.getGroupId());
        values.put("latitude", dto.getLatitude());
        values.put("longitude", dto.getLongitude());
        values.put("timeStamp", dto.getTimeStamp());
        // Stores no attendanceStatus; only the place and the time are queued.
        getWritableDatabase().insert(TABLE_EMPLOYEE_LOCATION, null, values);
    }

    /**
     * Queued employee locations, oldest first, so the last one carries the highest id.
     */
    public ArrayList<AttendanceDto> getEmployeeLocationList() {
        ArrayList<AttendanceDto> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE_EMPLOYEE_LOCATION, null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                AttendanceDto dto = new AttendanceDto();
                dto.setId(getInt(c, "id"));
                dto.setGroupId(getInt(c, "groupId"));
                dto.setLatitude(getString(c, "latitude"));
                dto.setLongitude(getString(c, "longitude"));
                dto.setTimeStamp(getString(c, "timeStamp"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void deleteLocation(int maxTrackId) {
        // Same rule as deleteAttendance: rows with a higher id, queued later, are kept.
        getWritableDatabase().delete(TABLE_EMPLOYEE_LOCATION, "id<=?", args(maxTrackId));
    }

    // ---------------------------------------------------------------- queued feedback

    /**
     * Queued feedback rows with the given sent status (0: not sent yet).
     */
    public ArrayList<FormFeedbackDto> getFeedbackList(int sentStatus) {
        ArrayList<FormFeedbackDto> list = new ArrayList<>();
        // Ordered by id, oldest first; the DTO gets no id, so a row is later found by its fields.
        Cursor c = getReadableDatabase().query(TABLE_FORM_FEEDBACK, null, "sentStatus=?", args(sentStatus), null,
                null, "id");
        try {
            while (c.moveToNext()) {
                FormFeedbackDto dto = new FormFeedbackDto();
                dto.setParentId(getInt(c, "parentId"));
                dto.setGroupId(getInt(c, "groupId"));
                dto.setFormId(getInt(c, "formId"));
                dto.setRequirement(getString(c, "requirement"));
                dto.setFeedback(getString(c, "feedback"));
                dto.setRating(getInt(c, "rating"));
                dto.setCreatedDate(getString(c, "createdDate"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void deleteFeedback(FormFeedbackDto dto) {
        // Matches on four fields, since there is no id; every row that shares all four values is
        // removed together.
        getWritableDatabase().delete(TABLE_FORM_FEEDBACK, "groupId=? AND formId=? AND parentId=? AND createdDate=?",
                new String[]{String.valueOf(dto.getGroupId()), String.valueOf(dto.getFormId()),
                        String.valueOf(dto.getParentId()), dto.getCreatedDate()});
    }

    // ---------------------------------------------------------------- queued walk-in registrations

    public void insertWalkInData(String walkInData) {
        ContentValues values = new ContentValues();
        values.put("walkInData", walkInData);
        // The registration text is stored as given, at the end of the queue.
        getWritableDatabase().insert(TABLE_WALK_IN, null, values);
    }

    /**
     * The oldest queued registration.
     */
    public InterviewWalkInDto getWalkInData() {
        // Limit 1 by localId; deleteWalkInData with this localId removes it, and the next call
        // then returns the following row.
        Cursor c = getReadableDatabase().query(TABLE_WALK_IN, null, null, null, null, null, "localId", "1");
        try {
            if (c.moveToFirst()) {
                InterviewWalkInDto dto = new InterviewWalkInDto();
                dto.setLocalId(getLong(c, "localId"));
                dto.setWalkInData(getString(c, "walkInData"));
                return dto;
            }
        } finally {
            c.close();
        }
        return null;
    }

    public void deleteWalkInData(long localId) {
        // The localId is a long, so it is bound through String.valueOf(long) instead of args.
        getWritableDatabase().delete(TABLE_WALK_IN, "localId=?", new String[]{String.valueOf(localId)});
    }

    // ---------------------------------------------------------------- user token

    /**
     * The stored token; an empty UserDto (null token) when none is stored.
     */
    public UserDto getUserToken() {
        UserDto dto = new UserDto();
        // Reads only the first row; insertUserToken keeps no more than one.
        Cursor c = getReadableDatabase().query(TABLE_USER_TOKEN, null, null, null, null, null, null, "1");
        try {
            if (c.moveToFirst()) {
                dto.setToken(getString(c, "token"));
                dto.setSecretKey(getString(c, "secretKey"));
            }
        } finally {
            c.close();
        }
        return dto;
    }

    /**
     * Keeps a single token row.
     */
    public void insertUserToken(UserDto dto) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("token", dto.getToken());
        values.put("secretKey", dto.getSecretKey());
        db.beginTransaction();
        try {
            // Delete and insert share one transaction: if either step fails, the old token
            // remains.
            db.delete(TABLE_USER_TOKEN, null, null);
            db.insert(TABLE_USER_TOKEN, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- last sync times (millis as text)

    public String getLastSyncDate() {
        // The contact list has no group, so its row uses groupId 0.
        return getSyncDate(SYNC_CONTACTS, 0);
    }

    public void insertLastSyncDateForContact() {
        // Insert and update both call setSyncDate, which adds the row when needed, so either works
        // whether or not a row exists.
        setSyncDate(SYNC_CONTACTS, 0);
    }

    public void updateLastSyncDateForContact() {
        setSyncDate(SYNC_CONTACTS, 0);
    }

    public String getLastSyncDateForFormList(int groupId) {
        return getSyncDate(SYNC_FORMS, groupId);
    }

    public void updateLastSyncDateForFormList(int groupId) {
        setSyncDate(SYNC_FORMS, groupId);
    }

    public String getLastSyncDateForMemberList(int groupId) {
        return getSyncDate(SYNC_MEMBERS, groupId);
    }

    public void updateLastSyncDateForMemberList(int groupId) {
        setSyncDate(SYNC_MEMBERS, groupId);
    }

    public String getLastSyncDateForMessages(int groupId) {
        return getSyncDate(SYNC_MESSAGES, groupId);
    }

    public void updateLastSyncDateForMessage(int groupId) {
        setSyncDate(SYNC_MESSAGES, groupId);
    }

    /**
     * The stored sync time in milliseconds as a string, or null when this list was never synced.
     */
    private String getSyncDate(String syncType, int groupId) {
        Cursor c = getReadableDatabase().query(TABLE_SYNC_DATE, new String[]{"syncDate"},
                "syncType=? AND groupId=?", new String[]{syncType, String.valueOf(groupId)}, null, null, null);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                // The millis are returned as a decimal string; a row whose syncDate is NULL counts
                // as never synced.
                return String.valueOf(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return null;
    }

    /**
     * Stores the current time as the list's sync time, adding the row when there is none.
     */
    private void setSyncDate(String syncType, int groupId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("syncType", syncType);
        values.put("groupId", groupId);
        values.put("syncDate", new Date().getTime());
        String[] whereArgs = {syncType, String.valueOf(groupId)};
        // update returns the number of changed rows. For example, a first sync of messages for
        // group 8 matches 0 rows and inserts one, and later syncs update that row.
        if (db.update(TABLE_SYNC_DATE, values, "syncType=? AND groupId=?", whereArgs) == 0) {
            db.insert(TABLE_SYNC_DATE, null, values);
        }
    }

    // ---------------------------------------------------------------- cursor helpers

    private static String[] args(int... values) {
        // SQLite gives the string arguments the numeric affinity of INTEGER columns. For example,
        // args(5, 9) gives {"5","9"}, which matches groupId 5.
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    private int queryInt(String table, String column, String selection, String[] selectionArgs) {
        // Opens the readable database; the static overload takes a handle so that it also works
        // inside a write transaction.
        return queryInt(getReadableDatabase(), table, column, selection, selectionArgs);
    }

    /**
     * The column of the first matching row, 0 when no row matches.
     */
    private static int queryInt(SQLiteDatabase db, String table, String column, String selection,
                                String[] selectionArgs) {
        // Limit 1 with no order: when several rows match, any one of them may be read.
        Cursor c = db.query(table, new String[]{column}, selection, selectionArgs, null, null, null, "1");
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private static int getInt(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column name that the query
        // did not return.
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
