/*
 * A form screen that collects one education entry (name, alternate names, numeric level,
 * specialization and its alternate names) and posts it to the server. onCreate inflates the
 * layout, binds the views, builds the toolbar and attaches the level stepper buttons. The
 * toolbar's add item calls handleSave, which validates the fields, builds a JSON object and starts
 * the network call with the handler as its callback. The handler dismisses the progress dialog and
 * either parses the reply or, on a 401 failure, logs out and closes the screen.
 */
package com.welvoria.helloeze.form.manpower;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerEducationDetailsActivity extends HelloEzeFormModuleActivity {

    @Bind(R.id.et_education)
    EditText etEducation;
    @Bind(R.id.et_educatoin_alternate_names)
    EditText etEducationAlternateNames;
    @Bind(R.id.ln_position_increase)
    LinearLayout lnIncrease;
    @Bind(R.id.ln_position_decrease)
    LinearLayout lnDecrease;
    @Bind(R.id.et_education_level)
    EditText etEducationLevel;
    @Bind(R.id.et_specialization)
    EditText etSpecialization;
    @Bind(R.id.et_specialization_alternate_names)
    EditText etSpecializationAlternateNames;
    /**
     * Holds the value last written by a stepper button; each click recomputes it from the field's
     * text, so it never carries state between clicks.
     */
    private int count=1;

    private static final String TAG = ManpowerEducationDetailsActivity.class.getSimpleName();
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_education_details);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and handleUiElement must follow binding because it uses lnIncrease and
        // lnDecrease.
        ButterKnife.bind(this);
        initToolbar();
        handleUiElement();
    }

    private void initToolbar() {
        // Any failure here, such as a layout without the toolbar id, is printed and the screen
        // opens without the toolbar.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Education Type"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void handleUiElement() {

        lnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Values up to 15 step up by one, so 15 becomes 16; 16 or higher wraps to 1.
                    // Empty or non-numeric text makes parseInt throw, and the field is left
                    // unchanged.
                    if(Integer.parseInt(etEducationLevel.getText().toString())<=15){
                        count=Integer.parseInt(etEducationLevel.getText().toString())+1;
                        etEducationLevel.setText(""+count);
                    }else {
                        etEducationLevel.setText("1");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        lnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Values of 1 or more step down by one, so 1 becomes 0; 0 or a negative value
                    // is reset to 1. Together with the increase button this keeps the level in 0
                    // to 16 once it is stepped.
                    if(Integer.parseInt(etEducationLevel.getText().toString())>=1){
                        count=Integer.parseInt(etEducationLevel.getText().toString())-1;
                        etEducationLevel.setText(""+count);
                    }else {
                        etEducationLevel.setText("1");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemNotification = menu.findItem(R.id.add);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The add item acts as the save button for this form.
            case R.id.add:
                handleSave();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean validate(){
        try {

            // Offline, validation is skipped and returns true; handleSave repeats the connectivity
            // check and sends nothing in that case.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // Fields are checked in screen order and the first empty one, after trimming,
                // shows its toast and stops the check, so text made only of spaces counts as
                // empty.
                if (etEducation.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "Education cannot be empty", Toast
                            .LENGTH_SHORT).show();
                    return false;
                }else if (etEducationAlternateNames.getText().toString().trim().length() == 0){
                    Toast.makeText(context, "Education Alternate name cannot be empty", Toast
                            .LENGTH_SHORT).show();
                    return false;

                }else if (etEducationLevel.getText().toString().trim().length() == 0){
                    Toast.makeText(context, "Education Level cannot be empty", Toast
                            .LENGTH_SHORT).show();
                    return false;
                }else if (etSpecialization.getText().toString().trim().length() == 0){
                    Toast.makeText(context, "Specialization cannot be empty", Toast
                            .LENGTH_SHORT).show();
                    return false;
                }else if (etSpecializationAlternateNames.getText().toString().trim().length() ==
                        0){
                    Toast.makeText(context, "Specialization Alternate Names", Toast
                            .LENGTH_SHORT).show();
                    return false;
                } else {
                    return true;
                }
            }else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when one of the checks throws.
        return false;
    }

    private void handleSave() {
        try {
            if (validate()){
                try {
                    if(EZEOneUtil.isConnectedToInternet(context)){
                        // Every value, including the level, is sent as a trimmed string.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("education",etEducation.getText().toString().trim());
                        jsonObject.put("educationAlternateName",etEducationAlternateNames.getText()
                                .toString().trim());
                        jsonObject.put("level",etEducationLevel.getText()
                                .toString().trim());
                        jsonObject.put("specialization",etSpecialization.getText()
                                .toString().trim());
                        jsonObject.put("specializationAlternateName",etSpecializationAlternateNames.getText()
                                .toString().trim());

                        // The dialog stays up until the handler receives a success or fail message
                        // for this request.
                        showProgressDialog("Saving...");
                        // token and preferenceHelper are not declared in this class; the last two
                        // arguments are values read from shared preferences under the given keys.
                        NetworkHandler.addEducationDetails(TAG,handler,token,jsonObject,preferenceHelper.GetIntFromSharedPrefs("isTallint"),preferenceHelper.GetValueFromSharedPrefs("HCUserId"));



                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The handler is created with the activity, on the thread that constructs it, so handleMessage
     * runs there and may touch dialogs and toasts; it branches on arg1, and any code other than
     * the two save results is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.SAVE_EDUCATION_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseEducationResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_EDUCATION_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalideToken(msg);
                    break;
                default:
                    break;
            }
        }
    };





    /**
     * On success it toasts the server message, then reads an integer educationspecializationmapId
     * from each entry of data.educationSpecialization; an entry without that integer makes getInt
     * throw, which lands in the catch block.
     */
    private void parseEducationResponse(JSONObject jsonObject){
        try {
            // A missing "status" or "message", or a non-string message, throws and is caught
            // below. When status is false, the server's message is shown.
            if(jsonObject.getBoolean("status")){
                String responseMessage = (String) jsonObject.get("message");
                Toast.makeText(context,""+responseMessage,Toast.LENGTH_SHORT).show();

                // isNull is true both when data is absent and when it is JSON null, so either case
                // skips the loop.
                if(!jsonObject.isNull("data")){
                    JSONArray jsonArray=jsonObject.getJSONObject("data").getJSONArray
                            ("educationSpecialization");
                    for (int i=0;i<jsonArray.length();i++){
                        jsonArray.getJSONObject(i).getInt("educationspecializationmapId");

                    }
                }
            } else {
                Toast.makeText(context,""+jsonObject.get("message"),Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            try {
                e.printStackTrace();
                // A reply that does not say it saved is shown as not saved.
                if(!jsonObject.optBoolean("status")){
                    Toast.makeText(context,"Unable to save the education",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    private void handleInvalideToken(Message msg) {
        // Only a 401 failure ends the session; any other failure just closes the dialog with no
        // message.
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }
}
