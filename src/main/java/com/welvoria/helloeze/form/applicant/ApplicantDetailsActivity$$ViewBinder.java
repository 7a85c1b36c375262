/*
 * Connects the applicant details screen's fourteen view fields to the widgets of its inflated
 * layout, and releases them again. bind walks the ids in a fixed order. For each one it looks up
 * the view in the source, casts it to the field's widget type and assigns it to the target. unbind
 * clears the same fields, so the field list here has to stay in step with the screen's @Bind
 * annotations and the layout ids.
 */
package com.welvoria.helloeze.form.applicant;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The bound T extends the screen class, so the binder can write the screen's package-private
 * fields directly, and a subclass of the screen can reuse it.
 */
public class ApplicantDetailsActivity$$ViewBinder<T extends com.welvoria.helloeze.form.applicant.ApplicantDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail with an error naming the field from the description string, rather than leaving it null.
   * The shared local view only carries each lookup into the cast that follows it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView fails if the found widget is not of the field's type, for example if tv_score
    // became an ImageView in the layout. The quoted text only appears in that error.
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = (ImageView) finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = (TextView) finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = (TextView) finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_keyskills, "field 'tvKeySkills'");
    target.tvKeySkills = (TextView) finder.castView(view, R.id.tv_keyskills, "field 'tvKeySkills'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperience'");
    target.tvExperience = (TextView) finder.castView(view, R.id.tv_experience, "field 'tvExperience'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
    target.tvEducation = (TextView) finder.castView(view, R.id.tv_education, "field 'tvEducation'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.iv_phone_call, "field 'ivPhoneCall'");
    target.ivPhoneCall = (ImageView) finder.castView(view, R.id.iv_phone_call, "field 'ivPhoneCall'");
    view = finder.findRequiredView(source, R.id.iv_video_call, "field 'ivVideoCall'");
    target.ivVideoCall = (ImageView) finder.castView(view, R.id.iv_video_call, "field 'ivVideoCall'");
    view = finder.findRequiredView(source, R.id.btn_view_resume, "field 'btnViewResume'");
    target.btnViewResume = (Button) finder.castView(view, R.id.btn_view_resume, "field 'btnViewResume'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
  }

  /**
   * Sets every field bound above back to null so the screen stops holding its widgets. Any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivProfilePic = null;
    target.tvScore = null;
    target.progressBar = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.tvKeySkills = null;
    target.tvExperience = null;
    target.tvEducation = null;
    target.tvLocation = null;
    target.ivPhoneCall = null;
    target.ivVideoCall = null;
    target.btnViewResume = null;
    target.btnAdd = null;
  }
}
