/*
 * Takes a folder name from the user and sends it to the server as a new vault folder when the save
 * menu item is pressed. handleSave hides the keyboard and checks the trimmed name.
 * serviceForCreateFolder then encrypts a title/description payload and passes it, with the
 * handler, to NetworkHandler. The reply comes back to the handler as a Message, which closes the
 * progress dialog and then either parses the result or checks for an expired session.
 */
package com.welvoria.newvault;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONObject;

public class CreateVaultFolderActivity extends HelloEzeFormModuleActivity {
	private static final String TAG = CreateVaultFolderActivity.class.getSimpleName();
	private Context context = this;
	private Toolbar toolbar;
	@Bind(R.id.et_folder_name)EditText folderName;
	
	/**
	 * Switches on arg1, the result code of the request. Both branches dismiss the dialog opened in
	 * serviceForCreateFolder, and any other code is ignored, leaving the dialog showing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			// folder created
			case Constant.MessageState.CREATE_VAULT_FOLDER_SUCCESS:
				dismissProgressDialog();
				parseCreateFolder((JSONObject)msg.obj);
				break;
			// folder creation failed
			case Constant.MessageState.CREATE_VAULT_FOLDER_FAIL:
				dismissProgressDialog();
				handleInvalidToken(msg);
				break;
			}
		};
	};
	
	/**
	 * Only an arg2 of 401 logs the session out and closes the screen. Any other failure leaves the
	 * form open so the user can press save again.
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
		setContentView(R.layout.create_vault_folder_activity);
		// Binding must come after setContentView, or et_folder_name would not exist yet when
		// folderName is looked up.
		ButterKnife.bind(this);
		
		initToolBar();
	}
	
	private void initToolBar() {		
        try {
        	
		toolbar = (Toolbar) findViewById(R.id.toolbar);        
		toolbar.setTitle(Html.fromHtml("Folder"));
		setSupportActionBar(toolbar); // Setting toolbar as the ActionBar
		// with setSupportActionBar call		
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));		
		toolbar
				.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						finish();
					}
				});
        } catch(Exception e) {
        	e.printStackTrace();
        }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id == R.id.menu_save){
			handleSave();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	private void handleSave() {
		hideKeyboard();
		// A name of only spaces, for example "   ", trims to length 0, so it fails validate and
		// nothing is sent. A valid name is sent trimmed, with an empty description.
		if(validate())
			serviceForCreateFolder(folderName.getText().toString().trim(), "");
	}
	
	private void serviceForCreateFolder(String title, String desc) {
		try {
					if (EZEOneUtil.isConnectedToInternet(context)) {
						JSONObject jsonRes = new JSONObject();
						jsonRes.put("title", title);
						jsonRes.put("description", desc);
						
						// The plain title/description object is replaced by the encrypted form
						// from CommonClass before sending.
						JSONObject submittable = CommonClass.getEncryptedObject(context, jsonRes);
						
						// The dialog opens only after the payload is built. An exception from put
						// or from encryption goes to the catch with no dialog left waiting for a
						// reply.
						showProgressDialog("Loading...");
						NetworkHandler.createVaultFolder(TAG, handler, token, submittable);
					} else {
						Toast.makeText(context, "Please Check Internet Connection",
								Toast.LENGTH_SHORT).show();
					}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean validate() {
		boolean isValid = true;
		if (folderName.getText().toString().trim().length() == 0) {
			isValid = false;
			folderName.setError("Required");
		}

		return isValid;
	}
	
	private void parseCreateFolder(JSONObject jResponse) {
		if(jResponse != null) {
			try {
				// The server message is shown whatever the status. If message or status is
				// missing, the JSONException is caught and the screen stays open.
				Toast.makeText(context, jResponse.getString("message"), Toast.LENGTH_SHORT).show();
				if(jResponse.getBoolean("status")) {
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void hideKeyboard() {
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
