/*
 * Looks up each of the twelve views that ApplicantTrackerActivity's layout must contain and stores
 * it in the matching field of the target, then clears those same fields on unbind. bind has to run
 * after the content view exists, because every lookup is required rather than optional, and unbind
 * undoes exactly the assignments bind made.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantTrackerActivity$$ViewBinder<T extends ApplicantTrackerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when source has no view with
    // that id, so a layout lacking any one of these views stops bind at that lookup; castView then
    // converts the found view to the field's declared type and reports the same description if the
    // view is of another type.
    view = finder.findRequiredView(source, R.id.ln_filter, "field 'lnFilter'");
    target.lnFilter = finder.castView(view, R.id.ln_filter, "field 'lnFilter'");
    view = finder.findRequiredView(source, R.id.rg_filter, "field 'rgFilter'");
    target.rgFilter = finder.castView(view, R.id.rg_filter, "field 'rgFilter'");
    view = finder.findRequiredView(source, R.id.rb_screening, "field 'rbScreening'");
    target.rbScreening = finder.castView(view, R.id.rb_screening, "field 'rbScreening'");
    view = finder.findRequiredView(source, R.id.rb_interview, "field 'rbInterview'");
    target.rbInterview = finder.castView(view, R.id.rb_interview, "field 'rbInterview'");
    view = finder.findRequiredView(source, R.id.rb_on_boarding, "field 'rbOnBoarding'");
    target.rbOnBoarding = finder.castView(view, R.id.rb_on_boarding, "field 'rbOnBoarding'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll'");
    target.cbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
    view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelectedCount'");
    target.tvSelectedCount = finder.castView(view, R.id.tv_selected_count, "field 'tvSelectedCount'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so any later use of
    // these fields in the activity sees null rather than a view from a torn-down layout.
    target.lnFilter = null;
    target.rgFilter = null;
    target.rbScreening = null;
    target.rbInterview = null;
    target.rbOnBoarding = null;
    target.rbAll = null;
    target.lvList = null;
    target.btnAction = null;
    target.etSearch = null;
    target.btnClear = null;
    target.cbSelectAll = null;
    target.tvSelectedCount = null;
  }
}
