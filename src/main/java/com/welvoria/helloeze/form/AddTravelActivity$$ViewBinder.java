/*
 * Connects each view field of AddTravelActivity to its widget in the inflated layout and later
 * clears those fields again. ButterKnife.bind(this) in the activity's onCreate reaches bind, which
 * looks up each id through the supplied Finder on the source, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. Any
 * activity code that touches these fields depends on bind having run first, and after unbind every
 * one of them reads as null.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type parameter lets one binder fill AddTravelActivity or any subclass of it, since it only
 * assigns fields declared on AddTravelActivity.
 */
public class AddTravelActivity$$ViewBinder<T extends AddTravelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the single local view. findRequiredView stops binding with an error
   * when an id is missing from source. castView stops it when the view found there is not of the
   * field's type. So a layout lacking any of these 36 ids, or holding one as the wrong widget
   * class, fails at that field instead of leaving a null behind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only goes into the error message, so it should name the field the pair
    // assigns.
    view = finder.findRequiredView(source, R.id.ln_mode, "field 'lnMode'");
    target.lnMode = finder.castView(view, R.id.ln_mode, "field 'lnMode'");
    view = finder.findRequiredView(source, R.id.sp_mode, "field 'spMode'");
    target.spMode = finder.castView(view, R.id.sp_mode, "field 'spMode'");
    view = finder.findRequiredView(source, R.id.tv_alt_mode, "field 'tvAltMode'");
    target.tvAltMode = finder.castView(view, R.id.tv_alt_mode, "field 'tvAltMode'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.rb_return, "field 'rbReturn'");
    target.rbReturn = finder.castView(view, R.id.rb_return, "field 'rbReturn'");
    // The field name rbOneway and the id rb_one_way are spelled differently, so a search on one
    // will not find the other.
    view = finder.findRequiredView(source, R.id.rb_one_way, "field 'rbOneway'");
    target.rbOneway = finder.castView(view, R.id.rb_one_way, "field 'rbOneway'");
    view = finder.findRequiredView(source, R.id.tv_alt_travel_type, "field 'tvAltTravelType'");
    target.tvAltTravelType = finder.castView(view, R.id.tv_alt_travel_type, "field 'tvAltTravelType'");
    view = finder.findRequiredView(source, R.id.act_from, "field 'actFrom'");
    target.actFrom = finder.castView(view, R.id.act_from, "field 'actFrom'");
    view = finder.findRequiredView(source, R.id.tv_alt_from, "field 'tvAltFrom'");
    target.tvAltFrom = finder.castView(view, R.id.tv_alt_from, "field 'tvAltFrom'");
    view = finder.findRequiredView(source, R.id.ln_travel_to, "field 'lnTravelTo'");
    target.lnTravelTo = finder.castView(view, R.id.ln_travel_to, "field 'lnTravelTo'");
    view = finder.findRequiredView(source, R.id.act_to, "field 'actTo'");
    target.actTo = finder.castView(view, R.id.act_to, "field 'actTo'");
    view = finder.findRequiredView(source, R.id.tv_alt_to, "field 'tvAltTo'");
    target.tvAltTo = finder.castView(view, R.id.tv_alt_to, "field 'tvAltTo'");
    // Field and id names differ here: lnFromDate is bound to ln_start_date and, below, tvFromDate
    // to tv_start_date. Renaming either side needs the other kept in step.
    view = finder.findRequiredView(source, R.id.ln_start_date, "field 'lnFromDate'");
    target.lnFromDate = finder.castView(view, R.id.ln_start_date, "field 'lnFromDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_from_date, "field 'tvAltFromDate'");
    target.tvAltFromDate = finder.castView(view, R.id.tv_alt_from_date, "field 'tvAltFromDate'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvFromDate'");
    target.tvFromDate = finder.castView(view, R.id.tv_start_date, "field 'tvFromDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_to_date, "field 'tvAltToDate'");
    target.tvAltToDate = finder.castView(view, R.id.tv_alt_to_date, "field 'tvAltToDate'");
    view = finder.findRequiredView(source, R.id.ln_return, "field 'lnReturn'");
    target.lnReturn = finder.castView(view, R.id.ln_return, "field 'lnReturn'");
    view = finder.findRequiredView(source, R.id.ln_return_date, "field 'lnReturnDate'");
    target.lnReturnDate = finder.castView(view, R.id.ln_return_date, "field 'lnReturnDate'");
    view = finder.findRequiredView(source, R.id.tv_return_date, "field 'tvReturnDate'");
    target.tvReturnDate = finder.castView(view, R.id.tv_return_date, "field 'tvReturnDate'");
    view = finder.findRequiredView(source, R.id.tv_need_type_title, "field 'tvNeedTypeTitle'");
    target.tvNeedTypeTitle = finder.castView(view, R.id.tv_need_type_title, "field 'tvNeedTypeTitle'");
    view = finder.findRequiredView(source, R.id.ln_need_type, "field 'lnNeedType'");
    target.lnNeedType = finder.castView(view, R.id.ln_need_type, "field 'lnNeedType'");
    view = finder.findRequiredView(source, R.id.tv_alt_need_type, "field 'tvAltNeedType'");
    target.tvAltNeedType = finder.castView(view, R.id.tv_alt_need_type, "field 'tvAltNeedType'");
    view = finder.findRequiredView(source, R.id.cb_accommodation, "field 'cbAccommodation'");
    target.cbAccommodation = finder.castView(view, R.id.cb_accommodation, "field 'cbAccommodation'");
    view = finder.findRequiredView(source, R.id.cb_taxi, "field 'cbTaxi'");
    target.cbTaxi = finder.castView(view, R.id.cb_taxi, "field 'cbTaxi'");
    view = finder.findRequiredView(source, R.id.cb_visa, "field 'cbVisa'");
    target.cbVisa = finder.castView(view, R.id.cb_visa, "field 'cbVisa'");
    view = finder.findRequiredView(source, R.id.tv_need_title, "field 'tvNeedTitle'");
    target.tvNeedTitle = finder.castView(view, R.id.tv_need_title, "field 'tvNeedTitle'");
    view = finder.findRequiredView(source, R.id.ln_need, "field 'lnNeed'");
    target.lnNeed = finder.castView(view, R.id.ln_need, "field 'lnNeed'");
    view = finder.findRequiredView(source, R.id.et_need, "field 'etNeed'");
    target.etNeed = finder.castView(view, R.id.et_need, "field 'etNeed'");
    view = finder.findRequiredView(source, R.id.tv_alt_need, "field 'tvAltNeed'");
    target.tvAltNeed = finder.castView(view, R.id.tv_alt_need, "field 'tvAltNeed'");
    view = finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
    target.tvInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
    view = finder.findRequiredView(source, R.id.ln_info, "field 'lnInfo'");
    target.lnInfo = finder.castView(view, R.id.ln_info, "field 'lnInfo'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'etInfo'");
    target.etInfo = finder.castView(view, R.id.et_info, "field 'etInfo'");
    view = finder.findRequiredView(source, R.id.tv_alt_info, "field 'tvAltInfo'");
    target.tvAltInfo = finder.castView(view, R.id.tv_alt_info, "field 'tvAltInfo'");
    // hsvMain and lnMain must both resolve, because the activity removes lnMain from hsvMain and
    // adds it back each time it redraws the attachment strip.
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
  }

  /**
   * Releases each reference that bind set, in the same order. It only nulls the fields and changes
   * no view state, so nothing on screen changes when it runs.
   */
  @Override public void unbind(T target) {
    target.lnMode = null;
    target.spMode = null;
    target.tvAltMode = null;
    target.rgType = null;
    target.rbReturn = null;
    target.rbOneway = null;
    target.tvAltTravelType = null;
    target.actFrom = null;
    target.tvAltFrom = null;
    target.lnTravelTo = null;
    target.actTo = null;
    target.tvAltTo = null;
    target.lnFromDate = null;
    target.tvAltFromDate = null;
    target.tvFromDate = null;
    target.tvAltToDate = null;
    target.lnReturn = null;
    target.lnReturnDate = null;
    target.tvReturnDate = null;
    target.tvNeedTypeTitle = null;
    target.lnNeedType = null;
    target.tvAltNeedType = null;
    target.cbAccommodation = null;
    target.cbTaxi = null;
    target.cbVisa = null;
    target.tvNeedTitle = null;
    target.lnNeed = null;
    target.etNeed = null;
    target.tvAltNeed = null;
    target.tvInfoTitle = null;
    target.lnInfo = null;
    target.etInfo = null;
    target.tvAltInfo = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
  }
}
