/*
 * Shows expense entries in a RecyclerView. Each row has a type, optional particulars, date,
 * amount, claim status, a selection marker and a form icon. onCreateViewHolder inflates a row, the
 * ViewHolder binds its views through ButterKnife, and onBindViewHolder fills them from the
 * ExpenseDto at that position. Tapping a pending row asks the ExpenseVaultItemInterface to add it
 * to or remove it from the selection, so selection state lives in the DTOs and the listener, not
 * in this adapter.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.listener.ExpenseVaultItemInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;
import java.util.Calendar;

public class ConvenienceListAdapter extends RecyclerView.Adapter<ConvenienceListAdapter.ViewHolder> {

    Context context;
    private ArrayList<ExpenseDto> dataList;
    /**
     * Receives add and remove requests, by position, when a pending row is tapped.
     */
    ExpenseVaultItemInterface expenseVaultItemInterface;

    public ConvenienceListAdapter(Context context, ArrayList<ExpenseDto> dataList, ExpenseVaultItemInterface expenseVaultItemInterface) {
        this.context = context;
        this.dataList = dataList;
        this.expenseVaultItemInterface = expenseVaultItemInterface;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.convenience_expense_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is logged and swallowed, which leaves the row filled only up
        // to the point of failure.
        try {
            ExpenseDto expenseMemberDto = dataList.get(position);
            holder.tvExpenseType.setText(expenseMemberDto.getTypeTitle());
            if (expenseMemberDto.getParticular() != null && expenseMemberDto.getParticular().trim().length() > 0) {
                holder.tvParticular.setVisibility(View.VISIBLE);
                holder.tvParticular.setText(expenseMemberDto.getParticular());
            } else {
                holder.tvParticular.setVisibility(View.GONE);
            }
            // A date that cannot be parsed is logged and the date is cleared. The remaining fields still bind.
            try {
                // The server date is converted to a Calendar and then formatted with the shared
                // HelloEzeConstant.formatDate pattern.
                Calendar cal = CommonClass.getDateFromServer(expenseMemberDto.getUtcDate());
                String date = HelloEzeConstant.formatDate.format(cal.getTime());
                holder.tvDate.setText(date);
            } catch (Exception e) {
                holder.tvDate.setText("");
                e.printStackTrace();
            }
            // Currency title and amount are joined with one space, so currency "USD" with amount
            // 250 shows "USD" followed by the amount's string form.
            holder.tvAmount.setText(expenseMemberDto.getCurrencyTitle() + " " + expenseMemberDto.getAmount());

            // Status 0 shows a red Pending label, 1 shows a primary-coloured Claimed label, and
            // any other value hides the label. The colour is set in every branch because rows are
            // reused.
            if (expenseMemberDto.getExpenseStatus() == 0) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("Pending");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_600));
            } else if (expenseMemberDto.getExpenseStatus() == 1) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("Claimed");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.primary));
            }

            // The marker shows only for pending items flagged as selected. INVISIBLE rather than
            // GONE keeps its space, so the row layout does not shift when selection changes.
            if (expenseMemberDto.getExpenseStatus() == 0 && expenseMemberDto.getIsSelected() == 1) {
                holder.lnSelect.setVisibility(View.VISIBLE);
            } else {
                holder.lnSelect.setVisibility(View.INVISIBLE);
            }

            // The list is read again at tap time, and only pending items react: a selected item
            // goes to removeItem, an unselected one to addItem. The adapter never changes
            // isSelected itself, so the marker updates only when the row is bound again.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataList.get(position).getExpenseStatus() == 0) {
                        if (dataList.get(position).getIsSelected() == 1) {
                            expenseVaultItemInterface.removeItem(position);
                        } else {
                            expenseVaultItemInterface.addItem(position);
                        }
                    }
                }
            });
            // Uses the sales enquiry icon unless the task type is support, in which case it uses
            // the helpdesk icon.
            Drawable imageDrawable = HelloEzeConstant.getFormIcon(HelloEzeConstant.FORM_SALES_ENQUIRY, context);
            if (expenseMemberDto.getTaskType() == HelloEzeConstant.TASK_TYPE_SUPPORT) {
                imageDrawable = HelloEzeConstant.getFormIcon(HelloEzeConstant.FORM_HELPDESK, context);
            }
            holder.ivImage.setImageDrawable(imageDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.ln_select)
        LinearLayout lnSelect;
        @Bind(R.id.tv_expense_type)
        TextView tvExpenseType;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        @Bind(R.id.tv_particular)
        TextView tvParticular;
        @Bind(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view. An id missing from the layout makes
            // construction fail.
            ButterKnife.bind(this, view);
        }
    }
}
