/*
 * Lets the user pick contacts and start a video meeting, or switch to a log of meetings, with both
 * tabs shown as fragments in one container. selectedContactMap is public state that the tabs
 * share. checkContactList shows the Start button only while the map holds someone, and it has to
 * be called again after every change to the map. Start sends the chosen group ids, encrypted,
 * through NetworkHandler. The reply comes back on the handler, which passes a success to
 * parseCreateMeeting and handles a failure itself. The button stays disabled from the send until
 * either outcome arrives, so one tap makes at most one request.
 */
package com.welvoria.messaging.activities;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.fragment.VideoContactFragment;
import com.welvoria.messaging.fragment.VideoLogFragment;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Video meetings: the Contacts tab picks the people to meet (kept in selectedContactMap) and
 * Start creates the meeting and opens it as host in the companion video app; the Log tab lists
 * past and ongoing meetings, an ongoing one can be joined.
 */
public class VideoMeetingActivity extends AppCompatActivity {
    /**
     * Passed to NetworkHandler as the tag of the create-meeting request.
     */
    private static final String TAG = VideoMeetingActivity.class.getSimpleName();

    /**
     * Keyed by group id. createMeeting sends only the keys, so a value plays no part in the
     * request, and putting the same group twice adds it once.
     */
    public Map<Integer, GroupContactsDto> selectedContactMap = new HashMap<>();

    /**
     * A field initializer runs when the activity is constructed, so this holds the activity itself
     * and is ready for toasts and view lookups in onCreate.
     */
    private Context context = this;
    private Button btnStartMeeting;
    private TextView tvContacts, tvLog;

    /**
     * Built without a Looper while the activity is constructed, so it uses the main thread's
     * looper and its replies can touch views directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg1 tells a success from a failure. On failure arg2 carries the HTTP status and obj
            // carries the text to show; on success obj is the reply JSON.
            switch (msg.arg1) {
                case Constant.MessageState.CREATE_ZOOM_MEETING_SUCCESS:
                    parseCreateMeeting((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.CREATE_ZOOM_MEETING_FAIL:
                    // Enabled again first, so the user can retry after either kind of failure.
                    btnStartMeeting.setEnabled(true);
                    // A 401 status ends the session through logoutSession instead of showing a
                    // toast.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                    } else {
                        // Concatenating with an empty string turns whatever object was sent into
                        // text for the toast.
                        Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler.Callback contract defines.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_meeting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Video Meeting");
        setSupportActionBar(toolbar);
        // The back arrow in the toolbar only finishes this activity; it takes no other step.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvContacts = (TextView) findViewById(R.id.tv_contacts);
        tvLog = (TextView) findViewById(R.id.tv_log);
        btnStartMeeting = (Button) findViewById(R.id.btn_start_meeting);
        // A new contacts fragment is created on each tap, but selectedContactMap is not cleared
        // here, so a selection survives a switch back to this tab.
        tvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new VideoContactFragment());
            }
        });
        tvLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving for the log drops any selection, and checkContactList then hides Start,
                // because the log tab has no use for it.
                selectedContactMap.clear();
                checkContactList();
                showTab(new VideoLogFragment());
            }
        });
        btnStartMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createMeeting();
            }
        });
        // The map is still empty here, so Start begins hidden before the first tab is shown.
        checkContactList();
        showTab(new VideoContactFragment());
    }

    private void showTab(Fragment fragment) {
        // replace swaps out whatever tab is shown. commitAllowingStateLoss does not throw if the
        // state is already saved, as it may be when a network reply lands late, but such a change
        // can be lost if the activity is restored.
        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Start is offered only while someone is picked.
     */
    public void checkContactList() {
        // GONE rather than INVISIBLE, so the button also gives up its space in the layout.
        btnStartMeeting.setVisibility(selectedContactMap.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens a meeting in the companion video app; a meeting of type 1 was started by this user,
     * who joins it as host.
     */
    public void openTwilioMainActivity(String meetingId, int type) {
        // Any type other than 1 is passed as 0. For example, type 1 opens meetingId as host, and
        // type 2 opens it as a participant.
        WelvoRiaCommonClass.openTwilioVideoMainActivity(context, meetingId, type == 1 ? 1 : 0, "");
    }

    private void createMeeting() {
        try {
            // Without a connection only the toast is shown: the button is still enabled and the
            // selection is kept.
            if (!EZEOneUtil.isConnectedToInternet(context)) {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject postParams = new JSONObject();
            JSONArray memberList = new JSONArray();
            // The keys go into the body as a list. For example, keys 12 and 30 give
            // {"memberList":[{"groupId":12},{"groupId":30}]}, in the HashMap's own order.
            for (int groupId : selectedContactMap.keySet()) {
                JSONObject member = new JSONObject();
                member.put("groupId", groupId);
                memberList.put(member);
            }
            postParams.put("memberList", memberList);
            // Disabled before the request goes out, so a second tap cannot create a second
            // meeting. Both handler outcomes enable it again.
            btnStartMeeting.setEnabled(false);
            // The session token is read from shared preferences under "Token", and the body is
            // encrypted by CommonClass before it is posted.
            NetworkHandler.createZoomMeeting(TAG, handler, new PreferenceHelper(context).GetValueFromSharedPrefs("Token"),
                    CommonClass.getEncryptedObject(context, postParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply's data (encrypted) names the new meeting, which is opened as host.
     */
    private void parseCreateMeeting(JSONObject jsonObject) {
        // Enabled again before parsing, so a reply that fails to parse still leaves the button
        // usable.
        btnStartMeeting.setEnabled(true);
        try {
            // A status of false shows the server's "message" and keeps the selection, so the user
            // can try again.
            if (jsonObject.getBoolean("status")) {
                // The data is encrypted and compressed. If meetingId is missing once it is
                // decrypted, getString throws, the catch below swallows it, and nothing is opened.
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                // Type 1 opens the meeting as host, because this user has just created it.
                openTwilioMainActivity(data.getString("meetingId"), 1);
                // Once the meeting is open, the selection is cleared and Start is hidden, and then
                // the view switches to the log tab.
                selectedContactMap.clear();
                checkContactList();
                showTab(new VideoLogFragment());
            } else {
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
