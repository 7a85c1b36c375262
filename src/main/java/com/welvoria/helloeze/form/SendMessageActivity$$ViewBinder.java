/*
 * Connects the sixty-one view fields of a SendMessageActivity to the views in its layout and later
 * drops them again. bind runs one fixed step per field: it looks up a view by resource id in the
 * source, casts it to the field's declared type and stores it straight on the target. unbind sets
 * the same fields, in the same order, back to null. The target's fields must therefore be visible
 * from this package. Between a bind and an unbind, every listed field holds a view.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound T accepts SendMessageActivity or any subclass of it. Because of this, a subclass
 * inherits this binding without needing a binder of its own, as long as it keeps the same fields.
 */
public class SendMessageActivity$$ViewBinder<T extends SendMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is passed through untouched to the finder, which decides how ids are resolved
   * against it. Every lookup is a required one: if any of the sixty-one ids is absent, bind throws
   * on that id and stops. Fields earlier in the sequence are then already set, and later ones keep
   * their previous values. The layout in use must therefore contain all these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reused for every lookup. Each found view is stored into its field
    // before the next lookup overwrites the local, so nothing depends on its value after a pair of
    // statements ends.
    View view;
    // The quoted description names the field rather than the id. Any error raised by the lookup or
    // the cast therefore reports which field failed.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    // castView infers its result type from the field being assigned. If the view found under
    // ln_old_form is not an instance of lnOldForm's type, the binding fails at this point instead
    // of at a later use of the field.
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    // The group rg_announcement_type is bound before its two buttons, rb_normal_announcement and
    // rb_savings_announcement. The order has no effect, because each lookup is independent and
    // resolved against the same source.
    view = finder.findRequiredView(source, R.id.rg_announcement_type, "field 'rgAnnouncementType'");
    target.rgAnnouncementType = finder.castView(view, R.id.rg_announcement_type, "field 'rgAnnouncementType'");
    // The field names with the rd prefix, such as rdNormalAnnouncement and rdSavingAnnouncement,
    // are kept exactly as they stand. The description text must match the field name so that error
    // messages point at the right member.
    view = finder.findRequiredView(source, R.id.rb_normal_announcement, "field 'rdNormalAnnouncement'");
    target.rdNormalAnnouncement = finder.castView(view, R.id.rb_normal_announcement, "field 'rdNormalAnnouncement'");
    view = finder.findRequiredView(source, R.id.rb_savings_announcement, "field 'rdSavingAnnouncement'");
    target.rdSavingAnnouncement = finder.castView(view, R.id.rb_savings_announcement, "field 'rdSavingAnnouncement'");
    view = finder.findRequiredView(source, R.id.ln_member, "field 'lnMember'");
    target.lnMember = finder.castView(view, R.id.ln_member, "field 'lnMember'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.rg_member_type, "field 'rgMemberType'");
    target.rgMemberType = finder.castView(view, R.id.rg_member_type, "field 'rgMemberType'");
    view = finder.findRequiredView(source, R.id.rb_member, "field 'rbMember'");
    target.rbMember = finder.castView(view, R.id.rb_member, "field 'rbMember'");
    view = finder.findRequiredView(source, R.id.rb_group, "field 'rbGroup'");
    target.rbGroup = finder.castView(view, R.id.rb_group, "field 'rbGroup'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tv_alt_title, "field 'tvAltTitle'");
    target.tvAltTitle = finder.castView(view, R.id.tv_alt_title, "field 'tvAltTitle'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view = finder.findRequiredView(source, R.id.ln_message, "field 'lnMessage'");
    target.lnMessage = finder.castView(view, R.id.ln_message, "field 'lnMessage'");
    // The id et_message_input_layout fills the field messageInput, while et_message fills
    // etMessage. The two are separate views and separate fields, and the cast checks each against
    // its own declared type.
    view = finder.findRequiredView(source, R.id.et_message_input_layout, "field 'messageInput'");
    target.messageInput = finder.castView(view, R.id.et_message_input_layout, "field 'messageInput'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.tv_alt_message, "field 'tvAltMessage'");
    target.tvAltMessage = finder.castView(view, R.id.tv_alt_message, "field 'tvAltMessage'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'attachment'");
    target.attachment = finder.castView(view, R.id.attachment, "field 'attachment'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    // hsv_main, ln_main and ln_add are resolved from the same source as every other view. If they
    // are nested inside one another in the layout, the finder still reaches each of them directly
    // by id.
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.ln_locking_status, "field 'lnLockingStatus'");
    target.lnLockingStatus = finder.castView(view, R.id.ln_locking_status, "field 'lnLockingStatus'");
    view = finder.findRequiredView(source, R.id.rg_locking, "field 'rgLocking'");
    target.rgLocking = finder.castView(view, R.id.rg_locking, "field 'rgLocking'");
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.rb_locked, "field 'rbLocked'");
    target.rbLocked = finder.castView(view, R.id.rb_locked, "field 'rbLocked'");
    view = finder.findRequiredView(source, R.id.ln_start_date, "field 'lnStartDate'");
    target.lnStartDate = finder.castView(view, R.id.ln_start_date, "field 'lnStartDate'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_start_date, "field 'tvAltStartDate'");
    target.tvAltStartDate = finder.castView(view, R.id.tv_alt_start_date, "field 'tvAltStartDate'");
    view = finder.findRequiredView(source, R.id.ln_end_date, "field 'lnEndDate'");
    target.lnEndDate = finder.castView(view, R.id.ln_end_date, "field 'lnEndDate'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_end_date, "field 'tvAltEndDate'");
    target.tvAltEndDate = finder.castView(view, R.id.tv_alt_end_date, "field 'tvAltEndDate'");
    view = finder.findRequiredView(source, R.id.btn_savings, "field 'btnSavings'");
    target.btnSavings = finder.castView(view, R.id.btn_savings, "field 'btnSavings'");
    view = finder.findRequiredView(source, R.id.btn_draft, "field 'btnDraft'");
    target.btnDraft = finder.castView(view, R.id.btn_draft, "field 'btnDraft'");
    view = finder.findRequiredView(source, R.id.tv_permission, "field 'tvPermission'");
    target.tvPermission = finder.castView(view, R.id.tv_permission, "field 'tvPermission'");
    // The approver section binds its group, its buttons, its title, the note input and the note
    // container as independent lookups. tv_approver_title sits between rb_pending and rb_approve
    // in this sequence, but that position creates no dependency on either of them.
    view = finder.findRequiredView(source, R.id.rg_approver_status, "field 'rgApproverStatus'");
    target.rgApproverStatus = finder.castView(view, R.id.rg_approver_status, "field 'rgApproverStatus'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.tv_approver_title, "field 'tvApproverTitle'");
    target.tvApproverTitle = finder.castView(view, R.id.tv_approver_title, "field 'tvApproverTitle'");
    view = finder.findRequiredView(source, R.id.rb_approve, "field 'rbApprove'");
    target.rbApprove = finder.castView(view, R.id.rb_approve, "field 'rbApprove'");
    view = finder.findRequiredView(source, R.id.rb_reject, "field 'rbReject'");
    target.rbReject = finder.castView(view, R.id.rb_reject, "field 'rbReject'");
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
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.ln_alert_type, "field 'lnAlertType'");
    target.lnAlertType = finder.castView(view, R.id.ln_alert_type, "field 'lnAlertType'");
    // The id rg_alarm_type is stored in the field rgStatus, and the description uses the field
    // name. A missing-view error therefore says 'rgStatus', so a maintainer searching for the
    // cause must look up rg_alarm_type in the layout.
    view = finder.findRequiredView(source, R.id.rg_alarm_type, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_alarm_type, "field 'rgStatus'");
    // The five buttons rb_silent, rb_normal, rb_alert, rb_sms and rb_sos fill rdSilent through
    // rdSos in that order. Each follows the same lookup-then-cast pair and can fail independently.
    view = finder.findRequiredView(source, R.id.rb_silent, "field 'rdSilent'");
    target.rdSilent = finder.castView(view, R.id.rb_silent, "field 'rdSilent'");
    view = finder.findRequiredView(source, R.id.rb_normal, "field 'rdNormal'");
    target.rdNormal = finder.castView(view, R.id.rb_normal, "field 'rdNormal'");
    view = finder.findRequiredView(source, R.id.rb_alert, "field 'rdAlert'");
    target.rdAlert = finder.castView(view, R.id.rb_alert, "field 'rdAlert'");
    view = finder.findRequiredView(source, R.id.rb_sms, "field 'rdSms'");
    target.rdSms = finder.castView(view, R.id.rb_sms, "field 'rdSms'");
    view = finder.findRequiredView(source, R.id.rb_sos, "field 'rdSos'");
    target.rdSos = finder.castView(view, R.id.rb_sos, "field 'rdSos'");
    view = finder.findRequiredView(source, R.id.ln_object, "field 'lnObject'");
    target.lnObject = finder.castView(view, R.id.ln_object, "field 'lnObject'");
    // lv_object is cast to whatever type lvObject declares. A type mismatch between the layout and
    // the field surfaces here, naming 'lvObject'.
    view = finder.findRequiredView(source, R.id.lv_object, "field 'lvObject'");
    target.lvObject = finder.castView(view, R.id.lv_object, "field 'lvObject'");
    view = finder.findRequiredView(source, R.id.tv_add_object, "field 'tvAddObject'");
    target.tvAddObject = finder.castView(view, R.id.tv_add_object, "field 'tvAddObject'");
    view = finder.findRequiredView(source, R.id.tv_alt_locking_status, "field 'tvAltLockingStatus'");
    target.tvAltLockingStatus = finder.castView(view, R.id.tv_alt_locking_status, "field 'tvAltLockingStatus'");
    // ln_approver is the sixty-first and last binding. It comes after tv_alt_locking_status even
    // though other locking and approver views appear earlier, because each lookup stands alone and
    // the order does not matter.
    view = finder.findRequiredView(source, R.id.ln_approver, "field 'lnApprover'");
    target.lnApprover = finder.castView(view, R.id.ln_approver, "field 'lnApprover'");
  }

  /**
   * Clears the target's references to the views bound above, so the target no longer holds them.
   * No lookups happen here and the views themselves are not touched. After this call, any code
   * that reads these fields sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    // The nulling follows the same order as bind, one line for each of the sixty-one fields. A
    // field added to bind needs a matching line here, or the target keeps a reference to that view
    // after unbinding.
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnSender = null;
    target.rgAnnouncementType = null;
    target.rdNormalAnnouncement = null;
    target.rdSavingAnnouncement = null;
    target.lnMember = null;
    target.tvMember = null;
    target.rgMemberType = null;
    target.rbMember = null;
    target.rbGroup = null;
    target.etTitle = null;
    target.tvAltTitle = null;
    target.tvSelect = null;
    target.lnMessage = null;
    target.messageInput = null;
    target.etMessage = null;
    target.tvAltMessage = null;
    target.attachment = null;
    target.tvAttachmentTitle = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.lnLockingStatus = null;
    target.rgLocking = null;
    target.rbOpen = null;
    target.rbLocked = null;
    target.lnStartDate = null;
    target.tvStartDate = null;
    target.tvAltStartDate = null;
    target.lnEndDate = null;
    target.tvEndDate = null;
    target.tvAltEndDate = null;
    target.btnSavings = null;
    target.btnDraft = null;
    target.tvPermission = null;
    target.rgApproverStatus = null;
    target.rbPending = null;
    target.tvApproverTitle = null;
    target.rbApprove = null;
    target.rbReject = null;
    target.etApproverNote = null;
    target.lnApproverNote = null;
    target.tvAltApproverNote = null;
    target.lnStatus = null;
    target.tvAltStatus = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    target.lnChangeLog = null;
    target.lnAlertType = null;
    target.rgStatus = null;
    target.rdSilent = null;
    target.rdNormal = null;
    target.rdAlert = null;
    target.rdSms = null;
    target.rdSos = null;
    target.lnObject = null;
    target.lvObject = null;
    target.tvAddObject = null;
    target.tvAltLockingStatus = null;
    // lnApprover is the last field cleared, matching the final binding in bind. Once this line
    // runs, none of the fields set by bind keep their views.
    target.lnApprover = null;
  }
}
