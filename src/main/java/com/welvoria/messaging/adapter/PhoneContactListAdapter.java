/*
 * Shows phone contacts in a searchable list where each row can be toggled as selected. getView
 * binds each PhoneContactDto from dataList to a recycled row through a ViewHolder. A row shows a
 * picture or the name's initial, plus a select marker when its phone number is a key in dataMap.
 * Tapping a row flips the marker and reports the add or remove to InviteInterface along with
 * listType. The filter matches a lower-cased query against originalList, and publishResults swaps
 * dataList, so getCount, getItem and getView then all read the filtered list.
 */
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
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Map;

public class PhoneContactListAdapter extends ArrayAdapter<PhoneContactDto> {
	Context context;
	ViewHolder holder = null;
	private ArrayList<PhoneContactDto> dataList;
	/**
	 * List the filter searches; the constructor points it at the same list object as dataList, and
	 * publishing a filtered result does not replace it.
	 */
	private ArrayList<PhoneContactDto> originalList;
	private InviteInterface inviteInterface;
	private PreferenceHelper preferenceHelper;
	/**
	 * Passed through unchanged on every addItem and removeItem call to the invite listener.
	 */
	private int listType;
	/**
	 * Keyed by phone number; at bind time a row shows its select marker only when its number is a
	 * key here, and a null map shows no markers.
	 */
	private Map<String, PhoneContactDto> dataMap;

	public PhoneContactListAdapter(Context context, int resource, ArrayList<PhoneContactDto> dataList,
								   int listType, InviteInterface inviteInterface, Map<String, PhoneContactDto> dataMap) {
		super(context, resource, dataList);
		this.context = context;
		this.dataList = dataList;
		this.originalList = dataList;
		this.listType = listType;
		this.inviteInterface = inviteInterface;
		this.dataMap = dataMap;
		preferenceHelper = new PreferenceHelper(context);
	}

	/*
	* (non-Javadoc)
	* @see android.widget.ArrayAdapter#getCount()
	*/
	@Override
	public int getCount() {
		return dataList.size();
	}

	/*
	* (non-Javadoc)
	* @see android.widget.ArrayAdapter#getItem(int)
	*/
	@Override
	public PhoneContactDto getItem(int position) {
		// Reads dataList, which after filtering is the filtered list, matching getCount.
		return dataList.get(position);
	}

	public PhoneContactDto getItemAtPosition(int position) {
		return dataList.get(position);
	}

	/*
	* (non-Javadoc)
	* @see android.widget.ArrayAdapter#getItemId(int)
	*/
	@Override
	public long getItemId(int position) {
		// The id is the row position, so after filtering the same id can refer to a different
		// contact.
		return position;
	}

	/*
	* (non-Javadoc)
	* @see android.widget.ArrayAdapter#getView(int, android.view.View,
	* android.view.ViewGroup)
	*/
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the item layout is created without parent layout
			// params.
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
			// Keeps the circle's background drawable from when the row was first inflated.
			holder.background = holder.rlCircle.getBackground();
			holder.lnSelect = (LinearLayout) convertView.findViewById(R.id.ln_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Indexes dataList, so after filtering this is the position within the filtered list.
		final PhoneContactDto phoneContactDto = dataList.get(position);
		holder.phoneContactDto = phoneContactDto;
		// Every visibility here is set explicitly on each bind, because a recycled row still
		// carries the state of the contact it showed before.
		holder.tvIndividual.setVisibility(View.GONE);
		holder.lnPhoneNo.setVisibility(View.VISIBLE);
		holder.tvPhoneNo.setText(phoneContactDto.getPhoneNo());
		if (phoneContactDto.getContactName() != null && phoneContactDto.getContactName().trim().length() > 0) {
			holder.tvContactName.setVisibility(View.VISIBLE);
			holder.tvContactName.setText(phoneContactDto.getContactName());
			holder.tvContactTitle.setVisibility(View.VISIBLE);
			// Initial is the first character of the untrimmed name, upper-cased; for example
			// "alex" gives "A".
			holder.tvContactTitle.setText(phoneContactDto.getContactName().substring(0, 1).toUpperCase());
		} else {
			holder.tvContactName.setVisibility(View.GONE);
			holder.tvContactTitle.setText("");
			holder.tvContactTitle.setVisibility(View.GONE);
		}

		// This block overrides the title visibility set above: an image hides the initial even
		// when a name exists, and no image shows the title even when the name branch cleared it to
		// empty text.
		if (phoneContactDto.getImageUrl() != null) {
			holder.ivPicture.setImageURI(phoneContactDto.getImageUrl());
			holder.tvContactTitle.setVisibility(View.GONE);
			holder.ivPicture.setVisibility(View.VISIBLE);
		} else {
			holder.tvContactTitle.setVisibility(View.VISIBLE);
			holder.ivPicture.setVisibility(View.GONE);
		}
		// Selection is read from dataMap on each bind rather than from the contact's own selected
		// field, so scrolling does not lose a toggle as long as the listener keeps the map in
		// step.
		if (dataMap != null && dataMap.containsKey(phoneContactDto.getPhoneNo())) {
			holder.lnSelect.setVisibility(View.VISIBLE);
		} else {
			holder.lnSelect.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the holder of the row that was tapped, and position is the one
				// captured when this row was last bound.
				ViewHolder holder = (ViewHolder) v.getTag();
				PhoneContactDto phoneContactDto = dataList.get(position);
				// Toggle selection and notify the invite listener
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
				// From here on getCount, getItem and getView read this list, while originalList
				// still holds every contact.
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

				/********
				 *
				 *  If constraint(search string/pattern) is null
				 *  returns the original data that you passed to
				 *  your Adapter
				 *
				 *********/

				if (constraint == null || constraint.length() == 0) {

					// An empty or null query returns originalList itself rather than a copy, so
					// dataList and originalList point at the same list again.
					results.count = originalList.size();
					results.values = originalList;
				} else {
                        /*
                         *
                          * Else does the Filtering and returns
                          * FilteredArrList(Filtered)
                          *
                          **/
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < originalList.size(); i++) {
						/********
						 *
						 *  Filter across contact name and phone number
						 *
						 *******/
						String contactName = originalList.get(i).getContactName();
						String phoneNo = originalList.get(i).getPhoneNo();
						if ((contactName != null && contactName.toLowerCase().contains(constraint.toString())) || phoneNo.contains(constraint.toString())) {
							// Each match is copied into a new PhoneContactDto carrying only these
							// six fields, so filtered rows are separate objects from the ones in
							// originalList.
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
