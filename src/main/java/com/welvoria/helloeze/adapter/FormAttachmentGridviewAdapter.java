/*
 * Supplies a fixed three-entry grid of attachment choices, Camera, Gallery and File, each with a
 * circular drawable. populateList fills itemList once, in the constructor. getView reuses a
 * recycled cell or inflates a new one, then sets the cell's title and icon from the entry at that
 * position.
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

public class FormAttachmentGridviewAdapter extends BaseAdapter {

    // Adapter for the attachment options grid
    private Context mContext;
    protected ArrayList<ModuleDto> itemList;

    public FormAttachmentGridviewAdapter(Context c) {
        mContext = c;
        populateList();
    }

    /**
     * The drawable id is the first value passed to ModuleDto, and getView later reads it back
     * through getModuleId for setImageResource. The order of the adds fixes the grid positions: 0
     * is Camera, 1 is Gallery and 2 is File.
     */
    private void populateList() {
        try {
            itemList = new ArrayList<ModuleDto>();
            ModuleDto sItemCamera = new ModuleDto(R.drawable.circle_camera, "Camera");
            ModuleDto sItemGallery = new ModuleDto(R.drawable.circle_gallery, "Gallery");
            ModuleDto sItemAttachment = new ModuleDto(R.drawable.circle_file, "File");
            itemList.add(sItemCamera);
            itemList.add(sItemGallery);
            itemList.add(sItemAttachment);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // This returns 3 once populateList has completed.
        return itemList.size();
    }

    // view for menu options
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // if it's not recycled, inflate a new item view
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.grid_layout_item, null);
        }
        TextView menuText = (TextView) convertView.findViewById(R.id.menu_text);
        ImageView menuImage = (ImageView) convertView.findViewById(R.id.menu_icon);
        // The text and icon are set on every call, so a recycled cell never keeps the labels of
        // its previous position.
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
