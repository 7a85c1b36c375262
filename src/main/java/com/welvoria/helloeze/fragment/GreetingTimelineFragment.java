/*
 * Lists greeting user records passed in through the fragment arguments. It uses the
 * support-library Fragment, while the other fragments here use the platform one. onActivityCreated
 * starts with an empty list and replaces it with the "greetingsUserList" argument. It then
 * attaches a GreetingTimelineAdapter over that list to the bound ListView. Nothing is loaded here;
 * the caller supplies all entries.
 */
package com.welvoria.helloeze.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.GreetingTimelineAdapter;
import com.welvoria.helloeze.dto.GreetingUserDto;

import java.util.ArrayList;

/**
 * Class deals with the greeting cards history or timeline screen
 */


public class GreetingTimelineFragment extends Fragment {

    private ArrayList<GreetingUserDto> greetingsUserList;
    @Bind(R.id.lv_list)
    ListView lvList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_time_line_greeting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the empty list is made first so a failed argument read leaves a non-null
        // list, and populateList must run last, after the list is final.
        initializeUiElements();
        getBundleValues();
        handleUiElements();
        populateList();
    }

    /**
     * Init our UI elements
     */
    private void initializeUiElements() {
        try {
            greetingsUserList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handling Bundle values
     */
    private void getBundleValues() {
        try {
            // A missing key makes getSerializable return null, replacing the empty list with null.
            // The cast is unchecked, so wrong element types only fail when the adapter reads them.
            greetingsUserList = ((ArrayList<GreetingUserDto>) getArguments().getSerializable("greetingsUserList"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateList() {
        try {
            // The built-in simple_list_item_1 layout id is passed to the adapter, which is then
            // set on the list.
            GreetingTimelineAdapter adapter = new GreetingTimelineAdapter(getActivity(),android.R.layout.simple_list_item_1,greetingsUserList);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElements() {

    }
}
