/*
 * Shows a user's Form 16 entries in a RecyclerView, or a no-items message when the server returns
 * none. After the view is created and bound, onActivityCreated reads the saved token and the
 * heMasterId argument and, when online, shows a blocking progress dialog and asks NetworkHandler
 * for the list. Results come back as Messages to the handler, keyed by arg1. On success the
 * response is decrypted, each "form16" entry becomes a Form16Dto and the list is shown. On failure
 * a 401 in arg2 logs the session out and closes the activity. onDestroy drops queued messages so
 * no result touches the destroyed views.
 */
package com.welvoria.helloeze.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.Form16ListAdapter;
import com.welvoria.helloeze.dto.Form16Dto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Form16Fragment extends Fragment {
    @Bind(R.id.lv_list)
    RecyclerView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    private ArrayList<Form16Dto> form16List;
    public String token;
    private String heMasterId;
    private ProgressDialog progressDialog;
    private static final String TAG = SalaryLedgerFragment.class.getSimpleName();

    /**
     * Created without a Looper, so it delivers on the thread that constructs the fragment;
     * NetworkHandler reports through it with the outcome in arg1 and, on failure, the HTTP status
     * in arg2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_FORM16_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseSuccessResponse((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_FORM16_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        // Only a 401 ends the session; other failures just close the dialog and leave the screen
        // as it was. The activity check covers a fragment that is already detached.
        if (message.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    public Form16Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_form_16, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // heMasterId must be read before the request, because getForm16List sends it straight to
        // NetworkHandler.
        getBundleValue();
        getForm16List();
    }

    private void getBundleValue() {
        try {
            token = new PreferenceHelper(getActivity()).GetValueFromSharedPrefs("Token");
            // If there are no arguments the exception is caught, so heMasterId stays null and the
            // request is still sent with it.
            heMasterId = getArguments().getString("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getForm16List() {
        // When offline, no request is made and no dialog shown, so the list and the no-items text
        // keep their layout defaults.
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            showProgressDialog("Loading...");
            NetworkHandler.getForm16List(TAG, handler, token, heMasterId);
        }
    }

    private void parseSuccessResponse(JSONObject successResponse) {
        try {
            // A false status or null data leaves the screen untouched. A missing startDate or
            // endDate throws and the whole parse is dropped, so no list is shown.
            if (successResponse != null && successResponse.getBoolean("status") && !successResponse.isNull("data")) {
                JSONObject mainObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), successResponse);
                JSONArray form16Array = mainObject.getJSONArray("form16");
                form16List = new ArrayList<>();
                for (int i = 0; i < form16Array.length(); i++) {
                    JSONObject form16Obj = form16Array.getJSONObject(i);
                    Form16Dto dto = new Form16Dto();
                    dto.setStartDate(form16Obj.getString("startDate"));
                    dto.setEndDate(form16Obj.getString("endDate"));
                    // An absent or JSON-null fileName becomes an empty string, so each Form16Dto
                    // has a non-null file URL.
                    if (form16Obj.has("fileName") && !form16Obj.isNull("fileName"))
                        dto.setFileUrl(form16Obj.getString("fileName"));
                    else
                        dto.setFileUrl("");
                    form16List.add(dto);
                }
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void populateListView() {
        // A null list and an empty list both lead to the no-items message.
        if (form16List != null && !form16List.isEmpty()) {
            tvNoItem.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);
            try {
                Form16ListAdapter adapter = new Form16ListAdapter(getActivity(), form16List);
                lvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                lvList.setAdapter(adapter);
                // Turning off nested scrolling lets an enclosing scrolling parent scroll the list
                // as one piece.
                lvList.setNestedScrollingEnabled(false);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(linearLayoutManager);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            tvNoItem.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new dialog and replaces the reference. It cannot be cancelled by the
     * user, so only the handler or onDestroy closes it.
     */
    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /**
     * The isShowing check makes repeated calls, such as one from the handler and one from
     * onDestroy, harmless.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing pending messages before the views go stops a late network result from updating
        // a fragment that is being destroyed.
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        super.onDestroy();
    }

}
