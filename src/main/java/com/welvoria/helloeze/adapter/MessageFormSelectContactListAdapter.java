/*
 * Backs a list of ModuleDto rows, each showing a module title and a selection marker that is
 * visible only when the item's isSelected value equals 1. getView reuses row views through a
 * ViewHolder kept in the view tag, then binds the title and marker from dataList at the given
 * position. A tap on a row reports that position, together with the type given at construction, to
 * MessageFormSelectContactInterface.selectItem. The adapter never changes selection itself, so the
 * marker only moves once the receiver updates the DTO and the list is redrawn.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.listener.MessageFormSelectContactInterface;
import com.welvoria.newsignup.ModuleDto;

import java.util.ArrayList;

public class MessageFormSelectContactListAdapter extends ArrayAdapter<ModuleDto> {

    private Context context;
    private ArrayList<ModuleDto> dataList;
    ViewHolder holder = null;
    private MessageFormSelectContactInterface messageFormSelectContactInterface;
    /**
     * Passed back unchanged with every selectItem call.
     */
    private int type;
    public MessageFormSelectContactListAdapter(Context context, int textViewResourceId,
                                               ArrayList<ModuleDto> dataList,
                                               MessageFormSelectContactInterface messageFormSelectContactInterface, int type){
        super(context, textViewResourceId, dataList);
        this.context=context;
        this.dataList=dataList;
        this.messageFormSelectContactInterface=messageFormSelectContactInterface;
        this.type=type;
    }

    @Override
    public int getCount() {
        // The count is read from the backing list on each call, so list changes appear once
        // notifyDataSetChanged runs.
        return dataList.size();
    }

    @Override
    public ModuleDto getItem(int position) {
        return super.getItem(position);
    }

    public ModuleDto getItemAtPosition(int position){
        // Reads dataList directly; a position outside the list throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    private class ViewHolder{
        private TextView tvTitle;
        private LinearLayout lnSelect;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag, so only a newly inflated row
        // looks up its child views.
        if(null==convertView) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.message_select_contact_list_item_tmpl, null);
            holder=new ViewHolder();

            holder.tvTitle= (TextView) convertView.findViewById(R.id.tv_title);
            holder.lnSelect=(LinearLayout) convertView.findViewById(R.id.ln_select);

            convertView.setTag(holder);

        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        final ModuleDto dto=dataList.get(position);
        holder.tvTitle.setText(dto.getModuleTitle());

        // Any value other than 1 hides the marker, so a recycled row never keeps the marker of the
        // item it showed before.
        if(dto.getIsSelected()==1){
            holder.lnSelect.setVisibility(View.VISIBLE);
        }else{
            holder.lnSelect.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so that the captured position matches the item
        // now in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();

                messageFormSelectContactInterface.selectItem(position, type);

            }
        });

        return convertView;
    }
}
