/*
 * Shows a group's archived transactions as a paged list and lets the user restore one of them.
 * Pages of 20 are requested through NetworkHandler with the shared handler as callback. Each
 * successful reply is decrypted, turned into ArchivedMessageDto items and added to
 * archivedMessageList, and then the list view is rebuilt. Scrolling to the bottom while idle asks
 * for the next page. A restore is confirmed in a dialog and then sent with the local max and min
 * message ids. On success the item leaves the list, the stored archive count drops, the returned
 * message is saved locally, and leaving the screen then returns RESULT_OK.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.newdesigns.adapter.TransactionArchiveAdapter;
import com.welvoria.helloeze.form.newdesigns.dto.ArchivedMessageDto;
import com.welvoria.helloeze.form.newdesigns.listeners.TransactionArchiveInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to each TransactionArchiveAdapter as its listener, so a row's restore action comes back
 * here through restoreTransaction.
 */
public class TransactionArchiveListActivity extends HelloEzeFormModuleActivity implements TransactionArchiveInterface {
    @Bind(R.id.tv_alert_text)
    TextView tvAlertText;
    @Bind(R.id.lv_list)
    ListView lvList;
    /**
     * Set when the activity is constructed. Used as the Context for the database helper, the
     * adapter, the toolbar icon and the utility calls.
     */
    Context context = this;
    private String TAG = TransactionArchiveListActivity.class.getSimpleName();
    /**
     * Read from the launching intent. Given to every adapter and used for the group id when the
     * stored archive count is updated.
     */
    private GroupContactsDto groupContactDto;

    /* User messaging group Id */
    private int groupId;
    /**
     * Created empty in initializeUiElements before the first request. Its size picks the next page
     * number, and it is passed to each new adapter.
     */
    private ArrayList<ArchivedMessageDto> archivedMessageList;
    private TransactionArchiveAdapter transactionArchiveAdapter;

    /**
     * Page size sent with each list request, and the divisor used to work out the next page
     * number.
     */
    private int limit = 20;
    /**
     * One-based page number, worked out again just before each list request.
     */
    private int startPage = 0;
    /**
     * Count the server reported in the last page reply, lowered by one for each successful
     * restore. It is 0 until the first reply arrives.
     */
    public int totalCount = 0;
    /**
     * Item count the list view reported in its last onScroll call, compared with totalCount before
     * another page is asked for.
     */
    private int preLast;
    /**
     * First visible row from the last scroll. It is applied again after the adapter is rebuilt, so
     * a new page does not jump the list back to the top.
     */
    private int scrollSelectedPosition;
    /**
     * True while a list request is in flight. Cleared by any response or error.
     */
    private boolean serviceFlag;
    private MessageDbHelper messageDbHelper;
    /**
     * Message ids of the first and last entries the local database returns for the group. They
     * stay 0 while the group has no stored messages and are sent with each restore request.
     */
    private int maxMessageId;
    private int minMessageId;
    /**
     * Set after the first successful restore and never cleared, so the back action then returns a
     * result instead of a plain finish.
     */
    private boolean restoreFlag;
    /**
     * Id of the most recent restore request. The success reply is matched against it, so only one
     * pending restore is tracked at a time.
     */
    private int restoredMessageId;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the activity. Replies are routed by msg.arg1, and the payload is a JSONObject in
     * msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // archive list loaded
                case Constant.MessageState.GET_ARCHIVED_TRANSACTION_LIST_SUCCESS:
                    dismissProgressDialog();
                    JSONObject transactionArchiveListResponse = (JSONObject) msg.obj;
                    parseArchivedTransactionListResponse(transactionArchiveListResponse);
                    break;

                // archive list request failed
                case Constant.MessageState.GET_ARCHIVED_TRANSACTION_LIST_FAIL:
                    dismissProgressDialog();
                    // The success path clears this flag inside parsing. Without this line a failed
                    // request would block every later page request.
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;

