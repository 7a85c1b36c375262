/*
 * Lists jobs from the server and lets the user open, comment on, refer, like and share each one.
 * onActivityCreated reads fragment arguments and stored preferences, then requests the list; every
 * reply comes back through the one handler, which dismisses the progress dialog and routes by
 * msg.arg1. A like is toggled locally first and later confirmed, corrected or undone, with
 * selectedPosition and erJobListDto naming the row; reqId and jobTitle hold the shared job until
 * its link arrives. A 401 on any failed reply logs the session out and finishes the host activity.
 */
package com.welvoria.employeereferral.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.welvoria.employeereferral.activity.ERJobCommentList;
import com.welvoria.employeereferral.activity.ERJobDetailsActivity;
import com.welvoria.employeereferral.activity.ERJobReferActivity;
import com.welvoria.employeereferral.adapter.ERJobListRecyclerAdapter;
import com.welvoria.employeereferral.dto.ERJobListDto;
import com.welvoria.employeereferral.dto.JobListMasterDto;
import com.welvoria.employeereferral.listener.ShareJobInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.home.listener.LandingPageInterface;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonUtils;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.utils.WelvoRiaConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both listener interfaces the adapter receives, which is why populateListView passes
 * this twice.
 */
public class ERJobsFragment extends Fragment implements LandingPageInterface, ShareJobInterface {

