package com.welvoria.helloeze.form;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.AnnouncementMemberListAdapter;
import com.welvoria.helloeze.dto.AnnouncementListDto;
import com.welvoria.helloeze.dto.AnnouncementMemberDto;
import com.welvoria.helpers.Constant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;
import com.welvoria.utils.WelvoRiaCommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Read report of an announcement (extra announcementListDto): who has read it and who has not,
 * one tab each; the unread ones can be reminded.
 */
public class AnnouncementReadStatusActivity extends AppCompatActivity {
    private static final String TAG = AnnouncementReadStatusActivity.class.getSimpleName();
    private static final int STATUS_UNREAD = 0, STATUS_READ = 1;

    private Context context = this;
    private AnnouncementListDto announcementListDto;
    private String token;
    private int status = STATUS_READ;
    private ListView lvMembers;
    private TextView tvRead, tvUnread, tvNoResult;
    private Button btnNotify;
    private ProgressDialog progressDialog;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.arg1) {
                case Constant.MessageState.GET_ANNOUNCEMENT_MEMBER_LIST_SUCCESS:
                    parseMemberList((JSONObject) msg.obj);
                    break;
                case Constant.MessageState.NOTIFY_ANNOUNCEMENT_SUCCESS:
                    try {
                        Toast.makeText(context, ((JSONObject) msg.obj).getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constant.MessageState.GET_ANNOUNCEMENT_MEMBER_LIST_FAIL:
                case Constant.MessageState.NOTIFY_ANNOUNCEMENT_FAIL:
                    if (msg.arg2 == 401) {
                        WelvoRiaCommonClass.logoutSession(context);
                    } else {
                        Toast.makeText(context, "" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_read_status);
        announcementListDto = (AnnouncementListDto) getIntent().getSerializableExtra("announcementListDto");
        token = new PreferenceHelper(context).GetValueFromSharedPrefs("Token");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(announcementListDto.getTitle());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvMembers = (ListView) findViewById(R.id.lv_members);
        tvRead = (TextView) findViewById(R.id.tv_read);
        tvUnread = (TextView) findViewById(R.id.tv_unread);
        tvNoResult = (TextView) findViewById(R.id.tv_no_result);
        btnNotify = (Button) findViewById(R.id.btn_notify);
        tvRead.setText("Read (" + announcementListDto.getReadCount() + ")");
        tvUnread.setText("Unread (" + (announcementListDto.getTotalCount() - announcementListDto.getReadCount()) + ")");
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(STATUS_READ);
            }
        });
        tvUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(STATUS_UNREAD);
            }
        });
        btnNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyUnread();
            }
        });
        showTab(STATUS_READ);
    }

    private void showTab(int status) {
        this.status = status;
        tvRead.setTextColor(getResources().getColor(status == STATUS_READ ? R.color.blue : R.color.black));
        tvUnread.setTextColor(getResources().getColor(status == STATUS_UNREAD ? R.color.blue : R.color.black));
        btnNotify.setVisibility(View.GONE);
        if (EZEOneUtil.isConnectedToInternet(context)) {
            showProgressDialog("Loading...");
            NetworkHandler.getAnnouncementMemberList(TAG, handler, token, status,
                    announcementListDto.getParentId(), announcementListDto.getTransId());
        } else {
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * data (encrypted) holds memberList: userName, jobTitle, department, location, imageUrl.
     */
    private void parseMemberList(JSONObject jsonObject) {
        try {
            ArrayList<AnnouncementMemberDto> memberList = new ArrayList<>();
            if (jsonObject.getBoolean("status") && !jsonObject.isNull("data")) {
                JSONArray array = WelvoRiaCommonClass.decryptDecompress(context, jsonObject).getJSONArray("memberList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    AnnouncementMemberDto dto = new AnnouncementMemberDto();
                    dto.setUserName(object.getString("userName"));
                    dto.setJobTitle(object.optString("jobTitle", ""));
                    dto.setDepartment(object.optString("department", ""));
                    dto.setLocation(object.optString("location", ""));
                    dto.setImageUrl(object.optString("imageUrl", ""));
                    memberList.add(dto);
                }
            }
            lvMembers.setAdapter(new AnnouncementMemberListAdapter(context, R.layout.announcement_member_list_item_tmpl, memberList));
            tvNoResult.setVisibility(memberList.isEmpty() ? View.VISIBLE : View.GONE);
            btnNotify.setVisibility(status == STATUS_UNREAD && !memberList.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyUnread() {
        try {
            JSONObject body = new JSONObject();
            body.put("parentId", announcementListDto.getParentId());
            body.put("transId", announcementListDto.getTransId());
            showProgressDialog("Sending...");
            NetworkHandler.notifyUnreadMessageService(TAG, handler, token, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
