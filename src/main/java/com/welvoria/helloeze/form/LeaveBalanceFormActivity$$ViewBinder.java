/*
 * Looks up the ln_fragment container and the two tab TextViews in the bound view tree and stores
 * them on a LeaveBalanceFormActivity. Each lookup is required, so a missing view fails with the
 * field name in the message.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class LeaveBalanceFormActivity$$ViewBinder<T extends LeaveBalanceFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lnFragment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_fragment, "field 'lnFragment'"), R.id.ln_fragment, "field 'lnFragment'");
    target.tvBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
    target.tvHistory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'"), R.id.tv_history, "field 'tvHistory'");
  }

  /**
   * Unbinding nulls all three fields so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.lnFragment = null;
    target.tvBalance = null;
    target.tvHistory = null;
  }
}
