/*
 * Binds the five views of a SalesExpenseListAdapter row into its holder by id and clears them
 * again on unbind. Each findRequiredView call fails with an error naming the quoted field if the
 * id is missing from source, and castView converts the view to the field's declared type. The ids
 * must match the @Bind annotations on the holder, which reaches this class through
 * ButterKnife.bind.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesExpenseListAdapter$ViewHolder$$ViewBinder<T extends SalesExpenseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_expense_type, "field 'tvExpenseType'");
    target.tvExpenseType = finder.castView(view, R.id.tv_expense_type, "field 'tvExpenseType'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_particular, "field 'tvParticular'");
    target.tvParticular = finder.castView(view, R.id.tv_particular, "field 'tvParticular'");
  }

  @Override
  public void unbind(T target) {
    target.tvDate = null;
    target.tvMore = null;
    target.tvExpenseType = null;
    target.tvAmount = null;
    target.tvParticular = null;
  }
}
