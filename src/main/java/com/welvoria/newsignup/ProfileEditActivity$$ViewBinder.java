/*
 * Connects the view fields of ProfileEditActivity to views in the bound source and clears them
 * again. bind looks up each view by its resource ID, casts it to the field's declared type and
 * writes it straight into the target's package-visible field. unbind sets the same eighteen fields
 * back to null. The two methods must list the same fields, so a field added to the activity with
 * @Bind needs a line in both.
 */
package com.welvoria.newsignup;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T is bounded by the activity type so that bind and unbind can assign the activity's fields
 * directly. Those fields have default access, which only works because this class sits in the same
 * package.
 */
public class ProfileEditActivity$$ViewBinder<T extends com.welvoria.newsignup.ProfileEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView searches source for the ID and throws when it is absent,
   * quoting the field text in the message. So a layout that lacks any of these IDs fails at bind
   * time rather than later with a null field. castView then casts to the field's type, so an ID
   * that points at a different kind of view also fails here. The local view is reused for every
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_profile_view, "field 'lnProfileView'");
    target.lnProfileView = finder.castView(view, R.id.ln_profile_view, "field 'lnProfileView'");
    view = finder.findRequiredView(source, R.id.tv_view_name, "field 'tvViewName'");
    target.tvViewName = finder.castView(view, R.id.tv_view_name, "field 'tvViewName'");
    view = finder.findRequiredView(source, R.id.tv_view_ezeid, "field 'tvViewEzeId'");
    target.tvViewEzeId = finder.castView(view, R.id.tv_view_ezeid, "field 'tvViewEzeId'");
    view = finder.findRequiredView(source, R.id.tv_view_designation, "field 'tvViewDesignation'");
    target.tvViewDesignation = finder.castView(view, R.id.tv_view_designation, "field 'tvViewDesignation'");
    view = finder.findRequiredView(source, R.id.tv_view_company, "field 'tvViewCompany'");
    target.tvViewCompany = finder.castView(view, R.id.tv_view_company, "field 'tvViewCompany'");
    view = finder.findRequiredView(source, R.id.ln_view_email, "field 'lnViewEmail'");
    target.lnViewEmail = finder.castView(view, R.id.ln_view_email, "field 'lnViewEmail'");
    view = finder.findRequiredView(source, R.id.tv_view_email, "field 'tvViewEmail'");
    target.tvViewEmail = finder.castView(view, R.id.tv_view_email, "field 'tvViewEmail'");
    view = finder.findRequiredView(source, R.id.ln_view_phone, "field 'lnViewPhone'");
    target.lnViewPhone = finder.castView(view, R.id.ln_view_phone, "field 'lnViewPhone'");
    view = finder.findRequiredView(source, R.id.tv_view_phone, "field 'tvViewPhone'");
    target.tvViewPhone = finder.castView(view, R.id.tv_view_phone, "field 'tvViewPhone'");
    view = finder.findRequiredView(source, R.id.ln_view_location, "field 'lnViewLocation'");
    target.lnViewLocation = finder.castView(view, R.id.ln_view_location, "field 'lnViewLocation'");
    view = finder.findRequiredView(source, R.id.tv_view_location, "field 'tvViewLocation'");
    target.tvViewLocation = finder.castView(view, R.id.tv_view_location, "field 'tvViewLocation'");
    view = finder.findRequiredView(source, R.id.ln_view_about, "field 'lnViewAbout'");
    target.lnViewAbout = finder.castView(view, R.id.ln_view_about, "field 'lnViewAbout'");
    view = finder.findRequiredView(source, R.id.tv_view_about, "field 'tvViewAbout'");
    target.tvViewAbout = finder.castView(view, R.id.tv_view_about, "field 'tvViewAbout'");
    view = finder.findRequiredView(source, R.id.ln_view_keyword, "field 'lnViewKeyword'");
    target.lnViewKeyword = finder.castView(view, R.id.ln_view_keyword, "field 'lnViewKeyword'");
    view = finder.findRequiredView(source, R.id.tv_view_keyword, "field 'tvViewKeyword'");
    target.tvViewKeyword = finder.castView(view, R.id.tv_view_keyword, "field 'tvViewKeyword'");
    view = finder.findRequiredView(source, R.id.ln_profile_edit, "field 'lnProfileEdit'");
    target.lnProfileEdit = finder.castView(view, R.id.ln_profile_edit, "field 'lnProfileEdit'");
    view = finder.findRequiredView(source, R.id.et_job_title, "field 'etJobTitle'");
    target.etJobTitle = finder.castView(view, R.id.et_job_title, "field 'etJobTitle'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.et_company, "field 'etCompany'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, and any read of one after
   * unbind gets null. The list matches bind field for field.
   */
  @Override public void unbind(T target) {
    target.lnProfileView = null;
    target.tvViewName = null;
    target.tvViewEzeId = null;
    target.tvViewDesignation = null;
    target.tvViewCompany = null;
    target.lnViewEmail = null;
    target.tvViewEmail = null;
    target.lnViewPhone = null;
    target.tvViewPhone = null;
    target.lnViewLocation = null;
    target.tvViewLocation = null;
    target.lnViewAbout = null;
    target.tvViewAbout = null;
    target.lnViewKeyword = null;
    target.tvViewKeyword = null;
    target.lnProfileEdit = null;
    target.etJobTitle = null;
    target.etCompany = null;
  }
}
