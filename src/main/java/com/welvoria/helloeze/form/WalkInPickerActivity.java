package com.welvoria.helloeze.form;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.dto.InterviewWalkInReferralContactsDto;
import com.welvoria.helloeze.listener.WalkInReferralContactInterface;

/**
 * The walk-in pickers' screen: a toolbar with the title and a back arrow over a search box and the
 * list. The box filters the subclass's adapter; emptying it (or the clear button) shows the whole
 * list again, with a fresh adapter. The picks the subclass does not list do nothing.
 */
public abstract class WalkInPickerActivity extends HelloEzeFormModuleActivity implements WalkInReferralContactInterface {

    Context context = this;

    EditText etSearch;
    Button btnClear;
    ListView lvList;

    private final String title, hint;

    protected WalkInPickerActivity(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_walk_in_refferal_contacts_list);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnClear = (Button) findViewById(R.id.btn_clear);
        lvList = (ListView) findViewById(R.id.lv_list);
        initToolbar();
        etSearch.setHint(hint);
        getIntentValues();
        populateList();
        handleUiElements();
    }

    //Initialize toolbars...
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(title));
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

    /**
     * Reads the list the caller passes.
     */
    protected abstract void getIntentValues();

    /**
     * Sets a new adapter over the whole list on lvList.
     */
    protected abstract void populateList();

    //Click Listener...
    private void handleUiElements() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((ArrayAdapter<?>) lvList.getAdapter()).getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The location adapter filters the rows it shows, so an emptied box rebuilds the
                // adapter from the full list.
                if (etSearch.getText().length() == 0) {
                    populateList();
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                etSearch.setText("");
            }
        });
    }

    @Override
    public void selectItemObject(InterviewWalkInLocationDto locationDto) {
    }

    @Override
    public void selectItemObject(InterviewWalkInReferralContactsDto contactsDto) {
    }

    @Override
    public void openGps() {
    }
}
