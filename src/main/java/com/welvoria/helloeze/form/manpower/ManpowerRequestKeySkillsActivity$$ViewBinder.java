/*
 * Binds seven view fields of the key-skills activity to views found by id in a source object, and
 * clears them again. bind asks the ButterKnife finder for each required view, casts it to the
 * field's declared type, and stores it on the target. unbind sets the same fields back to null so
 * the target stops holding the views. The quoted field name passed with each call is used only in
 * the finder's error messages.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;

public class ManpowerRequestKeySkillsActivity$$ViewBinder<T extends com.welvoria.helloeze.form.manpower.ManpowerRequestKeySkillsActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    // One local is reused for every lookup; each findRequiredView result is cast and stored before
    // the next lookup replaces it.
    View view;
    // ButterKnife's findRequiredView fails when the id is absent from the source, so the layout
    // must contain every one of these ids.
    view = finder.findRequiredView(source, com.welvoria.R.id.btn_add_new_skill, "field 'btnAddNewSkill'");
    target.btnAddNewSkill = finder.castView(view, com.welvoria.R.id.btn_add_new_skill, "field 'btnAddNewSkill'");
    view = finder.findRequiredView(source, com.welvoria.R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, com.welvoria.R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, com.welvoria.R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, com.welvoria.R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, com.welvoria.R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, com.welvoria.R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, com.welvoria.R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, com.welvoria.R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, com.welvoria.R.id.hsv, "field 'hsv'");
    target.hsv = finder.castView(view, com.welvoria.R.id.hsv, "field 'hsv'");
    view = finder.findRequiredView(source, com.welvoria.R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, com.welvoria.R.id.ln_main, "field 'lnMain'");
  }

  /**
   * Clears exactly the seven fields assigned in bind; a field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.btnAddNewSkill = null;
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.lvList = null;
    target.hsv = null;
    target.lnMain = null;
  }
}
