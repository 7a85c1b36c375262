/*
 * Shows a grid of greeting cards passed in through the fragment arguments. onActivityCreated runs
 * a fixed sequence. It measures the screen width, starts with an empty card list, then replaces it
 * with the "greetingCardsList" argument. Finally it builds a GreetingCardsAdapter from that list
 * and width and attaches it to the bound grid view. No network or storage access happens here; the
 * caller supplies every card.
 */
package com.welvoria.helloeze.fragment;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.GreetingCardsAdapter;
import com.welvoria.helloeze.dto.GreetingCardsDto;

import java.util.ArrayList;

public class GreetingCardsFragment extends Fragment {

    private ArrayList<GreetingCardsDto> greetingCardsList;
    /**
     * Full display width in pixels, passed to the adapter; it stays 0 if measuring fails.
     */
    private int greetingWidth;
    @Bind(R.id.grid_view)
    GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_cards_greetings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The width must be measured before populateList, which hands greetingWidth to the
        // adapter.
        adjustGridLayout();
        initializeUiElements();
        getBundleValues();
        handleUiElement();
        populateList();
    }

    /**
     * Initializing uielements
     */
    private void initializeUiElements() {
        try {
            // This empty list survives only if reading the arguments below throws, e.g. when there
            // are none.
            greetingCardsList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handle bundle data
     */
    private void getBundleValues() {
        try {
            // If the key is absent, getSerializable returns null and the list becomes null. The
            // cast is unchecked, so a wrong element type only fails later when the adapter reads
            // an item.
            greetingCardsList = ((ArrayList<GreetingCardsDto>) getArguments().getSerializable("greetingCardsList"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustGridLayout(){
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            greetingWidth=width;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateList() {
        try {
            GreetingCardsAdapter adapter = new GreetingCardsAdapter(getActivity(),R.layout.fragment_cards_greetings,greetingCardsList,greetingWidth);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
    }
}
