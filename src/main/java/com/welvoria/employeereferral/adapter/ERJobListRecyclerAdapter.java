/*
 * Fills each card of a RecyclerView job list from the ERJobListDto at its position: title with job
 * code, HTML description, experience range, like and comment counts, and whether the current user
 * liked the job. The like, comment and share flags of a JobListMasterDto decide which footer
 * controls show, and languageId picks right-to-left or left-to-right layout. Taps on the card,
 * share, like, comment and the btn_new button are passed by position to the two listener
 * interfaces, which carry out the actions. Because holders are recycled, each bind sets both
 * states of every view it touches.
 */
package com.welvoria.employeereferral.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.employeereferral.dto.ERJobListDto;
import com.welvoria.employeereferral.dto.JobListMasterDto;
import com.welvoria.employeereferral.listener.ShareJobInterface;
import com.welvoria.home.listener.LandingPageInterface;
import com.welvoria.utils.WelvoRiaConstant;

import java.util.ArrayList;

public class ERJobListRecyclerAdapter extends RecyclerView.Adapter<ERJobListRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ERJobListDto> dataList;
    /**
     * May be null; onBindViewHolder then leaves every visibility as the layout or an earlier bind
     * left it.
     */
    private JobListMasterDto masterDto;
    private LandingPageInterface landingPageInterface;
    private ShareJobInterface shareJobInterface;
    /**
     * Compared with WelvoRiaConstant.LANGUAGE_TYPE_ARABIC on each bind; any other value gives
     * left-to-right.
     */
    private int languageId;



    public ERJobListRecyclerAdapter(Context context, ArrayList<ERJobListDto> dataList, JobListMasterDto masterDto, LandingPageInterface landingPageInterface, ShareJobInterface shareJobInterface, int languageId) {

        this.context = context;
        this.dataList = dataList;
        this.landingPageInterface = landingPageInterface;
        this.shareJobInterface = shareJobInterface;
        this.languageId = languageId;

        this.masterDto = masterDto;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.er_job_item_tmpl_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any exception while binding is printed and swallowed, so a failure leaves the row
        // showing only what was set before it.
        try {

            ERJobListDto dto = dataList.get(position);
            // For example, title "Engineer" and code "J12" show as "Engineer (J12)"; a null in
            // either part shows as "null".
            holder.tvJobTitle.setText(dto.getTitle() + " (" + dto.getJobCode() + ")");
            // The description is treated as HTML and trimmed before parsing. A null description
            // shows as empty text.
            holder.tvJobDescription.setText(dto.getJobDescription() != null ? Html.fromHtml(dto.getJobDescription().trim()) : "");
            // expFrom 2 and expTo 5 show as "2-5".
            holder.tvJobExperience.setText(dto.getExpFrom() + "-" + dto.getExpTo());

            // Only counts of 2 or more take the plural string; 0 and 1 both use the singular one.
            // Comments follow the same rule below.
            if(dto.getLikeCount() > 1){
                holder.likeCount.setText(dto.getLikeCount() +" "+ context.getResources().getString(R.string.likes));
            }
            else{
                holder.likeCount.setText(dto.getLikeCount() +" "+ context.getResources().getString(R.string.like));
            }

            if(dto.getCommentCount() > 1){
                holder.commentCount.setText(dto.getCommentCount() +" "+ context.getResources().getString(R.string.comments));
            }
            else{
                holder.commentCount.setText(dto.getCommentCount() +" "+ context.getResources().getString(R.string.comment));
            }


            // Each listener captures the position given to this bind, so the callback receives
            // that index into dataList as it stood when the row was bound.
            holder.lnTransactionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    landingPageInterface.takeAction(position);
                }
            });

            holder.lnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareJobInterface.shareJob(position);
                }
            });

            holder.lnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareJobInterface.likeJob(position);
                }
            });

            holder.lnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareJobInterface.commentJob(position);
                }
            });

            holder.lnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareJobInterface.referJob(position);
                }
            });


            if(masterDto != null) {

                // All three flags 0 hides counts, footer and divider line; if any flag is set they
                // are shown, and the per-flag checks below hide what is off. Example: like 1,
                // comment 0, share 0 leaves footer, line, lnLike and likeCount visible and hides
                // lnShare, lnComment and commentCount.
                if (masterDto.getLikeFlag() == 0 && masterDto.getCommentFlag() == 0 && masterDto.getShareFlag() == 0) {
                    holder.likeCount.setVisibility(View.GONE);
                    holder.commentCount.setVisibility(View.GONE);
                    holder.lnFooter.setVisibility(View.GONE);
                    holder.lscVLine.setVisibility(View.GONE);
                } else {
                    holder.likeCount.setVisibility(View.VISIBLE);
                    holder.commentCount.setVisibility(View.VISIBLE);
                    holder.lnFooter.setVisibility(View.VISIBLE);
                    holder.lscVLine.setVisibility(View.VISIBLE);


                    // Only the value 1 counts as on; any other value, not just 0, hides the
                    // control.
                    if (masterDto.getLikeFlag() == 1) {
                        holder.lnLike.setVisibility(View.VISIBLE);
                        holder.likeCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.lnLike.setVisibility(View.GONE);
                        holder.likeCount.setVisibility(View.GONE);
                    }


                    if (masterDto.getShareFlag() == 1) {
                        holder.lnShare.setVisibility(View.VISIBLE);
                    } else {
                        holder.lnShare.setVisibility(View.GONE);
                    }


                    if (masterDto.getCommentFlag() == 1) {
                        holder.lnComment.setVisibility(View.VISIBLE);
                        holder.commentCount.setVisibility(View.VISIBLE);
                    } else {
                        holder.lnComment.setVisibility(View.GONE);
                        holder.commentCount.setVisibility(View.GONE);
                    }


                    // This runs last. With like and comment both 0, only share can remain.
                    // Otherwise like and comment controls each follow their own flag.
                    if(masterDto.getLikeFlag() == 0 && masterDto.getCommentFlag() == 0){
                        holder.likeCount.setVisibility(View.GONE);
                        holder.lnLike.setVisibility(View.GONE);
                        holder.commentCount.setVisibility(View.GONE);
                        holder.lnComment.setVisibility(View.GONE);
                        holder.lscVLine.setVisibility(View.GONE);
                    }
                    else {
                        holder.likeCount.setVisibility(masterDto.getLikeFlag() == 1 ? View.VISIBLE : View.GONE);
                        holder.lnLike.setVisibility(masterDto.getLikeFlag() == 1 ? View.VISIBLE : View.GONE);
                        holder.commentCount.setVisibility(masterDto.getCommentFlag() == 1 ? View.VISIBLE : View.GONE);
                        holder.lnComment.setVisibility(masterDto.getCommentFlag() == 1 ? View.VISIBLE : View.GONE);
                        holder.lscVLine.setVisibility(View.VISIBLE);
                    }
                }
            }

            // isLike 1 tints the icon and label with the primary color; otherwise the tint is
            // cleared with a null filter, so a recycled row does not keep the liked look.
            if(dto.getIsLike() == 1){
                holder.tvLike.setText("Liked");
                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
                holder.tvLike.setTextColor(context.getResources().getColor(R.color.primary));
            }
            else{
                holder.ivLike.setColorFilter(null);
                holder.tvLike.setText("Like");
                holder.tvLike.setTextColor(context.getResources().getColor(R.color.dark_grey));
            }

            // Text alignment is VIEW_START in both branches, so it follows the layout direction
            // set here: right-aligned for Arabic, left-aligned otherwise. The counts also get an
            // explicit text direction.
            if (languageId == WelvoRiaConstant.LANGUAGE_TYPE_ARABIC) {
                holder.lnMain.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
                holder.tvJobTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                holder.tvJobDescription.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                holder.tvJobExperience.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                holder.likeCount.setTextDirection(View.TEXT_DIRECTION_RTL);
                holder.commentCount.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                holder.lnMain.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
                holder.tvJobTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                holder.tvJobDescription.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                holder.tvJobExperience.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                holder.likeCount.setTextDirection(View.TEXT_DIRECTION_LTR);
                holder.commentCount.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Same dataList that onBindViewHolder indexes, so positions passed to bind and to the
        // listeners are within its range at bind time.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so after inserts or removals a different item carries the
        // same id.
        return position;
    }

    /**
     * This view holds all the views in the job list item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is filled by the view binder from the id in its annotation; package-private
         * so that binder, in the same package, can set them.
         */
        @Bind(R.id.iv_form)
        ImageView ivForm;
        @Bind(R.id.tv_job_title)
        TextView tvJobTitle;
        @Bind(R.id.tv_form_reference)
        TextView tvFormReference;
        @Bind(R.id.tv_job_description)
        TextView tvJobDescription;
        @Bind(R.id.tv_job_exp)
        TextView tvJobExperience;
        @Bind(R.id.lsc_v_line)
        View lscVLine;
        @Bind(R.id.ln_transaction_view)
        LinearLayout lnTransactionView;
        @Bind(R.id.like_count)
        TextView likeCount;
        @Bind(R.id.comment_count)
        TextView commentCount;
        @Bind(R.id.ln_lsc_layout)
        LinearLayout lnLscLayout;
        @Bind(R.id.v_line)
        View vLine;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.tv_like)
        TextView tvLike;
        @Bind(R.id.ln_like)
        LinearLayout lnLike;
        @Bind(R.id.ln_comment)
        LinearLayout lnComment;
        @Bind(R.id.ln_share)
        LinearLayout lnShare;
        @Bind(R.id.iv_transaction_delete)
        ImageView ivTransactionDelete;
        @Bind(R.id.ln_transaction_delete)
        LinearLayout lnTransactionDelete;
        @Bind(R.id.ln_footer)
        LinearLayout lnFooter;
        @Bind(R.id.sc_main)
        CardView scMain;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        /**
         * A Button despite the ln prefix; its clicks go to referJob.
         */
        @Bind(R.id.btn_new)
        Button lnButton;


        public ViewHolder(View view) {
            super(view);
            // Looks up all annotated views in this row; it must run before onBindViewHolder
            // touches any field.
            ButterKnife.bind(this, view);

        }
    }

}
