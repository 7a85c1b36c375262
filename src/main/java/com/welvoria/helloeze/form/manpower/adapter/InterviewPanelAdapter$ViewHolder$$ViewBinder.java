/*
 * Binds the five views of an InterviewPanelAdapter row into its ViewHolder fields, and clears them
 * again. bind looks up each id in the row and casts the view to the field's type. The string names
 * the field in the error that a missing view produces. unbind sets every field back to null.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InterviewPanelAdapter$ViewHolder$$ViewBinder<T extends InterviewPanelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids stops the bind at that field.
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'ivRemove'");
    target.ivRemove = finder.castView(view, R.id.iv_remove, "field 'ivRemove'");
    view = finder.findRequiredView(source, R.id.tv_interview_round, "field 'tvInterviewRound'");
    target.tvInterviewRound = finder.castView(view, R.id.tv_interview_round, "field 'tvInterviewRound'");
    view = finder.findRequiredView(source, R.id.tv_interview_member, "field 'tvInterviewMember'");
    target.tvInterviewMember = finder.castView(view, R.id.tv_interview_member, "field 'tvInterviewMember'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    target.ivRemove = null;
    target.tvInterviewRound = null;
    target.tvInterviewMember = null;
    target.cbSelect = null;
    target.lnMain = null;
  }
}
