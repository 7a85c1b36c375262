/*
 * Shows the message list of one event and lets an admin edit, delete, send or compose messages,
 * each through a NetworkHandler call whose reply comes back to the shared handler. Lifecycle order
 * matters: views are bound in onCreateView, the token and eventId are read in onActivityCreated,
 * and the list is fetched in onResume, so every return to the screen reloads it. The handler
 * dismisses the progress dialog and routes each reply by request code to a parser; successful
 * saves and deletes trigger a fresh fetch. The fragment hands itself to the list adapter as
 * EventMessageInterface, whose editMessage, deleteMessage and sendMessage receive positions into
 * messageList. messageList is only ever replaced by a new list, never changed in place.
 */
package com.welvoria.event;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.event.adapter.EventMessageListAdapter;
import com.welvoria.event.dto.EventMessageDto;
import com.welvoria.event.listener.EventMessageInterface;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListFragment extends Fragment implements EventMessageInterface {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by the generated binder's unbind.
     * The binder assigns it directly, so it cannot be private.
     */
    @Bind(R.id.lv_list)
    ListView lvList;

    /**
     * Only one progress dialog is tracked; showProgressDialog dismisses the previous one before
     * replacing this reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Auth token read from shared preferences under "Token" and passed with every NetworkHandler
     * request.
     */
    public String token;
    public PreferenceHelper preferenceHelper;

    /**
     * Event whose messages are listed. It comes from the "eventId" argument and is sent with list,
     * save, delete and send requests and to the edit and new-message activities.
     */
    private String eventId;
    /**
     * Rows currently shown; null until the first successful parse. Adapter callbacks index into it
     * by position. Each parse builds a new adapter over the new list, so the positions match what
     * is displayed.
     */
    private ArrayList<EventMessageDto> messageList;
    /**
     * Message whose flags the compose dialog shows and edits. The dialog's checkbox listeners
     * write straight into it, and the Add button sends it.
     */
    private EventMessageDto selectedMessageDto;
    /**
     * Held so the dialog's own Add and Cancel buttons can dismiss it; assigned just before show().
     */
    private AlertDialog messageDialog;
    /**
     * Alert level sent as alarmType. The dialog's radio group sets it to 0 for silent, 1 normal, 2
     * alert or 3 sos; it stays 0 until a button is checked.
     */
    private int messageType;

    /**
     * Passed as the first argument to every NetworkHandler call.
     */
    private static final String TAG = MessageListFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**
         * Inflate the layout for this fragment
         */
        View rootView = inflater.inflate(R.layout.fragment_event_message,
                container, false);

        // Without this the host never calls onCreateOptionsMenu, so the New item would not appear.
        setHasOptionsMenu(true);
        // Binds lvList from the inflated root; this must happen before any reply reaches
        // populateListView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Runs after onCreateView and before onResume, so token and eventId are set before the first
     * fetch.
     */
    @Override
    public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);
        initClassReference();
    }

    /**
     * Fetches on every resume, not only the first, so changes made in the edit or new-message
     * activities show when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMessageList();
    }

    /**
     * To instantiate the references of various classes
     */
    private void initClassReference() {
        // A missing arguments bundle throws at the eventId read, and the exception is only logged.
        // That leaves eventId null for every later request.
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            eventId = getArguments().getString("eventId");
            // Rebuilds the host's options menu so the New item from onCreateOptionsMenu is added.
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get list of all messages.
     */
    private void getMessageList() {
        // Offline, no request is made and the current list stays as it is. Online, the progress
        // dialog stays up until the 491 or 492 reply is handled.
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Loading...");
            NetworkHandler.getEventMessageList(TAG, handler, token, eventId);
        } else
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a reply with status true and a non-null data field changes the list. Items are read
     * from messageList in the decrypted object. If that array is absent, an empty list replaces
     * the old one and populateListView hides the view. A missing or mistyped item key throws and
     * is logged, leaving messageList and the view unchanged.
     */
    private void parseMessageList(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.getBoolean("status")) {
                    if (!jsonObject.isNull("data")) {
                        // The item fields are read only from the decrypted object, so every later
                        // read uses this result and not the raw reply.
                        jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                        EventMessageDto messageDto;
                        ArrayList<EventMessageDto> newMessageList = new ArrayList<EventMessageDto>();
                        if (jsonObject.has("messageList") && !jsonObject.isNull("messageList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("messageList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                messageDto = new EventMessageDto();
                                messageDto.setMessageId(object.getString("messageId"));
                                messageDto.setMessage(object.getString("message"));
                                messageDto.setUserCount(object.getString("userCount"));
                                // The role flags, isSelectAll and alarmType are read with getInt.
                                // An absent or non-numeric value throws and drops the whole parse.
                                messageDto.setIsAdmin(object.getInt("isEventAdmin"));
                                messageDto.setIsModerator(object.getInt("isModerator"));
                                messageDto.setIsSpeaker(object.getInt("isSpeaker"));
                                messageDto.setIsParticipant(object.getInt("isUser"));
                                messageDto.setSelectAll(object.getInt("isSelectAll"));
                                messageDto.setStatus(object.getString("status"));
                                messageDto.setAlertType(object.getInt("alarmType"));
                                newMessageList.add(messageDto);
                            }
                        }
                        // Assigned only after every item parsed, so a half-built list is never
                        // shown.
                        messageList = newMessageList;
                        populateListView();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter over messageList on every call rather than updating the old one,
     * passing this fragment as the row action callback. A null or empty list hides the ListView.
     */
    private void populateListView() {
        if (messageList != null && !messageList.isEmpty()) {
            lvList.setVisibility(View.VISIBLE);
            EventMessageListAdapter adapter = new EventMessageListAdapter(getActivity(),
                    R.layout.ezeone_contact_list_item_tmpl, messageList, this);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            lvList.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is non-cancelable, so it leaves the screen only when a handler case calls
     * dismissProgressDialog.
     */
    public void showProgressDialog(String title) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog has been made yet or it is already gone.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Handler which handles the replies from {@link NetworkHandler}
     */
    Handler handler = new Handler() {
        // Replies carry a request code in arg1. Each operation uses a pair of codes. The first
        // sends msg.obj, cast to JSONObject, to that operation's parser. The second goes to
        // handleInvalidToken, which reads an error code from arg2. Every listed case dismisses the
        // progress dialog first. Unlisted codes are ignored and leave any dialog showing.
        public void handleMessage(Message msg) {

            int requestCode = msg.arg1;

            switch (requestCode) {

                // message list
                case 491:
                    dismissProgressDialog();
                    parseMessageList((JSONObject) msg.obj);
                    break;
                case 492:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // send message
                case 493:
                    dismissProgressDialog();
                    parseSendMessage((JSONObject) msg.obj);
                    break;
                case 494:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // delete message
                case 499:
                    dismissProgressDialog();
                    parseDeleteMessage((JSONObject) msg.obj);
                    break;
                case 500:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                // save message
                case 501:
                    dismissProgressDialog();
                    parseSaveMessage((JSONObject) msg.obj);
                    break;
                case 502:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * To handle the invalid token issue
     */
    private void handleInvalidToken(Message msg) {
        // Only a 401 while an activity is attached logs out and closes the host. Any other error
        // code is dropped with no message to the user. The null check covers replies that arrive
        // after the fragment has detached.
        int errorCode = msg.arg2;
        /**
         * Error code 401 is for unauthorized access. So log out the session
         * and finish the activity
         */
        if (errorCode == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }


    /**
     * Builds a compose dialog prefilled from selectedMessageDto, so that field must be set before
     * this is called. Listeners are attached before the initial setChecked calls. Checking the
     * radio button that matches the dto's alert type therefore also sets messageType through the
     * group listener.
     */
    private void openCreateMessageDialog() {
        try {
            LayoutInflater factory = LayoutInflater.from(getActivity());
            final View view = factory.inflate(R.layout.event_message_dialog_tmpl_layout, null);
            AlertDialog.Builder dialogueBox = new AlertDialog.Builder(getActivity());
            dialogueBox.setView(view);
            dialogueBox.setCancelable(false);

            TextView tvMembers = (TextView) view.findViewById(R.id.tv_members);
            final EditText etComment = (EditText) view.findViewById(R.id.et_comment);

            //regarding message type
            LinearLayout lnMessageType = (LinearLayout) view.findViewById(R.id.ln_message_type);
            RadioGroup rgStatus = (RadioGroup) view.findViewById(R.id.rg_status);
            RadioButton rbSilent = (RadioButton) view.findViewById(R.id.rb_silent);
            RadioButton rbNormal = (RadioButton) view.findViewById(R.id.rb_normal);
            RadioButton rbAlert = (RadioButton) view.findViewById(R.id.rb_alert);
            RadioButton rbSos = (RadioButton) view.findViewById(R.id.rb_sos);

            //regarding member type
            LinearLayout lnMemberType = (LinearLayout) view.findViewById(R.id.ln_member_type);
            CheckBox cbParticipant = (CheckBox) view.findViewById(R.id.cb_participant);
            CheckBox cbModerator = (CheckBox) view.findViewById(R.id.cb_moderator);
            CheckBox cbSpeaker = (CheckBox) view.findViewById(R.id.cb_speaker);
            CheckBox cbAdmin = (CheckBox) view.findViewById(R.id.cb_admin);

            //regarding member status
            LinearLayout lnMemberStatus = (LinearLayout) view.findViewById(R.id.ln_member_status);
            final CheckBox cbRegistered = (CheckBox) view.findViewById(R.id.cb_registered);
            final CheckBox cbCheckedIn = (CheckBox) view.findViewById(R.id.cb_in);
            final CheckBox cbCheckedOut = (CheckBox) view.findViewById(R.id.cb_out);
            final CheckBox cbDropped = (CheckBox) view.findViewById(R.id.cb_dropped);

            TextView btnAdd = (TextView) view.findViewById(R.id.btn_add);
            TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);

            // Maps the checked button to messageType. When the group is cleared, checkedId is -1,
            // which matches no case and leaves messageType as it was.
            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_silent:
                            messageType = 0;
                            break;
                        case R.id.rb_normal:
                            messageType = 1;
                            break;
                        case R.id.rb_alert:
                            messageType = 2;
                            break;
                        case R.id.rb_sos:
                            messageType = 3;
                            break;
                    }
                }
            });

            /**
             * User type
             */
            cbParticipant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each role checkbox writes 1 or 0 into its dto flag. serviceForNewMessage
                    // sends these flags as isUser, isModerator, isSpeaker and isEventAdmin.
                    if (isChecked) {
                        selectedMessageDto.setIsParticipant(1);
                    } else {
                        selectedMessageDto.setIsParticipant(0);
                    }
                }
            });
            cbModerator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedMessageDto.setIsModerator(1);
                    } else {
                        selectedMessageDto.setIsModerator(0);
                    }
                }
            });
            cbSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedMessageDto.setIsSpeaker(1);
                    } else {
                        selectedMessageDto.setIsSpeaker(0);
                    }
                }
            });
            cbAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedMessageDto.setIsAdmin(1);
                    } else {
                        selectedMessageDto.setIsAdmin(0);
                    }
                }
            });

            /**
             * User Status
             */
            cbRegistered.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The status checkboxes set flags that serviceForNewMessage turns into the
                    // comma-separated status codes.
                    if (isChecked) {
                        selectedMessageDto.setIsRegistered(1);
                    } else {
                        selectedMessageDto.setIsRegistered(0);
                    }
                }
            });
            cbCheckedIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedMessageDto.setIsCheckedIn(1);
                    } else {
                        selectedMessageDto.setIsCheckedIn(0);
                    }
                }
            });
            cbCheckedOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedMessageDto.setIsCheckedOut(1);
                    } else {
                        selectedMessageDto.setIsCheckedOut(0);
                    }
                }
            });
            cbDropped.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedMessageDto.setIsDropped(1);
                    } else {
                        selectedMessageDto.setIsDropped(0);
                    }
                }
            });

            //set values
            if (selectedMessageDto.getAlertType() == 0)
                rbSilent.setChecked(true);
            else if (selectedMessageDto.getAlertType() == 1)
                rbNormal.setChecked(true);
            else if (selectedMessageDto.getAlertType() == 2)
                rbAlert.setChecked(true);
            else if (selectedMessageDto.getAlertType() == 3)
                rbSos.setChecked(true);

            // Only flags equal to 1 tick a box; any other value leaves the box as the layout
            // inflated it. Ticking fires the listener, which writes the same 1 back.
            if (selectedMessageDto.getIsParticipant() == 1)
                cbParticipant.setChecked(true);
            if (selectedMessageDto.getIsModerator() == 1)
                cbModerator.setChecked(true);
            if (selectedMessageDto.getIsSpeaker() == 1)
                cbSpeaker.setChecked(true);
            if (selectedMessageDto.getIsAdmin() == 1)
                cbAdmin.setChecked(true);

            if (selectedMessageDto.getIsRegistered() == 1)
                cbRegistered.setChecked(true);
            if (selectedMessageDto.getIsCheckedIn() == 1)
                cbCheckedIn.setChecked(true);
            if (selectedMessageDto.getIsCheckedOut() == 1)
                cbCheckedOut.setChecked(true);
            if (selectedMessageDto.getIsDropped() == 1)
                cbDropped.setChecked(true);

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only text shows an inline error and keeps the dialog
                    // open. Otherwise the trimmed text is sent and the dialog closes at once,
                    // before any reply.
                    if (etComment.getText().toString().trim().length() > 0) {
                        serviceForNewMessage(selectedMessageDto, etComment.getText().toString().trim());
                        messageDialog.dismiss();
                    } else
                        etComment.setError("Required!");
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });

            // Assigned before show(), so the button listeners, which can run only once the dialog
            // is up, find it set.
            messageDialog = dialogueBox.create();
            messageDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the save request from the dto's flags and messageId, the trimmed text and
     * messageType. It encrypts the body with CommonClass.getEncryptedObject and sends it; the
     * reply comes back as 501 or 502.
     */
    private void serviceForNewMessage(EventMessageDto messageDto, String message) {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject parentObject = new JSONObject();
                parentObject.put("eventId", eventId);
                parentObject.put("message", message);

                // Always sent as an empty array.
                JSONArray usersArray = new JSONArray();

                parentObject.put("messageId", messageDto.getMessageId());
                parentObject.put("users", usersArray);
                parentObject.put("isSpeaker", messageDto.getIsSpeaker());
                parentObject.put("isUser", messageDto.getIsParticipant());
                parentObject.put("isModerator", messageDto.getIsModerator());
                parentObject.put("isEventAdmin", messageDto.getIsAdmin());
                // comma separated list of selected member status codes
                String status = "";
                if (messageDto.getIsRegistered() == 1)
                    status = status + 0 + ",";
                if (messageDto.getIsCheckedIn() == 1)
                    status = status + 2 + ",";
                if (messageDto.getIsCheckedOut() == 1)
                    status = status + 3 + ",";
                if (messageDto.getIsDropped() == 1)
                    status = status + 4 + ",";
                // Drops the trailing comma. For example, registered and checked out ticked give
                // "0,3," which becomes "0,3". With nothing ticked, an empty string is sent.
                if (status.trim().length() > 0)
                    status = status.trim().substring(0, status.trim().length() - 1);
                parentObject.put("status", status);
                // Reads the fragment field, not the dto's alert type, so it holds the last radio
                // choice made in the dialog.
                parentObject.put("alarmType", messageType);

                JSONObject requestObject = CommonClass.getEncryptedObject(getActivity(), parentObject);
                // The dialog appears only after encryption succeeds; an exception above skips both
                // the dialog and the request.
                showProgressDialog("Please wait...");
                NetworkHandler.saveEventMessage(TAG, handler, token, requestObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's text whatever the outcome and refetches only on status true. A reply
     * without a "message" key throws before the status check, so no refetch happens.
     */
    private void parseSaveMessage(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status")) {
                    getMessageList();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * To edit the selected message
     *
     * @param position
     */
    @Override
    public void editMessage(int position) {
        // A position outside messageList, or a null list, throws inside the try and is only
        // logged, so nothing opens.
        try {
            launchEventMessageEditActivity(messageList.get(position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * To launch message editing activity
     *
     * @param selectedMessageDto Message dto
     */
    private void launchEventMessageEditActivity(EventMessageDto selectedMessageDto) {
        // The edit screen gets the event id and the whole dto. Edits made there show once onResume
        // refetches the list.
        Intent messageIntent = new Intent(getActivity(), EventMessageEditActivity.class);
        messageIntent.putExtra("eventId", eventId);
        messageIntent.putExtra("messageDto", selectedMessageDto);
        startActivity(messageIntent);
    }

    /**
     * To delete the selected message
     *
     * @param position Position of selected message
     */
    @Override
    public void deleteMessage(int position) {
        // position must index messageList. An out-of-range value throws to the caller, since there
        // is no try block here.
        EventMessageDto messageDto = messageList.get(position);
        showDeleteConfirmDialog(messageDto);
    }

    /**
     * To display a confirmation dialog to delete message
     *
     * @param messageDto Details of message
     */
    private void showDeleteConfirmDialog(final EventMessageDto messageDto) {
        // Uses the support-library dialog. It is cancelable, so Back dismisses it without sending
        // a request.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure you want to delete?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The request is sent before the dialog is dismissed; its reply arrives as 499 or
                // 500.
                deleteMessageService(messageDto);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Web service to delete an message
     *
     * @param messageDto Details of message
     */
    private void deleteMessageService(EventMessageDto messageDto) {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                showProgressDialog("Please wait...");
                // Deletion needs only the ids, passed as plain arguments rather than an encrypted
                // body.
                NetworkHandler.deleteEventMessage(TAG, handler, token, eventId, messageDto.getMessageId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toasts the server text and refetches on success, so the deleted row leaves the list. A
     * missing "message" key throws first and skips the refetch.
     */
    private void parseDeleteMessage(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status")) {
                    getMessageList();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * "New" composes a message to the members the admin picked (arguments selectAll and
     * memberList, an empty list when all are picked) in NewMessageActivity.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new) {
            Intent intent = new Intent(getActivity(), NewMessageActivity.class);
            intent.putExtra("eventId", eventId);
            // Bundle.getInt returns 0 when selectAll was never put.
            intent.putExtra("isSelectAll", getArguments().getInt("selectAll"));
            ArrayList<?> members = (ArrayList<?>) getArguments().getSerializable("memberList");
            // A missing memberList is replaced by an empty one, so NewMessageActivity always
            // receives the extra.
            intent.putExtra("memberList", members != null ? members : new ArrayList<>());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sendMessage(int position) {
        // position must index messageList; an out-of-range value throws to the caller.
        EventMessageDto messageDto = messageList.get(position);
        sendEventMessage(messageDto);
    }

    /**
     * Sends an existing message by its id alone. The body is encrypted like the save request, and
     * the reply arrives as 493 or 494.
     */
    private void sendEventMessage(EventMessageDto messageDto) {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject parentObject = new JSONObject();
                parentObject.put("eventId", eventId);
                parentObject.put("messageId", messageDto.getMessageId());
                JSONObject requestObject = CommonClass.getEncryptedObject(getActivity(), parentObject);
                showProgressDialog("Please wait...");
                NetworkHandler.sendEventMessage(TAG, handler, token, requestObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only shows the server's text. Unlike save and delete it never refetches, so the list keeps
     * its old content until the next resume.
     */
    private void parseSendMessage(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
