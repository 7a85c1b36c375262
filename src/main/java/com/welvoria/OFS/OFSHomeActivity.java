/*
 * A fragment that shows a map above a list of feedback entries. onCreateView inflates the layout,
 * binds the views and starts the MapView's own lifecycle. onActivityCreated then builds three
 * sample entries, asks for the map asynchronously and attaches the list adapter. The remaining
 * overrides forward pause, destroy and low-memory events to the MapView, which keeps its state in
 * step with the fragment.
 */
package com.welvoria.OFS;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.welvoria.OFS.adapters.WallOfFameListAdapter;
import com.welvoria.OFS.dto.FeedbackDto;
import com.welvoria.R;

import java.util.ArrayList;

public class OFSHomeActivity extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback
{
    @Bind(R.id.lv_list)
    RecyclerView lvFeedback;
    @Bind(R.id.rl_map)
    RelativeLayout rlMap;
    @Bind(R.id.map)
    MapView mMapView;

    /**
     * Stays null until onMapReady delivers the map, so any code that runs earlier must not rely on
     * it.
     */
    private GoogleMap googleMap;
    private ArrayList<FeedbackDto> feedbackList;
    private WallOfFameListAdapter fameListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_ofs_home, container, false);
        ButterKnife.bind(this, rootView);
        // MapView needs these lifecycle calls from its host. onCreate must come before getMapAsync
        // in initializeMap. This early onResume starts the map before the fragment's own onResume
        // runs.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must be built first: populateFeedbackList skips a null list, so with any other
        // order no adapter would be attached.
        initializeUiElements();
        initializeMap();
        populateFeedbackList();
    }

    private void initializeUiElements()
    {
        feedbackList = new ArrayList<>();
        // Fixed sample data: three entries built with 1, 2 and 2, so the adapter receives three
        // items.
        feedbackList.add(new FeedbackDto(1));
        feedbackList.add(new FeedbackDto(2));
        feedbackList.add(new FeedbackDto(2));
    }

    private void populateFeedbackList() {
        try
        {
            // A null or empty list leaves the RecyclerView with no layout manager and no adapter.
            if(feedbackList != null && !feedbackList.isEmpty())
            {
                fameListAdapter = new WallOfFameListAdapter(getActivity(), feedbackList);
                lvFeedback.setLayoutManager(new LinearLayoutManager(getActivity()));
                lvFeedback.setAdapter(fameListAdapter);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void initializeMap()
    {
        try
        {
            // The maps library is initialised with the application context before the map is
            // requested. If either call throws, the error is only printed and onMapReady is never
            // reached.
            MapsInitializer.initialize(getActivity().getApplicationContext());
            mMapView.getMapAsync(this);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        try
        {
            googleMap = mMap;
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }catch (Exception exe)
        {
            exe.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment, and it is destroyed in onDestroyView while
        // the view still exists.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Guards against the low-memory callback arriving when no view is bound.
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker-click behaviour.
        return false;
    }
}
