/*
 * Binds group-contact rows for the compose screen, colouring each avatar circle by position and
 * showing a thumbnail or initial, a group or individual label, and a selection marker. Tapping a
 * row toggles the marker and reports the entry to ComposeMessageInterface together with listType.
 * Which rows start marked comes from dataMap, keyed by group id. The Filter searches originalList
 * by group name and swaps the result into dataList, which getCount, getView and the click handler
 * all read.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.messaging.listeners.ComposeMessageInterface;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Map;

public class EzeoneContactListAdapter extends ArrayAdapter<GroupContactsDto> implements Filterable{
	/**
	 * dataList is what is displayed and is replaced by the filter; originalList keeps the full
	 * list, so an empty query can restore it.
	 */
	private ArrayList<GroupContactsDto> dataList,originalList;
	/**
	 * An instance field that each getView call rewrites with the holder of the row being bound.
	 */
	ViewHolder holder=null;
	/**
	 * Passed unchanged with every add and remove callback, so the receiver can tell which list the
	 * event came from.
	 */
	private int listType;
	private Map<Integer, GroupContactsDto> dataMap;
	private ComposeMessageInterface composeMessageInterface;
	Context context;
	private PreferenceHelper preferenceHelper;
	public EzeoneContactListAdapter(Context context, int textviewResources,
			ArrayList<GroupContactsDto> dataList,int listType,ComposeMessageInterface composeMessageInterface,Map<Integer, GroupContactsDto> dataMap) {
		super(context, textviewResources,dataList);	
		this.context = context;
		this.dataList = dataList;
		this.originalList = dataList;
		this.listType=listType;
		this.composeMessageInterface = composeMessageInterface;
		this.dataMap = dataMap;
		preferenceHelper=new PreferenceHelper(context);
	}
	@Override
	public int getCount() {
		return dataList.size();
	}
	@Override
	public GroupContactsDto getItem(int position) {
		return super.getItem(position);
	}
	
	public GroupContactsDto getItemAtPosition(int position){
		return dataList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.ezeone_contact_list_item_tmpl, null);
			holder = new ViewHolder();
			holder.tvContactTitle = (TextView) convertView.findViewById(R.id.tv_contact_title);
			holder.tvIndividual = (TextView) convertView.findViewById(R.id.tv_individual);
			holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.tvGroup= (TextView) convertView.findViewById(R.id.tv_group);
			holder.lnSelect =(LinearLayout)convertView.findViewById(R.id.ln_select);
			holder.rlCircle=(RelativeLayout)convertView.findViewById(R.id.rl_circle);
			holder.ivPicture=(CircleImageView)convertView.findViewById(R.id.iv_picture);
			// mutate() gives this row its own drawable state, so the colour set below does not
			// spread to other views using the same background resource; it stays null when the
			// layout has no background, and then no colour is applied.
			holder.background = holder.rlCircle.getBackground() != null ? holder.rlCircle.getBackground().mutate() : null;
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		GroupContactsDto msg = dataList.get(position);
		// The circle colour depends only on the row position, through CommonClass.getColorCode
		// with the "search" key; the drawable's type decides which setter applies, and any other
		// type is left unchanged.
		if (holder.background instanceof ShapeDrawable) {
			((ShapeDrawable) holder.background).getPaint().setColor(
					context.getResources().getColor(
							CommonClass.getColorCode(position, "search")));
		} else if (holder.background instanceof GradientDrawable) {
			((GradientDrawable) holder.background).setColor(context
					.getResources().getColor(
							CommonClass.getColorCode(position, "search")));
		} else if (holder.background instanceof ColorDrawable) {
			((ColorDrawable) holder.background).setColor(context
					.getResources().getColor(
							CommonClass.getColorCode(position, "search")));
		}
		holder.tvContactName.setText(msg.getGroupName());
		// The initial is the first character, or the second when the name starts with "@", so "@abc"
		// gives "A".
		if (msg.getGroupName() != null && !msg.getGroupName().equals("")) {
			if (msg.getGroupName().startsWith("@") && msg.getGroupName().length() > 1)
				holder.tvContactTitle.setText(msg.getGroupName().substring(1, 2).toUpperCase());
			else
				holder.tvContactTitle.setText(msg.getGroupName().substring(0, 1).toUpperCase());
		} else {
			holder.tvContactTitle.setText("");
		}
		// A non-blank thumbnail link shows the loaded image with placeholder and error fallbacks;
		// otherwise the text initial is shown instead.
		if (msg.getThumbnailLink() != null
				&& msg.getThumbnailLink().trim().length() > 0) {
			Uri uri = Uri.parse(msg.getThumbnailLink());
			try {
				Picasso.with(context).load(uri)
						.placeholder(R.drawable.noimage)
						.error(R.drawable.noimage)
						.into(holder.ivPicture);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.tvContactTitle.setVisibility(View.GONE);
			holder.ivPicture.setVisibility(View.VISIBLE);
		} else {
			holder.tvContactTitle.setVisibility(View.VISIBLE);
			holder.ivPicture.setVisibility(View.GONE);
		}
		// Only groupType equal to TYPE_GROUP shows the group label; every other value shows the
		// individual label.
		if(msg.getGroupType()==MessageConstant.TYPE_GROUP){
			holder.tvIndividual.setVisibility(View.GONE);
			holder.tvGroup.setVisibility(View.VISIBLE);
		}else{
			holder.tvIndividual.setVisibility(View.VISIBLE);
			holder.tvGroup.setVisibility(View.GONE);
		}
		
		// The selection marker reflects dataMap membership at bind time, so a recycled row never
		// keeps an earlier entry's marker.
		if(dataMap!=null && dataMap.containsKey(msg.getGroupId())){
			holder.lnSelect.setVisibility(View.VISIBLE);
		}else{
			holder.lnSelect.setVisibility(View.GONE);
		}
		// The handler reads the holder from the tapped view and treats the marker's current
		// visibility as the selected state, so the toggle matches what is on screen; it then calls
		// remove with the entry's group id, or add.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewHolder tag = (ViewHolder) v.getTag();
				GroupContactsDto entry = dataList.get(position);
				if(tag.lnSelect.getVisibility()==View.VISIBLE){
					tag.lnSelect.setVisibility(View.GONE);
					composeMessageInterface.removeItem(entry, entry.getGroupId(), listType);
				}else{
					tag.lnSelect.setVisibility(View.VISIBLE);
					composeMessageInterface.addItem(entry, listType);
				}
					
			}
		});
		return convertView;
	}
	
	public Filter getFilter() {
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Every result is published, including zero matches, so the list empties rather
				// than keeping the old rows.
				dataList = (ArrayList<GroupContactsDto>) results.values;
				notifyDataSetChanged();		
			}

			
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults oReturn = new FilterResults();
				final ArrayList<GroupContactsDto> results = new ArrayList<GroupContactsDto>();
				if (originalList == null)
					originalList = new ArrayList<GroupContactsDto>(dataList);
				if (constraint != null && constraint.length() != 0) {
					// Name and query are both lowercased, so "Te" matches both "Team Alpha" and
					// "latest".
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < originalList.size(); i++) {
						if (originalList.get(i).getGroupName().toLowerCase()
								.contains(constraint.toString())) {
							// Each match is a field-by-field copy, so displayed objects are
							// distinct from those in originalList and edits to one do not show in
							// the other; any field not copied here stays unset.
							GroupContactsDto dto = new GroupContactsDto();
							dto.setGroupId(originalList.get(i).getGroupId());
							dto.setAdminEzeId(originalList.get(i).getAdminEzeId());
							dto.setAdminId(originalList.get(i).getAdminId());
							dto.setGroupName(originalList.get(i).getGroupName());
							dto.setGroupStatus(originalList.get(i).getGroupStatus());
							dto.setGroupRelationStatus(originalList.get(i).getGroupRelationStatus());
							dto.setGroupType(originalList.get(i).getGroupType());
							dto.setIsAdmin(originalList.get(i).getIsAdmin());
							dto.setLuDate(originalList.get(i).getLuDate());
							dto.setAreMembersVisible(originalList.get(i).getAreMembersVisible());
							dto.setIsReplyRestricted(originalList.get(i).getIsReplyRestricted());
							dto.setIsAutoJoin(originalList.get(i).getIsAutoJoin());
							dto.setIsRequester(originalList.get(i).getIsRequester());
							dto.setUnreadCount(originalList.get(i).getUnreadCount());
							dto.setAboutGroup(originalList.get(i).getAboutGroup());
							dto.setMemberCount(originalList.get(i).getMemberCount());
							dto.setLuUser(originalList.get(i).getLuUser());
							dto.setThumbnailLink(originalList.get(i).getThumbnailLink());
							results.add(dto);
						}
					}
					
					oReturn.count = results.size();
					oReturn.values = results;
				}else{
					// an empty query restores the full, unfiltered list
					oReturn.count = originalList.size();
					oReturn.values = originalList;
				}
				return oReturn;
			}
		};
	}
	
	/**
	 * Caches the row's child views and its background drawable so lookups run once per inflated
	 * row.
	 */
	private class ViewHolder {
		private LinearLayout lnSelect;
		private TextView tvContactName,tvGroup,tvContactTitle,tvIndividual;
		private CircleImageView ivPicture;
		private RelativeLayout rlCircle;
		public Drawable background;
	}
}
