/*
 * Connects the views of an interview scheduling screen's layout to fields of the activity that
 * shows it, using ButterKnife's binder contract. bind walks a fixed list of sixty-five layout ids,
 * asks the supplied finder for each required view and stores it on the target, cast to that
 * field's declared type. unbind sets those same sixty-five fields back to null in the same order.
 * The only state touched is the target's fields. bind must run after a layout holding all these
 * ids is in place, and unbind follows once the views should no longer be held.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Generic over T so the binder also serves subclasses of the activity. Every assignment below
 * writes a field directly without reflection, so those fields must be visible from this package.
 */
public class NewInterviewSchedularActivity$$ViewBinder<T extends NewInterviewSchedularActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local slot is reused for every lookup, so each find must be followed by its cast before
    // the next find overwrites it.
    View view;
    // Every pair below follows this pattern. findRequiredView fails with an error carrying the
    // quoted description when the id is absent from source, so it never hands back null. castView
    // then gives the view as the type of the field on the left.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    // No view here is optional: even this clear icon must exist in the layout, or the whole bind
    // stops at this point.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // The sender block and the new sender block are bound as separate fields, so both ids have to
    // be present in the layout at the same time.
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    view = finder.findRequiredView(source, R.id.ln_new_sender, "field 'lnNewSender'");
    target.lnNewSender = finder.castView(view, R.id.ln_new_sender, "field 'lnNewSender'");
    // The field name and the id differ here (ivNewProfilePc against new_iv_new_profile_pic). The
    // binding goes by the id, and renaming the field means changing this line, the description
    // string and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.new_iv_new_profile_pic, "field 'ivNewProfilePc'");
    target.ivNewProfilePc = finder.castView(view, R.id.new_iv_new_profile_pic, "field 'ivNewProfilePc'");
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.et_first_name, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.et_last_name, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.et_last_name, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile_no, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_email_Id, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email_Id, "field 'etEmail'");
    // These four inputs are cast to whatever type the activity declares for them. Changing a
    // field's type in the activity without changing the layout element makes the cast fail at
    // runtime rather than at compile time.
    view = finder.findRequiredView(source, R.id.sp_job_title, "field 'spJobTitle'");
    target.spJobTitle = finder.castView(view, R.id.sp_job_title, "field 'spJobTitle'");
    view = finder.findRequiredView(source, R.id.sp_department, "field 'spDepartment'");
    target.spDepartment = finder.castView(view, R.id.sp_department, "field 'spDepartment'");
    view = finder.findRequiredView(source, R.id.sp_interview_round, "field 'spInterviewRound'");
    target.spInterviewRound = finder.castView(view, R.id.sp_interview_round, "field 'spInterviewRound'");
    view = finder.findRequiredView(source, R.id.sp_assessment, "field 'spAssessment'");
    target.spAssessment = finder.castView(view, R.id.sp_assessment, "field 'spAssessment'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.tv_interview_panel, "field 'tvInterviewPanel'");
    target.tvInterviewPanel = finder.castView(view, R.id.tv_interview_panel, "field 'tvInterviewPanel'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'tvSkill'");
    target.tvSkill = finder.castView(view, R.id.tv_skill, "field 'tvSkill'");
    view = finder.findRequiredView(source, R.id.tv_applicant_name, "field 'tvApplicantName'");
    target.tvApplicantName = finder.castView(view, R.id.tv_applicant_name, "field 'tvApplicantName'");
    view = finder.findRequiredView(source, R.id.tv_Reporting_time, "field 'tvReportingTime'");
    target.tvReportingTime = finder.castView(view, R.id.tv_Reporting_time, "field 'tvReportingTime'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.iv_welvoria_video_call, "field 'ivWelvoriaVideoCall'");
    target.ivWelvoriaVideoCall = finder.castView(view, R.id.iv_welvoria_video_call, "field 'ivWelvoriaVideoCall'");
    view = finder.findRequiredView(source, R.id.iv_resume, "field 'ivResume'");
    target.ivResume = finder.castView(view, R.id.iv_resume, "field 'ivResume'");
    view = finder.findRequiredView(source, R.id.iv_jd_description, "field 'ivJdDescription'");
    target.ivJdDescription = finder.castView(view, R.id.iv_jd_description, "field 'ivJdDescription'");
    view = finder.findRequiredView(source, R.id.tv_interview_round, "field 'tvInterViewRound'");
    target.tvInterViewRound = finder.castView(view, R.id.tv_interview_round, "field 'tvInterViewRound'");
    view = finder.findRequiredView(source, R.id.tv_Reporting_date_time, "field 'tvReportingDateTime'");
    target.tvReportingDateTime = finder.castView(view, R.id.tv_Reporting_date_time, "field 'tvReportingDateTime'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    // The ln_list view lands in a field spelled lnlist, and the description string repeats that
    // spelling so error messages name the actual field.
    view = finder.findRequiredView(source, R.id.ln_list, "field 'lnlist'");
    target.lnlist = finder.castView(view, R.id.ln_list, "field 'lnlist'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    // The id tv_skills feeds tvSkillTitle, while tv_skill above feeds tvSkill. The two ids differ
    // by one letter and must not be swapped.
    view = finder.findRequiredView(source, R.id.tv_skills, "field 'tvSkillTitle'");
    target.tvSkillTitle = finder.castView(view, R.id.tv_skills, "field 'tvSkillTitle'");
    view = finder.findRequiredView(source, R.id.lv_skill_list, "field 'lvSkillList'");
    target.lvSkillList = finder.castView(view, R.id.lv_skill_list, "field 'lvSkillList'");
    view = finder.findRequiredView(source, R.id.ln_add_skill, "field 'lnAddSkill'");
    target.lnAddSkill = finder.castView(view, R.id.ln_add_skill, "field 'lnAddSkill'");
    view = finder.findRequiredView(source, R.id.ln_add_question, "field 'lnAddQuestion'");
    target.lnAddQuestion = finder.castView(view, R.id.ln_add_question, "field 'lnAddQuestion'");
    view = finder.findRequiredView(source, R.id.ln_approver, "field 'lnApprover'");
    target.lnApprover = finder.castView(view, R.id.ln_approver, "field 'lnApprover'");
    // The radio group and each of its four buttons are stored as separate fields, so all five ids
    // must resolve on their own.
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.rb_onhold, "field 'rbOnHold'");
    target.rbOnHold = finder.castView(view, R.id.rb_onhold, "field 'rbOnHold'");
    view = finder.findRequiredView(source, R.id.rb_approve, "field 'rbApprove'");
    target.rbApprove = finder.castView(view, R.id.rb_approve, "field 'rbApprove'");
    view = finder.findRequiredView(source, R.id.rb_reject, "field 'rbReject'");
    target.rbReject = finder.castView(view, R.id.rb_reject, "field 'rbReject'");
    view = finder.findRequiredView(source, R.id.ln_status, "field 'lnStatus'");
    target.lnStatus = finder.castView(view, R.id.ln_status, "field 'lnStatus'");
    view = finder.findRequiredView(source, R.id.tv_alt_status, "field 'tvAltStatus'");
    target.tvAltStatus = finder.castView(view, R.id.tv_alt_status, "field 'tvAltStatus'");
    view = finder.findRequiredView(source, R.id.tv_approver_title, "field 'tvApproverTitle'");
    target.tvApproverTitle = finder.castView(view, R.id.tv_approver_title, "field 'tvApproverTitle'");
    view = finder.findRequiredView(source, R.id.ln_approver_note, "field 'lnApproverNote'");
    target.lnApproverNote = finder.castView(view, R.id.ln_approver_note, "field 'lnApproverNote'");
    view = finder.findRequiredView(source, R.id.et_approver_note, "field 'etApproverNote'");
    target.etApproverNote = finder.castView(view, R.id.et_approver_note, "field 'etApproverNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    target.tvAltApproverNote = finder.castView(view, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    // Receiver views follow the same shape as the approver set above: a container, a status group
    // with three buttons instead of four, a note title, a note container, an editable note and an
    // alternate note text.
    view = finder.findRequiredView(source, R.id.ln_receiver, "field 'lnReceiver'");
    target.lnReceiver = finder.castView(view, R.id.ln_receiver, "field 'lnReceiver'");
    view = finder.findRequiredView(source, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    target.lnReceiverStatus = finder.castView(view, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    // The id tv_alt_update is stored in tvAltReceiverStatus, so code reading that field gets the
    // view with this id.
    view = finder.findRequiredView(source, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    target.tvAltReceiverStatus = finder.castView(view, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    view = finder.findRequiredView(source, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    target.rgReceiverStatus = finder.castView(view, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    // The id rb_receiver_pending is stored in rbReceiverApprove, so code reading that field gets
    // the button with this id, whatever its label.
    view = finder.findRequiredView(source, R.id.rb_receiver_pending, "field 'rbReceiverApprove'");
    target.rbReceiverApprove = finder.castView(view, R.id.rb_receiver_pending, "field 'rbReceiverApprove'");
    view = finder.findRequiredView(source, R.id.rb_update, "field 'rbUpdate'");
    target.rbUpdate = finder.castView(view, R.id.rb_update, "field 'rbUpdate'");
    view = finder.findRequiredView(source, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    target.rbReceiverReject = finder.castView(view, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    view = finder.findRequiredView(source, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    target.tvReceiverNoteTitle = finder.castView(view, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    view = finder.findRequiredView(source, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    target.lnReceiverNote = finder.castView(view, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    view = finder.findRequiredView(source, R.id.et_receiver_note, "field 'etReceiverNotes'");
    target.etReceiverNotes = finder.castView(view, R.id.et_receiver_note, "field 'etReceiverNotes'");
    view = finder.findRequiredView(source, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    target.tvAltReceiverNote = finder.castView(view, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    // Last binding: rv_skill_ist feeds rvSkillList, a skill list held alongside lvSkillList. Once
    // this line returns without throwing, every field assigned in this method is non-null.
    view = finder.findRequiredView(source, R.id.rv_skill_ist, "field 'rvSkillList'");
    target.rvSkillList = finder.castView(view, R.id.rv_skill_ist, "field 'rvSkillList'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target no longer holds the
   * views. It does not touch the finder or the views themselves, and calling it a second time only
   * writes null again.
   */
  @Override public void unbind(T target) {
    // After this point any activity code that reads these fields must handle null, since nothing
    // rebinds them until bind is called again.
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    target.scrollView = null;
    // Both sender containers are released here, just as both were required during bind.
    target.lnSender = null;
    target.lnNewSender = null;
    target.ivNewProfilePc = null;
    target.ivProfilePic = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.tvCountryCode = null;
    target.etMobile = null;
    target.etEmail = null;
    target.spJobTitle = null;
    target.spDepartment = null;
    target.spInterviewRound = null;
    target.spAssessment = null;
    target.lnAdd = null;
    target.tvInterviewPanel = null;
    target.tvDate = null;
    target.tvSkill = null;
    target.tvApplicantName = null;
    target.tvReportingTime = null;
    target.ivCall = null;
    target.ivWelvoriaVideoCall = null;
    target.ivResume = null;
    target.ivJdDescription = null;
    target.tvInterViewRound = null;
    target.tvReportingDateTime = null;
    target.tvNotes = null;
    target.tvJobTitle = null;
    target.tvLocation = null;
    target.tvDepartment = null;
    target.tvGrade = null;
    target.lnlist = null;
    target.lvList = null;
    target.tvSkillTitle = null;
    target.lvSkillList = null;
    target.lnAddSkill = null;
    target.lnAddQuestion = null;
    target.lnApprover = null;
    // The group and its buttons are cleared separately, as they were bound. A field added to bind
    // needs a matching line here, or it keeps its view after unbind.
    target.rgStatus = null;
    target.rbPending = null;
    target.rbOnHold = null;
    target.rbApprove = null;
    target.rbReject = null;
    target.lnStatus = null;
    target.tvAltStatus = null;
    target.tvApproverTitle = null;
    target.lnApproverNote = null;
    target.etApproverNote = null;
    target.tvAltApproverNote = null;
    // The receiver fields are released in the same sequence as their lookups, which keeps the two
    // lists easy to compare line by line.
    target.lnReceiver = null;
    target.lnReceiverStatus = null;
    target.tvAltReceiverStatus = null;
    target.rgReceiverStatus = null;
    target.rbReceiverApprove = null;
    target.rbUpdate = null;
    target.rbReceiverReject = null;
    target.tvReceiverNoteTitle = null;
    target.lnReceiverNote = null;
    target.etReceiverNotes = null;
    target.tvAltReceiverNote = null;
    // Last field cleared, matching the last one bound. The lists in bind and unbind must stay the
    // same length, sixty-five entries each.
    target.rvSkillList = null;
  }
}
