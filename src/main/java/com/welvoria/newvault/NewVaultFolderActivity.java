/*
 * Shows the items of one vault folder in a searchable grid, and lets the user delete an item or
 * open one in NewValultItemActivity. The folder arrives as a serialized VaultMainDto in the
 * intent. Its title labels the toolbar and its id drives the item-list request, which is sent
 * again on every onResume. Network replies reach the handler as Messages keyed by arg1, which go
 * to the list or delete parser, or to the 401 check on failure. vaultList is shared by the
 * adapter, the search watcher and deleteItem, while selectedVaultDto carries the item being
 * deleted from the request to its reply.
 */
package com.welvoria.newvault;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.home.dto.VaultMainDto;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;
import com.welvoria.vault.adapter.VaultFolderItemGridAdapter;
import com.welvoria.vault.listener.VaultFolderInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewVaultFolderActivity extends HelloEzeFormModuleActivity implements
		VaultFolderInterface {
	private static final String TAG = NewVaultFolderActivity.class
			.getSimpleName();

	private Context context = this;
	@Bind(R.id.et_search)
	EditText etSearch;
	@Bind(R.id.btnClear)
	Button btnClear;
	@Bind(R.id.tv_total)
	TextView tvTotal;
	@Bind(R.id.gd_main)
	GridView gdMain;
	@Bind(R.id.tv_no_item)
	TextView tvNoItem;
	@Bind(R.id.fab_add)
	FloatingActionButton fabAdd;
	private VaultFolderItemGridAdapter vaultFolderItemGridAdapter;

	private Toolbar toolbar;
	/**
	 * initToolBar and getFolderDetails both read this, so getIntentValue must run before them.
	 */
	private VaultMainDto vaultDto;
	/**
	 * Null until the first successful list reply; each such reply replaces it with a new list.
	 */
	private ArrayList<VaultMainDto> vaultList;
	/**
	 * Kept by deleteItem because the delete reply carries no position.
	 */
	private VaultMainDto selectedVaultDto;

	/**
	 * Each known arg1 dismisses the dialog opened before its request; unknown codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			// folder item list loaded
			case Constant.MessageState.GET_VAULT_FOLDER_ITEM_LIST_SUCCESS:
				dismissProgressDialog();
				parseGetVaultFolderItemList((JSONObject) msg.obj);
				break;
			// folder item list failed
			case Constant.MessageState.GET_VAULT_FOLDER_ITEM_LIST_FAIL:
				dismissProgressDialog();
				handleInvalidToken(msg);
				break;
			// folder item deleted
			case Constant.MessageState.GET_VAULT_FOLDER_ITEM_DELETE_SUCCESS:
				dismissProgressDialog();
				parseDeleteVaultFolderItem((JSONObject) msg.obj);
				break;
			// folder item deletion failed
			case Constant.MessageState.GET_VAULT_FOLDER_ITEM_DELETE_FAIL:
				dismissProgressDialog();
				handleInvalidToken(msg);
				break;
			}
		};
	};
	
	/**
	 * A 401 in arg2 logs out and closes the screen; any other failure leaves the current grid as
	 * it was.
	 */
	private void handleInvalidToken(Message msg) {
		if(msg.arg2 == 401) {
			WelvoRiaCommonClass.logoutSession(context);
			finish();
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vault_folder);
		ButterKnife.bind(this);

		designFloatingButton();
		getIntentValue();
		initToolBar();
		handleUiElement();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here instead of in onCreate also refreshes the grid each time the screen comes
		// back to the front.
		getFolderDetails();
	}

	private void designFloatingButton() {
		try {
			fabAdd.setColorNormal(getResources().getColor(
					R.color.highlightColorOrangeLight));
			fabAdd.setColorPressed(getResources().getColor(
					R.color.highlightColorOrangeLight));
			IconicsDrawable drw = new IconicsDrawable(this,
					FontAwesome.Icon.faw_plus).sizeDp(20).color(
					ContextCompat.getColor(context, R.color.white));
			fabAdd.setImageDrawable(drw);
			fabAdd.setButtonSize(0);
			// The button is styled but hidden, although handleUiElement still gives it a click
			// listener.
			fabAdd.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getIntentValue() {
		try {
			// A missing extra leaves vaultDto null; an extra of the wrong type is caught and
			// printed.
			vaultDto = (VaultMainDto) getIntent().getSerializableExtra(
					"vaultDto");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initToolBar() {

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Html.fromHtml(vaultDto.getTitle()));

		setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with
										// setSupportActionBar call
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		toolbar.setNavigationIcon(ContextCompat.getDrawable(context,
				R.drawable.ic_action_back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void getFolderDetails() {
		if (EZEOneUtil.isConnectedToInternet(context)) {
			showProgressDialog("Loading...");
			NetworkHandler.getFolderItemList(TAG, handler, token,
					vaultDto.getId());
		} else {
			Toast.makeText(context, "Please Check Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void parseGetVaultFolderItemList(JSONObject jResponse) {
		try {
			if (jResponse != null) {
				// The list is rebuilt only when status is true and data is not null. Otherwise the
				// old list and grid stay unchanged.
				if (jResponse.getBoolean("status")) {
					if (!jResponse.isNull("data")) {
						JSONObject jData = jResponse.getJSONObject("data");
						vaultList = new ArrayList<>();

						// A missing or null itemList leaves the new list empty, so the label reads
						// "0 Item(s)" and the no-item text shows.
						if (jData.has("itemList") && !jData.isNull("itemList")) {
							JSONArray jItemList = jData
									.getJSONArray("itemList");

							for (int i = 0; i < jItemList.length(); i++) {
								JSONObject jServiceObj = jItemList
										.getJSONObject(i);
								VaultMainDto dto = new VaultMainDto();
								// id and title are required. If either is absent, getString
								// throws, the catch ends the parse, and the count and grid are not
								// updated.
								dto.setId(jServiceObj.getString("id"));
								dto.setTitle(jServiceObj.getString("title"));

								if (jServiceObj.has("dataType")
										&& !jServiceObj.isNull("dataType")) {
									dto.setDataType(jServiceObj
											.getInt("dataType"));
								}
								vaultList.add(dto);
							}
						}

						// With three items, for example, this reads "3 Item(s)".
						tvTotal.setText(vaultList.size() + " Item(s)");
						populateGridView();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void populateGridView() {
		try {
			if (!vaultList.isEmpty()) {
				gdMain.setVisibility(View.VISIBLE);
				tvNoItem.setVisibility(View.GONE);
				// A new adapter is built over vaultList on every call, which also drops any filter
				// left by the search box.
				vaultFolderItemGridAdapter = new VaultFolderItemGridAdapter(context, R.layout.form_grid_item_tmpl_layout, vaultList, this);
				vaultFolderItemGridAdapter.notifyDataSetChanged();
				gdMain.setAdapter(vaultFolderItemGridAdapter);

				gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position is resolved through the adapter, so a tap on a filtered
						// grid opens the item shown at that spot.
						VaultMainDto dto = vaultFolderItemGridAdapter
								.getItemAtPosition(position);
						launchDocDetailsActivity(dto);
					}
				});
			} else {
				gdMain.setVisibility(View.GONE);
				tvNoItem.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleUiElement() {
		fabAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null dto opens the item screen without an existing item.
				launchDocDetailsActivity(null);
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search key only hides the keyboard, since filtering already runs on each
				// text change.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					return true;
				}
				return false;
			}
		});

		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged, which restores the full grid and hides
				// this button.
				etSearch.setText("");
			}
		});

		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering runs only once a non-empty list has loaded. Blank or all-space text
				// instead rebuilds the grid from the full vaultList and makes the clear button
				// INVISIBLE, which keeps its layout space.
				if (etSearch.getText().toString().trim().length() > 0) {
					btnClear.setVisibility(View.VISIBLE);
					if (vaultList != null && !vaultList.isEmpty())
						vaultFolderItemGridAdapter.getFilter()
								.filter(s.toString());
				} else {
					populateGridView();
					btnClear.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void deleteItem(int pos) {
		// pos indexes vaultList directly, and the chosen item is stored for the reply handler.
		selectedVaultDto = vaultList.get(pos);
		if (EZEOneUtil.isConnectedToInternet(context)) {
			showProgressDialog("Loading...");
			NetworkHandler.deleteFolderItem(TAG, handler, token,
					selectedVaultDto.getId());
		} else {
			Toast.makeText(context, "Please Check Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void email(int pos) {
	}

	private void parseDeleteVaultFolderItem(JSONObject jResponse) {
		if (jResponse != null) {
			try {
				Toast.makeText(context, jResponse.getString("message"),
						Toast.LENGTH_SHORT).show();
				// The item is removed only when status is true; the message is shown either way.
				if (jResponse.getBoolean("status")) {
					vaultList.remove(selectedVaultDto);
					vaultFolderItemGridAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void launchDocDetailsActivity(VaultMainDto dto) {
		// A null dto marks a new item. Main, typeId and type are fixed values read by the
		// receiving activity.
		Intent intent = new Intent(context, NewValultItemActivity.class);
		intent.putExtra("vaultDto", dto);
		intent.putExtra("Main", "no");
		intent.putExtra("typeId", 1);
		intent.putExtra("type", "");
		startActivity(intent);
	}

	private void hideKeyboard() {
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
