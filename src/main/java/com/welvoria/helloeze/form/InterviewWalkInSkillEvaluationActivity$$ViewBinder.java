/*
 * Connects the eight view fields of the skill evaluation screen to views in its layout, and clears
 * them again when unbinding. bind looks up each view by resource id in the given source and casts
 * it to the field's declared type before assigning it. unbind sets every one of those fields back
 * to null.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InterviewWalkInSkillEvaluationActivity$$ViewBinder<T extends InterviewWalkInSkillEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string, which names the
    // field, when the id is absent from the source. A layout lacking any of these ids therefore
    // stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    // castView converts the found view to the declared type of the target field, so the layout's
    // view must be compatible with that type.
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.ln_registering, "field 'lnRegistering'");
    target.lnRegistering = finder.castView(view, R.id.ln_registering, "field 'lnRegistering'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ln_logo, "field 'lnLogo'");
    target.lnLogo = finder.castView(view, R.id.ln_logo, "field 'lnLogo'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    target.tvExitWalkIn = finder.castView(view, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    view = finder.findRequiredView(source, R.id.tv_back_page, "field 'tvBackPage'");
    target.tvBackPage = finder.castView(view, R.id.tv_back_page, "field 'tvBackPage'");
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'tvNextPage'");
    target.tvNextPage = finder.castView(view, R.id.tv_next_page, "field 'tvNextPage'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the bound views once unbinding is done.
    target.tvJobTitle = null;
    target.lnRegistering = null;
    target.lvList = null;
    target.lnLogo = null;
    target.ivLogo = null;
    target.tvExitWalkIn = null;
    target.tvBackPage = null;
    target.tvNextPage = null;
  }
}
