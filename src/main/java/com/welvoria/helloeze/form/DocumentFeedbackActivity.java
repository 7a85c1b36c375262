/*
 * Shows a document acknowledgement form. The user ticks a read confirmation, in one mode also
 * rates and comments, and draws a signature before submitting. onCreate reads the intent to choose
 * between a document mode and a process-update mode; each fetches earlier feedback through
 * NetworkHandler. Replies arrive in the shared handler and fill signaturePath, readStatus, rating
 * and comments, and a stored signature switches the form to read-only. Submitting validates the
 * inputs, writes the drawn gesture to a PNG, uploads it as a multipart request, then posts the
 * returned attachment url with the form values. A 401 on a failed load or save ends the session.
 */
package com.welvoria.helloeze.form;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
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
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.helpers.NetworkCommonClass;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * token, showProgressDialog and dismissProgressDialog are not declared here and come from the base
 * activity chain.
 */
public class DocumentFeedbackActivity extends HelloEzeFormModuleActivity {
    private static final String TAG = DocumentFeedbackActivity.class.getSimpleName();

    /**
     * These fields are filled by the companion ViewBinder when ButterKnife.bind runs in onCreate.
     * They stay package-private so that binder can assign them.
     */
    @Bind(R.id.ln_rating)
    LinearLayout lnRating;
    @Bind(R.id.ln_comment_title)
    LinearLayout lnCommentTitle;
    @Bind(R.id.ln_requirement)
    LinearLayout lnRequirement;
    @Bind(R.id.cb_terms)
    CheckBox cbTerms;
    @Bind(R.id.rb_rating)
    RatingBar rbRating;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.signature_view)
    GestureOverlayView signatureView;
    @Bind(R.id.iv_signature)
    ImageView ivSignature;
    @Bind(R.id.tv_clear)
    TextView tvClear;

    private Context context = this;
    /**
     * docId and parentId come from the intent, while signaturePath and comments come from the
     * server's earlier feedback. A non-blank signaturePath is what turns on read-only display.
     */
    private String docId, parentId, signaturePath, comments;
    /**
     * isProcessUpdate is set once from the intent and selects the fetch call, the validation rules
     * and the submit payload.
     */
    private boolean gestureTouch = false, isProcessUpdate;
    /**
     * feedBackRating and terms hold the user's current input: a whole-number rating, and 1 or 0
     * for the checkbox. rating and readStatus hold the previously saved values. transId is read
     * from the intent only in process-update mode.
     */
    private int groupId, feedBackRating = 0, rating, readStatus = 0, terms = 0, transId;

    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1000;
    private File fichero;

    MenuItem menuSubmit;

    // Dispatches NetworkHandler responses by their request code
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.arg1 carries the request's state code and msg.obj the parsed JSON reply. Each
            // branch first closes the progress dialog opened before the request, and codes not
            // listed are ignored.
            switch (msg.arg1) {
                case Constant.MessageState.GET_INFO_FEEDBACK_SUCCESS:
                    dismissProgressDialog();
                    parseInfoFinderDetails((JSONObject) msg.obj);
                    break;
                // A failure only acts on an expired session; any other error leaves the form
                // unchanged and shows no message.
                case Constant.MessageState.GET_INFO_FEEDBACK_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.GET_DOCUMENT_FEEDBACK_SUCCESS:
                    dismissProgressDialog();
                    parseDocumentFeedBackDetails((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_DOCUMENT_FEEDBACK_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.SAVE_DOCUMENT_FEEDBACK_SUCCESS:
                    dismissProgressDialog();
                    parseSubmitFeedback((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.SAVE_DOCUMENT_FEEDBACK_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * arg2 is treated as the HTTP status. 401 logs the session out and closes the screen.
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
        setContentView(R.layout.activity_document_feedback);
        // Binding must come before any later call here touches the annotated views.
        ButterKnife.bind(this);
        initToolbar();
        initializeUiElements();
        // Runs after binding because it changes section visibility and starts the first network
        // fetch.
        getIntentValue();
        // On Android M and later this may show a permission prompt while the fetch is running.
        getWriteStoragePermission();
        // Listeners are attached last, after the intent has set the mode.
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Acknowledgement"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The back arrow closes the activity without saving anything.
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

    private void initializeUiElements() {
        try {
            // The drawing cache must be on so saveGestureSignature can read the strokes through
            // getDrawingCache.
            signatureView.setDrawingCacheEnabled(true);
            signatureView.setAlwaysDrawnWithCacheEnabled(true);
            signatureView.setHapticFeedbackEnabled(false);
            signatureView.cancelLongPress();
            signatureView.cancelClearAnimation();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    private void getIntentValue() {
        try {
            Intent mIntent = getIntent();
            docId = mIntent.getStringExtra("docId");

            // The presence of the processUpdate extra, not its value, selects the mode.
            // Process-update mode hides the comment, rating and requirement sections, reads
            // transId and loads earlier feedback by transId. Document mode shows those sections
            // and loads by docId.
            if (mIntent.hasExtra("processUpdate")) {
                isProcessUpdate = true;
                groupId = mIntent.getIntExtra("groupId", 0);
                parentId = mIntent.getStringExtra("parentId");
                transId = mIntent.getIntExtra("transId", 0);
                lnCommentTitle.setVisibility(View.GONE);
                lnRating.setVisibility(View.GONE);
                lnRequirement.setVisibility(View.GONE);
                getDocumentFeedbackDetails();
            } else {
                groupId = mIntent.getIntExtra("groupId", 0);
                parentId = mIntent.getStringExtra("parentId");
                lnCommentTitle.setVisibility(View.VISIBLE);
                lnRating.setVisibility(View.VISIBLE);
                lnRequirement.setVisibility(View.VISIBLE);
                getInformationFinderDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getInformationFinderDetails() {
        try {
            // When offline, neither a dialog nor a request is started, so the form stays empty and
            // editable.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading");
                // The reply is delivered to handler, which routes it by msg.arg1.
                NetworkHandler.getInformationFinderDetails(TAG, handler, token, parentId, docId, groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseInfoFinderDetails(JSONObject response) {
        try {
            // Only a true status with a non-null data entry updates the stored values. The payload
            // is decrypted and decompressed before any key is read.
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);

                    // Each absent or null key resets its field to an empty or zero default, so a
                    // reply without a signature leaves the form editable.
                    if (data.has("signature") && !data.isNull("signature")) {
                        signaturePath = data.getString("signature");
                    } else
                        signaturePath = "";

                    if (data.has("readStatus") && !data.isNull("readStatus")) {
                        readStatus = data.getInt("readStatus");
                    } else
                        readStatus = 0;

                    if (data.has("rating") && !data.isNull("rating")) {
                        rating = data.getInt("rating");
                    } else
                        rating = 0;

                    if (data.has("comments") && !data.isNull("comments")) {
                        comments = data.getString("comments");
                    } else
                        comments = "";
                }
            }

            // Read-only mode is chosen only for a non-blank signature path. For example, a path of
            // three spaces trims to length 0 and is ignored.
            if (signaturePath != null && signaturePath.trim().length() > 0) {
                setUpUiElement();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDocumentFeedbackDetails() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading");
                // Process-update mode looks the feedback up by transId rather than docId.
                NetworkHandler.getDocumentFeedbackDetails(TAG, handler, token, parentId, transId, groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the process-update reply with the same keys and defaults as parseInfoFinderDetails.
     */
    private void parseDocumentFeedBackDetails(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject data = WelvoRiaCommonClass.decryptDecompress(context, response);

                    if (data.has("signature") && !data.isNull("signature")) {
                        signaturePath = data.getString("signature");
                    } else
                        signaturePath = "";

                    if (data.has("readStatus") && !data.isNull("readStatus")) {
                        readStatus = data.getInt("readStatus");
                    } else
                        readStatus = 0;

                    if (data.has("rating") && !data.isNull("rating")) {
                        rating = data.getInt("rating");
                    } else
                        rating = 0;

                    if (data.has("comments") && !data.isNull("comments")) {
                        comments = data.getString("comments");
                    } else
                        comments = "";
                }
            }

            // Same non-blank signature test as the document-mode parser.
            if (signaturePath != null && signaturePath.trim().length() > 0) {
                setUpUiElement();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the form to read-only. Submit is hidden, the checkbox stops responding to clicks,
     * and the drawing pad and clear link give way to the stored signature image. menuSubmit must
     * already be set by onPrepareOptionsMenu.
     */
    private void setUpUiElement() {
        try {
            menuSubmit.setVisible(false);
            cbTerms.setClickable(false);
            ivSignature.setVisibility(View.VISIBLE);
            signatureView.setVisibility(View.GONE);
            tvClear.setVisibility(View.GONE);
            // readStatus 1 means the document was already confirmed as read.
            if (readStatus == 1)
                cbTerms.setChecked(true);
            if (rating > 0)
                rbRating.setRating(Float.parseFloat(String.valueOf(rating)));

            // An empty comments string leaves the text field as it is.
            if (!comments.equalsIgnoreCase(""))
                etFeedback.setText(comments);

            if (this.signaturePath != null && this.signaturePath.length() != 0) {
                try {
                    // The stored path is relative and is appended to a fixed storage base to build
                    // the image address. Picasso then loads it into ivSignature asynchronously.
                    String imageUrl = "https://storage.googleapis.com/ezeone/" + this.signaturePath;
                    Picasso.with(context).load(imageUrl).into(ivSignature);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWriteStoragePermission() {
        // The runtime request is only needed from Android 6.0; on older versions the permission is
        // granted at install, so the directory is created directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                HelloEzeConstant.createDirectoryInStorage();
            }
        } else {
            HelloEzeConstant.createDirectoryInStorage();
        }
    }


    private void handleUiElement() {
        // Returning false lets the overlay still receive the touch and record the stroke; only
        // smooth scrolling is turned off.
        signatureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.setSmoothScrollingEnabled(false);
                return false;
            }
        });
        signatureView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
            @Override
            public void onGestureStarted(GestureOverlayView overlayView, MotionEvent event) {
                // A gesture that starts with a move disables the scroll view and sets gestureTouch
                // false; any other starting action sets it true.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    scrollView.setEnabled(false);
                    gestureTouch = false;
                } else
                    gestureTouch = true;
            }

            @Override
            public void onGesture(GestureOverlayView overlayView, MotionEvent event) {

            }

            @Override
            public void onGestureCancelled(GestureOverlayView overlayView, MotionEvent event) {

            }

            @Override
            public void onGestureEnded(GestureOverlayView overlayView, MotionEvent event) {

            }
        });

        rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is truncated to an int, so 3.5 becomes 3. A value of 0 counts as no
                // rating and fails validation in document mode.
                feedBackRating = (int) rating;
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.cancelClearAnimation();
                // Cancels any running fade first, then clears the strokes with animation.
                signatureView.clear(true);

            }
        });

        cbTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // terms is sent as readStatus on submit.
                    terms = 1;
                } else
                    terms = 0;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_form_submit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu has a save item and a submit item. Save is hidden here, and submit is kept so
        // setUpUiElement can hide it later.
        MenuItem item = menu.findItem(R.id.save);
        menuSubmit = menu.findItem(R.id.submit);
        item.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Submit runs validate and, if it passes, starts the save, upload and submit chain. It
        // returns true either way, so the item counts as handled.
        if (id == R.id.submit) {
            hideKeyboard();
            if (validate()) {
                saveGestureSignature();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveGestureSignature() {
        try {
            // Copies the overlay's drawing cache, so the PNG holds what the signature view
            // currently shows.
            Bitmap bitmap = Bitmap.createBitmap(signatureView.getDrawingCache());
            // The fixed file name in the external storage root means each submission overwrites
            // the previous file.
            File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "signature.png");
            destination.createNewFile();
            FileOutputStream fos = new FileOutputStream(destination);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                // The stream is closed even if compression throws. The upload starts only after
                // the file is fully written.
                fos.close();
            }
            uploadSignature(destination);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in creating, writing or uploading the file ends here with a toast.
            Toast.makeText(context, "Unable to save signature. Please try again", Toast.LENGTH_SHORT).show();
        }
    }


    private boolean validate() {
        // Checks run in order and stop at the first failure. First comes the read confirmation;
        // then, in document mode only, a non-zero rating and a non-blank comment; finally, in both
        // modes, a non-empty signature.
        if (!cbTerms.isChecked()) {
            Toast.makeText(context, "Please tick 'I have fully read the document' before Submit", Toast.LENGTH_LONG).show();
            return false;
        } else if (!isProcessUpdate && feedBackRating == 0) {
            Toast.makeText(context, "Please give the rating", Toast.LENGTH_LONG).show();
            return false;
        } else if (!isProcessUpdate && etFeedback.getText().toString().trim().length() == 0) {
            etFeedback.setError("Required");
            return false;
        } else if (signatureView.getGesture() == null || signatureView.getGesture().getLength() == 0) {
            Toast.makeText(context, "Signature required", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void hideKeyboard() {
        // The keyboard is hidden only when some view has focus, because its window token is
        // needed.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void uploadSignature(File file) {
        try {
            showProgressDialog("Uploading...");
            Map<String, String> params = new HashMap<String, String>();
            params.put(NetworkCommonClass.DEVICE_AGENT, NetworkCommonClass.DEVICE_AGENT_VALUE);
            String url = EZEIDUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest
                    (url, imageUploadFail(), imageUploadSuccess(), file, "");
            multipartRequest.setShouldCache(false);
            // Volley allows 300000 ms (five minutes) for the first attempt and up to 3 retries.
            // With backoff multiplier 1, each retry's timeout grows by its current value.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                    3, 1));
            // Tagged with TAG so the queue can group this screen's requests.
            EZEOneManagerApplication.getInstance()
                    .addToRequestQueue(multipartRequest, TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Response.Listener<String> imageUploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    JSONObject result = new JSONObject(response);
                    if (response != null) {
                        // Only a true status whose data has an a_url moves on to submitFeedback.
                        // Any other reply leaves the dialog closed and shows nothing.
                        if (result.getBoolean("status")) {
                            JSONObject data = result.getJSONObject("data");
                            if (data.has("a_url")) {
                                submitFeedback(data.getString("a_url"));
                            }
                        }
                    } else
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void submitFeedback(String attachment) {
        // When offline, nothing is sent and the uploaded attachment stays unused.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            try {
                JSONObject mainObject = new JSONObject();
                // Process-update mode sends parentId as processUpdateId along with the intent's
                // transId. Document mode sends parentId as docId, the intent's docId as transId,
                // and adds the rating and the trimmed comments.
                if (isProcessUpdate) {
                    mainObject.put("processUpdateId", parentId);
                    mainObject.put("transId", transId);
                    mainObject.put("groupId", groupId);
                } else {
                    mainObject.put("docId", parentId);
                    mainObject.put("transId", docId);
                    mainObject.put("groupId", groupId);
                    mainObject.put("rating", feedBackRating);
                    mainObject.put("comments", etFeedback.getText().toString().trim());
                }

                // Both modes add the checkbox state (1 for read) and the url returned by the
                // upload.
                mainObject.put("readStatus", terms);
                mainObject.put("signature", attachment);

                JSONObject queryJSONObject = CommonClass.getEncryptedObject(context, mainObject);
                if (isProcessUpdate)
                    NetworkHandler.saveProcessUpdateFeedback(TAG, handler, token, queryJSONObject);
                else
                    NetworkHandler.saveDocumentFeedback(TAG, handler, token, mainObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseSubmitFeedback(JSONObject response) {
        try {
            // On success, the activity shows the server's message and closes. A false status keeps
            // the form open for another try.
            if (response != null && response.getBoolean("status")) {
                Toast.makeText(context, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // The error type picks the message: timeout first, then server or auth failure,
                // then network or no connection, and otherwise a generic text. In Volley,
                // NoConnectionError is a NetworkError subclass, so the first test of that branch
                // already covers it.
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
