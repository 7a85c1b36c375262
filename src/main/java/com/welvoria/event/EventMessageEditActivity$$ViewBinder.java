/*
 * Copies the edit-message screen's views into the activity's fields and clears them again. bind
 * looks up nineteen ids in the given source, requires each one to exist, and casts it to its
 * field's declared type. unbind sets the same nineteen fields back to null. The activity calls
 * ButterKnife.bind(this) after setContentView, so the layout must already be inflated when bind
 * runs.
 */
package com.welvoria.event;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Generic over T so one binder serves the activity and any subclass. It writes straight into the
 * activity's package-visible fields, so those fields must stay non-private and in this package.
 */
public class EventMessageEditActivity$$ViewBinder<T extends EventMessageEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails instead of returning null when an id is
   * missing. A layout that lacks any of these views therefore stops binding at that field, and the
   * quoted text names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's type, here a TextView. Changing the
    // widget type behind an id in the layout without changing the field makes binding fail at that
    // line.
    target.tvMembers = finder.castView((View) finder.findRequiredView(source, R.id.tv_members, "field 'tvMembers'"), R.id.tv_members, "field 'tvMembers'");
    target.etComment = finder.castView((View) finder.findRequiredView(source, R.id.et_comment, "field 'etComment'"), R.id.et_comment, "field 'etComment'");
    target.lnMemberType = finder.castView((View) finder.findRequiredView(source, R.id.ln_member_type, "field 'lnMemberType'"), R.id.ln_member_type, "field 'lnMemberType'");
    target.cbParticipant = finder.castView((View) finder.findRequiredView(source, R.id.cb_participant, "field 'cbParticipant'"), R.id.cb_participant, "field 'cbParticipant'");
    target.cbModerator = finder.castView((View) finder.findRequiredView(source, R.id.cb_moderator, "field 'cbModerator'"), R.id.cb_moderator, "field 'cbModerator'");
    target.cbSpeaker = finder.castView((View) finder.findRequiredView(source, R.id.cb_speaker, "field 'cbSpeaker'"), R.id.cb_speaker, "field 'cbSpeaker'");
    target.cbAdmin = finder.castView((View) finder.findRequiredView(source, R.id.cb_admin, "field 'cbAdmin'"), R.id.cb_admin, "field 'cbAdmin'");
    target.lnMemberStatus = finder.castView((View) finder.findRequiredView(source, R.id.ln_member_status, "field 'lnMemberStatus'"), R.id.ln_member_status, "field 'lnMemberStatus'");
    target.cbRegistered = finder.castView((View) finder.findRequiredView(source, R.id.cb_registered, "field 'cbRegistered'"), R.id.cb_registered, "field 'cbRegistered'");
    target.cbVerified = finder.castView((View) finder.findRequiredView(source, R.id.cb_verified, "field 'cbVerified'"), R.id.cb_verified, "field 'cbVerified'");
    target.cbIn = finder.castView((View) finder.findRequiredView(source, R.id.cb_in, "field 'cbIn'"), R.id.cb_in, "field 'cbIn'");
    target.cbOut = finder.castView((View) finder.findRequiredView(source, R.id.cb_out, "field 'cbOut'"), R.id.cb_out, "field 'cbOut'");
    target.cbDropped = finder.castView((View) finder.findRequiredView(source, R.id.cb_dropped, "field 'cbDropped'"), R.id.cb_dropped, "field 'cbDropped'");
    target.rgStatus = finder.castView((View) finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'"), R.id.rg_status, "field 'rgStatus'");
    target.rbSilent = finder.castView((View) finder.findRequiredView(source, R.id.rb_silent, "field 'rbSilent'"), R.id.rb_silent, "field 'rbSilent'");
    target.rbNormal = finder.castView((View) finder.findRequiredView(source, R.id.rb_normal, "field 'rbNormal'"), R.id.rb_normal, "field 'rbNormal'");
    target.rbAlert = finder.castView((View) finder.findRequiredView(source, R.id.rb_alert, "field 'rbAlert'"), R.id.rb_alert, "field 'rbAlert'");
    target.rbSos = finder.castView((View) finder.findRequiredView(source, R.id.rb_sos, "field 'rbSos'"), R.id.rb_sos, "field 'rbSos'");
    // btnAdd is declared as a TextView, so any TextView-derived widget with the id btn_add
    // satisfies the cast.
    target.btnAdd = finder.castView((View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'"), R.id.btn_add, "field 'btnAdd'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references after unbinding.
   * The list must be kept in step with bind whenever a view is added or removed.
   */
  @Override public void unbind(T target) {
    target.tvMembers = null;
    target.etComment = null;
    target.lnMemberType = null;
    target.cbParticipant = null;
    target.cbModerator = null;
    target.cbSpeaker = null;
    target.cbAdmin = null;
    target.lnMemberStatus = null;
    target.cbRegistered = null;
    target.cbVerified = null;
    target.cbIn = null;
    target.cbOut = null;
    target.cbDropped = null;
    target.rgStatus = null;
    target.rbSilent = null;
    target.rbNormal = null;
    target.rbAlert = null;
    target.rbSos = null;
    target.btnAdd = null;
  }
}
