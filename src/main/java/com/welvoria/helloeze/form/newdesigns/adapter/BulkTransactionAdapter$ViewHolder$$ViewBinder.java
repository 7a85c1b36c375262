/*
 * Generated ButterKnife binder for the adapter's row holder: the holder's constructor calls
 * ButterKnife.bind, which hands the holder and its item view to bind here, and each of the 22
 * holder fields is filled from the view with the matching id. unbind sets those same 22 fields
 * back to null, so it must only run after a bind and leaves the holder unusable until it is bound
 * again.
 */
package com.welvoria.helloeze.form.newdesigns.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type parameter lets the same binder fill any subclass of the holder, since it touches only
 * fields declared on BulkTransactionAdapter.ViewHolder.
 */
public class BulkTransactionAdapter$ViewHolder$$ViewBinder<T extends BulkTransactionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gd_form, "field 'gdForm'");
    target.gdForm = finder.castView(view, R.id.gd_form, "field 'gdForm'");
    view = finder.findRequiredView(source, R.id.ln_helloeze_form, "field 'lnHelloezeForm'");
    target.lnHelloezeForm = finder.castView(view, R.id.ln_helloeze_form, "field 'lnHelloezeForm'");
    view = finder.findRequiredView(source, R.id.cv_helloeze_form, "field 'cvHelloEzeForm'");
    target.cvHelloEzeForm = finder.castView(view, R.id.cv_helloeze_form, "field 'cvHelloEzeForm'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.iv_form, "field 'ivForm'");
    target.ivForm = finder.castView(view, R.id.iv_form, "field 'ivForm'");
    view = finder.findRequiredView(source, R.id.tv_form_title, "field 'tvFormTitle'");
    target.tvFormTitle = finder.castView(view, R.id.tv_form_title, "field 'tvFormTitle'");
    view = finder.findRequiredView(source, R.id.tv_form_reference, "field 'tvFormReference'");
    target.tvFormReference = finder.castView(view, R.id.tv_form_reference, "field 'tvFormReference'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.lv_object, "field 'lvObject'");
    target.lvObject = finder.castView(view, R.id.lv_object, "field 'lvObject'");
    view = finder.findRequiredView(source, R.id.tv_announcement, "field 'tvAnnouncement'");
    target.tvAnnouncement = finder.castView(view, R.id.tv_announcement, "field 'tvAnnouncement'");
    view = finder.findRequiredView(source, R.id.ln_announcement, "field 'lnAnnouncement'");
    target.lnAnnouncement = finder.castView(view, R.id.ln_announcement, "field 'lnAnnouncement'");
    // vTransactionLine is declared as a plain View, so the found view is assigned directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.v_transaction_line, "field 'vTransactionLine'");
    target.vTransactionLine = view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_created_date, "field 'tvCreatedDate'");
    target.tvCreatedDate = finder.castView(view, R.id.tv_created_date, "field 'tvCreatedDate'");
    view = finder.findRequiredView(source, R.id.iv_tick, "field 'ivTick'");
    target.ivTick = finder.castView(view, R.id.iv_tick, "field 'ivTick'");
    view = finder.findRequiredView(source, R.id.iv_timer, "field 'ivTimer'");
    target.ivTimer = finder.castView(view, R.id.iv_timer, "field 'ivTimer'");
    view = finder.findRequiredView(source, R.id.ln_transaction_view, "field 'lntransactionView'");
    target.lntransactionView = finder.castView(view, R.id.ln_transaction_view, "field 'lntransactionView'");
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    target.ivNew = finder.castView(view, R.id.iv_new, "field 'ivNew'");
    view = finder.findRequiredView(source, R.id.fm_main, "field 'fmMain'");
    target.fmMain = finder.castView(view, R.id.fm_main, "field 'fmMain'");
  }

  @Override
  public void unbind(T target) {
    target.gdForm = null;
    target.lnHelloezeForm = null;
    target.cvHelloEzeForm = null;
    target.cbSelect = null;
    target.ivForm = null;
    target.tvFormTitle = null;
    target.tvFormReference = null;
    target.tvMessage = null;
    target.lvObject = null;
    target.tvAnnouncement = null;
    target.lnAnnouncement = null;
    target.vTransactionLine = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvCreatedDate = null;
    target.ivTick = null;
    target.ivTimer = null;
    target.lntransactionView = null;
    target.scMain = null;
    target.container = null;
    target.ivNew = null;
    target.fmMain = null;
  }
}
