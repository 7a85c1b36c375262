/*
 * Shows one speaker's profile: name, job line, photo and an optional description. onCreate binds
 * the views, sets up the toolbar, reads speakerId from the launching intent and, when online,
 * sends the request with handler as its reply target. handleMessage dispatches on arg1. On success
 * it passes the JSON to parseSpeakerDetails, which decrypts the data, fills a SpeakerDto and hands
 * it to populateUiElement. On failure with arg2 401 it logs the session out and closes the screen.
 * Both outcomes dismiss the progress dialog opened before the request.
 */
package com.welvoria.event;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.event.dto.SpeakerDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

/**
 * A class is used to show details of speaker
 */
public class SpeakerDetailsActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = "SpeakerDetailsActivity";

    @Bind(R.id.iv_profile_pic)
    ImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_job_details)
    TextView tvJobDetails;
    @Bind(R.id.ln_description)
    LinearLayout lnDescription;
    @Bind(R.id.tv_description)
    TextView tvDescription;


    private String speakerId;

    /**
     * Holds the activity itself, so anonymous listeners can use it where this would mean the
     * listener.
     */
    private Context context = this;
    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper.
     * Messages with any other arg1 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_EVENT_SPEAKER_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseSpeakerDetails((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_EVENT_SPEAKER_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // Only a 401 in arg2 ends the session. Any other failure leaves the screen open and empty,
        // with no message.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_details);
        // Must follow setContentView, since binding looks the annotated ids up in the inflated
        // layout.
        ButterKnife.bind(this);

        initToolbar();
        // Runs before getSpeakerDetails because the request uses speakerId.
        getIntentValue();
        getSpeakerDetails();
    }

    /*
    Method is used to initialize toolbar. It will initialize toolbar.
     */
    private void initToolbar() {
        // Any exception is printed and swallowed, so a toolbar problem does not stop onCreate from
        // loading the details.
        try {
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml("Speaker Details"));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Method is used to get intent value if available
     */
    private void getIntentValue() {
        try {
            // getStringExtra yields null when the extra is absent, and that null is then sent with
            // the request.
            speakerId = getIntent().getStringExtra("speakerId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Method is used to get speaker details from server. if internet connection is not available then it will show error
     message.
     */
    private void getSpeakerDetails() {
        // When offline, no request is made and no progress dialog appears, so the screen stays
        // blank after the toast.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            // token is not declared in this class; it is inherited from the base activity.
            NetworkHandler.getSpeakerDetails(TAG, handler, token, speakerId);
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Method is used to parse speaker details. After that, it will populate data into ui components.
     */
    private void parseSpeakerDetails(JSONObject jsonObject) {
        try {
            // Nothing is shown unless status is true and data is not null. A missing status key
            // throws, and the catch below shows a message for it.
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    // The decrypted object replaces the response, so the reads below come from it
                    // and not from the outer status/data wrapper.
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);

                    SpeakerDto dto = new SpeakerDto();
                    // name, companyName and jobTitle are required. A missing key throws
                    // JSONException, the catch shows the failure toast, and nothing is populated.
                    dto.setName(jsonObject.getString("name"));
                    dto.setCompanyName(jsonObject.getString("companyName"));
                    dto.setJobTitle(jsonObject.getString("jobTitle"));

                    // picture and about are optional. An absent key and a JSON null both become an
                    // empty string, which populateUiElement treats as nothing to show.
                    if (jsonObject.has("picture") && !jsonObject.isNull("picture")) {
                        dto.setPictureUrl(jsonObject.getString("picture"));
                    } else {
                        dto.setPictureUrl("");
                    }

                    if (jsonObject.has("about") && !jsonObject.isNull("about")) {
                        dto.setDescription(jsonObject.getString("about"));
                    } else {
                        dto.setDescription("");
                    }

                    populateUiElement(dto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to load speaker details", Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Method is used to populate speaker details into ui elements.
     */
    private void populateUiElement(SpeakerDto dto) {
        try {
            tvName.setText(dto.getName());

            String str = "";
            // Builds the job line from the parts that are non-empty. Title "Engineer" with company
            // "Acme" gives "Engineer, Acme", company alone gives "Acme", and neither gives "".
            if (dto.getJobTitle() != null && dto.getJobTitle().length() > 0) {
                str += dto.getJobTitle();
            }

            if (dto.getCompanyName() != null && dto.getCompanyName().length() > 0) {
                // Because of the trim, a title of only spaces gets no comma: "  " with "Acme"
                // gives "  Acme".
                if (str.trim().length() > 0) {
                    str += ", " + dto.getCompanyName();
                } else {
                    str += dto.getCompanyName();
                }
            }

            tvJobDetails.setText(str);

            // A blank URL skips loading and leaves whatever image the layout sets. A failed load
            // falls back to the profile drawable, the same one shown while loading.
            if (dto.getPictureUrl() != null && dto.getPictureUrl().trim().length() > 0) {
                Picasso.with(context).load(Uri.parse(dto.getPictureUrl()))
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(ivImage);
            }

            // With no text, the whole description block is removed, so no empty section is left in
            // the layout.
            if (dto.getDescription() != null && dto.getDescription().length() > 0) {
                lnDescription.setVisibility(View.VISIBLE);
                tvDescription.setText("" + dto.getDescription());
            } else {
                lnDescription.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
