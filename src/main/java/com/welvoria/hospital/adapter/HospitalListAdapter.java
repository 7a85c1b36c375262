/*
 * Lists DoctorGroupDto rows, each with a title and a nested ExpandableHeightListView filled by a
 * new HospitalDoctorListAdapter on every bind. The class passes itself to those inner adapters as
 * their HospitalListInterface and hands each callback on to the interface from its own
 * constructor, so calls go from the doctor row, to this adapter, to the outer listener. Doctor
 * rows that are tapped open DoctorDetailsActivity, except when doctorCount is 1.
 */
package com.welvoria.hospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.hospital.DoctorDetailsActivity;
import com.welvoria.hospital.dto.DoctorDto;
import com.welvoria.hospital.dto.DoctorGroupDto;
import com.welvoria.hospital.dto.HospitalDto;
import com.welvoria.hospital.listener.HospitalListInterface;
import com.welvoria.services.util.ExpandableHeightListView;

import java.util.ArrayList;

public class HospitalListAdapter extends ArrayAdapter<DoctorGroupDto> implements HospitalListInterface{
	Context context ;
	ViewHolder holder = null;
	private ArrayList<DoctorGroupDto> dataList;
	/**
	 * Receives every callback that the nested doctor rows raise; it must be non-null, or each
	 * delegating method below throws and only prints the stack trace.
	 */
	private HospitalListInterface hospitalListInterface;
	private HospitalDto hospitalDto;
	private int doctorCount;
	public HospitalListAdapter(Context context, int textViewResourceId,
			ArrayList<DoctorGroupDto> dataList,HospitalListInterface hospitalListInterface,HospitalDto hospitalDto,
			int doctorCount) {
		super(context, textViewResourceId, dataList);	
		this.context = context;
		this.dataList = dataList;
		this.hospitalListInterface=hospitalListInterface;
		this.hospitalDto=hospitalDto;
		this.doctorCount=doctorCount;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DoctorGroupDto getItem(int position) {
		return super.getItem(position);
	}

	public DoctorGroupDto getItemAtPosition(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = 
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.hospital_group_tmpl_list_item,null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.lvItem = (ExpandableHeightListView) convertView
					.findViewById(R.id.lv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DoctorGroupDto rowItem =  dataList.get(position);
		holder.tvTitle.setText(rowItem.getGroupTitle());
		try {
			// The inner adapter is given the group's own doctor list, hospitalDto and doctorCount,
			// so booking-type and single-doctor rules are the same across all groups. Its resource
			// id is passed to ArrayAdapter, but HospitalDoctorListAdapter inflates its own layout
			// in getView.
			HospitalDoctorListAdapter listAdapter = new HospitalDoctorListAdapter(context,
					R.layout.expense_list_item_tmpl, rowItem.getDoctorList(),HospitalListAdapter.this,hospitalDto,doctorCount);
			holder.lvItem.setAdapter(listAdapter);
			holder.lvItem.setExpanded(true);
			listAdapter.notifyDataSetChanged();
			// The listener is replaced on every bind so that it captures the current group as
			// rowItem.
			holder.lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, int position,
    					long id) {
    				// This position is the tapped doctor's index within the group's doctor list,
    				// and it hides the outer row position.
    				DoctorDto doctorDto= rowItem.getDoctorList().get(position);
    				// With exactly one doctor, that row already shows its queue and appointment
    				// details, so a tap opens nothing.
    				if (doctorCount != 1) {
    					launchDoctorDetailsActivity(doctorDto);
    				}
    			}

    		});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	
	}
	private void launchDoctorDetailsActivity(DoctorDto doctorDto) {
		try {
			Intent i=new Intent(context,DoctorDetailsActivity.class);
			// putExtra only compiles here because DoctorDto and HospitalDto are Serializable or
			// Parcelable; the activity gets copies under the keys doctorDto and hospitalDto.
			i.putExtra("doctorDto",doctorDto);
			i.putExtra("hospitalDto",hospitalDto);
			// Any exception thrown while starting the activity is caught and printed, so a failed
			// launch leaves the list as it was.
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each of the five callbacks below follows the same pattern: it forwards the DoctorDto
	 * unchanged and catches any exception from the listener.
	 */
	@Override
	public void printToken(DoctorDto doctorDto) {
		try{
			hospitalListInterface.printToken(doctorDto);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void displayQueue(DoctorDto doctorDto) {
		try{
			hospitalListInterface.displayQueue(doctorDto);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void bookAppointment(DoctorDto doctorDto) {
		try{
			hospitalListInterface.bookAppointment(doctorDto);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void showAppointment(DoctorDto doctorDto) {
		try{
			hospitalListInterface.showAppointment(doctorDto);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void printSpecialToken(DoctorDto doctorDto) {
		try{
			hospitalListInterface.printSpecialToken(doctorDto);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private class ViewHolder {

		private TextView tvTitle;
		private ExpandableHeightListView lvItem;
	}


	
}
