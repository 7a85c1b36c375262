/*
 * Binds the walk-in check-in screen's views to the activity's fields and releases them again. bind
 * looks up each view by its resource id in the given source, casts it to the field's type and
 * stores it on the target; unbind sets those same fields back to null. The two methods cover the
 * same 23 fields, so a field added to one must be added to the other.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.widgets.SegmentedGroup;
import com.welvoria.R;

/**
 * Generic over the activity type, so one binder also serves subclasses of the check-in activity.
 */
public class WalkInVisitorCheckInActivity$$ViewBinder<T extends com.welvoria.helloeze.form.walkinvisitor.WalkInVisitorCheckInActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails at once when an id is absent from the
     * inflated layout, and castView fails when the view is not of the field's type. The quoted
     * field name is used in those error messages, so it should match the field it fills. Binding
     * has to finish before any listener setup touches these fields.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivProfilePic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'"), R.id.iv_profile_pic, "field 'ivProfilePic'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        target.etFirstName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName'"), R.id.et_first_name, "field 'etFirstName'");
        target.etLastName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_last_name, "field 'etLastName'"), R.id.et_last_name, "field 'etLastName'");
        target.etMiddleName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_middle_name, "field 'etMiddleName'"), R.id.et_middle_name, "field 'etMiddleName'");
        target.tvCountryCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'"), R.id.tv_country_code, "field 'tvCountryCode'");
        target.etMobile = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobile'"), R.id.et_mobile_no, "field 'etMobile'");
        target.etEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_email_Id, "field 'etEmail'"), R.id.et_email_Id, "field 'etEmail'");
        target.tvVerifyNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_verify_number, "field 'tvVerifyNumber'"), R.id.tv_verify_number, "field 'tvVerifyNumber'");
        target.ivVerified = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_verified, "field 'ivVerified'"), R.id.iv_verified, "field 'ivVerified'");
        // The segmented control is bound like any other view; the activity later adds its
        // checked-change listener to it.
        target.segmentReference = (SegmentedGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_segment_reference, "field 'segmentReference'"), R.id.rg_segment_reference, "field 'segmentReference'");
        target.rbDirectNOAppiont = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_direct_no_appoint, "field 'rbDirectNOAppiont'"), R.id.rb_direct_no_appoint, "field 'rbDirectNOAppiont'");
        target.rbConfirAppoint = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_confir_appoint, "field 'rbConfirAppoint'"), R.id.rb_confir_appoint, "field 'rbConfirAppoint'");
        target.etIdNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_id_no, "field 'etIdNo'"), R.id.et_id_no, "field 'etIdNo'");
        target.etBadgeNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_badge_no, "field 'etBadgeNo'"), R.id.et_badge_no, "field 'etBadgeNo'");
        target.etAsset = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_asset, "field 'etAsset'"), R.id.et_asset, "field 'etAsset'");
        target.etCompanyName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'"), R.id.et_company_name, "field 'etCompanyName'");
        target.lnContact = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_contact, "field 'lnContact'"), R.id.ln_contact, "field 'lnContact'");
        target.tvConatctPerson = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_person, "field 'tvConatctPerson'"), R.id.tv_contact_person, "field 'tvConatctPerson'");
        target.btnCancel = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'"), R.id.btn_cancel, "field 'btnCancel'");
        target.btnCheckIn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_check_in, "field 'btnCheckIn'"), R.id.btn_check_in, "field 'btnCheckIn'");
        // The signature pad is bound as a GestureOverlayView because the activity reads its
        // gesture and drawing cache directly.
        target.signatureView = (GestureOverlayView) finder.castView((View) finder.findRequiredView(source, R.id.signature_view, "field 'signatureView'"), R.id.signature_view, "field 'signatureView'");
        target.tvSignClear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_clear, "field 'tvSignClear'"), R.id.tv_sign_clear, "field 'tvSignClear'");
    }

    /**
     * Clears every bound reference so the views can be collected once the target no longer needs
     * them. A field read after unbind is null.
     */
    @Override public void unbind(T target) {
        target.ivProfilePic = null;
        target.scrollView = null;
        target.etFirstName = null;
        target.etLastName = null;
        target.etMiddleName = null;
        target.tvCountryCode = null;
        target.etMobile = null;
        target.etEmail = null;
        target.tvVerifyNumber = null;
        target.ivVerified = null;
        target.segmentReference = null;
        target.rbDirectNOAppiont = null;
        target.rbConfirAppoint = null;
        target.etIdNo = null;
        target.etBadgeNo = null;
        target.etAsset = null;
        target.etCompanyName = null;
        target.lnContact = null;
        target.tvConatctPerson = null;
        target.btnCancel = null;
        target.btnCheckIn = null;
        target.signatureView = null;
        target.tvSignClear = null;
    }
}
