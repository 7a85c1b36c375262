/*
 * Draws the vault's folders and items as grid tiles and narrows them by title. Two list references
 * share the work: originalList is always the list passed in, and dataList is the list the grid
 * shows. They are the same list until a filter publishes a fresh one. Every count, item and view
 * reads dataList, while the filter always searches originalList.
 */
package com.welvoria.vault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.home.dto.VaultMainDto;

import java.util.ArrayList;

/**
 * The vault grid: one tile per folder or item, with a folder or document icon and the title, and a
 * case-insensitive title filter.
 */
public class VaultMainGridAdapter extends ArrayAdapter<VaultMainDto> implements Filterable {
    Context context;
    private int resource;
    protected ArrayList<VaultMainDto> dataList, originalList;

    public VaultMainGridAdapter(Context context, int resource, ArrayList<VaultMainDto> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.resource = resource;
        this.dataList = dataList;
        this.originalList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public VaultMainDto getItem(int position) {
        return dataList.get(position);
    }

    public VaultMainDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever the filter changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled tile keeps its holder in its tag, so the two view lookups happen once per
        // inflated tile.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_form_text);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_form_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VaultMainDto dto = dataList.get(position);
        holder.tvTitle.setText(dto.getTitle());
        // An isFolder of 1 shows the folder icon; any other value shows the document icon.
        holder.ivIcon.setImageResource(dto.getIsFolder() == 1 ? R.drawable.folder : R.drawable.document);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private ImageView ivIcon;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread. It only reads originalList and builds a new list, and
                // the shown rows stay as they are until publishResults.
                FilterResults results = new FilterResults();
                ArrayList<VaultMainDto> filtered = new ArrayList<VaultMainDto>();
                // A null, empty or blank constraint brings back every row.
                if (constraint == null || constraint.toString().trim().length() == 0) {
                    filtered.addAll(originalList);
                } else {
                    // Trimmed and lower-cased, so "  Tax " matches a title "Income TAX Return"; a
                    // null title never matches.
                    String text = constraint.toString().trim().toLowerCase();
                    for (VaultMainDto dto : originalList) {
                        if (dto.getTitle() != null && dto.getTitle().toLowerCase().contains(text)) {
                            filtered.add(dto);
                        }
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // On the UI thread the filtered list replaces dataList. originalList stays whole,
                // so clearing the text brings every row back.
                dataList = (ArrayList<VaultMainDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
