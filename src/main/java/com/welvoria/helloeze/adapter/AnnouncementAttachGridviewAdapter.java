/*
 * Supplies a fixed grid of four attachment choices, each a drawable icon with a caption. The list
 * is built once in the constructor, and only getCount and getView read it. getItem returns null
 * and getItemId returns 0, so callers must work from the clicked position, which follows the order
 * Image, Gallery, File, Video.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.newsignup.ModuleDto;

import java.util.ArrayList;

public class AnnouncementAttachGridviewAdapter extends BaseAdapter {
	private ArrayList<ModuleDto> itemList;
	private Context mContext;
	public AnnouncementAttachGridviewAdapter(Context context) {
		mContext=context;
		populateList();
	}

	private void populateList()
	{
		try{
			itemList=new ArrayList<>();
            ModuleDto moduleDto1 = new ModuleDto(R.drawable.circle_camera,"Image");
            ModuleDto moduleDto2 = new ModuleDto(R.drawable.circle_gallery,"Gallery");
            ModuleDto moduleDto3 = new ModuleDto(R.drawable.circle_file,"File");
            ModuleDto moduleDto4 = new ModuleDto(R.drawable.circle_video,"Video");

            itemList.add(moduleDto1);
            itemList.add(moduleDto2);
            itemList.add(moduleDto3);
            itemList.add(moduleDto4);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;	}

	@Override
	public long getItemId(int position) {
		return 0;	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater=(LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled cell is reused as is, and only its text and icon are overwritten.
		if(convertView==null)
		{
			grid=inflater.inflate(R.layout.grid_layout_item,null);
		}
		else
		{
			grid=convertView;
		}
        TextView textView=(TextView)grid.findViewById(R.id.menu_text);
        ImageView menuIcon=(ImageView)grid.findViewById(R.id.menu_icon);
        textView.setText(itemList.get(position).getModuleTitle());
        // Here the module id field carries a drawable resource id, set from the icon passed to the
        // ModuleDto constructor in populateList.
        menuIcon.setImageResource(itemList.get(position).getModuleId());
		return grid;
	}
}
