/*
 * Generated ButterKnife binder that looks up each annotated view of the bulk update filter screen
 * in the inflated layout and stores it into the matching field of the activity. The bind step must
 * run after the layout is set and before any code touches those fields. The unbind step clears the
 * same thirteen fields so the activity no longer holds the views.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class BulkUpdateFilterActivity$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.BulkUpdateFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a missing id fails at bind time with a message
   * naming the field, and castView then converts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_form, "field 'spForm'");
    target.spForm = finder.castView(view, R.id.sp_form, "field 'spForm'");
    view = finder.findRequiredView(source, R.id.ln_form, "field 'lnForm'");
    target.lnForm = finder.castView(view, R.id.ln_form, "field 'lnForm'");
    view = finder.findRequiredView(source, R.id.ln_status_main, "field 'lnStatusMain'");
    target.lnStatusMain = finder.castView(view, R.id.ln_status_main, "field 'lnStatusMain'");
    view = finder.findRequiredView(source, R.id.multi_line_radio_group, "field 'multiLineRadioGroup'");
    target.multiLineRadioGroup = finder.castView(view, R.id.multi_line_radio_group, "field 'multiLineRadioGroup'");
    view = finder.findRequiredView(source, R.id.cb_date_range, "field 'cbDateRange'");
    target.cbDateRange = finder.castView(view, R.id.cb_date_range, "field 'cbDateRange'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.ln_start_date, "field 'lnStartDate'");
    target.lnStartDate = finder.castView(view, R.id.ln_start_date, "field 'lnStartDate'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.ln_end_date, "field 'lnEndDate'");
    target.lnEndDate = finder.castView(view, R.id.ln_end_date, "field 'lnEndDate'");
    view = finder.findRequiredView(source, R.id.ln_date_range_main, "field 'lnDateRangeMain'");
    target.lnDateRangeMain = finder.castView(view, R.id.ln_date_range_main, "field 'lnDateRangeMain'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  /**
   * Nulls exactly the fields that bind assigned; any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.spForm = null;
    target.lnForm = null;
    target.lnStatusMain = null;
    target.multiLineRadioGroup = null;
    target.cbDateRange = null;
    target.tvStartDate = null;
    target.lnStartDate = null;
    target.tvEndDate = null;
    target.lnEndDate = null;
    target.lnDateRangeMain = null;
    target.btnReset = null;
    target.btnAction = null;
    target.lnMain = null;
  }
}
