/*
 * Connects the form's view fields of ManpowerPaceScreeningMailerActivity to views found in source
 * and clears them in unbind. These include spinners, CC and BCC controls, resume radio buttons,
 * client and applicant labels and the preview button. Each field takes two finder calls:
 * findRequiredView locates the id, and castView converts the view to the field's declared type.
 * unbind nulls every field that bind sets, so afterwards the activity keeps no references into its
 * layout.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerPaceScreeningMailerActivity$$ViewBinder<T extends ManpowerPaceScreeningMailerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from source, or a view's type doesn't fit its
   * field, binding throws an exception carrying the quoted field name. Fields bound before that
   * point stay set, and the rest remain unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    view = finder.findRequiredView(source, R.id.spinner_template, "field 'spinnerTemplate'");
    target.spinnerTemplate = finder.castView(view, R.id.spinner_template, "field 'spinnerTemplate'");
    view = finder.findRequiredView(source, R.id.spinner_priority, "field 'spinnerPriority'");
    target.spinnerPriority = finder.castView(view, R.id.spinner_priority, "field 'spinnerPriority'");
    view = finder.findRequiredView(source, R.id.spinner_type, "field 'spinnerType'");
    target.spinnerType = finder.castView(view, R.id.spinner_type, "field 'spinnerType'");
    // The CC and BCC controls come in parallel sets: a container, a checkbox, an edit text, a
    // horizontal scroll view and an outer layout each. Every one has its own id, so changing one
    // side doesn't affect the other.
    view = finder.findRequiredView(source, R.id.ln_cc, "field 'lnCc'");
    target.lnCc = finder.castView(view, R.id.ln_cc, "field 'lnCc'");
    view = finder.findRequiredView(source, R.id.ln_bcc, "field 'lnBcc'");
    target.lnBcc = finder.castView(view, R.id.ln_bcc, "field 'lnBcc'");
    view = finder.findRequiredView(source, R.id.cb_cc, "field 'cbCc'");
    target.cbCc = finder.castView(view, R.id.cb_cc, "field 'cbCc'");
    view = finder.findRequiredView(source, R.id.cb_bcc, "field 'cbBcc'");
    target.cbBcc = finder.castView(view, R.id.cb_bcc, "field 'cbBcc'");
    view = finder.findRequiredView(source, R.id.et_cc, "field 'etCC'");
    target.etCC = finder.castView(view, R.id.et_cc, "field 'etCC'");
    view = finder.findRequiredView(source, R.id.et_bcc, "field 'etBCC'");
    target.etBCC = finder.castView(view, R.id.et_bcc, "field 'etBCC'");
    view = finder.findRequiredView(source, R.id.tv_applicant_selected, "field 'tvApplicantSelected'");
    target.tvApplicantSelected = finder.castView(view, R.id.tv_applicant_selected, "field 'tvApplicantSelected'");
    view = finder.findRequiredView(source, R.id.hsv_cc, "field 'hsvCc'");
    target.hsvCc = finder.castView(view, R.id.hsv_cc, "field 'hsvCc'");
    view = finder.findRequiredView(source, R.id.hsv_bcc, "field 'hsvBcc'");
    target.hsvBcc = finder.castView(view, R.id.hsv_bcc, "field 'hsvBcc'");
    // lnMainCC and lnMainBcc use the generic ids linear and layout rather than ids matching their
    // names. Renaming those ids in the layout means changing both arguments of the matching pair
    // here.
    view = finder.findRequiredView(source, R.id.linear, "field 'lnMainCC'");
    target.lnMainCC = finder.castView(view, R.id.linear, "field 'lnMainCC'");
    view = finder.findRequiredView(source, R.id.layout, "field 'lnMainBcc'");
    target.lnMainBcc = finder.castView(view, R.id.layout, "field 'lnMainBcc'");
    view = finder.findRequiredView(source, R.id.spinner_tracker_template, "field 'spinnerTrackerTemplate'");
    target.spinnerTrackerTemplate = finder.castView(view, R.id.spinner_tracker_template, "field 'spinnerTrackerTemplate'");
    view = finder.findRequiredView(source, R.id.ln_original_resume, "field 'lnOriginalResume'");
    target.lnOriginalResume = finder.castView(view, R.id.ln_original_resume, "field 'lnOriginalResume'");
    view = finder.findRequiredView(source, R.id.ln_duplicate_resume, "field 'lnDuplicateResume'");
    target.lnDuplicateResume = finder.castView(view, R.id.ln_duplicate_resume, "field 'lnDuplicateResume'");
    // The id is spelled ln_tacker_template while the field is lnTrackerTemplate; the lookup must
    // use the id exactly as the layout declares it.
    view = finder.findRequiredView(source, R.id.ln_tacker_template, "field 'lnTrackerTemplate'");
    target.lnTrackerTemplate = finder.castView(view, R.id.ln_tacker_template, "field 'lnTrackerTemplate'");
    view = finder.findRequiredView(source, R.id.ln_client_contact, "field 'lnClientContact'");
    target.lnClientContact = finder.castView(view, R.id.ln_client_contact, "field 'lnClientContact'");
    view = finder.findRequiredView(source, R.id.tv_client_selected, "field 'tvClientSelected'");
    target.tvClientSelected = finder.castView(view, R.id.tv_client_selected, "field 'tvClientSelected'");
    view = finder.findRequiredView(source, R.id.rb_original_resume, "field 'rbOriginalResume'");
    target.rbOriginalResume = finder.castView(view, R.id.rb_original_resume, "field 'rbOriginalResume'");
    // rbDuplicateResume is bound to rb_client_resume, so the id and the field name differ. The
    // description string carries the field name, which is what an error message shows.
    view = finder.findRequiredView(source, R.id.rb_client_resume, "field 'rbDuplicateResume'");
    target.rbDuplicateResume = finder.castView(view, R.id.rb_client_resume, "field 'rbDuplicateResume'");
    view = finder.findRequiredView(source, R.id.tv_client_contact, "field 'tvClientContact'");
    target.tvClientContact = finder.castView(view, R.id.tv_client_contact, "field 'tvClientContact'");
    view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview'");
    target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'");
    view = finder.findRequiredView(source, R.id.tv_applicant_popup, "field 'tvApplicantPopup'");
    target.tvApplicantPopup = finder.castView(view, R.id.tv_applicant_popup, "field 'tvApplicantPopup'");
  }

  /**
   * Mirrors the order of bind. A field added to bind must also be cleared here, or the activity
   * keeps holding that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.lnAdd = null;
    target.tvAttachmentTitle = null;
    target.spinnerTemplate = null;
    target.spinnerPriority = null;
    target.spinnerType = null;
    target.lnCc = null;
    target.lnBcc = null;
    target.cbCc = null;
    target.cbBcc = null;
    target.etCC = null;
    target.etBCC = null;
    target.tvApplicantSelected = null;
    target.hsvCc = null;
    target.hsvBcc = null;
    target.lnMainCC = null;
    target.lnMainBcc = null;
    target.spinnerTrackerTemplate = null;
    target.lnOriginalResume = null;
    target.lnDuplicateResume = null;
    target.lnTrackerTemplate = null;
    target.lnClientContact = null;
    target.tvClientSelected = null;
    target.rbOriginalResume = null;
    target.rbDuplicateResume = null;
    target.tvClientContact = null;
    target.btnPreview = null;
    target.tvApplicantPopup = null;
  }
}
