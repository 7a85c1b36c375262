/*
 * Runs a request form whose sender lists items from a master with a quantity each. Loading happens
 * in a chain: onCreate requests the item master, and the handler fills the item spinner from the
 * reply. The transaction data is then loaded whether the master reply succeeds or fails with
 * anything but 401, and also when there is no connection. A stored form is read into formDto.
 * itemList is a separate working copy that the screen edits. checkForEdit compares the screen
 * against formDto to build the change log, and saveTaskService sends the screen's values.
 * Subclasses change the form id, layout, master request, DTO type and sender fields only through
 * the constructor and the protected hooks.
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.ItemMasterDto;
import com.welvoria.helloeze.dto.StationaryFormDto;
import com.welvoria.helloeze.listener.ItemInterface;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Stationery request form (id 1008).
* The sender picks items from the company's stationery master and a quantity for each, with a
* delivery location, notes and attachments; the approver sets pending, on hold, approved or
* rejected; the receiver marks the items delivered (status 8) or not (9).
* The pantry and asset request screens extend this one: they pass their form id, layout and master
* reply codes to the constructor and override the protected hooks for their master request, their
* form DTO and the sender fields that stand in place of the delivery location.
*/
public class StationaryRequestActivity extends ApprovalFormActivity implements ItemInterface {

    /**
     * Uses the runtime class name, so each subclass logs and tags its network calls under its own
     * name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * The quantity spinners list 1 to 20, and adding an item that is already listed never takes it
     * past 20.
     */
    private static final int MAX_QUANTITY = 20;
    private final int layoutId, masterReplyCode, masterErrorCode;

    private Context context = this;
    /**
     * The delivered flag read from the stored form. It is sent back unchanged unless the status is
     * 8 or 9.
     */
    private int itemDelivered;
    protected StationaryFormDto formDto;
    private ArrayList<ItemMasterDto> itemMasterList = new ArrayList<>();
    /**
     * The items being edited on screen. formDto's list keeps the stored items so checkForEdit can
     * compare the two.
     */
    private ArrayList<ItemMasterDto> itemList = new ArrayList<>();
    /**
     * The last item picked in the master spinner. It stays null until the spinner has entries and
     * reports a selection, and while it is null the add button does nothing.
     */
    private ItemMasterDto selectedItem;

