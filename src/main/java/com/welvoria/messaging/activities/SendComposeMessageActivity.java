/*
 * Sends one message to a list of recipients passed in the launching intent, either as typed text
 * or as an attachment (camera photo, gallery image, document or map location). An attachment is
 * first uploaded as a multipart request. The success listener then copies the server's link data
 * into attachmentMessageDto and hands it to composeMessage, which stamps the send fields and calls
 * serviceForMessageSend to build, encrypt and post the JSON payload; the result comes back on
 * handler, keyed by arg1. The fields filePath, imageFileName and attachmentMessageDto carry state
 * from picking through preview to upload, so each new pick overwrites the previous one. When the
 * intent carries uriList, sending is handed to ShareMessageService, either at once (type 1) or
 * after a preview dialog.
 */
package com.welvoria.messaging.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.messaging.adapter.AttachmentGridviewAdapter;
import com.welvoria.messaging.adapter.ComposeContactListAdapter;
import com.welvoria.messaging.model.ComposeMessageContactDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.ShareMessageService;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MessagingMultipartServiceRequest;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendComposeMessageActivity extends AppCompatActivity {

    /**
     * Created in getPreferenceValue; onActivityResult also reads EZEID through it, so it must be
     * set before a camera result arrives.
     */
    private PreferenceHelper preferenceHelper;
    private EditText etMessage;
    private ListView lvContact;
    private FloatingActionButton btnComposeMessage, btnAttachment;

    private ArrayList<ComposeMessageContactDto> contactList;
    private ComposeContactListAdapter composeContactListAdapter;

    /**
     * Read from the "Token" preference; it goes into the upload URL query, the compose JSON body
     * and the NetworkHandler call.
     */
    private String token;
    private String TAG = SendComposeMessageActivity.class.getSimpleName();
    /**
     * Refers to this activity instance and is used as the context for dialogs, snackbars, toasts
     * and service starts.
     */
    private Context context = SendComposeMessageActivity.this;
    /**
     * filePath is the local path of the attachment being prepared. It is set by getImageUri, the
     * file chooser, the gallery and location results and openFileList, and uploadAttachmentService
     * reads it. imageFileName is the file name attached to photo messages.
     */
    private String filePath, imageFileName;
    /**
     * Replaced on each showProgressDialog call, so dismissProgressDialog closes only the most
     * recently shown dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Built before an upload and completed in imageUploadSuccess with server fields; there is a
     * single slot, so a second upload started before the first answers replaces it.
     */
    private MessageDto attachmentMessageDto;
    /**
     * Kept as a field so the grid item listener, created before the dialog exists, can dismiss it
     * after an option is chosen.
     */
    private AlertDialog attachmentDialog;
    /**
     * Request codes let onActivityResult and onRequestPermissionsResult tell the location picker,
     * camera, gallery and permission prompts apart.
     */
    private static final int INTENT_SHARE_LOCATION = 101;
    private int CAPTURE_ATTACHMENT = 10, SELECT_IMAGE = 11;
    private static final int REQUEST_CAMERA = 124, REQUEST_WRITE_EXTERNAL_STORAGE = 125;

    /**
     * Read from the "type" extra, defaulting to 0; the value 1 sends shared URIs immediately,
     * without the preview dialog.
     */
    private int type;
    /**
     * True only when the intent carried uriList; handleSuccessResponse then returns RESULT_OK
     * instead of closing the previous compose screen.
     */
    private boolean shareFlag;
    /**
     * Receives the result posted by NetworkHandler.composeMessage. On success, obj holds the
     * response JSON; on failure, arg2 holds the status code. Returning false lets the Handler's
     * own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.COMPOSE_MESSAGE_SUCCESS:
                    dismissProgressDialog();
                    parseComposeResponse((JSONObject) message.obj);
                    break;
                case Constant.MessageState.COMPOSE_MESSAGE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;

            }
            return false;
        }
    });

    /**
     * Only status 401 (unauthorised) ends the session and closes the screen; any other failure
     * code just leaves the screen open after the progress dialog is closed.
     */
    private void handleInvalidToken(Message msg) {
        if (msg.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_compose_message);

        try {
            // setStatusBarColor exists from API 21; translucency is cleared so the primary_dark
            // colour actually shows behind the status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        initToolBar();
        permissionForMarshmallow();
        initialiseUiElement();


        designButton();
        getPreferenceValue();
        getIntentValue();
        handleUiElement();
        populateListView();


    }

    /**
     * The navigation icon routes to onBackPressed, so the toolbar back arrow behaves like the
     * system back key.
     */
    private void initToolBar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.msg_inbox_toolbar);
            toolbar.setTitle(Html.fromHtml("Compose Message"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this,
                    R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23, storage permission is granted at runtime: when it is already held, the image
     * directory is created now; otherwise creation waits for onRequestPermissionsResult. Below 23
     * the permission is granted at install.
     */
    private void permissionForMarshmallow() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                MessageConstant.createImageDirectoryInStorage();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);

            }
        } else {
            MessageConstant.createImageDirectoryInStorage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches act on the request code alone, without reading grantResults; for example,
        // denying the camera prompt still opens the attachment chooser.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            MessageConstant.createImageDirectoryInStorage();
        } else if (requestCode == REQUEST_CAMERA) {
            showAttachmentDialog();
        }
    }

    private void initialiseUiElement() {
        try {
            etMessage = (EditText) findViewById(R.id.et_message);
            lvContact = (ListView) findViewById(R.id.lv_contact);
            btnComposeMessage = (FloatingActionButton) findViewById(R.id.btn_compose_message);
            btnAttachment = (FloatingActionButton) findViewById(R.id.btn_attachment);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void designButton() {
        try {
            btnAttachment.setColorNormal(getResources().getColor(R.color.app_color));
            btnAttachment.setColorPressed(getResources().getColor(R.color.blue_500));
            btnAttachment.setButtonSize(1);
            btnAttachment.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_attachment).sizeDp(22).color(ContextCompat.getColor(this, R.color.white)));

            btnComposeMessage.setColorNormal(getResources().getColor(R.color.highlightColorOrange));
            btnComposeMessage.setColorPressed(getResources().getColor(R.color.highlightColorOrangeLight));
            btnComposeMessage.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_send).sizeDp(22).color(ContextCompat.getColor(this, R.color.white)));
            btnComposeMessage.setButtonSize(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception is only logged, leaving token unset for the uploads and sends that follow.
     */
    private void getPreferenceValue() {
        try {

            preferenceHelper = new PreferenceHelper(context);
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-null uriList switches the screen into share mode. For type 1, ShareMessageService gets
     * the URIs, an empty caption, the type and the recipients, and handleSuccessResponse then
     * closes the screen with RESULT_OK. Any other type shows the openFileList preview first.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            contactList = (ArrayList<ComposeMessageContactDto>) intent.getSerializableExtra("contactList");
            ArrayList<Uri> uriList = (ArrayList<Uri>) intent.getSerializableExtra("uriList");
            type = intent.getIntExtra("type", 0);
            if (uriList != null) {
                shareFlag = true;
                if (type == 1) {
                    Intent shareIntent = new Intent(context, ShareMessageService.class);
                    shareIntent.putExtra("uriList", uriList);
                    shareIntent.putExtra("message", "");
                    shareIntent.putExtra("type", type);
                    shareIntent.putExtra("contactList", contactList);
                    context.startService(shareIntent);
                    handleSuccessResponse();
                } else {
                    openFileList(uriList);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the recipients taken from the intent, using the contact item template for each row.
     */
    private void populateListView() {
        try {


            composeContactListAdapter = new ComposeContactListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, contactList);
            lvContact.setAdapter(composeContactListAdapter);
            composeContactListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Camera permission is requested before the chooser opens because its first option starts the
     * camera; the prompt's answer returns through REQUEST_CAMERA.
     */
    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showAttachmentDialog();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA);
            }
        } else {
            showAttachmentDialog();

        }
    }

    /**
     * Builds a grid chooser. Position 0 is the camera, 1 the gallery, 2 a document and 3 a
     * location; each of these dismisses the dialog after starting its action, and any other
     * position does nothing.
     */
    private void showAttachmentDialog() {
        try {
            final View attachmentView = LayoutInflater.from(this).inflate(R.layout.attachment_dialog_layout, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setView(attachmentView);
            GridView gridView = (GridView) attachmentView.findViewById(R.id.gridview);
            AttachmentGridviewAdapter attachmentGridviewAdapter = new AttachmentGridviewAdapter(context);
            attachmentGridviewAdapter.notifyDataSetChanged();
            gridView.setAdapter(attachmentGridviewAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    switch (position) {
                        case 0:
                            openCameraAction();
                            attachmentDialog.dismiss();
                            break;
                        case 1:
                            selectImageFromGalery();
                            attachmentDialog.dismiss();
                            break;
                        case 2:
                            chooseFileAction();
                            attachmentDialog.dismiss();
                            break;

                        case 3:
                            openMapForLocation();
                            attachmentDialog.dismiss();
                            break;


                    }


                }
            });


            // Assigned before show, so it is always set by the time a grid click can reach the
            // listener above.
            attachmentDialog = alertDialog.create();
            attachmentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera writes the full photo to welvoria_temp.jpg in the storage path; getImageUri also
     * points filePath at that file, which onActivityResult later uses as the compression source.
     */
    private void openCameraAction() {
        try {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("welvoria_temp.jpg"));
            startActivityForResult(takePictureIntent, CAPTURE_ATTACHMENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The picked image's content URI comes back in data.getData under SELECT_IMAGE.
     */
    private void selectImageFromGalery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            intent.setType("image/*");
            startActivityForResult(intent, SELECT_IMAGE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The chooser opens at the external storage root. The filter is a regular expression
     * alternation that accepts doc, docx, pdf, txt, xls, xlsx and rtf names in either all-lower or
     * all-upper case.
     */
    private void chooseFileAction() {
        try {

            final FileChooserDialog fileOpenDialog = new FileChooserDialog(this);

            fileOpenDialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");

            fileOpenDialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
            fileOpenDialog.show();
            fileOpenDialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
                @Override
                public void onFileSelected(Dialog source, File file) {
                    //file has been selected
                    long fileSizeLong = file.length();
                    try {
                        // The chooser is hidden before the full-screen preview opens on top.
                        source.hide();

                        // The size is compared in bytes; for example, a 12,000,000-byte PDF fails
                        // the check and gets a snackbar instead of a preview.
                        if (file.length() < 10000000) {

                            try {
                                // Reuses the image preview layout, showing a generic document icon
                                // and the file name instead of the content.
                                final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                dialog.setContentView(R.layout.image_select_message);
                                ImageView iv_image = (ImageView) dialog.findViewById(R.id.message_image);
                                TextView tvFileName = (TextView) dialog.findViewById(R.id.fileNameTv);
                                final EditText etMesssage = (EditText) dialog.findViewById(R.id.image_description);
                                Button okayButton = (Button) dialog.findViewById(R.id.image_message_okay);
                                Button cancelButton = (Button) dialog.findViewById(R.id.image_message_cancel);

                                iv_image.setImageDrawable(getResources().getDrawable(R.drawable.document));
                                tvFileName.setText(file.getName() + "");

                                okayButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // filePath is only set on confirm, so cancelling leaves
                                        // any earlier path untouched.
                                        filePath = file.getAbsolutePath();
                                        String message = "";
                                        // A caption that is only whitespace becomes an empty
                                        // message; any other caption is kept untrimmed.
                                        if (etMesssage.getText().toString().trim().length() > 0) {
                                            message = etMesssage.getText().toString();
                                        }

                                        // The timestamps are epoch milliseconds. The remote link
                                        // fields are filled later by imageUploadSuccess before the
                                        // message is actually composed.
                                        attachmentMessageDto = new MessageDto();
                                        attachmentMessageDto.setMessageType(MessageConstant.ATTACHMENT);
                                        attachmentMessageDto.setFileName(file.getName());
                                        attachmentMessageDto.setAttachmentPath(filePath);
                                        attachmentMessageDto.setMessage(message);
                                        attachmentMessageDto.setCreatedDate(new Date().getTime());
                                        attachmentMessageDto.setUpdatedDate(new Date().getTime());
                                        uploadAttachmentService();
                                        dialog.dismiss();
                                    }
                                });

                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });


                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("Could not open file");
                            }


                        } else {
                            showToast("Please select a file less than 2MB");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Only the overload receiving a File acts; this folder-and-name overload does
                // nothing.
                @Override
                public void onFileSelected(Dialog source, File folder, String name) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file at filePath as a multipart part named "chat_image" to the attachment
     * endpoint, with the token as a query parameter. Caching is off, and the request is queued
     * under TAG.
     */
    private void uploadAttachmentService() {
        try {
            File file = new File(filePath);

            Map<String, String> headerParams = new HashMap<>();
            headerParams.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);

            final String url = EZEIDUrlManager.getAPIUrl() + "v1.1/mbox/message/attachment" + "?token=" + token;

            MessagingMultipartServiceRequest multipartRequest = new MessagingMultipartServiceRequest(url, imageUploadFail(), imageUploadSuccess(), file, "chat_image");
            multipartRequest.setShouldCache(false);
            // The initial timeout is 5000 ms, with 3 retries; with Volley's default backoff
            // multiplier of 1 each retry doubles the timeout: 5000, 10000, 20000 and 40000 ms.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            EZEOneManagerApplication.getInstance().addToRequestQueue(multipartRequest, TAG);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When status is true, copies attachmentLink, fileName, mimeType and thumbnailLink from data
     * into attachmentMessageDto and composes it with its own type (ATTACHMENT or LOCATION). A
     * false status sends nothing, and a missing key throws inside getString, which is caught and
     * only logged.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonResponse = new JSONObject(response);
                    if (response != null) {
                        if (jsonResponse.getBoolean("status")) {

                            JSONObject jsonObject = jsonResponse.getJSONObject("data");
                            attachmentMessageDto.setAttachmentLink(jsonObject.getString("attachmentLink"));
                            attachmentMessageDto.setFileName(jsonObject.getString("fileName"));
                            attachmentMessageDto.setAttachmentMimeType(jsonObject.getString("mimeType"));
                            attachmentMessageDto.setThumbnailLink(jsonObject.getString("thumbnailLink"));
                            composeMessage(attachmentMessageDto.getMessageType(), attachmentMessageDto);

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
     * Maps Volley error classes to toasts, with timeouts checked first. Server and auth failures
     * share one text, and NoConnectionError, a NetworkError subclass in Volley, shares the network
     * text.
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
                    dismissProgressDialog();
                    Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                } else {
                    dismissProgressDialog();
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * LocationFinderActivity is expected to return lati, longi, address, screenShotPath and
     * mapFileName extras, which onActivityResult reads.
     */
    private void openMapForLocation() {
        try {
            Intent locationIntent = new Intent(getApplicationContext(), LocationFinderActivity.class);
            startActivityForResult(locationIntent, INTENT_SHARE_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a file under HelloEzeConstant's storage path and, as a side effect, points filePath
     * at it. It returns null if that fails, so the camera intent then gets no output URI.
     */
    private Uri getImageUri(String fileName) {
        Uri uri = null;
        try {

            File photo = new File(HelloEzeConstant.getStoragePath(), fileName);
            uri = Uri.fromFile(photo);
            filePath = photo.getAbsolutePath();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uri;

    }

    /**
     * The send button trims the typed text and sends it as message type 0; blank input shows
     * "Enter message" and sends nothing.
     */
    private void handleUiElement() {
        btnComposeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = etMessage.getText().toString().trim();
                if (message != null && message.trim().length() > 0) {
                    MessageDto messageDto = new MessageDto();
                    messageDto.setMessage(message);
                    composeMessage(0, messageDto);
                } else {
                    showToast("Enter message");
                }
            }
        });

        // Every attachment choice goes through the camera permission check before the chooser
        // appears.
        btnAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCameraPermission();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode != 2) {
            if (requestCode == INTENT_SHARE_LOCATION) {
                try {
                    if (data != null) {
                        // The map screenshot becomes the uploaded file, and the address text
                        // becomes the message body.
                        filePath = data.getStringExtra("screenShotPath");

                        attachmentMessageDto = new MessageDto();
                        attachmentMessageDto.setMessageType(MessageConstant.LOCATION);
                        attachmentMessageDto.setLatitude(data.getStringExtra("lati"));
                        attachmentMessageDto.setLongitude(data.getStringExtra("longi"));
                        attachmentMessageDto.setMessage(data.getStringExtra("address"));
                        attachmentMessageDto.setAttachmentPath(data.getStringExtra("screenShotPath"));
                        attachmentMessageDto.setFileName(data.getStringExtra("mapFileName"));
                        attachmentMessageDto.setCreatedDate(new Date().getTime());
                        attachmentMessageDto.setUpdatedDate(new Date().getTime());

                        uploadAttachmentService();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {

                try {
                    // The same full-screen preview is used for camera and gallery images; the
                    // caption box is the image_description field.
                    final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.setContentView(R.layout.image_select_message);
                    final ImageView iv_image = (ImageView) dialog.findViewById(R.id.message_image);

                    final EditText tvLocalImageData = (EditText) dialog.findViewById(R.id.image_description);

                    Button okayButton = (Button) dialog.findViewById(R.id.image_message_okay);
                    Button cancelButton = (Button) dialog.findViewById(R.id.image_message_cancel);
                    // Display width and height are the screen size in pixels, so the preview image
                    // is pinned to the full screen.
                    Display display = getWindowManager().getDefaultDisplay();
                    final int width = display.getWidth();
                    final int height = display.getHeight();
                    iv_image.setMinimumWidth(width);
                    iv_image.setMinimumHeight(height);
                    iv_image.setMaxWidth(width);
                    iv_image.setMaxHeight(height);
                    okayButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapses runs of whitespace to single spaces and trims; for
                            // example, "  hi\n\nthere " becomes "hi there".
                            String text = tvLocalImageData.getText().toString().replaceAll("\\s+", " ").trim();
                            text = text.trim().length() > 0 ? text : "";

                            attachmentMessageDto = new MessageDto();
                            attachmentMessageDto.setMessageType(MessageConstant.ATTACHMENT);
                            // Uses the imageFileName and filePath current at click time, which the
                            // camera or gallery branch below sets before the user can press OK.
                            attachmentMessageDto.setFileName(imageFileName);
                            attachmentMessageDto.setAttachmentPath(filePath);
                            attachmentMessageDto.setMessage(text);
                            attachmentMessageDto.setCreatedDate(new Date().getTime());
                            attachmentMessageDto.setUpdatedDate(new Date().getTime());
                            uploadAttachmentService();
                            dialog.dismiss();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();

                    // The temp photo is compressed under the name EZEID plus epoch millis plus
                    // ".jpg"; for example, user U1 at time 1234 gives "U11234.jpg". getImageUri
                    // then repoints filePath at that name, so the upload sends the compressed
                    // copy. A null filePath closes the dialog.
                    if (requestCode == CAPTURE_ATTACHMENT) {
                        if (filePath != null) {
                            String fileToCompress = filePath;
                            String userId = preferenceHelper.GetValueFromSharedPrefs("EZEID");
                            imageFileName = userId + new Date().getTime() + ".jpg";
                            CommonClass.getCompressImage(fileToCompress, imageFileName, SendComposeMessageActivity.this);
                            Uri uri = getImageUri(imageFileName);
                            iv_image.setImageURI(uri);
                        } else {
                            dialog.dismiss();
                        }
                    }
                    // The content URI is resolved to a file path through the MediaStore DATA
                    // column, and a compressed copy is made under the same name. Files of
                    // 10,000,000 bytes or more close the preview with a message.
                    if (requestCode == SELECT_IMAGE) {
                        Uri givenUri = data.getData();
                        filePath = getAbsolutePath(givenUri);
                        File file = new File(filePath);
                        imageFileName = file.getName();
                        CommonClass.getCompressImage(filePath, imageFileName, SendComposeMessageActivity.this);
                        if (file != null) {
                            if (file.length() < 10000000) {
                                iv_image.setImageURI(data.getData());
                            } else {
                                showToast("Please select a file less than 10MB");
                                dialog.dismiss();
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Every outgoing message passes through here: the id is reset to 0, the status set to 1, the
     * sent state to not-sent, the sender left blank, and the update time set to now. The type is
     * overridden with the argument. Non-empty text is encoded with CommonClass.encodeMessage; null
     * or empty text passes unchanged.
     */
    private void composeMessage(int messageType, MessageDto messageDto) {
        try {

            hideKeyboard();
            messageDto.setMessageId(0);
            messageDto.setMessageStatus(1);
            messageDto.setSentStatus(MessageConstant.MESSAGE_NOT_SENT);
            messageDto.setSenderName("");
            messageDto.setUpdatedDate(new Date().getTime());
            messageDto.setMessageType(messageType);
            if (messageDto.getMessage() != null && messageDto.getMessage().length() > 0) {
                messageDto.setMessage(CommonClass.encodeMessage(messageDto.getMessage()));
            }

            serviceForMessageSend(messageDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serviceForMessageSend(MessageDto messageDto) {
        // Nothing is sent and no progress dialog appears when isConnectedToInternet returns false.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", token);
                jsonObject.put("localMessageId", 0);
                jsonObject.put("message", messageDto.getMessage());
                jsonObject.put("messageType", messageDto.getMessageType());
                jsonObject.put("attachmentLink", messageDto.getAttachmentLink());
                jsonObject.put("thumbnailLink", messageDto.getThumbnailLink());
                jsonObject.put("fileName", messageDto.getFileName());
                jsonObject.put("mimeType", messageDto.getAttachmentMimeType());
                jsonObject.put("latitude", messageDto.getLatitude());
                jsonObject.put("longitude", messageDto.getLongitude());
                jsonObject.put("priority", "" + messageDto.getPriority());
                jsonObject.put("taskTargetDate", "");
                jsonObject.put("taskExpiryDate", "");


                // One entry per recipient, with lastName always empty. A null contactList makes
                // the loop throw, which the catch below only logs.
                JSONArray jsonArrayTag = new JSONArray();
                for (ComposeMessageContactDto contact : contactList) {
                    JSONObject tagObject = new JSONObject();
                    tagObject.put("mobile", contact.getRequestPhoneNo());
                    tagObject.put("isdMobile", contact.getCountryCode());
                    tagObject.put("firstName", contact.getContactName());
                    tagObject.put("lastName", "");
                    tagObject.put("groupId", contact.getGroupId());
                    tagObject.put("groupType", contact.getGroupType());

                    jsonArrayTag.put(tagObject);
                }
                jsonObject.put("contactList", jsonArrayTag);


                // The whole payload is encrypted before sending. The progress dialog is shown just
                // before the request so that the handler's success or failure branch can close it.
                JSONObject jsonParams = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressDialog("Sending.....");
                NetworkHandler.composeMessage(TAG, handler, token, jsonParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the server's message text whether or not status is true; only a true status closes the
     * screen. The finally block closes the progress dialog even when parsing throws.
     */
    private void parseComposeResponse(JSONObject jsonObject) {
        try {

            showToast(jsonObject.getString("message"));
            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                handleSuccessResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProgressDialog();
        }
    }

    /**
     * In share mode the caller gets RESULT_OK; otherwise the NewComposeActivity instance held in
     * its static fa field is finished if set. This screen always finishes afterwards.
     */
    private void handleSuccessResponse() {
        try {
            if (shareFlag) {
                setResult(RESULT_OK, new Intent());
            } else {
                if (NewComposeActivity.fa != null) {
                    NewComposeActivity.fa.finish();
                }
            }
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the DATA column of the first row from a managedQuery on the URI, or null when there
     * is no cursor or the query throws.
     */
    public String getAbsolutePath(Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Not cancellable, so the user cannot dismiss it while a send is in flight; only
     * dismissProgressDialog closes it.
     */
    public void showProgressDialog(String message) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setTitle(message);
        pDialog.show();
    }

    public void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Despite its name, shows a short Snackbar on the content view with centred white text on the
     * primary_dark background.
     */
    private void showToast(String message) {
        try {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.primary_dark));
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.white));
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view it does nothing.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }


    /**
     * Previews shared URIs before handing them to ShareMessageService. One URI hides the thumbnail
     * strip; several fill the strip, with the first shown large. Send passes the full list and
     * caption to the service; the back arrow closes the screen through handleSuccessResponse
     * without sending.
     */
    private void openFileList(final ArrayList<Uri> uriList) {
        try {

            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.select_file_message_dialog);
            final ImageView ivImage = (ImageView) dialog.findViewById(R.id.iv_full_image);
            final EditText tvDescription = (EditText) dialog.findViewById(R.id.tv_description);
            FloatingActionButton btnSend = (FloatingActionButton) dialog.findViewById(R.id.btn_send);
            ImageView ivBack = (ImageView) dialog.findViewById(R.id.iv_back);
            HorizontalScrollView scrollView = (HorizontalScrollView) dialog.findViewById(R.id.hsv_main);
            LinearLayout lnMain = (LinearLayout) dialog.findViewById(R.id.ln_main);


            Display display = getWindowManager().getDefaultDisplay();
            final int width = display.getWidth();
            final int height = display.getHeight();
            ivImage.setMinimumWidth(width);
            ivImage.setMinimumHeight(height);
            ivImage.setMaxWidth(width);
            ivImage.setMaxHeight(height);

            btnSend.setColorNormal(getResources().getColor(R.color.highlightColorOrange));
            btnSend.setColorPressed(getResources().getColor(R.color.highlightColorOrangeLight));
            btnSend.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_send).sizeDp(22).color(ContextCompat.getColor(this, R.color.white)));
            btnSend.setButtonSize(1);


            if (uriList.size() == 1) {
                scrollView.setVisibility(View.GONE);
                // filePath and imageFileName are updated only in the single-URI case; the
                // multi-URI case leaves them as they were.
                filePath = WelvoRiaCommonClass.getPathFromUri(SendComposeMessageActivity.this, uriList.get(0));
                File file = new File(filePath);
                imageFileName = file.getName();
                ivImage.setImageURI(Uri.fromFile(file));
            } else {
                scrollView.setVisibility(View.VISIBLE);
                // A HorizontalScrollView takes only one direct child, so the scroll view is
                // emptied before lnMain, filled below, is added back at the end.
                scrollView.removeAllViews();


                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                String firstPath = WelvoRiaCommonClass.getPathFromUri(SendComposeMessageActivity.this, uriList.get(0));
                ivImage.setImageURI(Uri.fromFile(new File(firstPath)));
                for (int i = 0; i < uriList.size(); i++) {


                    Uri uri = uriList.get(i);
                    LinearLayout view = (LinearLayout) vi.inflate(R.layout.horizontal_image_list_item, null);
                    ImageView ivThumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);

                    // path is resolved per iteration and captured by this item's click listener,
                    // so tapping a thumbnail shows that item's image in the large view.
                    String path = WelvoRiaCommonClass.getPathFromUri(SendComposeMessageActivity.this, uri);
                    ivThumbnail.setImageURI(Uri.fromFile(new File(path)));


                    view.setTag(i);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int tag = (int) v.getTag();

                            ivImage.setImageURI(Uri.fromFile(new File(path)));
                        }
                    });


                    lnMain.addView(view);

                }
                scrollView.addView(lnMain);
            }


            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The service receives every shared URI with the caption typed in this dialog,
                    // and the dialog is closed before the screen finishes.
                    Intent shareIntent = new Intent(context, ShareMessageService.class);
                    shareIntent.putExtra("uriList", uriList);
                    shareIntent.putExtra("message", tvDescription.getText().toString());
                    shareIntent.putExtra("type", type);
                    shareIntent.putExtra("contactList", contactList);
                    context.startService(shareIntent);
                    dialog.dismiss();
                    handleSuccessResponse();
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSuccessResponse();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
