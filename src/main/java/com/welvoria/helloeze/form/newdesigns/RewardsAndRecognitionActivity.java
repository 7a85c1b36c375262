/*
 * Hosts a screen whose body is a fragment placed in the fl_fragment frame. onCreate takes the
 * toolbar title from the form passed in the intent, reads the remaining extras, checks
 * connectivity and then shows a RewardsFragment that carries heMasterId in its arguments. A
 * main-thread Handler takes result messages keyed by arg1. On success it dismisses the progress
 * dialog and parses the JSON in msg.obj. On failure it dismisses the dialog and, when arg2 is 401,
 * logs out and closes the screen. Both fragment-opening methods use the same container and the
 * same heMasterId field.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.fragment.RecognitionFragment;
import com.welvoria.helloeze.form.newdesigns.fragment.RewardsFragment;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

public class RewardsAndRecognitionActivity extends HelloEzeFormModuleActivity {

    @Bind(R.id.fl_fragment)
    FrameLayout lnFragment;

    /**
     * Set to the activity itself when the instance is created; initToolbar uses it to load the
     * back icon.
     */
    Context context = this;
    private String TAG = RewardsAndRecognitionActivity.class.getSimpleName();


    private String fromTitle;
    private int groupId;
    private MessageDto messageDto;
    private String heMasterId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rewards_and_recognition);
        ButterKnife.bind(this);

        // The form must be read before initToolbar runs, because the title comes from its form
        // name.
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) this.getIntent().getSerializableExtra("helloEzeFormDto");
        fromTitle = helloEzeFormDto.getFormName();


        initToolbar();
        initializeUiElements();
        // Must run before openRewardsFragment; otherwise heMasterId is still null when it is put
        // into the fragment's arguments.
        getIntentValues();
        getRewardsAndRecognition();
        handleUiElement();
        openRewardsFragment();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            // The form name goes through Html.fromHtml, so any markup in it shows as styled text
            // rather than literal tags.
            toolbar.setTitle(Html.fromHtml(fromTitle));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardsAndRecognitionActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            // A missing groupId extra gives 0, and a missing heMasterId or messageDto gives null.
            groupId = intent.getIntExtra("groupId", 0);
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            heMasterId = intent.getStringExtra("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initializeUiElements() {

    }


    private void getRewardsAndRecognition() {
        try {
            EZEOneUtil.isConnectedToInternet(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The Handler is built during field initialisation with no Looper argument, so it runs on the
     * thread that creates the activity. Both cases dismiss the progress dialog first, and any
     * other arg1 value is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_REWARDS_AND_RECOGNITION_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseGreetingsMasterData(((JSONObject) msg.obj));
                    break;
                case Constant.MessageState.GET_REWARDS_AND_RECOGNITION_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a failure whose arg2 is 401 does anything here. Any other failure code leaves the
     * screen open after the dialog is dismissed.
     */
    private void handleInvalidToken(Message msg) {
        try {
            // 401: session token is no longer valid
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null object does nothing. For {"status":false}, execution skips the data branch and still
     * reaches selectItem(1). If the "status" key is absent, getBoolean throws a JSONException,
     * which is caught, so selectItem is never called.
     */
    private void parseGreetingsMasterData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (jsonObject.getBoolean("status")) {
                    if (jsonObject.has("data")) {
                        if (!jsonObject.isNull("data")) {
                            jsonObject.getJSONObject("data");
                        }
                    }
                }


                selectItem(1);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void handleUiElement() {

    }


    private void selectItem(int position) {

    }

    /**
     * replace removes whatever fragment is in fl_fragment and adds this one. commit only schedules
     * the change, so the fragment is attached on a later pass of the main thread.
     */
    private void openRewardsFragment() {
        try {
            RewardsFragment rewardsFragment = new RewardsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("heMasterId", heMasterId);
            rewardsFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, rewardsFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as openRewardsFragment but puts a RecognitionFragment into the same
     * container, with the same heMasterId argument.
     */
    private void openTimelineFragment() {
        try {
            RecognitionFragment recognitionFragment = new RecognitionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("heMasterId", heMasterId);
            recognitionFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, recognitionFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
