/*
 * Copies the activity's layout views into its annotated fields and clears them again, for the
 * ButterKnife.bind call in the activity's onCreate. bind looks up each id in source through the
 * Finder and requires it to exist. It then casts the view to the field's declared widget type and
 * assigns it. unbind sets the same ten fields back to null.
 */
package com.welvoria.helloeze.form.walkinvisitor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.widgets.CircleImageView;
import com.welvoria.R;

/**
 * T is bounded to the check-out activity so this code can write that activity's package-private
 * fields directly.
 */
public class WalkInVisitorCheckOutActivity$$ViewBinder<T extends com.welvoria.helloeze.form.walkinvisitor.WalkInVisitorCheckOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. The quoted field description labels the error
    // the Finder raises when an id is missing or the view has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = (CircleImageView) finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = (TextView) finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobile'");
    target.etMobile = (EditText) finder.castView(view, R.id.et_mobile_no, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.ln_checked, "field 'lnChecked'");
    target.lnChecked = (LinearLayout) finder.castView(view, R.id.ln_checked, "field 'lnChecked'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_checked_in_time, "field 'tvCheckedInTime'");
    target.tvCheckedInTime = (TextView) finder.castView(view, R.id.tv_checked_in_time, "field 'tvCheckedInTime'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = (LinearLayout) finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_check_out, "field 'btnCheckOut'");
    target.btnCheckOut = (Button) finder.castView(view, R.id.btn_check_out, "field 'btnCheckOut'");
  }

  @Override
  public void unbind(T target) {
    // After every bound field is nulled, the target no longer holds its views, and those fields
    // can't be used until bind runs again.
    target.ivProfilePic = null;
    target.tvCountryCode = null;
    target.etMobile = null;
    target.tvSearch = null;
    target.lnChecked = null;
    target.tvName = null;
    target.tvCheckedInTime = null;
    target.lnFooter = null;
    target.btnCancel = null;
    target.btnCheckOut = null;
  }
}
