/*
 * Binds the activity's title, doctor-details and description TextViews and its ListView to their
 * layout ids, and clears them again. bind looks up each id in source and casts the view to the
 * field's type, and unbind nulls the same four fields.
 */
package com.welvoria.hospital;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class TokenShowActivity$$ViewBinder<T extends TokenShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field name says which
   * binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_doctor_details, "field 'tvDoctorDetails'");
    target.tvDoctorDetails = finder.castView(view, R.id.tv_doctor_details, "field 'tvDoctorDetails'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDoctorDetails = null;
    target.tvDescription = null;
    target.lvList = null;
  }
}
