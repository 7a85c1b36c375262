/*
 * Shows reward types with their counts, plus a grid of reward images that loads page by page from
 * the network. `onActivityCreated` reads the token and `heMasterId`, sizes the grid tiles,
 * installs the scroll listener and requests the first page. `NetworkHandler` posts the result to
 * `handler`. On success the response is parsed: new images are appended to `rewardList` and both
 * adapters are rebuilt. On failure `serviceFlag` is cleared, and a 401 logs the user out. The
 * grid's scroll listener asks for the next page when its last item is visible and scrolling stops,
 * while `serviceFlag` and `totalCount` hold back overlapping or extra requests.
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
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightGridView;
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

public class RewardsFragment extends Fragment {
    private String heMasterId;
    private String TAG = RewardsFragment.class.getSimpleName();
    public String token;
    private ProgressDialog progressDialog;
    public PreferenceHelper preferenceHelper;
    private ArrayList<RewardTypeDto> rewardTypeList;
    /**
     * Image strings gathered across every page loaded so far. The list is appended to and never
     * cleared, and its size decides which page is requested next.
     */
    private ArrayList<String> rewardList;
    private RewardsAdapter rewardsAdapter;
    /**
     * True while a page request is outstanding, which blocks further requests. Any response or
     * error clears it.
     */
    private boolean serviceFlag;
    /**
     * `preLast` holds the latest `totalItemCount` reported by `onScroll`. `scrollSelectedPosition`
     * is the first visible grid item, reapplied after each adapter rebuild.
     */
    private int pageNo, preLast, scrollSelectedPosition;
    /**
     * Server-reported total of reward items. It stays 0 until the first parsed page, and
     * `getRewardList` reads 0 as "not yet known" so the request still goes out.
     */
    public int totalCount;
    /**
     * Page size sent to the server.
     */
    private int limit = 10;
    @Bind(R.id.lv_list)
    ExpandableHeightListView lvList;
    @Bind(R.id.lv_reward_list)
    ExpandableHeightGridView lvRewardList;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Pixel height passed to `RewardsAdapter`, set once in `adjustScreenLayout`.
     */
    private int tileHeight;

    /**
     * Built while the fragment is constructed, so `handleMessage` runs on the thread that created
     * it and can touch the bound views. The success path leaves `serviceFlag` alone here because
     * `parseRewardListResponse` clears it first.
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
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * `arg2` carries the HTTP status. A 401 ends the session and closes the activity, and any
     * other failure only ends the request. The `getActivity()` check covers a response arriving
     * after the fragment is detached.
     */
    private void handleInvalidToken(Message msg) {
        int statusCode = msg.arg2;
        if (statusCode == 401 && getActivity() != null) {
            WelvoRiaCommonClass.logoutSession(getActivity());
            getActivity().finish();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // `bind` must run before any method reads `lvList`, `lvRewardList` or `scrollView`.
        View rewards = inflater.inflate(R.layout.fragment_rewards, null);
        ButterKnife.bind(this, rewards);
        return rewards;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initClassReference();
        getBundleValues();
        adjustScreenLayout();
        handleUiElements();
        getRewardList();
    }

    /**
     * If `PreferenceHelper` throws, `rewardList` is never created. `getRewardList` then throws on
     * `size()` and its catch block swallows that, so nothing loads.
     */
    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            this.token = preferenceHelper.GetValueFromSharedPrefs("Token");
            rewardList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no arguments `bundle` is null, the exception is caught, and `heMasterId` stays null for
     * the request.
     */
    private void getBundleValues() {
        try {
            Bundle bundle = getArguments();
            this.heMasterId = bundle.getString("heMasterId");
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
            // Integer division comes before the scale factor. A width of 1080 gives (1080 - 20) /
            // 2 = 530, and 530 × 1.424 = 754.72, which is cast to 754.
            tileHeight = (int) ((width - 20) / 2 * 1.424);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateScroll() {
        try {
            // Posting defers the scroll until after the pending layout, so it applies once the
            // rebuilt adapters have resized the views.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A request goes out only when online, with none outstanding, and with either fewer items than
     * `totalCount` or the total unknown. The page is computed from a fixed 10 per page: with 20
     * images loaded, 20 / 10 + 1 = 3. Setting `serviceFlag` before the call blocks repeat triggers
     * from the scroll listener.
     */
    private void getRewardList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity()) && !serviceFlag &&
                    (rewardList.size() < totalCount || totalCount == 0)) {
                serviceFlag = true;
                pageNo = rewardList.size() / 10;
                pageNo = pageNo + 1;
                showProgressDialog("Loading..");
                NetworkHandler.getRewardRecognitionList(TAG, handler, token, heMasterId, 1, pageNo, limit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `serviceFlag` is cleared first, so a false status or a parse exception still allows the next
     * request. The `data` payload is decrypted before any field is read. `typeList` replaces the
     * previous type list, while `rewardRecognitionList` images are appended. With a true status,
     * both views are rebuilt and scrolled to the top even when `data` is null.
     */
    private void parseRewardListResponse(JSONObject jsonObject) {
        try {
            serviceFlag = false;
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (!jsonObject.isNull("data")) {
                    jsonObject = WelvoRiaCommonClass.decryptDecompress(getActivity(), jsonObject);

                    totalCount = jsonObject.getInt("totalCount");
                    rewardTypeList = new ArrayList<>();
                    if (jsonObject.has("typeList") && !jsonObject.isNull("typeList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("typeList");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(index);
                            RewardTypeDto rewardTypeDto = new RewardTypeDto();
                            rewardTypeDto.setCount(jsonObject1.getInt("count"));
                            rewardTypeDto.setTitle(jsonObject1.getString("title"));
                            rewardTypeList.add(rewardTypeDto);
                        }
                    }
                    if (jsonObject.has("rewardRecognitionList") && !jsonObject.isNull("rewardRecognitionList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("rewardRecognitionList");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(index);
                            rewardList.add(jsonObject1.getString("image"));
                        }
                    }
                }
                // Both adapters are recreated from the full lists on every successful page rather
                // than updated in place.
                populateRewardTypeListView();
                populateRewardsListView();
                updateScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRewardTypeListView() {
        try {
            // A new adapter is built over `rewardTypeList` on each call, and `setExpanded(true)`
            // follows `setAdapter`.
            RewardsTypeAdapter rewardsTypeAdapter = new RewardsTypeAdapter(getActivity(), android.R.layout.simple_list_item_1, rewardTypeList);
            lvList.setAdapter(rewardsTypeAdapter);
            lvList.setExpanded(true);
            rewardsTypeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRewardsListView() {
        try {
            rewardsAdapter = new RewardsAdapter(getActivity(), android.R.layout.simple_list_item_1, rewardList, tileHeight);
            lvRewardList.setAdapter(rewardsAdapter);
            // Reapplies the first visible position that `onScroll` recorded before this rebuild.
            lvRewardList.setSelection(scrollSelectedPosition);
            lvRewardList.setExpanded(true);
            rewardsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElements() {
        // `onScroll` records the positions and `onScrollStateChanged` performs the check. A new
        // page is therefore requested only on a state change, never during a fling.
        lvRewardList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentVisibleItemCount;
            private int currentScrollState;
            private int currentFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem;
            }

            private void isScrollCompleted() {
                // Refreshes the adapter on every scroll-state change. The field is only assigned
                // after the first successful page.
                rewardsAdapter.notifyDataSetChanged();
                // The last item is visible when the total minus the first visible index equals the
                // visible count. For example, 20 - 14 = 6 with 6 visible. If the list is idle and
                // 20 differs from a `totalCount` of 35, the next page (3) is requested.
                if (preLast - currentFirstVisibleItem == currentVisibleItemCount) {
                    if (currentScrollState == SCROLL_STATE_IDLE) {
                        if (preLast != totalCount) {
                            getRewardList();
                        }
                    }
                }
            }
        });
    }

    /**
     * A new dialog is created on each call and replaces the previous reference. It cannot be
     * cancelled, so it stays up until the handler dismisses it.
     */
    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog has been shown or it is already closed.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
