/*
 * Lets the user build a set of manpower locations, by keyword search or by adding a place picked
 * in ManpowerLocationFinder, and hands that set back to the calling screen. A search sends the
 * keyword to the server through NetworkHandler. The reply comes back on handler, is parsed into
 * locationList and is shown in the search list, where selectItem toggles rows into
 * selectedLocation. The adapter calls back through LocationListInterface, and the two menu items
 * switch between the search list and the selected list before submitting. Back or Submit puts a
 * non-empty selectedLocation into the result intent. With isOnlyView 1 the search panel is hidden
 * and only the list passed in the intent is shown, while PlacesTask, ParserTask and
 * PlaceJSONParser fetch and parse suggestions from the Places autocomplete service.
 */
package com.welvoria.helloeze.form.manpower;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.form.manpower.adapter.LocationListAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helloeze.listener.LocationListInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManpowerLocationListActivity extends HelloEzeFormModuleActivity  implements LocationListInterface {
	private Context context = this;
	private static final String TAG = ManpowerLocationListActivity.class.getSimpleName();
	@Bind(R.id.et_search)
	EditText etSearch;
	@Bind(R.id.iv_search)
	TextView ivSearch;
	@Bind(R.id.sp_location)
	Spinner spLocation;
	@Bind(R.id.lv_search_list)
	ListView lvSearchList;
	@Bind(R.id.tv_select_location)
	TextView tvSelectLocation;
	@Bind(R.id.tv_selected_location)
	TextView tvSelectedLocation;
	@Bind(R.id.lv_list)
	ListView lvList;
	@Bind(R.id.btn_clear)
	Button btnClear;
	@Bind(R.id.ln_search_pannel)
	LinearLayout lnSearchPanel;
	@Bind(R.id.btn_add_new_location)
	Button btnAddNewLocation;

	private LocationListInterface locationListInterface;
	private ManpowerLocationDto selectedLocationDto;
	/**
	 * Holds whichever adapter was built last by populateListView, readOnlyLocation or
	 * populateSelectedListView. selectItem and setList notify this one.
	 */
	private LocationListAdapter locationListAdapter;

	/**
	 * Trimmed search text sent with the location list request. Only searchLocation sets it, and
	 * only for non-blank input.
	 */
	private String locationKeyword = "";

	/**
	 * Kept as strings. They are filled from the home location preferences, from the device's last
	 * fix ("0" when there is none) or from a finder result, and are passed to the finder as its
	 * start point.
	 */
	private String latitude;
	private String longitude;
	private String city;
	private String state;
	private String country;

	/**
	 * Mode passed to LocationListAdapter: 0 for search rows and the view-only list, 1 for the
	 * selected list.
	 */
	int flag;

	/**
	 * Rows of the latest search reply plus places added through the finder. selectItem positions
	 * index into this list.
	 */
	private ArrayList<ManpowerLocationDto> locationList;
	private ArrayList<ManpowerLocationDto> selectedLocationList;
	/**
	 * Working selection that is returned to the caller. It may start from the template list passed
	 * in the intent.
	 */
	private ArrayList<ManpowerLocationDto> selectedLocation;
	/**
	 * List shown read-only when isOnlyView is 1, taken from the intent's selectedLocationList
	 * extra.
	 */
	private ArrayList<ManpowerLocationDto> intentSelectedLocationList;
	private static final int INTENT_LOCATION = 1001;
	/**
	 * Set by onOptionsItemSelected just before it calls the matching helper, and each helper
	 * checks it again.
	 */
	int optionMenuFlag;
	/**
	 * Taken from the menu in onPrepareOptionsMenu. The click listeners and checkButtonVisibility
	 * use them, so they rely on the menu having been prepared.
	 */
	private MenuItem menuSave,menuSelect;

	/**
	 * 1 means view-only: the search panel is hidden and only intentSelectedLocationList is listed.
	 */
	private int isOnlyView = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manpower_location_list);
		// Binding must come before every step below, since they all touch the bound views.
		ButterKnife.bind(this);
		initToolbar();
		initializeUiElement();
		// Read before disableLayout and showSelectedLocationList, because both depend on
		// isOnlyView and selectedLocation coming from the intent.
		getIntentExtras();
		handleUiElement();
		disableLayout(isOnlyView);
		if(isOnlyView==1)
			readOnlyLocation();
		// Shows a template selection passed in with flag 1 straight away; it does nothing when
		// that selection is empty.
		showSelectedLocationList();
		// A saved home location supplies the finder's starting coordinates. Otherwise the device's
		// last known fix is used.
		if(preferenceHelper.GetValueFromSharedPrefs("homeLocation")!=null && preferenceHelper.GetValueFromSharedPrefs("homeLocation").trim().length()>0) {
			latitude = preferenceHelper.GetValueFromSharedPrefs("homeLatitude");
			longitude = preferenceHelper.GetValueFromSharedPrefs("homeLongitude");
		}else{
			getCurrentLocation();
		}

	}
	private void initToolbar() {
		// Any exception here is printed, and the screen carries on without the toolbar setup.
		try {
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle(Html.fromHtml("Locations"));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initializeUiElement(){
		locationList = new ArrayList<>();
		selectedLocationList = new ArrayList<>();
		selectedLocation = new ArrayList<>();
		intentSelectedLocationList = new ArrayList<>();
	}

	private void getIntentExtras(){
		// flag 1 treats the intent as an editable template, and its SelectedLocationListTemplate
		// list becomes the working selection. flag 0, the default, takes selectedLocationList for
		// the read-only view. getSerializableExtra returns null when that extra is absent, and
		// that null replaces the empty list set in initializeUiElement.
		try{
			Intent intent  = getIntent();
			isOnlyView = intent.getIntExtra("isOnlyView",0);
			int i=intent.getIntExtra("flag",0);
			if(i==1)
			{
				if(intent.hasExtra("SelectedLocationListTemplate"))
				{
					selectedLocation = (ArrayList<ManpowerLocationDto>) intent.getSerializableExtra("SelectedLocationListTemplate");
				}
			}
			else if(i==0)
			{
				intentSelectedLocationList = (ArrayList<ManpowerLocationDto>) intent.getSerializableExtra("selectedLocationList");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void getLocationList() {
		// Sends the current keyword together with the token and the isTallint and HCUserId
		// preferences, and the reply arrives on handler. The request is skipped when
		// isConnectedToInternet reports no connection.
		try {
			if(EZEOneUtil.isConnectedToInternet(context)){
				showProgressDialog("Loading...");
				NetworkHandler.getLocationList(TAG, handler, token, locationKeyword, preferenceHelper.GetIntFromSharedPrefs("isTallint"),preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Bound to the thread that created the activity, so replies are handled on the UI thread.
	 * Replies are routed by msg.arg1, and other codes are ignored.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {

				// location list response
				case Constant.MessageState.GET_LOCATION_LIST_SUCCESS:
					dismissProgressDialog();
					parseLocationList((JSONObject) msg.obj);
					break;
				// invalid token response
				case Constant.MessageState.GET_LOCATION_LIST_FAIL:
					dismissProgressDialog();
					handleInvalidToken(msg);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * msg.arg2 carries the HTTP status. A 401 ends the session and closes this screen; any other
	 * failure only closes the progress dialog, which the caller has already done.
	 */
	private void handleInvalidToken(Message msg){
		try{
			if(msg.arg2==401){
				WelvoRiaCommonClass.logoutSession(context);
				finish();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void parseLocationList(JSONObject data){
		boolean status = false;
		// Cleared first so that each search replaces the previous results.
		locationList.clear();
		if(data!=null){
			try{
				status  = data.getBoolean("status");
				// Rows are read only when status is true and data is present. The reply is first
				// passed through decryptDecompress, and the rows come from its locationList array.
				if(status && (!data.isNull("data"))){
					data = WelvoRiaCommonClass.decryptDecompress(context, data);
					JSONArray locationArray = data.getJSONArray("locationList");
					for(int i=0;i<locationArray.length();i++){
						JSONObject locationObj = locationArray.getJSONObject(i);
						ManpowerLocationDto manpowerLocationDto = new ManpowerLocationDto();
						// A missing key throws and stops the loop. Rows parsed so far stay in
						// locationList, and the search list is only told that its data changed.
						manpowerLocationDto.setLocationId(locationObj.getInt("locationId"));
						manpowerLocationDto.setLocationName(locationObj.getString("locationName"));
						manpowerLocationDto.setLatitude(locationObj.getString("latitude"));
						manpowerLocationDto.setLongitude(locationObj.getString("longitude"));
						locationList.add(manpowerLocationDto);
					}

					populateListView();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// Runs even when the reply failed or held nothing, so the attached search adapter is told
		// locationList changed.
		if (lvSearchList.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) lvSearchList.getAdapter()).notifyDataSetChanged();
		}
	}

	private void populateLocationList(){
		// ArrayAdapter shows each item through its toString(), so the spinner text comes from
		// ManpowerLocationDto.toString().
		ArrayAdapter<ManpowerLocationDto> daysArrayAdapter = new ArrayAdapter<ManpowerLocationDto>(context, android.R.layout.simple_spinner_item, locationList);
		daysArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spLocation.setAdapter(daysArrayAdapter);
	}



	/**
	 * Rebuilds the search adapter over locationList on each call. An empty list keeps the old
	 * adapter, and in view-only mode the read-only list is redrawn instead.
	 */
	private void populateListView() {
		try{
			if (isOnlyView == 0) {
				flag = 0;
				if (locationList != null && !locationList.isEmpty()) {
					locationListAdapter = new LocationListAdapter(context, R.layout.manpower_location_item_list_item_tmpl, flag,locationList, this,isOnlyView);
					lvSearchList.setAdapter(locationListAdapter);
					locationListAdapter.notifyDataSetChanged();
				}
			}else if(isOnlyView == 1){
				readOnlyLocation();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the finder request with RESULT_OK is handled. The picked place becomes a new
		// unchecked row with id 0, named city,state,country; for example Pune, Maharashtra and
		// India give "Pune,Maharashtra,India". The row is appended to the search results, and the
		// returned coordinates replace latitude and longitude for the next finder launch.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case INTENT_LOCATION:
					country = data.getStringExtra("country");
					city = data.getStringExtra("city");
					state = data.getStringExtra("state");
					latitude = data.getStringExtra("Lat");
					longitude = data.getStringExtra("Longi");
					ManpowerLocationDto locationDto = new ManpowerLocationDto();
					locationDto.setLocationId(0);
					locationDto.setChecked(false);
					locationDto.setLocationName(city + "," +state + "," + country);
					locationDto.setSelected(0);
					locationDto.setLatitude(latitude);
					locationDto.setLongitude(longitude);
					locationList.add(locationDto);
                    lvSearchList.setVisibility(View.VISIBLE);
					populateListView();
					break;
			}
		}

	}
	@SuppressLint("LongLogTag")
	private void readOnlyLocation(){
		try{
			flag = 0;
			lvList.setVisibility(View.VISIBLE);
			lvSearchList.setVisibility(View.GONE);
			locationListAdapter = new LocationListAdapter(context, R.layout.manpower_location_item_list_item_tmpl, flag,intentSelectedLocationList,this, isOnlyView);
			lvList.setAdapter(locationListAdapter);
			locationListAdapter.notifyDataSetChanged();

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Switches lvList to the working selection in mode 1 and swaps the heading from the select
	 * text to the selected text. Called whenever the selection changes or the user leaves the
	 * search list.
	 */
	private void populateSelectedListView() {
		try{
			flag = 1;
			tvSelectedLocation.setVisibility(View.VISIBLE);
			tvSelectLocation.setVisibility(View.GONE);
			locationListAdapter = new LocationListAdapter(context, R.layout.manpower_location_item_list_item_tmpl, flag, selectedLocation,this, isOnlyView);
			lvList.setAdapter(locationListAdapter);
			lvList.setFocusable(false);
			locationListAdapter.notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void launchManpowerLocationDetailsActivity(ManpowerEducationDto manpowerEducationDto) {
		try{
			Intent intent = new Intent(context,ManpowerLocationDetailsActivity.class);
			startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * position indexes locationList. An unchecked row is added only if no selected row shares its
	 * id; a checked row is unchecked and removed, and remove(Object) matches by equals().
	 * populateListView rebuilds the search adapter, and the final notify goes to whichever adapter
	 * that left in locationListAdapter.
	 */
	@Override
	public void selectItem(int position) {
		ManpowerLocationDto manpowerLocationDto = locationList.get(position);

		if (!manpowerLocationDto.isChecked()) {
			boolean check = checkLocation(manpowerLocationDto);
			if(check == false){
				manpowerLocationDto.setChecked(true);
				selectedLocation.add(manpowerLocationDto);
				checkButtonVisibility();
				populateListView();
			}else
				Toast.makeText(context,"Location already selected", Toast.LENGTH_SHORT).show();
		} else {
			manpowerLocationDto.setChecked(false);
			selectedLocation.remove(manpowerLocationDto);
			checkButtonVisibility();
			populateListView();
		}
		locationListAdapter.notifyDataSetChanged();
	}
	/**
	 * Compares ids only. With selected ids [12, 0], a row with id 12 returns true, and so does any
	 * row with id 0, the id given to every place added through the finder.
	 */
	private boolean checkLocation(ManpowerLocationDto dto){
		boolean exists = false;
		int mainID = dto.getLocationId();
		int listID;
		for(int i=0;i<selectedLocation.size();i++){
			listID = selectedLocation.get(i).getLocationId();
			if(listID==mainID){
				exists=true;
				break;
			}
		}
		return exists;
	}

	private void handleUiElement() {
		// The search icon and the keyboard's search action do the same work. Both hide the two
		// menu items while results are shown.
		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchLocation();
				menuSave.setVisible(false);
				menuSelect.setVisible(false);
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchLocation();
					menuSave.setVisible(false);
					menuSelect.setVisible(false);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
				}
				// Returning false lets the editor's default action handling run as well.
				return false;
			}
		});

		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With something selected, Clear returns to the selected list with Submit
				// available. Otherwise it only empties the search box, and the search results stay
				// visible.
				if (!selectedLocation.isEmpty()) {
					etSearch.setText("");
					lvList.setVisibility(View.VISIBLE);
					lvSearchList.setVisibility(View.GONE);
					menuSelect.setVisible(true);
					menuSave.setVisible(false);
					populateSelectedListView();
				}else {
					etSearch.setText("");
				}
			}
		});

		btnAddNewLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkLocationPermission();
			}
		});
	}
	/**
	 * Falls back to "0","0" when no provider has a cached fix.
	 */
	private void getCurrentLocation() {
		try {
			Location location = null;
			LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

			location = getLastKnownLocation(lm);
			if (location != null) {
				longitude = "" + location.getLongitude();
				latitude = "" + location.getLatitude();

			} else {
				latitude = "0";
				longitude = "0";
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks every enabled provider and keeps the fix with the smallest accuracy radius; for
	 * example, fixes of 12 m and 40 m keep the 12 m one. Providers with no cached fix are skipped,
	 * and null means none had one.
	 */
	private Location getLastKnownLocation(LocationManager locationManager) {
		Location location = null;
		try {
			List<String>  providers = locationManager.getProviders(true);

			for (String provider : providers) {
				Location l = locationManager.getLastKnownLocation(provider);
				if (l == null) {
					continue;
				}
				if (location == null || l.getAccuracy() < location.getAccuracy()) {
					location = l;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return location;
	}
	/**
	 * From Android M, coarse location is a runtime permission. If it is granted the finder opens;
	 * otherwise a dialog asks the user to grant it in settings, and no permission request is made
	 * here. Older versions grant it at install time, so the finder opens directly.
	 */
	private void checkLocationPermission() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					launchLocationActivity();
				} else {
					showLocationWarning();
				}
			} else {
				launchLocationActivity();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void showLocationWarning() {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Please give the location permission manually from phone settings.");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			AlertDialog sdialog = builder.create();
			sdialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Starts the finder with the current coordinates as its start point and an empty address. The
	 * chosen place comes back to onActivityResult under INTENT_LOCATION.
	 */
	private void launchLocationActivity(){
		Intent intent = new Intent(context, ManpowerLocationFinder.class);
		intent.putExtra("Lati", latitude);
		intent.putExtra("Longi", longitude);
		intent.putExtra("Address", "");
		intent.putExtra("fromHomePage", false);
		startActivityForResult(intent, INTENT_LOCATION);
	}
	/**
	 * Non-blank text becomes the keyword and switches to the search list before fetching. Blank
	 * text shows the selected list instead and sends nothing.
	 */
	private void searchLocation() {
		if (etSearch.getText().toString().trim().length() > 0) {
			locationKeyword = etSearch.getText().toString().trim();
			btnClear.setVisibility(View.VISIBLE);
			lvSearchList.setVisibility(View.VISIBLE);
			tvSelectedLocation.setVisibility(View.GONE);
			tvSelectLocation.setVisibility(View.VISIBLE);
			lvList.setVisibility(View.GONE);
			getLocationList();
		} else {
			lvSearchList.setVisibility(View.GONE);
			lvList.setVisibility(View.VISIBLE);
			populateSelectedListView();
		}
	}

	/**
	 * The Select--> item, menuSave, is shown only while at least one location is selected.
	 */
	private void checkButtonVisibility() {
		if(selectedLocation.size()>0){
			menuSave.setVisible(true);
		}else{
			menuSave.setVisible(false);
		}
	}

	/**
	 * Called back from the adapter with its own list. Only a checked row changes: it is unchecked,
	 * removed from the selection, and the selected list is redrawn. An empty list is ignored.
	 */
	@Override
	public void setList(int position, ArrayList<ManpowerLocationDto> list) {
		if (!list.isEmpty()) {
			ManpowerLocationDto manpowerLocationDto = list.get(position);
			if (manpowerLocationDto.isChecked()) {
				manpowerLocationDto.setChecked(false);
				selectedLocation.remove(manpowerLocationDto);
				populateSelectedListView();
			}
			locationListAdapter.notifyDataSetChanged();
		}
	}

	private void serviceForDeletingLocation() {


	}
	/**
	 * Offers the delete confirmation only when connected. The positive button calls
	 * serviceForDeletingLocation, and cancel, having no listener, just closes the dialog.
	 */
	private void showWarningDialogForLocationDelete() {
		try{
			if(EZEOneUtil.isConnectedToInternet(context)){
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
				builder.setMessage("Are you sure delete ?");
				builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						serviceForDeletingLocation();
					}
				});
				builder.setNegativeButton("cancel",null);
				android.support.v7.app.AlertDialog mDialog = builder.create();
				mDialog.show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Any nonzero value hides the search panel; 0 shows it.
	 */
	private void disableLayout(int isOnlyView){
		try{
			if (isOnlyView != 0) {
				lnSearchPanel.setVisibility(View.GONE);
			}else{
				lnSearchPanel.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void showSelectedLocationList(){
		if(selectedLocation!=null && !selectedLocation.isEmpty()){
			populateSelectedListView();
		}
	}

	/**
	 * Captures both items each time the menu is prepared, retitles save as Select-->, and hides
	 * both. Later steps make them visible again as the selection changes.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menuSelect = menu.findItem(R.id.submit);
		menuSave = menu.findItem(R.id.save);
		menuSave.setTitle("Select-->");
		menuSelect.setVisible(false);
		menuSave.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_form_submit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// optionMenuFlag is set before each helper because each helper acts only on its own value.
		// submit returns the selection, and save moves to the selected list with Submit shown.
		int id = item.getItemId();
		switch (id) {
			case R.id.submit:
				optionMenuFlag = 0;
				setSelectedLocationToTemplate();
				break;
			case R.id.save:
				optionMenuFlag = 1;
				setSelectedLocationToSelectedList();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * With a non-empty selection, the list goes back as the selectedLocationList extra with
	 * RESULT_OK. With none, the screen closes without setting a result, so the caller receives
	 * RESULT_CANCELED. super.onBackPressed bypasses this class's override, which would do the
	 * same.
	 */
	private void setSelectedLocationToTemplate() {
		try {
			if(optionMenuFlag==0){
				if(selectedLocation.size()!=0){
					Intent returnIntent = new Intent();
					returnIntent.putExtra("selectedLocationList", selectedLocation);
					setResult(RESULT_OK, returnIntent);
					super.onBackPressed();
				}else{
					super.onBackPressed();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setSelectedLocationToSelectedList() {
		if(optionMenuFlag == 1){
			etSearch.setText("");
			lvList.setVisibility(View.VISIBLE);
			lvSearchList.setVisibility(View.GONE);
			menuSelect.setVisible(true);
			menuSave.setVisible(false);
			menuSelect.setTitle("Submit-->");
			populateSelectedListView();
		}
	}

	/**
	 * Back returns the selection the same way Submit does, so leaving by back keeps the choices.
	 */
	@Override
	public void onBackPressed() {
		try {
			if(selectedLocation.size()!=0){
				Intent returnIntent = new Intent();
				returnIntent.putExtra("selectedLocationList", selectedLocation);
				setResult(RESULT_OK, returnIntent);
				super.onBackPressed();
			}else{
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These LocationListInterface callbacks take no action on this screen.
	 */
	@Override
	public void makeCall(int position) {

	}

	@Override
	public void editItem(int position) {

	}

	@Override
	public void remove(int position) { }

	/**
	 * Builds the autocomplete query from the first argument, URL-encoded as UTF-8, with geocode
	 * types and the key stored under DISTANCE_API_KEY, and downloads it off the UI thread. Any
	 * download failure yields an empty string, which is still handed to ParserTask.
	 */
	private class PlacesTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... placesURL) {
            String data = "";
            String gkey = "key="+preferenceHelper.GetValueFromSharedPrefs("DISTANCE_API_KEY");
			String sensor = "sensor=false";
			String input="";
			try {
				input = "input="+ URLEncoder.encode(placesURL[0],"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String types = "types=geocode";
			String parameters = input+"&"+types+"&"+sensor+"&"+gkey;
			String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?"+parameters;
			try {
				data = downloadUrl(url);
			} catch (Exception e) {
			}
			return data;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Parsing runs as a second background task, and the result string is passed on
			// whatever it holds.
			parserTask = new ParserTask();
			parserTask.execute(result);
		}
	}
	/**
	 * Reads the whole response body line by line and joins the lines without separators. Errors
	 * while connecting or reading are swallowed and give an empty string, and the finally block
	 * closes the stream and disconnects.
	 */
	private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url

                    .openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();

        } catch (Exception e) {
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
	}

	PlacesTask placesTask;
	ParserTask parserTask;

	/**
	 * Turns the predictions array of an autocomplete reply into one map per entry, with the keys
	 * description, _id and reference.
	 */
	public class PlaceJSONParser {

		public List<HashMap<String, String>> parse(JSONObject jObject) {

			JSONArray jPlaces = null;
			try {
				jPlaces = jObject.getJSONArray("predictions");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return getPlaces(jPlaces);
		}

		private List<HashMap<String, String>> getPlaces(JSONArray jPlaces) {
			int placesCount = jPlaces.length();
			List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> place = null;

			// An entry that fails to read is skipped, and the rest are kept.
			for (int i = 0; i < placesCount; i++) {
				try {
					place = getPlace((JSONObject) jPlaces.get(i));
					placesList.add(place);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return placesList;
		}

		private HashMap<String, String> getPlace(JSONObject jPlace) {

			HashMap<String, String> place = new HashMap<String, String>();
			String id = "";
			String reference = "";
			String description = "";

			// All three fields are read before any is stored, so a prediction missing any of them
			// gives an empty map, which is still added to the list.
			try {
				description = jPlace.getString("description");
				id = jPlace.getString("id");
				reference = jPlace.getString("reference");

				place.put("description", description);
				place.put("_id", id);
				place.put("reference", reference);
			} catch (JSONException e) {
             e.printStackTrace();
			}
			return place;
		}
	}

	/** A class to parse the Google Places in JSON format */
	private class ParserTask extends AsyncTask<String, Integer, List<HashMap<String, String>>> {

		JSONObject jObject;
		@Override
		protected List<HashMap<String, String>> doInBackground(String... jsonData) {
            List<HashMap<String, String>> places = null;
            PlaceJSONParser placeJsonParser = new PlaceJSONParser();
            // Any failure, including an empty download, returns null.
            try {
                jObject = new JSONObject(jsonData[0]);
                places = placeJsonParser.parse(jObject);

            } catch (Exception e) {

            }
            return places;
		}

		// Executed after the complete execution of doInBackground() method
		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			// Maps each place's description onto text1 of the built-in one-line list item.
			String[] from = new String[] { "description" };
			int[] to = new int[] { android.R.id.text1 };

			SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), result, android.R.layout.simple_list_item_1, from, to);
		}
	}
}
