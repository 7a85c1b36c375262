/*
 * A base activity that gives subclasses shared helpers. It colours the status bar, reads the saved
 * Token, and shows and hides a progress dialog or bar. It also loads a saved search object from
 * JSON and keeps credentials in step between two preference stores. During onCreate it registers a
 * local broadcast receiver for the meeting action. When an invitation arrives with type 91 and
 * videoMeetingStatus is 0, it shows a dialog offering to join or postpone. The receiver is
 * unregistered in onDestroy.
 */
package com.welvoria;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONObject;

public class WelvoRiaModuleActivity extends AppCompatActivity
{
    private Context context = this;
    public ProgressBar progressBar;
    private ProgressDialog progressDialog;
    public String token;
    private AlertDialog questionDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private TwilioReceiver receiver;

    /**
     * Set in getPreferenceValues. getPreferenceValue, checkToken, saveToken and the receiver all
     * dereference it, so they need onCreate to have run first.
     */
    public PreferenceHelper preferenceHelper;

    public HomeSearchDto homeSearchDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_mate_module);
        setUpScreen();
        getPreferenceValues();

        receiver = new TwilioReceiver();
        // Only intents with the action meeting, sent through LocalBroadcastManager in this
        // process, reach the receiver.
        IntentFilter intentFilter = new IntentFilter("meeting");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

    }

    private void intializeSharedContext() {
        try {
            createPackageContext ("com.whatmatedialer", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpScreen()
    {
        try
        {
            // setStatusBarColor exists only from API 21, which is why the version check is needed.
            // On older devices the theme's status bar stays in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The translucent flag must be cleared, and system bar background drawing enabled,
                // for the colour set below to appear.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void getPreferenceValues()
    {
        try
        {
            preferenceHelper = new PreferenceHelper(context);
            // Read once at creation. checkToken may later write a new Token to preferences, but it
            // does not refresh this field.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void handleSuperUiElement()
    {
    }

    public void showProgressDialog(String message)
    {
        // Each call builds a new dialog and replaces the reference, so dismissProgressDialog
        // reaches only the most recent one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog()
    {
        // The null check makes a dismiss before any show do nothing.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public HomeSearchDto getPreferenceValue()
    {
        // Falls back to this empty object in three cases: nothing is stored, the JSON parses to
        // null, or parsing throws. The inherited field of the same name is left unchanged.
        HomeSearchDto homeSearchDto = new HomeSearchDto();
        try
        {
            Gson gson = new Gson();
            Type type = new TypeToken<HomeSearchDto>() {}.getType();
            String json = preferenceHelper.GetValueFromSharedPrefs("searchDto");
            HomeSearchDto savedDto = gson.fromJson(json, type);
            if (savedDto != null)
                homeSearchDto = savedDto;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return homeSearchDto;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try
        {
            // The receiver is null only if onCreate failed before creating it.
            if(receiver!= null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void showMeetingDialog(String msgJSON) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);

            View v = inflater.inflate(R.layout.twillio_meeting_dialog_tmpl_layout, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(v);
            dialogBuilder.setCancelable(false);
            final AlertDialog dialog = dialogBuilder.create();


            final TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
            TextView btn_join = (TextView) v.findViewById(R.id.btn_join);
            TextView btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);

            // msgJSON must hold meetingId, message, startDate and members. A missing key throws
            // JSONException, which is caught below, and no dialog appears. For example, message
            // Review and members A, B produce the text Review at <formatted start> for A, B.
            JSONObject jsonObject = new JSONObject(msgJSON);
            final String meetingId = jsonObject.getString("meetingId");
            tv_message.setText(jsonObject.getString("message") + " at " + CommonClass.getHelloEzeDate
                    (jsonObject.getString("startDate")) + " for " + jsonObject.getString("members"));

            btn_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    WelvoRiaCommonClass.openTwilioVideoMainActivity(context, meetingId, 0, "");
                    dialog.dismiss();
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Declining closes the dialog and stores this meeting id under
                    // joinLaterMeetingId, replacing any id stored earlier.
                    preferenceHelper.SaveValueToSharedPrefs("joinLaterMeetingId", meetingId);
                }
            });


            // Keeps the reference to the most recently shown invitation dialog.
            questionDialog = dialog;
            questionDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkToken()
    {
        try {
            SharedPreferences wpref = this.getSharedPreferences("welvoria_keystore", Context.MODE_PRIVATE);
            // Both timestamps read as 0 when missing, so no copy happens until the application
            // store has a newer stamp.
            Long createdDateTime = wpref.getLong("createdDateTime", 0);
            EZEOneManagerApplication EZEOneManagerApplication =  (EZEOneManagerApplication) getApplicationContext();
            SharedPreferences pref = EZEOneManagerApplication.getSharedPreferences();
            Long createdDateTime1 = pref.getLong("createdDateTime1", 0);
            // Take over the credentials from the application store when they are newer
            if(createdDateTime < createdDateTime1)
            {
                // Missing strings are read as empty and still saved, which overwrites Token and
                // secretKey with empty values.
                String token = pref.getString("welvoria_token", "");
                String secretKey = pref.getString("welvoria_secretKey", "");
                preferenceHelper.SaveValueToSharedPrefs("Token", token);
                preferenceHelper.SaveValueToSharedPrefs("secretKey", secretKey);
            }
            // Runs on every call and stamps the keystore with the current time. For example, a
            // keystore stamp of 1000 and an application stamp of 2000 cause one copy. After that
            // the keystore stamp is ahead, so later calls copy only once the application store is
            // stamped again.
            saveToken();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void saveToken(){
        try {
            String token = preferenceHelper.GetValueFromSharedPrefs("Token");
            SharedPreferences pref = this.getSharedPreferences("welvoria_keystore", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();
            // Wall-clock milliseconds, which checkToken compares against createdDateTime1 from the
            // application store.
            editor.putLong("createdDateTime", new Date().getTime());
            editor.putString("welvoria_token", token);
            editor.putString("welvoria_secretKey", preferenceHelper.GetValueFromSharedPrefs("secretKey"));
            // commit writes synchronously before returning, so the values are on disk when the
            // method ends.
            editor.commit();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void showProgressBar()
    {
        try {
            // Does nothing until initialiseProgressBar has found a bar.
            if(progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
                // FLAG_NOT_TOUCHABLE makes the window ignore every touch while the bar shows.
                // dismissProgressBar must clear it, or the screen stays unresponsive.
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void dismissProgressBar()
    {
        try {
            if(progressBar!=null){
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);

            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public void initialiseProgressBar(int viewId)
    {
        try {
            // If the id is missing, the field becomes null and the show and dismiss calls do
            // nothing. If the view is not a ProgressBar, the cast exception is caught and the
            // field keeps its previous value.
            progressBar = (ProgressBar) findViewById(viewId);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Declared as an inner class so that it can use the activity's preferenceHelper and
     * showMeetingDialog.
     */
    public class TwilioReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null) {
                if(intent.hasExtra("type")){
                    // The hasExtra check comes first, because getIntExtra alone would treat a
                    // missing type as 0.
                    int type = intent.getIntExtra("type",0);
                    // 91: meeting invitation
                    if(type == 91)
                    {
                        // Any videoMeetingStatus other than 0 suppresses the dialog, and the
                        // broadcast is then dropped.
                        if(preferenceHelper.GetIntFromSharedPrefs("videoMeetingStatus") == 0)
                        {
                            String msgJSON = intent.getStringExtra("messageObject");
                            showMeetingDialog(msgJSON);
                        }
                    }
                }
            }
        }
    }

}
