/*
 * Shows a page about the police, fetched from the network, in a WebView. Once the activity is
 * created, the fragment reads a saved Token from shared preferences. If the device is online, it
 * then shows a progress dialog that cannot be cancelled and asks NetworkHandler to fetch the text
 * with that token, passing its handler. Replies come back as messages to that handler, which
 * dismisses the dialog and, on success, renders the reply's data field as HTML.
 */
package com.welvoria.police;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.home.fragment.PoliceFragment;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import org.json.JSONObject;

public class PoliceAboutFragment extends Fragment {

    private static final String TAG = PoliceFragment.class.getSimpleName();
    @Bind(R.id.wv_text)
    WebView wvText;
    /**
     * Created with the default constructor, so it runs on the thread that builds the fragment. It
     * reads the result code from arg1 and, on success, the reply JSON from obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 551: about text received, 552: request failed
            switch (msg.arg1) {
                case Constant.MessageState.GET_ABOUT_POLICE_SUCCESS:
                    dismissProgressDialog();
                    parseAboutPolice((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_ABOUT_POLICE_FAIL:
                    dismissProgressDialog();
                    break;
            }
        }
    };
    private ProgressDialog progressDialog;
    private PreferenceHelper preferenceHelper;
    private String token;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_police_about, container, false);
        ButterKnife.bind (this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the token read here is the one that getAboutPolice sends with the
        // request.
        getIntentValue ();
        getAboutPolice ();
    }

    private void getIntentValue() {
        try {
            preferenceHelper = new PreferenceHelper (getActivity ());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getAboutPolice() {
        try {
            // When offline, no dialog is shown and no request is made, so the handler never
            // receives a message.
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                NetworkHandler.getAboutPolice (TAG, handler, token);
            } else {
                Toast.makeText (getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void parseAboutPolice(JSONObject jsonObject) {
        try{
            // The page is rendered only when the reply is non-null and its status is true; a
            // missing key throws and is caught below, so the WebView stays empty.
            if(null != jsonObject && jsonObject.getBoolean ("status")){
                setWebView (jsonObject.getString ("data"));
            }
        }catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void setWebView(String aboutpolice) {
        try{
            wvText.getSettings().setJavaScriptEnabled(true);
            wvText.loadDataWithBaseURL ("", aboutpolice, "text/html", "UTF-8", "");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog that is still showing if the view goes away before a reply arrives.
        dismissProgressDialog();
        progressDialog = null;
        super.onDestroyView();
    }

    public void showProgressDialog(String msg) {
        // Each call creates a new dialog and replaces the reference to any earlier one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // The null check covers calls made before any dialog was shown or after onDestroyView
        // cleared the reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
