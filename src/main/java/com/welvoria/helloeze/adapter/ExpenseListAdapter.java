/*
 * Lists expenses with their date, type and note, and amount, and sends row actions back to
 * ExpenseInterface by list position. A tap on the row edits the item. The remove area opens a
 * popup whose edit, delete and attachment entries depend on the view-only flag and on whether the
 * expense has attachments.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.listener.ExpenseInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class ExpenseListAdapter extends ArrayAdapter<ExpenseDto> {
    Context context;
    private ArrayList<ExpenseDto> dataList;
    private ExpenseInterface expenseInterface;
    /**
     * A value of 1 hides edit and delete in the popup, and any other value shows them.
     */
    private int isOnlyView;
    ViewHolder holder = null;

    public ExpenseListAdapter(Context context, int textViewResourceId, ArrayList<ExpenseDto> objects, ExpenseInterface expenseInterface, int isOnlyView) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
        this.expenseInterface = expenseInterface;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ExpenseDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }

    public ExpenseDto getItemAtPosition(int position) {
        // Reads the backing list directly, the same list the adapter was built with.
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.expense_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvDate = convertView.findViewById(R.id.tv_date);
            holder.tvParticular = convertView.findViewById(R.id.tv_particular);
            holder.tvAmount = convertView.findViewById(R.id.tv_amount);
            holder.lnRemove = convertView.findViewById(R.id.ln_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExpenseDto dto = dataList.get(position);
        String particular = dto.getTypeTitle();
        // A non-blank note is added after the type, so "Travel" and "Taxi" give "Travel - Taxi". A
        // null or all-space note leaves just the type.
        if (dto.getParticular() != null && dto.getParticular().trim().length() > 0) {
            particular = particular + " - " + dto.getParticular();
        }
        holder.tvParticular.setText(particular);
        try {
            // If the server date fails to parse, the exception is logged and the date text is
            // cleared for this row.
            String fromDate_s = HelloEzeConstant.formatOnlyDate.format(CommonClass.getDateFromServer(dto.getUtcDate()).getTime());
            holder.tvDate.setText(fromDate_s);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvDate.setText("");
        }
        // The currency title and the amount are joined by one space, for example "USD 25.0".
        holder.tvAmount.setText(dto.getCurrencyTitle() + " " + dto.getAmount());

        holder.lnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured for this bind. Recycled rows get new listeners on each
                // bind, so clicks always use the row's current position.
                showPopup(context, position, view);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expenseInterface.editItem(position);
            }
        });
        return convertView;
    }

    private void showPopup(Context mContext, final int position, View anchor) {
        PopupMenu popup = new PopupMenu(mContext, anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_expense, popup.getMenu());
        MenuItem editItem = popup.getMenu().findItem(R.id.edit);
        MenuItem deleteItem = popup.getMenu().findItem(R.id.delete);
        MenuItem attachmentItem = popup.getMenu().findItem(R.id.attachment);
        if (isOnlyView == 1) {
            editItem.setVisible(false);
            deleteItem.setVisible(false);
            // The attachment entry is hidden here in both branches. Its final visibility is
            // decided only by the attachment check below, even in view-only mode.
            attachmentItem.setVisible(false);
        } else {
            editItem.setVisible(true);
            deleteItem.setVisible(true);
            attachmentItem.setVisible(false);
        }
        if (dataList.get(position).getAttachmentList() == null || dataList.get(position).getAttachmentList().isEmpty()) {
            attachmentItem.setVisible(false);
        } else {
            attachmentItem.setVisible(true);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit:
                        expenseInterface.editItem(position);
                        return true;
                    case R.id.delete:
                        expenseInterface.removeItem(position);
                        return true;
                    case R.id.attachment:
                        expenseInterface.openAttachment(position);
                        return true;
                    default:
                        // Unknown menu ids are also reported as handled, so the click is consumed
                        // either way.
                        return true;
                }
            }
        });
        popup.show();
    }

    private class ViewHolder {
        private TextView tvDate, tvAmount, tvParticular;
        private LinearLayout lnRemove;
    }
}
