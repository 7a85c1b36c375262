package com.welvoria.helloeze.form;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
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
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.dto.ItemMasterDto;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds or edits one expense line for an expense claim, a travel claim or a sales task: date and
 * time, expense type, currency, amount, particulars and attachments. The caller passes its
 * currencyList, the expenseDto to edit (null for a new one), the list position (-1 for a new one)
 * and isOnlyView (1 shows the line read-only). On save the line comes back as "expense" with the
 * same "position"; "addedExpenseList" holds the new lines (the saved one when position is -1,
 * none when editing).
 */
public class AddExpenseActivity extends HelloEzeFormModuleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = AddExpenseActivity.class.getSimpleName();

    private Context context = this;
    private int groupId, position, isOnlyView;
    private ExpenseDto expenseDto;
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<ItemMasterDto> expenseTypeList = new ArrayList<>();
    private CurrencyDto selectedCurrency;
    private ItemMasterDto selectedType;
    private Calendar date;
    private boolean saveFlag;

    private LinearLayout lnDate, lnType, lnCurrency;
    private TextView tvDate, tvAltType, tvAltAmount, tvAltParticular;
    private Spinner spType, spCurrency;
    private EditText etAmount, etParticular;
    private HorizontalScrollView hsvMain;
    private LinearLayout lnMain, lnAdd;
    private ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
    private String filePath;
    private int CAPTURE_ATTACHMENT = 10, SELECT_IMAGE = 11;
    private AlertDialog attachmentDialog;
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 401:
                    dismissProgressDialog();
                    parseExpenseMasterResponse((JSONObject) msg.obj);
                    break;
                case 402:
                    dismissProgressDialog();
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        handleUiElement();
        setUpUiElement();
        getExpenseMaster();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Expense");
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

    private void initialiseUiElement() {
        lnDate = (LinearLayout) findViewById(R.id.ln_date);
        tvDate = (TextView) findViewById(R.id.tv_date);
        lnType = (LinearLayout) findViewById(R.id.ln_type);
        spType = (Spinner) findViewById(R.id.sp_type);
        tvAltType = (TextView) findViewById(R.id.tv_alt_type);
        lnCurrency = (LinearLayout) findViewById(R.id.ln_currency);
        spCurrency = (Spinner) findViewById(R.id.sp_currency);
        etAmount = (EditText) findViewById(R.id.et_amount);
        tvAltAmount = (TextView) findViewById(R.id.tv_alt_amount);
        etParticular = (EditText) findViewById(R.id.et_particular);
        tvAltParticular = (TextView) findViewById(R.id.tv_alt_particular);
        hsvMain = (HorizontalScrollView) findViewById(R.id.hsv_main);
        lnMain = (LinearLayout) findViewById(R.id.ln_main);
        lnAdd = (LinearLayout) findViewById(R.id.ln_add);
    }

    private void getIntentValue() {
        Intent intent = getIntent();
        groupId = intent.getIntExtra("groupId", 0);
        position = intent.getIntExtra("position", -1);
        isOnlyView = intent.getIntExtra("isOnlyView", 0);
        expenseDto = (ExpenseDto) intent.getSerializableExtra("expenseDto");
        currencyList = (ArrayList<CurrencyDto>) intent.getSerializableExtra("currencyList");
        if (currencyList == null) {
            currencyList = new ArrayList<>();
        }
        ArrayAdapter<CurrencyDto> currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencyList);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCurrency.setAdapter(currencyAdapter);
    }

    private void handleUiElement() {
        lnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddExpenseActivity.this,
                        date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                datePickerDialog.setMaxDate(Calendar.getInstance());
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedType = (ItemMasterDto) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedCurrency = (CurrencyDto) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWriteStoragePermission();
            }
        });
    }

    /**
     * Fills the views from the line being edited, or today's date for a new line, and switches to
     * read-only text when isOnlyView is 1.
     */
    private void setUpUiElement() {
        date = Calendar.getInstance();
        if (expenseDto != null) {
            if (expenseDto.getDate() != null) {
                date = (Calendar) expenseDto.getDate().clone();
            }
            etAmount.setText(expenseDto.getAmount());
            tvAltAmount.setText(expenseDto.getCurrencyTitle() + " " + expenseDto.getAmount());
            etParticular.setText(expenseDto.getParticular());
            tvAltParticular.setText(expenseDto.getParticular());
            tvAltType.setText(expenseDto.getTypeTitle());
            for (int i = 0; i < currencyList.size(); i++) {
                if (currencyList.get(i).getCurrencyId() == expenseDto.getCurrencyId()) {
                    spCurrency.setSelection(i);
                }
            }
            if (expenseDto.getAttachmentList() != null) {
                attachmentList = new ArrayList<>(expenseDto.getAttachmentList());
            }
        } else {
            for (int i = 0; i < currencyList.size(); i++) {
                if (currencyList.get(i).getDefaultCurrency() == 1) {
                    spCurrency.setSelection(i);
                }
            }
        }
        updateDateTime();
        if (isOnlyView == 1) {
            lnDate.setEnabled(false);
            spType.setVisibility(View.GONE);
            tvAltType.setVisibility(View.VISIBLE);
            lnCurrency.setVisibility(View.GONE);
            tvAltAmount.setVisibility(View.VISIBLE);
            etParticular.setVisibility(View.GONE);
            tvAltParticular.setVisibility(View.VISIBLE);
            lnAdd.setVisibility(View.GONE);
        } else {
            tvAltType.setVisibility(View.GONE);
            tvAltAmount.setVisibility(View.GONE);
            tvAltParticular.setVisibility(View.GONE);
        }
        populateHorizontalView();
    }

    private void updateDateTime() {
        tvDate.setText(HelloEzeConstant.dateFormat.format(date.getTime()));
    }

    private void getExpenseMaster() {
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getExpenseList(TAG, handler, token, groupId);
        }
    }

    /**
     * Reads the expense types, {"expenseTypeList": [{"expTypeId", "expTypeTitle"}]}, from the
     * expense master.
     */
    private void parseExpenseMasterResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);
                JSONArray typeArray = data.getJSONArray("expenseTypeList");
                expenseTypeList = new ArrayList<>();
                for (int i = 0; i < typeArray.length(); i++) {
                    JSONObject typeObject = typeArray.getJSONObject(i);
                    ItemMasterDto typeDto = new ItemMasterDto();
                    typeDto.setItemId(typeObject.getInt("expTypeId"));
                    typeDto.setTitle(typeObject.getString("expTypeTitle"));
                    expenseTypeList.add(typeDto);
                }
                ArrayAdapter<ItemMasterDto> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, expenseTypeList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spType.setAdapter(adapter);
                if (expenseDto != null) {
                    for (int i = 0; i < expenseTypeList.size(); i++) {
                        if (expenseTypeList.get(i).getItemId() == expenseDto.getTypeId()) {
                            spType.setSelection(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        date.set(year, monthOfYear, dayOfMonth);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), false);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        updateDateTime();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.Save_form).setVisible(isOnlyView != 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.Save_form) {
            if (!saveFlag) {
                saveFlag = true;
                handleSave();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleSave() {
        if (!validate()) {
            saveFlag = false;
            return;
        }
        ExpenseDto expense = expenseDto != null ? expenseDto : new ExpenseDto();
        expense.setDate((Calendar) date.clone());
        expense.setUtcDate(CommonClass.getServerDateFromDate(date));
        expense.setTypeId(selectedType.getItemId());
        expense.setTypeTitle(selectedType.getTitle());
        expense.setCurrencyId(selectedCurrency.getCurrencyId());
        expense.setCurrencyTitle(selectedCurrency.getCurrencySymbol());
        expense.setConversionRate(selectedCurrency.getConversionRate());
        expense.setAmount(String.format("%.2f", Float.parseFloat(etAmount.getText().toString().trim())));
        expense.setParticular(etParticular.getText().toString().trim());
        expense.setAttachmentList(attachmentList);
        if (expenseDto == null) {
            expense.setStatus(1);
        }

        ArrayList<ExpenseDto> addedExpenseList = new ArrayList<>();
        if (position == -1) {
            addedExpenseList.add(expense);
        }
        Intent intent = new Intent();
        intent.putExtra("expense", expense);
        intent.putExtra("position", position);
        intent.putExtra("addedExpenseList", addedExpenseList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean validate() {
        if (selectedType == null) {
            Toast.makeText(context, "Please select the expense type", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedCurrency == null) {
            Toast.makeText(context, "Please select the currency", Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            if (Float.parseFloat(etAmount.getText().toString().trim()) <= 0) {
                etAmount.setError(getResources().getString(R.string.required));
                return false;
            }
        } catch (NumberFormatException e) {
            etAmount.setError(getResources().getString(R.string.required));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE) {
                try {
                    Uri selectedImage = imageReturnedIntent.getData();
                    filePath = getAbsolutePath(selectedImage);
                    if (filePath != null) {
                        uploadAttachmentService(new File(CommonUtils.compressImage(filePath)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {
                    if (filePath != null) {
                        uploadAttachmentService(new File(CommonUtils.compressImage(filePath)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            getReadStoragePermission();
        } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            showAttachmentDialog();
        }
    }

    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            getReadStoragePermission();
        }
    }

    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            showAttachmentDialog();
        }
    }

    private void showAttachmentDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.attachment_dialog_layout, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(layout);
        GridView gridview = (GridView) layout.findViewById(R.id.gridview);
        gridview.setAdapter(new FormAttachmentGridviewAdapter(context));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                attachmentDialog.dismiss();
                switch (position) {
                    case 0:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(HelloEzeConstant.TEMP_IMAGE));
                        startActivityForResult(cameraIntent, CAPTURE_ATTACHMENT);
                        break;
                    case 1:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.setType("image/*");
                        startActivityForResult(galleryIntent, SELECT_IMAGE);
                        break;
                    case 2:
                        showFileSystem();
                        break;
                }
            }
        });
        attachmentDialog = alertDialog.create();
        attachmentDialog.show();
    }

    private void showFileSystem() {
        final FileChooserDialog dialog = new FileChooserDialog(context);
        dialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            public void onFileSelected(Dialog source, File file, String name) {
            }

            public void onFileSelected(Dialog source, File file) {
                source.hide();
                if (file.length() < 10000000) {
                    filePath = file.getAbsolutePath();
                    uploadAttachmentService(file);
                } else {
                    Toast.makeText(context, "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private Uri getImageUri(String filename) {
        File file = new File(HelloEzeConstant.getStoragePath(), filename);
        filePath = file.getAbsolutePath();
        return Uri.fromFile(file);
    }

    private String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        }
        return null;
    }

    private void uploadAttachmentService(File file) {
        try {
            showProgressDialog("Uploading...");
            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(url, imageUploadFail(), imageUploadSuccess(), file, "");
            multipartRequest.setShouldCache(false);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The upload reply is {"status": true, "data": {"a_url": ..., "a_fn": ...}}.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getBoolean("status")) {
                        JSONObject dataObject = responseObject.getJSONObject("data");
                        if (dataObject.has("a_url")) {
                            AttachmentDto attachmentDto = new AttachmentDto();
                            attachmentDto.setFileUrl(dataObject.getString("a_url"));
                            attachmentDto.setFileName(dataObject.getString("a_fn"));
                            attachmentList.add(attachmentDto);
                            populateHorizontalView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Rebuilds the attachment strip; each card's tag is its index in attachmentList.
     */
    private void populateHorizontalView() {
        if (attachmentList.isEmpty()) {
            hsvMain.setVisibility(View.GONE);
            return;
        }
        hsvMain.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        hsvMain.removeAllViews();
        lnMain.removeAllViews();
        for (int i = 0; i < attachmentList.size(); i++) {
            AttachmentDto attachmentDto = attachmentList.get(i);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);
            CardView cvMain = (CardView) layout.findViewById(R.id.cv_main);
            ImageView ivFile = (ImageView) layout.findViewById(R.id.iv_file);
            ImageView ivImage = (ImageView) layout.findViewById(R.id.iv_attachment_image);
            LinearLayout lnRemove = (LinearLayout) layout.findViewById(R.id.ln_remove);
            lnRemove.setVisibility(isOnlyView == 1 ? View.GONE : View.VISIBLE);
            String fileName = attachmentDto.getFileName() != null ? attachmentDto.getFileName().toLowerCase() : "";
            if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png")) {
                ivFile.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(context).load(Uri.parse("https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl()))
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
                ivFile.setVisibility(View.VISIBLE);
                ivFile.setImageResource(R.drawable.attachment_file);
            }
            cvMain.setTag(i);
            cvMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAttachment(attachmentList.get((int) v.getTag()));
                }
            });
            lnRemove.setTag(i);
            lnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachmentList.remove((int) v.getTag());
                    populateHorizontalView();
                }
            });
            lnMain.addView(layout);
        }
        hsvMain.addView(lnMain);
    }

    /**
     * Images open in ImageViewerActivity, PDFs in SalaryLedgerViewActivity, other files outside.
     */
    private void openAttachment(AttachmentDto attachmentDto) {
        String url = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
        String lowerUrl = url.toLowerCase();
        if (lowerUrl.contains(".jpg") || lowerUrl.contains(".jpeg") || lowerUrl.contains(".png")) {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> list = new ArrayList<>();
            list.add(attachmentDto);
            intent.putExtra("attachmentList", list);
            startActivity(intent);
        } else if (lowerUrl.contains(".pdf")) {
            Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            CommonClass.openFile(context, url);
        }
    }
}
