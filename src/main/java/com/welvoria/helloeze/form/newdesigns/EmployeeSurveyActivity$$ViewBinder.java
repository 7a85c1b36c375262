/*
 * Binds the survey screen's fourteen views to fields of the target activity and releases them
 * again. bind looks up each view id in the given source, casts it to the field's declared type and
 * assigns it; unbind sets the same fields back to null. Any of these fields read before bind, or
 * after unbind, is null.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.services.util.ExpandableHeightListView;

/**
 * Generic over T, so one binder serves EmployeeSurveyActivity or any subclass of it. The fields
 * are assigned directly from here, so they must stay non-private and visible to this package.
 */
public class EmployeeSurveyActivity$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.EmployeeSurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every field: each view is first found as a plain View,
    // then cast to the field's type.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // source. A layout that drops any of these ids therefore breaks binding itself, rather than
    // leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.ln_banner, "field 'lnBanner'");
    // castView casts to the type of the assigned field, here LinearLayout. A view of another type
    // under this id fails here, and the error carries the same field description.
    target.lnBanner = finder.castView(view, R.id.ln_banner, "field 'lnBanner'");
    view = finder.findRequiredView(source, R.id.tv_survey_title, "field 'tvSurveyTitle'");
    target.tvSurveyTitle = finder.castView(view, R.id.tv_survey_title, "field 'tvSurveyTitle'");
    view = finder.findRequiredView(source, R.id.tv_due_days, "field 'tvDueDays'");
    target.tvDueDays = finder.castView(view, R.id.tv_due_days, "field 'tvDueDays'");
    view = finder.findRequiredView(source, R.id.tv_click_survey, "field 'tvClickSurvey'");
    target.tvClickSurvey = finder.castView(view, R.id.tv_click_survey, "field 'tvClickSurvey'");
    view = finder.findRequiredView(source, R.id.tv_pending_title, "field 'tvPendingTitle'");
    target.tvPendingTitle = finder.castView(view, R.id.tv_pending_title, "field 'tvPendingTitle'");
    view = finder.findRequiredView(source, R.id.ln_pending_table, "field 'lnPendingTable'");
    target.lnPendingTable = finder.castView(view, R.id.ln_pending_table, "field 'lnPendingTable'");
    // The three list fields are ExpandableHeightListView, so the views carrying these ids must be
    // of that type or the cast fails.
    view = finder.findRequiredView(source, R.id.lv_pending_list, "field 'lvPending'");
    target.lvPending = finder.castView(view, R.id.lv_pending_list, "field 'lvPending'");
    view = finder.findRequiredView(source, R.id.tv_no_pending, "field 'tvNoPending'");
    target.tvNoPending = finder.castView(view, R.id.tv_no_pending, "field 'tvNoPending'");
    view = finder.findRequiredView(source, R.id.ln_upcoming_table, "field 'lnUpcomingTable'");
    target.lnUpcomingTable = finder.castView(view, R.id.ln_upcoming_table, "field 'lnUpcomingTable'");
    view = finder.findRequiredView(source, R.id.lv_upcoming_list, "field 'lvUpcoming'");
    target.lvUpcoming = finder.castView(view, R.id.lv_upcoming_list, "field 'lvUpcoming'");
    view = finder.findRequiredView(source, R.id.tv_no_upcoming, "field 'tvNoUpcoming'");
    target.tvNoUpcoming = finder.castView(view, R.id.tv_no_upcoming, "field 'tvNoUpcoming'");
    view = finder.findRequiredView(source, R.id.ln_completed_table, "field 'lnCompletedTable'");
    target.lnCompletedTable = finder.castView(view, R.id.ln_completed_table, "field 'lnCompletedTable'");
    view = finder.findRequiredView(source, R.id.lv_completed_list, "field 'lvCompleted'");
    target.lvCompleted = finder.castView(view, R.id.lv_completed_list, "field 'lvCompleted'");
    view = finder.findRequiredView(source, R.id.tv_no_completed, "field 'tvNoCompleted'");
    target.tvNoCompleted = finder.castView(view, R.id.tv_no_completed, "field 'tvNoCompleted'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the activity drop its references to the views. Any later
    // access to these fields sees null.
    target.lnBanner = null;
    target.tvSurveyTitle = null;
    target.tvDueDays = null;
    target.tvClickSurvey = null;
    target.tvPendingTitle = null;
    target.lnPendingTable = null;
    target.lvPending = null;
    target.tvNoPending = null;
    target.lnUpcomingTable = null;
    target.lvUpcoming = null;
    target.tvNoUpcoming = null;
    target.lnCompletedTable = null;
    target.lvCompleted = null;
    target.tvNoCompleted = null;
  }
}
