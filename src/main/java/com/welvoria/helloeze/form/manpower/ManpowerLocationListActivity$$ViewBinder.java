/*
 * Connects the activity's ten widget fields to views in its layout by id in bind, and clears the
 * same fields again in unbind.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerLocationListActivity$$ViewBinder<T extends com.welvoria.helloeze.form.manpower.ManpowerLocationListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by id and then cast to the field's declared type.
   * ButterKnife's required lookup fails with an error naming the field when the id is absent, so
   * every id here must exist in the layout passed as source. The quoted description string is used
   * only in that error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    // castView casts to the declared type of the field. A view of another type therefore fails at
    // bind time rather than at first use.
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.sp_location, "field 'spLocation'");
    target.spLocation = finder.castView(view, R.id.sp_location, "field 'spLocation'");
    view = finder.findRequiredView(source, R.id.lv_search_list, "field 'lvSearchList'");
    target.lvSearchList = finder.castView(view, R.id.lv_search_list, "field 'lvSearchList'");
    view = finder.findRequiredView(source, R.id.tv_select_location, "field 'tvSelectLocation'");
    target.tvSelectLocation = finder.castView(view, R.id.tv_select_location, "field 'tvSelectLocation'");
    view = finder.findRequiredView(source, R.id.tv_selected_location, "field 'tvSelectedLocation'");
    target.tvSelectedLocation = finder.castView(view, R.id.tv_selected_location, "field 'tvSelectedLocation'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search_pannel, "field 'lnSearchPanel'");
    target.lnSearchPanel = finder.castView(view, R.id.ln_search_pannel, "field 'lnSearchPanel'");
    view = finder.findRequiredView(source, R.id.btn_add_new_location, "field 'btnAddNewLocation'");
    target.btnAddNewLocation = finder.castView(view, R.id.btn_add_new_location, "field 'btnAddNewLocation'");
  }

  /**
   * Nulls the same ten fields that bind set, so the activity holds no references to the layout's
   * views after unbinding. The fields must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.ivSearch = null;
    target.spLocation = null;
    target.lvSearchList = null;
    target.tvSelectLocation = null;
    target.tvSelectedLocation = null;
    target.lvList = null;
    target.btnClear = null;
    target.lnSearchPanel = null;
    target.btnAddNewLocation = null;
  }
}
