/*
 * Shows a form's change history. On creation it reads the form and parent ids from the launching
 * intent, asks the server for the change log, and waits for the reply on handler. A successful
 * reply is decrypted, turned into ChangeLogHistory entries and shown in lvList, or in tvNoItem
 * when there are none. A 401 failure logs the user out and closes the screen. A progress dialog
 * covers the time between the request and the reply.
 */
package com.welvoria.helloeze.form;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.ChangeLogListAdapter;
import com.welvoria.helloeze.dto.ChangeLogHistory;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormChangeLogActivity extends HelloEzeFormModuleActivity {
    
    private static final String TAG = FormChangeLogActivity.class.getSimpleName();
    
    @Bind(R.id.lv_list)
    ListView lvList;
    
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    
    private Context context = this;
    private int formId;
    private String parentId;
    private ArrayList<ChangeLogHistory> changeLogDtoList;
    
    /**
     * Created with no looper argument while the activity is constructed on the main thread, so
     * replies posted by NetworkHandler are handled on the UI thread, where views may be touched.
     * arg1 picks the outcome.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_CHANGE_LOG_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseChangeLogList((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_CHANGE_LOG_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };
    
    /**
     * Only a 401 in arg2 ends the session. Any other failure leaves the screen as it is, with no
     * list shown.
     */
    private void handleInvalidToken(Message message) {
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_change_log);
        ButterKnife.bind(this);
        
        // Intent values are read before getChangeLog because the request sends formId and
        // parentId. token is not declared here and comes from the base activity.
        initToolBar();
        getIntentValue();
        getChangeLog();
    }
    
    private void initToolBar() {
        // If the toolbar or action bar is missing, the exception is only printed, so the screen
        // still loads without a title bar.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            
            toolbar.setTitle(Html.fromHtml("Change Log"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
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
    
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // Absent extras give formId 0 and parentId null, and these are sent to the server as
            // they are.
            formId = intent.getIntExtra("formId", 0);
            parentId = intent.getStringExtra("parentId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void getChangeLog() {
        // Offline, only a toast is shown: no dialog, no request, and the list is never filled.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                showProgressDialog("Please wait...");
                NetworkHandler.getFormChangeLogList(TAG, handler, token, formId, parentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    
    private void parseChangeLogList(JSONObject result) {
        try {
            // A null reply is dropped silently. When status is true, the payload is decrypted and
            // decompressed, and its changeLog array becomes a fresh list that replaces any earlier
            // one. When status is false, the server's message is toasted.
            if (result != null) {
                if (result.getBoolean("status")) {
                    JSONObject jsonData = WelvoRiaCommonClass.decryptDecompress(context, result);
                    changeLogDtoList = new ArrayList<>();
                    
                    JSONArray changeLog = jsonData.getJSONArray("changeLog");
                    // Each element must carry name, changeLog and createdDate. A missing key
                    // throws a JSONException, the catch below swallows it and populateListView is
                    // never reached, so nothing is shown.
                    for (int i = 0; i < changeLog.length(); i++) {
                        JSONObject message = changeLog.getJSONObject(i);
                        ChangeLogHistory changeLogHistory = new ChangeLogHistory();
                        changeLogHistory.setName(message.getString("name"));
                        changeLogHistory.setChangeLog(message.getString("changeLog"));
                        changeLogHistory.setDate(message.getString("createdDate"));
                        changeLogDtoList.add(changeLogHistory);
                    }
                    populateListView();
                } else {
                    Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void populateListView() {
        try {
            // An empty array, for example a changeLog of length 0, gives an empty list and shows
            // tvNoItem instead of the list.
            if (changeLogDtoList == null || changeLogDtoList.isEmpty()) {
                tvNoItem.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            } else {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                
                // A new adapter is built over the current list on every call and replaces the
                // previous one.
                ChangeLogListAdapter adapter = new ChangeLogListAdapter(context, R.layout.leave_balance_list_item_tmpl, changeLogDtoList);
                lvList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
