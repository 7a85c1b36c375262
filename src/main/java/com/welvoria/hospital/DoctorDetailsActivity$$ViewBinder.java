/*
 * Fills the fifteen view fields of DoctorDetailsActivity from a layout and clears them again. bind
 * looks up each view by its R.id in source through the ButterKnife Finder, casts it to the field's
 * type and assigns it. unbind sets the same fields back to null. Both methods must name the same
 * fields as the activity's @Bind annotations, so adding a bound view means adding a line to each.
 */
package com.welvoria.hospital;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class DoctorDetailsActivity$$ViewBinder<T extends com.welvoria.hospital.DoctorDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with the quoted field description when the
   * id is missing from source, and castView uses the same text when the view's class does not
   * match the field type. The order of the lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the object handed to ButterKnife.bind. The activity passes itself, so the lookups
    // search its content view.
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'tvAppointment'");
    target.tvAppointment = finder.castView(view, R.id.tv_appointment, "field 'tvAppointment'");
    view = finder.findRequiredView(source, R.id.tv_display_queue, "field 'tvDisplayQueue'");
    target.tvDisplayQueue = finder.castView(view, R.id.tv_display_queue, "field 'tvDisplayQueue'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ln_appointment_main, "field 'lnAppointmentMain'");
    target.lnAppointmentMain = finder.castView(view, R.id.ln_appointment_main, "field 'lnAppointmentMain'");
    view = finder.findRequiredView(source, R.id.ln_appointment, "field 'lnAppointment'");
    target.lnAppointment = finder.castView(view, R.id.ln_appointment, "field 'lnAppointment'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.ln_print_token_main, "field 'lnPrintTokenMain'");
    target.lnPrintTokenMain = finder.castView(view, R.id.ln_print_token_main, "field 'lnPrintTokenMain'");
    view = finder.findRequiredView(source, R.id.ln_print_token, "field 'lnPrintToken'");
    target.lnPrintToken = finder.castView(view, R.id.ln_print_token, "field 'lnPrintToken'");
    view = finder.findRequiredView(source, R.id.ln_special_token_main, "field 'lnSpecialTokenMain'");
    target.lnSpecialTokenMain = finder.castView(view, R.id.ln_special_token_main, "field 'lnSpecialTokenMain'");
    view = finder.findRequiredView(source, R.id.ln_special_token, "field 'lnSpecialToken'");
    target.lnSpecialToken = finder.castView(view, R.id.ln_special_token, "field 'lnSpecialToken'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
    target.tvEducation = finder.castView(view, R.id.tv_education, "field 'tvEducation'");
    view = finder.findRequiredView(source, R.id.tv_specialization, "field 'tvSpecialization'");
    target.tvSpecialization = finder.castView(view, R.id.tv_specialization, "field 'tvSpecialization'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
  }

  /**
   * Dropping the references lets the activity's views be released after unbinding. Any later use
   * of these fields in the activity reads null.
   */
  @Override public void unbind(T target) {
    target.tvAppointment = null;
    target.tvDisplayQueue = null;
    target.tvTitle = null;
    target.lnAppointmentMain = null;
    target.lnAppointment = null;
    target.ivPic = null;
    target.lnPrintTokenMain = null;
    target.lnPrintToken = null;
    target.lnSpecialTokenMain = null;
    target.lnSpecialToken = null;
    target.tvName = null;
    target.tvJobTitle = null;
    target.tvEducation = null;
    target.tvSpecialization = null;
    target.tvDescription = null;
  }
}
