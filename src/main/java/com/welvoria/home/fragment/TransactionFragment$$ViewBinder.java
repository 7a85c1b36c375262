/*
 * Connects the transaction screen's layout to its fragment: bind looks up each required view by
 * resource id, casts it to the type of the matching field and stores it on the fragment, and
 * unbind clears those same fields again. The two methods handle the same 39 fields, so bind must
 * run before the fragment reads any of them, and unbind should run once the fragment's views are
 * no longer in use. Any id listed here must exist in the layout that is bound, or binding fails.
 */
package com.welvoria.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type bound T extends TransactionFragment, so this binder also serves subclasses, which
 * inherit the fields it writes.
 */
public class TransactionFragment$$ViewBinder<T extends TransactionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how to search source, so the same lookups work for whatever root object the
   * fragment passes in. Lookups run in field order and stop at the first failure, which leaves the
   * fields after it unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries a found view from the lookup to the
    // cast on the next line.
    View view;
    // findRequiredView fails with an exception when the id is absent from source. The quoted
    // description names the field so that error points at it. Each view here is required; none is
    // optional.
    view = finder.findRequiredView(source, R.id.ln_older_msg, "field 'lnOlderMessage'");
    // castView converts the found view to the declared field type and reports the same description
    // if the types do not match. Changing a field's type therefore means changing the layout
    // element to a compatible class.
    target.lnOlderMessage = finder.castView(view, R.id.ln_older_msg, "field 'lnOlderMessage'");
    view = finder.findRequiredView(source, R.id.lv_inbox_msg, "field 'lvInboxMessage'");
    target.lvInboxMessage = finder.castView(view, R.id.lv_inbox_msg, "field 'lvInboxMessage'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.btn_form, "field 'btnForm'");
    target.btnForm = finder.castView(view, R.id.btn_form, "field 'btnForm'");
    view = finder.findRequiredView(source, R.id.btn_menu_form, "field 'btnMenuForm'");
    target.btnMenuForm = finder.castView(view, R.id.btn_menu_form, "field 'btnMenuForm'");
    view = finder.findRequiredView(source, R.id.ln_record_view, "field 'lnRecordView'");
    target.lnRecordView = finder.castView(view, R.id.ln_record_view, "field 'lnRecordView'");
    view = finder.findRequiredView(source, R.id.record_view, "field 'recordView'");
    target.recordView = finder.castView(view, R.id.record_view, "field 'recordView'");
    view = finder.findRequiredView(source, R.id.ln_text_view, "field 'lnTextView'");
    target.lnTextView = finder.castView(view, R.id.ln_text_view, "field 'lnTextView'");
    view = finder.findRequiredView(source, R.id.btn_compose_message, "field 'btnComposeMessage'");
    target.btnComposeMessage = finder.castView(view, R.id.btn_compose_message, "field 'btnComposeMessage'");
    view = finder.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker'");
    target.btnSpeaker = finder.castView(view, R.id.btn_speaker, "field 'btnSpeaker'");
    view = finder.findRequiredView(source, R.id.cv_attendance_header, "field 'cvAttendanceHeader'");
    target.cvAttendanceHeader = finder.castView(view, R.id.cv_attendance_header, "field 'cvAttendanceHeader'");
    view = finder.findRequiredView(source, R.id.ln_attendance_header, "field 'lnAttendanceHeader'");
    target.lnAttendanceHeader = finder.castView(view, R.id.ln_attendance_header, "field 'lnAttendanceHeader'");
    view = finder.findRequiredView(source, R.id.ln_header, "field 'lnHeader'");
    target.lnHeader = finder.castView(view, R.id.ln_header, "field 'lnHeader'");
    // Field names do not always follow the ids. Here tv_in feeds tvLogin and tv_out feeds
    // tvLogout, so look up the mapping in this method instead of guessing from the id.
    view = finder.findRequiredView(source, R.id.tv_in, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_in, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tv_out, "field 'tvLogout'");
    view = finder.findRequiredView(source, R.id.ln_login, "field 'lnLogin'");
    target.lnLogin = finder.castView(view, R.id.ln_login, "field 'lnLogin'");
    view = finder.findRequiredView(source, R.id.s_login, "field 'sLogin'");
    target.sLogin = finder.castView(view, R.id.s_login, "field 'sLogin'");
    view = finder.findRequiredView(source, R.id.ln_attendance, "field 'lnAttendance'");
    target.lnAttendance = finder.castView(view, R.id.ln_attendance, "field 'lnAttendance'");
    view = finder.findRequiredView(source, R.id.ln_filter, "field 'lnFilter'");
    target.lnFilter = finder.castView(view, R.id.ln_filter, "field 'lnFilter'");
    view = finder.findRequiredView(source, R.id.rl_my_info, "field 'rlMyInfo'");
    target.rlMyInfo = finder.castView(view, R.id.rl_my_info, "field 'rlMyInfo'");
    view = finder.findRequiredView(source, R.id.iv_my_info, "field 'ivMyInfo'");
    target.ivMyInfo = finder.castView(view, R.id.iv_my_info, "field 'ivMyInfo'");
    // The view with id ln_footer is stored as lnChatBot. Renaming either side needs both this
    // lookup and its description updated together.
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnChatBot'");
    target.lnChatBot = finder.castView(view, R.id.ln_footer, "field 'lnChatBot'");
    view = finder.findRequiredView(source, R.id.btn_arrow_down, "field 'btnArrowDown'");
    target.btnArrowDown = finder.castView(view, R.id.btn_arrow_down, "field 'btnArrowDown'");
    view = finder.findRequiredView(source, R.id.btn_arrow_top, "field 'btnArrowTop'");
    target.btnArrowTop = finder.castView(view, R.id.btn_arrow_top, "field 'btnArrowTop'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.rl_dashboard, "field 'rlDashboard'");
    target.rlDashboard = finder.castView(view, R.id.rl_dashboard, "field 'rlDashboard'");
    view = finder.findRequiredView(source, R.id.ln_dashboard, "field 'lnDashboard'");
    target.lnDashboard = finder.castView(view, R.id.ln_dashboard, "field 'lnDashboard'");
    view = finder.findRequiredView(source, R.id.tv_dashboard_count, "field 'tvDashboardCount'");
    target.tvDashboardCount = finder.castView(view, R.id.tv_dashboard_count, "field 'tvDashboardCount'");
    // ln_submitted, ln_approval and ln_process are assigned to fields named btn..., so the field
    // type, not the id prefix, decides what castView expects.
    view = finder.findRequiredView(source, R.id.ln_submitted, "field 'btnSubmitted'");
    target.btnSubmitted = finder.castView(view, R.id.ln_submitted, "field 'btnSubmitted'");
    view = finder.findRequiredView(source, R.id.ln_approval, "field 'btnApproval'");
    target.btnApproval = finder.castView(view, R.id.ln_approval, "field 'btnApproval'");
    view = finder.findRequiredView(source, R.id.ln_process, "field 'btnProcess'");
    target.btnProcess = finder.castView(view, R.id.ln_process, "field 'btnProcess'");
    view = finder.findRequiredView(source, R.id.iv_dashboard_close, "field 'ivDashboardClosed'");
    target.ivDashboardClosed = finder.castView(view, R.id.iv_dashboard_close, "field 'ivDashboardClosed'");
    view = finder.findRequiredView(source, R.id.iv_dashboard, "field 'ivDashboard'");
    target.ivDashboard = finder.castView(view, R.id.iv_dashboard, "field 'ivDashboard'");
    view = finder.findRequiredView(source, R.id.tv_submitted_count, "field 'tvSubmittedCount'");
    target.tvSubmittedCount = finder.castView(view, R.id.tv_submitted_count, "field 'tvSubmittedCount'");
    view = finder.findRequiredView(source, R.id.tv_approval_count, "field 'tvApprovalCount'");
    target.tvApprovalCount = finder.castView(view, R.id.tv_approval_count, "field 'tvApprovalCount'");
    view = finder.findRequiredView(source, R.id.tv_process_count, "field 'tvProcessCount'");
    target.tvProcessCount = finder.castView(view, R.id.tv_process_count, "field 'tvProcessCount'");
    view = finder.findRequiredView(source, R.id.rl_archive, "field 'rlArchive'");
    target.rlArchive = finder.castView(view, R.id.rl_archive, "field 'rlArchive'");
    view = finder.findRequiredView(source, R.id.tv_archive_count, "field 'tvArchiveCount'");
    target.tvArchiveCount = finder.castView(view, R.id.tv_archive_count, "field 'tvArchiveCount'");
    // This is the last lookup. Any new bound view must be added here and also nulled in unbind to
    // keep the two lists matching.
    view = finder.findRequiredView(source, R.id.rl_bulk_update, "field 'rlBulkUpdate'");
    target.rlBulkUpdate = finder.castView(view, R.id.rl_bulk_update, "field 'rlBulkUpdate'");
  }

  /**
   * Nulls every field bind set, in the same order, so the fragment drops its references to the
   * views. Touching any of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    // Each field is cleared without checking its current value, so calling unbind after a bind
    // that failed partway still works and just nulls fields that were never set.
    target.lnOlderMessage = null;
    target.lvInboxMessage = null;
    target.etMessage = null;
    target.btnForm = null;
    target.btnMenuForm = null;
    target.lnRecordView = null;
    target.recordView = null;
    target.lnTextView = null;
    target.btnComposeMessage = null;
    target.btnSpeaker = null;
    target.cvAttendanceHeader = null;
    target.lnAttendanceHeader = null;
    target.lnHeader = null;
    target.tvLogin = null;
    target.tvLogout = null;
    target.lnLogin = null;
    target.sLogin = null;
    target.lnAttendance = null;
    target.lnFilter = null;
    target.rlMyInfo = null;
    target.ivMyInfo = null;
    target.lnChatBot = null;
    target.btnArrowDown = null;
    target.btnArrowTop = null;
    target.ivBackground = null;
    target.rlDashboard = null;
    target.lnDashboard = null;
    target.tvDashboardCount = null;
    target.btnSubmitted = null;
    target.btnApproval = null;
    target.btnProcess = null;
    target.ivDashboardClosed = null;
    target.ivDashboard = null;
    target.tvSubmittedCount = null;
    target.tvApprovalCount = null;
    target.tvProcessCount = null;
    target.rlArchive = null;
    target.tvArchiveCount = null;
    // If a field is added to bind but left out here, the fragment keeps holding that view after
    // unbinding.
    target.rlBulkUpdate = null;
  }
}
