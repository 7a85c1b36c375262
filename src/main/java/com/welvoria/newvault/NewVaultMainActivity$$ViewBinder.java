/*
 * Connects the vault screen's layout to the ten LinearLayout fields of NewVaultMainActivity, and
 * later lets go of them. ButterKnife.bind(activity) passes the activity to bind, which looks up
 * each view by id and stores it in the matching field. unbind clears the same ten fields. Binding
 * must run after the activity's content view is set, because every lookup expects its view to
 * exist already.
 */
package com.welvoria.newvault;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvoria.R;

public class NewVaultMainActivity$$ViewBinder<T extends com.welvoria.newvault.NewVaultMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id in source and casts it to the field's declared type.
   * findRequiredView fails with an error naming the quoted field if the id is absent, so one
   * missing view stops the whole binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_all, "field 'lnAll'");
    target.lnAll = finder.castView(view, R.id.ln_all, "field 'lnAll'");
    view = finder.findRequiredView(source, R.id.ln_document, "field 'lnDocument'");
    target.lnDocument = finder.castView(view, R.id.ln_document, "field 'lnDocument'");
    view = finder.findRequiredView(source, R.id.ln_bill, "field 'lnBill'");
    target.lnBill = finder.castView(view, R.id.ln_bill, "field 'lnBill'");
    view = finder.findRequiredView(source, R.id.ln_information, "field 'lnInformation'");
    target.lnInformation = finder.castView(view, R.id.ln_information, "field 'lnInformation'");
    view = finder.findRequiredView(source, R.id.ln_archive, "field 'lnArchive'");
    target.lnArchive = finder.castView(view, R.id.ln_archive, "field 'lnArchive'");
    view = finder.findRequiredView(source, R.id.ln_add_folder, "field 'lnAddFolder'");
    target.lnAddFolder = finder.castView(view, R.id.ln_add_folder, "field 'lnAddFolder'");
    view = finder.findRequiredView(source, R.id.ln_scan, "field 'lnScan'");
    target.lnScan = finder.castView(view, R.id.ln_scan, "field 'lnScan'");
    view = finder.findRequiredView(source, R.id.ln_library, "field 'lnLibrary'");
    target.lnLibrary = finder.castView(view, R.id.ln_library, "field 'lnLibrary'");
    view = finder.findRequiredView(source, R.id.ln_pick_document, "field 'lnPickDoocument'");
    target.lnPickDoocument = finder.castView(view, R.id.ln_pick_document, "field 'lnPickDoocument'");
    view = finder.findRequiredView(source, R.id.ln_enter_information, "field 'lnEnterInformation'");
    target.lnEnterInformation = finder.castView(view, R.id.ln_enter_information, "field 'lnEnterInformation'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.lnAll = null;
    target.lnDocument = null;
    target.lnBill = null;
    target.lnInformation = null;
    target.lnArchive = null;
    target.lnAddFolder = null;
    target.lnScan = null;
    target.lnLibrary = null;
    target.lnPickDoocument = null;
    target.lnEnterInformation = null;
  }
}
