/*
 * Connects the eight view fields of the leave-application fragment to views in an inflated layout,
 * and releases them again. bind looks up each id in the source through the Finder, casts the view
 * to the field's widget type, and passes the quoted field name along to label the lookup. unbind
 * sets the same eight fields back to null, so the fragment holds no view references once it is
 * unbound.
 */
package com.welvoria.helloeze.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welvoria.R;

public class LeaveApplicationFragment$$ViewBinder<T extends LeaveApplicationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when an id is absent, so a layout missing any of these
   * views fails here instead of leaving a field null. rgPriority is bound to the rg_status group.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = (View) finder.findRequiredView(source, R.id.rg_status, "field 'rgPriority'");
    target.rgPriority = (RadioGroup) finder.castView(view, R.id.rg_status, "field 'rgPriority'");
    view = (View) finder.findRequiredView(source, R.id.rb_myself, "field 'rbMyself'");
    target.rbMyself = (RadioButton) finder.castView(view, R.id.rb_myself, "field 'rbMyself'");
    view = (View) finder.findRequiredView(source, R.id.rb_team, "field 'rbTeam'");
    target.rbTeam = (RadioButton) finder.castView(view, R.id.rb_team, "field 'rbTeam'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = (Button) finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = (View) finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = (LinearLayout) finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = (View) finder.findRequiredView(source, R.id.ln_search_pannel, "field 'lnSearchPannel'");
    target.lnSearchPannel = (LinearLayout) finder.castView(view, R.id.ln_search_pannel, "field 'lnSearchPannel'");
  }

  /**
   * Must clear every field that bind assigns, so a field added above needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.rgPriority = null;
    target.rbMyself = null;
    target.rbTeam = null;
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.lnSearchPannel = null;
  }
}
