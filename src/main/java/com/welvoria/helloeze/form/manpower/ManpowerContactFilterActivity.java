/*
 * Shows a filter screen where the user picks manpower roles and locations, then hands the picks
 * back to the calling screen as a JSON string. onCreate binds the views, requests the filter
 * master data and wires the controls. The reply arrives through the handler, which parses it into
 * roleList and locationList and fills the one ListView. The segmented group swaps that ListView
 * between a role adapter and a location adapter. Taps come back through ContactFilterInterface,
 * flip each DTO's selected flag and update the two selected lists that the OK button turns into
 * the result.
 */
package com.welvoria.helloeze.form.manpower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.widgets.SegmentedGroup;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.form.manpower.adapter.ContactFilterAdapter;
import com.welvoria.helloeze.form.manpower.adapter.ContactLocationFilterAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.listener.ContactFilterInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerContactFilterActivity extends HelloEzeFormModuleActivity implements ContactFilterInterface {

    /**
     * Passed to the network call as the request tag.
     */
    private static final String TAG = ManpowerContactFilterActivity.class.getSimpleName();
    private Context context = this;
    @Bind(R.id.rg_filter)
    SegmentedGroup rgFilter;
    @Bind(R.id.rb_role)
    RadioButton rbRole;
    @Bind(R.id.rb_location)
    RadioButton rbLocation;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.btn_reset)
    Button buttonReset;
    @Bind(R.id.btn_cancel)
    Button buttonCancel;
    @Bind(R.id.btn_ok)
    Button buttonOk;
    private ArrayList<ManpowerLocationDto> locationList;
    private ArrayList<ManpowerContactDto> roleList;
    private ContactFilterAdapter contactFilterAdapter;
    /**
     * Starts empty, so pressing OK before any tap still yields an empty roles array rather than
     * failing.
     */
    private ArrayList<ManpowerContactDto> selectedRolesList = new ArrayList<>();
    private ContactLocationFilterAdapter contactLocationFilterAdapter;
    private ArrayList<ManpowerLocationDto> selectedLocationList = new ArrayList<>();

    /**
     * Runs the network reply on the thread that created the activity, so views can be touched
     * here. arg1 picks success or failure, and any other value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_FILTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseFilterMasterData((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_FILTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // A session is logged out and the screen closed only when the device is online and
                // arg2 is 401. Other failures just leave the dialog dismissed and the list empty.
                if (message.arg2 == 401) {
                    WelvoRiaCommonClass.logoutSession(context);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_contact_filter);
        // Must run before handleUiElement and before any reply is parsed, because both use the
        // bound fields.
        ButterKnife.bind(this);
        initToolbar();
        // Only starts the request. The result is handled later in handler, and nothing is sent
        // when offline, so the lists stay null.
        getFilterData();
        handleUiElement();
    }


    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Filter"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFilterData() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getFilterMasterData(TAG, handler, token,
                        preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFilterMasterData(JSONObject response) {
        if (response != null) {
            try {
                // The whole body is skipped unless status is true and data is present. A missing
                // key in the decrypted object throws, which the catch swallows, leaving the lists
                // as they were.
                if (response.getBoolean("status")) {
                    if (!response.isNull("data")) {
                        JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, response);
                        // parse location list
                        JSONArray jsonArray = jsonObject.getJSONArray("locationList");
                        locationList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            ManpowerLocationDto dto = new ManpowerLocationDto();
                            dto.setLocationId(jo.getInt("locationId"));
                            dto.setLocationName(jo.getString("locationName"));
                            locationList.add(dto);
                        }
                        // parse roles
                        JSONArray jsonArray1 = jsonObject.getJSONArray("roles");
                        roleList = new ArrayList<>();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jo = jsonArray1.getJSONObject(i);
                            ManpowerContactDto dto = new ManpowerContactDto();
                            dto.setRoleId(jo.getInt("roleId"));
                            dto.setRoles(jo.getString("roles"));
                            roleList.add(dto);
                        }
                        // Both calls set the same ListView adapter, so the list set last is the
                        // one shown after loading; it follows the checked segment.
                        if (rbLocation.isChecked()) {
                            populateRoleList();
                            populateLocationList();
                        } else {
                            populateLocationList();
                            populateRoleList();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateLocationList() {
        // A fresh adapter is built on each call, with this activity as its tap callback. The field
        // is kept so that selectLocationItem can notify the current adapter.
        ContactLocationFilterAdapter adapter = new ContactLocationFilterAdapter(context, android.R.layout.simple_list_item_1,
                locationList, ManpowerContactFilterActivity.this);
        contactLocationFilterAdapter = adapter;
        lvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void populateRoleList() {
        // As with locations, each call replaces both the ListView's adapter and
        // contactFilterAdapter. Selection survives the rebuild because it lives in each DTO's
        // selected flag.
        ContactFilterAdapter adapter = new ContactFilterAdapter(context, android.R.layout.simple_list_item_1,
                roleList, ManpowerContactFilterActivity.this);
        contactFilterAdapter = adapter;
        lvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void handleUiElement() {
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching segments only rebuilds the list from the lists already parsed. No new
                // request is made.
                switch (checkedId) {
                    case R.id.rb_location:
                        populateLocationList();
                        break;
                    case R.id.rb_role:
                        populateRoleList();
                        break;
                }
            }
        });

        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds {"roles":[{"roleId":..}],"locations":[{"locationId":..}]} from the
                    // selected lists. Example: with roles 3 and 7 picked and no locations, the
                    // result is {"roles":[{"roleId":3},{"roleId":7}],"locations":[]}.
                    JSONObject filterRequestObject = new JSONObject();
                    int roleId;
                    int locationId;
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < selectedRolesList.size(); i++) {
                        roleId = selectedRolesList.get(i).getRoleId();
                        JSONObject object = new JSONObject();
                        object.put("roleId", roleId);
                        jsonArray.put(object);
                    }

                    JSONArray jsonArray1 = new JSONArray();
                    for (int i = 0; i < selectedLocationList.size(); i++) {
                        locationId = selectedLocationList.get(i).getLocationId();
                        JSONObject object = new JSONObject();
                        object.put("locationId", locationId);
                        jsonArray1.put(object);
                    }

                    filterRequestObject.put("roles", jsonArray);
                    filterRequestObject.put("locations", jsonArray1);
                    Intent intent = new Intent();
                    // The caller reads the filter from this string extra.
                    intent.putExtra("filterRequestObject", filterRequestObject.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void selectRolesItem(int position) {
        try {
            ManpowerContactDto dto = roleList.get(position);
            if (dto.getSelected() == 0) {
                dto.setSelected(1);
                selectedRolesList.add(dto);
                populateRoleList();
            } else {
                dto.setSelected(0);
                contactFilterAdapter.notifyDataSetChanged();
                selectedRolesList.remove(dto);
                populateRoleList();
            }
            roleList.set(position, dto);
            contactFilterAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRolesItem(int position) {
        selectedLocationList = new ArrayList<>();
        ManpowerLocationDto dto = locationList.get(position);
        if (dto.getSelected() == 0) {
            dto.setSelected(1);
            selectedLocationList.add(dto);
        }
    }

    @Override
    public void removeRolesItem(int position) {
        selectedLocationList = new ArrayList<>();
        ManpowerLocationDto dto = locationList.get(position);
        if (dto.getSelected() == 1) {
            dto.setSelected(0);
            selectedLocationList.remove(dto);
        }

    }

    @Override
    public void selectLocationItem(int position) {
        try {
            ManpowerLocationDto dto = locationList.get(position);
            if (dto.getSelected() == 0) {
                dto.setSelected(1);
                selectedLocationList.add(dto);
                populateLocationList();
            } else {
                dto.setSelected(0);
                selectedLocationList.remove(dto);
                populateLocationList();
            }
            locationList.set(position, dto);
            contactLocationFilterAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
