/*
 * Connects each of the activity's @Bind fields to its view in the inflated layout, and disconnects
 * them again. ButterKnife.bind(this) in the activity's onCreate runs bind, which looks up every id
 * in the source and stores the cast view in the matching field on the target; unbind clears the
 * same fields. The two methods keep no state of their own. They write the activity's fields
 * directly by name, so the field list in each must match the @Bind annotations on
 * InterviewWalkInDetailsPhaseActivity.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it. The fields are
 * package-private on the activity, so this class has to stay in the same package to assign them.
 */
public class InterviewWalkInDetailsPhaseActivity$$ViewBinder<T extends InterviewWalkInDetailsPhaseActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of lines handles one field. findRequiredView fetches the view with that id from
   * source and fails with the description text if the layout lacks it. castView then casts the
   * view to the field's declared type, inferred from the assignment. Example:
   * R.id.sp_currency_unit comes back as a View and is stored as the Spinner spCurrencyUnit. The
   * quoted description only feeds error messages, so it names the field, not the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder, overwritten by each lookup before its value is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.ln_registering, "field 'lnRegistering'");
    target.lnRegistering = finder.castView(view, R.id.ln_registering, "field 'lnRegistering'");
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'tvSkill'");
    target.tvSkill = finder.castView(view, R.id.tv_skill, "field 'tvSkill'");
    // The id is singular and the field plural. The quoted string follows the field name, because
    // it describes the assignment target.
    view = finder.findRequiredView(source, R.id.tv_industry_type, "field 'tvIndustryTypes'");
    target.tvIndustryTypes = finder.castView(view, R.id.tv_industry_type, "field 'tvIndustryTypes'");
    view = finder.findRequiredView(source, R.id.ln_logo, "field 'lnLogo'");
    target.lnLogo = finder.castView(view, R.id.ln_logo, "field 'lnLogo'");
    view = finder.findRequiredView(source, R.id.ln_experience_layout, "field 'lnExperienceLayout'");
    target.lnExperienceLayout = finder.castView(view, R.id.ln_experience_layout, "field 'lnExperienceLayout'");
    view = finder.findRequiredView(source, R.id.ln_experience_decrease, "field 'lnExperienceDecrease'");
    target.lnExperienceDecrease = finder.castView(view, R.id.ln_experience_decrease, "field 'lnExperienceDecrease'");
    view = finder.findRequiredView(source, R.id.et_experience, "field 'etExperience'");
    target.etExperience = finder.castView(view, R.id.et_experience, "field 'etExperience'");
    view = finder.findRequiredView(source, R.id.ln_experience_increase, "field 'lnExperienceIncrease'");
    target.lnExperienceIncrease = finder.castView(view, R.id.ln_experience_increase, "field 'lnExperienceIncrease'");
    view = finder.findRequiredView(source, R.id.ln_notice_decrease, "field 'lnNoticeDecrease'");
    target.lnNoticeDecrease = finder.castView(view, R.id.ln_notice_decrease, "field 'lnNoticeDecrease'");
    view = finder.findRequiredView(source, R.id.et_notice, "field 'etNotice'");
    target.etNotice = finder.castView(view, R.id.et_notice, "field 'etNotice'");
    view = finder.findRequiredView(source, R.id.ln_notice_increase, "field 'lnNoticeIncrease'");
    target.lnNoticeIncrease = finder.castView(view, R.id.ln_notice_increase, "field 'lnNoticeIncrease'");
    view = finder.findRequiredView(source, R.id.et_present_employer, "field 'etPresentEmployer'");
    target.etPresentEmployer = finder.castView(view, R.id.et_present_employer, "field 'etPresentEmployer'");
    view = finder.findRequiredView(source, R.id.et_present_salary, "field 'etPresentSalary'");
    target.etPresentSalary = finder.castView(view, R.id.et_present_salary, "field 'etPresentSalary'");
    view = finder.findRequiredView(source, R.id.ln_present_salary, "field 'lnPresentSalary'");
    target.lnPresentSalary = finder.castView(view, R.id.ln_present_salary, "field 'lnPresentSalary'");
    view = finder.findRequiredView(source, R.id.sp_education_type, "field 'spEducation'");
    target.spEducation = finder.castView(view, R.id.sp_education_type, "field 'spEducation'");
    view = finder.findRequiredView(source, R.id.sp_specialization, "field 'spSpecialization'");
    target.spSpecialization = finder.castView(view, R.id.sp_specialization, "field 'spSpecialization'");
    // The id ug_year_pass feeds the EditText named ugPoy; pg_year_pass below does the same for
    // pgPoy.
    view = finder.findRequiredView(source, R.id.ug_year_pass, "field 'ugPoy'");
    target.ugPoy = finder.castView(view, R.id.ug_year_pass, "field 'ugPoy'");
    view = finder.findRequiredView(source, R.id.ln_pg_specialization, "field 'lnPgSpecialization'");
    target.lnPgSpecialization = finder.castView(view, R.id.ln_pg_specialization, "field 'lnPgSpecialization'");
    view = finder.findRequiredView(source, R.id.sp_pg_education, "field 'spPgEducation'");
    target.spPgEducation = finder.castView(view, R.id.sp_pg_education, "field 'spPgEducation'");
    view = finder.findRequiredView(source, R.id.sp_pg_specialization, "field 'spPgSpecialization'");
    target.spPgSpecialization = finder.castView(view, R.id.sp_pg_specialization, "field 'spPgSpecialization'");
    view = finder.findRequiredView(source, R.id.pg_year_pass, "field 'pgPoy'");
    target.pgPoy = finder.castView(view, R.id.pg_year_pass, "field 'pgPoy'");
    view = finder.findRequiredView(source, R.id.sp_currency_type, "field 'spCurrencyType'");
    target.spCurrencyType = finder.castView(view, R.id.sp_currency_type, "field 'spCurrencyType'");
    view = finder.findRequiredView(source, R.id.sp_currency_unit, "field 'spCurrencyUnit'");
    target.spCurrencyUnit = finder.castView(view, R.id.sp_currency_unit, "field 'spCurrencyUnit'");
    view = finder.findRequiredView(source, R.id.sp_currency_month_year, "field 'spCurrencyMonthYear'");
    target.spCurrencyMonthYear = finder.castView(view, R.id.sp_currency_month_year, "field 'spCurrencyMonthYear'");
    // The id is used exactly as spelled in the layout, mixed case included.
    view = finder.findRequiredView(source, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    target.tvExitWalkIn = finder.castView(view, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    view = finder.findRequiredView(source, R.id.tv_back_page, "field 'tvBackPage'");
    target.tvBackPage = finder.castView(view, R.id.tv_back_page, "field 'tvBackPage'");
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'tvNextPage'");
    target.tvNextPage = finder.castView(view, R.id.tv_next_page, "field 'tvNextPage'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
  }

  /**
   * Sets each of the 29 fields that bind assigns back to null, so the activity stops referencing
   * the views. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvJobTitle = null;
    target.lnRegistering = null;
    target.tvSkill = null;
    target.tvIndustryTypes = null;
    target.lnLogo = null;
    target.lnExperienceLayout = null;
    target.lnExperienceDecrease = null;
    target.etExperience = null;
    target.lnExperienceIncrease = null;
    target.lnNoticeDecrease = null;
    target.etNotice = null;
    target.lnNoticeIncrease = null;
    target.etPresentEmployer = null;
    target.etPresentSalary = null;
    target.lnPresentSalary = null;
    target.spEducation = null;
    target.spSpecialization = null;
    target.ugPoy = null;
    target.lnPgSpecialization = null;
    target.spPgEducation = null;
    target.spPgSpecialization = null;
    target.pgPoy = null;
    target.spCurrencyType = null;
    target.spCurrencyUnit = null;
    target.spCurrencyMonthYear = null;
    target.tvExitWalkIn = null;
    target.tvBackPage = null;
    target.tvNextPage = null;
    target.ivLogo = null;
  }
}
