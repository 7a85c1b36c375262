/*
 * Shows a list of sales items for a group, lets the user pick items and quantities, and returns
 * the picks to the caller. The launch extras decide where the list comes from: a full item list
 * passed back from an earlier visit, a previous selection on its own, or otherwise a network fetch
 * whose reply reaches parseInventoryListResponse through the handler. The adapter calls back into
 * selectItem, unSelectItem and changeItem, which keep salesInventoryList and selectedItemList in
 * step by item id and refresh the count and total bar through setUpSelectedItem. The Done menu
 * item hands both lists back as the activity result, unless the screen was opened view-only.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.InventoryListAdapter;
import com.welvoria.helloeze.common.HelloEzeMethod;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.SalesInventoryDto;
import com.welvoria.helloeze.form.sales.SalesItemDetailsActivity;
import com.welvoria.helloeze.listener.SalesInventoryInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesInventoryActivity  extends HelloEzeFormModuleActivity implements SalesInventoryInterface{
    private static final String TAG = SalesInventoryActivity.class.getSimpleName();
    private Context context = this;
    private int groupId;
    /**
     * Every item the list view shows. Positions reported by the adapter index into this list, and
     * it is handed back to the caller on submit so that the next launch can skip the fetch.
     */
    private ArrayList<SalesInventoryDto> salesInventoryList;
    private ListView lvItem;
    /**
     * A value of 1 means view-only: the adapter receives it, and the Done item just closes the
     * screen without returning a result. Any other value allows submitting.
     */
    private int isOnlyView;
    private InventoryListAdapter inventoryListAdapter;
    private LinearLayout lnSubmit;
    private TextView tvSelected,tvTotal;
    /**
     * Items the user has picked, matched to salesInventoryList entries by item id. Its size and
     * its rate-times-quantity sum drive the bottom bar.
     */
    private ArrayList<SalesInventoryDto> selectedItemList;
    private MenuItem menuProceed;
    /**
     * Supplies the currency symbol for the total, and is passed on to the adapter and to the item
     * details screen.
     */
    private CurrencyDto masterCurrencyDto;
    private TextView tvNoList;
    /**
     * Receives the network reply on the main thread. arg1 tells success from failure, and on
     * success obj carries the JSON response.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message){
            switch (message.arg1){
                case Constant.MessageState.GET_INVENTORY_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseInventoryListResponse((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_INVENTORY_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * On a 401 in arg2 the session is logged out and this screen is closed. Other failure codes
     * leave the screen open with whatever list it already had.
     */
    private void handleInvalidToken(Message message){
        switch (message.arg2){
            case 401:
                WelvoRiaCommonClass.logoutSession(context);
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before views are looked up, and views must be found before
        // getIntentValue, because it may fill the list and the bottom bar right away.
        setContentView(R.layout.activity_sales_inventory);
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
    }

    private void handleUiElement() {

    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Item List"));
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
            tvNoList = (TextView)findViewById(R.id.tv_no_list);
            lvItem = (ListView)findViewById(R.id.lv_item);
            lnSubmit = (LinearLayout)findViewById(R.id.ln_submit);
            tvSelected = (TextView)findViewById(R.id.tv_selected);
            tvTotal = (TextView)findViewById(R.id.tv_total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            groupId = intent.getIntExtra("groupId",0);
            masterCurrencyDto = (CurrencyDto)intent.getSerializableExtra("currencyDto");
            selectedItemList = (ArrayList<SalesInventoryDto>)intent.getSerializableExtra("selectedInventoryList");
            isOnlyView = intent.getIntExtra("isOnlyView",0);
            salesInventoryList = (ArrayList<SalesInventoryDto>)intent.getSerializableExtra("salesInventoryList");
            // For example, returning here with the list from a prior submit reuses it as is,
            // keeping each item's selected flag and quantity. Without it, a passed selection alone
            // becomes the shown list. With neither, the selection starts empty and the items are
            // fetched.
            if(salesInventoryList != null && !salesInventoryList.isEmpty()){
                populateListView(salesInventoryList);
                setUpSelectedItem();
            }else if(selectedItemList != null && !selectedItemList.isEmpty()){
                // This is a new list, so later membership changes to the shown list don't alter
                // selectedItemList, though both lists hold the same item objects.
                salesInventoryList = new ArrayList<>(selectedItemList);
                populateListView(salesInventoryList);
                setUpSelectedItem();
            }else{
                selectedItemList = new ArrayList<>();
                getItemList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void getItemList() {
        // Without a connection nothing is requested and no progress dialog appears.
        if(EZEOneUtil.isConnectedToInternet(context)){
            showProgressDialog("Loading...");
            NetworkHandler.getInventoryList(TAG,handler,token,groupId);
        }
    }
    private void parseInventoryListResponse(JSONObject object) {
        try {
            // Only a reply whose status is true reaches the list. A false status leaves the screen
            // unchanged.
            if(object!=null && object.getBoolean("status")){
                if (!object.isNull("data")) {
                    JSONObject jsonObject = WelvoRiaCommonClass.decryptDecompress(context, object);
                    // A new list replaces any earlier one, so a refetch does not append
                    // duplicates.
                    salesInventoryList = new ArrayList<SalesInventoryDto>();
                    if(jsonObject .has("salesItems") && !jsonObject.isNull("salesItems")){
                        JSONArray jsonArray = jsonObject.getJSONArray("salesItems");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                            SalesInventoryDto salesInventoryDto = new SalesInventoryDto();
                            // These fields are read with getString or getInt, so a missing one
                            // throws. Control then jumps to the catch below, and populateListView
                            // is skipped for this reply.
                            salesInventoryDto.setItemId(itemJsonObject.getString("itemId"));
                            salesInventoryDto.setDescription(itemJsonObject.getString("description"));
                            salesInventoryDto.setItemCode(itemJsonObject.getString("itemCode"));
                            salesInventoryDto.setItemImage(itemJsonObject.getString("itemImage"));
                            salesInventoryDto.setItemName(itemJsonObject.getString("itemName"));
                            // Only itemRate may be absent or null. It defaults to "0.00" so that
                            // setUpSelectedItem can still parse it as a float.
                            if(itemJsonObject.has("itemRate") && !itemJsonObject.isNull("itemRate")){
                                salesInventoryDto.setItemRate(itemJsonObject.getString("itemRate"));
                            }else{
                                salesInventoryDto.setItemRate("0.00");
                            }
                            salesInventoryDto.setMaxQuantity(itemJsonObject.getInt("maxQuantity"));
                            salesInventoryDto.setMinQuantity(itemJsonObject.getInt("minQuantity"));
                            salesInventoryDto.setNotes(itemJsonObject.getString("notes"));
                            salesInventoryDto.setUOMTitle(itemJsonObject.getString("UOMTitle"));
                            salesInventoryDto.setUOM(itemJsonObject.getString("UOM"));
                            ArrayList<String> stringArrayList = new ArrayList<>();
                            if(itemJsonObject.has("itemBanners") && !itemJsonObject.isNull("itemBanners")){
                                JSONArray array = itemJsonObject.getJSONArray("itemBanners");
                                for(int j=0;j<array.length();j++){
                                    stringArrayList.add(array.getString(j));
                                }
                            }
                            salesInventoryDto.setBannersList(stringArrayList);
                            // Items whose maxQuantity is 0 or less are left out. For example, with
                            // maxQuantity 0 the DTO is built but never added.
                            if(itemJsonObject.getInt("maxQuantity")>0) {
                                salesInventoryList.add(salesInventoryDto);
                            }
                        }
                    }
                }
                // This runs even when data is null. In that case salesInventoryList keeps its
                // previous value, and an empty or null list shows the no-items text.
                populateListView(salesInventoryList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds a fresh adapter over the given list on each call and passes this activity as the
     * listener for select, unselect and quantity changes. An empty or null list hides the list
     * view and shows the no-items text instead.
     */
    private void populateListView(ArrayList<SalesInventoryDto> salesInventoryList) {
        if(salesInventoryList != null && !salesInventoryList.isEmpty()){
            tvNoList.setVisibility(View.GONE);
            lvItem.setVisibility(View.VISIBLE);
            inventoryListAdapter = new InventoryListAdapter(context,R.layout.ezeone_contact_list_item_tmpl,salesInventoryList,masterCurrencyDto,isOnlyView,this);
            lvItem.setAdapter(inventoryListAdapter);
            HelloEzeMethod.setListViewHeightBasedOnChildren(lvItem);
            inventoryListAdapter.notifyDataSetChanged();
            lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a row opens its details screen, passing the adapter's item at that
                    // position and the master currency as serialized extras.
                    SalesInventoryDto salesInventoryDto = inventoryListAdapter.getItemAtPosition(position);
                    launchSalesItemDetailsActivity(salesInventoryDto);
                }
            });
        }else{
            tvNoList.setVisibility(View.VISIBLE);
            lvItem.setVisibility(View.GONE);
        }
    }

    private void launchSalesItemDetailsActivity(SalesInventoryDto salesInventoryDto) {
        try {
            Intent intent = new Intent(context, SalesItemDetailsActivity.class);
            intent.putExtra("salesInventoryDto",salesInventoryDto);
            intent.putExtra("masterCurrencyDto",masterCurrencyDto);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Stores the new quantity on the item and redraws. It then replaces the matching entry in
     * selectedItemList by item id so the total reflects the change. An item that is not in the
     * selection is only updated in the shown list.
     */
    @Override
    public void changeItem(int position, int quantity) {
        SalesInventoryDto salesInventoryDto = salesInventoryList.get(position);
        salesInventoryDto.setQuantity(quantity);
        salesInventoryList.set(position,salesInventoryDto);
        inventoryListAdapter.notifyDataSetChanged();
        addItem(salesInventoryDto);

    }

    /**
     * Marks the item selected and uses its minimum quantity as the starting count, then appends it
     * to the selection and refreshes the bar. For example, minQuantity 2 at rate "5.00" adds 10.00
     * to the total.
     */
    @Override
    public void selectItem(int position) {
        SalesInventoryDto salesInventoryDto = salesInventoryList.get(position);
        salesInventoryDto.setSelected(1);
        salesInventoryDto.setQuantity(salesInventoryDto.getMinQuantity());
        salesInventoryList.set(position,salesInventoryDto);
        selectedItemList.add(salesInventoryDto);
        inventoryListAdapter.notifyDataSetChanged();
        setUpSelectedItem();
    }

    /**
     * Clears the selected flag and sets the quantity to zero before removing the item from the
     * selection by id.
     */
    @Override
    public void unSelectItem(int position) {
        try {
            SalesInventoryDto salesInventoryDto = salesInventoryList.get(position);
            salesInventoryDto.setSelected(0);
            salesInventoryDto.setQuantity(0);
            salesInventoryList.set(position,salesInventoryDto);
            inventoryListAdapter.notifyDataSetChanged();
            removeItem(salesInventoryDto);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void removeItem(SalesInventoryDto salesInventoryDto) {
        try {
            // Stops at the first id match, so only one entry is removed and the bar refreshed.
            // With no match, the bar is not refreshed.
            for(int i=0;i<selectedItemList.size();i++){
                if(salesInventoryDto.getItemId().equals(selectedItemList.get(i).getItemId())){
                    selectedItemList.remove(i);
                    setUpSelectedItem();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void addItem(SalesInventoryDto salesInventoryDto) {
        try {
            // Replaces the first entry with the same id. Nothing is appended when there is no
            // match.
            for(int i=0;i<selectedItemList.size();i++){
                if(salesInventoryDto.getItemId().equals(selectedItemList.get(i).getItemId())){
                    selectedItemList.set(i,salesInventoryDto);
                    setUpSelectedItem();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * While anything is selected, shows the count and a rate-times-quantity total. When the
     * selection is empty, the whole bar is hidden.
     */
    private void setUpSelectedItem() {
        if(selectedItemList.size()>0){
            lnSubmit.setVisibility(View.VISIBLE);
            tvSelected.setText(selectedItemList.size()+" Selected");
            float totalRate = 0;
            for(SalesInventoryDto salesInventoryDto : selectedItemList){
                // Rates are stored as strings and parsed on each refresh. For example, quantity 3
                // at "10.50" plus quantity 1 at "4.00" gives 35.50, shown as the currency symbol,
                // a space and "35.50".
                float price = salesInventoryDto.getQuantity()*Float.parseFloat(salesInventoryDto.getItemRate());
                totalRate =totalRate+price;
            }
            // A zero total, as when every selected rate is "0.00", hides the total while the count
            // stays visible.
            if(totalRate==0){
                tvTotal.setVisibility(View.GONE);
            }else{
                tvTotal.setVisibility(View.VISIBLE);
                tvTotal.setText(masterCurrencyDto.getCurrencySymbol()+" "+String.format("%.2f",totalRate));
            }


        }else{
            lnSubmit.setVisibility(View.GONE);
        }

    }

    private void handleSubmit() {
        try {
            // Both lists go back under the same keys that getIntentValue reads, so passing them
            // into the next launch restores the selection and skips the fetch.
            Intent intent = new Intent();
            intent.putExtra("selectedInventoryList",selectedItemList);
            intent.putExtra("salesInventoryList",salesInventoryList);
            setResult(RESULT_OK, intent);
            finish();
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
        // The Done item's title is set again each time the menu is prepared.
        menuProceed = menu.findItem(R.id.ok);
        menuProceed.setTitle("Done-->");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.ok:
                // View-only mode closes without calling setResult, so the caller gets no selection
                // back.
                if(isOnlyView == 1){
                    finish();
                }else {
                    handleSubmit();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
