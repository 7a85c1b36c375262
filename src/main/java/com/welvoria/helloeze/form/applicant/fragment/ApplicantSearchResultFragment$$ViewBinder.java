/*
 * Binds the four views of the applicant search result layout to the fragment's fields, and clears
 * them again on unbind. Each lookup uses findRequiredView, so a layout without one of these ids
 * fails at bind time with the quoted field name in the error, rather than leaving a null field.
 */
package com.welvoria.helloeze.form.applicant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantSearchResultFragment$$ViewBinder<T extends com.welvoria.helloeze.form.applicant.fragment.ApplicantSearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_add_applicant_to_req, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add_applicant_to_req, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll'");
    target.cbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
    view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelectedCount'");
    target.tvSelectedCount = finder.castView(view, R.id.tv_selected_count, "field 'tvSelectedCount'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the fragment's references to the old view hierarchy.
    target.lvList = null;
    target.btnAdd = null;
    target.cbSelectAll = null;
    target.tvSelectedCount = null;
  }
}
