/*
 * Searches documents by keyword and lists the results. onActivityCreated loads the token and group
 * id from preferences, finds the search views through the activity and attaches listeners, in that
 * order, since the listeners use those views. Tapping the search area or the keyboard search
 * action sends the trimmed keyword. The reply arrives through handler, parseDocumentList builds
 * documentList from its information array, and populateListView switches between the result list
 * with its count and the empty-list message. Queued replies are dropped once the view is
 * destroyed, and any that still arrive are ignored.
 */
package com.welvoria.police;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.DocumentListAdapter;
import com.welvoria.helloeze.dto.InformationDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoliceSearchFragment extends Fragment {

    private static final String TAG = PoliceSearchFragment.class.getSimpleName();

    private PreferenceHelper preferenceHelper;
    private ProgressDialog progressDialog;
    /**
     * Read from the "tileGroupId" preference as a string and parsed to an int on every search.
     */
    private String groupId;
    private String token;

    private EditText etSearch;
    private Button btnClear;
    private LinearLayout lnSearch;
    private TextView tvDocumentCount;
    private TextView tvNoList;
    private ListView lvItem;

    /**
     * Null until the first reply; reset to null when parsing fails so the empty state is shown.
     */
    private ArrayList<InformationDto> documentList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_police_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /* Initialise the Class reference */
        initializeClassReference();
        initialiseUiElement();
        handleUiElement();
    }


    /**
     * Initialise the class reference for the Preference helper
     */
    private void initializeClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            groupId = preferenceHelper.GetValueFromSharedPrefs("tileGroupId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialise the UI element
     */
    private void initialiseUiElement() {
        try {
            // Lookups go through the activity's view tree, which holds this fragment's layout by
            // the time onActivityCreated runs.
            etSearch = ((EditText) getActivity().findViewById(R.id.et_search));
            btnClear = ((Button) getActivity().findViewById(R.id.btn_clear));
            lnSearch = ((LinearLayout) getActivity().findViewById(R.id.ln_search));

            tvDocumentCount = ((TextView) getActivity().findViewById(R.id.tv_document_count));
            tvNoList = ((TextView) getActivity().findViewById(R.id.tv_no_list));
            lvItem = ((ListView) getActivity().findViewById(R.id.lv_item));
            etSearch.setHint("Search information by keywords");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener to handle the ui element
     */
    private void handleUiElement() {
        // Tapping the search area and the keyboard search action share one path: hide the
        // keyboard, then search.
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                getDocumentList();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    getDocumentList();
                    // Returning true consumes the search action; other actions return false so the
                    // default editor handling still applies.
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text is cleared; the current results and count stay on screen.
                etSearch.setText("");
            }
        });
    }

    /**
     * Search the document list by the entered keyword
     */
    private void getDocumentList() {
        // The keyword is trimmed, e.g. "  theft " becomes "theft"; whitespace-only input becomes
        // empty and triggers the keyword toast.
        String keyword = etSearch.getText().toString().trim();
        if (keyword.trim().length() > 0){
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                // Integer.parseInt needs groupId to hold a decimal integer string such as "7". The
                // dialog opened above is closed by handler on both success and failure.
                NetworkHandler.getDocumentList(TAG, handler, token, Integer.parseInt(groupId), keyword);
            } else {
                Toast.makeText(getActivity(), "No Internet Connection !",
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getActivity(),"Please enter the keyword.",Toast.LENGTH_SHORT).show();
        }
    }

    /** To parse the document list json */
    private void parseDocumentList(JSONObject jsonObject) {
        try{
            if (jsonObject != null) {
                // A false status or null data leaves documentList and the list view unchanged.
                if (jsonObject.getBoolean("status")) {
                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        // getJSONArray throws when "information" is missing. The list is then
                        // cleared and a message is shown.
                        JSONArray informationArray = dataJson.getJSONArray("information");
                        // A fresh list per reply, so results from earlier searches never
                        // accumulate.
                        documentList = new ArrayList<>();
                        InformationDto informationDto;
                        JSONObject informationJson;
                        for(int i=0; i<informationArray.length();i++){
                            informationJson = informationArray.getJSONObject(i);
                            informationDto = new InformationDto();
                            informationDto.setDocTitle(informationJson.getString("docTitle"));
                            // getInt throws if contentType is missing or not numeric, which sends
                            // the whole reply to the failure path.
                            informationDto.setContentType(informationJson.getInt("contentType"));
                            informationDto.setFileUrl(informationJson.getString("fileName"));
                            informationDto.setVersionDate(informationJson.getString("versionDate"));
                            informationDto.setLatestVersion(informationJson.getString("latestVersion"));
                            // Rows alternate by index: item 0 gets #B6E9FF, item 1 gets #FFE4D1,
                            // item 2 #B6E9FF again.
                            if(i%2 == 0){
                                informationDto.setColorCode("#B6E9FF");
                            }else{
                                informationDto.setColorCode("#FFE4D1");
                            }
                            documentList.add(informationDto);
                        }
                        // An empty information array reaches here with an empty list, so the
                        // no-list message is shown.
                        populateListView();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            // Clearing the list makes populateListView hide stale results from an earlier search.
            documentList = null;
            populateListView();
            Toast.makeText(getActivity(), "Unable to load the documents.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * To populate the list
     */
    private void populateListView() {
        // Both null and empty lead to the empty state; otherwise three results show "Found 3
        // Documents".
        if (documentList != null && !documentList.isEmpty()) {
            tvNoList.setVisibility(View.GONE);
            lvItem.setVisibility(View.VISIBLE);
            tvDocumentCount.setVisibility(View.VISIBLE);
            tvDocumentCount.setText("Found " + documentList.size() + " Documents");
            try {
                // A new adapter is built on each call, bound to the row layout with the whole
                // list.
                DocumentListAdapter documentListAdapter = new DocumentListAdapter(getActivity(),
                        R.layout.expense_list_item_tmpl, documentList);
                lvItem.setAdapter(documentListAdapter);
                documentListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvNoList.setVisibility(View.VISIBLE);
            lvItem.setVisibility(View.GONE);
            tvDocumentCount.setVisibility(View.GONE);
        }
    }

    /**
     * To Hide keyboard
     */
    private void hideKeyboard() {
        // Nothing to hide when no view holds focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard only if the user did not explicitly open it.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Handler to handle the response */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // After onDestroyView getView is null, so a late reply is ignored instead of touching
            // views that are gone.
            if (getView() == null) {
                return;
            }

            // Only the two information-list states are handled; other arg1 values are ignored.
            switch (msg.arg1) {
                case Constant.MessageState.GET_INFORMATION_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseDocumentList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_INFORMATION_LIST_FAIL:
                    dismissProgressDialog();
                    // On failure the dialog closes and the previous results stay as they were.
                    break;
            }
        }
    };

    public void showProgressDialog(String message) {
        // setCancelable(false) stops the back key closing the dialog, so only
        // dismissProgressDialog does.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        // Passing null removes every queued message for this handler, so replies already posted
        // are never parsed after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
