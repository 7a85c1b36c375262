/*
 * Binds the activity's two date labels, email field, cancel button and generate button by finding
 * each required view in the source and casting it into the matching target field, and unbind
 * clears the same five fields.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class WalkInVisitorGenerateEmailActivity$$ViewBinder<T extends WalkInVisitorGenerateEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.tv_from_calendar, "field 'tvFromCalendar'");
    target.tvFromCalendar = finder.castView(view, R.id.tv_from_calendar, "field 'tvFromCalendar'");
    view = finder.findRequiredView(source, R.id.tv_to_calendar, "field 'tvToCalendar'");
    target.tvToCalendar = finder.castView(view, R.id.tv_to_calendar, "field 'tvToCalendar'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_generate_email, "field 'btnGenerateEmail'");
    target.btnGenerateEmail = finder.castView(view, R.id.btn_generate_email, "field 'btnGenerateEmail'");
  }

  /**
   * Nulling the fields lets the target stop holding references to the bound views.
   */
  @Override public void unbind(T target) {
    target.tvFromCalendar = null;
    target.tvToCalendar = null;
    target.etEmail = null;
    target.btnCancel = null;
    target.btnGenerateEmail = null;
  }
}
