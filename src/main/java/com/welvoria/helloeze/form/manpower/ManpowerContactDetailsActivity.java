/*
 * Shows a form for adding or editing one manpower contact: name, email, mobile and phone numbers
 * with country dialing codes, job title, notes, six role checkboxes and a profile picture.
 * onCreate binds views, reads the contact and ids from the intent, fills the fields, sets default
 * dialing codes and wires clicks. The menu offers add when no contact was passed and save when one
 * was. A picked or captured photo is shrunk, recompressed and uploaded at once, and the returned
 * name is kept in imageUrl for the save. Saving validates required fields, builds a JSON body and
 * sends it through NetworkHandler, whose replies return through the shared handler keyed by
 * message.arg1.
 */
package com.welvoria.helloeze.form.manpower;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.api.client.util.IOUtils;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.CountryAdapter;
import com.welvoria.dto.CountryDto;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.dto.JobTitleDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.location.services.GPSTracker;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * token, preferenceHelper and the progress-dialog methods are used here without being declared, so
 * they come from HelloEzeFormModuleActivity.
 */
public class ManpowerContactDetailsActivity extends HelloEzeFormModuleActivity {

    /**
     * Passed to NetworkHandler calls and used as the Volley queue tag, so this screen's requests
     * can be grouped by it.
     */
    private static final String TAG = ManpowerContactDetailsActivity.class.getSimpleName();
    /**
     * Held so anonymous listeners and callbacks can reach the activity as a Context without a
     * qualified this.
     */
    private Context context = this;
    @Bind(R.id.iv_profile_pic)
    ImageView ivProfilePic;
    @Bind(R.id.et_first_name)
    EditText etFirstName;
    @Bind(R.id.et_last_name)
    EditText etLastName;
    @Bind(R.id.et_email_Id)
    EditText etEmailId;
    @Bind(R.id.tv_mobile_country_code)
    TextView tvCountryCode;
    @Bind(R.id.et_mobile_no)
    EditText etMobileNo;
    @Bind(R.id.autocompleteText_job_title)
    AutoCompleteTextView autoCompleteTextViewJobTitle;
    @Bind(R.id.tv_phone_country_code)
    TextView tvPhoneCountryCode;
    @Bind(R.id.et_phone_no)
    EditText etPhoneNo;
    @Bind(R.id.checkbox_hiring_manager)
    CheckBox cbHiringManager;
    @Bind(R.id.checkbox_inteview_panel)
    CheckBox cbInterviewpanel;
    @Bind(R.id.checkbox_procurement)
    CheckBox cbProcurement;
    @Bind(R.id.checkbox_ta_head)
    CheckBox cbTaHead;
    @Bind(R.id.checkbox_recruiter_spoc)
    CheckBox cbRecruiterSpoc;
    @Bind(R.id.checkbox_hiring_lead)
    CheckBox cbHiringLead;
    @Bind(R.id.et_job_description)
    EditText etJobDescription;
    /**
     * Read from the intent, 0 when absent; sent only with the job-title master request.
     */
    private int purposeId;
    /**
     * Passed unchanged to both the job-title and the save requests; null when the intent lacks it.
     */
    private String heMasterId;
    /**
     * Defaults to 1 when the intent lacks it; sent only with the save request.
     */
    private int heDepartmentId;
    /**
     * Selects which view the country dialog writes: 0 for the mobile code view, 1 for the phone
     * code view. Set by the click that opens the dialog and read when a country is picked.
     */
    private int flag;
    private String selectedImagePath = "";
    /**
     * Picture value sent on save and shown through setProfilePicture: the edited contact's value
     * at first, replaced by the name each successful upload returns.
     */
    private String imageUrl = "";
    /**
     * JPEG handed to the upload: a temporary copy for gallery picks, the captured file itself for
     * camera shots.
     */
    private File uploadFileImage = null;
    /**
     * Working bitmap during recompression, recycled and set to null afterwards to free its memory.
     */
    private Bitmap bmp;
    private static final int REQUEST_CODE_LOCATION = 101;
    /**
     * Activity result codes for the gallery pick and the camera capture; onActivityResult routes
     * on them.
     */
    private static final int SELECT_IMAGE = 1;
    private static final int ACTION_TAKE_PHOTO = 2;
    /**
     * The only type getOutputMediaFile accepts; any other type yields null.
     */
    private static final int MEDIA_TYPE_IMAGE = 3;
    /**
     * Permission request codes for storage and camera. onRequestPermissionsResult has no case for
     * them, so after granting the user taps the picture again to continue.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 4;
    private static final int REQUEST_CAMERA = 5;
    /**
     * Gallery item's content URI, shown in the image view while its upload runs.
     */
    private Uri mImageCaptureUri;
    /**
     * Where the camera app is told to write its photo; handleSmallCameraPhoto reads it back, so it
     * must still hold when the result arrives.
     */
    private Uri fileUri;
    /**
     * Appended to by parseMasterDataResponse and used as the job-title suggestion source.
     */
    private ArrayList<JobTitleDto> jobTitleList;
    private CountryAdapter countryAdapter;
    /**
     * Replaced with CommonClass.getCountryList() during onCreate; backs the country dialog and its
     * filter.
     */
    private ArrayList<CountryDto> countryList;
    /**
     * Kept so a reopened dialog can close the previous one and a list click or cancel can dismiss
     * the current one.
     */
    private AlertDialog countrySelectDialog;
    /**
     * Points at the list inside the dialog opened last; must be set before
     * populateCountrySelectListView runs.
     */
    private ListView lvCountry;

