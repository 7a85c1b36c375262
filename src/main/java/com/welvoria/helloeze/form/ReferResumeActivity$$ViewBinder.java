/*
 * Binds the views of a referral-resume form screen to fields on a ReferResumeActivity and later
 * clears them. The bind method looks up each view by its resource ID in whatever source the finder
 * is given, checks that the view is present, casts it to the type of the matching field and stores
 * it on the target. The unbind method drops every one of those references again. The two methods
 * share no state of their own: all state lives in the target's fields, so bind must run before any
 * of those fields is read.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound lets one binder serve ReferResumeActivity and any subclass of it. Every field it
 * writes is assigned directly, so each must stay non-private and reachable from this package.
 */
public class ReferResumeActivity$$ViewBinder<T extends ReferResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView and then cast with castView to the declared type
   * of the field it is stored in. Both calls take the ID and a description of the field, which is
   * the text ButterKnife puts in its error if the view is absent or of the wrong type. Nothing
   * here registers listeners or reads values; it only fills fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to be
    // cast and stored.
    View view;
    // The quoted description must name the field being assigned. Otherwise a missing-view error
    // points a maintainer at the wrong member. It is only message text and plays no part in the
    // lookup itself.
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    // castView takes its target type from the field, so changing a field's declared type in the
    // activity silently changes what the layout widget must be.
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_name, "field 'lnName'");
    target.lnName = finder.castView(view, R.id.ln_name, "field 'lnName'");
    view = finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.et_first_name, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.et_last_name, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.et_last_name, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.tv_alt_name, "field 'tvAltName'");
    target.tvAltName = finder.castView(view, R.id.tv_alt_name, "field 'tvAltName'");
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.tv_mobile_country_code, "field 'tvMobileCountryCode'");
    target.tvMobileCountryCode = finder.castView(view, R.id.tv_mobile_country_code, "field 'tvMobileCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.tv_alt_mobile, "field 'tvAltMobile'");
    target.tvAltMobile = finder.castView(view, R.id.tv_alt_mobile, "field 'tvAltMobile'");
    view = finder.findRequiredView(source, R.id.ln_phone, "field 'lnPhone'");
    target.lnPhone = finder.castView(view, R.id.ln_phone, "field 'lnPhone'");
    // Here the ID and the field name differ. The view with ID tv_phone_country_code is stored in
    // tvCountryCode, so renaming either one means editing both the lookup and the cast line, plus
    // the matching unbind line.
    view = finder.findRequiredView(source, R.id.tv_phone_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_phone_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_alt_phone, "field 'tvAltPhone'");
    target.tvAltPhone = finder.castView(view, R.id.tv_alt_phone, "field 'tvAltPhone'");
    view = finder.findRequiredView(source, R.id.tv_email_title, "field 'tvEmailTitle'");
    target.tvEmailTitle = finder.castView(view, R.id.tv_email_title, "field 'tvEmailTitle'");
    view = finder.findRequiredView(source, R.id.ln_email, "field 'lnEmail'");
    target.lnEmail = finder.castView(view, R.id.ln_email, "field 'lnEmail'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tv_alt_email, "field 'tvAltEmail'");
    target.tvAltEmail = finder.castView(view, R.id.tv_alt_email, "field 'tvAltEmail'");
    // The ID carries a suffix that the field name lacks. The lookup matches only on
    // R.id.et_adhaar_no, so the spelling must follow the layout, not the field.
    view = finder.findRequiredView(source, R.id.et_adhaar_no, "field 'etAdhaar'");
    target.etAdhaar = finder.castView(view, R.id.et_adhaar_no, "field 'etAdhaar'");
    view = finder.findRequiredView(source, R.id.et_passport_no, "field 'etPassport'");
    target.etPassport = finder.castView(view, R.id.et_passport_no, "field 'etPassport'");
    view = finder.findRequiredView(source, R.id.ln_expiry_date, "field 'lnExpiryDate'");
    target.lnExpiryDate = finder.castView(view, R.id.ln_expiry_date, "field 'lnExpiryDate'");
    view = finder.findRequiredView(source, R.id.tv_expiry_date, "field 'tvExpiryDate'");
    target.tvExpiryDate = finder.castView(view, R.id.tv_expiry_date, "field 'tvExpiryDate'");
    // The ID spelling iv_pick_ecxpiry_date differs from the field name ivPickExpiryDate. The
    // lookup uses the ID exactly as the generated R class declares it, so it must not be respelled
    // here alone.
    view = finder.findRequiredView(source, R.id.iv_pick_ecxpiry_date, "field 'ivPickExpiryDate'");
    target.ivPickExpiryDate = finder.castView(view, R.id.iv_pick_ecxpiry_date, "field 'ivPickExpiryDate'");
    view = finder.findRequiredView(source, R.id.tv_experience_title, "field 'tvExperienceTitle'");
    target.tvExperienceTitle = finder.castView(view, R.id.tv_experience_title, "field 'tvExperienceTitle'");
    view = finder.findRequiredView(source, R.id.et_experience, "field 'etExperience'");
    target.etExperience = finder.castView(view, R.id.et_experience, "field 'etExperience'");
    view = finder.findRequiredView(source, R.id.tv_alt_experience, "field 'tvAltExperience'");
    target.tvAltExperience = finder.castView(view, R.id.tv_alt_experience, "field 'tvAltExperience'");
    view = finder.findRequiredView(source, R.id.tv_key_skills_title, "field 'tvKeySkillsTitle'");
    target.tvKeySkillsTitle = finder.castView(view, R.id.tv_key_skills_title, "field 'tvKeySkillsTitle'");
    view = finder.findRequiredView(source, R.id.ln_key_skills, "field 'lnKeySkills'");
    target.lnKeySkills = finder.castView(view, R.id.ln_key_skills, "field 'lnKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_key_skills, "field 'tvKeySkills'");
    target.tvKeySkills = finder.castView(view, R.id.tv_key_skills, "field 'tvKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_alt_key_skills, "field 'tvAltKeySkills'");
    target.tvAltKeySkills = finder.castView(view, R.id.tv_alt_key_skills, "field 'tvAltKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_attach_requirement, "field 'tvAttachRequirement'");
    target.tvAttachRequirement = finder.castView(view, R.id.tv_attach_requirement, "field 'tvAttachRequirement'");
    view = finder.findRequiredView(source, R.id.tv_profile_summery_title, "field 'tvProfileSummeryTitle'");
    target.tvProfileSummeryTitle = finder.castView(view, R.id.tv_profile_summery_title, "field 'tvProfileSummeryTitle'");
    view = finder.findRequiredView(source, R.id.ln_profile_summery, "field 'lnProfileSummery'");
    target.lnProfileSummery = finder.castView(view, R.id.ln_profile_summery, "field 'lnProfileSummery'");
    view = finder.findRequiredView(source, R.id.et_profile_summery, "field 'etProfileSummery'");
    target.etProfileSummery = finder.castView(view, R.id.et_profile_summery, "field 'etProfileSummery'");
    view = finder.findRequiredView(source, R.id.tv_alt_profile_summery, "field 'tvAltProfileSummery'");
    target.tvAltProfileSummery = finder.castView(view, R.id.tv_alt_profile_summery, "field 'tvAltProfileSummery'");
    view = finder.findRequiredView(source, R.id.tv_referred_by, "field 'tvReferredBy'");
    target.tvReferredBy = finder.castView(view, R.id.tv_referred_by, "field 'tvReferredBy'");
    view = finder.findRequiredView(source, R.id.ln_receiver, "field 'lnReceiver'");
    target.lnReceiver = finder.castView(view, R.id.ln_receiver, "field 'lnReceiver'");
    view = finder.findRequiredView(source, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    target.lnReceiverStatus = finder.castView(view, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    // The view with ID tv_alt_update is stored in tvAltReceiverStatus. The two names share
    // nothing, so searching the code by either one finds only half of this pairing.
    view = finder.findRequiredView(source, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    target.tvAltReceiverStatus = finder.castView(view, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    // The radio group and each of its four radio buttons are bound as separate required fields. A
    // layout that drops any one button fails binding, even though the group still exists.
    view = finder.findRequiredView(source, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    target.rgReceiverStatus = finder.castView(view, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    view = finder.findRequiredView(source, R.id.rb_receiver_approve, "field 'rbReceiverApprove'");
    target.rbReceiverApprove = finder.castView(view, R.id.rb_receiver_approve, "field 'rbReceiverApprove'");
    view = finder.findRequiredView(source, R.id.rb_in_process, "field 'rbInProcess'");
    target.rbInProcess = finder.castView(view, R.id.rb_in_process, "field 'rbInProcess'");
    view = finder.findRequiredView(source, R.id.rb_update, "field 'rbUpdate'");
    target.rbUpdate = finder.castView(view, R.id.rb_update, "field 'rbUpdate'");
    view = finder.findRequiredView(source, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    target.rbReceiverReject = finder.castView(view, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    // The view with ID tv_receiver_title goes into tvReceiverNoteTitle, so the field name carries
    // a word that the ID does not.
    view = finder.findRequiredView(source, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    target.tvReceiverNoteTitle = finder.castView(view, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    view = finder.findRequiredView(source, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    target.lnReceiverNote = finder.castView(view, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    // The field name is plural while its ID, et_receiver_note, is not. Keep the R.id reference and
    // the field spelling exactly as they stand.
    view = finder.findRequiredView(source, R.id.et_receiver_note, "field 'etReceiverNotes'");
    target.etReceiverNotes = finder.castView(view, R.id.et_receiver_note, "field 'etReceiverNotes'");
    view = finder.findRequiredView(source, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    target.tvAltReceiverNote = finder.castView(view, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    view = finder.findRequiredView(source, R.id.tv_status_message, "field 'tvStatusMessage'");
    target.tvStatusMessage = finder.castView(view, R.id.tv_status_message, "field 'tvStatusMessage'");
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.tv_error_message, "field 'tvErrorMessage'");
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    // Lookups run strictly in this order, and each failure throws at once. If, for example, the
    // help-form view were missing, all earlier fields would already be set while this one stayed
    // null.
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
  }

  /**
   * Sets every field that bind assigned back to null, so the target no longer holds references to
   * the bound views. After this call any read of those fields yields null until bind runs again.
   */
  @Override public void unbind(T target) {
    // The clearing order mirrors the binding order, one line per field. A field added to bind
    // needs its own line here as well, or its view reference outlives unbinding.
    target.lnAdd = null;
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnName = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.tvAltName = null;
    target.lnMobile = null;
    target.tvMobileCountryCode = null;
    target.etMobile = null;
    target.tvAltMobile = null;
    target.lnPhone = null;
    target.tvCountryCode = null;
    target.etPhone = null;
    target.tvAltPhone = null;
    target.tvEmailTitle = null;
    target.lnEmail = null;
    target.etEmail = null;
    target.tvAltEmail = null;
    target.etAdhaar = null;
    target.etPassport = null;
    target.lnExpiryDate = null;
    target.tvExpiryDate = null;
    target.ivPickExpiryDate = null;
    target.tvExperienceTitle = null;
    target.etExperience = null;
    target.tvAltExperience = null;
    target.tvKeySkillsTitle = null;
    target.lnKeySkills = null;
    target.tvKeySkills = null;
    target.tvAltKeySkills = null;
    target.tvAttachRequirement = null;
    target.tvProfileSummeryTitle = null;
    target.lnProfileSummery = null;
    target.etProfileSummery = null;
    target.tvAltProfileSummery = null;
    target.tvReferredBy = null;
    target.lnReceiver = null;
    target.lnReceiverStatus = null;
    target.tvAltReceiverStatus = null;
    target.rgReceiverStatus = null;
    target.rbReceiverApprove = null;
    target.rbInProcess = null;
    target.rbUpdate = null;
    target.rbReceiverReject = null;
    target.tvReceiverNoteTitle = null;
    target.lnReceiverNote = null;
    target.etReceiverNotes = null;
    target.tvAltReceiverNote = null;
    target.tvStatusMessage = null;
    target.tvErrorMessage = null;
    target.lnChangeLog = null;
    target.lnHelpForm = null;
    // This is the last of the 54 fields, matching the 54 lookups in bind one for one.
    target.tvHelpForm = null;
  }
}
