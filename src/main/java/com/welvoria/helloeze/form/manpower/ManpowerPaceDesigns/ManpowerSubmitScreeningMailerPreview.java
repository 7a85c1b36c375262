/*
 * Shows a run of mailer previews one at a time in a web view, with each subject line above it, and
 * pages through them with Next and Back. onCreate binds the views, sets up the toolbar and web
 * view, and reads two parallel string lists from the intent. It then wires the listeners and loads
 * the first entry through openWeb. The counter field is the shared index into both lists, and the
 * left button's label decides whether a tap closes the screen or steps back. A progress dialog
 * covers only the first page load.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.utils.EZEOneUtil;

import java.util.ArrayList;

public class ManpowerSubmitScreeningMailerPreview extends HelloEzeFormModuleActivity {

    Context context = this;
    private static final String Tag = ManpowerSubmitScreeningMailerPreview.class.getSimpleName();
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Cleared on the first onPageStarted, so the loading dialog appears for the first page only
     * and later Next or Back loads show none.
     */
    private boolean oneTime = true;
    private ArrayList<String> mailerPreviewList;
    private ArrayList<String> subjectPreviewList;
    /**
     * Index of the preview now shown, used for both lists; starting at 0 makes openWeb show the
     * first entry.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_screening_mailer_preview);
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        getIntentValues();
        handleUiElements();
    }

    /**
     * The back arrow only closes the screen; a failure while building the toolbar is printed and
     * the screen still opens.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Mailer Preview"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            // To show it with appropriate scale
            webView.getSettings().setLoadWithOverviewMode(true);
            // To show zoomed out version
            webView.getSettings().setUseWideViewPort(true);
            // To allow zooming
            webView.getSettings().setSupportZoom(true);
            // setTextZoom takes a percentage, so mailer text is drawn at 170% of normal size on
            // top of the wide-viewport overview scaling.
            webView.getSettings().setTextZoom(170);
            // To enable zooming buttons
            webView.getSettings().setBuiltInZoomControls(true);
            // To hide the actual zoom buttons
            webView.getSettings().setDisplayZoomControls(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        Intent data = getIntent();
        // Entry i of subjectPreviewList is the subject for HTML body i of mailerPreviewList; a
        // missing extra leaves its field null, which openWeb checks before loading.
        mailerPreviewList = (ArrayList<String>) data.getSerializableExtra("mailerPreviewList");
        subjectPreviewList = (ArrayList<String>) data.getSerializableExtra("subjectPreviewList");
    }

    private void handleUiElements() {
        try {
            webView.setWebViewClient(new WebViewClient() {
                // Returning true keeps link navigation inside this web view; the dialog is
                // dismissed first.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    dismissProgressDialog();
                    view.loadUrl(url);
                    return true;
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (oneTime) {
                        showProgressDialog("Loading...");
                        oneTime = false;
                    }
                    super.onPageStarted(view, url, favicon);
                }

                // This runs for every load, so dismissing here also covers pages for which no
                // dialog was shown.
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                    super.onPageFinished(view, url);
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Example with three previews: from counter 0 a tap moves to 1 and shows
                        // entry 1, the next tap moves to 2, and the third makes counter 3, which
                        // fails the bound check, so Next is disabled and greyed with the
                        // shadowstart color.
                        counter++;
                        int size = mailerPreviewList.size();
                        if (counter <= size - 1) {
                            // Past the first entry the left button becomes Back, and the Cancel
                            // listener reads that label to choose between stepping back and
                            // closing.
                            btnCancel.setText("Back");
                            String mailerPreview = mailerPreviewList.get(counter);
                            // Expects subjectPreviewList to be at least as long as
                            // mailerPreviewList; otherwise get throws, the catch below only prints
                            // it, and the previous page stays on screen.
                            String subjectPreview = subjectPreviewList.get(counter);
                            if (subjectPreview != null) {
                                tvSubject.setText(subjectPreview);
                            } else {
                                tvSubject.setText("");
                            }
                            // The HTML is passed as a string with an XML declaration in front and
                            // no base URL, and UTF-8 is declared so non-ASCII text in the mailer
                            // renders correctly.
                            webView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + mailerPreview, "text/html", "UTF-8", null);
                        } else {
                            btnNext.setEnabled(false);
                            btnNext.setBackgroundColor(getResources().getColor(R.color.shadowstart));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The label is the state flag here: Cancel means the first entry is
                        // showing, so the tap closes the screen.
                        if (btnCancel.getText().equals("Cancel")) {
                            finish();
                        }
                        counter--;

                        // Back at the first entry, the Cancel label returns so that the next tap
                        // closes the screen instead of stepping further back.
                        if (counter == 0) {
                            btnCancel.setText("Cancel");
                        }

                        int size = mailerPreviewList.size();
                        if (counter <= size - 1) {
                            // After a step back there is always a later entry to go to, so Next is
                            // re-enabled and given its normal button color.
                            btnNext.setEnabled(true);
                            btnNext.setBackgroundColor(getResources().getColor(R.color.button));
                            String mailerPreview = mailerPreviewList.get(counter);
                            String subjectPreview = subjectPreviewList.get(counter);
                            if (subjectPreview != null) {
                                tvSubject.setText(subjectPreview);
                            } else {
                                tvSubject.setText("");
                            }
                            webView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + mailerPreview, "text/html", "UTF-8", null);
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The first entry loads only after the WebViewClient and both listeners are in place,
            // so that load gets the loading dialog.
            openWeb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWeb() {
        try {
            // Without a connection only a short toast is shown; with one, both lists must be
            // non-null and non-empty or nothing is loaded.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                if (mailerPreviewList != null && subjectPreviewList != null && (mailerPreviewList.size() > 0) && (subjectPreviewList.size() > 0)) {
                    String mailerPreview = mailerPreviewList.get(counter);
                    String subjectPreview = subjectPreviewList.get(counter);
                    if (subjectPreview != null) {
                        tvSubject.setText(subjectPreview);
                    } else {
                        tvSubject.setText("");
                    }
                    webView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + mailerPreview, "text/html", "UTF-8", null);
                }
            } else {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
