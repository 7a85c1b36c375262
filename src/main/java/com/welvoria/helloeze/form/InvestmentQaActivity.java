/*
 * Loads the questions for one group and item from the server, shows them in a list, and sends the
 * answers back when the save menu item is tapped. onCreate reads groupId and itemId from the
 * intent and starts the fetch. The one handler receives both the fetch and the save results, told
 * apart by msg.arg1. Parsed questions live in qaList, which both the adapter and the save request
 * read. A successful save returns the server's mandatory question count as the activity result and
 * closes the screen.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.InvestmentQaAdapter;
import com.welvoria.helloeze.dto.InvestmentQADto;
import com.welvoria.helloeze.listener.InvestmentQAInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * an activity which holds investment answer question
 */
public class InvestmentQaActivity extends HelloEzeFormModuleActivity implements InvestmentQAInterface {
    private static final String TAG = InvestmentQaActivity.class.getSimpleName();
    /**
     * Aliases this activity; it is used for toasts, connectivity checks and the adapter.
     */
    private Context context = this;
    /**
     * Both ids come from the launching intent and are sent unchanged in the fetch and save
     * requests; either is null if its extra is missing.
     */
    private String groupId;
    private String itemId;
    /**
     * Null until the first successful fetch, replaced by each parse, and read back by
     * saveInvestmentQA to build the request.
     */
    private ArrayList<InvestmentQADto> qaList;

    /**
     * Set on a save tap and cleared when the save request ends or cannot be sent, so only one
     * save request is in flight at a time.
     */
    private boolean submitFlag;

    @Bind(R.id.lv_list)
    ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_qa);
        // Binding must happen before anything touches lvList.
        ButterKnife.bind(this);
        initToolbar();
        // The ids must be read before getQALIst sends them in the request.
        getIntentValue();
        getQALIst();
    }

    /**
     * initilalise toolbar
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Additional Information"));
            setSupportActionBar(toolbar);
            //show back button
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            //show back button
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // The back arrow finishes without setResult, so the caller gets RESULT_CANCELED and no
            // count.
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

    /**
     * get activity values
     */
    private void getIntentValue() {
        try {
            groupId = getIntent().getStringExtra("groupId");
            itemId = getIntent().getStringExtra("itemId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * call api to get question answer list
     */
    private void getQALIst() {
        // When offline it only shows a toast: there is no dialog and no retry, and the list stays
        // empty.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                // The dialog is shown before the request, and every handler branch dismisses it.
                showProgressDialog("Please wait...");
                NetworkHandler.getQAList(TAG, handler, token, groupId, itemId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handler to manage network communication
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the outcome code for the request; on the success branches obj is treated
            // as the JSON response.
            switch (msg.arg1) {
                case Constant.MessageState.GET_INVESTMENT_QA_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseQAListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_INVESTMENT_QA_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.SAVE_INVESTMENT_QA_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseSaveResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_INVESTMENT_QA_LIST_FAIL:
                    dismissProgressDialog();
                    // Clearing the flag on a failed save lets the user tap save again.
                    submitFlag = false;
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 ends the session and closes the screen; any other failure code leaves the
     * activity open with no message.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * parse q a list from server response
     */
    private void parseQAListResponse(JSONObject response) {
        try {
            // Requires status true and a non-null data object; otherwise the list is left as it
            // was.
            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    // A fresh list is built each time, so a repeat fetch does not append
                    // duplicates.
                    qaList = new ArrayList<>();

                    if (data.has("questions")
                            && !data.isNull("questions")) {
                        JSONArray qaArray = data.getJSONArray("questions");
                        for (int i = 0; i < qaArray.length(); i++) {
                            JSONObject obj = qaArray.getJSONObject(i);
                            InvestmentQADto qaDto = new InvestmentQADto();
                            // questionId, question and isMandatory are required. If any entry
                            // lacks one, the getter throws, the catch swallows it, and
                            // populateList is never reached, so nothing is shown.
                            qaDto.setQuestionId(obj.getString("questionId"));
                            qaDto.setQuestion(obj.getString("question"));

                            // A missing or JSON null answer becomes an empty string. For example,
                            // {"questionId":"7","question":"Q","answer":null,"isMandatory":1}
                            // gives an answer of "", so the dto never starts with a null answer.
                            if (obj.has("answer") && !obj.isNull("answer")) {
                                qaDto.setAnswer(obj.getString("answer"));
                            } else {
                                qaDto.setAnswer("");
                            }
                            qaDto.setIsMandatory(obj.getInt("isMandatory"));
                            qaList.add(qaDto);
                        }
                    }
                    populateList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void editAnswer(int position, String answer) {

    }

    /**
     * populate list data
     */
    private void populateList() {
        // With a null or empty list no adapter is set, and the ListView keeps whatever it showed
        // before, which is nothing on the first load.
        if (qaList != null && !qaList.isEmpty()) {
            // Passes this activity as the InvestmentQAInterface listener for the adapter.
            InvestmentQaAdapter qaAdapter = new InvestmentQaAdapter(context, R.layout.ezeone_contact_list_item_tmpl, qaList, this);
            lvList.setAdapter(qaAdapter);
            qaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // Returning true makes the inflated save item visible.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            // The flag drops repeated taps while a save is pending; the tap is still consumed by
            // returning true.
            if (!submitFlag) {
                submitFlag = true;
                saveInvestmentQA();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * save answers for the questions
     */
    private void saveInvestmentQA() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                // Builds a body shaped like
                // {"itemId":..,"groupId":..,"questions":[{"questionId":"7","answer":""}]}, with
                // one entry per dto in qaList order.
                JSONObject postObj = new JSONObject();
                postObj.put("itemId", itemId);
                postObj.put("groupId", groupId);

                JSONArray jsonArray = new JSONArray();
                // If the fetch never succeeded, qaList is null and the loop throws; the catch then
                // clears submitFlag so save can be tried again.
                for (InvestmentQADto dto : qaList) {
                    JSONObject obj = new JSONObject();
                    obj.put("questionId", dto.getQuestionId());
                    obj.put("answer", dto.getAnswer());
                    jsonArray.put(obj);
                }
                postObj.put("questions", jsonArray);

                // The plain object is encrypted by CommonClass, and the request carries
                // encryptObj, not postObj.
                JSONObject encryptObj = CommonClass.getEncryptedObject(context, postObj);

                showProgressDialog("Please wait...");
                NetworkHandler.saveInvestmentQA(TAG, handler, token, encryptObj);
            } catch (Exception e) {
                e.printStackTrace();
                submitFlag = false;
            }
        } else {
            // Offline, the flag is cleared right away so a later tap can retry.
            submitFlag = false;
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * parse data after saving answer
     */
    private void parseSaveResponse(JSONObject response) {
        // Cleared first so that every parsed reply, good or bad, re-enables saving.
        submitFlag = false;
        try {
            // A false status does nothing visible and keeps the screen open.
            if (response != null && response.getBoolean("status")) {
                Toast.makeText(context, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                // The toast is shown before data is read. A reply without data or
                // mandatoryQuestionCount therefore still shows the message, but it throws here and
                // the screen stays open without a result.
                JSONObject dataObj = response.getJSONObject("data");
                int count = dataObj.getInt("mandatoryQuestionCount");
                handleResponse(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handle server response
     *
     * @param count number of mandatory questions returned by the server
     */
    private void handleResponse(int count) {
        try {
            // Puts the count under "count" with RESULT_OK and then closes the screen.
            Intent intent = new Intent();
            intent.putExtra("count", count);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
