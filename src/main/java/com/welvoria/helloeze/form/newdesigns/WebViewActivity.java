/*
 * Shows a web page in a WebView under a toolbar, taking the URL and title from the launching
 * intent's companyLink and formTitle extras. onCreate binds the views, reads the extras, sets up
 * the toolbar and WebView settings, then installs a WebViewClient and starts the load, in that
 * order. The client shows a progress dialog on the first page start only and dismisses it when a
 * page finishes or a link is followed. Each step catches and prints its own exceptions, so a
 * failure in one does not stop the later ones.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.utils.EZEOneUtil;

public class WebViewActivity extends HelloEzeFormModuleActivity {
    Context context = this;
    private String TAG = WebViewActivity.class.getSimpleName();

    @Bind(R.id.web_view)
    WebView webView;
    private String companyLink;
    private String formTitle;
    /**
     * Cleared by the first onPageStarted, so the loading dialog appears only once per activity
     * instance.
     */
    private boolean oneTime=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must come before initializeUiElements and handleUiElement, which both use
        // webView.
        ButterKnife.bind(this);
        // Extras are read before initToolbar because the toolbar title comes from formTitle.
        getIntentValues();
        initToolbar();
        initializeUiElements();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar;
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(formTitle));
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

    private void initializeUiElements() {

        try {

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            companyLink = intent.getStringExtra("companyLink");
            formTitle = intent.getStringExtra("formTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every followed link is loaded in this same WebView; returning true tells the
                    // WebView that the client has handled it.
                    dismissProgressDialog();
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (oneTime) {
                        showProgressDialog("Loading...");
                        oneTime=false;
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                    super.onPageFinished(view, url);

                }
            });
            // Called after setWebViewClient so the callbacks above see the first load.
            openWeb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWeb() {
        try {
            // When offline, a toast is shown and nothing loads; a null or empty link also loads
            // nothing.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if (companyLink != null && companyLink.length() != 0) {
                    webView.loadUrl(companyLink);
                }
            } else {
                Toast.makeText(context, "Please Check Internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
