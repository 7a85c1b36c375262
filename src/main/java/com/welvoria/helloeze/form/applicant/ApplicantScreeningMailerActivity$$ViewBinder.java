/*
 * Binds the single list view field of the screening mailer screen to the layout id lv_item in
 * bind, and sets it back to null in unbind.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ApplicantScreeningMailerActivity$$ViewBinder<T extends ApplicantScreeningMailerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
  }

  @Override
  public void unbind(T target) {
    target.lvItem = null;
  }
}
