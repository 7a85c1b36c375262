/*
 * Runs the first sign-up page inside LatestSignUpActivity and writes into that activity's
 * signUpDto. Tapping the picture opens the gallery. onActivityResult then resolves the chosen
 * image to a file path, compresses it and sends it as a multipart request, and the success
 * listener stores the returned path and shows the image. Next validates and stores the fields,
 * then either moves straight on or first waits for the e-mail check's reply on the handler. The
 * handler and both upload listeners return early when getActivity() is null, because replies can
 * arrive after the fragment is detached.
 */
package com.welvoria.newsignup.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.helpers.EZEIDUrlManager;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.LatestSignUpActivity;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.MultipartServiceRequest;

import java.io.File;

import org.json.JSONObject;

/**
 * First sign-up page: the user's name, e-mail id and an optional profile picture. The picture is
 * uploaded to service_attachment and its a_url kept in signUpDto; the e-mail id, when given, is
 * checked with the server before the mobile page opens.
 */
public class SignUpProfilePictureFragment extends Fragment {
    /**
     * Tags both the e-mail check and the upload request in the request queue.
     */
    private static final String TAG = "SignUpProfilePicture";
    /**
     * Request code that onActivityResult matches to recognise the gallery result.
     */
    private static final int SELECT_IMAGE = 101;

    private ImageView ivProfilePicture;
    private EditText etName, etEmail;
    private Button btnCancel, btnNext;

    /**
     * Default Constructor.
     * REQUIRED EMPTY CONSTRUCTOR FOR FRAGMENT MANAGER.
     */
    public SignUpProfilePictureFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_signup_profile_picture, container, false);
        initializeUiElement(rootView);
        handleUiElement();
        return rootView;
    }

    private void initializeUiElement(View rootView) {
        ivProfilePicture = rootView.findViewById(R.id.iv_profile_picture);
        etName = rootView.findViewById(R.id.et_name);
        etEmail = rootView.findViewById(R.id.et_email);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnNext = rootView.findViewById(R.id.btn_next);
    }

    private void handleUiElement() {
        ivProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the fragment's startActivityForResult, so the picked image comes
                // back to this fragment's onActivityResult.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_IMAGE);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LatestSignUpActivity) getActivity()).cancelConfirmation();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDetails();
            }
        });
    }

    /**
     * Name is required; an e-mail id is optional but must be well formed and is then checked by
     * the server (reply 519/520) before moving on.
     */
    private void saveDetails() {
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (name.length() == 0) {
            etName.setError(getResources().getString(R.string.required));
            return;
        }
        // An empty address skips the pattern check, so only a non-empty, malformed one is
        // rejected.
        if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError("Invalid email id");
            return;
        }
        LatestSignUpActivity activity = (LatestSignUpActivity) getActivity();
        // The values are stored before the connectivity check, so they stay in signUpDto even when
        // the user is offline or the server rejects the address.
        activity.signUpDto.setName(name);
        activity.signUpDto.setEmailId(email);
        if (email.length() == 0) {
            activity.changeFragment(1);
        } else if (EZEOneUtil.isConnectedToInternet(activity)) {
            activity.ShowEzeidDialog("Please Wait..");
            NetworkHandler.checkEmail(TAG, handler, Uri.encode(email));
        } else {
            activity.showToast("Please Check Your Internet Connection");
        }
    }

    private void parseCheckEmailResponse(JSONObject response) {
        try {
            // A true status moves to page 1. Otherwise the server message appears both on the
            // field and as a toast, and the page stays open.
            if (response.getBoolean("status")) {
                ((LatestSignUpActivity) getActivity()).changeFragment(1);
            } else {
                etEmail.setError(response.getString("message"));
                ((LatestSignUpActivity) getActivity()).showToast(response.getString("message"));
            }
        } catch (Exception e) {
            // A reply missing status or message throws here, and the user sees nothing beyond the
            // dismissed dialog.
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment, which is the main thread, so the
     * UI calls in it are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply after detach is dropped, since the activity casts below would fail on null.
            if (getActivity() == null) {
                return;
            }
            switch (msg.arg1) {
                case Constant.MessageState.CHECK_EMAIL_SUCCESS:
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    parseCheckEmailResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.CHECK_EMAIL_FAIL:
                    ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                    ((LatestSignUpActivity) getActivity()).showToast("" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves the picture unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_IMAGE && data != null) {
            try {
                String path = getAbsolutePath(data.getData());
                // A null path, when the provider has no row or no file column, silently skips the
                // upload.
                if (path != null) {
                    // The file sent is the one at the path returned by compressImage, not the
                    // picked original.
                    uploadPicture(new File(CommonUtils.compressImage(path)));
                }
            } catch (Exception e) {
                // This also catches the IllegalArgumentException that getColumnIndexOrThrow raises
                // when the provider lacks the DATA column.
                e.printStackTrace();
            }
        }
    }

    private String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // ContentResolver.query can return null, which is handled right below.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty cursor makes moveToFirst return false, so the method returns null instead
            // of reading a row.
            return cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            // The finally block closes the cursor on every path, including a thrown exception.
            cursor.close();
        }
    }

    private void uploadPicture(File file) {
        ((LatestSignUpActivity) getActivity()).ShowEzeidDialog("Uploading...");
        String serverUrl = EZEIDUrlManager.getAPIUrl() + "service_attachment";
        // The error listener is passed before the success listener in this constructor.
        MultipartServiceRequest request = new MultipartServiceRequest(serverUrl, uploadFail(), uploadSuccess(), file, "");
        // Turns off Volley's response cache, so every upload actually reaches the server.
        request.setShouldCache(false);
        // Volley adds the current timeout times the multiplier on each retry, so the four attempts
        // wait 300, 600, 1200 and 2400 seconds while the dialog stays up.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1.0f));
        EZEOneManagerApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private Response.Listener<String> uploadSuccess() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (getActivity() == null) {
                    return;
                }
                ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // The path is kept only when status is true and data has a_url. In any other
                    // case nothing is stored, though the dialog has already been dismissed.
                    if (json.getBoolean("status") && json.getJSONObject("data").has("a_url")) {
                        String pictureUrl = json.getJSONObject("data").getString("a_url");
                        ((LatestSignUpActivity) getActivity()).signUpDto.setPictureUrl(pictureUrl);
                        // The relative a_url is appended to the storage bucket's base address. The
                        // profile drawable is shown while loading and if the load fails.
                        Picasso.with(getActivity()).load(Uri.parse("https://storage.googleapis.com/ezeone/" + pictureUrl))
                                .placeholder(R.drawable.profile).error(R.drawable.profile).into(ivProfilePicture);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener uploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure that arrives after detach is ignored, because there is no activity
                // left to show the toast.
                if (getActivity() == null) {
                    return;
                }
                ((LatestSignUpActivity) getActivity()).DismissEzeidDialog();
                ((LatestSignUpActivity) getActivity()).showToast("Unable to upload the picture");
            }
        };
    }
}
