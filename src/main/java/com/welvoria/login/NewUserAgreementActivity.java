/*
 * Shows terms-and-conditions HTML, stored in preferences, inside a WebView and lets the user
 * accept or reject it. onCreate sets the layout, binds views, loads helpers and the HTML, wires
 * the buttons and then renders the page. Accepting returns RESULT_OK to the caller and closes the
 * screen. Rejecting sends a Volley logout request while a progress dialog is open; a confirmed
 * logout clears notifications, preferences and local message tables, stops two background services
 * and restarts MainActivity, while any other outcome only shows a toast.
 */
package com.welvoria.login;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvoria.MainActivity;
import com.welvoria.R;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.listeners.AutoAttendanceService;
import com.welvoria.messaging.listeners.EmployeeLocationGpsTracker;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.LoadingProgress;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;

public class NewUserAgreementActivity extends AppCompatActivity {
    /**
     * Holds the activity itself, used for toasts, preferences, the database helper and drawables.
     */
    Context context=this;
    private PreferenceHelper preferenceHelper;
    /**
     * HTML text of the terms, read under the key "termsAndCondition" in initClassReferences and
     * rendered by openWeb.
     */
    private String data;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.btn_disagree)
    Button btnDisAgree;
    @Bind(R.id.btn_agree)
    Button btnAgree;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.ln_logo)
    LinearLayout lnLogo;

    private int welvoRiaHelp;
    private LoadingProgress loadingProgress;
    /**
     * handlerDialog and runnableDialog are created together with loadingProgress in
     * showEzeidDialog, and dismissEzeidDialog removes the runnable from the handler.
     */
    private Handler handlerDialog;
    private Runnable runnableDialog;
    private MessageDbHelper messageDbHelper;
    /**
     * Also used as the tag under which the logout request is queued.
     */
    private String TAG= NewUserAgreementActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_agreement_layout);
        // Binding must follow setContentView so the views exist, and precede handleUiElement and
        // openWeb, which dereference the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        // Must run before openWeb so data is loaded, and before any logout, which reads the token
        // through preferenceHelper.
        initClassReferences();
        handleUiElement();
        openWeb();
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog still open for a pending logout request when the activity goes
        // away.
        dismissEzeidDialog();
        super.onDestroy();
    }

    private void initToolbar() {
        // Any failure here, such as a layout without R.id.toolbar, is printed and the screen
        // carries on without the toolbar setup.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Walk-IN"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back navigation finishes without setResult, so the caller receives the
                    // default RESULT_CANCELED rather than RESULT_OK.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReferences() {
        try{

            preferenceHelper = new PreferenceHelper(context);
            messageDbHelper = new MessageDbHelper(context);
            data = preferenceHelper.GetValueFromSharedPrefs("termsAndCondition");

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void handleUiElement() {
        try{
            btnDisAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAgreementFailure();
                }
            });

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAgreementSuccess();
                }
            });

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void openWeb() {

        try {
            // Lets scripts embedded in the terms HTML run.
            webView.getSettings().setJavaScriptEnabled(true);
            // Renders the stored string directly as UTF-8 HTML with an empty base URL and history
            // URL, so no network page is loaded.
            webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");}
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onAgreementSuccess() {
        try{
            // An empty Intent with RESULT_OK is the only signal the caller gets that the terms
            // were accepted.
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rejecting the terms signs the user out instead of just closing the screen.
     */
    private void onAgreementFailure() {
        makeLogout();
    }

    private void makeLogout() {
        // The dialog is shown before the request is queued; both the response and the error
        // callback dismiss it.
        showEzeidDialog("Sign Out...");
        String token = preferenceHelper.GetValueFromSharedPrefs("Token");
        // The request URL is the API base, the ewLogout endpoint and the saved token as a query
        // parameter.
        String logoutUrl = EZEIDUrlManager.getAPIUrl() + "ewLogout?Token=" + token;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, logoutUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissEzeidDialog();
                handleLogoutResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissEzeidDialog();
                // TimeoutError is checked first, then server or auth failures, then network
                // failures, with every other error falling back to "No Results"; in each case the
                // user stays on this screen.
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if ((error instanceof ServerError) || (error instanceof AuthFailureError)) {
                    Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                } else if ((error instanceof NetworkError) || (error instanceof NoConnectionError)) {
                    Toast.makeText(context, "Network is unreachable", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "No Results", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Volley starts with a 5000 ms timeout and allows 3 retries; with multiplier 1.0 each
        // retry adds the current timeout to itself, giving 5000, 10000, 20000 and 40000 ms across
        // the four attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void handleLogoutResponse(JSONObject response) {
        try {
            // getString throws if either key is missing, which lands in the catch below, so
            // neither the logout nor the toast happens.
            String token = response.getString("Token");
            String isAuthenticate = response.getString("IsAuthenticate");
            // Logout counts as confirmed only when Token is empty and IsAuthenticate equals
            // "false" ignoring case; for example Token "" with "FALSE" clears the session, while a
            // non-empty Token shows "Unable to logout".
            if (token.equalsIgnoreCase("") && isAuthenticate.equalsIgnoreCase("false")) {
                NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.cancelAll();
                preferenceHelper.SaveValueToSharedPrefs("Token", "");
                preferenceHelper.SaveValueToSharedPrefs("FirstName", "");
                preferenceHelper.SaveValueToSharedPrefs("IDTypeID", "1");
                preferenceHelper.SaveBooleanValueToSharedPrefs("GroupsLoaded", false);
                preferenceHelper.clear();
                EZEOneManagerApplication.userDetailsObj = null;
                // Drops the local message tables so the next account starts without this account's
                // stored messages.
                messageDbHelper.dropTables();
                // Both background services are stopped so nothing keeps running for the signed-out
                // account.
                stopService(new Intent(this, AutoAttendanceService.class));
                stopService(new Intent(this, EmployeeLocationGpsTracker.class));
                Intent intent = new Intent(getApplication(), MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity, and NEW_TASK starts
                // it as a task root.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                welvoRiaHelp = 0;
                finish();
            } else {
                Toast.makeText(context, "Unable to logout", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showEzeidDialog(String message) {
        try {
            // A fresh LoadingProgress replaces any earlier reference on each call.
            loadingProgress = new LoadingProgress(this, message);
            handlerDialog = new Handler();
            runnableDialog = new Runnable() {
                @Override
                public void run() {
                    // Dismisses only when the dialog still exists and is showing, so running after
                    // a manual dismiss does nothing.
                    if (loadingProgress != null && loadingProgress.isShowing()) {
                        loadingProgress.dismiss();
                    }
                }
            };
            loadingProgress.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void dismissEzeidDialog() {
        try {
            // The null check covers screens where no dialog was ever shown, such as onDestroy
            // after accepting the terms.
            if (loadingProgress != null) {
                handlerDialog.removeCallbacks(runnableDialog);
                if (loadingProgress.isShowing()) {
                    loadingProgress.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
