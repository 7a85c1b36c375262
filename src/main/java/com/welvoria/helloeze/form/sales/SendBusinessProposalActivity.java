/*
 * Lets the user pick a proposal template, preview its HTML mail body and send it to To, Cc and Bcc
 * addresses. onCreate binds the views, reads the group, the parent and the template list from the
 * launching intent, and wires the listeners. Choosing a template posts an encrypted preview
 * request, and handler passes the reply to a parser that decrypts it and loads its mailBody into
 * the WebView. Typed addresses are validated, collected in three lists and shown as removable
 * chips, and the send item appears only while the To list has entries. Sending posts the template
 * id with all three lists, and a successful reply closes the screen.
 */
package com.welvoria.helloeze.form.sales;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.sales.dto.ProposalTemplateDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendBusinessProposalActivity extends HelloEzeFormModuleActivity {

    private final static String TAG = SendBusinessProposalActivity.class.getSimpleName();

    /**
     * Kept so that the anonymous listeners and helpers can pass the activity as a Context.
     */
    private Context context = this;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ln_template)
    LinearLayout lnTemplate;

    @Bind(R.id.sp_template)
    Spinner spTemplate;
    @Bind(R.id.et_to)
    EditText etTo;
    @Bind(R.id.hsv_to)
    HorizontalScrollView hsvTo;
    @Bind(R.id.ln_to_main)
    LinearLayout lnToMain;

    @Bind(R.id.ln_cc)
    LinearLayout lnCc;
    @Bind(R.id.cb_cc)
    CheckBox cbCc;
    @Bind(R.id.et_cc)
    EditText etCc;
    @Bind(R.id.hsv_cc)
    HorizontalScrollView hsvCc;
    @Bind(R.id.ln_cc_main)
    LinearLayout lnCcMain;

    @Bind(R.id.ln_bcc)
    LinearLayout lnBcc;
    @Bind(R.id.cb_bcc)
    CheckBox cbBcc;
    @Bind(R.id.et_bcc)
    EditText etBcc;
    @Bind(R.id.hsv_bcc)
    HorizontalScrollView hsvBcc;
    @Bind(R.id.ln_bcc_main)
    LinearLayout lnBccMain;
    @Bind(R.id.wb_view)
    WebView wbView;

    /**
     * groupId and parentId come from the intent and are sent with both the preview request and the
     * send request.
     */
    private int groupId;
    private int isSupport;
    private String parentId;

    /**
     * Set by the spinner listener and null until a template is selected; sendService refuses to
     * send while it is null.
     */
    private ProposalTemplateDto selectedTemplateDto;
    /**
     * Templates from the launching intent; spinner positions index directly into this list.
     */
    private ArrayList<ProposalTemplateDto> templateList;
    /**
     * HTML body from the latest preview reply, rendered by openWeb.
     */
    private String mailBody;

    /**
     * Addresses accepted from the To, Cc and Bcc fields, in entry order. A chip's position matches
     * its list index. The lists are created in getIntentValue.
     */
    private ArrayList<String> toArrayList;
    private ArrayList<String> ccArrayList;
    private ArrayList<String> bccArrayList;

    /**
     * Receives network replies: arg1 selects the request and its outcome, obj carries the reply
     * JSON, and arg2 is compared with 401 on failure. Built without a Looper, it runs on the
     * thread that creates the activity, so it may touch views. Each case closes the progress
     * dialog that was opened before the request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_SALES_PROPOSAL_PREVIEW_SUCCESS: // preview details received
                    dismissProgressDialog();
                    parseGetTemplateList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_SALES_PROPOSAL_PREVIEW_FAIL: // preview details failed
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.SAVE_SALES_PROPOSAL_PREVIEW_SUCCESS: // proposal sent
                    dismissProgressDialog();
                    parseSendResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_SALES_PROPOSAL_PREVIEW_FAIL: // sending proposal failed
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 status does anything: the session is logged out and the screen closes. Any other
     * failure is dropped with no message to the user.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. Views must be bound before initToolbar and getIntentValue use them, and
     * getIntentValue creates the address lists and the spinner adapter that the listeners from
     * handleUiElement rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_business_proposal);

        ButterKnife.bind(this);

        initToolbar();

        getIntentValue();

        handleUiElement();
    }

    private void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Send Proposal"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // The back arrow simply finishes the activity, with no prompt even when addresses have
            // been entered.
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

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // Missing int extras default to 0. A missing parentId stays null, and JSONObject.put
            // with a null value leaves the key out of both requests.
            groupId = intent.getIntExtra("groupId", 0);
            isSupport = intent.getIntExtra("isSupport", 0);
            parentId = intent.getStringExtra("parentId");
            // The extra must be a serialized ArrayList of ProposalTemplateDto. If it is missing,
            // templateList is null and the spinner stays empty.
            templateList = (ArrayList<ProposalTemplateDto>) intent.getSerializableExtra("proposalTemplateList");

            // JavaScript is on, so scripts in the mail body run. Overview mode with a wide
            // viewport fits wide layouts to the screen, and text is drawn at 170% of normal size.
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            wbView.getSettings().setJavaScriptEnabled(true);
            wbView.getSettings().setLoadWithOverviewMode(true);
            wbView.getSettings().setUseWideViewPort(true);
            wbView.getSettings().setSupportZoom(true);
            wbView.getSettings().setTextZoom(170);
            wbView.getSettings().setBuiltInZoomControls(true);
            wbView.getSettings().setDisplayZoomControls(false);

            // The three lists start empty; they back both the chips and the send request.
            toArrayList = new ArrayList<String>();
            ccArrayList = new ArrayList<String>();
            bccArrayList = new ArrayList<String>();

            // With no templates no adapter is set, so no selection event fires and no preview
            // loads. Sending is then refused because no template is selected.
            if (templateList != null && !templateList.isEmpty()) {
                populateSpinner();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateSpinner() {
        try {
            // ArrayAdapter labels each row with the item's toString, so ProposalTemplateDto's
            // toString decides what the spinner shows.
            ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, templateList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spTemplate.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {

            // Once laid out with its adapter, the spinner reports its initial selection, so the
            // first template's preview loads without a tap. Each later pick replaces
            // selectedTemplateDto and requests a new preview.
            spTemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedTemplateDto = templateList.get(position);
                    getPreviewDetails();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Checking or unchecking only shows or hides the Cc input. Addresses already in
            // ccArrayList keep their chips and are still sent.
            cbCc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton cbCc, boolean b) {
                    if (b)
                        etCc.setVisibility(View.VISIBLE);
                    else
                        etCc.setVisibility(View.GONE);
                }
            });
            cbBcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton cbBcc, boolean b) {
                    if (b)
                        etBcc.setVisibility(View.VISIBLE);
                    else
                        etBcc.setVisibility(View.GONE);
                }
            });

            // On the Done key the trimmed text is validated. A valid entry is appended to
            // toArrayList, the field is cleared, and the chips and send item are rebuilt. Other
            // actions skip that step. The soft keyboard is toggled after every editor action, and
            // returning false lets the default handling run as well.
            etTo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String to = etTo.getText().toString().trim();
                        if (validateEmail(etTo)) {
                            toArrayList.add(to);
                            etTo.setText("");
                            populateToList();
                        } else {
                            // Replaces the "Invalid" error that validateEmail has already set on
                            // this field.
                            etTo.setError("Invalid...");
                        }
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    return false;
                }
            });
            // Same flow as the To field, except that populateCcList does not refresh the menu,
            // since send visibility depends only on the To list.
            etCc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String cc = etCc.getText().toString().trim();
                        if (validateEmail(etCc)) {
                            ccArrayList.add(cc);
                            etCc.setText("");
                            populateCcList();
                        } else {
                            etCc.setError("Invalid...");
                        }
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    return false;
                }
            });
            // Same flow as the Cc field, for Bcc addresses.
            etBcc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String bcc = etBcc.getText().toString().trim();
                        if (validateEmail(etBcc)) {
                            bccArrayList.add(bcc);
                            etBcc.setText("");
                            populateBccList();
                        } else {
                            etBcc.setError("Invalid...");
                        }
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the To chips from toArrayList. Every old chip is removed and one chip is inflated
     * per address in list order, so each chip's captured index equals its list position. An empty
     * list only hides the strip.
     */
    private void populateToList() {
        try {
            if (!toArrayList.isEmpty()) {
                // Makes onPrepareOptionsMenu run again, so the send item shows now that a To
                // address exists.
                invalidateOptionsMenu();
                hsvTo.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A HorizontalScrollView may hold only one direct child, and lnToMain cannot be
                // added while it still has a parent. Both are therefore emptied before the strip
                // is refilled and lnToMain is re-attached below.
                hsvTo.removeAllViews();
                lnToMain.removeAllViews();
                lnToMain.setVisibility(View.VISIBLE);
                if (toArrayList != null && !toArrayList.isEmpty()) {
                    for (int i = 0; i < toArrayList.size(); i++) {
                        // Inflated with no parent, so the XML root's layout params are not
                        // applied; lnToMain supplies default ones when the chip is added.
                        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.sales_horizontal_email_tmpl_list_item, null);

                        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

                        final int finalI = i;
                        final LinearLayout lnCross = (LinearLayout) view.findViewById(R.id.ln_cross);
                        lnCross.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Removes by index, not by value, so with a duplicate address
                                    // only the clicked copy goes.
                                    toArrayList.remove(finalI);
                                    if (toArrayList.isEmpty())
                                        hsvTo.setVisibility(View.GONE);
                                    // rebuild the chips so remaining indices stay in step
                                    populateToList();

                                    // populateToList skips invalidateOptionsMenu when the list is
                                    // empty, so this call is what hides the send item after the
                                    // last To address is removed.
                                    invalidateOptionsMenu();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tvTitle.setText(toArrayList.get(i));
                        lnToMain.addView(view);
                    }
                }

                hsvTo.addView(lnToMain);
            } else {
                hsvTo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chip rebuild as populateToList, for ccArrayList and without a menu refresh.
     */
    private void populateCcList() {
        try {
            if (!ccArrayList.isEmpty()) {
                hsvCc.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hsvCc.removeAllViews();
                lnCcMain.removeAllViews();
                lnCcMain.setVisibility(View.VISIBLE);
                if (ccArrayList != null && !ccArrayList.isEmpty()) {
                    for (int i = 0; i < ccArrayList.size(); i++) {
                        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.sales_horizontal_email_tmpl_list_item, null);

                        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

                        final int finalI = i;
                        final LinearLayout lnCross = (LinearLayout) view.findViewById(R.id.ln_cross);
                        lnCross.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ccArrayList.remove(finalI);
                                    if (ccArrayList.isEmpty())
                                        hsvCc.setVisibility(View.GONE);
                                    // rebuild the chips so remaining indices stay in step
                                    populateCcList();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tvTitle.setText(ccArrayList.get(i));
                        lnCcMain.addView(view);
                    }
                }

                hsvCc.addView(lnCcMain);
            } else {
                hsvCc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chip rebuild as populateToList, for bccArrayList and without a menu refresh.
     */
    private void populateBccList() {
        try {
            if (!bccArrayList.isEmpty()) {
                hsvBcc.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hsvBcc.removeAllViews();
                lnBccMain.removeAllViews();
                lnBccMain.setVisibility(View.VISIBLE);
                if (bccArrayList != null && !bccArrayList.isEmpty()) {
                    for (int i = 0; i < bccArrayList.size(); i++) {
                        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.sales_horizontal_email_tmpl_list_item, null);

                        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

                        final int finalI = i;
                        final LinearLayout lnCross = (LinearLayout) view.findViewById(R.id.ln_cross);
                        lnCross.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    bccArrayList.remove(finalI);
                                    if (bccArrayList.isEmpty())
                                        hsvBcc.setVisibility(View.GONE);
                                    // rebuild the chips so remaining indices stay in step
                                    populateBccList();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        tvTitle.setText(bccArrayList.get(i));
                        lnBccMain.addView(view);
                    }
                }

                hsvBcc.addView(lnBccMain);
            } else {
                hsvBcc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the preview for selectedTemplateDto. Offline, nothing happens and no message is
     * shown. Otherwise the body is encrypted, a progress dialog opens, and the reply reaches
     * handler as a GET_SALES_PROPOSAL_PREVIEW state, which closes the dialog.
     */
    private void getPreviewDetails() {
        try {
            Context context = this;
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject inputJsonObj = new JSONObject();
                inputJsonObj.put("parentId", parentId);
                inputJsonObj.put("groupId", groupId);
                inputJsonObj.put("templateId", selectedTemplateDto.getTemplateId());
                inputJsonObj = CommonClass.getEncryptedObject(context, inputJsonObj);
                showProgressDialog("Loading....");
                // token comes from the base activity; a 401 reply ends the session through
                // handleInvalidToken.
                NetworkHandler.getSalesProposalPreviewDetails(TAG, handler, token, inputJsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the preview reply, and only when status is true. With data present, the reply is
     * decrypted and decompressed and its mailBody is rendered; with data null, its message is
     * shown as a toast. A false status, or a missing key that makes a getter throw, ends quietly.
     */
    private void parseGetTemplateList(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    // The decrypted object replaces the reply, so mailBody is read from the
                    // decrypted content, not from the outer envelope.
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                    mailBody = jsonObject.getString("mailBody");
                    openWebViewMode();
                } else {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a new client on every preview, replacing the previous one, then loads the body.
     */
    private void openWebViewMode() {
        try {

            wbView.setWebViewClient(new WebViewClient() {

                // Keeps clicked links inside this WebView instead of handing them to another app;
                // returning true tells the WebView the load is handled here.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    dismissProgressDialog();
                    view.loadUrl(url);
                    return true;
                }

                // Each page load shows the progress dialog and onPageFinished closes it, so the
                // dialog tracks link loads as well as the first render.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    showProgressDialog("Loading...");
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                    super.onPageFinished(view, url);
                }

            });
            openWeb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWeb() {
        try {

            if (EZEOneUtil.isConnectedToInternet(context)) {
                // A null or blank body hides the WebView instead of showing an empty page.
                if (mailBody != null && mailBody.trim().length() > 0) {
                    wbView.setVisibility(View.VISIBLE);
                    // The body is rendered from a string as HTML, with empty base and history
                    // URLs.
                    wbView.loadDataWithBaseURL("", mailBody, "text/html", "UTF-8", "");
                } else {
                    wbView.setVisibility(View.GONE);
                }
            } else {
                // Offline, the previous content stays as it was and only a toast appears.
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validateEmail(EditText editText) {
        boolean allFlag = true;
        try {
            String emailNames = editText.getText().toString().trim();
            if (!emailNames.trim().isEmpty() && emailNames.trim().length() > 0) {
                String[] emailStringArray = emailNames.split(",");
                for (int i = 0; i < emailStringArray.length; i++) {
                    String emailName = emailStringArray[i].trim();
                    if (!emailName.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
                        editText.setError("Invalid");
                        allFlag = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allFlag;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu call. Send is visible only while at least one To
     * address is collected, so Cc or Bcc addresses alone cannot be sent.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            MenuItem item = menu.findItem(R.id.action_send);
            if (toArrayList != null && !toArrayList.isEmpty()) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any other item, including Home, falls through to the base class.
        if (id == R.id.action_send) {
            sendService();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the selected template to every collected address. A template must be selected, which
     * is checked first, and there must be a connection; offline, nothing is sent and no message
     * appears. The body holds parentId, groupId, templateId and the three lists as JSON arrays in
     * list order. For example, two To addresses and no Cc give toEmailId with two strings and an
     * empty cc array.
     */
    private void sendService() {
        try {
            Context context = this;
            if (selectedTemplateDto == null) {
                Toast.makeText(context, "Please select a template", Toast.LENGTH_SHORT).show();
                return;
            }
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject inputJsonObj = new JSONObject();
                inputJsonObj.put("parentId", parentId);
                inputJsonObj.put("groupId", groupId);
                inputJsonObj.put("templateId", selectedTemplateDto.getTemplateId());
                JSONArray toJsonArray = new JSONArray();
                for (String val : toArrayList) {
                    toJsonArray.put(val);
                }
                inputJsonObj.put("toEmailId", toJsonArray);
                JSONArray ccJsonArray = new JSONArray();
                for (String val : ccArrayList) {
                    ccJsonArray.put(val);
                }
                inputJsonObj.put("cc", ccJsonArray);
                JSONArray bccJsonArray = new JSONArray();
                for (String val : bccArrayList) {
                    bccJsonArray.put(val);
                }
                inputJsonObj.put("bcc", bccJsonArray);
                // Encrypted the same way as the preview request. The reply reaches handler as a
                // SAVE_SALES_PROPOSAL_PREVIEW state.
                inputJsonObj = CommonClass.getEncryptedObject(context, inputJsonObj);
                showProgressDialog("Loading....");
                NetworkHandler.saveSalesProposalPreviewDetails(TAG, handler, token, inputJsonObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message whatever the outcome, and closes the screen only when status is
     * true, so after a failure the entered addresses remain for another attempt.
     */
    private void parseSendResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status"))
                    finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
