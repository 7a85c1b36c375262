/*
 * Connects an ERJobListRecyclerAdapter.ViewHolder to the views of its row: bind looks up each view
 * by resource id in the given source and stores it in the matching holder field, and unbind clears
 * those same fields. ButterKnife.bind in the holder's constructor uses it, so bind has to finish
 * before the adapter reads any field, and after unbind every field is null.
 */
package com.welvoria.employeereferral.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound lets the fields be written directly, since they are package-private in this same
 * package.
 */
public class ERJobListRecyclerAdapter$ViewHolder$$ViewBinder<T extends ERJobListRecyclerAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup takes a description naming the target field, used in the failure report
   * if the id is not found in source. castView then converts the found view to the field's
   * declared type. Lookups run in the holder's field order, 22 in all, and one that finds nothing
   * fails there, so later fields stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_form, "field 'ivForm'");
    target.ivForm = finder.castView(view, R.id.iv_form, "field 'ivForm'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_form_reference, "field 'tvFormReference'");
    target.tvFormReference = finder.castView(view, R.id.tv_form_reference, "field 'tvFormReference'");
    view = finder.findRequiredView(source, R.id.tv_job_description, "field 'tvJobDescription'");
    target.tvJobDescription = finder.castView(view, R.id.tv_job_description, "field 'tvJobDescription'");
    view = finder.findRequiredView(source, R.id.tv_job_exp, "field 'tvJobExperience'");
    target.tvJobExperience = finder.castView(view, R.id.tv_job_exp, "field 'tvJobExperience'");
    // lscVLine is declared as a plain View, so the found view is stored without a cast; vLine
    // below is handled the same way.
    view = finder.findRequiredView(source, R.id.lsc_v_line, "field 'lscVLine'");
    target.lscVLine = view;
    view = finder.findRequiredView(source, R.id.ln_transaction_view, "field 'lnTransactionView'");
    target.lnTransactionView = finder.castView(view, R.id.ln_transaction_view, "field 'lnTransactionView'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.like_count, "field 'likeCount'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.ln_lsc_layout, "field 'lnLscLayout'");
    target.lnLscLayout = finder.castView(view, R.id.ln_lsc_layout, "field 'lnLscLayout'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.ln_like, "field 'lnLike'");
    target.lnLike = finder.castView(view, R.id.ln_like, "field 'lnLike'");
    view = finder.findRequiredView(source, R.id.ln_comment, "field 'lnComment'");
    target.lnComment = finder.castView(view, R.id.ln_comment, "field 'lnComment'");
    view = finder.findRequiredView(source, R.id.ln_share, "field 'lnShare'");
    target.lnShare = finder.castView(view, R.id.ln_share, "field 'lnShare'");
    view = finder.findRequiredView(source, R.id.iv_transaction_delete, "field 'ivTransactionDelete'");
    target.ivTransactionDelete = finder.castView(view, R.id.iv_transaction_delete, "field 'ivTransactionDelete'");
    view = finder.findRequiredView(source, R.id.ln_transaction_delete, "field 'lnTransactionDelete'");
    target.lnTransactionDelete = finder.castView(view, R.id.ln_transaction_delete, "field 'lnTransactionDelete'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    // The field lnButton takes the view with id btn_new; because the name and the id differ, the
    // description names the field, not the id.
    view = finder.findRequiredView(source, R.id.btn_new, "field 'lnButton'");
    target.lnButton = finder.castView(view, R.id.btn_new, "field 'lnButton'");
  }

  /**
   * Sets the same 22 fields to null so the holder no longer refers to the row's views; reading any
   * of them afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.ivForm = null;
    target.tvJobTitle = null;
    target.tvFormReference = null;
    target.tvJobDescription = null;
    target.tvJobExperience = null;
    target.lscVLine = null;
    target.lnTransactionView = null;
    target.likeCount = null;
    target.commentCount = null;
    target.lnLscLayout = null;
    target.vLine = null;
    target.ivLike = null;
    target.tvLike = null;
    target.lnLike = null;
    target.lnComment = null;
    target.lnShare = null;
    target.ivTransactionDelete = null;
    target.lnTransactionDelete = null;
    target.lnFooter = null;
    target.scMain = null;
    target.lnMain = null;
    target.lnButton = null;
  }
}
