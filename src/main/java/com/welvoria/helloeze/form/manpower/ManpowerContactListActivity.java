/*
 * Shows one branch's contacts in a list and lets the user pick some, one at a time or all at once,
 * then hands the picked list back to the caller. onCreate binds the views, reads the extras (the
 * full list, an optional preselected list and a view-only flag), wires the listeners, fills the
 * list and hides the search controls in view-only mode. The adapter calls back through
 * ContactListInterface, and those callbacks change the shared contactList, selectedContactList,
 * count and onTouchFlag. Delete replies arrive on the handler, keyed by message arg1. The "select"
 * menu item returns selectedContactList through setResult and closes the screen.
 */
package com.welvoria.helloeze.form.manpower;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.form.manpower.adapter.ContactListAdapter;
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.listener.ContactListInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManpowerContactListActivity extends HelloEzeFormModuleActivity implements ContactListInterface {

  @Bind(R.id.search_layout) LinearLayout lnSearchLayout;
  @Bind(R.id.et_search)
  EditText etSearch;

  @Bind(R.id.ln_search) LinearLayout lnSearch;

  @Bind(R.id.iv_filter)
  ImageView ivFilter;

  @Bind(R.id.cb_select_all)
  CheckBox cbSelectAll;

  @Bind(R.id.btn_clear)
  Button buttonClear;

  @Bind(R.id.lv_list)
  ListView lvList;
  @Bind(R.id.tv_contact_branch_name)
  TextView tvContactsBranchName;
  /**
   * Refers to the activity itself and is used for toasts, intents, dialogs and adapters.
   */
  private Context context = this;

  /**
   * Request code for the filter screen, matched again in onActivityResult.
   */
  private static final int INTENT_FILTER = 1001;
  private static final String TAG = ManpowerContactListActivity.class.getSimpleName();


  private String heMasterId;
  private int heDepartmentId;

  private int isHiringManager = 1;
  private int isInterviewPanel = 0;
  private int isProcurement = 0;
  private int isTAHead = 0;
  private int isRecruiterSPOC = 0;
  private int isHiringLead = 0;
  private ContactListAdapter contactListAdapter;

  /**
   * contactList holds every contact, read from the "branchContactList" extra. selectedContactList
   * holds the picks that are returned through the select menu item.
   */
  private ArrayList<ManpowerContactDto> contactList;
  private ArrayList<ManpowerContactDto> selectedContactList;
  private ArrayList<ManpowerContactDto> selectedContacts;


  private ArrayList<ManpowerContactDto> intentSelectedContactList;
  /**
   * Tells user taps on select-all apart from setChecked calls made in code. ACTION_UP sets it
   * true, and selectItem clears it before each setChecked, so the checked-change listener skips
   * its loop for those calls.
   */
  private boolean onTouchFlag;
  private MenuItem menuSelect;
  /**
   * Passed to the adapter: 0 when it shows contactList, 1 when it shows selectedContactList.
   */
  private int flag;
  /**
   * Any nonzero value hides the search controls. The value 1 also switches the list to read-only
   * selected contacts.
   */
  private int isOnlyView = 0;
  private int purposeId;
  /**
   * Running number of selected contacts, compared with contactList.size() to decide when to tick
   * select-all.
   */
  private int count = 0;
  private int branchId;
  private String branchName;
  JSONObject requestObject = null;

  /**
   * Dispatches on msg.arg1. A list-success message only dismisses the progress dialog, both
   * failures go to the 401 check, and a delete success shows the server's message.
   */
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.arg1) {
        case Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_SUCCESS:
          dismissProgressDialog();
          break;
        case Constant.MessageState.GET_MAN_POWER_CONTACT_LIST_FAIL: {
          dismissProgressDialog();
          handleInvalidToken(msg);
          break;
        }
        case Constant.MessageState.DELETE_CONTACT_FAIL: {
          dismissProgressDialog();
          handleInvalidToken(msg);
          break;
        }
        // response of the delete contacts request
        case Constant.MessageState.DELETE_CONTACT_SUCCESS:
          dismissProgressDialog();
          parseDeleteContactResponse((JSONObject) msg.obj);
          break;
      }
    }
  };

  private void handleInvalidToken(Message msg) {
    // A 401 status in arg2 ends the session and closes this screen. Any other failure code only
    // dismisses the dialog.
    if (msg.arg2 == 401) {
      WelvoRiaCommonClass.logoutSession(context);
      finish();
    }
  }

  /**
   * Both status branches toast the server's "message". A null response does nothing, and a missing
   * key is printed and dropped.
   */
  private void parseDeleteContactResponse(JSONObject response) {
    if (response != null) {
      try {

        if (response.getBoolean("status")) {
          String message = response.getString("message");
          Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        } else

        {
          String message = response.getString("message");
          Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * The order matters. Fields are bound before use, and the empty lists exist before
   * getIntentExtras may replace selectedContactList. handleUiElement needs branchName from the
   * extras, and disableLayout runs last so it overrides the visibilities set earlier.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_manpower_contact_list);
    ButterKnife.bind(this);
    initToolbar();
    intializaElements();
    getIntentExtras();
    handleUiElement();
    populateListView();
    disableLayout(isOnlyView);

  }

  private void intializaElements() {
    try {

      // Empty defaults, so selection works even when the caller passes no preselected list.
      selectedContactList = new ArrayList<>();
      selectedContacts = new ArrayList<>();
      intentSelectedContactList = new ArrayList<>();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void disableLayout(int value) {
    try {
      // Any nonzero value hides the search box, clear button and filter icon; 0 shows them.
      if (value != 0) {
        lnSearch.setVisibility(View.GONE);
        buttonClear.setVisibility(View.GONE);
        etSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
      } else {
        lnSearch.setVisibility(View.VISIBLE);
        buttonClear.setVisibility(View.VISIBLE);
        etSearch.setVisibility(View.VISIBLE);
        ivFilter.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void initToolbar() {
    try {
      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      toolbar.setTitle(Html.fromHtml("Contacts"));
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Missing int extras fall back to 0, so a caller that omits "isOnlyView" gets the editable mode.
   */
  private void getIntentExtras() {
    try {
      Intent in = getIntent();
      purposeId = in.getIntExtra("purposeId", 0);
      heMasterId = in.getStringExtra("heMasterId");
      heDepartmentId = in.getIntExtra("heDepartmentId", 0);
      isOnlyView = in.getIntExtra("isOnlyView", 0);
      branchId = in.getIntExtra("branchId", 0);
      branchName = in.getStringExtra("branchName");
      requestObject = (JSONObject) in.getSerializableExtra("requestObject");
      contactList = (ArrayList<ManpowerContactDto>) in.getSerializableExtra("branchContactList");
      // Only replaces the empty default when the caller sent a preselection; otherwise picking
      // starts from nothing.
      if (in.hasExtra("selectedContactListTemplate")) {
        selectedContactList =
            (ArrayList<ManpowerContactDto>) in.getSerializableExtra("selectedContactListTemplate");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a new adapter on every call, so any filter applied to the earlier adapter is dropped.
   * isOnlyView 0 shows contactList; 1 shows the selected contacts read-only; any other value
   * leaves the list as it was.
   */
  private void populateListView() {
    try {
      if (isOnlyView == 0) {
        flag = 0;
        contactListAdapter = new ContactListAdapter(context, R.layout.manpower_contact_list_item_tmpl, contactList, flag, this);
        lvList.setAdapter(contactListAdapter);
        contactListAdapter.notifyDataSetChanged();
      } else if (isOnlyView == 1) {
        readOnlyContacts();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows selectedContactList with flag 1, but only in the editable mode.
   */
  private void populateSelectedListView() {

    try {
      if (isOnlyView == 0) {
        flag = 1;
        contactListAdapter = new ContactListAdapter(context, R.layout.manpower_contact_list_item_tmpl, selectedContactList, flag, this);
        lvList.setAdapter(contactListAdapter);
        contactListAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void readOnlyContacts() {

    try {
      // Acts only when something was preselected, and then hides select-all; an empty preselection
      // leaves the list without an adapter.
      if (selectedContactList.size() != 0) {
        cbSelectAll.setVisibility(View.GONE);
        flag = 1;
        contactListAdapter =
                new ContactListAdapter(context, R.layout.manpower_contact_list_item_tmpl, selectedContactList, flag, this);
        lvList.setAdapter(contactListAdapter);
        contactListAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void launchManpowerContactDetailsActivity(ManpowerContactDto contact) {
    try {
      // Passes the contact with the ids the details screen works with.
      Intent in = new Intent(context, ManpowerContactDetailsActivity.class);
      in.putExtra("contactDto", contact);
      in.putExtra("heMasterId", heMasterId);
      in.putExtra("heDepartmentId", heDepartmentId);
      in.putExtra("purposeId", purposeId);
      startActivity(in);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void handleUiElement() {

    buttonClear.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        etSearch.setText("");
      }
    });
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Each keystroke rebuilds the full-list adapter and then filters the new one, so the filter
      // always runs on unfiltered data. The filter is skipped when contactList is empty.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        populateListView();
        // Text is trimmed first, so whitespace such as "  " (length 0 after trim) counts as empty
        // and restores the full list.
        if (etSearch.getText().toString().trim().length() > 0) {
          ivFilter.setVisibility(View.GONE);
          buttonClear.setVisibility(View.VISIBLE);
          if (!contactList.isEmpty()) {
            contactListAdapter.getFilter().filter(s.toString());
          }
        } else {
          populateListView();
          // INVISIBLE keeps the button's space in the layout, unlike GONE in disableLayout.
          buttonClear.setVisibility(View.INVISIBLE);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    ivFilter.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        Intent in = new Intent(context, ManpowerContactFilterActivity.class);
        startActivityForResult(in, INTENT_FILTER);
      }
    });

    lnSearch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    });
    tvContactsBranchName.setText("Contacts of "+branchName);
    cbSelectAll.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            onTouchFlag = false;
            break;
          case MotionEvent.ACTION_UP:

            onTouchFlag = true;
            break;
        }
        // Returning false lets the touch still reach the checkbox, so it toggles normally while
        // the flag is being recorded.
        return false;
      }
    });

    cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only user-driven changes rebuild the selection; setChecked calls made in selectItem run
        // with onTouchFlag false and are ignored here.
        if (onTouchFlag) {
          if (!contactList.isEmpty()) {
            // The selection is rebuilt from scratch. Checking marks and adds every contact and
            // shows the select item; unchecking clears every mark, resets count to 0, hides the
            // item and leaves the new list empty.
            selectedContactList  = new ArrayList<>();
            for (int i = 0; i < contactList.size(); i++) {


              if (cbSelectAll.isChecked()) {

                contactList.get(i).setSelect(cbSelectAll.isChecked());
                count = count + 1;
                selectedContactList.add(contactList.get(i));
                menuSelect.setVisible(true);
              } else {
                contactList.get(i).setSelect(cbSelectAll.isChecked());
                selectedContactList.remove(contactList.get(i));
                count = 0;
                menuSelect.setVisible(false);
              }

              contactListAdapter.notifyDataSetChanged();
            }
          }
        }
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case INTENT_FILTER:
        try {
          // The filter screen returns its request as a JSON string that replaces requestObject. A
          // cancelled result with no data ends in the catch and leaves requestObject unchanged.
          requestObject = new JSONObject(data.getStringExtra("filterRequestObject"));
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
  }

  
  private void openFilterDialog() {

  }

  /**
   * method for displaying
   * a dialog asking user for deleting contacts
   */
  public void showWarningDialogForContactDelete() {
    // Asks for confirmation only when something is selected; the "delete" button sends the request
    // and closes the dialog.
    if (selectedContactList != null && !selectedContactList.isEmpty()) {
      try {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String deleteMessage = "Are you sure to delete ";
        builder.setMessage(deleteMessage);
        builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialogInterface, int i) {

            serviceForDeletingContacts();
            dialogInterface.dismiss();
          }
        });
        builder.setNegativeButton("cancel", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Toast.makeText(context, "Select contacts to delete", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * service for deleting
   * the contacts
   */
  private void serviceForDeletingContacts() {
    // Builds {"heDepartmentId": id, "contacts": [{"contactId": n}, ...]}; for example, selected
    // ids 7 and 9 give contacts [{"contactId":7},{"contactId":9}]. With no connection nothing is
    // sent and nothing is shown. The reply comes back to the handler as DELETE_CONTACT_SUCCESS or
    // DELETE_CONTACT_FAIL.
    try {
      if (EZEOneUtil.isConnectedToInternet(context)) {
        JSONObject request = new JSONObject();
        request.put("heDepartmentId", heDepartmentId);
        JSONObject contact;
        JSONArray contacts = new JSONArray();
        for (int i = 0; i < selectedContactList.size(); i++) {
          int contactId = selectedContactList.get(i).getContactId();
          contact = new JSONObject();
          contact.put("contactId", contactId);
          contacts.put(contact);
        }

        request.put("contacts", contacts);

        showProgressDialog("deleting...");
        NetworkHandler.deleteContact(TAG, handler, token, request,
            preferenceHelper.GetIntFromSharedPrefs("isTallint"),
            preferenceHelper.GetValueFromSharedPrefs("HCUserId"));
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }


  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // Keeps the select item so the selection code can show or hide it. It starts hidden until a
    // contact is picked.
    menuSelect = menu.findItem(R.id.select);
    menuSelect.setVisible(false);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_select, menu);
    return true;
  }

  private void showSelectedContact() {
    // Switches to the selected-contacts view only when the list is non-null and non-empty, and
    // hides select-all, which has no use there.
    if (selectedContactList != null) {
      if (!selectedContactList.isEmpty()) {
        cbSelectAll.setVisibility(View.GONE);
        populateSelectedListView();
      }
    }
  }


  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {


      case R.id.select:
        setSelectedContactsToTemplate();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void setSelectedContactsToTemplate() {
    try {
      Intent intent = new Intent();
      // Returns the picks under "selectedContactList" with RESULT_OK, and super.onBackPressed then
      // closes the screen.
      intent.putExtra("selectedContactList", selectedContactList);
      setResult(RESULT_OK, intent);
      super.onBackPressed();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }



  /**
   * Toggles the contact at the given position in contactList. For example, with 3 contacts and
   * count at 2, selecting the third makes count 3, which equals the size. Select-all is then
   * ticked with onTouchFlag false, so its listener does not rebuild the selection.
   */
  @Override public void selectItem(int position) {
    ManpowerContactDto contact;
    try {
      contact = contactList.get(position);
      if (!contact.isSelect()) {
        // The id check stops duplicates, such as a preselected contact whose entry in contactList
        // is not yet marked.
        if (!checkContact(contact)) {
          contact.setSelect(true);
          selectedContactList.add(contact);
          menuSelect.setVisible(true);
          count = count + 1;
          if (contactList.size() == count) {
            onTouchFlag = false;
            cbSelectAll.setChecked(true);
          }

          populateListView();
        } else {
          Toast.makeText(context, "Contact already selected", Toast.LENGTH_SHORT).show();
        }
      } else {
        // On deselect, select-all is unticked in code (flag cleared first), and the select item is
        // hidden once no picks remain.
        contact.setSelect(false);
        selectedContactList.remove(contact);
        count--;
        onTouchFlag = false;
        cbSelectAll.setChecked(false);

        if (selectedContactList.size() == 0) {
          menuSelect.setVisible(false);
        }
        populateListView();
      }

      contactList.set(position, contact);

      contactListAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Scans selectedContactList for the same contactId and returns true at the first match; an empty
   * list gives false.
   */
  private boolean checkContact(ManpowerContactDto contactList) {

    int contactId = contactList.getContactId();
    boolean flag = false;
    for (int i = 0; i < selectedContactList.size(); i++) {
      if (selectedContactList.get(i).getContactId() == contactId) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  @Override public void makeCall(int position) {

    try {
      if (contactList.get(position).getMobileNo().length() != 0) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still starts the call.
        // An empty number shows a toast instead.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + contactList.get(position).getMobileNo()));
        startActivity(callIntent);
      } else {
        Toast.makeText(context, "Phone number is empty", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void editItem(int position) {
    // Sends only the contact and department id, fewer extras than
    // launchManpowerContactDetailsActivity.
    Intent in = new Intent(context, ManpowerContactDetailsActivity.class);
    in.putExtra("contactDto", contactList.get(position));
    in.putExtra("heDepartmentId", heDepartmentId);
    startActivity(in);
  }

  @Override
  public void setList(int position, ArrayList<ManpowerContactDto> selectedContactlist) {
    // Here position indexes the list the adapter passes in, not contactList. The entry is removed
    // only if it is marked selected, and then the view is rebuilt from the selectedContactList
    // field; an empty list does nothing.
    if (!selectedContactlist.isEmpty()) {
      ManpowerContactDto selectedContact = selectedContactlist.get(position);
      if (selectedContact.isSelect()) {
        selectedContact.setSelect(false);
        selectedContactlist.remove(selectedContact);
        populateSelectedListView();
      }
      contactListAdapter.notifyDataSetChanged();
    }
  }
}
