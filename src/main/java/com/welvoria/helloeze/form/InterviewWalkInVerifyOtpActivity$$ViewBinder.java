/*
 * Finds the OTP input, the check action and the resend link in the layout and stores them in the
 * activity's fields, casting each one to its declared widget type; unbind nulls the same three
 * fields. A missing id or a wrong type fails in findRequiredView or castView, and the error is
 * labelled with the quoted field name.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InterviewWalkInVerifyOtpActivity$$ViewBinder<T extends com.welvoria.helloeze.form.InterviewWalkInVerifyOtpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_otp_number, "field 'etOTPNumber'");
    target.etOTPNumber = (EditText) finder.castView(view, R.id.et_otp_number, "field 'etOTPNumber'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
    target.tvCheck = (TextView) finder.castView(view, R.id.tv_check, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.tv_resend_otp, "field 'tvResendOTP'");
    target.tvResendOTP = (TextView) finder.castView(view, R.id.tv_resend_otp, "field 'tvResendOTP'");
  }

  @Override
  public void unbind(T target) {
    target.etOTPNumber = null;
    target.tvCheck = null;
    target.tvResendOTP = null;
  }
}
