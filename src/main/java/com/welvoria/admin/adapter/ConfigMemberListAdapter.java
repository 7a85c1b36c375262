/*
 * Renders message-config members as list rows, each showing the member's name, a summary of how
 * many branches, departments, grades and groups are attached, and a remove icon. Rows and counts
 * are read from the list given to the constructor. A tap on a row's icon is not handled here: the
 * row's position is passed to the MessageConfigMemberInterface callback, which does the removal.
 */
package com.welvoria.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.admin.dto.ConfigMessageMemberDto;
import com.welvoria.admin.listener.MessageConfigMemberInterface;

import java.util.ArrayList;

public class ConfigMemberListAdapter extends ArrayAdapter<ConfigMessageMemberDto> {
	Context context;
	/**
	 * One holder field is shared by every getView call and reassigned on each one, so it only
	 * refers to the row currently being bound.
	 */
	ViewHolder holder = null;
	private ArrayList<ConfigMessageMemberDto> dataList;
	private MessageConfigMemberInterface messageConfigMemberInterface;

	public ConfigMemberListAdapter(Context context, int resource,
			ArrayList<ConfigMessageMemberDto> objects, MessageConfigMemberInterface messageConfigMemberInterface) {
		super(context, resource, objects);
		this.context = context;
		this.dataList = objects;
		this.messageConfigMemberInterface = messageConfigMemberInterface;
	}

	@Override
	public int getCount() {
		// The count comes from dataList, the same list object passed to super, so removals made on
		// that list show up here.
		return dataList.size();
	}

	@Override
	public ConfigMessageMemberDto getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * Reads dataList directly and throws IndexOutOfBoundsException for a position outside 0 to
	 * size minus one.
	 */
	public ConfigMessageMemberDto getItemAtPosition(int pos) {
		return dataList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A new row is inflated only when there is no recycled view; the holder is stored as its
		// tag so recycled rows skip the findViewById lookups.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.config_member_list_item_tmpl, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) view.findViewById(R.id.tv_text);
			holder.ivRemove = (ImageView) view.findViewById(R.id.iv_remove);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ConfigMessageMemberDto dto = dataList.get(position);
		// Builds a comma-separated summary, skipping null or empty lists; for example 2 branches,
		// no departments and 3 grades give "2 Branches, 3 Grades", and a member with no lists
		// shows an empty pair of brackets.
		String modules = "";
		if (dto.getBranchList() != null && !dto.getBranchList().isEmpty()) {
			modules = dto.getBranchList().size() + " Branches";
		}
		if (dto.getDepartmentList() != null && !dto.getDepartmentList().isEmpty()) {
			if (modules.length() > 0){
				modules = modules + ", ";
			}
			modules = modules + dto.getDepartmentList().size() + " Departments";
		}
		if (dto.getGradeList() != null && !dto.getGradeList().isEmpty()) {
			if (modules.length() > 0){
				modules = modules + ", ";
			}
			modules = modules + dto.getGradeList().size() + " Grades";
		}
		if (dto.getGroupList() != null && !dto.getGroupList().isEmpty()) {
			if (modules.length() > 0){
				modules = modules + ", ";
			}
			modules = modules + dto.getGroupList().size() + " RMGroups";
		}
		holder.tvTitle.setText(dto.getName() + " (" + modules + ")");
		// The listener is replaced on every bind so a recycled row reports its current position,
		// not the one it was first built for.
		holder.ivRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				messageConfigMemberInterface.removeItem(position);
			}
		});
		return view;
	}

	private class ViewHolder {
		private TextView tvTitle;
		private ImageView ivRemove;
	}

}