    /**
     * Passed as the first argument of every NetworkHandler call made here.
     */
    private static final String TAG = ERJobsFragment.class.getSimpleName();
    /**
     * Each showProgressDialog creates a new dialog and overwrites this reference;
     * dismissProgressDialog acts only on the one stored here.
     */
    private ProgressDialog progressDialog;
    private String token;
    private PreferenceHelper preferenceHelper;
    /**
     * Sent in the like request body and with the share-link request.
     */
    private String HCUserId;
    /**
     * heMasterId comes from the fragment arguments, is sent with every request and is passed to
     * each activity opened here; it stays null without arguments.
     */
    private String groupId, heMasterId;
    @Bind(R.id.lv_list)
    RecyclerView lvList;
    /**
     * Null until a reply with a "list" arrives; each such reply replaces it, and the positions
     * passed to the listener methods index into it.
     */
    ArrayList<ERJobListDto> jobList;
    ERJobListRecyclerAdapter erJobListRecyclerAdapter;
    /**
     * Stays null while no reply has had a "masters" object, and is then passed to the adapter as
     * null.
     */
    JobListMasterDto masterDto;
    /**
     * reqId and jobTitle are written by shareJob and read when the link reply is handled, so a
     * second share before that reply uses the newer job.
     */
    private String reqId,jobTitle,formTitle;
    /**
     * selectedPosition is the row of the latest like; isTallint is a stored preference sent with
     * each request.
     */
    private int selectedPosition,isTallint;
    /**
     * The row object of the latest like; toggleLike and parseLikeResponse both change it, so a
     * like reply is applied to the row liked last.
     */
    private ERJobListDto erJobListDto;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    private MessageDbHelper messageDbHelper;
    /**
     * Chooses the list's layout direction, is sent with the list request and is passed to the
     * adapter.
     */
    private int languageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_er_jobs, container, false);
        // Fills lvList and tvNoItem through the generated ViewBinder; they are null before this
        // runs and again after onDestroyView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments and preferences must be read first, because getJobList sends token,
        // heMasterId, isTallint and languageId, and settingUiElement needs languageId.
        getBundleValue();
        initClassReference();
        getJobList();
        settingUiElement();
    }

    /**
     * Without arguments, heMasterId and groupId stay null.
     */
    private void getBundleValue() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                heMasterId = bundle.getString("heMasterId");
                groupId = bundle.getString("groupId");
            }
        }
        catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(getActivity());
            token = preferenceHelper.GetValueFromSharedPrefs("Token");
            isTallint = preferenceHelper.GetIntFromSharedPrefs("isTallint");
            HCUserId = preferenceHelper.GetValueFromSharedPrefs("HCUserId");
            languageId = preferenceHelper.GetIntFromSharedPrefs("languageId");
            messageDbHelper = new MessageDbHelper(getActivity());
        }
        catch (Exception exe){
            exe.printStackTrace();
        }
    }

    private void settingUiElement() {

        try {
            // languageId 3 is laid out right-to-left
            if (languageId==WelvoRiaConstant.LANGUAGE_TYPE_ARABIC){
                lvList.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }else {
                lvList.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getJobList() {

        try {

            // Offline, only a toast appears; populateListView is not called, so neither the list
            // nor the empty text changes visibility.
            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                // Dismissed by the handler on GET_ER_JOB_SUCCESS or GET_ER_JOB_FAIL.
                showProgressDialog("Loading...");
                NetworkHandler.getERJobList(TAG, handler, token, heMasterId, isTallint,languageId);
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Expects status plus data holding masters and list. Every missing or null field becomes ""
     * for strings or 0 for ints, so the rows built here hold no nulls.
     */
    private void parseJobListSuccess(JSONObject jsonObject) {

        if (jsonObject!=null){
            try {

                // isNull is also true for an absent key, so without data even status is not read
                // and the previous jobList is shown.
                if (!jsonObject.isNull("data")){
                    // A missing status throws; the catch then skips populateListView, leaving the
                    // screen as it was.
                    boolean status=jsonObject.getBoolean("status");
                    if (status){
                        JSONObject innerData= jsonObject.getJSONObject("data");
                        // masterDto is replaced only when "masters" is present; otherwise the
                        // earlier one, or null, goes to the adapter.
                        if (innerData.has("masters")&&!innerData.isNull("masters")){
                            masterDto=new JobListMasterDto();
                            JSONObject objectMaster=innerData.getJSONObject("masters");
                            if (objectMaster.has("likeFlag")&&!objectMaster.isNull("likeFlag")){
                                masterDto.setLikeFlag(objectMaster.getInt("likeFlag"));
                            }else {
                                masterDto.setLikeFlag(0);
                            }
                            if (objectMaster.has("commentFlag")&&!objectMaster.isNull("commentFlag")){
                                masterDto.setCommentFlag(objectMaster.getInt("commentFlag"));
                            }else {
                                masterDto.setCommentFlag(0);
                            }
                            if (objectMaster.has("shareFlag")&&!objectMaster.isNull("shareFlag")){
                                masterDto.setShareFlag(objectMaster.getInt("shareFlag"));
                            }else {
                                masterDto.setShareFlag(0);
                            }
                            if (objectMaster.has("empJobApply")&&!objectMaster.isNull("empJobApply")){
                                masterDto.setEmpJobApply(objectMaster.getInt("empJobApply"));
                            }else {
                                masterDto.setEmpJobApply(0);
                            }
                            if (objectMaster.has("empResumeSave")&&!objectMaster.isNull("empResumeSave")){
                                masterDto.setEmpResumeSave(objectMaster.getInt("empResumeSave"));
                            }else {
                                masterDto.setEmpResumeSave(0);
                            }
                        }

                        // Without "list", jobList keeps its earlier value, possibly null, which
                        // populateListView shows as the empty text.
                        if (innerData.has("list")&&!innerData.isNull("list")){
                            jobList=new ArrayList<>();
                            JSONArray array= innerData.getJSONArray("list");
                            ERJobListDto erJobListDto;
                            // Rows keep the array order, so an array of three objects gives
                            // positions 0, 1 and 2 in jobList and in the list view.
                            for (int i=0;i<array.length();i++){
                                JSONObject object=array.getJSONObject(i);
                                erJobListDto=new ERJobListDto();

                                if (object.has("requirementId")&&!object.isNull("requirementId")){
                                    erJobListDto.setReqId(object.getString("requirementId"));
                                }else {
                                    erJobListDto.setReqId("");
                                }

                                if (object.has("jobTitle")&&!object.isNull("jobTitle")){
                                    erJobListDto.setTitle(object.getString("jobTitle"));
                                }else {
                                    erJobListDto.setTitle("");
                                }

                                if (object.has("jobCode")&&!object.isNull("jobCode")){
                                    erJobListDto.setJobCode(object.getString("jobCode"));
                                }else {
                                    erJobListDto.setJobCode("");
                                }

                                if (object.has("jobDescription")&&!object.isNull("jobDescription")){
                                    erJobListDto.setJobDescription(object.getString("jobDescription"));
                                }else {
                                    erJobListDto.setJobDescription("");
                                }

                                if (object.has("expFrom")&&!object.isNull("expFrom")){
                                    erJobListDto.setExpFrom(object.getString("expFrom"));
                                }else {
                                    erJobListDto.setExpFrom("");
                                }

                                if (object.has("expTo")&&!object.isNull("expTo")){
                                    erJobListDto.setExpTo(object.getString("expTo"));
                                }else {
                                    erJobListDto.setExpTo("");
                                }

                                if (object.has("likeCount")&&!object.isNull("likeCount")){
                                    erJobListDto.setLikeCount(object.getInt("likeCount"));
                                }else {
                                    erJobListDto.setLikeCount(0);
                                }

                                if (object.has("commentCount")&&!object.isNull("commentCount")){
                                    erJobListDto.setCommentCount(object.getInt("commentCount"));
                                }else {
                                    erJobListDto.setCommentCount(0);
                                }
                                // toggleLike treats 0 as not liked and any other value as liked.
                                if (object.has("isLike")&&!object.isNull("isLike")){
                                    erJobListDto.setIsLike(object.getInt("isLike"));
                                }else {
                                    erJobListDto.setIsLike(0);
                                }

                                jobList.add(erJobListDto);
                            }
                        }
                    }
                }
                // Also runs when status is false, showing whatever jobList already holds.
                populateListView();
            }
            catch (Exception exe){
                exe.printStackTrace();
            }
        }
    }

    /**
     * A new adapter and layout manager are built on each call, so the list is rebuilt from
     * scratch.
     */
    private void populateListView() {
        try {
            // Null and empty are treated alike: the list is hidden and tvNoItem shown.
            if (jobList == null || jobList.isEmpty()) {
                lvList.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            } else {
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);

                erJobListRecyclerAdapter = new ERJobListRecyclerAdapter(getActivity(), jobList, masterDto, this, this,languageId);
                lvList.setAdapter(erJobListRecyclerAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(layoutManager);

            }
        }
        catch (Exception exe){
            exe.printStackTrace();
        }
    }

    /**
     * arg1 selects the reply kind and obj carries the parsed JSON on success; arg2 is read only on
     * failures, by handleInvalidToken. Values of arg1 not listed here are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case Constant.MessageState.GET_ER_JOB_SUCCESS:
                    // Every branch dismisses first; like requests open no dialog, so for them this
                    // only closes one left from another request.
                    dismissProgressDialog();
                    JSONObject jsonObject=(JSONObject) msg.obj;
                    parseJobListSuccess(jsonObject);
                    break;

                case Constant.MessageState.GET_ER_JOB_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.LIKE_SUCCESS:
                    dismissProgressDialog();
                    JSONObject likeObject=(JSONObject) msg.obj;
                    parseLikeResponse(likeObject);
                    break;

                case Constant.MessageState.LIKE_FAIL:
                    dismissProgressDialog();
                    // Undoes the local toggle from likeJob before checking for a 401.
                    toggleLike();
                    handleInvalidToken(msg);
                    break;

                case Constant.MessageState.GET_ER_JOB_LINK_SUCCESS:
                    dismissProgressDialog();
                    JSONObject linkObject=(JSONObject) msg.obj;
                    parseJobLinkSuccess(linkObject);
                    break;

                case Constant.MessageState.GET_ER_JOB_LINK_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;



            }
        }
    };

    @Override
    public void onDestroyView() {
        // The dialog is closed before the views go; unbind then nulls lvList and tvNoItem.
        dismissProgressDialog();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Not cancelable, so it stays until a handler branch or onDestroyView dismisses it.
     */
    public void showProgressDialog(String s) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(s);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Skips when no dialog was ever shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void handleInvalidToken(Message msg) {

        try {
            // Only 401 acts: the session is logged out and the host activity finished; other
            // failures end with the dialog dismissed and no message.
            if (msg.arg2 == 401) {

                WelvoRiaCommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the details screen for the chosen row with its reqId; a position outside jobList is
     * caught and printed.
     */
    @Override
    public void takeAction(int selectedPosition) {

        try {
            ERJobListDto erJobListDto = jobList.get(selectedPosition);

            Intent intent = new Intent(getActivity(), ERJobDetailsActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("reqId", erJobListDto.getReqId());
            startActivity(intent);
        }
        catch (Exception exe){
            exe.printStackTrace();
        }

    }

    @Override
    public void shareJob(int selectedPosition) {

        try {
            ERJobListDto erJobListDto = jobList.get(selectedPosition);
            // Kept in fields because the share text is built only when the link reply reaches
            // parseJobLinkSuccess.
            reqId = erJobListDto.getReqId();
            jobTitle=erJobListDto.getTitle();

            getShareLink();

        }
        catch (Exception exe){
            exe.printStackTrace();
        }
    }

    @Override
    public void likeJob(int selectedPosition) {

        // Stored so toggleLike and parseLikeResponse notify the adapter about the same row.
        this.selectedPosition=selectedPosition;

        erJobListDto = jobList.get(this.selectedPosition);
        // The toggle happens before the server answers.
        toggleLike();
        String reqId=erJobListDto.getReqId();
        // Sends the state after the toggle: a row at isLike 0 becomes 1 locally and like_flag 1 is
        // posted.
        postLikeForJob(erJobListDto.getIsLike(),reqId);
    }

    private void postLikeForJob(int isLike,String reqId) {

        // Offline, nothing is sent and the local toggle from likeJob is undone.
        if (EZEOneUtil.isConnectedToInternet(getActivity())) {
            try {

                // The body carries req_id, HCUserId and like_flag; heMasterId and isTallint travel
                // as separate arguments.
                JSONObject object=new JSONObject();

                object.put("req_id",reqId);
                object.put("HCUserId",HCUserId);
                object.put("like_flag",isLike);

                NetworkHandler.getERJobLikeCall(TAG, handler, token, heMasterId, isTallint,object);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            toggleLike();
        }

    }

    /**
     * Toggles the like of erJobListDto; a second call undoes the first. isLike 0 becomes 1 and the
     * count rises, e.g. 4 to 5; any other value becomes 0 and the count falls, e.g. 5 to 4.
     */
    private void toggleLike() {
        try {
            if (erJobListDto.getIsLike()==0){
                erJobListDto.setIsLike(1);
                erJobListDto.setLikeCount(erJobListDto.getLikeCount()+1);
            }else {
                erJobListDto.setIsLike(0);
                erJobListDto.setLikeCount(erJobListDto.getLikeCount()-1);
            }
            // Passes the row as payload so only that item is rebound.
            erJobListRecyclerAdapter.notifyItemChanged(selectedPosition,erJobListDto);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With status true and data, the server's isLike and likeCount replace the local values, each
     * defaulting to 0; with status false the local toggle is undone; with status true but no data
     * the local toggle stays.
     */
    private void parseLikeResponse(JSONObject object) {

        try {
            if (object!=null){
                boolean statusBoolean=object.getBoolean("status");
                if (statusBoolean){
                    if (object.has("data")&&!object.isNull("data")){
                        JSONObject jsonObject = object.getJSONObject("data");
                        if (jsonObject.has("isLike") && !jsonObject.isNull("isLike")) {
                            erJobListDto.setIsLike(jsonObject.getInt("isLike"));
                        } else {
                            erJobListDto.setIsLike(0);
                        }
                        if (jsonObject.has("likeCount") && !jsonObject.isNull("likeCount")) {

                            // Example: the toggle showed 5 and the server returns 6, so the row
                            // shows 6.
                            erJobListDto.setLikeCount(jsonObject.getInt("likeCount"));
                        } else {
                            erJobListDto.setLikeCount(0);
                        }
                        erJobListRecyclerAdapter.notifyItemChanged(selectedPosition,erJobListDto);
                    }
                } else {
                    toggleLike();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the comment list for the chosen row with heMasterId and its reqId.
     */
    @Override
    public void commentJob(int selectedPosition) {

        try {
            ERJobListDto erJobListDto = jobList.get(selectedPosition);

            Intent intent = new Intent(getActivity(), ERJobCommentList.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("reqId", erJobListDto.getReqId());
            startActivity(intent);
        }
        catch (Exception exe){
            exe.printStackTrace();
        }

    }

    /**
     * Opens the refer screen for the chosen row with its reqId and heMasterId.
     */
    @Override
    public void referJob(int selectedPosition) {

        try {

            ERJobListDto erJobListDto = jobList.get(selectedPosition);

            Intent intent = new Intent(getActivity(), ERJobReferActivity.class);
            intent.putExtra("reqId", erJobListDto.getReqId());
            intent.putExtra("heMasterId", heMasterId);
            startActivity(intent);

        }
        catch (Exception exe){
            exe.printStackTrace();
        }
    }

    /**
     * Uses the reqId field set by shareJob; the dialog is dismissed when the link reply arrives,
     * success or failure.
     */
    private void getShareLink() {
        try {

            if (EZEOneUtil.isConnectedToInternet(getActivity())) {
                showProgressDialog("Loading...");
                NetworkHandler.getERJobShareLink(TAG, handler, token, heMasterId, isTallint, reqId,HCUserId);
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Shares only when status is true and data holds a non-null link; otherwise nothing is shown
     * to the user.
     */
    private void parseJobLinkSuccess(JSONObject jsonObject) {

        if (jsonObject!=null){
            try {

                if (!jsonObject.isNull("data")){
                    boolean status=jsonObject.getBoolean("status");
                    if (status){
                        JSONObject innerData= jsonObject.getJSONObject("data");
                        if (innerData.has("link")&&!innerData.isNull("link")){
                            String actualLink=innerData.getString("link");
                            // Example: jobTitle "Android Developer" puts that title in the second
                            // line and the link alone on the last line.
                            String parsingString= "Hello,\nYour friend have shared the "+jobTitle+" job opportunity.\nTo know more about the job click on the below url.\n"+actualLink;
                            // The link goes both inside the text and as its own argument.
                            CommonUtils.Share(getActivity(), CommonUtils.getShareApplication(), parsingString,actualLink);
                        }
                    }
                }

            }
            catch (Exception exe){
                exe.printStackTrace();
            }
        }
    }
}
