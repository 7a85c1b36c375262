/*
 * Loads, in one request, the list of users tied to a transaction (name, user id, shared time) and
 * shows it in `lvList`. `onActivityCreated` reads the token and the bundle arguments, then sends
 * `heMasterId`, `groupId`, `formId`, `transId`, `heParentId` and `type` through
 * `NetworkHandler.LCList`. `handler` dismisses the progress dialog, then either parses the
 * `shareList` array into `ShareListDto` rows or, on a 401, logs out. When the response is null,
 * `data` is null or parsing throws, the list is hidden and `noData` shows a prompt chosen by
 * `type`. There is no paging.
 */
package com.welvoria.helloeze.form.newdesigns.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.ShareHistorydapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.newdesigns.dto.ShareListDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareHistoryFragment extends Fragment {
    private String heMasterId;
    /**
     * These ids come from the fragment arguments and default to 0 when absent.
     */
    private int groupId;
    private int formId;
    private int transId;
    /**
     * Selects the placeholder text and is passed to `ShareHistorydapter`, so it changes how rows
     * render.
     */
    private int type;
    private int heParentId;
    private int messageId;
    private String TAG = RewardsFragment.class.getSimpleName();
    public String token;
    private ProgressDialog progressDialog;
    public PreferenceHelper preferenceHelper;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.no_data)
    TextView noData;

    /**
     * Runs on the thread that created the fragment, so the parse path can update views directly.
     * On the failure path the list and placeholder are left as inflated, and only the dialog and
     * any 401 are handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.COUNT_LSC_SUCCESS:
                    dismissProgressDialog();
                    parseLCListData((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.COUNT_LSC_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * `arg2` is the HTTP status. Only a 401 ends the session and finishes the host activity, and
     * the null check skips this once the fragment is detached.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int statusCode = msg.arg2;
            if (statusCode == 401 && getActivity() != null) {
                WelvoRiaCommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding fills `lvList` and `noData`, which every branch of `parseLCListData` uses.
        View shareHistory = inflater.inflate(R.layout.fragment_share_history, null);
        ButterKnife.bind(this, shareHistory);
        return shareHistory;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // `initializeReferences` must run first because `getLikeCountData` reads
        // `preferenceHelper`.
        initializeReferences();
        getIntentValues();
        getLikeCountData();
    }

    /**
     * Any failure here is swallowed silently. `preferenceHelper` may then stay null, which makes
     * the request step throw and be caught, so no request is sent.
     */
    private void initializeReferences() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            this.token = preferenceHelper.GetValueFromSharedPrefs("Token");
        } catch (Exception e) {
        }
    }

    /**
     * With no arguments the first `getString` throws and every id stays at 0. A missing individual
     * key falls back to 0 or, for `heMasterId`, null.
     */
    private void getIntentValues() {
        try {
            Bundle bundle = getArguments();
            this.heMasterId = bundle.getString("heMasterId");
            this.groupId = bundle.getInt("groupId", 0);
            this.formId = bundle.getInt("formId", 0);
            this.transId = bundle.getInt("transId", 0);
            this.heParentId = bundle.getInt("heParentId", 0);
            this.messageId = bundle.getInt("messageId", 0);
            this.type = bundle.getInt("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, no dialog is shown and no request is sent, so both views keep their inflated state.
     * The token is read again from preferences rather than from the field. The empty first
     * argument takes the place of the tag that `RewardsFragment` passes.
     */
    private void getLikeCountData() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                String token = preferenceHelper.GetValueFromSharedPrefs("Token");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("heMasterId", heMasterId);
                jsonObject.put("groupId", groupId);
                jsonObject.put("formId", formId);
                jsonObject.put("transId", transId);
                jsonObject.put("heParentId", heParentId);
                jsonObject.put("type", type);

                NetworkHandler.LCList("", handler, token, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new, non-cancellable dialog on each call. The handler is the only place that
     * closes it.
     */
    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Three paths end on the placeholder: a null response, a null `data` field, or any exception.
     * Each hides the list and sets the text from `type`. A `type` matching none of the three
     * constants leaves the text view unchanged. If `data` lacks `shareList`, `jsonArray` stays
     * null, the loop throws, and the catch block shows the placeholder.
     */
    private void parseLCListData(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (!jsonObject.isNull("data")) {
                    lvList.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    ArrayList<ShareListDto> shareListDtos = new ArrayList<>();
                    // Unlike the rewards response, `data` is read here as a plain object with no
                    // decryption step.
                    jsonObject = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = null;
                    if (jsonObject.has("shareList")) {
                        jsonArray = jsonObject.getJSONArray("shareList");
                    }
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(index);
                        ShareListDto dto = new ShareListDto();
                        // Each row needs `heUserId`, `name` and `sharedDateTime`. If any is
                        // missing, the whole list falls through to the placeholder.
                        dto.setHeUserId(jsonObject1.getInt("heUserId"));
                        dto.setName(jsonObject1.getString("name"));
                        dto.setSharedDateTime(jsonObject1.getString("sharedDateTime"));
                        shareListDtos.add(dto);
                    }
                    // A fresh adapter is built from the parsed rows. An empty `shareList` still
                    // shows the list, with no rows, instead of the placeholder.
                    ShareHistorydapter shareHistorydapter = new ShareHistorydapter(getActivity(), android.R.layout.simple_list_item_1, shareListDtos, type);
                    lvList.setAdapter(shareHistorydapter);
                    shareHistorydapter.notifyDataSetChanged();
                } else {
                    // The server reported no data, so the empty-state prompt matching the
                    // transaction type is shown.
                    lvList.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                        noData.setText("Be the first to like_trans this.");
                    } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                        noData.setText("Be the first to comment this.");
                    } else if (type == HelloEzeConstant.TRANSACTION_SHARE_TYPE) {
                        noData.setText("Be the first to share this.");
                    }
                }
            } else {
                // A null response is treated the same way as missing data.
                lvList.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                    noData.setText("Be the first to like_trans this.");
                } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                    noData.setText("Be the first to comment this.");
                } else if (type == HelloEzeConstant.TRANSACTION_SHARE_TYPE) {
                    noData.setText("Be the first to share this.");
                }
            }
        } catch (Exception e) {
            // On a parse failure the list is hidden and the placeholder is shown with its text.
            lvList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            if (type == HelloEzeConstant.TRANSACTION_LIKE_TYPE) {
                noData.setText("Be the first to like_trans this.");
            } else if (type == HelloEzeConstant.TRANSACTION_COMMENT_TYPE) {
                noData.setText("Be the first to comment this.");
            } else if (type == HelloEzeConstant.TRANSACTION_SHARE_TYPE) {
                noData.setText("Be the first to share this.");
            }
        }
    }
}
