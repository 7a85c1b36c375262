/*
 * Connects the message screen's sixteen view fields to their layout ids in a source, and releases
 * them again. The bind method looks up each id in turn and casts the view to the field's declared
 * type. The unbind method sets the same fields back to null so the views can be released along
 * with the layout.
 */
package com.welvoria.event;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class NewMessageActivity$$ViewBinder<T extends NewMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. If an id is missing from the source, the lookup fails with a message
   * naming the field, and fields bound before it stay assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_members holds the selected-user summary that the activity writes.
    view = finder.findRequiredView(source, R.id.tv_members, "field 'tvMembers'");
    target.tvMembers = finder.castView(view, R.id.tv_members, "field 'tvMembers'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.ln_member_type, "field 'lnMemberType'");
    target.lnMemberType = finder.castView(view, R.id.ln_member_type, "field 'lnMemberType'");
    view = finder.findRequiredView(source, R.id.cb_participant, "field 'cbParticipant'");
    target.cbParticipant = finder.castView(view, R.id.cb_participant, "field 'cbParticipant'");
    view = finder.findRequiredView(source, R.id.cb_moderator, "field 'cbModerator'");
    target.cbModerator = finder.castView(view, R.id.cb_moderator, "field 'cbModerator'");
    view = finder.findRequiredView(source, R.id.cb_speaker, "field 'cbSpeaker'");
    target.cbSpeaker = finder.castView(view, R.id.cb_speaker, "field 'cbSpeaker'");
    view = finder.findRequiredView(source, R.id.cb_admin, "field 'cbAdmin'");
    target.cbAdmin = finder.castView(view, R.id.cb_admin, "field 'cbAdmin'");
    view = finder.findRequiredView(source, R.id.ln_member_status, "field 'lnMemberStatus'");
    target.lnMemberStatus = finder.castView(view, R.id.ln_member_status, "field 'lnMemberStatus'");
    view = finder.findRequiredView(source, R.id.cb_registered, "field 'cbRegistered'");
    target.cbRegistered = finder.castView(view, R.id.cb_registered, "field 'cbRegistered'");
    view = finder.findRequiredView(source, R.id.cb_verified, "field 'cbVerified'");
    target.cbVerified = finder.castView(view, R.id.cb_verified, "field 'cbVerified'");
    view = finder.findRequiredView(source, R.id.cb_in, "field 'cbIn'");
    target.cbIn = finder.castView(view, R.id.cb_in, "field 'cbIn'");
    view = finder.findRequiredView(source, R.id.cb_out, "field 'cbOut'");
    target.cbOut = finder.castView(view, R.id.cb_out, "field 'cbOut'");
    view = finder.findRequiredView(source, R.id.cb_dropped, "field 'cbDropped'");
    target.cbDropped = finder.castView(view, R.id.cb_dropped, "field 'cbDropped'");
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    // The rb_silent button is bound to the field named rdSilent, which the activity checks to make
    // silent the default message type.
    view = finder.findRequiredView(source, R.id.rb_silent, "field 'rdSilent'");
    target.rdSilent = finder.castView(view, R.id.rb_silent, "field 'rdSilent'");
    // btn_add is cast to TextView, so any TextView subclass in the layout can be bound here.
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
  }

  /**
   * Clears every field set in bind; after this the target must not touch those views until it is
   * bound again.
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
    target.rdSilent = null;
    target.btnAdd = null;
  }
}
