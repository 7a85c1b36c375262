// Stand-in for com.google.android.gms.maps.MapFragment: an android.app.Fragment whose view is a
// stand-in MapView, which hands its GoogleMap to getMapAsync callbacks.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getMapView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        getMapView().getMapAsync(callback);
    }

    /** One view (and so one map) for the fragment's whole life, made on first need. */
    private MapView getMapView() {
        if (mapView == null) {
            mapView = new MapView(getActivity());
        }
        return mapView;
    }
}
