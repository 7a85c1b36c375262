/*
 * Binds each view field of the expense row holder by id and clears those fields again on unbind.
 * bind looks up every view with findRequiredView, which fails with the quoted field description
 * when the id is missing from the layout, and then casts it to the field's type. unbind sets the
 * same eight fields back to null so the holder no longer refers to the views.
 */
package com.welvoria.helloeze.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ConvenienceListAdapter$ViewHolder$$ViewBinder<T extends com.welvoria.helloeze.adapter.ConvenienceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ln_select, "field 'lnSelect'");
    target.lnSelect = finder.castView(view, R.id.ln_select, "field 'lnSelect'");
    view = finder.findRequiredView(source, R.id.tv_expense_type, "field 'tvExpenseType'");
    target.tvExpenseType = finder.castView(view, R.id.tv_expense_type, "field 'tvExpenseType'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_particular, "field 'tvParticular'");
    target.tvParticular = finder.castView(view, R.id.tv_particular, "field 'tvParticular'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * This must mirror bind: any field added there needs clearing here too.
   */
  @Override public void unbind(T target) {
    target.lnMain = null;
    target.ivImage = null;
    target.tvDate = null;
    target.lnSelect = null;
    target.tvExpenseType = null;
    target.tvAmount = null;
    target.tvParticular = null;
    target.tvStatus = null;
  }
}
