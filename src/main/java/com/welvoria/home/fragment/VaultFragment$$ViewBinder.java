/*
 * Finds each of the eight views that VaultFragment needs in a given view hierarchy and stores them
 * on the fragment's fields, then clears those fields on unbind. bind must run before any of those
 * fields are read, and unbind sets every one of them back to null.
 */
package com.welvoria.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class VaultFragment$$ViewBinder<T extends VaultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so findRequiredView fails when the id is absent. The description
    // string names the field in that failure.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
    target.gdMain = finder.castView(view, R.id.gd_main, "field 'gdMain'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    view = finder.findRequiredView(source, R.id.fam_main, "field 'famMain'");
    target.famMain = finder.castView(view, R.id.fam_main, "field 'famMain'");
    view = finder.findRequiredView(source, R.id.fab_folder, "field 'fabFolder'");
    target.fabFolder = finder.castView(view, R.id.fab_folder, "field 'fabFolder'");
    view = finder.findRequiredView(source, R.id.fab_doc, "field 'fabDoc'");
    target.fabDoc = finder.castView(view, R.id.fab_doc, "field 'fabDoc'");
  }

  /**
   * Nulls the same eight fields that bind assigned, so the fragment stops holding those views.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.tvTotal = null;
    target.gdMain = null;
    target.tvNoItem = null;
    target.famMain = null;
    target.fabFolder = null;
    target.fabDoc = null;
  }
}
