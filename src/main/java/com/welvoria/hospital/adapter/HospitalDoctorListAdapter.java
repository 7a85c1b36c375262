/*
 * Builds one row per DoctorDto inside a doctor group, again reusing rows through a tagged
 * ViewHolder. What a row shows depends on three inputs: doctorCount, where exactly one doctor
 * unlocks the queue link, the description and the current appointment; the doctor's own text
 * fields and picture; and the shared HospitalDto's booking type and internal flag, together with
 * the doctor's admin flag. Every tap is forwarded to the HospitalListInterface with the tapped
 * DoctorDto, so the booking, token and queue actions happen in whatever object was passed in; in
 * this code HospitalListAdapter passes itself.
 */
package com.welvoria.hospital.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.hospital.dto.DoctorDto;
import com.welvoria.hospital.dto.HospitalDto;
import com.welvoria.hospital.listener.HospitalListInterface;

import java.util.ArrayList;

public class HospitalDoctorListAdapter extends ArrayAdapter<DoctorDto> {
	Context context ;
	ViewHolder holder = null;
	private ArrayList<DoctorDto> dataList;
	private HospitalListInterface hospitalListInterface;
	private HospitalDto hospitalDto;
	/**
	 * Compared only against 1: a single doctor gets the expanded row, and any other count, 0
	 * included, gets the compact one.
	 */
	private int doctorCount;
	public HospitalDoctorListAdapter(Context context, int textViewResourceId,
			ArrayList<DoctorDto> dataList,HospitalListInterface hospitalListInterface,HospitalDto hospitalDto,int doctorCount) {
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
	public DoctorDto getItem(int position) {
		return super.getItem(position);
	}

	public DoctorDto getItemAtPosition(int position) {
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
			convertView = mInflater.inflate(R.layout.hospital_doctor_list_item_tmpl,null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			holder.lnAppointmentMain = (LinearLayout) convertView
					.findViewById(R.id.ln_appointment_main);
			holder.lnPrintTokenMain = (LinearLayout) convertView
					.findViewById(R.id.ln_print_token_main);
			holder.lnSpecialTokenMain = (LinearLayout) convertView
					.findViewById(R.id.ln_special_token_main);
			holder.lnAppointment = (LinearLayout) convertView
					.findViewById(R.id.ln_appointment);
			holder.lnPrintToken = (LinearLayout) convertView
					.findViewById(R.id.ln_print_token);
			holder.lnSpecialToken = (LinearLayout) convertView
					.findViewById(R.id.ln_special_token);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tvJobTitle = (TextView) convertView
					.findViewById(R.id.tv_job_title);
			holder.tvEducation = (TextView) convertView
					.findViewById(R.id.tv_education);
			holder.tvSpecialization = (TextView) convertView
					.findViewById(R.id.tv_specialization);
			holder.tvDisplayQueue = (TextView) convertView
					.findViewById(R.id.tv_display_queue);
			holder.tvDescription = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.tvAppointment = (TextView) convertView
					.findViewById(R.id.tv_appointment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getDescription, getJobTitle, getEducation and getSummary are trimmed with no null check,
		// so those fields must be non-null; only the appointment and picture URL are checked for
		// null.
		DoctorDto doctorDto = dataList.get(position);
		holder.tvName.setText(doctorDto.getDoctorName());
		// Each view hidden in the else branch must be set again here as well, because a recycled
		// row may come from a compact bind.
		if(doctorCount==1){
			holder.tvDisplayQueue.setVisibility(View.VISIBLE);
			// A description of only spaces counts as empty: "  " trims to length 0 and the view is
			// hidden.
			if(doctorDto.getDescription().trim().length()>0){
				holder.tvDescription.setVisibility(View.VISIBLE);
				holder.tvDescription.setText(doctorDto.getDescription());
			}else{
				holder.tvDescription.setVisibility(View.GONE);
			}
			try{
				// The appointment string is parsed twice with serverDateFormat, once for the date
				// text and once for the time text. If parsing throws, the catch only prints the
				// trace; by then the view is already visible, so it keeps whatever text the
				// recycled row last had.
				if(doctorDto.getAppointment()!=null && doctorDto.getAppointment().trim().length()>0){
					holder.tvAppointment.setVisibility(View.VISIBLE);
					String dateString=HelloEzeConstant.formatOnlyDate.format(HelloEzeConstant.serverDateFormat.parse(doctorDto.getAppointment()));
					String timeString=HelloEzeConstant.formatTime.format(HelloEzeConstant.serverDateFormat.parse(doctorDto.getAppointment()));
					holder.tvAppointment.setText("Your Appointment is on "+dateString+" at "+timeString);
				}else{
					holder.tvAppointment.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			holder.tvDisplayQueue.setVisibility(View.GONE);
			holder.tvDescription.setVisibility(View.GONE);
			holder.tvAppointment.setVisibility(View.GONE);
		}
		if(doctorDto.getJobTitle().trim().length()>0){
			holder.tvJobTitle.setVisibility(View.VISIBLE);
			holder.tvJobTitle.setText(doctorDto.getJobTitle());
		}else{
			holder.tvJobTitle.setVisibility(View.GONE);
		}
		if(doctorDto.getEducation().trim().length()>0){
			holder.tvEducation.setVisibility(View.VISIBLE);
			holder.tvEducation.setText(doctorDto.getEducation());
		}else{
			holder.tvEducation.setVisibility(View.GONE);
		}
		if(doctorDto.getSummary().trim().length()>0){
			holder.tvSpecialization.setVisibility(View.VISIBLE);
			holder.tvSpecialization.setText(doctorDto.getSummary());
		}else{
			holder.tvSpecialization.setVisibility(View.GONE);
		}
		// A picture URL that is null or blank goes to the else branch, which shows the default
		// profile drawable.
		if(doctorDto.getPictureUrl()!=null && doctorDto.getPictureUrl().trim().length()>0){
			Uri uri = Uri.parse(doctorDto.getPictureUrl());
			try {
				// Picasso shows the profile drawable while loading and again if the load fails;
				// the catch only covers exceptions thrown while building the request.
				Picasso.with(context).load(uri).placeholder(R.drawable.profile)
										.error(R.drawable.profile)
										.into(holder.ivPic);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Cancelling before setting the default keeps a load started for this recycled
			// ImageView's earlier row from replacing the default image later.
			Picasso.with(context).cancelRequest(holder.ivPic);
			holder.ivPic.setImageResource(R.drawable.profile);
		}
		// booking types 1 and 2 allow appointments, 0 and 2 allow tokens
		if(hospitalDto.getBookingType()==1 || 
				hospitalDto.getBookingType()==2){
			holder.lnAppointmentMain.setVisibility(View.VISIBLE);
		}else{
			holder.lnAppointmentMain.setVisibility(View.GONE);
		}
		if(hospitalDto.getBookingType()==0 || 
				hospitalDto.getBookingType()==2){
			// Token buttons also need the hospital to be internal, and the special token needs a
			// doctor admin flag of 1 on top of that. For example, booking type 2, isInternal 1 and
			// isAdmin 0 shows the appointment and print-token areas but hides the special token.
			if(hospitalDto.getIsInternal()==1){
				holder.lnPrintTokenMain.setVisibility(View.VISIBLE);
				if(doctorDto.getIsAdmin()==1){
					holder.lnSpecialTokenMain.setVisibility(View.VISIBLE);
				}else{
					holder.lnSpecialTokenMain.setVisibility(View.GONE);
				}
			}else{
				holder.lnPrintTokenMain.setVisibility(View.GONE);
				holder.lnSpecialTokenMain.setVisibility(View.GONE);
			}
		}else{
			holder.lnPrintTokenMain.setVisibility(View.GONE);
			holder.lnSpecialTokenMain.setVisibility(View.GONE);
		}
		// Listeners are attached to the inner clickable layouts, while visibility was set on the
		// outer main layouts above. The vholder locals are read from each clicked view's own tag
		// and are not used afterwards.
		holder.lnAppointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vholder = (ViewHolder) v.getTag();
				hospitalListInterface.bookAppointment(dataList.get(position));
			}

		});
		holder.lnPrintToken.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vholder = (ViewHolder) v.getTag();
				hospitalListInterface.printToken(dataList.get(position));
			}

		});
		holder.lnSpecialToken.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vholder = (ViewHolder) v.getTag();
				hospitalListInterface.printSpecialToken(dataList.get(position));
			}

		});
		holder.tvDisplayQueue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vholder = (ViewHolder) v.getTag();
				hospitalListInterface.displayQueue(dataList.get(position));
			}

		});
		// Tapping the appointment text calls the same displayQueue callback as the queue link, not
		// showAppointment.
		holder.tvAppointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder vholder = (ViewHolder) v.getTag();
				hospitalListInterface.displayQueue(dataList.get(position));
			}

		});
		return convertView;
	
	}
	private class ViewHolder {
		private ImageView ivPic;
		private LinearLayout lnAppointmentMain;
		private LinearLayout lnPrintTokenMain;
		private LinearLayout lnSpecialTokenMain;
		private LinearLayout lnAppointment;
		private LinearLayout lnPrintToken;
		private LinearLayout lnSpecialToken;
		private TextView tvName;
		private TextView tvJobTitle;
		private TextView tvEducation;
		private TextView tvSpecialization;
		private TextView tvDisplayQueue;
		private TextView tvDescription;
		private TextView tvAppointment;
	}
	
}
