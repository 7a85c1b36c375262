/*
 * Lets a user search a group's knowledge documents and open one, shown as an image, as an HTML
 * page or through an embedded document viewer, with optional read-aloud of its speech text.
 * Startup reads the intent: a message DTO reopens a stored transaction from the local message
 * database, and otherwise a help code or an empty keyword starts a search. Search, content and
 * read-status replies arrive through NetworkHandler as Messages on the handler field, which parses
 * them into informationList and the list adapter. Tapping a row calls selectItem, which sets
 * selectedInformationDto and opens it. Opening a document also posts its read status, fetches its
 * speech text and builds docTitleArray for the related-documents sheet.
 */
package com.welvoria.helloeze.form;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.InformationFinderListAdapter;
import com.welvoria.helloeze.dto.DocumentDto;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.dto.InformationDto;
import com.welvoria.helloeze.dto.InformationFinderDto;
import com.welvoria.helloeze.listener.InformationFinderInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ActionSheet listener for the related-documents sheet and as the adapter's
 * InformationFinderInterface callback, so list rows and sheet buttons both call back into this
 * activity.
 */
public class InformationFinderActivity extends HelloEzeFormModuleActivity implements ActionSheet.ActionSheetListener, InformationFinderInterface {

	private static final String TAG = InformationFinderActivity.class.getSimpleName();
	private Context context = this;
	private RelativeLayout rlWebView;
	private WebView wbView;
	private LinearLayout lnSearchView;
	private LinearLayout lnSearch;
	private TextView tvNoList,tvSearchAgain,tvFeedback,tvPlay,tvStop,tvMore;
	private ImageView ivClear,ivImage;
	private LinearLayout lnSearchPannel,lnOldForm;
	private ListView lvItem;
	private EditText etSearch;
	private Button btnClear;
	/**
	 * Groups returned by the last successful search; null until one arrives, and kept across
	 * Search Again so the list is not fetched again.
	 */
	private ArrayList<InformationFinderDto> informationList;
	/**
	 * Text spoken by Play; set from the DTO's speech content when a document other than an image
	 * or HTML page opens, and replaced when the content reply arrives.
	 */
	private String content = "";
	private TextToSpeech textToSpeech;
	/**
	 * Document currently open; the open, feedback and related-document actions all read it, so it
	 * must be set before openDocument runs.
	 */
	InformationDto selectedInformationDto;
	private MessageDto messageDto;
	private String learnMessageId;
	private int groupId,parentId;
	/**
	 * Titles for the action sheet; parsing overwrites it per document, but openDocument rebuilds
	 * it from the open document so index i matches entry i of its document list.
	 */
	private String formTitle,docTitleArray[];
	private ProgressDialog progressBar;
	private MessageDbHelper messageDbHelper;
	/**
	 * True while a document view is showing, false after Search Again.
	 */
	private boolean shareFlag;
	/**
	 * Handler of the latest content request; success replies from any other request are dropped,
	 * and null means none is accepted.
	 */
	private Handler contentHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_finder);
		// Without a form DTO the toolbar uses the fixed title; formTitle must be set before
		// initToolbar reads it.
		HelloEzeFormDto helloEzeFormDto = (HelloEzeFormDto) getIntent().getSerializableExtra("helloEzeFormDto");
		if(helloEzeFormDto!=null){
			formTitle = helloEzeFormDto.getFormName();
		}
		else{
			formTitle = "Knowledge Center";
		}

		// Order matters: views are found before getIntentValue uses lnOldForm and etSearch, and
		// listeners are attached last.
		initToolbar();
		initialiseUiElement();
		getIntentValue();
		handleUiElement();
	}

	private void initToolbar() {
		try {
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			// The title is parsed as HTML, so markup in the form name is rendered rather than
			// shown as text.
			toolbar.setTitle(Html.fromHtml(formTitle));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initialiseUiElement() {
		try {
			lnOldForm = (LinearLayout)findViewById(R.id.ln_old_form);
			ivClear = (ImageView)findViewById(R.id.iv_clear);
			etSearch = (EditText)findViewById(R.id.et_search);
			btnClear = (Button)findViewById(R.id.btn_clear);
			lnSearch = (LinearLayout)findViewById(R.id.ln_search);
			lnSearchPannel = (LinearLayout)findViewById(R.id.ln_search_pannel);
			tvNoList = (TextView)findViewById(R.id.tv_no_list);
			lvItem = (ListView)findViewById(R.id.lv_item);
			lnSearchView = (LinearLayout)findViewById(R.id.ln_search_view);
			rlWebView = (RelativeLayout)findViewById(R.id.rl_web_view);
			wbView = (WebView)findViewById(R.id.wb_view);
			ivImage = (ImageView)findViewById(R.id.iv_image);
			tvSearchAgain = (TextView)findViewById(R.id.tv_search_again);
			tvFeedback = (TextView)findViewById(R.id.tv_feedback);
			tvMore = (TextView)findViewById(R.id.tv_more);
			tvPlay = (TextView)findViewById(R.id.tv_play);
			tvStop = (TextView)findViewById(R.id.tv_stop);

			etSearch.setHint("Search information by keywords");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void getIntentValue() {
		try {
			Intent intent = getIntent();
			// groupId falls back to 0 when the extra is absent, and is sent with every search and
			// read-status call.
			groupId = intent.getIntExtra("groupId",0);
			if(intent.hasExtra("messageDto")){
				messageDto = (MessageDto)intent.getSerializableExtra("messageDto");
				learnMessageId = messageDto.getLearnMessageId();
				parentId = messageDto.getParentId();
			}
			// The old-form banner shows only for a non-blank learn message id, which can only come
			// from a passed message DTO.
			if(learnMessageId!=null && learnMessageId.trim().length()>0){
				lnOldForm.setVisibility(View.VISIBLE);
				invisibleHeader(lnOldForm);
			}
			else{
				lnOldForm.setVisibility(View.GONE);
			}
			// The helper must exist before getTransactionData reads stored form data.
			messageDbHelper = new MessageDbHelper(context);
			// Three entry paths: a message DTO reopens its stored transaction; a helpCode extra
			// searches with that text, or loads nothing if it is blank; otherwise the list is
			// fetched with an empty keyword.
			if(messageDto!=null){
				getTransactionData();
			}
			else if(intent.hasExtra("helpCode")){
				String helpCode = intent.getStringExtra("helpCode");
				if(helpCode!=null && helpCode.trim().length()>0){
					etSearch.setText(helpCode);
					getDocumentList();
				}
			}
			else{
				getDocumentList();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void getTransactionData() {
		try {
			// The message's local id is mapped to its form transaction id, whose saved JSON holds
			// the document to reopen.
			int localmessageId = messageDbHelper.getLocalFormTransactionId(messageDto.getLocalMessageId());
			String formData = messageDbHelper.getTransactionFormData(localmessageId);
			if(formData!=null && formData.trim().length()>0){
				JSONObject dataObject = new JSONObject(formData);
				selectedInformationDto = new InformationDto();
				selectedInformationDto.setDocId(dataObject.getString("transId"));
				// The stored CDNPath is relative, so it is prefixed with the storage base path to
				// form a full file URL.
				String url = "https://storage.googleapis.com/ezeone/"+dataObject.getString("CDNPath");
				selectedInformationDto.setFileUrl(url);
				if(dataObject.has("contentType") && !dataObject.isNull("contentType")){
					selectedInformationDto.setContentType(dataObject.getInt("contentType"));
				}
				if(dataObject.has("readStatus")){
					selectedInformationDto.setReadStatus(dataObject.getInt("readStatus"));
				}
				else{
					selectedInformationDto.setReadStatus(0);
				}
				ArrayList<DocumentDto> documentList = new ArrayList<>();
				if(dataObject.has("relatedDocuments") && !dataObject.isNull("relatedDocuments")){
					JSONArray docArray = dataObject.getJSONArray("relatedDocuments");
					if(docArray.length()>0){
						docTitleArray = new String[docArray.length()];
						for (int j=0;j<docArray.length();j++){
							JSONObject dataObject1 = docArray.getJSONObject(j);
							DocumentDto doc = new DocumentDto();
							doc.setDocTitle(dataObject1.getString("relatedDocTitle"));
							doc.setDocUrl(dataObject1.getString("fileName"));
							// Related documents without a content type default to 1.
							if(dataObject1.has("contentType") && !dataObject1.isNull("contentType")){
								doc.setContentType(dataObject1.getInt("contentType"));
							}
							else{
								doc.setContentType(1);
							}
							// Titles fill docTitleArray in the same order as documentList, so
							// title j belongs to document j.
							docTitleArray[j] = dataObject1.getString("relatedDocTitle");
							documentList.add(doc);
						}
					}
				}
				selectedInformationDto.setDocumentList(documentList);
				// Images (type 2) get no content request; for other types the request is sent
				// before openDocument so its reply can later replace the text openDocument sets.
				if(selectedInformationDto.getContentType()!=2) {
					getDocumentContent();
				}
				openDocument();
			}
			else{
				// With no saved form data the screen falls back to the search list.
				getDocumentList();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void handleUiElement(){
		// The engine initialises asynchronously; English is set only if initialisation did not
		// report ERROR.
		textToSpeech=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if(status != TextToSpeech.ERROR){
					textToSpeech.setLanguage(Locale.ENGLISH);
				}
			}
		});
		lnOldForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the form list for this learn message and finishes, so Back does not return
				// here.
				openFormListActivity(groupId,learnMessageId);
				finish();
			}
		});
		ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hides the banner; learnMessageId is kept.
				lnOldForm.setVisibility(View.GONE);
			}
		});
		lnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				getDocumentList();
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
				// Only the keyboard's Search action runs a query; returning false for other
				// actions leaves them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					getDocumentList();
					return true;
				}
				return false;
			}
		});
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the text without searching; the list keeps the last results.
				etSearch.setText("");
			}
		});
		tvSearchAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Speech is stopped before leaving the document view so it does not continue over
				// the list.
				textToSpeech.stop();
				rlWebView.setVisibility(View.GONE);
				lnSearchView.setVisibility(View.VISIBLE);
				wbView.clearView();
				shareFlag = false;
				invalidateOptionsMenu();
				// Previous results are reused; a fetch happens only when none were loaded, as
				// after opening straight from a stored transaction.
				if(informationList==null || informationList.isEmpty()){
					getDocumentList();
				}
			}
		});
		tvPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QUEUE_FLUSH drops anything still queued, so pressing Play restarts content from
				// its beginning; Play and Stop swap so only one shows.
				textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);
				tvPlay.setVisibility(View.GONE);
				tvStop.setVisibility(View.VISIBLE);
			}
		});
		tvStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textToSpeech.stop();
				tvPlay.setVisibility(View.VISIBLE);
				tvStop.setVisibility(View.GONE);
			}
		});
		tvFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFeedbackActivity();
			}
		});
		tvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDocListUi();
			}
		});
	}

	private void openFeedbackActivity(){
		try {
			Intent intent = new Intent(context,DocumentFeedbackActivity.class);
			// docId and parentId are sent as strings; parentId stays 0, sent as "0", unless a
			// message DTO supplied one.
			intent.putExtra("docId",""+selectedInformationDto.getDocId());
			intent.putExtra("groupId",groupId);
			intent.putExtra("parentId",""+parentId);
			startActivity(intent);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void openDocListUi(){
		try {
			// Each title in docTitleArray becomes a sheet button; Cancel or a tap outside
			// dismisses the sheet without action.
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("Cancel")
					.setOtherButtonTitles(docTitleArray)
					.setCancelableOnTouchOutside(true)
					.setListener(this).show();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		try {
			// Speech is stopped and the Play/Stop pair reset before the related document opens
			// over this screen.
			textToSpeech.stop();
			tvPlay.setVisibility(View.VISIBLE);
			tvStop.setVisibility(View.GONE);
			launchOtherDocumentDetailsActivity(index);

		}
		catch (Exception e){
			e.printStackTrace();
		}

	}

	private void launchOtherDocumentDetailsActivity(int id){
		try {
			// The button index lines up with the document list because openDocument built the
			// titles from it in order; an out-of-range index throws and is caught here.
			DocumentDto selectedDocumentDto = selectedInformationDto.getDocumentList().get(id);
			Intent intent = new Intent(context,OtherDocumentDetailsActivity.class);
			intent.putExtra("documentDto",selectedDocumentDto);
			startActivity(intent);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void getDocumentList(){
		try {
			// The keyword is trimmed, and an empty keyword is still sent.
			String keyWord = etSearch.getText().toString().trim();
			if (EZEOneUtil.isConnectedToInternet(context)) {
				// The handler dismisses this dialog on either list reply; offline, no dialog
				// shows, only a toast.
				showProgressDialog("Loading...");
				NetworkHandler.getDocumentList(TAG, handler, token, groupId, keyWord);
			}
			else {
				Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseDocumentList(JSONObject jsonResponse){
		try {
			if (jsonResponse != null) {
				// A false status leaves the screen unchanged; a true status with null data
				// re-renders whatever informationList already holds.
				if (jsonResponse.getBoolean("status")) {
					if (!jsonResponse.isNull("data")) {
						// The data payload must go through decryptDecompress before any field can
						// be read.
						JSONObject dataObject = WelvoRiaCommonClass.decryptDecompress(context,jsonResponse);
						// The list is replaced before parsing, so a JSON error midway leaves a
						// partial list and skips populateListView.
						informationList = new ArrayList<>();
						JSONArray infoArray = dataObject.getJSONArray("information");
						for (int i=0;i<infoArray.length();i++){
							JSONObject object = infoArray.getJSONObject(i);
							InformationFinderDto dto = new InformationFinderDto();
							dto.setTitle(object.getString("groupTitle"));
							ArrayList<InformationDto> detailList = new ArrayList<>();
							JSONArray detailArray = object.getJSONArray("docs");
							for (int j = 0; j< detailArray.length(); j++){
								JSONObject dataObject1 = detailArray.getJSONObject(j);
								InformationDto detailDto = new InformationDto();
								// docId receives docDetailId, the value readDocumentService later
								// posts back under that key.
								detailDto.setDocId(dataObject1.getString("docDetailId"));
								detailDto.setDocDetailedId(dataObject1.getString("docId"));
								detailDto.setDocTitle(dataObject1.getString("docTitle"));
								if(dataObject1.has("contentType") && !dataObject1.isNull("contentType")){
									detailDto.setContentType(dataObject1.getInt("contentType"));
								}
								detailDto.setSpeechContent(dataObject1.getString("speechContent"));
								detailDto.setFileUrl(dataObject1.getString("fileName"));
								detailDto.setVersionDate(dataObject1.getString("versionDate"));
								detailDto.setLatestVersion(dataObject1.getString("latestVersion"));
								if(dataObject1.has("readStatus")){
									detailDto.setReadStatus(dataObject1.getInt("readStatus"));
								}
								else{
									detailDto.setReadStatus(0);
								}
								ArrayList<DocumentDto> documentList = new ArrayList<>();
								if(dataObject1.has("relatedDocuments") && !dataObject1.isNull("relatedDocuments")){
									JSONArray docArray = dataObject1.getJSONArray("relatedDocuments");
									if(docArray.length()>0){
										// Reassigned for every document with related documents, so
										// it ends holding the last one parsed; openDocument
										// rebuilds it before the sheet can show.
										docTitleArray = new String[docArray.length()];
										for (int m=0;m<docArray.length();m++){
											JSONObject dataObject2 = docArray.getJSONObject(m);
											DocumentDto doc = new DocumentDto();
											doc.setDocTitle(dataObject2.getString("relatedDocTitle"));
											doc.setDocUrl(dataObject2.getString("fileName"));
											if(dataObject2.has("contentType") && !dataObject2.isNull("contentType")){
												doc.setContentType(dataObject2.getInt("contentType"));
											}
											else{
												doc.setContentType(1);
											}
											docTitleArray[m] = dataObject2.getString("relatedDocTitle");
											documentList.add(doc);
										}
									}
								}
								detailDto.setDocumentList(documentList);
								// Row colors alternate by position within a group: docs 0, 1, 2
								// get the first, second, first color, restarting at each group.
								if (j % 2 == 0) {
									detailDto.setColorCode("#B6E9FF");
								} else {
									detailDto.setColorCode("#FFE4D1");
								}
								detailList.add(detailDto);
							}
							dto.setInformationList(detailList);
							informationList.add(dto);
						}

					}
					populateListView();
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void populateListView() {
		// Null or empty both show the no-results text instead of the list.
		if(informationList!=null && !informationList.isEmpty()){
			tvNoList.setVisibility(View.GONE);
			lvItem.setVisibility(View.VISIBLE);
			try {
				// Passing this as the listener routes row taps to selectItem.
				InformationFinderListAdapter expensesListAdapter = new InformationFinderListAdapter(context, R.layout.expense_list_item_tmpl, informationList,this);
				lvItem.setAdapter(expensesListAdapter);
				expensesListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			tvNoList.setVisibility(View.VISIBLE);
			lvItem.setVisibility(View.GONE);
		}
	}

	private void getDocumentContent(){
		// When offline nothing is fetched, and content keeps its current value.
		// Only the content reply to the latest request is handled.
		final Handler requestHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A success passes only if it came from the handler stored by the latest call;
				// failures always pass so handleInvalidToken still sees a 401. Example: open A
				// (text), then B (image): selectItem nulls contentHandler, so A's late reply
				// cannot set the Play text while B shows.
				if (this == contentHandler || msg.arg1 != Constant.MessageState.GET_DOC_CONTENT_SUCCESS) {
					handler.handleMessage(msg);
				}
			}
		};
		// Stored before sending so that even an immediate reply is recognised as current.
		contentHandler = requestHandler;
		if(EZEOneUtil.isConnectedToInternet(context)){
			NetworkHandler.getDocumentContent(TAG,requestHandler,token,selectedInformationDto.getFileUrl());
		}
	}

	private void parseDocumentContent(JSONObject jsonResponse){
		try {
			if (jsonResponse != null) {
				if (jsonResponse.getBoolean("status")) {
					if (!jsonResponse.isNull("data")) {
						JSONObject dataObject = WelvoRiaCommonClass.decryptDecompress(context,jsonResponse);
						// Missing or null speechContent clears content and hides both Play and
						// Stop, so nothing can be spoken.
						if(dataObject.has("speechContent") && !dataObject.isNull("speechContent")){
							String content1 = dataObject.getString("speechContent");
							content = content1;
							tvPlay.setVisibility(View.VISIBLE);
							tvStop.setVisibility(View.GONE);
						}
						else{
							content = "";
							tvPlay.setVisibility(View.GONE);
							tvStop.setVisibility(View.GONE);
						}
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}


	private void parseDocumentReadStatus(JSONObject jsonResponse){
		try {
			if(jsonResponse!=null){
				if(jsonResponse.getBoolean("status")){

				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void handleInvalidToken(Message msg) {
		// Only HTTP 401 in arg2 acts: the session is logged out and the screen closed; other
		// failures change nothing here.
		if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
			WelvoRiaCommonClass.logoutSession(context);
			finish();
		}
	}

	private void openDocument(){
		try {
			// The read status is posted on every open, including reopening the same document.
			readDocumentService();
			shareFlag = true;
			rlWebView.setVisibility(View.VISIBLE);
			lnSearchView.setVisibility(View.GONE);
			// Type 2 shows an image, type 3 loads the URL as a page, and any other type goes
			// through the embedded viewer and takes its speech text from the DTO.
			if(selectedInformationDto.getContentType()==2){
				ivImage.setVisibility(View.VISIBLE);
				wbView.setVisibility(View.GONE);
				openImage(selectedInformationDto.getFileUrl());
			}
			else if(selectedInformationDto.getContentType()==3){
				ivImage.setVisibility(View.GONE);
				wbView.setVisibility(View.VISIBLE);
				openHtmlFile(selectedInformationDto.getFileUrl());
			}
			else{
				ivImage.setVisibility(View.GONE);
				wbView.setVisibility(View.VISIBLE);
				content = selectedInformationDto.getSpeechContent();
				openWebViewMode(selectedInformationDto.getFileUrl());
			}
			if(selectedInformationDto.getDocumentList()!=null && !selectedInformationDto.getDocumentList().isEmpty()){
				tvMore.setVisibility(View.VISIBLE);
				// The titles are those of the opened document's own related documents.
				docTitleArray = new String[selectedInformationDto.getDocumentList().size()];
				for (int m=0;m<docTitleArray.length;m++){
					docTitleArray[m] = selectedInformationDto.getDocumentList().get(m).getDocTitle();
				}
			}
			else{
				tvMore.setVisibility(View.GONE);
			}
			// Rebuilds the options menu now that shareFlag is true.
			invalidateOptionsMenu();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void readDocumentService(){
		try {
			if (EZEOneUtil.isConnectedToInternet(context)) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("docDetailId", selectedInformationDto.getDocId());
					jsonObject.put("groupId", groupId);
					// The payload is encrypted before sending; the reply reaches the shared
					// handler as DOCUMENT_READ_SUCCESS or DOCUMENT_READ_FAIL.
					JSONObject jsonObject1 = CommonClass.getEncryptedObject(context, jsonObject);
					NetworkHandler.saveDocumentReadStatus(TAG, handler, token, jsonObject1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void openHtmlFile(String url){
		try {
			WebSettings webSettings = wbView.getSettings();
			// JavaScript is enabled for the loaded page, and the client keeps followed links
			// inside this WebView.
			webSettings.setJavaScriptEnabled(true);
			wbView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wbView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, final String url) {
					view.loadUrl(url);
					return true;
				}
			});
			wbView.loadUrl(url);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void openImage(String url){
		try {
			// The noimage drawable shows while loading and stays if loading fails.
			Picasso.with(context)
					.load(Uri.parse(url))
					.placeholder(R.drawable.noimage)
					.error(R.drawable.noimage).into(ivImage);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed so it is not left attached to a destroyed window.
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
		super.onDestroy();
		// Releases the speech engine created in handleUiElement.
		textToSpeech.shutdown();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	private void shareLink() {
		try {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, selectedInformationDto.getFileUrl());
			startActivity(Intent.createChooser(sharingIntent, "Share Link Using"));
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void openWebViewMode(String url){
		try {
			String file_url;
			String docUrl = url;
			// embedded=true asks the viewer for its in-page layout. docUrl is encoded as a query value.
			file_url = "https://docs.google.com/viewer?url=" + Uri.encode(docUrl) + "&embedded=true";
			wbView.setWebViewClient(new CustomWebViewClient());
			WebSettings webSettings = wbView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setAllowFileAccess(true);
			wbView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("Error")
					.setMessage("The document could not be loaded. Please check your connection and try again.")
					.setPositiveButton("OK", null)
					.create();
			// The dialog stays up until onPageFinished dismisses it.
			progressBar = ProgressDialog.show(context, "Downloading....", "Please wait...");
			wbView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, final String url) {
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hides an element of the embedded viewer page
					wbView.loadUrl("javascript:(function() { " +
							"document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; " +
							"})()");
					// The isShowing check skips dismiss when the dialog is already closed.
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// On a load error the description is toasted and the error dialog built above
					// is shown.
					Toast.makeText(context, ""+description, Toast.LENGTH_SHORT).show();
					alertDialog.show();
				}
			});
			wbView.loadUrl(file_url);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Loads every followed link in the same WebView; returning true marks the navigation as
	 * handled.
	 */
	private class CustomWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	private void hideKeyboard(){
		// Uses the focused view's window token; with no focused view nothing is hidden.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Receives every network reply and dispatches on arg1; content replies reach it only through
	 * the filter in getDocumentContent.
	 */
	Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {

				case Constant.MessageState.GET_INFORMATION_LIST_SUCCESS:
					dismissProgressDialog();
					parseDocumentList((JSONObject) msg.obj);
					break;
				case Constant.MessageState.GET_INFORMATION_LIST_FAIL:
					dismissProgressDialog();

					handleInvalidToken(msg);
					break;

				// Content and read-status replies leave the progress dialog alone, unlike the list
				// replies.
				case Constant.MessageState.GET_DOC_CONTENT_SUCCESS:
					parseDocumentContent((JSONObject) msg.obj);
					break;
				case Constant.MessageState.GET_DOC_CONTENT_FAIL:
					handleInvalidToken(msg);
					break;

				case Constant.MessageState.DOCUMENT_READ_SUCCESS:
					parseDocumentReadStatus((JSONObject) msg.obj);
					break;
				case Constant.MessageState.DOCUMENT_READ_FAIL:
					handleInvalidToken(msg);
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void selectItem(InformationDto informationDto) {
		try {
			selectedInformationDto = informationDto;
			// Clearing contentHandler first means an image, which sends no content request,
			// accepts no late reply meant for the previous document.
			contentHandler = null;
			if(selectedInformationDto.getContentType()!=2) {
				getDocumentContent();
			}
            openDocument();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
}
