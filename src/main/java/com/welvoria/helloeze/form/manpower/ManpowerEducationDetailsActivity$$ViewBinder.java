/*
 * Connects the activity's seven view fields to the views in its inflated layout and later releases
 * them. bind looks up each view by resource id through the ButterKnife finder, casts it to the
 * field's type and assigns it to the target. unbind sets the same seven fields back to null. The
 * quoted field name passed with each lookup is used in the error message when a view is absent or
 * has the wrong type.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerEducationDetailsActivity$$ViewBinder<T extends ManpowerEducationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error instead of returning null when the id is not in the
    // layout, so every field assigned here is non-null after bind.
    view = finder.findRequiredView(source, R.id.et_education, "field 'etEducation'");
    target.etEducation = (EditText) finder.castView(view, R.id.et_education, "field 'etEducation'");
    view = finder.findRequiredView(source, R.id.et_educatoin_alternate_names, "field 'etEducationAlternateNames'");
    target.etEducationAlternateNames = (EditText) finder.castView(view, R.id.et_educatoin_alternate_names, "field 'etEducationAlternateNames'");
    view = finder.findRequiredView(source, R.id.ln_position_increase, "field 'lnIncrease'");
    target.lnIncrease = (LinearLayout) finder.castView(view, R.id.ln_position_increase, "field 'lnIncrease'");
    view = finder.findRequiredView(source, R.id.ln_position_decrease, "field 'lnDecrease'");
    target.lnDecrease = (LinearLayout) finder.castView(view, R.id.ln_position_decrease, "field 'lnDecrease'");
    view = finder.findRequiredView(source, R.id.et_education_level, "field 'etEducationLevel'");
    target.etEducationLevel = (EditText) finder.castView(view, R.id.et_education_level, "field 'etEducationLevel'");
    view = finder.findRequiredView(source, R.id.et_specialization, "field 'etSpecialization'");
    target.etSpecialization = (EditText) finder.castView(view, R.id.et_specialization, "field 'etSpecialization'");
    view = finder.findRequiredView(source, R.id.et_specialization_alternate_names, "field 'etSpecializationAlternateNames'");
    target.etSpecializationAlternateNames = (EditText) finder.castView(view, R.id.et_specialization_alternate_names, "field 'etSpecializationAlternateNames'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same set that bind filled; afterwards any use of them in the
    // activity throws a NullPointerException.
    target.etEducation = null;
    target.etEducationAlternateNames = null;
    target.lnIncrease = null;
    target.lnDecrease = null;
    target.etEducationLevel = null;
    target.etSpecialization = null;
    target.etSpecializationAlternateNames = null;
  }
}
