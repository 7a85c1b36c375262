/*
 * Shows an employee-referral dashboard: open job counts per hiring stage, referral point totals,
 * claimable reward types and the history of claimed rewards, and lets the user claim a reward by
 * tapping its tile. After the views are bound, onActivityCreated reads arguments and stored
 * preferences, sets scroll direction from the language, and asks NetworkHandler for the dashboard.
 * Replies come back through the handler as messages keyed on arg1. A success reply is parsed into
 * the requirementDto field, the one state that the populate methods and the reward click listeners
 * read. Claims go through the same handler, and a 401 on either failure ends the session.
 */
package com.welvoria.employeereferral.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.employeereferral.dto.RequirementDto;
import com.welvoria.employeereferral.dto.RequirementStageDto;
import com.welvoria.employeereferral.dto.RewardHistoryDto;
import com.welvoria.employeereferral.dto.RewardTypeDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.utils.WelvoRiaConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ERDashboardFragment extends Fragment {


    /**
     * Passed as the first argument to each NetworkHandler call.
     */
    private static final String TAG = "ERDashboardFragment";

    @Bind(R.id.sc_main)
    ScrollView scMain;
    @Bind(R.id.tv_total_jobs)
    TextView tvTotalJobs;
    @Bind(R.id.hsv)
    HorizontalScrollView hsvJobs;
    @Bind(R.id.ln_main)
    LinearLayout lnMainJobs;

    @Bind(R.id.tv_total_referral_points)
    TextView tvTotalReferralPoints;
    @Bind(R.id.tv_available_points)
    TextView tvAvailablePoints;
    @Bind(R.id.tv_claimed_points)
    TextView tvClaimedPoints;
    @Bind(R.id.hsv_rewards)
    HorizontalScrollView hsvRewards;
    @Bind(R.id.ln_main_rewards)
    LinearLayout lnMainRewards;

    @Bind(R.id.ln_referral_rewards)
    LinearLayout lnReferralRewards;

    @Bind(R.id.hsv_rewards_history)
    HorizontalScrollView hsvRewardsHistory;
    @Bind(R.id.ln_main_rewards_history)
    LinearLayout lnMainRewardsHistory;

    @Bind(R.id.ln_main_layout)
    LinearLayout lnMainLayout;

    @Bind(R.id.cv_jobs)
    CardView cvJobs;
    @Bind(R.id.cv_rewards)
    CardView cvRewards;
    @Bind(R.id.cv_rewards_history)
    CardView cvRewardsHistory;

    private PreferenceHelper preferenceHelper;
    /**
     * Holds only the most recently shown dialog, because showProgressDialog replaces it on every
     * call.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by getBundleValue and initClassReference in onActivityCreated before any request is
     * sent. token, heMasterId, isTallint and HCUserId go into both the dashboard and the claim
     * requests.
     */
    private String heMasterId, token, groupId, HCUserId;
    private int isTallint, languageId;
    private String formTitle;

    /**
     * Built anew on each successful parse whose reply contains details. A reply without details
     * leaves the previous value in place, and populateUiElements then redraws from it.
     */
    private RequirementDto requirementDto;

    private MessageDbHelper messageDbHelper;

    /**
     * Receives network results as Messages. arg1 selects the outcome, obj carries the JSON reply
     * on success, and arg2 is read as a status code on failure. Every branch dismisses the
     * progress dialog first, so the dialog closes whatever the outcome; arg1 values not listed
     * here are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // dashboard loaded
                case Constant.MessageState.GET_ER_JOB_SUCCESS:
                    dismissProgressDialog();

                    // A null obj is accepted here and skipped inside parseDashboardSuccess.
                    parseDashboardSuccess((JSONObject) msg.obj);
                    break;

                // dashboard request failed
                case Constant.MessageState.GET_ER_JOB_FAIL:
                    dismissProgressDialog();

                    // Failures other than 401 show nothing to the user, and the screen keeps what
                    // it already displayed.
                    handleInvalidToken(msg);
                    break;

                // reward claimed
                case Constant.MessageState.CLAIM_REWARD_SUCCESS:
                    dismissProgressDialog();

                    parseClaimRewardSuccess((JSONObject) msg.obj);
                    break;

                // reward claim failed
                case Constant.MessageState.CLAIM_REWARD_FAIL:
                    dismissProgressDialog();

                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    /**
     * Treats arg2 equal to 401 as a rejected session: it logs out through WelvoRiaCommonClass and
     * closes the hosting activity. Any exception, such as one from a null getActivity() once the
     * fragment is detached, is printed and otherwise ignored.
     */
    private void handleInvalidToken(Message msg) {
        try {
            if (msg.arg2 == 401) {
                WelvoRiaCommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Inputs
     * arrive through the arguments bundle read in getBundleValue.
     */
    public ERDashboardFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_erdashboard, container, false);

        // Runs the generated ViewBinder, so every @Bind field is set before onActivityCreated uses
        // it. A view missing from the layout makes this call throw.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the credentials loaded by initClassReference must exist before
        // getDashboardData sends them. settingUiElement also relies on the views already bound in
        // onCreateView.
        getBundleValue();
        initClassReference();
        settingUiElement();
        getDashboardData();

    }

    /**
     * Reads heMasterId and groupId from the fragment arguments. Without arguments both stay null,
     * and heMasterId is then passed as null to NetworkHandler.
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

    /**
     * Loads the session values from shared preferences through PreferenceHelper. The keys Token,
     * isTallint, HCUserId and languageId must match the keys under which those values were stored.
     */
    private void initClassReference() {

        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
            HCUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");
            languageId = preferenceHelper.GetIntFromSharedPrefs("languageId");
            messageDbHelper = new MessageDbHelper(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Arabic sets right-to-left on all three horizontal scrollers, so their rows of tiles start at
     * the right edge. Every other language id gets left-to-right set explicitly.
     */
    private void settingUiElement() {

        try {
            if (languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC) {
                hsvJobs.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                hsvRewards.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                hsvRewardsHistory.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                hsvJobs.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                hsvRewards.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                hsvRewardsHistory.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable dialog and starts the dashboard request, whose reply arrives later on
     * handler as GET_ER_JOB_SUCCESS or GET_ER_JOB_FAIL. When offline, only a toast appears,
     * nothing is requested, and the views keep their layout defaults.
     */
    private void getDashboardData() {

        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                NetworkHandler.getERDashboard(TAG, handler, token, heMasterId, isTallint, HCUserId);

            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the reply into a new RequirementDto from three optional sections of details:
     * requirements (the total plus per-stage counts), referral_points (point totals plus claimable
     * reward types) and claimed_rewards (the history). Each leaf that is missing or null falls
     * back to 0 or "", so the populate methods never meet a null title or image. Nothing is copied
     * unless data is non-null and status is true.
     */
    private void parseDashboardSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (!jsonObject.isNull("data")) {

                    if (jsonObject.getBoolean("status")) {

                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        if (dataObj.has("details") && !dataObj.isNull("details")) {

                            JSONObject detailsObj = dataObj.getJSONObject("details");
                            // requirementDto is replaced only here, once details is known to be
                            // present. A section absent from details leaves that list unset on the
                            // new DTO, and the populate methods check for both null and empty.
                            requirementDto = new RequirementDto();

                            if (detailsObj.has("requirements") && !detailsObj.isNull("requirements")) {

                                JSONObject requirementsObj = detailsObj.getJSONObject("requirements");

                                // For example, {"requirement_count": 12} gives 12, while an absent
                                // or null value gives 0.
                                if (requirementsObj.has("requirement_count") && !requirementsObj.isNull("requirement_count")) {
                                    requirementDto.setRequirementCount(requirementsObj.getInt("requirement_count"));
                                } else {
                                    requirementDto.setRequirementCount(0);
                                }

                                // stagewise_count is read with getString and reparsed, which
                                // accepts both a real JSON array and a string holding one, because
                                // getString renders an array as its JSON text. Unlike the other
                                // fields it has no presence check: when it is missing, getString
                                // throws, control jumps to the catch below, and populateUiElements
                                // is skipped for this reply.
                                String stagewiseDataStr = requirementsObj.getString("stagewise_count");
                                JSONArray arrayStage = new JSONArray(stagewiseDataStr);
                                JSONObject objStageData;
                                RequirementStageDto requirementStageDto;
                                ArrayList<RequirementStageDto> listRequirementStage = new ArrayList<RequirementStageDto>();

                                for (int i = 0; i < arrayStage.length(); i++) {
                                    objStageData = arrayStage.getJSONObject(i);
                                    requirementStageDto = new RequirementStageDto();

                                    // For example, {"stage_title": "Screening", "count": 4}
                                    // becomes a stage titled Screening with 4, and {"count": null}
                                    // becomes an untitled stage with 0.
                                    if (objStageData.has("stage_title") && !objStageData.isNull("stage_title")) {
                                        requirementStageDto.setStageTitle(objStageData.getString("stage_title"));
                                    } else {
                                        requirementStageDto.setStageTitle("");
                                    }

                                    if (objStageData.has("count") && !objStageData.isNull("count")) {
                                        requirementStageDto.setCount(objStageData.getInt("count"));
                                    } else {
                                        requirementStageDto.setCount(0);
                                    }

                                    listRequirementStage.add(requirementStageDto);
                                }

                                requirementDto.setStageList(listRequirementStage);

                            }

                            if (detailsObj.has("referral_points") && !detailsObj.isNull("referral_points")) {

                                JSONObject referralPointsObj = detailsObj.getJSONObject("referral_points");

                                if (referralPointsObj.has("total_referral_points") && !referralPointsObj.isNull("total_referral_points")) {
                                    requirementDto.setTotalReferralPoints(referralPointsObj.getInt("total_referral_points"));
                                } else {
                                    requirementDto.setTotalReferralPoints(0);
                                }

                                if (referralPointsObj.has("available_points") && !referralPointsObj.isNull("available_points")) {
                                    requirementDto.setAvailablePoints(referralPointsObj.getInt("available_points"));
                                } else {
                                    requirementDto.setAvailablePoints(0);
                                }

                                if (referralPointsObj.has("claimed_points") && !referralPointsObj.isNull("claimed_points")) {
                                    requirementDto.setClaimedPoints(referralPointsObj.getInt("claimed_points"));
                                } else {
                                    requirementDto.setClaimedPoints(0);
                                }

                                // Reward types are nested inside referral_points, so they are read
                                // only when that object is present.
                                if (referralPointsObj.has("reward_type") && !referralPointsObj.isNull("reward_type")) {

                                    JSONArray arrayType = referralPointsObj.getJSONArray("reward_type");
                                    JSONObject objType;
                                    RewardTypeDto rewardTypeDto;
                                    ArrayList<RewardTypeDto> listRewardType = new ArrayList<RewardTypeDto>();

                                    for (int i = 0; i < arrayType.length(); i++) {
                                        objType = arrayType.getJSONObject(i);
                                        rewardTypeDto = new RewardTypeDto();

                                        if (objType.has("reward_type_id") && !objType.isNull("reward_type_id")) {
                                            rewardTypeDto.setRewardTypeId(objType.getInt("reward_type_id"));
                                        } else {
                                            rewardTypeDto.setRewardTypeId(0);
                                        }

                                        if (objType.has("reward_type_code") && !objType.isNull("reward_type_code")) {
                                            // The type and template codes are the pair that the
                                            // tile's click listener sends with a claim. A missing
                                            // code is stored as 0 and sent as 0.
                                            rewardTypeDto.setRewardTypeCode(objType.getInt("reward_type_code"));
                                        } else {
                                            rewardTypeDto.setRewardTypeCode(0);
                                        }

                                        if (objType.has("reward_type_title") && !objType.isNull("reward_type_title")) {
                                            rewardTypeDto.setRewardTypeTitle(objType.getString("reward_type_title"));
                                        } else {
                                            rewardTypeDto.setRewardTypeTitle("");
                                        }

                                        // An absent image becomes "", which populateRewardsView
                                        // treats as no image, leaving the image view as inflated.
                                        if (objType.has("image") && !objType.isNull("image")) {
                                            rewardTypeDto.setImage(objType.getString("image"));
                                        } else {
                                            rewardTypeDto.setImage("");
                                        }

                                        if (objType.has("reward_template_id") && !objType.isNull("reward_template_id")) {
                                            rewardTypeDto.setRewardTemplateId(objType.getInt("reward_template_id"));
                                        } else {
                                            rewardTypeDto.setRewardTemplateId(0);
                                        }

                                        if (objType.has("reward_template_title") && !objType.isNull("reward_template_title")) {
                                            rewardTypeDto.setRewardTemplateTitle(objType.getString("reward_template_title"));
                                        } else {
                                            rewardTypeDto.setRewardTemplateTitle("");
                                        }

                                        if (objType.has("reward_template_code") && !objType.isNull("reward_template_code")) {
                                            rewardTypeDto.setRewardTemplateCode(objType.getInt("reward_template_code"));
                                        } else {
                                            rewardTypeDto.setRewardTemplateCode(0);
                                        }

                                        // points_required is the number that the reward tile
                                        // displays as its label.
                                        if (objType.has("points_required") && !objType.isNull("points_required")) {
                                            rewardTypeDto.setPointsRequired(objType.getInt("points_required"));
                                        } else {
                                            rewardTypeDto.setPointsRequired(0);
                                        }

                                        listRewardType.add(rewardTypeDto);

                                    }

                                    requirementDto.setRewardTypeList(listRewardType);
                                }
                            }

                            if (detailsObj.has("claimed_rewards") && !detailsObj.isNull("claimed_rewards")) {

                                JSONArray claimedRewardsArray = detailsObj.getJSONArray("claimed_rewards");
                                JSONObject objClaimedRewards;
                                RewardHistoryDto rewardHistoryDto;
                                ArrayList<RewardHistoryDto> listRewardHistory = new ArrayList<RewardHistoryDto>();

                                for (int i = 0; i < claimedRewardsArray.length(); i++) {
                                    objClaimedRewards = claimedRewardsArray.getJSONObject(i);
                                    rewardHistoryDto = new RewardHistoryDto();

                                    if (objClaimedRewards.has("reward_type_code") && !objClaimedRewards.isNull("reward_type_code")) {
                                        rewardHistoryDto.setRewardTypeCode(objClaimedRewards.getInt("reward_type_code"));
                                    } else {
                                        rewardHistoryDto.setRewardTypeCode(0);
                                    }

                                    if (objClaimedRewards.has("reward_template_code") && !objClaimedRewards.isNull("reward_template_code")) {
                                        rewardHistoryDto.setRewardTemplateCode(objClaimedRewards.getInt("reward_template_code"));
                                    } else {
                                        rewardHistoryDto.setRewardTemplateCode(0);
                                    }

                                    if (objClaimedRewards.has("claim_status_code") && !objClaimedRewards.isNull("claim_status_code")) {
                                        rewardHistoryDto.setClaimStatusCode(objClaimedRewards.getInt("claim_status_code"));
                                    } else {
                                        rewardHistoryDto.setClaimStatusCode(0);
                                    }

                                    // claim_status_title both labels the history tile and picks
                                    // its colour. Defaulting it to "" keeps the equalsIgnoreCase
                                    // checks from meeting null.
                                    if (objClaimedRewards.has("claim_status_title") && !objClaimedRewards.isNull("claim_status_title")) {
                                        rewardHistoryDto.setClaimStatusTitle(objClaimedRewards.getString("claim_status_title"));
                                    } else {
                                        rewardHistoryDto.setClaimStatusTitle("");
                                    }

                                    if (objClaimedRewards.has("claim_id") && !objClaimedRewards.isNull("claim_id")) {
                                        rewardHistoryDto.setClaimId(objClaimedRewards.getInt("claim_id"));
                                    } else {
                                        rewardHistoryDto.setClaimId(0);
                                    }

                                    if (objClaimedRewards.has("image") && !objClaimedRewards.isNull("image")) {
                                        rewardHistoryDto.setImage(objClaimedRewards.getString("image"));
                                    } else {
                                        rewardHistoryDto.setImage("");
                                    }

                                    if (objClaimedRewards.has("reward_type_title") && !objClaimedRewards.isNull("reward_type_title")) {
                                        rewardHistoryDto.setRewardTypeTitle(objClaimedRewards.getString("reward_type_title"));
                                    } else {
                                        rewardHistoryDto.setRewardTypeTitle("");
                                    }

                                    listRewardHistory.add(rewardHistoryDto);
                                }

                                requirementDto.setHistoryList(listRewardHistory);

                            }
                        }
                    }
                }

                // Runs after any non-null reply, including one rejected by status, so the screen
                // is revealed even when nothing new was parsed. An exception during parsing skips
                // it.
                populateUiElements();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reveals the main layout in both branches. With no DTO yet, only the container appears and
     * its sections keep their layout defaults.
     */
    private void populateUiElements() {
        try {

            if (requirementDto != null) {
                lnMainLayout.setVisibility(View.VISIBLE);
                hsvJobs.setVisibility(View.VISIBLE);

                // Appending "" turns the int into text. Passing the int alone would make setText
                // treat it as a string resource id, whereas a count of 7 shown this way reads 7.
                tvTotalJobs.setText(requirementDto.getRequirementCount() + "");

                populateJobView();

                tvTotalReferralPoints.setText(requirementDto.getTotalReferralPoints() + "");
                tvAvailablePoints.setText(requirementDto.getAvailablePoints() + "");
                tvClaimedPoints.setText(requirementDto.getClaimedPoints() + "");

                // Each populate method hides its own section when its list is null or empty, so
                // all three can be called unconditionally.
                populateRewardsView();
                populateRewardHistoryView();

            } else {
                lnMainLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateJobView() {

        try {
            if (requirementDto.getStageList() != null && !requirementDto.getStageList().isEmpty()) {
                hsvJobs.setVisibility(View.VISIBLE);

                RequirementStageDto dto;

                LinearLayout layout;
                TextView tvtitle, tvcount;

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                // The row container is detached from the scroller and emptied before refilling. A
                // HorizontalScrollView holds only one child, and a view that already has a parent
                // cannot be added again, so re-adding lnMainJobs below works only after this
                // removal. Emptying it also keeps a repeated load from appending a second set of
                // stage tiles.
                hsvJobs.removeAllViews();
                lnMainJobs.removeAllViews();
                for (int i = 0; i < requirementDto.getStageList().size(); i++) {

                    dto = requirementDto.getStageList().get(i);

                    // Inflating with a null root drops the template root's layout parameters, so
                    // each tile takes default parameters from lnMainJobs when it is added.
                    layout = (LinearLayout) inflater.inflate(R.layout.job_stage_item_tmpl, null);

                    tvtitle = (TextView) layout.findViewById(R.id.tv_stage_title);
                    tvcount = (TextView) layout.findViewById(R.id.tv_stage_count);

                    tvtitle.setText(dto.getStageTitle());
                    tvcount.setText(dto.getCount() + "");

                    lnMainJobs.addView(layout);
                }

                hsvJobs.addView(lnMainJobs);

            } else {
                // With no stages, only the scroller is hidden; the total count still shows.
                hsvJobs.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRewardsView() {
        try {

            if (requirementDto.getRewardTypeList() != null && !requirementDto.getRewardTypeList().isEmpty()) {
                lnReferralRewards.setVisibility(View.VISIBLE);
                hsvRewards.setVisibility(View.VISIBLE);

                RewardTypeDto dto;
                LinearLayout layout;
                TextView tvTitle;
                ImageView ivReward;
                CardView cvMain;

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                hsvRewards.removeAllViews();
                lnMainRewards.removeAllViews();

                for (int i = 0; i < requirementDto.getRewardTypeList().size(); i++) {

                    dto = requirementDto.getRewardTypeList().get(i);

                    layout = (LinearLayout) inflater.inflate(R.layout.rewards_item_tmpl, null);
                    cvMain = (CardView) layout.findViewById(R.id.cv_main);
                    ivReward = (ImageView) layout.findViewById(R.id.iv_reward);
                    tvTitle = (TextView) layout.findViewById(R.id.tv_reward_title);

                    // The image is never null after parsing, so only blank values are skipped. A
                    // non-blank URL loads asynchronously through Picasso, showing noimage while
                    // loading and no_media if loading fails.
                    if (dto.getImage().trim().length() > 0) {
                        Picasso.with(getActivity())
                                .load(Uri.parse(dto.getImage()))
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.no_media)
                                .into(ivReward);
                    }

                    // Reward tiles are labelled with the points the reward costs, so a
                    // points_required of 500 shows 500.
                    tvTitle.setText(dto.getPointsRequired() + "");
                    tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    // The tag carries the list index as an Integer. The listener unboxes it and
                    // looks the reward up in requirementDto at click time, which this method
                    // filled from the same list it iterates here.
                    cvMain.setTag(i);
                    cvMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            RewardTypeDto dto = requirementDto.getRewardTypeList().get(position);
                            // Only the type and template codes identify the reward to the server.
                            claimReward(dto.getRewardTypeCode(), dto.getRewardTemplateCode());
                        }
                    });

                    lnMainRewards.addView(layout);
                }

                hsvRewards.addView(lnMainRewards);

            } else {
                lnReferralRewards.setVisibility(View.GONE);
                hsvRewards.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateRewardHistoryView() {
        try {

            if (requirementDto.getHistoryList() != null && !requirementDto.getHistoryList().isEmpty()) {
                // Unlike the other two sections, this one shows or hides its whole card rather
                // than only the scroller.
                cvRewardsHistory.setVisibility(View.VISIBLE);

                RewardHistoryDto dto;
                LinearLayout layout;
                TextView tvTitle;
                ImageView ivReward;

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                hsvRewardsHistory.removeAllViews();
                lnMainRewardsHistory.removeAllViews();

                for (int i = 0; i < requirementDto.getHistoryList().size(); i++) {

                    dto = requirementDto.getHistoryList().get(i);

                    // History tiles reuse the reward template but look up only the image and
                    // title. No click listener is set, so claimed rewards cannot be tapped.
                    layout = (LinearLayout) inflater.inflate(R.layout.rewards_item_tmpl, null);
                    ivReward = (ImageView) layout.findViewById(R.id.iv_reward);
                    tvTitle = (TextView) layout.findViewById(R.id.tv_reward_title);

                    if (dto.getImage().trim().length() > 0) {
                        Picasso.with(getActivity())
                                .load(Uri.parse(dto.getImage()))
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.no_media)
                                .into(ivReward);
                    }

                    tvTitle.setText(dto.getClaimStatusTitle());
                    tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    // Colour follows the status text, compared ignoring case: Claim Received is
                    // amber, Processed is deep orange and Delivered is green. Any other status
                    // keeps the template's text colour, since each tile is freshly inflated.
                    if (dto.getClaimStatusTitle().equalsIgnoreCase("Claim Received")) {
                        tvTitle.setTextColor(getResources().getColor(R.color.amber_900));
                    } else if (dto.getClaimStatusTitle().equalsIgnoreCase("Processed")) {
                        tvTitle.setTextColor(getResources().getColor(R.color.deep_orange_700));
                    } else if (dto.getClaimStatusTitle().equalsIgnoreCase("Delivered")) {
                        tvTitle.setTextColor(getResources().getColor(R.color.green_700));
                    }

                    lnMainRewardsHistory.addView(layout);
                }

                hsvRewardsHistory.addView(lnMainRewardsHistory);

            } else {
                cvRewardsHistory.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a new dialog on every call and overwrites progressDialog, so only the latest dialog
     * can be dismissed through the field. Because it is non-cancelable, the back key does not
     * close it; a handler message or onDestroyView does.
     */
    public void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(msg);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so every handler branch and
     * onDestroyView can call it unconditionally.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed first so a request still in flight does not leave it showing after
        // the view is gone. unbind then nulls the bound view fields through the ViewBinder.
        dismissProgressDialog();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Sends the same session values as the dashboard request plus the chosen reward's codes. The
     * outcome arrives on handler as CLAIM_REWARD_SUCCESS or CLAIM_REWARD_FAIL, and offline only a
     * toast is shown.
     */
    private void claimReward(int rewardTypeCode, int rewardTemplateCode) {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                NetworkHandler.getClaimReward(TAG, handler, token, heMasterId, isTallint, HCUserId,
                        rewardTypeCode, rewardTemplateCode);
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the server's message is shown. The dashboard is not reloaded here, so the point totals
     * and history stay as last loaded until getDashboardData runs again. A reply without message
     * throws inside the try, and no toast appears.
     */
    private void parseClaimRewardSuccess(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String message = jsonObject.getString("message");
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
