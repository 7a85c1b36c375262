/*
 * Fills the six view fields of a FeebackListAdapter.ViewHolder from a row view and clears them
 * again; ButterKnife finds and calls this class when the holder binds itself.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class FeebackListAdapter$ViewHolder$$ViewBinder<T extends FeebackListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is found by its id and cast to the field's declared type; findRequiredView fails
    // with the quoted field name when that id is missing from the row view.
    view = finder.findRequiredView(source, R.id.tv_interview_panel, "field 'tvInterviewPanel'");
    target.tvInterviewPanel = finder.castView(view, R.id.tv_interview_panel, "field 'tvInterviewPanel'");
    view = finder.findRequiredView(source, R.id.tv_interview_date, "field 'tvInterviewDate'");
    target.tvInterviewDate = finder.castView(view, R.id.tv_interview_date, "field 'tvInterviewDate'");
    view = finder.findRequiredView(source, R.id.tv_interview_status, "field 'tvInterviewStatus'");
    target.tvInterviewStatus = finder.castView(view, R.id.tv_interview_status, "field 'tvInterviewStatus'");
    view = finder.findRequiredView(source, R.id.ln_provide_feedback, "field 'lnProvideFeedback'");
    target.lnProvideFeedback = finder.castView(view, R.id.ln_provide_feedback, "field 'lnProvideFeedback'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.card_view_applicant, "field 'cardViewApplicant'");
    target.cardViewApplicant = finder.castView(view, R.id.card_view_applicant, "field 'cardViewApplicant'");
  }

  @Override
  public void unbind(T target) {
    // unbind drops the holder's references to the six views, in the same order they were bound.
    target.tvInterviewPanel = null;
    target.tvInterviewDate = null;
    target.tvInterviewStatus = null;
    target.lnProvideFeedback = null;
    target.lnMain = null;
    target.cardViewApplicant = null;
  }
}
