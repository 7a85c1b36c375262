/*
 * Binds AttendanceFormActivity's views for Butter Knife. bind looks up each of ten required views
 * by resource ID in the source and casts it into the matching field on the target, and unbind sets
 * those same fields back to null. findRequiredView is given the quoted field name for its report
 * when a view is missing, so the layout must contain all ten IDs. Any field added here needs a
 * matching pair of lines in both methods.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

// Generated code from Butter Knife. Do not modify!
public class AttendanceFormActivity$$ViewBinder<T extends com.welvoria.helloeze.form.AttendanceFormActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and each found view is cast into its field straight
    // away.
    View view;
    view = finder.findRequiredView(source, R.id.tv_attendance_title, "field 'tvAttendanceTitle'");
    target.tvAttendanceTitle = finder.castView(view, R.id.tv_attendance_title, "field 'tvAttendanceTitle'");
    view = finder.findRequiredView(source, R.id.ln_comp_off, "field 'lnCompOff'");
    target.lnCompOff = finder.castView(view, R.id.ln_comp_off, "field 'lnCompOff'");
    view = finder.findRequiredView(source, R.id.cb_comp_off, "field 'cbCompOff'");
    target.cbCompOff = finder.castView(view, R.id.cb_comp_off, "field 'cbCompOff'");
    view = finder.findRequiredView(source, R.id.ln_comp_date, "field 'lnCompDate'");
    target.lnCompDate = finder.castView(view, R.id.ln_comp_date, "field 'lnCompDate'");
    view = finder.findRequiredView(source, R.id.tv_comp_date, "field 'tvCompDate'");
    target.tvCompDate = finder.castView(view, R.id.tv_comp_date, "field 'tvCompDate'");
    view = finder.findRequiredView(source, R.id.ln_alt_comp_date, "field 'lnAltCompDate'");
    target.lnAltCompDate = finder.castView(view, R.id.ln_alt_comp_date, "field 'lnAltCompDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_comp_date, "field 'tvAltCompDate'");
    target.tvAltCompDate = finder.castView(view, R.id.tv_alt_comp_date, "field 'tvAltCompDate'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
  }

  @Override public void unbind(T target) {
    // Clears only the target's references to the views; the views themselves are left as they are.
    target.tvAttendanceTitle = null;
    target.lnCompOff = null;
    target.cbCompOff = null;
    target.lnCompDate = null;
    target.tvCompDate = null;
    target.lnAltCompDate = null;
    target.tvAltCompDate = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
  }
}
