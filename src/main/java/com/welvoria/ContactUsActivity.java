/*
 * Shows a contact screen with a toolbar whose back arrow closes it, and two rows. Tapping one row
 * offers a prefilled email to an app the user picks, and tapping the other opens a fixed web
 * address in a viewer app. onCreate inflates the layout, binds the views, and then sets up the
 * toolbar and click listeners. Binding must come first because the listeners are attached to the
 * bound rows.
 */
package com.welvoria;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

public class ContactUsActivity extends HelloEzeFormModuleActivity {

    /**
     * Bound fields stay package-private because the generated binder in the same package assigns
     * them directly. They are null until ButterKnife.bind runs and again after unbind.
     */
    @Bind(R.id.ln_email)
    LinearLayout lnEmail;
    @Bind(R.id.ln_website)
    LinearLayout lnWebsite;
    @Bind(R.id.tv_website)
    TextView tvWebsite;
    private String TAG = ContactUsActivity.class.getSimpleName();

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_about_us);
        // Must follow setContentView, because the binder looks each ID up in the inflated layout
        // and fails if a required view is missing.
        ButterKnife.bind(this);
        initToolbar();
        populateUi();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            // If the layout has no toolbar view, findViewById returns null and setTitle throws.
            // The catch below then leaves the screen without a title or back arrow.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            String heading = "Contact Us";
            toolbar.setTitle(Html.fromHtml(heading));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // A tap on this icon finishes the activity, removing it from the back stack.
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

    private void populateUi() {

    }

    private void handleUiElement() {
        lnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail("query@chatdesk.example");
            }
        });

        lnWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebUrl("https://www.chatdesk.example");

            }
        });

    }

    private void openWebUrl(String url) {
        try {
            String uri;
            if (url.startsWith("http://") || url.startsWith("https://"))
                uri = url;
            else
                uri = "http://" + url;

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(browserIntent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void sendEmail(String emailId) {
        try {

            // EXTRA_EMAIL takes an array of recipient addresses, so the single address is wrapped
            // in a one-element array.
            String[] email = new String[]{emailId};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact us");
            // These flags are set on the wrapped send intent, so they apply to the mail app the
            // user picks rather than to the chooser. That app starts in a new task that stays out
            // of the recent-apps list.
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            try {
                // The chooser lists the apps that accept the send intent. Request code 1
                // identifies any result returned to this activity.
                startActivityForResult(
                        Intent.createChooser(emailIntent, "Send mail..."), 1);
            } catch (ActivityNotFoundException ex) {
                // Only an ActivityNotFoundException reaches this toast. Any other exception falls
                // to the outer catch, which just prints a stack trace.
                Toast.makeText(context,
                        "There is no email client installed.",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
