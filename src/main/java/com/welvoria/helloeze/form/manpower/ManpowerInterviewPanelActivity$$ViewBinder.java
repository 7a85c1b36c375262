/*
 * Binds the five views of the interview panel screen onto the activity's fields and clears them
 * again, so the activity can use its @Bind fields without calling findViewById itself.
 */
package com.welvoria.helloeze.form.manpower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound T allows a subclass of the activity to be bound by the same code, since only
 * inherited package-visible fields are assigned.
 */
public class ManpowerInterviewPanelActivity$$ViewBinder<T extends ManpowerInterviewPanelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView looks the id up in source and fails with the quoted field name if it is
   * absent; castView then casts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ln_interview_panel, "field 'lnInterviewPanel'");
    target.lnInterviewPanel = finder.castView(view, R.id.ln_interview_panel, "field 'lnInterviewPanel'");
    view = finder.findRequiredView(source, R.id.sp_interview_members, "field 'spInterviewMembers'");
    target.spInterviewMembers = finder.castView(view, R.id.sp_interview_members, "field 'spInterviewMembers'");
    view = finder.findRequiredView(source, R.id.sp_interview_rounds, "field 'spInterviewRounds'");
    target.spInterviewRounds = finder.castView(view, R.id.sp_interview_rounds, "field 'spInterviewRounds'");
    view = finder.findRequiredView(source, R.id.btn_add_to_list, "field 'buttonAddToList'");
    target.buttonAddToList = finder.castView(view, R.id.btn_add_to_list, "field 'buttonAddToList'");
  }

  /**
   * Nulls every bound field so the activity stops referring to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvList = null;
    target.lnInterviewPanel = null;
    target.spInterviewMembers = null;
    target.spInterviewRounds = null;
    target.buttonAddToList = null;
  }
}
