/*
 * Lets the user pick one of five app languages from a radio group and applies the choice at once.
 * onCreate binds views with ButterKnife, then builds the toolbar, creates the PreferenceHelper,
 * registers the radio listener, checks the button for the stored id and finally sets layout
 * direction, in that order. Because the listener is registered before the stored button is
 * checked, checking it can fire the listener, so opening the screen may run the same path as a
 * tap. That path, performLanguageSelection, saves the id and language code, updates the shared
 * constant and switches the base context locale. The Done menu item closes the screen with
 * RESULT_OK.
 */
package com.welvoria;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.employeereferral.activity.EmployeeReferralActivity;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaConstant;

import java.util.Locale;

public class LanguageSettingActivity extends AppCompatActivity {
    private static final String TAG = LanguageSettingActivity.class.getSimpleName();

    private Context context = this;

    @Bind(R.id.rg_language)
    RadioGroup rgLanguage;

    @Bind(R.id.rb_english)
    RadioButton rbEnglish;

    @Bind(R.id.rb_thai)
    RadioButton rbThai;

    @Bind(R.id.rb_arabic)
    RadioButton rbArabic;

    @Bind(R.id.rb_hindi)
    RadioButton rbHindi;

    @Bind(R.id.rb_kannada)
    RadioButton rbKannada;

