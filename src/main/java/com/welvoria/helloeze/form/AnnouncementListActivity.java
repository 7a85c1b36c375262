/*
 * Lists announcements for a group, filtered by a radio choice of own, team or all, and loads them
 * from the server ten at a time as the user scrolls to the end. Each filter change or page request
 * goes through getAnnouncementList, and its reply reaches the handler, which parses it, appends
 * rows to announcementList and rebuilds the adapter and toolbar title. Tapping a row or choosing
 * copy takes the message from the local database, or fetches its details from the server, and then
 * opens SendMessageActivity. serviceFlag allows one page request at a time, and refreshFlag makes
 * the list reload on return from that screen.
 */
package com.welvoria.helloeze.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.AnnouncementListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AnnouncementListDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.listener.AnnouncementListInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneManagerApplication;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementListActivity extends HelloEzeFormModuleActivity implements AnnouncementListInterface {

    /**
     * Number of announcements the server reports for the current filter. A value of 0 means it is
     * not yet known, which lets getAnnouncementList ask for the first page.
     */
    public int totalCount;
    private String formTitle;

    /**
     * Static reference to the live instance, which onDestroy clears only while it still points to
     * that instance.
     */
    public static Activity fa;
    @Bind(R.id.ln_old_form)
    LinearLayout lnOldForm;
    @Bind(R.id.iv_clear)
    ImageView ivClear;

    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.tv_no_item)
    TextView tvNoItem;
    private ArrayList<AnnouncementListDto> announcementList;
    private AnnouncementListAdapter announcementListAdapter;

    @Bind(R.id.rg_filter)
    RadioGroup rgFilter;
    @Bind(R.id.rb_myself)
    RadioButton rbMyself;
    @Bind(R.id.rb_my_team)
    RadioButton rbMyTeam;
    @Bind(R.id.rb_all)
    RadioButton rbAll;


    /**
     * Total row count last reported by the scroll listener, compared with totalCount to tell
     * whether more pages exist.
     */
    private int preLast;
    /**
     * First visible row at the last scroll, restored by populateListView after it replaces the
     * adapter.
     */
    private int scrollSelectedPosition;
    private boolean serviceFlag;

    private Context context = this;
    /**
     * Set when SendMessageActivity is opened, so onResume reloads the list once on return.
     */
    private boolean refreshFlag;
    /**
     * Filter sent to the server: 1 for own, 2 for team and 0 for all, chosen by the radio group.
     */
    private int filterValue = 1;
    /**
     * isNormal and isTaxSaving come from each list reply, and while both are 0 the New menu item
     * stays hidden.
     */
    private int isNormal;



    private int isTaxSaving;

    private HelloEzeFormDto formDto;

    private int pageNo;
    /**
     * Page size for scroll loading, and the page number arithmetic in getAnnouncementList assumes
     * it is 10.
     */
    private int limit = 10;
    /**
     * Tells SendMessageActivity to open the message as a copy. copy sets it before a detail fetch
     * that may finish later, and openActivity resets it after launching.
     */
    private boolean isCopy;
    private String learnMessageId;
    private int groupId;
    private MessageDto messageDto;
    private static final String TAG = AnnouncementListActivity.class.getSimpleName();

    /**
     * Receives network results, keyed by arg1, on the thread that created the activity. Both list
     * outcomes clear serviceFlag so that the next page can be requested.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.arg1) {

                // announcement list result
                case Constant.MessageState.GET_ANNOUNCEMENT_LIST_SUCCESS:
                    dismissProgressDialog();
                    serviceFlag = false;
                    parseAnnouncementListResponse((JSONObject) message.obj);
                    break;
                // announcement list error
                case Constant.MessageState.GET_ANNOUNCEMENT_LIST_FAIL:
                    dismissProgressDialog();
                    serviceFlag = false;
                    handleInvalidToken(message);
                    break;

                // message details result
                case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS:
                    dismissProgressDialog();
                    parseMessageDetailsSuccess((JSONObject) message.obj);
                    break;
                // message details error
                case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        // A 401 status in arg2 ends the session and closes the screen, while other failures only
        // dismiss the dialog.
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        // Views must be bound before getIntentValue and handleUiElement run, because both of them
        // use the views.
        ButterKnife.bind(this);
        HelloEzeFormDto dto =  (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
        formTitle = dto.getFormName();
        fa = this;

        getIntentValue();
        handleUiElement();

        // Runs after handleUiElement registers the group listener, so the change reaches that
        // listener and loads the first page with filter 1.
        rbMyself.setChecked(true);


    }

    @Override
    protected void onResume() {
        super.onResume();
        if(refreshFlag){
            refreshList();
        }

    }

    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * Reloads everything already shown in one request, as page 1 with a page size equal to the
     * loaded count rounded up to a multiple of 10 (minimum 10). With 35 items loaded, it asks for
     * page 1 of size 40. Nothing
     * happens while offline, and refreshFlag stays set so the next resume tries again.
     */
    private void refreshList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                refreshFlag = false;
                int size =10;
                if(announcementList.size()>size){
                    size = ((announcementList.size() + 9) / 10) * 10;
                }
                // The reply appends into this fresh list, so the reloaded rows replace the old
                // ones instead of being added to them twice.
                announcementList = new ArrayList<>();
                showProgressDialog("Loading...");
                NetworkHandler.getAnnouncementList(TAG, handler, token, groupId,filterValue,1,size);
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
            groupId = intent.getIntExtra("groupId",0);
            // A non-blank learnMessageId shows the banner that leads back to the old form list. If
            // messageDto is absent, this call throws and the catch skips both the banner setup and
            // the formDto lookup, which leaves formDto null.
            learnMessageId = messageDto.getLearnMessageId();
            if (learnMessageId.trim().length() > 0) {
                lnOldForm.setVisibility(View.VISIBLE);
                invisibleHeader(lnOldForm);
            } else {
                lnOldForm.setVisibility(View.GONE);
            }
            // 1033 is the announcement form id
            formDto = new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_SEND_MESSAGE,groupId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleUiElement() {

        // The banner opens the older form list and replaces this screen, while the clear icon only
        // hides the banner.
        lnOldForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFormListActivity(groupId,learnMessageId);
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnOldForm.setVisibility(View.GONE);
            }
        });


        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice resets the list, totalCount and serviceFlag before loading, so
                // getAnnouncementList treats it as a first load: totalCount 0 passes its size
                // check and an empty list gives page 1. Clearing serviceFlag lets the new request
                // start even while one is in flight, and that method then cancels the older one.
                switch (checkedId) {
                    case R.id.rb_myself:
                        filterValue = 1;
                        announcementList = new ArrayList<>();
                        serviceFlag = false;
                        totalCount = 0;
                        getAnnouncementList();
                        break;

                    case R.id.rb_my_team:
                        filterValue = 2;
                        announcementList = new ArrayList<>();
                        serviceFlag = false;
                        totalCount = 0;
                        getAnnouncementList();
                        break;

                    case R.id.rb_all:
                        filterValue = 0;
                        announcementList = new ArrayList<>();
                        serviceFlag = false;
                        totalCount = 0;
                        getAnnouncementList();
                        break;
                }
            }
        });

        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Latest scroll values, which isScrollCompleted reads once scrolling changes state.
            private int currentFirstVisibleItem;
            private int currentScrollState;
            private int currentVisibleItemCount;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                this.currentScrollState = scrollState;
                this.isScrollCompleted();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                this.currentFirstVisibleItem = firstVisibleItem;
                this.currentVisibleItemCount = visibleItemCount;
                preLast = totalItemCount;
                scrollSelectedPosition = firstVisibleItem;
            }

            // loads the next page once the list is scrolled to its end
            private void isScrollCompleted() {
                announcementListAdapter.notifyDataSetChanged();
                // The last row is on screen when the rows from the first visible one onward all
                // fit: with 20 rows, first visible 14 and 6 visible, 20 - 14 == 6. A load starts
                // only once scrolling has stopped and the row count differs from the server count,
                // so at 20 rows of 20 nothing is requested.
                if (preLast - currentFirstVisibleItem == currentVisibleItemCount) {
                    if (this.currentScrollState == SCROLL_STATE_IDLE && preLast != totalCount) {
                        getAnnouncementList();

                    }
                }
            }
        });
    }

    private void initToolbar() {

        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // With formTitle "Notices" and totalCount 12 the title reads "Notices (12)". With no
            // results the plain title is shown, and each parsed page calls this again so the count
            // stays current.
            if(totalCount>0){
                toolbar.setTitle(formTitle+" ("+totalCount+")");
            }else {
                toolbar.setTitle(formTitle);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void getAnnouncementList() {
        try {
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // serviceFlag blocks overlapping page requests. It is set here and cleared when
                // a response or an error arrives.
                if (!serviceFlag) {
                    // Proceeds when the server has more rows than are loaded, or when totalCount
                    // is 0 before the first reply or after a reset.
                    if (announcementList.size() < totalCount || totalCount == 0) {
                        serviceFlag = true;
                        // The next page follows from the rows already loaded at 10 per page: 0
                        // rows gives page 1, and 20 or 25 rows give page 3.
                        pageNo = (announcementList.size() / 10);
                        pageNo++;
                        showProgressDialog("Loading...");
                        // A request still in flight for the previous filter is cancelled, so its
                        // items are not appended to the list that was reset for this one.
                        EZEOneManagerApplication.getInstance().cancelPendingRequests(TAG);
                        NetworkHandler.getAnnouncementList(TAG, handler, token, groupId,filterValue,pageNo,limit);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseAnnouncementListResponse(JSONObject result) {
        try {
            if (result != null) {
                boolean status = result.getBoolean("status");
                if (status) {
                    // A false status or null data leaves the list and screen as they were, and the
                    // handler has already cleared serviceFlag.
                    if (!result.isNull("data")) {
                        serviceFlag = false;
                        result = WelvoRiaCommonClass.decryptDecompress(context, result);
                        // count becomes totalCount, which getAnnouncementList and the scroll
                        // listener compare with the loaded size to decide whether to fetch more.
                        totalCount = result.getInt("count");
                        isNormal = result.getInt("isNormal");
                        isTaxSaving = result.getInt("isTaxSaving");
                        JSONArray jsonArray = result.getJSONArray("announcementList");
                        // Rows are appended, so pages build up in order. A missing key throws,
                        // which keeps the rows added before it but skips the toolbar, list and
                        // menu updates below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            AnnouncementListDto dto = new AnnouncementListDto();
                            dto.setTransId(item.getInt("transId"));
                            dto.setParentId(item.getString("parentId"));
                            dto.setCreatedDate(CommonClass.getHelloEzeDate(item.getString("createdDate")));
                            dto.setTitle(item.getString("title"));
                            dto.setIsDraft(item.getInt("isDraft"));
                            dto.setSenderName(item.getString("senderName"));
                            dto.setTotalCount(item.getInt("total"));
                            dto.setReadCount(item.getInt("read"));
                            dto.setUnReadCount(item.getInt("unRead"));
                            dto.setIsSender(item.getInt("isSender"));
                            dto.setAnnouncementType(item.getInt("announcementType"));
                            announcementList.add(dto);
                        }
                        initToolbar();
                        populateListView();
                        // Re-runs onPrepareOptionsMenu so that the New item reflects the new
                        // isNormal and isTaxSaving.
                        invalidateOptionsMenu();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            if(announcementList!=null&& !announcementList.isEmpty()){
                lvList.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                // A new adapter over the whole list is built for every page, and setSelection then
                // returns to the row saved by the scroll listener so the view does not jump back
                // to the top.
                announcementListAdapter = new AnnouncementListAdapter(context, R.layout.leave_balance_list_item_tmpl, announcementList,this,isNormal,isTaxSaving);
                lvList.setAdapter(announcementListAdapter);
                lvList.setSelection(scrollSelectedPosition);
                announcementListAdapter.notifyDataSetChanged();
                lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AnnouncementListDto dto = announcementListAdapter.getItemAtPosition(position);
                        launchAnnouncementFormActivity(dto,false);

                    }
                });
            }else{
                // An empty or null list shows the no-item text in place of the list.
                tvNoItem.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    private void launchAnnouncementFormActivity(AnnouncementListDto dto,boolean flag) {
        try{
        isCopy = false;
        // A true flag starts a new announcement with a blank MessageDto. A false flag opens the
        // chosen one from the local database by transId, or fetches it from the server when it is
        // not stored, and in that case parseMessageDetailsSuccess opens the screen later.
        if(flag){
            messageDto = new MessageDto();
            openActivity(null);
        }else {
            messageDto = new MessageDbHelper(context).getServerMessage(dto.getTransId());
            if (messageDto == null) {
                getMessageDetailsActivity(dto);
            } else {
               openActivity(null);
            }
        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openActivity(JSONObject jsonObject) {
        try {
            refreshFlag = true;
            Intent intent = new Intent(context, SendMessageActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("messageDto", messageDto);
            // formData is passed only when the details came from a server reply.
            if(jsonObject!=null){
                intent.putExtra("formData",jsonObject.toString());
            }
            intent.putExtra("isCopy", isCopy);
            intent.putExtra("helloEzeFormDto", formDto);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            // Reset after launching so that a later plain open is not treated as a copy.
            isCopy = false;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_new);
        // Hidden when both flags are 0, which is also their state before the first list reply, or
        // when no form details were loaded.
        if((isNormal==0&&isTaxSaving==0)||formDto==null){
            menuItem.setVisible(false);
        }else {
            menuItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_new) {
            launchAnnouncementFormActivity(null,true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void readStatus(int position) {
        try{
            // The adapter calls this with a row position, which indexes announcementList because
            // the adapter was built over that list.
            AnnouncementListDto dto = announcementList.get(position);
            Intent intent = new Intent(context,AnnouncementReadStatusActivity.class);
            intent.putExtra("announcementListDto",dto);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void copy(int position) {
        try{
            AnnouncementListDto dto = announcementList.get(position);
            messageDto = new MessageDbHelper(context).getServerMessage(dto.getTransId());
            // Set before a possible server fetch, because on that path openActivity runs only
            // after parseMessageDetailsSuccess.
            isCopy = true;
            if(messageDto==null){
                getMessageDetailsActivity(dto);
            }else {
                openActivity(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getMessageDetailsActivity(AnnouncementListDto dto) {
        try {
            // When offline, nothing is sent and no screen opens.
            if (EZEOneUtil.isConnectedToInternet(context)) {
                showProgressDialog("Loading...");
                NetworkHandler.getMessageDetails(TAG, handler, token, dto.getTransId(), dto.getParentId(),HelloEzeConstant.FORM_SEND_MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseMessageDetailsSuccess(JSONObject result) {
        try {
            if (result != null) {
                boolean status = result.getBoolean("status");
                if (status) {
                    if (!result.isNull("data")) {
                        // The reply is decoded before any field is read. Required keys throw when
                        // missing and the catch then opens nothing, while the optional keys below
                        // fall back to 0 or an empty string.
                        result = WelvoRiaCommonClass.decryptDecompress(context, result);
                        messageDto = new MessageDto();
                        messageDto.setGroupId(groupId);
                        messageDto.setMessageId(result.getInt("messageId"));
                        messageDto.setMessageStatus(result.getInt("messageStatus"));
                        messageDto.setPriority(result.getInt("priority"));
                        messageDto.setSenderId(result.getInt("senderId"));
                        messageDto.setSenderName(result.getString("senderName"));
                        messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
                        messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(result.getString("createdDate")));
                        // createdDate also fills updatedDate.
                        messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(result.getString("createdDate")));
                        messageDto.setMessageType(result.getInt("messageType"));
                        messageDto.setMessage(result.getString("message"));

                        if (result.has("messageLink") && !result.isNull("messageLink")) {
                            messageDto.setMessageLink(result.getString("messageLink"));
                        } else {
                            messageDto.setMessageLink("");
                        }
                        if (result.has("formId")) {
                            messageDto.setFormId(result.getInt("formId"));
                        } else {
                            messageDto.setFormId(0);
                        }

                        if (result.has("transId")) {
                            messageDto.setServerTransactionId(result.getString("transId"));
                        } else {
                            messageDto.setServerTransactionId("0");
                        }

                        if (result.has("currentStatus")) {
                            messageDto.setCurrentStatus(result.getInt("currentStatus"));
                        } else {
                            messageDto.setCurrentStatus(0);
                        }
                        if (result.has("currentTransId")) {
                            messageDto.setCurrentTransId(result.getInt("currentTransId"));
                        } else {
                            messageDto.setCurrentTransId(0);
                        }

                        if (result.has("accessUserType")) {
                            messageDto.setUserAccessType(result.getInt("accessUserType"));
                        } else {
                            messageDto.setUserAccessType(0);
                        }

                        if (result.has("parentId") && !result.isNull("parentId")) {
                            messageDto.setParentId(result.getInt("parentId"));
                        } else {
                            messageDto.setParentId(0);
                        }

                        if (result.has("formData") && !result.isNull("formData")) {
                            JSONObject formDataObject = result.getJSONObject("formData");
                            messageDto.setFormData(formDataObject.toString());
                            // A parentId inside formData overrides the top-level one, and the
                            // value is reset to 0 when formData lacks it.
                            if (formDataObject.has("parentId") && !formDataObject.isNull("parentId")) {
                                messageDto.setParentId(formDataObject.getInt("parentId"));
                            } else {
                                messageDto.setParentId(0);
                            }

                            if (formDataObject.has("status") && !formDataObject.isNull("status")) {
                                messageDto.setFormStatus(formDataObject.getInt("status"));
                            } else {
                                messageDto.setFormStatus(0);
                            }
                        } else {
                            messageDto.setFormData("");
                        }


                        // receiverId is set only when it is present and not empty, so otherwise
                        // the new MessageDto keeps its default.
                        if (result.has("receiverId") && !result.isNull("receiverId")) {
                            if (!result.getString("receiverId").equals("")) {
                                messageDto.setReceiverId(result.getString("receiverId"));
                            }
                        }

                        // optJSONObject yields null when formData is absent or is not an object,
                        // and in that case no formData extra is sent.
                        openActivity(result.optJSONObject("formData"));

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
