/*
 * Lets the user choose work groups from a list fetched from the server and returns the chosen ones
 * to the caller. Groups already chosen arrive in the intent and are kept in groupMap, keyed by id.
 * The adapter receives this activity as its HelloezeGroupInterface together with the same groupMap
 * reference, and add and remove update that map and refresh the menu. The OK item is shown only
 * while the map is non-empty and isOnlyView is not 1. Pressing it returns the map's values under
 * "groupList".
 */
package com.welvoria.helloeze.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;
import com.welvoria.helloeze.adapter.GroupListAdapter;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.listener.HelloezeGroupInterface;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.WelvoRiaCommonClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectGroupActivity extends HelloEzeFormModuleActivity implements HelloezeGroupInterface {
    private static final String TAG = SelectGroupActivity.class.getSimpleName();
    private Context context = this;
    private ArrayList<MemberDto> groupList;
    /**
     * Both default to 0 when the intent lacks them; isOnlyView 1 hides the OK item so no result
     * can be returned.
     */
    private int groupId, isOnlyView;
    private ListView lvItem;
    private GroupListAdapter groupListAdapter;
    private boolean submitFlag;
    /**
     * Keyed by group id, so picking the same group twice keeps a single entry.
     */
    private Map<Integer, MemberDto> groupMap;

    /**
     * The fetch result arrives here; any other arg1 value is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case Constant.MessageState.GET_WORK_GROUP_LIST_SUCCESS:
                    dismissProgressDialog();
                    parseMemberListResponse((JSONObject) message.obj);
                    break;
                case Constant.MessageState.GET_WORK_GROUP_LIST_FAIL:
                    dismissProgressDialog();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * Only arg2 401 logs the session out and closes the screen; other failures leave an empty
     * list.
     */
    private void handleInvalidToken(Message message) {
        if (message.arg2 == 401) {
            WelvoRiaCommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        // The list view is found before the fetch starts so it exists when the reply arrives. The
        // intent is read first because the request needs groupId, and the menu needs groupMap.
        initToolbar();
        initialiseUiElement();
        getIntentValue();
        getGroupList();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml("Groups"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initialiseUiElement() {
        try {
            lvItem = (ListView) findViewById(R.id.lv_item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            isOnlyView = intent.getIntExtra("isOnlyView", 0);
            groupId = intent.getIntExtra("groupId", 0);
            ArrayList<MemberDto> memberDtoList = (ArrayList<MemberDto>) intent.getSerializableExtra("groupList");
            // The map is created even without a list, so add, remove and the menu check never meet
            // a null map.
            groupMap = new HashMap<>();
            if (memberDtoList != null) {
                for (MemberDto memberDto : memberDtoList) {
                    // If the incoming list repeats an id, the later entry replaces the earlier
                    // one.
                    groupMap.put(memberDto.getMemberId(), memberDto);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getGroupList() {
        // When offline, no request is made and the list stays empty, with no message to the user.
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading....");
            NetworkHandler.getHelloEzeGroupList(TAG, handler, token, groupId);
        }
    }

    private void parseMemberListResponse(JSONObject result) {
        try {
            // A null result or a false status is ignored silently; a null "data" shows the
            // server's message instead of a list.
            if (result != null && result.getBoolean("status")) {
                if (!result.isNull("data")) {
                    groupList = new ArrayList<>();
                    JSONArray resultArray = WelvoRiaCommonClass.decryptDecompress(context, result).getJSONArray("workGroupList");
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject workGroupObject = resultArray.getJSONObject(i);
                        MemberDto memberDto = new MemberDto();
                        // workGroupId becomes the member id, the same key groupMap uses, which
                        // lets the adapter match fetched groups against those already chosen.
                        memberDto.setMemberId(workGroupObject.getInt("workGroupId"));
                        memberDto.setName(workGroupObject.getString("workGroupTitle"));
                        groupList.add(memberDto);
                    }
                    populateListView();
                } else
                    Toast.makeText(context, result.getString("message") + "", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateListView() {
        groupListAdapter = new GroupListAdapter(context, R.layout.helloeze_group_list_item_tmpl,
                groupList, this, groupMap, isOnlyView);
        lvItem.setAdapter(groupListAdapter);
        groupListAdapter.notifyDataSetChanged();
        // Refreshes the menu so the OK item reflects any groups that were chosen before this
        // screen opened.
        invalidateOptionsMenu();
    }

    @Override
    public void add(int id, MemberDto memberDto) {
        // Replaces any entry with the same id, then re-evaluates whether OK is shown.
        groupMap.put(id, memberDto);
        invalidateOptionsMenu();
    }

    @Override
    public void remove(int id) {
        // Removing an id that is not in the map changes nothing but still refreshes the menu;
        // removing the last entry hides OK.
        groupMap.remove(id);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem oKItem = menu.findItem(R.id.ok);
        // For example, two chosen groups with isOnlyView 0 show OK; the same two groups with
        // isOnlyView 1 hide it.
        if (groupMap != null && !groupMap.isEmpty() && isOnlyView != 1)
            oKItem.setVisible(true);
        else
            oKItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ok) {
            // Guards against a double tap sending two results. The flag is never cleared, since
            // handleSave closes the screen.
            if (!submitFlag) {
                submitFlag = true;
                handleSave();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleSave() {
        try {
            Intent intent = new Intent();
            ArrayList<MemberDto> memberList = new ArrayList<>();
            // A HashMap has no defined order, so the returned list may not follow the order in
            // which groups were picked.
            for (int key : groupMap.keySet()) {
                memberList.add(groupMap.get(key));
            }
            intent.putExtra("groupList", memberList);
            // -1 is Activity.RESULT_OK, so the caller reads "groupList" as a successful pick.
            setResult(-1, intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
