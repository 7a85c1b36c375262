/*
 * Wires the expense list screen's toolbar, recycler view, empty-state text and add button into the
 * activity's fields, and clears them again. bind finds each view by id in the source and casts it
 * to the field's type. findRequiredView fails with the quoted field description when an id is
 * missing. unbind nulls all four fields, so the activity holds no view references afterwards.
 */
package com.welvoria.helloeze.form.sales;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesExpenseListActivity$$ViewBinder<T extends SalesExpenseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_expense_list, "field 'lvExpenseList'");
    target.lvExpenseList = finder.castView(view, R.id.lv_expense_list, "field 'lvExpenseList'");
    view = finder.findRequiredView(source, R.id.tv_no_expense, "field 'tvNoExpense'");
    target.tvNoExpense = finder.castView(view, R.id.tv_no_expense, "field 'tvNoExpense'");
    view = finder.findRequiredView(source, R.id.btn_add_expense, "field 'btnAddExpense'");
    target.btnAddExpense = finder.castView(view, R.id.btn_add_expense, "field 'btnAddExpense'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lvExpenseList = null;
    target.tvNoExpense = null;
    target.btnAddExpense = null;
  }
}
