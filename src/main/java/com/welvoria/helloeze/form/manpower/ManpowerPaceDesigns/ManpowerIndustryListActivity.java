/*
 * Lets the user mark industries from a list sent by the calling activity, add new ones, and return
 * both lists as the result. onCreate reads industryList and an optional selectedIndustryList from
 * the intent, then gives industryList to an IndustryListAdapter with this activity as its
 * IndustryInterface. selectIndustry and the add dialog both change the shared lists, refresh the
 * adapter and toggle the Select menu item that onPrepareOptionsMenu caches. Select sends both
 * lists back with RESULT_OK, while the toolbar back arrow finishes without a result.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.IndustryDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.IndustryInterface;
import com.welvoria.helloeze.form.manpower.adapter.IndustryListAdapter;

import java.util.ArrayList;

public class ManpowerIndustryListActivity extends HelloEzeFormModuleActivity implements IndustryInterface {

    private final static String TAG = "ManpowerIndustryListActivity";

    @Bind(R.id.search_layout)
    LinearLayout lnSearchLayout;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.btn_clear)
    Button buttonClear;
    @Bind(R.id.btn_add_new_industry)
    Button btnAddIndustry;
    @Bind(R.id.lv_list)
    ListView lvList;

    private Context context;
    /**
     * Shown in the ListView and sent back on Select; industries added through the dialog are
     * appended here.
     */
    private ArrayList<IndustryDto> industryList;
    /**
     * Entries the user has marked. The selectIndustry method and the dialog's Add button update it
     * together with each entry's selected flag, and whether it is empty decides if Select is
     * visible.
     */
    private ArrayList<IndustryDto> selectedIndustryList;
    private IndustryListAdapter industryListAdapter;
    /**
     * Kept in a field so the Cancel and Add listeners, which are created before the dialog exists,
     * can dismiss it.
     */
    private AlertDialog dialog;

    private MenuItem menuSelect;

    public ManpowerIndustryListActivity() {
        this.context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_industry_list);

        // Binding must come after setContentView so the ids exist. populateIndustryList must come
        // after getIntentValues because the adapter is built from industryList.
        ButterKnife.bind(this);
        initToolbar();
        getIntentValues();
        handleUiElement();

        populateIndustryList();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Industries"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));

            // The back arrow finishes without calling setResult, so the caller gets the default
            // cancelled result and no lists.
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

    private void getIntentValues() {
        // Starts empty so it exists even when the caller sends no selection; the extra replaces it
        // when present.
        selectedIndustryList = new ArrayList<>();
        Intent intent = getIntent();
        // Unlike the selection, industryList has no fallback and is null if the extra is missing.
        industryList = (ArrayList<IndustryDto>) intent.getSerializableExtra("industryList");
        if (intent.hasExtra("selectedIndustryList")) {
            selectedIndustryList = (ArrayList<IndustryDto>) intent.getSerializableExtra("selectedIndustryList");
        }
    }

    private void handleUiElement() {
        try {

            btnAddIndustry.setText("Add New Industry");

            //set onclick listeners
            btnAddIndustry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openIndustryDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateIndustryList() {
        // Passes industryList itself and this activity as the IndustryInterface, which
        // selectIndustry implements.
        industryListAdapter = new IndustryListAdapter(context, android.R.layout.simple_list_item_1, industryList, this);
        lvList.setAdapter(industryListAdapter);
        industryListAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectIndustry(int position) {
        try {
            // position indexes industryList directly, so it must follow the adapter's row order.
            // An out-of-range value throws, and the exception is only printed.
            IndustryDto dto = industryList.get(position);

            // A flag of 0 means unselected; any other value counts as selected and is reset to 0.
            // Select is shown on every addition and hidden only when the list empties. For
            // example, clearing one of two picks leaves it visible, and clearing the last one
            // hides it.
            if (dto.getSelected() == 0) {
                dto.setSelected(1);
                selectedIndustryList.add(dto);
                menuSelect.setVisible(true);
            } else {
                dto.setSelected(0);
                // ArrayList.remove(Object) matches with equals and removes only the first equal
                // element.
                selectedIndustryList.remove(dto);
            }

            if (selectedIndustryList.size() == 0) {
                menuSelect.setVisible(false);
            }

            industryListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Caches the item for later visibility changes; its visibility is set from the current
        // selection each time the menu is prepared.
        menuSelect = menu.findItem(R.id.select);
        if (selectedIndustryList != null && !selectedIndustryList.isEmpty()) {
            menuSelect.setVisible(true);
        } else {
            menuSelect.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.select:
                setSelectedContactsToTemplate();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private void setSelectedContactsToTemplate() {
        try {
            Intent intent = new Intent();
            // Both lists are returned, so the caller also sees flag changes and any industries
            // added here.
            intent.putExtra("selectedIndustryList", selectedIndustryList);
            intent.putExtra("industryList", industryList);
            // -1 is Activity.RESULT_OK. super.onBackPressed then finishes the activity, and the
            // caller receives this intent.
            setResult(-1, intent);
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openIndustryDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.add_new_skill_tmpl, null);
            //find edittext, textview and buttons
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
            tvTitle.setText("Add Industry");
            TextView tvLabel = (TextView) dialogView.findViewById(R.id.tv_add_skill);
            tvLabel.setText("Industry");
            Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            Button btnAdd = (Button) dialogView.findViewById(R.id.btn_add);
            final EditText etSkillName = (EditText) dialogView.findViewById(R.id.et_skill_name);
            etSkillName.setHint("Industry");

            //set onclick listeners
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dialog is assigned after these listeners are built but before show, so it is
                    // set by the time any button can be clicked.
                    dialog.dismiss();
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An empty field does nothing and keeps the dialog open. The check counts
                        // characters, so text made only of spaces passes.
                        if (etSkillName.getText().length() != 0) {
                            IndustryDto dto = new IndustryDto();
                            // A new entry starts selected with id 0 and goes into both lists,
                            // which is why Select is made visible.
                            dto.setSelected(1);
                            dto.setIndustryTitle(etSkillName.getText().toString());
                            dto.setIndustryId(0);
                            industryList.add(dto);
                            selectedIndustryList.add(dto);
                            industryListAdapter.notifyDataSetChanged();
                            menuSelect.setVisible(true);
                            dialog.dismiss();

                            // Posting delays the scroll until the list has handled the data
                            // change, so getCount already includes the new row. With five rows,
                            // setSelection(4) shows the added one.
                            lvList.post(new Runnable() {
                                @Override
                                public void run() {
                                    lvList.setSelection(lvList.getCount() - 1);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialogBuilder.setView(dialogView);
            dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
