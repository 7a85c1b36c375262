/*
 * Copies views from a fragment layout into the view fields of a HospitalFragment, and clears those
 * fields again. bind looks up each of seventeen IDs in the source, casts each view to its field's
 * type and stores it. unbind sets the same seventeen fields back to null. ButterKnife.bind, called
 * from HospitalFragment.onCreateView, runs bind, so the fields hold views only after that call.
 */
package com.welvoria.home.fragment;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.animations.slider.SliderLayout;
import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightListView;

/**
 * Because T extends HospitalFragment, the same binder can fill the fields of HospitalFragment or
 * of any subclass of it.
 */
public class HospitalFragment$$ViewBinder<T extends HospitalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each findRequiredView must be followed by its own
    // castView before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the ID is not in the source. The quoted field name is only there
    // to identify the field in that failure message.
    view = finder.findRequiredView(source, R.id.ctl_main, "field 'ctlMain'");
    // castView takes its target type from the field it is assigned to, here
    // CollapsingToolbarLayout. A view of another class under this ID fails at this step rather
    // than at first use.
    target.ctlMain = finder.castView(view, R.id.ctl_main, "field 'ctlMain'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_banner, "field 'tvBanner'");
    target.tvBanner = finder.castView(view, R.id.tv_banner, "field 'tvBanner'");
    view = finder.findRequiredView(source, R.id.ln_doctor_list, "field 'lnDoctorList'");
    target.lnDoctorList = finder.castView(view, R.id.ln_doctor_list, "field 'lnDoctorList'");
    view = finder.findRequiredView(source, R.id.sc_doctor_details, "field 'scDoctorDetails'");
    target.scDoctorDetails = finder.castView(view, R.id.sc_doctor_details, "field 'scDoctorDetails'");
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'tvAppointment'");
    target.tvAppointment = finder.castView(view, R.id.tv_appointment, "field 'tvAppointment'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ln_appointment, "field 'lnAppointment'");
    target.lnAppointment = finder.castView(view, R.id.ln_appointment, "field 'lnAppointment'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.ln_print_token, "field 'lnPrintToken'");
    target.lnPrintToken = finder.castView(view, R.id.ln_print_token, "field 'lnPrintToken'");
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
   * After unbind the fragment's view fields are all null and must not be touched until bind runs
   * again on a new view. The fields are cleared in the same order they were bound.
   */
  @Override
  public void unbind(T target) {
    target.ctlMain = null;
    target.mViewFlipper = null;
    target.lvList = null;
    target.tvBanner = null;
    target.lnDoctorList = null;
    target.scDoctorDetails = null;
    target.tvAppointment = null;
    target.tvTitle = null;
    target.lnAppointment = null;
    target.ivPic = null;
    target.lnPrintToken = null;
    target.lnSpecialToken = null;
    target.tvName = null;
    target.tvJobTitle = null;
    target.tvEducation = null;
    target.tvSpecialization = null;
    target.tvDescription = null;
  }
}
