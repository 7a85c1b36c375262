/*
 * Connects each of the eight views in VideoContactFragment's layout to its matching field by
 * resource id when bind runs, and sets all of them back to null when unbind runs.
 */
package com.welvoria.messaging.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class VideoContactFragment$$ViewBinder<T extends com.welvoria.messaging.fragment.VideoContactFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error when the id is missing from the source. The quoted text
   * names the field in that error. castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search_btn, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search_btn, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'");
    target.lvContact = finder.castView(view, R.id.lv_contact, "field 'lvContact'");
    view = finder.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    // vBottomDivider is declared as a plain View, so it is assigned without a cast.
    target.vBottomDivider = view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
  }

  /**
   * Clears every bound field, so the fragment keeps no references to views from a layout that has
   * been torn down.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lvContact = null;
    target.vBottomDivider = null;
    target.tvSearch = null;
  }
}
