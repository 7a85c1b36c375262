/*
 * Shows one vault item in an editable form. On create it binds the views, wires the listeners,
 * sets the bill date to now and asks the network layer for the item's details. The reply comes
 * back through the shared handler, keyed by message state. It is parsed into vaultItemDto and into
 * currency, type, folder and attachment lists, which then fill the spinners and fields. The
 * selected type's data type decides which rows show and which ones validate() requires.
 * Attachments come through a chain of permission steps, a chooser dialog and a multipart upload.
 * Saving posts the form as wrapped JSON and closes the screen when the reply's status is true.
 */
package com.welvoria.vault;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ezeonelib.widgets.dialog.FileChooserDialog;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.listener.MemberInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.home.dto.VaultItemDto;
import com.welvoria.home.dto.VaultMainDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.ModuleDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own date and time picker listener, so the bill date is chosen in two steps. It also
 * supplies removeItem for MemberInterface, which the attachment rows call with their position.
 */
public class VaultItemActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, MemberInterface {

    private static final String TAG = VaultItemActivity.class.getSimpleName();
    private Context context = this;
    private Toolbar toolbar;
    /**
     * The bill date and time being edited. initialiseDate starts it at now, the loaded bill date
     * may replace it, and the picker callbacks change it. showDatePickerDialog reads it, so it
     * must be set before the date label is tapped.
     */
    private Calendar date;
    /**
     * Set once at creation and passed to the date picker as its maximum, so no day after the
     * screen was opened can be chosen.
     */
    private Calendar currentDate;

