package com.welvoria.messaging.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.welvoria.R;
import com.welvoria.messaging.listeners.InviteInterface;
import com.welvoria.messaging.model.PhoneContactDto;

import java.util.ArrayList;
import java.util.Map;

/**
 * Binds the numbers of the call log into rows, with a text filter over name and number. Rows
 * whose number is a key in dataMap show the selection mark; tapping a row toggles it through
 * inviteInterface, reported with this list's listType.
 */
public class CallLogListAdapter extends ArrayAdapter<PhoneContactDto> {
	Context context;
	ViewHolder holder = null;
	private ArrayList<PhoneContactDto> dataList;
	private ArrayList<PhoneContactDto> originalList;
	private InviteInterface inviteInterface;
	private int listType;
	private Map<String, PhoneContactDto> dataMap;

	public CallLogListAdapter(Context context, int resource, ArrayList<PhoneContactDto> dataList,
								   int listType, InviteInterface inviteInterface, Map<String, PhoneContactDto> dataMap) {
		super(context, resource, dataList);
		this.context = context;
		this.dataList = dataList;
		this.originalList = dataList;
		this.listType = listType;
		this.inviteInterface = inviteInterface;
		this.dataMap = dataMap;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public PhoneContactDto getItem(int position) {
		return super.getItem(position);
	}

	public PhoneContactDto getItemAtPosition(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.ezeone_contact_list_item_tmpl, null);
			holder = new ViewHolder();
			holder.tvContactTitle = (TextView) convertView
					.findViewById(R.id.tv_contact_title);
			holder.tvIndividual = (TextView) convertView
					.findViewById(R.id.tv_individual);
			holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.tvPhoneNo = (TextView) convertView.findViewById(R.id.tv_phone_no);
			holder.lnPhoneNo = (LinearLayout) convertView.findViewById(R.id.ln_phone_no);
			holder.rlCircle = (RelativeLayout) convertView.findViewById(R.id.rl_circle);
			holder.ivPicture = (CircleImageView) convertView.findViewById(R.id.iv_picture);
			holder.background = holder.rlCircle.getBackground();
			holder.lnSelect = (LinearLayout) convertView.findViewById(R.id.ln_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PhoneContactDto phoneContactDto = dataList.get(position);
		holder.phoneContactDto = phoneContactDto;
		holder.tvIndividual.setVisibility(View.GONE);
		holder.lnPhoneNo.setVisibility(View.VISIBLE);
		holder.tvPhoneNo.setText(phoneContactDto.getPhoneNo());
		if (phoneContactDto.getContactName() != null && phoneContactDto.getContactName().trim().length() > 0) {
			holder.tvContactName.setVisibility(View.VISIBLE);
			holder.tvContactName.setText(phoneContactDto.getContactName());
			holder.tvContactTitle.setVisibility(View.VISIBLE);
			holder.tvContactTitle.setText(phoneContactDto.getContactName().substring(0, 1).toUpperCase());
		} else {
			holder.tvContactName.setVisibility(View.GONE);
			holder.tvContactTitle.setVisibility(View.GONE);
		}

		if (phoneContactDto.getImageUrl() != null) {
			holder.ivPicture.setImageURI(phoneContactDto.getImageUrl());
			holder.tvContactTitle.setVisibility(View.GONE);
			holder.ivPicture.setVisibility(View.VISIBLE);
		} else {
			holder.tvContactTitle.setVisibility(View.VISIBLE);
			holder.ivPicture.setVisibility(View.GONE);
		}
		if (dataMap != null && dataMap.containsKey(phoneContactDto.getPhoneNo())) {
			holder.lnSelect.setVisibility(View.VISIBLE);
		} else {
			holder.lnSelect.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				PhoneContactDto phoneContactDto = dataList.get(position);
				if (holder.lnSelect.getVisibility() == View.VISIBLE) {
					holder.lnSelect.setVisibility(View.GONE);
					inviteInterface.removeItem(phoneContactDto.getPhoneNo(), listType);
				} else {
					holder.lnSelect.setVisibility(View.VISIBLE);
					inviteInterface.addItem(phoneContactDto.getPhoneNo(), phoneContactDto, listType);
				}
			}
		});
		return convertView;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {
				dataList = (ArrayList<PhoneContactDto>) results.values; // has the filtered values
				notifyDataSetChanged();  // notifies the data with new filtered values
			}
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values

				ArrayList<PhoneContactDto> filteredArrayNames = new ArrayList<PhoneContactDto>();

				if (originalList == null) {
					originalList = new ArrayList<PhoneContactDto>(dataList); // saves the original data in originalList
				}


				if (constraint == null || constraint.length() == 0) {

					results.count = originalList.size();
					results.values = originalList;
				} else {
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < originalList.size(); i++) {
						String contactName = originalList.get(i).getContactName();
						String phoneNo = originalList.get(i).getPhoneNo();
						if ((contactName != null && contactName.toLowerCase().contains(constraint.toString())) || phoneNo.contains(constraint.toString())) {
							PhoneContactDto phoneContactDto = new PhoneContactDto();
							phoneContactDto.setPhoneNo(originalList.get(i).getPhoneNo());
							phoneContactDto.setContactName(originalList.get(i).getContactName());
							phoneContactDto.setImageUrl(originalList.get(i).getImageUrl());
							phoneContactDto.setRequestPhoneNo(originalList.get(i).getRequestPhoneNo());
							phoneContactDto.setCountryCode(originalList.get(i).getCountryCode());
							phoneContactDto.setSelected(originalList.get(i).getSelected());
							filteredArrayNames.add(phoneContactDto);
						}
					}
					results.count = filteredArrayNames.size();
					results.values = filteredArrayNames;
				}

				return results;
			}
		};
		return filter;
	}

	private class ViewHolder {
		private TextView tvContactTitle;
		private TextView tvIndividual;
		private TextView tvContactName;
		private TextView tvPhoneNo;
		private LinearLayout lnPhoneNo;
		private RelativeLayout rlCircle;
		private LinearLayout lnSelect;
		private CircleImageView ivPicture;
		public Drawable background;
		private PhoneContactDto phoneContactDto;
	}
}
