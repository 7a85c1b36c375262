/*
 * Connects each view field of GeneralRequestFormActivity to its view in the activity layout, and
 * clears those fields again later. bind looks up each layout id through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * fields back to null. bind has to run after the layout is set and before the activity touches any
 * of these fields, which is why the activity calls ButterKnife.bind right after setContentView.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound T extends GeneralRequestFormActivity lets one binder serve that activity and any
 * subclass, because every field written here is declared on the activity itself.
 */
public class GeneralRequestFormActivity$$ViewBinder<T extends GeneralRequestFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup. Only the cast result stored on the
    // target outlives each pair of statements.
    View view;
    // Every binding uses findRequiredView, so a layout that lacks any of these ids stops binding
    // at that point. Fields that come later in the method are then never assigned.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    // castView checks the found view against the declared field type. Changing a field's type in
    // the activity without changing the cast here, or the other way round, breaks binding for that
    // field.
    target.lnOldForm = (LinearLayout) finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = (LinearLayout) finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    view = finder.findRequiredView(source, R.id.ln_type, "field 'lnType'");
    target.lnType = (LinearLayout) finder.castView(view, R.id.ln_type, "field 'lnType'");
    view = finder.findRequiredView(source, R.id.sp_type, "field 'spType'");
    target.spType = (Spinner) finder.castView(view, R.id.sp_type, "field 'spType'");
    view = finder.findRequiredView(source, R.id.tv_alt_type, "field 'tvAltType'");
    target.tvAltType = (TextView) finder.castView(view, R.id.tv_alt_type, "field 'tvAltType'");
    view = finder.findRequiredView(source, R.id.ln_budget_main, "field 'lnBudgetMain'");
    target.lnBudgetMain = (LinearLayout) finder.castView(view, R.id.ln_budget_main, "field 'lnBudgetMain'");
    view = finder.findRequiredView(source, R.id.ln_budget, "field 'lnBudget'");
    target.lnBudget = (LinearLayout) finder.castView(view, R.id.ln_budget, "field 'lnBudget'");
    view = finder.findRequiredView(source, R.id.tv_budget_title, "field 'tvBudgetTitle'");
    target.tvBudgetTitle = (TextView) finder.castView(view, R.id.tv_budget_title, "field 'tvBudgetTitle'");
    view = finder.findRequiredView(source, R.id.tv_alt_budget, "field 'tvAltBudget'");
    target.tvAltBudget = (TextView) finder.castView(view, R.id.tv_alt_budget, "field 'tvAltBudget'");
    view = finder.findRequiredView(source, R.id.tv_currency, "field 'tvCurrency'");
    target.tvCurrency = (TextView) finder.castView(view, R.id.tv_currency, "field 'tvCurrency'");
    // etAmount is read as text in validate and in submitForm, so this must stay an EditText for
    // the budget amount to be entered.
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = (EditText) finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.sp_unit, "field 'spUnit'");
    target.spUnit = (Spinner) finder.castView(view, R.id.sp_unit, "field 'spUnit'");
    view = finder.findRequiredView(source, R.id.ln_justification, "field 'lnJustification'");
    target.lnJustification = (LinearLayout) finder.castView(view, R.id.ln_justification, "field 'lnJustification'");
    view = finder.findRequiredView(source, R.id.tv_justification_title, "field 'tvJustificationTitle'");
    target.tvJustificationTitle = (TextView) finder.castView(view, R.id.tv_justification_title, "field 'tvJustificationTitle'");
    view = finder.findRequiredView(source, R.id.et_justification, "field 'etJustification'");
    target.etJustification = (EditText) finder.castView(view, R.id.et_justification, "field 'etJustification'");
    view = finder.findRequiredView(source, R.id.tv_alt_justification, "field 'tvAltJustification'");
    target.tvAltJustification = (TextView) finder.castView(view, R.id.tv_alt_justification, "field 'tvAltJustification'");
    view = finder.findRequiredView(source, R.id.ln_approver, "field 'lnApprover'");
    target.lnApprover = (LinearLayout) finder.castView(view, R.id.ln_approver, "field 'lnApprover'");
    // The four status radio buttons bound just below must sit inside this group, because the
    // activity reacts to status changes only through the group's checked-change listener.
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = (RadioGroup) finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = (RadioButton) finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.rb_onhold, "field 'rbOnHold'");
    target.rbOnHold = (RadioButton) finder.castView(view, R.id.rb_onhold, "field 'rbOnHold'");
    view = finder.findRequiredView(source, R.id.rb_approve, "field 'rbApprove'");
    target.rbApprove = (RadioButton) finder.castView(view, R.id.rb_approve, "field 'rbApprove'");
    view = finder.findRequiredView(source, R.id.rb_reject, "field 'rbReject'");
    target.rbReject = (RadioButton) finder.castView(view, R.id.rb_reject, "field 'rbReject'");
    // The field etApproverNote is declared as TextView in the activity, so the cast here is to
    // TextView even though the layout id reads like an edit field. Both sides must change
    // together.
    view = finder.findRequiredView(source, R.id.et_approver_notes, "field 'etApproverNote'");
    target.etApproverNote = (TextView) finder.castView(view, R.id.et_approver_notes, "field 'etApproverNote'");
    view = finder.findRequiredView(source, R.id.ln_receiver, "field 'lnReceiver'");
    target.lnReceiver = (LinearLayout) finder.castView(view, R.id.ln_receiver, "field 'lnReceiver'");
    view = finder.findRequiredView(source, R.id.et_receiver_notes, "field 'etReceiverNotes'");
    target.etReceiverNotes = (EditText) finder.castView(view, R.id.et_receiver_notes, "field 'etReceiverNotes'");
    view = finder.findRequiredView(source, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    target.lnReceiverStatus = (LinearLayout) finder.castView(view, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    // The three receiver radio buttons bound next belong to this group, whose listener in the
    // activity turns a checked button into a status number.
    view = finder.findRequiredView(source, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    target.rgReceiverStatus = (RadioGroup) finder.castView(view, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    view = finder.findRequiredView(source, R.id.rb_receiver_approve, "field 'rbReceiverApprove'");
    target.rbReceiverApprove = (RadioButton) finder.castView(view, R.id.rb_receiver_approve, "field 'rbReceiverApprove'");
    view = finder.findRequiredView(source, R.id.rb_update, "field 'rbUpdate'");
    target.rbUpdate = (RadioButton) finder.castView(view, R.id.rb_update, "field 'rbUpdate'");
    view = finder.findRequiredView(source, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    target.rbReceiverReject = (RadioButton) finder.castView(view, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    view = finder.findRequiredView(source, R.id.ln_status, "field 'lnStatus'");
    target.lnStatus = (LinearLayout) finder.castView(view, R.id.ln_status, "field 'lnStatus'");
    view = finder.findRequiredView(source, R.id.tv_alt_status, "field 'tvAltStatus'");
    target.tvAltStatus = (TextView) finder.castView(view, R.id.tv_alt_status, "field 'tvAltStatus'");
    view = finder.findRequiredView(source, R.id.ln_approver_note, "field 'lnApproverNote'");
    target.lnApproverNote = (LinearLayout) finder.castView(view, R.id.ln_approver_note, "field 'lnApproverNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    target.tvAltApproverNote = (TextView) finder.castView(view, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_update, "field 'tvAltUpdate'");
    target.tvAltUpdate = (TextView) finder.castView(view, R.id.tv_alt_update, "field 'tvAltUpdate'");
    view = finder.findRequiredView(source, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    target.lnReceiverNote = (LinearLayout) finder.castView(view, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    target.tvAltReceiverNote = (TextView) finder.castView(view, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    // The status message and error message views bound here are shown or hidden later by the
    // activity depending on the loaded form data and the approver and receiver counts.
    view = finder.findRequiredView(source, R.id.tv_status_message, "field 'tvStatusMessage'");
    target.tvStatusMessage = (TextView) finder.castView(view, R.id.tv_status_message, "field 'tvStatusMessage'");
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'");
    target.tvErrorMessage = (TextView) finder.castView(view, R.id.tv_error_message, "field 'tvErrorMessage'");
    // The change-log row, and the help row and help text that follow, are bound like every other
    // field. Their visibility is decided later from intent extras and stored form data.
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = (LinearLayout) finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = (LinearLayout) finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = (TextView) finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_approver_title, "field 'tvApproverTitle'");
    target.tvApproverTitle = (TextView) finder.castView(view, R.id.tv_approver_title, "field 'tvApproverTitle'");
    view = finder.findRequiredView(source, R.id.tv_receiver_title, "field 'tvReceiverTitle'");
    target.tvReceiverTitle = (TextView) finder.castView(view, R.id.tv_receiver_title, "field 'tvReceiverTitle'");
  }

  /**
   * Sets to null every field that bind assigned, in the same order, so the activity no longer
   * holds its views. Any later view access in the activity fails with a null reference. A field
   * added to bind must also be added here.
   */
  @Override
  public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnSender = null;
    target.lnType = null;
    target.spType = null;
    target.tvAltType = null;
    target.lnBudgetMain = null;
    target.lnBudget = null;
    target.tvBudgetTitle = null;
    target.tvAltBudget = null;
    target.tvCurrency = null;
    target.etAmount = null;
    target.spUnit = null;
    target.lnJustification = null;
    target.tvJustificationTitle = null;
    target.etJustification = null;
    target.tvAltJustification = null;
    target.lnApprover = null;
    target.rgStatus = null;
    target.rbPending = null;
    target.rbOnHold = null;
    target.rbApprove = null;
    target.rbReject = null;
    target.etApproverNote = null;
    target.lnReceiver = null;
    target.etReceiverNotes = null;
    target.lnReceiverStatus = null;
    target.rgReceiverStatus = null;
    target.rbReceiverApprove = null;
    target.rbUpdate = null;
    target.rbReceiverReject = null;
    target.lnStatus = null;
    target.tvAltStatus = null;
    target.lnApproverNote = null;
    target.tvAltApproverNote = null;
    target.tvAltUpdate = null;
    target.lnReceiverNote = null;
    target.tvAltReceiverNote = null;
    target.tvStatusMessage = null;
    target.tvErrorMessage = null;
    target.lnChangeLog = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    target.tvApproverTitle = null;
    target.tvReceiverTitle = null;
  }
}
