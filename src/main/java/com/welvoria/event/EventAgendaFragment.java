/*
 * Shows an event's agenda as a row of day tabs above a list of sessions, and lets the user rate a
 * session or open its details. getAgendaList sends the request, and handler passes each reply to a
 * parse method on the thread that created the fragment. The first successful reply also builds
 * dateList from the event's start and dateDiff and selects the first day. Tapping a tab marks it,
 * stores its date in selectedAgendaDate and reloads only the session list. eventId, status,
 * agendaList and feedBackRating are shared between reply parsing, the list callbacks and the
 * feedback dialog.
 */
package com.welvoria.event;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.event.adapter.AgendaListAdapter;
import com.welvoria.event.dto.AgendaDateDto;
import com.welvoria.event.dto.EventAgendaDto;
import com.welvoria.event.dto.EventAgendaFeedbackDto;
import com.welvoria.event.listener.EventAgendaInterface;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventAgendaFragment extends Fragment implements EventAgendaInterface {

    /**
     * token and welvoRiaId are read from shared preferences in initClassReference and sent with
     * every request.
     */
    public String token;
    private static final String TAG = EventAgendaFragment.class.getSimpleName();
    public PreferenceHelper preferenceHelper;
    private String welvoRiaId;
    private ProgressDialog progressDialog;
    private ArrayList<EventAgendaDto> agendaList;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    /**
     * Full display width in pixels, taken in adjustScreenLayout; it stays 0 if measuring throws.
     */
    private int width;
    /**
     * Day tabs, built on the first reply and kept afterwards; rePopulateDataList keeps exactly one
     * entry marked selected.
     */
    private ArrayList<AgendaDateDto> dateList;
    private EZEOneReceiver receiver;
    @Bind(R.id.lv_item)
    ListView lvItem;
    private AgendaListAdapter agendaListAdapter;
    private String eventId;
    private AlertDialog feedbackDialog;
    /**
     * Rating sent by submitFeedbackApi; set when the dialog opens and again on every rating bar
     * change.
     */
    private int feedBackRating;
    private String startDate;
    private String endDate;
    /**
     * Number of days after the start day; populateDateList makes dateDiff + 1 tabs.
     */
    private int dateDiff;
    /**
     * dateFormat3 string of the chosen day; null until the first reply builds the tabs.
     */
    private String selectedAgendaDate;
    /**
     * Event status from the latest reply, copied onto each session and again before opening its
     * details.
     */
    private int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_event_agenda, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: width must be measured before populateHorizontalView divides it among the
        // tabs, and token and welvoRiaId must be loaded before getAgendaList sends them.
        adjustScreenLayout();
        initClassReference();
        getAgendaList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver each resume, paired with the unregister in onPause, so "refresh"
        // broadcasts reload the agenda only while the fragment is resumed.
        receiver = new EZEOneReceiver();
        IntentFilter filter = new IntentFilter("refresh");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch absorbs it.
        try {
            if (receiver != null)
                getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustScreenLayout() {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // point.x is the display width in pixels; only the width is kept.
            int widthLcl = point.x;
            int heightLcl = point.y;
            width = widthLcl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            welvoRiaId = preferenceHelper.GetValueFromSharedPrefs("welvoRiaId");
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * this function calls the api for the agenda of the selected date
    * */
    private void getAgendaList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                // Stays empty until a day is selected, so the first request carries no date.
                String selectDate = "";
                if (selectedAgendaDate != null && selectedAgendaDate.length() > 0)
                    selectDate = HelloEzeConstant.dateFormateForShow.format(HelloEzeConstant.dateFormat3.parse(selectedAgendaDate));
                // The handler dismisses this dialog on any of its four reply codes.
                showProgressDialog("Loading...");
                NetworkHandler.getEventAgenda(TAG, handler, token,
                        welvoRiaId,selectDate);
            } else
                Toast.makeText(getActivity(), "Please Check Internet Connection",
                        Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * this function parse api responce and populate on screen
    * */
    private void parseGetEventAgendaList(JSONObject response) {
        try {
            if (response != null) {
                // A false status leaves agendaList and the shown list untouched.
                boolean responseFlag = response.getBoolean("status");
                if (responseFlag) {
                    // Replaces the previous list; if data is null it stays empty and
                    // populateListView hides the list.
                    agendaList = new ArrayList<EventAgendaDto>();
                    if (!response.isNull("data")) {
                        // The payload is decrypted from the whole response; getJSONObject throws
                        // if eventDetails is absent, and the catch then ends parsing.
                        JSONObject decryptJson = WelvoRiaCommonClass.decryptDecompress(getActivity(), response);
                        JSONObject eventDetails = decryptJson.getJSONObject("eventDetails");
                        eventId = eventDetails.getString("eventId");
                        status = eventDetails.getInt("status");
                        if (decryptJson.has("agendaData") && !decryptJson.isNull("agendaData")) {
                            JSONArray jarray = decryptJson.getJSONArray("agendaData");
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject obj = jarray.getJSONObject(i);
                                EventAgendaDto dto = new EventAgendaDto();
                                dto.setSessionId(obj.getString("sessionId"));
                                dto.setDescription(obj.getString("description"));
                                dto.setDuration(obj.getString("duration"));
                                dto.setSessionDate(obj.getString("sessionDate"));
                                dto.setTitle(obj.getString("title"));
                                dto.setVenue(obj.getString("venue"));
                                dto.setStatus(status);
                                if (obj.has("feedback") && !obj.isNull("feedback")) {
                                    JSONObject feedbackJson = obj.getJSONObject("feedback");
                                    EventAgendaFeedbackDto feedbackDto = new EventAgendaFeedbackDto();
                                    // Missing or null feedback text becomes "", but rating and
                                    // createdDate are required and getInt or getString throws
                                    // without them.
                                    if (feedbackJson.has("feedback") && !feedbackJson.isNull("feedback"))
                                        feedbackDto.setFeedback(feedbackJson.getString("feedback"));
                                    else
                                        feedbackDto.setFeedback("");
                                    feedbackDto.setRating(feedbackJson.getInt("rating"));
                                    feedbackDto.setCreatedDate(feedbackJson.getString("createdDate"));
                                    dto.setFeedbackDto(feedbackDto);
                                }
                                agendaList.add(dto);
                            }
                        }
                        // Tabs are built only when none exist, so replies for a tapped day keep
                        // the tabs and the current selection.
                        if (dateList == null || dateList.isEmpty()) {
                            startDate = eventDetails.getString("startDateTime");
                            endDate = eventDetails.getString("endDateTime");
                            dateDiff = eventDetails.getInt("dateDiff");
                            // populateDateList sets selectedAgendaDate, but the sessions shown
                            // come from this reply, which was fetched with an empty date.
                            populateDateList();
                        }
                    }
                    // Runs for every reply with a true status, even one without data, so an empty
                    // result hides the previous sessions.
                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateDateList() {
        try {
            // Formatting and reparsing through eventDateFormat keeps only the fields that pattern
            // holds, so the calendar starts from that trimmed start date.
            Date sDate = HelloEzeConstant.eventDateFormat.parse(HelloEzeConstant.eventDateFormat.format(HelloEzeConstant.serverDateFormat.parse(startDate)));
            Date eDate = HelloEzeConstant.eventDateFormat.parse(HelloEzeConstant.eventDateFormat.format(HelloEzeConstant.serverDateFormat.parse(endDate)));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sDate);

            dateList = new ArrayList<AgendaDateDto>();
            // Inclusive bound: with dateDiff 2 this makes three tabs for the start day and the two
            // after it; Calendar.add carries across month and year ends.
            for (int i=0;i<=dateDiff;i++) {
                AgendaDateDto dto = new AgendaDateDto();
                dto.setShowDate(HelloEzeConstant.formatOnlyDate.format(calendar.getTime()));
                dto.setDate(HelloEzeConstant.dateFormat3.format(calendar.getTime()));
                // The first day starts selected and becomes the date for later requests.
                if (i == 0) {
                    dto.setSelected(1);
                    selectedAgendaDate = dto.getDate();
                }
                dateList.add(dto);
                calendar.add(Calendar.DATE, 1);
            }
            populateHorizontalView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateDateList1() {
        try {
            Date sDate = HelloEzeConstant.eventDateFormat.parse(HelloEzeConstant.eventDateFormat.format(HelloEzeConstant.serverDateFormat.parse(startDate)));
            Date eDate = HelloEzeConstant.eventDateFormat.parse(HelloEzeConstant.eventDateFormat.format(HelloEzeConstant.serverDateFormat.parse(endDate)));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sDate);
            int i=0;
            dateList = new ArrayList<AgendaDateDto>();
            while (sDate.before(eDate)) {
                AgendaDateDto dto = new AgendaDateDto();
                dto.setShowDate(HelloEzeConstant.formatOnlyDate.format(calendar.getTime()));
                dto.setDate(HelloEzeConstant.dateFormat3.format(calendar.getTime()));
                if (i == 0) {
                    dto.setSelected(1);
                    selectedAgendaDate = dto.getDate();
                }
                dateList.add(dto);
                calendar.add(Calendar.DATE, 1);
                i++;
            }
            populateHorizontalView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateHorizontalView() {
        try {
            int lWidth = width;
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A HorizontalScrollView accepts only one child, so it is emptied, lnMain is rebuilt,
            // and lnMain is then added back as its single child.
            hsvMain.removeAllViews();
            lnMain.removeAllViews();
            // Tab width: with a 1080-pixel screen, three or more tabs get (1080 - 40) / 3 = 346,
            // two tabs get 520, and one gets 1040; extra tabs scroll.
            if (dateList.size() >= 3) {
                lWidth = lWidth - 40;
                lWidth = lWidth / 3;
            } else if (dateList.size() >= 2) {
                lWidth = lWidth - 40;
                lWidth = lWidth / 2;
            } else {
                lWidth = lWidth - 40;
            }
            for (int i = 0; i < dateList.size(); i++) {
                AgendaDateDto dto = dateList.get(i);
                // Inflated without a parent; the width is set directly on the row's existing
                // layout params.
                final LinearLayout rowView = (LinearLayout) mInflater.inflate(R.layout.event_agenda_date_tmpl_list_item, null);
                final LinearLayout lnDate = (LinearLayout) rowView.findViewById(R.id.ln_date);
                final TextView tvDate = (TextView) rowView.findViewById(R.id.tv_date);
                lnDate.requestLayout();
                lnDate.getLayoutParams().width = lWidth;
                tvDate.setText("" + dto.getShowDate());
                if (dto.getSelected() == 1) {
                    lnDate.setBackgroundColor(getResources().getColor(R.color.amber_900));
                    tvDate.setTextColor(getResources().getColor(R.color.white));
                } else {
                    lnDate.setBackgroundColor(getResources().getColor(R.color.common_action_bar_splitter));
                    tvDate.setTextColor(getResources().getColor(R.color.black));
                }
                // The tag keeps the tab index for the click listener below.
                rowView.setTag(i);
                rowView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // Marks and redraws the tabs first, then stores the tapped day's date and
                        // requests that day's sessions.
                        rePopulateDataList(position);
                        AgendaDateDto dto = dateList.get(position);
                        selectedAgendaDate = dto.getDate();
                        getAgendaList();
                    }
                });
                lnMain.addView(rowView);
            }
            hsvMain.addView(lnMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the same AgendaDateDto objects in place; only the entry at position stays selected,
     * and an out-of-range position clears them all.
     */
    private void rePopulateDataList(int position) {
        ArrayList<AgendaDateDto> tempDateList = new ArrayList<AgendaDateDto>();
        for (int i = 0; i < dateList.size(); i++) {
            AgendaDateDto remarkDto = dateList.get(i);
            if (i == position) remarkDto.setSelected(1);
            else remarkDto.setSelected(0);
            tempDateList.add(remarkDto);
        }
        dateList = new ArrayList<AgendaDateDto>(tempDateList);
        populateHorizontalView();
    }

    private void populateListView() {
        // A new adapter is made on each reply, with this fragment as its EventAgendaInterface, so
        // positions passed back index the current agendaList.
        if (agendaList != null && !agendaList.isEmpty()) {
            lvItem.setVisibility(View.VISIBLE);
            agendaListAdapter = new AgendaListAdapter(
                    getActivity(), R.layout.leave_balance_list_item_tmpl, agendaList, this);
            lvItem.setAdapter(agendaListAdapter);
            agendaListAdapter.notifyDataSetChanged();
        } else {
            lvItem.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes agendaList, the list the current adapter was built on.
     */
    @Override
    public void feedback(int position) {
        showFeedbackPopup(agendaList.get(position));
    }

    /**
     * The dialog cannot be cancelled, so only Add or Cancel closes it; it opens filled with any
     * earlier rating and text for the session.
     */
    private void showFeedbackPopup(final EventAgendaDto eventAgendaDto) {
        try {
            LayoutInflater factory = LayoutInflater.from(getActivity());
            View aView = factory.inflate(R.layout.event_feedback_dialog_tmpl_layout, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setView(aView);
            alertDialogBuilder.setCancelable(false);
            final TextView tvAdd = (TextView) aView.findViewById(R.id.btn_add);
            final TextView tvCancel = (TextView) aView.findViewById(R.id.btn_cancel);
            final EditText etFeedback = (EditText) aView.findViewById(R.id.et_feedback);
            final RatingBar rbRating = (RatingBar) aView.findViewById(R.id.rb_rating);
            EventAgendaFeedbackDto feedbackDto = eventAgendaDto.getFeedbackDto();
            if (feedbackDto != null) {
                rbRating.setRating(feedbackDto.getRating());
                etFeedback.setText("" +feedbackDto.getFeedback());
                feedBackRating = feedbackDto.getRating();
            } else {
                // With no earlier feedback the bar and feedBackRating both start at 1, so pressing
                // Add without touching the bar sends 1.
                rbRating.setRating(1);
                feedBackRating = 1;
            }
            rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The cast drops any fraction, so a 3.5 rating is sent as 3.
                    feedBackRating = (int) rating;
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the trimmed text and this session's id; submitFeedbackApi reads
                    // feedBackRating itself.
                    submitFeedbackApi(etFeedback.getText().toString().trim(),eventAgendaDto.getSessionId());
                    feedbackDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedbackDialog.dismiss();
                }
            });
            // The button listeners read feedbackDialog only when clicked, which is after it is
            // created and assigned here.
            feedbackDialog = alertDialogBuilder.create();
            feedbackDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void questionAnswer(int position) {
        // Opens session details with fragment id 2; more uses 1.
        launchSessionDetailsActivity(agendaList.get(position),2);
    }

    @Override
    public void more(int position) {
        try {
            launchSessionDetailsActivity(agendaList.get(position),1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchSessionDetailsActivity(EventAgendaDto eventAgendaDto,int fragmentId) {
        // The latest event status is copied onto the session before it goes out as an extra, with
        // eventId and the fragment id.
        eventAgendaDto.setStatus(status);
        Intent intent = new Intent(getActivity(), EventAgendaActivity.class);
        intent.putExtra("eventAgendaDto", eventAgendaDto);
        intent.putExtra("eventId", eventId);
        intent.putExtra("fragment", fragmentId);
        getActivity().startActivity(intent);
    }

    private void submitFeedbackApi(final String feedback, final String sessionId) {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                // Rating comes from the shared feedBackRating field; the object is encrypted by
                // CommonClass.getEncryptedObject before sending.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventId", eventId);
                jsonObject.put("sessionId", sessionId);
                jsonObject.put("rating", feedBackRating);
                jsonObject.put("feedback", feedback);
                JSONObject jobject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
                showProgressDialog("Please wait...");
                NetworkHandler.submitEventSessionFeedback(TAG, handler, token, jobject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(getActivity(), "Please Check Internet Connection",
                    Toast.LENGTH_SHORT).show();
    }

    private void parseSaveFeedback(JSONObject response) {
        try {
            if (response != null) {
                // The server message is shown whatever the status; on success the agenda for the
                // selected day is fetched again so the new feedback appears.
                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                boolean responseFlag = response.getBoolean("status");
                if (responseFlag) {
                    getAgendaList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any dialog still shown, then creates a new one in the field.
     */
    public void showProgressDialog(String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    /**
     * A Handler built without a Looper binds to the creating thread's looper. arg1 picks the reply
     * kind, obj holds the JSON for successes, and arg2 holds the status code checked on failures.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_EVENT_AGENDA_SUCCESS:
                    dismissProgressDialog();
                    parseGetEventAgendaList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_EVENT_AGENDA_FAIL:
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

    // logs out when the server reports an unauthorized request
    private void handleInvalidToken(Message msg) {
        // Only a 401 logs out; other failures just close the dialog. getActivity returns null once
        // the fragment is detached, so a late reply is ignored.
        if (msg.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Any broadcast with the "refresh" action reloads the agenda for the selected day.
     */
    public class EZEOneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getAgendaList();
        }
    }


}
