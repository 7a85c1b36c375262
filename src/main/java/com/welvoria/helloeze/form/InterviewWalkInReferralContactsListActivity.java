/*
 * Loads the contact list from the intent into referralContactsList and shows it through
 * ReferralContactsAdapter, which builds the rows and filters them through the base
 * NameFilterAdapter. The activity passes itself to the adapter as the
 * WalkInReferralContactInterface, so a row tap comes back through selectItemObject. Selection by
 * position goes through selectItem, which takes the row from the adapter and then takes the same
 * route. Both routes end by placing the chosen contact in the result intent and closing the
 * screen.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;
import com.welvoria.helloeze.form.manpower.adapter.NameFilterAdapter;
import com.welvoria.helloeze.listener.WalkInReferralContactInterface;

import java.util.ArrayList;

/**
 * Picks the employee who referred a walk-in candidate, or whom a visitor meets, from the list the
 * caller passes under "referralContactsList", and returns it under "selectedReferralContactDto"
 * with RESULT_OK. Rows show the name with the job title and department; the search box filters
 * by name.
 */
public class InterviewWalkInReferralContactsListActivity extends WalkInPickerActivity {

    String TAG = InterviewWalkInReferralContactsListActivity.class.getSimpleName();

    private ReferralContactsAdapter referralContactsAdapter;
    private ArrayList<InterviewWalkInReferralContactsDto> referralContactsList;

    public InterviewWalkInReferralContactsListActivity() {
        super("Contacts", "Find Contact by Name");
    }

    //Get Intent values...
    @Override
    protected void getIntentValues() {
        // The cast is unchecked; whatever the caller serialized under this key is taken as the
        // contact list.
        referralContactsList = (ArrayList<InterviewWalkInReferralContactsDto>) getIntent().getSerializableExtra("referralContactsList");
        // A missing extra becomes an empty list, so the adapter is never built over null and the
        // screen simply shows no rows.
        if (referralContactsList == null) {
            referralContactsList = new ArrayList<>();
        }
    }

    //Show all contacts...
    @Override
    protected void populateList() {
        // The activity goes in twice: once as the Context that inflates rows and once as the
        // callback that receives a tapped row.
        referralContactsAdapter = new ReferralContactsAdapter(this, referralContactsList, this);
        lvList.setAdapter(referralContactsAdapter);
    }

    @Override
    public void selectItem(int position) {
        try {
            // The position is looked up in the adapter rather than in referralContactsList, so it
            // refers to the row as shown. Any failure is only printed, and the screen stays open
            // with no result set.
            selectItemObject(referralContactsAdapter.getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItemObject(InterviewWalkInReferralContactsDto contactsDto) {
        try {
            // The result intent carries the whole contact object, not just an id. Once finish()
            // runs, the caller receives it in its onActivityResult.
            Intent intent = new Intent();
            intent.putExtra("selectedReferralContactDto", contactsDto);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-line rows (name; job title and department) over the contacts, filtered by name with a
     * case-insensitive substring match.
     */
    private static class ReferralContactsAdapter extends NameFilterAdapter<InterviewWalkInReferralContactsDto> {

        private WalkInReferralContactInterface walkInReferralContactInterface;

        ReferralContactsAdapter(Context context, ArrayList<InterviewWalkInReferralContactsDto> dataList,
                                WalkInReferralContactInterface walkInReferralContactInterface) {
            super(context, android.R.layout.simple_list_item_2, dataList);
            this.walkInReferralContactInterface = walkInReferralContactInterface;
        }

        @Override
        protected String getName(InterviewWalkInReferralContactsDto item) {
            // The base filter matches the search text against this value, so only the contact name
            // is searched, not the job title or department.
            return item.getReferralContactName();
        }

        @NonNull
        @Override
        public View getView(final int position, View view, @NonNull ViewGroup parent) {
            // A recycled row is reused as it is; a new one is inflated only when the list hands in
            // none.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            // The row is read from dataList, the list the adapter currently shows, so a filtered
            // position indexes the filtered rows.
            final InterviewWalkInReferralContactsDto rowItem = dataList.get(position);
            TextView tvName = (TextView) view.findViewById(android.R.id.text1);
            TextView tvDetails = (TextView) view.findViewById(android.R.id.text2);
            tvName.setText(rowItem.getReferralContactName());
            // The second line joins the two values with a comma, for example "Engineer, Finance".
            tvDetails.setText(rowItem.getJobTitle() + ", " + rowItem.getDepartmentName());
            // The listener is set again on every bind, so a recycled row reports the contact now
            // shown in it and not the one it held before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    walkInReferralContactInterface.selectItemObject(rowItem);
                }
            });
            return view;
        }
    }
}
