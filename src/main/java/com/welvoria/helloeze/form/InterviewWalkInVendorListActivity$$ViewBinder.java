/*
 * Copies four views from the inflated layout into the activity's search row, search box, clear
 * button and list fields, and clears those fields again on unbind. Each lookup uses
 * findRequiredView, then castView checks the view against the field's widget type; the quoted
 * field name labels the error when an id is missing or the type does not match.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InterviewWalkInVendorListActivity$$ViewBinder<T extends com.welvoria.helloeze.form.InterviewWalkInVendorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = (LinearLayout) finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = (Button) finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once the layout is released.
    target.lnSearch = null;
    target.etSearch = null;
    target.btnClear = null;
    target.lvList = null;
  }
}
