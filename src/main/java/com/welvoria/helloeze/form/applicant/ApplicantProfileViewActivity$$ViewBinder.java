/*
 * Binds the recycler_view view of the inflated layout to rvList on ApplicantProfileViewActivity.
 * unbind sets the field back to null, so the activity drops its reference to the view.
 */
package com.welvoria.helloeze.form.applicant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantProfileViewActivity$$ViewBinder<T extends ApplicantProfileViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.recycler_view, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
  }
}
