/*
 * Connects the selection screen's view fields to the views of its layout, and clears them again.
 * bind looks up the 28 fields by resource id in a fixed order: branch, department, group, then
 * grade. Each section has seven views: a header row, down and up arrows, the list panel, a
 * select-all row, its tick, and the list itself. unbind sets the same 28 fields back to null. The
 * activity must bind right after setting its content view, because nothing it does with these
 * fields works before bind has run.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.services.util.ExpandableHeightListView;

/**
 * Typed to MessageFormMemberActivity or a subclass, so it assigns the package-visible fields
 * declared there; a field renamed or made private in the activity must be changed here as well.
 */
public class MessageFormMemberActivity$$ViewBinder<T extends MessageFormMemberActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each line asks the finder for the view with the given id inside source, which must exist, and
   * then casts it to the field's type. A missing id or a view of another type stops binding with
   * an error quoting the field description string. Because the lines run in order, a failure
   * leaves the earlier fields assigned and the rest unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    // Branch section: the header row whose clicks open or close the panel, the two arrow images
    // swapped between those states, and the panel itself.
    activity.lnBranch = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_branch, "field 'lnBranch'"), R.id.ln_branch, "field 'lnBranch'"));
    activity.ivBranchDown = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_branch_down, "field 'ivBranchDown'"), R.id.iv_branch_down, "field 'ivBranchDown'"));
    activity.ivBranchUp = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_branch_up, "field 'ivBranchUp'"), R.id.iv_branch_up, "field 'ivBranchUp'"));
    activity.lnBranchList = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_branch_list, "field 'lnBranchList'"), R.id.ln_branch_list, "field 'lnBranchList'"));
    activity.lnBranchSelectAll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_branch_select_all, "field 'lnBranchSelectAll'"), R.id.ln_branch_select_all, "field 'lnBranchSelectAll'"));
    activity.ivBranchTick = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_branch_tick, "field 'ivBranchTick'"), R.id.iv_branch_tick, "field 'ivBranchTick'"));
    // Cast to the project's own list type because the activity calls setExpanded on it, which a
    // plain Android ListView does not offer.
    activity.lvBranch = ((ExpandableHeightListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_branch, "field 'lvBranch'"), R.id.lv_branch, "field 'lvBranch'"));
    // Department section, bound with the same seven-view pattern as the branch section.
    activity.lnDepartment = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_department, "field 'lnDepartment'"), R.id.ln_department, "field 'lnDepartment'"));
    activity.ivDepartmentDown = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_department_down, "field 'ivDepartmentDown'"), R.id.iv_department_down, "field 'ivDepartmentDown'"));
    activity.ivDepartmentUp = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_department_up, "field 'ivDepartmentUp'"), R.id.iv_department_up, "field 'ivDepartmentUp'"));
    activity.lnDepartmentList = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_department_list, "field 'lnDepartmentList'"), R.id.ln_department_list, "field 'lnDepartmentList'"));
    activity.lnDepartmentSelectAll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_department_select_all, "field 'lnDepartmentSelectAll'"), R.id.ln_department_select_all, "field 'lnDepartmentSelectAll'"));
    activity.ivDepartmentTick = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_department_tick, "field 'ivDepartmentTick'"), R.id.iv_department_tick, "field 'ivDepartmentTick'"));
    activity.lvDepartment = ((ExpandableHeightListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'"), R.id.lv_department, "field 'lvDepartment'"));
    // Group section, following the same pattern with its own ids.
    activity.lnGroup = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_group, "field 'lnGroup'"), R.id.ln_group, "field 'lnGroup'"));
    activity.ivGroupDown = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_group_down, "field 'ivGroupDown'"), R.id.iv_group_down, "field 'ivGroupDown'"));
    activity.ivGroupUp = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_group_up, "field 'ivGroupUp'"), R.id.iv_group_up, "field 'ivGroupUp'"));
    activity.lnGroupList = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_group_list, "field 'lnGroupList'"), R.id.ln_group_list, "field 'lnGroupList'"));
    activity.lnGroupSelectAll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_group_select_all, "field 'lnGroupSelectAll'"), R.id.ln_group_select_all, "field 'lnGroupSelectAll'"));
    activity.ivGroupTick = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_group_tick, "field 'ivGroupTick'"), R.id.iv_group_tick, "field 'ivGroupTick'"));
    activity.lvGroup = ((ExpandableHeightListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_group, "field 'lvGroup'"), R.id.lv_group, "field 'lvGroup'"));
    // Grade section, the last of the four, which completes the 28 bindings.
    activity.lnGrade = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_grade, "field 'lnGrade'"), R.id.ln_grade, "field 'lnGrade'"));
    activity.ivGradeDown = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_grade_down, "field 'ivGradeDown'"), R.id.iv_grade_down, "field 'ivGradeDown'"));
    activity.ivGradeUp = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_grade_up, "field 'ivGradeUp'"), R.id.iv_grade_up, "field 'ivGradeUp'"));
    activity.lnGradeList = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_grade_list, "field 'lnGradeList'"), R.id.ln_grade_list, "field 'lnGradeList'"));
    activity.lnGradeSelectAll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_grade_select_all, "field 'lnGradeSelectAll'"), R.id.ln_grade_select_all, "field 'lnGradeSelectAll'"));
    activity.ivGradeTick = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_grade_tick, "field 'ivGradeTick'"), R.id.iv_grade_tick, "field 'ivGradeTick'"));
    activity.lvGrade = ((ExpandableHeightListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_grade, "field 'lvGrade'"), R.id.lv_grade, "field 'lvGrade'"));
  }
  
  @Override
  public void unbind(T activity)
  {
    // Clearing every reference lets the activity drop its hold on the view tree; any later use of
    // these fields sees null.
    activity.lnBranch = null;
    activity.ivBranchDown = null;
    activity.ivBranchUp = null;
    activity.lnBranchList = null;
    activity.lnBranchSelectAll = null;
    activity.ivBranchTick = null;
    activity.lvBranch = null;
    activity.lnDepartment = null;
    activity.ivDepartmentDown = null;
    activity.ivDepartmentUp = null;
    activity.lnDepartmentList = null;
    activity.lnDepartmentSelectAll = null;
    activity.ivDepartmentTick = null;
    activity.lvDepartment = null;
    activity.lnGroup = null;
    activity.ivGroupDown = null;
    activity.ivGroupUp = null;
    activity.lnGroupList = null;
    activity.lnGroupSelectAll = null;
    activity.ivGroupTick = null;
    activity.lvGroup = null;
    activity.lnGrade = null;
    activity.ivGradeDown = null;
    activity.ivGradeUp = null;
    activity.lnGradeList = null;
    activity.lnGradeSelectAll = null;
    activity.ivGradeTick = null;
    activity.lvGrade = null;
  }
}
