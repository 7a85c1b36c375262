package com.welvoria.hospital.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.hospital.dto.HospitalTimeSlotDto;

import java.util.ArrayList;

/**
 * Binds HospitalTimeSlotDto entries to grid tiles showing a start-end time label and a chair
 * image, with the status code choosing both the image and the background color.
 */
public class HospitalTimeSlotGridAdapter extends BaseAdapter {
	private ArrayList<HospitalTimeSlotDto> dataList;

	private Context context;


	public HospitalTimeSlotGridAdapter(Context context,ArrayList<HospitalTimeSlotDto> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public HospitalTimeSlotDto getItemAtPosition(int position) {
		return dataList.get(position);
	}

	/**
	 * Returns null and getItemId returns 0 for every slot, so callers read slots through
	 * getItemAtPosition instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Recycled views are reused, but the three child views are looked up again on every bind
	 * because no holder is kept.
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view = mInflater.inflate(R.layout.hospital_time_slot_tmpl_layout, null);
		}
		HospitalTimeSlotDto hospitalTimeSlotDto = dataList.get(position);
		final TextView tvTime=(TextView) view.findViewById(R.id.tv_time);
		RelativeLayout rlImage=(RelativeLayout) view.findViewById(R.id.rl_image);
		ImageView ivMain=(ImageView) view.findViewById(R.id.iv_main);
		// Start and end are joined with a hyphen and no spaces, in the form start-end.
		tvTime.setText(hospitalTimeSlotDto.getStartTime()+"-"+hospitalTimeSlotDto.getEndTime());
		// Status 1 uses chair_available, 2 uses chair_block and 3 uses chair_reserved. Any other
		// value uses chair_available with the color from status 3. The tile and its time label
		// always get the same color.
		if(hospitalTimeSlotDto.getStatus()==1){
			rlImage.setBackgroundColor(Color.parseColor("#75D34D"));
			tvTime.setBackgroundColor(Color.parseColor("#75D34D"));
			ivMain.setImageDrawable(context.getResources().getDrawable(R.drawable.chair_available));
		}else if(hospitalTimeSlotDto.getStatus()==2){
			rlImage.setBackgroundColor(Color.parseColor("#777777"));
			tvTime.setBackgroundColor(Color.parseColor("#777777"));
			ivMain.setImageDrawable(context.getResources().getDrawable(R.drawable.chair_block));
		}else if(hospitalTimeSlotDto.getStatus()==3){
			rlImage.setBackgroundColor(Color.parseColor("#609CD3"));
			tvTime.setBackgroundColor(Color.parseColor("#609CD3"));
			ivMain.setImageDrawable(context.getResources().getDrawable(R.drawable.chair_reserved));
		}else{
			rlImage.setBackgroundColor(Color.parseColor("#609CD3"));
			tvTime.setBackgroundColor(Color.parseColor("#609CD3"));
			ivMain.setImageDrawable(context.getResources().getDrawable(R.drawable.chair_available));
		}
		return view;
	}
}
