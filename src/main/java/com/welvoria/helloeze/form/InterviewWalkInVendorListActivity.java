/*
 * Shows a searchable list of vendors handed in by the caller and returns the one the user picks.
 * onCreate binds the views, sets up the toolbar, reads the serialized vendor list from the intent,
 * wraps it in a WalkInVendorAdapter and wires up the search box and clear button. Typing filters
 * the adapter, and emptying the box rebuilds the adapter from the full list. A pick, either from
 * list selection or through selectItemObject, the WalkInVendorInterface method this activity hands
 * to the adapter, goes back under the extra "selectedVendorDto" with RESULT_OK before the activity
 * finishes.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInVendorDto;
import com.welvoria.helloeze.form.manpower.adapter.WalkInVendorAdapter;
import com.welvoria.helloeze.listener.WalkInVendorInterface;

import java.util.ArrayList;

public class InterviewWalkInVendorListActivity extends HelloEzeFormModuleActivity implements WalkInVendorInterface {

    /**
     * Holds the activity itself for calls that need a Context, such as loading the back-arrow
     * drawable.
     */
    Context context = this;
    String TAG = InterviewWalkInVendorListActivity.class.getSimpleName();

    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.lv_list)
    ListView lvList;

    /**
     * A new adapter is built on each repopulate, and the listeners read this field at call time,
     * so they act on the newest adapter.
     */
    private WalkInVendorAdapter walkInVendorAdapter;
    /**
     * Full list from the intent; each repopulate hands this same list to a fresh adapter.
     */
    private ArrayList<InterviewWalkInVendorDto> vendorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_refferal_contacts_list);
        // Binding must come before the helpers below because all of them touch the bound views;
        // without it etSearch, lvList and the other view fields are still null.
        ButterKnife.bind(this);
        initToolbar();
        // The intent is read before populating so that vendorList is set when the adapter is
        // built.
        getIntentValues();
        populateReferralContactsList();
        handleUiElements();
    }

    //Initialize toolbars...
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Vendors"));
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
            // The cast is unchecked, and a missing extra leaves vendorList null.
            etSearch.setHint("Find Vendor by Name");
            vendorList = (ArrayList<InterviewWalkInVendorDto>) getIntent().getSerializableExtra("vendorList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Show all Vendors list...
    private void populateReferralContactsList() {
        try {
            // A fresh adapter replaces any earlier one and with it any filter that one had
            // applied; this activity is passed as the WalkInVendorInterface listener.
            walkInVendorAdapter = new WalkInVendorAdapter(this, android.R.layout.simple_list_item_1, vendorList, this);
            lvList.setAdapter(walkInVendorAdapter);
            walkInVendorAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Click Listener...
    private void handleUiElements() {
        try {

            //Search Vendor Text listener...
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change refilters with the whole box text; for example, typing "ab"
                    // filters on "ab", not on the added "b".
                    walkInVendorAdapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Once the box is empty, the adapter is rebuilt from vendorList instead of
                    // being filtered with an empty string.
                    if (etSearch.getText().length() == 0) {
                        populateReferralContactsList();
                    }
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Emptying the box also runs the text watcher above, so by the time this
                    // handler returns the list shows the full vendorList again.
                    etSearch.setText("");
                    populateReferralContactsList();
                }
            });
            // Fires when the list's selection changes, such as when focus moves by keyboard,
            // rather than on item clicks.
            lvList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position is looked up in the adapter, which holds the currently shown
                    // (possibly filtered) rows.
                    InterviewWalkInVendorDto walkInVendorDto = (InterviewWalkInVendorDto) parent.getItemAtPosition(position);

                    Intent intent = new Intent();
                    intent.putExtra("selectedVendorDto", walkInVendorDto);
                    // setResult comes before finish so that the result is delivered when this
                    // activity closes.
                    setResult(RESULT_OK, intent);
                    finish();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the same result as selecting a list row: the vendor goes under "selectedVendorDto",
     * RESULT_OK is set and the activity closes.
     */
    @Override public void selectItemObject(InterviewWalkInVendorDto walkInVendorDto) {
        try {
            Intent intent = new Intent();
            intent.putExtra("selectedVendorDto", walkInVendorDto);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
