package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;
import com.welvoria.helloeze.form.manpower.adapter.WalkInLocationListAdapter;
import com.welvoria.helloeze.listener.WalkInReferralContactInterface;

import java.util.ArrayList;

/**
 * Picks the walk-in location from the list the walk-in form passes under "locationList" and
 * returns it under "selectedLocationDto" with RESULT_OK. When the search matches no location the
 * user may go back and keep the location the form finds through GPS.
 */
public class InterviewWalkInLocationList extends HelloEzeFormModuleActivity implements WalkInReferralContactInterface {

    Context context = this;
    String TAG = InterviewWalkInLocationList.class.getSimpleName();

    LinearLayout lnSearch;
    EditText etSearch;
    Button btnClear;
    ListView lvList;

    private WalkInLocationListAdapter walkInLocationListAdapter;
    private ArrayList<InterviewWalkInLocationDto> locationList;
    private AlertDialog gpsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_refferal_contacts_list);
        lnSearch = (LinearLayout) findViewById(R.id.ln_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnClear = (Button) findViewById(R.id.btn_clear);
        lvList = (ListView) findViewById(R.id.lv_list);
        initToolbar();
        getIntentValues();
        populateLocationList();
        handleUiElements();
    }

    //Initialize toolbars...
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Locations"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Get Intent values...
    private void getIntentValues() {
        try {
            etSearch.setHint("Find Location by Name");
            locationList = (ArrayList<InterviewWalkInLocationDto>) getIntent().getSerializableExtra("locationList");
            if (locationList == null) {
                locationList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Show all locations...
    private void populateLocationList() {
        try {
            walkInLocationListAdapter = new WalkInLocationListAdapter(this, android.R.layout.simple_list_item_1, locationList, this);
            lvList.setAdapter(walkInLocationListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Click Listener...
    private void handleUiElements() {
        try {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    walkInLocationListAdapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The adapter filters the rows it shows, so an emptied box rebuilds it from the
                    // full list.
                    if (etSearch.getText().length() == 0) {
                        populateLocationList();
                    }
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    etSearch.setText("");
                    populateLocationList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * Contacts are not listed here.
     */
    @Override
    public void selectItemObject(InterviewWalkInReferralContactsDto contactsDto) {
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
