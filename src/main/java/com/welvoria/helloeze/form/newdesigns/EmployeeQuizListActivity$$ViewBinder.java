/*
 * Looks up six views in the source by resource id, casts each to its widget type and stores it in
 * the matching field of the target activity. Unbind sets the same six fields back to null. Bind
 * must run before the activity touches these fields. The quoted description passed with each
 * lookup names the field, so a missing view or a failed cast reports which field it was for.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class EmployeeQuizListActivity$$ViewBinder<T extends com.welvoria.helloeze.form.newdesigns.EmployeeQuizListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup. It only holds each found view until it is
    // cast and assigned.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tvQuestionNumber'");
    target.tvQuestionNumber = (TextView) finder.castView(view, R.id.tv_question_number, "field 'tvQuestionNumber'");
    view = finder.findRequiredView(source, R.id.tv_question_limit, "field 'tvQuestionLimit'");
    target.tvQuestionLimit = (TextView) finder.castView(view, R.id.tv_question_limit, "field 'tvQuestionLimit'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the target no longer holds references to the views
    // after unbinding.
    target.btnBack = null;
    target.btnNext = null;
    target.progressBar = null;
    target.lvList = null;
    target.tvQuestionNumber = null;
    target.tvQuestionLimit = null;
  }
}
