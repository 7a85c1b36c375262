/*
 * Wires the nine annotated view fields of the attendance details screen to views found in the
 * given source, and clears them again on unbind. Each field is looked up as a required view and
 * then cast to its declared type, so a missing or wrongly typed view fails binding with an error
 * naming that field.
 */
package com.welvoria.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class AttendanceDetailsActivity$$ViewBinder<T extends AttendanceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call. The same local view is reused for every lookup, and the
   * quoted description only feeds the error message, so it must name the field being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_leave_request, "field 'lnLeaveRequest'");
    target.lnLeaveRequest = finder.castView(view, R.id.ln_leave_request, "field 'lnLeaveRequest'");
    view = finder.findRequiredView(source, R.id.lv_leave_request, "field 'lvLeaveRequest'");
    target.lvLeaveRequest = finder.castView(view, R.id.lv_leave_request, "field 'lvLeaveRequest'");
    view = finder.findRequiredView(source, R.id.ln_attendance_request, "field 'lnAttendanceRequest'");
    target.lnAttendanceRequest = finder.castView(view, R.id.ln_attendance_request, "field 'lnAttendanceRequest'");
    view = finder.findRequiredView(source, R.id.lv_attendance_request, "field 'lvAttendanceRequest'");
    target.lvAttendanceRequest = finder.castView(view, R.id.lv_attendance_request, "field 'lvAttendanceRequest'");
    view = finder.findRequiredView(source, R.id.ln_time_log, "field 'lnTimeLog'");
    target.lnTimeLog = finder.castView(view, R.id.ln_time_log, "field 'lnTimeLog'");
    view = finder.findRequiredView(source, R.id.lv_time_log, "field 'lvTimeLog'");
    target.lvTimeLog = finder.castView(view, R.id.lv_time_log, "field 'lvTimeLog'");
    view = finder.findRequiredView(source, R.id.tv_attendance, "field 'tvAttendance'");
    target.tvAttendance = finder.castView(view, R.id.tv_attendance, "field 'tvAttendance'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'tvLeave'");
    target.tvLeave = finder.castView(view, R.id.tv_leave, "field 'tvLeave'");
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tvMap'");
    target.tvMap = finder.castView(view, R.id.tv_map, "field 'tvMap'");
  }

  /**
   * Nulls every field that bind sets, so each field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.lnLeaveRequest = null;
    target.lvLeaveRequest = null;
    target.lnAttendanceRequest = null;
    target.lvAttendanceRequest = null;
    target.lnTimeLog = null;
    target.lvTimeLog = null;
    target.tvAttendance = null;
    target.tvLeave = null;
    target.tvMap = null;
  }
}
