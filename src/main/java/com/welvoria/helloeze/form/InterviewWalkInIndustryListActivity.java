/*
 * Shows a searchable list of industry types and lets the user pick several, handing the picks back
 * to the calling screen. onCreate binds the views and reads the master id, a cached industry list
 * and any earlier selection from the launching intent. It fetches the list over the network only
 * when that cache is empty; the reply arrives on handler and is parsed into DTOs. The selection is
 * held in two structures: selectedIndustryList, which orders the removable chips in the horizontal
 * strip and is what gets returned, and selectedIndustryMap, keyed by id and handed to the adapter.
 * After each change the chips are rebuilt and the OK menu item is shown only while something is
 * selected; tapping OK returns the list as the result and closes the screen.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.WalkInHomeDto;
import com.welvoria.helloeze.form.manpower.adapter.WalkIndustryAdapter;
import com.welvoria.helloeze.listener.WalkInIndustryInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterviewWalkInIndustryListActivity extends HelloEzeFormModuleActivity implements WalkInIndustryInterface{

    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.hsv)
    HorizontalScrollView hsv;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;


    Context context = this;
    /**
     * Passed as the request tag to NetworkHandler.
     */
    String TAG = InterviewWalkInIndustryListActivity.class.getSimpleName();
    private WalkInHomeDto walkInHomeDto;
    private WalkIndustryAdapter walkIndustryAdapter;
    private ArrayList<InterviewWalkInIndustryTypesDto> industrySearchList;
    private ArrayList<InterviewWalkInIndustryTypesDto> selectedIndustryList;
    private MenuItem menuOk;
    /**
     * Selected industries keyed by id, so a repeated put replaces the earlier DTO rather than
     * adding one. The adapter receives this map, and removals from it here are followed by an
     * adapter redraw.
     */
    private Map<Integer,InterviewWalkInIndustryTypesDto> selectedIndustryMap;
    private String heMasterId;
    /**
     * Sent with the list request alongside the empty keyword, so no search term goes to the
     * server; narrowing by typed text is done locally through the adapter filter.
     */
    private int type =2;
    private String keyword ="";


    /**
     * Created as a field, so it is tied to the thread that constructs the activity, the main
     * thread, and its cases may touch views. Both cases dismiss the progress dialog shown before
     * the request.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // 703: industry list received, 704: request failed
            switch (msg.arg1) {
                case Constant.MessageState.GET_WALK_IN_SKILLS_LIST_SUCCESS:

                    dismissProgressDialog();
                    parseWalkInIndustryList((JSONObject) msg.obj);

                    break;
                case Constant.MessageState.GET_WALK_IN_SKILLS_LIST_FAIL:

                    dismissProgressDialog();
                    handleInvalidToken(msg);

                    break;
            }
        }
    };

    /**
     * Only a failure whose arg2 is 401 ends the session and closes the screen; any other failure
     * leaves the screen open with whatever list it already shows.
     */
    private void handleInvalidToken(Message msg) {

        try {

            if (msg.arg2 == 401) {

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
        setContentView(R.layout.activity_interview_walk_in_industry);
        // Order matters: views must be bound before initializeUiElements sets the hint, the empty
        // lists must exist before getIntentValues may replace them, and the intent must be read
        // before getIndustryList chooses between the cached list and a fetch.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        getIntentValues();
        getIndustryList();
        handleUiElement();
        // Runs even while a fetch is pending, so chips for a selection passed in the intent appear
        // before the reply arrives.
        populateHorizontalList();
    }


    private void initToolbar() {
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Industry Types");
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
            e.printStackTrace();
        }
    }

    /**
     * Gives the three collections empty starting values so later code can iterate them even when
     * the intent supplies nothing.
     */
    private void initializeUiElements() {

        try {

            industrySearchList = new ArrayList<InterviewWalkInIndustryTypesDto>();
            selectedIndustryList = new ArrayList<InterviewWalkInIndustryTypesDto>();
            selectedIndustryMap = new HashMap<Integer, InterviewWalkInIndustryTypesDto>();
            etSearch.setHint("Find Industry by Name");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentValues() {

        try{

            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            walkInHomeDto = (WalkInHomeDto) intent.getSerializableExtra("walkInHomeDto");
            // If walkInHomeDto is absent this call throws; the catch leaves industrySearchList
            // empty and skips reading the previous selection, so getIndustryList falls through to
            // a network fetch.
            industrySearchList = walkInHomeDto.getIndustrySearchList();
            ArrayList<InterviewWalkInIndustryTypesDto> previousList = (ArrayList<InterviewWalkInIndustryTypesDto>) intent.getSerializableExtra("selectedIndustryList");
            // A missing extra keeps the empty list from initializeUiElements.
            if (previousList != null)
                selectedIndustryList = previousList;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Narrows the current adapter through its filter; before the first adapter
                    // exists, typing has no effect on the list.
                    if (walkIndustryAdapter != null)
                        walkIndustryAdapter.getFilter().filter(charSequence.toString());

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Once the box is empty, a fresh adapter over the full list replaces the
                    // filtered one.
                    if (etSearch.getText().length() == 0)
                        populateIndustrySearchList();
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text also fires the watcher above, whose afterTextChanged
                    // rebuilds the adapter as well.
                    etSearch.setText("");
                    populateIndustrySearchList();

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIndustryList() {
        try{
            // A non-empty cached list skips the request; the map is seeded from the earlier
            // selection before the adapter is built with it.
            if(industrySearchList != null && !industrySearchList.isEmpty()){

                for(InterviewWalkInIndustryTypesDto dto: selectedIndustryList){
                        selectedIndustryMap.put(dto.getId(),dto);
                }
                populateIndustrySearchList();
                populateHorizontalList();

            }else {

                // When offline nothing is requested, the list stays empty and no message is shown.
                if (EZEOneUtil.isConnectedToInternet(this)) {

                    showProgressDialog("Loading...");
                    NetworkHandler.getWalkInSkillList(TAG, handler,heMasterId, token,keyword,type);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseWalkInIndustryList(JSONObject jsonObject) {
        try {

            // A false status or null data leaves the screen unchanged. A row lacking industryId or
            // industryTitle throws and aborts the parse before anything is shown, even though
            // industrySearchList has already been replaced.
            if (jsonObject != null && jsonObject.getBoolean("status")) {

                if (!jsonObject.isNull("data")) {

                    // The payload is decoded by decryptDecompress; its searchResult array holds
                    // one object per industry.
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context,jsonObject);
                    industrySearchList = new ArrayList<InterviewWalkInIndustryTypesDto>();
                    JSONArray searchResult = data.getJSONArray("searchResult");

                    for (int i = 0; i < searchResult.length(); i++) {

                        JSONObject industry = searchResult.getJSONObject(i);

                            InterviewWalkInIndustryTypesDto dto = new InterviewWalkInIndustryTypesDto();
                            dto.setId(industry.getInt("industryId"));
                            dto.setIndustryName(industry.getString("industryTitle"));
                            industrySearchList.add(dto);

                    }

                    // Same seeding of the map from the earlier selection as on the cached path.
                    for(InterviewWalkInIndustryTypesDto dto: selectedIndustryList){
                        selectedIndustryMap.put(dto.getId(),dto);
                    }


                    populateIndustrySearchList();
                    populateHorizontalList();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over industrySearchList and the map on every call, so any text filter
     * applied to the previous adapter is dropped, then redraws the chips.
     */
    private void populateIndustrySearchList() {

        try {

            walkIndustryAdapter = new WalkIndustryAdapter(this, android.R.layout.simple_list_item_1,industrySearchList,this,selectedIndustryMap);
            lvList.setAdapter(walkIndustryAdapter);
            populateHorizontalList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void populateHorizontalList() {

        try {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The horizontal scroll view accepts only one child, so it is emptied first. lnMain is
            // added back as that child only when something is selected, so an empty selection
            // leaves the strip blank.
            hsv.removeAllViews();
            lnMain.removeAllViews();
            lnMain.setVisibility(View.VISIBLE);

            if (selectedIndustryList.size() != 0) {

                for (int i = 0; i < selectedIndustryList.size(); i++) {
                    final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.horizaontal_skill_tmpl_list_item,
                            null);
                    TextView tvSkillTitle = (TextView) layout.findViewById(R.id.tv_skill_title);
                    final  TextView tvCross = (TextView) layout.findViewById(R.id.tv_cross);
                    // Each cross captures the position it was built for; positions stay valid
                    // because each removal path ends by rebuilding all chips. Example: with chips
                    // A, B, C, tapping B's cross removes index 1, and the rebuild leaves A at 0
                    // and C at 1.
                    final int finalI = i;
                    tvCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                // Drops the id from the map and redraws the adapter before the
                                // list entry is removed by position.
                                setUpMainArrayList( selectedIndustryList.get(finalI).getId());
                                selectedIndustryList.remove(finalI);
                                handleProceedButtonVisibility();
                                populateIndustrySearchList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    tvSkillTitle.setText(selectedIndustryList.get(i).getIndustryName());
                    lnMain.addView(layout);
                }

                hsv.addView(lnMain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the map entry; the caller removes the matching list entry itself.
     */
    private void setUpMainArrayList(int id) {

        try {

            selectedIndustryMap.remove(id);
            walkIndustryAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void selectItem(InterviewWalkInIndustryTypesDto industryDto) {

        // Toggles on the DTO's selected flag, where 0 means unselected. Selecting appends to the
        // list; deselecting removes the DTO by equality and then the first remaining entry with
        // its id.
        if (industryDto.getSelected() == 0) {
            industryDto.setSelected(1);
            selectedIndustryList.add(industryDto);
            walkIndustryAdapter.notifyDataSetChanged();
            populateHorizontalList();
            handleProceedButtonVisibility();

        } else {
            industryDto.setSelected(0);
            selectedIndustryList.remove(industryDto);
            walkIndustryAdapter.notifyDataSetChanged();
            setUpSelectedList(industryDto.getId());
            populateHorizontalList();
            handleProceedButtonVisibility();
        }

    }

    @Override
    public void removeItem(InterviewWalkInIndustryTypesDto industryDto) {

        try {

            // Clears both structures by id; setUpSelectedList already rebuilds the chips, so the
            // following call draws them again.
            selectedIndustryMap.remove(industryDto.getId());
            setUpSelectedList(industryDto.getId());
            populateHorizontalList();
            handleProceedButtonVisibility();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addItem(InterviewWalkInIndustryTypesDto industryDto) {

        try {
            // The map keeps one entry per id, but the list has no duplicate check, so adding the
            // same id twice leaves two chips.
            selectedIndustryMap.put(industryDto.getId(),industryDto);
            selectedIndustryList.add(industryDto);
            populateHorizontalList();
            handleProceedButtonVisibility();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpSelectedList(int id) {

        try {
            // Removes only the first entry with this id and stops, so index shifting after the
            // removal cannot skip an element.
            for (int i = 0; i < selectedIndustryList.size(); i++) {
                if ((selectedIndustryList.get(i).getId() == id)) {
                    selectedIndustryList.remove(i);
                    break;
                }
            }

            populateHorizontalList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_proceed, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Stores the OK item for handleProceedButtonVisibility; until the menu has been prepared,
        // menuOk is null and calls there end in its catch.
        menuOk = menu.findItem(R.id.ok);
        if (!selectedIndustryList.isEmpty() && selectedIndustryList.size() != 0) {
            menuOk.setVisible(true);
        } else {
            menuOk.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.ok) {

            saveIndustryTOWalkIn();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Mirrors the rule in onPrepareOptionsMenu: OK is visible only while at least one industry is
     * selected.
     */
    private void handleProceedButtonVisibility() {

        try {

            if (!selectedIndustryList.isEmpty() && selectedIndustryList.size() != 0) {

                menuOk.setVisible(true);
            } else {
                menuOk.setVisible(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveIndustryTOWalkIn() {

        try {

            Intent intent = new Intent();
            // Uses the same extra name that getIntentValues reads, so the caller can pass this
            // list back to restore the selection next time.
            intent.putExtra("selectedIndustryList", selectedIndustryList);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