                // transaction restored
                case Constant.MessageState.GET_TRANSACTION_ARCHIVE_OR_RESTORE_SUCCESS:
                    dismissProgressDialog();
                    JSONObject restoreTransactionResponse = (JSONObject) msg.obj;
                    parseArchiveResponse(restoreTransactionResponse);
                    break;


                // restore request failed
                case Constant.MessageState.GET_TRANSACTION_ARCHIVE_OR_RESTORE_FAIL:
                    dismissProgressDialog();
                    // A failed restore leaves serviceFlag alone, because restore requests never
                    // set it.
                    handleInvalidToken(msg);
                    break;

                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // Only a 401 in arg2 ends the session and closes the screen. Any other failure leaves
            // the screen as it is and shows no message.
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_archive_list);
        // Views must be bound before the steps below, which read tvAlertText and lvList. The
        // intent is read before setUpMesssageIds and the first request because both need groupId.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        getIntentValues();
        setUpMesssageIds();
        getArchiveTransactionList();
        handleUiElement();
    }


    private void initToolbar() {
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Archive List"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Tapping the navigation icon goes through onBackPressed, so a completed restore is
            // reported to the caller here as well.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // After at least one successful restore the screen finishes with RESULT_OK. Otherwise the
        // default back behaviour runs.
        if (restoreFlag) {
            handleResponse();
        } else {
            super.onBackPressed();
        }
    }

    private void handleResponse() {
        try {
            // The result intent carries no extras, so the result code is the only signal.
            Intent responseIntent = new Intent();
            setResult(RESULT_OK, responseIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
        try {
            archivedMessageList = new ArrayList<>();
            messageDbHelper = new MessageDbHelper(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            // If the extra is missing, reading the group id throws and is caught. groupId then
            // stays 0, and every later query and request uses 0.
            groupContactDto = (GroupContactsDto) getIntent().getSerializableExtra("groupContactDto");
            groupId = groupContactDto.getGroupId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpMesssageIds() {
        try {
            // Takes up to MessageConstant.MESSAGE_LIMIT stored messages for the group. The first
            // entry's id becomes maxMessageId and the last entry's id becomes minMessageId.
            ArrayList<MessageDto> messageList = messageDbHelper.getMessages(groupId, MessageConstant.MESSAGE_LIMIT);
            if (messageList != null && messageList.size() > 0) {
                maxMessageId = messageList.get(0).getMessageId();
                minMessageId = messageList.get(messageList.size() - 1).getMessageId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getArchiveTransactionList() {
        try {
            // A request goes out only when online, when no list request is in flight, and when
            // either fewer items are held than totalCount or totalCount is 0. A count of 0 means
            // no reply yet or a server count of zero.
            if (EZEOneUtil.isConnectedToInternet(context) && !serviceFlag && (archivedMessageList.size() < totalCount || totalCount == 0)) {
                serviceFlag = true;
                // Page number is the number of full pages held plus one. For example, 20 items
                // with a limit of 20 gives page 2, and 0 items gives page 1. After a restore
                // leaves 19 items, page 1 is asked for again.
                startPage = archivedMessageList.size() / limit;
                ++startPage;

                showProgressDialog("Loading...");
                NetworkHandler.getArchiveTransactionList(TAG, handler, token, groupId, limit, startPage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseArchivedTransactionListResponse(JSONObject mObject) {
        // Any exception while reading an item leaves the whole try block. The rest of that page
        // and the setUpUiElement call are then skipped.
        try {
            serviceFlag = false;
            // A null reply or a false status skips all parsing. setUpUiElement still runs, so an
            // empty list shows the alert text.
            if (mObject != null && mObject.getBoolean("status")) {
                if (mObject.has("data") && !mObject.isNull("data")) {
                    JSONObject mJsonObject1 = WelvoRiaCommonClass.decryptDecompress(context, mObject);
                    // The count and the archive items come from the decrypted payload, not from
                    // the outer reply.
                    totalCount = mJsonObject1.getInt("count");

                    if (mJsonObject1.has("archiveList") && mJsonObject1.has("archiveList")) {
                        JSONArray archiveList = mJsonObject1.getJSONArray("archiveList");
                        for (int i = 0; i < archiveList.length(); i++) {

                            JSONObject object = archiveList.getJSONObject(i);
                            ArchivedMessageDto messageDto = new ArchivedMessageDto();
                            // The group id comes from this screen rather than from the reply.
                            messageDto.setGroupId(groupId);
                            messageDto.setMessageId(object.getInt("messageId"));
                            messageDto.setMessageStatus(object.getInt("messageStatus"));
                            messageDto.setPriority(object.getInt("priority"));
                            messageDto.setSenderId(object.getInt("senderId"));
                            messageDto.setSenderName(object.getString("senderName"));
                            messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                            messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(object.getString("createdDate")));
                            // The updated date is also taken from createdDate.
                            messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(object.getString("createdDate")));
                            messageDto.setMessageType(object.getInt("messageType"));
                            if (object.has("isArchived") && !object.isNull("isArchived")) {
                                messageDto.setIsArchived(object.getInt("isArchived"));
                            } else {
                                messageDto.setIsArchived(0);
                            }
                            messageDto.setMessage(object.getString("message"));

                            if (object.has("messageLink") && !object.isNull("messageLink")) {
                                messageDto.setMessageLink(object.getString("messageLink"));
                            } else {
                                messageDto.setMessageLink("");
                            }

                            // These keys are only checked for presence. A key that is present but
                            // null makes the getter throw, which ends the parse as described
                            // above.
                            if (object.has("formId")) {
                                messageDto.setFormId(object.getInt("formId"));
                            } else {
                                messageDto.setFormId(0);
                            }

                            if (object.has("formTitle")) {
                                messageDto.setFormTitle(object.getString("formTitle"));
                            } else {
                                messageDto.setFormTitle("");
                            }

                            if (object.has("likeCount")) {
                                messageDto.setLikeCount(object.getInt("likeCount"));
                            } else {
                                messageDto.setLikeCount(0);
                            }

                            if (object.has("commentCount")) {
                                messageDto.setCommentCount(object.getInt("commentCount"));
                            } else {
                                messageDto.setCommentCount(0);
                            }

                            if (object.has("shareCount")) {
                                messageDto.setShareCount(object.getInt("shareCount"));
                            } else {
                                messageDto.setShareCount(0);
                            }

                            if (object.has("stageTitle")) {
                                messageDto.setStageTitle(object.getString("stageTitle"));
                            } else {
                                messageDto.setStageTitle("");
                            }

                            // Here transId is read as an int into the local transaction id. The
                            // restore path instead stores it as a string server id.
                            if (object.has("transId")) {
                                messageDto.setLocalTransactionId(object.getInt("transId"));
                            } else {
                                messageDto.setLocalTransactionId(0);
                            }

                            if (object.has("currentStatus")) {
                                messageDto.setCurrentStatus(object.getInt("currentStatus"));
                            } else {
                                messageDto.setCurrentStatus(0);
                            }

                            if (object.has("currentTransId")) {
                                messageDto.setCurrentTransId(object.getInt("currentTransId"));
                            } else {
                                messageDto.setCurrentTransId(0);
                            }

                            if (object.has("accessUserType")) {
                                messageDto.setUserAccessType(object.getInt("accessUserType"));
                            } else {
                                messageDto.setUserAccessType(0);
                            }

                            if (object.has("parentId") && !object.isNull("parentId")) {
                                messageDto.setParentId(object.getInt("parentId"));
                            } else {
                                messageDto.setParentId(0);
                            }

                            // The top-level status and parentId are kept only when no formData
                            // object is present, because formData replaces both below.
                            if (object.has("status") && !object.isNull("status")) {
                                messageDto.setFormStatus(object.getInt("status"));
                            } else {
                                messageDto.setFormStatus(0);
                            }

                            if (object.has("readStatus") && !object.isNull("readStatus")) {
                                messageDto.setReadStatus(object.getInt("readStatus"));
                            } else {
                                messageDto.setReadStatus(0);
                            }

                            if (object.has("readSyncStatus") && !object.isNull("readSyncStatus")) {
                                messageDto.setReadSyncStatus(object.getInt("readSyncStatus"));
                            } else {
                                messageDto.setReadSyncStatus(0);
                            }

                            if (object.has("readDateTime") && !object.isNull("readDateTime")) {
                                long readDate = CommonClass.getResponseDateInMilisecond(object.getString("readDateTime"));
                                messageDto.setReadDate(readDate + "");
                            } else {
                                // With no readDateTime, the read date becomes the current time in
                                // milliseconds, stored as text.
                                messageDto.setReadDate(new Date().getTime() + "");
                            }

                            // formData is kept as JSON text. Its parentId and status replace the
                            // top-level values and fall back to 0, even if the top level had
                            // values.
                            if (object.has("formData") && !object.isNull("formData")) {
                                JSONObject formData = object.getJSONObject("formData");
                                messageDto.setFormData(formData.toString());
                                if (formData.has("parentId") && !formData.isNull("parentId")) {
                                    messageDto.setParentId(formData.getInt("parentId"));
                                } else {
                                    messageDto.setParentId(0);
                                }

                                if (formData.has("status") && !formData.isNull("status")) {
                                    messageDto.setFormStatus(formData.getInt("status"));
                                } else {
                                    messageDto.setFormStatus(0);
                                }

                            } else {
                                messageDto.setFormData("");
                            }

                            // An empty or missing receiverId leaves the field at whatever the DTO
                            // holds by default.
                            if (object.has("receiverId") && !object.isNull("receiverId") && !object.getString("receiverId").equals("")) {
                                messageDto.setReceiverId(object.getString("receiverId"));
                            }

                            // Items are kept in response order, appended after earlier pages.
                            // A restore shifts the server's pages, so the page asked next can
                            // repeat rows already listed; those are skipped.
                            if (!isArchivedMessageListed(messageDto.getMessageId())) {
                                archivedMessageList.add(messageDto);
                            }
                        }
                    }
                }
            }
            // Runs after every reply that does not throw, so the view matches the list even when a
            // page adds nothing.
            setUpUiElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search by message id. Each parsed item scans the whole held list.
     */
    private boolean isArchivedMessageListed(int messageId) {
        for (ArchivedMessageDto listedMessage : archivedMessageList) {
            if (listedMessage.getMessageId() == messageId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches between the alert text and the list depending on whether any item is held. It also
     * runs after a restore removes the last item.
     */
    private void setUpUiElement() {
        try {
            if (archivedMessageList != null && !archivedMessageList.isEmpty()) {
                tvAlertText.setVisibility(View.GONE);
                lvList.setVisibility(View.VISIBLE);
                populateListView();
            } else {
                tvAlertText.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // A new adapter is built on every refresh, which resets the list's scroll position and
            // explains the setSelection call below.
            transactionArchiveAdapter = new TransactionArchiveAdapter(context, android.R.layout.simple_list_item_1, groupContactDto, archivedMessageList, this);
            lvList.setAdapter(transactionArchiveAdapter);
            transactionArchiveAdapter.notifyDataSetChanged();
            // The saved first visible row is applied only if the list has at least that many
            // items. For example, a position of 25 is skipped while only 20 items are held.
            if (archivedMessageList != null && (archivedMessageList.size() >= scrollSelectedPosition)) {
                lvList.setSelection(scrollSelectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

                private int currentVisibleItemCount;
                private int currentScrollState;
                private int currentFirstVisibleItem;

                @Override
                @SuppressWarnings({"all"})
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    this.currentScrollState = scrollState;
                    this.isScrollCompleted();
                }

                @Override
                @SuppressWarnings({"all"})
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    this.currentFirstVisibleItem = firstVisibleItem;
                    this.currentVisibleItemCount = visibleItemCount;
                    // preLast and scrollSelectedPosition are activity fields, so they keep their
                    // values for populateListView and the bottom check.
                    preLast = totalItemCount;
                    scrollSelectedPosition = firstVisibleItem;

                }

                private void isScrollCompleted() {
                    // Every scroll state change refreshes the adapter, whether or not a page is
                    // requested.
                    transactionArchiveAdapter.notifyDataSetChanged();

                    // The last item is visible when the total minus the first visible index equals
                    // the visible count. For example, 20 minus 14 equals 6 visible rows. The
                    // request is also skipped once the list shows totalCount items.
                    // getArchiveTransactionList applies its own checks again.
                    if (preLast - currentFirstVisibleItem == currentVisibleItemCount && this.currentScrollState == SCROLL_STATE_IDLE && preLast != totalCount) {
                        getArchiveTransactionList();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restoreTransaction(final ArchivedMessageDto messageDto) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Are you sure to Restore?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    restoreDeletedTransaction(messageDto);
                }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreDeletedTransaction(ArchivedMessageDto messageDto) {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                // The id is saved before the request so the success reply can find and remove the
                // matching row.
                restoredMessageId = messageDto.getMessageId();
                jsonObject.put("messageId", messageDto.getMessageId());
                jsonObject.put("groupId", messageDto.getGroupId());
                jsonObject.put("maxMessageId", maxMessageId);
                jsonObject.put("minMessageId", minMessageId);
                // isArchive 0 asks the same archive endpoint to restore rather than archive. The
                // current max and min ids go with it.
                jsonObject.put("isArchive", 0);
                showProgressDialog("Loading");
                // No in-flight guard applies here, unlike list requests. The progress dialog is
                // the only thing shown while the request is pending.
                NetworkHandler.archiveTransaction(TAG, handler, token, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseArchiveResponse(JSONObject mObject) {
        if (mObject != null) {
            try {
                if (mObject.getBoolean("status")) {
                    // The count is lowered before the list shrinks, so paging still compares the
                    // held items against the reduced server total.
                    --totalCount;
                    updateArchiveCountInDataBase();
                    removeRestoredTransactionFromList();
                    restoreFlag = true;

                    if (mObject.has("data") && !mObject.isNull("data")) {
                        JSONObject mJsonObject = WelvoRiaCommonClass.decryptDecompress(context, mObject);
                        parseMessageListData(mJsonObject);
                        // Once the group holds more than 100 stored messages,
                        // deleteTransactionAfterArchive is called with the current minMessageId
                        // before the ids are read again.
                        if (messageDbHelper.getMessageCountForGroup(groupId) > 100) {
                            messageDbHelper.deleteTransactionAfterArchive(minMessageId);
                        }
                        // The ids are read again so the next restore sends the window as it stands
                        // after the insert and any deletion.
                        setUpMesssageIds();
                        transactionArchiveAdapter.notifyDataSetChanged();
                    }
                }
                // The server's message is shown as a toast whether the restore succeeded or not.
                if (mObject.has("message") && mObject.getString("message") != null) {
                    Toast.makeText(this, mObject.getString("message") + "", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateArchiveCountInDataBase() {
        try {
            // Reads the stored archive count for the group, lowers it by one and writes it back.
            // For example, 5 becomes 4.
            int archiveCount = messageDbHelper.getArchiveCount(groupContactDto.getGroupId());
            --archiveCount;
            messageDbHelper.setArchiveCount(archiveCount, groupContactDto.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeRestoredTransactionFromList() {
        try {
            if (archivedMessageList != null && !archivedMessageList.isEmpty()) {
                for (ArchivedMessageDto restoredMessage : archivedMessageList) {
                    if (restoredMessage.getMessageId() == restoredMessageId) {
                        // Removing inside a for-each loop is only safe because of the break that
                        // follows. Going on to iterate after the removal would throw
                        // ConcurrentModificationException.
                        archivedMessageList.remove(restoredMessage);
                        // Rebuilding the view here shows the alert text when the restored item was
                        // the last one.
                        setUpUiElement();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a MessageDto from the decrypted restore reply and inserts it into the local message
     * database. Any missing required key throws, is caught, and nothing is inserted.
     */
    private void parseMessageListData(JSONObject object) {
        try {
            MessageDto messageDto = new MessageDto();
            messageDto.setGroupId(groupContactDto.getGroupId());
            messageDto.setMessageId(object.getInt("messageId"));
            messageDto.setMessageStatus(object.getInt("messageStatus"));
            messageDto.setPriority(object.getInt("priority"));
            messageDto.setSenderId(object.getInt("senderId"));
            messageDto.setSenderName(object.getString("senderName"));
            messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
            messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(object.getString("createdDate")));
            messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(object.getString("createdDate")));
            messageDto.setMessageType(object.getInt("messageType"));
            messageDto.setMessage(object.getString("message"));
            if (object.has("messageLink") && !object.isNull("messageLink")) {
                messageDto.setMessageLink(object.getString("messageLink"));
            } else {
                messageDto.setMessageLink("");
            }

            if (object.has("formId")) {
                messageDto.setFormId(object.getInt("formId"));
            } else {
                messageDto.setFormId(0);
            }



            if (object.has("transId")) {
                // transId is stored as a string server transaction id, with "0" when it is absent.
                messageDto.setServerTransactionId(object.getString("transId"));
            } else {
                messageDto.setServerTransactionId("0");
            }

            if (object.has("currentStatus")) {
                messageDto.setCurrentStatus(object.getInt("currentStatus"));
            } else {
                messageDto.setCurrentStatus(0);
            }

            if (object.has("currentTransId")) {
                messageDto.setCurrentTransId(object.getInt("currentTransId"));
            } else {
                messageDto.setCurrentTransId(0);
            }

            if (object.has("accessUserType")) {
                messageDto.setUserAccessType(object.getInt("accessUserType"));
            } else {
                messageDto.setUserAccessType(0);
            }

            // This parentId is kept only when the reply has no formData object. The top-level
            // status is not read on this path.
            if (object.has("parentId") && !object.isNull("parentId")) {
                messageDto.setParentId(object.getInt("parentId"));
            } else {
                messageDto.setParentId(0);
            }

            if (object.has("readStatus") && !object.isNull("readStatus")) {
                messageDto.setReadStatus(object.getInt("readStatus"));
            } else {
                messageDto.setReadStatus(0);
            }

            if (object.has("readSyncStatus") && !object.isNull("readSyncStatus")) {
                messageDto.setReadSyncStatus(object.getInt("readSyncStatus"));
            } else {
                messageDto.setReadSyncStatus(0);
            }

            if (object.has("readDateTime") && !object.isNull("readDateTime")) {
                long readDate = CommonClass.getResponseDateInMilisecond(object.getString("readDateTime"));
                messageDto.setReadDate(readDate + "");
            } else {
                messageDto.setReadDate(new Date().getTime() + "");
            }

            if (object.has("formData") && !object.isNull("formData")) {
                JSONObject formData = object.getJSONObject("formData");
                messageDto.setFormData(formData.toString());
                if (formData.has("parentId") && !formData.isNull("parentId")) {
                    messageDto.setParentId(formData.getInt("parentId"));
                } else {
                    messageDto.setParentId(0);
                }

                if (formData.has("status") && !formData.isNull("status")) {
                    messageDto.setFormStatus(formData.getInt("status"));
                } else {
                    messageDto.setFormStatus(0);
                }

            } else {
                messageDto.setFormData("");
            }

            if (object.has("receiverId") && !object.isNull("receiverId") && !object.getString("receiverId").equals("")) {
                messageDto.setReceiverId(object.getString("receiverId"));
            }

            // The row is written only after every field has been read, so a failure above stores
            // nothing.
            messageDbHelper.insertMessage(messageDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
