/*
 * Binds each annotated view field of the industry-types walk-in screen to its layout view, and
 * clears those fields again on unbind. bind looks up each view by resource id through the finder
 * and casts it to the field's declared type. The quoted field description names the field in the
 * report when a required view is missing. unbind nulls the same eight fields, so the activity
 * stops referring to the views.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * A view binder for the java class InterviewWalkInIndustryTypesActivity.

 */
public class InterviewWalkInIndustryTypesActivity$$ViewBinder<T extends com.welvoria.helloeze.form.InterviewWalkInIndustryTypesActivity>
	implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup passes the same id and field description to both the find and the cast, so any
   * error names the exact field that could not be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.ln_registering, "field 'lnRegistering'");
    target.lnRegistering = finder.castView(view, R.id.ln_registering, "field 'lnRegistering'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ln_logo, "field 'lnLogo'");
    target.lnLogo = finder.castView(view, R.id.ln_logo, "field 'lnLogo'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    target.tvExitWalkIn = finder.castView(view, R.id.tv_exit_walk_In, "field 'tvExitWalkIn'");
    view = finder.findRequiredView(source, R.id.tv_back_page, "field 'tvBackPage'");
    target.tvBackPage = finder.castView(view, R.id.tv_back_page, "field 'tvBackPage'");
    // The view with the next-page id is stored in tvFinishPage, and the activity relabels it as
    // its finish button.
    view = finder.findRequiredView(source, R.id.tv_next_page, "field 'tvFinishPage'");
    target.tvFinishPage = finder.castView(view, R.id.tv_next_page, "field 'tvFinishPage'");
  }

  /**
   * Call only after bind. Afterwards every one of these fields on the activity reads as null.
   */
  @Override public void unbind(T target) {
    target.tvJobTitle = null;
    target.lnRegistering = null;
    target.lvList = null;
    target.lnLogo = null;
    target.ivLogo = null;
    target.tvExitWalkIn = null;
    target.tvBackPage = null;
    target.tvFinishPage = null;
  }
}
