/*
 * Shows the on-boarding screen. onCreate sets its layout, runs ButterKnife binding and then
 * configures the toolbar. initToolbar titles the toolbar, installs it as the support action bar
 * with a back icon, and makes that icon finish the activity. Any exception there is printed, and
 * the screen stays open without that toolbar setup.
 */
package com.welvoria.helloeze.form.applicant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

public class ApplicantOnBoardingActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = ApplicantOnBoardingActivity.class.getSimpleName();
    private Context context = this;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_applicant_on_boarding);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title has no markup, so Html.fromHtml returns the same text as a styled string.
            toolbar.setTitle(Html.fromHtml("On-Boarding"));
            setSupportActionBar(toolbar);
            final Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(upArrow);

            // Tapping the navigation icon finishes this activity, which returns to whatever screen
            // started it.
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
}
