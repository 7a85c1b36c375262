/*
 * Lets a user view, add and remove attachments for one form entry, and hands the edited list back
 * to the caller. The list and the caller's position come in through the launching intent. Pressing
 * the add button walks a chain of write-storage, camera and read-storage permission checks, which
 * ends in a chooser offering camera, gallery or document picking. Each chosen file goes as a
 * multipart upload through the shared Volley queue, and a successful reply appends a new entry
 * built from the returned URL and name, then redraws the grid. The OK menu item returns the list
 * and position with RESULT_OK; when isOnlyView is 1, adding and saving are both hidden.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ezeonelib.floatingaction.FloatingActionButton;
import com.ezeonelib.widgets.dialog.FileChooserDialog;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.AttachmentFileGridViewAdapter;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.listener.MemberInterface;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AttachmentActivity extends HelloEzeFormModuleActivity implements MemberInterface {
    private static final String TAG = AttachmentActivity.class.getSimpleName();

    /**
     * Request codes for the permission chain; onRequestPermissionsResult matches them to decide
     * which step of the chain runs next.
     */
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;

    private Context context = this;
    private TextView tvNoList;
    private GridView gdMain;
    private ArrayList<AttachmentDto> attachmentList;
    private FloatingActionButton fabAdd;
    /**
     * Index supplied by the caller and returned unchanged by handleSave, so the caller can tell
     * which entry the list belongs to.
     */
    private int position;
    /**
     * A value of 1 means read-only: the add button and the OK menu item are hidden, and the value
     * is also handed to the grid adapter.
     */
    private int isOnlyView;
    private AlertDialog attachmentDialog;

    private AttachmentFileGridViewAdapter adapter;

    private String fileName;
    /**
     * Shared between steps: getImageUri sets it to the camera's target file before capture, so
     * onActivityResult can find the photo afterwards; gallery and document picks overwrite it.
     */
    private String filePath;
    /**
     * Activity request codes for camera capture and gallery pick, matched in onActivityResult.
     */
    private int CAPTURE_ATTACHMENT = 10;
    private int SELECT_IMAGE = 11;
    /**
     * Cell height for the attachment grid, computed once in setUpLayout and passed to every
     * adapter built in populateGridView.
     */
    private int gridHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);

        // Order matters: gridHeight must be set and the views found before getIntentValue runs,
        // because it calls populateGridView and toggles fabAdd, and designButton also needs
        // fabAdd.
        initToolBar();
        setUpLayout();
        initialiseUiElement();
        designButton();
        getIntentValue();
        handleUiElement();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            position = intent.getIntExtra("position", 0);
            isOnlyView = intent.getIntExtra("isOnlyView", 0);
            // An absent extra yields null, which is replaced below by an empty list, so later
            // adds, removals and the saved result always have a list to work on.
            attachmentList = (ArrayList<AttachmentDto>) intent.getSerializableExtra("attachmentList");

            if (attachmentList == null) {
                attachmentList = new ArrayList<>();
            }

            if (isOnlyView == 1) {
                fabAdd.setVisibility(View.GONE);
            } else {
                fabAdd.setVisibility(View.VISIBLE);
            }

            // Shows the initial state, either the empty-list text or the filled grid.
            populateGridView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Attachments"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_back));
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

    /**
     * method used to set up the layout
     */
    private void setUpLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Half the screen width less 40 pixels, so two cells fit side by side; for a
        // 1080-pixel-wide screen, (1080 - 40) / 2 = 520.
        gridHeight = (width - 40) / 2;
    }

    private void initialiseUiElement() {
        try {
            tvNoList = (TextView)findViewById(R.id.tv_no_list);
            gdMain = (GridView) findViewById(R.id.gd_main);
            fabAdd = (FloatingActionButton) findViewById(R.id.fab_add);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        fabAdd.setColorNormal(getResources().getColor(R.color.highlightColorOrange));
        fabAdd.setColorPressed(getResources().getColor(R.color.highlightColorOrangeLight));
        Drawable anchorDrawable = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_add).sizeDp(18).color(ContextCompat.getColor(context, R.color.white));
        fabAdd.setImageDrawable(anchorDrawable);
        fabAdd.setButtonSize(0);
    }

    private void handleUiElement() {
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the permission chain; the source chooser appears only after all three
                // checks have passed or been answered.
                getWriteStoragePermission();
            }
        });
    }

    /**
     * First step of the chain: makes sure write-storage permission is held, creates the app
     * storage directory, then moves on to the camera check. Below Android M, permissions are
     * granted at install time, so it proceeds at once. When a request has to be made, the chain
     * resumes in onRequestPermissionsResult.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                HelloEzeConstant.createDirectoryInStorage();
                getCameraPermission();
            }

        } else {
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    /**
     * Second step: camera permission, then the read-storage check.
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
     * Last step: read-storage permission, then the source chooser dialog.
     */
    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                showAttachmentDialog();
            }

        } else {
            showAttachmentDialog();
        }
    }

    /**
     * Builds a dialog whose grid holds the three sources. The tapped index alone picks the action,
     * so the adapter's item order must stay camera, gallery, documents.
     */
    private void showAttachmentDialog() {

        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.attachment_dialog_layout, null);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setView(view);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        FormAttachmentGridviewAdapter adapter = new FormAttachmentGridviewAdapter(context);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        openCameraAction();
                        // The field is assigned below before the dialog is shown, so it is set by
                        // the time any item can be tapped.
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

        // Kept in a field so the item listener, showFileSystem and onActivityResult can all
        // dismiss it.
        attachmentDialog = alertbox.create();
        attachmentDialog.show();
    }

    /**
     * method used to open camera for capturing image
     */
    private void openCameraAction() {
        // Checked again because onRequestPermissionsResult carries the chain on to this dialog
        // whether or not the camera request was granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Camera permission is required", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this file in the app storage directory, and
        // getImageUri also records its path in filePath. The same name is used every time, so each
        // capture replaces the last one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("ezeone_temp.jpg"));
        startActivityForResult(intent, CAPTURE_ATTACHMENT);
    }

    private void selectImageFromGallery() {
        // The result arrives as SELECT_IMAGE, with a content URI in the returned intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_IMAGE);
    }

    private void showFileSystem() {
        if (attachmentDialog != null && attachmentDialog.isShowing())
            attachmentDialog.dismiss();

        FileChooserDialog filerDialog = new FileChooserDialog(context);
        // Regular-expression filter that lets Word, PDF, text, Excel and RTF files through, in
        // lower or upper case.
        filerDialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        filerDialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        filerDialog.show();
        filerDialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog source, File file) {
                try {
                    source.hide();

                    // Documents are uploaded as they are, without compression, and must be under
                    // 10,000,000 bytes; a 12,000,000-byte file only gets the toast.
                    if (file.length()<10000000) {
                        try {
                            filePath = file.getAbsolutePath();
                            fileName = file.getName();
                            // fileName and filePath are recorded before the upload starts.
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
            public void onFileSelected(Dialog source, File file, String name) {

            }
        });

    }

    /**
     * method used to return result uri from camera
     *
     * @param fileName name of the file
     * @return result URI
     */
    private Uri getImageUri(String fileName) {
        Uri imgPath = null;
        try {
            File imageFile = new File(HelloEzeConstant.getStoragePath(), fileName);
            imgPath = Uri.fromFile(imageFile);
            // Side effect that onActivityResult relies on to find the captured photo. If building
            // the file throws, the returned URI stays null.
            filePath = imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the chooser if it is still showing when a camera or gallery result comes back.
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        // A cancelled or failed pick does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE) {
                try {
                    Uri selectedImage = data.getData();
                    // Turns the content URI into a file path through the media store; a null path
                    // skips the upload.
                    filePath = getAbsolutePath(selectedImage);
                    if (filePath != null) {
                        File file = new File(filePath);
                        // Both image routes upload the compressed copy whose path
                        // CommonUtils.compressImage returns, not the original file.
                        String compressedPath = CommonUtils.compressImage(filePath);
                        uploadAttachmentService(new File(compressedPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {
                    // filePath still holds the target that getImageUri set before the camera was
                    // launched.
                    if (filePath != null) {
                        File file = new File(filePath);
                        String compressedPath = CommonUtils.compressImage(filePath);
                        uploadAttachmentService(new File(compressedPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queries the media store's DATA column for the URI and returns the value in the first row, or
     * null when the query gives no cursor.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }




    /**
     * Shows a progress dialog and queues a multipart request that carries the file to the
     * service_attachment endpoint. The reply goes to imageUploadSuccess or imageUploadFail, and
     * both close the progress dialog.
     */
    private void uploadAttachmentService(File file) {
        try {
            showProgressDialog("Uploading...");

            Map<String, String> headers = new HashMap<String, String>();
            headers.put(NetworkCommonClass.DEVICE_AGENT,NetworkCommonClass.DEVICE_AGENT_VALUE);
            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartServiceRequest = new MultipartServiceRequest(url, imageUploadFail(), imageUploadSuccess(), file, "");
            // Caching is turned off, so every upload reaches the server.
            multipartServiceRequest.setShouldCache(false);
            // Volley adds the current timeout times the multiplier on each retry, so with 1.0 the
            // four attempts wait 300,000, 600,000, 1,200,000 and 2,400,000 ms.
            multipartServiceRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartServiceRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the JSON reply. Only when status is true and data contains a_url is a new entry
     * added, with a_url as its file URL and a_fn as its name, after which the grid is rebuilt. Any
     * other reply adds nothing.
     */
    private Response.Listener<String> imageUploadSuccess() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Runs first, so the progress dialog closes even when parsing then throws.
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
                                populateGridView();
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
     * method used to show the attachment grid or the empty-list text
     */
    private void populateGridView() {
        try{
            if (attachmentList.isEmpty()) {
                tvNoList.setVisibility(View.VISIBLE);
                gdMain.setVisibility(View.GONE);
            } else {
                tvNoList.setVisibility(View.GONE);
                gdMain.setVisibility(View.VISIBLE);
                // A fresh adapter is built on every call from the current list, gridHeight and
                // isOnlyView, with this activity passed as its MemberInterface.
                adapter = new AttachmentFileGridViewAdapter(context, attachmentList,gridHeight,this,isOnlyView);
                adapter.notifyDataSetChanged();
                gdMain.setAdapter(adapter);


                gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                        // Tapping a cell opens that attachment through redirectUrl.
                        AttachmentDto attachmentDto = attachmentList.get(pos);
                        redirectUrl(attachmentDto);

                    }
                });
            }
            // Re-runs onPrepareOptionsMenu, so the OK item's visibility follows isOnlyView.
            invalidateOptionsMenu();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void redirectUrl(AttachmentDto attachmentDto) {
        try{
            // The stored file URL is appended to a fixed base; the PDF viewer and
            // CommonClass.openFile receive the combined URL.
            String url = "https://storage.googleapis.com/example-bucket/"+attachmentDto.getFileUrl();

            // The type is chosen by substring: .jpg, .jpeg or .png in any case opens the image
            // viewer, and .pdf in lower case opens the PDF screen. Anything else goes to
            // CommonClass.openFile; for example, a URL ending in report.PDF takes that last route.
            if(url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".png") ){
                openImage(attachmentDto);
            }else if(url.toString().contains(".pdf")){
                openPdfFile(url);
            }else {
                CommonClass.openFile(context,url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void openPdfFile(String url) {
        try{
            // The PDF screen receives the full URL under the url extra.
            Intent openpdf = new Intent(context, SalaryLedgerViewActivity.class);
            openpdf.putExtra("url",url);
            context.startActivity(openpdf);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openImage(AttachmentDto attachmentDto) {
        try{
            // The image viewer gets a one-item list holding just this attachment, under the same
            // attachmentList key that this activity reads.
            Intent openpdf = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> list = new ArrayList<>();
            list.add(attachmentDto);
            openpdf.putExtra("attachmentList",list);
            context.startActivity(openpdf);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps Volley error types to toasts in this order: timeout, then server or auth failure, then
     * network or no connection, then anything else. It also closes the progress dialog.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.ok);
        if (isOnlyView == 1) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.ok) {
            handleSave();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the list, including any uploads and removals made here, with the unchanged position,
     * then closes. Leaving through the back arrow finishes without setting a result.
     */
    private void handleSave() {
        try {
            Intent output = new Intent();
            output.putExtra("attachmentList", attachmentList);
            output.putExtra("position", position);
            setResult(RESULT_OK, output);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeItem(int position) {
        attachmentList.remove(position);
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
        if (attachmentList.isEmpty()) {
            tvNoList.setVisibility(View.VISIBLE);
            gdMain.setVisibility(View.GONE);
        } else {
            tvNoList.setVisibility(View.GONE);
            gdMain.setVisibility(View.VISIBLE);
        }
    }
}
