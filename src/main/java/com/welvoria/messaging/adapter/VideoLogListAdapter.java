/*
 * Shows video log entries as cards, each row reusing its views through a ViewHolder. getView
 * colors the card by status: status 1 gets orange with an ongoing label and a join button, and
 * anything else gets grey with a play icon and an end date when one is set. A type of 1 also shows
 * the host icon. getItem goes through the superclass while getItemAtPosition and getView read
 * dataList; both see the same list because the constructor hands that list to the superclass.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.messaging.model.VideoLogDto;

import java.util.ArrayList;

public class VideoLogListAdapter extends ArrayAdapter<VideoLogDto> {
	private Context context;
	ViewHolder holder = null;
	private ArrayList<VideoLogDto> dataList;

	public VideoLogListAdapter(Context context, int resource, ArrayList<VideoLogDto> dataList) {
		super(context, resource, dataList);
		this.context = context;
        this.dataList = dataList;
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
	public VideoLogDto getItem(int position) {
		// Reads the list the superclass received in the constructor, which is the same object as
		// dataList.
		return super.getItem(position);
	}

	public VideoLogDto getItemAtPosition(int position) {
		return dataList.get(position);
	}

	/*
	* (non-Javadoc)
	* @see android.widget.ArrayAdapter#getItemId(int)
	*/
	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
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
			// Inflated with a null parent, so the card is created without parent layout params.
			convertView = mInflater.inflate(R.layout.video_log_list_item_tmpl, null);
			holder = new ViewHolder();
			holder.cvMain = (CardView) convertView.findViewById(R.id.cv_main);
			holder.tvDescription = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.tvStart = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tvEnd = (TextView) convertView.findViewById(R.id.tv_end);
			holder.tvJoin = (TextView) convertView.findViewById(R.id.tv_join);
			holder.ivHost = (ImageView) convertView.findViewById(R.id.iv_host);
			holder.tvOngoing = (TextView) convertView.findViewById(R.id.tv_ongoing);
			holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VideoLogDto videoLogDto = dataList.get(position);

		// Status 1 is the only value that gets the orange card and the ongoing label; every other
		// status value gets the grey card.
		if (videoLogDto.getStatus() == 1) {
			holder.cvMain.setCardBackgroundColor(context.getResources().getColor(R.color.md_orange_700));
			holder.tvOngoing.setVisibility(View.VISIBLE);
		} else {
			holder.cvMain.setCardBackgroundColor(context.getResources().getColor(R.color.grey_600));
			holder.tvOngoing.setVisibility(View.GONE);
		}
		// Built by string concatenation on each bind, so the recycled row's text is always
		// replaced.
		holder.tvDescription.setText("By " + videoLogDto.getCreatedUser());
		holder.tvStart.setText("Start: " + videoLogDto.getStartDate());

		// Paint flags are cleared and ivPlay is hidden only for status 1. Otherwise paint flags keep
		// what the recycled row had, and ivPlay is shown.
		if (videoLogDto.getStatus() == 1) {
			// INVISIBLE rather than GONE keeps the end label's space, so rows with and without an
			// end date line up.
			holder.tvEnd.setVisibility(View.INVISIBLE);
			holder.tvJoin.setVisibility(View.VISIBLE);
			holder.ivPlay.setVisibility(View.GONE);
			holder.tvDescription.setPaintFlags(0);
			holder.tvStart.setPaintFlags(0);
			holder.tvEnd.setPaintFlags(0);
		} else {
			holder.tvJoin.setVisibility(View.GONE);
			holder.ivPlay.setVisibility(View.VISIBLE);
			// A null, empty or whitespace-only end date leaves the label invisible; for example,
			// an end date of "  " hides it.
			if (videoLogDto.getEndDate() != null && videoLogDto.getEndDate().trim().length() > 0) {
				holder.tvEnd.setText("End: " + videoLogDto.getEndDate());
				holder.tvEnd.setVisibility(View.VISIBLE);
			} else {
				holder.tvEnd.setVisibility(View.INVISIBLE);
			}
		}
		// The host icon is shown only for type 1 and hidden for every other type.
		if (videoLogDto.getType() == 1) {
			holder.ivHost.setVisibility(View.VISIBLE);
		} else {
			holder.ivHost.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tvDescription;
		private TextView tvStart;
		private TextView tvEnd;
		private TextView tvJoin;
		private CardView cvMain;
		private ImageView ivHost;
		private TextView tvOngoing;
		private ImageView ivPlay;
	}
}
