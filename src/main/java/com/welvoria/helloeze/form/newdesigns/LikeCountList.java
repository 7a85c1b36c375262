/*
 * Shows the people who liked or commented on one form transaction. onCreate binds the views, reads
 * the IDs and type from the launching intent, and titles the toolbar by type. It then posts those
 * values with the stored token through NetworkHandler.LCList. The reply reaches handler, which
 * dismisses the progress dialog. On one status it parses the JSON into LikeDetailDto rows for an
 * LCAdapter or shows empty-state text; on another it may end the session. The intent must be read
 * first, because the toolbar, the request and the parsing all depend on type and the IDs.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.LCAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyOptionDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeSurveyQuestionDto;
import com.welvoria.helloeze.form.newdesigns.dto.LikeDetailDto;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeCountList extends HelloEzeFormModuleActivity {

    /**
     * Refers to this activity; it is used for the connectivity check and for loading the
     * back-arrow drawable.
     */
    Context context = this;
    private String TAG = com.welvoria.helloeze.form.newdesigns.LikeCountList.class.getSimpleName();
    Boolean mShowUnit = true;
    private MessageDto messageDto;
    private ArrayList<EmployeeSurveyOptionDto> surveyOptionList;
    private ArrayList<EmployeeSurveyQuestionDto> surveyQuestionList;
    private ArrayList<EmployeeSurveyDto> surveyList;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.no_data)
    TextView noData;

    private String heMasterId;
    private int groupId, formId, transId, heParentId, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_count);
        // Must run before anything touches lvList or noData, since it fills those fields from the
        // layout just set.
        ButterKnife.bind(this);
        // Runs before initToolbar and getLikeCountData because both read type, and the request
        // also sends the IDs.
        getIntentValues();
        initToolbar();
        initializeUiElements();
        getLikeCountData();
    }

    private void initToolbar() {
        try {

            Toolbar toolbar = findViewById(R.id.toolbar);
            // A type that matches neither constant leaves the title as the toolbar already had it.
            if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                toolbar.setTitle(Html.fromHtml("Likes"));
            } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                toolbar.setTitle(Html.fromHtml("Comments"));
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LikeCountList.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent i = getIntent();
            // A missing extra leaves heMasterId null and each int field 0, and those values are
            // sent in the request unchanged.
            heMasterId = i.getStringExtra("heMasterId");
            groupId = i.getIntExtra("groupId", 0);
            formId = i.getIntExtra("formId", 0);
            transId = i.getIntExtra("transId", 0);
            heParentId = i.getIntExtra("heParentId", 0);
            type = i.getIntExtra("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void getLikeCountData() {
        try {
            // When offline, no dialog is shown and nothing is sent, so the views stay as the
            // layout defines them.
            if (EZEOneUtil.isConnectedToInternet(context)) {

                showProgressDialog("Loading...");
                String token = preferenceHelper.GetValueFromSharedPrefs("Token");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("heMasterId", heMasterId);
                jsonObject.put("groupId", groupId);
                jsonObject.put("formId", formId);
                jsonObject.put("transId", transId);
                jsonObject.put("heParentId", heParentId);
                jsonObject.put("type", type);

                // The reply arrives later through handler rather than as a return value, so
                // parsing happens in handleMessage.
                NetworkHandler.LCList("", handler, token, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result, a null "data" or data that can't be read lead to the empty-state text instead
     * of the list.
     */
    private void parseLCListData(JSONObject result) {
        try {
            if (result != null) {
                // isNull is true both when the key is absent and when it holds JSON null, so
                // either case takes the empty-state branch.
                if (!result.isNull("data")) {
                    lvList.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);

                    ArrayList<LikeDetailDto> lcList = new ArrayList<>();

                    JSONObject data = result.getJSONObject("data");

                    JSONArray jsonArray = null;

                    // likeList is checked first, so a reply holding both arrays shows likes. With
                    // neither key, jsonArray stays null, length() throws, and the catch shows the
                    // empty text.
                    if (data.has("likeList")) {
                        jsonArray = data.getJSONArray("likeList");
                    } else if (data.has("commentList")) {
                        jsonArray = data.getJSONArray("commentList");
                    }


                    // Each entry needs an int heUserId and a string name; one bad entry throws and
                    // the whole list is dropped for the empty text.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        LikeDetailDto list = new LikeDetailDto();
                        list.setHeUserId(object.getInt("heUserId"));
                        list.setName(object.getString("name"));

                        lcList.add(list);
                    }

                    // type is passed on, so the adapter can tell a like list from a comment list.
                    LCAdapter adapter = new LCAdapter(LikeCountList.this, android.R.layout.simple_list_item_1, lcList, type);
                    lvList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    lvList.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    // The text is set only for the two known types; any other type keeps whatever
                    // text noData already had.
                    if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                        noData.setText("Be the first to like_trans this.");
                    } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                        noData.setText("Be the first to comment this.");
                    }
                }
            } else {
                lvList.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                    noData.setText("Be the first to like_trans this.");
                } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                    noData.setText("Be the first to comment this.");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            // A reply that can't be read shows the empty-state text, as a null one does.
            if (result != null) {
                parseLCListData(null);
            }
        }
    }

    /**
     * Created without a Looper argument while the activity is built, so it runs on that thread,
     * the UI thread, where changing views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 picks the branch; statuses other than the two handled ones are ignored,
            // including leaving the progress dialog as it is.
            int status = msg.arg1;
            switch (status) {
                case 759: {
                    dismissProgressDialog();
                    parseLCListData((JSONObject) msg.obj);
                    break;
                }
                case 760: {
                    dismissProgressDialog();
                    // The error code for this status is read from arg2 rather than arg1.
                    handleInvalidToken(msg);
                    break;
                }
                default:
                    break;
            }

        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            int errorCode = msg.arg2;
            // Only error code 401 ends the session; any other code just leaves the activity open
            // with the dialog closed.
            if (errorCode == 401) {
                // The session is logged out before this activity finishes, so it closes only after
                // that call returns.
                WelvoRiaCommonClass.logoutSession(LikeCountList.this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
