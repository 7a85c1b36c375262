/*
 * Shows manpower roles fetched from the server and lets the user pick several to return to the
 * caller. onCreate binds views, reads intent extras, opens a progress dialog and starts the
 * request. The reply arrives on handler, which parses it into roleList and attaches a RolesAdapter
 * that receives this activity as its RolesInterface. selectRoles toggles each role's selected flag
 * and keeps selectedRoleList in step. The Select menu item returns that list as the activity
 * result.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.manpower.adapter.RolesAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.listener.RolesInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerRolesActivity extends HelloEzeFormModuleActivity implements RolesInterface {
    Context context = this;
    String TAG = ManpowerRolesActivity.class.getSimpleName();

    @Bind(R.id.lv_list)
    ListView lvList;

    /**
     * Backing list handed to RolesAdapter; selectRoles indexes into it by position.
     */
    private ArrayList<ManpowerContactDto> roleList;
    /**
     * Roles chosen so far. It starts empty, or as the list passed in under selectedRolesList, and
     * is returned under selectedRoleList.
     */
    private ArrayList<ManpowerContactDto> selectedRoleList;
    private RolesAdapter rolesAdapter;

    private String heMasterId;
    private int purposeId, heDepartmentId;

    /**
     * Kept from onPrepareOptionsMenu so selectRoles can show the Select action once something is
     * picked and hide it when the selection empties.
     */
    private MenuItem menuSelect;

    /**
     * Receives NetworkHandler's reply to the master-data request. arg1 holds the outcome and, on
     * success, obj holds the response JSON. Both branches close the dialog opened in
     * getIntentExtras.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_MAN_POWER_MASTER_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseMasterDataResponse((JSONObject) msg.obj);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // arg2 carries the status code. Only 401 ends the session and closes the screen; other
        // failures leave the list empty.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_roles);
        // Binding must precede any use of lvList. initializeUiElement runs before getIntentExtras
        // so a passed-in selection replaces the empty list instead of being overwritten by it.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElement();
        getIntentExtras();
        getManPowerMasterData();

        handleUiElement();

    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Select Roles"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow closes without setting a result, the same as an empty
                    // selection.
                    ManpowerRolesActivity.this.finish();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initializeUiElement() {
        try {
            roleList = new ArrayList<ManpowerContactDto>();
            selectedRoleList = new ArrayList<ManpowerContactDto>();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void getIntentExtras() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            // Both ints default to the fields' current value, which is still 0 here, so a missing
            // extra yields 0.
            purposeId = intent.getIntExtra("purposeId", purposeId);
            heDepartmentId = intent.getIntExtra("heDepartmentId", heDepartmentId);
            // Opened before the request; handler closes it, or getManPowerMasterData does when
            // there is no connection.
            showProgressDialog("Loading...");
            if (intent.hasExtra("selectedRolesList")){
                selectedRoleList = (ArrayList<ManpowerContactDto>) intent.getSerializableExtra("selectedRolesList");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void getManPowerMasterData() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)){
                // Asynchronous; the result comes back through handler. The isTallint flag and
                // HCUserId come from shared preferences, and token comes from the base activity.
                NetworkHandler.getManPowerMasterData(TAG, handler, token, heMasterId, purposeId, preferenceHelper.GetIntFromSharedPrefs("isTallint"),
                        preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            } else {
                // Offline, only the dialog is closed: no message is shown and the list stays
                // empty.
                dismissProgressDialog();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void parseMasterDataResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // A false status or null data is ignored silently. getBoolean throws if status is
                // missing, and the catch swallows that.
                if (jsonObject.getBoolean("status")) {
                    if (!jsonObject.isNull("data")) {

                        // The data field is unpacked into an object read for a roleList array of
                        // items holding roleId and roles.
                        JSONObject payload = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
                        JSONArray roleArray = payload.getJSONArray("roleList");

                        // A missing key in any item throws. Items parsed before it stay in
                        // roleList, but the adapter is never attached.
                        for (int ind = 0; ind < roleArray.length(); ++ind) {
                            JSONObject roleObject = roleArray.getJSONObject(ind);
                            ManpowerContactDto dto = new ManpowerContactDto();
                            dto.setRoleId(roleObject.getInt("roleId"));
                            dto.setRoles(roleObject.getString("roles"));
                            roleList.add(dto);
                        }
                        populateRolesList();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void populateRolesList() {
        // This activity is passed as the adapter's RolesInterface, the interface selectRoles
        // implements.
        rolesAdapter = new RolesAdapter(context, android.R.layout.simple_list_item_1, roleList, this);
        lvList.setAdapter(rolesAdapter);
        rolesAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuSelect = menu.findItem(R.id.select);
        // Starts hidden; only selectRoles makes it visible after adding a role.
        menuSelect.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select:
                setRolesTeamMembers();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setRolesTeamMembers() {
        try{
            // With at least one role, the list goes back under selectedRoleList with RESULT_OK.
            // Otherwise the screen closes without a result, so the caller gets the default
            // cancelled code.
            if (selectedRoleList.size() != 0){
                Intent intent = new Intent();
                intent.putExtra("selectedRoleList", selectedRoleList);
                setResult(RESULT_OK, intent);
                super.onBackPressed();
            }else{
                super.onBackPressed();
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    @Override
    public void selectRoles(int selectionPosition) {
        try{
            // Flips the selected flag of the role at this roleList position between 0 and 1.
            ManpowerContactDto contactDto = roleList.get(selectionPosition);
            if (contactDto.getSelected() == 0){
                // Blocks a second entry with the same roleId, which a passed-in selection can hold
                // as a separate object. Example: the extras held roleId 7; tapping role 7 here,
                // still flagged 0, finds the match, shows the toast and adds nothing.
                if (!checkRolesList(contactDto)){
                    contactDto.setSelected(1);
                    selectedRoleList.add(contactDto);
                    menuSelect.setVisible(true);
                }else{
                    Toast.makeText(context,"Role already added", Toast.LENGTH_SHORT).show();
                }

            }else{
                contactDto.setSelected(0);
                // Removal uses ArrayList.remove's equals match, and the menu hides once the
                // selection is empty.
                selectedRoleList.remove(contactDto);
                if (selectedRoleList.size() == 0){
                    menuSelect.setVisible(false);
                }

            }
            roleList.set(selectionPosition, contactDto);
            // Redraws the rows so the changed flag shows.
            rolesAdapter.notifyDataSetChanged();
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Linear scan on roleId alone; it returns true at the first match and false for an empty
     * selection.
     */
    private boolean checkRolesList(ManpowerContactDto contactDto){
        int roleId = contactDto.getRoleId();
        for (int ind = 0; ind < selectedRoleList.size(); ++ind){
            ManpowerContactDto selectedDto = selectedRoleList.get(ind);
            if (selectedDto.getRoleId() == roleId){
                return true;
            }
        }
        return false;
    }

    private void handleUiElement(){

    }
}
