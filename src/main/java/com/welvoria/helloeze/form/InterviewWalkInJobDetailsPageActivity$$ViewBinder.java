/*
 * Connects the five annotated views of the job details screen to their layout views by id, and
 * releases them on unbind. Each view is looked up as required, with the quoted field name used in
 * any report, then cast to the field's declared type.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * A view binder for the java class InterviewWalkInJobDetailsPageActivity.

 */
public class InterviewWalkInJobDetailsPageActivity$$ViewBinder<T extends com.welvoria.helloeze.form.InterviewWalkInJobDetailsPageActivity>
	implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_job_title, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_job_title, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_job_code, "field 'tvJobCode'");
    target.tvJobCode = finder.castView(view, R.id.tv_job_code, "field 'tvJobCode'");
    view = finder.findRequiredView(source, R.id.tv_job_summary, "field 'tvJobSummary'");
    target.tvJobSummary = finder.castView(view, R.id.tv_job_summary, "field 'tvJobSummary'");
    // The description field is declared as a WebView, so the view under this id must be a WebView
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.tv_job_description, "field 'tvJobDescription'");
    target.tvJobDescription = finder.castView(view, R.id.tv_job_description, "field 'tvJobDescription'");
    view = finder.findRequiredView(source, R.id.tv_select_job, "field 'tvSelectJob'");
    target.tvSelectJob = finder.castView(view, R.id.tv_select_job, "field 'tvSelectJob'");
  }

  /**
   * Nulls every field that bind set, so the activity stops referring to its views.
   */
  @Override public void unbind(T target) {
    target.tvJobTitle = null;
    target.tvJobCode = null;
    target.tvJobSummary = null;
    target.tvJobDescription = null;
    target.tvSelectJob = null;
  }
}
