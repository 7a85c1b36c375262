/*
 * Lists the chats and groups that the local message database marks as hidden. The user
 * long-presses an entry to select it, then shows it again, deletes it or clears its messages
 * through the server. Selection lives in selectedGroupId, where 0 means nothing is selected, and
 * it decides which menu items onPrepareOptionsMenu shows. A confirmed menu action builds a request
 * and sends it through NetworkHandler with the shared handler, which routes the reply by msg.arg1
 * to a result method. On success that method updates the database, clears the selection and
 * reloads the list; if the reload finds nothing, the activity closes.
 */
package com.welvoria.messaging.activities;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.adapter.MessageInboxContactAdapter;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONObject;

public class HiddenGroupContactActivity extends HelloEzeFormModuleActivity {

    /**
     * Passed as the first argument of both NetworkHandler calls made here.
     */
    private static final String TAG = HiddenGroupContactActivity.class.getSimpleName();
    private Context context = this;
    @Bind(R.id.lv_contact)
    ListView lvContact;
    /**
     * Rows read from the database; list clicks look up entries by adapter position and reset this
     * list's selected flags, and each reload replaces it.
     */
    private ArrayList<GroupContactsDto> hideContactList;
    private MessageDbHelper messageDbHelper;
    private MessageInboxContactAdapter adapter;

    /**
     * Routes network results by msg.arg1: the two success codes pass the reply JSON in msg.obj to
     * a result method, which dismisses the progress dialog itself, while the two failure codes
     * dismiss it here and then check msg.arg2 for an expired session. Any other arg1 value is
     * ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.DELETE_OR_HIDE_SUCCESS:
                    onDeleteOrHide((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.DELETE_OR_HIDE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.DELETE_REQUEST_SUCCESS:
                    onMessagesDelete((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.DELETE_REQUEST_FAILURE:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
            return false;
        }
    });
    /**
     * Entry last tapped or long-pressed; its groupUserId and groupId fill the delete or show
     * request, and its group type picks which menu items appear.
     */
    private GroupContactsDto selectedGroupContactDto;
    /**
     * Group id of the long-pressed entry, or 0 when nothing is selected; both list listeners and
     * onPrepareOptionsMenu branch on this value.
     */
    private int selectedGroupId;
    /**
     * Action code sent to the server and read back in onDeleteOrHide: 1 deletes the entry, 0 shows
     * it again; it is set just before the confirm dialog opens.
     */
    private int groupState;

