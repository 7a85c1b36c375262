/*
 * Connects each view field of ManpowerPaceCvSearchActivity to its view in the inflated layout, and
 * later releases those references. bind looks up every id under the given source, casts it to the
 * field's type and assigns it; unbind sets the same fields back to null. The Butter Knife runtime
 * picks this class by its name when the fragment calls ButterKnife.bind(this, root). Each
 * description string such as "field 'etSearch'" only labels the error Butter Knife raises when a
 * lookup or cast fails. It has no effect on a successful bind.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type parameter lets bind write straight to the fragment's fields. For that to compile, those
 * fields must be at least package-private and this class must sit in the fragment's package.
 * Making any bound field private would break the assignments below.
 */
public class ManpowerPaceCvSearchActivity$$ViewBinder<T extends com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.ManpowerPaceCvSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. Every lookup below is required, so one id
   * missing from the inflated layout stops the bind with an error naming that field. Fields bound
   * before the missing one stay set, and those after it stay null. The pairs run in the same order
   * as the clears in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then casts it to the declared field type. A layout element
    // of the wrong widget class fails at the cast, not at the lookup.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ln_find, "field 'lnFind'");
    target.lnFind = finder.castView(view, R.id.ln_find, "field 'lnFind'");
    view = finder.findRequiredView(source, R.id.btn_search_matching_cv, "field 'btnSearchMatchingCv'");
    target.btnSearchMatchingCv = finder.castView(view, R.id.btn_search_matching_cv, "field 'btnSearchMatchingCv'");
    view = finder.findRequiredView(source, R.id.et_keywords, "field 'etKeywords'");
    target.etKeywords = finder.castView(view, R.id.et_keywords, "field 'etKeywords'");
    view = finder.findRequiredView(source, R.id.tv_roles, "field 'tvRoles'");
    target.tvRoles = finder.castView(view, R.id.tv_roles, "field 'tvRoles'");
    // The field name and the id differ here: tvKeySkills is bound to tv_skills. A rename must
    // change the id, the field and the description string together.
    view = finder.findRequiredView(source, R.id.tv_skills, "field 'tvKeySkills'");
    target.tvKeySkills = finder.castView(view, R.id.tv_skills, "field 'tvKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_industry_experience, "field 'tvIndustryExperience'");
    target.tvIndustryExperience = finder.castView(view, R.id.tv_industry_experience, "field 'tvIndustryExperience'");
    view = finder.findRequiredView(source, R.id.tv_functional_area, "field 'tvFunctionalArea'");
    target.tvFunctionalArea = finder.castView(view, R.id.tv_functional_area, "field 'tvFunctionalArea'");
    // The id is spelled tv_nationaity, and the lookup must match the layout's spelling exactly.
    view = finder.findRequiredView(source, R.id.tv_nationaity, "field 'tvNationality'");
    target.tvNationality = finder.castView(view, R.id.tv_nationaity, "field 'tvNationality'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.et_experience_from, "field 'etExperienceFrom'");
    target.etExperienceFrom = finder.castView(view, R.id.et_experience_from, "field 'etExperienceFrom'");
    view = finder.findRequiredView(source, R.id.et_experience_to, "field 'etExperienceTo'");
    target.etExperienceTo = finder.castView(view, R.id.et_experience_to, "field 'etExperienceTo'");
    view = finder.findRequiredView(source, R.id.et_notice_period_from, "field 'etNoticePeriodFrom'");
    target.etNoticePeriodFrom = finder.castView(view, R.id.et_notice_period_from, "field 'etNoticePeriodFrom'");
    view = finder.findRequiredView(source, R.id.et_notice_period_to, "field 'etNoticePeriodTo'");
    target.etNoticePeriodTo = finder.castView(view, R.id.et_notice_period_to, "field 'etNoticePeriodTo'");
    view = finder.findRequiredView(source, R.id.et_search_limit, "field 'etSearchLimit'");
    target.etSearchLimit = finder.castView(view, R.id.et_search_limit, "field 'etSearchLimit'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    // changeLog is bound to ln_change_log. The fragment declares this field but does not read it
    // in its own methods.
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'changeLog'");
    target.changeLog = finder.castView(view, R.id.ln_change_log, "field 'changeLog'");
    view = finder.findRequiredView(source, R.id.ln_salary_range, "field 'lnSalaryRange'");
    target.lnSalaryRange = finder.castView(view, R.id.ln_salary_range, "field 'lnSalaryRange'");
    view = finder.findRequiredView(source, R.id.et_min_salary, "field 'etMinSalary'");
    target.etMinSalary = finder.castView(view, R.id.et_min_salary, "field 'etMinSalary'");
    view = finder.findRequiredView(source, R.id.et_max_salary, "field 'etMaxSalary'");
    target.etMaxSalary = finder.castView(view, R.id.et_max_salary, "field 'etMaxSalary'");
    // lnIndustryExperience is bound to ln_industry_expertise. This is the row that the fragment's
    // extended toggle shows and hides.
    view = finder.findRequiredView(source, R.id.ln_industry_expertise, "field 'lnIndustryExperience'");
    target.lnIndustryExperience = finder.castView(view, R.id.ln_industry_expertise, "field 'lnIndustryExperience'");
    view = finder.findRequiredView(source, R.id.ln_functional_areas, "field 'lnfunctionalAreas'");
    target.lnfunctionalAreas = finder.castView(view, R.id.ln_functional_areas, "field 'lnfunctionalAreas'");
    view = finder.findRequiredView(source, R.id.ln_nationality, "field 'lnNationality'");
    target.lnNationality = finder.castView(view, R.id.ln_nationality, "field 'lnNationality'");
    view = finder.findRequiredView(source, R.id.ln_salary, "field 'lnSalary'");
    target.lnSalary = finder.castView(view, R.id.ln_salary, "field 'lnSalary'");
    view = finder.findRequiredView(source, R.id.ln_experience, "field 'lnExperience'");
    target.lnExperience = finder.castView(view, R.id.ln_experience, "field 'lnExperience'");
    view = finder.findRequiredView(source, R.id.ln_notice_period, "field 'lnNoticePeriod'");
    target.lnNoticePeriod = finder.castView(view, R.id.ln_notice_period, "field 'lnNoticePeriod'");
    view = finder.findRequiredView(source, R.id.ln_cv_limit, "field 'lnCvLimit'");
    target.lnCvLimit = finder.castView(view, R.id.ln_cv_limit, "field 'lnCvLimit'");
    view = finder.findRequiredView(source, R.id.ln_cv_rating, "field 'lnCvRating'");
    target.lnCvRating = finder.castView(view, R.id.ln_cv_rating, "field 'lnCvRating'");
    view = finder.findRequiredView(source, R.id.ln_cv_source, "field 'lnCvSource'");
    target.lnCvSource = finder.castView(view, R.id.ln_cv_source, "field 'lnCvSource'");
    view = finder.findRequiredView(source, R.id.btn_extended, "field 'btnExtended'");
    target.btnExtended = finder.castView(view, R.id.btn_extended, "field 'btnExtended'");
    // The In prefix and the mixed capitals in these currency container ids and fields are used as
    // written. INCurrencyUnit further down is a separate spelling of the same pattern.
    view = finder.findRequiredView(source, R.id.In_currency, "field 'InCurrency'");
    target.InCurrency = finder.castView(view, R.id.In_currency, "field 'InCurrency'");
    view = finder.findRequiredView(source, R.id.sp_currency_type, "field 'spCurrencyType'");
    target.spCurrencyType = finder.castView(view, R.id.sp_currency_type, "field 'spCurrencyType'");
    view = finder.findRequiredView(source, R.id.sp_currency_month_year, "field 'spCurrencyMonthYear'");
    target.spCurrencyMonthYear = finder.castView(view, R.id.sp_currency_month_year, "field 'spCurrencyMonthYear'");
    view = finder.findRequiredView(source, R.id.In_Currency_Month_Year, "field 'InCurrencyMonthYear'");
    target.InCurrencyMonthYear = finder.castView(view, R.id.In_Currency_Month_Year, "field 'InCurrencyMonthYear'");
    view = finder.findRequiredView(source, R.id.In_Currency_Unit, "field 'INCurrencyUnit'");
    target.INCurrencyUnit = finder.castView(view, R.id.In_Currency_Unit, "field 'INCurrencyUnit'");
    view = finder.findRequiredView(source, R.id.sp_currency_unit, "field 'spCurrencyUnit'");
    target.spCurrencyUnit = finder.castView(view, R.id.sp_currency_unit, "field 'spCurrencyUnit'");
    // spSearchBy is the last field bound. The fragment attaches its listener only after bind
    // returns, so every field must be set by then.
    view = finder.findRequiredView(source, R.id.sp_search_by, "field 'spSearchBy'");
    target.spSearchBy = finder.castView(view, R.id.sp_search_by, "field 'spSearchBy'");
  }

  /**
   * Clears every field that bind assigns, in the same order. After this, any listener that still
   * runs and reaches one of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.lnFind = null;
    target.btnSearchMatchingCv = null;
    target.etKeywords = null;
    target.tvRoles = null;
    target.tvKeySkills = null;
    target.tvIndustryExperience = null;
    target.tvFunctionalArea = null;
    target.tvNationality = null;
    target.tvSource = null;
    target.etExperienceFrom = null;
    target.etExperienceTo = null;
    target.etNoticePeriodFrom = null;
    target.etNoticePeriodTo = null;
    target.etSearchLimit = null;
    target.ratingbar = null;
    target.changeLog = null;
    target.lnSalaryRange = null;
    target.etMinSalary = null;
    target.etMaxSalary = null;
    target.lnIndustryExperience = null;
    target.lnfunctionalAreas = null;
    target.lnNationality = null;
    target.lnSalary = null;
    target.lnExperience = null;
    target.lnNoticePeriod = null;
    target.lnCvLimit = null;
    target.lnCvRating = null;
    target.lnCvSource = null;
    target.btnExtended = null;
    target.InCurrency = null;
    target.spCurrencyType = null;
    target.spCurrencyMonthYear = null;
    target.InCurrencyMonthYear = null;
    target.INCurrencyUnit = null;
    target.spCurrencyUnit = null;
    target.spSearchBy = null;
  }
}
