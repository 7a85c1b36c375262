/*
 * Binds the lv_item view of the inflated layout to the lvList field of
 * ApplicantPreOfferProcessActivity, and clears that field on unbind. The quoted field name is the
 * description findRequiredView reports if the view is missing.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantPreOfferProcessActivity$$ViewBinder<T extends ApplicantPreOfferProcessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_item, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
  }
}
