/*
 * Lists vault entries as expense or folder rows, with a marker on selected ones. A row tap sends
 * the position to ExpenseVaultItemInterface, calling removeItem if the entry's isSelected flag is
 * 1 and addItem otherwise. The adapter never changes the flag itself. The marker updates only
 * after the flag changes elsewhere and the list is redrawn.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ExpenseVaultItemDto;
import com.welvoria.helloeze.listener.ExpenseVaultItemInterface;

import java.util.ArrayList;

public class ExpenseListVaultAdapter extends ArrayAdapter<ExpenseVaultItemDto> {
    Context context;
    private ArrayList<ExpenseVaultItemDto> dataList;
    private ExpenseVaultItemInterface expenseVaultItemInterface;
    ViewHolder holder = null;

    public ExpenseListVaultAdapter(Context context, int textViewResourceId, ArrayList<ExpenseVaultItemDto> objects, ExpenseVaultItemInterface expenseVaultItemInterface) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
        this.expenseVaultItemInterface = expenseVaultItemInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ExpenseVaultItemDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions.
        return position;
    }

    public ExpenseVaultItemDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.expense_vault_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.ivType = convertView.findViewById(R.id.iv_type);
            holder.lnSelect = convertView.findViewById(R.id.ln_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExpenseVaultItemDto dto = dataList.get(position);
        holder.tvTitle.setText(dto.getTitle());

        // isFolder 0 shows the expense icon. Any other value, not only 1, shows the folder icon.
        if (dto.getIsFolder() == 0) {
            holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.v_expense));
        }else{
            holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.folder));
        }

        if (dto.getIsSelected() == 1) {
            holder.lnSelect.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the marker takes no space on unselected rows.
            holder.lnSelect.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time, not at bind time, so a stale row still sends the
                // call that matches the item's current state.
                int isSelected = dataList.get(position).getIsSelected();
                if (isSelected == 1) {
                    expenseVaultItemInterface.removeItem(position);
                }else {
                    expenseVaultItemInterface.addItem(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private ImageView ivType;
        private LinearLayout lnSelect;
    }
}
