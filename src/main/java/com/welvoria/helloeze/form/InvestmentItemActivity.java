/*
 * Shows the bills of one investment item and lets the user add or remove them. The spinner set up
 * in onCreate drives loading: each selection sets itemId and calls getTaxItems. The network result
 * comes back through the handler, and parseTaxItems fills taxItemList and rebuilds the adapter.
 * The adapter calls back into attachment and removeItem through InvestmentItemInterface. A save or
 * delete answer goes to parseChange, which clears the form and reloads the list. A picked proof
 * file is uploaded first, and its URL is held in attachmentUrl until the next save sends it.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvoria.R;
import com.welvoria.helloeze.adapter.InvestmentTaxItemListAdapter;
import com.welvoria.helloeze.dto.InvestmentGroupItemDto;
import com.welvoria.helloeze.dto.InvestmentTaxItemDto;
import com.welvoria.helloeze.listener.InvestmentItemInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The bills entered against one item of an investment declaration group (extras groupId,
 * taxGroupId, itemId, itemList, itemName, savingMasterId, uploadLockStatus). Another item of the
 * group can be picked; a bill (date, amount, notes and an optional proof file) is added or
 * removed unless uploads are locked (uploadLockStatus 1); the item's questions are answered on
 * InvestmentQaActivity. Returns RESULT_OK after a change.
 */
public class InvestmentItemActivity extends AppCompatActivity implements InvestmentItemInterface {
    private static final String TAG = InvestmentItemActivity.class.getSimpleName();
    /**
     * Request code for the file chooser; onActivityResult acts only on results that carry it.
     */
    private static final int SELECT_FILE = 101;

    private Context context = this;
    /**
     * attachmentUrl stays empty until an upload succeeds, and the save sends it as it is, so a
     * bill saved without proof goes out with an empty URL.
     */
    private String token, groupId, taxGroupId, itemId, savingMasterId, attachmentUrl = "";
    /**
     * The value 1 hides the add form and is passed to the list adapter; any other value, including
     * the missing-extra default 0, leaves adding open.
     */
    private int uploadLockStatus;
    private ArrayList<InvestmentGroupItemDto> itemList;
    /**
     * This one list object is cleared and refilled on each load. The adapter's positions index it,
     * and attachment and removeItem read from it by those positions.
     */
    private final ArrayList<InvestmentTaxItemDto> taxItemList = new ArrayList<>();
    private ListView lvList;
    private EditText etBillDate, etAmount, etNotes;
    private TextView tvAttachment;
    private ProgressDialog progressDialog;

