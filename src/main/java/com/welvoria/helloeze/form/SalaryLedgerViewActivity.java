package com.welvoria.helloeze.form;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welvoria.R;

/**
 * Shows the PDF at extra url (a pay slip, ledger, Form 16 or any PDF attachment) in a web view,
 * through the same document viewer as OtherDocumentDetailsActivity.
 */
public class SalaryLedgerViewActivity extends AppCompatActivity {
    private Context context = this;
    private WebView wbView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_ledger_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Document");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wbView = (WebView) findViewById(R.id.wb_view);
        String url = getIntent().getStringExtra("url");
        if (url == null || url.trim().length() == 0) {
            Toast.makeText(context, "No document", Toast.LENGTH_SHORT).show();
            return;
        }
        WebSettings webSettings = wbView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        progressDialog = ProgressDialog.show(context, "Downloading....", "Please wait...");
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, description + "", Toast.LENGTH_SHORT).show();
            }
        });
        wbView.loadUrl("https://docs.google.com/gview?url=" + Uri.encode(url) + "&embedded=true");
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
