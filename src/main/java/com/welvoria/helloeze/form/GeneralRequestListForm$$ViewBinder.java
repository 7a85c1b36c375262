/*
 * Finds each of the four list-screen views on the source by id, casts it to its field's type and
 * stores it on the target, and unbind sets those same four fields back to null. The quoted field
 * names appear only in the finder's error text when a lookup fails.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class GeneralRequestListForm$$ViewBinder<T extends GeneralRequestListForm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without any one of these ids
    // stops binding at that view.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
  }

  @Override
  public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.lvList = null;
    target.tvNoItem = null;
  }
}