    /**
     * Assigned by ButterKnife.bind in onCreate. Every listener in handleUiElement relies on these
     * views being bound first.
     */
    @Bind(R.id.sp_type)
    Spinner spType;
    @Bind(R.id.ln_company)
    LinearLayout lnCompany;
    @Bind(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @Bind(R.id.et_company)
    EditText etCompany;
    @Bind(R.id.ln_reference)
    LinearLayout lnReference;
    @Bind(R.id.tv_reference)
    TextView tvReferenceTitle;
    @Bind(R.id.et_reference)
    EditText etReference;
    @Bind(R.id.ln_bill_no)
    LinearLayout lnBillNo;
    @Bind(R.id.tv_bill_no_title)
    TextView tvBillNoTitle;
    @Bind(R.id.et_bill_no)
    EditText etBillNo;
    @Bind(R.id.ln_bill_date)
    LinearLayout lnBillDate;
    @Bind(R.id.tv_bill_date_title)
    TextView tvBillDateTitle;
    @Bind(R.id.tv_bill_date)
    TextView tvBillDate;
    @Bind(R.id.ln_amount)
    LinearLayout lnAmount;
    @Bind(R.id.tv_amount_title)
    TextView tvAmountTitle;
    @Bind(R.id.sp_currency)
    Spinner spCurrency;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.ln_particular)
    LinearLayout lnParticular;
    @Bind(R.id.tv_particular_title)
    TextView tvParticularTitle;
    @Bind(R.id.et_particular)
    EditText etParticular;
    @Bind(R.id.ln_attachment)
    LinearLayout lnAttachment;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.cb_folder)
    CheckBox cbFolder;
    @Bind(R.id.ln_folder_spinner)
    LinearLayout lnFolderSpinner;
    @Bind(R.id.sp_folder)
    Spinner spFolder;

    /**
     * These remove labels are shown only for data type 10, where company, reference and bill
     * number are optional rows.
     */
    @Bind(R.id.tv_company_remove)
    TextView tvCompanyRemove;
    @Bind(R.id.tv_reference_remove)
    TextView tvReferenceRemove;
    @Bind(R.id.tv_bill_no_remove)
    TextView tvBillRemove;

    /**
     * The item passed in the launching intent under "vaultDto". Its id is the key for loading
     * details and the itemId on save; when it is null, "0" and 0 are sent instead.
     */
    private VaultMainDto vaultDto;

    /**
     * Built from the details reply and read only by populateUiElement.
     */
    private VaultItemDto vaultItemDto;

    /**
     * Starts as an empty object so that validate and handleSave have something to read before any
     * spinner selection arrives. The type spinner's listener replaces it.
     */
    private VaultMainDto selectedTypeDto = new VaultMainDto();
    private ArrayList<VaultMainDto> typeList;

    /**
     * Replaced only by the currency spinner's listener. handleSave sends its id and symbol.
     */
    private CurrencyDto selectedCurrencyDto = new CurrencyDto();
    private ArrayList<CurrencyDto> currencyList;

    /**
     * Replaced by the folder spinner's listener or by populateUiElement. Its id is sent only while
     * addFolderFlag is 1.
     */
    private VaultMainDto selectedFolderDto = new VaultMainDto();
    private ArrayList<VaultMainDto> folderList;

    /**
     * Dialog that lists optional rows; kept in a field so the row click handlers and the Cancel
     * button can dismiss it.
     */
    private android.support.v7.app.AlertDialog fieldAddDialog;
    /**
     * The optional rows for data type 10, built by setUpExpenseFieldList. Positions 0 to 2 are
     * what the remove labels pass to setUpField.
     */
    private ArrayList<ModuleDto> fieldList;
    /**
     * How many optional rows are currently added through the dialog. addField hides the add button
     * when this reaches fieldList.size(), and setUpField lowers it again.
     */
    private int addFieldCount;
    /**
     * 1 while the folder checkbox is checked, otherwise 0. Only the checkbox listener changes it,
     * and handleSave reads it to choose the folderId.
     */
    private int addFolderFlag;

    /**
     * Created when the details are parsed and then grown by uploads and shrunk by removeItem.
     * populateHorizontalView draws it, and handleSave sends it.
     */
    private ArrayList<AttachmentDto> attachmentList;
    private AlertDialog attachmentDialog;
    /**
     * Request codes for startActivityForResult; onActivityResult tells camera and gallery results
     * apart by them.
     */
    private int CAPTURE_ATTACHMENT = 10;
    private int SELECT_IMAGE = 11;
    /**
     * Path of the file being attached. getImageUri sets it before the camera opens, and the
     * capture result later reads it back. The gallery result and the file chooser overwrite it.
     */
    private String filePath;

    /**
     * Permission request codes, matched in onRequestPermissionsResult to continue the permission
     * chain.
     */
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_item);

        // Binding must come before anything that touches the annotated views.
        ButterKnife.bind(this);

        // Reads the intent first so getItemDetails can use vaultDto.
        getIntentValue();
        initToolBar();
        // fieldList must exist before any remove label or the add dialog uses it.
        setUpExpenseFieldList();
        // Listeners are attached before the details request. populateUiElement's setSelection and
        // setChecked calls then reach them, which is how selectedTypeDto and addFolderFlag follow
        // the loaded item.
        handleUiElement();
        // Runs before the request so that date and the label hold a value even if the details
        // never load.
        initialiseDate();
        getItemDetails();
    }

    private void setUpExpenseFieldList() {
        try {
            fieldList = new ArrayList<>();

            // Order matters. Index 0 with module id 1 is company, index 1 with id 2 is bill
            // number, and index 2 with id 3 is reference. addField switches on the ids, and the
            // remove labels pass the indexes.
            fieldList.add(new ModuleDto(1, "Company Name"));
            fieldList.add(new ModuleDto(2, "Bill No."));
            fieldList.add(new ModuleDto(3, "Po Ref#"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            // A missing extra leaves vaultDto null. A value of another type makes the cast throw,
            // which the catch absorbs, also leaving null.
            vaultDto = (VaultMainDto) getIntent().getSerializableExtra("vaultDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Item View"));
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


    private void getItemDetails() {
        // Defaults to "0" when no item was passed; otherwise the passed item's id is sent under
        // this local name.
        String folderId = "0";

        if (vaultDto != null) {
            folderId = vaultDto.getId();
        }

        if (EZEOneUtil.isConnectedToInternet(context)) {
            // The progress dialog is dismissed in the handler for both the success and the fail
            // message states.
            showProgressDialog("Loading...");
            NetworkHandler.getVaultItemDetails(TAG, handler, token, folderId);
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Acts only when status is true and "data" is not null. A required key missing anywhere makes
     * a getter throw into the catch, which leaves the lists and the form partly or wholly
     * unfilled.
     */
    private void parseGetVaultItemDetails(JSONObject responseObject) {
        try {
            if (responseObject != null) {
                boolean status = responseObject.getBoolean("status");
                if (status) {

                    if (!responseObject.isNull("data")) {
                        JSONObject dataObject = responseObject.getJSONObject("data");

                        vaultItemDto = new VaultItemDto();
                        // folderId, tagId and tagTitle are read with strict getters, so each must
                        // be present in data.
                        vaultItemDto.setFolderId(dataObject.getString("folderId"));
                        vaultItemDto.setTagId(dataObject.getInt("tagId"));
                        vaultItemDto.setTagTitle(dataObject.getString("tagTitle"));

                        // details is optional. Absent or null keys become "" or 0 so later setText
                        // calls get empty text. billDate is the exception: it is set only when
                        // present, and populateUiElement checks it for null.
                        if (dataObject.has("details") && !dataObject.isNull("details")) {

                            JSONObject itemDetailsObject = dataObject.getJSONObject("details");

                            if (itemDetailsObject.has("PORef") && !itemDetailsObject.isNull("PORef")) {
                                vaultItemDto.setReference(itemDetailsObject.getString("PORef"));
                            } else {
                                vaultItemDto.setReference("");
                            }

                            if (itemDetailsObject.has("amount") && !itemDetailsObject.isNull("amount")) {
                                vaultItemDto.setAmount(itemDetailsObject.getString("amount"));
                            } else {
                                vaultItemDto.setAmount("");
                            }

                            if (itemDetailsObject.has("billNo") && !itemDetailsObject.isNull("billNo")) {
                                vaultItemDto.setBillNo(itemDetailsObject.getString("billNo"));
                            } else {
                                vaultItemDto.setBillNo("");
                            }

                            if (itemDetailsObject.has("billDate") && !itemDetailsObject.isNull("billDate")) {
                                vaultItemDto.setBillDate(itemDetailsObject.getString("billDate"));
                            }

                            if (itemDetailsObject.has("currencyId") && !itemDetailsObject.isNull("currencyId")) {
                                vaultItemDto.setCurrencyId(itemDetailsObject.getInt("currencyId"));
                            } else {
                                vaultItemDto.setCurrencyId(0);
                            }

                            if (itemDetailsObject.has("companyName") && !itemDetailsObject.isNull("companyName")) {
                                vaultItemDto.setCompanyName(itemDetailsObject.getString("companyName"));
                            } else {
                                vaultItemDto.setCompanyName("");
                            }

                            if (itemDetailsObject.has("particulars") && !itemDetailsObject.isNull("particulars")) {
                                vaultItemDto.setParticular(itemDetailsObject.getString("particulars"));
                            } else {
                                vaultItemDto.setParticular("");
                            }

                            if (itemDetailsObject.has("currencyTitle") && !itemDetailsObject.isNull("currencyTitle")) {
                                vaultItemDto.setCurrencyTitle(itemDetailsObject.getString("currencyTitle"));
                            } else {
                                vaultItemDto.setCurrencyTitle("");
                            }

                        }


                        //adding currency list object
                        currencyList = new ArrayList<>();
                        // currencyList is the one list read without a has check, so a reply
                        // without it throws here before the spinners are filled. Inside each
                        // entry, optString and optInt give "" and 0 for missing fields.
                        JSONArray currencyListArray = dataObject.getJSONArray("currencyList");
                        for (int i = 0; i < currencyListArray.length(); i++) {
                            JSONObject currencyObject = currencyListArray.getJSONObject(i);

                            CurrencyDto currencyDto = new CurrencyDto();
                            currencyDto.setCurrencySymbol(currencyObject.optString("currencySymbol"));
                            currencyDto.setCurrencyId(currencyObject.optInt("currencyId"));

                            currencyList.add(currencyDto);
                        }


                        //adding type Object
                        typeList = new ArrayList<>();
                        // An absent tagList leaves typeList empty. dataType is set only when
                        // present, and it is the value that handleUiField and validate later
                        // switch on.
                        if (dataObject.has("tagList") && !dataObject.isNull("tagList")) {
                            JSONArray tagListArray = dataObject.getJSONArray("tagList");
                            for (int i = 0; i < tagListArray.length(); i++) {
                                JSONObject tagObject = tagListArray.getJSONObject(i);

                                VaultMainDto vaultMainDto = new VaultMainDto();
                                vaultMainDto.setId(tagObject.getString("id"));
                                vaultMainDto.setTitle(tagObject.getString("title"));
                                if (tagObject.has("dataType") && !tagObject.isNull("dataType")) {
                                    vaultMainDto.setDataType(tagObject.getInt("dataType"));
                                }

                                typeList.add(vaultMainDto);
                            }

                        }


                        //adding folder object
                        folderList = new ArrayList<>();
                        // An absent folderList leaves folderList empty, and populateFolderSpinner
                        // then skips the adapter.
                        if (dataObject.has("folderList") && !dataObject.isNull("folderList")) {
                            JSONArray folderListArray = dataObject.getJSONArray("folderList");
                            for (int i = 0; i < folderListArray.length(); i++) {
                                JSONObject folderObject = folderListArray.getJSONObject(i);

                                VaultMainDto vaultMainDto = new VaultMainDto();
                                vaultMainDto.setId(folderObject.getString("id"));
                                vaultMainDto.setTitle(folderObject.getString("title"));

                                folderList.add(vaultMainDto);
                            }
                        }


                        //adding attachment object
                        attachmentList = new ArrayList<>();
                        // Each attachment needs both CDNPath and fileName, the same keys
                        // handleSave writes back. A reloaded item therefore round-trips its
                        // attachments.
                        if (dataObject.has("attachments") && !dataObject.isNull("attachments")) {
                            JSONArray attachmentListArray = dataObject.getJSONArray("attachments");
                            for (int i = 0; i < attachmentListArray.length(); i++) {
                                JSONObject attachmentObject = attachmentListArray.getJSONObject(i);

                                AttachmentDto attachmentDto = new AttachmentDto();
                                attachmentDto.setFileUrl(attachmentObject.getString("CDNPath"));
                                attachmentDto.setFileName(attachmentObject.getString("fileName"));

                                attachmentList.add(attachmentDto);
                            }
                        }


                        // Adapters are set before populateUiElement because its setSelection
                        // indexes refer to these same lists.
                        populateTypeSpinner();
                        populateCurrencySpinner();
                        populateFolderSpinner();

                        populateUiElement();

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {

            // Applies the row layout from the stored tag id. When a matching type is found below,
            // its setSelection reaches the spinner listener, which applies the layout again from
            // that type's data type.
            handleUiField(vaultItemDto.getTagId());

            if (vaultItemDto.getTagId() != 0) {
                // Compares each type id string with the numeric tag id. There is no break, so the
                // last match wins. For example, tagId 4 matches the entry with id "4" and selects
                // its index.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).getId().equals("" + vaultItemDto.getTagId())) {
                        spType.setSelection(i);
                        selectedTypeDto = typeList.get(i);
                    }
                }
            }


            // A folder id that is null, empty or "0" means no folder. Otherwise setChecked(true)
            // reaches the checkbox listener, which shows the folder spinner and sets addFolderFlag
            // to 1 so a re-save keeps the folder.
            if (vaultItemDto.getFolderId() != null && vaultItemDto.getFolderId().length() > 0 && !vaultItemDto.getFolderId().equals("0")) {
                lnFolderSpinner.setVisibility(View.VISIBLE);
                cbFolder.setChecked(true);
                for (int i = 0; i < folderList.size(); i++) {
                    if (folderList.get(i).getId().equals(vaultItemDto.getFolderId())) {
                        spFolder.setSelection(i);
                        selectedFolderDto = folderList.get(i);
                    }
                }
            }

            // A currency id of 0 leaves the spinner at its first entry. selectedCurrencyDto is set
            // by the spinner listener when the selection lands, not here.
            if (vaultItemDto.getCurrencyId() != 0) {
                for (int i = 0; i < currencyList.size(); i++) {
                    if (currencyList.get(i).getCurrencyId() == vaultItemDto.getCurrencyId()) {
                        spCurrency.setSelection(i);
                    }
                }
            }

            etCompany.setText(vaultItemDto.getCompanyName());
            etAmount.setText(vaultItemDto.getAmount());
            etBillNo.setText(vaultItemDto.getBillNo());
            etParticular.setText(vaultItemDto.getParticular());
            etReference.setText(vaultItemDto.getReference());

            // The label shows the converted bill date. The same text is parsed with new
            // Date(String) so the picker opens on it. If that parse fails, date stays at now while
            // the label still shows the loaded value.
            if (vaultItemDto.getBillDate() != null && vaultItemDto.getBillDate().trim().length() > 0) {
                tvBillDate.setText(CommonClass.getHelloEzeDate(vaultItemDto.getBillDate()));

                try {
                    String uTCDate = CommonClass.getHelloEzeDate(vaultItemDto.getBillDate());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(uTCDate));

                    date = (Calendar) cal.clone();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Draws the attachments from this reply. It must come after attachmentList is rebuilt
            // above.
            populateHorizontalView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateTypeSpinner() {
        try {
            // The spinner labels come from each item's toString(). Unlike the currency and folder
            // spinners there is no empty check, so an empty typeList gives an empty spinner.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, typeList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spType.setAdapter(arrayAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateCurrencySpinner() {
        try {
            // An empty or missing currency list leaves the spinner without an adapter, so no
            // selection event ever fires and selectedCurrencyDto stays the empty default.
            if (currencyList != null && !currencyList.isEmpty()) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, currencyList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCurrency.setAdapter(arrayAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateFolderSpinner() {
        try {
            if (folderList != null && !folderList.isEmpty()) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, folderList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spFolder.setAdapter(arrayAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case sets the visibility of every row, so switching type leaves nothing from the
     * previous type showing. Values outside 1 to 10 change nothing. Shared rows are retitled per
     * type: the company row serves Text, URL and Document Title, the bill number row serves
     * Number, and the reference row serves Document ID.
     */
    private void handleUiField(int dataTypeId) {
        try {
            switch (dataTypeId) {
                case 1:
                    //Text
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnCompany.setVisibility(View.VISIBLE);
                    lnReference.setVisibility(View.GONE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.GONE);
                    lnAttachment.setVisibility(View.GONE);

                    tvCompanyTitle.setText("Text");
                    break;

                case 2:
                    //Number
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.VISIBLE);
                    lnReference.setVisibility(View.GONE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.GONE);
                    lnCompany.setVisibility(View.GONE);
                    lnAttachment.setVisibility(View.GONE);

                    tvBillNoTitle.setText("Number");
                    break;

                case 3:
                    //DateTime
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.VISIBLE);
                    lnReference.setVisibility(View.GONE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.GONE);
                    lnCompany.setVisibility(View.GONE);
                    lnAttachment.setVisibility(View.GONE);
                    tvBillDateTitle.setText("DateTime");
                    break;

                case 4:
                    //URL
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnCompany.setVisibility(View.VISIBLE);
                    lnReference.setVisibility(View.GONE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.GONE);
                    lnAttachment.setVisibility(View.GONE);
                    tvCompanyTitle.setText("URL");
                    break;

                case 5:
                    //Document ID
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnReference.setVisibility(View.VISIBLE);
                    lnAttachment.setVisibility(View.VISIBLE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.GONE);
                    lnCompany.setVisibility(View.GONE);
                    tvReferenceTitle.setText("Document ID");
                    break;

                case 6:
                    //Document Title
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnCompany.setVisibility(View.VISIBLE);
                    lnAttachment.setVisibility(View.VISIBLE);
                    lnReference.setVisibility(View.GONE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.GONE);
                    tvCompanyTitle.setText("Document Title");
                    break;

                case 7:
                    //Document
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnAttachment.setVisibility(View.VISIBLE);
                    lnReference.setVisibility(View.GONE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.GONE);
                    lnCompany.setVisibility(View.GONE);
                    break;

                // Every row is shown. validate requires company, reference, bill number and amount
                // for this type.
                case 8:
                    //All fields
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnReference.setVisibility(View.VISIBLE);
                    lnAmount.setVisibility(View.VISIBLE);
                    lnParticular.setVisibility(View.VISIBLE);
                    lnBillDate.setVisibility(View.VISIBLE);
                    lnBillNo.setVisibility(View.VISIBLE);
                    lnCompany.setVisibility(View.VISIBLE);
                    lnAttachment.setVisibility(View.VISIBLE);
                    tvCompanyTitle.setText("Company Name");
                    break;

                // Reuses the bill date, bill number and company rows under warranty titles.
                // validate requires company and bill number.
                case 9:
                    //Warranty
                    tvCompanyRemove.setVisibility(View.GONE);
                    tvReferenceRemove.setVisibility(View.GONE);
                    tvBillRemove.setVisibility(View.GONE);

                    btnAdd.setVisibility(View.GONE);
                    lnBillDate.setVisibility(View.VISIBLE);
                    lnBillNo.setVisibility(View.VISIBLE);
                    lnCompany.setVisibility(View.VISIBLE);
                    lnAttachment.setVisibility(View.VISIBLE);
                    lnReference.setVisibility(View.GONE);
                    lnAmount.setVisibility(View.GONE);
                    lnParticular.setVisibility(View.GONE);
                    tvCompanyTitle.setText("Company Name");
                    tvBillDateTitle.setText("Warranty Date");
                    tvBillNoTitle.setText("Warranty No");
                    break;

                // Company, bill number and reference start hidden; the add dialog shows them and
                // the remove labels hide them again. addFieldCount and the isSelected flags in
                // fieldList are not reset here.
                case 10:
                    //Optional fields can be added and removed
                    tvCompanyRemove.setVisibility(View.VISIBLE);
                    tvReferenceRemove.setVisibility(View.VISIBLE);
                    tvBillRemove.setVisibility(View.VISIBLE);

                    btnAdd.setVisibility(View.VISIBLE);
                    lnBillDate.setVisibility(View.VISIBLE);
                    lnAmount.setVisibility(View.VISIBLE);
                    lnParticular.setVisibility(View.VISIBLE);
                    lnAttachment.setVisibility(View.VISIBLE);
                    tvCompanyTitle.setText("Company Name");
                    lnCompany.setVisibility(View.GONE);
                    lnBillNo.setVisibility(View.GONE);
                    lnReference.setVisibility(View.GONE);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleUiElement() {

        // Opens the dialog of optional rows; the button is visible only for type 10.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddExpenseFieldDialog();
            }
        });

        // Also fires when populateUiElement checks the box for a loaded folder, which keeps
        // addFolderFlag in step with the loaded item.
        cbFolder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lnFolderSpinner.setVisibility(View.VISIBLE);
                    addFolderFlag = 1;
                } else {
                    lnFolderSpinner.setVisibility(View.GONE);
                    addFolderFlag = 0;
                }
            }
        });

        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCurrencyDto = (CurrencyDto) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing a type re-applies the row layout from that type's data type. This is the
        // selection that validate and handleSave read.
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTypeDto = (VaultMainDto) parent.getItemAtPosition(position);
                handleUiField(selectedTypeDto.getDataType());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spFolder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedFolderDto = (VaultMainDto) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Tapping the date label starts the chain: the date picker, then the time picker, then
        // setUpDate.
        tvBillDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        // Starts the permission chain that ends in the attachment chooser dialog.
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWriteStoragePermission();
            }
        });

        // Each remove label passes its row's fieldList index: 0 for company, 2 for reference and 1
        // for bill number. It then hides the row.
        tvCompanyRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpField(0);
                lnCompany.setVisibility(View.GONE);
            }
        });

        tvReferenceRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpField(2);
                lnReference.setVisibility(View.GONE);
            }
        });

        tvBillRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpField(1);
                lnBillNo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks the field unselected so it shows again in the add dialog, lowers the count and shows
     * the add button, since at least one field can now be added. For example, with all three added
     * the count is 3; removing bill number makes it 2.
     */
    private void setUpField(int index) {
        try {
            ModuleDto moduleDto = fieldList.get(index);
            moduleDto.setIsSelected(0);
            fieldList.set(index, moduleDto);
            addFieldCount--;
            btnAdd.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists only the fields whose isSelected is 0. The dialog cannot be cancelled from outside, so
     * it closes only on Cancel or when a field is picked.
     */
    private void showAddExpenseFieldDialog() {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.vault_add_field_dialog_tmpl_layout, null);
            android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);

            LinearLayout lnItemMain = (LinearLayout) dialogView.findViewById(R.id.ln_main);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);

            final LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            lnItemMain.removeAllViews();

            for (int i = 0; i < fieldList.size(); i++) {

                ModuleDto moduleDto = fieldList.get(i);

                LinearLayout layout = (LinearLayout) inflater1.inflate(R.layout.voult_field_item_tmpl_layout, null);
                CardView cvMain = (CardView) layout.findViewById(R.id.cv_main);
                TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
                tvTitle.setText(moduleDto.getModuleTitle());

                // The tag is the fieldList index, not the position in the dialog, so skipping
                // selected fields does not shift the mapping.
                cvMain.setTag(i);
                cvMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the field selected and raises the count before addField, which
                        // compares the count with the list size.
                        int index = (int) v.getTag();
                        ModuleDto moduleDto = fieldList.get(index);
                        moduleDto.setIsSelected(1);
                        fieldList.set(index, moduleDto);
                        addFieldCount++;

                        addField(moduleDto);
                        // fieldAddDialog is assigned after these listeners are built but before
                        // any can fire, so it is set when they run.
                        fieldAddDialog.dismiss();
                    }
                });

                if (moduleDto.getIsSelected() == 0) {
                    lnItemMain.addView(layout);
                }
            }

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fieldAddDialog.dismiss();
                }
            });

            fieldAddDialog = dialogBuilder.create();
            fieldAddDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the row for the module id; ids outside 1 to 3 show nothing, but the add button check
     * still runs.
     */
    private void addField(ModuleDto moduleDto) {
        try {
            switch (moduleDto.getModuleId()) {
                case 1:
                    lnCompany.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    lnBillNo.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    lnReference.setVisibility(View.VISIBLE);
                    break;

            }

            // For example, after all three fields are picked, addFieldCount is 3 and
            // fieldList.size() is 3, so the button hides.
            if (addFieldCount == fieldList.size()) {
                btnAdd.setVisibility(View.GONE);

            } else {
                btnAdd.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showDatePickerDialog() {

        // Opens on the year, month and day currently held in date. The maximum set below stops any
        // later day being picked.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        datePickerDialog.setMaxDate(currentDate);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        // Changes only the year, month and day, keeping the time. The label is updated only after
        // the time step, so closing the time picker leaves date changed while the label still
        // shows the old value.
        date.set(year, month, day);

        showTimePickerDialog();

    }

    private void showTimePickerDialog() {

        // Opens on the current hour and minute in 24-hour form. Seconds are disabled, so
        // onTimeSet's second argument is not used.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.enableSeconds(false);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);

        setUpDate();

    }

    private void initialiseDate() {
        // Both start at the same moment. currentDate is never changed afterwards.
        date = Calendar.getInstance();
        currentDate = Calendar.getInstance();
        setUpDate();
    }

    private void setUpDate() {
        try {
            // Keeps the first 18 characters of the formatted date. The character at index 18
            // decides the suffix: "PM" if it is p or P, and "AM" for anything else. Formatted text
            // shorter than 19 characters makes substring throw, and the label then stays
            // unchanged.
            String dateValue = HelloEzeConstant.dateFormat.format(date.getTime());

            if (dateValue.substring(18, 19).equalsIgnoreCase("p")) {
                dateValue = dateValue.substring(0, 18) + "PM";

            } else {
                dateValue = dateValue.substring(0, 18) + "AM";
            }

            tvBillDate.setText(dateValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the result, the chooser dialog is closed first.
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        if (resultCode == RESULT_OK) {

            // A gallery pick is resolved to a file path through the media store. The image is then
            // compressed and the compressed copy is uploaded.
            if (requestCode == SELECT_IMAGE) {
                try {
                    Uri uri = data.getData();
                    filePath = getAbsolutePath(uri);

                    if (null != filePath) {
                        File file = new File(filePath);
                        String newAttachmentFilePath = CommonUtils.compressImage(filePath);
                        file = new File(newAttachmentFilePath);
                        uploadAttachmentService(file);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {

                    if (null != filePath) {
                        File file = new File(filePath);
                        String newAttachmentFilePath = CommonUtils.compressImage(filePath);
                        file = new File(newAttachmentFilePath);
                        uploadAttachmentService(file);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Queries the media store's DATA column for the URI and returns the first row's value. It
     * returns null when the query gives no cursor, and onActivityResult skips the upload in that
     * case.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * Builds the target file under HelloEzeConstant.getStoragePath() and records its path in
     * filePath as a side effect. openCameraAction always passes the same name, so each capture
     * replaces the last one.
     */
    private Uri getImageUri(String imgname) {
        Uri imageUri = null;
        try {
            File file = new File(HelloEzeConstant.getStoragePath(), imgname);
            imageUri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    private void selectImageFromGallery() {
        // The result comes back to onActivityResult under SELECT_IMAGE.
        Intent pickPhotoActionIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhotoActionIntent.setType("image/*");
        startActivityForResult(pickPhotoActionIntent, SELECT_IMAGE);
    }

    private void openCameraAction() {
        // Checked again here because the permission chain moves on even when the camera request
        // was denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Camera permission is required", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent cameraActionIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        cameraActionIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                getImageUri("ezeone_temp.jpg"));

        startActivityForResult(cameraActionIntent, CAPTURE_ATTACHMENT);
    }

    /**
     * Shows a progress dialog that both upload listeners dismiss.
     */
    private void uploadAttachmentService(File file) {
        try {
            showProgressDialog("Uploading...");
            Map<String, String> headers = new HashMap<>();
            headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);

            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartServiceRequest = new MultipartServiceRequest(url, imageUploadFail(), imageUploadSuccess(), file, "");
            multipartServiceRequest.setShouldCache(false);
            // Volley retry policy: a 300,000 ms (five minute) timeout, up to 3 retries, and a
            // backoff multiplier of 1.0, which keeps the timeout the same on each retry.
            multipartServiceRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartServiceRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a true status with "a_url" in data, appends the uploaded file and redraws the strip. A
     * missing "a_fn" throws into the catch, and nothing is added.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();

                    JSONObject jsonObject = new JSONObject(response);
                    if (response != null) {
                        if (jsonObject.getBoolean("status")) {

                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject.has("a_url")) {
                                AttachmentDto attachmentDto = new AttachmentDto();
                                attachmentDto.setFileUrl(dataObject.getString("a_url"));
                                attachmentDto.setFileName(dataObject.getString("a_fn"));

                                attachmentList.add(attachmentDto);
                                populateHorizontalView();
                            }
                        }
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Rebuilds the whole attachment strip from attachmentList, so each card's tag always equals
     * its current list position.
     */
    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A horizontal scroll view may hold one direct child. lnMain is detached here and
                // re-added at the end, because a view that still has a parent cannot be added
                // again.
                hsvMain.removeAllViews();

                lnMain.removeAllViews();

                for (int i = 0; i < attachmentList.size(); i++) {

                    AttachmentDto attachmentDto = attachmentList.get(i);
                    LinearLayout layout = (LinearLayout) inflater1.inflate(R.layout.attachment_item_tmpl_layout, null);
                    CardView cvMain = (CardView) layout.findViewById(R.id.cv_main);
                    ImageView ivFile = (ImageView) layout.findViewById(R.id.iv_file);
                    ImageView ivAttachmentImage = (ImageView) layout.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) layout.findViewById(R.id.ln_remove);


                    // A preview needs a non-null name and a non-blank URL. Image detection matches
                    // only the listed exact spellings, so "photo.Jpg" gets the generic file icon
                    // while "photo.jpg" loads an image.
                    if (attachmentDto.getFileName() != null && attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {
                        if (attachmentDto.getFileName().contains(".jpg") || attachmentDto.getFileName().contains(".JPG") ||
                                attachmentDto.getFileName().contains(".jpeg") || attachmentDto.getFileName().contains(".JPEG") ||
                                attachmentDto.getFileName().contains(".png") || attachmentDto.getFileName().contains(".PNG")) {
                            ivFile.setVisibility(View.GONE);
                            ivAttachmentImage.setVisibility(View.VISIBLE);

                            // The full address is the fixed storage base plus the stored file URL;
                            // redirectUrl builds the same address for opening.
                            String urlLogo = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
                            ivAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);

                            Picasso.with(context)
                                    .load(Uri.parse(urlLogo))
                                    .placeholder(R.drawable.noimage)   // optional
                                    .error(R.drawable.noimage)      // optional
                                    .into(ivAttachmentImage);
                        } else {
                            ivAttachmentImage.setVisibility(View.GONE);
                            ivFile.setVisibility(View.VISIBLE);
                            ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ivFile.setImageResource(R.drawable.attachment_file);
                        }

                        ivAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // Positions stored as tags go stale once an item is removed, which is why
                    // removeItem redraws.
                    cvMain.setTag(i);
                    cvMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            AttachmentDto attachmentDto = attachmentList.get(index);
                            redirectUrl(attachmentDto);
                        }
                    });

                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            removeItem(index);
                        }
                    });

                    lnMain.addView(layout);
                }
                // Re-attaches the rebuilt row as the scroll view's single child.
                hsvMain.addView(lnMain);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the attachment at the full address through CommonClass.openFile.
     */
    private void redirectUrl(AttachmentDto attachmentDto) {
        try {
            String urlString = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
            CommonClass.openFile(context, urlString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the failure type to a message; a timeout is checked first. Server and auth failures
     * share one message, and network and no-connection failures share another.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();

                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The first step of the chain: write storage, then camera, then read storage, then the chooser
     * dialog. Each step either asks for its permission, and onRequestPermissionsResult resumes the
     * chain, or moves straight to the next step. Below API 23 no runtime request is made.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // Creates the storage directory before the camera step, because the camera's
                // output file is placed there.
                HelloEzeConstant.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA);
            } else {
                getReadStoragePermission();
            }
        } else {
            getReadStoragePermission();
        }
    }

    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                showAttachmentDialog();
            }
        } else {
            showAttachmentDialog();
        }
    }

    /**
     * Grid positions are taken as 0 camera, 1 gallery and 2 file chooser, so the adapter's item
     * order must match.
     */
    private void showAttachmentDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.attachment_dialog_layout, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(dialogView);

        GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
        FormAttachmentGridviewAdapter gridViewAdapter = new FormAttachmentGridviewAdapter(context);
        gridViewAdapter.notifyDataSetChanged();
        gridView.setAdapter(gridViewAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        openCameraAction();
                        attachmentDialog.dismiss();
                        break;
                    case 1:
                        selectImageFromGallery();
                        attachmentDialog.dismiss();
                        break;
                    case 2:
                        showFileSystem();
                        attachmentDialog.dismiss();
                        break;
                }
            }
        });

        attachmentDialog = alertDialog.create();
        attachmentDialog.show();
    }

    /**
     * Closes the chooser dialog if it is still open, then browses external storage with a
     * case-sensitive name filter for office, PDF, text and RTF files.
     */
    private void showFileSystem() {

        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        FileChooserDialog fileChooserDialog = new FileChooserDialog(context);
        fileChooserDialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        fileChooserDialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        fileChooserDialog.show();
        fileChooserDialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog source, File file) {

                try {
                    source.hide();
                    long fileSize = file.length();
                    // The limit is strict: a file of exactly 10,000,000 bytes is refused, and one
                    // of 9,999,999 bytes is uploaded.
                    long MAX_FILE_SIZE = 10000000L;
                    if (fileSize < MAX_FILE_SIZE) {
                        try {
                            // Recorded only to keep filePath current; the upload takes the File
                            // directly.
                            filePath = file.getAbsolutePath();
                            uploadAttachmentService(file);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Could not open file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFileSelected(Dialog source, File folder, String name) {

            }
        });
    }

    /**
     * Moves the chain on for the matching request code whatever grantResults holds. Camera access
     * is rechecked in openCameraAction; the other steps are not rechecked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                HelloEzeConstant.createDirectoryInStorage();
                getCameraPermission();
                break;

            case REQUEST_CAMERA:
                getReadStoragePermission();
                break;

            case REQUEST_READ_EXTERNAL_STORAGE:
                showAttachmentDialog();
                break;
        }
    }


    /**
     * Failure messages carry the HTTP status in arg2. A 401 ends the session and closes the
     * screen; any other failure only had its progress dialog dismissed.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    /**
     * Removing shifts the later positions down by one, so the redraw renumbers the card tags.
     * Without it, a second removal could delete the wrong item or go past the end.
     */
    @Override
    public void removeItem(int index) {
        attachmentList.remove(index);
        if (attachmentList.isEmpty()) {
            hsvMain.setVisibility(View.GONE);
        } else {
            hsvMain.setVisibility(View.VISIBLE);
        }

        populateHorizontalView();
        // Asks the menu to be rebuilt; onPrepareOptionsMenu only defers to the superclass.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The save item is the only action handled here; everything else goes to the superclass.
        if (id == R.id.menu_save) {
            handleSave();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends nothing unless validate passes and the device is online. itemId is 0 when no item was
     * passed, and folderId is 0 unless the folder box is checked.
     */
    private void handleSave() {
        if (validate()) {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                try {
                    JSONObject inputObject = new JSONObject();

                    if (vaultDto != null) {
                        inputObject.put("itemId", vaultDto.getId());
                    } else {
                        inputObject.put("itemId", 0);
                    }
                    inputObject.put("tagId", selectedTypeDto.getId());

                    if (addFolderFlag == 1) {
                        inputObject.put("folderId", selectedFolderDto.getId());
                    } else {
                        inputObject.put("folderId", 0);
                    }

                    // Every detail field is sent whatever the data type, hidden rows included.
                    // billDate is always present because initialiseDate fills the label, and it is
                    // converted back with getHelloEzeUTCDate.
                    JSONObject detailsObject = new JSONObject();
                    detailsObject.put("companyName", etCompany.getText().toString());
                    detailsObject.put("PORef", etReference.getText().toString());
                    detailsObject.put("billNo", etBillNo.getText().toString());
                    detailsObject.put("billDate", CommonClass.getHelloEzeUTCDate(tvBillDate.getText().toString()));
                    detailsObject.put("currencyId", selectedCurrencyDto.getCurrencyId());
                    detailsObject.put("currencyTitle", selectedCurrencyDto.getCurrencySymbol());
                    detailsObject.put("amount", etAmount.getText().toString());
                    detailsObject.put("particulars", etParticular.getText().toString());

                    inputObject.put("details", detailsObject);

                    JSONArray attachmentArray = new JSONArray();

                    // Uses the same fileName and CDNPath keys the details parse reads, so saved
                    // attachments load back unchanged.
                    for (AttachmentDto attachmentDto : attachmentList) {
                        JSONObject attachmentObject = new JSONObject();
                        attachmentObject.put("fileName", attachmentDto.getFileName());
                        attachmentObject.put("CDNPath", attachmentDto.getFileUrl());
                        attachmentArray.put(attachmentObject);
                    }

                    inputObject.put("attachments", attachmentArray);

                    // The plain inputObject is passed through CommonClass.getEncryptedObject, and
                    // only its result is sent.
                    JSONObject requestObject = CommonClass.getEncryptedObject(context, inputObject);

                    showProgressDialog("Please wait...");
                    NetworkHandler.saveVaultItem(TAG, handler, token, requestObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The server's message is shown before status is read. A missing message key throws first, and
     * the screen stays open; a true status closes it.
     */
    private void parseSaveItem(JSONObject responseObject) {
        if (responseObject != null) {
            try {
                String message = responseObject.getString("message");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                boolean status = responseObject.getBoolean("status");
                if (status) {
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All network replies arrive here on the main thread. arg1 picks the message state, and
     * msg.obj carries the JSON on success.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {

                case Constant.MessageState.GET_VAULT_ITEM_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);

                    break;

                case Constant.MessageState.GET_VAULT_ITEM_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    JSONObject getItemDetailsObject = (JSONObject) msg.obj;
                    parseGetVaultItemDetails(getItemDetailsObject);
                    break;

                case Constant.MessageState.SAVE_VAULT_ITEM_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);

                    break;

                case Constant.MessageState.SAVE_VAULT_ITEM_SUCCESS:
                    dismissProgressDialog();
                    JSONObject saveItemObject = (JSONObject) msg.obj;
                    parseSaveItem(saveItemObject);
                    break;

            }
        }
    };

    /**
     * Checks the rows the selected type's data type requires, in line with handleUiField's layout,
     * stopping at the first empty one. It marks an empty text field with an error or shows a toast
     * for a missing attachment. The attachment checks pass when attachmentList is null, and type 3
     * or any unlisted type always passes.
     */
    private boolean validate() {

        switch (selectedTypeDto.getDataType()) {
            //Text, URL
            case 1:
            case 4:
                if (etCompany.getText().toString().trim().length() == 0) {
                    etCompany.setError("Required");
                    return false;
                }
                break;

            case 2:
                if (etBillNo.getText().toString().trim().length() == 0) {
                    etBillNo.setError("Required");
                    return false;
                }
                break;

            case 3:
                break;

            case 5://Document ID
                if (etReference.getText().toString().trim().length() == 0) {
                    etReference.setError("Required");
                    return false;
                }

                if (attachmentList != null && attachmentList.isEmpty()) {
                    Toast.makeText(context, "Please attach docs.", Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;

            case 6://Document Title
                if (etCompany.getText().toString().trim().length() == 0) {
                    etCompany.setError("Required");
                    return false;
                }

                if (attachmentList != null && attachmentList.isEmpty()) {
                    Toast.makeText(context, "Please attach docs.", Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;

            case 7: //Document
                if (attachmentList != null && attachmentList.isEmpty()) {
                    Toast.makeText(context, "Please attach docs.", Toast.LENGTH_SHORT).show();
                    return false;
                }

                break;

            case 8:
                if (etCompany.getText().toString().trim().length() == 0) {
                    etCompany.setError("Required");
                    return false;
                }
                if (etReference.getText().toString().trim().length() == 0) {
                    etReference.setError("Required");
                    return false;
                }
                if (etBillNo.getText().toString().trim().length() == 0) {
                    etBillNo.setError("Required");
                    return false;
                }
                if (etAmount.getText().toString().trim().length() == 0) {
                    etAmount.setError("Required");
                    return false;
                }
                break;

            case 9: //Warranty
                if (etCompany.getText().toString().trim().length() == 0) {
                    etCompany.setError("Required");
                    return false;
                }
                if (etBillNo.getText().toString().trim().length() == 0) {
                    etBillNo.setError("Required");
                    return false;
                }
                break;

            // Optional rows in type 10 are never required, even when shown; only the amount is.
            case 10:
                if (etAmount.getText().toString().trim().length() == 0) {
                    etAmount.setError("Required");
                    return false;
                }
                break;
        }

        return true;
    }
}
