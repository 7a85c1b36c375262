/*
 * Shows a session's details in two tabs, an information tab and a question-answer tab, and loads
 * each tab's fragment into a single container. onCreate inflates the layout, binds the views and
 * sets up the toolbar. It then reads the intent for the session object, the event id and the tab
 * to open first. setCurrentItem is the one place that changes tabs: it restyles both labels and
 * replaces the container's fragment. Both fragments get the same session object and event id as
 * arguments.
 */
package com.welvoria.event;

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
import com.welvoria.event.dto.EventAgendaDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

public class EventAgendaActivity extends HelloEzeFormModuleActivity {

    private static final String TAG = "EventAgendaActivity";
    private Context context = this;
    @Bind(R.id.ln_fragment) LinearLayout lnFragment;
    @Bind(R.id.tv_information) TextView tvInformation;
    @Bind(R.id.tv_question_answer) TextView tvQuestionAnswer;
    private String eventId;
    private EventAgendaDto eventAgendaDto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_agenda);
        // Binding must come after setContentView so the views exist. It must also come before
        // getIntentValue and handleUiElement, which use the bound tab labels.
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        handleUiElement();
    }

    private void getIntentValue() {
        try {
            eventAgendaDto = (EventAgendaDto) getIntent().getSerializableExtra("eventAgendaDto");
            eventId = getIntent().getStringExtra("eventId");
            // A missing "fragment" extra defaults to 1, the information tab, and 2 opens the
            // question-answer tab.
            int position = getIntent().getIntExtra("fragment", 1);
            // A status of 0 hides the question-answer label, and the first tab is still picked
            // from position.
            if (eventAgendaDto.getStatus() == 0) {
                tvQuestionAnswer.setVisibility(View.GONE);
            }
            setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Session Details"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The navigation icon works as back, and clicking it finishes this activity.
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

    private void handleUiElement() {
        // Each click builds the chosen tab's fragment again, even when that tab is already
        // showing, because setCurrentItem always replaces the container.
        tvInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(1);
            }
        });
        tvQuestionAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(2);

            }
        });
    }

    /**
     * Item 1 gives the information label the amber_900 background with white text, and item 2 does
     * the same for the question-answer label. The other label gets the boundary drawable and black
     * text. Any other value changes nothing.
     */
    private void setCurrentItem(int item) {
        switch (item) {
            case 1:
                tvInformation.setBackgroundResource(R.color.amber_900);
                tvQuestionAnswer.setBackgroundResource(R.drawable.event_boundary);

                tvInformation.setTextColor(getResources().getColor(R.color.white));
                tvQuestionAnswer.setTextColor(getResources().getColor(R.color.black));
                launchHomeFragment();
                break;
            case 2:
                tvInformation.setBackgroundResource(R.drawable.event_boundary);
                tvQuestionAnswer.setBackgroundResource(R.color.amber_900);

                tvInformation.setTextColor(getResources().getColor(R.color.black));
                tvQuestionAnswer.setTextColor(getResources().getColor(R.color.white));
                launchAgendaFragment();
                break;
        }
    }

    /**
     * Creates a new InformationFragment carrying the session object and event id. It swaps the
     * fragment into the container, which drops the fragment shown before.
     */
    private void launchHomeFragment() {
        InformationFragment fragment = new InformationFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("eventAgendaDto", eventAgendaDto);
        extras.putString("eventId", eventId);
        fragment.setArguments(extras);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ln_fragment, fragment);
        transaction.commit();
    }

    /**
     * Works like launchHomeFragment but loads QuestionAnswerFragment, using the same
     * "eventAgendaDto" and "eventId" argument keys.
     */
    private void launchAgendaFragment() {
        QuestionAnswerFragment fragment = new QuestionAnswerFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("eventAgendaDto", eventAgendaDto);
        extras.putString("eventId", eventId);
        fragment.setArguments(extras);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ln_fragment, fragment);
        transaction.commit();
    }

}
