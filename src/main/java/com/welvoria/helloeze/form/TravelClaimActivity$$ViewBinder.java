/*
 * Binds four views of a TravelClaimActivity by id onto its fields through ButterKnife and sets the
 * same four fields back to null on unbind. bind must run first, and a missing id or a wrong field
 * type throws during bind.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class TravelClaimActivity$$ViewBinder<T extends TravelClaimActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair is a layout and a second view, each looked up by its own id.
    view = finder.findRequiredView(source, R.id.ln_a_resubmit, "field 'lnAResubmit'");
    target.lnAResubmit = finder.castView(view, R.id.ln_a_resubmit, "field 'lnAResubmit'");
    view = finder.findRequiredView(source, R.id.s_a_resubmit, "field 'sAResubmit'");
    target.sAResubmit = finder.castView(view, R.id.s_a_resubmit, "field 'sAResubmit'");
    view = finder.findRequiredView(source, R.id.ln_r_resubmit, "field 'lnRResubmit'");
    target.lnRResubmit = finder.castView(view, R.id.ln_r_resubmit, "field 'lnRResubmit'");
    view = finder.findRequiredView(source, R.id.s_r_resubmit, "field 'sRResubmit'");
    target.sRResubmit = finder.castView(view, R.id.s_r_resubmit, "field 'sRResubmit'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the four fields set in bind.
    target.lnAResubmit = null;
    target.sAResubmit = null;
    target.lnRResubmit = null;
    target.sRResubmit = null;
  }
}
