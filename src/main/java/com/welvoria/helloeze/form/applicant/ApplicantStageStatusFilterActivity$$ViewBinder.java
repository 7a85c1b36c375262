/*
 * Connects the filter screen's fields to views in its layout. bind looks up each of ten view ids
 * on the source, casts the view to the field's type and stores it on the target. unbind later sets
 * the same ten fields back to null. bind must run after the layout is inflated, and the fields
 * cannot be used between unbind and the next bind.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.widgets.SegmentedGroup;
import com.welvoria.R;

public class ApplicantStageStatusFilterActivity$$ViewBinder<T extends ApplicantStageStatusFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'filterHsvMain'");
    target.filterHsvMain = finder.castView(view, R.id.hsv_main, "field 'filterHsvMain'");
    view = finder.findRequiredView(source, R.id.ln_stage, "field 'lnStage'");
    target.lnStage = finder.castView(view, R.id.ln_stage, "field 'lnStage'");
    view = finder.findRequiredView(source, R.id.ln_status, "field 'lnStatus'");
    target.lnStatus = finder.castView(view, R.id.ln_status, "field 'lnStatus'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.rg_filter, "field 'rgFilter'");
    target.rgFilter = finder.castView(view, R.id.rg_filter, "field 'rgFilter'");
    view = finder.findRequiredView(source, R.id.rb_my_self, "field 'rbMyself'");
    target.rbMyself = finder.castView(view, R.id.rb_my_self, "field 'rbMyself'");
    view = finder.findRequiredView(source, R.id.rb_my_team, "field 'rbMyTeam'");
    target.rbMyTeam = finder.castView(view, R.id.rb_my_team, "field 'rbMyTeam'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
  }

  @Override
  public void unbind(T target) {
    target.filterHsvMain = null;
    target.lnStage = null;
    target.lnStatus = null;
    target.btnCancel = null;
    target.btnReset = null;
    target.btnApply = null;
    target.rgFilter = null;
    target.rbMyself = null;
    target.rbMyTeam = null;
    target.rbAll = null;
  }
}
