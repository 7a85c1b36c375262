/*
 * Connects the activity's view fields to the views of its inflated layout, and later releases
 * them. bind looks up each resource id with findRequiredView, casts the view to the field's
 * declared type through castView and assigns it straight into the target. The quoted description
 * names the field for the error ButterKnife raises when a view is absent or has the wrong type.
 * unbind sets the same eighteen fields back to null, so the two methods must list the same fields.
 */
package com.welvoria.employeereferral.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ERJobReferActivity$$ViewBinder<T extends ERJobReferActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout is set on the activity, because every lookup is required. One
   * missing id stops binding at that field and leaves the later fields unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the single view local: the view is found first and then cast into the
    // field, so a type mismatch is reported against the same id and description.
    view = finder.findRequiredView(source, R.id.ln_first_name, "field 'lnFirstName'");
    target.lnFirstName = finder.castView(view, R.id.ln_first_name, "field 'lnFirstName'");
    view = finder.findRequiredView(source, R.id.tv_first_name, "field 'tvFirstName'");
    target.tvFirstName = finder.castView(view, R.id.tv_first_name, "field 'tvFirstName'");
    view = finder.findRequiredView(source, R.id.et_fill_first_name, "field 'etFillFirstName'");
    target.etFillFirstName = finder.castView(view, R.id.et_fill_first_name, "field 'etFillFirstName'");
    view = finder.findRequiredView(source, R.id.ln_last_name, "field 'lnLastName'");
    target.lnLastName = finder.castView(view, R.id.ln_last_name, "field 'lnLastName'");
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tvLastName'");
    target.tvLastName = finder.castView(view, R.id.tv_last_name, "field 'tvLastName'");
    view = finder.findRequiredView(source, R.id.et_fill_last_name, "field 'etFillLastName'");
    target.etFillLastName = finder.castView(view, R.id.et_fill_last_name, "field 'etFillLastName'");
    view = finder.findRequiredView(source, R.id.ln_email_id, "field 'lnEmailID'");
    target.lnEmailID = finder.castView(view, R.id.ln_email_id, "field 'lnEmailID'");
    view = finder.findRequiredView(source, R.id.tv_email_id, "field 'tvEmailID'");
    target.tvEmailID = finder.castView(view, R.id.tv_email_id, "field 'tvEmailID'");
    view = finder.findRequiredView(source, R.id.et_fill_email_id, "field 'etFillEmailID'");
    target.etFillEmailID = finder.castView(view, R.id.et_fill_email_id, "field 'etFillEmailID'");
    view = finder.findRequiredView(source, R.id.ln_phone_no, "field 'lnPhoneNo'");
    target.lnPhoneNo = finder.castView(view, R.id.ln_phone_no, "field 'lnPhoneNo'");
    view = finder.findRequiredView(source, R.id.et_cc, "field 'etCC'");
    target.etCC = finder.castView(view, R.id.et_cc, "field 'etCC'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ln_attachment, "field 'lnAttachment'");
    target.lnAttachment = finder.castView(view, R.id.ln_attachment, "field 'lnAttachment'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachment'");
    target.tvAttachment = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachment'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    // The field btnSave is bound to the id btn_new. Renaming either side means changing this pair
    // and the field's annotation together.
    view = finder.findRequiredView(source, R.id.btn_new, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_new, "field 'btnSave'");
  }

  /**
   * Nulling the fields drops the activity's references to its views. Any code that touches them
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.lnFirstName = null;
    target.tvFirstName = null;
    target.etFillFirstName = null;
    target.lnLastName = null;
    target.tvLastName = null;
    target.etFillLastName = null;
    target.lnEmailID = null;
    target.tvEmailID = null;
    target.etFillEmailID = null;
    target.lnPhoneNo = null;
    target.etCC = null;
    target.etPhone = null;
    target.lnAttachment = null;
    target.tvAttachment = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.btnSave = null;
  }
}