    /**
     * The handler is built on the thread that creates the activity. arg1 carries the outcome code,
     * obj carries the response or the error, and arg2 carries the HTTP status on failures.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply closes the progress dialog first, whatever its outcome, so a failed call
            // does not leave the screen blocked.
            dismissProgressDialog();
            switch (msg.arg1) {
                case Constant.MessageState.GET_TAX_ITEM_LIST_SUCCESS:
                    parseTaxItems((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.DELETE_TAX_ITEM_SUCCESS:
                case Constant.MessageState.SAVE_TAX_ITEM_SUCCESS:
                    // Save and delete share one success path, which shows the server message and
                    // reloads the list.
                    parseChange((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_TAX_ITEM_LIST_FAIL:
                case Constant.MessageState.DELETE_TAX_ITEM_FAIL:
                case Constant.MessageState.SAVE_TAX_ITEM_FAIL:
                    // A 401 ends the session through logoutSession. Any other failure shows the
                    // error object's text in a toast.
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                    } else {
                        Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler run its own handleMessage too, which is empty here.
            return false;
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_item);
        // The session token is read once here and sent with every request this screen makes.
        token = new PreferenceHelper(context).GetValueFromSharedPrefs("Token");
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        taxGroupId = intent.getStringExtra("taxGroupId");
        savingMasterId = intent.getStringExtra("savingMasterId");
        itemId = intent.getStringExtra("itemId");
        itemList = (ArrayList<InvestmentGroupItemDto>) intent.getSerializableExtra("itemList");
        // Without itemList, the spinner gets a one-entry list built from itemId and itemName, so
        // later code can always index itemList.
        if (itemList == null) {
            // a tap on one item of a group hands over that item alone
            InvestmentGroupItemDto item = new InvestmentGroupItemDto();
            item.setItemId(itemId);
            item.setItemName(intent.getStringExtra("itemName"));
            itemList = new ArrayList<>();
            itemList.add(item);
        }
        // Missing extra defaults to 0, which leaves uploads open.
        uploadLockStatus = intent.getIntExtra("uploadLockStatus", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar keeps the name of the item that was opened, even after the spinner switches
        // to another item.
        toolbar.setTitle(intent.getStringExtra("itemName"));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvList = (ListView) findViewById(R.id.lv_list);
        etBillDate = (EditText) findViewById(R.id.et_bill_date);
        etAmount = (EditText) findViewById(R.id.et_amount);
        etNotes = (EditText) findViewById(R.id.et_notes);
        tvAttachment = (TextView) findViewById(R.id.tv_attachment);
        ((LinearLayout) findViewById(R.id.ln_add)).setVisibility(uploadLockStatus == 1 ? View.GONE : View.VISIBLE);
        tvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is accepted. The picked file comes back to onActivityResult under
                // SELECT_FILE.
                fileIntent.setType("*/*");
                startActivityForResult(fileIntent, SELECT_FILE);
            }
        });
        // the item's questionnaire (InvestmentQaActivity reads groupId and itemId as strings)
        findViewById(R.id.tv_additional_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent qaIntent = new Intent(context, InvestmentQaActivity.class);
                // itemId is read at tap time, so the questions open for the item the spinner shows
                // now.
                qaIntent.putExtra("groupId", groupId);
                qaIntent.putExtra("itemId", itemId);
                startActivity(qaIntent);
            }
        });
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs the checks in saveTaxItem and sends the bill under the current
                // itemId.
                saveTaxItem();
            }
        });

        Spinner spItem = (Spinner) findViewById(R.id.sp_item);
        ArrayList<String> itemNames = new ArrayList<>();
        int selected = 0;
        // Finds the spinner index of the opened item. If no id matches, index 0 stays selected;
        // for example, item ids A, B, C with itemId B select index 1.
        for (int i = 0; i < itemList.size(); i++) {
            itemNames.add(itemList.get(i).getItemName());
            if (itemList.get(i).getItemId().equals(itemId)) {
                selected = i;
            }
        }
        spItem.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, itemNames));
        // The spinner reports its selection once it is laid out, and that callback makes the first
        // getTaxItems call; onCreate does not load the list directly.
        spItem.setSelection(selected);
        spItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching items changes the itemId that the list, the save and the questionnaire
                // all use.
                itemId = itemList.get(position).getItemId();
                getTaxItems();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getTaxItems() {
        // Offline, only a toast appears, and the list keeps whatever it last showed.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getTaxItems(TAG, handler, token, groupId, taxGroupId, itemId);
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * data (encrypted) holds taxItemList: entryId, billDate, amount, notes, attachmentUrl.
     */
    private void parseTaxItems(JSONObject jsonObject) {
        try {
            // The list is cleared before the status check, so a false status or missing data
            // leaves the list empty.
            taxItemList.clear();
            if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                // The server payload is decrypted and decompressed before taxItemList is read from
                // it.
                JSONArray array = WelvoRiaCommonClass.decryptDecompress(context, jsonObject).getJSONArray("taxItemList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    InvestmentTaxItemDto dto = new InvestmentTaxItemDto();
                    // entryId, billDate, amount and notes are required: a missing one throws, and
                    // the catch leaves the list partly filled and skips the adapter. attachmentUrl
                    // falls back to empty.
                    dto.setEntryId(object.getString("entryId"));
                    dto.setBillDate(object.getString("billDate"));
                    dto.setAmount(object.getString("amount"));
                    dto.setNotes(object.getString("notes"));
                    dto.setAttachmentUrl(object.optString("attachmentUrl", ""));
                    taxItemList.add(dto);
                }
            }
            // A new adapter is built on each load. It receives this screen as the callback and the
            // lock status for its rows.
            lvList.setAdapter(new InvestmentTaxItemListAdapter(context, R.layout.investment_tax_item_list_item_tmpl, taxItemList, this, uploadLockStatus));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveTaxItem() {
        try {
            // Bill date and amount are required, in that order, and only the first empty one is
            // flagged. Notes and proof are optional.
            if (etBillDate.getText().toString().trim().isEmpty()) {
                etBillDate.setError(getResources().getString(R.string.required));
                return;
            }
            if (etAmount.getText().toString().trim().isEmpty()) {
                etAmount.setError(getResources().getString(R.string.required));
                return;
            }
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("taxGroupId", taxGroupId);
            // The current item is sent under the key taxItemId.
            object.put("taxItemId", itemId);
            object.put("savingMasterId", savingMasterId);
            object.put("billDate", etBillDate.getText().toString().trim());
            object.put("amount", etAmount.getText().toString().trim());
            object.put("notes", etNotes.getText().toString().trim());
            object.put("attachmentUrl", attachmentUrl);
            showProgressDialog("Saving...");
            // The bill is encrypted by CommonClass.getEncryptedObject before it is sent; the reply
            // comes back to the handler as SAVE_TAX_ITEM_SUCCESS or SAVE_TAX_ITEM_FAIL.
            NetworkHandler.saveTaxItem(TAG, handler, token, CommonClass.getEncryptedObject(context, object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseChange(JSONObject jsonObject) {
        try {
            // The server message is shown whether the change succeeded or not.
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            if (jsonObject.getBoolean("status")) {
                // RESULT_OK is set as soon as one change succeeds, so the caller learns of it even
                // if the user leaves without further action.
                setResult(Activity.RESULT_OK);
                etBillDate.setText("");
                etAmount.setText("");
                etNotes.setText("");
                // Resetting attachmentUrl keeps one bill's proof from being sent with the next
                // bill.
                attachmentUrl = "";
                tvAttachment.setText("Attach proof");
                // The list is fetched again rather than edited locally, so it shows what the
                // server now holds.
                getTaxItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachment(int position) {
        // The position comes from the adapter, which shows this same list.
        String url = taxItemList.get(position).getAttachmentUrl();
        if (url == null || url.trim().isEmpty()) {
            Toast.makeText(context, "No attachment", Toast.LENGTH_SHORT).show();
        } else if (url.toLowerCase().contains(".pdf")) {
            Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            CommonClass.openFile(context, url);
        }
    }

    @Override
    public void removeItem(int position) {
        // Offline, removal does nothing and shows no message.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Removing...");
            // Only the group and the entry id identify the bill to delete.
            NetworkHandler.deleteTaxItem(TAG, handler, token, groupId, taxItemList.get(position).getEntryId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request code or a missing result intent is ignored.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK && data != null) {
            // The content URI is turned into a file path. When no path can be resolved, nothing is
            // uploaded and no message is shown.
            String path = WelvoRiaCommonClass.getPathFromUri(context, data.getData());
            if (path != null) {
                uploadFile(new File(path));
            }
        }
    }

    /**
     * Uploads the proof to service_attachment; its a_url goes with the bill.
     */
    private void uploadFile(final File file) {
        showProgressDialog("Uploading...");
        // The proof is sent as a multipart request through Volley; the answer arrives in the two
        // listeners below rather than through the handler.
        MultipartServiceRequest request = new MultipartServiceRequest(
                EZEIDUrlManager.getAPIUrl() + "service_attachment", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                Toast.makeText(context, "Unable to upload", Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("status")) {
                        // Only the returned URL is stored here. The bill itself is sent later,
                        // when the user saves.
                        attachmentUrl = json.getJSONObject("data").getString("a_url");
                        tvAttachment.setText(file.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, file, "");
        // Caching is turned off so that each upload reaches the server.
        request.setShouldCache(false);
        // The timeout starts at 300000 ms and allows 3 retries. Volley adds the timeout times the
        // multiplier after each failure, so the four attempts wait 5, 10, 20 and 40 minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
        // The request joins the app-wide queue under this screen's tag.
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void showProgressDialog(String message) {
        // The dialog cannot be cancelled, so the user waits until the handler or the upload
        // listener dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismissing only a showing dialog makes the call harmless when no dialog is up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
