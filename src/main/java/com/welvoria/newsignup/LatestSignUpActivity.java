/*
 * Runs a multi-page sign-up flow whose pages sit in a pager and change only through
 * changeFragment. On creation it colours the status bar, sets up the toolbar, creates a shared
 * SignUpDto with id type 1, reads an optional selectedTile from the launching intent, then shows a
 * loading dialog and requests system configuration. The pager gets its pages only after a
 * successful configuration reply, which also stores in the DTO whether OTP is required. Pages read
 * and write the public signUpDto, selectedTile and preferenceHelper directly, and end the flow
 * through one of the two navigation methods.
 */
package com.welvoria.newsignup;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.WelvoRiaHomeActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.HomeSearchDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.newsignup.fragment.SignUpAddressFragment;
import com.welvoria.newsignup.fragment.SignUpDto;
import com.welvoria.newsignup.fragment.SignUpEzeoneIdFragment;
import com.welvoria.newsignup.fragment.SignUpMobileFragment;
import com.welvoria.newsignup.fragment.SignUpPasswordFragment;
import com.welvoria.newsignup.fragment.SignUpProfilePictureFragment;
import com.welvoria.utils.LoadingProgress;
import com.welvoria.utils.NonSwipeableViewPager;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LatestSignUpActivity extends AppCompatActivity
{
	private NonSwipeableViewPager viewPager;
	public PreferenceHelper preferenceHelper;
	private SignUpEzeoneIdFragment signUpEzeoneIdFragment;
	/**
	 * Shared by every sign-up page; it is created in initUiElement before the configuration
	 * request, so it already exists when the reply writes into it and when pages read it.
	 */
	public SignUpDto signUpDto;
	private LoadingProgress loadingProgress;
	private Handler handlerDialog;
	private Runnable runnableDialog;
	/**
	 * Null unless the launching intent carries a selectedTile extra; when set, the address page
	 * hides its join option and the value is passed on to the home screen.
	 */
	public HomeSearchDto selectedTile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latest_sign_up);
		
		try
		{
			// Setting the status bar colour needs API 21; the translucent flag is cleared so the
			// colour is drawn.
			if (Build.VERSION.SDK_INT >= 21)
			{
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(this,R.color.primary_dark));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Pans the window rather than resizing it when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// initUiElement must run before getSysConfig, because the reply handler writes into
		// signUpDto and fills viewPager.
		initToolbar();
		initUiElement();
		getIntentValue();
		getSysConfig();
	}
	
	
	private void getSysConfig()
	{
		try
		{
			// The dialog stays up until handler gets a success or failure message; on failure only
			// the dialog is closed, so the pager stays empty.
			ShowEzeidDialog("Loading...");
			NetworkHandler.getSysConfig("",handler);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void parseGetSysConfig(JSONObject jsonObject)
	{
		try
		{
			// Pages are added only when status is true; a null reply, a false status or a missing
			// key leaves the pager without pages, and the exception is only logged.
			if(jsonObject!=null && jsonObject.getBoolean("status"))
			{
				JSONObject object=jsonObject.getJSONObject("data");
				signUpDto.setRequireOtp(object.getInt("isOTPRequired"));
				setupViewPager();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void getIntentValue()
	{
		try
		{
			selectedTile =(HomeSearchDto) getIntent().getSerializableExtra("selectedTile");
		}
		catch (Exception e)
		{e.printStackTrace();}
	}
	
	private void initToolbar()
	{
		try
		{
			Toolbar toolbar = (Toolbar) findViewById(R.id.individual_signup_toolbar);
			toolbar.setTitle(Html.fromHtml("Brightlane User Sign Up"));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_action_back));
			toolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	private void initUiElement()
	{
		try
		{
			preferenceHelper=new PreferenceHelper(LatestSignUpActivity.this);
			viewPager=(NonSwipeableViewPager)findViewById(R.id.viewpager);
			
			signUpDto =new SignUpDto();
			signUpDto.setIdTypeId(1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns fragments in the order they were added; all pages must be added before setAdapter,
	 * since getCount reads the list size.
	 */
	class ViewPagerAdapter extends FragmentStatePagerAdapter
	{
		private final List<Fragment> mFragmentList = new ArrayList<>();
		
		public ViewPagerAdapter(FragmentManager manager)
		{
			super(manager);
		}
		
		@Override
		public Fragment getItem(int position)
		{
			return mFragmentList.get(position);
		}
		
		@Override
		public int getCount()
		{
			return mFragmentList.size();
		}
		
		public void addFrag(Fragment fragment)
		{
			mFragmentList.add(fragment);
		}
	}
	
	private void setupViewPager()
	{
		try
		{
			signUpEzeoneIdFragment =new SignUpEzeoneIdFragment();
			
			ViewPagerAdapter adapter = new ViewPagerAdapter(getFragmentManager());
			
			// Page positions follow this order, so changeFragment(0) shows the profile picture
			// page and changeFragment(3) the address page.
			adapter.addFrag(new SignUpProfilePictureFragment());
			adapter.addFrag(new SignUpMobileFragment());
			adapter.addFrag(new SignUpPasswordFragment());
			adapter.addFrag(new SignUpAddressFragment());
			viewPager.setAdapter(adapter);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * fragId is a pager position in the order set in setupViewPager; the change is animated.
	 */
	public void changeFragment(int fragId)
	{
		viewPager.setCurrentItem(fragId, true);
	}
	
	/**
	 * Back, from the hardware key or the toolbar arrow, always asks for confirmation before
	 * leaving.
	 */
	@Override
	public void onBackPressed()
	{
		cancelConfirmation();
	}
	
	/**
	 * loginSuccess is stored first; the two flags start the home screen as a fresh task and clear
	 * the existing one, so back cannot return to sign-up.
	 */
	public void navToLandingPage()
	{
		preferenceHelper.SaveBooleanValueToSharedPrefs("loginSuccess",true);
		Intent intent=new Intent(LatestSignUpActivity.this, WelvoRiaHomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("helloEze", true);
		intent.putExtra("selectedTile", selectedTile);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Same as navToLandingPage but with a different target and a signUp extra, and selectedTile is
	 * not passed on.
	 */
	public void navToJoinCompany()
	{
		preferenceHelper.SaveBooleanValueToSharedPrefs("loginSuccess",true);
		Intent intent=new Intent(LatestSignUpActivity.this, HomeSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("signUp", true);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Created on the main thread with the activity, so network replies are handled there; messages
	 * are told apart by arg1, and any other value is ignored.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.arg1)
			{
				case Constant.MessageState.GET_SYS_CONFIG_SUCCESS:
					DismissEzeidDialog();
					parseGetSysConfig((JSONObject)msg.obj);
					break;
				case Constant.MessageState.GET_SYS_CONFIG_FAIL:
					DismissEzeidDialog();
					break;
			}
		}
	};
	
	/**
	 * Yes closes the sign-up without saving anything; No or tapping outside only closes the
	 * dialog.
	 */
	public void cancelConfirmation()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Are you sure to cancel the sign up?");
		alertDialogBuilder.setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						finish();
						dialog.cancel();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}
	
	/**
	 * Shows a short snackbar over the content view with a dark background and centred white text.
	 */
	public void showToast(String msg)
	{
		final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
		View snackBarView = snackbar.getView();
		snackBarView.setBackgroundColor(getResources().getColor(R.color.primary_dark));
		TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
		textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		textView.setTextColor(getResources().getColor(R.color.white));
		snackbar.show();
	}
	/**
	 * Each call replaces loadingProgress with a new dialog, so DismissEzeidDialog reaches only the
	 * most recent one.
	 */
	public  void ShowEzeidDialog(String msg)
	{
		try
		{
			loadingProgress = new LoadingProgress(LatestSignUpActivity.this,msg);
			handlerDialog=new Handler();
			runnableDialog= new Runnable()
			{
				public void run()
				{
					if(loadingProgress!=null&&loadingProgress.isShowing())
						loadingProgress.dismiss();
				}
			};
			loadingProgress.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing if ShowEzeidDialog never ran, since loadingProgress is then null; otherwise it
	 * removes runnableDialog from handlerDialog before hiding the dialog.
	 */
	public void DismissEzeidDialog()
	{
		try
		{
			if(loadingProgress!=null)
			{
				handlerDialog.removeCallbacks(runnableDialog);
				if(loadingProgress.isShowing())
				{
					loadingProgress.dismiss();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
