/*
 * Wires the three view fields of the expense list screen to their layout views when ButterKnife
 * binds the activity, and clears them again on unbind. Each lookup uses findRequiredView, so a
 * layout without any of these ids fails at bind time with an error that names the missing field.
 */
package com.welvoria.helloeze.form.sales;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesExpenseTrackerActivity$$ViewBinder<T extends SalesExpenseTrackerActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.lvExpenseList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_expense_list, "field 'lvExpenseList'"), R.id.lv_expense_list, "field 'lvExpenseList'");
    target.tvNoExpense = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_expense, "field 'tvNoExpense'"), R.id.tv_no_expense, "field 'tvNoExpense'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the inflated views once the binding is
    // released.
    target.toolbar = null;
    target.lvExpenseList = null;
    target.tvNoExpense = null;
  }
}
