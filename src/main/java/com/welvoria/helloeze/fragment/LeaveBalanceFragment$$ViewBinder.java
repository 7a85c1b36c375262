/*
 * Connects the three view fields of the leave-balance fragment to the inflated layout and releases
 * them again. bind requires each id through the Finder and casts the view to the field's type.
 * unbind sets the same three fields back to null.
 */
package com.welvoria.helloeze.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class LeaveBalanceFragment$$ViewBinder<T extends LeaveBalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_total_balance, "field 'tvTotalBalance'");
    target.tvTotalBalance = (TextView) finder.castView(view, R.id.tv_total_balance, "field 'tvTotalBalance'");
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = (View) finder.findRequiredView(source, R.id.ln_header, "field 'lnHeader'");
    target.lnHeader = (LinearLayout) finder.castView(view, R.id.ln_header, "field 'lnHeader'");
  }

  /**
   * Must null every field that bind assigns, kept in step with it.
   */
  @Override public void unbind(T target) {
    target.tvTotalBalance = null;
    target.lvList = null;
    target.lnHeader = null;
  }
}
