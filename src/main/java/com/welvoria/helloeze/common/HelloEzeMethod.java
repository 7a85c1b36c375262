/*
 * Provides two helpers for the form screens that do not depend on each other. submitForm stores a
 * filled form as a local message row and reads that row back to learn its local message id. It
 * then starts FormSubmitTask with a copy of the form data plus that id and timestamps.
 * setListViewHeightBasedOnChildren is static and only measures a ListView's rows to fix its
 * height.
 */
package com.welvoria.helloeze.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvoria.helloeze.form.FormSubmitTask;
import com.welvoria.messaging.database.MessageDbHelper;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.messaging.model.MessageDto;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Shared steps of the HelloEZE form screens.
 */
public class HelloEzeMethod {
    private Context context;

    public HelloEzeMethod(Context context) {
        this.context = context;
    }

    /**
     * Submits a filled form: the form is stored as an unsent transaction message of the group
     * (so that it shows at once and is sent again by NetworkChangeReceiver if this send fails),
     * then FormSubmitTask posts it. messageDto is the message of the transaction being acted on,
     * or null for a new one.
     */
    public void submitForm(JSONObject data, int groupId, String formTitle, int formId, MessageDto messageDto) {
        try {
            PreferenceHelper preferenceHelper = new PreferenceHelper(context);
            MessageDbHelper messageDbHelper = new MessageDbHelper(context);

            MessageDto dto = new MessageDto();
            dto.setGroupId(groupId);
            dto.setMessage(formTitle);
            dto.setMessageLink("");
            dto.setMessageType(MessageConstant.HELLOEZE_TRANSACTION);
            dto.setPriority(MessageConstant.PRIORITY_NORMAL);
            dto.setFormId(formId);
            dto.setFormData(data.toString());
            // parentId and status are taken from the form data itself, and each defaults to 0 when
            // its key is missing.
            dto.setParentId(data.optInt("parentId", 0));
            dto.setFormStatus(data.optInt("status", 0));
            dto.setSenderName(preferenceHelper.GetValueFromSharedPrefs("USER_NAME"));
            String userGroupId = preferenceHelper.GetValueFromSharedPrefs("GroupID");
            // A null or empty stored GroupID gives sender id 0; a non-numeric one throws, and the
            // catch below swallows it before anything is stored.
            dto.setSenderId(userGroupId != null && userGroupId.length() > 0 ? Integer.parseInt(userGroupId) : 0);
            dto.setSentStatus(MessageConstant.MESSAGE_NOT_SENT);
            dto.setReadStatus(MessageConstant.READ_STATUS);
            dto.setCreatedDate(new Date().getTime());
            dto.setUpdatedDate(dto.getCreatedDate());
            dto.setServerTransactionId("0");
            // With an existing message, the new row keeps that message's local transaction id, and
            // also its server transaction id unless that is null, in which case the "0" set above
            // stays.
            if (messageDto != null) {
                dto.setLocalTransactionId(messageDto.getLocalTransactionId());
                if (messageDto.getServerTransactionId() != null) {
                    dto.setServerTransactionId(messageDto.getServerTransactionId());
                }
            }
            messageDbHelper.insertMessage(dto);

            ArrayList<MessageDto> unsent = messageDbHelper.getUnSendMessages();
            // The last entry of the unsent list is taken as the row just inserted, to get the
            // local message id the database gave it.
            MessageDto stored = unsent.get(unsent.size() - 1);

            // Parsing a copy keeps the puts below from changing the caller's data object.
            JSONObject requestObject = new JSONObject(data.toString());
            requestObject.put("localMessageId", stored.getLocalMessageId());
            String localDateTimeStamp = CommonClass.getHelloEzeUTCDateFromMilliSecond(dto.getCreatedDate());
            requestObject.put("createdTimeStamp", localDateTimeStamp);
            // Both timestamps come from the one created time in dto, so the stored row and the
            // request agree.
            requestObject.put("timestamp", CommonClass.getMilliSecondFromDate(localDateTimeStamp));

            Intent intent = new Intent(context, FormSubmitTask.class);
            intent.putExtra("requestObject", requestObject.toString());
            intent.putExtra("formId", formId);
            context.startService(intent);
        } catch (Exception e) {
            // Any failure is only printed; the method returns normally and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Sizes a list inside a scroll view to the full height of its rows, so it does not scroll
     * on its own.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row's view is passed back as the convert view, so the adapter can reuse
            // it instead of inflating a new view for each row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: for 3 rows of 100 px and a 2 px divider, the height is
        // 300 + 2 * 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // Requesting layout makes the list apply the new height.
        listView.requestLayout();
    }
}
