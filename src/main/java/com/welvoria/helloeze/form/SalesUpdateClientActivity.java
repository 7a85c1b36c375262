/*
 * Shows who last updated a client and lets the user phone that updater or send them a message,
 * with both options hidden when the updater's group id equals the stored "GroupID" preference. The
 * ClientDto comes from the launching intent. A send builds a JSON request, encrypts it and passes
 * it to NetworkHandler, and the reply comes back through the handler, which dismisses the progress
 * dialog and then either reads the result or clears submitFlag. Calling is gated by the CALL_PHONE
 * permission, and permissionAsked tracks the prompts so that two denials in a row lead to a
 * settings warning instead of a third prompt.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ClientDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

public class SalesUpdateClientActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = SalesUpdateClientActivity.class.getSimpleName();
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.ln_message)
    LinearLayout lnMessage;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.fab_send)
    FloatingActionButton fabSend;
    private Context context = this;
    // 1 = asked once, 2 = asked again, 3 = denied twice (user must grant it in settings)
    private int permissionAsked;
    private String phoneNo;
    private static final int REQUEST_CALL = 1004;
    private ClientDto clientDto;
    private boolean submitFlag;
    /**
     * Dispatches on arg1 and ignores any other value; on success submitFlag stays set until
     * parseMessageSend decides whether the screen closes or the send may be retried.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.MESSAGE_SENT:
                    dismissProgressDialog();
                    parseMessageSend((JSONObject) message.obj);
                    break;
                case Constant.MessageState.MESSAGE_NOT_SENT:
                    dismissProgressDialog();
                    submitFlag = false;
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * Only an arg2 of 401 ends the session and closes the screen; any other failure leaves the
     * user here with sending enabled again.
     */
    private void handleInvalidToken(Message message) {
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_update_client);
        // Binding must follow setContentView so the ids exist, and must come before designButton,
        // getIntentValue and handleUiElement, which all use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        designButton();
        getIntentValue();
        handleUiElement();
    }

    private void designButton() {
        // Any failure while styling is printed and ignored, leaving the button as the layout
        // defines it.
        try {
            fabSend.setColorNormal(getResources().getColor(R.color.highlightColorOrangeLight));
            fabSend.setColorPressed(getResources().getColor(R.color.highlightColorOrangeLight));
            fabSend.setImageDrawable(new IconicsDrawable(this, FontAwesome.Icon.faw_send).sizeDp(20).color(ContextCompat.getColor(context, R.color.white)));
            fabSend.setButtonSize(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Updater Details"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // When the extra is missing, clientDto stays null and the info line is left as the
            // layout has it.
            clientDto = (ClientDto) intent.getSerializableExtra("clientDto");
            if (clientDto != null)
                populateUiElement();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            // The id is turned into a string before comparing, so an updater group id of 12
            // matches a stored "12". On a match, messaging and calling are both hidden.
            if (preferenceHelper.GetValueFromSharedPrefs("GroupID").equals(clientDto.getUpdaterGroupId() + "")) {
                lnMessage.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
            }
            // For example, this yields "Last transaction on <formatted date> by <updatedBy>", with
            // the date formatted by CommonClass.getHelloEzeDate.
            tvInfo.setText("Last transaction on " + CommonClass.getHelloEzeDate(clientDto.getUpdatedDate()) + " by " + clientDto.getUpdatedBy());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleUiElement() {
        ivCall.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });
        fabSend.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one send runs at a time. The flag is cleared when a send fails, so the
                // message can be tried again.
                if (!submitFlag) {
                    submitFlag = true;
                    sendMessage();
                }
            }
        });
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Only trimmed text counts, so a message of spaces alone hides the send button;
                // the text that sendMessage sends is trimmed the same way.
                if (etMessage.getText().toString().trim().length() > 0)
                    fabSend.setVisibility(View.VISIBLE);
                else
                    fabSend.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    private void call() {
        try {
            phoneNo = clientDto.getUpdaterPhone();
            // The request path runs while permissionAsked is below 3, or whenever the permission
            // is already granted, for example after the user enables it in settings. Otherwise,
            // after two denials in a row, the warning dialog is shown.
            if (permissionAsked != 3 || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                getCallPermission();
            else
                showPermissionWarning();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendMessage() {
        // When offline, nothing is sent and the flag is cleared at once, so a later tap can try
        // again.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", token);
                jsonObject.put("message", etMessage.getText().toString().trim());
                jsonObject.put("messageType", "0");
                jsonObject.put("priority", "0");
                // The receiver is the updater's group, sent as a string.
                jsonObject.put("receiverGroupId", clientDto.getUpdaterGroupId() + "");
                // The request is encrypted before the progress dialog appears, so a failure here
                // shows no dialog and re-enables sending through the catch below.
                JSONObject encryptedJsonObject = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressDialog("Sending....");
                // The outcome arrives later on handler, as MESSAGE_SENT or MESSAGE_NOT_SENT in
                // arg1.
                NetworkHandler.messageCompose(TAG, handler, encryptedJsonObject, token);
            } catch (Exception ex) {
                ex.printStackTrace();
                submitFlag = false;
            }
        } else
            submitFlag = false;
    }

    /**
     * Shows the server's message either way. A true status closes the screen, and a false status
     * lets the user send again.
     */
    private void parseMessageSend(JSONObject result) {
        if (result != null) {
            try {
                Toast.makeText(context, result.getString("message") + "", Toast.LENGTH_SHORT).show();
                if (result.getBoolean("status"))
                    finish();
                else
                    submitFlag = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void getCallPermission() {
        try {
            // Below API 23 the permission is granted at install time, so the call goes ahead
            // without asking.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    {
                        // Each fresh request restarts the count at 1, so the denial sequence in
                        // onRequestPermissionsResult always begins from the first prompt.
                        permissionAsked = 1;
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CALL);
                    }
                } else
                    makeCall(phoneNo);
            } else
                makeCall(phoneNo);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL: {
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall(phoneNo);
                } else {
                    // Trace: a first denial moves 1 to 2 and asks again, and a second denial moves
                    // 2 to 3, so the next tap in call shows the warning. A grant at either prompt
                    // places the call and leaves the count as it is.
                    if (permissionAsked == 1) {
                        permissionAsked = 2;
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CALL);
                    } else {
                        if (permissionAsked == 2) {
                            permissionAsked = 3;
                        }
                    }
                }
            }
        }
    }

    private void makeCall(String phoneNumber) {
        try {
            // ACTION_CALL dials straight away; an empty number gets a toast instead of an intent.
            if (!phoneNumber.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            } else
                Toast.makeText(context, "Invalid number.", Toast.LENGTH_SHORT).show();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shown once two prompts in a row have been denied, since the app no longer asks at that
     * point.
     */
    private void showPermissionWarning() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage("Please give the call permission manually from phone settings.");
            dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
