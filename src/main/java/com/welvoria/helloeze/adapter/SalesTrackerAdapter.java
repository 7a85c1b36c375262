/*
 * Shows sales leads in a RecyclerView, one row per SalesTrackerDto, each inflated from
 * sales_tracker_list_item_tmpl into a ViewHolder that ButterKnife fills. onBindViewHolder shows or
 * hides each line depending on whether the DTO value is blank, and builds the item summary and net
 * amount texts. It also wires three taps: the row hands the lead to the SalesTrackerListener, the
 * mobile number opens the dialer, and the email opens a mail chooser.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.dto.SalesTrackerDto;
import com.welvoria.helloeze.listener.SalesTrackerListener;

import java.util.ArrayList;

public class SalesTrackerAdapter extends RecyclerView.Adapter<SalesTrackerAdapter.ViewHolder> {
    /**
     * Used to start the dialer and mail activities and to show the toast when dialing is refused.
     */
    private Context context;

    /**
     * The caller's own list, not a copy, so row count and contents follow what it holds at bind
     * time. It must not be null, or getItemCount throws.
     */
    private ArrayList<SalesTrackerDto> dataList;

    private SalesTrackerListener salesTrackerListener;

    ViewHolder holder = null;

    public SalesTrackerAdapter(Context context, ArrayList<SalesTrackerDto> dataList, SalesTrackerListener salesTrackerListener) {
        this.context = context;
        this.dataList = dataList;
        this.salesTrackerListener = salesTrackerListener;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public SalesTrackerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_tracker_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SalesTrackerAdapter.ViewHolder holder, int position) {
        // Any exception in the binding is only printed, so views bound after the failing step keep
        // what the recycled holder showed before.
        try {
            final SalesTrackerDto rowItem = dataList.get(position);

            // A value that is null, empty or only spaces counts as absent. Each branch sets
            // visibility both ways because a recycled holder may still carry the previous row's
            // state.
            if (rowItem.getClientName() != null && rowItem.getClientName().trim().length() > 0) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(rowItem.getClientName());
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }

            if (rowItem.getCompany() != null && rowItem.getCompany().trim().length() > 0) {
                holder.tvCompanyName.setVisibility(View.VISIBLE);
                holder.tvCompanyName.setText(rowItem.getCompany());
            } else {
                holder.tvCompanyName.setVisibility(View.GONE);
            }

            // The contact block shows when any one of ISD code, mobile or email is non-blank, but
            // the mobile line inside it needs both ISD code and mobile. For example, an ISD code
            // with a blank mobile plus an email shows the block with only the email line.
            if ((rowItem.getClientISDMobile() != null && rowItem.getClientISDMobile().trim().length() != 0) || (rowItem.getClientMobile() != null && rowItem.getClientMobile().trim().length() != 0) || (rowItem.getClientEmail() != null && rowItem.getClientEmail().trim().length() != 0)) {
                holder.lnMobMailMain.setVisibility(View.VISIBLE);
                // ORing in the underline flag keeps the other paint flags, and repeating it on
                // rebind changes nothing.
                holder.tvMobileNo.setPaintFlags(holder.tvMobileNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.tvEmailId.setPaintFlags(holder.tvEmailId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                if ((rowItem.getClientISDMobile() != null && rowItem.getClientISDMobile().trim().length() > 0) && (rowItem.getClientMobile() != null && rowItem.getClientMobile().trim().length() > 0)) {
                    holder.lnMobile.setVisibility(View.VISIBLE);
                    // Shown as ISD code, a space, then the number, for example "+1 5550100";
                    // launchDialerIntent dials the same joined text.
                    holder.tvMobileNo.setText(rowItem.getClientISDMobile() + " " + rowItem.getClientMobile());
                } else {
                    holder.lnMobile.setVisibility(View.GONE);
                }

                if (rowItem.getClientEmail() != null && rowItem.getClientEmail().trim().length() > 0) {
                    holder.lnEmail.setVisibility(View.VISIBLE);
                    holder.tvEmailId.setText(rowItem.getClientEmail());
                } else {
                    holder.lnEmail.setVisibility(View.GONE);
                }
            } else {
                holder.lnMobMailMain.setVisibility(View.GONE);
            }

            if (rowItem.getRequirement() != null && rowItem.getRequirement().trim().length() > 0) {
                holder.tvRequirement.setVisibility(View.VISIBLE);
                holder.tvRequirement.setText("" + rowItem.getRequirement());
            } else {
                holder.tvRequirement.setVisibility(View.GONE);
            }

            // Concatenation turns a null stage, status or date into the text "null". Stage "Open"
            // with status "New" gives "Open(New) On " followed by the created date.
            holder.tvStage.setText(rowItem.getStage() + "(" + rowItem.getStatus() + ") On " + rowItem.getCreatedDateTime());
            holder.tvReference.setText("Ref.:" + rowItem.getParentId());

            // item list summary, or the category when there are no items
            String category = "";
            // Each item is prefixed with ", " and the first two characters are cut after the loop.
            // Items A (qty 2, amount "10.00", symbol "$") and B (qty 1, amount "0.00") give
            // "A(qty- 2, Price - $ 10.00), B(qty- 1)". Only the exact text "0.00" drops the price,
            // so "0" still shows one.
            if (rowItem.getItemList() != null && !rowItem.getItemList().isEmpty()) {

                for (int i = 0; i < rowItem.getItemList().size(); i++) {
                    if (rowItem.getItemList().get(i).getItemAmount() != null && !rowItem.getItemList().get(i).getItemAmount().isEmpty() && !rowItem.getItemList().get(i).getItemAmount().equalsIgnoreCase("0.00")) {
                        category = category + ", " + rowItem.getItemList().get(i).getItemName() + "(qty- " + rowItem.getItemList().get(i).getQuantity() + ", Price - " + rowItem.getItemList().get(i).getCurrencySymbol() + " " + rowItem.getItemList().get(i).getItemAmount() + ")";
                    } else {
                        category = category + ", " + rowItem.getItemList().get(i).getItemName() + "(qty- " + rowItem.getItemList().get(i).getQuantity() + ")";
                    }
                }
                category = category.substring(2);
            } else if (rowItem.getCategory() != null && !rowItem.getCategory().isEmpty()) {
                category = "Category :- " + rowItem.getCategory();
            }
            if (category.isEmpty() || category.equalsIgnoreCase("")) {
                holder.tvCategory.setVisibility(View.GONE);
            } else {
                holder.tvCategory.setVisibility(View.VISIBLE);
                holder.tvCategory.setText(category);
            }

            //net amount
            if (rowItem.getNetAmtCurrencySymbol() != null && !rowItem.getNetAmtCurrencySymbol().isEmpty() && rowItem.getNetAmount() != null && !rowItem.getNetAmount().isEmpty() && !rowItem.getNetAmount().equalsIgnoreCase("0")) {
                holder.tvNetAmount.setVisibility(View.VISIBLE);
                holder.tvNetAmount.setText(rowItem.getNetAmtCurrencySymbol() + " " + rowItem.getNetAmount());
            } else if (rowItem.getNetAmount() != null && !rowItem.getNetAmount().isEmpty() && !rowItem.getNetAmount().equalsIgnoreCase("0")) {
                holder.tvNetAmount.setVisibility(View.VISIBLE);
                holder.tvNetAmount.setText(rowItem.getNetAmount());
            } else {
                holder.tvNetAmount.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so a recycled row acts on the rowItem captured
            // for its current position.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salesTrackerListener.openSalesLead(rowItem);
                }
            });

            holder.tvMobileNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchDialerIntent(rowItem);
                }
            });

            holder.tvEmailId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchEmailIntent(rowItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a tel: URI from ISD code, a space and the mobile number. ACTION_DIAL only opens the
     * dialer with the number filled in. A SecurityException from starting it is shown as a toast,
     * and other failures are printed.
     */
    private void launchDialerIntent(SalesTrackerDto responseDto) {
        try {
            String mobileNumber = responseDto.getClientISDMobile() + " " + responseDto.getClientMobile();
            Uri numberUri = Uri.parse("tel:" + mobileNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, numberUri);
            try {
                context.startActivity(intent);
            } catch (SecurityException e) {
                Toast.makeText(context, e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI addresses the client email, and the chooser titled "Send
     * Email" lets the user pick the app. Failures are only printed.
     */
    private void launchEmailIntent(SalesTrackerDto responseDto) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + responseDto.getClientEmail()));
            context.startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner holder whose package-visible fields are filled by ButterKnife.bind in the constructor,
     * through the matching ViewBinder, before onBindViewHolder reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        @Bind(R.id.tv_company_name)
        TextView tvCompanyName;
        @Bind(R.id.ln_mob_mail)
        LinearLayout lnMobMailMain;
        @Bind(R.id.tv_mobile_no)
        TextView tvMobileNo;
        @Bind(R.id.ln_mobile)
        LinearLayout lnMobile;
        @Bind(R.id.tv_email_id)
        TextView tvEmailId;
        @Bind(R.id.ln_email)
        LinearLayout lnEmail;
        @Bind(R.id.tv_requirement)
        TextView tvRequirement;
        @Bind(R.id.tv_stage)
        TextView tvStage;
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.tv_reference)
        TextView tvReference;
        @Bind(R.id.tv_net_amount)
        TextView tvNetAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
