/*
 * Attaches files to a form. A permission chain (write storage, then camera, then read storage)
 * ends in a dialog offering camera, gallery or a document picker. Each chosen file, images after
 * CommonUtils.compressImage, goes to service_attachment as a multipart Volley request. A success
 * reply appends an AttachmentDto to attachmentList and rebuilds the horizontal strip. filePath is
 * shared state: getImageUri sets it before the camera starts and onActivityResult reads it back.
 * parseAttachmentList and getAttachmentArray convert between attachmentList and the stored JSON,
 * and openAttachment picks a viewer by extension.
 */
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
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.FormAttachmentGridviewAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.ImageViewerActivity;
import com.welvoria.utils.MultipartServiceRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* A form screen with an attachment strip (R.id.hsv_main / R.id.ln_main): storage and camera
* permissions, then camera, gallery or a document, uploaded to service_attachment and listed in
* attachmentList. A subclass calls getWriteStoragePermission() from its attach button and
* populateHorizontalView() after it fills attachmentList; isOnlyView 1 hides the remove buttons.
*/
public abstract class AttachmentFormActivity extends HelloEzeFormModuleActivity {
    private Context context = this;
    /**
     * 1 hides each card's remove button. ApprovalFormActivity.disableLayout sets 0 only when the
     * sender may still edit.
     */
    protected int isOnlyView;
    protected ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
    /**
     * Picker patterns for doc, docx, pdf, txt, xls, xlsx and rtf, each in all-lower or all-upper
     * case only, so a mixed-case name such as ".Pdf" is not matched.
     */
    protected String fileFilter = ".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF";
    /**
     * Path of the file being attached. getImageUri sets it before the camera launches, the gallery
     * result sets it from the query, and the document picker sets it from the chosen file.
     */
    private String filePath;
    /**
     * Tell the camera and gallery results apart in onActivityResult.
     */
    private int CAPTURE_ATTACHMENT = 10, SELECT_IMAGE = 11;
    private AlertDialog attachmentDialog;
    /**
     * One request code per permission step, so onRequestPermissionsResult knows which step to
     * continue from.
     */
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Closes the chooser if it is still open; an item click normally dismisses it already.
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        // A cancelled pick or capture leaves attachmentList unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_IMAGE) {
                try {
                    Uri selectedImage = imageReturnedIntent.getData();
                    // Resolves the content URI to a file path through MediaStore's DATA column; a
                    // null path skips the upload.
                    filePath = getAbsolutePath(selectedImage);
                    if (filePath != null) {
                        // Uploads the file path returned by compressImage rather than the picked
                        // original.
                        uploadAttachmentService(new File(CommonUtils.compressImage(filePath)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {
                    // The camera wrote to the file whose path getImageUri stored before launch.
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
        // Each step moves on to the next whatever grantResults holds. The dialog's camera choice
        // checks camera permission again for that reason.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Makes the app's storage directory once write access has been asked for, before the
            // camera writes into it.
            HelloEzeConstant.createDirectoryInStorage();
            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            getReadStoragePermission();
        } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            showAttachmentDialog();
        }
    }

    protected void getWriteStoragePermission() {
        // Below API 23 permissions come with install, so each step skips straight to the next.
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
                // The dialog closes before any choice runs, so the launched screen or picker is
                // not left under it.
                attachmentDialog.dismiss();
                switch (position) {
                    case 0:
                        // A denied camera permission stops only this choice; gallery and documents
                        // still work.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(context, "Camera permission is required", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to TEMP_IMAGE in app
                        // storage. getImageUri also records that path in filePath for the result
                        // handler.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(HelloEzeConstant.TEMP_IMAGE));
                        startActivityForResult(cameraIntent, CAPTURE_ATTACHMENT);
                        break;
                    case 1:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        galleryIntent.setType("image/*");
                        startActivityForResult(galleryIntent, SELECT_IMAGE);
                        break;
                    case 2:
                        // Document files go through FileChooserDialog with fileFilter instead of
                        // an activity result.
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
        dialog.setFilter(fileFilter);
        // Browsing starts at the external storage root.
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            public void onFileSelected(Dialog source, File file, String name) {
            }

            public void onFileSelected(Dialog source, File file) {
                source.hide();
                // The limit is 10,000,000 bytes by File.length(). A 12,000,000-byte PDF only shows
                // the toast and is not uploaded.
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
        // Sets filePath as a side effect, which is how the capture result finds the image.
        filePath = file.getAbsolutePath();
        return Uri.fromFile(file);
    }

    private String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null cursor returns null; otherwise the first row's DATA column is the path.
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
            // Either listener below closes this dialog when the request ends.
            showProgressDialog("Uploading...");
            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            // The error listener goes before the success listener in this constructor's arguments.
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(url, imageUploadFail(), imageUploadSuccess(), file, "");
            multipartRequest.setShouldCache(false);
            // Volley policy: 300,000 ms initial timeout, up to 3 retries, and a multiplier of 1.0,
            // so each retry waits the same 300 seconds.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
            // Tagged with the class's simple name on the shared application queue.
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartRequest, getClass().getSimpleName());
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
                    // A false status or a missing a_url adds nothing and shows nothing. A missing
                    // status or data key throws, and the catch only logs it.
                    if (responseObject.getBoolean("status")) {
                        JSONObject dataObject = responseObject.getJSONObject("data");
                        if (dataObject.has("a_url")) {
                            AttachmentDto attachmentDto = new AttachmentDto();
                            attachmentDto.setFileUrl(dataObject.getString("a_url"));
                            attachmentDto.setFileName(dataObject.getString("a_fn"));
                            // Appended in upload order, so a card's index in the strip equals its
                            // list index.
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
    protected void populateHorizontalView() {
        HorizontalScrollView hsvMain = (HorizontalScrollView) findViewById(R.id.hsv_main);
        LinearLayout lnMain = (LinearLayout) findViewById(R.id.ln_main);
        // An empty list hides the strip and returns without building cards.
        if (attachmentList.isEmpty()) {
            hsvMain.setVisibility(View.GONE);
            return;
        }
        hsvMain.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Removing lnMain from the scroll view detaches it, so the addView at the end does not
        // throw for a child that already has a parent. Clearing lnMain stops cards from being
        // duplicated.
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
            // A null name becomes "", which falls to the generic file icon.
            String fileName = attachmentDto.getFileName() != null ? attachmentDto.getFileName().toLowerCase() : "";
            // Treats names as images by lowercase substring, so "photo.JPG" counts as an image.
            if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png")) {
                ivFile.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // The thumbnail comes from the fixed storage base plus the stored file URL, with
                // noimage shown while loading and on error.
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
                    // The index is read from the tag at click time; the rebuild after each removal
                    // keeps it matching the list.
                    openAttachment(attachmentList.get((int) v.getTag()));
                }
            });
            lnRemove.setTag(i);
            lnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The (int) cast picks remove(int index) over remove(Object). The rebuild
                    // renumbers the tags: after removing index 1 of 3, the former index 2 becomes
                    // 1.
                    attachmentList.remove((int) v.getTag());
                    populateHorizontalView();
                }
            });
            lnMain.addView(layout);
        }
        // Re-attaches the rebuilt row, which was detached above.
        hsvMain.addView(lnMain);
    }

    /**
    * A stored attachment list, [{"CDNPath", "fileName"}]; a missing array gives an empty list.
    */
    protected ArrayList<AttachmentDto> parseAttachmentList(JSONArray attachmentArray) throws Exception {
        ArrayList<AttachmentDto> list = new ArrayList<>();
        // A null array gives an empty list. An entry lacking either key throws JSONException out
        // of this method.
        for (int i = 0; attachmentArray != null && i < attachmentArray.length(); i++) {
            JSONObject attachmentObject = attachmentArray.getJSONObject(i);
            AttachmentDto attachmentDto = new AttachmentDto();
            attachmentDto.setFileUrl(attachmentObject.getString("CDNPath"));
            attachmentDto.setFileName(attachmentObject.getString("fileName"));
            list.add(attachmentDto);
        }
        return list;
    }

    protected JSONArray getAttachmentArray(ArrayList<AttachmentDto> list) throws Exception {
        JSONArray fileArray = new JSONArray();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject fileObject = new JSONObject();
            // Uses the same keys parseAttachmentList reads, so a list survives a save and reload.
            fileObject.put("fileName", list.get(i).getFileName());
            fileObject.put("CDNPath", list.get(i).getFileUrl());
            fileArray.put(fileObject);
        }
        return fileArray;
    }

    /**
    * Images open in ImageViewerActivity, PDFs in SalaryLedgerViewActivity, other files outside.
    */
    protected void openAttachment(AttachmentDto attachmentDto) {
        // Same storage base as the strip thumbnails.
        String url = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
        String lowerUrl = url.toLowerCase();
        // Tests the full URL rather than the file name, so a URL containing ".png" anywhere counts
        // as an image.
        if (lowerUrl.contains(".jpg") || lowerUrl.contains(".jpeg") || lowerUrl.contains(".png")) {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> list = new ArrayList<>();
            list.add(attachmentDto);
            // The image viewer gets a list holding only this attachment.
            intent.putExtra("attachmentList", list);
            startActivity(intent);
        } else if (lowerUrl.contains(".pdf")) {
            Intent intent = new Intent(context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            // Any other type goes to CommonClass.openFile with the full URL.
            CommonClass.openFile(context, url);
        }
    }
}
