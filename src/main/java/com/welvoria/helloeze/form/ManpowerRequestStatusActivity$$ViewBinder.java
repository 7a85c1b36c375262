/*
 * Binds the views of ManpowerRequestStatusActivity for ButterKnife. bind looks up each of the
 * fourteen views named by the activity's @Bind fields by id in the source, casts it to the field's
 * type and assigns it. unbind sets the same fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate runs bind, so the activity may touch these fields only after that call.
 */
package com.welvoria.helloeze.form;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvoria.R;

public class ManpowerRequestStatusActivity$$ViewBinder<T extends ManpowerRequestStatusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails, using the quoted field description, when
   * the id is missing from the layout, so binding stops at that view and only the fields above it
   * are set. Note that id rb_close fills the field rbClosed, so the id and the field name differ
   * for that button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_old_form, "field 'lnOldForm'");
    target.lnOldForm = finder.castView(view, R.id.ln_old_form, "field 'lnOldForm'");
    view = finder.findRequiredView(source, R.id.ln_change_log, "field 'lnChangeLog'");
    target.lnChangeLog = finder.castView(view, R.id.ln_change_log, "field 'lnChangeLog'");
    view = finder.findRequiredView(source, R.id.ln_help_form, "field 'lnHelpForm'");
    target.lnHelpForm = finder.castView(view, R.id.ln_help_form, "field 'lnHelpForm'");
    view = finder.findRequiredView(source, R.id.tv_help_form, "field 'tvHelpForm'");
    target.tvHelpForm = finder.castView(view, R.id.tv_help_form, "field 'tvHelpForm'");
    view = finder.findRequiredView(source, R.id.rg_filter, "field 'rgFilter'");
    target.rgFilter = finder.castView(view, R.id.rg_filter, "field 'rgFilter'");
    view = finder.findRequiredView(source, R.id.rb_planned, "field 'rbPlanned'");
    target.rbPlanned = finder.castView(view, R.id.rb_planned, "field 'rbPlanned'");
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.rb_close, "field 'rbClosed'");
    target.rbClosed = finder.castView(view, R.id.rb_close, "field 'rbClosed'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'");
    target.tvNoItem = finder.castView(view, R.id.tv_no_item, "field 'tvNoItem'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.tv_count_data, "field 'tvCountData'");
    target.tvCountData = finder.castView(view, R.id.tv_count_data, "field 'tvCountData'");
  }

  /**
   * Clears the same fourteen fields that bind sets; after this call any code reading them sees
   * null.
   */
  @Override public void unbind(T target) {
    target.lnOldForm = null;
    target.lnChangeLog = null;
    target.lnHelpForm = null;
    target.tvHelpForm = null;
    target.rgFilter = null;
    target.rbPlanned = null;
    target.rbOpen = null;
    target.rbClosed = null;
    target.rbAll = null;
    target.tvNoItem = null;
    target.lvList = null;
    target.etSearch = null;
    target.btnClear = null;
    target.tvCountData = null;
  }
}
