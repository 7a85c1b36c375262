/*
 * Shows the message log of one event as a list. Once the activity exists, it reads the event id
 * from the fragment arguments and the token from shared preferences. When online, it opens a
 * blocking progress dialog and asks NetworkHandler for the log, passing its handler. The handler
 * runs the result on the thread that created the fragment, closes the dialog, and then either
 * parses the payload into EventMessageDto rows for the ListView or, on a 401 failure, ends the
 * session. The progress dialog field is shared by the show call, the handler and onDestroyView.
 */
package com.welvoria.event;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.event.adapter.EventMessageLogListAdapter;
import com.welvoria.event.dto.EventMessageDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageLogFragment extends Fragment {

    private static final String TAG              = "MessageLogFragment";
    public               String token            = null;
    @Bind(R.id.lv_list)
    ListView lvList;
    public    PreferenceHelper          preferenceHelper;
    private   String                    eventId;
    private   ArrayList<EventMessageDto> messageList;
    private ProgressDialog progressDialog;

    /**
     * Dispatches on the status code in msg.arg1. Both branches close the dialog first, and any
     * other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                case Constant.MessageState.GET_EVENT_MESSAGE_LOG_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseMessageLogList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_EVENT_MESSAGE_LOG_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // The getActivity check covers a response that arrives after the fragment has been
        // detached. Failures other than 401 only close the dialog.
        if (msg.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();

        }
    }

    public MessageLogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_message_log, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request uses both the event id and the token, so they must be read first.
        // onActivityCreated is the point where getActivity is available for the preferences and
        // the network check.
        initClassReference();
        getMessageList();
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            // If no arguments were set, this throws and the catch leaves both eventId and token
            // null; the request is still sent.
            eventId = getArguments().getString("eventId");
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMessageList() {
        // When offline, only a toast is shown and no dialog or request is started, so the list is
        // left untouched.
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Loading...");
            NetworkHandler.getEventMessageLogList(TAG, handler, token, eventId);
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }

    private void parseMessageLogList(JSONObject response) {
        try {
            if (response != null) {
                // Nothing changes unless status is true and data is non-null; otherwise any
                // earlier list stays as it was.
                boolean status = response.getBoolean("status");
                if (status) {
                    if (!response.isNull("data")) {
                        // WelvoRiaCommonClass decodes the payload from the whole response, and the
                        // list is rebuilt from scratch on each success.
                        JSONObject mainObject =
                                WelvoRiaCommonClass.decryptDecompress(getActivity(), response);
                        messageList = new ArrayList<>();

                        // A missing or null messageLogList leaves messageList empty, and
                        // populateListView then hides the list.
                        if (mainObject.has("messageLogList")
                                && !mainObject.isNull("messageLogList")) {
                            JSONArray feedlistArray = mainObject.getJSONArray("messageLogList");
                            for (int i = 0; i < feedlistArray.length(); i++) {
                                JSONObject jsonObject = feedlistArray.getJSONObject(i);
                                EventMessageDto dto = new EventMessageDto();

                                // Each entry needs all four string keys. A missing key throws, the
                                // catch below ends parsing, and populateListView is skipped.
                                dto.setMessage(jsonObject.getString("message"));
                                dto.setName(jsonObject.getString("name"));
                                dto.setUserCount(jsonObject.getString("userCount"));
                                dto.setCreatedDate(jsonObject.getString("createdDate"));

                                messageList.add(dto);


                            }
                        }

                        populateListView();

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        // Sets a fresh adapter when messageList has rows; for example, two parsed entries give a
        // visible two-row list. An empty or null list hides the ListView.
        if (messageList != null && !messageList.isEmpty()) {
            lvList.setVisibility(View.VISIBLE);
            EventMessageLogListAdapter eventMemberTypeListAdapter = new EventMessageLogListAdapter(
                    getActivity(), R.layout.ezeone_contact_list_item_tmpl, messageList);
            lvList.setAdapter(eventMemberTypeListAdapter);
            eventMemberTypeListAdapter.notifyDataSetChanged();
        } else {
            lvList.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing before the view goes away, such as when the
        // fragment leaves while a request is pending.
        dismissProgressDialog();
        super.onDestroyView();
    }

    public void showProgressDialog(String msg) {
        // Each call creates a new dialog that cannot be cancelled and replaces the field, so
        // dismissProgressDialog only reaches the latest one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
