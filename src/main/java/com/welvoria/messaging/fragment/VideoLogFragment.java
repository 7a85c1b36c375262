/*
 * Shows the signed-in user's video meeting log and lets the user rejoin a meeting that is still
 * open. The token is read from shared preferences once the activity exists, and the list is
 * requested from the server on every resume. A Handler receives the network result, then closes
 * the progress dialog and either parses the decrypted meeting list into the ListView or logs the
 * user out on a 401. Tapping a row whose status is 1 asks the host VideoMeetingActivity to open
 * the meeting, so this fragment only works inside that activity.
 */
package com.welvoria.messaging.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.activities.VideoMeetingActivity;
import com.welvoria.messaging.adapter.VideoLogListAdapter;
import com.welvoria.messaging.model.VideoLogDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLogFragment extends Fragment {

    /**
     * The tag passed to the network request is VideoContactFragment's simple name, not this
     * class's.
     */
    private static final String TAG = VideoContactFragment.class.getSimpleName() ;

    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;


    private ProgressDialog progressDialog;

    public PreferenceHelper preferenceHelper;
    public String token;
    /**
     * Created on the main thread, so results are handled there and may touch views; msg.arg1
     * selects success or failure and msg.obj carries the response JSON.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.arg1)
            {

                case Constant.MessageState.GET_VIDEO_LOG_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseVideoLogListResponse((JSONObject)msg.obj);
                    break;

                // The dialog is closed on failure too, so it never stays open after a failed
                // request.
                case Constant.MessageState.GET_VIDEO_LOG_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // Only an HTTP 401 in arg2 ends the session; any other failure leaves the screen as it is,
        // with no message to the user.
        if(msg.arg2 == 401 && getActivity() != null)
        {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    private ArrayList<VideoLogDto> videoLogList;
    private VideoLogListAdapter videoLogListAdapter;
    /**
     * Never assigned in this class, so the request always sends 0.
     */
    private int status;

    public VideoLogFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_video_log, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onResume in the fragment lifecycle, so the token is loaded before the first
        // list request uses it.
        initialiseClassReference();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on each resume, so returning from a meeting refreshes the log.
        getVideoLogList();
    }

    private void initialiseClassReference() {
        try {
            preferenceHelper =new PreferenceHelper(getActivity());
            // If reading the preference throws, token stays null and the request is still sent
            // with it.
            token= preferenceHelper.GetValueFromSharedPrefs("Token");

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Get Video Log List from Server
     */
    private void getVideoLogList() {
        try {
            // When offline nothing is shown and no request is made, so whatever list is already
            // displayed stays.
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                try {
                    showProgressDialog("Loading..");
                    NetworkHandler.getVideoLogList(TAG, handler,
                            token, status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Parse Video Log Body
     */
    private void parseVideoLogListResponse(JSONObject response) {

        try {
            if(response!=null) {
                // A false status or a null data field skips populateListView, leaving the previous
                // list and visibility untouched.
                if (response.getBoolean("status")) {
                    if (!response.isNull("data"))
                    {
                        // A fresh list replaces the old one on each response, so rows are never
                        // duplicated across resumes.
                        videoLogList = new ArrayList<VideoLogDto>();
                        // The encrypted data payload is turned into a plain object before
                        // "meetingList" can be read from it.
                        JSONObject encryptObject= WelvoRiaCommonClass.decryptDecompress(getActivity(),response);
                        JSONArray meetingListArray = encryptObject.getJSONArray("meetingList");
                        for (int i=0;i<meetingListArray.length();i++){
                            JSONObject jsonObject = meetingListArray.getJSONObject(i);
                            VideoLogDto videoLogDto = new VideoLogDto();
                            videoLogDto.setMeetingId(jsonObject.getString("meetingId"));
                            videoLogDto.setType(jsonObject.getInt("type"));
                            videoLogDto.setStartDate(CommonClass.getHelloEzeDate(jsonObject.getString("startDate")));
                            videoLogDto.setStatus(jsonObject.getInt("status"));
                            videoLogDto.setCreatedUser(jsonObject.getString("createdUser"));
                            videoLogDto.setMemberCount(jsonObject.getInt("memberCount"));

                            // A missing, null or blank endDate becomes an empty string, so the
                            // adapter always gets a non-null end date.
                            if(jsonObject.has("endDate") && !jsonObject.isNull("endDate") &&
                                    jsonObject.getString("endDate").trim().length() > 0) {

                                videoLogDto.setEndDate(CommonClass.getHelloEzeDate(jsonObject.getString("endDate")));
                            }
                            else{
                                videoLogDto.setEndDate("");
                            }
                            videoLogList.add(videoLogDto);
                        }

                        // Reached even for an empty meetingList, which switches the screen to the
                        // no-item text.
                        populateListView();
                    }

                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Show Data on VideoLogList
     */
    private void populateListView() {
        try {
            if (videoLogList != null && !videoLogList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // A new adapter is built from the whole list on each load rather than updating the
                // old one.
                videoLogListAdapter = new VideoLogListAdapter(getActivity(), R.layout.leave_balance_list_item_tmpl, videoLogList);
                lvList.setAdapter(videoLogListAdapter);
                videoLogListAdapter.notifyDataSetChanged();
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        VideoLogDto videoLogDto= videoLogListAdapter.getItemAtPosition(i);
                        // Only status 1 rows are joinable; taps on other rows do nothing.
                        if(videoLogDto.getStatus()==1){
                            //Twilio Video Meeting
                            VideoMeetingActivity videoMeetingActivity = (VideoMeetingActivity) getActivity();
                            videoMeetingActivity.openTwilioMainActivity(videoLogDto.getMeetingId(), videoLogDto.getType());
                        }
                    }
                });

            } else {
                tvNoItem.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it only closes through dismissProgressDialog.
     * Any dialog still shown is dismissed before a new one replaces the reference held here.
     */
    public void showProgressDialog(String message)
    {
        // Closing the earlier dialog first stops an overlapping resume from leaving an orphaned
        // dialog open that nothing can dismiss.
        dismissProgressDialog();
        progressDialog =new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();

    }

    public void dismissProgressDialog()
    {
        // Safe to call before any dialog was shown or after it is already closed.
        if(progressDialog!=null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
