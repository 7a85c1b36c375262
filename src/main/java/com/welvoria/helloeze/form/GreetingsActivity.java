/*
 * Shows a two-tab greetings screen, a cards tab and a timeline tab, sharing one container.
 * onCreate reads the form name and extras from the launching Intent, requests greetings master
 * data, and wires the tab clicks. The reply arrives through handler, which parses users and
 * greeting cards into two lists and opens the cards tab. Each tab click rebuilds its fragment from
 * the matching list. A failure reply with code 401 logs the session out and closes the screen.
 */
package com.welvoria.helloeze.form;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.GreetingCardsDto;
import com.welvoria.helloeze.dto.GreetingUserDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.fragment.GreetingCardsFragment;
import com.welvoria.helloeze.fragment.GreetingTimelineFragment;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GreetingsActivity extends HelloEzeFormModuleActivity {

    @Bind(R.id.fl_fragment)
    FrameLayout lnFragment;

    @Bind(R.id.tv_birthday_cards)
    TextView tvBirthdayCards;
    @Bind(R.id.tv_time_line)
    TextView tvTimeLine;

    Context context = this;
    /**
     * Must be present in the Intent, because getFormTransactionData calls methods on it outside
     * any try block.
     */
    private MessageDto messageDto;
    private String learnMessageId;
    private int groupid;
    private MessageDbHelper messageDbHelper;
    private String heMasterId;
    private ArrayList<GreetingUserDto> greetingsUserList;
    private ArrayList<GreetingCardsDto> greetingCardsList;
    private String fromTitle;
    private String TAG = GreetingsActivity.class.getSimpleName();

    /**
     * Created as a field initializer with no Looper argument, so it binds to the main looper and
     * may touch views and fragments. Replies are told apart by msg.arg1 rather than msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // greetings master data loaded
                case Constant.MessageState.GET_GREETINGS_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseGreetingsMasterData((JSONObject) msg.obj);
                    break;
                // invalid server status
                case Constant.MessageState.GET_GREETINGS_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only a code of 401 in msg.arg2 acts, logging the session out and finishing the activity. Any
     * other failure leaves the screen open with the dialog dismissed and no tab content shown.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The call order matters. fromTitle must be set before initToolbar reads it, getIntentValues
     * must run before getGreetings sends heMasterId, and messageDto and messageDbHelper must be
     * filled before getFormTransactionData uses them. A missing helloEzeFormDto extra throws on
     * the next lines, which sit outside any try block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings);
        ButterKnife.bind(this);
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        fromTitle = helloEzeFormDto.getFormName();
        initToolbar();
        initializeUiElements();
        getIntentValues();
        getGreetings();
        handleUiElement();
        getFormTransactionData(messageDto);
    }

    /**
     * Records the message's learn id, maps its local message id to a form transaction id, and
     * loads that transaction's stored JSON. The JSON is parsed only when it is non-blank, and a
     * parse error is printed and ignored.
     */
    private void getFormTransactionData(MessageDto messageDto) {
        learnMessageId = messageDto.getLearnMessageId();
        int tranxId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
        String tranxJSONData = messageDbHelper.getTransactionFormData(tranxId);
        if (tranxJSONData != null && tranxJSONData.trim().length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(tranxJSONData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml renders markup in the form name, so a title of "A &amp; B" shows as "A
            // & B".
            toolbar.setTitle(Html.fromHtml(fromTitle));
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

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            groupid = intent.getIntExtra("groupId", 0);
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            heMasterId = intent.getStringExtra("heMasterId");
            // The helper is created here rather than in onCreate, so it exists only after this
            // method has run. getFormTransactionData depends on that.
            messageDbHelper = new MessageDbHelper(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
        try {
            greetingsUserList = new ArrayList<>();
            greetingCardsList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request only when a connection is available. Offline, no dialog is shown and no
     * tab content appears until a label is tapped, which then shows empty lists.
     */
    private void getGreetings() {
        try {
            if (EZEOneUtil.isConnectedToInternet(this)) {
                showProgressDialog("Loading...");
                // The reply comes back on handler, and both the success and the failure cases
                // dismiss the dialog shown above.
                NetworkHandler.getGreetingsMasterData(TAG, handler, token, heMasterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one DTO per array element to the existing lists without clearing them. For example,
     * {"status":true,"data":{"userList":[u1,u2],"greetingList":[]}} adds two users and no cards,
     * then opens the cards tab. A false status or a null data value skips parsing but still opens
     * the cards tab with whatever the lists already hold.
     */
    private void parseGreetingsMasterData(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // getBoolean throws when status is absent or cannot be read as a boolean. The
                // catch block then skips selectItem, so no tab is shown.
                if (jsonObject.getBoolean("status")) {
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        if (dataJsonObject.has("userList") && !dataJsonObject.isNull("userList")) {
                            JSONArray usersJsonArr = dataJsonObject.getJSONArray("userList");
                            for (int j = 0; j < usersJsonArr.length(); j++) {
                                JSONObject userJsonObject = usersJsonArr.getJSONObject(j);
                                GreetingUserDto greetingUserDto = new GreetingUserDto();
                                // All four keys are required. A missing key throws, which aborts
                                // the whole parse while keeping the users already added, and the
                                // cards tab is never opened. The same rule applies to groupId and
                                // greetingImage below.
                                greetingUserDto.setUserId(userJsonObject.getString("userId"));
                                greetingUserDto.setUserName(userJsonObject.getString("displayName"));
                                greetingUserDto.setDob(userJsonObject.getString("DOB"));
                                greetingUserDto.setPictureUrl(userJsonObject.getString("picture"));
                                greetingsUserList.add(greetingUserDto);
                            }
                        }
                        if (dataJsonObject.has("greetingList") && !dataJsonObject.isNull("greetingList")) {
                            JSONArray greetingJsonArr = dataJsonObject.getJSONArray("greetingList");
                            for (int j = 0; j < greetingJsonArr.length(); j++) {
                                JSONObject greetingJsonObject = greetingJsonArr.getJSONObject(j);
                                GreetingCardsDto greetingCardsDto = new GreetingCardsDto();
                                greetingCardsDto.setGroupId(greetingJsonObject.getInt("groupId"));
                                greetingCardsDto.setGreetingImage(greetingJsonObject.getString("greetingImage"));
                                greetingCardsList.add(greetingCardsDto);
                            }
                        }
                    }
                }
                // Reached for any non-null response that parses without error, which makes the
                // cards tab the default view.
                selectItem(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            tvBirthdayCards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(1);
                }
            });

            tvTimeLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 1 selects the cards tab and position 2 the timeline tab, and any other value
     * changes nothing. The chosen label gets the amber background with white text, and the other
     * gets the event_boundary drawable with black text.
     */
    private void selectItem(int position) {
        try {
            switch (position) {
                case 1:
                    tvBirthdayCards.setBackgroundResource(R.color.amber_900);
                    tvTimeLine.setBackgroundResource(R.drawable.event_boundary);
                    tvBirthdayCards.setTextColor(getResources().getColor(R.color.white));
                    tvTimeLine.setTextColor(getResources().getColor(R.color.black));
                    openGreetingCardsFragment();
                    break;
                case 2:
                    tvTimeLine.setBackgroundResource(R.color.amber_900);
                    tvBirthdayCards.setBackgroundResource(R.drawable.event_boundary);
                    tvTimeLine.setTextColor(getResources().getColor(R.color.white));
                    tvBirthdayCards.setTextColor(getResources().getColor(R.color.black));
                    openTimelineFragment();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGreetingCardsFragment() {
        try {
            GreetingCardsFragment greetingCardsFragment = new GreetingCardsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("greetingCardsList", greetingCardsList);
            greetingCardsFragment.setArguments(bundle);
            lnFragment.removeAllViews();
            // The platform and support fragment managers track their fragments separately. A
            // platform replace would therefore leave a support fragment from the timeline tab in
            // place, so that fragment is removed explicitly first.
            android.support.v4.app.Fragment timelineFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
            if (timelineFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(timelineFragment).commit();
            }
            // The cards fragment goes in through the platform FragmentManager, with
            // greetingCardsList as its argument. commit only queues the transaction.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, greetingCardsFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors openGreetingCardsFragment for the timeline. It removes any platform fragment in the
     * container, then shows a support-library fragment with greetingsUserList as its argument.
     */
    private void openTimelineFragment() {
        try {
            GreetingTimelineFragment birthdayTimelineFragment = new GreetingTimelineFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("greetingsUserList", greetingsUserList);
            birthdayTimelineFragment.setArguments(bundle);
            lnFragment.removeAllViews();
            android.app.Fragment cardsFragment = getFragmentManager().findFragmentById(R.id.fl_fragment);
            if (cardsFragment != null) {
                getFragmentManager().beginTransaction().remove(cardsFragment).commit();
            }
            android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, birthdayTimelineFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
