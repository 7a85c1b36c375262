/*
 * Hosts an event's messaging screen with two tabs, a list and a log, and swaps a new fragment into
 * ln_fragment each time one is chosen. The intent's event id, select-all flag and optional member
 * list are read once and passed to the list fragment; the log fragment gets only the event id. The
 * list tab opens first.
 */
package com.welvoria.event;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.event.dto.EventMemberDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

import java.util.ArrayList;

public class EventMessageActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = EventMessageActivity.class.getSimpleName();
    /**
     * The activity itself, used as the context for the toolbar's back icon.
     */
    private Context context = this;
    @Bind(R.id.ln_fragment)
    LinearLayout lnFragment;
    @Bind(R.id.tv_list)
    TextView tvList;
    @Bind(R.id.tv_log)
    TextView tvLog;
    private String eventId;
    private ArrayList<EventMemberDto> memberList;
    /**
     * 0 means a chosen member list came with the intent; any other value leaves memberList unread.
     */
    private int selectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_message);
        // Views must be bound before handleUiElement and setCurrentItem touch the tab labels.
        ButterKnife.bind(this);
        initToolbar();
        // Must run before setCurrentItem, because launchListFragment packs eventId, selectAll and
        // memberList into its bundle.
        getIntentValue();
        handleUiElement();
        setCurrentItem(1);
    }

    /*
    * this function get previous activity data
    * */
    private void getIntentValue() {
        try {
            eventId = getIntent().getStringExtra("eventId");
            selectAll = getIntent().getIntExtra("isSelectAll",0);
            // When selectAll is not 0, memberList stays null and null is what the list fragment
            // receives.
            if (selectAll == 0)
                memberList = (ArrayList<EventMemberDto>) getIntent().getSerializableExtra("memberList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
   * this function initialize toolbar
   * */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Event Message"));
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

    /*
    * this function handle ui element
    * */
    private void handleUiElement() {
        tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(1);
            }
        });
        tvLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(2);
            }
        });
    }

    /**
     * Only 1 and 2 act; the tapped tab gets the amber fill and white text. A new fragment is built
     * even when the same tab is tapped again.
     */
    private void setCurrentItem(int i) {
        switch (i) {
            case 1:
                tvLog.setBackgroundResource(R.drawable.event_boundary);
                tvList.setBackgroundResource(R.color.amber_900);
                tvLog.setTextColor(getResources().getColor(R.color.black));
                tvList.setTextColor(getResources().getColor(R.color.white));
                launchListFragment();
                break;
            case 2:
                tvLog.setBackgroundResource(R.color.amber_900);
                tvList.setBackgroundResource(R.drawable.event_boundary);
                tvLog.setTextColor(getResources().getColor(R.color.white));
                tvList.setTextColor(getResources().getColor(R.color.black));
                launchLogFragment();
                break;
        }
    }

    private void launchListFragment() {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("eventId", eventId);
        bundle.putInt("selectAll", selectAll);
        bundle.putSerializable("memberList", memberList);
        fragment.setArguments(bundle);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace removes whichever fragment ln_fragment held before adding this one.
        ft.replace(R.id.ln_fragment, fragment);
        ft.commit();
    }

    private void launchLogFragment() {
        MessageLogFragment fragment = new MessageLogFragment();
        Bundle bundle = new Bundle();
        // The event id is stored with putSerializable here, unlike putString in
        // launchListFragment.
        bundle.putSerializable("eventId", eventId);
        fragment.setArguments(bundle);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.ln_fragment, fragment);
        ft.commit();
    }

}
