/*
 * Shows sales tasks and meetings as RecyclerView rows and passes row actions to a
 * BusinessTaskListener. onBindViewHolder fills each row from the BusinessTaskFormDto at its
 * position and wires two clicks: the row body calls selectItem, and the more label opens a
 * bottom-sheet menu built by openActionDialog. The menu's call, email and navigation items pass
 * that same position back to the listener and then close the sheet. The constructor keeps the
 * given list rather than a copy of it, so changes to that list appear only after the usual
 * RecyclerView notify calls.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.form.sales.dto.BusinessTaskFormDto;
import com.welvoria.helloeze.form.sales.listener.BusinessTaskListener;

import java.util.ArrayList;

public class BusinessTaskListAdapter extends RecyclerView.Adapter<BusinessTaskListAdapter.ViewHolder> {

    Context context;
    private ArrayList<BusinessTaskFormDto> dataList;
    private BusinessTaskListener businessTaskListener;
    /**
     * Holds the most recently opened action sheet. Each openActionDialog call replaces it, and the
     * menu handlers dismiss whatever this field holds when they are clicked.
     */
    private BottomSheetDialog bottomSheetDialog;

    public BusinessTaskListAdapter(Context context,
                              ArrayList<BusinessTaskFormDto> dataList,
                              BusinessTaskListener businessTaskListener) {
        this.context = context;
        this.dataList = dataList;
        this.businessTaskListener = businessTaskListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_task_list_item_tmpl, parent, false);
        return new BusinessTaskListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusinessTaskListAdapter.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed. The row then keeps the text set by
        // earlier steps, and later views keep whatever this recycled holder showed before.
        try {

            final BusinessTaskFormDto dto = dataList.get(position);

            // Type & Status
            String typeTitle = dto.getType() == HelloEzeConstant.TYPE_MEETING ? "Meeting" : "Task" ;
            // Status codes other than 1, 3 and 4 give an empty title, which produces text such as
            // "Task () on " followed by the date.
            String statusTitle = getStatusTitle(dto.getStatus());
            String start = HelloEzeConstant.dateFormat.format(dto.getCreatedDate().getTime());
            holder.tvDate.setText(typeTitle+" ("+statusTitle+") on "+start);

            // Contact
            holder.tvContact.setText("Contact: "+dto.getCreatedUserName());

            // Note
            if (dto.getSenderNotes() != null && dto.getSenderNotes().trim().length() > 0) {
                holder.tvNote.setVisibility(View.VISIBLE);
                holder.tvNote.setText(dto.getSenderNotes());
            } else {
                // The GONE branch covers null and whitespace-only notes. It is needed because
                // holders are recycled, so a row without a note must not keep another row's note
                // visible.
                holder.tvNote.setVisibility(View.GONE);
            }

            // Attending
            String memberStr = "";
            // Names are joined with " ," (space before the comma), so members Ann and Bo read
            // "Attending: Ann ,Bo". The separator is added only once memberStr holds non-blank
            // text. An empty member list gives "Attending: ".
            for(MemberDto item : dto.getMemberList()){
                if (memberStr.trim().length() > 0) {
                    memberStr = memberStr+" ,"+item.getName();
                } else {
                    memberStr = item.getName();
                }
            }
            holder.tvMember.setText("Attending: "+memberStr);



            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dto is read again at click time using the position captured during
                    // binding. Only its type is passed on, where it decides whether navigation is
                    // offered.
                    BusinessTaskFormDto dto = dataList.get(position);
                    openActionDialog(position, dto.getType());
                }
            });

            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the bound position reaches the listener; no dto is passed.
                    businessTaskListener.selectItem(position);
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The fields are package-visible because the binder class in this package assigns them
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ln_main) LinearLayout lnMain;
        @Bind(R.id.tv_date) TextView tvDate;
        @Bind(R.id.tv_more) TextView tvMore;
        @Bind(R.id.tv_contact) TextView tvContact;
        @Bind(R.id.tv_member) TextView tvMember;
        @Bind(R.id.tv_note) TextView tvNote;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    private void openActionDialog(final int position, int type) {
        try {

            // A new sheet is built on every open. Its layout is inflated without a parent because
            // setContentView places it inside the dialog.
            bottomSheetDialog = new BottomSheetDialog(context);

            View dialogView = View.inflate(context, R.layout.business_task_action_tmpl, null);
            bottomSheetDialog.setContentView(dialogView);

            TextView tvCall = (TextView) dialogView.findViewById(R.id.tv_call);
            TextView tvEmail = (TextView) dialogView.findViewById(R.id.tv_email);
            TextView tvNavigate = (TextView) dialogView.findViewById(R.id.tv_navigate);
            TextView tvCloseMenu = (TextView) dialogView.findViewById(R.id.tv_close_menu);

            // Navigation is only offered for meetings
            if (type == 2) {
                tvNavigate.setVisibility(View.VISIBLE);
            } else {
                tvNavigate.setVisibility(View.GONE);
            }


            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    businessTaskListener.doCall(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    businessTaskListener.doEmail(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    businessTaskListener.doNavigation(position);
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

    /**
     * Maps 1 to Open, 3 to Closed and 4 to Cancelled. Every other value, including 2, returns an
     * empty string.
     */
    private String getStatusTitle(int status) {

        String statusTitle = "";
        if (status == 1) {
            statusTitle = "Open";

        } else if (status == 3) {
            statusTitle = "Closed";

        } else if (status == 4) {
            statusTitle = "Cancelled";
        }

        return statusTitle;
    }
}
