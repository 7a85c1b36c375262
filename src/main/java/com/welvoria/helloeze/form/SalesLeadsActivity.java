/*
 * Lists sales enquiry leads stored locally for a group and lets the user filter them as open,
 * closed or all, open one, or start a new one. getSalesLeads reads the saved form transactions
 * through MessageDbHelper, parses each one's JSON form data into a SalesLeadsDto and sorts it into
 * three lists by its numeric status. The radio group listener hands one of those lists to
 * populateListView, which copies it into salesLeadsList; initToolbar then puts that list's size in
 * the title. Row taps and the New menu item both go through launchSalesEnquiryActivity, which
 * loads or creates the message and starts SalesEnquiryActivity.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.SalesLeadsAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.FormTransactionDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.SalesLeadsDto;
import com.welvoria.helloeze.listener.SalesInterface;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesLeadsActivity extends HelloEzeFormModuleActivity implements SalesInterface{
    private static final String TAG = "SalesLeadsActivity";
    private ListView lvList;
    /**
     * salesLeadsList is a copy of whichever filter list is shown, and both the adapter positions
     * and the toolbar count refer to it. The other three lists are filled by getSalesLeads.
     */
    private ArrayList<SalesLeadsDto> salesLeadsList,salesLeadsListOpen,salesLeadsListClose,salesLeadsListAll;
    private Context context = this;
    private ImageView ivClear,ivFilter;
    private String formTitle;
    private TextView tvNoItem;
    private int groupId;
    private MessageDto messageDto;
    private LinearLayout lnOldForm;
    private String learnMessageId;
    private RadioButton rbOpen,rbClose,rbAll;
    private RadioGroup rgFilter;
    private int filterValue = 1;
    /**
     * Static reference to the most recently created instance of this screen, set in onCreate.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_leads);
        HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        // The form name from the launch extra is the base of the toolbar title.
        formTitle = helloEzeFormDto.getFormName();
        fa = SalesLeadsActivity.this;
        // Views must be found before getIntentValue shows or hides the banner. The lists must be
        // built before rbOpen is checked, so that a check change through the listener attached in
        // handleUiElement has data to show.
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        getSalesLeads();
        rbOpen.setChecked(true);
    }

    private void handleUiElement() {
        // The banner opens the form list for the same group and learn message id, then closes this
        // screen.
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFormListActivity(groupId,learnMessageId);
                finish();
            }
        });
        // This only hides the banner on the current screen. It is shown again on the next onCreate
        // if learnMessageId is still non-blank.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnOldForm.setVisibility(View.GONE);
            }
        });

        // Each choice shows its list and then rebuilds the toolbar. initToolbar must come after
        // populateListView because the title count is read from salesLeadsList.
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_all:
                        populateListView(salesLeadsListAll);
                        initToolbar();
                        break;
                    case R.id.rb_close:
                        populateListView(salesLeadsListClose);
                        initToolbar();
                        break;
                    case R.id.rb_open:
                        populateListView(salesLeadsListOpen);
                        initToolbar();
                        break;
                }
            }
        });
    }

    /**
     * Creates the three filter lists anew on each call and fills them from the database, so leads
     * added by earlier calls do not pile up.
     */
    private void getSalesLeads() {
        salesLeadsListOpen = new ArrayList<SalesLeadsDto>();
        salesLeadsListClose = new ArrayList<SalesLeadsDto>();
        salesLeadsListAll = new ArrayList<SalesLeadsDto>();
        MessageDbHelper messageDbHelper = new MessageDbHelper(this);
        // Rows are fetched only for this group and the sales enquiry form type.
        ArrayList<FormTransactionDto> formTransactionDtoArrayList = messageDbHelper.getSalesLeadsList(groupId,HelloEzeConstant.FORM_SALES_ENQUIRY);

        // This is declared outside the loop and reset for every parsed row, so a row without
        // "status" counts as 0.
        int status = 0;
        for(int i=0;i<formTransactionDtoArrayList.size();i++){
            String formData = formTransactionDtoArrayList.get(i).getFormData();
            // Rows with null or blank form data are skipped and appear in no list.
            if(formData!=null && formData.trim().length()>0){
                try{
                    SalesLeadsDto salesLeadsDto = new SalesLeadsDto();

                    JSONObject jsonObject = new JSONObject(formData);
                    salesLeadsDto.setLocalTransactionId(formTransactionDtoArrayList.get(i).getLocalTransactionId());
                    // Each optional field that is missing or JSON null gets a default: an empty
                    // string for text and for the creation date, and "0" for the client id.
                    if(jsonObject.has("createdDate") && !jsonObject.isNull("createdDate")){
                        salesLeadsDto.setCreatedDateTime(CommonClass.getDate(jsonObject.getString("createdDate")));
                    }else{
                        salesLeadsDto.setCreatedDateTime("");
                    }
                    if(jsonObject.has("clientId") && !jsonObject.isNull("clientId")){
                        salesLeadsDto.setSalesId(jsonObject.getString("clientId"));
                    }else{
                        salesLeadsDto.setSalesId("0");
                    }
                    if(jsonObject.has("clientName") && !jsonObject.isNull("clientName")){
                        salesLeadsDto.setClientName(jsonObject.getString("clientName"));
                    }else{
                        salesLeadsDto.setClientName("");
                    }
                    if(jsonObject.has("clientCompany") && !jsonObject.isNull("clientCompany")){
                        salesLeadsDto.setCompany(jsonObject.getString("clientCompany"));
                    }else{
                        salesLeadsDto.setCompany("");
                    }
                    if(jsonObject.has("requirement") && !jsonObject.isNull("requirement")){
                        salesLeadsDto.setRequirement(jsonObject.getString("requirement"));
                    }else{
                        salesLeadsDto.setRequirement("");
                    }
                    if(jsonObject.has("categoryTitle") && !jsonObject.isNull("categoryTitle")){
                        salesLeadsDto.setCategory(jsonObject.getString("categoryTitle"));
                    }else{
                        salesLeadsDto.setCategory("");
                    }
                    if(jsonObject.has("stageTitle") && !jsonObject.isNull("stageTitle")){
                        salesLeadsDto.setStage(jsonObject.getString("stageTitle"));
                    }else{
                        salesLeadsDto.setStage("");
                    }
                    if(jsonObject.has("statusTitle") && !jsonObject.isNull("statusTitle")){
                        salesLeadsDto.setStatus(jsonObject.getString("statusTitle"));
                    }else{
                        salesLeadsDto.setStatus("");
                    }
                    // generatorName
                    JSONArray assignHistoryArray = new JSONArray();
                    if(jsonObject.has("assignHistory") && !jsonObject.isNull("assignHistory")){
                        // assignHistory is stored as a JSON string, so it is read with getString
                        // and parsed a second time. Its first entry's name becomes the generator
                        // name, or an empty string when the history is absent or empty.
                        assignHistoryArray = new JSONArray(jsonObject.getString("assignHistory"));
                    }
                    if(assignHistoryArray.length()>0){
                        salesLeadsDto.setGeneratorName(assignHistoryArray.getJSONObject(0).getString("name"));
                    }else{
                        salesLeadsDto.setGeneratorName("");
                    }

                    // Colours alternate by index in the database list, not in a filtered list: row
                    // 0 gets #B6E9FF, row 1 #FFE4D1 and row 2 #B6E9FF again. A skipped row still
                    // uses up an index.
                    if(i%2 ==0){
                        salesLeadsDto.setColorCode("#B6E9FF");
                    }else{
                        salesLeadsDto.setColorCode("#FFE4D1");
                    }
                    if(jsonObject.has("status") && !jsonObject.isNull("status")){
                        status = jsonObject.getInt("status");
                    }else{
                        status = 0;
                    }
                    // Status 4, 8 or 9 counts as closed, and every other value, 0 included, as
                    // open. For example, status 8 goes to the closed and all lists, and status 2
                    // to the open and all lists.
                    if(status==4||status==8||status==9){
                        salesLeadsListClose.add(salesLeadsDto);
                    }else{
                        salesLeadsListOpen.add(salesLeadsDto);
                    }
                    salesLeadsListAll.add(salesLeadsDto);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            // With three leads shown, the title reads formTitle followed by " (3)". An empty list
            // gives the bare form title.
            if(salesLeadsList !=null && salesLeadsList.size()>0){
                toolbar.setTitle(formTitle+" ("+salesLeadsList.size()+")");
            }else{
                toolbar.setTitle(formTitle);
            }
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
    private void initialiseUiElement() {
        try {
            lnOldForm = (LinearLayout)findViewById(R.id.ln_old_form);
            ivClear = (ImageView)findViewById(R.id.iv_clear);
            tvNoItem = (TextView)findViewById(R.id.tv_no_item);
            lvList = (ListView)findViewById(R.id.lv_list);
            rgFilter = (RadioGroup)findViewById(R.id.rg_filter);
            rbOpen = (RadioButton)findViewById(R.id.rb_open);
            rbClose = (RadioButton)findViewById(R.id.rb_close);
            rbAll = (RadioButton)findViewById(R.id.rb_all);
            ivFilter = (ImageView)findViewById(R.id.iv_filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto)intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId",0);
            // A non-blank learn message id shows the banner that leads to the older form list, and
            // a blank one hides it.
            learnMessageId = messageDto.getLearnMessageId();
            if(learnMessageId.trim().length()>0){
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            }else{
                lnOldForm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void populateListView(ArrayList<SalesLeadsDto> salesLeadsList) {
        if(salesLeadsList!=null && !salesLeadsList.isEmpty()){
            // The field gets its own copy while the adapter keeps the passed list. Both share one
            // order, so a position from the adapter picks the same lead from the copy.
            this.salesLeadsList = new ArrayList<SalesLeadsDto>(salesLeadsList);
            lvList.setVisibility(View.VISIBLE);
            tvNoItem.setVisibility(View.GONE);
            SalesLeadsAdapter salesLeadsAdapter = new SalesLeadsAdapter(context,R.layout.leave_balance_list_item_tmpl,salesLeadsList,this);
            lvList.setAdapter(salesLeadsAdapter);
            salesLeadsAdapter.notifyDataSetChanged();

        }else{
            // the shown list is empty, so the title count must not keep the previous filter's size
            this.salesLeadsList = new ArrayList<SalesLeadsDto>();
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }
    }

    @Override
    public void openForm(int position) {
        try {
            SalesLeadsDto salesLeadsDto = salesLeadsList.get(position);
            launchSalesEnquiryActivity(salesLeadsDto,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_new:
                // A new lead is launched with a null lead and a fresh MessageDto.
                launchSalesEnquiryActivity(null,true);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * For an existing lead, the stored message is looked up by its local transaction id. In both
     * cases the form details for the sales enquiry form and this group are fetched and sent along
     * with the group id. messageDto is overwritten with the message sent, and this screen stays
     * open underneath.
     */
    private void launchSalesEnquiryActivity(SalesLeadsDto salesLeadsDto ,boolean isNew){

        if(isNew){
            messageDto = new MessageDto();
        }else{
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);
            messageDto = messageDbHelper.getMessage(salesLeadsDto.getLocalTransactionId());
        }
        Intent intent = new Intent(context,SalesEnquiryActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("messageDto",messageDto);
        intent.putExtra("salesLeadsDto",salesLeadsDto);
        intent.putExtra("helloEzeFormDto",new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_SALES_ENQUIRY,groupId));
        context.startActivity(intent);
    }
}
