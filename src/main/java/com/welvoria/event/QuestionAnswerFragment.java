/*
 * Shows the questions and answers of one event session and lets the user ask, answer, accept or
 * decline a question and toggle its reply status. Each action checks connectivity, encrypts a JSON
 * body with CommonClass.getEncryptedObject and sends it through NetworkHandler with the shared
 * handler, which dispatches on msg.arg1 to a parser; successful parsers reload the list. A load
 * decrypts the reply, rebuilds questionList, sets the limit flag and the ask-button visibility,
 * and builds an adapter that calls back with row positions. initClassReference must run before any
 * request, since it loads the token, eventId and eventAgendaDto.
 */
package com.welvoria.event;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightListView;
import com.welvoria.event.adapter.EventQuestionListAdapter;
import com.welvoria.event.dto.EventAgendaDto;
import com.welvoria.event.dto.EventAnswerDto;
import com.welvoria.event.dto.EventQuestionDto;
import com.welvoria.event.listener.EventQuestionInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnswerFragment extends Fragment implements EventQuestionInterface {
    private static final String TAG = InformationFragment.class.getSimpleName();
    /**
     * Login token read from shared preferences under the key Token and passed with every request.
     */
    public String token;
    public PreferenceHelper preferenceHelper;

    @Bind(R.id.btn_ask_question)
    Button btnAskQuestion;
    @Bind(R.id.lv_list)
    ExpandableHeightListView lvList;
    /**
     * Session whose id scopes both the list request and new questions; read from the serializable
     * argument eventAgendaDto.
     */
    private EventAgendaDto eventAgendaDto;
    private EventQuestionListAdapter eventQuestionListAdapter;
    /**
     * Rows shown by the adapter; replaced by a new list on each successful load, and the positions
     * passed to the callbacks index into it.
     */
    private ArrayList<EventQuestionDto> questionList;
    /**
     * Holds only the dialog from the latest showProgressDialog call; dismissProgressDialog acts on
     * that one.
     */
    private ProgressDialog progressDialog;
    /**
     * Whichever of the ask, answer or status dialogs was opened last; Cancel buttons and
     * successful save or status replies dismiss the dialog this field holds at that moment.
     */
    private AlertDialog questionDialog;
    private String eventId;

    private EZEOneReceiver receiver;

    /**
     * Stays false until the first list load completes, so before then the ask button opens the
     * popup.
     */
    private boolean isQuestionLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_event_question_answer, container, false);
        // Fills btnAskQuestion and lvList through the generated view binder; handleUiElement later
        // uses the button.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The token, eventId and session must be loaded before the first request in
        // getQuestionList.
        initClassReference();
        handleUiElement();
        // true shows the Loading... dialog for this first load.
        getQuestionList(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is made on each resume and removed in onPause, so refresh broadcasts
        // reload the list only while the fragment is resumed.
        receiver = new EZEOneReceiver();
        IntentFilter filter = new IntentFilter("refresh");
        getActivity().registerReceiver(receiver, filter);
    }

    private void initClassReference() {

        // A failure here, such as missing arguments, is printed, and any field after the failing
        // line keeps its default.
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            // The stored object must be an EventAgendaDto or the cast throws and is caught below.
            eventAgendaDto = (EventAgendaDto) getArguments().getSerializable("eventAgendaDto");
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            eventId = getArguments().getString("eventId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {

        btnAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag comes from the latest list load; this check is local and makes no
                // request.
                if(isQuestionLimit){
                    Toast.makeText(getActivity(),"Your question limit is crossed", Toast.LENGTH_SHORT).show();
                }else{
                    openQuestionPopup();
                }

            }
        });

    }

    /**
     * isFromResume only controls the Loading... dialog: true for the first load and after
     * successful actions, false for refresh broadcasts and after a refused reply-status change.
     * The reply arrives on handler as GET_EVENT_QUESTION_LIST_SUCCESS or
     * GET_EVENT_QUESTION_LIST_FAIL.
     */
    private void getQuestionList(boolean isFromResume) {

        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            if (isFromResume)
                showProgressDialog("Loading...");

            // eventAgendaDto must be set by now, since its session id is read for the request.
            NetworkHandler.getEventQuestionList(TAG, handler, token, eventId, eventAgendaDto.getSessionId());
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads only when status is true and data is present; the reply is then replaced by the object
     * decryptDecompress returns, and every later key is read from that object. A missing key
     * throws JSONException, which is printed, and the button and list are not updated for that
     * load.
     */
    private void parseGetEventQuestionList(JSONObject result) {
        try {
            if (null != result && result.getBoolean("status")
                    && !result.isNull("data")) {


                result = WelvoRiaCommonClass.decryptDecompress(getActivity(), result);

                int userStatus = result.getInt("userStatus");

                int questionLimit = result.getInt("questionLimit");

                int askedQuestionCount = result.getInt("askedQuestionCount");

                // Moderators and speakers may ask ten times the normal limit
                if(result.getInt("isModerator") == 1 || result.getInt("isSpeaker") == 1){
                    questionLimit = questionLimit * 10;
                }

                // The comparison uses the limit after any multiplication. For example, a limit of
                // 5 for a speaker becomes 50, and 50 asked questions sets the flag. Each load
                // sets the flag again from the latest values.
                isQuestionLimit = questionLimit <= askedQuestionCount;


                // A fresh list on each load, so rows from earlier loads never accumulate.
                questionList = new ArrayList<>();

                if (result.has("questions") && !result.isNull("questions")) {

                    JSONArray questionArray = result.getJSONArray("questions");

                    for (int i = 0; i < questionArray.length(); i++) {

                        JSONObject jsonObject = questionArray.getJSONObject(i);
                        EventQuestionDto eventQuestionDto = new EventQuestionDto();

                        eventQuestionDto.setQuestionId(jsonObject.getString("questionId"));
                        eventQuestionDto.setQuestion(jsonObject.getString("question"));
                        eventQuestionDto.setCreatedDate(jsonObject.getString("createdDate"));
                        eventQuestionDto.setName(jsonObject.getString("name"));
                        eventQuestionDto.setStatus(jsonObject.getInt("status"));
                        eventQuestionDto.setReplyStatus(jsonObject.getInt("replyStatus"));
                        // The role flags belong to the user, so they come from the top-level reply
                        // and are copied into every row; serviceForChangeReplyStatus sends
                        // isSpeaker and isModerator back from the row.
                        eventQuestionDto.setIsAdmin(result.getInt("isEventAdmin"));
                        eventQuestionDto.setIsUser(result.getInt("isUser"));
                        eventQuestionDto.setIsSpeaker(result.getInt("isSpeaker"));
                        eventQuestionDto.setIsModerator(result.getInt("isModerator"));

                        // Each question gets a list of its own, empty when answer is absent or
                        // null.
                        ArrayList<EventAnswerDto> eventAnswerDtoArrayList = new ArrayList<>();

                        if (jsonObject.has("answer") && !jsonObject.isNull("answer")) {

                            JSONArray answerArray = jsonObject.getJSONArray("answer");
                            for (int j = 0; j < answerArray.length(); j++) {

                                JSONObject jsonObjectAnswer = answerArray.getJSONObject(j);
                                EventAnswerDto eventAnswerDto = new EventAnswerDto();
                                eventAnswerDto.setName(jsonObjectAnswer.getString("name"));
                                eventAnswerDto.setCreatedDate(jsonObjectAnswer.getString("createdDate"));

                                // Entries whose answer text is missing, null or only whitespace
                                // are dropped, so a question with only such entries shows an empty
                                // answer list.
                                if (jsonObjectAnswer.has("answer") && !jsonObjectAnswer.isNull("answer")
                                        && jsonObjectAnswer.getString("answer").trim().length() > 0) {
                                    eventAnswerDto.setAnswer(jsonObjectAnswer.getString("answer"));

                                    eventAnswerDtoArrayList.add(eventAnswerDto);
                                }
                            }

                        }

                        eventQuestionDto.setAnswerList(eventAnswerDtoArrayList);
                        questionList.add(eventQuestionDto);

                    }
                }

                // Only a userStatus of 2 shows the ask button; every other value hides it.
                if (userStatus == 2) {

                    btnAskQuestion.setVisibility(View.VISIBLE);
                } else {

                    btnAskQuestion.setVisibility(View.GONE);
                }

                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter on every call over the current questionList; an empty or null list
     * hides the view instead.
     */
    private void populateListView() {
        try {
            if (null != questionList && !questionList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                // The adapter receives this fragment as its EventQuestionInterface, whose methods
                // here are changeStatus, respond and replyStatus.
                eventQuestionListAdapter = new EventQuestionListAdapter(getActivity(), R.layout.ezeone_contact_list_item_tmpl, questionList, this);
                lvList.setAdapter(eventQuestionListAdapter);
                lvList.setExpanded(true);
                eventQuestionListAdapter.notifyDataSetChanged();
            } else {
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so it stays until a handler case dismisses it; each call creates a new
     * dialog and overwrites the field. Offline paths never reach this, so no dialog is left open.
     */
    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();

    }

    /**
     * A missing or already hidden dialog is skipped; exceptions from dismissal are printed.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeStatus(final int position, int type) {


        openStatusChangeDialog(questionList.get(position), type);
    }

    /**
     * A status of 2 is titled Decline and any other value Accept. The Add button does not close
     * the dialog; parseChangeStatus closes it on a successful reply, so on refusal or when offline
     * it stays open.
     */
    private void openStatusChangeDialog(final EventQuestionDto eventQuestionDto,final int status) {
        try {
            // Inflated with no parent because the dialog supplies its own container.
            View changeStatusView = LayoutInflater.from(getActivity()).inflate(R.layout.event_status_change_dialog_tmpl_layout, null);
            AlertDialog.Builder statusBuilder = new AlertDialog.Builder(getActivity());
            statusBuilder.setView(changeStatusView);
            statusBuilder.setCancelable(false);

            TextView txtTitle, txtAdd, txtCancel;
            final EditText etComment;

            txtTitle = (TextView) changeStatusView.findViewById(R.id.tv_title);
            etComment = (EditText) changeStatusView.findViewById(R.id.et_answer);
            txtAdd = (TextView) changeStatusView.findViewById(R.id.btn_add);
            txtCancel = (TextView) changeStatusView.findViewById(R.id.btn_cancel);

            if(status == 2){
                txtTitle.setText("Decline");
            }else{
                txtTitle.setText("Accept");
            }

            txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // The comment is not checked, so an empty string is sent as notes, unlike
                        // the ask and answer dialogs, which require text.
                        changeStatusService(eventQuestionDto, status, etComment.getText().toString());
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    questionDialog.dismiss();
                }
            });

            // Stored in the shared field before show, so both the Cancel listener and
            // parseChangeStatus dismiss this dialog.
            questionDialog = statusBuilder.create();
            questionDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends eventId, questionId, notes and status; the reply comes back as
     * CHANGE_EVENT_QUESTION_STATUS_SUCCESS or CHANGE_EVENT_QUESTION_STATUS_FAIL.
     */
    private void changeStatusService(EventQuestionDto eventQuestionDto, int status, String comment) {

        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventId", eventId);
                jsonObject.put("questionId", eventQuestionDto.getQuestionId());
                jsonObject.put("notes", comment);
                jsonObject.put("status", status);

                JSONObject encryptedJSON = CommonClass.getEncryptedObject(getActivity(), jsonObject);

                // Shown only after encryption succeeds, since an exception above skips both the
                // dialog and the request.
                showProgressDialog("Updating...");
                NetworkHandler.changeEventQuestionStatus(TAG, handler, token, encryptedJSON);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server message is shown only on success; on a refused change nothing is shown and the
     * dialog stays open.
     */
    private void parseChangeStatus(JSONObject result) {
        try {
            if (result != null && result.getBoolean("status")) {
                Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                if (questionDialog != null && questionDialog.isShowing()) {
                    questionDialog.dismiss();
                }
                getQuestionList(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void respond(int position) {

        openAnswerDialog(questionList.get(position));

    }

    @Override
    public void replyStatus(int position) {


        // The row object itself is changed, so serviceForChangeReplyStatus reads the toggled value
        // back from it.
        EventQuestionDto eventQuestionDto = questionList.get(position);

        // Toggles between 0 and 1. The new value is written into the list row before the request
        // is sent. If the request is skipped, the old value is put back; if the server refuses
        // it, the list is reloaded.
        if (eventQuestionDto.getReplyStatus() == 0) {

            eventQuestionDto.setReplyStatus(1);
            serviceForChangeReplyStatus(eventQuestionDto);
        } else {

            eventQuestionDto.setReplyStatus(0);
            serviceForChangeReplyStatus(eventQuestionDto);
        }

    }

    /**
     * Sends the row's current replyStatus, which replyStatus has already toggled, with the row's
     * speaker and moderator flags.
     */
    private void serviceForChangeReplyStatus(EventQuestionDto eventQuestionDto) {

        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventId", eventId);
                jsonObject.put("questionId", eventQuestionDto.getQuestionId());
                jsonObject.put("replyStatus", eventQuestionDto.getReplyStatus());
                jsonObject.put("isSpeaker", eventQuestionDto.getIsSpeaker());
                jsonObject.put("isModerator", eventQuestionDto.getIsModerator());

                JSONObject encryptedJSON = CommonClass.getEncryptedObject(getActivity(),jsonObject);

                // The reply comes back as CHANGE_EVENT_REPLY_STATUS_SUCCESS or
                // CHANGE_EVENT_REPLY_STATUS_FAIL.
                showProgressDialog("Please wait...");
                NetworkHandler.changeQuestionReplyStatus(TAG, handler, token, encryptedJSON);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Flipping again restores the value from before replyStatus ran; for example, 0 became
            // 1 there and returns to 0 here. notifyDataSetChanged then redraws the row.
            eventQuestionDto.setReplyStatus(eventQuestionDto.getReplyStatus() == 0 ? 1 : 0);
            if (eventQuestionListAdapter != null) {
                eventQuestionListAdapter.notifyDataSetChanged();
            }
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseChangeReplyStatus(JSONObject result) {

        try {
            if (null != result) {

                // On success the list reload brings the rows back to the server's values. On
                // failure the message is shown and the list is reloaded as well.
                if (result.getBoolean("status")) {

                    getQuestionList(true);

                } else {
                    Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                    // false skips the Loading... dialog for this reload.
                    getQuestionList(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The text is trimmed and must be non-empty; otherwise the field shows Required! and nothing
     * is sent. The dialog stays open until parseSaveQuestion sees a successful reply.
     */
    private void openQuestionPopup() {
        try {
            View changeStatusView = LayoutInflater.from(getActivity()).inflate(R.layout.event_question_dialog_tmpl_layout, null);
            AlertDialog.Builder statusBuilder = new AlertDialog.Builder(getActivity());
            statusBuilder.setView(changeStatusView);
            statusBuilder.setCancelable(false);

            TextView txtAdd, txtCancel;
            final EditText etComment;
            txtAdd = (TextView) changeStatusView.findViewById(R.id.btn_add);
            txtCancel = (TextView) changeStatusView.findViewById(R.id.btn_cancel);
            etComment = (EditText) changeStatusView.findViewById(R.id.et_answer);


            txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (etComment.getText().toString().trim().length() > 0) {
                        serviceForAskQuestion(etComment.getText().toString().trim());
                    } else {

                        etComment.setError("Required!");
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    questionDialog.dismiss();
                }
            });

            // Overwrites questionDialog, so a later successful reply dismisses whichever dialog
            // the field holds at that time.
            questionDialog = statusBuilder.create();
            questionDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the question above the input and uses the same validation and closing rule as the ask
     * popup, with the trimmed answer going to serviceForAnswer.
     */
    private void openAnswerDialog(final EventQuestionDto eventQuestionDto) {
        try {
            View changeStatusView = LayoutInflater.from(getActivity()).inflate(R.layout.event_answer_dialog_tmpl_layout, null);
            AlertDialog.Builder statusBuilder = new AlertDialog.Builder(getActivity());
            statusBuilder.setView(changeStatusView);
            statusBuilder.setCancelable(false);

            TextView txtQuestion, txtAdd, txtCancel;
            final EditText etComment;
            txtQuestion = (TextView) changeStatusView.findViewById(R.id.tv_question);
            txtAdd = (TextView) changeStatusView.findViewById(R.id.btn_add);
            txtCancel = (TextView) changeStatusView.findViewById(R.id.btn_cancel);
            etComment = (EditText) changeStatusView.findViewById(R.id.et_comment);

            // Concatenating with an empty string shows a null question as the text null instead of
            // throwing.
            txtQuestion.setText("" + eventQuestionDto.getQuestion());

            txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (etComment.getText().toString().trim().length() > 0) {

                        serviceForAnswer(eventQuestionDto, etComment.getText().toString().trim());
                    } else {

                        etComment.setError("Required!");
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    questionDialog.dismiss();
                }
            });

            questionDialog = statusBuilder.create();
            questionDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends eventId, sessionId and the trimmed question; the reply is SAVE_EVENT_QUESTION_SUCCESS
     * or SAVE_EVENT_QUESTION_FAIL.
     */
    private void serviceForAskQuestion(String question) {

        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventId", eventId);
                jsonObject.put("sessionId", eventAgendaDto.getSessionId());
                jsonObject.put("question", question);

                JSONObject encryptedJSON = CommonClass.getEncryptedObject(getActivity(),jsonObject);

                showProgressDialog("Please wait...");
                NetworkHandler.submitEventQuestion(TAG, handler, token, encryptedJSON);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server message is shown for success and refusal alike; only success closes the dialog
     * and reloads with the Loading... dialog.
     */
    private void parseSaveQuestion(JSONObject result) {

        try {
            if (null != result) {
                Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                if (result.getBoolean("status")) {

                    if (questionDialog != null && questionDialog.isShowing()) {
                        questionDialog.dismiss();
                    }

                    // The reload sets isQuestionLimit again from the counts in the new reply.
                    getQuestionList(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends eventId, questionId and the trimmed answer; the reply is SAVE_EVENT_ANSWER_SUCCESS or
     * SAVE_EVENT_ANSWER_FAIL.
     */
    private void serviceForAnswer(EventQuestionDto eventQuestionDto, String answer) {

        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("eventId", eventId);
                jsonObject.put("questionId", eventQuestionDto.getQuestionId());
                jsonObject.put("answer", answer);

                JSONObject encryptedJSON = CommonClass.getEncryptedObject(getActivity(),jsonObject);

                showProgressDialog("Please wait...");
                NetworkHandler.submitEventAnswer(TAG, handler, token, encryptedJSON);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handled like parseSaveQuestion: the message is always shown, and the dialog is closed and
     * the list reloaded only on success.
     */
    private void parseSaveAnswer(JSONObject result) {

        try {
            if (null != result) {
                Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                if (result.getBoolean("status")) {

                    if (questionDialog != null && questionDialog.isShowing()) {
                        questionDialog.dismiss();
                    }

                    getQuestionList(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the receiver registered in onResume; the catch covers unregisterReceiver
        // throwing when that receiver is not registered.
        try {
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On any broadcast matching the refresh filter, the list reloads without the progress dialog.
     */
    public class EZEOneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            getQuestionList(false);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment, and handleMessage runs there. Every case first dismisses the progress dialog;
     * success cases pass msg.obj as a JSONObject to the matching parser, and failure cases only
     * check msg.arg2.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {

                case Constant.MessageState.GET_EVENT_QUESTION_LIST_SUCCESS: {

                    dismissProgressDialog();
                    parseGetEventQuestionList((JSONObject) msg.obj);
                    break;


                }

                case Constant.MessageState.GET_EVENT_QUESTION_LIST_FAIL: {

                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                }

                case Constant.MessageState.CHANGE_EVENT_QUESTION_STATUS_SUCCESS: {

                    dismissProgressDialog();
                    parseChangeStatus((JSONObject) msg.obj);
                    break;
                }

                case Constant.MessageState.CHANGE_EVENT_QUESTION_STATUS_FAIL: {

                    dismissProgressDialog();

                    handleInvalidToken(msg);
                    break;
                }

                case Constant.MessageState.CHANGE_EVENT_REPLY_STATUS_SUCCESS: {

                    dismissProgressDialog();
                    parseChangeReplyStatus((JSONObject) msg.obj);
                    break;
                }

                case Constant.MessageState.CHANGE_EVENT_REPLY_STATUS_FAIL: {

                    dismissProgressDialog();

                    handleInvalidToken(msg);
                    break;
                }

                case Constant.MessageState.SAVE_EVENT_QUESTION_SUCCESS: {

                    dismissProgressDialog();
                    parseSaveQuestion((JSONObject) msg.obj);
                    break;
                }

                case Constant.MessageState.SAVE_EVENT_QUESTION_FAIL: {

                    dismissProgressDialog();

                    handleInvalidToken(msg);
                    break;
                }

                case Constant.MessageState.SAVE_EVENT_ANSWER_SUCCESS: {

                    dismissProgressDialog();
                    parseSaveAnswer((JSONObject) msg.obj);
                    break;


                }

                case Constant.MessageState.SAVE_EVENT_ANSWER_FAIL: {

                    dismissProgressDialog();

                    handleInvalidToken(msg);
                    break;
                }

            }
        }
    };

    /**
     * Acts only on an arg2 of 401 while the fragment is attached: the session is logged out and
     * the host activity finished. Any other failure just closes the progress dialog with no
     * message.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }
}
