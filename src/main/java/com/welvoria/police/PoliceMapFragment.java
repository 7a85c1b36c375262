/*
 * Shows police stations as markers on a Google map and opens a tapped station in an external map
 * view. onActivityCreated reads the token and id from preferences, starts the async map load and
 * sends the station request. The reply comes back through handler, is parsed into
 * policeStationList, and implementMap turns that list into markers plus markerList entries that
 * tie each Marker to its coordinates and address. implementMap runs from both the parser and
 * onMapReady, so the markers are drawn whichever of the map and the reply arrives last.
 * onMarkerClick finds the tapped marker in markerList and passes its position to openMap.
 */
package com.welvoria.police;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.police.dto.PoliceStationDto;
import com.welvoria.profile.dto.LocationDto;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoliceMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    private static final String TAG = PoliceHomeFragment.class.getSimpleName();

    private PreferenceHelper preferenceHelper;
    private ProgressDialog progressDialog;
    private String welvoRiaId;
    private String token;

    /**
     * Null until onMapReady stores the map; initializeMap uses that null check to decide whether
     * to request the map again.
     */
    private GoogleMap googleMap;
    private MapFragment fragment;
    /**
     * Null until the first successful reply; each parse replaces it with a new list, even when the
     * reply holds no stations.
     */
    private ArrayList<PoliceStationDto> policeStationList;
    /**
     * Rebuilt on every implementMap pass and read by onMarkerClick to map a Marker back to its
     * coordinates and address.
     */
    private ArrayList<LocationDto> markerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_police_map, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /** Initialise the references and the map, then load the police stations */
        initializeClassReference();
        initializeMap();
        // Preferences are read first because the request below sends token and welvoRiaId. This is
        // the only caller of getLocationList, so an offline start is not retried here.
        getLocationList();
    }


    /**
     * Initialise the class reference for the Preference helper
     */
    private void initializeClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            welvoRiaId = preferenceHelper.GetValueFromSharedPrefs("welvoRiaId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first onMapReady this is a no-op, because initializeMap only requests the map
        // while googleMap is still null.
        initializeMap();
    }

    /**
     * Initialise the google map reference
     */
    private void initializeMap() {
        try {
            if (googleMap == null) {
                // If the layout has no child MapFragment with this id, the exception from the next
                // line is caught and the map never loads.
                fragment = ((MapFragment) getChildFragmentManager().findFragmentById(
                        R.id.map));
                fragment.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request the police station location list
     */
    private void getLocationList() {
        try {
            // When offline only a toast is shown; the dialog is not opened and nothing is
            // requested.
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                NetworkHandler.getPoliceStationLocationList(TAG, handler, token, welvoRiaId);
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** To parse the police station location list json */
    private void parseGetLocationList(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // A false status or null data leaves policeStationList and the map as they were.
                if (jsonObject.getBoolean("status")) {
                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        // The list is replaced before policeStations is checked, so a reply
                        // without that key gives an empty list and implementMap draws nothing.
                        policeStationList = new ArrayList<>();
                        if(dataJson.has("policeStations") && !dataJson.isNull("policeStations")){
                            JSONArray jsonArray = dataJson.getJSONArray("policeStations");
                            PoliceStationDto policeStationDto;
                            for(int i=0; i<jsonArray.length(); i++){
                                JSONObject policeStationJson = jsonArray.getJSONObject(i);
                                policeStationDto = new PoliceStationDto();
                                // getString throws if any of the four keys is missing; the catch
                                // then abandons the whole parse and implementMap is not reached.
                                policeStationDto.setName(policeStationJson.getString("name"));
                                policeStationDto.setAddress(policeStationJson.getString("address"));
                                policeStationDto.setLatitude(policeStationJson.getString("latitude"));
                                policeStationDto.setLongitude(policeStationJson.getString("longitude"));
                                policeStationList.add(policeStationDto);
                            }
                        }
                        implementMap();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a marker for each police station and fits the camera to them
     */
    private void implementMap() {
        try {
            // Reset first so clicks only match markers added in this pass. Until onMapReady sets
            // googleMap, addMarker fails here and the exception is caught.
            markerList = new ArrayList<>();
            if (policeStationList != null && !policeStationList.isEmpty()) {
                MarkerOptions markerOptions;
                LatLng latLng;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for(PoliceStationDto policeStationDto: policeStationList){
                    // Coordinates arrive as strings, e.g. "12.97" becomes 12.97; a non-numeric
                    // value throws, so later stations and the camera move are skipped while
                    // earlier markers stay.
                    latLng = new LatLng(Double.parseDouble(policeStationDto.getLatitude()),
                            Double.parseDouble(policeStationDto.getLongitude()));
                    markerOptions = new MarkerOptions().position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
                    Marker marker = googleMap.addMarker(markerOptions);
                    LocationDto locationDto = new LocationDto(marker, latLng.latitude, latLng.longitude);
                    locationDto.setAddress(policeStationDto.getAddress());
                    markerList.add(locationDto);
                    builder.include(latLng);
                }
                // build needs at least one included point, which the isEmpty check guarantees.
                LatLngBounds bounds = builder.build();
                // The 20 is padding in pixels around the box that holds every station.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                // The listener is attached only after markers exist, so clicks before a draw are
                // not routed here.
                googleMap.setOnMarkerClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            for (LocationDto locationDto: markerList) {
                if (marker.equals(locationDto.getMarker())) {
                    openMap(locationDto.getLatitude() + "", locationDto.getLongitude() + "", locationDto.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes every marker click, so the map does not run its default info
        // window and camera move.
        return true;
    }

    private void openMap(String latitude, String longitude, String address){
        try {
            String uri = "http://maps.google.com/maps?q=loc:"
                    + latitude + "," + longitude + " (" + Uri.encode(address) + ")";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Handler to handle the response */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // Only the two list states are handled; any other arg1 is ignored.
            switch (msg.arg1) {
                case Constant.MessageState.GET_POLICE_LOCATION_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseGetLocationList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_POLICE_LOCATION_LIST_FAIL:
                    // On failure the dialog closes and nothing else changes, so the map keeps
                    // whatever markers it had.
                    dismissProgressDialog();
                    break;
            }
        }
    };

    public void showProgressDialog(String message) {
        // A new dialog is made on each call; setCancelable(false) stops the back key closing it,
        // so only dismissProgressDialog does.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog here keeps it from outliving the view that opened it.
        dismissProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Draws any stations whose reply arrived before the map was ready.
        implementMap();
    }
}
