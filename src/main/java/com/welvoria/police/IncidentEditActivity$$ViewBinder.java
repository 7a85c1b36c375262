/*
 * Connects the incident edit layout's views to the twelve fields of IncidentEditActivity. These
 * are the report, response and internal-notes edit fields; the navigation, call and police-section
 * rows; the status radio group with its four buttons; and the save view. bind looks each one up by
 * id in source and casts it to the field's type, and unbind sets all twelve to null. A missing id
 * stops binding with an error that names the quoted field.
 */
package com.welvoria.police;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class IncidentEditActivity$$ViewBinder<T extends com.welvoria.police.IncidentEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding must finish before the activity attaches its listeners, since those calls use these
   * fields directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_report, "field 'etReport'");
    target.etReport = finder.castView(view, R.id.et_report, "field 'etReport'");
    view = finder.findRequiredView(source, R.id.ln_navigation, "field 'lnNavigation'");
    target.lnNavigation = finder.castView(view, R.id.ln_navigation, "field 'lnNavigation'");
    view = finder.findRequiredView(source, R.id.ln_call, "field 'lnCall'");
    target.lnCall = finder.castView(view, R.id.ln_call, "field 'lnCall'");
    view = finder.findRequiredView(source, R.id.ln_police, "field 'lnPolice'");
    target.lnPolice = finder.castView(view, R.id.ln_police, "field 'lnPolice'");
    view = finder.findRequiredView(source, R.id.et_response, "field 'etResponse'");
    target.etResponse = finder.castView(view, R.id.et_response, "field 'etResponse'");
    view = finder.findRequiredView(source, R.id.et_internal_notes, "field 'etInternalNotes'");
    target.etInternalNotes = finder.castView(view, R.id.et_internal_notes, "field 'etInternalNotes'");
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.rb_in_process, "field 'rbInProcess'");
    target.rbInProcess = finder.castView(view, R.id.rb_in_process, "field 'rbInProcess'");
    view = finder.findRequiredView(source, R.id.rb_onhold, "field 'rbOnHold'");
    target.rbOnHold = finder.castView(view, R.id.rb_onhold, "field 'rbOnHold'");
    view = finder.findRequiredView(source, R.id.rb_closed, "field 'rbClose'");
    target.rbClose = finder.castView(view, R.id.rb_closed, "field 'rbClose'");
    // The field tvSave is filled from R.id.btn_save and typed as TextView. The view under that id
    // must therefore be a TextView or a subclass of one, or the cast fails.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.btn_save, "field 'tvSave'");
  }

  /**
   * Clears every field that bind set, so the activity no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.etReport = null;
    target.lnNavigation = null;
    target.lnCall = null;
    target.lnPolice = null;
    target.etResponse = null;
    target.etInternalNotes = null;
    target.rgStatus = null;
    target.rbPending = null;
    target.rbInProcess = null;
    target.rbOnHold = null;
    target.rbClose = null;
    target.tvSave = null;
  }
}
