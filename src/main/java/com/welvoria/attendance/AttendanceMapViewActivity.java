/*
 * Shows on a map where each clock-in and clock-out of a time log was recorded, with separate icons
 * for in and out. The work waits for the map. onCreate binds the view and asks for the map
 * asynchronously, and onMapReady stores the map and only then reads the timeLogList extra. Entries
 * with a location become LatLngDto points, and each point gets one marker. Once the map has
 * loaded, the camera moves to fit every marker. Each lifecycle callback is forwarded to the
 * MapView, which needs them in order to draw.
 */
package com.welvoria.attendance;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welvoria.R;
import com.welvoria.attendance.dto.TimeLogDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.profile.dto.LatLngDto;

import java.util.ArrayList;

public class AttendanceMapViewActivity extends HelloEzeFormModuleActivity implements OnMapReadyCallback
{
    private static final String TAG = AttendanceMapViewActivity.class.getSimpleName();

    private Context context = this;

    @Bind(R.id.map) MapView mMapView;

    /**
     * Set in onMapReady. The marker code runs only from that callback, so this is assigned before
     * it is read.
     */
    private GoogleMap googleMap;

    private ArrayList<TimeLogDto> timeLogList;
    private ArrayList<LatLngDto> latLongList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_map_view);
        ButterKnife.bind(this);

        // MapView needs its host's lifecycle passed on. onCreate receives the saved state, and
        // onResume is called here as well as in the onResume override below.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        initToolbar();

        initializeMap();
    }

    private void initToolbar(){
        try{
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            myToolbar.setTitle("Map View");
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            myToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    private void initializeMap()
    {
        try{
            // Initialises the maps library so marker icons can be built from resources.
            // getMapAsync then delivers the map to onMapReady.
            MapsInitializer.initialize(context);
            mMapView.getMapAsync(this);
        }catch (Exception e){e.printStackTrace();}
    }

    private void getIntentValue(){
        try{
            // The cast is unchecked. If the extra is absent, timeLogList is null and the loop in
            // getLatLongList throws, which its catch absorbs, leaving the map without markers.
            timeLogList = (ArrayList<TimeLogDto>) getIntent().getSerializableExtra("timeLogList");
            getLatLongList();
        }catch(Exception e){e.printStackTrace();}
    }

    private void getLatLongList(){
        try{
            latLongList = new ArrayList<>();

            // entries whose latitude and longitude are both "0" carry no location
            for (TimeLogDto dto : timeLogList){
                // A point is skipped only when both coordinates are exactly the string "0". For
                // example, lat "0" with long "12.5" is still plotted at (0, 12.5). A value that
                // does not parse as a double ends the whole loop through the catch, so later
                // entries are not plotted.
                if(!dto.getInLat().equals("0") || !dto.getInLong().equals("0")){
                    LatLng latLng = new LatLng(Double.parseDouble(dto.getInLat()), Double.parseDouble(dto.getInLong()));
                    LatLngDto latLngDto = new LatLngDto(latLng, dto.getInTime());
                    // inFlag 1 marks a clock-in and selects marker_in in implementMap. The out
                    // entry below uses 0, which selects marker_out.
                    latLngDto.setInFlag(1);
                    latLongList.add(latLngDto);
                }
                if(!dto.getOutLat().equals("0") || !dto.getOutLong().equals("0")){
                    LatLng latLng = new LatLng(Double.parseDouble(dto.getOutLat()), Double.parseDouble(dto.getOutLong()));
                    LatLngDto latLngDto = new LatLngDto(latLng, dto.getOutTime());
                    latLngDto.setInFlag(0);
                    latLongList.add(latLngDto);
                }
            }

            // An empty list skips drawing entirely. This also keeps LatLngBounds.Builder.build,
            // which throws when given no points, from running.
            if(!latLongList.isEmpty())
                implementMap();
        }catch (Exception e){e.printStackTrace();}
    }

    private void implementMap(){
        try{
            if(latLongList != null && !latLongList.isEmpty()){
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (final LatLngDto dto : latLongList) {
                    LatLng latLng = dto.getLatLng();
                    // The marker title comes from the dto's getAddress value.
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(dto.getAddress()).visible(true);
                    if(dto.getInFlag() == 1)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_in));
                    else
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_out));
                    Marker marker = googleMap.addMarker(markerOptions);
                    // The map keeps at most one info window open, so after this loop only the last
                    // marker's window stays shown.
                    marker.showInfoWindow();
                    // Every marker position is included, so the bounds enclose all points.
                    builder.include(latLng);
                }

                final LatLngBounds bounds = builder.build();
                // newLatLngBounds needs the map to have its size, so the camera move waits for the
                // loaded callback.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // The gap, in pixels, kept between the outermost markers and the edge of
                        // the map view.
                        int padding = 30;
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                        googleMap.animateCamera(cu);
                    }
                });
            }
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        try{
            this.googleMap = googleMap;
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // Reading the extras here rather than in onCreate makes sure googleMap is set before
            // any marker is added.
            getIntentValue();
        }catch (Exception e){e.printStackTrace();}
    }
}
