/*
 * Connects the activity's thirteen view fields to views in its layout, and later clears them. bind
 * looks up each view by id in the given source, casts it to the field's type and assigns it to the
 * target. unbind sets the same thirteen fields back to null.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvoria.R;

public class InterviewWalkInHomeActivity$$ViewBinder<T extends com.welvoria.helloeze.form.InterviewWalkInHomeActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view's class does not match the field. Either error message includes the quoted field name.
    // If a layout change drops or retypes one of these views, the failure happens at bind time
    // instead of at first use.
    view = finder.findRequiredView(source, R.id.btn_job_seeker, "field 'btnJobSeeker'");
    target.btnJobSeeker = finder.castView(view, R.id.btn_job_seeker, "field 'btnJobSeeker'");
    view = finder.findRequiredView(source, R.id.btn_vs_chk_in, "field 'btnChkIN'");
    target.btnChkIN = finder.castView(view, R.id.btn_vs_chk_in, "field 'btnChkIN'");
    view = finder.findRequiredView(source, R.id.btn_vs_chk_out, "field 'btnChkOut'");
    target.btnChkOut = finder.castView(view, R.id.btn_vs_chk_out, "field 'btnChkOut'");
    view = finder.findRequiredView(source, R.id.ln_registration, "field 'lnRegistration'");
    target.lnRegistration = finder.castView(view, R.id.ln_registration, "field 'lnRegistration'");
    view = finder.findRequiredView(source, R.id.ln_chk_in, "field 'lnChkIN'");
    target.lnChkIN = finder.castView(view, R.id.ln_chk_in, "field 'lnChkIN'");
    view = finder.findRequiredView(source, R.id.ln_chk_out, "field 'lnChkOut'");
    target.lnChkOut = finder.castView(view, R.id.ln_chk_out, "field 'lnChkOut'");
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rlHome'");
    target.rlHome = finder.castView(view, R.id.rl_home, "field 'rlHome'");
    view = finder.findRequiredView(source, R.id.ln_home, "field 'lnHome'");
    target.lnHome = finder.castView(view, R.id.ln_home, "field 'lnHome'");
    view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart'");
    target.ivStart = finder.castView(view, R.id.iv_start, "field 'ivStart'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ln_dots, "field 'lnDots'");
    target.lnDots = finder.castView(view, R.id.ln_dots, "field 'lnDots'");
    view = finder.findRequiredView(source, R.id.iv_exit_walk_In, "field 'ivExit'");
    target.ivExit = finder.castView(view, R.id.iv_exit_walk_In, "field 'ivExit'");
  }

  /**
   * Nulling the fields releases the activity's references to its views. After this, any use of
   * these fields gives a NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.btnJobSeeker = null;
    target.btnChkIN = null;
    target.btnChkOut = null;
    target.lnRegistration = null;
    target.lnChkIN = null;
    target.lnChkOut = null;
    target.rlHome = null;
    target.lnHome = null;
    target.ivStart = null;
    target.ivLogo = null;
    target.viewPager = null;
    target.lnDots = null;
    target.ivExit = null;
  }
}
