/*
 * Binds the contact-details screen's views into the activity's fields and later releases them.
 * bind looks up each layout id in source through the finder, requires the view to exist, casts it
 * to the field's declared type and stores it on the target. The quoted field description passed
 * with each id is what the finder reports if a lookup or cast fails. unbind sets all sixteen
 * fields back to null. bind must run, through ButterKnife.bind, before any code reads those
 * fields, as the activity's onCreate does right after setContentView.
 */
package com.welvoria.helloeze.form.manpower;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

// Generated code from Butter Knife. Do not modify!
public class ManpowerContactDetailsActivity$$ViewBinder<T extends com.welvoria.helloeze.form.manpower.ManpowerContactDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast in a separate call, with view reused as scratch between
   * pairs. A missing id or a view of another class makes the finder throw, so a layout change that
   * drops or retypes one of these ids breaks the screen when it opens rather than later. The order
   * of the pairs has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.et_first_name, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.et_last_name, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.et_last_name, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.et_email_Id, "field 'etEmailId'");
    target.etEmailId = finder.castView(view, R.id.et_email_Id, "field 'etEmailId'");
    view = finder.findRequiredView(source, R.id.tv_mobile_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_mobile_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = finder.findRequiredView(source, R.id.autocompleteText_job_title, "field 'autoCompleteTextViewJobTitle'");
    target.autoCompleteTextViewJobTitle = finder.castView(view, R.id.autocompleteText_job_title, "field 'autoCompleteTextViewJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone_country_code, "field 'tvPhoneCountryCode'");
    target.tvPhoneCountryCode = finder.castView(view, R.id.tv_phone_country_code, "field 'tvPhoneCountryCode'");
    view = finder.findRequiredView(source, R.id.et_phone_no, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.et_phone_no, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.checkbox_hiring_manager, "field 'cbHiringManager'");
    target.cbHiringManager = finder.castView(view, R.id.checkbox_hiring_manager, "field 'cbHiringManager'");
    view = finder.findRequiredView(source, R.id.checkbox_inteview_panel, "field 'cbInterviewpanel'");
    target.cbInterviewpanel = finder.castView(view, R.id.checkbox_inteview_panel, "field 'cbInterviewpanel'");
    view = finder.findRequiredView(source, R.id.checkbox_procurement, "field 'cbProcurement'");
    target.cbProcurement = finder.castView(view, R.id.checkbox_procurement, "field 'cbProcurement'");
    view = finder.findRequiredView(source, R.id.checkbox_ta_head, "field 'cbTaHead'");
    target.cbTaHead = finder.castView(view, R.id.checkbox_ta_head, "field 'cbTaHead'");
    view = finder.findRequiredView(source, R.id.checkbox_recruiter_spoc, "field 'cbRecruiterSpoc'");
    target.cbRecruiterSpoc = finder.castView(view, R.id.checkbox_recruiter_spoc, "field 'cbRecruiterSpoc'");
    view = finder.findRequiredView(source, R.id.checkbox_hiring_lead, "field 'cbHiringLead'");
    target.cbHiringLead = finder.castView(view, R.id.checkbox_hiring_lead, "field 'cbHiringLead'");
    view = finder.findRequiredView(source, R.id.et_job_description, "field 'etJobDescription'");
    target.etJobDescription = finder.castView(view, R.id.et_job_description, "field 'etJobDescription'");
  }

  /**
   * Clears each field bound above so the target no longer holds those views. After this any read
   * of them gives null, so it must come only once the screen stops using them. It touches only the
   * fields and leaves listeners on the views as they are.
   */
  @Override public void unbind(T target) {
    target.ivProfilePic = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmailId = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.autoCompleteTextViewJobTitle = null;
    target.tvPhoneCountryCode = null;
    target.etPhoneNo = null;
    target.cbHiringManager = null;
    target.cbInterviewpanel = null;
    target.cbProcurement = null;
    target.cbTaHead = null;
    target.cbRecruiterSpoc = null;
    target.cbHiringLead = null;
    target.etJobDescription = null;
  }
}
