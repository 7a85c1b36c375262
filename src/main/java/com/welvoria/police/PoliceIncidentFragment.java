/*
 * Shows a searchable list of police incidents, filtered by status, and lets police users send SOS,
 * alert and awareness notes. getIncidentList sends the search text and status filter through
 * NetworkHandler; the reply comes back as a Message to handler, parseGetIncidentList rebuilds
 * incidentList, and populateListView gives that list to a new adapter. The adapter calls back
 * through PoliceIncidentInterface with positions into incidentList, to call, navigate to or edit
 * an incident. Views must be bound in onCreateView before onActivityCreated reads the token and
 * registers listeners. A "refresh" broadcast receiver exists only between onResume and onPause.
 */
package com.welvoria.police;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.police.adapter.PoliceIncidentListAdapter;
import com.welvoria.police.dto.PoliceIncidentDto;
import com.welvoria.police.listener.PoliceIncidentInterface;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter gets this fragment as its PoliceIncidentInterface, so doCall, doNavigation and
 * editIncident run when list rows are used.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class PoliceIncidentFragment extends Fragment implements PoliceIncidentInterface {
    private static final String TAG = PoliceIncidentFragment.class.getSimpleName();
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.ln_search)
    LinearLayout lnSearch;
    @Bind(R.id.rg_filter)
    RadioGroup rgFilter;
    @Bind(R.id.rb_open)
    RadioButton rbOpen;
    @Bind(R.id.rb_close)
    RadioButton rbClose;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.ln_footer)
    LinearLayout lnFooter;
    @Bind(R.id.tv_sos)
    TextView tvSos;
    @Bind(R.id.tv_alert)
    TextView tvAlert;
    @Bind(R.id.tv_awareness)
    TextView tvAwareness;

    private PreferenceHelper preferenceHelper;
    // Replaced by a new list on each successful load and null before the first one; the positions
    // the adapter passes back index into it.
    private ArrayList<PoliceIncidentDto> incidentList;
    private String token;
    // Read from each list response; 1 shows the footer with the alert buttons, and the value is
    // also passed to the adapter and the edit screen.
    private int isPolice;
    private ProgressDialog progressDialog;
    // Set by editIncident so that the next onResume, on return from the edit screen, reloads the
    // list.
    private boolean editFlag;
    // Filter sent with every list request: 1 for open, 2 for closed, 0 for all; set by the radio
    // listener before it reloads.
    private int status;
    private EZEOneReceiver receiver;
    // The notes dialog from openCommentDialog, kept so that Cancel and a successful save can both
    // dismiss it.
    private AlertDialog reportDialog;
    // Call permission state: 0 means not asked yet, 1 means asked once, 2 means asked again after
    // a denial, and 3 means denied twice. At 3, doCall shows the settings warning instead of
    // asking again while the permission is still missing.
    private int permissionAsked;
    // Holds the number while the permission request is pending, because onRequestPermissionsResult
    // has no row position to read it from.
    private String phoneNo;
    // Request code that onRequestPermissionsResult matches to pick out this fragment's call
    // permission requests.
    private static final int REQUEST_CALL = 1001;

    public PoliceIncidentFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_police_incident, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The token has to be read before any listener can start a load, because every request
        // sends it.
        initializeClassReference();
        handleUiElement();

        // If rb_open is not already checked in the layout, this fires the checked-change listener
        // registered just above, which sets status to 1 and makes the first load.
        rbOpen.setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // to refresh the list on back from detail view
        if (editFlag) {
            // Cleared before the reload, so later resumes that do not come from the edit screen do
            // not reload again.
            editFlag = false;
            getIncidentList();
        }

        // A fresh receiver is made on each resume and kept in the field, so the unregister in
        // onPause removes the instance that was registered most recently.
        receiver = new EZEOneReceiver();
        IntentFilter filter = new IntentFilter("refresh");
        getActivity().registerReceiver(receiver, filter);
    }

    private void initializeClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());

            // If reading the preferences throws, the exception is only printed and token stays
            // null.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIncidentList() {
        try {
            // The keyboard is hidden first, so it does not cover the list that the reply fills.
            hideKeyboard();
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                String searchText = etSearch.getText().toString().trim();
                // The dialog cannot be cancelled; the handler dismisses it when either the success
                // or the fail message for this request arrives.
                showProgressDialog("Loading...");
                NetworkHandler.getIncidentList(TAG, handler, token, searchText, status);
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGetIncidentList(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // getBoolean throws if "status" is missing, and the catch below swallows it; when
                // status is false or data is null, the list and footer keep their current state.
                boolean result = jsonObject.getBoolean("status");
                if (result && !jsonObject.isNull("data")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // fetch the is police value
                    isPolice = dataObject.getInt("isPolice");
                    // A response without incidentList, or with null, leaves this list empty, so
                    // populateListView shows the no-item text.
                    incidentList = new ArrayList<>();

                    if (dataObject.has("incidentList") && !dataObject.isNull("incidentList")) {
                        JSONArray listArray = dataObject.getJSONArray("incidentList");
                        for (int i = 0; i < listArray.length(); i++) {
                            // Every getter throws if its key is missing or has the wrong type;
                            // that stops the loop with the list partly filled, and the footer and
                            // list views are then not updated.
                            JSONObject obj = listArray.getJSONObject(i);
                            PoliceIncidentDto dto = new PoliceIncidentDto();
                            dto.setIncidentId(obj.getString("incidentId"));
                            dto.setStationId(obj.getString("stationId"));
                            dto.setDescription(obj.getString("description"));
                            dto.setCreatedUser(obj.getString("createdUser"));
                            dto.setLatitude(obj.getDouble("latitude"));
                            dto.setLongitude(obj.getDouble("longitude"));
                            dto.setIsdMobile(obj.getString("isdMobile"));
                            dto.setMobile(obj.getString("mobile"));
                            dto.setCreatedDate(obj.getString("createdDate"));
                            dto.setStatus(obj.getInt("status"));
                            dto.setInternalNotes(obj.getString("internalNotes"));
                            dto.setType(obj.getInt("type"));
                            dto.setPriority(obj.getInt("priority"));
                            dto.setModifiedDate(obj.getString("modifiedDate"));
                            dto.setModifiedUser(obj.getString("modifiedUser"));
                            dto.setResponse(obj.getString("response"));

                            incidentList.add(dto);
                        }
                    }

                    // The footer with the SOS, alert and awareness buttons appears only when
                    // isPolice is exactly 1; any other value hides it.
                    if(isPolice == 1)
                        lnFooter.setVisibility(View.VISIBLE);
                    else
                        lnFooter.setVisibility(View.GONE);

                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // A null or empty list shows tvNoItem in place of the list; otherwise a new adapter
            // wraps incidentList, with this fragment as the row callback and isPolice passed
            // along.
            if (incidentList != null && !incidentList.isEmpty()) {
                tvNoItem.setVisibility(View.GONE);
                lvList.setVisibility(View.VISIBLE);
                PoliceIncidentListAdapter adapter = new PoliceIncidentListAdapter(getActivity(), R.layout.home_main_grid_item_tmpl_layout, incidentList, this, isPolice);
                lvList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                tvNoItem.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        tvSos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numbers 6, 7 and 8 pick the dialog title and become the "type" sent with the
                // report.
                openCommentDialog(6);
            }
        });

        tvAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(7);

            }
        });

        tvAwareness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(8);
            }
        });

        // Tapping the search area reloads with the current text and status filter.
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIncidentList();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a load and is consumed; other actions return
                // false so the editor handles them itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getIncidentList();
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged below, which is what reloads the list
                // without a search term.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text. When the text becomes empty,
                // from the clear button or by deleting the last character, the list reloads, but
                // typing more text does not start a load.
                if (!etSearch.getText().toString().equals("")) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.INVISIBLE);
                    getIncidentList();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id outside these three leaves status unchanged and makes no request.
                switch (checkedId) {
                    case R.id.rb_open:
                        status = 1;
                        getIncidentList();
                        break;

                    case R.id.rb_close:
                        status = 2;
                        getIncidentList();
                        break;

                    case R.id.rb_all:
                        status = 0;
                        getIncidentList();
                        break;
                }
            }
        });
    }

    public void showProgressDialog(String title) {
        // Any dialog still shown is dismissed before a new one takes this field.
        dismissProgressDialog();
        // Not cancellable, so the screen stays blocked until a handler message dismisses the
        // dialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Only a showing dialog is dismissed; the field keeps the old instance, and
        // showProgressDialog replaces it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog of a request that has not answered from staying on
        // screen after the views are gone.
        dismissProgressDialog();
        super.onDestroyView();
    }

    private void hideKeyboard() {
        try {
            // Check if no view has focus:
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A Handler made with no Looper uses the Looper of the thread that creates it, here the thread
    // that builds the fragment. NetworkHandler's result code arrives in arg1 and the response JSON
    // in obj. The fail cases only close the progress dialog and show nothing else.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                /**################# INCIDENT LIST ###################*/
                case Constant.MessageState.GET_POLICE_INCIDENT_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseGetIncidentList((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.GET_POLICE_INCIDENT_LIST_FAIL:
                    dismissProgressDialog();
                    break;
                /**################# SAVE POLICE REPORT ###################*/
                case Constant.MessageState.SAVE_POLICE_INCIDENT_SUCCESS:
                    dismissProgressDialog();
                    parseSavePoliceReportSuccess((JSONObject) msg.obj);
                    break;

                case Constant.MessageState.SAVE_POLICE_INCIDENT_FAIL:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    @Override
    public void doCall(int position) {
        // position comes from the adapter and indexes the current incidentList; rows with a null
        // or blank mobile do nothing.
        PoliceIncidentDto dto = incidentList.get(position);
        if (dto.getMobile() != null && dto.getMobile().trim().length() > 0) {
            phoneNo = dto.getMobile();
            // The call goes ahead unless both requests were denied (state 3) and the permission is
            // still missing. If the user grants it later in settings, the check here succeeds and
            // getCallPermission places the call.
            if(permissionAsked != 3 || ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                getCallPermission();
            else
                showPermissionWarning();
        }
    }

    @Override
    public void doNavigation(int position) {
        PoliceIncidentDto dto = incidentList.get(position);
        // The map is opened at the incident's coordinates, with an empty label.
        openMap(dto.getLatitude(), dto.getLongitude(), "");
    }

    @Override
    public void editIncident(int position) {
        // Set before leaving, so onResume reloads the list when the user comes back.
        editFlag = true;
        PoliceIncidentDto dto = incidentList.get(position);
        Intent intent = new Intent(getActivity(), IncidentEditActivity.class);
        intent.putExtra("policeIncidentDto", dto);
        intent.putExtra("isPolice", isPolice);
        startActivity(intent);
    }

    private void openMap(Double lat, Double lng, String label) {
        String uriBegin = "http://maps.google.com/maps?q=loc:" + lat + "," + lng + " (" + Uri.encode(label) + ")";
        Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse(uriBegin));
        startActivity(intentMap);
    }

    // to make a call
    private void makeCall(String phone) {
        try {
            if (!phone.isEmpty()) {
                // ACTION_CALL dials straight away and needs CALL_PHONE. A SecurityException when
                // the permission is missing, or no activity able to dial, is only printed.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            } else {
                Toast.makeText(getActivity(), "Invalid number.", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // open add notes for different option
    private void openCommentDialog(int viewType) {
        try {
            // A title is set only for types 6, 7 and 8; any other value leaves it empty.
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.event_answer_dialog_tmpl_layout, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setView(dialogView);
            // Not cancellable, so only Cancel or a successful save closes the dialog.
            dialogBuilder.setCancelable(false);

            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
            TextView tvQstn = (TextView) dialogView.findViewById(R.id.tv_question);
            TextView btnAdd = (TextView) dialogView.findViewById(R.id.btn_add);
            TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
            final EditText etComment = (EditText) dialogView.findViewById(R.id.et_comment);
            tvQstn.setText("Notes");
            String title = "";
            if (viewType == 6) {
                title = "SOS Alert";
            } else if (viewType == 7) {
                title = "Alert";
            } else if (viewType == 8) {
                title = "Awareness Alert";
            }
            tvTitle.setText(title);
            etComment.setHint("Notes");

            // handles option add click
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etComment.getText().toString().trim().length() > 0) {
                        // The dialog stays open while the request runs; it closes only when
                        // parseSavePoliceReportSuccess gets status true, so after a failure the
                        // notes are still there to send again.
                        reportSaveService(viewType, etComment.getText().toString().trim());
                    } else {
                        etComment.setError("Required!");
                    }
                }
            });

            // handles option cancel click
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.dismiss();
                }
            });

            // The field is set before show, so the Cancel listener, which reads the field when
            // clicked, dismisses this dialog.
            reportDialog = dialogBuilder.create();
            reportDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // service call to send the selected alert type and notes to the server
    private void reportSaveService(int type, String comment) {
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {
                // For example, type 6 with notes "fire" gives {"type":6,"description":"fire"}
                // before encryption. If any step throws, no progress dialog is shown and nothing
                // is sent.
                JSONObject dataObj = new JSONObject();
                dataObj.put("type", type);
                dataObj.put("description", comment);
                JSONObject encryptedJson = CommonClass.getEncryptedObject(getActivity(), dataObj);
                showProgressDialog("Please wait...");
                NetworkHandler.savePoliceIncidentReport(TAG, handler, token, encryptedJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    // parse the response after process the option and dismiss the note dialog
    private void parseSavePoliceReportSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // The server's message is shown whatever the status is. If "message" is missing,
                // getString throws before the status is read, so the dialog stays open.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                boolean result = jsonObject.getBoolean("status");
                if (result) {
                    if (reportDialog != null && reportDialog.isShowing()) {
                        reportDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // to get the call permission
    private void getCallPermission() {
        // Below API 23 the permission is granted at install time and the call is placed directly.
        // From API 23 on, each new request starts the state at 1.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCallPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                permissionAsked = 1;
                FragmentCompat.requestPermissions(PoliceIncidentFragment.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
            } else {
                makeCall(phoneNo);
            }
        } else {
            makeCall(phoneNo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CALL: {
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                // For example, state 1 and denied leads to state 2 and an immediate second
                // request; denied again leads to state 3, and after that doCall shows the settings
                // warning.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall(phoneNo);
                }
                else if(permissionAsked ==1) {
                    permissionAsked = 2;
                    FragmentCompat.requestPermissions(PoliceIncidentFragment.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
                }
                else if(permissionAsked == 2) {
                    permissionAsked = 3;
                }
                return;
            }
        }
    }

    private void showPermissionWarning() {
        try {
            // Uses the platform AlertDialog, unlike the support AlertDialog used for the notes
            // dialog; it only shows the message with an Ok button that closes it.
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity());
            alertDialog.setMessage("Please give the call permission manually from phone settings.");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*########################### BROADCAST ################################*/
    public class EZEOneReceiver extends BroadcastReceiver {
        /**
         * Any "refresh" broadcast reloads the list with the current search text and status, but
         * only while the fragment is between onResume and onPause.
         */
        public void onReceive(Context context, Intent intent) {
           getIncidentList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (receiver != null) {
                // The field keeps the unregistered receiver, and onResume replaces it with a new
                // one.
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
