/*
 * A settings menu screen. It shows a toolbar with a white back arrow and three rows, each opening
 * another screen: profile editing, password change or HomeSearchActivity. onCreate inflates the
 * layout, binds the views, then sets up the toolbar and the row click listeners in that order,
 * because both steps need the bound fields. showToast displays a styled Snackbar over the content
 * view.
 */
package com.welvoria.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.newsignup.HomeSearchActivity;
import com.welvoria.newsignup.ProfileEditActivity;

public class Settings extends HelloEzeFormModuleActivity {

    @Bind(R.id.activity_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.ln_account)
    LinearLayout lnAccount;

    @Bind(R.id.ln_change_password)
    LinearLayout lnChangePassword;

    @Bind(R.id.ln_join)
    LinearLayout lnJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout comes from getLayoutResource so that a subclass can supply its own;
        // ButterKnife.bind must follow, since the listeners below use the bound fields.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        initToolBar();
        handleUiElement();

    }

    private void initToolBar() {


        try{

            mToolbar.setTitle(Html.fromHtml("Settings"));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The arrow is drawn as a 24dp icon font glyph, tinted with the app's white colour.
            // Tapping it calls finish, so this screen is simply closed.
            mToolbar.setNavigationIcon(new IconicsDrawable(getApplicationContext(),
                    GoogleMaterial.Icon.gmd_arrow_back).sizeDp(24).color(ContextCompat.getColor(getApplicationContext(), R.color.white)));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    finish();
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {

        lnAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getApplicationContext(),ProfileEditActivity.class);
                startActivity(intent);
            }
        });

        lnChangePassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // No "new" extra is added, so PasswordChangeActivity opens in its normal mode,
                // with a back button and without the forced flow.
                Intent intent = new Intent(Settings.this,PasswordChangeActivity.class);
                startActivity(intent);
            }
        });

        lnJoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Settings.this,HomeSearchActivity.class);
                // "signUp" is set to false when HomeSearchActivity is started from here.
                intent.putExtra("signUp", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the message for a short time with centred white text on the primary colour. If the
     * Snackbar's text view can't be found, the exception is caught and printed.
     */
    private void showToast(String message) {

        try{

            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);

            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            snackbar.show();

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Overriding this changes the layout that onCreate inflates; the new layout must keep the ids
     * that Settings binds.
     */
    protected int getLayoutResource() {
        return R.layout.activity_settings;
    }

}
