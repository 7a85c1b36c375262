/*
 * Shows a police screen with a horizontally scrolling tab strip, built at runtime from five tab
 * entries, and an ln_fragment container that shows the selected tab's child fragment.
 * onActivityCreated fixes the setup order: screen width, tab list, strip, the selected tile from
 * the arguments, and finally tab 1. A tab click marks that entry as selected in tabList, rebuilds
 * the whole strip, and launches the child that matches the entry's id. Of the five children, only
 * the home child receives the selected tile.
 */
package com.welvoria.home.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.home.dto.PoliceTabDto;
import com.welvoria.police.PoliceAboutFragment;
import com.welvoria.police.PoliceHomeFragment;
import com.welvoria.police.PoliceIncidentFragment;
import com.welvoria.police.PoliceMapFragment;
import com.welvoria.police.PoliceSearchFragment;

import java.util.ArrayList;

public class PoliceFragment extends Fragment {

    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;

    @Bind(R.id.ln_fragment)
    LinearLayout lnFragment;

    /**
     * Entries in display order, each created with an id (1 to 5) for setCurrentItem, a title, and
     * a selected flag of 1 or 0 that drives the highlight.
     */
    private ArrayList<PoliceTabDto> tabList;
    /**
     * Screen width in pixels, set by getScreenLayout. If that lookup fails it stays 0, and every
     * tab is then given width 0.
     */
    private int width;
    private static final String TAG = "PoliceFragment";
    /**
     * Read from the arguments under "selectedPoliceTile" and passed on to PoliceHomeFragment under
     * the same key. It stays null when there are no arguments.
     */
    private HomeSearchDto selectedTile;
    private static final int REQUEST_CAMERA = 124;

    /* ================================================================================== */
    /* ============================== Public Functions ================================ */
    /* ================================================================================== */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_police, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width must be known before the strip is built, because each tab's width is derived
        // from it.
        getScreenLayout();
        populateTabList();
        populateHorizontalListView();
        handleUiElement();
        // Must run before setCurrentItem(1) so that the first home child already receives the
        // tile.
        getBundleValue();
        setCurrentItem(1);
    }
    /* ================================================================================== */
    /* ============================== Private Functions ================================ */
    /* ================================================================================== */

    private void getBundleValue() {
        // The catch also covers a stored value that is not a HomeSearchDto; selectedTile then
        // keeps its previous value.
        try {
            if (getArguments() != null) {
                selectedTile = (HomeSearchDto) getArguments().getSerializable("selectedPoliceTile");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateTabList() {
        try {
            tabList = new ArrayList<PoliceTabDto>();
            // Home starts selected so that the strip's first highlight matches setCurrentItem(1).
            tabList.add(new PoliceTabDto(1, "Home", 1));
            tabList.add(new PoliceTabDto(2, "Search", 0));
            tabList.add(new PoliceTabDto(3, "Incidents", 0));
            tabList.add(new PoliceTabDto(4, "About", 0));
            tabList.add(new PoliceTabDto(5, "Map", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getScreenLayout() {
        try {
            // Display size in pixels; only the x value is kept.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            this.width = width;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one inflated item per entry into lnMain, then puts lnMain into the scroll view. Each
     * tab is a quarter of the screen wide, so four tabs fill the screen and the fifth needs
     * scrolling. For example, a 1080-pixel screen gives 270-pixel tabs, and the five tabs span
     * 1350 pixels.
     */
    private void populateHorizontalListView() {
        try {
            int width = this.width;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Both are cleared first because the strip is rebuilt on every click. This avoids
            // duplicate tabs, and it detaches lnMain, since adding a view that already has a
            // parent throws.
            hsvMain.removeAllViews();
            lnMain.removeAllViews();

            for (int i = 0; i < tabList.size(); i++) {
                PoliceTabDto item = tabList.get(i);
                LinearLayout llItem = (LinearLayout) inflater.inflate(R.layout.tab_tmpl_list_item, null);

                LinearLayout lnTab = (LinearLayout) llItem.findViewById(R.id.ln_tab);
                TextView tvTitle = (TextView) llItem.findViewById(R.id.tv_title);
                View vSelect = llItem.findViewById(R.id.v_select);

                lnTab.requestLayout();
                lnTab.getLayoutParams().width = width / 4;

                tvTitle.setText(item.getTitle() + "");
                if (item.getSelected() == 1) {
                    tvTitle.setTextColor(getResources().getColor(R.color.app_color));
                    vSelect.setBackgroundColor(getResources().getColor(R.color.app_color));
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                    vSelect.setBackgroundColor(getResources().getColor(R.color.transparent));
                }

                // The tag holds the position in tabList, not the entry's id. Clicking "Incidents"
                // gives tag 2: entry 2 is marked selected, and its id 3 launches
                // PoliceIncidentFragment.
                llItem.setTag(i);
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        rePopulateTabList(index);
                        int id = tabList.get(index).getId();
                        setCurrentItem(id);
                    }
                });
                lnMain.addView(llItem);
            }
            hsvMain.addView(lnMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag of the clicked position to 1 and every other flag to 0 on the same entry
     * objects, then rebuilds the strip so the highlight follows. An index outside the list leaves
     * no tab selected.
     */
    private void rePopulateTabList(int index) {
        try {
            ArrayList<PoliceTabDto> temp = new ArrayList<>();
            for (int i = 0; i < tabList.size(); i++) {
                PoliceTabDto itemDto = tabList.get(i);
                if (i == index) {
                    itemDto.setSelected(1);
                } else {
                    itemDto.setSelected(0);

                }
                temp.add(itemDto);
            }

            tabList = new ArrayList<>(temp);
            populateHorizontalListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only launches a child; the highlight comes from the tab flags, not from here. Ids other than
     * 1 to 5 do nothing.
     */
    private void setCurrentItem(int id) {
        switch (id) {
            case 1:
                launchHomeFragment();
                break;
            case 2:
                launchSearchFragment();
                break;
            case 3:
                launchIncidentFragment();
                break;
            case 4:
                launchAboutFragment();
                break;
            case 5:
                launchMapFragment();
                break;
        }
    }

    /**
     * The only launcher that passes arguments; the tile it passes may be null.
     */
    private void launchHomeFragment() {
        Fragment fragment = new PoliceHomeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedPoliceTile", selectedTile);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    private void launchSearchFragment() {
        Fragment fragment = new PoliceSearchFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    private void launchIncidentFragment() {
        Fragment fragment = new PoliceIncidentFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    private void launchAboutFragment() {
        Fragment fragment = new PoliceAboutFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    private void launchMapFragment() {
        Fragment fragment = new PoliceMapFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Has no body; tab clicks are wired inside populateHorizontalListView.
     */
    private void handleUiElement() {
    }
}
