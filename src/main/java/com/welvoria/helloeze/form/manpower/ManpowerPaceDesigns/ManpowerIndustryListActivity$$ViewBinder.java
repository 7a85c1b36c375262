/*
 * Connects the six view fields of ManpowerIndustryListActivity to views in its layout and clears
 * them again. bind finds each id in source through the finder and casts the view to the field's
 * type. unbind nulls the same six fields.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerIndustryListActivity$$ViewBinder<T extends ManpowerIndustryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field if the id is absent, so
    // activity_manpower_industry_list must contain the search bar, the clear and add buttons, and
    // the list.
    view = finder.findRequiredView(source, R.id.search_layout, "field 'lnSearchLayout'");
    target.lnSearchLayout = finder.castView(view, R.id.search_layout, "field 'lnSearchLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'buttonClear'");
    target.buttonClear = finder.castView(view, R.id.btn_clear, "field 'buttonClear'");
    view = finder.findRequiredView(source, R.id.btn_add_new_industry, "field 'btnAddIndustry'");
    target.btnAddIndustry = finder.castView(view, R.id.btn_add_new_industry, "field 'btnAddIndustry'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Afterwards the activity holds no references to these views, and any later use of them throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.lnSearchLayout = null;
    target.etSearch = null;
    target.lnSearch = null;
    target.buttonClear = null;
    target.btnAddIndustry = null;
    target.lvList = null;
  }
}
