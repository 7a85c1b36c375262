/*
 * Wires HomeFragment's view fields to the views in its inflated layout and releases them again.
 * bind looks up each of the fourteen ids and casts it to the field's declared type. unbind sets
 * the same fields back to null.
 */
package com.welvoria.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind in onCreateView. findRequiredView fails
   * when an id is missing from that layout, so every id listed here must exist there. The quoted
   * field text only labels the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctl_main, "field 'ctlMain'");
    target.ctlMain = finder.castView(view, R.id.ctl_main, "field 'ctlMain'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.ln_grid, "field 'lnGrid'");
    target.lnGrid = finder.castView(view, R.id.ln_grid, "field 'lnGrid'");
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lvMain'");
    target.lvMain = finder.castView(view, R.id.lv_main, "field 'lvMain'");
    view = finder.findRequiredView(source, R.id.gd_main, "field 'gdMain'");
    target.gdMain = finder.castView(view, R.id.gd_main, "field 'gdMain'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.iv_find_location, "field 'ivFindLocation'");
    target.ivFindLocation = finder.castView(view, R.id.iv_find_location, "field 'ivFindLocation'");
    // Layout id and field name differ here (tv_location goes to find_location), so renaming either
    // one means changing both this line and the annotation on the field.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'find_location'");
    target.find_location = finder.castView(view, R.id.tv_location, "field 'find_location'");
    view = finder.findRequiredView(source, R.id.ln_search_btn, "field 'search_btn'");
    target.search_btn = finder.castView(view, R.id.ln_search_btn, "field 'search_btn'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'search_input'");
    target.search_input = finder.castView(view, R.id.search_input, "field 'search_input'");
    view = finder.findRequiredView(source, R.id.ln_micro_phone, "field 'lnMicroPhone'");
    target.lnMicroPhone = finder.castView(view, R.id.ln_micro_phone, "field 'lnMicroPhone'");
    view = finder.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tv_no_result, "field 'tvNoResult'");
    view = finder.findRequiredView(source, R.id.tv_background, "field 'tvBackground'");
    target.tvBackground = finder.castView(view, R.id.tv_background, "field 'tvBackground'");
  }

  /**
   * Clears exactly the fields set in bind, so the fragment no longer holds its views; a field
   * added to bind must be added here too.
   */
  @Override public void unbind(T target) {
    target.ctlMain = null;
    target.mViewFlipper = null;
    target.lnGrid = null;
    target.lvMain = null;
    target.gdMain = null;
    target.rlSearch = null;
    target.ivFindLocation = null;
    target.find_location = null;
    target.search_btn = null;
    target.btnClear = null;
    target.search_input = null;
    target.lnMicroPhone = null;
    target.tvNoResult = null;
    target.tvBackground = null;
  }
}
