/*
 * Binds the five views of SalaryLedgerFormActivity by resource id. bind looks each id up as a
 * required view, casts it to the field's type and writes it straight into the target's field;
 * unbind sets the same five fields back to null.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalaryLedgerFormActivity$$ViewBinder <T extends SalaryLedgerFormActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, for the error ButterKnife raises when the view is
    // missing or of the wrong type.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_fragment, "field 'lnFragment'");
    target.lnFragment = finder.castView(view, R.id.ln_fragment, "field 'lnFragment'");
    view = finder.findRequiredView(source, R.id.tv_payslip, "field 'tvPaySlip'");
    target.tvPaySlip = finder.castView(view, R.id.tv_payslip, "field 'tvPaySlip'");
    view = finder.findRequiredView(source, R.id.tv_form_16, "field 'tvForm16'");
    target.tvForm16 = finder.castView(view, R.id.tv_form_16, "field 'tvForm16'");
  }

  @Override
  public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnFragment = null;
    target.tvPaySlip = null;
    target.tvForm16 = null;
  }
}
