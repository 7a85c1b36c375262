/*
 * Binds the resume search screen's three view fields to their layout views, and clears them again.
 * bind looks up each required id in the source and casts the view to the field's type. unbind sets
 * the same three fields back to null, so the activity holds no views after unbinding.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantResumeSearchActivity$$ViewBinder<T extends ApplicantResumeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the source, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.ln_fragment, "field 'lnFragment'");
    target.lnFragment = finder.castView(view, R.id.ln_fragment, "field 'lnFragment'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tv_results, "field 'tvResults'");
    target.tvResults = finder.castView(view, R.id.tv_results, "field 'tvResults'");
  }

  @Override
  public void unbind(T target) {
    target.lnFragment = null;
    target.tvSearch = null;
    target.tvResults = null;
  }
}
