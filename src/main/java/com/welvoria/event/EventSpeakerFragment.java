/*
 * Shows an event's speakers in a grid and opens a speaker's details when a cell is tapped. Once
 * the activity exists, the fragment sizes grid cells from the screen width and reads the stored
 * token and id. If the device is online, it shows a blocking dialog and asks NetworkHandler for
 * the speaker list, passing its handler as the callback. The handler dismisses the dialog. On
 * success it parses the decrypted reply into SpeakerDto objects and builds the adapter. On a
 * failure carrying 401, it logs the session out and finishes the activity.
 */
package com.welvoria.event;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.event.adapter.SpeakerAdapter;
import com.welvoria.event.dto.SpeakerDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSpeakerFragment extends Fragment
{
    /**
     * Passed as the first argument to NetworkHandler.getEventSpeakerList, together with the
     * handler that receives the reply.
     */
    private static final String TAG = EventSpeakerFragment.class.getSimpleName();

    @Bind(R.id.gd_main)
    GridView gdMain;

    private SpeakerAdapter speakerAdapter;

    /**
     * Cell height handed to SpeakerAdapter, set by adjustScreenLayout from the screen width. It
     * stays 0 if that lookup throws.
     */
    private int gridHeight;
    /**
     * Null until the first successful reply, then rebuilt from scratch on each one.
     */
    private ArrayList<SpeakerDto> speakerList;

    private String welvoRiaId;
    public String token;

    /**
     * Holds the dialog from the latest showProgressDialog call, and only this one is closed by
     * dismissProgressDialog.
     */
    private ProgressDialog progressDialog;
    public PreferenceHelper preferenceHelper;

    public EventSpeakerFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_event_speaker, container, false);
        // Fills gdMain through the generated view binder, so it must run before any code touches
        // gdMain.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The order matters. gridHeight must be set before populateGridView builds the adapter,
        // and token and welvoRiaId must be read before getEventDetails sends the request.
        adjustScreenLayout();
        initClassReference();
        getEventDetails();
    }

    private void adjustScreenLayout()
    {
        try
        {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // For example, a display 1080 pixels wide gives (int)(1080 / 2.4) = 450.
            gridHeight = (int) (width / 2.4);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the credentials the request needs. If this throws, welvoRiaId and token stay null and
     * getEventDetails still runs with them.
     */
    private void initClassReference()
    {
        try
        {
            preferenceHelper = new PreferenceHelper(getActivity());
            welvoRiaId = preferenceHelper.GetValueFromSharedPrefs("welvoRiaId");
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getEventDetails()
    {
        // When offline, no request is sent and no dialog is shown, so the grid keeps its inflated
        // state.
        if (EZEOneUtil.isConnectedToInternet(getActivity()))
        {
            showProgressDialog("Loading...");
            // The reply arrives later on handler, where arg1 of the message selects success or
            // failure.
            NetworkHandler.getEventSpeakerList(TAG, handler, token, welvoRiaId);
        }
        else
        {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * fragment, so handleMessage runs there and may touch views. Any arg1 other than the two
     * speaker states is ignored and leaves the dialog showing.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.arg1)
            {
                case Constant.MessageState.GET_EVENT_SPEAKERS_SUCCESS:
                    dismissProgressDialog();
                    // On success the message carries the reply JSONObject in msg.obj.
                    parseGetEventSpeakers((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_EVENT_SPEAKERS_FAIL:
                    dismissProgressDialog();
                    // Only a 401 in arg2 ends the session; any other failure leaves the grid as it
                    // was.
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void parseGetEventSpeakers(JSONObject jsonObject)
    {
        try
        {
            if (jsonObject != null)
            {
                // getBoolean throws if status is absent, and the catch below swallows it, so
                // nothing is shown.
                boolean status = jsonObject.getBoolean("status");
                if (status)
                {
                    if (!jsonObject.isNull("data"))
                    {
                        // The payload under data is only read through decryptDecompress, which
                        // returns the object holding speakerList.
                        JSONObject json = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);

                        // A new list is made for each reply, so an absent or null speakerList
                        // yields an empty list and populateGridView hides the grid.
                        speakerList = new ArrayList<>();
                        if (json.has("speakerList") && !json.isNull("speakerList"))
                        {
                            JSONArray jsonArray = json.getJSONArray("speakerList");
                            for (int count = 0; count < jsonArray.length(); count++)
                            {
                                JSONObject object = jsonArray.getJSONObject(count);

                                SpeakerDto speakerDto = new SpeakerDto();
                                // userMasterId becomes the id later sent to
                                // SpeakerDetailsActivity. getString throws on any missing key,
                                // which stops the whole parse and leaves the grid unfilled.
                                speakerDto.setSpeakerId(object.getString("userMasterId"));
                                speakerDto.setName(object.getString("name"));
                                speakerDto.setCompanyName(object.getString("companyName"));
                                speakerDto.setJobTitle(object.getString("jobTitle"));
                                // picture is optional, and without it setPictureUrl is never
                                // called for this speaker.
                                if (object.has("picture") && !object.isNull("picture"))
                                {
                                    speakerDto.setPictureUrl(object.getString("picture"));
                                }
                                speakerList.add(speakerDto);
                            }
                        }

                        populateGridView();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void populateGridView()
    {
        try
        {
            // When reached from parseGetEventSpeakers, speakerList has just been assigned, so it
            // is not null here.
            if (!speakerList.isEmpty())
            {
                gdMain.setVisibility(View.VISIBLE);

                speakerAdapter = new SpeakerAdapter(
                        getActivity(), R.layout.home_main_grid_item_tmpl_layout, speakerList, gridHeight);
                speakerAdapter.notifyDataSetChanged();
                gdMain.setAdapter(speakerAdapter);
                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // position indexes the adapter's items, which are built from speakerList.
                        SpeakerDto speakerDto = speakerAdapter.getItemAtPosition(position);
                        launchSpeakerDetailsActivity(speakerDto);
                    }
                });
            }
            else
            {
                gdMain.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void launchSpeakerDetailsActivity(SpeakerDto speakerDto)
    {
        Intent intent = new Intent(getActivity(), SpeakerDetailsActivity.class);
        // SpeakerDetailsActivity receives only the id under the speakerId key, not the whole DTO.
        intent.putExtra("speakerId", speakerDto.getSpeakerId());
        startActivity(intent);
    }

    private void handleInvalidToken(Message msg)
    {
        // The getActivity check covers replies that arrive after the fragment has been detached.
        if (msg.arg2 == 401 && getActivity() != null)
        {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    public void showProgressDialog(String msg)
    {
        // Each call creates a new dialog. setCancelable(false) keeps the user from closing it, so
        // it stays up until the handler calls dismissProgressDialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog()
    {
        // progressDialog is null when no dialog was ever shown, and the isShowing check makes
        // repeated calls harmless.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
