/*
 * Shows the items stored in one vault folder as a searchable grid, and lets the user open, add or
 * delete items. onCreate binds the views, reads the folder from the launching intent and sets up
 * the toolbar and listeners. Each onResume requests the folder's items through NetworkHandler. The
 * reply arrives on the handler, which parses the JSON into vaultList and rebuilds the grid
 * adapter. Typing in the search box filters that adapter. A delete, requested through the
 * VaultFolderInterface callback, remembers the chosen item in selectedVaultDto until the delete
 * reply arrives.
 */
package com.welvoria.vault;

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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.VaultMainDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.vault.adapter.VaultFolderItemGridAdapter;
import com.welvoria.vault.listener.VaultFolderInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VaultFolderActivity extends HelloEzeFormModuleActivity implements VaultFolderInterface {
    private static final String TAG = "VaultFolderActivity";
    private Context context = this;
    /**
     * These fields are package-private so that the generated ViewBinder in the same package can
     * assign and clear them.
     */
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btnClear)
    Button btnClear;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.gd_main)
    GridView gdMain;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    @Bind(R.id.fab_add)
    FloatingActionButton fabAdd;
    private VaultFolderItemGridAdapter vaultFolderItemGridAdapter;
    /**
     * The folder passed in by the caller; its title becomes the toolbar title and its id selects
     * which items are fetched.
     */
    private VaultMainDto vaultDto;
    /**
     * Set by deleteItem and read when the delete reply arrives. Only one pending delete is
     * tracked, so a second delete before the reply replaces it.
     */
    private VaultMainDto selectedVaultDto;
    /**
     * Stays null until the first successful list reply and is replaced by a new list on every
     * later one.
     */
    private ArrayList<VaultMainDto> vaultList;
    private Toolbar toolbar;

    /**
     * Replies are told apart by msg.arg1. On success, msg.obj carries the JSON body; on failure,
     * msg.arg2 carries the status code.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_VAULT_FOLDER_ITEM_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseGetVaultFolderItemList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_VAULT_FOLDER_ITEM_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_VAULT_FOLDER_ITEM_DELETE_SUCCESS:
                    dismissProgressDialog();
                    parseDeleteVaultFolderItem((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_VAULT_FOLDER_ITEM_DELETE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only a 401 code ends the session and closes the screen. Any other failure code just leaves
     * the dialog dismissed, with no message shown.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_folder);
        // Binding has to happen first because designFloatingButton and handleUiElement use the
        // bound fields.
        ButterKnife.bind(this);
        designFloatingButton();
        // Must run before initToolBar, which reads vaultDto's title.
        getIntentValue();
        initToolBar();
        handleUiElement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the grid reflects items added or changed in
        // VaultItemActivity after the user returns.
        getFolderDetails();
    }

    private void designFloatingButton() {
        try {
            fabAdd.setColorNormal(getResources().getColor(R.color.highlightColorOrangeLight));
            fabAdd.setColorPressed(getResources().getColor(R.color.highlightColorOrangeLight));
            fabAdd.setImageDrawable(new IconicsDrawable(this, FontAwesome.Icon.faw_plus).sizeDp(20).color(ContextCompat.getColor(context, R.color.white)));
            fabAdd.setButtonSize(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            // If the extra cannot be cast, the exception is printed and vaultDto stays null.
            vaultDto = (VaultMainDto) getIntent().getSerializableExtra("vaultDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is parsed as HTML, so markup and entities in it are rendered rather than shown
        // as raw text.
        toolbar.setTitle(Html.fromHtml(vaultDto.getTitle()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getFolderDetails() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            // The result is not returned here; it is posted asynchronously to handler as a success
            // or fail message.
            NetworkHandler.getFolderItemList(TAG, handler, token, vaultDto.getId());
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a body shaped like {status, data: {itemList: [{id, title, dataType?}]}}. If status
     * is false or data is null, nothing changes and the previous grid stays. If itemList is
     * absent, the list is empty, so "0 Item(s)" and the no-item view are shown.
     */
    private void parseGetVaultFolderItemList(JSONObject rootObject) {
        JSONObject dataObject;
        try {
            if (rootObject != null) {
                boolean success = rootObject.getBoolean("status");
                if (success) {
                    if (!rootObject.isNull("data")) {
                        dataObject = rootObject.getJSONObject("data");
                        // A fresh list replaces the old one; the grid keeps showing the old
                        // adapter until populateGridView runs.
                        vaultList = new ArrayList<>();
                        JSONArray jsonArray;
                        if (dataObject.has("itemList") && !dataObject.isNull("itemList")) {
                            jsonArray = dataObject.getJSONArray("itemList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                dataObject = jsonArray.getJSONObject(i);
                                VaultMainDto vaultMainDto = new VaultMainDto();
                                vaultMainDto.setId(dataObject.getString("id"));
                                vaultMainDto.setTitle(dataObject.getString("title"));
                                // dataType is optional; when it is absent, the dto keeps its
                                // default value.
                                if (dataObject.has("dataType") && !dataObject.isNull("dataType")) {
                                    vaultMainDto.setDataType(dataObject.getInt("dataType"));
                                }
                                vaultList.add(vaultMainDto);
                            }
                        }
                        // Counts all loaded items regardless of the search, e.g. three entries in
                        // itemList give "3 Item(s)".
                        tvTotal.setText(vaultList.size() + " Item(s)");
                        populateGridView();
                        // Reapplies the query typed before the reload, since populateGridView has
                        // just built an unfiltered adapter.
                        if (etSearch.getText().toString().trim().length() > 0 && !vaultList.isEmpty()) {
                            vaultFolderItemGridAdapter.getFilter().filter(etSearch.getText().toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over vaultList on each call instead of updating the old one. This is
     * also how clearing the search drops the filter. For an empty list, the grid is hidden and the
     * no-item text is shown.
     */
    private void populateGridView() {
        try {
            if (!vaultList.isEmpty()) {
                gdMain.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                vaultFolderItemGridAdapter = new VaultFolderItemGridAdapter(context, R.layout.form_grid_item_tmpl_layout, vaultList, this);
                vaultFolderItemGridAdapter.notifyDataSetChanged();
                gdMain.setAdapter(vaultFolderItemGridAdapter);
                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position is resolved through the adapter, so a tap on a filtered
                        // grid maps to the item actually shown.
                        final VaultMainDto itemDto = vaultFolderItemGridAdapter.getItemAtPosition(position);
                        launchDocDetailsActivity(itemDto);
                    }
                });
            } else {
                gdMain.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a null dto, unlike a grid tap, which passes the tapped item.
                launchDocDetailsActivity(null);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because filtering already happens on
                // each text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged's empty branch, which restores the full
                // grid and hides this button.
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check trims the text, so a query of only spaces counts as empty and resets
                // the grid. The filter itself still receives the untrimmed text.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    // The list is only available once the folder items have been loaded
                    if (vaultList != null && !vaultList.isEmpty()) {
                        vaultFolderItemGridAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    populateGridView();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void launchDocDetailsActivity(VaultMainDto vaultItemDto) {
        Intent intent = new Intent(context, VaultItemActivity.class);
        intent.putExtra("vaultDto", vaultItemDto);
        startActivity(intent);
    }

    @Override
    public void deleteItem(int position) {
        // The item is taken from vaultList by the position the adapter reports, and kept so the
        // reply handler knows what to remove.
        selectedVaultDto = vaultList.get(position);
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.deleteFolderItem(TAG, handler, token, selectedVaultDto.getId());
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The server message is toasted whether status is true or false. A reply without a message
     * throws before status is read, so nothing is removed. On success, the remembered item is
     * removed from vaultList and the adapter is told to redraw.
     */
    private void parseDeleteVaultFolderItem(JSONObject rootObject) {
        String message = "";
        try {
            if (rootObject != null) {
                message = rootObject.getString("message");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                boolean success = rootObject.getBoolean("status");
                if (success) {
                    vaultList.remove(selectedVaultDto);
                    vaultFolderItemGridAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void email(int position) {

    }

    /**
     * Uses the window token of the focused view; if nothing has focus, the keyboard is left as it
     * is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
