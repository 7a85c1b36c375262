/*
 * Looks up four required views by id in the given source and stores each, cast to its field's
 * type, on the target activity. unbind clears the same four fields so the activity no longer holds
 * those views.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The quoted field text passed with each lookup names the field the view is for, so a missing
 * layout id can be traced to its field.
 */
public class InterviewWalkInJobsLIstActivity$$ViewBinder<T extends InterviewWalkInJobsLIstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ln_job_code, "field 'lnJobCode'");
    target.lnJobCode = finder.castView(view, R.id.ln_job_code, "field 'lnJobCode'");
    view = finder.findRequiredView(source, R.id.et_job_code, "field 'etJobCode'");
    target.etJobCode = finder.castView(view, R.id.et_job_code, "field 'etJobCode'");
    view = finder.findRequiredView(source, R.id.ln_next, "field 'lnNext'");
    target.lnNext = finder.castView(view, R.id.ln_next, "field 'lnNext'");
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same set as bind fills, so a new field needs a line in both methods.
    target.lvList = null;
    target.lnJobCode = null;
    target.etJobCode = null;
    target.lnNext = null;
  }
}