    /**
     * Mirrors the stored selection; it holds Java's default 0 until setUpUiElement reads
     * preferences, and performLanguageSelection overwrites it on each change.
     */
    private int languageId;
    private Toolbar mToolbar;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language_setting);

        // Must follow setContentView because the generated binder looks the views up in the
        // inflated layout; every later step relies on the bound fields.
        ButterKnife.bind(this);

        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }
            // Portrait is forced only below Android O; from O on, the activity keeps its default
            // orientation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: initClassReference must precede setUpUiElement, which reads preferences,
        // and handleUiElement must also precede it so the listener is in place when the stored
        // button is checked; settingUiElement runs last because it needs the loaded languageId.
        initToolBar();
        initClassReference();
        handleUiElement();
        setUpUiElement();
        settingUiElement();
    }

    private void initToolBar() {
        try {
            // languageId has not been read from preferences yet when this runs, since onCreate
            // calls it before setUpUiElement; settingUiElement later sets the navigation icon
            // again from the loaded id.
            mToolbar = (Toolbar)findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.language_title)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // 3 is Arabic, which uses the right-to-left back icon
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context,languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try{
            // Created before setUpUiElement and before any radio change can happen, since both
            // read or write preferences through it.
            preferenceHelper = new PreferenceHelper(context);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void settingUiElement() {
        try{
            // Arabic flips both the toolbar and the radio group to right-to-left and swaps in the
            // mirrored back icon; every other id uses left-to-right.
            if(languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC){
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back_rtl));
                rgLanguage.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            else{
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
                rgLanguage.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // VIEW_START aligns each label to the start side of the current layout direction, so
            // text sits on the right under RTL and on the left otherwise.
            rbEnglish.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbThai.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbArabic.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbHindi.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbKannada.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUpUiElement() {
        try {
            // Reads the saved id and checks the matching button; with the listener already
            // attached, this can trigger performLanguageSelection, which writes the same id back
            // and reapplies the locale.
            languageId = preferenceHelper.GetIntFromSharedPrefs("languageId");
            setLanguageType(languageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        // Each button id maps to its language constant; any other checked id falls to the default
        // branch and is ignored.
        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 1 English, 2 Thai, 3 Arabic, 4 Hindi, 5 Kannada
                switch (checkedId){
                    case R.id.rb_english:
                        performLanguageSelection(WelvoRiaConstant.LANGUAGE_TYPE_ENGLISH);
                        break;
                    case R.id.rb_thai:
                        performLanguageSelection(WelvoRiaConstant.LANGUAGE_TYPE_THAI);
                        break;
                    case R.id.rb_arabic:
                        performLanguageSelection(WelvoRiaConstant.LANGUAGE_TYPE_ARABIC);
                        break;
                    case R.id.rb_hindi:
                        performLanguageSelection(WelvoRiaConstant.LANGUAGE_TYPE_HINDI);
                        break;
                    case R.id.rb_kannada:
                        performLanguageSelection(WelvoRiaConstant.LANGUAGE_TYPE_KANNADA);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The id is kept in three places: preferences, WelvoRiaConstant.LANGUAGE_ID and this field.
     * They must stay in step. An id outside 1 to 5 is stored as given but paired with "en".
     */
    private void performLanguageSelection(int languageId){
        // Saving happens before the locale switch, so the stored id and code persist even if
        // setLangRecreate throws, since its exceptions are only printed.
        preferenceHelper.SaveIntValueToSharedPrefs("languageId",languageId);
        WelvoRiaConstant.LANGUAGE_ID = languageId;
        this.languageId = languageId;

        // Example: tapping the Hindi button stores the Hindi id, saves "hi" under "LANG" and
        // applies a Locale built from "hi".
        switch (languageId){
            case WelvoRiaConstant.LANGUAGE_TYPE_ENGLISH:
                preferenceHelper.SaveValueToSharedPrefs("LANG","en");
                setLangRecreate("en");
                break;

            case WelvoRiaConstant.LANGUAGE_TYPE_THAI:
                preferenceHelper.SaveValueToSharedPrefs("LANG","th");
                setLangRecreate("th");
                break;

            case WelvoRiaConstant.LANGUAGE_TYPE_ARABIC:
                preferenceHelper.SaveValueToSharedPrefs("LANG","ar");
                setLangRecreate("ar");
                break;

            case WelvoRiaConstant.LANGUAGE_TYPE_HINDI:
                preferenceHelper.SaveValueToSharedPrefs("LANG","hi");
                setLangRecreate("hi");
                break;

            case WelvoRiaConstant.LANGUAGE_TYPE_KANNADA:
                preferenceHelper.SaveValueToSharedPrefs("LANG","kn");
                setLangRecreate("kn");
                break;

            default:
                preferenceHelper.SaveValueToSharedPrefs("LANG","en");
                setLangRecreate("en");
                break;
        }
    }

    /**
     * Builds a Locale from the bare language code, makes it the JVM default and writes it into the
     * base context's Configuration, then pushes that through updateConfiguration; resources
     * resolved after this call see the new language.
     */
    public void setLangRecreate(String langCode) {
        try {
            Configuration config = getBaseContext().getResources().getConfiguration();
            Locale locale = new Locale(langCode);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the Done action; returning true makes the menu appear.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Done returns RESULT_OK with an empty Intent and closes; the language was already saved
        // when the radio selection changed, so Done confirms the choice rather than applying it.
        if(itemId == R.id.action_done){
            handleResponse();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void handleResponse() {
        try{
            setResult(RESULT_OK,new Intent());
            finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setLanguageType(int languageId){
        // Checks the button for the given id; any id outside the five cases checks English.
        switch (languageId){
            case WelvoRiaConstant.LANGUAGE_TYPE_ENGLISH:
                rbEnglish.setChecked(true);
                break;
            case WelvoRiaConstant.LANGUAGE_TYPE_THAI:
                rbThai.setChecked(true);
                break;
            case WelvoRiaConstant.LANGUAGE_TYPE_ARABIC:
                rbArabic.setChecked(true);
                break;
            case WelvoRiaConstant.LANGUAGE_TYPE_HINDI:
                rbHindi.setChecked(true);
                break;
            case WelvoRiaConstant.LANGUAGE_TYPE_KANNADA:
                rbKannada.setChecked(true);
                break;
            default:
                rbEnglish.setChecked(true);
                break;

        }
    }

    private void launchHomeActivity(){
        try{
            Intent intent = new Intent(context,EmployeeReferralActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
