package com.welvoria.helloeze.form;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.form.manpower.adapter.WalkInLocationListAdapter;

import java.util.ArrayList;

/**
 * Picks the walk-in location from the list the walk-in form passes under "locationList" and
 * returns it under "selectedLocationDto" with RESULT_OK. When the search matches no location the
 * user may go back and keep the location the form finds through GPS.
 */
public class InterviewWalkInLocationList extends WalkInPickerActivity {

    String TAG = InterviewWalkInLocationList.class.getSimpleName();

    private WalkInLocationListAdapter walkInLocationListAdapter;
    private ArrayList<InterviewWalkInLocationDto> locationList;
    private AlertDialog gpsDialog;

    public InterviewWalkInLocationList() {
        super("Locations", "Find Location by Name");
    }

    //Get Intent values...
    @Override
    protected void getIntentValues() {
        locationList = (ArrayList<InterviewWalkInLocationDto>) getIntent().getSerializableExtra("locationList");
        if (locationList == null) {
            locationList = new ArrayList<>();
        }
    }

    //Show all locations...
    @Override
    protected void populateList() {
        walkInLocationListAdapter = new WalkInLocationListAdapter(this, android.R.layout.simple_list_item_1, locationList, this);
        lvList.setAdapter(walkInLocationListAdapter);
    }

    @Override
    public void selectItem(int position) {
        try {
            selectItemObject(walkInLocationListAdapter.getItemAtPosition(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItemObject(InterviewWalkInLocationDto locationDto) {
        try {
            Intent intent = new Intent();
            intent.putExtra("selectedLocationDto", locationDto);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapter when the search matches no location. Offers to go back without a
     * choice, so the form keeps the place it locates through GPS. One dialog at a time.
     */
    @Override
    public void openGps() {
        try {
            if (gpsDialog != null && gpsDialog.isShowing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("No location matches. Use your current location instead?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            gpsDialog = builder.create();
            gpsDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
