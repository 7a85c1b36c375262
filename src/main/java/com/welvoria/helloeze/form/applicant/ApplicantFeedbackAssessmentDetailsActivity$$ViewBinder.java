/*
 * Binds the activity's lnMain field to the view with id ln_main in the given source, failing when
 * that view is absent, and sets the field back to null on unbind.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantFeedbackAssessmentDetailsActivity$$ViewBinder<T extends com.welvoria.helloeze.form.applicant.ApplicantFeedbackAssessmentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    target.lnMain = null;
  }
}
