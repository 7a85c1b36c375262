/*
 * Copies views from an inflated layout into the fields of a PoliceHomeFragment, and clears those
 * fields again. bind looks up each id in source with findRequiredView and then uses castView to
 * assign the result to the matching field of target. unbind sets the same fields back to null. The
 * quoted string in each call names the field for ButterKnife's error message if that view is
 * missing.
 */
package com.welvoria.police;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T is bounded by PoliceHomeFragment so bind can write that fragment's fields directly; those
 * fields have no access modifier, so this binder works only because it sits in the same package.
 */
public class PoliceHomeFragment$$ViewBinder<T extends PoliceHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctl_main, "field 'ctlMain'");
    target.ctlMain = finder.castView(view, R.id.ctl_main, "field 'ctlMain'");
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.iv_banner, "field 'ivBanner'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.iv_find_location, "field 'ivFindLocation'");
    target.ivFindLocation = finder.castView(view, R.id.iv_find_location, "field 'ivFindLocation'");
    // The id and field names differ here: tv_location fills find_location, and below ln_search_btn
    // fills search_btn and btn_help fills btnHelpLine.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'find_location'");
    target.find_location = finder.castView(view, R.id.tv_location, "field 'find_location'");
    view = finder.findRequiredView(source, R.id.ln_search_btn, "field 'search_btn'");
    target.search_btn = finder.castView(view, R.id.ln_search_btn, "field 'search_btn'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'search_input'");
    target.search_input = finder.castView(view, R.id.search_input, "field 'search_input'");
    view = finder.findRequiredView(source, R.id.btn_suggestion, "field 'btnSuggestion'");
    target.btnSuggestion = finder.castView(view, R.id.btn_suggestion, "field 'btnSuggestion'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery'");
    target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
    view = finder.findRequiredView(source, R.id.btn_help, "field 'btnHelpLine'");
    target.btnHelpLine = finder.castView(view, R.id.btn_help, "field 'btnHelpLine'");
    view = finder.findRequiredView(source, R.id.tv_sos, "field 'tvSos'");
    target.tvSos = finder.castView(view, R.id.tv_sos, "field 'tvSos'");
    view = finder.findRequiredView(source, R.id.tv_incident, "field 'tvIncident'");
    target.tvIncident = finder.castView(view, R.id.tv_incident, "field 'tvIncident'");
    view = finder.findRequiredView(source, R.id.tv_threat, "field 'tvThreat'");
    target.tvThreat = finder.castView(view, R.id.tv_threat, "field 'tvThreat'");
    // castView hands the view back as the field's type, so lv_main must be an
    // ExpandableHeightListView in the layout.
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, R.id.lv_main, "field 'lvMain'");
  }

  /**
   * Nulls the same fifteen fields that bind filled; after this, any fragment code that touches a
   * bound view throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ctlMain = null;
    target.ivBanner = null;
    target.rlSearch = null;
    target.ivFindLocation = null;
    target.find_location = null;
    target.search_btn = null;
    target.btnClear = null;
    target.search_input = null;
    target.btnSuggestion = null;
    target.btnQuery = null;
    target.btnHelpLine = null;
    target.tvSos = null;
    target.tvIncident = null;
    target.tvThreat = null;
    target.lvMain = null;
  }
}
