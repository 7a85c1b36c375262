/*
 * Binds ExpenseDto items into RecyclerView rows with type, particular (or notes when empty), date,
 * amount with currency, and status styling. A status of 0 greys the row, hides the more button and
 * source icon, and shows a decline label. When isOnlyView is 1 the more button is hidden and the
 * source icon shown; otherwise the more button opens a bottom sheet with edit and delete. Row taps
 * and sheet actions pass only the position to ExpenseInterface, and the adapter never changes
 * dataList itself.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.listener.ExpenseInterface;

import java.util.ArrayList;

public class TravelExpenseListAdapter extends RecyclerView.Adapter<TravelExpenseListAdapter.ViewHolder> {

    Context context;
    private ArrayList<ExpenseDto> dataList;
    /**
     * Holds the most recently opened sheet; each sheet's buttons dismiss through this field.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ExpenseInterface expenseInterface;
    /**
     * A value of 0 formats dates with dateFormat1; any other value uses formatDate2.
     */
    private int hideExpTime;
    /**
     * A value of 1 selects view-only mode; any other value shows the more button.
     */
    private int isOnlyView;
    public TravelExpenseListAdapter(Context context, ArrayList<ExpenseDto> dataList, ExpenseInterface expenseInterface, int isOnlyView, int hideExpTime) {
        this.context = context;
        this.dataList = dataList;
        this.expenseInterface = expenseInterface;
        this.isOnlyView = isOnlyView;
        this.hideExpTime = hideExpTime;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expense_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final ExpenseDto expenseDto = dataList.get(position);
        holder.tvExpenseType.setText(expenseDto.getTypeTitle());
        // Falls back to notes only when particular is exactly empty; text made only of spaces is
        // shown as the particular.
        if (expenseDto.getParticular().equalsIgnoreCase("")) {
            holder.tvParticular.setText(expenseDto.getNotes());
        } else {
            holder.tvParticular.setText(expenseDto.getParticular());
        }
        // If formatting fails, the error is printed and tvDate keeps whatever text it already had.
        try {
            if(hideExpTime == 0) {
                String date = HelloEzeConstant.dateFormat1.format(expenseDto.getDate().getTime());
                holder.tvDate.setText(date);
            }else {
                String date = HelloEzeConstant.formatDate2.format(expenseDto.getDate().getTime());
                holder.tvDate.setText(date);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        holder.tvAmount.setText(expenseDto.getCurrencyTitle() + " " + expenseDto.getAmount());
        // Restores the background captured when the holder was made and hides the decline label,
        // so a recycled row that was greyed for status 0 does not keep that look.
        holder.lnMain.setBackgroundDrawable(holder.defaultBackground);
        holder.tvDecline.setVisibility(View.GONE);
        if(isOnlyView==1){
            holder.tvMore.setVisibility(View.GONE);
            holder.ivSource.setVisibility(View.VISIBLE);
            // In either mode, status 0 overrides the visibility chosen just above, leaving only
            // the decline label.
            if (expenseDto.getStatus() == 0) {
                holder.lnMain.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.md_grey_300)));
                holder.tvMore.setVisibility(View.GONE);
                holder.ivSource.setVisibility(View.GONE);
                holder.tvDecline.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.ivSource.setVisibility(View.GONE);
            if (expenseDto.getStatus() == 0) {
                holder.lnMain.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.md_grey_300)));
                holder.tvMore.setVisibility(View.GONE);
                holder.ivSource.setVisibility(View.GONE);
                holder.tvDecline.setVisibility(View.VISIBLE);
            }
        }
        // Both listeners capture the position passed to this bind call.
        holder.lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expenseInterface.editItem(position);
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActionDialog(position);
            }
        });
    }

    /**
     * Builds a new sheet on every call; the view action is always hidden, and edit and delete
     * appear only when isOnlyView is not 1.
     */
    private void openActionDialog(final int position) {
        try {
            bottomSheetDialog = new BottomSheetDialog(context);
            View sheetView = View.inflate(context, R.layout.sales_expense_action_tmpl, null);
            bottomSheetDialog.setContentView(sheetView);
            TextView tvEdit = sheetView.findViewById(R.id.tv_edit);
            TextView tvDelete = sheetView.findViewById(R.id.tv_delete);
            TextView tvView = sheetView.findViewById(R.id.tv_view);
            TextView tvClose = sheetView.findViewById(R.id.tv_close_menu);
            tvView.setVisibility(View.GONE);
            if(isOnlyView==1){
                tvEdit.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
            }else {
                tvEdit.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
            }
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expenseInterface.editItem(position);
                    bottomSheetDialog.dismiss();
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter passes only the position; updating dataList and refreshing the
                    // list is up to the interface.
                    expenseInterface.removeItem(position);
                    bottomSheetDialog.dismiss();
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.tv_decline)
        TextView tvDecline;
        @Bind(R.id.iv_source)
        ImageView ivSource;
        @Bind(R.id.tv_expense_type)
        TextView tvExpenseType;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        @Bind(R.id.tv_particular)
        TextView tvParticular;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        /**
         * Holds the layout's original row background, which onBindViewHolder restores before
         * applying status styling.
         */
        Drawable defaultBackground;

        public ViewHolder(View view) {
            super(view);
            // Must run before lnMain is read on the next line, because it is what fills the @Bind
            // fields.
            ButterKnife.bind(this, view);
            defaultBackground = lnMain.getBackground();
        }
    }
}
