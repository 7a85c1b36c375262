/*
 * Lets the user build or view a list of education entries, each pairing an education type with one
 * specialization. onCreate binds the views, reads the intent extras and requests the education
 * catalogue from the network. It then wires the listeners and shows or hides the editing controls
 * according to isOnlyView. The catalogue arrives on handler and is parsed into
 * ManpowerEducationDto objects, each with its own specialization list, which fill the education
 * spinner. Picking an education refills the specialization spinner, and Add-to-list appends the
 * pair to selectedEducationList shown in lvList. selectItem, reached through
 * EducationListInterface, toggles entries into selectedEducation, which the Select menu item
 * returns to the caller.
 */
package com.welvoria.helloeze.form.manpower;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.EducationSpecializationDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.form.manpower.adapter.EducationListAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helloeze.listener.EducationListInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerEducationListActivity extends HelloEzeFormModuleActivity implements EducationListInterface {
    private static final String TAG = ManpowerEducationListActivity.class.getSimpleName();
    /**
     * The activity itself, kept as a Context for toasts, adapters, network checks and session
     * logout.
     */
    private final Context context = this;
    /**
     * Id of the education last picked in the type spinner. checkContact compares against this
     * field, not against educationId.
     */
    int EducationId;
    /**
     * Id of the specialization last picked. It stays 0 until the specialization spinner reports a
     * selection.
     */
    int specializationId;
    @Bind(R.id.ln_education)
    LinearLayout lnEducation;
    @Bind(R.id.sp_education_type)
    Spinner spEducationType;
    @Bind(R.id.ln_specialization)
    LinearLayout lnSpecialization;
    @Bind(R.id.in_specialization)
    LinearLayout inSpecialization;
    @Bind(R.id.sp_specialization)
    Spinner spSpecialization;
    @Bind(R.id.btn_education_add_to_list)
    Button buttonAddToList;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.btn_delete)
    Button buttonDelete;
    @Bind(R.id.btn_add)
    Button buttonAdd;
    /**
     * A non-zero value from the intent switches disableLayout to read-only mode. The value is also
     * handed to every EducationListAdapter built here.
     */
    private int isOnlyView = 0;
    private MenuItem menuSelect;
    /**
     * Entries shown in lvList in edit mode. Add-to-list appends to it, and selectItem updates the
     * selected flags by position.
     */
    private ArrayList<ManpowerEducationDto> selectedEducationList;
    private ArrayList<ManpowerRequestDto> selectedEducationListTemplate;
    /**
     * Entries currently chosen for return. selectItem toggles them, showSelectedEducationList
     * preloads them, and setSelectedEducationToTemplate sends them back.
     */
    private ArrayList<ManpowerEducationDto> selectedEducation;
    private ArrayList<ManpowerEducationDto> selectedEducations;
    /**
     * Catalogue parsed from the server response that backs the education spinner. It is replaced
     * by a new list on each successful parse.
     */
    private ArrayList<ManpowerEducationDto> educationList;
    private ArrayList<EducationSpecializationDto> selectedSpecializationList;
    private ArrayList<EducationSpecializationDto> specializationList = new ArrayList<>();
    private ArrayList<EducationSpecializationDto> selectedSpecializations;
    private String educationTitle;
    private String specializationTitle;
    private ManpowerEducationDto userEducationDto;
    private EducationSpecializationDto selectedSpecializationDto;
    private ManpowerEducationDto selectedEducationDto;
    private int purposeId;
    private String heMasterId;
    private EducationListInterface educationListInterface;
    /**
     * Entries passed in when flag is 0, which readOnlyEducation lists in read-only mode.
     */
    private ArrayList<ManpowerEducationDto> intentSelectedEducationList;
    private EducationListAdapter educationListAdapter;
    private int educationId;


    private void handleInvalidToken(Message msg) {
        try {
            // Only arg2 equal to 401 ends the session and closes the screen. Any other failure
            // code just leaves the screen open after the progress dialog is dismissed.
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                ManpowerEducationListActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Receives the education list responses from the network layer
    Handler handler = new Handler() {
        // The Handler is created while the activity is constructed, so messages run on the main
        // thread. arg1 carries the outcome constant and obj carries the response.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case Constant.MessageState.GET_EDUCATION_TYPE_SUCCESS:

                    // The dialog is dismissed before parsing, so a failed parse still leaves the
                    // screen usable.
                    dismissProgressDialog();
                    parseEducationTypes((JSONObject) msg.obj);

                    break;
                case Constant.MessageState.GET_EDUCATION_TYPE_FAIL:

                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_EDUCATION_SPECIALIZATION_SUCCESS:
                    // Nothing is parsed here, because each education's specializations already
                    // arrive nested in the education list response.
                    dismissProgressDialog();

                    break;
                case Constant.MessageState.GET_EDUCATION_SPECIALIZATION_FAIL:

                    dismissProgressDialog();
                    handleInvalidToken(msg);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_education_list);
        // Binding comes before the helpers below, because getIntentExtras and disableLayout may
        // already touch lvList and the other bound views.
        ButterKnife.bind(this);

        initToolbar();
        // The lists must exist before getIntentExtras, which may replace selectedEducationList and
        // add to selectedEducation.
        intializeUiElement();
        getIntentExtras();
        // The request is asynchronous, so the education spinner is filled later, when handler gets
        // the success message.
        getEducationList();
        handleUiElement();
        // Runs last, so that in read-only mode readOnlyEducation finds intentSelectedEducationList
        // already read from the intent.
        disableLayout(isOnlyView);
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Education Types"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing here sets no result, so the caller receives the default canceled
                    // result.
                    ManpowerEducationListActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void intializeUiElement() {
        selectedEducationList = new ArrayList<ManpowerEducationDto>();

        selectedSpecializationList = new ArrayList<>();
        selectedEducation = new ArrayList<ManpowerEducationDto>();
        selectedEducations = new ArrayList<ManpowerEducationDto>();
        selectedSpecializations = new ArrayList<EducationSpecializationDto>();
        intentSelectedEducationList = new ArrayList<>();
    }

    private void getIntentExtras() {
        try {
            Intent educationIntent = getIntent();
            // Missing int extras default to 0, which means edit mode and flag 0.
            purposeId = educationIntent.getIntExtra("purpose", 0);
            heMasterId = educationIntent.getStringExtra("heMasterId");
            isOnlyView = educationIntent.getIntExtra("isOnlyView", 0);
            int flag = educationIntent.getIntExtra("flag", 0);
            // flag 1 restores an earlier list into selectedEducationList and adds it to
            // selectedEducation. flag 0 only stores the passed list for read-only display. Any
            // other flag value reads no list.
            if (flag == 1) {
                // The flag 1 key ends in a lowercase "list", while the flag 0 key ends in "List".
                ArrayList<ManpowerEducationDto> educations = (ArrayList<ManpowerEducationDto>) educationIntent.getSerializableExtra("selectedEducationlist");
                // A null extra keeps the empty list created in intializeUiElement.
                if (educations != null)
                    selectedEducationList = educations;
                showSelectedEducationList();
            } else if (flag == 0)
                intentSelectedEducationList = (ArrayList<ManpowerEducationDto>) educationIntent.getSerializableExtra("selectedEducationList");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getEducationList() {

        try {
            // When offline, no request is sent and no dialog appears, so the education spinner
            // stays empty.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading..");

                // token and preferenceHelper come from the base activity. The outcome comes back
                // as a message to handler.
                NetworkHandler.getEducationList(TAG, handler, token, preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseEducationTypes(JSONObject response) {

        try {
            if (response != null) {
                boolean status = response.getBoolean("status");
                // Both status true and a non-null data field are required. Otherwise the spinner
                // keeps whatever it showed before.
                if (status && !response.isNull("data")) {
                    // The education list is read from the object returned by decryptDecompress,
                    // not from the raw response.
                    JSONObject response1 = WelvoRiaCommonClass.decryptDecompress(context, response);
                    JSONArray jsonArray = response1.getJSONArray("educationList");

                    // A fresh list replaces any earlier catalogue before the entries are added.
                    educationList = new ArrayList<>();
                    if (jsonArray != null) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ManpowerEducationDto educationDto = new ManpowerEducationDto();
                            // Each entry needs educationId, educationTitle and a specialization
                            // array. A missing key throws JSONException, which ends the whole
                            // parse before the spinner is refreshed.
                            educationDto.setEducationId(jsonObject.getInt("educationId"));
                            educationDto.setEducationTitle(jsonObject.getString("educationTitle"));
                            JSONArray jsonArray1 = jsonObject.getJSONArray("specialization");
                            // This local list shadows the field of the same name, so each
                            // education owns a separate specialization list.
                            ArrayList<EducationSpecializationDto> specializationList = new ArrayList<>();

                            for (int j = 0; j < jsonArray1.length(); j++) {

                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                EducationSpecializationDto specializationDto = new EducationSpecializationDto();
                                // The server keys id and title become specializationId and
                                // specialization on the DTO.
                                specializationDto.setSpecializationId(jsonObject1.getInt("id"));
                                specializationDto.setSpecialization(jsonObject1.getString("title"));
                                specializationList.add(specializationDto);
                            }
                            educationDto.setSpecializationList(specializationList);
                            educationList.add(educationDto);
                        }
                        // The spinner is set only after every entry has parsed without error.
                        populateEducationSpinner();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void populateEducationSpinner() {

        try {
            // ArrayAdapter displays each item's toString(), so ManpowerEducationDto decides the
            // spinner text. Setting the adapter makes the spinner select position 0, which fires
            // onItemSelected and fills the specialization spinner for the first education.
            ArrayAdapter<ManpowerEducationDto> approvalArrayAdapter = new ArrayAdapter<ManpowerEducationDto>(this, android.R.layout.simple_spinner_item, educationList);
            approvalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spEducationType.setAdapter(approvalArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateSpecializationListView() {

        try {

            // With no education chosen, the specialization row is hidden and Add-to-list is left
            // as it was.
            if (selectedEducationDto != null) {
                inSpecialization.setVisibility(View.VISIBLE);

                // The choices come from the list nested in the chosen education, so switching
                // education replaces them.
                ArrayAdapter<EducationSpecializationDto> approvalArrayAdapter = new ArrayAdapter<EducationSpecializationDto>(this, android.R.layout.simple_spinner_item, selectedEducationDto.getSpecializationList());
                approvalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSpecialization.setAdapter(approvalArrayAdapter);
                buttonAddToList.setEnabled(true);
            } else
                inSpecialization.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void populateListView() {

        try {
            // A new adapter over selectedEducationList is built on each call, so the list view
            // reflects the list's current contents. The activity is handed over as the
            // EducationListInterface.
            educationListAdapter = new EducationListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, selectedEducationList, null, (EducationListInterface) this, isOnlyView);
            lvList.setAdapter(educationListAdapter);
            educationListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry carries the one specialization picked with it, as the Add-to-list button sets it,
     * and every entry passed in is shown.
     */
    private void readOnlyEducation() {
        try {
            if (intentSelectedEducationList.size() != 0) {
                for (int i = 0; i < intentSelectedEducationList.size(); i++) {
                    // Each passed entry is copied into selectedEducations. A specialization object
                    // is rebuilt from the entry's own specialization id and title.
                    selectedEducations.add(intentSelectedEducationList.get(i));
                    EducationSpecializationDto specializationDto = new EducationSpecializationDto();
                    specializationDto.setSpecializationId(intentSelectedEducationList.get(i).getSpecializationId());
                    specializationDto.setSpecialization(intentSelectedEducationList.get(i).getSpecializationTitle());
                    selectedSpecializations.add(specializationDto);
                    // The adapter over selectedEducations is rebuilt on every pass, so after the
                    // last pass it lists every copied entry.
                    educationListAdapter = new EducationListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, selectedEducations, null, (EducationListInterface) this, isOnlyView);
                    lvList.setAdapter(educationListAdapter);
                    educationListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchManpowerEducationDetailsActivity(ManpowerEducationDto educationDto) {
        try {
            // Opens the details screen with no extras and without waiting for a result.
            Intent ezeOneForms = new Intent(context, ManpowerEducationDetailsActivity.class);
            startActivity(ezeOneForms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        spEducationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen education feeds Add-to-list and the duplicate check through
                // selectedEducationDto and EducationId.
                selectedEducationDto = (ManpowerEducationDto) adapterView.getItemAtPosition(i);
                EducationId = selectedEducationDto.getEducationId();
                String educationTitle = selectedEducationDto.getEducationTitle();
                populateSpecializationListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSpecialization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // specializationTitle set here is the value Add-to-list checks. It is cleared
                // after each add, so another specialization pick is needed before the next one.
                selectedSpecializationDto = (EducationSpecializationDto) parent.getItemAtPosition(position);
                specializationId = selectedSpecializationDto.getSpecializationId();
                specializationTitle = selectedSpecializationDto.getSpecialization();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        buttonAddToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userEducationDto = new ManpowerEducationDto();
                // The check uses the spinner ids, not this new object. Example: if the list holds
                // education 2 with specialization 5, picking education 3 with specialization 5
                // still returns true on the specialization match, and the pair is refused.
                boolean isExist = checkContact(userEducationDto);
                if (!isExist) {
                    // A null or empty title means no specialization was picked since the last add.
                    // No entry is created and only the toast appears.
                    if (specializationTitle != null && specializationTitle.length() != 0) {
                        userEducationDto.setEducationTitle(selectedEducationDto.getEducationTitle());
                        userEducationDto.setEducationId(selectedEducationDto.getEducationId());
                        userEducationDto.setSpecializationId(selectedSpecializationDto.getSpecializationId());
                        userEducationDto.setSpecializationTitle(selectedSpecializationDto.getSpecialization());

                        selectedEducationList.add(userEducationDto);
                    } else
                        Toast.makeText(context, "select any other specialization", Toast.LENGTH_SHORT).show();

                    // The list view is rebuilt on both branches. Clearing the title forces a new
                    // specialization pick before the next add.
                    populateListView();
                    specializationTitle = "";
                } else
                    Toast.makeText(context, "Education type already added", Toast.LENGTH_SHORT).show();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting asks for confirmation first. Only the positive button goes on to
                // serviceForDeletingEducation.
                showWarningDialogForEducationDelete();
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                launchManpowerEducationDetailsActivity(null);
            }
        });
    }

    private void setEducationObject() {

        try {

            for (int i = 0; i < selectedEducationList.size(); i++) {
                userEducationDto.setEducationTitle(selectedEducationList.get(i).getEducationTitle());
                userEducationDto.setEducationId(selectedEducationList.get(i).getEducationId());
                userEducationDto.setSpecializationId(selectedSpecializationList.get(i).getSpecializationId());
                userEducationDto.setSpecializationTitle(selectedSpecializationList.get(i).getSpecialization());
                selectedEducationList.add(userEducationDto);
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void disableLayout(int isOnlyView) {
        try {
            // Any non-zero value hides the input rows and Add-to-list and lists the passed
            // entries. buttonDelete and buttonAdd keep their visibility in both modes.
            if (isOnlyView != 0) {
                lnEducation.setVisibility(View.GONE);
                lnSpecialization.setVisibility(View.GONE);
                spEducationType.setVisibility(View.GONE);
                spSpecialization.setVisibility(View.GONE);
                buttonAddToList.setVisibility(View.GONE);
                readOnlyEducation();
            } else {
                lnEducation.setVisibility(View.VISIBLE);
                lnSpecialization.setVisibility(View.VISIBLE);
                spEducationType.setVisibility(View.VISIBLE);
                spSpecialization.setVisibility(View.VISIBLE);
                buttonAddToList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showSelectedEducationList() {

        // With a null or empty list, selectedEducation stays empty, so Select later closes the
        // screen without a result.
        if (selectedEducationList == null || selectedEducationList.isEmpty()) {
            return;
        }
        // Restored entries join the return list without their selected flags being changed.
        selectedEducation.addAll(selectedEducationList);
        populateListView();
    }

    private void showWarningDialogForEducationDelete() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Are you sure to delete ?");

            alertDialog.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    serviceForDeletingEducation();
                    dialog.dismiss();
                }
            });

            // A null listener means cancel only closes the dialog.
            alertDialog.setNegativeButton("cancel", null);
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void serviceForDeletingEducation() {


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Select is hidden whenever the menu is prepared. selectItem makes it visible once an
        // entry is toggled on. menuSelect stays null until this method runs.
        menuSelect = menu.findItem(R.id.select);
        menuSelect.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu that holds the select item looked up in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.select) {
            setSelectedEducationToTemplate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setSelectedEducationToTemplate() {

        try {
            // With entries chosen, the list is returned under "selectedEducationList" with
            // RESULT_OK. With none chosen, the screen closes with no result set.
            if (selectedEducation.size() != 0) {
                Intent intent = new Intent();
                intent.putExtra("selectedEducationList", selectedEducation);
                setResult(RESULT_OK, intent);
                // onBackPressed finishes the activity, which delivers the result set just before
                // it.
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position) {
        try {
            ManpowerEducationDto fsDto;
            // position indexes selectedEducationList, the list shown in edit mode.
            fsDto = selectedEducationList.get(position);
            // Toggles the entry. A flag of 0 becomes 1 and the entry joins selectedEducation;
            // otherwise the flag becomes 0 and the entry leaves, hiding Select when none remain.
            // Example: toggling rows 0, 1 and then 0 again leaves only row 1 chosen, with Select
            // visible.
            if (fsDto.getSelected() == 0) {
                fsDto.setSelected(1);
                selectedEducation.add(fsDto);
                menuSelect.setVisible(true);
            } else {
                fsDto.setSelected(0);
                // ArrayList.remove uses equals, so the first entry equal to fsDto is dropped.
                selectedEducation.remove(fsDto);
                if (selectedEducation.size() == 0)
                    menuSelect.setVisible(false);
            }
            selectedEducationList.set(position, fsDto);
            // educationListAdapter must already exist from populateListView or readOnlyEducation.
            // Otherwise the exception is caught after the flag and selectedEducation have already
            // changed.
            educationListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A listed entry counts as already added when its education id equals EducationId or its
     * specialization id equals specializationId. The argument is not read.
     */
    private boolean checkContact(ManpowerEducationDto educationDto) {

        // Example: with EducationId 3 and specializationId 7, an entry with education 3 and
        // specialization 9 returns true on the first test. An empty list returns false.
        for (int i = 0; i < selectedEducationList.size(); i++) {
            if (selectedEducationList.get(i).getEducationId() == EducationId)
                return true;
            else if (selectedEducationList.get(i).getSpecializationId() == specializationId)
                return true;
        }

        return false;
    }

    @Override
    public void delete(int eductionId) {

    }
}
