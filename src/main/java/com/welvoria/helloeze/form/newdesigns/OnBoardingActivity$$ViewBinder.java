/*
 * Binds the views of OnBoardingActivity's layout to that activity's fields and later releases
 * them, in the ButterKnife view-binder form. bind looks up each view by resource id in the given
 * source, casts it to the type of the field it fills and stores it on the target. unbind sets
 * every one of those same 23 fields back to null. The two methods must stay in step: a field added
 * to bind but left out of unbind keeps its view reachable after unbinding.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The target may be OnBoardingActivity or any subclass of it. Each field is written directly on
 * the target, so every field named here must be visible from this package and cannot be private.
 */
public class OnBoardingActivity$$ViewBinder<T extends OnBoardingActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups from top to bottom. findRequiredView throws an exception naming the quoted
   * field when source has no view with that id, and castView throws the same way when the view is
   * not of the field's type. So if the layout lacks any one of these ids, binding stops at that
   * line and the later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view only until it is cast and stored, and it is reused for every
    // id.
    View view;
    view = finder.findRequiredView(source, R.id.tv_approver_title, "field 'tvApproverTitle'");
    target.tvApproverTitle = finder.castView(view, R.id.tv_approver_title, "field 'tvApproverTitle'");
    view = finder.findRequiredView(source, R.id.ln_approver_note, "field 'lnApproverNote'");
    target.lnApproverNote = finder.castView(view, R.id.ln_approver_note, "field 'lnApproverNote'");
    view = finder.findRequiredView(source, R.id.et_approver_note, "field 'etApproverNote'");
    target.etApproverNote = finder.castView(view, R.id.et_approver_note, "field 'etApproverNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    target.tvAltApproverNote = finder.castView(view, R.id.tv_alt_approver_note, "field 'tvAltApproverNote'");
    view = finder.findRequiredView(source, R.id.ln_receiver, "field 'lnReceiver'");
    target.lnReceiver = finder.castView(view, R.id.ln_receiver, "field 'lnReceiver'");
    view = finder.findRequiredView(source, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    target.lnReceiverStatus = finder.castView(view, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    // The field name and the id differ here: tvAltReceiverStatus is filled from the view with id
    // tv_alt_update, so a layout change must keep that id, not one that matches the field name.
    view = finder.findRequiredView(source, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    target.tvAltReceiverStatus = finder.castView(view, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    view = finder.findRequiredView(source, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    target.rgReceiverStatus = finder.castView(view, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    // In the same way, rbReceiverApprove takes the view with id rb_receiver_pending.
    view = finder.findRequiredView(source, R.id.rb_receiver_pending, "field 'rbReceiverApprove'");
    target.rbReceiverApprove = finder.castView(view, R.id.rb_receiver_pending, "field 'rbReceiverApprove'");
    view = finder.findRequiredView(source, R.id.rb_update, "field 'rbUpdate'");
    target.rbUpdate = finder.castView(view, R.id.rb_update, "field 'rbUpdate'");
    view = finder.findRequiredView(source, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    target.rbReceiverReject = finder.castView(view, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    view = finder.findRequiredView(source, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    target.tvReceiverNoteTitle = finder.castView(view, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    view = finder.findRequiredView(source, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    target.lnReceiverNote = finder.castView(view, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    view = finder.findRequiredView(source, R.id.et_receiver_note, "field 'etReceiverNotes'");
    target.etReceiverNotes = finder.castView(view, R.id.et_receiver_note, "field 'etReceiverNotes'");
    view = finder.findRequiredView(source, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    target.tvAltReceiverNote = finder.castView(view, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    view = finder.findRequiredView(source, R.id.ln_approver, "field 'lnApprover'");
    target.lnApprover = finder.castView(view, R.id.ln_approver, "field 'lnApprover'");
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rb_pending, "field 'rbPending'");
    target.rbPending = finder.castView(view, R.id.rb_pending, "field 'rbPending'");
    view = finder.findRequiredView(source, R.id.rb_onhold, "field 'rbOnHold'");
    target.rbOnHold = finder.castView(view, R.id.rb_onhold, "field 'rbOnHold'");
    view = finder.findRequiredView(source, R.id.rb_approve, "field 'rbApprove'");
    target.rbApprove = finder.castView(view, R.id.rb_approve, "field 'rbApprove'");
    view = finder.findRequiredView(source, R.id.rb_reject, "field 'rbReject'");
    target.rbReject = finder.castView(view, R.id.rb_reject, "field 'rbReject'");
    view = finder.findRequiredView(source, R.id.ln_status, "field 'lnStatus'");
    target.lnStatus = finder.castView(view, R.id.ln_status, "field 'lnStatus'");
    view = finder.findRequiredView(source, R.id.tv_alt_status, "field 'tvAltStatus'");
    target.tvAltStatus = finder.castView(view, R.id.tv_alt_status, "field 'tvAltStatus'");
  }

  /**
   * Drops each reference set in bind so the target no longer holds the views. After this, any code
   * on the target that reads these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvApproverTitle = null;
    target.lnApproverNote = null;
    target.etApproverNote = null;
    target.tvAltApproverNote = null;
    target.lnReceiver = null;
    target.lnReceiverStatus = null;
    target.tvAltReceiverStatus = null;
    target.rgReceiverStatus = null;
    target.rbReceiverApprove = null;
    target.rbUpdate = null;
    target.rbReceiverReject = null;
    target.tvReceiverNoteTitle = null;
    target.lnReceiverNote = null;
    target.etReceiverNotes = null;
    target.tvAltReceiverNote = null;
    target.lnApprover = null;
    target.rgStatus = null;
    target.rbPending = null;
    target.rbOnHold = null;
    target.rbApprove = null;
    target.rbReject = null;
    target.lnStatus = null;
    target.tvAltStatus = null;
  }
}
