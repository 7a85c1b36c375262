/*
 * Shows a paged, searchable list of leave applications for one group, switching between the user's
 * own leave and the team's through a radio group. onActivityCreated reads the group id, loads the
 * saved token and wires the listeners, then checks rbMyself so that the radio listener requests
 * the first page. Requests go through NetworkHandler with handler as the callback. On success,
 * decoded rows are appended to applicationList and the adapter is rebuilt. serviceFlag, totalCount
 * and applicationList are shared by the scroll listener, the search actions and the response
 * parser to decide whether another page is due. Tapping a row opens LeaveLetterActivity, fetching
 * the message details first when no local copy exists.
 */
package com.welvoria.helloeze.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.LeaveApplicationListAdapter;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.LeaveApplicationDto;
import com.welvoria.helloeze.form.LeaveLetterActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveApplicationFragment extends Fragment
{
	private static final String TAG = LeaveApplicationFragment.class.getSimpleName();
	public String token;
	public PreferenceHelper preferenceHelper;
	private int groupId;
	private ArrayList<LeaveApplicationDto> applicationList;
	private MessageDto messageDto;
	private int filterValue; // 0 - team leave, 1 - my leave
	/**
	 * Total rows the server reports for the current filter and search, taken from the response's
	 * count. 0 means not yet known, and getLeaveApplicationList then always allows a request.
	 */
	public int totalCount;
	/**
	 * 1-based page number, recomputed from the number of rows held before each request.
	 */
	private int pageNo;
	/**
	 * Page size sent to the server. The page arithmetic in getLeaveApplicationList divides by a
	 * literal 10, so the two must stay equal.
	 */
	private int limit = 10;
	/**
	 * Search text of the result set being paged, read when its first page is requested.
	 */
	private String searchString = "";
	@Bind(R.id.lv_list)
	ListView lvList;
	/**
	 * True while a list request is outstanding. It blocks overlapping page loads and is cleared
	 * by any response or error, a filter change or reInitialize.
	 */
	private boolean serviceFlag;
	/**
	 * preLast mirrors the list's total item count from the last scroll callback.
	 * scrollSelectedPosition is its first visible row, which populateListView restores after
	 * rebuilding the adapter.
	 */
	private int preLast, scrollSelectedPosition;
	private ProgressDialog progressDialog;
	@Bind(R.id.rb_myself)
	RadioButton rbMyself;
	@Bind(R.id.rb_team)
	RadioButton rbTeam;
	@Bind(R.id.rg_status)
	RadioGroup rgPriority;
	LeaveApplicationListAdapter leaveApplicationListAdapter;
	@Bind(R.id.et_search)
	EditText etSearch;
	@Bind(R.id.btn_clear)
	Button btnClear;
	@Bind(R.id.ln_search)
	LinearLayout lnSearch;
	@Bind(R.id.ln_search_pannel)
	LinearLayout lnSearchPannel;

	/**
	 * Bound to the looper of the thread that creates the fragment. It dispatches on msg.arg1, and
	 * failure messages carry a status code in arg2 that handleInvalidToken checks.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.arg1)
			{

				case Constant.MessageState.GET_LEAVE_LIST_SUCCESS:
				{
					dismissProgressDialog();
					// parseLeaveListResponse clears serviceFlag itself, so this case does not need
					// to.
					parseLeaveListResponse((JSONObject) msg.obj);

					break;
				}
				case Constant.MessageState.GET_LEAVE_LIST_FAIL:
				{
					dismissProgressDialog();
					// Clearing the flag lets the next scroll or search retry the same page.
					serviceFlag = false;
					handleInvalidToken(msg);

					break;
				}
				case Constant.MessageState.GET_MESSAGE_DETAILS_SUCCESS:
				{
					dismissProgressDialog();
					parseMessageDetailsSuccess((JSONObject) msg.obj);
					break;
				}
				case Constant.MessageState.GET_MESSAGE_DETAILS_FAIL:
				{
					dismissProgressDialog();
					handleInvalidToken(msg);
					break;
				}


			}
		}
	};


	public LeaveApplicationFragment()
	{
		// Required empty public constructor
	}

	/**
	 * A 401 status means the saved token was rejected, so the session is logged out and the host
	 * activity is closed. Any other failure only loses the dialog. The getActivity check skips all
	 * of this once the fragment is detached.
	 */
	private void handleInvalidToken(Message msg)
	{
		if (msg.arg2 == 401 && getActivity() != null)
		{
			WelvoRiaCommonClass.logoutSession(getActivity());
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_leave_application, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getBundleValue();
		initClassReference();
		handleUiElement();
		// Runs last because the radio listener it triggers reads the group id, the token and the
		// views set up above.
		rbMyself.setChecked(true);
	}

	private void getBundleValue()
	{
		try
		{
			// A missing groupId key yields 0. Missing arguments throw, which is only logged, and
			// groupId stays 0.
			groupId = getArguments().getInt("groupId");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initClassReference()
	{
		try
		{
			preferenceHelper = new PreferenceHelper(getActivity());
			// The token is read once here and reused for every request.
			token = preferenceHelper.GetValueFromSharedPrefs("Token");
			etSearch.setHint("Search by words");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void handleUiElement()
	{

		// Each branch empties the list and counters before fetching so rows from the other filter
		// are not mixed in. Because the list is then empty, the next request re-reads the search
		// text and asks for page 1.
		rgPriority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
					case R.id.rb_myself:
						// rb_myself maps to 1 and rb_team to 0, matching filterValue's codes.
						filterValue = 1;
						applicationList = new ArrayList<>();
						serviceFlag = false;
						totalCount = 0;
						getLeaveApplicationList();
						break;
					case R.id.rb_team:
						filterValue = 0;
						applicationList = new ArrayList<>();
						serviceFlag = false;
						totalCount = 0;
						getLeaveApplicationList();
						break;

					default:
						break;
				}

			}
		});

		lvList.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			private int currentFirstVisibleItem;
			private int currentVisibleItemCount;
			private int currentScrollState;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				this.currentScrollState = scrollState;
				this.isScrollCompleted();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				this.currentFirstVisibleItem = firstVisibleItem;
				this.currentVisibleItemCount = visibleItemCount;
				preLast = totalItemCount;
				scrollSelectedPosition = firstVisibleItem;

			}

			// Runs on each scroll-state change and asks for the next page only when the last
			// loaded row is visible and scrolling has stopped.
			private void isScrollCompleted()
			{
				leaveApplicationListAdapter.notifyDataSetChanged();

				// Example: 10 rows are loaded with totalCount 25, and rows 6 to 9 are visible, so
				// 6 + 4 == 10. When the list goes idle, page 2 is requested. Once preLast reaches
				// totalCount, no further request is made.
				if (this.currentFirstVisibleItem + this.currentVisibleItemCount == preLast && this.currentScrollState == SCROLL_STATE_IDLE && preLast != totalCount)
				{

					getLeaveApplicationList();

					/* Scrolling stopped at the end of the list and more items exist: load the next page. */
				}
			}
		});

		// Tapping the search area and the keyboard's search action both restart paging from page 1
		// with the current text.
		lnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// reInitialize must come first. It empties applicationList, which makes
				// getLeaveApplicationList re-read the search box and request page 1.
				reInitialize();
				hideKeyboard();
				getLeaveApplicationList();
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					reInitialize();
					hideKeyboard();
					getLeaveApplicationList();
					return true;
				}
				return false;
			}
		});

		btnClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only empties the box. The list keeps its results until a new search is run.
				etSearch.setText("");
			}
		});
	}

	/**
	 * Does nothing when no view in the activity has focus.
	 */
	private void hideKeyboard()
	{
		// Check if no view has focus:
		View view = getActivity().getCurrentFocus();
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Resets paging to its start: an empty list, zeroed counters and a cleared in-flight flag, so
	 * the next getLeaveApplicationList call is allowed and fetches page 1. filterValue is kept.
	 */
	private void reInitialize()
	{
		try
		{
			scrollSelectedPosition = 0;
			pageNo = 0;
			limit = 10;
			preLast = 0;
			totalCount = 0;
			serviceFlag = false;
			applicationList = new ArrayList<>();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Requests the next page only when the device is online, no request is in flight, and either
	 * more rows exist or the total is still unknown. Offline, it returns silently.
	 */
	private void getLeaveApplicationList()
	{
		try
		{
			if (EZEOneUtil.isConnectedToInternet(getActivity()))
			{
				try
				{
					// totalCount 0 also covers a filter or search with no results, so an empty
					// result set can be requested again.
					if (!serviceFlag && (applicationList.size() < totalCount || totalCount == 0))
					{
						// Set before sending, so scroll callbacks that arrive before the reply
						// cannot send the same page twice.
						serviceFlag = true;
						// Later pages reuse the text of the first, so edits made without
						// submitting do not change the result set being paged.
						if (applicationList.isEmpty())
						{
							searchString = etSearch.getText().toString().trim();
						}
						// Example: with 20 rows held, 20 / 10 = 2 and page 3 is requested. An
						// empty list requests page 1.
						pageNo = applicationList.size() / 10;
						++pageNo;
						showProgressDialog("Loading..");
						NetworkHandler.getLeaveList(TAG, handler, token, groupId, filterValue, searchString, pageNo, limit);
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Appends one page of rows. The data field is decrypted and decompressed into an object
	 * holding count and leaveApplications, and count replaces totalCount on every page. The list
	 * is redrawn whenever status is true, even with no data. A false status or a parse error
	 * leaves the screen unchanged.
	 */
	private void parseLeaveListResponse(JSONObject responseObject)
	{
		try
		{
			JSONObject jsonObj;
			// Any reply clears serviceFlag, so a failed page does not block later ones.
			serviceFlag = false;
			if (responseObject != null)
			{
				boolean status = responseObject.getBoolean("status");
				if (status)
				{
					if (!responseObject.isNull("data"))
					{
						jsonObj = WelvoRiaCommonClass.decryptDecompress(getActivity(), responseObject);
						totalCount = jsonObj.getInt("count");
						JSONArray leaveList;

						if (jsonObj.has("leaveApplications") && !jsonObj.isNull("leaveApplications"))
						{
							leaveList = jsonObj.getJSONArray("leaveApplications");
							for (int i = 0; i < leaveList.length(); i++)
							{
								JSONObject leaveJsonObj = leaveList.getJSONObject(i);
								LeaveApplicationDto leaveDto = new LeaveApplicationDto();
								// Each field is read with getString, so a missing key throws and
								// ends this page. Rows added before it remain in applicationList
								// but are not redrawn until the next response.
								leaveDto.setLeaveData(leaveJsonObj.getString("leaveData"));
								leaveDto.setJustification(leaveJsonObj.getString("justification"));
								leaveDto.setParentId(leaveJsonObj.getString("parentId"));
								leaveDto.setTransId(leaveJsonObj.getString("transId"));

								applicationList.add(leaveDto);
							}
						}
					}
					populateListView();
				} // end of if status
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Rebuilds the adapter over the whole applicationList rather than appending to it, then jumps
	 * back to scrollSelectedPosition so a new page does not return the view to the top. The item
	 * click listener is set again on each rebuild.
	 */
	private void populateListView()
	{
		try
		{
			if (!applicationList.isEmpty())
			{

				leaveApplicationListAdapter = new LeaveApplicationListAdapter(getActivity(), R.layout.leave_balance_list_item_tmpl, applicationList);
				lvList.setAdapter(leaveApplicationListAdapter);
				lvList.setSelection(scrollSelectedPosition);
				leaveApplicationListAdapter.notifyDataSetChanged();
				lvList.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// The lookup goes through the current adapter field, which always wraps
						// the latest applicationList.
						LeaveApplicationDto applicationDto = leaveApplicationListAdapter.getItemAtPosition(position);
						openLeaveLetter(applicationDto);
					}
				});


			}
			else
			{
				// No rows: the old rows must not stay on screen to be tapped.
				lvList.setAdapter(null);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the message in the local database by the row's transId. A stored copy opens the
	 * form at once without form data. Otherwise the details are fetched, and the form opens from
	 * the reply. A non-numeric transId makes parseInt throw, which is only logged.
	 */
	private void openLeaveLetter(LeaveApplicationDto leaveApplicationDto)
	{
		try
		{
			MessageDbHelper dbHandler = new MessageDbHelper(getActivity());
			// messageDto is a field because openActivity reads it rather than taking it as a
			// parameter.
			messageDto = dbHandler.getServerMessage(Integer.parseInt(leaveApplicationDto.getTransId()));
			if (messageDto == null)
			{
				getMessageDetailsActivity(leaveApplicationDto);
			}
			else
			{
				openActivity(null);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * When offline, nothing is sent and the tap has no effect.
	 */
	private void getMessageDetailsActivity(LeaveApplicationDto leaveApplicationDto)
	{
		try
		{
			if (EZEOneUtil.isConnectedToInternet(getActivity()))
			{
				showProgressDialog("Loading...");
				NetworkHandler.getMessageDetails(TAG, handler, token, Integer.parseInt(leaveApplicationDto.getTransId()), leaveApplicationDto.getParentId(), HelloEzeConstant.FORM_LEAVE_LETTER);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds messageDto from the decoded details and opens the form. Optional keys fall back to 0
	 * or an empty string. parentId is first read from the top level, then overwritten from
	 * formData when formData is present, becoming 0 if formData lacks it.
	 */
	private void parseMessageDetailsSuccess(JSONObject responseObject)
	{
		try
		{
			JSONObject jsonObj;
			if (responseObject != null)
			{
				boolean status = responseObject.getBoolean("status");
				if (status)
				{
					if (!responseObject.isNull("data"))
					{
						jsonObj = WelvoRiaCommonClass.decryptDecompress(getActivity(), responseObject);

						messageDto = new MessageDto();
						messageDto.setGroupId(groupId);
						messageDto.setMessageId(jsonObj.getInt("messageId"));
						messageDto.setMessageStatus(jsonObj.getInt("messageStatus"));
						messageDto.setPriority(jsonObj.getInt("priority"));
						messageDto.setSenderId(jsonObj.getInt("senderId"));
						messageDto.setSenderName(jsonObj.getString("senderName"));
						messageDto.setSentStatus(MessageConstant.MESSAGE_SENT);
						messageDto.setCreatedDate(CommonClass.getResponseDateInMilisecond(jsonObj.getString("createdDate")));
						messageDto.setUpdatedDate(CommonClass.getResponseDateInMilisecond(jsonObj.getString("createdDate")));
						messageDto.setMessageType(jsonObj.getInt("messageType"));
						messageDto.setMessage(jsonObj.getString("message"));

						if (jsonObj.has("messageLink") && !jsonObj.isNull("messageLink"))
						{
							messageDto.setMessageLink(jsonObj.getString("messageLink"));
						}
						else
						{
							messageDto.setMessageLink("");
						}

						// These keys are tested with has alone, so a key that is present with a
						// JSON null makes getInt or getString throw. That ends the method without
						// opening the form.
						if (jsonObj.has("formId"))
						{
							messageDto.setFormId(jsonObj.getInt("formId"));
						}
						else
						{
							messageDto.setFormId(0);
						}

						if (jsonObj.has("transId"))
						{
							messageDto.setServerTransactionId(jsonObj.getString("transId"));
						}
						else
						{
							messageDto.setServerTransactionId("0");
						}

						if (jsonObj.has("currentStatus"))
						{
							messageDto.setCurrentStatus(jsonObj.getInt("currentStatus"));
						}
						else
						{
							messageDto.setCurrentStatus(0);
						}

						if (jsonObj.has("currentTransId"))
						{
							messageDto.setCurrentTransId(jsonObj.getInt("currentTransId"));
						}
						else
						{
							messageDto.setCurrentTransId(0);
						}

						if (jsonObj.has("accessUserType"))
						{
							messageDto.setUserAccessType(jsonObj.getInt("accessUserType"));
						}
						else
						{
							messageDto.setUserAccessType(0);
						}
						if (jsonObj.has("parentId") && !jsonObj.isNull("parentId"))
						{
							messageDto.setParentId(jsonObj.getInt("parentId"));
						}
						else
						{
							messageDto.setParentId(0);
						}

						if (jsonObj.has("formData") && !jsonObj.isNull("formData"))
						{
							JSONObject formDataJsonObj = jsonObj.getJSONObject("formData");
							messageDto.setFormData(formDataJsonObj.toString());

							if (formDataJsonObj.has("parentId") && !formDataJsonObj.isNull("parentId"))
							{
								messageDto.setParentId(formDataJsonObj.getInt("parentId"));
							}
							else
							{
								messageDto.setParentId(0);
							}

							if (formDataJsonObj.has("status") && !formDataJsonObj.isNull("status"))
							{
								messageDto.setFormStatus(formDataJsonObj.getInt("status"));
							}
							else
							{
								messageDto.setFormStatus(0);
							}
						}
						else
						{
							messageDto.setFormData("");
						}

						// receiverId is set only when it is present and non-empty; otherwise
						// MessageDto keeps whatever it holds by default.
						if (jsonObj.has("receiverId") && !jsonObj.isNull("receiverId") && !jsonObj.getString("receiverId").equals(""))
						{
							messageDto.setReceiverId(jsonObj.getString("receiverId"));
						}

						// optJSONObject gives null when formData is absent or not an object, and
						// openActivity then omits that extra.
						openActivity(jsonObj.optJSONObject("formData"));
					}
				} // end of if status
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Starts LeaveLetterActivity with the group id, the current messageDto and the stored
	 * leave-letter form definition for this group. The raw formData string is added only when
	 * given, and the locally stored path passes null.
	 */
	private void openActivity(JSONObject formDataObj)
	{
		try
		{
			Intent intent = new Intent(getActivity(), LeaveLetterActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("messageDto", messageDto);
			if (formDataObj != null)
			{
				intent.putExtra("formData", formDataObj.toString());
			}
			MessageDbHelper dbHandler = new MessageDbHelper(getActivity());
			intent.putExtra("helloEzeFormDto", dbHandler.getFormDetails(HelloEzeConstant.FORM_LEAVE_LETTER, groupId));

			getActivity().startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	/**
	 * Creates a new non-cancelable dialog on each call and keeps it in progressDialog. The back
	 * key cannot close it, so it stays until a handler case dismisses it.
	 */
	public void showProgressDialog(String message)
	{
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.setTitle(message);
		progressDialog.show();
	}

	/**
	 * Does nothing before the first dialog exists or when it is already closed.
	 */
	public void dismissProgressDialog()
	{
		if (progressDialog != null)
		{
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}

	}




}