    private LinearLayout lnItemPicker, lnItems, lnAddItem, lnDeliveryLocation, lnSenderNote;
    private Spinner spItem;
    private EditText etDeliveryLocation, etSenderNote;
    private TextView tvAltDeliveryLocation, tvAltSenderNote;
    private LinearLayout lnAdd;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == masterReplyCode) {
                dismissProgressDialog();
                parseItemMasterResponse((JSONObject) msg.obj);
            } else if (msg.arg1 == masterErrorCode) {
                dismissProgressDialog();
                if (msg.arg2 == 401) {
                    WelvoRiaCommonClass.logoutSession(context);
                    finish();
                } else {
                    getFormTransactionData(messageDto);
                }
            }
        }
    };

    public StationaryRequestActivity() {
        // Stationery form id and layout, followed by the master reply and error codes in that
        // order.
        this(HelloEzeConstant.FORM_STATIONARY_REQUEST, R.layout.activity_stationary_request, 385, 386);
    }

    /**
    * masterReplyCode and masterErrorCode are the handler codes NetworkHandler sends for the form's
    * item master reply and error.
    */
    protected StationaryRequestActivity(int formId, int layoutId, int masterReplyCode, int masterErrorCode) {
        // formId is set here, before onCreate, so every later lookup uses the subclass's form.
        this.formId = formId;
        this.layoutId = layoutId;
        this.masterReplyCode = masterReplyCode;
        this.masterErrorCode = masterErrorCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // The starting intent must carry helloEzeFormDto, because its form name becomes the title.
        formTitle = ((HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto")).getFormName();
        initToolbar();
        // The views are bound before the intent values are read and before the listeners are
        // attached to them.
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        // These are the defaults for a new form: pending status and sender access. setUpUiElement
        // replaces both when a stored form loads.
        setTaskStatus(HelloEzeConstant.STATUS_PENDING);
        userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;
        // Runs last, because the whole load chain starts from here.
        getItemMaster();
    }

    private void initialiseUiElement() {
        initialiseFormHeader();
        lnSender = (LinearLayout) findViewById(R.id.ln_sender);
        lnItemPicker = (LinearLayout) findViewById(R.id.ln_item_picker);
        spItem = (Spinner) findViewById(R.id.sp_item);
        lnAddItem = (LinearLayout) findViewById(R.id.ln_add_item);
        lnItems = (LinearLayout) findViewById(R.id.ln_items);
        initialiseSenderFields();
        lnSenderNote = (LinearLayout) findViewById(R.id.ln_sender_note);
        etSenderNote = (EditText) findViewById(R.id.et_sender_note);
        tvAltSenderNote = (TextView) findViewById(R.id.tv_alt_sender_note);
        lnAdd = (LinearLayout) findViewById(R.id.ln_add);
        initialiseApproverReceiver(R.id.rb_delivered, R.id.rb_not_delivered);
    }

    private void handleUiElement() {
        handleFormHeader();
        spItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking an item only remembers it; the item is added when the add button is
                // tapped.
                selectedItem = (ItemMasterDto) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        lnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSelectedItem();
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding an attachment starts with the write storage permission request.
                getWriteStoragePermission();
            }
        });
        handleStatusRadios();
        handleSenderFields();
    }

    /**
    * The sender fields between the items and the sender note; here the delivery location.
    */
    protected void initialiseSenderFields() {
        // Subclasses override this to bind their own fields, and they must also override the other
        // sender hooks that read these views.
        lnDeliveryLocation = (LinearLayout) findViewById(R.id.ln_delivery_location);
        etDeliveryLocation = (EditText) findViewById(R.id.et_delivery_location);
        tvAltDeliveryLocation = (TextView) findViewById(R.id.tv_alt_delivery_location);
    }

    /**
    * Listeners and first values of the sender fields; the delivery location needs none.
    */
    protected void handleSenderFields() {
    }

    protected void readSenderFields(JSONObject jsonObject) {
        // A JSON null becomes "", so the trimmed-text comparisons in checkSenderFields can match.
        formDto.setDeliveryLocation(jsonObject.isNull("deliveryLocation") ? "" : jsonObject.optString("deliveryLocation"));
    }

    protected void showSenderFields() {
        etDeliveryLocation.setText(formDto.getDeliveryLocation());
        tvAltDeliveryLocation.setText(formDto.getDeliveryLocation());
    }

    protected void disableSenderFields(boolean senderEdit) {
        // While the sender may edit, the field stays editable; otherwise the stored value is shown
        // as text.
        showField(senderEdit, lnDeliveryLocation, tvAltDeliveryLocation, formDto.getDeliveryLocation());
    }

    /**
    * The change log entries of the sender fields, each ending in ", ".
    */
    protected String checkSenderFields() {
        // The trimmed text is compared with the stored value, so changes in surrounding spaces
        // alone are not logged.
        if (!etDeliveryLocation.getText().toString().trim().equals(formDto.getDeliveryLocation())) {
            return "Delivery location : " + formDto.getDeliveryLocation() + " to " + etDeliveryLocation.getText().toString().trim() + ", ";
        }
        return "";
    }

    protected void putSenderFields(JSONObject data) throws JSONException {
        data.put("deliveryLocation", etDeliveryLocation.getText().toString().trim());
    }

    protected StationaryFormDto newFormDto() {
        // readStoredForm builds the form through this, so a subclass gets its own DTO type.
        return new StationaryFormDto();
    }

    /**
    * Asks for the form's item master; the reply comes to handler with masterReplyCode.
    */
    protected void requestItemMaster() {
        NetworkHandler.getStationaryReqForm(TAG, handler, token, groupId);
    }

    private void getItemMaster() {
        // Offline, the master is skipped and the spinner stays empty, but the stored form still
        // loads.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            requestItemMaster();
        } else {
            getFormTransactionData(messageDto);
        }
    }

    /**
    * The master reply carries {"itemList": [{"itemId", "title"}]} in its encrypted data.
    */
    private void parseItemMasterResponse(JSONObject response) {
        try {
            // If status is false, data is null or the parse throws, the spinner is left as it was.
            // The form data is loaded in every case afterwards.
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray itemArray = data.getJSONArray("itemList");
                // The list is replaced rather than appended to, so a repeated reply does not
                // duplicate entries.
                itemMasterList = new ArrayList<>();
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObject = itemArray.getJSONObject(i);
                    ItemMasterDto itemMasterDto = new ItemMasterDto();
                    itemMasterDto.setItemId(itemObject.getInt("itemId"));
                    itemMasterDto.setTitle(itemObject.getString("title"));
                    itemMasterList.add(itemMasterDto);
                }
                // ArrayAdapter shows each entry's toString() in the spinner.
                ArrayAdapter<ItemMasterDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemMasterList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spItem.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getFormTransactionData(messageDto);
    }

    /**
    * Adds the picked master item with quantity 1, or raises the quantity when it is listed.
    */
    private void addSelectedItem() {
        if (selectedItem == null) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            // Items match by itemId, so the same master item is never listed twice.
            if (itemList.get(i).getItemId() == selectedItem.getItemId()) {
                // The quantity goes up by one and is capped at 20. For example, 3 gives position 3
                // and so quantity 4, while 20 gives min(20, 19) = 19 and so stays at 20.
                changeItem(i, Math.min(itemList.get(i).getQuantity(), MAX_QUANTITY - 1));
                populateItemList();
                return;
            }
        }
        // A new object is used, so changing its quantity never touches the master entry.
        ItemMasterDto itemDto = new ItemMasterDto();
        itemDto.setItemId(selectedItem.getItemId());
        itemDto.setTitle(selectedItem.getTitle());
        itemDto.setQuantity(1);
        itemList.add(itemDto);
        populateItemList();
    }

    /**
    * pos is the position picked in the row's quantity spinner, which lists 1 to MAX_QUANTITY.
    */
    @Override
    public void changeItem(int position, int pos) {
        // Position 0 means quantity 1, and position 19 means quantity 20.
        itemList.get(position).setQuantity(pos + 1);
    }

    /**
    * One row per requested item: its title, a quantity spinner and a remove button while the
    * sender may edit, otherwise the quantity as text.
    */
    private void populateItemList() {
        // The rows are rebuilt from scratch on each call, so the captured positions always match
        // itemList.
        lnItems.removeAllViews();
        ArrayList<Integer> quantities = new ArrayList<>();
        for (int q = 1; q <= MAX_QUANTITY; q++) {
            quantities.add(q);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < itemList.size(); i++) {
            final int position = i;
            ItemMasterDto itemDto = itemList.get(i);
            View row = inflater.inflate(R.layout.request_item_row_tmpl, lnItems, false);
            TextView tvTitle = (TextView) row.findViewById(R.id.tv_title);
            Spinner spQuantity = (Spinner) row.findViewById(R.id.sp_quantity);
            TextView tvQuantity = (TextView) row.findViewById(R.id.tv_quantity);
            ImageView ivRemove = (ImageView) row.findViewById(R.id.iv_remove);
            tvTitle.setText(itemDto.getTitle());
            tvQuantity.setText(String.valueOf(itemDto.getQuantity()));
            // When isOnlyView is 1 the form is read-only, so the quantity is shown as plain text
            // with no remove button.
            if (isOnlyView == 1) {
                spQuantity.setVisibility(View.GONE);
                ivRemove.setVisibility(View.GONE);
                tvQuantity.setVisibility(View.VISIBLE);
            } else {
                tvQuantity.setVisibility(View.GONE);
                ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, quantities);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spQuantity.setAdapter(adapter);
                // Clamped to the spinner's range: a quantity of 0 selects index 0 (shown as 1),
                // and 25 selects index 19 (shown as 20).
                spQuantity.setSelection(Math.max(0, Math.min(itemDto.getQuantity(), MAX_QUANTITY) - 1));
                spQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        changeItem(position, pos);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a removal the rows are rebuilt, so each row's captured position
                        // lines up with the shortened list again.
                        itemList.remove(position);
                        populateItemList();
                    }
                });
            }
            lnItems.addView(row);
        }
    }

    @Override
    protected void readStoredForm(JSONObject jsonObject) throws Exception {
        formDto = newFormDto();
        // createdDate goes through CommonClass.getDate; a JSON null gives "".
        formDto.setCreatedDate(jsonObject.isNull("createdDate") ? "" : CommonClass.getDate(jsonObject.optString("createdDate")));
        formDto.setTransId(jsonObject.optInt("transId"));
        formDto.setStatus(jsonObject.optInt("status"));
        formDto.setItemDelivered(jsonObject.optInt("itemDelivered"));
        itemDelivered = formDto.getItemDelivered();
        readSenderFields(jsonObject);
        formDto.setSenderNotes(jsonObject.isNull("senderNotes") ? "" : jsonObject.optString("senderNotes"));
        formDto.setApproverNotes(jsonObject.isNull("approverNotes") ? "" : jsonObject.optString("approverNotes"));
        formDto.setReceiverNotes(jsonObject.isNull("receiverNotes") ? "" : jsonObject.optString("receiverNotes"));
        ArrayList<ItemMasterDto> storedItems = new ArrayList<>();
        JSONArray itemArray = jsonObject.optJSONArray("itemList");
        // A missing itemList leaves an empty list. An entry without itemId or title throws out of
        // readStoredForm, and a missing quantity reads as 1.
        for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
            JSONObject itemObject = itemArray.getJSONObject(i);
            ItemMasterDto itemDto = new ItemMasterDto();
            itemDto.setItemId(itemObject.getInt("itemId"));
            itemDto.setTitle(itemObject.getString("title"));
            itemDto.setQuantity(itemObject.optInt("quantity", 1));
            storedItems.add(itemDto);
        }
        formDto.setItemList(storedItems);
        formDto.setAttachmentList(parseAttachmentList(jsonObject.optJSONArray("attachmentList")));
        setUpUiElement();
    }

    @Override
    protected void showNewForm() {
        // A new form starts with itemList empty, so only the picker shows.
        populateItemList();
    }

    private void setUpUiElement() {
        // The user type is checked before the access type is read from messageDto.
        checkUserType();
        userAccessType = messageDto.getUserAccessType();
        tvStatusMessage.setVisibility(View.VISIBLE);
        // The working list holds copies, so editing quantities cannot change the stored list that
        // checkForEdit compares against.
        itemList = new ArrayList<>();
        for (ItemMasterDto itemDto : formDto.getItemList()) {
            ItemMasterDto copy = new ItemMasterDto();
            copy.setItemId(itemDto.getItemId());
            copy.setTitle(itemDto.getTitle());
            copy.setQuantity(itemDto.getQuantity());
            itemList.add(copy);
        }
        attachmentList = new ArrayList<>(formDto.getAttachmentList());
        showSenderFields();
        etSenderNote.setText(formDto.getSenderNotes());
        tvAltSenderNote.setText(formDto.getSenderNotes());
        setTaskStatus(formDto.getStatus());
        etApproverNote.setText(formDto.getApproverNotes());
        tvAltApproverNote.setText(formDto.getApproverNotes());
        // The three labels are those for delivered, not delivered, and not yet delivered.
        showReceiverStatus(formDto.getStatus(), "Delivered", "Not delivered", "Not delivered yet");
        etReceiverNotes.setText(formDto.getReceiverNotes());
        tvAltReceiverNote.setText(formDto.getReceiverNotes());
        setUpStatusMessage(formDto.getStatus(), formDto.getCreatedDate());
        disableLayout(formDto.getApproverNotes(), formDto.getReceiverNotes());
        populateItemList();
        populateHorizontalView();
    }

    @Override
    protected void disableOwnFields(boolean senderEdit, boolean approverEdit, boolean receiverEdit) {
        // The item picker and the attachment button appear only while the sender may edit.
        lnItemPicker.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        lnAdd.setVisibility(senderEdit ? View.VISIBLE : View.GONE);
        disableSenderFields(senderEdit);
        showField(senderEdit, lnSenderNote, tvAltSenderNote, formDto.getSenderNotes());
    }

    @Override
    protected String getStatusString(int status) {
        return HelloEzeConstant.getStatusTitle(formId, status);
    }

    @Override
    protected void checkForEdit() {
        String changeString = "";
        // A change in item count is logged as counts only. With equal counts, items are compared
        // position by position: stored [Pens 2] and edited [Pens 3] give "Pens : 2 to 3, ".
        if (itemList.size() != formDto.getItemList().size()) {
            changeString += "Items : " + formDto.getItemList().size() + " to " + itemList.size() + ", ";
        } else {
            for (int i = 0; i < itemList.size(); i++) {
                ItemMasterDto oldItem = formDto.getItemList().get(i);
                ItemMasterDto newItem = itemList.get(i);
                if (oldItem.getItemId() != newItem.getItemId() || oldItem.getQuantity() != newItem.getQuantity()) {
                    changeString += newItem.getTitle() + " : " + oldItem.getQuantity() + " to " + newItem.getQuantity() + ", ";
                }
            }
        }
        changeString += checkSenderFields();
        if (!etSenderNote.getText().toString().trim().equals(formDto.getSenderNotes())) {
            changeString += "Sender note : " + formDto.getSenderNotes() + " to " + etSenderNote.getText().toString().trim() + ", ";
        }
        if (taskStatus != formDto.getStatus()) {
            // Both sides are turned into titles for this form id, so the log shows names rather
            // than numbers.
            changeString += "Status : " + HelloEzeConstant.getStatusTitle(formId, formDto.getStatus()) + " to " + HelloEzeConstant.getStatusTitle(formId, taskStatus) + ", ";
        }
        if (!etApproverNote.getText().toString().trim().equals(formDto.getApproverNotes())) {
            changeString += "Approver notes : " + formDto.getApproverNotes() + " to " + etApproverNote.getText().toString().trim() + ", ";
        }
        if (!etReceiverNotes.getText().toString().trim().equals(formDto.getReceiverNotes())) {
            changeString += "Receiver notes : " + formDto.getReceiverNotes() + " to " + etReceiverNotes.getText().toString().trim() + ", ";
        }
        // Compared with List.equals, so any difference in length, order or element equality counts
        // as a change.
        if (!attachmentList.equals(formDto.getAttachmentList())) {
            changeString += "Attachments : " + attachmentList.size() + " files, ";
        }
        isEdit = setChangeLog(changeString);
    }

    @Override
    protected void saveTaskService() {
        if (valid()) {
            try {
                JSONObject data = new JSONObject();
                // The keyword list is sent only for a new form (parentId "0"). learnMessageId must
                // be JSON array text; otherwise the exception below is caught and nothing is
                // submitted.
                if (parentId.equals("0") && learnMessageId != null && learnMessageId.length() > 0) {
                    data.put("keywordList", new JSONArray(learnMessageId));
                    WelvoRiaCommonClass.addLearnMessageToList(context, groupId, new JSONArray(learnMessageId), formId);
                }
                data.put("formTitle", formTitle);
                JSONArray itemArray = new JSONArray();
                for (ItemMasterDto itemDto : itemList) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemId", itemDto.getItemId());
                    itemObject.put("title", itemDto.getTitle());
                    itemObject.put("quantity", itemDto.getQuantity());
                    itemArray.put(itemObject);
                }
                data.put("itemList", itemArray);
                putSenderFields(data);
                data.put("senderNotes", etSenderNote.getText().toString().trim());
                data.put("approverNotes", etApproverNote.getText().toString().trim());
                data.put("receiverNotes", etReceiverNotes.getText().toString().trim());
                // Status 8 sends 1 and status 9 sends 0; any other status resends the stored flag.
                data.put("itemDelivered", taskStatus == 8 ? 1 : taskStatus == 9 ? 0 : itemDelivered);
                data.put("attachmentList", getAttachmentArray(attachmentList));
                data.put("status", taskStatus);
                // The form flow fields are added to the same object just before it is submitted.
                putFormFlow(data);
                submitAndClose(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            submitFlag = false;
        }
    }

    /**
    * A request needs at least one item.
    */
    private boolean valid() {
        // Only the item count is checked here, because every listed item already has a quantity
        // between 1 and 20.
        if (itemList.isEmpty()) {
            Toast.makeText(context, "Please add at least one item", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
