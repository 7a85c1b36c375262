/*
 * Wires the job-details screen's views into an ERJobDetailsActivity. bind looks up each view by
 * its layout id in source, casts it to the type of the matching field and stores it in that field
 * of target. unbind sets those same fields back to null. The activity calls ButterKnife.bind(this)
 * in onCreate before it touches any view, so each field below is filled by the time its setup
 * methods run. The fields are assigned directly from this class, which is why the activity
 * declares them without private.
 */
package com.welvoria.employeereferral.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * T may be the activity or a subclass. Both methods touch only fields declared on
 * ERJobDetailsActivity, so they work for any T.
 */
public class ERJobDetailsActivity$$ViewBinder<T extends ERJobDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view and then casts it. findRequiredView throws rather than
   * returning null when source has no view with that id, so a layout missing any of these ids
   * fails at bind time instead of later through a null field. Each quoted string names the field
   * only for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Its value matters only between a find and the cast
    // that follows it.
    View view;
    // When bound from the activity's onCreate, source is the activity itself, so ids are looked up
    // in the content view it set just before binding.
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    // Each field must appear both in bind and in unbind. Adding a view to only one leaves it
    // either unset or still held after unbind.
    view = finder.findRequiredView(source, R.id.tv_jd_title, "field 'tvJdTitle'");
    target.tvJdTitle = finder.castView(view, R.id.tv_jd_title, "field 'tvJdTitle'");
    view = finder.findRequiredView(source, R.id.tv_job_desc, "field 'tvJobDesc'");
    target.tvJobDesc = finder.castView(view, R.id.tv_job_desc, "field 'tvJobDesc'");
    view = finder.findRequiredView(source, R.id.tv_job_details, "field 'tvJobDetails'");
    target.tvJobDetails = finder.castView(view, R.id.tv_job_details, "field 'tvJobDetails'");
    view = finder.findRequiredView(source, R.id.tv_requirement_title, "field 'tvRequirementTitle'");
    target.tvRequirementTitle = finder.castView(view, R.id.tv_requirement_title, "field 'tvRequirementTitle'");
    view = finder.findRequiredView(source, R.id.tv_requirement, "field 'tvRequirement'");
    target.tvRequirement = finder.castView(view, R.id.tv_requirement, "field 'tvRequirement'");
    // Each ln field is the row holding a title and its value. The activity hides the whole row
    // when the value is absent, so the row itself must be bound, not just its TextView.
    view = finder.findRequiredView(source, R.id.ln_requirement, "field 'lnRequirement'");
    target.lnRequirement = finder.castView(view, R.id.ln_requirement, "field 'lnRequirement'");
    view = finder.findRequiredView(source, R.id.tv_no_of_opening_title, "field 'tvNoOfOpeningTitle'");
    target.tvNoOfOpeningTitle = finder.castView(view, R.id.tv_no_of_opening_title, "field 'tvNoOfOpeningTitle'");
    view = finder.findRequiredView(source, R.id.tv_no_of_opening, "field 'tvNoOfOpening'");
    target.tvNoOfOpening = finder.castView(view, R.id.tv_no_of_opening, "field 'tvNoOfOpening'");
    view = finder.findRequiredView(source, R.id.ln_no_of_openings, "field 'lnNoOfOpenings'");
    target.lnNoOfOpenings = finder.castView(view, R.id.ln_no_of_openings, "field 'lnNoOfOpenings'");
    view = finder.findRequiredView(source, R.id.tv_start_date_title, "field 'tvStartDateTitle'");
    target.tvStartDateTitle = finder.castView(view, R.id.tv_start_date_title, "field 'tvStartDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.ln_start_date, "field 'lnStartDate'");
    target.lnStartDate = finder.castView(view, R.id.ln_start_date, "field 'lnStartDate'");
    view = finder.findRequiredView(source, R.id.tv_end_date_title, "field 'tvEndDateTitle'");
    target.tvEndDateTitle = finder.castView(view, R.id.tv_end_date_title, "field 'tvEndDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.ln_end_date, "field 'lnEndDate'");
    target.lnEndDate = finder.castView(view, R.id.ln_end_date, "field 'lnEndDate'");
    view = finder.findRequiredView(source, R.id.tv_experience_title, "field 'tvExperienceTitle'");
    target.tvExperienceTitle = finder.castView(view, R.id.tv_experience_title, "field 'tvExperienceTitle'");
    // The id and the field keep the spelling tv_expereince and tvExpereince. The layout id must
    // match it exactly, or the lookup above throws.
    view = finder.findRequiredView(source, R.id.tv_expereince, "field 'tvExpereince'");
    target.tvExpereince = finder.castView(view, R.id.tv_expereince, "field 'tvExpereince'");
    view = finder.findRequiredView(source, R.id.ln_experience, "field 'lnExperience'");
    target.lnExperience = finder.castView(view, R.id.ln_experience, "field 'lnExperience'");
    view = finder.findRequiredView(source, R.id.tv_salary_title, "field 'tvSalaryTitle'");
    target.tvSalaryTitle = finder.castView(view, R.id.tv_salary_title, "field 'tvSalaryTitle'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'tvSalary'");
    target.tvSalary = finder.castView(view, R.id.tv_salary, "field 'tvSalary'");
    view = finder.findRequiredView(source, R.id.ln_salary, "field 'lnSalary'");
    target.lnSalary = finder.castView(view, R.id.ln_salary, "field 'lnSalary'");
    view = finder.findRequiredView(source, R.id.tv_target_date_title, "field 'tvTargetDateTitle'");
    target.tvTargetDateTitle = finder.castView(view, R.id.tv_target_date_title, "field 'tvTargetDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_target_date, "field 'tvTargetDate'");
    target.tvTargetDate = finder.castView(view, R.id.tv_target_date, "field 'tvTargetDate'");
    view = finder.findRequiredView(source, R.id.ln_target_date, "field 'lnTargetDate'");
    target.lnTargetDate = finder.castView(view, R.id.ln_target_date, "field 'lnTargetDate'");
    view = finder.findRequiredView(source, R.id.tv_skill_title, "field 'tvSkillTitle'");
    target.tvSkillTitle = finder.castView(view, R.id.tv_skill_title, "field 'tvSkillTitle'");
    view = finder.findRequiredView(source, R.id.tv_skills, "field 'tvSkills'");
    target.tvSkills = finder.castView(view, R.id.tv_skills, "field 'tvSkills'");
    view = finder.findRequiredView(source, R.id.ln_skill, "field 'lnSkill'");
    target.lnSkill = finder.castView(view, R.id.ln_skill, "field 'lnSkill'");
    view = finder.findRequiredView(source, R.id.tv_education_title, "field 'tvEducationTitle'");
    target.tvEducationTitle = finder.castView(view, R.id.tv_education_title, "field 'tvEducationTitle'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
    target.tvEducation = finder.castView(view, R.id.tv_education, "field 'tvEducation'");
    view = finder.findRequiredView(source, R.id.ln_education, "field 'lnEducation'");
    target.lnEducation = finder.castView(view, R.id.ln_education, "field 'lnEducation'");
    view = finder.findRequiredView(source, R.id.tv_function_title, "field 'tvFunctionTitle'");
    target.tvFunctionTitle = finder.castView(view, R.id.tv_function_title, "field 'tvFunctionTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.ln_function, "field 'lnFunction'");
    target.lnFunction = finder.castView(view, R.id.ln_function, "field 'lnFunction'");
    view = finder.findRequiredView(source, R.id.ln_job_detail, "field 'lnJobDetail'");
    target.lnJobDetail = finder.castView(view, R.id.ln_job_detail, "field 'lnJobDetail'");
    // castView casts to the field's declared type, so sc_main must be a CardView and nsc_view a
    // ScrollView in the layout, or binding fails.
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.nsc_view, "field 'nscView'");
    target.nscView = finder.castView(view, R.id.nsc_view, "field 'nscView'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.ln_button, "field 'lnButton'");
    target.lnButton = finder.castView(view, R.id.ln_button, "field 'lnButton'");
    // rlMain and tvNoData are the pair the activity flips between: content shown with the message
    // hidden, or the reverse.
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  /**
   * Clears every field set in bind, in the same order, so target no longer holds the views. Any
   * view access on target after this call meets a null field.
   */
  @Override public void unbind(T target) {
    target.tvJobTitle = null;
    target.tvJdTitle = null;
    target.tvJobDesc = null;
    target.tvJobDetails = null;
    target.tvRequirementTitle = null;
    target.tvRequirement = null;
    target.lnRequirement = null;
    target.tvNoOfOpeningTitle = null;
    target.tvNoOfOpening = null;
    target.lnNoOfOpenings = null;
    target.tvStartDateTitle = null;
    target.tvStartDate = null;
    target.lnStartDate = null;
    target.tvEndDateTitle = null;
    target.tvEndDate = null;
    target.lnEndDate = null;
    target.tvExperienceTitle = null;
    target.tvExpereince = null;
    target.lnExperience = null;
    target.tvSalaryTitle = null;
    target.tvSalary = null;
    target.lnSalary = null;
    target.tvTargetDateTitle = null;
    target.tvTargetDate = null;
    target.lnTargetDate = null;
    target.tvSkillTitle = null;
    target.tvSkills = null;
    target.lnSkill = null;
    target.tvEducationTitle = null;
    target.tvEducation = null;
    target.lnEducation = null;
    target.tvFunctionTitle = null;
    target.tvFunction = null;
    target.lnFunction = null;
    target.lnJobDetail = null;
    target.scMain = null;
    target.nscView = null;
    target.btnApply = null;
    target.btnShare = null;
    target.lnButton = null;
    target.rlMain = null;
    target.tvNoData = null;
  }
}
