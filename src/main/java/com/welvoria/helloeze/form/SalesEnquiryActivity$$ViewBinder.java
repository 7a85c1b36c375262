/*
 * Connects the fields of a sales enquiry screen to the views of its inflated layout, and later
 * releases them. bind looks up each of 61 views by resource id in the given source, casts each one
 * to the type of the matching field on the target, and stores it there. unbind sets those same 61
 * fields back to null, in the same order. The class keeps no state of its own; all state lives in
 * the target's fields. So bind must run before the activity uses any of these fields, and after
 * unbind each of them reads as null until bind runs again.
 */
package com.welvoria.helloeze.form;

import android.view.View;

import butterknife.ButterKnife;

import com.welvoria.R;

/**
 * The bound type is a type parameter bounded by the activity, so the same binder also fills fields
 * that a subclass inherits. The binder sits in the activity's package and writes the fields
 * directly, so none of those fields may be private; making one private would stop this class
 * compiling.
 */
public class SalesEnquiryActivity$$ViewBinder<T extends com.welvoria.helloeze.form.SalesEnquiryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups one after another, each a find followed by a cast with the same id and
   * description. If a required id is missing from the layout, or a view does not fit its field's
   * type, the library call throws and bind stops there. Fields handled before the failing pair are
   * already set, while every later field keeps its previous value. The description string only
   * names the field in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused scratch reference: it holds only the view most recently found and is overwritten by
    // each lookup. Nothing depends on its value after the field is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.btn_select_client, "field 'btnSelectClient'");
    // castView infers its cast target from the field being assigned. Changing a field's declared
    // type in the activity therefore changes what this line casts to, without any edit here.
    target.btnSelectClient = finder.castView(view, R.id.btn_select_client, "field 'btnSelectClient'");
    view = finder.findRequiredView(source, R.id.ln_meeting_list, "field 'lnMeetingList'");
    target.lnMeetingList = finder.castView(view, R.id.ln_meeting_list, "field 'lnMeetingList'");
    view = finder.findRequiredView(source, R.id.cv_task, "field 'cvTask'");
    target.cvTask = finder.castView(view, R.id.cv_task, "field 'cvTask'");
    // Ids and field names do not always match: tv_date feeds tvTaskDate, and tv_contact, tv_member
    // and tv_note likewise feed the tvTask fields below. Renaming a field means editing the
    // description text by hand, because the id alone does not show the link.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvTaskDate'");
    target.tvTaskDate = finder.castView(view, R.id.tv_date, "field 'tvTaskDate'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvTaskContact'");
    target.tvTaskContact = finder.castView(view, R.id.tv_contact, "field 'tvTaskContact'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvTaskMember'");
    target.tvTaskMember = finder.castView(view, R.id.tv_member, "field 'tvTaskMember'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvTaskNote'");
    target.tvTaskNote = finder.castView(view, R.id.tv_note, "field 'tvTaskNote'");
    view = finder.findRequiredView(source, R.id.ln_internal, "field 'lnInternal'");
    target.lnInternal = finder.castView(view, R.id.ln_internal, "field 'lnInternal'");
    // From here to hpsProbability, eighteen views form a group whose layout ids carry an s prefix.
    // The group starting at ln_amount below binds eighteen views with the same roles, in the same
    // order, with ids that lack the prefix. Field names write the prefix sometimes as s and
    // sometimes as S (lnsAmount, tvSAmount), so copy names exactly when adding one.
    view = finder.findRequiredView(source, R.id.ln_s_amount, "field 'lnsAmount'");
    target.lnsAmount = finder.castView(view, R.id.ln_s_amount, "field 'lnsAmount'");
    view = finder.findRequiredView(source, R.id.tv_s_amount, "field 'tvSAmount'");
    target.tvSAmount = finder.castView(view, R.id.tv_s_amount, "field 'tvSAmount'");
    view = finder.findRequiredView(source, R.id.sp_s_currency, "field 'spsCurrency'");
    target.spsCurrency = finder.castView(view, R.id.sp_s_currency, "field 'spsCurrency'");
    view = finder.findRequiredView(source, R.id.et_s_amount, "field 'etsAmount'");
    target.etsAmount = finder.castView(view, R.id.et_s_amount, "field 'etsAmount'");
    // Second amount row of the prefixed group, laid out like the first: container, text view,
    // currency spinner and input, each with a 2 after the s in its id.
    view = finder.findRequiredView(source, R.id.ln_s2_amount, "field 'lns2Amount'");
    target.lns2Amount = finder.castView(view, R.id.ln_s2_amount, "field 'lns2Amount'");
    view = finder.findRequiredView(source, R.id.tv_s2_amount, "field 'tvS2Amount'");
    target.tvS2Amount = finder.castView(view, R.id.tv_s2_amount, "field 'tvS2Amount'");
    view = finder.findRequiredView(source, R.id.sp_s2_currency, "field 'sps2Currency'");
    target.sps2Currency = finder.castView(view, R.id.sp_s2_currency, "field 'sps2Currency'");
    view = finder.findRequiredView(source, R.id.et_s2_amount, "field 'ets2Amount'");
    target.ets2Amount = finder.castView(view, R.id.et_s2_amount, "field 'ets2Amount'");
    view = finder.findRequiredView(source, R.id.ln_s_forecast, "field 'lnsForecast'");
    target.lnsForecast = finder.castView(view, R.id.ln_s_forecast, "field 'lnsForecast'");
    // Each target date block is a checkbox, a container and two text views, one of which has alt
    // in its id. Both text views are required lookups, so both must exist in the layout.
    view = finder.findRequiredView(source, R.id.cb_s_target_date, "field 'cbSTargetDate'");
    target.cbSTargetDate = finder.castView(view, R.id.cb_s_target_date, "field 'cbSTargetDate'");
    view = finder.findRequiredView(source, R.id.ln_s_target_date, "field 'lnsTargetDate'");
    target.lnsTargetDate = finder.castView(view, R.id.ln_s_target_date, "field 'lnsTargetDate'");
    view = finder.findRequiredView(source, R.id.tv_s_target_date, "field 'tvsTargetDate'");
    target.tvsTargetDate = finder.castView(view, R.id.tv_s_target_date, "field 'tvsTargetDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_s_target_date, "field 'tvAltsTargetDate'");
    target.tvAltsTargetDate = finder.castView(view, R.id.tv_alt_s_target_date, "field 'tvAltsTargetDate'");
    view = finder.findRequiredView(source, R.id.cb_s_consider, "field 'cbsConsider'");
    target.cbsConsider = finder.castView(view, R.id.cb_s_consider, "field 'cbsConsider'");
    view = finder.findRequiredView(source, R.id.ln_s_probability, "field 'lnsProbability'");
    target.lnsProbability = finder.castView(view, R.id.ln_s_probability, "field 'lnsProbability'");
    // The probability controls are two image views and one hp view. The cast for hpsProbability
    // uses whatever type that field declares in the activity.
    view = finder.findRequiredView(source, R.id.iv_s_probability_left, "field 'ivsProbabilityLeft'");
    target.ivsProbabilityLeft = finder.castView(view, R.id.iv_s_probability_left, "field 'ivsProbabilityLeft'");
    view = finder.findRequiredView(source, R.id.iv_s_probability_right, "field 'ivsProbabilityRight'");
    target.ivsProbabilityRight = finder.castView(view, R.id.iv_s_probability_right, "field 'ivsProbabilityRight'");
    view = finder.findRequiredView(source, R.id.hp_s_probability, "field 'hpsProbability'");
    target.hpsProbability = finder.castView(view, R.id.hp_s_probability, "field 'hpsProbability'");
    // Unprefixed group, with the same eighteen roles in the same order as the prefixed one.
    // Keeping the two blocks parallel makes it easy to check each pair against the clearing lines
    // in unbind.
    view = finder.findRequiredView(source, R.id.ln_amount, "field 'lnAmount'");
    target.lnAmount = finder.castView(view, R.id.ln_amount, "field 'lnAmount'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.sp_currency, "field 'spCurrency'");
    target.spCurrency = finder.castView(view, R.id.sp_currency, "field 'spCurrency'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.ln_2_amount, "field 'ln2Amount'");
    target.ln2Amount = finder.castView(view, R.id.ln_2_amount, "field 'ln2Amount'");
    view = finder.findRequiredView(source, R.id.tv_2_amount, "field 'tv2Amount'");
    target.tv2Amount = finder.castView(view, R.id.tv_2_amount, "field 'tv2Amount'");
    view = finder.findRequiredView(source, R.id.sp_2_currency, "field 'sp2Currency'");
    target.sp2Currency = finder.castView(view, R.id.sp_2_currency, "field 'sp2Currency'");
    view = finder.findRequiredView(source, R.id.et_2_amount, "field 'et2Amount'");
    target.et2Amount = finder.castView(view, R.id.et_2_amount, "field 'et2Amount'");
    view = finder.findRequiredView(source, R.id.ln_forecast, "field 'lnForecast'");
    target.lnForecast = finder.castView(view, R.id.ln_forecast, "field 'lnForecast'");
    view = finder.findRequiredView(source, R.id.cb_target_date, "field 'cbTargetDate'");
    target.cbTargetDate = finder.castView(view, R.id.cb_target_date, "field 'cbTargetDate'");
    view = finder.findRequiredView(source, R.id.ln_target_date, "field 'lnTargetDate'");
    target.lnTargetDate = finder.castView(view, R.id.ln_target_date, "field 'lnTargetDate'");
    view = finder.findRequiredView(source, R.id.tv_target_date, "field 'tvTargetDate'");
    target.tvTargetDate = finder.castView(view, R.id.tv_target_date, "field 'tvTargetDate'");
    view = finder.findRequiredView(source, R.id.tv_alt_target_date, "field 'tvAltTargetDate'");
    target.tvAltTargetDate = finder.castView(view, R.id.tv_alt_target_date, "field 'tvAltTargetDate'");
    view = finder.findRequiredView(source, R.id.cb_consider, "field 'cbConsider'");
    target.cbConsider = finder.castView(view, R.id.cb_consider, "field 'cbConsider'");
    view = finder.findRequiredView(source, R.id.ln_probability, "field 'lnProbability'");
    target.lnProbability = finder.castView(view, R.id.ln_probability, "field 'lnProbability'");
    view = finder.findRequiredView(source, R.id.iv_probability_left, "field 'ivProbabilityLeft'");
    target.ivProbabilityLeft = finder.castView(view, R.id.iv_probability_left, "field 'ivProbabilityLeft'");
    view = finder.findRequiredView(source, R.id.iv_probability_right, "field 'ivProbabilityRight'");
    target.ivProbabilityRight = finder.castView(view, R.id.iv_probability_right, "field 'ivProbabilityRight'");
    view = finder.findRequiredView(source, R.id.hp_probability, "field 'hpProbability'");
    target.hpProbability = finder.castView(view, R.id.hp_probability, "field 'hpProbability'");
    // From here on the views are no longer paired; each id appears only once.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.lv_item_list, "field 'lvItemList'");
    target.lvItemList = finder.castView(view, R.id.lv_item_list, "field 'lvItemList'");
    // Contact block: a checkbox, the client title, the company name, and the mobile and email
    // rows, each with its own text view and container. These are followed by the combined
    // lnMobMail and lnExtraContactInfo containers.
    view = finder.findRequiredView(source, R.id.cb_contact, "field 'cbContact'");
    target.cbContact = finder.castView(view, R.id.cb_contact, "field 'cbContact'");
    view = finder.findRequiredView(source, R.id.tv_client_title, "field 'tvClientTitle'");
    target.tvClientTitle = finder.castView(view, R.id.tv_client_title, "field 'tvClientTitle'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'");
    target.tvMobileNo = finder.castView(view, R.id.tv_mobile_no, "field 'tvMobileNo'");
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.tv_email_id, "field 'tvEmailId'");
    target.tvEmailId = finder.castView(view, R.id.tv_email_id, "field 'tvEmailId'");
    view = finder.findRequiredView(source, R.id.ln_email, "field 'lnEmail'");
    target.lnEmail = finder.castView(view, R.id.ln_email, "field 'lnEmail'");
    view = finder.findRequiredView(source, R.id.ln_mob_mail, "field 'lnMobMail'");
    target.lnMobMail = finder.castView(view, R.id.ln_mob_mail, "field 'lnMobMail'");
    view = finder.findRequiredView(source, R.id.ln_extra_contact_info, "field 'lnExtraContactInfo'");
    target.lnExtraContactInfo = finder.castView(view, R.id.ln_extra_contact_info, "field 'lnExtraContactInfo'");
    // Id btn_select_product feeds the field btnSelectItem. The description names the field, not
    // the id, so a missing id here is reported as field 'btnSelectItem'.
    view = finder.findRequiredView(source, R.id.btn_select_product, "field 'btnSelectItem'");
    target.btnSelectItem = finder.castView(view, R.id.btn_select_product, "field 'btnSelectItem'");
  }

  /**
   * Clears every field that bind set, the same 61 in the same order, so the activity no longer
   * refers to these views. It does not touch the views themselves, and calling it before bind, or
   * twice, just writes null again.
   */
  @Override
  public void unbind(T target) {
    target.btnSelectClient = null;
    target.lnMeetingList = null;
    target.cvTask = null;
    target.tvTaskDate = null;
    target.tvMore = null;
    target.tvTaskContact = null;
    target.tvTaskMember = null;
    target.tvTaskNote = null;
    target.lnInternal = null;
    target.lnsAmount = null;
    target.tvSAmount = null;
    target.spsCurrency = null;
    target.etsAmount = null;
    target.lns2Amount = null;
    target.tvS2Amount = null;
    target.sps2Currency = null;
    target.ets2Amount = null;
    target.lnsForecast = null;
    target.cbSTargetDate = null;
    target.lnsTargetDate = null;
    target.tvsTargetDate = null;
    target.tvAltsTargetDate = null;
    target.cbsConsider = null;
    target.lnsProbability = null;
    target.ivsProbabilityLeft = null;
    target.ivsProbabilityRight = null;
    target.hpsProbability = null;
    target.lnAmount = null;
    target.tvAmount = null;
    target.spCurrency = null;
    target.etAmount = null;
    target.ln2Amount = null;
    target.tv2Amount = null;
    target.sp2Currency = null;
    target.et2Amount = null;
    target.lnForecast = null;
    target.cbTargetDate = null;
    target.lnTargetDate = null;
    target.tvTargetDate = null;
    target.tvAltTargetDate = null;
    target.cbConsider = null;
    target.lnProbability = null;
    target.ivProbabilityLeft = null;
    target.ivProbabilityRight = null;
    target.hpProbability = null;
    target.btnAction = null;
    target.tvAttachmentTitle = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.lvItemList = null;
    target.cbContact = null;
    target.tvClientTitle = null;
    target.tvCompanyName = null;
    target.tvMobileNo = null;
    target.lnMobile = null;
    target.tvEmailId = null;
    target.lnEmail = null;
    target.lnMobMail = null;
    target.lnExtraContactInfo = null;
    // Last of the 61. A field added to bind without a matching line here would keep its view
    // referenced after unbinding.
    target.btnSelectItem = null;
  }
}
