/*
 * Binds the form views of VaultItemActivity to its fields, and clears them again. bind looks up
 * each view in turn by its resource id and casts it to the field's type before assigning it.
 * unbind sets the same fields back to null. Only the views are bound here; click, checkbox and
 * spinner listeners are attached later by the activity itself.
 */
package com.welvoria.vault;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * Works for VaultItemActivity or any subclass of it, because every assignment goes through the
 * generic target.
 */
public class VaultItemActivity$$ViewBinder<T extends VaultItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and castView fails when the view is
   * not of the field's type. Each description string names the field, so a failure message points
   * at the Java field and not only at the id. If a lookup partway down fails, the fields assigned
   * before it keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds one view and then casts it. Keep the id, the field name and the description
    // string in step when renaming.
    view = finder.findRequiredView(source, R.id.sp_type, "field 'spType'");
    target.spType = finder.castView(view, R.id.sp_type, "field 'spType'");
    view = finder.findRequiredView(source, R.id.ln_company, "field 'lnCompany'");
    target.lnCompany = finder.castView(view, R.id.ln_company, "field 'lnCompany'");
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'tvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.et_company, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.et_company, "field 'etCompany'");
    view = finder.findRequiredView(source, R.id.ln_reference, "field 'lnReference'");
    target.lnReference = finder.castView(view, R.id.ln_reference, "field 'lnReference'");
    // The id and the field name differ here (tv_reference goes into tvReferenceTitle), so the
    // description string follows the field.
    view = finder.findRequiredView(source, R.id.tv_reference, "field 'tvReferenceTitle'");
    target.tvReferenceTitle = finder.castView(view, R.id.tv_reference, "field 'tvReferenceTitle'");
    view = finder.findRequiredView(source, R.id.et_reference, "field 'etReference'");
    target.etReference = finder.castView(view, R.id.et_reference, "field 'etReference'");
    view = finder.findRequiredView(source, R.id.ln_bill_no, "field 'lnBillNo'");
    target.lnBillNo = finder.castView(view, R.id.ln_bill_no, "field 'lnBillNo'");
    view = finder.findRequiredView(source, R.id.tv_bill_no_title, "field 'tvBillNoTitle'");
    target.tvBillNoTitle = finder.castView(view, R.id.tv_bill_no_title, "field 'tvBillNoTitle'");
    view = finder.findRequiredView(source, R.id.et_bill_no, "field 'etBillNo'");
    target.etBillNo = finder.castView(view, R.id.et_bill_no, "field 'etBillNo'");
    view = finder.findRequiredView(source, R.id.ln_bill_date, "field 'lnBillDate'");
    target.lnBillDate = finder.castView(view, R.id.ln_bill_date, "field 'lnBillDate'");
    view = finder.findRequiredView(source, R.id.tv_bill_date_title, "field 'tvBillDateTitle'");
    target.tvBillDateTitle = finder.castView(view, R.id.tv_bill_date_title, "field 'tvBillDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_bill_date, "field 'tvBillDate'");
    target.tvBillDate = finder.castView(view, R.id.tv_bill_date, "field 'tvBillDate'");
    view = finder.findRequiredView(source, R.id.ln_amount, "field 'lnAmount'");
    target.lnAmount = finder.castView(view, R.id.ln_amount, "field 'lnAmount'");
    view = finder.findRequiredView(source, R.id.tv_amount_title, "field 'tvAmountTitle'");
    target.tvAmountTitle = finder.castView(view, R.id.tv_amount_title, "field 'tvAmountTitle'");
    view = finder.findRequiredView(source, R.id.sp_currency, "field 'spCurrency'");
    target.spCurrency = finder.castView(view, R.id.sp_currency, "field 'spCurrency'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.ln_particular, "field 'lnParticular'");
    target.lnParticular = finder.castView(view, R.id.ln_particular, "field 'lnParticular'");
    view = finder.findRequiredView(source, R.id.tv_particular_title, "field 'tvParticularTitle'");
    target.tvParticularTitle = finder.castView(view, R.id.tv_particular_title, "field 'tvParticularTitle'");
    view = finder.findRequiredView(source, R.id.et_particular, "field 'etParticular'");
    target.etParticular = finder.castView(view, R.id.et_particular, "field 'etParticular'");
    view = finder.findRequiredView(source, R.id.ln_attachment, "field 'lnAttachment'");
    target.lnAttachment = finder.castView(view, R.id.ln_attachment, "field 'lnAttachment'");
    // hsvMain and lnMain are bound as separate views. The activity later detaches lnMain and
    // re-adds it to hsvMain whenever it redraws the attachment strip.
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.cb_folder, "field 'cbFolder'");
    target.cbFolder = finder.castView(view, R.id.cb_folder, "field 'cbFolder'");
    view = finder.findRequiredView(source, R.id.ln_folder_spinner, "field 'lnFolderSpinner'");
    target.lnFolderSpinner = finder.castView(view, R.id.ln_folder_spinner, "field 'lnFolderSpinner'");
    view = finder.findRequiredView(source, R.id.sp_folder, "field 'spFolder'");
    target.spFolder = finder.castView(view, R.id.sp_folder, "field 'spFolder'");
    view = finder.findRequiredView(source, R.id.tv_company_remove, "field 'tvCompanyRemove'");
    target.tvCompanyRemove = finder.castView(view, R.id.tv_company_remove, "field 'tvCompanyRemove'");
    view = finder.findRequiredView(source, R.id.tv_reference_remove, "field 'tvReferenceRemove'");
    target.tvReferenceRemove = finder.castView(view, R.id.tv_reference_remove, "field 'tvReferenceRemove'");
    // The id tv_bill_no_remove fills the field tvBillRemove. The description uses the field's
    // name.
    view = finder.findRequiredView(source, R.id.tv_bill_no_remove, "field 'tvBillRemove'");
    target.tvBillRemove = finder.castView(view, R.id.tv_bill_no_remove, "field 'tvBillRemove'");
  }

  /**
   * Nulls the same 31 fields that bind assigns, in the same order, so the target holds no
   * references to the views. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.spType = null;
    target.lnCompany = null;
    target.tvCompanyTitle = null;
    target.etCompany = null;
    target.lnReference = null;
    target.tvReferenceTitle = null;
    target.etReference = null;
    target.lnBillNo = null;
    target.tvBillNoTitle = null;
    target.etBillNo = null;
    target.lnBillDate = null;
    target.tvBillDateTitle = null;
    target.tvBillDate = null;
    target.lnAmount = null;
    target.tvAmountTitle = null;
    target.spCurrency = null;
    target.etAmount = null;
    target.lnParticular = null;
    target.tvParticularTitle = null;
    target.etParticular = null;
    target.lnAttachment = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.btnAdd = null;
    target.cbFolder = null;
    target.lnFolderSpinner = null;
    target.spFolder = null;
    target.tvCompanyRemove = null;
    target.tvReferenceRemove = null;
    target.tvBillRemove = null;
  }
}
