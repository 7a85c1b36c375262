/*
 * Looks up each view that SalesTargetActivity marks with @Bind by its resource id and stores it,
 * cast to the field's type, in the matching field of the target. unbind later sets the same twelve
 * fields back to null. bind must run before the activity uses any of these fields, which
 * ButterKnife.bind(this) in onCreate arranges right after setContentView. The text passed with
 * each id names the field, so that a missing or wrongly typed view can be reported.
 */
package com.welvoria.helloeze.form.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class SalesTargetActivity$$ViewBinder<T extends com.welvoria.helloeze.form.sales.SalesTargetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the inflated
    // layout, so every field here is non-null once bind returns; castView then converts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.rb_myself, "field 'rbMyself'");
    target.rbMyself = finder.castView(view, R.id.rb_myself, "field 'rbMyself'");
    view = finder.findRequiredView(source, R.id.rb_my_team, "field 'rbMyTeam'");
    target.rbMyTeam = finder.castView(view, R.id.rb_my_team, "field 'rbMyTeam'");
    view = finder.findRequiredView(source, R.id.tv_from_date, "field 'tvFromDate'");
    target.tvFromDate = finder.castView(view, R.id.tv_from_date, "field 'tvFromDate'");
    view = finder.findRequiredView(source, R.id.tv_to_date, "field 'tvToDate'");
    target.tvToDate = finder.castView(view, R.id.tv_to_date, "field 'tvToDate'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    view = finder.findRequiredView(source, R.id.ln_myself, "field 'lnMySelf'");
    target.lnMySelf = finder.castView(view, R.id.ln_myself, "field 'lnMySelf'");
    view = finder.findRequiredView(source, R.id.tv_total_target, "field 'tvTotalTarget'");
    target.tvTotalTarget = finder.castView(view, R.id.tv_total_target, "field 'tvTotalTarget'");
    view = finder.findRequiredView(source, R.id.tv_total_achieved, "field 'tvTotalAchieved'");
    target.tvTotalAchieved = finder.castView(view, R.id.tv_total_achieved, "field 'tvTotalAchieved'");
    // The id sv_tube fills the field smTube; because the names differ, renaming either one means
    // keeping this pair and the matching @Bind annotation in step.
    view = finder.findRequiredView(source, R.id.sv_tube, "field 'smTube'");
    target.smTube = finder.castView(view, R.id.sv_tube, "field 'smTube'");
    view = finder.findRequiredView(source, R.id.lv_my_team_list, "field 'lvMyTeamList'");
    target.lvMyTeamList = finder.castView(view, R.id.lv_my_team_list, "field 'lvMyTeamList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the activity is done; any later use
    // of these fields sees null.
    target.rgType = null;
    target.rbMyself = null;
    target.rbMyTeam = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.btnGo = null;
    target.tvNoItem = null;
    target.lnMySelf = null;
    target.tvTotalTarget = null;
    target.tvTotalAchieved = null;
    target.smTube = null;
    target.lvMyTeamList = null;
  }
}
