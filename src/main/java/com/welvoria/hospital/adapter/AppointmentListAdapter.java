/*
 * Builds one list row per HospitalVisitorDto, reusing recycled row views through a ViewHolder kept
 * in each view's tag. Each bind picks the token or the timed-appointment section by type, shows
 * the admin controls only when the constructor's admin flag is set, and picks the selection icon
 * from selectStatus. Taps never change the data here: they only report a position and a requested
 * status code to the TokenInterface, whose owner is expected to update dataList and refresh the
 * adapter.
 */
package com.welvoria.hospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.hospital.dto.HospitalVisitorDto;
import com.welvoria.hospital.listener.TokenInterface;

import java.util.ArrayList;

public class AppointmentListAdapter extends ArrayAdapter<HospitalVisitorDto>{
	Context context ;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment;
	 * the click listeners below read dataList and position, not this field.
	 */
	ViewHolder holder = null;
	private ArrayList<HospitalVisitorDto> dataList;
	private boolean isAdminFlag;
	private TokenInterface tokenInterface;
	
	public AppointmentListAdapter(Context context, int textViewResourceId,
			ArrayList<HospitalVisitorDto> dataList,boolean isAdminFlag,TokenInterface tokenInterface) {
		super(context, textViewResourceId, dataList);	
		this.context = context;
		this.dataList = dataList;
		this.isAdminFlag = isAdminFlag;
		this.tokenInterface=tokenInterface;
	}
	@Override
	public int getCount() {
		// The count comes from the same list passed to the ArrayAdapter constructor, so rows the
		// listener adds or removes show up after notifyDataSetChanged.
		return dataList.size();
	}

	@Override
	public HospitalVisitorDto getItem(int position) {
		return super.getItem(position);
	}

	public HospitalVisitorDto getItemAtPosition(int position) {
		// Reads dataList directly and throws IndexOutOfBoundsException for a position outside 0 to
		// getCount() - 1.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only once, when a row is first inflated; a recycled row gets its
		// holder back from the tag instead.
		if (convertView == null) {
			LayoutInflater mInflater = 
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.appointment_list_item_tmpl,null);
			holder = new ViewHolder();
			holder.lnToken = (LinearLayout) convertView
					.findViewById(R.id.ln_token);
			holder.lnAppointment = (LinearLayout) convertView
					.findViewById(R.id.ln_appointment);
			holder.tvToken = (TextView) convertView
					.findViewById(R.id.tv_token);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.lnAdmin = (LinearLayout) convertView
					.findViewById(R.id.ln_admin);
			holder.ivSelect = (ImageView) convertView
					.findViewById(R.id.iv_select);
			holder.tvCancel = (TextView) convertView
					.findViewById(R.id.tv_cancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HospitalVisitorDto appointmentDto = dataList.get(position);
		// type 0 is a token, type 1 a timed appointment
		if(appointmentDto.getType() == 0){
			holder.lnToken.setVisibility(View.VISIBLE);
			holder.lnAppointment.setVisibility(View.GONE);
		}else if(appointmentDto.getType() == 1){
			holder.lnToken.setVisibility(View.GONE);
			holder.lnAppointment.setVisibility(View.VISIBLE);
		}
		// Joining with an empty string turns any value, including a number, into text, so setText
		// never gets an int that it would read as a string resource id; a null value shows as the
		// text null.
		holder.tvName.setText(""+appointmentDto.getName());
		holder.tvToken.setText(""+appointmentDto.getTokenNo());
		holder.tvTime.setText(""+appointmentDto.getAppointmentTime());
		if(isAdminFlag){
			holder.lnAdmin.setVisibility(View.VISIBLE);
		}else{
			holder.lnAdmin.setVisibility(View.GONE);
		}
		// selectStatus 1 shows the event_untick drawable, and every other value, 0 included, shows
		// event_tick.
		if (appointmentDto.getSelectStatus()==1) {
			holder.ivSelect
					.setImageDrawable(context.getResources().getDrawable(R.drawable.event_untick));
		} else {
			holder.ivSelect
					.setImageDrawable(context.getResources().getDrawable(R.drawable.event_tick));
		}
		// A new listener is set on every bind, so a recycled row always reports the position it
		// currently shows.
		holder.ivSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status is read from dataList at tap time, not at bind time: 0 asks for 1,
				// and any other value, for example 1 or 3, asks for 0.
				if(dataList.get(position).getSelectStatus() == 0){
					tokenInterface.changeStatus(position,1);
				}else{
					tokenInterface.changeStatus(position,0);
				}
			}

		});
		holder.tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel always sends code 3 for this position; the adapter does not remove or
				// change the row itself.
				tokenInterface.changeStatus(position,3);
			}

		});
		return convertView;
	
	}
	private class ViewHolder {

		private LinearLayout lnToken;
		private LinearLayout lnAppointment;
		private TextView tvToken;
		private TextView tvTime;
		private TextView tvName;
		private LinearLayout lnAdmin;
		private ImageView ivSelect;
		private TextView tvCancel;
	
	}
}
