/*
 * Connects a SalaryLedgerFragment to its inflated layout. It looks up eight views by resource id
 * and stores each one, cast to the field's declared type, in the matching package-visible field.
 * bind must run before the fragment reads any of those fields. unbind clears the same fields so
 * the fragment no longer holds the views.
 */
package com.welvoria.helloeze.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalaryLedgerFragment$$ViewBinder<T extends SalaryLedgerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when source has no view with that id. Fields
   * assigned before the failing lookup keep their views. castView then casts to the field's type,
   * so lvList must resolve to a RecyclerView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_from_date, "field 'lnStartDate'");
    target.lnStartDate = finder.castView(view, R.id.ln_from_date, "field 'lnStartDate'");
    view = finder.findRequiredView(source, R.id.tv_from_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_from_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.ln_to_date, "field 'lnEndDate'");
    target.lnEndDate = finder.castView(view, R.id.ln_to_date, "field 'lnEndDate'");
    view = finder.findRequiredView(source, R.id.tv_to_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_to_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.ln_go, "field 'lnGo'");
    target.lnGo = finder.castView(view, R.id.ln_go, "field 'lnGo'");
    view = finder.findRequiredView(source, R.id.tv_duration_title, "field 'tvDurationTitle'");
    target.tvDurationTitle = finder.castView(view, R.id.tv_duration_title, "field 'tvDurationTitle'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
  }

  /**
   * Nulls exactly the eight fields that bind sets, so a view added to or removed from one list
   * must be mirrored in the other.
   */
  @Override public void unbind(T target) {
    target.lnStartDate = null;
    target.tvStartDate = null;
    target.lnEndDate = null;
    target.tvEndDate = null;
    target.lnGo = null;
    target.tvDurationTitle = null;
    target.lvList = null;
    target.tvNoItem = null;
  }
}