    /**
     * Country name from reverse geocoding; when it matches a list entry, that entry's code
     * replaces the default.
     */
    private String selectedCountryName = "";

    /**
     * Fallback dialing code when no country name matched; each pick in the dialog also overwrites
     * it.
     */
    private String selectedCountryCode = "+91";
    /**
     * Contact passed in for editing, or null for a new one; decides which menu item shows and
     * which contactId is saved.
     */
    private ManpowerContactDto contactDto;

    /**
     * Receives replies from NetworkHandler: arg1 names the request and outcome, obj holds the JSON
     * body on success and arg2 the HTTP status on failure. Created with the activity on the main
     * thread, so handleMessage runs there and may touch views. Every case closes the progress
     * dialog before handling the result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.JOB_TITLE_DATA_SUCCESS:
                    dismissProgressDialog();
                    parseMasterDataResponse((JSONObject) message.obj);
                    break;
                case Constant.MessageState.JOB_TITLE_DATA_FAIL:
                    dismissProgressDialog();
                    handleInvalideToken(message);
                    break;
                case Constant.MessageState.SAVE_CONTACT_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseContactResponse((JSONObject) message.obj);
                    break;
                case Constant.MessageState.SAVE_CONTACT_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalideToken(message);
                    break;
            }
        }
    };

    /**
     * Shows the server's message whatever the status, then, when status is true and data is
     * present, decrypts the payload and reads contactId from each entry of contacts. A missing key
     * or failed decryption ends in the catch.
     */
    private void parseContactResponse(JSONObject result) {
        try {
            // A missing message key throws here, before the status check, so nothing after it
            // runs.
            Toast.makeText(context, "" + (String) result.get("message"), Toast.LENGTH_SHORT).show();
            if (result.getBoolean("status") && !result.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context,result);
                JSONArray contactArray = data.getJSONArray("contacts");
                for (int i = 0; i < contactArray.length(); i++) {
                    JSONObject contactObject = contactArray.getJSONObject(i);
                    contactObject.getInt("contactId");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only status 401 (Unauthorized) ends the session and closes the screen; any other failure
     * leaves the form open for another try.
     */
    private void handleInvalideToken(Message message) {
        int statusCode = message.arg2;
        if (statusCode == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manpower_contact_details);
        // Must precede every call below, all of which read the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initializeElements();
        // Reads the contact before the default codes are set; populateUiElement fills neither code
        // view, so the defaults apply to edits too.
        getIntentValue();
        getCountryList();
        // Runs after getCountryList, so the stored ISD_MOBILE value overwrites the code
        // getCountryList wrote into the mobile field.
        populateDefault();
        handleUiElement();
    }

    /**
     * Sets the title, the back arrow and its click, which simply finishes the screen; a failure
     * here only prints the stack trace.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Contact Details"));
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

    /**
     * Starts both lists empty so parsing can append to them; countryList is replaced shortly after
     * by getCountryList.
     */
    private void initializeElements() {
        try {
            jobTitleList = new ArrayList<JobTitleDto>();
            countryList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing int extras fall back to department 1 and purpose 0. invalidateOptionsMenu makes
     * onPrepareOptionsMenu run again now that contactDto is known, switching add to save for an
     * edit.
     */
    private void getIntentValue() {
        try {
            Intent i = getIntent();
            contactDto = (ManpowerContactDto) i.getSerializableExtra("contactDto");
            heMasterId = i.getStringExtra("heMasterId");
            heDepartmentId = i.getIntExtra("heDepartmentId", 1);
            purposeId = i.getIntExtra("purposeId", 0);
            if (contactDto != null) {
                populateUiElement();
            }
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the passed contact into the form. Each role checkbox is checked only when its value
     * is exactly 1, so 0 or any other number leaves it unchecked. A non-null picture value starts
     * a load of the stored image.
     */
    private void populateUiElement() {
        try {
            if (contactDto.getPictureUri() != null) {
                imageUrl = contactDto.getPictureUri();
                setProfilePicture();
            }
            etFirstName.setText(contactDto.getFirstName());
            etLastName.setText(contactDto.getLastName());
            etEmailId.setText(contactDto.getEmailId());
            etMobileNo.setText(contactDto.getMobileNo());
            autoCompleteTextViewJobTitle.setText(contactDto.getJobTitle());
            etPhoneNo.setText(contactDto.getPhoneNo());
            etJobDescription.setText(contactDto.getJobDescription());
            if (contactDto.getCbHiringManager() == 1) {
                cbHiringManager.setChecked(true);
            } else {
                cbHiringManager.setChecked(false);
            }
            if (contactDto.getCbInterviewPanel() == 1) {
                cbInterviewpanel.setChecked(true);
            } else {
                cbInterviewpanel.setChecked(false);
            }
            if (contactDto.getCbProcurement() == 1) {
                cbProcurement.setChecked(true);
            } else {
                cbProcurement.setChecked(false);
            }
            if (contactDto.getCbTaHead() == 1) {
                cbTaHead.setChecked(true);
            } else {
                cbTaHead.setChecked(false);
            }
            if (contactDto.getCbRecruiterSpoc() == 1) {
                cbRecruiterSpoc.setChecked(true);
            } else {
                cbRecruiterSpoc.setChecked(false);
            }
            if (contactDto.getCbHiringLead() == 1) {
                cbHiringLead.setChecked(true);
            } else {
                cbHiringLead.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests countries and job titles only when online; the reply comes back as
     * JOB_TITLE_DATA_SUCCESS or JOB_TITLE_DATA_FAIL in handler. Offline it does nothing and shows
     * no message.
     */
    private void getAutoCompleteJobTitle() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                NetworkHandler.getManPowerMasterJobTitleData(TAG, handler, token, heMasterId, purposeId,
                        preferenceHelper.GetIntFromSharedPrefs("isTallint"), preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only a non-null body with status true and data present. After decrypting, each
     * country entry's ISDCode becomes the DTO's country code and the DTOs are appended to
     * countryList; job titles go to jobTitleList, and the suggestion adapter is built last. A
     * missing key throws partway, leaving earlier entries appended and no adapter set.
     */
    private void parseMasterDataResponse(JSONObject jb) {
        try {
            if (jb != null && jb.getBoolean("status") && !jb.isNull("data")) {
                JSONObject data = WelvoRiaCommonClass.decryptDecompress(context,jb);
                JSONArray countryArray = data.getJSONArray("country");
                for (int i = 0; i < countryArray.length(); i++) {
                    CountryDto countryDto = new CountryDto();
                    JSONObject jsonObject = countryArray.getJSONObject(i);
                    countryDto.setCountryId(jsonObject.getInt("countryId"));
                    countryDto.setCountryName(jsonObject.getString("countryName"));
                    countryDto.setCountryCode(jsonObject.getString("ISDCode"));
                    countryList.add(countryDto);
                }
                JSONArray jobTitleArray = data.getJSONArray("jobTitle");
                for (int i = 0; i < jobTitleArray.length(); i++) {
                    JSONObject jsonObject = jobTitleArray.getJSONObject(i);
                    JobTitleDto titleDto = new JobTitleDto();
                    titleDto.setJobTitleId(jsonObject.getInt("jobTitleId"));
                    titleDto.setJobTitle(jsonObject.getString("jobTitle"));
                    jobTitleList.add(titleDto);
                }
                populateAutoCompleteTextView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ArrayAdapter shows and filters each JobTitleDto by its toString(); a threshold of 1 offers
     * suggestions after the first typed character.
     */
    private void populateAutoCompleteTextView() {
        try {
            ArrayAdapter<JobTitleDto> adapter = new ArrayAdapter<JobTitleDto>(this, android.R.layout.simple_spinner_item, jobTitleList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            autoCompleteTextViewJobTitle.setThreshold(1);
            autoCompleteTextViewJobTitle.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and up the picture click asks for storage first and camera next, one per tap, and
     * opens the chooser only once both are granted; below 23 permissions come with installation,
     * so it opens at once. Both code views share one dialog and set flag to say which view the
     * pick fills.
     */
    private void handleUiElement() {
        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(ManpowerContactDetailsActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ManpowerContactDetailsActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                    } else {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(ManpowerContactDetailsActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        } else {
                            attachment();
                        }
                    }
                } else {
                    attachment();
                }
            }
        });
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;
                openCountrySelectDialog();
            }
        });
        tvPhoneCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                openCountrySelectDialog();
            }
        });
    }

    /**
     * Item 0 launches the camera with an output file, item 1 the gallery picker; the request code
     * each uses decides how onActivityResult handles the reply.
     */
    private void attachment() {
        try {

            final String[] items = {"Take photo", "Select from Gallery"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose your Selection");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Kept in a field because the camera writes to this file and the result
                        // handler reads it back; null if the folder could not be made.
                        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, ACTION_TAKE_PHOTO);
                    } else if (i == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, SELECT_IMAGE);
                    }
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the new file as a file URI. A null file makes Uri.fromFile throw, which is caught, so
     * null is returned.
     */
    private Uri getOutputMediaFileUri(int type) {
        Uri uri = null;
        try {
            uri = Uri.fromFile(getOutputMediaFile(type));
        }catch (Exception e){
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Builds a path in a subfolder of the public Pictures folder, creating the folder if needed,
     * named IMG_ plus 8 date digits, an underscore, 6 time digits and .jpg. The file itself is not
     * created. Returns null if the folder cannot be made or type is not MEDIA_TYPE_IMAGE; two
     * calls in the same second give the same name.
     */
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Android File Upload");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"
                    + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes on the request code; any other code is ignored.
        switch (requestCode) {
            case SELECT_IMAGE:
                try {
                    // Reads the MediaStore DATA column. A provider without a file path gives null
                    // here, nothing is decoded, and bmp.compress then throws into the catch.
                    selectedImagePath = getAbsolutePath(data.getData());
                    mImageCaptureUri = data.getData();
                    // A uniquely named file in the default temporary directory, so repeated picks
                    // do not overwrite each other.
                    uploadFileImage = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size above 1 makes the decoder skip pixels, so the bitmap is much
                    // smaller than the source; it is then re-encoded as JPEG at quality 70 of 100.
                    options.inSampleSize = 3;
                    bmp = BitmapFactory.decodeFile(selectedImagePath, options);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(bos.toByteArray());

                    // The recompressed bytes go to a temporary file, which is uploaded; the picked
                    // file stays as it is.
                    OutputStream output = new FileOutputStream(uploadFileImage);
                    IOUtils.copy(inputStream, output);
                    output.close();
                    // Recycling frees the pixel memory at once; the preview below comes from the
                    // URI, not from bmp.
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                        bmp = null;
                    }
                    // The local picture shows first; when the upload succeeds setProfilePicture
                    // replaces it with the server copy.
                    ivProfilePic.setImageURI(mImageCaptureUri);
                    uploadImage(uploadFileImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ACTION_TAKE_PHOTO:
                try {
                    handleSmallCameraPhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Posts the file as an uncached multipart request to the service_attachment endpoint. The
     * retry policy starts at 5000 ms and allows 3 retries; Volley adds the current timeout times
     * the multiplier 1 on each retry, so attempts wait 5, 10, 20 and 40 seconds. Either listener
     * closes the progress dialog opened here.
     */
    private void uploadImage(File outFile) {
        try {
            showProgressDialog("Loading...");
            Map<String, String> headers = new HashMap<>();
            headers.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            String urlPath = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest request = new MultipartServiceRequest(urlPath,
                    imageUploadFail(), imageUploadSuccess(), outFile, "");
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
            EZEOneManagerApplication.getInstance().addToRequestQueue(request, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog, then, only when status is true and data has a_url, keeps that
     * value as imageUrl and reloads the picture from it. A body that is not JSON, or a false
     * status, leaves imageUrl unchanged.
     */
    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    JSONObject jbData = new JSONObject(response);
                    if (response != null) {
                        try {
                            if (jbData.getBoolean("status")) {
                                JSONObject jbaddr = jbData.getJSONObject("data");
                                if (jbaddr.has("a_url")) {
                                    imageUrl = jbaddr.getString("a_url");
                                    setProfilePicture();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Loads the picture from imageUrl appended to a fixed base address; Picasso shows the profile
     * drawable while loading and if loading fails.
     */
    private void setProfilePicture() {
        String imageVal = "https://media.example/uploads/" + imageUrl;
        Picasso.with(context)
                .load(Uri.parse(imageVal))
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .into(ivProfilePic);
    }

    /**
     * Closes the dialog and picks a toast by error class; the checks run in this order, the first
     * match wins, and any other class gets the generic message.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. please try again later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect to server please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Queries the content provider for the DATA column of the first row and returns it. Returns
     * null when the provider gives no cursor or the query throws.
     */
    private String getAbsolutePath(Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver()
                    .query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                cursor.close();
                return path;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void handleSmallCameraPhoto() {
        try {
            // Opening fileUri throws when no photo was written there, such as after a cancelled
            // capture, or when fileUri is null, so the outer catch skips the upload.
            MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
            try {
                // The captured file is overwritten with the downscaled JPEG before upload.
                uploadFileImage = new File(fileUri.getPath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                bmp = BitmapFactory.decodeFile(fileUri.getPath(), options);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(bos.toByteArray());
                OutputStream output = new FileOutputStream(uploadFileImage);
                IOUtils.copy(inputStream, output);
                output.close();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                    bmp = null;
                }
                // The local file shows first; a successful upload replaces it with the server
                // copy.
                ivProfilePic.setImageURI(fileUri);
                uploadImage(uploadFileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and up asks for fine location when it is missing, and the answer continues in
     * onRequestPermissionsResult; otherwise reads the location right away.
     */
    private void getLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
                } else {
                    getLocation();
                }
            } else {
                getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets selectedCountryName from a reverse-geocoded fix. A reading with either coordinate
     * exactly 0 counts as no fix, and without a usable provider the settings prompt is shown. It
     * changes only the name; the code in the field follows only when getCountryList runs again.
     */
    private void getLocation() {

        GPSTracker gpsTracker = new GPSTracker(context);
        if (gpsTracker.canGetLocation()) {
            double lat = gpsTracker.getLatitude();
            double lang = gpsTracker.getLongitude();
            if (lat != 0.0 && lang != 0.0) {
                selectedCountryName = getAddressFromLatLng(lat, lang);
            }
        } else {
            gpsTracker.showSettingsAlert();
        }
        if (countryList == null) {
            getCountryList();
        }

    }

    /**
     * Replaces countryList and looks up selectedCountryName ignoring case, so a name of india
     * matches India. The first match's code replaces selectedCountryCode; with no name or no match
     * the previous code, +91 at start, stays. Writes that code to the mobile code view only.
     */
    private void getCountryList() {
        try {
            countryList = CommonClass.getCountryList();
            for (CountryDto m : countryList) {
                if (selectedCountryName != null && selectedCountryName.trim().length() > 0) {
                    if (selectedCountryName.equalsIgnoreCase(m.getCountryName())) {
                        selectedCountryCode = m.getCountryCode();
                        break;
                    }
                }
            }

            if (tvCountryCode != null) {
                tvCountryCode.setText(selectedCountryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // Exactly one permission is requested, so one result is expected. A denial, or an
                // empty array from an interrupted request, keeps the current country and only
                // builds the country list.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Accepts either fine or coarse location before reading it.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                    ) {
                                getLocation();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (countryList == null) getCountryList();
                }
                break;
        }
    }

    /**
     * Returns the country name of the first address for the point, or an empty string when the
     * geocoder fails or finds nothing, since get(0) on an empty list throws into the catch.
     * getCountryName can return null, which getCountryList tolerates.
     */
    private String getAddressFromLatLng(double lat, double lng) {
        String countryname = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            android.location.Address obj = addresses.get(0);
            countryname = obj.getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryname;
    }

    /**
     * Closes any dialog still open, inflates a fresh one and points lvCountry at its list before
     * filling it, so the fill and later filtering act on this dialog. Typing filters the current
     * adapter; clearing the box rebuilds the full list. The dialog is assigned before the cancel
     * button can be tapped, so that listener sees it.
     */
    private void openCountrySelectDialog() {
        if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
            countrySelectDialog.dismiss();
        }
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.country_select_dialog_layout, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(textEntryView);
        final EditText etSearchInput = (EditText) textEntryView.findViewById(R.id.et_search_input);
        lvCountry = (ListView) textEntryView.findViewById(R.id.lv_country);
        Button btnCancel = (Button) textEntryView.findViewById(R.id.btn_cancel);
        populateCountrySelectListView();
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering needs an adapter, which populateCountrySelectListView creates only for
                // a non-empty list, hence the isEmpty guard.
                if (etSearchInput.getText().toString().trim().length() > 0) {
                    if (!countryList.isEmpty()) {
                        countryAdapter.getFilter().filter(s.toString());
                    }
                } else {
                    populateCountrySelectListView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySelectDialog.dismiss();
            }
        });

        countrySelectDialog = alert.create();
        countrySelectDialog.show();
    }

    /**
     * Builds a new adapter over the whole countryList each time, which also undoes any filter; an
     * empty list leaves the ListView without an adapter. Picking a country writes its code to the
     * view chosen by flag, copies it to selectedCountryCode, closes the dialog and hides the
     * keyboard.
     */
    private void populateCountrySelectListView() {
        if (!countryList.isEmpty()) {
            countryAdapter = new CountryAdapter(context, R.layout.country_list_tmpl_item, countryList);
            lvCountry.setAdapter(countryAdapter);
            lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    CountryDto countryDto = countryAdapter.getItemAtPosition(position);
                    if (flag == 0) {
                        tvCountryCode.setText(countryDto.getCountryCode());
                        // Read back trimmed from the view rather than from the DTO, so it matches
                        // exactly what the field shows.
                        selectedCountryCode = tvCountryCode.getText().toString().trim();
                    } else if (flag == 1) {
                        tvPhoneCountryCode.setText(countryDto.getCountryCode());
                        selectedCountryCode = tvPhoneCountryCode.getText().toString().trim();
                    }
                    if (countrySelectDialog != null && countrySelectDialog.isShowing()) {
                        countrySelectDialog.dismiss();
                    }
                    hideKeyboard();
                }
            });
        }
    }

    private void hideKeyboard() {
        // Only hide when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard the user explicitly forced open.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Both code views start with the same stored ISD_MOBILE value; the phone code has no separate
     * stored value.
     */
    private void populateDefault() {
        tvCountryCode.setText(preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE"));
        tvPhoneCountryCode.setText(preferenceHelper.GetValueFromSharedPrefs("ISD_MOBILE"));
    }


    /**
     * Checks fields in screen order and stops at the first empty one, marking only that field, so
     * with first name and email both blank only first name is flagged. Job description is
     * optional. An exception counts as invalid.
     */
    private boolean validate() {
        try {
            if (etFirstName.getText().toString().trim().length() == 0) {
                etFirstName.setError("Required...");
                return false;
            }
            if (TextUtils.isEmpty(etLastName.getText().toString())) {
                etLastName.setError("Required...");
                return false;
            }
            if (autoCompleteTextViewJobTitle.getText().toString().trim().length() == 0) {
                autoCompleteTextViewJobTitle.setError("Required...");
                return false;
            }
            if (etEmailId.getText().toString().trim().length() == 0) {
                etEmailId.setError("Required...");
                return false;
            }
            if (etMobileNo.getText().toString().trim().length() == 0) {
                etMobileNo.setError("Required...");
                return false;
            }
            if (etPhoneNo.getText().toString().trim().length() == 0) {
                etPhoneNo.setError("Required...");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stops silently when validation fails, with the field error already shown, or when offline.
     * The body carries contactId 0 for a new contact or the edited contact's id, the trimmed text
     * fields, both ISD codes as shown, and each role checkbox as 1 or 0; with only hiring manager
     * ticked, isHiringManager is 1 and the other five are 0. The reply arrives through handler as
     * SAVE_CONTACT_DETAILS_SUCCESS or SAVE_CONTACT_DETAILS_FAIL.
     */
    private void handleSave(ManpowerContactDto model) {
        try {
            if (!validate()) {
                return;
            }
            if (!EZEOneUtil.isConnectedToInternet(context)) {
                return;
            }
            try{
                JSONObject contactJson = new JSONObject();
                if (model != null) {
                    contactJson.put("contactId", model.getContactId());
                } else {
                    contactJson.put("contactId", 0);
                }

                if (model != null && model.getPictureUri() != null && imageUrl == null) {
                    contactJson.put("imageUrl", model.getPictureUri());
                } else if (imageUrl != null) {
                    contactJson.put("imageUrl", imageUrl);
                } else {
                    contactJson.put("imageUrl", imageUrl);
                }

                contactJson.put("firstName", etFirstName.getText().toString().trim());
                contactJson.put("lastName", etLastName.getText().toString().trim());
                contactJson.put("phoneISD", tvPhoneCountryCode.getText().toString().trim());
                contactJson.put("phoneNumber", etPhoneNo.getText().toString().trim());
                contactJson.put("mobileISD", tvCountryCode.getText().toString().trim());
                contactJson.put("mobileNumber", etMobileNo.getText().toString().trim());
                contactJson.put("emailId", etEmailId.getText().toString().trim());
                contactJson.put("jobtitle", autoCompleteTextViewJobTitle.getText().toString().trim());
                contactJson.put("notes", etJobDescription.getText().toString().trim());
                if (cbHiringManager.isChecked()) {
                    contactJson.put("isHiringManager", 1);
                } else {
                    contactJson.put("isHiringManager", 0);
                }
                if (cbInterviewpanel.isChecked()) {
                    contactJson.put("isinterviewPanel", 1);
                } else {
                    contactJson.put("isinterviewPanel", 0);
                }
                if (cbProcurement.isChecked()) {
                    contactJson.put("isprocurement", 1);
                } else {
                    contactJson.put("isprocurement", 0);
                }
                if (cbTaHead.isChecked()) {
                    contactJson.put("isTAHead", 1);
                } else {
                    contactJson.put("isTAHead", 0);
                }
                if (cbRecruiterSpoc.isChecked()) {
                    contactJson.put("isrecruiterSPOC", 1);
                } else {
                    contactJson.put("isrecruiterSPOC", 0);
                }
                if (cbHiringLead.isChecked()) {
                    contactJson.put("ishiringLead", 1);
                } else {
                    contactJson.put("ishiringLead", 0);
                }
                // The dialog and the request start only after the body is complete, so a JSON
                // failure above leaves no dialog open.
                showProgressDialog("saving..");
                NetworkHandler.addContactDetails(TAG, handler, token, heMasterId, heDepartmentId, contactJson);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both menus go into one; onPrepareOptionsMenu then shows only add or save.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * Add for a new contact, save for an edit; both lead to handleSave.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem addItem = menu.findItem(R.id.add);
        MenuItem saveItem = menu.findItem(R.id.menu_save);
        if (contactDto != null) {
            saveItem.setVisible(true);
            addItem.setVisible(false);
        } else {
            saveItem.setVisible(false);
            addItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Add passes null, so a new contact with id 0 is sent; save passes the edited contact. The
     * toolbar back arrow has its own listener and does not come through here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add:
                handleSave(null);
                return true;
            case R.id.menu_save:
                handleSave(contactDto);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
