package com.welvoria.messaging.adapter;

import android.content.Context;

import com.welvoria.messaging.listeners.InviteInterface;
import com.welvoria.messaging.model.PhoneContactDto;

import java.util.ArrayList;
import java.util.Map;

/**
 * Binds the numbers of the call log into rows as PhoneContactListAdapter binds contacts; a tap is
 * reported with this list's listType.
 */
public class CallLogListAdapter extends PhoneContactListAdapter {

	public CallLogListAdapter(Context context, int resource, ArrayList<PhoneContactDto> dataList,
							  int listType, InviteInterface inviteInterface, Map<String, PhoneContactDto> dataMap) {
		super(context, resource, dataList, listType, inviteInterface, dataMap);
	}
}
