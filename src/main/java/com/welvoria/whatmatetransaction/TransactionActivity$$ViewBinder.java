/*
 * Binds TransactionActivity's view fields to the views in its layout through ButterKnife. bind
 * looks up each id with the supplied Finder and casts the view to the field's declared type. Every
 * lookup is required, so a missing id stops binding with an error instead of leaving a null field.
 * unbind clears the same fourteen fields, so bind must run before the fields are used and unbind
 * mirrors it field for field.
 */
package com.welvoria.whatmatetransaction;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezeonelib.floatingaction.FloatingActionButton;
import com.welvoria.R;

public class TransactionActivity$$ViewBinder<T extends TransactionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root the Finder searches, such as the activity or a view; the description
   * string in each call only names the field in the error raised when a view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_older_msg, "field 'lnOlderMessage'");
    target.lnOlderMessage = (LinearLayout) finder.castView(view, R.id.ln_older_msg, "field 'lnOlderMessage'");
    view = finder.findRequiredView(source, R.id.lv_inbox_msg, "field 'lvInboxMessage'");
    target.lvInboxMessage = (ListView) finder.castView(view, R.id.lv_inbox_msg, "field 'lvInboxMessage'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = (EditText) finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.btn_form, "field 'btnForm'");
    target.btnForm = (FloatingActionButton) finder.castView(view, R.id.btn_form, "field 'btnForm'");
    view = finder.findRequiredView(source, R.id.btn_compose_message, "field 'btnComposeMessage'");
    target.btnComposeMessage = (FloatingActionButton) finder.castView(view, R.id.btn_compose_message, "field 'btnComposeMessage'");
    view = finder.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker'");
    target.btnSpeaker = (FloatingActionButton) finder.castView(view, R.id.btn_speaker, "field 'btnSpeaker'");
    view = finder.findRequiredView(source, R.id.ln_attendance_header, "field 'lnAttendanceHeader'");
    target.lnAttendanceHeader = (LinearLayout) finder.castView(view, R.id.ln_attendance_header, "field 'lnAttendanceHeader'");
    view = finder.findRequiredView(source, R.id.ln_header, "field 'lnHeader'");
    target.lnHeader = (LinearLayout) finder.castView(view, R.id.ln_header, "field 'lnHeader'");
    // The ids tv_in and tv_out are bound to tvLogin and tvLogout; ids and field names differ, so
    // renaming either side means editing both the lookup and the description.
    view = finder.findRequiredView(source, R.id.tv_in, "field 'tvLogin'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_in, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_out, "field 'tvLogout'");
    target.tvLogout = (TextView) finder.castView(view, R.id.tv_out, "field 'tvLogout'");
    view = finder.findRequiredView(source, R.id.ln_login, "field 'lnLogin'");
    target.lnLogin = (LinearLayout) finder.castView(view, R.id.ln_login, "field 'lnLogin'");
    view = finder.findRequiredView(source, R.id.s_login, "field 'sLogin'");
    target.sLogin = (Switch) finder.castView(view, R.id.s_login, "field 'sLogin'");
    view = finder.findRequiredView(source, R.id.ln_attendance, "field 'lnAttendance'");
    target.lnAttendance = (LinearLayout) finder.castView(view, R.id.ln_attendance, "field 'lnAttendance'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = (ImageView) finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
  }

  /**
   * Nulls every field set in bind so the activity no longer references the inflated views; any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.lnOlderMessage = null;
    target.lvInboxMessage = null;
    target.etMessage = null;
    target.btnForm = null;
    target.btnComposeMessage = null;
    target.btnSpeaker = null;
    target.lnAttendanceHeader = null;
    target.lnHeader = null;
    target.tvLogin = null;
    target.tvLogout = null;
    target.lnLogin = null;
    target.sLogin = null;
    target.lnAttendance = null;
    target.ivFilter = null;
  }
}
