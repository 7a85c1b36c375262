package com.welvoria.vault.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.welvoria.vault.listener.VaultFolderInterface;

import java.util.ArrayList;

/**
 * The items of a vault folder as grid tiles (document icon and title), with a case-insensitive
 * title filter. A long press asks whether to delete the item and then reports its position in the
 * folder's full item list, as the folder screens look it up there.
 */
public class VaultFolderItemGridAdapter extends ArrayAdapter<VaultMainDto> implements Filterable {
    Context context;
    private int resource;
    private ArrayList<VaultMainDto> dataList, originalList;
    private VaultFolderInterface vaultFolderInterface;

    public VaultFolderItemGridAdapter(Context context, int resource, ArrayList<VaultMainDto> dataList,
                                      VaultFolderInterface vaultFolderInterface) {
        super(context, resource, dataList);
        this.context = context;
        this.resource = resource;
        this.dataList = dataList;
        this.originalList = dataList;
        this.vaultFolderInterface = vaultFolderInterface;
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
        return position;
    }

    /**
     * While filtered, drops from the shown rows the items the folder screen removed from the full
     * list.
     */
    @Override
    public void notifyDataSetChanged() {
        if (dataList != originalList) {
            dataList.retainAll(originalList);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        final VaultMainDto dto = dataList.get(position);
        holder.tvTitle.setText(dto.getTitle());
        holder.ivIcon.setImageResource(R.drawable.document);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmDelete(dto);
                return true;
            }
        });
        return convertView;
    }

    private void confirmDelete(final VaultMainDto dto) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Delete " + dto.getTitle() + "?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                vaultFolderInterface.deleteItem(originalList.indexOf(dto));
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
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
                FilterResults results = new FilterResults();
                ArrayList<VaultMainDto> filtered = new ArrayList<VaultMainDto>();
                if (constraint == null || constraint.toString().trim().length() == 0) {
                    filtered.addAll(originalList);
                } else {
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
                dataList = (ArrayList<VaultMainDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
