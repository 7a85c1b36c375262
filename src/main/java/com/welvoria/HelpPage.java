/*
 * Shows a static help screen. onCreate inflates the layout, sets up a toolbar whose back arrow
 * finishes the activity, and colors the status bar on Lollipop and later. It then fills two text
 * views with HTML-formatted search instructions. Once the views are set up, it stores false under
 * the preference key "flagKey" through PreferenceHelper. Each setup step sits in its own
 * try/catch, so a failure only prints a stack trace and the rest of the screen still loads.
 */
package com.welvoria;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvoria.utils.PreferenceHelper;

public class HelpPage extends AppCompatActivity {

    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        initToolBar();
        try {
            // setStatusBarColor only shows when the window draws system bar backgrounds and the
            // translucent status flag is off, which is why both flags change before the color is
            // set; older versions skip the block.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initComponents();
        preferenceHelper = new PreferenceHelper(this);
        // Runs on every creation, so the stored value is reset to false each time this screen
        // opens, after the help text has already been set.
        preferenceHelper.SaveBooleanValueToSharedPrefs("flagKey",false);
    }

    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.help_toolbar);
            toolbar.setTitle(Html.fromHtml("Help"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The custom icon replaces the default up arrow, and tapping it simply finishes this
            // activity instead of navigating to a parent.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_back));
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

    private void initComponents() {
        try {
            TextView optionOne = (TextView) findViewById(R.id.optionOne);
            TextView optionTwo = (TextView) findViewById(R.id.optionTwo);

            // Html.fromHtml turns the markup into styled text: bold and font-color tags highlight
            // the search types, while visible line breaks come from the br tags because the
            // embedded newline is treated as whitespace.
            optionOne.setText(Html.fromHtml("<pre>You can search a <font color=\"#008B8B\"><b>Person</b></font>, a <font color=\"#008B8B\"><b>Business</b></font> or a <font color=\"#008B8B\"><b>Public Place</b></font> by the following steps:</pre>\n" +
                    "<br>Choose <font color=\"#008B8B\"><b>Search by  EZEOne ID</b></font><pre><br>Enter the EZEOne ID followed by Tag and PIN. (Example:  TONY.CV.347 or JUST TONY or TONY.CV)<br>If your search is successful, the information gets displayed in the Map below the search bar</br></pre>."));

            optionTwo.setText(Html.fromHtml("<pre>You can search any Business or a public by the key words used to identify that business or items offered by the business. <br>(Examples: <font color=\"#008B8B\"><b>Software Consulting</b></font>, <font color=\"#008B8B\"><b>Cappuccino</b></font>, <font color=\"#008B8B\"><b>Caesar Salad</b></font>, <font color=\"#008B8B\"><b>Hamburger</b></font>, <font color=\"#008B8B\"><b>SPA</b></font>, <font color=\"#008B8B\"><b>Hair Color</b></font>, <font color=\"#008B8B\"><b>Paragliding</b></font></pre>)."));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
