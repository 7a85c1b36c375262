/*
 * Sets the activity_manpower_pace_create_template layout when created, then calls
 * ButterKnife.bind. The layout must be set first so any bound ids can be found.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

public class ManpowerPaceCreateTemplateActivity extends HelloEzeFormModuleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_pace_create_template);
        ButterKnife.bind(this);
    }
}
