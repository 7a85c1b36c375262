package com.welvoria.messaging.adapter;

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

/**
 * The attachment options of a composed message: 0 Camera, 1 Gallery, 2 File, 3 Location.
 */
public class AttachmentGridviewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ModuleDto> itemList;

    public AttachmentGridviewAdapter(Context c) {
        mContext = c;
        populateList();
    }

    private void populateList() {
        try {
            itemList = new ArrayList<ModuleDto>();
            ModuleDto sItemCamera = new ModuleDto(R.drawable.circle_camera, "Camera");
            ModuleDto sItemGallery = new ModuleDto(R.drawable.circle_gallery, "Gallery");
            ModuleDto sItemAttachment = new ModuleDto(R.drawable.circle_file, "File");
            itemList.add(sItemCamera);
            itemList.add(sItemGallery);
            itemList.add(sItemAttachment);
            itemList.add(new ModuleDto(R.drawable.circle_location, "Location"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.grid_layout_item, null);
        }
        TextView menuText = (TextView) convertView.findViewById(R.id.menu_text);
        ImageView menuImage = (ImageView) convertView.findViewById(R.id.menu_icon);
        menuText.setText(itemList.get(position).getModuleTitle());
        menuImage.setImageResource(itemList.get(position).getModuleId());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
