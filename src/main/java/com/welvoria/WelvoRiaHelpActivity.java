package com.welvoria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Welcome screen shown after a login that reported new documents: it lists the welcome
 * attachments of the user's company (tap opens one) and returns RESULT_OK on Continue.
 */
public class WelvoRiaHelpActivity extends AppCompatActivity {
    private static final String TAG = WelvoRiaHelpActivity.class.getSimpleName();

    private Context context = this;
    private ListView lvAttachment;
    private TextView tvNoResult;
    private ProgressDialog progressDialog;
    private final ArrayList<String> titleList = new ArrayList<>();
    private final ArrayList<String> urlList = new ArrayList<>();

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_WELCOME_ATTACHMENT_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseAttachmentList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_WELCOME_ATTACHMENT_LIST_FAIL:
                    dismissProgressDialog();
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                    } else {
                        Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welvoria_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Welcome");
        setSupportActionBar(toolbar);

        lvAttachment = (ListView) findViewById(R.id.lv_attachment);
        tvNoResult = (TextView) findViewById(R.id.tv_no_result);
        Button btnContinue = (Button) findViewById(R.id.btn_continue);

        lvAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlList.get(position))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getWelcomeAttachmentList(TAG, handler, new PreferenceHelper(context).GetValueFromSharedPrefs("Token"));
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * data (encrypted) holds attachmentList, each entry with a title and the file url.
     */
    private void parseAttachmentList(JSONObject jsonObject) {
        try {
            titleList.clear();
            urlList.clear();
            if (jsonObject != null && jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                JSONArray list = data.getJSONArray("attachmentList");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    titleList.add(object.getString("title"));
                    urlList.add(object.getString("fileUrl"));
                }
            }
            lvAttachment.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titleList));
            tvNoResult.setVisibility(titleList.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
