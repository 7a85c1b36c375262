/*
 * Shows one event's details, its sponsors and a self check-in flow, all loaded from the network.
 * onActivityCreated sizes the sponsor grid, reads the stored session values, requests the event
 * details and wires the click listeners. Network results come back through handler, which
 * dispatches on msg.arg1 to the parse methods; these fill eventDto and sponsorsList, then redraw
 * the screen. Check-in goes either through a four-character code typed in a popup or through a
 * camera scanner guarded by a permission counter, and a successful check-in reloads the details.
 * While resumed, a "refresh" broadcast also reloads them, and a 401 failure logs the user out.
 */
package com.welvoria.event;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.event.adapter.SponsorAdapter;
import com.welvoria.event.dto.EventDto;
import com.welvoria.event.dto.EventSponsorsDto;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helpers.Constant;
import com.welvoria.home.fragment.EventFragment;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventHomeFragment extends Fragment {

	/**
	 * Passed as the first argument of every NetworkHandler call made here.
	 */
	private static final String TAG = EventHomeFragment.class.getSimpleName();

	@Bind(R.id.btn_self_check_in)
	Button btnSelfCheckIn;

	@Bind(R.id.ln_help)
	LinearLayout lnHelp;

	@Bind(R.id.tv_title)
	TextView tvTitle;

	@Bind(R.id.tv_description)
	TextView tvDescription;

	@Bind(R.id.tv_event_date)
	TextView tvEventDate;

	@Bind(R.id.tv_location)
	TextView tvLocation;

	@Bind(R.id.iv_navigation)
	ImageView ivNavigation;

	@Bind(R.id.ln_announcement)
	LinearLayout lnAnnouncement;

	@Bind(R.id.tv_announcement)
	TextView tvAnnouncement;

	@Bind(R.id.tv_sponsor_email)
	TextView tvSponsorEmail;

	@Bind(R.id.tv_other_email)
	TextView tvOtherEmail;

	@Bind(R.id.ln_grid)
	LinearLayout lnGrid;

	@Bind(R.id.gd_main)
	ExpandableHeightGridView gdMain;

	@Bind(R.id.ln_sponsor_email)
	LinearLayout lnSponsorEmail;

	@Bind(R.id.ln_other_email)
	LinearLayout lnOtherEmail;

	/**
	 * A new receiver is made in each onResume and unregistered in onPause, so it only listens
	 * while the fragment is resumed.
	 */
	private EZEOneReceiver receiver;
	public PreferenceHelper preferenceHelper;
	private View view;
	/**
	 * welvoRiaId and token are read from preferences in initClassReference and sent with the
	 * event-details request; token also goes with the check-in request.
	 */
	private String welvoRiaId;
	/**
	 * 0 means never asked, 1 means the first request is pending, 2 means a second request is
	 * pending after one denial, 3 means denied twice. At 3, clicks show the settings warning
	 * instead of asking again, until the permission is granted in the settings.
	 */
	public int cameraPermissionAsked;
	public String token;
	/**
	 * When this equals "1", the video prompt opens once after the details load and the stored
	 * value is changed to "0".
	 */
	private String isNewUser;
	private String secretKey;
	/**
	 * Replaced each time the check-in popup opens; parseSelfCheckIn writes a failed check-in
	 * message onto it as an error.
	 */
	private EditText etCode;
	/**
	 * Kept so the popup's cancel button and a successful check-in can both dismiss it.
	 */
	private AlertDialog messageDialog;
	private ProgressDialog progressDialog;
	/**
	 * Set to an empty string when the response has no message, which hides the announcement row.
	 */
	private String announcement;
	private EventDto eventDto;
	private ArrayList<EventSponsorsDto> sponsorsList;
	private SponsorAdapter sponsorAdapter;
	/**
	 * Side length passed to SponsorAdapter, one third of the screen width in pixels: a
	 * 1080-pixel-wide display gives 360.
	 */
	private int gridHeight;
	/**
	 * Tags both camera permission requests; onRequestPermissionsResult ignores results with any
	 * other code.
	 */
	private static final int REQUEST_CAMERA = 124;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View view = inflater.inflate(R.layout.fragment_event_home, container, false);
		// Fills every @Bind field from this view; the listeners set later in handleUiElement rely
		// on these being non-null.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here. gridHeight must be set before the grid is filled, and token and
		// welvoRiaId must be read before the request that sends them.
		adjustScreenLayout();
		initClassReference();
		getEventDetails();
		handleUiElement();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered for the "refresh" action only.
		receiver = new EZEOneReceiver();
		IntentFilter filter = new IntentFilter("refresh");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() {

		super.onPause();
		// Guarded so that a failed unregister is only logged and does not stop the pause.
		try {
			if (receiver != null) {
				getActivity().unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void adjustScreenLayout() {
		try {
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			// Only the width is used; the grid is three columns of square-sized cells derived from
			// it.
			gridHeight = width / 3;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initClassReference() {
		try {
			preferenceHelper = new PreferenceHelper(getActivity());
			welvoRiaId = preferenceHelper.GetValueFromSharedPrefs("welvoRiaId");
			token = preferenceHelper.GetValueFromSharedPrefs("Token");
			isNewUser = preferenceHelper.GetValueFromSharedPrefs("isNewUser");
			secretKey = preferenceHelper.GetValueFromSharedPrefs("secretKey");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getEventDetails() {
		// With no connection a toast is shown and nothing is requested, so eventDto stays unset
		// and clicks that read it do nothing useful.
		if (EZEOneUtil.isConnectedToInternet(getActivity())) {
			// The handler dismisses this dialog on both the success and the fail message.
			showProgressDialog("Loading...");
			NetworkHandler.getEventDetails(TAG, handler, token, welvoRiaId);
		} else {
			Toast.makeText(getActivity(), "Please Check Internet Connection",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Parses only when status is true and data is non-null; the payload is decrypted by
	 * WelvoRiaCommonClass before reading. Every key read with a plain getter is required: a
	 * missing eventData, selfCheckInCode, eventId, eventTitle, aboutEvent, latitude, longitude,
	 * address, startDateTime, endDateTime or isEventAdmin, or a sponsor missing name, title,
	 * webSite or banner, throws a JSONException. The catch then skips the rest, so the screen is
	 * not repopulated, although changes made before the throw, such as the button's visibility,
	 * remain.
	 */
	private void parseGetEventDetails(JSONObject jsonObject) {
		try {
			if (jsonObject != null) {
				if (jsonObject.getBoolean("status")) {
					if (!jsonObject.isNull("data")) {
						JSONObject jObj = WelvoRiaCommonClass
								.decryptDecompress(getActivity(), jsonObject);

						if (jObj.has("message")
								&& !jObj.isNull("message")) {
							announcement = jObj
									.getString("message");
						} else {
							announcement = "";
						}

						JSONObject jsonData = jObj.getJSONObject("eventData");

						String selfCheckInCode = jsonData
								.getString("selfCheckInCode");

						// Without a status key the button keeps its current visibility. Status 1
						// with a code of "AB12" shows it, while status 1 with a code of "  " trims
						// to empty and hides it.
						if (jsonData.has("status")) {

							if (jsonData.getInt("status") == 1
									&& selfCheckInCode.trim().length() > 0) {
								btnSelfCheckIn.setVisibility(View.VISIBLE);
							} else {
								btnSelfCheckIn.setVisibility(View.GONE);
							}
						}

						eventDto = new EventDto();

						eventDto.setId(jsonData.getString("eventId"));
						eventDto.setTitle(jsonData.getString("eventTitle"));
						eventDto.setAbout(jsonData.getString("aboutEvent"));
						eventDto.setLatitude(jsonData.getString("latitude"));
						eventDto.setLongitude(jsonData.getString("longitude"));
						eventDto.setAddress(jsonData.getString("address"));
						eventDto.setStartDate(jsonData.getString("startDateTime"));
						eventDto.setEndDate(jsonData.getString("endDateTime"));

						// Each optional key falls back to an empty string, so later length() and
						// trim() calls never see null.
						if (jsonData.has("selfCheckinLabel")
								&& !jsonData
										.isNull("selfCheckinLabel")) {
							eventDto.setSelfCheckInLabel(jsonData
									.getString("selfCheckinLabel"));
						} else {
							eventDto.setSelfCheckInLabel("");
						}

						// A missing type defaults to 1, which hides the QR row in the popup; only
						// type 2 sends the button straight to the camera.
						if (jsonData.has("selfCheckinType")
								&& !jsonData
										.isNull("selfCheckinType")) {
							eventDto.setSelfCheckInCode(jsonData
									.getInt("selfCheckinType"));
						} else {
							eventDto.setSelfCheckInCode(1);
						}

						if (jsonData.has("sponsorshipEmailId")
								&& !jsonData
										.isNull("sponsorshipEmailId")) {
							eventDto.setSponsorEmail(jsonData
									.getString("sponsorshipEmailId"));
						} else {
							eventDto.setSponsorEmail("");
						}

						if (jsonData.has("enquiryEmailId")
								&& !jsonData
										.isNull("enquiryEmailId")) {
							eventDto.setOtherEmail(jsonData
									.getString("enquiryEmailId"));
						} else {
							eventDto.setOtherEmail("");
						}

						if (jsonData.has("videoURL")
								&& !jsonData.isNull("videoURL")) {
							eventDto.setVideoUrl(jsonData
									.getString("videoURL"));
						} else {
							eventDto.setVideoUrl("");
						}

						if (jsonData.has("videoDescription")
								&& !jsonData
										.isNull("videoDescription")) {
							eventDto.setVideoDescription(jsonData
									.getString("videoDescription"));
						} else {
							eventDto.setVideoDescription("");
						}

						if (jsonData.has("positiveButton")
								&& !jsonData.isNull("positiveButton")) {
							eventDto.setPositiveButton(jsonData
									.getString("positiveButton"));
						} else {
							eventDto.setPositiveButton("");
						}

						if (jsonData.has("negativeButton")
								&& !jsonData.isNull("negativeButton")) {
							eventDto.setNegativeButton(jsonData
									.getString("negativeButton"));
						} else {
							eventDto.setNegativeButton("");
						}

						// Rebuilt on every parse, so a reload replaces the old sponsors instead of
						// appending to them.
						sponsorsList = new ArrayList<EventSponsorsDto>();
						if (jObj.has("sponserList") && !jObj.isNull("sponserList")) {
							JSONArray jsonArray = jObj.getJSONArray("sponserList");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj = jsonArray.getJSONObject(i);
								EventSponsorsDto sponsorsDto = new EventSponsorsDto();
								sponsorsDto.setName(jsonObj.getString("name"));
								sponsorsDto.setTitle(jsonObj.getString("title"));
								sponsorsDto.setWebsite(jsonObj
										.getString("webSite"));
								sponsorsDto.setBanner(jsonObj
										.getString("banner"));
								sponsorsList.add(sponsorsDto);
							}
						}

						// The parent fragment is cast to EventFragment; its lnAdmin row is shown
						// only when isEventAdmin is 1.
						if (jsonData.getInt("isEventAdmin") == 1) {
							((EventFragment) getParentFragment()).lnAdmin
									.setVisibility(View.VISIBLE);
						} else {
							((EventFragment) getParentFragment()).lnAdmin
									.setVisibility(View.GONE);
						}

						// Both run only after eventDto and sponsorsList have been filled above.
						populateUiElement();
						populateGridView();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The help row appears only when both the video description and the URL are non-blank after
	 * trimming.
	 */
	private void populateUiElement() {
		try {

			if (eventDto.getVideoDescription().trim().length() > 0
					&& eventDto.getVideoUrl().trim().length() > 0) {
				lnHelp.setVisibility(View.VISIBLE);
				if (isNewUser.equals("1")) {
					openVideoConfirmDialog();
					// Persisting "0" stops the prompt from opening automatically when the
					// preference is read again later.
					preferenceHelper.SaveValueToSharedPrefs("isNewUser", "0");
				}
			} else {
				lnHelp.setVisibility(View.GONE);
			}

			// A server label replaces the button text; when the label is empty the button keeps
			// its current text.
			if (eventDto.getSelfCheckInLabel() != null
					&& eventDto.getSelfCheckInLabel().length() > 0) {
				btnSelfCheckIn.setText(eventDto.getSelfCheckInLabel());
			}

			// Prepending "" makes a null value print as "null" instead of passing null to setText.
			tvTitle.setText("" + eventDto.getTitle());
			tvDescription.setText("" + eventDto.getAbout());

			// Both dates are parsed with serverDateFormat; the start is shown with format6 and the
			// end with format5. A ParseException jumps to the catch, leaving location, emails and
			// announcement untouched.
			Date d = HelloEzeConstant.serverDateFormat.parse(eventDto
					.getStartDate());
			String startDate = HelloEzeConstant.format6.format(d);
			d = HelloEzeConstant.serverDateFormat.parse(eventDto.getEndDate());
			String endDate = HelloEzeConstant.format5.format(d);

			String strEventDate = startDate + " - " + endDate;
			tvEventDate.setText("" + strEventDate);
			tvLocation.setText("" + eventDto.getAddress());

			// These rows are only made visible here; nothing in this method hides them when the
			// address is empty.
			if (eventDto.getSponsorEmail().length() > 0) {
				lnSponsorEmail.setVisibility(View.VISIBLE);
				tvSponsorEmail.setText("" + eventDto.getSponsorEmail());
			}

			if (eventDto.getOtherEmail().length() > 0) {
				lnOtherEmail.setVisibility(View.VISIBLE);
				tvOtherEmail.setText("" + eventDto.getOtherEmail());
			}

			if (announcement != null && announcement.trim().length() > 0) {
				lnAnnouncement.setVisibility(View.VISIBLE);
				tvAnnouncement.setText(announcement);
			} else {
				lnAnnouncement.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The button labels come from the server. The negative button has no listener, so pressing it
	 * just closes the dialog.
	 */
	private void openVideoConfirmDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setMessage(eventDto.getVideoDescription());
			builder.setPositiveButton(eventDto.getPositiveButton(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							playEventVideo();
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(eventDto.getNegativeButton(), null);
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The URL is opened as video/mp4. If no app accepts it, the ActivityNotFoundException is
	 * caught and only logged.
	 */
	private void playEventVideo() {
		try {
			String videoUrl = eventDto.getVideoUrl();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs right after the details request is sent, so these listeners can fire before eventDto
	 * has been set.
	 */
	private void handleUiElement() {
		ivNavigation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openMap();
			}
		});

		lnSponsorEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1 selects the sponsorship address and subject, and 2 the enquiry ones.
				sendEmail(1);
			}
		});

		lnOtherEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEmail(2);
			}
		});

		btnSelfCheckIn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 2 goes straight to the camera check. Any other type, or no details yet,
				// opens the code popup. The permission is requested unless the counter is 3 and
				// the camera is still not granted.
				if (eventDto != null
						&& eventDto.getSelfCheckInCode() == 2) {
					if (cameraPermissionAsked != 3 || ActivityCompat.checkSelfPermission(getActivity(),
							Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						getCameraPermission();
					} else {
						showPermissionWarning();
					}

				} else {
					openSelfCheckInPopup();
				}
			}
		});

		lnHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openVideoConfirmDialog();
			}
		});
	}

	/**
	 * The dialog cannot be cancelled by back or outside touch, so only its own buttons or a
	 * successful check-in close it.
	 */
	private void openSelfCheckInPopup() {
		try {
			final View toastLayout = LayoutInflater.from(getActivity()).inflate(
					R.layout.event_self_join_dialog_tmpl_layout, null);
			AlertDialog.Builder messageBox = new AlertDialog.Builder(
					getActivity());
			messageBox.setView(toastLayout);
			messageBox.setCancelable(false);

			TextView btnAdd = (TextView) toastLayout
					.findViewById(R.id.btn_add);

			TextView btnCancel = (TextView) toastLayout
					.findViewById(R.id.btn_cancel);

			LinearLayout lnQrCode = (LinearLayout) toastLayout
					.findViewById(R.id.ln_qr_code);

			TextView btnQr = (TextView) toastLayout
					.findViewById(R.id.btn_qr);

			etCode = (EditText) toastLayout
					.findViewById(R.id.et_code);

			// Type 1 hides the scan option; any other type, or a null eventDto, shows it.
			if (eventDto != null
					&& eventDto.getSelfCheckInCode() == 1) {
				lnQrCode.setVisibility(View.GONE);
			} else {
				lnQrCode.setVisibility(View.VISIBLE);
			}

			btnAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The code must be exactly four characters after trimming: " 12A4 " sends
					// "12A4", while "123" shows the error and sends nothing.
					if (etCode.getText().toString().trim().length() == 4) {
						serviceForSelfCheckIn(etCode.getText().toString()
								.trim());
					} else {
						etCode.setError("Not a valid code!");
					}
				}
			});

			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					messageDialog.dismiss();
				}
			});

			btnQr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cameraPermissionAsked != 3 || ActivityCompat.checkSelfPermission(getActivity(),
							Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						getCameraPermission();
					} else {
						showPermissionWarning();
					}
				}
			});

			messageDialog = messageBox.create();
			WindowManager.LayoutParams params = messageDialog.getWindow()
					.getAttributes();
			// The popup is placed near the top of the screen, 250 pixels down, so the keyboard
			// opened for etCode is less likely to cover it.
			params.gravity = Gravity.TOP;
			params.x = 0;
			params.y = 250;
			messageDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If permission is already granted, ScannerViewActivity starts and its result returns under
	 * request code 1001. A grant from the system dialog goes through
	 * onRequestPermissionsResult to the same launchScanner.
	 */
	private void getCameraPermission() {
		// Below Android M the camera permission is granted at install time, so the scanner opens
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(getActivity(),
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// Each fresh system request starts the counter at 1, so a first denial leads to a
				// second request.
				cameraPermissionAsked = 1;
				FragmentCompat.requestPermissions(this,
						new String[] { Manifest.permission.CAMERA },
						REQUEST_CAMERA);
			} else {
				launchScanner();
			}
		} else {
			launchScanner();
		}
	}

	/**
	 * Its result comes back in onActivityResult under request code 1001.
	 */
	private void launchScanner() {
		Intent in = new Intent(getActivity(), ScannerViewActivity.class);
		startActivityForResult(in, 1001);
	}

	private void showPermissionWarning() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setMessage("Please give the camera permission manually from phone settings.");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scanner's 1001 result is handled; the email chooser's request code 1 is
		// ignored. A missing data intent throws, and the exception is caught.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					String code = data.getStringExtra("code");
					serviceForSelfCheckIn(code);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the event id and code as a JSON object encrypted by CommonClass, together with the
	 * token. The reply arrives as EVENT_SELF_CHECK_IN_SUCCESS or EVENT_SELF_CHECK_IN_FAIL. If
	 * eventDto is null the exception is caught before any dialog or request.
	 */
	private void serviceForSelfCheckIn(String code) {
		if (EZEOneUtil.isConnectedToInternet(getActivity())) {
			try {
				JSONObject jObj = new JSONObject();
				jObj.put("eventId", eventDto.getId());
				jObj.put("selfCheckInCode", code);
				JSONObject sesJson = CommonClass.getEncryptedObject(
						getActivity(), jObj);
				showProgressDialog("Please wait...");
				NetworkHandler.eventSelfCheckIn(TAG, handler, token, sesJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), "Please Check Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * creates the fragment. Every case closes the progress dialog first; the fail cases only react
	 * further to a 401 in arg2.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case Constant.MessageState.GET_EVENT_DETAILS_SUCCESS:
				dismissProgressDialog();
				parseGetEventDetails((JSONObject) msg.obj);
				break;
			case Constant.MessageState.GET_EVENT_DETAILS_FAIL:
				dismissProgressDialog();
				handleInvalidToken(msg);
				break;

			case Constant.MessageState.EVENT_SELF_CHECK_IN_SUCCESS:
				dismissProgressDialog();
				parseSelfCheckIn((JSONObject) msg.obj);
				break;
			case Constant.MessageState.EVENT_SELF_CHECK_IN_FAIL:
				dismissProgressDialog();
				handleInvalidToken(msg);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The server message is always shown as a toast. On success the popup closes and the details
	 * reload, which can update the check-in button. On failure the message becomes an error on the
	 * code field, if a popup was ever opened.
	 */
	private void parseSelfCheckIn(JSONObject jsonObject) {

		if (jsonObject != null) {
			try {

				Toast.makeText(getActivity(), jsonObject.getString("message"),
						Toast.LENGTH_SHORT).show();

				if (jsonObject.getBoolean("status")) {
					if (messageDialog != null && messageDialog.isShowing()) {
						messageDialog.dismiss();
					}
					getEventDetails();
				} else {
					if (etCode != null) {
						etCode.setError(jsonObject.getString("message"));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a chooser of apps that can send the message, with the recipient and subject chosen by
	 * emailType. If no app can handle it, a toast is shown.
	 */
	private void sendEmail(final int emailType) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setData(Uri.parse("mailto:"));
			intent.setType("text/plain");
			if (emailType == 1) {
				intent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { eventDto.getSponsorEmail() });
				intent.putExtra(Intent.EXTRA_SUBJECT, "Sponsorship Enquires");	
			} else {
				intent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { eventDto.getOtherEmail() });
				intent.putExtra(Intent.EXTRA_SUBJECT, "Other Enquires");	
			}
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			
			try {
				startActivityForResult(Intent.createChooser(intent, "Send mail..."), 1);
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(getActivity(),
						"There is no email client installed.", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void openMap() {
		try {
			// A '#' is removed from the address before encoding. For example, address "#12 Main
			// St" at 12.9, 77.6 gives the query "loc:12.9,77.6 (12%20Main%20St)".
			String addressName = eventDto.getAddress().replace("#", "");
			String geoUri = "http://maps.google.com/maps?q=loc:"
					+ eventDto.getLatitude() + ","
					+ eventDto.getLongitude() + " (" + Uri.encode(addressName)
					+ ")";
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(geoUri));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty list shows the grid with an adapter sized by gridHeight, and an empty one hides
	 * the grid. setExpanded is called so the grid can show every row inside the scrolling page.
	 */
	private void populateGridView() {
		try {
			if (!sponsorsList.isEmpty()) {
				lnGrid.setVisibility(View.VISIBLE);
				sponsorAdapter = new SponsorAdapter(getActivity(),
						R.layout.home_main_grid_item_tmpl_layout, sponsorsList,
						gridHeight);
				sponsorAdapter.notifyDataSetChanged();

				gdMain.setAdapter(sponsorAdapter);
				gdMain.setExpanded(true);
				gdMain.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						EventSponsorsDto ad = sponsorAdapter
								.getItemAtPosition(position);

						// Sponsors with a blank website do not respond to clicks.
						if (ad.getWebsite() != null
								&& ad.getWebsite().trim().length() > 0) {
							openWebUrl(ad.getWebsite());
						}
					}
				});

			} else {
				lnGrid.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openWebUrl(String value) {
		try {
			String url = "";
			if (!value.startsWith("http://") && !value.startsWith("https://")) {
				url = "http://" + value;
			} else {
				url = value;
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a 401 status code, while the fragment is still attached, ends the session and finishes
	 * the host activity. Other failures only close the progress dialog.
	 */
	private void handleInvalidToken(Message msg) {
		if (msg.arg2 == 401 && getActivity() != null) {
			WelvoRiaCommonClass.logoutSession(getActivity());
			getActivity().finish();
		}
	}

	/**
	 * Each call first dismisses any dialog still showing, then creates a new dialog and stores it
	 * in the field.
	 */
	public void showProgressDialog(String title) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.setTitle(title);
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog exists or it is already closed, so it can be called on every
	 * reply.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Needs a view with focus in the activity, because the window token is taken from it.
	 */
	protected void showSoftwareKeyboard(boolean show) {

		Activity activity = getActivity();

		InputMethodManager im = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA) {
			// Exactly one result is expected, for the single camera permission. An empty array,
			// which the system returns when the request is interrupted, counts as a denial.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				launchScanner();

			} else if (cameraPermissionAsked == 1) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						cameraPermissionAsked = 2;
						FragmentCompat.requestPermissions(this,
								new String[] { Manifest.permission.CAMERA },
								REQUEST_CAMERA);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (cameraPermissionAsked == 2) {
				cameraPermissionAsked = 3;
			}
		}

	}

	/**
	 * Any "refresh" broadcast received while the fragment is resumed reloads the details, which
	 * replaces eventDto and the sponsor list.
	 */
	public class EZEOneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			getEventDetails();
		}

	}
}
