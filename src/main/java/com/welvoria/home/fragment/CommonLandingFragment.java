/*
 * Landing screen that fetches the user's roles for a group and routes the user to a role-specific
 * activity. Once the activity is created, it reads the group and master ids from its arguments and
 * the token from preferences. It may start a form sync service, then requests the role list over
 * the network. The handler gets the result back, and parsing fills userRoleList. A single role
 * opens its activity straight away, while several roles are shown in a list whose taps come back
 * through takeAction. A 401 failure logs the session out and closes the host activity.
 */
package com.welvoria.home.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.employeereferral.activity.EmployeeReferralActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.home.adapter.CommonLandingRecyclerAdapter;
import com.welvoria.home.dto.CommonLandingDto;
import com.welvoria.home.listener.LandingPageInterface;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.FormSyncService;
import com.welvoria.tallint.activities.TallintActivity;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonLandingFragment extends Fragment implements LandingPageInterface {

    private static final String TAG = CommonLandingFragment.class.getSimpleName();
    @Bind(R.id.lv_list)
    RecyclerView lvList;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Shared between the parser, the adapter and takeAction. Positions in the adapter index
     * straight into this list, so it is cleared and refilled as a whole on each response.
     */
    ArrayList<CommonLandingDto> userRoleList;
    private String heMasterId;
    private String groupId;
    private PreferenceHelper preferenceHelper;
    private String token;
    private int isTallint;
    private MessageDbHelper messageDbHelper;
    private String HCUserId;
    private CommonLandingRecyclerAdapter commonLandingRecyclerAdapter;
    private ProgressDialog progressDialog;
    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * builds the fragment. Network results arrive here keyed by arg1. The getView check drops
     * results that come in after the view is gone, because parsing then touches lvList and
     * tvNoData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message message) {
            if (getView() == null) {
                return;
            }
            // arg1 values other than the two cases fall through and are ignored, leaving any
            // progress dialog showing.
            switch (message.arg1) {
                // user role response
                case Constant.MessageState.GET_USER_ROLE_SUCCESS:
                    dismissProgressDialog();
                    parseUserRoleSuccess((JSONObject) message.obj);
                    break;
                // request failed, possibly with an invalid token
                case Constant.MessageState.GET_USER_ROLE_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * Only an arg2 of 401 acts: it logs out through WelvoRiaCommonClass and finishes the host
     * activity. Any other failure code just leaves the screen as it was, after the caller has
     * dismissed the dialog.
     */
    private void handleInvalidToken(Message message) {
        try {
            if (message.arg2 == 401) {
                if (getActivity() != null) {
                    WelvoRiaCommonClass.logoutSession(getActivity());
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonLandingFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_landing, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Dismissing the dialog and removing all queued messages stops a late response from being
     * handled, or a dialog from being left open, after this view is torn down.
     */
    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Order matters here. getUserRole and checkForFormSync need groupId from getBundleValue. They
     * also need token and messageDbHelper from getPreferenceValue, and the response parser needs
     * userRoleList, which getPreferenceValue creates.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBundleValue();
        getPreferenceValue();
        initializeUiElements();
        handleUiElement();
        checkForFormSync();
        getUserRole();
    }

    /**
     * Missing arguments or keys leave heMasterId and groupId null, and later steps pass them on as
     * they are.
     */
    private void getBundleValue() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                heMasterId = bundle.getString("heMasterId");
                groupId = bundle.getString("groupId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPreferenceValue() {

        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
            HCUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");
            messageDbHelper = new MessageDbHelper(getActivity());
            userRoleList = new ArrayList<CommonLandingDto>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is shown only when a request is actually sent. Offline, a toast is all that
     * happens and no list or no-data view is updated.
     */
    private void getUserRole() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                NetworkHandler.getUserRole(TAG, handler, token, groupId);
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when status is true and data is non-null. It decrypts and decompresses the whole
     * object first, then reads roleList from the result. Missing or null entry fields default to
     * roleType 0, title "" and url "". For example, an entry with only roleType set becomes a DTO
     * with that type, an empty title and an empty url. Any exception stops parsing before
     * populateListData runs, so a partly filled list is never shown.
     */
    private void parseUserRoleSuccess(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    // Clearing before decryption means a failed decrypt leaves the list empty
                    // rather than holding the previous response.
                    userRoleList.clear();
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                    if (jsonObject.has("roleList") && !jsonObject.isNull("roleList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("roleList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CommonLandingDto commonLandingDto = new CommonLandingDto();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            if (jsonObject1.has("roleType") && !jsonObject1.isNull("roleType")) {
                                commonLandingDto.setRoleType(jsonObject1.getInt("roleType"));
                            } else {
                                commonLandingDto.setRoleType(0);
                            }
                            if (jsonObject1.has("roleName") && !jsonObject1.isNull("roleName")) {
                                commonLandingDto.setTitle(jsonObject1.getString("roleName"));
                            } else {
                                commonLandingDto.setTitle("");
                            }
                            if (jsonObject1.has("cdnPath") && !jsonObject1.isNull("cdnPath")) {
                                commonLandingDto.setUrl(jsonObject1.getString("cdnPath"));
                            } else {
                                commonLandingDto.setUrl("");
                            }
                            userRoleList.add(commonLandingDto);
                        }

                    }

                    // Runs even when roleList is absent, in which case the empty list makes
                    // populateListData show the no-data text.
                    populateListData();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three cases, chosen by list size. Null or empty shows tvNoData and hides the list. Exactly
     * one role skips the list and launches its activity, but only for the hiring-manager or
     * employee-referral type; any other single type shows nothing new. Two or more roles fill the
     * RecyclerView; for example, two hiring roles render two rows, and tapping row 1 calls
     * takeAction(1).
     */
    private void populateListData() {
        try {
            if (userRoleList != null && !userRoleList.isEmpty()) {
                if (userRoleList.size() == 1) {
                    CommonLandingDto commonLandingDto = userRoleList.get(0);
                    if (commonLandingDto.getRoleType() == HelloEzeConstant.ROLE_HIRING_MANAGER) {
                        launchHomePage(HelloEzeConstant.ROLE_HIRING_MANAGER, commonLandingDto.getTitle());
                    } else if (commonLandingDto.getRoleType() == HelloEzeConstant.ROLE_EMPLOYEE_REFERRAL) {
                        launchHomePage(HelloEzeConstant.ROLE_EMPLOYEE_REFERRAL, commonLandingDto.getTitle());
                    }
                } else {
                    lvList.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    // This fragment is passed in as the LandingPageInterface listener, and the
                    // adapter shares the same userRoleList instance.
                    commonLandingRecyclerAdapter = new CommonLandingRecyclerAdapter(getActivity(), userRoleList, this);
                    lvList.setAdapter(commonLandingRecyclerAdapter);
                    // A vertical LinearLayoutManager is set after the adapter; the RecyclerView
                    // needs both before it lays out rows.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                    lvList.setLayoutManager(layoutManager);
                }
            } else {
                lvList.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every call and overwrites the previous reference. It is
     * non-cancelable, so the user cannot dismiss it; only dismissProgressDialog closes it.
     */
    public void showProgressDialog(String message) {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setTitle(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The service is started only when no last-sync time is stored for this group. groupId is
     * parsed as an int, so a null or non-numeric id throws and is caught, and no sync starts.
     */
    private void checkForFormSync() {
        try {
            String time = messageDbHelper.getLastSyncDateForFormList(Integer.parseInt(groupId));
            if (time == null) {
                Intent intent = new Intent(getActivity(), FormSyncService.class);
                intent.putExtra("groupId", Integer.parseInt(groupId));
                getActivity().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * pos indexes userRoleList directly. An out-of-range position throws and is caught, and role
     * types other than the two known ones do nothing.
     */
    @Override
    public void takeAction(int pos) {
        try {
            CommonLandingDto commonLandingDto = userRoleList.get(pos);
            if (commonLandingDto.getRoleType() == HelloEzeConstant.ROLE_HIRING_MANAGER) {
                launchHomePage(HelloEzeConstant.ROLE_HIRING_MANAGER, commonLandingDto.getTitle());
            } else if (commonLandingDto.getRoleType() == HelloEzeConstant.ROLE_EMPLOYEE_REFERRAL) {
                launchHomePage(HelloEzeConstant.ROLE_EMPLOYEE_REFERRAL, commonLandingDto.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown role types reach default and are ignored.
     */
    private void launchHomePage(int roleType, String title) {
        switch (roleType) {
            case HelloEzeConstant.ROLE_HIRING_MANAGER:
                try {
                    launchTallintFragment(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HelloEzeConstant.ROLE_EMPLOYEE_REFERRAL:
                try {
                    launchEmployeeReferralFragment(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts TallintActivity with heMasterId, groupId as a string and the role title.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that activity to the top of
     * the task instead of creating another one.
     */
    private void launchTallintFragment(String title) {
        try {
            Intent intent = new Intent(getActivity(), TallintActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("title", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extras and flag as the Tallint launch, but targeting EmployeeReferralActivity. groupId
     * goes as a string here, whereas the form sync service receives it as an int.
     */
    private void launchEmployeeReferralFragment(String title) {
        try {
            Intent intent = new Intent(getActivity(), EmployeeReferralActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("title", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUiElements() {
    }

    private void handleUiElement() {
    }
}
