/*
 * Base activity that colors the status bar, loads the stored token and listens on the local
 * broadcast action "meeting". When a broadcast has type 91 and the stored videoMeetingStatus is 0,
 * it shows a join/cancel meeting dialog. It gives subclasses a progress dialog helper, a delayed
 * layout hide and a launcher for HelloEzeFormActivity. It also offers a pair of methods that
 * reconcile the token and secret key between the application's shared preferences and a separate
 * "welvoria_keystore" preference file. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.welvoria.helloeze;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.Date;

import org.json.JSONObject;

public class HelloEzeFormModuleActivity extends AppCompatActivity {
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so its lifetime matches
     * the activity's.
     */
    private TwilioReceiver receiver;
    private Context context=this;
    public PreferenceHelper preferenceHelper;
    /**
     * Delay in milliseconds before invisibleHeader hides its layout: 10 * 1000 = 10 seconds.
     */
    public final int HEADER_TIMEOUT = 10 * 1000;
    /**
     * Read once in getPreferenceValues; checkToken writes new values to preferences but does not
     * refresh this field.
     */
    public String token;
    private ProgressDialog progressDialog;
    private AlertDialog questionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_eze_form_module);
        // Runs before the receiver is registered, so preferenceHelper already exists when
        // onReceive reads videoMeetingStatus.
        setUpScreen();
        getPreferenceValues();
        receiver = new TwilioReceiver();
        IntentFilter intentFilter = new IntentFilter("meeting");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setUpScreen() {
        try{
            // setStatusBarColor exists only from Lollipop onward, so older devices keep the
            // theme's status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getPreferenceValues() {
        try {
            preferenceHelper=new PreferenceHelper(context);
            // Exceptions here are only printed, so token can remain null when the preference read
            // fails.
            token=preferenceHelper.GetValueFromSharedPrefs("Token");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showProgressDialog(String message) {
        // Any earlier dialog is closed first, so the field never loses track of a dialog that is
        // still showing.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if(progressDialog!=null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    public void openFormListActivity(int groupId, String learnMessageId) {
        Intent intent=new Intent(getApplication(),HelloEzeFormActivity.class);
        intent.putExtra("groupId",groupId);
        // Reads the group's master id from the local message database, so the next screen receives
        // it alongside groupId.
        intent.putExtra("heMasterId", new MessageDbHelper(context).getGroupDetails(groupId).getHeMasterId());
        intent.putExtra("learnMessage", learnMessageId);
        intent.putExtra("flag", false);
        startActivity(intent);
        // Closes the screen instance held in HelloEzeFormActivity.fa after the new intent has been
        // started.
        if (HelloEzeFormActivity.fa != null) {
            HelloEzeFormActivity.fa.finish();
        }
    }

    public void invisibleHeader(final LinearLayout lnOldForm) {
        // Sleeps on a plain background thread so the UI thread is not blocked, then posts the hide
        // back to the UI thread because views may only change there.
        Thread t = new Thread() {
            public void run() {
                try {
                    sleep(HEADER_TIMEOUT);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lnOldForm.setVisibility(View.GONE);
                        }
                    });
                } catch (InterruptedException e) {
                    // If the thread is interrupted, the hide is skipped and the layout stays
                    // visible.
                    e.printStackTrace();
                }
            }
        };

        t.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the try keeps a failed unregister from breaking
        // teardown.
        try {
            if (receiver!= null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * BroadcastReceiver for getting notification of a video meeting invitation
     */
    public class TwilioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose int extra type equals 91 are handled; a missing extra reads as
            // 0 and is ignored.
            if (intent != null && intent.hasExtra("type") && intent.getIntExtra("type", 0) == 91) {
                // Any stored videoMeetingStatus other than 0 suppresses the dialog.
                if (preferenceHelper.GetIntFromSharedPrefs("videoMeetingStatus") == 0) {
                    String messageObject = intent.getStringExtra("messageObject");
                    showMeetingDialog(messageObject);
                }
            }
        }
    }

    /**
     * Parses the invitation JSON for meetingId, message, startDate and members; bad JSON or a
     * missing key throws into the catch, and then no dialog is shown.
     */
    private void showMeetingDialog(String messageObject) {
        try {
            View alertLayout = LayoutInflater.from(context).inflate(R.layout.twillio_meeting_dialog_tmpl_layout, null);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setView(alertLayout);
            alertBuilder.setCancelable(false);
            final AlertDialog dialog = alertBuilder.create();

            TextView tvMessage = (TextView) alertLayout.findViewById(R.id.tv_message);
            TextView tvJoin = (TextView) alertLayout.findViewById(R.id.btn_join);
            TextView tvCancel = (TextView) alertLayout.findViewById(R.id.btn_cancel);

            JSONObject jsonObject = new JSONObject(messageObject);
            final String meetingId = jsonObject.getString("meetingId");
            // For example, message "Review" and members "Team" produce "Review at <formatted
            // startDate> for Team".
            tvMessage.setText(jsonObject.getString("message") + " at " + CommonClass.getHelloEzeDate(jsonObject.getString("startDate"))+" for "+jsonObject.getString("members"));
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Join opens the video screen for meetingId, passing 0 and an empty string as
                    // the other arguments, then closes the dialog.
                    WelvoRiaCommonClass.openTwilioVideoMainActivity(context, meetingId, 0,"");
                    dialog.dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel clears the stored fcmMeetingId before closing, so that id is no
                    // longer held.
                    preferenceHelper.SaveValueToSharedPrefs("fcmMeetingId", "");
                    dialog.dismiss();
                }
            });

            // Stored in a field so the shown dialog can still be reached after this method
            // returns.
            questionDialog = dialog;
            questionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Check token from KeyStore memory
    public void checkToken() {
        try {
            // Both timestamps default to 0 when absent; with neither stored, 0 < 0 is false and
            // nothing is copied.
            Long keystoreTime = getSharedPreferences("welvoria_keystore", Context.MODE_PRIVATE).getLong("createdDateTime", 0);
            final SharedPreferences sharedPref = ((EZEOneManagerApplication) getApplicationContext()).getSharedPreferences();
            Long preferenceTime = sharedPref.getLong("createdDateTime1", 0);
            // Copies only when the application preferences are newer: for example, keystore 1000
            // and preferences 2000 copies the token and secret key into PreferenceHelper.
            if(keystoreTime < preferenceTime){
                String token = sharedPref.getString("welvoria_token", "");
                String secretKey = sharedPref.getString("welvoria_secretKey", "");
                preferenceHelper.SaveValueToSharedPrefs("Token", token);
                preferenceHelper.SaveValueToSharedPrefs("secretKey", secretKey);
            }
            // Runs whether or not a copy happened, restamping the keystore file with the current
            // values.
            saveToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Save token to KeyStore memory
    public void saveToken() {
        try {
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");
            SharedPreferences.Editor editor = getSharedPreferences("welvoria_keystore", Context.MODE_PRIVATE).edit();
            // Stamping the current time makes createdDateTime newer than any earlier
            // createdDateTime1, so the next checkToken copies only if the application preferences
            // are written again afterward.
            editor.putLong("createdDateTime", new Date().getTime());
            editor.putString("welvoria_token", token);
            editor.putString("welvoria_secretKey", preferenceHelper.GetValueFromSharedPrefs("secretKey"));
            // commit writes synchronously, so the values are on disk before this method returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
