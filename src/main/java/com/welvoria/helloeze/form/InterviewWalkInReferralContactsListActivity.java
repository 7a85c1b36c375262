package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;
import com.welvoria.helloeze.listener.WalkInReferralContactInterface;

import java.util.ArrayList;

/**
 * Picks the employee who referred a walk-in candidate, or whom a visitor meets, from the list the
 * caller passes under "referralContactsList", and returns it under "selectedReferralContactDto"
 * with RESULT_OK. Rows show the name with the job title and department; the search box filters
 * by name.
 */
public class InterviewWalkInReferralContactsListActivity extends HelloEzeFormModuleActivity implements WalkInReferralContactInterface {

    Context context = this;
    String TAG = InterviewWalkInReferralContactsListActivity.class.getSimpleName();

    LinearLayout lnSearch;
    EditText etSearch;
    Button btnClear;
    ListView lvList;

    private ReferralContactsAdapter referralContactsAdapter;
    private ArrayList<InterviewWalkInReferralContactsDto> referralContactsList;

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
        populateReferralContactsList();
        handleUiElements();
    }

    //Initialize toolbars...
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Contacts"));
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
            etSearch.setHint("Find Contact by Name");
            referralContactsList = (ArrayList<InterviewWalkInReferralContactsDto>) getIntent().getSerializableExtra("referralContactsList");
            if (referralContactsList == null) {
                referralContactsList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Show all contacts...
    private void populateReferralContactsList() {
        try {
            referralContactsAdapter = new ReferralContactsAdapter(this, referralContactsList, this);
            lvList.setAdapter(referralContactsAdapter);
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
                    referralContactsAdapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    etSearch.setText("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position) {
        try {
            selectItemObject(referralContactsAdapter.getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locations are not listed here.
     */
    @Override
    public void selectItemObject(InterviewWalkInLocationDto locationDto) {
    }

    @Override
    public void selectItemObject(InterviewWalkInReferralContactsDto contactsDto) {
        try {
            Intent intent = new Intent();
            intent.putExtra("selectedReferralContactDto", contactsDto);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Contacts have no place to locate.
     */
    @Override
    public void openGps() {
    }

    /**
     * Two-line rows (name; job title and department) over the contacts, filtered by name with a
     * case-insensitive substring match.
     */
    private static class ReferralContactsAdapter extends ArrayAdapter<InterviewWalkInReferralContactsDto> {

        private ArrayList<InterviewWalkInReferralContactsDto> dataList, originalList;
        private WalkInReferralContactInterface walkInReferralContactInterface;

        ReferralContactsAdapter(Context context, ArrayList<InterviewWalkInReferralContactsDto> dataList,
                                WalkInReferralContactInterface walkInReferralContactInterface) {
            super(context, android.R.layout.simple_list_item_2, dataList);
            this.dataList = dataList;
            this.originalList = dataList;
            this.walkInReferralContactInterface = walkInReferralContactInterface;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public InterviewWalkInReferralContactsDto getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(final int position, View view, @NonNull ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            final InterviewWalkInReferralContactsDto rowItem = dataList.get(position);
            TextView tvName = (TextView) view.findViewById(android.R.id.text1);
            TextView tvDetails = (TextView) view.findViewById(android.R.id.text2);
            tvName.setText(rowItem.getReferralContactName());
            tvDetails.setText(rowItem.getJobTitle() + ", " + rowItem.getDepartmentName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    walkInReferralContactInterface.selectItemObject(rowItem);
                }
            });
            return view;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<InterviewWalkInReferralContactsDto> filtered = new ArrayList<>();
                    if (constraint == null || constraint.length() == 0) {
                        filtered.addAll(originalList);
                    } else {
                        String text = constraint.toString().toLowerCase();
                        for (InterviewWalkInReferralContactsDto dto : originalList) {
                            if (dto.getReferralContactName() != null
                                    && dto.getReferralContactName().toLowerCase().contains(text)) {
                                filtered.add(dto);
                            }
                        }
                    }
                    results.values = filtered;
                    results.count = filtered.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    dataList = (ArrayList<InterviewWalkInReferralContactsDto>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
