/*
 * Shows expense entries as RecyclerView rows and routes menu actions to an ExpenseInterface.
 * onBindViewHolder fills the type, the optional particular, the date and the amount from each
 * ExpenseDto. It shows the more label unless the adapter was built as view-only. Tapping more
 * opens a bottom sheet whose edit, delete and view items pass the bound position to editItem,
 * removeItem or selectItem and then close the sheet. The list given to the constructor is used
 * directly as the data source.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ExpenseDto;
import com.welvoria.helloeze.listener.ExpenseInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;
import java.util.Calendar;

public class SalesExpenseListAdapter extends RecyclerView.Adapter<SalesExpenseListAdapter.ViewHolder> {


    Context context;
    private ArrayList<ExpenseDto> dataList;
    private ExpenseInterface expenseInterface;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Only the value 1 makes the list view-only. Any other value shows the action menu on every
     * row.
     */
    private int isOnlyView;

    public SalesExpenseListAdapter(Context context,
                              ArrayList<ExpenseDto> dataList,
                              ExpenseInterface expenseInterface, int isOnlyView) {
        this.context = context;
        this.dataList = dataList;
        this.expenseInterface = expenseInterface;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params, but the row is not attached because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_expense_list_item_tmpl, parent, false);
        return new SalesExpenseListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SalesExpenseListAdapter.ViewHolder holder, final int position) {
        // Failures are printed and swallowed, which leaves the row partly bound instead of
        // breaking the whole list.
        try {

            final ExpenseDto dto = dataList.get(position);

            holder.tvExpenseType.setText(dto.getTypeTitle());

            // Particular
            if (dto.getParticular() != null && dto.getParticular().trim().length() > 0) {
                holder.tvParticular.setVisibility(View.VISIBLE);
                holder.tvParticular.setText(dto.getParticular());
            } else {
                holder.tvParticular.setVisibility(View.GONE);
            }

            // Date
            try {
                // The date has its own try, so a bad or missing server date blanks only the date
                // while the amount and menu are still bound. Setting "" also clears text left over
                // in a recycled row.
                Calendar createdDate = CommonClass.getDateFromServer(dto.getUtcDate());
                String date = HelloEzeConstant.formatDate.format(createdDate.getTime());
                holder.tvDate.setText(date);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                holder.tvDate.setText("");
            }

            // Expense
            holder.tvAmount.setText(dto.getCurrencyTitle()+" "+dto.getAmount());


            // Hide the action menu when the list is view-only
            if (isOnlyView == 1) {
                holder.tvMore.setVisibility(View.GONE);
            } else {
                holder.tvMore.setVisibility(View.VISIBLE);
            }

            // The listener is set even when tvMore is hidden, but a GONE view takes no taps, so
            // view-only rows never open the menu.
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActionDialog(position);
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_date) TextView tvDate;
        @Bind(R.id.tv_more) TextView tvMore;
        @Bind(R.id.tv_expense_type) TextView tvExpenseType;
        @Bind(R.id.tv_amount) TextView tvAmount;
        @Bind(R.id.tv_particular) TextView tvParticular;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    private void openActionDialog(final int position) {
        try {

            // Each open builds a new sheet and stores it in the field, so the handlers below
            // dismiss the sheet stored most recently.
            bottomSheetDialog = new BottomSheetDialog(context);

            View dialogView = View.inflate(context, R.layout.sales_expense_action_tmpl, null);
            bottomSheetDialog.setContentView(dialogView);

            TextView tvEdit = (TextView) dialogView.findViewById(R.id.tv_edit);
            TextView tvDelete = (TextView) dialogView.findViewById(R.id.tv_delete);
            TextView tvView = (TextView) dialogView.findViewById(R.id.tv_view);
            TextView tvCloseMenu = (TextView) dialogView.findViewById(R.id.tv_close_menu);


            // Each action reports the position first and then dismisses the sheet. The close item
            // only dismisses.
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   expenseInterface.editItem(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expenseInterface.removeItem(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expenseInterface.selectItem(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });

            bottomSheetDialog.show();

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
