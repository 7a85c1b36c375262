/*
 * Shows one agenda session of an event: its time, title, description, venue, duration, speakers
 * and any stored feedback. Once the activity exists, the fragment reads the token, event id and
 * session id, attaches a rating listener, and, if online, requests the session details. The
 * handler dismisses the loading dialog. On success it parses the decrypted reply into an
 * EventAgendaDto and fills the views; on a 401 failure it logs the session out. While the fragment
 * is resumed, a broadcast with the action refresh sends the same request again, as does a
 * successful save-feedback reply. Tapping a speaker row opens SpeakerDetailsActivity with that
 * speaker's id.
 */
package com.welvoria.event;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.event.dto.EventAgendaDto;
import com.welvoria.event.dto.EventAgendaFeedbackDto;
import com.welvoria.event.dto.SpeakerDto;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationFragment extends Fragment
{

    private static final String TAG = InformationFragment.class.getSimpleName();

    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_venue)
    TextView tvVenue;
    @Bind(R.id.tv_duration)
    TextView tvDuration;
    @Bind(R.id.ln_speaker)
    LinearLayout lnSpeaker;
    @Bind(R.id.cv_feedback)
    CardView cvFeedback;
    @Bind(R.id.rb_rating)
    RatingBar rbRating;
    @Bind(R.id.tv_feedback_date)
    TextView tvFeedbackDate;
    @Bind(R.id.ln_feedback)
    LinearLayout lnFeedback;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;

    /**
     * Replaced on each successful details reply, and the only object populateUiElement reads from.
     */
    private EventAgendaDto eventAgendaDto;

    /**
     * eventId comes from the fragment arguments and sessionId from the serialized EventAgendaDto
     * argument. Both are sent with every details request.
     */
    private String eventId;
    /**
     * Set by the rating bar listener as a whole number, so a fractional rating is truncated; for
     * example, 3.5 stars becomes 3.
     */
    private int feedBackRating;
    public String token;

    public PreferenceHelper preferenceHelper;
    private ProgressDialog progressDialog;
    /**
     * A new receiver is created on each resume and unregistered on pause, so refresh broadcasts
     * only arrive while the fragment is in the foreground.
     */
    private EZEOneReceiver receiver;
    private String sessionId;

    public InformationFragment()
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
        View view = inflater.inflate(R.layout.fragment_event_information, container, false);
        // Fills the @Bind fields through InformationFragment$$ViewBinder; handleUiElement later
        // relies on rbRating being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The token and ids must be read before getEventAgendaDetails sends them, and
        // handleUiElement needs the views bound in onCreateView.
        getBundleValue();
        handleUiElement();
        getEventAgendaDetails();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        receiver = new EZEOneReceiver();
        // Only intents whose action is exactly refresh reach the receiver.
        IntentFilter iff = new IntentFilter("refresh");
        getActivity().registerReceiver(receiver, iff);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and the catch absorbs it.
            if (receiver != null)
                getActivity().unregisterReceiver(receiver);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getEventAgendaDetails()
    {
        try
        {
            // When offline, only a toast is shown, and the views keep whatever they displayed
            // before, including after a refresh broadcast.
            if (EZEOneUtil.isConnectedToInternet(getActivity()))
            {
                showProgressDialog("Loading...");
                // Results return on handler, with arg1 set to one of the agenda details states.
                NetworkHandler.getEventAgendaDetails(TAG, handler, token, eventId, sessionId);
            }
            else
            {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Serves both the details request and the save-feedback request, with arg1 telling them apart.
     * Any other state is ignored and leaves the dialog showing.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.arg1)
            {
                case Constant.MessageState.GET_EVENT_AGENDA_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseGetEventAgendaDetails((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_EVENT_AGENDA_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.SAVE_EVENT_SESSION_FEEDBACK_SUCCESS:
                    dismissProgressDialog();
                    parseSaveFeedback((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.SAVE_EVENT_SESSION_FEEDBACK_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void parseGetEventAgendaDetails(JSONObject jsonObject)
    {
        try
        {
            if (jsonObject != null)
            {
                // This outer status is a boolean, while the inner status read after decryption is
                // an int stored on the DTO.
                boolean status = jsonObject.getBoolean("status");
                if (status)
                {
                    if (!jsonObject.isNull("data"))
                    {
                        // Everything below reads from the decrypted object, not from the raw
                        // reply.
                        JSONObject json = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);

                        // A new DTO is made for each reply, so fields absent from this reply are
                        // not carried over from an earlier one.
                        eventAgendaDto = new EventAgendaDto();
                        eventAgendaDto.setStatus(json.getInt("status"));

                        if (json.has("agendaData") && !json.isNull("agendaData"))
                        {
                            JSONObject object = json.getJSONObject("agendaData");
                            eventAgendaDto.setSessionId(object.getString("sessionId"));
                            eventAgendaDto.setDescription(object.getString("description"));
                            eventAgendaDto.setDuration(object.getString("duration"));
                            eventAgendaDto.setSessionDate(object.getString("sessionDate"));
                            eventAgendaDto.setTitle(object.getString("title"));
                            eventAgendaDto.setVenue(object.getString("venue"));
                        }

                        // Whether feedback is present decides whether populateUiElement shows the
                        // feedback card.
                        if (json.has("feedback") && !json.isNull("feedback"))
                        {
                            JSONObject object = json.getJSONObject("feedback");

                            EventAgendaFeedbackDto feedbackDto = new EventAgendaFeedbackDto();
                            feedbackDto.setRating(object.getInt("rating"));
                            feedbackDto.setFeedback(object.getString("feedback"));
                            feedbackDto.setCreatedDate(object.getString("createdDate"));

                            eventAgendaDto.setFeedbackDto(feedbackDto);
                        }

                        // The list is always set, even if empty, so populateUiElement sees a
                        // non-null list after a full parse.
                        ArrayList<SpeakerDto> speakerList = new ArrayList<>();
                        if (json.has("speakerList") && !json.isNull("speakerList"))
                        {
                            JSONArray jsonArray = json.getJSONArray("speakerList");
                            for (int count = 0; count < jsonArray.length(); count++)
                            {
                                JSONObject object = jsonArray.getJSONObject(count);

                                SpeakerDto speakerDto = new SpeakerDto();
                                speakerDto.setSpeakerId(object.getString("userMasterId"));
                                speakerDto.setName(object.getString("name"));
                                speakerDto.setCompanyName(object.getString("companyName"));
                                speakerDto.setJobTitle(object.getString("jobTitle"));
                                if (object.has("picture") && !object.isNull("picture"))
                                {
                                    speakerDto.setPictureUrl(object.getString("picture"));
                                }
                                speakerList.add(speakerDto);
                            }
                        }

                        eventAgendaDto.setSpeakerList(speakerList);
                    }

                    // Called whenever status is true; when data is null, eventAgendaDto still
                    // holds the previous reply, if there was one.
                    populateUiElement();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void getBundleValue()
    {

        try
        {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            // If the arguments or the DTO are absent, the throw leaves eventId and/or sessionId
            // null, and they are sent that way.
            EventAgendaDto agendaDto = (EventAgendaDto) getArguments().getSerializable("eventAgendaDto");
            eventId = getArguments().getString("eventId");
            sessionId = agendaDto.getSessionId();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void populateUiElement()
    {
        try
        {
            // Parses the server date string and reformats it with the two HelloEzeConstant
            // formats. A parse failure jumps to the outer catch and skips every later view update
            // in this method.
            tvTime.setText("" + HelloEzeConstant.format4.format(HelloEzeConstant.serverDateFormat.parse(eventAgendaDto.getSessionDate())));
            tvTitle.setText(eventAgendaDto.getTitle());
            tvDescription.setText(eventAgendaDto.getDescription());

            tvVenue.setText("Stage: " + eventAgendaDto.getVenue());
            tvDuration.setText("Duration: " + CommonClass.getTime(eventAgendaDto.getDuration()));

            final ArrayList<SpeakerDto> speakerList = eventAgendaDto.getSpeakerList();
            if (speakerList != null && !speakerList.isEmpty())
            {
                lnSpeaker.setVisibility(View.VISIBLE);
                try
                {
                    // Rows are inflated by hand into lnSpeaker rather than through an adapter.
                    // removeAllViews keeps a reload from stacking duplicate rows.
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    lnSpeaker.removeAllViews();

                    for (int count = 0; count < speakerList.size(); count++)
                    {
                        SpeakerDto speakerDto = speakerList.get(count);
                        // Inflating with a null parent means the inflater applies no layout params
                        // from the item's root.
                        LinearLayout v = (LinearLayout) vi.inflate(R.layout.event_speaker_tmpl_list_item, null);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                        final TextView tvDesignation = (TextView) v.findViewById(R.id.tv_designation);
                        CircleImageView iv = (CircleImageView) v.findViewById(R.id.iv_picture);

                        // Setting item list content
                        tvName.setText(speakerDto.getName());

                        // Builds the designation line: jobTitle Lead with companyName Foo gives
                        // "Lead, Foo". With only one of them, just that one is shown, and with
                        // neither the line is hidden.
                        String str = "";
                        if (speakerDto.getJobTitle() != null && speakerDto.getJobTitle().length() > 0)
                        {
                            str = speakerDto.getJobTitle();
                        }
                        if (speakerDto.getCompanyName() != null && speakerDto.getCompanyName().length() > 0)
                        {
                            str += (str.length() > 0 ? ", " : "") + speakerDto.getCompanyName();
                        }

                        if (str.trim().length() > 0)
                        {
                            tvDesignation.setVisibility(View.VISIBLE);
                            tvDesignation.setText(str);
                        }
                        else
                        {
                            tvDesignation.setVisibility(View.GONE);
                        }

                        // The initial letter is shown when there is no picture. An empty name
                        // leaves it blank.
                        if (speakerDto.getName().length() > 0)
                            tvTitle.setText(speakerDto.getName().substring(0, 1).toUpperCase());

                        // When there is a URL, the initial is hidden and Picasso loads the image,
                        // showing the profile drawable while loading and on error. Without a URL,
                        // both views keep their visibility from the layout.
                        if (speakerDto.getPictureUrl() != null && speakerDto.getPictureUrl().trim().length() > 0)
                        {
                            tvTitle.setVisibility(View.GONE);
                            iv.setVisibility(View.VISIBLE);
                            Picasso.with(getActivity()).load(Uri.parse(speakerDto.getPictureUrl()))
                                    .placeholder(R.drawable.profile)
                                    .error(R.drawable.profile)
                                    .into(iv);
                        }

                        // The tag stores the row's index so the click listener can look up the
                        // matching speaker in speakerList.
                        v.setTag(count);
                        v.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                int position = (int) v.getTag();
                                SpeakerDto speakerDto = speakerList.get(position);
                                launchSpeakerDetailsActivity(speakerDto);
                            }
                        });

                        lnSpeaker.addView(v);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                lnSpeaker.setVisibility(View.GONE);
            }

            // An existing feedback is shown read-only in the card.
            if (eventAgendaDto.getFeedbackDto() != null)
            {
                cvFeedback.setVisibility(View.VISIBLE);
                EventAgendaFeedbackDto feedbackDto = eventAgendaDto.getFeedbackDto();

                // setRating also fires the listener from handleUiElement, so feedBackRating takes
                // the stored rating; for example, 4 stays 4.
                rbRating.setRating(feedbackDto.getRating());
                rbRating.setEnabled(false);

                if (feedbackDto.getFeedback() != null && feedbackDto.getFeedback().trim().length() > 0)
                {
                    lnFeedback.setVisibility(View.GONE);

                    if (feedbackDto.getFeedback() != null && feedbackDto.getFeedback().trim().length() > 0)
                    {
                        tvFeedback.setVisibility(View.VISIBLE);
                        tvFeedback.setText("" + feedbackDto.getFeedback());
                    }
                    else
                    {
                        tvFeedback.setVisibility(View.GONE);
                    }
                }
                else
                {
                    lnFeedback.setVisibility(View.GONE);
                }

                tvFeedbackDate.setVisibility(View.VISIBLE);
                // CommonClass.getEventDate turns the stored creation date into the displayed text.
                tvFeedbackDate.setText("" + CommonClass.getEventDate(feedbackDto.getCreatedDate()));
            }
            else
            {
                cvFeedback.setVisibility(View.GONE);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void launchSpeakerDetailsActivity(SpeakerDto speakerDto)
    {
        try
        {
            Intent intent = new Intent(getActivity(), SpeakerDetailsActivity.class);
            // Uses the same speakerId extra as EventSpeakerFragment, so SpeakerDetailsActivity
            // gets the id the same way from both screens.
            intent.putExtra("speakerId", speakerDto.getSpeakerId());
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void handleUiElement()
    {
        // Fires for user touches and for the programmatic setRating in populateUiElement alike.
        rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                feedBackRating = (int) rating;
            }
        });
    }

    private void parseSaveFeedback(JSONObject jsonObject)
    {
        try
        {
            if (jsonObject != null)
            {
                // The server message is shown for both outcomes. If message is absent, getString
                // throws, and both the toast and the reload are skipped.
                String message = jsonObject.getString("message");
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                boolean status = jsonObject.getBoolean("status");
                if (status)
                {
                    // Reloads the session details so the feedback card reflects the saved result.
                    getEventAgendaDetails();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void handleInvalidToken(Message msg)
    {
        // Logs out only on 401 and only while still attached, since replies can arrive after the
        // fragment is detached.
        if (msg.arg2 == 401 && getActivity() != null)
        {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Dismisses any dialog still shown, then creates a new non-cancelable dialog on each call.
     */
    public void showProgressDialog(String msg)
    {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * As a non-static inner class it can call getEventAgendaDetails on this fragment directly. A
     * receiver registered this way runs onReceive on the main thread.
     */
    public class EZEOneReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // This repeats the connectivity check, the dialog and the request exactly as on first
            // load.
            getEventAgendaDetails();
        }
    }
}
