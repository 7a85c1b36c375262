/*
 * Connects each view field of the investment declaration activity to its view, and later releases
 * those fields. bind looks up each id in source as a required view, casts it to the field's type
 * and assigns it to target. unbind sets the same twelve fields back to null.
 */
package com.welvoria.helloeze.form;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InvestmentDeclarationFormActivity$$ViewBinder<T extends InvestmentDeclarationFormActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in field order. The description string, such as field 'lnOldForm', lets the
   * finder name the field when a required view is absent or has the wrong type. A missing id
   * therefore fails here, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused for each lookup, and only the cast result is kept on the target.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.tv_date_title, "field 'tvDateTitle'");
    target.tvDateTitle = finder.castView(view, R.id.tv_date_title, "field 'tvDateTitle'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.tv_form_16, "field 'tvForm16'");
    target.tvForm16 = finder.castView(view, R.id.tv_form_16, "field 'tvForm16'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_help, "field 'tvHelp'");
    target.tvHelp = finder.castView(view, R.id.tv_help, "field 'tvHelp'");
    view = finder.findRequiredView(source, R.id.tv_cutoff_date, "field 'tvCutoffDate'");
    target.tvCutoffDate = finder.castView(view, R.id.tv_cutoff_date, "field 'tvCutoffDate'");
    view = finder.findRequiredView(source, R.id.tv_planned_amount, "field 'tvPlannedAmount'");
    target.tvPlannedAmount = finder.castView(view, R.id.tv_planned_amount, "field 'tvPlannedAmount'");
    view = finder.findRequiredView(source, R.id.tv_total_saving, "field 'tvTotalSaving'");
    target.tvTotalSaving = finder.castView(view, R.id.tv_total_saving, "field 'tvTotalSaving'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Clears exactly the fields that bind assigned. After this call, any code that still uses them
   * on the target sees null, so it belongs after the activity's views are no longer needed.
   */
  @Override public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.ivPrevious = null;
    target.tvDateTitle = null;
    target.ivNext = null;
    target.tvForm16 = null;
    target.lnMain = null;
    target.tvHelp = null;
    target.tvCutoffDate = null;
    target.tvPlannedAmount = null;
    target.tvTotalSaving = null;
    target.lvList = null;
  }
}
