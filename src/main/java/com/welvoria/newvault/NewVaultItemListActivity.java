/*
 * Shows the vault items of one type as a grid, loaded from the server and filtered by a search
 * keyword. onCreate reads type and name from the launching intent and requests the list; the reply
 * reaches the handler, which parses it into vaultList and rebuilds the grid adapter. Typing
 * filters the loaded grid locally, while a search submit or a tap on the search bar reloads from
 * the server with keyword. Tapping an item opens a popup to edit, archive or restore it; a
 * confirmed archive or restore goes to the server and, on success, starts a fresh list load. A 401
 * failure on either request ends the session and closes the screen.
 */
package com.welvoria.newvault;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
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
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.vault.adapter.VaultMainGridAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewVaultItemListActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = NewVaultItemListActivity.class.getSimpleName();

    /**
     * Views of the item popup, looked up again each time openDialog inflates it, so they always
     * refer to the most recent popup.
     */
    private TextView tvArchive, tvEdit, tvTitle, tvRestore;
    private Toolbar toolbar;
    @Bind(R.id.fam_main) FloatingActionMenu famMain;
    @Bind(R.id.fab_folder) com.ezeonelib.floatingaction.FloatingActionButton fabFolder;
    @Bind(R.id.fab_doc) FloatingActionButton fabDoc;
    @Bind(R.id.gd_main) GridView gdMain;
    @Bind(R.id.tv_no_item) TextView tvNoItem;
    @Bind(R.id.et_search) EditText etSearch;
    @Bind(R.id.tv_total) TextView tvTotal;
    @Bind(R.id.ln_search_bar) LinearLayout lnSearch;
    @Bind(R.id.btnClear) Button btnClear;
    private ArrayList<VaultMainDto> vaultList;
    private VaultMainGridAdapter vaultMainGridAdapter;
    private Context context=this;
    /**
     * Item type from the intent extra "type", 0 when absent; it is sent with every list request,
     * and the value -1 makes the popup offer only Restore.
     */
    int type;
    /**
     * Set to 1 by Archive and 0 by Restore just before the confirmation dialog; the dialogs and
     * the request then use the parameter copy taken at that moment.
     */
    private int isArchive;
    String name;
    /**
     * Keyword sent with each list request, empty for the unfiltered list; it changes only on a
     * search submit, a search-bar tap or a clear, never while typing.
     */
    private String keyword="";
    /**
     * The item popup, kept so it can be closed before an archive or restore request is sent.
     */
    private AlertDialog dialog;

    public NewVaultItemListActivity(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vault_list);
        // Binding must happen before designButton and handleUiElement use the views, and the
        // intent values must be read before the toolbar title uses name and the list request uses
        // type.
        ButterKnife.bind(this);
        getIntentValue();
        initToolBar();
        designButton();
        handleUiElement();
        getVaultList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getIntentValue(){
        try{
            Intent intent=getIntent();
            type=intent.getIntExtra("type",0);
            name=intent.getStringExtra("name");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // this is used to show  toolbar.
    private void initToolBar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml renders any markup in name; an exception anywhere in this setup is
            // only printed and skips the remaining toolbar steps.
            toolbar.setTitle(Html.fromHtml(name));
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
    } // end of initToolBar...

    private void designButton() {
        try {
            // Icons are drawn from icon fonts in white, 20dp for the menu button and 18dp for the
            // two action buttons.
            famMain.getMenuIconView().setImageDrawable(new IconicsDrawable(context, FontAwesome.Icon.faw_plus).sizeDp(20).color(ContextCompat.getColor(context, R.color.white)));
            fabFolder.setImageDrawable(new IconicsDrawable(context, Ionicons.Icon.ion_folder).sizeDp(18).color(ContextCompat.getColor(context, R.color.white)));
            fabDoc.setImageDrawable(new IconicsDrawable(context, Ionicons.Icon.ion_document).sizeDp(18).color(ContextCompat.getColor(context, R.color.white)));
            // The menu closes when the user touches outside it.
            famMain.setClosedOnTouchOutside(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        fabFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new folder is created as on the main vault screen; Edit in the popup opens the
                // tapped folder.
                startActivity(new Intent(context, CreateVaultFolderActivity.class));
            }
        });

        fabDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null starts the item screen with no existing item attached.
                launchDocDetailsActivity(null);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // Unlike typing, this submit asks the server for a filtered list. An empty
                    // keyword reloads the full list only when a filter was in use. The submitted
                    // keyword is reused by every later reload, including the one after archive or restore.
                    String text=etSearch.getText().toString();
                    if (text.length()!=0||keyword.length()!=0){
                        keyword=text;
                        getVaultList();
                    }
                    return true;
                }
                return false;
            }
        });



        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                String text=etSearch.getText().toString();
                // Tapping the bar follows the same submit rule as the keyboard search action.
                if (text.length()!=0||keyword.length()!=0){
                    keyword=text;
                    getVaultList();
                }

            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the text watcher, which restores the full grid and hides this
                // button; a server reload follows only when a keyword had been submitted.
                etSearch.setText("");
                if (keyword.length()!=0){
                    keyword="";
                    getVaultList();
                }
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trim makes whitespace-only text count as empty.
                if (etSearch.getText().toString().trim().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                    // the list is only available once the first load has finished
                    if (vaultList != null && !vaultList.isEmpty()) {
                        // The filter runs on the adapter populateGridView last built over the
                        // whole vaultList, so it only narrows data already loaded.
                        vaultMainGridAdapter.getFilter().filter(charSequence.toString());
                    }

                } else {
                    // Rebuilding the adapter from vaultList undoes any local filter. Before the
                    // first load, vaultList is null and the resulting exception is caught inside
                    // populateGridView.
                    populateGridView();
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hideKeyboard() {
        // getCurrentFocus is null when no view has focus, and then there is no keyboard to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void getVaultList() {
        // Without a connection only a toast appears and the grid keeps its current content.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            // The reply arrives later through handler as a list success or failure message, where
            // the progress dialog is closed.
            NetworkHandler.getNewVaultList(TAG, handler, token, type, keyword);
        }
        else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseGetVaultList(JSONObject resultObj) {
        try {
            if (resultObj != null) {
                // A false status or a null data field leaves the list, total and grid as they
                // were.
                if (resultObj.getBoolean("status"))
                {
                    if (!resultObj.isNull("data"))
                    {
                        JSONObject jsonObject=resultObj.getJSONObject("data");
                        VaultMainDto vaultMainDto;
                        // Each load replaces the list, so the total counts the latest reply only;
                        // a missing or null vaultList yields an empty list and the no-item text.
                        vaultList=new ArrayList<>();
                        if (jsonObject.has("vaultList") && !jsonObject.isNull("vaultList"))
                        {
                            JSONArray jsonArray=jsonObject.getJSONArray("vaultList");

                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);

                                vaultMainDto=new VaultMainDto();
                                // getString and getInt throw when a key is missing, which ends the
                                // parse: vaultList keeps the entries read so far, while the total
                                // and grid keep their old content.
                                vaultMainDto.setId(jsonObject1.getString("id"));
                                vaultMainDto.setTitle(jsonObject1.getString("title"));
                                vaultMainDto.setIsFolder(jsonObject1.getInt("isFolder"));
                                // dataType is optional; when it is absent or null the dto keeps
                                // its default value.
                                if (jsonObject1.has("dataType") && !jsonObject1.isNull("dataType"))
                                {
                                    vaultMainDto.setDataType(jsonObject1.getInt("dataType"));
                                }
                                vaultList.add(vaultMainDto);
                            }
                        }
                        // For a reply with three entries the text is "3 Item(s)".
                        tvTotal.setText(vaultList.size()+" Item(s)");

                        populateGridView();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateGridView() {
        try {
            // With an empty list the grid is only hidden; the adapter from an earlier load stays
            // attached to it.
            if (!vaultList.isEmpty()) {
                gdMain.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // A new adapter over the full vaultList is built each time, so a later local
                // filter always starts from every loaded item.
                vaultMainGridAdapter = new VaultMainGridAdapter(context, R.layout.form_grid_item_tmpl_layout, vaultList);
                vaultMainGridAdapter.notifyDataSetChanged();
                gdMain.setAdapter(vaultMainGridAdapter);
                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VaultMainDto vaultMainDto = vaultMainGridAdapter.getItemAtPosition(position);
                        openDialog(vaultMainDto);

                    }
                });

            }
            else {
                gdMain.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDialog(final VaultMainDto vaultMainDto) {

        try {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(NewVaultItemListActivity.this);

            LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = layoutInflaterAndroid.inflate(R.layout.valult_pop_up_dialog, null);

            tvArchive = (TextView) mView.findViewById(R.id.tv_archive);
            tvEdit = (TextView) mView.findViewById(R.id.tv_edit);
            tvRestore = (TextView) mView.findViewById(R.id.tv_restore);
            tvTitle = (TextView) mView.findViewById(R.id.tv_title);
            // Type -1 leaves only Restore and Cancel in the popup; any other type shows Edit and
            // Archive instead.
            if (type == -1) {
                tvArchive.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            } else {
                tvRestore.setVisibility(View.GONE);
            }
            if (vaultMainDto.getTitle() != null) {
                tvTitle.setText(vaultMainDto.getTitle());
            }

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Only isFolder equal to 1 opens the folder screen; any other value opens the
                   // document screen.
                   if (vaultMainDto.getIsFolder()==1)  {
                       launchFolderDetailsActivity(vaultMainDto);
                   }
                   else {
                       launchDocDetailsActivity(vaultMainDto);
                   }


                }
            });
            tvRestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder flag sent with the request is 1 only when isFolder is exactly 1,
                    // and 0 for any other value.
                    int currentValue=0;
                    if (vaultMainDto.getIsFolder()==1)  {
                        currentValue=1;
                    }
                    isArchive=0;
                    showRestoreWarningDialog(isArchive,vaultMainDto.getId(),currentValue);
                }
            });

            tvArchive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentValue=0;
                    if (vaultMainDto.getIsFolder()==1)  {
                        currentValue=1;
                    }
                    isArchive=1;
                    showArchiveWarningDialog(isArchive,vaultMainDto.getId(),currentValue);
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialogBuilder.setView(mView);
            dialog = alertDialogBuilder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showRestoreWarningDialog(final int isArchive, final String toRestoreId, final int isFolder) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(NewVaultItemListActivity.this);
        dialogBuilder.setTitle("Are you sure to Restore?");
        dialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only Yes sends the request; No just closes the confirmation.
                        getVaultArchiveRestoreItems(isArchive, toRestoreId, isFolder);
                    }
                });
        dialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                    }
                });

        android.support.v7.app.AlertDialog b = dialogBuilder.create();
        b.show();
    }

    private void showArchiveWarningDialog(final int isArchive, final String toArchiveId, final int isFolder) {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        dialogBuilder.setTitle("Are you sure to Archive?");
        dialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getVaultArchiveRestoreItems(isArchive, toArchiveId, isFolder);

                    }
                });
        dialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        android.support.v7.app.AlertDialog b = dialogBuilder.create();
        b.show();
    }


    private void getVaultArchiveRestoreItems(int isArchive, String toRestoreId,int isFolder) {
        try {
            // dialog is the item popup from openDialog, the only way to reach this method, so it
            // is set here; closing it first keeps it from staying over the reloaded list.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                // Unlike getVaultList, being offline shows no toast; the request is simply not
                // sent.
                NetworkHandler.getVaultArchiveRestoreItems(TAG, handler, token, toRestoreId, isArchive,isFolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void parseVaultResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // The server message is shown whether or not status is true; only a true status
                // reloads the list with the current type and keyword.
                Toast.makeText(context, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getBoolean("status")) {
                    getVaultList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void launchFolderDetailsActivity(VaultMainDto vaultMainDto) {
        Intent intent = new Intent(context, NewVaultFolderActivity.class);
        // putExtra accepts the dto only because VaultMainDto is Serializable or Parcelable.
        intent.putExtra("vaultDto",vaultMainDto);
        this.startActivity(intent);

    }


    private void launchDocDetailsActivity(VaultMainDto vaultMainDto) {
        try {
            Intent intent = new Intent(context, NewValultItemActivity.class);
            intent.putExtra("vaultDto",vaultMainDto);
            // These extras are fixed values and do not depend on this screen's type.
            intent.putExtra("Main","no");
            intent.putExtra("typeId",1);
            intent.putExtra("type","");

            this.startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Handler is bound to the looper of the thread that constructs the activity, so replies
     * are handled there; arg1 selects the case and obj carries the JSON reply on success.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message message) {
            JSONObject jsonObject=null;
            switch (message.arg1) {
                case Constant.MessageState.GET_NEW_VAULT_LIST_SUCCESS: {
                    dismissProgressDialog();
                    jsonObject=(JSONObject) message.obj;
                    parseGetVaultList(jsonObject);
                    break;
                }
                case Constant.MessageState.GET_NEW_VAULT_LIST_FAIL: {
                    dismissProgressDialog();
                    // On failure only the code in arg2 is checked; the user gets no message.
                    handleInvalidToken(message);
                    break;
                }
                case Constant.MessageState.GET_VAULT_ARCHIVE_RESTORE_ITEMS_SUCCESS: {
                    dismissProgressDialog();
                    jsonObject=(JSONObject) message.obj;
                    parseVaultResponse(jsonObject);
                    break;
                }
                case Constant.MessageState.GET_VAULT_ARCHIVE_RESTORE_ITEMS_FAIL: {
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

                }

            }

        }
    };

    private void handleInvalidToken(Message message)
    {
        // Only a 401 ends the session and closes the screen; any other failure code leaves the
        // screen as it is.
        if (message.arg2== 401)
        {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }

    }

}  // end of class...
