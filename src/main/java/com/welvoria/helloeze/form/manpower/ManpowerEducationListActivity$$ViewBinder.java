/*
 * Binds and unbinds the views of ManpowerEducationListActivity. bind looks up each of the nine
 * layout views by id in source and stores it, cast to the field's type, in the matching field of
 * target. unbind sets the same fields back to null. The description string passed with each call
 * names the field in the exception Finder throws when a required view is missing.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerEducationListActivity$$ViewBinder<T extends com.welvoria.helloeze.form.manpower.ManpowerEducationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView and castView under the same id and description. Adding a
    // bound field means adding both calls here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.ln_education, "field 'lnEducation'");
    target.lnEducation = finder.castView(view, R.id.ln_education, "field 'lnEducation'");
    view = finder.findRequiredView(source, R.id.sp_education_type, "field 'spEducationType'");
    target.spEducationType = finder.castView(view, R.id.sp_education_type, "field 'spEducationType'");
    view = finder.findRequiredView(source, R.id.ln_specialization, "field 'lnSpecialization'");
    target.lnSpecialization = finder.castView(view, R.id.ln_specialization, "field 'lnSpecialization'");
    view = finder.findRequiredView(source, R.id.in_specialization, "field 'inSpecialization'");
    target.inSpecialization = finder.castView(view, R.id.in_specialization, "field 'inSpecialization'");
    view = finder.findRequiredView(source, R.id.sp_specialization, "field 'spSpecialization'");
    target.spSpecialization = finder.castView(view, R.id.sp_specialization, "field 'spSpecialization'");
    view = finder.findRequiredView(source, R.id.btn_education_add_to_list, "field 'buttonAddToList'");
    target.buttonAddToList = finder.castView(view, R.id.btn_education_add_to_list, "field 'buttonAddToList'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'buttonDelete'");
    target.buttonDelete = finder.castView(view, R.id.btn_delete, "field 'buttonDelete'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'buttonAdd'");
    target.buttonAdd = finder.castView(view, R.id.btn_add, "field 'buttonAdd'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds references to these
   * views once unbound.
   */
  @Override public void unbind(T target) {
    target.lnEducation = null;
    target.spEducationType = null;
    target.lnSpecialization = null;
    target.inSpecialization = null;
    target.spSpecialization = null;
    target.buttonAddToList = null;
    target.lvList = null;
    target.buttonDelete = null;
    target.buttonAdd = null;
  }
}
