/*
 * Shows the comments on one referral job requirement and lets the user post a new one. onCreate
 * binds the views, reads the requirement and master ids from the launching intent and the
 * HCUserId, isTallint and languageId values from shared preferences, then requests the list.
 * NetworkHandler answers through the handler field, whose success branches parse the reply's
 * "data" array into commentList and pass it to populateListView. Posting sends a JSON body through
 * the same handler, and on success the activity returns RESULT_OK and closes instead of refreshing
 * the list.
 */
package com.welvoria.employeereferral.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.SubModuleActivity;
import com.welvoria.employeereferral.adapter.ERJobCommentsAdapter;
import com.welvoria.employeereferral.dto.ERJobCommentDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ERJobCommentList extends SubModuleActivity {


    /**
     * The activity itself, used as the Context for toasts, the adapter, drawables and the input
     * method service.
     */
    Context context = this;
    /**
     * requirementId and heMasterId come from intent extras and HCUserId from preferences; all
     * three are sent with both the list request and the comment post.
     */
    String requirementId, heMasterId, HCUserId;
    /**
     * languageId also decides the list's layout direction in settingUiElement.
     */
    int isTallint, languageId;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.no_data)
    TextView noData;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.btn_compose_message)
    FloatingActionButton btnComposeMessage;
    /**
     * The no-argument Handler attaches to the looper of the thread that creates the activity, so
     * every branch below runs there and may touch views directly. Replies are told apart by
     * msg.arg1, and success branches expect msg.obj to be the response JSONObject.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_ER_JOB_SUCCESS:
                    dismissProgressDialog();
                    parseJobListSuccess((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_ER_JOB_FAIL:
                    dismissProgressDialog();
                    break;
                case Constant.MessageState.SEND_LSC_SUCCESS:
                    // The input is cleared before handleSuccessResponse finishes the activity, so
                    // the posted text is not left showing while it closes.
                    etMessage.setText("");
                    etMessage.setHint("Type Comment...");
                    handleSuccessResponse();
                    break;
                // A failed post changes nothing on screen, so the typed comment stays in the field
                // for another try.
                case Constant.MessageState.SEND_LSC_FAIL:
                    break;
                case Constant.MessageState.COUNT_LSC_SUCCESS:
                    dismissProgressDialog();
                    parseLCListData((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.COUNT_LSC_FAIL:
                    dismissProgressDialog();
                    break;
            }
        }
    };
    /**
     * Replaced with a new list on each successful parse; it stays null until then, which
     * populateListView treats the same as empty.
     */
    ArrayList<ERJobCommentDto> commentList;
    ERJobCommentsAdapter erJobCommentsAdapter;
    ERJobCommentDto erJobCommentDto ;

    /**
     * Ends the screen after a comment is posted, returning RESULT_OK with an empty intent so the
     * caller can tell a post happened.
     */
    private void handleSuccessResponse() {
        try {
            Intent dataIntent = new Intent();
            setResult(RESULT_OK, dataIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any step that touches lvList, noData, etMessage or
        // btnComposeMessage. The intent and preference values must be read before getCommentList,
        // which sends them. The reply is queued on this thread's looper and handled only after
        // onCreate returns, so the layout direction set last is already in place when the list
        // fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.er_job_comment_list);
        // Keeps the keyboard closed on entry even though the screen has a text field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        getIntentValues();
        initClassReference();
        initToolbar();
        initializeUiElements();
        handleUiElement();
        getCommentList();
        settingUiElement();
    }

    /**
     * Only the list direction differs between languages: VIEW_START follows the resolved layout
     * direction, so both branches give the same text alignment rule.
     */
    private void settingUiElement() {
        try {
            if (languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC) {
                lvList.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                noData.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etMessage.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            } else {
                lvList.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                noData.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etMessage.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, a toast is shown and no request is made, so the list keeps whatever visibility the
     * layout gives it.
     */
    private void getCommentList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                NetworkHandler.getERCommentList(TAG, handler, token, heMasterId, isTallint, languageId, HCUserId, requirementId);
            } else {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null reply is ignored. If "data" is missing or JSON null, commentList keeps its previous
     * value and populateListView still runs, showing the no-data label when nothing was loaded
     * before. Each missing or null field becomes "": for [{"comment_id":"7","comment":"Hi"}] one
     * entry is built with id "7", comment "Hi", and empty user id and name.
     */
    private void parseJobListSuccess(JSONObject data) {
        if (data != null) {
            try {
                if (data.has("data") && !data.isNull("data")) {
                    commentList = new ArrayList<>();
                    JSONArray jsonArray = data.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ERJobCommentDto erJobCommentDto = new ERJobCommentDto();
                        // An element that is not an object throws here and the catch below skips
                        // populateListView, leaving a partly filled commentList that is not shown.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("comment_id") && !jsonObject.isNull("comment_id")) {
                            String commentId = jsonObject.getString("comment_id");
                            erJobCommentDto.setCommentId(commentId);
                        } else {
                            erJobCommentDto.setCommentId("");
                        }
                        if (jsonObject.has("comment") && !jsonObject.isNull("comment")) {
                            String comment = jsonObject.getString("comment");
                            erJobCommentDto.setComment(comment);
                        } else {
                            erJobCommentDto.setComment("");
                        }
                        if (jsonObject.has("user_id") && !jsonObject.isNull("user_id")) {
                            String userId = jsonObject.getString("user_id");
                            erJobCommentDto.setUserid(userId);
                        } else {
                            erJobCommentDto.setUserid("");
                        }
                        if (jsonObject.has("user_name") && !jsonObject.isNull("user_name")) {
                            String userName = jsonObject.getString("user_name");
                            erJobCommentDto.setUserName(userName);
                        } else {
                            erJobCommentDto.setUserName("");
                        }
                        commentList.add(erJobCommentDto);
                    }
                }
                populateListView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A non-empty list shows the ListView and hides the label, otherwise the reverse; a fresh
     * adapter over commentList is created on every call rather than updating the old one.
     */
    private void populateListView() {
        try {
            if (commentList != null && !commentList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                erJobCommentsAdapter = new ERJobCommentsAdapter(context, R.layout.comment_job_tmpl, R.id.lv_name, commentList);
                lvList.setAdapter(erJobCommentsAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            } else {
                lvList.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // Back navigation finishes without setting a result, so the caller receives
            // RESULT_CANCELED, as opposed to RESULT_OK after a post.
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

    private void initializeUiElements() {
        btnComposeMessage.setColorNormal(getResources().getColor(R.color.highlightColorOrange));
        btnComposeMessage.setColorPressed(getResources().getColor(R.color.highlightColorOrangeLight));
        // Send icon drawn as a 22dp white Google Material glyph.
        btnComposeMessage.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_send).sizeDp(22).color(ContextCompat.getColor(context, R.color.white)));
        btnComposeMessage.setButtonSize(1);
    }


    /**
     * A missing extra yields null, which is then sent as-is in the list request and the post body.
     */
    private void getIntentValues() {
        try {
            Intent data = getIntent();
            requirementId = data.getStringExtra("reqId");
            heMasterId = data.getStringExtra("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            // Integer preferences read by key; the same values accompany every request this screen
            // makes.
            isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
            HCUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");
            languageId = preferenceHelper.GetIntFromSharedPrefs("languageId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnComposeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    composeMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden before any check, so it closes even when nothing is sent. A comment
     * that is empty after trimming, such as "   ", is dropped silently, while a non-blank one is
     * sent untrimmed. The token is read from the "Token" preference at send time, and the result
     * comes back through handler as SEND_LSC_SUCCESS or SEND_LSC_FAIL.
     */
    private void composeMessage() {
        hideKeyBoard();
        String comment = etMessage.getText().toString();
        if (EZEOneUtil.isConnectedToInternet(context)) {
            if (comment != null && comment.trim().length() > 0) {
                try {
                    String token = preferenceHelper.GetValueFromSharedPrefs("Token");
                    JSONObject data = new JSONObject();
                    data.put("req_id", requirementId);
                    data.put("HCUserId", HCUserId);
                    data.put("comment", comment);
                    NetworkHandler.postERJobCommentCall(TAG, handler, token, heMasterId, isTallint, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the focused view's window token; with nothing focused there is no token to pass, so
     * nothing happens.
     */
    private void hideKeyBoard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same kind of list as parseJobListSuccess but fills only user name and comment,
     * using a single space rather than "" when a field is missing or null: [{"user_name":"A"}]
     * gives name "A" and comment " ". populateListView runs only when "data" is present, and a
     * null argument throws inside the try and is swallowed, leaving the screen unchanged.
     */
    private void parseLCListData(JSONObject data) {
        try {
            if (data.has("data") && !data.isNull("data")) {
                JSONArray jsonArray = data.getJSONArray("data");
                commentList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ERJobCommentDto erJobCommentDto = new ERJobCommentDto();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has("user_name") && !jsonObject.isNull("user_name")) {
                        erJobCommentDto.setUserName(jsonObject.getString("user_name"));
                    } else {
                        erJobCommentDto.setUserName(" ");
                    }
                    if (jsonObject.has("comment") && !jsonObject.isNull("comment")) {
                        erJobCommentDto.setComment(jsonObject.getString("comment"));
                    } else {
                        erJobCommentDto.setComment(" ");
                    }
                    commentList.add(erJobCommentDto);
                }
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
