/*
 * Copies each view of the contact form layout into the matching field of a ContactUsFormActivity,
 * and later clears those fields. bind runs one lookup-and-cast pair per field, keyed by a resource
 * id and a description string. unbind sets the same 35 fields back to null. Both methods must name
 * the same set of fields, and every field written here must exist in the activity with a
 * compatible view type.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The type parameter is bounded by ContactUsFormActivity, so bind and unbind can write the
 * activity's package-private fields directly from this same package.
 */
public class ContactUsFormActivity$$ViewBinder<T extends ContactUsFormActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first asks the finder for the view with the given id inside source, then casts it to
   * the type of the field being assigned. The quoted text only labels the field in the error
   * raised when the view is absent or has the wrong type. Every lookup is required, so a layout
   * that lacks any of these ids makes bind fail instead of leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    // castView takes its target type from the field being assigned. Changing a field's declared
    // type therefore changes the cast without touching the id on this line.
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    view = finder.findRequiredView(source, R.id.ln_name, "field 'lnName'");
    target.lnName = finder.castView(view, R.id.ln_name, "field 'lnName'");
    view = finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.et_first_name, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.et_last_name, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.et_last_name, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.tv_alt_name, "field 'tvAltName'");
    target.tvAltName = finder.castView(view, R.id.tv_alt_name, "field 'tvAltName'");
    view = finder.findRequiredView(source, R.id.ln_phone, "field 'lnPhone'");
    target.lnPhone = finder.castView(view, R.id.ln_phone, "field 'lnPhone'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_alt_phone, "field 'tvAltPhone'");
    target.tvAltPhone = finder.castView(view, R.id.tv_alt_phone, "field 'tvAltPhone'");
    view = finder.findRequiredView(source, R.id.tv_email_title, "field 'tvEmailTitle'");
    target.tvEmailTitle = finder.castView(view, R.id.tv_email_title, "field 'tvEmailTitle'");
    view = finder.findRequiredView(source, R.id.ln_email, "field 'lnEmail'");
    target.lnEmail = finder.castView(view, R.id.ln_email, "field 'lnEmail'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.tv_alt_email, "field 'tvAltEmail'");
    target.tvAltEmail = finder.castView(view, R.id.tv_alt_email, "field 'tvAltEmail'");
    view = finder.findRequiredView(source, R.id.tv_requirement_title, "field 'tvRequirementTitle'");
    target.tvRequirementTitle = finder.castView(view, R.id.tv_requirement_title, "field 'tvRequirementTitle'");
    view = finder.findRequiredView(source, R.id.ln_requirement, "field 'lnRequirement'");
    target.lnRequirement = finder.castView(view, R.id.ln_requirement, "field 'lnRequirement'");
    view = finder.findRequiredView(source, R.id.et_requirement, "field 'etRequirement'");
    target.etRequirement = finder.castView(view, R.id.et_requirement, "field 'etRequirement'");
    view = finder.findRequiredView(source, R.id.tv_alt_requirement, "field 'tvAltRequirement'");
    target.tvAltRequirement = finder.castView(view, R.id.tv_alt_requirement, "field 'tvAltRequirement'");
    view = finder.findRequiredView(source, R.id.ln_receiver, "field 'lnReceiver'");
    target.lnReceiver = finder.castView(view, R.id.ln_receiver, "field 'lnReceiver'");
    view = finder.findRequiredView(source, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    target.lnReceiverStatus = finder.castView(view, R.id.ln_receiver_status, "field 'lnReceiverStatus'");
    // The id tv_alt_update fills the field tvAltReceiverStatus. The two names differ, so a rename
    // of either side must keep this exact id paired with this field.
    view = finder.findRequiredView(source, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    target.tvAltReceiverStatus = finder.castView(view, R.id.tv_alt_update, "field 'tvAltReceiverStatus'");
    // The radio group and its three buttons are bound separately, so the activity can listen on
    // the group and also check a single button by its field.
    view = finder.findRequiredView(source, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    target.rgReceiverStatus = finder.castView(view, R.id.rg_receiver_status, "field 'rgReceiverStatus'");
    view = finder.findRequiredView(source, R.id.rb_receiver_approve, "field 'rbReceiverApprove'");
    target.rbReceiverApprove = finder.castView(view, R.id.rb_receiver_approve, "field 'rbReceiverApprove'");
    view = finder.findRequiredView(source, R.id.rb_update, "field 'rbUpdate'");
    target.rbUpdate = finder.castView(view, R.id.rb_update, "field 'rbUpdate'");
    view = finder.findRequiredView(source, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    target.rbReceiverReject = finder.castView(view, R.id.rb_receiver_reject, "field 'rbReceiverReject'");
    // The same pairing caution applies here: tv_receiver_title fills tvReceiverNoteTitle.
    view = finder.findRequiredView(source, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    target.tvReceiverNoteTitle = finder.castView(view, R.id.tv_receiver_title, "field 'tvReceiverNoteTitle'");
    view = finder.findRequiredView(source, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    target.lnReceiverNote = finder.castView(view, R.id.ln_receiver_note, "field 'lnReceiverNote'");
    // et_receiver_note is cast to the declared type of etReceiverNotes, which is TextView in the
    // activity, so any TextView subclass in the layout satisfies the cast.
    view = finder.findRequiredView(source, R.id.et_receiver_note, "field 'etReceiverNotes'");
    target.etReceiverNotes = finder.castView(view, R.id.et_receiver_note, "field 'etReceiverNotes'");
    view = finder.findRequiredView(source, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    target.tvAltReceiverNote = finder.castView(view, R.id.tv_alt_receiver_note, "field 'tvAltReceiverNote'");
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_status_message, "field 'tvStatusMessage'");
    target.tvStatusMessage = finder.castView(view, R.id.tv_status_message, "field 'tvStatusMessage'");
    view = finder.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'");
    target.tvErrorMessage = finder.castView(view, R.id.tv_error_message, "field 'tvErrorMessage'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds its views
   * after unbinding. A field added to bind but not here would keep its view reference.
   */
  @Override public void unbind(T target) {
    target.lnOldForm = null;
    target.ivClear = null;
    target.lnSender = null;
    target.lnName = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.tvAltName = null;
    target.lnPhone = null;
    target.tvCountryCode = null;
    target.etPhone = null;
    target.tvAltPhone = null;
    target.tvEmailTitle = null;
    target.lnEmail = null;
    target.etEmail = null;
    target.tvAltEmail = null;
    target.tvRequirementTitle = null;
    target.lnRequirement = null;
    target.etRequirement = null;
    target.tvAltRequirement = null;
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
    target.lnChangeLog = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    target.tvStatusMessage = null;
    target.tvErrorMessage = null;
  }
}
