/*
 * Shows and edits a list of expenses passed in by the caller, and returns the updated list when
 * saved. The currency list, group id and expense list come from the launching intent; an empty or
 * absent list opens AddExpenseActivity straight away. Adding, editing and selecting all go through
 * AddExpenseActivity for a result. onActivityResult merges that result into expenseList before the
 * RecyclerView is rebuilt. The adapter calls back through ExpenseInterface to edit, select or
 * remove rows, and the save menu item finishes with expenseList as the result.
 */
package com.welvoria.helloeze.form.sales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.form.AddExpenseActivity;
import com.welvoria.helloeze.form.sales.adapter.SalesExpenseListAdapter;
import com.welvoria.helloeze.listener.ExpenseInterface;

import java.util.ArrayList;

public class SalesExpenseListActivity extends HelloEzeFormModuleActivity implements ExpenseInterface {

    private static final String TAG = SalesExpenseListActivity.class.getSimpleName();
    private Context context = this;
    private final static int INTENT_ADD_EXPENSE = 1001;

    /**
     * Passed through unchanged to every AddExpenseActivity launch.
     */
    private ArrayList<CurrencyDto> currencyList;
    /**
     * expenseList is the list that is shown and returned. addedExpenseList holds extra entries
     * returned by AddExpenseActivity until they are merged in.
     */
    private ArrayList<ExpenseDto> expenseList, addedExpenseList;
    /**
     * isEditItem is 1 while editing and 0 while adding, and is forwarded to AddExpenseActivity.
     * isOnlyView is forwarded both to that activity and to the adapter.
     */
    private int groupId, isOnlyView, isEditItem;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.lv_expense_list)
    RecyclerView lvExpenseList;

    @Bind(R.id.tv_no_expense)
    TextView tvNoExpense;

    @Bind(R.id.btn_add_expense)
    Button btnAddExpense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_expense_list);
        ButterKnife.bind(this);
        initToolbar();
        // May start AddExpenseActivity at once when no expenses were passed in.
        getIntentValue();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Expense List"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try{
            Intent intent = getIntent();
            currencyList = (ArrayList<CurrencyDto>) intent.getSerializableExtra("currencyList");
            // Defaults to 0 when the intent carries no group id.
            groupId = intent.getIntExtra("groupId", 0);
            expenseList = (ArrayList<ExpenseDto>) intent.getSerializableExtra("expenseList");
            if(expenseList != null && !expenseList.isEmpty()){
                populateExpenseList();
            }else{
                // An empty list is created so that later results can be appended to it.
                expenseList = new ArrayList<>();
                launchExpenseAddActivity(null, -1);
            }
            // The result of the launch above arrives only after this line has run, so the list
            // exists by the time onActivityResult reads it.
            addedExpenseList = new ArrayList<>();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateExpenseList() {
        try{
            if(expenseList != null && !expenseList.isEmpty()){
                lvExpenseList.setVisibility(View.VISIBLE);
                tvNoExpense.setVisibility(View.GONE);
                // A new adapter is built on every call, so each change to expenseList is shown by
                // rebuilding the list rather than by notifying the adapter.
                SalesExpenseListAdapter expenseListAdapter=new SalesExpenseListAdapter(context,expenseList, this,isOnlyView);
                lvExpenseList.setAdapter(expenseListAdapter);
                lvExpenseList.setNestedScrollingEnabled(false);

                LinearLayoutManager recieptLayoutManger=new LinearLayoutManager(this);
                recieptLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
                lvExpenseList.setLayoutManager(recieptLayoutManger);
            }else{
                // Reached after the last item is removed; the empty-state text is shown instead of
                // the list.
                lvExpenseList.setVisibility(View.GONE);
                tvNoExpense.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void handleUiElement() {
        try{
            btnAddExpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the flag so that an add made after an edit is not sent as an edit.
                    isEditItem = 0;
                    launchExpenseAddActivity(null, -1);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null expense with position -1 marks a new entry; an existing row passes itself and its
     * index.
     */
    private void launchExpenseAddActivity(ExpenseDto expense, int position) {
        try {
            Intent intent = new Intent(context, AddExpenseActivity.class);
            intent.putExtra("currencyList", currencyList);
            intent.putExtra("groupId", groupId);
            intent.putExtra("expenseDto", expense);
            intent.putExtra("position", position);
            intent.putExtra("isOnlyView", isOnlyView);
            intent.putExtra("isEditItem", isEditItem);
            startActivityForResult(intent, INTENT_ADD_EXPENSE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.Save_form);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Save returns the list and consumes the event; other items go to the superclass.
        if (menuItem.getItemId() == R.id.Save_form) {
            handleSave();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void handleSave() {
        try{
            Intent intent = new Intent();
            // Every change made on this screen is already applied to expenseList, so the list is
            // returned as it is.
            intent.putExtra("expenseList",expenseList);
            setResult(RESULT_OK,intent);
            SalesExpenseListActivity.this.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_ADD_EXPENSE && resultCode == RESULT_OK) {
            ExpenseDto expenseDto = (ExpenseDto) data.getSerializableExtra("expense");
            int position          = data.getIntExtra("position",-1);
            // Replaces the pending list only when the result carries one; otherwise the empty list
            // from earlier is kept.
            if(data.hasExtra("addedExpenseList")) addedExpenseList = (ArrayList<ExpenseDto>) data.getSerializableExtra("addedExpenseList");
            // Position -1 means an add, and only the returned addedExpenseList is appended. For
            // example, two returned entries added to a list of three give five.
            if(position == -1) {
                if(addedExpenseList != null && !addedExpenseList.isEmpty()) {
                    expenseList.addAll(addedExpenseList);
                    addedExpenseList = new ArrayList<>();
                }
            }
            else {
                // Replaces the edited entry in place and also appends any extra entries returned
                // with it. That list is then reset as well.
                expenseList.set(position, expenseDto);
                if(addedExpenseList != null && !addedExpenseList.isEmpty()) {
                    expenseList.addAll(addedExpenseList);
                    addedExpenseList = new ArrayList<>();
                }
            }
            // The view is rebuilt after either branch.
            populateExpenseList();
        }
    }
    @Override
    public void editItem(int position) {
        try{
            // Flags the launch as an edit before passing the row and its position.
            isEditItem = 1;
            launchExpenseAddActivity(expenseList.get(position),position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void removeItem(int position) {
        try{
            // Later rows shift down by one, and the rebuild below refreshes the positions the
            // adapter holds. An index out of range is caught and logged.
            expenseList.remove(position);
            populateExpenseList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position) {
        try{
            // Unlike editItem, this leaves isEditItem at whatever value it was last set to.
            launchExpenseAddActivity(expenseList.get(position),position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void openAttachment(int position) {

    }
}
