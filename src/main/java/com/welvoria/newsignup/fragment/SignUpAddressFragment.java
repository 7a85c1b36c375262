/*
 * Last sign-up page: it collects job title, company, description and keywords, and ends the flow.
 * Finish and Join run the same check and differ only in joinFlag, which decides whether
 * launchNextFragment goes to the join-company screen or the landing page. If the shared DTO holds
 * an address, coordinates or email, or any field here has text, the data is encrypted and posted
 * with the DTO's token, and the reply comes back through handler; otherwise the page moves
 * straight on. launchNextFragment copies the DTO's account values into shared preferences before
 * navigating.
 */
package com.welvoria.newsignup.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.LatestSignUpActivity;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpAddressFragment extends Fragment
{
	private Button btnJoin,btnFinish;
	private TextView tvTerms,tvNote;
	private EditText etDescription,etCompany,etJobTitle;
	private EditText etKeywords;
	/**
	 * valid() blocks progress only when this is 0; it starts at 1.
	 */
	private int cbTermsValue=1;
	private static final String TAG = SignUpAddressFragment.class.getSimpleName();
	/**
	 * Set by the button that was tapped, then read in launchNextFragment, which may run only after
	 * the save request's reply arrives.
	 */
	private boolean joinFlag;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_signup_address, container, false);
		initializeUiElement(v);
		handleUiElement();
		return v;
	}

	private void initializeUiElement(View view)
	{
		try
		{
			btnJoin= (Button) view.findViewById(R.id.btn_join);
			btnFinish= (Button) view.findViewById(R.id.btn_finish);
			tvTerms= (TextView) view.findViewById(R.id.tv_terms);
			tvNote= (TextView) view.findViewById(R.id.tv_note);
			etJobTitle= (EditText) view.findViewById(R.id.et_job_title);
			etCompany= (EditText) view.findViewById(R.id.et_company);
			etDescription = (EditText) view.findViewById(R.id.et_about_company);
			etKeywords = (EditText) view.findViewById(R.id.et_keywords);
			
			// LinkMovementMethod makes the terms link in this HTML text open when tapped.
			Spanned text = Html.fromHtml("By proceeding further you agree to the <a href='http://www.brightlane.example/html/terms.html'>"+ getResources().getString(R.string.terms_condition) + "</a> " +getResources().getString(R.string.terms_title_second));
			tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
			tvTerms.setText(text);
			tvTerms.setLinkTextColor(getResources().getColor(R.color.blue));
			
			// The raw input type tells the keyboard this is plain text, so it offers the Next
			// action instead of a newline key while the view's own layout is unchanged.
			etDescription.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			etDescription.setRawInputType(InputType.TYPE_CLASS_TEXT);
			
			etKeywords.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			etKeywords.setRawInputType(InputType.TYPE_CLASS_TEXT);
			
			// When the activity was started with a selected tile, the join path and its note are
			// hidden, leaving only Finish.
			if(((LatestSignUpActivity) getActivity()).selectedTile!=null)
			{
				btnJoin.setVisibility(View.GONE);
				tvNote.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void handleUiElement()
	{
		etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Next on the last field closes the keyboard and consumes the event, so focus does
				// not move on.
				if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
					hideKeyboard();
					return true;
				}
				return false;
			}
		});
		btnFinish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				joinFlag=false;
				checkFormField();
			}
		});
		btnJoin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				joinFlag=true;
				checkFormField();
			}
		});
	}
	
	/**
	 * Uses the focused view's window token; with no focused view nothing happens.
	 */
	private void hideKeyboard()
	{
		try
		{
			View view = getActivity().getCurrentFocus();
			if (view != null)
			{
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	// Any detail entered earlier or on this page is saved first; otherwise sign up finishes directly.
	private void checkFormField()
	{
		String address=((LatestSignUpActivity)getActivity()).signUpDto.getAddress();
		String latitude=((LatestSignUpActivity)getActivity()).signUpDto.getLatitude();
		String longitude=((LatestSignUpActivity)getActivity()).signUpDto.getLongitude();
		String email=((LatestSignUpActivity)getActivity()).signUpDto.getEmailId();
		// The four fields are joined only to test for any typed text; if all four are blank, this
		// is empty after trim.
		String typed=etJobTitle.getText().toString()+etCompany.getText()+etDescription.getText()+etKeywords.getText();
		// Example: with every DTO value null or blank and only a job title typed, the save path is
		// still taken.
		if(((address!=null&&address.trim().length()>0)||(latitude!=null&&latitude.trim().length()>0)||
				(longitude!=null&&longitude.trim().length()>0)||(email!=null&&email.trim().length()>0)||typed.trim().length()>0))
		{
			if(valid())
				saveAddressService();
		}
		else
		{
			if(valid())
			launchNextFragment();
		}
	}
	
	private void saveAddressService()
	{
		// With no connection only a message is shown; nothing is saved and the user stays on this
		// page.
		if (EZEOneUtil.isConnectedToInternet(getActivity()))
		{
			try
			{
				// The DTO values may be null; putting null into this JSONObject leaves that key
				// out of the request.
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("address",((LatestSignUpActivity)getActivity()).signUpDto.getAddress());
				jsonObject.put("latitude", ((LatestSignUpActivity)getActivity()).signUpDto.getLatitude());
				jsonObject.put("longitude", ((LatestSignUpActivity)getActivity()).signUpDto.getLongitude());
				jsonObject.put("emailId", ((LatestSignUpActivity)getActivity()).signUpDto.getEmailId());
				jsonObject.put("aboutCompany",etDescription.getText().toString().trim());
				jsonObject.put("keywords",etKeywords.getText().toString().trim());
				jsonObject.put("jobTitle",etJobTitle.getText().toString().trim());
				jsonObject.put("companyName",etCompany.getText().toString().trim());
				JSONObject encryptObj = CommonClass.getEncryptedObject(getActivity(),jsonObject);
				((LatestSignUpActivity)getActivity()).ShowEzeidDialog("Please Wait..");
				// The token set by earlier pages goes with the request; the loading dialog stays
				// up until handler receives success or failure.
				NetworkHandler.saveAddress(TAG, handler, encryptObj, ((LatestSignUpActivity)getActivity()).signUpDto.getToken());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			((LatestSignUpActivity)getActivity()).showToast("Please Check Your Internet Connection");
		}
	}
	/**
	 * Messages are told apart by arg1; any other value is ignored.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Replies can arrive after the fragment is detached; getActivity() is then null and
			// the message is dropped.
			if (getActivity() == null)
				return;
			switch (msg.arg1)
			{
				// The failure text from msg.obj is shown as is; a null obj is shown as the word
				// null.
				case Constant.MessageState.SAVE_ADDRESS_FAIL:
					((LatestSignUpActivity)getActivity()).DismissEzeidDialog();
					((LatestSignUpActivity)getActivity()).showToast(""+msg.obj);
					break;
				case Constant.MessageState.SAVE_ADDRESS_SUCCESS:
					((LatestSignUpActivity)getActivity()).DismissEzeidDialog();
					parseSaveAddressSuccess((JSONObject) msg.obj);
					break;
			}
		}
	};
	
	/**
	 * The data field arrives as a string and is parsed again into its own object.
	 */
	private void parseSaveAddressSuccess(JSONObject jsonobject)
	{
		try
		{
			// Navigation happens only when status is true and data holds a non-null emailId;
			// otherwise the dialog closes and the user stays here with no message.
			if (jsonobject.getBoolean("status"))
			{
				JSONObject jsonObject1=new JSONObject(jsonobject.getString("data"));
				if(jsonObject1.has("emailId")&&!jsonObject1.isNull("emailId"))
				{
					// Navigation runs first, so the EMAIL stored from the DTO inside
					// launchNextFragment is then overwritten with the server's value.
					launchNextFragment();
					((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("EMAIL", jsonObject1.getString("emailId"));
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the signed-up account in shared preferences and leaves the flow; MasterID is stored
	 * under both MasterID and TID, and Type under both Type and IDTypeID.
	 */
	private void launchNextFragment()
	{
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("USER_NAME",((LatestSignUpActivity)getActivity()).signUpDto.getName());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("USER_MOBILE", ((LatestSignUpActivity)getActivity()).signUpDto.getMobileNo());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("Token", ((LatestSignUpActivity)getActivity()).signUpDto.getToken());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("MasterID", ((LatestSignUpActivity)getActivity()).signUpDto.getMasterId());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("EZEID", ((LatestSignUpActivity)getActivity()).signUpDto.getEzeoneId());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("GroupID", ((LatestSignUpActivity)getActivity()).signUpDto.getGroupId());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("COMPANY_NAME", ((LatestSignUpActivity)getActivity()).signUpDto.getCompanyName());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("Type", ((LatestSignUpActivity)getActivity()).signUpDto.getType());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("USER_STATUS", ((LatestSignUpActivity)getActivity()).signUpDto.getVerified());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("TID", ((LatestSignUpActivity)getActivity()).signUpDto.getMasterId());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("isHelloEze", ((LatestSignUpActivity)getActivity()).signUpDto.getIsHelloEze());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("EMAIL", ((LatestSignUpActivity)getActivity()).signUpDto.getEmailId());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("IDTypeID", ((LatestSignUpActivity)getActivity()).signUpDto.getType());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("PROFILE_PICTURE", ((LatestSignUpActivity)getActivity()).signUpDto.getPictureUrl());
		((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("isEmployee", "0");
		// getMasterId must be non-null here; "0" marks the main user and any other value a sub
		// user.
		if(((LatestSignUpActivity)getActivity()).signUpDto.getMasterId().equalsIgnoreCase("0"))
			((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("USER", "MAIN_USER");
		else
			((LatestSignUpActivity)getActivity()).preferenceHelper.SaveValueToSharedPrefs("USER", "SUB_USER");

		// Join goes to the join-company screen; Finish, and any run without Join, goes to the
		// landing page.
		if (joinFlag)
		{
			((LatestSignUpActivity) getActivity()).navToJoinCompany();
		}
		else
		{
			((LatestSignUpActivity) getActivity()).navToLandingPage();
		}
	}
	
	/**
	 * Shows a message and returns false only when cbTermsValue is 0.
	 */
	private boolean valid()
	{
		if (cbTermsValue==0)
		{
			((LatestSignUpActivity)getActivity()).showToast("Please check Terms and Conditions");
			return false;
		}
		return true;
	}
}
