/*
 * Shows one image per URL in a ViewPager, building each page from the pager item layout and giving
 * every image the height passed to the constructor. Each page loads its image with Picasso from a
 * fixed storage base URL plus the list entry. A click on a page reports the page position and the
 * adapter's selected position to the listener. The pager tracks pages by the inflated view itself,
 * so instantiateItem returns the view and isViewFromObject compares by identity.
 */
package com.welvoria.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.listeners.ViewPagerListener;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<String> urlList;
	private Context context;
	private ViewPagerListener listener;
	private int selectedPosition;
	private double imageHeight;

	public ViewPagerAdapter(final Context context, final ArrayList<String> urlList, final int selectedPosition,
							final ViewPagerListener listener, final double imageHeight) {
		this.context = context;
		this.urlList = urlList;
		this.listener = listener;
		this.selectedPosition = selectedPosition;
		this.imageHeight = imageHeight;
	}

	@Override
	public int getCount() {
		// The page count follows the list that was passed in, with no copy made here.
		return urlList.size();
	}

	@Override
	@RequiresApi(api = 23)
	public Object instantiateItem(final ViewGroup container, final int position) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.pager_item_layout, container, false);
		try {
			final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
			imageView.requestLayout();
			// The double is truncated to whole pixels, so 180.7 becomes 180.
			imageView.getLayoutParams().height = (int) imageHeight;
			// No item selected: drop the selection overlay
			if (selectedPosition == -1) {
				imageView.setForeground(null);
			}
			final String url = urlList.get(position);
			// Null or blank entries load nothing, and the layout's own image stays in place.
			if (url != null && url.trim().length() > 0) {
				String imageUrl = "https://storage.googleapis.com/example-bucket/" + url;
				Picasso
						.with(context)
						.load(Uri.parse(imageUrl))
						.placeholder(R.drawable.no_image_2)
						.error(R.drawable.no_image_2)
						.into(imageView);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.selectItem(position, selectedPosition);
				}
			});
		} catch (final Exception e) {
			e.printStackTrace();
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return (view == object);
	}
}
