/*
 * Shows the user's vault as a searchable grid of folders and documents and lets the user create a
 * folder or open an item. Each onResume requests the list through NetworkHandler; replies come
 * back as Messages to the handler, which parses them into vaultList and rebuilds the grid adapter.
 * Typing in the search box filters that adapter, and clearing it rebuilds the unfiltered grid.
 * Creating a folder posts a title and description and reloads the list on success; a 401 on either
 * request logs the session out and closes the screen.
 */
package com.welvoria.vault;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.ezeonelib.floatingaction.FloatingActionMenu;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.VaultMainDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.vault.adapter.VaultMainGridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VaultMainActivity extends HelloEzeFormModuleActivity {
    private final static String TAG = "VaultMainActivity";
    private Context context = this;
    private Toolbar toolbar;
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
    @Bind(R.id.fam_main)
    FloatingActionMenu famMain;
    @Bind(R.id.fab_folder)
    FloatingActionButton fabFolder;
    @Bind(R.id.fab_doc)
    FloatingActionButton fabDoc;

    private ArrayList<VaultMainDto> vaultList;
    private VaultMainGridAdapter vaultMainGridAdapter;
    private AlertDialog folderCreateDialog;

    /**
     * Receives network replies: arg1 selects request and outcome, obj holds the JSON reply on
     * success, and failures pass arg2 on to the 401 check. Every branch first dismisses the
     * progress dialog its request opened.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case Constant.MessageState.GET_VAULT_LIST_SUCCESS: // vault list loaded
                    dismissProgressDialog();
                    parseGetVaultList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_VAULT_LIST_FAIL: // vault list failed
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.CREATE_VAULT_FOLDER_SUCCESS: // folder created
                    dismissProgressDialog();
                    parseCreateFolder((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.CREATE_VAULT_FOLDER_FAIL: // folder creation failed
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;


            }
        }
    };

    /**
     * Only arg2 of 401 acts; any other failure leaves the screen unchanged with no message from
     * here. The folder dialog is closed, if open, so it does not outlive the finishing activity.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            if (folderCreateDialog != null && folderCreateDialog.isShowing()) {
                folderCreateDialog.dismiss();
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_main);
        // Must follow setContentView so the views exist, and must precede the three setup calls,
        // which all use the bound fields.
        ButterKnife.bind(this);
        initToolBar();
        designButton();
        handleUiElement();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the grid every time the screen returns,
        // such as after a folder or item screen opened from it closes.
        getVaultList();


    }

    private void initToolBar() {
        // Exceptions are only printed, so a problem here leaves the screen running without the
        // toolbar setup.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Vault"));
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

    private void designButton() {
        try {
            // Icon-font drawables, tinted white: 20dp for the menu, 18dp for the two actions; the
            // menu collapses on a tap outside it.
            famMain.getMenuIconView().setImageDrawable(new IconicsDrawable(context, FontAwesome.Icon.faw_plus).sizeDp(20).color(ContextCompat.getColor(context, R.color.white)));
            fabFolder.setImageDrawable(new IconicsDrawable(context, Ionicons.Icon.ion_folder).sizeDp(18).color(ContextCompat.getColor(context, R.color.white)));
            fabDoc.setImageDrawable(new IconicsDrawable(context, Ionicons.Icon.ion_document).sizeDp(18).color(ContextCompat.getColor(context, R.color.white)));
            famMain.setClosedOnTouchOutside(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        fabFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateFolderDialog();
            }
        });
        fabDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null opens the item screen with no existing item attached.
                launchDocDetailsActivity(null);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the search action is consumed, and it just hides the keyboard, because
                // filtering already runs as the text changes; other actions keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    handled = true;
                }
                return handled;
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text shows the clear button and filters with the untrimmed text,
                // skipped while vaultList is null or empty because the adapter is only built for a
                // non-empty list. Empty or whitespace-only text, such as "  ", rebuilds the full
                // grid, which drops the filter, and hides the button.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (vaultList != null && !vaultList.isEmpty()) {
                        vaultMainGridAdapter.getFilter().filter(s.toString());
                    }

                } else {
                    populateGridView();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void openCreateFolderDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View promptView = inflater.inflate(R.layout.folder_create_dialog_tmpl_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(promptView);
        // Not cancelable, so the dialog closes only through Cancel, a successful create, or a 401;
        // the reference is kept so handler callbacks can dismiss it.
        builder.setCancelable(false);
        final EditText etTitle = (EditText) promptView.findViewById(R.id.et_title);
        final EditText etDescription = (EditText) promptView.findViewById(R.id.et_description);
        final TextView btnAdd = (TextView) promptView.findViewById(R.id.btn_add);
        final TextView btnCancel = (TextView) promptView.findViewById(R.id.btn_cancel);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank title after trimming only sets an error and sends nothing; the
                // description may be empty. The dialog stays open until a successful reply.
                if (etTitle.getText().toString().trim().length() > 0) {
                    hideKeyboard();

                    serviceForCreateFolder(etTitle.getText().toString().trim(), etDescription.getText().toString().trim());
                } else {
                    etTitle.setError("Required!");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                folderCreateDialog.dismiss();
            }
        });

        folderCreateDialog = builder.create();
        folderCreateDialog.show();
    }

    /**
     * Title and description go into a JSON object that CommonClass.getEncryptedObject transforms
     * before it is sent with the token; the reply reaches the handler as
     * CREATE_VAULT_FOLDER_SUCCESS or CREATE_VAULT_FOLDER_FAIL. Offline, only a toast appears. Any
     * exception is printed and nothing is sent.
     */
    private void serviceForCreateFolder(String title, String description) {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                JSONObject obj = new JSONObject();
                obj.put("title", title);
                obj.put("description", description);
                JSONObject encryptedObject = CommonClass.getEncryptedObject(context, obj);
                showProgressDialog("Loading...");
                NetworkHandler.createVaultFolder(TAG, handler, token, encryptedObject);

            } else {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseCreateFolder(JSONObject obj) {
        if (obj != null) {
            try {
                // The server message is shown whatever the status; only status true collapses the
                // menu, closes the dialog and reloads the list so the new folder appears. A
                // missing key throws and is printed, leaving the dialog open.
                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                if (obj.getBoolean("status")) {

                    famMain.close(true);
                    if (folderCreateDialog != null && folderCreateDialog.isShowing()) {
                        folderCreateDialog.dismiss();
                    }
                    getVaultList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The progress dialog shown here is dismissed by the handler on either outcome; offline, a
     * toast appears and the current grid stays.
     */
    private void getVaultList() {
        if (EZEOneUtil.isConnectedToInternet(context)) {

            showProgressDialog("Loading...");
            NetworkHandler.getVaultList(TAG, handler, token);

        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * vaultList is replaced only when status is true and "data" is non-null; otherwise the earlier
     * list and grid stay. Each entry needs "id", "title" and "isFolder", while "dataType" is
     * optional; a malformed entry throws and the total and grid are not updated.
     */
    private void parseGetVaultList(JSONObject obj) {
        try {
            if (obj != null) {
                if (obj.getBoolean("status")) {
                    if (!obj.isNull("data")) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        vaultList = new ArrayList<>();
                        if (jsonObject.has("vaultList") && !jsonObject.isNull("vaultList")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("vaultList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject insObj = jsonArray.getJSONObject(i);
                                VaultMainDto vaultMainDto = new VaultMainDto();
                                vaultMainDto.setId(insObj.getString("id"));
                                vaultMainDto.setTitle(insObj.getString("title"));
                                vaultMainDto.setIsFolder(insObj.getInt("isFolder"));
                                if (insObj.has("dataType") && !insObj.isNull("dataType")) {
                                    vaultMainDto.setDataType(insObj.getInt("dataType"));
                                }


                                vaultList.add(vaultMainDto);
                            }

                        }
                        // A missing or null "vaultList" array leaves the list empty, giving "0
                        // Item(s)" and the no-item text. The total counts the full list even when
                        // a search is then reapplied; for 3 entries and search text "inv" it reads
                        // "3 Item(s)" while the grid is filtered.
                        tvTotal.setText(vaultList.size() + " Item(s)");
                        populateGridView();
                        if (etSearch.getText().toString().trim().length() > 0 && !vaultList.isEmpty()) {
                            vaultMainGridAdapter.getFilter().filter(etSearch.getText().toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter on every call, which discards any filter; an empty list only swaps
     * visibility and leaves the previous adapter in place.
     */
    private void populateGridView() {
        try {
            if (!vaultList.isEmpty()) {
                gdMain.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                vaultMainGridAdapter = new VaultMainGridAdapter(context, R.layout.form_grid_item_tmpl_layout, vaultList);
                vaultMainGridAdapter.notifyDataSetChanged();
                gdMain.setAdapter(vaultMainGridAdapter);

                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                        VaultMainDto vaultMainDto = vaultMainGridAdapter.getItemAtPosition(pos);
                        // isFolder of 1 opens the folder screen; any other value opens the item
                        // screen.
                        if (vaultMainDto.getIsFolder() == 1) {
                            launchFolderDetailsActivity(vaultMainDto);
                        } else {
                            launchDocDetailsActivity(vaultMainDto);
                        }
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

    private void launchFolderDetailsActivity(VaultMainDto vaultMainDto) {
        Intent intent = new Intent(context, VaultFolderActivity.class);
        // putExtra accepts the DTO only as Serializable or Parcelable, so VaultMainDto must stay
        // one of them.
        intent.putExtra("vaultDto", vaultMainDto);
        startActivity(intent);
    }

    private void launchDocDetailsActivity(VaultMainDto vaultMainDto) {
        try {
            // Collapses the action menu first so it is closed when the user returns; vaultMainDto
            // is null when this is called from fabDoc.
            famMain.close(true);
            Intent intent = new Intent(context, VaultItemActivity.class);
            intent.putExtra("vaultDto", vaultMainDto);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
