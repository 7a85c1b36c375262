/*
 * Lets the user search the vault entries of a group, pick some of them and return the expenses
 * inside the picked entries to the caller. A search, started by tapping the search row or by the
 * keyboard's search action, sends the trimmed keyword through NetworkHandler. The reply comes back
 * to handler, which parses it into vaultItemList and rebuilds the list adapter. Picks made through
 * the adapter callbacks addItem and removeItem build up in selectedVaultItemList, which outlives
 * new searches and is merged back into each result. The OK menu item shows only while something is
 * picked, and its first tap flattens the picked entries' expenses into the result intent.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.ExpenseListVaultAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.ExpenseVaultItemDto;
import com.welvoria.helloeze.listener.ExpenseVaultItemInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickVaultActivity extends HelloEzeFormModuleActivity implements ExpenseVaultItemInterface{
    private static final String TAG = PickVaultActivity.class.getSimpleName();

    /**
     * The activity itself, captured at construction and used wherever a Context is needed.
     */
    private Context context = PickVaultActivity.this;

    @Bind(R.id.lv_item)
    ListView lvItem;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;

    private ExpenseListVaultAdapter expenseListVaultAdapter;
    /**
     * The rows currently shown. Each parsed response replaces this list, which goes straight to
     * the adapter, so positions in addItem and removeItem index this list.
     */
    private ArrayList<ExpenseVaultItemDto> vaultItemList;
    /**
     * Picks kept across searches. getIntentValue creates this list, so it exists from onCreate
     * onward.
     */
    private ArrayList<ExpenseVaultItemDto> selectedVaultItemList;

    /**
     * Set on the first OK tap and never cleared here, so handleSave runs at most once per activity
     * instance.
     */
    private boolean submitFlag;

    /**
     * The group to search in, read from the "groupId" extra, or 0 if the caller sent none.
     */
    private int groupId;

    /**
     * Created on the activity's thread with no explicit Looper, so replies posted by
     * NetworkHandler run on that thread and may touch views. Both outcomes dismiss the progress
     * dialog that getItemList showed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_VAULT_EXPENSE_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseItemListResponse((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_VAULT_EXPENSE_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        // Only a 401 in arg2 ends the session and closes the screen. Any other failure leaves the
        // current list in place.
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_vault);
        // Binding must come before handleUiElement, which dereferences the bound views.
        ButterKnife.bind(this);
        initToolbar();
        // Must run before any search, so that selectedVaultItemList and groupId are set.
        getIntentValue();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Vault"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PickVaultActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            groupId=getIntent().getIntExtra("groupId", 0);
            selectedVaultItemList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            lnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    getItemList();
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard();
                        getItemList();
                        handled = true;
                    }
                    return handled;
                }
            });

            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getItemList() {
        // When offline, nothing is sent and no dialog is shown, so the list stays unchanged and
        // the user gets no feedback.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                // An empty keyword is still sent as it is.
                String keyword=etSearch.getText().toString().trim();
                showProgressDialog("Loading....");
                NetworkHandler.getExpenseItemList(TAG, handler, token, groupId, keyword);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseItemListResponse(JSONObject output) {
        try {
            if (output != null) {
                // A false status leaves vaultItemList and the view untouched.
                if (output.getBoolean("status")) {
                    ArrayList<ExpenseVaultItemDto> newVaultItemList=new ArrayList<>();
                    // With no "data", the server message is shown as a toast. The list then
                    // becomes empty apart from earlier picks, which checkForSelectedItem adds
                    // back.
                    if (!output.isNull("data")){
                        // The payload arrives in encoded form, and this helper returns the JSON
                        // object that holds "vaultData".
                        JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, output);
                        JSONArray vaultDataArray=data.getJSONArray("vaultData");
                        for (int i = 0; i < vaultDataArray.length(); i++) {
                            JSONObject vaultDataObject = vaultDataArray.getJSONObject(i);
                            ExpenseVaultItemDto vaultDto=new ExpenseVaultItemDto();

                            vaultDto.setId(vaultDataObject.getString("id"));
                            vaultDto.setTitle(vaultDataObject.getString("title"));
                            // isFolder is kept as an int. Together with id, it identifies an entry
                            // when picks are merged.
                            vaultDto.setIsFolder(vaultDataObject.getInt("isFolder"));

                            ArrayList<ExpenseDto> expenseDtoList=new ArrayList<>();
                            // A missing or null "item" gives the entry an empty expense list, so
                            // picking that entry adds nothing to the result.
                            if (vaultDataObject.has("item") && !vaultDataObject.isNull("item")){
                                JSONArray itemArray=vaultDataObject.getJSONArray("item");
                                for (int j = 0; j <itemArray.length(); j++) {
                                    JSONObject itemObject = itemArray.getJSONObject(j);
                                    ExpenseDto expenseDto=new ExpenseDto();
                                    expenseDto.setItemId(itemObject.getString("itemId"));
                                    // expDate is stored twice: parsed with the server date format,
                                    // and as the raw string.
                                    expenseDto.setDate(CommonClass.getCalendarObject(itemObject.getString("expDate"), HelloEzeConstant.serverDateFormat));
                                    expenseDto.setUtcDate(itemObject.getString("expDate"));
                                    expenseDto.setTypeId(itemObject.getInt("expTypeId"));
                                    expenseDto.setParticular(itemObject.getString("notes"));
                                    expenseDto.setCurrencyId(itemObject.getInt("currencyId"));
                                    expenseDto.setCurrencyTitle(itemObject.getString("currencyTitle"));
                                    expenseDto.setConversionRate(itemObject.getString("conversionRate"));
                                    expenseDto.setAmount(itemObject.getString("amount"));
                                    expenseDto.setTypeTitle(itemObject.getString("expTypeTitle"));
                                    expenseDto.setNotes(itemObject.getString("notes"));

                                    expenseDto.setCategoryType(itemObject.getInt("categoryType"));
                                    expenseDto.setStatus(itemObject.getInt("categoryType"));

                                    ArrayList<AttachmentDto> attachmentDtoList=new ArrayList<>();
                                    // Handled the same way as "item": an absent or null value
                                    // yields an empty attachment list.
                                    if (itemObject.has("attachmentList") && !itemObject.isNull("attachmentList")){
                                        JSONArray attachmentArray=itemObject.getJSONArray("attachmentList");
                                        for (int k = 0; k < attachmentArray.length(); k++) {
                                            JSONObject attachmentObject = attachmentArray.getJSONObject(k);
                                            AttachmentDto attachmentDto=new AttachmentDto();
                                            attachmentDto.setFileUrl(attachmentObject.getString("CDNPath"));
                                            attachmentDto.setFileName(attachmentObject.getString("fileName"));
                                            attachmentDtoList.add(attachmentDto);
                                        }
                                    }

                                    expenseDto.setAttachmentList(attachmentDtoList);

                                    expenseDtoList.add(expenseDto);
                                }
                            }
                            vaultDto.setExpenseList(expenseDtoList);
                            newVaultItemList.add(vaultDto);
                        }
                    }else {
                        Toast.makeText(context, output.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                    // Assigned only after the whole response has parsed. A JSON error partway
                    // through is caught below and keeps the previous list.
                    vaultItemList=newVaultItemList;
                    checkForSelectedItem(); // check if any item already selected
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks earlier picks again in a fresh result, and appends the picks the result lacks so they
     * stay visible and can be unpicked. Example: with picks [A] and result [B, A'], where A' has
     * A's id and isFolder, A' gets isSelected 1 and the list stays [B, A']. With picks [A] and
     * result [B, C], the list becomes [B, C, A].
     */
    private void checkForSelectedItem() {
        try {
            if (selectedVaultItemList!=null && !selectedVaultItemList.isEmpty()){
                for (int i = 0; i < selectedVaultItemList.size(); i++) {
                    ExpenseVaultItemDto selectedDto=selectedVaultItemList.get(i);
                    boolean flag=false;
                    for (int j = 0; j <vaultItemList.size(); j++) {
                        ExpenseVaultItemDto vaultItemDto=vaultItemList.get(j);
                        // A match needs both the same id and the same isFolder value, so a folder
                        // and an item that share an id stay distinct.
                        if (selectedDto.getId().equals(vaultItemDto.getId()) && selectedDto.getIsFolder()==vaultItemDto.getIsFolder()){
                            vaultItemDto.setIsSelected(1);
                            vaultItemList.set(j, vaultItemDto);
                            flag=true;
                            // Only the first matching row is marked.
                            break;
                        }
                    }
                    // Unmatched picks go at the end, after the server rows.
                    if (!flag){
                        vaultItemList.add(selectedDto);
                    }
                }
            }
            // Runs even when nothing was picked, so every successful response refreshes the view.
            populateListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // A new adapter is built on each refresh. Passing this registers the activity as the
            // ExpenseVaultItemInterface that receives addItem and removeItem.
            expenseListVaultAdapter=new ExpenseListVaultAdapter(context, R.layout.expense_list_item_tmpl, vaultItemList, this);
            lvItem.setAdapter(expenseListVaultAdapter);
            expenseListVaultAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown forcibly.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Takes a position in vaultItemList, marks that row, redraws and records the pick. It then
     * invalidates the menu so that onPrepareOptionsMenu can show OK. An out-of-range position
     * throws at the first get and is caught, so nothing changes.
     */
    @Override
    public void addItem(int position) {
        try {
            ExpenseVaultItemDto vaultItemDto = vaultItemList.get(position);
            vaultItemDto.setIsSelected(1);
            vaultItemList.set(position, vaultItemDto);

            expenseListVaultAdapter.notifyDataSetChanged();

            selectedVaultItemList.add(vaultItemDto);
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeItem(int position) {
        try {
            ExpenseVaultItemDto vaultItemDto = vaultItemList.get(position);
            vaultItemDto.setIsSelected(0);
            vaultItemList.set(position, vaultItemDto);

            // remove(Object) takes out the first element that equals this row object.
            selectedVaultItemList.remove(vaultItemDto);
            expenseListVaultAdapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mnu_done = menu.findItem(R.id.ok);
        // OK is visible only while at least one pick exists.
        if (selectedVaultItemList!=null && !selectedVaultItemList.isEmpty()){
            mnu_done.setVisible(true);
        }else{
            mnu_done.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ok) {
            // Stops a second tap from starting another save before finish takes effect.
            if (!submitFlag){
                submitFlag=true;
                handleSave();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the expense lists of all picks, in pick order, into one list, which is returned under
     * "itemList" with RESULT_OK. Example: picking a folder holding 2 expenses, then an item
     * holding 1, returns 3 ExpenseDto objects.
     */
    private void handleSave() {
        try {
            ArrayList<ExpenseDto> expenseDtoList=new ArrayList<>();
            for (ExpenseVaultItemDto selectedDto : selectedVaultItemList){
                ArrayList<ExpenseDto> selectedExpenDtoList=selectedDto.getExpenseList();
                for (ExpenseDto dto : selectedExpenDtoList){
                    expenseDtoList.add(dto);
                }
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("itemList", expenseDtoList);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
