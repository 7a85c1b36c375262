/*
 * Wires the four views that PickVaultActivity needs into its fields, and clears them again.
 * ButterKnife.bind on the activity reaches bind, and unbind drops the view references.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class PickVaultActivity$$ViewBinder<T extends com.welvoria.helloeze.form.PickVaultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout lacking
    // any of these views stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
  }

  @Override
  public void unbind(T target) {
    target.lvItem = null;
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
  }
}
