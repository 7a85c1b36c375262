/*
 * Shows a two-tab salary screen for a group: a payslip tab backed by SalaryLedgerFragment and a
 * Form 16 tab backed by Form16Fragment, swapped into one container. onCreate binds the views
 * through ButterKnife, sets up the toolbar, reads the intent extras, wires the click listeners and
 * then selects the payslip tab. setCurrentItem restyles both tab labels and replaces the fragment,
 * passing groupId to either fragment and heMasterId only to the Form 16 one.
 */
package com.welvoria.helloeze.form;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.fragment.Form16Fragment;
import com.welvoria.helloeze.fragment.SalaryLedgerFragment;
import com.welvoria.messaging.model.MessageDto;

public class SalaryLedgerFormActivity extends HelloEzeFormModuleActivity {

    private final static String TAG = SalaryLedgerFormActivity.class.getSimpleName();
    private Context context = this;
    private String formTitle;

    /**
     * The bound fields are package-private because the view binder in this package assigns them
     * directly.
     */
    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;

    @Bind(R.id.iv_clear)
    ImageView ivClear;

    @Bind(R.id.ln_fragment)
    LinearLayout lnFragment;

    @Bind(R.id.tv_payslip)
    TextView tvPaySlip;

    @Bind(R.id.tv_form_16)
    TextView tvForm16;

    private MessageDto messageDto;
    private int groupId;
    private String learnMessageId;
    private String heMasterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_salary_ledger_form);
        // Must come after setContentView so the views exist; every later step uses the bound
        // fields.
        ButterKnife.bind(this);

        // Only the form name is taken from this extra.
        HelloEzeFormDto formDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");

        formTitle = formDto.getFormName();
        initToolbar();
        getIntentValue();
        handleUiElement();

        // Opens on the payslip tab; this needs groupId, so it runs after getIntentValue.
        setCurrentItem(1);

    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml renders any markup in the form name within the title.
            toolbar.setTitle(Html.fromHtml(formTitle));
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
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void getIntentValue() {

        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId", 0);
            // Kept only to pass on to the Form 16 fragment.
            heMasterId = intent.getStringExtra("heMasterId");
            learnMessageId = messageDto.getLearnMessageId();

            // If messageDto or its learn message id is null, the exception is caught and the
            // banner keeps its layout visibility.
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void handleUiElement() {

        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the form list for this group and learn message, then closes this screen.
                openFormListActivity(groupId, learnMessageId);
                finish();

            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnOldForm.setVisibility(View.GONE);
            }
        });

        tvPaySlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(1);

            }
        });

        tvForm16.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View v) {
                setCurrentItem(2);
            }
        });

    }

    /**
     * Position 1 selects payslip and 2 selects Form 16; any other value changes nothing. The
     * selected label gets the amber background with white text, the other the boundary drawable
     * with black text.
     */
    private void setCurrentItem(int position) {
        switch (position) {
            case 1:
                tvPaySlip.setBackgroundResource(R.color.amber_900);
                tvForm16.setBackgroundResource(R.drawable.event_boundary);
                tvPaySlip.setTextColor(getResources().getColor(R.color.white));
                tvForm16.setTextColor(getResources().getColor(R.color.black));
                // Every call builds a new fragment, so tapping the selected tab again reloads it.
                launchSalaryLedgerFragment();
                break;
            case 2:
                tvPaySlip.setBackgroundResource(R.drawable.event_boundary);
                tvForm16.setBackgroundResource(R.color.amber_900);
                tvPaySlip.setTextColor(getResources().getColor(R.color.black));
                tvForm16.setTextColor(getResources().getColor(R.color.white));
                launchForm16Fragment();
                break;
        }
    }

    private void launchSalaryLedgerFragment() {

        SalaryLedgerFragment salaryLedgerFragment = new SalaryLedgerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        salaryLedgerFragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment the container holds, so only one tab's fragment is
        // present at a time.
        ft.replace(R.id.ln_fragment, salaryLedgerFragment);
        ft.commit();

    }


    private void launchForm16Fragment() {

        Form16Fragment form16Fragment = new Form16Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        bundle.putString("heMasterId", heMasterId);
        form16Fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.ln_fragment, form16Fragment);
        ft.commit();

    }


}
