/*
 * Wires the industry list screen's six view fields to its inflated layout and clears them again.
 * bind looks each view up by id in source with a required lookup, casts it to the field's declared
 * type and stores it on target, so a missing or mistyped view stops binding at that field; unbind
 * sets the same six fields to null so the target no longer holds the views.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InterviewWalkInIndustryListActivity$$ViewBinder<T extends InterviewWalkInIndustryListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string names the field in the error ButterKnife raises when a required view
   * cannot be found.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = finder.castView(view, R.id.hsv, "field 'hsv'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
    target.etSearch = null;
    target.lnSearch = null;
    target.btnClear = null;
    target.hsv = null;
    target.lnMain = null;
  }
}
