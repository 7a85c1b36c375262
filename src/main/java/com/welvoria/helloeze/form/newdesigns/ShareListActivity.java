/*
 * Shows a two-tab screen titled Share. Tapping tvRewards or tvRecognition highlights that tab and
 * puts a ShareListFragment or a ShareHistoryFragment into fl_fragment. The intent's ids are read
 * into fields once in onCreate, and every fragment opened afterwards is given them in its
 * arguments. The list tab is selected on start.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.newdesigns.fragment.ShareHistoryFragment;
import com.welvoria.helloeze.form.newdesigns.fragment.ShareListFragment;
import com.welvoria.messaging.model.MessageDto;

public class ShareListActivity extends HelloEzeFormModuleActivity {

    @Bind(R.id.fl_fragment)
    FrameLayout lnFragment;
    @Bind(R.id.tv_rewards)
    TextView tvRewards;
    @Bind(R.id.tv_recognition)
    TextView tvRecognition;

    Context context = this;
    private String TAG = ShareListActivity.class.getSimpleName();


    /**
     * Starts empty, but getStringExtra replaces it with null when the intent has no "share" extra.
     */
    private String fromShare = "";
    private String heMasterId;
    /**
     * Each of these is 0 when the intent lacks the matching extra.
     */
    private int  groupId, formId, transId, heParentId, messageId, type;
    private MessageDto messageDto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);


        // Views must be bound before handleUiElement attaches listeners to them, and the extras
        // must be read before selectItem(1) builds the first fragment's arguments.
        initToolbar();
        getIntentValues();
        handleUiElement();
        selectItem(1);


    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            // The title is fixed here rather than taken from the intent.
            String title = "Share";
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareListActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getIntentValues() {
        try {
            fromShare = getIntent().getStringExtra("share");
            heMasterId = getIntent().getStringExtra("heMasterId");
                groupId = getIntent().getIntExtra("groupId", 0);
                formId = getIntent().getIntExtra("formId", 0);
                transId = getIntent().getIntExtra("transId", 0);
                heParentId = getIntent().getIntExtra("heParentId", 0);
                messageId = getIntent().getIntExtra("messageId", 0);
                type = getIntent().getIntExtra("type", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            tvRewards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(1);
                }
            });
            tvRecognition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
         SELECT  ITEM POSITION
     */

    private void selectItem(int position) {
        // Position 1 highlights tvRewards with an amber background and white text, gives
        // tvRecognition the event_boundary background and black text, and opens the share list.
        // Position 2 does the mirror image and opens the history list. Any other value changes
        // nothing. Tapping the tab that is already active builds a new fragment again.
        switch (position) {
            case 1:
                try {
                    tvRewards.setBackgroundResource(R.color.amber_900);
                    tvRecognition.setBackgroundResource(R.drawable.event_boundary);

                    tvRewards.setTextColor(getResources().getColor(R.color.white));
                    tvRecognition.setTextColor(getResources().getColor(R.color.black));

                    openShareList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    tvRecognition.setBackgroundResource(R.color.amber_900);
                    tvRewards.setBackgroundResource(R.drawable.event_boundary);

                    tvRecognition.setTextColor(getResources().getColor(R.color.white));
                    tvRewards.setTextColor(getResources().getColor(R.color.black));

                    openShareHistoryList();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /*
           OPEN  SHARE LIST
    */

    private void openShareList() {
        // Each call creates a new fragment, and replace removes whichever fragment was in
        // fl_fragment before.
        try {
            ShareListFragment shareListFragment = new ShareListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("heMasterId", heMasterId);
            // The fragment always receives "yes" here, whatever value was read into fromShare.
            bundle.putString("share", "yes");
            bundle.putInt("groupId", groupId);
            bundle.putInt("formId", formId);
            bundle.putInt("transId", transId);
            bundle.putInt("heParentId", heParentId);
            bundle.putInt("messageId", messageId);
            // The fragment receives the share-type constant, not the type value read from the
            // intent.
            bundle.putInt("type", HelloEzeConstant.TRANSACTION_SHARE_TYPE);
            shareListFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, shareListFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes exactly the same arguments as openShareList, so both tabs see the same ids; only the
     * fragment class differs.
     */
    private void openShareHistoryList() {
        try {
            ShareHistoryFragment shareHistoryFragment = new ShareHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("heMasterId", heMasterId);
            bundle.putString("share", "yes");
            bundle.putInt("groupId", groupId);
            bundle.putInt("formId", formId);
            bundle.putInt("transId", transId);
            bundle.putInt("heParentId", heParentId);
            bundle.putInt("messageId", messageId);
            bundle.putInt("type", HelloEzeConstant.TRANSACTION_SHARE_TYPE);
            shareHistoryFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, shareHistoryFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
