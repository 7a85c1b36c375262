/*
 * Connects the views of the walk-in interview form's layout to the activity's view fields, using
 * ButterKnife's ViewBinder contract. bind looks up each view by resource ID in the given source
 * through the Finder, casts it to the target field's declared type and stores it on the target.
 * unbind later sets every one of those same fields back to null. The target's fields are written
 * directly, so they cannot be private. bind must run once the layout is in place and before the
 * activity reads any field; unbind belongs after the views are no longer needed.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Because T is bounded by InterviewWalkinFormActivity rather than fixed to it, the same binder can
 * fill the fields of a subclass of that activity.
 */
public class InterviewWalkinFormActivity$$ViewBinder<T extends InterviewWalkinFormActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout given as source must contain every ID below. A missing
   * or wrongly typed view stops binding with an exception at that point, and fields later in the
   * sequence stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only between its find and
    // its cast.
    View view;
    // The quoted description is used only in the error message when the ID is absent, so it should
    // keep naming the field it fills.
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    // castView converts the found View to the field's declared type, inferred from the assignment.
    // If the layout's widget has a different type, this fails with the same description instead of
    // a raw cast error later.
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.ln_registering, "field 'lnRegistering'");
    target.lnRegistering = finder.castView(view, R.id.ln_registering, "field 'lnRegistering'");
    // The field name and the ID differ here: segmentedGroup is filled from rg_priority. Renaming
    // either one needs only this pair of lines kept in step, not a matching name.
    view = finder.findRequiredView(source, R.id.rg_priority, "field 'segmentedGroup'");
    target.segmentedGroup = finder.castView(view, R.id.rg_priority, "field 'segmentedGroup'");
    // The radio buttons are bound one by one, separately from their group above, so the activity
    // can check or read each button directly.
    view = finder.findRequiredView(source, R.id.rb_fresher, "field 'rbFresher'");
    target.rbFresher = finder.castView(view, R.id.rb_fresher, "field 'rbFresher'");
    view = finder.findRequiredView(source, R.id.rb_experienced, "field 'rbExperienced'");
    target.rbExperienced = finder.castView(view, R.id.rb_experienced, "field 'rbExperienced'");
    view = finder.findRequiredView(source, R.id.rb_by_vendor, "field 'rbVendor'");
    target.rbVendor = finder.castView(view, R.id.rb_by_vendor, "field 'rbVendor'");
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    // The name and employee text inputs are looked up in a different order from the one the layout
    // IDs might suggest. Lookup order affects only which failure is reported first, not the
    // result.
    view = finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.et_first_name, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.et_employee_code, "field 'etEmpCode'");
    target.etEmpCode = finder.castView(view, R.id.et_employee_code, "field 'etEmpCode'");
    view = finder.findRequiredView(source, R.id.et_employee_name, "field 'etEmpName'");
    target.etEmpName = finder.castView(view, R.id.et_employee_name, "field 'etEmpName'");
    view = finder.findRequiredView(source, R.id.et_last_name, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.et_last_name, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.et_middle_name, "field 'etMiddleName'");
    target.etMiddleName = finder.castView(view, R.id.et_middle_name, "field 'etMiddleName'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile_no, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    // Resource IDs are case-sensitive, so et_email_Id must match the layout's capitalization
    // exactly.
    view = finder.findRequiredView(source, R.id.et_email_Id, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email_Id, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tv_dob_title, "field 'tvDOBTitle'");
    target.tvDOBTitle = finder.castView(view, R.id.tv_dob_title, "field 'tvDOBTitle'");
    view = finder.findRequiredView(source, R.id.ln_dob, "field 'lnDOB'");
    target.lnDOB = finder.castView(view, R.id.ln_dob, "field 'lnDOB'");
    view = finder.findRequiredView(source, R.id.ln_id, "field 'lnID'");
    target.lnID = finder.castView(view, R.id.ln_id, "field 'lnID'");
    view = finder.findRequiredView(source, R.id.tv_id_title, "field 'tvIDTitle'");
    target.tvIDTitle = finder.castView(view, R.id.tv_id_title, "field 'tvIDTitle'");
    view = finder.findRequiredView(source, R.id.et_id_no, "field 'etIDNo'");
    target.etIDNo = finder.castView(view, R.id.et_id_no, "field 'etIDNo'");
    // The second ID block (lnIDNew, tvIDTitleNew, etIDNoNew) uses its own IDs. Both ID sections
    // must therefore be present in the layout, even if only one is shown at a time.
    view = finder.findRequiredView(source, R.id.ln_id_new, "field 'lnIDNew'");
    target.lnIDNew = finder.castView(view, R.id.ln_id_new, "field 'lnIDNew'");
    view = finder.findRequiredView(source, R.id.tv_id_title_new, "field 'tvIDTitleNew'");
    target.tvIDTitleNew = finder.castView(view, R.id.tv_id_title_new, "field 'tvIDTitleNew'");
    view = finder.findRequiredView(source, R.id.et_id_no_new, "field 'etIDNoNew'");
    target.etIDNoNew = finder.castView(view, R.id.et_id_no_new, "field 'etIDNoNew'");
    view = finder.findRequiredView(source, R.id.tv_dob, "field 'tvDOB'");
    target.tvDOB = finder.castView(view, R.id.tv_dob, "field 'tvDOB'");
    view = finder.findRequiredView(source, R.id.tv_verify_number, "field 'tvVerifyNumber'");
    target.tvVerifyNumber = finder.castView(view, R.id.tv_verify_number, "field 'tvVerifyNumber'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_search_location, "field 'tvSearchLocation'");
    target.tvSearchLocation = finder.castView(view, R.id.tv_search_location, "field 'tvSearchLocation'");
    view = finder.findRequiredView(source, R.id.tv_segment_header, "field 'tvSegmentHeader'");
    target.tvSegmentHeader = finder.castView(view, R.id.tv_segment_header, "field 'tvSegmentHeader'");
    view = finder.findRequiredView(source, R.id.rg_segment_reference, "field 'segmentReference'");
    target.segmentReference = finder.castView(view, R.id.rg_segment_reference, "field 'segmentReference'");
    view = finder.findRequiredView(source, R.id.rb_direct_walk_in, "field 'rbDirectWalkIn'");
    target.rbDirectWalkIn = finder.castView(view, R.id.rb_direct_walk_in, "field 'rbDirectWalkIn'");
    view = finder.findRequiredView(source, R.id.rb_by_reference, "field 'rbByReference'");
    target.rbByReference = finder.castView(view, R.id.rb_by_reference, "field 'rbByReference'");
    // The ID is singular while the field is plural (tvRefferalContacts). Both spellings must be
    // kept as they are to match the layout and the activity.
    view = finder.findRequiredView(source, R.id.tv_refferal_contact, "field 'tvRefferalContacts'");
    target.tvRefferalContacts = finder.castView(view, R.id.tv_refferal_contact, "field 'tvRefferalContacts'");
    view = finder.findRequiredView(source, R.id.tv_refferal_title, "field 'tvRefferalTitle'");
    target.tvRefferalTitle = finder.castView(view, R.id.tv_refferal_title, "field 'tvRefferalTitle'");
    view = finder.findRequiredView(source, R.id.ln_vendor, "field 'lnVendor'");
    target.lnVendor = finder.castView(view, R.id.ln_vendor, "field 'lnVendor'");
    view = finder.findRequiredView(source, R.id.tv_vendor_title, "field 'tvVendorTitle'");
    target.tvVendorTitle = finder.castView(view, R.id.tv_vendor_title, "field 'tvVendorTitle'");
    view = finder.findRequiredView(source, R.id.tv_vendor_contact, "field 'tvVendorContact'");
    target.tvVendorContact = finder.castView(view, R.id.tv_vendor_contact, "field 'tvVendorContact'");
    view = finder.findRequiredView(source, R.id.ln_referred, "field 'lnReferred'");
    target.lnReferred = finder.castView(view, R.id.ln_referred, "field 'lnReferred'");
    view = finder.findRequiredView(source, R.id.ln_referred_type_2, "field 'lnReferredType2'");
    target.lnReferredType2 = finder.castView(view, R.id.ln_referred_type_2, "field 'lnReferredType2'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    // tv_exit_walk_In also has a capital letter inside the ID that the layout must repeat exactly.
    view = finder.findRequiredView(source, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    target.tvExitWalkIn = finder.castView(view, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    view = finder.findRequiredView(source, R.id.tv_back_page, "field 'tvBackPage'");
    target.tvBackPage = finder.castView(view, R.id.tv_back_page, "field 'tvBackPage'");
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'tvNextPage'");
    target.tvNextPage = finder.castView(view, R.id.tv_next_page, "field 'tvNextPage'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.ln_logo, "field 'lnLogo'");
    target.lnLogo = finder.castView(view, R.id.ln_logo, "field 'lnLogo'");
    // This is the last lookup. Any field added to the activity for this layout needs its own find
    // and cast pair here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.iv_verified, "field 'ivVerified'");
    target.ivVerified = finder.castView(view, R.id.iv_verified, "field 'ivVerified'");
  }

  /**
   * unbind drops each reference that bind stored, in the same order, so the activity holds no
   * views after teardown. Reading any of these fields after this call gives null.
   */
  @Override public void unbind(T target) {
    // No views are looked up here, so unbind works even if the layout is gone, and calling it
    // twice only reassigns null.
    target.tvJobTitle = null;
    target.lnRegistering = null;
    target.segmentedGroup = null;
    target.rbFresher = null;
    target.rbExperienced = null;
    target.rbVendor = null;
    target.ivProfilePic = null;
    target.etFirstName = null;
    target.etEmpCode = null;
    target.etEmpName = null;
    target.etLastName = null;
    target.etMiddleName = null;
    target.tvCountryCode = null;
    target.etMobile = null;
    target.lnMobile = null;
    target.etEmail = null;
    target.tvDOBTitle = null;
    target.lnDOB = null;
    target.lnID = null;
    target.tvIDTitle = null;
    target.etIDNo = null;
    target.lnIDNew = null;
    target.tvIDTitleNew = null;
    target.etIDNoNew = null;
    target.tvDOB = null;
    target.tvVerifyNumber = null;
    target.tvLocation = null;
    target.tvSearchLocation = null;
    target.tvSegmentHeader = null;
    target.segmentReference = null;
    target.rbDirectWalkIn = null;
    target.rbByReference = null;
    target.tvRefferalContacts = null;
    target.tvRefferalTitle = null;
    target.lnVendor = null;
    target.tvVendorTitle = null;
    target.tvVendorContact = null;
    target.lnReferred = null;
    target.lnReferredType2 = null;
    target.lnFooter = null;
    target.tvExitWalkIn = null;
    target.tvBackPage = null;
    target.tvNextPage = null;
    target.ivLogo = null;
    target.lnLogo = null;
    // The cleared set must stay identical to the bound set. A field bound but not cleared here
    // would keep its view reachable through the activity after unbind.
    target.ivVerified = null;
  }
}
