/*
 * Shows InformationFinderDto groups, each as a title over a nested ExpandableHeightListView that
 * lists the group's InformationDto entries through a DocumentListAdapter. Rows are recycled
 * through a ViewHolder in the tag, but the nested adapter is rebuilt on every bind. Tapping an
 * entry in a nested list passes that InformationDto to InformationFinderInterface.selectItem.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InformationDto;
import com.welvoria.helloeze.dto.InformationFinderDto;
import com.welvoria.helloeze.listener.InformationFinderInterface;
import com.welvoria.services.util.ExpandableHeightListView;

import java.util.ArrayList;

public class InformationFinderListAdapter extends ArrayAdapter<InformationFinderDto> {

    Context context;
    private ArrayList<InformationFinderDto> dataList;
    private InformationFinderInterface informationFinderInterface;

    public InformationFinderListAdapter(Context context, int resource, ArrayList<InformationFinderDto> itemList,
                                        InformationFinderInterface informationFinderInterface) {
        super(context, resource, itemList);
        this.context = context;
        this.dataList = itemList;
        this.informationFinderInterface = informationFinderInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public InformationFinderDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Indexes dataList directly, the same list given to the superclass.
     */
    public InformationFinderDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Field shared across getView calls; it is reassigned before use on every bind.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.information_finder_tmpl_list_item, null);
            holder = new InformationFinderListAdapter.ViewHolder();

            holder.tvTitle = (TextView) rowView.findViewById(R.id.tv_title);
            holder.lvItem = (ExpandableHeightListView) rowView.findViewById(R.id.lv_item);




            rowView.setTag(holder);

        } else {
            holder = (InformationFinderListAdapter.ViewHolder) rowView.getTag();
        }

        final InformationFinderDto rowItem = dataList.get(position);


        holder.tvTitle.setText(rowItem.getTitle());


        // Any exception while building the nested list is printed and swallowed, so the row is
        // still returned with its title set. The nested list may then keep whatever adapter the
        // recycled view last had.
        try {

                // A new adapter over the group's own list is created on each bind, so a recycled
                // row shows the current group's entries.
                DocumentListAdapter documentListAdapter = new DocumentListAdapter(context, R.layout.expense_list_item_tmpl
                , rowItem.getInformationList());
                holder.lvItem.setAdapter(documentListAdapter);
                holder.lvItem.setExpanded(true);
                documentListAdapter.notifyDataSetChanged();

                holder.lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the index inside the nested list, shadowing the outer
                        // row position, so it indexes the group's information list.
                        InformationDto informationDto =  rowItem.getInformationList().get(position);
                        informationFinderInterface.selectItem(informationDto);

                    }
                });



        }catch (Exception ex){
            ex.printStackTrace();
        }


        return rowView;
    }


    private class ViewHolder {
        private TextView tvTitle;
        private ExpandableHeightListView lvItem;

    }
}