    /**
     * Only a 401 in msg.arg2 ends the session and closes the screen; any other failure just leaves
     * the user on this list with the dialog gone.
     */
    private void handleInvalidToken(Message msg) {
        // 401: session token no longer valid
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_group_contact);
        // Binding must follow setContentView so lv_contact exists, and the database helper must be
        // created before populateListView reads from it.
        ButterKnife.bind(this);
        initToolbar();
        initClassReference();
        populateListView();
    }

    /**
     * Sets the title and a back arrow that only finishes the activity; any exception here, such as
     * a layout without a toolbar, is logged and skipped.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Hidden Chats"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            messageDbHelper = new MessageDbHelper(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads hidden entries and rebuilds the adapter and both listeners on every call, so it serves
     * as the first load and as the refresh after a server change.
     */
    private void populateListView() {
        try {

            hideContactList = messageDbHelper.getHiddenGroupsAndContacts();

            // With no hidden entries left, for example after the last one is shown or deleted, the
            // screen closes instead of showing an empty list.
            if(hideContactList == null || hideContactList.isEmpty()){
                finish();
            } else {
                adapter = new MessageInboxContactAdapter(context, R.layout.contact_list_item_tmpl,
                        hideContactList, 0);
                lvContact.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // A tap opens the chat only when nothing is selected; while a selection
                        // exists, a tap on any row clears every selected flag and the menu
                        // instead.
                        if (selectedGroupId == 0) {
                            selectedGroupContactDto = adapter.getItemAtPosition(i);
                            launchMessageChatActivity();
                        } else {
                            for (int j = 0; j < hideContactList.size(); j++) {
                                GroupContactsDto temp = hideContactList.get(j);
                                temp.setSelected(0);
                                hideContactList.set(j, temp);
                            }
                            selectedGroupId = 0;
                            adapter.notifyDataSetChanged();
                            invalidateOptionsMenu();
                        }
                    }
                });
                lvContact.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // A long-press toggles selection. Example: long-pressing row 2, whose
                        // groupId is 57, sets selectedGroupId to 57 and that row's flag to 1; a
                        // second long-press on any row resets every flag and selectedGroupId to 0.
                        if (selectedGroupId == 0) {
                            selectedGroupContactDto = adapter.getItemAtPosition(i);
                            selectedGroupId = selectedGroupContactDto.getGroupId();
                            selectedGroupContactDto.setSelected(1);
                            hideContactList.set(i, selectedGroupContactDto);
                        } else {
                            for (int j = 0; j < hideContactList.size(); j++) {
                                GroupContactsDto temp = hideContactList.get(j);
                                temp.setSelected(0);
                                hideContactList.set(j, temp);
                            }
                            selectedGroupId = 0;
                        }
                        // Redraws the rows and makes onPrepareOptionsMenu run again so the visible
                        // actions match the new selection.
                        adapter.notifyDataSetChanged();
                        invalidateOptionsMenu();
                        // Returning true consumes the press, so the item click listener does not
                        // also fire for it.
                        return true;
                    }


                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the entry's groupId under the userType preference, then opens the chat screen with
     * the entry and the fixed extras fromInbox 1 and forwordMessageId 0.
     */
    private void launchMessageChatActivity() {
        try {
            preferenceHelper.SaveIntValueToSharedPrefs("userType", selectedGroupContactDto.getGroupId());
            Intent intent = new Intent(context, MessageChatActivity.class);
            intent.putExtra("groupContactDto", selectedGroupContactDto);
            intent.putExtra("fromInbox", 1);
            intent.putExtra("forwordMessageId", 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_inbox_menu, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu call; with no selection every listed action is hidden.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item_hide_group = menu.findItem(R.id.action_hide_group);
        MenuItem item_show_group = menu.findItem(R.id.action_show_group);
        MenuItem item_clear_group = menu.findItem(R.id.action_clear_chat);
        MenuItem item_delete_group = menu.findItem(R.id.action_delete_group);
        MenuItem item_hide_contact = menu.findItem(R.id.action_hide_chat);
        MenuItem item_show_contact = menu.findItem(R.id.action_show_chat);
        MenuItem item_delete_contact = menu.findItem(R.id.action_delete_contact);
        if (selectedGroupId == 0) {
            item_hide_group.setVisible(false);
            item_clear_group.setVisible(false);
            item_delete_group.setVisible(false);
            item_show_group.setVisible(false);
            item_hide_contact.setVisible(false);
            item_delete_contact.setVisible(false);
            item_show_contact.setVisible(false);
        } else {
            // A selected group shows show-group and delete-group; any other type shows show-chat
            // and delete-contact.
            if (selectedGroupContactDto.getGroupType() == MessageConstant.TYPE_GROUP) {
                item_hide_group.setVisible(false);
                item_delete_group.setVisible(true);
                item_show_group.setVisible(true);
                item_hide_contact.setVisible(false);
                item_delete_contact.setVisible(false);
                item_show_contact.setVisible(false);
            } else {
                item_hide_group.setVisible(false);
                item_delete_group.setVisible(false);
                item_show_group.setVisible(false);
                item_hide_contact.setVisible(false);
                item_delete_contact.setVisible(true);
                item_show_contact.setVisible(true);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both hide actions only leave the switch, so they do nothing and still report the
            // item as handled by returning true.
            case R.id.action_hide_group:
                break;
            case R.id.action_show_group:
                groupState = 0;
                showDeleteGroupDialog("Are you sure to show group?");
                return true;
            case R.id.action_clear_chat:
                showClearChatDialog();
                return true;
            case R.id.action_delete_group:
                groupState = 1;
                showDeleteGroupDialog("Are you sure to delete group?");
                return true;
            case R.id.action_hide_chat:
                break;
            case R.id.action_show_chat:
                groupState = 0;
                showDeleteGroupDialog("Are you sure to show contact?");
                return true;
            case R.id.action_delete_contact:
                groupState = 1;
                showDeleteGroupDialog("Are you sure to delete contact?");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Ok sends the request using the groupState set just before this dialog opened; Cancel only
     * closes the dialog.
     */
    private void showDeleteGroupDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                serviceForDeleteOrHide();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the selected entry's groupUserId and groupId plus groupState, wrapped by
     * CommonClass.getEncryptedObject, along with the inherited session token. With no connection
     * nothing is sent and no progress dialog opens.
     */
    private void serviceForDeleteOrHide() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject object = new JSONObject();
                object.put("groupUserId", selectedGroupContactDto.getGroupUserId());
                object.put("groupId", selectedGroupContactDto.getGroupId());
                object.put("groupState", groupState);
                JSONObject finalObjectToSend = CommonClass.getEncryptedObject(context, object);
                // This dialog is closed by the handler on failure, or by onDeleteOrHide on any
                // reply it receives.
                showProgressDialog("Please wait...");
                NetworkHandler.deleteOrHideContact(TAG, handler, finalObjectToSend, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a successful reply using the groupUserId the server returns rather than the selected
     * entry's. groupState picks between deleting the row and clearing its hidden flag. The server
     * message is toasted whenever a status key is present, whether it succeeded or not, and the
     * finally block dismisses the progress dialog even if parsing throws.
     */
    private void onDeleteOrHide(JSONObject jsonObject) {
        try {
            if (jsonObject.has("status")) {
                if (jsonObject.getBoolean("status")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String groupUserId = data.getString("groupUserId");
                    if (groupState == 1) {
                        messageDbHelper.deleteGroupOrContact(groupUserId);
                    } else {
                        messageDbHelper.hideOrUnhideContact(groupUserId, 0);
                    }
                    selectedGroupId = 0;
                    invalidateOptionsMenu();
                    // The reload drops the entry that is no longer hidden; if it was the last one,
                    // the activity finishes.
                    populateListView();
                }
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    private void showClearChatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure to clear chat?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                serviceForClearChat();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Asks the server to delete all messages for selectedGroupId and sends an empty JSON body;
     * with no connection nothing happens.
     */
    private void serviceForClearChat() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject object = new JSONObject();
                showProgressDialog("Please wait...");
                NetworkHandler.deleteAllMessages(TAG, handler, object, token, selectedGroupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes local messages for the groupId returned in the reply, then clears the selection and
     * reloads; the toast and dialog handling match onDeleteOrHide.
     */
    private void onMessagesDelete(JSONObject jsonObject) {
        try {
            if (jsonObject.has("status")) {
                if (jsonObject.getBoolean("status")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    messageDbHelper.deleteAllMessage(data.getString("groupId"));
                    selectedGroupId = 0;
                    invalidateOptionsMenu();
                    populateListView();
                }
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }
}
