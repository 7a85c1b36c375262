/*
 * Copies the views of a query form from an inflated layout into 18 fields of an HrQueryActivity.
 * These are a type radio group with five buttons, query and sub-query rows with their spinners,
 * alternate text views, and titles. bind looks up each id as required and casts it to the field's
 * declared type. unbind nulls the same 18 fields.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvoria.R;

/**
 * T must be an HrQueryActivity or a subclass, and its bound fields must not be private, since they
 * are written directly.
 */
public class HrQueryActivity$$ViewBinder<T extends HrQueryActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing view aborts binding at that entry, leaving it and every later field unset.
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    // Each radio button is bound to its own field in addition to rgType. This gives the activity
    // direct references both to the group and to every one of its buttons.
    view = finder.findRequiredView(source, R.id.rb_hr, "field 'rbHr'");
    target.rbHr = finder.castView(view, R.id.rb_hr, "field 'rbHr'");
    view = finder.findRequiredView(source, R.id.rb_admin, "field 'rbAdmin'");
    target.rbAdmin = finder.castView(view, R.id.rb_admin, "field 'rbAdmin'");
    view = finder.findRequiredView(source, R.id.rb_account, "field 'rbAccount'");
    target.rbAccount = finder.castView(view, R.id.rb_account, "field 'rbAccount'");
    view = finder.findRequiredView(source, R.id.rb_office, "field 'rbOffice'");
    target.rbOffice = finder.castView(view, R.id.rb_office, "field 'rbOffice'");
    view = finder.findRequiredView(source, R.id.rb_it, "field 'rbIt'");
    target.rbIt = finder.castView(view, R.id.rb_it, "field 'rbIt'");
    view = finder.findRequiredView(source, R.id.ln_main_query, "field 'lnMainQuery'");
    target.lnMainQuery = finder.castView(view, R.id.ln_main_query, "field 'lnMainQuery'");
    // Field names do not follow the ids here: ln_spinner_query goes to lnQuery, and below,
    // ln_spinner_sub_query goes to lnSubSpinnerQuery. Keep each pair aligned when renaming.
    view = finder.findRequiredView(source, R.id.ln_spinner_query, "field 'lnQuery'");
    target.lnQuery = finder.castView(view, R.id.ln_spinner_query, "field 'lnQuery'");
    // spQuery and spSubQuery receive Spinner views. A layout that uses another view class for
    // sp_query or sp_sub_query fails at the cast.
    view = finder.findRequiredView(source, R.id.sp_query, "field 'spQuery'");
    target.spQuery = finder.castView(view, R.id.sp_query, "field 'spQuery'");
    view = finder.findRequiredView(source, R.id.tv_alt_query, "field 'tvAltQuery'");
    target.tvAltQuery = finder.castView(view, R.id.tv_alt_query, "field 'tvAltQuery'");
    view = finder.findRequiredView(source, R.id.ln_sub_query, "field 'lnSubQuery'");
    target.lnSubQuery = finder.castView(view, R.id.ln_sub_query, "field 'lnSubQuery'");
    view = finder.findRequiredView(source, R.id.ln_spinner_sub_query, "field 'lnSubSpinnerQuery'");
    target.lnSubSpinnerQuery = finder.castView(view, R.id.ln_spinner_sub_query, "field 'lnSubSpinnerQuery'");
    view = finder.findRequiredView(source, R.id.sp_sub_query, "field 'spSubQuery'");
    target.spSubQuery = finder.castView(view, R.id.sp_sub_query, "field 'spSubQuery'");
    view = finder.findRequiredView(source, R.id.tv_alt_sub_query, "field 'tvAltSubQuery'");
    target.tvAltSubQuery = finder.castView(view, R.id.tv_alt_sub_query, "field 'tvAltSubQuery'");
    view = finder.findRequiredView(source, R.id.tv_alt_type, "field 'tvAltType'");
    target.tvAltType = finder.castView(view, R.id.tv_alt_type, "field 'tvAltType'");
    view = finder.findRequiredView(source, R.id.tv_query_title, "field 'tvQueryTitle'");
    target.tvQueryTitle = finder.castView(view, R.id.tv_query_title, "field 'tvQueryTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_query_title, "field 'tvSubQueryTitle'");
    target.tvSubQueryTitle = finder.castView(view, R.id.tv_sub_query_title, "field 'tvSubQueryTitle'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity no longer holds views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lnAdd = null;
    target.rgType = null;
    target.rbHr = null;
    target.rbAdmin = null;
    target.rbAccount = null;
    target.rbOffice = null;
    target.rbIt = null;
    target.lnMainQuery = null;
    target.lnQuery = null;
    target.spQuery = null;
    target.tvAltQuery = null;
    target.lnSubQuery = null;
    target.lnSubSpinnerQuery = null;
    target.spSubQuery = null;
    target.tvAltSubQuery = null;
    target.tvAltType = null;
    target.tvQueryTitle = null;
    target.tvSubQueryTitle = null;
  }
}
