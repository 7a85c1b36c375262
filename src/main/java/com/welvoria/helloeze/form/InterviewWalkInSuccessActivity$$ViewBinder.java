/*
 * ButterKnife binder that fills the seven view fields of the success activity from its layout and
 * clears them again; bind must run before the activity touches any of those fields, and after
 * unbind all seven are null.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class InterviewWalkInSuccessActivity$$ViewBinder<T extends com.welvoria.helloeze.form.InterviewWalkInSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and fails with the quoted field description when
    // the view is absent; castView then casts it to the field's declared type, so a layout view of
    // another class also fails here.
    view = finder.findRequiredView(source, R.id.walk_in_close, "field 'tvWalkInClose'");
    target.tvWalkInClose = finder.castView(view, R.id.walk_in_close, "field 'tvWalkInClose'");
    view = finder.findRequiredView(source, R.id.iv_walk_in_close, "field 'ivWalkInClose'");
    target.ivWalkInClose = finder.castView(view, R.id.iv_walk_in_close, "field 'ivWalkInClose'");
    view = finder.findRequiredView(source, R.id.ln_logo, "field 'lnLogo'");
    target.lnLogo = finder.castView(view, R.id.ln_logo, "field 'lnLogo'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.ln_token, "field 'lnToken'");
    target.lnToken = finder.castView(view, R.id.ln_token, "field 'lnToken'");
    view = finder.findRequiredView(source, R.id.tv_token, "field 'tvToken'");
    target.tvToken = finder.castView(view, R.id.tv_token, "field 'tvToken'");
    view = finder.findRequiredView(source, R.id.tv_success, "field 'tvSuccess'");
    target.tvSuccess = finder.castView(view, R.id.tv_success, "field 'tvSuccess'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected once the target is unbound; any later
    // access to these fields sees null.
    target.tvWalkInClose = null;
    target.ivWalkInClose = null;
    target.lnLogo = null;
    target.ivLogo = null;
    target.lnToken = null;
    target.tvToken = null;
    target.tvSuccess = null;
  }
}
