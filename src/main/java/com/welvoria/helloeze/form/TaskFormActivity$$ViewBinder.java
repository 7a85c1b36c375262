/*
 * Connects the views in a TaskFormActivity layout to the activity's view fields, and releases them
 * again, as a ButterKnife binder. bind takes a Finder and a source object, looks up each view by
 * its resource id, casts it to the type of the matching field and stores it on the target. unbind
 * sets each of those same fields back to null. bind must run before the activity reads any of
 * these fields, and after unbind they all read null until bind runs again. Each field set in bind
 * has a matching null in unbind, so a new field needs a line in both methods.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T may be TaskFormActivity or a subclass of it. The binder writes the fields directly, so they
 * must stay visible to this class in the same package and cannot be private.
 */
public class TaskFormActivity$$ViewBinder<T extends com.welvoria.helloeze.form.TaskFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it is cast and
    // stored.
    View view;
    // findRequiredView throws an exception, rather than returning null, when the id is absent from
    // the source, so the layout must contain every id used in this method. The quoted text names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    // castView returns the view typed as whatever the field declares, which is inferred from this
    // assignment. If the view is of another class it throws with the same field description, so
    // changing a widget's class in the layout means changing the field's type too.
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    // The radio group and each of its two buttons are separate fields, so code can reach the group
    // and each choice on their own.
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.rb_task, "field 'rbTask'");
    target.rbTask = finder.castView(view, R.id.rb_task, "field 'rbTask'");
    view = finder.findRequiredView(source, R.id.rb_meeting, "field 'rbMeeting'");
    target.rbMeeting = finder.castView(view, R.id.rb_meeting, "field 'rbMeeting'");
    view = finder.findRequiredView(source, R.id.tv_alt_type, "field 'tvAltType'");
    target.tvAltType = finder.castView(view, R.id.tv_alt_type, "field 'tvAltType'");
    view = finder.findRequiredView(source, R.id.ln_title, "field 'lnTitle'");
    target.lnTitle = finder.castView(view, R.id.ln_title, "field 'lnTitle'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_alt_title, "field 'tvAltTitle'");
    target.tvAltTitle = finder.castView(view, R.id.tv_alt_title, "field 'tvAltTitle'");
    view = finder.findRequiredView(source, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    target.tvDescriptionTitle = finder.castView(view, R.id.tv_description_title, "field 'tvDescriptionTitle'");
    view = finder.findRequiredView(source, R.id.ln_description, "field 'lnDescription'");
    target.lnDescription = finder.castView(view, R.id.ln_description, "field 'lnDescription'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = finder.castView(view, R.id.et_description, "field 'etDescription'");
    view = finder.findRequiredView(source, R.id.tv_alt_description, "field 'tvAltDescription'");
    target.tvAltDescription = finder.castView(view, R.id.tv_alt_description, "field 'tvAltDescription'");
    view = finder.findRequiredView(source, R.id.ln_start_date, "field 'lnStartDate'");
    target.lnStartDate = finder.castView(view, R.id.ln_start_date, "field 'lnStartDate'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_start_date, "field 'tvAltStartDate'");
    target.tvAltStartDate = finder.castView(view, R.id.tv_alt_start_date, "field 'tvAltStartDate'");
    // Hour and minute come from two distinct views, and nothing in this binder relates them to
    // each other or to the date view above.
    view = finder.findRequiredView(source, R.id.et_hour, "field 'etHour'");
    target.etHour = finder.castView(view, R.id.et_hour, "field 'etHour'");
    view = finder.findRequiredView(source, R.id.act_minute, "field 'actMinute'");
    target.actMinute = finder.castView(view, R.id.act_minute, "field 'actMinute'");
    view = finder.findRequiredView(source, R.id.ln_select_member, "field 'lnSelectMember'");
    target.lnSelectMember = finder.castView(view, R.id.ln_select_member, "field 'lnSelectMember'");
    view = finder.findRequiredView(source, R.id.tv_select_member, "field 'tvSelectMember'");
    target.tvSelectMember = finder.castView(view, R.id.tv_select_member, "field 'tvSelectMember'");
    view = finder.findRequiredView(source, R.id.btn_select_member, "field 'btnSelectMember'");
    target.btnSelectMember = finder.castView(view, R.id.btn_select_member, "field 'btnSelectMember'");
    // The checkbox, the layout and the spinner are three independent lookups. None of them depends
    // on the checkbox's state, and all three ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.cb_reminder, "field 'cbReminder'");
    target.cbReminder = finder.castView(view, R.id.cb_reminder, "field 'cbReminder'");
    view = finder.findRequiredView(source, R.id.ln_reminder, "field 'lnReminder'");
    target.lnReminder = finder.castView(view, R.id.ln_reminder, "field 'lnReminder'");
    view = finder.findRequiredView(source, R.id.sp_reminder, "field 'spReminder'");
    target.spReminder = finder.castView(view, R.id.sp_reminder, "field 'spReminder'");
    view = finder.findRequiredView(source, R.id.rg_sender_status, "field 'rgSenderStatus'");
    target.rgSenderStatus = finder.castView(view, R.id.rg_sender_status, "field 'rgSenderStatus'");
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.rb_closed, "field 'rbClosed'");
    target.rbClosed = finder.castView(view, R.id.rb_closed, "field 'rbClosed'");
    view = finder.findRequiredView(source, R.id.rb_cancelled, "field 'rbCancelled'");
    target.rbCancelled = finder.castView(view, R.id.rb_cancelled, "field 'rbCancelled'");
    view = finder.findRequiredView(source, R.id.tv_sender_alt_status, "field 'tvSenderAltStatus'");
    target.tvSenderAltStatus = finder.castView(view, R.id.tv_sender_alt_status, "field 'tvSenderAltStatus'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.tv_sender_note_title, "field 'tvSenderNoteTitle'");
    target.tvSenderNoteTitle = finder.castView(view, R.id.tv_sender_note_title, "field 'tvSenderNoteTitle'");
    // The id and the field name differ here. The lookup uses the id, while the error text uses the
    // field name, so a missing ln_sender_notes is reported as lnSenderNote.
    view = finder.findRequiredView(source, R.id.ln_sender_notes, "field 'lnSenderNote'");
    target.lnSenderNote = finder.castView(view, R.id.ln_sender_notes, "field 'lnSenderNote'");
    view = finder.findRequiredView(source, R.id.et_sender_notes, "field 'etSenderNote'");
    target.etSenderNote = finder.castView(view, R.id.et_sender_notes, "field 'etSenderNote'");
    // tv_alt_notes fills tvAltSenderNote, while tvAltNote comes from tv_alt_note further down. The
    // two ids differ by one letter, so swapping them swaps which text view each field holds.
    view = finder.findRequiredView(source, R.id.tv_alt_notes, "field 'tvAltSenderNote'");
    target.tvAltSenderNote = finder.castView(view, R.id.tv_alt_notes, "field 'tvAltSenderNote'");
    view = finder.findRequiredView(source, R.id.ln_address, "field 'lnAddress'");
    target.lnAddress = finder.castView(view, R.id.ln_address, "field 'lnAddress'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.ln_attachment, "field 'lnAttachment'");
    target.lnAttachment = finder.castView(view, R.id.ln_attachment, "field 'lnAttachment'");
    view = finder.findRequiredView(source, R.id.ln_receiver, "field 'lnReceiver'");
    target.lnReceiver = finder.castView(view, R.id.ln_receiver, "field 'lnReceiver'");
    view = finder.findRequiredView(source, R.id.ln_progress, "field 'lnProgress'");
    target.lnProgress = finder.castView(view, R.id.ln_progress, "field 'lnProgress'");
    view = finder.findRequiredView(source, R.id.sb_progress, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, R.id.sb_progress, "field 'sbProgress'");
    view = finder.findRequiredView(source, R.id.tv_progress_value, "field 'tvProgressValue'");
    target.tvProgressValue = finder.castView(view, R.id.tv_progress_value, "field 'tvProgressValue'");
    // The description names the field tvAltProgress, not the id tv_alt_progress_value.
    view = finder.findRequiredView(source, R.id.tv_alt_progress_value, "field 'tvAltProgress'");
    target.tvAltProgress = finder.castView(view, R.id.tv_alt_progress_value, "field 'tvAltProgress'");
    view = finder.findRequiredView(source, R.id.tv_alt_status, "field 'tvAltStatus'");
    target.tvAltStatus = finder.castView(view, R.id.tv_alt_status, "field 'tvAltStatus'");
    view = finder.findRequiredView(source, R.id.ln_status, "field 'lnStatus'");
    target.lnStatus = finder.castView(view, R.id.ln_status, "field 'lnStatus'");
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.rb_onhold, "field 'rbOnHold'");
    target.rbOnHold = finder.castView(view, R.id.rb_onhold, "field 'rbOnHold'");
    // rb_close and rb_closed are different ids. They are bound to rbClose here and to rbClosed in
    // the sender status group above.
    view = finder.findRequiredView(source, R.id.rb_close, "field 'rbClose'");
    target.rbClose = finder.castView(view, R.id.rb_close, "field 'rbClose'");
    view = finder.findRequiredView(source, R.id.rb_drop, "field 'rbDrop'");
    target.rbDrop = finder.castView(view, R.id.rb_drop, "field 'rbDrop'");
    view = finder.findRequiredView(source, R.id.tv_note_title, "field 'tvNoteTitle'");
    target.tvNoteTitle = finder.castView(view, R.id.tv_note_title, "field 'tvNoteTitle'");
    view = finder.findRequiredView(source, R.id.ln_note, "field 'lnNote'");
    target.lnNote = finder.castView(view, R.id.ln_note, "field 'lnNote'");
    // et_notes binds etNote, while et_sender_notes above binds etSenderNote; the descriptions keep
    // the two apart in error messages.
    view = finder.findRequiredView(source, R.id.et_notes, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.et_notes, "field 'etNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_note, "field 'tvAltNote'");
    target.tvAltNote = finder.castView(view, R.id.tv_alt_note, "field 'tvAltNote'");
    view = finder.findRequiredView(source, R.id.tv_status_message, "field 'tvStatusMessage'");
    target.tvStatusMessage = finder.castView(view, R.id.tv_status_message, "field 'tvStatusMessage'");
    // The status message and error message views are both required, so the layout must hold both.
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.tv_error_message, "field 'tvErrorMessage'");
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    // This is the last lookup, so a missing btn_add_expense throws only after every other field
    // has already been set.
    view = finder.findRequiredView(source, R.id.btn_add_expense, "field 'btnAddExpense'");
    target.btnAddExpense = finder.castView(view, R.id.btn_add_expense, "field 'btnAddExpense'");
  }

  /**
   * Sets each field that bind assigned back to null, one for one and in the same order, so the
   * activity keeps no reference to these views afterwards. It does not touch the views themselves.
   * Calling it twice only nulls the fields again.
   */
  @Override
  public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnSender = null;
    target.rgType = null;
    target.rbTask = null;
    target.rbMeeting = null;
    target.tvAltType = null;
    target.lnTitle = null;
    target.etTitle = null;
    target.tvAltTitle = null;
    target.tvDescriptionTitle = null;
    target.lnDescription = null;
    target.etDescription = null;
    target.tvAltDescription = null;
    target.lnStartDate = null;
    target.tvStartDate = null;
    target.tvAltStartDate = null;
    target.etHour = null;
    target.actMinute = null;
    target.lnSelectMember = null;
    target.tvSelectMember = null;
    target.btnSelectMember = null;
    target.cbReminder = null;
    target.lnReminder = null;
    target.spReminder = null;
    target.rgSenderStatus = null;
    target.rbOpen = null;
    target.rbClosed = null;
    target.rbCancelled = null;
    target.tvSenderAltStatus = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.tvSenderNoteTitle = null;
    target.lnSenderNote = null;
    target.etSenderNote = null;
    target.tvAltSenderNote = null;
    target.lnAddress = null;
    target.tvLocation = null;
    target.btnAdd = null;
    target.lnAttachment = null;
    target.lnReceiver = null;
    target.lnProgress = null;
    target.sbProgress = null;
    target.tvProgressValue = null;
    target.tvAltProgress = null;
    target.tvAltStatus = null;
    target.lnStatus = null;
    target.rgStatus = null;
    target.rbPending = null;
    target.rbOnHold = null;
    target.rbClose = null;
    target.rbDrop = null;
    target.tvNoteTitle = null;
    target.lnNote = null;
    target.etNote = null;
    target.tvAltNote = null;
    target.tvStatusMessage = null;
    target.tvErrorMessage = null;
    target.lnChangeLog = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    // This is the last field from bind. A field added to bind without a line here would keep its
    // view after unbinding.
    target.btnAddExpense = null;
  }
}
