/*
 * Connects the list and search field of ApplicantMatchingRequirementActivity to their views. bind
 * looks up lv_list and et_search in the given source, casts them and stores them on the target.
 * unbind sets both fields back to null, so the activity drops its references to the views.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantMatchingRequirementActivity$$ViewBinder<T extends ApplicantMatchingRequirementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
    target.etSearch = null;
  }
}
