/*
 * Renders one row per group member and lets a group admin accept, reject or remove members by
 * sending a status change to the server. getView chooses which buttons show from isAdmin, the
 * member's relation status and its requester flag. A button click stores the chosen member and
 * status code in adapter fields, and changeUserStatus sends an encrypted request whose reply
 * arrives through handler. parseStatusUpdateResponse then reads those same fields to edit
 * memberList, update the local database and refresh the list, so one request should finish before
 * another click overwrites them. Accept sends status 1, reject sends 2 and a confirmed remove
 * sends 4.
 */
package com.welvoria.messaging.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvoria.R;
import com.welvoria.helpers.Constant;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.GroupMemberDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.networkhandler.NetworkHandler;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.EZEOneUtil;
import com.welvoria.utils.PreferenceHelper;

import java.util.List;

import org.json.JSONObject;

public class GroupMemberAdapter extends ArrayAdapter<GroupMemberDto> {

    private Context context;
    /**
     * resource is the row layout id; status and selectedPosition carry the pending request's
     * status code and list index from the click until the server reply is parsed.
     */
    private int resource,status,selectedPosition;
    /**
     * Member whose status change is in flight; the reply handler sets its relation status and
     * writes it to the database.
     */
    private GroupMemberDto selectedGroupMemberDto;
    private List<GroupMemberDto> memberList;
    private String TAG = this.getClass().getSimpleName();
    private MessageDbHelper messageDbHelper;
    private PreferenceHelper preferenceHelper;
    /**
     * Both values are read once in the constructor; userGroupId must hold a number because getView
     * parses it to find the admin's own row.
     */
    private String token = "",userGroupId;
    /**
     * isAdmin equal to 1 gives the viewer action buttons; otherwise adminId is compared with each
     * row's userGroupId to place the admin label.
     */
    private int isAdmin,adminId;
    /**
     * Replaced by a fresh dialog on each request in showProgressDialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Token and group id come from shared preferences here, so later changes to them are not seen
     * by this adapter.
     */
    public GroupMemberAdapter(Context context, int resource, List<GroupMemberDto> memberList, int isAdmin, int adminId) {
        super(context, resource, memberList);
        this.context = context;
        this.resource = resource;
        this.memberList = memberList;
        this.isAdmin = isAdmin;
        this.adminId = adminId;
        messageDbHelper = new MessageDbHelper(context);
        progressDialog =  new ProgressDialog(context);
        preferenceHelper = new PreferenceHelper(context);
        token = preferenceHelper.GetValueFromSharedPrefs("Token");
        userGroupId = preferenceHelper.GetValueFromSharedPrefs("GroupID");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Buttons are styled only when a row is first inflated, because their look does not depend
        // on the member; recycled rows reuse the holder from the view tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(resource, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tvEzeId = (TextView) convertView.findViewById(R.id.tv_ezeid);
            holder.tvAdmin = (TextView) convertView.findViewById(R.id.tv_admin);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.rlCircle = (RelativeLayout) convertView.findViewById(R.id.rl_circle);
            holder.btnRemove = (FloatingActionButton) convertView.findViewById(R.id.btn_delete);
            holder.btnAccept = (FloatingActionButton) convertView.findViewById(R.id.btn_accept);
            holder.btnReject = (FloatingActionButton) convertView.findViewById(R.id.btn_reject);
            holder.btnRemove.setButtonSize(1);
            holder.btnRemove.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_delete).sizeDp(18).color(ContextCompat.getColor(context, R.color.white)));
            holder.btnRemove.setColorNormal(Color.parseColor("#b71c1c"));
            holder.btnRemove.setColorPressed(Color.parseColor("#ef5350"));
            holder.btnAccept.setButtonSize(1);
            holder.btnAccept.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_done).sizeDp(18).color(ContextCompat.getColor(context, R.color.white)));
            holder.btnAccept.setColorNormal(context.getResources().getColor(R.color.app_color));
            holder.btnAccept.setColorPressed(context.getResources().getColor(R.color.blue_500));
            holder.btnReject.setButtonSize(1);
            holder.btnReject.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_clear).sizeDp(18).color(ContextCompat.getColor(context, R.color.white)));
            holder.btnReject.setColorNormal(Color.parseColor("#b71c1c"));
            holder.btnReject.setColorPressed(Color.parseColor("#ef5350"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupMemberDto memberDto = memberList.get(position);
        holder.tvName.setText(memberDto.getFullName());
        holder.tvEzeId.setText(memberDto.getGroupName());

        // A null or blank name clears tvTitle.
        if(memberDto.getFullName() != null && memberDto.getFullName().trim().length() > 0) {
            holder.tvTitle.setText(memberDto.getFullName().substring(0,1).toUpperCase());
        } else {
            holder.tvTitle.setText("");
        }

        // Every branch sets all four of tvAdmin, btnRemove, btnAccept and btnReject (the pending
        // branch sets tvAdmin too), because a recycled row would otherwise keep the previous
        // member's visibility.
        if(isAdmin == 1){
            // For a pending member, the requester flag decides the buttons: IS_REQUESTER shows
            // only remove, and any other value shows accept and reject.
            if(memberDto.getGroupRelationStatus() == MessageConstant.STATUS_PENDING){
                holder.tvAdmin.setVisibility(View.GONE);
                if(memberDto.getIsRequester() == MessageConstant.IS_REQUESTER){
                    holder.btnAccept.setVisibility(View.GONE);
                    holder.btnReject.setVisibility(View.GONE);
                    holder.btnRemove.setVisibility(View.VISIBLE);
                }else{
                    holder.btnAccept.setVisibility(View.VISIBLE);
                    holder.btnReject.setVisibility(View.VISIBLE);
                    holder.btnRemove.setVisibility(View.GONE);
                }
            }else{
                // A non-pending row matching the viewer's stored group id is labelled admin and
                // gets no buttons; every other non-pending row can be removed.
                if(memberDto.getUserGroupId()==Integer.parseInt(userGroupId)){
                    holder.tvAdmin.setVisibility(View.VISIBLE);
                    holder.btnRemove.setVisibility(View.GONE);
                    holder.btnAccept.setVisibility(View.GONE);
                    holder.btnReject.setVisibility(View.GONE);
                }else{
                    holder.tvAdmin.setVisibility(View.GONE);
                    holder.btnRemove.setVisibility(View.VISIBLE);
                    holder.btnAccept.setVisibility(View.GONE);
                    holder.btnReject.setVisibility(View.GONE);
                }
            }
        }else{
            // Viewers who are not admin see no buttons, only the admin label on the row whose id
            // equals adminId.
            if(adminId == memberDto.getUserGroupId()){
                holder.tvAdmin.setVisibility(View.VISIBLE);
            }else{
                holder.tvAdmin.setVisibility(View.GONE);
            }
            holder.btnRemove.setVisibility(View.GONE);
            holder.btnAccept.setVisibility(View.GONE);
            holder.btnReject.setVisibility(View.GONE);
        }

        // The row position is stored on each button at every bind, so the click handlers fetch the
        // member currently shown in this row.
        holder.btnRemove.setTag(position);
        holder.btnAccept.setTag(position);
        holder.btnReject.setTag(position);

        // Remove only opens a confirmation; the status change is sent from the dialog's Ok button.
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                FloatingActionButton floatingActionButton = (FloatingActionButton) v;
                GroupMemberDto groupMemberDto = getItem((Integer) floatingActionButton.getTag());
                showConfirmDialogBox(groupMemberDto);
            }
        });

        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                FloatingActionButton floatingActionButton = (FloatingActionButton) v;
                GroupMemberDto groupMemberDto = getItem((Integer) floatingActionButton.getTag());
                // Accept sends status 1 and reject below sends 2, with no confirmation step.
                changeUserStatus(1,groupMemberDto);
            }
        });

        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                FloatingActionButton floatingActionButton = (FloatingActionButton) v;
                GroupMemberDto groupMemberDto = getItem((Integer) floatingActionButton.getTag());
                changeUserStatus(2,groupMemberDto);
            }
        });
        return convertView;
    }

    /**
     * Cancel closes the dialog without a request; the dialog is not cancelable, so the user must
     * pick a button.
     */
    private void showConfirmDialogBox(final GroupMemberDto groupMemberDto) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to remove this member from group?");
        builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                changeUserStatus(4,groupMemberDto);
            }
        });
        builder.setCancelable(false).setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Stores the member and status first because the reply handler reads them from fields. When
     * there is no connection, nothing is sent and no message is shown.
     */
    private void changeUserStatus(int groupRemoved, GroupMemberDto groupMemberDto) {
        try {
            selectedGroupMemberDto = groupMemberDto;
            status = groupRemoved;
            if (EZEOneUtil.isConnectedToInternet(context)) {
                // showProgressDialog only builds and configures a new dialog; the next line shows
                // it.
                showProgressDialog();
                progressDialog.show();

                JSONObject jsonParams = new JSONObject();
                // Ids and status are sent as strings by prefixing an empty string.
                jsonParams.put("groupId", "" + selectedGroupMemberDto.getGroupId());
                jsonParams.put("userGroupId", "" + selectedGroupMemberDto.getUserGroupId());
                jsonParams.put("token", token);
                jsonParams.put("status", ""+groupRemoved);

                // The parameters are encrypted by CommonClass before sending, and the token is
                // also passed to the network call itself.
                JSONObject encryptedParams = CommonClass.getEncryptedObject(context, jsonParams);

                NetworkHandler.updateGroupMemberStatus(TAG, handler, encryptedParams, token);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Built with the looper of the thread that constructs the adapter. Only messages whose arg1 is
     * USER_STATUS_UPDATED are handled, with the response JSON in obj; all others are ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case Constant.MessageState.USER_STATUS_UPDATED:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    parseStatusUpdateResponse(jsonObject);
                    break;
            }
            return false;
        }
    });

    /**
     * A reply without a true "status" changes nothing but still closes the progress dialog in the
     * finally block, as does any parsing exception.
     */
    private void parseStatusUpdateResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("status") &&
                    jsonObject.getBoolean("status")) {
                Toast.makeText(context,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                selectedGroupMemberDto.setGroupRelationStatus(status);
                int updateType=0;
                // Example: reject (2) drops the row and keeps updateType 0, so only the member row
                // is written to the database. Remove (4) drops the row and uses updateType 1.
                // Accept (1) replaces the row in place and uses updateType 2.
                if(status == 4 || status == 2) {
                    // memberList is the list given to the ArrayAdapter constructor, so removing by
                    // index here changes what the adapter shows after notifyDataSetChanged.
                    memberList.remove(selectedPosition);
                    if(status == 4){
                        updateType = 1;
                    }
                }else{
                    memberList.set(selectedPosition,selectedGroupMemberDto);
                    updateType = 2;
                }
                doChangeInLocalDatabase(updateType);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dissmisDialog();
        }
    }

    /**
     * Always saves the member first. Types 1 and 2 then read the group's stored member count and
     * pass it to updateMemberCount with false and true; type 0 leaves the count alone.
     */
    private void doChangeInLocalDatabase(int updateType) {
        messageDbHelper.updateGroupMember(selectedGroupMemberDto);
        if(updateType == 1) {
            GroupContactsDto groupContactsDto = messageDbHelper.getGroupDetails(selectedGroupMemberDto.getGroupId());
            // getGroupDetails must find the group here, because its result is dereferenced without
            // a check.
            messageDbHelper.updateMemberCount(selectedGroupMemberDto.getGroupId(),groupContactsDto.getMemberCount(),false);
        }else if(updateType==2){
            GroupContactsDto groupContactsDto = messageDbHelper.getGroupDetails(selectedGroupMemberDto.getGroupId());
            messageDbHelper.updateMemberCount(selectedGroupMemberDto.getGroupId(),groupContactsDto.getMemberCount(),true);
        }
    }

    /**
     * Makes a new non-cancelable dialog each time, replacing the reference to the previous one.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    /**
     * Caches the row's views in the row tag so findViewById runs only on inflation.
     */
    private class ViewHolder {
        private FloatingActionButton btnRemove,btnAccept,btnReject;
        private TextView tvName, tvEzeId, tvTitle,tvAdmin;
        private RelativeLayout rlCircle;
    }

    /**
     * Checks isShowing so that a reply arriving after the dialog has closed does nothing.
     */
    private void dissmisDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
