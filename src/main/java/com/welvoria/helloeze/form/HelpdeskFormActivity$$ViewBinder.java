/*
 * Copies the views of the helpdesk form from an inflated layout into 25 fields of a
 * HelpdeskFormActivity. These include company and contact details, a task card, client selection
 * controls and an attachment area. bind handles every field in the same two steps: a required
 * lookup by resource id, then a cast to the field's declared type. unbind clears each of those
 * fields to null. Adding a field means adding both a bind pair and an unbind line, with an id that
 * exists in the layout the activity inflates.
 */
package com.welvoria.helloeze.form;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvoria.R;

/**
 * T is bounded by HelpdeskFormActivity so the fields can be written directly. Those fields
 * therefore must not be private.
 */
public class HelpdeskFormActivity$$ViewBinder<T extends HelpdeskFormActivity> implements ViewBinder<T> {
  /**
   * source is what the views are searched in, and finder decides how the search is done. The
   * description strings only feed error messages, so a wrong name there would mislead the report
   * without changing the binding.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id stops binding with an error that quotes the description, leaving this field and
    // every later one in the list unset.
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
    view = finder.findRequiredView(source, R.id.cb_alt_contact, "field 'cbAltContact'");
    target.cbAltContact = finder.castView(view, R.id.cb_alt_contact, "field 'cbAltContact'");
    view = finder.findRequiredView(source, R.id.ln_meeting_list, "field 'lnMeetingList'");
    target.lnMeetingList = finder.castView(view, R.id.ln_meeting_list, "field 'lnMeetingList'");
    view = finder.findRequiredView(source, R.id.cv_task, "field 'cvTask'");
    target.cvTask = finder.castView(view, R.id.cv_task, "field 'cvTask'");
    // From here on the ids are generic (tv_date, tv_contact, tv_member, tv_note) while the fields
    // carry a Task prefix. Renaming either side must keep each pair in step.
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
    view = finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore'");
    target.tvViewMore = finder.castView(view, R.id.tv_view_more, "field 'tvViewMore'");
    // btn_action and btn_select_client are cast to the declared types of btnAction and
    // btnSelectClient. A layout that declares them as another view class fails at this cast.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.btn_select_client, "field 'btnSelectClient'");
    target.btnSelectClient = finder.castView(view, R.id.btn_select_client, "field 'btnSelectClient'");
    view = finder.findRequiredView(source, R.id.cb_contact, "field 'cbContact'");
    target.cbContact = finder.castView(view, R.id.cb_contact, "field 'cbContact'");
    view = finder.findRequiredView(source, R.id.tv_client_title, "field 'tvClientTitle'");
    target.tvClientTitle = finder.castView(view, R.id.tv_client_title, "field 'tvClientTitle'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    // ln_add is also the id that HrQueryActivity binds to its own lnAdd. Ids resolve only within
    // the layout of the activity being bound.
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
  }

  /**
   * Sets the same 25 fields to null in bind order, so the activity holds no views after unbinding.
   * Any field added to bind needs a line here too.
   */
  @Override
  public void unbind(T target) {
    target.tvCompanyName = null;
    target.tvMobileNo = null;
    target.lnMobile = null;
    target.tvEmailId = null;
    target.lnEmail = null;
    target.lnMobMail = null;
    target.lnExtraContactInfo = null;
    target.cbAltContact = null;
    target.lnMeetingList = null;
    target.cvTask = null;
    target.tvTaskDate = null;
    target.tvMore = null;
    target.tvTaskContact = null;
    target.tvTaskMember = null;
    target.tvTaskNote = null;
    target.tvViewMore = null;
    target.btnAction = null;
    target.btnSelectClient = null;
    target.cbContact = null;
    target.tvClientTitle = null;
    target.rlMain = null;
    target.tvAttachmentTitle = null;
    target.hsvMain = null;
    target.lnMain = null;
    target.lnAdd = null;
  }
}
