/*
 * Binds eight view fields of SelectSalesCompanyActivity to the views with matching ids in a
 * source, and clears them again. ButterKnife.bind in the activity drives bind, and unbind reverses
 * it field by field.
 */
package com.welvoria.helloeze.form.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SelectSalesCompanyActivity$$ViewBinder<T extends SelectSalesCompanyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id in source and reports the quoted
   * field description when the id is absent. castView then casts the view to the field's declared
   * type, so a layout lacking any of these ids stops the binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_no_company, "field 'tvNoCompany'");
    target.tvNoCompany = finder.castView(view, R.id.tv_no_company, "field 'tvNoCompany'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_item, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
  }

  /**
   * Sets every bound field back to null, so the target keeps no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvInfo = null;
    target.tvNoCompany = null;
    target.lvList = null;
    target.btnAdd = null;
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
  }
}
