/*
 * Connects the two view fields of CommonLandingFragment to views looked up by id in the given
 * source. Each lookup must find its view, otherwise ButterKnife's required-view lookup throws.
 * Unbinding sets both fields back to null.
 */
package com.welvoria.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class CommonLandingFragment$$ViewBinder<T extends com.welvoria.home.fragment.CommonLandingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  /**
   * Clears both references, so the fragment stops pointing at views from the layout they were
   * bound from.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.tvNoData = null;
  }
}
