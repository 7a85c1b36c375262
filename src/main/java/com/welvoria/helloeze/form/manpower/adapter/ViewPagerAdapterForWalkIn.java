/*
 * Supplies ViewPager pages, each showing a banner image that Picasso loads from a fixed storage
 * base URL plus the item's banner path. A page tap is reported to
 * InterviewWalkInHomeInterface.selectItem with the page position. instantiateItem adds the page to
 * the container and returns the view itself as its key, which is why isViewFromObject compares the
 * two directly and destroyItem removes that same view.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.WalkInBannerDto;
import com.welvoria.helloeze.listener.InterviewWalkInHomeInterface;

import java.util.ArrayList;

public class ViewPagerAdapterForWalkIn extends PagerAdapter {
    Context context;
    private ArrayList<WalkInBannerDto> dataList;
    private LayoutInflater layoutInflater;
    private InterviewWalkInHomeInterface interviewWalkInHomeInterface;

    public ViewPagerAdapterForWalkIn(Context context, ArrayList<WalkInBannerDto> drawableArray,
                                     InterviewWalkInHomeInterface interviewWalkInHomeInterface){

        this.context = context;
        this.dataList = drawableArray;
        this.interviewWalkInHomeInterface = interviewWalkInHomeInterface;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * PagerAdapter's default answer is POSITION_UNCHANGED, so notifyDataSetChanged does not
     * rebuild pages that already exist even if dataList changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // below before being returned.
        View view = layoutInflater.inflate(R.layout.simple_view_pager_tmpl, container, false);

        ImageView ivImageView = (ImageView) view.findViewById(R.id.iv_image);

        // The banner value is appended as-is, with no separator or encoding added.
        String s = "https://storage.googleapis.com/ezeone/" + dataList.get(position).getBanner();
        // White is shown while loading and also on failure, so a missing banner leaves a blank
        // page.
        Picasso.with(context)
                .load(Uri.parse(s))
                .placeholder(R.color.white)
                .error(R.color.white)
                .into(ivImageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interviewWalkInHomeInterface.selectItem(position);
            }
        });

        // The pager expects the page to be in the container by the time instantiateItem returns.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }
}
