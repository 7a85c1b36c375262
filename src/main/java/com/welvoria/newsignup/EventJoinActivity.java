/*
 * Sends one join request with the tile's id as eventId, encrypted by
 * CommonClass.getEncryptedObject, and handles the reply in a Handler keyed on msg.arg1. On success
 * the server message is toasted, and a true status starts home with the tile as selectedTile. A
 * failure ends the session on HTTP 401 or toasts the error. The progress dialog is dismissed for
 * every message the Handler receives, before the code is checked.
 */
package com.welvoria.newsignup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

/**
 * Asks to join the event of a tile (extra searchDto) the user is not registered for. Once joined
 * the home screen opens the event (after a sign-up, extra signUp, home is started anew).
 */
public class EventJoinActivity extends AppCompatActivity {
    private static final String TAG = EventJoinActivity.class.getSimpleName();

    private Context context = this;
    private HomeSearchDto searchDto;
    private boolean signUp;
    private ProgressDialog progressDialog;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This runs before the code is checked, so any reply, including one with an unexpected
            // code, removes the dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (msg.arg1 == Constant.MessageState.JOIN_EVENT_SUCCESS) {
                parseJoinEvent((JSONObject) msg.obj);
            } else if (msg.arg1 == Constant.MessageState.JOIN_EVENT_FAIL) {
                // arg2 holds the HTTP status of a failed reply, and 401 logs the user out instead
                // of showing a toast.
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
        setContentView(R.layout.activity_event_join);
        searchDto = (HomeSearchDto) getIntent().getSerializableExtra("searchDto");
        // The extra defaults to false, which makes home return to an existing instance instead of
        // restarting the task.
        signUp = getIntent().getBooleanExtra("signUp", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Join Event");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_event_name)).setText(searchDto.getTitle());
        ((Button) findViewById(R.id.btn_join)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinEvent();
            }
        });
    }

    private void joinEvent() {
        try {
            if (!EZEOneUtil.isConnectedToInternet(context)) {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // The tile's id is sent under the key eventId.
            jsonObject.put("eventId", searchDto.getWelvoRiaId());
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Please wait...");
            progressDialog.show();
            // The token is read from shared preferences on each press, and the body is encrypted
            // before it is sent.
            NetworkHandler.joinEvent(TAG, handler, new PreferenceHelper(context).GetValueFromSharedPrefs("Token"),
                    CommonClass.getEncryptedObject(context, jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseJoinEvent(JSONObject jsonObject) {
        try {
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            // On a false status only the toast is shown, and the screen stays open so the user can
            // try again.
            if (jsonObject.getBoolean("status")) {
                Intent intent = new Intent(context, WelvoRiaHomeActivity.class);
                intent.putExtra("helloEze", true);
                intent.putExtra("selectedTile", searchDto);
                // NEW_TASK with CLEAR_TASK discards the whole back stack so home becomes the root.
                // CLEAR_TOP with SINGLE_TOP instead returns to an existing home, finishes
                // everything above it, and delivers this intent to that home through onNewIntent.
                if (signUp) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
