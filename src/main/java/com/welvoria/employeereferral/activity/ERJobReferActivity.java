/*
 * Collects a referral (first name, last name, email, country code and mobile number, plus an
 * optional CV file) and posts it through NetworkHandler, closing the screen when the server
 * reports success. onCreate runs its setup steps in a fixed order because later steps read the
 * views, toolbar and preference values set by earlier ones. Tapping the add control walks a chain
 * of runtime permission checks for write storage, camera and read storage, each advancing directly
 * or from onRequestPermissionsResult, and the chain ends in a document chooser. Each chosen file
 * is appended to attachmentList and attachmentPathList at the same index, and the last local pick
 * is held base64-encoded in the fields saveTaskService sends as resumeDocument. The save reply
 * comes back on handler, which hides the progress dialog and hands the JSON to
 * parseSaveApplicantResponse.
 */
package com.welvoria.employeereferral.activity;

import android.Manifest;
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.welvoria.R;
import com.welvoria.SubModuleActivity;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * preferenceHelper, token, showProgressDialog and dismissProgressDialog are not declared here;
 * they come from SubModuleActivity.
 */
public class ERJobReferActivity extends SubModuleActivity {
    /**
     * Used as the tag for both the Volley upload request and the NetworkHandler save call.
     */
    private static final String TAG = ERJobReferActivity.class.getSimpleName();
    /**
     * Stays 0 until initClassReference reads it from shared preferences, so any code that runs
     * earlier sees 0.
     */
    private int languageId;
    /**
     * Set in a field initializer, so it is this activity instance. Dialogs, toasts and intents all
     * use it.
     */
    private Context context = this;
    /**
     * Read from the launching intent and passed unchanged to the save request. It is null when the
     * extra is absent.
     */
    String heMasterId;
    /**
     * HCUserId comes from shared preferences and reqId from the intent. Both are only forwarded to
     * referResumeFromJobList.
     */
    private String HCUserId, reqId;
    private Toolbar mToolbar;
    private CountryAdapter countryAdapter;
    /**
     * Replaced in getCountryList by the list from CommonClass. The dialog adapter and its filter
     * work on this list.
     */
    private ArrayList<CountryDto> countryList;
    /**
     * Dismissed at the start of onActivityResult and of showFileSystem whenever it is still
     * showing.
     */
    private AlertDialog attachmentDialog;
    /**
     * Rebuilt each time openCountrySelectDialog runs. The list item click and the cancel button
     * both dismiss the current instance.
     */
    private android.support.v7.app.AlertDialog countrySelectDialog;
    /**
     * onRequestPermissionsResult branches on the three permission request codes 121, 122 and 123.
     * These are separate from the activity result codes 10 and 11 below.
     */
    private static final int REQUEST_CAMERA = 121;
    // Storage Permissions
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int ACTION_TAKE_PHOTO = 123;
    /**
     * Activity result codes for the camera and gallery intents; onActivityResult compares
     * requestCode against these two values.
     */
    private int CAPTURE_ATTACHMENT = 10;
    private int SELECT_IMAGE = 11;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.ln_main)
    LinearLayout lnMain;
    /**
     * Reassigned to the list inside each newly inflated dialog, so populateCountrySelectListView
     * always fills the dialog being shown.
     */
    private ListView lvCountry;
    /**
     * Shown in etCC until the user picks a country. getCountryList replaces it only when
     * selectedCountryName matches a country.
     */
    private String selectedCountryCode = "+91";
    /**
     * Empty, so getCountryList's name match never succeeds and "+91" stays the default code.
     */
    private String selectedCountryName = "";
    @Bind(R.id.btn_new)
    Button btnSave;
    @Bind(R.id.ln_add)
    LinearLayout lnAdd;
    /**
     * Shared between steps. getImageUri sets it before the camera starts, the camera result reads
     * it back, and keepFile overwrites it with each chosen document.
     */
    private String filePath;
    /**
     * Details of the last picked file still in the list. saveTaskService sends these as
     * resumeDocument.
     */
    private String fileName = "", encodedFile = "", fileExtension = "", fileMimeType = "";
    /**
     * Rows drawn in the horizontal strip. Every add appends to this list and to attachmentPathList
     * together, and removeItem removes the same index from both, so the two must never be changed
     * separately.
     */
    private ArrayList<AttachmentDto> attachmentList;
    /**
     * Local path of each row in attachmentList, at the same index; null for uploaded rows.
     */
    private ArrayList<String> attachmentPathList = new ArrayList<>();
    private int isAttachment;
    /**
     * Set to 1 when etCC is tapped; a country pick writes the code into etCC only when it is 1.
     */
    private int flag;
    @Bind(R.id.ln_first_name)
    LinearLayout lnFirstName;
    @Bind(R.id.tv_first_name)
    TextView tvFirstName;
    @Bind(R.id.et_fill_first_name)
    EditText etFillFirstName;
    @Bind(R.id.ln_last_name)
    LinearLayout lnLastName;
    @Bind(R.id.tv_last_name)
    TextView tvLastName;
    @Bind(R.id.et_fill_last_name)
    EditText etFillLastName;
    @Bind(R.id.ln_email_id)
    LinearLayout lnEmailID;
    @Bind(R.id.tv_email_id)
    TextView tvEmailID;
    @Bind(R.id.et_fill_email_id)
    EditText etFillEmailID;
    @Bind(R.id.ln_phone_no)
    LinearLayout lnPhoneNo;
    @Bind(R.id.et_cc)
    TextView etCC;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ln_attachment)
    LinearLayout lnAttachment;
    @Bind(R.id.tv_attachment_title)
    TextView tvAttachment;
    /**
     * Read from shared preferences and only forwarded with the save request.
     */
    private int isTallint;
    /**
     * The calls run in this order because each depends on the previous one. Views are bound before
     * any are touched, getBundleValue creates the toolbar, initClassReference loads languageId,
     * and settingUiElement then uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_referral);
        // Needs the content view set just before, or the bound views would not be found.
        ButterKnife.bind(this);
        getBundleValue();
        initClassReference();
        settingUiElement();
        handleUiElement();
        initializeElements();
        // Keeps the soft keyboard closed when the screen opens, even though the first field may
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    /**
     * Creates attachmentList before any file can be picked, since the chooser and removeItem
     * expect it to be non-null. A failure here is only logged.
     */
    private void initializeElements() {
        try {
            countryList = new ArrayList<>();
            attachmentList = new ArrayList<>();
            getCountryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the two ids passed by the caller. getStringExtra returns null for a missing extra, and
     * that null is what the save request later carries.
     */
    private void getBundleValue() {
        try {

            Intent intent = getIntent();
            reqId = intent.getStringExtra("reqId");
            heMasterId = intent.getStringExtra("heMasterId");
            // Builds the toolbar here; settingUiElement relies on it already existing.
            initToolbar();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.job_details)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId has not been loaded when onCreate reaches this line, so the test sees 0.
            // settingUiElement sets the right-to-left icon afterwards, once the real value is
            // known.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            // The back arrow only finishes this activity; nothing typed is kept.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle the back button click event
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            // Both values come from shared preferences written elsewhere. languageId decides the
            // layout direction in settingUiElement.
            languageId = preferenceHelper.GetIntFromSharedPrefs("languageId");
            HCUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");

            isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
            // Overrides whatever label the layout gives the attachment row, in English whatever
            // languageId is.
            tvAttachment.setText("Upload your CV");
            tvAttachment.setTextSize(14f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For Arabic, every row and the toolbar get a right-to-left layout; otherwise they get
     * left-to-right. Text alignment is VIEW_START in both branches, and VIEW_START follows the
     * resolved layout direction, so labels and inputs line up on the right in RTL and on the left
     * in LTR.
     */
    private void settingUiElement() {
        try {
            if (languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC) {
                //toolbar:
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // Replaces the icon chosen in initToolbar with the right-to-left back arrow.
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl));

                //First Name:
                lnFirstName.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                tvFirstName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etFillFirstName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);


                // Last Name:
                lnLastName.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                tvLastName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etFillLastName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                //Email ID:
                lnEmailID.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                tvEmailID.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etFillEmailID.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                //phone no:
                etCC.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                lnPhoneNo.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                etPhone.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                //Attachment:
                lnAttachment.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                tvAttachment.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            } else {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                lnFirstName.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                tvFirstName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etFillFirstName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                // Last Name:
                lnLastName.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                tvLastName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etFillLastName.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                //Email ID:
                lnEmailID.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                tvEmailID.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                etFillEmailID.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                //phone no:
                etCC.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                lnPhoneNo.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                etPhone.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

                //Attachment:
                lnAttachment.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                tvAttachment.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the three interactive controls. Each handler starts a longer flow rather than doing
     * the work itself.
     */
    private void handleUiElement() {
        try {
            lnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the permission chain that ends in the document chooser.
                    getWriteStoragePermission();
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // saveTaskService validates first and sends nothing when a field fails.
                    saveTaskService();
                }
            });

            etCC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the pick as being for the country code before the dialog opens.
                    flag = 1;
                    openCountrySelectDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the country list and sets the starting country code shown in etCC. With
     * selectedCountryName empty, the condition fails for every entry, so the loop runs to the end
     * without a match and etCC shows "+91".
     */
    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();
            for (CountryDto dto : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0 && selectedCountryName.equalsIgnoreCase(dto.getCountryName())) {
                    selectedCountryCode = dto.getCountryCode();
                    break;
                }
            }
            if (etCC != null) {
                etCC.setText(selectedCountryCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog each time, first dismissing a previous one that is still showing, so
     * only one is on screen.
     */
    private void openCountrySelectDialog() {
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.country_select_dialog_layout, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setView(view);
       final EditText etSearchInput = (EditText) view.findViewById(R.id.et_search_input);
        // Assigned before populateCountrySelectListView, which sets the adapter on this list.
        lvCountry = (ListView) view.findViewById(R.id.lv_country);
        Button button = (Button) view.findViewById(R.id.btn_cancel);

        populateCountrySelectListView();

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-blank query filters the current adapter. Clearing the query instead builds
                // a new adapter over the full list, which brings back every country.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (!countryList.isEmpty()) {
                        // Filter does its filtering work on a background thread and publishes
                        // results later, so the list updates shortly after typing.
                        countryAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countrySelectDialog is assigned below before the dialog is shown, so it is set
                // by the time this button can be pressed.
                countrySelectDialog.dismiss();
            }
        });
        countrySelectDialog = builder.create();
        countrySelectDialog.show();
    }

    /**
     * Does nothing when countryList is empty, leaving the list without an adapter. Otherwise each
     * call replaces the adapter and the item listener.
     */
    private void populateCountrySelectListView() {
        if (!countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);

            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is taken from the adapter, so after filtering it refers to the
                    // filtered rows.
                    CountryDto dto = countryAdapter.getItemAtPosition(position);
                    if (flag == 1) {
                        etCC.setText(dto.getCountryCode());
                        // Reads the code back from etCC, so selectedCountryCode holds exactly what
                        // is shown, trimmed.
                        selectedCountryCode = etCC.getText().toString().trim();
                    }

                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }

                    // The search field may still hold focus after the dialog closes, so the
                    // keyboard is hidden explicitly.
                    hideKeyboard();
                }
            });
        }

    }
    /**
     * Does nothing when no view has focus, since the keyboard is hidden through the focused view's
     * window token.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Closes the attachment dialog for any result, then acts only on RESULT_OK. Both branches
     * compress the image and fill fileName, encodedFile, fileExtension and fileMimeType from the
     * compressed copy, which sets what saveTaskService sends, without adding a row to
     * attachmentList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_IMAGE) {
                try {
                    // Resolves the gallery item to a file path through the MediaStore DATA column.
                    // A null path skips the rest of this branch.
                    filePath = getAbsolutePath(data.getData());

                    if (filePath != null) {
                        File file = new File(filePath);
                        String compressedImageFilePath = CommonUtils.compressImage(filePath);
                        fileName = (new File(compressedImageFilePath)).getName();
                        encodedFile = CommonClass.getBase64FromPath(compressedImageFilePath);
                        fileExtension = CommonClass.getExtension(compressedImageFilePath);
                        fileMimeType = CommonClass.getMimeType(compressedImageFilePath);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {
                    // Relies on the filePath set by getImageUri when the camera was launched; the
                    // camera wrote its picture to that file.
                    if (filePath != null) {
                        File file = new File(filePath);
                        String compressImageFilePath = CommonUtils.compressImage(filePath);
                        fileName = (new File(compressImageFilePath)).getName();
                        encodedFile = CommonClass.getBase64FromPath(compressImageFilePath);
                        fileExtension = CommonClass.getExtension(compressImageFilePath);
                        fileMimeType = CommonClass.getMimeType(compressImageFilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * First step of the chain. Below Android M, permissions are granted at install time, so on
     * those versions the three steps run straight through to showFileSystem.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // The storage directory is created only once write access is granted or not
                // needed.
                HelloEzeConstant.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    /**
     * Second step. A missing camera permission is requested, and the chain resumes from
     * onRequestPermissionsResult.
     */
    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                getReadStoragePermission();
            }
        } else {
            getReadStoragePermission();
        }
    }

    /**
     * Last step. showFileSystem runs only when read access is already held or not needed.
     */
    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                showFileSystem();
            }
        } else {
            showFileSystem();
        }
    }

    /**
     * Offers three sources in a grid, chosen by position: 0 opens the camera, 1 the gallery and 2
     * the document chooser. Each choice then closes this dialog.
     */
    private void showAttachmentDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.attachment_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setView(view);
        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        FormAttachmentGridviewAdapter gridViewAdapter = new FormAttachmentGridviewAdapter(context);
        gridViewAdapter.notifyDataSetChanged();
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
        attachmentDialog = builder.create();
        attachmentDialog.show();
    }

    /**
     * getImageUri runs while the intent is built, so filePath already points at the target file
     * when the camera starts.
     */
    private void openCameraAction() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is always the same, so each capture overwrites the previous temporary picture.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("ezeone_temp.jpg"));
        startActivityForResult(takePictureIntent, CAPTURE_ATTACHMENT);
    }


    /**
     * The result comes back to onActivityResult with SELECT_IMAGE as requestCode.
     */
    private void selectImageFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_IMAGE);
    }


    /**
     * Opens a document chooser at the root of external storage. The selection listener either
     * keeps the file as an attachment or rejects it by size.
     */
    private void showFileSystem() {

        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        // The filter below lists each accepted document extension in both lower and upper case,
        // joined with |.
        FileChooserDialog dialog = new FileChooserDialog(context);

        //Set Filer for file extension
        dialog.setFilter(".*doc" +
                "|.*DOC" +
                "|.*docx" +
                "|.*DOCX" +
                "|.*pdf|.*PDF" +
                "|.*txt|.*TXT" +
                "|.*xls|.*XLS" +
                "|.*xlsx|.*XLSX" +
                "|.*rtf|.*RTF");

        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();
        // Only the two-argument callback acts on a selection; the three-argument one is left
        // empty.
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog source, File file, String path) {
            }

            @Override
            public void onFileSelected(Dialog source, File file) {
                try {
                    source.hide();


                    // The limit is 10,000,000 bytes. A 9,999,999-byte file is kept, while a file
                    // of exactly 10,000,000 bytes shows the size message.
                    if (file.length() < 10000000) {
                        try {
                            // keepFile runs first because the row built next takes its name from
                            // the fileName that keepFile sets.
                            keepFile(file.getAbsolutePath());
                            AttachmentDto dto=new AttachmentDto();
                            // The local file name goes into both fields, since
                            // populateHorizontalView needs a non-blank URL to draw the row.
                            dto.setFileUrl(fileName);
                            dto.setFileName(fileName);
                            attachmentList.add(dto);
                            // keepFile has just set filePath, so the local path lands at the same
                            // index as the new row.
                            attachmentPathList.add(filePath);
                            populateHorizontalView();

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
        });
    }

    /**
     * Returns a file URI in the app's storage directory and, as a side effect, stores its absolute
     * path in filePath. Returns null if building the file fails.
     */
    private Uri getImageUri(String name) {
        Uri uriReturn = null;
        try {
            File tempFile = new File(HelloEzeConstant.getStoragePath(), name);
            uriReturn = Uri.fromFile(tempFile);
            filePath = tempFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uriReturn;
    }

    /**
     * Looks the URI up in the MediaStore DATA column and returns the first row's value, or null
     * when the query gives no cursor. A cursor with no rows makes getString throw.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else return null;
    }

    /**
     * Shows a progress dialog, then queues a multipart request to the service_attachment endpoint.
     * Fresh success and failure listeners are built for each call, and either one dismisses the
     * dialog.
     */
    private void uploadAttachmentService( File applicantImageFile) {

        try {

            showProgressDialog("Uploading...");

            Map<String, String> headerParams = new HashMap<String, String>();
            headerParams.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);

            String serviceUrl = EZEIDUrlManager.getAPIUrl() + "service_attachment";

            MultipartServiceRequest imageUploadRequest = new MultipartServiceRequest(serviceUrl, imageUploadFail(), imageUploadSuccess(), applicantImageFile, "");

            imageUploadRequest.setShouldCache(false);
            // The policy is a 300000 ms timeout, 3 retries and a backoff multiplier of 1. Volley
            // adds the timeout times the multiplier after each failure, so the four attempts wait
            // 300, 600, 1200 and 2400 seconds.
            imageUploadRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1));

            // Add the request to the RequestQueue.
            EZEOneManagerApplication.getInstance().addToRequestQueue(imageUploadRequest, TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On a true status whose data has a_url, appends the uploaded file as a new row. Any other
     * reply leaves the list and the strip unchanged.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();

                    JSONObject jResult = new JSONObject(response);
                    if (response != null) {
                        if (jResult.getBoolean("status")) {

                            JSONObject attachmentObj = jResult.getJSONObject("data");
                            if (attachmentObj.has("a_url")) {
                                AttachmentDto dto=new AttachmentDto();
                                dto.setFileUrl(attachmentObj.getString("a_url"));
                                dto.setFileName(attachmentObj.getString("a_fn"));
                                attachmentList.add(dto);
                                // A null path marks a row that exists only on the server;
                                // removeItem skips such rows when choosing which file to keep.
                                attachmentPathList.add(null);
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
     * Rebuilds the whole strip from attachmentList on every call, hiding it when the list is
     * empty.
     */
    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // lnMain starts as the child of hsvMain. It is detached here and re-added after
                // its rows are rebuilt, since adding a view that still has a parent throws.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();

                for (int i = 0; i < attachmentList.size(); i++) {

                    final AttachmentDto dto = attachmentList.get(i);

                    LinearLayout childLayout =
                            (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);

                    CardView cvMain = (CardView) childLayout.findViewById(R.id.cv_main);

                    ImageView ivFile = (ImageView) childLayout.findViewById(R.id.iv_file);
                    ImageView ivAttachment = (ImageView) childLayout.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) childLayout.findViewById(R.id.ln_remove);
                    TextView tvAttachmentType = (TextView) childLayout.findViewById(R.id.tv_attachment_type);

                    if (dto.getFileName() != null && dto.getFileUrl() != null && dto.getFileUrl().trim().length() > 0) {
                        // Images are recognised by substring in exact lower or upper case:
                        // "cv.jpg" and "CV.JPG" show a picture, while "cv.Jpg" falls to the
                        // file-icon branch. Rows with a null name or a blank URL keep the
                        // template's default look.
                        if (dto.getFileName().contains(".jpg") || dto.getFileName().contains(".JPG")
                                || dto.getFileName().contains(".jpeg") || dto.getFileName().contains(".JPEG")
                                || dto.getFileName().contains(".png") || dto.getFileName().contains(".PNG")) {
                            ivFile.setVisibility(View.GONE);
                            tvAttachmentType.setVisibility(View.GONE);
                            ivAttachment.setVisibility(View.VISIBLE);
                            // The preview is fetched from a fixed storage base URL plus fileUrl.
                            // The noimage drawable is shown while loading and on failure.
                            String imageUrl = "https://storage.googleapis.com/ezeone/" + dto.getFileUrl();
                            ivAttachment.setScaleType(ImageView.ScaleType.FIT_XY);
                            Picasso.with(context).load(Uri.parse(imageUrl)).
                                    placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivAttachment);
                        } else {
                            ivAttachment.setVisibility(View.GONE);
                            ivFile.setVisibility(View.VISIBLE);
                            tvAttachmentType.setVisibility(View.VISIBLE);
                            tvAttachmentType.setText(dto.getFileName());
                            ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ivFile.setImageResource(R.drawable.attachment_file);
                        }
                        ivAttachment.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    // Each card and remove control carries its row index as a tag. Because
                    // removeItem rebuilds the strip, the tags always match the current indices.
                    cvMain.setTag(i);
                    cvMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            final AttachmentDto dto = attachmentList.get(position);
                            redirectUrl(dto);
                        }
                    });

                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            removeItem(position);
                        }
                    });

                    lnMain.addView(childLayout);
                }

                hsvMain.addView(lnMain);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the same storage URL as the preview and hands it, or the row itself for images, to a
     * viewer.
     */
    private void redirectUrl(AttachmentDto dto) {
        try {
            String url = "https://storage.googleapis.com/ezeone/" + dto.getFileUrl();
            // The viewer is chosen from extensions in the URL, image ones in any case as in the
            // preview and PDF in lower case. Anything else goes to CommonClass.openFile.
            if (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".png")) {
                openImage(dto);
            } else if (url.toString().contains(".pdf")) {
                openPdfFile(url);
            } else {
                CommonClass.openFile(context, url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the PDF URL in SalaryLedgerViewActivity, passed as the "url" extra.
     */
    private void openPdfFile(String pdfUrl) {
        try {
            Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", pdfUrl);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The viewer takes a list, so the single attachment is wrapped in one.
     */
    private void openImage(AttachmentDto dto) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> list = new ArrayList<>();
            list.add(dto);
            // The ArrayList goes in as a Serializable extra, so AttachmentDto has to be
            // serializable for the intent to be delivered.
            intent.putExtra("attachmentList", list);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress dialog and shows one message per kind of Volley error.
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


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each answer moves the chain on to its next step; a denied read-storage answer ends it.
        // The three request codes must stay distinct for this branching to work.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            getReadStoragePermission();
        } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            // An empty grantResults, as Android delivers when the request is interrupted, counts
            // as not granted here.
            if (granted) {
                showFileSystem();
            }
        }
    }

    /**
     * Removes the row at position from both lists, then points the resume fields at the last
     * remaining local file.
     */
    public void removeItem(int position) {
        try {
            attachmentList.remove(position);
            attachmentPathList.remove(position);
            // Example: with paths [a.pdf, b.docx], removing index 1 leaves a.pdf last, so
            // keepFile(a.pdf) runs. When the last row is an uploaded one (null) or the list
            // empties, the fields keep their previous values. saveTaskService sends them only
            // while attachmentList is non-empty.
            String lastPath = attachmentPathList.isEmpty() ? null : attachmentPathList.get(attachmentPathList.size() - 1);
            if (lastPath != null) {
                keepFile(lastPath);
            }
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
            }
            populateHorizontalView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the file at path the one saveTaskService sends as resumeDocument.
     */
    private void keepFile(String path) {
        filePath = path;
        fileName = new File(path).getName();
        // The whole file is read and base64-encoded now and kept in memory until the next pick. A
        // 9,000,000-byte file becomes 12,000,000 characters.
        encodedFile = CommonClass.getBase64FromPath(path);
        fileExtension = CommonClass.getExtension(path);
        fileMimeType = CommonClass.getMimeType(path);
    }

    /**
     * Validates, builds the JSON body and starts the save; the reply comes back to handler.
     */
    private void saveTaskService() {
        if (validate()) {
            try {
                JSONObject jsonParams = new JSONObject();


                jsonParams.put("firstName", etFillFirstName.getText().toString().trim());
                jsonParams.put("lastName", etFillLastName.getText().toString().trim());
                jsonParams.put("emailId", etFillEmailID.getText().toString().trim());
                jsonParams.put("mobileCode", etCC.getText().toString().trim());
                jsonParams.put("mobileNo",  etPhone.getText().toString().trim());

                // resumeDocument is included only while at least one row exists, using whatever
                // keepFile or onActivityResult last stored.
                if (attachmentList != null && !attachmentList.isEmpty()) {

                    JSONObject logoObject = new JSONObject();
                    logoObject.put("fileTitle", fileName);
                    logoObject.put("mimeType", fileMimeType);
                    logoObject.put("content", encodedFile);
                    logoObject.put("extension", fileExtension);
                    // Status 1 and zero attachmentId and size are fixed values; the real size is
                    // not computed.
                    logoObject.put("status", 1);
                    logoObject.put("attachmentId", 0);
                    logoObject.put("size", 0);
                    jsonParams.put("resumeDocument", logoObject);

                }

                // Dismissed by handler when the success or failure message arrives.
                showProgressDialog("Loading...");

                // Asynchronous: the outcome reaches handler, which reads the message state from
                // arg1.
                NetworkHandler.referResumeFromJobList(TAG, handler, token, jsonParams, HCUserId, reqId, isTallint,heMasterId,languageId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A true status shows the server message and closes the screen. A false status shows the
     * message and keeps the form for correction. A null reply does nothing.
     */
    private void parseSaveApplicantResponse(JSONObject resObj) {
        if (resObj != null) {
            try {
                if (resObj.getBoolean("status")) {
                    Toast.makeText(context, resObj.getString("message"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, resObj.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Checks fields in a fixed order and marks only the first failing one: first name, phone
     * present, phone at least 4 characters, email present, then email format. Last name is not
     * checked. Example: first name "A" with phone "123" fails with Invalid Mobile No. before the
     * email is looked at.
     */
    private boolean validate() {
        if (etFillFirstName.getText().toString().trim().length() == 0) {
            etFillFirstName.setError(getResources().getString(R.string.required));
            return false;
        } else if (etPhone.getText().toString().trim().length() == 0) {
            etPhone.setError(getResources().getString(R.string.required));
            return false;
        }else if(etPhone.getText().toString().trim().length()<4){
            etPhone.setError("Invalid Mobile No.");
            return false;
        }
        else if (etFillEmailID.getText().toString().trim().length() == 0) {
            etFillEmailID.setError("Required");
            return false;
        } else if (!emailValidation(etFillEmailID.getText().toString().trim())) {
            etFillEmailID.setError("Invalid Email");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compiles the pattern on every call and requires the whole string to match.
     */
    public static boolean emailValidation(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread's looper, where touching views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on arg1, not what. Any other value is ignored and leaves the progress
            // dialog showing.
            switch (msg.arg1) {
                case Constant.MessageState.SAVE_APPLICANT_SUCCESS:
                    dismissProgressDialog();
                    JSONObject result = (JSONObject) msg.obj;
                    parseSaveApplicantResponse(result);
                    break;
                case Constant.MessageState.SAVE_APPLICANT_FAIL:
                    dismissProgressDialog();
                    // A failure only hides the dialog. No message is shown, and the form stays as
                    // it was.
                    break;
                default:
                    break;
            }
        }
    };

}
