/*
 * Looks up each required view of the member selection screen by its resource id and assigns it to
 * the matching field of the activity, then clears those same fields on unbind. bind must run after
 * the content view is set, because findRequiredView fails when an id is absent from the layout.
 * unbind nulls the eleven fields so the activity stops holding its views.
 */
package com.welvoria.helloeze.form.sales;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class TaskSelectMemberActivity$$ViewBinder<T extends TaskSelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view and then casts it to the field's declared type. The quoted text
   * names the field in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_date, "field 'lnDate'");
    target.lnDate = finder.castView(view, R.id.ln_date, "field 'lnDate'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.tv_date_title, "field 'tvDateTitle'");
    target.tvDateTitle = finder.castView(view, R.id.tv_date_title, "field 'tvDateTitle'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.ln_search_pannel, "field 'lnSearchPannel'");
    target.lnSearchPannel = finder.castView(view, R.id.ln_search_pannel, "field 'lnSearchPannel'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_no_list, "field 'tvNoList'");
    target.tvNoList = finder.castView(view, R.id.tv_no_list, "field 'tvNoList'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
  }

  /**
   * Clears exactly the fields bind set, so references to the views do not outlive the layout.
   */
  @Override public void unbind(T target) {
    target.lnDate = null;
    target.ivPrevious = null;
    target.tvDateTitle = null;
    target.ivNext = null;
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.lnSearchPannel = null;
    target.tvInfo = null;
    target.tvNoList = null;
    target.lvItem = null;
  }
}
