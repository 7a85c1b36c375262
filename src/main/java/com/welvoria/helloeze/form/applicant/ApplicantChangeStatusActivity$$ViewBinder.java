/*
 * Connects each of the twelve annotated view fields of ApplicantChangeStatusActivity to its view
 * in the inflated layout through ButterKnife, and clears them again. bind runs the same two steps
 * for every field: find the view by id, then cast it to the field's type. unbind sets the same
 * twelve fields back to null, so the activity stops holding those views. Both methods must cover
 * the same fields.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wefika.horizontalpicker.HorizontalPicker;
import com.welvoria.R;

public class ApplicantChangeStatusActivity$$ViewBinder<T extends ApplicantChangeStatusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the layout lacks
   * that id, so a layout missing any of these views fails while binding rather than leaving a null
   * field. The order of the calls has no effect, because each field is set on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_stage_left, "field 'ivStageLeft'");
    // castView turns the generic View into the field's own type, such as ImageView here or
    // HorizontalPicker for hpStage. The same id and description are passed so a wrong view type
    // can be reported against this field.
    target.ivStageLeft = finder.castView(view, R.id.iv_stage_left, "field 'ivStageLeft'");
    view = finder.findRequiredView(source, R.id.hp_stage, "field 'hpStage'");
    target.hpStage = finder.castView(view, R.id.hp_stage, "field 'hpStage'");
    view = finder.findRequiredView(source, R.id.iv_stage_right, "field 'ivStageRight'");
    target.ivStageRight = finder.castView(view, R.id.iv_stage_right, "field 'ivStageRight'");
    view = finder.findRequiredView(source, R.id.iv_status_left, "field 'ivStatusLeft'");
    target.ivStatusLeft = finder.castView(view, R.id.iv_status_left, "field 'ivStatusLeft'");
    view = finder.findRequiredView(source, R.id.hp_status, "field 'hpStatus'");
    target.hpStatus = finder.castView(view, R.id.hp_status, "field 'hpStatus'");
    view = finder.findRequiredView(source, R.id.iv_status_right, "field 'ivStatusRight'");
    target.ivStatusRight = finder.castView(view, R.id.iv_status_right, "field 'ivStatusRight'");
    view = finder.findRequiredView(source, R.id.ln_reason_main, "field 'lnReasonMain'");
    target.lnReasonMain = finder.castView(view, R.id.ln_reason_main, "field 'lnReasonMain'");
    view = finder.findRequiredView(source, R.id.ln_reason, "field 'lnReason'");
    target.lnReason = finder.castView(view, R.id.ln_reason, "field 'lnReason'");
    view = finder.findRequiredView(source, R.id.sp_reason, "field 'spReason'");
    target.spReason = finder.castView(view, R.id.sp_reason, "field 'spReason'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
  }

  /**
   * Nulls exactly the fields that bind set. Any view later added to bind should be cleared here as
   * well.
   */
  @Override public void unbind(T target) {
    target.ivStageLeft = null;
    target.hpStage = null;
    target.ivStageRight = null;
    target.ivStatusLeft = null;
    target.hpStatus = null;
    target.ivStatusRight = null;
    target.lnReasonMain = null;
    target.lnReason = null;
    target.spReason = null;
    target.etComment = null;
    target.tvOk = null;
    target.tvCancel = null;
  }
}
