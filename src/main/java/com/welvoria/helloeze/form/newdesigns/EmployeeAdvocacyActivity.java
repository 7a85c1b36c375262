/*
 * Loads a list of social media links from the network and shows them as tiles in a grid. onCreate
 * reads the form title and intent extras, sizes the tiles from the screen width, then starts an
 * asynchronous request whose result comes back to the Handler. On success the Handler decrypts and
 * parses the list and gives it to an adapter. On failure, a 401 status logs the session out and
 * closes the screen. The tile sizes, form title and list are all set in onCreate before the
 * response can be handled, and populateList depends on them.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.EmployeeAdvocacyAdapter;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeAdvocacyDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeAdvocacyActivity extends HelloEzeFormModuleActivity {
    Context context = this;
    @Bind(R.id.grid_view)
    GridView gridView;
    /**
     * Tile size in pixels, computed once by adjustScreenLayout from the display width and passed
     * to the adapter.
     */
    private int gridHeight;
    private int gridWidth;
    private MessageDto messageDto;
    private int groupId;
    private String formTitle;
    private String heMasterId;
    private ArrayList<EmployeeAdvocacyDto> socialMediaList;
    private String TAG = EmployeeAdvocacyActivity.class.getSimpleName();

    /**
     * The Handler is created with the activity, so it handles messages on the main thread, where
     * the dialog and grid may be touched. msg.arg1 selects the outcome and msg.obj carries the
     * JSON response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {


                case Constant.MessageState.GET_EMPLOYEE_ADVOCACY_DATA_SUCCESS: // employee advocacy data loaded
                    dismissProgressDialog();
                    parseeEmployeeAdvocacyMasterData((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_EMPLOYEE_ADVOCACY_DATA_FAIL: // employee advocacy request failed
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;


            }

        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // arg2 carries the HTTP status. Any failure other than 401 only dismisses the dialog
            // and leaves the grid empty.
            if (msg.arg2 == 401) {  // Invalid token

                WelvoRiaCommonClass.logoutSession(this);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_employee_advocacy);
        ButterKnife.bind(this);
        // The title is read here because initToolbar needs formTitle. A missing helloEzeFormDto
        // extra throws here, outside any catch, so onCreate itself fails.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        adjustScreenLayout();
        initToolbar();
        initializeUiElements();
        getIntentValues();
        getEmployeeAdvocacyMasterData();
        handleUiElement();
        getFormTransactionData(messageDto);

    }

    private void adjustScreenLayout() {

        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int width = size.x;
            int height = size.y;
            gridView.requestLayout();

            double aspectRatio = 2.4;
            // Example: a display 1080 pixels wide gives gridHeight (int)(1080 / 2.4) - 10 = 450 -
            // 10 = 440 and gridWidth 1080 / 2 = 540.
            gridHeight = (int) (width / aspectRatio) - 10;
            gridWidth = (width / 2);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void getFormTransactionData(MessageDto messageDto) {
    }

    private void initToolbar() {
        try {

            Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
            mToolBar.setTitle(Html.fromHtml(formTitle));
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            mToolBar.setNavigationIcon(drawable);

            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initializeUiElements() {



    }

    private void handleUiElement() {

    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId", 0);
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            heMasterId = intent.getStringExtra("heMasterId");
            // The list is created here, and onCreate calls this before starting the request, so
            // the response parser always has a list to add to.
            socialMediaList=new ArrayList<>();


        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    private void getEmployeeAdvocacyMasterData() {
        try {

            // Without a connection, no request is sent and no dialog is shown, so the grid stays
            // empty.
            if (EZEOneUtil.isConnectedToInternet(context)) {

                showProgressDialog("Loading...");

                NetworkHandler.getEmployeeAdvocacyMasterData(TAG, handler, token,heMasterId);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * To parse Employee AdvocacyMaster Data
     *
     * @param response jsonObject
     */
    private void parseeEmployeeAdvocacyMasterData(JSONObject response) {
        try {


            if (response != null) {
                // The outer response must have status true and a non-null data field. Only then is
                // it replaced by the decrypted, decompressed payload that holds socialMediaList.
                if (response.getBoolean("status")) {
                    if (response.has("data") && !response.isNull("data")) {
                        response = WelvoRiaCommonClass.decryptDecompress(context, response);
                        if (response.has("socialMediaList") && !response.isNull("socialMediaList")) {

                            JSONArray jsonArray = response.getJSONArray("socialMediaList");
                            // getString throws on a missing key and jumps to the catch. Items
                            // already added stay in socialMediaList, but populateList is not
                            // reached, so nothing is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                EmployeeAdvocacyDto employeeAdvocacyDto = new EmployeeAdvocacyDto();
                                employeeAdvocacyDto.setSocialMediaIcon(jsonObject.getString("socialMediaIcon"));
                                employeeAdvocacyDto.setSocilMediaTitle(jsonObject.getString("socilMediaTitle"));
                                employeeAdvocacyDto.setCompanyLink(jsonObject.getString("companyLink"));
                                socialMediaList.add(employeeAdvocacyDto);

                            }
                            populateList();

                        }
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void populateList() {
        try {
            // gridHeight, gridWidth and formTitle were all set during onCreate, before any
            // response could be handled.
            EmployeeAdvocacyAdapter employeeAdvocacyAdapter = new EmployeeAdvocacyAdapter(this, android.R.layout.simple_list_item_1, socialMediaList, gridHeight, gridWidth, formTitle);
            gridView.setAdapter(employeeAdvocacyAdapter);
            employeeAdvocacyAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
