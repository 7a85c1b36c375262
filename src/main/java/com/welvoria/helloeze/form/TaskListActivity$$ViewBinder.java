/*
 * Binds eight views found by resource id in the given source to the matching fields of a
 * TaskListActivity, then releases them again in unbind. Bind and unbind must cover the same
 * fields.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here with the quoted
   * field name in the error. castView then gives the view the field's declared type, such as
   * ListView or RadioButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    view = finder.findRequiredView(source, R.id.rg_filter, "field 'rgFilter'");
    target.rgFilter = finder.castView(view, R.id.rg_filter, "field 'rgFilter'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.rb_completed, "field 'rbCompleted'");
    target.rbCompleted = finder.castView(view, R.id.rb_completed, "field 'rbCompleted'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
  }

  /**
   * Nulls all eight fields that bind set, so the activity no longer holds its views. Any later
   * callback that touches one of them would then find null.
   */
  @Override public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.lvList = null;
    target.tvNoItem = null;
    target.rgFilter = null;
    target.rbPending = null;
    target.rbCompleted = null;
    target.rbAll = null;
  }
}
