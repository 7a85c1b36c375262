/*
 * Connects the fields of the request screen to the views of its inflated layout and later releases
 * them. A caller hands `bind` a finder, the screen object and a source; for each layout id, in
 * turn, the finder looks up the view and casts it to the type of the matching field, which is then
 * assigned. `unbind` nulls the same fields so the screen stops holding view references. `bind`
 * must run after the layout is in place and before any code reads these fields, and `unbind` only
 * after the last such read.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound lets this binder serve the screen class or any subclass of it, and it touches the
 * fields directly as `target.x`. Every field it assigns must therefore be visible from this
 * package, so a bound field can never be made private. Each field appears exactly twice in this
 * class, once in `bind` and once in `unbind`. A field added to or removed from the screen's
 * bindings has to change in both places, or the two lists drift apart.
 */
public class ManpowerRequestActivity$$ViewBinder<T extends com.welvoria.helloeze.form.ManpowerRequestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves every bound view from `source` in one straight pass with no branches or loops.
   * `findRequiredView` throws an IllegalStateException when the id has no view in the source.
   * `castView` throws one when the view's class does not fit the field. Both put the quoted
   * description, such as "field 'lnOldForm'", into the message. A failure stops the pass at once:
   * fields earlier in the list are already set, while later ones keep their old value, usually
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup result is consumed by the `castView` call
    // right after it and never read again, so reusing the variable carries nothing from one pair
    // to the next.
    View view;
    // A worked pair: the finder searches `source` for R.id.ln_old_form. If the layout has no view
    // with that id, the exception message names lnOldForm. If it does, `castView` casts the view
    // to whatever type lnOldForm is declared with, through generic inference from the assignment.
    // The field's declaration, not this line, decides which view class is accepted.
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    // The cast target comes from ivClear's declared type. If the layout later swaps the element at
    // R.id.iv_clear for another class, binding fails here rather than on the first use of ivClear.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // The contact-branch container and the contact-selection container are looked up separately,
    // so they must carry distinct ids in the layout. The screen can then show or hide each one
    // independently, because each field holds its own view reference.
    view = finder.findRequiredView(source, R.id.ln_contact_branch, "field 'lnContactBranch'");
    target.lnContactBranch = finder.castView(view, R.id.ln_contact_branch, "field 'lnContactBranch'");
    view = finder.findRequiredView(source, R.id.ln_select_contact, "field 'lnSelectContact'");
    target.lnSelectContact = finder.castView(view, R.id.ln_select_contact, "field 'lnSelectContact'");
    // The four template views each have their own id, and R.id.et_template fills etJobTemplate. If
    // the layout is edited so that any of these ids disappears, every later line stops binding.
    // The first absent id is the one the exception reports.
    view = finder.findRequiredView(source, R.id.ln_jd_template, "field 'lnJdTemplate'");
    target.lnJdTemplate = finder.castView(view, R.id.ln_jd_template, "field 'lnJdTemplate'");
    view = finder.findRequiredView(source, R.id.ln_template, "field 'lnTemplate'");
    target.lnTemplate = finder.castView(view, R.id.ln_template, "field 'lnTemplate'");
    view = finder.findRequiredView(source, R.id.tv_alt_jd_template, "field 'tvAltJdTemplate'");
    target.tvAltJdTemplate = finder.castView(view, R.id.tv_alt_jd_template, "field 'tvAltJdTemplate'");
    view = finder.findRequiredView(source, R.id.et_template, "field 'etJobTemplate'");
    target.etJobTemplate = finder.castView(view, R.id.et_template, "field 'etJobTemplate'");
    // From this point the lookups follow the layout's form sections. Their order has no effect on
    // the result unless a lookup fails, because no line here reads a field set by an earlier one.
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    // The branch section binds three views: an outer container, an inner container and a secondary
    // text view. The same id leads to the same view, so two fields given one id would share that
    // view; each id here is used once.
    view = finder.findRequiredView(source, R.id.ln_branch_main, "field 'lnBranchMain'");
    target.lnBranchMain = finder.castView(view, R.id.ln_branch_main, "field 'lnBranchMain'");
    view = finder.findRequiredView(source, R.id.ln_branch, "field 'lnBranch'");
    target.lnBranch = finder.castView(view, R.id.ln_branch, "field 'lnBranch'");
    view = finder.findRequiredView(source, R.id.tv_alt_branch, "field 'tvAltBranch'");
    target.tvAltBranch = finder.castView(view, R.id.tv_alt_branch, "field 'tvAltBranch'");
    // Title, job type and client-title follow the same container plus secondary-text pattern. The
    // screen can change each piece on its own as long as the layout keeps all of these ids
    // present.
    view = finder.findRequiredView(source, R.id.ln_title, "field 'lnTitle'");
    target.lnTitle = finder.castView(view, R.id.ln_title, "field 'lnTitle'");
    view = finder.findRequiredView(source, R.id.tv_alt_title, "field 'tvAltTitle'");
    target.tvAltTitle = finder.castView(view, R.id.tv_alt_title, "field 'tvAltTitle'");
    view = finder.findRequiredView(source, R.id.ln_job_type, "field 'lnJobType'");
    target.lnJobType = finder.castView(view, R.id.ln_job_type, "field 'lnJobType'");
    view = finder.findRequiredView(source, R.id.tv_alt_job_type, "field 'tvAltJobType'");
    target.tvAltJobType = finder.castView(view, R.id.tv_alt_job_type, "field 'tvAltJobType'");
    view = finder.findRequiredView(source, R.id.ln_client_title, "field 'lnClientTitle'");
    target.lnClientTitle = finder.castView(view, R.id.ln_client_title, "field 'lnClientTitle'");
    view = finder.findRequiredView(source, R.id.tv_alt_internal_client, "field 'tvAltInternalClient'");
    target.tvAltInternalClient = finder.castView(view, R.id.tv_alt_internal_client, "field 'tvAltInternalClient'");
    // The JD-template view is bound here, away from the other template views above. Its position
    // in the list matters only for which exception appears first when several ids are absent.
    view = finder.findRequiredView(source, R.id.sp_jd_template, "field 'spJdTemplate'");
    target.spJdTemplate = finder.castView(view, R.id.sp_jd_template, "field 'spJdTemplate'");
    // The id and field names differ here. R.id.tv_alt_priority is stored in tvAltPurpose, and the
    // description string quotes the field name. Binding goes by id alone, so tvAltPurpose holds
    // whatever view the layout gives that id. Renaming either side means updating this line and
    // the matching null in `unbind`.
    view = finder.findRequiredView(source, R.id.tv_alt_priority, "field 'tvAltPurpose'");
    target.tvAltPurpose = finder.castView(view, R.id.tv_alt_priority, "field 'tvAltPurpose'");
    view = finder.findRequiredView(source, R.id.ln_purpose, "field 'lnPurpose'");
    target.lnPurpose = finder.castView(view, R.id.ln_purpose, "field 'lnPurpose'");
    view = finder.findRequiredView(source, R.id.ln_segment, "field 'lnSegment'");
    target.lnSegment = finder.castView(view, R.id.ln_segment, "field 'lnSegment'");
    // The group and its two buttons are bound under names that differ from their ids.
    // R.id.rg_priority goes into segmentedGroup, R.id.rb_normal into rbInternal and R.id.rb_high
    // into rbClient. Code that reads rbInternal therefore gets the view with id rb_normal.
    view = finder.findRequiredView(source, R.id.rg_priority, "field 'segmentedGroup'");
    target.segmentedGroup = finder.castView(view, R.id.rg_priority, "field 'segmentedGroup'");
    view = finder.findRequiredView(source, R.id.rb_normal, "field 'rbInternal'");
    target.rbInternal = finder.castView(view, R.id.rb_normal, "field 'rbInternal'");
    view = finder.findRequiredView(source, R.id.rb_high, "field 'rbClient'");
    target.rbClient = finder.castView(view, R.id.rb_high, "field 'rbClient'");
    // The add-job-title view and four selector views are bound in a row. If the layout uses a
    // different element class for any of them, `castView` rejects it against the field's declared
    // type, and the message quotes that field.
    view = finder.findRequiredView(source, R.id.tv_add_job_title, "field 'tvAddJobTitle'");
    target.tvAddJobTitle = finder.castView(view, R.id.tv_add_job_title, "field 'tvAddJobTitle'");
    view = finder.findRequiredView(source, R.id.sp_job_title, "field 'spJobTitle'");
    target.spJobTitle = finder.castView(view, R.id.sp_job_title, "field 'spJobTitle'");
    view = finder.findRequiredView(source, R.id.sp_job_type, "field 'spJobType'");
    target.spJobType = finder.castView(view, R.id.sp_job_type, "field 'spJobType'");
    view = finder.findRequiredView(source, R.id.sp_client_title, "field 'spClientUnit'");
    target.spClientUnit = finder.castView(view, R.id.sp_client_title, "field 'spClientUnit'");
    view = finder.findRequiredView(source, R.id.sp_branch, "field 'spBranch'");
    target.spBranch = finder.castView(view, R.id.sp_branch, "field 'spBranch'");
    // The internal container and its text views are separate fields. Hiding the container leaves
    // the text views bound, because binding holds references and does not depend on visibility.
    view = finder.findRequiredView(source, R.id.ln_internal, "field 'lnInternal'");
    target.lnInternal = finder.castView(view, R.id.ln_internal, "field 'lnInternal'");
    view = finder.findRequiredView(source, R.id.tv_internal, "field 'tvInternal'");
    target.tvInternal = finder.castView(view, R.id.tv_internal, "field 'tvInternal'");
    view = finder.findRequiredView(source, R.id.tv_client, "field 'tvClient'");
    target.tvClient = finder.castView(view, R.id.tv_client, "field 'tvClient'");
    view = finder.findRequiredView(source, R.id.tv_contacts, "field 'tvContacts'");
    target.tvContacts = finder.castView(view, R.id.tv_contacts, "field 'tvContacts'");
    view = finder.findRequiredView(source, R.id.tv_branches, "field 'tvBranches'");
    target.tvBranches = finder.castView(view, R.id.tv_branches, "field 'tvBranches'");
    // The job-code block binds a container, an input, two action text views and a secondary text
    // view. R.id.tv_get_code lands in tvGetJobCode and R.id.tv_validate_code lands in
    // tvValidateJobCode. Click handling for these is not set in this class.
    view = finder.findRequiredView(source, R.id.ln_job_code, "field 'lnJobCode'");
    target.lnJobCode = finder.castView(view, R.id.ln_job_code, "field 'lnJobCode'");
    view = finder.findRequiredView(source, R.id.et_job_code, "field 'etJobCode'");
    target.etJobCode = finder.castView(view, R.id.et_job_code, "field 'etJobCode'");
    view = finder.findRequiredView(source, R.id.tv_contact_title, "field 'tvContactTitle'");
    target.tvContactTitle = finder.castView(view, R.id.tv_contact_title, "field 'tvContactTitle'");
    view = finder.findRequiredView(source, R.id.tv_select_contact, "field 'tvSelectContact'");
    target.tvSelectContact = finder.castView(view, R.id.tv_select_contact, "field 'tvSelectContact'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetJobCode'");
    target.tvGetJobCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetJobCode'");
    view = finder.findRequiredView(source, R.id.tv_validate_code, "field 'tvValidateJobCode'");
    target.tvValidateJobCode = finder.castView(view, R.id.tv_validate_code, "field 'tvValidateJobCode'");
    view = finder.findRequiredView(source, R.id.tv_alt_job_code, "field 'tvAltJobCode'");
    target.tvAltJobCode = finder.castView(view, R.id.tv_alt_job_code, "field 'tvAltJobCode'");
    // The position counter binds an increase container, a decrease container and the input between
    // them. Only references are set here. How the count changes is up to the screen's own code.
    view = finder.findRequiredView(source, R.id.ln_position, "field 'lnPosition'");
    target.lnPosition = finder.castView(view, R.id.ln_position, "field 'lnPosition'");
    view = finder.findRequiredView(source, R.id.ln_position_increase, "field 'lnPositionIncrease'");
    target.lnPositionIncrease = finder.castView(view, R.id.ln_position_increase, "field 'lnPositionIncrease'");
    view = finder.findRequiredView(source, R.id.ln_position_decrease, "field 'lnPositionDecrease'");
    target.lnPositionDecrease = finder.castView(view, R.id.ln_position_decrease, "field 'lnPositionDecrease'");
    view = finder.findRequiredView(source, R.id.et_position, "field 'etPosition'");
    target.etPosition = finder.castView(view, R.id.et_position, "field 'etPosition'");
    view = finder.findRequiredView(source, R.id.tv_alt_position, "field 'tvAltPosition'");
    target.tvAltPosition = finder.castView(view, R.id.tv_alt_position, "field 'tvAltPosition'");
    // The extended and sub containers are bound next to the description views.
    // R.id.ln_job_description fills lnDescription, not lnJobDescription, which is bound near the
    // end from a different id.
    view = finder.findRequiredView(source, R.id.ln_extended, "field 'lnExtended'");
    target.lnExtended = finder.castView(view, R.id.ln_extended, "field 'lnExtended'");
    view = finder.findRequiredView(source, R.id.ln_sub, "field 'lnSub'");
    target.lnSub = finder.castView(view, R.id.ln_sub, "field 'lnSub'");
    view = finder.findRequiredView(source, R.id.tv_extended, "field 'tvExtended'");
    target.tvExtended = finder.castView(view, R.id.tv_extended, "field 'tvExtended'");
    view = finder.findRequiredView(source, R.id.tv_job_description_title, "field 'tvDescriptionTitle'");
    target.tvDescriptionTitle = finder.castView(view, R.id.tv_job_description_title, "field 'tvDescriptionTitle'");
    view = finder.findRequiredView(source, R.id.et_job_description, "field 'etJobDescription'");
    target.etJobDescription = finder.castView(view, R.id.et_job_description, "field 'etJobDescription'");
    view = finder.findRequiredView(source, R.id.ln_job_description, "field 'lnDescription'");
    target.lnDescription = finder.castView(view, R.id.ln_job_description, "field 'lnDescription'");
    view = finder.findRequiredView(source, R.id.tv_alt_job_description, "field 'tvAltDescription'");
    target.tvAltDescription = finder.castView(view, R.id.tv_alt_job_description, "field 'tvAltDescription'");
    // The experience range uses two inputs, from and to, plus one secondary text view. Nothing in
    // this class checks or links their values.
    view = finder.findRequiredView(source, R.id.ln_experience, "field 'lnExperience'");
    target.lnExperience = finder.castView(view, R.id.ln_experience, "field 'lnExperience'");
    view = finder.findRequiredView(source, R.id.et_from_experience, "field 'etFromExperience'");
    target.etFromExperience = finder.castView(view, R.id.et_from_experience, "field 'etFromExperience'");
    view = finder.findRequiredView(source, R.id.et_to_experience, "field 'etToExperience'");
    target.etToExperience = finder.castView(view, R.id.et_to_experience, "field 'etToExperience'");
    view = finder.findRequiredView(source, R.id.tv_alt_experience, "field 'tvAltExperience'");
    target.tvAltExperience = finder.castView(view, R.id.tv_alt_experience, "field 'tvAltExperience'");
    // The skill views come in pairs of a main view and a secondary text view. The industries
    // secondary view sits among them in the list. R.id.et_other_skills fills etOtherskills,
    // written with a lowercase s as the field is declared. Its container, lnOtherSkills, is bound
    // much further down.
    view = finder.findRequiredView(source, R.id.ln_key_skills, "field 'lnKeySkills'");
    target.lnKeySkills = finder.castView(view, R.id.ln_key_skills, "field 'lnKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_key_skills, "field 'tvKeySkills'");
    target.tvKeySkills = finder.castView(view, R.id.tv_key_skills, "field 'tvKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_alt_key_skills, "field 'tvAltKeySkills'");
    target.tvAltKeySkills = finder.castView(view, R.id.tv_alt_key_skills, "field 'tvAltKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_alt_industries, "field 'tvAltIndustries'");
    target.tvAltIndustries = finder.castView(view, R.id.tv_alt_industries, "field 'tvAltIndustries'");
    view = finder.findRequiredView(source, R.id.tv_secondary_skills, "field 'tvSecondarySkills'");
    target.tvSecondarySkills = finder.castView(view, R.id.tv_secondary_skills, "field 'tvSecondarySkills'");
    view = finder.findRequiredView(source, R.id.tv_alt_secondary_skills, "field 'tvAltSecondarySkills'");
    target.tvAltSecondarySkills = finder.castView(view, R.id.tv_alt_secondary_skills, "field 'tvAltSecondarySkills'");
    view = finder.findRequiredView(source, R.id.et_other_skills, "field 'etOtherskills'");
    target.etOtherskills = finder.castView(view, R.id.et_other_skills, "field 'etOtherskills'");
    view = finder.findRequiredView(source, R.id.tv_alt_other_skills, "field 'tvAltOtherSkills'");
    target.tvAltOtherSkills = finder.castView(view, R.id.tv_alt_other_skills, "field 'tvAltOtherSkills'");
    // The internal button container and the interview-panel and team-member text views are bound
    // from their ids. The id tv_interview_pannel is matched exactly as written, so the layout must
    // use the same spelling.
    view = finder.findRequiredView(source, R.id.ln_internal_btn, "field 'lnInternalBtn'");
    target.lnInternalBtn = finder.castView(view, R.id.ln_internal_btn, "field 'lnInternalBtn'");
    view = finder.findRequiredView(source, R.id.tv_interview_pannel, "field 'tvInterviewPanel'");
    target.tvInterviewPanel = finder.castView(view, R.id.tv_interview_pannel, "field 'tvInterviewPanel'");
    view = finder.findRequiredView(source, R.id.tv_team_members, "field 'tvTeamMember'");
    target.tvTeamMember = finder.castView(view, R.id.tv_team_members, "field 'tvTeamMember'");
    // The salary range binds minimum and maximum inputs, each with its own secondary text view.
    // Ordering between minimum and maximum is not enforced here, since only references are stored.
    view = finder.findRequiredView(source, R.id.ln_salary_range, "field 'lnSalaryRange'");
    target.lnSalaryRange = finder.castView(view, R.id.ln_salary_range, "field 'lnSalaryRange'");
    view = finder.findRequiredView(source, R.id.et_min_salary, "field 'etMinSalary'");
    target.etMinSalary = finder.castView(view, R.id.et_min_salary, "field 'etMinSalary'");
    view = finder.findRequiredView(source, R.id.tv_alt_min_salary, "field 'tvAltMinSalary'");
    target.tvAltMinSalary = finder.castView(view, R.id.tv_alt_min_salary, "field 'tvAltMinSalary'");
    view = finder.findRequiredView(source, R.id.et_max_salary, "field 'etMaxSalary'");
    target.etMaxSalary = finder.castView(view, R.id.et_max_salary, "field 'etMaxSalary'");
    view = finder.findRequiredView(source, R.id.tv_alt_max_salary, "field 'tvAltMaxSalary'");
    target.tvAltMaxSalary = finder.castView(view, R.id.tv_alt_max_salary, "field 'tvAltMaxSalary'");
    view = finder.findRequiredView(source, R.id.In_currency, "field 'InCurrency'");
    target.InCurrency = finder.castView(view, R.id.In_currency, "field 'InCurrency'");
    view = finder.findRequiredView(source, R.id.sp_currency_type, "field 'spCurrency'");
    target.spCurrency = finder.castView(view, R.id.sp_currency_type, "field 'spCurrency'");
    view = finder.findRequiredView(source, R.id.sp_currency_month_year, "field 'spCurrencyMonthYear'");
    target.spCurrencyMonthYear = finder.castView(view, R.id.sp_currency_month_year, "field 'spCurrencyMonthYear'");
    view = finder.findRequiredView(source, R.id.In_Currency_Month_Year, "field 'InCurrencyMonthYear'");
    target.InCurrencyMonthYear = finder.castView(view, R.id.In_Currency_Month_Year, "field 'InCurrencyMonthYear'");
    view = finder.findRequiredView(source, R.id.In_Currency_Unit, "field 'INCurrencyUnit'");
    target.INCurrencyUnit = finder.castView(view, R.id.In_Currency_Unit, "field 'INCurrencyUnit'");
    view = finder.findRequiredView(source, R.id.sp_currency_unit, "field 'spCurrencyUnit'");
    target.spCurrencyUnit = finder.castView(view, R.id.sp_currency_unit, "field 'spCurrencyUnit'");
    // These three secondary text views go with the currency type, unit and period selectors above.
    // The period id is spelled tv_alt_currrency_month_year with three r's, and the lookup needs
    // that exact spelling. R.id.tv_alt_currency_type fills tvAltCurrenctType, as the field is
    // named.
    view = finder.findRequiredView(source, R.id.tv_alt_currency_type, "field 'tvAltCurrenctType'");
    target.tvAltCurrenctType = finder.castView(view, R.id.tv_alt_currency_type, "field 'tvAltCurrenctType'");
    view = finder.findRequiredView(source, R.id.tv_alt_currency_unit, "field 'tvAltCurrencyUnit'");
    target.tvAltCurrencyUnit = finder.castView(view, R.id.tv_alt_currency_unit, "field 'tvAltCurrencyUnit'");
    view = finder.findRequiredView(source, R.id.tv_alt_currrency_month_year, "field 'tvAltCurrencyMonthYear'");
    target.tvAltCurrencyMonthYear = finder.castView(view, R.id.tv_alt_currrency_month_year, "field 'tvAltCurrencyMonthYear'");
    // The salary-detail text view is bound first, then the sender-note block: a title text view, a
    // container, an input and a secondary text view.
    view = finder.findRequiredView(source, R.id.tv_salary_detail, "field 'tvSalaryDetail'");
    target.tvSalaryDetail = finder.castView(view, R.id.tv_salary_detail, "field 'tvSalaryDetail'");
    view = finder.findRequiredView(source, R.id.tv_sender_title, "field 'tvSenderNoteTitle'");
    target.tvSenderNoteTitle = finder.castView(view, R.id.tv_sender_title, "field 'tvSenderNoteTitle'");
    view = finder.findRequiredView(source, R.id.ln_sender_note, "field 'lnSenderNote'");
    target.lnSenderNote = finder.castView(view, R.id.ln_sender_note, "field 'lnSenderNote'");
    view = finder.findRequiredView(source, R.id.et_sender_note, "field 'etSenderNote'");
    target.etSenderNote = finder.castView(view, R.id.et_sender_note, "field 'etSenderNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_sender_note, "field 'tvAltSenderNote'");
    target.tvAltSenderNote = finder.castView(view, R.id.tv_alt_sender_note, "field 'tvAltSenderNote'");
    // The approver status group has four buttons, each kept in its own field. Callers can check or
    // read any button directly instead of searching the group's children.
    view = finder.findRequiredView(source, R.id.ln_approver, "field 'lnApprover'");
    target.lnApprover = finder.castView(view, R.id.ln_approver, "field 'lnApprover'");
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
    // The approver-note block repeats the sender-note layout pattern: title, container, input and
    // secondary text view, each with its own id.
    view = finder.findRequiredView(source, R.id.tv_approver_title, "field 'tvApproverTitle'");
    target.tvApproverTitle = finder.castView(view, R.id.tv_approver_title, "field 'tvApproverTitle'");
    view = finder.findRequiredView(source, R.id.ln_approver_note, "field 'lnApproverNote'");
    target.lnApproverNote = finder.castView(view, R.id.ln_approver_note, "field 'lnApproverNote'");
    view = finder.findRequiredView(source, R.id.et_approver_note, "field 'etApproverNote'");
    target.etApproverNote = finder.castView(view, R.id.et_approver_note, "field 'etApproverNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    target.tvAltApproverNote = finder.castView(view, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    // The receiver block binds two containers and the receiver's interview-panel and team-member
    // text views. These are separate from the sender-side views with similar names above.
    // R.id.tv_alt_update fills tvAltReceiverStatus.
    view = finder.findRequiredView(source, R.id.ln_receiver, "field 'lnReceiver'");
    target.lnReceiver = finder.castView(view, R.id.ln_receiver, "field 'lnReceiver'");
    view = finder.findRequiredView(source, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    target.lnReceiverStatus = finder.castView(view, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    view = finder.findRequiredView(source, R.id.tv_rec_interview_pannel, "field 'tvRecInterviewPanel'");
    target.tvRecInterviewPanel = finder.castView(view, R.id.tv_rec_interview_pannel, "field 'tvRecInterviewPanel'");
    view = finder.findRequiredView(source, R.id.tv_rec_team_members, "field 'tvRecTeamMember'");
    target.tvRecTeamMember = finder.castView(view, R.id.tv_rec_team_members, "field 'tvRecTeamMember'");
    view = finder.findRequiredView(source, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    target.tvAltReceiverStatus = finder.castView(view, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    // The receiver status group and its four buttons are held as individual fields, the same way
    // as the approver group. The update button comes from R.id.rb_update.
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
    // R.id.et_receiver_note fills etReceiverNotes, plural, as the field is declared. The
    // description string quotes that plural name in any exception message.
    view = finder.findRequiredView(source, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    target.tvReceiverNoteTitle = finder.castView(view, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    view = finder.findRequiredView(source, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    target.lnReceiverNote = finder.castView(view, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    view = finder.findRequiredView(source, R.id.et_receiver_note, "field 'etReceiverNotes'");
    target.etReceiverNotes = finder.castView(view, R.id.et_receiver_note, "field 'etReceiverNotes'");
    view = finder.findRequiredView(source, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    target.tvAltReceiverNote = finder.castView(view, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    // The filled-position counter mirrors the position counter above: increase and decrease
    // containers around an input. Its ids are ln_filled_increase, ln_filled_decrease and
    // et_filled, while the fields use longer names.
    view = finder.findRequiredView(source, R.id.ln_position_filled, "field 'lnPositionFilled'");
    target.lnPositionFilled = finder.castView(view, R.id.ln_position_filled, "field 'lnPositionFilled'");
    view = finder.findRequiredView(source, R.id.tv_alt_position_filled, "field 'tvAltPositionFilled'");
    target.tvAltPositionFilled = finder.castView(view, R.id.tv_alt_position_filled, "field 'tvAltPositionFilled'");
    view = finder.findRequiredView(source, R.id.ln_filled_increase, "field 'lnPositionFilledIncrease'");
    target.lnPositionFilledIncrease = finder.castView(view, R.id.ln_filled_increase, "field 'lnPositionFilledIncrease'");
    view = finder.findRequiredView(source, R.id.ln_filled_decrease, "field 'lnPositionFilledDecrease'");
    target.lnPositionFilledDecrease = finder.castView(view, R.id.ln_filled_decrease, "field 'lnPositionFilledDecrease'");
    view = finder.findRequiredView(source, R.id.et_filled, "field 'etPositionFilled'");
    target.etPositionFilled = finder.castView(view, R.id.et_filled, "field 'etPositionFilled'");
    // The status and error message text views are bound like any other field. Whether and when
    // they show is left to the screen.
    view = finder.findRequiredView(source, R.id.tv_status_message, "field 'tvStatusMessage'");
    target.tvStatusMessage = finder.castView(view, R.id.tv_status_message, "field 'tvStatusMessage'");
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.tv_error_message, "field 'tvErrorMessage'");
    // The change-log, help and attachment containers come next, together with hsvMain, lnMain and
    // lnAdd. These references live until `unbind`, even if the screen replaces their children.
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    view = finder.findRequiredView(source, R.id.ln_attachment, "field 'lnAttachment'");
    target.lnAttachment = finder.castView(view, R.id.ln_attachment, "field 'lnAttachment'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    // R.id.tv_select_industries fills tvIndustryType, so the field's name and the id's name
    // differ. The expiry-date and industry containers follow. Then come two pairs of education and
    // location text views, plain and "normal", inside one shared container.
    view = finder.findRequiredView(source, R.id.tv_expiry_date, "field 'tvExpiryDate'");
    target.tvExpiryDate = finder.castView(view, R.id.tv_expiry_date, "field 'tvExpiryDate'");
    view = finder.findRequiredView(source, R.id.tv_select_industries, "field 'tvIndustryType'");
    target.tvIndustryType = finder.castView(view, R.id.tv_select_industries, "field 'tvIndustryType'");
    view = finder.findRequiredView(source, R.id.ln_expiry_date, "field 'lnExpiryDate'");
    target.lnExpiryDate = finder.castView(view, R.id.ln_expiry_date, "field 'lnExpiryDate'");
    view = finder.findRequiredView(source, R.id.ln_industry_main, "field 'lnIndustryMain'");
    target.lnIndustryMain = finder.castView(view, R.id.ln_industry_main, "field 'lnIndustryMain'");
    view = finder.findRequiredView(source, R.id.tv_template, "field 'tvTemplate'");
    target.tvTemplate = finder.castView(view, R.id.tv_template, "field 'tvTemplate'");
    view = finder.findRequiredView(source, R.id.tv_education_type, "field 'tvEducationType'");
    target.tvEducationType = finder.castView(view, R.id.tv_education_type, "field 'tvEducationType'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_education_type_normal, "field 'tvEducationTypeNormal'");
    target.tvEducationTypeNormal = finder.castView(view, R.id.tv_education_type_normal, "field 'tvEducationTypeNormal'");
    view = finder.findRequiredView(source, R.id.tv_location_normal, "field 'tvLocationNormal'");
    target.tvLocationNormal = finder.castView(view, R.id.tv_location_normal, "field 'tvLocationNormal'");
    view = finder.findRequiredView(source, R.id.ln_edu_location, "field 'lnEduLocation'");
    target.lnEduLocation = finder.castView(view, R.id.ln_edu_location, "field 'lnEduLocation'");
    // From here, each organisational field is bound as a block of five views in a fixed order:
    // label, selector, container, secondary text view and outer main container. The vertical block
    // is the first of these. A layout that drops any of its five ids stops binding for all blocks
    // below.
    view = finder.findRequiredView(source, R.id.tv_vertical, "field 'tvVertical'");
    target.tvVertical = finder.castView(view, R.id.tv_vertical, "field 'tvVertical'");
    view = finder.findRequiredView(source, R.id.sp_vertical, "field 'spVertical'");
    target.spVertical = finder.castView(view, R.id.sp_vertical, "field 'spVertical'");
    view = finder.findRequiredView(source, R.id.ln_vertical, "field 'lnVertical'");
    target.lnVertical = finder.castView(view, R.id.ln_vertical, "field 'lnVertical'");
    view = finder.findRequiredView(source, R.id.tv_alt_vertical, "field 'tvAltVertical'");
    target.tvAltVertical = finder.castView(view, R.id.tv_alt_vertical, "field 'tvAltVertical'");
    view = finder.findRequiredView(source, R.id.ln_vertical_main, "field 'lnVerticalMain'");
    target.lnVerticalMain = finder.castView(view, R.id.ln_vertical_main, "field 'lnVerticalMain'");
    // Department repeats the five-view pattern, so each of its five fields is set in the same
    // order. The same ordering holds for the sub-department block that follows.
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.sp_department, "field 'spDepartment'");
    target.spDepartment = finder.castView(view, R.id.sp_department, "field 'spDepartment'");
    view = finder.findRequiredView(source, R.id.ln_department, "field 'lnDepartment'");
    target.lnDepartment = finder.castView(view, R.id.ln_department, "field 'lnDepartment'");
    view = finder.findRequiredView(source, R.id.tv_alt_department, "field 'tvAltDepartment'");
    target.tvAltDepartment = finder.castView(view, R.id.tv_alt_department, "field 'tvAltDepartment'");
    view = finder.findRequiredView(source, R.id.ln_department_main, "field 'lnDepartmentMain'");
    target.lnDepartmentMain = finder.castView(view, R.id.ln_department_main, "field 'lnDepartmentMain'");
    view = finder.findRequiredView(source, R.id.tv_sub_department, "field 'tvSubDepartment'");
    target.tvSubDepartment = finder.castView(view, R.id.tv_sub_department, "field 'tvSubDepartment'");
    view = finder.findRequiredView(source, R.id.sp_sub_department, "field 'spSubDepartment'");
    target.spSubDepartment = finder.castView(view, R.id.sp_sub_department, "field 'spSubDepartment'");
    view = finder.findRequiredView(source, R.id.ln_sub_department, "field 'lnSubDepartment'");
    target.lnSubDepartment = finder.castView(view, R.id.ln_sub_department, "field 'lnSubDepartment'");
    view = finder.findRequiredView(source, R.id.tv_alt_sub_department, "field 'tvAltSubDepartment'");
    target.tvAltSubDepartment = finder.castView(view, R.id.tv_alt_sub_department, "field 'tvAltSubDepartment'");
    view = finder.findRequiredView(source, R.id.ln_sub_department_main, "field 'lnSubDepartmentMain'");
    target.lnSubDepartmentMain = finder.castView(view, R.id.ln_sub_department_main, "field 'lnSubDepartmentMain'");
    // Business unit and region each follow the five-view order. A new block of the same kind would
    // need five lookups here and five nulls in `unbind`.
    view = finder.findRequiredView(source, R.id.tv_business_unit, "field 'tvBusinessUnit'");
    target.tvBusinessUnit = finder.castView(view, R.id.tv_business_unit, "field 'tvBusinessUnit'");
    view = finder.findRequiredView(source, R.id.sp_business_unit, "field 'spBusinessUnit'");
    target.spBusinessUnit = finder.castView(view, R.id.sp_business_unit, "field 'spBusinessUnit'");
    view = finder.findRequiredView(source, R.id.ln_business_unit, "field 'lnBusinessUnit'");
    target.lnBusinessUnit = finder.castView(view, R.id.ln_business_unit, "field 'lnBusinessUnit'");
    view = finder.findRequiredView(source, R.id.tv_alt_business_unit, "field 'tvAltBusinessUnit'");
    target.tvAltBusinessUnit = finder.castView(view, R.id.tv_alt_business_unit, "field 'tvAltBusinessUnit'");
    view = finder.findRequiredView(source, R.id.ln_business_unit_main, "field 'lnBusinessUnitMain'");
    target.lnBusinessUnitMain = finder.castView(view, R.id.ln_business_unit_main, "field 'lnBusinessUnitMain'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion'");
    target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
    view = finder.findRequiredView(source, R.id.sp_region, "field 'spRegion'");
    target.spRegion = finder.castView(view, R.id.sp_region, "field 'spRegion'");
    view = finder.findRequiredView(source, R.id.ln_region, "field 'lnRegion'");
    target.lnRegion = finder.castView(view, R.id.ln_region, "field 'lnRegion'");
    view = finder.findRequiredView(source, R.id.tv_alt_region, "field 'tvAltRegion'");
    target.tvAltRegion = finder.castView(view, R.id.tv_alt_region, "field 'tvAltRegion'");
    view = finder.findRequiredView(source, R.id.ln_region_main, "field 'lnRegionMain'");
    target.lnRegionMain = finder.castView(view, R.id.ln_region_main, "field 'lnRegionMain'");
    // Circle, work location and city keep the same five-view order. Only their id stems differ.
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle'");
    target.tvCircle = finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
    view = finder.findRequiredView(source, R.id.sp_circle, "field 'spCircle'");
    target.spCircle = finder.castView(view, R.id.sp_circle, "field 'spCircle'");
    view = finder.findRequiredView(source, R.id.ln_circle, "field 'lnCircle'");
    target.lnCircle = finder.castView(view, R.id.ln_circle, "field 'lnCircle'");
    view = finder.findRequiredView(source, R.id.tv_alt_circle, "field 'tvAltCircle'");
    target.tvAltCircle = finder.castView(view, R.id.tv_alt_circle, "field 'tvAltCircle'");
    view = finder.findRequiredView(source, R.id.ln_circle_main, "field 'lnCircleMain'");
    target.lnCircleMain = finder.castView(view, R.id.ln_circle_main, "field 'lnCircleMain'");
    view = finder.findRequiredView(source, R.id.tv_work_location, "field 'tvWorkLocation'");
    target.tvWorkLocation = finder.castView(view, R.id.tv_work_location, "field 'tvWorkLocation'");
    view = finder.findRequiredView(source, R.id.sp_work_location, "field 'spWorkLocation'");
    target.spWorkLocation = finder.castView(view, R.id.sp_work_location, "field 'spWorkLocation'");
    view = finder.findRequiredView(source, R.id.ln_work_location, "field 'lnWorkLocation'");
    target.lnWorkLocation = finder.castView(view, R.id.ln_work_location, "field 'lnWorkLocation'");
    view = finder.findRequiredView(source, R.id.tv_alt_work_location, "field 'tvAltWorkLocation'");
    target.tvAltWorkLocation = finder.castView(view, R.id.tv_alt_work_location, "field 'tvAltWorkLocation'");
    view = finder.findRequiredView(source, R.id.ln_work_location_main, "field 'lnWorkLocationMain'");
    target.lnWorkLocationMain = finder.castView(view, R.id.ln_work_location_main, "field 'lnWorkLocationMain'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.sp_city, "field 'spCity'");
    target.spCity = finder.castView(view, R.id.sp_city, "field 'spCity'");
    view = finder.findRequiredView(source, R.id.ln_city, "field 'lnCity'");
    target.lnCity = finder.castView(view, R.id.ln_city, "field 'lnCity'");
    view = finder.findRequiredView(source, R.id.tv_alt_city, "field 'tvAltCity'");
    target.tvAltCity = finder.castView(view, R.id.tv_alt_city, "field 'tvAltCity'");
    view = finder.findRequiredView(source, R.id.ln_city_main, "field 'lnCityMain'");
    target.lnCityMain = finder.castView(view, R.id.ln_city_main, "field 'lnCityMain'");
    // State, posted branch, access org and grade continue the five-view pattern. The last field of
    // each block is its outer main container.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.sp_state, "field 'spState'");
    target.spState = finder.castView(view, R.id.sp_state, "field 'spState'");
    view = finder.findRequiredView(source, R.id.ln_state, "field 'lnState'");
    target.lnState = finder.castView(view, R.id.ln_state, "field 'lnState'");
    view = finder.findRequiredView(source, R.id.tv_alt_state, "field 'tvAltState'");
    target.tvAltState = finder.castView(view, R.id.tv_alt_state, "field 'tvAltState'");
    view = finder.findRequiredView(source, R.id.ln_state_main, "field 'lnStateMain'");
    target.lnStateMain = finder.castView(view, R.id.ln_state_main, "field 'lnStateMain'");
    view = finder.findRequiredView(source, R.id.tv_posted_branch, "field 'tvPostedBranch'");
    target.tvPostedBranch = finder.castView(view, R.id.tv_posted_branch, "field 'tvPostedBranch'");
    view = finder.findRequiredView(source, R.id.sp_posted_branch, "field 'spPostedBranch'");
    target.spPostedBranch = finder.castView(view, R.id.sp_posted_branch, "field 'spPostedBranch'");
    view = finder.findRequiredView(source, R.id.ln_posted_branch, "field 'lnPostedBranch'");
    target.lnPostedBranch = finder.castView(view, R.id.ln_posted_branch, "field 'lnPostedBranch'");
    view = finder.findRequiredView(source, R.id.tv_alt_posted_branch, "field 'tvAltPostedBranch'");
    target.tvAltPostedBranch = finder.castView(view, R.id.tv_alt_posted_branch, "field 'tvAltPostedBranch'");
    view = finder.findRequiredView(source, R.id.ln_posted_branch_main, "field 'lnPostedBranchMain'");
    target.lnPostedBranchMain = finder.castView(view, R.id.ln_posted_branch_main, "field 'lnPostedBranchMain'");
    view = finder.findRequiredView(source, R.id.tv_access_org, "field 'tvAccessOrg'");
    target.tvAccessOrg = finder.castView(view, R.id.tv_access_org, "field 'tvAccessOrg'");
    view = finder.findRequiredView(source, R.id.sp_access_org, "field 'spAccessOrg'");
    target.spAccessOrg = finder.castView(view, R.id.sp_access_org, "field 'spAccessOrg'");
    view = finder.findRequiredView(source, R.id.ln_access_org, "field 'lnAccessOrg'");
    target.lnAccessOrg = finder.castView(view, R.id.ln_access_org, "field 'lnAccessOrg'");
    view = finder.findRequiredView(source, R.id.tv_alt_access_org, "field 'tvAltAccessOrg'");
    target.tvAltAccessOrg = finder.castView(view, R.id.tv_alt_access_org, "field 'tvAltAccessOrg'");
    view = finder.findRequiredView(source, R.id.ln_access_org_main, "field 'lnAccessOrgMain'");
    target.lnAccessOrgMain = finder.castView(view, R.id.ln_access_org_main, "field 'lnAccessOrgMain'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.sp_grade, "field 'spGrade'");
    target.spGrade = finder.castView(view, R.id.sp_grade, "field 'spGrade'");
    view = finder.findRequiredView(source, R.id.ln_grade, "field 'lnGrade'");
    target.lnGrade = finder.castView(view, R.id.ln_grade, "field 'lnGrade'");
    view = finder.findRequiredView(source, R.id.tv_alt_grade, "field 'tvAltGrade'");
    target.tvAltGrade = finder.castView(view, R.id.tv_alt_grade, "field 'tvAltGrade'");
    view = finder.findRequiredView(source, R.id.ln_grade_main, "field 'lnGradeMain'");
    target.lnGradeMain = finder.castView(view, R.id.ln_grade_main, "field 'lnGradeMain'");
    // The requester block changes the order: ln_requester_main comes before the secondary text
    // view and ln_requester comes last. This makes no difference to the result, because none of
    // these lines reads a field that another one sets.
    view = finder.findRequiredView(source, R.id.tv_requester, "field 'tvRequester'");
    target.tvRequester = finder.castView(view, R.id.tv_requester, "field 'tvRequester'");
    view = finder.findRequiredView(source, R.id.sp_requester, "field 'spRequester'");
    target.spRequester = finder.castView(view, R.id.sp_requester, "field 'spRequester'");
    view = finder.findRequiredView(source, R.id.ln_requester_main, "field 'lnRequesterMain'");
    target.lnRequesterMain = finder.castView(view, R.id.ln_requester_main, "field 'lnRequesterMain'");
    view = finder.findRequiredView(source, R.id.tv_alt_requester, "field 'tvAltRequester'");
    target.tvAltRequester = finder.castView(view, R.id.tv_alt_requester, "field 'tvAltRequester'");
    view = finder.findRequiredView(source, R.id.ln_requester, "field 'lnRequester'");
    target.lnRequester = finder.castView(view, R.id.ln_requester, "field 'lnRequester'");
    // The other-skills container is bound here, apart from its input and secondary text view
    // higher up. The position has no effect beyond which exception appears first if ids are
    // absent.
    view = finder.findRequiredView(source, R.id.ln_other_skills, "field 'lnOtherSkills'");
    target.lnOtherSkills = finder.castView(view, R.id.ln_other_skills, "field 'lnOtherSkills'");
    // Assessment and team-assign each follow the five-view pattern. The id stem assesment is
    // matched exactly as written, and so are the field names built from it.
    view = finder.findRequiredView(source, R.id.tv_assesment, "field 'tvAssesment'");
    target.tvAssesment = finder.castView(view, R.id.tv_assesment, "field 'tvAssesment'");
    view = finder.findRequiredView(source, R.id.sp_assesment, "field 'spAssesment'");
    target.spAssesment = finder.castView(view, R.id.sp_assesment, "field 'spAssesment'");
    view = finder.findRequiredView(source, R.id.ln_assesment, "field 'lnAssesment'");
    target.lnAssesment = finder.castView(view, R.id.ln_assesment, "field 'lnAssesment'");
    view = finder.findRequiredView(source, R.id.tv_alt_assesment, "field 'tvAltAssesment'");
    target.tvAltAssesment = finder.castView(view, R.id.tv_alt_assesment, "field 'tvAltAssesment'");
    view = finder.findRequiredView(source, R.id.ln_assesment_main, "field 'lnAssesmentMain'");
    target.lnAssesmentMain = finder.castView(view, R.id.ln_assesment_main, "field 'lnAssesmentMain'");
    view = finder.findRequiredView(source, R.id.tv_team_assign, "field 'tvTeamAssign'");
    target.tvTeamAssign = finder.castView(view, R.id.tv_team_assign, "field 'tvTeamAssign'");
    view = finder.findRequiredView(source, R.id.sp_team_assign, "field 'spTeamAssign'");
    target.spTeamAssign = finder.castView(view, R.id.sp_team_assign, "field 'spTeamAssign'");
    view = finder.findRequiredView(source, R.id.ln_team_assign, "field 'lnTeamAssign'");
    target.lnTeamAssign = finder.castView(view, R.id.ln_team_assign, "field 'lnTeamAssign'");
    view = finder.findRequiredView(source, R.id.tv_alt_team_assign, "field 'tvAltTeamAssign'");
    target.tvAltTeamAssign = finder.castView(view, R.id.tv_alt_team_assign, "field 'tvAltTeamAssign'");
    view = finder.findRequiredView(source, R.id.ln_team_assign_main, "field 'lnTeamAssignMain'");
    target.lnTeamAssignMain = finder.castView(view, R.id.ln_team_assign_main, "field 'lnTeamAssignMain'");
    // The job-type and job-title labels are bound here, separate from the job-type and job-title
    // containers earlier in the list.
    view = finder.findRequiredView(source, R.id.tv_job_type, "field 'tvJobType'");
    target.tvJobType = finder.castView(view, R.id.tv_job_type, "field 'tvJobType'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    // The remaining lookups bind only outer main containers for the form's sections. Holding these
    // lets the screen show or hide a whole section through one field.
    view = finder.findRequiredView(source, R.id.ln_positiontype_main, "field 'lnPositiontypeMain'");
    target.lnPositiontypeMain = finder.castView(view, R.id.ln_positiontype_main, "field 'lnPositiontypeMain'");
    view = finder.findRequiredView(source, R.id.ln_role_main, "field 'lnRoleMain'");
    target.lnRoleMain = finder.castView(view, R.id.ln_role_main, "field 'lnRoleMain'");
    view = finder.findRequiredView(source, R.id.ln_vacancy_main, "field 'lnVacancyMain'");
    target.lnVacancyMain = finder.castView(view, R.id.ln_vacancy_main, "field 'lnVacancyMain'");
    view = finder.findRequiredView(source, R.id.ln_experience_main, "field 'lnExperienceMain'");
    target.lnExperienceMain = finder.castView(view, R.id.ln_experience_main, "field 'lnExperienceMain'");
    view = finder.findRequiredView(source, R.id.ln_education_main, "field 'lnEducationMain'");
    target.lnEducationMain = finder.castView(view, R.id.ln_education_main, "field 'lnEducationMain'");
    view = finder.findRequiredView(source, R.id.ln_salary_main, "field 'lnSalaryMain'");
    target.lnSalaryMain = finder.castView(view, R.id.ln_salary_main, "field 'lnSalaryMain'");
    view = finder.findRequiredView(source, R.id.ln_job_code_main, "field 'lnJobCodeMain'");
    target.lnJobCodeMain = finder.castView(view, R.id.ln_job_code_main, "field 'lnJobCodeMain'");
    // R.id.ln_job_description_main fills lnJobDescription, while R.id.ln_job_description filled
    // lnDescription earlier. The two fields reference different views. This is the last
    // assignment, so it is set only if every lookup before it succeeded.
    view = finder.findRequiredView(source, R.id.ln_job_description_main, "field 'lnJobDescription'");
    target.lnJobDescription = finder.castView(view, R.id.ln_job_description_main, "field 'lnJobDescription'");
  }

  /**
   * Drops each view reference that `bind` set, in the same order. It only assigns null and does
   * not detach, hide or otherwise change the views. After this runs, any read of these fields
   * gives null, and a method call on one throws NullPointerException until `bind` runs again with
   * a new source.
   */
  @Override public void unbind(T target) {
    // Nulling also covers the case where `bind` stopped early on an absent id: fields that were
    // never set are already null, so setting them again does no harm.
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnContactBranch = null;
    target.lnSelectContact = null;
    target.lnJdTemplate = null;
    target.lnTemplate = null;
    target.tvAltJdTemplate = null;
    target.etJobTemplate = null;
    target.lnSender = null;
    target.lnBranchMain = null;
    target.lnBranch = null;
    target.tvAltBranch = null;
    target.lnTitle = null;
    target.tvAltTitle = null;
    target.lnJobType = null;
    target.tvAltJobType = null;
    target.lnClientTitle = null;
    target.tvAltInternalClient = null;
    target.spJdTemplate = null;
    target.tvAltPurpose = null;
    target.lnPurpose = null;
    target.lnSegment = null;
    target.segmentedGroup = null;
    target.rbInternal = null;
    target.rbClient = null;
    target.tvAddJobTitle = null;
    target.spJobTitle = null;
    target.spJobType = null;
    target.spClientUnit = null;
    target.spBranch = null;
    target.lnInternal = null;
    target.tvInternal = null;
    target.tvClient = null;
    target.tvContacts = null;
    target.tvBranches = null;
    target.lnJobCode = null;
    target.etJobCode = null;
    target.tvContactTitle = null;
    target.tvSelectContact = null;
    target.tvGetJobCode = null;
    target.tvValidateJobCode = null;
    target.tvAltJobCode = null;
    target.lnPosition = null;
    target.lnPositionIncrease = null;
    target.lnPositionDecrease = null;
    target.etPosition = null;
    target.tvAltPosition = null;
    target.lnExtended = null;
    target.lnSub = null;
    target.tvExtended = null;
    target.tvDescriptionTitle = null;
    target.etJobDescription = null;
    target.lnDescription = null;
    target.tvAltDescription = null;
    target.lnExperience = null;
    target.etFromExperience = null;
    target.etToExperience = null;
    target.tvAltExperience = null;
    target.lnKeySkills = null;
    target.tvKeySkills = null;
    target.tvAltKeySkills = null;
    target.tvAltIndustries = null;
    target.tvSecondarySkills = null;
    target.tvAltSecondarySkills = null;
    target.etOtherskills = null;
    target.tvAltOtherSkills = null;
    target.lnInternalBtn = null;
    target.tvInterviewPanel = null;
    target.tvTeamMember = null;
    target.lnSalaryRange = null;
    target.etMinSalary = null;
    target.tvAltMinSalary = null;
    target.etMaxSalary = null;
    target.tvAltMaxSalary = null;
    // The currency fields are cleared in the same order and capitalization used in `bind`. Keeping
    // both lists in step is how every field bound there also gets released here.
    target.InCurrency = null;
    target.spCurrency = null;
    target.spCurrencyMonthYear = null;
    target.InCurrencyMonthYear = null;
    target.INCurrencyUnit = null;
    target.spCurrencyUnit = null;
    target.tvAltCurrenctType = null;
    target.tvAltCurrencyUnit = null;
    target.tvAltCurrencyMonthYear = null;
    target.tvSalaryDetail = null;
    target.tvSenderNoteTitle = null;
    target.lnSenderNote = null;
    target.etSenderNote = null;
    target.tvAltSenderNote = null;
    target.lnApprover = null;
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
    target.lnReceiver = null;
    target.lnReceiverStatus = null;
    target.tvRecInterviewPanel = null;
    target.tvRecTeamMember = null;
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
    target.lnPositionFilled = null;
    target.tvAltPositionFilled = null;
    target.lnPositionFilledIncrease = null;
    target.lnPositionFilledDecrease = null;
    target.etPositionFilled = null;
    target.tvStatusMessage = null;
    target.tvErrorMessage = null;
    target.lnChangeLog = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    target.lnAttachment = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.tvAttachmentTitle = null;
    target.tvExpiryDate = null;
    target.tvIndustryType = null;
    target.lnExpiryDate = null;
    target.lnIndustryMain = null;
    target.tvTemplate = null;
    target.tvEducationType = null;
    target.tvLocation = null;
    target.tvEducationTypeNormal = null;
    target.tvLocationNormal = null;
    target.lnEduLocation = null;
    // The five-view organisational blocks are released in the same block order used in `bind`,
    // five assignments per block.
    target.tvVertical = null;
    target.spVertical = null;
    target.lnVertical = null;
    target.tvAltVertical = null;
    target.lnVerticalMain = null;
    target.tvDepartment = null;
    target.spDepartment = null;
    target.lnDepartment = null;
    target.tvAltDepartment = null;
    target.lnDepartmentMain = null;
    target.tvSubDepartment = null;
    target.spSubDepartment = null;
    target.lnSubDepartment = null;
    target.tvAltSubDepartment = null;
    target.lnSubDepartmentMain = null;
    target.tvBusinessUnit = null;
    target.spBusinessUnit = null;
    target.lnBusinessUnit = null;
    target.tvAltBusinessUnit = null;
    target.lnBusinessUnitMain = null;
    target.tvRegion = null;
    target.spRegion = null;
    target.lnRegion = null;
    target.tvAltRegion = null;
    target.lnRegionMain = null;
    target.tvCircle = null;
    target.spCircle = null;
    target.lnCircle = null;
    target.tvAltCircle = null;
    target.lnCircleMain = null;
    target.tvWorkLocation = null;
    target.spWorkLocation = null;
    target.lnWorkLocation = null;
    target.tvAltWorkLocation = null;
    target.lnWorkLocationMain = null;
    target.tvCity = null;
    target.spCity = null;
    target.lnCity = null;
    target.tvAltCity = null;
    target.lnCityMain = null;
    target.tvState = null;
    target.spState = null;
    target.lnState = null;
    target.tvAltState = null;
    target.lnStateMain = null;
    target.tvPostedBranch = null;
    target.spPostedBranch = null;
    target.lnPostedBranch = null;
    target.tvAltPostedBranch = null;
    target.lnPostedBranchMain = null;
    target.tvAccessOrg = null;
    target.spAccessOrg = null;
    target.lnAccessOrg = null;
    target.tvAltAccessOrg = null;
    target.lnAccessOrgMain = null;
    target.tvGrade = null;
    target.spGrade = null;
    target.lnGrade = null;
    target.tvAltGrade = null;
    target.lnGradeMain = null;
    target.tvRequester = null;
    target.spRequester = null;
    target.lnRequesterMain = null;
    target.tvAltRequester = null;
    target.lnRequester = null;
    target.lnOtherSkills = null;
    target.tvAssesment = null;
    target.spAssesment = null;
    target.lnAssesment = null;
    target.tvAltAssesment = null;
    target.lnAssesmentMain = null;
    target.tvTeamAssign = null;
    target.spTeamAssign = null;
    target.lnTeamAssign = null;
    target.tvAltTeamAssign = null;
    target.lnTeamAssignMain = null;
    target.tvJobType = null;
    target.tvJobTitle = null;
    target.lnPositiontypeMain = null;
    target.lnRoleMain = null;
    target.lnVacancyMain = null;
    target.lnExperienceMain = null;
    target.lnEducationMain = null;
    target.lnSalaryMain = null;
    target.lnJobCodeMain = null;
    // The last field set in `bind` is cleared last, so the two lists match one to one from start
    // to end.
    target.lnJobDescription = null;
  }
}
