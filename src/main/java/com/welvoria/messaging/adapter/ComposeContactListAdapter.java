/*
 * Binds compose-message contact rows into a shared list-item layout, reusing inflated views
 * through a holder kept in each view's tag. getView first sets visibility and phone-number styling
 * according to whether the entry has a group id. It then overwrites the name and initial, and
 * finally chooses between a Picasso-loaded thumbnail, a fixed individual icon, or the text
 * initial. getCount and getView read the list passed to the constructor, so that list is shared
 * with the caller and its changes appear on the next refresh.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.messaging.model.ComposeMessageContactDto;
import com.welvoria.messaging.model.MessageConstant;

import java.util.ArrayList;

public class ComposeContactListAdapter extends ArrayAdapter<ComposeMessageContactDto> {
	private ArrayList<ComposeMessageContactDto> dataList;
	/**
	 * An instance field that every getView call rewrites; it holds the holder of the row currently
	 * being bound, not one per row.
	 */
	ViewHolder holder=null;
	Context context;
	public ComposeContactListAdapter(Context context, int textviewResources,
			ArrayList<ComposeMessageContactDto> dataList) {
		super(context, textviewResources,dataList);	
		this.context = context;
		this.dataList = dataList;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}
	@Override
	public ComposeMessageContactDto getItem(int position) {
		return super.getItem(position);
	}
	
	/**
	 * Reads straight from the constructor's list, whereas getItem goes through the ArrayAdapter's
	 * own storage.
	 */
	public ComposeMessageContactDto getItemAtPosition(int position){
		return dataList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// the tag is reused, so every visibility and style below is set explicitly in both
		// branches or a recycled row would keep the previous entry's state.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.ezeone_contact_list_item_tmpl, null);
			holder = new ViewHolder();
			holder.lnContactTitle=(LinearLayout)convertView.findViewById(R.id.ln_contact_title);
			holder.tvContactTitle = (TextView) convertView.findViewById(R.id.tv_contact_title);
			holder.tvIndividual = (TextView) convertView.findViewById(R.id.tv_individual);
			holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.tvGroup= (TextView) convertView.findViewById(R.id.tv_group);
			holder.tvPhoneNo = (TextView) convertView.findViewById(R.id.tv_phone_no);
			holder.lnPhoneNo=(LinearLayout)convertView.findViewById(R.id.ln_phone_no);
			holder.rlCircle=(RelativeLayout)convertView.findViewById(R.id.rl_circle);
			holder.ivPicture=(CircleImageView)convertView.findViewById(R.id.iv_picture);
			holder.background = holder.rlCircle.getBackground();
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		ComposeMessageContactDto msg = dataList.get(position);
		// Group id 0 is treated as a single contact shown with its phone number; any other id is
		// shown as a group or individual without the phone row.
		if(msg.getGroupId()==0){
			holder.tvIndividual.setVisibility(View.GONE);
			holder.tvGroup.setVisibility(View.GONE);	
			holder.lnPhoneNo.setVisibility(View.VISIBLE);
			holder.tvPhoneNo.setText(msg.getPhoneNo());
			if(msg.getContactName()!=null && msg.getContactName().trim().length()>0){
				holder.lnContactTitle.setVisibility(View.VISIBLE);
				holder.tvContactName.setVisibility(View.VISIBLE);
				holder.tvContactName.setText(msg.getContactName());
				holder.tvContactTitle.setVisibility(View.VISIBLE);
				holder.tvContactTitle.setText(msg.getContactName().substring(0, 1).toUpperCase());
				// With a name present the phone number is secondary at 14sp normal; without a name
				// it becomes the main label at 18sp bold.
				holder.tvPhoneNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				holder.tvPhoneNo.setTypeface(null,Typeface.NORMAL);
			}else{
				holder.lnContactTitle.setVisibility(View.GONE);
				holder.tvContactName.setVisibility(View.GONE);
				holder.tvContactTitle.setVisibility(View.GONE);
				holder.tvPhoneNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				holder.tvPhoneNo.setTypeface(null,Typeface.BOLD);
			}
		}else{
			holder.lnContactTitle.setVisibility(View.VISIBLE);
			holder.tvContactName.setVisibility(View.VISIBLE);
			holder.tvContactTitle.setVisibility(View.VISIBLE);
			holder.lnPhoneNo.setVisibility(View.GONE);
			if(msg.getGroupType()==MessageConstant.TYPE_GROUP){
				holder.tvIndividual.setVisibility(View.GONE);
				holder.tvGroup.setVisibility(View.VISIBLE);
			}else{
				holder.tvIndividual.setVisibility(View.VISIBLE);
				holder.tvGroup.setVisibility(View.GONE);
			}
		}

		// Runs after the branches above, so the name and initial set here replace the ones set in
		// the group-id-0 branch.
		holder.tvContactName.setText(msg.getContactName());
		// The initial is the first character, or the second when the name starts with "@", so "@abc"
		// gives "A".
		if (msg.getContactName() != null && !msg.getContactName().equals("")) {
			if (msg.getContactName().startsWith("@") && msg.getContactName().length() > 1)
				holder.tvContactTitle.setText(msg.getContactName().substring(1, 2).toUpperCase());
			else
				holder.tvContactTitle.setText(msg.getContactName().substring(0, 1).toUpperCase());
		} else {
			holder.tvContactTitle.setText("");
		}
		// A non-blank thumbnail URL wins over the initial; placeholder and error drawables keep
		// the circle filled while loading or on failure, and an exception from building the
		// request is printed while the row is still returned.
		if (msg.getThumbnailUrl() != null && msg.getThumbnailUrl().trim().length() > 0) {
			Uri uri = Uri.parse(msg.getThumbnailUrl());
			try {
				Picasso.with(context).load(uri).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.ivPicture);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.tvContactTitle.setVisibility(View.GONE);
			holder.ivPicture.setVisibility(View.VISIBLE);
		} else {
			if (msg.getGroupId() == 0) {
				// Cancelling any pending Picasso load on this recycled image view stops an earlier
				// row's thumbnail from arriving later and replacing the fixed icon.
				Picasso.with(context).cancelRequest(holder.ivPicture);
				holder.ivPicture.setImageDrawable(context.getResources().getDrawable(R.drawable.individual));
				holder.tvContactTitle.setVisibility(View.GONE);
				holder.ivPicture.setVisibility(View.VISIBLE);
			} else{
				// A group without a thumbnail falls back to the text initial.
				holder.tvContactTitle.setVisibility(View.VISIBLE);
				holder.ivPicture.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		private LinearLayout lnContactTitle,lnPhoneNo;
		private TextView tvContactName, tvGroup, tvContactTitle,tvPhoneNo,tvIndividual;
		private CircleImageView ivPicture;
		private RelativeLayout rlCircle;
		public Drawable background;
	}
}
