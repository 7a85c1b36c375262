/*
 * Looks up the toolbar, task list and empty-message views by id on the given source and stores
 * them in the activity's fields, then clears the same three fields on unbind. Every lookup is
 * required, so an id missing from the layout fails at bind time with the quoted field name.
 */
package com.welvoria.helloeze.form.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesTaskListActivity$$ViewBinder<T extends SalesTaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_task_list, "field 'lvTaskList'");
    target.lvTaskList = finder.castView(view, R.id.lv_task_list, "field 'lvTaskList'");
    view = finder.findRequiredView(source, R.id.tv_no_task, "field 'tvNoTask'");
    target.tvNoTask = finder.castView(view, R.id.tv_no_task, "field 'tvNoTask'");
  }

  /**
   * Nulling the fields drops the activity's view references, so they must not be used after
   * unbind.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.lvTaskList = null;
    target.tvNoTask = null;
  }
}
