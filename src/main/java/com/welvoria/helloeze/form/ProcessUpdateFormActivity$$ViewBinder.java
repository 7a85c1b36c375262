/*
 * Binds the activity's layout views to its fields and later clears them. bind looks up each view
 * by resource id in the source, casts it to the field's type and stores it on the target. unbind
 * nulls the same fields again. The activity calls ButterKnife.bind(this) right after
 * setContentView, so every id used here must exist in that layout by then.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Generic in the target type, so the same binder serves ProcessUpdateFormActivity and any subclass
 * of it.
 */
public class ProcessUpdateFormActivity$$ViewBinder<T extends com.welvoria.helloeze.form.ProcessUpdateFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each assignment reads it right after the matching
    // findRequiredView, so each pair must keep its ids in step.
    View view;
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    view = finder.findRequiredView(source, R.id.tv_alt_title, "field 'tvAltTitle'");
    target.tvAltTitle = finder.castView(view, R.id.tv_alt_title, "field 'tvAltTitle'");
    view = finder.findRequiredView(source, R.id.tv_alt_message, "field 'tvAltMessage'");
    target.tvAltMessage = finder.castView(view, R.id.tv_alt_message, "field 'tvAltMessage'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.lv_object, "field 'lvObject'");
    target.lvObject = finder.castView(view, R.id.lv_object, "field 'lvObject'");
    view = finder.findRequiredView(source, R.id.ln_approver, "field 'lnApprover'");
    target.lnApprover = finder.castView(view, R.id.ln_approver, "field 'lnApprover'");
    // The radio group and its three buttons are bound as separate fields. The activity listens for
    // changes on the group but enables and disables each button on its own.
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.tv_approver_title, "field 'tvApproverTitle'");
    target.tvApproverTitle = finder.castView(view, R.id.tv_approver_title, "field 'tvApproverTitle'");
    view = finder.findRequiredView(source, R.id.rb_approve, "field 'rbApprove'");
    target.rbApprove = finder.castView(view, R.id.rb_approve, "field 'rbApprove'");
    view = finder.findRequiredView(source, R.id.rb_reject, "field 'rbReject'");
    target.rbReject = finder.castView(view, R.id.rb_reject, "field 'rbReject'");
    // The resource id is et_approver_notes while the field is etApproverNote. The description
    // string follows the field name, not the id.
    view = finder.findRequiredView(source, R.id.et_approver_notes, "field 'etApproverNote'");
    target.etApproverNote = finder.castView(view, R.id.et_approver_notes, "field 'etApproverNote'");
    view = finder.findRequiredView(source, R.id.ln_approver_note, "field 'lnApproverNote'");
    target.lnApproverNote = finder.castView(view, R.id.ln_approver_note, "field 'lnApproverNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    target.tvAltApproverNote = finder.castView(view, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    view = finder.findRequiredView(source, R.id.ln_status, "field 'lnStatus'");
    target.lnStatus = finder.castView(view, R.id.ln_status, "field 'lnStatus'");
    view = finder.findRequiredView(source, R.id.tv_alt_status, "field 'tvAltStatus'");
    target.tvAltStatus = finder.castView(view, R.id.tv_alt_status, "field 'tvAltStatus'");
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.btn_acknowledgement, "field 'btnAcknowledgement'");
    target.btnAcknowledgement = finder.castView(view, R.id.btn_acknowledgement, "field 'btnAcknowledgement'");
    view = finder.findRequiredView(source, R.id.ln_attachment, "field 'lnAttachment'");
    target.lnAttachment = finder.castView(view, R.id.ln_attachment, "field 'lnAttachment'");
  }

  @Override
  public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    target.lnSender = null;
    target.tvAltTitle = null;
    target.tvAltMessage = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.lvObject = null;
    target.lnApprover = null;
    target.rgStatus = null;
    target.rbPending = null;
    target.tvApproverTitle = null;
    target.rbApprove = null;
    target.rbReject = null;
    target.etApproverNote = null;
    target.lnApproverNote = null;
    target.tvAltApproverNote = null;
    target.lnStatus = null;
    target.tvAltStatus = null;
    target.lnChangeLog = null;
    target.btnAcknowledgement = null;
    target.lnAttachment = null;
  }
}
