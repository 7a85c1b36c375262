/*
 * Connects the activity's view fields to its inflated layout and later releases them. bind runs
 * once per layout: for each of 39 ids in turn it finds the view under source through the finder,
 * casts it to the field's declared type and stores it on target. unbind sets the same 39 fields
 * back to null. The activity calls ButterKnife.bind(this) right after setContentView, so every id
 * must already exist in that layout when bind runs.
 */
package com.welvoria.admin;

import android.view.View;

import com.welvoria.R;

/**
 * Typed on the activity class, so each assignment below writes a field of
 * AddConfigMessageMemberActivity directly; those fields must not be private, or these assignments
 * would not compile from this class.
 */
public class AddConfigMessageMemberActivity$$ViewBinder<T extends com.welvoria.admin.AddConfigMessageMemberActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Walks the ids in the same order as the activity declares its fields. Each findRequiredView
   * call treats the view as required, and the quoted text names the field in any error it reports.
   * If one id is absent, binding stops at that point and no later fields are assigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only long enough to be cast
    // and stored.
    View view;
    // The two scroll and linear containers come first; the activity switches between them to show
    // either the settings form or the search results.
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_search_layout, "field 'lnSearchLaout'");
    target.lnSearchLaout = finder.castView(view, R.id.ln_search_layout, "field 'lnSearchLaout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.lnSearch = finder.castView(view, R.id.ln_search, "field 'lnSearch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    // tvName shows the chosen member's name; the blocks that follow bind the four expandable
    // sections.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // Each of the four sections binds the same seven kinds of view: header, down and up arrows,
    // list panel, select-all row, tick icon and list.
    view = finder.findRequiredView(source, R.id.ln_branch, "field 'lnBranch'");
    target.lnBranch = finder.castView(view, R.id.ln_branch, "field 'lnBranch'");
    view = finder.findRequiredView(source, R.id.iv_branch_down, "field 'ivBranchDown'");
    target.ivBranchDown = finder.castView(view, R.id.iv_branch_down, "field 'ivBranchDown'");
    view = finder.findRequiredView(source, R.id.iv_branch_up, "field 'ivBranchUp'");
    target.ivBranchUp = finder.castView(view, R.id.iv_branch_up, "field 'ivBranchUp'");
    view = finder.findRequiredView(source, R.id.ln_branch_list, "field 'lnBranchList'");
    target.lnBranchList = finder.castView(view, R.id.ln_branch_list, "field 'lnBranchList'");
    view = finder.findRequiredView(source, R.id.ln_branch_select_all, "field 'lnBranchSelectAll'");
    target.lnBranchSelectAll = finder.castView(view, R.id.ln_branch_select_all, "field 'lnBranchSelectAll'");
    view = finder.findRequiredView(source, R.id.iv_branch_tick, "field 'ivBranchTick'");
    target.ivBranchTick = finder.castView(view, R.id.iv_branch_tick, "field 'ivBranchTick'");
    // The list fields are declared as ExpandableHeightListView, so castView must produce that type
    // here, not a plain ListView.
    view = finder.findRequiredView(source, R.id.lv_branch, "field 'lvBranch'");
    target.lvBranch = finder.castView(view, R.id.lv_branch, "field 'lvBranch'");
    view = finder.findRequiredView(source, R.id.ln_department, "field 'lnDepartment'");
    target.lnDepartment = finder.castView(view, R.id.ln_department, "field 'lnDepartment'");
    view = finder.findRequiredView(source, R.id.iv_department_down, "field 'ivDepartmentDown'");
    target.ivDepartmentDown = finder.castView(view, R.id.iv_department_down, "field 'ivDepartmentDown'");
    view = finder.findRequiredView(source, R.id.iv_department_up, "field 'ivDepartmentUp'");
    target.ivDepartmentUp = finder.castView(view, R.id.iv_department_up, "field 'ivDepartmentUp'");
    view = finder.findRequiredView(source, R.id.ln_department_list, "field 'lnDepartmentList'");
    target.lnDepartmentList = finder.castView(view, R.id.ln_department_list, "field 'lnDepartmentList'");
    view = finder.findRequiredView(source, R.id.ln_department_select_all, "field 'lnDepartmentSelectAll'");
    target.lnDepartmentSelectAll = finder.castView(view, R.id.ln_department_select_all, "field 'lnDepartmentSelectAll'");
    view = finder.findRequiredView(source, R.id.iv_department_tick, "field 'ivDepartmentTick'");
    target.ivDepartmentTick = finder.castView(view, R.id.iv_department_tick, "field 'ivDepartmentTick'");
    view = finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = finder.castView(view, R.id.lv_department, "field 'lvDepartment'");
    view = finder.findRequiredView(source, R.id.ln_group, "field 'lnGroup'");
    target.lnGroup = finder.castView(view, R.id.ln_group, "field 'lnGroup'");
    view = finder.findRequiredView(source, R.id.iv_group_down, "field 'ivGroupDown'");
    target.ivGroupDown = finder.castView(view, R.id.iv_group_down, "field 'ivGroupDown'");
    view = finder.findRequiredView(source, R.id.iv_group_up, "field 'ivGroupUp'");
    target.ivGroupUp = finder.castView(view, R.id.iv_group_up, "field 'ivGroupUp'");
    view = finder.findRequiredView(source, R.id.ln_group_list, "field 'lnGroupList'");
    target.lnGroupList = finder.castView(view, R.id.ln_group_list, "field 'lnGroupList'");
    view = finder.findRequiredView(source, R.id.ln_group_select_all, "field 'lnGroupSelectAll'");
    target.lnGroupSelectAll = finder.castView(view, R.id.ln_group_select_all, "field 'lnGroupSelectAll'");
    view = finder.findRequiredView(source, R.id.iv_group_tick, "field 'ivGroupTick'");
    target.ivGroupTick = finder.castView(view, R.id.iv_group_tick, "field 'ivGroupTick'");
    view = finder.findRequiredView(source, R.id.lv_group, "field 'lvGroup'");
    target.lvGroup = finder.castView(view, R.id.lv_group, "field 'lvGroup'");
    view = finder.findRequiredView(source, R.id.ln_grade, "field 'lnGrade'");
    target.lnGrade = finder.castView(view, R.id.ln_grade, "field 'lnGrade'");
    view = finder.findRequiredView(source, R.id.iv_grade_down, "field 'ivGradeDown'");
    target.ivGradeDown = finder.castView(view, R.id.iv_grade_down, "field 'ivGradeDown'");
    view = finder.findRequiredView(source, R.id.iv_grade_up, "field 'ivGradeUp'");
    target.ivGradeUp = finder.castView(view, R.id.iv_grade_up, "field 'ivGradeUp'");
    view = finder.findRequiredView(source, R.id.ln_grade_list, "field 'lnGradeList'");
    target.lnGradeList = finder.castView(view, R.id.ln_grade_list, "field 'lnGradeList'");
    view = finder.findRequiredView(source, R.id.ln_grade_select_all, "field 'lnGradeSelectAll'");
    target.lnGradeSelectAll = finder.castView(view, R.id.ln_grade_select_all, "field 'lnGradeSelectAll'");
    view = finder.findRequiredView(source, R.id.iv_grade_tick, "field 'ivGradeTick'");
    target.ivGradeTick = finder.castView(view, R.id.iv_grade_tick, "field 'ivGradeTick'");
    view = finder.findRequiredView(source, R.id.lv_grade, "field 'lvGrade'");
    target.lvGrade = finder.castView(view, R.id.lv_grade, "field 'lvGrade'");
    // The three checkboxes feed the normal, savings and sms flags that the activity sends when it
    // saves.
    view = finder.findRequiredView(source, R.id.cb_normal, "field 'cbNormal'");
    target.cbNormal = finder.castView(view, R.id.cb_normal, "field 'cbNormal'");
    view = finder.findRequiredView(source, R.id.cb_savings, "field 'cbSavings'");
    target.cbSavings = finder.castView(view, R.id.cb_savings, "field 'cbSavings'");
    view = finder.findRequiredView(source, R.id.cb_sms, "field 'cbSms'");
    target.cbSms = finder.castView(view, R.id.cb_sms, "field 'cbSms'");
  }

  /**
   * Clears all 39 references so the activity holds no views after unbinding; any later read of
   * these fields gets null.
   */
  @Override public void unbind(T target) {
    target.scMain = null;
    target.lnMain = null;
    target.lnSearchLaout = null;
    target.etSearch = null;
    target.btnClear = null;
    target.lnSearch = null;
    target.lvList = null;
    target.tvName = null;
    target.lnBranch = null;
    target.ivBranchDown = null;
    target.ivBranchUp = null;
    target.lnBranchList = null;
    target.lnBranchSelectAll = null;
    target.ivBranchTick = null;
    target.lvBranch = null;
    target.lnDepartment = null;
    target.ivDepartmentDown = null;
    target.ivDepartmentUp = null;
    target.lnDepartmentList = null;
    target.lnDepartmentSelectAll = null;
    target.ivDepartmentTick = null;
    target.lvDepartment = null;
    target.lnGroup = null;
    target.ivGroupDown = null;
    target.ivGroupUp = null;
    target.lnGroupList = null;
    target.lnGroupSelectAll = null;
    target.ivGroupTick = null;
    target.lvGroup = null;
    target.lnGrade = null;
    target.ivGradeDown = null;
    target.ivGradeUp = null;
    target.lnGradeList = null;
    target.lnGradeSelectAll = null;
    target.ivGradeTick = null;
    target.lvGrade = null;
    target.cbNormal = null;
    target.cbSavings = null;
    target.cbSms = null;
  }
}
