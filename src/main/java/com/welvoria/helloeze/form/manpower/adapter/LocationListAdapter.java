/*
 * Shows location items as rows with a name and a checkbox, and reports clicks to a
 * LocationListInterface. flag picks the callback: 0 calls selectItem with the position, 1 calls
 * setList with the position and the list, and any other value reports nothing. The click handlers
 * leave each item's checked flag as it is, so any change in selection comes from the listener.
 * isOnlyView 1 hides the checkbox and turns off row clicks.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.listener.LocationListInterface;

import java.util.ArrayList;

public class LocationListAdapter extends ArrayAdapter<ManpowerLocationDto>
{
	ViewHolder holder = null;
	private Context context;
	private ArrayList<ManpowerLocationDto> dataList;
	private ArrayList<ManpowerLocationDto>selectedLocationList;
	/**
	 * 0 or 1 selects the callback; other values make both click handlers do nothing.
	 */
	int flag;
	private LocationListInterface locationListInterface;
	/**
	 * 1 hides the checkbox and 0 enables row clicks. A value such as 2 shows the checkbox but
	 * ignores row clicks, since the checkbox handler does not read this field.
	 */
	int isOnlyView;

	public LocationListAdapter(Context context, int textViewResourceId,int flag,
														 ArrayList<ManpowerLocationDto> dataList,LocationListInterface locationListInterface,int isOnlyView)
	{
		super(context, textViewResourceId, dataList);
		this.context = context;
		this.dataList = dataList;
		this.flag=flag;
		// Refers to the same list as dataList, so setList receives the whole list with each item's
		// current checked flag.
		this.selectedLocationList=dataList;
		this.locationListInterface=locationListInterface;
		this.isOnlyView=isOnlyView;
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public ManpowerLocationDto getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View rowView, ViewGroup parent)
	{

		if (rowView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null root means the row layout's own layout params are not applied.
			rowView = inflater.inflate(R.layout.manpower_location_item_list_item_tmpl, null);
			holder = new ViewHolder();

			holder.lnSelect = (LinearLayout) rowView.findViewById(R.id.ln_select);
			holder.tvLocation = (TextView) rowView.findViewById(R.id.tv_location);
			holder. cbSelect = (CheckBox) rowView
					.findViewById(R.id.cb_select);

			rowView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) rowView.getTag();
		}
		ManpowerLocationDto dataArray = dataList.get(position);

		holder.tvLocation.setText(dataArray.getLocationName());
		// INVISIBLE keeps the checkbox's space, so the name does not shift between modes.
		if(isOnlyView==1)
			holder.cbSelect.setVisibility(View.INVISIBLE);
		else
			holder.cbSelect.setVisibility(View.VISIBLE);
		if(dataArray.isChecked())
			holder.cbSelect.setChecked(true);
		else
			holder.cbSelect.setChecked(false);

		// Set on each bind and captures this position, so a recycled row reports the row it now
		// shows.
		holder. cbSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ManpowerLocationDto value = dataList.get(position);

					if (flag == 0) {

						if (value.isChecked()) {
							value.setChecked(true);
							locationListInterface.selectItem(position);

						} else {

							value.setChecked(false);
							locationListInterface.selectItem(position);
						}


					} else if (flag == 1) {

						if (value.isChecked()) {
							value.setChecked(true);
							locationListInterface.setList(position, selectedLocationList);
						} else {

							value.setChecked(false);
							locationListInterface.setList(position, selectedLocationList);


						}
					}

				}

				catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		});


		// Mirrors the checkbox handler, but only when isOnlyView is 0.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					if(isOnlyView==0) {
						ManpowerLocationDto value = dataList.get(position);

						if (flag == 0) {

							if (value.isChecked()) {
								value.setChecked(true);
								locationListInterface.selectItem(position);

							} else {

								value.setChecked(false);
								locationListInterface.selectItem(position);
							}


						} else if (flag == 1) {

							if (value.isChecked()) {
								value.setChecked(true);
								locationListInterface.setList(position, selectedLocationList);
							} else {

								value.setChecked(false);
								locationListInterface.setList(position, selectedLocationList);


							}
						}
					}

				}

				catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		});

		return rowView;
	}



	public class ViewHolder {
		private LinearLayout lnSelect;
		private TextView tvLocation;
		private CheckBox cbSelect;

	}
}
