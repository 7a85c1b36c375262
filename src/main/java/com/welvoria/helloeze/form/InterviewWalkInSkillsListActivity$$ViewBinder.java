/*
 * Connects each annotated view field of the skills activity to its view in the layout, and clears
 * those fields again. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on the target. unbind sets the same eight fields back to null.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import com.welvoria.R;

public class InterviewWalkInSkillsListActivity$$ViewBinder<T extends com.welvoria.helloeze.form.InterviewWalkInSkillsListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.btn_add_skill, "field 'btnAddSkill'");
    target.btnAddSkill = finder.castView(view, R.id.btn_add_skill, "field 'btnAddSkill'");
    view = finder.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed'");
    target.btnProceed = finder.castView(view, R.id.btn_proceed, "field 'btnProceed'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvLIst'");
    target.lvLIst = finder.castView(view, R.id.lv_list, "field 'lvLIst'");
    view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = finder.castView(view, R.id.hsv, "field 'hsv'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the target's references to its views once the binding ends.
    target.etSearch = null;
    target.lnSearch = null;
    target.btnClear = null;
    target.btnAddSkill = null;
    target.btnProceed = null;
    target.lvLIst = null;
    target.hsv = null;
    target.lnMain = null;
  }
}
