/*
 * Binds the five views of a pay ledger row to the matching PayLedgerListAdapter.ViewHolder fields,
 * and clears them again. bind looks up each view by id with findRequiredView, which fails with the
 * given field description when the id is missing, then casts it to the field's type. unbind nulls
 * the same five fields so the holder no longer refers to the row's views.
 */
package com.welvoria.helloeze.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class PayLedgerListAdapter$ViewHolder$$ViewBinder<T extends PayLedgerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
    target.tvLink = (TextView) finder.castView(view, R.id.tv_link, "field 'tvLink'");
    view = finder.findRequiredView(source, R.id.tv_tax, "field 'tvTax'");
    target.tvTax = (TextView) finder.castView(view, R.id.tv_tax, "field 'tvTax'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    target.tvDate = null;
    target.tvAmount = null;
    target.tvLink = null;
    target.tvTax = null;
    target.lnMain = null;
  }
}
