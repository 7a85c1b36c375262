/*
 * Lets the user enter or edit a sales company's title, address and notes, and returns the result
 * to the calling screen. onCreate binds the views and reads an optional existing company and list
 * position from the launching intent. It then prefills the form from that company. The location
 * button checks that a location provider is on, then starts LocationFinder for a result that fills
 * in the address and coordinates. The save menu item validates the form, builds a fresh
 * SalesCompanyDto and finishes with it and the original position as the result.
 */
package com.welvoria.helloeze.form.sales;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.sales.dto.SalesCompanyDto;
import com.welvoria.location.LocationFinder;

public class AddSalesCompanyActivity extends HelloEzeFormModuleActivity {

    private final static String TAG = AddSalesCompanyActivity.class.getSimpleName();
    /**
     * Held as a field so the anonymous listeners and the dialog builder can use the activity as
     * their context.
     */
    private Context context = this;

    /**
     * Company passed in for editing; null when a new company is being added.
     */
    private SalesCompanyDto companyDto;
    /**
     * Index of the edited company in the caller's list, echoed back on save.
     */
    private int position;

    /**
     * Coordinates are kept as strings. They stay "0" until an existing company or a location
     * result replaces them, and they are sent to LocationFinder as its starting point.
     */
    private String latitude = "0", longitude = "0";
    private final static int INTENT_LOCATION = 1002;

    @Bind(R.id.et_title)
    EditText etTitle;

    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.btn_location)
    ImageButton btnLocation;

    @Bind(R.id.et_note)
    EditText etNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sales_company);
        ButterKnife.bind(this);
        initToolbar();
        // Must run after ButterKnife.bind, because prefilling writes to the bound views;
        // handleUiElement likewise needs btnLocation bound.
        getIntentValue();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Add Company"));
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

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            companyDto = (SalesCompanyDto) intent.getSerializableExtra("salesCompanyDto");
            // Defaults to -1, so the result for a new company carries -1 back to the caller.
            position = intent.getIntExtra("position",-1);
            if(companyDto != null) populateUiElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try{
            etTitle.setText(companyDto.getCompanyTitle());
            etNote.setText(companyDto.getNotes());
            tvLocation.setText(companyDto.getAddress());
            // Replaces the "0" defaults, so a later LocationFinder launch starts from the stored
            // point.
            latitude = companyDto.getLatitude();
            longitude = companyDto.getLongitude();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try{
            btnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkGps();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkGps() {
        LocationManager lm = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider is checked on its own. If a check throws, that flag stays false and the
        // other provider can still allow the launch.
        try{
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch(Exception ex){}
        try{
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception ex){}


        // One enabled provider is enough; for example, network on with GPS off still opens the
        // map.
        if(gps_enabled || network_enabled){
            launchLocationActivity();
        }else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage("Enable either GPS or any other location service to find current location.  Click OK to go to location services settings to let you do so.");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // Only opens the system settings. The location screen is not started
                    // afterwards, so the user has to tap the button again.
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            dialog.show();
        }
    }

    private void launchLocationActivity() {
        try {
            Intent locationMap = new Intent(context, LocationFinder.class);
            // Passing the current coordinates and address lets the finder open on the last chosen
            // or stored location.
            locationMap.putExtra("Lati", latitude);
            locationMap.putExtra("Longi", longitude);
            locationMap.putExtra("Address", tvLocation.getText().toString());
            startActivityForResult(locationMap, INTENT_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Checks both the result code and the request code, so a cancelled picker leaves the form
        // unchanged.
        if (responseCode == Activity.RESULT_OK && requestCode == INTENT_LOCATION) {
            try {
                // The returned extras use the keys "Lat", "Longi" and "address". If data is null,
                // the NullPointerException is caught before any field changes.
                latitude         = data.getStringExtra("Lat");
                longitude        = data.getStringExtra("Longi");
                tvLocation.setText(data.getStringExtra("address"));
                // Clears any error marker left on the address field.
                tvLocation.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Saving is handled here and consumes the event; other items, such as home, fall through
        // to the superclass.
        if (menuItem.getItemId() == R.id.menu_save) {
            clientSaveService();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void clientSaveService() {
        try {
            // Nothing happens when validation fails, because validate itself shows the message.
            if (validate()) {
                SalesCompanyDto company = new SalesCompanyDto();
                // Copying the id marks the result as an update of the existing company; for a new
                // company the id is left unset.
                if(companyDto != null) company.setCompanyId(companyDto.getCompanyId());
                // Only the title is trimmed; the address and notes are stored as typed.
                company.setCompanyTitle(etTitle.getText().toString().trim());
                company.setAddress(tvLocation.getText().toString());
                company.setLatitude(latitude);
                company.setLongitude(longitude);
                company.setNotes(etNote.getText().toString());
                handleSave(company);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSave(SalesCompanyDto company) {
        try{
            Intent intent = new Intent();
            intent.putExtra("companyDto",company);
            // The caller can use this to replace the entry in its list; it is -1 for a new
            // company.
            intent.putExtra("position",position);
            setResult(RESULT_OK,intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the title first and stops at the first failure, so only one message shows at a time.
     * A title of three spaces trims to length 0 and gets the inline error. The address is a
     * TextView, so a missing address is reported with a toast instead.
     */
    private boolean validate() {
        if (etTitle.getText().toString().trim().length() == 0) {
            etTitle.setError("Required !");
            return false;
        }
        else if(tvLocation.getText().toString().trim().length() == 0){
            Toast.makeText(context, "Please Select Address", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
