/*
 * Loads the user's info record for one group and lists it as text rows. onCreate sends the request
 * only when connected. It passes the stored token, the heMasterId extra and the groupId extra,
 * which defaults to 0 when absent. The reply reaches handler on the main thread: handler closes
 * the progress dialog and passes a success reply to parseMyInfo. A 401 failure ends the session,
 * and any other failure shows the server message as a toast.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * "My info": what the company holds about the user (extras groupId, heMasterId), shown as one
 * row per field of the reply.
 */
public class MyInfoActivity extends AppCompatActivity {
    /**
     * Tag sent along with the request.
     */
    private static final String TAG = MyInfoActivity.class.getSimpleName();

    /** The open screen, closed by forms submitted from it. */
    public static Activity fa;

    /**
     * The field initializer captures the activity itself as its context.
     */
    private Context context = this;
    private ListView lvInfo;
    private TextView tvNoResult;
    private ProgressDialog progressDialog;

    /**
     * Created with the activity on the main thread, so replies are handled there and may touch
     * views directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed before either outcome is handled, so no branch leaves the non-cancelable
            // dialog on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (msg.arg1 == Constant.MessageState.GET_MY_INFO_DATA_SUCCESS) {
                parseMyInfo((JSONObject) msg.obj);
            } else if (msg.arg1 == Constant.MessageState.GET_MY_INFO_DATA_FAIL) {
                // A 401 logs the user out instead of showing the error text.
                if (msg.arg2 == 401) {
                    WelvoRiaCommonClass.logoutSession(context);
                } else {
                    Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        fa = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Info");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvInfo = (ListView) findViewById(R.id.lv_info);
        tvNoResult = (TextView) findViewById(R.id.tv_no_result);

        // Without a connection no request is made. The list stays unset and only a toast appears.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            progressDialog = new ProgressDialog(context);
            // Not cancelable, so it closes only when handler receives a reply.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Loading...");
            progressDialog.show();
            NetworkHandler.getMyInfoData(TAG, handler, new PreferenceHelper(context).GetValueFromSharedPrefs("Token"),
                    getIntent().getStringExtra("heMasterId"), getIntent().getIntExtra("groupId", 0));
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here. Destroying an older instance
        // therefore does not wipe out a newer one that replaced it.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * data (encrypted) is an object of the user's fields; each becomes a "name: value" row.
     */
    private void parseMyInfo(JSONObject jsonObject) {
        try {
            ArrayList<String> rows = new ArrayList<>();
            // A false status or null data leaves rows empty, which shows the no-result text. A
            // missing status key throws and ends in the catch block.
            if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A null value gives an empty value. For example, a null key named city
                    // becomes the row "city: ". All other values use their toString form.
                    rows.add(key + ": " + (data.isNull(key) ? "" : data.get(key).toString()));
                }
            }
            lvInfo.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
            // The no-result text is visible exactly when there are no rows.
            tvNoResult.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, in decryption or in parsing, resets the list to empty and shows the
            // no-result text instead of leaving old rows.
            lvInfo.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()));
            tvNoResult.setVisibility(View.VISIBLE);
        }
    }
}
