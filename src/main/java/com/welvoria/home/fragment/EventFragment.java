/*
 * Shows an event screen with four header tabs: home, agenda, speakers and admin. Each tab, when
 * selected, colours its indicator and title and swaps a new child fragment into the ln_fragment
 * container. onCreateView inflates the layout and binds the fields. onActivityCreated then
 * attaches the click listeners and selects tab 1, so the home child appears on first display.
 * setCurrentItem is the single path for both that first selection and later clicks: it restyles
 * all four tabs and then calls one launch method.
 */
package com.welvoria.home.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.event.EventAdminFragment;
import com.welvoria.event.EventAgendaFragment;
import com.welvoria.event.EventHomeFragment;
import com.welvoria.event.EventSpeakerFragment;

public class EventFragment extends Fragment {

    /**
     * Container whose content is replaced by each launch method through the child fragment
     * manager.
     */
    @Bind(R.id.ln_fragment)
    LinearLayout lnFragment;
    @Bind(R.id.ln_home)
    LinearLayout lnHome;
    @Bind(R.id.ln_agenda)
    LinearLayout lnAgenda;
    @Bind(R.id.ln_speaker)
    LinearLayout lnSpeakers;
    @Bind(R.id.ln_admin)
    public LinearLayout lnAdmin;

    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.tv_agenda)
    TextView tvAgenda;
    @Bind(R.id.tv_speaker)
    TextView tvSpeakers;
    @Bind(R.id.tv_admin)
    TextView tvAdmin;

    /**
     * Thin indicator views, one per tab. Only their background colour changes, and it marks which
     * tab is selected.
     */
    @Bind(R.id.v_home)
    View vHome;
    @Bind(R.id.v_agenda)
    View vAgenda;
    @Bind(R.id.v_speaker)
    View vSpeakers;
    @Bind(R.id.v_admin)
    View vAdmin;

    private static final String TAG = VaultFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event, container, false);
        // Fills the @Bind fields from rootView. They stay null until this call, so nothing that
        // touches them may run before onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the views are already bound, and the fragment is attached so child
        // transactions can be committed.
        handleUiElement();
        setCurrentItem(1);
    }

    /**
     * Gives each tab row a fixed number for setCurrentItem: home 1, agenda 2, speakers 3, admin 4.
     */
    private void handleUiElement() {
        lnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(1);
            }
        });

        lnAgenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(2);
            }
        });

        lnSpeakers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(3);
            }
        });

        lnAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(4);
            }
        });
    }

    /**
     * Every case sets all four indicators and all four title colours, so the previous selection
     * never has to be remembered. For example, id 3 makes vSpeakers and tvSpeakers blue, sets the
     * other indicators transparent and the other titles black, then puts an EventSpeakerFragment
     * in the container. Numbers other than 1 to 4 match no case and change nothing.
     */
    private void setCurrentItem(int id) {
        switch (id) {
            case 1:
                vHome.setBackgroundResource(R.color.blue);
                vAgenda.setBackgroundResource(R.color.transparent);
                vSpeakers.setBackgroundResource(R.color.transparent);
                vAdmin.setBackgroundResource(R.color.transparent);

                tvHome.setTextColor(getResources().getColor(R.color.blue));
                tvAgenda.setTextColor(getResources().getColor(R.color.black));
                tvSpeakers.setTextColor(getResources().getColor(R.color.black));
                tvAdmin.setTextColor(getResources().getColor(R.color.black));

                // Styling happens before the launch; the commit inside the launch runs later on
                // the main thread.
                launchHomeFragment();
                break;
            case 2:
                vHome.setBackgroundResource(R.color.transparent);
                vAgenda.setBackgroundResource(R.color.blue);
                vSpeakers.setBackgroundResource(R.color.transparent);
                vAdmin.setBackgroundResource(R.color.transparent);

                tvHome.setTextColor(getResources().getColor(R.color.black));
                tvAgenda.setTextColor(getResources().getColor(R.color.blue));
                tvSpeakers.setTextColor(getResources().getColor(R.color.black));
                tvAdmin.setTextColor(getResources().getColor(R.color.black));

                launchAgendaFragment();
                break;
            case 3:
                vHome.setBackgroundResource(R.color.transparent);
                vAgenda.setBackgroundResource(R.color.transparent);
                vSpeakers.setBackgroundResource(R.color.blue);
                vAdmin.setBackgroundResource(R.color.transparent);

                tvHome.setTextColor(getResources().getColor(R.color.black));
                tvAgenda.setTextColor(getResources().getColor(R.color.black));
                tvSpeakers.setTextColor(getResources().getColor(R.color.blue));
                tvAdmin.setTextColor(getResources().getColor(R.color.black));

                launchSpeakerFragment();
                break;
            case 4:
                vHome.setBackgroundResource(R.color.transparent);
                vAgenda.setBackgroundResource(R.color.transparent);
                vSpeakers.setBackgroundResource(R.color.transparent);
                vAdmin.setBackgroundResource(R.color.blue);

                tvHome.setTextColor(getResources().getColor(R.color.black));
                tvAgenda.setTextColor(getResources().getColor(R.color.black));
                tvSpeakers.setTextColor(getResources().getColor(R.color.black));
                tvAdmin.setTextColor(getResources().getColor(R.color.blue));

                launchAdminFragment();
                break;
        }
    }

    /**
     * Each call builds a new child, so clicking the selected tab again recreates it. replace drops
     * the current child in ln_fragment, and with no back stack entry, Back does not return to the
     * previous tab.
     */
    private void launchHomeFragment() {
        Fragment fragment = new EventHomeFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Same steps as the home launcher; the agenda child gets no arguments.
     */
    private void launchAgendaFragment() {
        Fragment fragment = new EventAgendaFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    private void launchSpeakerFragment() {
        Fragment fragment = new EventSpeakerFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Admin child; like the other event launchers, it passes no arguments.
     */
    private void launchAdminFragment() {
        Fragment fragment = new EventAdminFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }
}
