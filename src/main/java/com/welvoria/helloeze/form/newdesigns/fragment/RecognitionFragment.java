/*
 * Shows a paged list of reward images and a summary list of reward types for one member id taken
 * from the fragment arguments. onActivityCreated reads the token, the arguments and the screen
 * width, attaches a scroll listener, then requests the first page through NetworkHandler. Results
 * arrive as messages on the handler, which parses the JSON, appends images to rewardList, rebuilds
 * the type list and replaces both adapters. Scrolling to the bottom while idle asks for the next
 * page, and serviceFlag, totalCount and rewardList together decide whether a request may start.
 */
package com.welvoria.helloeze.form.newdesigns.fragment;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.RewardsAdapter;
import com.welvoria.helloeze.form.newdesigns.RewardsTypeAdapter;
import com.welvoria.helloeze.form.newdesigns.dto.RewardTypeDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.services.util.ExpandableHeightListView;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecognitionFragment extends Fragment
{
    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreateView, and null before that.
     */
    @Bind(R.id.lv_list)ExpandableHeightListView lvList;
    @Bind(R.id.lv_reward_list)ExpandableHeightListView lvRewardList;
    private ArrayList<String> rewardList;
    private ArrayList<RewardTypeDto> rewardTypeList;

    private String heMasterId;
    /**
     * scrollSelectedPosition keeps the first visible row so a rebuilt adapter can reopen at the
     * same place. preLast keeps the item count from the last scroll callback.
     */
    private int scrollSelectedPosition;
    private int preLast;
    private RewardsAdapter rewardsAdapter;
    private boolean serviceFlag;
    private ProgressDialog progressDialog;
    /**
     * Item total reported by the server. It stays 0 until a response arrives, and that 0 lets the
     * first request through.
     */
    public int totalCount;
    private int pageNo;
    public String token;
    private String TAG = RewardsFragment.class.getSimpleName();
    /**
     * Page size sent with each request. pageNo is computed with the same 10.
     */
    private int limit = 10;
    private int tileHeight;
    public PreferenceHelper preferenceHelper;
    /**
     * Built without a looper argument, so it handles messages on the thread that created the
     * fragment. arg1 selects the outcome, and obj carries the JSON on success.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.GET_REWARD_RECOGNITION_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseRewardListResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.GET_REWARD_RECOGNITION_LIST_FAIL:
                    dismissProgressDialog();
                    // Cleared so a later scroll can try again after a failed request.
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        // Only an HTTP 401 ends the session, and other failures leave the screen as it is. The
        // activity check keeps a detached fragment from calling logout or finish.
        if (msg.arg2 == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root view.
        View parentView = inflater.inflate(R.layout.fragment_rewards, null);
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: rewardList and token must exist before getRewardList, tileHeight must be
        // set before an adapter is built, and the views bound in onCreateView must exist before
        // handleUiElements adds the listener.
        initClassReference();
        getBundleValues();
        adjustScreenLayout();
        handleUiElements();
        getRewardList();
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            // Read once here and reused for every page request.
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            rewardList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBundleValues() {
        try {
            Bundle bundle = this.getArguments();
            // If the fragment has no arguments this throws, the catch logs it, and heMasterId
            // stays null and is sent that way.
            heMasterId = bundle.getString("heMasterId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustScreenLayout() {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Tile height at 16:9 from the screen width, dividing first: a width of 1080 gives
            // 1080/16 = 67, then 67 × 9 = 603.
            tileHeight = ((width / 16) * 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getRewardList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                // serviceFlag stops a second request while one is outstanding. Any response or
                // error clears it.
                if (!serviceFlag) {
                    // Fetch only while fewer images are held than the server total, or before any
                    // total is known.
                    if (rewardList.size() < totalCount || totalCount == 0) {
                        serviceFlag = true;
                        // Next page from images already held at 10 per page: 20 images give 20/10
                        // + 1 = 3.
                        pageNo = rewardList.size() / 10;
                        pageNo = pageNo + 1;
                        showProgressDialog("Loading..");
                        NetworkHandler.getRewardRecognitionList(TAG, handler, token, heMasterId, 2, pageNo, limit);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRewardListResponse(JSONObject jsonObject) {
        try {
            // Cleared before parsing, so a malformed response still allows another request.
            serviceFlag = false;
            if ((jsonObject != null) && jsonObject.getBoolean("status")) {
                if (!(jsonObject.isNull("data"))) {
                    // The payload is decrypted and decompressed into a new object, and every later
                    // field is read from that result, not from the raw response.
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);
                    totalCount = jsonObject.getInt("totalCount");
                    // The type list is rebuilt from each response, while rewardList keeps growing
                    // page after page.
                    rewardTypeList = new ArrayList<>();
                    if ((jsonObject.has("typeList")) && !(jsonObject.isNull("typeList"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("typeList");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            RewardTypeDto rewardTypeDto = new RewardTypeDto();
                            rewardTypeDto.setCount(object.getInt("count"));
                            rewardTypeDto.setTitle(object.getString("title"));
                            rewardTypeList.add(rewardTypeDto);
                        }
                    }
                    if ((jsonObject.has("rewardRecognitionList")) && !(jsonObject.isNull("rewardRecognitionList"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("rewardRecognitionList");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Only the image string of each entry is kept. A missing image key
                            // throws, and the catch then skips the rest of the page and the
                            // adapter refresh.
                            rewardList.add(object.getString("image"));
                        }
                    }
                }
                // Runs whenever status is true, even when data was null, so both adapters are
                // rebuilt from whatever the lists hold.
                populateRewardTypeListView();
                populateRewardsListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRewardTypeListView(){
        try {
            RewardsTypeAdapter rewardsNewAdapter = new RewardsTypeAdapter(getActivity(), android.R.layout.simple_list_item_1,
                    rewardTypeList);
            lvList.setAdapter(rewardsNewAdapter);
            lvList.setExpanded(true);
            rewardsNewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRewardsListView() {
        try {
            rewardsAdapter = new RewardsAdapter(getActivity(), android.R.layout.simple_list_item_1,
                    rewardList, tileHeight);
            lvRewardList.setAdapter(rewardsAdapter);
            // Replacing the adapter would lose the scroll position, so the row last seen at the
            // top is restored.
            lvRewardList.setSelection(scrollSelectedPosition);
            lvRewardList.setExpanded(true);
            rewardsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElements() {
        lvRewardList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentVisibleItemCount;
            private int currentScrollState;
            private int currentFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each change of scroll state checks again whether the bottom has been reached.
                this.currentScrollState = scrollState;
                this.isScrollCompleted();

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                // Stored on the fragment so isScrollCompleted can compare it with totalCount.
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem;
            }

            private void isScrollCompleted() {
                rewardsAdapter.notifyDataSetChanged();
                // The bottom is reached when the rows from the first visible one to the end all
                // fit on screen and scrolling has stopped. For example, 10 items with row 6 first
                // and 4 visible gives 10 - 6 = 4.
                if (((preLast - currentFirstVisibleItem) == currentVisibleItemCount) && (currentScrollState == SCROLL_STATE_IDLE)) {
                    // No request once the list already holds every item the server reported.
                    if (preLast != totalCount) {
                        /*** In this way I detect if there's been a scroll which has completed ***/
                        /*** do the work for load more data! ***/
                        getRewardList();
                    }
                }
            }
        });
    }

    public void showProgressDialog(String message) {
        // Opens a new non-cancelable dialog on each call. serviceFlag keeps getRewardList from
        // opening a second one while a request is pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog exists or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
