package com.welvoria.helloeze.form.manpower;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds a new work location for a requirement. It starts from the place at "Lati"/"Longi" (or
 * "Address") and lets the user search places by name; the place picked goes back as "city",
 * "state", "country", "address", "Lat" and "Longi".
 */
public class ManpowerLocationFinder extends HelloEzeFormModuleActivity {

    private static final int MAX_RESULTS = 10;

    private Context context = this;
    private EditText etSearch;
    private TextView tvSearch;
    private ListView lvList;
    private ArrayList<Address> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_location_finder);
        initToolbar();
        etSearch = (EditText) findViewById(R.id.et_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        lvList = (ListView) findViewById(R.id.lv_list);
        handleUiElement();
        showStartLocation();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Find Location"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLocation(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchLocation(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnLocation(addressList.get(position));
            }
        });
    }

    /**
     * Lists the place at the coordinates handed in, or, without them, searches the address
     * handed in.
     */
    private void showStartLocation() {
        try {
            Intent intent = getIntent();
            String lat = intent.getStringExtra("Lati");
            String lon = intent.getStringExtra("Longi");
            String address = intent.getStringExtra("Address");
            if (lat != null && lon != null && !(lat.equals("0") && lon.equals("0"))) {
                final double latitude = Double.parseDouble(lat), longitude = Double.parseDouble(lon);
                // The lookup can wait on the network, so it runs on AsyncTask's worker thread and
                // its result is shown back on the main thread (a failed lookup lists nothing).
                new AsyncTask<Void, Void, List<Address>>() {
                    @Override
                    protected List<Address> doInBackground(Void... params) {
                        try {
                            return new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(List<Address> found) {
                        showAddressList(found);
                    }
                }.execute();
            } else if (address != null && address.trim().length() > 0) {
                etSearch.setText(address);
                searchLocation(address.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void searchLocation(String keyword) {
        if (keyword.length() == 0) {
            etSearch.setError("Required");
            return;
        }
        // The lookup can wait on the network, so it runs on AsyncTask's worker thread and its
        // result is shown back on the main thread. A failed lookup comes back as null; the
        // geocoder's own null (no match) comes back as an empty list, so it says "No location found".
        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(keyword, MAX_RESULTS);
                    return found != null ? found : new ArrayList<Address>();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Address> found) {
                if (found == null) {
                    Toast.makeText(context, "Unable to search the location", Toast.LENGTH_SHORT).show();
                    return;
                }
                showAddressList(found);
                if (addressList.isEmpty()) {
                    Toast.makeText(context, "No location found", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void showAddressList(List<Address> found) {
        addressList = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (found != null) {
            for (Address address : found) {
                if (address.hasLatitude() && address.hasLongitude()) {
                    addressList.add(address);
                    titles.add(getAddressLine(address));
                }
            }
        }
        lvList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
    }

    private String getAddressLine(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        return address.getLocality() + ", " + address.getAdminArea() + ", " + address.getCountryName();
    }

    private void returnLocation(Address address) {
        Intent intent = new Intent();
        intent.putExtra("city", address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        intent.putExtra("state", address.getAdminArea());
        intent.putExtra("country", address.getCountryName());
        intent.putExtra("address", getAddressLine(address));
        intent.putExtra("Lat", "" + address.getLatitude());
        intent.putExtra("Longi", "" + address.getLongitude());
        setResult(RESULT_OK, intent);
        finish();
    }
}
