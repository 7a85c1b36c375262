/*
 * Shows paged applicant resume search results, lets the user select applicants and tags them to a
 * requirement. The fragment arguments supply a token, a master id, a requirement id and a JSON
 * search filter. getResultList sends that filter with a page number and limit, and the handler
 * passes each reply to parseApplicantResumeSearchList, which appends rows and rebuilds the
 * adapter. Scrolling to the bottom asks for the next page, and serviceFlag stops requests from
 * overlapping. Row checks and the select-all box update one shared selection list, count and Add
 * button, and Add posts the chosen applicant ids.
 */
package com.welvoria.helloeze.form.applicant.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInSkillDto;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.form.applicant.ApplicantDetailsActivity;
import com.welvoria.helloeze.form.applicant.ApplicantMatchingRequirementActivity;
import com.welvoria.helloeze.form.applicant.ApplicantProfileViewActivity;
import com.welvoria.helloeze.form.applicant.adapter.CvSearchResultListAdapter;
import com.welvoria.helloeze.form.applicant.dto.ApplicantResumeSearchDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.SubmissionMailerInterface;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helloeze.listener.SingleSelectInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ApplicantSearchResultFragment extends Fragment implements SingleSelectInterface, SubmissionMailerInterface {
    private static final String TAG = ApplicantSearchFragment.class.getSimpleName();
    private String token;
    private String heMasterId;
    private ProgressDialog progressDialog;
    private ArrayList<ApplicantResumeSearchDto> resumeSearchList;
    private CvSearchResultListAdapter cvSearchResultListAdapter;
    /**
     * Number of currently selected rows; drives the "Selected" label and whether Add is enabled.
     */
    private int count = 0;
    private JSONObject requestObject;
    /**
     * Page number sent as "start", recomputed from the loaded row count before each request.
     */
    private int pageNo;
    /**
     * Page size sent as "limit"; the page math in getResultList divides by the same 10.
     */
    private int limit = 10;
    private ArrayList<ApplicantResumeSearchDto> selectedResumeList;
    /**
     * Item count last reported by the list's onScroll, compared against totalCount to decide
     * whether more pages exist.
     */
    private int preLast;
    /**
     * True while a search request is in flight; getResultList refuses to send another until a
     * reply or failure clears it.
     */
    private boolean serviceFlag;
    /**
     * Position just past the last visible row, restored after each adapter rebuild.
     */
    private int scrollSelectedPosition;
    /**
     * Total number of matches reported by the server, 0 until the first reply or after
     * resetPagination.
     */
    public int totalCount;
    private int requirementId;
    private boolean isChanged;
    private static final int INTENT_APPLICANT_DETAILS = 1002;
    /**
     * True only after the user's finger lifts from the select-all box; code sets it false before
     * changing the box itself.
     */
    private boolean onTouchFlag;
    private PreferenceHelper preferenceHelper;
    /**
     * Raw JSON filter string from the arguments, reparsed for every page request.
     */
    String data;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.btn_add_applicant_to_req)
    Button btnAdd;
    @Bind(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @Bind(R.id.tv_selected_count)
    TextView tvSelectedCount;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.APPLICANT_RESUME_SEARCH_SUCCESS:
                    dismissProgressDialog();
                    parseApplicantResumeSearchList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.APPLICANT_RESUME_SEARCH_FAIL:
                    serviceFlag = false;
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case Constant.MessageState.APPLICANT_CV_TAGGING_SUCCESS:
                    dismissProgressDialog();
                    parseApplicantCvTaggingResponse((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.APPLICANT_CV_TAGGING_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Acts only on a 401 in arg2: it logs out the session and finishes the host activity. Any
     * other failure code is ignored silently.
     */
    private void handleInvalidToken(Message msg) {
        try {
            switch (msg.arg2) {
                case 401:
                    WelvoRiaCommonClass.logoutSession(getActivity());
                    getActivity().finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ApplicantSearchResultFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applicant_search_result, container, false);
        // ButterKnife fills lvList, btnAdd, cbSelectAll and tvSelectedCount from the inflated
        // view; they are null before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initializeUiElements creates the lists and preference helper that
        // getBundleValues needs, because getBundleValues starts the first search at once. The
        // listeners are attached only after that.
        initializeUiElements();
        getBundleValues();
        handleUiElements();
        handleUiElement();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initializeUiElements() {
        try {
            selectedResumeList = new ArrayList<>();
            requestObject = new JSONObject();
            preferenceHelper = new PreferenceHelper(getActivity());
            resumeSearchList = new ArrayList<>();
            // Add starts disabled and grey until at least one applicant is selected.
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_grey_500)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fragment arguments and starts loading page one. The filter string is kept in data
     * because every page request rebuilds its body from it. A missing requirementId reads as 0,
     * and tagging then only shows a prompt instead of sending.
     */
    private void getBundleValues() {
        try {
            Bundle bundle = getArguments();
            token = bundle.getString("token");
            heMasterId = bundle.getString("heMasterId");
            data = bundle.getString("requestObject");
            requirementId = bundle.getInt("requirementId");
            requestObject = new JSONObject(data);
            getResultList();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleUiElements() {
        // Load-more handling: onScroll records positions, and once scrolling stops,
        // isScrollCompleted checks whether the last item is on screen.
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentFirstVisibleItem;
            private int currentVisibleItemCount;
            int currentScrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                // preLast holds how many items the list has, and scrollSelectedPosition remembers
                // the row just past the visible ones for populateListView to restore.
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem + visibleItemCount;
            }

            private void isScrollCompleted() {
                cvSearchResultListAdapter.notifyDataSetChanged();
                // The last item is visible when the items from the first visible row onward equal
                // the visible count. For example, 10 items with row 4 first and 6 rows visible
                // gives 10 - 4 = 6. Another page is asked for only if the list holds fewer items
                // than the server's total.
                if (preLast - currentFirstVisibleItem == currentVisibleItemCount
                        && this.currentScrollState == SCROLL_STATE_IDLE) {
                    if (preLast != totalCount) {
                        getResultList();
                    }
                }
            }
        });
    }

    /**
     * Requests the next page of results. It does nothing while a request is outstanding or once
     * every result is loaded. A totalCount of 0 means no reply has come yet, so the first call
     * always passes the guard.
     */
    private void getResultList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                if (!serviceFlag && (resumeSearchList.size() < totalCount || totalCount == 0)) {
                    serviceFlag = true;
                    // The page number comes from the rows already loaded, in pages of 10: with 0
                    // rows start is 1, and with 20 rows it is 20 / 10 + 1 = 3.
                    pageNo = resumeSearchList.size() / 10;
                    pageNo = pageNo + 1;
                    showProgressDialog("Loading...");
                    // Rebuilding from the original filter string means each request carries only
                    // the user's filter plus this page's start and limit.
                    requestObject = new JSONObject(data);
                    requestObject.put("start", pageNo);
                    requestObject.put("limit", limit);
                    // The reply arrives on handler as APPLICANT_RESUME_SEARCH_SUCCESS or
                    // APPLICANT_RESUME_SEARCH_FAIL.
                    NetworkHandler.getApplicantResumeSearchList(heMasterId, TAG, handler, token, requestObject,preferenceHelper.GetIntFromSharedPrefs("isTallint"),preferenceHelper.GetValueFromSharedPrefs("HCUserId"));

                }
            } else {
                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each applicant in the reply to resumeSearchList, then rebuilds the list. totalCount
     * is replaced by the server's count on every reply. A reply with status false changes nothing
     * else, and a null data section empties the list.
     */
    private void parseApplicantResumeSearchList(JSONObject response) {
        try {
            // Any reply clears serviceFlag, so later page requests are not blocked.
            serviceFlag = false;
            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {
                    JSONObject dataObject = response.getJSONObject("data");
                    totalCount = dataObject.getInt("count");
                    if (dataObject.has("applicantList") && !dataObject.isNull("applicantList")) {
                        JSONArray characteristicsJsonArray = dataObject.getJSONArray("applicantList");
                        for (int i = 0; i < characteristicsJsonArray.length(); i++) {
                            JSONObject singleObject = characteristicsJsonArray.getJSONObject(i);
                            ApplicantResumeSearchDto resumeSearchDto = new ApplicantResumeSearchDto();
                            // Each plain field falls back to 0, 0.0 or an empty string when it is
                            // absent or null, so rows never hold null strings.
                            if (singleObject.has("applicantId") && !singleObject.isNull("applicantId")) {
                                resumeSearchDto.setApplicantId(singleObject.getInt("applicantId"));
                            } else {
                                resumeSearchDto.setApplicantId(0);
                            }

                            if (singleObject.has("score") && !singleObject.isNull("score")) {
                                resumeSearchDto.setScore(singleObject.getString("score"));
                            } else {
                                resumeSearchDto.setScore("");
                            }
                            if (singleObject.has("name") && !singleObject.isNull("name")) {
                                resumeSearchDto.setName(singleObject.getString("name"));
                            } else {
                                resumeSearchDto.setName("");
                            }
                            if (singleObject.has("mobileISD") && !singleObject.isNull("mobileISD")) {
                                resumeSearchDto.setMobileISD(singleObject.getString("mobileISD"));
                            } else {
                                resumeSearchDto.setMobileISD("");
                            }
                            if (singleObject.has("mobileNumber") && !singleObject.isNull("mobileNumber")) {
                                resumeSearchDto.setMobileNumber(singleObject.getString("mobileNumber"));
                            } else {
                                resumeSearchDto.setMobileNumber("");
                            }
                            if (singleObject.has("experience") && !singleObject.isNull("experience")) {
                                // Read with its fraction, so 3.5 years stays 3.5.
                                resumeSearchDto.setExperience((float) singleObject.getDouble("experience"));
                            } else {
                                resumeSearchDto.setExperience(0.0f);
                            }
                            if (singleObject.has("employer") && !singleObject.isNull("employer")) {
                                resumeSearchDto.setEmployer(singleObject.getString("employer"));
                            } else {
                                resumeSearchDto.setEmployer("");
                            }
                            if (singleObject.has("jobTitle") && !singleObject.isNull("jobTitle")) {
                                resumeSearchDto.setJobTitle(singleObject.getString("jobTitle"));
                            } else {
                                resumeSearchDto.setJobTitle("");
                            }
                            if (singleObject.has("emailId") && !singleObject.isNull("emailId")) {
                                resumeSearchDto.setEmailId(singleObject.getString("emailId"));
                            } else {
                                resumeSearchDto.setEmailId("");
                            }
                            if (singleObject.has("imageUrl") && !singleObject.isNull("imageUrl")) {
                                resumeSearchDto.setImageUrl(singleObject.getString("imageUrl"));
                            } else {
                                resumeSearchDto.setImageUrl("");
                            }

                            if (singleObject.has("cvPath") && !singleObject.isNull("cvPath")) {
                                resumeSearchDto.setCvPath(singleObject.getString("cvPath"));
                            } else {
                                resumeSearchDto.setCvPath("");
                            }

                            if (singleObject.has("cvFileExt") && !singleObject.isNull("cvFileExt")) {
                                resumeSearchDto.setCvFileExt(singleObject.getString("cvFileExt"));
                            } else {
                                resumeSearchDto.setCvFileExt("");
                            }

                            ArrayList<ManpowerEducationDto> educationDtoArrayList = new ArrayList<>();
                            // Each nested array is parsed in its own try block, so a bad entry
                            // stops only that array. Entries read before it, and the applicant row
                            // itself, are kept. getString throws when educationName or
                            // specializationName is missing.
                            if (singleObject.has("education") && !singleObject.isNull("education")) {
                                try {
                                    JSONArray educationJsonArray = singleObject.getJSONArray("education");
                                    for (int k = 0; k < educationJsonArray.length(); k++) {
                                        JSONObject singleEducationObject = educationJsonArray.getJSONObject(k);
                                        ManpowerEducationDto educationDto = new ManpowerEducationDto();
                                        educationDto.setEducationTitle(singleEducationObject.getString("educationName"));
                                        educationDto.setSpecializationTitle(singleEducationObject.getString("specializationName"));
                                        educationDtoArrayList.add(educationDto);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            resumeSearchDto.setEducation(educationDtoArrayList);

                            ArrayList<InterviewWalkInSkillDto> walkInSkillDtos = new ArrayList<>();
                            if (singleObject.has("keySkills") && !singleObject.isNull("keySkills")) {
                                try {
                                    JSONArray skillArray = singleObject.getJSONArray("keySkills");
                                    for (int ks = 0; ks < skillArray.length(); ks++) {
                                        JSONObject singleSkillObject = skillArray.getJSONObject(ks);
                                        if (skillArray.length() != 0) {
                                            InterviewWalkInSkillDto interviewWalkInSkillDto = new InterviewWalkInSkillDto();
                                            if (singleSkillObject.has("skillId") && !singleSkillObject.isNull("skillId")) {
                                                interviewWalkInSkillDto.setSkillId(singleSkillObject.getInt("skillId"));
                                            } else {
                                                interviewWalkInSkillDto.setSkillId(0);
                                            }

                                            // skillName is required: getString throws if it is
                                            // missing, ending the skill list at that entry.
                                            interviewWalkInSkillDto.setSkillName(singleSkillObject.getString("skillName"));
                                            walkInSkillDtos.add(interviewWalkInSkillDto);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            resumeSearchDto.setKeySkills(walkInSkillDtos);

                            ArrayList<ManpowerLocationDto> locationDtoArrayList = new ArrayList<>();
                            if (singleObject.has("location") && !singleObject.isNull("location")) {
                                try {
                                    JSONArray locationJsonArray = singleObject.getJSONArray("location");
                                    for (int l = 0; l < locationJsonArray.length(); l++) {
                                        JSONObject singleLocationObject = locationJsonArray.getJSONObject(l);
                                        ManpowerLocationDto locationDto = new ManpowerLocationDto();
                                        // locationName is required in the same way; locationId
                                        // falls back to 0.
                                        locationDto.setLocationName(singleLocationObject.getString("locationName"));
                                        if (singleLocationObject.has("locationId") && !singleLocationObject.isNull("locationId")) {
                                            locationDto.setLocationId(singleLocationObject.getInt("locationId"));
                                        } else {
                                            locationDto.setLocationId(0);
                                        }
                                        locationDtoArrayList.add(locationDto);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            resumeSearchDto.setLocation(locationDtoArrayList);
                            resumeSearchList.add(resumeSearchDto);
                        }
                    }
                    // Runs even when applicantList is absent, so the count label still shows the
                    // new totalCount.
                    populateListView();
                } else {
                    resumeSearchList = new ArrayList<>();
                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // Builds a fresh adapter over the whole accumulated list on each reply, passing this
            // fragment as both callbacks, one for opening a row and one for checking it.
            cvSearchResultListAdapter = new CvSearchResultListAdapter(getActivity(), R.layout.ezeone_contact_list_item_tmpl, resumeSearchList, this, this);
            lvList.setAdapter(cvSearchResultListAdapter);
            // Replacing the adapter resets the list position, so this jumps back near the row the
            // user had scrolled to.
            lvList.setSelection(scrollSelectedPosition);
            cvSearchResultListAdapter.notifyDataSetChanged();
            setUpTotalSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Add button only sends a request; the list is left as it is until the reply
                // arrives.
                tagApplicantsToRequirement();
            }
        });

        // Tracks whether the select-all box is being changed by the user's touch
        cbSelectAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchFlag = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        onTouchFlag = true;
                        break;
                }
                // Returning false lets the checkbox still handle the touch. This listener runs
                // before the box processes ACTION_UP and toggles, so onTouchFlag is already true
                // when a tap changes the state.
                return false;
            }
        });

        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user tap rewrites the selection: checking selects every loaded row and
                // unchecking deselects all. The setChecked calls in isChecked clear onTouchFlag
                // first, so they skip this loop and only refresh the Add button.
                if (onTouchFlag) {
                    if (!resumeSearchList.isEmpty()) {
                        // The selection list is rebuilt from scratch, so rows that were already
                        // selected are not added twice. After checking, count equals the loaded
                        // rows, for example 10 of a totalCount of 25.
                        selectedResumeList = new ArrayList<>();
                        count = 0;
                        for (int i = 0; i < resumeSearchList.size(); i++) {
                            if (cbSelectAll.isChecked()) {
                                resumeSearchList.get(i).setSelected(cbSelectAll.isChecked());
                                selectedResumeList.add(resumeSearchList.get(i));
                                count++;
                                setUpTotalSelected();
                            } else {
                                resumeSearchList.get(i).setSelected(cbSelectAll.isChecked());
                                selectedResumeList.remove(resumeSearchList.get(i));
                                count = 0;
                                setUpTotalSelected();
                            }
                            cvSearchResultListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Add is enabled only while at least one applicant is selected.
                if (count == 0) {
                    btnAdd.setEnabled(false);
                    btnAdd.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_grey_500)));
                } else {
                    btnAdd.setEnabled(true);
                    btnAdd.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button)));
                }
            }
        });

    }

    /**
     * Shows, for example, "Selected: 3/25", where 25 is the server total and not the loaded rows.
     * The label stays hidden until a reply reports a positive total.
     */
    private void setUpTotalSelected() {
        try {
            if (totalCount > 0) {
                tvSelectedCount.setVisibility(View.VISIBLE);
                tvSelectedCount.setText("Selected: " + count + "/" + totalCount);
            } else {
                tvSelectedCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends reqId and an applicant array of {applicantId} objects built from selectedResumeList.
     * Without a requirement id it only shows a prompt. The applicant array is added only when
     * something is selected.
     */
    private void tagApplicantsToRequirement() {
        try {
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                if (requirementId != 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reqId", requirementId);
                    if (selectedResumeList != null && !selectedResumeList.isEmpty()) {
                        JSONArray characteristicsArray = new JSONArray();
                        for (int i = 0; i < selectedResumeList.size(); i++) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("applicantId", selectedResumeList.get(i).getApplicantId());
                            characteristicsArray.put(jsonObject1);
                        }
                        requestObject.put("isTallint",preferenceHelper.GetIntFromSharedPrefs("isTallint"));
                        requestObject.put("HCUserId",preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                        jsonObject.put("applicant", characteristicsArray);
                    }
                    // The reply comes back through handler as APPLICANT_CV_TAGGING_SUCCESS or
                    // APPLICANT_CV_TAGGING_FAIL.
                    showProgressDialog("Tagging Applicants");
                    NetworkHandler.applicantCvTaggingToRequirement(TAG, handler, token, heMasterId, jsonObject,preferenceHelper.GetIntFromSharedPrefs("isTallint"),preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
                } else {
                    Toast.makeText(getActivity(), "Please Select Requirement to Tag", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a successful status, shows the server's message and finishes the host activity with
     * RESULT_OK and isChanged true, so the caller can refresh. A false status leaves the screen
     * open with no message.
     */
    private void parseApplicantCvTaggingResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                Toast.makeText(getActivity(), "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                isChanged = true;
                Intent intent = new Intent();
                intent.putExtra("isChanged", isChanged);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchApplicantMatchingRequirementActivity() {
        try {
            Intent intent = new Intent(getActivity(), ApplicantMatchingRequirementActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Creates a new dialog that cannot be cancelled on each call. progressDialog holds only the
     * latest one, which is the one dismissProgressDialog closes.
     */
    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void selectItem(int position) {
        // Called by the adapter when a row is opened. position indexes resumeSearchList, the same
        // list the adapter shows.
        ApplicantResumeSearchDto resumeSearchDto = resumeSearchList.get(position);
        launchSearchApplicantsDetailsActivity(resumeSearchDto);
    }

    private void launchSearchApplicantsDetailsActivity(ApplicantResumeSearchDto resumeSearchDto) {
        try {
            Intent intent = new Intent(getActivity(), ApplicantDetailsActivity.class);
            intent.putExtra("resumeSearchDto", resumeSearchDto);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("requirementId", requirementId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Started for a result so that onActivityResult can reload the list when the details
            // screen reports a change.
            startActivityForResult(intent, INTENT_APPLICANT_DETAILS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchApplicantsProfileViewActivity() {
        try {
            Intent intent = new Intent(getActivity(), ApplicantProfileViewActivity.class);
            intent.putExtra("resumeSearchList", resumeSearchList);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("requirementId", requirementId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void isChecked(int position) {
        ApplicantResumeSearchDto resumeSearchDto = resumeSearchList.get(position);
        if (!resumeSearchDto.isSelected()) {
            resumeSearchDto.setSelected(true);
            count++;
            // When every loaded row is selected, the select-all box is checked too, with
            // onTouchFlag cleared first so its listener does not reselect every row. For example,
            // with 10 rows loaded, checking the tenth row checks the box.
            if (resumeSearchList.size() == count) {
                onTouchFlag = false;
                cbSelectAll.setChecked(true);
            }
            selectedResumeList.add(resumeSearchDto);
            setUpTotalSelected();
        } else {
            resumeSearchDto.setSelected(false);
            selectedResumeList.remove(resumeSearchDto);
            count--;
            // Unselecting any row unchecks select-all, again without running the select-all loop.
            onTouchFlag = false;
            cbSelectAll.setChecked(false);
            setUpTotalSelected();
        }
        resumeSearchList.set(position, resumeSearchDto);
        // Redraws the rows so the changed check state shows.
        cvSearchResultListAdapter.notifyDataSetChanged();
        if (count == 0) {
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_grey_200)));
        } else {
            btnAdd.setEnabled(true);
            btnAdd.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button)));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from the details screen, the isChanged flag is saved to preferences. When
        // it is true, the list is cleared and reloaded from page 1.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case INTENT_APPLICANT_DETAILS:
                        isChanged = data.getBooleanExtra("isChanged", false);
                        preferenceHelper.SaveBooleanValueToSharedPrefs("isChanged", isChanged);
                        if (isChanged) {
                            resetPagination();
                            getResultList();
                        }
                        break;

                }
                break;
        }
    }

    /**
     * Clears everything that getResultList's guard and page math depend on. With zero rows and
     * totalCount 0, the next call passes the guard and asks for start 1. The selection is dropped
     * too, so count and the selection list stay in step with the empty list.
     */
    private void resetPagination() {
        try {
            pageNo = 0;
            scrollSelectedPosition = 0;
            totalCount = 0;
            resumeSearchList.clear();
            selectedResumeList.clear();
            count = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
