/*
 * Lets the user pick a sales company and hands the choice back to the calling screen as a result.
 * A search can start from the keyboard search action, a tap on the search row, or the third typed
 * character. It sends the trimmed text, groupId and token through NetworkHandler, and the reply
 * comes back on handler. The reply is decoded into companyList, and populateSearchList shows it
 * through a filterable adapter. Tapping a row, or adding a company in AddSalesCompanyActivity,
 * ends the screen via handleSelect with the company under "companyDto"; an edit instead replaces
 * its entry and redraws the list.
 */
package com.welvoria.helloeze.form.sales;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.welvoria.helloeze.form.sales.adapter.SalesCompanyListAdapter;
import com.welvoria.helloeze.form.sales.dto.SalesCompanyDto;
import com.welvoria.helloeze.form.sales.listener.SalesCompanyListener;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectSalesCompanyActivity extends HelloEzeFormModuleActivity implements
        SalesCompanyListener {

    private static final String TAG = SelectSalesCompanyActivity.class
            .getSimpleName();

    /**
     * Read from the "groupId" extra and sent with every company search; it is 0 when the extra is
     * absent.
     */
    private int groupId;
    /**
     * Request code that pairs startActivityForResult in launchAddCompanyActivity with the check in
     * onActivityResult.
     */
    private static final int INTENT_ADD_COMPANY = 1001;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_no_company)
    TextView tvNoCompany;
    @Bind(R.id.lv_item)
    ListView lvList;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    private Context context = this;
    /**
     * Last full search text seen by afterTextChanged. populateSearchList reuses it to filter each
     * freshly built adapter, and it stays null until the first edit.
     */
    String text;
    private SalesCompanyListAdapter salesCompanyListAdapter;
    /**
     * Replaced by a new list on each successful parse, so it holds only the latest server result.
     * edit and onActivityResult index into it by position.
     */
    private ArrayList<SalesCompanyDto> companyList;


    /**
     * The no-argument Handler constructor ties this handler to the looper of the thread that
     * builds the activity, so request callbacks run there, where views may be touched.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // The outcome code travels in arg1 and the reply in obj; handleInvalidToken reads arg2
            // on failure. Any other code is ignored.
            switch (msg.arg1) {

                // company list received
                case Constant.MessageState.GET_SALES_COMPANY_SUCCESS:
                    dismissProgressDialog();
                    parseGetClientList((JSONObject) msg.obj);
                    break;

                // request rejected, token may be invalid
                case Constant.MessageState.GET_SALES_COMPANY_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // Only a 401 logs out and closes the screen. Any other failure just closes the
            // progress dialog and leaves the current list shown.
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind resolves the annotated fields, and both
        // must happen before initToolbar and handleUiElement use those fields.
        setContentView(R.layout.activity_select_sales_company);
        ButterKnife.bind(this);
        initToolbar();
        getIntentValue();
        handleUiElement();
    }

    private void getIntentValue() {
        try {
            groupId = getIntent().getIntExtra("groupId", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null company with position -1 marks a new entry; onActivityResult relies
                    // on that -1 to select the result instead of replacing a row.
                    launchAddCompanyActivity(null, 0, -1);
                }
            });
            lnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    getCompanyListService();
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the keyboard's search action is consumed; returning false leaves any
                    // other action to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard();
                        getCompanyListService();
                        return true;
                    }
                    return false;
                }
            });
            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field fires the watcher below. It hides this button and, when a
                    // list is loaded, filters that list with the empty text.
                    etSearch.setText("");

                }
            });

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Visibility follows the trimmed text, so a field holding only spaces keeps
                    // the button hidden.
                    if (etSearch.getText().toString().trim().length() > 0) {
                        btnClear.setVisibility(View.VISIBLE);

                    } else {
                        btnClear.setVisibility(View.INVISIBLE);

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    text = s.toString();
                    // search on the server once three characters are typed, otherwise filter locally
                    if (text.length() == 3) {
                        hideKeyboard();
                        getCompanyListService();

                    } else {
                        // A loaded, non-empty list also means populateSearchList has created the
                        // adapter.
                        if (companyList != null && !companyList.isEmpty()) {
                            salesCompanyListAdapter.getFilter().filter(text);
                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {

        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Select Company"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable upArrow = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            toolbar.setNavigationIcon(upArrow);
            // The back arrow finishes without calling setResult, so the caller receives no
            // company.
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

    private void getCompanyListService() {
        try {
            // Without a connection nothing is sent and no progress dialog appears.
            if (EZEOneUtil
                    .isConnectedToInternet(context)) {
                String searchText = etSearch.getText().toString().trim();
                showProgressDialog("Loading....");
                // handler dismisses this dialog on both the success and the failure code.
                NetworkHandler.getSalesCompanyList(TAG, handler, token, groupId, searchText, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGetClientList(JSONObject jObj) {
        try {
            if (jObj != null) {
                // When "status" is false, the list and screen stay unchanged.
                int status = jObj.getBoolean("status") ? 1 : 0;
                if (status == 1) {

                    // A null or missing "data" means no companies. The server's "message" is shown
                    // as a toast, and the previous list stays on screen.
                    boolean isData = jObj.isNull("data");
                    if (!isData) {
                        // The list is replaced before decoding. If any entry throws a
                        // JSONException, the list is left partly filled, populateSearchList is
                        // skipped, and the catch below only logs the error.
                        companyList = new ArrayList<SalesCompanyDto>();
                        JSONObject objResponse = WelvoRiaCommonClass.decryptDecompress(context, jObj);
                        JSONArray jArr = objResponse.getJSONArray("companyList");
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject obj = jArr.getJSONObject(i);
                            SalesCompanyDto dto = new SalesCompanyDto();
                            dto.setCompanyId(obj.getString("companyId"));
                            dto.setCompanyTitle(obj.getString("companyName"));
                            // address and notes are optional and become empty strings when missing
                            // or null. companyId, companyName, latitude and longitude must be
                            // present, or getString throws.
                            if (obj.has("address") && !obj.isNull("address")) {
                                dto.setAddress(obj.getString("address"));
                            } else {
                                dto.setAddress("");

                            }
                            if (obj.has("notes") && !obj.isNull("notes")) {
                                dto.setNotes(obj.getString("notes"));
                            } else {
                                dto.setNotes("");
                            }
                            dto.setLatitude(obj.getString("latitude"));
                            dto.setLongitude(obj.getString("longitude"));
                            companyList.add(dto);
                        }
                        populateSearchList();
                    } else {
                        Toast.makeText(context, jObj.getString("message"),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A null or empty list hides the list and the info text and shows the no-company message
     * instead.
     */
    private void populateSearchList() {
        try {
            if (companyList != null && !companyList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoCompany.setVisibility(View.GONE);
                tvInfo.setVisibility(View.VISIBLE);
                salesCompanyListAdapter = new SalesCompanyListAdapter(context, R.layout.expense_list_item_tmpl, companyList, this);
                // Each call builds a new adapter and filters it with the last typed text, so a
                // refresh keeps the visible rows matching the search field.
                salesCompanyListAdapter.getFilter().filter(text);
                lvList.setAdapter(salesCompanyListAdapter);

                salesCompanyListAdapter.notifyDataSetChanged();
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // The row is resolved through the adapter's getItemAtPosition rather than
                        // companyList, and the company is returned to the caller at once.
                        SalesCompanyDto companyDto = salesCompanyListAdapter.getItemAtPosition(position);
                        handleSelect(companyDto);
                    }
                });

            } else {
                lvList.setVisibility(View.GONE);
                tvNoCompany.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu_new item opens the add screen exactly as btnAdd does.
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_new:
                launchAddCompanyActivity(null, 0, -1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * dto is null for a new company. position is the index in companyList for an edit and -1
     * otherwise. onActivityResult reads a "position" extra from the result to tell the two cases
     * apart.
     */
    private void launchAddCompanyActivity(SalesCompanyDto dto, int actionFlag, int position) {
        try {
            Intent i = new Intent(context, AddSalesCompanyActivity.class);
            i.putExtra("salesCompanyDto", dto);
            i.putExtra("position", position);
            i.putExtra("actionFlag", actionFlag);
            startActivityForResult(i, INTENT_ADD_COMPANY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == INTENT_ADD_COMPANY) {
            SalesCompanyDto dto = (SalesCompanyDto) intent.getSerializableExtra("companyDto");
            int position = intent.getIntExtra("position", -1);
            // a newly added company is selected right away, an edited one replaces its entry
            if (position == -1) {
                handleSelect(dto);
            } else {
                // Replaces the entry at its index, then rebuilds the adapter so the edit appears
                // under the current filter.
                companyList.set(position, dto);
                populateSearchList();
            }

        }
    }

    /**
     * The company goes back under "companyDto" with RESULT_OK. This activity reads the same key
     * from the add screen's result.
     */
    private void handleSelect(SalesCompanyDto companyDto) {
        try {
            Intent intent = new Intent();
            intent.putExtra("companyDto", companyDto);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void edit(int position) {
        try {
            // Called through SalesCompanyListener; position indexes companyList directly, and an
            // out-of-range index is caught and logged.
            SalesCompanyDto companyDto = companyList.get(position);
            launchAddCompanyActivity(companyDto, 0, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
