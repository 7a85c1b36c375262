/*
 * Connects the seven view fields of ManpowerBranchListActivity to the views of its layout, and
 * releases them again. bind looks up each view by its resource id through the ButterKnife Finder
 * and casts it to the field's type. unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind after setContentView, so the layout exists when the lookups run.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerBranchListActivity$$ViewBinder<T extends ManpowerBranchListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here. The quoted field
   * name only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = (LinearLayout) finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'buttonClear'");
    target.buttonClear = (Button) finder.castView(view, R.id.btn_clear, "field 'buttonClear'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = (LinearLayout) finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'buttonAdd'");
    target.buttonAdd = (Button) finder.castView(view, R.id.btn_add, "field 'buttonAdd'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'buttonDelete'");
    target.buttonDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'buttonDelete'");
  }

  /**
   * Clears just the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.lnFooter = null;
    target.etSearch = null;
    target.buttonClear = null;
    target.lnSearch = null;
    target.lvList = null;
    target.buttonAdd = null;
    target.buttonDelete = null;
  }
}
