/*
 * Lets the user pick client contacts for a submission mailer and returns the picks to the caller.
 * onCreate reads the full contact list and any earlier selection from the intent, then flags each
 * contact whose id matches an earlier pick. It hands the list to an adapter that calls isChecked
 * back with a row index. isChecked toggles the flag and keeps selectedClientList in step, and the
 * OK menu item shows only while that list is non-empty. Both OK and the toolbar back arrow end in
 * sendDataBack, which returns the selection with RESULT_OK.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.adapter.ClientContactListAdapter;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.SubmissionMailerClientDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.SubmissionMailerInterface;

import java.util.ArrayList;

public class SubmissionMailerClientContactList extends HelloEzeFormModuleActivity implements SubmissionMailerInterface{

    @Bind(R.id.lv_client_contact)
    ListView lvContactList;
    /**
     * Set in onPrepareOptionsMenu; buttonVisibility shows or hides it after each check change.
     */
    private MenuItem menuOk;

    private ArrayList<SubmissionMailerClientDto> clientList;
    /**
     * Contacts picked so far; getIntentValues replaces a missing extra with an empty list, so
     * isChecked, onPrepareOptionsMenu and sendDataBack can use it without a null check.
     */
    private ArrayList<SubmissionMailerClientDto> selectedClientList;
    private ClientContactListAdapter clientContactListAdapter;


    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submission_mailer_client_contact_list);
        ButterKnife.bind(this);
        initToolbar();
        initUiElements();
        getIntentValues();
        populateListView();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Client Contact"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow also returns the current selection with RESULT_OK instead of
                    // cancelling.
                    sendDataBack();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUiElements() {
        clientList = new ArrayList<>();
    }

    private void getIntentValues() {
        try {
            Intent data = getIntent();
            clientList = (ArrayList<SubmissionMailerClientDto>) data.getSerializableExtra("clientList");
            selectedClientList = (ArrayList<SubmissionMailerClientDto>) data.getSerializableExtra("selectedClientList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selectedClientList == null) {
            selectedClientList = new ArrayList<>();
        }
    }

    private void populateListView() {
        // Mark the contacts that were already selected
        if ((selectedClientList != null) && !(selectedClientList.isEmpty())) {
            for (int i = 0; i < selectedClientList.size(); i++) {
                for (int j = 0; j < clientList.size(); j++) {
                    // Matching is by contact id because the earlier selection is a separate list
                    // from clientList. Example: a selected id of 5 against clientList ids 3, 5 and
                    // 7 flags only index 1.
                    if (selectedClientList.get(i).getContactId() == clientList.get(j).getContactId()) {
                        SubmissionMailerClientDto dto = clientList.get(j);
                        dto.setSelected(true);
                        clientList.set(j, dto);
                    }
                }
            }
        }
        // The adapter gets this activity as its SubmissionMailerInterface, so a row tap reaches
        // isChecked with that row's index.
        clientContactListAdapter = new ClientContactListAdapter(context, R.layout.contact_list_layout_tmpl, clientList, SubmissionMailerClientContactList.this);
        lvContactList.setAdapter(clientContactListAdapter);
        clientContactListAdapter.notifyDataSetChanged();
        lvContactList.setDivider(null);
    }

    @Override
    public void isChecked(int index) {
        // index is a position in clientList. A second tap on the same row undoes the first: the
        // flag is cleared, the dto is removed from selectedClientList, and the list is redrawn so
        // the row's check state follows.
        SubmissionMailerClientDto dto = clientList.get(index);
        if(!dto.isSelected()){
            dto.setSelected(true);
            selectedClientList.add(dto);
            buttonVisibility();
        }else{
            dto.setSelected(false);
            selectedClientList.remove(dto);
            buttonVisibility();
        }
        clientList.set(index, dto);
        clientContactListAdapter.notifyDataSetChanged();
    }

    private void buttonVisibility() {
        if ((selectedClientList != null) && !(selectedClientList.isEmpty())) {
            menuOk.setVisible(true);
        } else {
            menuOk.setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is kept in a field so that buttonVisibility can change it later without the
        // Menu object.
        menuOk = menu.findItem(R.id.ok);
        if (selectedClientList.isEmpty()) {
            menuOk.setVisible(false);
        } else {
            menuOk.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Only OK is handled here; any other item falls through to the default handling.
            case R.id.ok:
                sendDataBack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendDataBack() {
        Intent intent = new Intent();
        // The result uses the same extra key that getIntentValues reads, so the returned list has
        // the same form as the selection passed in.
        intent.putExtra("selectedClientList", selectedClientList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
