/*
 * Shows one group's general requests as a paged list and opens a request form when a row or the
 * new-item menu entry is chosen. Pages are requested through NetworkHandler, and replies come back
 * to the Handler keyed on msg.arg1. Each page is parsed into DTOs appended to
 * generalRequestFormList, and then the list view is rebuilt. Scrolling to the last row at rest
 * asks for the next page, and the page number is derived from how many rows are already held.
 * serviceFlag, totalCount, preLast and scrollSelectedPosition are shared between the scroll
 * listener, the fetch and the parse.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.GeneralRequestListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.GeneralRequestFormDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralRequestListForm extends HelloEzeFormModuleActivity {
	private static final String TAG = "GeneralRequestListForm";
	@Bind(R.id.ln_old_form) LinearLayout lnOldForm;
	@Bind(R.id.iv_clear) ImageView ivClear;
	@Bind(R.id.lv_list) ListView lvList;
	@Bind(R.id.tv_no_item) TextView tvNoItem;
	private Context context = this;
	/**
	 * Set in onCreate to this instance and cleared in onDestroy only while it still points here,
	 * so a newer instance's reference survives an older one being destroyed.
	 */
	public static Activity fa;

	private ArrayList<GeneralRequestFormDto> generalRequestFormList;
	private GeneralRequestListAdapter generalRequestListAdapter;
	private String formTitle;
	/**
	 * Total item count last reported by the scroll listener; compared with totalCount to decide
	 * whether another page exists.
	 */
	private int preLast;
	/**
	 * Row count the server reported in the latest page; 0 until a page parses, and the fetch
	 * treats 0 as not yet known.
	 */
	public int totalCount;
	private int limit = 10;
	private int pageNo;
	/**
	 * True while a list request is in flight and cleared when its response or failure arrives, so
	 * overlapping scroll events cannot start a second request.
	 */
	private boolean serviceFlag;
	private int groupId;
	private MessageDto messageDto;
	private String learnMessageId;
	/**
	 * First visible row at the last scroll event; restored after each page rebuilds the adapter so
	 * the list does not jump back to the top.
	 */
	private int scrollSelectedPosition;

	/**
	 * Success replies carry the response JSONObject in msg.obj; failures go through
	 * handleInvalidToken with the status in msg.arg2.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
				// general request list loaded
				case Constant.MessageState.GET_GENERAL_REQUEST_LIST_SUCCESS:
					dismissProgressDialog();
					// Cleared before parsing so a later scroll can fetch again even if parsing
					// throws.
					serviceFlag = false;
					JSONObject jsonObject = (JSONObject) msg.obj;
					parseResponse(jsonObject);
					break;

				// message details loaded
				case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS:
					dismissProgressDialog();
					JSONObject jsonObject1 = (JSONObject) msg.obj;
					parseMessageDetailsSuccess(jsonObject1);
					break;

				case Constant.MessageState.GET_GENERAL_REQUEST_LIST_FAIL:
					dismissProgressDialog();
					serviceFlag = false;
					handleInvalidToken(msg);
					break;

				case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:
					dismissProgressDialog();
					handleInvalidToken(msg);
			}
		}
	};

	/**
	 * Only a 401 in arg2 logs the session out and closes the screen; any other failure leaves the
	 * list as it is, and the next scroll to the end retries.
	 */
	private void handleInvalidToken(Message msg) {
		if (msg.arg2 == 401) {
			WelvoRiaCommonClass.logoutSession(context);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_request_list_form);
		// Must run before getIntentValue and handleUiElement, which both touch the bound views.
		ButterKnife.bind(this);

		// The launching intent must carry this DTO; its form name becomes the toolbar title, so
		// this must come before initToolbar.
		HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
		formTitle = helloEzeFormDto.getFormName();
		fa = this;
		initToolbar();
		// Creates generalRequestFormList, which getGeneralRequestList reads on the next line but
		// one.
		getIntentValue();
		handleUiElement();
		getGeneralRequestList();
	}

	private void initToolbar() {
		try{
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle(formTitle);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

			toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
			toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void getIntentValue() {
		try{
			Intent intent = getIntent();
			messageDto = (MessageDto) intent.getSerializableExtra("messageDto");
			groupId = intent.getIntExtra("groupId", 0);
			learnMessageId = messageDto.getLearnMessageId();
			// A non-blank learn message id shows the banner that leads to the older form list; a
			// blank one hides it.
			if(learnMessageId.trim().length()>0){
				lnOldForm.setVisibility(View.VISIBLE);
				invisibleHeader(lnOldForm);
			}else{
				lnOldForm.setVisibility(View.GONE);
			}
			generalRequestFormList = new ArrayList<>();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void handleUiElement() {

		lnOldForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The older list replaces this screen rather than stacking on it, so Back does not
				// return here.
				openFormListActivity(groupId, learnMessageId);
				finish();
			}
		});

		ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the banner only for this screen instance; nothing is stored.
				lnOldForm.setVisibility(View.GONE);
			}
		});

		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int currentVisibleItemCount;
			private int currentScrollState;
			private int currentFirstVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				currentScrollState = scrollState;
				this.isScrollCompleted();

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				this.currentFirstVisibleItem = firstVisibleItem;
				this.currentVisibleItemCount = visibleItemCount;
				preLast = totalItemCount;
				// Activity fields rather than listener fields, because populateListView and
				// isScrollCompleted read them too.
				scrollSelectedPosition=firstVisibleItem;

			}

			// loads the next page once the list has been scrolled to its end
			private void isScrollCompleted() {
				generalRequestListAdapter.notifyDataSetChanged();
				// Example: with 30 rows held, first visible row 22 and 8 rows visible, 30 - 22 ==
				// 8 means the last row is on screen; once the list is idle, a page is requested
				// unless 30 equals totalCount.
				if (((preLast - currentFirstVisibleItem) == currentVisibleItemCount) && (currentScrollState == SCROLL_STATE_IDLE)) {
					if(preLast != totalCount){
						getGeneralRequestList();
					}
				}
			}
		});
	}

	private void getGeneralRequestList() {
		try{
			// When offline, or while a request is pending, the call does nothing and shows no
			// message.
			if(EZEOneUtil.isConnectedToInternet(context) && !serviceFlag){
				// When the count is known (non-zero) and already reached, no request is made; a
				// count of 0 lets the first request through.
				if (generalRequestFormList.size() >=totalCount && totalCount!=0) {
				} else {
					serviceFlag = true;
					// Pages are 1-based: with 20 rows held and limit 10, 20 / 10 = 2, so page 3 is
					// requested.
					pageNo = generalRequestFormList.size() / limit;
					pageNo = pageNo + 1;
					showProgressDialog("Loading...");
					NetworkHandler.getGeneralRequestList(TAG, handler, token, groupId, pageNo, limit);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void parseResponse(JSONObject jsonObject) {
		try{
			if (jsonObject != null) {
				// A false status or null data appends nothing and leaves the list view untouched.
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					serviceFlag = false;
					if (!jsonObject.isNull("data")) {
						// The decrypted object, not the raw response, holds count and
						// generalRequests.
						JSONObject jsonObject2 = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
						// Overwritten by every page, so the latest reply sets when scrolling stops
						// fetching.
						totalCount = jsonObject2.getInt("count");
						JSONArray jsonArray = jsonObject2.getJSONArray("generalRequests");
						// Rows are appended after those from earlier pages in the order replies
						// arrive.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							GeneralRequestFormDto generalRequestFormDto = new GeneralRequestFormDto();
							generalRequestFormDto.setGeneralRequestTypeTitle(jsonObject1.getString("typeTitle"));
							generalRequestFormDto.setSenderName(jsonObject1.getString("sender"));
							generalRequestFormDto.setCreatedDate(CommonClass.getDate(jsonObject1.getString("createdDate")));
							generalRequestFormDto.setStatusTitle(jsonObject1.getString("status"));
							generalRequestFormDto.setJustification(jsonObject1.getString("justification"));
							generalRequestFormDto.setStatusBy(jsonObject1.getString("statusBy"));
							generalRequestFormDto.setStatusUpdatedDate(CommonClass.getDate(jsonObject1.getString("statusUpdatedDate")));
							generalRequestFormDto.setBudgetAmount(jsonObject1.getString("budgetAmount"));
							generalRequestFormDto.setCurrency(jsonObject1.getString("budgetCurrency"));
							// A missing or mistyped key throws, which is caught at the end of the
							// method; rows already added stay, but populateListView is skipped for
							// this page.
							generalRequestFormDto.setBudgetFrequency(jsonObject1.getInt("budgetFrequency"));
							// The title is the form's frequency choice of that id (0 to 3).
							generalRequestFormDto.setBudgetFrequencyTitle(new String[] {"One Time", "Day", "Month", "Year"}[generalRequestFormDto.getBudgetFrequency()]);
							generalRequestFormDto.setParentId(jsonObject1.getString("parentId"));
							generalRequestFormDto.setTransId(jsonObject1.getInt("transId"));
							generalRequestFormList.add(generalRequestFormDto);
						}
						populateListView();
					}
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	private void populateListView() {
		// With no rows, the no-item label takes the list's place.
		if (generalRequestFormList == null || generalRequestFormList.isEmpty()) {
			tvNoItem.setVisibility(View.VISIBLE);
			lvList.setVisibility(View.GONE);
		} else {
			lvList.setVisibility(View.VISIBLE);
			tvNoItem.setVisibility(View.GONE);
			// A new adapter over the same list is built for each page, so the selection is set
			// again afterwards to keep the scroll position.
			generalRequestListAdapter = new GeneralRequestListAdapter(
					context, R.layout.leave_balance_list_item_tmpl, generalRequestFormList);
			lvList.setAdapter(generalRequestListAdapter);
			lvList.setSelection(scrollSelectedPosition);
			generalRequestListAdapter.notifyDataSetChanged();
			// Replaced on every rebuild; it reads the adapter field, so it always uses the current
			// adapter.
			lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					GeneralRequestFormDto generalRequestFormDto = generalRequestListAdapter.getItemAtPosition(position);
					openGeneralRequestForm(generalRequestFormDto, false);
				}
			});
		}
	}

	/**
	 * A new request opens the form with an empty MessageDto. An existing one first tries the
	 * locally stored message for its transId, and if there is none, it fetches the details and
	 * opens the form from the Handler reply.
	 */
	private void openGeneralRequestForm(GeneralRequestFormDto generalRequestFormDto, boolean isNewRequest) {
		try{
			if(isNewRequest){
				messageDto = new MessageDto();
				openActivity(null);
			}else{
				// The messageDto field is what openActivity puts into the intent, so it must be
				// set before that call.
				messageDto = new MessageDbHelper(context).getServerMessage(generalRequestFormDto.getTransId());
				if (messageDto == null) {
					getMessageDetailsActivity(generalRequestFormDto);
				} else {
					openActivity(null);
				}

			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void getMessageDetailsActivity(GeneralRequestFormDto generalRequestFormDto) {
		try{
			// When offline, the tap opens nothing and shows no message.
			if(EZEOneUtil.isConnectedToInternet(context)){
				showProgressDialog("Loading...");
				NetworkHandler.getMessageDetails(TAG, handler, token, generalRequestFormDto.getTransId(), generalRequestFormDto.getParentId(), HelloEzeConstant.FORM_GENERAL_REQUEST);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}


	}

	/**
	 * formData is attached only when the caller passes server details; local and new requests pass
	 * null.
	 */
	private void openActivity(JSONObject object) {
		try{
			Intent intent = new Intent(context, GeneralRequestFormActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("messageDto", messageDto);
			if(object!=null){
				intent.putExtra("formData", object.toString());
			}
			// The form definition is read for the general-request form type within this group.
			intent.putExtra("helloEzeFormDto", new MessageDbHelper(context).getFormDetails(HelloEzeConstant.FORM_GENERAL_REQUEST, groupId));
			context.startActivity(intent);
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Builds a MessageDto from the decrypted details, using defaults where optional keys are
	 * absent, then opens the form with the details' formData.
	 */
	private void parseMessageDetailsSuccess(JSONObject jsonObject) {
		try{
			if (jsonObject != null) {
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					if (!jsonObject.isNull("data")) {

						JSONObject jsonObject1 = WelvoRiaCommonClass.decryptDecompress(context, jsonObject);
						messageDto = new MessageDto();
						messageDto.setGroupId(groupId);
						messageDto.setMessageId(jsonObject1.getInt("messageId"));
						messageDto.setMessageStatus(jsonObject1.getInt("messageStatus"));
						messageDto.setPriority(jsonObject1.getInt("priority"));
						messageDto.setSenderId(jsonObject1.getInt("senderId"));
						messageDto.setSenderName(jsonObject1.getString("senderName"));
						messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
						messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(jsonObject1.getString("createdDate")));
						// The updated date is taken from createdDate as well.
						messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(jsonObject1.getString("createdDate")));
						messageDto.setMessageType(jsonObject1.getInt("messageType"));
						messageDto.setMessage(jsonObject1.getString("message"));
						if (jsonObject1.has("messageLink") && !jsonObject1.isNull("messageLink")) {
							messageDto.setMessageLink(jsonObject1.getString("messageLink"));
						} else {
							messageDto.setMessageLink("");
						}

						// These checks test presence but not JSON null, so a null formId, transId,
						// currentStatus, currentTransId or accessUserType makes the getter throw,
						// and the form does not open.
						if (jsonObject1.has("formId")) {
							messageDto.setFormId(jsonObject1.getInt("formId"));
						} else {
							messageDto.setFormId(0);
						}

						if (jsonObject1.has("transId")) {
							messageDto.setServerTransactionId(jsonObject1.getString("transId"));
						} else {
							messageDto.setServerTransactionId("0");
						}

						if (jsonObject1.has("currentStatus")) {
							messageDto.setCurrentStatus(jsonObject1.getInt("currentStatus"));
						} else {
							messageDto.setCurrentStatus(0);
						}

						if (jsonObject1.has("currentTransId")) {
							messageDto.setCurrentTransId(jsonObject1.getInt("currentTransId"));
						} else {
							messageDto.setCurrentTransId(0);
						}

						if (jsonObject1.has("accessUserType")) {
							messageDto.setUserAccessType(jsonObject1.getInt("accessUserType"));
						} else {
							messageDto.setUserAccessType(0);
						}

						if (jsonObject1.has("parentId") && !jsonObject1.isNull("parentId")) {
							messageDto.setParentId(jsonObject1.getInt("parentId"));
						} else {
							messageDto.setParentId(0);
						}

						if (jsonObject1.has("formData") && !jsonObject1.isNull("formData")) {
							JSONObject formDataJson = jsonObject1.getJSONObject("formData");
							messageDto.setFormData(formDataJson.toString());
							// When formData is present, its parentId replaces the top-level one,
							// even with 0 if formData lacks it. For example, a top-level 12 with
							// no parentId in formData ends as 0.
							if (formDataJson.has("parentId") && !formDataJson.isNull("parentId")) {
								messageDto.setParentId(formDataJson.getInt("parentId"));
							} else {
								messageDto.setParentId(0);
							}

							if (formDataJson.has("status") && !formDataJson.isNull("status")) {
								messageDto.setFormStatus(formDataJson.getInt("status"));
							} else {
								messageDto.setFormStatus(0);
							}
						} else {
							messageDto.setFormData("");
						}

						if(jsonObject1.has("receiverId") && !jsonObject1.isNull("receiverId")){
							// An empty receiverId leaves the receiver unset on the new DTO.
							if(!jsonObject1.getString("receiverId").equals("")){
								messageDto.setReceiverId(jsonObject1.getString("receiverId"));
							}
						}

						// optJSONObject returns null when formData is absent or not an object, and
						// openActivity then omits the formData extra.
						JSONObject formDataJson = jsonObject1.optJSONObject("formData");
						openActivity(formDataJson);
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_new, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menu_new:
				// The DTO is null here because the new-request branch never reads it.
				openGeneralRequestForm(null, true);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		if (fa == this) {
			fa = null;
		}
		super.onDestroy();
	}
}
