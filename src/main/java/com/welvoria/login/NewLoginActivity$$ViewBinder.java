/*
 * Connects the eight views of a NewLoginActivity layout to its fields and clears them again. bind
 * looks up each view by resource id in the given source through the ButterKnife finder, then casts
 * it to the field's declared type. findRequiredView fails if a view is missing, and the quoted
 * field name labels that failure. unbind sets the same eight fields back to null so the activity
 * no longer holds the views.
 */
package com.welvoria.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a find then a cast. The local view is reused for every pair, so each
   * cast must directly follow its own find.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_user_id, "field 'lnUserId'");
    target.lnUserId = finder.castView(view, R.id.ln_user_id, "field 'lnUserId'");
    view = finder.findRequiredView(source, R.id.ln_password, "field 'lnPassword'");
    target.lnPassword = finder.castView(view, R.id.ln_password, "field 'lnPassword'");
    view = finder.findRequiredView(source, R.id.et_userid, "field 'etUserId'");
    target.etUserId = finder.castView(view, R.id.et_userid, "field 'etUserId'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_signIn, "field 'tvSignIn'");
    target.tvSignIn = finder.castView(view, R.id.tv_signIn, "field 'tvSignIn'");
    view = finder.findRequiredView(source, R.id.tv_signup, "field 'tvSignUp'");
    target.tvSignUp = finder.castView(view, R.id.tv_signup, "field 'tvSignUp'");
    view = finder.findRequiredView(source, R.id.tv_terms, "field 'tvTerms'");
    target.tvTerms = finder.castView(view, R.id.tv_terms, "field 'tvTerms'");
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword'");
    target.tvForgotPassword = finder.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'");
  }

  /**
   * Mirrors bind: every field that bind sets is nulled here, so a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.lnUserId = null;
    target.lnPassword = null;
    target.etUserId = null;
    target.etPassword = null;
    target.tvSignIn = null;
    target.tvSignUp = null;
    target.tvTerms = null;
    target.tvForgotPassword = null;
  }
}
