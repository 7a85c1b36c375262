/*
 * Connects the inbox fragment's view fields to the views in its inflated layout. bind fills each
 * field from a view id, and unbind sets the same fields back to null, so the fragment holds no
 * views after unbinding.
 */
package com.welvoria.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

public class MessageInboxFragment$$ViewBinder<T extends MessageInboxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'");
    target.lvContact = finder.castView(view, R.id.lv_contact, "field 'lvContact'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'etSearchInput'");
    target.etSearchInput = finder.castView(view, R.id.search_input, "field 'etSearchInput'");
    view = finder.findRequiredView(source, R.id.ln_search_btn, "field 'lnSearchBtn'");
    target.lnSearchBtn = finder.castView(view, R.id.ln_search_btn, "field 'lnSearchBtn'");
    view = finder.findRequiredView(source, R.id.ln_message_main, "field 'lnMessageMain'");
    target.lnMessageMain = finder.castView(view, R.id.ln_message_main, "field 'lnMessageMain'");
    view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.tv_no_contacts, "field 'tvNoContacts'");
    target.tvNoContacts = finder.castView(view, R.id.tv_no_contacts, "field 'tvNoContacts'");
    view = finder.findRequiredView(source, R.id.fab_compose, "field 'fabComposeMessage'");
    target.fabComposeMessage = finder.castView(view, R.id.fab_compose, "field 'fabComposeMessage'");
    view = finder.findRequiredView(source, R.id.fab_video, "field 'fabVideo'");
    target.fabVideo = finder.castView(view, R.id.fab_video, "field 'fabVideo'");
    view = finder.findRequiredView(source, R.id.tv_hidden_chats, "field 'tvHiddenChats'");
    target.tvHiddenChats = finder.castView(view, R.id.tv_hidden_chats, "field 'tvHiddenChats'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.rb_internal, "field 'rbInternal'");
    target.rbInternal = finder.castView(view, R.id.rb_internal, "field 'rbInternal'");
    view = finder.findRequiredView(source, R.id.rb_public, "field 'rbPublic'");
    target.rbPublic = finder.castView(view, R.id.rb_public, "field 'rbPublic'");
  }

  @Override
  public void unbind(T target) {
    target.lvContact = null;
    target.etSearchInput = null;
    target.lnSearchBtn = null;
    target.lnMessageMain = null;
    target.btnClear = null;
    target.tvNoContacts = null;
    target.fabComposeMessage = null;
    target.fabVideo = null;
    target.tvHiddenChats = null;
    target.rgType = null;
    target.rbInternal = null;
    target.rbPublic = null;
  }
}
