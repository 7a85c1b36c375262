/*
 * Shows one document passed in through the launching intent, and can read a spoken version of it
 * aloud. onCreate binds the views, reads the DocumentDto and sets the toolbar title. It then picks
 * the image view or the web view by content type and, when online, requests the document's speech
 * text over the network. The reply comes back through the handler, which either stores that text
 * and offers play, or logs the session out on a 401 failure. Most steps catch and print their
 * exceptions, so a missing extra or view leaves the screen partly set up rather than crashing.
 */
package com.welvoria.helloeze.form;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.DocumentDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.Locale;

import org.json.JSONObject;

public class OtherDocumentDetailsActivity extends HelloEzeFormModuleActivity {

    /**
     * Passed as the first argument of the content request.
     */
    private static final String TAG = OtherDocumentDetailsActivity.class.getSimpleName();
    @Bind(R.id.wb_view)
    WebView wbView;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_play)
    TextView tvPlay;
    @Bind(R.id.tv_stop)
    TextView tvStop;
    /**
     * Set once in getIntentValue; every later step dereferences it, so a missing extra ends in
     * caught exceptions in each of them.
     */
    private DocumentDto documentDto;
    private Context context = this;
    /**
     * Created only on the viewer path in openWebViewMode, so it stays null for images and HTML
     * pages.
     */
    private ProgressDialog progressBar;
    private TextToSpeech textToSpeech;
    /**
     * Speech text from the server; empty until parseDocumentContent fills it, and reset to empty
     * when a reply has no speechContent.
     */
    private String content = "";

    /**
     * Built during instance setup on the main thread, so its callbacks run there and may touch
     * views; the outcome is read from arg1, and any other arg1 value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_DOC_CONTENT_SUCCESS:
                    parseDocumentContent((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_DOC_CONTENT_FAIL:
                    handleInvalidToken(message);
                    break;
            }

        }
    };

    private void handleInvalidToken(Message message) {
        // Any error code other than 401 is dropped with nothing shown to the user.
        int errorCode = message.arg2;
        // 401: session token rejected by the server
        if (errorCode == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_document_details);
        // Must follow setContentView so the annotated views exist, and precede every step that
        // uses them.
        ButterKnife.bind(this);
        // Runs first because the toolbar and document steps all read documentDto.
        getIntentValue();
        initToolBar();
        populateUiElement();
        handleUiElement();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // An absent extra gives null here rather than an exception, and the later steps then
            // fail on it.
            documentDto = (DocumentDto) intent.getSerializableExtra("documentDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Markup in the title, such as entities, is turned into styled text before display.
            toolbar.setTitle(Html.fromHtml(documentDto.getDocTitle()));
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

    private void populateUiElement() {
        try {
            openDocument();
            // Offline, no request is made, so content stays empty and the play and stop labels
            // keep their layout visibility.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // The result arrives later through handler; token is not declared in this class.
                NetworkHandler.getDocumentContent(TAG, handler, token, documentDto.getDocUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a reply whose status is true and whose data is not null changes anything. For example,
     * a reply with status true whose decoded data lacks speechContent empties content and hides
     * both labels. A missing status key makes getBoolean throw, which is caught and leaves the
     * state unchanged.
     */
    private void parseDocumentContent(JSONObject response) {
        try {
            if (response != null) {
                boolean iSsuccess = response.getBoolean("status");
                if (iSsuccess) {
                    if (!response.isNull("data")) {
                        JSONObject decryptData = WelvoRiaCommonClass.decryptDecompress(context, response);
                        if (decryptData.has("speechContent") && !decryptData.isNull("speechContent")) {
                            content = decryptData.getString("speechContent");
                            // Play is shown and stop hidden, so a new text starts from the idle
                            // state.
                            tvPlay.setVisibility(View.VISIBLE);
                            tvStop.setVisibility(View.GONE);
                        } else {
                            content = "";
                            tvPlay.setVisibility(View.GONE);
                            tvStop.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDocument() {
        try {
            // 2: image, 3: HTML page, anything else: document shown through the Google viewer
            if (documentDto.getContentType() == 2) {
                ivImage.setVisibility(View.VISIBLE);
                wbView.setVisibility(View.GONE);
                openImage(documentDto.getDocUrl());
            } else if (documentDto.getContentType() == 3) {
                ivImage.setVisibility(View.GONE);
                wbView.setVisibility(View.VISIBLE);
                openHtmlFile(documentDto.getDocUrl());
            } else {
                ivImage.setVisibility(View.GONE);
                wbView.setVisibility(View.VISIBLE);
                // Any other value, for example 5, takes this path.
                openWebViewMode(documentDto.getDocUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the address directly with JavaScript on; the client loads each link the page follows
     * in this same view and returns true, so no other app takes it.
     */
    private void openHtmlFile(String docUrl) {
        try {
            WebSettings webSettings = wbView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            wbView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wbView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            wbView.loadUrl(docUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the noimage drawable while loading and again if the load fails.
     */
    private void openImage(String docUrl) {
        try {
            Picasso.with(context).
                    load(Uri.parse(docUrl)).
                    placeholder(R.drawable.noimage).
                    error(R.drawable.noimage).
                    into(ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        // The engine starts asynchronously; UK English is set only when init does not report
        // ERROR, otherwise the engine keeps its own language.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != textToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops anything already queued or speaking, so each press restarts
                // from the beginning.
                textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);
                tvPlay.setVisibility(View.GONE);
                tvStop.setVisibility(View.VISIBLE);
            }
        });
        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeech.stop();
                tvPlay.setVisibility(View.VISIBLE);
                tvStop.setVisibility(View.GONE);
            }
        });
    }

    private void openWebViewMode(String docUrl) {
        try {
            docUrl = "https://docs.google.com/gview?url=" + Uri.encode(docUrl) + "&embedded=true";
            wbView.setWebViewClient(new CustomWebViewClient());
            WebSettings webSettings = wbView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(true);
            wbView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            // Built before loading so the error callback can show it; OK only closes it.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("The document could not be loaded. Please check your connection and try again.")
                    .setPositiveButton("OK", null)
                    .create();
            // Shown before loading starts and closed in onPageFinished; it is kept in a field so
            // onDestroy can dismiss it too.
            progressBar = ProgressDialog.show(context, "Downloading....", "Please wait...");
            wbView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The isShowing check makes a repeated finish callback harmless.
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Appending an empty string turns a null description into the text "null"
                    // rather than passing null.
                    Toast.makeText(context, description + "", Toast.LENGTH_SHORT).show();
                    alertDialog.show();
                }
            });
            wbView.loadUrl(docUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // progressBar is null unless the viewer path ran, hence the null check.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
        textToSpeech.shutdown();
        wbView.clearView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item; returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Items other than share go to the base class.
        if (id == R.id.action_share) {
            shareLink();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the raw document address, not the viewer-wrapped one, as plain text through the
     * system chooser.
     */
    private void shareLink() {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, documentDto.getDocUrl());
            startActivity(Intent.createChooser(sharingIntent, "Share Link Using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads any link the page follows in the same view and returns true so it is not handed
     * elsewhere.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
