/*
 * Shows the user's vault entries in a grid with a live search box, and lets the user create a
 * folder or open the document screen from a floating action menu. Views are bound in onCreateView,
 * then styled and wired in onActivityCreated, and the list is fetched again on every onResume
 * using the stored token. Network replies come back through the handler field, keyed by msg.arg1.
 * The handler dismisses the progress dialog and passes the JSON to parseGetVaultList or
 * parseCreateFolder. vaultList and vaultMainGridAdapter are shared state: parsing replaces the
 * list, populateGridView builds a new adapter from it, and the search watcher filters through that
 * adapter.
 */
package com.welvoria.home.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.VaultMainDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.vault.VaultFolderActivity;
import com.welvoria.vault.VaultItemActivity;
import com.welvoria.vault.adapter.VaultMainGridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VaultFragment extends Fragment {

    private static final String TAG = VaultFragment.class.getSimpleName();
    /**
     * Read from the "Token" preference in onActivityCreated, before the first onResume fetch, and
     * sent with every vault request. It stays null if the read throws.
     */
    private String token;
    /**
     * Only one dialog is tracked, because showProgressDialog dismisses the previous one before it
     * creates another.
     */
    private ProgressDialog progressDialog;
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
    /**
     * Null until the first list reply with a true status and non-null data. It is replaced whole
     * on each parse and is the unfiltered source when the search box is cleared.
     */
    private ArrayList<VaultMainDto> vaultList;
    /**
     * Built again by every populateGridView call over a non-empty list. Its filter narrows the
     * grid, and grid clicks look entries up through it.
     */
    private VaultMainGridAdapter vaultMainGridAdapter;
    /**
     * Holds the most recent create-folder dialog so that both Cancel and a successful create can
     * dismiss it.
     */
    private AlertDialog folderCreateDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vault, container, false);
        // Binding here fills the @Bind fields, so every later step that touches them depends on
        // onCreateView having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three steps run after binding; token is set here, ahead of the getVaultList call in
        // onResume.
        designButton();
        getPreferenceValue();
        handleUiElement();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back to the foreground, so the grid is reloaded after
        // returning from the folder or item screens.
        getVaultList();
    }

    private void designButton() {
        try {
            // Draws font icons: a 20dp white plus on the menu button, and 18dp white folder and
            // document icons on its two actions.
            famMain.getMenuIconView().setImageDrawable(new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_plus).sizeDp(20).color(ContextCompat.getColor(getActivity(), R.color.white)));
            fabFolder.setImageDrawable(new IconicsDrawable(getActivity(), Ionicons.Icon.ion_folder).sizeDp(18).color(ContextCompat.getColor(getActivity(), R.color.white)));
            fabDoc.setImageDrawable(new IconicsDrawable(getActivity(), Ionicons.Icon.ion_document).sizeDp(18).color(ContextCompat.getColor(getActivity(), R.color.white)));
            famMain.setClosedOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPreferenceValue() {
        try {
            PreferenceHelper ph = new PreferenceHelper(getActivity());
            token = ph.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        fabFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateFolderDialog();
            }
        });

        fabDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDocDetailsActivity(null);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Search key is consumed, and it just hides the keyboard because
                // filtering already follows each text change.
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
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text shows the clear button and filters the current adapter with the
                // untrimmed text, so "  ab" filters by "  ab". Filtering is skipped while nothing
                // is loaded, because the adapter exists only after a non-empty list.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    if (vaultList != null && !vaultList.isEmpty()) {
                        vaultMainGridAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    // Rebuilding over the whole vaultList drops any earlier filter, so clearing
                    // the box restores every entry.
                    populateGridView();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void openCreateFolderDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.folder_create_dialog_tmpl_layout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        // Not cancelable, so the dialog closes only through Cancel or a successful create.
        alertDialogBuilder.setCancelable(false);

        final EditText etTitle = (EditText) view.findViewById(R.id.et_title);
        final EditText etDescription = (EditText) view.findViewById(R.id.et_description);
        TextView btnAdd = (TextView) view.findViewById(R.id.btn_add);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank title is rejected in place with an error on the field. The description
                // may be empty, and both values are trimmed before sending.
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
            public void onClick(View v) {
                folderCreateDialog.dismiss();
            }
        });
        folderCreateDialog = alertDialogBuilder.create();
        folderCreateDialog.show();
    }

    private void serviceForCreateFolder(String title, String description) {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                JSONObject objCreate = new JSONObject();
                objCreate.put("title", title);
                objCreate.put("description", description);
                // The plain title/description object is passed through
                // CommonClass.getEncryptedObject, and its result is what gets sent.
                JSONObject objMain = CommonClass.getEncryptedObject(getActivity(), objCreate);
                // Shown just before the request; the handler dismisses it on either the success or
                // the fail code.
                showProgressDialog("Loading...");
                NetworkHandler.createVaultFolder(TAG, handler, token, objMain);
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCreateFolder(JSONObject jsonObjectData) {
        if (jsonObjectData != null) {
            try {
                // The server's message is shown whatever the status. Only a true status closes the
                // menu and dialog and reloads the list, so on a false status the dialog stays open
                // for another try.
                Toast.makeText(getActivity(), jsonObjectData.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObjectData.getBoolean("status")) {
                    famMain.close(true);
                    if (folderCreateDialog != null && folderCreateDialog.isShowing()) {
                        folderCreateDialog.dismiss();
                    }
                    getVaultList();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; when nothing has focus,
        // nothing happens.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void getVaultList() {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Loading...");
            // The reply comes back on handler as GET_VAULT_LIST_SUCCESS or GET_VAULT_LIST_FAIL.
            NetworkHandler.getVaultList(TAG, handler, token);
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseGetVaultList(JSONObject jsonObjectData) {
        try {
            if (jsonObjectData != null) {
                // A false status or null data leaves the previous list, count and grid as they
                // were. When data is present but vaultList is missing or null, the list becomes
                // empty and the grid shows the no-item text.
                if (jsonObjectData.getBoolean("status")) {
                    if (!jsonObjectData.isNull("data")) {
                        JSONObject jsonObjectMain = jsonObjectData.getJSONObject("data");
                        JSONObject jsonObject;
                        vaultList = new ArrayList<>();
                        if (jsonObjectMain.has("vaultList") && !jsonObjectMain.isNull("vaultList")) {
                            JSONArray jsonArray = jsonObjectMain.getJSONArray("vaultList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                VaultMainDto vaultMainDto = new VaultMainDto();
                                vaultMainDto.setId(jsonObject.getString("id"));
                                vaultMainDto.setTitle(jsonObject.getString("title"));
                                // isFolder is an int flag, and the grid click treats exactly 1 as
                                // a folder and any other value as a document. dataType is optional
                                // and left unset when it is absent or null.
                                vaultMainDto.setIsFolder(jsonObject.getInt("isFolder"));
                                if (jsonObject.has("dataType") && !jsonObject.isNull("dataType")) {
                                    vaultMainDto.setDataType(jsonObject.getInt("dataType"));
                                }
                                vaultList.add(vaultMainDto);
                            }
                        }
                        // For example, three entries give "3 Item(s)" and an empty list gives "0
                        // Item(s)".
                        tvTotal.setText(vaultList.size() + " Item(s)");
                        populateGridView();
                    }
                }
            }
        } catch (Exception e) {
            // A missing id, title or isFolder on any entry throws and ends the parse there, so the
            // count and grid keep their earlier values.
            e.printStackTrace();
        }
    }

    private void populateGridView() {
        try {
            // A null vaultList, as before the first reply, throws into the catch and leaves the
            // views unchanged.
            if (!vaultList.isEmpty()) {
                gdMain.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // A new adapter is built on every call instead of updating the old one. The click
                // listener looks entries up through vaultMainGridAdapter at click time.
                vaultMainGridAdapter = new VaultMainGridAdapter(getActivity(), R.layout.form_grid_item_tmpl_layout, vaultList);
                vaultMainGridAdapter.notifyDataSetChanged();
                gdMain.setAdapter(vaultMainGridAdapter);
                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VaultMainDto vaultMainDto = vaultMainGridAdapter.getItemAtPosition(position);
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
        Intent iFolderDetails = new Intent(getActivity(), VaultFolderActivity.class);
        // Folder taps open VaultFolderActivity with the tapped entry under the "vaultDto" extra.
        iFolderDetails.putExtra("vaultDto", vaultMainDto);
        startActivity(iFolderDetails);
    }

    private void launchDocDetailsActivity(VaultMainDto vaultMainDto) {
        try {
            // Closes the action menu first, since this is also reached from the document button,
            // which passes null under "vaultDto".
            famMain.close(true);
            Intent iDocDetails = new Intent(getActivity(), VaultItemActivity.class);
            iDocDetails.putExtra("vaultDto", vaultMainDto);
            startActivity(iDocDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // arg1 carries the NetworkHandler result code of the finished request
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jobj = null;
            // Success and fail codes both dismiss the progress dialog, but only success codes cast
            // msg.obj to a JSONObject and parse it. Failures show nothing further, and unknown
            // codes leave any dialog showing.
            switch (msg.arg1) {
                case Constant.MessageState.GET_VAULT_LIST_SUCCESS:
                    dismissProgressDialog();
                    jobj = (JSONObject) msg.obj;
                    parseGetVaultList(jobj);
                    break;
                case Constant.MessageState.GET_VAULT_LIST_FAIL:
                    dismissProgressDialog();
                    break;
                case Constant.MessageState.CREATE_VAULT_FOLDER_SUCCESS:
                    dismissProgressDialog();
                    jobj = (JSONObject) msg.obj;
                    parseCreateFolder(jobj);
                    break;
                case Constant.MessageState.CREATE_VAULT_FOLDER_FAIL:
                    dismissProgressDialog();
                    break;
                default:
                    break;
            }
        }

    };

    @SuppressLint("Override")
    public void showProgressDialog(String strMessage) {
        // Dismissing first means a second request replaces the tracked dialog instead of leaving
        // an earlier one on screen.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(strMessage);
        progressDialog.show();
    }

    @SuppressLint("Override")
    public void dismissProgressDialog() {
        // Does nothing when no dialog has been created yet or the current one is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
