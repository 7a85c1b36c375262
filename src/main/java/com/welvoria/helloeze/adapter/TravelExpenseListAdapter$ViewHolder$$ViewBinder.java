/*
 * Fills and clears the eight view fields of a TravelExpenseListAdapter.ViewHolder. bind looks up
 * each id in source through the finder, which fails with the given field description when a
 * required view is absent. castView then assigns the view to the matching field. unbind nulls the
 * same fields so the holder stops referring to the views. The fields are assigned directly, so
 * they must stay non-private and keep these names.
 */
package com.welvoria.helloeze.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class TravelExpenseListAdapter$ViewHolder$$ViewBinder<T extends TravelExpenseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; each view is cast and stored before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_decline, "field 'tvDecline'");
    target.tvDecline = finder.castView(view, R.id.tv_decline, "field 'tvDecline'");
    view = finder.findRequiredView(source, R.id.iv_source, "field 'ivSource'");
    target.ivSource = finder.castView(view, R.id.iv_source, "field 'ivSource'");
    view = finder.findRequiredView(source, R.id.tv_expense_type, "field 'tvExpenseType'");
    target.tvExpenseType = finder.castView(view, R.id.tv_expense_type, "field 'tvExpenseType'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_particular, "field 'tvParticular'");
    target.tvParticular = finder.castView(view, R.id.tv_particular, "field 'tvParticular'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, in the same order.
    target.tvDate = null;
    target.tvMore = null;
    target.tvDecline = null;
    target.ivSource = null;
    target.tvExpenseType = null;
    target.tvAmount = null;
    target.tvParticular = null;
    target.lnMain = null;
  }
}
