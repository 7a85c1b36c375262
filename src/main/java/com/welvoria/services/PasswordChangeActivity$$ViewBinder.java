/*
 * Connects the four view fields of PasswordChangeActivity to views in the activity's layout, and
 * releases them again. bind looks up each id in the source, casts the view to the field's type and
 * stores it on the target. unbind sets the same four fields back to null, so the fields can only
 * be used between a bind and an unbind.
 */
package com.welvoria.services;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class PasswordChangeActivity$$ViewBinder<T extends com.welvoria.services.PasswordChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up before it is cast. If an id is not in the layout, binding stops with an
   * error that includes the quoted field description, such as field 'tvInfo'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
  }

  @Override public void unbind(T target) {
    target.tvInfo = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
  }
}
