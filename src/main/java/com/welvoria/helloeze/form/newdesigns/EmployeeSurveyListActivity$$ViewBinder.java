/*
 * Connects the six widgets of the survey screen to the matching fields of
 * EmployeeSurveyListActivity. bind looks up each view by its resource id in the source, casts it
 * to the field's declared type and assigns it to the target. unbind clears the same six fields.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class EmployeeSurveyListActivity$$ViewBinder<T extends EmployeeSurveyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here, with the quoted
   * field name in the error, before the activity touches any of the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tvQuestionNumber'");
    target.tvQuestionNumber = finder.castView(view, R.id.tv_question_number, "field 'tvQuestionNumber'");
    view = finder.findRequiredView(source, R.id.tv_question_limit, "field 'tvQuestionLimit'");
    target.tvQuestionLimit = finder.castView(view, R.id.tv_question_limit, "field 'tvQuestionLimit'");
  }

  /**
   * Clears exactly the fields that bind set, so the target keeps no references to views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.btnNext = null;
    target.progressBar = null;
    target.lvList = null;
    target.tvQuestionNumber = null;
    target.tvQuestionLimit = null;
  }
}
