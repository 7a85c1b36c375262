/*
 * Connects the activity's list and label fields to their views by id when ButterKnife binds the
 * activity, and clears those fields again on unbind.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantRequirementListActivity$$ViewBinder<T extends ApplicantRequirementListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up in source and cast to its field's type; the quoted field name
   * is used in the error ButterKnife raises when an id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_selected_requirement, "field 'tvSelectedRequirement'");
    target.tvSelectedRequirement = finder.castView(view, R.id.tv_selected_requirement, "field 'tvSelectedRequirement'");
  }

  /**
   * Dropping both references lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.tvSelectedRequirement = null;
  }
}
