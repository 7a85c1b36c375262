/*
 * Shows a list of branches that the user can search and mark, then either return to the calling
 * screen or delete on the server. onCreate reads four things from the launching intent: the
 * branches, the branches already chosen, a view-only flag and the department id. It then fills the
 * ListView through BranchListAdapter. With isOnlyView 1, only the chosen branches are listed, and
 * the search bar and footer are hidden. The adapter reports taps through selectItem, which keeps
 * selectedBranchesList and the select menu item in step. Server replies arrive on the handler,
 * keyed by msg.arg1, and a 401 in arg2 ends the session.
 */
package com.welvoria.helloeze.form.manpower;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewPanelMembersDto;
import com.welvoria.helloeze.form.manpower.adapter.BranchListAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerBranchDto;
import com.welvoria.helloeze.listener.BranchListInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerBranchListActivity extends HelloEzeFormModuleActivity implements BranchListInterface{
    private static final String TAG = "ManpowerBranchListActivity";
    /**
     * Holds the activity itself, so anonymous listeners and helper calls can use it as a Context.
     */
    private Context context = this;

    @Bind(R.id.ln_footer) LinearLayout lnFooter;
    @Bind(R.id.et_search) EditText etSearch;
    @Bind(R.id.btn_clear) Button buttonClear;
    @Bind(R.id.ln_search) LinearLayout lnSearch;
    @Bind(R.id.lv_list) ListView lvList;

    @Bind(R.id.btn_add) Button buttonAdd;
    @Bind(R.id.btn_delete) Button buttonDelete;

    private BranchListAdapter branchListAdapter;
    /**
     * The full list shown in editable mode. It comes from the intent and is replaced whenever
     * parseManPowerBranchList runs.
     */
    private ArrayList<ManpowerBranchDto> branchList;

    private BranchListInterface branchListInterface;

    private MenuItem menuSelect;
    private ArrayList<ManpowerBranchDto> selectedBranches;

    /**
     * Gathers the contact first names read from server replies. Every parsed branch is given this
     * one list, and it is also returned to the caller as interviewPanelMembers.
     */
    private ArrayList<InterviewPanelMembersDto> panelMemberList;
    /**
     * selectedBranchesList holds the branches marked on this screen. intentSelectedBranchesList
     * holds the ones the caller passed in, which are the only ones listed in view-only mode.
     */
    private ArrayList<ManpowerBranchDto> selectedBranchesList,
            intentSelectedBranchesList;
    private String heMasterId;
    /**
     * isOnlyView 0 means the editable list, and 1 means the read-only list. Any non-zero value
     * hides the search bar and footer.
     */
    private int isOnlyView = 0, heDepartmentId;

    /**
     * Created as a field, so it runs on the thread that builds the activity. Each case first
     * dismisses the progress dialog that its request opened. Success messages carry the JSON reply
     * in msg.obj. Failure messages are only checked for a 401 in msg.arg2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_MAN_POWER_BRANCH_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseManPowerBranchList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_MAN_POWER_BRANCH_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.DELETE_BRANCH_SUCCESS:
                    dismissProgressDialog();
                    parseDeleteBranchResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.DELETE_BRANCH_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
            }
        }
    };

    /**
     * The server message is shown only if the device is online when the reply is handled. When
     * the server confirms, the deleted branches are removed from the list and the selection is
     * cleared.
     */
    private void parseDeleteBranchResponse(JSONObject response) {
        try {
            if(EZEOneUtil.isConnectedToInternet(context)){
                String message = response.getString("message");
                Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
            }
            if (response.getBoolean("status")) {
                // Drops the marked branches from the full list, then rebuilds the adapter from
                // what remains. The selection is emptied, so the select item is hidden to match.
                branchList.removeAll(selectedBranchesList);
                selectedBranchesList.clear();
                populateListView();
                menuSelect.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a 401 in msg.arg2 logs the session out and closes the screen. Any other failure code
     * leaves the screen as it is and shows no message.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: handleUiElement and disableLayout use views that ButterKnife.bind sets.
     * populateListView needs the lists that initializeElements creates and getIntentExtras then
     * fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_branch_list);
        ButterKnife.bind(this);

        initToolbar();
        initializeElements();
        getIntentExtras();
        populateListView();
        handleUiElement();
        disableLayout(isOnlyView);
    }

    /**
     * Sets the title and the back arrow. A tap on the arrow finishes the activity without setting
     * a result.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Branches"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            Drawable drawable = ContextCompat.getDrawable(context,
                    R.drawable.ic_action_back);
            toolbar.setNavigationIcon(drawable);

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

    /**
     * Creates empty lists, so selection and parsing can add to them from the start.
     * getIntentExtras then replaces intentSelectedBranchesList.
     */
    private void initializeElements() {
        try {
            intentSelectedBranchesList = new ArrayList<>();
            selectedBranchesList = new ArrayList<>();
            selectedBranches = new ArrayList<>();
            panelMemberList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * heDepartmentId defaults to the field's current value, which is 0 here. isOnlyView defaults
     * to 0, the editable mode. getSerializableExtra returns null for an absent extra, so either
     * list field becomes null when the caller omits it.
     */
    private void getIntentExtras() {
        try {
            Intent intent = getIntent();
            heDepartmentId = intent.getIntExtra("heDepartmentId",
                    heDepartmentId);
            heMasterId = intent.getStringExtra("heMasterId");
            intentSelectedBranchesList = (ArrayList<ManpowerBranchDto>) intent
                    .getSerializableExtra("selectedBranchesList");
            branchList = (ArrayList<ManpowerBranchDto>) intent
                    .getSerializableExtra("branchList");
            isOnlyView = intent.getIntExtra("isOnlyView", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBranchList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading");

                NetworkHandler.getManPowerBranchList(TAG, handler, token, heDepartmentId,
                        preferenceHelper
                                .GetIntFromSharedPrefs("isTallint"),
                        preferenceHelper.GetValueFromSharedPrefs("HCUserId"),
                        heMasterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds branchList from a successful reply. A null reply, a false status or a null data
     * field leaves the current list untouched. The data block is decrypted and decompressed before
     * its branchList and contactList arrays are read.
     */
    private void parseManPowerBranchList(JSONObject response) {
        try {
            if (response != null
                    && response.getBoolean("status")) {
                if (!response
                        .isNull("data")) {
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context,
                            response);
                    // branchList is replaced before the arrays are read, but populateListView runs
                    // only when a branchList array is present.
                    branchList = new ArrayList<>();

                    try {
                        if (data.has("branchList") && !data.isNull("branchList")) {
                            JSONArray branchListJson = data.getJSONArray("branchList");
                            for (int i = 0; i < branchListJson.length(); i++) {
                                JSONObject branchInfoJSON = branchListJson
                                        .getJSONObject(i);
                                ManpowerBranchDto dto = new ManpowerBranchDto();
                                dto.setBranchId(branchInfoJSON.getInt("branchId"));
                                dto.setBranchName(branchInfoJSON.getString("branchName"));
                                dto.setCityName(branchInfoJSON.getString("cityName"));

                                // contactList is read from data rather than from the branch entry,
                                // so the same array is read on every pass of the outer loop. Each
                                // pass appends every contact's FirstName to the shared
                                // panelMemberList.
                                if (data.has("contactList")
                                        && !data.isNull("contactList")) {
                                    JSONArray contactListJSON = data.getJSONArray("contactList");
                                    for (int j = 0; j < contactListJSON.length(); j++) {
                                        JSONObject contactInfoJSON = contactListJSON.getJSONObject(j);
                                        InterviewPanelMembersDto panelMembersDto = new InterviewPanelMembersDto();
                                        panelMembersDto.setFirstName(contactInfoJSON.getString("FirstName"));
                                        panelMemberList.add(panelMembersDto);
                                    }
                                }
                                dto.setPanelMemberList(panelMemberList);

                                branchList.add(dto);
                            }

                            populateListView();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter instead of updating the old one, so the previous adapter's
     * filter state is dropped. Mode 0 lists branchList, and mode 1 defers to readOnlyBranches. Any
     * other value leaves the ListView as it was.
     */
    private void populateListView() {
        try {
            if(isOnlyView == 0) {
                branchListAdapter = new BranchListAdapter(context, R.layout.ezeone_contact_list_item_tmpl,
                        branchList, this, isOnlyView);
                lvList.setAdapter(branchListAdapter);
                branchListAdapter.notifyDataSetChanged();

            } else if(isOnlyView == 1){
                readOnlyBranches();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists only the branches the caller passed in. With an empty list no adapter is set, so the
     * ListView stays empty.
     */
    private void readOnlyBranches() {
        try {
            if (intentSelectedBranchesList.size() != 0) {
                branchListAdapter = new BranchListAdapter(context,
                        R.layout.ezeone_contact_list_item_tmpl, intentSelectedBranchesList,
                        this, isOnlyView);
                lvList.setAdapter(branchListAdapter);
                branchListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the details screen with the branch and the department id. When the add button passes
     * null, the branchDto extra is null. It uses startActivity, so nothing is returned to this
     * screen.
     */
    private void launchManpowerBranchDetailsActivity(ManpowerBranchDto dto) {
        try {
            Intent intent = new Intent(context, ManpowerBranchDetailsActivity.class);
            intent.putExtra("branchDto", dto);
            intent.putExtra("heDepartmentId", heDepartmentId);
            startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every text change first rebuilds the adapter from the full branchList, so the
                // new query is filtered on a fresh adapter.
                populateListView();
                // Input made only of spaces trims to length 0 and takes the else branch, like
                // empty input. That branch rebuilds the list again and hides the clear button.
                if (etSearch.getText().toString().trim().length() > 0) {
                    buttonClear.setVisibility(View.VISIBLE);

                    // Filtering is skipped when there are no branches.
                    if (!branchList.isEmpty()) {
                        branchListAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    populateListView();
                    buttonClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting empty text fires onTextChanged, which restores the full list and hides this
        // button.
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        // Passes null, so the details screen opens without an existing branch.
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchManpowerBranchDetailsActivity(null);
            }
        });

        // Deleting always goes through a confirmation dialog first.
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarningDialogForContactDelete();
            }
        });
    }

    /**
     * Any non-zero flag hides the search bar, the clear button and the footer with GONE, which
     * also frees their space. 0 shows all four, so the clear button starts visible until the first
     * text change hides it.
     */
    private void disableLayout(int isOnlyView2) {
        try {
            if(isOnlyView2!=0)
            {
                lnFooter.setVisibility(View.GONE);
                lnSearch.setVisibility(View.GONE);
                buttonClear.setVisibility(View.GONE);
                etSearch.setVisibility(View.GONE);
            }else {
                lnFooter.setVisibility(View.VISIBLE);
                lnSearch.setVisibility(View.VISIBLE);
                buttonClear.setVisibility(View.VISIBLE);
                etSearch.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The delete request is sent only from the positive button. Cancel has no listener and just
     * closes the dialog.
     */
    private void showWarningDialogForContactDelete() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure to delete");
            builder.setPositiveButton(
                    "delete",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                            serviceForDeletingBranches();
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("cancel", null);
            builder.create().show();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends one request for all marked branches, made of heDepartmentId and a branches array of
     * branchId objects. For example, marked ids 4 and 9 give branches
     * [{"branchId":4},{"branchId":9}]. With nothing marked, it only shows a toast. The reply
     * returns to handler as DELETE_BRANCH_SUCCESS or DELETE_BRANCH_FAIL.
     */
    private void serviceForDeletingBranches() {
        if(selectedBranchesList!=null && !selectedBranchesList.isEmpty()){
            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("heDepartmentId", heDepartmentId);
                JSONArray jsonArray = new JSONArray();
                for(int i=0; i<selectedBranchesList.size(); i++){
                    int bankBranchId = selectedBranchesList.get(i).getBranchId();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("branchId",bankBranchId);
                    jsonArray.put(jsonObject1);
                }
                jsonObject.put("branches",jsonArray);
                // The progress dialog opens only after the body is built. A JSON error therefore
                // leaves no dialog on screen.
                showProgressDialog("deleting");
                NetworkHandler.deleteBranch(TAG, handler, token, jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Select branch to delete", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the item so that selectItem and the delete reply can toggle it. The item is shown only
     * while at least one branch is marked.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuSelect = menu.findItem(R.id.select);
        menuSelect.setVisible(!selectedBranchesList.isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    /**
     * The select item hands the marked branches back to the caller. Other items, such as home, go
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select) {
            setSelectedBranchesToTemplate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With branches marked, returns them and panelMemberList with RESULT_OK, then closes. With
     * none marked, it closes without setting a result. Both paths close through the superclass's
     * onBackPressed.
     */
    private void setSelectedBranchesToTemplate() {
        try {
            if (selectedBranchesList.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("selectedBranchesList",
                        selectedBranchesList);
                intent.putExtra("interviewPanelMembers", panelMemberList);
                setResult(RESULT_OK, intent);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Flips the branch at index in branchList between selected 0 and 1. A marked branch is added
     * to selectedBranchesList and an unmarked one is removed from it. The select item stays
     * visible while at least one branch remains marked. notifyDataSetChanged then redraws the
     * rows, so the marks show.
     */
    @Override
    public void selectItem(int index) {
        try {
            ManpowerBranchDto selectedMember = branchList.get(index);
            if (selectedMember.getSelected() == 0) {
                selectedMember.setSelected(1);
                selectedBranchesList.add(selectedMember);
                menuSelect.setVisible(true);
            } else {
                selectedMember.setSelected(0);
                selectedBranchesList.remove(selectedMember);
                if (selectedBranchesList.size() == 0) {
                    menuSelect.setVisible(false);
                }
            }
            branchList.set(index, selectedMember);
            branchListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void editItem(int index) {

    }

    @Override
    public void makeCall(int index) {

    }
}
