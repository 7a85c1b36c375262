/*
 * Connects each widget field of the applicant tracker details screen to its view in the inflated
 * layout, and later clears those fields. bind runs once the layout is in place: it looks up every
 * resource id through the finder and casts the found view to the field's declared type. unbind
 * sets the same fields back to null so the screen no longer holds its views. Both methods cover
 * the same twenty-five fields, so a bound field that is added or removed has to be changed in
 * both.
 */
package com.welvoria.helloeze.form.applicant;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.widgets.CircleImageView;
import com.wefika.horizontalpicker.HorizontalPicker;
import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightListView;

/**
 * The type parameter lets the binder accept the details activity or a subclass of it. It assigns
 * the activity's fields directly, so those fields must stay visible within the package.
 */
public class ApplicantTrackerDetailsActivity$$ViewBinder<T extends com.welvoria.helloeze.form.applicant.ApplicantTrackerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one: ButterKnife's finder throws when the id is missing from the
   * layout, and the quoted text after the id names the field in that error. The single view
   * variable is reused for each find-then-cast pair.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    // castView converts the found view to the field's type, here CircleImageView. A layout element
    // of another class fails at this point, and the same field description appears in the error.
    target.ivProfilePic = finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.tv_applicant_name, "field 'tvApplicantName'");
    target.tvApplicantName = finder.castView(view, R.id.tv_applicant_name, "field 'tvApplicantName'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_client_details, "field 'tvClientDetails'");
    target.tvClientDetails = finder.castView(view, R.id.tv_client_details, "field 'tvClientDetails'");
    view = finder.findRequiredView(source, R.id.tv_job_description, "field 'tvJobDescription'");
    target.tvJobDescription = finder.castView(view, R.id.tv_job_description, "field 'tvJobDescription'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_current_stage, "field 'tvCurrentStage'");
    target.tvCurrentStage = finder.castView(view, R.id.tv_current_stage, "field 'tvCurrentStage'");
    view = finder.findRequiredView(source, R.id.tv_current_status, "field 'tvCurrentStatus'");
    target.tvCurrentStatus = finder.castView(view, R.id.tv_current_status, "field 'tvCurrentStatus'");
    view = finder.findRequiredView(source, R.id.ln_assessment_list, "field 'lnAssessmentList'");
    target.lnAssessmentList = finder.castView(view, R.id.ln_assessment_list, "field 'lnAssessmentList'");
    // The assessment list is bound as a RecyclerView, while the history log further down uses the
    // list view type named in the imports. The cast for each field follows that field's declared
    // type.
    view = finder.findRequiredView(source, R.id.lv_assessment_list, "field 'lvAssessmentList'");
    target.lvAssessmentList = finder.castView(view, R.id.lv_assessment_list, "field 'lvAssessmentList'");
    view = finder.findRequiredView(source, R.id.iv_stage_left, "field 'ivStageLeft'");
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
    view = finder.findRequiredView(source, R.id.iv_phone_call, "field 'ivPhoneCall'");
    target.ivPhoneCall = finder.castView(view, R.id.iv_phone_call, "field 'ivPhoneCall'");
    view = finder.findRequiredView(source, R.id.iv_mail, "field 'ivMail'");
    target.ivMail = finder.castView(view, R.id.iv_mail, "field 'ivMail'");
    view = finder.findRequiredView(source, R.id.ln_reason_main, "field 'lnReasonMain'");
    target.lnReasonMain = finder.castView(view, R.id.ln_reason_main, "field 'lnReasonMain'");
    view = finder.findRequiredView(source, R.id.ln_reason, "field 'lnReason'");
    target.lnReason = finder.castView(view, R.id.ln_reason, "field 'lnReason'");
    view = finder.findRequiredView(source, R.id.sp_reason, "field 'spReason'");
    target.spReason = finder.castView(view, R.id.sp_reason, "field 'spReason'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    // The layout id lv_log fills the field lvHistoryLog. The id and the field name differ, so
    // renaming either one means updating this pair of lines.
    view = finder.findRequiredView(source, R.id.lv_log, "field 'lvHistoryLog'");
    target.lvHistoryLog = finder.castView(view, R.id.lv_log, "field 'lvHistoryLog'");
    // The scroll container is bound last. The activity makes it visible only after the status
    // history response has been parsed.
    view = finder.findRequiredView(source, R.id.nsc_view, "field 'nscView'");
    target.nscView = finder.castView(view, R.id.nsc_view, "field 'nscView'");
  }

  /**
   * Releases the views in the same order they were bound. After this call, any use of these fields
   * in the activity finds null.
   */
  @Override
  public void unbind(T target) {
    target.ivProfilePic = null;
    target.tvApplicantName = null;
    target.tvJobTitle = null;
    target.tvClientDetails = null;
    target.tvJobDescription = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.tvCurrentStage = null;
    target.tvCurrentStatus = null;
    target.lnAssessmentList = null;
    target.lvAssessmentList = null;
    target.ivStageLeft = null;
    target.hpStage = null;
    target.ivStageRight = null;
    target.ivStatusLeft = null;
    target.hpStatus = null;
    target.ivStatusRight = null;
    target.ivPhoneCall = null;
    target.ivMail = null;
    target.lnReasonMain = null;
    target.lnReason = null;
    target.spReason = null;
    target.etComment = null;
    target.lvHistoryLog = null;
    target.nscView = null;
  }
}
