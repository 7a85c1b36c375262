/*
 * Shows group members as checkable rows and reports each tap to a MemberSelectInterFace, while a
 * map keyed by user-group id decides which rows are shown checked. A Filter narrows the displayed
 * list by case-insensitive substring match on the group name, building copies stamped with this
 * adapter's group id. The full list stays in filterList, so clearing the query brings it back.
 * getCount and getView read memberList, which the filter replaces.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.messaging.model.GroupMemberDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSelectAdapter extends ArrayAdapter<GroupMemberDto> {
	private String TAG = getClass().getSimpleName();
	private Context context;
	/**
	 * Receives add and remove events; the adapter never writes memberMap itself, so the checked
	 * state after a rebind depends on the callback updating that map.
	 */
	private MemberSelectInterFace memberSelectInterFace;
	private List<GroupMemberDto> memberList;
	private List<GroupMemberDto> filterList;
	private int resource,groupId;
	private Map<Integer,GroupMemberDto> memberMap;
	public interface MemberSelectInterFace{
		void addMemeber(int contactId,GroupMemberDto memberDto);
		void removeMemeber(int contactId);
	}
	public ContactSelectAdapter(Context context, int resource,
			List<GroupMemberDto> memberList,int groupId,MemberSelectInterFace memberSelectInterFace,Map<Integer,GroupMemberDto> memberMap) {
		super(context, resource, memberList);
		this.context = context;
		this.resource = resource;
		this.memberList = memberList;
		// Both fields start as the same list object; filterList is the source every search scans,
		// while memberList is what is displayed.
		this.filterList=memberList;
		this.groupId =groupId;
		this.memberSelectInterFace = memberSelectInterFace;
		this.memberMap = memberMap;
	}

	@Override
	public GroupMemberDto getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = inflater.inflate(resource, null);
			holder = new ViewHolder();
			holder.tvContact = (TextView) convertView.findViewById(R.id.tv_contact);
			holder.cbContact = (CheckBox) convertView.findViewById(R.id.cb_contact);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		
		GroupMemberDto member  = memberList.get(position);
		holder.tvContact.setText(member.getGroupName());
		// Check state is recomputed from the map on every bind because the CheckBox is recycled
		// along with its row.
		if(memberMap!=null && memberMap.containsKey(member.getUserGroupId())){
			holder.cbContact.setChecked(true);
		}else{
			holder.cbContact.setChecked(false);
		}
		holder.cbContact.setTag(position);
		// The whole row handles the tap, not just the CheckBox: it flips the box from its current
		// state and calls remove or add with the member at this position in the currently
		// displayed list.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewHolder holder =(ViewHolder)v.getTag();
				if(holder.cbContact.isChecked()){
					holder.cbContact.setChecked(false);
					memberSelectInterFace.removeMemeber(memberList.get(position).getUserGroupId());
				}else{
					holder.cbContact.setChecked(true);
					memberSelectInterFace.addMemeber(memberList.get(position).getUserGroupId(),memberList.get(position));	
				}
				
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		private TextView tvContact;
		private CheckBox cbContact;
		private GroupMemberDto groupMemberDto;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Zero matches invalidates the data set without replacing memberList, so the
				// previously displayed list stays as the adapter's data.
				if (results.count == 0)
					notifyDataSetInvalidated();
				else {
					memberList = (ArrayList<GroupMemberDto>) results.values;
					notifyDataSetChanged();
				}
			}

			
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults oReturn = new FilterResults();
				final List<GroupMemberDto> results = new ArrayList<GroupMemberDto>();
				if (filterList == null)
					filterList = new ArrayList<GroupMemberDto>(memberList);
				if (constraint != null && constraint.length() != 0) {
					// Name and query are both lowercased, so a query of "An" becomes "an" and
					// matches a group name such as "Sandra".
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < filterList.size(); i++) {
						if (filterList.get(i).getGroupName().toLowerCase()
								.contains(constraint.toString())) {
							// Matches are new objects whose group id is set to this adapter's
							// groupId rather than copied; fields not listed here keep their
							// defaults.
							GroupMemberDto member = new GroupMemberDto();
							member.setGroupId(groupId);
							member.setUserGroupId(filterList.get(i).getUserGroupId());
							member.setFullName(filterList.get(i).getFullName());
							member.setGroupName(filterList.get(i).getGroupName());
							member.setGroupRelationStatus(filterList.get(i).getGroupRelationStatus());
							member.setIsRequester(filterList.get(i).getIsRequester());
							member.setIsSelected(filterList.get(i).getIsSelected());
							results.add(member);
						}
					}
					
					oReturn.count = results.size();
					oReturn.values = results;
				}else{
					// an empty query restores the full, unfiltered list
					oReturn.count = filterList.size();
					oReturn.values = filterList;
				}
				return oReturn;
			}
		};
	}

	
}
