/*
 * Shows one card per investment group in a RecyclerView and reports edits back through
 * InvestmentGroupInterface. onBindViewHolder fills a card from an InvestmentGroupDto: the group
 * name, the planned amount in an editable field, a bar comparing actual against planned, and
 * nested item rows inflated into lnItemList. Taps on an item row or on the add area go to the
 * interface, and so does every change to the planned amount, which carries the adapter position.
 * Two lock flags fixed at construction decide whether the amount can be edited and whether adding
 * is offered.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InvestmentGroupDto;
import com.welvoria.helloeze.dto.InvestmentGroupItemDto;
import com.welvoria.helloeze.listener.InvestmentGroupInterface;

import java.util.ArrayList;
import java.util.Locale;

public class InvestmentGroupListAdapter extends RecyclerView.Adapter<InvestmentGroupListAdapter.ViewHolder> {
    Context context;
    private ArrayList<InvestmentGroupDto> dataList;
    private InvestmentGroupInterface investmentGroupInterface;
    /**
     * A value of 1 disables editing of the planned amount in every card; any other value leaves it
     * enabled.
     */
    private int plannedLockStatus;
    /**
     * A value of 1 hides the add icon, and taps on the add area act only when this is exactly 0.
     */
    private int uploadLockStatus;
    ViewHolder holder = null;

    public InvestmentGroupListAdapter(Context context, ArrayList<InvestmentGroupDto> dataList, InvestmentGroupInterface investmentGroupInterface, int plannedLockStatus, int uploadLockStatus) {
        this.context = context;
        this.dataList = dataList;
        this.investmentGroupInterface = investmentGroupInterface;
        this.plannedLockStatus = plannedLockStatus;
        this.uploadLockStatus = uploadLockStatus;
    }

    @NonNull
    @Override
    public InvestmentGroupListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.investment_group_list_item_tmpl,
                parent, false);
        return new InvestmentGroupListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final InvestmentGroupDto rowItem = dataList.get(position);

        // a recycled holder still carries the watcher of its previous row
        if (holder.savingWatcher != null) {
            holder.etSaving.removeTextChangedListener(holder.savingWatcher);
        }

        holder.tvGroupName.setText("" + rowItem.getGroupName());
        // The text is set while no watcher is attached, so filling the field does not call
        // changeItem; the new watcher is added only at the end of this method. The planned amount
        // must be a numeric string, or parseFloat throws and the bind fails. Locale.US keeps the
        // point as the decimal separator.
        holder.etSaving.setText("" + String.format(Locale.US, "%.2f", Float.parseFloat(rowItem.getPlannedAmount())));
        if (Float.parseFloat(rowItem.getPlannedAmount()) != 0) {
            // The share of the plan reached is truncated to an int. Actual 250 against planned
            // 1000 gives 25, while actual 1500 gives 150, which the branch below caps at 100. A
            // zero plan skips the division and shows 0.
            int x = (int) ((Float.parseFloat(rowItem.getActualAmount()) * 100) / Float.parseFloat(rowItem.getPlannedAmount()));
            if (x < 100) {
                holder.pbCompletion.setProgress(x);
            } else {
                holder.pbCompletion.setProgress(100);
            }
        } else {
            holder.pbCompletion.setProgress(0);
        }

        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed before.
        if (rowItem.getItemList() == null || rowItem.getItemList().isEmpty()) {
            holder.lnItemList.setVisibility(View.GONE);
        } else {
            holder.lnItemList.setVisibility(View.VISIBLE);

            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Clears the item rows left from an earlier bind of this holder before this
                // group's rows are added.
                holder.lnItemList.removeAllViews();
                for (int x = 0; x < rowItem.getItemList().size(); x++) {
                    final InvestmentGroupItemDto itemDto = rowItem.getItemList().get(x);

                    // Only items with a total above zero get a view. The total must be a
                    // numeric string such as "12.50": other text throws, and the catch below then
                    // skips every remaining item of this group.
                    if (Float.parseFloat(itemDto.getTotalAmount()) > 0) {

                        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.investment_group_item_tmpl_list_item, null);

                        TextView tvItemName = (TextView) v.findViewById(R.id.tv_item_name);
                        TextView tvDescription = (TextView) v.findViewById(R.id.tv_description);

                        tvItemName.setText("" + itemDto.getItemName());
                        // String.format here uses the default locale, so the total's decimal
                        // separator follows the device setting. The entry count is inserted as it
                        // is returned.
                        tvDescription.setText(Html.fromHtml ("Up to date Investment: <b><font color=\"blue\">" + String.format("%.2f", Float.parseFloat(itemDto.getTotalAmount())) + "</b> in <b><font color=\"blue\">" + itemDto.getEntryNo() + "</b> Savings"));

                        // The tag stores the index within the group's item list, not the adapter
                        // position. The click handler reads it back to fetch the item's group id,
                        // while the item id and name come from the item captured when the row was
                        // inflated.
                        v.setTag(x);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                InvestmentGroupItemDto dto = rowItem.getItemList().get(position);

                                investmentGroupInterface.launchInvestmentItemActivity(dto.getGroupId(), itemDto.getItemId(), null, itemDto.getItemName());
                            }
                        });

                        holder.lnItemList.addView(v);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (plannedLockStatus == 1) {
            holder.etSaving.setEnabled(false);
        } else {
            holder.etSaving.setEnabled(true);
        }
        if (uploadLockStatus == 1) {
            holder.ivAdd.setVisibility(View.GONE);
        } else {
            holder.ivAdd.setVisibility(View.VISIBLE);
        }

        // Opens the item screen for adding. It passes the group's tax group id and its whole item
        // list, with empty strings for the item id and name.
        holder.lnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadLockStatus == 0) {
                    InvestmentGroupDto dto = dataList.get(position);

                    investmentGroupInterface.launchInvestmentItemActivity(dto.getTaxGroupId(), "", dto.getItemList(), "");
                }
            }
        });

        // Reports every change to the planned amount with the bound position. Blank or
        // whitespace-only text is sent as "0", and other text is passed untrimmed, so " 12 " stays
        // " 12 ".
        holder.savingWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    investmentGroupInterface.changeItem(position, s.toString());
                } else {
                    investmentGroupInterface.changeItem(position, "0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etSaving.addTextChangedListener(holder.savingWatcher);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_group_name)
        TextView tvGroupName;
        @Bind(R.id.iv_add)
        ImageView ivAdd;
        @Bind(R.id.ln_add)
        LinearLayout lnAdd;
        @Bind(R.id.et_saving)
        EditText etSaving;
        @Bind(R.id.pb_completion)
        ProgressBar pbCompletion;
        @Bind(R.id.ln_item_list)
        LinearLayout lnItemList;
        TextWatcher savingWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
